/*
 * Per-level settings record: order count, trash order timing, level-up exp, reward items and
 * coins.
 */
package server.communcationObject.worldObject;

import server.communcationObject.worldItem.RewardItem;

public class LevelSettingData {

	public int level;
	public int number_of_order;
	public int trash_order_duration;
	public int trash_order_boost_rate;
	public int level_up_exp;
	
	public RewardItem[] items;
	
	/**
	 * Both coin fields start at 0 on construction, while items starts null.
	 */
	public int coin = 0;
	public int premium_coin = 0;
}
