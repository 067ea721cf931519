/*
 * Covers a Facebook id reaching the game: either the id already owns another farm on the local
 * server, which brings up the migrate offer, or it is free and is linked to the current farm. The
 * link tests also cover the rating and fan-page links. The Facebook tests start from
 * App.startGame, so a fresh server and the own farm are in place. They then feed the login data
 * through the message handler and call handleFacebookIdRegister by hand. runUntil renders frames
 * on the test thread meanwhile, which is where the server's replies get handled.
 */
package com.mitetro.testgame.onone.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import lordaTec.GameSetting;
import screen.FarmWorldScreen;

/** The FB id linked to the farm, migrate farm to the FB account, external links. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGl.class)
public class AndroidLinksTest {

	@Test
	public void migrateConfirmReloadsTheFarmTheFacebookIdOwns() throws Exception {
		App app = App.startGame();
		// A second player is registered on the server and given the Facebook id, so "fb-777" is
		// already owned before the current player tries to register it.
		JsonObject owner = standin.StoreView.register("fb-owner").getAsJsonObject("user");
		owner.addProperty("facebook_id", "fb-777");
		owner.addProperty("name", "Owner Acres");
		// the FB login's data, as the login callback hands it in; the id already owns "fb-owner", so its
		// registration (register-fbId) is refused and the migrate offer shows
		app.game.getMessageHandler().set_facebook_data("{\"id\":\"fb-777\"}");
		app.game.getSendAndFetchManager().handleFacebookIdRegister();
		// runUntil keeps rendering frames for up to 30 seconds; those frames are what process the
		// refused reply and make the dialog visible.
		app.runUntil("the migrate offer", 30, () -> app.game.getUiCreater().getFBFarmMigrateDialog().isVisible());
		// The current farm's facebook_id on the server is still empty, so the refused registration
		// linked nothing.
		assertEquals("", standin.StoreView.user(GameSetting.user_id).get("facebook_id").getAsString());
		app.game.callMigrateConfirm();
		shadowOf(Looper.getMainLooper()).idle();
		// After the confirm and an idle of the main looper, the id is kept under
		// user-migrate-fb-id in the shared preferences.
		assertEquals("fb-777", app.game.getSharedPreference().getSharePreferencesStringValue("user-migrate-fb-id"));
		// The switch counts as done only when user_id has become the owner's id, the farm screen
		// is shown and its input is no longer locked.
		app.runUntil("the FB-owned farm", 90, () -> "fb-owner".equals(GameSetting.user_id)
				&& app.game.getScreen() instanceof FarmWorldScreen && !app.game.getFarmWorldScreen().isInputLock());
		// The name comes from the owner's record, so the loaded farm is the Facebook owner's and
		// not the one the test started on.
		assertEquals("Owner Acres", app.game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmName());
	}

	/** An FB id no other farm holds is linked to this farm, in the game and on the server. */
	@Test
	public void freeFacebookIdIsLinkedToTheFarm() throws Exception {
		App app = App.startGame();
		app.game.getMessageHandler().set_facebook_data("{\"id\":\"fb-555\"}");
		app.game.getSendAndFetchManager().handleFacebookIdRegister();
		// The game's player information holds the id first; the server's record is checked right
		// after.
		app.runUntil("the link", 30, () -> "fb-555".equals(app.game.getGameSystemDataHolder().getPlayerInformationHolder().getFacebookId()));
		assertEquals("fb-555", standin.StoreView.user(GameSetting.user_id).get("facebook_id").getAsString());
		assertFalse(app.game.getUiCreater().getFBFarmMigrateDialog().isVisible());
	}

	@Test
	public void ratingOpensTheStorePageAndFanPageTheFacebookPage() throws Exception {
		// App.created makes and creates the game without waiting for a farm, which is enough to
		// raise these dialogs.
		App app = App.created();
		app.game.getMixFuncUtil().askLeaveRating();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.game.getResourceBundleHandler().getString("normalPhase.storeRating"),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity hands back the launcher's started intents in order and removes
		// each one, so the later call gets the fan-page intent.
		Intent store = shadowOf(app.launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + app.launcher.getPackageName(), store.getDataString());
		app.game.getMixFuncUtil().directToFacebookPage();
		shadowOf(Looper.getMainLooper()).idle();
		Intent fanPage = shadowOf(app.launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fanPage.getAction());
		assertEquals("https://www.facebook.com/examplegame", fanPage.getDataString());
	}
}
