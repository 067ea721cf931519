package calnoNia.building.dataHolder;

/**
 * One requested item of a truck order: quantity of item id, and the coins and exp this line
 * adds to the order's reward.
 */
public class TempItem {

	private String id;
	private int quantity;
	private float coin;
	private float exp;
	
	public TempItem(){
		
	}
	
	public TempItem(String id, int quantity, float coin, float exp){
		this.id = id;
		this.quantity = quantity;
		this.coin = coin;
		this.exp = exp;
	}
	
	public String getId(){
		return id;
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public int getQuantity(){
		return quantity;
	}
	
	public void setQuantity(int quantity){
		this.quantity = quantity;
	}
	
	public float getCoin(){
		return coin;
	}
	
	public void setCoin(float coin){
		this.coin = coin;
	}
	
	public float getExp(){
		return exp;
	}
	
	public void setExp(float exp){
		this.exp = exp;
	}
}
