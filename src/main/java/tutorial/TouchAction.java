/*
 * Points the player at one world target and waits for it to be touched. show resolves the target
 * from objectType, usually setting a wricker hint, registers this action as the target's touch
 * listener, and places an arrow from the world or AlriNo creater chosen by worldType. When no
 * target qualifies, show marks the action fulfilled instead. update keeps the arrow's x on the
 * target, and end and callback both hide the arrow, clear the hint and mark the action fulfilled.
 */
package tutorial;

import com.badlogic.gdx.ai.fsm.State;

import lordaTec.LordaTec;

import alriNo.AlriNoSpecialMachine;

import calnoNia.WorldObject;
import calnoNia.building.Building;
import calnoNia.building.ConstructionSite;
import calnoNia.building.GiftCardStand;
import calnoNia.building.Pier;
import calnoNia.plant.Nectar;

import java.util.Iterator;
import java.util.LinkedList;

import uiObject.item.ArrowItem;

public class TouchAction extends TutorialAction {

	/**
	 * Holds one of the constants below; it selects the case in show and the arrow rule in update.
	 */
	private int objectType;

	/**
	 * worldObject is the target resolved by show, and providedWorldObject is read only in the
	 * CHICKENRANCH_COVER case.
	 */
	private WorldObject worldObject,providedWorldObject;

	/**
	 * These codes are not NPC indices: DICKEY uses NPC 1, JOHN uses NPC 0 and PETER uses NPC 2.
	 */
	public static final int CHARACTER_DICKEY = 0;

	public static final int CHARACTER_JOHN = 1;

	public static final int CHARACTER_PETER = 2;

	public static final int BUILDING_ORDERBOARD = 3;

	public static final int CHARACTER_TRUNK = 4;

	public static final int BUIlDING_ROADSIDESHOP = 5;

	public static final int BUILDING_NEWSPAPERBOX = 6;

	public static final int BUILDING_TRAINBOARD = 7;

	public static final int BUILDING_GIFTCARDSTAND = 8;

	public static final int BUILDING_MINE = 9;

	public static final int EXPANSION_REGION = 10;

	public static final int CHICKENRANCH_COVER = 11;

	public static final int NECTAR = 12;

	public static final int FISH_CENTER = 13;

	public static final int LURE_MAKER = 14;

	public static final int PIER = 15;

	public static final int OLD_NET_MAKER = 16;

	public static final int OLD_LOBSTER_POOL = 17;

	public static final int LOBSTER_POOL = 18;

	/**
	 * Extra y added to the arrow. Only LOBSTER_POOL sets it, to 200, and show resets it to zero on
	 * each call.
	 */
	private int offsetY;

	private int offsetX;

	private int touchId;

	private int worldType;

	/**
	 * touchId picks the message variant (1 or 2) for the order board and the roadside shop.
	 * worldType picks the arrow: 0 uses getWorldCreater's, 3 uses getAlriNoCreater's.
	 */
	public TouchAction(LordaTec game, int actionId,int objectType,int touchId,int worldType) {
		super(game, actionId);

		this.objectType = objectType;
		this.touchId = touchId;
		this.worldType = worldType;
	}

	public TouchAction(LordaTec game, int actionId,int objectType) {
		super(game, actionId);

		this.objectType = objectType;
		this.touchId = 1;
		this.worldType = 0;
	}

	/**
	 * Must be called before show when objectType is CHICKENRANCH_COVER, and with a
	 * ConstructionSite, because that case casts the object.
	 */
	public void setWorldObject(WorldObject providedWorldObject){
		this.providedWorldObject = providedWorldObject;
	}

	@Override
	public void show() {

		// Resets these so a repeated show does not reuse a target or offset from the previous
		// call.
		worldObject = null;
		offsetY = 0;
		offsetX = 0;

		switch(objectType){

		case CHARACTER_DICKEY:

			worldObject = game.getNpcManager().getNpc(1);

			if (worldObject != null) {
				setwricker(SetWrickerAction.FIND_ACHIEVEMENTCENTER,
						game.getResourceBundleHandler().getString(
								"tutorial.npcorder.small.ben.start"));
			}

			break;

		case CHARACTER_JOHN:

			worldObject = game.getNpcManager().getNpc(0);

			if (worldObject != null) {
				setwricker(SetWrickerAction.FIND_ACHIEVEMENTCENTER,
						game.getResourceBundleHandler().getString(
								"tutorial.naming.small.ben.start"));

			}
			break;

		case CHARACTER_PETER:

			worldObject = game.getNpcManager().getNpc(2);

			if (worldObject != null) {
				setwricker(SetWrickerAction.FIND_ACHIEVEMENTCENTER,
						game.getResourceBundleHandler().getString(
								"tutorial.friendvisit.small.ben.start"));
			}

			break;

		case BUILDING_ORDERBOARD:

			worldObject = game.getWorldCreater().getMissionBoard();

			if (worldObject != null) {
				// touchId 1 or 2 picks the hint text; any other value sets no hint, but the board
				// is still the target.
				if(touchId == 1){
					setwricker(SetWrickerAction.FIND_ACHIEVEMENTCENTER,
							game.getResourceBundleHandler().getString(
									"tutorial.truck.small.ben.firstorder"));
				}else if(touchId == 2){
					setwricker(SetWrickerAction.FIND_ACHIEVEMENTCENTER,
							game.getResourceBundleHandler().getString(
									"tutorial.truck.small.ben.secondorder"));
				}
			}

			break;

		case CHARACTER_TRUNK:

			// The trunk, fish centre and lure maker get an arrow and a touch listener but no
			// wricker hint.
			worldObject = game.getWorldCreater().getTrunk();
			break;

		case BUIlDING_ROADSIDESHOP:

			// Closes the friend menu before pointing at the shop.
			game.getUiCreater().getFriendMenu().close();

			worldObject = game.getWorldCreater().getRoadSideShop();

			if (worldObject != null) {
				if(touchId == 1){
					setwricker(SetWrickerAction.FIND_ROADSIDESHOP,
							game.getResourceBundleHandler().getString(
									"tutorial.friendvisit.small.ben.tapshop"));
				}else if(touchId == 2){
					setwricker(SetWrickerAction.FIND_ROADSIDESHOP,
							game.getResourceBundleHandler().getString(
									"tutorial.roadsidestore.small.ben.checkout"));
				}
			}

			break;

		case BUILDING_NEWSPAPERBOX:

			worldObject = game.getWorldCreater().getNewspaperBox();

			if (worldObject != null) {
				setwricker(SetWrickerAction.FIND_NEWSPAPERBOX,
						game.getResourceBundleHandler().getString(
								"tutorial.newspaper.small.ben.open"));
			}

			break;

		case BUILDING_TRAINBOARD:

			worldObject = game.getWorldCreater().getTrainBoard();

			if (worldObject != null) {
				setwricker(SetWrickerAction.FIND_TRAINBOARD,
						"");
			}

			break;

		case BUILDING_GIFTCARDSTAND:

			worldObject = game.getWorldCreater().getGiftCardStand();

			// A stand that is not visible counts as no target, so the action fulfils at once.
			if (worldObject == null || !(((GiftCardStand)worldObject).isVisible())) {
				worldObject = null;
			}else{
				setwricker(SetWrickerAction.FIND_GIFTCARDSTAND,
						game.getResourceBundleHandler().getString(
								"tutorial.postbox.small.ben.open"));
			}

			break;
		case BUILDING_MINE:

			worldObject = game.getWorldCreater().getNonOpenMine();

			if (worldObject != null) {
				setwricker(SetWrickerAction.FIND_MINE,
						"");
			}

			break;

		case EXPANSION_REGION:

			worldObject = game.getExpansionManager().getExpansionRegionObject();

			if (worldObject != null) {
				setwricker(SetWrickerAction.FIND_LANDEXPENSIONREGION,
						"");
			}

			break;

		case CHICKENRANCH_COVER:

			worldObject = providedWorldObject;

			// An already launched construction site is dropped as a target.
			if(((ConstructionSite)worldObject).isLaunched()){
				worldObject = null;
			}

			if (worldObject != null) {
				// This overload takes the target object itself rather than a location code.
				setwricker(worldObject,
						game.getResourceBundleHandler().getString(
								"tutorial.ranch.small.ben.remove"));
			}

			break;

		case NECTAR:

			LinkedList<Nectar> nectars = game.getGameSystemDataHolder().getPlayerInformationHolder().getNectarList();

			// Targets the first nectar in the list; an empty list leaves worldObject null.
			if(nectars.size() > 0){
				worldObject = nectars.getFirst();

				if (worldObject != null) {
					setwricker(worldObject,
							game.getResourceBundleHandler().getString(
									"tutorial.bee.small.ben.wait"));
				}
			}

			break;

		case FISH_CENTER:

			worldObject = game.getAlriNoCreater().getFishCenter();

			break;

		case LURE_MAKER:

			worldObject = game.getAlriNoCreater().getLureMaker();

			break;

		case PIER:

			LinkedList<Building> ownBuildings = game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnBuildingList();

			Iterator<Building> iterator = ownBuildings.iterator();

			while(iterator.hasNext()){

				Building building = iterator.next();

				// Stops at the first building whose exact class is Pier. If that pier is not
				// launched, the search still ends, with no target.
				if(building.getClass() == Pier.class){

					if(((Pier)building).isLaunched()){
						worldObject = building;
					}

					break;
				}
			}

			break;

		case OLD_NET_MAKER:

			// The net maker is a target only while isNonConstruct returns true.
			if(game.getAlriNoCreater().getNetMaker().isNonConstruct()){
				worldObject = game.getAlriNoCreater().getNetMaker();
			}

			break;

		case OLD_LOBSTER_POOL:

			// The lobster pool is an old-pool target only in the OLD machine state.
			if(game.getAlriNoCreater().getLobsterPool().getMachineFSM().getCurrentState() == AlriNoSpecialMachine.FWSpecialMachineState.OLD){
				worldObject = game.getAlriNoCreater().getLobsterPool();
			}

			break;

		case LOBSTER_POOL:

			State<AlriNoSpecialMachine> machineState = game.getAlriNoCreater().getLobsterPool().getMachineFSM().getCurrentState();

			// In IDLE or WORKING the arrow gets 200 more on y, so a point y of 500 becomes 500 +
			// 120 + 200 = 820.
			if(machineState == AlriNoSpecialMachine.FWSpecialMachineState.IDLE ||
			   machineState == AlriNoSpecialMachine.FWSpecialMachineState.WORKING){

				worldObject = game.getAlriNoCreater().getLobsterPool();

				offsetY = 200;
			}

			break;

		}

		if (worldObject != null) {
			ArrowItem arrowItem = null;

			// The same worldType choice is repeated in update, end and callback, so setup and
			// teardown act on the same arrow.
			if(worldType == 0){
				arrowItem = game.getWorldCreater().getArrowItem();
			}else if(worldType == 3){
				arrowItem = game.getAlriNoCreater().getArrowItem();
			}

			// The fish centre uses a y offset of 620 instead of 120 + offsetY. For point (800,
			// 300) and arrow width 60 it gives (770, 920), while other targets get (770, 420 +
			// offsetY).
			if(objectType == FISH_CENTER){
				arrowItem.setPosition(
						(int) (worldObject.getLocationPoints()[0][0]
								- arrowItem.getWidth() * 0.5f),
								worldObject.getLocationPoints()[0][1] + 620, 0, 0);
			}else{
				arrowItem.setPosition(
						(int) (worldObject.getLocationPoints()[0][0]
								- arrowItem.getWidth() * 0.5f),
								worldObject.getLocationPoints()[0][1] + 120 + offsetY, 0, 0);
			}

			arrowItem.setIsVisible(true);
			// Registers this action as the target's touch listener; callback then hides the arrow
			// and completes the action.
			worldObject.setTouchListener(this);

		}else{
			this.isFullfilled = true;
		}
	}

	@Override
	public void update(float delta) {

		if (worldObject != null) {
			ArrowItem arrowItem = null;

			if(worldType == 0){
				arrowItem = game.getWorldCreater().getArrowItem();
			}else if(worldType == 3){
				arrowItem = game.getAlriNoCreater().getArrowItem();
			}

			// Characters are placed by point 0 alone, shifted left by half the arrow width.
			if(objectType == CHARACTER_DICKEY || objectType == CHARACTER_JOHN || objectType == CHARACTER_PETER){

				arrowItem.setPoX((int) (worldObject.getLocationPoints()[0][0] - arrowItem.getWidth() * 0.5f));
			}else if(objectType == FISH_CENTER){
				// The fish centre uses point 0's x plus 50 with no width correction, so 800 gives
				// 850.
				arrowItem.setPoX((int) (worldObject.getLocationPoints()[0][0]+50));
			}else{
				// Centres the arrow between points 0 and 2: with x0 = 100, x2 = 300 and width 40
				// the result is 100 - 20 + 100 = 180.
				arrowItem.setPoX((int) (worldObject.getLocationPoints()[0][0] - arrowItem.getWidth() * 0.5f+(worldObject.getLocationPoints()[2][0] - worldObject.getLocationPoints()[0][0])*0.5f));
			}

		}else{
			this.isFullfilled = true;
		}
	}

	@Override
	protected void end() {
		// end repeats callback's teardown, so an action ended without a touch still hides its
		// arrow and clears the hint.
		this.isFullfilled = true;
		if(worldType == 0){
			game.getWorldCreater().getArrowItem().setIsVisible(false);
		}else if(worldType == 3){
			game.getAlriNoCreater().getArrowItem().setIsVisible(false);
		}
		setwrickerMessage(null);
	}

	@Override
	public void callback() {
		this.isFullfilled = true;
		if(worldType == 0){
			game.getWorldCreater().getArrowItem().setIsVisible(false);
		}else if(worldType == 3){
			game.getAlriNoCreater().getArrowItem().setIsVisible(false);
		}
		setwrickerMessage(null);
	}

}
