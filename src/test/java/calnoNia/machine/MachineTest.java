/*
 * Places a launched feed mill with two queue places through the store, then reconnects so the
 * client loads it. The tests share that static mill and run in name order, so each starts from
 * what the one before left. The first queues one feed and collects it. The second buys a mastery
 * tier and queues one more feed. The third fills the queue and buys another place. Every test acts
 * through taps and drags, then sends the queued actions and checks the client against the store.
 */
package calnoNia.machine;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import calnoNia.building.dataHolder.MasteryData;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.LabelWrapper;
import uiObject.item.DragableItem;
import uiObject.menu.MasteryMenu;
import uiObject.menu.subMenu.CombinedButton;

/**
 * A product dragged from a machine's panel onto it uses its ingredients, is made in time and collected by a tap;
 * the panel opens the machine's mastery.
 */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class MachineTest {
	static final String MILL = "productionbuilding-02", FEED = "feed-01";
	static GameHarness h;
	static PlayerInformationHolder player;
	static Machine mill;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		// a level-3 player with a feed mill (two queue places) on free land, and crops for feed, loads the farm again
		int[] base = h.game.getObjectGraphicSetupHelper().getObjectBase(player.getObjectGraphicNo(MILL));
		// Takes the first cell, row 30 to 59 and column 10 to 49, where the mill's base plus two
		// in each direction fits; a base of {2,2} is checked as {4,4} at row r+1, column c-1.
		int[] at = null;
		for (int r = 30; r < 60 && at == null; r++)
			for (int c = 10; c < 50 && at == null; c++)
				if (h.game.getObjectSetupHelper().isEnoughSpace(new int[] { base[0] + 2, base[1] + 2 }, r + 1, c - 1))
					at = new int[] { r, c };
		JsonObject object = new JsonObject();
		object.addProperty("world_id", GameSetting.user_id + "-farm");
		object.addProperty("world_object_id", GameSetting.user_id + "-mill");
		object.addProperty("world_object_model_id", MILL);
		object.addProperty("sub_class", "production_building");
		object.addProperty("x", at[0]);
		object.addProperty("y", at[1]);
		object.addProperty("rotated", 0);
		object.addProperty("is_launched", 1);
		// Capacity 2 is the two queue places; an empty production map with finish time 0 leaves
		// the mill idle.
		object.addProperty("capacity", 2);
		object.addProperty("finish_time", 0);
		object.add("productions", new JsonObject());
		JsonObject entry = new JsonObject();
		entry.addProperty("sub_class", "production_building");
		entry.add("object", object);
		StoreView.addObject(GameSetting.user_id, entry);
		// These store edits take effect only through the reconnect below, which reloads the farm
		// from the store.
		StoreView.user(GameSetting.user_id).addProperty("user_level", 3);
		StoreView.setStock(GameSetting.user_id, "crop-01", 10);
		StoreView.setStock(GameSetting.user_id, "crop-02", 10);
		h.game.reconnect();
		h.waitForFarm();
		// The mill is found by model id among the player's machines; the last match is kept.
		for (Machine m : player.getMachineList())
			if (MILL.equals(m.get_world_object_model_id()))
				mill = m;
		assertNotNull("the feed mill is on the farm", mill);
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Taps the mill and drags the product from its panel onto it. */
	private void produceByDrag(String itemId) {
		h.tapWorld(mill);
		int[] from = h.screenPointOf(t -> t instanceof DragableItem && itemId.equals(((DragableItem) t).get_item_id()), itemId + " in the panel");
		int[] on = h.pointOn(mill);
		h.dragToWorld(from, on[0], on[1], false);
	}

	@Test
	public void feedIsMadeFromCropsAndCollectedByATap() {
		// The feed count is clamped at zero so the collected total is checked from a base of at
		// least zero.
		int wheat = player.getItemAmount("crop-01"), corn = player.getItemAmount("crop-02"), feed = Math.max(0, player.getItemAmount(FEED));
		produceByDrag(FEED);
		assertEquals("queued", 1, mill.getCreationItemList().size());
		assertEquals("2 wheat used", wheat - 2, player.getItemAmount("crop-01"));
		assertEquals("1 corn used", corn - 1, player.getItemAmount("crop-02"));

		// Moves the game clock past the first queued product's finish by one second; one finishing
		// 60000 ms ahead adds 61000.
		LordaTec.addCurrentTimeMillis((int) (mill.getCreationItemList().getFirst().finish_time - LordaTec.currentTimeMillis()) + 1000);
		// The product graphic over the mill is private state read by reflection; one entry means
		// the feed is ready to collect.
		h.runUntil("the feed shown over the mill", 10, () -> Fields.<LinkedList<?>>get(mill, "productGraphicList").size() == 1);
		h.tapWorld(mill);
		assertEquals("collected", feed + 1, player.getItemAmount(FEED));
		assertTrue(Fields.<LinkedList<?>>get(mill, "productGraphicList").isEmpty());
		h.flushActions();
		assertEquals(player.getItemAmount(FEED), StoreView.stock(GameSetting.user_id, FEED));
		assertEquals(player.getItemAmount("crop-01"), StoreView.stock(GameSetting.user_id, "crop-01"));
	}

	/**
	 * The panel of the launched mill opens its mastery tiers; the next tier is reached for diamonds, and with too few
	 * the diamond shop opens.
	 */
	@Test
	public void masteryTierIsReachedForDiamonds() {
		MasteryMenu menu = h.game.getUiCreater().getMasteryMenu();
		MasteryData mastery = h.game.getGameSystemDataHolder().getWorldInforHolder().getMasteryData().get(MILL);
		// The tier index also picks the label of the next tier, which is not yet marked reached.
		int diamonds = player.getDiamondNum(), tier = mastery.getLevel();
		h.tapWorld(mill);
		h.tapUi(t -> h.labelled(t, "ui.mastery.title"), "the mastery button");
		assertTrue("the mastery menu", menu.isOpened());
		LabelWrapper[] tiers = Fields.get(menu, "tierLabels");
		// A reached tier's label ends with a check mark.
		assertFalse("tier not reached", tiers[tier].getLabel().getText().toString().endsWith("\u2713"));
		CombinedButton instant = Fields.get(menu, "instantButton");
		int price = instant.getDiamondNum();
		// Requires diamonds for one tier but fewer than three prices, so the second tap below can
		// run short; with price 5 the player must hold 5 to 14.
		assertTrue("enough diamonds for the next tier", diamonds >= price && diamonds - price < 2 * price);
		h.tapUi(instant);
		assertEquals("next tier", tier + 1, mastery.getLevel());
		assertTrue("tier shown reached", tiers[tier].getLabel().getText().toString().endsWith("\u2713"));
		assertEquals(diamonds - price, player.getDiamondNum());
		// Too few diamonds: the tier stays, the mastery menu closes and the diamond shop opens in
		// its place.
		h.tapUi(instant);
		assertEquals("too few diamonds: no tier", tier + 1, mastery.getLevel());
		assertFalse(menu.isOpened());
		assertTrue("the diamond shop", h.game.getUiCreater().getDiamondMenu().isOpened());
		// Closing the gray layer dismisses the diamond shop before the server checks.
		h.game.getUiCreater().getGrayLayer().close();

		h.flushActions();
		// The store keeps mastery under the farm, keyed by model id, with the tier as a number.
		assertEquals(tier + 1, StoreView.farm(GameSetting.user_id).getAsJsonObject("mastery").getAsJsonObject(MILL).get("tier").getAsInt());
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		assertEquals("the mill looks its tier at once", tier + 1, (int) Fields.<Integer>get(mill, "appearanceLevel"));

		// a feed made at the new tier takes less time, on the server as in the game
		produceByDrag(FEED);
		// The last queued product is the one just made at the new tier.
		server.communcationObject.worldItem.Production made = mill.getCreationItemList().getLast();
		// The product's duration is in seconds while the base duration for the feed is in
		// milliseconds, hence the factor of 1000.
		assertTrue("shorter", made.duration * 1000L < h.game.getGameSystemDataHolder().getWorldInforHolder().getDuration(FEED, null));
		h.flushActions();
		JsonObject onServer = StoreView.object(GameSetting.user_id, mill.get_world_object_id()).getAsJsonObject("productions").getAsJsonObject(made.production_id);
		assertEquals(made.duration, onServer.get("duration").getAsLong());
		// Finish times may differ by up to one second between client and server.
		assertEquals(made.finish_time, onServer.get("finish_time").getAsLong(), 1000);
	}

	/** A full queue takes no more, and uses nothing; another place is bought with diamonds, on the server too. */
	@Test
	public void fullQueueRefusesAnotherProduct() {
		// Fills the remaining places directly, without the panel; each call must succeed and uses
		// crops.
		while (mill.getCreationItemList().size() < mill.getCapacity())
			assertTrue(mill.tryToProduce(FEED));
		// Read after filling, so the refused drag must leave the wheat unchanged.
		int wheat = player.getItemAmount("crop-01");
		produceByDrag(FEED);
		assertEquals(mill.getCapacity(), mill.getCreationItemList().size());
		assertEquals(wheat, player.getItemAmount("crop-01"));

		uiObject.productionPanel.ProductCreationPanel.SlotPanel panel = h.game.getUiCreater().getProductCreationPanel().getSlotPanel();
		// The mill is tapped only if the slot panel is not already open.
		if (!panel.isOpen())
			h.tapWorld(mill);
		int diamonds = player.getDiamondNum(), capacity = mill.getCapacity();
		// The buy button is private to the panel and is reached by reflection.
		h.tapUi(testsupport.Fields.<tool.TouchAble>get(panel, "buySlotButton"));
		assertEquals(capacity + 1, mill.getCapacity());
		assertEquals("2 for the first place bought", diamonds - 2, player.getDiamondNum());
		h.flushActions();
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		assertEquals(mill.getCapacity(), StoreView.object(GameSetting.user_id, mill.get_world_object_id()).get("capacity").getAsInt());
	}
}
