package calnoNia.building.dataHolder;

/**
 * One road-side shop slot from the market payload: item_id x quantity offered for price coins
 * in slot position of market market_id by seller_user_id.
 * code is kept by the client for orders bought from others: 0 while the server has not
 * answered, 1 when the purchase failed (already sold), 2 when it succeeded.
 */
public class SaleOrder {

	public String market_transition_id;
	public String market_id;
	public String seller_user_id;
	public String item_id;
	public int quantity;
	public int price;
	public int position;
	
	public int code = 0;
}
