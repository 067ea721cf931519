package uiObject.dialog;


import lordaTec.LordaTec;

import service.LabelManager;

import tool.EventHandler;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.UiObject;
import uiObject.menu.GeneralMenu;
import uiObject.menu.Panel;

/**
 * 950 x 720 dialog: a message, a close button and the buttons the caller adds (confirm, cancel).
 * The caller puts its own handler on the confirm button before adding it; the cancel button
 * closes the dialog.
 */
public class ConfirmDialog extends GeneralMenu {
	public static final int MENUWIDTH = 950, MENUHEIGHT = 720;

	protected int buttonSize = 320;
	protected LabelWrapper messageWra;
	protected LabelButton confirmButton, cancelButton;
	private boolean hasCancelButton = false;

	public ConfirmDialog(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		addActor(backgroundPanel);

		messageWra = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		messageWra.setTextBounding(true, false);
		messageWra.setFlows(false, false, false, false);
		messageWra.setSize(MENUWIDTH - 250, 300);
		messageWra.setPosition(125, 230, 0, 0);

		getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140);

		confirmButton = LabelButton.createBt(game, buttonSize, 100, LabelButton.GREEN);
		confirmButton.setLabelText(game.getResourceBundleHandler().getString("normalPhase.confirm"));
		cancelButton = LabelButton.createBt(game, buttonSize, 100, LabelButton.YELLOW);
		cancelButton.setLabelText(game.getResourceBundleHandler().getString("normalPhase.cancel"));
		final LabelButton cancel = cancelButton;
		cancelButton.addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				cancel.defaultHandleTouchDown(x, y);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				cancel.defaultHandleDrag(x, y);
				return true;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				if (cancel.getState() == LabelButton.TOUCHIN_STATE) {
					closeByButton();
				}
				cancel.setState(LabelButton.TOUCHOUT_STATE);
				return true;
			}
		});
	}

	/**
	 * Sets the text and empties the dialog down to message and close button; buttons and pictures
	 * are added after this.
	 */
	public void setMessage(String str) {
		messageWra.setText(str);
		hasCancelButton = false;
		backgroundPanel.makeItEmpty();
		backgroundPanel.addUiObject(messageWra);
		backgroundPanel.addUiObject(closeButton);
	}

	public LabelButton getConfirmButton() {
		confirmButton.setState(LabelButton.NORMAL_STATE);
		return confirmButton;
	}

	public LabelButton getCancelButton() {
		cancelButton.setState(LabelButton.NORMAL_STATE);
		return cancelButton;
	}

	/**
	 * Alone the confirm button is centred; with a cancel button they share the bottom row.
	 */
	public void addConfirmButton(LabelButton button) {
		button.setPosition(hasCancelButton ? MENUWIDTH * 0.5f + 20 : (MENUWIDTH - buttonSize) * 0.5f, 40, 0, 0);
		backgroundPanel.addUiObject(button);
	}

	public void addCancelButton(LabelButton button) {
		hasCancelButton = true;
		button.setPosition(MENUWIDTH * 0.5f - buttonSize - 20, 40, 0, 0);
		backgroundPanel.addUiObject(button);
		// a confirm button added before moves to the right
		for (int i = 0; i < backgroundPanel.getUiObjectNum(); i++) {
			if (backgroundPanel.getUiObject(i) == confirmButton) {
				confirmButton.setPosition(MENUWIDTH * 0.5f + 20, 40, 0, 0);
			}
		}
	}

	public void addUiObject(UiObject uiObject) {
		backgroundPanel.addUiObject(uiObject);
	}
}
