/*
 * Keeps the fishing game's data in memory. initStaticData parses the fish definitions, which tools
 * catch which fish, which fish each pond zone holds and each zone's recovery duration.
 * initFishingData parses the player's state: a precomputed random sequence, catch records and a
 * queue of net item strings. Both must run before the matching getters, because the maps and
 * arrays are created only inside them. getIntersetFishIds crosses a zone's fish with a tool's fish
 * into one shared sorted buffer. Static data counts as stale after an hour or before the first
 * load.
 */
package alriNo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Sort;

import lordaTec.LordaTec;

import java.util.Comparator;
import java.util.Map;

public class AlriNoDataManager {

	private FishingData fishingData;
	/**
	 * Ordered queue of net item strings, read by popANetItemData starting at netItemDataPointer.
	 */
	private Array<String> netItemDatas;
	private int netItemDataPointer;
	
	private ObjectMap<String, FishData> fishDatas;

	private LordaTec game;
	
	/**
	 * One buffer is returned by every getIntersetFishIds call, so a caller's result is overwritten
	 * by the next call.
	 */
	private Array<String> tempFishIds;
	private FishIdComparator fishIdComparator;
	private long lastStaticUpdateTime = 0;
	
	private ObjectMap<String, FishRecordData> fishRecordDatas;
	private ObjectMap<String, String[]> toolFishingDatas;
	/**
	 * Keys are zero-based: the JSON zone key "1" is stored under 0, and pondRecoverDurations uses
	 * the same shift.
	 */
	private IntMap<String[]> pondFishingDatas;
	private IntMap<Integer> pondRecoverDurations;
	
	public AlriNoDataManager(LordaTec game) {
		tempFishIds = new Array<String>();
		fishIdComparator = new FishIdComparator();
		this.game = game;
	}

	/**
	 * 3600000 ms is one hour; lastStaticUpdateTime is set only by initStaticData.
	 */
	public boolean isNeedToGetStaticData() {
		return fishDatas == null || LordaTec.currentTimeMillis() - lastStaticUpdateTime > 3600000;
	}
	

	/**
	 * Orders ids by the integer after the first '-', so "a-3" comes before "a-12", which plain
	 * string order would reverse; an id with no '-' or a non-numeric part throws.
	 */
	public static class FishIdComparator implements Comparator<String> {

		@Override
		public int compare(String first, String second) {
			int firstId, secondId;
			// The default of 1 covers the case where firstId is greater than secondId.
			int result = 1;
			firstId = Integer.parseInt(first.split("-")[1]);
			secondId = Integer.parseInt(second.split("-")[1]);

			if (firstId < secondId) {
				result = -1;
			} else if (firstId == secondId) {
				result = 0;
			}

			return result;
		}
	}

	/**
	 * Null input returns before the timestamp or any map is touched, so the previous data stays in
	 * use.
	 */
	public void initStaticData(JsonObject staticData) {
		if (staticData == null)
			return;
		
		lastStaticUpdateTime = LordaTec.currentTimeMillis();
		
		if (fishDatas == null) {
			fishDatas = new ObjectMap<String, FishData>(50);
		}
		
		if(toolFishingDatas == null){
			toolFishingDatas = new ObjectMap<String, String[]>(5);
		}
		
		if(pondFishingDatas== null){
			pondFishingDatas =  new IntMap<String[]>(12);
		}
		
		if(pondRecoverDurations==null){
			pondRecoverDurations =new IntMap<Integer>(12);
		}
		
		// Every map is cleared so that keys dropped from the new JSON do not linger from an
		// earlier load.
		fishDatas.clear();
		toolFishingDatas.clear();
		pondFishingDatas.clear();
		pondRecoverDurations.clear();
		
		Gson gson = game.getGson();
		JsonObject jsonObject = staticData;
		int index = 0;
		
		//Setup fishData
		JsonObject fishJson = jsonObject.get("fish").getAsJsonObject();
		// Fish must be parsed first because the tool loop looks up each FishData by id. Every id
		// listed under "fish_item" must exist under "fish", or the lookup returns null.
		for(Map.Entry<String, JsonElement> entry : fishJson.entrySet()){
			FishData fishData = gson.fromJson(entry.getValue(), FishData.class);
			fishDatas.put(entry.getKey(), fishData);
		}
		
		//Setup toolFishingData
		JsonObject toolJson = jsonObject.get("fish_item").getAsJsonObject();
		for(Map.Entry<String, JsonElement> entry : toolJson.entrySet()){
			JsonArray jsonArray = entry.getValue().getAsJsonArray();
			String[] ids = new String[jsonArray.size()];
			String key = entry.getKey();
			index = 0;
			for(JsonElement jsonElement: jsonArray){
				ids[index] = jsonElement.getAsString();
				FishData fishData = fishDatas.get(ids[index]);
				// Each FishData is freshly built by gson, so the lure fields start null. The first
				// tool listing a fish fills lure_01, and each later tool overwrites lure_02.
				if(fishData.lure_01==null){
					fishData.lure_01 = key;
				}else{
					fishData.lure_02 = key;
				}
				index++;
			}
			toolFishingDatas.put(key, ids);
		}
		
		//Setup pondFishingData
		JsonObject pondJson = jsonObject.get("fish_pond").getAsJsonObject();
		for(Map.Entry<String, JsonElement> entry : pondJson.entrySet()){
			JsonArray jsonArray = entry.getValue().getAsJsonArray();
			String[] ids = new String[jsonArray.size()];
			index = 0;
			for(JsonElement jsonElement: jsonArray){
				ids[index] = jsonElement.getAsString();
				index++;
			}
			// Shifts the one-based zone key to a zero-based index.
			pondFishingDatas.put(Integer.parseInt(entry.getKey())-1, ids);
		}
		
		//Setup recyleTime Data
		JsonObject pondDurationJson = jsonObject.get("pond_area_model").getAsJsonObject();
		for(Map.Entry<String, JsonElement> entry : pondDurationJson.entrySet()){
			JsonObject recoverData = entry.getValue().getAsJsonObject();
			int second = recoverData.get("duration").getAsInt();
			pondRecoverDurations.put(Integer.parseInt(entry.getKey())-1, second);
		}
	}

	/**
	 * The JSON needs "fishing_record" and "net_item_data" objects; if either is absent,
	 * getAsJsonObject is called on null.
	 */
	public void initFishingData(JsonObject jsonObject) {
		Gson gson = game.getGson();
		JsonElement fishingJson = jsonObject.get("fishing_data");
		JsonObject recordJson = jsonObject.get("fishing_record")
				.getAsJsonObject();
		JsonObject netItemDataJson = jsonObject.get("net_item_data")
				.getAsJsonObject();
		fishingData = gson.fromJson(fishingJson, FishingData.class);

		if (fishRecordDatas == null) {
			fishRecordDatas = new ObjectMap<String, FishRecordData>(43);
		}
		
		fishRecordDatas.clear();
		for (Map.Entry<String, JsonElement> entry : recordJson.entrySet()) {
			fishRecordDatas.put(entry.getKey(),
					gson.fromJson(entry.getValue(), FishRecordData.class));
		}

		netItemDataPointer = 0;

		if (netItemDatas == null) {
			netItemDatas = new Array<String>(20);

		}

		netItemDatas.clear();
		// The stored pointer may already be at or past the list size. In that case popANetItemData
		// returns its fallback straight away.
		netItemDataPointer = netItemDataJson.get("pointer").getAsInt();
		JsonArray jsonArray = netItemDataJson.get("data").getAsJsonArray();
		for (JsonElement jsonElement : jsonArray) {
			netItemDatas.add(jsonElement.getAsString());
		}
	}

	/**
	 * Both the zone and the tool must exist in the loaded static data, or a null array is
	 * dereferenced. Example: pond {a-5, a-2, a-9} and tool {a-9, a-5} give [a-5, a-9]. An id
	 * listed twice by the tool is added twice.
	 */
	public Array<String> getIntersetFishIds(int fishZoneId, String fishingToolId) {
		tempFishIds.clear();
		String[] pondFishIds = pondFishingDatas.get(fishZoneId);
		String[] fishingToolFishIds = toolFishingDatas.get(fishingToolId);
		int pondCount = pondFishIds.length;
		String id;
		for (int pondIndex = 0; pondIndex < pondCount; pondIndex++) {
			id = pondFishIds[pondIndex];
			for (int toolIndex = 0, count = fishingToolFishIds.length; toolIndex < count; toolIndex++) {
				if (id.equals(fishingToolFishIds[toolIndex])) {
					tempFishIds.add(id);
				}
			}
		}
		Sort sort = Sort.instance();
		sort.sort(tempFishIds, fishIdComparator);
		return tempFishIds;
	}

	/**
	 * fish_weight_data and fish_type_data are read at the same pointer, so they are expected to
	 * have the same length.
	 */
	public float getCurrentRandomDecimal() {
		return fishingData.fish_weight_data[fishingData.pointer];
	}

	public int getCurrentRandomInteger() {
		return fishingData.fish_type_data[fishingData.pointer];
	}

	public void increaseFishDataPointer() {
		fishingData.pointer += 1;
		// Wraps on the length of fish_type_data: with length 5, pointer 4 becomes 0.
		fishingData.pointer = fishingData.pointer
				% fishingData.fish_type_data.length;
	}

	public int getFishingDataPointer() {
		return fishingData.pointer;
	}

	public ObjectMap<String, FishData> getFishDatas() {
		return fishDatas;
	}

	public FishData getFishData(String fishModelId) {
		return fishDatas.get(fishModelId);
	}

	public IntMap<String[]> getFishPondDatas() {
		return pondFishingDatas;
	}
	
	public int getFishZoneRecoverTime(int fishZoneId){
		return pondRecoverDurations.get(fishZoneId);
	}
	
	public ObjectMap<String, FishRecordData> getFishRecordDatas() {
		return fishRecordDatas;
	}

	/**
	 * Weight is kept as an int in thousandths, so 1.25 is stored as 1250, and the cast truncates.
	 * Each tier flag moves only from 0 to 1, so a tier already claimed (2) is never reset.
	 */
	public void updateFishRecord(String fishId, float newWeight, int tier) {
		FishRecordData data = fishRecordDatas.get(fishId, null);
		if (data == null) {
			data = new FishRecordData();
			data.fish_id = fishId;
			fishRecordDatas.put(fishId, data);
		}
		if (data.max_weight < newWeight * 1000) {
			data.max_weight = (int) (newWeight * 1000);
		}

		if (tier == 0 && data.bronze == 0) {
			data.bronze = 1;
		}
		if (tier == 1 && data.silver == 0) {
			data.silver = 1;
		}
		if (tier == 2 && data.gold == 0) {
			data.gold = 1;
		}

	}

	/**
	 * Returns 1, 2 or 3 for a bronze, silver or gold tier that is earned but not yet claimed, and
	 * marks it claimed. It returns 0 for an unknown fish, an unknown tier, or a tier not earned or
	 * already claimed.
	 */
	public int tryClaimFishingDiamond(String fishId, int tier) {
		int claimed = 0;
		FishRecordData data = fishRecordDatas.get(fishId, null);
		if (data != null) {
			if (tier == 0) {
				if (data.bronze == 1) {
					data.bronze = 2;
					claimed = 1;
				}
			} else if (tier == 1) {
				if (data.silver == 1) {
					data.silver = 2;
					claimed = 2;
				}
			} else if (tier == 2) {
				if (data.gold == 1) {
					data.gold = 2;
					claimed = 3;
				}
			}
		}
		return claimed;
	}

	public String popANetItemData() {
		String itemData;
		if(netItemDataPointer< netItemDatas.size){
			itemData = netItemDatas.get(netItemDataPointer);
			netItemDataPointer++;
			// pushGeneralAction fires once, right after the last prepared entry is taken.
			if (netItemDataPointer>=netItemDatas.size){
				game.getActionHandler().pushGeneralAction();
			}
		}else{
			// Fallback when all prepared net items are used up
			itemData = "product-01-01,product-01-01,product-01-01,product-01-01";
		}
		return itemData;
	}
	
	
	/**
	 * Each tier is 0 when not earned, 1 when earned and 2 when its reward is claimed; hasReward
	 * means some tier is at 1.
	 */
	public static class FishRecordData {
		public String fish_id;
		public int max_weight;
		public int bronze;
		public int silver;
		public int gold;

		public boolean hasReward() {
			return gold == 1 || silver == 1 || bronze == 1;
		}
	}

	public static class FishingData {
		public float[] fish_weight_data;
		public int[] fish_type_data;
		public int pointer;
	}
	
	public static class FishData{
		public String fish_id;
		public int exp;
		public int max_weight;
		public int min_weight;
		public String lure_01;
		public String lure_02;
	}
}
