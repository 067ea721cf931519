/*
 * Drives the running game through one shared harness, and its three tests run in name order, so
 * each one starts from the state the previous test left behind. First, a tap on the lobster pool
 * at the starting level opens no unlock dialog. Next, the stored user is raised to the pool's
 * unlock level with coins and the game reconnects; then the dialog opens and confirming it charges
 * coins and puts the pool under construction. Last, the clock is moved past the build's finish and
 * a tap launches the pool for its exp. Each server-side check reads the store only after
 * flushActions has sent the queued actions.
 */
package alriNo;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lordaTec.GameObject;
import lordaTec.GameSetting;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.dialog.ConstructConfirmDialog;

/** The lobster pool in the fishing world is unlocked for coins from its level on; below it a tap only warns. */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class LobsterPoolTest {
	/**
	 * Shared by all three tests; it is set once in launch and stopped once in stop.
	 */
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
	}

	@AfterClass
	public static void stop() {
		// If launch threw before assigning, h is still null and calling stop on it would add a
		// NullPointerException on top of the real failure.
		if (h != null)
			h.stop();
	}

	private static LobsterPool pool() {
		// The cast holds only after goAlriNo has made the fishing world current, so pool() may
		// only be called from there.
		AlriNo pond = (AlriNo) h.game.getFarmWorldScreen().getCurrentWorld();
		// Reflection walks each layer's gameObjects list and returns the first LobsterPool it
		// meets.
		for (Object layer : (Object[]) Fields.get(pond, "alriNoLayers"))
			for (GameObject o : Fields.<LinkedList<GameObject>>get(layer, "gameObjects"))
				if (o instanceof LobsterPool)
					return (LobsterPool) o;
		throw new AssertionError("no lobster pool");
	}

	@Test
	public void a_belowItsLevelThePoolOffersNothing() {
		h.game.goAlriNo();
		h.waitForFarm();
		h.tapWorld(pool());
		assertFalse(h.game.getUiCreater().getConstructConfirmDialog().isOpened());
		// Goes back to the player's own world so that the next test starts from the farm.
		h.game.backToOwnWorld();
		h.waitForFarm();
	}

	@Test
	public void b_fromItsLevelThePoolIsUnlockedForCoins() {
		// The store is edited directly, so the reconnect below is what loads the new level and
		// coins into the client.
		StoreView.user(GameSetting.user_id).addProperty("user_level", LobsterPool.unlockLevel);
		StoreView.user(GameSetting.user_id).addProperty("coin", 100000);
		h.game.reconnect();
		h.waitForFarm();
		h.game.goAlriNo();
		h.waitForFarm();
		LobsterPool pool = pool();
		h.tapWorld(pool);
		ConstructConfirmDialog dialog = h.game.getUiCreater().getConstructConfirmDialog();
		assertTrue("unlock dialog open", dialog.isOpened());
		// Read after the dialog opens but before confirming, so the drop checked at the end is the
		// unlock charge alone.
		int coins = h.game.getGameSystemDataHolder().getPlayerInformationHolder().getMoney();
		h.tapUi(dialog.getConfirmButton());
		// The client switches state at once, while the server learns of the build only after
		// flushActions.
		assertEquals("under construction", AlriNoSpecialMachine.FWSpecialMachineState.CONST_IDLE, pool.getMachineFSM().getCurrentState());
		h.flushActions();
		assertNotNull("built on the server", StoreView.pondObject(GameSetting.user_id, GameSetting.user_id + "_lobster_1"));
		assertTrue("paid", h.game.getGameSystemDataHolder().getPlayerInformationHolder().getMoney() < coins);
	}

	/** The built part is launched by a tap and gives its exp, on the server too. */
	@Test
	public void c_theBuiltPartIsLaunchedForItsExp() {
		LobsterPool pool = pool();
		service.PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Moves the game clock to one second past the build's finishTime; for example, a finish
		// 5000 ms away adds 6000 ms. This test relies on the pool that b built.
		lordaTec.LordaTec.addCurrentTimeMillis((int) (Fields.<Long>get(pool, "finishTime") - lordaTec.LordaTec.currentTimeMillis()) + 1000);
		h.runUntil("ready to launch", 10, () -> pool.getMachineFSM().getCurrentState() == AlriNoSpecialMachine.FWSpecialMachineState.CONST_READY);
		int exp = player.getExp(), partExp = h.game.getGameSystemDataHolder().getWorldInforHolder().getExp(pool.getPartObjectModelId(0));
		// A part worth no exp would let the wait below pass without any launch.
		assertTrue(partExp > 0);
		h.tapWorld(pool);
		h.runUntil("launched, its exp counted", 20, () -> player.getExp() == exp + partExp);
		h.flushActions();
		assertEquals(1, StoreView.pondObject(GameSetting.user_id, GameSetting.user_id + "_lobster_1").get("is_launched").getAsInt());
		// After the flush, the server's exp equals the client's, including the part's exp.
		assertEquals(player.getExp(), StoreView.user(GameSetting.user_id).get("exp").getAsInt());
	}
}
