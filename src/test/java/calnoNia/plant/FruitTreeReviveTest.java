package calnoNia.plant;

import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

import com.google.gson.JsonObject;

import calnoNia.World;
import calnoNia.WorldObject;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.item.DragableItem;

/** The owner marks a withered tree for help, a visiting friend revives it, the owner's tap starts it again. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FruitTreeReviveTest {
	static final String FRIEND = "tree-friend";
	static GameHarness h;
	static String owner, treeId;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launchAtLevel(12);
		owner = GameSetting.user_id;
		treeId = owner + "-tree";
		int[] land = h.freeLand(3), at = h.game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(land[0], land[1]);
		JsonObject tree = new JsonObject(), entry = new JsonObject();
		for (String[] kv : new String[][] { { "world_id", owner + "-farm" }, { "world_object_id", treeId },
				{ "world_object_model_id", "plant-01" }, { "sub_class", "plant" }, { "helper_id", "" }, { "helper_facebook_id", "" } })
			tree.addProperty(kv[0], kv[1]);
		tree.addProperty("x", at[0]);
		tree.addProperty("y", at[1]);
		// after its three harvests: no fruit growing, nobody asked for help yet
		tree.add("productions", new JsonObject());
		entry.addProperty("sub_class", "plant");
		entry.add("object", tree);
		StoreView.addObject(owner, entry);
		StoreView.register(FRIEND).getAsJsonObject("user").addProperty("user_level", 12);
		playAs(owner);
	}

	@AfterClass
	public static void stop() {
		GameSetting.user_id = owner;
		if (h != null)
			h.stop();
	}

	private static FruitTree tree() {
		for (WorldObject o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList())
			if (treeId.equals(o.get_world_object_id()))
				return (FruitTree) o;
		throw new AssertionError("no tree");
	}

	/** Another player on this device: the game loads that player's farm. */
	private static void playAs(String userId) {
		GameSetting.user_id = userId;
		h.game.reconnect();
		h.waitForFarm();
	}

	private static PlayerInformationHolder player() {
		return h.game.getGameSystemDataHolder().getPlayerInformationHolder();
	}

	private static JsonObject onServer() {
		return StoreView.object(owner, treeId);
	}

	/** The friend visits the owner's farm and closes the road-side shop it opens. */
	private static void visitAsFriend() {
		playAs(FRIEND);
		h.game.visitFriendWorld(owner, "Owner", 12, "");
		h.waitForFarm();
		h.tapUi(Fields.<uiObject.Button>get(h.game.getUiCreater().getRoadSideShopMenu(), "closeButton"));
	}

	/** The friend's exp on screen, once shown (no exp in flight), equals the server's. */
	private static void expAgreesWithTheServer() {
		h.runUntil("the exp to agree with the server", 10, () -> h.game.getTweenEffectTool().getPendingExp() == 0
				&& player().getExp() == StoreView.user(FRIEND).get("exp").getAsInt());
	}

	@Test
	public void a_friendRevivesTheMarkedTreeAndTheOwnerRestartsIt() {
		FruitTree tree = tree();
		assertFalse(tree.isLive());
		h.tapWorld(tree);
		int[] on = h.pointOn(tree);
		h.dragToWorld(h.screenPointOf((DragableItem) tree.getTools()[0]), on[0], on[1], false);
		h.flushActions();
		assertEquals("marked for help", 1, onServer().get("marked").getAsInt());

		visitAsFriend();
		h.tapWorld(tree());
		h.flushActions(); // the same-world batch (thread 6) is not among those it waits for
		h.runUntil("the revive", 10, () -> FRIEND.equals(onServer().get("helper_id").getAsString()));
		expAgreesWithTheServer();
		assertEquals(2, player().getExp());

		playAs(owner);
		tree = tree();
		h.tapWorld(tree);
		assertTrue("growing again", tree.isLive());
		h.flushActions();
		assertEquals("", onServer().get("helper_id").getAsString());
		assertEquals(0, onServer().get("marked").getAsInt());
		assertEquals(2, onServer().getAsJsonObject("productions").size());
		// the owner's thank-you card (send-giftcard): a letter with a card on its way to the friend
		com.google.gson.JsonArray letters = StoreView.farm(FRIEND).getAsJsonObject("player").getAsJsonArray("gift_card");
		assertEquals(1, letters.size());
		assertEquals(1, letters.get(0).getAsJsonObject().get("is_pending").getAsInt());
		assertEquals(1, letters.get(0).getAsJsonObject().get("have_card").getAsInt());
	}

	/** Another friend revived it while this one looked at it: the failed revive's exp is taken back. */
	@Test
	public void b_aReviveThatFailsTakesTheExpBack() {
		onServer().add("productions", new JsonObject());
		onServer().addProperty("marked", 1);
		visitAsFriend();
		int exp = player().getExp();
		onServer().addProperty("helper_id", "first-friend");
		h.tapWorld(tree());
		h.flushActions();
		expAgreesWithTheServer();
		assertEquals(exp, player().getExp());
		assertEquals("first-friend", onServer().get("helper_id").getAsString());
	}
}
