/*
 * Lists and grants level-up rewards from the level settings and rolls random item drops on player
 * actions. updateLevelUpItems fills two parallel arrays of item ids and amounts, which levelUp
 * passes to the level-up menu after granting the items, coins and premium coins. Each drop roll
 * adds the action's experience to accuExp. accuExp is loaded from shared preferences on
 * construction, reset to zero when a drop is given, and written back only by saveAccuExp.
 */
package tool;

import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import java.util.Random;

import server.communcationObject.worldItem.RewardItem;
import server.communcationObject.worldObject.LevelSettingData;

import service.PlayerInformationHolder;
import service.WorldInformationHolder;

public class RewardController {

	public static final int levelThresholdUnlockLevel = 1;
	
	private int accuExp = 0;
	
	private LordaTec game;
	private Random intGenerator;
	
	private Array<String> levelUpItems;
	private Array<Integer> levelUpItemAmounts;
	
	private Array<String> newProducts;
	private Array<String> newWorldObjects;
	
	/**
	 * Holds the level the reward arrays were last built for, and the starting value of -1 forces
	 * the first build.
	 */
	private int currentCheckedLevel = -1;
	
	public RewardController(LordaTec game) {
		this.game = game;
		this.intGenerator = new Random(System.currentTimeMillis());
		levelUpItems = new Array<String>(12);
		levelUpItemAmounts = new Array<Integer>(12);
		newProducts = new Array<String>(10);
		newWorldObjects = new Array<String>(10);
		
		accuExp = game.getSharedPreference().getSharePreferencesIntValue("drop_item_accuExp");
	}
	
	public void saveAccuExp() {
		game.getSharedPreference().editSharePreferences("drop_item_accuExp", accuExp);
	}
	
	//initial silo cap = 50: every 25 cap up to 1000, then every 50 cap, equals 3 drops
	public int findExpectedSiloDropNum(int expectedCap){
		int initialSiloCap = 50;
		int expectedDropNum;
		if(expectedCap <= 1000){
			// Example: a capacity of 500 gives (500 - 50) / 25 * 3 = 54 drops. Results are
			// truncated, and capacities under 50 give negative counts.
			expectedDropNum = (int)((expectedCap - initialSiloCap) * 1.0f / 25f * 3);
		}
		else{
			int overCap = expectedCap - 1000;
			expectedDropNum = (int)((1000 - initialSiloCap) * 1.0f / 25f * 3);
			// Example: 1100 gives 114 for the first 1000 plus 100 / 50 * 3 = 6, for a total of
			// 120.
			expectedDropNum += (int)(overCap * 1.0f / 50f * 3);
		}
		
		return expectedDropNum;
	}
	
	//initial barn cap = 50: every 25 cap up to 1000, then every 50 cap, equals 3 drops
	public int findExpectedBarnDropNum(int expectedCap){
		int initialBarnCap = 50;
		int expectedDropNum;
		if(expectedCap <= 1000){
			expectedDropNum = (int)((expectedCap - initialBarnCap) * 1.0f / 25f * 3);
		}
		else{
			int overCap = expectedCap - 1000;
			expectedDropNum = (int)((1000 - initialBarnCap) * 1.0f / 25f * 3);
			expectedDropNum += (int)(overCap * 1.0f / 50f * 3);
		}
		
		return expectedDropNum;
	}
	
	//initial storage cap = 20: every 5 cap equals 3 drops
	public int findExpectedFTStorageDropNum(int expectedCap){
		int initialFTStorageCap = 20;
		// Example: a capacity of 30 gives (30 - 20) / 5 * 3 = 6.
		return (int)((expectedCap - initialFTStorageCap) * 1.0f / 5f * 3);
	}
	
	/**
	 * Builds the display list first, then grants the same rewards. If newLevel has no settings,
	 * nothing is granted and the menu stays closed.
	 */
	public void levelUp(int currentLevel, int newLevel){
		updateLevelUpItems(currentLevel, newLevel);
		WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		LevelSettingData levelSettingData = worldInformationHolder.getLevelSettingData(newLevel);
		if(levelSettingData != null){
			//add benefit to player
			RewardItem[] rewardItems = levelSettingData.items;
			for(RewardItem rewardItem : rewardItems) {
				playerInformationHolder.addItemAmount(rewardItem.item_id, rewardItem.quantity, false);
			}
			
			if(levelSettingData.coin != 0){
				playerInformationHolder.adjustMoney(levelSettingData.coin);
			}
			if(levelSettingData.premium_coin != 0){
				playerInformationHolder.adjustDiamond(levelSettingData.premium_coin);
			}
			
			game.getUiCreater().getLevelUpMenu().setRewards(newLevel, levelUpItems, levelUpItemAmounts);
			game.getUiCreater().getLevelUpMenu().open();
		}
	}
	
	public void updateLevelUpItems(int currentLevel, int nextLevel){
		// Rebuilds only when the level changes, so repeated calls for the same level leave the
		// arrays as they are. If the level has no settings, the arrays are left empty.
		if(nextLevel != currentCheckedLevel){
			currentCheckedLevel = nextLevel;
			levelUpItems.clear();
			levelUpItemAmounts.clear();
			WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
			LevelSettingData levelSettingData = worldInformationHolder.getLevelSettingData(nextLevel);
			if(levelSettingData != null){
				RewardItem[] rewardItems = levelSettingData.items;
				for(RewardItem rewardItem : rewardItems) {
					addLevelUpItem(rewardItem.item_id, rewardItem.quantity);
				}
				
				if(levelSettingData.coin != 0){
					// Coins and premium coins appear as list entries under fixed item ids, each
					// paired with its amount.
					addLevelUpItem("special-02", levelSettingData.coin);
				}
				if(levelSettingData.premium_coin != 0){
					addLevelUpItem("special-12", levelSettingData.premium_coin);
				}
				
				worldInformationHolder.getNewProducts(nextLevel, newProducts);
				worldInformationHolder.getNewWorldObject(nextLevel, newWorldObjects);
				
				int i = 0;
				int n = newProducts.size;
				// New products that are already among the level's reward items are not listed
				// twice. The remaining new products, and every new world object, are listed with
				// amount 0.
				for(; i < n; i ++){
					boolean isAdded = true;
					int k = rewardItems.length;
					for(int j = 0; j < k; j ++){
						if(rewardItems[j].item_id.equals(newProducts.get(i))){
							isAdded = false;
							break;
						}
					}
					if(isAdded){
						addLevelUpItem(newProducts.get(i), 0);
					}
				}
				
				i = 0;
				n = newWorldObjects.size;
				for(; i < n; i ++){
					addLevelUpItem(newWorldObjects.get(i), 0);
				}
			}
		}
	}
	
	public Array<String> getLevelUpItems(){
		return levelUpItems;
	}
	
	public Array<Integer> getLevelUpItemAmounts(){
		return levelUpItemAmounts;
	}
	
	private void addLevelUpItem(String id, int amount){
		levelUpItems.add(id);
		levelUpItemAmounts.add(amount);
	}
	
	/**
	 * nextFloat lies in [0, 1), so a probability of 1 or more always drops and a probability of 0
	 * or less never does.
	 */
	private boolean canDrop(float probability){
		float ran = intGenerator.nextFloat();
		return probability > ran;
	}
	
	/**
	 * Returns the id of the item given, or null when the player is below level 5, the roll fails,
	 * there is no current drop item, or storage for that item is full.
	 */
	public String randomRwardItems(int actionExp, int actionX, int actionY){
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		
		if(playerInformationHolder.getLevel() < 5){
			return null;
		} 
		
		String rewardItemID = null;
		
		float drop_convertion_rate = playerInformationHolder.getCurrentItemDropRate();
		
		accuExp += actionExp;
		
		// The chance scales with experience: 10 experience at a rate of 0.02 gives a 20 percent
		// drop chance.
		if(canDrop(actionExp * drop_convertion_rate)){
			rewardItemID = playerInformationHolder.getCurrentDropItemId();
			
			// If this check fails, accuExp keeps growing and the current drop item stays in place
			// for a later roll.
			if(rewardItemID != null && !playerInformationHolder.isStorageFull(rewardItemID, 1)){
				// clear the current drop item once it has been given
				playerInformationHolder.updateDropItemData(0, null);
				accuExp = 0;
				game.getActionHandler().setActionDebugData(true, rewardItemID, false);
				playerInformationHolder.addItemAmount(rewardItemID, 1, true);
				game.getTweenEffectTool().addProductAnimation(playerInformationHolder.getItemGraphicNo(rewardItemID), actionX, actionY, 2, rewardItemID, 1);
				
				game.getActionHandler().setActionDebugData(false, rewardItemID, false);
				game.getActionHandler().insertDropItemAction();
				return rewardItemID;
			}
		}
		
		return null;
	}
}
