/*
 * Base of the farm storage buildings, which share one touch handler and one animation clock.
 * Subclasses call setupFarmTouchHandler with their panel type. A tap opens the repair tool panel
 * while the building is unrepaired; once repaired, it plays the push animation and opens the
 * storage panel. Items dropped on the building go to tryRepair, and update returns from push to
 * idle when the push animation ends.
 */
package calnoNia.building;

import lordaTec.LordaTec;

import tool.EventHandler;

import uiObject.UiObject;
import uiObject.item.ItemThing;

/**
 * 倉庫(穀倉、筒倉、漁場倉庫)的父類別<br>
 * 點擊開啟倉庫面板，容量由伺服器的 capacity 決定外觀等級。
 * 1 級玩家的穀倉與筒倉是舊的，要用油漆工具一塊一塊修好 (repairData 每一格是一塊，1 表示修好)。
 */
public abstract class StorageThing extends Building
{
	/**
	 * Indexes into animations: the unrepaired look, the looping idle, and the one-shot push played
	 * when the panel opens.
	 */
	protected static final int ANI_OLD 			= 0;
	protected static final int ANI_IDLE 			= 1;
	protected static final int ANI_PUSH 			= 2;


	public StorageThing(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY, boolean isGraphicSpine)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, isGraphicSpine);
		sub_class = "storage";
	}

	/**
	 * 農場倉庫共用的點擊: 舊的倉庫開修理工具，修好的倉庫開倉庫面板
	 * @param storageType 倉庫面板的種類 0:筒倉 1:穀倉
	 */
	protected void setupFarmTouchHandler(final int storageType)
	{
		final StorageThing storage = this;
		addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int x, int y)
			{
				handleMovementTouchDown(x, y);
				changeColorUnderTouch(TOUCHSTATE_DOWN);
				storage.setTouchState(TOUCHSTATE_DOWN);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y)
			{
				storage.setTouchState(TOUCHSTATE_DRAG);
				return handleMovementDrag(x, y);
			}

			@Override
			public boolean handleTouchUp(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_UP);
				// Only when handleMovementTouchUp returns false does the tap act, so a touch that
				// ended a move opens nothing.
				if(!handleMovementTouchUp(x, y))
				{
					playTapOnSound();
					if(!isRepaired)
					{
						game.getUiCreater().getProductCreationPanel().openToolPanel(storage, getTools());
					}
					else
					{
						setAnimation(ANI_PUSH, false);
						game.getUiCreater().getStoragePanel().openStoragePanel(locationPoints[0][0], locationPoints[0][1], storageType, true);
					}
				}
				return true;
			}

			@Override
			public boolean handleInteraction(int x, int y)
			{
				// Dropping the dragged item on the storage hands it to tryRepair, and its result
				// becomes the handler's return.
				ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
				return tryRepair(item);
			}
		});
	}

	@Override
	public UiObject[] getTools()
	{
		if(!isRepaired)
			return game.getGameSystemDataHolder().getWorldInforHolder().getRepairToolList(0);
		return null;
	}

	/**
	 * 依倉庫容量設定外觀 (農場的倉庫只有一種修好的樣子)
	 * @param buildingLevel 倉庫容量
	 */
	public void updateBuildingLevel(int buildingLevel)
	{
		// The capacity argument is ignored, and level 0 is passed because farm storages have one
		// repaired look.
		controlBuildingLevel(0);
	}

	/**
	 * 設定外觀等級
	 */
	public void controlBuildingLevel(int level)
	{
		if(isRepaired)
			setAnimation(ANI_IDLE, true);
	}

	protected void setAnimation(int index, boolean isLoop)
	{
		// An out-of-range index or missing animations leaves the state unchanged. Otherwise the
		// clock resets, so the new animation starts from its first frame.
		if(animations == null || index >= animations.length)
			return;
		animationState = index;
		isAnimationLoop = isLoop;
		time = 0;
		lastTime = 0;
		if(skeleton != null)
			skeleton.setToSetupPose();
	}

	@Override
	protected void showRepaired(boolean isRepaired)
	{
		setAnimation(isRepaired ? ANI_IDLE : ANI_OLD, true);
	}

	@Override
	public void update(float delta)
	{
		// 點擊動畫播完回到閒置
		if(animationState == ANI_PUSH && animations != null && animations[ANI_PUSH] != null
				&& time >= animations[ANI_PUSH].getDuration())
			setAnimation(ANI_IDLE, true);
	}
}
