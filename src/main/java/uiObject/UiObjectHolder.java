/*
 * Holds a fixed number of child UI objects with their local offsets and an optional nine-patch
 * background. Each add method fills the next free slot, records the child's offset and passes down
 * this holder, its menu and its scroller as the child's parents. changePosition turns the
 * parent-space origin into an absolute origin (spaceX, spaceY), moves the background there and
 * hands that origin to every child, so offsets accumulate down the tree. Visibility, alpha,
 * update, draw and touch detection are forwarded to the live children in insertion order.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import lordaTec.LordaTec;

import java.lang.reflect.Array;

import tool.TouchAble;

import uiObject.item.NonDragableItem;
import uiObject.menu.Menu;

public class UiObjectHolder extends UiObject {
	protected MyNinePatch backgroundGraphic;

	protected int spaceX, spaceY;

	/**
	 * Count of filled slots; only indices below it are live, and clear and makeItEmpty reset it
	 * without nulling the array slots.
	 */
	protected int currentUiObjectSize = 0;
	protected int width, height;
	protected UiObject[] uiObjects;
	/**
	 * Per-child local offset as [x, y], kept at the same index as its child in uiObjects.
	 */
	protected int[][] uiObjectPosition;

	public UiObjectHolder(LordaTec game, int poX, int poY, int size, int width, int height) {
		super(game, poX, poY);
		this.setIsVisible(true);
		this.width = width;
		this.height = height;

		// if size <= 0 create empty holder
		if (size > 0) {
			// Only a holder built with a positive size gets these arrays, so the add methods need
			// size > 0.
			uiObjects = new UiObject[size];
			uiObjectPosition = (int[][]) Array.newInstance(int.class, size, 2);
		}
	}

	/**
	 * Returns null when every slot is taken. Otherwise it fetches a label from the label manager,
	 * sets its text, wraps it and registers the wrapper the same way addUiObject does.
	 */
	public ShadowLabel addLabel(String text, int poX, int poY) {
		ShadowLabel label;
		if (currentUiObjectSize < uiObjects.length) {
			label = game.getLabelManager().getLabel(true, 0);
			label.setText(text);
			LabelWrapper labelWrapper = new LabelWrapper(game, label, poX, poY);
			uiObjects[currentUiObjectSize] = labelWrapper;
			uiObjectPosition[currentUiObjectSize][0] = poX;
			uiObjectPosition[currentUiObjectSize][1] = poY;
			uiObjects[currentUiObjectSize].setPosition(poX, poY, this.poX, this.poY);
			uiObjects[currentUiObjectSize].setUiParent(this);
			uiObjects[currentUiObjectSize].setMenuParent(this.getMenuParent());
			uiObjects[currentUiObjectSize].setScrollerParent(scrollerParent);
			currentUiObjectSize++;
		} else {
			label = null;
		}
		return label;
	}

	public void addLabel(ShadowLabel shadowLabel, int poX, int poY) {
		if (currentUiObjectSize < uiObjects.length) {
			LabelWrapper labelWrapper = new LabelWrapper(game, shadowLabel, poX, poY);
			uiObjects[currentUiObjectSize] = labelWrapper;
			uiObjectPosition[currentUiObjectSize][0] = poX;
			uiObjectPosition[currentUiObjectSize][1] = poY;
			uiObjects[currentUiObjectSize].setPosition(poX, poY, this.poX, this.poY);
			uiObjects[currentUiObjectSize].setUiParent(this);
			uiObjects[currentUiObjectSize].setMenuParent(this.getMenuParent());
			uiObjects[currentUiObjectSize].setScrollerParent(scrollerParent);
			currentUiObjectSize++;
		}
	}

	/**
	 * Appends at currentUiObjectSize and gives the child this holder, its menu and its scroller as
	 * parents; when the holder is full the call is ignored without any signal.
	 */
	public void addUiObject(UiObject uiObject, int poX, int poY) {
		if (currentUiObjectSize < uiObjects.length) {
			uiObjects[currentUiObjectSize] = uiObject;
			uiObjectPosition[currentUiObjectSize][0] = poX;
			uiObjectPosition[currentUiObjectSize][1] = poY;
			uiObjects[currentUiObjectSize].setPosition(poX, poY, this.poX, this.poY);
			uiObjects[currentUiObjectSize].setUiParent(this);
			uiObjects[currentUiObjectSize].setMenuParent(this.getMenuParent());
			uiObjects[currentUiObjectSize].setScrollerParent(scrollerParent);
			currentUiObjectSize++;
		}
	}

	/**
	 * Matches by reference, so an object that is not a child changes nothing.
	 */
	public void setUiObjectPosition(UiObject uiObject, int poX, int poY) {
		for (int i = 0; i < currentUiObjectSize; i++) {
			if (uiObject == uiObjects[i]) {
				uiObjectPosition[i][0] = poX;
				uiObjectPosition[i][1] = poY;
				uiObjects[i].setPosition(poX, poY, this.poX, this.poY);
			}
		}
	}

	public void setUiObjectPosition(int index, int poX, int poY) {
		uiObjectPosition[index][0] = poX;
		uiObjectPosition[index][1] = poY;
		uiObjects[index].setPosition(poX, poY, this.poX, this.poY);
	}

	public int getUiObjectNum() {
		return currentUiObjectSize;
	}

	public UiObject getUiObject(int index) {

		// Indices at or past the count give null, even though the slot may still hold an old
		// child.
		return index >= currentUiObjectSize ? null : uiObjects[index];
	}

	public void clear() {
		// recycle non-dragable items back to the item pool
		for (int i = 0; i < currentUiObjectSize; i++) {
			if (uiObjects[i] instanceof NonDragableItem) {
				game.getItemPool().recycleNonDragableItem((NonDragableItem) uiObjects[i]);
			}
		}

		// makeItEmpty does the same reset without returning items to the pool.
		currentUiObjectSize = 0;
	}

	public void makeItEmpty() {
		currentUiObjectSize = 0;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		if (backgroundGraphic != null) {
			backgroundGraphic.setSize(width, height);
		}
	}

	public void setupBackgroundGraphic(TextureRegion region) {
		// Uses 10-pixel insets on each side. The background starts at the local position until
		// changePosition moves it to absolute space.
		this.backgroundGraphic = new MyNinePatch(region, 10, 10, 10, 10);
		this.backgroundGraphic.setSize(width, height);
		this.backgroundGraphic.setPosition((int) poX, (int) poY);
	}

	public void setupBackgroundGraphic(TextureRegion region, int left, int right, int top, int bottom) {
		this.backgroundGraphic = new MyNinePatch(region, left, right, top, bottom);
		this.backgroundGraphic.setSize(width, height);
		this.backgroundGraphic.setPosition((int) poX, (int) poY);
	}

	public void setupBackgroundGraphic(MyNinePatch ninePatch) {
		this.backgroundGraphic = ninePatch;
		this.backgroundGraphic.setSize(width, height);
		this.backgroundGraphic.setPosition((int) poX, (int) poY);
	}

	@Override
	public void setAlpha(float alpha) {
		if (backgroundGraphic != null) {
			// Tints the background white with the given alpha, then passes the same alpha to each
			// child.
			backgroundGraphic.setColor(1, 1, 1, alpha);
		}

		for (int i = 0; i < currentUiObjectSize; i++) {
			uiObjects[i].setAlpha(alpha);
		}
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	public void updateStructure() {
		// poX,poY already in local position

		float poXInParent = this.spaceX - this.poX;
		float poYInParent = this.spaceY - this.poY;

		// spaceX is poX plus the parent offset from the last changePosition, so subtracting poX
		// recovers that offset. With poX 20 and spaceX 120 it re-applies 100 and re-places any
		// children added since.
		setPosition(poX, poY, poXInParent, poYInParent);
	}

	@Override
	public void setMenuParent(Menu parent) {
		// Only children present now are updated; children added later pick up the menu inside the
		// add methods.
		this.menuParent = parent;
		for (int i = 0; i < currentUiObjectSize; i++) {
			uiObjects[i].setMenuParent(parent);
		}
	}

	@Override
	public void setScrollerParent(Actor parent) {
		this.scrollerParent = parent;
		for (int i = 0; i < currentUiObjectSize; i++) {
			uiObjects[i].setScrollerParent(parent);
		}
	}

	@Override
	public void changePosition(float parentSpaceX, float parentSpaceY) {
		// The absolute origin is truncated to int before the background and children use it.
		this.spaceX = (int) (this.poX + parentSpaceX);
		this.spaceY = (int) (this.poY + parentSpaceY);
		if (this.backgroundGraphic != null) {
			this.backgroundGraphic.setPosition(this.spaceX, this.spaceY);
		}
		for (int i = 0; i < currentUiObjectSize; i++) {
			uiObjects[i].changePosition(this.spaceX, this.spaceY);
		}
	}

	@Override
	public TouchAble detectTouch(int screenX, int screenY, int tileRow, int tileColumn) {
		TouchAble touchedObject = null;

		// An invisible holder reports no touch; otherwise the first child in insertion order that
		// returns non-null wins.
		if (isVisible) {
			for (int i = 0; i < currentUiObjectSize; i++) {
				touchedObject = uiObjects[i].detectTouch(screenX, screenY, tileRow, tileColumn);
				if (touchedObject != null) {
					break;
				}
			}
		}

		return touchedObject;
	}

	@Override
	public void update(float delta) {
		for (int i = 0; i < currentUiObjectSize; i++) {
			uiObjects[i].update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		// Draws the background first, then the children in insertion order, so later children
		// appear over earlier ones.
		if (isVisible) {
			if (backgroundGraphic != null) {
				backgroundGraphic.draw(batch);
			}

			for (int i = 0; i < currentUiObjectSize; i++) {
				uiObjects[i].draw(batch, delta);
			}
		}
	}

	
}
