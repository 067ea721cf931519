/*
 * A touchable NPC fisherman, drawn with a Spine skeleton, that walks between three fixed world
 * points and fishes, driven by a gdx-ai state machine that starts in IDLE. update adds the frame
 * delta to a shared timer and ticks the machine. The IDLE, FISHING and MOVE states reset the
 * animation on enter, and IDLE and FISHING also reset the timer. A state leaves once its time
 * threshold has passed and the animation has finished. draw advances a separate animation clock
 * and applies whichever animation setAnimation last chose. A tap opens a tutorial animation picked
 * by player level.
 */
package alriNo;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.character.npc.Human;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.menu.subMenu.MessageBox;

public class Fisherman extends Human {

	/**
	 * Indices into animations[]. These int constants are separate from the FishermanState enum
	 * values of the same names.
	 */
	private static final int IDLE = 0;
	private static final int WALK = 1;
	private static final int FISHING = 2;

	/**
	 * World (x, y) stand points. locationIndex picks one, and flipAtLoc at the same index gives
	 * the skeleton's flip while fishing there.
	 */
	private int[][] ranSeq = new int[][]{
										{4670, 2080},
										{4377, 2080},
										{4257, 2110},
						};
	private boolean[] flipAtLoc = new boolean[]{false, true, true};
	/**
	 * Seconds since the timer was last reset. update advances it, and both the states and
	 * isAnimationFinished read it.
	 */
	private float timer;
	private int locationIndex;
	private DefaultStateMachine<Fisherman> AIFSM;
	private boolean isShowMessage = false;
	private MessageBox messageBox;
	private String filename;

	public Fisherman(LordaTec game, String filename) {
		super(game);
		this.filename = filename;
		AIFSM = new DefaultStateMachine<Fisherman>(this, FishermanState.IDLE);
		messageBox = new MessageBox(game);
		messageBox.setIsVisible(false);

		// Touch box offsets from poX/poY: x runs from -50 to 50 and y from 0 to 120, inclusive, as
		// checked in detectTouch.
		boundingBox[0] = -50;
		boundingBox[1] = 0;
		boundingBox[2] = 50;
		boundingBox[3] = 120;

		xSpeedValue = 90;
		ySpeedValue = 45;
		isCharFaceLeft = false;

		setupGraphic();
		final Fisherman fisherman = this;
		addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				changeColorUnderTouch(skeleton, 1);
				// Touch down sets touchState to 1 and any drag sets it to 3. Touch up acts only if
				// the state is still 1, so dragging cancels the tap.
				fisherman.touchState = 1;
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				fisherman.touchState = 3;
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				changeColorUnderTouch(skeleton, 2);
				if (fisherman.touchState == 1) {
					//show tutorial animation by player level
					if (game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() < 44) {
						game.getUiCreater().getTutorialAnimationMenu().showTutorialAnimation(9, 0f);
					} else {
						game.getUiCreater().getTutorialAnimationMenu().showTutorialAnimation(11, 0f);
					}
				}
				return true;
			}
		});
	}
	
	public DefaultStateMachine<Fisherman> getAIFSM() {
		return AIFSM;
	}

	public static enum FishermanState implements State<Fisherman> {
		/**
		 * Shows the message box for as long as the fisherman is in this state, and hides it again
		 * on exit.
		 */
		TALK() {
			@Override
			public void enter(Fisherman entity) {
				entity.setAnimation(Fisherman.IDLE, true);
				entity.setShowMessage(true);
			}

			@Override
			public void exit(Fisherman entity) {
				entity.setShowMessage(false);
			}

		},
		FISHING() {
			@Override
			public void enter(Fisherman entity) {
				entity.setAnimation(Fisherman.FISHING, false);
				entity.setTimer(0);
			}

			@Override
			public boolean onMessage(Fisherman entity, Telegram telegram) {
				return false;
			}

			@Override
			public void update(Fisherman entity) {
				// Once more than 10 seconds have passed and the fishing animation has ended,
				// Math.random() > 0.5 gives roughly even odds of walking (MOVE) or idling.
				if (entity.getTimer() > 10 && entity.isAnimationFinished()) {
					if (Math.random() > 0.5) {
						entity.getAIFSM().changeState(MOVE);
					} else {
						entity.getAIFSM().changeState(IDLE);
					}
				}
			}
		},
		MOVE() {
			@Override
			public void enter(Fisherman entity) {
				entity.setAnimation(Fisherman.WALK, true);
				entity.setRanMoveTarget();
			}

			@Override
			public boolean onMessage(Fisherman entity, Telegram telegram) {
				return false;
			}

			@Override
			public void update(Fisherman entity) {
				// When moveToTargerPoint returns false, the fisherman drops back to IDLE.
				if (!entity.moveToTargerPoint(GameSetting.cFrameTime)) {
					entity.getAIFSM().changeState(IDLE);
				}
			}
		},
		IDLE() {
			@Override
			public void enter(Fisherman entity) {
				entity.setAnimation(Fisherman.IDLE, true);
				entity.setTimer(0);
			}

			@Override
			public boolean onMessage(Fisherman entity, Telegram telegram) {
				return false;
			}

			@Override
			public void update(Fisherman entity) {
				// After 5 seconds, about 60% of checks go to FISHING. Otherwise changeState
				// re-enters IDLE, which calls exit and enter again, resetting the timer and
				// restarting the idle animation.
				if (entity.getTimer() > 5 && entity.isAnimationFinished()) {
					if (Math.random() > 0.4f) {
						entity.getAIFSM().changeState(FISHING);
					} else {
						entity.getAIFSM().changeState(IDLE);
					}
				}
			}
		};

		/**
		 * Default no-op behaviour for states that do not override these methods.
		 */
		@Override
		public void enter(Fisherman entity) {}

		@Override
		public void exit(Fisherman entity) {}

		@Override
		public boolean onMessage(Fisherman entity, Telegram telegram) {
			return false;
		}

		@Override
		public void update(Fisherman entity) {}
	}

	private void setTimer(float time) {
		timer = time;
	}

	private float getTimer() {
		return timer;
	}

	/**
	 * Zeroing both clocks makes draw play the new animation from its start. Only FISHING applies
	 * the per-location flip; MOVE sets its own flip in setRanMoveTarget.
	 */
	private void setAnimation(int animationIndex, boolean isLoop) {
		animationState = animationIndex;
		isAnimationLoop = isLoop;
		lastTime = 0;
		time = 0;
		if (animationIndex == FISHING) {
			skeleton.setFlipX(flipAtLoc[locationIndex]);
		}
	}

	private boolean isAnimationFinished() {
		// Uses the state timer, not the draw clock, so the duration is counted from the last
		// setTimer call.
		return timer >= animations[animationState].getDuration();
	}

	public void setMessage(String message) {
		// A null or empty message hides the box. A visible box is still drawn only while
		// isShowMessage is set.
		if (message == null || message.equals("")) {
			messageBox.setIsVisible(false);
		} else {
			messageBox.setIsVisible(true);
			messageBox.setMessage(message);
		}
	}

	private void setShowMessage(boolean isShowMessage) {
		this.isShowMessage = isShowMessage;
	}

	@Override
	protected void setupGraphic() {
		SkeletonData data = game.getGraphicManager().getSkeletonData("assets/alriNo/" + filename);
		skeleton = new Skeleton(data);

		skeleton.setFlipX(true);
		animations = new Animation[3];
		animations[IDLE] = data.findAnimation("idle1");
		animations[WALK] = data.findAnimation("walk");
		animations[FISHING] = data.findAnimation("fishing");
		skeleton.setX(poX);
		skeleton.setY(poY);

	}

	@Override
	public TouchAble detectTouch(int x, int y, int pointer, int button) {
		TouchAble touchedObject = null;
		// The box is shifted by the current position; for example, at poX 4257 a touch hits for x
		// from 4207 to 4307.
		if (x >= boundingBox[0] + poX && x <= poX + boundingBox[2]) {
			if (y >= boundingBox[1] + poY && y <= poY + boundingBox[3]) {
				touchedObject = this;
			}
		}
		return touchedObject;
	}

	@Override
	public void setPosition(int x, int y) {
		poX = x;
		poY = y;

		// Keeps the message box 220 units above the fisherman's feet.
		messageBox.setPosition(x, y + 220, 0, 0);
		skeleton.setPosition(poX, poY);

		setupLocationPoints((int) poX, (int) poY);

	}

	@Override
	public void update(float delta) {
		timer += delta;
		AIFSM.update();
	}

	@Override
	public void draw(Batch batch, float delta) {
		// apply receives the previous and current clock so it covers exactly this frame's
		// interval.
		lastTime = time;
		time += delta;

		animations[animationState].apply(skeleton, lastTime, time, isAnimationLoop, null);
		skeleton.updateWorldTransform();
		skeleton.update(delta);

		// The cast requires the caller's batch to be a PolygonSpriteBatch.
		skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);

		if (isShowMessage) {
			messageBox.draw(batch, delta);
		}
	}

	public void setRanLocation() {
		// Always places the fisherman at the third point (4257, 2110). Setting locationIndex here
		// means a later FISHING state uses flipAtLoc[2].
		locationIndex = 2;
		setPosition(ranSeq[locationIndex][0], ranSeq[locationIndex][1]);
	}

	private void setRanMoveTarget() {
		// random int = [0, seq.length)
		locationIndex = (int) (Math.random() * ranSeq.length);
		// For example, Math.random() of 0.7 times 3 gives 2.1, which truncates to index 2. The
		// same index is kept for the fishing flip.
		targetX = ranSeq[locationIndex][0];
		targetY = ranSeq[locationIndex][1];

		// Turns toward the target: moving right sets the flip to isCharFaceLeft (false), and
		// moving left sets the opposite.
		if (targetX > poX) {
			skeleton.setFlipX(isCharFaceLeft);
		} else {
			skeleton.setFlipX(!isCharFaceLeft);
		}
	}
}
