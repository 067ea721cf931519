/*
 * Tests the road-side shop from both sides, as seller and as buyer, against the market data read
 * and written through StoreView. The tests run in name order and share one game. Test a posts a
 * sale from the own shop, marks it sold on the server and collects the coins after a reload. Tests
 * b and c visit a registered "seller" farm, whose shop opens on arrival; b buys one sale and c
 * loses a race for another. Test d buys an extra sale slot with diamonds.
 */
package uiObject.menu;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.google.gson.JsonObject;

import lordaTec.GameSetting;
import calnoNia.building.dataHolder.SaleOrder;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;

/** Own shop, buying from a friend's shop: goods put on sale in the own road-side shop leave the barn; once bought, tapping the slot collects the coins. */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class RoadSideShopMenuTest {
	static GameHarness h;
	static PlayerInformationHolder player;
	static RoadSideShopMenu shop;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		shop = h.game.getUiCreater().getRoadSideShopMenu();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/**
	 * Reads the slot list fresh on every call, so it reflects whichever shop is open, own or
	 * visited.
	 */
	private TouchAble slot(int i) {
		return Fields.<Array<TouchAble>>get(shop, "slots").get(i);
	}

	@Test
	public void a_saleIsPostedAndItsCoinsCollectedOnceBought() {
		h.tapWorld(h.game.getWorldCreater().getRoadSideShop());
		assertTrue("own shop open", shop.isOpened() && shop.isOwnMarket());
		h.tapUi(slot(0));
		RoadSideShopSellMenu sellMenu = h.game.getUiCreater().getRoadSideShopSellMenu();
		assertTrue("sell menu open", sellMenu.isOpened());
		// The sell menu preselects an item; the test sells whatever it picked rather than naming
		// one.
		String item = Fields.get(sellMenu, "selectedItemId");
		assertNotNull("something to sell", item);
		int held = player.getItemAmount(item);
		h.tapUi(t -> h.labelled(t, "ui.roadSideShop.sell"), "sell button");
		// The unit leaves the barn locally as soon as it is put on sale.
		assertEquals("one unit put on sale", held - 1, player.getItemAmount(item));
		assertTrue("back in the shop", shop.isOpened() && !sellMenu.isOpened());
		shop.close();
		h.game.getUiCreater().getGrayLayer().close();
		h.flushActions();
		assertEquals(1, StoreView.marketSlots(GameSetting.user_id).size());
		JsonObject sale = StoreView.marketSlots(GameSetting.user_id).get(0).getAsJsonObject();
		assertEquals(item, sale.get("item_id").getAsString());
		// The price is read from the server's sale record because the test never sets it. The
		// collect step below expects exactly this amount.
		int price = sale.get("price").getAsInt();

		// another player buys it; the farm learns of it at the next load
		StoreView.markSold(GameSetting.user_id, sale.get("market_transition_id").getAsString(), "buyer");
		// Only a reload lets the farm see the sale that was marked sold on the server.
		h.game.reconnect();
		h.waitForFarm();
		int coins = player.getMoney();
		h.tapWorld(h.game.getWorldCreater().getRoadSideShop());
		SaleOrder order = Fields.get(slot(0), "saleOrder");
		assertNotNull(order);
		// A non-zero code on the slot's SaleOrder is what marks the sale as sold here.
		assertNotEquals("shown as sold", 0, order.code);
		h.tapUi(slot(0));
		// Polled because the coins do not rise at the moment of the tap.
		h.runUntil("the coins counted", 20, () -> player.getMoney() == coins + price);
		h.flushActions();
		// The collected slot is removed on the server, and the coin totals agree.
		assertEquals(0, StoreView.marketSlots(GameSetting.user_id).size());
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
	}

	/** Visits the seller's farm; their shop opens by itself. */
	private void visitSeller() {
		h.game.visitFriendWorld("seller", "Seller Farm", 5, "");
		h.waitForFarm();
		assertTrue("the seller's shop is open", shop.isOpened() && !shop.isOwnMarket());
	}

	private void backHome() {
		h.tapUi(Fields.<uiObject.Button>get(shop, "closeButton"));
		h.game.backToOwnWorld();
		h.waitForFarm();
	}

	/** A friend's sale tapped in their shop is paid for and arrives in the barn once the server agrees. */
	@Test
	public void b_friendsSaleIsPaidAndArrives() {
		StoreView.register("seller");
		// The sale costs 5 coins, as checked below, and is the one the test taps in slot 0.
		StoreView.postSale("seller", "seller-sale-1", "crop-02", 1, 5, 0);
		visitSeller();
		int coins = player.getMoney(), corn = player.getItemAmount("crop-02");
		h.tapUi(slot(0));
		// The coins are taken on the tap, before the server answers. The corn arrives only
		// afterwards, so it is polled for.
		assertEquals("paid", coins - 5, player.getMoney());
		h.runUntil("the corn to arrive", 30, () -> player.getItemAmount("crop-02") == corn + 1);
		assertEquals(coins - 5, player.getMoney());
		// On the seller's side, the sale is flagged with is_sold 1.
		assertEquals(1, StoreView.marketSlots("seller").get(0).getAsJsonObject().get("is_sold").getAsInt());
		backHome();
	}

	/** A sale someone else bought first is answered as sold, and the coins come back. */
	@Test
	public void c_saleBoughtByAnotherFirstIsRefunded() {
		StoreView.postSale("seller", "seller-sale-2", "crop-02", 1, 7, 1);
		visitSeller();
		// Marked sold on the server after the shop is shown, so the game still offers the sale and
		// only the server's answer reveals it is gone.
		StoreView.markSold("seller", "seller-sale-2", "someone-else");
		int coins = player.getMoney(), corn = player.getItemAmount("crop-02");
		h.tapUi(slot(1));
		assertEquals("paid", coins - 7, player.getMoney());
		// The refund brings the coins back to exactly their value before the tap: 7 paid, 7
		// returned.
		h.runUntil("the refund", 30, () -> player.getMoney() == coins);
		assertEquals("nothing arrives", corn, player.getItemAmount("crop-02"));
		backHome();
	}

	/** Another sale slot is bought with the shop's diamond price, and the server takes the same. */
	@Test
	public void d_anotherSlotIsBoughtWithDiamonds() {
		h.tapWorld(h.game.getWorldCreater().getRoadSideShop());
		assertTrue("own shop open", shop.isOpened() && shop.isOwnMarket());
		// The server's capacity is read before the purchase so that the +1 can be checked after
		// the flush.
		int diamonds = player.getDiamondNum(), capacity = StoreView.farm(GameSetting.user_id).getAsJsonObject("market").get("capacity").getAsInt();
		h.tapUi(Fields.<uiObject.LabelButton>get(shop, "upgradeButton"));
		// The expected cost comes from the shop's own UPGRADESLOTDIAMOND field, so this check
		// follows any change to that value.
		assertEquals("the shop's price", diamonds - Fields.<Integer>get(shop, "UPGRADESLOTDIAMOND"), player.getDiamondNum());
		shop.close();
		h.game.getUiCreater().getGrayLayer().close();
		h.flushActions();
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		assertEquals(capacity + 1, StoreView.farm(GameSetting.user_id).getAsJsonObject("market").get("capacity").getAsInt());
	}
}
