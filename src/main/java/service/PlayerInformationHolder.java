/*
 * Keeps the client-side state of a player and of the farm being viewed. Item definitions and
 * world-object counts come from a bundled JSON asset, and three per-storage counters track what is
 * stored. It also holds three user records and two sets of farm object lists: one for the
 * currently loaded world and one for the player's own farm. Item changes go through addItemAmount
 * and useIngredient, which keep storagesAmount in step with the item amounts; coins live in the
 * OWN user record and premium coins in the item map. The OWN record must be set through
 * setupPlayerData before the money, level or exp methods run, and getLastFarmHarvestTime must run
 * before getNotiMessages so both share notificationMachineId and the same index order.
 */
package service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.WorldObjectDataHolder;
import calnoNia.building.Building;
import calnoNia.building.GiftBox;
import calnoNia.building.SpecialGiftBox;
import calnoNia.building.dataHolder.DailyStoreItemData;
import calnoNia.building.dataHolder.DecoratorStorage;
import calnoNia.building.dataHolder.FacebookData;
import calnoNia.building.dataHolder.ItemDataHolder;
import calnoNia.building.dataHolder.LetterData;
import calnoNia.building.dataHolder.LevelThresholdData;
import calnoNia.building.dataHolder.Mission;
import calnoNia.building.dataHolder.NpcRequest;
import calnoNia.building.dataHolder.SaleOrder;
import calnoNia.building.dataHolder.TicketCost;
import calnoNia.building.dataHolder.TrainMission;
import calnoNia.building.dataHolder.UserData;
import calnoNia.decoration.Boundary;
import calnoNia.decoration.StaticDecorator;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.Machine;
import calnoNia.plant.BeehiveTree;
import calnoNia.plant.FruitTree;
import calnoNia.plant.Nectar;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.GoatRanch;
import calnoNia.ranch.MilkCowRanch;
import calnoNia.ranch.PetHouse;
import calnoNia.ranch.PigRanch;
import calnoNia.ranch.Ranch;
import calnoNia.ranch.SheepRanch;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import server.communcationObject.worldItem.Ingredient;

import tool.DiscountManager;

import uiObject.UiObject;
import uiObject.item.ItemThing;
import uiObject.item.NonDragableItem;

public class PlayerInformationHolder {
	/**
	 * Indices into userDatas; emptyFishStorage also passes NPC (2) as a storage index.
	 */
	public static final int OWN = 0, FRIEND = 1, NPC = 2;

	/**
	 * Key of the itemHash entry whose amount is the premium-coin balance; the diamond methods use
	 * that entry directly, so the loaded item data must define it.
	 */
	public static final String premiumCoinId = "premium-coin";

	private LordaTec game;
	private GameSystemDataHolder gameSystemDataHolder;

	private String market_id;
	private int marketCapacity;

	private UserData userDatas[];
	/**
	 * Item id to its loaded definition; the mutable amount, storageType and graphicNo fields of
	 * each entry are read and changed in place by the item methods.
	 */
	private Map<String, ItemDataHolder> itemHash;
	/**
	 * Object id to its definition, whose objectNum counts placed objects and feeds the
	 * next-purchase cost in checkCost.
	 */
	private Map<String, WorldObjectDataHolder> objectHash;
	/**
	 * Filled from the comma-separated keyData string of the item asset.
	 */
	private String[] productKeys;
	/**
	 * currentItemDropRate and currentDropItemId are only touched under this lock, so a reader
	 * never sees the rate of one update paired with the id of another.
	 */
	private Object itemDropLock = new Object();
	private float currentItemDropRate = 0;
	private String currentDropItemId = "";

	// IMPORTANT: storagesCapacity && storagesAmount therefore are all using public index 0 1 2 as their storage id!
	private int storagesCapacity[], storagesAmount[];

	// friend info
	private String friendId = "";
	private String friendMarketId = "";
	private String friendFarmName = "";
	private String friendFacebookId = "";
	private int friendLevel = 1;
	/**
	 * Set by getLastFarmHarvestTime and read by getNotiMessages to prefix the building message
	 * with the machine name.
	 */
	private String notificationMachineId = null;

	/**
	 * Which currency the last checkCost call tested: 1 coins, 3 premium coins, 2 tickets.
	 */
	private int currentCheckCostType = 1;

	/**
	 * Objects of the world currently loaded, which may belong to someone else; emptied by
	 * resetWorldData.
	 */
	private LinkedList<Ranch> ranchList;
	private LinkedList<Machine> machineList;
	private LinkedList<FarmSlot> farmSlotList;
	private LinkedList<PetHouse> petHouseList;

	/**
	 * The player's own objects, kept apart from the loaded world; emptied by
	 * resetOwnObjectListData and scanned by getLastFarmHarvestTime.
	 */
	private LinkedList<Ranch> ownRanchList;
	private LinkedList<Machine> ownMachineList;
	private LinkedList<FarmSlot> ownFarmSlotList;
	private LinkedList<Building> ownBuildingList;
	/**
	 * Friend-world objects that recycleFriendWorldObject hands back to the object setup helper.
	 */
	private LinkedList<StaticDecorator> friendStaticDecoratorList;
	private LinkedList<Boundary> friendBoundaryList;
	private LinkedList<FruitTree> friendFruitTreeList;

	private LinkedList<FacebookData> facebookFriends;
	private LinkedList<FacebookData> facebookFollowers;
	private LinkedList<FacebookData> facebookFollowTo;
	private LinkedList<FacebookData> facebookLastHelpers;
	private LinkedList<String> facebookFriendIds;
	private LinkedList<SaleOrder> broughtSaleOrders;
	/**
	 * Reused result buffer of checkIngredients, so the returned list is cleared by the next call.
	 */
	private LinkedList<ItemThing> neededItems;
	private int headLineConsumeCount;

	private DecoratorStorage decoratorStorage;
	private LinkedList<LetterData> deliveredLetters;
	private LinkedList<LetterData> nonDeliveredLetters;

	private Array<NpcRequest> compensationRequests;
	private Array<DiscountManager.AddiOfferData> addiOfferDatas;
	private ObjectMap<String, Array<LevelThresholdData>> levelThresholdDatas;

	private NpcRequest[] requests;
	private int todayGiftCardCount = 0;
	private GiftBox pendingGitfBox = null;
	private SpecialGiftBox pendingSGiftBox = null;

	/**
	 * -1 means no result is pending; every access goes through mystery_package_result_lock.
	 */
	private int mystery_package_result = -1;
	private Object mystery_package_result_lock = new Object();

	/**
	 * Nine trunk mission slots, each paired by index with a reuse time in
	 * trunkMissionSlotReuseTime.
	 */
	private Mission[] trunkMissions;
	private TrainMission[] trainMissions, friendTrainMissions;
	private long[] trunkMissionSlotReuseTime;
	private RNTDataManager rntDataManager;

	private LinkedList<Nectar> nectars;
	private LinkedList<BeehiveTree> beehiveTrees;
	private LinkedList<BeehiveTree> ownBeehiveTrees;
	private LinkedList<FruitTree> ownDeadMarkedPlants, deadMarkedPlants;

	private DailyStoreItemData[] dailyStoreItems;
	private Object expLock = new Object();

	/**
	 * Cached next exp threshold for the current level, or -1 when none is cached; maintained by
	 * getThresholdExp and cleared by resetPlayerData.
	 */
	private int tempThreshold = -1;

	/**
	 * Builds every collection empty and sizes the fixed slot arrays; setupHash reads the item
	 * asset during construction, so building this object needs the asset file and the game's Gson
	 * instances to be ready.
	 */
	public PlayerInformationHolder(LordaTec game, GameSystemDataHolder gameSystemDataHolder) {
		this.game = game;
		this.gameSystemDataHolder = gameSystemDataHolder;

		userDatas = new UserData[3];
		storagesCapacity = new int[3];
		storagesAmount = new int[3];

		ranchList = new LinkedList<Ranch>();
		machineList = new LinkedList<Machine>();
		farmSlotList = new LinkedList<FarmSlot>();
		petHouseList = new LinkedList<PetHouse>();

		ownRanchList = new LinkedList<Ranch>();
		ownMachineList = new LinkedList<Machine>();
		ownFarmSlotList = new LinkedList<FarmSlot>();
		ownBuildingList = new LinkedList<Building>();
		friendStaticDecoratorList = new LinkedList<StaticDecorator>();
		friendBoundaryList = new LinkedList<Boundary>();
		friendFruitTreeList = new LinkedList<FruitTree>();

		facebookFriends = new LinkedList<FacebookData>();
		facebookFollowers = new LinkedList<FacebookData>();
		facebookFollowTo = new LinkedList<FacebookData>();
		facebookLastHelpers = new LinkedList<FacebookData>();

		facebookFriendIds = new LinkedList<String>();

		broughtSaleOrders = new LinkedList<SaleOrder>();

		neededItems = new LinkedList<ItemThing>();

		decoratorStorage = new DecoratorStorage();
		deliveredLetters = new LinkedList<LetterData>();
		nonDeliveredLetters = new LinkedList<LetterData>();
		compensationRequests = new Array<NpcRequest>(5);

		addiOfferDatas = new Array<DiscountManager.AddiOfferData>(4);
		levelThresholdDatas = new ObjectMap<String, Array<LevelThresholdData>>();

		nectars = new LinkedList<Nectar>();
		beehiveTrees = new LinkedList<BeehiveTree>();
		ownBeehiveTrees = new LinkedList<BeehiveTree>();

		ownDeadMarkedPlants = new LinkedList<FruitTree>();
		deadMarkedPlants = new LinkedList<FruitTree>();

		rntDataManager = new RNTDataManager(game);
		setupMission();
		setupRequest();
		setupDailyStore();
		setupHash();
	}

	/**
	 * Creates nine trunk mission slots with reuse time 0, plus twelve train mission slots each for
	 * the player and for the visited friend; every slot starts empty.
	 */
	private void setupMission() {
		trunkMissionSlotReuseTime = new long[9];
		trunkMissions = new Mission[9];

		for (int i = 0; i < 9; i++) {
			trunkMissions[i] = null;
			trunkMissionSlotReuseTime[i] = 0;
		}

		trainMissions = new TrainMission[12];
		friendTrainMissions = new TrainMission[12];

		for (int i = 0; i < 12; i++) {
			trainMissions[i] = null;
			friendTrainMissions[i] = null;
		}
	}

	/**
	 * Three NPC request slots, all empty until filled elsewhere.
	 */
	private void setupRequest() {
		requests = new NpcRequest[3];
		for (int i = 0; i < 3; i++) {
			requests[i] = null;
		}
	}

	/**
	 * Six daily store slots, all empty at start.
	 */
	private void setupDailyStore() {
		dailyStoreItems = new DailyStoreItemData[6];
		for (int i = 0; i < 6; i++) {
			dailyStoreItems[i] = null;
		}
	}

	/**
	 * Parses the item asset, which must hold three top-level keys: itemData and objectData map ids
	 * to JSON objects deserialized by Gson into item and object definitions, and keyData is one
	 * string. A missing key or a malformed file makes this throw, which fails the constructor.
	 */
	private void setupHash() {
		itemHash = new HashMap<String, ItemDataHolder>();
		objectHash = new HashMap<String, WorldObjectDataHolder>();

		String stringData = game.getFileUtil().readAssets("assets/gameData/itemData.txt");
		Gson gson = game.getGson();
		JsonParser parser = game.getGsonParser();
		JsonObject globalObject = (JsonObject) parser.parse(stringData);

		JsonObject itemData = globalObject.get("itemData").getAsJsonObject();
		Set<Map.Entry<String, JsonElement>> entrySet = itemData.entrySet();
		for (Map.Entry<String, JsonElement> entry : entrySet) {
			itemHash.put(entry.getKey(), gson.fromJson(entry.getValue(), ItemDataHolder.class));
		}

		JsonObject objectData = globalObject.get("objectData").getAsJsonObject();
		entrySet = objectData.entrySet();
		for (Map.Entry<String, JsonElement> entry : entrySet) {
			objectHash.put(entry.getKey(), gson.fromJson(entry.getValue(), WorldObjectDataHolder.class));
		}

		// A keyData of "a,b,c" becomes the three-element array ["a", "b", "c"].
		productKeys = globalObject.get("keyData").getAsString().split(",");
	}

	public LinkedList<FacebookData> getFacebookFriends() {
		return facebookFriends;
	}

	public LinkedList<FacebookData> getFacebookFollowers() {
		return facebookFollowers;
	}

	public LinkedList<FacebookData> getFacebookFollowTo() {
		return facebookFollowTo;
	}

	public LinkedList<FacebookData> getFacebookLastHelpers() {
		return facebookLastHelpers;
	}

	/**
	 * Returns the facebookFriendIds list.
	 */
	public LinkedList<String> getUninstalledFaceFriendIds() {
		return facebookFriendIds;
	}

	public LinkedList<SaleOrder> getBroughtSaleOrders() {
		return broughtSaleOrders;
	}

	public Map<String, ItemDataHolder> getItemHash() {
		return itemHash;
	}

	public String[] getProductKeys() {
		return productKeys;
	}

	public void addRanch(Ranch ranch) {
		ranchList.add(ranch);
	}

	public LinkedList<Ranch> getRanchList() {
		return ranchList;
	}

	public void addFarmSlot(FarmSlot farmSlot) {
		farmSlotList.add(farmSlot);
	}

	public LinkedList<FarmSlot> getFarmSlotList() {
		return farmSlotList;
	}

	public void addMachine(Machine machine) {
		machineList.add(machine);
	}

	public LinkedList<Machine> getMachineList() {
		return machineList;
	}

	public LinkedList<PetHouse> getPetHouseList() {
		return petHouseList;
	}

	public void addPetHouse(PetHouse petHouse) {
		petHouseList.add(petHouse);
	}

	public void addOwnRanch(Ranch ranch) {
		ownRanchList.add(ranch);
	}

	public void addOwnMachine(Machine machine) {
		ownMachineList.add(machine);
	}

	public LinkedList<FarmSlot> getOwnFarmSlotList() {
		return ownFarmSlotList;
	}

	public void addOwnFarmSlot(FarmSlot farmSlot) {
		ownFarmSlotList.add(farmSlot);
	}

	public LinkedList<Building> getOwnBuildingList() {
		return ownBuildingList;
	}

	public void addOwnBuildingList(Building building) {
		ownBuildingList.add(building);
	}

	public void addBeehiveTree(BeehiveTree beehiveTree) {
		beehiveTrees.add(beehiveTree);
	}

	public LinkedList<BeehiveTree> getBeehiveTreeList() {
		return beehiveTrees;
	}

	public void addOwnBeehiveTree(BeehiveTree beehiveTree) {
		ownBeehiveTrees.add(beehiveTree);
	}

	public LinkedList<BeehiveTree> getOwnBeehiveTreeList() {
		return ownBeehiveTrees;
	}

	public void addNectar(Nectar nectar) {
		nectars.add(nectar);
	}

	public LinkedList<Nectar> getNectarList() {
		return nectars;
	}

	/**
	 * Zeroes the amount of every item shown in the unfiltered fish storage view, then sets storage
	 * counter NPC (2) straight to zero instead of subtracting each item.
	 */
	public void emptyFishStorage() {
		UiObject[] items = game.getGameSystemDataHolder().getWorldInforHolder().getFishStorageItemsNoFilter();
		for (UiObject uiObject : items) {
			NonDragableItem item = (NonDragableItem) uiObject;
			ItemDataHolder holder = itemHash.get(item.get_item_id());
			// Items with no definition in itemHash are skipped.
			if (holder != null)
				holder.amount = 0;
		}
		setStoragesAmount(NPC, 0);
	}

	/**
	 * Linear scan by world object id that returns the first match, or null when no marked plant
	 * has that id.
	 */
	public FruitTree getDeadMarkedPlant(String worldObjectId) {
		Iterator<FruitTree> iterator = deadMarkedPlants.iterator();
		while (iterator.hasNext()) {
			FruitTree fruitTree = iterator.next();
			if (fruitTree.get_world_object_id().equals(worldObjectId))
				return fruitTree;
		}
		return null;
	}

	public void addDeadMarkedPlant(FruitTree fruitTree) {
		deadMarkedPlants.add(fruitTree);
	}

	public void removeDeadMarkedPlant(FruitTree fruitTree) {
		deadMarkedPlants.remove(fruitTree);
	}

	/**
	 * Same lookup as getDeadMarkedPlant, but over the player's own marked plants.
	 */
	public FruitTree getOwnDeadMarkedPlant(String worldObjectId) {
		Iterator<FruitTree> iterator = ownDeadMarkedPlants.iterator();
		while (iterator.hasNext()) {
			FruitTree fruitTree = iterator.next();
			if (fruitTree.get_world_object_id().equals(worldObjectId))
				return fruitTree;
		}
		return null;
	}

	public void addOwnDeadMarkedPlant(FruitTree fruitTree) {
		ownDeadMarkedPlants.add(fruitTree);
	}

	public void removeOwnDeadMarkedPlant(FruitTree fruitTree) {
		ownDeadMarkedPlants.remove(fruitTree);
	}

	public boolean hasOwnDeadMarkedTree() {
		return ownDeadMarkedPlants.size() > 0;
	}

	public void addFriendStaticDecorator(StaticDecorator staticDecorator) {
		friendStaticDecoratorList.add(staticDecorator);
	}

	public void addFriendBoundary(Boundary boundary) {
		friendBoundaryList.add(boundary);
	}

	/**
	 * Recycles every friend decorator, boundary and fruit tree, then clears the three lists so no
	 * object is handed back twice.
	 */
	public void recycleFriendWorldObject() {
		for (StaticDecorator staticDecorator : friendStaticDecoratorList) {
			game.getObjectSetupHelper().recycleStaticDecorator(staticDecorator);
		}
		for (Boundary boundary : friendBoundaryList) {
			game.getObjectSetupHelper().recycleBoundary(boundary);
		}
		for (FruitTree fruitTree : friendFruitTreeList) {
			game.getObjectSetupHelper().recycleFruitTree(fruitTree);
		}
		friendStaticDecoratorList.clear();
		friendBoundaryList.clear();
		friendFruitTreeList.clear();
	}

	/**
	 * Empties the loaded-world lists and zeroes every objectNum, so counts from the previous world
	 * do not carry into the next one; the own lists are left alone.
	 */
	public void resetWorldData(){
		ranchList.clear();
		machineList.clear();
		farmSlotList.clear();
		petHouseList.clear();
		nectars.clear();
		beehiveTrees.clear();
		deadMarkedPlants.clear();
		for(WorldObjectDataHolder worldObjectDataHolder:objectHash.values()){
			worldObjectDataHolder.objectNum = 0;
		}
	}

	/**
	 * Zeroes every item amount, including the premium-coin entry, and all three storage amounts;
	 * storage capacities are kept. It also drops pending gift boxes and the mystery result, and
	 * clears the cached exp threshold.
	 */
	public void resetPlayerData(){
		for(ItemDataHolder itemDataHolder:itemHash.values()){
			itemDataHolder.amount = 0;
		}
		setStoragesAmount(1,0);
		setStoragesAmount(0,0);
		setStoragesAmount(2,0);
		broughtSaleOrders.clear();
		facebookFollowTo.clear();
		deliveredLetters.clear();
		nonDeliveredLetters.clear();
		compensationRequests.clear();
		pendingGitfBox = null;
		pendingSGiftBox = null;
		mystery_package_result = -1;
		tempThreshold = -1;
	}

	public void resetOwnObjectListData() {
		ownRanchList.clear();
		ownMachineList.clear();
		ownFarmSlotList.clear();
		ownBuildingList.clear();
		ownBeehiveTrees.clear();
		ownDeadMarkedPlants.clear();
	}

	/**
	 * Unknown ids are ignored; num may be negative to lower the count.
	 */
	public void adjustObjectAmount(String uniqueId, int num) {
		WorldObjectDataHolder worldObjectDataHolder = objectHash.get(uniqueId);
		if (worldObjectDataHolder != null) {
			worldObjectDataHolder.objectNum += num;
		}
	}

	public void addObjectAmount(String uniqueId) {
		adjustObjectAmount(uniqueId, 1);

	}

	/**
	 * Unknown ids count as 0.
	 */
	public int getObjectAmount(String uniqueId) {
		WorldObjectDataHolder worldObjectDataHolder = objectHash.get(uniqueId);
		return worldObjectDataHolder != null ? worldObjectDataHolder.objectNum : 0;
	}

	public int getObjectGraphicNo(String uniqueId) {
		WorldObjectDataHolder worldObjectDataHolder = objectHash.get(uniqueId);
		return worldObjectDataHolder != null ? worldObjectDataHolder.objectGraphicNo : -1;
	}

	/**
	 * Returns -1 for an unknown id.
	 */
	public int getItemGraphicNo(String uniqueId) {
		ItemDataHolder data = itemHash.get(uniqueId);
		return data == null ? -1 : itemHash.get(uniqueId).graphicNo;
	}

	/**
	 * Returns -1 for an unknown id, so callers cannot tell it from a real amount with a plain
	 * comparison against 0.
	 */
	public int getItemAmount(String objectId) {
		return itemHash.get(objectId) == null ? -1 : itemHash.get(objectId).amount;
	}

	/**
	 * Returns false and changes nothing for an unknown id. Otherwise it adds amount (negative to
	 * remove) to the item and, if the item's storageType is 0 to 2, to that storage's counter.
	 * Items with any other storageType change only their own amount.
	 */
	public boolean addItemAmount(String uniqueId, int amount, boolean isShowStorageBar) {
		ItemDataHolder data = itemHash.get(uniqueId);
		if (data != null) {
			// only items kept in one of the storages adjust its amount
			if (data.storageType >= 0 && data.storageType <= 2) {
				// The storage bar is shown with the values from before this change.
				if (isShowStorageBar){
					game.getUiCreater().getTopLayer().showStorageBar(data.storageType, storagesCapacity[data.storageType], storagesAmount[data.storageType]);
				}
				setStoragesAmount(data.storageType, storagesAmount[data.storageType] + amount);
			}
			data.amount += amount;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 0 for an unknown id, which is also a valid storage index.
	 */
	public int getStorageType(String uniqueId) {
		ItemDataHolder data = itemHash.get(uniqueId);
		return data == null ? 0 : data.storageType;
	}

	/**
	 * storageIndex must be 0, 1 or 2; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public void setStoragesCapacity(int storageIndex, int capacity) {
		storagesCapacity[storageIndex] = capacity;
	}

	public void setStoragesAmount(int storageIndex, int amount) {
		storagesAmount[storageIndex] = amount;
	}

	public int getStoragesCapacity(int storageIndex) {
		return storagesCapacity[storageIndex];
	}

	public int getStoragesAmount(int storageIndex) {
		return storagesAmount[storageIndex];
	}

	/**
	 * Stores the record in slot type and derives its world_id, for example user "u7" gets
	 * "u7-farm". It then loads coins and premium coins from this record into the OWN slot and the
	 * premium-coin item, so OWN must already be set or be the slot being filled.
	 */
	public void setupPlayerData(int type, UserData userData) {
		userDatas[type] = userData;
		userDatas[type].world_id = userDatas[type].user_id + "-farm";
		setMoney(userData.coin);
		setDiamondNum(userData.premium_coin);
		game.getUiCreater().getPlayerUiInformation().updateLabel();
		// Copies the record's drop rate and next drop item into the locked drop fields.
		updateDropItemData(userData.drop_convertion_rate , userData.next_drop_item);
	}

	public UserData getUserData(int type) {
		return userDatas[type];
	}

	public void updateDropItemData(float rate , String id){
		synchronized (itemDropLock) {
			currentItemDropRate = rate;
			currentDropItemId = id;
		}
	}

	/**
	 * Returns a fresh String copy taken under the lock.
	 */
	public String getCurrentDropItemId(){
		synchronized (itemDropLock) {
			return new String(currentDropItemId);
		}
	}

	public float getCurrentItemDropRate(){
		synchronized (itemDropLock) {
			return currentItemDropRate;
		}
	}

	public void setFarmName(String name) {
		userDatas[OWN].name = name;
	}

	public String getFarmName() {
		return userDatas[OWN].name;
	}

	public int getScore() {
		return userDatas[OWN].train_score;
	}

	public void setScore(int score) {
		userDatas[OWN].train_score = score;
	}

	public void setupMaketData(String market_id, int capacity) {
		this.market_id = market_id;
		marketCapacity = capacity;
	}

	/**
	 * For each ingredient of uniqueId that the player lacks, adds a pooled display item whose
	 * value is the shortfall; for example, 5 needed with 2 held gives value 3. An empty list means
	 * every ingredient is available.
	 */
	public LinkedList<ItemThing> checkIngredients(String uniqueId){
		neededItems.clear();
		Ingredient[] ingredients = gameSystemDataHolder.getWorldInforHolder().getIngredients(uniqueId);
		for (int i = 0; i < ingredients.length; i++) {
			// Every ingredient id must exist in itemHash, since dataHolder is used without a
			// check.
			ItemDataHolder dataHolder = itemHash.get(ingredients[i].consist_of_item_id);
			if (dataHolder.amount < ingredients[i].quantity) {
				ItemThing item = game.getItemPool().getNonDragableItem(game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(ingredients[i].consist_of_item_id), 0, 0,
						ingredients[i].consist_of_item_id);
				item.setValue(ingredients[i].quantity - dataHolder.amount);
				neededItems.add(item);
			}
		}
		return neededItems;
	}
	
	/**
	 * Deducts every ingredient of uniqueId with no sufficiency check, so run checkIngredients
	 * first; amounts can otherwise go negative.
	 */
	public void useIngredient(String uniqueId){
		Ingredient[] ingredients = gameSystemDataHolder.getWorldInforHolder().getIngredients(uniqueId);
		for (int i = 0; i < ingredients.length; i++) {
			ItemDataHolder dataHolder = itemHash.get(ingredients[i].consist_of_item_id);
			// An ingredient whose graphic number is 3502 is charged through adjustDiamond, which
			// lowers the premium-coin entry and refreshes the label, and its own amount is left as
			// is.
			if(dataHolder.graphicNo == 3502){
				adjustDiamond(-ingredients[i].quantity);
			}
			else{
			dataHolder.amount -= ingredients[i].quantity;
			}
			// The storage counter is lowered by the quantity in both branches whenever storageType
			// is 0 to 2.
			if (dataHolder.storageType >= 0 && dataHolder.storageType <= 2) {
				setStoragesAmount(dataHolder.storageType, storagesAmount[dataHolder.storageType] - ingredients[i].quantity);
			}
		}
	}

	/**
	 * Prices the next copy of the object, so the count passed is the current count plus 1. A coin
	 * price is tried first, then a premium-coin price, then a ticket cost, and
	 * currentCheckCostType records which one applied. For example, owning 2 asks for the price of
	 * the 3rd copy; if its coin price is 0 and its diamond price is 20, the type becomes 3 and the
	 * result is whether at least 20 are held.
	 */
	public boolean checkCost(String uniqueId) {
		int cost = gameSystemDataHolder.getWorldInforHolder().getReqMoney(uniqueId, getObjectAmount(uniqueId) + 1);
		if (cost > 0) {
			currentCheckCostType = 1;
			return getMoney() >= cost;
		} else {
			cost = gameSystemDataHolder.getWorldInforHolder().getReqDiamond(uniqueId, getObjectAmount(uniqueId) + 1);
			if (cost > 0) {
				currentCheckCostType = 3;
				return getDiamondNum() >= cost;
			} else {
				currentCheckCostType = 2;
				TicketCost ticketCost = gameSystemDataHolder.getWorldInforHolder().getTicketCost(uniqueId);
				if (ticketCost != null) {
					// A ticket cost holds up to four entries; null entries are skipped and any
					// entry not covered by the held amount fails the check.
					for (int i = 0; i < 4; i++) {
						if (ticketCost.getCostDatas()[i] != null) {
							TicketCost.CostData costData = ticketCost.getCostDatas()[i];
							if (itemHash.get(costData.ticket_id).amount < costData.quantity) {
								return false;
							}
						}
					}
					return true;
				}
			}
		}
		// Reached when there is no positive coin or diamond price and no ticket cost; the type is
		// still left at 2.
		return false;
	}

	public int getCurrentCheckCostType() {
		return currentCheckCostType;
	}

	public boolean isMoneyMoreThan(int price) {
		return getMoney() >= price;
	}

	/**
	 * Spends num premium coins only if the balance covers them, and reports whether it did.
	 */
	public boolean instantBuy(int num) {
		if (getDiamondNum() >= num) {
			adjustDiamond(-num);
			return true;
		}
		return false;
	}

	/**
	 * True only for a stored item whose counter plus amount would exceed its capacity; for
	 * example, capacity 50 with 48 stored is full for 3 more (51) but not for 2 (50). Unknown ids
	 * and items outside storages 0 to 2 never count as full.
	 */
	public boolean isStorageFull(String uniqueId, int amount) {
		ItemDataHolder data = itemHash.get(uniqueId);
		return data == null ? false : data.storageType >= 0 && data.storageType <= 2 && storagesAmount[data.storageType] + amount > storagesCapacity[data.storageType];
	}

	public boolean isItemDataExist(String uniqueId) {
		return itemHash.get(uniqueId) != null;
	}

	public long getLatestFreeAdTimestamp() {
		return userDatas[OWN].latest_free_ad_timestamp;
	}

	/**
	 * Writes the OWN coin balance and refreshes the label, with no sound or effect, unlike
	 * adjustMoney.
	 */
	public void setMoney(int coin) {
		userDatas[OWN].coin = coin;
		game.getUiCreater().getPlayerUiInformation().updateLabel();
	}

	/**
	 * Plays the coin sound on every call, including spending, but shows the gain effect only for
	 * positive num.
	 */
	public void adjustMoney(int num) {
		userDatas[OWN].coin += num;
		game.getUiCreater().getPlayerUiInformation().updateLabel();
		game.getSoundManager().play(SoundManager.FarmSound.GENERAL_ADDCOIN);
		if (num > 0)
			game.getUiCreater().getPlayerUiInformation().showAddCoinEffect();
	}

	public int getMoney() {
		return userDatas[OWN].coin;
	}

	/**
	 * Sets the balance and then calls adjustDiamond(0) only to refresh the label; with num 0 the
	 * gain effect is not shown.
	 */
	public void setDiamondNum(int premium_coin) {
		ItemDataHolder dataHolder = itemHash.get(premiumCoinId);
		dataHolder.amount = premium_coin;
		adjustDiamond(0);
	}

	public void adjustDiamond(int num) {
		ItemDataHolder dataHolder = itemHash.get(premiumCoinId);
		dataHolder.amount += num;
		game.getUiCreater().getPlayerUiInformation().updateLabel();
		if (num > 0)
			game.getUiCreater().getPlayerUiInformation().showAddDiamondEffect();
	}

	public int getDiamondNum() {
		return itemHash.get(premiumCoinId).amount;
	}

	// UserData getter

	public String getFacebookId() {
		// A null id is replaced by "" in the record itself, so later reads see the empty string.
		if (userDatas[OWN].facebook_id == null)
			userDatas[OWN].facebook_id = "";
		return userDatas[OWN].facebook_id;
	}

	/**
	 * Only fills an empty or null id; an id already set is never overwritten here.
	 */
	public void updateFacebookId(String id) {
		if (userDatas[OWN].facebook_id == null || userDatas[OWN].facebook_id.equals(""))
			userDatas[OWN].facebook_id = id;
	}

	public String getWorldId() {
		return userDatas[OWN].world_id;
	}

	/**
	 * Friend fields are replaced together; their getters turn null into "" (the level excepted).
	 */
	public void setFriendData(String friendId, String friendFarmName, int friendLevel, String friendFacebookId) {
		this.friendId = friendId;
		this.friendFarmName = friendFarmName;
		this.friendLevel = friendLevel;
		this.friendFacebookId = friendFacebookId;
	}

	public void set_friend_market_id(String friendMarketId) {
		this.friendMarketId = friendMarketId;
	}

	public String getFriendMarketId() {
		return friendMarketId == null ? "" : friendMarketId;
	}

	public String getFriendId() {
		return friendId == null ? "" : friendId;
	}

	public String getFriendFarmName() {
		return friendFarmName == null ? "" : friendFarmName;
	}

	public String getFriendFacebookId() {
		return friendFacebookId == null ? "" : friendFacebookId;
	}

	public String get_market_id() {
		return market_id;
	}

	public int getFriendLevel() {
		return friendLevel;
	}

	public Mission[] getTrunkMissions() {
		return trunkMissions;
	}

	public TrainMission[] getTrainMissions() {
		return trainMissions;
	}

	public TrainMission[] getFriendTrainMissions() {
		return friendTrainMissions;
	}

	/**
	 * Slot 0 acts as a guard: if it is empty the method returns false without looking at the other
	 * eleven slots; otherwise it reports whether any slot has marked == 1.
	 */
	public boolean hasFriendTrainMissionMark() {
		if (friendTrainMissions[0] != null) {
			for (int i = 0; i < 12; i++) {
				if (friendTrainMissions[i] != null && friendTrainMissions[i].marked == 1) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public void resetTrainMissions() {
		for (int i = 0; i < 12; i++) {
			trainMissions[i] = null;
		}
	}

	public void resetFriendTrainMissions() {
		for (int i = 0; i < 12; i++) {
			friendTrainMissions[i] = null;
		}
	}

	public NpcRequest[] getRequests() {
		return requests;
	}

	public DailyStoreItemData[] getDailyStoreItems() {
		return dailyStoreItems;
	}

	public long[] getTrunkMissionSlotReuseTime() {
		return trunkMissionSlotReuseTime;
	}

	/**
	 * slotIndex must be 0 to 8, matching the nine trunk mission slots.
	 */
	public void setTrunkMisionSlotReuseTime(int slotIndex, long reuseTime) {
		trunkMissionSlotReuseTime[slotIndex] = reuseTime;
	}

	public RNTDataManager getRNTDataManager() {
		return rntDataManager;
	}

	public DecoratorStorage getDecoratorStorage() {
		return decoratorStorage;
	}

	public LinkedList<LetterData> getDeliveredLetters() {
		return deliveredLetters;
	}

	public LinkedList<LetterData> getNonDeliveredLetters() {
		return nonDeliveredLetters;
	}

	public Array<NpcRequest> getCompensationRequests() {
		return compensationRequests;
	}

	public int getTodayGiftCardCount() {
		return todayGiftCardCount;
	}

	public void setTodayGiftCardCount(int count) {
		todayGiftCardCount = count;
	}

	public void setAGiftBox(GiftBox pendingGitfBox) {
		this.pendingGitfBox = pendingGitfBox;
	}

	/**
	 * Only records whether a box is pending; the box object itself has no getter.
	 */
	public boolean hasPendingGiftBox() {
		return pendingGitfBox == null ? false : true;
	}

	public void setSpeicalGiftBox(SpecialGiftBox pendingSGiftBox) {
		this.pendingSGiftBox = pendingSGiftBox;
	}

	public boolean hasPendingSpecialGiftBox() {
		return pendingSGiftBox == null ? false : true;
	}

	public int get_mystery_package_result() {
		synchronized (mystery_package_result_lock) {
			return mystery_package_result;
		}
	}

	/**
	 * True once a result other than -1 has been set, until resetPlayerData puts -1 back.
	 */
	public boolean has_mystery_package_result() {
		synchronized (mystery_package_result_lock) {
			return mystery_package_result != -1;
		}
	}

	public void set_mystery_package_result(int mystery_package_result) {
		synchronized (mystery_package_result_lock) {
			this.mystery_package_result = mystery_package_result;
		}
	}

	public void setLevel(int level) {
		userDatas[OWN].user_level = level;
	}

	public int getLevel() {
		return userDatas[OWN].user_level;
	}

	/**
	 * The whole update runs under expLock. The next threshold is found before num is added and
	 * compared after, so crossing it opens the unlock menu with the highest entry reached. A
	 * level-up happens at most once per call, when the new exp reaches the current level's
	 * requirement and the level is below 120. For example, at level 5 with 90 exp, a requirement
	 * of 100 and num 30, exp becomes 120, then 20 at level 6.
	 */
	public void addExp(int num) {
		synchronized (expLock) {
			int thresholdExp = getThresholdExp(userDatas[OWN].user_level, userDatas[OWN].exp);
			userDatas[OWN].exp += num;
			if (num > 0) {
				game.getSoundManager().play(SoundManager.FarmSound.GENERAL_ADDEXP);
			}
			int currentLevel = userDatas[OWN].user_level, exp = userDatas[OWN].exp;
			WorldInformationHolder worldInformationHolder = gameSystemDataHolder.getWorldInforHolder();
			if (thresholdExp != -1 && userDatas[OWN].exp >= thresholdExp) {
				LevelThresholdData data = getThresholdData(userDatas[OWN].user_level, userDatas[OWN].exp);
				if (data != null)
					game.getUiCreater().getAchievementUnlockMenu().openThresholdUnlock(userDatas[OWN].user_level, data.item_id, data.quantity);
			}
			if (exp >= worldInformationHolder.getReqLevelUpExp(currentLevel) && currentLevel < 120) {
				// Surplus exp carries over; if it still exceeds the next level's requirement, the
				// next addExp call performs the further level-up.
				userDatas[OWN].exp = exp - worldInformationHolder.getReqLevelUpExp(currentLevel);
				userDatas[OWN].user_level++;
				int newUserLevel = userDatas[OWN].user_level;

				// After the level is raised, missions and requests are rebuilt from static data,
				// and the shop, rewards, tutorial, money menu, camera range and building
				// achievements are all told the new level.
				game.getMessageHandler().createMissionData(gameSystemDataHolder.getWorldInforHolder().getStaticData());
				game.getMessageHandler().createRequestData(gameSystemDataHolder.getWorldInforHolder().getStaticData());
				game.getUiCreater().getShopMenu().updateShopMenu();
				game.getActionHandler().insertLevelUpAction(GameSetting.user_id);
				game.getRewardController().levelUp(currentLevel,newUserLevel);
				game.getGameManager().getTutorialManager().upLevelChecking(newUserLevel);
				game.getUiCreater().getMoneyMenu().updateMoneyLabel(newUserLevel);
				game.adjustCameraRangeToCurrentWorld(newUserLevel);
				game.getWorldCreater().getAchievementCenter().updateBuildingLevel(newUserLevel,true);
				game.getSoundManager().play(SoundManager.FarmSound.LEVEL_UP);
			}
			game.getUiCreater().getPlayerUiInformation().updateLabel();
			game.getUiCreater().getPlayerUiInformation().showAddExpEffect();
		}
	}

	public int getExp() {
		return userDatas[OWN].exp;
	}

	public Array<DiscountManager.AddiOfferData> getAddiOfferDatas() {
		return addiOfferDatas;
	}

	/**
	 * Linear scan that returns the first element for which equals(sku) holds, or null.
	 */
	public DiscountManager.AddiOfferData getAddiOfferData(String sku) {
		int n = addiOfferDatas.size;
		for (int i = 0; i < n; i++) {
			if (addiOfferDatas.get(i).equals(sku)) {
				return addiOfferDatas.get(i);
			}
		}
		return null;
	}

	/**
	 * Replaces all thresholds. Each JSON key (looked up as "_" plus the level, for example "_12")
	 * maps to an array whose entries are parsed in their given order.
	 */
	public void updateLevelThresholdData(JsonObject jsonObject) {
		Gson gson = game.getGson();
		levelThresholdDatas.clear();

		for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
			String key = entry.getKey();
			JsonArray jsonArray = entry.getValue().getAsJsonArray();
			Array<LevelThresholdData> datas = new Array<LevelThresholdData>(3);
			for (JsonElement jsonElement : jsonArray) {
				LevelThresholdData data = gson.fromJson(jsonElement, LevelThresholdData.class);
				datas.add(data);
			}
			levelThresholdDatas.put(key, datas);
		}
	}

	public Array<LevelThresholdData> getLevelThresholdData(int level) {
		return levelThresholdDatas.get("_" + level);
	}

	public boolean hasThresholdData(int level) {
		return levelThresholdDatas.get("_" + level) != null;
	}

	/**
	 * Scans from the last entry backwards and returns the last-listed entry whose threshold exp
	 * has reached; with thresholds listed in ascending order, that is the highest one passed.
	 * Returns null if no level data exists or none is reached.
	 */
	private LevelThresholdData getThresholdData(int level, int exp) {
		Array<LevelThresholdData> thresholdDatas = getLevelThresholdData(level);
		if (thresholdDatas != null) {
			for (int i = thresholdDatas.size - 1; i >= 0; i--) {
				if (exp >= thresholdDatas.get(i).threshold)
					return thresholdDatas.get(i);
			}
		}
		return null;
	}

	/**
	 * The cached threshold is recomputed only when it is -1 or exp has reached it; the new value
	 * is the first listed threshold above exp. For example, with thresholds 100, 250 and 400 and
	 * exp 120, it caches and returns 250 until exp reaches 250, and returns -1 once exp is past
	 * 400.
	 */
	private int getThresholdExp(int level, int exp) {
		if (tempThreshold <= exp || tempThreshold == -1) {// already passed
			tempThreshold = -1;
			Array<LevelThresholdData> thresholdDatas = getLevelThresholdData(level);
			if (thresholdDatas != null) {
				int n = thresholdDatas.size;
				for (int i = 0; i < n; i++) {
					if (exp < thresholdDatas.get(i).threshold) {
						tempThreshold = thresholdDatas.get(i).threshold;
						break;
					}
				}
			}
		}
		return tempThreshold;

	}

	/**
	 * Fills one latest-finish timestamp per notification kind; a 0 means no notification. Each
	 * kind is checked only when its function flag in GameSetting is enabled. Only the player's own
	 * objects are inspected, and notificationMachineId is updated for getNotiMessages.
	 */
	public long[] getLastFarmHarvestTime() {
		long[] endTimes = new long[11];// 0 crop, 1 chicken, 2 milk cow, 3 pig, 4 sheeps, 5 goat, 6 machine, 7train arrive, 8
												// train leave, 9 honeycomb, 10 fishing
		for (int i = 0; i < 11; i++)
			endTimes[i] = 0;

		// check all farm slots
		if (GameSetting.isFunctionEnable[GameSetting.cropFUNIndex]) {
			for (FarmSlot farmSlot : ownFarmSlotList) {
				// Only crops that are unfinished and in normal state count, and the latest finish
				// time among them is kept.
				if (farmSlot.getCrop() != null && !farmSlot.getCrop().isFinished() && farmSlot.getCrop().isNormalState()
						&& farmSlot.getCrop().getFinishTime() > endTimes[0]) {
					endTimes[0] = farmSlot.getCrop().getFinishTime();
				}
			}
		}

		// check all animals
		if (GameSetting.isFunctionEnable[GameSetting.animalFUNIndex]) {
			for (Ranch ranch : ownRanchList) {
				// The exact class is compared, so subclasses of these ranch types match none of
				// the five slots.
				if (ranch.getClass() == ChickenRanch.class && ranch.getLastAnimalFinishTime() > endTimes[1]) {
					endTimes[1] = ranch.getLastAnimalFinishTime();
				}
				if (ranch.getClass() == MilkCowRanch.class && ranch.getLastAnimalFinishTime() > endTimes[2]) {
					endTimes[2] = ranch.getLastAnimalFinishTime();
				}
				if (ranch.getClass() == PigRanch.class && ranch.getLastAnimalFinishTime() > endTimes[3]) {
					endTimes[3] = ranch.getLastAnimalFinishTime();
				}
				if (ranch.getClass() == SheepRanch.class && ranch.getLastAnimalFinishTime() > endTimes[4]) {
					endTimes[4] = ranch.getLastAnimalFinishTime();
				}
				if (ranch.getClass() == GoatRanch.class && ranch.getLastAnimalFinishTime() > endTimes[5]) {
					endTimes[5] = ranch.getLastAnimalFinishTime();
				}
				// The beehive scan sits inside the ranch loop: it repeats once per own ranch and
				// does not run at all when the player has no ranch.
				LinkedList<BeehiveTree> beehiveTrees = getOwnBeehiveTreeList();
				for (BeehiveTree beehiveTree : beehiveTrees) {
					long tempTime = beehiveTree.approShortestHarvestTime();
					if (tempTime > endTimes[9]) {
						endTimes[9] = tempTime;
					}
				}
			}
		}

		// check all machines
		found: {
			if (GameSetting.isFunctionEnable[GameSetting.buildingFUNCIndex]) {
				notificationMachineId = null;
				for (Machine machine : ownMachineList) {
					if (!machine.isLaunched() && !machine.isReadyToLaunch() && machine.getFinishTime() > endTimes[6]) {
						endTimes[6] = machine.getFinishTime();
						notificationMachineId = machine.get_world_object_model_id();
						break found;
					}
				}
			}
		}
		if (GameSetting.isFunctionEnable[GameSetting.trainFUNCIndex] && game.getWorldCreater().getTrainStation() != null && game.getWorldCreater().getTrainStation().isLaunched()) {
			// An empty first train slot is treated as the train being away, so the arrival time is
			// used; otherwise the leave time is used.
			if (game.getGameSystemDataHolder().getPlayerInformationHolder().getTrainMissions()[0] == null) {
				long trainArriveTime = game.getGameManager().getTrainArriveTime();
				// The 1000 * 60 is 60,000 ms, so an arrival less than a minute away is not
				// scheduled.
				if (trainArriveTime - 1000 * 60 > LordaTec.currentTimeMillis()) {// only send notification one minute before
					endTimes[7] = trainArriveTime;
				}
			} else {
				long trainLeaveTime = game.getGameManager().getTrainLeaveTime();
				// 1000 * 60 * 61 is 3,660,000 ms. A leave time at least that far ahead is reported
				// one hour early: leaving at T gives T - 3,600,000.
				if (trainLeaveTime - 1000 * 60 * 61 > LordaTec.currentTimeMillis()) {// only send notification 61 minute
																																							// before
					endTimes[8] = trainLeaveTime - 1000 * 60 * 60;
				}
			}
		}
		if (GameSetting.isFunctionEnable[GameSetting.fishingFUNCIndex]) {
			// The pond time is read from shared preferences and used only if it is more than a
			// minute away.
			long nearestTime = game.getSharedPreference().getSharePreferencesLongValue("nearest-pond-finish-time");
			if (LordaTec.currentTimeMillis() + 1000 * 60 < nearestTime) {
				endTimes[10] = nearestTime;
			}
		}
		return endTimes;
	}

	/**
	 * Builds eleven messages in the same index order as getLastFarmHarvestTime, so entry i
	 * describes endTimes[i].
	 */
	public String[] getNotiMessages() {
		String notificationMachineName = "";
		if (notificationMachineId != null) {
			try {
				// A missing name, or any exception from the lookup, leaves the building message
				// without a machine prefix; a found name ends with a space before the message.
				notificationMachineName = game.getResourceBundleHandler().getString("worldObject." + notificationMachineId + ".name")
						+ " ";
			} catch (Exception e) {

			}
		}

		ResourceBundleHandler resourceBundleHandler = game.getResourceBundleHandler();

		String[] messages = new String[] {
				resourceBundleHandler.getString("notification.cropReady"),
				resourceBundleHandler.getString("notification.eggReady"),
				resourceBundleHandler.getString("notification.milkReady"),
				resourceBundleHandler.getString("notification.baconReady"),
				resourceBundleHandler.getString("notification.woolReady"),
				resourceBundleHandler.getString("notification.goatReady"),
				notificationMachineName + resourceBundleHandler.getString("notification.building"),
				resourceBundleHandler.getString("notification.trainArriving"),
				resourceBundleHandler.getString("notification.trainLeaving"),
				resourceBundleHandler.getString("notification.honeycomb"),
				resourceBundleHandler.getString("notification.fishing") };
		return messages;
	}

	public void setHeadLineCount(int headLineConsumeCount) {
		this.headLineConsumeCount = headLineConsumeCount;
	}

	public int getHeadLineCount(){
		return headLineConsumeCount;
	}
}
