/*
 * Walks the pier from purchase to use through the running game. The class setup raises the stored
 * player to level 25 with 10000 coins and reconnects, so the client loads those values before the
 * player holder is read. The single test then buys and confirms the closed pier, moves the game
 * clock past the building site's finish time, taps the site to launch it, and taps the pier to
 * switch worlds. Server-side values are checked only after flushActions has sent the queued
 * actions.
 */
package calnoNia.building;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import alriNo.AlriNo;
import calnoNia.World;
import calnoNia.WorldObject;
import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;

/** At level 25: the closed pier on the map is bought and built; a tap on the launched pier loads the fishing world. */
public class PierTest {
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.user(GameSetting.user_id).addProperty("user_level", 25);
		StoreView.user(GameSetting.user_id).addProperty("coin", 10000);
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
	public void builtPierTakesThePlayerToTheFishingWorld() {
		int coins = player.getMoney();
		h.tapWorld(h.game.getWorldCreater().getNonOpenPier());
		h.tapUi(h.game.getUiCreater().getConstructConfirmDialog().getConfirmButton());
		assertNull("the closed pier is gone", h.game.getWorldCreater().getNonOpenPier());
		// With 10000 coins from setup, the 5000 price should leave 5000.
		assertEquals("paid", coins - 5000, player.getMoney());
		ConstructionSite site = null;
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof ConstructionSite && Fields.get(o, "building") instanceof Pier)
				site = (ConstructionSite) o;
		assertNotNull("a building site", site);

		// Jumps the clock to one second past the site's finish time, so the next frames see the
		// building as done.
		LordaTec.addCurrentTimeMillis((int) (site.getFinishTime() - LordaTec.currentTimeMillis()) + 1000);
		h.frames(3);
		h.tapWorld(site);
		Pier pier = Fields.get(site, "building");
		// The loop reassigns site, so the lambda below can't capture it; built is an effectively
		// final copy.
		ConstructionSite built = site;
		h.runUntil("the pier launched", 20, () -> built.isLaunched() && pier.isLaunched());
		h.flushActions();
		assertEquals(1, StoreView.object(GameSetting.user_id, pier.get_world_object_id()).get("is_launched").getAsInt());

		h.tapWorld(pier);
		h.waitForFarm();
		assertEquals(3, h.game.getMessageHandler().getWorldType());
		assertTrue(h.game.getFarmWorldScreen().getCurrentWorld() instanceof AlriNo);
	}
}
