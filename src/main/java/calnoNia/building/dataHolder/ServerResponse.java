package calnoNia.building.dataHolder;

import com.google.gson.JsonObject;

/**
 * One entry of an action batch response. action is the action type it answers (null for a
 * plain state entry), code its result (0 success) and msg the server's message. The other
 * fields are only sent for some actions.
 */
public class ServerResponse {

	public String action;
	public int code;
	public String msg;
	public String id;
	
	// drop-item, level-up
	public float drop_convertion_rate;
	public String next_drop_item;
	
	// level-up: the reward thresholds come as a JSON string and are parsed into
	// partialLevelRewardJson before the response is queued.
	public int level;
	public String partial_level_reward;
	public transient JsonObject partialLevelRewardJson;
	
	// claim-treasure
	public String next_treasure;
	
	// register-fbId
	public boolean success;
	
	// claim-mystery-package
	public int result;
}
