package uiObject.dialog;

import lordaTec.LordaTec;

/**
 * Confirm dialog asking before the player gives away the last one of an item.
 */
public class LastItemDialog extends ConfirmDialog {

	public LastItemDialog(LordaTec game, int x, int y) {
		super(game, x, y);
	}
}
