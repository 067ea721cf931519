/*
 * Keeps a map of 42 Achievement objects, keyed "achievement-01" to "achievement-42", built once in
 * the constructor. Game code reports progress by id through the add and set count methods. When
 * the player's level allows it, these update the Achievement and push its current sub-achievement
 * to the achievement menu. claimAchievement advances a finished tier, shows the reward, refreshes
 * the menu and records a claim action with the tier and count from before the claim. The last two
 * methods scan every achievement to drive the finished indicator and the total.
 */
package tool;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.Achievement;
import calnoNia.building.dataHolder.SubAchievement;

import java.util.HashMap;
import java.util.Map;

public class AchievementHelper {
	// this class's job is to handling achievement 
	public static final String idBase = "achievement-";
	
	/**
	 * Each code matches the two-digit suffix of a key built in setupAchimentData, after idBase.
	 */
	public static final String TRUNK_DELIVERY = "01";
	
	public static final String COMPLETE_REQUEST = "02";
	public static final String COLLECT_COIN_ROADSHOP = "03";
	public static final String COLLECT_COIN_TRAIN = "04";
	public static final String COLLECT_EGG = "05";
	public static final String COLLECT_MILK = "06";
	public static final String COLLECT_BACON = "07";
	public static final String COLLECT_WOOL = "08";
	public static final String COLLECT_GOATMILK = "09";
	
	public static final String REVIVE_TREE = "19";
	
	public static final String GET_MACHINE = "15";
	public static final String COLLECT_FRUIT = "17";
	
	public static final String COLLECT_BERRY = "18";
	public static final String USE_COIN_DECORATION = "16";
	public static final String PLACE_NEWS = "14";
	
	public static final String COLLECT_GOLDORE = "20";
	public static final String PRODUCE_METAL = "21";
	public static final String BUY_PET = "22";
	public static final String FEED_PET = "23";
	public static final String LAND_EXPAND = "25";
	public static final String TRAIN_SCORE = "27";
	public static final String GET_FISH = "28";
	public static final String FISH_WEIGHT = "29";
	public static final String FISH_POND_LAND = "30";
	public static final String COLLECT_LOBSTER = "32";
	public static final String POOL_LOBSTER = "33";
	public static final String COLLECT_FEATHER = "37";
	public static final String SALON_DUCK = "38";
	public static final String COLLECT_HONEYCOMB = "39";
	public static final String BUY_BEE = "40";
	
	
	/**
	 * Player level from which level-locked progress is counted; below 6, calls with isLevelLock
	 * true do nothing.
	 */
	private int achievementUnlockLevel = 6;
	private final int totalAchievementNum = 42;
	private Map<String, Achievement> achievementHash;
	private LordaTec game;

	public AchievementHelper(LordaTec game) {
		this.game = game;
		setupAchimentData();
	}

	private void setupAchimentData() {
		achievementHash = new HashMap<String, Achievement>();
		for (int i = 1; i <= totalAchievementNum; i += 1) {
			String index = "" + i;
			// Pads single digits so keys keep two digits: i = 7 gives "achievement-07", while i =
			// 12 gives "achievement-12".
			if (i < 10) {
				index = "0" + i;
			} 
			Achievement achievement = new Achievement(idBase + index);
			achievementHash.put(idBase + index, achievement);
		}
	}

	public void resetAchievementHash() {
		for (Achievement achievement : achievementHash.values()) {
			achievement.resetAchievement();
		}
	}

	public Achievement getAchievement(String id) {
		return achievementHash.get(id);
	}

	public Map<String, Achievement> getAchievementHash() {
		return achievementHash;
	}

	/**
	 * Adds num to the achievement's count when the player is at least level 6 or the call is not
	 * level-locked. An id missing from the map is ignored and no menu update happens.
	 */
	public void addAchievementCount(String id, int num, boolean isLevelLock) {
		if (game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() >= achievementUnlockLevel
				|| !isLevelLock) {
			Achievement achievement = achievementHash.get(id);
			if (achievement != null) {
				achievement.addCount(num);
				SubAchievement subAchievement = achievement.getCurrentSubAchi();
				game.getUiCreater().getAchievementMenu().updateAchievementHolder(achievement, subAchievement);
			}
		}
	}

	public void setAchievementCount(String id, int num, boolean isLevelLock) {
		if (game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() >= achievementUnlockLevel
				|| !isLevelLock) {
			Achievement achievement = achievementHash.get(id);
			if (achievement != null) {
				// Overwrites the count of the current tier only, rather than adding to it.
				achievement.setCount(achievement.getCurrentTier(),num);
				SubAchievement subAchievement = achievement.getCurrentSubAchi();
				game.getUiCreater().getAchievementMenu().updateAchievementHolder(achievement, subAchievement);
			}
		}
	}

	/**
	 * Unlike the count methods, this has no null check, so id must be a key in the map.
	 */
	public void claimAchievement(String id) {
		Achievement achievement = achievementHash.get(id);
		SubAchievement preSubAchievement = achievement.getCurrentSubAchi();
		// Tier and count are read before claimAchievement() changes them, so the recorded action
		// carries the values that were claimed.
		int tier=achievement.getCurrentTier();
		int count=achievement.getCount(tier);
		
		boolean canClaim = achievement.claimAchievement();
		SubAchievement newSubAchievement = achievement.getCurrentSubAchi();

		if(canClaim){
			// The reward and menu updates run between the true and false calls, and the claim
			// action is inserted only after the flag is cleared.
			game.getActionHandler().setActionDebugData_exten(true);
			game.getUiCreater().getAchievementMenu().addReward(preSubAchievement, newSubAchievement);
			game.getUiCreater().getAchievementMenu().updateAchievementHolder(achievement, newSubAchievement);
			game.getActionHandler().setActionDebugData_exten(false);
			game.getActionHandler().insertClaimAchievementAction(id,tier,count);
		}
		

	}

	public boolean hasFinishedAchievement() {
		// Stops at the first achievement whose current tier is finished; it stays false if none
		// is.
		boolean hasFinished =false;
		for (Achievement achievement : achievementHash.values()) {
			if(achievement.isCurrentTierFinished()){
				hasFinished =true;
				break;
			}
		}
		return hasFinished;
	}

	public int getFinishAchievementNum(){
		int num =0;
		for (Achievement achievement : achievementHash.values()) {
			// Sums the finished tiers of every achievement, not the number of achievements with
			// any finished tier.
			num +=achievement.getFinishTireNum();
		}
		return num;
	}
	
}
