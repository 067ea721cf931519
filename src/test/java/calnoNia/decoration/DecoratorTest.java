/*
 * Checks that buying a decoration by dragging its shop entry onto free land works end to end, with
 * the harness launched once at level 3 for the class. The test reads the coin count, drags the
 * entry onto a free spot the camera is centred on, and finds the placed Decorator in the world's
 * object list. It then sends the queued actions and compares the store's copy of the object and of
 * the coins with the client's.
 */
package calnoNia.decoration;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import calnoNia.World;
import calnoNia.WorldObject;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.GameHarness;
import tool.TouchAble;

/** At level 3: a decoration dragged out of the shop onto free land is paid for, placed and built on the server. */
public class DecoratorTest {
	static final String VASE = "decoration-01";
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launchAtLevel(3);
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void decorationFromTheShopIsPaidAndPlaced() {
		int[] finger = h.freeLand(3);
		h.centreCamera(finger[0], finger[1]);
		TouchAble entry = h.shopEntry(VASE);
		// Read before the drag, so the 50-coin price shows as the difference; the client takes the
		// coins at once, before anything is sent.
		int coins = player.getMoney();
		h.dragToWorld(h.screenPointOf(entry), finger[0], finger[1], false);
		Decorator vase = null;
		// The whole object list is scanned and the last Decorator of this model wins, so any
		// earlier vase of the same model would be matched instead.
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof Decorator && VASE.equals(o.get_world_object_model_id()))
				vase = (Decorator) o;
		assertNotNull("placed", vase);
		assertEquals("paid", coins - 50, player.getMoney());
		// Must come before the store is read: both asserts below compare the client against the
		// server's copy.
		h.flushActions();
		assertNotNull("built on the server", StoreView.object(GameSetting.user_id, vase.get_world_object_id()));
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
	}
}
