package server;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lordaTec.GameSetting;
import standin.StoreView;
import testsupport.GameHarness;

/** Queued actions go to the server in batches and are applied there; a batch that fails brings up the network dialog. */
public class SendActionHandlerTest {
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

	/** Queued actions leave with the game's own timer (no push by hand) and the server applies them in order. */
	@Test
	public void queuedActionsAreSentByTheGamesTimer() {
		h.game.getActionHandler().insertRenameAction("First Name");
		h.game.getActionHandler().insertRenameAction("Batch Farm");
		h.runUntil("the server to apply the batch", 120, () -> "Batch Farm".equals(StoreView.user(GameSetting.user_id).get("name").getAsString()));
	}

	/** With the server unreachable the batch fails: the game pauses on the network dialog; its Reconnect loads the farm again. */
	@Test
	public void failedBatchShowsTheNetworkDialog() throws Exception {
		String server = GameSetting.domin;
		GameSetting.domin = "http://localhost:" + GameHarness.freePort();
		try {
			h.game.getActionHandler().insertRenameAction("Lost Farm");
			h.game.getActionHandler().pushData();
			h.game.getSendActionHandler().sendData();
			h.runUntil("the network dialog", 60, () -> h.game.isPaused());
		} finally {
			GameSetting.domin = server;
		}
		h.waitForFarm();
		assertTrue(h.game.getMessageHandler().isOwnWorld());
		assertNotEquals("the failed batch was dropped", "Lost Farm", StoreView.user(GameSetting.user_id).get("name").getAsString());
	}
}
