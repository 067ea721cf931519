/*
 * Loads one game at level 30 with 100000 coins and 10 crop-01 in stock, moves it into the fishing
 * world and caches the player holder for both tests. The net maker is unlocked for exactly 15000
 * coins, finished for diamonds, launched, then used through craft; the lure maker goes straight to
 * craft. craft opens the machine, drags an item from its panel onto it, moves the clock past the
 * item's finish, collects it with a second tap and compares the client's counts with the stored
 * pond stock and wheat stock. With 10 wheat in stock, a net uses 3 and a lure 2.
 */
package alriNo;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import calnoNia.machine.Machine;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;
import uiObject.dialog.ConstructConfirmDialog;
import uiObject.item.DragableItem;

/** From level 30 the net maker is unlocked for coins, built, launched, then makes nets; the lure maker makes lures. */
public class NetMakerTest {
	static GameHarness h;
	/**
	 * Taken after the reconnect, so it holds the reloaded amounts.
	 */
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.user(GameSetting.user_id).addProperty("user_level", 30);
		StoreView.user(GameSetting.user_id).addProperty("coin", 100000);
		StoreView.setStock(GameSetting.user_id, "crop-01", 10);
		h.game.reconnect();
		h.waitForFarm();
		h.game.goAlriNo();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Taps the machine where no open panel covers it, as a finger would. */
	private static void tapUncovered(Machine machine) {
		// m is a world point on the machine; the search below moves around it.
		int[] m = h.pointOn(machine);
		com.badlogic.gdx.graphics.Camera ui = h.game.getFarmWorldScreen().getUiStage().getCamera();
		// Scans a 61 by 61 grid in steps of 10 world units, 300 each way. The first point that
		// hits the machine in the world and no UI object wins.
		for (int dy = -300; dy <= 300; dy += 10)
			for (int dx = -300; dx <= 300; dx += 10) {
				int x = m[0] + dx, y = m[1] + dy;
				int[] rc = h.game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(x, y);
				int[] s = h.worldToScreen(x, y);
				// Screen pixel to UI stage: the fraction across the screen minus a half, scaled by
				// the viewport and offset from the camera centre. At s[0] = WIDTH / 2 this gives
				// exactly ui.position.x.
				float uiX = ui.position.x + (s[0] * 1f / GameHarness.WIDTH - 0.5f) * GameSetting.uiViewportWidth;
				// Screen y grows downward, so HEIGHT - s[1] flips it before the same scaling.
				float uiY = ui.position.y + ((GameHarness.HEIGHT - s[1]) * 1f / GameHarness.HEIGHT - 0.5f) * GameSetting.uiViewportHeight;
				if (h.game.getFarmWorldScreen().getCurrentWorld().getTouchedObject(x, y, rc[0], rc[1]) == machine
						&& h.game.getUiCreater().getUi().getTouchedObject((int) uiX, (int) uiY) == null) {
					h.tap(s[0], s[1]);
					return;
				}
			}
		// Reached only when every point in the grid was off the machine or under some UI object.
		throw new AssertionError("the machine is covered");
	}

	/** Taps the machine, drags the item from its panel onto it, waits until it is made and collects it with a tap. */
	private static void craft(Machine machine, String item, int wheatUsed) {
		// A negative reading counts as zero, so made + 1 is the expected count after one item.
		int wheat = player.getItemAmount("crop-01"), made = Math.max(0, player.getItemAmount(item));
		tapUncovered(machine);
		// Finds the panel entry whose item id matches; the item id is also the label used if it is
		// not found.
		int[] from = h.screenPointOf(t -> t instanceof DragableItem && item.equals(((DragableItem) t).get_item_id()), item);
		h.dragToWorld(from, h.pointOn(machine)[0], h.pointOn(machine)[1], false);
		// Exactly one queued item means the machine held nothing before this drag.
		assertEquals("queued", 1, machine.getCreationItemList().size());
		assertEquals("wheat used", wheat - wheatUsed, player.getItemAmount("crop-01"));
		// Same clock jump as elsewhere: one second past the queued item's finish_time.
		LordaTec.addCurrentTimeMillis((int) (machine.getCreationItemList().getFirst().finish_time - LordaTec.currentTimeMillis()) + 1000);
		// A single product graphic over the machine shows the item is ready to collect.
		h.runUntil("the item shown over the machine", 10, () -> Fields.<java.util.LinkedList<?>>get(machine, "productGraphicList").size() == 1);
		tapUncovered(machine);
		assertEquals("collected", made + 1, player.getItemAmount(item));
		h.flushActions();
		JsonObject pond = StoreView.farm(GameSetting.user_id).getAsJsonObject("pond");
		// Items made here are stored under pond.pond_stock, while the wheat they use is read from
		// the ordinary stock below.
		assertEquals(made + 1, pond.getAsJsonObject("pond_stock").getAsJsonObject(item).get("quantity").getAsInt());
		assertEquals(wheat - wheatUsed, StoreView.stock(GameSetting.user_id, "crop-01"));
	}

	@Test
	public void netMakerIsUnlockedBuiltLaunchedAndMakesNets() {
		NetMaker maker = h.game.getAlriNoCreater().getNetMaker();
		int coins = player.getMoney();
		h.tapWorld(maker);
		ConstructConfirmDialog dialog = h.game.getUiCreater().getConstructConfirmDialog();
		assertTrue("unlock dialog open", dialog.isOpened());
		h.tapUi(dialog.getConfirmButton());
		// The unlock costs exactly 15000 coins, no more.
		assertEquals("paid", coins - 15000, player.getMoney());
		assertFalse("under construction", maker.isNonConstruct());

		// a tap shows the timer bar; its speed-up button finishes the work for diamonds, a tap launches it
		h.tapWorld(maker);
		int diamonds = player.getDiamondNum();
		h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getProductionTimerBar(), "instantFinishButton"));
		assertTrue("diamonds paid", player.getDiamondNum() < diamonds);
		h.frames(5);
		h.tapWorld(maker);
		// Waits for machineConstState to reach 2, polling the reflected field after the launching
		// tap.
		h.runUntil("the net maker launched", 20, () -> Fields.<Integer>get(maker, "machineConstState") == 2);
		h.flushActions();
		JsonObject built = StoreView.pondObject(GameSetting.user_id, maker.get_world_object_id());
		assertEquals("built and launched on the server", 1, built.get("is_launched").getAsInt());
		// The store's coin and premium_coin must match the client after both payments.
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());

		// A net uses 3 wheat, leaving 7 of the 10 seeded.
		craft(maker, "fishingtool-02-01", 3);
	}

	/** The lure maker, built from the start, makes lures through its own touch handling. */
	@Test
	public void lureMakerMakesLures() {
		// A lure uses 2 wheat; the expected counts are read at the start of craft, so this holds
		// in either test order.
		craft(h.game.getAlriNoCreater().getLureMaker(), "fishingtool-01-01", 2);
	}
}
