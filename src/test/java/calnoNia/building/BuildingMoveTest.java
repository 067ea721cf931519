package calnoNia.building;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.InputProcessor;
import com.google.gson.JsonObject;

import calnoNia.machine.FarmSlot;
import lordaTec.GameSetting;
import standin.StoreView;
import testsupport.GameHarness;

/** A long press on a farm plot starts move mode; dragged onto free land it stays there and the server is told by a move. */
public class BuildingMoveTest {
	static GameHarness h;
	static FarmSlot slot;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		slot = h.game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnFarmSlotList().getFirst();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Holds a finger on the plot past the long-press time, then drags it to put its pivot on (row, column) and lifts it. */
	private void longPressAndDrag(int row, int column) throws InterruptedException {
		int[] base = slot.getBaseSize();
		int[] on = h.pointOn(slot);
		// Building.handleMovementDrag puts the pivot half the plot's size from the finger's tile
		int[] to = h.pointOnTile(row - base[0] / 2, column + base[1] / 2);
		int[] from = h.worldToScreen(on[0], on[1]), end = h.worldToScreen(to[0], to[1]);
		InputProcessor p = h.input();
		p.touchDown(from[0], from[1], 0, 0);
		h.frame();
		p.touchDragged(from[0], from[1], 0);
		h.frame();
		long until = System.currentTimeMillis() + 700;
		while (System.currentTimeMillis() < until) {
			h.frame();
			Thread.sleep(10);
		}
		for (int i = 1; i <= 30; i++) {
			p.touchDragged(from[0] + (end[0] - from[0]) * i / 30, from[1] + (end[1] - from[1]) * i / 30, 0);
			h.frame();
		}
		p.touchUp(end[0], end[1], 0, 0);
		h.frame();
	}

	private JsonObject onServer() {
		return StoreView.object(GameSetting.user_id, slot.get_world_object_id());
	}

	@Test
	public void plotDraggedOntoFreeLandIsMovedThereOnTheServer() throws Exception {
		int[] base = slot.getBaseSize(), from = slot.getPrivotRowAndColumn().clone();
		int[] at = null;
		for (int d = 3; d < 12 && at == null; d++)
			for (int[] c : new int[][] { { from[0] + d, from[1] }, { from[0] - d, from[1] }, { from[0], from[1] + d }, { from[0], from[1] - d } })
				if (at == null && h.game.getObjectSetupHelper().isEnoughSpace(base, c[0], c[1]))
					at = c;
		assertNotNull("free land near the plot", at);
		longPressAndDrag(at[0], at[1]);
		assertArrayEquals("moved", at, slot.getPrivotRowAndColumn());
		assertSame("holds its new land", slot, h.game.getWorldCreater().getWorld().getWorldBase()[at[0]][at[1]].getWorldObject());
		assertNotSame("left its old land", slot, h.game.getWorldCreater().getWorld().getWorldBase()[from[0]][from[1]].getWorldObject());
		h.flushActions();
		assertEquals(at[0], onServer().get("x").getAsInt());
		assertEquals(at[1], onServer().get("y").getAsInt());
	}

	/** A finger put on the plot that moves on at once scrolls the map: lifted, it opens nothing. */
	@Test
	public void fingerMovedOnFromThePlotScrollsAndOpensNothing() {
		h.game.getUiCreater().closeMenu();
		int[] on = h.pointOn(slot);
		int[] from = h.worldToScreen(on[0], on[1]);
		InputProcessor p = h.input();
		p.touchDown(from[0], from[1], 0, 0);
		h.frame();
		for (int i = 1; i <= 10; i++) {
			p.touchDragged(from[0] + 20 * i, from[1], 0);
			h.frame();
		}
		p.touchUp(from[0] + 200, from[1], 0, 0);
		h.frame();
		assertFalse("no tool panel", h.game.getUiCreater().getProductCreationPanel().isVisible());
	}

	/** Dropped on the neighbouring plot's land, the plot goes back and nothing is sent. */
	@Test
	public void plotDroppedOnTakenLandGoesBack() throws Exception {
		int[] from = slot.getPrivotRowAndColumn().clone();
		int[] neighbour = h.game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnFarmSlotList().get(1).getPrivotRowAndColumn();
		longPressAndDrag(neighbour[0], neighbour[1]);
		assertArrayEquals("back where it was", from, slot.getPrivotRowAndColumn());
		assertSame(slot, h.game.getWorldCreater().getWorld().getWorldBase()[from[0]][from[1]].getWorldObject());
		h.flushActions();
		assertEquals(from[0], onServer().get("x").getAsInt());
		assertEquals(from[1], onServer().get("y").getAsInt());
	}
}
