package calnoNia.building;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import calnoNia.building.dataHolder.TrainMission;
import lordaTec.GameSetting;
import lordaTec.LordaTec;
import server.communcationObject.worldItem.Item;
import server.communcationObject.worldObject.StaticData;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;
import uiObject.menu.TrainCombinedSubMenu;
import uiObject.menu.TrainOrderMenu;

/**
 * At level 7: the boarded-up station is bought and built; a train arrives with crates (create-cargos),
 * each is filled from the barn on the cargo board (complete-cargo), and when it leaves full the player gets
 * its score, exp and ticket (submit-train), on the server too.
 */
public class TrainStationTest {
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.user(GameSetting.user_id).addProperty("user_level", 7);
		StoreView.user(GameSetting.user_id).addProperty("coin", 2000);
		// plenty of every good a train of this level may ask for
		for (java.util.Map.Entry<String, StaticData> e : h.game.getGameSystemDataHolder().getWorldInforHolder().getStaticData().entrySet())
			if (e.getValue() instanceof Item && ((Item) e.getValue()).train_ratio != 0 && ((Item) e.getValue()).unlock_level <= 7)
				StoreView.setStock(GameSetting.user_id, e.getKey(), 20);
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
	public void trainIsLoadedAndLeavesFullWithItsRewards() {
		// the boarded-up station opens a build dialog; once built, a tap launches the station
		h.tapWorld(h.game.getWorldCreater().getTrainBoard());
		h.tapUi(h.game.getUiCreater().getConstructConfirmDialog().getConfirmButton());
		TrainStation station = h.game.getWorldCreater().getTrainStation();
		assertNotNull("a station is being built", station);
		assertEquals("paid", 1500, player.getMoney());
		LordaTec.addCurrentTimeMillis((int) (station.getFinishTime() - LordaTec.currentTimeMillis()) + 1000);
		h.frames(3);
		for (calnoNia.WorldObject o : ((calnoNia.World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof ConstructionSite && Fields.get(o, "building") == station)
				h.tapWorld(o);
		h.runUntil("the station launched", 20, () -> station.isLaunched());

		// a train comes with its crates
		TrainMission[] crates = player.getTrainMissions();
		h.runUntil("the train", 20, () -> crates[0] != null && !station.isTrainMoving());
		int score = player.getScore(), tickets = Math.max(0, player.getItemAmount("ticket-01"));

		// every crate is filled on the cargo board
		TrainOrderMenu board = h.game.getUiCreater().getTrainOrderMenu();
		TrainCombinedSubMenu crateMenu = h.game.getUiCreater().getTrainCombinedSubMenu();
		h.tapWorld(station);
		assertTrue("the cargo board is open", board.isOpened());
		Object[] holders = Fields.get(board, "crates");
		int filled = 0;
		for (int i = 0; i < crates.length; i++) {
			if (crates[i] == null)
				continue;
			int have = player.getItemAmount(crates[i].item_id);
			h.tapUi((TouchAble) holders[i]);
			h.tapUi(Fields.<TouchAble>get(crateMenu, "fillButton"));
			assertTrue("crate " + i + " filled", crates[i].isFinished());
			assertEquals("goods loaded", have - crates[i].quantity, player.getItemAmount(crates[i].item_id));
			filled++;
		}
		h.flushActions();
		JsonObject cargos = StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("cargos");
		assertEquals("the crates on the server", filled, cargos.size());
		cargos.entrySet().forEach(e -> assertEquals(1, e.getValue().getAsJsonObject().get("is_finished").getAsInt()));

		// at its time the full train leaves and pays
		int trainScore = h.game.getMissionFactory().getTrainMissionScore();
		LordaTec.addCurrentTimeMillis((int) (h.game.getGameManager().getTrainLeaveTime() - LordaTec.currentTimeMillis()) + 1000);
		h.runUntil("the train to leave", 20, () -> crates[0] == null);
		assertEquals("score", score + trainScore, player.getScore());
		assertEquals("ticket", tickets + 1, player.getItemAmount("ticket-01"));
		h.flushActions();
		JsonObject user = StoreView.user(GameSetting.user_id);
		assertEquals(player.getScore(), user.get("train_score").getAsInt());
		assertEquals(player.getExp(), user.get("exp").getAsInt());
		// the crates' coins fly to the HUD before they are counted
		h.runUntil("the crates' coins counted", 10, () -> player.getMoney() == user.get("coin").getAsInt());
		assertEquals(player.getItemAmount("ticket-01"), StoreView.stock(GameSetting.user_id, "ticket-01"));
		assertEquals(0, StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("cargos").size());
	}
}
