package calnoNia.Obstacle;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonElement;

import calnoNia.World;
import calnoNia.WorldObject;
import calnoNia.building.dataHolder.Achievement;
import calnoNia.expansion.ExpansionManager;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.GameHarness;
import tool.AchievementHelper;
import uiObject.dialog.InstantBuyDialog;
import uiObject.item.DragableItem;
import uiObject.menu.ExpansionMenu;

/**
 * A small tree on the farm is cleared with its supply dragged from its tool panel (supply used, exp, the
 * server keeps the destruction and does not put the tree back); the expansion sign unlocks a region with parts, or
 * with parts bought for diamonds.
 */
public class ObstacleTest {
	static final String SAW = "supply-01-a";
	static final int PARTS = 5;
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.setStock(GameSetting.user_id, SAW, 2);
		for (String part : ExpansionMenu.expansionPartIds)
			StoreView.setStock(GameSetting.user_id, part, PARTS);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private static boolean destroyed(int objectId) {
		for (JsonElement e : StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonArray("destructions"))
			if (e.getAsJsonObject().get("object_id").getAsInt() == objectId)
				return true;
		return false;
	}

	private static ObstacleSmallTree smallTree() {
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof ObstacleSmallTree && ((ObstacleThing) o).removeable())
				return (ObstacleSmallTree) o;
		return null;
	}

	@Test
	public void smallTreeIsClearedWithItsSupply() {
		ObstacleSmallTree tree = smallTree();
		assertNotNull("a small tree on the farm", tree);
		String id = tree.get_world_object_id();
		int exp = player.getExp();
		h.tapWorld(tree);
		int[] from = h.screenPointOf(t -> t instanceof DragableItem && SAW.equals(((DragableItem) t).get_item_id()), SAW);
		int[] on = h.pointOn(tree);
		h.dragToWorld(from, on[0], on[1], false);
		assertFalse("the tree is gone", ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList().contains(tree));
		assertEquals("supply used", 1, player.getItemAmount(SAW));
		h.runUntil("the exp to arrive", 10, () -> player.getExp() > exp);

		h.flushActions();
		assertTrue("the server keeps the destruction", destroyed(Integer.parseInt(id)));
		assertEquals(1, StoreView.stock(GameSetting.user_id, SAW));
		assertEquals(player.getExp(), StoreView.user(GameSetting.user_id).get("exp").getAsInt());
		// a reload does not put the tree back
		h.game.reconnect();
		h.waitForFarm();
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			assertFalse("tree back after reload", o instanceof ObstacleThing && id.equals(o.get_world_object_id()) && ((ObstacleThing) o).removeable());
	}

	/** Opens the expansion menu by its sign and taps unlock; returns where the unlock button was. */
	private static int[] tapUnlock(ExpansionMenu menu) {
		h.tapWorld(h.game.getExpansionManager().getExpansionRegionObject());
		h.runUntil("the expansion menu", 10, () -> menu.isOpened());
		int[] at = h.screenPointOf(t -> t instanceof uiObject.LabelButton && ((uiObject.UiObject) t).getMenuParent() == menu, "unlock");
		h.tap(at[0], at[1]);
		return at;
	}

	/**
	 * Region 0 with the parts held; region 1 takes more than are left: the menu gives way to the instant-buy dialog,
	 * which with too few diamonds opens the diamond shop, and with enough buys the parts and unlocks the region once.
	 */
	@Test
	public void expansionSignUnlocksARegionWithParts() {
		ExpansionManager manager = h.game.getExpansionManager();
		ExpansionMenu menu = h.game.getUiCreater().getExpansionMenu();
		InstantBuyDialog dialog = h.game.getUiCreater().getInstantBuyDialog();
		int parts = manager.getReqExpansionPartsNum();
		tapUnlock(menu);
		assertTrue("region 0 owned", manager.getOwnExpansionSituation()[0]);
		assertFalse(menu.isOpened());
		assertEquals("parts used", PARTS - parts, player.getItemAmount(ExpansionMenu.expansionPartIds[0]));

		int missing = manager.getReqExpansionPartsNum() - (PARTS - parts);
		assertTrue("too few diamonds for the missing parts", player.getDiamondNum() < 3 * missing * 5);
		tapUnlock(menu);
		assertFalse("the menu gives way", menu.isOpened());
		assertTrue("missing parts offered", dialog.isVisible());
		h.tapUi(dialog.getDiamondConfirmButton());
		assertTrue("the diamond shop", h.game.getUiCreater().getDiamondMenu().isOpened());
		assertFalse(manager.getOwnExpansionSituation()[1]);
		h.game.getUiCreater().getGrayLayer().close();

		h.flushActions();
		StoreView.user(GameSetting.user_id).addProperty("premium_coin", 100);
		StoreView.user(GameSetting.user_id).addProperty("user_level", 6); // achievements count from level 6
		h.game.reconnect();
		h.waitForFarm();
		Achievement landExpand = h.game.getAchievementHelper().getAchievement(AchievementHelper.idBase + AchievementHelper.LAND_EXPAND);
		int counted = landExpand.getCount(landExpand.getCurrentTier());
		int[] unlock = tapUnlock(menu);
		h.tapUi(dialog.getDiamondConfirmButton());
		assertTrue("region 1 owned", manager.getOwnExpansionSituation()[1]);
		assertEquals("land expansion counted", counted + 1, landExpand.getCount(landExpand.getCurrentTier()));
		assertFalse(dialog.isVisible());
		h.tap(unlock[0], unlock[1]); // a second tap where unlock was
		assertFalse("region 2 untouched", manager.getOwnExpansionSituation()[2]);
		assertEquals("parts bought and used once", 0, player.getItemAmount(ExpansionMenu.expansionPartIds[0]));
		assertEquals(100 - 3 * missing * 5, player.getDiamondNum());

		h.flushActions();
		assertTrue("the server keeps the expansions", destroyed(900) && destroyed(901));
		assertFalse(destroyed(902));
		for (String part : ExpansionMenu.expansionPartIds)
			assertEquals(part, 0, StoreView.stock(GameSetting.user_id, part));
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
	}
}
