/*
 * Runs a purchase of the first diamond SKU through the game's IAPUtil on a started game and checks
 * that nothing was paid. The message handler must hold no current payment and the top layer must
 * not be left processing. The diamond count must also be unchanged, both in the game and in the
 * server's premium_coin.
 */
package com.selnerel;

import static org.junit.Assert.*;

import com.mitetro.testgame.onone.android.App;
import com.mitetro.testgame.onone.android.NoGl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lordaTec.GameSetting;
import service.PlayerInformationHolder;

/** A Google Play purchase through the game's IAPUtil ends unpaid on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGl.class)
public class GooglePurchasingManagerTest {

	@Test
	public void purchaseEndsUnpaid() throws Exception {
		App app = App.startGame();
		PlayerInformationHolder player = app.game.getGameSystemDataHolder().getPlayerInformationHolder();
		int diamonds = player.getDiamondNum();
		int serverDiamonds = standin.StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt();
		app.game.getIAPUtil().initiatePurchaseRequest(GooglePurchasingManager.diamondSkus[0]);
		// 30 frames give the game time to handle whatever result the purchase posts back before
		// the checks.
		app.frames(30);
		assertNull(app.game.getMessageHandler().getCurrentPayment()); // no payment went to the server
		assertFalse(app.game.getUiCreater().getTopLayer().isProcessing());
		assertEquals(diamonds, player.getDiamondNum());
		assertEquals(serverDiamonds, standin.StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
	}
}
