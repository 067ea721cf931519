package calnoNia.building.dataHolder;

/**
 * A player's account data, filled from the server's "user" object. world_id is not sent: the
 * player holder derives it from user_id.
 */
public class UserData {

	public String user_id;
	public String world_id;
	public String facebook_id;
	public String name;
	
	public int user_level;
	public int exp;
	public int coin;
	public int premium_coin;
	
	public float drop_convertion_rate;
	public String next_drop_item;
	
	public int train_score;
	public int payment_count;
	public int consumed_offer;
	
	public String register_timestamp;
	public long latest_free_ad_timestamp;
}
