package uiObject.menu;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import calnoNia.building.dataHolder.Mission;
import calnoNia.building.dataHolder.TempItem;
import calnoNia.character.vehicle.Trunk;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.LabelButton;

/** At level 5: the order board fills with truck orders; a filled order leaves by truck and pays on its return. */
public class OrderMenuTest {
	static GameHarness h;
	static PlayerInformationHolder player;
	static OrderMenu menu;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		// the truck drives from level 4: the player is at level 5 on the server and the farm is loaded again
		StoreView.user(GameSetting.user_id).addProperty("user_level", 5);
		h.game.reconnect();
		h.waitForFarm();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		menu = h.game.getUiCreater().getOrderMenu();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Waits for an order on the board, opens the board by tapping it and returns the order it shows. */
	private Mission openBoardOnAnOrder() {
		h.runUntil("an order on the board", 60, () -> {
			for (Mission m : player.getTrunkMissions())
				if (m != null && !m.isTrash())
					return true;
			return false;
		});
		h.tapWorld(h.game.getWorldCreater().getMissionBoard());
		assertTrue("order board open", menu.isOpened());
		Mission shown = Fields.<OrderMenu.TaskMenu[]>get(menu, "taskMenus")[Fields.<Integer>get(menu, "currentSlot")].getMission();
		assertNotNull(shown);
		return shown;
	}

	@Test
	public void filledOrderLeavesByTruckAndPaysOnReturn() {
		Mission mission = openBoardOnAnOrder();
		for (TempItem item : mission.getItemExtraData()) {
			int have = Math.max(0, player.getItemAmount(item.getId()));
			if (have < item.getQuantity())
				player.addItemAmount(item.getId(), item.getQuantity() - have, false);
		}
		int[] held = new int[mission.getItemExtraData().size()];
		int k = 0;
		for (TempItem item : mission.getItemExtraData())
			held[k++] = player.getItemAmount(item.getId());

		h.tapUi(Fields.<LabelButton>get(menu, "deliverButton"));
		Trunk truck = h.game.getWorldCreater().getTrunk();
		assertTrue("the truck is off", truck.isDelivering());
		assertNull("the slot is emptied", player.getTrunkMissions()[mission.get_position()]);
		k = 0;
		for (TempItem item : mission.getItemExtraData())
			assertEquals("goods loaded", held[k++] - item.getQuantity(), player.getItemAmount(item.getId()));
		menu.close();
		h.game.getUiCreater().getGrayLayer().close();

		h.runUntil("the truck back", 60, () -> Fields.<Integer>get(truck, "state") == Trunk.PARKED);
		int coins = player.getMoney();
		h.tapWorld(truck);
		h.runUntil("the reward counted", 20, () -> player.getMoney() == coins + mission.get_reward_coin());
		assertFalse(truck.isDelivering());
		h.flushActions();
		assertFalse("the server closed the order", StoreView.farm(GameSetting.user_id).getAsJsonObject("world")
				.getAsJsonObject("missions").has(mission.get_mission_id()));
	}

	/** Without the goods, delivering offers to buy the missing ones and the order stays. */
	@Test
	public void orderWithMissingGoodsOffersInstantBuy() {
		Mission mission = openBoardOnAnOrder();
		for (TempItem item : mission.getItemExtraData())
			player.addItemAmount(item.getId(), -Math.max(0, player.getItemAmount(item.getId())), false);
		h.tapUi(Fields.<LabelButton>get(menu, "deliverButton"));
		assertTrue(h.game.getUiCreater().getInstantBuyDialog().isVisible());
		assertSame(mission, player.getTrunkMissions()[mission.get_position()]);
		h.game.getUiCreater().getInstantBuyDialog().close();
		menu.close();
		h.game.getUiCreater().getGrayLayer().close();
	}

	/** A trashed order waits out its time, and the server is told when the slot is free again; diamonds end the wait. */
	@Test
	public void trashedOrderWaitsAndIsToldToTheServer() {
		Mission mission = openBoardOnAnOrder();
		h.tapUi(Fields.<LabelButton>get(menu, "trashButton"));
		assertTrue(mission.isTrash());
		assertTrue(player.getTrunkMissionSlotReuseTime()[mission.get_position()] > lordaTec.LordaTec.currentTimeMillis());
		h.flushActions();
		com.google.gson.JsonObject trashed = StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("missions")
				.getAsJsonObject(mission.get_mission_id());
		assertTrue(trashed.get("trash_end_timestamp").getAsLong() > 0);

		// the wait (not a whole price step) is priced by the second, and the server takes what the game took
		int diamonds = player.getDiamondNum();
		h.tapUi(Fields.<uiObject.menu.subMenu.CombinedButton>get(menu, "instantButton"));
		assertTrue("paid with diamonds", player.getDiamondNum() < diamonds);
		assertEquals("the slot is free", 0, player.getTrunkMissionSlotReuseTime()[mission.get_position()]);
		menu.close();
		h.game.getUiCreater().getGrayLayer().close();
		h.flushActions();
		assertEquals(player.getDiamondNum(), StoreView.user(GameSetting.user_id).get("premium_coin").getAsInt());
		assertTrue("the wait ended on the server too", trashed.get("trash_end_timestamp").getAsLong() * 1000 <= lordaTec.LordaTec.currentTimeMillis());
	}
}
