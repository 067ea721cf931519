/*
 * A farm plot that holds at most one Crop and draws it. Tapping the plot opens either the seed
 * list or the sickle list from getTools, or opens a timer bar while the crop is growing. Dragging
 * a seed calls plant, which uses one seed, creates a Crop and sends a produce action. Dragging the
 * sickle calls harvest, which adds two crops to storage, sends a harvest action and puts the Crop
 * into a fading cutting state. Crop.update clears the plot after CUT_TIME. The inherited
 * production queue is not used: update is overridden without calling super.
 */
package calnoNia.machine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Tile;

import service.GraphicManager;
import service.PlayerInformationHolder;
import service.SoundManager;

import tool.TouchAble;

import tutorial.TutorialAction;

import uiObject.UIUtil;
import uiObject.UiObject;
import uiObject.item.ItemThing;

/**
 * 農地<br>
 * 空的農地點一下開啟種子，把種子拖到農地上種下(produce)；長好之後點一下開啟鐮刀，把鐮刀拖過去收成(harvest)，
 * 一顆種子收成兩個作物。作物割下後有一小段割草的時間(isCuttingState)，這時候就可以再種。
 */
public class FarmSlot extends Machine
{
	public static final int[] base = new int[]{2, 2};

	/**
	 * SICKLE and the seed range are compared against the graphic number of the dragged item. The
	 * seed range is inclusive, so it covers 14 seed graphics.
	 */
	private static final int SICKLE 				= 3030;		//tool-01
	private static final int SEED_FIRST 			= 3000;		//crop-01
	private static final int SEED_LAST 				= 3013;		//crop-14
	private static final int HARVEST_AMOUNT 		= 2;
	/**
	 * CUT_TIME is in the same units as the delta passed to update. It is both the fade length and
	 * the delay before the plot empties.
	 */
	private static final float CUT_TIME 			= 0.6f;

	/**
	 * null means the plot is empty. A Crop in the cutting state still occupies this field until
	 * its own update clears it.
	 */
	private Crop crop;

	public FarmSlot(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 100;
		world_object_model_id = "productionbuilding-farm";
		// Plots start launched, unlike Machine, whose constructor sets is_launched to 0.
		is_launched = 1;
		tapOnSound = SoundManager.FarmSound.TAP_FARMPLOT;

		graphicList = game.getObjectGraphicSetupHelper().setupGraphic(worldObjectNo, pointXYDiffList);
		setGraphicPosition();
		boundingBox = new int[4];
		// The bounding box array is created here before setupBoundingBox fills it. setupCenter
		// then replaces the storageLocation that Machine set.
		setupBoundingBox();
		setupCenter();

		addMoveTouchHandler();
	}

	@Override
	protected void tap()
	{
		touchSlot();
	}

	/**
	 * 拖著種子或鐮刀經過這塊農地
	 */
	@Override
	protected boolean interact(ItemThing item)
	{
		if(item != null)
		{
			int graphicNo = item.getGraphicNo();
			if(graphicNo == SICKLE)
				harvest();
			else if(graphicNo >= SEED_FIRST && graphicNo <= SEED_LAST)
				plant(item.get_item_id());
			// The timer bar closes for any dragged item, even one that is neither the sickle nor a
			// seed. interact always returns false.
			game.getUiCreater().getProductionTimerBar().closeTimeBar();
		}
		return false;
	}

	public Crop getCrop()
	{
		return crop;
	}

	public void setHarvestProductionListener(TutorialAction harvestProductionListener)
	{
		// This writes the same harvestListener field that Machine.setHarvestListener writes.
		this.harvestListener = harvestProductionListener;
	}

	/**
	 * 伺服器資料: 種著的作物
	 * @param duration 秒
	 */
	@Override
	public void setupProduction(String item_id, String production_id, long finish_time, int duration)
	{
		// Server data replaces any current crop instead of queueing it. duration is in seconds,
		// matching what plant stores.
		crop = new Crop(item_id, production_id, finish_time, duration);
	}

	/**
	 * 空的(或正在割)可以種種子，長好的要用鐮刀
	 */
	@Override
	public UiObject[] getTools()
	{
		if(crop == null || crop.isCuttingState())
			return game.getGameSystemDataHolder().getWorldInforHolder().getFarmSeedList();
		if(crop.isFinished())
			return game.getGameSystemDataHolder().getWorldInforHolder().getFarmCollectorList();
		// null means a crop is still growing. touchSlot treats that as the signal to show the
		// timer bar.
		return null;
	}

	private void touchSlot()
	{
		// The touch listener fires once and is then cleared. It runs before the own-world check,
		// so it fires when the plot is tapped in another player's world too.
		if(touchListener != null)
		{
			touchListener.callback();
			touchListener = null;
		}
		playTapOnSound();
		if(!game.getMessageHandler().isOwnWorld())
			return;

		UiObject[] tools = getTools();
		if(tools != null)
		{
			game.getUiCreater().getProductCreationPanel().openToolPanel(this, tools);
		}
		else
		{
			// 長大中: 計時條 (可以用鑽石瞬間完成)
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(storageLocation[0], storageLocation[1]);
			game.getUiCreater().closeMenu();
			// Crop.duration is in seconds, so it is multiplied by 1000 for the bar, which also
			// receives the millisecond finish time.
			game.getUiCreater().getProductionTimerBar().openTimerBar(this, crop.productionId,
					game.getResourceBundleHandler().getString("uiObject." + crop.itemId + ".name"),
					crop.finishTime, crop.duration * 1000L, xyValue[0], xyValue[1], true);
		}
	}

	/**
	 * 種下一顆種子。沒有種子時開啟用鑽石購買的對話框，買了之後種下。
	 */
	private boolean plant(final String item_id)
	{
		// A crop in the cutting state may be replaced. The old Crop's update checks crop == this,
		// so it will not clear the new one.
		if((crop != null && !crop.isCuttingState()) || !game.getMessageHandler().isOwnWorld())
			return false;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if(playerInformationHolder.getItemAmount(item_id) <= 0)
		{
			// When the seed is out of stock, the purchase dialog calls plant again with the same
			// id. That call re-checks the plot and the stock, and may open the dialog again if the
			// stock is still empty.
			UIUtil.openInstantByDialog(game, item_id, 1, new UIUtil.InstantDialogCallback()
			{
				@Override
				public void callback()
				{
					plant(item_id);
				}
			});
			return false;
		}

		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.addItemAmount(item_id, -1, false);
		game.getActionHandler().setActionDebugData_exten(false);

		// getDuration is treated as milliseconds here. For example, 120000 gives a finish time
		// 120000 ms from now and a stored duration of 120 seconds.
		int duration = game.getGameSystemDataHolder().getWorldInforHolder().getDuration(item_id, null);
		// The production id is the user id joined with the wall-clock milliseconds. The server
		// actions for this crop all use it.
		String production_id = GameSetting.user_id + "" + System.currentTimeMillis();
		crop = new Crop(item_id, production_id, LordaTec.currentTimeMillis() + duration, duration / 1000);
		game.getTweenEffectTool().addUseProduct(item_id, storageLocation[0], storageLocation[1], 1, 0);
		game.getActionHandler().insertProduceAction(production_id, sub_class, world_object_model_id, world_object_id, item_id, world_id);

		// The tutorial production listener fires once after a successful plant and is then
		// cleared.
		if(productionListener != null)
		{
			productionListener.callback();
			productionListener = null;
		}
		return true;
	}

	/**
	 * 用鐮刀收成長好的作物 (倉庫放不下就不收)
	 */
	private boolean harvest()
	{
		// A crop can be harvested only when it exists, is not already being cut, has reached its
		// finish time, and the plot is in the player's own world.
		if(crop == null || crop.isCuttingState() || !crop.isFinished() || !game.getMessageHandler().isOwnWorld())
			return false;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Storage must fit the full HARVEST_AMOUNT. If it cannot, nothing is taken and a warning
		// is shown at the plot.
		if(playerInformationHolder.isStorageFull(crop.itemId, HARVEST_AMOUNT))
		{
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(storageLocation[0], storageLocation[1]);
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "", xyValue[0], xyValue[1]);
			return false;
		}

		int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(crop.itemId);
		int graphicNo = playerInformationHolder.getItemGraphicNo(crop.itemId);

		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.addItemAmount(crop.itemId, HARVEST_AMOUNT, true);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getTweenEffectTool().addProductExpAnimation(graphicNo, storageLocation[0], storageLocation[1], crop.itemId, HARVEST_AMOUNT, exp);
		game.getActionHandler().insertHarvestAction(crop.productionId, world_object_id, crop.itemId);
		game.getRewardController().randomRwardItems(exp, storageLocation[0], storageLocation[1]);

		// The crop is not removed here. It fades over CUT_TIME, and during that time getTools
		// already offers seeds again.
		crop.setCuttingState();
		game.getSoundManager().play(SoundManager.FarmSound.CROP_HARVEST);

		if(harvestListener != null)
		{
			harvestListener.callback();
			harvestListener = null;
		}
		return true;
	}

	/**
	 * 計時條用鑽石瞬間完成
	 */
	@Override
	public void instantFinishCallback(int diamondNum)
	{
		// Moving finishTime to now makes the next updateStage switch to the ripe sprite. This
		// method only shows the diamond effect; it does not take diamonds itself.
		if(crop != null)
			crop.finishTime = LordaTec.currentTimeMillis();
		int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(storageLocation[0], storageLocation[1]);
		game.getTweenEffectTool().addGraphicAnimationReferWorld(
				game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo("special-12"),
				1, xyValue[0], xyValue[1], 0, -150, 1.5f, "special-12", "-" + diamondNum, 0);
	}

	/**
	 * 農地的中心 (作物與特效的位置)
	 */
	private void setupCenter()
	{
		// The center x is halfway between location points 0 and 2, and y is taken from point 0.
		// For example, x values of 100 and 300 give 200.
		storageLocation[0] = locationPoints[0][0] + (int)((locationPoints[2][0] - locationPoints[0][0]) * 0.5f);
		storageLocation[1] = locationPoints[0][1];
	}

	@Override
	protected void setGraphicPosition()
	{
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], graphicList, pointXYDiffList);
	}

	@Override
	public void resetGraphicLocation()
	{
		// The super call resets storageLocation to location point 1. setupCenter must run after it
		// to restore the plot center.
		super.resetGraphicLocation();
		setupCenter();
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		// Hit testing uses the tile grid, not the pixel coordinates. Indices outside the world are
		// rejected before the array access.
		if(tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum)
		{
			Tile tile = game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn];
			if(tile.getWorldObject() == this)
				return this;
		}
		return null;
	}

	@Override
	public void setColor(float r, float g, float b, float a)
	{
		super.setColor(r, g, b, a);
		// The crop sprite takes the same tint as the plot, so both highlight together.
		if(crop != null && crop.graphic != null)
			crop.graphic.setColor(r, g, b, a);
	}

	@Override
	public void update(float delta)
	{
		// Only the crop is advanced. Machine.update is skipped, so the queue and animation states
		// are not used here.
		if(crop != null)
			crop.update(delta);
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		super.draw(batch, delta);
		if(crop != null)
			crop.draw(batch);
	}

	/**
	 * 農地上的作物。圖形依長大的程度分三段: 作物編號加 "-1"、"-2"、"-3" (長好)，在農場的圖集裡。
	 */
	public class Crop
	{
		/**
		 * A crop is either growing or grown (normal), or being cut. Ripeness comes from
		 * finishTime, not from this state.
		 */
		private static final int STATE_NORMAL 		= 0;
		private static final int STATE_CUTTING 		= 1;

		private String itemId;
		private String productionId;
		private long finishTime;
		private int duration;		//秒
		private int cropType;		//種子的圖形編號
		/**
		 * stage starts at 0, so the first updateStage call in the constructor always loads a
		 * sprite.
		 */
		private int cropState 		= STATE_NORMAL;
		private int stage 			= 0;
		private float cutTimer 		= 0;
		private Sprite graphic;

		public Crop(String itemId, String productionId, long finishTime, int duration)
		{
			this.itemId = itemId;
			this.productionId = productionId;
			this.finishTime = finishTime;
			this.duration = duration;
			// cropType is the seed's graphic number, looked up once when the Crop is created.
			this.cropType = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId);
			updateStage();
		}

		public boolean isFinished()
		{
			// isFinished is false during the cutting state, even though the time has passed.
			return cropState == STATE_NORMAL && finishTime <= LordaTec.currentTimeMillis();
		}

		public boolean isNormalState()
		{
			return cropState == STATE_NORMAL;
		}

		public boolean isCuttingState()
		{
			return cropState == STATE_CUTTING;
		}

		public long getFinishTime()
		{
			return finishTime;
		}

		public int getCropType()
		{
			return cropType;
		}

		private void setCuttingState()
		{
			cropState = STATE_CUTTING;
			cutTimer = 0;
		}

		/**
		 * 1: 剛種下, 2: 長一半, 3: 長好
		 */
		private void updateStage()
		{
			int newStage;
			// Stage is chosen from the remaining time against half the duration. With a 120 s
			// duration, 70000 ms left gives 1, 30000 ms left gives 2, and 0 or less gives 3.
			long remain = finishTime - LordaTec.currentTimeMillis();
			if(remain <= 0)
				newStage = 3;
			else if(remain > duration * 1000L * 0.5f)
				newStage = 1;
			else
				newStage = 2;
			// The sprite is created only when the stage changes. Atlas FARM_B is tried when FARM_A
			// has no sprite of that name, and if both lack it the sprite stays null and draw skips
			// it.
			if(newStage != stage)
			{
				stage = newStage;
				String name = itemId + "-" + stage;
				graphic = game.getGraphicManager().getAltas(GraphicManager.FARM_A).createSprite(name);
				if(graphic == null)
					graphic = game.getGraphicManager().getAltas(GraphicManager.FARM_B).createSprite(name);
			}
		}

		private void update(float delta)
		{
			if(cropState == STATE_CUTTING)
			{
				// cutTimer accumulates delta until CUT_TIME. The crop == this check stops a
				// replaced crop from clearing its successor.
				cutTimer += delta;
				// 割完了 農地空出來
				if(cutTimer >= CUT_TIME && crop == this)
					crop = null;
			}
			else
			{
				// Stages keep updating while the crop is normal, including after it is grown.
				updateStage();
			}
		}

		private void draw(Batch batch)
		{
			if(graphic == null)
				return;
			// The sprite is centered on storageLocation in x and lowered by 35% of its height.
			graphic.setPosition(storageLocation[0] - graphic.getWidth() * 0.5f, storageLocation[1] - graphic.getHeight() * 0.35f);
			// While being cut, alpha falls from 1 to 0 over CUT_TIME and is clamped at 0. For
			// example, cutTimer 0.3 gives 0.5.
			if(cropState == STATE_CUTTING)
				graphic.draw(batch, Math.max(0f, 1f - cutTimer / CUT_TIME));
			else
				graphic.draw(batch);
		}
	}
}
