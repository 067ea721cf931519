/*
 * Saves a snapshot of the current world and later rebuilds a world from it. bufferWorld copies the
 * world's object list into ObjectBuffer and keeps references to the singleton buildings and NPCs
 * held by the WorldCreater. resetObjects adds those objects back, re-registers farm slots, trees,
 * machines, ranches, pet houses and nectars with the player information holder, and returns the
 * saved references. resetObjects calls trunkRef directly, so bufferWorld must run first, and it
 * must run again after clearBuffer.
 */
package tool;

import lordaTec.LordaTec;

import calnoNia.Obstacle.ObstacleThing;
import calnoNia.WorldCreater;
import calnoNia.WorldObject;
import calnoNia.building.AchievementCenter;
import calnoNia.building.AdTicket;
import calnoNia.building.Building;
import calnoNia.building.GiftCardStand;
import calnoNia.building.Mine;
import calnoNia.building.MissionBoard;
import calnoNia.building.NewspaperBox;
import calnoNia.building.Pier;
import calnoNia.building.RoadSideShop;
import calnoNia.building.TomTray;
import calnoNia.building.TrainStation;
import calnoNia.building.dataHolder.MasteryData;
import calnoNia.character.npc.Wricker;
import calnoNia.character.vehicle.Trunk;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.Machine;
import calnoNia.plant.BeehiveTree;
import calnoNia.plant.Nectar;
import calnoNia.ranch.PetHouse;
import calnoNia.ranch.Ranch;

import java.util.LinkedList;
import java.util.Map;

import uiObject.item.ProductItem;

/**
 * 世界物件緩存 用於緩存所有世界物件
 */
public class WorldObjectBufferTool {
	/**
	 * These references come from the WorldCreater in bufferWorld and go back to it in
	 * resetObjects. They are null before bufferWorld runs and after clearBuffer.
	 */
	private AchievementCenter achievementCenterRef;
	private AdTicket adTicket;
	private GiftCardStand giftCardStandRef;
	private MissionBoard missionBoardRef;
	private NewspaperBox newspaperBoxRef;
	private Mine nonOpenMineRef;
	private Pier nonOpenPierRef;
	private RoadSideShop roadSideShopRef;
	private TomTray tomTrayRef;
	private TrainStation trainStationRef;
	private Trunk trunkRef;
	private Wricker wrickerRef;
	private LordaTec game;
	private LinkedList<WorldObject> ObjectBuffer;
	private LinkedList<ProductItem> productItemBuffer;

	public WorldObjectBufferTool(LordaTec game) {
		this.game = game;
		ObjectBuffer = new LinkedList<WorldObject>();
		productItemBuffer = new LinkedList<ProductItem>();
	}

	/**
	 * 緩存世界物件
	 *
	 * @param worldCreater
	 */
	public void bufferWorld(WorldCreater worldCreater) {
		// 將目前世界物件備份
		ObjectBuffer.clear();
		// Both buffers are emptied first, so a second bufferWorld call replaces the earlier
		// snapshot instead of appending to it.
		productItemBuffer.clear();
		for (WorldObject obj : worldCreater.getWorld().getWorldObjectList()) {
			// An obstacle is kept only when removeable() returns true, so resetObjects never adds
			// the other obstacles back. Every object that is not an obstacle is kept.
			if (obj instanceof ObstacleThing) {
				ObstacleThing om = (ObstacleThing) obj;
				if (om.removeable()) {
					ObjectBuffer.add(om);
				}

			} else {
				ObjectBuffer.add(obj);
			}
		}
		// 將目前NPC備份
		trunkRef = worldCreater.getTrunk();
		missionBoardRef = worldCreater.getMissionBoard();
		wrickerRef = worldCreater.getWricker();
		roadSideShopRef = worldCreater.getRoadSideShop();
		newspaperBoxRef = worldCreater.getNewspaperBox();
		giftCardStandRef = worldCreater.getGiftCardStand();
		achievementCenterRef = worldCreater.getAchievementCenter();
		trainStationRef = worldCreater.getTrainStation();
		nonOpenMineRef = worldCreater.getNonOpenMine();
		nonOpenPierRef = worldCreater.getNonOpenPier();
		tomTrayRef = worldCreater.getTomTray();
		adTicket = worldCreater.getAdTicket();
	}

	/**
	 * 重設建物
	 *
	 * @param worldCreater
	 */
	public void resetObjects(WorldCreater worldCreater) {
		// Mastery levels keyed by world object model id, read once here and used below to restore
		// each machine's appearance level.
		Map<String, MasteryData> masteryDataMap = game.getGameSystemDataHolder().getWorldInforHolder()
				.getMasteryData();
		for (WorldObject obj : ObjectBuffer) {
			// 如果是建物 重設位置
			if (obj instanceof Building || obj instanceof ObstacleThing) {
				// Buildings and obstacles take back their grid cells at the pivot row and column
				// stored on the object, and their drawn position is then recomputed.
				game.getObjectSetupHelper().setSpace(obj, obj.getBaseSize(), obj.getPrivotRowAndColumn()[0],
						obj.getPrivotRowAndColumn()[1]);
				obj.resetGraphicLocation();
			}
			// 重新註冊作物與建物
			if (obj instanceof FarmSlot) {
				// Farm slots, machines, ranches and pet houses are matched with instanceof, but
				// BeehiveTree and Nectar need an exact class match. Because this is an else-if
				// chain, each object is registered under the first kind it matches and no other.
				game.getGameSystemDataHolder().getPlayerInformationHolder().addFarmSlot((FarmSlot) obj);
			} else if (obj.getClass() == BeehiveTree.class) {
				game.getGameSystemDataHolder().getPlayerInformationHolder().addBeehiveTree((BeehiveTree) obj);
				((BeehiveTree) obj).resetSpine();
			} else if (obj instanceof Machine) {
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine) obj);
				// A machine whose model id has no mastery entry keeps its current appearance
				// level.
				MasteryData temp = masteryDataMap.get(((Machine) obj).get_world_object_model_id());
				if (temp != null) {
					((Machine) obj).setAppearanceLevel(temp.getLevel());
				}
			} else if (obj instanceof Ranch) {
				game.getGameSystemDataHolder().getPlayerInformationHolder().addRanch((Ranch) obj);
			} else if (obj instanceof PetHouse) {
				game.getGameSystemDataHolder().getPlayerInformationHolder().addPetHouse((PetHouse) obj);
			} else if (obj.getClass() == Nectar.class) {
				game.getGameSystemDataHolder().getPlayerInformationHolder().addNectar((Nectar) obj);
			}
			// Every buffered object is added back, whether or not it matched a registration
			// branch.
			worldCreater.getWorld().addObject(obj, false);
		}

		// 重新結束卡車任務
		trunkRef.setFinishTask();
		worldCreater.setTrunk(trunkRef);
		worldCreater.setMissionBoard(missionBoardRef);
		worldCreater.setWricker(wrickerRef);
		worldCreater.setRoadSideShop(roadSideShopRef);
		worldCreater.setNewspaperBox(newspaperBoxRef);
		worldCreater.setGiftCardStand(giftCardStandRef);
		worldCreater.setAchievementCenter(achievementCenterRef);
		worldCreater.setTrainStation(trainStationRef);
		worldCreater.setNonOpenMine(nonOpenMineRef);
		worldCreater.setNonOpenPier(nonOpenPierRef);
		worldCreater.setTomTray(tomTrayRef);
		worldCreater.setAdTicket(adTicket);
	}

	public void clearBuffer() {
		// After this call, bufferWorld must run again before resetObjects, because resetObjects
		// dereferences trunkRef.
		ObjectBuffer.clear();
		productItemBuffer.clear();
		trunkRef = null;
		missionBoardRef = null;
		wrickerRef = null;
		roadSideShopRef = null;
		newspaperBoxRef = null;
		giftCardStandRef = null;
		achievementCenterRef = null;
		trainStationRef = null;
		nonOpenMineRef = null;
		nonOpenPierRef = null;
		tomTrayRef = null;
		adTicket = null;
	}
}
