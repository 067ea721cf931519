package uiObject.menu.subMenu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.UiObjectHolder;

/**
 * Ribbon with the menu title centred on it. The size is fixed, so callers can centre it before the
 * title is known.
 */
public class TitleBar extends UiObjectHolder {
	public static final int WIDTH = 640, HEIGHT = 120;

	private LabelWrapper titleWrapper;

	public TitleBar(LordaTec game) {
		super(game, 0, 0, 1, WIDTH, HEIGHT);
		setupBackgroundGraphic(new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("title_bar"), 100, 100, 0, 0));

		titleWrapper = new LabelWrapper(game, game.getLabelManager().getLabel(true, 100, Color.WHITE, LabelManager.c_450d00), 0, 0);
		titleWrapper.setTextBounding(true, true);
		titleWrapper.setFlows(false, false, false, false);
		// room for the ribbon's ends
		titleWrapper.setSize(WIDTH - 200, HEIGHT - 30);
		addUiObject(titleWrapper, 100, 25);
	}

	public void setTitle(String title) {
		titleWrapper.setText(title);
		titleWrapper.setPosition(100, 25, spaceX, spaceY);
	}
}
