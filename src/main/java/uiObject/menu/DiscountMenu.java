/*
 * Shows a timed diamond-pack discount. openWidthData fills the labels and stores the sku and the
 * expiry time. update refreshes the remaining time once a second and closes the menu once the
 * offer has passed. The buy button checks the pending flag and the expiry before asking the store.
 * The pending flag is only changed from outside through setIsPending; this menu never sets it
 * itself.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The limited discount offer of DiscountManager, opened from the HUD's discount button: a diamond
 * pack at a reduced price until the offer expires. Buying goes through the store
 * (IAPUtil.initiatePurchaseRequest); no purchase starts while a payment is pending.
 */
public class DiscountMenu extends GeneralMenu {

	public static final int MENUWIDTH = 950, MENUHEIGHT = 720;

	private LabelWrapper amountLabel, priceLabel, originalPriceLabel, discountLabel, timeLabel;
	private String sku;
	/**
	 * The end of the offer in milliseconds, compared with LordaTec.currentTimeMillis.
	 */
	private long expireTime;
	private boolean isPending = false;
	/**
	 * Seconds gathered since the remaining-time label was last refreshed.
	 */
	private float timer = 0;

	public DiscountMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.discount.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 160, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		GraphicItem diamondIcon = new GraphicItem(game, 0, 0);
		diamondIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("diamond_pack_f"));
		diamondIcon.setSize(200, 200);
		backgroundPanel.addUiObject(diamondIcon, 150, 250);
		amountLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 100, Color.WHITE), 0, 0);
		backgroundPanel.addUiObject(amountLabel, 180, 220);
		discountLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 100, Color.YELLOW), 0, 0);
		backgroundPanel.addUiObject(discountLabel, 500, 440);
		originalPriceLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, Color.GRAY), 0, 0);
		backgroundPanel.addUiObject(originalPriceLabel, 500, 370);
		priceLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(priceLabel, 500, 310);
		timeLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(timeLabel, 500, 250);

		final LabelButton buyButton = LabelButton.createBt(game, 320, 100, LabelButton.GREEN);
		buyButton.setLabelText(game.getResourceBundleHandler().getString("ui.discount.purchase"));
		buyButton.addTouchHandler(new CombinedButton.ComEventHandler(game, buyButton) {
			@Override
			public void click() {
				purchase();
			}
		});
		backgroundPanel.addUiObject(buyButton, (MENUWIDTH - 320) / 2, 40);
		addActor(backgroundPanel);
	}

	/**
	 * value: diamonds of the pack; realMoney / originalMoney: store prices with and without the
	 * discount; discount: percent off; expireTime: end of the offer (ms); sku: the pack's store id.
	 */
	public void openWidthData(int value, String realMoney, String originalMoney, int discount, long expireTime, String sku) {
		this.sku = sku;
		this.expireTime = expireTime;
		amountLabel.setText("" + value);
		priceLabel.setText(realMoney);
		originalPriceLabel.setText(originalMoney);
		discountLabel.setText("-" + discount + "%");
		// Set here as well so the label is right before update's first refresh, which comes up to
		// a second later.
		timeLabel.setText(UIUtil.getTimeStampLeftNoSecond(game, expireTime));
		open();
	}

	public void setIsPending(boolean isPending) {
		this.isPending = isPending;
	}

	private void purchase() {
		// sku stays null until openWidthData has run.
		if (sku == null) return;
		// The expiry is checked again here because update only looks once a second. The warning
		// key shows which of the two reasons blocked the purchase.
		if (isPending || LordaTec.currentTimeMillis() > expireTime) {
			game.getUiCreater().getTopLayer().showWarningMessage(isPending ? "purchaseProcessing" : "offerExpired", "");
			return;
		}
		// Nothing here marks the purchase as pending; setIsPending must be called for later taps
		// to be refused.
		game.getIAPUtil().initiatePurchaseRequest(sku);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		timer += delta;
		// timer is reset to 0 instead of having 1 taken off. A long frame, such as delta 2.5, then
		// causes a single refresh and no catch-up refreshes.
		if (timer >= 1) {
			timer = 0;
			timeLabel.setText(UIUtil.getTimeStampLeftNoSecond(game, expireTime));
			// This closes the offer within about a second of its expiry, even if nobody taps.
			if (LordaTec.currentTimeMillis() > expireTime) {
				closeByButton();
			}
		}
	}
}
