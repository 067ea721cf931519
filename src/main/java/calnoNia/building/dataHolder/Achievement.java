package calnoNia.building.dataHolder;

import lordaTec.GameSetting;

/**
 * One achievement and the player's progress in it. It has tiers 1 to 3, each with its own
 * target (a SubAchievement); the player works on the current tier, and claiming a finished tier
 * moves on to the next one, carrying the count over. The last tier stays current once claimed.
 */
public class Achievement {

	private String id;
	private SubAchievement[] subAchievements;
	private int[] counts;
	private boolean[] isClaimed;
	private int currentTier;
	
	public Achievement(String id){
		this.id = id;
		// Indexed by tier, 1 to maxSubAchievementNum; index 0 is unused.
		subAchievements = new SubAchievement[GameSetting.maxSubAchievementNum + 1];
		counts = new int[GameSetting.maxSubAchievementNum + 1];
		isClaimed = new boolean[GameSetting.maxSubAchievementNum + 1];
		resetAchievement();
	}
	
	public String getId(){
		return id;
	}
	
	/**
	 * Back to tier 1 with nothing counted or claimed. The tier targets are kept.
	 */
	public void resetAchievement(){
		currentTier = 1;
		for(int i = 0; i < counts.length; i++){
			counts[i] = 0;
			isClaimed[i] = false;
		}
	}
	
	public void setSubachievement(int tier, SubAchievement subAchievement){
		subAchievements[tier] = subAchievement;
	}
	
	public SubAchievement getCurrentSubAchi(){
		return subAchievements[currentTier];
	}
	
	public int getCurrentTier(){
		return currentTier;
	}
	
	public void setCurrentTier(int tier){
		if(tier >= 1 && tier <= GameSetting.maxSubAchievementNum){
			currentTier = tier;
		}
	}
	
	public int getCount(int tier){
		return counts[tier];
	}
	
	public void setCount(int tier, int count){
		counts[tier] = count;
	}
	
	public void setIsClaimed(int tier, boolean isClaimed){
		this.isClaimed[tier] = isClaimed;
	}
	
	/**
	 * Adds to the current tier's count. Nothing is counted once the last tier is claimed.
	 */
	public void addCount(int num){
		if(!isClaimed[currentTier]){
			counts[currentTier] += num;
		}
	}
	
	/**
	 * The target of the tier, or 0 while its data is not loaded.
	 */
	public int getReqAmount(int tier){
		SubAchievement subAchievement = subAchievements[tier];
		return subAchievement == null ? 0 : subAchievement.getReqAmount();
	}
	
	/**
	 * True when the current tier has reached its target and is not claimed yet.
	 */
	public boolean isCurrentTierFinished(){
		return subAchievements[currentTier] != null && !isClaimed[currentTier]
				&& counts[currentTier] >= getReqAmount(currentTier);
	}
	
	/**
	 * How many unclaimed tiers the current count already reaches, e.g. a count past the targets
	 * of tiers 1 and 2 while on tier 1 gives 2.
	 */
	public int getFinishTireNum(){
		int num = 0;
		for(int tier = currentTier; tier <= GameSetting.maxSubAchievementNum; tier++){
			if(subAchievements[tier] != null && !isClaimed[tier] && counts[currentTier] >= getReqAmount(tier)){
				num++;
			}
		}
		return num;
	}
	
	/**
	 * Claims the current tier if it is finished and moves to the next tier, which starts from
	 * the same count. Returns false when there is nothing to claim.
	 */
	public boolean claimAchievement(){
		if(!isCurrentTierFinished()){
			return false;
		}
		isClaimed[currentTier] = true;
		if(currentTier < GameSetting.maxSubAchievementNum){
			int count = counts[currentTier];
			currentTier++;
			if(counts[currentTier] < count){
				counts[currentTier] = count;
			}
		}
		return true;
	}
}
