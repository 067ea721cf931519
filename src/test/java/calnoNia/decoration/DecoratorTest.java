package calnoNia.decoration;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;

import calnoNia.World;
import calnoNia.WorldObject;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;
import uiObject.menu.ShopMenu;

/** D1 (at level 3): a decoration dragged out of the shop onto free land is paid for, placed and built on the server. */
public class DecoratorTest {
	static final String VASE = "decoration-01";
	static GameHarness h;
	static PlayerInformationHolder player;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		StoreView.user(GameSetting.user_id).addProperty("user_level", 3);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void decorationFromTheShopIsPaidAndPlaced() {
		int[] finger = null;
		for (int r = 30; r < 60 && finger == null; r++)
			for (int c = 10; c < 50 && finger == null; c++)
				if (h.game.getObjectSetupHelper().isEnoughSpace(new int[] { 3, 3 }, r + 1, c - 1))
					finger = h.pointOnTile(r, c);
		h.centreCamera(finger[0], finger[1]);
		ShopMenu shop = h.game.getUiCreater().getShopMenu();
		h.tapUi(h.game.getUiCreater().getShopMenuConButton());
		h.runUntil("the shop to open", 10, () -> shop.getState() == 2);
		Array<?>[] lists = Fields.get(shop, "lists");
		Object entry = null;
		for (int i = 0; i < lists.length && entry == null; i++)
			for (int j = 0; j < lists[i].size; j++)
				if (VASE.equals(Fields.get(lists[i].get(j), "id"))) {
					shop.selectList(i);
					entry = lists[i].get(j);
				}
		assertNotNull("the vase is sold", entry);
		int coins = player.getMoney();
		h.dragToWorld(h.screenPointOf((TouchAble) entry), finger[0], finger[1], false);
		Decorator vase = null;
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (o instanceof Decorator && VASE.equals(o.get_world_object_model_id()))
				vase = (Decorator) o;
		assertNotNull("placed", vase);
		assertEquals("paid", coins - 50, player.getMoney());
		h.flushActions();
		assertNotNull("built on the server", StoreView.object(GameSetting.user_id, vase.get_world_object_id()));
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
	}
}
