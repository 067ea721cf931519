package uiObject.menu;

import com.badlogic.gdx.Gdx;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.SaleOrder;
import calnoNia.building.dataHolder.ServerResponse;

import service.PlayerInformationHolder;

import uiObject.LabelButton;
import uiObject.dialog.ConfirmDialog;
import uiObject.menu.subMenu.CombinedButton;

/**
 * Asks before taking a sale of the own road-side shop off the market (delete-transition). The
 * server's answer comes to deletSaleCallback: on success the goods go back into storage and the
 * slot empties; if the goods were sold meanwhile the market data is fetched again.
 */
public class DeleteSaleMenu extends ConfirmDialog {

	private SaleOrder saleOrder;
	private SaleOrder pendingSaleOrder;

	public DeleteSaleMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		confirmButton.addTouchHandler(new CombinedButton.ComEventHandler(game, confirmButton) {
			@Override
			public void click() {
				deleteSale();
			}
		});
	}

	/**
	 * Opens for a slot of the own shop whose goods are on sale.
	 */
	public void openWithSaleOrder(SaleOrder saleOrder) {
		this.saleOrder = saleOrder;
		setMessage(game.getResourceBundleHandler().getString("ui.roadSideShop.deleteSale"));
		LabelButton cancel = getCancelButton();
		addCancelButton(cancel);
		addConfirmButton(getConfirmButton());
		open();
	}

	private void deleteSale() {
		if (saleOrder == null) return;
		if (pendingSaleOrder != null) {
			game.getUiCreater().getTopLayer().showWarningMessage("processing", "");
			return;
		}
		pendingSaleOrder = saleOrder;
		game.getActionHandler().insertDeleteTransitionAction(saleOrder.market_transition_id);
		saleOrder = null;
		closeByButton();
	}

	/**
	 * The server's answer to delete-transition; may come from a network thread, so it is handled
	 * on the render thread.
	 */
	public void deletSaleCallback(final ServerResponse serverResponse) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				handleDeleteResponse(serverResponse);
			}
		});
	}

	private void handleDeleteResponse(ServerResponse serverResponse) {
		SaleOrder order = pendingSaleOrder;
		pendingSaleOrder = null;
		if (order == null) return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if (serverResponse.code == 0) {
			playerInformationHolder.addItemAmount(order.item_id, order.quantity, true);
			playerInformationHolder.getRNTDataManager().getUserSaleOrders().remove(order);
			game.getUiCreater().getRoadSideShopMenu().updateSellSlot(playerInformationHolder.getRNTDataManager().getUserSaleOrders());
			game.getGameManager().getOwnRSSJedisManager().tryTurnOnOrOff();
		} else {
			game.getUiCreater().getTopLayer().showWarningMessage("itemHasSold", "");
			game.getGameManager().worldPreChangCallback();
		}
	}
}
