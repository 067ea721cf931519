// Part of the stand-in for the game's server (see GameServer): the fishing pond's actions (batch type "pond"), applied
// to the player's pond kept in the farm (pond_object, pond_stock, fishing_data, fishing_record, net_item_data), the
// shape AlriNoCreater and AlriNoDataManager read back.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Pond {

	/** Expansion parts of each kind a fish zone asks for, by zone (FishZoneExpansionManager.requireParts). */
	private static final int[] ZONE_PARTS = { 0, 0, 8, 14, 18, 16, 4, 12, 22, 26, 20, 24 };

	static boolean handles(String type) {
		switch (type) {
		case "construct-pond-object":
		case "produce-pond-production":
		case "harvest-pond-production":
		case "fishing":
		case "net-fish":
		case "harvest-net":
		case "instant-ready-pond":
		case "instant-finish-net":
		case "claim-fish-reward":
			return true;
		default:
			return false;
		}
	}

	static void apply(Actions actions, String type, JsonObject p, JsonObject farm, long time) {
		JsonObject pond = farm.getAsJsonObject("pond");
		JsonArray objects = pond.getAsJsonArray("pond_object");
		JsonObject user = farm.getAsJsonObject("user");
		switch (type) {
		case "construct-pond-object": {
			String subClass = Actions.str(p, "sub_class");
			String modelId = Actions.str(p, "world_object_model_id");
			String id = Actions.str(p, "pond_object_id");
			JsonObject object = new JsonObject();
			object.addProperty("sub_class", subClass);
			object.addProperty("world_object_model_id", modelId);
			if (subClass.equals("pond_area")) {
				// the client's zone id, user id + "_pa-NN" (FishZone); AlriNoCreater reads the zone from its last two digits
				object.addProperty("pond_area_id", id);
				object.addProperty("finish_time", 0);
				// the zone takes each of the three expansion parts as many times as it asks for (FishZone.unlockFishZone)
				for (String part : new String[] { "expansionparts-01", "expansionparts-02", "expansionparts-03" })
					Actions.addStock(farm, part, -ZONE_PARTS[Integer.parseInt(id.substring(id.length() - 2)) - 1]);
			} else {
				JsonObject model = actions.model(modelId);
				object.addProperty("pond_production_building_id", id);
				object.addProperty("is_launched", 0);
				object.addProperty("capacity", model == null ? 1 : Math.max(1, Actions.integer(model, "queue_init")));
				object.addProperty("finish_time", time + (model == null ? 0 : Actions.integer(model, "duration")) * 1000L);
				if (model != null && model.has("costs") && model.getAsJsonArray("costs").size() > 0)
					user.addProperty("coin", Actions.lng(user, "coin") - Actions.integer(model.getAsJsonArray("costs").get(0).getAsJsonObject(), "cost"));
			}
			object.add("productions", new JsonObject());
			objects.add(object);
			break;
		}
		case "produce-pond-production": {
			JsonObject object = Actions.findPondObject(farm, Actions.str(p, "pond_object_id"));
			if (object == null)
				break;
			String itemId = Actions.str(p, "item_id");
			JsonObject model = actions.model(itemId);
			if (model != null && model.has("ingredients")) {
				for (JsonElement e : model.getAsJsonArray("ingredients"))
					Actions.addStock(farm, Actions.str(e.getAsJsonObject(), "consist_of_item_id"), -Actions.integer(e.getAsJsonObject(), "quantity"));
			}
			long start = time;
			for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("productions").entrySet())
				start = Math.max(start, Actions.lng(entry.getValue().getAsJsonObject(), "finish_time"));
			long duration = actions.durationMillis(farm, itemId, Actions.str(object, "world_object_model_id"));
			JsonObject production = new JsonObject();
			production.addProperty("pond_production_id", Actions.str(p, "pond_production_id"));
			production.addProperty("pond_object_id", Actions.str(p, "pond_object_id"));
			production.addProperty("item_id", itemId);
			production.addProperty("finish_time", start + duration);
			production.addProperty("duration", duration / 1000);
			object.getAsJsonObject("productions").add(Actions.str(p, "pond_production_id"), production);
			break;
		}
		case "harvest-pond-production": {
			JsonObject object = Actions.findPondObject(farm, Actions.str(p, "pond_object_id"));
			if (object == null)
				break;
			JsonElement production = object.getAsJsonObject("productions").remove(Actions.str(p, "pond_production_id"));
			if (production != null)
				Actions.addStock(farm, Actions.str(production.getAsJsonObject(), "item_id"), 1);
			break;
		}
		case "fishing": {
			Actions.addStock(farm, Actions.str(p, "item_id"), -1);
			Actions.addStock(farm, "rawproduct-10", 1);
			String fishId = Actions.str(p, "fish_id");
			JsonObject fish = actions.store().pondStaticData.getAsJsonObject("fish").getAsJsonObject(fishId);
			if (fish != null)
				user.addProperty("exp", Actions.lng(user, "exp") + Actions.integer(fish, "exp"));
			JsonObject records = pond.getAsJsonObject("fishing_record");
			JsonObject record = records.getAsJsonObject(fishId);
			if (record == null) {
				record = new JsonObject();
				record.addProperty("fish_id", fishId);
				record.addProperty("max_weight", 0);
				record.addProperty("bronze", 0);
				record.addProperty("silver", 0);
				record.addProperty("gold", 0);
				records.add(fishId, record);
			}
			record.addProperty("max_weight", Math.max(Actions.integer(record, "max_weight"), Actions.integer(p, "fish_weight")));
			// medals as AlriNoDataManager.updateFishRecord keeps them: grade 0 bronze, 1 silver, 2 gold;
			// 0 not earned, 1 earned, 2 claimed
			int grade = Actions.integer(p, "grade");
			String tier = grade <= 0 ? "bronze" : grade == 1 ? "silver" : "gold";
			if (Actions.integer(record, tier) == 0)
				record.addProperty(tier, 1);
			JsonObject fishing = pond.getAsJsonObject("fishing_data");
			int size = fishing.getAsJsonArray("fish_type_data").size();
			fishing.addProperty("pointer", (Actions.integer(fishing, "pointer") + 1) % Math.max(1, size));
			JsonObject area = Actions.findPondObject(farm, Actions.str(p, "pond_area_id"));
			if (area != null)
				area.addProperty("finish_time", time + zoneRecoverSeconds(actions, Actions.str(p, "pond_area_id")) * 1000L);
			break;
		}
		case "claim-fish-reward": {
			// every earned medal of the fish at once (FishPhotoFrame), 1, 2 or 3 diamonds each (AlriNoDataManager.tryClaimFishingDiamond)
			JsonObject record = pond.getAsJsonObject("fishing_record").getAsJsonObject(Actions.str(p, "fish_id"));
			if (record != null) {
				String[] tiers = { "bronze", "silver", "gold" };
				for (int i = 0; i < tiers.length; i++) {
					if (Actions.integer(record, tiers[i]) == 1) {
						record.addProperty(tiers[i], 2);
						user.addProperty("premium_coin", Actions.lng(user, "premium_coin") + i + 1);
					}
				}
			}
			break;
		}
		case "instant-ready-pond": {
			JsonObject area = Actions.findPondObject(farm, Actions.str(p, "pond_area_id"));
			if (area != null) {
				actions.payInstant(user, Actions.lng(area, "finish_time") - time, zoneRecoverSeconds(actions, Actions.str(p, "pond_area_id")));
				area.addProperty("finish_time", time);
			}
			break;
		}
		case "net-fish": {
			JsonObject area = Actions.findPondObject(farm, Actions.str(p, "pond_area_id"));
			if (area == null)
				break;
			Actions.addStock(farm, Actions.str(p, "item_id"), -1);
			String itemIds = Actions.str(p, "item_ids");
			int count = 0;
			String first = "";
			for (String id : itemIds.split(",")) {
				if (!id.equals("")) {
					count++;
					if (first.equals(""))
						first = id;
				}
			}
			long duration;
			if (count > 1) {
				duration = Actions.lng(actions.store().gameParameter, "NET_FISH_PREMIUM_DURATION");
				JsonObject netItems = pond.getAsJsonObject("net_item_data");
				int size = netItems.getAsJsonArray("data").size();
				netItems.addProperty("pointer", (Actions.integer(netItems, "pointer") + 1) % Math.max(1, size));
			} else {
				duration = actions.duration(first);
			}
			JsonObject production = new JsonObject();
			production.addProperty("pond_area_production_id", Actions.str(p, "pond_area_production_id"));
			production.addProperty("pond_id", Actions.str(p, "pond_id"));
			production.addProperty("item_ids", itemIds);
			production.addProperty("pond_area_id", Actions.str(p, "pond_area_id"));
			production.addProperty("finish_time", time + duration * 1000L);
			production.addProperty("duration", duration);
			JsonObject productions = new JsonObject();
			productions.add(Actions.str(p, "pond_area_production_id"), production);
			area.add("productions", productions);
			break;
		}
		case "instant-finish-net": {
			JsonObject area = Actions.findPondObject(farm, Actions.str(p, "pond_area_id"));
			if (area == null)
				break;
			JsonObject production = area.getAsJsonObject("productions").getAsJsonObject(Actions.str(p, "production_id"));
			if (production != null) {
				actions.payInstant(user, Actions.lng(production, "finish_time") - time, Actions.lng(production, "duration"));
				production.addProperty("finish_time", time);
			}
			break;
		}
		case "harvest-net": {
			JsonObject area = Actions.findPondObject(farm, Actions.str(p, "pond_area_id"));
			if (area == null)
				break;
			JsonElement production = area.getAsJsonObject("productions").remove(Actions.str(p, "pond_area_production_id"));
			if (production == null)
				break;
			String pondObjectId = Actions.str(p, "pond_object_id");
			JsonObject target = pondObjectId.equals("") ? null : Actions.findPondObject(farm, pondObjectId);
			if (target != null) {
				// a lobster or duck trap: the animal moves into the pool/salon slot the client named, under the
				// production id the client gives it (FishZone: the net's id + "x")
				String itemId = Actions.str(production.getAsJsonObject(), "item_ids").split(",")[0];
				String id = Actions.str(p, "pond_area_production_id") + "x";
				int duration = actions.duration(itemId);
				JsonObject animal = new JsonObject();
				animal.addProperty("pond_production_id", id);
				animal.addProperty("pond_object_id", pondObjectId);
				animal.addProperty("item_id", itemId);
				animal.addProperty("finish_time", time + duration * 1000L);
				animal.addProperty("duration", duration);
				target.getAsJsonObject("productions").add(id, animal);
				break;
			}
			String[] decorations = Actions.str(p, "world_object_ids").split(",");
			int decorationIndex = 0;
			for (String itemId : Actions.str(production.getAsJsonObject(), "item_ids").split(",")) {
				if (itemId.equals(""))
					continue;
				if (itemId.startsWith("decoration")) {
					// a caught decoration goes to the farm's decoration storage (x and y 0) under the id the client made
					if (decorationIndex < decorations.length && !decorations[decorationIndex].equals("")) {
						JsonObject object = new JsonObject();
						object.addProperty("world_id", Actions.str(user, "user_id") + "-farm");
						object.addProperty("world_object_id", decorations[decorationIndex]);
						object.addProperty("world_object_model_id", itemId);
						object.addProperty("sub_class", "decoration");
						object.addProperty("x", 0);
						object.addProperty("y", 0);
						object.addProperty("rotated", 0);
						JsonObject entry = new JsonObject();
						entry.addProperty("sub_class", "decoration");
						entry.add("object", object);
						farm.getAsJsonObject("world").getAsJsonArray("world_object").add(entry);
					}
					decorationIndex++;
				} else {
					// a basic net brings three fish (FishNetUI), a single lobster or duck net one
					boolean single = Actions.str(production.getAsJsonObject(), "item_ids").split(",").length == 1;
					Actions.addStock(farm, itemId, single && itemId.equals("rawproduct-10") ? 3 : 1);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	private static int zoneRecoverSeconds(Actions actions, String pondAreaId) {
		if (pondAreaId.length() < 2)
			return 0;
		String zone = Integer.toString(Integer.parseInt(pondAreaId.substring(pondAreaId.length() - 2)));
		JsonElement model = actions.store().pondStaticData.getAsJsonObject("pond_area_model").get(zone);
		return model == null ? 0 : Actions.integer(model.getAsJsonObject(), "duration");
	}
}
