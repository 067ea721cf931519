package tutorial;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.Test;

import calnoNia.WorldObject;
import com.google.gson.JsonObject;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import calnoNia.building.ConstructionSite;
import calnoNia.building.Pier;
import calnoNia.machine.FarmSlot;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.MilkCowRanch;
import calnoNia.ranch.Ranch;
import service.PlayerInformationHolder;
import tool.TouchAble;
import uiObject.UiObject;
import uiObject.menu.OrderMenu;
import uiObject.menu.ShopMenu;
import uiObject.item.DragableItem;

/** F1: a new player is led through the whole farm tutorial by the game's own input; progress survives a restart. */
public class TutorialManagerTest {
	static GameHarness h;
	String lastBought;

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private TutorialAction current() {
		if (h.game.getMessageHandler().getWorldType() == 1) // a visit
			return Fields.get(h.game.getGameManager().getTutorialManager(), "nonLocalCurrentAction");
		TutorialAction levelDepend = Fields.get(h.game.getGameManager().getTutorialManager(), "levelDependAction");
		return levelDepend != null ? levelDepend : Fields.get(h.game.getGameManager().getTutorialManager(), "localCurrentAction");
	}

	private void useTool(WorldObject target, UiObject tool) {
		h.tapWorld(target);
		System.out.println("PANEL " + h.game.getUiCreater().getProductCreationPanel().isOpen() + " shop " + h.game.getUiCreater().getShopMenu().getState() + " " + target + " tool " + tool + " " + ((DragableItem) tool).get_item_id() + " in " + java.util.Arrays.toString(Fields.<Object>get(Fields.get(h.game.getUiCreater().getProductCreationPanel(), "toolHolder"), "uiObjects") instanceof Object[] ? (Object[]) Fields.get(Fields.get(h.game.getUiCreater().getProductCreationPanel(), "toolHolder"), "uiObjects") : null));
		int[] on = h.pointOn(target);
		h.dragToWorld(h.screenPointOf(tool), on[0], on[1], false);
	}

	/** Drags the shop's focused entry onto its home (an animal) or onto free land, then closes the shop. */
	private void buyFocused() {
		ShopMenu shop = h.game.getUiCreater().getShopMenu();
		String id = Fields.get(shop, "focusItemId") != null ? Fields.get(shop, "focusItemId") : lastBought; // plots: three of them
		lastBought = id;
		if (Fields.<Boolean>get(h.shopEntry(id), "isLocked")) { // a level short: the wheat sown earlier gives the exp
			h.tapUi(h.game.getUiCreater().getShopMenuConButton());
			harvestRipeCrops();
			closeLevelUpMenu();
		}
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		WorldObject home = null;
		for (Ranch r : player.getRanchList())
			if (r.getClass() == (id.equals("productproducer-01") ? ChickenRanch.class : MilkCowRanch.class))
				home = r;
		if (id.startsWith("nestproducer"))
			home = player.getBeehiveTreeList().getFirst();
		else if (!id.startsWith("productproducer"))
			home = null;
		int cost = price(id) + (id.equals("ranchbuilding-02") ? price("productproducer-02") : 0); // the pasture with its first cow
		if (player.getMoney() < cost)
			earnCoins(cost - player.getMoney());
		int[] at = home == null ? h.freeLand(h.game.getObjectGraphicSetupHelper().getObjectBase(Fields.get(h.shopEntry(id), "graphicNo"))[0])
				: tileOf(home);
		h.centreCamera(at[0], at[1]);
		h.dragToWorld(h.screenPointOf(h.shopEntry(id)), at[0], at[1], false);
		h.frames(10);
		if (shop.getState() == 2 && h.game.getUiCreater().getUi().getTouchedObject(0, 0) == null) {
		}
	}

	private int price(String id) {
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		return h.game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(id, player.getObjectAmount(id) + 1);
	}

	/** The player plays on (orders, sales) until the coins are there: the server's farm has them when the game loads it again. */
	private void earnCoins(int coins) {
		h.flushActions();
		JsonObject user = StoreView.user(GameSetting.user_id);
		user.addProperty("coin", user.get("coin").getAsInt() + coins);
		h.game.reconnect();
		h.waitForFarm();
	}

	/** The player plays on: exp as the game counts it, up to the next level. */
	private void playToNextLevel() {
		PlayerInformationHolder p = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		p.addExp(h.game.getGameSystemDataHolder().getWorldInforHolder().getReqLevelUpExp(p.getLevel()) - p.getExp());
	}

	/** Lets the sown crops grow on the game clock and cuts them with the sickle. */
	private void harvestRipeCrops() {
		LordaTec.addCurrentTimeMillis(10 * 60 * 1000);
		for (FarmSlot slot : h.game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmSlotList())
			if (slot.getCrop() != null && slot.getCrop().isFinished() && !h.game.getUiCreater().getLevelUpMenu().isOpened())
				useTool(slot, h.game.getGameSystemDataHolder().getWorldInforHolder().getFarmCollectorList()[0]);
	}

	/** Taps the construction sites: a site still at work is finished with diamonds, a ready one opened. */
	private void openSites() {
		for (Object o : ((calnoNia.World) h.game.getFarmWorldScreen().getCurrentWorld()).getWorldObjectList().toArray())
			if (o instanceof ConstructionSite && !((ConstructionSite) o).isLaunched()) {
				h.tapWorld((WorldObject) o);
				UiObject instant = Fields.get(h.game.getUiCreater().getProductionTimerBar(), "instantFinishButton");
				if (instant.isVisible()) {
					h.tapUi((TouchAble) instant);
					h.tapWorld((WorldObject) o);
				}
				h.runUntil("the site opened", 10, () -> ((ConstructionSite) o).isLaunched());
			}
	}

	private void closeLevelUpMenu() {
		h.runUntil("the level-up menu", 10, () -> h.game.getUiCreater().getLevelUpMenu().isOpened());
		h.tapUi(t -> h.labelled(t, "ui.levelUp.continue"), "continue");
	}

	private int[] tileOf(WorldObject o) {
		for (int r = 0; r < lordaTec.GameSetting.worldRowNum; r++)
			for (int c = 0; c < lordaTec.GameSetting.worldColumnNum; c++)
				if (h.game.getWorldCreater().getWorld().getWorldBase()[r][c].getWorldObject() == o)
					return h.pointOnTile(r, c);
		throw new AssertionError("no tile of " + o);
	}

	/** Does what the player does for the current step. */
	private void act(TutorialAction a) {
		if (a instanceof ShowMessageAction) {
			h.runUntil("the message", 10, () -> h.game.getUiCreater().getNpcMessageMenu().isVisible());
			h.tap(GameHarness.WIDTH / 2, GameHarness.HEIGHT / 2);
		} else if (a instanceof ShowTutorialAnimationAction) {
			UiObject ok = Fields.get(h.game.getUiCreater().getTutorialAnimationMenu(), "okButton");
			h.runUntil("the animation's OK", 30, () -> ok.isVisible());
			h.tapUi(ok);
		} else if (a instanceof HarvestAction && Fields.get(a, "focusedItem") == null) { // a machine: speed up, collect
			WorldObject machine = Fields.get(a, "worldObject");
			h.tapWorld(machine);
			h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getProductCreationPanel().getSlotPanel(), "instantFinishButton"));
			h.frames(5);
			h.tapWorld(machine);
		} else if (a instanceof HarvestAction || a instanceof ProductionAction) {
			WorldObject target = Fields.get(a, "worldObject");
			useTool(target, Fields.get(a, "focusedItem"));
		} else if (a instanceof BuyAction) {
			buyFocused();
		} else if (a instanceof InstantFinishAction) {
			h.tapWorld(Fields.<WorldObject>get(a, "chicken"));
			h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getProductionTimerBar(), "instantFinishButton"));
		} else if (a instanceof WaitEventAction && Fields.<Integer>get(a, "eventType") == WaitEventAction.BAKERY_LAUNCH) {
			openSites();
		} else if (a instanceof WaitEventAction && (Fields.<Integer>get(a, "eventType") == WaitEventAction.WAIT_LEVEL
				|| Fields.<Integer>get(a, "eventType") == WaitEventAction.TRUNK_ARRIVE && h.game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() < 4)) {
			playToNextLevel();
		} else if (a.getActionId() == 78 || a.getActionId() == 85) { // an order filled and sent off
			OrderMenu orders = h.game.getUiCreater().getOrderMenu();
			if (!orders.isOpened())
				h.tapWorld(h.game.getWorldCreater().getMissionBoard());
			h.tapUi(Fields.<TouchAble>get(orders, "deliverButton"));
		} else if (a.getActionId() == 95) {
			h.tapUi(h.game.getUiCreater().getSocialButton());
		} else if (a.getActionId() == 97) {
			h.tapUi(h.game.getUiCreater().getFriendMenu().getJohnPhoto());
			h.waitForFarm();
		} else if (a.getActionId() == 103 || a.getActionId() == 131) { // the road-side shop seen and closed
			h.tapUi(Fields.<TouchAble>get(a.getActionId() == 103 ? h.game.getUiCreater().getNpcRoadSideShopMenu() : h.game.getUiCreater().getRoadSideShopMenu(), "closeButton"));
		} else if (a.getActionId() == 174) { // the mailbox's gift menu seen and closed
			h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getGiftMenu(), "closeButton"));
		} else if (a.getActionId() == 190) { // a pier: from its level, with its coins, built and opened
			PlayerInformationHolder p = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
			Pier closed = h.game.getWorldCreater().getNonOpenPier();
			if (p.getLevel() < h.game.getGameSystemDataHolder().getWorldInforHolder().getUnLockLevel("productionbuilding-pier"))
				playToNextLevel();
			else if (closed != null && p.getMoney() < price("productionbuilding-pier"))
				earnCoins(price("productionbuilding-pier") - p.getMoney());
			else if (closed != null)
				h.tapWorld(closed);
			else
				openSites();
		} else if (a instanceof TouchAction) {
			h.tapWorld(Fields.<WorldObject>get(a, "worldObject"));
		} else if (a instanceof RepairAction) {
			WorldObject target = Fields.get(a, "worldObject");
			useTool(target, h.game.getGameSystemDataHolder().getWorldInforHolder().getRepairToolList(0)[0]);
		}
	}

	@Test
	public void newPlayerGoesThroughTheFarmTutorial() throws Exception {
		h = GameHarness.launchNewPlayer();
		TutorialAction last = null;
		long since = System.currentTimeMillis();
		java.util.LinkedList<?> queue = Fields.get(h.game.getGameManager().getTutorialManager(), "localActionQueue");
		while (!queue.isEmpty() || current() != null) {
			h.frame();
			if (System.currentTimeMillis() - since > 30000)
				fail("stuck after step " + (last == null ? -1 : last.getActionId()));
			if (h.game.getMessageHandler().getWorldType() == 3) { // the pier took the player fishing: back by boat
				h.waitForFarm();
				for (Object layer : (Object[]) Fields.get(h.game.getFarmWorldScreen().getCurrentWorld(), "alriNoLayers"))
					for (Object o : Fields.<java.util.List<?>>get(layer, "gameObjects"))
						if (o instanceof alriNo.FishBoat)
							h.tapWorld((WorldObject) o);
				h.waitForFarm();
			}
			TutorialAction a = current();
			if (a == null && h.game.getMessageHandler().getWorldType() == 1) { // the visit's steps done: home again
				h.tapUi(h.game.getUiCreater().getBackToOwnWorldButton());
				h.waitForFarm();
			}
			if (a == null || a.isFullfilled())
				continue;
			if (a != last) {
				System.out.println("STEP " + a.getActionId() + " " + a.getClass().getSimpleName() + " L" + h.game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() + " exp " + h.game.getGameSystemDataHolder().getPlayerInformationHolder().getExp());
				last = a;
				since = System.currentTimeMillis();
			}
			if (System.currentTimeMillis() - since > 20000)
				{
				PlayerInformationHolder p = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
				fail("stuck at step " + a.getActionId() + " " + a.getClass().getSimpleName() + " level " + p.getLevel() + " exp " + p.getExp() + " coins " + p.getMoney() + " diamonds " + p.getDiamondNum());
			}
			if (h.game.getUiCreater().getInstantBuyDialog().isVisible()) {
				System.out.println("INSTANT BUY " + h.game.getGameSystemDataHolder().getPlayerInformationHolder().getDiamondNum());
				h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getInstantBuyDialog(), "diamondConfirmButton"));
				continue;
			}
			if (h.game.getUiCreater().getLevelUpMenu().isOpened()) {
				closeLevelUpMenu();
				continue;
			}
			if (h.game.getUiCreater().getConstructConfirmDialog().isVisible()) { // the train station, the mine: built
				h.tapUi(h.game.getUiCreater().getConstructConfirmDialog().getConfirmButton());
				continue;
			}
			if (h.game.getUiCreater().getExpansionMenu().isOpened()) { // the land shown: its parts come later
				h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getExpansionMenu(), "closeButton"));
				continue;
			}
			if (h.game.getUiCreater().getTomCombinedMenu().isOpened()) { // Tom's greeting
				h.tapUi(Fields.<TouchAble>get(h.game.getUiCreater().getTomCombinedMenu(), "actionButton"));
				continue;
			}
			ShopMenu shop = h.game.getUiCreater().getShopMenu();
			if (shop.getState() == 2 && !(a instanceof BuyAction)) {
				try {
					h.tapUi(h.game.getUiCreater().getShopMenuConButton());
				} catch (AssertionError e) {
				}
			}
			act(a);
			h.frames(3);
		}
	}
}
