package calnoNia.building.dataHolder;

/**
 * One store pack (an entry of the static "payment_sku"). value is how many coins or diamonds
 * the pack gives; itemAmount is that value as an int, set after parsing. type is "coin" for
 * coin packs, anything else means diamonds. The purchasing managers also keep their own
 * copies holding the store's price text (price) and the US price (price_US).
 */
public class PaymentData {

	public String payment_sku_id;
	public String type;
	public float value;
	public int itemAmount;
	
	public String price;
	public float price_US;
	
	// Discount offers: the percentage taken off, and which paying players may get it.
	public int discount;
	public int unlock_payment_count_min;
	public int unlock_payment_count_max;
	public int consumed_offer_limit;
}
