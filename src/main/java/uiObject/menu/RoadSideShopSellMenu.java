/*
 * Lets the player put goods from storage on sale in one slot of their road-side shop.
 * openWithPosition gathers the sellable items into a sorted list, preselects the first one and
 * shows its page of icons in a 4-by-3 grid. Selecting an item resets the quantity to 1 and the
 * price to the market price. The step buttons then move the quantity and price within their
 * limits. sell checks stock and diamonds, removes the goods locally, queues the sale and optional
 * advertisement actions, records the order and goes back to the shop menu. initialSetting must run
 * before the first openWithPosition, because it creates the selected icon, the labels and the ad
 * button that the other methods use.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.ItemDataHolder;
import calnoNia.building.dataHolder.SaleOrder;

import java.util.Map;

import service.LabelManager;
import service.PlayerInformationHolder;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * Puts goods from the storages on sale in one slot of the own road-side shop: pick the goods, the
 * quantity (up to MAXQUANTITY) and the price (up to the market price of the quantity), and
 * whether the sale goes into the newspaper. The advertisement is free once every FREEADINTERVAL
 * seconds after the last free one, otherwise it costs ADDIAMOND diamonds. Sends post-transition,
 * then post-transition-ad or instant-post-transition-ad.
 */
public class RoadSideShopSellMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1200, MENUHEIGHT = 760;
	/**
	 * ITEMPERPAGE matches the grid in showPage, which is 4 columns by 3 rows. MAXQUANTITY caps the
	 * quantity "+" button even when more stock exists.
	 */
	private static final int ITEMPERPAGE = 12, MAXQUANTITY = 10;
	/**
	 * The interval is in seconds, the unit isFreeAd gets by dividing currentTimeMillis by 1000.
	 */
	private static final long FREEADINTERVAL = 300;
	private static final int ADDIAMOND = 1;

	/**
	 * This is the shop slot being filled; sell copies it unchanged into SaleOrder.position.
	 */
	private int position;
	private int page = 0;
	private Array<String> itemIds;
	/**
	 * These are the pooled icons now in itemPanel; showPage returns them to the pool before
	 * building the next page.
	 */
	private Array<NonDragableItem> itemButtons;
	private Panel itemPanel;
	/**
	 * One pooled icon is reused for every selection: selectItem swaps its graphic and id in place,
	 * and hides it when nothing can be sold.
	 */
	private NonDragableItem selectedItem;
	private String selectedItemId;
	/**
	 * maxPrice is the market price times quantity, at least 1; price stays within 1..maxPrice.
	 */
	private int quantity, price, maxPrice;
	private boolean isAdvertise = false;
	private LabelWrapper quantityLabel, priceLabel;
	private LabelButton adButton;

	public RoadSideShopSellMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);
		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		addActor(backgroundPanel);
		// The item grid has its own panel so that showPage can empty it without touching the fixed
		// controls on backgroundPanel.
		itemPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		addActor(itemPanel);
		itemIds = new Array<String>();
		itemButtons = new Array<NonDragableItem>();
	}

	/**
	 * Builds the controls; called at game start once the item graphics are known.
	 */
	public void initialSetting() {
		backgroundPanel.makeItEmpty();
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.roadSideShop.sellTitle"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		// The step is relative to the current page, and showPage clamps the result, so "<" on page
		// 0 leaves the page at 0.
		addPageButton("<", -1, 40, 80);
		addPageButton(">", 1, 500, 80);

		selectedItem = game.getItemPool().getNonDragableItem(2000, 0, 0, "product-01-01");
		selectedItem.setFixScaleSize(140, 140);
		selectedItem.setInforType(0);
		backgroundPanel.addUiObject(selectedItem, 830, MENUHEIGHT - 330);

		quantityLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(quantityLabel, 860, MENUHEIGHT - 400);
		// true steps the quantity and false steps the price; the last argument is the direction.
		addStepButton("-", 730, MENUHEIGHT - 420, true, -1);
		addStepButton("+", 1010, MENUHEIGHT - 420, true, 1);

		priceLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(priceLabel, 860, MENUHEIGHT - 500);
		addStepButton("-", 730, MENUHEIGHT - 520, false, -1);
		addStepButton("+", 1010, MENUHEIGHT - 520, false, 1);

		adButton = LabelButton.createBt(game, 360, 80, LabelButton.YELLOW);
		adButton.addTouchHandler(new CombinedButton.ComEventHandler(game, adButton) {
			@Override
			public void click() {
				// The toggle only flips the flag and the label; diamonds are checked and charged
				// only in sell.
				isAdvertise = !isAdvertise;
				updateLabels();
			}
		});
		backgroundPanel.addUiObject(adButton, 720, 130);

		final LabelButton sellButton = LabelButton.createBt(game, 360, 90, LabelButton.GREEN);
		sellButton.setLabelText(game.getResourceBundleHandler().getString("ui.roadSideShop.sell"));
		sellButton.addTouchHandler(new CombinedButton.ComEventHandler(game, sellButton) {
			@Override
			public void click() {
				sell();
			}
		});
		backgroundPanel.addUiObject(sellButton, 720, 30);
	}

	private void addPageButton(String text, final int step, int x, int y) {
		final LabelButton button = LabelButton.createBt(game, 80, 80, LabelButton.YELLOW);
		button.setLabelText(text);
		button.addTouchHandler(new CombinedButton.ComEventHandler(game, button) {
			@Override
			public void click() {
				showPage(page + step);
			}
		});
		backgroundPanel.addUiObject(button, x, y);
	}

	private void addStepButton(String text, int x, int y, final boolean isQuantity, final int step) {
		final LabelButton button = LabelButton.createBt(game, 80, 80, LabelButton.YELLOW);
		button.setLabelText(text);
		button.addTouchHandler(new CombinedButton.ComEventHandler(game, button) {
			@Override
			public void click() {
				// While the list is empty there is no selection, so both kinds of step are
				// ignored.
				if (selectedItemId == null) return;
				if (isQuantity) {
					int amount = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(selectedItemId);
					// The upper bound is the smaller of MAXQUANTITY and the stock. With stock 3
					// and quantity 3, "+" gives min(3, 4) = 3; with quantity 1, "-" gives max(1,
					// 0) = 1. setQuantity also resets the price to the new maximum, so any earlier
					// price change is lost.
					setQuantity(Math.max(1, Math.min(Math.min(MAXQUANTITY, amount), quantity + step)));
				} else {
					// The price moves in tenths of the maximum, at least 1 per step. With maxPrice
					// 250, a price of 250 becomes 225 on "-"; with maxPrice 7 the step is 1.
					int priceStep = Math.max(1, maxPrice / 10);
					price = Math.max(1, Math.min(maxPrice, price + step * priceStep));
				}
				updateLabels();
			}
		});
		backgroundPanel.addUiObject(button, x, y);
	}

	/**
	 * Opens for the empty slot at position of the own shop.
	 */
	public void openWithPosition(int position) {
		this.position = position;
		// The ad choice does not carry over between openings; quantity and price are reset by
		// selectItem below.
		isAdvertise = false;
		itemIds.clear();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		for (Map.Entry<String, ItemDataHolder> entry : playerInformationHolder.getItemHash().entrySet()) {
			ItemDataHolder data = entry.getValue();
			// An item qualifies only with stock, a storage type from 0 to 2 and a positive market
			// price, so maxPrice is based on a real price.
			if (data.amount > 0 && data.storageType >= 0 && data.storageType <= 2
					&& game.getGameSystemDataHolder().getWorldInforHolder().getItemMarketPrice(entry.getKey()) > 0) {
				itemIds.add(entry.getKey());
			}
		}
		// Sorting by id keeps pages and the preselected first item in the same order on every
		// opening.
		itemIds.sort();
		selectItem(itemIds.size > 0 ? itemIds.get(0) : null);
		showPage(0);
		open();
	}

	private void showPage(int newPage) {
		// This computes the page count rounded up, at least 1, so an empty list still has page 0.
		// With 13 items, (13 + 11) / 12 = 2 pages, and a request for page 5 is clamped to 1.
		int pageNum = Math.max(1, (itemIds.size + ITEMPERPAGE - 1) / ITEMPERPAGE);
		page = Math.max(0, Math.min(pageNum - 1, newPage));
		for (NonDragableItem item : itemButtons) {
			game.getItemPool().recycleNonDragableItem(item);
		}
		itemButtons.clear();
		itemPanel.makeItEmpty();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// This loop covers only the slice for this page: with 13 items, page 1 holds index 12
		// alone.
		for (int i = page * ITEMPERPAGE; i < itemIds.size && i < (page + 1) * ITEMPERPAGE; i++) {
			int k = i - page * ITEMPERPAGE;
			final String itemId = itemIds.get(i);
			final NonDragableItem item = game.getItemPool().getNonDragableItem(playerInformationHolder.getItemGraphicNo(itemId), 0, 0, itemId);
			item.setFixScaleSize(100, 100);
			item.setValue(playerInformationHolder.getItemAmount(itemId));
			item.addTouchHandler(new tool.EventHandler() {
				@Override
				public boolean handleTouchDown(int pX, int pY) {
					// Claiming the touch down lets the selection happen on touch up.
					return true;
				}

				@Override
				public boolean handleTouchUp(int pX, int pY) {
					selectItem(itemId);
					return true;
				}
			});
			// k is the place on the page. For k = 5, the icon goes to column 1, row 1, at x = 220
			// and y = MENUHEIGHT - 450.
			itemPanel.addUiObject(item, 80 + (k % 4) * 140, MENUHEIGHT - 300 - (k / 4) * 150);
			itemButtons.add(item);
		}
	}

	private void selectItem(String itemId) {
		selectedItemId = itemId;
		// With nothing to sell, quantity and price become 0, which also blocks sell.
		if (itemId == null) {
			selectedItem.setIsVisible(false);
			quantity = 0;
			price = 0;
			updateLabels();
			return;
		}
		int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId);
		// The icon keeps its current position and only its graphic and id change.
		selectedItem.resetItem(graphicNo, (int) selectedItem.getPoX(), (int) selectedItem.getPoY(), itemId);
		selectedItem.setFixScaleSize(140, 140);
		selectedItem.setInforType(0);
		setQuantity(1);
		updateLabels();
	}

	private void setQuantity(int quantity) {
		this.quantity = quantity;
		// selectedItemId must already be set. With a market price of 30 and quantity 4, maxPrice
		// and price are both 120; a zero product still gives 1.
		maxPrice = Math.max(1, game.getGameSystemDataHolder().getWorldInforHolder().getItemMarketPrice(selectedItemId) * quantity);
		price = maxPrice;
	}

	private boolean isFreeAd() {
		long latest = game.getGameSystemDataHolder().getPlayerInformationHolder().getLatestFreeAdTimestamp();
		// With the last free ad at second 1000, the ad is free from second 1300 onward.
		return LordaTec.currentTimeMillis() / 1000 >= latest + FREEADINTERVAL;
	}

	private void updateLabels() {
		quantityLabel.setText(game.getResourceBundleHandler().getString("ui.roadSideShop.quantity") + " " + quantity);
		priceLabel.setText(game.getResourceBundleHandler().getString("ui.roadSideShop.price") + " " + price);
		String adText = game.getResourceBundleHandler().getString(isAdvertise ? "ui.roadSideShop.adOn" : "ui.roadSideShop.adOff");
		// The diamond cost is added to the label only when the ad is on and not free.
		if (isAdvertise && !isFreeAd()) {
			adText += " " + ADDIAMOND;
		}
		adButton.setLabelText(adText);
	}

	private void sell() {
		if (selectedItemId == null || quantity <= 0) return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Stock is read again at sale time instead of relying on the check made when the quantity
		// was chosen.
		if (playerInformationHolder.getItemAmount(selectedItemId) < quantity) return;
		// The result is taken once, so the diamond check and the branch below use the same answer
		// even if the interval ends between them.
		boolean isFreeAd = isFreeAd();
		// Without enough diamonds for a paid ad, the diamond menu opens instead and nothing is
		// sold or removed.
		if (isAdvertise && !isFreeAd && playerInformationHolder.getDiamondNum() < ADDIAMOND) {
			game.getUiCreater().getGrayLayer().close();
			game.getUiCreater().getDiamondMenu().open();
			return;
		}
		SaleOrder saleOrder = new SaleOrder();
		// The transition id is the user id followed by the current milliseconds; the ad actions
		// below build their ids the same way.
		saleOrder.market_transition_id = GameSetting.user_id + "" + System.currentTimeMillis();
		saleOrder.market_id = playerInformationHolder.get_market_id();
		saleOrder.seller_user_id = GameSetting.user_id;
		saleOrder.item_id = selectedItemId;
		saleOrder.quantity = quantity;
		saleOrder.price = price;
		saleOrder.position = position;
		// The debug-data calls surround the stock change, and the diamond change below is
		// surrounded the same way.
		game.getActionHandler().setActionDebugData(true, selectedItemId, false);
		// The goods leave local stock before the sale action is queued.
		playerInformationHolder.addItemAmount(selectedItemId, -quantity, false);
		game.getActionHandler().setActionDebugData(false, selectedItemId, false);
		game.getActionHandler().insertPostTransitionAction(saleOrder);
		if (isAdvertise) {
			if (isFreeAd) {
				// The free ad time is stored in seconds, the unit isFreeAd compares in.
				playerInformationHolder.getUserData(0).latest_free_ad_timestamp = LordaTec.currentTimeMillis() / 1000;
				game.getActionHandler().insertPostTransitionAdAction(saleOrder, GameSetting.user_id + "" + System.currentTimeMillis());
			} else {
				game.getActionHandler().setActionDebugData_exten(true);
				playerInformationHolder.adjustDiamond(-ADDIAMOND);
				game.getActionHandler().setActionDebugData_exten(false);
				// A paid ad refers to the sale only through its market_transition_id, not the
				// whole order.
				game.getActionHandler().insertInstantPostTransAd(GameSetting.user_id + "" + System.currentTimeMillis(), saleOrder.market_transition_id);
			}
		}
		// The order joins the player's local list, and the shop's slots are rebuilt from that
		// list.
		playerInformationHolder.getRNTDataManager().getUserSaleOrders().add(saleOrder);
		game.getUiCreater().getRoadSideShopMenu().updateSellSlot(playerInformationHolder.getRNTDataManager().getUserSaleOrders());
		game.getGameManager().getOwnRSSJedisManager().tryTurnOnOrOff();
		// back to the shop
		close();
		game.getUiCreater().getRoadSideShopMenu().open();
	}
}
