/*
 * Runs the fixed station and draws a spine train beside it. The constructor registers the station
 * as either the player's or a friend's station. callTrain moves the train from NONE to ARRIVING,
 * update turns that into AT_STATION after TRAIN_MOVE_TIME, and sendAwayTrain starts LEAVING, which
 * ends in NONE. setTrainAtStation skips the arrival. draw places and animates the train whenever
 * its state is not NONE.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;

import calnoNia.machine.Machine;

import service.SoundManager;

/**
 * 火車站<br>
 * 蓋好以後由 GameManager 叫火車來 (callTrain: 產生貨物訂單) 與送走 (sendAwayTrain: 交出訂單)。
 * 火車沿著鐵軌開進站、停在站上、開走。點擊車站開啟火車訂單選單 (朋友的車站也可以點，幫朋友裝貨)。
 */
public class TrainStation extends Machine
{
	public static final int[] base = new int[]{4, 4};

	/**
	 * Train states, advanced by callTrain, sendAwayTrain, setTrainAtStation and update.
	 */
	private static final int TRAIN_NONE 		= 0;
	private static final int TRAIN_ARRIVING 	= 1;
	private static final int TRAIN_AT_STATION 	= 2;
	private static final int TRAIN_LEAVING 		= 3;

	//火車沿著鐵軌(行的方向)開 20 格
	private static final float TRAIN_DISTANCE_X = 96 * 20;
	/**
	 * The 96 by 48 step per tile gives a 1920 by 960 run that keeps the 2:1 rail slope, and
	 * TRAIN_MOVE_TIME is the seconds one arrival or departure takes.
	 */
	private static final float TRAIN_DISTANCE_Y = 48 * 20;
	private static final float TRAIN_MOVE_TIME 	= 4f;

	private int trainState 						= TRAIN_NONE;
	private float trainTime 					= 0;
	private Skeleton trainSkeleton;
	private Animation trainAnimation;
	private float trainLastTime 				= 0;
	private float trainAnimationTime 			= 0;

	public TrainStation(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 61;
		world_object_model_id = findModelId(game, 61);
		canMove = false;
		tapOnSound = SoundManager.FarmSound.TAP_MACHINE;
		setupSpriteGraphic(61);
		addTapTouchHandler();

		SkeletonData trainData = game.getGraphicManager().getTrainSkeletonData();
		trainSkeleton = new Skeleton(trainData);
		// Only the first animation in the train data is used; with none, the train is drawn in its
		// setup pose.
		if(trainData.getAnimations().size > 0)
			trainAnimation = trainData.getAnimations().get(0);

		// 車站只有一個: 自己的或朋友的
		if(game.getMessageHandler().isOwnWorld())
			game.getWorldCreater().setTrainStation(this);
		else
			game.getWorldCreater().setFriendTrainStation(this);
	}

	@Override
	public void set_is_launched(int is_launched)
	{
		super.set_is_launched(is_launched);
		if(game.getMessageHandler().isOwnWorld())
			game.getWorldCreater().setIsTrainConstructing(is_launched == 0);
		else
			game.getWorldCreater().setIsFriendTrainConstructing(is_launched == 0);
	}

	/**
	 * 叫火車來，產生貨物訂單
	 */
	public void callTrain(boolean isInstantCall)
	{
		game.getGameManager().createTrainMission(isInstantCall);
		// The order is created first, and then the train starts arriving from the far end of its
		// run.
		trainState = TRAIN_ARRIVING;
		trainTime = 0;
		game.getSoundManager().play(SoundManager.FarmSound.GENERAL_LOW);
	}

	/**
	 * 火車開走，交出訂單
	 * @param isAllMissionFinished 貨物是否都裝滿了
	 */
	public void sendAwayTrain(boolean isAllMissionFinished)
	{
		game.getGameManager().submitTrainMission(isAllMissionFinished);
		trainState = TRAIN_LEAVING;
		trainTime = 0;
	}

	/**
	 * 讀進來的資料已經有貨物: 火車直接停在站上
	 */
	public void setTrainAtStation()
	{
		trainState = TRAIN_AT_STATION;
		trainTime = 0;
	}

	public boolean isTrainMoving()
	{
		return trainState == TRAIN_ARRIVING || trainState == TRAIN_LEAVING;
	}

	@Override
	protected void tap()
	{
		// Taps are ignored until the station is launched; there is no own-world check, so friends'
		// stations open the menu too.
		if(!isLaunched())
			return;
		playTapOnSound();
		game.getUiCreater().closeMenu();
		game.getUiCreater().getTrainOrderMenu().open();
	}

	@Override
	public void update(float delta)
	{
		super.update(delta);
		if(isTrainMoving())
		{
			trainTime += delta;
			// Example: at about 0.0167 s per frame, roughly 240 frames reach 4 s. Any time past 4
			// s is dropped when the clock resets to 0.
			if(trainTime >= TRAIN_MOVE_TIME)
			{
				trainState = (trainState == TRAIN_ARRIVING) ? TRAIN_AT_STATION : TRAIN_NONE;
				trainTime = 0;
			}
		}
	}

	/**
	 * 火車的位置: 進站時從後面開到站前，出站時從站前往前開
	 */
	private void setTrainPosition()
	{
		// When arriving, rate runs from -1 to 0, so the train starts offset by (-1920, -960) and
		// stops at locationPoints[1]. When leaving, rate runs from 0 to 1 onward. At trainTime 2
		// while arriving, rate is -0.5, giving an offset of (-960, -480). AT_STATION keeps rate 0.
		float rate = 0;
		if(trainState == TRAIN_ARRIVING)
			rate = trainTime / TRAIN_MOVE_TIME - 1f;
		else if(trainState == TRAIN_LEAVING)
			rate = trainTime / TRAIN_MOVE_TIME;
		trainSkeleton.setX(locationPoints[1][0] + TRAIN_DISTANCE_X * rate);
		trainSkeleton.setY(locationPoints[1][1] + TRAIN_DISTANCE_Y * rate);
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		for(Sprite graphic : graphicList)
			graphic.draw(batch);
		if(trainState != TRAIN_NONE)
		{
			setTrainPosition();
			// The animation time advances only while the train moves, so a standing train holds
			// its pose; apply receives the previous and current times with looping on.
			trainLastTime = trainAnimationTime;
			if(isTrainMoving())
				trainAnimationTime += delta;
			if(trainAnimation != null)
				trainAnimation.apply(trainSkeleton, trainLastTime, trainAnimationTime, true, null);
			trainSkeleton.updateWorldTransform();
			// The cast requires the batch to be a PolygonSpriteBatch.
			skeletonRenderer.draw((PolygonSpriteBatch) batch, trainSkeleton);
		}
	}
}
