package uiObject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.PaymentData;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.TransUiObjectHolder;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * Shared by GetMoneyMenu and GetDiamondMenu: the store packs of one kind, each with its amount and
 * store price; a tap starts the store purchase (IAPUtil.initiatePurchaseRequest). While a payment
 * is being checked by the server (pending) no other purchase starts. Chinese players also get the
 * MyCard payment page.
 */
public abstract class PurchaseMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1200, MENUHEIGHT = 760;
	private static final String[] packLetters = { "a", "b", "c", "d", "e", "f" };

	private final String type, myCardType, titleKey;
	// the pack pictures in atlas 69, one per pack
	private final String[] iconNames;
	protected Array<PaymentData> packs;
	private Array<LabelWrapper> amountLabels, priceLabels;
	private boolean isPending = false;
	private boolean hasInitialSetting = false;

	/**
	 * skuName: the store id part of the packs ("coin" or "premium_coin"); myCardType: "coin" or
	 * "diamond"; iconNames: the picture of each pack, a to f.
	 */
	public PurchaseMenu(LordaTec game, int x, int y, String skuName, String myCardType, String titleKey, String[] iconNames) {
		super(game, x, y);
		this.type = skuName;
		this.myCardType = myCardType;
		this.titleKey = titleKey;
		this.iconNames = iconNames;
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		addActor(backgroundPanel);

		packs = new Array<PaymentData>(6);
		amountLabels = new Array<LabelWrapper>(6);
		priceLabels = new Array<LabelWrapper>(6);
	}

	/**
	 * The store ids of this kind's packs: prefix of the store in use, then a to f.
	 */
	private String getSku(String letter) {
		String prefix = GameSetting.STORE == 1 ? "farmmvp_com_playdaygames_" : "farm_com_playdaygames_";
		return prefix + type + "_" + letter;
	}

	/**
	 * Builds the pack buttons from the payment data of the static data.
	 */
	public void initialSetting() {
		if (hasInitialSetting) return;
		hasInitialSetting = true;
		backgroundPanel.makeItEmpty();
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString(titleKey));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		packs.clear();
		amountLabels.clear();
		priceLabels.clear();
		for (int i = 0; i < packLetters.length; i++) {
			PaymentData paymentData = game.getGameSystemDataHolder().getWorldInforHolder().getPaymentData(getSku(packLetters[i]));
			if (paymentData == null) continue;
			final int packIndex = packs.size;
			packs.add(paymentData);
			final TransUiObjectHolder packButton = new TransUiObjectHolder(game, 0, 0, 4, 330, 230);
			packButton.setupBackgroundGraphic(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
			packButton.setIsButton(true);
			packButton.setCanTransform(true);
			GraphicItem icon = new GraphicItem(game, 0, 0);
			icon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite(iconNames[i]));
			icon.setSize(120, 120);
			packButton.addUiObject(icon, 105, 70);
			LabelWrapper amountLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE), 0, 0);
			packButton.addUiObject(amountLabel, 30, 190);
			LabelWrapper priceLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
			packButton.addUiObject(priceLabel, 30, 20);
			amountLabels.add(amountLabel);
			priceLabels.add(priceLabel);
			packButton.addTouchHandler(new CombinedButton.ComEventHandler(game, packButton) {
				@Override
				public void click() {
					purchase(packIndex);
				}
			});
			backgroundPanel.addUiObject(packButton, 80 + (packIndex % 3) * 360, MENUHEIGHT - 400 - (packIndex / 3) * 250);
		}

		if (GameSetting.languageType == 1) {
			final LabelButton myCardButton = LabelButton.createBt(game, 300, 80, LabelButton.YELLOW);
			myCardButton.setLabelText(game.getResourceBundleHandler().getString("ui.purchase.mycard"));
			myCardButton.addTouchHandler(new CombinedButton.ComEventHandler(game, myCardButton) {
				@Override
				public void click() {
					game.getMixFuncUtil().openMyCardActivity(myCardType,
							game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel());
				}
			});
			backgroundPanel.addUiObject(myCardButton, (MENUWIDTH - 300) / 2, 5);
		}
		updateLabels();
	}

	protected void updateLabels() {
		for (int i = 0; i < packs.size; i++) {
			PaymentData paymentData = packs.get(i);
			amountLabels.get(i).setText("" + paymentData.itemAmount);
			String price = game.getIAPUtil().getPrice(paymentData.payment_sku_id);
			if (price == null || price.equals("")) price = "US $" + paymentData.price;
			priceLabels.get(i).setText(price);
		}
	}

	private void purchase(int packIndex) {
		if (isPending || game.getUiCreater().getTopLayer().isProcessing()) {
			game.getUiCreater().getTopLayer().showWarningMessage("purchaseProcessing", "");
			return;
		}
		game.getIAPUtil().initiatePurchaseRequest(packs.get(packIndex).payment_sku_id);
	}

	/**
	 * True from the store's answer until the server has checked the payment.
	 */
	public void setIsPending(boolean isPending) {
		this.isPending = isPending;
	}

	@Override
	public void open() {
		initialSetting();
		updateLabels();
		super.open();
	}

	/**
	 * Where the bought coins or diamonds start their flight (the menu's middle on the screen).
	 */
	protected int getFlyStartX() {
		return (int) (GameSetting.uiViewportWidth * 0.5f);
	}

	protected int getFlyStartY() {
		return (int) (GameSetting.uiViewportHeight * 0.5f);
	}
}
