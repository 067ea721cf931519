/*
 * Holds the world's static game data and the prebuilt tool and storage icon lists that the farm UI
 * shows, and answers lookups against both. The constructor has the game's message handler fill
 * maps and arrays for static models, ticket costs, mastery, monetization cost, payments, mystery
 * packages and level settings. initialSetting must then run before any tool, storage or sale
 * getter, because it builds the UiObject arrays those getters read. Most getters look an id up in
 * the staticData map and branch on the model's class, returning 0, false or null when the id is
 * absent. Tool getters cut the prebuilt arrays by the player's current level, and storage getters
 * sort by the player's item amounts before filtering, so their results change as level and
 * inventory change.
 */
package service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.utils.Array;

import ext.SparseIntArray;

import lordaTec.LordaTec;

import alriNo.DuckSalon;
import alriNo.LobsterPool;

import calnoNia.building.dataHolder.ItemDataHolder;
import calnoNia.building.dataHolder.MasteryData;
import calnoNia.building.dataHolder.MysteryPackage;
import calnoNia.building.dataHolder.PaymentData;
import calnoNia.building.dataHolder.TicketCost;
import calnoNia.machine.FarmSlot;
import calnoNia.plant.FruitTree;
import calnoNia.plant.Nectar;
import calnoNia.ranch.Ranch;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import server.communcationObject.worldItem.Crop;
import server.communcationObject.worldItem.Feed;
import server.communcationObject.worldItem.Fruit;
import server.communcationObject.worldItem.Ingredient;
import server.communcationObject.worldItem.Item;
import server.communcationObject.worldItem.Product;
import server.communcationObject.worldItem.Rawproduct;
import server.communcationObject.worldObject.CostObject;
import server.communcationObject.worldObject.DecorationModel;
import server.communcationObject.worldObject.ExperienceProducerModel;
import server.communcationObject.worldObject.LevelSettingData;
import server.communcationObject.worldObject.ObstacleModel;
import server.communcationObject.worldObject.PlantModel;
import server.communcationObject.worldObject.ProductionBuildingModel;
import server.communcationObject.worldObject.RanchBuildingModel;
import server.communcationObject.worldObject.StaticData;
import server.communcationObject.worldObject.WorldObjectModel;

import uiObject.UIUtil;
import uiObject.UiObject;
import uiObject.item.DragableItem;
import uiObject.item.ItemThing;
import uiObject.item.NonDragableItem;

public class WorldInformationHolder {
	
	private LordaTec game;
	private GameSystemDataHolder gameSystemDataHolder;
	/**
	 * Static models keyed by model id strings such as "crop-01" or "productionbuilding-02"; every
	 * id-based lookup below starts here and treats an absent key as 0, false or null.
	 */
	private Map<String, StaticData> staticData;
	private Map<String, TicketCost> ticketCosts;
	private Map<String, MasteryData> masteryData;
	/**
	 * Diamond cost to finish at once, keyed by the remaining time in whole seconds; read only by
	 * getInstantFinishDiamond.
	 */
	private SparseIntArray monetizationCost;
	private Array<PaymentData> paymentDatas;
	private LinkedList<MysteryPackage> mysteryPackages;
	/**
	 * Per-level settings indexed directly by player level; the constructor allots 125 slots, so
	 * valid levels are 0 to 124, and a slot the message handler did not fill stays null.
	 */
	private LevelSettingData[] levelSettingDatas;
	
	/**
	 * Reused output buffer for getFishingToolList and getNetMakerToolList; both clear and refill
	 * it, so each call overwrites the previous result, and unused tail slots hold null.
	 */
	private UiObject[] tempFishingTools; 

	private UiObject[] bakeryTools;
	
	/**
	 * Storage icon arrays built once by createStorageList from the player's item map; the storage
	 * getters reorder them in place when they sort.
	 */
	private UiObject[] barnStorageItems;
	private UiObject[] ftStorageItems;
	private UiObject[] siloStorageItems;

	private UiObject[] farmCollectorTools;

	private UiObject[] fruitTreeTools;
	private UiObject[] largeTreeRemoveTools;
	private UiObject[] smallTreeRemoveTools;
	
	private UiObject[] largeStoneRemoveTools; 
	private UiObject[] smallStoneRemoveTools;
	private UiObject[] repairTools;

	/**
	 * Seed icons in display order; the level filter keeps items up to and including the first
	 * locked one, so this order decides where the seed list stops.
	 */
	private UiObject[] farmSeeds;
	private UiObject[] bbqGrillTools;
	private UiObject[] dairyTools;
	private UiObject[] sugarMillTools;
	private UiObject[] popcornPotTools;
	private UiObject[] pieOvenTools;
	private UiObject[] loomTools;
	private UiObject[] cakeOvenTools;
	private UiObject[] smelterTools;
	private UiObject[] juicePressTools;
	private UiObject[] iceCreamMakerTools;
	private UiObject[] jamMakerTools;
	private UiObject[] jewelerTools;
	private UiObject[] coffeeKioskTools;
	private UiObject[] sewingTools;
	private UiObject[] honeyExtrTools;
	private UiObject[] soupKitchenTools;
	private UiObject[] candleMakerTools;
	private UiObject[] candyMachineTools;
	private UiObject[] saucemakerTools;
	private UiObject[] sushiBarTools;
	private UiObject[] sandwichBarTools;
	private UiObject[] saladBarTools;
	private UiObject[] smoothieMixerTools;
	private UiObject[] pastaMakerTools;
	private UiObject[] hatMakerTools;
	private UiObject[] pastaKitchenTools;
	private UiObject[] hotdogStandTools;		
	
	private UiObject[] chickenRanchTools;
	private UiObject[] milkCowRanchTools;
	private UiObject[] pigRanchTools;
	private UiObject[] sheepRanchTools;
	private UiObject[] goatRanchTools;
	private UiObject[] dogHouseTools;
	private UiObject[] catHouseTools;
	private UiObject[] horseHouseTools;
	private UiObject[] deerHouseTools;	
	private UiObject[] feedMillTools; 
	private UiObject[] beehiveTreeTools;
	private UiObject[] fishingTools;
	private UiObject[] pondRemoveTools;
	private UiObject[] lureMakerTools;
	private UiObject[] netMakerTools;
	private UiObject[] lobsterPoolTools;
	private UiObject[] duckSalonTools;
	private UiObject[] mineCaveTools; 

	/**
	 * Ids read from SaleList.txt; getNewWorldObject scans them to report what a given level newly
	 * unlocks.
	 */
	private Array<String> saleList;
	
	// storage type
	public static final int BARN = 1;
	/**
	 * Together with BARN above, these are the codes matched against ItemDataHolder.storageType;
	 * createStorageList builds arrays only for SILO, BARN and FISHINGTOOlS_STORAGE, so items of
	 * types 3 and 4 get no storage icon here.
	 */
	public static final int SILO = 0;
	public static final int DUCK_STORAGE = 4;
	public static final int LOBSTER_STORAGE = 3;
	public static final int FISHINGTOOlS_STORAGE = 2;
	/**
	 * Equals FISHINGTOOlS_STORAGE, the highest type code for which createStorageList builds an
	 * array.
	 */
	public static final int STORAGE_TYPE_MAX_INDEX = 2;
	
	/**
	 * Loads all static data at once through createWorldStaticData, so id lookups work right after
	 * construction, while the icon lists wait for initialSetting. The 18 is only the starting
	 * capacity of paymentDatas, which grows as needed.
	 */
	public WorldInformationHolder(LordaTec game, GameSystemDataHolder gameSystemDataHolder) {
		this.game = game;
		this.gameSystemDataHolder = gameSystemDataHolder;
		staticData = new HashMap<String, StaticData>();
		ticketCosts = new HashMap<String, TicketCost>();
		masteryData = new HashMap<String, MasteryData>();
		monetizationCost = new SparseIntArray();
		paymentDatas = new Array<PaymentData>(18);
		mysteryPackages = new LinkedList<MysteryPackage>();
		levelSettingDatas = new LevelSettingData[125];
		createWorldStaticData();
	}

	/**
	 * Static, so shared by every instance; 0 or any time already past makes
	 * getServerMaintainTimeStr fall back to a two-hour window from now.
	 */
	public static long serverMaintainEndTime = 0L;
	
    /**
     * createToolList reads unlock levels from the staticData the constructor loaded, and
     * createStorageList reads the player's item map, so the player information holder must already
     * hold its items when this runs. Calling it again rebuilds every array with new icon objects.
     */
    public void initialSetting() {
    	createToolList();
    	createStorageList();
    	createSaleList();
	}
	
	/**
	 * Each call fills one of the containers allotted in the constructor; the release step is kept
	 * last so that it comes after every create call has run.
	 */
	private void createWorldStaticData() {
		game.getMessageHandler().createWorldStaticData(staticData);
		game.getMessageHandler().createTicketCost(ticketCosts);
		game.getMessageHandler().createMasteryData(masteryData);
		game.getMessageHandler().createMonetizationCost(monetizationCost);
		game.getMessageHandler().createPaymentData(paymentDatas);
		game.getMessageHandler().createAchievementData();
		game.getMessageHandler().createMysteryPackageData(mysteryPackages);
		game.getMessageHandler().createLevelSettingData(levelSettingDatas);
		game.getMessageHandler().releaseWorldStaticDataJson();
	}
	
	/**
	 * Expects the asset manager to have loaded SaleList.txt as a JSON object whose "Ids" member is
	 * an array of strings; an absent "Ids" member makes get return null and the following call
	 * throw.
	 */
	private void createSaleList() {
		JsonParser parser = game.getGsonParser();
		String data = game.getAssetManager().get("assets/gameData/SaleList.txt", String.class);
		saleList = new Array<String>();
		JsonObject saleJson = parser.parse(data).getAsJsonObject();
		JsonArray saleIds = saleJson.get("Ids").getAsJsonArray();
		for (JsonElement id : saleIds) {
			saleList.add(id.getAsString());
		}

	}

	public LinkedList<MysteryPackage> getMysteryPackages() { return mysteryPackages; }
	/**
	 * Linear search returning the first package whose id matches exactly, or null when none does.
	 */
	public MysteryPackage getMysteryPackage(String mysteryPackageId) {
		for (MysteryPackage package_model : mysteryPackages) {
			if (package_model.mystery_package_id.equals(mysteryPackageId)) {
				return package_model;
			}
		}
		return null;
	}
	/**
	 * Matches the SKU ignoring case and returns the first hit, or null when no payment has it.
	 */
	public PaymentData getPaymentData(String SKU){
		for(int j = 0, n = paymentDatas.size; j<n;  ++j){
			if(paymentDatas.get(j).payment_sku_id.equalsIgnoreCase(SKU)){
				return paymentDatas.get(j);
			}
		}
		return null;	
	}	

	/**
	 * Compares the float value with ==, so only an exact match is found; a stored 4.99f matches
	 * 4.99f but not a computed 4.9899998f.
	 */
	public PaymentData getPaymentData(float value){
		for(int j = 0, n = paymentDatas.size; j<n;  ++j){
			if(paymentDatas.get(j).value == value){
				return paymentDatas.get(j);
			}
		}
		return null;	
	}	
	
	/**
	 * Returns the model's duration in milliseconds, after an optional mastery time reduction.
	 * Classes are compared exactly, so a subclass of Crop or Product gives 0, as does any id that
	 * is absent or of another class.
	 */
	public int getDuration(String objectModelId, String reduceTimeMassRefId) {
		int duration = 0;
		StaticData data = null;
		data = staticData.get(objectModelId);
		if (data != null) {
			if (data.getClass() == Crop.class) {
				duration = ((Crop) data).duration*1000;
			} else if (data.getClass() == Feed.class) {
				duration = ((Feed) data).duration*1000;
			} else if (data.getClass() == Product.class) {
				duration = ((Product) data).duration*1000;
			} else if (data.getClass() == Rawproduct.class) {
				duration = ((Rawproduct) data).duration*1000;
			} else if (data.getClass() == ProductionBuildingModel.class) {
				duration = ((ProductionBuildingModel) data).duration*1000;
			} else if (data.getClass() == Fruit.class) {
				duration = ((Fruit) data).duration*1000;
			} 
			// The reduction uses the value of the last tier of type "time" among the first
			// getLevel() tiers, not a sum of them. Example: a 60 s crop gives 60000 ms; with
			// mastery level 2 whose tier 1 is a time tier of 0.25, 60000 - (int)(60000 * 0.25) =
			// 45000.
			if (reduceTimeMassRefId != null) {
				float discount = 0f;
				MasteryData masteryData = game.getGameSystemDataHolder().getWorldInforHolder().getMasteryData().get(reduceTimeMassRefId);
				if (masteryData != null && masteryData.getLevel() > 0) {
					for (int i = 0; i < masteryData.getLevel(); ++i) {
						if (masteryData.getMasteryTier(i).type.equals("time")) {
							discount = masteryData.getMasteryTier(i).value;
						}
					}
					duration -= (int)(duration * discount);
				}	
			}
		}
		return duration;
	}
	
	/**
	 * Integer division drops any fraction the mastery reduction left, so 45500 ms becomes 45.
	 */
	public int getDurationInSecond(String objectModelId, String reduceTimeMassRefId) { return getDuration(objectModelId, reduceTimeMassRefId)/1000; }
	/**
	 * Picks the building from the first dash-separated token: any "feed-..." id maps to
	 * productionbuilding-02, "product-07-03" to productionbuilding-07 and "fishingtool-02-01" to
	 * pondproductionbuilding-02. Other prefixes return null, and a "product" or "fishingtool" id
	 * with no dash throws when token 1 is read.
	 */
	public String getProBuildingModelId(String mProductId) {
		String[] keytoken = mProductId.split("-");
		if (keytoken[0].equals("feed")) {
			return "productionbuilding-02";
		} else if(keytoken[0].equals("product")){
			return "productionbuilding-"+ keytoken[1];
		} else if (keytoken[0].equals("fishingtool")) {
			return "pondproductionbuilding-" + keytoken[1];
		}
		return null;
	}
	
	/**
	 * Uses instanceof, so subclasses of ProductionBuildingModel also report their queue_init; any
	 * other model or an unknown id gives 0.
	 */
	public int getInitQueueNum(String productionBuildingId) {
		int initQueueNum = 0;
		StaticData data  = staticData.get(productionBuildingId);

		if (data != null) {
			if (data instanceof ProductionBuildingModel) {
				initQueueNum = ((ProductionBuildingModel) data).queue_init;
			}
		}
		return initQueueNum;
	}
	
	/**
	 * Item and its subclasses match through instanceof, while the other model kinds match only
	 * their exact class; unknown ids and unmatched classes give 0.
	 */
	public int getExp(String uniueIdForStaticData) {
		int exp = 0;
		StaticData data = staticData.get(uniueIdForStaticData);
		if (data == null) {
			return 0;
		}
		
		if (data instanceof Item) {
			exp = ((Item) data).exp;
		} else if (data.getClass() == ProductionBuildingModel.class) {
			exp = ((ProductionBuildingModel) data).exp;
		} else if (data.getClass() == RanchBuildingModel.class) {
			exp = ((RanchBuildingModel) data).exp;
		} else if (data.getClass() == ObstacleModel.class) {
			exp = ((ObstacleModel) data).exp;
		} else if (data.getClass() == PlantModel.class) {
			exp = ((PlantModel) data).exp;
		} else if (data.getClass() == DecorationModel.class) {
			exp = ((DecorationModel) data).exp;
		} 
		return exp;
	}
	
	/**
	 * Only an exact ExperienceProducerModel carries exp_reward; every other model and any unknown
	 * id yield 0.
	 */
	public int getPetExpReward(String uniueIdForStaticData) {
		int expReward = 0;
		StaticData data =  staticData.get(uniueIdForStaticData);
		if (data == null ) {
			return 0;
		}
		if (data.getClass() == ExperienceProducerModel.class) {
			expReward = ((ExperienceProducerModel) data).exp_reward;
		}
		return expReward;
	}
	
	/**
	 * Reads premium_price from an Item or subclass; world objects and unknown ids give 0.
	 */
	public int getInstantBuyDiamond(String uniueIdForStaticData) {
		int instantBuyDiamond = 0;
		StaticData data =  staticData.get(uniueIdForStaticData);
		if (data == null ) {
			return 0;
		}
		if (data instanceof Item) {
			instantBuyDiamond = ((Item) data).premium_price;
		} 
		return instantBuyDiamond;
	}

	/**
	 * The key is the remaining time in whole seconds, matched exactly against the monetization
	 * table filled at construction; the long-to-int cast keeps the result an int.
	 */
	public int getInstantFinishDiamond(int remainSecond) { return (int) monetizationCost.get(remainSecond); }

	/**
	 * The (int) cast truncates the stored price toward zero; non-items and unknown ids give 0.
	 */
	public int getItemMarketPrice(String uniueIdForStaticData) {
		int marketPrice = 0;
		StaticData data = staticData.get(uniueIdForStaticData);
		if (data != null) {
			if (data instanceof Item) {
				marketPrice = (int) ((Item) data).price;
			}
		}
		return marketPrice;
	}
	
	/**
	 * Returns the Item's discount_rate, or 0 for unknown ids and non-items.
	 */
	public float getItemNpcDiscountRate(String uniueIdForStaticData) {
		float rate = 0.0f;
		StaticData data = staticData.get(uniueIdForStaticData);
		if (data != null) {
			if (data instanceof Item) {
				 rate = ((Item) data).discount_rate;
			}
		}
		return rate;
	}
	
	/**
	 * The id must be present in staticData, because the class check dereferences the looked-up
	 * model. Only exact Product, Feed and Rawproduct models return their ingredient arrays; any
	 * other class returns null.
	 */
	public Ingredient[] getIngredients(String productModelId) {
		StaticData data = staticData.get(productModelId);
		if (data.getClass() == Product.class) {
			return ((Product) data).ingredients;
		} else if (data.getClass() == Feed.class) {
			return ((Feed) data).ingredients;
		} else if (data.getClass() == Rawproduct.class) {
			return ((Rawproduct) data).ingredients;
		}
		return null;
	}
	
	/**
	 * Items report unlock_level directly. World objects use the unlock level of their first cost
	 * tier, and only a DecorationModel with no cost tiers falls back to its own unlock_level.
	 * Everything else, unknown ids included, gives 0, so it counts as available from the start.
	 */
	public int getUnLockLevel(String objectModelId) {
		StaticData data = staticData.get(objectModelId);
		if (data == null) {
			return 0;
		}
		
		if (data instanceof Item) { return ((Item) data).unlock_level; } 
		else if (data instanceof WorldObjectModel) {
			CostObject[] costObjects =((WorldObjectModel) data).costs;
			if (costObjects != null && costObjects.length != 0) { return costObjects[0].unlock_level; } 
			else if (data.getClass() == DecorationModel.class) { return ((DecorationModel) data).unlock_level; }
		}
		return 0;
	}

	/**
	 * Returns false, meaning unlocked, once the player's level reaches the unlock level found the
	 * same way getUnLockLevel finds it. Unknown ids count as unlocked, but a known model with no
	 * usable unlock data, such as a world object without costs that is not a decoration, counts as
	 * locked.
	 */
	public boolean isLock(String uniqueProductId) {
		StaticData data = staticData.get(uniqueProductId);
		if (data == null) { return false; }
		if (data instanceof Item) {
			Item itemModel = (Item) data;
			if (game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() >= itemModel.unlock_level) { return false; }
		} else if (data instanceof WorldObjectModel) {
			CostObject[] costObjects =((WorldObjectModel)data).costs;
			if (costObjects != null && costObjects.length != 0) {
				if (game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() >= costObjects[0].unlock_level) { return false; }
			} else if (data.getClass() == DecorationModel.class) {
				if (game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() >= ((DecorationModel) data).unlock_level) { return false; }
			}
		}
		return true;
	}
	
	/**
	 * Returns how many of a world object the player may own; unknown ids and non-world-object
	 * models give 0. The graphic checks come first, so graphic 100 uses the farm slot formula even
	 * for a plant, other plants are capped at 99999, and graphic 1007 depends on the beehive
	 * mastery.
	 */
	public int getMaxObjectNum(String uniueIdForStaticData, int graphicNo) {
		int maxNo = 99999;
		StaticData data = staticData.get(uniueIdForStaticData);
		if (data == null) {
			return 0;
		} else if (data instanceof WorldObjectModel) {
			if (graphicNo == 100) {
				return getMaxFarmSlotNum(game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel());
			} else if (data.getClass() == PlantModel.class) {
				return maxNo;
			} else if (graphicNo == 1007) {
				PlayerInformationHolder playerInfromationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
				// With at least one beehive tree owned the cap grows by 3 per mastery level, so
				// level 2 gives 3 + 2 * 3 = 9. The "productionbuilding-beehivetree" mastery entry
				// must exist in that case, since its level is read without a null check.
				boolean isExistBeehiveTree = playerInfromationHolder.getBeehiveTreeList().size() > 0 ? true : false;
				if (isExistBeehiveTree) {
					MasteryData treeData = masteryData.get("productionbuilding-beehivetree");
					int tier =  treeData.getLevel();
					return 3 + (tier * 3);
				} else {
					return 3;
				}
			}
			
			// Cost tiers are taken as rising unlock levels: the amount of the last tier the player
			// has reached wins, and the scan stops at the first unreached tier. Example: tiers
			// (level 1, amount 2), (level 10, 4), (level 20, 6) at player level 12 give 4; below
			// level 1 they give 0.
			CostObject[] costObjects =((WorldObjectModel)data).costs;
			if (costObjects != null && costObjects.length != 0) {
				maxNo = 0;
				int curTeireLevel = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
				for (CostObject cost : costObjects) {
					if (curTeireLevel >= cost.unlock_level) {
						maxNo = cost.amount;
					} else {
						return maxNo;
					}
				}
				return maxNo;
			} else if (data.getClass() == DecorationModel.class) {
				return maxNo;
			}
		}
		return 0;
	}	
	
	/**
	 * Three bands. Below 49, every two levels add 3 slots, rounding up: level 10 gives 3 + 5 * 3 =
	 * 18 and level 11 gives 3 + 6 * 3 = 21. From 49 to 100, every two levels past 49 add 2 to 78,
	 * so level 60 gives 78 + 5 * 2 = 88. From 101 up it is 78 plus half the level rounded, so
	 * level 120 gives 138.
	 */
	private int getMaxFarmSlotNum(int level) {
		int maxFarmSlotNum = 0;
		if (level < 49) {
			int round = (int)Math.ceil((double)level/(double)2);
			maxFarmSlotNum = (int) (3 + (round * 3));
		} else if (level < 101) {
			
			int endLevel = level - 49;
			int round = endLevel/2;
			maxFarmSlotNum = 78 + (round * 2);
		} else {
			maxFarmSlotNum = 78 +  Math.round((float)level/2);
		}
		return maxFarmSlotNum;
	}
	
	/**
	 * For world objects with cost tiers, returns the cost of the first tier whose amount is at
	 * least targetNum, and the last tier's cost when targetNum exceeds every tier. Example: tiers
	 * (amount 2, cost 100), (4, 500), (6, 900) give 500 for target 3 and 900 for target 7.
	 */
	public int getReqMoney(String uniueIdForStaticData, int targetNum) {
		int reqMoney = 0;
		StaticData data = staticData.get(uniueIdForStaticData);
		if (data == null) {
			return 0;
		} else if (data instanceof WorldObjectModel) {
			CostObject[] costObjects =((WorldObjectModel)data).costs;
			if (costObjects != null && costObjects.length != 0) {
				reqMoney = 0;
				for (CostObject cost : costObjects) {
					reqMoney = cost.cost;
					if (targetNum <= cost.amount) {
						return reqMoney;
					}
				}
			} else if (data.getClass() == DecorationModel.class) {
				DecorationModel decoModel = (DecorationModel) data;
				return (decoModel.initial_price + ((targetNum - 1) * decoModel.price_increasement));
			}
		}
		return reqMoney;
	}
	
	/**
	 * Only an exact DecorationModel carries a diamond price, and targetNum does not change it;
	 * other models and unknown ids give 0.
	 */
	public int getReqDiamond(String uniueIdForStaticData, int targetNum) {
		int reqDiamond = 0;
		StaticData data = staticData.get(uniueIdForStaticData);
		if (data == null) {
			return 0;
		} else if (data instanceof WorldObjectModel) {
			if (data.getClass() == DecorationModel.class) {
				reqDiamond =  ((DecorationModel) data).premium_coin;
			}
		}
		return reqDiamond;
	}

	/**
	 * it is for see whether an object can brought from shop
	 */
	public boolean isItemCanBroughtFromShop(String uniqueProductId) {
		// A DecorationModel is buyable unless its initial_price is -1; every other class and any
		// unknown id is reported as not buyable.
		boolean isBuyable = false;
		StaticData data = staticData.get(uniqueProductId);
		if (data != null) { if (data.getClass() == DecorationModel.class) { if (((DecorationModel) data).initial_price != -1) { isBuyable = true; } } }
		return isBuyable;
	}
	
	/**
	 * Returns null when no ticket cost is stored for the id.
	 */
	public TicketCost getTicketCost(String sourceGameObjectUID) { return ticketCosts.get(sourceGameObjectUID); }
	/**
	 * Both accessors hand out the live maps, so changes made through them affect every lookup in
	 * this class.
	 */
	public Map<String, StaticData> getStaticData() { return staticData; }
	public Map<String, MasteryData> getMasteryData() { return masteryData; }

	// setup items
	private void createToolList() {
		// Builds every tool array once; the order within each array is its display order. Lists
		// later passed through filterToolListByLevelReq need to run from lowest to highest unlock
		// level, because that filter stops after the first locked item; graphic numbers do not
		// always follow id order, as in popcornPotTools.
		bakeryTools = new UiObject[9];
		bakeryTools[0] = new DragableItem(game, 0 ,0, 2000, "product-01-01");
		bakeryTools[1] = new DragableItem(game, 0 ,0, 2001, "product-01-02");
		bakeryTools[2] = new DragableItem(game, 0 ,0, 2002, "product-01-03");
		bakeryTools[3] = new DragableItem(game, 0 ,0, 2003, "product-01-04");
		bakeryTools[4] = new DragableItem(game, 0 ,0, 2004, "product-01-05");
		bakeryTools[5] = new DragableItem(game, 0 ,0, 2005, "product-01-06");
		bakeryTools[6] = new DragableItem(game, 0, 0, 2006, "product-01-07");
		bakeryTools[7] = new DragableItem(game, 0, 0, 2007, "product-01-08");
		bakeryTools[8] = new DragableItem(game, 0, 0, 2008, "product-01-09");

		dairyTools = new UiObject[4];
		dairyTools[0] = new DragableItem(game, 0, 0, 2040, "product-03-01");
		dairyTools[1] = new DragableItem(game, 0, 0, 2041, "product-03-02");
		dairyTools[2] = new DragableItem(game, 0, 0, 2042, "product-03-03");
		dairyTools[3] = new DragableItem(game, 0, 0, 2043, "product-03-04");
		
		sugarMillTools = new UiObject[3];	
		sugarMillTools[0] = new DragableItem(game, 0, 0, 2060, "product-04-01");
		sugarMillTools[1] = new DragableItem(game, 0, 0, 2061, "product-04-02");
		sugarMillTools[2] = new DragableItem(game, 0, 0, 2062, "product-04-03");
		
		popcornPotTools = new UiObject[5]; 
		popcornPotTools[0] = new DragableItem(game, 0, 0, 2080, "product-05-01");
		popcornPotTools[1] = new DragableItem(game, 0, 0, 2081, "product-05-02");
		popcornPotTools[2] = new DragableItem(game, 0, 0, 2082, "product-05-03");
		popcornPotTools[3] = new DragableItem(game, 0, 0, 2084, "product-05-05");
		popcornPotTools[4] = new DragableItem(game, 0, 0, 2083, "product-05-04");
		
		bbqGrillTools = new UiObject[8];
		bbqGrillTools[0] = new DragableItem(game, 0, 0, 2100, "product-06-01");
		bbqGrillTools[1] = new DragableItem(game, 0, 0, 2101, "product-06-02");
		bbqGrillTools[2] = new DragableItem(game, 0, 0, 2102, "product-06-03");
		bbqGrillTools[3] = new DragableItem(game, 0, 0, 2105, "product-06-04");
		bbqGrillTools[4] = new DragableItem(game, 0, 0, 2103, "product-06-05");
		bbqGrillTools[5] = new DragableItem(game, 0, 0, 2104, "product-06-06");
		bbqGrillTools[6] = new DragableItem(game, 0, 0, 2106, "product-06-07");
		bbqGrillTools[7] = new DragableItem(game, 0, 0, 2107, "product-06-08");
		
		pieOvenTools = new UiObject[9];
		pieOvenTools[0] = new DragableItem(game, 0, 0, 2120, "product-07-01");
		pieOvenTools[1] = new DragableItem(game, 0, 0, 2121, "product-07-02");
		pieOvenTools[2] = new DragableItem(game, 0, 0, 2122, "product-07-03");
		pieOvenTools[3] = new DragableItem(game, 0, 0, 2123, "product-07-04");
		pieOvenTools[4] = new DragableItem(game, 0, 0, 2124, "product-07-05");
		pieOvenTools[5] = new DragableItem(game, 0, 0, 2125, "product-07-06");
		pieOvenTools[6] = new DragableItem(game, 0, 0, 2126, "product-07-07");
		pieOvenTools[7] = new DragableItem(game, 0, 0, 2127, "product-07-08");
		pieOvenTools[8] = new DragableItem(game, 0, 0, 2128, "product-07-09");
		
		loomTools = new UiObject[5];
		loomTools[0] = new DragableItem(game, 0, 0, 2140, "product-08-01");
		loomTools[1] = new DragableItem(game, 0, 0, 2143, "product-08-04");
		loomTools[2] = new DragableItem(game, 0, 0, 2141, "product-08-02");
		loomTools[3] = new DragableItem(game, 0, 0, 2142, "product-08-03");
		loomTools[4] = new DragableItem(game, 0, 0, 2144, "product-08-05");
	
		cakeOvenTools = new UiObject[9];
		cakeOvenTools[0] = new DragableItem(game, 0, 0, 2160, "product-09-01");
		cakeOvenTools[1] = new DragableItem(game, 0, 0, 2161, "product-09-02");
		cakeOvenTools[2] = new DragableItem(game, 0, 0, 2162, "product-09-03");
		cakeOvenTools[3] = new DragableItem(game, 0, 0, 2163, "product-09-04");
		cakeOvenTools[4] = new DragableItem(game, 0, 0, 2164, "product-09-05");
		cakeOvenTools[5] = new DragableItem(game, 0, 0, 2166, "product-09-06");
		cakeOvenTools[6] = new DragableItem(game, 0, 0, 2165, "product-09-07");
		cakeOvenTools[7] = new DragableItem(game, 0, 0, 2167, "product-09-08");
		cakeOvenTools[8] = new DragableItem(game, 0, 0, 2168, "product-09-09");
		
		smelterTools = new UiObject[3];
		smelterTools[0] = new DragableItem(game, 0, 0, 2180, "product-10-01");
		smelterTools[1] = new DragableItem(game, 0, 0, 2181, "product-10-02");
		smelterTools[2] = new DragableItem(game, 0, 0, 2182, "product-10-03");
		
		juicePressTools = new UiObject[5];
		juicePressTools[0] = new DragableItem(game, 0, 0, 2200, "product-11-01");
		juicePressTools[1] = new DragableItem(game, 0, 0, 2201, "product-11-02");
		juicePressTools[2] = new DragableItem(game, 0, 0, 2203, "product-11-04");
		juicePressTools[3] = new DragableItem(game, 0, 0, 2202, "product-11-03");
		juicePressTools[4] = new DragableItem(game, 0, 0, 2204, "product-11-05");

		iceCreamMakerTools = new UiObject[4];
		iceCreamMakerTools[0] = new DragableItem(game, 0, 0, 2210, "product-12-01");
		iceCreamMakerTools[1] = new DragableItem(game, 0, 0, 2211, "product-12-02");
		iceCreamMakerTools[2] = new DragableItem(game, 0, 0, 2212, "product-12-03");
		iceCreamMakerTools[3] = new DragableItem(game, 0, 0, 2213, "product-12-04");
		
		jamMakerTools = new UiObject[5];	
		jamMakerTools[0] = new DragableItem(game, 0, 0, 2220, "product-13-01");
		jamMakerTools[1] = new DragableItem(game, 0, 0, 2221, "product-13-02");
		jamMakerTools[2] = new DragableItem(game, 0, 0, 2222, "product-13-03");
		jamMakerTools[3] = new DragableItem(game, 0, 0, 2223, "product-13-04");
		jamMakerTools[4] = new DragableItem(game, 0, 0, 2234, "product-13-05");
		
		jewelerTools = new UiObject[3];
		jewelerTools[0] = new DragableItem(game, 0, 0, 2240, "product-14-01");
		jewelerTools[1] = new DragableItem(game, 0, 0, 2241, "product-14-02");
		jewelerTools[2] = new DragableItem(game, 0, 0, 2242, "product-14-03");
		
		coffeeKioskTools = new UiObject[5];
		coffeeKioskTools[0] = new DragableItem(game, 0, 0, 2260, "product-15-01");
		coffeeKioskTools[1] = new DragableItem(game, 0, 0, 2261, "product-15-02");
		coffeeKioskTools[2] = new DragableItem(game, 0, 0, 2262, "product-15-03");
		coffeeKioskTools[3] = new DragableItem(game, 0, 0, 2263, "product-15-04");
		coffeeKioskTools[4] = new DragableItem(game, 0, 0, 2264, "product-15-05");
		
		sewingTools = new UiObject[5];
		sewingTools[0] = new DragableItem(game, 0, 0, 2300, "product-16-01");
		sewingTools[1] = new DragableItem(game, 0, 0, 2301, "product-16-02");
		sewingTools[2] = new DragableItem(game, 0, 0, 2302, "product-16-03");
		sewingTools[3] = new DragableItem(game, 0, 0, 2303, "product-16-04");
		sewingTools[4] = new DragableItem(game, 0, 0, 2304, "product-16-05");
		
		honeyExtrTools = new UiObject[2];
		honeyExtrTools[0] = new DragableItem(game, 0, 0, 2400, "product-17-01");
		honeyExtrTools[1] = new DragableItem(game, 0, 0, 2401, "product-17-02");
		
		soupKitchenTools = new UiObject[5];
		soupKitchenTools[0] = new DragableItem(game, 0, 0, 2454, "product-18-05");
		soupKitchenTools[1] = new DragableItem(game, 0, 0, 2450, "product-18-01");
		soupKitchenTools[2] = new DragableItem(game, 0, 0, 2451, "product-18-02");
		soupKitchenTools[3] = new DragableItem(game, 0, 0, 2452, "product-18-03");
		soupKitchenTools[4] = new DragableItem(game, 0, 0, 2453, "product-18-04");
		
		candleMakerTools = new UiObject[3];
		candleMakerTools[0] = new DragableItem(game, 0, 0, 2500, "product-19-01");
		candleMakerTools[1] = new DragableItem(game, 0, 0, 2501, "product-19-02");
		candleMakerTools[2] = new DragableItem(game, 0, 0, 2502, "product-19-03");
		
		candyMachineTools = new UiObject[5];
		candyMachineTools[0] = new DragableItem(game, 0, 0, 2550, "product-20-01");
		candyMachineTools[1] = new DragableItem(game, 0, 0, 2551, "product-20-02");
		candyMachineTools[2] = new DragableItem(game, 0, 0, 2552, "product-20-03");
		candyMachineTools[3] = new DragableItem(game, 0, 0, 2553, "product-20-04");
		candyMachineTools[4] = new DragableItem(game, 0, 0, 2554, "product-20-05");
		
		saucemakerTools = new UiObject[5];
		saucemakerTools[0] = new DragableItem(game, 0, 0, 2600, "product-21-01");
		saucemakerTools[1] = new DragableItem(game, 0, 0, 2601, "product-21-02");
		saucemakerTools[2] = new DragableItem(game, 0, 0, 2602, "product-21-03");
		saucemakerTools[3] = new DragableItem(game, 0, 0, 2603, "product-21-04");
		saucemakerTools[4] = new DragableItem(game, 0, 0, 2604, "product-21-05");
		
		sushiBarTools = new UiObject[3];
		sushiBarTools[0] = new DragableItem(game, 0, 0, 2620, "product-22-01");
		sushiBarTools[1] = new DragableItem(game, 0, 0, 2622, "product-22-02");
		sushiBarTools[2] = new DragableItem(game, 0, 0, 2621, "product-22-03");
		
		saladBarTools = new UiObject[4];
		saladBarTools[0] = new DragableItem(game, 0, 0, 2640, "product-23-01");
		saladBarTools[1] = new DragableItem(game, 0, 0, 2641, "product-23-02");
		saladBarTools[2] = new DragableItem(game, 0, 0, 2643, "product-23-03");
		saladBarTools[3] = new DragableItem(game, 0, 0, 2642, "product-23-04");
		
		sandwichBarTools = new UiObject[4];
		sandwichBarTools[0] = new DragableItem(game, 0, 0, 2660, "product-24-01");
		sandwichBarTools[1] = new DragableItem(game, 0, 0, 2661, "product-24-02");
		sandwichBarTools[2] = new DragableItem(game, 0, 0, 2662, "product-24-03");
		sandwichBarTools[3] = new DragableItem(game, 0, 0, 2663, "product-24-04");
		
		smoothieMixerTools = new UiObject[3];
		smoothieMixerTools[0] = new DragableItem(game, 0, 0, 2680, "product-25-01");
		smoothieMixerTools[1] = new DragableItem(game, 0, 0, 2681, "product-25-02");
		smoothieMixerTools[2] = new DragableItem(game, 0, 0, 2682, "product-25-03");
		
		pastaMakerTools = new UiObject[2];
		pastaMakerTools[0] = new DragableItem(game, 0, 0, 2700, "product-26-01");
		pastaMakerTools[1] = new DragableItem(game, 0, 0, 2701, "product-26-02");
		
		hatMakerTools = new UiObject[2];
		hatMakerTools[0] = new DragableItem(game, 0, 0, 2720, "product-27-01");
		hatMakerTools[1] = new DragableItem(game, 0, 0, 2721, "product-27-03");
		
		pastaKitchenTools = new UiObject[3];
		pastaKitchenTools[0] = new DragableItem(game, 0, 0, 2740, "product-28-01");
		pastaKitchenTools[1] = new DragableItem(game, 0, 0, 2741, "product-28-02");
		pastaKitchenTools[2] = new DragableItem(game, 0, 0, 2742, "product-28-03");
		
		hotdogStandTools = new UiObject[3];
		hotdogStandTools[0] = new DragableItem(game, 0, 0, 2760, "product-29-01");
		hotdogStandTools[1] = new DragableItem(game, 0, 0, 2761, "product-29-02");
		hotdogStandTools[2] = new DragableItem(game, 0, 0, 2762, "product-29-03");
		
		// crop
		farmSeeds = new UiObject[14];
		farmSeeds[0] = new DragableItem(game, 0, 0, 3000, "crop-01");
		farmSeeds[1] = new DragableItem(game, 0, 0, 3001, "crop-02");
		farmSeeds[2] = new DragableItem(game, 0, 0, 3002, "crop-03");
		farmSeeds[3] = new DragableItem(game, 0, 0, 3003, "crop-04");
		farmSeeds[4] = new DragableItem(game, 0, 0, 3004, "crop-05");
		farmSeeds[5] = new DragableItem(game, 0, 0, 3005, "crop-06");
		farmSeeds[6] = new DragableItem(game, 0, 0, 3006, "crop-07");
		farmSeeds[7] = new DragableItem(game, 0, 0, 3011, "crop-12");
		farmSeeds[8] = new DragableItem(game, 0, 0, 3007, "crop-08");
		farmSeeds[9] = new DragableItem(game, 0, 0, 3008, "crop-09");
		farmSeeds[10] = new DragableItem(game, 0, 0, 3009, "crop-10");
		farmSeeds[11] = new DragableItem(game, 0, 0, 3010, "crop-11");
		farmSeeds[12] = new DragableItem(game, 0, 0, 3012, "crop-13");
		farmSeeds[13] = new DragableItem(game, 0, 0, 3013, "crop-14");
		
		farmCollectorTools = new UiObject[1];
		farmCollectorTools[0] = new DragableItem(game, 0, 0, 3030, "tool-01");
		((DragableItem)farmCollectorTools[0]).setTapOnSound(SoundManager.FarmSound.TAP_SICKLE);
		
		// Each ranch list pairs a feed at index 0 with a collecting tool at index 1;
		// setIsLockShowCount is applied to the feed only.
		chickenRanchTools = new UiObject[2];
		chickenRanchTools[0]= new DragableItem(game, 0, 0, 2020, "feed-01");
		chickenRanchTools[1]= new DragableItem(game, 0, 0, 3031, "tool-02");
		((DragableItem)chickenRanchTools[0]).setIsLockShowCount(true);
		
		milkCowRanchTools =new UiObject[2];
		milkCowRanchTools[0]= new DragableItem(game, 0, 0, 2021, "feed-02");
		milkCowRanchTools[1]= new DragableItem(game, 0, 0, 3032, "tool-03");
		((DragableItem)milkCowRanchTools[0]).setIsLockShowCount(true);
		
		pigRanchTools = new UiObject[2];
		pigRanchTools[0]= new DragableItem(game, 0, 0, 2022, "feed-03");
		pigRanchTools[1]= new DragableItem(game, 0, 0, 3033, "tool-04");
		((DragableItem)pigRanchTools[0]).setIsLockShowCount(true);
		
		sheepRanchTools = new UiObject[2];
		sheepRanchTools[0]= new DragableItem(game, 0, 0, 2023, "feed-04");
		sheepRanchTools[1]= new DragableItem(game, 0, 0, 3034, "tool-05");
		((DragableItem)sheepRanchTools[0]).setIsLockShowCount(true);
		
		goatRanchTools = new UiObject[2];
		goatRanchTools[0]= new DragableItem(game, 0, 0, 2024, "feed-05");
		goatRanchTools[1]= new DragableItem(game, 0, 0, 3035, "tool-12");
		((DragableItem)goatRanchTools[0]).setIsLockShowCount(true);
		
		// The dog, cat, horse and deer houses each build their own tool-11 icon with the same
		// graphic, so the four arrays do not share that object.
		dogHouseTools = new UiObject[2];
		dogHouseTools[0]= new DragableItem(game, 0, 0, 3626, "rawproduct-03");
		dogHouseTools[1]= new DragableItem(game, 0, 0, 3039, "tool-11");
		((DragableItem)dogHouseTools[0]).setIsLockShowCount(true);
		
		catHouseTools = new UiObject[2];
		catHouseTools[0]= new DragableItem(game, 0, 0, 3625, "rawproduct-02");
		catHouseTools[1]= new DragableItem(game, 0, 0, 3039, "tool-11");
		((DragableItem)catHouseTools[0]).setIsLockShowCount(true);
		
		horseHouseTools = new UiObject[2];
		horseHouseTools[0]= new DragableItem(game, 0, 0, 3004, "crop-05");
		horseHouseTools[1]= new DragableItem(game, 0, 0, 3039, "tool-11");
		((DragableItem)horseHouseTools[0]).setIsLockShowCount(true);
		
		deerHouseTools = new UiObject[2];
		deerHouseTools[0]= new DragableItem(game, 0, 0, 3001, "crop-02");
		deerHouseTools[1]= new DragableItem(game, 0, 0, 3039, "tool-11");
		((DragableItem)deerHouseTools[0]).setIsLockShowCount(true);
		
		feedMillTools = new UiObject[5];
		feedMillTools[0] = new DragableItem(game, 0, 0, 2020, "feed-01");
		feedMillTools[1] = new DragableItem(game, 0, 0, 2021, "feed-02");
		feedMillTools[2] = new DragableItem(game, 0, 0, 2022, "feed-03");
		feedMillTools[3] = new DragableItem(game, 0, 0, 2023, "feed-04");
		feedMillTools[4] = new DragableItem(game, 0, 0, 2024, "feed-05");
		
		smallTreeRemoveTools = new UiObject[1];
		smallTreeRemoveTools[0] = new DragableItem(game, 0, 0, 3619, "supply-01-a");
		
		largeTreeRemoveTools = new UiObject[1];
		largeTreeRemoveTools[0] = new DragableItem(game, 0, 0, 3620, "supply-02-a");
		
		smallStoneRemoveTools = new UiObject[1];
		smallStoneRemoveTools[0] = new DragableItem(game, 0, 0, 3621, "supply-01-b");
		
		largeStoneRemoveTools = new UiObject[1];
		largeStoneRemoveTools[0] = new DragableItem(game, 0, 0, 3622, "supply-02-b");
		
		pondRemoveTools = new UiObject[1];
		pondRemoveTools[0] = new DragableItem(game, 0, 0, 3623, "supply-02-c");
		
		// Index meaning is fixed by getFruitTreeToolList and getNectarToolList: 0 is tool-06 for a
		// live tree, 1 and 2 are the two removal supplies, 3 is tool-08 and 4 is tool-07. Index 3
		// also gets a fixed 120 by 120 scale.
		fruitTreeTools = new UiObject[5];
		fruitTreeTools[0] = new DragableItem(game, 0, 0, 3036, "tool-06");
		fruitTreeTools[1] = new DragableItem(game, 0, 0, 3619, "supply-01-a");
		fruitTreeTools[2] = new DragableItem(game, 0, 0, 3620, "supply-02-a");
 		fruitTreeTools[3] = new DragableItem(game, 0, 0, 3701, "tool-08");
 		fruitTreeTools[4] = new DragableItem(game, 0, 0, 3700, "tool-07");
 		((DragableItem)fruitTreeTools[3]).setFixScaleSize(120, 120);
 		
 		mineCaveTools = new UiObject[3];
 		mineCaveTools[0] = new DragableItem(game, 0, 0, 3621, "supply-01-b");
 		mineCaveTools[1] = new DragableItem(game, 0, 0, 3622, "supply-02-b");
 		mineCaveTools[2] = new DragableItem(game, 0, 0, 3623, "supply-02-c");
 		
		repairTools = new UiObject[2];
		repairTools[0] = new DragableItem(game, 0, 0, 3037, "tool-09");
		repairTools[1] = new DragableItem(game, 0, 0, 3038, "tool-10");

		beehiveTreeTools = new UiObject[1];
		beehiveTreeTools[0] = new DragableItem(game, 0, 0, 3040, "tool-13");
		
		//fish
		fishingTools = new UiObject[9];
		// The buffer is sized to fishingTools, the longest list ever written into it, so it can
		// hold every fishing or net tool.
		tempFishingTools = new UiObject[9];
		fishingTools[0] = new DragableItem(game, 0, 0, 4000, "fishingtool-01-01");
		fishingTools[1] = new DragableItem(game, 0, 0, 4001, "fishingtool-01-02");
		fishingTools[2] = new DragableItem(game, 0, 0, 4002, "fishingtool-01-03");
		fishingTools[3] = new DragableItem(game, 0, 0, 4003, "fishingtool-01-04");
		fishingTools[4] = new DragableItem(game, 0, 0, 4004, "fishingtool-01-05");
		fishingTools[5] = new DragableItem(game, 0, 0, 4005, "fishingtool-02-01");
		fishingTools[6] = new DragableItem(game, 0, 0, 4006, "fishingtool-02-02");
		fishingTools[7] = new DragableItem(game, 0, 0, 4007, "fishingtool-02-03");
		fishingTools[8] = new DragableItem(game, 0, 0, 4008, "fishingtool-02-04");
		
		// The lure and net maker lists build their own icon objects for the same fishing tools
		// instead of reusing those in fishingTools.
		lureMakerTools = new UiObject[5];
		lureMakerTools[0] = new DragableItem(game, 0, 0, 4000, "fishingtool-01-01");
		lureMakerTools[1] = new DragableItem(game, 0, 0, 4001, "fishingtool-01-02");
		lureMakerTools[2] = new DragableItem(game, 0, 0, 4002, "fishingtool-01-03");
		lureMakerTools[3] = new DragableItem(game, 0, 0, 4003, "fishingtool-01-04");
		lureMakerTools[4] = new DragableItem(game, 0, 0, 4004, "fishingtool-01-05");
		
		netMakerTools= new UiObject[4];
		netMakerTools[0] = new DragableItem(game, 0, 0, 4005, "fishingtool-02-01");
		netMakerTools[1] = new DragableItem(game, 0, 0, 4006, "fishingtool-02-02");
		netMakerTools[2] = new DragableItem(game, 0, 0, 4007, "fishingtool-02-03");
		netMakerTools[3] = new DragableItem(game, 0, 0, 4008, "fishingtool-02-04");
		
		lobsterPoolTools = new UiObject[1];
		lobsterPoolTools[0] = new DragableItem(game, 0, 0, 3041, "lobster_collector");
		
		duckSalonTools = new UiObject[1];
		duckSalonTools[0] = new DragableItem(game, 0, 0, 3042, "duck_collector");
		
		// Sets information type 0 on the collector, ranch, house, fruit tree, repair, beehive and
		// pool lists; the seed, supply, pond, mine and fishing lists get the count display below
		// instead.
		setItemInforTypeToNone(farmCollectorTools);
		setItemInforTypeToNone(chickenRanchTools);
		setItemInforTypeToNone(milkCowRanchTools);
		setItemInforTypeToNone(pigRanchTools);
		setItemInforTypeToNone(sheepRanchTools);
		setItemInforTypeToNone(goatRanchTools);
		setItemInforTypeToNone(dogHouseTools);
		setItemInforTypeToNone(catHouseTools);
		setItemInforTypeToNone(horseHouseTools);
		setItemInforTypeToNone(deerHouseTools);
		setItemInforTypeToNone(fruitTreeTools);
		setItemInforTypeToNone(repairTools);
		setItemInforTypeToNone(beehiveTreeTools);
		setItemInforTypeToNone(lobsterPoolTools);
		setItemInforTypeToNone(duckSalonTools);
		
		// seed money
		setItemInForTypeToShowCount(fruitTreeTools[1], false);
		setItemInForTypeToShowCount(fruitTreeTools[2], false);
		setItemInForTypeToShowCount(farmSeeds, false);
		
		//remove tree money
		setItemInForTypeToShowCount(smallTreeRemoveTools, false);
		setItemInForTypeToShowCount(largeTreeRemoveTools, false);
		
		//remove stone money 
		setItemInForTypeToShowCount(smallStoneRemoveTools, false);
		setItemInForTypeToShowCount(largeStoneRemoveTools, false);
		
		//remove pond money
		setItemInForTypeToShowCount(pondRemoveTools, false);
		
		//mine cave 
		setItemInForTypeToShowCount(mineCaveTools, false);
		
		//fishing 
		setItemInForTypeToShowCount(fishingTools, false);
		
		// countable padInfor_Count..
		((DragableItem)chickenRanchTools[0]).setCountInforHolder(false);
		((DragableItem)pigRanchTools[0]).setCountInforHolder(false);
		((DragableItem)milkCowRanchTools[0]).setCountInforHolder(false);
		((DragableItem)sheepRanchTools[0]).setCountInforHolder(false);
		((DragableItem)goatRanchTools[0]).setCountInforHolder(false);
		((DragableItem)dogHouseTools[0]).setCountInforHolder(false);
		((DragableItem)catHouseTools[0]).setCountInforHolder(false);
		((DragableItem)horseHouseTools[0]).setCountInforHolder(false);
		((DragableItem)deerHouseTools[0]).setCountInforHolder(false);
		
		// Runs after every array above exists; it fills each production and seed icon's level lock
		// from staticData, which the level filters then read.
		setupItemData();
	}
	
	/**
	 * Elements that are not ItemThing instances are skipped without error.
	 */
	private void setItemInforTypeToNone(UiObject[] items) {
		for(UiObject item : items) if(item instanceof ItemThing) ((ItemThing) item).setInforType(0);
	}

	/**
	 * Only DragableItem elements change, and the flag is passed straight to setCountInforHolder.
	 */
	private void setItemInForTypeToShowCount(UiObject[] items, boolean isShowDiamondInNone) {
		for(UiObject item : items) {
			if (item instanceof DragableItem) { ((DragableItem) item).setCountInforHolder(isShowDiamondInNone); }
		}
	}
	
	/**
	 * Single-item form of the overload above, used for individual fruit tree supplies.
	 */
	private void setItemInForTypeToShowCount(UiObject item, boolean isShowDiamondInNone) {
		if(item instanceof DragableItem) { ((DragableItem) item).setCountInforHolder(isShowDiamondInNone); }
	}
	
	// setup storage
    private void createStorageList() {
		// Two passes over the same item map: the first counts items per storage type so the arrays
		// are sized exactly, the second fills them, so the map must not change between the passes.
		// Items whose storage type is 3 or 4 are counted nowhere and get no icon.
		int barnItemNum = 0;
		int siloItemNum = 0;
		int ftItemNum = 0;
		
		Map<String, ItemDataHolder> itemHash = gameSystemDataHolder.getPlayerInformationHolder().getItemHash();
		for (ItemDataHolder value : itemHash.values()) {
			if (value.storageType == BARN) {
				++barnItemNum;
			} else if (value.storageType == SILO) {
				++siloItemNum;
			} else if (value.storageType == FISHINGTOOlS_STORAGE) {
				++ftItemNum;
			} 
		}
		
		barnStorageItems = new UiObject[barnItemNum];
		siloStorageItems = new UiObject[siloItemNum];
		ftStorageItems = new UiObject[ftItemNum];
		
		int barnIndex = 0;
		int siloIndex = 0;
		int ftIndex = 0;
		
		for (String key : itemHash.keySet()) {
			ItemDataHolder value = itemHash.get(key);
			String[] keystring = key.split("-");
			if (value.storageType == BARN) {
				barnStorageItems[barnIndex] = new NonDragableItem(game, 0, 0, value.graphicNo, key);
				// Keys starting with "supply" or "parts" are never level locked; other items take
				// their unlock level from staticData, which is 0 for an id it lacks.
				if (keystring[0].equals("supply") || keystring[0].equals("parts")) {
					((NonDragableItem)barnStorageItems[barnIndex]).set_level_lock(0);
				} else {
					((NonDragableItem)barnStorageItems[barnIndex]).set_level_lock(getUnLockLevel(((NonDragableItem)barnStorageItems[barnIndex]).get_item_id()));
				}
				++barnIndex;
			} else if (value.storageType == SILO) {
				siloStorageItems[siloIndex] = new NonDragableItem(game, 0, 0, value.graphicNo, key);
				if (keystring[0].equals("supply") || keystring[0].equals("parts")) {
					((NonDragableItem)siloStorageItems[siloIndex]).set_level_lock(0);
				} else {
					((NonDragableItem)siloStorageItems[siloIndex]).set_level_lock(getUnLockLevel(((NonDragableItem)siloStorageItems[siloIndex]).get_item_id()));
				}
				++siloIndex;
			} else if (value.storageType == FISHINGTOOlS_STORAGE) {
				// Fishing tool icons always take their unlock level from staticData, with no
				// supply or parts exception.
				ftStorageItems[ftIndex] = new NonDragableItem(game, 0, 0, value.graphicNo, key);
				((NonDragableItem)ftStorageItems[ftIndex]).set_level_lock(getUnLockLevel(((NonDragableItem)ftStorageItems[ftIndex]).get_item_id()));
				++ftIndex;
			}
		}
    }
    
	/**
	 * Each production building getter returns a fresh array holding the shared icon objects, cut
	 * off by filterToolListByLevelReq.
	 */
	public UiObject[] getFeedMillToolList() { return filterToolListByLevelReq(feedMillTools); }
	public UiObject[] getBakeryBreadToolList() { return filterToolListByLevelReq(bakeryTools);}
	public UiObject[] getBBQGrillToolList() { return filterToolListByLevelReq(bbqGrillTools);}
	public UiObject[] getDairyToolList() { return filterToolListByLevelReq(dairyTools);}
	public UiObject[] getSugarMillToolList() { return filterToolListByLevelReq(sugarMillTools); }
	public UiObject[] getPopcornpotToolList() { return filterToolListByLevelReq(popcornPotTools);}
	public UiObject[] getPieOvenToolList() { return filterToolListByLevelReq(pieOvenTools); }
	public UiObject[] getLoomToolList() { return filterToolListByLevelReq(loomTools); }
	public UiObject[] getCakeOvenToolList() { return filterToolListByLevelReq(cakeOvenTools); }
	public UiObject[] getSmelterToolList() { return filterToolListByLevelReq(smelterTools); }
	public UiObject[] getJuicePressToolList() { return filterToolListByLevelReq(juicePressTools); }
	public UiObject[] getIceCreamMakerToolList() { return filterToolListByLevelReq(iceCreamMakerTools); }
	public UiObject[] getJamMakerToolList() { return filterToolListByLevelReq(jamMakerTools); }
	public UiObject[] getJewelerToolList() { return filterToolListByLevelReq(jewelerTools); }
	public UiObject[] getCoffeeKioskList() { return filterToolListByLevelReq(coffeeKioskTools); }
	public UiObject[] getSewingToolList() { return filterToolListByLevelReq(sewingTools); }
	public UiObject[] getHoneyExtraToolList() { return filterToolListByLevelReq(honeyExtrTools); }
	public UiObject[] getSoupKitchenToolList() { return filterToolListByLevelReq(soupKitchenTools); }
	public UiObject[] getCandleMakerToolList() { return filterToolListByLevelReq(candleMakerTools); }
	public UiObject[] getCandyMachineToolList() { return filterToolListByLevelReq(candyMachineTools); }
	public UiObject[] getSauceMakerToolList() { return filterToolListByLevelReq(saucemakerTools); }
	public UiObject[] getSushiBarToolList() { return filterToolListByLevelReq(sushiBarTools); }
	public UiObject[] getSaladBarToolList() { return filterToolListByLevelReq(saladBarTools); }
	public UiObject[] getSandwichBarToolList() { return filterToolListByLevelReq(sandwichBarTools); }
	public UiObject[] getSmoothieMixerToolList() { return filterToolListByLevelReq(smoothieMixerTools); }
	public UiObject[] getPastaMakerToolList() { return filterToolListByLevelReq(pastaMakerTools); }
	public UiObject[] getHatMakerToolList() { return filterToolListByLevelReq(hatMakerTools); }
	public UiObject[] getPastaKitchenToolList() { return filterToolListByLevelReq(pastaKitchenTools); }
	public UiObject[] getHotDogStandToolList() { return filterToolListByLevelReq(hotdogStandTools); }

	/**
	 * Seeds are first cut by level, then flagged for diamond display by filterSeedListByQuantity,
	 * which changes the icons in place.
	 */
	public UiObject[] getFarmSeedList() { return filterSeedListByQuantity(filterToolListByLevelReq(farmSeeds)); }
	/**
	 * The collector getters return the stored arrays themselves, unfiltered.
	 */
	public UiObject[] getFarmCollectorList() { return farmCollectorTools; }
	public UiObject[] getHoneyCollectorList() { return beehiveTreeTools; }
	
	/**
	 * Clears the shared buffer, then copies in the tools the player's level allows. Callers must
	 * stop at the first null and must not keep the array across another call here or to
	 * getNetMakerToolList.
	 */
	public UiObject[] getFishingToolList() {
		for (int i = 0, n = fishingTools.length; i < n; ++i) {
			tempFishingTools[i] = null;
		}
		filterFishingToolList(fishingTools, tempFishingTools);
		return tempFishingTools;
	}
	/**
	 * Unlike the net maker list, the lure maker list is returned unfiltered.
	 */
	public UiObject[] getLureMakerToolList() { return lureMakerTools;}
	public UiObject[] getNetMakerToolList() {
		for (int i = 0, n = fishingTools.length; i < n; ++i) {
			tempFishingTools[i] = null;
		}
		filterFishingToolList(netMakerTools, tempFishingTools);
		return tempFishingTools;
	}
	public UiObject[] getLobsterPoolToolList() { return lobsterPoolTools; }
	public UiObject[] getDuckSalonToolList() { return duckSalonTools; }
	
	/**
	 * filterRanchToolList returns its input unchanged, so each ranch getter returns the stored
	 * array whatever ranch is passed.
	 */
	public UiObject[] getChickenRanchToolList(Ranch ranch) { return filterRanchToolList(chickenRanchTools, ranch); }
	public UiObject[] getMilkCowRanchToolList(Ranch ranch) { return filterRanchToolList(milkCowRanchTools, ranch); }
	public UiObject[] getPigRanchToolList(Ranch ranch) { return filterRanchToolList(pigRanchTools, ranch); }
	public UiObject[] getSheepRanchToolList(Ranch ranch) { return filterRanchToolList(sheepRanchTools, ranch); }
	public UiObject[] getGoatRanchToolList(Ranch ranch) { return filterRanchToolList(goatRanchTools, ranch); }
	
	public UiObject[] getDogHouseToolList() { return dogHouseTools; }
	public UiObject[] getCatHouseToolList() { return catHouseTools; }
	public UiObject[] getHorseHouseToolList() { return horseHouseTools; }
	public UiObject[] getDeerHouseToolList() { return deerHouseTools; }
	
	/**
	 * A live tree offers only tool-06. A dead tree offers the removal supply matching
	 * getReomveToolNo, where 3619 picks index 1 and any other value index 2. Without a help mark
	 * tool-08 is listed first; with one, tool-07 is listed first only when the tree level is 3.
	 */
	public UiObject[] getFruitTreeToolList(FruitTree fruitTree) {
		UiObject[] newTools;
		if (fruitTree.isLive()) {
			newTools = new UiObject[]{fruitTreeTools[0]};
		} else {
			UiObject tempRef = fruitTree.getReomveToolNo() == 3619 ? 
					fruitTreeTools[1] : fruitTreeTools[2];
			if (fruitTree.isMarkHelp()) {
				if (fruitTree.getTreeLevel() == 3) {
					newTools = new UiObject[]{fruitTreeTools[4], tempRef};
				} else {
					newTools = new UiObject[]{tempRef};
				}
			} else {
				newTools = new UiObject[]{fruitTreeTools[3], tempRef};
			}
		}
		return newTools;
	}
	
	/**
	 * Nectar always offers the first removal supply. Without a help mark tool-08 comes first; with
	 * one, tool-07 comes first only while isRevivied is false.
	 */
	public UiObject[] getNectarToolList(Nectar nectar) {
		UiObject tempRef = fruitTreeTools[1];
		UiObject[] newTools;
		if (nectar.isMarkHelp()) {
			if (nectar.isRevivied() == false) {
				newTools = new UiObject[]{fruitTreeTools[4], tempRef};
			} else {
				newTools = new UiObject[]{tempRef};
			}
		} else {
			newTools = new UiObject[]{fruitTreeTools[3], tempRef};
		}
		return newTools;
	}
	
	/**
	 * Building type 0 gets tool-09 and every other value, negatives included, gets tool-10; a new
	 * one-element array is returned on each call.
	 */
	public UiObject[] getRepairToolList(int buildingType) {
		UiObject[] newTools = new UiObject[1];
		if (buildingType == 0) {
			newTools[0] = repairTools[0];
		} else {
			newTools[0] = repairTools[1];
		}
		return newTools;
	}
	
	/**
	 * The removal tool getters return the stored one-element arrays as they are.
	 */
	public UiObject[] getSmallTreeRemoveToolList() { return smallTreeRemoveTools;}
	public UiObject[] getLargeTreeRemoveToolList() { return largeTreeRemoveTools;}
	
	public UiObject[] getSmallStoneRemoveToolList() { return smallStoneRemoveTools;}
	public UiObject[] getLargeStoneRemoveToolList() { return largeStoneRemoveTools;}
	
	public UiObject[] getPondRemoveToolList() { return pondRemoveTools;}
	public UiObject[] getMineCaveToolList() { return mineCaveTools; }
	
	//storage
	public UiObject[] getFishStorageItemsNoFilter() { return ftStorageItems;}
	
	/**
	 * Copies allowed tools to the front of output in input order. Graphic 4007 needs level 44,
	 * 4008 needs level 50 and 4005 or 4006 need level 30, while every other graphic passes. Output
	 * must be at least as long as input, and every input element must be a DragableItem.
	 */
	private void filterFishingToolList(UiObject[] input, UiObject[] output) {
		int level = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
		int curTpX = 0;
		for (int i = 0, n = input.length; i < n; ++i) {
			DragableItem dragableTool = (DragableItem)input[i];
			int graphicNo = dragableTool.getGraphicNo();
			
			if (graphicNo == 4007) {
				if (level >= 44) {
					output[curTpX++] = input[i];
					// Besides the level check, the lock flag on the shared icon is set each call:
					// locked when the lobster pool is null or has capacity 0, unlocked otherwise;
					// the duck salon branch below does the same for 4008.
					LobsterPool lobsterTank = game.getAlriNoCreater().getLobsterPool();
					if(lobsterTank == null || lobsterTank.getCapacity() == 0) {
						input[i].setIsLock(true);
					} else {
						input[i].setIsLock(false);
					}
				}
			} else if (graphicNo == 4008) {
				if (level >= 50) {
					output[curTpX++] = input[i];
					DuckSalon duckSalon = game.getAlriNoCreater().getDuckSalon();
					if (duckSalon == null || duckSalon.getCapacity() == 0) {
						input[i].setIsLock(true);
					} else {
						input[i].setIsLock(false);
					}
				} 
			} else if (graphicNo == 4005 || graphicNo == 4006) {
				if (level >= 30) {
					output[curTpX++] = input[i];
				}
			} else {
				output[curTpX++] = input[i];
			}
		}
	}
	
	private UiObject[] filterRanchToolList(UiObject[] input, Ranch ranch) {
		return input;
	}
	
	/**
	 * Keeps items in input order while their unlock level is at or below the player's level, then
	 * keeps the first locked item as a preview and stops. Example: locks 1, 3, 7, 12 at level 5
	 * give 1, 3, 7. An unlocked item after the first locked one is dropped, and both passes apply
	 * the same rule so the new array is filled exactly.
	 */
	private UiObject[] filterToolListByLevelReq(UiObject[] input) {
		
		// first figure out how many elements have met level requirement.
		int counter = 0;
		int playerLevel = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
		for (UiObject uiObject : input) {
			if (((ItemThing)uiObject).get_level_lock() <= playerLevel) {
				++counter;
			} else if (((ItemThing)uiObject).get_level_lock() > playerLevel) {
				// the first item above the player's level is also added
				++counter;
				break;
			}
		}
		
		UiObject[] newTools = new UiObject[counter];
		int nti = 0;
		for (UiObject uiObject : input) {
			if (((ItemThing) uiObject).get_level_lock() <= playerLevel) {
				newTools[nti++] = uiObject;
			} else if (((ItemThing) uiObject).get_level_lock() > playerLevel) {
				// it is for locked item.
				newTools[nti++] = uiObject;
				break;		
			}
		}
		
		return newTools;
	}

	/**
	 * Marks unlocked seeds the player has none of, and which are not growing on any farm slot, to show the diamond price.
	 */
	private UiObject[] filterSeedListByQuantity(UiObject[] input) {
		// if object are not exist in player's  inventory, connect money label to diamond.
		LinkedList<FarmSlot> farmSlotList = game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnFarmSlotList();
		// Only unlocked seeds with zero stock are flagged to show the diamond price, and the flag
		// is cleared again when any owned farm slot grows a crop whose type equals the seed's
		// graphic number. The input array itself is returned.
		for (UiObject uiObject : input) {
			DragableItem dragableItem = (DragableItem) uiObject;
			int amount = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(dragableItem.get_item_id());
			if (!dragableItem.isLock() && amount == 0) {
				dragableItem.setIsShowDiamondInNone(true);
				for (FarmSlot farmSlot : farmSlotList) {
					if (farmSlot.getCrop() != null && farmSlot.getCrop().getCropType() == dragableItem.getGraphicNo() ) {
						dragableItem.setIsShowDiamondInNone(false);
						break;
					}
				}
			}
		}
		return input;
	}
	
	/** it will make sure it won't display non ineed item into tool. */
	public UiObject[] getStorageNoZero(int type) {
		// BARN and SILO are sorted in place by amount and cut to the items the player holds. The
		// fishing tool storage is sorted, then filtered by level instead, so zero amounts stay.
		// Any other type returns the barn array unsorted and unfiltered.
		switch (type) {
		case BARN:
			sort(barnStorageItems, barnStorageItems.length);
			return filterStorageZero(barnStorageItems);
		case SILO:
			sort(siloStorageItems, siloStorageItems.length);
			return filterStorageZero(siloStorageItems);
		case FISHINGTOOlS_STORAGE:
			sort(ftStorageItems, ftStorageItems.length);
			return filterStorageByLevel(ftStorageItems);
		}
		return barnStorageItems;
	}
	
	/** it will make sure it won't display non ineed item into tool. */
	public UiObject[] getStorageNoUpgradeExpan(int type, int farmSlotNum) {
		// Both cases sort in place and then compare farmSlotNum with each item's level lock; any
		// other type returns the barn array as it is.
		switch (type) {
		case SILO :
			sort(siloStorageItems, siloStorageItems.length);
			return filterStorageUpgradeExpan(siloStorageItems, type, farmSlotNum);
		case BARN :
			sort(barnStorageItems, barnStorageItems.length);
			return filterStorageUpgradeExpan(barnStorageItems, type, farmSlotNum);
		}
		return barnStorageItems;
	}
	 
	/**
	 * Keeps items whose level lock is at or below the player's level, in their current order; the
	 * count pass sizes the result exactly for the fill pass.
	 */
	private UiObject[] filterStorageByLevel(UiObject[] storageItems) {
		int level = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
		int counter = 0;
		for (UiObject uiObject : storageItems) { if (((ItemThing) uiObject).get_level_lock() <=  level) { ++counter; } }

		UiObject[] newStorageItems = new UiObject[counter];
		int nti = 0;
		for (UiObject uiObject : storageItems) {
			if (((ItemThing) uiObject).get_level_lock() <=  level) {
				newStorageItems[nti++] = uiObject;
			}
		}
		return newStorageItems;
	}
	
	/**
	 * Depends on the descending sort done just before: it counts the leading items with a positive
	 * amount and stops at the first zero, so amounts 5, 2, 0, 0 give a two-item array.
	 */
	private UiObject[] filterStorageZero(UiObject[] storageItems) {
		
		// items are sorted by amount, so count the leading ones with a positive amount.
		int arraySize = 0;
		for (UiObject uiObject : storageItems) {
			if (((ItemThing)uiObject).getValue() > 0) {
				++arraySize;
			} else {
				break;
			}
		}
		UiObject[] newStorageItems = new UiObject[arraySize];
		
		for (int i = 0; i < arraySize; ++i) {
			newStorageItems[i] = storageItems[i];
		}
		return newStorageItems;
	}
	
	// filter cannot not upgrade expand item
	private UiObject[] filterStorageUpgradeExpan(UiObject[] storageItems, int storageType, int farmSlotNum) {
		// first figure out how many elements have met level requirement.
		int storageItemNum = storageItems.length;
		int arraySize = 0;
		for (int i = 0; i < storageItemNum; ++i) {
			ItemThing item = (ItemThing) storageItems[i];
			// Graphic numbers 3606 through 3614 are always left out; the rest need a level lock no
			// greater than farmSlotNum. The fill pass below repeats this test so the array is
			// filled exactly.
			if (!(item.getGraphicNo() >= 3606 && item.getGraphicNo() <= 3614) && farmSlotNum >=  item.get_level_lock()) {
				++arraySize;
			}
		}
		
		UiObject[] newStorageItems = new UiObject[arraySize];
		int nti = 0;
		for (int i = 0; i < storageItemNum; ++i) {
			ItemThing item = (ItemThing) storageItems[i];
			if (!(item.getGraphicNo() >= 3606 && item.getGraphicNo() <= 3614) && farmSlotNum >= item.get_level_lock()) {
				newStorageItems[nti++] = storageItems[i];
			}
		}
		
		return newStorageItems;
	}
	
	/**
	 * Keeps items with a positive amount except graphic numbers 3612 through 3614, checking every
	 * item instead of stopping at the first zero.
	 */
	private UiObject[] filterStorageZeroExpan(UiObject[] storageItems) {
		
		// first count the items with a positive amount outside the excluded graphic range.
		int arraySize = 0;
		for (UiObject uiObject : storageItems) {
			int graphicNo = ((ItemThing)uiObject).getGraphicNo();
			if (((ItemThing)uiObject).getValue() > 0 && (graphicNo < 3612 || graphicNo > 3614) ) {
				++arraySize;
			}
		}
		
		UiObject[] newStorageItems = new UiObject[arraySize];
		int nti = 0;
		for (UiObject uiObject : storageItems) {
			int graphicNo = ((ItemThing)uiObject).getGraphicNo();
			if (((ItemThing)uiObject).getValue() > 0 && (graphicNo < 3612 || graphicNo > 3614)) {
				newStorageItems[nti++] = uiObject;
			}
		}
		
		return newStorageItems; 
	}
	
	/**
	 * Covers the feed mill, seeds and the production building lists; the other tool arrays get no
	 * level lock from here.
	 */
	private void setupItemData() {
		setupItemData(bakeryTools);
		setupItemData(farmSeeds);
		setupItemData(feedMillTools);
		setupItemData(bbqGrillTools);
		setupItemData(dairyTools);
		setupItemData(sugarMillTools);
		setupItemData(popcornPotTools);
		setupItemData(pieOvenTools);
		setupItemData(loomTools);
		setupItemData(cakeOvenTools);
		setupItemData(smelterTools);
		setupItemData(juicePressTools);
		setupItemData(iceCreamMakerTools);
		setupItemData(jamMakerTools);
		setupItemData(jewelerTools);
		setupItemData(coffeeKioskTools);
		setupItemData(sewingTools);
		setupItemData(honeyExtrTools);
		setupItemData(soupKitchenTools);
		setupItemData(candleMakerTools);
		setupItemData(candyMachineTools);
		setupItemData(saucemakerTools);
		setupItemData(sushiBarTools);
		setupItemData(saladBarTools);
		setupItemData(sandwichBarTools);
		setupItemData(smoothieMixerTools);
		setupItemData(pastaMakerTools);
		setupItemData(hatMakerTools);
		setupItemData(pastaKitchenTools);
		setupItemData(hotdogStandTools);
	}
	
	/**
	 * Each element must be an ItemThing; its level lock comes from getUnLockLevel, so an id absent
	 * from staticData gets 0.
	 */
	private void setupItemData(UiObject[] uiObjects) {
		for (UiObject uiObject : uiObjects) {
			((ItemThing)uiObject).set_level_lock(getUnLockLevel(((ItemThing)uiObject).get_item_id()));
		}
	}
	
	// insertion sort for itemthing
	private void sort(UiObject[] items, int size) { 
        // Insertion sort into descending order of the player's current item amount. Before each
        // comparison both neighbours' values are reloaded from the inventory, so the values
        // filterStorageZero reads afterwards are current. The strict > keeps equal amounts in
        // their earlier order; amounts 0, 5, 2 become 5, 2, 0.
        for (int i = 1; i < size; ++i) { 
            for (int ti = i; ti >= 1; --ti) {
            	((ItemThing)items[ti]).setValue(game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(((ItemThing)items[ti]).get_item_id())); 
            	((ItemThing)items[ti-1]).setValue(game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(((ItemThing)items[ti-1]).get_item_id()));
                if (((ItemThing)items[ti]).getValue() > ((ItemThing)items[ti-1]).getValue()) { 
                	UiObject tempSiloDataHolder = items[ti-1]; 
                	items[ti-1] = items[ti]; 
                	items[ti] = tempSiloDataHolder; 
                } else { 
                    break; 
                }
            } 
        } 
    } 
	
	/**
	 * Indexes levelSettingDatas directly, so level must lie in 0 to 124; a null slot gives 0. The
	 * stored duration is multiplied by 1000, so 30 becomes 30000 ms.
	 */
	public int getMissionTrashDuration(int level) {
		LevelSettingData data = levelSettingDatas[level];
		return data != null ? data.trash_order_duration * 1000 : 0;			
	}
	
	/**
	 * Returns the order count for that level, or 0 for a null slot.
	 */
	public int getRestrictOrderNum(int level) {
		LevelSettingData data = levelSettingDatas[level];
		return data != null ? data.number_of_order : 0;			
	}
	
	/**
	 * Returns the experience needed to leave that level, or 0 for a null slot.
	 */
	public int getReqLevelUpExp(int level) {
		LevelSettingData data = levelSettingDatas[level];
		return data != null ? data.level_up_exp : 0;			
	}
	
	/**
	 * Returns the slot exactly as stored, null included.
	 */
	public LevelSettingData getLevelSettingData(int level) {
		LevelSettingData data = levelSettingDatas[level];
		return data != null ? data : null;			
	}
	
	/**
	 * Clears the output, then adds barn items followed by silo items whose level lock equals level
	 * exactly; supply and parts items, locked at 0, match only level 0.
	 */
	public void getNewProducts(int level, Array<String> newProdcuts) {
		newProdcuts.clear();
		for (UiObject item : barnStorageItems) {
			NonDragableItem tempItem = (NonDragableItem)item;
			if (tempItem.get_level_lock() == level) { newProdcuts.add(tempItem.get_item_id()); }
		}
		
		for (UiObject item : siloStorageItems) {
			NonDragableItem tempItem = (NonDragableItem)item;
			if (tempItem.get_level_lock() == level) { newProdcuts.add(tempItem.get_item_id()); }
		}
	}
	
	/**
	 * Clears the output, then adds each sale list id whose getUnLockLevel equals level, in sale
	 * list order; ids unknown to staticData count as level 0.
	 */
	public void getNewWorldObject(int level, Array<String> newWorldObjects) {
		newWorldObjects.clear();
		for (int i = 0, n = saleList.size; i<n; ++i) {
			if (level == getUnLockLevel(saleList.get(i))) { newWorldObjects.add(saleList.get(i)); }
		}
	}

	/**
	 * Formats the time left until serverMaintainEndTime when it lies in the future; otherwise it
	 * formats a point 7200000 ms, two hours, after now.
	 */
	public static String getServerMaintainTimeStr(LordaTec game) {
		long nowDate = LordaTec.currentTimeMillis();
		
		String timeStamp = null;
		
		if (serverMaintainEndTime > nowDate) { timeStamp = UIUtil.getTimeStampLeftNoSecond(game, serverMaintainEndTime); }
		else {
			// default maintenance window of two hours from now
			timeStamp = UIUtil.getTimeStampLeftNoSecond(game, 7200000L + nowDate);
		}
		return timeStamp;
	}

}
