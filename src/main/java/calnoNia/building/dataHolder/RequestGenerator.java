package calnoNia.building.dataHolder;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import service.PlayerInformationHolder;

/**
 * Keeps the visitors' requests in the player's three request slots: those the server sent with
 * the world, and new ones made by the RequestFactory, which are reported to the server
 * (create-request). On the own farm an empty slot gets a new request every requestInterval
 * seconds; NpcManager then brings a visitor for it.
 */
public class RequestGenerator {

	/** Seconds between two new requests. */
	public static final float requestInterval = 90f;
	
	/** The visitors who come with requests. */
	public static final String[] visitorModelIds = {"npc-penny", "npc-randy", "npc-dorothy"};
	
	private LordaTec game;
	private float timer = requestInterval;
	
	public RequestGenerator(LordaTec game){
		this.game = game;
	}
	
	/**
	 * A request the server sent with the world goes into the first free slot; with all slots
	 * taken it is dropped.
	 */
	public void setRequest(NpcRequest request){
		NpcRequest[] requests = game.getGameSystemDataHolder().getPlayerInformationHolder().getRequests();
		int slot = getFreeSlot(requests);
		if(slot >= 0){
			requests[slot] = request;
		}
	}
	
	/**
	 * Fills one free slot once the interval has passed, on the own farm only.
	 */
	public void update(float delta){
		timer += delta;
		if(timer < requestInterval || !game.getMessageHandler().isOwnWorld()){
			return;
		}
		NpcRequest[] requests = game.getGameSystemDataHolder().getPlayerInformationHolder().getRequests();
		int slot = getFreeSlot(requests);
		if(slot >= 0){
			createRequest(requests, slot);
		}
		timer = 0;
	}
	
	private void createRequest(NpcRequest[] requests, int slot){
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		String request_id = GameSetting.user_id + LordaTec.currentTimeMillis() + slot;
		String character_model_id = visitorModelIds[(int)(Math.random() * visitorModelIds.length)];
		NpcRequest request = game.getRequestFactory().createRequest(request_id, character_model_id, playerInformationHolder.getLevel());
		if(request != null){
			requests[slot] = request;
			game.getActionHandler().insertCreateRequestAction(request);
		}
	}
	
	private int getFreeSlot(NpcRequest[] requests){
		for(int i = 0; i < requests.length; i++){
			if(requests[i] == null){
				return i;
			}
		}
		return -1;
	}
}
