/*
 * Holds the product ids for two in-app purchase lists as public static arrays: diamondSkus for
 * premium items and moneySkus for coins. Both arrays are non-final, so any code can replace them
 * or change their entries.
 */
package ext;

public class GooglePurchasingManager {
	public static String[] diamondSkus = new String[]{
			"farmmvp_com_playdaygames_premium_coin_a",
			"farmmvp_com_playdaygames_premium_coin_b",
			"farmmvp_com_playdaygames_premium_coin_c",
			"farmmvp_com_playdaygames_premium_coin_d",
			"farmmvp_com_playdaygames_premium_coin_e",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f",
			"farmmvp_com_playdaygames_premium_coin_f"};
			
	/**
	 * Six entries, from index 0 ("_a") to index 5 ("_f").
	 */
	public static String[] moneySkus = new String[]{
			"farmmvp_com_playdaygames_coin_a",
			"farmmvp_com_playdaygames_coin_b",
			"farmmvp_com_playdaygames_coin_c",
			"farmmvp_com_playdaygames_coin_d",
			"farmmvp_com_playdaygames_coin_e",
			"farmmvp_com_playdaygames_coin_f"};
			
}
