/*
 * Adds a title bar and a coin price row to ConfirmDialog. The message is moved up and made shorter
 * to leave room for the price. setMessage adds the title and price parts back after the parent
 * empties the panel.
 */
package uiObject.dialog;


import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.menu.subMenu.TitleBar;

/**
 * Confirm dialog for building or unlocking something: a title, the text and the coin price, with
 * confirm and cancel buttons that the caller adds after setMessage.
 */
public class ConstructConfirmDialog extends ConfirmDialog {
	private TitleBar titleBar;
	private GraphicItem coinGraphic;
	private LabelWrapper coinLabelWrap;

	public ConstructConfirmDialog(LordaTec game, int x, int y) {
		super(game, x, y);
		titleBar = new TitleBar(game);
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), 560, 0, 0);

		coinGraphic = new GraphicItem(game, 0, 160);
		coinGraphic.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_coin"));
		coinLabelWrap = new LabelWrapper(game, game.getLabelManager().getLabel(false, 100, LabelManager.defaultColor), 0, 180);

		// A higher and shorter message area leaves space for the price row at y 160 to 180.
		messageWra.setPosition(125, 280, 0, 0);
		messageWra.setSize(MENUWIDTH - 250, 250);
	}

	public void setTitle(String str) {
		titleBar.setTitle(str);
	}

	/**
	 * Price and coin icon centred together.
	 */
	public void setCoin(int num) {
		coinLabelWrap.getLabel().setText(Integer.toString(num));
		int gap = 20;
		// With a 60-wide label and an 80-wide icon, totalWidth is 160 and x = (950 - 160) / 2 =
		// 395, which puts the icon at 475.
		int totalWidth = coinLabelWrap.getWidth() + gap + coinGraphic.getWidth();
		int x = (int) ((MENUWIDTH - totalWidth) * 0.5f);
		coinLabelWrap.setPosition(x, coinLabelWrap.getPoY(), 0, 0);
		coinGraphic.setPosition(x + coinLabelWrap.getWidth() + gap, coinGraphic.getPoY(), 0, 0);
	}

	@Override
	public void setMessage(String str) {
		super.setMessage(str);
		// These must be added back here, because super.setMessage empties the panel.
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(coinLabelWrap);
		backgroundPanel.addUiObject(coinGraphic);
	}
}
