/*
 * Builds and runs a scripted tutorial as queues of TutorialAction steps, one queue for each world
 * type (home, visited and fishing), and stores which steps have finished. setupTutorialQueue fills
 * arrays whose slot index equals the action id, choosing blocks by the player's highest known
 * level. It then clears the slots of ids saved as finished and drains the remaining slots into the
 * queues, splicing extra groups into the main sequence. update advances the queue matching the
 * current world type when its current action reports fulfilled, and records the finished id.
 * saveTutorialData writes the finished ids and NPC situations as one JSON record.
 */
package tutorial;

import com.google.gson.Gson;

import lordaTec.LordaTec;

import calnoNia.WorldObject;
import calnoNia.building.Building;
import calnoNia.building.ConstructionSite;
import calnoNia.building.Pier;
import calnoNia.building.dataHolder.FacebookData;
import calnoNia.building.dataHolder.LetterData;
import calnoNia.character.npc.NpcSituation;
import calnoNia.character.npc.Tom;
import calnoNia.character.vehicle.Trunk;
import calnoNia.machine.Bakery;
import calnoNia.machine.Machine;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.MilkCowRanch;
import calnoNia.ranch.Ranch;

import java.util.LinkedList;

import service.ResourceBundleHandler;

import tool.GeneralTool;
import tool.SimpleImmeEventDispatcher;

import uiObject.item.ItemThing;

/**
 * Three tracks share this class: the home track (local queue plus an optional level-dependent
 * action that pauses it), the visited track (ids 99 to 105 of the main id space) and the fishing
 * track, whose ids 0 to 44 form a separate space. Each track has at most one current action and
 * moves on only inside update.
 */
public class TutorialManager {
	
	/**
	 * Thresholds compared with the player's level in setupTutorialQueue; a block of steps is built
	 * only when the level is at or below its threshold, so players already past a lesson never get
	 * it queued.
	 */
	public static final int TUTORIAL_LEVEL_7 = 7;
	public static final int TUTORIAL_LEVEL_13 = 13;
	public static final int TUTORIAL_LEVEL_14 = 14;
	public static final int TUTORIAL_LEVEL_16 = 16;
	public static final int TUTORIAL_LEVEL_21 = 21;
	public static final int TUTORIAL_LEVEL_23 = 23;
	/**
	 * TUTORIAL_LEVEL_27 holds 30, and every use works with 30: the fish block guard,
	 * extraInsert_fish, the net-maker guard and the level plus 20 guard, which is 50.
	 */
	public static final int TUTORIAL_LEVEL_27 = 30; //fish world
	public static final int TUTORIAL_LEVEL_39 = 39;

	/**
	 * Last combined record parsed by getFinishActionFCombined; getNpcSituations reads NPC state
	 * back from it, so it stays null until that reader has parsed data.
	 */
	private CombinedFinActHolder combinedFinActHolder = null;
	/**
	 * Parse target for the older two-key format, used first for the local list and then, after
	 * being cleared, for the non-local list.
	 */
	private FinishedActionHolder finishedActionHolder = null;
	
	private LordaTec game;
	private Gson gson;
	
	/**
	 * Home world steps in play order, taken from the front by getNewLocalAction.
	 */
	private LinkedList<TutorialAction> localActionQueue;
	/**
	 * Visited world steps, built only from slots nonLocalActionStart to nonLocalActionEnd.
	 */
	private LinkedList<TutorialAction> nonLocalActionQueue;
	
	/**
	 * Slot n holds the action whose id is n; filling, clearing finished ids and draining into the
	 * queues all depend on that match.
	 */
	private TutorialAction[] tempActionHolder;
	
	/**
	 * Null means the next update for that track pulls the next step from its queue.
	 */
	private TutorialAction localCurrentAction = null;
	private TutorialAction nonLocalCurrentAction = null;
	/**
	 * While non-null it replaces the local queue in update; once it is fulfilled, update restores
	 * localCurrentAction from bufferLocalAction.
	 */
	private TutorialAction levelDependAction = null; // to do some tasks at tutorial level
	private TutorialAction bufferLocalAction = null; // save t buffer local to replay
	
	/**
	 * Comma-separated finished ids such as "0,1,2", grown by the add methods and split on save; an
	 * empty string means none, and null for the two main lists means no reader has run yet, which
	 * makes saveTutorialData write nothing.
	 */
	private String localFinishedActionIds;
	private String nonLocalFinishedActionIds;
	private String alriNoFinishedActionIds;
	
	/**
	 * Covers main ids 0 to 192.
	 */
	private final int totalTutorailActionNum = 193;
	
	/**
	 * Inclusive range of main ids routed to nonLocalActionQueue instead of the local queue.
	 */
	private int nonLocalActionStart;
	private int nonLocalActionEnd;
	
	//sizes of the action groups that are inserted into the main sequence
	private int extraInsert_repair;
	private int extraInsert_chickenCover;
	private int extraInsert_giftCard;
	private int extraInsert_honey;
	private int extraInsert_fish;
	/**
	 * Slot and id of the touch step on the covered chicken ranch, the single member of the chicken
	 * cover group.
	 */
	private int chickenRanchCoverTuIndex;
	
	/**
	 * Construction site put in place of the chicken ranch while step 167 is pending; the touch
	 * action in that slot is pointed at it.
	 */
	private ConstructionSite chickenRanchCover;
	
	//fish world
	private LinkedList<TutorialAction> alriNoActionQueue;
	/**
	 * Current fishing step, advanced only when update sees world type 3.
	 */
	private TutorialAction alriNoCurrentAction = null;
	/**
	 * Fishing slots indexed by their own id space; their finished ids go to a separate list, so
	 * they never clear slots of tempActionHolder.
	 */
	private TutorialAction[] alriNoTempActionHolder;
	private final int alriNoTotalActionNum = 45;
	
	/**
	 * Group sizes must match the slots setupTutorialQueue fills for them: repair 158 to 166,
	 * chicken cover 167, gift card 168 to 177, honey 178 to 189, fish 190 to 192.
	 */
	public TutorialManager(LordaTec game) {
		this.nonLocalActionStart = 99;
		this.nonLocalActionEnd = 105;
		
		this.extraInsert_repair = 9;
		this.extraInsert_chickenCover = 1;
		this.extraInsert_giftCard = 10;
		this.extraInsert_honey = 12;
		// 33 minus TUTORIAL_LEVEL_27 is 33 - 30 = 3, the fish slots 190, 191 and 192.
		this.extraInsert_fish = 33 - TUTORIAL_LEVEL_27;
		this.chickenRanchCoverTuIndex = 167;
		
		this.game = game;
		
		// The game's Gson instance serves both save formats, for reading and writing.
		this.gson = game.getGson();
		
		// Queues start empty; setupTutorialQueue fills them after all slots are decided.
		this.localActionQueue = new LinkedList<TutorialAction>();
		this.nonLocalActionQueue = new LinkedList<TutorialAction>();
		
		//the maximum is as long as the length of all indication
		this.tempActionHolder = new TutorialAction[totalTutorailActionNum];
		
		//fish world temp
		this.alriNoActionQueue = new LinkedList<TutorialAction>();
		// Same size as alriNoTotalActionNum, covering slots 0 to 44.
		this.alriNoTempActionHolder = new TutorialAction[45];
	}
	
	/**
	 * @return 
	 * 			<b>true</b>	combine data successfully,
	 * 			<b>false</b>	No data was found
	 */
	private boolean getFinishActionFCombined(){
		
		boolean readSuccess;
		// The shared preference is tried first; the external file is read only when the preference
		// is null or empty.
		String combinedData = this.game.getSharedPreference().getSharePreferencesStringValue("combinedTutorial");
		if (combinedData == null || combinedData.equals("")) {//fall back to the external file
			combinedData = this.game.getFileUtil().readExtFile("Android/data/com.testgame.onone", "combinedTutorial.txt");
		}
		// readSuccess is set once any text is found, before parsing, so text that fails to parse
		// still returns true with all three lists empty and the legacy reader is not tried.
		if (combinedData != null && !combinedData.equals("")) {
			readSuccess = true;
			GeneralTool.println("Tutorial(combinedData) finish action : "+combinedData);
		} else {
			// All three id strings are reset here because the legacy reader that runs next never
			// sets alriNoFinishedActionIds, and saveTutorialData reads it.
			readSuccess = false;
			this.localFinishedActionIds = "";
			this.nonLocalFinishedActionIds = "";
			this.alriNoFinishedActionIds = "";
			return readSuccess;
		}
		//get all data
		if (!combinedData.equals("")) {
			try{
				// A parse exception leaves the holder null, so each id loop below is skipped and
				// its list stays empty.
				this.combinedFinActHolder = gson.fromJson(combinedData, CombinedFinActHolder.class);
			}catch(Exception e){
				this.combinedFinActHolder = null;
				GeneralTool.println("Parse combined tutorial error : "+e);
			}
		}
		
		//add local data
		this.localFinishedActionIds = "";
		// Each id is recorded and its slot nulled so the draining loop skips that step; this works
		// only because setupTutorialQueue fills the slots before calling this method. An id of 193
		// or more is recorded but clears no slot, and a non-numeric id makes parseInt throw
		// NumberFormatException, which is not caught here.
		if (this.combinedFinActHolder != null && this.combinedFinActHolder.localIds != null) {
			for (String id : this.combinedFinActHolder.localIds) {
				int intId = Integer.parseInt(id);
				addLocalFinishedActionId(intId);
				if (intId< this.tempActionHolder.length) {
					tempActionHolder[intId] = null;
				}
			}
		}
		
		//add non local data
		this.nonLocalFinishedActionIds = "";
		// Non-local ids share the main id space, so they clear slots of tempActionHolder too; for
		// example id 102 removes that touch step from the visited queue.
		if (this.combinedFinActHolder != null && this.combinedFinActHolder.nonLocalIds != null) {
			for (String id : this.combinedFinActHolder.nonLocalIds) {
				int intId = Integer.parseInt(id);
				addNonLocalFinishedActionId(intId);
				if (intId< this.tempActionHolder.length) {
					tempActionHolder[intId] = null;
				}
			}
		}
		
		//fish world
		this.alriNoFinishedActionIds = "";
		// Fish world ids have their own id space (0 to 44) and clear only slots of
		// alriNoTempActionHolder.
		if (this.combinedFinActHolder != null && this.combinedFinActHolder.alriNoIds != null) {
			for (String id : this.combinedFinActHolder.alriNoIds) {
				int intId = Integer.parseInt(id);
				addAlriNoFinishedActionId(intId);
				// The bound is 45, the fishing array length, not the main array length.
				if (intId< this.alriNoTempActionHolder.length) {
					alriNoTempActionHolder[intId] = null;
				}
			}
		}
		
		return readSuccess;
	}
	
	/**
	 * Older reader using two preference keys, each a JSON object with an ids array; it carries no
	 * fishing list and no NPC situations, and alriNoFinishedActionIds keeps the empty value the
	 * combined reader set before returning false.
	 */
	private void getFinishAction(){
		String localData = this.game.getSharedPreference().getSharePreferencesStringValue("localTutorial");
		String nonLocalData = this.game.getSharedPreference().getSharePreferencesStringValue("nonLocalTutorial");
		GeneralTool.println("Tutorial(local) finish action : "+localData);
		GeneralTool.println("Tutorial(nonLocal) finish action : "+nonLocalData);
		
		//get local
		if (!localData.equals("")) {
			// An empty key skips parsing, and finishedActionHolder then keeps its current value,
			// which is null on a first load.
			try{
				this.finishedActionHolder = gson.fromJson(localData, FinishedActionHolder.class);
			}catch(Exception e){
				this.finishedActionHolder = null;
				GeneralTool.println("Parse tutorial error : "+e);
			}
		}
		
		//add local data
		this.localFinishedActionIds = "";
		// Same handling as the combined reader: record the id, then clear its slot when it lies
		// within the 193 slots.
		if (this.finishedActionHolder != null && this.finishedActionHolder.ids != null) {
			for (String id : this.finishedActionHolder.ids) {
				int intId = Integer.parseInt(id);
				addLocalFinishedActionId(intId);
				if (intId< this.tempActionHolder.length) {
					tempActionHolder[intId] = null;
				}
			}
		}
		
		//get non local 
		this.finishedActionHolder = null;
		
		// The holder was cleared just above, so an empty or unparsable non-local key cannot
		// re-apply the local ids to the non-local list.
		if (!nonLocalData.equals("")) {
			try{
				this.finishedActionHolder = gson.fromJson(nonLocalData, FinishedActionHolder.class);
			}catch(Exception e){
				this.finishedActionHolder = null;
				GeneralTool.println("Parse tutorial error : "+e);
			}
		}
		
		//add non local data
		this.nonLocalFinishedActionIds = "";
		if (this.finishedActionHolder != null && this.finishedActionHolder.ids != null) {
			for (String id : this.finishedActionHolder.ids) {
				int intId = Integer.parseInt(id);
				addNonLocalFinishedActionId(intId);
				if (intId< this.tempActionHolder.length) {
					tempActionHolder[intId] = null;
				}
			}
		}
	}
	
	/**
	 * Appends to the comma list: "" with 4 gives "4", then 9 gives "4,9". Negative ids are
	 * dropped, so actions built with id -1 are never recorded; duplicates are not checked, so a
	 * repeated id is appended again.
	 */
	private void addLocalFinishedActionId(int id){
		if (id >= 0) {
			if (this.localFinishedActionIds.equals("")) {
				this.localFinishedActionIds += id;
			} else {
				this.localFinishedActionIds += ","+id;
			}
		}
	}
	
	/**
	 * Same append rule for visited world ids.
	 */
	private void addNonLocalFinishedActionId(int id){
		if (id >= 0) {
			if (this.nonLocalFinishedActionIds.equals("")) {
				this.nonLocalFinishedActionIds += id;
			} else {
				this.nonLocalFinishedActionIds += ","+id;
			}
		}
	}
	
	/**
	 * Same append rule for fishing ids, fed by getNewAlriNoAction.
	 */
	private void addAlriNoFinishedActionId(int id){
		if (id >= 0) {
			if (this.alriNoFinishedActionIds.equals("")) {
				this.alriNoFinishedActionIds += id;
			} else {
				this.alriNoFinishedActionIds += ","+id;
			}
		}
	}
	
	
	/**
	 * Writes nothing while either main list is null, that is until one of the readers has run
	 * inside setupTutorialQueue.
	 */
	public void saveTutorialData(){
		if (this.localFinishedActionIds != null && this.nonLocalFinishedActionIds != null) {
			
			CombinedFinActHolder combinedFinActHolder = new CombinedFinActHolder();
			// An empty list is saved as a null array; both loaders skip a null array, so this is
			// read back as no ids.
			if (!this.localFinishedActionIds.equals("")) {
				combinedFinActHolder.localIds = this.localFinishedActionIds.split(",");
			} else {
				combinedFinActHolder.localIds = null;
			}
			if (!this.nonLocalFinishedActionIds.equals("")) {
				combinedFinActHolder.nonLocalIds = this.nonLocalFinishedActionIds.split(",");
			} else {
				combinedFinActHolder.nonLocalIds = null;
			}
			// Fishing ids go into the same record, so the one combined key restores all three
			// tracks.
			if (!this.alriNoFinishedActionIds.equals("")) {
				combinedFinActHolder.alriNoIds = this.alriNoFinishedActionIds.split(",");
			} else {
				combinedFinActHolder.alriNoIds = null;
			}
			
			// NPC situations are taken from the NPC manager at save time and are returned later by
			// getNpcSituations after a load.
			combinedFinActHolder.npcSituations = this.game.getNpcManager().getNpcSituations();
			String s = gson.toJson(combinedFinActHolder);

			// The same JSON text goes to the preference and to the external file, which
			// getFinishActionFCombined reads when the preference is empty.
			this.game.getSharedPreference().editSharePreferences("combinedTutorial", s);
			// The live level is stored so that setupTutorialQueue can use the higher of the saved
			// and live level.
			this.game.getSharedPreference().editSharePreferences("user_level", this.game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel());
			this.game.getFileUtil().writeExtFile("Android/data/com.testgame.onone", "combinedTutorial.txt", s);
		}
	}
	
	/**
	 * Null when no combined record was parsed, parsing failed, or the record held no situations;
	 * the older format never provides them.
	 */
	public NpcSituation[] getNpcSituations(){
		if (this.combinedFinActHolder != null && this.combinedFinActHolder.npcSituations != null) {
			return this.combinedFinActHolder.npcSituations;
		}
		return null;
	}
	
	public void setupTutorialQueue(){
		// The higher of the saved and live level chooses the blocks; a saved 12 with a live 10
		// gives 12, so the level 7 and level 1 blocks are skipped while the 14, 16, 21, 23, 30 and
		// 39 blocks are built.
		int user_level = this.game.getSharedPreference().getSharePreferencesIntValue("user_level");
		if (this.game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() > user_level) {
			user_level = this.game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
		}
		// Level 7 or below gets the whole first course, slots 0 to 136; slots 71, 106, 119 to 123
		// and 128 are set to null and so never queued.
		if (user_level <= TUTORIAL_LEVEL_7) {
			this.tempActionHolder[0] = new ShowMessageAction(this.game, 0,
					0, this.game.getResourceBundleHandler().getString("tutorial.greeting.big.ben.start")
					);
			this.tempActionHolder[1] = new SetWrickerAction(this.game, 1, null, 0);
			this.tempActionHolder[2] = new CameraMoveToPointAction(this.game, 2, this.game.getWorldCreater().getWricker());
			this.tempActionHolder[3] = new ShowTutorialAnimationAction(this.game, 3, 0);
			// Six harvest steps with ids 4 to 9, each built with the same last argument 0.
			for(int i = 4; i < 10; i++){
				this.tempActionHolder[i] = new HarvestAction(this.game, i, 0);
			}
			this.tempActionHolder[10] = new WaitEventAction(this.game, 10, 3, 3, 0);
			
			this.tempActionHolder[11] = new SetWrickerAction(this.game, 11, null, 0);
			this.tempActionHolder[12] = new CameraMoveToPointAction(this.game, 12, this.game.getWorldCreater().getWricker());
			this.tempActionHolder[13] = new ShowTutorialAnimationAction(this.game, 13, 1);
			
			for(int i = 14; i < 20; i++){
				this.tempActionHolder[i] = new ProductionAction(this.game, i, 0);
			}

			this.tempActionHolder[20] = new ShowMessageAction(this.game, 20, 
					0, this.game.getResourceBundleHandler().getString("tutorial.farm.big.ben.multiply")
					);
			
			this.tempActionHolder[21] = new ShowTutorialAnimationAction(this.game, 21, 2);
			
			this.tempActionHolder[22] = new ShowMessageAction(this.game, 22, 
					0, this.game.getResourceBundleHandler().getString("tutorial.ranch.big.ben.start")
					);
			this.tempActionHolder[23] = new SetWrickerAction(this.game, 23, null, 1);
			this.tempActionHolder[24] = new CameraMoveToPointAction(this.game, 24, this.game.getWorldCreater().getWricker(),
					-200, 0);
			this.tempActionHolder[25] = new ShowTutorialAnimationAction(this.game, 25, 3);
			this.tempActionHolder[26] = new BuyAction(this.game, 26, 0, 1);
			this.tempActionHolder[27] = new BuyAction(this.game, 27, 0, 2);
			this.tempActionHolder[28] = new BuyAction(this.game, 28, 0, 3);
			this.tempActionHolder[29] = new ShowTutorialAnimationAction(this.game, 29, 4);
			
			for(int i = 30; i < 33; i++){
				this.tempActionHolder[i] = new ProductionAction(this.game, i, 1);
			}
			for(int i = 33; i < 36; i++){
				// i - 32 gives 1, 2 and 3 for ids 33, 34 and 35.
				this.tempActionHolder[i] = new InstantFinishAction(this.game, i, 0, i-32);
			}
			this.tempActionHolder[36] = new ShowTutorialAnimationAction(this.game, 36, 5);
			 this.tempActionHolder[37] = new SetWrickerAction(this.game, 37, 
					 this.game.getResourceBundleHandler().getString("tutorial.ranch.small.ben.collect"),
					 1);
			for(int i = 38; i < 41; i++){
				this.tempActionHolder[i] = new HarvestAction(this.game, i, 1);
			}
			this.tempActionHolder[41] = new CallNpcAction(this.game, 41, 0);
			this.tempActionHolder[42] = new SetWrickerAction(this.game, 42, null, 3);
			this.tempActionHolder[43] = new CameraMoveToPointAction(this.game, 43, this.game.getWorldCreater().getWricker());
			this.tempActionHolder[44] = new TouchAction(this.game, 44, 1);
			this.tempActionHolder[45] = new ShowMessageAction(this.game, 45, 
					1, this.game.getResourceBundleHandler().getString("tutorial.naming.big.dickey.end")
					);
			//make bread
			this.tempActionHolder[46] = new ShowMessageAction(this.game, 46, 
					0, this.game.getResourceBundleHandler().getString("tutorial.bakery.big.ben.start")
					);
			this.tempActionHolder[47] = new BuyAction(this.game, 47, 1);
			
			this.tempActionHolder[48] = new SetWrickerAction(this.game, 48, 
					this.game.getResourceBundleHandler().getString("tutorial.bakery.small.ben.wait"),
					2);
			this.tempActionHolder[49] = new CameraMoveToPointAction(this.game, 49, this.game.getWorldCreater().getWricker());
			// For each owned Bakery it finds the world object at x plus 96 of the first location
			// point, closes the shop menu, sends a touch down and up to it and makes the instant
			// finish button focusable. The step is marked fulfilled even when no bakery or object
			// is found, so it cannot hold up the queue.
			this.tempActionHolder[50] = new CallbackAction(this.game, 50){
				@Override
				public void show(){
					for (Machine machine : game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList()) {
						if (machine.getClass() == Bakery.class) {
							final WorldObject worldObject = this.game.getWorldCreater().getWorld().getObjectByXYValue
									(machine.getLocationPoints()[0][0] + 96, machine.getLocationPoints()[0][1]);
							if (worldObject != null) {
								this.game.getUiCreater().getShopMenu().close();
								worldObject.handleTouchDown(0, 0);
								worldObject.handleTouchUp(0, 0);
								//set fast finish button focusable
								this.game.getUiCreater().getProductionTimerBar().setInFinButtonFocusable(true);
							}
							
						}
					}
					this.isFullfilled = true;
				}
			};
			this.tempActionHolder[51] = new WaitEventAction(this.game, 51,  2);
			//show product instant finish
			this.tempActionHolder[52] = new ShowTutorialAnimationAction(this.game, 52, 6);
			//make feed
			this.tempActionHolder[53] = new ProductionAction(this.game, 53, 2);
			//collect feed
			this.tempActionHolder[54] = new HarvestAction(this.game, 54, 2);

			this.tempActionHolder[55] = new WaitEventAction(this.game, 55,  4, 3, 0);
			
			//set focus and add closeMenuListener to levelUpMenu;
			this.tempActionHolder[56] = addLevelUpMenuListener(56);
			
			this.tempActionHolder[57] = new ShowMessageAction(this.game, 57, 
					0, 
					this.game.getResourceBundleHandler().getString("tutorial.feedmill.big.ben.start"));
			this.tempActionHolder[58] = new BuyAction(this.game, 58, 2);
			
			this.tempActionHolder[59] = new ShowMessageAction(this.game, 59, 
					0, this.game.getResourceBundleHandler().getString("tutorial.farmplot.big.ben.start")
					);
			this.tempActionHolder[60] = new SetWrickerAction(this.game, 60, null, 0);
			this.tempActionHolder[61] = new CameraMoveToPointAction(this.game, 61, this.game.getWorldCreater().getWricker());
			this.tempActionHolder[62] = new BuyAction(this.game, 62, 4);
			this.tempActionHolder[63] = new ProductionAction(this.game, 63, 0, 2);
			this.tempActionHolder[64] = new ProductionAction(this.game, 64, 0, 3);
			this.tempActionHolder[65] = new ProductionAction(this.game, 65, 0, 4);

			this.tempActionHolder[66] = new CallNpcAction(this.game, 66, 1);
			this.tempActionHolder[67] = new SetWrickerAction(this.game, 67, null, 3);
			this.tempActionHolder[68] = new CameraMoveToPointAction(this.game, 68, this.game.getWorldCreater().getWricker());
			this.tempActionHolder[69] = new TouchAction(this.game, 69, 0);
			
			this.tempActionHolder[70] = new SetWrickerAction(this.game, 70, null, 3);
			this.tempActionHolder[71] = null;

			this.tempActionHolder[72] = new WaitEventAction(this.game, 72, 1);

				this.tempActionHolder[73] = new ShowMessageAction(this.game, 73, 
						0, this.game.getResourceBundleHandler().getString("tutorial.truck.big.ben.start")
						);
				this.tempActionHolder[74] = new ShowMessageAction(this.game, 74, 
						0, this.game.getResourceBundleHandler().getString("tutorial.truck.big.ben.intro")
						);
				this.tempActionHolder[75] = new SetWrickerAction(this.game, 75, null, 3);
				this.tempActionHolder[76] = new CameraMoveToPointAction(this.game, 76, this.game.getWorldCreater().getWricker());
				this.tempActionHolder[77] = new TouchAction(this.game, 77, 3, 1, 0);
				// Registers itself as the trunk's complete-order listener; the trunk's callback
				// marks the step fulfilled.
				this.tempActionHolder[78] = new CallbackAction(this.game, 78){
					@Override
					public void show(){
						this.setwricker(3, this.game.getResourceBundleHandler().getString("tutorial.truck.small.ben.firstorder"));
						this.game.getWorldCreater().getTrunk().setCompleteOrderListener(this);
					}
					
					@Override
					public void end(){
						this.isFullfilled = true;
					}
					
					@Override
					public void callback(){
						this.isFullfilled = true;
					}
				};
				this.tempActionHolder[79] = new ShowMessageAction(this.game, 79, 
						0, this.game.getResourceBundleHandler().getString("tutorial.truck.big.ben.sent")
						);
				this.tempActionHolder[80] = new SetWrickerAction(this.game, 80, 
						this.game.getResourceBundleHandler().getString("tutorial.truck.small.ben.wait"),
						3);
				this.tempActionHolder[81] = new WaitEventAction(this.game, 81,  1);
				this.tempActionHolder[82] = new CameraMoveToPointAction(this.game, 82, this.game.getWorldCreater().getWricker());
				this.tempActionHolder[83] = new TouchAction(this.game, 83, 4); 
				this.tempActionHolder[84] = new TouchAction(this.game, 84, 3, 2, 0);
				// Same pattern as action 78, with the second order text.
				this.tempActionHolder[85] = new CallbackAction(this.game, 85){
					@Override
					public void show(){
						this.setwricker(3, this.game.getResourceBundleHandler().getString("tutorial.truck.small.ben.secondorder"));
						this.game.getWorldCreater().getTrunk().setCompleteOrderListener(this);
					}
					
					@Override
					public void end(){
						this.isFullfilled = true;
					}
					
					@Override
					public void callback(){
						this.isFullfilled = true;
					}
				};
				this.tempActionHolder[86] = new ShowMessageAction(this.game, 86, 
						0, this.game.getResourceBundleHandler().getString("tutorial.truck.big.ben.end")
						);
				this.tempActionHolder[87] = new SetWrickerAction(this.game, 87, null, 3);
				this.tempActionHolder[88] = new WaitEventAction(this.game, 88,  4, 5, 0);
				this.tempActionHolder[89] = new CallNpcAction(this.game, 89, 2);
				this.tempActionHolder[90] = new SetWrickerAction(this.game, 90, null, 3);
				this.tempActionHolder[91] = new CameraMoveToPointAction(this.game, 91, this.game.getWorldCreater().getWricker());
				this.tempActionHolder[92] = new TouchAction(this.game, 92, 2);
				this.tempActionHolder[93] = new ShowMessageAction(this.game, 93, 
						0, this.game.getResourceBundleHandler().getString("tutorial.friendvisit.big.dickey.invite")
						);
				this.tempActionHolder[94] = new SetWrickerAction(this.game, 94, 
						this.game.getResourceBundleHandler().getString("tutorial.friendvisit.small.ben.openbar"),
						3);
				// If the friend menu is already open the step passes at once; otherwise it
				// highlights the social button and waits for the menu's open callback.
				this.tempActionHolder[95] = new CallbackAction(this.game, 95){
					@Override
					public void show(){
						if (this.game.getUiCreater().getFriendMenu().isOpened()) {
							this.isFullfilled = true;
						} else {
							this.game.getUiCreater().getSocialButton().setIsFocus(true);
							this.game.getUiCreater().getFriendMenu().setOpenListener(this);
						}
					}
					
					@Override
					public void callback(){
						this.isFullfilled = true;
					}
				};
				
				this.tempActionHolder[96] = new SetWrickerAction(this.game, 96, 
						this.game.getResourceBundleHandler().getString("tutorial.friendvisit.small.ben.tapdickey"),
						3);
				// Highlights the friend photo and passes when the friend menu reports a world
				// visit.
				this.tempActionHolder[97] = new CallbackAction(this.game, 97){
					@Override
					public void show(){
						this.game.getUiCreater().getFriendMenu().setVisitWorldListener(this);
						this.game.getUiCreater().getFriendMenu().getJohnPhoto().setIsFocus(true);
					}
					
					@Override
					public void callback(){
						this.isFullfilled = true;
					}
				};
				
				
				this.tempActionHolder[98] = new WaitEventAction(this.game, 98,  5);
				
				// Ids 99 to 105 lie inside the non-local range, so these steps land in
				// nonLocalActionQueue and run only while update sees world type 1.
				this.tempActionHolder[99] = new ShowMessageAction(this.game, 99,
						3, this.game.getResourceBundleHandler().getString("tutorial.friendvisit.big.dickey.welcome")
						);
				this.tempActionHolder[100] = new SetWrickerAction(this.game, 100, null, 4);
				this.tempActionHolder[101] = new CameraMoveToPointAction(this.game, 101, this.game.getWorldCreater().getWricker());
				this.tempActionHolder[102] = new TouchAction(this.game, 102, 5);
				// Passes when the NPC roadside shop menu closes; the callback first highlights the
				// back-to-own-world button.
				this.tempActionHolder[103] = new CallbackAction(this.game, 103){
					@Override
					public void show(){
						
						this.game.getUiCreater().getNpcRoadSideShopMenu().setCloseListener(this);
					}
					
					@Override
					public void callback(){
						
						this.game.getUiCreater().getBackToOwnWorldButton().setIsFocus(true);
						this.isFullfilled = true;
					}
				};
				this.tempActionHolder[104] = new SetWrickerAction(this.game, 104, null, 4);
				this.tempActionHolder[105] = new ShowMessageAction(this.game, 105,
						3, this.game.getResourceBundleHandler().getString("tutorial.friendvisit.big.dickey.end")
						);
				this.tempActionHolder[106] = null;
				this.tempActionHolder[107] = new SetWrickerAction(this.game, 107, null, -1);
				this.tempActionHolder[108] = new WaitEventAction(this.game, 108,  4, 6, 0);
				//set focus and add closeMenuListener to levelUpMenu
				this.tempActionHolder[109] = addLevelUpMenuListener(109);
				this.tempActionHolder[110] = new ShowMessageAction(this.game, 110,
						0, this.game.getResourceBundleHandler().getString("tutorial.cow.big.ben.start")
						);
				this.tempActionHolder[111] = new SetWrickerAction(this.game, 111, null, 3);
				this.tempActionHolder[112] = new CameraMoveToPointAction(this.game, 112, this.game.getWorldCreater().getWricker());
				this.tempActionHolder[113] = new BuyAction(this.game, 113, 5);
				
				this.tempActionHolder[114] = new SetWrickerAction(this.game, 114, null, 5);
				this.tempActionHolder[115] = new CameraMoveToPointAction(this.game, 115, this.game.getWorldCreater().getWricker());
				this.tempActionHolder[116] = new BuyAction(this.game, 116, 6);
				
				// Highlights the first milk cow ranch tool and sends a touch to each MilkCowRanch
				// owned; when the player owns none, this show never sets isFullfilled.
				this.tempActionHolder[117] = new CallbackAction(this.game, 117){
					@Override
					public void show(){
						for (Ranch ranch : this.game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList()) {
							if (ranch.getClass() == MilkCowRanch.class) {
								ItemThing item = ((ItemThing)this.game.getGameSystemDataHolder().getWorldInforHolder().getMilkCowRanchToolList(null)[0]);
								item.setIsFocus(true);
								ranch.handleTouchDown(0, 0);
								ranch.handleTouchUp(0, 0);
								this.isFullfilled = true;
							}
						}
					}
				};
				this.tempActionHolder[118] = new ProductionAction(this.game, 118, 3);
				
				this.tempActionHolder[119] = null;
				this.tempActionHolder[120] = null;
				this.tempActionHolder[121] = null;
				this.tempActionHolder[122] = null;
				this.tempActionHolder[123] = null;
				this.tempActionHolder[124] = new WaitEventAction(this.game, 124,  4, 7, 0);
				
				this.tempActionHolder[125] = addLevelUpMenuListener(125);
				
				this.tempActionHolder[126] = new SetWrickerAction(this.game, 126, null, 4);
				this.tempActionHolder[127] = new CameraMoveToPointAction(this.game, 127, this.game.getWorldCreater().getWricker());
				this.tempActionHolder[128] = null;
				this.tempActionHolder[129] = new ShowMessageAction(this.game, 129,
						0, this.game.getResourceBundleHandler().getString("tutorial.roadsidestore.big.ben.continue")
						);
				this.tempActionHolder[130] = new TouchAction(this.game, 130, 5, 2, 0);
				// Passes when the roadside shop menu closes.
				this.tempActionHolder[131] = new CallbackAction(this.game, 131){
					@Override
					public void show(){
						
						this.game.getUiCreater().getRoadSideShopMenu().setCloseListener(this);
					}
					
					@Override
					public void callback(){
						this.isFullfilled = true;
					}
				};
				
				this.tempActionHolder[132] = new SetWrickerAction(this.game, 132, null, 6);
				this.tempActionHolder[133] = new CameraMoveToPointAction(this.game, 133, this.game.getWorldCreater().getWricker());
				this.tempActionHolder[134] = new ShowMessageAction(this.game, 134,
						0, this.game.getResourceBundleHandler().getString("tutorial.newspaper.big.ben.start")
						);
				this.tempActionHolder[135] = new TouchAction(this.game, 135, 6);
				this.tempActionHolder[136] = new SetWrickerAction(this.game, 136, null, -1);
		}
		
		// Each later block has its own guard, so a player at level 15 gets 137 to 143, 144 to 150,
		// 151 to 157, 178 to 189 and 190 to 192, but not 168 to 177, whose guard is 14.
		if (user_level <= TUTORIAL_LEVEL_16) {
			
			this.tempActionHolder[137] = new WaitEventAction(this.game, 137,  4, 17, 0);
			
			this.tempActionHolder[138] = addLevelUpMenuListener(138);
			
			this.tempActionHolder[139] = new SetWrickerAction(this.game, 139, null, 8);
			this.tempActionHolder[140] = new CameraMoveToPointAction(this.game, 140, this.game.getWorldCreater().getWricker());
			
			this.tempActionHolder[141] = new ShowMessageAction(this.game, 141, 
					0, this.game.getResourceBundleHandler().getString("tutorial.trainStation.big.ben.start")
					);
			this.tempActionHolder[142] = new TouchAction(this.game, 142, 7);
			
			
			this.tempActionHolder[143] = new SetWrickerAction(this.game, 143, null, -1);
			
		}
		
		if (user_level <= TUTORIAL_LEVEL_21) {
			this.tempActionHolder[144] = new WaitEventAction(this.game, 144,  4, 22, 0);
			
			this.tempActionHolder[145] = addLevelUpMenuListener(145);
			
			this.tempActionHolder[146] = new SetWrickerAction(this.game, 146, null, 10);
			this.tempActionHolder[147] = new CameraMoveToPointAction(this.game, 147, this.game.getWorldCreater().getWricker());
			
			this.tempActionHolder[148] = new ShowMessageAction(this.game, 148, 
					0, this.game.getResourceBundleHandler().getString("tutorial.landexpansion.big.ben.start")
					);
			this.tempActionHolder[149] = new TouchAction(this.game, 149, 10);
			
			this.tempActionHolder[150] = new SetWrickerAction(this.game, 150, null, -1);
		}
		
		if (user_level <= TUTORIAL_LEVEL_23) {
			this.tempActionHolder[151] = new WaitEventAction(this.game, 151,  4, 24, 0);
			
			this.tempActionHolder[152] = addLevelUpMenuListener(152);
			
			this.tempActionHolder[153] = new SetWrickerAction(this.game, 153, null, 9);
			this.tempActionHolder[154] = new CameraMoveToPointAction(this.game, 154, this.game.getWorldCreater().getWricker());
			
			this.tempActionHolder[155] = new ShowMessageAction(this.game, 155, 
					0, this.game.getResourceBundleHandler().getString("tutorial.mine.big.ben.start")
					);
			this.tempActionHolder[156] = new TouchAction(this.game, 156, 9);
			this.tempActionHolder[157] = new SetWrickerAction(this.game, 157, null, -1);

		}
		
		// The repair steps 158 to 166 and the chicken cover step 167 are built only at level 1 or
		// below.
		if (user_level <= 1) {
			this.tempActionHolder[158] = new SetWrickerAction(this.game, 158, null, 11);
			this.tempActionHolder[159] = new CameraMoveToPointAction(this.game, 159, this.game.getWorldCreater().getWricker());
			this.tempActionHolder[160] = new RepairAction(this.game, 160, 0);
			this.tempActionHolder[161] = new SetWrickerAction(this.game, 161, null, 12);
			this.tempActionHolder[162] = new CameraMoveToPointAction(this.game, 162, this.game.getWorldCreater().getWricker());
			this.tempActionHolder[163] = new RepairAction(this.game, 163, 1);
			this.tempActionHolder[164] = new SetWrickerAction(this.game, 164, null, 13);
			this.tempActionHolder[165] = new CameraMoveToPointAction(this.game, 165, this.game.getWorldCreater().getWricker());
			this.tempActionHolder[166] = new RepairAction(this.game, 166, 2);
		}
		
		if (user_level <= 1) {
			// Slot 167 only ever holds a TouchAction, which the cast near the end of this method
			// relies on.
			this.tempActionHolder[this.chickenRanchCoverTuIndex] = new TouchAction(this.game, this.chickenRanchCoverTuIndex, 11);
		}
		
		
		if (user_level <= TUTORIAL_LEVEL_14) {
			this.tempActionHolder[168] = new WaitEventAction(this.game, 168,  4, 15, 0);
			
			this.tempActionHolder[169] = addLevelUpMenuListener(169);
			
			
			this.tempActionHolder[170] = new ShowMessageAction(this.game, 170, 
					0, this.game.getResourceBundleHandler().getString("tutorial.postbox.big.ben.start")
					);
			
			//bring the postman and make sure there is a letter to open
			this.tempActionHolder[171] = new CallbackAction(this.game, 171){
				@Override
				public void show(){
					this.game.getNpcManager().createPostman(0, 0, null, 0);
					if (this.game.getNpcManager().getCurrentPostman() != null) {
						this.game.getNpcManager().getCurrentPostman().setToNearTargetPosition();
					}
					
					// A letter is added only when the letter controller holds none, placed in the
					// non-delivered list with quantity 1 so the following touch step has a letter
					// to open.
					if (this.game.getUiCreater().getGiftMenu().getLetterController().getLetterNum() == 0) {
						LetterData letterData = new LetterData();
						letterData.quantity = 1;
						letterData.facebookData = new FacebookData(null, "npc", null);
						this.game.getGameSystemDataHolder().getPlayerInformationHolder().getNonDeliveredLetters().add(letterData);
					}
					this.isFullfilled = true;
				}
			};
			
			this.tempActionHolder[172] = new CameraFocusAction(this.game, 172, 0);
			
			this.tempActionHolder[173] = new TouchAction(this.game, 173, 8);
			
			// Passes when the gift menu closes.
			this.tempActionHolder[174] = new CallbackAction(this.game, 174){
				@Override
				public void show(){
					this.game.getUiCreater().getGiftMenu().setCloseListener(this);
				}
				
				@Override
				public void callback(){
					this.isFullfilled = true;
				}
			};
			
			this.tempActionHolder[175] = new ShowMessageAction(this.game, 175, 
					0, this.game.getResourceBundleHandler().getString("tutorial.postbox.big.ben.giftcard")
					);
			
			this.tempActionHolder[176] = new ShowTutorialAnimationAction(this.game, 176, 7);
			
			this.tempActionHolder[177] = new ShowMessageAction(this.game, 177, 
					0, this.game.getResourceBundleHandler().getString("tutorial.postbox.big.ben.end")
					);
		}
		
		// Honey steps 178 to 189; the draining code appends them after everything else.
		if (user_level <= TUTORIAL_LEVEL_39) {
			this.tempActionHolder[178] = new WaitEventAction(this.game, 178,  4, 39, 0);
			
			this.tempActionHolder[179] = addLevelUpMenuListener(179);
			
			this.tempActionHolder[180] = new ShowMessageAction(this.game, 180, 
					0, this.game.getResourceBundleHandler().getString("tutorial.bee.big.ben.start")
					);
			this.tempActionHolder[181] = new ShowMessageAction(this.game, 181, 
					0, this.game.getResourceBundleHandler().getString("tutorial.bee.big.ben.intro")
					);
			this.tempActionHolder[182] = new SetWrickerAction(this.game, 182, 
					this.game.getResourceBundleHandler().getString("tutorial.bee.small.ben.intro"), 3);
			this.tempActionHolder[183] = new CameraMoveToPointAction(this.game, 183, this.game.getWorldCreater().getWricker());
			this.tempActionHolder[184] = new BuyAction(this.game, 184, 7);
			this.tempActionHolder[185] = new SetWrickerAction(this.game, 185, 
					this.game.getResourceBundleHandler().getString("tutorial.bee.small.ben.bee"), 14);
			this.tempActionHolder[186] = new BuyAction(this.game, 186, 8);
			this.tempActionHolder[187] = new BuyAction(this.game, 187, 9);
			// touch on honey extractor
			this.tempActionHolder[188] = new TouchAction(this.game, 188, 12);
			this.tempActionHolder[189] = new ShowMessageAction(this.game, 189, 
					0, this.game.getResourceBundleHandler().getString("tutorial.bee.big.ben.extractor")
					);
		}
		
		if (user_level <= TUTORIAL_LEVEL_27) {
			//wait until a pier has been launched
			this.tempActionHolder[190] = new CallbackAction(this.game, 190){
				@Override
				public void update(float delta){
					// Checks the owned buildings on each update and passes once any Pier reports
					// launched.
					LinkedList<Building> buildings = this.game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnBuildingList();
					for (Building building : buildings) {
						if (building.getClass() == Pier.class) {
							if (((Pier)building).isLaunched()) {
								this.isFullfilled = true;
							}
						}
					}
				}
			};
			this.tempActionHolder[191] = new ShowMessageAction(this.game, 191, 
					0, this.game.getResourceBundleHandler().getString("tutorial.fish.big.ben.start")
					);
			this.tempActionHolder[192] = new TouchAction(this.game, 192, 15);
		}
		
		//fish world tutorial
		setupAlriNoTutorialQueue(user_level);
		
		//skip actions that are already finished
		if (!this.getFinishActionFCombined()) {
			// The older reader runs only when no combined text was found; both readers must run
			// after every slot is filled, since they clear slots by id.
			this.getFinishAction();
		}
		
		// 9 + 1 + 10 + 12 + 3 = 35, so the loop below walks slots 0 to 157 (193 - 35) and the five
		// groups are spliced in by position.
		int totalExtra = this.extraInsert_repair + this.extraInsert_chickenCover + this.extraInsert_giftCard + this.extraInsert_honey +
				 this.extraInsert_fish;
		int i;
		//insert the extra action groups at their places in the main sequence
		for (i = 0; i < totalTutorailActionNum - totalExtra; i++) {
			if (this.tempActionHolder[i] != null) {
				// Ids 99 to 105 go to the non-local queue; every other slot, and every spliced
				// group, goes to the local queue.
				if ( i>= this.nonLocalActionStart && i <= this.nonLocalActionEnd) {
					this.nonLocalActionQueue.add(this.tempActionHolder[i]);
				} else {
					this.localActionQueue.add(this.tempActionHolder[i]);
				}
			}
			
			// The repair group 158 to 166 follows slot 21, so it plays before step 22; here
			// TUTORIAL_LEVEL_21 serves only as the position 21.
			if (i == TUTORIAL_LEVEL_21) {
				for (int j = 0; j < this.extraInsert_repair; j++) {
					if (this.tempActionHolder[j + 158] != null) {
						this.localActionQueue.add(this.tempActionHolder[j + 158]);
					}
				}
			} else if ( i == 24) {
				// The chicken cover step 167 plays right after slot 24.
				if (this.tempActionHolder[this.chickenRanchCoverTuIndex] != null) {
					this.localActionQueue.add(this.tempActionHolder[this.chickenRanchCoverTuIndex]);
				}
			} else if (i == 136) {
				// The gift card group 168 to 177 follows slot 136, ahead of step 137.
				for (int j = 0; j < this.extraInsert_giftCard; j++) {
					if (this.tempActionHolder[j + 168] != null) {
						this.localActionQueue.add(this.tempActionHolder[j + 168]);
					}
				}
			} else if (i == 157) {
				// The fish group 190 to 192 follows slot 157, the last main slot, giving the local
				// order 0 to 21, 158 to 166, 22 to 24, 167, 25 to 98, 106 to 136, 168 to 177, 137
				// to 157, 190 to 192, then honey.
				for (int j = 0; j < this.extraInsert_fish; j++) {
					if (this.tempActionHolder[j + 190] != null) {
						this.localActionQueue.add(this.tempActionHolder[j + 190]);
					}
				}
			}
		}
		
		//add honey action to end 
		for (i = 0; i < this.extraInsert_honey; i++) {
			// The honey group 178 to 189 is appended after the loop, so it always ends the local
			// queue.
			if (this.tempActionHolder[i + 178] != null) {
				this.localActionQueue.add(this.tempActionHolder[i + 178]);
			}
		}
		
		
		// Runs only when step 167 was built and not already finished, so a player who completed it
		// keeps the real ranch.
		if (this.tempActionHolder[this.chickenRanchCoverTuIndex] != null) {
			LinkedList<Ranch> ranches = this.game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList();
			for (Ranch ranch : ranches) {
				if (ranch.getClass() == ChickenRanch.class) {
					// The first ChickenRanch found is removed and replaced by a construction site
					// at its pivot row and column, and the break stops after one; with no chicken
					// ranch owned, step 167 gets no world object here.
					this.game.getWorldCreater().getWorld().removeObject(ranch, true);
					this.chickenRanchCover = this.game.getObjectSetupHelper().setupConstructionSite(ranch, 
							0L, ranch.getPrivotRowAndColumn()[0], ranch.getPrivotRowAndColumn()[1]);
					
					((TouchAction)this.tempActionHolder[this.chickenRanchCoverTuIndex]).setWorldObject(this.chickenRanchCover);
					break;
				}
			}
		}
		
		
		// fish world
		for (i = 0; i < this.alriNoTempActionHolder.length; i++) {
			// Fishing slots are queued in id order without splicing; slots that were never built
			// or were cleared as finished are skipped.
			if (this.alriNoTempActionHolder[i] != null) {
				this.alriNoActionQueue.add(this.alriNoTempActionHolder[i]);
			}
		}
		
	}
	
	/**
	 * Slots 0 to 21 are built for every level; later groups depend on the level: 22 to 29 at 30 or
	 * below, 30 to 42 at 44 or below, and 43 and 44 at 50 or below.
	 */
	private void setupAlriNoTutorialQueue(int userLevel){
		boolean debug = false;
		
		if (debug) {
			return;
		}
		ResourceBundleHandler resourceBundleHandler = this.game.getResourceBundleHandler();
		
		// Fishing ids start again at 0, separate from the main ids, so id 0 here is not the main
		// greeting step.
		this.alriNoTempActionHolder[0] = new WaitEventAction(this.game, 0, 3, 2, 0);
		
		this.alriNoTempActionHolder[1] = new SetFishermanAction(this.game, 1, "", 5553, 2533);

		this.alriNoTempActionHolder[2] = new CameraMoveToPointAction(this.game, 2, 5260, 2422, true);
		
		this.alriNoTempActionHolder[3] = new ShowMessageAction(this.game, 3, 
				4, 
				resourceBundleHandler.getString("tutorial.fish.big.fisherman.start"));
		
		this.alriNoTempActionHolder[4] = new SetFishermanAction(this.game, 4, "", 3640, 2484);
		
		this.alriNoTempActionHolder[5] = new CameraMoveToPointAction(this.game, 5, 3640, 2484, true);
		this.alriNoTempActionHolder[6] = new ShowTutorialAnimationAction(this.game, 6, 9, 14f);
		this.alriNoTempActionHolder[7] = new SetFishermanAction(this.game, 7, 
				resourceBundleHandler.getString("tutorial.fish.small.fisherman.intro"), 3640, 2484);
		
		this.alriNoTempActionHolder[8] = new FishingAction(this.game, 8);
		
		this.alriNoTempActionHolder[9] = new SetFishermanAction(this.game, 9, "", 5553, 2533);
		this.alriNoTempActionHolder[10] = new WaitEventAction(this.game, 10, 3, 6, 0);
		
		this.alriNoTempActionHolder[11] = new SetFishermanAction(this.game, 11, 
				resourceBundleHandler.getString("tutorial.fish.small.fisherman.continue"), 3640, 2484);
		this.alriNoTempActionHolder[12] = new CameraMoveToPointAction(this.game, 12, 3640, 2484, true);
		
		this.alriNoTempActionHolder[13] = new TouchAction(this.game, 13, 13, 1, 3);
		// Passes when the fish book closes.
		this.alriNoTempActionHolder[14] = new CallbackAction(this.game, 14){
				@Override
				public void show(){
					this.game.getUiCreater().getFishBook().setCloseListener(this);
				}
				
				@Override
				public void callback(){
					this.isFullfilled = true;
				}
			};
			
		this.alriNoTempActionHolder[15] = new SetFishermanAction(this.game, 15, 
					resourceBundleHandler.getString("tutorial.fish.small.fisherman.workbench"), 4432, 2477);
		this.alriNoTempActionHolder[16] = new CameraMoveToPointAction(this.game, 16, 4330, 2484, true);
		this.alriNoTempActionHolder[17] = new TouchAction(this.game, 17, 14, 1, 3);
		
		this.alriNoTempActionHolder[18] = new SetFishermanAction(this.game, 18, "", 4432, 2477);
		this.alriNoTempActionHolder[19] = new WaitEventAction(this.game, 19, 3, 1, 0);
		
		this.alriNoTempActionHolder[20] = new ShowMessageAction(this.game, 20, 
				4,
				resourceBundleHandler.getString("tutorial.fish.big.fisherman.end"));
		
		// Hides the arrow item and passes in the same call.
		this.alriNoTempActionHolder[21] = new CallbackAction(this.game, 21){
			@Override
			public void show(){
				this.game.getAlriNoCreater().getArrowItem().setIsVisible(false);
				this.isFullfilled = true;
			}
		};
		
		// Guard is 30, the value of TUTORIAL_LEVEL_27.
		if (userLevel <= TUTORIAL_LEVEL_27) {
			this.alriNoTempActionHolder[22] = new WaitEventAction(this.game, 22, 4, 30, 0);
			
			this.alriNoTempActionHolder[23] = new ShowMessageAction(this.game, 23, 
					4,
					resourceBundleHandler.getString("tutorial.fish.big.netmaker.start"));
			
			this.alriNoTempActionHolder[24] = new SetFishermanAction(this.game, 24, 
					resourceBundleHandler.getString("tutorial.fish.small.netmaker.intro"), 5280, 2564);
			
			this.alriNoTempActionHolder[25] = new CameraMoveToPointAction(this.game, 25, 5280, 2564, true);
			this.alriNoTempActionHolder[26] = new TouchAction(
					this.game, 26, 16, 1, 3);
			this.alriNoTempActionHolder[27] = new SetFishermanAction(this.game, 27, null, 5280, 2564);
			this.alriNoTempActionHolder[28] = new WaitEventAction(this.game, 28, 7);
			
			this.alriNoTempActionHolder[29] = new ShowMessageAction(this.game, 29, 
					4,
					resourceBundleHandler.getString("tutorial.fish.small.netmaker.built"));
		}
		
		
		// Guard is the literal 44, not one of the constants.
		if (userLevel <= 44) {
			this.alriNoTempActionHolder[30] = new WaitEventAction(this.game, 30, 4, 44, 0);
			
			this.alriNoTempActionHolder[31] = new ShowMessageAction(this.game, 31, 
					4,
					resourceBundleHandler.getString("tutorial.fish.big.lobsterpool.start"));
			
			this.alriNoTempActionHolder[32] = new SetFishermanAction(this.game, 32, 
					resourceBundleHandler.getString("tutorial.fish.small.lobsterpool.intro"), 
					5633, 2467);
			
			this.alriNoTempActionHolder[33] = new CameraMoveToPointAction(this.game, 33, 5633, 2467, true);
			this.alriNoTempActionHolder[34] = new TouchAction(
					this.game, 34, 17, 1, 3);
			this.alriNoTempActionHolder[35] = new SetFishermanAction(this.game, 35, null, 5633, 2467);
			this.alriNoTempActionHolder[36] = new WaitEventAction(this.game, 36, 8);
			
			this.alriNoTempActionHolder[37] = new ShowTutorialAnimationAction(this.game, 37, 
					10, 15.3f);
			
			this.alriNoTempActionHolder[38] = new ShowMessageAction(this.game, 38, 
					4,
					resourceBundleHandler.getString("tutorial.fish.small.lobsterpool.built"));
			
			//wait for the next dispatched event before going on
			this.alriNoTempActionHolder[39] = new CallbackAction(this.game, 39){
				@Override
				public void show(){
					// Listens on the SimpleImmeEventDispatcher singleton with listen type 0; any
					// event delivered for it passes the step, whatever its content.
					SimpleImmeEventDispatcher.getInstance().addListener(this, 0);
				}
				
				@Override
				public void receEvent(SimpleImmeEventDispatcher.ImmeEventObj event, int listenTypeId){
					this.isFullfilled = true;
				}
			};
			
			this.alriNoTempActionHolder[40] = new SetFishermanAction(this.game, 40, 
					resourceBundleHandler.getString("tutorial.fish.small.lobstercatch.intro"), 
					5633, 2467);
			
			this.alriNoTempActionHolder[41] = new CameraMoveToPointAction(this.game, 41, 5633, 2467, true);
			this.alriNoTempActionHolder[42] = new TouchAction(
					this.game, 42, 18, 1, 3);
		}
		
		// TUTORIAL_LEVEL_27 + 20 is 30 + 20 = 50.
		if (userLevel <= TUTORIAL_LEVEL_27 + 20) {
			this.alriNoTempActionHolder[43] = new WaitEventAction(this.game, 43, 4, 50, 0);
			this.alriNoTempActionHolder[44] = new ShowMessageAction(this.game, 44, 
					4,
					resourceBundleHandler.getString("tutorial.fish.big.ducksalon.start"));
		}
			
	}
	
	/**
	 * Runs a level dependent action after the level up menu is closed.
	 * @param level
	 */
	public void upLevelChecking(int level){
		// Only levels 4, 13 and 14 set a close listener on the level up menu; every other level
		// does nothing here.
		if ( level == 4 ) {
			
			// When the menu closes the trunk is added and made to appear, the current local action
			// is buffered, and a camera focus action on the trunk with id -1 becomes
			// levelDependAction; it is shown and set as the trunk's focus listener, and update
			// runs it in place of the local queue until it is fulfilled.
			this.game.getUiCreater().getLevelUpMenu().setCloseMenuListener(new CallbackAction(this.game, -1){
				@Override
				public void callback(){
					//inside level up menu
					Trunk trunk = this.game.getWorldCreater().getTrunk();
					this.game.getWorldCreater().getWorld().addObject(trunk, true);
					trunk.setToAppear();
					TutorialManager.this.bufferLocalAction = TutorialManager.this.localCurrentAction;
					TutorialManager.this.levelDependAction = new CameraFocusAction(game, -1, trunk);
					TutorialManager.this.levelDependAction.show();
					trunk.setCameraFocusListener(TutorialManager.this.levelDependAction);
				}
			});
			
			
		} else if (level == TUTORIAL_LEVEL_13) {
			// Without tutorial skeleton data 7, no listener is set at level 13.
			if (this.game.getGraphicManager().getTutorialSkeletonData(7) != null) {
				this.game.getUiCreater().getLevelUpMenu().setCloseMenuListener(new CallbackAction(this.game, -1){
					@Override
					public void callback(){
						TutorialManager.this.bufferLocalAction = TutorialManager.this.localCurrentAction;
						// The animation action reuses id 36; level-dependent actions never pass
						// through the add methods, so this id is not recorded again.
						TutorialManager.this.levelDependAction = new ShowTutorialAnimationAction(this.game, 36, 8);
						TutorialManager.this.levelDependAction.show();
					}
				});
			}
		} else if ( level == TUTORIAL_LEVEL_14) {
			//focus the camera on Tom after level up
			this.game.getUiCreater().getLevelUpMenu().setCloseMenuListener(new CallbackAction(this.game, -1){
				@Override
				public void callback(){
					//inside level up menu
					
					TutorialManager.this.bufferLocalAction = TutorialManager.this.localCurrentAction;
					
					// Tom is taken from the Tom combined menu, and the focus action becomes his
					// camera focus listener, as with the trunk at level 4.
					Tom tomRef = this.game.getUiCreater().getTomCombinedMenu().getTomRef();
					TutorialManager.this.levelDependAction = new CameraFocusAction(this.game, -1, tomRef);
					TutorialManager.this.levelDependAction.show();
					tomRef.setCameraFocusListener(TutorialManager.this.levelDependAction);
				}
			});
			
		}
	}
	
	/**
	 * Creates an action that waits until the level up menu is closed.
	 * @param actionId id of the created action
	 * @return the created action
	 */
	private TutorialAction addLevelUpMenuListener(int actionId){
		// The step waits for the menu's close callback only while the level up menu reports state
		// 1 or 2; in any other state it passes on show.
		return new CallbackAction(this.game, actionId){
			@Override
			public void show(){
				if (this.game.getUiCreater().getLevelUpMenu().getState() == 2
						|| this.game.getUiCreater().getLevelUpMenu().getState() == 1) {
					this.game.getUiCreater().getLevelUpMenu().setCloseMenuListener(this);
				} else {
					this.isFullfilled = true;
				}
				
			}
			
			@Override
			public void callback(){
				this.isFullfilled = true;
			}
		};
	}
	
	public void reShowLocalCurrentAction(){
	}
	
	public void reShowNonLocalCurrentAction(){
	}
	
	/**
	 * For fishing world only
	 */
	public void reShowAlriNoCurrentAction(){
		// Shows the current fishing step again without resetting its fulfilled flag; with no
		// current step nothing happens.
		if (this.alriNoCurrentAction != null) {
			this.alriNoCurrentAction.show();
		}
	}
	
	
	/**
	 * The outgoing action is ended and its id recorded before the next is taken, so only actions
	 * that actually became current are saved as finished. The new action is shown at once but
	 * first updated on the next call of update.
	 */
	private void getNewLocalAction(){
		
		if (this.localCurrentAction != null) {
			this.localCurrentAction.end();
			this.addLocalFinishedActionId(this.localCurrentAction.getActionId());
		}
		
		// An empty queue leaves the current action null, so update calls this method again on each
		// later call, each time with no effect.
		if ( this.localActionQueue.size() == 0) {
			this.localCurrentAction = null;
		} else {
			this.localCurrentAction = this.localActionQueue.getFirst();
			this.localActionQueue.removeFirst();
			this.localCurrentAction.show();
		}
	}
	
	/**
	 * Same ending, recording and fetching steps as getNewLocalAction, for the visited track.
	 */
	private void getNewNonLocalAction(){
		if(this.nonLocalCurrentAction!= null){
			this.nonLocalCurrentAction.end();
			this.addNonLocalFinishedActionId(this.nonLocalCurrentAction.getActionId());
		}
		if ( this.nonLocalActionQueue.size() == 0) {
			this.nonLocalCurrentAction = null;
			
		} else {
			this.nonLocalCurrentAction = this.nonLocalActionQueue.getFirst();
			this.nonLocalActionQueue.removeFirst();
			this.nonLocalCurrentAction.show();
		}
	}
	
	/**
	 * Same steps for the fishing track, recording ids in the fishing list.
	 */
	private void getNewAlriNoAction(){
		if(this.alriNoCurrentAction!= null){
			this.alriNoCurrentAction.end();
			this.addAlriNoFinishedActionId(this.alriNoCurrentAction.getActionId());
		}
		if ( this.alriNoActionQueue.size() == 0) {
			this.alriNoCurrentAction = null;
			
		} else {
			this.alriNoCurrentAction = this.alriNoActionQueue.getFirst();
			this.alriNoActionQueue.removeFirst();
			this.alriNoCurrentAction.show();
		}
	}
	
	/**
	 * Calls callback on each current action, including levelDependAction, then drops them all and
	 * empties all three queues; the finished id strings are kept, so a later save still writes
	 * them.
	 */
	public void migrateWorldCallback(){
		if (this.localCurrentAction != null) {
			this.localCurrentAction.callback();
		}
		if (this.levelDependAction != null) {
			this.levelDependAction.callback();
		}
		if (this.nonLocalCurrentAction != null) {
			this.nonLocalCurrentAction.callback();
		}
		if (this.alriNoCurrentAction != null) {
			this.alriNoCurrentAction.callback();
		}
		
		// After this, update finds null actions and empty queues on every track.
		this.localCurrentAction = null;
		this.levelDependAction = null;
		this.nonLocalCurrentAction = null;
		this.alriNoCurrentAction = null;
		
		this.nonLocalActionQueue.clear();
		this.localActionQueue.clear();
		this.alriNoActionQueue.clear();
	}
	
	/**
	 * Ends the current local action and records it as finished.
	 */
	public void pushLocalAction(){
		// Unlike getNewLocalAction this does not fetch the next step; because the current action
		// becomes null, the next update with world type 0 and no level-dependent action pulls it.
		if (this.localCurrentAction != null) {
			this.localCurrentAction.end();
			this.addLocalFinishedActionId(this.localCurrentAction.getActionId());
		}
		
		this.localCurrentAction = null;
	}
	
	public void update(float delta){
		// World type picks the track: 0 for home with the level-dependent override, 1 for visited,
		// 3 for fishing; any other value leaves every track idle.
		int worldType = this.game.getMessageHandler().getWorldType();
		if (worldType == 0) {
			if (this.levelDependAction == null) {
				// A missing or fulfilled current action is replaced in the same call; otherwise it
				// receives delta.
				if (this.localCurrentAction == null || this.localCurrentAction.isFullfilled()) {
					this.getNewLocalAction();
				} else {
					if (this.localCurrentAction != null) {
						this.localCurrentAction.update(delta);
					}
				}
			
			} else {
				// The fulfilled level-dependent action is dropped without end, and the action
				// buffered when the level up menu closed becomes current again without another
				// show.
				if (this.levelDependAction.isFullfilled()) {
					this.levelDependAction = null;
					this.localCurrentAction = this.bufferLocalAction;
				} else {
					this.levelDependAction.update(delta);
				}
			}
		} else if (worldType == 1) {
			if (this.nonLocalCurrentAction == null || this.nonLocalCurrentAction.isFullfilled()) {
				this.getNewNonLocalAction();
			} else {
					if (this.nonLocalCurrentAction != null) {
						this.nonLocalCurrentAction.update(delta);
					}
			}
		} else if (worldType == 3) {
			if (this.alriNoCurrentAction == null || this.alriNoCurrentAction.isFullfilled()) {
				this.getNewAlriNoAction();
			} else {
				if (this.alriNoCurrentAction != null) {
					this.alriNoCurrentAction.update(delta);
				}
			}
		}
	}
}
