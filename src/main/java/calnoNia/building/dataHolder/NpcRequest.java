package calnoNia.building.dataHolder;

/**
 * A visitor's request: character_model_id wants quantity of item_id and pays price coins for
 * them. The server also keeps gifts, compensations and the seeker's finds as requests, told
 * apart by character_model_id.
 */
public class NpcRequest {

	public String request_id;
	public String character_model_id;
	public String item_id;
	public int quantity;
	public float price;
	
	public NpcRequest(){
		
	}
	
	public NpcRequest(String request_id, String character_model_id, String item_id, int quantity, float price){
		this.request_id = request_id;
		this.character_model_id = character_model_id;
		this.item_id = item_id;
		this.quantity = quantity;
		this.price = price;
	}
}
