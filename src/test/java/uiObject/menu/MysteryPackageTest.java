/*
 * Tests opening a mystery package with gift cards against the server state read through StoreView.
 * Setup puts the player at level 15 with 6 gift cards on the server and reloads the farm. The
 * three tests run in name order and share that state. Test a spends 5 cards and collects its
 * prize, leaving 1 card. Test b is short of cards, buys the rest with diamonds and leaves its draw
 * uncollected. Test c reloads and collects that pending draw. prize() maps the drawn result to an
 * item of the first package.
 */
package uiObject.menu;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import lordaTec.GameSetting;
import server.action.ItemData;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.LabelButton;

/** Five gift cards open a mystery package from the mailbox (claim-mystery-package); its drawn result is collected (collect-gift). */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class MysteryPackageTest {
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.user(GameSetting.user_id).addProperty("user_level", 15);
		// Six cards: the first package costs five, and the one card left makes test b short.
		StoreView.setStock(GameSetting.user_id, GiftMenu.GIFTCARDID, 6);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void a_giftCardsOpenAMysteryPackage() {
		assertFalse("no package drawn yet", player.has_mystery_package_result());
		h.tapWorld(h.game.getWorldCreater().getGiftCardStand());
		h.tapUi(t -> h.labelled(t, "ui.gift.mysteryPackage"), "mystery package button");
		GiftBoxMenu menu = h.game.getUiCreater().getGiftBoxMenu();
		assertTrue(menu.isOpened());
		LabelButton[] packages = Fields.get(menu, "packageButtons");
		// The card count drops locally as soon as the package is tapped, before anything reaches
		// the server: 6 - 5 = 1.
		h.tapUi(packages[0]);
		assertEquals("five cards paid", 1, player.getItemAmount(GiftMenu.GIFTCARDID));
		// Flushing sends the claim; after that the player holder keeps the result the server drew.
		h.flushActions();
		assertEquals(1, StoreView.stock(GameSetting.user_id, GiftMenu.GIFTCARDID));
		assertTrue("the server's draw kept", player.has_mystery_package_result());
		JsonObject server = StoreView.farm(GameSetting.user_id).getAsJsonObject("player");
		assertEquals(server.get("mystery_package_result").getAsInt(), player.get_mystery_package_result());

		ItemData prize = prize();
		// Clamped at zero, so a negative amount reading counts as none held and had + quantity is
		// the expected total.
		int had = Math.max(0, player.getItemAmount(prize.item_id));
		LabelButton collect = Fields.get(menu, "collectButton");
		// The collect button shows only once the menu displays the draw, so the test polls for it
		// instead of checking once.
		h.runUntil("the menu to show the draw", 5, collect::isVisible);
		assertTrue("the prize shown", Fields.<uiObject.LabelWrapper>get(menu, "resultLabel").getLabel().getText().toString()
				.endsWith(h.game.getResourceBundleHandler().getString("uiObject." + prize.item_id + ".name") + " x" + prize.quantity));
		h.tapUi(collect);
		// Collecting clears the result and adds the prize locally before the flush. On the server,
		// a collected package is then marked with -1.
		assertFalse(player.has_mystery_package_result());
		assertEquals("the prize in storage", had + prize.quantity, player.getItemAmount(prize.item_id));
		h.flushActions();
		assertEquals(-1, server.get("mystery_package_result").getAsInt());
		assertEquals(player.getItemAmount(prize.item_id), StoreView.stock(GameSetting.user_id, prize.item_id));
	}

	/** The drawn prize (one package: the result is its place among the package's items). */
	private static ItemData prize() {
		// The drawn result is used directly as an index into the first package's items; for
		// example, result 2 picks items[2].
		return h.game.getGameSystemDataHolder().getWorldInforHolder().getMysteryPackages().getFirst().items[player.get_mystery_package_result()];
	}

	/** With too few cards the missing ones are offered for diamonds (instant-buy), and then the package opens. */
	@Test
	public void b_missingCardsAreBoughtForDiamonds() {
		int diamonds = player.getDiamondNum();
		// Only one card is left after test a, so tapping the first package brings up the
		// instant-buy dialog for the missing cards.
		h.tapUi(Fields.<LabelButton[]>get(h.game.getUiCreater().getGiftBoxMenu(), "packageButtons")[0]);
		assertTrue("the instant buy offer", h.game.getUiCreater().getInstantBuyDialog().isVisible());
		h.tapUi(h.game.getUiCreater().getInstantBuyDialog().getDiamondConfirmButton());
		assertTrue("diamonds paid", player.getDiamondNum() < diamonds);
		// The bought cards and the one already held are all spent on the package, which leaves 0.
		assertEquals("the bought cards spent on the package", 0, player.getItemAmount(GiftMenu.GIFTCARDID));
		h.flushActions();
		assertTrue("the server's draw kept", player.has_mystery_package_result());
		assertEquals(0, StoreView.stock(GameSetting.user_id, GiftMenu.GIFTCARDID));
		// The diamonds the game took must match the premium_coin the server holds after the flush.
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
	}

	/** A draw left uncollected is still there after a reload, and its collect then delivers it on the server too. */
	@Test
	public void c_aPendingDrawIsCollectedAfterAReload() {
		// Test b left its draw uncollected; its result is kept here so it can be compared after
		// the reload.
		int result = player.get_mystery_package_result();
		h.game.reconnect();
		h.waitForFarm();
		assertEquals(result, player.get_mystery_package_result());
		ItemData prize = prize();
		int had = Math.max(0, player.getItemAmount(prize.item_id));
		h.tapWorld(h.game.getWorldCreater().getGiftCardStand());
		h.tapUi(t -> h.labelled(t, "ui.gift.mysteryPackage"), "mystery package button");
		h.tapUi(Fields.<LabelButton>get(h.game.getUiCreater().getGiftBoxMenu(), "collectButton"));
		assertEquals(had + prize.quantity, player.getItemAmount(prize.item_id));
		h.flushActions();
		assertEquals(player.getItemAmount(prize.item_id), StoreView.stock(GameSetting.user_id, prize.item_id));
		assertEquals(-1, StoreView.farm(GameSetting.user_id).getAsJsonObject("player").get("mystery_package_result").getAsInt());
	}
}
