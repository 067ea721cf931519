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

/** D22: a compensation request shows a special gift box; tapping it gives its diamonds (complete-request). */
public class SpecialGiftBoxTest {
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		JsonObject request = new JsonObject();
		request.addProperty("request_id", "compensation-1");
		request.addProperty("character_model_id", "compensation");
		request.addProperty("item_id", "premium-coin");
		request.addProperty("quantity", 7);
		request.addProperty("price", 0);
		StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("requests").add("compensation-1", request);
		h.game.reconnect();
		h.waitForFarm();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void tappingTheBoxGivesItsDiamonds() {
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		assertTrue("box shown", player.hasPendingSpecialGiftBox());
		int diamonds = player.getDiamondNum();
		int onServer = StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt();
		h.tapWorld(Fields.<SpecialGiftBox>get(player, "pendingSGiftBox"));
		assertFalse(player.hasPendingSpecialGiftBox());
		h.runUntil("the diamonds to fly in", 10, () -> player.getDiamondNum() == diamonds + 7);
		h.flushActions();
		assertEquals(onServer + 7, StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		assertFalse(StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("requests").has("compensation-1"));
	}
}
