package uiObject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.TicketCost;

import service.LabelManager;
import service.PlayerInformationHolder;
import service.WorldInformationHolder;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.ShadowLabel;
import uiObject.TransUiObjectHolder;
import uiObject.item.GraphicItem;

/**
 * The shop: a panel that slides in from the left edge with five lists (0 farming buildings, 1
 * animals, 2 production buildings, 3 trees and bushes, 4 decorations). An entry dragged out of the
 * panel hides the shop and hands the object to DragShopProductHelper, which places it and opens
 * the shop again. The lists come from assets/gameData/shopMenuSetting.txt:
 * {"lists":[[{"id":"productionbuilding-farm","category":0,"atlas":73,"region":"shop-farm"},...],...]}
 * with the five lists in this order, as DragShopProductHelper.setupObjectData and the tutorial
 * (BuyAction) number them: 0 farm plot, beehive tree and ranch houses ("ranchbuilding-*"); 1 ranch
 * animals, bees and pets ("productproducer-*", "nestproducer-*", "experienceproducer-*"); 2 the
 * other production buildings ("productionbuilding-01" on); 3 trees and bushes ("plant-*"); 4
 * decorations. category is the entry's DragShopProductHelper *_CATEGORY (how it is dragged: 0
 * sprite building, 1 ranch animal, 4 Spine building, 5 pet, 7 plant, 2/3/6/8-11 decorations), not
 * the list index; atlas/region name the entry's icon.
 * state: 0 closed, 1 sliding in, 2 open, 3 sliding out.
 */
public class ShopMenu extends Menu {

	/**
	 * Decorations never sold in the shop; MessageHandler.createWorldStaticData clears their
	 * prices. Every id must be a decoration in the static data.
	 */
	public static final String[] ignoreIds = {};
	/**
	 * Seasonal decorations, sold only inside their date window (cleared by
	 * MessageHandler.createWorldStaticData outside it). decoration-200 is the festival item the
	 * HalloweenMenu focuses.
	 */
	public static final String[] periodIds = {"decoration-200"};

	public static final int LISTNUM = 5;
	public static final int MENUWIDTH = 440;
	private static final int ENTRYWIDTH = 180, ENTRYHEIGHT = 200, COLUMNNUM = 2;
	private static final int LISTTOP = 40, TABWIDTH = 80, TABHEIGHT = 110;
	private static final float SLIDESPEED = 3000;
	// tab icons in atlas 73, one per list
	private static final String[] tabIconNames = { "shop_tab_0", "shop_tab_1", "shop_tab_2", "shop_tab_3", "shop_tab_4" };

	private Panel backgroundPanel;
	private Panel listPanel;
	private Array<ShopEntry>[] lists;
	private TransUiObjectHolder[] tabs;
	private int currentList = 0;
	private float scrollY = 0;
	private String focusItemId = null;
	private boolean hasInitialSetting = false;

	@SuppressWarnings("unchecked")
	public ShopMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH + TABWIDTH, GameSetting.uiViewportHeight);
		xReferScreen = -(int) getWidth();
		yReferScreen = 0;
		setVisible(false);

		lists = new Array[LISTNUM];
		for (int i = 0; i < LISTNUM; i++) {
			lists[i] = new Array<ShopEntry>();
		}

		backgroundPanel = new Panel(this, MENUWIDTH, GameSetting.uiViewportHeight);
		MyNinePatch bg = new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
		backgroundPanel.addBackgroundGraphic(bg);
		addActor(backgroundPanel);

		// tabs, one per list, down the panel's right edge
		tabs = new TransUiObjectHolder[LISTNUM];
		for (int i = 0; i < LISTNUM; i++) {
			final int listIndex = i;
			final TransUiObjectHolder tab = new TransUiObjectHolder(game, 0, 0, 2, TABWIDTH, TABHEIGHT);
			tab.setupBackgroundGraphic(game.getGraphicManager().getAltas(69).findRegion("long_button_yellow"), 20, 20, 20, 20);
			tab.setIsButton(true);
			tab.setCanTransform(true);
			GraphicItem icon = new GraphicItem(game, 0, 0);
			icon.setupGraphic(game.getGraphicManager().getAltas(73).createSprite(tabIconNames[i]));
			icon.setSize(64, 64);
			tab.addUiObject(icon, 8, 23);
			tab.addTouchHandler(new EventHandler() {
				@Override
				public boolean handleTouchDown(int pX, int pY) {
					tab.defaultHandleTouchDown(pX, pY);
					return true;
				}

				@Override
				public boolean handleDrag(int pX, int pY) {
					tab.defaultHandleDrag(pX, pY);
					return true;
				}

				@Override
				public boolean handleTouchUp(int pX, int pY) {
					if (tab.getState() == TransUiObjectHolder.TOUCHIN_STATE) {
						selectList(listIndex);
					}
					tab.setState(TransUiObjectHolder.TOUCHOUT_STATE);
					return true;
				}
			});
			tabs[i] = tab;
			backgroundPanel.addUiObject(tab, MENUWIDTH, GameSetting.uiViewportHeight - 40 - (i + 1) * (TABHEIGHT + 10));
		}

		listPanel = new Panel(this, MENUWIDTH, GameSetting.uiViewportHeight);
		addActor(listPanel);
	}

	/**
	 * Builds the entries from shopMenuSetting.txt. Called once at game start, after the static
	 * data and the player's objects are known.
	 */
	public void initialSetting() {
		if (!hasInitialSetting) {
			String data = game.getAssetManager().get("assets/gameData/shopMenuSetting.txt", String.class);
			JsonObject jsonObject = game.getGsonParser().parse(data).getAsJsonObject();
			JsonArray listArray = jsonObject.get("lists").getAsJsonArray();
			for (int i = 0; i < LISTNUM && i < listArray.size(); i++) {
				for (JsonElement element : listArray.get(i).getAsJsonArray()) {
					JsonObject entryJson = element.getAsJsonObject();
					ShopEntry entry = new ShopEntry(entryJson.get("id").getAsString(), i, entryJson.get("category").getAsInt(),
							entryJson.get("atlas").getAsInt(), entryJson.get("region").getAsString());
					lists[i].add(entry);
				}
			}
			hasInitialSetting = true;
		}
		for (int i = 0; i < LISTNUM; i++) {
			for (ShopEntry entry : lists[i]) {
				entry.refresh();
			}
		}
		selectList(currentList);
	}

	public void dispose() {
		listPanel.makeItEmpty();
		for (int i = 0; i < LISTNUM; i++) {
			lists[i].clear();
		}
		hasInitialSetting = false;
	}

	/**
	 * After a level up: refreshes every entry and signals on the shop button how many entries this
	 * level has unlocked.
	 */
	public void updateShopMenu() {
		int level = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
		WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
		int newItemNum = 0;
		for (int i = 0; i < LISTNUM; i++) {
			for (ShopEntry entry : lists[i]) {
				entry.refresh();
				if (entry.isShown && worldInformationHolder.getUnLockLevel(entry.id) == level) {
					newItemNum++;
				}
			}
		}
		game.getUiCreater().setNewItemIconLabel(newItemNum);
		layoutList();
	}

	/**
	 * After a reconnect or a world reset: hides the shop at once and rebuilds the amounts.
	 */
	public void resetShopMenu() {
		state = 0;
		xReferScreen = -(int) getWidth();
		adjustPosition();
		setVisible(false);
		focusItemId = null;
		for (int i = 0; i < LISTNUM; i++) {
			for (ShopEntry entry : lists[i]) {
				entry.setIsFocus(false);
				entry.refresh();
			}
		}
		layoutList();
	}

	/**
	 * An object with this graphic number was placed or gained: its count and next price change.
	 */
	public void setItemAmount(int listIndex, int graphicNo) {
		if (listIndex < 0 || listIndex >= LISTNUM) return;
		for (ShopEntry entry : lists[listIndex]) {
			if (entry.graphicNo == graphicNo) {
				entry.refresh();
			}
		}
	}

	/**
	 * Tutorial: marks the entry and lets only it be dragged until it has been placed once.
	 */
	public void setShopMenuItemFocusable(String itemId, int listIndex) {
		focusItemId = itemId;
		for (int i = 0; i < LISTNUM; i++) {
			for (ShopEntry entry : lists[i]) {
				entry.setIsFocus(i == listIndex && entry.id.equals(itemId));
			}
		}
	}

	public void selectList(int listIndex) {
		if (listIndex < 0 || listIndex >= LISTNUM) return;
		currentList = listIndex;
		scrollY = 0;
		for (int i = 0; i < LISTNUM; i++) {
			tabs[i].setScale(i == listIndex ? 1.1f : 1.0f);
		}
		// the focused entry is scrolled into view
		if (focusItemId != null) {
			int k = 0;
			for (ShopEntry entry : lists[listIndex]) {
				if (!entry.isShown) continue;
				if (entry.id.equals(focusItemId)) {
					scrollY = Math.max(0, (k / COLUMNNUM) * ENTRYHEIGHT - (getListHeight() - ENTRYHEIGHT));
					break;
				}
				k++;
			}
		}
		layoutList();
	}

	/**
	 * Opens the shop on a list with one entry marked, e.g. the house a pet needs.
	 */
	public void openWidthFocusItem(int listIndex, String itemId) {
		open();
		setShopMenuItemFocusable(itemId, listIndex);
		selectList(listIndex);
	}

	@Override
	public void open() {
		if (state == 0 || state == 3) {
			state = 1;
			setVisible(true);
			game.getUiCreater().closeMenu();
			game.getUiCreater().setNewItemIconLabel(0);
			layoutList();
		}
	}

	@Override
	public void close() {
		if (state == 1 || state == 2) {
			state = 3;
		}
	}

	private int getListHeight() {
		return GameSetting.uiViewportHeight - LISTTOP * 2;
	}

	/**
	 * Places the shown entries of the current list in a two-column grid, offset by the scroll.
	 * Entries outside the visible band are left out.
	 */
	private void layoutList() {
		listPanel.makeItEmpty();
		int k = 0;
		int top = GameSetting.uiViewportHeight - LISTTOP;
		for (ShopEntry entry : lists[currentList]) {
			if (!entry.isShown) continue;
			int x = 30 + (k % COLUMNNUM) * (ENTRYWIDTH + 20);
			int y = (int) (top - (k / COLUMNNUM + 1) * ENTRYHEIGHT + scrollY);
			if (y + ENTRYHEIGHT > LISTTOP && y < top) {
				listPanel.addUiObject(entry, x, y);
			}
			k++;
		}
	}

	private void scroll(float dy) {
		int shownNum = 0;
		for (ShopEntry entry : lists[currentList]) {
			if (entry.isShown) shownNum++;
		}
		int rows = (shownNum + COLUMNNUM - 1) / COLUMNNUM;
		float maxScroll = Math.max(0, rows * ENTRYHEIGHT - getListHeight());
		scrollY = Math.max(0, Math.min(maxScroll, scrollY + dy));
		layoutList();
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		if (state != 2) {
			return null;
		}
		// the shop button keeps its place over the open shop: a tap on it closes the shop
		TouchAble shopButton = game.getUiCreater().getShopMenuConButton().detectTouch(x, y, tileRow, tileColumn);
		if (shopButton != null) {
			return shopButton;
		}
		return super.detectTouch(x, y, tileRow, tileColumn);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (state == 1) {
			xReferScreen += (int) (SLIDESPEED * delta);
			if (xReferScreen >= 0) {
				xReferScreen = 0;
				state = 2;
			}
			adjustPosition();
		} else if (state == 3) {
			xReferScreen -= (int) (SLIDESPEED * delta);
			if (xReferScreen <= -getWidth()) {
				xReferScreen = -(int) getWidth();
				state = 0;
				setVisible(false);
			}
			adjustPosition();
		}
	}

	/**
	 * Starts placing: the shop hides at once and the drag continues in the world.
	 */
	private void startDrag(ShopEntry entry) {
		if (focusItemId != null) {
			focusItemId = null;
			entry.setIsFocus(false);
		}
		state = 0;
		xReferScreen = -(int) getWidth();
		adjustPosition();
		setVisible(false);
		game.getDragShopProductHelper().setObject(entry.id, entry.graphicNo, entry.category);
	}

	/**
	 * One shop entry: icon, name, count and next price.
	 */
	private class ShopEntry extends TransUiObjectHolder {
		private final String id;
		private final int listIndex, category;
		private int graphicNo;
		private boolean isShown = true;
		private boolean isLocked = false, isFull = false;
		private int unlockLevel = 0;
		private LabelWrapper nameLabel, countLabel, priceLabel;
		private GraphicItem priceIcon;
		private int touchX, touchY;
		private boolean isScrolling = false, hasTriedDrag = false;

		public ShopEntry(String id, int listIndex, int category, int atlas, String region) {
			super(ShopMenu.this.game, 0, 0, 6, ENTRYWIDTH, ENTRYHEIGHT);
			this.id = id;
			this.listIndex = listIndex;
			this.category = category;
			setupBackgroundGraphic(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
			setIsButton(true);
			setCanTransform(true);

			GraphicItem icon = new GraphicItem(game, 0, 0);
			icon.setupGraphic(game.getGraphicManager().getAltas(atlas).createSprite(region));
			icon.setSize(120, 120);
			addUiObject(icon, 30, 50);

			nameLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 0, LabelManager.defaultColor), 0, 0);
			nameLabel.setText(game.getResourceBundleHandler().getString("worldObject." + id + ".name"));
			addUiObject(nameLabel, 10, ENTRYHEIGHT - 30);

			countLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 0, Color.WHITE), 0, 0);
			addUiObject(countLabel, ENTRYWIDTH - 70, ENTRYHEIGHT - 60);

			priceIcon = new GraphicItem(game, 0, 0);
			priceIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_coin"));
			priceIcon.setSize(40, 40);
			addUiObject(priceIcon, 20, 5);

			priceLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 0, Color.WHITE), 0, 0);
			addUiObject(priceLabel, 70, 10);

			addTouchHandler(new EventHandler() {
				@Override
				public boolean handleTouchDown(int pX, int pY) {
					touchX = pX;
					touchY = pY;
					isScrolling = false;
					hasTriedDrag = false;
					defaultHandleTouchDown(pX, pY);
					return true;
				}

				@Override
				public boolean handleDrag(int pX, int pY) {
					float localX = ShopMenu.this.getParentToLocalX(pX);
					if (!isScrolling && localX > MENUWIDTH) {
						// dragged out of the shop: tried once per touch
						setState(TOUCHOUT_STATE);
						if (hasTriedDrag) return true;
						hasTriedDrag = true;
						return !tryStartDrag();
					}
					if (isScrolling || Math.abs(pY - touchY) > 20) {
						isScrolling = true;
						setState(TOUCHOUT_STATE);
						scroll(pY - touchY);
						touchY = pY;
						return true;
					}
					defaultHandleDrag(pX, pY);
					return true;
				}

				@Override
				public boolean handleTouchUp(int pX, int pY) {
					setState(TOUCHOUT_STATE);
					return true;
				}
			});
		}

		/**
		 * Whether this entry may be dragged out; shows why not otherwise.
		 */
		private boolean tryStartDrag() {
			if (focusItemId != null && !focusItemId.equals(id)) {
				return false;
			}
			if (isLocked) {
				game.getUiCreater().getTopLayer().showWarningMessage("levelLock", "" + unlockLevel);
				return false;
			}
			if (isFull) {
				game.getUiCreater().getTopLayer().showWarningMessage("reachMaxNum", "");
				return false;
			}
			startDrag(this);
			return true;
		}

		/**
		 * Reads lock, count and next price from the player's and the world's data.
		 */
		private void refresh() {
			PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
			WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
			graphicNo = playerInformationHolder.getObjectGraphicNo(id);
			boolean hasStored = playerInformationHolder.getDecoratorStorage().hasObjectInStorage(id);
			// decorations out of sale are shown only while some are stored
			if (listIndex == 4 && !worldInformationHolder.isItemCanBroughtFromShop(id)) {
				isShown = hasStored;
			} else {
				isShown = true;
			}
			unlockLevel = worldInformationHolder.getUnLockLevel(id);
			isLocked = worldInformationHolder.isLock(id);
			int amount = playerInformationHolder.getObjectAmount(id);
			int max = worldInformationHolder.getMaxObjectNum(id, graphicNo);
			isFull = !hasStored && amount >= max;
			if (isLocked) {
				countLabel.setText(game.getResourceBundleHandler().getString("normalPhase.level") + " " + unlockLevel);
			} else if (max < 99999) {
				countLabel.setText(amount + "/" + max);
			} else {
				countLabel.setText("");
			}
			if (hasStored) {
				priceIcon.setIsVisible(false);
				priceLabel.setText(game.getResourceBundleHandler().getString("normalPhase.free"));
				return;
			}
			priceIcon.setIsVisible(true);
			int price = worldInformationHolder.getReqMoney(id, amount + 1);
			if (price > 0) {
				priceIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_coin"));
			} else {
				price = worldInformationHolder.getReqDiamond(id, amount + 1);
				if (price > 0) {
					priceIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_diamond"));
				} else {
					TicketCost ticketCost = worldInformationHolder.getTicketCost(id);
					if (ticketCost != null && ticketCost.getCostDatas()[0] != null) {
						priceIcon.setupGraphic(game.getGraphicManager().getItemGraphic(ticketCost.getCostDatas()[0].ticket_id));
						price = ticketCost.getCostDatas()[0].quantity;
					}
				}
			}
			priceIcon.setSize(40, 40);
			priceLabel.setText("" + price);
		}
	}
}
