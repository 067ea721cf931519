package calnoNia.building;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import calnoNia.World;
import calnoNia.WorldObject;
import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.item.DragableItem;

/**
 * At level 10: the closed mine on the map is bought and built; a supply dragged onto it is used up and
 * mines ore, and the server's drop table (its pointer on a diamond) adds a diamond, on the server too.
 */
public class MineTest {
	static final String SUPPLY = "supply-01-b", ORE = "rawproduct-06";
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.user(GameSetting.user_id).addProperty("user_level", 10);
		StoreView.user(GameSetting.user_id).addProperty("coin", 2000);
		StoreView.setStock(GameSetting.user_id, SUPPLY, 3);
		// the first supply of group a falls on a diamond of the drop table ("2,7")
		JsonObject a = StoreView.farm(GameSetting.user_id).getAsJsonObject("player").getAsJsonObject("mine_data").getAsJsonObject("a");
		a.addProperty("pointer", 2);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private ConstructionSite site() {
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof ConstructionSite && Fields.get(o, "building") instanceof Mine)
				return (ConstructionSite) o;
		return null;
	}

	@Test
	public void builtMineTurnsASupplyIntoOreAndADiamond() {
		// the closed mine opens a build dialog; confirming pays and starts the building site
		int coins = player.getMoney();
		h.tapWorld(h.game.getWorldCreater().getNonOpenMine());
		h.tapUi(h.game.getUiCreater().getConstructConfirmDialog().getConfirmButton());
		assertNull("the closed mine is gone", h.game.getWorldCreater().getNonOpenMine());
		assertEquals("paid", coins - 1000, player.getMoney());
		ConstructionSite site = site();
		assertNotNull("a building site", site);

		// once built, a tap launches the mine
		LordaTec.addCurrentTimeMillis((int) (site.getFinishTime() - LordaTec.currentTimeMillis()) + 1000);
		h.frames(3);
		h.tapWorld(site);
		Mine mine = Fields.get(site, "building");
		h.runUntil("the mine launched", 20, () -> site.isLaunched() && mine.isLaunched());

		// a tap shows the supplies; one dragged onto the mine is used and mines
		int diamonds = player.getDiamondNum();
		h.tapWorld(mine);
		int[] from = h.screenPointOf(t -> t instanceof DragableItem && SUPPLY.equals(((DragableItem) t).get_item_id()), SUPPLY);
		int[] on = h.pointOn(mine);
		h.dragToWorld(from, on[0], on[1], false);
		assertEquals("supply used", 2, player.getItemAmount(SUPPLY));
		assertEquals("ore mined", 1, player.getItemAmount(ORE));
		h.runUntil("the diamond to arrive", 10, () -> player.getDiamondNum() == diamonds + 1);

		h.flushActions();
		assertEquals(1, StoreView.object(GameSetting.user_id, mine.get_world_object_id()).get("is_launched").getAsInt());
		assertEquals(2, StoreView.stock(GameSetting.user_id, SUPPLY));
		assertEquals(1, StoreView.stock(GameSetting.user_id, ORE));
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
	}
}
