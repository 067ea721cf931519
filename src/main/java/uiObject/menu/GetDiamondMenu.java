package uiObject.menu;

import lordaTec.LordaTec;

import uiObject.LabelButton;
import uiObject.dialog.GeneralConfirmDialog;
import uiObject.menu.subMenu.CombinedButton;

/**
 * The diamond packs of the store (see PurchaseMenu). Opened from the HUD's diamond button and
 * wherever diamonds run short.
 */
public class GetDiamondMenu extends PurchaseMenu {

	public GetDiamondMenu(LordaTec game, int x, int y) {
		super(game, x, y, "premium_coin", "diamond", "ui.getDiamond.title", new String[] { "diamond_pack_a", "diamond_pack_b",
				"diamond_pack_c", "diamond_pack_d", "diamond_pack_e", "diamond_pack_f" });
	}

	/**
	 * A paid diamond pack: the diamonds fly to the HUD counter, which credits them on arrival.
	 */
	public void addDiamond(int amount) {
		game.getTweenEffectTool().addDiamondAnimationUI(getFlyStartX(), getFlyStartY(), amount);
	}

	/**
	 * After a failed store purchase in Chinese: offers the MyCard version of the game, whose
	 * download ends the app.
	 */
	public static void openMyCardVDownloadDialog(final LordaTec game) {
		GeneralConfirmDialog dialog = game.getUiCreater().getGeneralConfirmDialog();
		dialog.setMessage(game.getResourceBundleHandler().getString("ui.purchase.mycardDownload"));
		final LabelButton confirmButton = dialog.getConfirmButton();
		confirmButton.addTouchHandler(new CombinedButton.ComEventHandler(game, confirmButton) {
			@Override
			public void click() {
				game.getUiCreater().getGrayLayer().close();
				game.getMixFuncUtil().downloadMyCardVerion();
			}
		});
		dialog.addCancelButton(dialog.getCancelButton());
		dialog.addConfirmButton(confirmButton);
		dialog.open();
	}
}
