/*
 * Keeps free lists of list icons and flying icons. get* takes the first free item and resets it to
 * the new id and place, or makes a new one when the list is empty. recycle* puts an item back.
 */
package uiObject.item;

import lordaTec.LordaTec;

import java.util.LinkedList;

/**
 * Free lists of reusable item icons, so lists and effects do not allocate a new item every time.
 */
public class ItemPool {
	private LordaTec game;
	private LinkedList<NonDragableItem> nonDragableItems;
	private LinkedList<AutoMoveItem> autoMoveItems;

	public ItemPool(LordaTec game) {
		this.game = game;
		nonDragableItems = new LinkedList<NonDragableItem>();
		autoMoveItems = new LinkedList<AutoMoveItem>();
	}

	public NonDragableItem getNonDragableItem(int graphicNo, int poX, int poY, String item_id) {
		NonDragableItem item;
		if (nonDragableItems.isEmpty()) {
			item = new NonDragableItem(game, poX, poY, graphicNo, item_id);
		} else {
			// A reused item takes the new graphic, position and id, and its amount is set back to
			// 0.
			item = nonDragableItems.removeFirst();
			item.resetItem(graphicNo, poX, poY, item_id);
		}
		// New and reused items alike show their amount and start with no menu, UI or scroller
		// parent, so nothing from an earlier list is carried over.
		item.setInforType(1);
		item.setMenuParent(null);
		item.setUiParent(null);
		item.setScrollerParent(null);
		return item;
	}

	public void recycleNonDragableItem(NonDragableItem item) {
		// The contains check keeps an item from being queued twice, which would let it be handed
		// to two users.
		if (!nonDragableItems.contains(item)) {
			// A pooled item stops pulsing so its next user starts still.
			item.setIsFocus(false);
			nonDragableItems.add(item);
		}
	}

	public AutoMoveItem getAutoMoveItem(int graphicNo, int poX, int poY, String item_id) {
		AutoMoveItem item;
		if (autoMoveItems.isEmpty()) {
			item = new AutoMoveItem(game, poX, poY, graphicNo, item_id);
		} else {
			item = autoMoveItems.removeFirst();
			item.resetItem(graphicNo, poX, poY, item_id);
		}
		// Flying icons keep their parent links; only resetItem runs on them.
		return item;
	}

	public void recycleAutoMoveItem(AutoMoveItem item) {
		if (!autoMoveItems.contains(item)) {
			autoMoveItems.add(item);
		}
	}

	/**
	 * Product icons stay where they are used (HUD), so they are made new.
	 */
	public ProductItem getProductItem(int graphicNo, int poX, int poY, String item_id) {
		return new ProductItem(game, poX, poY, graphicNo, item_id);
	}
}
