/*
 * Decides whether a touched fish zone can be expanded into. If it can, it opens the expansion menu
 * with that zone's part cost; if not, it shows a warning over the zone. Zone adjacency and part
 * costs are fixed tables indexed by zone id 0 to 11. setFishZones must run before
 * tryOpenExpansionMenu or getCurrentTouchFishZone, because both index into the supplied zone
 * array. tryOpenExpansionMenu records the touched id, and getCurrentTouchFishZone reads it back.
 */
package alriNo;

import lordaTec.LordaTec;

import tool.AABBBoundingBox;

//go to show fish zone menu
//show require number of parts
public class FishZoneExpansionManager {
	private LordaTec game;
	private FishZone[] fishZones;
	private int currentTouchFishZoneId;
	
	//adjacent list
	private int[][] neighBours;
	
	private int[] requireParts;
	
	public FishZoneExpansionManager(LordaTec game) {
		this.game = game;
		// Row i lists the zones whose unlocked state lets zone i be unlocked. Zones 0 and 1 have
		// empty rows, so canUnlock returns false for them.
		neighBours = new int[12][];
		neighBours[0] = new int[0]; //no neighbours
		neighBours[1] = new int[0]; //no neighbours
		neighBours[2] = new int[]{1};
		neighBours[3] = new int[]{2, 4, 10, 11};
		neighBours[4] = new int[]{2, 3, 11, 10, 9, 5};
		neighBours[5] = new int[]{4, 6, 8, 9};
		neighBours[6] = new int[]{0, 5, 7};
		neighBours[7] = new int[]{6};
		neighBours[8] = new int[]{5};
		neighBours[9] = new int[]{4, 5, 10};
		neighBours[10] = new int[]{3, 4, 9, 11};
		neighBours[11] = new int[]{3, 10};
		
		// Zones 0 and 1 are never assigned, so their cost stays at the array default of 0.
		requireParts = new int[12];
		requireParts[2] = 8;
		requireParts[3] = 14;
		requireParts[4] = 18;
		requireParts[5] = 16;
		requireParts[6] = 4;
		requireParts[7] = 12;
		requireParts[8] = 22;
		requireParts[9] = 26;
		requireParts[10] = 20;
		requireParts[11] = 24;
	}
	
	/**
	 * There is no range check, so an id outside 0 to 11 throws ArrayIndexOutOfBoundsException.
	 */
	public int getReqExpansionParsNum(int fishZoneId){
		return requireParts[fishZoneId];
	}
	
	public void setFishZones(FishZone[] fishZones) {
		this.fishZones = fishZones;
	}

	public void tryOpenExpansionMenu(int fishZoneId) {
		currentTouchFishZoneId = fishZoneId;
		if (canUnlock(fishZoneId)){
			//open expansion menu
			game.getUiCreater().getExpansionMenu().open(3, requireParts[fishZoneId]);
		}
		else {
			// The warning is anchored at the centre of the zone's box, converted from world
			// coordinates to UI coordinates.
			AABBBoundingBox box = fishZones[fishZoneId].getAABBBoundingBox();
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(box.getMiddleX(), box.getMiddleY());
			game.getUiCreater().getTopLayer().showWarningMessage("fishNeedConnect", "", xyValue[0], xyValue[1]);
		}
	}
	
	public FishZone getCurrentTouchFishZone(){
		return fishZones[currentTouchFishZoneId];
	}

	//a zone can be unlocked when any neighbour zone is unlocked
	private boolean canUnlock(int fishZoneId) {
		int[] neighbourZones = neighBours[fishZoneId];
		// Returns on the first unlocked neighbour; an empty neighbour list falls through to false.
		for (int i = 0, n = neighbourZones.length; i < n; i++){
			if (fishZones[neighbourZones[i]].hasUnlocked()) return true;
		}
		return false;
	}

	
	
}
