/*
 * A full-size prompt to log in with Facebook, with two buttons. Login starts the Facebook login
 * and leaves the menu open; FriendMenu.fbLoginRegisteredCallback closes it once the server has
 * registered the login. "Not now" clears the encourage flag, saves the settings and closes the
 * menu. FriendMenu.open opens this menu again each time while that flag is set and no Facebook
 * connection is recorded.
 */
package uiObject.menu;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * Asks the player to log in with Facebook. A login started here is registered as the first one
 * (SendAndFetchManager.handleFacebookIdRegister checks that this menu is showing), which earns the
 * server's diamond reward. "Not now" stops the asking (GameSetting.isNeedToEncourageFBLogin).
 */
public class FBLoginEncourageMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1280, MENUHEIGHT = 800;

	public FBLoginEncourageMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		// The drawn background is 950 by 690 inside the 1280 by 800 menu. That is why the close
		// button sits 270 in from the right edge and not near the menu's edge.
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, 950, 690);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.fbEncourage.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 150, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 270, MENUHEIGHT - 150));

		GraphicItem picture = new GraphicItem(game, 0, 0);
		picture.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("facebook_reward"));
		picture.setSize(400, 260);
		backgroundPanel.addUiObject(picture, (MENUWIDTH - 400) / 2, 300);

		LabelWrapper messageLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		messageLabel.setText(game.getResourceBundleHandler().getString("ui.fbEncourage.body"));
		backgroundPanel.addUiObject(messageLabel, 250, 240);

		final LabelButton loginButton = LabelButton.createBt(game, 320, 100, LabelButton.GREEN);
		loginButton.setLabelText(game.getResourceBundleHandler().getString("ui.setting.facebookLogin"));
		loginButton.addTouchHandler(new CombinedButton.ComEventHandler(game, loginButton) {
			@Override
			public void click() {
				// The menu is not closed here, so it is still showing when the server registers
				// the login.
				game.getFacebookUtil().login();
			}
		});
		// The two 320-wide buttons sit 40 apart around the centre: "not now" from 300 to 620,
		// login from 660 to 980.
		backgroundPanel.addUiObject(loginButton, MENUWIDTH / 2 + 20, 100);

		final LabelButton laterButton = LabelButton.createBt(game, 320, 100, LabelButton.YELLOW);
		laterButton.setLabelText(game.getResourceBundleHandler().getString("ui.fbEncourage.later"));
		laterButton.addTouchHandler(new CombinedButton.ComEventHandler(game, laterButton) {
			@Override
			public void click() {
				GameSetting.isNeedToEncourageFBLogin = false;
				// The cleared flag is saved at once through saveSystemSetting.
				GameSetting.saveSystemSetting(game);
				closeByButton();
			}
		});
		backgroundPanel.addUiObject(laterButton, MENUWIDTH / 2 - 340, 100);
		addActor(backgroundPanel);
	}
}
