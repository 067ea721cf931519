package server;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;

import calnoNia.building.dataHolder.SaleOrder;
import lordaTec.GameSetting;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;

/** From level 7 the market is polled every 60 s; what the server changed shows without a reload. */
public class SendAndFetchManagerTest {
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private static LinkedList<SaleOrder> ownSales() {
		return h.game.getGameSystemDataHolder().getPlayerInformationHolder().getRNTDataManager().getUserSaleOrders();
	}

	private static SaleOrder sale(String id) {
		for (SaleOrder o : ownSales())
			if (id.equals(o.market_transition_id))
				return o;
		return null;
	}

	/** Game seconds run frame by frame (the game's clock is the frame time). */
	private static void play(double seconds) {
		h.frames((int) Math.ceil(seconds / GameHarness.DELTA));
	}

	@Test
	public void marketIsPolledFromLevel7Only() {
		String me = GameSetting.user_id;
		StoreView.postSale(me, "sale-1", "crop-02", 1, 5, 0);
		h.game.reconnect();
		h.waitForFarm();
		assertEquals(0, sale("sale-1").code);

		// below level 7: no poll, the sale bought meanwhile is not seen
		StoreView.markSold(me, "sale-1", "buyer");
		play(130);
		assertEquals("not polled below level 7", 0, sale("sale-1").code);

		StoreView.user(me).addProperty("user_level", 7);
		StoreView.postSale(me, "sale-2", "crop-02", 1, 6, 1);
		h.game.reconnect();
		h.waitForFarm();
		assertEquals(7, h.game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel());
		assertEquals(0, sale("sale-2").code);

		// level 7: another player buys sale-2 and the poll (thread 12, then GameManager) shows it sold
		StoreView.markSold(me, "sale-2", "buyer");
		play(50);
		assertEquals("not before the 60 s poll", 0, sale("sale-2").code);
		h.runUntil("the poll to see sale-2 sold", 60, () -> sale("sale-2").code != 0);
		// the shop's slot 1 shows the sold order
		Object slot = Fields.<Array<?>>get(h.game.getUiCreater().getRoadSideShopMenu(), "slots").get(1);
		assertSame(sale("sale-2"), Fields.get(slot, "saleOrder"));
	}
}
