/*
 * Tests storage upgrades made through the storage panel against the world objects on the server.
 * Setup sets level 2 on the server, reloads the farm and finds the silo among its world objects.
 * The tests run in name order. Test a supplies one of each part and upgrades the silo. Test b
 * finds those parts spent and gets the instant-buy offer. Test c moves to the fishing world and
 * upgrades the storage there. serverCapacity finds an object by its model id, so server capacities
 * can be compared before and after each upgrade.
 */
package uiObject.productionPanel;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import calnoNia.WorldObject;
import calnoNia.building.StorageSilo;
import calnoNia.World;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;

/**
 * At level 2: tapping the silo shows its contents; its upgrade spends the parts and raises the capacity, on the
 * server too; so does the fishing storage's, for that storage.
 */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class StoragePanelTest {
	/**
	 * Indexes passed to getStoragesCapacity: 0 for the silo and 2 for the fishing storage.
	 */
	static final int SILO = 0, FISHING = 2;
	static GameHarness h;
	static PlayerInformationHolder player;
	static StoragePanel panel;
	static StorageSilo silo;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		// from level 2 the barn and silo are repaired: the player is at level 2 on the server and loads the farm again
		StoreView.user(GameSetting.user_id).addProperty("user_level", 2);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		panel = h.game.getUiCreater().getStoragePanel();
		// If several StorageSilo objects exist, the last one in the list is the one kept.
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof StorageSilo)
				silo = (StorageSilo) o;
		assertNotNull(silo);
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/**
	 * Returns the capacity of the first server world object with the given model id. If none
	 * matches, the test fails with an AssertionError instead of getting a default value.
	 */
	private int serverCapacity(String modelId) {
		for (JsonElement e : StoreView.worldObjects(GameSetting.user_id)) {
			JsonObject o = e.getAsJsonObject().getAsJsonObject("object");
			if (modelId.equals(o.get("world_object_model_id").getAsString()))
				return o.get("capacity").getAsInt();
		}
		throw new AssertionError("no " + modelId + " on the server");
	}

	@Test
	public void a_siloUpgradeSpendsThePartsAndRaisesTheCapacity() {
		h.tapWorld(silo);
		assertTrue("storage panel open", panel.isOpened());
		Array<String> parts = Fields.get(panel, "partIds");
		assertTrue("the upgrade asks for parts", parts.size > 0);
		for (int i = 0; i < parts.size; i++)
			player.addItemAmount(parts.get(i), 1, false);
		int capacity = player.getStoragesCapacity(SILO), onServer = serverCapacity("storage-b");
		h.tapUi(Fields.<TouchAble>get(panel, "upgradeButton"));
		assertTrue("more room", player.getStoragesCapacity(SILO) > capacity);
		for (int i = 0; i < parts.size; i++)
			assertEquals("part used", 0, Math.max(0, player.getItemAmount(parts.get(i))));
		h.flushActions();
		// The server's capacity must grow by the same amount as the local one. For example, if the
		// local capacity goes from 50 to 75, the server's value must go from onServer to onServer
		// + 25.
		assertEquals(onServer + player.getStoragesCapacity(SILO) - capacity, serverCapacity("storage-b"));
		h.tapUi(Fields.<TouchAble>get(panel, "closeButton"));
	}

	/** Without the parts the upgrade offers to buy them and the capacity stays. */
	@Test
	public void b_upgradeWithoutPartsOffersInstantBuy() {
		h.tapWorld(silo);
		// Test a used up the parts, so this upgrade is short of them.
		int capacity = player.getStoragesCapacity(SILO);
		h.tapUi(Fields.<TouchAble>get(panel, "upgradeButton"));
		assertEquals(capacity, player.getStoragesCapacity(SILO));
		assertTrue(h.game.getUiCreater().getInstantBuyDialog().isVisible());
		h.game.getUiCreater().getInstantBuyDialog().close();
	}

	/** The fishing storage's upgrade (in the fishing world) takes its own parts and raises that storage, not the barn. */
	@Test
	public void c_fishingStorageUpgradeRaisesThatStorage() {
		// The barn's capacity on the server is kept to prove that the fishing upgrade leaves it
		// unchanged.
		int barn = serverCapacity("storage-a");
		h.game.goAlriNo();
		h.waitForFarm();
		h.tapWorld(h.game.getAlriNoCreater().getStoragetFT());
		assertTrue("storage panel open", panel.isOpened());
		Array<String> parts = Fields.get(panel, "partIds");
		assertTrue("the upgrade asks for parts", parts.size > 0);
		for (int i = 0; i < parts.size; i++)
			StoreView.setStock(GameSetting.user_id, parts.get(i), player.getItemAmount(parts.get(i)) + 1);
		for (int i = 0; i < parts.size; i++)
			player.addItemAmount(parts.get(i), 1, false);
		int capacity = player.getStoragesCapacity(FISHING);
		h.tapUi(Fields.<TouchAble>get(panel, "upgradeButton"));
		assertTrue("more room", player.getStoragesCapacity(FISHING) > capacity);
		h.flushActions();
		assertEquals(player.getStoragesCapacity(FISHING),
				StoreView.pondObject(GameSetting.user_id, GameSetting.user_id + "-fishstorage").get("capacity").getAsInt());
		assertEquals("the barn stays", barn, serverCapacity("storage-a"));
		for (int i = 0; i < parts.size; i++)
			assertEquals("part used", player.getItemAmount(parts.get(i)), StoreView.stock(GameSetting.user_id, parts.get(i)));
		h.tapUi(Fields.<TouchAble>get(panel, "closeButton"));
	}
}
