package com.selnerel.myCard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.mitetro.testgame.onone.android.App;
import com.mitetro.testgame.onone.android.NoGl;
import com.mitetro.testgame.onone.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import service.PlayerInformationHolder;
import tool.TweenEffectTool;

/** The game opens the MyCard page, the page's answer comes back to the launcher and credits the coins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGl.class)
public class MyCardPaymentActivityTest {

	@Test
	public void pageOpensAndItsAnswerReachesTheLauncher() throws Exception {
		App app = App.startGame();
		app.game.getMixFuncUtil().openMyCardActivity("coin", 12);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult request = shadowOf(app.launcher).getNextStartedActivityForResult();
		assertEquals(1997, request.requestCode);

		MyCardPaymentActivity page = Robolectric.buildActivity(MyCardPaymentActivity.class, request.intent).setup().get();
		WebView webView = page.findViewById(R.id.webView1);
		String url = shadowOf(webView).getLastLoadedUrl();
		assertEquals("file:///android_asset/webViewHtml/paymentMethodSelect.html", url);
		page.getAssets().open(url.substring("file:///android_asset/".length())).close(); // the page is packaged
		WebAppInterface bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
		assertEquals("coin", bridge.getResourceType());
		assertEquals(12, bridge.getUserLevel());

		PlayerInformationHolder player = app.game.getGameSystemDataHolder().getPlayerInformationHolder();
		TweenEffectTool flights = app.game.getTweenEffectTool();
		int coins = player.getMoney() + flights.getPendingCoin();
		bridge.paymentResponse(true, 150, 500); // a paid MyCard answer, made up by this test
		assertTrue(page.isFinishing());
		shadowOf(app.launcher).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
		// the coins fly to the HUD counter; owned (as ActionHandler reports them) from the start of the flight
		assertEquals(coins + 500, player.getMoney() + flights.getPendingCoin());
	}
}
