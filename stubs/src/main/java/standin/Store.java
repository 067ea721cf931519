// Part of the stand-in for the game's server (see GameServer): the served data and the players of one run. The
// static data, the game parameter, the new farm, the NPC farm and the pond's static data are read from the JSON files
// in standin/ on the class path; every player's farm is a JsonObject copied from new-farm.json at its register action
// and changed by its later actions (Actions). Every answer is built here from that data and the request.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class Store {

	public static final String NPC_ID = "default-npc-peter";

	final JsonObject gameParameter;
	final JsonObject app;
	final JsonObject staticData;
	final JsonObject pondStaticData;
	final JsonObject npc;
	private final String newFarm;
	/** The farms of this run by user id. */
	final Map<String, JsonObject> farms = new LinkedHashMap<String, JsonObject>();
	private final Actions actions;
	/** File the farms are kept in between runs (system property standin.save), or null: this run only. */
	private final java.io.File saveFile = System.getProperty("standin.save") == null ? null
			: new java.io.File(System.getProperty("standin.save"));

	public Store() {
		gameParameter = read("game-parameter.json");
		gameParameter.remove("_about");
		app = read("app.json");
		staticData = read("static-data.json");
		staticData.remove("_about");
		staticData.add("monetization_cost", costBySecond(staticData.getAsJsonObject("monetization_cost")));
		pondStaticData = read("pond-static-data.json");
		pondStaticData.remove("_about");
		npc = read("npc-farm.json");
		newFarm = read("new-farm.json").toString();
		actions = new Actions(this);
		if (saveFile != null && saveFile.isFile()) {
			try (java.io.Reader in = new InputStreamReader(new java.io.FileInputStream(saveFile), StandardCharsets.UTF_8)) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet())
					farms.put(e.getKey(), e.getValue().getAsJsonObject());
			} catch (java.io.IOException e) {
				throw new IllegalStateException("cannot read " + saveFile, e);
			}
		}
	}

	/** Writes the farms to the save file, if there is one (after each request). */
	synchronized void save() throws java.io.IOException {
		if (saveFile == null)
			return;
		JsonObject all = new JsonObject();
		for (Map.Entry<String, JsonObject> e : farms.entrySet())
			all.add(e.getKey(), e.getValue());
		java.nio.file.Files.write(saveFile.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The finish-now prices as the game looks them up, by the exact second (WorldInformationHolder
	 * .getInstantFinishDiamond): an entry for each second up to the longest step, at the cost of the next step up.
	 */
	private static JsonObject costBySecond(JsonObject steps) {
		java.util.TreeMap<Integer, Integer> costs = new java.util.TreeMap<Integer, Integer>();
		for (Map.Entry<String, JsonElement> step : steps.entrySet())
			costs.put(Actions.integer(step.getValue().getAsJsonObject(), "second"), Actions.integer(step.getValue().getAsJsonObject(), "cost"));
		JsonObject table = new JsonObject();
		for (int second = 1; !costs.isEmpty() && second <= costs.lastKey(); second++) {
			JsonObject entry = new JsonObject();
			entry.addProperty("second", second);
			entry.addProperty("cost", costs.ceilingEntry(second).getValue());
			table.add("cost-" + second, entry);
		}
		return table;
	}

	private static JsonObject read(String name) {
		InputStream in = Store.class.getResourceAsStream("/standin/" + name);
		if (in == null)
			throw new IllegalStateException("missing class path resource standin/" + name);
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	// ------------------------------------------------------------------ time

	/** The server clock as the client reads it: "yyyy-MM-dd HH:mm:ss" at GMT+08:00. */
	static String formatTime(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
		return format.format(new Date(millis));
	}

	static long parseTime(String text, long fallback) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
		try {
			return format.parse(text).getTime();
		} catch (ParseException e) {
			return fallback;
		}
	}

	static JsonObject state(int code) {
		JsonObject state = new JsonObject();
		state.addProperty("code", code);
		state.addProperty("timestamp", formatTime(System.currentTimeMillis()));
		return state;
	}

	static JsonObject answer(int code, JsonElement data) {
		JsonObject out = new JsonObject();
		out.add("state", state(code));
		if (data != null)
			out.add("data", data);
		return out;
	}

	// ------------------------------------------------------------------ players

	synchronized JsonObject farm(String userId) {
		return userId == null ? null : farms.get(userId);
	}

	/** Creates the farm of a new player from new-farm.json ("{user}" is the user id, "{now}" the time in ms). */
	synchronized JsonObject register(String userId) {
		JsonObject farm = farms.get(userId);
		if (farm != null)
			return farm;
		long now = System.currentTimeMillis();
		String text = newFarm.replace("\"{now}\"", Long.toString(now)).replace("{user}", userId);
		farm = JsonParser.parseString(text).getAsJsonObject();
		JsonObject user = farm.getAsJsonObject("user");
		user.addProperty("user_id", userId);
		user.addProperty("register_timestamp", formatTime(now));
		farm.getAsJsonObject("market").addProperty("market_id", userId + "-market");
		farm.add("daily_store_consumed", new JsonArray());
		farms.put(userId, farm);
		return farm;
	}

	private JsonObject farmByFacebookId(String facebookId) {
		for (JsonObject farm : farms.values()) {
			if (facebookId.equals(Actions.str(farm.getAsJsonObject("user"), "facebook_id")))
				return farm;
		}
		return null;
	}

	// ------------------------------------------------------------------ answers to the GET requests

	/** static-data/game-parameter: the parameters, and the server time in state.timestamp. */
	synchronized JsonObject gameParameter() {
		return answer(0, gameParameter.deepCopy());
	}

	/**
	 * user/{version}/{user_id|facebook_id}/{id}: a known player's account, stocks and the rest of createPlayerData's
	 * keys; an unknown one gets data.user null (the client then sends its register action). A new session token
	 * each time.
	 */
	synchronized JsonObject playerData(String idType, String id, String deviceKey) {
		JsonObject farm = idType.equals("facebook_id") ? farmByFacebookId(id) : farms.get(id);
		JsonObject out = answer(0, null);
		out.addProperty("timestamp", formatTime(System.currentTimeMillis()));
		for (Map.Entry<String, JsonElement> entry : app.entrySet()) {
			if (!entry.getKey().startsWith("_"))
				out.add(entry.getKey(), entry.getValue().deepCopy());
		}
		JsonObject data = new JsonObject();
		String token = UUID.randomUUID().toString();
		data.addProperty("token", token);
		if (farm == null) {
			data.add("user", JsonNull.INSTANCE);
		} else {
			farm.addProperty("token", token);
			Actions.startSpinDay(farm.getAsJsonObject("player"), System.currentTimeMillis());
			data.add("user", farm.get("user").deepCopy());
			data.add("stocks", farm.get("stocks").deepCopy());
			data.add("achievements", farm.get("achievements").deepCopy());
			JsonObject market = new JsonObject();
			market.add("market_id", farm.getAsJsonObject("market").get("market_id"));
			market.add("capacity", farm.getAsJsonObject("market").get("capacity"));
			data.add("market", market);
			for (Map.Entry<String, JsonElement> entry : farm.getAsJsonObject("player").entrySet())
				data.add(entry.getKey(), entry.getValue().deepCopy());
		}
		out.add("data", data);
		return out;
	}

	/**
	 * bundle/market/advertisement/world/mastery[/static-data]/{version}/{user_id}/{register time}: the own world,
	 * market, newspaper, mastery progress, and the static data when asked for.
	 */
	synchronized JsonObject combinedData(String userId, boolean withStaticData) {
		JsonObject farm = farms.get(userId);
		if (farm == null)
			return answer(99, null);
		JsonObject data = new JsonObject();
		data.add("world", answer(0, ownWorld(farm)));
		if (withStaticData) {
			JsonObject statics = staticData.deepCopy();
			statics.add("game_parameter", gameParameter.deepCopy());
			data.add("static-data", statics);
		}
		data.add("market", marketAnswer(farm));
		data.add("advertisement", advertisement(userId));
		JsonObject mastery = new JsonObject();
		mastery.add("data", farm.get("mastery").deepCopy());
		data.add("mastery", mastery);
		return answer(0, data);
	}

	private JsonObject ownWorld(JsonObject farm) {
		return farm.getAsJsonObject("world").deepCopy();
	}

	/** bundle/world-visit/market/{version}/{user_id}: another player's world with its user, mastery tiers and market. */
	synchronized JsonObject worldVisit(String userId) {
		if (userId.equals(NPC_ID))
			return npcWorldVisit(userId, null);
		JsonObject farm = farms.get(userId);
		if (farm == null)
			return answer(404, null);
		JsonObject world = ownWorld(farm);
		// the visited farm's market id (MessageHandler keeps it as the friend market)
		JsonObject market = new JsonObject();
		market.add("market_id", farm.getAsJsonObject("market").get("market_id"));
		world.add("market", market);
		world.add("user", farm.get("user").deepCopy());
		JsonObject tiers = new JsonObject();
		for (Map.Entry<String, JsonElement> entry : farm.getAsJsonObject("mastery").entrySet())
			tiers.add(entry.getKey(), entry.getValue().getAsJsonObject().get("tier"));
		world.add("mastery_teir", tiers);
		JsonObject data = new JsonObject();
		data.add("world", answer(0, world));
		data.add("market", marketAnswer(farm));
		return answer(0, data);
	}

	/**
	 * bundle/world-visit/market/daily-store/{version}/default-npc-peter/{own user_id}: the NPC farm of npc-farm.json,
	 * its market, and its daily store with what this player bought today marked consumed.
	 */
	synchronized JsonObject npcWorldVisit(String npcId, String ownUserId) {
		if (!npcId.equals(NPC_ID))
			return worldVisit(npcId);
		JsonObject world = npc.getAsJsonObject("world").deepCopy();
		world.add("user", npc.get("user").deepCopy());
		JsonObject market = new JsonObject();
		market.addProperty("market_id", NPC_ID + "-market");
		world.add("market", market);
		JsonObject data = new JsonObject();
		data.add("world", answer(0, world));
		data.add("market", npcMarketAnswer());
		JsonObject farm = farm(ownUserId);
		JsonArray store = new JsonArray();
		for (JsonElement element : npc.getAsJsonArray("daily_store")) {
			JsonObject slot = element.getAsJsonObject().deepCopy();
			boolean consumed = farm != null && farm.getAsJsonArray("daily_store_consumed").contains(slot.get("position"));
			slot.addProperty("is_consumed", consumed ? 1 : 0);
			store.add(slot);
		}
		data.add("daily-store", answer(0, store));
		return answer(0, data);
	}

	/** market/{version}/{market_id}: the road-side shop of the market's owner. */
	synchronized JsonObject market(String marketId) {
		if (marketId.equals(NPC_ID + "-market"))
			return npcMarketAnswer();
		for (JsonObject farm : farms.values()) {
			if (marketId.equals(Actions.str(farm.getAsJsonObject("market"), "market_id")))
				return marketAnswer(farm);
		}
		return answer(404, null);
	}

	private JsonObject marketAnswer(JsonObject farm) {
		JsonObject market = farm.getAsJsonObject("market").deepCopy();
		market.add("user_id", farm.getAsJsonObject("user").get("user_id"));
		market.addProperty("timestamp", formatTime(System.currentTimeMillis()));
		return answer(0, market);
	}

	private JsonObject npcMarketAnswer() {
		JsonObject market = npc.getAsJsonObject("market").deepCopy();
		market.addProperty("market_id", NPC_ID + "-market");
		market.addProperty("user_id", NPC_ID);
		market.addProperty("timestamp", formatTime(System.currentTimeMillis()));
		return answer(0, market);
	}

	/**
	 * market/advertisement/{version}/{user_id}: the newspaper, the advertised unsold slots of the other players'
	 * shops (the NPC's included), and the headline offer of npc-farm.json.
	 */
	synchronized JsonObject advertisement(String userId) {
		JsonArray news = new JsonArray();
		for (JsonObject farm : farms.values()) {
			if (userId.equals(Actions.str(farm.getAsJsonObject("user"), "user_id")))
				continue;
			for (JsonElement slot : farm.getAsJsonObject("market").getAsJsonArray("slots")) {
				JsonObject s = slot.getAsJsonObject();
				if (Actions.integer(s, "is_ad") == 1 && Actions.integer(s, "is_sold") == 0)
					news.add(s.deepCopy());
			}
		}
		for (JsonElement slot : npc.getAsJsonObject("market").getAsJsonArray("slots")) {
			if (Actions.integer(slot.getAsJsonObject(), "is_sold") == 0)
				news.add(slot.deepCopy());
		}
		JsonObject answer = answer(0, news);
		// the headline offer of the day, beside the data (MessageHandler.createNewsData)
		answer.add("headline", npc.get("headline").deepCopy());
		return answer;
	}

	/** bundle/cargo/advertisement/{version}/{user_id}: the newspaper and the player's train cargos. */
	synchronized JsonObject cargoAndAdvertisement(String userId) {
		JsonObject farm = farms.get(userId);
		if (farm == null)
			return answer(99, null);
		JsonObject data = new JsonObject();
		data.add("advertisement", advertisement(userId));
		data.add("cargo", farm.getAsJsonObject("world").get("cargos").deepCopy());
		return answer(0, data);
	}

	/** user/ranking/{version}/{user_id}: the train leaderboard of this run's players, best score first. */
	synchronized JsonObject ranking(String userId) {
		java.util.List<JsonObject> users = new java.util.ArrayList<JsonObject>();
		for (JsonObject farm : farms.values())
			users.add(farm.getAsJsonObject("user"));
		users.sort((a, b) -> Actions.integer(b, "train_score") - Actions.integer(a, "train_score"));
		JsonObject data = new JsonObject();
		for (JsonObject user : users) {
			JsonObject entry = new JsonObject();
			entry.add("user_id", user.get("user_id"));
			entry.add("facebook_id", user.get("facebook_id"));
			entry.add("name", user.get("name"));
			entry.add("user_level", user.get("user_level"));
			entry.add("score", user.get("train_score"));
			data.add(Actions.str(user, "user_id"), entry);
		}
		return answer(0, data);
	}

	/** user/spin-result/{version}/{user_id}: the wheel's coming results, from the player's spin data. */
	synchronized JsonObject spinResult(String userId) {
		JsonObject farm = farms.get(userId);
		if (farm == null)
			return answer(99, null);
		return answer(0, farm.getAsJsonObject("player").get("spin_result"));
	}

	/** social/fb-users/{version}/{id,id,...}: the players of this run with those Facebook ids. */
	synchronized JsonObject facebookUsers(String ids) {
		JsonObject data = new JsonObject();
		for (String id : ids.split(",")) {
			JsonObject farm = farmByFacebookId(id);
			if (farm == null || id.equals(""))
				continue;
			JsonObject user = farm.getAsJsonObject("user");
			JsonObject entry = new JsonObject();
			entry.add("user_id", user.get("user_id"));
			entry.add("name", user.get("name"));
			entry.add("user_level", user.get("user_level"));
			entry.addProperty("marked_help_counter", 0);
			entry.add("score", user.get("train_score"));
			data.add(id, entry);
		}
		return answer(0, data);
	}

	/** pond/{version}/{user_id} and bundle/pond/pond-static-data/{version}/{user_id}: the player's fishing pond. */
	synchronized JsonObject pondData(String userId, boolean withStaticData) {
		JsonObject farm = farms.get(userId);
		if (farm == null)
			return answer(99, null);
		JsonObject pond = farm.getAsJsonObject("pond").deepCopy();
		if (!withStaticData)
			return answer(0, pond);
		JsonObject data = new JsonObject();
		data.add("pond", answer(0, pond));
		data.add("pond-static-data", answer(0, pondStaticData.deepCopy()));
		return answer(0, data);
	}

	// ------------------------------------------------------------------ POST

	/** action/{version}?u=..&o=..&uid=..&x=..&y=..[&r=1]&n=..: one batch of actions, d= as the client encodes it. */
	synchronized JsonObject handleActions(String d, Map<String, String> query) {
		return actions.handleBatch(d, query);
	}

	/** payment/google/, payment/amazon/v2, payment/apple/: there is no store here, so every payment is refused. */
	synchronized JsonObject refusePayment(String action, Map<String, String> form) {
		JsonArray data = new JsonArray();
		JsonObject response = new JsonObject();
		response.addProperty("action", action);
		response.addProperty("code", 402);
		response.addProperty("msg", "payment refused: no store on this server");
		data.add(response);
		return answer(0, data);
	}
}
