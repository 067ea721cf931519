/*
 * Seeds the store before the client loads: the salon's unlock level, one duck trap, and a first
 * salon chair that is launched, has capacity 1 and has no productions. A reconnect loads these
 * values and the game then goes to the fishing world. The test places the trap in an unlocked fish
 * zone and moves the clock past the trap's finish. It then taps the zone and checks that the duck
 * moved to the chair: the zone is free, the salon is working, the achievement counted it, and the
 * stored productions left the zone for the chair with no feather given yet.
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
import uiObject.item.DragableItem;

/**
 * The traps: a duck trap dragged onto an open zone, left for its time, then tapped: the duck moves onto the free
 * chair of the launched duck salon (the lobster trap takes the same path into the lobster pool).
 */
public class TrapTest {
	static final String TRAP = "fishingtool-02-04", FEATHER = "rawproduct-12";
	static GameHarness h;
	/**
	 * chairId is the user id plus "_duck_1", the id of the chair object built below.
	 */
	static String uid, chairId;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		uid = GameSetting.user_id;
		chairId = uid + "_duck_1";
		StoreView.user(uid).addProperty("user_level", DuckSalon.unlockLevel);
		StoreView.setStock(uid, TRAP, 1);
		// a salon with its first chair built and launched, no duck on it
		JsonObject chair = new JsonObject();
		chair.addProperty("sub_class", "pond_production_building");
		chair.addProperty("pond_production_building_id", chairId);
		chair.addProperty("world_object_model_id", "pondproductionbuilding-04-01");
		chair.addProperty("is_launched", 1);
		chair.addProperty("capacity", 1);
		chair.addProperty("finish_time", 0);
		chair.add("productions", new JsonObject());
		// Appended to the stored pond objects before reconnect, so the client loads the salon with
		// this chair.
		StoreView.farm(uid).getAsJsonObject("pond").getAsJsonArray("pond_object").add(chair);
		h.game.reconnect();
		h.waitForFarm();
		h.game.goAlriNo();
		h.waitForFarm();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void aReadyDuckTrapMovesItsDuckIntoTheSalon() {
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		DuckSalon salon = h.game.getAlriNoCreater().getDuckSalon();
		FishZone zone = null;
		// Keeps the last non-null unlocked zone; if there is none, zone stays null and the next
		// line throws a NullPointerException.
		for (FishZone z : Fields.<FishZone[]>get(h.game.getFishZoneExpansionManager(), "fishZones"))
			if (z != null && z.hasUnlocked())
				zone = z;
		// Aims at the middle of the zone's bounding box; both the panel tap and the drop use this
		// point.
		int[] p = h.pointOn(zone, zone.getAABBBoundingBox().getMiddleX(), zone.getAABBBoundingBox().getMiddleY());
		h.tapWorld(p[0], p[1]);
		// Locked panel entries are skipped, so only a usable trap entry can match.
		int[] from = h.screenPointOf(t -> t instanceof DragableItem && !((DragableItem) t).isLock()
				&& TRAP.equals(((DragableItem) t).get_item_id()), "the unlocked duck trap");
		h.dragToWorld(from, p[0], p[1], false);
		assertTrue("trap in the water", zone.getFishZoneData().hasNet());
		assertEquals(3, zone.getFishZoneData().pondAreaProduction.netType);
		// The client's trap count falls from the seeded 1 to 0.
		assertEquals("trap used", 0, player.getItemAmount(TRAP));
		h.flushActions();
		assertEquals(0, StoreView.stock(uid, TRAP));
		// The zone's stored object holds exactly one production, the trap.
		assertEquals(1, StoreView.pondObject(uid, zone.getFishZoneServerId()).getAsJsonObject("productions").size());

		// the trap's time passes; a tap on the zone delivers the duck
		LordaTec.addCurrentTimeMillis((int) (zone.getFishZoneData().pondAreaProduction.finish_time - LordaTec.currentTimeMillis()) + 1000);
		h.frames(60);
		// Counts are read before the tap, to show that the tap gives no feather at all.
		int feathers = player.getItemAmount(FEATHER), stock = StoreView.stock(uid, FEATHER);
		h.tapWorld(p[0], p[1]);
		assertFalse("zone free again", zone.getFishZoneData().hasNet());
		// Index 0 is the first chair, the one seeded above.
		assertNotNull("a duck on the chair", Fields.<Duck[]>get(salon, "ducks")[0]);
		assertEquals(AlriNoSpecialMachine.FWSpecialMachineState.WORKING, salon.getMachineFSM().getCurrentState());
		assertEquals("no feather yet", feathers, player.getItemAmount(FEATHER));
		calnoNia.building.dataHolder.Achievement a = h.game.getAchievementHelper().getAchievement("achievement-38");
		// One at the current tier means this duck was counted once.
		assertEquals("achievement 38 counts the duck", 1, a.getCount(a.getCurrentTier()));
		h.flushActions();
		assertEquals(0, StoreView.pondObject(uid, zone.getFishZoneServerId()).getAsJsonObject("productions").size());
		JsonObject productions = StoreView.pondObject(uid, chairId).getAsJsonObject("productions");
		assertEquals("the duck in the salon on the server", 1, productions.size());
		// The chair's only production is feathers, which it has not yet paid out.
		assertEquals(FEATHER, productions.entrySet().iterator().next().getValue().getAsJsonObject().get("item_id").getAsString());
		assertEquals("no feather on the server either", stock, StoreView.stock(uid, FEATHER));
	}
}
