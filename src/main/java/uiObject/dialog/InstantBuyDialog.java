/*
 * Holds up to six missing items and the diamond price of buying them all at once. Either
 * setNeededItems overload empties the previous list, and layoutItems then places the icons in a
 * centred row and puts the summed price on the diamond button. confirmInstanBuyAction works from
 * the neededItems list and the totalDiamond field left by the last layout, so setNeededItems must
 * run before it.
 */
package uiObject.dialog;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import java.util.LinkedList;

import service.PlayerInformationHolder;
import service.WorldInformationHolder;

import uiObject.TransUiObjectHolder;
import uiObject.UiObjectHolder;
import uiObject.item.ItemThing;
import uiObject.menu.subMenu.CombinedButton;

/**
 * "Buy the missing items with diamonds": shows the missing items (each with the amount short) and
 * a diamond button with the total price. The caller puts its handler on that button and calls
 * confirmInstanBuyAction, which pays and adds the items.
 */
public class InstantBuyDialog extends ConfirmDialog {
	/**
	 * MAX_ITEMS caps how many items are listed and priced. ITEM_SPACE is the width of one icon
	 * slot, so six items fill a 900-unit row.
	 */
	private static final int MAX_ITEMS = 6, ITEM_SPACE = 150;

	private UiObjectHolder itemHolder;
	private CombinedButton diamondConfirmButton;
	private LinkedList<ItemThing> neededItems;
	/**
	 * Rebuilt from zero by each layoutItems and read unchanged by confirmInstanBuyAction.
	 */
	private int totalDiamond = 0;

	public InstantBuyDialog(LordaTec game, int x, int y) {
		super(game, x, y);
		neededItems = new LinkedList<ItemThing>();
		itemHolder = new UiObjectHolder(game, 0, 200, MAX_ITEMS, MENUWIDTH, ITEM_SPACE);
		diamondConfirmButton = CombinedButton.createSpeedUpCombinedBt(game, 0);
		// Centres the button across the dialog width.
		diamondConfirmButton.setPosition((MENUWIDTH - diamondConfirmButton.getWidth()) * 0.5f, 40, 0, 0);
		messageWra.setPosition(125, 400, 0, 0);
		messageWra.setSize(MENUWIDTH - 250, 150);
	}

	public TransUiObjectHolder getDiamondConfirmButton() {
		// The button is handed out in its normal state, whatever state an earlier press left it
		// in.
		diamondConfirmButton.setState(TransUiObjectHolder.NORMAL_STATE);
		return diamondConfirmButton;
	}

	public void setNeededItems(LinkedList<ItemThing> items) {
		itemHolder.clear();
		neededItems.clear();
		for (ItemThing item : items) {
			// Items past the sixth are dropped without notice. With eight items, only the first
			// six are shown and priced.
			if (neededItems.size() < MAX_ITEMS) {
				neededItems.add(item);
			}
		}
		layoutItems();
	}

	public void setNeededItems(ItemThing item) {
		itemHolder.clear();
		neededItems.clear();
		neededItems.add(item);
		layoutItems();
	}

	private void layoutItems() {
		WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
		totalDiamond = 0;
		int n = neededItems.size();
		// Left edge of a centred row. With three items the row is 450 wide, so it starts at
		// (MENUWIDTH - 450) / 2.
		int x = (int) ((MENUWIDTH - n * ITEM_SPACE) * 0.5f);
		for (ItemThing item : neededItems) {
			// Unit diamond price times the amount short. A unit price of 2 with a value of 5 adds
			// 10.
			totalDiamond += worldInformationHolder.getInstantBuyDiamond(item.get_item_id()) * item.getValue();
			item.setSize(120, 120);
			// A 120-wide icon in a 150-wide slot, inset 15, leaves 15 on each side.
			itemHolder.addUiObject(item, x + 15, 15);
			x += ITEM_SPACE;
		}
		diamondConfirmButton.setDiamondNum(totalDiamond);

		backgroundPanel.addUiObject(itemHolder);
		backgroundPanel.addUiObject(diamondConfirmButton);
	}

	/**
	 * Pays the total in diamonds and adds the missing items; false (nothing changes) when the
	 * player has too few diamonds.
	 */
	public boolean confirmInstanBuyAction() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Payment comes before any item is credited, so a failed payment leaves the items and the
		// list untouched.
		if (!playerInformationHolder.instantBuy(totalDiamond)) {
			return false;
		}
		for (ItemThing item : neededItems) {
			playerInformationHolder.addItemAmount(item.get_item_id(), item.getValue(), false);
			// Gift cards are recorded through a separate action call. Each record id is the user
			// id joined to the current millisecond time.
			if (uiObject.menu.GiftMenu.GIFTCARDID.equals(item.get_item_id()))
				game.getActionHandler().insetInstantBuyGiftCard(GameSetting.user_id + "" + System.currentTimeMillis(), item.get_item_id(), item.getValue());
			else
				game.getActionHandler().insertInstantBuy(GameSetting.user_id + "" + System.currentTimeMillis(), item.get_item_id(), item.getValue());
		}
		// Emptying the list means a repeated confirm credits no items.
		neededItems.clear();
		return true;
	}
}
