package uiObject.dialog;

import lordaTec.LordaTec;

import uiObject.LabelButton;
import uiObject.menu.subMenu.CombinedButton;

/**
 * Shown when the Facebook account the player logged in with already owns another farm: confirm
 * moves this device to that farm (LordaTec.callMigrateConfirm), cancel keeps the current one.
 */
public class FBFarmMigrateDialog extends ConfirmDialog {

	public FBFarmMigrateDialog(LordaTec game, int x, int y) {
		super(game, x, y);
		setMessage(game.getResourceBundleHandler().getString("ui.farm.facebook.account.change"));
		final LabelButton confirm = getConfirmButton();
		confirm.addTouchHandler(new CombinedButton.ComEventHandler(game, confirm) {
			@Override
			public void click() {
				closeByButton();
				game.callMigrateConfirm();
			}
		});
		addCancelButton(getCancelButton());
		addConfirmButton(confirm);
	}
}
