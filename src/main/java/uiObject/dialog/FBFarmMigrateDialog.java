package uiObject.dialog;

import lordaTec.LordaTec;

import uiObject.LabelButton;
import uiObject.menu.subMenu.CombinedButton;

/**
 * Shown when the Facebook account the player logged in with already owns another farm: confirm
 * moves this device to that farm (LordaTec.callMigrateConfirm); cancel keeps the current farm and
 * logs the Facebook account out again.
 */
public class FBFarmMigrateDialog extends ConfirmDialog {

	public FBFarmMigrateDialog(LordaTec game, int x, int y) {
		super(game, x, y);
		setMessage(game.getResourceBundleHandler().getString("ui.fbFarmMigrate.body"));
		final LabelButton confirm = getConfirmButton();
		confirm.addTouchHandler(new CombinedButton.ComEventHandler(game, confirm) {
			@Override
			public void click() {
				closeByButton();
				game.callMigrateConfirm();
			}
		});
		final LabelButton cancel = getCancelButton();
		cancel.addTouchHandler(new CombinedButton.ComEventHandler(game, cancel) {
			@Override
			public void click() {
				closeByButton();
				game.getFacebookUtil().logout();
			}
		});
		addCancelButton(cancel);
		addConfirmButton(confirm);
	}
}
