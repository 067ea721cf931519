/*
 * Lists the four ticket items with the player's count of each, refreshed every time the menu
 * opens, and links to the shop's decoration list. The count labels are made in the constructor.
 * The ticket images are taken from the item pool on the first open and kept afterwards, so later
 * opens only rewrite the counts.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The vouchers (the train's and orders' reward tickets, ticket-01 to ticket-04) the player holds,
 * opened from the HUD from level 17. They pay for the shop's ticket decorations: the button opens
 * the shop on its decoration list.
 */
public class VoucherMenu extends GeneralMenu {

	public static final int MENUWIDTH = 950, MENUHEIGHT = 720;
	/**
	 * The order of the ids sets the column: each ticket sits 170 px right of the one before.
	 */
	public static final String[] ticketIds = { "ticket-01", "ticket-02", "ticket-03", "ticket-04" };

	/**
	 * Filled on the first open, not in the constructor; null until then.
	 */
	private NonDragableItem[] tickets;
	private LabelWrapper[] amountLabels;

	public VoucherMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.voucher.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 160, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));
		tickets = new NonDragableItem[ticketIds.length];
		amountLabels = new LabelWrapper[ticketIds.length];
		for (int i = 0; i < ticketIds.length; i++) {
			amountLabels[i] = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE), 0, 0);
			// The labels sit at x 170, 340, 510 and 680, 30 px right of their ticket images.
			backgroundPanel.addUiObject(amountLabels[i], 170 + i * 170, 250);
		}

		final LabelButton shopButton = LabelButton.createBt(game, 320, 100, LabelButton.GREEN);
		shopButton.setLabelText(game.getResourceBundleHandler().getString("ui.voucher.use"));
		shopButton.addTouchHandler(new CombinedButton.ComEventHandler(game, shopButton) {
			@Override
			public void click() {
				closeByButton();
				game.getUiCreater().getShopMenu().open();
				// Called after open, so list 4 is the list left showing.
				game.getUiCreater().getShopMenu().selectList(4);
			}
		});
		backgroundPanel.addUiObject(shopButton, (MENUWIDTH - 320) / 2, 40);
		addActor(backgroundPanel);
	}

	@Override
	public void open() {
		for (int i = 0; i < ticketIds.length; i++) {
			// Created on the first open only; later opens reuse the same items.
			if (tickets[i] == null) {
				tickets[i] = game.getItemPool().getNonDragableItem(
						game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(ticketIds[i]), 0, 0, ticketIds[i]);
				tickets[i].setFixScaleSize(120, 120);
				tickets[i].setInforType(0);
				backgroundPanel.addUiObject(tickets[i], 140 + i * 170, 320);
			}
			// A negative count shows as "x 0".
			int amount = Math.max(0, game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(ticketIds[i]));
			amountLabels[i].setText("x " + amount);
		}
		super.open();
	}
}
