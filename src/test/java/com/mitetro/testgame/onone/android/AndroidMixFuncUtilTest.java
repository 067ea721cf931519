/*
 * Tests the Android dialogs that AndroidMixFuncUtil opens for the game: the farm-name input, and
 * the network error prompt with its button sets. Every dialog call and every click is followed by
 * idling the main looper before ShadowAlertDialog's latest dialog is read. The rename test also
 * sends the change through the action handlers to the local server and waits for it to arrive
 * there.
 */
package com.mitetro.testgame.onone.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import lordaTec.GameSetting;
import service.ResourceBundleHandler;

/** Farm naming, network error dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGl.class)
public class AndroidMixFuncUtilTest {

	@Test
	public void farmNameDialogHidesConfirmWhileEmptyAndRenames() throws Exception {
		App app = App.startGame();
		app.game.getMixFuncUtil().showInputFarmNameDialog(null);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's own view is the EditText, so typing into it is what drives the confirm
		// button's visibility.
		EditText input = (EditText) shadowOf(dialog).getView();
		View confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		input.setText("");
		// An empty name sets the confirm button to INVISIBLE, so it cannot be pressed.
		assertEquals(View.INVISIBLE, confirm.getVisibility());
		// The saved name below shows that all whitespace is dropped: " Sunny\nAcres " becomes
		// "SunnyAcres", losing both spaces and the line break.
		input.setText(" Sunny\nAcres ");
		assertEquals(View.VISIBLE, confirm.getVisibility());
		confirm.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SunnyAcres", app.game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmName());
		// The rename reaches the server only after pushData queues the action and sendData sends
		// it; await then polls the server's record for 10 seconds without rendering frames.
		app.game.getActionHandler().pushData();
		app.game.getSendActionHandler().sendData();
		App.await("the rename on the server", 10,
				() -> "SunnyAcres".equals(standin.StoreView.user(GameSetting.user_id).get("name").getAsString()));
	}

	@Test
	public void networkErrorOffersReconnectOrExit() throws Exception {
		App app = App.created();
		// The flag is a one-element array because the lambda may capture only effectively final
		// locals, yet it must still record the call.
		final boolean[] reconnect = { false };
		// Code 2 gets both Reconnect and Exit, unlike code 100 in the next test.
		app.game.getMixFuncUtil().networkConfirm(() -> reconnect[0] = true, 2, "No connection");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ResourceBundleHandler text = app.game.getResourceBundleHandler();
		assertEquals("No connection", shadowOf(dialog).getMessage().toString());
		assertEquals(text.getString("normalPhase.reconnect"), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(text.getString("normalPhase.exit"), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reconnect[0]);
		// The positive button both runs the reconnect callback and dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	/** Code 100 (version too old): only Update, which opens the store page and exits; no reconnect. */
	@Test
	public void code100OnlyOffersTheUpdate() throws Exception {
		App app = App.created();
		// The callback fails the test if it is ever run.
		app.game.getMixFuncUtil().networkConfirm(() -> fail("no reconnect"), 100, "Please update");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.game.getResourceBundleHandler().getString("normalPhase.update"),
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The negative button is GONE rather than just hidden, so Update is the only choice.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(app.launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent's URI ends with GameSetting.google_redirectPackageName, and the
		// launcher is finishing right after the click.
		assertTrue(store.getDataString().endsWith(GameSetting.google_redirectPackageName));
		assertTrue(app.launcher.isFinishing());
	}
}
