/*
 * Shows one prize item and a fixed message, with two ways out: confirm only closes, and the wheel
 * button closes and then opens WheelFortuneMenu. openWithItem swaps in a fresh pooled item on each
 * call and returns the previous one to the pool, so at most one prize image is on the panel.
 */
package uiObject.menu;

import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * What an opened treasure chest held, with the way on to the wheel of fortune: the prize is shown
 * (it is already given by the chest) and the second button opens WheelFortuneMenu.
 */
public class TreasureCombinedMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1280, MENUHEIGHT = 800;

	/**
	 * Null until the first openWithItem; it then holds the prize image on show.
	 */
	private NonDragableItem item;
	private LabelWrapper messageLabel;

	public TreasureCombinedMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		adjustPosition();

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, 950, 650);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.treasure.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 200, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 270, MENUHEIGHT - 200));
		messageLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		// Its text is set in openWithItem.
		backgroundPanel.addUiObject(messageLabel, 250, 260);

		final LabelButton okButton = LabelButton.createBt(game, 300, 100, LabelButton.GREEN);
		okButton.setLabelText(game.getResourceBundleHandler().getString("normalPhase.confirm"));
		okButton.addTouchHandler(new CombinedButton.ComEventHandler(game, okButton) {
			@Override
			public void click() {
				closeByButton();
			}
		});
		// Confirm sits right of centre at x 660, and the wheel button left of centre at x 320.
		backgroundPanel.addUiObject(okButton, MENUWIDTH / 2 + 20, 100);
		final LabelButton wheelButton = LabelButton.createBt(game, 300, 100, LabelButton.YELLOW);
		wheelButton.setLabelText(game.getResourceBundleHandler().getString("ui.wheel.title"));
		wheelButton.addTouchHandler(new CombinedButton.ComEventHandler(game, wheelButton) {
			@Override
			public void click() {
				closeByButton(); // the wheel lies beneath this menu
				game.getUiCreater().getWheelFortuneMenu().open();
			}
		});
		backgroundPanel.addUiObject(wheelButton, MENUWIDTH / 2 - 320, 100);
		addActor(backgroundPanel);
	}

	/**
	 * Shows the prize itemId x quantity of a treasure.
	 */
	public void openWithItem(String itemId, int quantity) {
		if (item != null) {
			// The old item leaves the panel before it goes back to the pool, so it is not drawn
			// while reused elsewhere.
			backgroundPanel.removeUiObject(item);
			game.getItemPool().recycleNonDragableItem(item);
		}
		item = game.getItemPool().getNonDragableItem(
				game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId), 0, 0, itemId);
		item.setFixScaleSize(180, 180);
		// The badge shows the prize quantity.
		item.setValue(quantity);
		// Centred across the panel: (1280 - 180) / 2 = 550.
		backgroundPanel.addUiObject(item, (MENUWIDTH - 180) / 2, 330);
		messageLabel.setText(game.getResourceBundleHandler().getString("ui.treasure.body"));
		open();
	}
}
