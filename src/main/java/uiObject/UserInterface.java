/*
 * Scene2d Actor that holds the game's loose UI objects and menus and moves, updates, draws and
 * hit-tests them. changePosition recomputes the stage offset from a target point and pushes it to
 * every object that is not world-anchored, then asks menus and the tween tool to adjust. updateUi
 * rebuilds fixed-size render and touch arrays from what is visible and updates those items. draw
 * and getTouchedObject then work from those arrays.
 */
package uiObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import java.util.LinkedList;

import service.LabelManager;

import tool.TouchAble;
import tool.TweenEffectTool;

import uiObject.item.ItemThing;
import uiObject.menu.Menu;

public class UserInterface extends Actor {
	/**
	 * The stage offset is recomputed by changePosition; the screen offset shifts the UI within the
	 * viewport.
	 */
	protected int xReferStage = 0, yReferStage = 0;
	protected int xReferScreen = 0, yReferScreen = 0;

	private TouchAble[] touchAbleObjects = null;
	private int currentRenderObjectSize = 0;
	private int touchAbleSize = 0;
	/**
	 * Fixed capacity of both arrays: visible objects plus visible menus must stay within 100 per
	 * rebuild.
	 */
	private int expectedSize = 100;
	private float delta = 0, accuTime = 0;
	private int fps = 0;

	private LordaTec game;
	private TweenEffectTool tweenEffectTool;

	private LinkedList<UiObject> objectList;
	private LinkedList<Menu> menuList;
	private UiObject[] renderObjects;

	private LabelManager labelManager;
	private ShadowLabel fpsLabel;

	public UserInterface(LordaTec game) {
		this.game = game;
		tweenEffectTool = game.getTweenEffectTool();
		objectList = new LinkedList<UiObject>();
		menuList = new LinkedList<Menu>();

		renderObjects = new UiObject[expectedSize];
		touchAbleObjects = new TouchAble[expectedSize];

		labelManager = game.getLabelManager();
		fpsLabel = labelManager.getLabel(true, 3);
	}

	public void changePosition(float targetX, float targetY) {
		// offset from the stage center to the ui's bottom-left corner
		xReferStage = (int) (targetX - 0.5f * GameSetting.uiViewportWidth + xReferScreen);
		// With targetX 400, a viewport width of 800 and xReferScreen 0, the x offset is 400 - 400
		// + 0 = 0; y follows the same rule.
		yReferStage = (int) (targetY - 0.5f * GameSetting.uiViewportHeight + yReferScreen);

		for (UiObject uiObject : objectList) {
			if (!uiObject.isLocationReferWorld) {
				uiObject.changePosition(xReferStage, yReferStage);
			}
		}

		for (Menu menu : menuList) {
			menu.adjustPosition();
		}
		tweenEffectTool.adjustPosition();
	}

	public int getXReferStage() {
		return xReferStage;
	}

	public int getYReferStage() {
		return yReferStage;
	}

	public void addUiObject(UiObject obj) {
		objectList.add(obj);
	}

	public void removeUiObject(UiObject obj) {
		objectList.remove(obj);
	}

	public void addMenu(Menu menu) {
		menuList.add(menu);
	}

	public void removeMenu(Menu menu) {
		menuList.remove(menu);
	}

	private void prepareRenderList() {
		currentRenderObjectSize = 0;
		touchAbleSize = 0;
		for (UiObject obj : objectList) {
			if (obj.isVisible()) {
				renderObjects[currentRenderObjectSize] = obj;
				currentRenderObjectSize++;

				touchAbleObjects[touchAbleSize] = obj;
				touchAbleSize++;
			}
		}

		// menus are added last so they are checked for touches first
		for (Menu obj : menuList) {
			if (obj.isVisible()) {
				touchAbleObjects[touchAbleSize] = obj;
				touchAbleSize++;
			}
		}
	}

	public TouchAble getTouchedObject(int xReferUi, int yReferUi) {
		TouchAble tempObject = null;

		// Walks backward, so menus and later-added objects are asked before earlier ones.
		for (int i = touchAbleSize - 1; i >= 0; i--) {
			tempObject = touchAbleObjects[i].detectTouch(xReferUi, yReferUi, 0, 0);

			if (tempObject != null) {
				break;
			}
		}

		return tempObject;
	}

	public void updateUi(float delta) {
		// update all the visible elements
		prepareRenderList();

		// The arrays were just rebuilt, so draw and getTouchedObject see the visibility from the
		// last updateUi call.
		for (UiObject obj : objectList) {
			if (obj.isVisible()) {
				obj.update(delta);
			}
		}

		for (Menu obj : menuList) {
			if (obj.isVisible()) {
				obj.update(delta);
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// draw the visible ui objects and the dragged item
		delta = Gdx.graphics.getDeltaTime();

		// Clamps the frame time, so a 0.5 s stall advances animations by only 0.1 s.
		if (delta > 0.1f) {
			delta = 0.1f;
		}

		for (int i = 0; i < currentRenderObjectSize; i++) {
			renderObjects[i].draw(batch, delta);
		}

		// The dragged item is drawn after everything else so it appears on top.
		ItemThing dragItem = game.getGameSystemDataHolder().getCurrentDragItem();
		if (dragItem != null) {
			dragItem.draw(batch, parentAlpha);
		}
	}
}
