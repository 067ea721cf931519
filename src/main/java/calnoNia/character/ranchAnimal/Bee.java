package calnoNia.character.ranchAnimal;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.character.GameCharacter;
import calnoNia.plant.BeehiveTree;
import calnoNia.plant.Nectar;

import java.util.LinkedList;

import service.GraphicManager;

/**
 * A bee that lives in one slot of a beehive and loops home, flower, home through its state
 * machine, taking honey from a nectar and adding it to the beehive.
 */
public class Bee extends GameCharacter {

	public static final int ANI_TREE_IDLE = 0;
	public static final int ANI_FLY = 2;
	public static final int ANI_FLOWER_WORK = 4;
	public static final int ANI_FLYUP = 5;
	public static final int ANI_FLY_DIVE = 7;

	public static final float minWorkDurationInS = 60.0f;

	private static final float speed = 50.0f;

	/**
	 * Each state's enter picks an animation; its update waits for that animation or flight to end
	 * and then moves on. Non-looping animations are timed by isAnimationFinished.
	 */
	public enum BeeState implements State<Bee> {

		// irrelevant state
		EMPTY() {

		},

		// at home and do nothing
		IDLE() {

			// tryToWork may switch the machine to FLYUP_WORK from inside this enter; the bee sits
			// at home only when no work was started.
			@Override
			public void enter(Bee bee) {
				// in home
				if (!bee.tryToWork()) {
					bee.setAnimationState(ANI_TREE_IDLE, true);
					bee.setPositionToHome();
				}
			}

			@Override
			public void update(Bee bee) {
				if (bee.isAnimationFinished()) {
					bee.setAnimationState(ANI_TREE_IDLE, true);
				}
			}
		},

		// fly up before fly to work
		FLYUP_WORK() {

			@Override
			public void enter(Bee bee) {
				bee.setAnimationState(ANI_FLYUP, false);
			}

			@Override
			public void update(Bee bee) {
				if (bee.isAnimationFinished()) {
					// finish flying up, fly to work
					bee.getBeeAIFSM().changeState(FLYTO_WORK);
				}
			}
		},

		// fly to work animation
		FLYTO_WORK() {

			@Override
			public void enter(Bee bee) {
				bee.setAnimationState(ANI_FLY, true);
				bee.setToFlowerPath();
			}

			@Override
			public void update(Bee bee) {
				// fly returns false once the path is done. If the nectar moved meanwhile,
				// re-entering FLYTO_WORK builds a new path from where the bee is now.
				if (!bee.fly(GameSetting.cFrameTime)) {
					// arrived work location
					if (bee.isNectarOnTargetPosition()) {
						bee.getBeeAIFSM().changeState(FLYDOWN_WORK);
					} else {
						// not in position, continue flying
						bee.getBeeAIFSM().changeState(FLYTO_WORK);
					}
				}
			}
		},

		// fly down when arrive work position
		FLYDOWN_WORK() {

			@Override
			public void enter(Bee bee) {
				bee.setAnimationState(ANI_FLY_DIVE, false);
			}

			@Override
			public void update(Bee bee) {
				if (bee.isAnimationFinished()) {
					// finish flying down, work on flower
					bee.getBeeAIFSM().changeState(WORK);
				}
			}
		},

		// work on flower
		WORK() {

			@Override
			public void enter(Bee bee) {
				bee.setAnimationState(ANI_FLOWER_WORK, true);
			}

			@Override
			public void update(Bee bee) {
				if (bee.isAnimationFinished()) {
					bee.setAnimationState(ANI_FLOWER_WORK, true);
				}

				// Work ends after one full work slice since lastTranslationTime, or as soon as the
				// nectar is gone or empty.
				if (bee.isFinishCollection()) {
					bee.getHoney();
					// fly back to home
					bee.getBeeAIFSM().changeState(FLYUP_HOME);
				}
			}
		},

		// fly up before fly to home
		FLYUP_HOME() {

			@Override
			public void enter(Bee bee) {
				bee.setAnimationState(ANI_FLYUP, false);
			}

			@Override
			public void update(Bee bee) {
				if (bee.isAnimationFinished()) {
					// finish flying up, fly to home
					bee.getBeeAIFSM().changeState(FLYTO_HOME);
				}
			}
		},

		// fly to home animation
		FLYTO_HOME() {

			@Override
			public void enter(Bee bee) {
				bee.setAnimationState(ANI_FLY, true);
				bee.setBackHomePath();
			}

			@Override
			public void update(Bee bee) {
				if (!bee.fly(GameSetting.cFrameTime)) {
					// arrived home
					bee.getBeeAIFSM().changeState(FLYDOWN_HOME);
				}
			}
		},

		// fly down when arrive home
		FLYDOWN_HOME() {

			@Override
			public void enter(Bee bee) {
				bee.setAnimationState(ANI_FLY_DIVE, false);
			}

			@Override
			public void update(Bee bee) {
				if (bee.isAnimationFinished()) {
					// drop carried honey
					bee.dropHoney();

					// finish flying down, go back to idle state
					bee.getBeeAIFSM().changeState(IDLE);
				}
			}
		};

		@Override
		public void enter(Bee bee) {
		}

		@Override
		public void exit(Bee bee) {
		}

		@Override
		public void update(Bee bee) {
		}

		@Override
		public boolean onMessage(Bee bee, Telegram telegram) {
			return false;
		}

	}

	private Array<Nectar> tempNectars;

	private long lastTranslationTime;

	// current carry honey amount
	private int currentHoney;

	// target nectar
	private Nectar targetNectar;

	// home beehive
	private BeehiveTree.Beehive beehive;

	// home unique id and index
	private String home_id;
	private int index;

	private DefaultStateMachine<Bee> beeAIFSM;

	// pixels to move along its traverse
	private float diffX;
	private float diffY;

	private float initialX;
	private float initialY;

	private float targetX;
	private float targetY;

	// flight time
	private float flightElapsed;
	private float flightDuration;

	// index for setting to a relative position
	private int nectarBeePosIndex;

	// real ani time for graph drawing
	private float realAniTime;

	public Bee(LordaTec game) {
		// The bee starts at 0,0. setHome must be called before the first update, because IDLE and
		// ANI_TREE_IDLE read beehive.
		super(game, 0, 0);

		this.sub_class = "nest_producer";

		this.world_object_model_id = "nestproducer-01";

		this.skeletonRenderer = game.getSkeletonRenderer();

		beeAIFSM = new DefaultStateMachine<Bee>(this, BeeState.IDLE);

		// location points
		locationPoints = new int[3][2];

		baseSize = new int[] { 1, 1 };

		boundingBox = new int[] { -70, -20, 70, 80 };

		setupGraphic();

		setLocationLevel(3);

		// initial to null
		targetNectar = null;

		// current time
		lastTranslationTime = LordaTec.currentTimeMillis();

		// Capacity 6 matches the cap of six candidates in getANectarWithHoney.
		tempNectars = new Array<Nectar>(6);
	}

	private void setupGraphic() {
		skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(1007);
		animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_BEE);
	}

	public void tryTraceBackHoney() {
		// trace back status
		traceBackHoney();
	}

	/**
	 * Settles the time passed since lastTranslationTime as honey. Each whole 60 s slice is worth
	 * one unit, limited by what the beehive still needs and what nectars hold. The bee then
	 * restarts from home.
	 */
	private void traceBackHoney() {
		long serverTime = LordaTec.currentTimeMillis();

		// time diff
		long timeDiff = serverTime - lastTranslationTime;

		// first if current carry some honey, add to beehive and send
		// translation
		// action
		int deliverAmount = 0;

		if (currentHoney > 0) {
			// targetNectar is non-null here, because currentHoney is only set by getHoney when a
			// target exists.
			sendCollectAction(targetNectar.get_world_object_id(), currentHoney);

			// one work slice is used by the carried honey
			timeDiff -= minWorkDurationInS * 1000;

			deliverAmount += currentHoney;

			beehive.addHoney(currentHoney);

			lastTranslationTime = serverTime;

			currentHoney = 0;
		}

		// honey amount required by the beehive
		int reqAmount = beehive.getReqHonetAmount();

		// divide time into equal slices
		int pendingAmount = (int) (timeDiff / (minWorkDurationInS * 1000));
		// The loop stops when no nectar has honey, or when either count reaches zero.
		if (pendingAmount > 0 && reqAmount > 0) {
			Nectar nectar;
			do {
				// get nectar with honey
				nectar = getANectarWithHoney();
				// if no nectar can collect honey
				if (nectar == null) {
					break;
				}

				// request enough honey jars
				int neededAmount = Math.min(pendingAmount, reqAmount);

				// take honey from the nectar
				int returnAmount = nectar.getHoney(neededAmount);

				// send action
				sendCollectAction(nectar.get_world_object_id(), returnAmount);

				deliverAmount += returnAmount;

				// add to beehive
				beehive.addHoney(returnAmount);

				// decrement
				pendingAmount -= returnAmount;
				reqAmount -= returnAmount;

			} while (pendingAmount > 0 && reqAmount > 0);

			// reset
			lastTranslationTime = serverTime;
			currentHoney = 0;
		}

		if (deliverAmount > 0) {
			sendDeliverAction(deliverAmount, serverTime);
		}

		// Ends any trip in progress so the bee starts again from IDLE.
		resetWork();
	}

	/**
	 * Only a bee at home restarts its clock, so time spent on a trip is still counted.
	 */
	public void tryResetLastTranslationTime() {
		// in home
		if (beeAIFSM.getCurrentState() == BeeState.IDLE
				|| beeAIFSM.getCurrentState() == BeeState.EMPTY) {
			lastTranslationTime = LordaTec.currentTimeMillis();

			if (game.getMessageHandler().isOwnWorld()) {
				game.getActionHandler().insertResetBeeTime(world_object_id);
			}
		}
	}

	/**
	 * Clears the animation clocks so a non-looping animation is timed from zero. Then it maps the
	 * logical animation to a track index, which depends on whether honey is carried.
	 */
	private void setAnimationState(int type, boolean isLoop) {
		isAnimationLoop = isLoop;
		time = 0;
		lastTime = 0;
		realAniTime = 0;

		switch (type) {
		case ANI_FLY:
			if (hasCarryHoney()) {
				animationState = 8;
			} else {
				animationState = 7;
			}
			break;
		case ANI_TREE_IDLE:
			// if the honeycomb is full
			if (beehive.isFullHoney()) {
				// working stop
				if (index == 0) {
					animationState = 4;
				} else {
					// Picks track 2 or 3. The bee at index 0 always gets track 4.
					animationState = 2 + (int) (Math.random() * 2);
				}
			} else {
				animationState = 0 + (int) (Math.random() * 2);
			}
			break;
		case ANI_FLOWER_WORK:
			// Picks one of tracks 9 to 12.
			animationState = 9 + (int) (Math.random() * 4);
			break;
		case ANI_FLYUP:
			if (hasCarryHoney()) {
				animationState = 6;
			} else {
				animationState = 5;
			}
			break;
		case ANI_FLY_DIVE:
			if (hasCarryHoney()) {
				animationState = 14 + (int) (Math.random() * 2);
			} else {
				animationState = 13;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * realAniTime is advanced in update, not in draw, so state changes go on even when drawing
	 * does not.
	 */
	private boolean isAnimationFinished() {
		// check animation finished
		return realAniTime >= animations[animationState].getDuration() ? true : false;
	}

	public DefaultStateMachine<Bee> getBeeAIFSM() {
		return beeAIFSM;
	}

	public boolean tryToWork() {
		// try to work
		if (!isWorking() && beehive.isNeedWorker()) {
			// try to get a nectar
			targetNectar = getANectarWithHoney();

			// if nectar exists
			if (targetNectar != null) {
				// start to work
				targetNectar.addBee(this);
				beeAIFSM.changeState(BeeState.FLYUP_WORK);

				return true;
			}
		}
		return false;
	}

	/**
	 * Going through EMPTY makes IDLE.enter run again even if the bee is already IDLE. This lets
	 * tryToWork start a new trip.
	 */
	public void resetWork() {
		// release the nectar held by a trip that has not collected yet (getHoney has released it
		// otherwise, and removing an absent bee does nothing)
		if (targetNectar != null) {
			targetNectar.removeBee(this);
		}

		// change to empty to cancel everything then change to idle state
		this.beeAIFSM.changeState(BeeState.EMPTY);

		this.beeAIFSM.changeState(BeeState.IDLE);

		// if in working state
		if (this.beeAIFSM.getCurrentState() == BeeState.FLYUP_WORK) {
			// reset its path
			setToFlowerPath();

			// manually change its time when starting flying
			flightElapsed = flightDuration;

			// move to target location
			fly(0);

			this.beeAIFSM.changeState(BeeState.WORK);
		}
	}

	private void setBackHomePath() {
		initialX = skeleton.getX();
		initialY = skeleton.getY();

		// beehive trunk position
		// diff values to move each call
		this.diffX = beehive.getWorldX() + BeehiveTree.Beehive.beeReferPos[index][0] - initialX;
		this.diffY = beehive.getWorldY() + BeehiveTree.Beehive.beeReferPos[index][1] - initialY;

		flightElapsed = 0;
		// Flight time is distance over speed. For example, diff (300, 400) gives 500 px / 50 = 10
		// s.
		flightDuration = (float) Math.sqrt(Math.pow(diffX, 2) + Math.pow(diffY, 2)) / speed;

		// flip
		if (diffX < 0) {
			skeleton.setFlipX(true);
		} else {
			skeleton.setFlipX(false);
		}
	}

	private void setToFlowerPath() {
		if (targetNectar != null) {
			// get a random pos in position pool
			nectarBeePosIndex = (int) (Math.random() * Nectar.beeReferPos.length);

			initialX = skeleton.getX();
			initialY = skeleton.getY();

			// calculate relative nectar position
			targetX = targetNectar.getMiddleX() + Nectar.beeReferPos[nectarBeePosIndex][0];
			targetY = targetNectar.getMiddleY() + Nectar.beeReferPos[nectarBeePosIndex][1];

			// diff values to move each call
			this.diffX = targetX - initialX;
			this.diffY = targetY - initialY;

			flightElapsed = 0;
			flightDuration = (float) Math.sqrt(Math.pow(diffX, 2) + Math.pow(diffY, 2)) / speed;

			// flip
			if (diffX < 0) {
				skeleton.setFlipX(true);
			} else {
				skeleton.setFlipX(false);
			}
		}
	}

	/**
	 * Takes nectars with honey in list order, stops at six, and returns a random one of them, or
	 * null if none has honey.
	 */
	private Nectar getANectarWithHoney() {
		// get a random nectar with honey
		LinkedList<Nectar> nectars = game.getGameSystemDataHolder().getPlayerInformationHolder()
				.getNectarList();

		int num = nectars.size();

		// clear
		tempNectars.clear();

		if (num > 0) {
			int count = 0;
			for (Nectar nectar : nectars) {
				if (nectar.hasHoney()) {
					tempNectars.add(nectar);
					count++;
				}

				if (count >= 6) {
					break;
				}
			}
		}

		// select a random nectar
		return tempNectars.size > 0 ? tempNectars.get((int) (Math.random() * tempNectars.size))
				: null;
	}

	/**
	 * Elapsed time is clamped to the duration. A zero duration gives ratio 1, so the bee lands on
	 * the target at once. Positions are cut to whole pixels. Returns true while the bee is still
	 * flying.
	 */
	private boolean fly(float delta) {
		flightElapsed += delta;
		if (flightElapsed >= flightDuration) {
			flightElapsed = flightDuration;
		}

		float ratio = 1;
		if (flightDuration > 0) {
			ratio = flightElapsed / flightDuration;
		}

		setPosition((int) (initialX + diffX * ratio), (int) (initialY + diffY * ratio));

		return flightElapsed < flightDuration;
	}

	public boolean isWorking() {
		return beeAIFSM.getCurrentState() != BeeState.IDLE && beeAIFSM.getCurrentState() != BeeState.EMPTY;
	}

	private boolean isFinishCollection() {
		if (lastTranslationTime < (LordaTec.currentTimeMillis() -
				(Bee.minWorkDurationInS * 1000))) {
			return true;
		} else if (targetNectar == null) {
			return true;
		} else if (!targetNectar.hasHoney()) {
			return true;
		}

		return false;
	}

	/**
	 * Exact comparison with the target stored when the path was set. Any move of the nectar makes
	 * this false.
	 */
	private boolean isNectarOnTargetPosition() {
		return targetNectar != null
				&& (targetNectar.getMiddleX() + Nectar.beeReferPos[nectarBeePosIndex][0]) == targetX
				&& (targetNectar.getMiddleY() + Nectar.beeReferPos[nectarBeePosIndex][1]) == targetY;
	}

	/**
	 * A bee flying home starts again toward the new beehive position; a bee at home takes off.
	 * Bees working at a flower are left alone.
	 */
	public void beehiveMoveCallback() {
		// change to go home state
		State<Bee> state = beeAIFSM.getCurrentState();
		if (state == BeeState.FLYTO_HOME || state == BeeState.FLYDOWN_HOME) {
			beeAIFSM.changeState(BeeState.FLYTO_HOME);
		} else if (state == BeeState.IDLE) {
			beeAIFSM.changeState(BeeState.FLYUP_HOME);
		}
	}

	/**
	 * A bee already diving flies again to the new spot; a working bee is moved onto it directly.
	 */
	public void nectarMoveCallback(Nectar nectar) {
		// locate to its nectar
		if (targetNectar == nectar) {
			State<Bee> state = beeAIFSM.getCurrentState();
			// not arrive work pos
			if (state == BeeState.FLYDOWN_WORK) {
				beeAIFSM.changeState(BeeState.FLYTO_WORK);
			} else if (state == BeeState.WORK) {
				setPosition(
						targetNectar.getMiddleX() + Nectar.beeReferPos[nectarBeePosIndex][0],
						targetNectar.getMiddleY() + Nectar.beeReferPos[nectarBeePosIndex][1]);
			}
		}
	}

	private boolean hasCarryHoney() {
		return currentHoney > 0;
	}

	/**
	 * Also frees this bee from the nectar, so the nectar no longer lists it.
	 */
	private void getHoney() {
		if (targetNectar != null) {
			currentHoney = targetNectar.getABitHoney();
			targetNectar.removeBee(this);
		}
	}

	/**
	 * The clock restarts at delivery, so the next work slice is timed from here.
	 */
	private void dropHoney() {
		if (currentHoney > 0) {
			lastTranslationTime = LordaTec.currentTimeMillis();
			sendTranslateAction(currentHoney, targetNectar.get_world_object_id(),
					lastTranslationTime);

			// save honey
			beehive.addHoney(currentHoney);
			currentHoney = 0;
		}
	}

	private void sendTranslateAction(int amount, String nectarObjectId, long actionTimestamp) {
		if (amount > 0) {
			sendCollectAction(nectarObjectId, amount);
			sendDeliverAction(amount, actionTimestamp);
		}
	}

	private void sendCollectAction(String nectarObjectId, int amount) {
		// send action
		if (game.getMessageHandler().isOwnWorld()) {
			game.getActionHandler().insertCollectHoneyAction(nectarObjectId, amount);
		}
	}

	private void sendDeliverAction(int amount, long actionTimestamp) {
		// send action
		if (game.getMessageHandler().isOwnWorld()) {
			game.getActionHandler().insertDeliverHoneyAction(world_object_id, amount,
					actionTimestamp);
		}
	}

	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		skeleton.setPosition(x, y);
		setupLocationPoints(x, y);
	}

	public void setHome(BeehiveTree.Beehive beehive, String home_id, int index) {
		this.beehive = beehive;
		this.home_id = home_id;
		this.index = index;
	}

	public void setHomeId(String home_id) {
		this.home_id = home_id;
	}

	public String getHomeId() {
		return home_id;
	}

	public void setLastTranslationTime(long lastTranslationTime) {
		this.lastTranslationTime = lastTranslationTime;
	}

	private void setPositionToHome() {
		// move to home position
		setPosition(
				(int) (beehive.getWorldX() + BeehiveTree.Beehive.beeReferPos[index][0]),
				(int) (beehive.getWorldY() + BeehiveTree.Beehive.beeReferPos[index][1]));
	}

	@Override
	public void update(float delta) {
		// real ani time for graph drawing
		realAniTime += delta;
		beeAIFSM.update();
	}

	@Override
	public void draw(Batch spriteBatch, float stateTime) {
		lastTime = time;
		time += stateTime;

		animations[animationState].apply(skeleton, lastTime, time,
				isAnimationLoop, null);

		skeleton.updateWorldTransform();
		// Update the skeleton's time.
		skeleton.update(stateTime);

		skeletonRenderer.draw(spriteBatch, skeleton);
	}

}
