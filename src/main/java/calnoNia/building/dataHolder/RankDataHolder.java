package calnoNia.building.dataHolder;

/**
 * One entry of the train leaderboard.
 */
public class RankDataHolder {

	public String user_id;
	public String facebook_id;
	public String name;
	public int user_level;
	public int score;
}
