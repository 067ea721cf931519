/*
 * Seeds two requests into the store's world requests before reconnecting: a "gift" of 2
 * supply-01-a and a "compensation" of 7 premium-coin. Each test checks that the player holder has
 * its pending box and taps that box, read by reflection. It then checks the client's amount and,
 * after flushActions, the stored amount and that the request is gone.
 */
package calnoNia.building;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;

/**
 * A "gift" request shows a gift box by the house, a compensation request a special gift box; tapping one gives
 * its item or its diamonds (complete-request).
 */
public class GiftBoxTest {
	static GameHarness h;
	static PlayerInformationHolder player;

	/**
	 * Writes a request with price 0 under its own id, so the request can be found by that id
	 * later.
	 */
	private static void request(String id, String kind, String itemId, int quantity) {
		JsonObject request = new JsonObject();
		request.addProperty("request_id", id);
		request.addProperty("character_model_id", kind);
		request.addProperty("item_id", itemId);
		request.addProperty("quantity", quantity);
		request.addProperty("price", 0);
		StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("requests").add(id, request);
	}

	/**
	 * True while the store still holds the request; the tap's complete-request should remove it.
	 */
	private static boolean onServer(String requestId) {
		return StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("requests").has(requestId);
	}

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		request("gift-1", "gift", "supply-01-a", 2);
		request("compensation-1", "compensation", "premium-coin", 7);
		// The requests exist only in the store until this reload.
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
	public void tappingTheBoxGivesItsItem() {
		assertTrue("box shown", player.hasPendingGiftBox());
		// A negative reading counts as zero, so had + 2 is the expected amount.
		int had = Math.max(0, player.getItemAmount("supply-01-a"));
		// The box is read from the player holder's field pendingGitfBox, spelled as it stands.
		h.tapWorld(Fields.<GiftBox>get(player, "pendingGitfBox"));
		assertFalse(player.hasPendingGiftBox());
		assertEquals(had + 2, player.getItemAmount("supply-01-a"));
		h.flushActions();
		assertEquals(had + 2, StoreView.stock(GameSetting.user_id, "supply-01-a"));
		assertFalse(onServer("gift-1"));
	}

	@Test
	public void tappingTheSpecialBoxGivesItsDiamonds() {
		assertTrue("box shown", player.hasPendingSpecialGiftBox());
		int diamonds = player.getDiamondNum();
		// Read before the tap, so the + 7 below checks only this compensation.
		int serverDiamonds = StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt();
		h.tapWorld(Fields.<SpecialGiftBox>get(player, "pendingSGiftBox"));
		assertFalse(player.hasPendingSpecialGiftBox());
		// The diamonds reach the client count after a delay, so this polls instead of asserting at
		// once.
		h.runUntil("the diamonds to fly in", 10, () -> player.getDiamondNum() == diamonds + 7);
		h.flushActions();
		assertEquals(serverDiamonds + 7, StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		assertFalse(onServer("compensation-1"));
	}
}
