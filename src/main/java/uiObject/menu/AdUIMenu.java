/*
 * Shows one video-ad reward offer, and its single button acts as either Watch or Claim depending
 * on what setUIData is given. setUIData stores the state, replaces the pooled reward icon, and
 * sets the message and button. setRandomRewardId fills the two smaller follow-up icons and applies
 * the same visibility rule, so the two calls can come in either order. doAction reads the stored
 * fields, passes them to the ad manager or the ad player, and closes the menu.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The video ad offer of the farm's ad ticket (AdverManager): the reward of the next video, and the
 * two rewards that may come after it. Watch plays the video (AdUtil.play); once it is watched,
 * Claim takes the reward (AdverManager.claimReward). Without an ad to play it says so.
 */
public class AdUIMenu extends GeneralMenu {

	public static final int MENUWIDTH = 950, MENUHEIGHT = 720;

	/**
	 * isClaim, isPlayable and itemId together choose one of three modes. doAction reads them
	 * again, so they always match the label that was shown.
	 */
	private boolean isClaim, isPlayable;
	private String itemId, logId;
	private int quantity;
	/**
	 * Each icon comes from the item pool and goes back to it through recycleNonDragableItem before
	 * it is replaced.
	 */
	private NonDragableItem rewardItem, randomItemA, randomItemB;
	private LabelWrapper messageLabel;
	private LabelButton actionButton;

	public AdUIMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.adMenu.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 160, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));
		messageLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(messageLabel, 130, MENUHEIGHT - 250);

		actionButton = LabelButton.createBt(game, 320, 100, LabelButton.GREEN);
		actionButton.addTouchHandler(new CombinedButton.ComEventHandler(game, actionButton) {
			@Override
			public void click() {
				doAction();
			}
		});
		backgroundPanel.addUiObject(actionButton, (MENUWIDTH - 320) / 2, 40);
		addActor(backgroundPanel);
	}

	/**
	 * isClaim: a watched video's reward waits; itemId x quantity: that reward or the next one
	 * (null: no ad); isPlayable: a video can be played; pointer: which reward of the day;
	 * logId: the id the video is logged with.
	 */
	public void setUIData(boolean isClaim, String itemId, int quantity, boolean isPlayable, int pointer, String logId) {
		this.isClaim = isClaim;
		this.itemId = itemId;
		this.quantity = quantity;
		this.isPlayable = isPlayable;
		this.logId = logId;
		// The old reward icon is given back before a new one is taken, so repeated setUIData calls
		// don't stack icons on the panel.
		if (rewardItem != null) {
			backgroundPanel.removeUiObject(rewardItem);
			game.getItemPool().recycleNonDragableItem(rewardItem);
			rewardItem = null;
		}
		// With a null itemId no reward icon is shown at all.
		if (itemId != null) {
			rewardItem = game.getItemPool().getNonDragableItem(
					game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId), 0, 0, itemId);
			rewardItem.setFixScaleSize(150, 150);
			rewardItem.setValue(quantity);
			backgroundPanel.addUiObject(rewardItem, (MENUWIDTH - 150) / 2, 330);
		}
		// The possible follow-up rewards only show while a video is still to be watched. In claim
		// mode, or with no ad, they are hidden.
		setRandomItemsVisible(!isClaim && itemId != null);
		// Claim is checked first, so isClaim true with isPlayable false still shows Claim. Watch
		// needs both isPlayable and a reward. Any other case shows the no-ad text and hides the
		// button.
		if (isClaim) {
			messageLabel.setText(game.getResourceBundleHandler().getString("ui.adMenu.claimBody"));
			actionButton.setLabelText(game.getResourceBundleHandler().getString("ui.adMenu.claim"));
			actionButton.setIsVisible(true);
		} else if (isPlayable && itemId != null) {
			// pointer counts from zero, so pointer 0 is shown as 1.
			messageLabel.setText(game.getResourceBundleHandler().getString("ui.adMenu.body") + " " + (pointer + 1));
			actionButton.setLabelText(game.getResourceBundleHandler().getString("ui.adMenu.keep"));
			actionButton.setIsVisible(true);
		} else {
			messageLabel.setText(game.getResourceBundleHandler().getString("ui.adMenu.noAd"));
			actionButton.setIsVisible(false);
		}
	}

	/**
	 * The rewards the following video may bring.
	 */
	public void setRandomRewardId(String itemIdA, String itemIdB) {
		// The x values 250 and 580 put the two icons on either side of the centred reward.
		randomItemA = replaceItem(randomItemA, itemIdA, 250);
		randomItemB = replaceItem(randomItemB, itemIdB, 580);
		// This uses the fields stored by setUIData. Before any setUIData call isClaim is false and
		// itemId is null, so the icons start hidden.
		setRandomItemsVisible(!isClaim && itemId != null);
	}

	private NonDragableItem replaceItem(NonDragableItem old, String id, int x) {
		if (old != null) {
			backgroundPanel.removeUiObject(old);
			game.getItemPool().recycleNonDragableItem(old);
		}
		// A null id empties the slot: the old icon has already been given back, and the field
		// becomes null.
		if (id == null) return null;
		NonDragableItem item = game.getItemPool().getNonDragableItem(
				game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(id), 0, 0, id);
		item.setFixScaleSize(90, 90);
		item.setInforType(0);
		backgroundPanel.addUiObject(item, x, 180);
		return item;
	}

	private void setRandomItemsVisible(boolean isVisible) {
		if (randomItemA != null) randomItemA.setIsVisible(isVisible);
		if (randomItemB != null) randomItemB.setIsVisible(isVisible);
	}

	private void doAction() {
		if (isClaim) {
			// claimReward gets a screen point: the menu's screen origin plus half the width across
			// and 400 up, both scaled. For example, scale 0.8 gives xReferScreen + 380 and
			// yReferScreen + 320.
			int x = (int) (xReferScreen + MENUWIDTH * 0.5f * getScaleX());
			int y = (int) (yReferScreen + 400 * getScaleY());
			game.getGameManager().getAdverManager().claimReward(x, y);
			closeByButton();
		} else if (isPlayable && itemId != null) {
			// The logId stored by setUIData is passed along with the play request.
			game.getAdUtil().play(GameSetting.user_id, itemId, quantity, logId);
			closeByButton();
		}
	}
}
