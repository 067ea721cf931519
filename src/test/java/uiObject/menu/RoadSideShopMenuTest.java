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
import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UiObject;

/** D13: goods put on sale in the own road-side shop leave the barn; once bought, tapping the slot collects the coins. */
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

	private static boolean labelled(TouchAble t, String key) {
		if (!(t instanceof LabelButton))
			return false;
		UiObject[] parts = Fields.get(t, "uiObjects");
		return parts[0] instanceof LabelWrapper && ((LabelWrapper) parts[0]).getLabel().getText().toString()
				.equals(h.game.getResourceBundleHandler().getString(key));
	}

	private TouchAble slot(int i) {
		return Fields.<Array<TouchAble>>get(shop, "slots").get(i);
	}

	@Test
	public void saleIsPostedAndItsCoinsCollectedOnceBought() {
		h.tapWorld(h.game.getWorldCreater().getRoadSideShop());
		assertTrue("own shop open", shop.isOpened() && shop.isOwnMarket());
		h.tapUi(slot(0));
		RoadSideShopSellMenu sellMenu = h.game.getUiCreater().getRoadSideShopSellMenu();
		assertTrue("sell menu open", sellMenu.isOpened());
		String item = Fields.get(sellMenu, "selectedItemId");
		assertNotNull("something to sell", item);
		int held = player.getItemAmount(item);
		h.tapUi(t -> labelled(t, "ui.roadSideShop.sell"), "sell button");
		assertEquals("one unit put on sale", held - 1, player.getItemAmount(item));
		assertTrue("back in the shop", shop.isOpened());
		shop.close();
		h.game.getUiCreater().getGrayLayer().close();
		h.flushActions();
		assertEquals(1, StoreView.marketSlots(GameSetting.user_id).size());
		JsonObject sale = StoreView.marketSlots(GameSetting.user_id).get(0).getAsJsonObject();
		assertEquals(item, sale.get("item_id").getAsString());
		int price = sale.get("price").getAsInt();

		// another player buys it; the farm learns of it at the next load
		StoreView.markSold(GameSetting.user_id, sale.get("market_transition_id").getAsString(), "buyer");
		h.game.reconnect();
		h.waitForFarm();
		int coins = player.getMoney();
		h.tapWorld(h.game.getWorldCreater().getRoadSideShop());
		SaleOrder order = Fields.get(slot(0), "saleOrder");
		assertNotNull(order);
		assertNotEquals("shown as sold", 0, order.code);
		h.tapUi(slot(0));
		h.runUntil("the coins counted", 20, () -> player.getMoney() == coins + price);
		h.flushActions();
		assertEquals(0, StoreView.marketSlots(GameSetting.user_id).size());
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
	}
}
