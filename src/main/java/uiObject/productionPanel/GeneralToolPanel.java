package uiObject.productionPanel;

import com.badlogic.gdx.graphics.g2d.Batch;

import calnoNia.WorldObject;

import lordaTec.LordaTec;

import tool.TouchAble;

import uiObject.MyNinePatch;
import uiObject.UiObject;
import uiObject.UiObjectHolder;
import uiObject.item.ItemThing;

/**
 * A bubble of tools (sickle, basket, feed, seeds...) beside a world object. The tools are the
 * DragableItems the object gives; the player drags one onto the world. The bubble follows its
 * world point when the camera moves and closes when the world is touched (UiCreater.closeMenu).
 */
public class GeneralToolPanel extends UiObject {
	protected static final int MAX_TOOLS = 30, COLUMNS = 5, CELL = 140, PADDING = 20, ICON_SIZE = 120;

	protected UiObjectHolder toolHolder;
	protected WorldObject caller = null;
	protected boolean isOpen = false;
	protected int worldX, worldY;

	public GeneralToolPanel(LordaTec game, int x, int y) {
		super(game, x, y);
		toolHolder = new UiObjectHolder(game, 0, 0, MAX_TOOLS, CELL, CELL);
		toolHolder.setupBackgroundGraphic(new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16));
		setIsLocationReferWorld(true);
		setIsVisible(false);
	}

	/**
	 * Opens beside the caller's tool pivot.
	 */
	public void openToolPanel(WorldObject caller, UiObject[] tools) {
		openToolPanel(caller, tools, caller.getToolPivotPointX(0), caller.getToolPivotPointY(0));
	}

	/**
	 * Opens at a world point. A null or empty tool list closes the panel.
	 */
	public void openToolPanel(WorldObject caller, UiObject[] tools, int worldX, int worldY) {
		if (isOpen && this.caller != caller) {
			close();
		}
		game.getUiCreater().getProductionTimerBar().closeTimeBar();
		this.caller = caller;
		this.worldX = worldX;
		this.worldY = worldY;

		toolHolder.makeItEmpty();
		int count = 0;
		if (tools != null) {
			for (UiObject tool : tools) {
				if (tool != null && count < MAX_TOOLS) {
					count++;
				}
			}
		}
		if (count == 0) {
			close();
			return;
		}
		int columns = Math.min(count, COLUMNS);
		int rows = (count + COLUMNS - 1) / COLUMNS;
		toolHolder.setSize(columns * CELL + PADDING * 2, rows * CELL + PADDING * 2);
		int index = 0;
		for (UiObject tool : tools) {
			if (tool == null || index >= MAX_TOOLS) {
				continue;
			}
			fitIcon(tool);
			int column = index % COLUMNS;
			int row = rows - 1 - index / COLUMNS;
			toolHolder.addUiObject(tool, PADDING + column * CELL + (CELL - tool.getWidth()) / 2, PADDING + row * CELL + (CELL - tool.getHeight()) / 2);
			index++;
		}
		isOpen = true;
		setIsVisible(true);
		placeAtWorldPoint();
	}

	protected void fitIcon(UiObject tool) {
		if (tool instanceof ItemThing) {
			ItemThing item = (ItemThing) tool;
			int w = item.getWidth(), h = item.getHeight();
			if (w > ICON_SIZE || h > ICON_SIZE) {
				float scale = Math.min(ICON_SIZE * 1.0f / w, ICON_SIZE * 1.0f / h);
				item.setSize((int) (w * scale), (int) (h * scale));
			}
		}
	}

	/**
	 * The bubble stands left of and above the world point, kept on the screen.
	 */
	protected void placeAtWorldPoint() {
		int[] xy = game.getGameSystemDataHolder().convertWorldToUi(worldX, worldY);
		int stageX = game.getUiCreater().getUi().getXReferStage();
		int stageY = game.getUiCreater().getUi().getYReferStage();
		int x = xy[0] - toolHolder.getWidth() - 40;
		int y = xy[1] + 20;
		x = clamp(x, stageX, stageX + lordaTec.GameSetting.uiViewportWidth - toolHolder.getWidth());
		y = clamp(y, stageY, stageY + lordaTec.GameSetting.uiViewportHeight - toolHolder.getHeight());
		toolHolder.setPosition(x, y, 0, 0);
	}

	protected static int clamp(int value, int min, int max) {
		return value < min ? min : (value > max ? max : value);
	}

	public WorldObject getCaller() {
		return caller;
	}

	/**
	 * Hides the bubble and tells the caller (a machine closes its door).
	 */
	public void close() {
		if (isOpen && caller != null) {
			WorldObject closedCaller = caller;
			caller = null;
			closedCaller.toolPanelCloseCallBack();
		}
		caller = null;
		isOpen = false;
		setIsVisible(false);
	}

	@Override
	public void changePosition(float parentX, float parentY) {
		if (isOpen) {
			placeAtWorldPoint();
		}
	}

	/**
	 * A tool under the finger, else the bubble itself so the touch does not reach the world.
	 */
	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		if (!isOpen) {
			return null;
		}
		TouchAble touched = toolHolder.detectTouch(x, y, tileRow, tileColumn);
		if (touched == null && isInsideHolder(toolHolder, x, y)) {
			touched = this;
		}
		return touched;
	}

	protected static boolean isInsideHolder(UiObjectHolder holder, int x, int y) {
		int left = (int) (holder.getPoX() + holder.getParentX_local());
		int bottom = (int) (holder.getPoY() + holder.getParentY_local());
		return x >= left && x <= left + holder.getWidth() && y >= bottom && y <= bottom + holder.getHeight();
	}

	@Override
	public boolean handleTouchDown(int x, int y) {
		return true;
	}

	@Override
	public boolean handleDrag(int x, int y) {
		return true;
	}

	@Override
	public boolean handleTouchUp(int x, int y) {
		return true;
	}

	@Override
	public void update(float delta) {
		if (isOpen) {
			placeAtWorldPoint();
			toolHolder.update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (isOpen) {
			toolHolder.draw(batch, delta);
		}
	}
}
