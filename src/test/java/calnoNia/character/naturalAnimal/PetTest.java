/*
 * Checks a dog's feed, sleep and exp cycle on a farm set to level 10, with 5000 coins and two
 * bacon. The helper buy drags shop entries onto free land, and the test first places the house,
 * then the dog. The test then drops bacon into the house, advances the game clock until the dog's
 * behaviour is the sleeping one, and taps the dog. That tap should start a new production cycle
 * and add exp. The helper is compares the dog's current behaviour with an entry of its behaviour
 * table.
 */
package calnoNia.character.naturalAnimal;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import calnoNia.World;
import calnoNia.WorldObject;
import calnoNia.character.GeneralBehaviour;
import calnoNia.ranch.DogHouse;
import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.item.DragableItem;
import uiObject.menu.ShopMenu;

/** At level 10: a dog bought with its house eats the bacon dropped in the house, sleeps, and a tap on it gives exp. */
public class PetTest {
	static final String BACON = "rawproduct-03";
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.user(GameSetting.user_id).addProperty("user_level", 10);
		StoreView.user(GameSetting.user_id).addProperty("coin", 5000);
		StoreView.setStock(GameSetting.user_id, BACON, 2);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Drags a shop entry onto a world point and closes the shop; returns the (only) object of the class. */
	private <T> T buy(String id, int[] at, Class<T> type) {
		// Centring first keeps the drop point in view, so the screen drag can reach it.
		h.centreCamera(at[0], at[1]);
		ShopMenu shop = h.game.getUiCreater().getShopMenu();
		h.dragToWorld(h.screenPointOf(h.shopEntry(id)), at[0], at[1], false);
		h.runUntil("the shop back", 10, () -> shop.getState() == 2); // it reopens after a purchase
		h.tapUi(h.game.getUiCreater().getShopMenuConButton());
		h.runUntil("the shop closed", 10, () -> shop.getState() == 0);
		// Returns the first world object of the requested type; the AssertionError reports a
		// purchase that placed nothing.
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (type.isInstance(o))
				return type.cast(o);
		throw new AssertionError(id + " not placed");
	}

	private boolean is(Pet pet, int state) {
		// The comparison is by reference: the pet is in a state when its current behaviour is the
		// very object stored at that index.
		return Fields.<GeneralBehaviour>get(pet, "currentBehaviour") == Fields.<GeneralBehaviour[]>get(pet, "behaviours")[state];
	}

	@Test
	public void fedDogSleepsAndATapOnItGivesExp() {
		int coins = player.getMoney();
		DogHouse house = buy("ranchbuilding-06", h.freeLand(3), DogHouse.class);
		Dog dog = buy("experienceproducer-01", h.freeLand(1), Dog.class);
		assertTrue("paid", player.getMoney() < coins);
		// A production id marks the first cycle; a changed id later shows the tap started a new
		// cycle.
		h.runUntil("the dog's first cycle", 10, () -> dog.get_production_id() != null);

		h.tapWorld(house);
		int[] on = h.pointOn(house);
		// The house's first tool is the food dragged in; one bacon of the two from setup is used.
		h.dragToWorld(h.screenPointOf((DragableItem) house.getTools()[0]), on[0], on[1], false);
		assertTrue("food in the house", dog.hasFood());
		assertEquals("bacon used", 1, player.getItemAmount(BACON));

		// six hours on the game clock (kept up, as the market poll sets the clock from the server)
		h.runUntil("the dog asleep", 60, () -> {
			// The jump sits inside the wait, so it repeats whenever the clock has fallen back
			// before finishTime and stops once it is past.
			if (LordaTec.currentTimeMillis() < (long) Fields.<Long>get(dog, "finishTime"))
				LordaTec.addCurrentTimeMillis(6 * 3600 * 1000 + 1000);
			return is(dog, Pet.SLEEP_STATE);
		});
		assertFalse("food eaten", dog.hasFood());

		h.flushActions();
		// Both values are saved because a level-up can leave exp lower than before; the wait
		// accepts either one rising.
		int exp = player.getExp(), level = player.getLevel();
		// Read after a flush, so the final check requires the server's exp gain to equal the
		// client's: server exp after the tap equals serverExp plus player exp minus exp.
		int serverExp = StoreView.user(GameSetting.user_id).get("exp").getAsInt();
		String cycle = dog.get_production_id();
		h.tapWorld(dog);
		assertNotEquals("a new cycle", cycle, dog.get_production_id());
		h.runUntil("the exp counted", 10, () -> player.getExp() > exp || player.getLevel() > level);

		h.flushActions();
		com.google.gson.JsonObject onServer = StoreView.object(GameSetting.user_id, dog.get_world_object_id());
		assertNotNull("dog on the server", onServer);
		// home_id ties the stored dog to the house bought first.
		assertEquals(house.get_world_object_id(), onServer.get("home_id").getAsString());
		assertTrue("the new cycle on the server", onServer.getAsJsonObject("productions").has(dog.get_production_id()));
		assertEquals(1, StoreView.stock(GameSetting.user_id, BACON));
		assertEquals("the same exp on the server", serverExp + player.getExp() - exp, StoreView.user(GameSetting.user_id).get("exp").getAsInt());
	}
}
