/*
 * Models the map's mine. The unopened default mine shows an unlock dialog when tapped. A launched
 * mine opens a tool panel instead. A supply item dropped on a launched, opened mine is matched by
 * graphic number to a group. Mining consumes one supply and grants group + 1 random ores from the
 * raw products this model produces. It may also grant a diamond from the server's drop table,
 * records mine-product data and sends produce-mine.
 */
package calnoNia.building;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.machine.Machine;

import java.util.LinkedList;
import java.util.Map;

import server.communcationObject.worldItem.Rawproduct;
import server.communcationObject.worldObject.StaticData;

import service.PlayerInformationHolder;
import service.SoundManager;

import tool.EventHandler;

import uiObject.UIUtil;
import uiObject.UiObject;
import uiObject.item.ItemThing;

/**
 * 礦坑<br>
 * 地圖上固定位置有一個還沒開的礦坑 (WorldCreater.getNonOpenMine)，點擊後付金幣在原地蓋礦坑。
 * 買了蓋好以後，點擊打開礦坑工具 (三種補給品)，把補給品拖到礦坑上挖礦:
 * 用掉一個補給品，得到礦坑生產的礦物 (靜態資料中 producer_model_id 是礦坑的原料)，
 * 依伺服器給的掉落表可能掉出鑽石，送出 produce-mine。
 */
public class Mine extends Machine
{
	public static final int[] base = new int[]{4, 4};

	//補給品 (圖片編號與掉落表的組別)
	private static final int[] SUPPLY_GRAPHIC_NOS 	= new int[]{3621, 3622, 3623};

	public Mine(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 62;
		// The model id is looked up from object number 62 and used to find the ores this mine
		// produces.
		world_object_model_id = findModelId(game, 62);
		canMove = false;
		tapOnSound = SoundManager.FarmSound.TAP_STONE;
		setupSpriteGraphic(62);

		final Mine mine = this;
		addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_DOWN);
				mine.setTouchState(TOUCHSTATE_DOWN);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y)
			{
				mine.setTouchState(TOUCHSTATE_DRAG);
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_UP);
				if(mine.getTouchState() == TOUCHSTATE_DOWN)
				{
					mine.touchMine();
					if(touchListener != null)
					{
						touchListener.callback();
						touchListener = null;
					}
				}
				return true;
			}

			// Called when an item is dropped on the mine. It returns true only when the item is a
			// known supply and the mine is launched and opened; otherwise the drop is not
			// consumed.
			@Override
			public boolean handleInteraction(int x, int y)
			{
				ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
				if(item != null && isLaunched() && !isNonOpen())
				{
					for(int group = 0; group < SUPPLY_GRAPHIC_NOS.length; group++)
					{
						if(item.getGraphicNo() == SUPPLY_GRAPHIC_NOS[group])
						{
							tryToMine(item.get_item_id(), group);
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * 還沒開的礦坑 (地圖上的預設礦坑)
	 */
	private boolean isNonOpen()
	{
		return game.getWorldCreater().getNonOpenMine() == this;
	}

	private void touchMine()
	{
		if(!game.getMessageHandler().isOwnWorld())
			return;
		playTapOnSound();
		// A purchased mine that is not yet launched does nothing on tap beyond the sound.
		if(isNonOpen())
		{
			game.getUiCreater().closeMenu();
			showUnlockDialog(62);
		}
		else if(isLaunched())
		{
			game.getUiCreater().getProductCreationPanel().openToolPanel(this, getTools());
		}
	}

	@Override
	protected void unlockedBuildingConstructed()
	{
		// Removing the default mine makes isNonOpen false for this object from then on.
		game.getWorldCreater().removeNonOpenMine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getMineCaveToolList();
	}

	/**
	 * 沒有補給品時開啟鑽石購買，買了之後再挖
	 */
	private void tryToMine(final String supplyId, final int group)
	{
		// With no supply, the instant-buy dialog opens and its callback retries. The retry mines
		// if the count is now positive, or opens the dialog again.
		if(game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(supplyId) <= 0)
		{
			UIUtil.openInstantByDialog(game, supplyId, 1, new UIUtil.InstantDialogCallback()
			{
				@Override
				public void callback()
				{
					tryToMine(supplyId, group);
				}
			});
			return;
		}
		mine(supplyId, group);
	}

	/**
	 * 挖一次礦: 補給品組別 0,1,2 分別得到 1,2,3 個礦物
	 */
	private void mine(String supplyId, int group)
	{
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		LinkedList<String> ores = new LinkedList<String>();
		// Scans all static data for raw products whose producer is this mine's model. If none
		// match, the supply is still consumed but no ore is given.
		for(Map.Entry<String, StaticData> entry : game.getGameSystemDataHolder().getWorldInforHolder().getStaticData().entrySet())
		{
			if(entry.getValue() instanceof Rawproduct && world_object_model_id.equals(((Rawproduct) entry.getValue()).producer_model_id))
				ores.add(entry.getKey());
		}

		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.addItemAmount(supplyId, -1, false);
		game.getTweenEffectTool().addUseProduct(supplyId, locationPoints[1][0], locationPoints[1][1], 1, 0);

		int x = locationPoints[1][0];
		int y = locationPoints[1][1] + 100;
		float delay = 0;
		if(ores.size() > 0)
		{
			// Runs group + 1 times, e.g. group 2 picks three random ores (repeats possible), each
			// delayed 0.2 s more than the last.
			for(int i = 0; i <= group; i++)
			{
				String oreId = ores.get((int) (Math.random() * ores.size()));
				addMineProduct(oreId, x, y, delay);
				delay += 0.2f;
			}
		}
		// 鑽石掉落表
		if(game.getGameManager().hasDiamond(group))
		{
			// The diamond's record id is the user id, the current milliseconds and the suffix "d".
			game.getActionHandler().addMineProductData(GameSetting.user_id + "" + System.currentTimeMillis() + "d", sub_class, world_object_id, "premium-coin", world_id);
			game.getTweenEffectTool().addDiamondAnimation(x, y, 1, delay);
		}
		game.getGameManager().incresseMineGroupPointer(group);
		game.getActionHandler().setActionDebugData_exten(false);
		// The produce action is queued after all product data has been added.
		game.getActionHandler().insertMineProduceAction(supplyId);
		game.getSoundManager().play(SoundManager.FarmSound.REMOVE_STONE);
	}

	private void addMineProduct(String itemId, int x, int y, float delay)
	{
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Exp is looked up per ore and shown with its animation.
		int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(itemId);
		playerInformationHolder.addItemAmount(itemId, 1, true);
		game.getTweenEffectTool().addProductExpAnimation(playerInformationHolder.getItemGraphicNo(itemId), x, y, itemId, 1, exp, delay);
		game.getActionHandler().addMineProductData(GameSetting.user_id + "" + System.currentTimeMillis() + itemId, sub_class, world_object_id, itemId, world_id);
	}
}
