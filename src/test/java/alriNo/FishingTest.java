package alriNo;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.InputProcessor;

import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.UiObject;
import uiObject.item.DragableItem;

/** A lure dragged from an open zone's tool panel across a locked zone, the rope game played with one finger, a fish caught. */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class FishingTest {
	static final String LURE = "fishingtool-01-01", FISH = "rawproduct-10";
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		// the first catch draws 0.87 of its fish's weight range (the farm's fishing data): over the gold bound (0.75)
		StoreView.farm(GameSetting.user_id).getAsJsonObject("pond").getAsJsonObject("fishing_data").addProperty("pointer", 1);
		h.game.reconnect();
		h.waitForFarm();
		h.game.goAlriNo();
		h.waitForFarm();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private static FishZone openZone() {
		for (FishZone z : Fields.<FishZone[]>get(h.game.getFishZoneExpansionManager(), "fishZones"))
			if (z != null && z.hasUnlocked() && !z.isWaitRecover() && !z.getFishZoneData().hasNet())
				return z;
		throw new AssertionError("no open zone");
	}

	/** A screen point (y down) on a locked zone in view, to pass over on the way to the open one. */
	private static int[] onLockedZone() {
		com.badlogic.gdx.graphics.Camera camera = h.game.getFarmWorldScreen().getWorldStageCamera();
		for (int y = 40; y < GameHarness.HEIGHT; y += 20)
			for (int x = 40; x < GameHarness.WIDTH; x += 20) {
				int wx = (int) (camera.position.x + (x / (float) GameHarness.WIDTH - 0.5f) * GameSetting.worldViewportWidth);
				int wy = (int) (camera.position.y + (0.5f - y / (float) GameHarness.HEIGHT) * GameSetting.worldViewportHeight);
				int[] rc = h.game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(wx, wy);
				Object t = h.game.getFarmWorldScreen().getCurrentWorld().getTouchedObject(wx, wy, rc[0], rc[1]);
				if (t instanceof FishZone && !((FishZone) t).hasUnlocked())
					return new int[] { x, y };
			}
		throw new AssertionError("no locked zone in view");
	}

	/**
	 * Taps the zone, drags the lure from its panel (across a locked zone first) until it is over the water; returns
	 * that screen point.
	 */
	private static int[] dragLure(FishZone zone) {
		int[] p = h.pointOn(zone, zone.getAABBBoundingBox().getMiddleX(), zone.getAABBBoundingBox().getMiddleY());
		h.tapWorld(p[0], p[1]);
		DragableItem lure = null;
		for (UiObject o : h.game.getGameSystemDataHolder().getWorldInforHolder().getFishingToolList())
			if (o instanceof DragableItem && ((DragableItem) o).get_item_id().equals(LURE))
				lure = (DragableItem) o;
		assertNotNull("lure offered in the tool panel", lure);
		int[] from = h.screenPointOf(lure), locked = onLockedZone(), to = h.worldToScreen(p[0], p[1]);
		InputProcessor in = h.input();
		in.touchDown(from[0], from[1], 0, 0);
		h.frame();
		for (int i = 1; i <= 10; i++) {
			in.touchDragged(from[0] + (locked[0] - from[0]) * i / 10, from[1] + (locked[1] - from[1]) * i / 10, 0);
			h.frame();
		}
		assertFalse("a locked zone takes no lure", h.game.getGameManager().getFishingManager().isFishing());
		for (int i = 1; i <= 20 && !h.game.getGameManager().getFishingManager().isFishing(); i++) {
			in.touchDragged(locked[0] + (to[0] - locked[0]) * i / 20, locked[1] + (to[1] - locked[1]) * i / 20, 0);
			h.frame();
		}
		return to;
	}

	/** Casts and, the finger kept down, waits for a bite, then holds the fish in the circle until caught or lost. */
	private static boolean castAndPlay(FishZone zone) {
		int[] to = dragLure(zone);
		FishingManager fishing = h.game.getGameManager().getFishingManager();
		assertTrue("the lure is cast", fishing.isFishing());
		InputProcessor in = h.input();
		FishingRope rope = fishing.getFishingRope();
		h.runUntil("a bite", 60, () -> !fishing.isFishing() || Fields.<Boolean>get(rope, "isOperating"));
		PondFish fish = zone.getSelectedFish();
		Object circle = Fields.get(rope, "fishingCircle");
		float cx = Fields.get(circle, "x"), cy = Fields.get(circle, "y");
		in.touchDragged(to[0], to[1], 0); // the world takes the finger's first move as its reference
		h.frame();
		for (int i = 0; i < 1200 && fishing.isFishing(); i++) {
			// the finger just beyond the fish, away from the circle's middle: the fish pulls back towards it
			float dx = fish.getX() - cx, dy = fish.getY() - cy, len = Math.max(1, (float) Math.hypot(dx, dy));
			int[] s = h.worldToScreen(fish.getX() + dx / len * 30, fish.getY() + dy / len * 30);
			in.touchDragged(s[0], s[1], 0);
			h.frame();
		}
		in.touchUp(to[0], to[1], 0, 0);
		h.frame();
		return zone.isWaitRecover();
	}

	/** The server keeps fish and fishing tools in the pond's stock. */
	private static int pondStock(String itemId) {
		com.google.gson.JsonObject s = StoreView.farm(GameSetting.user_id).getAsJsonObject("pond").getAsJsonObject("pond_stock").getAsJsonObject(itemId);
		return s == null ? 0 : s.get("quantity").getAsInt();
	}

	@Test
	public void b_aCaughtFishGoesIntoStorageAndTheZoneRests() {
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		FishZone zone = openZone();
		int lures = player.getItemAmount(LURE), fish = player.getItemAmount(FISH), exp = player.getExp();
		boolean caught = false;
		for (int tries = 0; tries < 5 && !caught; tries++)
			caught = castAndPlay(zone);
		assertTrue("a fish caught", caught);
		assertEquals("one fish", fish + 1, player.getItemAmount(FISH));
		assertEquals("one lure spent", lures - 1, player.getItemAmount(LURE));
		String fishId = h.game.getGameManager().getFishingManager().getCurrentFishId();
		assertEquals("a gold medal in the fish book", 1, h.game.getGameSystemDataHolder().getAlriNoDataManager().getFishRecordDatas().get(fishId).gold);
		h.runUntil("the exp counted", 10, () -> player.getExp() > exp);
		h.runUntil("the popup shown and closed, the pelican resting on the zone", 15,
				() -> Fields.get(zone, "pelican") != null && !h.game.getUiCreater().getFishingSucPopup().isVisible());

		h.flushActions();
		assertEquals(fish + 1, pondStock(FISH));
		assertEquals(lures - 1, pondStock(LURE));
		assertEquals(1, StoreView.farm(GameSetting.user_id).getAsJsonObject("pond").getAsJsonObject("fishing_record").getAsJsonObject(fishId).get("gold").getAsInt());
		assertTrue("the zone rests on the server",
				StoreView.pondObject(GameSetting.user_id, zone.getFishZoneServerId()).get("finish_time").getAsLong() > 0);

		// diamonds end the rest (not a whole price step: priced by the second), and the server takes what the game took
		int diamonds = player.getDiamondNum();
		int[] p = h.pointOn(zone, zone.getAABBBoundingBox().getMiddleX(), zone.getAABBBoundingBox().getMiddleY());
		h.tapWorld(p[0], p[1]);
		h.tapUi(Fields.<tool.TouchAble>get(h.game.getUiCreater().getProductionTimerBar(), "instantFinishButton"));
		assertTrue("paid with diamonds", player.getDiamondNum() < diamonds);
		assertFalse("the zone is ready", zone.isWaitRecover());
		h.flushActions();
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
	}

	/** Without a lure nothing is cast: buying one with diamonds is offered. */
	@Test
	public void a_noLureOffersToBuyOne() {
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		FishZone zone = openZone();
		int lures = player.getItemAmount(LURE);
		player.addItemAmount(LURE, -lures, false);
		try {
			int[] to = dragLure(zone);
			h.input().touchUp(to[0], to[1], 0, 0);
			h.frame();
			assertFalse("not cast", h.game.getGameManager().getFishingManager().isFishing());
			assertTrue("instant buy offered", h.game.getUiCreater().getInstantBuyDialog().isVisible());
			h.game.getUiCreater().getInstantBuyDialog().close();
		} finally {
			player.addItemAmount(LURE, lures, false);
		}
	}
}
