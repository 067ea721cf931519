package uiObject.dialog;

import lordaTec.LordaTec;

/**
 * The shared plain confirm dialog (message, confirm/cancel), kept above every other menu.
 */
public class GeneralConfirmDialog extends ConfirmDialog {

	public GeneralConfirmDialog(LordaTec game, int x, int y) {
		super(game, x, y);
	}
}
