/*
 * Lists the player's delivered letters in up to six rows, with the stored gift card count, and
 * lets the player collect the letters' cards or open the mystery package menu. open takes a gift
 * card icon from the item pool on first use and redraws the rows. collect adds the summed cards to
 * the player's items, queues the collect action and animates them, then empties the mailbox
 * whatever the sum. A one-shot listener runs on the next close, and releaseResource hands the icon
 * back to the pool.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.LetterData;

import java.util.LinkedList;

import service.LabelManager;
import service.PlayerInformationHolder;

import tutorial.TutorialAction;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The mailbox of the gift card stand: the letters the postman brought, each with a gift card or
 * not. Collect takes the cards into storage (collect-giftcard) and empties the mailbox; the gift
 * cards open mystery packages in GiftBoxMenu.
 */
public class GiftMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1100, MENUHEIGHT = 720;
	public static final String GIFTCARDID = "giftcard";
	/**
	 * Rows shown; extra letters are hinted at on the last row.
	 */
	private static final int MAXLETTERROW = 6;

	private LetterController letterController;
	private LabelWrapper[] letterLabels;
	private LabelWrapper giftCardLabel;
	private NonDragableItem giftCardItem;
	/**
	 * Run on the next close only, then dropped.
	 */
	private TutorialAction closeListener;

	/**
	 * The letters of the mailbox: delivered ones and those the postman still carries.
	 */
	public class LetterController {
		/**
		 * Counts delivered letters and those not yet delivered together.
		 */
		public int getLetterNum() {
			PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
			return playerInformationHolder.getDeliveredLetters().size() + playerInformationHolder.getNonDeliveredLetters().size();
		}

		/**
		 * Sums quantity over delivered letters only, which is the amount collect adds.
		 */
		public int getGiftCardNum() {
			int num = 0;
			for (LetterData letterData : game.getGameSystemDataHolder().getPlayerInformationHolder().getDeliveredLetters()) {
				num += letterData.quantity;
			}
			return num;
		}
	}

	public GiftMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		adjustPosition();
		letterController = new LetterController();

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.gift.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		letterLabels = new LabelWrapper[MAXLETTERROW];
		for (int i = 0; i < MAXLETTERROW; i++) {
			letterLabels[i] = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
			// Rows run down from y 480 in steps of 60: 480, 420, down to 180.
			backgroundPanel.addUiObject(letterLabels[i], 80, MENUHEIGHT - 240 - i * 60);
		}
		giftCardLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE), 0, 0);
		backgroundPanel.addUiObject(giftCardLabel, 820, 400);

		final LabelButton collectButton = LabelButton.createBt(game, 300, 100, LabelButton.GREEN);
		collectButton.setLabelText(game.getResourceBundleHandler().getString("ui.gift.collect"));
		collectButton.addTouchHandler(new CombinedButton.ComEventHandler(game, collectButton) {
			@Override
			public void click() {
				collect();
			}
		});
		backgroundPanel.addUiObject(collectButton, 120, 40);

		final LabelButton packageButton = LabelButton.createBt(game, 300, 100, LabelButton.YELLOW);
		packageButton.setLabelText(game.getResourceBundleHandler().getString("ui.gift.mysteryPackage"));
		packageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, packageButton) {
			@Override
			public void click() {
				// The package menu opens over this one on the gray layer, so its close button pops
				// it and leaves this menu shown.
				game.getUiCreater().getGiftBoxMenu().open();
			}
		});
		backgroundPanel.addUiObject(packageButton, MENUWIDTH - 420, 40);
		addActor(backgroundPanel);
	}

	public LetterController getLetterController() {
		return letterController;
	}

	public void setCloseListener(TutorialAction closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public void open() {
		// Created once and kept until releaseResource recycles it; the next open then takes a new
		// one.
		if (giftCardItem == null) {
			giftCardItem = game.getItemPool().getNonDragableItem(
					game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(GIFTCARDID), 0, 0, GIFTCARDID);
			giftCardItem.setFixScaleSize(140, 140);
			giftCardItem.setInforType(0);
			backgroundPanel.addUiObject(giftCardItem, 800, 450);
		}
		updateLetters();
		super.open();
	}

	private void updateLetters() {
		LinkedList<LetterData> letters = game.getGameSystemDataHolder().getPlayerInformationHolder().getDeliveredLetters();
		int i = 0;
		for (LetterData letterData : letters) {
			if (i >= MAXLETTERROW) break;
			// Falls back to the generic friend name when the letter has no Facebook data or no
			// name in it.
			String sender = letterData.facebookData != null && letterData.facebookData.getFacebookName() != null
					? letterData.facebookData.getFacebookName() : game.getResourceBundleHandler().getString("ui.gift.friend");
			// A letter with a quantity of 0 or less shows only the sender.
			letterLabels[i].setText(sender + (letterData.quantity > 0 ? "  +" + letterData.quantity : ""));
			i++;
		}
		// With more letters than rows the last row gets "...": 8 letters fill 6 rows, the sixth
		// ending in "...".
		if (letters.size() > MAXLETTERROW && i > 0) {
			letterLabels[i - 1].setText(letterLabels[i - 1].getLabel().getText() + "  ...");
		}
		for (; i < MAXLETTERROW; i++) {
			letterLabels[i].setText("");
		}
		// Shows the cards already stored, not those still waiting in letters.
		int have = Math.max(0, game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(GIFTCARDID));
		giftCardLabel.setText("x " + have);
	}

	private void collect() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		int num = letterController.getGiftCardNum();
		// With no cards nothing is sent or animated, but the mailbox is still emptied below.
		if (num > 0) {
			playerInformationHolder.addItemAmount(GIFTCARDID, num, true);
			game.getActionHandler().insertCollectGiftCard(num);
			// Today's gift card count grows by the cards just collected.
			playerInformationHolder.setTodayGiftCardCount(playerInformationHolder.getTodayGiftCardCount() + num);
			// Point 300,300 of the menu mapped to the screen by the menu's scale: at scale 0.5 and
			// a screen x of 100, x = 100 + 150 = 250.
			int x = (int) (xReferScreen + 300 * getScaleX());
			int y = (int) (yReferScreen + 300 * getScaleY());
			game.getTweenEffectTool().addProductionAnimationUI(giftCardItem.getGraphicNo(), x, y, GIFTCARDID, num);
		}
		emptyMailBox();
		updateLetters();
	}

	/**
	 * The letters read are thrown away.
	 */
	public void emptyMailBox() {
		// Only delivered letters are cleared; letters not yet delivered stay.
		game.getGameSystemDataHolder().getPlayerInformationHolder().getDeliveredLetters().clear();
		for (int i = 0; i < MAXLETTERROW; i++) {
			letterLabels[i].setText("");
		}
	}

	@Override
	public void close() {
		super.close();
		// The field is cleared before the callback runs, so the listener fires once even if its
		// callback closes the menu again.
		if (closeListener != null) {
			TutorialAction listener = closeListener;
			closeListener = null;
			listener.callback();
		}
	}

	public void releaseResource() {
		if (giftCardItem != null) {
			// Taken off the panel first, so the panel no longer holds it once it goes back to the
			// pool.
			backgroundPanel.removeUiObject(giftCardItem);
			game.getItemPool().recycleNonDragableItem(giftCardItem);
			giftCardItem = null;
		}
	}
}
