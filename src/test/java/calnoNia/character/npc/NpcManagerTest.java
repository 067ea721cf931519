package calnoNia.character.npc;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import calnoNia.WorldObject;
import calnoNia.building.dataHolder.NpcRequest;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;
import uiObject.menu.npcMenu.NpcRequestMenu;

/** Visitors come with a wish; tapping one offers the deal, selling pays coins, declining sends them home. */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class NpcManagerTest {
	static GameHarness h;
	static PlayerInformationHolder player;
	static NpcRequestMenu menu;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		menu = h.game.getUiCreater().getNpcRequestMenu();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Waits for a visitor at some request slot and taps them; returns the slot. */
	private int tapAVisitor() {
		// The array is fetched once; the wait reads its entries on every poll.
		Object[] visitors = Fields.get(h.game.getNpcManager(), "visitors");
		h.runUntil("a visitor at the farm", 120, () -> {
			for (Object v : visitors)
				if (v != null && ((Npc) v).isArrived())
					return true;
			return false;
		});
		// The loop picks the first arrived visitor, so the slot returned is the lowest such index.
		for (int i = 0; i < visitors.length; i++)
			if (visitors[i] != null && ((Npc) visitors[i]).isArrived()) {
				h.tapWorld((WorldObject) visitors[i]);
				assertTrue("request menu open", menu.isOpened());
				return i;
			}
		throw new AssertionError();
	}

	@Test
	public void a_sellingTheWishedGoodsPaysTheVisitor() {
		int slot = tapAVisitor();
		NpcRequest request = player.getRequests()[slot];
		int have = Math.max(0, player.getItemAmount(request.item_id));
		// Tops stock up to exactly the wished quantity when short: a wish of 5 with 2 held adds 3.
		if (have < request.quantity)
			player.addItemAmount(request.item_id, request.quantity - have, false);
		int held = player.getItemAmount(request.item_id), coins = player.getMoney();
		h.tapUi(Fields.<TouchAble>get(menu, "sellButton"));
		assertEquals("goods handed over", held - request.quantity, player.getItemAmount(request.item_id));
		assertNull("the slot is free", player.getRequests()[slot]);
		// The coins arrive after a delay, so the test waits for the full price, cast to int, to be
		// added.
		h.runUntil("the coins counted", 10, () -> player.getMoney() == coins + (int) request.price);
		h.flushActions();
		assertFalse(StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("requests").has(request.request_id));
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
	}

	@Test
	public void b_decliningSendsTheVisitorHome() {
		int slot = tapAVisitor();
		NpcRequest request = player.getRequests()[slot];
		int coins = player.getMoney();
		h.tapUi(Fields.<TouchAble>get(menu, "declineButton"));
		assertNull(player.getRequests()[slot]);
		// Declining pays nothing, so the balance is unchanged.
		assertEquals(coins, player.getMoney());
		h.flushActions();
		assertFalse(StoreView.farm(GameSetting.user_id).getAsJsonObject("world").getAsJsonObject("requests").has(request.request_id));
	}
}
