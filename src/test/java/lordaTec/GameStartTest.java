package lordaTec;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.assets.AssetManager;
import com.esotericsoftware.spine.SkeletonData;

import screen.FarmWorldScreen;
import standin.StoreView;
import testsupport.GameHarness;

/** First load, registration, reconnect, and the network error dialog it recovers from. */
public class GameStartTest {
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** An unknown player is registered and lands on an own farm built from the server's data. */
	@Test
	public void firstStartRegistersThePlayerAndShowsTheOwnFarm() {
		assertNotNull("registered on the server", StoreView.farm(GameSetting.user_id));
		assertTrue("the story was shown while loading", h.sawStory);
		assertTrue(h.game.getScreen() instanceof FarmWorldScreen);
		assertTrue(h.game.getMessageHandler().isOwnWorld());
		assertEquals(StoreView.user(GameSetting.user_id).get("coin").getAsInt(),
				h.game.getGameSystemDataHolder().getPlayerInformationHolder().getMoney());
		assertEquals(6, h.game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnFarmSlotList().size());
	}

	/** A reconnect sends what is queued first, then rebuilds the farm from the server. */
	@Test
	public void reconnectSendsQueuedActionsAndRebuildsTheFarm() {
		h.game.getActionHandler().insertRenameAction("Reconnect Farm");
		h.game.reconnect();
		h.waitForFarm();
		assertEquals("Reconnect Farm", StoreView.user(GameSetting.user_id).get("name").getAsString());
		assertEquals("Reconnect Farm", h.game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmName());
		assertEquals(6, h.game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnFarmSlotList().size());
	}

	/** With the server unreachable the load fails, the network dialog pauses the game; its Reconnect loads again. */
	@Test
	public void unreachableServerShowsTheNetworkDialogAndReconnectRecovers() throws Exception {
		String server = GameSetting.domin;
		GameSetting.domin = "http://localhost:" + GameHarness.freePort();
		try {
			h.game.reconnect();
			h.runUntil("the network dialog", 30, () -> h.game.isPaused());
			assertEquals(2, h.game.getMessageHandler().getConnectionStatus());
		} finally {
			GameSetting.domin = server;
		}
		h.waitForFarm();
		assertFalse(h.game.isPaused());
		assertTrue(h.game.getMessageHandler().isOwnWorld());
	}

	/** A skeleton asked for without parameters loads from its binary file with the atlas beside it. */
	@Test
	public void skeletonLoadedWithoutParametersUsesItsOwnAtlas() {
		AssetManager assets = h.game.getAssetManager();
		assets.unload("assets/Animation/treasure");
		assets.load("assets/Animation/treasure", SkeletonData.class);
		assets.finishLoading();
		assertFalse(assets.get("assets/Animation/treasure", SkeletonData.class).getAnimations().isEmpty());
	}
}
