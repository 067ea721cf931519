/*
 * Base class for traps drawn through a WorldObjectSpine and driven by a four-state machine. DROP
 * and TO_READY each play their animation once and then switch to IDLE and READY, which loop.
 * update adds delta to a shared timer and runs the machine; each state's enter resets the timer
 * and asks the subclass to set its animation, and a one-shot state ends once the timer reaches the
 * current animation's duration. No state here switches into TO_READY, so callers move the trap
 * there through getFSM().
 */
package alriNo;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;
import lordaTec.GameObject;

import calnoNia.WorldObjectSpine;

public abstract class Trap extends GameObject{
	/**
	 * Animation indices handed to setAnimation, one for each state.
	 */
	protected static final int ANI_DROP = 0;
	protected static final int ANI_IDLE = 1;
	protected static final int ANI_TO_READY = 2;
	protected static final int ANI_READY = 3;
	protected WorldObjectSpine spine;
	protected LordaTec game;
	protected DefaultStateMachine<Trap> trapFSM;
	/**
	 * Time since the current state was entered; every state's enter resets it to 0.
	 */
	private float time;
	public enum TrapState implements State<Trap>{
		DROP(){
			@Override
			public void enter(Trap entity) {
				entity.setTime(0);
				entity.setAnimation(ANI_DROP, false);
			}
			@Override
			public void update(Trap entity) {
				if(entity.isAnimationFinished())
						entity.getFSM().changeState(IDLE);
			}
		},
		IDLE(){
			@Override
			public void enter(Trap entity) {
				entity.setTime(0);
				entity.setAnimation(ANI_IDLE, true);
			}
		},
		TO_READY(){
			@Override
			public void enter(Trap entity) {
				entity.setTime(0);
				entity.setAnimation(ANI_TO_READY, false);
			}
			@Override
			public void update(Trap entity) {
				if(entity.isAnimationFinished())
						entity.getFSM().changeState(READY);
			}
		},
		READY(){
			@Override
			public void enter(Trap entity) {
				entity.setTime(0);
				entity.setAnimation(ANI_READY, true);
			}
		};

		@Override
		public void enter(Trap entity) {
		}

		@Override
		public void exit(Trap entity) {	
		}

		@Override
		public boolean onMessage(Trap entity, Telegram telegram) {
			return false;
		}

		@Override
		public void update(Trap entity) {
		}
	}
	
	public Trap(LordaTec game, WorldObjectSpine spine){
		this.game = game;
		this.spine = spine;
		trapFSM = new DefaultStateMachine<Trap>(this, TrapState.DROP);
	}
	public DefaultStateMachine<Trap> getFSM(){
		return trapFSM;
	}
	protected void setTime(float t){
		time = t;
	}
	private boolean isAnimationFinished(){
		// Example: with a 1.5-second drop animation, DROP switches to IDLE on the first update at
		// which the timer is at least 1.5.
		return time>=spine.getCurrentAnimationDuration();
	}
	public void setPosition(int x, int y){
		spine.setPosition(x, y);
	}
	public void autoAdd(int x, int y){
		// Registers the trap with argument 2 and then places it, so setPosition runs only after it
		// has been added.
		game.getAlriNoCreater().getAlriNo().addGameObject(this, 2);
		setPosition(x, y);
	}
	public void autoRemove(){
		game.getAlriNoCreater().getAlriNo().removeGameObject(this, 2);
	}
	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY,
			int width, int height) {
		return spine.isOverlapRegion(bottomLeftPointX, bottomLeftPointY, width, height);
	}
	@Override
	public void update(float delta) {
		// The timer advances before the machine runs, so a state's update sees the time including
		// this frame.
		time =time+delta;
		trapFSM.update();
	}
	@Override
	public void draw(Batch batch, float delta) {
		// The spine is advanced by the draw delta, independently of the state timer.
		spine.update(delta);
		spine.draw(batch, delta);
	}
	protected abstract void setAnimation(int trackIndex, boolean loop);
}
