package calnoNia.character.vehicle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.Mission;
import calnoNia.character.GameCharacter;

import service.SoundManager;

import tool.AchievementHelper;
import tool.EventHandler;
import tool.TouchAble;

import tutorial.TutorialAction;

/**
 * The order truck. It stands at its parking place next to the order board. A filled order is
 * loaded: the truck drives off down the road, stays away a while and comes back
 * with the order's coins and exp, which a tap collects (collect-mission). OrderMenu loads it with
 * startDelivery. It first shows up at level 4, driving in (setToAppear).
 */
public class Trunk extends GameCharacter {

	public static final int PARKED = 0;
	public static final int LEAVING = 1;
	public static final int AWAY = 2;
	public static final int RETURNING = 3;

	private static final int ANI_IDLE = 0;
	private static final int ANI_DRIVE = 1;
	private static final int ANI_REWARD = 2;

	/** The road leaves the parking place towards the lower right, on the tiles' 2:1 slope. */
	private static final int ROAD_OFFSET_X = 2400;
	private static final int ROAD_OFFSET_Y = -1200;
	private static final float DRIVE_DURATION = 4;
	private static final float AWAY_DURATION = 10;

	private int parkX, parkY;
	private int state = PARKED;
	private float stateTimer = 0;
	private boolean isAppear = false;

	private String mission_id = null;
	private int rewardCoin, rewardExp;

	private TutorialAction completeOrderListener = null;

	public Trunk(final LordaTec game, int x, int y) {
		super(game, x, y);
		parkX = x;
		parkY = y;
		skeletonRenderer = game.getSkeletonRenderer();
		locationPoints = new int[3][2];
		baseSize = new int[] { 2, 2 };
		boundingBox = new int[] { -150, 0, 150, 220 };

		SkeletonData data = game.getGraphicManager().getTruckSkeletonData();
		skeleton = new Skeleton(data);
		animations = new Animation[3];
		animations[ANI_IDLE] = data.findAnimation("idle");
		animations[ANI_DRIVE] = data.findAnimation("drive");
		animations[ANI_REWARD] = data.findAnimation("reward");
		setPosition(x, y);
		setAnimation(ANI_IDLE);

		final Trunk trunk = this;
		addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				changeColorUnderTouch(skeleton, 1);
				trunk.touchState = 1;
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				trunk.touchState = 3;
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				changeColorUnderTouch(skeleton, 2);
				if (trunk.touchState == 1 && state == PARKED) {
					collectReward();
					if (touchListener != null) {
						touchListener.callback();
						touchListener = null;
					}
				}
				return true;
			}
		});
	}

	@Override
	public void setPosition(int poX, int poY) {
		super.setPosition(poX, poY);
		skeleton.setX(poX);
		skeleton.setY(poY);
	}

	private void setAnimation(int index) {
		animationState = index;
		time = 0;
		lastTime = 0;
		skeleton.setToSetupPose();
	}

	public void setIsAppear(boolean isAppear) {
		this.isAppear = isAppear;
	}

	/**
	 * The first appearance: the truck drives in from the road and reports to the camera listener
	 * when parked.
	 */
	public void setToAppear() {
		isAppear = true;
		state = RETURNING;
		stateTimer = 0;
		setPosition(parkX + ROAD_OFFSET_X, parkY + ROAD_OFFSET_Y);
		skeleton.setFlipX(true);
		setAnimation(ANI_DRIVE);
		game.getSoundManager().play(SoundManager.FarmSound.TRUNK_ENGINE_RETURN);
	}

	public void setCompleteOrderListener(TutorialAction completeOrderListener) {
		this.completeOrderListener = completeOrderListener;
	}

	/**
	 * True while the truck is shown and stands at its parking place.
	 */
	public boolean isTutorialTrunkArrived() {
		return isAppear && state == PARKED;
	}

	/**
	 * True while the truck is on a trip or still holds an uncollected order, so it can take no
	 * other order.
	 */
	public boolean isDelivering() {
		return state != PARKED || mission_id != null;
	}

	/**
	 * Loads a submitted order and drives off with it. Its coins and exp are collected on return.
	 */
	public void startDelivery(Mission mission) {
		this.mission_id = mission.get_mission_id();
		this.rewardCoin = mission.get_reward_coin();
		this.rewardExp = mission.get_reward_exp();
		state = LEAVING;
		stateTimer = 0;
		skeleton.setFlipX(false);
		setAnimation(ANI_DRIVE);
		game.getSoundManager().play(SoundManager.FarmSound.TRUNK_SENDORDER);
		game.getSoundManager().play(SoundManager.FarmSound.TRUNK_ENGINE_DEPART);

		if (completeOrderListener != null) {
			completeOrderListener.callback();
			completeOrderListener = null;
		}
	}

	/**
	 * Ends a trip at once: the truck is parked again, still holding its order's reward. Used when
	 * the own world is put back after a visit.
	 */
	public void setFinishTask() {
		if (state != PARKED) {
			state = PARKED;
			stateTimer = 0;
			skeleton.setFlipX(false);
			setPosition(parkX, parkY);
			setAnimation(mission_id != null ? ANI_REWARD : ANI_IDLE);
		}
	}

	private void collectReward() {
		if (mission_id == null) {
			return;
		}
		game.getActionHandler().setActionDebugData_exten(true);
		game.getTweenEffectTool().addCoinAnimation((int) poX, (int) poY + 100, rewardCoin);
		game.getTweenEffectTool().addExpAnimation((int) poX, (int) poY + 100, rewardExp);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getActionHandler().insertCollectMissionAction(mission_id, GameSetting.user_id, rewardCoin, rewardExp);
		game.getAchievementHelper().addAchievementCount(AchievementHelper.idBase + AchievementHelper.TRUNK_DELIVERY, 1, true);
		game.getSoundManager().play(SoundManager.FarmSound.TRUNK_COLLECT_ORDER);
		mission_id = null;
		setAnimation(ANI_IDLE);
	}

	@Override
	public void update(float delta) {
		stateTimer += delta;
		float ratio = Math.min(1, stateTimer / DRIVE_DURATION);
		switch (state) {
		case LEAVING:
			setPosition((int) (parkX + ROAD_OFFSET_X * ratio), (int) (parkY + ROAD_OFFSET_Y * ratio));
			if (ratio >= 1) {
				state = AWAY;
				stateTimer = 0;
			}
			break;
		case AWAY:
			if (stateTimer >= AWAY_DURATION) {
				state = RETURNING;
				stateTimer = 0;
				skeleton.setFlipX(true);
				game.getSoundManager().play(SoundManager.FarmSound.TRUNK_ENGINE_RETURN);
			}
			break;
		case RETURNING:
			setPosition((int) (parkX + ROAD_OFFSET_X * (1 - ratio)), (int) (parkY + ROAD_OFFSET_Y * (1 - ratio)));
			if (ratio >= 1) {
				state = PARKED;
				stateTimer = 0;
				skeleton.setFlipX(false);
				setAnimation(mission_id != null ? ANI_REWARD : ANI_IDLE);
				game.getSoundManager().play(SoundManager.FarmSound.TRUNK_STARTHORN);
				if (cameraFocusListener != null) {
					cameraFocusListener.callback();
					cameraFocusListener = null;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public TouchAble detectTouch(int x, int y, int pointer, int button) {
		if (state == PARKED && x >= poX + boundingBox[0] && x <= poX + boundingBox[2] && y >= poY + boundingBox[1]
				&& y <= poY + boundingBox[3]) {
			return this;
		}
		return null;
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (state == AWAY) {
			return;
		}
		lastTime = time;
		time += delta;
		animations[animationState].apply(skeleton, lastTime, time, true, null);
		skeleton.updateWorldTransform();
		skeleton.update(delta);
		skeletonRenderer.draw(batch, skeleton);
	}
}
