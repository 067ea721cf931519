/*
 * Shows one storage's held items in a pageable grid and, when asked, the parts and the button for
 * raising its capacity. openStoragePanel records the type and the upgrade flag, closes the product
 * creation panel and timer bar, sets the title and calls refresh. refresh rebuilds the background
 * panel's children, reloads the non-zero items and shows the first page. The upgrade button calls
 * tryUpgrade, which goes through the instant-buy dialog when a part is short and otherwise calls
 * upgrade directly. upgrade spends the parts, raises the capacity, queues the server action and
 * refreshes. storageType indexes both string arrays, so it must be 0 to 2.
 */
package uiObject.productionPanel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import java.util.LinkedList;
import java.util.Map;

import server.communcationObject.worldItem.Part;
import server.communcationObject.worldObject.StaticData;

import service.LabelManager;
import service.PlayerInformationHolder;
import service.WorldInformationHolder;

import tool.EventHandler;

import uiObject.Button;
import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.UiObject;
import uiObject.UiObjectHolder;
import uiObject.item.ItemThing;
import uiObject.item.NonDragableItem;
import uiObject.menu.GeneralMenu;
import uiObject.menu.Panel;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * Contents of the silo (0), barn (1) or fishing tool storage (2): the held items page by page and
 * the fill level; with the upgrade part shown, the parts the next upgrade needs and the button
 * that uses them (buying the missing ones with diamonds first) to raise the capacity.
 */
public class StoragePanel extends GeneralMenu {
	/**
	 * Design size, used both for scaling to the screen and for centring.
	 */
	public static final int MENUWIDTH = 1100, MENUHEIGHT = 760;
	// world object model of each storage type, and the type name the server takes
	private static final String[] STORAGE_MODEL_IDS = { "storage-b", "storage-a", "storage-c" };
	/**
	 * Same order as STORAGE_MODEL_IDS; the chosen name goes to insertUpgradeStorageAction.
	 */
	private static final String[] STORAGE_TYPE_NAMES = { "silo", "barn", "fishingtool" };
	/**
	 * Capacity gained per upgrade, and also the divisor that turns a capacity into a part count.
	 */
	private static final int CAPACITY_STEP = 25;
	/**
	 * 6 by 2 gives 12 items per page. MAX_PARTS also sizes partNeedWrappers, so setupParts' cap
	 * keeps every label index in range.
	 */
	private static final int COLUMNS = 6, ROWS = 2, CELL = 140, MAX_PARTS = 3;

	private int storageType = 0;
	private boolean isShowUpgrade = false;
	/**
	 * Always kept within the valid pages by showPage; the arrow buttons step from it.
	 */
	private int page = 0;

	private TitleBar titleBar;
	private LabelWrapper capacityWrapper;
	private UiObjectHolder itemHolder;
	private Button prevButton, nextButton;
	/**
	 * Replaced on each refresh; while empty, showPage still counts one page with nothing on it.
	 */
	private UiObject[] storageItems = new UiObject[0];

	private UiObjectHolder partHolder;
	/**
	 * One label per part slot, reused across refreshes instead of recreated.
	 */
	private LabelWrapper[] partNeedWrappers;
	private LabelButton upgradeButton;
	/**
	 * Filled by setupParts and read by tryUpgrade and upgrade, so the parts spent are exactly the
	 * parts shown.
	 */
	private Array<String> partIds = new Array<String>(MAX_PARTS);
	private LinkedList<ItemThing> missingParts = new LinkedList<ItemThing>();

	public StoragePanel(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		addActor(backgroundPanel);

		titleBar = new TitleBar(game);
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 160, 0, 0);
		capacityWrapper = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		capacityWrapper.setTextBounding(true, true);
		capacityWrapper.setFlows(false, false, false, false);
		capacityWrapper.setSize(400, 50);
		capacityWrapper.setPosition((MENUWIDTH - 400) / 2, MENUHEIGHT - 210, 0, 0);

		// The grid is 840 by 280 and centred: (1100 - 840) / 2 = 130.
		itemHolder = new UiObjectHolder(game, (MENUWIDTH - COLUMNS * CELL) / 2, 250, COLUMNS * ROWS, COLUMNS * CELL, ROWS * CELL);

		prevButton = createPageButton(60, 300, -1);
		nextButton = createPageButton(MENUWIDTH - 140, 300, 1);

		// Room for MAX_PARTS * 2 = 6 children, because each part adds an icon and a label.
		partHolder = new UiObjectHolder(game, 120, 60, MAX_PARTS * 2, 3 * 200, 150);
		partNeedWrappers = new LabelWrapper[MAX_PARTS];
		for (int i = 0; i < MAX_PARTS; i++) {
			partNeedWrappers[i] = new LabelWrapper(game, game.getLabelManager().getOutlineLabel(3, Color.WHITE, Color.BLACK), 0, 0);
		}
		upgradeButton = LabelButton.createBt(game, 280, 100, LabelButton.GREEN);
		upgradeButton.setLabelText(game.getResourceBundleHandler().getString("normalPhase.confirm"));
		upgradeButton.setPosition(MENUWIDTH - 420, 80, 0, 0);
		upgradeButton.addTouchHandler(new CombinedButton.ComEventHandler(game, upgradeButton) {
			@Override
			public void click() {
				tryUpgrade();
			}
		});

		getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140);
	}

	/**
	 * step is -1 or 1; a negative step picks the left arrow sprite.
	 */
	private Button createPageButton(int x, int y, final int step) {
		final Button button = new Button(game, x, y);
		button.setupGraphic(game.getGraphicManager().getAltas(69).createSprite(step < 0 ? "arrow_left" : "arrow_right"));
		button.addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int pX, int pY) {
				button.defaultHandleTouchDown(pX, pY);
				return true;
			}

			@Override
			public boolean handleDrag(int pX, int pY) {
				button.defaultHandleDrag(pX, pY);
				return true;
			}

			@Override
			public boolean handleTouchUp(int pX, int pY) {
				// Only a release while the button is still touched-in turns the page; the state is
				// reset either way.
				if (button.getState() == Button.TOUCHIN_STATE) {
					showPage(page + step);
				}
				button.setState(Button.TOUCHOUT_STATE);
				return true;
			}
		});
		return button;
	}

	/**
	 * Opens the storage of the given type (the world point is the storage building's);
	 * isShowUpgrade adds the upgrade part.
	 */
	public void openStoragePanel(int worldX, int worldY, int storageType, boolean isShowUpgrade) {
		this.storageType = storageType;
		this.isShowUpgrade = isShowUpgrade;
		game.getUiCreater().getProductCreationPanel().closePanel();
		game.getUiCreater().getProductionTimerBar().closeTimeBar();
		// The title key comes from the model id, e.g. type 1 gives "uiObject.storage-a.name".
		titleBar.setTitle(game.getResourceBundleHandler().getString("uiObject." + STORAGE_MODEL_IDS[storageType] + ".name"));
		refresh();
		open();
	}

	private void refresh() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		storageItems = game.getGameSystemDataHolder().getWorldInforHolder().getStorageNoZero(storageType);
		capacityWrapper.setText(playerInformationHolder.getStoragesAmount(storageType) + " / " + playerInformationHolder.getStoragesCapacity(storageType));

		// Everything is removed and re-added, so the upgrade part appears only when this refresh
		// adds it.
		backgroundPanel.makeItEmpty();
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(capacityWrapper);
		backgroundPanel.addUiObject(itemHolder);
		backgroundPanel.addUiObject(prevButton);
		backgroundPanel.addUiObject(nextButton);
		backgroundPanel.addUiObject(closeButton);
		// Each refresh, including the one after an upgrade, returns to the first page.
		showPage(0);

		// setupParts runs only with the upgrade flag set; with no matching parts the part holder
		// and button stay out.
		if (isShowUpgrade && setupParts()) {
			backgroundPanel.addUiObject(partHolder);
			backgroundPanel.addUiObject(upgradeButton);
		}
	}

	private void showPage(int newPage) {
		int perPage = COLUMNS * ROWS;
		// Ceiling division with a floor of one: 13 items give (13 + 11) / 12 = 2 pages, 0 items
		// give 1.
		int pageNum = Math.max((storageItems.length + perPage - 1) / perPage, 1);
		// Clamps any requested page, e.g. page 1 of 2 plus one step stays 1.
		page = Math.max(0, Math.min(newPage, pageNum - 1));
		// the storage's own items: emptied, never recycled
		itemHolder.makeItEmpty();
		// i walks this page's items while n counts slots 0 to 11.
		for (int i = page * perPage, n = 0; i < storageItems.length && n < perPage; i++, n++) {
			UiObject item = storageItems[i];
			if (item instanceof ItemThing) {
				ItemThing itemThing = (ItemThing) item;
				// Shows the player's current amount, with a negative amount shown as 0.
				itemThing.setValue(Math.max(game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(itemThing.get_item_id()), 0));
				// Only items larger than 120 px are shrunk; smaller ones keep their size.
				if (itemThing.getWidth() > CELL - 20 || itemThing.getHeight() > CELL - 20) {
					itemThing.setSize(CELL - 20, CELL - 20);
				}
			}
			// Slots 0 to 5 get row 1 (y offset 150) and slots 6 to 11 row 0 (y offset 10); e.g. n
			// = 7 gives column 1, row 0.
			int column = n % COLUMNS, row = ROWS - 1 - n / COLUMNS;
			itemHolder.addUiObject(item, column * CELL + 10, row * CELL + 10);
		}
		// An arrow is hidden when no page lies in its direction.
		prevButton.setIsVisible(page > 0);
		nextButton.setIsVisible(page < pageNum - 1);
	}

	/**
	 * The parts of this storage (static data parts naming its model) with have / need.
	 */
	private boolean setupParts() {
		WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		partIds.clear();
		// Keeps the first three Part entries met whose storage_model_id matches this storage.
		for (Map.Entry<String, StaticData> entry : worldInformationHolder.getStaticData().entrySet()) {
			if (entry.getValue() instanceof Part && STORAGE_MODEL_IDS[storageType].equals(((Part) entry.getValue()).storage_model_id)
					&& partIds.size < MAX_PARTS) {
				partIds.add(entry.getKey());
			}
		}
		// Sorting by id fixes the display order whatever the map's iteration order.
		partIds.sort();
		partHolder.clear();
		if (partIds.size == 0) {
			return false;
		}
		// Every part needs the same count.
		int need = getNeededPartNum();
		for (int i = 0; i < partIds.size; i++) {
			String partId = partIds.get(i);
			NonDragableItem icon = game.getItemPool().getNonDragableItem(playerInformationHolder.getItemGraphicNo(partId), 0, 0, partId);
			icon.setInforType(0);
			icon.setSize(110, 110);
			partHolder.addUiObject(icon, i * 200, 30);
			int have = Math.max(playerInformationHolder.getItemAmount(partId), 0);
			// e.g. 2 held with 3 needed reads "2/3".
			partNeedWrappers[i].setText(have + "/" + need);
			partHolder.addUiObject(partNeedWrappers[i], i * 200 + 20, 0);
		}
		return true;
	}

	/**
	 * Each upgrade needs one of every part more than the last: 1 at the first step of
	 * CAPACITY_STEP above the starting 50.
	 */
	private int getNeededPartNum() {
		int capacity = game.getGameSystemDataHolder().getPlayerInformationHolder().getStoragesCapacity(storageType);
		// 50 gives 1, 75 gives 2, 100 gives 3; a capacity below 75 gives 1.
		return Math.max(1, (capacity - 50) / CAPACITY_STEP + 1);
	}

	private void tryUpgrade() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		int need = getNeededPartNum();
		missingParts.clear();
		for (String partId : partIds) {
			int have = Math.max(playerInformationHolder.getItemAmount(partId), 0);
			if (have < need) {
				// The item's value is the shortfall: holding 1 of 3 needed gives 2.
				ItemThing item = game.getItemPool().getNonDragableItem(playerInformationHolder.getItemGraphicNo(partId), 0, 0, partId);
				item.setValue(need - have);
				missingParts.add(item);
			}
		}
		if (missingParts.size() > 0) {
			// The upgrade is left to the dialog's callback, and the return keeps it from also
			// running here.
			UIUtil.openInstantBuyDialog(game, missingParts, new UIUtil.InstantDialogCallback() {
				@Override
				public void callback() {
					upgrade();
				}
			});
			return;
		}
		upgrade();
	}

	private void upgrade() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		int need = getNeededPartNum();
		// The part and capacity changes are made between setActionDebugData_exten(true) and
		// (false), before the upgrade action is inserted.
		game.getActionHandler().setActionDebugData_exten(true);
		for (String partId : partIds) {
			playerInformationHolder.addItemAmount(partId, -need, false);
		}
		// e.g. 75 becomes 100.
		int capacity = playerInformationHolder.getStoragesCapacity(storageType) + CAPACITY_STEP;
		playerInformationHolder.setStoragesCapacity(storageType, capacity);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getActionHandler().insertUpgradeStorageAction(STORAGE_TYPE_NAMES[storageType]);
		// The level passed is the new capacity's step count: 100 gives (100 - 50) / 25 + 1 = 3.
		game.getTrackEventHelper().trackStorageUpgrade(storageType, game.getMessageHandler().getTemporaryFacebookData(),
				(capacity - 50) / CAPACITY_STEP + 1, capacity);
		// Redraws the fill level and the have / need labels for the new capacity.
		refresh();
	}

	@Override
	public void close() {
		super.close();
		itemHolder.makeItEmpty();
	}

	/**
	 * Empties both holders without closing the panel.
	 */
	public void dispose() {
		itemHolder.makeItEmpty();
		partHolder.clear();
	}
}
