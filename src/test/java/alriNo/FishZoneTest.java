package alriNo;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;

import lordaTec.GameObject;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tordaNex.FishBook;
import tordaNex.FishPhotoFrame;
import uiObject.menu.ExpansionMenu;

/** Unlocking a fish zone with expansion parts, the fish center's book, in the fishing world. */
public class FishZoneTest {
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		h.game.goAlriNo();
		h.waitForFarm();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private static <T> T find(Class<T> type) {
		AlriNo pond = (AlriNo) h.game.getFarmWorldScreen().getCurrentWorld();
		for (Object layer : (Object[]) Fields.get(pond, "alriNoLayers"))
			for (GameObject o : Fields.<LinkedList<GameObject>>get(layer, "gameObjects"))
				if (type.isInstance(o))
					return type.cast(o);
		return null;
	}

	/** A locked zone that has (or, with false, has no) unlocked neighbour. */
	private static FishZone lockedZone(boolean nextToOpen) {
		FishZoneExpansionManager m = h.game.getFishZoneExpansionManager();
		FishZone[] zones = Fields.get(m, "fishZones");
		int[][] neighbours = Fields.get(m, "neighBours");
		for (int i = 0; i < zones.length; i++) {
			if (zones[i] == null || zones[i].hasUnlocked())
				continue;
			boolean open = false;
			for (int n : neighbours[i])
				open |= zones[n].hasUnlocked();
			if (open == nextToOpen)
				return zones[i];
		}
		return null;
	}

	private static void tap(FishZone zone) {
		int[] p = h.pointOn(zone, zone.getAABBBoundingBox().getMiddleX(), zone.getAABBBoundingBox().getMiddleY());
		h.tapWorld(p[0], p[1]);
	}

	/** One of each part short: the menu gives way to the instant-buy dialog, the parts are bought, the zone unlocks once. */
	@Test
	public void lockedZoneNextToAnOpenOneUnlocksWithParts() {
		FishZone zone = lockedZone(true);
		assertNotNull("a locked zone next to an open one", zone);
		tap(zone);
		ExpansionMenu menu = h.game.getUiCreater().getExpansionMenu();
		assertTrue("expansion menu open", menu.isOpened());
		int req = Fields.get(menu, "reqParts");
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		for (String part : ExpansionMenu.expansionPartIds) {
			player.addItemAmount(part, req - 1 - Math.max(0, player.getItemAmount(part)), false);
			StoreView.setStock(GameSetting.user_id, part, player.getItemAmount(part));
		}
		int diamonds = player.getDiamondNum();
		int[] unlock = h.screenPointOf(t -> h.labelled(t, "ui.expansion.unlock"), "unlock button");
		h.tap(unlock[0], unlock[1]);
		assertFalse("the menu gives way", menu.isOpened());
		h.tapUi(h.game.getUiCreater().getInstantBuyDialog().getDiamondConfirmButton());
		assertTrue("unlocked", zone.hasUnlocked());
		h.tap(unlock[0], unlock[1]); // a second tap where unlock was
		for (String part : ExpansionMenu.expansionPartIds)
			assertEquals("bought and used once", 0, player.getItemAmount(part));
		assertEquals(diamonds - 3 * 5, player.getDiamondNum());
		h.flushActions();
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		assertNotNull(StoreView.pondObject(GameSetting.user_id, zone.getFishZoneServerId()));
		for (String part : ExpansionMenu.expansionPartIds)
			assertEquals("the parts taken on the server too", player.getItemAmount(part), StoreView.stock(GameSetting.user_id, part));
	}

	/** A zone with no open neighbour is not offered for unlocking. */
	@Test
	public void lockedZoneAwayFromOpenOnesOpensNoMenu() {
		FishZone zone = lockedZone(false);
		assertNotNull("a locked zone away from open ones", zone);
		tap(zone);
		assertFalse(h.game.getUiCreater().getExpansionMenu().isOpened());
		assertFalse(zone.hasUnlocked());
	}

	/** The fish center opens the fish book; a fish's photo pays every medal earned for it at once. */
	@Test
	public void fishCenterOpensTheFishBook() {
		// a fish caught with its bronze and silver medals earned, on the server and in the game
		JsonObject record = new JsonObject();
		record.addProperty("fish_id", "fish-001");
		record.addProperty("max_weight", 1000);
		record.addProperty("bronze", 1);
		record.addProperty("silver", 1);
		record.addProperty("gold", 0);
		StoreView.farm(GameSetting.user_id).getAsJsonObject("pond").getAsJsonObject("fishing_record").add("fish-001", record);
		h.game.getGameSystemDataHolder().getAlriNoDataManager().getFishRecordDatas().put("fish-001",
				new com.google.gson.Gson().fromJson(record, AlriNoDataManager.FishRecordData.class));
		FishBook book = h.game.getUiCreater().getFishBook();
		book.updateFishBook();

		FishCenter center = find(FishCenter.class);
		assertNotNull(center);
		h.tapWorld(center);
		assertTrue(book.isVisible());
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		int diamonds = player.getDiamondNum();
		FishPhotoFrame frame = Fields.<com.badlogic.gdx.utils.ObjectMap<String, FishPhotoFrame>>get(book, "fishPhotoFrames").get("fish-001");
		// the book turns to the fish with medals to claim (fish-001: the back of the first leaf, on the left) and hands
		// a tap on its photo to the page
		h.frames(30);
		Object pages = Fields.get(book, "book");
		uiObject.UiObject photo = Fields.get(frame, "fishPhoto");
		float scale = book.getScaleX(), x = Fields.<Float>get(pages, "x"), y = Fields.<Float>get(pages, "y");
		int[] s = h.uiToScreen(x + (Fields.<Integer>get(photo, "spaceX") + photo.getWidth() / 2f) * scale,
				y + (Fields.<Integer>get(photo, "spaceY") + photo.getHeight() / 2f) * scale);
		h.tap(s[0], s[1]);
		h.runUntil("1 + 2 diamonds counted", 10, () -> player.getDiamondNum() == diamonds + 3);
		book.close();
		h.game.getUiCreater().getGrayLayer().close();
		h.flushActions();
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
	}
}
