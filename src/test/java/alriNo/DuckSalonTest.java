/*
 * Checks the duck salon in the fishing world end to end, with one test run against a game set up
 * once. launch raises the user to the salon's unlock level, gives coins and stores a launched
 * first chair whose duck finishes a minute later; it then reconnects so the game loads that farm
 * and enters the fishing world. The test moves the game clock past the duck's finish, harvests it
 * with the collector, and checks the local feather and achievement counts and the emptied chair.
 * After flushing the queued actions it checks the stored pond, then buys the second chair from the
 * upgrade menu and checks the coins paid and the new pond object.
 */
package alriNo;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tordaNex.UpgradeMenu;
import uiObject.item.DragableItem;

/**
 * What the duck salon adds to the lobster pool (LobsterPoolTest): a duck on its chair grows until ready and is
 * harvested with the collector for a feather (rawproduct-12); a further slot is bought in the upgrade menu.
 */
public class DuckSalonTest {
	static GameHarness h;
	static PlayerInformationHolder player;
	static DuckSalon salon;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		// The chair's building id and the duck's pond_object_id share this value, which ties the
		// duck to the chair.
		String uid = GameSetting.user_id, part = uid + "_duck_1";
		StoreView.user(uid).addProperty("user_level", DuckSalon.unlockLevel);
		StoreView.user(uid).addProperty("coin", 100000);
		// a salon with its first chair built and launched, a duck on it that grows for another minute
		JsonObject duck = new JsonObject();
		duck.addProperty("pond_production_id", uid + "-duck");
		duck.addProperty("pond_object_id", part);
		duck.addProperty("item_id", "rawproduct-12");
		// One minute ahead of real time; the test later moves the game clock two minutes on.
		duck.addProperty("finish_time", System.currentTimeMillis() + 60000);
		duck.addProperty("duration", 14400);
		JsonObject productions = new JsonObject();
		productions.add(uid + "-duck", duck);
		JsonObject chair = new JsonObject();
		chair.addProperty("sub_class", "pond_production_building");
		chair.addProperty("pond_production_building_id", part);
		chair.addProperty("world_object_model_id", "pondproductionbuilding-04-01");
		chair.addProperty("is_launched", 1);
		chair.addProperty("capacity", 1);
		chair.addProperty("finish_time", 0);
		chair.add("productions", productions);
		// Written to the store before the reconnect, so the game loads the chair with its duck.
		StoreView.farm(uid).getAsJsonObject("pond").getAsJsonArray("pond_object").add(chair);
		h.game.reconnect();
		h.waitForFarm();
		h.game.goAlriNo();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		salon = h.game.getAlriNoCreater().getDuckSalon();
	}

	@AfterClass
	public static void stop() {
		// h stays null when the launch failed before assigning it.
		if (h != null)
			h.stop();
	}

	/** Achievement 37 (feathers collected), the count of its current tier. */
	private static int collected() {
		calnoNia.building.dataHolder.Achievement a = h.game.getAchievementHelper().getAchievement("achievement-37");
		// The count of the current tier, used as a before-and-after baseline.
		return a.getCount(a.getCurrentTier());
	}

	@Test
	public void readyDuckIsHarvestedForAFeatherAndASlotIsAdded() {
		// WORKING while the duck is still growing.
		assertEquals(AlriNoSpecialMachine.FWSpecialMachineState.WORKING, salon.getMachineFSM().getCurrentState());
		// The salon's private ducks array, first chair.
		Duck duck = Fields.<Duck[]>get(salon, "ducks")[0];
		assertNotNull("a duck on the first chair", duck);
		// 120000 ms covers the 60000 ms left, so the duck must be ready.
		LordaTec.addCurrentTimeMillis(120000);
		h.runUntil("the duck grown", 10, () -> duck.getAIFSM().getCurrentState() == Duck.DuckState.READY);

		// tap the duck, then drag the collector from its panel onto it
		int x = (int) duck.getWorldObjectSpine().getSkeleton().getX(), y = (int) duck.getWorldObjectSpine().getSkeleton().getY() + 15;
		h.centreCamera(x, y);
		h.tapWorld(x, y);
		// Baselines taken after the tap has opened the panel and before the harvest.
		int feathers = player.getItemAmount("rawproduct-12"), count = collected();
		int[] from = h.screenPointOf(t -> t instanceof DragableItem && !((DragableItem) t).isLock()
				&& "duck_collector".equals(((DragableItem) t).get_item_id()), "the unlocked duck collector");
		h.dragToWorld(from, x, y, false);
		assertEquals("a feather", feathers + 1, player.getItemAmount("rawproduct-12"));
		assertEquals("achievement 37 counted", count + 1, collected());
		assertNull("the chair is free", Fields.<Duck[]>get(salon, "ducks")[0]);
		// Sends the queued actions so the store can be checked.
		h.flushActions();
		JsonObject pond = StoreView.farm(GameSetting.user_id).getAsJsonObject("pond");
		// The stored stock must equal the game's new feather count.
		assertEquals(feathers + 1, pond.getAsJsonObject("pond_stock").getAsJsonObject("rawproduct-12").get("quantity").getAsInt());
		assertEquals(0, StoreView.pondObject(GameSetting.user_id, GameSetting.user_id + "_duck_1").getAsJsonObject("productions").size());

		// the second chair is bought in the upgrade menu, opened from the salon's panel
		h.tapWorld(x, y);
		h.tapUi(Fields.<tool.TouchAble>get(h.game.getUiCreater().getProductCreationPanel(), "upgradeButton"));
		UpgradeMenu menu = h.game.getUiCreater().getUpgradeMenu();
		assertTrue(menu.isOpened());
		int coins = player.getMoney();
		h.tapUi(menu.getConfirmButton());
		// The second chair costs 18000 coins.
		assertEquals("paid", coins - 18000, player.getMoney());
		assertEquals(AlriNoSpecialMachine.FWSpecialMachineState.CONST_IDLE, salon.getMachineFSM().getCurrentState());
		h.flushActions();
		JsonObject second = StoreView.pondObject(GameSetting.user_id, GameSetting.user_id + "_duck_2");
		assertNotNull("second chair built on the server", second);
		assertEquals("pondproductionbuilding-04-02", second.get("world_object_model_id").getAsString());
		// The stored coins must match the game's after the purchase.
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
	}
}
