package calnoNia.building.dataHolder;

/**
 * The newspaper's headline offer: quantity of item_id for price coins.
 */
public class HeadLine {

	public String item_id;
	public int quantity;
	public int price;
}
