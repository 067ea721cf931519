/*
 * Base class for clearable farm obstacles. The constructor places the sprite graphic, computes the
 * pivot tile and installs one touch handler, so subclasses only set sounds and getTools. A clean
 * tap (down then up with no drag) plays the tap sound and, if the obstacle is removable and this
 * is the player's own world, opens the tool panel. Dropping an item whose graphic number equals
 * the first tool's leads to tryToRemove, which offers an instant purchase when none is owned and
 * retries afterwards. remove then consumes one tool, grants exp and rewards, queues a destruct
 * action and takes the object off the world.
 */
package calnoNia.Obstacle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.WorldObject;

import java.util.LinkedList;
import java.util.Map;

import server.communcationObject.worldObject.StaticData;
import server.communcationObject.worldObject.ObstacleModel;

import service.SoundManager;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.UIUtil;
import uiObject.UiObject;
import uiObject.item.ItemThing;

/**
 * 障礙物(樹、石頭、池塘)的父類別<br>
 * 農場上的障礙物 (GameSetting.obstacles) 可以用工具清除: 點擊打開清除工具，把工具拖到障礙物上，
 * 用掉一個工具，得到經驗，送出 destruct，障礙物消失。
 * 地圖邊緣的背景障礙物 (GameSetting.backgoundObstacles) 不能清除 (setRemoveable(false))。
 */
public abstract class ObstacleThing extends WorldObject
{
	/**
	 * When set to false by setRemoveable, taps no longer open the tool panel and dropped tools are
	 * ignored.
	 */
	private boolean isRemoveable 				= true;
	/**
	 * Set at the start of remove; after that handleInteraction ignores drops and detectTouch
	 * returns null, so removal runs only once.
	 */
	private boolean isRemoved 					= false;
	protected SoundManager.FarmSound tapOnSound;
	protected SoundManager.FarmSound removeSound;

	public ObstacleThing(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY, int objectGraphicNo)
	{
		super(game);
		worldObjectNo = objectGraphicNo;
		sub_class = "obstacle";
		// Both pairs start equal to the given row and column counts.
		baseSize = new int[]{baseRowNum, baseColumnNum, baseRowNum, baseColumnNum};
		locationPoints = new int[3][2];
		privotRowAndColumn = new int[2];
		pointXYDiffList = new LinkedList<int[]>();
		setupLocationPoints(firstPointX, firstPointY);
		// The pivot tile is taken at the point 96 px right of the first location point, the same
		// offset Building.setupPrivotRowAndColumn uses.
		int[] rc = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(locationPoints[0][0] + 96, locationPoints[0][1]);
		privotRowAndColumn[0] = rc[0];
		privotRowAndColumn[1] = rc[1];

		// The helper fills pointXYDiffList while building the sprites, and resetGraphicLocation
		// must follow so the sprites are placed and a bounding box exists before detectTouch or
		// isInsideArea reads it.
		graphicList = game.getObjectGraphicSetupHelper().setupGraphic(objectGraphicNo, pointXYDiffList);
		resetGraphicLocation();

		final ObstacleThing obstacle = this;
		addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_DOWN);
				obstacle.setTouchState(TOUCHSTATE_DOWN);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y)
			{
				obstacle.setTouchState(TOUCHSTATE_DRAG);
				// Returning false passes the drag on to other handlers, and the DRAG state stops
				// the following touch-up from counting as a tap.
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_UP);
				if(obstacle.getTouchState() == TOUCHSTATE_DOWN)
				{
					if(tapOnSound != null)
						game.getSoundManager().play(tapOnSound);
					if(isRemoveable && game.getMessageHandler().isOwnWorld())
						game.getUiCreater().getProductCreationPanel().openToolPanel(obstacle, getTools());
				}
				return true;
			}

			@Override
			public boolean handleInteraction(int x, int y)
			{
				ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
				UiObject[] tools = getTools();
				// Only tools[0] is compared, so a null or empty tool list never matches, and any
				// item with the same graphic number as tools[0] counts as the tool.
				if(isRemoveable && !isRemoved && item != null && tools != null && tools.length > 0
						&& item.getGraphicNo() == ((ItemThing) tools[0]).getGraphicNo())
				{
					tryToRemove(item.get_item_id());
					return true;
				}
				return false;
			}
		});
	}

	public boolean removeable()
	{
		return isRemoveable;
	}

	public void setRemoveable(boolean isRemoveable)
	{
		this.isRemoveable = isRemoveable;
	}

	/**
	 * 清除這個障礙物的工具
	 */
	@Override
	public abstract UiObject[] getTools();

	/**
	 * 沒有工具時開啟鑽石購買，買了之後再清除
	 */
	private void tryToRemove(final String toolId)
	{
		// With none owned, the instant-buy dialog asks for one, and its callback calls this method
		// again; removal only happens once the owned amount is positive.
		if(game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(toolId) <= 0)
		{
			UIUtil.openInstantByDialog(game, toolId, 1, new UIUtil.InstantDialogCallback()
			{
				@Override
				public void callback()
				{
					tryToRemove(toolId);
				}
			});
			return;
		}
		remove(toolId);
	}

	/**
	 * 清除: 用掉工具，得到經驗(可能掉寶)，送出 destruct，從世界拿掉
	 */
	private void remove(String toolId)
	{
		isRemoved = true;
		// An empty model id is filled by findModelId from the tool id; if no obstacle model
		// matches, it stays empty.
		if(world_object_model_id.equals(""))
			world_object_model_id = findModelId(toolId);
		game.getActionHandler().setActionDebugData_exten(true);
		game.getGameSystemDataHolder().getPlayerInformationHolder().addItemAmount(toolId, -1, false);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getTweenEffectTool().addUseProduct(toolId, locationPoints[1][0], locationPoints[1][1], 1, 0);
		game.getUiCreater().getProductCreationPanel().closePanel();

		// A zero exp skips the floating animation but is still passed to randomRwardItems.
		int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(world_object_model_id);
		if(exp > 0)
			game.getTweenEffectTool().addExpAnimation(locationPoints[1][0], locationPoints[1][1], exp);
		game.getRewardController().randomRwardItems(exp, locationPoints[1][0], locationPoints[1][1]);

		// The action id joins the user id and the current milliseconds, e.g. user 12 at time 5000
		// gives "125000".
		game.getActionHandler().insertDestructAction(GameSetting.user_id + "" + System.currentTimeMillis(),
				world_object_id, toolId, world_id, world_object_model_id);
		// 重新讀取世界時不要再放回來
		try
		{
			// Only a numeric id inside the obstacles table updates it; a non-numeric id ends in
			// the catch, and an out-of-range index is skipped.
			int index = Integer.parseInt(world_object_id);
			if(GameSetting.obstacles != null && index >= 0 && index < GameSetting.obstacles.length)
				GameSetting.obstacles[index][4] = -1;
		}
		catch(NumberFormatException e)
		{
		}
		if(removeSound != null)
			game.getSoundManager().play(removeSound);
		// Taking the object out of the world is the last step, after the tool use, rewards, action
		// and sound.
		game.getWorldCreater().getWorld().removeObject(this, true);
	}

	/**
	 * 依清除工具找模型編號 (靜態資料中 destruct_supply_id 是這個工具的障礙物)
	 */
	private String findModelId(String toolId)
	{
		for(Map.Entry<String, StaticData> entry : game.getGameSystemDataHolder().getWorldInforHolder().getStaticData().entrySet())
		{
			// Entries are scanned in map iteration order and the first ObstacleModel whose
			// destruct_supply_id equals the tool id wins; toolId must not be null.
			if(entry.getValue() instanceof ObstacleModel && toolId.equals(((ObstacleModel) entry.getValue()).destruct_supply_id))
				return entry.getKey();
		}
		return "";
	}

	@Override
	public void resetGraphicLocation()
	{
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], graphicList, pointXYDiffList);
		// A new array is made on each call and then filled by setupBoundingBox after the sprites
		// are placed.
		boundingBox = new int[4];
		setupBoundingBox();
	}

	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height)
	{
		// Overlap test that reads the box as left, bottom, right, top; boxes that only share an
		// edge with the view count as inside.
		return boundingBox[2] >= bottomLeftPointX && boundingBox[0] <= bottomLeftPointX + width &&
			   boundingBox[3] >= bottomLeftPointY && boundingBox[1] <= bottomLeftPointY + height;
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		if(isRemoved)
			return null;
		// A touch on any tile owned by this obstacle hits it; otherwise the bounding-box check
		// limits the per-sprite tests to touches near the graphic.
		if(tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum
				&& game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject() == this)
			return this;
		if(isInsideBoundingBox(x, y))
		{
			for(Sprite graphic : graphicList)
				if(testGraphicTouch(graphic, x, y))
					return this;
		}
		return null;
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		for(Sprite graphic : graphicList)
			graphic.draw(batch);
	}
}
