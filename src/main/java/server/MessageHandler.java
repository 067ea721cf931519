/*
 * Turns the game server's JSON responses into client state in two phases. The set* methods run
 * under this object's monitor, take either a raw string or an already parsed element, read
 * state.code through handleAPIResponse and keep the needed subtrees in the *Json fields. The
 * create* methods run later, build world objects, static-data tables and player state from those
 * fields, and often null a field once it is used. Action-batch responses pass through
 * actionCallbackMethods: some are handled at once, and others are queued under actionResponseLock
 * and applied by update or forceHandleActionResponse. Connection status and code are guarded by
 * the monitor, and FAILED_STATE stays until resetsetConnectionStatus clears it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.utils.Array;

import ext.SparseIntArray;

import lordaTec.LordaTec;
import lordaTec.GameManager;
import lordaTec.GameSetting;

import calnoNia.World;
import calnoNia.WorldObject;
import calnoNia.building.Building;
import calnoNia.building.GiftBox;
import calnoNia.building.Mine;
import calnoNia.building.Pier;
import calnoNia.building.SpecialGiftBox;
import calnoNia.building.StorageThing;
import calnoNia.building.dataHolder.Achievement;
import calnoNia.building.dataHolder.DailyStoreItemData;
import calnoNia.building.dataHolder.FacebookData;
import calnoNia.building.dataHolder.GameParameter;
import calnoNia.building.dataHolder.HeadLine;
import calnoNia.building.dataHolder.LetterData;
import calnoNia.building.dataHolder.MasteryData;
import calnoNia.building.dataHolder.Mission;
import calnoNia.building.dataHolder.MissionFactory;
import calnoNia.building.dataHolder.MysteryPackage;
import calnoNia.building.dataHolder.News;
import calnoNia.building.dataHolder.NpcRequest;
import calnoNia.building.dataHolder.PaymentData;
import calnoNia.building.dataHolder.RankDataHolder;
import calnoNia.building.dataHolder.RequestFactory;
import calnoNia.building.dataHolder.SaleOrder;
import calnoNia.building.dataHolder.ServerResponse;
import calnoNia.building.dataHolder.SubAchievement;
import calnoNia.building.dataHolder.TempItem;
import calnoNia.building.dataHolder.TicketCost;
import calnoNia.building.dataHolder.TrainMission;
import calnoNia.building.dataHolder.UserData;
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
import calnoNia.character.ranchAnimal.RanchAnimal;
import calnoNia.character.ranchAnimal.Sheep;
import calnoNia.decoration.Decorator;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.Machine;
import calnoNia.plant.BeehiveTree;
import calnoNia.plant.FruitTree;
import calnoNia.ranch.PetHouse;
import calnoNia.ranch.Ranch;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;

import server.communcationObject.worldItem.Crop;
import server.communcationObject.worldItem.Feed;
import server.communcationObject.worldItem.Fruit;
import server.communcationObject.worldItem.Item;
import server.communcationObject.worldItem.Part;
import server.communcationObject.worldItem.Product;
import server.communcationObject.worldItem.Production;
import server.communcationObject.worldItem.Rawproduct;
import server.communcationObject.worldItem.Supply;
import server.communcationObject.worldObject.Decoration;
import server.communcationObject.worldObject.DecorationModel;
import server.communcationObject.worldObject.ExperienceProducer;
import server.communcationObject.worldObject.ExperienceProducerModel;
import server.communcationObject.worldObject.LevelSettingData;
import server.communcationObject.worldObject.ObstacleModel;
import server.communcationObject.worldObject.Plant;
import server.communcationObject.worldObject.PlantModel;
import server.communcationObject.worldObject.Producer;
import server.communcationObject.worldObject.ProductProducerModel;
import server.communcationObject.worldObject.ProductionBuilding;
import server.communcationObject.worldObject.ProductionBuildingModel;
import server.communcationObject.worldObject.RanchBuilding;
import server.communcationObject.worldObject.RanchBuildingModel;
import server.communcationObject.worldObject.StaticData;
import server.communcationObject.worldObject.Storage;
import server.communcationObject.worldObject.StorageModel;

import service.PlayerInformationHolder;
import service.ResourceBundleHandler;
import service.WorldInformationHolder;

import tool.DiscountManager;
import tool.GeneralTool;
import tool.MapVersionControl;

import uiObject.menu.ShopMenu;

/**
 * Holds the parsed server payloads between network callbacks and the game-side builders. Most
 * public methods lock on this instance, so a parse and a build never interleave. The
 * action-response queue uses a separate lock.
 */
public class MessageHandler {
	
	/**
	 * Result codes compared against state.code and against the per-action code in ServerResponse.
	 * SUCCESS (0) is the only value that createMarketData, createNewsData and createCargoData
	 * accept through the code field.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROE404 = 404;
	public static final int ERROE410 = 410;
	public static final int ERROR100 = 100;
	public static final int ERROR101 = 101;
	public static final int ERROR110 = 110;
	public static final int ERROR201 = 201;
	public static final int ERROR301 = 301;
	public static final int ERROR302 = 302;
	public static final int ERROR401 = 401;
	public static final int ERROR402 = 402;
	public static final int ERROR403 = 403;
	public static final int ERROR405 = 405;
	public static final int ERROR406 = 406;
	public static final int ERROR407 = 407;
	public static final int ERROR408 = 408;
	public static final int ERROR409 = 409;
	public static final int ERROR411 = 411;
	public static final int ERROR412 = 412;
	/**
	 * Default returned by every set* parser and by handleAPIResponse when parsing fails or
	 * state.code is missing.
	 */
	public static final int GENERALERROR = 99;
	/**
	 * Accepted alongside SUCCESS as a successful payment result in both payment branches.
	 */
	public static final int PAYMENT_SUCCESS = 200;
	public static final int NETWORK_IN_AVAILABLE = 50;
	
	/**
	 * Values of connectionStatus. FAILED_STATE locks further updates in setConnectionStatus until
	 * resetsetConnectionStatus runs.
	 */
	public static final int INITIAL_STATE = 0;
	public static final int SUCCESS_STATE = 1;
	public static final int FAILED_STATE = 2;
	public static final int NEEDTOREGISTER_STATE = 3;
	
	/**
	 * Directory and file names passed to the file util for the client-side static-data cache.
	 * staticDataFile holds the static-data JSON, and staticDataInfoFile holds the FileInfo token
	 * that decides whether the cache is reused.
	 */
	private static final String internalDir = "Android/data/com.testgame.onone";
	private static final String staticDataFile = "staticData.txt";
	private static final String staticDataInfoFile = "fileList.txt";
	
	/**
	 * World kinds stored in worldType. Only USER counts as the own world for isOwnWorld, so
	 * FRIEND, NPC and FISH_POND all take the visitor branches.
	 */
	public static final int FRIEND = 1;
	public static final int NPC = 2;
	public static final int FISH_POND = 3;
	public static final int USER = 0;

	/**
	 * Both connectionStatus and code change only through setConnectionStatus and
	 * resetsetConnectionStatus. The set* parsers keep their result in a local variable and never
	 * write this field, yet several create* methods gate on it.
	 */
	private int connectionStatus = INITIAL_STATE;
	/**
	 * Read as a gate by createMarketData, createNewsData and createCargoData. A nonzero value
	 * makes them skip their JSON without building anything.
	 */
	private int code = 0;
	private String errorMessage = "";
	private LordaTec game;
	private Gson gson;
	private JsonParser parser;
	/**
	 * Raw response subtrees held between a set* call and its create* consumer. A null value means
	 * nothing is pending, and the consumers then return false.
	 */
	private JsonObject playerDataJson;
	private JsonObject worldObjectDataJson;
	private JsonObject worldStaticDataJson;
	private JsonObject levelDataJson;
	private JsonObject marketDataJson;
	private JsonObject friendMarketJson;
	private JsonObject advertisementDataJson;
	private JsonObject cargoDataJson;
	private JsonObject facebookFriendsDataJson;
	private JsonObject userDataJson;
	private JsonObject fishPondDataJson;
	private JsonObject fishPondStaticDataJson;
	/**
	 * Per-machine mastery data, keyed by model id and holding tier and production_timer. It is
	 * filled only by setCombinedData and read in own-world object creation, so own-world builds
	 * expect that call to have succeeded.
	 */
	private JsonObject machineExtraDataJson;
	
	/**
	 * Written under the monitor by setWorldType but read without it by isOwnWorld and
	 * getWorldType.
	 */
	private int worldType = 0;
	private boolean isReallyOnOwnWorld = true;
	
	/**
	 * Scratch targets for Gson in createWorldObject. Each is overwritten for every matching entry,
	 * so after a build it holds the last parsed object of its kind.
	 */
	private ProductionBuilding productionBuilding;
	private RanchBuilding ranchBuilding;
	private Storage storage;
	private Plant plant;
	private Decoration decoration;
	private Producer producer;
	private ExperienceProducer experienceProducer;
	/**
	 * Maps the prefix of a static-data key, the part before the first '-', to the Gson model class
	 * used to read it.
	 */
	private Map<String, Class<? extends StaticData>> classMap;
	
	private FacebookData tempFacebookData;
	/**
	 * Guards actionResponses apart from the instance monitor, so queuing a response inside a parse
	 * does not contend with the drain in update.
	 */
	private Object actionResponseLock = new Object();
	private LinkedList<ServerResponse> actionResponses;
	/**
	 * Collects complete-transition responses inside handleActionResponse(String,...) under the
	 * monitor. setSaleOrderIsFinish consumes them under the same monitor.
	 */
	private LinkedList<ServerResponse> saleResponses;
	private PaymentData currentPaymentData = null;
	/**
	 * Buffers filled while walking world_object entries. Ranches, pet houses and hive trees may
	 * appear after their animals, so the links are made only after the loop, and then the buffers
	 * are cleared.
	 */
	private LinkedList<RanchAnimal> animalList;
	private LinkedList<Pet> petList;
	private Array<BeehiveTree.Beehive> beehives;
	private Array<Bee> bees;
	/**
	 * Milliseconds since the epoch, parsed in setPlayerData from the user's register_timestamp
	 * string read as GMT+08:00. It stays 0 until that succeeds.
	 */
	private long register_timestamp = 0;
	
	/**
	 * Countdown in seconds. update drains the queued action responses once each time it drops
	 * below zero, then resets it to updateDelay.
	 */
	private float updateTimer = 0f;
	private float updateDelay = 1f;
	
	/**
	 * Up to three cargo item ids copied from cargo_items on own-world builds. Unused slots stay
	 * null.
	 */
	private String[] cargoItemsBuffer = new String[3];
	
	//	Client side cache staticData
	private GameParameter gameParameter;
	/**
	 * True only when the cached token matched and the cached static data was read back.
	 * setCombinedData then keeps the local copy instead of taking the server's.
	 */
	private boolean getStaticDataFromLocalDir = false;
	/**
	 * Copied from SWITCH_FRONTEND_CACHE_STATICDATA in setGameParameter. It decides whether the
	 * cache is read at all and whether fresh server static data is written back.
	 */
	private boolean isClientCacheStaticDataEnable = false;
	
	public MessageHandler(LordaTec game){
		this.game = game;
		this.gson = new Gson();
		this.parser = new JsonParser();
		this.tempFacebookData = new FacebookData();
		this.actionResponses = new LinkedList<ServerResponse>();
		this.saleResponses = new LinkedList<ServerResponse>();
		this.animalList = new LinkedList<RanchAnimal>(); 
		this.petList = new LinkedList<Pet>();
		// Initial capacities only; libGDX Array grows as hives and bees are added.
		this.beehives = new Array<BeehiveTree.Beehive>(4);
		this.bees	= new Array<Bee>(12);
		
		// The class map must exist before createWorldStaticData resolves static-data keys to model
		// classes.
		setupClassMap();
		
		networkInitialSetting();
	}

	public JsonParser getJsonParser(SendAndFetchThread sender){
		//	The parser is only handed to a non-null sender thread.
		if(sender != null){
			return parser;
		}
		return null;
	}
	
	/**
	 * Sets a JVM-wide system property, so HTTP keep-alive is turned off for every
	 * HttpURLConnection in the process, not just this handler's. A failure is only logged.
	 */
	private void networkInitialSetting(){
		try {
			System.setProperty("http.keepAlive", "false");
		} catch(Exception e){
			GeneralTool.println("Network setting error : "+e);
		}
	}
	
	/**
	 * Several prefixes share one model class: expansionparts and parts both read as Part, ticket
	 * and giftcard as Supply, fishingtool as Product, pondproductionbuilding as
	 * ProductionBuildingModel, and nest/nestproducer reuse the ranch and producer models.
	 */
	private void setupClassMap(){
		classMap = new HashMap<String, Class<? extends StaticData>>();
		classMap.put("obstacle", ObstacleModel.class);
		classMap.put("productionbuilding", ProductionBuildingModel.class);
		classMap.put("ranchbuilding", RanchBuildingModel.class);
		classMap.put("storage", StorageModel.class);
		classMap.put("productproducer", ProductProducerModel.class);
		classMap.put("experienceproducer", ExperienceProducerModel.class);
		classMap.put("crop", Crop.class);
		classMap.put("feed", Feed.class);
		classMap.put("product", Product.class);
		classMap.put("supply", Supply.class);
		classMap.put("rawproduct", Rawproduct.class);
		classMap.put("fruit", Fruit.class);
		classMap.put("parts", Part.class);
		classMap.put("decoration", DecorationModel.class);
		classMap.put("plant", PlantModel.class);
		classMap.put("expansionparts", Part.class);
		classMap.put("ticket", Supply.class);
		classMap.put("giftcard", Supply.class);
		classMap.put("fishingtool", Product.class);
		classMap.put("pondproductionbuilding", ProductionBuildingModel.class);
		
		classMap.put("nest", RanchBuildingModel.class);
		classMap.put("nestproducer", ProductProducerModel.class);
	}
	
	/**
	 * This is the only way back from FAILED_STATE, because setConnectionStatus ignores updates
	 * while that state is set.
	 */
	public void resetsetConnectionStatus(){
		synchronized(this){
			connectionStatus = INITIAL_STATE;
			code = 0;
		}
	}
	
	/**
	 * Drops queued drop-item, level-up, revive and payment responses without applying them.
	 * Pending sale responses and held JSON are left alone.
	 */
	public void resetData(){
		synchronized(actionResponseLock){
			actionResponses.clear();
		}
	}
	
	/**
	 * Once FAILED_STATE is stored, later calls change neither field. For example,
	 * set(FAILED_STATE, 404) followed by set(SUCCESS_STATE, 0) still reports FAILED_STATE with
	 * code 404.
	 */
	public void setConnectionStatus(int status, int code){
		synchronized(this){
			if(connectionStatus != FAILED_STATE){
				this.connectionStatus = status;
				this.code = code;
			}
		}
	}
	
	public int getConnectionStatus(){
		synchronized(this){
			return connectionStatus;
		}
	}
	
	public int getCode(){
		synchronized(this){
			return code;
		}
	}
	
	public String getErrorMessage(){
		synchronized(this){
			return errorMessage;
		}
	}
	
	public void setWorldType(int type){
		synchronized(this){
			this.worldType = type;
		}
	}
	
	public boolean isOwnWorld(){
		return this.worldType == USER;
	}
	
	public int getWorldType(){
		return worldType;
	}
	
	/**
	 * Kept apart from worldType and never derived from it here, so it can disagree with
	 * isOwnWorld.
	 */
	public void setIsReallyOnOwnWorld(boolean ison){
		isReallyOnOwnWorld = ison;
	}
	
	public boolean isReallyOnOwnWorld(){
		return isReallyOnOwnWorld;
	}
	
	public void setCurrentPaymentData(PaymentData paymentData){
		synchronized(this){
			currentPaymentData =paymentData;
		}
	}
	
	public PaymentData getCurrentPayment(){
		synchronized(this){
			return currentPaymentData;
		}
	}
	
	/**
	 * Builds the world from worldObjectDataJson, which must have been set by setCombinedData or
	 * one of the visit setters. Obstacles are placed only after the object pass returns true. The
	 * held world and mastery JSON are then released, so a second call without a new parse returns
	 * false.
	 */
	public boolean createWorldObject(World world){
		boolean isCreateSuccess = false;
		if(createWorldObject(world, worldObjectDataJson)){
			isCreateSuccess = creatWorldObstacle(world, worldObjectDataJson);
			worldObjectDataJson = null;
			machineExtraDataJson = null;
		}
		return isCreateSuccess;
	}
	
	public JsonObject getWorldObjectDataJson(){
		return worldObjectDataJson;
	}
	
	public String[] getCargoNextItemsBuffer(){
		return cargoItemsBuffer;
	}
	
	/**
	 * Each row of GameSetting.obstacles is read as graphic number in column 0, row in column 2,
	 * column in column 3, and a live flag in column 4. Every flag is first reset to 1 and every
	 * expansion flag to false, so state from a previously shown world does not leak into this one.
	 * The method returns true straight away when there is no obstacle table, and false when the
	 * JSON is null.
	 */
	private boolean creatWorldObstacle(World world, JsonObject jsonData){
		int[][] obstacles = GameSetting.obstacles;
		// Own and friend worlds keep separate expansion flag arrays. The one picked here is the
		// one the destructions below overwrite.
		boolean[] expansionSituation = game.getExpansionManager().getOwnExpansionSituation();
		boolean isOwnWorld = isOwnWorld();
		if(!isOwnWorld){
			expansionSituation = game.getExpansionManager().getFriendExpansionSituation();
		}
		if(obstacles == null) return true;		
		if(jsonData != null){
			JsonObject globalObject = jsonData;
			GeneralTool.println("Obstacles : "+obstacles.length);
			int arrayLength = obstacles.length;
			int i = 0;
			for(i = 0; i < arrayLength; i++){
				obstacles[i][4] = 1;
			}
			arrayLength = expansionSituation.length;
			for(i = 0; i < arrayLength; i++){
				expansionSituation[i] = false;
			}
			// A destruction id below 900 marks that obstacle row as gone with -1. An id of 900 or
			// above sets an expansion flag. For example, object_id 12 clears obstacle 12, and
			// object_id 903 sets expansionSituation[3].
			JsonArray jsArray = (JsonArray) ((JsonObject)globalObject.get("data")).get("destructions");
			for(JsonElement jsElement: jsArray){
				int object_id = jsElement.getAsJsonObject().get("object_id").getAsInt();
				if(object_id < 900){
					obstacles[object_id][4] = -1;
				} else {
					expansionSituation[object_id - 900] = true;
				}
			}
			WorldObject worldObject = null;
			MapVersionControl mapVersionControl = game.getMapVersionControl();
			int adjustR = mapVersionControl.getNonUserWorldObjectAdjustR();
			int adjustC = mapVersionControl.getNonUserWorldObjectAdjustC();
			// Rows before index 245 are placed with the non-user row and column adjustment from
			// MapVersionControl. Later rows are placed only when mapVersion is 2, and without that
			// adjustment.
			int obstacleNum = 245;
			for(i = 0; i < obstacleNum; i++){
				if(obstacles[i][4] != -1){
					worldObject = game.getObjectSetupHelper().setupDeadTypeObject(obstacles[i][0], obstacles[i][2]+adjustR, obstacles[i][3]+adjustC, false, true, true);
					if(worldObject != null){
						worldObject.set_world_id(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId());
						// The object id is the obstacle's row index as a string. Every placed
						// obstacle gets the player's own world id from the information holder.
						worldObject.set_world_object_id(""+i);
						world.addObject(worldObject, false);
					}
				}
			}
			if(MapVersionControl.mapVersion == 2){
				obstacleNum = obstacles.length;
				for(i = 245; i < obstacleNum; i++){
					if(obstacles[i][4] != -1){
						worldObject = game.getObjectSetupHelper().setupDeadTypeObject(obstacles[i][0], obstacles[i][2], obstacles[i][3], false, true, true);
						if(worldObject != null){
							worldObject.set_world_id(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId());
							worldObject.set_world_object_id(""+i);
							world.addObject(worldObject, false);
						}
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Walks data.world_object and dispatches on each entry's sub_class string, creating buildings,
	 * plants, decorations, animals, pets, hives and bees. It then links animals, pets and bees to
	 * their homes and loads missions, train cargos, cargo items, NPC requests and timers. Many
	 * steps branch on isOwnWorld: own-world builds update the player's own holders, and visits
	 * update friend-side state or skip. It returns false only when the JSON is null. Malformed
	 * entries throw out of the method instead of being skipped.
	 */
	private boolean createWorldObject(World world, JsonObject globalObject){
		if(globalObject != null){
			JsonObject dataJson = globalObject.get("data").getAsJsonObject();
			JsonArray jsArray = (JsonArray) dataJson.get("world_object");
			WorldObject worldObject;
			String[] productionIds = new String[4]; 
			String productionBuilding_s = "production_building";
			String ranchBuilding_s = "ranch_building";
			String storage_s = "storage";
			String plant_s = "plant";
			String decoration_s = "decoration";
			String producer_s = "producer";
			String experienceProducer_s = "experience_producer";
			String nest_s		= "nest";
			String nestProducer_s = "nest_producer";
			String object_s = "object";
			String sub_class_s = "sub_class";
			String productions_s = "productions";
			String productproducer_01_s	= "productproducer-01";
			String productproducer_02_s = "productproducer-02";
			String productproducer_03_s = "productproducer-03";
			String productproducer_04_s = "productproducer-04";
			String productproducer_05_s = "productproducer-05";
			boolean isOwnWorld = isOwnWorld();
			// Per-model tier map, read only when visiting, where mastery_teir must be present. The
			// own world takes tiers from machineExtraDataJson instead.
			JsonObject mastery_teir = null;
			JsonElement tempElement;
			
			if(!isOwnWorld){
				mastery_teir = dataJson.get("mastery_teir").getAsJsonObject();
			}
			
			for(JsonElement jsElement: jsArray){
				JsonObject tempObject = (JsonObject)jsElement;
				tempElement = tempObject.get(sub_class_s);
				if(tempElement.getAsString().equals(productionBuilding_s)){
					JsonElement tempElementB = tempObject.get(object_s);
					productionBuilding = gson.fromJson(tempElementB, ProductionBuilding.class);
					worldObject = setupWorldObject(productionBuilding.world_id, 
							productionBuilding.world_object_model_id,
							productionBuilding.world_object_id,
							productionBuilding.x,
							productionBuilding.y,
							productionBuilding.rotated == 1);
					// A production_building entry is cast to Machine, so its graphic number must
					// resolve to a Machine subclass. checkConstructionSite adds it to the world,
					// either directly or as a construction site.
					if(worldObject != null){
						Machine machine = (Machine)worldObject;
						machine.set_is_launched(productionBuilding.is_launched);
						machine.set_capacity(productionBuilding.capacity);
						checkConstructionSite(machine, productionBuilding.is_launched, productionBuilding.finish_time, productionBuilding.x,productionBuilding.y);
						// Exact class comparison, so only a Mine or a Pier itself, not a subclass,
						// removes the placeholder the world creator had put in for it.
						if(machine.getClass() == Mine.class){
							game.getWorldCreater().removeNonOpenMine();
						} else if(machine.getClass() == Pier.class){
							game.getWorldCreater().removeNonOpenPier();
						}
						tempElementB = tempElementB.getAsJsonObject().get(productions_s);
						if(tempElementB != null){
							Set<Entry<String,JsonElement>> elementSet = tempElementB.getAsJsonObject().entrySet();
							Production production;
							for(Entry<String, JsonElement> entry : elementSet){
								production = gson.fromJson(entry.getValue(), Production.class);
								machine.setupProduction(production.item_id, production.production_id, production.finish_time, production.duration);
								// When visiting, only the first production in the map is applied.
								// The own world applies all of them in entry order.
								if(!isOwnWorld){
									break;
								}
							}
						}
						// In the own world the shared MasteryData for this model gets its tier and
						// production timer from the extra data, and the machine's look follows the
						// tier. A model with no extra entry is shown at level 0 and its
						// MasteryData is left as it was.
						if(isOwnWorld){
							JsonElement element = machineExtraDataJson.get(productionBuilding.world_object_model_id);
							if(element != null){
								MasteryData masteryData = game.getGameSystemDataHolder().getWorldInforHolder().getMasteryData().get(productionBuilding.world_object_model_id);
								masteryData.setLevel(element.getAsJsonObject().get("tier").getAsInt());
								masteryData.setProductionTime(element.getAsJsonObject().get("production_timer").getAsLong());
								machine.setAppearanceLevel(masteryData.getLevel());
							} else {
								machine.setAppearanceLevel(0);
							}
						} else {
							
							// When visiting, the appearance comes from the world's own tier map.
							// Missing models show level 0.
							if(mastery_teir != null){
								JsonElement tempEle = mastery_teir.get(productionBuilding.world_object_model_id);
								if(tempEle != null){
									machine.setAppearanceLevel(tempEle.getAsInt());
								} else {
									machine.setAppearanceLevel(0);
								}
							}
						}
					}

				} else if(tempElement.getAsString().equals(ranchBuilding_s)){
					JsonElement tempElementB = tempObject.get(object_s);
					ranchBuilding = gson.fromJson(tempElementB, RanchBuilding.class);
					worldObject = setupWorldObject(ranchBuilding.world_id, 
							ranchBuilding.world_object_model_id,
							ranchBuilding.world_object_id,
							ranchBuilding.x,
							ranchBuilding.y,
							ranchBuilding.rotated == 1);
					if(worldObject != null){
						Building ranch = (Building)worldObject;
						world.addObject(ranch, false);
					}
				} else if(tempElement.getAsString().equals(storage_s)){
					JsonElement tempElementB = tempObject.get(object_s);
					storage = gson.fromJson(tempElementB, Storage.class);
					worldObject = setupWorldObject(storage.world_id, 
							storage.world_object_model_id,
							storage.world_object_id,
							storage.x,
							storage.y,
							storage.rotated == 1);
					if(worldObject != null){
						StorageThing storageThing = (StorageThing)worldObject;
						storageThing.updateBuildingLevel(storage.capacity);
						world.addObject(storageThing, false);
						// storage-a's capacity goes to holder index 1 and storage-b's to index 0.
						// This happens only in the own world, so a visit never changes the
						// player's storage limits.
						if(storage.world_object_model_id.equals("storage-a") && isOwnWorld){
							game.getGameSystemDataHolder().getPlayerInformationHolder().setStoragesCapacity(1, storage.capacity);
						} else if(storage.world_object_model_id.equals("storage-b") && isOwnWorld){
							game.getGameSystemDataHolder().getPlayerInformationHolder().setStoragesCapacity(0, storage.capacity);
						}
					}
				} else if(tempElement.getAsString().equals(plant_s)){
					JsonElement tempElementB = tempObject.get(object_s);
					plant = gson.fromJson(tempElementB, Plant.class);
					worldObject = setupPlant(plant.world_id, 
							plant.world_object_model_id,
							plant.world_object_id,
							plant.x,
							plant.y);
					if(worldObject != null){
						// handlePlantData receives the plant before the capacity clamp below, so
						// it sees the server's raw capacity.
						FruitTree fruitTree = (FruitTree)worldObject;
						fruitTree.handlePlantData(plant);
						// Capacity is capped at 4, and the tree level is capacity minus 2. For
						// example, capacity 4 gives level 2 and capacity 3 gives level 1. The
						// no-production branches below may replace this value.
						if(plant.capacity > 4){
							plant.capacity = 4;
						}
						int treeLevel = plant.capacity-2;
						long finishTime = 0;
						// productionIds is one array shared by all plants, so it is cleared here
						// before each tree fills it.
						for(int i = 0; i < 4; i++){
							productionIds[i] = null;
						}
						tempElementB = tempElementB.getAsJsonObject().get(productions_s);
						if(tempElementB != null){
							Set<Entry<String,JsonElement>> elementSet = tempElementB.getAsJsonObject().entrySet();
							Production production;
							int index = 0;
							boolean isNeedTrackError = false;
							// Up to four production ids are collected in entry order, and
							// finishTime ends as the last entry's finish_time. A fifth entry stops
							// the loop and sends the whole productions JSON as error report 96
							// tagged tree_data. Failures while reporting are ignored.
							for(Entry<String, JsonElement> entry : elementSet){
								if(index >= 4){
									isNeedTrackError = true;
									break;
								}
								production = gson.fromJson(entry.getValue(), Production.class);
								productionIds[index] = production.production_id;
								finishTime = production.finish_time;
								index++;
							}
							if(isNeedTrackError){
								try{
									String str = gson.toJson(tempElementB);
									game.getActionHandler().insertReportErrorAction(96, str, "tree_data");
								}catch(Exception e){
									
								}
							}
						}
						// A nonzero finish time means the tree is growing. A marked tree is then
						// forced to level 3 whatever its capacity.
						if(finishTime != 0){
							if(plant.marked != 0){
								treeLevel = 3;
							}
							fruitTree.setupFruitTree(treeLevel, productionIds, finishTime, plant.marked == 1);
						} else {
							if(plant.helper_id.equals("")){
								treeLevel = 3;
								if(plant.marked == 1){
									if(isOwnWorld){
										
										game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnDeadMarkedPlant(fruitTree);
									} else {
										game.getGameSystemDataHolder().getPlayerInformationHolder().addDeadMarkedPlant(fruitTree);
									}
								}
							} else {
								if(plant.revived == 1){
									treeLevel = 4;
								} else {
									treeLevel = 3;
									if(isOwnWorld){
										
										fruitTree.setHelperData(plant.helper_id, plant.helper_facebook_id);
									} else {
										fruitTree.setIsHelped(true);
									}
								}
							}
							fruitTree.setupFruitTree(treeLevel, null, finishTime, plant.marked == 1);
						}
						if(isOwnWorld){
							// In the own world, a tree with a helper has its card marked sent
							// unless helper_facebook_id holds the literal "sent".
							if(!plant.helper_id.equals("") && !plant.helper_facebook_id.equals("sent")){
								fruitTree.setIsCardSentTrue(plant.helper_id, plant.helper_facebook_id);
							}
						}
						
						
						// Flip and space are set after setupFruitTree and before the tree is
						// added, because setupPlant does neither.
						fruitTree.setFlip(plant.rotated == 1, false);
						fruitTree.setupSpace();
						world.addObject(fruitTree, false);
					}
				} else if(tempElement.getAsString().equals(decoration_s)){
					JsonElement tempElementB = tempObject.get(object_s);
					decoration = gson.fromJson(tempElementB, Decoration.class);
					// A decoration at (0,0) is treated as stored, not placed. In the own world its
					// id goes into the decorator storage bucket for its model and graphic. When
					// visiting it is dropped. Either way nothing is added to the map.
					if(decoration.x == 0 && decoration.y == 0){
						if(isOwnWorld){
							game.getGameSystemDataHolder().getPlayerInformationHolder().getDecoratorStorage()
							.getDecoratorHolder(
									decoration.world_object_model_id,
									game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(
											decoration.world_object_model_id))
											.addDecorator(decoration.world_object_id);
						}
						continue;
					} else {
						worldObject = setupWorldObjectDecorator(decoration.world_id, 
								decoration.world_object_model_id,
								decoration.world_object_id,
								decoration.x,
								decoration.y,
								decoration.rotated == 1);
						
						if(worldObject != null){
							Decorator decorator = (Decorator)worldObject;
							world.addObject(decorator, false);
						}
					}
				} else if(tempElement.getAsString().equals(producer_s)){
					JsonElement tempElementB = tempObject.get(object_s);
					producer = gson.fromJson(tempElementB, Producer.class);
					RanchAnimal animal = null;
					// The model id picks the ranch animal class for productproducer-01 to 05. Any
					// other id skips the entry. Animals are built at (0,0) without a home and are
					// not added to the world here; setupAnimalHouse places them in their ranch
					// after the loop.
					if(producer.world_object_model_id.equals(productproducer_01_s)){
						animal = new Chicken(game, 0, 0, null);
					} else if (producer.world_object_model_id.equals(productproducer_02_s)){
						animal = new MilkCow(game, 0, 0, null);
					} else if (producer.world_object_model_id.equals(productproducer_03_s)){
						animal = new Pig(game, 0, 0, null);
					} else if (producer.world_object_model_id.equals(productproducer_04_s)){
						animal = new Sheep(game, 0, 0, null);
					} else if (producer.world_object_model_id.equals(productproducer_05_s)){
						animal = new Goat(game, 0, 0, null);
					}
					
					if(animal == null) continue;
					animal.set_home_id(producer.home_id);
					animal.set_world_object_id(producer.world_object_id);
					animal.set_world_id(producer.world_id);
					animalList.add(animal);
					tempElementB = tempElementB.getAsJsonObject().get(productions_s);
					if(tempElementB != null){
						Set<Entry<String,JsonElement>> elementSet = tempElementB.getAsJsonObject().entrySet();
						Production production;
						// Unlike pets, every production entry is applied to a ranch animal, in
						// entry order.
						for(Entry<String, JsonElement> entry : elementSet){
							production = gson.fromJson(entry.getValue(), Production.class);
							animal.setupProduction(production.production_id, production.finish_time);
						}
					}
				} else if(tempElement.getAsString().equals(experienceProducer_s)){
					JsonElement tempElementB = tempObject.get(object_s);
					experienceProducer = gson.fromJson(tempElementB, ExperienceProducer.class);
					int objectGraphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getObjectGraphicNo(experienceProducer.world_object_model_id);
					Pet pet = null;
					
					// The graphic number looked up from the model id selects the pet class. A
					// number not listed in these cases leaves pet null and the entry is skipped.
					switch(objectGraphicNo){
						case 505:
						case 507:
						case 510:
							pet = new Dog(game, experienceProducer.x, experienceProducer.y, experienceProducer.world_object_model_id, objectGraphicNo);
							break;
						case 506:
						case 508:
						case 511:
							pet = new Cat(game, experienceProducer.x, experienceProducer.y, experienceProducer.world_object_model_id, objectGraphicNo);
							break;
						case 509:
						case 512:
						case 513:
						case 514:
							pet = new Horse(game, experienceProducer.x, experienceProducer.y, experienceProducer.world_object_model_id, objectGraphicNo);
							break;
						case 515:
						case 519:
							pet = new Rabbit(game, experienceProducer.x, experienceProducer.y, experienceProducer.world_object_model_id, objectGraphicNo);
							break;
						case 516:
						case 517:
						case 518:
							pet = new Donkey(game, experienceProducer.x, experienceProducer.y, experienceProducer.world_object_model_id, objectGraphicNo);
							break;
						case 520:
						case 521:
						case 522:
							pet = new Bear(game, experienceProducer.x, experienceProducer.y, experienceProducer.world_object_model_id, objectGraphicNo);
							break;
						case 523:
						case 524:
						case 525:
							pet = new Deer(game, experienceProducer.x, experienceProducer.y, experienceProducer.world_object_model_id, objectGraphicNo);
							break;
					}
					
					if(pet == null) continue;
					pet.set_home_id(experienceProducer.home_id);
					pet.set_world_object_id(experienceProducer.world_object_id);
					pet.set_world_id(experienceProducer.world_id);
					pet.setHasFood(experienceProducer.have_feed == 1);
					pet.setHasFed(experienceProducer.is_fed == 1);
					petList.add(pet);
					world.addObject(pet, false);
					tempElementB = tempElementB.getAsJsonObject().get(productions_s);
					if(tempElementB != null){
						Set<Entry<String,JsonElement>> elementSet = tempElementB.getAsJsonObject().entrySet();
						Production production;
						// Only the first production entry is applied to a pet.
						for(Entry<String, JsonElement> entry : elementSet){
							production = gson.fromJson(entry.getValue(), Production.class);
							pet.setupProduction(production.production_id, production.finish_time);
							break;
						}
					}
					
				} else if(tempElement.getAsString().equals(nest_s)){
					String worldObjectId=tempObject.getAsJsonObject(object_s).get("world_object_id").getAsString();
					int honeyAmount=tempObject.getAsJsonObject(object_s).get("capacity").getAsInt();
					BeehiveTree.Beehive beehive=new BeehiveTree.Beehive(game);
					beehive.setWorldObjectId(worldObjectId);
					beehive.setHoney(honeyAmount);
					beehives.add(beehive);
				} else if(tempElement.getAsString().equals(nestProducer_s)){
					String worldObjectId=tempObject.getAsJsonObject(object_s).get("world_object_id").getAsString();
					String homeId = tempObject.getAsJsonObject(object_s).get("home_id").getAsString();
					long lastTranslationTime = tempObject.getAsJsonObject(object_s).get("last_action_timestamp").getAsLong();
					Bee bee=new Bee(game);
					bee.set_world_object_id(worldObjectId);
					bee.setHomeId(homeId);
					bee.setLastTranslationTime(lastTranslationTime);
					bees.add(bee);
					game.getWorldCreater().getWorld().addObject(bee, false);
				}
			}
			
			// These linking steps must run after the whole loop, because homes and residents can
			// arrive in any order in world_object. Each step clears its buffer.
			setupAnimalHouse();
			setPetHouse();
			setBeehiveTree();
			
			// The two pond production buildings do not pass through the production_building
			// branch, so their mastery tier and timer are loaded from the extra data here in the
			// own world.
			if(isOwnWorld){
				String[] alriNoMachineIds=new String[]{
						"pondproductionbuilding-01", "pondproductionbuilding-02"
				};
				int n = alriNoMachineIds.length;
				for(int i=0; i<n; i++){
					JsonElement element = machineExtraDataJson.get(alriNoMachineIds[i]);
					if(element != null){
						MasteryData masteryData = game.getGameSystemDataHolder().getWorldInforHolder().getMasteryData().get(alriNoMachineIds[i]);
						masteryData.setLevel(element.getAsJsonObject().get("tier").getAsInt());
						masteryData.setProductionTime(element.getAsJsonObject().get("production_timer").getAsLong());
					}
				}
			}

			// setup market information of friend world.
			JsonObject tempObject = (JsonObject)dataJson.get("market");
			if(tempObject != null){
				game.getGameSystemDataHolder().getPlayerInformationHolder().set_friend_market_id(tempObject.get("market_id").getAsString());
			}
			// One five-slot item buffer is reused for every mission. k counts how many of its
			// entries belong to the current mission, and setMission receives that count.
			TempItem[] tempItems = new TempItem[5];
			JsonObject jsObjects = (JsonObject)dataJson.get("missions");
			if(jsObjects != null && isOwnWorld){
				Mission[] missions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrunkMissions();
				long[] missionSlotReuseTime = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrunkMissionSlotReuseTime();
				// All nine trunk mission slots and their reuse times are cleared before the
				// server's missions are placed through setMission.
				for(int i = 0; i < 9; i++){
					missions[i] = null;
					missionSlotReuseTime[i] = 0;
				}
				for(Entry<String, JsonElement> entry: jsObjects.entrySet()){
					int k = 0;
					tempObject = entry.getValue().getAsJsonObject();
					JsonArray ja = tempObject.get("items").getAsJsonArray();
					for(JsonElement item: ja){
						tempItems[k] = new TempItem();
						tempItems[k].setId(item.getAsJsonObject().get("item_id").getAsString());
						tempItems[k].setQuantity(item.getAsJsonObject().get("quantity").getAsInt());
						tempItems[k].setCoin(item.getAsJsonObject().get("reward_coin").getAsFloat());
						tempItems[k].setExp(item.getAsJsonObject().get("reward_exp").getAsFloat());
						k++;
					}
					
					game.getMissionGenerator().setMission(tempObject.get("mission_id").getAsString(), 
							tempObject.get("mission_holder_model_id").getAsString(),
							tempObject.get("reward_coin").getAsInt(), 
							tempObject.get("reward_exp").getAsInt(), 
							tempObject.get("reward_ticket").getAsString(), 
							tempObject.get("position").getAsInt(), k, tempItems, tempObject.get("trash_end_timestamp").getAsLong(),
							tempObject.get("level_when_create").getAsInt());
					
				}
			}
			
			// Train missions are reset before the cargo entries are applied. Each cargo then goes
			// to slot k in entry order, in the own or friend mission array.
			if(isOwnWorld){
				game.getGameSystemDataHolder().getPlayerInformationHolder().resetTrainMissions();
			} else {
				game.getGameSystemDataHolder().getPlayerInformationHolder().resetFriendTrainMissions();
			}
			
			jsObjects = (JsonObject)dataJson.get("cargos");
			if(jsObjects != null){
				int k = 0;
				for(Entry<String, JsonElement> entry: jsObjects.entrySet()){
					TrainMission trainMission = gson.fromJson(entry.getValue().getAsJsonObject(), TrainMission.class);
					if(isOwnWorld){
						game.getMissionGenerator().setTrainMission(trainMission, k);
					} else {
						game.getMissionGenerator().setFriendTrainMission(trainMission, k);
					}
					
					k++;
				}
				// Any cargo at all puts the train at the station: the player's station when
				// building the own world, otherwise the friend station if one exists.
				if(k > 0){
					if(game.getWorldCreater().getTrainStation() != null && isOwnWorld){
						game.getWorldCreater().getTrainStation().setTrainAtStation();
					} else if(k > 0 && game.getWorldCreater().getFriendTrainStation() != null){
						game.getWorldCreater().getFriendTrainStation().setTrainAtStation();
					}
					
				}
			}
			
			// The own world requires a cargo_items array. The three buffer slots are cleared
			// first, so fewer ids leave the remaining slots null.
			int index = 0;
			if(isOwnWorld){
				for(index = 0; index < 3; index++){
					cargoItemsBuffer[index] = null;
				}
				JsonArray itemArray = dataJson.get("cargo_items").getAsJsonArray();
				int k = 0;
				for(JsonElement jsonElement: itemArray){
					cargoItemsBuffer[k] = jsonElement.getAsString();
					k++;
				}
				
			}
			

			
			// NPC requests are applied only in the own world. The three request slots and the
			// compensation list are cleared first. Then each request goes by character_model_id:
			// seeker to the tray, gift to at most one pending gift box, update-gift, compensation
			// and valentines-day to the compensation list, and anything else to the request
			// generator.
			jsObjects = (JsonObject)dataJson.get("requests");
			if(jsObjects != null && isOwnWorld){
				NpcRequest[] requests = game.getGameSystemDataHolder().getPlayerInformationHolder().getRequests();
				Array<NpcRequest> compensationRequests = game.getGameSystemDataHolder().getPlayerInformationHolder().getCompensationRequests();
				compensationRequests.clear();
				for(index = 0; index < 3; index ++){
					requests[index] = null;
				}
				int adjustR = game.getMapVersionControl().getNonUserWorldObjectAdjustR();
				int adjustC = game.getMapVersionControl().getNonUserWorldObjectAdjustC();
				for(Entry<String, JsonElement> entry: jsObjects.entrySet()){
					NpcRequest request = gson.fromJson(entry.getValue(), NpcRequest.class);
					if(request.character_model_id.equals("seeker")){
						game.getWorldCreater().getTomTray().setBroughtItem(request.request_id, request.item_id, request.quantity);
					} else if(request.character_model_id.equals("gift")){
						// A gift request creates a box only when none is pending, so a second gift
						// request in the same payload is ignored.
						if(!game.getGameSystemDataHolder().getPlayerInformationHolder().hasPendingGiftBox()){
							GiftBox giftBox = (GiftBox)game.getObjectSetupHelper().setupDeadTypeObject(66, 
									adjustR+42, 
									adjustC+35, false, false, false);
							giftBox.setBoxData(request.item_id, request.quantity,1, request.request_id);
							world.postAddWorldObject(giftBox);
							game.getGameSystemDataHolder().getPlayerInformationHolder().setAGiftBox(giftBox);
						}
					} else if(request.character_model_id.equals("update-gift") || request.character_model_id.equals("compensation") 
							|| request.character_model_id.equals("valentines-day")){
						compensationRequests.add(request);
					} else {
						game.getRequestGenerator().setRequest(request);
					}
				}
				
				// Only one special gift box is built per load. libGDX pop takes the last queued
				// compensation request, and the rest stay in the holder's list.
				if(compensationRequests.size > 0){
					
					NpcRequest request = compensationRequests.pop();
					
					SpecialGiftBox giftBox = (SpecialGiftBox)game.getObjectSetupHelper().setupDeadTypeObject(67, 
							adjustR+37, 
							adjustC+36, false, false, false);
					giftBox.setBoxData(request.request_id, request.quantity, request.character_model_id);
					world.postAddWorldObject(giftBox);
					game.getGameSystemDataHolder().getPlayerInformationHolder().setSpeicalGiftBox(giftBox);
				}
				
			}
			
			// The timestamps arrive in seconds and are multiplied by 1000 for milliseconds. They
			// are applied only in the own world when requests were present. A missing field or a
			// failed parse is silently ignored.
			try{
				
				long train_expire = dataJson.get("train_expire").getAsInt();
				long seeker_available_timestamp = dataJson.get("seeker_available_timestamp").getAsInt();
				long seeker_expire = dataJson.get("seeker_expire").getAsInt();
				if(jsObjects != null && isOwnWorld){
					game.getGameManager().setTrainLeaveTime(train_expire*1000);
					game.getUiCreater().getTomCombinedMenu().setData(seeker_available_timestamp*1000, seeker_expire*1000);
				}
			}catch(Exception e){
				
			}
			
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * Converts the server's x and y to map row and column through MapVersionControl and resolves
	 * the graphic number from the model id. A null from the setup helper is passed back to the
	 * caller, which then skips the entry.
	 */
	private WorldObject setupWorldObject(String world_id, String world_object_model_id, String world_object_id, int x, int y, boolean isFliped){

		int[] rowAndColumn = game.getMapVersionControl().getUserWorldObjectRC(x, y);
		int row = rowAndColumn[0];
		int column = rowAndColumn[1];
		int objectGraphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getObjectGraphicNo(world_object_model_id);
		
		WorldObject worldObject = game.getObjectSetupHelper().setupDeadTypeObject(objectGraphicNo, row, column, false, false, false);
		
		if(worldObject != null){
			worldObject.set_world_id(world_id);
			worldObject.set_world_object_id(world_object_id);
			worldObject.setFlip(isFliped, false);
			worldObject.setupSpace();
		}
		
		return worldObject;
	}
	
	/**
	 * Unlike setupWorldObject this sets neither flip nor space. The plant branch does both after
	 * the fruit-tree state is set.
	 */
	private WorldObject setupPlant(String world_id, String world_object_model_id, String world_object_id, int x, int y){
		
		int[] rowAndColumn = game.getMapVersionControl().getUserWorldObjectRC(x, y);
		int row = rowAndColumn[0];
		int column = rowAndColumn[1];
		int objectGraphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getObjectGraphicNo(world_object_model_id);
		
		WorldObject worldObject = game.getObjectSetupHelper().setupPlantTypeObject(objectGraphicNo, row, column, false, false, false);
		
		if(worldObject != null){
			worldObject.set_world_id(world_id);
			worldObject.set_world_object_id(world_object_id);
		}
		
		return worldObject;
	}
	
	/**
	 * Same as setupWorldObject, except that the decorator setup also receives the model id.
	 */
	private WorldObject setupWorldObjectDecorator(String world_id,
			String world_object_model_id,
			String world_object_id, int x, int y, boolean isFliped){
		
		int[] rowAndColumn = game.getMapVersionControl().getUserWorldObjectRC(x, y);
		int row = rowAndColumn[0];
		int column = rowAndColumn[1];
		int objectGraphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getObjectGraphicNo(world_object_model_id);
		
		WorldObject worldObject = game.getObjectSetupHelper().setupDecoratorTypeObject(world_object_model_id, objectGraphicNo, row, column, false, false, false);
		
		if(worldObject != null){
			worldObject.set_world_id(world_id);
			worldObject.set_world_object_id(world_object_id);
			worldObject.setFlip(isFliped, false);
			worldObject.setupSpace();
		}
		
		return worldObject;
	}
	
	/**
	 * A building that is not launched becomes a construction site at its mapped row and column,
	 * finishing at finish_time. FarmSlot and BeehiveTree are exempt by exact class, and they and
	 * launched buildings are added to the world directly. An exception is only logged, so that
	 * building is then not placed at all.
	 */
	public void checkConstructionSite(Building building, int is_launched, long finish_time, int x, int y){
		try{
			if(is_launched == 0 && building.getClass() != FarmSlot.class && building.getClass() != BeehiveTree.class){
				int[] rowAndColumn = game.getMapVersionControl().getUserWorldObjectRC(x, y);
				int row = rowAndColumn[0];
				int column = rowAndColumn[1];
				game.getObjectSetupHelper().setupConstructionSite(building, finish_time, row, column);
			} else {
				game.getWorldCreater().getWorld().addObject(building, false);
			}
		}catch(Exception e){
			GeneralTool.println("checkConstrunctionSiteError : "+e);
		}
	}
		
	/**
	 * Each animal goes to the first ranch whose world object id equals the animal's home id.
	 * Animals with no matching ranch are dropped when the list is cleared.
	 */
	private void setupAnimalHouse(){
		for(RanchAnimal animal : animalList){
			for(Ranch ranch: game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList()){
				if(animal.get_home_id().equals(ranch.get_world_object_id())){
					ranch.addAnimal(animal);
					break;
				}
			}
		}
		animalList.clear();
		
	}
	
	/**
	 * Pets are matched to pet houses by home id in the same way. Pets were already added to the
	 * world, so an unmatched pet stays on the map without a house.
	 */
	private void setPetHouse(){
		
		for(Pet pet : petList){
			
			for(PetHouse house: game.getGameSystemDataHolder().getPlayerInformationHolder().getPetHouseList()){
				if(pet.get_home_id().equals(house.get_world_object_id())){
					house.addPet(pet);
					break;
				}
			}
		}
		petList.clear();
		
	}
	
	/**
	 * Only the first hive tree in the holder's list is used. It receives every buffered hive and
	 * its level is the hive count minus one, so three hives give level 2 and no hives give -1.
	 * Each bee is then attached to the hive whose world object id equals its home id. With no hive
	 * tree, hives and bees are discarded.
	 */
	private void setBeehiveTree(){
		LinkedList<BeehiveTree> beehiveTrees=game.getGameSystemDataHolder().getPlayerInformationHolder().getBeehiveTreeList();
		if(beehiveTrees.size()>0){
			for(BeehiveTree beehiveTree:beehiveTrees){
				int n=beehives.size;
				for(int i=0; i<n; i++){
					BeehiveTree.Beehive beehive=beehives.get(i);
					beehiveTree.addBeehive(beehive);
				}
				beehiveTree.setLevel(beehives.size-1);
				
				n=beehives.size;
				for(int i=0; i<n; i++){
					BeehiveTree.Beehive beehive=beehives.get(i);
					int k=bees.size;
					for(int j=0; j<k; j++){
						if(bees.get(j).getHomeId().equals(beehive.getWorldObjectId())){
							beehive.addBee(bees.get(j), true);
						}
					}
				}
				break;
			}
		}
		beehives.clear();
		bees.clear();
		
	}

	/**
	 * Every static-data key is read with the model class named by its prefix. For example,
	 * "crop-03" is read as Crop under the prefix "crop". The result goes into the caller's map
	 * under the full key. The listed shop ids are then disabled with initial price -1 and zero
	 * cost and exp. The method also needs gameParameter to be set, because it pushes send
	 * intervals, debug switches and timeouts from it.
	 */
	public boolean createWorldStaticData(Map<String,StaticData> staticData){
		if(worldStaticDataJson != null){
			JsonObject globalObject = worldStaticDataJson;
			JsonObject dataJson = (JsonObject)globalObject.get("data");
			for(Entry<String,JsonElement> entry: dataJson.entrySet()){				
				String keyName = entry.getKey().toString();
				StaticData data = gson.fromJson(entry.getValue(), classMap.get(keyName.split("-")[0]));
				staticData.put(keyName, data);
			}
			DecorationModel data;
			for(String id: ShopMenu.ignoreIds){
				data = (DecorationModel)staticData.get(id);
				data.initial_price = -1;
				data.price_increasement = 0;
				data.premium_coin = 0;
				data.exp = 0;
			}
			long startTime = 0;
			long endTime = 0;
			long currentTime = LordaTec.currentTimeMillis()/1000;
			// Period items are disabled the same way whenever the current time in seconds falls
			// outside the startTime to endTime window.
			if(currentTime < startTime || currentTime > endTime){
				for(String id: ShopMenu.periodIds){
					data = (DecorationModel)staticData.get(id);
					data.initial_price = -1;
					data.price_increasement = 0;
					data.premium_coin = 0;
					data.exp = 0;
				}
			}
			
			
			game.getMissionFactory().setGameParameter(gameParameter);
			game.getRequestFactory().setGameParameter(gameParameter);
			// The float parameters are truncated to int. For example, 2.9 becomes a 2 for the send
			// interval.
			game.getSendAndFetchManager().setSendGeneralActionDuration((int)gameParameter.ACTION_SEND_TIME.getAsFloat());
			game.getSendAndFetchManager().setSendTransitionActionDuration((int)gameParameter.TRANSITION_SEND_TIME.getAsFloat());
			GameSetting.isActionDebug = gameParameter.SWITCH_LOG_ACTION_DATA.getAsInt() == 1;
			GameSetting.isActionBatchDebug = gameParameter.SWITCH_LOG_BATCH_DATA.getAsInt() == 1;
			
			// A failure here leaves the previous connection timeouts and retry caps in place.
			try{
				SendAndFetchThread.setConnectionData((int)gameParameter.GLOBAL_API_TIMEOUT.getAsFloat(), 
						(int)gameParameter.ACTION_API_TIMEOUT.getAsFloat(), 
						(int)gameParameter.ACTION_API_RETRY_TIMEOUT.getAsFloat(), 
						(int)gameParameter.ACTION_RETRY_CAP.getAsFloat(), 
						(int)gameParameter.API_RETRY_CAP.getAsFloat());
			}catch(Exception e){
				GeneralTool.println("Parameter error : "+e);
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Each ticket_cost key maps to one TicketCost whose cost entries are added in array order.
	 */
	public boolean createTicketCost(Map<String, TicketCost> ticketCosts){
		if(worldStaticDataJson != null){
			JsonObject jsObject = (JsonObject) worldStaticDataJson.get("ticket_cost");
			for(Entry<String, JsonElement> entry: jsObject.entrySet()){
				String keyName = entry.getKey().toString();
				TicketCost ticketCost = new TicketCost();
				JsonArray jsArray = entry.getValue().getAsJsonArray();
				for(JsonElement jsElement: jsArray){
					TicketCost.CostData costData = gson.fromJson(jsElement, TicketCost.CostData.class);
					ticketCost.addCost(costData);
				}
				ticketCosts.put(keyName, ticketCost);
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Keys ending in beehivetree get the hive-tree subclass. Tiers are read from "_1", "_2" and
	 * "_3" into indexes 0 to 2, which is zero-based, unlike the achievement tiers.
	 */
	public boolean createMasteryData(Map<String, MasteryData> masteryDatas){
		if(worldStaticDataJson != null){
			
			JsonObject jsObject = worldStaticDataJson.get("mastery").getAsJsonObject();
			for(Entry<String, JsonElement> entry: jsObject.entrySet()){
				String keyName = entry.getKey().toString();
				MasteryData masteryData;
				if(keyName.endsWith("beehivetree")){
					masteryData = new MasteryData.BeehiveTreeMasteryData();
				} else {
					masteryData = new MasteryData();
				}
				JsonObject tempObject = entry.getValue().getAsJsonObject();
				for(int i = 0; i < 3; i++){
					masteryData.setMasteryTier(i, 
							(gson.fromJson(tempObject.get("_"+(i+1)), MasteryData.MasteryTier.class)));
				}
				
				masteryDatas.put(keyName, masteryData);
			}
			
			
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Each entry adds a pair from its second field to its cost field, so the map is keyed by
	 * duration in seconds.
	 */
	public boolean createMonetizationCost(SparseIntArray monetizationCost){
		
		if(worldStaticDataJson != null){

			JsonObject jsObject = (JsonObject)worldStaticDataJson.get("monetization_cost");
			for(Entry<String,JsonElement> entry: jsObject.entrySet()){
				JsonObject tempObj = (JsonObject) entry.getValue();
				monetizationCost.put(tempObj.get("second").getAsInt(), tempObj.get("cost").getAsInt());
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The caller's list is replaced. itemAmount is the value truncated to int, so 120.9 gives 120.
	 */
	public boolean createPaymentData(Array<PaymentData> paymentDatas){
		if(worldStaticDataJson != null){
			JsonObject globalObject = worldStaticDataJson;
			paymentDatas.clear();
			JsonObject jsObject = (JsonObject)globalObject.get("payment_sku");
			PaymentData paymentData;
			for(Entry<String, JsonElement> entry: jsObject.entrySet()){
				paymentData = gson.fromJson(entry.getValue(), PaymentData.class);
				paymentData.itemAmount = (int)paymentData.value;
				paymentDatas.add(paymentData);
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Only achievements the helper already knows are filled. Sub-achievements "_1" to "_3" go to
	 * tiers 1 to 3, and achievement-29 is read with the fish-weight sub-achievement class.
	 */
	public boolean createAchievementData(){
		if(worldStaticDataJson != null){
			String specificAchi = "achievement-29";
			JsonObject globalObject = worldStaticDataJson;
			JsonObject jsObject = (JsonObject) globalObject.get("achievement");
			for(Entry<String, JsonElement> entry: jsObject.entrySet()){
				JsonObject tempObject = entry.getValue().getAsJsonObject();
				Achievement achievement = game.getAchievementHelper().getAchievement(entry.getKey());
				if(achievement != null){
					for (int i = 1; i <= 3; i++) {
						if(entry.getKey().equals(specificAchi)){
							achievement.setSubachievement(i, gson.fromJson(tempObject.get("_" + i), SubAchievement.FishWeightSubAchi.class));
						} else {							
							achievement.setSubachievement(i, gson.fromJson(tempObject.get("_" + i), SubAchievement.class));
						}
					}
				}
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	public boolean createMysteryPackageData(LinkedList<MysteryPackage> mysteryPackages){
		if(worldStaticDataJson != null){
			JsonObject globalObject = worldStaticDataJson;
			mysteryPackages.clear();
			JsonObject jsObject = (JsonObject) globalObject.get("mystery_package");
			
			for(Entry<String, JsonElement> entry: jsObject.entrySet()){
				MysteryPackage mysteryPackage = gson.fromJson(entry.getValue(), MysteryPackage.class);
				mysteryPackages.add(mysteryPackage);
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Underscores are stripped from each key to get the array index, so "_12" fills
	 * levelSettingDatas[12]. The caller's array must be large enough for the highest level key.
	 */
	public boolean createLevelSettingData(LevelSettingData[] levelSettingDatas){
		if(levelDataJson != null){
			JsonObject jsObject = levelDataJson;
			for(Entry<String, JsonElement> entry: jsObject.entrySet()){
				String key = entry.getKey().replaceAll("_", "");
				int index = Integer.parseInt(key);
				levelSettingDatas[index] = gson.fromJson(entry.getValue(), LevelSettingData.class);
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Frees the static-data trees once the create* builders have run. The level and static
	 * builders then return false until new data is parsed.
	 */
	public void releaseWorldStaticDataJson(){
		worldStaticDataJson = null;
		levelDataJson = null;
	}
	
	public GameParameter getGameParameter(){
		return gameParameter;
	}
	
	/**
	 * Defaults to false when no parameters have loaded.
	 */
	public boolean isUseNewUserIdGenMethod(){
		boolean result = true;
		if(gameParameter != null){
			result = gameParameter.SWITCH_NEW_USER_ID_METHOD.getAsInt() == 1;
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Rebuilds the mission item pool from static items unlocked at the player's current level.
	 * Non-item entries are skipped. The third argument is a category number: crop 0, rawproduct 1,
	 * fruit 2, product 3, with product-10 and product-14 getting 4 and a forced true flag. The
	 * last argument is true when train_ratio is nonzero.
	 */
	public boolean createMissionData(Map<String, StaticData> staticDatas) {

		int level = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
		
		MissionFactory misionFactory = game.getMissionFactory();
		misionFactory.clear();
		for (String key : staticDatas.keySet()) {
			StaticData staticData = staticDatas.get(key);
			if(staticData instanceof Item){
				Item item = (Item)staticData;
				if(item.unlock_level > level) {
					continue;
				}
			} else {
				continue;
			}
			String[] parts = key.split("-");
			if (parts[0].equals("product")) {
				if (parts[1].equals("10") || parts[1].equals("14")) {
					misionFactory.addItem(key,
							((Product) staticData).price,
							4, true);
				} else {
					misionFactory.addItem(key, ((Product) staticData).price, 3,
							((Product)staticData).train_ratio != 0f);
				}
			} else if (parts[0].equals("rawproduct")) {
				// Raw products with numbers 6 to 8 are never offered. Crops are added only when
				// their train_ratio is nonzero.
				int id = Integer.parseInt(parts[1]);
				if(id < 6 || id > 8){
					misionFactory.addItem(key,
							((Rawproduct) staticData).price,
							1,
							((Rawproduct)staticData).train_ratio != 0f);
				}
			} else if (parts[0].equals("fruit")) {
				misionFactory.addItem(key, ((Fruit) staticData).price,
						2,
						((Fruit)staticData).train_ratio != 0f);
			} else if (parts[0].equals("crop")) {
				if(((Crop)staticData).train_ratio != 0f){
					
					misionFactory.addItem(key, ((Crop) staticData).price,
							0,
							((Crop)staticData).train_ratio != 0f);
				}
			}
			
			
			
			
		}
		
		return true;
	}
	
	/**
	 * Rebuilds the NPC request pool from unlocked items whose discount_rate is not 1. The category
	 * numbers are crop 0, product 1, rawproduct 2 and supply 3. Product-10 and product-14 are
	 * excluded, and so are raw products numbered 6 to 8.
	 */
	public boolean createRequestData(Map<String, StaticData> staticDatas){
		
		int level = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
		
		RequestFactory requestfactory = game.getRequestFactory();
		requestfactory.clear();
		for(String key: staticDatas.keySet()){
			StaticData staticData = staticDatas.get(key);
			if(staticData instanceof Item){
				Item item = (Item)staticData;
				if(item.unlock_level > level) {
					continue;
				}
			} else {
				continue;
			}
			String[] parts = key.split("-");
			if(parts[0].equals("crop")){
				if(((Crop)staticData).discount_rate != 1f){
					requestfactory.addItem(key, 0);
				}
			} else if (parts[0].equals("supply")){
				if(((Supply)staticData).discount_rate != 1f){
					requestfactory.addItem(key, 3);
				}
			} else if (parts[0].equals("rawproduct")){
				int id = Integer.parseInt(parts[1]);
				if(((Rawproduct)staticData).discount_rate != 1f && (id < 6 || id > 8)){
					requestfactory.addItem(key, 2);
				}
			} else if (parts[0].equals("product")){
				if(((Product)staticData).discount_rate != 1f){
					if(!parts[1].equals("10") && !parts[1].equals("14")){
						requestfactory.addItem(key, 1);
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Applies the held player payload to the information holder, helpers and menus. It needs
	 * playerDataJson from a successful setPlayerData and a loaded gameParameter for the mine limit
	 * and ad switches. Stocks are added before the user record is parsed, so a bad user record
	 * returns false with the stock amounts already applied. Each achievement id in the payload
	 * must be known to the helper, because the lookup result is used directly.
	 */
	public boolean createPlayerData(){
		if(playerDataJson != null){
			JsonObject globalObject = playerDataJson;
			JsonObject jsObject = (JsonObject)globalObject.get("data");
			PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
			
			JsonObject tempObject = (JsonObject) jsObject.get("stocks");
			for(Entry<String, JsonElement> entry : tempObject.entrySet()){
				String keyName = entry.getKey().toString();
				JsonObject element = entry.getValue().getAsJsonObject();
				playerInformationHolder.addItemAmount(keyName, element.get("quantity").getAsInt(), false);
			}
			
			JsonElement levelReward = jsObject.get("partial_level_reward");
			if(levelReward != null){
				playerInformationHolder.updateLevelThresholdData(levelReward.getAsJsonObject());
			}
			
			UserData userData = null;
			try{
				userData = gson.fromJson(jsObject.get("user").getAsJsonObject(), UserData.class);
			}catch(Exception e){
				GeneralTool.println("User data parse error : "+e);
			}
			if(userData == null){
				return false;
			}
			playerInformationHolder.setupPlayerData(0, userData);
			playerInformationHolder.setHeadLineCount(jsObject.get("consume_headline_count").getAsInt());
			tempObject = jsObject.get("market").getAsJsonObject();
			playerInformationHolder.setupMaketData(tempObject.get("market_id").getAsString(), tempObject.get("capacity").getAsInt());
			game.getSendAndFetchManager().setCurrentMarketId(tempObject.get("market_id").getAsString());
			
			for(Entry<String, JsonElement> entry: jsObject.get("achievements").getAsJsonObject().entrySet()){
				String achievementId = entry.getKey();
				JsonObject achievementJson = entry.getValue().getAsJsonObject();
				int tier = achievementJson.get("tier").getAsInt();
				int count = achievementJson.get("count").getAsInt();
				int is_claimed = achievementJson.get("is_claimed").getAsInt();
				Achievement achievement = game.getAchievementHelper().getAchievement(achievementId);
				achievement.setCurrentTier(tier);
				achievement.setCount(tier, count);
				achievement.setIsClaimed(tier, is_claimed == 1);
			}
			
			try{
				
				// Wheel data is optional. A missing or malformed field is logged and loading
				// continues.
				game.getUiCreater().getWheelFortuneMenu().setItems(
						jsObject.get("spin_item").getAsString().split(","), 
						jsObject.get("spin_result").getAsString().split(","),
						jsObject.get("spin_pointer").getAsInt(),
						jsObject.get("spin_count").getAsInt(), 
						jsObject.get("spin_jacpok_count").getAsInt());
			}catch(Exception e){
				GeneralTool.println("Wheel fortune data error : "+e);
			}
			
			game.getTreasureHelper().setResultItem(jsObject.get("next_treasure").getAsString());
			// A count of 0 means the next treasure, or NPC treasure, is free.
			game.getTreasureHelper().setIsFreeTreasure(jsObject.get("treasure_count").getAsInt() == 0);
			game.getTreasureHelper().setIsNpcFreeTreasure(jsObject.get("npc_treasure_count").getAsInt() == 0);
			
			JsonObject mineDataObj = jsObject.get("mine_data").getAsJsonObject();
			game.getGameManager().setMineDropDiamondData((int)gameParameter.MINE_RESULT_POINTER_LIMIT.getAsFloat(), 
					gson.fromJson(mineDataObj.get("a"), GameManager.MineData.class), 
					gson.fromJson(mineDataObj.get("b"), GameManager.MineData.class),
					gson.fromJson(mineDataObj.get("c"), GameManager.MineData.class));
			
			JsonObject ticketDataObj = jsObject.get("ticket_data").getAsJsonObject();
			game.getMissionGenerator().set_reward_ticket(ticketDataObj.get("data").getAsString().split(","), 
					ticketDataObj.get("pointer").getAsInt());
			
			game.getUiCreater().getTrainLeaderBoardMenu().setOwnRankData(userData.train_score);
			game.getGameManager().setTrainArriveTime(jsObject.get("train_reset_timestamp").getAsLong());
			
			ticketDataObj = jsObject.get("train_ticket_data").getAsJsonObject();
			game.getGameManager().setTrainMissionTicketData(ticketDataObj.get("data").getAsString().split(","), ticketDataObj.get("pointer").getAsInt());
			
			JsonArray jsArray;
			LinkedList<FacebookData> facebookFH;
			boolean isNeedTrackError = false;
			int errorPartIndex = 0;
			int k = 0;
			// Fills three social lists in turn: last_helpers, capped at 10; followers, capped at
			// 30; and followed_by, capped at 6 and with scores. A list is filled only when it is
			// empty, so a repeat load adds no duplicates. A bad entry is skipped and recorded, and
			// the report sends the raw JSON of the last list that failed as error 97.
			for(int i = 0; i < 3; i++){
				if(i == 0){
					jsArray = jsObject.get("last_helpers").getAsJsonArray();
					facebookFH = playerInformationHolder.getFacebookLastHelpers();
				} else if(i == 1) {
					jsArray = jsObject.get("followers").getAsJsonArray();
					facebookFH = playerInformationHolder.getFacebookFollowers();
				} else {
					jsArray = jsObject.get("followed_by").getAsJsonArray();
					facebookFH = playerInformationHolder.getFacebookFollowTo();
				}
				k = 0;
				if(facebookFH.size() == 0){
					for(JsonElement jsElement: jsArray){
						try{
							FacebookData facebookData = new FacebookData();
							facebookData.set_facebook_id(jsElement.getAsJsonObject().get("facebook_id").getAsString());
							facebookData.set_user_id(jsElement.getAsJsonObject().get("user_id").getAsString());
							facebookData.set_user_world_name(jsElement.getAsJsonObject().get("name").getAsString());
							facebookData.set_user_level(jsElement.getAsJsonObject().get("user_level").getAsInt());
							
							if(i == 2){
								facebookData.setScore(jsElement.getAsJsonObject().get("score").getAsInt());
							}
							
							facebookFH.add(facebookData);
							k++;
							if((i == 0 && k >= 10) || (i == 1 && k >= 30) || (i == 2 && k >= 6)){
								break;
							}
						}catch(Exception e){
							isNeedTrackError = true;
							errorPartIndex = i;
						}
					}
				}
			}
			
			if(isNeedTrackError){
				try{
					String str = "";
					if(errorPartIndex == 0){
						str = gson.toJson(jsObject.get("last_helpers"));
					} else if(errorPartIndex == 1){
						str = gson.toJson(jsObject.get("followers"));
					} else if(errorPartIndex == 2){
						str = gson.toJson(jsObject.get("followed_by"));
					}
					game.getActionHandler().insertReportErrorAction(97, str, "friends_data");
				}catch(Exception e){
					
				}
			}
			
			// Today's received-card count limits how many letters may still carry a card.
			int gift_card_count = jsObject.get("gift_card_data").getAsJsonObject().get("gift_card_count").getAsInt();
			playerInformationHolder.setTodayGiftCardCount(gift_card_count);
			
			JsonArray letterDataArray = jsObject.get("gift_card").getAsJsonArray();
			LinkedList<LetterData> deliveredLetters = playerInformationHolder.getDeliveredLetters();
			LinkedList<LetterData> nonDeliveredLetters = playerInformationHolder.getNonDeliveredLetters();
			deliveredLetters.clear();
			nonDeliveredLetters.clear();
			int giftCardInLetter = 0;
			// Pending letters beyond 30 undelivered ones are skipped. Any positive have_card
			// becomes 1. Card letters beyond 5 minus today's count carry 0 cards. For example,
			// with gift_card_count 3 the first two card letters keep a card and the third and
			// later ones carry none.
			for(JsonElement jsElement: letterDataArray){
				JsonObject letterDataObj = jsElement.getAsJsonObject();
				int is_pending = letterDataObj.get("is_pending").getAsInt();
				if(is_pending != 0 && nonDeliveredLetters.size() >= 30){
					continue;
				}
				LetterData letterData = new LetterData();
				String facebookId = letterDataObj.get("sender_facebook_id").getAsString();
				
				if(!facebookId.equals("")){
					FacebookData facebookData = new FacebookData(null, facebookId, null);
					letterData.facebookData = facebookData;
				}
				
				letterData.quantity = letterDataObj.get("have_card").getAsInt();
				if(letterData.quantity > 0){
					letterData.quantity = 1;
					giftCardInLetter += 1;
				
					if(giftCardInLetter > 5 - gift_card_count){
						letterData.quantity = 0;
					}
				}
				if(is_pending == 0){
					deliveredLetters.add(letterData);
				} else {
					nonDeliveredLetters.add(letterData);
				}
				
			}
			
			playerInformationHolder.set_mystery_package_result(jsObject.get("mystery_package_result").getAsInt());
			
			// Players with at least one payment are set up for notifications. The call is posted
			// through the mix-func util instead of being made on this thread.
			if(userData.payment_count > 0){
				game.getMixFuncUtil().postAction(new Runnable(){
					@Override
					public void run() {
						game.getDataTrackUtil().setForReceiveNotification();
					}
				});
				
			}
			
			Array<DiscountManager.AddiOfferData> addiOfferDatas = playerInformationHolder.getAddiOfferDatas();
			addiOfferDatas.clear();
			JsonElement addiOfferObj = jsObject.get("consumed_offer");
			if(addiOfferObj != null){
				JsonArray addiOfferArray = addiOfferObj.getAsJsonArray();
				for(JsonElement jsElement: addiOfferArray){
					addiOfferDatas.add(gson.fromJson(jsElement, DiscountManager.AddiOfferData.class));
				}
			}
			
			game.getUiCreater().getTrainLeaderBoardMenu().setFriendEntry(playerInformationHolder.getFacebookFollowTo(), null);
			
			
			// Video ads start only for level 7 or above when reward data is present. With both
			// ad-provider switches on, the server's video_ad_group picks the type. With only one
			// on, type 0 or 1 is forced to match it. With neither on, no ad setup happens.
			JsonElement aDData = jsObject.get("video_ad_reward");
			if(aDData != null && userData.user_level >= 7){
				
				game.getGameManager().getAdverManager().initData(aDData.getAsJsonObject(), userData.user_level);
				ResourceBundleHandler resourceBundleHandler = game.getResourceBundleHandler();
				String title = resourceBundleHandler.getString("ui.adMenu.title");
				String body = resourceBundleHandler.getString("ui.adMenu.body");
				String closeBtText = resourceBundleHandler.getString("ui.adMenu.close");
				String keetpWatchBtText = resourceBundleHandler.getString("ui.adMenu.keep");
				if(gameParameter.SWITCH_ADCOLONY.getAsInt() == 1 && gameParameter.SWITCH_VUNGLE.getAsInt() == 1){
					int adType = jsObject.get("video_ad_group").getAsInt();
					game.getAdUtil().init(adType, title, body, closeBtText, keetpWatchBtText);
				} else if(gameParameter.SWITCH_VUNGLE.getAsInt() == 1){
					game.getAdUtil().init(0, title, body, closeBtText, keetpWatchBtText);
				} else if(gameParameter.SWITCH_ADCOLONY.getAsInt() == 1){
					game.getAdUtil().init(1, title, body, closeBtText, keetpWatchBtText);
				}
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Reads the visited player's user record held by setNormalWorldVisitCombinedData. type selects
	 * the holder slot passed to setupPlayerData, which createPlayerData calls with 0 for the own
	 * player. A parse failure returns false silently.
	 */
	public boolean createUserData(int type){
		boolean result = false;
		if(userDataJson != null){
			UserData userData = null;
			try{
				userData = gson.fromJson(userDataJson, UserData.class);
			}catch(Exception e){
				
			}
			if(userData != null){
				game.getGameSystemDataHolder().getPlayerInformationHolder().setupPlayerData(type, userData);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Returns null when no player payload is held or it has no market_id. A missing data or market
	 * object makes the chained get calls throw instead.
	 */
	public String get_market_id_fromPlayerData(){
		String marketId = null;
		if(playerDataJson != null){
			JsonElement jsElement = playerDataJson.get("data").getAsJsonObject().get("market").getAsJsonObject().get("market_id");
			if(jsElement != null){
				marketId = jsElement.getAsString();
			}
		}
		return marketId;
	}
	
	/**
	 * Returns the id stored in GameSetting, not one read from this JSON, and only when data.user
	 * is present and not JSON null. setPlayerData writes that id.
	 */
	public String get_user_id(){
		String userId = null;
		if(playerDataJson != null){
			try
			{
				JsonElement user = ((JsonObject)playerDataJson.get("data")).get("user");
				if(!user.toString().equals("null"))
				{
					userId = GameSetting.user_id;
				}
			}
			catch (Exception e)
			{
				
			}
		}		
		return userId;
	}
	
	public long get_register_timestamp(){
		return register_timestamp;
	}
	
	/**
	 * Chooses the own or friend market payload by world type, requires the code field to be 0,
	 * resizes the roadside shop by the payload's capacity and refills saleOrders from slots. The
	 * used payload is then released. The method returns true even when no slots are present.
	 */
	public boolean createMarketData(LinkedList<SaleOrder> saleOrders){
		synchronized (this) {
			boolean result = false;
			
			JsonObject globalObject;
			if(isOwnWorld()){
				if(marketDataJson != null && code == 0){
					globalObject = (JsonObject) marketDataJson.get("data");
				} else {
					return result;
				}
			} else {
				if(friendMarketJson != null && code == 0){
					globalObject = (JsonObject) friendMarketJson.get("data");
					
				} else {
					return result;
				}
			}
			int capacity = globalObject.get("capacity").getAsInt();
			
			game.getUiCreater().getRoadSideShopMenu().updateScrollerPanel(capacity);
			saleOrders.clear();
			
			JsonElement jsonElement = globalObject.get("slots");
			if(jsonElement != null){
				JsonArray jsArray = jsonElement.getAsJsonArray();
				for(JsonElement jsElement: jsArray){
					saleOrders.add(gson.fromJson(jsElement, SaleOrder.class));
				}
			}
			if(isOwnWorld()){
				marketDataJson = null;
			} else {
				friendMarketJson = null;
			}
			return true;			
		}
	}
	
	/**
	 * Both arrays are cleared. News whose seller id is empty or ends with the player's own id is
	 * skipped, and filling stops when newsList is full. The optional headline goes into
	 * headlines[0]. The payload is released only on this success path.
	 */
	public boolean createNewsData(News[] newsList, HeadLine[] headlines){
		synchronized (this) {
			boolean result = false;
			if(advertisementDataJson != null && code == 0){
				JsonArray jsArray = (JsonArray) advertisementDataJson.get("data");
				News tempNews;
				int maxNews = newsList.length;
				int i = 0; 
				for(i = 0; i < maxNews; i++){
					newsList[i] = null;
				}
				i = 0;
				for(int n = headlines.length; i<n; i++){
					headlines[i] = null;
				}
				int k = 0;
				for(JsonElement jsElement: jsArray){
					tempNews = gson.fromJson(jsElement, News.class);
					if(!tempNews.seller_user_id.endsWith(GameSetting.user_id) && !tempNews.seller_user_id.equals("")){
						newsList[k] = tempNews;
						k++;
					}
					if(k >= maxNews){
						break;
					}
				}
				JsonElement jsonElement = advertisementDataJson.get("headline");
				if(jsonElement != null){
					HeadLine headLine = gson.fromJson(jsonElement, HeadLine.class);
					headlines[0] = headLine;
				}
				advertisementDataJson = null;
				return true;
			}
			return result;
		}
	}
	
	/**
	 * Runs only for the own world, with code 0 and at least the first train mission present. Cargo
	 * entries map to slots by order. Slots that are empty or already finished locally are skipped.
	 * A server mission that is marked or finished overwrites the local one. The payload is cleared
	 * on every path.
	 */
	public boolean createCargoData(){
		synchronized (this) {
			boolean result = false;
			
			boolean isOwnWorld = isOwnWorld();
			TrainMission[] trainMissions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrainMissions();
			
			if(cargoDataJson != null && code == 0 && isOwnWorld && trainMissions[0] != null){
				int k = 0;
				
				for(Entry<String, JsonElement> entry: cargoDataJson.entrySet()){
					TrainMission trainMission = gson.fromJson(entry.getValue().getAsJsonObject(), TrainMission.class);
					
					if(trainMissions[k] == null || trainMissions[k].isFinished()){
						k++;
						continue;
					}
					if(trainMission.marked == 1 || trainMission.isFinished()){
						game.getMissionGenerator().setTrainMission(trainMission, k);
					}
					k++;
				}
				cargoDataJson = null;
				return true;
			} else {
				cargoDataJson = null;
				return result;
			}
		}
	}
	
	public void resetCargoDataJson(){
		synchronized (this) {
			cargoDataJson = null;
		}
	}
	
	/**
	 * With a null argument the player's friend list is reused and cleared. At most 30 entries are
	 * added. Each one needs first_name and id, and its picture URL defaults to empty. Additions
	 * lock on the list because other threads also read it under that lock.
	 */
	private boolean createFacebookFriends(LinkedList<FacebookData> facebookFriendIds){
		if(facebookFriendsDataJson == null){
			return false;
		}
		if(facebookFriendIds == null){
			facebookFriendIds = game.getGameSystemDataHolder().getPlayerInformationHolder().getFacebookFriends();
			facebookFriendIds.clear();
		} 
		
		LinkedList<String> facebookFriendUninstalledIds = game.getGameSystemDataHolder().getPlayerInformationHolder().getUninstalledFaceFriendIds();
		facebookFriendUninstalledIds.clear();
		
		JsonObject globalObject = facebookFriendsDataJson;
		JsonObject jsObject = null;
		JsonElement tempEle = globalObject.get("data");
		int k = 0;
		if(tempEle != null){
			JsonArray jsArray = (JsonArray)tempEle;
			for(JsonElement jsElement: jsArray){
				jsObject = (JsonObject)jsElement;
				if(k < 30){
					String photoUrl = "";
					if(jsObject.get("picture") != null){
						photoUrl = jsObject.get("picture").getAsJsonObject().get("data").getAsJsonObject().get("url").getAsString();
					}
					synchronized (facebookFriendIds) {
						facebookFriendIds.add(new FacebookData(jsObject.get("first_name").getAsString(), jsObject.get("id").getAsString(), photoUrl));
						k++;
					}
					
				}
				
			}
		}
		
		game.getUiCreater().getFriendMenu().facebookFriendsDataCallback(facebookFriendIds);
		return true;
	}
	
	public JsonObject getFishPondData(){
		return fishPondDataJson;
	}
	
	public void disposeFishPondJsonData(){
		fishPondDataJson = null;
	}
	
	public JsonObject getFishPondStaticData(){
		return fishPondStaticDataJson;
	}
	
	public void disposeFishPondStaticData(){
		fishPondStaticDataJson = null;
	}
	
	/**
	 * Reads the cached FileInfo and compares its token with the server token. A missing file, a
	 * bad JSON shape or any exception counts as a mismatch.
	 */
	private boolean isStaticDataVersionMatch(String serverToken){
		synchronized (this) {
			boolean result = false;
			try{
				JsonElement jsonElement = game.getFileUtil().readInternalFile(internalDir, staticDataInfoFile, parser);
				if(jsonElement == null) return result;
				JsonObject fileJson = jsonElement.getAsJsonObject().get("JsonDataObj").getAsJsonObject();
				FileInfo fileInfo = gson.fromJson(fileJson, FileInfo.class);
				return serverToken.equals(fileInfo.token);
			}catch(Exception e){
				GeneralTool.println("Read static data info error : "+e);
			}
			return result;
		}
	}
	
	/**
	 * Returns the cached JsonDataObj, or null on any failure. Callers fall back to server data on
	 * null.
	 */
	private JsonObject readStaticDataFromLocal(){
		synchronized (this) {
			JsonObject fileJson = null;
			try{
				JsonElement jsonElement = game.getFileUtil().readInternalFile(internalDir, staticDataFile, parser);
				if(jsonElement != null){
					fileJson = jsonElement.getAsJsonObject().get("JsonDataObj").getAsJsonObject();
				}
			}catch(Exception e){
				GeneralTool.println("Read static data error : "+e);
			}
			return fileJson;
		}
	}
	
	/**
	 * The token file is written before the data file. A failure is only logged.
	 */
	private void writeStaticDataInLocal(JsonObject jsonObject, String serverToken){
		synchronized(this){
			try{
				FileInfo fileInfo = new FileInfo();
				fileInfo.token = serverToken;
				fileInfo.updateTime = "";
				String str = gson.toJson(fileInfo);
				game.getFileUtil().writeInternalFile(internalDir, staticDataInfoFile, gson, parser.parse(str).getAsJsonObject());
				game.getFileUtil().writeInternalFile(internalDir, staticDataFile, gson, jsonObject);
			}catch(Exception e){
				GeneralTool.println("Write static data error : "+e);
			}
		}
	}
	
	public boolean getStaticDataFromLocalDir(){
		synchronized(this){
			return getStaticDataFromLocalDir;
		}
	}
	
	/**
	 * Parses the parameter payload and syncs the clock from state.timestamp. After parsing
	 * succeeds, the returned code is forced to SUCCESS whatever state.code said. With caching
	 * enabled, the token is the version code and the app version joined by "_"; for example, 12
	 * and 40 give "12_40". The local copy is used only when that token matches and the file reads
	 * back. On any exception gameParameter is nulled and the raw string is reported.
	 */
	public int setGameParameter(String str){
		synchronized (this) {
			int code = GENERALERROR;
			try{
				JsonObject jsonObject = (JsonObject)parser.parse(str);
				code = handleAPIResponse(jsonObject);
				JsonElement dataElement = jsonObject.get("data");
				gameParameter = gson.fromJson(dataElement, GameParameter.class);
				
				LordaTec.setCurrentTimeMillis(jsonObject.get("state").getAsJsonObject().get("timestamp").getAsString());
				
				code = SUCCESS;
				
				// Under the new id method, the id read from the local file replaces
				// GameSetting.user_id.
				if(isUseNewUserIdGenMethod()){
					GameSetting.user_id = GameSetting.user_id_from_file;
				}
				
				isClientCacheStaticDataEnable = gameParameter.SWITCH_FRONTEND_CACHE_STATICDATA.getAsInt() == 1;
				if(isClientCacheStaticDataEnable){
					String token = Integer.toString(gameParameter.STATICDATA_VERSION_CODE.getAsInt())+"_"
							+Integer.toString(GameSetting.versionCode);
					getStaticDataFromLocalDir = isStaticDataVersionMatch(token);
					// Read static data from local if token is matched.
					if(getStaticDataFromLocalDir){
						worldStaticDataJson = readStaticDataFromLocal();
						if(worldStaticDataJson == null){
							getStaticDataFromLocalDir = false;
						}
					}
				}
				
				// Seconds converted to milliseconds.
				WorldInformationHolder.serverMaintainEndTime = gameParameter.SERVER_MAINTAINCE_ENDTIME.getAsLong() * 1000;
			}catch(Exception e){
				gameParameter = null;
				insertErrorReport(str, "api-parameter-data");
				GeneralTool.println("Parse GameParameter Error : "+e);
			}
			return code;
		}
	}
	
	/**
	 * A non-null string takes precedence over the pre-parsed element. On SUCCESS or ERROR100 the
	 * store redirect URL for the current STORE value is compared with a fixed expected value, and
	 * any mismatch forces ERROR100 and records the server URL. Only a final SUCCESS keeps the
	 * payload, syncs time, stores the session token and reads the registration time and user id.
	 * Every other code, including a forced ERROR100, drops playerDataJson.
	 */
	public int setPlayerData(String str, JsonElement jsonElement){
		
		synchronized (this) {
			int code = GENERALERROR;
			try{
				
				if(str != null){
					playerDataJson = (JsonObject)parser.parse(str);
				} else if(jsonElement != null){
					playerDataJson = (JsonObject)jsonElement;
				}
				
				code = handleAPIResponse(playerDataJson);
				
				if(code == ERROR100 || code == SUCCESS){
					if(GameSetting.STORE == 1){
						String serverAdUrl = playerDataJson.get("google_redirect_url").getAsString();
						GameSetting.google_redirectPackageName = playerDataJson.get("package_name").getAsString();
					    if(!serverAdUrl.equals("http://play.google.com/store/apps/details?id=com.example.farm")){
					    	code = ERROR100;
					    	GameSetting.google_app_redirect_url = serverAdUrl;
					    }
						
					} else if(GameSetting.STORE == 0){
						
						String serverAdUrl = playerDataJson.get("amazon_redirect_url").getAsString();
						
						if(!serverAdUrl.equals("http://www.amazon.com/gp/mas/dl/android?p=com.example.farm")){
							code = ERROR100;
							GameSetting.amazon_app_redirect_url = serverAdUrl;
						}
					} else if(GameSetting.STORE == 2){
						
						String serverAdUrl = playerDataJson.get("mycard_redirect_url").getAsString();
						
						if(!serverAdUrl.equals("http://downloads.example/mycard.apk")){
							code = ERROR100;
							GameSetting.mycard_app_redirect_url = serverAdUrl;
						}
					}
				}
				
				if(code == SUCCESS){
					LordaTec.setCurrentTimeMillis(playerDataJson.get("timestamp").getAsString());
					GameSetting.isConnectionUseNative = playerDataJson.get("switch_connection_class").getAsBoolean();
					JsonObject jsObject = (JsonObject) playerDataJson.get("data");
					GameSetting.sessionToken = jsObject.get("token").getAsString();
					JsonElement jsElement = jsObject.get("user");
					if(!jsElement.toString().equals("null")){
						// The register timestamp has the form yyyy-MM-dd HH:mm:ss and is read in
						// GMT+08:00 with US locale. For example, "2020-01-01 08:00:00" gives
						// midnight UTC.
						DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
						dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
						register_timestamp = dateFormat.parse(jsElement.getAsJsonObject().get("register_timestamp").getAsString()).getTime();
						String user_id = jsElement.getAsJsonObject().get("user_id").getAsString();
						GameSetting.user_id = user_id;
					}
				} else {
					playerDataJson = null;
				}
			}catch(Exception e){
				if(str != null){
					insertErrorReport(str, "api-player-data");
				} else {
					insertErrorReport("JsonElement", "api-player-data");
				}
				GeneralTool.println("Parse PlayerData Error : "+e);
			}
			
			
			return code;
		}
	}
	
	/**
	 * Level settings come from the same payload's level_setting object. Any parse or cast failure
	 * clears both fields.
	 */
	public void setWorldStaticData(String str){
		
		synchronized (this) {
			try{
				worldStaticDataJson = (JsonObject)parser.parse(str);
				levelDataJson = (JsonObject)worldStaticDataJson.get("level_setting");
				
				
			}catch(Exception e){
				GeneralTool.println("Parse worldObjectData Error : "+e);
				worldStaticDataJson = null;
				levelDataJson = null;
			}
		}
		return;
	}
	
	/**
	 * data holds comma-separated results, applied to the wheel only on SUCCESS.
	 */
	public int setSpinResultData(String str){
		synchronized (this) {
			GeneralTool.println("Spin Result:"+str);
			int code = GENERALERROR;
			try{
				JsonObject jsObject = (JsonObject)parser.parse(str);
				code = handleAPIResponse(jsObject);
				if(code == SUCCESS){
					game.getUiCreater().getWheelFortuneMenu().setSpinResults(jsObject.get("data").getAsString().split(","));
				} 
			}catch(Exception e){
				insertErrorReport(str, "api-spin-data");
				GeneralTool.println("Parse spin data Error : "+e);
			}
			return code;
		}
	}
	
	/**
	 * A market payload is kept only if its data.user_id fits the current view: the player's own id
	 * when on the own world, any other id when visiting. Otherwise it is dropped and SUCCESS is
	 * returned. The clock is synced from data.timestamp either way. A failure clears both market
	 * fields.
	 */
	public int setMarketData(String str){

		synchronized (this) {
			boolean isOwnWorld = isOwnWorld();
			int code = GENERALERROR;
			try{
				JsonObject jsObject = (JsonObject)parser.parse(str);
				if(isOwnWorld && GameSetting.user_id.equals(jsObject.get("data").getAsJsonObject().get("user_id").getAsString())){
					marketDataJson = jsObject;
					code = handleAPIResponse(marketDataJson);
					
				} else if(!isOwnWorld && !GameSetting.user_id.equals(jsObject.get("data").getAsJsonObject().get("user_id").getAsString())){
					friendMarketJson = jsObject;
					code = handleAPIResponse(friendMarketJson);
				} else {
					code = SUCCESS;
				}
				
				LordaTec.setCurrentTimeMillis(jsObject.get("data").getAsJsonObject().get("timestamp").getAsString());
			}catch(Exception e){
				insertErrorReport(str, "api-market-data");
				marketDataJson = null;
				friendMarketJson = null;
				GeneralTool.println("Parse marketData Error : "+e);
			}

			return code;
		}

	}
	
	/**
	 * A non-success code discards the payload, so createNewsData then returns false.
	 */
	public int setAdvertisement(String str){
		
		synchronized (this) {
			int code = GENERALERROR;
			GeneralTool.println("Advertisement Data: "+str);
			try{
				advertisementDataJson = (JsonObject)parser.parse(str);
				code = handleAPIResponse(advertisementDataJson);
				if(code != SUCCESS){
					advertisementDataJson = null;
				} 
			}catch(Exception e){
				insertErrorReport(str, "api-advertisement-data");
				GeneralTool.println("Parse AdvertisementData Error : "+e);
			}
			return code;
		}

	}
	
	/**
	 * Keeps the advertisement subtree and, in the own world only, the cargo subtree. A non-success
	 * code discards both.
	 */
	public int setMarketADTrainData(String str){
		synchronized (this) {
			boolean isOwnWorld = isOwnWorld();
			int code = GENERALERROR;
			try{
				JsonObject jsonObject = (JsonObject)parser.parse(str);
				code = handleAPIResponse(jsonObject);
				advertisementDataJson = jsonObject.get("data").getAsJsonObject().get("advertisement").getAsJsonObject();
				if(isOwnWorld){
					cargoDataJson = jsonObject.get("data").getAsJsonObject().get("cargo").getAsJsonObject();
				}
				
				if(code != SUCCESS){
					advertisementDataJson = null;
					cargoDataJson = null;
				} 
			}catch(Exception e){
				insertErrorReport(str, "api-cargo-data");
				GeneralTool.println("Parse Market, Advertisement and Cargo data Error : "+e);
			}
			return code;
		}
	}
	
	/**
	 * Reads up to 200 ranking entries in entry order and passes them with their count to the
	 * leaderboard. The ranking is applied whatever state.code says.
	 */
	public int setRankData(String str){
		synchronized (this) {
			int code = GENERALERROR;
			try{
				JsonObject jsonObject = (JsonObject)parser.parse(str);
				code = handleAPIResponse(jsonObject);
				JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
				int k = 0;
				RankDataHolder[] datas = new RankDataHolder[200];
				for(Entry<String, JsonElement> entry : dataObject.entrySet()){
					RankDataHolder data = gson.fromJson(entry.getValue(), RankDataHolder.class);
					datas[k] = data;
					k++;
					if(k >= 200){
						break;
					}
				}
				
				game.getUiCreater().getTrainLeaderBoardMenu().setGlobalRankData(datas, k);
				
			}catch(Exception e){
				insertErrorReport(str, "api-ranking-data");
				GeneralTool.println("Ranking Error : "+e);
			}
			
			return code;
		}
	}
	
	/**
	 * Each item is parsed on its own. A bad item is logged and its slot keeps the previous value,
	 * but k still advances, so later items stay in their positions.
	 */
	public int setDailyStoreData(String str) {
		synchronized (this) {
			int code = GENERALERROR;
			GeneralTool.println("Daily store data : "+str);
			try{
				JsonObject jsonObject = (JsonObject)parser.parse(str);
				code = handleAPIResponse(jsonObject);
				JsonArray jsArray = jsonObject.get("data").getAsJsonArray();
				DailyStoreItemData[] dailyStoreItems = game.getGameSystemDataHolder().getPlayerInformationHolder().getDailyStoreItems();
				DailyStoreItemData dailyStoreItemData;
				int k = 0;
				for(JsonElement jsElement: jsArray){

					try {
						dailyStoreItemData = gson.fromJson(jsElement, DailyStoreItemData.class);
						dailyStoreItems[k] = dailyStoreItemData;
					} catch (Exception e) {
						GeneralTool.println("Daily store parse error : " + e);
					}
					k++;
				}
			}catch(Exception e){
				insertErrorReport(str, "api-daily-store-data");
				GeneralTool.println("Parse daily store data error : " + e);
			}
			return code;
		}
	}
	
	/**
	 * Holds the own-world combined payload: the world, static data (unless the local cache was
	 * already loaded), level settings, market, advertisement and mastery extras. Fresh server
	 * static data is written to the cache when caching is on. The game_parameter inside static
	 * data replaces gameParameter but keeps the switch values from the earlier setGameParameter
	 * call, so that call must have succeeded first. Any failure clears every field this method
	 * sets.
	 */
	public int setCombinedData(String str, JsonElement jsonElement){
		
		synchronized (this) {
			int code = GENERALERROR;
			boolean isDebugStaticData = false;
			try{
				JsonObject combinedObject;
				if(str != null){
					combinedObject = (JsonObject)parser.parse(str);
				} else {
					combinedObject = (JsonObject)jsonElement;
				}
				code = handleAPIResponse(combinedObject);
				combinedObject = (JsonObject) combinedObject.get("data").getAsJsonObject();
				worldObjectDataJson = combinedObject.get("world").getAsJsonObject();
				if(!isDebugStaticData){
					// Take static data from the server unless it was already loaded from the local cache.
					if(!(getStaticDataFromLocalDir && worldStaticDataJson != null)){
						worldStaticDataJson = combinedObject.get("static-data").getAsJsonObject();
						
						if(isClientCacheStaticDataEnable){
							String token = Integer.toString(gameParameter.STATICDATA_VERSION_CODE.getAsInt())+"_"
									+Integer.toString(GameSetting.versionCode);
							writeStaticDataInLocal(worldStaticDataJson, token);
						}
						
						GeneralTool.println("Static-data: get from server");
					}
					levelDataJson = worldStaticDataJson.get("level_setting").getAsJsonObject();
				}else{
					setWorldStaticData(game.getFileUtil().readAssets("assets/gameData/staticData.txt"));
				}
				GameParameter tempGameParameter = gson.fromJson(worldStaticDataJson.get("game_parameter"), GameParameter.class);
				overrideGameParameter(gameParameter, tempGameParameter);
				gameParameter = tempGameParameter;
				marketDataJson = combinedObject.get("market").getAsJsonObject();
				advertisementDataJson = combinedObject.get("advertisement").getAsJsonObject();
				machineExtraDataJson = combinedObject.get("mastery").getAsJsonObject().get("data").getAsJsonObject();
				
			}catch(Exception e){
				if(str != null){
					insertErrorReport(str, "api-combined-data");
				} else {
					insertErrorReport("JsonElement", "api-combined-data");
				}
				worldObjectDataJson = null;
				worldStaticDataJson = null;
				levelDataJson = null;
				marketDataJson = null;
				advertisementDataJson = null;
				machineExtraDataJson = null;
				GeneralTool.println("Parse combined data error : "+e);
			}
			return code;
		}
	}
	
	/**
	 * Copies the server switches and the maintenance end time from parameter1 into parameter2. All
	 * other values in parameter2 keep what static data provided.
	 */
	public static void overrideGameParameter(GameParameter parameter1, GameParameter parameter2){
		parameter2.SERVER_MAINTAINCE_ENDTIME = parameter1.SERVER_MAINTAINCE_ENDTIME;
		parameter2.SWITCH_FRONTEND_CACHE_STATICDATA = parameter1.SWITCH_FRONTEND_CACHE_STATICDATA;
		parameter2.SWITCH_GSON_READ_STRING = parameter1.SWITCH_GSON_READ_STRING;
		parameter2.SWITCH_LOG_ACTION_DATA = parameter1.SWITCH_LOG_ACTION_DATA;
		parameter2.SWITCH_LOG_BATCH_DATA = parameter1.SWITCH_LOG_BATCH_DATA;
		parameter2.SWITCH_MARKET_UPDATE_REDIS = parameter1.SWITCH_MARKET_UPDATE_REDIS;
		parameter2.SWITCH_NEW_USER_ID_METHOD = parameter1.SWITCH_NEW_USER_ID_METHOD;
		parameter2.SWITCH_REVIVE_REDIS = parameter1.SWITCH_REVIVE_REDIS;
		parameter2.SWITCH_TRANSITION_REDIS = parameter1.SWITCH_TRANSITION_REDIS;
		parameter2.SWITCH_VUNGLE = parameter1.SWITCH_VUNGLE;
		parameter2.SWITCH_ADCOLONY = parameter1.SWITCH_ADCOLONY;
	}
	
	/**
	 * Holds a visited player's world, market and user record. The user record is nested at
	 * world.data.user. A failure clears the world and friend market but leaves any earlier
	 * userDataJson.
	 */
	public int setNormalWorldVisitCombinedData(String str, JsonElement jsonElement){

		synchronized (this) {
			int code = GENERALERROR;
			try{
				
				JsonObject combinedObject;
				if(str != null){
					combinedObject = (JsonObject)parser.parse(str);
				} else {
					combinedObject = (JsonObject)jsonElement;
				}
				code = handleAPIResponse(combinedObject);
				worldObjectDataJson = (JsonObject) combinedObject.get("data").getAsJsonObject().get("world");
				friendMarketJson = (JsonObject) combinedObject.get("data").getAsJsonObject().get("market");
				userDataJson = worldObjectDataJson.get("data").getAsJsonObject().get("user").getAsJsonObject();
			}catch(Exception e){
				
				if(str != null){
					insertErrorReport(str, "api-visit-world-combined-data");
				} else {
					insertErrorReport("JsonElement", "api-visit-world-combined-data");
				}
				worldObjectDataJson = null;
				friendMarketJson = null;
				GeneralTool.println("Parse normal world visit combined data error : "+e);
			}
			return code;
		}
	}
	
	/**
	 * Like the normal visit, but it also refills the player's daily store slots from
	 * daily-store.data, one item at a time, as setDailyStoreData does.
	 */
	public int setNpcWorldVisteCombinedData(String str, JsonElement jsonElement){
		
		synchronized (this) {
			int code = GENERALERROR;
			JsonObject combinedObject = null;
			try{
				if(str != null){
					combinedObject = (JsonObject)parser.parse(str);
				} else if(jsonElement != null ) {
					combinedObject = (JsonObject)jsonElement;
				}
				code = handleAPIResponse(combinedObject);
				worldObjectDataJson = (JsonObject) combinedObject.get("data").getAsJsonObject().get("world");
				friendMarketJson = (JsonObject) combinedObject.get("data").getAsJsonObject().get("market");
				
				JsonArray jsArray = ((JsonObject) combinedObject.get("data").getAsJsonObject().get("daily-store")).get("data").getAsJsonArray();
				DailyStoreItemData[] dailyStoreItems = game.getGameSystemDataHolder().getPlayerInformationHolder().getDailyStoreItems();
				DailyStoreItemData dailyStoreItemData;
				int k = 0;
				for(JsonElement jsElement: jsArray){
					
					try {
						dailyStoreItemData = gson.fromJson(jsElement, DailyStoreItemData.class);
						dailyStoreItems[k] = dailyStoreItemData;
					} catch (Exception e) {
						GeneralTool.println("Daily store parse error : " + e);
					}
					k++;
				}
				
				
			}catch(Exception e){
				
				if(str != null){
					insertErrorReport(str, "api-npc-world-visit-data");
				} else {
					insertErrorReport("JsonElement", "api-npc-world-visit-data");
				}
				worldObjectDataJson = null;
				friendMarketJson = null;
				GeneralTool.println("Parse npc world visit combined data error : "+e);
			}
			return code;
		}
	}
	
	/**
	 * Keeps the pond payload's data object. A failure clears it.
	 */
	public int setFishPondData(String str, JsonElement jsonElement){
		
		synchronized (this) {
			JsonObject jsonObject = null;
			int code = GENERALERROR;
			try{
				
				if(str != null){
					jsonObject = (JsonObject)parser.parse(str);
				} else if(jsonElement != null){
					jsonObject = (JsonObject)jsonElement;
				}
				
				code = handleAPIResponse(jsonObject);
				fishPondDataJson = jsonObject.get("data").getAsJsonObject();
				
			}catch(Exception e){
				
				if(str != null){
					insertErrorReport(str, "api-fish-pond-data");
				} else {
					insertErrorReport("JsonElement", "api-fish-pond-data");
				}
				fishPondDataJson = null;
				GeneralTool.println("Parse fish pond data error : "+e);
			}
			
			return code;
		}
		
	}
	
	/**
	 * Keeps the pond state and the pond static data from one response. A failure clears both.
	 */
	public int setFishPondCombineData(String str, JsonElement jsonElement){
		
		synchronized (this) {
			JsonObject jsonObject = null;
			int code = GENERALERROR;
			try{
				
				if(str != null){
					jsonObject = (JsonObject)parser.parse(str);
				} else if(jsonElement != null){
					jsonObject = (JsonObject)jsonElement;
				}
				
				code = handleAPIResponse(jsonObject);
				JsonObject combineJson = jsonObject.get("data").getAsJsonObject();
				fishPondDataJson = combineJson.get("pond").getAsJsonObject().get("data").getAsJsonObject();
				fishPondStaticDataJson = combineJson.get("pond-static-data").getAsJsonObject().get("data").getAsJsonObject();
				
			}catch(Exception e){
				
				if(str != null){
					insertErrorReport(str, "api-fish-pond-data");
				} else {
					insertErrorReport("JsonElement", "api-fish-pond-data");
				}
				fishPondDataJson = null;
				fishPondStaticDataJson = null;
				GeneralTool.println("Parse fish pond data error : "+e);
			}
			
			return code;
		}
		
	}
	
	
	/**
	 * Parses under the monitor, then fills the friend list under the list's own lock, outside the
	 * monitor. Each friend is matched by the social id keyed in data. On SUCCESS the friend menu,
	 * the roadside shop and the leaderboard are refreshed even when data is missing.
	 */
	public int setWorldDataForFacebookId(String str){
		int code = GENERALERROR;
		JsonObject jsonObject = null;
		JsonObject dataObject = null;
		synchronized(this){
			try{
				jsonObject = (JsonObject) parser.parse(str);
				code = handleAPIResponse(jsonObject);
			}catch(Exception e){
				insertErrorReport(str, "api-facebook-user-id-data");
				GeneralTool.println("Parse facbook friend in game data error : "+e);
			}
		}
		try{
			dataObject = jsonObject.get("data").getAsJsonObject();
		}catch(Exception e){
		}
		if(code == SUCCESS){
			LinkedList<FacebookData> facebookFriends = game.getGameSystemDataHolder().getPlayerInformationHolder().getFacebookFriends();
			if(dataObject != null){
				synchronized (facebookFriends) {
					for(FacebookData facebookData: facebookFriends){
						String facebook_id = facebookData.get_facebook_id();
						JsonElement facebookElement = dataObject.get(facebook_id);
						if(facebookElement != null){
							facebookData.set_user_id(facebookElement.getAsJsonObject().get("user_id").getAsString());
							facebookData.set_user_world_name(facebookElement.getAsJsonObject().get("name").getAsString());
							facebookData.set_user_level(facebookElement.getAsJsonObject().get("user_level").getAsInt());
							facebookData.set_marked_help_counter(facebookElement.getAsJsonObject().get("marked_help_counter").getAsInt());
							facebookData.setScore(facebookElement.getAsJsonObject().get("score").getAsInt());
						}
					}
				}
				
			}
			
			game.getUiCreater().getFriendMenu().friendWorldsDataCallback(facebookFriends);
			game.getUiCreater().getRoadSideShopMenu().friendWorldsDataCallback(facebookFriends);
			game.getUiCreater().getTrainLeaderBoardMenu().setFriendEntry(null,facebookFriends);
		}
		
		
		return code;
	}
	
	/**
	 * Fields are set in order, so a missing field stops the later ones while the earlier values
	 * stay. The method always returns true.
	 */
	public boolean set_facebook_data(String str){
		synchronized(this){
			
			try{
				JsonObject jsObject = (JsonObject) parser.parse(str);
				tempFacebookData.set_facebook_id(jsObject.get("id").getAsString());
				tempFacebookData.setFacebookName(jsObject.get("name").getAsString());
				tempFacebookData.setGender(jsObject.get("gender").getAsString());
				tempFacebookData.setEmail(jsObject.get("email").getAsString());
				tempFacebookData.setAgeGroup(jsObject.get("age_range").getAsJsonObject().get("min").getAsString());
			}catch(Exception e){
				GeneralTool.println("Parse Facebook data problem : "+e);
			}
			
			return true;
		}
	}
	
	/**
	 * A profile id that differs from the stored one shows a mismatch message. A matching id
	 * continues the friend-menu login flow. The method always returns true.
	 */
	public boolean checkFacebookId(String str){
		synchronized(this){
			
			try{
				JsonObject jsObject = (JsonObject) parser.parse(str);
				String id = jsObject.get("id").getAsString();
				if(!game.getGameSystemDataHolder().getPlayerInformationHolder().getFacebookId().equals(id)){
					game.getMixFuncUtil().showFBIDNotSameMessgae();
				} else {
					game.getUiCreater().getFriendMenu().fbLoginRegisteredCallback();
				}
			}catch(Exception e){
				GeneralTool.println("Parse Facebook data problem : "+e);
			}
			
			return true;
		}
	}
	
	public String getTemporaryFBId(){
		synchronized(this){
			return tempFacebookData.get_facebook_id();
		}
	}
	
	public String getTemporaryFBName(){
		synchronized(this){
			return tempFacebookData.getFacebookName();
		}
	}
	
	public String getTemporaryFBEmail(){
		synchronized(this){
			return tempFacebookData.getEmail();
		}
	}
	
	public FacebookData getTemporaryFacebookData(){
		synchronized(this){
			return tempFacebookData;
		}
	}
	
	/**
	 * The payload is held only while createFacebookFriends(null) runs and is then dropped.
	 */
	public boolean setFacebookFriendsData(String str){
		synchronized(this){
			GeneralTool.println("facebook friends : "+str);
			try{
				facebookFriendsDataJson = (JsonObject)parser.parse(str);
				createFacebookFriends(null);
				facebookFriendsDataJson = null;
			}catch(Exception e){
				GeneralTool.println("Parse facebookFriendsData Error : "+e);
				facebookFriendsDataJson = null;
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Returns state.code, or GENERALERROR when state or code is missing. The monitor is reentrant,
	 * so set* methods that already hold it can call this.
	 */
	public int handleAPIResponse(JsonObject jsObject){
		synchronized (this) {
			int code = GENERALERROR;
			try{
				code = jsObject.get("state").getAsJsonObject().get("code").getAsInt();
			}catch(Exception e){
				GeneralTool.println("Handle API response error : "+e);
			}
			return code;
		}
	}
	
	/**
	 * Starts with state.code, then passes each data entry through actionCallbackMethods, and each
	 * result replaces the code. Processing stops at the first nonzero result. For example, entries
	 * giving 0, 0, 5 return 5 and leave any later entries untouched. errorMessage keeps the msg of
	 * the last entry processed. A failure reports the raw string with the log message and batch
	 * time.
	 */
	public int handleActionResponse(String str, String addLogMessage, long batchCreateTime){
		
		synchronized(this){
			int code = GENERALERROR;
			try{
				JsonObject jsObject = (JsonObject)parser.parse(str);
				code = jsObject.get("state").getAsJsonObject().get("code").getAsInt();
				JsonElement dataElement = jsObject.get("data");
				if(dataElement != null){
					ServerResponse serverResponse;
					JsonArray jsArray = (JsonArray)dataElement;
					for(JsonElement jsElement: jsArray){
						serverResponse = gson.fromJson(jsElement,  ServerResponse.class);
						code = actionCallbackMethods(serverResponse);
						errorMessage = serverResponse.msg;
						GeneralTool.println("action response code : "+code);
						if(code != 0){
							break;
						}
					}
				}
			}catch(Exception e){
				insertErrorReport(str, "action", addLogMessage, batchCreateTime);
				GeneralTool.println("Handle action response error : "+e);
			}
			return code;
		}
	}
	
	/**
	 * The three report overloads forward to the action handler and ignore any failure.
	 */
	public void insertErrorReport(String str, String trace){
		
		synchronized(this){
			try{
				game.getActionHandler().insertReportErrorAction(str, trace);
			}catch(Exception e){
				
			}
		}
	}
	
	public void insertErrorReport(String str, String trace, long batchCreateTime){
		
		synchronized(this){
			try{
				game.getActionHandler().insertReportErrorAction(str, trace, batchCreateTime);
			}catch(Exception e){
				
			}
		}
	}
	
	public void insertErrorReport(String str, String trace, String uniqueId, long batchCreateTime){
		
		synchronized(this){
			try{
				game.getActionHandler().insertReportErrorAction(str, trace, uniqueId, batchCreateTime);
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * Only orders still at code 0 are updated. A matching completed transition with server code 0
	 * sets the order to 2 and notifies the item-sale callback. Any other server code sets it to 1.
	 * All collected responses are cleared afterwards, matched or not.
	 */
	public void setSaleOrderIsFinish(LinkedList<SaleOrder> broughtSaleOrders){
		synchronized(this){
			for(ServerResponse sR: saleResponses){
				for (SaleOrder order : broughtSaleOrders) {
					if (order.code == 0
							&& sR.id.equals(order.market_transition_id)) {
						if (sR.code == 0) {
							order.code = 2;
							game.getGameManager().getRSSJedisManager().callbackFromItemSale(order.position);
						} else {
							order.code = 1;
						}
					}
				}
			}
			saleResponses.clear();
		}
	}
	
	private void addActionResponse(ServerResponse serverResponse){
		synchronized(actionResponseLock){
			actionResponses.add(serverResponse);
		}
	}
	
	/**
	 * Applies queued responses on the caller's thread. A payment success credits the current
	 * payment's amount as coins when its type is coin, otherwise as diamonds, and hides the
	 * discount menu. The discount callback runs whether the payment succeeded or not. A failed
	 * revive takes back the exp of the revived id. Drop-item and level-up refresh drop data, and
	 * level-up also updates thresholds and tracks the level.
	 */
	private void handleActionResponse(){
		synchronized(actionResponseLock){
			if(actionResponses.size() > 0){
				int code;
				for (ServerResponse serverResponse : actionResponses) {
					if(serverResponse.action != null){
						if (serverResponse.action.equals("payment-amazon")
								|| serverResponse.action.equals("payment-apple")) {
							code = serverResponse.code;
							if ((code == PAYMENT_SUCCESS || code == SUCCESS)
									&& currentPaymentData != null) {
								if (currentPaymentData.type.equals("coin")) {
									game.getUiCreater().getMoneyMenu().addMoney(currentPaymentData.itemAmount);
								} else {
									game.getUiCreater().getDiamondMenu().addDiamond(currentPaymentData.itemAmount);
								}
								game.getUiCreater().getPlayerUiInformation().disableDisountMenu();
							}
							game.getGameManager().getDiscountManager().paymentCallback();
						} else if (serverResponse.action.equals("payment-google")) {
							code = serverResponse.code;
							if ((code == PAYMENT_SUCCESS || code == SUCCESS)
									&& currentPaymentData != null) {
								if (currentPaymentData.type.equals("coin")) {
									game.getUiCreater().getMoneyMenu().addMoney(currentPaymentData.itemAmount);
								} else {
									game.getUiCreater().getDiamondMenu().addDiamond(currentPaymentData.itemAmount);
								}
								game.getUiCreater().getPlayerUiInformation().disableDisountMenu();
							}
							game.getGameManager().getDiscountManager().paymentCallback();
						} else if (serverResponse.action.equals("revive")) {
							code = serverResponse.code;
							if (code == 0) {
								game.getGameManager().getRSSJedisManager().callbackTreeRevive(serverResponse.id);
							} else {
								game.getGameSystemDataHolder()
										.getPlayerInformationHolder()
										.addExp(-game.getGameSystemDataHolder()
												.getWorldInforHolder()
												.getExp(serverResponse.id));
							}
						} else if(serverResponse.action.equals("drop-item")){
							game.getGameSystemDataHolder()
							.getPlayerInformationHolder()
							.updateDropItemData(serverResponse.drop_convertion_rate, serverResponse.next_drop_item);
						} else if(serverResponse.action.equals("level-up")){
							PlayerInformationHolder plyerInformationHolder = game.getGameSystemDataHolder()
							.getPlayerInformationHolder();
							plyerInformationHolder.updateDropItemData(serverResponse.drop_convertion_rate, serverResponse.next_drop_item);
							plyerInformationHolder.updateLevelThresholdData(serverResponse.partialLevelRewardJson);
							game.getTrackEventHelper().trackLevelUp(tempFacebookData, serverResponse.level);
						}
					}
				}
				actionResponses.clear();
			}
		}
	}
	
	//	Handles queued action responses at once, without waiting for the update timer.
	public void forceHandleActionResponse(){
		handleActionResponse();
	}
	
	/**
	 * Counts down by frame delta and drains the queue about once per updateDelay. For example, at
	 * a delta of 0.016 that is once every 63 frames.
	 */
	public void update(float delta){
		updateTimer -= delta;
		if(updateTimer < 0){
			updateTimer = updateDelay;
			handleActionResponse();
		}
	}
	
	/**
	 * Runs inside the parse monitor. Some actions are handled at once and return 0: sale
	 * completion is queued in saleResponses, sale deletion and treasure results go to their
	 * owners. Drop-item, level-up, revive and payment responses are also queued for
	 * handleActionResponse. A level-up reward string is parsed here, and a parse failure leaves
	 * the reward JSON null.
	 */
	private int actionCallbackMethods(ServerResponse serverResponse){
		int code;
		if(serverResponse.action == null){
			code = serverResponse.code;
		} else if(serverResponse.action.equals("complete-transition")){
			code = 0;
			saleResponses.add(serverResponse);
		} else if(serverResponse.action.equals("delete-transition")){
			code = 0;
			game.getUiCreater().getDeleteSaleMenu().deletSaleCallback(serverResponse);
		} else if(serverResponse.action.equals("drop-item")){
			code = 0;
			addActionResponse(serverResponse);
		} else if(serverResponse.action.equals("level-up")){
			code = 0;
			try{
				if(serverResponse.partial_level_reward != null){
					serverResponse.partialLevelRewardJson = parser.parse(serverResponse.partial_level_reward).getAsJsonObject();
				}
			}catch(Exception e){
				serverResponse.partialLevelRewardJson = null;
			}
			addActionResponse(serverResponse);
		} else if(serverResponse.action.equals("claim-treasure")){
			code = 0;
			game.getTreasureHelper().setResultItem(serverResponse.next_treasure);
		} else if (serverResponse.action.equals("payment-amazon")
				|| serverResponse.action.equals("payment-apple")) {
			// A payment code of PAYMENT_SUCCESS or SUCCESS with a current payment set becomes 0.
			// Otherwise the server code is kept. Either way it is passed on to consume the store
			// item, and the pending flags and processing message are cleared before the response
			// is queued.
			code = serverResponse.code;
			if ((code == PAYMENT_SUCCESS ||  code == SUCCESS)
					&& currentPaymentData != null) {
				code = 0;
			}
			
			game.getIAPUtil().comsumeItem(currentPaymentData.payment_sku_id,code);
			game.getUiCreater().getDiamondMenu().setIsPending(false);
			game.getUiCreater().getMoneyMenu().setIsPending(false);
			if(game.getUiCreater().getDiscountMenu(false) != null){
				game.getUiCreater().getDiscountMenu(false).setIsPending(false);
			}
			
			game.getUiCreater().getTopLayer().closeProcessingMessage();
			
			addActionResponse(serverResponse);
			
		} else if(serverResponse.action.equals("payment-google")){
			code = serverResponse.code;
			if ((code == PAYMENT_SUCCESS ||  code == SUCCESS)
					&& currentPaymentData != null) {
				code = 0;
			}
			
			game.getIAPUtil().comsumeItem(currentPaymentData.payment_sku_id,code);
			game.getUiCreater().getDiamondMenu().setIsPending(false);
			game.getUiCreater().getMoneyMenu().setIsPending(false);
			if(game.getUiCreater().getDiscountMenu(false) != null){
				game.getUiCreater().getDiscountMenu(false).setIsPending(false);
			}
			
			game.getUiCreater().getTopLayer().closeProcessingMessage();
			
			addActionResponse(serverResponse);
			
		} else if(serverResponse.action.equals("register-fbId")){
			code = 0;
			game.handleFBRegisterCallback(serverResponse.success);
		} else if(serverResponse.action.equals("revive")){
			code = 0;
			addActionResponse(serverResponse);
		} else if(serverResponse.action.equals("claim-mystery-package")){
			code = serverResponse.code;
			game.getGameSystemDataHolder().getPlayerInformationHolder().set_mystery_package_result(serverResponse.result);
		} else {
			code = serverResponse.code;
		}
		return code;
	}
	
	/**
	 * Content of the cache info file. token is compared with the version-code token, and
	 * updateTime is written empty.
	 */
	public static class FileInfo{
		public String token;
		public String updateTime;
	}

}
