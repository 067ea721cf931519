/*
 * Base class for farm buildings. The constructor sizes the footprint and derives the location,
 * tool pivot and pivot tile; subclasses then build sprites or a Spine skeleton and install one of
 * two touch handlers. isGraphicSpine chooses the path taken by positioning, coloring, hit tests
 * and drawing. The move handler turns a 0.6 s press within 30 px into a drag: the building's tiles
 * are cleared, it follows the finger tile by tile, and on release it either queues a move action
 * or returns to its origin. It also holds the coin unlock flow for unbought fixed buildings and
 * the per-part repair state.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.WorldObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

import server.communcationObject.worldObject.StaticData;
import server.communcationObject.worldObject.WorldObjectModel;

import service.SoundManager;

import tool.EventHandler;
import tool.TouchAble;

import tutorial.TutorialAction;

import uiObject.LabelButton;
import uiObject.dialog.ConstructConfirmDialog;
import uiObject.item.ItemThing;

/**
 * 建築物的父類別<br>
 * 一個建築物佔用地圖上 baseSize 的格子，圖形是一組 Sprite 或一個 Spine。
 * 長按後拖曳可以搬移(canMove)，放開時若空間足夠則送出 move，否則回到原位。
 */
public abstract class Building extends WorldObject
{
	//長按多久進入搬移模式(秒)
	private static final float MOVE_PRESS_TIME 			= 0.6f;
	//按下後手指移動超過這個距離就不算長按
	private static final int   MOVE_PRESS_RANGE 		= 30;

	/**
	 * Checked by canStartMove; when false, a long press never starts a move.
	 */
	protected boolean canMove 							= true;		//此建築物是否可以搬移
	protected boolean isTouchAnimated 					= false;	//點擊動畫是否正在播放
	/**
	 * Default tap sound; subclasses may replace it or set it to null, and playTapOnSound skips
	 * null.
	 */
	protected SoundManager.FarmSound tapOnSound 		= SoundManager.FarmSound.TAP_MACHINE;

	protected long finishTime 							= 0;		//建造完成時間
	protected int is_launched 							= 1;		//是否已經啟用 1:是 0:否
	//舊建築的修理 (主屋、穀倉、筒倉)：repairData 每一格是一塊，1 表示修好
	private static final int REPAIR_TOOL_A 				= 3037;
	/**
	 * tryRepair accepts an item whose graphic number equals this value or REPAIR_TOOL_A.
	 */
	private static final int REPAIR_TOOL_B 				= 3038;
	/**
	 * Null means no parts are tracked; repairOnePart then marks the building repaired at once.
	 */
	protected int[] repairData 							= null;
	/**
	 * True by default, so buildings without repair data behave as repaired.
	 */
	protected boolean isRepaired 						= true;
	/**
	 * One-shot callback, cleared after it fires when the last part is repaired.
	 */
	protected TutorialAction repairListener 			= null;

	//搬移用
	private long touchDownTime 							= 0;
	/**
	 * Press start point used for the 30 px drift check.
	 */
	private int touchDownX;
	private int touchDownY;
	/**
	 * True from touch-down until the finger drifts or lifts; the move handler taps only if it is
	 * still true at release.
	 */
	private boolean isPressing 							= false;
	/**
	 * Set once the drag reaches a new tile; a release with it false returns to the origin without
	 * a warning.
	 */
	private boolean isMoved 							= false;
	/**
	 * Origin tile and point saved by startMove and restored when the drop is rejected.
	 */
	private int[] originRowAndColumn 					= new int[2];
	private int[] originPoint 							= new int[2];
	/**
	 * Last tile under the finger, so moveToTile runs only when the tile changes.
	 */
	private int[] dragRowAndColumn 						= new int[2];

	/**
	 * @param baseRowNum 佔地列數
	 * @param baseColumnNum 佔地行數
	 * @param firstPointX 位置基準點 X
	 * @param firstPointY 位置基準點 Y
	 * @param isGraphicSpine 圖形是否是spine
	 */
	public Building(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY, boolean isGraphicSpine)
	{
		super(game);
		this.isGraphicSpine = isGraphicSpine;
		// [0][1] 目前的佔地，[2][3] 未翻轉時的佔地 (setFlip 使用)
		baseSize = new int[]{baseRowNum, baseColumnNum, baseRowNum, baseColumnNum};
		locationPoints = new int[3][2];
		toolPivotPoint = new int[2];
		privotRowAndColumn = new int[2];
		pointXYDiffList = new LinkedList<int[]>();
		skeletonRenderer = game.getSkeletonRenderer();
		// setupPrivotRowAndColumn reads locationPoints, so setupLocationPoints must run before it.
		setupLocationPoints(firstPointX, firstPointY);
		setupToolPivotPoints();
		setupPrivotRowAndColumn();
	}

	/**
	 * 由位置基準點算出佔地左下角的格子 (與 World.removeObject 相同的算法)
	 */
	protected void setupPrivotRowAndColumn()
	{
		int[] rc = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(locationPoints[0][0] + 96, locationPoints[0][1]);
		privotRowAndColumn[0] = rc[0];
		privotRowAndColumn[1] = rc[1];
	}

	/**
	 * 建立圖形
	 */
	protected void setupGraphic()
	{

	}

	/**
	 * 依照 locationPoints 擺放圖形
	 */
	protected void setGraphicPosition()
	{
		// If the graphic this building needs has not been built yet, nothing is positioned.
		if(!isGraphicSpine)
		{
			if(graphicList != null)
				game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], graphicList, pointXYDiffList);
		}
		else if(skeleton != null)
		{
			game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], skeleton);
		}
	}

	@Override
	public void resetGraphicLocation()
	{
		setGraphicPosition();
		// Only sprite buildings rebuild the bounding box here; Spine boxes are shifted by
		// moveToTile instead.
		if(!isGraphicSpine)
			setupBoundingBox();
	}

	/**
	 * 只能點擊、不能搬移的建築物: 點一下(沒有拖曳)呼叫 tap()，並通知一次教學的監聽者
	 */
	protected void addTapTouchHandler()
	{
		final Building building = this;
		addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_DOWN);
				building.setTouchState(TOUCHSTATE_DOWN);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y)
			{
				building.setTouchState(TOUCHSTATE_DRAG);
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_UP);
				// Only an undragged down-up counts, because any drag sets DRAG first; the listener
				// fires once and is then cleared.
				if(building.getTouchState() == TOUCHSTATE_DOWN)
				{
					tap();
					if(touchListener != null)
					{
						touchListener.callback();
						touchListener = null;
					}
				}
				return true;
			}
		});
	}

	/**
	 * 可以搬移的建築物: 按住拖動搬家，點一下(沒有搬移)呼叫 tap()，拖到上面的物品交給 interact()
	 */
	protected void addMoveTouchHandler()
	{
		final Building building = this;
		addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int x, int y)
			{
				// Press time and point are recorded before the touch state is set.
				handleMovementTouchDown(x, y);
				changeColorUnderTouch(TOUCHSTATE_DOWN);
				building.setTouchState(TOUCHSTATE_DOWN);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y)
			{
				building.setTouchState(TOUCHSTATE_DRAG);
				// Returns handleMovementDrag's result, so the drag is consumed while a press is
				// pending or a move is running.
				return handleMovementDrag(x, y);
			}

			@Override
			public boolean handleTouchUp(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_UP);
				// isPressing is read before handleMovementTouchUp clears it; tap runs only if the
				// release did not end a move and the press was never broken by drifting more than
				// 30 px.
				boolean wasPressing = isPressing;
				if(!handleMovementTouchUp(x, y) && wasPressing)
					tap();
				return true;
			}

			@Override
			public boolean handleInteraction(int x, int y)
			{
				return interact(game.getGameSystemDataHolder().getCurrentDragItem());
			}
		});
	}

	/**
	 * addTapTouchHandler、addMoveTouchHandler 的點擊動作
	 */
	protected void tap()
	{

	}

	/**
	 * addMoveTouchHandler: 拖著物品經過這個建築物
	 */
	protected boolean interact(ItemThing item)
	{
		return false;
	}

	/**
	 * 用 ObjectGraphicSetupHelper 的圖片編號建立 sprite 圖形與點擊範圍
	 */
	protected void setupSpriteGraphic(int objectGraphicNo)
	{
		// The helper appends the sprite offsets to pointXYDiffList; the bounding box is set up
		// after the sprites are positioned.
		graphicList = game.getObjectGraphicSetupHelper().setupGraphic(objectGraphicNo, pointXYDiffList);
		setGraphicPosition();
		boundingBox = new int[4];
		setupBoundingBox();
	}

	/**
	 * 依圖片編號找模型編號 (itemData 的 objectData 對應到靜態資料的鍵)，找不到回傳空字串
	 */
	protected static String findModelId(LordaTec game, int objectGraphicNo)
	{
		// Each key is looked up through the player information holder, so the scan is linear in
		// the size of the static data, and the first match in key order wins.
		for(String key : game.getGameSystemDataHolder().getWorldInforHolder().getStaticData().keySet())
		{
			if(game.getGameSystemDataHolder().getPlayerInformationHolder().getObjectGraphicNo(key) == objectGraphicNo)
				return key;
		}
		return "";
	}

	/**
	 * 地圖上固定的、還沒買的建築物 (礦坑、碼頭、車站): 確認後付金幣，在原地建立真的建築物的工地並送出 construct
	 * @param objectGraphicNo 要蓋的建築物的圖片編號
	 */
	protected void showUnlockDialog(final int objectGraphicNo)
	{
		final String modelId = findModelId(game, objectGraphicNo);
		StaticData data = game.getGameSystemDataHolder().getWorldInforHolder().getStaticData().get(modelId);
		// Missing data or data that is not a WorldObjectModel gives unlock level 0, so the level
		// check always passes for it.
		int unlockLevel = data instanceof WorldObjectModel ? ((WorldObjectModel) data).unlock_level : 0;
		if(game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() < unlockLevel)
		{
			game.getUiCreater().getTopLayer().showWarningMessage("levelLock", "" + unlockLevel);
			return;
		}
		// Price comes from getReqMoney for the model id with 1 as the second argument.
		final int reqCoin = game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(modelId, 1);
		final ConstructConfirmDialog constructConfirmDialog = game.getUiCreater().getConstructConfirmDialog();
		constructConfirmDialog.setTitle(game.getResourceBundleHandler().getString("worldObject." + modelId + ".name"));
		constructConfirmDialog.setCoin(reqCoin);
		constructConfirmDialog.setMessage("");
		final LabelButton confirmButton = constructConfirmDialog.getConfirmButton();
		// The handler captures reqCoin and objectGraphicNo from this call.
		confirmButton.addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int x, int y)
			{
				confirmButton.defaultHandleTouchDown(x, y);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y)
			{
				confirmButton.defaultHandleDrag(x, y);
				return true;
			}

			@Override
			public boolean handleTouchUp(int x, int y)
			{
				// Payment proceeds only when the button state is 1; the state is set to 2
				// afterwards whatever happened.
				if(confirmButton.getState() == 1)
				{
					// With enough coins: deduct, show the coin animation, start the site and close
					// the gray layer; otherwise the money menu opens and nothing is charged.
					if(game.getGameSystemDataHolder().getPlayerInformationHolder().getMoney() >= reqCoin)
					{
						game.getGameSystemDataHolder().getPlayerInformationHolder().adjustMoney(-reqCoin);
						game.getTweenEffectTool().addUseProduct("coin", locationPoints[0][0], locationPoints[0][1], reqCoin, 0);
						constructUnlockedBuilding(objectGraphicNo);
						game.getUiCreater().getGrayLayer().close();
					}
					else
					{
						game.getUiCreater().getMoneyMenu().open();
					}
				}
				confirmButton.setState(2);
				return true;
			}
		});
		constructConfirmDialog.addConfirmButton(confirmButton);
		constructConfirmDialog.addCancelButton(constructConfirmDialog.getCancelButton());
		constructConfirmDialog.open();
	}

	/**
	 * 在此建築物的位置建立真的建築物的工地 (此建築物留給子類別處理)
	 */
	private void constructUnlockedBuilding(int objectGraphicNo)
	{
		int row = privotRowAndColumn[0];
		int column = privotRowAndColumn[1];
		// The new building is set up on this building's pivot tile; only a Building result
		// continues.
		WorldObject worldObject = game.getObjectSetupHelper().setupDeadTypeObject(objectGraphicNo, row, column, false, false, false);
		if(!(worldObject instanceof Building))
			return;
		Building building = (Building) worldObject;
		// New object id is the user id followed by the current milliseconds, e.g. user 7 at time
		// 1234 gives "71234".
		building.set_world_object_id(String.valueOf(GameSetting.user_id) + System.currentTimeMillis());
		building.set_world_id(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId());
		int duration = game.getGameSystemDataHolder().getWorldInforHolder().getDuration(building.get_world_object_model_id(), null);
		// Duration is added to LordaTec.currentTimeMillis, so it is in milliseconds; e.g. a 60000
		// duration finishes one minute from now.
		long durationTime = LordaTec.currentTimeMillis() + duration;
		game.getObjectSetupHelper().setupConstructionSite(building, durationTime, building.getPrivotRowAndColumn()[0], building.getPrivotRowAndColumn()[1]);
		// Finish time is sent as text in a fixed GMT+08:00 zone with a US locale, whatever the
		// device settings are.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
		game.getActionHandler().insertConstructAction(building, dateFormat.format(new Date(durationTime)));
		// Hook for subclasses to remove the unbought placeholder after the real site exists.
		unlockedBuildingConstructed();
	}

	/**
	 * 真的建築物開始施工後，拿掉還沒買的建築物
	 */
	protected void unlockedBuildingConstructed()
	{

	}

	public void set_is_launched(int is_launched)
	{
		this.is_launched = is_launched;
	}

	public int get_is_launched()
	{
		return is_launched;
	}

	public boolean isLaunched()
	{
		return is_launched == 1;
	}

	public long getFinishTime()
	{
		return finishTime;
	}

	protected void playTapOnSound()
	{
		if(tapOnSound != null)
			game.getSoundManager().play(tapOnSound);
	}

	/**
	 * 搬移: 按下時記錄位置與時間
	 */
	protected void handleMovementTouchDown(int x, int y)
	{
		// Wall-clock time, compared in handleMovementDrag against MOVE_PRESS_TIME * 1000 = 600 ms.
		touchDownTime = System.currentTimeMillis();
		touchDownX = x;
		touchDownY = y;
		isPressing = true;
		isMoved = false;
	}

	/**
	 * 搬移: 長按後拖曳會移動此建築物
	 * @return 是否處理了這次拖曳(搬移中)
	 */
	protected boolean handleMovementDrag(int x, int y)
	{
		// Before a move starts: with no pending press the drag is not handled; drifting more than
		// 30 px on either axis cancels the press and the highlight and passes the drag on; before
		// 600 ms, or when moving is not allowed, the drag is consumed while waiting; otherwise
		// startMove runs.
		if(!isDraging)
		{
			if(!isPressing)
				return false;
			// 手指移動太遠 視為捲動畫面
			if(Math.abs(x - touchDownX) > MOVE_PRESS_RANGE || Math.abs(y - touchDownY) > MOVE_PRESS_RANGE)
			{
				isPressing = false;
				changeColorUnderTouch(TOUCHSTATE_UP);
				return false;
			}
			if(System.currentTimeMillis() - touchDownTime < MOVE_PRESS_TIME * 1000 || !canStartMove())
				return true;
			startMove();
		}
		int[] rc = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(x, y);
		// 手指對準佔地的中間
		int row = rc[0] + baseSize[0] / 2;
		int column = rc[1] - baseSize[1] / 2;
		if(row != dragRowAndColumn[0] || column != dragRowAndColumn[1])
		{
			dragRowAndColumn[0] = row;
			dragRowAndColumn[1] = column;
			moveToTile(row, column);
			isMoved = true;
		}
		// Moving color is refreshed on every drag event, even when the tile did not change.
		showMovingColor();
		return true;
	}

	/**
	 * 搬移: 放開時若在搬移中則結束搬移
	 * @return 這次放開是否是搬移的結束 (true 時呼叫者不處理點擊)
	 */
	protected boolean handleMovementTouchUp(int x, int y)
	{
		// Cleared on every release, so the next gesture needs a new touch-down.
		isPressing = false;
		if(!isDraging)
			return false;
		isDraging = false;
		game.getUiCreater().getMovingArrow().hide();
		// Space is checked at the new pivot; startMove cleared the old tiles, so the building does
		// not block itself.
		boolean isEnough = game.getObjectSetupHelper().isEnoughSpace(baseSize, privotRowAndColumn[0], privotRowAndColumn[1]);
		if(!isMoved || !isEnough)
		{
			// 放不下 回到原位
			moveToTile(originRowAndColumn[0], originRowAndColumn[1]);
			// moveToTile restores the pivot, and setupLocationPoints then restores the exact
			// original point, which may differ from the point moveToTile derives from the tile.
			setupLocationPoints(originPoint[0], originPoint[1]);
			// Tiles are reclaimed at the origin; the warning appears only when the building had
			// actually moved.
			resetAfterMove();
			if(isMoved)
			{
				int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(locationPoints[0][0], locationPoints[0][1]);
				game.getUiCreater().getTopLayer().showWarningMessage("notEnoughSpace", "", xyValue[0], xyValue[1]);
			}
		}
		else
		{
			resetAfterMove();
			// The move action carries the new pivot tile and the object id.
			game.getActionHandler().insertMoveAction(world_object_id, privotRowAndColumn[0], privotRowAndColumn[1]);
		}
		// World objects are re-sorted after either outcome of the move.
		game.getWorldCreater().getWorld().mergeSortWorld();
		return true;
	}

	/**
	 * 是否可以開始搬移: 可搬移、在自己的世界、已經有物件編號
	 */
	protected boolean canStartMove()
	{
		// Only canMove and the own-world flag are checked here.
		return canMove && game.getMessageHandler().isOwnWorld();
	}

	private void startMove()
	{
		isDraging = true;
		originRowAndColumn[0] = privotRowAndColumn[0];
		originRowAndColumn[1] = privotRowAndColumn[1];
		originPoint[0] = locationPoints[0][0];
		originPoint[1] = locationPoints[0][1];
		dragRowAndColumn[0] = privotRowAndColumn[0];
		dragRowAndColumn[1] = privotRowAndColumn[1];
		// 先把自己佔的格子清掉，才能檢查新的位置
		game.getObjectSetupHelper().setSpace(null, baseSize, privotRowAndColumn[0], privotRowAndColumn[1]);
		game.getUiCreater().closeMenu();
		game.getUiCreater().getMovingArrow().show(this);
	}

	private void resetAfterMove()
	{
		// Claims the tiles at the current pivot, which is either the origin or the new spot, and
		// restores the normal color.
		game.getObjectSetupHelper().setSpace(this, baseSize, privotRowAndColumn[0], privotRowAndColumn[1]);
		setupToolPivotPoints();
		updateSubObjectLocation();
		setColor(1f, 1f, 1f, 1f);
	}

	/**
	 * 把此建築物放到某一格 (不設定地圖格子)
	 */
	protected void moveToTile(int row, int column)
	{
		// Clamped to the world bounds, e.g. row -3 becomes 0 and a row past the end becomes
		// worldRowNum - 1.
		row = Math.max(0, Math.min(row, GameSetting.worldRowNum - 1));
		column = Math.max(0, Math.min(column, GameSetting.worldColumnNum - 1));
		privotRowAndColumn[0] = row;
		privotRowAndColumn[1] = column;
		calnoNia.Tile tile = game.getWorldCreater().getWorld().getWorldBase()[row][column];
		int x = tile.getPoX();
		// The base point is the tile position raised by 48 px.
		int y = (int)(tile.getPoY() + 48.0F);
		int offsetX = x - locationPoints[0][0];
		int offsetY = y - locationPoints[0][1];
		setupLocationPoints(x, y);
		// Spine boxes are shifted by the same offset, because resetGraphicLocation only rebuilds
		// sprite boxes.
		if(boundingBox != null && isGraphicSpine)
		{
			boundingBox[0] += offsetX;
			boundingBox[1] += offsetY;
			boundingBox[2] += offsetX;
			boundingBox[3] += offsetY;
		}
		resetGraphicLocation();
		updateSubObjectLocation();
	}

	protected void showMovingColor()
	{
		if(!isGraphicSpine)
		{
			if(graphicList != null)
				game.getObjectSetupHelper().showDeadTypeObjectMovingColor(graphicList, baseSize, privotRowAndColumn[0], privotRowAndColumn[1]);
		}
		else if(skeleton != null)
		{
			game.getObjectSetupHelper().showDeadTypeObjectMovingColor(skeleton, baseSize, privotRowAndColumn[0], privotRowAndColumn[1]);
		}
	}

	@Override
	public void setColor(float r, float g, float b, float a)
	{
		if(!isGraphicSpine)
		{
			if(graphicList != null)
				for(Sprite graphic : graphicList)
					graphic.setColor(r, g, b, a);
		}
		else if(skeleton != null)
		{
			skeleton.getColor().set(r, g, b, a);
		}
	}

	/**
	 * 是否在畫面範圍內 (佔地範圍加上建築物的高度，以及圖形的範圍)
	 */
	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height)
	{
		// Footprint extent padded by 200 px on the sides and bottom and 600 px above; e.g. a 2x3
		// footprint at x=1000 gives left 800 and right 1000 + 5*96 + 200 = 1680.
		int left = locationPoints[0][0] - 200;
		int right = locationPoints[0][0] + (baseSize[0] + baseSize[1]) * 96 + 200;
		int bottom = locationPoints[0][1] - baseSize[0] * 48 - 200;
		int top = locationPoints[0][1] + baseSize[1] * 48 + 600;
		// A box whose left is greater than its right is treated as unset and ignored.
		if(boundingBox != null && boundingBox[0] <= boundingBox[2])
		{
			left = Math.min(left, boundingBox[0]);
			bottom = Math.min(bottom, boundingBox[1]);
			right = Math.max(right, boundingBox[2]);
			top = Math.max(top, boundingBox[3]);
		}
		return right >= bottomLeftPointX && left <= bottomLeftPointX + width &&
			   top >= bottomLeftPointY && bottom <= bottomLeftPointY + height;
	}

	/**
	 * 點到此建築物佔的格子，或點到圖形 (spine 用 bounding box attachment)
	 */
	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		if(tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum
				&& game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject() == this)
			return this;
		if(isGraphicSpine)
		{
			if(skeleton != null)
			{
				// Spine hit test: the axis-aligned box check first, then containment in the
				// skeleton's bounding-box attachments.
				skeletonBounds.update(skeleton, true);
				if(skeletonBounds.aabbContainsPoint(x, y) && skeletonBounds.containsPoint(x, y) != null)
					return this;
			}
		}
		else if(graphicList != null)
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
		if(!isGraphicSpine)
		{
			if(graphicList != null)
				for(Sprite graphic : graphicList)
					graphic.draw(batch);
		}
		else if(skeleton != null)
		{
			lastTime = time;
			// The clock advances by delta each frame; apply poses the skeleton between lastTime
			// and time and loops when isAnimationLoop is set.
			time += delta;
			if(animations != null && animations[animationState] != null)
				animations[animationState].apply(skeleton, lastTime, time, isAnimationLoop, null);
			skeleton.updateWorldTransform();
			// The cast requires a PolygonSpriteBatch whenever a Spine building is drawn.
			skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
		}
	}


	public int[] getRepairData()
	{
		// Returns the stored array itself, so writes by callers change the repair state.
		return repairData;
	}

	/**
	 * 設定修理進度，全部修好時變成修好的樣子
	 */
	public void setRepairData(int[] repairData)
	{
		this.repairData = repairData;
		boolean isAll = true;
		// Any 0 means unrepaired, and an empty array counts as fully repaired; repairData must not
		// be null.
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
		// Marking the building repaired fills every part with 1, so the array and the flag agree.
		if(isRepaired && repairData != null)
		{
			for(int i = 0; i < repairData.length; i++)
				repairData[i] = 1;
		}
		showRepaired(isRepaired);
	}

	/**
	 * 修好或舊的樣子 (AchievementCenter, StorageThing)
	 */
	protected void showRepaired(boolean isRepaired)
	{
	}

	public void setRepairListener(TutorialAction repairListener)
	{
		this.repairListener = repairListener;
	}

	/**
	 * 拖到舊建築上的油漆工具修好下一塊；不是修理工具時回傳 false
	 */
	protected boolean tryRepair(ItemThing item)
	{
		// The building must be unrepaired, and the item must carry one of the two repair tool
		// graphic numbers.
		if(!isRepaired && item != null && (item.getGraphicNo() == REPAIR_TOOL_A || item.getGraphicNo() == REPAIR_TOOL_B))
		{
			repairOnePart(item.get_item_id());
			return true;
		}
		return false;
	}

	/**
	 * 修好下一塊，每一次得到修理工具的經驗，全部修好時通知教學
	 */
	private void repairOnePart(String toolId)
	{
		// Finds the first unrepaired part; with null data or no part left, the building is just
		// marked repaired.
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
		// Exp floats from the matching part's graphic offset when one exists, otherwise from
		// locationPoints[1].
		if(index < pointXYDiffList.size())
		{
			x = locationPoints[0][0] + pointXYDiffList.get(index)[0];
			y = locationPoints[0][1] + pointXYDiffList.get(index)[1];
		}
		// Exp is looked up by the tool id and sent with the paint action even when it is 0.
		int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(toolId);
		game.getActionHandler().insertPaintAction(exp);
		if(exp > 0)
			game.getTweenEffectTool().addExpAnimation(x, y, exp);
		// Re-evaluates completion; e.g. {1,1,1,1,1,0} becomes all 1 after the last part, which
		// switches the building to its repaired look, closes the panel and fires the listener
		// once.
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
}
