/*
 * Drives level-ups through PlayerInformationHolder in one launched game shared by both tests, so
 * each test reads the current level and exp first instead of assuming fresh values. The tests may
 * run in either order, and one may start at a level the other raised.
 */
package service;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lordaTec.GameSetting;
import standin.StoreView;
import testsupport.GameHarness;

/** Exp up to the level's requirement raises the level, pays the level's rewards and tells the server. */
public class PlayerInformationHolderTest {
	static GameHarness h;
	static PlayerInformationHolder player;
	static WorldInformationHolder world;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		world = h.game.getGameSystemDataHolder().getWorldInforHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void reachingTheLevelsExpLevelsUpWithRewards() {
		int level = player.getLevel();
		// The exp still missing for this level; e.g. a requirement of 100 with 40 held gives 60,
		// so adding 63 levels up with 3 left over.
		int need = world.getReqLevelUpExp(level) - player.getExp();
		int coins = player.getMoney();
		// Read before addExp, from the next level's settings, because reaching that level pays its
		// coins.
		int reward = world.getLevelSettingData(level + 1).coin;
		player.addExp(need + 3);
		assertEquals(level + 1, player.getLevel());
		assertEquals("the rest carries over", 3, player.getExp());
		assertEquals(coins + reward, player.getMoney());
		assertTrue("level-up menu shown", h.game.getUiCreater().getLevelUpMenu().isOpened());
		com.badlogic.gdx.utils.Array<String> listed = h.game.getRewardController().getLevelUpItems();
		// A set of the listed ids is as large as the list only when no id repeats.
		assertEquals("each reward and new item listed once", new java.util.HashSet<>(java.util.Arrays.asList(listed.toArray(String.class))).size(), listed.size);
		// The new level reaches the server only as a queued action, so it is flushed before the
		// server's copy is read.
		h.flushActions();
		assertEquals(level + 1, StoreView.user(GameSetting.user_id).get("user_level").getAsInt());
		// Closed so a later test does not find the menu still open.
		h.game.getUiCreater().getLevelUpMenu().close();
	}

	/** One short of the requirement keeps the level. */
	@Test
	public void expBelowTheRequirementKeepsTheLevel() {
		int level = player.getLevel();
		int need = world.getReqLevelUpExp(level) - player.getExp();
		player.addExp(need - 1);
		assertEquals(level, player.getLevel());
		assertEquals(world.getReqLevelUpExp(level) - 1, player.getExp());
	}
}
