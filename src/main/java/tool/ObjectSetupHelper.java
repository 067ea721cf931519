/*
 * Turns a numeric object number into a concrete game object (building, machine, plant, decorator,
 * pet or ranch animal), anchors it at a tile of the world grid, marks the tiles it covers and
 * registers it with the player information holder. The space check isEnoughSpace and the tile
 * marker setSpace are the shared core: the setup methods call the first to decide whether to build
 * and the second to claim tiles once the object exists. Three free-lists hold static decorators,
 * boundaries and fruit trees so that removed objects can be reset and reused instead of rebuilt.
 * The public setup methods for dead-type objects, plants, decorators, pets and animals return null
 * on failure and show a warning or open the shop themselves, so callers only need to test for
 * null. The moving-colour methods apply the same space rules to tint an object red or a light tint
 * while it is dragged, before it is placed.
 */
package tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Obstacle.ObstacleLargeStone;
import calnoNia.Obstacle.ObstacleLargeTree;
import calnoNia.Obstacle.ObstaclePond;
import calnoNia.Obstacle.ObstacleSmallStone;
import calnoNia.Obstacle.ObstacleSmallTree;
import calnoNia.Tile;
import calnoNia.WorldObject;
import calnoNia.building.AchievementCenter;
import calnoNia.building.AdTicket;
import calnoNia.building.Building;
import calnoNia.building.ConstructionSite;
import calnoNia.building.GiftBox;
import calnoNia.building.GiftCardStand;
import calnoNia.building.Mine;
import calnoNia.building.MissionBoard;
import calnoNia.building.NewspaperBox;
import calnoNia.building.Pier;
import calnoNia.building.RoadSideShop;
import calnoNia.building.SpecialGiftBox;
import calnoNia.building.StorageBarn;
import calnoNia.building.StorageSilo;
import calnoNia.building.TomTray;
import calnoNia.building.TrainBoard;
import calnoNia.building.TrainStation;
import calnoNia.building.Treasure;
import calnoNia.character.naturalAnimal.Bear;
import calnoNia.character.naturalAnimal.Cat;
import calnoNia.character.naturalAnimal.Deer;
import calnoNia.character.naturalAnimal.Dog;
import calnoNia.character.naturalAnimal.Donkey;
import calnoNia.character.naturalAnimal.Horse;
import calnoNia.character.naturalAnimal.Pet;
import calnoNia.character.naturalAnimal.Rabbit;
import calnoNia.character.ranchAnimal.Bee;
import calnoNia.character.ranchAnimal.Chicken;
import calnoNia.character.ranchAnimal.Goat;
import calnoNia.character.ranchAnimal.MilkCow;
import calnoNia.character.ranchAnimal.Pig;
import calnoNia.character.ranchAnimal.Sheep;
import calnoNia.decoration.BatHouse;
import calnoNia.decoration.Boundary;
import calnoNia.decoration.Decorator;
import calnoNia.decoration.SpineDecorator;
import calnoNia.decoration.SpineSpriteMixBoundary;
import calnoNia.decoration.StaticDecorator;
import calnoNia.decoration.TileDecorator;
import calnoNia.decoration.TreeDecorator;
import calnoNia.machine.BBQGrill;
import calnoNia.machine.Bakery;
import calnoNia.machine.CakeOven;
import calnoNia.machine.CandleMaker;
import calnoNia.machine.CandyMachine;
import calnoNia.machine.CoffeeKiosk;
import calnoNia.machine.Dairy;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.FeedMill;
import calnoNia.machine.HatMaker;
import calnoNia.machine.HoneyExtractor;
import calnoNia.machine.HotDogStand;
import calnoNia.machine.IceCreamMaker;
import calnoNia.machine.JamMaker;
import calnoNia.machine.Jeweler;
import calnoNia.machine.JuicePress;
import calnoNia.machine.Loom;
import calnoNia.machine.Machine;
import calnoNia.machine.PastaKitchen;
import calnoNia.machine.PastaMaker;
import calnoNia.machine.PieOven;
import calnoNia.machine.PopcornPot;
import calnoNia.machine.SaladBar;
import calnoNia.machine.SandwichBar;
import calnoNia.machine.SauceMaker;
import calnoNia.machine.SewingMachine;
import calnoNia.machine.Smelter;
import calnoNia.machine.SmoothieMixer;
import calnoNia.machine.SoupKitchen;
import calnoNia.machine.SugarMill;
import calnoNia.machine.SushiBar;
import calnoNia.plant.AppleTree;
import calnoNia.plant.BeehiveTree;
import calnoNia.plant.BlackberryTree;
import calnoNia.plant.CacaoTree;
import calnoNia.plant.CherryTree;
import calnoNia.plant.CoffeeTree;
import calnoNia.plant.FruitTree;
import calnoNia.plant.LemonTree;
import calnoNia.plant.Nectar;
import calnoNia.plant.OliveTree;
import calnoNia.plant.RaspberryTree;
import calnoNia.ranch.BearHouse;
import calnoNia.ranch.CatHouse;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.DeerHouse;
import calnoNia.ranch.DogHouse;
import calnoNia.ranch.DonkeyHouse;
import calnoNia.ranch.GoatRanch;
import calnoNia.ranch.HorseHouse;
import calnoNia.ranch.MilkCowRanch;
import calnoNia.ranch.PetHouse;
import calnoNia.ranch.PigRanch;
import calnoNia.ranch.RabbitHouse;
import calnoNia.ranch.Ranch;
import calnoNia.ranch.SheepRanch;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Stateless apart from the game handle and the three pools; every grid read goes through
 * game.getWorldCreater().getWorld().getWorldBase() on each call, so a replaced world is picked up
 * without rebuilding this helper.
 */
public class ObjectSetupHelper {
	
	/**
	 * Entry point to the world grid, the player information holder, the message handler (own world
	 * or a friend's) and the UI layers used for warnings.
	 */
	private LordaTec game;
	/**
	 * Free-list of static decorators handed back through recycleStaticDecorator;
	 * setupStaticDecorator takes from its head before constructing a new one.
	 */
	private LinkedList<StaticDecorator> staticDecoratorPool;
	/**
	 * Free-list of boundaries, used by setupBoundary in the same head-first way as the static
	 * decorator pool.
	 */
	private LinkedList<Boundary> boundaryPool;
	/**
	 * Free-list of fruit trees of mixed kinds; getFruitTree searches it by world object number
	 * because a pooled tree keeps its concrete class.
	 */
	private LinkedList<FruitTree> fruitTreePool;
	
	/**
	 * One row by one column footprint, used by most decorators and as the fixed footprint of tree,
	 * tile and sprite-mix decorators.
	 */
	private int[] defaultBase = {1, 1};
	
	/**
	 * Caps checked in the recycle methods; once a pool holds more than these, further recycled
	 * objects are not kept and are left to the garbage collector.
	 */
	private final int maxBoundaryPoolSize = 50;
	private final int maxStaticDecPoolSize = 50;
	private final int maxFruitTreePoolSize = 50;
	
	/**
	 * All three pools start empty, so the first objects of each kind are always constructed fresh.
	 */
	public ObjectSetupHelper(LordaTec game){
		this.game = game;
		this.staticDecoratorPool = new LinkedList<StaticDecorator>();
		this.boundaryPool = new LinkedList<Boundary>();
		this.fruitTreePool = new LinkedList<FruitTree>();
	}
		
	/**
	 * Wraps a building under construction in a ConstructionSite sized to the building's footprint,
	 * marks those tiles with the site and adds it to the world. This method does not call
	 * isEnoughSpace, so the caller must already know the tiles at row and column are free.
	 * finishTime is passed to the site unchanged.
	 */
	public ConstructionSite setupConstructionSite(Building building, long finishTime, int row, int column){
		// The grid is indexed [row][column]; row and column are the anchor tile from which the
		// footprint extends towards lower rows and higher columns.
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		int rowNum = building.getBaseSize()[0];
		int columnNum = building.getBaseSize()[1];
		// The site is drawn at the anchor tile's x and at its y plus 48, the same offset every
		// tile-anchored constructor in this class adds to the tile's y.
		ConstructionSite site = new ConstructionSite(
			game, rowNum, columnNum, 
			worldBase[row][column].getPoX(), 
			(int)(worldBase[row][column].getPoY() + 48.0F), 
			finishTime
			);
		// siteType defaults to the footprint's row count; Mine, TrainStation and ChickenRanch get
		// the fixed values 5, 9 and 6 instead. The test is on the exact class, so a subclass of
		// these keeps the row count. Example: a building with base {3,3} yields 3, a Mine yields 5
		// whatever its base.
		int siteType = building.getBaseSize()[0];
		if(building.getClass() == Mine.class){
			siteType = 5;
		}else if(building.getClass() == TrainStation.class){
			siteType = 9;
		}else if(building.getClass() == ChickenRanch.class){
			siteType = 6;
		}
		// The building is handed to the site together with siteType; the building itself is not
		// added to the world here.
		site.setBuilding(building, siteType);
		// Marks the whole footprint of the building, not of the site, so the tiles read as
		// occupied by the site object.
		setSpace(site, building.getBaseSize(), row, column);
		// The false flag is passed on every addObject call in this class.
		game.getWorldCreater().getWorld().addObject(site, false);
		return site;
	}
	
	//投放建筑用
	public WorldObject setupDeadTypeObject(int ObjectGraphicNo, int row, int column, boolean isAddToWorld, boolean isNeedCheckSpace, boolean isSetupSpace){
		// Builds a building, ranch, pet house, machine, obstacle or treasure from its number.
		// isNeedCheckSpace asks for a space test before building, isSetupSpace claims the tiles
		// afterwards, isAddToWorld adds the result to the world. Registration with the player
		// information holder happens whenever an object is built, independent of the two space
		// flags.
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		WorldObject worldObject = null;
		// Each case follows the same order: optional space test, construction at the tile's x and
		// y plus 48, optional tile marking, then registration. The object must exist before
		// setSpace because the tiles store a reference to it.
		switch(ObjectGraphicNo){
			case 0: //ICObjectNo.Building.CHICKEN_RANCH:
				// A failed test breaks out with worldObject still null, which the code after the
				// switch turns into the notEnoughSpace warning.
				if(isNeedCheckSpace && !isEnoughSpace(ChickenRanch.base, row, column)) break;
				// The footprint is read from the class's static base array, and the same array is
				// used for the space test and for setSpace, so the three always agree.
				worldObject = new ChickenRanch(game, ChickenRanch.base[0], ChickenRanch.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, ChickenRanch.base, row, column);
				// Every ranch goes into the general ranch list, which setupAnimalObject and
				// showAnimalObjectMovingColor search when an animal is dropped.
				game.getGameSystemDataHolder().getPlayerInformationHolder().addRanch((ChickenRanch)worldObject);
				// Only in the player's own world is the ranch also added to the own-ranch list; in
				// a friend's world it appears only in the general list.
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnRanch((ChickenRanch)worldObject);
				break;
			case 1: //ICObjectNo.Building.DAIRY_COW_RANCH:
				if(isNeedCheckSpace && !isEnoughSpace(MilkCowRanch.base, row, column)) break;
				worldObject = new MilkCowRanch(game, MilkCowRanch.base[0], MilkCowRanch.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, MilkCowRanch.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addRanch((MilkCowRanch)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnRanch((MilkCowRanch)worldObject);
				break;
			case 2: //ICObjectNo.Building.PIG_RANCH:
				if(isNeedCheckSpace && !isEnoughSpace(PigRanch.base, row, column)) break;
				worldObject = new PigRanch(game, PigRanch.base[0], PigRanch.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, PigRanch.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addRanch((PigRanch)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnRanch((PigRanch)worldObject);
				break;
			case 3: //ICObjectNo.Building.SHEEP_RANCH:
				if(isNeedCheckSpace && !isEnoughSpace(SheepRanch.base, row, column)) break;
				worldObject = new SheepRanch(game, SheepRanch.base[0], SheepRanch.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SheepRanch.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addRanch((SheepRanch)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnRanch((SheepRanch)worldObject);
				break;
			case 4: //ICObjectNo.Building.GOAT_RANCH:
				if(isNeedCheckSpace && !isEnoughSpace(GoatRanch.base, row, column)) break;
				worldObject = new GoatRanch(game, GoatRanch.base[0], GoatRanch.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, GoatRanch.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addRanch((GoatRanch)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnRanch((GoatRanch)worldObject);
				break;
			case 5: //ICObjectNo.Building.DOG_HOUSE:
				if(isNeedCheckSpace && !isEnoughSpace(DogHouse.base, row, column)) break;
				worldObject = new DogHouse(game, DogHouse.base[0], DogHouse.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, DogHouse.base, row, column);
				// Pet houses go into the pet house list that setupPet searches for a matching,
				// non-full house. Unlike ranches, there is no separate own-world registration.
				game.getGameSystemDataHolder().getPlayerInformationHolder().addPetHouse((PetHouse)worldObject);
				break;
			case 6: //ICObjectNo.Building.CAT_HOUSE:
				if(isNeedCheckSpace && !isEnoughSpace(CatHouse.base, row, column)) break;
				worldObject = new CatHouse(game, CatHouse.base[0], CatHouse.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, CatHouse.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addPetHouse((PetHouse)worldObject);
				break;
			case 7: //ICObjectNo.Building.HORSE_HOUSE:
				if(isNeedCheckSpace && !isEnoughSpace(HorseHouse.base, row, column)) break;
				worldObject = new HorseHouse(game, HorseHouse.base[0], HorseHouse.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, HorseHouse.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addPetHouse((PetHouse)worldObject);
				break;
			case 9: //ICObjectNo.Building.ACHIEVEMENT_CENTER:
				// This case tests space whether or not isNeedCheckSpace is set; when the test
				// fails nothing is built and the warning follows.
				if(isEnoughSpace(AchievementCenter.base, row, column)){
					worldObject = new AchievementCenter(game, AchievementCenter.base[0], AchievementCenter.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					if(isSetupSpace) setSpace(worldObject, AchievementCenter.base, row, column);
					// In the player's own world the achievement center joins the own building
					// list, as storage, silo and pier do below.
					if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnBuildingList((Building)worldObject);
				}
				break;
			case 10: //ICObjectNo.Building.RABBIT_HOUSE:
				if(isNeedCheckSpace && !isEnoughSpace(RabbitHouse.base, row, column)) break;
				worldObject = new RabbitHouse(game, RabbitHouse.base[0], RabbitHouse.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, RabbitHouse.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addPetHouse((PetHouse)worldObject);
				break;				
			case 11: //ICObjectNo.Building.DONKEY_HOUSE:
				if(isNeedCheckSpace && !isEnoughSpace(DonkeyHouse.base, row, column)) break;
				worldObject = new DonkeyHouse(game, DonkeyHouse.base[0], DonkeyHouse.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, DonkeyHouse.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addPetHouse((PetHouse)worldObject);
				break;			
			case 12: //ICObjectNo.Building.BEAR_HOUSE:
				if(isNeedCheckSpace && !isEnoughSpace(BearHouse.base, row, column)) break;
				worldObject = new BearHouse(game, BearHouse.base[0], BearHouse.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, BearHouse.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addPetHouse((PetHouse)worldObject);
				break;			
			case 13: //ICObjectNo.Building.DEER_HOUSE:
				if(isNeedCheckSpace && !isEnoughSpace(DeerHouse.base, row, column)) break;
				worldObject = new DeerHouse(game, DeerHouse.base[0], DeerHouse.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, DeerHouse.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addPetHouse((PetHouse)worldObject);
				break;
			case 50://ICObjectNo.Building.STORAGE_BARN:
				if(isNeedCheckSpace && !isEnoughSpace(StorageBarn.base, row, column)) break;
				worldObject = new StorageBarn(game, StorageBarn.base[0], StorageBarn.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, StorageBarn.base, row, column);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnBuildingList((Building)worldObject);
				break;
			case 51://ICObjectNo.Building.STORAGE_SILO:
				if(isNeedCheckSpace && !isEnoughSpace(StorageSilo.base, row, column)) break;
				worldObject = new StorageSilo(game, StorageSilo.base[0], StorageSilo.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, StorageSilo.base, row, column);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnBuildingList((Building)worldObject);
				break;
			case 52://ICObjectNo.Building.MISSION_BOARD:
				// Mission board, roadside shop, newspaper box, TomTray and gift card stand test
				// space unconditionally, like the achievement center; mission board, roadside
				// shop, newspaper box and gift card stand are not registered anywhere.
				if(isEnoughSpace(MissionBoard.base, row, column)){
					worldObject = new MissionBoard(game, MissionBoard.base[0], MissionBoard.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					if(isSetupSpace) setSpace(worldObject, MissionBoard.base, row, column);
				}
				break;
			case 58://ICObjectNo.Building.ROAD_SIDE_SHOP:
				if(isEnoughSpace(RoadSideShop.base, row, column)){
					worldObject = new RoadSideShop(game, RoadSideShop.base[0], RoadSideShop.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					if(isSetupSpace) setSpace(worldObject, RoadSideShop.base, row, column);
				}
				break;
			case 59://ICObjectNo.Building.NEWESPAPER_BOX:
				if(isEnoughSpace(NewspaperBox.base, row, column)){
					worldObject = new NewspaperBox(game, NewspaperBox.base[0], NewspaperBox.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					if(isSetupSpace) setSpace(worldObject, NewspaperBox.base, row, column);
				}
				break;
			case 60://ICObjectNo.Building.TRAIN_BOARD:
				// The passed row and column are discarded and replaced by a fixed position: the
				// map's non-user row and column adjustments plus 64 and 35. Example: adjustments 2
				// and 3 give tile (66, 38). The later warning, if any, also uses this replaced
				// position.
				row = game.getMapVersionControl().getNonUserWorldObjectAdjustR() + 64;
				column = game.getMapVersionControl().getNonUserWorldObjectAdjustC() + 35;
				if(isNeedCheckSpace && !isEnoughSpace(TrainBoard.base, row, column)) break;
				worldObject = new TrainBoard(game, TrainBoard.base[0], TrainBoard.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, TrainBoard.base, row, column);
				break;
			case 61://ICObjectNo.Building.TRAIN_STATION:
				// Same fixed anchor as the train board, so both land on the same tile.
				row = game.getMapVersionControl().getNonUserWorldObjectAdjustR() + 64;
				column = game.getMapVersionControl().getNonUserWorldObjectAdjustC() + 35;
				if(isNeedCheckSpace && !isEnoughSpace(TrainStation.base, row, column)) break;
				worldObject = new TrainStation(game, TrainStation.base[0], TrainStation.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, TrainStation.base, row, column);
				break;
			case 62://ICObjectNo.Building.MINE:
				// The mine uses its own fixed offsets, 40 rows and 54 columns past the map
				// adjustments.
				row = game.getMapVersionControl().getNonUserWorldObjectAdjustR() + 40;
				column = game.getMapVersionControl().getNonUserWorldObjectAdjustC() + 54;
				if(isNeedCheckSpace && !isEnoughSpace(Mine.base, row, column)) break;
				worldObject = new Mine(game, Mine.base[0], Mine.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, Mine.base, row, column);
				break;
			case 63: //ICObjectNo.Building.TOM_TRAY:
				// TomTray is registered as a machine, so it joins the same machine lists as the
				// production machines below.
				if(isEnoughSpace(TomTray.base, row, column)){
					worldObject = new TomTray(game, TomTray.base[0], TomTray.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					if(isSetupSpace) setSpace(worldObject, TomTray.base, row, column);
					game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
					if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				}
				break;
			case 64://ICObjectNo.Building.PIER:
				if(isNeedCheckSpace && !isEnoughSpace(Pier.base, row, column)) break;
				worldObject = new Pier(game, Pier.base[0], Pier.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, Pier.base, row, column);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnBuildingList((Building)worldObject);
				break;
			case 65: //ICObjectNo.Building.GIFT_CARD_STAND:
				if(isEnoughSpace(GiftCardStand.base, row, column)){
					worldObject = new GiftCardStand(game, GiftCardStand.base[0], GiftCardStand.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					if(isSetupSpace) setSpace(worldObject, GiftCardStand.base, row, column);
				}
				break;
			case 66: //ICObjectNo.Building.GIFT_BOX:
				if(isNeedCheckSpace && !isEnoughSpace(GiftBox.base, row, column)) break;
				worldObject = new GiftBox(game, GiftBox.base[0], GiftBox.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, GiftBox.base, row, column);
				break;
			case 67: //ICObjectNo.Building.SPECIAL_GIFT_BOX:
				if(isNeedCheckSpace && !isEnoughSpace(SpecialGiftBox.base, row, column)) break;
				worldObject = new SpecialGiftBox(game, SpecialGiftBox.base[0], SpecialGiftBox.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SpecialGiftBox.base, row, column);
				break;
			case 68: //ICObjectNo.Plant.BEEHIVE_TREE:
				if(isNeedCheckSpace && !isEnoughSpace(BeehiveTree.base, row, column)) break;
				worldObject = new BeehiveTree(game, BeehiveTree.base[0], BeehiveTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, BeehiveTree.base, row, column);
				// Beehive trees join the beehive tree list, which setupAnimalObject searches when
				// a bee is dropped and showAnimalObjectMovingColor scans for owner number 68.
				game.getGameSystemDataHolder().getPlayerInformationHolder().addBeehiveTree((BeehiveTree)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnBeehiveTree((BeehiveTree)worldObject);
				break;
			case 73: //ICObjectNo.Building.AD_TICKET:
				if(isNeedCheckSpace && !isEnoughSpace(AdTicket.base, row, column)) break;
				worldObject = new AdTicket(game, AdTicket.base[0], AdTicket.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, AdTicket.base, row, column);
				break;
			// Farm slots have their own lists in the player information holder, separate from
			// machines.
			case 100: //ICObjectNo.Machine.FARMLAND:
				if(isNeedCheckSpace && !isEnoughSpace(FarmSlot.base, row, column)) break;
				worldObject = new FarmSlot(game, FarmSlot.base[0], FarmSlot.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, FarmSlot.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addFarmSlot((FarmSlot)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnFarmSlot((FarmSlot)worldObject);
				break;
			case 101: //ICObjectNo.Machine.BAKERY:
				if(isNeedCheckSpace && !isEnoughSpace(Bakery.base, row, column)) break;
				worldObject = new Bakery(game, Bakery.base[0], Bakery.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, Bakery.base, row, column);
				// Each production machine is added to the machine list, and to the own-machine
				// list in the player's own world; the remaining machine cases repeat this.
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 102: //ICObjectNo.Machine.FEED_MILL:
				if(isNeedCheckSpace && !isEnoughSpace(FeedMill.base, row, column)) break;
				worldObject = new FeedMill(game, FeedMill.base[0], FeedMill.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, FeedMill.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 103: //ICObjectNo.Machine.DAIRY:
				if(isNeedCheckSpace && !isEnoughSpace(Dairy.base, row, column)) break;
				worldObject = new Dairy(game, Dairy.base[0], Dairy.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, Dairy.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 104: //ICObjectNo.Machine.SUGAR_MILL:
				if(isNeedCheckSpace && !isEnoughSpace(SugarMill.base, row, column)) break;
				worldObject = new SugarMill(game, SugarMill.base[0], SugarMill.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SugarMill.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 105: //ICObjectNo.Machine.POPCORN_POT:
				if(isNeedCheckSpace && !isEnoughSpace(PopcornPot.base, row, column)) break;
				worldObject = new PopcornPot(game, PopcornPot.base[0], PopcornPot.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, PopcornPot.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 106: //ICObjectNo.Machine.BBQ_GRILL:
				if(isNeedCheckSpace && !isEnoughSpace(BBQGrill.base, row, column)) break;
				worldObject = new BBQGrill(game, BBQGrill.base[0], BBQGrill.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, BBQGrill.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 107: //ICObjectNo.Machine.PIE_OVEN:
				if(isNeedCheckSpace && !isEnoughSpace(PieOven.base, row, column)) break;
				worldObject = new PieOven(game, PieOven.base[0], PieOven.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, PieOven.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 108: //ICObjectNo.Machine.LOOM:
				if(isNeedCheckSpace && !isEnoughSpace(Loom.base, row, column)) break;
				worldObject = new Loom(game, Loom.base[0], Loom.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, Loom.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 109: //ICObjectNo.Machine.CAKE_OVEN:
				if(isNeedCheckSpace && !isEnoughSpace(CakeOven.base, row, column)) break;
				worldObject = new CakeOven(game, CakeOven.base[0], CakeOven.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, CakeOven.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 110: // smelter
				if(isNeedCheckSpace && !isEnoughSpace(Smelter.base, row, column)) break;
				worldObject = new Smelter(game, Smelter.base[0], Smelter.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, Smelter.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 111: //ICObjectNo.Machine.JUICE_PRESS:
				if(isNeedCheckSpace && !isEnoughSpace(JuicePress.base, row, column)) break;
				worldObject = new JuicePress(game, JuicePress.base[0], JuicePress.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, JuicePress.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 112: //ICObjectNo.Machine.ICE_CREAM_MAKER:
				if(isNeedCheckSpace && !isEnoughSpace(IceCreamMaker.base, row, column)) break;
				worldObject = new IceCreamMaker(game, IceCreamMaker.base[0], IceCreamMaker.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, IceCreamMaker.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 113: //ICObjectNo.Machine.JAM_MAKER:
				if(isNeedCheckSpace && !isEnoughSpace(JamMaker.base, row, column)) break;
				worldObject = new JamMaker(game, JamMaker.base[0], JamMaker.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, JamMaker.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 114: //ICObjectNo.Machine.JEWELER:
				if(isNeedCheckSpace && !isEnoughSpace(Jeweler.base, row, column)) break;
				worldObject = new Jeweler(game, Jeweler.base[0], Jeweler.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, Jeweler.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 115: //ICObjectNo.Machine.COFFEE_KIOSK:
				if(isNeedCheckSpace && !isEnoughSpace(CoffeeKiosk.base, row, column)) break;
				worldObject = new CoffeeKiosk(game, CoffeeKiosk.base[0], CoffeeKiosk.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, CoffeeKiosk.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;	
			case 117: //ICObjectNo.Machine.SEWING_MACHINE:
				// Here the space test is evaluated before the flag, so it runs even when
				// isNeedCheckSpace is false; the outcome of the condition is the same as in the
				// cases above.
				if(!isEnoughSpace(SewingMachine.base, row, column) && isNeedCheckSpace) break;
				worldObject = new SewingMachine(game, SewingMachine.base[0], SewingMachine.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SewingMachine.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;				
			case 118: //ICObjectNo.Machine.HONEY_MACHINE:
				if(!isEnoughSpace(HoneyExtractor.base, row, column) && isNeedCheckSpace) break;
				worldObject = new HoneyExtractor(game, HoneyExtractor.base[0], HoneyExtractor.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, HoneyExtractor.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 119: //ICObjectNo.Machine.SOUP_KITCHEN:
				if(!isEnoughSpace(SoupKitchen.base, row, column) && isNeedCheckSpace) break;
				worldObject = new SoupKitchen(game, SoupKitchen.base[0], SoupKitchen.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SoupKitchen.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 120: //ICObjectNo.Machine.CANDLE_MAKER:
				if(!isEnoughSpace(CandleMaker.base, row, column) && isNeedCheckSpace) break;
				worldObject = new CandleMaker(game, CandleMaker.base[0], CandleMaker.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, CandleMaker.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 121: //ICObjectNo.Machine.CANDY_MACHINE:
				if(!isEnoughSpace(CandyMachine.base, row, column) && isNeedCheckSpace) break;
				worldObject = new CandyMachine(game, CandyMachine.base[0], CandyMachine.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, CandyMachine.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 122: //ICObjectNo.Machine.SAUCE_MAKER:
				if(!isEnoughSpace(SauceMaker.base, row, column) && isNeedCheckSpace) break;
				worldObject = new SauceMaker(game, SauceMaker.base[0], SauceMaker.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SauceMaker.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 123: //ICObjectNo.Machine.SUSHI_BAR:
				if(!isEnoughSpace(SushiBar.base, row, column) && isNeedCheckSpace) break;
				worldObject = new SushiBar(game, SushiBar.base[0], SushiBar.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SushiBar.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 124: //ICObjectNo.Machine.SALAD_BAR:
				if(!isEnoughSpace(SaladBar.base, row, column) && isNeedCheckSpace) break;
				worldObject = new SaladBar(game, SaladBar.base[0], SaladBar.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SaladBar.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 125: //ICObjectNo.Machine.SANDWICH_BAR:
				if(!isEnoughSpace(SandwichBar.base, row, column) && isNeedCheckSpace) break;
				worldObject = new SandwichBar(game, SandwichBar.base[0], SandwichBar.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SandwichBar.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 126: //ICObjectNo.Machine.SMOTHIE_MIXER:
				if(!isEnoughSpace(SmoothieMixer.base, row, column) && isNeedCheckSpace) break;
				worldObject = new SmoothieMixer(game, SmoothieMixer.base[0], SmoothieMixer.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, SmoothieMixer.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 127: //ICObjectNo.Machine.PASTA_MAKER:
				if(!isEnoughSpace(PastaMaker.base, row, column) && isNeedCheckSpace) break;
				worldObject = new PastaMaker(game, PastaMaker.base[0], PastaMaker.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, PastaMaker.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 128: //ICObjectNo.Machine.HAT_MAKER:
				if(!isEnoughSpace(HatMaker.base, row, column) && isNeedCheckSpace) break;
				worldObject = new HatMaker(game, HatMaker.base[0], HatMaker.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, HatMaker.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 129: //ICObjectNo.Machine.PASTA_KITCHEN:
				if(!isEnoughSpace(PastaKitchen.base, row, column) && isNeedCheckSpace) break;
				worldObject = new PastaKitchen(game, PastaKitchen.base[0], PastaKitchen.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, PastaKitchen.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 130: //ICObjectNo.Machine.HOT_DOG:
				if(!isEnoughSpace(HotDogStand.base, row, column) && isNeedCheckSpace) break;
				worldObject = new HotDogStand(game, HotDogStand.base[0], HotDogStand.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, HotDogStand.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addMachine((Machine)worldObject);
				if(game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnMachine((Machine)worldObject);
				break;
			case 400: //ICDecoratorObjectNo.BaseObs.SMALL_TREE_BIRD:
				// The obstacle cases take their footprint from FruitTree.base and test space
				// unconditionally. None of them is registered with the player information holder.
				if(isEnoughSpace(FruitTree.base, row, column)){
					// The two trailing arguments pass the case number and a 0 or 1 through; the
					// 400/401 cases pass 0 and the 402/403 cases pass 1.
					worldObject = new ObstacleSmallTree(game, FruitTree.base[0], FruitTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), 400, 0);
					if(isSetupSpace) setSpace(worldObject, FruitTree.base, row, column);
				}
				break;
			case 401: //ICDecoratorObjectNo.BaseObs.LARGE_TREE_BIRD:
				if(isEnoughSpace(FruitTree.base, row, column)){
					worldObject = new ObstacleLargeTree(game, FruitTree.base[0], FruitTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), 401, 0);
					if(isSetupSpace) setSpace(worldObject, FruitTree.base, row, column);
				}
				break;
			case 402: //ICDecoratorObjectNo.BaseObs.SMALL_TREE_SPRING_BIRD:
				if(isEnoughSpace(FruitTree.base, row, column)){
					worldObject = new ObstacleSmallTree(game, FruitTree.base[0], FruitTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), 402, 1);
					if(isSetupSpace) setSpace(worldObject, FruitTree.base, row, column);
				}
				break;
			case 403: //ICDecoratorObjectNo.BaseObs.LARGE_TREE_SPRING_BIRD:
				if(isEnoughSpace(FruitTree.base, row, column)){
					worldObject = new ObstacleLargeTree(game, FruitTree.base[0], FruitTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), 403, 1);
					if(isSetupSpace) setSpace(worldObject, FruitTree.base, row, column);
				}
				break;
			case 404: //ICDecoratorObjectNo.BaseObs.SMALL_STONE:
				if(isEnoughSpace(FruitTree.base, row, column)){
					worldObject = new ObstacleSmallStone(game, FruitTree.base[0], FruitTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					if(isSetupSpace) setSpace(worldObject, FruitTree.base, row, column);
				}
				break;
			case 405://ICDecoratorObjectNo.BaseObs.LARGE_STONE:
				if(isEnoughSpace(FruitTree.base, row, column)){
					worldObject = new ObstacleLargeStone(game, FruitTree.base[0], FruitTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					if(isSetupSpace) setSpace(worldObject, FruitTree.base, row, column);
				}
				break;
			case 406://ICDecoratorObjectNo.BaseObs.POND:
				if(isEnoughSpace(FruitTree.base, row, column)){
					// The pond is sized and marked with ObstaclePond.base, while the space test in
					// this case uses FruitTree.base.
					worldObject = new ObstaclePond(game, ObstaclePond.base[0], ObstaclePond.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					if(isSetupSpace) setSpace(worldObject, ObstaclePond.base, row, column);
				}
				break;
			case 2500://ICObjectNo.Building.TREASURE:
				// Treasure is built and optionally marked but not registered with any list.
				if(isNeedCheckSpace && !isEnoughSpace(Treasure.base, row, column)) break;
				worldObject = new Treasure(game, Treasure.base[0], Treasure.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, Treasure.base, row, column);
				break;
			// An unmatched number leaves worldObject null and so also ends in the notEnoughSpace
			// warning.
			default:
				break;
		}
		
		// Adding to the world is kept apart from construction so callers can build an object, for
		// example while loading, and add it themselves.
		if(isAddToWorld && worldObject != null){
			game.getWorldCreater().getWorld().addObject(worldObject, false);
		}
		
		// Any null result shows the warning at the anchor tile converted to UI coordinates,
		// whatever the actual reason for the null.
		if(worldObject == null){
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(worldBase[row][column].getPoX(), worldBase[row][column].getPoY());
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughSpace", "", xyValue[0], xyValue[1]);
		}
		
		return worldObject;
	}

	/**
	 * Builds a fruit tree or nectar at a tile, with the same three flags as setupDeadTypeObject.
	 * Fruit trees come from fruitTreePool when one with the same number is pooled; nectar is
	 * always constructed and registered. Fruit trees are not registered with the player
	 * information holder here.
	 */
	public WorldObject setupPlantTypeObject(int objectGraphicNo, int row, int column, boolean isAddToWorld, boolean isNeedCheckSpace, boolean isSetupSpace){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		WorldObject worldObject = null;
		switch(objectGraphicNo){
			case 1500: //ICObjectNo.Plant.APPLE_TREE:
				if(isNeedCheckSpace && !isEnoughSpace(AppleTree.base, row, column)) break;
				// Lookup is by objectGraphicNo so the pooled object is of the right subclass; null
				// means none is pooled and a new tree is built.
				FruitTree appleTree = getFruitTree(objectGraphicNo);
				if(appleTree == null){
					worldObject = new AppleTree(game, AppleTree.base[0], AppleTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				}else{
					// reuse gives the pooled tree the new footprint and position in place of a
					// constructor call; it has already been removed from the pool by getFruitTree.
					appleTree.reuse(AppleTree.base[0], AppleTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					worldObject = appleTree;
				}
				// Tile marking runs after either branch, so it always points the tiles at the
				// object that is returned.
				if(isSetupSpace) setSpace(worldObject, AppleTree.base, row, column);
				break;
			case 1501: //ICObjectNo.Plant.BLACK_BERRY_TREE:
				if(isNeedCheckSpace && !isEnoughSpace(BlackberryTree.base, row, column)) break;
				FruitTree blackberryTree = getFruitTree(objectGraphicNo);
				if(blackberryTree == null){
					worldObject = new BlackberryTree(game, BlackberryTree.base[0], BlackberryTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				}else{
					blackberryTree.reuse(BlackberryTree.base[0], BlackberryTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					worldObject = blackberryTree;
				}
				if(isSetupSpace) setSpace(worldObject, BlackberryTree.base, row, column);
				break;
			case 1502: //ICObjectNo.Plant.CHERRY_TREE:
				if(isNeedCheckSpace && !isEnoughSpace(CherryTree.base, row, column)) break;
				FruitTree cherryTree = getFruitTree(objectGraphicNo);
				if(cherryTree == null){
					worldObject = new CherryTree(game, CherryTree.base[0], CherryTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				}else{
					cherryTree.reuse(CherryTree.base[0], CherryTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					worldObject = cherryTree;
				}
				if(isSetupSpace) setSpace(worldObject, CherryTree.base, row, column);
				break;
			case 1503: //ICObjectNo.Plant.RASPBERRY_TREE:
				if(isNeedCheckSpace && !isEnoughSpace(RaspberryTree.base, row, column)) break;
				FruitTree raspberryTree = getFruitTree(objectGraphicNo);
				if(raspberryTree == null){
					worldObject = new RaspberryTree(game, RaspberryTree.base[0], RaspberryTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				}else{
					raspberryTree.reuse(RaspberryTree.base[0], RaspberryTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					worldObject = raspberryTree;
				}
				if(isSetupSpace) setSpace(worldObject, RaspberryTree.base, row, column);
				break;
			case 1504: //ICObjectNo.Plant.CACAO_TREE:
				if(isNeedCheckSpace && !isEnoughSpace(CacaoTree.base, row, column)) break;
				FruitTree cacaoTree = getFruitTree(objectGraphicNo);
				if(cacaoTree == null){
					worldObject = new CacaoTree(game, CacaoTree.base[0], CacaoTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				}else{
					cacaoTree.reuse(CacaoTree.base[0], CacaoTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					worldObject = cacaoTree;
				}
				if(isSetupSpace) setSpace(worldObject, CacaoTree.base, row, column);
				break;
			case 1505: //ICObjectNo.Plant.COFFEE_TREE:
				if(isNeedCheckSpace && !isEnoughSpace(CoffeeTree.base, row, column)) break;
				FruitTree coffeeTree = getFruitTree(objectGraphicNo);
				if(coffeeTree == null){
					worldObject = new CoffeeTree(game, CoffeeTree.base[0], CoffeeTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				}else{
					coffeeTree.reuse(CoffeeTree.base[0], CoffeeTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					worldObject = coffeeTree;
				}
				if(isSetupSpace) setSpace(worldObject, CoffeeTree.base, row, column);
				break;
			// Nectar bypasses the pool and is added to the nectar list each time one is built.
			case 1506://ICObjectNo.Plant.NECTAR:
				if(isNeedCheckSpace && !isEnoughSpace(Nectar.base, row, column)) break;
				worldObject = new Nectar(game, Nectar.base[0], Nectar.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				if(isSetupSpace) setSpace(worldObject, Nectar.base, row, column);
				game.getGameSystemDataHolder().getPlayerInformationHolder().addNectar((Nectar)worldObject);
				break;
			case 1507: //ICObjectNo.Plant.OLIVE_TREE:
				if(isNeedCheckSpace && !isEnoughSpace(OliveTree.base, row, column)) break;
				FruitTree oliveTree = getFruitTree(objectGraphicNo);
				if(oliveTree == null){
					worldObject = new OliveTree(game, OliveTree.base[0], OliveTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				}else{
					oliveTree.reuse(OliveTree.base[0], OliveTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					worldObject = oliveTree;
				}
				if(isSetupSpace) setSpace(worldObject, OliveTree.base, row, column);
				break;
			case 1508: // lemon tree
				if(isNeedCheckSpace && !isEnoughSpace(LemonTree.base, row, column)) break;
				FruitTree lemonTree = getFruitTree(objectGraphicNo);
				if(lemonTree == null){
					worldObject = new LemonTree(game, LemonTree.base[0], LemonTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
				}else{
					lemonTree.reuse(LemonTree.base[0], LemonTree.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F));
					worldObject = lemonTree;
				}
				if(isSetupSpace) setSpace(worldObject, LemonTree.base, row, column);
				break;
			// As in setupDeadTypeObject, an unmatched number ends with a null result and the
			// notEnoughSpace warning.
			default:
				break;
		}
		
		if(isAddToWorld && worldObject != null){
			game.getWorldCreater().getWorld().addObject(worldObject, false);
		}

		if(worldObject == null){
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(worldBase[row][column].getPoX(), worldBase[row][column].getPoY());
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughSpace", "", xyValue[0], xyValue[1]);
		}
				
		return worldObject;
	}
	
	/**
	 * Maps a decorator number to one of the helper builders and a footprint; modelId is passed to
	 * the decorator as its identifier. Only static decorators and boundaries come from pools, and
	 * only 2114 gets extra setup after creation. The add-to-world and warning handling matches the
	 * other setup methods.
	 */
	public WorldObject setupDecoratorTypeObject(String modelId, int objectGraphicNo, int row, int column, boolean isAddToWorld, boolean isNeedCheckSpace, boolean isSetupSpace){
		WorldObject worldObject = null;
		switch(objectGraphicNo){
			case 2000: //ICDecoratorObjectNo.BaseObs.WATER_FLOET_SMALL:
			case 2001: //ICDecoratorObjectNo.BaseObs.WATER_FLOET_MEDIUM:
			case 2002: //ICDecoratorObjectNo.BaseObs.WATER_FLOET_LARGE:
			case 2003: //ICDecoratorObjectNo.BaseObs.RIVER_BANK_WATER_FLOET:
			case 2004: //ICDecoratorObjectNo.BaseObs.RIVER_BANK_GRASS:
				// Static decorators take a caller-chosen footprint and a flip flag; true lets the
				// decorator be flipped, false (used for some 2x2 and 3x3 pieces) forbids it.
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
				
			case 2005: //ICDecoratorObjectNo.BaseObs.NORMAL_GRASS_WARNING_FENCE:
			case 2006: //ICDecoratorObjectNo.BaseObs.WARNING_FENCE:
				// Boundaries ignore footprints here; setupBoundary always uses Boundary.base.
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2007: //ICDecoratorObjectNo.BaseObs.NORMAL_GRASS_BLOCK:
			case 2008: //ICDecoratorObjectNo.BaseObs.BLOCK:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			
			case 2009: //ICDecoratorObjectNo.BaseObs.METAL_FENCE:
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2010: //ICDecoratorObjectNo.BaseObs.BRANCH:
			case 2011: //ICDecoratorObjectNo.BaseObs.BRANCH_2:
			case 2012: //ICDecoratorObjectNo.BaseObs.DARK_BRANCH:
			case 2013: //ICDecoratorObjectNo.BaseObs.DARK_BRANCH_2:
			case 2014: //ICDecoratorObjectNo.BaseObs.NORMAL_GRASS_BRANCH:
			case 2015: //ICDecoratorObjectNo.BaseObs.NORMAL_GRASS_BRANCH_2:
			case 2016: //ICDecoratorObjectNo.BaseObs.MAGIC_FOREST_GRASS_BRANCH:
			case 2017: //ICDecoratorObjectNo.BaseObs.MAGIC_FOREST_GRASS_BRANCH_2:
			case 2018: //ICDecoratorObjectNo.BaseObs.DESERT_BRANCH:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2019: //ICDecoratorObjectNo.BaseObs.STONE_VASE:
			case 2065: //ICDecoratorObjectNo.BaseObs.STONE_VASE_BLUE:
				// base1x2 and the other Decorator footprints are read as {rows, columns} like
				// every base array in this class.
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base1x2, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2020: //ICDecoratorObjectNo.BaseObs.TEMPLE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2021: //ICDecoratorObjectNo.BaseObs.SNOW_MAN:
				// The snowman and a few other pieces pass false so they cannot be flipped.
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, false, isSetupSpace);
				break;
				
			case 2022: //ICDecoratorObjectNo.BaseObs.NORMAL_GRASS_STONE_FENCE:
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2023: //ICDecoratorObjectNo.BaseObs.NORMAL_GRASS_BRIDGE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x1, isNeedCheckSpace, true, isSetupSpace);
				break;
				
			case 2024: //ICDecoratorObjectNo.BaseObs.SPRING_PINE_TREE:
				// Spine decorators are animated and always constructed fresh; there is no pool for
				// them.
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base3x3, isNeedCheckSpace, isSetupSpace);
				break;
			case 2025: //ICDecoratorObjectNo.BaseObs.WHITE_ZEN:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base3x3, isNeedCheckSpace, false, isSetupSpace);
				break;
			case 2026: //ICDecoratorObjectNo.BaseObs.GRAVE_STONE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, false, isSetupSpace);
				break;
			case 2027: //ICDecoratorObjectNo.BaseObs.PIRATE_BOAT:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x1, isNeedCheckSpace, true, isSetupSpace);
				break;
				
			case 2028: //ICDecoratorObjectNo.BaseObs.VALENTINE_HEART_FENCE:
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2029: //ICDecoratorObjectNo.BaseObs.HEART_TREE:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base3x2, isNeedCheckSpace, isSetupSpace);
				break;
			case 2030: //ICDecoratorObjectNo.BaseObs.ROSE_GARDEN:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base3x4, isNeedCheckSpace, isSetupSpace);
				break;
			case 2031: //ICDecoratorObjectNo.BaseObs.PIRATE_WHEEL:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x1, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2032: //ICDecoratorObjectNo.BaseObs.DESERT_STONE_FENCE:
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
			case 2033: //ICDecoratorObjectNo.BaseObs.GOBLIN_FENCE:
			case 2034: //ICDecoratorObjectNo.BaseObs.BRIGHT_BLUE_WARNING_FENCE:
			case 2035: //ICDecoratorObjectNo.BaseObs.BRIGHT_GOLD_WARNING_FENCE:
			case 2036: //ICDecoratorObjectNo.BaseObs.BRIGHT_GREEN_WARNING_FENCE:
			case 2037: //ICDecoratorObjectNo.BaseObs.BRIGHT_RED_WARNING_FENCE:
			case 2038: //ICDecoratorObjectNo.BaseObs.BRIGHT_PURPLEE_WARNING_FENCE:
			case 2039: //ICDecoratorObjectNo.BaseObs.BRIGHT_SILVER_WARNING_FENCE:
			case 2055: //ICDecoratorObjectNo.BaseObs.MIDNIGHT_GRASS_WARNING_FENCE:
			case 2062: //ICDecoratorObjectNo.BaseObs.TEXTURE_FIELD_WARNING_FENCE:
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2040: //ICDecoratorObjectNo.BaseObs.MAYA_FENCE:
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2041: //ICDecoratorObjectNo.BaseObs.ICE_BLOCK:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
				
			case 2042: //ICDecoratorObjectNo.BaseObs.MAYA_MAN:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2043: //ICDecoratorObjectNo.BaseObs.STREET_LIGHT_STAND:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base3x2, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2044: //ICDecoratorObjectNo.BaseObs.SANTA_CLAUS:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2045: //ICDecoratorObjectNo.BaseObs.BIG_BRANCH:
			case 2046: //ICDecoratorObjectNo.BaseObs.BIG_BRANCH_2:
			case 2047: //ICDecoratorObjectNo.BaseObs.BIG_BRANCH_3:
			case 2050: //ICDecoratorObjectNo.BaseObs.TREE_GRAVE:
			case 2052: //ICDecoratorObjectNo.BaseObs.EASTER_EGG:
			case 2053: //ICDecoratorObjectNo.BaseObs.EASTER_EGG_GREEN:
			case 2060: //ICDecoratorObjectNo.BaseObs.OASIS_WELL:
			case 2061: //ICDecoratorObjectNo.BaseObs.MIDNIGHT_STREET_LIGHT_STAND:
			case 2063: //ICDecoratorObjectNo.BaseObs.VASE_FLOWER:
			case 2066: //ICDecoratorObjectNo.BaseObs.HOT_SPRING:
			case 2072: //SoftObjectNo.WATER_FLOET_SMALL:
			case 2073: //SoftObjectNo.RIVER_BANK_WATER_FLOET:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2048: //ICDecoratorObjectNo.BaseObs.BIG_BRANCH_TREE:
			case 2049: //ICDecoratorObjectNo.BaseObs.SPRING_BIG_BRANCH_TREE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x1, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2051: //ICDecoratorObjectNo.BaseObs.BIRTHDAY_SONG_TREE:
			case 2056: //ICDecoratorObjectNo.BaseObs.HAND_ERUST:
			case 2057: //ICDecoratorObjectNo.BaseObs.BONFIRE:
			case 2058: //ICDecoratorObjectNo.BaseObs.VIKING_COOK:
			case 2059: //ICDecoratorObjectNo.BaseObs.MASTER_COMPUTER:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, isSetupSpace);
				break;
			case 2054: //ICDecoratorObjectNo.BaseObs.IGLOO:
			case 2064: //ICDecoratorObjectNo.BaseObs.PALM_TREE:
			case 2123: //ICDecoratorObjectNo.BaseObs.CHRISTMAS_TREE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, true, isSetupSpace);
				break;

			case 2067: //ICDecoratorObjectNo.BaseObs.STALACTITE_BLACK_GREEN:
			case 2068: //ICDecoratorObjectNo.BaseObs.STALACTITE_PADDY_GREEN:
			case 2069: //ICDecoratorObjectNo.BaseObs.STALACTITE_GRAY_GREEN:
				// Tree decorators always use a one-tile footprint; the 2067-2069 group passes
				// treeType 1 and the 2070-2071 group treeType 0, both with the normal colour flag
				// true.
				worldObject = setupTreeDecorator(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace, 1, true);
				break;
			case 2070: //ICDecoratorObjectNo.BaseObs.STALACTITE_RED_YELLOW:
			case 2071: //ICDecoratorObjectNo.BaseObs.STALACTITE_RED_BLACK:
				worldObject = setupTreeDecorator(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace, 0, true);
				break;
				
			case 2074: //ICDecoratorObjectNo.BaseObs.BIRDHOUSE_SNOW_GREEN:
			case 2077: //ICDecoratorObjectNo.BaseObs.BIRDHOUSE_LIGHT_WOOD:
			case 2079: //ICDecoratorObjectNo.BaseObs.BIRDHOUSE_DRAK_YELLOW:
			case 2082: //ICDecoratorObjectNo.BaseObs.BIRDHOUSE_LIGHT_PURPLE:
			case 2083: //ICDecoratorObjectNo.BaseObs.BIRDHOUSE_DRAK_GREEN:
			case 2084: //ICDecoratorObjectNo.BaseObs.DANDELION:
			case 2085: //ICDecoratorObjectNo.BaseObs.BANANA_TREE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
				
			case 2075: //ICDecoratorObjectNo.BaseObs.BAMBOO_FENCE_MINI_GAME_DECORATION:
			case 2086: //ICDecoratorObjectNo.BaseObs.FRESH_MARKET_GUARD_HORSE:
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2076: //ICDecoratorObjectNo.BaseObs.GARBAGE_DRUM:
			case 2080: //ICDecoratorObjectNo.BaseObs.FIRE_PLUG:
			case 2130: //ICDecoratorObjectNo.BaseObs.TWELVE_ROMANS_STATUE:
			case 2131: //ICDecoratorObjectNo.BaseObs.TIME_PERSON_STATUE:
			case 2132: //ICDecoratorObjectNo.BaseObs.ROLL_PERSON_STATUE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base1x2, isNeedCheckSpace, true, isSetupSpace);
				break;
				
			case 2078: //ICDecoratorObjectNo.BaseObs.EMERGENCY_CENTER:
			case 2081: //ICDecoratorObjectNo.BaseObs.BIGDREAM_CASTLE:
			case 2089: //ICDecoratorObjectNo.BaseObs.CASINO:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2087: //ICDecoratorObjectNo.BaseObs.COOL_TREE:
				worldObject = setupTreeDecorator(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace, 1, true);
				break;
				
			case 2088: //ICDecoratorObjectNo.BaseObs.SEC_STATUE:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base1x2, isNeedCheckSpace, isSetupSpace);
				break;
				
			case 2090: //ICDecoratorObjectNo.BaseObs.PETRIFACTION_ROAD:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, isSetupSpace);
				break;
			case 2091: //ICDecoratorObjectNo.BaseObs.FLAT_PETRIFACTION_ROCK:
			case 2092: //ICDecoratorObjectNo.BaseObs.SPRING_KITCHEN_EQUIPMENT:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
				
			case 2093: //ICDecoratorObjectNo.BaseObs.YELLOW_BLOCK_ZONE:
			case 2094: //ICDecoratorObjectNo.BaseObs.BLUE_BORDER_ZONE:
			case 2095: //ICDecoratorObjectNo.BaseObs.BLUE_PIKE_ZONE:
			case 2097: //ICDecoratorObjectNo.BaseObs.FORGE_FUEL:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2096: //ICDecoratorObjectNo.BaseObs.SPRING_KITCHEN_EQUIPMENT_RIGHT:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, isSetupSpace);
				break;
			case 2098: //ICDecoratorObjectNo.BaseObs.GIFT_WHEEL_MODEL:
			case 2099: //ICDecoratorObjectNo.BaseObs.GIFT_WHEEL_FENCE:
			case 2100: //ICDecoratorObjectNo.BaseObs.CANES:
			case 2101: //ICDecoratorObjectNo.BaseObs.MINI_MODEL:
			case 2103: //ICDecoratorObjectNo.BaseObs.ONE_YEAR_IN_MOUSE_PROP:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2102: //ICDecoratorObjectNo.BaseObs.HOT_AIR_BALLOON:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x1, isNeedCheckSpace, isSetupSpace);
				break;
			case 2104: //ICDecoratorObjectNo.BaseObs.MICKEY_DECORATION:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, isSetupSpace);
				break;
			case 2105: //ICDecoratorObjectNo.BaseObs.YELLOWGATE:
				// The sprite-mix boundary takes no footprint from its caller and uses the one-tile
				// defaultBase for its space test and tile marking.
				worldObject = setupSpineSpriteMixBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
			case 2106: //ICDecoratorObjectNo.BaseObs.ONEBEAN_ITEM:
			case 2107: //ICDecoratorObjectNo.BaseObs.WISHING_PAPER:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2108: //DecoratorObjectNo.WISHING_PAVILION:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base3x3, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2109: //DecoratorObjectNo.BOBOCHENG:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2110: //ICDecoratorObjectNo.BaseObs.PDC_VASE:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, isSetupSpace);
				break;
			case 2111: //DecoratorObjectNo.SNOWMAN:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, isSetupSpace);
				break;
			case 2112: //ICDecoratorObjectNo.BaseObs.VOLCANIC_ZONE:
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
			case 2113: //DecoratorObjectNo.SNOW:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, isSetupSpace);
				break;
			case 2114:
				SpineDecorator pearlOfSea = setupSpineDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, isSetupSpace);
				// setupSpineDecorator returns null when the space test fails, so the flag is set
				// only on a built decorator.
				if(pearlOfSea != null) pearlOfSea.setPreAlpha(true);
				worldObject = pearlOfSea;
				break;
				
			case 2115: //吃豆人地面
				// Tile decorators pass a walkable flag: only 2116 is built with false, the other
				// tile decorator cases with true.
				worldObject = setupTileDecorator(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace, true);
				break;
			case 2116: //吃豆人墙壁
				worldObject = setupTileDecorator(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace, false);
				break;
			case 2117: //吃豆人鬼
			case 2118: //吃豆人小豆子
			case 2119: //吃豆人大力丸
				worldObject = setupTileDecorator(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace, true);
				break;
			case 2120: //ICDecoratorObjectNo.BaseObs.TOP_TREE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x1, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2121: //DecoratorObjectNo.KOKETSU_DECORATION:
			case 2122: //DecoratorObjectNo.KOKETSU_VASE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2124: //DecoratorObjectNo.PEANUT: 
			case 2125: //DecoratorObjectNo.TIANTANGKULU:
			case 2126: //DecoratorObjectNo.Shopmodel1:
			case 2127: //DecoratorObjectNo.Shopmodel2:
			case 2129: //DecoratorObjectNo.Shopmodel3:
			case 2144:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2128: //DecoratorObjectNo.WILLOW_BRANCHES_MODEL:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base1x2, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2133: //DecoratorObjectNo.Margin:
			case 2134: //DecoratorObjectNo.Rice_dumplings:
			case 2135: //DecoratorObjectNo.Phone_OX:
			case 2136: //DecoratorObjectNo.Phone_snake:
			case 2137: //DecoratorObjectNo.Phone_rabbit:
			case 2138: //DecoratorObjectNo.Phone_dragon:
			case 2139: //DecoratorObjectNo.Phone_pig:
			case 2145: //DecoratorObjectNo.SMallFire:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, isSetupSpace);
				break;
			case 2140:
			case 2142:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x2, isNeedCheckSpace, isSetupSpace);
				break;
				//DecoratorObjectNo.Phone_G5 广场物件
			case 2143:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, Decorator.base1x2, isNeedCheckSpace, isSetupSpace);
				break;
				//DecoratorObjectNo.DECORATION_CIRCLE
			case 2146:
				worldObject = setupBoundary(modelId, objectGraphicNo, row, column, isNeedCheckSpace, isSetupSpace);
				break;
				//DecoratorObjectNo.AntiqueVase
			case 2147:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2148: //DecoratorObjectNo.SMALL_CASINO_BASE:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2149: //DecoratorObjectNo.LIST_OF_ARTS:
				worldObject = setupStaticDecorator(modelId, objectGraphicNo, row, column, Decorator.base2x1, isNeedCheckSpace, true, isSetupSpace);
				break;
			case 2150: //DecoratorObjectNo.BAT_HOUSE:
				// The grid is fetched only in this case because the helpers fetch their own. The
				// bat house is built directly with the 2x2 footprint and is not pooled or
				// registered.
				Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
				if(isNeedCheckSpace && !isEnoughSpace(Decorator.base2x2, row, column)) break;
				worldObject = new BatHouse(game, Decorator.base2x2[0], Decorator.base2x2[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), objectGraphicNo, modelId);
				if(isSetupSpace) setSpace(worldObject, Decorator.base2x2, row, column);
				break;
				//DecoratorObjectNo.MARVEL_DECORATION
			case 2151:
				worldObject = setupSpineDecorator(modelId, objectGraphicNo, row, column, defaultBase, isNeedCheckSpace, isSetupSpace);
				break;
			default:
				break;
		}
		
		if(isAddToWorld && worldObject != null){
			game.getWorldCreater().getWorld().addObject(worldObject, false);
		}
		
		if(worldObject == null){
			// The grid is fetched here rather than at the top of the method, since most cases
			// never need it.
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(game.getWorldCreater().getWorld().getWorldBase()[row][column].getPoX(), game.getWorldCreater().getWorld().getWorldBase()[row][column].getPoY());
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughSpace", "", xyValue[0], xyValue[1]);
		}
				
		return worldObject;
	}
	
	/**
	 * Builds or reuses a static decorator at the tile with the given footprint. The parameter
	 * defaultBase shadows the field, so here it is whichever footprint the caller passed. Returns
	 * null only when the space test is requested and fails.
	 */
	private WorldObject setupStaticDecorator(String objectId, int ObjectGraphicNo, int row, int column, int[] defaultBase, boolean isNeedCheckSpace, boolean canFlip, boolean isSetupSpace){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		WorldObject worldObject = null;
		// With isNeedCheckSpace false the space test is skipped entirely and the decorator is
		// built even on occupied tiles.
		if(!isNeedCheckSpace || isEnoughSpace(defaultBase, row, column)){
			// Any pooled static decorator fits because reuse replaces footprint, position, graphic
			// number and id.
			StaticDecorator staticDecorator = getStaticDecorator();
			if(staticDecorator == null){
				worldObject = new StaticDecorator(game, defaultBase[0], defaultBase[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), ObjectGraphicNo, objectId);
			}else{
				staticDecorator.reuse(defaultBase[0], defaultBase[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), ObjectGraphicNo, objectId);
				worldObject = staticDecorator;
			}
			// Applied after both branches, so a reused decorator never keeps the flip setting it
			// had before recycling.
			worldObject.setCanflip(canFlip);
			// In a friend's world static decorators are tracked in a separate friend list; in the
			// own world they are not registered here.
			if(!game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addFriendStaticDecorator((StaticDecorator)worldObject);
			// Marks only when asked; during loading a caller may pass false and mark tiles itself.
			if(isSetupSpace) setSpace(worldObject, defaultBase, row, column);
		}
		return worldObject;
	}

	/**
	 * Like setupStaticDecorator but always uses Boundary.base and the boundary pool, and sets no
	 * flip flag.
	 */
	private WorldObject setupBoundary(String objectId, int ObjectGraphicNo, int row, int column, boolean isNeedCheckSpace, boolean isSetupSpace){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		WorldObject worldObject = null;
		// The test uses Boundary.base, matching the footprint used for construction and marking
		// below.
		if(!isNeedCheckSpace || isEnoughSpace(Boundary.base, row, column)){
			Boundary boundary = getBoundary();
			if(boundary == null){
				worldObject = new Boundary(game, Boundary.base[0], Boundary.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), ObjectGraphicNo, objectId);
			}else{
				boundary.reuse(Boundary.base[0], Boundary.base[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), ObjectGraphicNo, objectId);
				worldObject = boundary;
			}
			// Friend-world boundaries go into their own list, mirroring the static decorator
			// handling.
			if(!game.getMessageHandler().isOwnWorld()) game.getGameSystemDataHolder().getPlayerInformationHolder().addFriendBoundary((Boundary)worldObject);
			if(isSetupSpace) setSpace(worldObject, Boundary.base, row, column);
		}
		return worldObject;
	}

	/**
	 * Returns the concrete SpineDecorator type so setupDecoratorTypeObject can set extra flags on
	 * it. It constructs fresh each time and registers nowhere.
	 */
	private SpineDecorator setupSpineDecorator(String objectId, int ObjectGraphicNo, int row, int column, int[] defaultBase, boolean isNeedCheckSpace, boolean isSetupSpace){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		SpineDecorator worldObject = null;
		if(!isNeedCheckSpace || isEnoughSpace(defaultBase, row, column)){
			worldObject = new SpineDecorator(game, defaultBase[0], defaultBase[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), ObjectGraphicNo, objectId);
			if(isSetupSpace) setSpace(worldObject, defaultBase, row, column);
		}
		return worldObject;
	}
	
	/**
	 * Uses the field defaultBase, a single tile, whatever the decorator's size; treeType and
	 * isNormalColor are passed straight to the constructor.
	 */
	private WorldObject setupTreeDecorator(String objectId, int ObjectGraphicNo, int row, int column, boolean isNeedCheckSpace, boolean isSetupSpace, int treeType, boolean isNormalColor){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		WorldObject worldObject = null;
		if(!isNeedCheckSpace || isEnoughSpace(defaultBase, row, column)){
			worldObject = new TreeDecorator(game, defaultBase[0], defaultBase[1], worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), ObjectGraphicNo, objectId, treeType, isNormalColor);
			if(isSetupSpace) setSpace(worldObject, defaultBase, row, column);
		}
		return worldObject;
	}
	
	/**
	 * Built from position, graphic number and id only, with no footprint argument, and never
	 * flippable; tiles are claimed as one tile.
	 */
	private WorldObject setupSpineSpriteMixBoundary(String objectId, int ObjectGraphicNo, int row, int column, boolean isNeedCheckSpace, boolean isSetupSpace){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		WorldObject worldObject = null;
		if(!isNeedCheckSpace || isEnoughSpace(defaultBase, row, column)){
			if(true){
				worldObject = new SpineSpriteMixBoundary(game, worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), ObjectGraphicNo, objectId);
			}
			// Flipping is disabled for every sprite-mix boundary.
			worldObject.setCanflip(false);
			if(isSetupSpace) setSpace(worldObject, defaultBase, row, column);
		}
		return worldObject;
	}
	
	/**
	 * Like the sprite-mix builder, with a single-tile footprint and no flipping; canWalk is passed
	 * to the decorator.
	 */
	private WorldObject setupTileDecorator(String objectId, int ObjectGraphicNo, int row, int column, boolean isNeedCheckSpace, boolean isSetupSpace, boolean canWalk){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		WorldObject worldObject = null;
		if(!isNeedCheckSpace || isEnoughSpace(defaultBase, row, column)){
			if(true){
				worldObject = new TileDecorator(game, worldBase[row][column].getPoX(), (int)(worldBase[row][column].getPoY() + 48.0F), ObjectGraphicNo, objectId, canWalk);
			}
			worldObject.setCanflip(false);
			if(isSetupSpace) setSpace(worldObject, defaultBase, row, column);
		}
		return worldObject;
	}
	//宠物是居住空间附加物，因此型态与其它物件不同
	public Pet setupPet(String objectUniqueId, int objectNo, int x, int y, int row, int column, boolean isAddToWorld, boolean isNeedCheckSpace){
		// Places a pet at screen position x, y into the first non-full pet house of the matching
		// class, provided the tile at row and column is empty. On failure it either warns about
		// space or opens the shop at the needed house. The pet is not added to the world here.
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		LinkedList<PetHouse> houseList = game.getGameSystemDataHolder().getPlayerInformationHolder().getPetHouseList();
		Dog dog;
		Cat cat;
		Horse horse;
		Rabbit rabbit;
		Donkey donkey;
		Bear bear;
		Deer deer;
		Pet pet = null;
		PetHouse house;
		Iterator<PetHouse> iterator;
		
		String houseModelId = "";
		// falseCode starts at 1 (tile occupied) and becomes 2 only once the tile is found empty,
		// so after the switch it tells the two failures apart.
		int falseCode = 1; // 0無家，1無地，2附近無空位
		// Only the single tile under the drop point is tested, not a footprint.
		if(worldBase[row][column].isEmpty()){
			falseCode = 2;
			// An empty tile with an unmatched objectNo leaves houseModelId empty and pet null, so
			// the shop is opened with an empty model id.
			switch(objectNo){
				case 505:
				case 507:
				case 510:
					// houseModelId names the house to show in the shop if no matching house has
					// room.
					houseModelId = "ranchbuilding-06"; //提示找狗屋①②
					// Houses are tried in list order and the first non-full one of the right class
					// wins; the break leaves both the loop and the case.
					iterator = houseList.iterator();
					while(iterator.hasNext()){
						house = iterator.next();
						// The exact-class test means a house subclass would not match.
						if(house.getClass() == DogHouse.class && !house.isFull()){
							dog = new Dog(game, x, y, objectUniqueId, objectNo);
							house.addPet(dog);
							pet = dog;
							break;
						}
					}
					break;
					
				case 506:
				case 508:
				case 511:
					houseModelId = "ranchbuilding-07"; //提示找猫房①②
					iterator = houseList.iterator();
					while(iterator.hasNext()){
						house = iterator.next();
						if(house.getClass() == CatHouse.class && !house.isFull()){
							cat = new Cat(game, x, y, objectUniqueId, objectNo);
							house.addPet(cat);
							pet = cat;
							break;
						}
					}
					break;
					
				case 509:
				case 512:
				case 513:
				case 514:
					houseModelId = "ranchbuilding-08"; //提示找马屋①②
					iterator = houseList.iterator();
					while(iterator.hasNext()){
						house = iterator.next();
						if(house.getClass() == HorseHouse.class && !house.isFull()){
							horse = new Horse(game, x, y, objectUniqueId, objectNo);
							house.addPet(horse);
							pet = horse;
							break;
						}
					}
					break;
				case 515:
				case 519:
					houseModelId = "ranchbuilding-09"; //提示找兔屋①
					iterator = houseList.iterator();
					while(iterator.hasNext()){
						house = iterator.next();
						if(house.getClass() == RabbitHouse.class && !house.isFull()){
							rabbit = new Rabbit(game, x, y, objectUniqueId, objectNo);
							house.addPet(rabbit);
							pet = rabbit;
							break;
						}
					}
					break;
				case 516:
				case 517:
				case 518:
					houseModelId = "ranchbuilding-10"; //提示找驴屋①②③
					iterator = houseList.iterator();
					while(iterator.hasNext()){
						house = iterator.next();
						if(house.getClass() == DonkeyHouse.class && !house.isFull()){
							donkey = new Donkey(game, x, y, objectUniqueId, objectNo);
							house.addPet(donkey);
							pet = donkey;
							break;
						}
					}
					break;
					
				case 520:
				case 521:
				case 522:
					houseModelId = "ranchbuilding-11"; //提示找熊屋①②
					iterator = houseList.iterator();
					while(iterator.hasNext()){
						house = iterator.next();
						if(house.getClass() == BearHouse.class && !house.isFull()){
							bear = new Bear(game, x, y, objectUniqueId, objectNo);
							house.addPet(bear);
							pet = bear;
							break;
						}
					}
					break;
				case 523:
				case 524:
				case 525:
					houseModelId = "ranchbuilding-12"; //提示找鹿屋①②③
					iterator = houseList.iterator();
					while(iterator.hasNext()){
						house = iterator.next();
						if(house.getClass() == DeerHouse.class && !house.isFull()){
							deer = new Deer(game, x, y, objectUniqueId, objectNo);
							house.addPet(deer);
							pet = deer;
							break;
						}
					}
					break;
			}
		}
		// A null pet always leads to one of the two responses, since falseCode is either 1 or 2
		// here.
		if(pet == null){
			if(falseCode == 1){
				int[] xyValue = null;
				xyValue = game.getGameSystemDataHolder().convertWorldToUi(worldBase[row][column].getPoX(), worldBase[row][column].getPoY());
				game.getUiCreater().getTopLayer().showWarningMessage("notEnoughSpace", "", xyValue[0], xyValue[1]);
			}else if(falseCode == 2){
				// Opens the shop with the missing house focused so the player can buy one.
				game.getUiCreater().getShopMenu().openWidthFocusItem(0, houseModelId);
			}
		}
		return pet;
	}

	/**
	 * Adds a ranch animal or a bee to the ranch or beehive tree under the drop point. The owner is
	 * found by its model id (or by being a beehive tree) and by detectTouch returning non-null for
	 * the position and tile. Failures show placeAnimalRight when no owner was touched and
	 * ranchFull when it was full.
	 */
	public WorldObject setupAnimalObject(int objectNo, int ownerObjectNo, int x, int y, int tileRow, int tileColumn){
		LinkedList<Ranch> ranchList = game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList();
		WorldObject animal = null;
		Iterator<Ranch> iterator;
		Ranch ranch;
		// As in setupPet, 1 means no suitable target was touched and 2 means the target was full.
		int falseCode = 1; // 0無家，1無地，2附近無空位
		switch(objectNo){
			case 500:
				iterator = ranchList.iterator();
				while(iterator.hasNext()){
					ranch = iterator.next();
					// The model id string ties each animal number to one ranch kind; a touched
					// ranch of another kind is skipped.
					if(ranch.get_world_object_model_id().equals("ranchbuilding-01") && ranch.detectTouch(x, y, tileRow, tileColumn) != null){
						// The first touched ranch of the right kind decides the outcome; the break
						// means a second overlapping ranch is never tried, even when the first is
						// full.
						if(!ranch.isRanchFull()){
							// The animal is created at 0, 0 with its ranch; its drawn position is
							// not taken from the drop point here.
							animal = new Chicken(game, 0, 0, ranch);
							ranch.addAnimal((Chicken)animal);
						}else{
							falseCode = 2;
						}
						break;
					}
				}
				break;
				
			case 501:
				iterator = ranchList.iterator();
				while(iterator.hasNext()){
					ranch = iterator.next();
					if(ranch.get_world_object_model_id().equals("ranchbuilding-02") && ranch.detectTouch(x, y, tileRow, tileColumn) != null){
						if(!ranch.isRanchFull()){
							animal = new MilkCow(game, 0, 0, ranch);
							ranch.addAnimal((MilkCow)animal);
						}else{
							falseCode = 2;
						}
						break;
					}
				}
				break;
			
			case 502:
				iterator = ranchList.iterator();
				while(iterator.hasNext()){
					ranch = iterator.next();
					if(ranch.get_world_object_model_id().equals("ranchbuilding-03") && ranch.detectTouch(x, y, tileRow, tileColumn) != null){
						if(!ranch.isRanchFull()){
							animal = new Pig(game, 0, 0, ranch);
							ranch.addAnimal((Pig)animal);
						}else{
							falseCode = 2;
						}
						break;
					}
				}
				break;
			
			case 503:
				iterator = ranchList.iterator();
				while(iterator.hasNext()){
					ranch = iterator.next();
					if(ranch.get_world_object_model_id().equals("ranchbuilding-04") && ranch.detectTouch(x, y, tileRow, tileColumn) != null){
						if(!ranch.isRanchFull()){
							animal = new Sheep(game, 0, 0, ranch);
							ranch.addAnimal((Sheep)animal);
						}else{
							falseCode = 2;
						}
						break;
					}
				}
				break;
			
			case 504:
				iterator = ranchList.iterator();
				while(iterator.hasNext()){
					ranch = iterator.next();
					if(ranch.get_world_object_model_id().equals("ranchbuilding-05") && ranch.detectTouch(x, y, tileRow, tileColumn) != null){
						if(!ranch.isRanchFull()){
							animal = new Goat(game, 0, 0, ranch);
							ranch.addAnimal((Goat)animal);
						}else{
							falseCode = 2;
						}
						break;
					}
				}
				break;
				
			case 1007:
				// Bees use the beehive tree list instead of the ranch list, with the same
				// first-touched-decides rule.
				LinkedList<BeehiveTree> treeList = game.getGameSystemDataHolder().getPlayerInformationHolder().getBeehiveTreeList();
				Iterator<BeehiveTree> treeIterator = treeList.iterator();
				BeehiveTree tree;
				while(treeIterator.hasNext()){
					tree = treeIterator.next();
					if(tree.detectTouch(x, y, tileRow, tileColumn) != null){
						if(!tree.isBeeFull()){
							Bee bee = new Bee(game);
							// Unlike ranch animals, the bee is moved to the drop point before
							// being added to the tree.
							bee.setPosition(x, y);
							// The false flag is passed unchanged to addBee.
							tree.addBee(bee, false);
							animal = bee;
						}else{
							falseCode = 2;
						}
						break;
					}
				}
				break;
		}
		
		// The same world-to-UI conversion is used for both messages; an unmatched objectNo keeps
		// falseCode 1 and shows placeAnimalRight.
		if(animal == null){
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(x, y);
			if(falseCode == 1){
				game.getUiCreater().getTopLayer().showWarningMessage("placeAnimalRight", "", xyValue[0], xyValue[1]);
			}else if(falseCode == 2){
				game.getUiCreater().getTopLayer().showWarningMessage("ranchFull", "", xyValue[0], xyValue[1]);
			}
		}
		return animal;
	}
	
	/**
	 * Tints every sprite of a dragged object: the light tint (0.4, 0.8, 0.8) when its footprint
	 * fits at row and column, red (0.8, 0, 0) when not. The test is the same isEnoughSpace the
	 * setup methods use, so the tint predicts whether placement would succeed with
	 * isNeedCheckSpace set.
	 */
	public void showDeadTypeObjectMovingColor(Sprite[] graphicList, int[] base, int row, int column){
		if(isEnoughSpace(base, row, column)){
			for(Sprite graphic : graphicList){
				graphic.setColor(0.4f, 0.8f, 0.8f, 1f);
			}
		}else{
			for(Sprite graphic : graphicList){
				graphic.setColor(0.8f, 0f, 0f, 1f);
			}
		}
	}
	
	/**
	 * Spine version of the drag tint; it sets the skeleton's colour in place.
	 */
	public void showDeadTypeObjectMovingColor(Skeleton skeleton, int[] base, int row, int column){
		if(isEnoughSpace(base, row, column)){
			skeleton.getColor().set(0.4f, 0.8f, 0.8f, 1f);
		}else{
			skeleton.getColor().set(0.8f, 0f, 0f, 1f);
		}
	}
	
	/**
	 * Drag tint for sprite-mix boundaries, through the boundary's own setColor.
	 */
	public void showDeadTypeObjectMovingColor(SpineSpriteMixBoundary spineSpriteMixBoundary, int[] base, int row, int column){
		if(isEnoughSpace(base, row, column)){
			spineSpriteMixBoundary.setColor(0.4f, 0.8f, 0.8f, 1f);
		}else{
			spineSpriteMixBoundary.setColor(0.8f, 0f, 0f, 1f);
		}
	}
	
	//吃豆人
	public void showDeadTypeObjectMovingColor(TileDecorator tileDecorator, int[] base, int row, int column){
		// Drag tint for tile decorators, same two colours and same space rule.
		if(isEnoughSpace(base, row, column)){
			tileDecorator.setColor(0.4f, 0.8f, 0.8f, 1f);
		}else{
			tileDecorator.setColor(0.8f, 0f, 0f, 1f);
		}
	}
	
	/**
	 * Tints a dragged animal: red by default, switched to the light tint only when the finger is
	 * over an owner whose world object number equals ownerObjectNo. Owner 68 selects the beehive
	 * tree list, any other number the ranch list. A null skeleton is left alone.
	 */
	public void showAnimalObjectMovingColor(int objectNo, int ownerObjectNo, Skeleton skeleton, int x, int y, int fingerRow, int fingerColumn){
		if(skeleton != null){
			// Red is set first so that the loops below only need to change it on a match.
			skeleton.getColor().set(new Color(0.8f, 0.0f, 0.0f, 1.0f));
			// 68 is the same number setupDeadTypeObject uses for beehive trees.
			if(ownerObjectNo == 68){ //ICObjectNo.Plant.BEEHIVE_TREE
				LinkedList<BeehiveTree> beehiveTreeList = game.getGameSystemDataHolder().getPlayerInformationHolder().getBeehiveTreeList();
				Iterator<BeehiveTree> iterator = beehiveTreeList.iterator();
				BeehiveTree tree;
				while(iterator.hasNext()){
					tree = iterator.next();
					// Unlike setupAnimalObject, matching here is by world object number and
					// ignores whether the owner is full.
					if(tree.getWorldObjectNo() == ownerObjectNo && tree.detectTouch(x, y, fingerRow, fingerColumn) != null){
						skeleton.getColor().set(new Color(0.4f, 0.8f, 0.8f, 1f));
						break;
					}
				}
			}else{
				LinkedList<Ranch> playerRanchList = game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList();
				Iterator<Ranch> iterator = playerRanchList.iterator();
				Ranch ranch;
				while(iterator.hasNext()){
					ranch = iterator.next();
					if(ranch.getWorldObjectNo() == ownerObjectNo && ranch.detectTouch(x, y, fingerRow, fingerColumn) != null){
						skeleton.getColor().set(new Color(0.4f, 0.8f, 0.8f, 1f));
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Tints a dragged pet by tile emptiness alone, the same test setupPet makes first; it does not
	 * look at house availability, so a light tint can still end in the shop prompt.
	 */
	public void showPetMovingColor(Skeleton skeleton, int fingerRow, int fingerColumn){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		// fingerRow and fingerColumn are used as grid indices without a bounds check, so callers
		// must pass a tile inside the world.
		if(worldBase[fingerRow][fingerColumn].isEmpty()){
			skeleton.getColor().set(new Color(0.4f, 0.8f, 0.8f, 1f));
		}else{
			skeleton.getColor().set(new Color(0.8f, 0.0f, 0.0f, 1.0f));
		}
		
	}
	
	/**
	 * True when every tile of the footprint anchored at row and column lies inside the world and
	 * is empty. The footprint spans base[0] rows from row downwards and base[1] columns from
	 * column rightwards. Example: base {2,3} at (10,5) checks rows 10 and 9 and columns 5, 6 and
	 * 7. A footprint with a zero dimension checks nothing and returns true.
	 */
	public boolean isEnoughSpace(int[] base, int row, int column){
		boolean enough = false;
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		// Rows count down from the anchor, the same direction setSpace uses.
		for(int i = row; i > row - base[0]; i--){
			for(int j = column; j < base[1] + column; j++){
				// Any tile outside the grid fails the whole test before the grid is indexed, so
				// out-of-range anchors return false instead of throwing.
				if(i < 0 || i >= GameSetting.worldRowNum || j < 0 || j >= GameSetting.worldColumnNum){
					return enough;
				}
				// The first occupied tile ends the test immediately.
				if(!worldBase[i][j].isEmpty()){
					return enough;
				}
			}
		}
		return true;
	}
	
	/**
	 * Same test with the row and column counts passed separately instead of as an array.
	 */
	public boolean isEnoughSpace(int rowNum, int columnNum, int row, int column){
		boolean enough = false;
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		for(int i = row; i > row - rowNum; i--){
			for(int j = column; j < column + columnNum; j++){
				if(i < 0 || i >= GameSetting.worldRowNum || j < 0 || j >= GameSetting.worldColumnNum){
					return enough;
				}
				if(!worldBase[i][j].isEmpty()){
					return enough;
				}
			}
		}
		return true;
	}
	
	/**
	 * Scans for the first anchor where the footprint is fully empty, row by row and column by
	 * column, and returns {row, column} or null if none is found. Anchors start at (10, 10) and
	 * stop 10 short of the world's row and column counts.
	 */
	public int[] findASpace(int[] base){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		// Starting at 10 keeps anchors away from the top and left edges; the upper loop limits do
		// the same for the far edges.
		int startRow = 10;
		int startColumn = 10;
		int[] pos = null;
		search1:
		for(int i = startRow; i < GameSetting.worldRowNum - 10; i++){
			for(int j = startColumn; j < GameSetting.worldColumnNum - 10; j++){
				boolean isFound = true;
				search2:
				for(int k = i; k > i - base[0]; k--){
					for(int c = j; c < j + base[1]; c++){
						// The footprint tiles are indexed without a bounds check, so the margin of
						// 10 must cover the footprint's size.
						if(!worldBase[k][c].isEmpty()){
							isFound = false;
							// The labelled break abandons only this anchor; the outer loops then
							// move to the next column.
							break search2;
						}
					}
				}
				// The first fitting anchor in scan order is returned, so lower rows and then lower
				// columns are preferred.
				if(isFound) {
					pos = new int[]{i, j};
					break search1;
				}
					
				
			}
		}
		return pos;
	}
		
	/**
	 * Points every tile of the footprint at worldObject, clamping the area at the top and right
	 * edges of the grid. Example: base {3,2} at row 1, column 4 gives maxRow -2, clamped to -1, so
	 * rows 1 and 0 and columns 4 and 5 are marked. It does not check whether the tiles were free.
	 */
	public void setSpace(WorldObject worldObject, int[] base, int row, int column){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		// Exclusive bounds: rows above maxRow and columns below maxColumn are marked.
		int maxRow = row - base[0];
		int maxColumn = column + base[1];
		// Clamping to -1 makes the loop stop at row 0 instead of indexing a negative row.
		if(maxRow < 0) maxRow = - 1;
		// Columns past the last grid column are dropped the same way.
		if(maxColumn >= GameSetting.worldColumnNum) maxColumn = GameSetting.worldColumnNum;
		for(int i = row; i > maxRow; i--){
			for(int j = column; j < maxColumn; j++){
				worldBase[i][j].setWorldObject(worldObject);
			}
		}
	}
	
	/**
	 * Same marking with separate row and column counts, matching the second isEnoughSpace
	 * overload.
	 */
	public void setSpace(WorldObject worldObject, int rowNum, int columnNum, int row, int column){
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		int maxRow = row - rowNum;
		int maxColumn = column + columnNum;
		if(maxRow < 0) maxRow = - 1;
		if(maxColumn >= GameSetting.worldColumnNum) maxColumn = GameSetting.worldColumnNum;
		for(int i = row; i > maxRow; i--){
			for(int j = column; j < maxColumn; j++){
				worldBase[i][j].setWorldObject(worldObject);
			}
		}
	}
	
	/**
	 * Returns a removed static decorator to its pool for reuse by setupStaticDecorator; when the
	 * pool is already past its limit the object is not kept.
	 */
	public void recycleStaticDecorator(StaticDecorator staticDecorator){
		if(staticDecoratorPool.size() <= maxStaticDecPoolSize) staticDecoratorPool.add(staticDecorator);
	}
	
	/**
	 * Same for boundaries; the object is kept only while the pool is within its limit.
	 */
	public void recycleBoundary(Boundary boundary){
		if(boundaryPool.size() <= maxBoundaryPoolSize) boundaryPool.add(boundary);
	}
	
	/**
	 * Fruit trees are kept only while fewer than maxFruitTreePoolSize are pooled.
	 */
	public void recycleFruitTree(FruitTree fruitTree){
		if(fruitTreePool.size() < maxFruitTreePoolSize) fruitTreePool.add(fruitTree);
	}
	
	/**
	 * Takes the oldest pooled static decorator off the head, or null when the pool is empty, which
	 * tells the caller to construct one.
	 */
	public StaticDecorator getStaticDecorator(){
		StaticDecorator first = null;
		if(staticDecoratorPool.size() > 0){
			first = staticDecoratorPool.getFirst();
			staticDecoratorPool.removeFirst();
		}
		return first;
	}
	
	/**
	 * Head-first take from the boundary pool; null when empty.
	 */
	public Boundary getBoundary(){
		Boundary first = null;
		if(boundaryPool.size() > 0){
			first = boundaryPool.getFirst();
			boundaryPool.removeFirst();
		}
		return first;
	}
	
	/**
	 * Returns and removes the first pooled fruit tree whose world object number equals
	 * worldObjectNo, or null when none matches or the pool is empty.
	 */
	public FruitTree getFruitTree(int worldObjectNo){
		FruitTree tree = null;
		if(fruitTreePool.size() > 0){
			int k = 0;
			// k tracks the index of the current tree so the match can be removed by position after
			// the loop, since removing during the for-each would break the iteration.
			for(FruitTree fruitTree : fruitTreePool){
				if(fruitTree.getWorldObjectNo() == worldObjectNo){
					tree = fruitTreePool.get(k);
					break;
				}
				k++;
			}
			if(tree != null){
				// Removal happens after the loop has ended, so the iterator is no longer in use.
				fruitTreePool.remove(k);
				return tree;
			}
		}
		return tree;
	}
		
}
