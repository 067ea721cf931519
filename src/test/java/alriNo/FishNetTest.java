package alriNo;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tordaNex.FishNetUI;
import uiObject.UiObject;
import uiObject.item.DragableItem;

/** A basic net dragged onto an open zone, left for its time, then lifted in the net UI: three fish. */
public class FishNetTest {
	static final String NET = "fishingtool-02-01", PREMIUM = "fishingtool-02-02", FISH = "rawproduct-10";
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		// premium nets come with level 32; the player has one of each net
		StoreView.user(GameSetting.user_id).addProperty("user_level", 32);
		StoreView.setStock(GameSetting.user_id, NET, 1);
		StoreView.setStock(GameSetting.user_id, PREMIUM, 1);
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

	private static int pondStock(String itemId) {
		com.google.gson.JsonObject s = StoreView.farm(GameSetting.user_id).getAsJsonObject("pond").getAsJsonObject("pond_stock").getAsJsonObject(itemId);
		return s == null ? 0 : s.get("quantity").getAsInt();
	}

	static PlayerInformationHolder player() {
		return h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	/**
	 * Taps the open zone, drags the net from its panel onto it, lets the net's time pass and taps the zone again: the
	 * net UI opens. Returns the zone.
	 */
	private static FishZone dropNetAndWait(String netId) {
		FishZone zone = null;
		for (FishZone z : Fields.<FishZone[]>get(h.game.getFishZoneExpansionManager(), "fishZones"))
			if (z != null && z.hasUnlocked())
				zone = z;
		int[] p = h.pointOn(zone, zone.getAABBBoundingBox().getMiddleX(), zone.getAABBBoundingBox().getMiddleY());
		h.tapWorld(p[0], p[1]);
		DragableItem net = null;
		for (UiObject o : h.game.getGameSystemDataHolder().getWorldInforHolder().getFishingToolList())
			if (o instanceof DragableItem && ((DragableItem) o).get_item_id().equals(netId))
				net = (DragableItem) o;
		assertNotNull("net offered in the tool panel", net);
		h.dragToWorld(h.screenPointOf(net), p[0], p[1], false);
		assertTrue("net in the water", zone.getFishZoneData().hasNet());
		assertEquals("net used", 0, player().getItemAmount(netId));
		h.flushActions();
		String id = zone.getFishZoneData().pondAreaProduction.pond_area_production_id;
		assertTrue("the server has the net",
				StoreView.pondObject(GameSetting.user_id, zone.getFishZoneServerId()).getAsJsonObject("productions").has(id));

		// the net's time passes on the game clock; a tap opens the net UI, a tap on the net lifts it
		LordaTec.addCurrentTimeMillis((int) (zone.getFishZoneData().pondAreaProduction.finish_time - LordaTec.currentTimeMillis()) + 1000);
		h.frames(60);
		h.tapWorld(p[0], p[1]);
		FishNetUI ui = h.game.getUiCreater().getFishNestUI();
		assertTrue("net UI open", ui.isVisible());
		h.frames(30);
		return zone;
	}

	/** Taps the net in the net UI: it is lifted and the zone is free again. */
	private static void lift(FishZone zone) {
		h.tapUi(Fields.<uiObject.TransUiObjectHolder>get(h.game.getUiCreater().getFishNestUI(), "fishNet"));
		assertFalse("zone free again", zone.getFishZoneData().hasNet());
		h.runUntil("the net UI to close", 10, () -> !h.game.getUiCreater().getFishNestUI().isVisible());
		h.flushActions();
		assertEquals(0, StoreView.pondObject(GameSetting.user_id, zone.getFishZoneServerId()).getAsJsonObject("productions").size());
	}

	@Test
	public void aBasicNetLeftForItsTimeBringsThreeFish() {
		int fish = player().getItemAmount(FISH);
		FishZone zone = dropNetAndWait(NET);
		lift(zone);
		assertEquals("three fish", fish + 3, player().getItemAmount(FISH));
		assertEquals(fish + 3, pondStock(FISH));
	}

	/** A premium net brings what the server prepared; a decoration in it goes to the farm's decoration storage. */
	@Test
	public void aPremiumNetsDecorationGoesToStorage() {
		int decorations = StoreView.countObjects(GameSetting.user_id, "decoration-01");
		FishZone zone = dropNetAndWait(PREMIUM);
		String[] items = zone.getFishZoneData().pondAreaProduction.item_ids_array;
		assertTrue("a decoration in the net", java.util.Arrays.asList(items).contains("decoration-01"));
		int fish = player().getItemAmount(FISH);
		lift(zone);
		assertEquals(fish + 1, player().getItemAmount(FISH));
		assertEquals(fish + 1, pondStock(FISH));
		assertEquals("the decoration stored on the server", decorations + 1, StoreView.countObjects(GameSetting.user_id, "decoration-01"));
	}
}
