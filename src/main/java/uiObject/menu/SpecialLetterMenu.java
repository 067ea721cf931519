package uiObject.menu;

import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * A letter to the player (a notice from the farm's people): a title and its text on a sheet, read
 * and put away with OK.
 */
public class SpecialLetterMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1280, MENUHEIGHT = 800;

	private TitleBar titleBar;
	private LabelWrapper bodyLabel;

	public SpecialLetterMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		adjustPosition();

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, 1000, 700);
		titleBar = new TitleBar(game);
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 150, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 240, MENUHEIGHT - 150));
		bodyLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		bodyLabel.setTextBounding(true, false);
		bodyLabel.setSize(900, 400);
		backgroundPanel.addUiObject(bodyLabel, 190, 200);

		final LabelButton okButton = LabelButton.createBt(game, 300, 100, LabelButton.GREEN);
		okButton.setLabelText(game.getResourceBundleHandler().getString("normalPhase.confirm"));
		okButton.addTouchHandler(new CombinedButton.ComEventHandler(game, okButton) {
			@Override
			public void click() {
				closeByButton();
			}
		});
		backgroundPanel.addUiObject(okButton, (MENUWIDTH - 300) / 2, 50);
		addActor(backgroundPanel);
	}

	/**
	 * Shows the letter of resource keys letterKey + ".title" and letterKey + ".body".
	 */
	public void openWithLetter(String letterKey) {
		titleBar.setTitle(game.getResourceBundleHandler().getString(letterKey + ".title"));
		bodyLabel.setText(game.getResourceBundleHandler().getString(letterKey + ".body"));
		open();
	}
}
