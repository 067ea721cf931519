/*
 * Checks following and unfollowing a visited farm against the follow lists on the server, read
 * through StoreView. One test follows a registered farm, reaches it again through the friend
 * menu's followed tab and unfollows it. The other test taps follow 21 times in a single visit.
 * Both tests share one launched game and its UI creator, and each ends back on the player's own
 * farm so that the next one can start a visit.
 */
package uiObject.menu;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;

import lordaTec.GameSetting;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.Button;
import uiObject.UiCreater;
import uiObject.menu.subMenu.FacebookPhoto;

/** Following a visited farm from its banner, finding it in the friend menu, unfollowing; at most 20 taps a visit. */
public class FriendMenuTest {
	static GameHarness h;
	static UiCreater ui;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		ui = h.game.getUiCreater();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/**
	 * Returns one named array from a farm's player record on the server, such as followed_by or
	 * followers.
	 */
	private static JsonArray list(String userId, String name) {
		return StoreView.farm(userId).getAsJsonObject("player").getAsJsonArray(name);
	}

	/**
	 * A visit can open an own or NPC road-side shop on arrival. Closing whichever one is open lets
	 * the later taps reach the HUD.
	 */
	private static void closeShopsAndWait() {
		h.waitForFarm();
		for (Menu shop : new Menu[] { ui.getRoadSideShopMenu(), ui.getNpcRoadSideShopMenu() })
			if (shop.isOpened())
				h.tapUi(Fields.<Button>get(shop, "closeButton"));
	}

	private static void backHome() {
		h.tapUi(ui.getBackToOwnWorldButton());
		h.waitForFarm();
	}

	private static Button followButton() {
		return Fields.get(ui.getPlayerUiInformation(), "followButton");
	}

	@Test
	public void followFromTheBannerThenVisitFromTheFollowedTabAndUnfollow() {
		String me = GameSetting.user_id;
		StoreView.register("followed-farm");
		h.game.visitFriendWorld("followed-farm", "Followed Farm", 3, "");
		closeShopsAndWait();
		h.tapUi(followButton());
		// Queued actions must be sent before the server lists are read; without the flush the
		// follow would not show there yet.
		h.flushActions();
		assertEquals(1, list(me, "followed_by").size());
		assertEquals("followed-farm", list(me, "followed_by").get(0).getAsJsonObject().get("user_id").getAsString());
		// The follow is recorded on both sides: in the player's followed_by list and in the
		// visited farm's followers list.
		assertEquals(me, list("followed-farm", "followers").get(0).getAsJsonObject().get("user_id").getAsString());
		backHome();

		// the NPC farm through the friend menu's first photo, then home again
		FriendMenu menu = ui.getFriendMenu();
		h.tapUi(ui.getSocialButton());
		// Opening the social menu brings up the Facebook login offer, which is dismissed through
		// its "later" label.
		h.tapUi(t -> h.labelled(t, "ui.fbEncourage.later"), "the Facebook login offer's not now");
		h.tapUi(menu.getJohnPhoto());
		closeShopsAndWait();
		backHome();

		// the followed tab lists the farm; its photo visits it
		h.tapUi(ui.getSocialButton());
		// FOLLOWTO is the index of the followed tab among the menu's tabButtons.
		h.tapUi(Fields.<uiObject.LabelButton[]>get(menu, "tabButtons")[FriendMenu.FOLLOWTO]);
		FacebookPhoto photo = Fields.<FacebookPhoto[]>get(menu, "photos")[0];
		assertTrue("followed farm listed", photo.isVisible());
		assertEquals("followed-farm", photo.getUserId());
		h.tapUi(photo);
		closeShopsAndWait();
		// The friend id kept by the player holder shows that the visit landed on the followed
		// farm.
		assertEquals("followed-farm", h.game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendId());

		// a second tap unfollows
		h.tapUi(followButton());
		h.flushActions();
		// After the unfollow, the friend menu's local state and both server lists must all be
		// empty of the farm.
		assertFalse(menu.isFollowTo("followed-farm"));
		assertEquals(0, list(me, "followed_by").size());
		assertEquals(0, list("followed-farm", "followers").size());
		backHome();
	}

	/** Only 20 follow/unfollow taps count per visit: the 21st changes nothing. */
	@Test
	public void theTwentyFirstTapOfAVisitIsIgnored() {
		StoreView.register("busy-farm");
		h.game.visitFriendWorld("busy-farm", "Busy Farm", 3, "");
		closeShopsAndWait();
		// Twenty-one taps: if every tap counted, the odd number would leave the farm followed.
		// Because only 20 count, they cancel out in pairs and nothing stays followed.
		for (int i = 0; i < 21; i++)
			h.tapUi(followButton());
		h.flushActions();
		assertFalse(ui.getFriendMenu().isFollowTo("busy-farm"));
		assertEquals(0, list("busy-farm", "followers").size());
		backHome();
	}
}
