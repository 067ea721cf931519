/*
 * Drives a duck Spine object with a gdx-ai state machine. IDLE replays one-shot idle animations.
 * READY loops the ready animation and turns off the duck's cup in its DuckSalon. HARVEST plays
 * once, then moves to END. update steps the machine and then advances the timer that
 * isAnimationFinished compares with the current animation's length. A tap opens the salon's tool
 * menu, and dropping a dragged item on a READY duck asks the salon to harvest it.
 */
package alriNo;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import calnoNia.WorldObjectSpine;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.item.ItemThing;

public class Duck extends SpineImageObject {
	public enum DuckState implements State<Duck> {
		IDLE {
			@Override
			public void enter(Duck d) {
				d.setTime(0);
				d.setAnimation(ANI_IDLE, false);
				// This needs duckSalon, so setDuckSalon must run before IDLE is entered.
				d.duckSalon.setCupOnOff(d, true);
			}

			@Override
			public void update(Duck d) {
				// Restarting the timer and the animation each time one finishes keeps the duck
				// cycling through idle clips.
				if (d.isAnimationFinished()) {
					d.setTime(0);
					d.setAnimation(ANI_IDLE, false);
				}
			}

		},
		READY {
			@Override
			public void enter(Duck d) {
				d.setAnimation(ANI_READY, true);
				d.duckSalon.setCupOnOff(d, false);
			}
		},
		HARVEST {
			@Override
			public void enter(Duck d) {
				d.setTime(0);
				d.setAnimation(ANI_HARVEST, false);
			}

			@Override
			public void update(Duck d) {
				if (d.isAnimationFinished()) {
					d.AIFSM.changeState(END);
				}
			}
		},
		END {

		};

		public void enter(Duck d) {
		}

		public void update(Duck d) {
		}

		public void exit(Duck d) {
		}

		@Override
		public boolean onMessage(Duck d, Telegram telegram) {
			return false;
		}

	}

	private static final int ANI_IDLE = 0;
	private static final int ANI_READY = 1;
	private static final int ANI_HARVEST = 2;
	private DuckSalon duckSalon;
	private DefaultStateMachine<Duck> AIFSM;
	private float time;
	private LordaTec game;
	int index;

	public Duck(final LordaTec game, WorldObjectSpine worldObjectSpine) {
		super(worldObjectSpine);
		this.game = game;
		AIFSM = new DefaultStateMachine<Duck>(this, DuckState.IDLE);
		final Duck duck = this;
		this.addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				changeColorUnderTouch(1);
				setTouchState(1);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				setTouchState(3);
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				changeColorUnderTouch(2);
				// A release that handleMovementTouchUp does not consume counts as a tap.
				if (!handleMovementTouchUp(x, y)) {
					duckSalon.openToolMenu(duck);
				}
				return true;
			}

			@Override
			public boolean handleInteraction(int x, int y) {
				ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
				// Harvesting happens only for an item whose graphic number is 3042 and only while
				// the duck is READY; the timer bar closes in every case.
				if (item.getGraphicNo() == 3042) {
					if (duck.AIFSM.getCurrentState() == DuckState.READY) {
						duckSalon.tryHarvest(duck);
					}
				}
				game.getUiCreater().getProductionTimerBar().closeTimeBar();
				return false;
			}
		});
	}

	public void setDuckSalon(DuckSalon duckSalon, int i) {
		this.duckSalon = duckSalon;
		index = i;
	}

	private void setTime(float t) {
		time = t;
	}

	public DefaultStateMachine<Duck> getAIFSM() {
		return AIFSM;
	}

	private boolean isAnimationFinished() {
		// time is reset to 0 by setTime whenever a one-shot animation starts, so this is true once
		// that clip's full duration has elapsed.
		return time >= worldObjectSpine.getCurrentAnimationDuration();
	}

	public void setAnimation(int aniType, boolean isLoop) {
		switch (aniType) {
		case ANI_IDLE:
			// A positive index fixes the idle clip at index + 5, so index 2 plays animation 7.
			// Otherwise Math.random() * 4 truncates to 0 to 3, giving a random clip from 2 to 5.
			if(index>0)
				worldObjectSpine.setAnimation(index+5);
			else
				worldObjectSpine.setAnimation((int) (Math.random() * 4) + 2);
			break;
		case ANI_READY:
			worldObjectSpine.setAnimation(0);
			break;
		case ANI_HARVEST:
			worldObjectSpine.setAnimation(1);
			break;
		}
		worldObjectSpine.setAnimationLoop(isLoop);
	}

	@Override
	public void update(float delta) {
		AIFSM.update();
		// Time advances after the state update, so a clip just started in this frame is checked
		// against 0 first.
		time += delta;
	}

	@Override
	public TouchAble detectTouch(int x, int y, int width, int height) {
		float wx = worldObjectSpine.getSkeleton().getX();
		float wy = worldObjectSpine.getSkeleton().getY();
		// The hit box is 60 units wide and spans from 30 below to 60 above the skeleton origin.
		// The width and height arguments are ignored.
		if (x > wx - 30 && x < wx + 30 && y > wy - 30 && y < wy + 60) {
			return this;
		}
		return null;
	}

	@Override
	public void draw(Batch batch, float delta) {
		worldObjectSpine.update(delta);
		worldObjectSpine.draw(batch, delta);
	}

}
