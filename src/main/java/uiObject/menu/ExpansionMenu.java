/*
 * Checks and spends expansion parts for a land or fish-zone unlock. open records the type and the
 * per-part count. The first time it runs it builds the three part icons and labels; after that it
 * only updates the "have/need" text. tryUnlock works out the shortfall for each part. If nothing
 * is missing it unlocks and closes at once. Otherwise it closes and hands the shortfall to the
 * instant-buy dialog, whose callback does the unlock afterwards. unlock branches on type.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import java.util.LinkedList;

import service.LabelManager;
import service.PlayerInformationHolder;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.ItemThing;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * Unlocks a piece of land with the three kinds of expansion parts, reqParts of each. Type
 * LAND_EXPANSION: the farm's next expansion region (the parts are taken here, then
 * ExpansionManager.unlockExpansionRegion). Type FISHZONE_EXPANSION: the fish zone last touched
 * (FishZone.unlockFishZone takes the parts itself). Missing parts can be bought with diamonds.
 */
public class ExpansionMenu extends GeneralMenu {

	/**
	 * Any type other than FISHZONE_EXPANSION takes the land branch in unlock.
	 */
	public static final int LAND_EXPANSION = 0, FISHZONE_EXPANSION = 3;
	public static final int MENUWIDTH = 950, MENUHEIGHT = 720;
	/**
	 * The order of these ids sets each part's column: column i is at x 170 + i * 230.
	 */
	public static final String[] expansionPartIds = { "expansionparts-01", "expansionparts-02", "expansionparts-03" };

	private int type;
	/**
	 * Stored by open and read later by tryUnlock and unlock, so the count shown is the count
	 * checked and taken.
	 */
	private int reqParts;
	private NonDragableItem[] partItems;
	/**
	 * Both arrays start as empty slots, one per part id, and are filled on the first open.
	 */
	private LabelWrapper[] partLabels;

	public ExpansionMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.expansion.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 160, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		LabelWrapper messageLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		messageLabel.setText(game.getResourceBundleHandler().getString("ui.expansion.body"));
		backgroundPanel.addUiObject(messageLabel, 130, MENUHEIGHT - 250);

		partLabels = new LabelWrapper[expansionPartIds.length];
		partItems = new NonDragableItem[expansionPartIds.length];
		addActor(backgroundPanel);

		final LabelButton confirmButton = LabelButton.createBt(game, 320, 100, LabelButton.GREEN);
		confirmButton.setLabelText(game.getResourceBundleHandler().getString("ui.expansion.unlock"));
		confirmButton.addTouchHandler(new CombinedButton.ComEventHandler(game, confirmButton) {
			@Override
			public void click() {
				tryUnlock();
			}
		});
		backgroundPanel.addUiObject(confirmButton, (MENUWIDTH - 320) / 2, 40);
	}

	/**
	 * type: LAND_EXPANSION or FISHZONE_EXPANSION; reqParts: how many of each part it takes.
	 */
	public void open(int type, int reqParts) {
		this.type = type;
		this.reqParts = reqParts;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		for (int i = 0; i < expansionPartIds.length; i++) {
			// Icons and labels are made once and kept for later openings; later calls only rewrite
			// the label text.
			if (partItems[i] == null) {
				partItems[i] = game.getItemPool().getNonDragableItem(playerInformationHolder.getItemGraphicNo(expansionPartIds[i]), 0, 0, expansionPartIds[i]);
				partItems[i].setFixScaleSize(120, 120);
				partItems[i].setInforType(0);
				// For i = 0, 1 and 2 this gives x 170, 400 and 630; each label sits 20 to the
				// right of its icon and 50 below it.
				backgroundPanel.addUiObject(partItems[i], 170 + i * 230, 300);
				partLabels[i] = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE), 0, 0);
				backgroundPanel.addUiObject(partLabels[i], 190 + i * 230, 250);
			}
			// Negative amounts are shown as 0. For example, -1 held with reqParts 5 shows "0/5".
			int have = Math.max(0, playerInformationHolder.getItemAmount(expansionPartIds[i]));
			partLabels[i].setText(have + "/" + reqParts);
		}
		super.open();
	}

	private void tryUnlock() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		LinkedList<ItemThing> missingItems = new LinkedList<ItemThing>();
		for (int i = 0; i < expansionPartIds.length; i++) {
			int have = Math.max(0, playerInformationHolder.getItemAmount(expansionPartIds[i]));
			// Each part that falls short becomes one item whose value is the shortfall. For
			// example, 2 held of 5 needed gives value 3.
			if (have < reqParts) {
				ItemThing item = game.getItemPool().getNonDragableItem(playerInformationHolder.getItemGraphicNo(expansionPartIds[i]), 0, 0, expansionPartIds[i]);
				item.setValue(reqParts - have);
				missingItems.add(item);
			}
		}
		if (missingItems.size() > 0) {
			// the dialog stands below this menu, which closes (and so takes no second unlock tap)
			close();
			UIUtil.openInstantBuyDialog(game, missingItems, new UIUtil.InstantDialogCallback() {
				@Override
				public void callback() {
					unlock();
				}
			});
			return;
		}
		// Every part is at hand, so unlock first and then close.
		unlock();
		closeByButton();
	}

	private void unlock() {
		if (type == FISHZONE_EXPANSION) {
			game.getFishZoneExpansionManager().getCurrentTouchFishZone().unlockFishZone(true);
		} else {
			PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
			// The debug flag is on only while the three deductions run, and is turned off before
			// the region unlock.
			game.getActionHandler().setActionDebugData_exten_expan(true);
			for (int i = 0; i < expansionPartIds.length; i++) {
				// Takes reqParts of each of the three parts, in id order.
				playerInformationHolder.addItemAmount(expansionPartIds[i], -reqParts, false);
			}
			game.getActionHandler().setActionDebugData_exten_expan(false);
			game.getExpansionManager().unlockExpansionRegion();
		}
	}
}
