package uiObject.menu;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.UserInterface;

/**
 * Base of every menu: a scene2d Group on the UI stage that also sits in UserInterface's menu list,
 * which updates it, asks it for touches and calls adjustPosition when the UI camera moves.
 * xReferScreen/yReferScreen is the menu's place on the screen (bottom-left, UI viewport units);
 * its stage position is the UI's stage offset plus that. Children are Panels, whose UiObjects
 * use the menu's local coordinates (the Group transform draws them in place).
 */
public abstract class Menu extends Group implements TouchAble {
	protected LordaTec game;
	protected int xReferScreen, yReferScreen;
	// free for subclasses; 0 until the menu sets its own states
	protected int state = 0;
	// scratch vector for coordinate conversion
	protected Vector2 coor = new Vector2();

	private EventHandler handler = null;
	protected boolean canTouch = true;

	public Menu(LordaTec game, int x, int y) {
		this.game = game;
		this.xReferScreen = x;
		this.yReferScreen = y;
	}

	public void open() {
		setVisible(true);
	}

	public void close() {
		setVisible(false);
	}

	public boolean isOpened() {
		return isVisible();
	}

	public int getState() {
		return state;
	}

	/**
	 * Follows the UI camera: stage position = UI stage offset + screen position.
	 */
	public void adjustPosition() {
		UserInterface ui = game.getUiCreater().getUi();
		if (ui != null) {
			setPosition(ui.getXReferStage() + xReferScreen, ui.getYReferStage() + yReferScreen);
		} else {
			setPosition(xReferScreen, yReferScreen);
		}
	}

	/**
	 * Shrinks (never enlarges) the menu about its origin so a width x height box fits the UI
	 * viewport.
	 */
	public void setScaleFitScreen(float width, float height) {
		float scale = Math.min(GameSetting.uiViewportWidth / width, GameSetting.uiViewportHeight / height);
		if (scale > 1) {
			scale = 1;
		}
		setScale(scale);
	}

	/**
	 * Places the (scaled) width x height box in the middle of the screen. The origin term keeps
	 * the box centred whatever origin the scale works about.
	 */
	public void makeItCenterToScreen(float width, float height) {
		float scaleX = getScaleX(), scaleY = getScaleY();
		xReferScreen = (int) ((GameSetting.uiViewportWidth - width * scaleX) * 0.5f - getOriginX() * (1 - scaleX));
		yReferScreen = (int) ((GameSetting.uiViewportHeight - height * scaleY) * 0.5f - getOriginY() * (1 - scaleY));
		adjustPosition();
	}

	/**
	 * Inverse of UiObject.getXToParentCoor: stage x to menu-local x.
	 */
	public float getParentToLocalX(float parentX) {
		float value = parentX - getX();
		if (getScaleX() != 1) {
			value -= getOriginX();
			value /= getScaleX();
			value += getOriginX();
		}
		return value;
	}

	public float getParentToLocalY(float parentY) {
		float value = parentY - getY();
		if (getScaleY() != 1) {
			value -= getOriginY();
			value /= getScaleY();
			value += getOriginY();
		}
		return value;
	}

	/**
	 * Touches are tried on the panels from the top-most down; a touch inside the menu that hits
	 * none of them returns the menu itself, so it does not fall through.
	 */
	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		if (!isVisible()) {
			return null;
		}
		int localX = (int) getParentToLocalX(x);
		int localY = (int) getParentToLocalY(y);
		SnapshotArray<Actor> children = getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (child instanceof Panel && child.isVisible()) {
				TouchAble touched = ((Panel) child).detectTouch(localX, localY, tileRow, tileColumn);
				if (touched != null) {
					return touched;
				}
			}
		}
		if (localX >= 0 && localX <= getWidth() && localY >= 0 && localY <= getHeight()) {
			return this;
		}
		return null;
	}

	public void update(float delta) {
		SnapshotArray<Actor> children = getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = children.get(i);
			if (child instanceof Panel) {
				((Panel) child).update(delta);
			}
		}
	}

	@Override
	public void callback() {
	}

	@Override
	public void eventCallback() {
		if (handler != null && canTouch) {
			handler.eventCallback();
		}
	}

	@Override
	public void addTouchHandler(EventHandler handler) {
		this.handler = handler;
	}

	@Override
	public void removehanlder(int index) {
		handler = null;
	}

	@Override
	public boolean handleTouchDown(int x, int y) {
		if (handler != null && canTouch) {
			return handler.handleTouchDown(x, y);
		}
		return false;
	}

	@Override
	public boolean handleTouchUp(int x, int y) {
		if (handler != null && canTouch) {
			return handler.handleTouchUp(x, y);
		}
		return false;
	}

	@Override
	public boolean handleInteraction(int x, int y) {
		if (handler != null && canTouch) {
			return handler.handleInteraction(x, y);
		}
		return false;
	}

	@Override
	public boolean handleDrag(int x, int y) {
		if (handler != null && canTouch) {
			return handler.handleDrag(x, y);
		}
		return false;
	}
}
