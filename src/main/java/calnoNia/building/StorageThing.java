package calnoNia.building;

import lordaTec.LordaTec;

import tool.EventHandler;

import tutorial.TutorialAction;

import uiObject.UiObject;
import uiObject.item.ItemThing;

/**
 * 倉庫(穀倉、筒倉、漁場倉庫)的父類別<br>
 * 點擊開啟倉庫面板，容量由伺服器的 capacity 決定外觀等級。
 * 1 級玩家的穀倉與筒倉是舊的，要用油漆工具一塊一塊修好 (repairData 每一格是一塊，1 表示修好)。
 */
public abstract class StorageThing extends Building
{
	protected static final int ANI_OLD 			= 0;
	protected static final int ANI_IDLE 			= 1;
	protected static final int ANI_PUSH 			= 2;

	//修理工具
	private static final int REPAIR_TOOL_A 		= 3037;
	private static final int REPAIR_TOOL_B 		= 3038;

	protected int[] repairData 					= null;
	protected boolean isRepaired 				= true;
	protected TutorialAction repairListener 	= null;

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
				ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
				if(!isRepaired && item != null && (item.getGraphicNo() == REPAIR_TOOL_A || item.getGraphicNo() == REPAIR_TOOL_B))
				{
					repairOnePart(item.get_item_id());
					return true;
				}
				return false;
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
		if(animations == null || index >= animations.length)
			return;
		animationState = index;
		isAnimationLoop = isLoop;
		time = 0;
		lastTime = 0;
		if(skeleton != null)
			skeleton.setToSetupPose();
	}

	public int[] getRepairData()
	{
		return repairData;
	}

	/**
	 * 設定修理進度，全部修好時變成修好的樣子
	 */
	public void setRepairData(int[] repairData)
	{
		this.repairData = repairData;
		boolean isAll = true;
		for(int data : repairData)
		{
			if(data == 0)
			{
				isAll = false;
				break;
			}
		}
		setIsRepaired(isAll);
	}

	public boolean isRepaired()
	{
		return isRepaired;
	}

	public void setIsRepaired(boolean isRepaired)
	{
		this.isRepaired = isRepaired;
		if(isRepaired && repairData != null)
		{
			for(int i = 0; i < repairData.length; i++)
				repairData[i] = 1;
		}
		if(isRepaired)
			setAnimation(ANI_IDLE, true);
		else
			setAnimation(ANI_OLD, true);
	}

	public void setRepairListener(TutorialAction repairListener)
	{
		this.repairListener = repairListener;
	}

	/**
	 * 修好下一塊，每一次得到修理工具的經驗，全部修好時通知教學
	 */
	private void repairOnePart(String toolId)
	{
		int index = -1;
		if(repairData != null)
		{
			for(int i = 0; i < repairData.length; i++)
			{
				if(repairData[i] == 0)
				{
					index = i;
					break;
				}
			}
		}
		if(index == -1)
		{
			setIsRepaired(true);
			return;
		}
		repairData[index] = 1;
		int x = locationPoints[1][0];
		int y = locationPoints[1][1];
		if(index < pointXYDiffList.size())
		{
			x = locationPoints[0][0] + pointXYDiffList.get(index)[0];
			y = locationPoints[0][1] + pointXYDiffList.get(index)[1];
		}
		int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(toolId);
		game.getActionHandler().insertPaintAction(exp);
		if(exp > 0)
			game.getTweenEffectTool().addExpAnimation(x, y, exp);
		setRepairData(repairData);
		if(isRepaired)
		{
			game.getUiCreater().getProductCreationPanel().closePanel();
			if(repairListener != null)
			{
				repairListener.callback();
				repairListener = null;
			}
		}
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
