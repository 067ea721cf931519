package tool;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.GameHarness;
import calnoNia.ranch.Ranch;

/**
 * An item dragged out of the shop onto the world is paid for and placed, and the server builds it. At level 1
 * the shop sells a chicken (D6's animal), dropped into the new farm's coop.
 */
public class DragShopProductHelperTest {
	static final String CHICKEN = "productproducer-01";
	static GameHarness h;
	static PlayerInformationHolder player;
	static Ranch coop;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		coop = player.getRanchList().getFirst();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Opens the shop by its button and drags the item's entry out of it onto the coop, as a finger does. */
	private void dragOutOfTheShopOntoTheCoop(String id) {
		int[] onCoop = fingerOnCoop();
		h.centreCamera(onCoop[0], onCoop[1]);
		h.dragToWorld(h.screenPointOf(h.shopEntry(id)), onCoop[0], onCoop[1], false);
	}

	/**
	 * A finger point whose drop tile (DragShopProductHelper: the tile under the finger, or one row up and one
	 * column left for objects two tiles deep) has its centre on the coop.
	 */
	private int[] fingerOnCoop() {
		int[] base = h.game.getObjectGraphicSetupHelper().getObjectBase(500);
		calnoNia.Tile[][] tiles = h.game.getWorldCreater().getWorld().getWorldBase();
		int[] pivot = coop.getPrivotRowAndColumn();
		for (int r = pivot[0] - 8; r <= pivot[0] + 8; r++)
			for (int c = pivot[1] - 8; c <= pivot[1] + 8; c++) {
				if (r < 1 || c < 1 || r >= tiles.length - 1 || c >= tiles[0].length - 1)
					continue;
				int x = tiles[r][c].getPoX() + 96, y = tiles[r][c].getPoY() + 48;
				int[] rc = h.game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(x, y);
				if (coop.detectTouch(x, y, rc[0], rc[1]) != null)
					return base[0] >= 2 ? h.pointOnTile(r - 1, c + 1) : h.pointOnTile(r, c);
			}
		throw new AssertionError("no tile on the coop");
	}

	@Test
	public void chickenDraggedFromTheShopIsPaidAndPutInTheCoop() {
		int animals = coop.getAnimalNum();
		int coins = player.getMoney();
		int cost = h.game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(CHICKEN, player.getObjectAmount(CHICKEN) + 1);
		int onServer = StoreView.countObjects(GameSetting.user_id, CHICKEN);
		dragOutOfTheShopOntoTheCoop(CHICKEN);
		assertEquals("one more chicken in the coop", animals + 1, coop.getAnimalNum());
		assertEquals("paid", coins - cost, player.getMoney());
		h.flushActions();
		assertEquals("spawned on the server", onServer + 1, StoreView.countObjects(GameSetting.user_id, CHICKEN));
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
	}

	/** Without the coins the drop places nothing and takes nothing. */
	@Test
	public void chickenWithoutEnoughCoinsIsNotPlaced() {
		int coins = player.getMoney();
		int animals = coop.getAnimalNum();
		player.setMoney(0);
		try {
			dragOutOfTheShopOntoTheCoop(CHICKEN);
			assertEquals(animals, coop.getAnimalNum());
			assertEquals(0, player.getMoney());
		} finally {
			player.setMoney(coins);
		}
	}

	/** At level 1 the plots are at their most: the plot's entry cannot be dragged out. */
	@Test
	public void plotAtItsLevelLimitCannotBeDragged() {
		int plots = player.getOwnFarmSlotList().size();
		dragOutOfTheShopOntoTheCoop("productionbuilding-farm");
		assertFalse(h.game.getDragShopProductHelper().getIsDraging());
		assertEquals(plots, player.getOwnFarmSlotList().size());
	}
}
