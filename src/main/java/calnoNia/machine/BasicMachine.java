/*
 * Shared base for spine-drawn production machines. A subclass sets worldObjectNo and the model id
 * and then calls setupMachine, which loads the skeleton and clips for that number, sizes the
 * bounding box from the footprint, places storage and sub-objects, and starts the idle loop before
 * attaching touch. The touch handler sends press, drag and release through the movement helpers,
 * and a release that was not a move counts as a tap. After Machine's draw, a finished close clip
 * switches the machine to working or idle, depending on whether any items are in production.
 */
package calnoNia.machine;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Tile;

import tool.EventHandler;
import tool.TouchAble;

/**
 * 用 spine 畫的生產機器<br>
 * 動畫依 Machine 的狀態: 0 閒置, 1 點擊開門, 2 關門, 3 工作中。
 * 點一下: 有做好的產品就收成，沒有就開啟生產面板。
 * 農場的機器由 ObjectGraphicSetupHelper 依 worldObjectNo 給 skeleton 與動畫，子類別只設定編號、模型編號與工具。
 */
public abstract class BasicMachine extends Machine
{
	/**
	 * @param isGraphicSpine 圖形是否是spine
	 * @param canFlip 是否可以翻轉
	 * @param toolPanelXOffset 工具面板位置的X偏移
	 * @param toolPanelYOffset 工具面板位置的Y偏移
	 */
	public BasicMachine(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY,
			boolean isGraphicSpine, boolean canFlip, int toolPanelXOffset, int toolPanelYOffset)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, isGraphicSpine);
		this.canFlip = canFlip;
		this.toolPanelXOffset = toolPanelXOffset;
		this.toolPanelYOffset = toolPanelYOffset;
		// These pivots use the constructor's location; setupMachine recomputes them at the end.
		setupToolPivotPoints();
	}

	/**
	 * 農場機器的建立: 子類別設定好 worldObjectNo 與 world_object_model_id 後呼叫
	 */
	protected void setupMachine()
	{
		setupGraphic();
		boundingBox = new int[4];
		// 佔地的菱形外框加上建築物的高度
		setupBoundingBox_spine(locationPoints[0][0], locationPoints[0][1] - baseSize[0] * 48,
				(baseSize[0] + baseSize[1]) * 96, (baseSize[0] + baseSize[1]) * 48 + 300);
		storageLocation[0] = locationPoints[1][0];
		storageLocation[1] = locationPoints[1][1];
		updateSubObjectLocation();
		setupToolPivotPoints();
		// The idle loop starts before the touch handler is attached, so the first tap sees
		// STATE_IDLE.
		setAnimationState(STATE_IDLE, true);
		addSpineTypeTouchHandler();
	}

	@Override
	protected void setupGraphic()
	{
		skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(worldObjectNo);
		animations = game.getObjectGraphicSetupHelper().getBuildingAnimation(worldObjectNo);
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition()
	{
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], skeleton);
		skeleton.setFlipX(isFliped);
	}

	/**
	 * 正方形的佔地翻轉時 WorldObject 不會重設圖形，所以這裡自己翻 spine
	 */
	@Override
	public void setFlip(boolean isFlip, boolean isResetSpace)
	{
		super.setFlip(isFlip, isResetSpace);
		if(skeleton != null)
			skeleton.setFlipX(isFliped);
	}

	public void addSpineTypeTouchHandler()
	{
		final BasicMachine machine = this;
		addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int screenX, int screenY)
			{
				handleMovementTouchDown(screenX, screenY);
				changeColorUnderTouch(TOUCHSTATE_DOWN);
				return true;
			}

			@Override
			public boolean handleDrag(int screenX, int screenY)
			{
				return handleMovementDrag(screenX, screenY);
			}

			@Override
			public boolean handleTouchUp(int screenX, int screenY)
			{
				changeColorUnderTouch(TOUCHSTATE_UP);
				// A false return from handleMovementTouchUp means the gesture was not a move, so
				// it is treated as a tap.
				if(!handleMovementTouchUp(screenX, screenY))
				{
					machine.touchMachine();
				}
				return true;
			}
		});
	}

	/**
	 * 點一下機器: 教學的監聽只觸發一次；有做好的產品就收成，否則播開門動畫並開啟生產面板(只在自己的世界)
	 */
	protected void touchMachine()
	{
		if(touchListener != null)
		{
			touchListener.callback();
			touchListener = null;
		}

		// Visitors only hear the tap sound; there is no harvest and no panel.
		if(!game.getMessageHandler().isOwnWorld())
		{
			playTapOnSound();
			return;
		}

		if(productItemList.size() != 0)
		{
			touchProduct();
		}
		else
		{
			// The open-door clip starts only from idle, and only once until the close clip
			// finishes. The panel still opens on every tap.
			if(!isTouchAnimated && state == STATE_IDLE)
			{
				isTouchAnimated = true;
				setAnimationState(STATE_PUSH, false);
			}
			playTapOnSound();
			game.getUiCreater().getProductCreationPanel().openProductionPanel(this);
		}
	}

	@Override
	public TouchAble detectTouch(int screenX, int screenY, int tileRow, int tileColumn)
	{
		if(!isInsideBoundingBox(screenX, screenY))
			return null;
		// 點在自己佔的格子上
		if(tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum)
		{
			Tile tile = game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn];
			if(tile.getWorldObject() == this)
				return this;
		}
		// 點在 spine 的 bounding box 上
		skeletonBounds.update(skeleton, true);
		// The axis-aligned box is tested before the polygon lookup, which returns null when no
		// bounding attachment contains the point.
		if(skeletonBounds.aabbContainsPoint(screenX, screenY) && skeletonBounds.containsPoint(screenX, screenY) != null)
			return this;
		return null;
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		super.draw(batch, delta);
		// 不循環的動畫播完: 開門停在最後一格，關門之後回到閒置或工作
		if(!isAnimationLoop && animations != null && animations[state] != null && time >= animations[state].getDuration())
		{
			if(state == STATE_CLOSE)
			{
				isTouchAnimated = false;
				setAnimationState(creationItemList.size() > 0 ? STATE_WORKING : STATE_IDLE, true);
			}
		}
	}
}
