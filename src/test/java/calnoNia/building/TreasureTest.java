/*
 * Checks the free treasure chest and the wheel of fortune on a game launched at level 5. The test
 * compares client counts with the stored player object read once at the start, and checks that
 * object again after each flushActions. The steps follow the chest's order: open the chest, reach
 * the wheel through its button, make a free spin, then a paid one. It then edits the stored spin
 * day and reconnects to check that a new day's first spin is free again.
 */
package calnoNia.building;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import calnoNia.World;
import calnoNia.WorldObject;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.LabelButton;
import uiObject.menu.WheelFortuneMenu;

/** At level 5 the first treasure chest is free; opening it gives the server's item, and its menu leads to a free spin of the wheel. */
public class TreasureTest {
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launchAtLevel(5);
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void freeTreasureGivesItsItemAndOpensTheWayToTheWheel() {
		Treasure chest = null;
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof Treasure)
				chest = (Treasure) o;
		assertNotNull("a free treasure chest on the farm", chest);
		// The same JsonObject is read again after every flush, so these checks rely on the store
		// updating it in place.
		JsonObject server = StoreView.farm(GameSetting.user_id).getAsJsonObject("player");
		String item = server.get("next_treasure").getAsString();
		// Clamping at zero keeps the +1 check correct even if the item count is reported below
		// zero.
		int had = Math.max(0, player.getItemAmount(item));

		h.tapWorld(chest);
		assertEquals("the chest's item in storage", had + 1, player.getItemAmount(item));
		assertTrue(h.game.getUiCreater().getTreasureCombinedMenu().isOpened());
		h.flushActions();
		assertEquals(player.getItemAmount(item), StoreView.stock(GameSetting.user_id, item));
		assertEquals(1, server.get("treasure_count").getAsInt());
		assertEquals("the reply sets the next treasure", server.get("next_treasure").getAsString(),
				Fields.get(h.game.getTreasureHelper(), "resultItemId"));

		// the wheel: the server's first drawn result is slot 0 of spin_item, and the first spin is free
		String prize = server.get("spin_item").getAsString().split(",")[Integer.parseInt(server.get("spin_result").getAsString().split(",")[0])];
		int prizes = Math.max(0, player.getItemAmount(prize)), diamonds = player.getDiamondNum();
		WheelFortuneMenu wheel = h.game.getUiCreater().getWheelFortuneMenu();
		h.tapUi(t -> h.labelled(t, "ui.wheel.title"), "wheel button");
		assertTrue("wheel open", wheel.isOpened());
		h.tapUi(Fields.<LabelButton>get(wheel, "spinButton"));
		h.runUntil("the wheel to stop", 10, () -> !Fields.<Boolean>get(wheel, "isSpinning"));
		assertEquals("prize in storage", prizes + 1, player.getItemAmount(prize));
		assertEquals("free spin", diamonds, player.getDiamondNum());
		h.flushActions();
		assertEquals(player.getItemAmount(prize), StoreView.stock(GameSetting.user_id, prize));
		assertEquals(1, server.get("spin_count").getAsInt());

		// a later spin costs WheelFortuneMenu.SPINDIAMOND diamonds
		h.tapUi(Fields.<LabelButton>get(wheel, "spinButton"));
		h.runUntil("the wheel to stop", 10, () -> !Fields.<Boolean>get(wheel, "isSpinning"));
		// diamonds still holds the count from before the free spin, which left it unchanged, so
		// the drop is exactly one SPINDIAMOND.
		assertEquals(diamonds - WheelFortuneMenu.SPINDIAMOND, player.getDiamondNum());
		h.flushActions();
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());

		// a load on a later day (these spins made the day before): that day's first spin is free again
		server.addProperty("spin_day", "2000-01-01");
		h.game.reconnect();
		h.waitForFarm();
		diamonds = player.getDiamondNum();
		// The wheel may still be open after the reload; opening it directly avoids the wheel
		// button.
		if (!wheel.isOpened())
			wheel.open();
		h.tapUi(Fields.<LabelButton>get(wheel, "spinButton"));
		h.runUntil("the wheel to stop", 10, () -> !Fields.<Boolean>get(wheel, "isSpinning"));
		assertEquals("free spin of the new day", diamonds, player.getDiamondNum());
		h.flushActions();
		assertEquals(diamonds, StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		// spin_count is back to 1 instead of 3, so the count starts again for the new day.
		assertEquals(1, server.get("spin_count").getAsInt());
	}
}
