package uiObject.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import tool.TouchAble;

import uiObject.MyNinePatch;
import uiObject.UiObject;

/**
 * A layer of a menu: an Actor added to the menu Group that draws nine-patch backgrounds and then
 * UiObjects, all in the menu's local coordinates. Added objects get the menu as menu parent and
 * are placed at their own poX/poY.
 */
public class Panel extends Actor {
	protected Menu menu;
	protected Array<MyNinePatch> backgroundGraphics;
	protected Array<UiObject> uiObjects;

	public Panel(Menu menu, int width, int height) {
		this.menu = menu;
		setSize(width, height);
		backgroundGraphics = new Array<MyNinePatch>(4);
		uiObjects = new Array<UiObject>(16);
	}

	public void addUiObject(UiObject uiObject) {
		uiObject.setMenuParent(menu);
		uiObject.setPosition(uiObject.getPoX(), uiObject.getPoY(), 0, 0);
		uiObjects.add(uiObject);
	}

	public void addUiObject(UiObject uiObject, int x, int y) {
		uiObject.setMenuParent(menu);
		uiObject.setPosition(x, y, 0, 0);
		uiObjects.add(uiObject);
	}

	public void removeUiObject(UiObject uiObject) {
		uiObjects.removeValue(uiObject, true);
	}

	public int getUiObjectNum() {
		return uiObjects.size;
	}

	public UiObject getUiObject(int index) {
		return uiObjects.get(index);
	}

	/**
	 * Drops every UiObject; backgrounds stay.
	 */
	public void makeItEmpty() {
		uiObjects.clear();
	}

	/**
	 * Background already sized and placed in menu coordinates.
	 */
	public void addBackgroundGraphicNoPos(MyNinePatch ninePatch) {
		backgroundGraphics.add(ninePatch);
	}

	/**
	 * Background stretched over the whole panel.
	 */
	public void addBackgroundGraphic(MyNinePatch ninePatch) {
		ninePatch.setSize((int) getWidth(), (int) getHeight());
		ninePatch.setPosition((int) getX(), (int) getY());
		backgroundGraphics.add(ninePatch);
	}

	/**
	 * x, y in menu coordinates; the object drawn last is asked first.
	 */
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		TouchAble touched;
		for (int i = uiObjects.size - 1; i >= 0; i--) {
			UiObject uiObject = uiObjects.get(i);
			if (uiObject.isVisible()) {
				touched = uiObject.detectTouch(x, y, tileRow, tileColumn);
				if (touched != null) {
					return touched;
				}
			}
		}
		return null;
	}

	public void update(float delta) {
		for (int i = 0; i < uiObjects.size; i++) {
			uiObjects.get(i).update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (int i = 0; i < backgroundGraphics.size; i++) {
			backgroundGraphics.get(i).draw(batch);
		}
		for (int i = 0; i < uiObjects.size; i++) {
			uiObjects.get(i).draw(batch, parentAlpha);
		}
	}
}
