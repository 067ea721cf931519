package lordaTec;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import alriNo.AlriNo;
import alriNo.FishBoat;
import calnoNia.World;
import lordaTec.GameObject;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;

/** Visiting a friend's and the NPC's farm and coming back, entering and leaving the fishing world. */
public class WorldSwitchTest {
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private void backHomeByButton() {
		assertTrue("back-home button shown", h.game.getUiCreater().getBackToOwnWorldButton().isVisible());
		h.tapUi(h.game.getUiCreater().getBackToOwnWorldButton());
		h.waitForFarm();
		assertTrue(h.game.getMessageHandler().isOwnWorld());
		assertTrue(h.game.getMessageHandler().isReallyOnOwnWorld());
		assertEquals(6, h.game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnFarmSlotList().size());
	}

	/** A friend's farm is shown read-only with their road-side shop; the back-home button returns. */
	@Test
	public void visitFriendShowsTheirFarmAndShopThenBackHome() {
		StoreView.register("friend-of-test");
		h.game.visitFriendWorld("friend-of-test", "Friend Farm", 1, "");
		h.waitForFarm();
		assertFalse(h.game.getMessageHandler().isOwnWorld());
		assertEquals("friend-of-test", h.game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendId());
		assertFalse(h.game.getUiCreater().getRoadSideShopMenu().isOwnMarket());
		assertTrue("friend's road-side shop opened", h.game.getUiCreater().getRoadSideShopMenu().isOpened());
		boolean friendObject = false;
		for (calnoNia.WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			friendObject |= "friend-of-test-barn".equals(o.get_world_object_id());
		assertTrue("the friend's barn is in the world", friendObject);
		h.tapUi(Fields.<uiObject.Button>get(h.game.getUiCreater().getRoadSideShopMenu(), "closeButton"));
		backHomeByButton();
	}

	/** The NPC farm opens its daily store instead of a road-side shop. */
	@Test
	public void visitNpcOpensTheDailyStoreThenBackHome() {
		h.game.visitFriendWorld(standin.Store.NPC_ID, "Peter", 10, "");
		h.waitForFarm();
		assertFalse(h.game.getMessageHandler().isOwnWorld());
		assertTrue("NPC daily store opened", h.game.getUiCreater().getNpcRoadSideShopMenu().isOpened());
		h.tapUi(Fields.<uiObject.Button>get(h.game.getUiCreater().getNpcRoadSideShopMenu(), "closeButton"));
		backHomeByButton();
	}

	/** Visiting one's own id (or none) is ignored and the own farm stays. */
	@Test
	public void visitingOwnIdIsIgnored() {
		h.game.visitFriendWorld(GameSetting.user_id, "Me", 1, "");
		h.game.visitFriendWorld("", "Nobody", 1, "");
		h.frames(5);
		assertTrue(h.game.getMessageHandler().isOwnWorld());
		assertFalse(h.game.getFarmWorldScreen().isInputLock());
	}

	/** The pier's call loads the fishing world with its UI; the boat takes the player home. */
	@Test
	public void fishingWorldOpensAndTheBoatTakesThePlayerHome() {
		h.game.goAlriNo();
		h.waitForFarm();
		assertEquals(3, h.game.getMessageHandler().getWorldType());
		assertTrue(h.game.getFarmWorldScreen().getCurrentWorld() instanceof AlriNo);
		AlriNo pond = (AlriNo) h.game.getFarmWorldScreen().getCurrentWorld();
		FishBoat boat = null;
		for (Object layer : (Object[]) Fields.get(pond, "alriNoLayers"))
			for (GameObject o : Fields.<LinkedList<GameObject>>get(layer, "gameObjects"))
				if (o instanceof FishBoat)
					boat = (FishBoat) o;
		assertNotNull("the boat is in the fishing world", boat);
		h.tapWorld(boat);
		h.waitForFarm();
		assertTrue(h.game.getMessageHandler().isOwnWorld());
		assertTrue(h.game.getFarmWorldScreen().getCurrentWorld() instanceof World);
	}
}
