package tutorial;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import alriNo.FishBoat;
import calnoNia.World;
import calnoNia.WorldObject;
import calnoNia.building.ConstructionSite;
import calnoNia.building.Pier;
import calnoNia.machine.FarmSlot;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.MilkCowRanch;
import calnoNia.ranch.Ranch;
import lordaTec.GameSetting;
import lordaTec.LordaTec;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import tool.TouchAble;
import uiObject.UiCreater;
import uiObject.UiObject;
import uiObject.menu.Menu;
import uiObject.menu.ShopMenu;

/**
 * A new player goes through every step of the farm tutorial by the game's own input, leaving the app half way;
 * the saved progress holds every step, and the server's farm agrees with the HUD.
 */
public class TutorialManagerTest {
	static GameHarness h;
	PlayerInformationHolder player;
	UiCreater ui;
	String lastBought;

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private TutorialManager tutorial() {
		return h.game.getGameManager().getTutorialManager();
	}

	/** The step in progress: a visit's own step while visiting, a step that a level-up put first. */
	private TutorialAction current() {
		if (h.game.getMessageHandler().getWorldType() == 1)
			return Fields.get(tutorial(), "nonLocalCurrentAction");
		TutorialAction levelDepend = Fields.get(tutorial(), "levelDependAction");
		return levelDepend != null ? levelDepend : Fields.get(tutorial(), "localCurrentAction");
	}

	private boolean waitsFor(TutorialAction a, int event) {
		return a instanceof WaitEventAction && Fields.<Integer>get(a, "eventType") == event;
	}

	/** Taps the target and drags the tool from the panel that opens onto it. */
	private void useTool(WorldObject target, UiObject tool) {
		h.tapWorld(target);
		int[] on = h.pointOn(target);
		h.dragToWorld(h.screenPointOf(tool), on[0], on[1], false);
	}

	/** Dismisses what a step leaves open on top: dialogs by their button, menus the tutorial only shows. */
	private boolean closeWhatIsInTheWay(TutorialAction a) {
		ShopMenu shop = ui.getShopMenu();
		if (ui.getInstantBuyDialog().isVisible()) // a missing item bought with diamonds
			h.tapUi(Fields.<TouchAble>get(ui.getInstantBuyDialog(), "diamondConfirmButton"));
		else if (ui.getLevelUpMenu().isOpened())
			h.tapUi(t -> h.labelled(t, "ui.levelUp.continue"), "continue");
		else if (ui.getConstructConfirmDialog().isVisible()) // the train station, the mine, the pier: built
			h.tapUi(ui.getConstructConfirmDialog().getConfirmButton());
		else if (ui.getTomCombinedMenu().isOpened()) // Tom's greeting
			h.tapUi(Fields.<TouchAble>get(ui.getTomCombinedMenu(), "actionButton"));
		else if (ui.getFBLoginEncourageMenu().isVisible()) // the friend menu's Facebook login offer: not now
			h.tapUi(t -> h.labelled(t, "ui.fbEncourage.later"), "not now");
		else if (ui.getExpansionMenu().isOpened()) // the land shown: its parts come later
			h.tapUi(Fields.<TouchAble>get(ui.getExpansionMenu(), "closeButton"));
		else if (shop.getState() % 3 != 0 && !(a instanceof BuyAction) && !ui.getNpcMessageMenu().isVisible()
				&& !ui.getTutorialAnimationMenu().isVisible()) { // open again after a purchase
			h.runUntil("the shop open", 10, () -> shop.getState() == 2);
			h.tapUi(ui.getShopMenuConButton());
		}
		else
			return false;
		return true;
	}

	/** Drags the shop's focused entry onto its home (an animal) or onto free land. */
	private void buyFocused() {
		ShopMenu shop = ui.getShopMenu();
		String id = Fields.get(shop, "focusItemId") != null ? Fields.get(shop, "focusItemId") : lastBought; // plots: three
		lastBought = id;
		if (Fields.<Boolean>get(h.shopEntry(id), "isLocked")) { // a level short: the wheat sown earlier gives the exp
			h.tapUi(ui.getShopMenuConButton());
			LordaTec.addCurrentTimeMillis(10 * 60 * 1000);
			for (FarmSlot slot : player.getFarmSlotList())
				if (slot.getCrop() != null && slot.getCrop().isFinished() && !ui.getLevelUpMenu().isOpened())
					useTool(slot, h.game.getGameSystemDataHolder().getWorldInforHolder().getFarmCollectorList()[0]);
			return;
		}
		int cost = price(id) + (id.equals("ranchbuilding-02") ? price("productproducer-02") : 0); // the pasture and its cow
		if (player.getMoney() < cost) {
			earnCoins(cost - player.getMoney());
			return;
		}
		WorldObject home = id.startsWith("nestproducer") ? player.getBeehiveTreeList().getFirst() : null;
		for (Ranch r : player.getRanchList())
			if (id.startsWith("productproducer") && r.getClass() == (id.endsWith("01") ? ChickenRanch.class : MilkCowRanch.class))
				home = r;
		int[] at = home != null ? tileOf(home)
				: h.freeLand(h.game.getObjectGraphicSetupHelper().getObjectBase(Fields.get(h.shopEntry(id), "graphicNo"))[0]);
		h.centreCamera(at[0], at[1]);
		h.dragToWorld(h.screenPointOf(h.shopEntry(id)), at[0], at[1], false);
	}

	private int[] tileOf(WorldObject o) {
		for (int r = 0; r < GameSetting.worldRowNum; r++)
			for (int c = 0; c < GameSetting.worldColumnNum; c++)
				if (h.game.getWorldCreater().getWorld().getWorldBase()[r][c].getWorldObject() == o)
					return h.pointOnTile(r, c);
		throw new AssertionError("no tile of " + o);
	}

	private int price(String id) {
		return h.game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(id, player.getObjectAmount(id) + 1);
	}

	/** The player plays on (orders, sales) for the coins: the server's farm has them when the game loads it again. */
	private void earnCoins(int coins) {
		h.flushActions();
		JsonObject user = StoreView.user(GameSetting.user_id);
		user.addProperty("coin", user.get("coin").getAsInt() + coins);
		h.game.reconnect();
		h.waitForFarm();
	}

	/** The player plays on: exp as the game counts it, up to the next level. */
	private void playToNextLevel() {
		player.addExp(h.game.getGameSystemDataHolder().getWorldInforHolder().getReqLevelUpExp(player.getLevel()) - player.getExp());
	}

	/** Taps the building sites: one still at work is finished with diamonds, a ready one opened. */
	private void openSites() {
		for (Object o : ((World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList().toArray())
			if (o instanceof ConstructionSite && !((ConstructionSite) o).isLaunched()) {
				h.tapWorld((WorldObject) o);
				UiObject instant = Fields.get(ui.getProductionTimerBar(), "instantFinishButton");
				if (instant.isVisible()) {
					h.tapUi((TouchAble) instant);
					h.tapWorld((WorldObject) o);
				}
				h.runUntil("the site opened", 10, () -> ((ConstructionSite) o).isLaunched());
			}
	}

	/** Does what the player does for the step. */
	private void act(TutorialAction a) {
		int id = a.getActionId();
		if (a instanceof ShowMessageAction) {
			h.runUntil("the message", 10, () -> ui.getNpcMessageMenu().isVisible());
			h.tap(GameHarness.WIDTH / 2, GameHarness.HEIGHT / 2);
		} else if (a instanceof ShowTutorialAnimationAction) {
			UiObject ok = Fields.get(ui.getTutorialAnimationMenu(), "okButton");
			h.runUntil("the animation's OK", 30, () -> ok.isVisible());
			h.tapUi(ok);
		} else if (a instanceof HarvestAction && Fields.get(a, "focusedItem") == null) { // the bakery: sped up, collected
			WorldObject machine = Fields.get(a, "worldObject");
			h.tapWorld(machine);
			h.tapUi(Fields.<TouchAble>get(ui.getProductCreationPanel().getSlotPanel(), "instantFinishButton"));
			h.frames(5);
			h.tapWorld(machine);
		} else if (a instanceof HarvestAction || a instanceof ProductionAction) {
			useTool(Fields.get(a, "worldObject"), Fields.get(a, "focusedItem"));
		} else if (a instanceof RepairAction) {
			useTool(Fields.get(a, "worldObject"), h.game.getGameSystemDataHolder().getWorldInforHolder().getRepairToolList(0)[0]);
		} else if (a instanceof InstantFinishAction) {
			h.tapWorld(Fields.<WorldObject>get(a, "chicken"));
			h.tapUi(Fields.<TouchAble>get(ui.getProductionTimerBar(), "instantFinishButton"));
		} else if (a instanceof BuyAction) {
			buyFocused();
		} else if (waitsFor(a, WaitEventAction.BAKERY_LAUNCH)) {
			openSites();
		} else if (waitsFor(a, WaitEventAction.WAIT_LEVEL) || waitsFor(a, WaitEventAction.TRUNK_ARRIVE) && player.getLevel() < 4) {
			playToNextLevel(); // the truck comes at level 4
		} else if (id == 78 || id == 85) { // an order filled and sent off
			if (!ui.getOrderMenu().isOpened())
				h.tapWorld(h.game.getWorldCreater().getMissionBoard());
			h.tapUi(Fields.<TouchAble>get(ui.getOrderMenu(), "deliverButton"));
		} else if (id == 95) {
			h.tapUi(ui.getSocialButton());
		} else if (id == 97) { // Peter's farm
			h.tapUi(ui.getFriendMenu().getJohnPhoto());
			h.waitForFarm();
		} else if (id == 103 || id == 131 || id == 174) { // the road-side shops, the mailbox: seen and closed
			Menu menu = id == 103 ? ui.getNpcRoadSideShopMenu() : id == 131 ? ui.getRoadSideShopMenu() : ui.getGiftMenu();
			h.tapUi(Fields.<TouchAble>get(menu, "closeButton"));
		} else if (id == 190) { // a pier: at its level, with its coins, built and opened
			Pier closed = h.game.getWorldCreater().getNonOpenPier();
			if (player.getLevel() < h.game.getGameSystemDataHolder().getWorldInforHolder().getUnLockLevel("productionbuilding-pier"))
				playToNextLevel();
			else if (closed != null && player.getMoney() < price("productionbuilding-pier"))
				earnCoins(price("productionbuilding-pier") - player.getMoney());
			else if (closed != null)
				h.tapWorld(closed);
			else
				openSites();
		} else if (a instanceof TouchAction) {
			h.tapWorld(Fields.<WorldObject>get(a, "worldObject"));
			if (id == 135) { // the newspaper, there from level 7
				assertTrue("the newspaper opens", ui.getNewspaper().isOpened());
				h.tapUi(Fields.<TouchAble>get(ui.getNewspaper(), "closeButton"));
			}
		}
	}

	/** The progress as saved: the step ids of the file, checked against the preference. */
	private Set<String> savedSteps() throws Exception {
		String file = new String(Files.readAllBytes(new File(h.dataDir, "Android/data/com.testgame.onone/combinedTutorial.txt").toPath()), "UTF-8");
		assertEquals(file, h.game.getSharedPreference().getSharePreferencesStringValue("combinedTutorial"));
		JsonObject saved = h.game.getGson().fromJson(file, JsonObject.class);
		Set<String> ids = new TreeSet<>();
		for (String list : new String[] { "localIds", "nonLocalIds" })
			if (saved.has(list))
				for (JsonElement e : saved.getAsJsonArray(list))
					ids.add(e.getAsString());
		return ids;
	}

	@Test
	public void newPlayerGoesThroughEveryFarmStep() throws Exception {
		h = GameHarness.launchNewPlayer();
		TutorialAction last = null;
		long since = System.currentTimeMillis();
		boolean restarted = false;
		while (true) {
			player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
			ui = h.game.getUiCreater();
			h.frame();
			TutorialAction a = current();
			int world = h.game.getMessageHandler().getWorldType();
			if (world == 0 && a == null && Fields.<LinkedList<?>>get(tutorial(), "localActionQueue").isEmpty())
				break;
			if (a != last && a != null && !a.isFullfilled()) {
				last = a;
				since = System.currentTimeMillis();
			}
			assertTrue("stuck at step " + (last == null ? "-" : last.getActionId()), System.currentTimeMillis() - since < 30000);
			if (closeWhatIsInTheWay(a))
				continue;
			if (world == 1 && a == null) { // the visit's steps done: home again
				h.tapUi(ui.getBackToOwnWorldButton());
				h.waitForFarm();
			} else if (world == 3) { // the pier took the player fishing: home by boat
				h.waitForFarm();
				for (Object layer : (Object[]) Fields.get(h.game.getFarmWorldScreen().getCurrentWorld(), "alriNoLayers"))
					for (Object o : Fields.<LinkedList<?>>get(layer, "gameObjects"))
						if (o instanceof FishBoat)
							h.tapWorld((WorldObject) o);
				h.waitForFarm();
			} else if (a != null && !a.isFullfilled() && a.getActionId() == 108 && !restarted) {
				// half way, after the visit to Peter: the player leaves the app and comes back
				restarted = true;
				int[] hud = { player.getLevel(), player.getMoney(), player.getDiamondNum() };
				h = h.restart();
				player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
				assertArrayEquals("the server kept what the HUD showed", hud, new int[] { player.getLevel(), player.getMoney(), player.getDiamondNum() });
				Set<String> saved = savedSteps();
				assertTrue(saved.toString(), saved.containsAll(Arrays.asList("0", "5", "6", "98", "99", "105", "107")));
				assertFalse("the step in progress is not done", saved.contains("108"));
				assertEquals("it is shown again", 108, Fields.<TutorialAction>get(h.game.getGameManager().getTutorialManager(),
						"localCurrentAction").getActionId());
			} else if (a != null && !a.isFullfilled()) {
				act(a);
				h.frames(3);
			}
		}
		assertTrue(restarted);

		// every step built for a new player is done and saved
		h.game.pause();
		Set<String> expected = new TreeSet<>();
		for (int i = 0; i < 193; i++)
			if (!Arrays.asList(71, 106, 119, 120, 121, 122, 123, 128).contains(i)) // slots left empty
				expected.add("" + i);
		assertEquals(expected, savedSteps());

		// the server's copy of the farm agrees with the HUD
		h.game.resume();
		h.flushActions();
		JsonObject user = StoreView.user(GameSetting.user_id);
		assertEquals(player.getLevel(), user.get("user_level").getAsInt());
		assertEquals(player.getExp(), user.get("exp").getAsInt());
		assertEquals(player.getMoney(), user.get("coin").getAsInt());
		assertEquals(player.getDiamondNum(), user.get("premium_coin").getAsInt());
		for (String item : StoreView.farm(GameSetting.user_id).getAsJsonObject("stocks").keySet())
			assertEquals(item, Math.max(0, player.getItemAmount(item)), StoreView.stock(GameSetting.user_id, item));
	}
}
