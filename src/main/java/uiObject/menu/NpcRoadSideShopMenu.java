/*
 * Builds a fixed grid of eight sale slots once, refills them from the player's daily offers each
 * time setDailyStore runs, and turns a slot tap into a purchase through buy. A purchase checks
 * coins and storage, then changes money and items locally, queues the consume action and marks the
 * offer consumed, so the same slot redraws as sold and refuses a second buy. The close listener
 * fires at most once per assignment, because close clears it before calling it.
 */
package uiObject.menu;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.DailyStoreItemData;

import service.PlayerInformationHolder;

import tutorial.CallbackAction;

import uiObject.UIUtil;
import uiObject.menu.subMenu.TitleBar;

/**
 * The daily store of the NPC farm ("default-npc-peter"): the day's offers of
 * PlayerInformationHolder.getDailyStoreItems, each bought once a day for coins
 * (consume-dailystore). Opened when the NPC farm is entered.
 */
public class NpcRoadSideShopMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1200, MENUHEIGHT = 720;
	/**
	 * Eight slots fill two rows of four; offers beyond the eighth are not shown.
	 */
	private static final int SLOTWIDTH = 230, SLOTHEIGHT = 200, MAXSLOTNUM = 8;

	private Panel slotPanel;
	private DailyStoreSlot[] slots;
	private CallbackAction closeListener;

	public NpcRoadSideShopMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.dailyStore.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));
		addActor(backgroundPanel);

		slotPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		addActor(slotPanel);
		slots = new DailyStoreSlot[MAXSLOTNUM];
		for (int i = 0; i < MAXSLOTNUM; i++) {
			slots[i] = new DailyStoreSlot();
			// Slot i sits in column i % 4 and row i / 4, with rows going down from MENUHEIGHT -
			// 380; e.g. slot 5 is at x = 100 + 1 * 250 = 350, y = 720 - 380 - 220 = 120.
			slotPanel.addUiObject(slots[i], 100 + (i % 4) * (SLOTWIDTH + 20), MENUHEIGHT - 380 - (i / 4) * (SLOTHEIGHT + 20));
		}
	}

	/**
	 * Shows the day's offers and opens the store.
	 */
	public void setDailyStore() {
		DailyStoreItemData[] items = game.getGameSystemDataHolder().getPlayerInformationHolder().getDailyStoreItems();
		for (int i = 0; i < MAXSLOTNUM; i++) {
			// A null offer array, or fewer offers than slots, gives the remaining slots null data,
			// which hides them.
			slots[i].setData(items != null && i < items.length ? items[i] : null);
		}
		open();
	}

	public void setCloseListener(CallbackAction closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public void close() {
		super.close();
		if (closeListener != null) {
			// The listener is cleared before it runs, so a callback that closes this menu again,
			// or any later close, does not fire it a second time.
			CallbackAction listener = closeListener;
			closeListener = null;
			listener.callback();
		}
	}

	private void buy(DailyStoreSlot slot) {
		DailyStoreItemData data = slot.data;
		// Hidden slots and offers already bought do nothing, so repeated taps cannot buy the same
		// offer twice.
		if (data == null || data.is_consumed == 1) return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if (!playerInformationHolder.isMoneyMoreThan(data.price)) {
			game.getUiCreater().getTopLayer().showWarningMessage("notEnough.coin", "");
			return;
		}
		if (playerInformationHolder.isStorageFull(data.item_id, data.quantity)) {
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "");
			return;
		}
		// Coins and items change only after both checks pass; the consume action carries the
		// offer's position, and is_consumed is set locally so the slot redraws faded with the sold
		// label without waiting for new data.
		playerInformationHolder.adjustMoney(-data.price);
		playerInformationHolder.addItemAmount(data.item_id, data.quantity, true);
		game.getActionHandler().insertConsumeDailystoreAction(data.position);
		data.is_consumed = 1;
		// Screen position of the slot's middle: the menu's screen origin plus the slot's local
		// middle times the menu scale, so the flying goods start on the tapped slot at any screen
		// size.
		int x = (int) (xReferScreen + (slot.getPoX() + SLOTWIDTH * 0.5f) * getScaleX());
		int y = (int) (yReferScreen + (slot.getPoY() + SLOTHEIGHT * 0.5f) * getScaleY());
		game.getTweenEffectTool().addProductionAnimationUI(slot.item.getGraphicNo(), x, y, data.item_id, data.quantity);
		slot.setData(data);
	}

	/**
	 * One offer: goods, price, and whether it is bought already.
	 */
	private class DailyStoreSlot extends SaleSlot {
		private DailyStoreItemData data;

		public DailyStoreSlot() {
			super(NpcRoadSideShopMenu.this.game, SLOTWIDTH, SLOTHEIGHT);
		}

		@Override
		protected void click() {
			buy(this);
		}

		public void setData(DailyStoreItemData data) {
			this.data = data;
			setIsVisible(data != null);
			if (data == null) return;
			int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(data.item_id);
			item.resetItem(graphicNo, 60, 60, data.item_id);
			item.setFixScaleSize(110, 110);
			setUiObjectPosition(item, 60, 60);
			item.setValue(data.quantity);
			// Bought offers stay visible at 40% opacity rather than being hidden.
			item.setAlpha(data.is_consumed == 1 ? 0.4f : 1f);
			priceLabel.setText("" + data.price);
			stateLabel.setText(data.is_consumed == 1 ? game.getResourceBundleHandler().getString("ui.roadSideShop.sold") : "");
		}
	}
}
