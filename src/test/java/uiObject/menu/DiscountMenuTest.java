/*
 * Checks the level-8 first-buy discount offer by driving the game through a GameHarness. Setup
 * sets the player's level on the server record read through StoreView and reconnects, so the load
 * sees the new level. The tests run in name order and share one launched game. Test b reads the
 * same saved expiry and prefs that test a checked, so it relies on test a running first on the
 * same data.
 */
package uiObject.menu;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import platformAPI.SharePreferenceUtil;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.DiscountManager;
import uiObject.LabelWrapper;
import uiObject.TransUiObjectHolder;

/** At level 8: a player who never took the first-buy offer gets it for one hour; the HUD button opens it; it ends after the hour. */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class DiscountMenuTest {
	static GameHarness h;
	static SharePreferenceUtil prefs;
	/**
	 * The game clock taken just before the reconnect, so the saved expiry can be checked against
	 * it.
	 */
	static long loadedAt;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		// The level is written on the server's user record; only the reconnect below makes the
		// game load it.
		StoreView.user(GameSetting.user_id).addProperty("user_level", 8);
		loadedAt = LordaTec.currentTimeMillis();
		h.game.reconnect();
		h.waitForFarm();
		// Taken after the load, so both tests read the offer's sku and expiry that this load
		// saved.
		prefs = h.game.getSharedPreference();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/**
	 * Read from the HUD on every call rather than cached, because test b polls its visibility
	 * while frames run.
	 */
	private TransUiObjectHolder button() {
		return Fields.get(h.game.getUiCreater().getPlayerUiInformation(), "discountButton");
	}

	private static String text(Object labelWrapper) {
		return ((LabelWrapper) labelWrapper).getLabel().getText().toString();
	}

	@Test
	public void a_offerShownForAnHourAndOpenedFromTheHud() {
		assertEquals("offer saved", DiscountManager.fix_offer_sku, prefs.getSharePreferencesStringValue("discount-offer-sku"));
		long expire = prefs.getSharePreferencesLongValue("discount-expire-time");
		// The expiry should be loadedAt plus 3600000 ms, which is one hour. For example, loadedAt
		// 1000 expects about 3601000, and anything within 60000 ms of that passes, to allow for
		// load time.
		assertTrue("for one hour", Math.abs(expire - loadedAt - 3600000L) < 60000L);
		assertNotNull("button on the HUD", button());
		assertTrue(button().isVisible());

		h.tapUi(button());
		DiscountMenu menu = h.game.getUiCreater().getDiscountMenu(false);
		assertNotNull(menu);
		assertTrue("offer menu open", menu.isOpened());
		assertEquals("110", text(Fields.get(menu, "amountLabel")));
		assertEquals("-60%", text(Fields.get(menu, "discountLabel")));
		assertEquals("the full price of the same pack", "US $4.99", text(Fields.get(menu, "originalPriceLabel")));
		assertEquals("US $1.99", text(Fields.get(menu, "priceLabel")));
		assertEquals(DiscountManager.fix_offer_sku, Fields.get(menu, "sku"));
		assertFalse("no Halloween menu (its date window is empty)", h.game.getUiCreater().getHalloweenMenu() != null
				&& h.game.getUiCreater().getHalloweenMenu().isOpened());
		// Both the menu and the gray layer behind it are closed, so test b starts from a bare HUD.
		menu.close();
		h.game.getUiCreater().getGrayLayer().close();
	}

	/** After the hour the button goes; a load within the next day offers nothing new. */
	@Test
	public void b_offerEndsAfterTheHourAndIsNotRenewedAtOnce() {
		long expire = prefs.getSharePreferencesLongValue("discount-expire-time");
		// Moves the game clock past the expiry by the time left plus one second. The int cast only
		// holds while less than about 24.8 days remain, which is true for a one-hour offer.
		LordaTec.addCurrentTimeMillis((int) (expire - LordaTec.currentTimeMillis()) + 1000);
		h.runUntil("the button to go", 5, () -> !button().isVisible());
		// a load an hour later: the game clock comes from the server again, the saved offer ended a second before
		long ended = System.currentTimeMillis() - 1000;
		// A wall-clock time in the past is written as the saved expiry, so the next load sees an
		// offer that has ended. The last assertion proves the load left this value untouched.
		prefs.editSharePreferences("discount-expire-time", ended);
		h.game.reconnect();
		h.waitForFarm();
		// Extra frames let the HUD settle before the button's visibility is checked.
		h.frames(40);
		assertFalse(button().isVisible());
		assertEquals("not renewed", ended, prefs.getSharePreferencesLongValue("discount-expire-time"));
	}
}
