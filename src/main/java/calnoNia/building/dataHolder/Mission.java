package calnoNia.building.dataHolder;

import lordaTec.LordaTec;

import java.util.LinkedList;

import service.PlayerInformationHolder;

/**
 * A truck order in one slot of the order board: the items wanted (TempItem lines), the coins,
 * exp and ticket package paid for it, and who ordered it (mission_holder_model_id).
 * A trashed order keeps its slot, empty, until trash_end_timestamp (seconds); the slot is then
 * refilled.
 */
public class Mission {

	private LordaTec game;
	
	private String mission_id;
	private String mission_holder_model_id;
	private int reward_coin;
	private int reward_exp;
	private String reward_ticket_package;
	private int position;
	private LinkedList<TempItem> items;
	private long trash_end_timestamp;
	
	/**
	 * Set by checkReq: true while the player holds every item the order wants.
	 */
	private boolean isReqFulfilled = false;
	
	public Mission(LordaTec game, String mission_id, String mission_holder_model_id, int reward_coin, int reward_exp,
			String reward_ticket_package, int position, LinkedList<TempItem> items, long trash_end_timestamp){
		this.game = game;
		this.mission_id = mission_id;
		this.mission_holder_model_id = mission_holder_model_id;
		this.reward_coin = reward_coin;
		this.reward_exp = reward_exp;
		this.reward_ticket_package = reward_ticket_package;
		this.position = position;
		this.items = items;
		this.trash_end_timestamp = trash_end_timestamp;
	}
	
	public String get_mission_id(){
		return mission_id;
	}
	
	public String get_mission_holder_model_id(){
		return mission_holder_model_id;
	}
	
	public int get_reward_coin(){
		return reward_coin;
	}
	
	public int get_reward_exp(){
		return reward_exp;
	}
	
	public String get_reward_ticket_package(){
		return reward_ticket_package;
	}
	
	public int get_position(){
		return position;
	}
	
	public LinkedList<TempItem> getItemExtraData(){
		return items;
	}
	
	public boolean isTrash(){
		return trash_end_timestamp > 0;
	}
	
	/**
	 * Marks the order trashed until the given time in seconds.
	 */
	public void setTrash(long trash_end_timestamp){
		this.trash_end_timestamp = trash_end_timestamp;
	}
	
	/**
	 * Compares the wanted quantities with the player's stock.
	 */
	public void checkReq(){
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		boolean isFulfilled = true;
		for(TempItem item : items){
			if(playerInformationHolder.getItemAmount(item.getId()) < item.getQuantity()){
				isFulfilled = false;
				break;
			}
		}
		isReqFulfilled = isFulfilled;
	}
	
	public boolean isReqFulfilled(){
		return isReqFulfilled;
	}
}
