/*
 * Shows one NpcRequest and settles it. openMenu fills the name, icon, amount and price, then opens
 * the menu. The OK button runs trySell, which covers any shortfall through the instant-buy dialog
 * before sell(); the cancel button runs decline(). Both sell and decline record an action, null
 * the request's entry in the player's request array by identity, and close the menu. request stays
 * null until the next openMenu.
 */
package uiObject.menu.npcMenu;

import com.badlogic.gdx.graphics.Color;

import calnoNia.building.dataHolder.NpcRequest;

import lordaTec.LordaTec;

import service.LabelManager;
import service.PlayerInformationHolder;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.menu.GeneralMenu;
import uiObject.menu.Panel;
import uiObject.menu.subMenu.CombinedButton;

/**
 * A visitor's request: the item and amount he wants and the coins he pays. Sell hands the items
 * over (buying the missing ones with diamonds first if needed) and pays; decline sends him away.
 * Either way his request slot is emptied, so NpcManager walks him out.
 */
public class NpcRequestMenu extends GeneralMenu {
	public static final int MENUWIDTH = 600, MENUHEIGHT = 420;

	/**
	 * This becomes null after selling or declining, which makes a later sell click do nothing.
	 */
	private NpcRequest request;
	private GraphicItem itemGraphic, coinGraphic;
	private LabelWrapper quantityWrapper, priceWrapper, nameWrapper;
	private LabelButton sellButton, declineButton;

	public NpcRequestMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		MyNinePatch base = new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("pop_up_a"), 80, 80, 80, 80);
		base.setSize(MENUWIDTH, MENUHEIGHT);
		backgroundPanel.addBackgroundGraphicNoPos(base);
		addActor(backgroundPanel);

		nameWrapper = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE, LabelManager.c_450d00), 0, 0);
		nameWrapper.setTextBounding(true, true);
		nameWrapper.setFlows(false, false, false, false);
		nameWrapper.setSize(MENUWIDTH - 160, 60);
		nameWrapper.setPosition(80, MENUHEIGHT - 110, 0, 0);

		itemGraphic = new GraphicItem(game, 110, 170);
		quantityWrapper = new LabelWrapper(game, game.getLabelManager().getLabel(false, 100, LabelManager.defaultColor), 250, 200);
		coinGraphic = new GraphicItem(game, 0, 170);
		coinGraphic.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_coin"));
		priceWrapper = new LabelWrapper(game, game.getLabelManager().getLabel(false, 100, LabelManager.defaultColor), 0, 200);

		sellButton = LabelButton.createBt(game, 220, 90, LabelButton.GREEN);
		sellButton.setLabelText(game.getResourceBundleHandler().getString("normalPhase.ok"));
		sellButton.setPosition(MENUWIDTH - 270, 40, 0, 0);
		sellButton.addTouchHandler(new CombinedButton.ComEventHandler(game, sellButton) {
			@Override
			public void click() {
				trySell();
			}
		});
		declineButton = LabelButton.createBt(game, 220, 90, LabelButton.YELLOW);
		declineButton.setLabelText(game.getResourceBundleHandler().getString("normalPhase.cancel"));
		declineButton.setPosition(50, 40, 0, 0);
		declineButton.addTouchHandler(new CombinedButton.ComEventHandler(game, declineButton) {
			@Override
			public void click() {
				decline();
			}
		});

		backgroundPanel.addUiObject(nameWrapper);
		backgroundPanel.addUiObject(itemGraphic);
		backgroundPanel.addUiObject(quantityWrapper);
		backgroundPanel.addUiObject(coinGraphic);
		backgroundPanel.addUiObject(priceWrapper);
		backgroundPanel.addUiObject(sellButton);
		backgroundPanel.addUiObject(declineButton);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 90, MENUHEIGHT - 90));
		adjustPosition();
	}

	public void openMenu(NpcRequest request) {
		this.request = request;
		// The heading comes from the resource key "uiObject.<item_id>.name".
		nameWrapper.setText(game.getResourceBundleHandler().getString("uiObject." + request.item_id + ".name"));
		itemGraphic.setupGraphic(game.getGraphicManager().getItemGraphic(request.item_id));
		itemGraphic.setSize(120, 120);
		itemGraphic.setPosition(110, 170, 0, 0);
		quantityWrapper.getLabel().setText("x" + request.quantity);
		quantityWrapper.setPosition(250, 200, 0, 0);
		// The price is shown truncated to an int, as in the coin animation.
		priceWrapper.getLabel().setText(Integer.toString((int) request.price));
		priceWrapper.setPosition(360, 200, 0, 0);
		// The coin icon is placed 15 pixels after the price text's current width, so longer prices
		// push it to the right.
		coinGraphic.setPosition(360 + priceWrapper.getWidth() + 15, 170, 0, 0);
		open();
	}

	private void trySell() {
		if (request == null) {
			return;
		}
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Negative stock counts as zero. For example, quantity 5 with 2 in stock gives missing 3,
		// so the dialog offers those 3; with 7 in stock missing is -2, and the sale goes ahead at
		// once.
		int missing = request.quantity - Math.max(playerInformationHolder.getItemAmount(request.item_id), 0);
		if (missing > 0) {
			// The request is captured so that the dialog's callback restores and sells this one,
			// even if the field was cleared or replaced in the meantime.
			final NpcRequest pending = request;
			UIUtil.openInstantByDialog(game, request.item_id, missing, new UIUtil.InstantDialogCallback() {
				@Override
				public void callback() {
					request = pending;
					sell();
				}
			});
			return;
		}
		sell();
	}

	private void sell() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		game.getActionHandler().setActionDebugData_exten(true);
		// The full requested quantity is taken from the inventory; the stock check already
		// happened in trySell.
		playerInformationHolder.addItemAmount(request.item_id, -request.quantity, false);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getActionHandler().insertCompleteRequestAction(request);
		// The coin fly-out starts at the coin icon, offset by the menu's screen reference point.
		int x = (int) (xReferScreen + coinGraphic.getPoX());
		int y = (int) (yReferScreen + coinGraphic.getPoY());
		game.getTweenEffectTool().addCoinAnimationUI(x, y, (int) request.price);
		// This must follow the action and the animation, because removeRequest clears request.
		removeRequest();
		closeByButton();
	}

	private void decline() {
		// Without a request nothing is recorded, but the menu still closes.
		if (request != null) {
			game.getActionHandler().insertDeleteRequestAction(request);
			removeRequest();
		}
		closeByButton();
	}

	private void removeRequest() {
		NpcRequest[] requests = game.getGameSystemDataHolder().getPlayerInformationHolder().getRequests();
		for (int i = 0; i < requests.length; i++) {
			// Entries are matched by identity, so only the exact object given to openMenu is
			// removed.
			if (requests[i] == request) {
				requests[i] = null;
			}
		}
		request = null;
	}
}
