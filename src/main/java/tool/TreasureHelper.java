/*
 * Holds the pending treasure reward item and the free-treasure flags for the player's own world
 * and NPC worlds, and places treasure objects in the world. tryToCreateTreasure spawns one only
 * while an item is pending and the player is at least unlockLevel. useResultItem takes the item
 * out and clears the free flag for the side it was used on.
 */
package tool;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Tile;
import calnoNia.building.Treasure;

public class TreasureHelper {
	private int treasureBaseSize = 2;
	private String resultItemId = null;
	private boolean isFreeTreasure = false;
	private boolean isNpcFreeTreasure = false;
	private boolean isCurrentFromNpc = false;

	private final int unlockLevel = 5;

	/**
	 * Guards resultItemId, so setting, taking and checking the pending item each happen
	 * atomically.
	 */
	private Object resultItemLock = new Object();
	
	private LordaTec game;

	public TreasureHelper(LordaTec game) {
		this.game = game;
	}
	
	public void setResultItem(String itemId) {
		synchronized(resultItemLock) {
			resultItemId = itemId;
		}
	}

	public String useResultItem(boolean isOnNpc){
		synchronized(resultItemLock) {
			String result = null;
			if (resultItemId != null) {
				// Returns a copy, clears the pending item and records which side used it. Only the
				// free flag for that side is cleared.
				result = new String(resultItemId);
				isCurrentFromNpc = isOnNpc;
				resultItemId = null;
				if(!isOnNpc)
				    isFreeTreasure = false;
				else
					isNpcFreeTreasure = false;
			}
			return result;	
		}
	}
	
	public boolean hasResultItem(){
		synchronized(resultItemLock) {
			return (resultItemId != null);
		}
	}
	
	public boolean isCurrentFromNpc(){
		return isCurrentFromNpc;
	}
	
	public void setIsFreeTreasure(boolean isFree) {
		isFreeTreasure = isFree;
	}
	
	public void setIsNpcFreeTreasure(boolean isFree) {
		isNpcFreeTreasure = isFree;
	}
	
	public boolean isFreeTreasure(){
		return isFreeTreasure;
	}
	
	public boolean isNpcFreeTreasure(){
		return isNpcFreeTreasure;
	}
	
	public void tryToCreateTreasure(boolean isNpcWorld) {
		int[] xy = new int[2] ;
		boolean isNotOnRoad = false;
		if (hasResultItem() &&
		    game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() >= unlockLevel) 
		{
			// free treasure for the current world, otherwise a 30% chance
			if ((isFreeTreasure &&!isNpcWorld) || (isNpcFreeTreasure && isNpcWorld) || Math.random() > 0.7f) { 
				// WARNING !: 有可能找不到.........., 會落到路上
				isNotOnRoad = findTreasureSpace(game.getWorldCreater().getWorld().getWorldBase(), xy);
				Treasure treasure = (Treasure) game.getObjectSetupHelper().setupDeadTypeObject(2500,
						xy[0], xy[1], false,false, true) ;
				game.getWorldCreater().getWorld().addObject(treasure, false);
				// The object is created and added even when no free spot was found; the result of
				// the search is recorded on it.
				treasure.setIsNotOnRoad(isNotOnRoad);
			}
		}
	}

	private boolean findTreasureSpace(Tile[][] worldBase, int[] xy) {
		boolean hasFound = false;
		for(int i = 0; i < 4; i++){//最多4次
			// With treasureBaseSize 2, the row is drawn from 4 up to worldRowNum - 5 (rows 100
			// give 4 to 95), and the column is drawn the same way, keeping the footprint away from
			// the edges.
			xy[0] = (int) (Math.random() * (GameSetting.worldRowNum-treasureBaseSize * 4)) + treasureBaseSize * 2;//亂數尋找擺放的位置，但不能太靠近邊框
			xy[1] = (int) (Math.random() * (GameSetting.worldColumnNum-treasureBaseSize * 4)) + treasureBaseSize * 2;
			hasFound = true;
			for (int j = 0; j < treasureBaseSize; j++) {
				for (int k = 0; k < treasureBaseSize; k++) {
					// The footprint covers the chosen row and the one before it, and the chosen
					// column and the one after it. Any non-empty tile rejects this try.
					if (!worldBase[xy[0] - j][xy[1] + k].isEmpty()) {
						hasFound = false;
						break;
					}
				}
			}
			if (hasFound) {
				break;
			}
		}
		
		// set default space if no empty space is found
		if(!hasFound){
			// After four failed tries a fixed fallback tile is used, and false is returned.
			xy[0] = 41;
			xy[1] = 27;
		}
		GeneralTool.println("Treasure xy: "+xy[0]+" ,"+xy[1]);
		return hasFound;
	}
}
