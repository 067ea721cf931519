package calnoNia.building.dataHolder;

/**
 * One slot of the NPC daily store: quantity of item_id for price coins at position.
 * is_consumed is 1 once the player bought it today.
 */
public class DailyStoreItemData {

	public int position;
	public String item_id;
	public int quantity;
	public int price;
	public int is_consumed;
}
