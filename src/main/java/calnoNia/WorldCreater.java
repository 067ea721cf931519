/*
 * Assembles the isometric farm world: it lays out the tile grid, paints fixed ground art (roads,
 * rails, cliffs, fish ponds, boundary grass), places fixed buildings and props, and adds them to
 * the World held by this creator. createWorld must run first because it builds both the World and
 * the tile metrics that every later placement reads. setupInitialOwnWorld performs the first full
 * build of the player's own world, setupFriendWorld rebuilds objects for a friend's world, and
 * setupOwnWorld restores the own world through WorldObjectBufferTool after bufferWorld has saved
 * it. Background obstacles, clouds, water, boundary and pond sprites are built once into lists on
 * this instance and re-added on later builds. Level-1 repair progress for barns, silos and the
 * achievement center is saved to and loaded from a JSON string in shared preferences.
 */
package calnoNia;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Obstacle.ObstacleThing;
import calnoNia.building.AchievementCenter;
import calnoNia.building.AdTicket;
import calnoNia.building.Building;
import calnoNia.building.GiftCardStand;
import calnoNia.building.Mine;
import calnoNia.building.MissionBoard;
import calnoNia.building.NewspaperBox;
import calnoNia.building.Pier;
import calnoNia.building.RoadSideShop;
import calnoNia.building.StorageBarn;
import calnoNia.building.StorageSilo;
import calnoNia.building.StorageThing;
import calnoNia.building.TomTray;
import calnoNia.building.TrainBoard;
import calnoNia.building.TrainStation;
import calnoNia.character.Cloud;
import calnoNia.character.Fog;
import calnoNia.character.Water;
import calnoNia.character.npc.Wricker;
import calnoNia.character.vehicle.Trunk;

import java.util.LinkedList;

import service.GraphicManager;

import tool.GeneralTool;
import tool.MapVersionControl;
import tool.ObjectSetupHelper;
import tool.WorldObjectBufferTool;

import uiObject.item.ArrowItem;

/**
 * Keeps references to the fixed world objects it creates so other code can reach them through the
 * getters and setters, and holds the tile metrics used to turn a row and column into a pixel
 * position.
 */
public class WorldCreater {

	private World world;
	private Wricker wricker;
	private MissionBoard missionBoard;
	private RoadSideShop roadSideShop;
	private NewspaperBox newspaperBox;
	private ArrowItem arrowItem;
	private Trunk trunk;
	private TomTray tomTray;
	/**
	 * Tile size in pixels, set in createWorldBase: 192 wide and 96 high, giving the half sizes 96
	 * and 48 used by every grid-to-pixel conversion here.
	 */
	private int tileWidth;
	private int tileHeight;
	/**
	 * Pixel x of tile (0, 0), computed as (rows - 1) * 96; the lowest point's y is 0.
	 */
	private int worlLowerPointX;
	private int worldLowerPointY;
	private int halfTileWidth;
	private int halfTileHeight;
	/**
	 * The same array the World returns from getWorldBase, so tile changes made here (skins,
	 * emptiness, walkability) land directly in the World.
	 */
	private Tile[][] worldBase;
	private LordaTec game;
	private TrainBoard trainBoard;
	/**
	 * Own and friend train state are tracked separately; setupWorldObject_late hides the train
	 * board when the matching station exists or is being built.
	 */
	private TrainStation trainStation = null;
	private TrainStation friendTrainStation = null;
	private boolean isTrainConstructing = false;
	private boolean isFriendTrainConstructing = false;
	private Mine nonOpenMine;
	private Pier nonOpenPier;
	private GiftCardStand giftCardStand;

	private AchievementCenter achievementCenter;
	private AdTicket adTicket;

	/**
	 * Cached background obstacles, filled by prepareBackgroundObject on the initial own-world
	 * build and re-added to the World on every later build by addBackgroundObject.
	 */
	private LinkedList<WorldObject> backgroundObjects;
	/**
	 * Boundary and pond sprites are built only while their list is empty, so the map version
	 * passed on the first build decides their layout for the life of this instance.
	 */
	private LinkedList<Sprite> boundaryGraphic;
	private LinkedList<Sprite> pondGraphics;

	/**
	 * Cloud and water objects are likewise created once and then re-added to whichever World is
	 * current.
	 */
	private Array<Cloud> clouds;
	private Array<Water> waters;
	private Array<Fog> fogs;

	/**
	 * Saves and restores the own world's objects across friend visits; bufferWorld, clearBuffer
	 * and resetObjects go through it.
	 */
	private WorldObjectBufferTool worldObjectBufferTool;

	/**
	 * Creates only the empty caches and the buffer tool; the World does not exist until
	 * createWorld is called.
	 */
	public WorldCreater(LordaTec game) {
		this.game = game;
		backgroundObjects = new LinkedList<WorldObject>();
		boundaryGraphic = new LinkedList<Sprite>();
		pondGraphics = new LinkedList<Sprite>();
		clouds = new Array<Cloud>();
		waters = new Array<Water>();
		fogs = new Array<Fog>();
		worldObjectBufferTool = new WorldObjectBufferTool(game);
	}

	public World getWorld() {
		return this.world;
	}

	/**
	 * Must be called before any setup method: it replaces the World and, through createWorldBase,
	 * sets the tile metrics and fills the tile grid that every placement below reads.
	 */
	public void createWorld() {
		world = new World(game);
		createWorldBase();
	}

	/**
	 * First build of the player's own world. Ground art goes in before objects so
	 * setupBaseLayerObject can mark road, cliff and rail tiles occupied before anything is placed;
	 * blockAreas runs after all objects are added, and the merge sort runs last so draw order
	 * reflects every object.
	 */
	public void setupInitialOwnWorld() {
		// Fills the obstacle cache now; addBackgroundObject further down adds these objects to the
		// World.
		prepareBackgroundObject(MapVersionControl.mapVersion);
		// Drops background sprites from any earlier build so roads, cliffs and ponds are not
		// stacked twice.
		world.clearBackgroundGraphic();
		addRoad(MapVersionControl.mapVersion);
		addCliff(MapVersionControl.mapVersion);
		addRail(MapVersionControl.mapVersion);
		addFishPond(MapVersionControl.mapVersion);
		addBoundaryGrass(MapVersionControl.mapVersion);
		// Creates the NPC, arrow, vehicle and fixed buildings; the message handler calls below run
		// after it, so these objects are already in the World when they run.
		setupWorldObject(true);
		game.getMessageHandler().createPlayerData();
		game.getMessageHandler().createWorldObject(world);
		game.getMessageHandler().createMissionData(game.getGameSystemDataHolder().getWorldInforHolder().getStaticData());
		game.getMessageHandler().createRequestData(game.getGameSystemDataHolder().getWorldInforHolder().getStaticData());
		// setup expansion data
		if (game.getExpansionManager().getExpansionRegionObject() != null) {
			// Added only when the expansion manager has a region object; a null result leaves the
			// World unchanged.
			world.addObject(game.getExpansionManager().getExpansionRegionObject(),
					false);
		}
		// The vehicle added by setupWorldObject is taken out again below level 4 and made to
		// appear otherwise; a level 3 player sees no vehicle, a level 4 player does.
		if (game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() < 4) {
			world.removeObject(trunk, false);
		} else {
			trunk.setIsAppear(true);
		}
		// Runs after setupWorldObject because it switches the newspaper on the newspaperBox that
		// setupWorldObject created.
		setupWorldObject_late(true);
		// Needs achievementCenter from setupWorldObject and the own building list, so it must
		// follow object creation.
		setBuldingLevel(true);
		addBackgroundObject();
		// Marks border zones as occupied after every object is in, so only tiles still empty at
		// that point are changed.
		blockAreas();
		game.getExpansionManager().resetUnlockArea();
		game.getTreasureHelper().tryToCreateTreasure(false);
		// Finish world building , merge sort to draw image following right order.
		world.mergeSortWorld();
		// Check if player should be given any repaired building data
		setRepairBuildingData();
	}

	/**
	 * Rebuilds fixed objects for a friend's world, using the friend's level for the achievement
	 * center and disabling touch on all world objects except a friend train station.
	 */
	public void setupFriendWorld() {
		// Cleared first so that a station or construction flag left from a previous friend visit
		// cannot hide the train board in setupWorldObject_late or be made touchable below.
		friendTrainStation = null;
		isFriendTrainConstructing = false;
		setupWorldObject(false);
		game.getMessageHandler().createWorldObject(world);
		setupWorldObject_late(false);
		setBuldingLevel(false);
		// Disables touch on every object; the friend train station is re-enabled afterwards, so
		// this call must stay before that one.
		world.setWorldObjectCanTouch(false);
		addBackgroundObject();
		blockAreas();
		game.getExpansionManager().resetUnlockArea();
		game.getGameManager().getButterflyManager().fakeAddFriendWorldBF(world);
		// Passes true only when the friend id equals the fixed default-NPC id, the same check that
		// decides whether the NPC appears in setupWorldObject.
		game.getTreasureHelper().tryToCreateTreasure(game.getGameSystemDataHolder()
				.getPlayerInformationHolder().getFriendId()
				.equals("default-npc-peter"));
		// Still null unless it was set during this build, since it was cleared at the start of the
		// method.
		if (friendTrainStation != null) {
			friendTrainStation.setCanTouch(true);
		}
		world.mergeSortWorld();
	}

	/**
	 * Returns from a friend world to the own world: objects come back through the buffer tool
	 * instead of being created again, touch is re-enabled and building levels are reapplied before
	 * the merge sort.
	 */
	public void setupOwnWorld() {
		resetObjects();
		world.setWorldObjectCanTouch(true);
		setBuldingLevel(true);
		world.mergeSortWorld();
		GeneralTool.println("World size : "+world.getWorldObjectList().size());
	}

	/**
	 * Saves the current own world's objects; call it before switching to a friend world so
	 * setupOwnWorld can restore them.
	 */
	public void bufferWorld() {
		worldObjectBufferTool.bufferWorld(this);
	}

	public void clearBuffer() {
		worldObjectBufferTool.clearBuffer();
	}

	/**
	 * Restores buffered objects, then repeats the parts of a full build that the buffer does not
	 * cover: the NPC's message box on the top UI layer, a new hidden tutorial arrow, background
	 * obstacles, blocked zones and the unlock area.
	 */
	private void resetObjects() {
		game.getMusciManager().playFarmWorldMusic();
		game.getMusciManager().playBirdSound();
		worldObjectBufferTool.resetObjects(this);
		world.addWorldTopUiObjectList(wricker.getMessageBox());
		// add arrow item
		arrowItem = new ArrowItem(game,0,0);
		// The arrow is scaled by 1.25 with truncation to int; a 100 by 80 sprite becomes 125 by
		// 100.
		arrowItem.setupGraphic(game.getGraphicManager()
				.getAltas(71)
				.createSprite("tutorial-arrow"));
		arrowItem.setSize(
				(int) (arrowItem.getWidth() * 1.25f),
				(int) (arrowItem.getHeight() * 1.25f));
		arrowItem.setIsVisible(false);
		world.addWorldTopUiObjectList(arrowItem);

		addBackgroundObject();
		blockAreas();
		game.getExpansionManager().resetUnlockArea();
	}

	/**
	 * Places the fixed non-user objects. Buildings are given as row and column plus the map
	 * version's row and column adjustments; the vehicle uses pixel adjustments instead, and the ad
	 * ticket and pier use fixed cells with no adjustment. Each cast assumes setupDeadTypeObject
	 * returns the matching class for the given type id; a mismatch throws ClassCastException.
	 */
	private void setupWorldObject(boolean isOwnWorld) {
		game.getMusciManager().playFarmWorldMusic();
		game.getMusciManager().playBirdSound();
		// Grab map version and add x , y coordinate adjustment
		MapVersionControl mapVersionControl = game.getMapVersionControl();
		// X and y shift pixel positions (used for the vehicle); r and c shift tile rows and
		// columns (used for buildings).
		int adjustX = mapVersionControl.getNonUserWorldObjectAdjustX();
		int adjustY = mapVersionControl.getNonUserWorldObjectAdjustY();
		int adjustR = mapVersionControl.getNonUserWorldObjectAdjustR();
		int adjustC = mapVersionControl.getNonUserWorldObjectAdjustC();
		
		// The NPC is created once and reused. In a friend world it is added only when it already
		// exists and the friend id is the default-NPC id, so it appears in no other friend's
		// world.
		if (isOwnWorld) {
			if (wricker == null) {
				wricker = new Wricker(game,0,0);
			}
			world.addObject(wricker, false);
			world.addWorldTopUiObjectList(wricker.getMessageBox());
		} else if (wricker != null
				&& game.getGameSystemDataHolder()
						.getPlayerInformationHolder().getFriendId()
						.equals("default-npc-peter")) {
			world.addObject(wricker, false);
			world.addWorldTopUiObjectList(wricker.getMessageBox());
		}
		// add arrow item
		arrowItem = new ArrowItem(game,0,0);
		arrowItem.setupGraphic(game.getGraphicManager()
				.getAltas(71)
				.createSprite("tutorial-arrow"));
		arrowItem.setSize(
				(int) (arrowItem.getWidth() * 1.25f),
				(int) (arrowItem.getHeight() * 1.25f));
		arrowItem.setIsVisible(false);
		world.addWorldTopUiObjectList(arrowItem);

		ObjectSetupHelper objectSetupHelper = game.getObjectSetupHelper();
		// Pixel coordinates shifted by adjustX and adjustY; with zero adjustment the vehicle sits
		// at (5628, 3342).
		trunk = new Trunk(game,adjustX + 5628,
				adjustY + 3342);
		world.addObject(trunk, false);
		
		// add mission board
		missionBoard = (MissionBoard) (objectSetupHelper
				.setupDeadTypeObject(52,
						adjustR + 42, adjustC + 33, false, true, true));
		world.addObject(missionBoard, false);
		// add road side shop
		roadSideShop = (RoadSideShop) (objectSetupHelper
				.setupDeadTypeObject(58,
						adjustR + 44, adjustC + 18, false, true, true));
		world.addObject(roadSideShop, false);
		// add newspaper box
		newspaperBox = (NewspaperBox) (objectSetupHelper
				.setupDeadTypeObject(59,
						adjustR + 38, adjustC + 19, false, true, true));
		world.addObject(newspaperBox, false);
		// add achivement center
		achievementCenter = (AchievementCenter) (objectSetupHelper
				.setupDeadTypeObject(
						9, adjustR + 42,
						adjustC + 36, false, true, true));
		world.addObject(achievementCenter, false);
		// add mine
		nonOpenMine = (Mine)(objectSetupHelper
				.setupDeadTypeObject(62,
						adjustR + 40, adjustC + 54, false, false, true));
		world.addObject(nonOpenMine, false);
		// add tom tray
		tomTray = (TomTray) (objectSetupHelper
				.setupDeadTypeObject(63,
						adjustR + 32, adjustC + 18, false, true, true));
		world.addObject(tomTray, false);
		// add ad ticket
		adTicket = (AdTicket) (objectSetupHelper
				.setupDeadTypeObject(73,
						52,
						23, false, false, true));
		// Make it invisible and add to world
		adTicket.setIsVisibele(false);
		// Added hidden, so it stays invisible until setIsVisibele is called on it later.
		world.addObject(adTicket, false);
		// add non open pier
		nonOpenPier = (Pier) (game.getObjectSetupHelper()
				.setupDeadTypeObject(64,
						58,
						15, false, false, true));
		// Like the ad ticket, the pier is not shifted by adjustR or adjustC, unlike the buildings
		// above.
		world.addObject(nonOpenPier, false);
		// add cloud
		addCloud(MapVersionControl.mapVersion);
		// add water
		addWater(MapVersionControl.mapVersion);
	}

	/**
	 * Places objects whose presence or state depends on train state or player level. The level
	 * read here is the player's own level, on a friend build as well.
	 */
	private void setupWorldObject_late(boolean isOwnWorld) {
		// Grab map version and add adjustment to r , c to move objects on map
		// B if necessary
		MapVersionControl mapVersionControl = game.getMapVersionControl();
		int adjustR = mapVersionControl.getNonUserWorldObjectAdjustR();
		int adjustC = mapVersionControl.getNonUserWorldObjectAdjustC();
		int level = game.getGameSystemDataHolder()
				.getPlayerInformationHolder().getLevel();

		// add train board
		trainBoard = (TrainBoard) (game.getObjectSetupHelper()
				.setupDeadTypeObject(60,
						adjustR + 64, adjustC + 38, false, false, true));
		world.addObject(trainBoard, false);
		// Own and friend flags are checked separately: in a friend world the own trainStation has
		// no effect, and only friendTrainStation or isFriendTrainConstructing hides the board.
		if (isOwnWorld && (trainStation != null || isTrainConstructing)) {
			trainBoard.setIsVisible(false);
		} else if (!isOwnWorld
				&& (friendTrainStation != null || isFriendTrainConstructing)) {
			trainBoard.setIsVisible(false);
		}
		// setup level object in own world
		if (isOwnWorld) {
			// add gift card stand
			giftCardStand = (GiftCardStand) (game.getObjectSetupHelper()
					.setupDeadTypeObject(65,
						adjustR + 36, adjustC + 19, false, false, true));
			world.addObject(giftCardStand, false);
			// Shown from level 15; below that, its visibility is left as setupDeadTypeObject set
			// it.
			if (level >= 15) {
				giftCardStand.setIsVisible(true);
			}
		}
		// check player level to see if newspaper should be on
		if (level >= 7) {
			// On from level 7 and switched off explicitly below it, so level 7 shows the newspaper
			// and level 6 does not.
			newspaperBox.setNewspaperOnOff(true);
		} else {
			newspaperBox.setNewspaperOnOff(false);
		}
	}

	/**
	 * Sets building appearance by level. In the own world, a level-1 building that already holds
	 * repair data gets that data set again instead of a level update; otherwise the level or
	 * storage capacity decides. In a friend world only the achievement center is updated, from the
	 * friend's level.
	 */
	private void setBuldingLevel(boolean isOwnWorld) {
		if (isOwnWorld) {
			int userLevel = game.getGameSystemDataHolder()
					.getPlayerInformationHolder().getLevel();
			// own achivement center
			if (userLevel == 1
					&& achievementCenter.getRepairData() != null) {
				achievementCenter
						.setRepairData(achievementCenter.getRepairData());
			} else {
				achievementCenter.updateBuildingLevel(userLevel, false);
			}
			LinkedList<Building> buildings = game.getGameSystemDataHolder()
					.getPlayerInformationHolder().getOwnBuildingList();
			for (Building building : buildings) {
				// Exact class comparison, so subclasses of StorageBarn or StorageSilo are not
				// matched.
				if (building.getClass() == StorageBarn.class) {
					StorageThing barn = (StorageThing) building;
					if (userLevel == 1
							&& barn.getRepairData() != null) {
						barn.setRepairData(barn.getRepairData());
					} else {
						// Barn capacity comes from getStoragesCapacity(1), silo capacity from
						// getStoragesCapacity(0).
						barn.updateBuildingLevel(game.getGameSystemDataHolder()
								.getPlayerInformationHolder()
								.getStoragesCapacity(1));
					}
				} else if (building.getClass() == StorageSilo.class) {
					StorageThing silo = (StorageThing) building;
					if (userLevel == 1
							&& silo.getRepairData() != null) {
						silo.setRepairData(silo.getRepairData());
					} else {
						silo.updateBuildingLevel(game.getGameSystemDataHolder()
								.getPlayerInformationHolder()
								.getStoragesCapacity(0));
					}
				}
			}
		} else {
			// friend achivement center
			achievementCenter.updateBuildingLevel(game
					.getGameSystemDataHolder().getPlayerInformationHolder()
					.getFriendLevel(), false);
		}
	}

	// Give level 1 players saved or empty repair data for barn, silo and home
	private void setRepairBuildingData() {
		// Only level-1 players are touched. The stored JSON is parsed into
		// RepairBuildingDataHolder; an empty or unparsable value leaves the holder null, and every
		// matching building then gets an all-zero array, 6 entries for barn and home and 4 for
		// silo.
		if (game.getGameSystemDataHolder().getPlayerInformationHolder()
				.getLevel() == 1) {
			Gson gson = game.getGson();
			// Reads the same key that saveWorldObjectData writes.
			String data = game.getSharedPreference()
					.getSharePreferencesStringValue(
							"repair-building-data");
			RepairBuildingDataHolder dataHolder = null;
			if (!data.equals("")) {
				try {
					dataHolder = gson.fromJson(data,
							RepairBuildingDataHolder.class);
				} catch (Exception e) {
					// A parse failure is logged and handled like no saved data, so the buildings
					// fall back to zeroed arrays.
					dataHolder = null;
					GeneralTool.println("Gson repair data error : " + e);
				}
			}
			LinkedList<Building> buildings = game.getGameSystemDataHolder()
					.getPlayerInformationHolder().getOwnBuildingList();
			for (Building building : buildings) {
				if (building.getClass() == StorageBarn.class) {
					// set barn repair data
					if (dataHolder != null) {
						// A saved array that is null or not of length 6 skips only this building,
						// keeping whatever repair data it already has; the loop goes on with the
						// next building.
						if (dataHolder.barnData == null
								|| dataHolder.barnData.length != 6) {
							continue;
						}
						((StorageBarn) building).setRepairData(dataHolder.barnData);
					} else {
						int[] repairDatas = new int[6];
						((StorageBarn) building).setRepairData(repairDatas);
					}
				} else if (building.getClass() == StorageSilo.class) {
					// set silo repair data
					if (dataHolder != null) {
						// Silo data must have exactly 4 entries; a saved 6-entry array, for
						// example, is ignored.
						if (dataHolder.siloData == null
								|| dataHolder.siloData.length != 4) {
							continue;
						}
						((StorageSilo) building).setRepairData(dataHolder.siloData);
					} else {
						int[] repairDatas = new int[4];
						((StorageSilo) building).setRepairData(repairDatas);
					}
				} else if (building.getClass() == AchievementCenter.class) {
					// set home repair data
					if (dataHolder != null) {
						if (dataHolder.homeData == null
								|| dataHolder.homeData.length != 6) {
							continue;
						}
						((AchievementCenter) building).setRepairData(dataHolder.homeData);
					} else {
						int[] repairDatas = new int[6];
						((AchievementCenter) building).setRepairData(repairDatas);
					}
				}
			}
		}
	}

	/**
	 * Marks each barn, silo and achievement center in the own building list as repaired, matching
	 * exact classes only.
	 */
	public void repairAllBuldings() {
		LinkedList<Building> buildings = game.getGameSystemDataHolder()
				.getPlayerInformationHolder().getOwnBuildingList();
		for (Building building : buildings) {
			if (building.getClass() == StorageBarn.class) {
				((StorageBarn) building).setIsRepaired(true);
			} else if (building.getClass() == StorageSilo.class) {
				((StorageSilo) building).setIsRepaired(true);
			} else if (building.getClass() == AchievementCenter.class) {
				((AchievementCenter) building).setIsRepaired(true);
			}
		}
	}

	/**
	 * Builds the isometric grid. Tile (i, j) sits at x = lowerX - 96i + 96j and y = 48i + 48j with
	 * lowerX = (rows - 1) * 96, so tile (rows - 1, 0) lands at x = 0 and tile (2, 3) at (lowerX +
	 * 96, 240).
	 */
	private void createWorldBase() {
		int row = GameSetting.worldRowNum;
		int column = GameSetting.worldColumnNum;

		tileHeight = 96;
		tileWidth = 192;

		worlLowerPointX = (int) (row * (tileWidth * 0.5f) - tileWidth * 0.5f);
		worldLowerPointY = 0;

		halfTileWidth = (int) (tileWidth * 0.5f);
		halfTileHeight = (int) (tileHeight * 0.5f);

		// create 2D World
		worldBase = world.getWorldBase();

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				// Each tile stores its pixel position together with its row and column.
				worldBase[i][j] = new Tile(worlLowerPointX - halfTileWidth * i
						+ halfTileWidth * j, worldLowerPointY + halfTileHeight
						* i + halfTileHeight * j, i, j);
			}
		}
		// add grass skin
		String data = game.getAssetManager().get(
				"assets/gameData/mapGrassSkin.txt", String.class);
		JsonParser jsonParser = game.getGsonParser();
		// The grass file holds, under grass_skin, one flat array of cell coordinates per weed
		// region name.
		JsonObject skinObject = jsonParser.parse(data).getAsJsonObject()
				.get("grass_skin").getAsJsonObject();

		TextureAtlas environmentAtlas = game.getGraphicManager().getAltas(3);

		// Each name is both a key in the JSON object and a region in the atlas; a name missing
		// from the JSON makes get return null and the next call throw.
		String[] regionNames = new String[] {
				"environment-weed-b",
				"environment-weed-d",
				"environment-weed-f",
				"environment-weed-h",
				"environment-weed-e",
				"environment-weed-a",
				"environment-weed-c",
				"environment-weed-g" };

		for (int i = 0, n = regionNames.length; i < n; i++) {
			JsonArray array = skinObject.get(regionNames[i]).getAsJsonArray();
			// Coordinates are read in pairs, [r0, c0, r1, c1, ...], so an array of odd length
			// throws when j + 1 runs past the end.
			for (int j = 0, k = array.size(); j < k; j += 2) {
				int r = array.get(j).getAsInt();
				int c = array.get(j + 1).getAsInt();
				TextureRegion graphic = environmentAtlas
						.findRegion(regionNames[i]);
				// Skin layer 1; addFishPond later writes water on the same layer, replacing grass
				// on those tiles.
				worldBase[r][c].setSkin(1, graphic);
			}
		}
	}

	/**
	 * Re-adds each cached obstacle: setSpace re-marks its footprint on the current grid from its
	 * base size and pivot, then it joins the World. The bounding edge is reset once after all are
	 * placed.
	 */
	private void addBackgroundObject() {
		for (WorldObject worldObject : backgroundObjects) {
			game.getObjectSetupHelper().setSpace(worldObject,
					worldObject.getBaseSize(),
					worldObject.getPrivotRowAndColumn()[0],
					worldObject.getPrivotRowAndColumn()[1]);
			world.addObject(worldObject, false);
		}
		game.getExpansionManager().resetBoundingEdge();
	}

	/**
	 * Reads obstacle rows where index 0 is the object type, 2 the row and 3 the column; index 1 is
	 * not read here. Rows that produce null are skipped.
	 */
	private void prepareBackgroundObject(int mapVersion) {
		// Cleared so a repeated call does not duplicate obstacles.
		backgroundObjects.clear();
		int[][] obstacles = GameSetting.backgoundObstacles;
		// Retrieve the adjustments in r and c for map version B
		MapVersionControl mapVersionControl = game.getMapVersionControl();
		int adjustR = mapVersionControl.getNonUserWorldObjectAdjustR();
		int adjustC = mapVersionControl.getNonUserWorldObjectAdjustC();
		for (int i = 0; i < obstacles.length; i++) {
			WorldObject worldObject = game.getObjectSetupHelper()
					.setupDeadTypeObject(obstacles[i][0],
							obstacles[i][2] + adjustR,
							obstacles[i][3] + adjustC, false, true, true);
			// Each result is cast to ObstacleThing and made non-removable, with an empty world id
			// and its list index as object id.
			if (worldObject != null) {
				((ObstacleThing) worldObject).setRemoveable(false);
				worldObject.set_world_id("");
				worldObject.set_world_object_id("" + i);
				backgroundObjects.add(worldObject);
			}
		}
		// Version 2 adds a second list placed without row or column adjustment; its ids restart at
		// "0", so they repeat ids from the first list.
		if (mapVersion == 2) {
			obstacles = GameSetting.addiBackgroundObstacles;
			for (int i = 0; i < obstacles.length; i++) {
				WorldObject worldObject = game.getObjectSetupHelper()
						.setupDeadTypeObject(obstacles[i][0],
								obstacles[i][2],
								obstacles[i][3], false, true, true);
				if (worldObject != null) {
					((ObstacleThing) worldObject).setRemoveable(false);
					worldObject.set_world_id("");
					worldObject.set_world_object_id("" + i);
					backgroundObjects.add(worldObject);
				}
			}
		}
	}

	/**
	 * Builds four clouds on first use, each moving from its start point toward a target over 240
	 * time units, then adds all cached clouds to the current World. The map version argument is
	 * not read.
	 */
	private void addCloud(int mapVerion) {

		if (clouds.size <= 0) {
			Cloud cloud;
			cloud = new Cloud(game, 3273, 5036, 1300, 900);
			cloud.setTargetPosition(9081, 1266);
			clouds.add(cloud);

			cloud = new Cloud(game, 2273, 4036, 1600, 1100);
			cloud.setTargetPosition(8081, 666);
			clouds.add(cloud);

			cloud = new Cloud(game, 3000, 3480, 1300, 900);
			cloud.setTargetPosition(9000, 880);
			clouds.add(cloud);

			cloud = new Cloud(game, 5411, 6100, 1300, 900);
			cloud.setTargetPosition(13336, 1977);
			clouds.add(cloud);

			int duration = 240;
			for (int i = 0, n = clouds.size; i < n; i++) {
				clouds.get(i).setDuration(duration);
				// A random start time in [0, 240) puts the clouds out of step so they do not all
				// cross together.
				clouds.get(i).setTime((float) (Math.random() * duration));
			}
		}

		for (int i = 0, n = clouds.size; i < n; i++) {
			world.addObject(clouds.get(i), false);
		}
	}

	@SuppressWarnings("unused")
	private void addFog() {
		if (fogs.size <= 0) {
			int nX = 0;
			int fX = 5760;
			int nY = 4080;
			int fY = 6960;

			int diffX = fX - nX;
			int diffY = fY - nY;

			float duration = 420;

			Sprite sprite;
			Fog fog;

			for (int i = 0; i < 55; i++) {
				int x = (int) ((i / 20.0f) * diffX + nX);
				int y = (int) ((i / 20.0f) * diffY + nY);

				if (Math.random() > 0.85f) {
					sprite = game.getGraphicManager()
							.getAltas(2)
							.createSprite("fog_shadow");
					sprite.setColor(1.0f, 1.0f, 1.0f, 0.2f);
				} else {
					sprite = game.getGraphicManager()
							.getAltas(2)
							.createSprite("fog_image");
				}

				sprite.setSize(972, 588);
				fog = new Fog(game, sprite);

				fog.setInitialPosition(x, y);
				fog.setTargetPosition(x + 8160, y - 4080);
				fog.setTime((int) (Math.random() * duration));
				fog.setDuration(duration);

				fogs.add(fog);
			}

		}

		for (int i = 0, n = fogs.size; i < n; i++) {
			world.addObject(fogs.get(i), false);
		}

	}

	/**
	 * Only map version 1 gets water objects; other versions add none.
	 */
	private void addWater(int mapVersion) {
		if (mapVersion == 1) {
			if (waters.size <= 0) {
				int angleFactor = 2;
				Water water;
				// Three diagonal rows of 10, each step +400 x and -200 y; the first row runs from
				// (1920, 2920) to (5520, 1120).
				for (int i = 0; i < 10; i++) {
					water = new Water(game,
							(i * 200 * angleFactor) + 1920,
							2920 - i * 200);
					waters.add(water);
				}

				for (int i = 0; i < 10; i++) {
					water = new Water(game,
							(i * 200 * angleFactor) + 1820,
							2620 - i * 200);
					waters.add(water);
				}

				for (int i = 0; i < 10; i++) {
					water = new Water(game,
							(i * 200 * angleFactor) + 2220,
							2620 - i * 200);
					waters.add(water);
				}
			}

			for (int i = 0, n = waters.size; i < n; i++) {
				world.addObject(waters.get(i), false);
			}
		}
	}

	/**
	 * Lays road sprites through setupBaseLayerObject. Each piece is 3 rows by 3 columns, so
	 * consecutive pieces step 3 cells along one axis; version 1 and other versions use different
	 * cells.
	 */
	private void addRoad(int mapVersion) {
		if (mapVersion == 1) {
			TextureAtlas textureAtlas = game.getGraphicManager().getAltas(19);
			// Along a fixed row the column steps by 3, from 18 to 30, with an end piece at 33.
			setupBaseLayerObject(41, 18, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 21, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 24, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 27, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 30, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 33, -3, 0, "road-NE-end", textureAtlas, 3,
					3, false, false, 2.0f);

			// The junction at (41, 15) joins the fixed-row run with a fixed-column run that steps
			// the row by 3 in both directions.
			setupBaseLayerObject(41, 15, 0, 0, "road-conjunction", textureAtlas,
					3, 3, false, false, 2.0f);
			setupBaseLayerObject(44, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(47, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(50, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(53, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(56, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(59, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(62, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);

			setupBaseLayerObject(38, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(35, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(32, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(29, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(26, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(23, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(20, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(17, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(14, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(11, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(8, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(5, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(2, 15, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
		} else {
			// Setup roads for map version B
			TextureAtlas textureAtlas = game
					.getGraphicManager()
					.getAltas(19);
			setupBaseLayerObject(56, 23, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(56, 26, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(56, 29, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(56, 32, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(56, 35, 2, -6, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(56, 38, -3, 0, "road-NE-end", textureAtlas, 3,
					3, false, false, 2.0f);

			setupBaseLayerObject(56, 20, 0, 0, "road-conjunction", textureAtlas,
					3, 3, false, false, 2.0f);
			setupBaseLayerObject(59, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(62, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(65, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(68, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(71, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(74, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(77, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);

			setupBaseLayerObject(53, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(50, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(47, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(44, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(38, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(35, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(32, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(29, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(26, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(23, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(20, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(17, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(14, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(11, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(8, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(5, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(2, 20, 0, 0, "road-SE-loop", textureAtlas, 3,
					3, false, false, 2.0f);

			setupBaseLayerObject(41, 20, 15, 6, "road-conjunction-sw",
					textureAtlas, 3, 3, false, false,
					2.0f);
			setupBaseLayerObject(41, 17, 20, 2, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 14, 20, 2, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 11, 20, 2, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 8, 20, 2, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 5, 20, 2, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, 2, 20, 2, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			// Column -1 covers columns -1 to 1, so only columns 0 and 1 get marked; from column -4
			// down the sprites are drawn but no tile is marked.
			setupBaseLayerObject(41, -1, 20, 2, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, -4, 20, 2, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, -7, 20, 2, "road-NE-loop", textureAtlas, 3,
					3, false, false, 2.0f);
			setupBaseLayerObject(41, -10, 20, 2, "road-NE-loop", textureAtlas,
					3, 3, false, false,
					2.0f);
			setupBaseLayerObject(41, -13, 20, 2, "road-NE-loop", textureAtlas,
					3, 3, false, false,
					2.0f);
		}
	}

	/**
	 * Rail pieces are 3 by 3 at scale 2.15, stepping 3 columns along row 61 on version 1 and row
	 * 76 otherwise.
	 */
	private void addRail(int mapVersion) {
		if (mapVersion == 1) {
			TextureAtlas textureAtlas = game.getGraphicManager().getAltas(19);

			String graphicName = "track";
			setupBaseLayerObject(61, 16, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 19, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 22, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 25, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 28, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 31, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 34, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 37, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 40, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 43, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 46, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 49, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 52, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(61, 55, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
		} else {
			// Add tracks for Map B
			TextureAtlas textureAtlas = game
					.getGraphicManager()
					.getAltas(19);

			String graphicName = "track";
			setupBaseLayerObject(76, 60, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 57, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 54, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 51, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 48, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 45, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 42, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 39, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 36, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 33, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 30, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 27, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 24, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 21, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
			setupBaseLayerObject(76, 18, -2, 7, graphicName, textureAtlas, 3,
					3, false, false, 2.15f);
		}
	}

	/**
	 * Cliff pieces are 5 rows by 1 column, so rows step by 5 along a fixed column;
	 * setupBaseLayerObject lowers each by 48 * 4 = 192 pixels.
	 */
	private void addCliff(int mapVersion) {
		if (mapVersion == 1) {
			TextureAtlas textureAtlas = game.getGraphicManager().getAltas(19);

			String graphicName = "cliff";
			setupBaseLayerObject(60, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(55, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(50, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(45, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(40, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(35, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(30, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(25, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(20, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(15, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(10, 54, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(5, 54, -35, -19, graphicName, textureAtlas, 5, 1,
					false, false, 2.1f);
		} else {
			// Add cliffs for map B
			TextureAtlas textureAtlas = game
					.getGraphicManager()
					.getAltas(19);

			String graphicName = "cliff";
			setupBaseLayerObject(75, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(70, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(65, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(60, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(55, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(50, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(45, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(40, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(35, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(30, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(25, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(20, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(15, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);
			setupBaseLayerObject(10, 59, -35, -19, graphicName, textureAtlas, 5,
					1, false, false,
					2.1f);

			setupBaseLayerObject(5, 59, -35, -19, graphicName, textureAtlas, 5, 1,
					false, false, 2.1f);
		}
	}

	/**
	 * Loads boundary sprite data from a JSON asset chosen by map version, builds skewed sprites
	 * once, then adds the cached sprites as background graphics.
	 */
	private void addBoundaryGrass(int mapVersion) {
		if (boundaryGraphic.size() == 0) {
			// Vertical skew, in pixels, applied to two corners of each boundary sprite.
			float skewVertexY = 512.8f;
			String mapAFile = "assets/gameData/boundaryImageDataA.txt";
			String mapBFile = "assets/gameData/boundaryImageDataB.txt";
			String filename;
			int xOffset;
			if (mapVersion == 1) {
				filename = mapAFile;
				xOffset = 6720;
			} else {
				filename = mapBFile;
				xOffset = 8160;
			}

			JsonParser jsonParser = game.getGsonParser();
			AssetManager assetManager = game.getAssetManager();
			String data;
			// AssetManager.get throws when the file is not loaded; the fallback loads it
			// synchronously and reads it again.
			try {
				data = assetManager.get(filename, String.class);
			} catch (Exception e) {
				// assets not loaded
				assetManager.load(filename, String.class);
				// finishLoading blocks until every queued asset is loaded, not only this file.
				assetManager.finishLoading();
				data = assetManager.get(filename, String.class);
			}

			// Each image_obj entry gives imageName, x, y, width, height and flipX; a flipX of 1
			// selects the flipped skew.
			JsonObject obj = jsonParser.parse(data).getAsJsonObject();
			JsonArray jsonArray = obj.get("image_obj").getAsJsonArray();
			TextureAtlas textureAtlas = game.getGraphicManager().getAltas(1);
			for (JsonElement jsonElement : jsonArray) {
				JsonObject imageObj = jsonElement.getAsJsonObject();
				boolean flip;
				if (imageObj.get("flipX").getAsInt() == 1) {
					flip = true;
				} else {
					flip = false;
				}
				// Unflipped sprites are shifted down by the skew so their left edge still starts
				// at the given y after the bottom-left corner is raised.
				float yOffset = 0;
				if (!flip) {
					yOffset = -skewVertexY;
				}
				Sprite image = textureAtlas.createSprite(imageObj.get(
						"imageName").getAsString());
				image.setPosition(imageObj.get("x").getAsInt() + xOffset,
						imageObj.get("y").getAsInt() + yOffset);
				image.setSize(imageObj.get("width").getAsFloat(), imageObj.get(
						"height").getAsFloat());
				if (flip) {
					image.setSize(image.getWidth(), image.getHeight()
							+ skewVertexY);
					// libGDX Sprite vertices hold 5 floats per corner in the order bottom-left,
					// top-left, top-right, bottom-right, so 6 is top-left y and 16 bottom-right y.
					// With height h the sprite becomes h + 512.8 tall; the left edge then spans y
					// to y + h and the right edge y + 512.8 to y + 512.8 + h, rising to the right.
					float[] vertice = image.getVertices();
					vertice[6] -= skewVertexY;
					vertice[16] += skewVertexY;
				} else {
					image.setSize(image.getWidth(), image.getHeight()
							+ skewVertexY);
					// Indices 1 and 11 are bottom-left y and top-right y. Starting at y - 512.8,
					// the left edge spans y to y + h and the right edge y - 512.8 to y - 512.8 +
					// h, falling to the right.
					float[] vertice = image.getVertices();
					vertice[1] += skewVertexY;
					vertice[11] -= skewVertexY;
				}
				boundaryGraphic.add(image);
			}
			// Both files are unloaded after parsing; the sprites live on in boundaryGraphic, and
			// this method parses again only while that list is empty.
			if (assetManager.isLoaded(mapAFile)) assetManager.unload(mapAFile);
			if (assetManager.isLoaded(mapBFile)) assetManager.unload(mapBFile);
		}
		for (Sprite graphic : boundaryGraphic) {
			world.addBackgroundGraphic(graphic);
		}
	}

	/**
	 * Builds pond art once. Version 1 lays sea sprites along diagonals; other versions read sprite
	 * placements and tile water ranges from fishPondData.txt and add one large deep-sea sprite.
	 */
	private void addFishPond(int mapVersion) {
		if (pondGraphics.size() == 0) {
			if (mapVersion == 1) {
				TextureAtlas textureAtlas = game.getGraphicManager().getAltas(
						GraphicManager.GeneralTexture.FISH_POND_A);

				// Add sea color sprite
				Sprite boun;
				// Six 1700 by 850 patches stepping (800, -400), from (1580, 2280) to (5580, 280).
				for (int i = 0; i < 6; i++) {
					boun = textureAtlas.createSprite("sea_color");
					boun.setSize(1700, 850);
					boun.setPosition(1580 + i * 800, 2280 - i * 400);
					pondGraphics.add(boun);
				}

				// Add sea_a sprite
				for (int i = 0; i < 13; i++) {
					boun = textureAtlas.createSprite("sea_a");
					boun.setSize(boun.getWidth() * 1.5f, boun.getHeight() * 1.5f);
					// Scaled by 1.5 and stepped by 286 * 1.5 = 429 in x and -214.5 in y, so each
					// sprite continues the same diagonal as the previous one.
					boun.setPosition(1920 + i * 286 * 1.5f,
							3120 - i * 143 * 1.5f);
					pondGraphics.add(boun);
				}

				// Add sea_b sprite
				for (int i = 0; i < 5; i++) {
					// Scaled by 2 and stepped by (572, -286), starting at (2516, 1872).
					boun = textureAtlas.createSprite("sea_b");
					boun.setSize(boun.getWidth() * 2, boun.getHeight() * 2);
					boun.setPosition(2516 + i * 286 * 2.0f,
							1872 - i * 143 * 2.0f);
					pondGraphics.add(boun);
				}
			} else {
				// Map B contains different fish ponds with more water skin.
				TextureAtlas textureAtlas = game.getGraphicManager().getAltas(
						GraphicManager.GeneralTexture.FISH_POND_B);
				// Grab data accordingly
				JsonParser jsonParser = game.getGsonParser();
				// Read without a type argument and cast; the asset must already be loaded, as no
				// fallback load is done here.
				String dataStr = (String) game.getAssetManager().get(
						"assets/gameData/fishPondData.txt");
				JsonObject jsonObject = jsonParser.parse(dataStr)
						.getAsJsonObject();
				JsonObject versionOne = jsonObject.get("version1")
						.getAsJsonObject();
				// Go over all sprites in layer zero, add to the world.
				JsonArray jsonArray = versionOne.get("layer0").getAsJsonArray();
				// Calculate scale of the sprite
				float scale = 1 / versionOne.get("atlasScale").getAsFloat();
				// Each layer0 entry names a sprite and its x and y, offset by (1720, 1871); sizes
				// are divided by atlasScale, so a scale of 2.0 halves them.
				for (JsonElement jsonElement : jsonArray) {
					JsonObject dataObj = jsonElement.getAsJsonObject();
					Sprite graphic = textureAtlas.createSprite(dataObj.get(
							"name").getAsString());
					graphic.setSize(graphic.getWidth() * scale,
							graphic.getHeight() * scale);
					graphic.setPosition(
							dataObj.get("x").getAsFloat() + 1720,
							dataObj.get("y").getAsFloat() + 1871);
					pondGraphics.add(graphic);
				}
				textureAtlas = game.getGraphicManager().getAltas(
						GraphicManager.GeneralTexture.WATER_SKIN);
				// Tile water ranges are written straight into the grid and not cached, so they are
				// set only on the first build, while pondGraphics is empty.
				TextureRegion waterSkin = textureAtlas.findRegion("sea");
				Tile[][] worldBase = world.getWorldBase();
				for (JsonElement jsonElement : versionOne.get(
						"tileWaterSkin_bound").getAsJsonArray()) {
					// Each entry is [highRow, column, lowRow]; rows lowRow to highRow inclusive in
					// that column get the water skin on layer 1, so [40, 10, 37] covers rows 37 to
					// 40.
					JsonArray subArray = jsonElement.getAsJsonArray();
					int hR = subArray.get(0).getAsInt();
					int lR = subArray.get(2).getAsInt();
					int c = subArray.get(1).getAsInt();
					for (int i = lR; i <= hR; i++) {
						worldBase[i][c].setSkin(
								1,
								waterSkin);
					}
				}
				// Add water skin for deep sea
				Sprite waterBase = game.getGraphicManager()
						.getAltas(GraphicManager.GeneralTexture.WATER_SKIN)
						.createSprite("sea");
				// Seven times the region size, placed at (2450, 1895).
				waterBase.setSize(waterBase.getWidth() * 7,
						waterBase.getHeight() * 7);
				waterBase.setPosition(2450, 1895);
				pondGraphics.add(waterBase);
			}
		}
		// Runs on every call, so cached sprites are re-added to each new World.
		for (Sprite graphic : pondGraphics) {
			world.addBackgroundGraphic(graphic);
		}
	}

	/**
	 * Draws one ground sprite anchored at a pivot tile and marks the tiles under it as occupied
	 * and non-resettable. The footprint covers rows privotRow down to privotRow - rowNum + 1 and
	 * columns privotColumn to privotColumn + columnNum - 1; a 3 by 3 road at (41, 18) marks rows
	 * 39 to 41 and columns 18 to 20.
	 */
	private void setupBaseLayerObject(int privotRow, int privotColumn,
			int diffX, int diffY, String graphicName, TextureAtlas textureAtlas,
			int rowNum, int columnNum, boolean filpX, boolean flipY, float scale) {
		// Lowers the sprite by 48 pixels per extra row, 96 for a 3-row piece, because the
		// footprint extends toward smaller row indices, which sit lower on screen.
		int offsetY = (int) (48.0f * (rowNum - 1));
		Sprite graphic = textureAtlas.createSprite(graphicName);
		// Scale graphic to correct size in world
		graphic.setSize(graphic.getWidth() * scale, graphic.getHeight()
				* scale);
		// Same formula as the tile positions in createWorldBase plus diffX and diffY; for (41, 18)
		// with diff (2, -6) and 3 rows, x = lowerX - 3936 + 1728 + 2 and y = 1968 + 864 - 96 - 6 =
		// 2730.
		int x = worlLowerPointX - halfTileWidth * privotRow
				+ halfTileWidth * privotColumn + diffX;
		int y = worldLowerPointY + halfTileHeight * privotRow
				+ halfTileHeight * privotColumn - offsetY + diffY;
		graphic.setPosition(x, y);
		graphic.flip(filpX, flipY);
		world.addBackgroundGraphic(graphic);

		for (int i = privotRow; i > privotRow - rowNum; i--) {
			for (int j = privotColumn; j < privotColumn + columnNum; j++) {
				// Cells outside the grid are skipped, so a piece may be drawn partly off the grid
				// without throwing.
				if (i >= 0 && j >= 0 && i < GameSetting.worldRowNum
						&& j < GameSetting.worldColumnNum) {
					worldBase[i][j].setIsEmpty(false);
					worldBase[i][j].setCannotReset();
				}
			}
		}
	}

	/**
	 * Marks fixed border zones as not empty and, on version 2, limits walking. Each zone is
	 * {firstRow, lastRow, firstColumn, lastColumn}, all inclusive; {0, 25, 18, 19} covers 26 rows
	 * by 2 columns. Indices are not range-checked, so the grid must reach row 69 and column 59 on
	 * version 1 and row 84 and column 64 otherwise.
	 */
	private void blockAreas() {
		int[][] restrictZone;
		if (MapVersionControl.mapVersion == 1) {
			// Define blocked area for map version A
			restrictZone = new int[][] { { 0, 69, 0, 14 }, { 0, 25, 18, 19 },
					{ 0, 25, 53, 59 }, { 58, 69, 18, 59 },
					{ 26, 58, 18, 19 }, { 26, 58, 53, 59 },
					{ 0, 1, 18, 59 } };
		} else {
			// Define blocked area for map version B
			restrictZone = new int[][] {
					{ 73, 84, 0, 64 },
					{ 0, 84, 58, 64 },
					{ 0, 1, 0, 64 },
					{ 0, 84, 0, 24 } };
		}

		for (int k = 0; k < restrictZone.length; k++) {
			for (int i = restrictZone[k][0]; i <= restrictZone[k][1]; i++) {
				for (int j = restrictZone[k][2]; j <= restrictZone[k][3]; j++) {
					// Only empty tiles change; already occupied tiles are left as they are.
					if (worldBase[i][j].isEmpty()) {
						worldBase[i][j].setIsEmpty(false);
					}
				}
			}
		}

		// Add walkable path for map version B
		if(MapVersionControl.mapVersion == 2){
			// Columns 0 to 20 of rows 0 to 84 are made unwalkable, then rows 23 to 41, columns 3
			// to 20 are reopened; reversing the two loops would leave that strip blocked.
			for(int i=0; i<85;i++){
				for(int j =0; j < 21; j++){
					worldBase[i][j].setcanWalkOn(false);
				}
			}
			for(int i=23; i<42;i++){
				for(int j =3; j < 21; j++){
					worldBase[i][j].setcanWalkOn(true);
				}
			}
		}
	}

	/**
	 * setupWorldObject reuses a wricker set here instead of creating a new one.
	 */
	public void setWricker(Wricker wricker) {
		this.wricker = wricker;
	}

	public Wricker getWricker() {
		return this.wricker;
	}

	public ArrowItem getArrowItem() {
		return arrowItem;
	}

	public void setTrunk(Trunk trunk) {
		this.trunk = trunk;
	}

	public Trunk getTrunk() {
		return this.trunk;
	}

	public void setMissionBoard(MissionBoard missionBoard) {
		this.missionBoard = missionBoard;
	}

	public MissionBoard getMissionBoard() {
		return this.missionBoard;
	}

	public TrainBoard getTrainBoard() {
		return this.trainBoard;
	}

	public AchievementCenter getAchievementCenter() {
		return achievementCenter;
	}

	public void setAchievementCenter(AchievementCenter achievementCenter) {
		this.achievementCenter = achievementCenter;
	}

	public TomTray getTomTray() {
		return tomTray;
	}

	public void setTomTray(TomTray tomTray) {
		this.tomTray = tomTray;
	}

	public AdTicket getAdTicket() {
		return this.adTicket;
	}

	public void setAdTicket(AdTicket adTicket) {
		this.adTicket = adTicket;
	}

	public TrainStation getTrainStation() {
		return trainStation;
	}

	public void setTrainStation(TrainStation trainStation) {
		this.trainStation = trainStation;
	}

	public TrainStation getFriendTrainStation() {
		return friendTrainStation;
	}

	public void setFriendTrainStation(TrainStation trainStation) {
		this.friendTrainStation = trainStation;
	}

	public void setIsTrainConstructing(boolean bool) {
		this.isTrainConstructing = bool;
	}

	public boolean isTrainConstructing() {
		return this.isTrainConstructing;
	}

	public void setIsFriendTrainConstructing(boolean bool) {
		this.isFriendTrainConstructing = bool;
	}

	public Mine getNonOpenMine() {
		return nonOpenMine;
	}

	public void setNonOpenMine(Mine mine) {
		this.nonOpenMine = mine;
	}

	/**
	 * Removes the mine from the World and clears the reference, so a second call does nothing.
	 */
	public void removeNonOpenMine() {
		if (nonOpenMine != null) {
			world.removeObject(nonOpenMine, false);
			nonOpenMine = null;
		}
	}

	public Pier getNonOpenPier() {
		return nonOpenPier;
	}

	public void setNonOpenPier(Pier pier) {
		this.nonOpenPier = pier;
	}

	/**
	 * Besides leaving the World, the pier is removed from the own building list, which
	 * removeNonOpenMine does not do for the mine.
	 */
	public void removeNonOpenPier() {
		if (nonOpenPier != null) {
			world.removeObject(nonOpenPier, false);
			game.getGameSystemDataHolder().getPlayerInformationHolder()
					.getOwnBuildingList().remove(nonOpenPier);
			nonOpenPier = null;
		}
	}

	public RoadSideShop getRoadSideShop() {
		return this.roadSideShop;
	}

	public void setRoadSideShop(RoadSideShop roadSideShop) {
		this.roadSideShop = roadSideShop;
	}

	public NewspaperBox getNewspaperBox() {
		return newspaperBox;
	}

	public void setNewspaperBox(NewspaperBox newspaperBox) {
		this.newspaperBox = newspaperBox;
	}

	public GiftCardStand getGiftCardStand() {
		return giftCardStand;
	}

	public void setGiftCardStand(GiftCardStand giftCardStand) {
		this.giftCardStand = giftCardStand;
	}

	/**
	 * Level 1 only. Collects the repair arrays of the barn, silo and achievement center from the
	 * own building list into a holder and stores it as JSON under the key setRepairBuildingData
	 * reads. A building absent from the list leaves its field null, and the loader then skips that
	 * building.
	 */
	public void saveWorldObjectData() {
		if (game.getGameSystemDataHolder().getPlayerInformationHolder()
				.getLevel() == 1) {
			RepairBuildingDataHolder dataHolder = new RepairBuildingDataHolder();
			LinkedList<Building> buildings = game.getGameSystemDataHolder()
					.getPlayerInformationHolder().getOwnBuildingList();
			// If the list holds two buildings of one class, the later one's array replaces the
			// earlier one's in the holder.
			for (Building building : buildings) {
				if (building.getClass() == StorageBarn.class) {
					// set barn repair data
					dataHolder.barnData = ((StorageBarn) building).getRepairData();
				} else if (building.getClass() == StorageSilo.class) {
					// set silo repair data
					dataHolder.siloData = ((StorageSilo) building).getRepairData();
				} else if (building.getClass() == AchievementCenter.class) {
					// set home repair data
					dataHolder.homeData = ((AchievementCenter) building).getRepairData();
				}
			}
			// Save repair data to shared preference
			Gson gson = game.getGson();
			game.getSharedPreference().editSharePreferences(
					"repair-building-data",
					gson.toJson(dataHolder));
		}
	}
	
	/**
	 * Gson maps these public fields by name to JSON keys, so renaming a field would stop saved
	 * data from loading into it. On load the expected lengths are 6 for barn, 4 for silo and 6 for
	 * home.
	 */
	public static class RepairBuildingDataHolder {
		public int[] barnData;
		public int[] siloData;
		public int[] homeData;
	}
}
