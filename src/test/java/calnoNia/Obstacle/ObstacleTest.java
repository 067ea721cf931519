package calnoNia.Obstacle;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonElement;

import calnoNia.World;
import calnoNia.WorldObject;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.GameHarness;
import uiObject.item.DragableItem;
import uiObject.menu.ExpansionMenu;

/**
 * D18: a small tree on the farm is cleared with its supply dragged from its tool panel (supply used, exp, the
 * server keeps the destruction and does not put the tree back); the expansion sign unlocks a region with parts.
 */
public class ObstacleTest {
	static final String SAW = "supply-01-a";
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.setStock(GameSetting.user_id, SAW, 2);
		for (String part : ExpansionMenu.expansionPartIds)
			StoreView.setStock(GameSetting.user_id, part, 20);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private static boolean destroyed(int objectId) {
		for (JsonElement e : StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonArray("destructions"))
			if (e.getAsJsonObject().get("object_id").getAsInt() == objectId)
				return true;
		return false;
	}

	private static ObstacleSmallTree smallTree() {
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof ObstacleSmallTree && ((ObstacleThing) o).removeable())
				return (ObstacleSmallTree) o;
		return null;
	}

	@Test
	public void smallTreeIsClearedWithItsSupply() {
		ObstacleSmallTree tree = smallTree();
		assertNotNull("a small tree on the farm", tree);
		String id = tree.get_world_object_id();
		int exp = player.getExp();
		h.tapWorld(tree);
		int[] from = h.screenPointOf(t -> t instanceof DragableItem && SAW.equals(((DragableItem) t).get_item_id()), SAW);
		int[] on = h.pointOn(tree);
		h.dragToWorld(from, on[0], on[1], false);
		assertFalse("the tree is gone", ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList().contains(tree));
		assertEquals("supply used", 1, player.getItemAmount(SAW));
		h.runUntil("the exp to arrive", 10, () -> player.getExp() > exp);

		h.flushActions();
		assertTrue("the server keeps the destruction", destroyed(Integer.parseInt(id)));
		assertEquals(1, StoreView.stock(GameSetting.user_id, SAW));
		assertEquals(player.getExp(), StoreView.user(GameSetting.user_id).get("exp").getAsInt());
		// a reload does not put the tree back
		h.game.reconnect();
		h.waitForFarm();
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			assertFalse("tree back after reload", o instanceof ObstacleThing && id.equals(o.get_world_object_id()) && ((ObstacleThing) o).removeable());
	}

	@Test
	public void expansionSignUnlocksARegionWithParts() {
		WorldObject sign = h.game.getExpansionManager().getExpansionRegionObject();
		assertNotNull("an expansion sign", sign);
		int parts = h.game.getExpansionManager().getReqExpansionPartsNum();
		h.tapWorld(sign);
		ExpansionMenu menu = h.game.getUiCreater().getExpansionMenu();
		h.runUntil("the expansion menu", 10, () -> menu.isOpened());
		h.tapUi(t -> t instanceof uiObject.LabelButton && ((uiObject.UiObject) t).getMenuParent() == menu, "unlock");
		assertTrue("region 0 owned", h.game.getExpansionManager().getOwnExpansionSituation()[0]);
		assertEquals("parts used", 20 - parts, player.getItemAmount(ExpansionMenu.expansionPartIds[0]));

		h.flushActions();
		assertTrue("the server keeps the expansion", destroyed(900));
		for (String part : ExpansionMenu.expansionPartIds)
			assertEquals(part, 20 - parts, StoreView.stock(GameSetting.user_id, part));
	}
}
