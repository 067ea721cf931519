package uiObject;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.menu.ShopMenu;

/** G1: the HUD's buttons open and close the menus, through touches on the screen. */
public class PlayerUiInformationTest {
	static GameHarness h;
	static UiCreater ui;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		ui = h.game.getUiCreater();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** The shop button slides the shop in; a second tap slides it out. */
	@Test
	public void shopButtonOpensAndClosesTheShop() {
		ShopMenu shop = ui.getShopMenu();
		h.tapUi(ui.getShopMenuConButton());
		h.runUntil("the shop to slide in", 10, () -> shop.getState() == 2);
		h.tapUi(ui.getShopMenuConButton());
		h.runUntil("the shop to slide out", 10, () -> shop.getState() == 0);
		assertFalse(shop.isVisible());
	}

	/** The settings button opens the settings; its close button closes them and the gray layer. */
	@Test
	public void settingsButtonOpensTheSettingsAndCloseButtonClosesThem() {
		// the settings button has no getter: it is the button the UI finds at the top-left corner
		int[] s = h.uiToScreen(h.game.getFarmWorldScreen().getUiStage().getCamera().position.x - lordaTec.GameSetting.uiViewportWidth / 2f + 60,
				h.game.getFarmWorldScreen().getUiStage().getCamera().position.y + lordaTec.GameSetting.uiViewportHeight / 2f - 60);
		h.tap(s[0], s[1]);
		assertTrue("settings open", ui.getSettingMenu().isOpened());
		Button close = Fields.get(ui.getSettingMenu(), "closeButton");
		h.tapUi(close);
		assertFalse("settings closed", ui.getSettingMenu().isOpened());
	}

	/** The social button opens the friend menu, first with the Facebook login offer, and hides itself until the menu closes. */
	@Test
	public void socialButtonOpensTheFriendMenu() {
		h.tapUi(ui.getSocialButton());
		assertTrue(ui.getFriendMenu().isOpened());
		assertTrue(ui.getFBLoginEncourageMenu().isVisible());
		h.tapUi(t -> h.labelled(t, "ui.fbEncourage.later"), "not now");
		assertFalse(ui.getFBLoginEncourageMenu().isVisible());
		assertFalse(ui.getSocialButton().isVisible());
		ui.getFriendMenu().close();
		assertTrue(ui.getSocialButton().isVisible());
	}

	/** Menus do not open while the world's input is locked (during a load). */
	@Test
	public void lockedInputOpensNothing() {
		h.game.getFarmWorldScreen().setInputLock(true);
		try {
			h.tapUi(ui.getSocialButton());
			assertFalse(ui.getFriendMenu().isOpened());
		} finally {
			h.game.getFarmWorldScreen().setInputLock(false);
		}
	}
}
