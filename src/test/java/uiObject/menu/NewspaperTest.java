/*
 * Checks two one-time coin purchases on a game launched at level 7: the newspaper's headline
 * offer, bought through its confirm menu, and slot 1 of the NPC farm's daily store. Each test
 * first records coins and item counts and then checks the local change right after the tap. It
 * then flushes the actions and checks the same totals on the server through StoreView. A second
 * tap must change nothing.
 */
package uiObject.menu;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import calnoNia.building.dataHolder.HeadLine;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;

/** Buying the newspaper's headline offer (consume-headline) and an offer of the NPC's daily store (consume-dailystore). */
public class NewspaperTest {
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launchAtLevel(7); // the newspaper comes from level 7
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** The headline is bought through its confirm menu, once only. */
	@Test
	public void headlineIsBoughtOnce() {
		Newspaper newspaper = h.game.getUiCreater().getNewspaper();
		h.tapWorld(h.game.getWorldCreater().getNewspaperBox());
		assertTrue("newspaper open", newspaper.isOpened());
		HeadLine headline = player.getRNTDataManager().getHeadLines()[0];
		assertNotNull("the server's headline offer", headline);
		// Clamped at zero, so a negative count reads as none held and had + quantity is the amount
		// expected after the purchase.
		int coins = player.getMoney(), had = Math.max(0, player.getItemAmount(headline.item_id));
		SpecialSaleConfirmMenu confirm = h.game.getUiCreater().getSpecialSaleConfirmMenu();
		h.tapUi(Fields.<TouchAble>get(newspaper, "headlineHolder"));
		assertTrue("confirm menu open", confirm.isOpened());
		h.tapUi(confirm.getConfirmButton());
		// Coins and items change locally at once, before any action is flushed to the server.
		assertEquals(coins - headline.price, player.getMoney());
		assertEquals(had + headline.quantity, player.getItemAmount(headline.item_id));
		h.flushActions();
		JsonObject server = StoreView.farm(GameSetting.user_id).getAsJsonObject("player");
		// A consume_headline_count of 1 shows that the server took exactly one purchase.
		assertEquals(1, server.get("consume_headline_count").getAsInt());
		assertEquals(player.getItemAmount(headline.item_id), StoreView.stock(GameSetting.user_id, headline.item_id));
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());

		h.tapUi(Fields.<TouchAble>get(newspaper, "headlineHolder"));
		assertFalse("sold: no second purchase", confirm.isOpened());
		assertEquals(coins - headline.price, player.getMoney());
		newspaper.close();
	}

	/** On the NPC farm a daily store offer is paid in coins and arrives at once; it sells only once. */
	@Test
	public void npcDailyStoreOfferIsBoughtOnce() {
		h.game.visitFriendWorld(standin.Store.NPC_ID, "Peter", 10, "");
		h.waitForFarm();
		NpcRoadSideShopMenu store = h.game.getUiCreater().getNpcRoadSideShopMenu();
		assertTrue("daily store open", store.isOpened());
		TouchAble slot = (TouchAble) Fields.<Object[]>get(store, "slots")[1]; // 5 crop-02 for 25 coins (npc-farm.json)
		int coins = player.getMoney(), corn = player.getItemAmount("crop-02");
		h.tapUi(slot);
		// Unlike the headline, the daily store buys on a single tap, with no confirm menu.
		assertEquals(coins - 25, player.getMoney());
		assertEquals(corn + 5, player.getItemAmount("crop-02"));
		// This repeat tap is checked only against coins here; the server check below confirms that
		// 5 corn arrived just once.
		h.tapUi(slot);
		assertEquals("bought once", coins - 25, player.getMoney());
		h.flushActions();
		assertEquals(corn + 5, StoreView.stock(GameSetting.user_id, "crop-02"));
		assertEquals(coins - 25, StoreView.user(GameSetting.user_id).get("coin").getAsInt());
		// The bought slot's index, 1, is recorded in daily_store_consumed on the farm record.
		assertTrue(StoreView.farm(GameSetting.user_id).getAsJsonArray("daily_store_consumed").contains(new com.google.gson.JsonPrimitive(1)));
		h.tapUi(Fields.<uiObject.Button>get(store, "closeButton"));
		// Closing the store and going home leave the game on the player's own farm for whichever
		// test runs next.
		h.game.backToOwnWorld();
		h.waitForFarm();
	}
}
