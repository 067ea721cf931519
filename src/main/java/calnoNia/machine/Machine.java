/*
 * Base class for production buildings. It keeps a queue of Production entries ordered by finish
 * time, moves finished entries into a product list, and pays those out to storage when
 * touchProduct is called. Work enters the queue through produce (via tryToProduce) or
 * setupProduction, and checkFinishedProduction moves entries out, called from update and those
 * paths. Diamonds can finish the head entry early, which shifts the whole queue, or add one queue
 * slot. The state field drives the animation: update switches it between idle and working, and the
 * tool panel callbacks handle push and close.
 */
package calnoNia.machine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.Building;

import java.util.LinkedList;

import server.communcationObject.worldItem.Ingredient;
import server.communcationObject.worldItem.Production;
import server.communcationObject.worldObject.ProductionBuildingModel;
import server.communcationObject.worldObject.StaticData;

import service.PlayerInformationHolder;
import service.SoundManager;

import tutorial.TutorialAction;

import uiObject.UIUtil;
import uiObject.item.ItemThing;

/**
 * 生產建築物的父類別<br>
 * 生產是一個佇列：第一個在做，後面的依序等待，完成時間一個接一個往後排。
 * 做好的產品浮在建築物上方(productItemList)，點一下收進倉庫。
 * 佇列的格數(capacity)由伺服器給，可以用鑽石多買一格(upgrade-production-queue)。
 * machineBelongType 0 是農場的機器(produce / harvest)，1 是釣魚世界的機器(produce-pond-production / harvest-pond-production)。
 */
public abstract class Machine extends Building
{
	//動畫狀態
	public static final int STATE_IDLE 				= 0;
	/**
	 * setAnimationState copies these values into animationState, so they double as animation
	 * indices.
	 */
	public static final int STATE_PUSH 				= 1;	//點擊:開門(停在最後一格直到面板關閉)
	public static final int STATE_CLOSE 			= 2;	//面板關閉:關門
	public static final int STATE_WORKING 			= 3;

	//做好的產品畫在 storageLocation 上方多高，彼此間隔多少
	private static final int PRODUCT_OFFSET_Y 		= 120;
	/**
	 * Finished products are drawn PRODUCT_OFFSET_Y above storageLocation and placed
	 * PRODUCT_SPACING apart horizontally.
	 */
	private static final int PRODUCT_SPACING 		= 50;

	protected int machineBelongType 				= 0;
	/**
	 * A capacity of 0 means the server has sent none, and getCapacity falls back to the static
	 * initial queue size.
	 */
	protected int capacity 							= 0;		//佇列格數
	protected int appearanceLevel 					= 0;		//熟練度等級(外觀)
	protected int state 							= STATE_IDLE;
	/**
	 * This defaults to location point 1. It is where effects start and where finished products are
	 * drawn.
	 */
	protected int[] storageLocation 				= new int[2];	//做好的產品的位置
	protected int toolPanelXOffset 					= 0;
	protected int toolPanelYOffset 					= 0;

	/**
	 * creationItemList is kept in ascending finish_time order. The head is the entry in progress,
	 * and only the head is due first.
	 */
	protected LinkedList<Production> creationItemList = new LinkedList<Production>();	//製作中與等待中
	protected LinkedList<Production> productItemList  = new LinkedList<Production>();	//做好等待收成
	/**
	 * productGraphicList runs parallel to productItemList and is added to and removed from with
	 * it. It can hold null sprites, which drawProduct skips.
	 */
	protected LinkedList<Sprite> productGraphicList   = new LinkedList<Sprite>();

	/**
	 * Both tutorial listeners fire once and are then cleared.
	 */
	protected TutorialAction productionListener;
	protected TutorialAction harvestListener;

	public Machine(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY, boolean isGraphicSpine)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, isGraphicSpine);
		sub_class = "production_building";
		// 新買的機器要等工地拆開才啟用；從伺服器讀進來的由 set_is_launched 設定
		is_launched = 0;
		// storageLocation is reset to the same point in resetGraphicLocation after a move or flip.
		storageLocation[0] = locationPoints[1][0];
		storageLocation[1] = locationPoints[1][1];
	}

	/*******************************************************************************************/
	// 資料

	public void set_capacity(int capacity)
	{
		this.capacity = capacity;
	}

	/**
	 * 佇列格數。伺服器還沒給(新蓋好的機器)時是靜態資料的初始格數 queue_init
	 */
	public int getCapacity()
	{
		if(capacity > 0)
			return capacity;
		// A capacity of 0 or less is treated as unset.
		return game.getGameSystemDataHolder().getWorldInforHolder().getInitQueueNum(world_object_model_id);
	}

	/**
	 * 佇列最多可以到幾格 (靜態資料 queue_max)
	 */
	public int getMaxCapacity()
	{
		StaticData data = game.getGameSystemDataHolder().getWorldInforHolder().getStaticData().get(world_object_model_id);
		if(data instanceof ProductionBuildingModel)
			return ((ProductionBuildingModel) data).queue_max;
		// If no ProductionBuildingModel is found for the model id, the maximum equals the current
		// capacity, so upgradeProductionQueue refuses.
		return getCapacity();
	}

	public LinkedList<Production> getCreationItemList()
	{
		return creationItemList;
	}

	/**
	 * 施工完成但還沒拆開工地
	 */
	public boolean isReadyToLaunch()
	{
		// Both conditions are needed: the machine is not launched yet and its build finish time
		// has passed.
		return !isLaunched() && finishTime <= LordaTec.currentTimeMillis();
	}

	/**
	 * 熟練度等級決定外觀: 等級 n 用 spine 的 "lv(n+1)" skin。
	 * 只有建立時就有 skin 的機器(ObjectGraphicSetupHelper 給 "lv1")會換外觀。
	 */
	public void setAppearanceLevel(int level)
	{
		appearanceLevel = level;
		// The skin is changed only when one is already set. For example, level 0 gives "lv1" and
		// level 2 gives "lv3".
		if(isGraphicSpine && skeleton != null && skeleton.getSkin() != null)
			skeleton.setSkin("lv" + (level + 1));
	}

	public void setProductionListener(TutorialAction productionListener)
	{
		this.productionListener = productionListener;
	}

	public void setHarvestListener(TutorialAction harvestListener)
	{
		this.harvestListener = harvestListener;
	}

	/*******************************************************************************************/
	// 生產

	/**
	 * 伺服器資料: 已經在做(或已經做好)的產品
	 * @param duration 秒
	 */
	public void setupProduction(String item_id, String production_id, long finish_time, int duration)
	{
		Production production = new Production();
		production.item_id = item_id;
		production.production_id = production_id;
		production.world_object_id = world_object_id;
		production.finish_time = finish_time;
		production.duration = duration;
		// 依完成時間排進佇列
		int index = 0;
		// This finds the insertion point that keeps the list sorted. An entry with an equal finish
		// time goes after the existing ones: with 10, 20, 30 and a new 20, index is 2.
		for(Production p : creationItemList)
		{
			if(p.finish_time > finish_time)
				break;
			index++;
		}
		creationItemList.add(index, production);
		// A production that is already due moves straight to the product list. Working animation
		// starts only from idle.
		checkFinishedProduction();
		if(state == STATE_IDLE && creationItemList.size() > 0)
			setAnimationState(STATE_WORKING, true);
	}

	/**
	 * 把一個產品放進佇列。佇列滿了不做；材料不夠時開啟鑽石購買材料的對話框，買了之後再試一次。
	 * @return 是否開始生產
	 */
	public boolean tryToProduce(final String item_id)
	{
		// Only queued work counts against capacity. Finished products waiting to be collected do
		// not.
		if(creationItemList.size() >= getCapacity())
			return false;
		LinkedList<ItemThing> neededItems = game.getGameSystemDataHolder().getPlayerInformationHolder().checkIngredients(item_id);
		if(neededItems.size() > 0)
		{
			// After buying the missing ingredients, the dialog calls tryToProduce again. That call
			// re-checks capacity and ingredients.
			UIUtil.openInstantBuyDialog(game, neededItems, new UIUtil.InstantDialogCallback()
			{
				@Override
				public void callback()
				{
					tryToProduce(item_id);
				}
			});
			return false;
		}
		produce(item_id);
		return true;
	}

	/**
	 * 用掉材料，產品排到佇列最後面，送出生產
	 */
	protected void produce(String item_id)
	{
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();

		// The debug flag is turned on only around the ingredient deduction.
		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.useIngredient(item_id);
		game.getActionHandler().setActionDebugData_exten(false);

		// 用掉的材料飄出來
		Ingredient[] ingredients = game.getGameSystemDataHolder().getWorldInforHolder().getIngredients(item_id);
		if(ingredients != null)
		{
			// The ingredient effects are staggered by 0.2 s each: 0, 0.2, 0.4 and so on.
			float delay = 0;
			for(Ingredient ingredient : ingredients)
			{
				game.getTweenEffectTool().addUseProduct(ingredient.consist_of_item_id, storageLocation[0], storageLocation[1], ingredient.quantity, delay);
				delay += 0.2f;
			}
		}

		// 熟練度會縮短時間
		int duration = game.getGameSystemDataHolder().getWorldInforHolder().getDuration(item_id, world_object_model_id);
		// A new entry starts when the last queued entry ends, if that is later than now. For
		// example, a last finish at now+50000 ms with a duration of 30000 ms gives now+80000 ms.
		long startTime = LordaTec.currentTimeMillis();
		if(creationItemList.size() > 0 && creationItemList.getLast().finish_time > startTime)
			startTime = creationItemList.getLast().finish_time;

		Production production = new Production();
		production.production_id = GameSetting.user_id + "" + System.currentTimeMillis();
		production.world_object_id = world_object_id;
		production.item_id = item_id;
		// duration is stored in seconds, but finish_time uses the millisecond value.
		production.duration = duration / 1000;
		production.finish_time = startTime + duration;
		creationItemList.add(production);

		// Machines with machineBelongType 1 send the fish pond production action. All other values
		// send the farm produce action.
		if(machineBelongType == 1)
		{
			game.getActionHandler().insertFishPondProductionAction(production.production_id, world_object_id, world_object_model_id, item_id);
		}
		else
		{
			game.getActionHandler().insertProduceAction(production.production_id, sub_class, world_object_model_id, world_object_id, item_id, world_id);
		}

		if(state == STATE_IDLE)
			setAnimationState(STATE_WORKING, true);

		if(productionListener != null)
		{
			productionListener.callback();
			productionListener = null;
		}
	}

	/**
	 * 佇列前面已經到時間的產品移到做好的清單
	 */
	protected void checkFinishedProduction()
	{
		long now = LordaTec.currentTimeMillis();
		// The loop stops at the first entry that is not yet due, which is correct only because the
		// list is sorted.
		while(creationItemList.size() > 0 && creationItemList.getFirst().finish_time <= now)
		{
			Production production = creationItemList.removeFirst();
			productItemList.add(production);
			productGraphicList.add(game.getGraphicManager().getItemGraphic(production.item_id));
		}
	}

	/**
	 * 收成所有做好的產品 (倉庫滿了就停)
	 */
	public void touchProduct()
	{
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		boolean isHarvested = false;
		float delay = 0;
		while(productItemList.size() > 0)
		{
			Production production = productItemList.getFirst();
			// Storage is checked one product at a time, so collection stops at the first product
			// that does not fit and leaves it and the ones after it in place.
			if(playerInformationHolder.isStorageFull(production.item_id, 1))
			{
				int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(storageLocation[0], storageLocation[1]);
				game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "", xyValue[0], xyValue[1]);
				break;
			}
			productItemList.removeFirst();
			productGraphicList.removeFirst();

			int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(production.item_id);
			int graphicNo = playerInformationHolder.getItemGraphicNo(production.item_id);

			game.getActionHandler().setActionDebugData_exten(true);
			playerInformationHolder.addItemAmount(production.item_id, 1, true);
			game.getActionHandler().setActionDebugData_exten(false);
			// Each collected product's effect starts 0.2 s after the one before it.
			game.getTweenEffectTool().addProductExpAnimation(graphicNo, storageLocation[0], storageLocation[1] + PRODUCT_OFFSET_Y, production.item_id, 1, exp, delay);
			delay += 0.2f;

			// Pond machines send only the pond harvest action. Farm machines also roll random
			// reward items from the experience value.
			if(machineBelongType == 1)
			{
				game.getActionHandler().insertFishPondHarvestAction(production.production_id, world_object_id);
			}
			else
			{
				game.getActionHandler().insertHarvestAction(production.production_id, world_object_id, production.item_id);
				game.getRewardController().randomRwardItems(exp, storageLocation[0], storageLocation[1] + PRODUCT_OFFSET_Y);
			}
			isHarvested = true;
		}

		// The sound and the harvest listener fire only if at least one product was collected.
		if(isHarvested)
			game.getSoundManager().play(SoundManager.FarmSound.TAP_COLLECTPRODUCT);

		if(isHarvested && harvestListener != null)
		{
			harvestListener.callback();
			harvestListener = null;
		}
	}

	/**
	 * 用鑽石瞬間完成正在做的產品 (生產面板使用)
	 * @return 鑽石不夠時回傳 false，並開啟鑽石選單
	 */
	public boolean instantFinishFirstProduction(int diamondNum)
	{
		// This returns false with an empty queue, without opening any menu.
		if(creationItemList.size() == 0)
			return false;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if(playerInformationHolder.getDiamondNum() < diamondNum)
		{
			game.getUiCreater().closeMenu();
			game.getUiCreater().getDiamondMenu().open();
			return false;
		}
		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.adjustDiamond(-diamondNum);
		game.getActionHandler().setActionDebugData_exten(false);
		// The action names the head production, and its id is built the same way as production
		// ids.
		game.getActionHandler().insertInstantFinishAction(GameSetting.user_id + "" + System.currentTimeMillis(),
				creationItemList.getFirst().production_id, world_object_id);
		instantFinishCallback(diamondNum);
		return true;
	}

	/**
	 * 正在做的產品馬上完成，後面等待的全部往前移
	 */
	@Override
	public void instantFinishCallback(int diamondNum)
	{
		if(creationItemList.size() > 0)
		{
			long now = LordaTec.currentTimeMillis();
			// Every entry moves earlier by the head's remaining time. For example, with the head
			// due in 40 s and the next in 70 s, the head finishes now and the next in 30 s. A head
			// that is already due shifts nothing.
			long saved = creationItemList.getFirst().finish_time - now;
			if(saved > 0)
			{
				for(Production production : creationItemList)
					production.finish_time -= saved;
			}
			checkFinishedProduction();
		}
		int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(storageLocation[0], storageLocation[1]);
		game.getTweenEffectTool().addGraphicAnimationReferWorld(
				game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo("special-12"),
				1, xyValue[0], xyValue[1], 0, -150, 1.5f, "special-12", "-" + diamondNum, 0);
	}

	/**
	 * 用鑽石多買一格佇列
	 * @return 已經最多格或鑽石不夠(開啟鑽石選單)時回傳 false
	 */
	public boolean upgradeProductionQueue(int diamondNum)
	{
		// With the fallback capacity, the first upgrade of a new machine adds one to the static
		// initial queue size.
		if(getCapacity() >= getMaxCapacity())
			return false;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if(playerInformationHolder.getDiamondNum() < diamondNum)
		{
			game.getUiCreater().closeMenu();
			game.getUiCreater().getDiamondMenu().open();
			return false;
		}
		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.adjustDiamond(-diamondNum);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getActionHandler().insertUpgradeProQueueAction(GameSetting.user_id + "" + System.currentTimeMillis(), world_object_id);
		// capacity is set through getCapacity so that an unset value of 0 becomes the initial size
		// plus one, not 1.
		capacity = getCapacity() + 1;
		game.getTweenEffectTool().addUseDiamondEffect(storageLocation[0], storageLocation[1], true);
		return true;
	}

	/*******************************************************************************************/
	// 動畫與畫圖

	public void setAnimationState(int state, boolean isLoop)
	{
		// time and lastTime are reset so the new animation starts from its beginning.
		this.state = state;
		this.animationState = state;
		this.isAnimationLoop = isLoop;
		time = 0;
		lastTime = 0;
	}

	/**
	 * 生產面板關閉: 開著的門關上
	 */
	@Override
	public void toolPanelCloseCallBack()
	{
		// Only a machine that is showing the open-door push state plays the close animation.
		if(state == STATE_PUSH)
			setAnimationState(STATE_CLOSE, false);
	}

	@Override
	public void update(float delta)
	{
		checkFinishedProduction();
		// Only idle and working are switched here, so push and close keep running until something
		// else changes state.
		if(state == STATE_IDLE && creationItemList.size() > 0)
			setAnimationState(STATE_WORKING, true);
		else if(state == STATE_WORKING && creationItemList.size() == 0)
			setAnimationState(STATE_IDLE, true);
	}

	/**
	 * 做好的產品浮在建築物上方 (世界在所有物件之後呼叫，釣魚世界的機器自己呼叫)
	 */
	public void drawProduct(Batch batch, float parentAlpha)
	{
		int n = productGraphicList.size();
		if(n == 0)
			return;
		// Products bob up and down by 8 units in a sine wave driven by the clock, with a period of
		// about 1.9 s.
		float bob = (float) Math.sin(LordaTec.currentTimeMillis() / 300.0) * 8f;
		int i = 0;
		for(Sprite graphic : productGraphicList)
		{
			if(graphic != null)
			{
				// The row is centered on storageLocation. With n = 3 and spacing 50, the offsets
				// are -50, 0 and 50.
				float x = storageLocation[0] - graphic.getWidth() * 0.5f + (i - (n - 1) * 0.5f) * PRODUCT_SPACING;
				graphic.setPosition(x, storageLocation[1] + PRODUCT_OFFSET_Y + bob);
				graphic.draw(batch, parentAlpha);
			}
			i++;
		}
	}

	@Override
	protected void setupToolPivotPoints()
	{
		// The pivot is left unset when toolPivotPoint is null. Otherwise it sits at fixed offsets
		// from location point 0, plus the panel offsets.
		if(toolPivotPoint != null)
		{
			toolPivotPoint[0] = locationPoints[0][0] + 192 + toolPanelXOffset;
			toolPivotPoint[1] = locationPoints[0][1] + 96 + toolPanelYOffset;
		}
	}

	@Override
	public int[] getToolPivotPoint()
	{
		return toolPivotPoint;
	}

	@Override
	public int getToolPivotPointX(int type)
	{
		// The type argument is ignored, so every tool type shares one pivot.
		return toolPivotPoint[0];
	}

	@Override
	public int getToolPivotPointY(int type)
	{
		return toolPivotPoint[1];
	}

	/**
	 * 搬移或翻轉後，產品的位置跟著中點
	 */
	@Override
	public void resetGraphicLocation()
	{
		super.resetGraphicLocation();
		// After the super call, storageLocation again follows location point 1. FarmSlot overrides
		// this with its own center.
		storageLocation[0] = locationPoints[1][0];
		storageLocation[1] = locationPoints[1][1];
	}
}
