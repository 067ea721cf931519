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

/** D22: a "gift" request shows a gift box by the house; tapping it puts its item into storage (complete-request). */
public class GiftBoxTest {
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		JsonObject request = new JsonObject();
		request.addProperty("request_id", "gift-1");
		request.addProperty("character_model_id", "gift");
		request.addProperty("item_id", "supply-01-a");
		request.addProperty("quantity", 2);
		request.addProperty("price", 0);
		StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("requests").add("gift-1", request);
		h.game.reconnect();
		h.waitForFarm();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void tappingTheBoxGivesItsItem() {
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		assertTrue("box shown", player.hasPendingGiftBox());
		int had = Math.max(0, player.getItemAmount("supply-01-a"));
		h.tapWorld(Fields.<GiftBox>get(player, "pendingGitfBox"));
		assertFalse(player.hasPendingGiftBox());
		assertEquals(had + 2, player.getItemAmount("supply-01-a"));
		h.flushActions();
		assertEquals(had + 2, StoreView.stock(GameSetting.user_id, "supply-01-a"));
		assertFalse(StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("requests").has("gift-1"));
	}
}
