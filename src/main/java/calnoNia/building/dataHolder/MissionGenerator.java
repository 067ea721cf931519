package calnoNia.building.dataHolder;

import lordaTec.LordaTec;

import java.util.LinkedList;

import service.PlayerInformationHolder;

import uiObject.UiObject;

/**
 * Puts truck orders and train crates into the player's slots: those the server sent with the
 * world, and new ones made by the MissionFactory, which are then reported to the server
 * (create-mission, create-cargos).
 */
public class MissionGenerator {

	/**
	 * Length of the server's ticket sequences (ticket_data and train_ticket_data); their pointers
	 * wrap at this value.
	 */
	public static final int max_order_pointer = 100;
	
	/** Who may place a truck order; the order menu shows them. */
	public static final String[] missionHolderModelIds = {
		"missionholder-01", "missionholder-02", "missionholder-03", "missionholder-04",
		"missionholder-05", "missionholder-06"
	};
	
	private LordaTec game;
	private String[] rewardTickets;
	private int rewardTicketPointer = 0;
	
	public MissionGenerator(LordaTec game){
		this.game = game;
	}
	
	/**
	 * The ticket package each new order pays, in turn from pointer.
	 */
	public void set_reward_ticket(String[] rewardTickets, int pointer){
		this.rewardTickets = rewardTickets;
		this.rewardTicketPointer = pointer;
	}
	
	private String nextRewardTicket(){
		if(rewardTickets == null || rewardTicketPointer < 0 || rewardTicketPointer >= rewardTickets.length){
			return "";
		}
		String ticket = rewardTickets[rewardTicketPointer];
		rewardTicketPointer = (rewardTicketPointer + 1) % max_order_pointer;
		return ticket;
	}
	
	/**
	 * An order the server sent with the world. The first itemNum entries of items are copied
	 * (the array is reused for the next order). A trashed order (trash_end_timestamp in seconds,
	 * 0 when not trashed) keeps its slot closed until that time.
	 */
	public void setMission(String mission_id, String mission_holder_model_id, int reward_coin, int reward_exp,
			String reward_ticket, int position, int itemNum, TempItem[] items, long trash_end_timestamp, int level_when_create){
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		Mission[] missions = playerInformationHolder.getTrunkMissions();
		if(position < 0 || position >= missions.length){
			return;
		}
		LinkedList<TempItem> lines = new LinkedList<TempItem>();
		for(int i = 0; i < itemNum; i++){
			lines.add(new TempItem(items[i].getId(), items[i].getQuantity(), items[i].getCoin(), items[i].getExp()));
		}
		Mission mission = new Mission(game, mission_id, mission_holder_model_id, reward_coin, reward_exp,
				reward_ticket, position, lines, trash_end_timestamp);
		missions[position] = mission;
		if(mission.isTrash()){
			playerInformationHolder.setTrunkMisionSlotReuseTime(position, trash_end_timestamp * 1000);
		} else {
			playerInformationHolder.setTrunkMisionSlotReuseTime(position, 0);
			mission.checkReq();
		}
	}
	
	/**
	 * A new order in slot position, made for the player's level and reported to the server.
	 * taskMenu is the slot's panel in the order menu, which shows the order once the menu is
	 * updated. Nothing changes while no item is unlocked.
	 */
	public void setMission(Mission[] missions, UiObject taskMenu, int position){
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		MissionFactory missionFactory = game.getMissionFactory();
		LinkedList<TempItem> lines = missionFactory.createMissionItems(playerInformationHolder.getLevel());
		if(lines == null){
			return;
		}
		float coin = 0;
		float exp = 0;
		for(TempItem line : lines){
			coin += line.getCoin();
			exp += line.getExp();
		}
		String holder = missionHolderModelIds[(int)(Math.random() * missionHolderModelIds.length)];
		Mission mission = new Mission(game, missionFactory.createId(position), holder,
				Math.max(1, Math.round(coin)), Math.max(1, Math.round(exp)), nextRewardTicket(), position, lines, 0);
		missions[position] = mission;
		playerInformationHolder.setTrunkMisionSlotReuseTime(position, 0);
		mission.checkReq();
		game.getActionHandler().insertCreateMissionAction(mission);
	}
	
	/**
	 * A crate of the player's train, from the server.
	 */
	public void setTrainMission(TrainMission trainMission, int index){
		TrainMission[] trainMissions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrainMissions();
		if(index < 0 || index >= trainMissions.length){
			return;
		}
		trainMissions[index] = trainMission;
		game.getMissionFactory().updateTrainMissionReward(trainMissions);
	}
	
	/**
	 * A crate of the visited friend's train, from the server.
	 */
	public void setFriendTrainMission(TrainMission trainMission, int index){
		TrainMission[] trainMissions = game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendTrainMissions();
		if(index >= 0 && index < trainMissions.length){
			trainMissions[index] = trainMission;
		}
	}
	
	/**
	 * Loads a new train: missionNumPerItem crates of each item the train brings, the other slots
	 * left empty. The items of the train after it are drawn now and sent with the crates.
	 * isInstantCall tells the server the train was called early.
	 */
	public void setTrainMission(TrainMission[] trainMissions, int missionNumPerItem, boolean isInstantCall){
		MissionFactory missionFactory = game.getMissionFactory();
		String[] items = missionFactory.getTrainNextItems();
		for(int i = 0; i < trainMissions.length; i++){
			trainMissions[i] = null;
		}
		int k = 0;
		for(String item_id : items){
			if(item_id == null){
				continue;
			}
			for(int j = 0; j < missionNumPerItem && k < trainMissions.length; j++){
				TrainMission trainMission = missionFactory.createTrainMission(missionFactory.createId(k), item_id);
				trainMissions[k] = trainMission;
				game.getActionHandler().addCargoData(trainMission);
				k++;
			}
		}
		missionFactory.updateTrainMissionReward(trainMissions);
		String[] nextItems = missionFactory.createTrainNextItems();
		for(int i = 0; i < nextItems.length; i++){
			if(nextItems[i] == null){
				nextItems[i] = "";
			}
		}
		game.getActionHandler().insertCreateCargoAction(isInstantCall, nextItems);
	}
}
