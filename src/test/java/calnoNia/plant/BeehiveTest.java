package calnoNia.plant;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;

import calnoNia.World;
import calnoNia.WorldObject;
import calnoNia.character.ranchAnimal.Bee;
import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;
import uiObject.item.DragableItem;
import uiObject.menu.ShopMenu;

/** At level 15: a bee bought onto a beehive tree brings honey from a nectar plant; the full comb is collected. */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class BeehiveTest {
	static GameHarness h;
	static PlayerInformationHolder player;
	static BeehiveTree tree;
	static BeehiveTree.Beehive hive;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.user(GameSetting.user_id).addProperty("user_level", 15);
		StoreView.user(GameSetting.user_id).addProperty("coin", 5000);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** A world point on free land with room for the base (o null), or on a tile that o stands on. */
	private int[] land(int size, WorldObject o) {
		for (int r = 30; r < 60; r++)
			for (int c = 10; c < 50; c++)
				if (o == null ? h.game.getObjectSetupHelper().isEnoughSpace(new int[] { size, size }, r + 1, c - 1)
						: h.game.getWorldCreater().getWorld().getWorldBase()[r][c].getWorldObject() == o)
					return h.pointOnTile(r, c);
		throw new AssertionError("no land");
	}

	/** Drags a shop entry onto a world point and closes the shop; returns the (only) object of the class. */
	private <T> T buy(String id, int[] at, Class<T> type) {
		h.centreCamera(at[0], at[1]);
		ShopMenu shop = h.game.getUiCreater().getShopMenu();
		h.dragToWorld(h.screenPointOf(h.shopEntry(id)), at[0], at[1], false);
		h.runUntil("the shop back", 10, () -> shop.getState() == 2); // it reopens after a purchase
		h.tapUi(h.game.getUiCreater().getShopMenuConButton());
		h.runUntil("the shop closed", 10, () -> shop.getState() == 0);
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (type.isInstance(o))
				return type.cast(o);
		throw new AssertionError(id + " not placed");
	}

	@Test
	public void a_beeBringsHoneyFromTheNectarAndTheFullCombIsCollected() {
		int coins = player.getMoney();
		tree = buy("productionbuilding-beehivetree", land(3, null), BeehiveTree.class);
		Bee bee = buy("nestproducer-01", land(1, tree), Bee.class);
		Nectar nectar = buy("plant-07", land(2, null), Nectar.class);
		assertTrue("paid", player.getMoney() < coins);
		hive = Fields.<Array<BeehiveTree.Beehive>>get(tree, "beehives").first();
		h.runUntil("the bee at the flower", 60, () -> bee.getBeeAIFSM().getCurrentState() == Bee.BeeState.WORK);
		// a minute of work on the game clock (kept up, as the market poll sets the clock from the server)
		h.runUntil("the honey brought home", 60, () -> {
			if (bee.getBeeAIFSM().getCurrentState() == Bee.BeeState.WORK)
				LordaTec.addCurrentTimeMillis(61000);
			return Fields.<Integer>get(hive, "honey") == 1;
		});
		assertEquals("taken from the nectar", Nectar.FULL_HONEY - 1, (int) Fields.<Integer>get(nectar, "honey"));

		// away from the game for 20 minutes: the bee's trips are counted on return
		h.game.pause();
		LordaTec.addCurrentTimeMillis(20 * 60000);
		h.game.resume();
		assertTrue("comb full", hive.isFullHoney());

		String comb = Fields.get(tree, "honeycombItemId");
		int combs = Math.max(0, player.getItemAmount(comb));
		h.tapWorld(tree);
		int[] on = h.pointOn(tree);
		h.dragToWorld(h.screenPointOf((DragableItem) tree.getTools()[0]), on[0], on[1], false);
		assertEquals("comb in the barn", combs + 1, player.getItemAmount(comb));
		assertFalse("comb emptied", hive.isFullHoney());

		h.flushActions();
		assertNotNull("bee on the server", StoreView.object(GameSetting.user_id, bee.get_world_object_id()));
		assertEquals(0, StoreView.object(GameSetting.user_id, hive.getWorldObjectId()).get("capacity").getAsInt());
		assertEquals(player.getItemAmount(comb), StoreView.stock(GameSetting.user_id, comb));
		assertEquals("the nectar's honey", (int) Fields.<Integer>get(nectar, "honey"),
				StoreView.object(GameSetting.user_id, nectar.get_world_object_id()).get("capacity").getAsInt());
	}

	/** The honey bar's speed-up button pays diamonds and fills the comb at once; the server keeps it full. */
	@Test
	public void b_speedUpFillsTheComb() {
		assertFalse(hive.isFullHoney());
		h.tapWorld(tree);
		int diamonds = player.getDiamondNum();
		h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getProductionTimerBar(), "instantFinishButton"));
		assertTrue("full now", hive.isFullHoney());
		assertTrue("diamonds paid", player.getDiamondNum() < diamonds);
		h.flushActions();
		assertEquals(BeehiveTree.Beehive.FULL_HONEY, StoreView.object(GameSetting.user_id, hive.getWorldObjectId()).get("capacity").getAsInt());
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
	}
}
