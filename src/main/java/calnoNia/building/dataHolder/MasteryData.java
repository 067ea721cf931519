package calnoNia.building.dataHolder;

/**
 * Mastery of one machine model: three tiers, each giving a bonus (type "time" shortens
 * production by value, e.g. 0.1 = 10%). level is how many tiers the player has reached (0 to 3)
 * and productionTime the production time the machine has gathered towards the next tier.
 */
public class MasteryData {

	public static final int maxTierNum = 3;
	
	private MasteryTier[] masteryTiers;
	private int level = 0;
	private long productionTime = 0;
	
	public MasteryData(){
		masteryTiers = new MasteryTier[maxTierNum];
	}
	
	public void setMasteryTier(int index, MasteryTier masteryTier){
		masteryTiers[index] = masteryTier;
	}
	
	public MasteryTier getMasteryTier(int index){
		return masteryTiers[index];
	}
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public int getLevel(){
		return level;
	}
	
	public void setProductionTime(long productionTime){
		this.productionTime = productionTime;
	}
	
	public long getProductionTime(){
		return productionTime;
	}
	
	public static class MasteryTier{
		public String type;
		public float value;
	}
	
	/**
	 * The beehive tree's mastery: each reached tier raises how many hives the tree can hold.
	 */
	public static class BeehiveTreeMasteryData extends MasteryData{
		
	}
}
