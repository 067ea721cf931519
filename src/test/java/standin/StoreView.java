package standin;

import com.google.gson.JsonObject;

/** Reads the stand-in server's farms (package-private there) for the tests' assertions. */
public final class StoreView {
	private StoreView() {
	}

	/** The server's copy of a player's farm, or null when the player never registered. */
	public static JsonObject farm(String userId) {
		return GameServer.getStore().farm(userId);
	}

	/** Registers a player as its first register action does (another farm to visit). */
	public static JsonObject register(String userId) {
		return GameServer.getStore().register(userId);
	}

	/** The objects of a player's world (world.world_object). */
	public static com.google.gson.JsonArray worldObjects(String userId) {
		return farm(userId).getAsJsonObject("world").getAsJsonArray("world_object");
	}

	/** A world object of a player on the server by its id, or null. */
	public static JsonObject object(String userId, String worldObjectId) {
		return Actions.findObject(farm(userId).getAsJsonObject("world"), worldObjectId);
	}

	/** The player's road-side shop slots on the server (market.slots). */
	public static com.google.gson.JsonArray marketSlots(String userId) {
		return farm(userId).getAsJsonObject("market").getAsJsonArray("slots");
	}

	/** A sale in a player's road-side shop on the server, as their post-transition action leaves it. */
	public static void postSale(String userId, String transitionId, String itemId, int quantity, int price, int position) {
		JsonObject slot = new JsonObject();
		slot.addProperty("market_transition_id", transitionId);
		slot.addProperty("market_id", userId + "-market");
		slot.addProperty("seller_user_id", userId);
		slot.addProperty("item_id", itemId);
		slot.addProperty("quantity", quantity);
		slot.addProperty("price", price);
		slot.addProperty("position", position);
		slot.addProperty("is_ad", 0);
		slot.addProperty("code", 0);
		slot.addProperty("is_sold", 0);
		slot.addProperty("buyer_user_id", "");
		marketSlots(userId).add(slot);
	}

	/** Another player buys a sale, as that buyer's complete-transition does on the server. */
	public static void markSold(String userId, String transitionId, String buyerId) {
		for (com.google.gson.JsonElement e : marketSlots(userId)) {
			JsonObject slot = e.getAsJsonObject();
			if (transitionId.equals(slot.get("market_transition_id").getAsString())) {
				slot.addProperty("is_sold", 1);
				slot.addProperty("code", 1);
				slot.addProperty("buyer_user_id", buyerId);
			}
		}
	}

	/** Puts an object (an entry {"sub_class", "object"}) into a player's world on the server. */
	public static void addObject(String userId, JsonObject entry) {
		worldObjects(userId).add(entry);
	}

	/** Sets the quantity of an item in a player's stocks on the server. */
	public static void setStock(String userId, String itemId, int quantity) {
		Actions.addStock(farm(userId), itemId, quantity - stock(userId, itemId));
	}

	/** A pond object (fishing world) of a player on the server by its id, or null. */
	public static JsonObject pondObject(String userId, String id) {
		return Actions.findPondObject(farm(userId), id);
	}

	/** How many objects of a model a player's world holds on the server. */
	public static int countObjects(String userId, String modelId) {
		int n = 0;
		for (com.google.gson.JsonElement e : worldObjects(userId)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("object"))
				o = o.getAsJsonObject("object");
			if (modelId.equals(o.has("world_object_model_id") ? o.get("world_object_model_id").getAsString() : ""))
				n++;
		}
		return n;
	}

	/** The quantity of an item in a player's stocks on the server (0 when none). */
	public static int stock(String userId, String itemId) {
		JsonObject stock = farm(userId).getAsJsonObject("stocks").getAsJsonObject(itemId);
		return stock == null ? 0 : stock.get("quantity").getAsInt();
	}

	/** The user record (coin, premium_coin, exp, level, ...) of a player's farm. */
	public static JsonObject user(String userId) {
		return farm(userId).getAsJsonObject("user");
	}
}
