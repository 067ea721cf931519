package calnoNia.building.dataHolder;

/**
 * One tier of an achievement: the count to reach (quantity) and the reward for claiming it.
 */
public class SubAchievement {

	public int quantity;
	public int premium_coin;
	public int exp;
	
	/**
	 * The count the achievement must reach to finish this tier.
	 */
	public int getReqAmount(){
		return quantity;
	}
	
	/**
	 * The fish weight achievement counts grams (weight x 1000) while its tiers name kilograms.
	 */
	public static class FishWeightSubAchi extends SubAchievement{
		
		@Override
		public int getReqAmount(){
			return quantity * 1000;
		}
	}
}
