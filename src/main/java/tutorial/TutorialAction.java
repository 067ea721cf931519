/*
 * Represents one tutorial step and keeps the game reference and the step's actionId. Subclasses
 * supply show, update, callback and end, and set isFullfilled when the step's goal is met. The
 * setwricker helpers move the shared Wricker character, taken from the world creator, to a point
 * on a world object and give it a message. The chosen point is stored in poX/poY, which persist
 * between calls, so a lookup that finds nothing reuses the last position.
 */
package tutorial;

import lordaTec.LordaTec;

import calnoNia.WorldObject;
import calnoNia.building.AchievementCenter;
import calnoNia.building.Building;
import calnoNia.building.GiftCardStand;
import calnoNia.building.Mine;
import calnoNia.building.NewspaperBox;
import calnoNia.building.RoadSideShop;
import calnoNia.building.StorageBarn;
import calnoNia.building.StorageSilo;
import calnoNia.building.TrainBoard;
import calnoNia.character.npc.Wricker;
import calnoNia.machine.Bakery;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.Machine;
import calnoNia.plant.BeehiveTree;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.MilkCowRanch;
import calnoNia.ranch.Ranch;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class TutorialAction { // 於每一步 基礎需要定義的資料

	public abstract void show();

	public abstract void update(float delta);

	/**
	 * Starts false, and subclasses set it when the step is done; this class never resets it.
	 */
	protected boolean isFullfilled = false;

	public boolean isFullfilled() {
		return isFullfilled;
	}

	public int getActionId() {
		return actionId;
	}

	protected LordaTec game;
	protected int actionId;

	public TutorialAction(LordaTec game, int actionId) {
		this.game = game;
		this.actionId = actionId;
	}

	public abstract void callback();

	protected abstract void end();

	/**
	 * Last target position for Wricker. It starts at 0,0 and is overwritten only when a lookup
	 * succeeds.
	 */
	private int poX = 0;
	private int poY = 0;

	/**
	 * Reads the third location point (index 2) of the given object as Wricker's position.
	 */
	protected void setwricker(WorldObject worldObject, String message) {
		poX = worldObject.getLocationPoints()[2][0];
		poY = worldObject.getLocationPoints()[2][1];
		Wricker wricker = game.getWorldCreater().getWricker();
		wricker.setPosition(poX, poY);
		wricker.setMessage(message);
	}

	protected void setwrickerMessage(String message) {

		Wricker wricker = game.getWorldCreater().getWricker();

		wricker.setMessage(message);
	}

	/**
	 * Picks a target by locationType code 0 to 14, each searching a different list or world
	 * object, then moves Wricker and sets the message. An unlisted code, an empty list or a null
	 * object leaves poX/poY at their previous values.
	 */
	protected void setwricker(int locationType, String message) {

		if (locationType == 0) {
			LinkedList<FarmSlot> farmSlots = game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmSlotList();
			Iterator<FarmSlot> iterator = farmSlots.iterator();
			// Only the first farm slot is used, and an empty list skips the update.
			if (iterator.hasNext()) {
				FarmSlot farmSlot = iterator.next();
				poX = farmSlot.getLocationPoints()[2][0];
				poY = farmSlot.getLocationPoints()[2][1];
			}
		} else if (locationType == 1) {
			LinkedList<Ranch> ranches = game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList();
			Iterator<Ranch> iterator = ranches.iterator();
			while (iterator.hasNext()) {
				Ranch ranch = iterator.next();
				// The class check is exact, so subclasses of ChickenRanch do not match. The first
				// match wins, with +96 on x and +240 on y of its second point.
				if (ranch.getClass() == ChickenRanch.class) {
					poX = ranch.getLocationPoints()[1][0] + 96;
					poY = ranch.getLocationPoints()[1][1] + 240;
					break;
				}
			}
		} else if (locationType == 2) {
			LinkedList<Machine> machines = game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList();
			Iterator<Machine> iterator = machines.iterator();
			while (iterator.hasNext()) {
				Machine machine = iterator.next();
				if (machine.getClass() == Bakery.class) {
					poX = machine.getLocationPoints()[2][0];
					poY = machine.getLocationPoints()[2][1];
					break;
				}
			}
		} else if (locationType == 3) {
			AchievementCenter achievementCenter = game.getWorldCreater().getAchievementCenter();
			// If there is no achievement center, Wricker goes back to the previous spot.
			if (achievementCenter != null) {
				poX = achievementCenter.getLocationPoints()[0][0];
				poY = achievementCenter.getLocationPoints()[0][1];

			}
		} else if (locationType == 4) {
			RoadSideShop raodSideShop = game.getWorldCreater().getRoadSideShop();
			if (raodSideShop != null) {
				poX = raodSideShop.getLocationPoints()[2][0];
				poY = raodSideShop.getLocationPoints()[2][1];
			}
		} else if (locationType == 5) {
			LinkedList<Ranch> ranches = game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList();
			Iterator<Ranch> iterator = ranches.iterator();
			while (iterator.hasNext()) {
				Ranch ranch = iterator.next();
				if (ranch.getClass() == MilkCowRanch.class) {
					poX = ranch.getLocationPoints()[1][0];
					poY = ranch.getLocationPoints()[1][1] + 336;
					break;
				}
			}

		} else if (locationType == 6) {

			NewspaperBox newspaperBox = game.getWorldCreater().getNewspaperBox();
			if (newspaperBox != null) {
				poX = newspaperBox.getLocationPoints()[2][0];
				poY = newspaperBox.getLocationPoints()[2][1];
			}
		} else if (locationType == 7) {

			GiftCardStand giftCardStand = game.getWorldCreater().getGiftCardStand();
			if (giftCardStand != null) {
				poX = giftCardStand.getLocationPoints()[2][0];
				poY = giftCardStand.getLocationPoints()[2][1];
			}
		} else if (locationType == 8) {

			TrainBoard trainBoard = game.getWorldCreater().getTrainBoard();
			if (trainBoard != null) {
				poX = trainBoard.getLocationPoints()[2][0];
				poY = trainBoard.getLocationPoints()[2][1];
			}
		} else if (locationType == 9) {

			// x comes from the first point and y from the third minus 200, so a third-point y of
			// 900 gives 700.
			Mine mine = game.getWorldCreater().getNonOpenMine();
			if (mine != null) {
				poX = mine.getLocationPoints()[0][0];
				poY = mine.getLocationPoints()[2][1] - 200;
			}
		} else if (locationType == 10) {

			WorldObject worldObject = game.getExpansionManager().getExpansionRegionObject();
			if (worldObject != null) {
				poX = worldObject.getLocationPoints()[0][0] + 100;
				poY = worldObject.getLocationPoints()[2][1];
			}
		} else if (locationType == 11) {

			// This searches the player's owned buildings, unlike code 3, which reads the world's
			// achievement center. It adds +100 x to the first point and +300 y to the second
			// point.
			for (Building building : game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnBuildingList()) {
				if (building.getClass() == AchievementCenter.class) {
					poX = building.getLocationPoints()[0][0] + 100;
					poY = building.getLocationPoints()[1][1] + 300;
					break;
				}
			}
		} else if (locationType == 12) {

			for (Building building : game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnBuildingList()) {
				if (building.getClass() == StorageBarn.class) {
					poX = building.getLocationPoints()[0][0];
					poY = building.getLocationPoints()[0][1];
					break;
				}
			}
		} else if (locationType == 13) {

			for (Building building : game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnBuildingList()) {
				if (building.getClass() == StorageSilo.class) {
					poX = building.getLocationPoints()[0][0];
					poY = building.getLocationPoints()[0][1];
					break;
				}
			}
		} else if (locationType == 14) {

			// The loop breaks on its first pass, so only the first beehive tree counts.
			for (BeehiveTree beehiveTree : game.getGameSystemDataHolder().getPlayerInformationHolder().getBeehiveTreeList()) {
				poX = beehiveTree.getLocationPoints()[2][0];
				poY = beehiveTree.getLocationPoints()[2][1];
				break;
			}

		}

		// This runs for every code, including unmatched ones, so a message is always set.
		Wricker wricker = game.getWorldCreater().getWricker();
		wricker.setPosition(poX, poY);
		wricker.setMessage(message);
	}

}
