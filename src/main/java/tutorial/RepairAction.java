/*
 * Guides the player to repair one of their own buildings. show looks through the owned buildings
 * for the first one whose exact class matches objectType. If that building is not yet repaired,
 * show registers this action as its repair listener, places the shared arrow above it, focuses the
 * first repair tool and sets the wricker hint for that building. update keeps the arrow centred on
 * the building, and callback clears the focus, arrow and hint and marks the action fulfilled. When
 * there is no unrepaired match, the action fulfils itself at once.
 */
package tutorial;

import lordaTec.LordaTec;

import calnoNia.WorldObject;
import calnoNia.building.AchievementCenter;
import calnoNia.building.Building;
import calnoNia.building.StorageBarn;
import calnoNia.building.StorageSilo;

import java.util.Iterator;
import java.util.LinkedList;

import uiObject.item.ArrowItem;
import uiObject.item.ItemThing;

public class RepairAction extends TutorialAction{

	/**
	 * Selects which building to look for, as one of ACHIEVEMENT_CENTER, BARN or SILO.
	 */
	private int objectType;

	public static final int ACHIEVEMENT_CENTER = 0;

	private WorldObject worldObject=null;

	public static final int BARN = 1;

	public static final int SILO = 2;

	private int productionId;
	
	public RepairAction(LordaTec game, int actionId,int objectType) {
		super(game, actionId);
		this.objectType = objectType;
		this.productionId = 1;
	}

	public RepairAction(LordaTec game, int actionId,int objectType,int productionId) {
		super(game, actionId);
		this.objectType = objectType;
		this.productionId = productionId;
	}

	@Override
	public void show() {
		LinkedList<Building> ownBuildings = game.getGameSystemDataHolder().getPlayerInformationHolder().getOwnBuildingList();

		Iterator<Building> iterator = ownBuildings.iterator();

		while(iterator.hasNext()){

			Building building = iterator.next();

			// The match uses getClass equality, so a subclass would not match. The loop stops at
			// the first match even when that building is already repaired, which leaves
			// worldObject null.
			if(objectType == ACHIEVEMENT_CENTER && building.getClass() == AchievementCenter.class){

				worldObject = building;

				if (((AchievementCenter) worldObject).isRepaired()) {
					worldObject = null;
				} else {
					((AchievementCenter) worldObject).setRepairListener(this);
				}

				break;
			}else if(objectType == BARN && building.getClass() == StorageBarn.class){

				worldObject = building;

				if (((StorageBarn) worldObject).isRepaired()) {
					worldObject = null;
				} else {
					((StorageBarn) worldObject).setRepairListener(this);
				}

				break;
			}else if(objectType == SILO && building.getClass() == StorageSilo.class){

				worldObject = building;

				if (((StorageSilo) worldObject).isRepaired()) {
					worldObject = null;
				} else {
					((StorageSilo) worldObject).setRepairListener(this);
				}

				break;
			}
		}

		// The arrow starts at the building's first location point, moved left by half its width,
		// with 50 added to y. For example, point (400, 200) with width 60 gives (370, 250).
		if (worldObject != null) {
			ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
			arrowItem.setPosition(
					(int) (worldObject.getLocationPoints()[0][0]
							- arrowItem.getWidth() * 0.5f),
							worldObject.getLocationPoints()[0][1] + 50, 0, 0);
			arrowItem.setIsVisible(true);

			ItemThing item = ((ItemThing) game.getGameSystemDataHolder()
					.getWorldInforHolder().getRepairToolList(0)[0]);
			item.setIsFocus(true);

			if(objectType == ACHIEVEMENT_CENTER){
				setwricker(SetWrickerAction.FIND_ACHI_CENTER_TOP, game.getResourceBundleHandler().getString("tutorial.painting.home"));
			}else if(objectType == BARN){
				setwricker(SetWrickerAction.FIND_BARN, game.getResourceBundleHandler().getString("tutorial.painting.barn"));
			}else if(objectType == SILO){
				setwricker(SetWrickerAction.FIND_SILO, game.getResourceBundleHandler().getString("tutorial.painting.silo"));
			}

		}else{
			this.isFullfilled = true;
		}
	}

	@Override
	public void update(float delta) {

		if (worldObject != null) {
			ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
			// Centres the arrow between the x values of location points 0 and 2. With x0 = 100, x2
			// = 300 and width 40, the arrow x is 100 - 20 + 100 = 180.
			arrowItem.setPoX((int)(worldObject.getLocationPoints()[0][0] - arrowItem.getWidth() * 0.5f+(worldObject.getLocationPoints()[2][0] - worldObject.getLocationPoints()[0][0])*0.5f));
		}else{
			this.isFullfilled = true;
		}
	}

	@Override
	protected void end() {
	}

	@Override
	public void callback() {

		// Undoes the repair tool focus, arrow and wricker message that show set up.
		ItemThing item = ((ItemThing) game.getGameSystemDataHolder().getWorldInforHolder().getRepairToolList(0)[0]);
		item.setIsFocus(false);
		isFullfilled = true;
		game.getWorldCreater().getArrowItem().setIsVisible(false);

		setwrickerMessage(null);
	}

}
