package calnoNia.character.ranchAnimal;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import calnoNia.ranch.Ranch;
import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.GameHarness;
import testsupport.Fields;
import tool.TouchAble;
import uiObject.UiObject;
import uiObject.item.DragableItem;

/** Feed dropped on a hungry chicken makes an egg; the basket collects it into the barn with exp. */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class ChickenTest {
	static final String FEED = "feed-01", EGG = "rawproduct-01";
	static GameHarness h;
	static PlayerInformationHolder player;
	static Chicken chicken;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		// the player has a chicken in the coop and two chicken feeds (on the server), and loads the farm again
		JsonObject object = new JsonObject();
		object.addProperty("world_id", GameSetting.user_id + "-farm");
		object.addProperty("world_object_id", GameSetting.user_id + "-chicken1");
		object.addProperty("world_object_model_id", "productproducer-01");
		object.addProperty("sub_class", "producer");
		object.addProperty("home_id", GameSetting.user_id + "-coop");
		object.addProperty("x", 0);
		object.addProperty("y", 0);
		object.add("productions", new JsonObject());
		JsonObject entry = new JsonObject();
		entry.addProperty("sub_class", "producer");
		entry.add("object", object);
		StoreView.addObject(GameSetting.user_id, entry);
		StoreView.setStock(GameSetting.user_id, FEED, 2);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		Ranch coop = player.getRanchList().getFirst();
		assertEquals(1, coop.getAnimalNum());
		chicken = (Chicken) coop.getAnimals()[0];
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Taps the chicken and drags the coop's tool for the item (or, with null, the tool that is not the feed) onto it. */
	private void useTool(String itemId) {
		h.tapWorld(chicken);
		assertTrue("tool panel open", h.game.getUiCreater().getProductCreationPanel().isVisible());
		DragableItem tool = null;
		for (UiObject o : chicken.home.getTools())
			if (o instanceof DragableItem && (itemId == null ? !FEED.equals(((DragableItem) o).get_item_id()) : itemId.equals(((DragableItem) o).get_item_id())))
				tool = (DragableItem) o;
		assertNotNull("tool offered", tool);
		int[] on = h.pointOn(chicken);
		h.dragToWorld(h.screenPointOf(tool), on[0], on[1], false);
	}

	@Test
	public void fedChickenLaysAnEggThatTheBasketCollects() {
		int feed = player.getItemAmount(FEED), eggs = Math.max(0, player.getItemAmount(EGG));
		useTool(FEED);
		assertTrue("producing", chicken.isProducing());
		assertEquals("feed eaten", feed - 1, player.getItemAmount(FEED));

		LordaTec.addCurrentTimeMillis((int) (chicken.getFinishTime() - LordaTec.currentTimeMillis()) + 1000);
		h.runUntil("the egg", 10, () -> chicken.isFinished());
		int exp = player.getExp(), level = player.getLevel();
		useTool(null);
		assertTrue("hungry again", chicken.isStarve());
		assertEquals("egg in the barn", eggs + 1, player.getItemAmount(EGG));
		h.runUntil("the exp counted", 10, () -> player.getExp() > exp || player.getLevel() > level);
		h.flushActions();
		assertEquals(player.getItemAmount(EGG), StoreView.stock(GameSetting.user_id, EGG));
		assertEquals(player.getItemAmount(FEED), StoreView.stock(GameSetting.user_id, FEED));
	}

	/** The timer bar's speed-up button pays diamonds and makes the egg ready at once; the server is told. */
	@Test
	public void instantFinishPaysDiamondsAndTheEggIsReadyNow() {
		useTool(FEED);
		assertTrue(chicken.isProducing());
		h.frames(10);
		h.tapWorld(chicken); // the tap shows the timer bar with its speed-up button
		int diamonds = player.getDiamondNum();
		h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getProductionTimerBar(), "instantFinishButton"));
		assertTrue("ready now", chicken.isFinished());
		assertTrue("diamonds paid", player.getDiamondNum() < diamonds);
		h.flushActions();
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		useTool(null);
		assertTrue(chicken.isStarve());
	}

	/** Without feed the drop offers to buy it and the chicken stays hungry. */
	@Test
	public void noFeedOffersInstantBuy() {
		h.runUntil("a hungry chicken", 10, () -> chicken.isStarve());
		int feed = player.getItemAmount(FEED);
		player.addItemAmount(FEED, -feed, false);
		try {
			useTool(FEED);
			assertTrue(chicken.isStarve());
			assertTrue(h.game.getUiCreater().getInstantBuyDialog().isVisible());
			h.game.getUiCreater().getInstantBuyDialog().close();
			h.game.getUiCreater().getGrayLayer().close();
		} finally {
			player.addItemAmount(FEED, feed, false);
		}
	}
}
