/*
 * Runs one shop window that shows either the player's own market or a visited friend's, switched
 * by isOwnMarket, with slots paged eight at a time. Slot objects are made on demand up to the
 * capacity from updateScrollerPanel and then reused; updateSellSlot places each sale order into
 * the slot at its position, and showPage re-adds only the current page's slots to slotPanel. Taps
 * go from SlotHolder.click to touchSlot, which opens a sell or delete menu, collects a sold slot,
 * or buys a friend's offer through buySaleOrder. The close listener is skipped once when the shop
 * closes to open one of its sub-menus.
 */
package uiObject.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.FacebookData;
import calnoNia.building.dataHolder.SaleOrder;

import java.util.LinkedList;

import service.PlayerInformationHolder;

import tutorial.CallbackAction;

import uiObject.LabelButton;
import uiObject.UIUtil;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.FacebookPhoto;
import uiObject.menu.subMenu.TitleBar;

/**
 * The road-side shop on screen, the player's own or a friend's. Own shop: an empty slot opens
 * RoadSideShopSellMenu, a slot on sale opens DeleteSaleMenu, a sold slot (code != 0 in the market
 * data) pays its coins (collect-transition); one more slot can be bought with diamonds
 * (upgrade-market-slot). Friend's shop: a tap on a slot on sale buys it (complete-transition); the
 * coins are paid at once, and GameManager.handleSaleOrderResponse delivers the goods or refunds
 * them when the server answers. The row of photos visits friends' shops.
 */
public class RoadSideShopMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1200, MENUHEIGHT = 720;
	/**
	 * Eight slots per page in two rows of four; at most six friend photos.
	 */
	private static final int SLOTPERPAGE = 8, SLOTWIDTH = 230, SLOTHEIGHT = 200, MAXFRIENDNUM = 6;
	/**
	 * Diamond price of one more slot, also shown on the upgrade button.
	 */
	private static final int UPGRADESLOTDIAMOND = 10;

	private boolean isOwnMarket = true;
	private int capacity = 0;
	/**
	 * Zero-based page index, held between 0 and the last page by showPage.
	 */
	private int page = 0;
	/**
	 * Grows with capacity and never shrinks; the slot at index i has position i.
	 */
	private Array<SlotHolder> slots;
	private LinkedList<SaleOrder> saleOrders;
	private Panel slotPanel, friendPanel;
	private TitleBar titleBar;
	private LabelButton upgradeButton, prePageButton, nextPageButton;
	private FacebookPhoto[] friendPhotos;
	private CallbackAction closeListener;
	// set while the shop closes for its sell or delete menu, which keeps the close listener
	private boolean isSubMenuOpening = false;

	public RoadSideShopMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.roadSideShop.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		prePageButton = LabelButton.createBt(game, 80, 100, LabelButton.YELLOW);
		prePageButton.setLabelText("<");
		prePageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, prePageButton) {
			@Override
			public void click() {
				showPage(page - 1);
			}
		});
		backgroundPanel.addUiObject(prePageButton, 20, MENUHEIGHT / 2 - 50);
		nextPageButton = LabelButton.createBt(game, 80, 100, LabelButton.YELLOW);
		nextPageButton.setLabelText(">");
		nextPageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, nextPageButton) {
			@Override
			public void click() {
				showPage(page + 1);
			}
		});
		backgroundPanel.addUiObject(nextPageButton, MENUWIDTH - 100, MENUHEIGHT / 2 - 50);

		upgradeButton = LabelButton.createBt(game, 300, 80, LabelButton.GREEN);
		upgradeButton.setLabelText(game.getResourceBundleHandler().getString("ui.roadSideShop.addSlot") + " " + UPGRADESLOTDIAMOND);
		upgradeButton.addTouchHandler(new CombinedButton.ComEventHandler(game, upgradeButton) {
			@Override
			public void click() {
				upgradeSlot();
			}
		});
		backgroundPanel.addUiObject(upgradeButton, MENUWIDTH - 360, 20);
		addActor(backgroundPanel);

		slotPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		addActor(slotPanel);
		friendPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		addActor(friendPanel);

		slots = new Array<SlotHolder>(16);
		saleOrders = new LinkedList<SaleOrder>();
		friendPhotos = new FacebookPhoto[MAXFRIENDNUM];
		for (int i = 0; i < MAXFRIENDNUM; i++) {
			// Photos start hidden and show only once showFriends fills them with a friend.
			final FacebookPhoto photo = new FacebookPhoto(game, 0, 0, 6, 110, 110, true);
			photo.setIsButton(true);
			photo.setCanTransform(true);
			photo.setIsVisible(false);
			photo.addTouchHandler(new CombinedButton.ComEventHandler(game, photo) {
				@Override
				public void click() {
					game.getUiCreater().getGrayLayer().close();
					// The gray layer is closed before switching to the friend's world.
					game.visitFriendWorld(photo.getUserId(), photo.getFarmName(), photo.getUserLevel(), photo.getFBID());
				}
			});
			friendPhotos[i] = photo;
			friendPanel.addUiObject(photo, 60 + i * 130, 10);
		}
	}

	public void setIsOwnMarket(boolean isOwnMarket) {
		// Switching owner empties every slot and returns to page 0; setting the same value leaves
		// the slots as they are.
		if (this.isOwnMarket != isOwnMarket) {
			this.isOwnMarket = isOwnMarket;
			clearSellSlot();
		}
	}

	public boolean isOwnMarket() {
		return isOwnMarket;
	}

	public void setCloseListener(CallbackAction closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * The market's slot number, from each market data.
	 */
	public void updateScrollerPanel(int capacity) {
		this.capacity = capacity;
		// Only adds slots; a smaller capacity keeps the extra SlotHolders, but showPage stops
		// placing them.
		while (slots.size < capacity) {
			slots.add(new SlotHolder(slots.size));
		}
		// Redraws the current page, which showPage clamps if the page count changed.
		showPage(page);
	}

	/**
	 * The market data of the shop on screen.
	 */
	public void updateSellSlot(LinkedList<SaleOrder> saleOrders) {
		this.saleOrders = saleOrders;
		// Every slot is cleared first so slots with no order in the new data show as empty; orders
		// with a position outside the made slots are skipped.
		for (SlotHolder slot : slots) {
			slot.setSaleOrder(null);
		}
		for (SaleOrder saleOrder : saleOrders) {
			if (saleOrder.position >= 0 && saleOrder.position < slots.size) {
				slots.get(saleOrder.position).setSaleOrder(saleOrder);
			}
		}
	}

	/**
	 * Empties every slot, e.g. when the shop on screen changes owner.
	 */
	public void clearSellSlot() {
		for (SlotHolder slot : slots) {
			slot.setSaleOrder(null);
		}
		page = 0;
	}

	/**
	 * After the first market data of a world: the own shop tells of goods sold meanwhile.
	 */
	public void serverBuyCheck() {
		if (!isOwnMarket) return;
		for (SaleOrder saleOrder : saleOrders) {
			// At most one message, however many orders were sold.
			if (saleOrder.code != 0) {
				game.getUiCreater().getTopLayer().showWarningMessage("itemSoldInShop", "");
				return;
			}
		}
	}

	/**
	 * Friends with a farm, whose shops the row of photos visits.
	 */
	public void friendWorldsDataCallback(final LinkedList<FacebookData> facebookFriends) {
		// comes from a network thread
		Gdx.app.postRunnable(new Runnable() {
			// postRunnable runs showFriends on the libGDX render thread in a coming frame, where
			// the UI objects may be changed.
			@Override
			public void run() {
				showFriends(facebookFriends);
			}
		});
	}

	private void showFriends(LinkedList<FacebookData> facebookFriends) {
		int k = 0;
		// The list is walked under its own lock, since it is handed over from another thread.
		synchronized (facebookFriends) {
			for (FacebookData data : facebookFriends) {
				if (k >= MAXFRIENDNUM) break;
				// Friends without a user id are skipped and do not use up one of the six photos.
				if (data.get_user_id() == null || data.get_user_id().equals("")) continue;
				friendPhotos[k].setFacebookData(data);
				friendPhotos[k].resetWithNewData(data.get_user_id(), data.get_user_level(), data.get_user_world_name(), data.get_facebook_id());
				friendPhotos[k].resetUserDataUI();
				game.getGameManager().getFBPhotoManager().getFBPhoto(friendPhotos[k]);
				friendPhotos[k].setIsVisible(true);
				k++;
			}
		}
		// Photos past the last friend are hidden, so a list shorter than last time leaves no stale
		// photos.
		for (; k < MAXFRIENDNUM; k++) {
			friendPhotos[k].setIsVisible(false);
		}
	}

	/**
	 * Where the slot at position shows on the screen (its middle), e.g. for the flight of bought
	 * goods. A slot off the current page gives the menu's middle.
	 */
	public int getHolderPoXReferScreen(int position) {
		// Position 10 is on page 10 / 8 = 1; it gets its own screen spot only while page 1 is
		// shown, since slots of other pages are not placed.
		if (position >= 0 && position < slots.size && position / SLOTPERPAGE == page) {
			SlotHolder slot = slots.get(position);
			return (int) (xReferScreen + (slot.getPoX() + SLOTWIDTH * 0.5f) * getScaleX());
		}
		return (int) (xReferScreen + MENUWIDTH * 0.5f * getScaleX());
	}

	public int getHolderPoYReferScreen(int position) {
		if (position >= 0 && position < slots.size && position / SLOTPERPAGE == page) {
			SlotHolder slot = slots.get(position);
			return (int) (yReferScreen + (slot.getPoY() + SLOTHEIGHT * 0.5f) * getScaleY());
		}
		return (int) (yReferScreen + MENUHEIGHT * 0.5f * getScaleY());
	}

	@Override
	public void open() {
		if (isOwnMarket) {
			titleBar.setTitle(game.getResourceBundleHandler().getString("ui.roadSideShop.title"));
		} else {
			titleBar.setTitle(game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendFarmName());
		}
		upgradeButton.setIsVisible(isOwnMarket);
		// The friend row, like the upgrade button, shows only in the player's own shop.
		friendPanel.setVisible(isOwnMarket);
		showPage(page);
		super.open();
	}

	@Override
	public void close() {
		super.close();
		// A close made for a sub-menu clears the flag and keeps the listener for the later real
		// close.
		if (isSubMenuOpening) {
			isSubMenuOpening = false;
		} else if (closeListener != null) {
			CallbackAction listener = closeListener;
			closeListener = null;
			listener.callback();
		}
	}

	private void showPage(int newPage) {
		// The page count is the capacity divided by eight rounded up, at least 1; e.g. capacity 9
		// gives 2 pages and capacity 0 gives 1. The requested page is clamped to that range, so
		// the arrow buttons cannot leave it.
		int pageNum = Math.max(1, (capacity + SLOTPERPAGE - 1) / SLOTPERPAGE);
		page = Math.max(0, Math.min(pageNum - 1, newPage));
		prePageButton.setIsVisible(page > 0);
		nextPageButton.setIsVisible(page < pageNum - 1);
		// The panel is emptied and only this page's slots re-added, so slots of other pages are
		// neither drawn nor touched.
		slotPanel.makeItEmpty();
		for (int i = page * SLOTPERPAGE; i < capacity && i < (page + 1) * SLOTPERPAGE; i++) {
			int k = i - page * SLOTPERPAGE;
			// k is the slot's index on the page: column k % 4, row k / 4.
			slotPanel.addUiObject(slots.get(i), 120 + (k % 4) * (SLOTWIDTH + 20), MENUHEIGHT - 380 - (k / 4) * (SLOTHEIGHT + 20));
		}
	}

	private void upgradeSlot() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if (playerInformationHolder.getDiamondNum() < UPGRADESLOTDIAMOND) {
			game.getUiCreater().getGrayLayer().close();
			game.getUiCreater().getDiamondMenu().open();
			return;
		}
		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.adjustDiamond(-UPGRADESLOTDIAMOND);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getActionHandler().insertUpgradeMarketSlot(GameSetting.user_id + "" + System.currentTimeMillis(), GameSetting.user_id);
		// Capacity grows by one locally right after the diamonds are taken, and the view jumps to
		// the page that holds the new slot; e.g. going from 8 to 9 slots, showPage((9 - 1) / 8)
		// shows page 1.
		updateScrollerPanel(capacity + 1);
		showPage((capacity - 1) / SLOTPERPAGE);
	}

	private void touchSlot(SlotHolder slot) {
		SaleOrder saleOrder = slot.saleOrder;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if (isOwnMarket) {
			if (saleOrder == null) {
				// The flag is set before the sub-menu opens, because this shop closes for it and
				// close must then keep the listener.
				isSubMenuOpening = true;
				game.getUiCreater().getRoadSideShopSellMenu().openWithPosition(slot.position);
			} else if (saleOrder.code == 0) {
				isSubMenuOpening = true;
				game.getUiCreater().getDeleteSaleMenu().openWithSaleOrder(saleOrder);
			} else {
				// sold: the coins fly to the HUD and are credited there
				game.getActionHandler().insertCollectTransitionAction(saleOrder);
				// The coin flight starts at the slot's screen middle; the order is then dropped
				// from the list and the slot shown empty.
				game.getTweenEffectTool().addCoinAnimationUI(getHolderPoXReferScreen(slot.position), getHolderPoYReferScreen(slot.position), saleOrder.price);
				saleOrders.remove(saleOrder);
				slot.setSaleOrder(null);
				game.getGameManager().getOwnRSSJedisManager().tryTurnOnOrOff();
			}
		} else if (saleOrder != null && saleOrder.code == 0) {
			if (!playerInformationHolder.isMoneyMoreThan(saleOrder.price)) {
				game.getUiCreater().getTopLayer().showWarningMessage("notEnough.coin", "");
				return;
			}
			// Storage is checked for this order plus the goods already bought but not yet
			// delivered, which still wait for the server.
			if (playerInformationHolder.isStorageFull(saleOrder.item_id, saleOrder.quantity + game.getGameManager().getBufferItemNum())) {
				game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "");
				return;
			}
			buySaleOrder(game, saleOrder, GameSetting.user_id);
			// Marked sold locally so the slot shows sold and a second tap does nothing while the
			// server answers.
			saleOrder.code = 1;
			slot.setSaleOrder(saleOrder);
		}
	}

	/**
	 * Pays for another player's sale and waits for the server (complete-transition); the answer
	 * is handled by GameManager.handleSaleOrderResponse. Also used by the newspaper.
	 */
	public static void buySaleOrder(LordaTec game, SaleOrder saleOrder, String buyerUserId) {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// The request and the pending list get a copy with code 0, so marking the shown order sold
		// afterwards does not change what was sent.
		SaleOrder broughtOrder = new SaleOrder();
		broughtOrder.market_transition_id = saleOrder.market_transition_id;
		broughtOrder.market_id = saleOrder.market_id;
		broughtOrder.seller_user_id = saleOrder.seller_user_id;
		broughtOrder.item_id = saleOrder.item_id;
		broughtOrder.quantity = saleOrder.quantity;
		broughtOrder.price = saleOrder.price;
		broughtOrder.position = saleOrder.position;
		broughtOrder.code = 0;
		playerInformationHolder.adjustMoney(-saleOrder.price);
		game.getActionHandler().insertCompleteTransitionAction(broughtOrder, buyerUserId);
		// Kept in the player's bought orders and added to the buffer count that the storage check
		// in touchSlot includes.
		playerInformationHolder.getBroughtSaleOrders().add(broughtOrder);
		game.getGameManager().addBufferItemNum(broughtOrder.quantity);
	}

	/**
	 * Empties the page and clears each slot's order; the SlotHolders themselves stay for reuse.
	 */
	public void dispose() {
		slotPanel.makeItEmpty();
		for (SlotHolder slot : slots) {
			slot.setSaleOrder(null);
		}
	}

	/**
	 * One slot: the goods, their price, and whether they are sold.
	 */
	private class SlotHolder extends SaleSlot {
		private final int position;
		private SaleOrder saleOrder;

		public SlotHolder(int position) {
			super(RoadSideShopMenu.this.game, SLOTWIDTH, SLOTHEIGHT);
			this.position = position;
			setSaleOrder(null);
		}

		@Override
		protected void click() {
			touchSlot(this);
		}

		public void setSaleOrder(SaleOrder saleOrder) {
			this.saleOrder = saleOrder;
			if (saleOrder == null) {
				item.setIsVisible(false);
				coinIcon.setIsVisible(false);
				priceLabel.setText("");
				// An empty slot says empty only in the own shop; in a friend's shop it stays
				// blank.
				stateLabel.setText(isOwnMarket ? game.getResourceBundleHandler().getString("ui.roadSideShop.empty") : "");
				return;
			}
			int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(saleOrder.item_id);
			item.resetItem(graphicNo, 60, 60, saleOrder.item_id);
			item.setFixScaleSize(110, 110);
			setUiObjectPosition(item, 60, 60);
			item.setValue(saleOrder.quantity);
			item.setIsVisible(true);
			coinIcon.setIsVisible(true);
			priceLabel.setText("" + saleOrder.price);
			// Any nonzero code shows the sold label.
			stateLabel.setText(saleOrder.code != 0 ? game.getResourceBundleHandler().getString("ui.roadSideShop.sold") : "");
		}
	}
}
