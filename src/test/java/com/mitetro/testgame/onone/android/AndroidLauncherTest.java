/*
 * Checks what AndroidLauncher sets up when it starts and how it treats the back key, under
 * Robolectric with the NoGl shadow. Each test begins with App.launch, which sets the Android id to
 * a1b2c3d4 and takes the launcher through onCreate..onResume, but never calls the game's create().
 * After each step that can open or close a dialog, the tests idle the main looper so that work
 * queued there has run before the dialog state is read.
 */
package com.mitetro.testgame.onone.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import server.SendAndFetchThread;

/** Launch, back key. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGl.class)
public class AndroidLauncherTest {

	@Test
	public void launchHandsTheAndroidPlatformToTheGameAndStartsTheClock() {
		App app = App.launch();
		assertEquals(1, GameSetting.STORE);
		assertEquals("google", GameSetting.storeName);
		// The expected user id is computed again from the launcher by the same call, so it follows
		// the Android id that App puts in place.
		assertEquals(UniqueIdTool.getUniqueDeviceIdA(app.launcher), GameSetting.user_id);
		LordaTec game = app.game;
		assertTrue(game.getSharedPreference() instanceof AndroidSharePreferenceUtil);
		assertTrue(game.getMixFuncUtil() instanceof AndroidMixFuncUtil);
		assertTrue(game.getIAPUtil() instanceof AndroidIAPUtil);
		assertTrue(game.getFileUtil() instanceof AndroidFileUtil);
		assertTrue(game.getFacebookUtil() instanceof AndroidFacebookUtil);
		assertTrue(game.getAdUtil() instanceof AndroidAdUtil);
		assertTrue(game.getDataTrackUtil() instanceof AndroidDataTrackAmplitude);
		// startedService drains Robolectric's record of started services until it meets a
		// TimerService intent, and throws AssertionError if there is none; the service itself
		// never runs.
		assertNotNull(App.startedService(TimerService.class));
		// onStart, first run: the Android id is kept and sent with the next request
		assertEquals("a1b2c3d4", game.getSharedPreference().getSharePreferencesStringValue("android-id"));
		assertTrue(SendAndFetchThread.isSendWidthAndroidId);
	}

	@Test
	public void backKeyAsksBeforeExiting() {
		App app = App.launch();
		app.launcher.onBackPressed();
		// idle() runs what is queued on the main looper, so the dialog exists before
		// getLatestAlertDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit Game", shadowOf(dialog).getMessage().toString());
		// The dialog alone must not exit: the activity finishes only after the positive button
		// below is clicked.
		assertFalse(app.launcher.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.launcher.isFinishing());
	}

	/** Right after an ad the back key does nothing until allowExitTime. */
	@Test
	public void backKeyIsIgnoredBeforeTheAllowedExitTime() {
		App app = App.launch();
		// The exit time is set a minute ahead, so the back press falls inside the blocked window.
		LordaTec.setAllowExitTime(System.currentTimeMillis() + 60_000);
		app.launcher.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Null means no dialog was made at all in this test, not merely one left hidden.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Set back to 0 so that code running later is not left with the back key blocked.
		LordaTec.setAllowExitTime(0);
	}
}
