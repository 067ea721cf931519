/*
 * Shows up to four mystery packages as buttons and runs the claim-then-collect cycle for them.
 * open fills the buttons from the world's package list. A press goes to claim, which spends the
 * gift cards locally, stores a request id and queues the claim action. The answer is read from the
 * player information holder by updateState, which runs on open, after each action and once a
 * second from update; it shows the prize and reveals the collect button. collect credits the
 * prize, queues the collect action with the stored id and clears the result to -1.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.MysteryPackage;
import server.action.ItemData;

import java.util.LinkedList;

import service.LabelManager;
import service.PlayerInformationHolder;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The mystery packages (static data "mystery_package"), opened with GIFTCARDCOST gift cards each
 * (claim-mystery-package). The server draws the prize; its answer is kept as the player's
 * mystery package result, the prize's place among the items of all packages, and shown here
 * until collected (collect-gift of the claim's request, whose id is kept across loads).
 */
public class GiftBoxMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1280, MENUHEIGHT = 720;
	public static final int GIFTCARDCOST = 5;
	/**
	 * Number of package buttons; packages past the fourth in the list are not shown.
	 */
	private static final int MAXPACKAGENUM = 4;

	private LabelButton[] packageButtons;
	/**
	 * The package behind each button, kept in step with packageButtons by open; a null slot makes
	 * that button's press do nothing in claim.
	 */
	private MysteryPackage[] shownPackages;
	private LabelWrapper giftCardLabel, resultLabel;
	private LabelButton collectButton;
	/**
	 * Written in claim before the action is queued and read back in collect, so the collect
	 * request names the same claim.
	 */
	private static final String REQUESTKEY = "mystery-package-request-id";
	/**
	 * Seconds since the last refresh in update.
	 */
	private float timer = 0;
	/**
	 * True from a claim until updateState sees a result or the menu is reopened; while true, claim
	 * ignores further presses.
	 */
	private boolean claimPending = false;

	public GiftBoxMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		adjustPosition();

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, 1100, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.gift.mysteryPackage"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 200, MENUHEIGHT - 140));

		giftCardLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE), 0, 0);
		backgroundPanel.addUiObject(giftCardLabel, 150, MENUHEIGHT - 220);
		resultLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(resultLabel, 150, 160);

		packageButtons = new LabelButton[MAXPACKAGENUM];
		shownPackages = new MysteryPackage[MAXPACKAGENUM];
		for (int i = 0; i < MAXPACKAGENUM; i++) {
			final int index = i;
			packageButtons[i] = LabelButton.createBt(game, 230, 200, LabelButton.YELLOW);
			// The handler keeps the slot index, not a package, so it claims whatever open last put
			// in that slot.
			packageButtons[i].addTouchHandler(new CombinedButton.ComEventHandler(game, packageButtons[i]) {
				@Override
				public void click() {
					claim(shownPackages[index]);
				}
			});
			// Buttons are 250 apart from x 150, at 150, 400, 650 and 900.
			backgroundPanel.addUiObject(packageButtons[i], 150 + i * 250, 250);
		}

		collectButton = LabelButton.createBt(game, 300, 100, LabelButton.GREEN);
		collectButton.setLabelText(game.getResourceBundleHandler().getString("ui.gift.collect"));
		collectButton.addTouchHandler(new CombinedButton.ComEventHandler(game, collectButton) {
			@Override
			public void click() {
				collect();
			}
		});
		backgroundPanel.addUiObject(collectButton, (MENUWIDTH - 300) / 2, 40);
		addActor(backgroundPanel);
	}

	@Override
	public void open() {
		LinkedList<MysteryPackage> packages = game.getGameSystemDataHolder().getWorldInforHolder().getMysteryPackages();
		int i = 0;
		for (MysteryPackage mysteryPackage : packages) {
			if (i >= MAXPACKAGENUM) break;
			shownPackages[i] = mysteryPackage;
			packageButtons[i].setLabelText(game.getResourceBundleHandler().getString("uiObject." + mysteryPackage.mystery_package_id + ".name")
					+ " " + GIFTCARDCOST);
			packageButtons[i].setIsVisible(true);
			i++;
		}
		// Slots left over when the list has fewer than four packages are emptied and hidden, so an
		// earlier, longer list leaves no stale button.
		for (; i < MAXPACKAGENUM; i++) {
			shownPackages[i] = null;
			packageButtons[i].setIsVisible(false);
		}
		// Reopening clears the pending flag, so packages can be pressed again even if no answer
		// arrived.
		claimPending = false;
		updateState();
		super.open();
	}

	private void updateState() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		giftCardLabel.setText(game.getResourceBundleHandler().getString("ui.gift.giftCards") + " "
				+ Math.max(0, playerInformationHolder.getItemAmount(GiftMenu.GIFTCARDID)));
		ItemData prize = getPrize(playerInformationHolder.get_mystery_package_result());
		boolean hasResult = playerInformationHolder.has_mystery_package_result();
		// A result means the claim was answered, so the pending block lifts; claim still refuses
		// new presses until the prize is collected.
		if (hasResult) claimPending = false;
		// The label stays empty when there is no result or the result index matches no item.
		resultLabel.setText(hasResult && prize != null ? game.getResourceBundleHandler().getString("ui.gift.result") + " "
				+ game.getResourceBundleHandler().getString("uiObject." + prize.item_id + ".name") + " x" + prize.quantity : "");
		collectButton.setIsVisible(hasResult);
	}

	private void claim(MysteryPackage mysteryPackage) {
		if (mysteryPackage == null || claimPending) return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if (playerInformationHolder.has_mystery_package_result()) {
			game.getUiCreater().getTopLayer().showWarningMessage("collectPackageFirst", "");
			return;
		}
		int cards = Math.max(0, playerInformationHolder.getItemAmount(GiftMenu.GIFTCARDID));
		// With 3 cards the dialog offers 5 - 3 = 2 more.
		if (cards < GIFTCARDCOST) {
			// the missing cards are offered for diamonds (the dialog stands below the gift menus,
			// which close), and the package opens once they are bought
			final MysteryPackage wanted = mysteryPackage;
			close();
			game.getUiCreater().getGiftMenu().close();
			UIUtil.openInstantByDialog(game, GiftMenu.GIFTCARDID, GIFTCARDCOST - cards, new UIUtil.InstantDialogCallback() {
				@Override
				public void callback() {
					// Re-enters claim after the purchase, so every check runs again with the new
					// card count.
					claim(wanted);
				}
			});
			return;
		}
		// Set first, so a second press before the answer arrives is ignored.
		claimPending = true;
		// The cards leave at once on the client; the same -GIFTCARDCOST goes with the action.
		playerInformationHolder.addItemAmount(GiftMenu.GIFTCARDID, -GIFTCARDCOST, false);
		// The user id followed by the current time in milliseconds, as one string.
		String requestId = GameSetting.user_id + "" + System.currentTimeMillis();
		game.getSharedPreference().editSharePreferences(REQUESTKEY, requestId);
		game.getActionHandler().insertClaimMysteryPackage(requestId, mysteryPackage.mystery_package_id,
				playerInformationHolder.getWorldId(), -GIFTCARDCOST);
		updateState();
	}

	private void collect() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Without a result there is nothing to collect, and nothing is sent.
		if (!playerInformationHolder.has_mystery_package_result()) return;
		ItemData prize = getPrize(playerInformationHolder.get_mystery_package_result());
		// A result matching no item adds nothing, yet the collect is still sent and the result
		// cleared.
		if (prize != null) playerInformationHolder.addItemAmount(prize.item_id, prize.quantity, true);
		game.getActionHandler().insertCollectMysteryPackage(game.getSharedPreference().getSharePreferencesStringValue(REQUESTKEY),
				playerInformationHolder.getWorldId());
		// Clearing the result hides the collect button on the next updateState and lets claim
		// proceed again.
		playerInformationHolder.set_mystery_package_result(-1);
		updateState();
	}

	/** The item at a mystery package result: its place among the items of all packages, in their order. */
	private ItemData getPrize(int result) {
		// For packages of 3 and 4 items and result 5: 5 is not below 3, so it becomes 2, and the
		// second package's items[2] is returned.
		for (MysteryPackage mysteryPackage : game.getGameSystemDataHolder().getWorldInforHolder().getMysteryPackages()) {
			int size = mysteryPackage.items == null ? 0 : mysteryPackage.items.length;
			if (result >= 0 && result < size) return mysteryPackage.items[result];
			result -= size;
		}
		return null;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		timer += delta;
		// Once a second the labels are refreshed, so the server's answer appears while the menu
		// stays open.
		if (timer >= 1) {
			timer = 0;
			updateState();
		}
	}
}
