/*
 * Drags a shop product over the tile world and places it when the pointer is released. setObject
 * builds a preview for the chosen category: a sprite list, a Spine skeleton, or a live decorator
 * object. It then starts the drag. While dragging, inputDragSignal moves and tints that preview on
 * every pointer move, and draw renders it each frame. inputUpSignal ends the drag and checks cost
 * or storage. It then creates the real world object, and setupObjectData gives it ids, adds it to
 * the world, charges for it through useCost and records an action. The methods share the category,
 * pivot tile and preview fields, so setObject must run before the other three.
 */
package tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Tile;
import calnoNia.WorldObject;
import calnoNia.building.Mine;
import calnoNia.building.Pier;
import calnoNia.building.TrainStation;
import calnoNia.building.dataHolder.TicketCost;
import calnoNia.character.naturalAnimal.Pet;
import calnoNia.character.ranchAnimal.Bee;
import calnoNia.character.ranchAnimal.RanchAnimal;
import calnoNia.decoration.SpineSpriteMixBoundary;
import calnoNia.decoration.TileDecorator;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.Machine;
import calnoNia.plant.BeehiveTree;
import calnoNia.plant.FruitTree;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

import service.GameSystemDataHolder;
import service.PlayerInformationHolder;

public class DragShopProductHelper {
	/**
	 * Category codes passed to setObject. Each code decides how the preview is built, moved and
	 * drawn, and which setup call creates the placed object.
	 */
	public static final int NORMAL_CATEGORY=0;
	public static final int RANCHANIMAL_CATEGORY=1;
	public static final int DECORATOR_CATEGORY=2;
	public static final int DECORATOR_BOU_CATEGORY=3;
	public static final int BUILDING_SPINE_CATEGORY=4;
	public static final int PET_CATEGORY=5;
	public static final int DECORATOR_SPINE_CATEGORY=6;
	public static final int PLANT_CATEGORY=7;
	public static final int DECORATOR_TREE_CATEGORY=8;
	public static final int PLANT_SPINE_CATEGORY=9;
	public static final int DECORATOR_SSMIX_BOU_CATEGORY=10;
	public static final int DECORATOR_TRAIL_CATEGORY=11;
	
	
	/**
	 * Entry point for every helper used here: the world, UI, object setup, player data and
	 * actions.
	 */
	private LordaTec game;
	/**
	 * Offsets filled by setupGraphic or setupDecoratorGraphic and passed back with the sprites to
	 * setGraphicPosition. inputUpSignal clears it so the next product starts with an empty list.
	 */
	private LinkedList<int[]> dragPointXYDiffList;
	
	/**
	 * Preview sprites for the sprite-based categories. setObject resets it to null so sprites from
	 * an earlier product are not reused.
	 */
	private Sprite[] dragGraphicList;
	/**
	 * Preview skeleton for the Spine categories. inputUpSignal only resets its color, so it keeps
	 * its last value after a drop.
	 */
	private Skeleton skeleton;
	private SkeletonRenderer skeletonRenderer;
	private Array<Event> events = new Array<Event>();
	private Animation animation;
	/**
	 * Animation clock for the Spine preview. setObject resets it to 0 and draw advances it by
	 * delta each frame.
	 */
	private float time=0;
	private float lastTime=0;
	/**
	 * Footprint returned by getObjectBase. inputDragSignal uses element 0 to choose how the pivot
	 * is offset from the finger.
	 */
	private int[] dragBaseSize;
	private int privotX;
	private int privotY;
	/**
	 * Tile the product anchors to. inputDragSignal sets it, and setObject, inputUpSignal and draw
	 * read it.
	 */
	private int pivotRow;
	private int pivotColumn;
	
	private String objectUniqueId=null;
	private int objectGraphicNo=-1;
	/**
	 * Only set for ranch animals and pets, and only for the graphic numbers listed in setObject.
	 */
	private int homeGraphicNo=-1;

	/**
	 * Shop list chosen by setupObjectData for the placed object's sub class. inputUpSignal reads
	 * it right after setupObjectData runs, so the value always matches the object just placed.
	 */
	private int shopListIndex=0;
	private boolean isDraging=false;
	private int currentItemCategory=NORMAL_CATEGORY;
	
	/**
	 * Live decorator objects used as previews for the trail and spine-boundary categories.
	 * inputUpSignal sets each back to null after its placement.
	 */
	private TileDecorator tileDecorator;
	private SpineSpriteMixBoundary spineSpriteMixBoundary;
	
	/**
	 * Warning keys indexed by cost type minus one, so types 1, 2 and 3 give the coin, ticket and
	 * diamond warnings.
	 */
	private final String[] costNotEnoughKey={"warning.notEnough.coin",
			                                 "warning.notEnough.ticket",
			                                 "warning.notEnough.diamond"};
	
	
	public DragShopProductHelper(LordaTec game){
		this.game=game;
		dragPointXYDiffList=new LinkedList<int[]>();
		// The shared Spine renderer that draw uses for skeleton previews.
		skeletonRenderer=game.getSkeletonRenderer();
	}
	
	public void setIsDraging(boolean bool){
		isDraging=bool;
	}
	
	public boolean getIsDraging(){
		return isDraging;
	}
	
	public void setObject(String obId,int graNo,int category){
		currentItemCategory=category;
		// The footprint is fetched for every category before branching, because inputDragSignal
		// always reads it.
		dragBaseSize=game.getObjectGraphicSetupHelper().getObjectBase(graNo);
		dragGraphicList=null;
		if(currentItemCategory==NORMAL_CATEGORY||currentItemCategory==PLANT_CATEGORY||
				currentItemCategory==DECORATOR_TREE_CATEGORY){
			dragGraphicList=game.getObjectGraphicSetupHelper().setupGraphic(graNo,dragPointXYDiffList);
			// Gives the new sprites an initial position before the first drag signal arrives.
			game.getObjectGraphicSetupHelper().setGraphicPosition(dragBaseSize,privotX,privotY,dragGraphicList,dragPointXYDiffList);
		}else if(currentItemCategory==RANCHANIMAL_CATEGORY||currentItemCategory==PET_CATEGORY){
			// Restarting at 0 makes the preview play its first animation from the start.
			time=0;
			skeleton=game.getObjectGraphicSetupHelper().getCharacterSkeleton(graNo);
			animation=game.getObjectGraphicSetupHelper().getCharacterAnimation(graNo)[0];
			//Get home graphic number
			switch(graNo){
			case 500:
				homeGraphicNo=0;
				break;
			case 501:
				homeGraphicNo=1;
				break;
			case 502:
				homeGraphicNo=2;
				break;
			case 503:
				homeGraphicNo=3;
				break;
			case 504:
				homeGraphicNo=4;
				break;
			case 1007:
				homeGraphicNo=68;
				break;
			}
		}else if(currentItemCategory==BUILDING_SPINE_CATEGORY||currentItemCategory==PLANT_SPINE_CATEGORY){
			time=0;
			skeleton=game.getObjectGraphicSetupHelper().getBuildingSkeleton(graNo);
			animation=game.getObjectGraphicSetupHelper().getBuildingAnimation(graNo)[0];
		}else if(currentItemCategory==DECORATOR_SPINE_CATEGORY){
			time=0;
			skeleton=game.getObjectGraphicSetupHelper().getDecoratorSkeleton(graNo);
			animation=game.getObjectGraphicSetupHelper().getDecoratorAnimation(graNo)[0];
		}else if(currentItemCategory==DECORATOR_CATEGORY||currentItemCategory==DECORATOR_BOU_CATEGORY){
			dragGraphicList=game.getObjectGraphicSetupHelper().setupDecoratorGraphic(graNo,dragPointXYDiffList);
			game.getObjectGraphicSetupHelper().setGraphicPosition(dragBaseSize,privotX,privotY,dragGraphicList,dragPointXYDiffList);
		}else if(currentItemCategory==DECORATOR_SSMIX_BOU_CATEGORY){ //For spine boundary
			// This category needs a full decorator object as its preview. It is created at the
			// current pivot with all three flags false and then marked as dragging.
			spineSpriteMixBoundary=(SpineSpriteMixBoundary)game.getObjectSetupHelper().setupDecoratorTypeObject(obId,graNo,pivotRow,pivotColumn,
					false,false,false);
			spineSpriteMixBoundary.setIsDraging(true);
		}else if(currentItemCategory==DECORATOR_TRAIL_CATEGORY){ //For trail
			// Trail previews are also real decorator objects, created the same way but without a
			// dragging mark.
			tileDecorator=(TileDecorator)game.getObjectSetupHelper().setupDecoratorTypeObject(obId,graNo,pivotRow,pivotColumn,false,false,
					false);
		}
		objectUniqueId=obId;
		objectGraphicNo=graNo;
		// Only now is the drag active, which lets draw and inputUpSignal act on the new preview.
		setIsDraging(true);
	}

	//For follow position of the finger
	public void inputDragSignal(int fingerRow,int fingerColumn,int x,int y){
		// Tile grid whose screen positions the preview snaps to.
		Tile[][] worldBase=game.getWorldCreater().getWorld().getWorldBase();
		// Footprints whose first size is 2 or more are anchored one row up and one column left of
		// the finger. For example, finger (5,7) gives pivot (6,6). Only the row upper bound and
		// the column lower bound can be crossed by this shift, so only those two are clamped.
		if(dragBaseSize[0]>=2){
			pivotRow=fingerRow+1;
			pivotColumn=fingerColumn-1;
			if(pivotRow>=GameSetting.worldRowNum){
				pivotRow=GameSetting.worldRowNum-1;
			}
			if(pivotColumn<0){
				pivotColumn=0;
			}
		}else{
			pivotRow=fingerRow;
			pivotColumn=fingerColumn;
		}
		if(currentItemCategory==NORMAL_CATEGORY||currentItemCategory==DECORATOR_CATEGORY||currentItemCategory==DECORATOR_BOU_CATEGORY||
				currentItemCategory==PLANT_CATEGORY||currentItemCategory==DECORATOR_TREE_CATEGORY){
			// Sprite previews are tinted for the pivot tile and then snapped to that tile's
			// position, with y raised by 48.
			game.getObjectSetupHelper().showDeadTypeObjectMovingColor(dragGraphicList,dragBaseSize,pivotRow,pivotColumn);
			game.getObjectGraphicSetupHelper().setGraphicPosition(dragBaseSize,
					worldBase[pivotRow][pivotColumn].getPoX(),worldBase[pivotRow][pivotColumn].getPoY()+48,
					dragGraphicList,dragPointXYDiffList);
		}else if(currentItemCategory==RANCHANIMAL_CATEGORY&&skeleton!=null){
			// Ranch animals are not snapped: the skeleton follows the raw x,y, and the color check
			// uses the finger tile rather than the pivot.
			game.getObjectSetupHelper().showAnimalObjectMovingColor(objectGraphicNo, homeGraphicNo, skeleton, x, y,fingerRow,fingerColumn);
			skeleton.setX(x);
			skeleton.setY(y);
		}else if((currentItemCategory==BUILDING_SPINE_CATEGORY||currentItemCategory==DECORATOR_SPINE_CATEGORY||currentItemCategory==PLANT_SPINE_CATEGORY)&&
				skeleton!=null){
			// Spine buildings, decorators and plants snap to the pivot tile the same way sprites
			// do.
			game.getObjectSetupHelper().showDeadTypeObjectMovingColor(skeleton,dragBaseSize,pivotRow,pivotColumn);
			game.getObjectGraphicSetupHelper().setGraphicPosition(dragBaseSize,
					 worldBase[pivotRow][pivotColumn].getPoX(),worldBase[pivotRow][pivotColumn].getPoY()+48,
					 skeleton);
		}else if(currentItemCategory==PET_CATEGORY&&skeleton!=null){
			// Pets follow the raw pointer like ranch animals, and their tint is based on the
			// finger tile.
			game.getObjectSetupHelper().showPetMovingColor(skeleton,fingerRow, fingerColumn);
			skeleton.setX(x);
			skeleton.setY(y);
		}else if(currentItemCategory==DECORATOR_SSMIX_BOU_CATEGORY){  //For spine boundary
			game.getObjectSetupHelper().showDeadTypeObjectMovingColor(spineSpriteMixBoundary,dragBaseSize,pivotRow,pivotColumn);
			// Live preview objects are moved with changeLocation, which updates both their drawn
			// position and their row and column.
			spineSpriteMixBoundary.changeLocation(worldBase[pivotRow][pivotColumn].getPoX(),
					 worldBase[pivotRow][pivotColumn].getPoY()+48,pivotRow,pivotColumn);
		}else if(currentItemCategory==DECORATOR_TRAIL_CATEGORY){   //For trail
			game.getObjectSetupHelper().showDeadTypeObjectMovingColor(tileDecorator,dragBaseSize,pivotRow,pivotColumn);
			tileDecorator.changeLocation(worldBase[pivotRow][pivotColumn].getPoX(),
					 worldBase[pivotRow][pivotColumn].getPoY()+48,pivotRow,pivotColumn);
		}
	}
	
	
	/**Places the dragged product if the player can afford it */
	public void inputUpSignal(){
		Tile[][] worldBase=game.getWorldCreater().getWorld().getWorldBase();
		WorldObject worldObject=null;
		// The drag ends and the shop reopens before the cost check, so both happen even when
		// placement is refused.
		isDraging=false;
		dragPointXYDiffList.clear();
		game.getUiCreater().getShopMenu().open();
		
		if(currentItemCategory==DECORATOR_TRAIL_CATEGORY&&tileDecorator!=null){ //Move back to tile (2,2)
			// This runs before the cost check, so the trail preview is moved away even when the
			// purchase fails.
			tileDecorator.changeLocation(worldBase[2][2].getPoX(),worldBase[2][2].getPoY(),2,2);
		}
		
		// Placement is refused only when the player cannot pay and also has no copy in decorator
		// storage. Stored decorations skip the cost check.
		if(!game.getGameSystemDataHolder().getPlayerInformationHolder().checkCost(objectUniqueId)&&
				!game.getGameSystemDataHolder().getPlayerInformationHolder().getDecoratorStorage().hasObjectInStorage(objectUniqueId)){
			int[] xyValue=game.getGameSystemDataHolder().convertWorldToUi(worldBase[pivotRow][pivotColumn].getPoX(),
					                                                                 worldBase[pivotRow][pivotColumn].getPoY());
			int type=game.getGameSystemDataHolder().getPlayerInformationHolder().getCurrentCheckCostType();
			// Any cost type outside 1 to 3 falls back to 1, the coin warning. For example, type 3
			// reads index 2, the diamond key.
			if(type<1||type>3){
				type=1;
			}
			// The warning appears at the pivot tile, converted from world to UI coordinates.
			game.getUiCreater().getTopLayer().showSpecificMessage(game.getResourceBundleHandler().getString(costNotEnoughKey[type-1]),
					xyValue[0],xyValue[1]);
			return;
		}
		
		if(currentItemCategory==NORMAL_CATEGORY||currentItemCategory==BUILDING_SPINE_CATEGORY){
			// Every placement call here passes the flags false, true, true, unlike the all-false
			// calls used for previews.
			worldObject=game.getObjectSetupHelper().setupDeadTypeObject(objectGraphicNo,pivotRow,pivotColumn,
					false,true,true);
		}else if(currentItemCategory==PLANT_CATEGORY||currentItemCategory==PLANT_SPINE_CATEGORY){
			if(objectGraphicNo==1506){  //For bee plant
				// This graphic number triggers a reset of the bee translation time before the
				// plant is created.
				game.getGameManager().tryResetBeeTranslationTime();
			}
			worldObject=game.getObjectSetupHelper().setupPlantTypeObject(objectGraphicNo,pivotRow,pivotColumn,
					 false,true,true);
		}else if(currentItemCategory==DECORATOR_CATEGORY||currentItemCategory==DECORATOR_BOU_CATEGORY||currentItemCategory==DECORATOR_TREE_CATEGORY
				||currentItemCategory==DECORATOR_SPINE_CATEGORY){
			worldObject=game.getObjectSetupHelper().setupDecoratorTypeObject(objectUniqueId,objectGraphicNo,pivotRow,pivotColumn,
					             false,true,true);
		}else if(currentItemCategory==RANCHANIMAL_CATEGORY){
			// The animal is placed at the pivot tile position shifted by +96,+48. Its row and
			// column are then recomputed from that point instead of reusing the pivot.
			int[] rowAndColumn=game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(worldBase[pivotRow][pivotColumn].getPoX()+96,
					                                                                   worldBase[pivotRow][pivotColumn].getPoY()+48);
			worldObject=game.getObjectSetupHelper().setupAnimalObject(objectGraphicNo, homeGraphicNo,
					 worldBase[pivotRow][pivotColumn].getPoX()+96,
					 worldBase[pivotRow][pivotColumn].getPoY()+48,
					 rowAndColumn[0],rowAndColumn[1]);
		}else if(currentItemCategory==PET_CATEGORY){
			// Pets use the same shifted position but keep the pivot row and column.
			worldObject=game.getObjectSetupHelper().setupPet(objectUniqueId,objectGraphicNo,worldBase[pivotRow][pivotColumn].getPoX()+96,
					                                       worldBase[pivotRow][pivotColumn].getPoY()+48,pivotRow,pivotColumn,
					                                       true,false);
		}else if(currentItemCategory==DECORATOR_SSMIX_BOU_CATEGORY){  //For spine boundary
			worldObject=game.getObjectSetupHelper().setupDecoratorTypeObject(objectUniqueId,objectGraphicNo,pivotRow,pivotColumn,
		             false,true,true);
			// The preview reference is dropped; the placed object comes from the new setup call
			// above.
			spineSpriteMixBoundary=null;
		}else if(currentItemCategory==DECORATOR_TRAIL_CATEGORY){   //For trail
			worldObject=game.getObjectSetupHelper().setupDecoratorTypeObject(objectUniqueId,objectGraphicNo,pivotRow,pivotColumn,
		             false,true,true);
			tileDecorator=null;
		}
		// If the setup call produced no object, nothing is charged, recorded or counted.
		if(worldObject!=null){
			setupObjectData(worldObject,pivotRow,pivotColumn);
			// setupObjectData has just chosen shopListIndex, so the shop updates the list that
			// matches the placed object.
			game.getUiCreater().getShopMenu().setItemAmount(shopListIndex,objectGraphicNo);
			if(objectGraphicNo==100){
				// Objects with graphic number 100 are flipped on both axes about half the time,
				// and that rotation is recorded as an action.
				if(Math.random()>0.5){
					worldObject.setFlip(true,true);
					game.getActionHandler().insertRotateAction(worldObject);
				}
			}
		}
		if(skeleton!=null){
			// Restores the skeleton to opaque white, undoing the tint applied during the drag.
			skeleton.getColor().set(1,1,1,1);
		}
	}
	
	/**
	 * Chooses a branch by the object's sub class string. Most branches build a new id, set the
	 * world id, add the object to the world, charge it, record an action and pick a shop list. A
	 * sub class that matches no branch only turns on the debug flag.
	 */
	public void setupObjectData(WorldObject worldObject, int pivotRow, int pivotColumn) {
		// Action timestamps use a fixed GMT+08:00 zone and the US locale, so the strings do not
		// depend on the device's settings.
		DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
		df1.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
		String subClass = worldObject.get_sub_class();
		// This flag is on while useCost runs, and each branch turns it off just after its useCost
		// call.
		game.getActionHandler().setActionDebugData_exten_ticket(true);
		if (subClass.equals("production_building")) {
			// The id is the user id followed by the current millis as text. For example, user 42
			// at millis 123456 gives "42123456".
			worldObject.set_world_object_id(String.valueOf(GameSetting.user_id) + System.currentTimeMillis());
			int duration = game.getGameSystemDataHolder().getWorldInforHolder().
					getDuration(worldObject.get_world_object_model_id(),null);
			// The finish time is now plus the model's duration. It is passed both to the
			// construction site and, formatted, to the construct action.
			long durationTime = LordaTec.currentTimeMillis() + duration;
			Date finish_date = new Date(durationTime);
			worldObject.set_world_id(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId());
			String id = worldObject.get_world_object_model_id();
			// Farm slots and beehive trees go straight into the world. Any other production
			// building becomes a construction site and must be a Machine for the cast to succeed.
			if (worldObject.getClass() == FarmSlot.class||worldObject.getClass()==BeehiveTree.class) {
				game.getWorldCreater().getWorld().addObject(worldObject,true);
			} else {
				game.getObjectSetupHelper().setupConstructionSite((Machine)worldObject,durationTime, pivotRow, pivotColumn);
			}
			// Achievement-15 counts every production building except these four classes.
			if(worldObject.getClass() != FarmSlot.class&&worldObject.getClass() != TrainStation.class&&
					worldObject.getClass() != Mine.class&&worldObject.getClass() != Pier.class){
				game.getAchievementHelper().addAchievementCount("achievement-15", 1, false);
			}
			//add beehive
			if(worldObject.getClass()==BeehiveTree.class){
				((BeehiveTree)worldObject).addBeehive();
				((BeehiveTree)worldObject).setLevel(0);
			}
			// The cost animation plays at the object's first location point.
			this.useCost(id,worldObject.getLocationPoints()[0][0], worldObject.getLocationPoints()[0][1]);
			game.getActionHandler().setActionDebugData_exten_ticket(false);
			game.getActionHandler().insertConstructAction(worldObject,df1.format(finish_date));
			// Farm slots and beehive trees use shop list 0, and other production buildings use
			// list 2.
			if (worldObject.getClass() == FarmSlot.class||worldObject.getClass()==BeehiveTree.class) {
				shopListIndex = 0;
			} else {
				shopListIndex = 2;
			}
		}else if(subClass.equals("ranch_building")){
			worldObject.set_world_object_id(String.valueOf(GameSetting.user_id) + System.currentTimeMillis());
			// Ranch buildings are not under construction, so their construct action carries the
			// current time.
			Date time = new Date(LordaTec.currentTimeMillis());
			worldObject.set_world_id(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId());
			String id = worldObject.get_world_object_model_id();
			game.getWorldCreater().getWorld().addObject(worldObject, true);
			this.useCost(id,worldObject.getLocationPoints()[0][0], worldObject.getLocationPoints()[0][1]);
			game.getActionHandler().setActionDebugData_exten_ticket(false);
			game.getActionHandler().insertConstructAction(worldObject,df1.format(time));
			shopListIndex = 0;
		}else if(subClass.equals("producer")||subClass.equals("nest_producer")){
			worldObject.set_world_object_id(String.valueOf(GameSetting.user_id) + System.currentTimeMillis());
			worldObject.set_world_id(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId());
			String id = worldObject.get_world_object_model_id();
			//bee
			if(worldObject instanceof Bee){
				Bee bee=(Bee)worldObject;
				game.getWorldCreater().getWorld().addObject(worldObject,true);
				bee.getBeeAIFSM().changeState(Bee.BeeState.FLYUP_HOME);
				//extension Achievement
				game.getAchievementHelper().addAchievementCount("achievement-40", 1, true);
			}
			// For producers, the cost animation plays at the object's middle instead of its first
			// location point.
			this.useCost(id, worldObject.getMiddleX(), worldObject.getMiddleY());
			game.getActionHandler().setActionDebugData_exten_ticket(false);
			// The spawn action records the home id, read through whichever type the object has.
			if(worldObject instanceof RanchAnimal){
				game.getActionHandler().insertSpawnAction(worldObject,((RanchAnimal)worldObject).get_home_id());
			}else if(worldObject instanceof Bee){
				game.getActionHandler().insertSpawnAction(worldObject,((Bee)worldObject).getHomeId());
			}
			shopListIndex = 1;
		}else if(subClass.equals("experience_producer")){ 
			worldObject.set_world_object_id(String.valueOf(GameSetting.user_id) + System.currentTimeMillis());
			worldObject.set_world_id(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId());
			// The cast requires every experience producer to be a Pet.
			String id = ((Pet)worldObject).get_world_object_model_id();
			game.getWorldCreater().getWorld().addObject(worldObject, true);
			game.getAchievementHelper().addAchievementCount("achievement-22", 1, true);
			this.useCost(id, worldObject.getLocationPoints()[0][0], worldObject.getLocationPoints()[0][1]);
			game.getActionHandler().setActionDebugData_exten_ticket(false);
			game.getActionHandler().insertSpawnAction(worldObject, ((Pet)worldObject).get_home_id());
			shopListIndex = 1;
		}else if(subClass.equals("plant")){
			worldObject.set_world_object_id(String.valueOf(GameSetting.user_id) + System.currentTimeMillis());
			Date time = new Date(LordaTec.currentTimeMillis());
			worldObject.set_world_id(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId());
			String id = worldObject.get_world_object_model_id();
			//Fruit Tree 
			if(worldObject instanceof FruitTree){
				((FruitTree)worldObject).setupFruitTree(0,null,0L,false);
			}
			game.getWorldCreater().getWorld().addObject(worldObject,true);
			this.useCost(id,worldObject.getLocationPoints()[0][0], worldObject.getLocationPoints()[0][1]);
			game.getActionHandler().setActionDebugData_exten_ticket(false);
			game.getActionHandler().insertConstructAction(worldObject,df1.format(time));
			shopListIndex = 3;
		}else if(subClass.equals("decoration")){
			// Looks up a stored copy by model id and graphic number. A non-null id means the
			// decoration comes from storage and keeps that id.
			String obId=game.getGameSystemDataHolder().getPlayerInformationHolder().getDecoratorStorage().
					        getDecoratorHolder(worldObject.get_world_object_model_id(),worldObject.getWorldObjectNo()).getWorldObjectId();
			if(obId!=null){
				worldObject.set_world_object_id(obId);
			}else{
				worldObject.set_world_object_id(String.valueOf(GameSetting.user_id) + System.currentTimeMillis());
			}
			worldObject.set_world_id(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId());
			Date time = new Date(LordaTec.currentTimeMillis());
			game.getWorldCreater().getWorld().addObject(worldObject,true);
			// Only new purchases are charged, show the exp animation, get a construct action and
			// add to achievement-16. Since that count is the coins spent, diamond or ticket
			// purchases add 0.
			if(obId==null){
				int cost=this.useCost(worldObject.get_world_object_model_id(),worldObject.getLocationPoints()[0][0], worldObject.getLocationPoints()[0][1]);
				//play exp animation
				game.getTweenEffectTool().addExpAnimation(worldObject.getLocationPoints()[0][0]+96, worldObject.getLocationPoints()[0][1], 
						game.getGameSystemDataHolder().getWorldInforHolder().getExp(worldObject.get_world_object_model_id()));
				game.getActionHandler().setActionDebugData_exten_ticket(false);
				game.getActionHandler().insertConstructAction(worldObject,df1.format(time));
				game.getAchievementHelper().addAchievementCount("achievement-16", cost, true);
			}else{
				// Decorations taken from storage are recorded as a storage action at their pivot
				// row and column instead.
				game.getActionHandler().insertDecoratorStorageAction(worldObject.get_world_object_id(),worldObject.getPrivotRowAndColumn()[0],worldObject.getPrivotRowAndColumn()[1]);
			}
			shopListIndex = 4;
		}
	}

	
	//Deducts the cost and returns the coins spent (0 for diamond or ticket costs)
	private int useCost(String objectId,int x,int y) {
		// Each price comes from the number of this object the player already owns. Coins are tried
		// first, then diamonds, then tickets.
		int c = 0;
		GameSystemDataHolder gsdh=game.getGameSystemDataHolder();
		PlayerInformationHolder pi = gsdh.getPlayerInformationHolder();
		// The assignment inside the condition keeps the coin price in c so it can be returned.
		if ((c = gsdh.getWorldInforHolder().getReqMoney(objectId, 
				pi.getObjectAmount(objectId))) > 0) {
			pi.adjustMoney(-c);
			game.getTweenEffectTool().addUseProduct("coin", x, y, c, 0);
		}else if((c = gsdh.getWorldInforHolder().getReqDiamond(objectId, 
				pi.getObjectAmount(objectId))) > 0){
			pi.adjustDiamond(-c);
			game.getTweenEffectTool().addUseProduct("premium-coin", x, y, c, 0);
			// c is cleared because only coin spending is returned.
			c = 0;
		}else{
			TicketCost ticketCost=gsdh.getWorldInforHolder().getTicketCost(objectId);
			if(ticketCost!=null){
				// A ticket cost holds up to four entries, and null entries are skipped. Each
				// entry's animation is delayed by 0.3 seconds times its index, so entry 2 starts
				// 0.6 seconds later.
				for(int i=0;i<4;i++){
					if(ticketCost.getCostDatas()[i]!=null){
						TicketCost.CostData cData=ticketCost.getCostDatas()[i];
						pi.addItemAmount(cData.ticket_id, -cData.quantity, false);
						//Ticket animation
						game.getTweenEffectTool().addUseProduct(ticketCost.getCostDatas()[i].ticket_id, x, y, ticketCost.getCostDatas()[i].quantity, 
								0.3F*i);
					}
				}
			}
			c = 0;
		}
		return c;
	}
	
	/**
	 * Draws the preview only while a drag is active, using the same category groups as setObject.
	 */
	public void draw(Batch batch,float delta) {
		if(isDraging){
			Tile[][] worldBase=game.getWorldCreater().getWorld().getWorldBase();
			if(currentItemCategory==NORMAL_CATEGORY||currentItemCategory==DECORATOR_CATEGORY
					||currentItemCategory==PLANT_CATEGORY||currentItemCategory==DECORATOR_TREE_CATEGORY){
				// Every sprite in the preview list is drawn in list order.
				for(Sprite graphic:dragGraphicList){
					graphic.draw(batch);
				}
			}else if((currentItemCategory==RANCHANIMAL_CATEGORY||currentItemCategory==BUILDING_SPINE_CATEGORY||currentItemCategory==DECORATOR_SPINE_CATEGORY||
					currentItemCategory==PET_CATEGORY||currentItemCategory==PLANT_SPINE_CATEGORY)&&
					skeleton!=null){
				// The looping animation is applied between the previous and current clock values.
				// Events from that span are collected and then dropped, because the list is
				// cleared each frame.
				lastTime = time;
				time = time + delta;
				events.clear();
				animation.apply(skeleton, lastTime, time, true, events);
				skeleton.updateWorldTransform();
				skeleton.update(delta);
				// The cast requires the caller to pass a PolygonSpriteBatch whenever a skeleton
				// preview is shown.
				skeletonRenderer.draw((PolygonSpriteBatch)batch,skeleton);
			}else if(currentItemCategory==DECORATOR_BOU_CATEGORY){
				// Boundary previews have five pieces. Piece 2 is always drawn, and each other
				// piece is drawn only when the neighboring tile inside the grid holds an object
				// with the same graphic number. Pieces are drawn in this fixed order, so later
				// ones overlap earlier ones.
				if(pivotRow+1<GameSetting.worldRowNum&&worldBase[pivotRow+1][pivotColumn].getWorldObject()!=null&&
						worldBase[pivotRow+1][pivotColumn].getWorldObject().getWorldObjectNo()==objectGraphicNo){
					dragGraphicList[0].draw(batch);
				}
				if(pivotColumn+1<GameSetting.worldColumnNum&&worldBase[pivotRow][pivotColumn+1].getWorldObject()!=null&&
						worldBase[pivotRow][pivotColumn+1].getWorldObject().getWorldObjectNo()==objectGraphicNo){
					dragGraphicList[1].draw(batch);
				}
				dragGraphicList[2].draw(batch);
				if(pivotColumn-1>=0&&worldBase[pivotRow][pivotColumn-1].getWorldObject()!=null&&
						worldBase[pivotRow][pivotColumn-1].getWorldObject().getWorldObjectNo()==objectGraphicNo){
					dragGraphicList[3].draw(batch);
				}
				if(pivotRow-1>=0&&worldBase[pivotRow-1][pivotColumn].getWorldObject()!=null&&
						worldBase[pivotRow-1][pivotColumn].getWorldObject().getWorldObjectNo()==objectGraphicNo){
					dragGraphicList[4].draw(batch);
				}
			}else if(currentItemCategory==DECORATOR_SSMIX_BOU_CATEGORY){ //For spine boundary
				// Live previews draw themselves and advance with delta.
				spineSpriteMixBoundary.draw(batch,delta);
			}else if(currentItemCategory==DECORATOR_TRAIL_CATEGORY){    //For trail
				tileDecorator.draw(batch, delta);
			}
		}
	}
}
