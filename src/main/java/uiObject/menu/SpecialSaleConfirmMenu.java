/*
 * Holds the offer passed to openWithData and, on confirm, runs buy. buy checks coins first and
 * then storage room. Only when both pass does it take the price, store the goods, queue the
 * headline action, raise the headline count, play the fly-in animation and close. A failed check
 * shows a warning and leaves the dialog open with nothing changed. openWithData must run before a
 * confirm, since buy reads the item and values it stores.
 */
package uiObject.menu;

import lordaTec.LordaTec;

import service.PlayerInformationHolder;

import uiObject.LabelButton;
import uiObject.dialog.ConfirmDialog;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;

/**
 * Confirms buying the newspaper's headline offer: quantity of an item for a price in coins. The
 * goods go to storage (consume-headline) and the headline counts as bought.
 */
public class SpecialSaleConfirmMenu extends ConfirmDialog {

	private String itemId;
	private int quantity, price;
	private NonDragableItem item;

	public SpecialSaleConfirmMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		confirmButton.addTouchHandler(new CombinedButton.ComEventHandler(game, confirmButton) {
			@Override
			public void click() {
				buy();
			}
		});
	}

	public void openWithData(String itemId, int quantity, int price) {
		this.itemId = itemId;
		this.quantity = quantity;
		this.price = price;
		setMessage(game.getResourceBundleHandler().getString("ui.newspaper.headlineConfirm") + " " + price);
		// The picture from the previous opening goes back to the pool before a new one is taken,
		// so repeated openings reuse pooled items.
		if (item != null) {
			game.getItemPool().recycleNonDragableItem(item);
		}
		item = game.getItemPool().getNonDragableItem(game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId), 0, 0, itemId);
		item.setFixScaleSize(140, 140);
		item.setValue(quantity);
		// (MENUWIDTH - 140) / 2 centres the 140-wide picture across the dialog.
		item.setPosition((MENUWIDTH - 140) / 2, 160, 0, 0);
		addUiObject(item);
		LabelButton cancel = getCancelButton();
		addCancelButton(cancel);
		addConfirmButton(getConfirmButton());
		open();
	}

	private void buy() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if (!playerInformationHolder.isMoneyMoreThan(price)) {
			game.getUiCreater().getTopLayer().showWarningMessage("notEnough.coin", "");
			return;
		}
		if (playerInformationHolder.isStorageFull(itemId, quantity)) {
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "");
			return;
		}
		playerInformationHolder.adjustMoney(-price);
		playerInformationHolder.addItemAmount(itemId, quantity, true);
		game.getActionHandler().insertConsumeHeadLineAction(itemId, quantity);
		playerInformationHolder.setHeadLineCount(playerInformationHolder.getHeadLineCount() + 1);
		// Centre of the dialog on screen: its corner plus half its size, scaled as the dialog is
		// drawn, so the goods fly out from the middle.
		int x = (int) (xReferScreen + MENUWIDTH * 0.5f * getScaleX());
		int y = (int) (yReferScreen + MENUHEIGHT * 0.5f * getScaleY());
		game.getTweenEffectTool().addProductionAnimationUI(item.getGraphicNo(), x, y, itemId, quantity);
		closeByButton();
	}
}
