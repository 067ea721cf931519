/*
 * At level 3, finds free land, centres the camera there and drags the mill's shop entry onto it.
 * It then checks that a construction site appeared and the price for one more mill was charged. A
 * tap shows the timer bar, its speed-up button spends diamonds, another tap launches the mill, and
 * a tap on the mill opens its panel. After flushActions, the stored object is launched and the
 * store's coins and diamonds equal the client's.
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
import tool.TouchAble;

/**
 * At level 3: a machine bought from the shop starts as a construction site; the timer bar's speed-up
 * finishes it for diamonds, and a tap launches the machine, on the server too.
 */
public class ConstructionSiteTest {
	static final String MILL = "productionbuilding-02";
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

	/**
	 * Returns the first construction site for the mill model, or null if there is none.
	 */
	private ConstructionSite site() {
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof ConstructionSite && MILL.equals(o.get_world_object_model_id()))
				return (ConstructionSite) o;
		return null;
	}

	@Test
	public void boughtMachineIsBuiltSpedUpAndLaunched() {
		int[] base = h.game.getObjectGraphicSetupHelper().getObjectBase(player.getObjectGraphicNo(MILL));
		int[] finger = null;
		// Searches rows 30 to 59 and columns 10 to 49, checking a footprint 2 tiles larger each
		// way at (r + 1, c - 1); a 3 by 3 base is checked as 5 by 5.
		for (int r = 30; r < 60 && finger == null; r++)
			for (int c = 10; c < 50 && finger == null; c++)
				if (h.game.getObjectSetupHelper().isEnoughSpace(new int[] { base[0] + 2, base[1] + 2 }, r + 1, c - 1))
					finger = h.pointOnTile(r - 1, c + 1); // the pivot is a row above and a column left of the finger
		// Centres the camera so the chosen point is on screen for the drag.
		h.centreCamera(finger[0], finger[1]);
		TouchAble entry = h.shopEntry(MILL);
		int coins = player.getMoney();
		// The price depends on the count owned: with one mill owned, the cost for the second is
		// asked.
		int cost = h.game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(MILL, player.getObjectAmount(MILL) + 1);
		h.dragToWorld(h.screenPointOf(entry), finger[0], finger[1], false);
		ConstructionSite site = site();
		assertNotNull("a construction site", site);
		assertEquals("paid", coins - cost, player.getMoney());
		h.tapUi(h.game.getUiCreater().getShopMenuConButton());

		// a tap shows the timer bar; its speed-up button finishes the work for diamonds
		h.tapWorld(site);
		int diamonds = player.getDiamondNum();
		h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getProductionTimerBar(), "instantFinishButton"));
		assertTrue("diamonds paid", player.getDiamondNum() < diamonds);
		h.frames(5);
		h.tapWorld(site);
		// The building under construction is reached through the site's "building" field.
		Building mill = Fields.get(site, "building");
		// Both the site and the mill's own flag must show launched.
		h.runUntil("the mill launched", 20, () -> site.isLaunched() && mill.get_is_launched() == 1);
		h.frames(5);
		h.tapWorld(mill);
		assertTrue("a tap on the launched mill opens its panel", h.game.getUiCreater().getProductCreationPanel().isVisible());
		h.flushActions();
		JsonObject onServer = StoreView.object(GameSetting.user_id, mill.get_world_object_id());
		assertNotNull("built on the server", onServer);
		assertEquals(1, onServer.get("is_launched").getAsInt());
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
		// Diamonds spent on the speed-up must be reflected in the store as well.
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
	}
}
