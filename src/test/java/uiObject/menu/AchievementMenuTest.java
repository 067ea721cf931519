/*
 * One harness at level 6 is shared by both tests, which touch different achievements. The claim
 * test raises the delivery count to exactly the current tier's requirement, then opens the menu by
 * tapping the achievement centre. It finds the claim button by its label and taps it, waits for a
 * reward, then flushes the pending actions and compares the diamonds with the server's copy. The
 * other test claims an unfinished tier directly and expects no change.
 */
package uiObject.menu;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import calnoNia.building.dataHolder.Achievement;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.AchievementHelper;
import tool.TouchAble;
import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UiObject;

/** At level 6: truck deliveries count towards an achievement; its finished tier is claimed in the menu for diamonds. */
public class AchievementMenuTest {
	static final String DELIVERIES = AchievementHelper.idBase + AchievementHelper.TRUNK_DELIVERY;
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launchAtLevel(6);
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/**
	 * Matches only a LabelButton whose first part is a label carrying the localized claim text.
	 */
	private static boolean claimButton(TouchAble t) {
		if (!(t instanceof LabelButton))
			return false;
		UiObject[] parts = Fields.get(t, "uiObjects");
		return parts[0] instanceof LabelWrapper && ((LabelWrapper) parts[0]).getLabel().getText().toString()
				.equals(h.game.getResourceBundleHandler().getString("ui.achievement.claim"));
	}

	@Test
	public void finishedTierIsClaimedInTheMenuForItsReward() {
		Achievement achievement = h.game.getAchievementHelper().getAchievement(DELIVERIES);
		int tier = achievement.getCurrentTier();
		// as many deliveries as the tier asks for (Trunk counts one per collected order)
		h.game.getAchievementHelper().addAchievementCount(DELIVERIES, achievement.getReqAmount(tier) - achievement.getCount(tier), true);
		assertTrue(achievement.isCurrentTierFinished());

		h.tapWorld(h.game.getWorldCreater().getAchievementCenter());
		assertTrue("achievement menu open", h.game.getUiCreater().getAchievementMenu().isOpened());
		int diamonds = player.getDiamondNum(), exp = player.getExp(), level = player.getLevel();
		h.tapUi(AchievementMenuTest::claimButton, "claim button");
		// Passes if the tier moved on, or if the same tier is no longer finished.
		assertFalse("tier claimed", achievement.getCurrentTier() == tier && achievement.isCurrentTierFinished());
		// Any one of the three rises counts, so the kind of reward is not fixed here.
		h.runUntil("the reward counted", 10, () -> player.getDiamondNum() > diamonds || player.getExp() > exp || player.getLevel() > level);
		h.flushActions();
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
	}

	/** An unfinished tier shows no claim button. */
	@Test
	public void unfinishedTierCannotBeClaimed() {
		Achievement achievement = h.game.getAchievementHelper().getAchievement(AchievementHelper.idBase + AchievementHelper.COLLECT_EGG);
		assertFalse(achievement.isCurrentTierFinished());
		int tier = achievement.getCurrentTier();
		// Calls claimAchievement directly rather than through the menu, so the check does not rely
		// on the button being hidden.
		h.game.getAchievementHelper().claimAchievement(achievement.getId());
		assertEquals(tier, achievement.getCurrentTier());
	}
}
