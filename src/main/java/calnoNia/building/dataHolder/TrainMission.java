package calnoNia.building.dataHolder;

/**
 * One crate of the train's cargo: quantity of item_id to load, paying reward_coin and
 * reward_exp and adding score to the train. marked is 1 when the owner asked friends for help;
 * helper_id and helper_facebook_id name who filled it (empty when the owner did).
 * is_finished is 1 once the crate is filled.
 */
public class TrainMission {

	public String cargo_id;
	public String item_id;
	public int quantity;
	public int reward_coin;
	public int reward_exp;
	public int score;
	
	public int marked = 0;
	public String helper_id = "";
	public String helper_facebook_id = "";
	public int is_finished = 0;
	
	public boolean isFinished(){
		return is_finished == 1;
	}
}
