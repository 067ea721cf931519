package calnoNia.plant;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import calnoNia.World;
import calnoNia.WorldObject;
import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;
import uiObject.UiObject;
import uiObject.item.DragableItem;

/** At level 12: a fruit tree bought from the shop bears fruit that the collector harvests; after three harvests it withers. */
public class FruitTreeTest {
	static final String TREE = "plant-01";
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launchAtLevel(12);
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Drags the tree's entry out of the shop onto free land and returns the planted tree. */
	private FruitTree plantFromTheShop() {
		int[] finger = h.freeLand(3);
		h.centreCamera(finger[0], finger[1]);
		TouchAble entry = h.shopEntry(TREE);
		h.dragToWorld(h.screenPointOf(entry), finger[0], finger[1], false);
		h.tapUi(h.game.getUiCreater().getShopMenuConButton());
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof FruitTree && TREE.equals(o.get_world_object_model_id()))
				return (FruitTree) o;
		return null;
	}

	/** Waits out the fruit's growing time on the game clock, taps the tree and drags its first tool onto it. */
	private void harvestWithTheCollector(FruitTree tree) {
		long finish = Fields.get(tree, "finishTime");
		LordaTec.addCurrentTimeMillis((int) Math.max(0, finish - LordaTec.currentTimeMillis()) + 1000);
		h.runUntil("the fruit", 10, () -> tree.isFruitReady());
		h.tapWorld(tree);
		UiObject[] tools = tree.getTools();
		int[] on = h.pointOn(tree);
		h.dragToWorld(h.screenPointOf((DragableItem) tools[0]), on[0], on[1], false);
	}

	@Test
	public void treeBearsFruitThreeTimesThenWithers() {
		int coins = player.getMoney();
		FruitTree tree = plantFromTheShop();
		assertNotNull("planted", tree);
		assertTrue("paid", player.getMoney() < coins);
		String fruit = tree.getFruitItemId();
		for (int i = 1; i <= 3; i++) {
			int fruits = Math.max(0, player.getItemAmount(fruit));
			harvestWithTheCollector(tree);
			assertTrue("fruit of harvest " + i + " in the barn", player.getItemAmount(fruit) > fruits);
		}
		assertFalse("withered after three harvests", tree.isLive());
		h.flushActions();
		assertNotNull("on the server", StoreView.object(GameSetting.user_id, tree.get_world_object_id()));
		assertEquals(player.getItemAmount(fruit), StoreView.stock(GameSetting.user_id, fruit));

		// the withered tree is cut down with its tool (the last one offered), which is used up on the server too
		h.tapWorld(tree);
		DragableItem tool = (DragableItem) tree.getTools()[tree.getTools().length - 1];
		StoreView.setStock(GameSetting.user_id, tool.get_item_id(), 1);
		player.addItemAmount(tool.get_item_id(), 1 - Math.max(0, player.getItemAmount(tool.get_item_id())), false);
		int[] on = h.pointOn(tree);
		h.dragToWorld(h.screenPointOf(tool), on[0], on[1], false);
		assertEquals("the tool used up", 0, player.getItemAmount(tool.get_item_id()));
		h.flushActions();
		assertNull("gone from the server", StoreView.object(GameSetting.user_id, tree.get_world_object_id()));
		assertEquals(0, StoreView.stock(GameSetting.user_id, tool.get_item_id()));
	}
}
