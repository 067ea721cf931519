// Part of the stand-in for the game's server (see GameServer): applies the actions of one batch (the d= form value
// of the action endpoint, {"data":{"user_id","world_id","uid","type","actions":[{"type","parameters"}]}}) to the
// farms kept by Store, and answers {"state":{"code":0},"data":[...]} with an entry for each action whose answer the
// client waits for (MessageHandler.actionCallbackMethods). Payments are never paid here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.Map;

class Actions {

	private final Store store;
	/** The answers of the last batches by batch uid: a batch the client sends again (a retry) is answered, not applied again. */
	private final Map<String, JsonObject> answered = new java.util.LinkedHashMap<String, JsonObject>() {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, JsonObject> eldest) {
			return size() > 500;
		}
	};

	Actions(Store store) {
		this.store = store;
	}

	Store store() {
		return store;
	}

	// ------------------------------------------------------------------ JSON helpers (values come quoted or not)

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static long lng(JsonObject o, String key) {
		String s = str(o, key);
		if (s.equals(""))
			return 0;
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}

	static int integer(JsonObject o, String key) {
		return (int) lng(o, key);
	}

	private static void add(JsonObject o, String key, long amount) {
		o.addProperty(key, lng(o, key) + amount);
	}

	// ------------------------------------------------------------------ batch

	JsonObject handleBatch(String d, Map<String, String> query) {
		JsonArray responses = new JsonArray();
		JsonObject batch;
		try {
			batch = JsonParser.parseString(d).getAsJsonObject().getAsJsonObject("data");
			batch.getAsJsonArray("actions").size();
		} catch (RuntimeException e) {
			System.out.println("  unreadable batch: " + e);
			return Store.answer(99, null);
		}
		String userId = str(batch, "user_id");
		if (userId.equals(""))
			userId = query.getOrDefault("u", "");
		String worldId = str(batch, "world_id");
		String uid = str(batch, "uid").equals("") ? query.getOrDefault("uid", "") : str(batch, "uid");
		uid = uid.equals("") ? "" : userId + "/" + uid;
		if (!uid.equals("") && answered.containsKey(uid)) {
			System.out.println("  batch " + uid + " again: answered as before");
			return answered.get(uid);
		}
		for (JsonElement element : batch.getAsJsonArray("actions")) {
			JsonObject action = element.getAsJsonObject();
			String type = str(action, "type");
			JsonObject p = action.has("parameters") && action.get("parameters").isJsonObject() ? action.getAsJsonObject("parameters") : new JsonObject();
			System.out.println("  action " + type + " by " + userId);
			if (type.equals("register")) {
				store.register(str(p, "user_id").equals("") ? userId : str(p, "user_id"));
				continue;
			}
			JsonObject farm = store.farm(userId);
			if (farm == null)
				continue;
			try {
				apply(type, p, farm, worldId, responses);
			} catch (RuntimeException e) {
				// a malformed action is logged and skipped; the rest of the batch still applies
				System.out.println("  action " + type + " not applied: " + e);
			}
		}
		JsonObject farm = store.farm(userId);
		if (farm != null) {
			// the server's counts never go below zero, whatever the client spent
			JsonObject user = farm.getAsJsonObject("user");
			for (String key : new String[] { "coin", "premium_coin", "exp" })
				user.addProperty(key, Math.max(0, lng(user, key)));
		}
		JsonObject answer = Store.answer(0, responses);
		if (!uid.equals(""))
			answered.put(uid, answer);
		return answer;
	}

	private void apply(String type, JsonObject p, JsonObject farm, String batchWorldId, JsonArray responses) {
		long time = lng(p, "timestamp");
		if (time == 0)
			time = System.currentTimeMillis();
		JsonObject user = farm.getAsJsonObject("user");
		JsonObject world = farm.getAsJsonObject("world");
		JsonObject player = farm.getAsJsonObject("player");
		switch (type) {
		case "construct":
			construct(farm, p, time);
			break;
		case "spawn":
			spawn(farm, p, time);
			break;
		case "move": {
			JsonObject object = findObject(world, str(p, "world_object_id"));
			if (object != null) {
				object.addProperty("x", integer(p, "x"));
				object.addProperty("y", integer(p, "y"));
			}
			break;
		}
		case "rotate": {
			JsonObject object = findObject(world, str(p, "world_object_id"));
			if (object != null)
				object.addProperty("rotated", integer(object, "rotated") == 1 ? 0 : 1);
			break;
		}
		case "remove": {
			// a withered tree is cut down with its model's destruct supply (FruitTree.removeTree)
			JsonObject object = findObject(world, str(p, "world_object_id"));
			JsonObject model = object == null ? null : model(str(object, "world_object_model_id"));
			if (model != null)
				addStock(farm, str(model, "destruct_supply_id"), -1);
			removeObject(world, str(p, "world_object_id"));
			break;
		}
		case "launch": {
			JsonObject object = findObject(world, str(p, "world_object_id"));
			if (object != null && integer(object, "is_launched") == 0)
				add(user, "exp", exp(str(object, "world_object_model_id")));
			if (object == null) {
				object = findPondObject(farm, str(p, "world_object_id"));
				// a part of a fishing-world building such as the lobster pool gives its exp (AlriNoSpecialMachine sends
				// the building's model with the part's id); the net maker gives none (AlriNoMachine)
				if (object != null && integer(object, "is_launched") == 0 && !str(object, "world_object_model_id").equals(str(p, "world_object_model_id")))
					add(user, "exp", exp(str(object, "world_object_model_id")));
			}
			if (object != null)
				object.addProperty("is_launched", 1);
			break;
		}
		case "launch-pond": {
			JsonObject object = findPondObject(farm, str(p, "world_object_id"));
			if (object != null)
				object.addProperty("is_launched", 1);
			break;
		}
		case "instant-construct": {
			JsonObject object = findFarmOrPondObject(farm, str(p, "world_object_id"));
			if (object != null) {
				payInstant(user, lng(object, "finish_time") - time, duration(str(object, "world_object_model_id")));
				object.addProperty("finish_time", time);
			}
			break;
		}
		case "produce":
			produce(farm, p, time);
			break;
		case "harvest":
			harvest(farm, p);
			break;
		case "instant-finish": {
			JsonObject object = findFarmOrPondObject(farm, str(p, "world_object_id"));
			JsonObject production = object == null || !object.has("productions") ? null : object.getAsJsonObject("productions").getAsJsonObject(str(p, "production_id"));
			if (production != null) {
				// a machine (a model with a queue) is priced by its panel, the rest by the timer bar; as the game
				// does, all that ends with it or after it moves up by the time saved (a machine's queue, a tree's fruits)
				JsonObject model = model(str(object, "world_object_model_id"));
				long end = lng(production, "finish_time"), saved = end - time;
				payInstant(user, saved, model != null && integer(model, "queue_max") > 1 ? 0 : lng(production, "duration"));
				for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("productions").entrySet())
					if (saved > 0 && lng(entry.getValue().getAsJsonObject(), "finish_time") >= end)
						add(entry.getValue().getAsJsonObject(), "finish_time", -saved);
			}
			break;
		}
		case "upgrade-production-queue": {
			JsonObject object = findFarmOrPondObject(farm, str(p, "world_object_id"));
			if (object != null) {
				// as the production panel prices the next place: 2 + 2 for each bought one (ProductCreationPanel)
				JsonObject model = model(str(object, "world_object_model_id"));
				add(user, "premium_coin", -(2 + 2 * Math.max(integer(object, "capacity") - (model == null ? 0 : integer(model, "queue_init")), 0)));
				add(object, "capacity", 1);
			}
			break;
		}
		case "upgrade-storage":
			upgradeStorage(farm, str(p, "type"));
			break;
		case "destruct": {
			JsonObject destruction = new JsonObject();
			destruction.addProperty("object_id", integer(p, "object_id"));
			world.getAsJsonArray("destructions").add(destruction);
			// an obstacle (object_id < 900, a row of GameSetting.obstacles) takes its tool; an expansion (900 + region,
			// ExpansionManager) names no item ("expansionparts"): it takes each of the three parts as many times as the
			// game asks for the region (4, 6, 8, ...)
			if (model(str(p, "item_id")) != null)
				addStock(farm, str(p, "item_id"), -1);
			else if (integer(p, "object_id") >= 900)
				for (String part : new String[] { "expansionparts-01", "expansionparts-02", "expansionparts-03" })
					addStock(farm, part, -(4 + 2 * (integer(p, "object_id") - 900)));
			add(user, "exp", exp(str(p, "world_object_model_id")));
			break;
		}
		case "drop-item": {
			addStock(farm, str(user, "next_drop_item"), 1);
			user.addProperty("next_drop_item", nextOf(player.getAsJsonArray("drop_items"), str(user, "next_drop_item")));
			JsonObject response = response("drop-item", 0);
			response.add("drop_convertion_rate", user.get("drop_convertion_rate"));
			response.add("next_drop_item", user.get("next_drop_item"));
			responses.add(response);
			break;
		}
		case "level-up":
			levelUp(farm, responses);
			break;
		case "rename":
			user.addProperty("name", str(p, "name"));
			break;
		case "claim-achievement":
			claimAchievement(farm, p);
			break;
		case "claim-treasure": {
			addStock(farm, str(p, "item_id"), 1);
			add(player, integer(p, "from_npc") == 1 ? "npc_treasure_count" : "treasure_count", 1);
			player.addProperty("next_treasure", nextOf(player.getAsJsonArray("treasure_items"), str(player, "next_treasure")));
			JsonObject response = response("claim-treasure", 0);
			response.add("next_treasure", player.get("next_treasure"));
			responses.add(response);
			break;
		}
		case "spin": {
			// the prize of the drawn result ("item_id" or "item_id:quantity", as WheelFortuneMenu reads it)
			String[] results = str(player, "spin_result").split(","), prizes = str(player, "spin_item").split(",");
			String prize = prizes[Integer.parseInt(results[integer(player, "spin_pointer") % results.length].trim())];
			String prizeId = prize.split(":")[0];
			int prizeQuantity = prize.contains(":") ? Integer.parseInt(prize.split(":")[1]) : 1;
			if (prizeId.equals("coin") || prizeId.equals("premium-coin"))
				add(user, prizeId.equals("coin") ? "coin" : "premium_coin", prizeQuantity);
			else
				addStock(farm, prizeId, prizeQuantity);
			if (integer(player, "spin_count") > 0)
				add(user, "premium_coin", -5); // WheelFortuneMenu.SPINDIAMOND: only the first spin is free
			add(player, "spin_count", 1);
			int size = str(player, "spin_result").split(",").length;
			player.addProperty("spin_pointer", (integer(player, "spin_pointer") + 1) % size);
			break;
		}
		case "instant-buy":
			add(user, "premium_coin", -premiumPrice(str(p, "item_id")) * Math.max(1, integer(p, "quantity")));
			addStock(farm, str(p, "item_id"), Math.max(1, integer(p, "quantity")));
			break;
		case "instant-mastery": {
			// the machine model's mastery moves up a tier (served back as bundle mastery.data: tier, production_timer)
			String modelId = str(p, "world_object_model_id");
			JsonObject mastery = farm.getAsJsonObject("mastery").getAsJsonObject(modelId);
			if (mastery == null) {
				mastery = new JsonObject();
				mastery.addProperty("tier", 0);
				mastery.addProperty("production_timer", 0);
				farm.getAsJsonObject("mastery").add(modelId, mastery);
			}
			add(user, "premium_coin", -10 * (integer(mastery, "tier") + 1)); // MasteryMenu: 10, 20, 30 diamonds for tier 1, 2, 3
			mastery.addProperty("tier", Math.min(3, integer(mastery, "tier") + 1));
			mastery.addProperty("production_timer", 0);
			break;
		}
		// truck orders
		case "create-mission": {
			JsonObject mission = new JsonObject();
			mission.addProperty("mission_id", str(p, "mission_id"));
			mission.addProperty("mission_holder_model_id", str(p, "mission_holder_model_id"));
			mission.addProperty("reward_coin", integer(p, "reward_coin"));
			mission.addProperty("reward_exp", integer(p, "reward_exp"));
			mission.addProperty("reward_ticket", str(p, "reward_ticket"));
			mission.addProperty("position", integer(p, "position"));
			mission.add("items", p.has("items") ? p.get("items") : new JsonArray());
			mission.addProperty("trash_end_timestamp", 0);
			mission.add("level_when_create", user.get("user_level"));
			world.getAsJsonObject("missions").add(str(p, "mission_id"), mission);
			if (!str(p, "reward_ticket").equals(""))
				add(player.getAsJsonObject("ticket_data"), "pointer", 1);
			break;
		}
		case "submit-mission": {
			JsonObject mission = world.getAsJsonObject("missions").getAsJsonObject(str(p, "mission_id"));
			if (mission != null) {
				for (JsonElement item : mission.getAsJsonArray("items"))
					addStock(farm, str(item.getAsJsonObject(), "item_id"), -integer(item.getAsJsonObject(), "quantity"));
			}
			break;
		}
		case "collect-mission": {
			JsonObject mission = world.getAsJsonObject("missions").getAsJsonObject(str(p, "mission_id"));
			add(user, "coin", integer(p, "coin"));
			add(user, "exp", integer(p, "exp"));
			if (mission != null && !str(mission, "reward_ticket").equals(""))
				addStock(farm, ticketId(str(mission, "reward_ticket")), 1);
			world.getAsJsonObject("missions").remove(str(p, "mission_id"));
			break;
		}
		case "trash-mission": {
			JsonObject mission = world.getAsJsonObject("missions").getAsJsonObject(str(p, "mission_id"));
			if (mission != null)
				mission.addProperty("trash_end_timestamp", Store.parseTime(str(p, "trash_end_timestamp"), lng(p, "trash_end_timestamp")));
			break;
		}
		case "delete-mission":
			world.getAsJsonObject("missions").remove(str(p, "mission_id"));
			break;
		case "instant-trash-mission": {
			JsonObject mission = world.getAsJsonObject("missions").getAsJsonObject(str(p, "mission_id"));
			if (mission != null) {
				// trash_end_timestamp is in seconds (OrderMenu.trash)
				payInstant(user, lng(mission, "trash_end_timestamp") * 1000 - time, 0);
				mission.addProperty("trash_end_timestamp", time / 1000);
			}
			break;
		}
		// visitor requests, the seeker's finds and gifts
		case "create-request": {
			JsonObject request = new JsonObject();
			request.addProperty("request_id", str(p, "request_id"));
			request.addProperty("character_model_id", str(p, "character_model_id"));
			request.addProperty("item_id", str(p, "item_id"));
			request.addProperty("quantity", integer(p, "quantity"));
			request.addProperty("price", integer(p, "price"));
			world.getAsJsonObject("requests").add(str(p, "request_id"), request);
			break;
		}
		case "complete-request": {
			JsonObject request = world.getAsJsonObject("requests").getAsJsonObject(str(p, "request_id"));
			if (request != null) {
				String character = str(request, "character_model_id");
				if (character.equals("seeker") || character.equals("gift")) {
					addStock(farm, str(request, "item_id"), integer(request, "quantity"));
				} else if (character.equals("update-gift") || character.equals("compensation") || character.equals("valentines-day")) {
					add(user, "premium_coin", integer(request, "quantity")); // SpecialGiftBox: diamonds
				} else {
					addStock(farm, str(request, "item_id"), -integer(request, "quantity"));
					add(user, "coin", integer(request, "price"));
				}
				world.getAsJsonObject("requests").remove(str(p, "request_id"));
			}
			break;
		}
		case "delete-request":
			world.getAsJsonObject("requests").remove(str(p, "request_id"));
			break;
		case "create-seeker-request": {
			JsonObject request = new JsonObject();
			request.addProperty("request_id", str(p, "request_id"));
			request.addProperty("character_model_id", "seeker");
			request.addProperty("item_id", str(p, "item_id"));
			request.addProperty("quantity", integer(p, "quantity"));
			request.addProperty("price", (int) Double.parseDouble(str(p, "total_price").equals("") ? "0" : str(p, "total_price")));
			add(user, "coin", -integer(request, "price"));
			world.getAsJsonObject("requests").add(str(p, "request_id"), request);
			break;
		}
		case "collect-seeker-request":
		case "collect-gift": {
			JsonObject request = world.getAsJsonObject("requests").getAsJsonObject(str(p, "request_id"));
			if (request != null) {
				addStock(farm, str(request, "item_id"), integer(request, "quantity"));
				world.getAsJsonObject("requests").remove(str(p, "request_id"));
			} else if (type.equals("collect-gift") && str(p, "request_id").equals(str(player, "mystery_package_request_id"))) {
				// GiftBoxMenu's collect: the prize drawn for that request goes into storage
				JsonObject prize = mysteryPrize(integer(player, "mystery_package_result"));
				if (prize != null)
					addStock(farm, str(prize, "item_id"), integer(prize, "quantity"));
				player.addProperty("mystery_package_result", -1);
				player.remove("mystery_package_request_id");
			}
			break;
		}
		case "claim-mystery-package": {
			addStock(farm, "giftcard", integer(p.getAsJsonObject("frontend_data"), "adjustGiftCardCount"));
			// a prize drawn from the named package's items, kept under the request's id until its collect-gift; the
			// game keeps only the answered index, so it counts the items of all packages in the data's order
			int first = 0, result = -1;
			for (Map.Entry<String, JsonElement> entry : store.staticData.getAsJsonObject("mystery_package").entrySet()) {
				int size = entry.getValue().getAsJsonObject().getAsJsonArray("items").size();
				if (entry.getKey().equals(str(p, "mystery_package_id")) && size > 0)
					result = first + (int) (Math.random() * size);
				first += size;
			}
			player.addProperty("mystery_package_result", result);
			player.addProperty("mystery_package_request_id", str(p, "request_id"));
			JsonObject response = response("claim-mystery-package", 0);
			response.addProperty("result", result);
			responses.add(response);
			break;
		}
		// the road-side shop
		case "post-transition":
		case "post-transition-ad":
		case "instant-post-transition-ad":
		case "collect-transition":
		case "delete-transition":
		case "complete-transition":
		case "upgrade-market-slot":
		case "consume-dailystore":
		case "consume-headline":
			shop(type, farm, p, responses);
			break;
		// trees, pets, bees
		case "revive":
		case "revive-nest-plant":
			revive(type, farm, p, batchWorldId, responses);
			break;
		case "mark-help": {
			JsonObject object = findObject(world, str(p, "world_object_id"));
			if (object != null)
				object.addProperty("marked", 1);
			break;
		}
		case "drop-feed": {
			JsonObject object = findObject(world, str(p, "world_object_id"));
			if (object != null)
				object.addProperty("have_feed", 1);
			addStock(farm, str(p, "item_id"), -1);
			break;
		}
		case "feed": {
			JsonObject object = findObject(world, str(p, "world_object_id"));
			if (object != null) {
				object.addProperty("have_feed", 0);
				object.addProperty("is_fed", 1);
			}
			break;
		}
		case "collect-honey": {
			// the bees' take from a nectar plant, summed per plant
			JsonObject plant = findObject(world, str(p, "world_object_id"));
			if (plant != null)
				plant.addProperty("capacity", Math.max(0, integer(plant, "capacity") - integer(p, "amount")));
			break;
		}
		case "deliver-honey": {
			// a bee brings honey home: the beehive (nest) keeps it in capacity
			JsonObject bee = findObject(world, str(p, "world_object_id"));
			JsonObject nest = bee == null ? null : findObject(world, str(bee, "home_id"));
			if (nest != null)
				add(nest, "capacity", integer(p, "amount"));
			if (bee != null)
				bee.addProperty("last_action_timestamp", time);
			break;
		}
		case "harvest-nest": {
			// a full beehive gives one honeycomb (BeehiveTree.harvest)
			JsonObject nest = findObject(world, str(p, "world_object_id"));
			if (nest != null)
				nest.addProperty("capacity", 0);
			addStock(farm, "rawproduct-09", 1);
			add(user, "exp", exp("rawproduct-09"));
			break;
		}
		case "instant-finish-nest": {
			// diamonds fill the beehive (20 portions, BeehiveTree.Beehive.FULL_HONEY): the honeycomb's price for what is missing
			JsonObject nest = findObject(world, str(p, "world_object_id"));
			if (nest != null) {
				add(user, "premium_coin", -(int) Math.ceil((20 - integer(nest, "capacity")) / 20.0 * premiumPrice("rawproduct-09")));
				nest.addProperty("capacity", 20);
			}
			break;
		}
		case "update-nestproducer-timestamp": {
			JsonObject object = findObject(world, str(p, "world_object_id"));
			if (object != null)
				object.addProperty("last_action_timestamp", time);
			break;
		}
		// the train
		case "create-cargos": {
			JsonObject cargos = new JsonObject();
			for (JsonElement element : p.getAsJsonArray("cargos")) {
				JsonObject c = element.getAsJsonObject();
				JsonObject cargo = new JsonObject();
				cargo.add("cargo_id", c.get("cargo_id"));
				cargo.add("item_id", c.get("item_id"));
				cargo.addProperty("quantity", integer(c, "quantity"));
				cargo.addProperty("reward_coin", integer(c, "reward_coin"));
				cargo.addProperty("reward_exp", integer(c, "reward_exp"));
				cargo.addProperty("score", integer(c, "score"));
				cargo.addProperty("marked", 0);
				cargo.addProperty("helper_id", "");
				cargo.addProperty("helper_facebook_id", "");
				cargo.addProperty("is_finished", 0);
				cargos.add(str(c, "cargo_id"), cargo);
			}
			world.add("cargos", cargos);
			world.add("cargo_items", p.get("next_items"));
			// the train's stay and the wait for the next one, as GameManager counts them (16 h, 4 h)
			world.addProperty("train_expire", time / 1000 + 57600);
			break;
		}
		case "complete-cargo": {
			JsonObject owner = ownerOf(str(p, "world_id"), farm);
			JsonObject cargo = owner.getAsJsonObject("world").getAsJsonObject("cargos").getAsJsonObject(str(p, "cargo_id"));
			if (cargo != null && integer(cargo, "is_finished") == 0) {
				cargo.addProperty("is_finished", 1);
				cargo.addProperty("helper_id", str(p, "helper_id"));
				cargo.addProperty("helper_facebook_id", str(p, "helper_facebook_id"));
				addStock(farm, str(cargo, "item_id"), -integer(cargo, "quantity"));
				// the crates' exp comes with the full train (submit-train), as the game adds it
				add(user, "coin", integer(cargo, "reward_coin"));
			}
			break;
		}
		case "mark-cargo": {
			JsonObject cargo = world.getAsJsonObject("cargos").getAsJsonObject(str(p, "cargo_id"));
			if (cargo != null)
				cargo.addProperty("marked", 1);
			break;
		}
		case "submit-train": {
			// as the game does: only a full train pays, its base_score (the crates' scores), exp and ticket
			boolean full = true;
			for (Map.Entry<String, JsonElement> entry : world.getAsJsonObject("cargos").entrySet())
				full &= integer(entry.getValue().getAsJsonObject(), "is_finished") == 1;
			if (full) {
				add(user, "train_score", integer(p, "base_score"));
				add(user, "exp", integer(p, "exp"));
				if (!str(p, "reward_ticket").equals(""))
					addStock(farm, str(p, "reward_ticket").startsWith("ticket") ? str(p, "reward_ticket") : ticketId(str(p, "reward_ticket")), 1);
				add(player.getAsJsonObject("train_ticket_data"), "pointer", 1);
			}
			world.add("cargos", new JsonObject());
			world.addProperty("train_expire", 0);
			player.addProperty("train_reset_timestamp", time + 14400 * 1000L);
			break;
		}
		// the mine: one supply used, each item mined (an ore, or premium-coin for a diamond) added
		case "produce-mine": {
			addStock(farm, str(p, "supply_item_id"), -1);
			for (JsonElement element : p.getAsJsonArray("items")) {
				String itemId = str(element.getAsJsonObject(), "item_id");
				if (itemId.equals("premium-coin")) {
					add(user, "premium_coin", 1);
				} else {
					addStock(farm, itemId, 1);
					add(user, "exp", exp(itemId));
				}
			}
			break;
		}
		// social and letters
		case "follow":
		case "unfollow": {
			// the follower's followed_by list and the followed farm's followers list, entries as the user data reads them
			JsonObject followed = store.farm(str(p, "followed_by"));
			if (followed == null)
				break;
			JsonArray followedBy = player.getAsJsonArray("followed_by");
			JsonArray followers = followed.getAsJsonObject("player").getAsJsonArray("followers");
			removeFollowEntry(followedBy, str(p, "followed_by"));
			removeFollowEntry(followers, str(user, "user_id"));
			if (type.equals("follow")) {
				followedBy.add(followEntry(followed.getAsJsonObject("user")));
				followers.add(followEntry(user));
			}
			break;
		}
		case "send-giftcard": {
			// the owner's thank-you card to the friend who revived the tree (FruitTree.completeRevive), brought by that
			// player's postman; the helper is forgotten once thanked
			JsonObject helped = findObject(world, str(p, "id"));
			JsonObject helper = helped == null ? null : store.farm(str(helped, "helper_id"));
			if (helper != null) {
				JsonObject letter = new JsonObject();
				letter.addProperty("is_pending", 1);
				letter.addProperty("sender_facebook_id", str(user, "facebook_id"));
				letter.addProperty("have_card", 1);
				helper.getAsJsonObject("player").getAsJsonArray("gift_card").add(letter);
			}
			if (helped != null) {
				helped.addProperty("helper_id", "");
				helped.addProperty("helper_facebook_id", "");
			}
			break;
		}
		case "paint":
			add(user, "exp", integer(p, "exp")); // a repaired part of an old building: the exp the game gave
			break;
		case "log-video-ad":
			// the ad's reward as AdverManager.claimReward gives it: diamonds, or an item into storage
			if (str(p, "itemId").equals("premium-coin"))
				add(user, "premium_coin", integer(p, "quantity"));
			else
				addStock(farm, str(p, "itemId"), integer(p, "quantity"));
			break;
		case "migrate":
		case "report-error":
		case "pre_batch_data":
		case "post_batch_data":
			break;
		case "deliver-letter":
			// the postman put the pending letters into the mailbox
			for (JsonElement letter : player.getAsJsonArray("gift_card"))
				letter.getAsJsonObject().addProperty("is_pending", 0);
			break;
		case "collect-giftcard": {
			// the letters' cards (GiftMenu.GIFTCARDID) go into storage and count for today; letters the postman has not
			// delivered yet stay
			int cards = integer(p.getAsJsonObject("frontend_data"), "adjustGiftCardCount");
			addStock(farm, "giftcard", cards);
			add(player.getAsJsonObject("gift_card_data"), "gift_card_count", cards);
			for (Iterator<JsonElement> it = player.getAsJsonArray("gift_card").iterator(); it.hasNext();)
				if (integer(it.next().getAsJsonObject(), "is_pending") == 0)
					it.remove();
			break;
		}
		case "hire-seeker":
			// the seeker package lasts a day from now (server times in seconds)
			world.addProperty("seeker_available_timestamp", time / 1000);
			world.addProperty("seeker_expire", time / 1000 + 24 * 3600);
			break;
		case "register-fbId": {
			// the Facebook id is linked to this farm unless another farm holds it (the game then offers to migrate)
			String facebookId = str(p, "facebook_id");
			boolean taken = false;
			for (JsonObject other : store.farms.values())
				taken |= other != farm && !facebookId.equals("") && facebookId.equals(str(other.getAsJsonObject("user"), "facebook_id"));
			if (!taken)
				user.addProperty("facebook_id", facebookId);
			JsonObject response = response("register-fbId", 0);
			response.addProperty("success", !taken);
			responses.add(response);
			break;
		}
		case "payment-google":
		case "payment-amazon":
		case "payment-apple": {
			JsonObject response = response(type, 402);
			response.addProperty("msg", "payment refused: no store on this server");
			responses.add(response);
			break;
		}
		default:
			if (Pond.handles(type))
				Pond.apply(this, type, p, farm, time);
			else
				System.out.println("  (action " + type + " kept no state)");
			break;
		}
	}

	/**
	 * spin_count counts the wheel's spins since the day's first load (WheelFortuneMenu reads it at each load and
	 * charges from it): a load on a new day of the server's clock starts it again, so that day's first spin is free.
	 */
	static void startSpinDay(JsonObject player, long now) {
		String day = Store.formatTime(now).substring(0, 10);
		if (!day.equals(str(player, "spin_day"))) {
			player.addProperty("spin_count", 0);
			player.addProperty("spin_day", day);
		}
	}

	/** The mystery package prize at a result index: its place among the items of all packages, in the data's order. */
	private JsonObject mysteryPrize(int index) {
		for (Map.Entry<String, JsonElement> entry : store.staticData.getAsJsonObject("mystery_package").entrySet()) {
			JsonArray items = entry.getValue().getAsJsonObject().getAsJsonArray("items");
			if (index >= 0 && index < items.size())
				return items.get(index).getAsJsonObject();
			index -= items.size();
		}
		return null;
	}

	private static JsonObject followEntry(JsonObject user) {
		JsonObject entry = new JsonObject();
		entry.addProperty("user_id", str(user, "user_id"));
		entry.addProperty("facebook_id", str(user, "facebook_id"));
		entry.addProperty("name", str(user, "name"));
		entry.addProperty("user_level", integer(user, "user_level"));
		entry.addProperty("score", integer(user, "train_score"));
		return entry;
	}

	private static void removeFollowEntry(JsonArray list, String userId) {
		for (Iterator<JsonElement> it = list.iterator(); it.hasNext();)
			if (userId.equals(str(it.next().getAsJsonObject(), "user_id")))
				it.remove();
	}

	static JsonObject response(String action, int code) {
		JsonObject response = new JsonObject();
		response.addProperty("action", action);
		response.addProperty("code", code);
		response.addProperty("msg", "");
		return response;
	}

	// ------------------------------------------------------------------ farm objects

	static JsonObject findObject(JsonObject world, String worldObjectId) {
		for (JsonElement element : world.getAsJsonArray("world_object")) {
			JsonObject object = element.getAsJsonObject().getAsJsonObject("object");
			if (worldObjectId.equals(str(object, "world_object_id")))
				return object;
		}
		return null;
	}

	/** An object of the farm's world, else of its pond (a building of either world). */
	private static JsonObject findFarmOrPondObject(JsonObject farm, String id) {
		JsonObject object = findObject(farm.getAsJsonObject("world"), id);
		return object != null ? object : findPondObject(farm, id);
	}

	static JsonObject findPondObject(JsonObject farm, String id) {
		for (JsonElement element : farm.getAsJsonObject("pond").getAsJsonArray("pond_object")) {
			JsonObject object = element.getAsJsonObject();
			if (id.equals(str(object, "pond_production_building_id")) || id.equals(str(object, "pond_area_id"))
					|| id.equals(str(object, "pond_object_id")))
				return object;
		}
		return null;
	}

	private static void removeObject(JsonObject world, String worldObjectId) {
		Iterator<JsonElement> it = world.getAsJsonArray("world_object").iterator();
		while (it.hasNext()) {
			JsonObject object = it.next().getAsJsonObject().getAsJsonObject("object");
			if (worldObjectId.equals(str(object, "world_object_id")))
				it.remove();
		}
	}

	private static int countModel(JsonObject world, String modelId) {
		int count = 0;
		for (JsonElement element : world.getAsJsonArray("world_object")) {
			if (modelId.equals(str(element.getAsJsonObject().getAsJsonObject("object"), "world_object_model_id")))
				count++;
		}
		return count;
	}

	private JsonObject ownerOf(String worldId, JsonObject fallback) {
		String owner = worldId.endsWith("-farm") ? worldId.substring(0, worldId.length() - 5) : worldId;
		JsonObject farm = store.farms.get(owner);
		return farm != null ? farm : fallback;
	}

	// ------------------------------------------------------------------ static data

	JsonObject model(String id) {
		JsonElement e = store.staticData.getAsJsonObject("data").get(id);
		return e == null ? null : e.getAsJsonObject();
	}

	private int exp(String id) {
		JsonObject model = model(id);
		return model == null ? 0 : integer(model, "exp");
	}

	private int premiumPrice(String id) {
		JsonObject model = model(id);
		return model == null ? 0 : integer(model, "premium_price");
	}

	/** Seconds of an item or building, as WorldInformationHolder.getDuration reads them. */
	int duration(String id) {
		JsonObject model = model(id);
		return model == null ? 0 : integer(model, "duration");
	}

	/**
	 * Milliseconds of an item made in a machine of the given model, less the value of the highest "time" mastery tier
	 * the farm has reached for that model, as WorldInformationHolder.getDuration reckons them.
	 */
	long durationMillis(JsonObject farm, String itemId, String machineModelId) {
		int duration = duration(itemId) * 1000;
		JsonObject reached = farm.getAsJsonObject("mastery").getAsJsonObject(machineModelId);
		JsonElement tiers = store.staticData.getAsJsonObject("mastery").get(machineModelId);
		if (reached != null && tiers != null) {
			float discount = 0f;
			for (int i = 1; i <= integer(reached, "tier"); i++) {
				JsonObject tier = tiers.getAsJsonObject().getAsJsonObject("_" + i);
				if (str(tier, "type").equals("time"))
					discount = tier.get("value").getAsFloat();
			}
			duration -= (int) (duration * discount);
		}
		return duration;
	}

	/** Coins for the n-th object of a model, as WorldInformationHolder.getReqMoney reads them. */
	private int reqMoney(String modelId, int n) {
		JsonObject model = model(modelId);
		if (model == null)
			return 0;
		if (model.has("initial_price"))
			return integer(model, "initial_price") + (n - 1) * integer(model, "price_increasement");
		int money = 0;
		if (model.has("costs")) {
			for (JsonElement cost : model.getAsJsonArray("costs")) {
				money = integer(cost.getAsJsonObject(), "cost");
				if (n <= integer(cost.getAsJsonObject(), "amount"))
					return money;
			}
		}
		return money;
	}

	/** Coins first, then diamonds, then tickets, as PlayerInformationHolder.checkCost picks the currency. */
	private void pay(JsonObject farm, String modelId) {
		JsonObject user = farm.getAsJsonObject("user");
		int money = reqMoney(modelId, countModel(farm.getAsJsonObject("world"), modelId) + 1);
		JsonObject model = model(modelId);
		if (money > 0) {
			add(user, "coin", -money);
		} else if (model != null && model.has("initial_price") && integer(model, "premium_coin") > 0) {
			add(user, "premium_coin", -integer(model, "premium_coin"));
		} else {
			JsonElement tickets = store.staticData.getAsJsonObject("ticket_cost").get(modelId);
			if (tickets != null) {
				for (JsonElement t : tickets.getAsJsonArray())
					addStock(farm, str(t.getAsJsonObject(), "ticket_id"), -integer(t.getAsJsonObject(), "quantity"));
			}
		}
	}

	/**
	 * Diamonds for finishing now: the monetization_cost entry of the seconds left, as a machine's panel and the order
	 * board price it; for what the game's timer bar prices (ProductionTimerBar, totalSeconds > 0), the entry of the
	 * whole duration for the part still to go, rounded up.
	 */
	void payInstant(JsonObject user, long remainingMillis, long totalSeconds) {
		if (remainingMillis <= 0)
			return;
		JsonElement entry = store.staticData.getAsJsonObject("monetization_cost").get("cost-" + (totalSeconds > 0 ? totalSeconds : remainingMillis / 1000));
		int cost = entry == null ? 0 : integer(entry.getAsJsonObject(), "cost");
		if (totalSeconds > 0)
			cost = (int) Math.ceil(remainingMillis / (totalSeconds * 1000.0) * cost);
		add(user, "premium_coin", -cost);
	}

	private static String nextOf(JsonArray list, String current) {
		if (list == null || list.size() == 0)
			return current;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getAsString().equals(current))
				return list.get((i + 1) % list.size()).getAsString();
		}
		return list.get(0).getAsString();
	}

	private static String ticketId(String ticket) {
		// as GameManager.getTrainMissionTicketId maps the ticket letters
		switch (ticket) {
		case "a":
			return "ticket-01";
		case "b":
			return "ticket-02";
		case "c":
			return "ticket-03";
		default:
			return "ticket-04";
		}
	}

	// ------------------------------------------------------------------ stocks

	/** Fishing tools and the pond's products are kept in the pond's stock (the fish storage), the rest in stocks. */
	static boolean isPondItem(String itemId) {
		return itemId.startsWith("fishingtool") || itemId.equals("rawproduct-10") || itemId.equals("rawproduct-11")
				|| itemId.equals("rawproduct-12");
	}

	static void addStock(JsonObject farm, String itemId, int amount) {
		if (itemId == null || itemId.equals("") || itemId.equals("exp") || amount == 0)
			return;
		JsonObject stocks = isPondItem(itemId) ? farm.getAsJsonObject("pond").getAsJsonObject("pond_stock") : farm.getAsJsonObject("stocks");
		JsonObject stock = stocks.getAsJsonObject(itemId);
		if (stock == null) {
			stock = new JsonObject();
			stock.addProperty("quantity", 0);
			stocks.add(itemId, stock);
		}
		stock.addProperty("quantity", Math.max(0, integer(stock, "quantity") + amount));
	}

	private void useIngredients(JsonObject farm, String itemId) {
		JsonObject model = model(itemId);
		if (model == null || !model.has("ingredients"))
			return;
		for (JsonElement element : model.getAsJsonArray("ingredients")) {
			JsonObject ingredient = element.getAsJsonObject();
			addStock(farm, str(ingredient, "consist_of_item_id"), -integer(ingredient, "quantity"));
		}
	}

	// ------------------------------------------------------------------ building and producing

	private void construct(JsonObject farm, JsonObject p, long time) {
		String subClass = str(p, "sub_class");
		String modelId = str(p, "world_object_model_id");
		JsonObject world = farm.getAsJsonObject("world");
		pay(farm, modelId);
		JsonObject object = new JsonObject();
		object.addProperty("world_id", str(p, "world_id").equals("") ? str(farm.getAsJsonObject("user"), "user_id") + "-farm" : str(p, "world_id"));
		object.addProperty("world_object_id", str(p, "world_object_id"));
		object.addProperty("world_object_model_id", modelId);
		object.addProperty("sub_class", subClass);
		object.addProperty("x", integer(p, "x"));
		object.addProperty("y", integer(p, "y"));
		object.addProperty("rotated", 0);
		if (subClass.equals("production_building")) {
			boolean launchedAtOnce = modelId.equals("productionbuilding-farm") || modelId.equals("productionbuilding-beehivetree");
			JsonObject model = model(modelId);
			object.addProperty("is_launched", launchedAtOnce ? 1 : 0);
			object.addProperty("capacity", model == null ? 1 : Math.max(1, integer(model, "queue_init")));
			object.addProperty("finish_time", Store.parseTime(str(p, "finish_time"), time));
			object.add("productions", new JsonObject());
		} else if (subClass.equals("ranch_building")) {
			JsonObject model = model(modelId);
			object.addProperty("level", 1);
			object.addProperty("capacity", model == null ? 0 : integer(model, "capacity"));
			object.addProperty("finish_time", "");
		} else if (subClass.equals("plant")) {
			object.addProperty("revived", 0);
			object.addProperty("helper_id", "");
			object.addProperty("helper_facebook_id", "");
			object.addProperty("marked", 0);
			// a nectar plant (a plant with no fruit) keeps its honey in capacity, full when planted
			JsonObject model = model(modelId);
			object.addProperty("capacity", model != null && str(model, "produce_item_id").equals("") ? 20 : 2);
			object.add("productions", new JsonObject());
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("sub_class", subClass);
		entry.add("object", object);
		world.getAsJsonArray("world_object").add(entry);
		// as the game counts it: a decoration's exp when it is placed, a building's when it is launched
		if (subClass.equals("decoration"))
			add(farm.getAsJsonObject("user"), "exp", exp(modelId));
	}

	private void spawn(JsonObject farm, JsonObject p, long time) {
		String subClass = str(p, "sub_class");
		String modelId = str(p, "world_object_model_id");
		pay(farm, modelId);
		JsonObject object = new JsonObject();
		object.addProperty("world_id", str(p, "world_id"));
		object.addProperty("world_object_id", str(p, "world_object_id"));
		object.addProperty("world_object_model_id", modelId);
		object.addProperty("sub_class", subClass);
		object.addProperty("home_id", str(p, "home_id"));
		object.addProperty("x", 0);
		object.addProperty("y", 0);
		if (subClass.equals("nest_producer")) {
			object.addProperty("last_action_timestamp", time);
			// the beehive's id is made by the client (BeehiveTree.addBeehive) and first reaches the server as a bee's home
			String home = str(p, "home_id");
			if (findObject(farm.getAsJsonObject("world"), home) == null) {
				JsonObject nest = new JsonObject();
				nest.addProperty("world_object_id", home);
				nest.addProperty("world_object_model_id", "nest-01");
				nest.addProperty("capacity", 0);
				JsonObject nestEntry = new JsonObject();
				nestEntry.addProperty("sub_class", "nest");
				nestEntry.add("object", nest);
				farm.getAsJsonObject("world").getAsJsonArray("world_object").add(nestEntry);
			}
		} else {
			object.add("productions", new JsonObject());
			if (subClass.equals("experience_producer")) {
				object.addProperty("is_fed", 0);
				object.addProperty("have_feed", 0);
			}
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("sub_class", subClass);
		entry.add("object", object);
		farm.getAsJsonObject("world").getAsJsonArray("world_object").add(entry);
	}

	private void produce(JsonObject farm, JsonObject p, long time) {
		JsonObject object = findObject(farm.getAsJsonObject("world"), str(p, "world_object_id"));
		if (object == null)
			return;
		String itemId = str(p, "item_id");
		String modelId = str(object, "world_object_model_id");
		String subClass = str(object, "sub_class");
		long start = time;
		long duration;
		if (itemId.equals("exp")) {
			// a pet's sleep: six hours, as Pet.produce sets it
			duration = 6 * 3600 * 1000L;
		} else if (modelId.equals("productionbuilding-farm")) {
			addStock(farm, itemId, -1);
			duration = duration(itemId) * 1000L;
		} else {
			useIngredients(farm, itemId);
			duration = durationMillis(farm, itemId, modelId);
			if (subClass.equals("production_building")) {
				// a machine's queue: the new product starts when the last one ends
				for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("productions").entrySet())
					start = Math.max(start, lng(entry.getValue().getAsJsonObject(), "finish_time"));
			}
		}
		if (!object.has("productions"))
			object.add("productions", new JsonObject());
		JsonObject production = new JsonObject();
		production.addProperty("production_id", str(p, "production_id"));
		production.addProperty("world_object_id", str(p, "world_object_id"));
		production.addProperty("item_id", itemId);
		production.addProperty("finish_time", start + duration);
		production.addProperty("duration", duration / 1000);
		object.getAsJsonObject("productions").add(str(p, "production_id"), production);
		if (subClass.equals("experience_producer"))
			object.addProperty("is_fed", 0);
	}

	private void harvest(JsonObject farm, JsonObject p) {
		JsonObject object = findObject(farm.getAsJsonObject("world"), str(p, "world_object_id"));
		if (object == null)
			return;
		if (object.has("productions")) {
			object.getAsJsonObject("productions").remove(str(p, "production_id"));
			// a fruit tree's level (capacity - 2, MessageHandler) counts its harvested rounds
			if (str(object, "sub_class").equals("plant") && object.getAsJsonObject("productions").size() == 0)
				add(object, "capacity", 1);
		}
		JsonObject user = farm.getAsJsonObject("user");
		String itemId = str(p, "item_id");
		if (itemId.equals("exp")) {
			JsonObject model = model(str(object, "world_object_model_id"));
			add(user, "exp", model == null ? 0 : integer(model, "exp_reward"));
			return;
		}
		// a farm slot gives two crops (FarmSlot.HARVEST_AMOUNT), everything else one
		int amount = str(object, "world_object_model_id").equals("productionbuilding-farm") ? 2 : 1;
		addStock(farm, itemId, amount);
		add(user, "exp", exp(itemId));
	}

	private void upgradeStorage(JsonObject farm, String type) {
		String modelId = type.startsWith("storage-") ? type : (type.equals("silo") || type.equals("0") ? "storage-b"
				: type.equals("fishingtool") ? "storage-c" : "storage-a");
		// the barn and silo stand in the farm's world, the fishing storage in the pond
		JsonArray objects = new JsonArray();
		for (JsonElement element : farm.getAsJsonObject("world").getAsJsonArray("world_object"))
			objects.add(element.getAsJsonObject().getAsJsonObject("object"));
		objects.addAll(farm.getAsJsonObject("pond").getAsJsonArray("pond_object"));
		for (JsonElement element : objects) {
			JsonObject object = element.getAsJsonObject();
			if (modelId.equals(str(object, "world_object_model_id"))) {
				// as StoragePanel counts them: one of each part more than the last time, from 1 below a capacity of 75
				int level = Math.max(1, (integer(object, "capacity") - 50) / 25 + 1);
				// the parts of this storage, level of each
				for (Map.Entry<String, JsonElement> entry : store.staticData.getAsJsonObject("data").entrySet()) {
					if (entry.getKey().startsWith("parts-") && modelId.equals(str(entry.getValue().getAsJsonObject(), "storage_model_id")))
						addStock(farm, entry.getKey(), -level);
				}
				object.addProperty("level", level + 1);
				add(object, "capacity", 25);
			}
		}
	}

	private void levelUp(JsonObject farm, JsonArray responses) {
		JsonObject user = farm.getAsJsonObject("user");
		int level = integer(user, "user_level");
		JsonObject settings = store.staticData.getAsJsonObject("level_setting");
		JsonObject current = settings.getAsJsonObject("_" + level);
		if (current != null)
			user.addProperty("exp", Math.max(0, integer(user, "exp") - integer(current, "level_up_exp")));
		level++;
		user.addProperty("user_level", level);
		JsonObject next = settings.getAsJsonObject("_" + level);
		if (next != null) {
			add(user, "coin", integer(next, "coin"));
			add(user, "premium_coin", integer(next, "premium_coin"));
			if (next.has("items")) {
				for (JsonElement item : next.getAsJsonArray("items"))
					addStock(farm, str(item.getAsJsonObject(), "item_id"), integer(item.getAsJsonObject(), "quantity"));
			}
		}
		JsonObject response = response("level-up", 0);
		response.addProperty("level", level);
		response.add("drop_convertion_rate", user.get("drop_convertion_rate"));
		response.add("next_drop_item", user.get("next_drop_item"));
		JsonObject thresholds = farm.getAsJsonObject("player").getAsJsonObject("partial_level_reward");
		response.addProperty("partial_level_reward", thresholds == null ? "{}" : thresholds.toString());
		responses.add(response);
	}

	private void claimAchievement(JsonObject farm, JsonObject p) {
		String id = str(p, "achievement_model_id");
		int tier = integer(p, "tier");
		JsonElement achievementData = store.staticData.getAsJsonObject("achievement").get(id);
		if (achievementData != null && achievementData.getAsJsonObject().has("_" + tier)) {
			JsonObject sub = achievementData.getAsJsonObject().getAsJsonObject("_" + tier);
			add(farm.getAsJsonObject("user"), "premium_coin", integer(sub, "premium_coin"));
			add(farm.getAsJsonObject("user"), "exp", integer(sub, "exp"));
		}
		// as Achievement.claimAchievement: the next tier starts from the same count; the last stays claimed
		JsonObject state = new JsonObject();
		state.addProperty("tier", Math.min(tier + 1, 3));
		state.addProperty("count", integer(p, "count"));
		state.addProperty("is_claimed", tier >= 3 ? 1 : 0);
		farm.getAsJsonObject("achievements").add(id, state);
	}

	private void revive(String type, JsonObject farm, JsonObject p, String batchWorldId, JsonArray responses) {
		String worldId = str(p, "world_id").equals("") ? batchWorldId : str(p, "world_id");
		JsonObject owner = ownerOf(worldId, farm);
		JsonObject object = findObject(owner.getAsJsonObject("world"), str(p, "world_object_id"));
		int code = object == null ? 1 : 0;
		if (object != null) {
			if (owner == farm) {
				// the owner completes the revive (FruitTree.completeRevive): the tree starts again at level 0; its helper
				// stays until the thank-you card that follows (send-giftcard)
				object.addProperty("capacity", 2);
				object.addProperty("revived", 0);
				object.addProperty("marked", 0);
			} else if (!str(object, "helper_id").equals("")) {
				// another friend revived it first: this revive fails and its exp is not given
				code = 1;
			} else {
				// a visitor revives it (FruitTree.reviveByVisitor): the owner sees the helper on the next load
				object.addProperty("helper_id", str(p, "helper_id"));
				object.addProperty("helper_facebook_id", str(p, "helper_facebook_id"));
				if (!p.has("helper_id"))
					object.addProperty("helper_id", str(farm.getAsJsonObject("user"), "user_id"));
				add(farm.getAsJsonObject("user"), "exp", exp(str(object, "world_object_model_id")));
			}
		}
		if (type.equals("revive")) {
			JsonObject response = response("revive", code);
			// the tree's model: on a failure the game takes back that model's exp (MessageHandler.handleActionResponse)
			response.addProperty("id", object == null ? str(p, "world_object_id") : str(object, "world_object_model_id"));
			responses.add(response);
		}
	}

	// ------------------------------------------------------------------ road-side shop, newspaper, daily store

	private JsonObject findSlot(String transitionId) {
		for (JsonObject farm : store.farms.values()) {
			for (JsonElement slot : farm.getAsJsonObject("market").getAsJsonArray("slots")) {
				if (transitionId.equals(str(slot.getAsJsonObject(), "market_transition_id")))
					return slot.getAsJsonObject();
			}
		}
		for (JsonElement slot : store.npc.getAsJsonObject("market").getAsJsonArray("slots")) {
			if (transitionId.equals(str(slot.getAsJsonObject(), "market_transition_id")))
				return slot.getAsJsonObject();
		}
		return null;
	}

	private void shop(String type, JsonObject farm, JsonObject p, JsonArray responses) {
		JsonObject user = farm.getAsJsonObject("user");
		JsonObject market = farm.getAsJsonObject("market");
		String transitionId = str(p, "market_transition_id");
		switch (type) {
		case "post-transition": {
			JsonObject slot = new JsonObject();
			slot.addProperty("market_transition_id", transitionId);
			slot.add("market_id", market.get("market_id"));
			slot.add("seller_user_id", user.get("user_id"));
			slot.addProperty("item_id", str(p, "item_id"));
			slot.addProperty("quantity", integer(p, "quantity"));
			slot.addProperty("price", integer(p, "price"));
			slot.addProperty("position", integer(p, "position"));
			slot.addProperty("is_ad", 0);
			// SaleOrder.code: 0 on sale, not 0 once sold (RoadSideShopMenu)
			slot.addProperty("code", 0);
			slot.addProperty("is_sold", 0);
			slot.addProperty("buyer_user_id", "");
			market.getAsJsonArray("slots").add(slot);
			addStock(farm, str(p, "item_id"), -integer(p, "quantity"));
			break;
		}
		case "post-transition-ad":
		case "instant-post-transition-ad": {
			JsonObject slot = findSlot(transitionId);
			if (slot != null)
				slot.addProperty("is_ad", 1);
			if (type.startsWith("instant"))
				add(user, "premium_coin", -1);
			break;
		}
		case "collect-transition":
		case "delete-transition": {
			JsonObject slot = findSlot(transitionId);
			Iterator<JsonElement> it = market.getAsJsonArray("slots").iterator();
			while (it.hasNext()) {
				if (transitionId.equals(str(it.next().getAsJsonObject(), "market_transition_id")))
					it.remove();
			}
			int code = 0;
			if (slot != null && type.equals("collect-transition")) {
				if (integer(slot, "is_sold") == 1)
					add(user, "coin", integer(slot, "price"));
				else
					market.getAsJsonArray("slots").add(slot);
			} else if (type.equals("delete-transition")) {
				// a sold slot can no longer be taken back
				if (slot == null || integer(slot, "is_sold") == 1) {
					code = 1;
					if (slot != null)
						market.getAsJsonArray("slots").add(slot);
				} else {
					addStock(farm, str(slot, "item_id"), integer(slot, "quantity"));
				}
				JsonObject response = response("delete-transition", code);
				response.addProperty("id", transitionId);
				responses.add(response);
			}
			break;
		}
		case "complete-transition": {
			JsonObject slot = findSlot(transitionId);
			int code = slot == null || integer(slot, "is_sold") == 1 ? 1 : 0;
			if (code == 0) {
				slot.addProperty("is_sold", 1);
				slot.addProperty("code", 1);
				slot.addProperty("buyer_user_id", str(p, "buyer_user_id"));
				add(user, "coin", -integer(slot, "price"));
				addStock(farm, str(slot, "item_id"), integer(slot, "quantity"));
			}
			JsonObject response = response("complete-transition", code);
			response.addProperty("id", transitionId);
			responses.add(response);
			break;
		}
		case "upgrade-market-slot":
			add(market, "capacity", 1);
			add(user, "premium_coin", -10); // RoadSideShopMenu.UPGRADESLOTDIAMOND
			break;
		case "consume-dailystore": {
			int position = integer(p, "position");
			for (JsonElement element : store.npc.getAsJsonArray("daily_store")) {
				JsonObject slot = element.getAsJsonObject();
				if (integer(slot, "position") == position && !farm.getAsJsonArray("daily_store_consumed").contains(slot.get("position"))) {
					farm.getAsJsonArray("daily_store_consumed").add(position);
					add(user, "coin", -integer(slot, "price"));
					addStock(farm, str(slot, "item_id"), integer(slot, "quantity"));
				}
			}
			break;
		}
		case "consume-headline":
			add(farm.getAsJsonObject("player"), "consume_headline_count", 1);
			add(user, "coin", -integer(store.npc.getAsJsonObject("headline"), "price"));
			addStock(farm, str(p, "item_id"), integer(p, "quantity"));
			break;
		default:
			break;
		}
	}
}
