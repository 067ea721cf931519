package calnoNia.building.dataHolder;

import com.google.gson.JsonElement;

/**
 * The server's game parameters, one JSON key per field. Each value is kept as it came
 * (number or string) and read with getAsInt, getAsFloat or getAsLong where it is used.
 * A key the server did not send stays null.
 */
public class GameParameter {

	public JsonElement ACTION_SEND_TIME;
	public JsonElement TRANSITION_SEND_TIME;
	public JsonElement GLOBAL_API_TIMEOUT;
	public JsonElement ACTION_API_TIMEOUT;
	public JsonElement ACTION_API_RETRY_TIMEOUT;
	public JsonElement ACTION_RETRY_CAP;
	public JsonElement API_RETRY_CAP;
	
	public JsonElement SERVER_MAINTAINCE_ENDTIME;
	public JsonElement STATICDATA_VERSION_CODE;
	
	public JsonElement SWITCH_FRONTEND_CACHE_STATICDATA;
	public JsonElement SWITCH_GSON_READ_STRING;
	public JsonElement SWITCH_LOG_ACTION_DATA;
	public JsonElement SWITCH_LOG_BATCH_DATA;
	public JsonElement SWITCH_MARKET_UPDATE_REDIS;
	public JsonElement SWITCH_NEW_USER_ID_METHOD;
	public JsonElement SWITCH_REVIVE_REDIS;
	public JsonElement SWITCH_TRANSITION_REDIS;
	public JsonElement SWITCH_VUNGLE;
	public JsonElement SWITCH_ADCOLONY;
	
	public JsonElement MINE_RESULT_POINTER_LIMIT;
	public JsonElement TRIGGER_NEW_EXPANSION;
	
	public JsonElement RAWPRODUCT11_DURATION;
	public JsonElement RAWPRODUCT12_DURATION;
	
	public JsonElement FISHING_WEIGHT_BRONZE_FACTOR;
	public JsonElement FISHING_WEIGHT_SILVER_FACTOR;
	public JsonElement FISHING_WEIGHT_RED_LURES_COST;
	public JsonElement NET_FISH_PREMIUM_DURATION;
	
	public JsonElement VIDEO_ADVERTISEMENT_PAID_REWARD_POINT_LIMIT;
	public JsonElement VIDEO_ADVERTISEMENT_UNPAID_REWARD_POINT_LIMIT;
	public JsonElement VEDIO_AD_SHOW_INTERVAL;
	public JsonElement LOG_VEDIO_AD_DELAY;
}
