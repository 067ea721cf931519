package calnoNia.machine;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.GameHarness;
import uiObject.UiObject;
import uiObject.item.DragableItem;

/** A seed dragged from the plot's tool panel grows; the sickle harvests it into the silo with exp. */
public class FarmSlotTest {
	static final String WHEAT = "crop-01";
	static GameHarness h;
	static PlayerInformationHolder player;
	FarmSlot slot;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** An own plot with nothing growing (the new farm's plots 4 to 6 are empty). */
	@Before
	public void emptySlot() {
		slot = null;
		for (FarmSlot s : player.getOwnFarmSlotList())
			if (s.getCrop() == null || s.getCrop().isCuttingState())
				slot = s;
		assertNotNull("an empty plot", slot);
	}

	/** Taps the plot and drags the tool of the given item from its panel onto it. */
	private void useTool(String itemId) {
		h.tapWorld(slot);
		assertTrue("tool panel open", h.game.getUiCreater().getProductCreationPanel().isVisible());
		DragableItem tool = null;
		for (UiObject o : slot.getTools())
			if (o instanceof DragableItem && ((DragableItem) o).get_item_id().equals(itemId))
				tool = (DragableItem) o;
		assertNotNull("tool " + itemId + " offered", tool);
		int[] onSlot = h.pointOn(slot);
		h.dragToWorld(h.screenPointOf(tool), onSlot[0], onSlot[1], false);
	}

	@Test
	public void seedGrowsAndSickleHarvestsIntoTheSilo() {
		int seeds = player.getItemAmount(WHEAT);
		useTool(WHEAT);
		assertNotNull("planted", slot.getCrop());
		assertEquals("wheat shown", player.getItemGraphicNo(WHEAT), slot.getCrop().getCropType());
		assertFalse(slot.getCrop().isFinished());
		assertEquals("one seed used", seeds - 1, player.getItemAmount(WHEAT));

		// the crop's growing time passes on the game clock
		LordaTec.addCurrentTimeMillis((int) (slot.getCrop().getFinishTime() - LordaTec.currentTimeMillis()) + 1000);
		assertTrue(slot.getCrop().isFinished());
		int exp = player.getExp(), level = player.getLevel();
		useTool("tool-01");
		assertTrue("cut", slot.getCrop() == null || slot.getCrop().isCuttingState());
		assertEquals("two harvested", seeds - 1 + 2, player.getItemAmount(WHEAT));
		h.runUntil("the exp counted", 10, () -> player.getExp() > exp || player.getLevel() > level);

		h.flushActions();
		assertEquals("the server's silo agrees", player.getItemAmount(WHEAT), StoreView.stock(GameSetting.user_id, WHEAT));
	}

	/** With the silo full the sickle cuts nothing. */
	@Test
	public void fullSiloRefusesTheHarvest() {
		useTool(WHEAT);
		LordaTec.addCurrentTimeMillis((int) (slot.getCrop().getFinishTime() - LordaTec.currentTimeMillis()) + 1000);
		int storage = player.getStorageType(WHEAT);
		int amount = player.getStoragesAmount(storage);
		player.setStoragesAmount(storage, player.getStoragesCapacity(storage));
		try {
			int held = player.getItemAmount(WHEAT);
			useTool("tool-01");
			assertFalse("not cut", slot.getCrop().isCuttingState());
			assertEquals(held, player.getItemAmount(WHEAT));
		} finally {
			player.setStoragesAmount(storage, amount);
		}
	}

	/** Without seeds the drop offers to buy one with diamonds and plants nothing yet. */
	@Test
	public void noSeedOpensTheInstantBuyDialog() {
		int seeds = player.getItemAmount(WHEAT);
		player.addItemAmount(WHEAT, -seeds, false);
		try {
			useTool(WHEAT);
			assertNull("nothing planted", slot.getCrop() == null || slot.getCrop().isCuttingState() ? null : slot.getCrop());
			assertTrue("instant buy offered", h.game.getUiCreater().getInstantBuyDialog().isVisible());
			h.game.getUiCreater().getInstantBuyDialog().close();
		} finally {
			player.addItemAmount(WHEAT, seeds, false);
		}
	}
}
