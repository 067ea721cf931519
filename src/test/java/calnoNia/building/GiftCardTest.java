package calnoNia.building;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.GameHarness;
import uiObject.menu.GiftMenu;

/** At level 15 the postman brings a friend's letter with a gift card to the mailbox; collecting it there puts the card into storage. */
public class GiftCardTest {
	static GameHarness h;
	static PlayerInformationHolder player;

	/** A friend's letter with a card, on its way (the postman has not brought it yet). */
	private static JsonObject letter() {
		JsonObject letter = new JsonObject();
		letter.addProperty("is_pending", 1);
		letter.addProperty("sender_facebook_id", "");
		letter.addProperty("have_card", 1);
		return letter;
	}

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.user(GameSetting.user_id).addProperty("user_level", 15);
		JsonArray letters = new JsonArray();
		letters.add(letter());
		StoreView.farm(GameSetting.user_id).getAsJsonObject("player").add("gift_card", letters);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void letterBroughtByThePostmanGivesAGiftCard() {
		assertEquals("a letter on its way", 1, player.getNonDeliveredLetters().size());
		// watched at the mailbox (a character's clips play while it is in view)
		GiftCardStand stand = h.game.getWorldCreater().getGiftCardStand();
		h.centreCamera(stand.getMiddleX(), stand.getMiddleY());
		h.runUntil("the postman to deliver", 60, () -> player.getDeliveredLetters().size() == 1);
		assertTrue(player.getNonDeliveredLetters().isEmpty());
		h.flushActions();
		assertEquals("delivered on the server", 0, StoreView.farm(GameSetting.user_id).getAsJsonObject("player")
				.getAsJsonArray("gift_card").get(0).getAsJsonObject().get("is_pending").getAsInt());

		// another friend's letter arrives on the server meanwhile: not delivered yet, it stays through the collect
		StoreView.farm(GameSetting.user_id).getAsJsonObject("player").getAsJsonArray("gift_card").add(letter());
		int cards = Math.max(0, player.getItemAmount(GiftMenu.GIFTCARDID));
		h.tapWorld(stand);
		assertTrue("mailbox open", h.game.getUiCreater().getGiftMenu().isOpened());
		h.tapUi(t -> h.labelled(t, "ui.gift.collect"), "collect button");
		assertEquals("the card in storage", cards + 1, player.getItemAmount(GiftMenu.GIFTCARDID));
		assertTrue("mailbox emptied", player.getDeliveredLetters().isEmpty());
		h.flushActions();
		assertEquals(player.getItemAmount(GiftMenu.GIFTCARDID), StoreView.stock(GameSetting.user_id, GiftMenu.GIFTCARDID));
		JsonArray left = StoreView.farm(GameSetting.user_id).getAsJsonObject("player").getAsJsonArray("gift_card");
		assertEquals(1, left.size());
		assertEquals(1, left.get(0).getAsJsonObject().get("is_pending").getAsInt());
		h.game.reconnect();
		h.waitForFarm();
		assertEquals("the new letter on its way after a reload", 1, player.getNonDeliveredLetters().size());
		assertEquals(cards + 1, player.getItemAmount(GiftMenu.GIFTCARDID));
	}
}
