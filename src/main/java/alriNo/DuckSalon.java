/*
 * A production building with six slots, each pairing a chair spine with a Duck that exists while
 * that slot's production runs. Server records arrive through digestProduction, which seats a duck
 * on the chair of the same index. update switches a duck to READY once its finish_time has passed,
 * and tryHarvest takes it out of ducks and parks it in removedDucks so its harvest animation can
 * play out. ducks, chairs and productions share the slot index, and the machine spine's tracks 4
 * to 9 mirror each slot's cup state. setLevel must have created a slot's chair before a production
 * is digested into it.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;

import tordaNex.UpgradeMenu;

import calnoNia.WorldObjectAdSpine;
import calnoNia.WorldObjectSpine;
import calnoNia.building.dataHolder.Achievement;

import server.communcationObject.worldItem.PondProduction;

import service.ResourceBundleHandler;

import tool.TouchAble;

import uiObject.LabelButton;
import uiObject.UIGraphicPartObject;
import uiObject.UISpineGraphic;
import uiObject.UiObject;
import uiObject.dialog.ConstructConfirmDialog;
import uiObject.item.GraphicItem;
import uiObject.item.ItemThing;

public class DuckSalon extends AlriNoSpecialMachine {
	/**
	 * Player level needed to unlock; the constructor copies it into levelReq.
	 */
	public final static int unlockLevel=50;
	
	/**
	 * Slot i holds the duck for productions[i]; tryHarvest sets it back to null.
	 */
	private Duck[] ducks; //capacity size array
	private WorldObjectSpine[] chairs; //capacity size array
	
	/**
	 * Reused by getAHandAnimationName to collect candidate slot indexes without allocating on each
	 * call.
	 */
	private Array<Integer> tempInt; //temp int array
	/**
	 * Harvested ducks stay here so update and draw keep animating them after they leave ducks;
	 * draw pops the last one once it reaches END.
	 */
	private Array<Duck> removedDucks; //no need restore. capacity size array
	
	public DuckSalon(LordaTec game, String normalFilename, String oldFilename, int worldX, int worldY) {
		super(game, normalFilename, oldFilename, worldX, worldY);
		levelReq=unlockLevel;
		world_object_model_id="pondproductionbuilding-04";
		
		partObjectIdBase="_duck_";
		
		// Six slots, matching the bones chair_lv1 to chair_lv6 and the cup animations
		// working_a_lv1 to working_a_lv6.
		ducks=new Duck[6];
		chairs=new WorldObjectSpine[6];
		tempInt=new Array<Integer>(6);
		removedDucks=new Array<Duck>(6);
		
		productId="rawproduct-12";
		productDuration=game.getMessageHandler().getGameParameter().RAWPRODUCT12_DURATION.getAsInt();
		
		// Tool pivot is offset by (-150, +350) from the first location point.
		toolPivotPoint=new int[] {locationPoints[0][0]-150, locationPoints[0][1]+350};
	}
	
	@Override
	public void openToolMenu() {
		// Picks the first slot whose production is still running, so the timer bar shows that
		// duck; finished slots are skipped, and when none is running index stays -1 and only the
		// tool panel opens.
		int index=-1;
		for (int i=0; i<6; i++) {
			if (productions[i]!=null) {
				if (productions[i].finish_time>LordaTec.currentTimeMillis()) {
					index=i;
					break;
				}
			}
		}
		openToolMenu(index);
	}
	
	//called when the duck is clicked
	public void openToolMenu(Duck duck) {
		// Finds the clicked duck's slot by identity; a duck not found in any slot opens nothing.
		for (int i=0; i<6; i++) {
			if (ducks[i]==duck) {
				openToolMenu(i);
				break;
			}
		}
	}
	
	//provide index
	public void openToolMenu(int productionIndex) {
		//show configuration panel
		UiObject[] tools=game.getGameSystemDataHolder().getWorldInforHolder().getDuckSalonToolList();
		// The first tool stays locked while hasFinishedProduction reports false.
		tools[0].setIsLock(hasFinishedProduction()==false);
		game.getUiCreater().getProductCreationPanel().openToolPanel(this, tools);
		
		//setup timerBar
		if (productionIndex!=-1) {
			// duration is multiplied by 1000 below to match the millisecond scale of finish_time.
			int duration=productions[productionIndex].duration;
			Skeleton skeleton=ducks[productionIndex].getWorldObjectSpine().getSkeleton();
			// The timer bar is anchored at the duck's skeleton position, converted from world to
			// UI coordinates.
			int[] xyValue=game.getGameSystemDataHolder().convertWorldToUi((int) skeleton.getX(), (int) skeleton.getY());
			ResourceBundleHandler resourceBundleHandler=game.getResourceBundleHandler();
			if (productions[productionIndex].finish_time>LordaTec.currentTimeMillis()) {
				game.getUiCreater().getProductionTimerBar().openTimerBar(this, "AlriNoSpecialMachine", resourceBundleHandler.getString("uiObject.duck.name"), productions[productionIndex].finish_time, duration*1000, xyValue[0], xyValue[1], true);
			} else { 
				// A finished production shows a ready label instead of a countdown.
				game.getUiCreater().getProductionTimerBar().openTimerBar(this, resourceBundleHandler.getString("uiObject.duck.name"), game.getResourceBundleHandler().getString("normalPhase.ready"), xyValue[0], xyValue[1], true);
			}
			
			// Records which slot's timer bar is open.
			currentTimeBarIndex=productionIndex;
		}
	}

	
	/**
	 * chair
	 */
	private WorldObjectSpine createChairSpine() {
		SkeletonData skeletonData=game.getGraphicManager().getSkeletonData("assets/alriNo/salonChair");
		Skeleton skeleton=new Skeleton(skeletonData);
		Animation[] animations={
				skeletonData.findAnimation("idle"),
				skeletonData.findAnimation("harvest")
		};
		WorldObjectSpine spine=new WorldObjectSpine(skeleton, animations, game.getSkeletonRenderer(), 0, 0);
		spine.setIsPreMultuplyAlpha(true);
		return spine;
	}
	
	/**
	 *  set up chairs positions and duck positions
	 */
	@Override
	protected void setLevel(int level) {
		super.setLevel(level);
		
		for (int i=0; i<level; i++) {
			if (chairs[i]==null) {
				chairs[i]=createChairSpine();
				Skeleton skeleton=machineSpine.getSkeleton();
				Bone bone=skeleton.findBone("chair_lv"+Integer.toString(i+1));
				chairs[i].setPosition((int) (bone.getX()+locationPoints[0][0]), (int) (bone.getY()+locationPoints[0][1]));
				chairs[i].setFlip(bone.getScaleY()==-1.0f);
			}
		}
	
	}
	
	@Override
	public void tryToProduce(String productionId) {
		super.tryToProduce(productionId);
		
		//achievement-38
		String id="achievement-38";
		// achievement-38 is set to the current tier's required amount once getProductionNum
		// reaches it; below that nothing is recorded.
		Achievement achievement=game.getAchievementHelper().getAchievement(id);
		int tier=achievement.getCurrentTier();
		int amount=achievement.getReqAmount(tier);
		int productionNum=getProductionNum();
		if (productionNum>=amount) game.getAchievementHelper().setAchievementCount(id, amount, true);
	}
	
	//create the duck
	@Override
	public void digestProduction(PondProduction production, int index) {
		// The chair at this index must already exist, since its skeleton position seats the new
		// duck.
		productions[index]=production;
		
		Duck duck=game.getAlriNoObjectSetupHelper().createDuck();
		ducks[index]=duck;
		
		duck.setPosition((int) chairs[index].getSkeleton().getX(), (int) chairs[index].getSkeleton().getY());
		duck.setDuckSalon(this, index);
		// The duck's flip is the inverse of the chair's flipX.
		duck.getWorldObjectSpine().setFlip(chairs[index].getSkeleton().getFlipX()==false);
		duck.getAIFSM().changeState(Duck.DuckState.IDLE);
		
		// The chair goes back to its non-looping idle animation, in case a harvest animation was
		// last set.
		chairs[index].setAnimation(0); chairs[index].setAnimationLoop(false);
		
		machineFSM.changeState(FWSpecialMachineState.WORKING);
	}
	
	/**
	 * Every path returns false. A full storage shows a warning and changes nothing; otherwise a
	 * harvest happens only when finish_time is strictly earlier than now, and a still-running
	 * production is left untouched.
	 */
	public boolean tryHarvest(Duck duck) {
		//check if the capacity is full
		if (game.getGameSystemDataHolder().getPlayerInformationHolder().isStorageFull(productId, 1)==false) {

			// The duck's slot is found by identity.
			int index=-1;
			for (int i=0; i<6; i++) {
				if (ducks[i]==duck) {
					index=i; break;
				}
			}

			if (productions[index].finish_time<LordaTec.currentTimeMillis()){ //harvest

				//update about money and medal
				int exp=game.getGameSystemDataHolder().getWorldInforHolder().getExp(productId);
				int itemNo=game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(productId);
				game.getTweenEffectTool().addProductExpAnimation(itemNo, (int) duck.getWorldObjectSpine().getSkeleton().getX(), (int) duck.getWorldObjectSpine().getSkeleton().getY(), productId, 1, exp);
				harvest(index);
				
				//achievement-37
				String id="achievement-37";
				game.getAchievementHelper().addAchievementCount(id, 1, true);
				
				//harvestAnimation
				duck.getAIFSM().changeState(Duck.DuckState.HARVEST);
				chairs[index].setAnimation(1);
				// Clearing the slot stops update and draw treating the duck as active;
				// removedDucks keeps it animating until END.
				ducks[index]=null;
				
				removedDucks.add(duck);
			}
			
			return false;
		} else {
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "");
			return false; //capacity full
		}
	}
	
	//special case
	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		TouchAble object;
		// Outside the bounding box the result is null; inside, ducks are tested in slot order and
		// the first hit wins, and if none is hit the salon itself is returned.
		if (isInsideBoundingBox(x, y)) {
			ItemThing item=game.getGameSystemDataHolder().getCurrentDragItem();
			for (int i=0; i<6; i++) {
				if (ducks[i]!=null) {
					object=null;
					// While an item with graphic number 3042 is being dragged, busy ducks are
					// skipped.
					if (item!=null && item.getGraphicNo()==3042) {
						//only a ready duck can take the dragged item
						if (ducks[i].getAIFSM().getCurrentState()==Duck.DuckState.READY
								&& ducks[i].detectTouch(x, y, tileRow, tileColumn)!=null)
							object=ducks[i];
					} else object=ducks[i].detectTouch(x, y, tileRow, tileColumn);
					if (object!=null) return object;
				}
			}
			object=this;
		} else object=null;
		return object;
	}
	
	
	/**
	 * graphics
	 */
	@Override 
	protected void setupGraphic() {
		//tracks: hand at 3, working_b at 2 and working_a from 4
		String[] animationNames=new String[] {
				"hand_lv1_a", "hand_lv1_b", "hand_lv1_c", "hand_lv2", "hand_lv3", "hand_lv4", "hand_lv5", "hand_lv6", //8
				"idle", "push", //2
				"working_a_lv1", "working_a_lv2", "working_a_lv3", "working_a_lv4", "working_a_lv5", "working_a_lv6", //6
				"working_b", //1
				"working_a_lv1_off", "working_a_lv2_off", "working_a_lv3_off", 
				"working_a_lv4_off", "working_a_lv5_off", "working_a_lv6_off", //6
		};
		// The names are passed to the WorldObjectAdSpine so later calls pick animations by name;
		// the skeleton starts with skin lv1.
		SkeletonData skeletonData=game.getGraphicManager().getSkeletonData("assets/alriNo/"+normalFilename);
		Skeleton skeleton=new Skeleton(skeletonData);
		skeleton.setSkin("lv1");
		AnimationStateData animationStateData=new AnimationStateData(skeletonData);
		AnimationState animationState=new AnimationState(animationStateData);
		Animation[] animations=new Animation[animationNames.length];
		for (int i=0, n=animations.length; i<n; i++) animations[i]=skeletonData.findAnimation(animationNames[i]);
		//ad spine for change animation
		machineSpine=new WorldObjectAdSpine(skeleton, animations, game.getSkeletonRenderer(), 0, 0, animationNames, animationState);
		machineSpine.setIsPreMultuplyAlpha(true);
		
		//specialAnimation
		animationState.addListener(new AnimationState.AnimationStateListener() {

			@Override
			public void event(int trackIndex, Event event) {	
			}

			@Override
			public void complete(int trackIndex, int loopCount) {
				// When a hand animation on track 3 completes, another random hand animation is
				// queued for a busy duck, so the hand keeps cycling until getAHandAnimationName
				// returns null because no duck is busy.
				if (trackIndex==3) {
					WorldObjectAdSpine worldObjectAdSpine=(WorldObjectAdSpine)machineSpine;
					String animationName=getAHandAnimationName();
					if (animationName!=null)
						worldObjectAdSpine.setAnimation(animationName, 3, false);
				}
			}

			@Override
			public void start(int trackIndex) {
			}

			@Override
			public void end(int trackIndex) {
			}
			
		});
	}
	
	/**
	 * 0: idle
	 * 1: push
	 * 2: working
	 */
	@Override 
	protected void setLaunchedAnimation(int type, boolean isLoop) {
		// With capacity 0 no slot exists and no animation is set.
		if (capacity==0) return;
		WorldObjectAdSpine spine=(WorldObjectAdSpine)machineSpine;
		switch(type) {
		case 0: {
			// Idle clears every track, including the hand and cup tracks, then loops idle on track
			// 1.
			spine.clearTracks();
			spine.setAnimation("idle", 1, true);
			break;
		}
		case 1: {
			// Push plays once on track 0 without clearing the other tracks.
			spine.setAnimation("push", 0, false);
			break;
		}
		case 2: {
			// Track 1 is cleared so idle stops before the working animations start.
			spine.clearTrack(1);
			spine.setAnimation("working_b", 2, true);
			
			//hand_a_lv
			String animationName=getAHandAnimationName();
			if (animationName!=null)
				spine.setAnimation(animationName, 3, false);
			
			//work_off animation
			for (int i=0; i<6; i++) {
				if (ducks[i]!=null && ducks[i].getAIFSM().getCurrentState()!=Duck.DuckState.READY) {
					spine.setAnimation("working_a_lv"+Integer.toString(i+1), i+4, true);
				} else {
					spine.setAnimation("working_a_lv"+Integer.toString(i+1)+"_off", i+4, false);
				}
			}
			break;
		}
		}
	}
	
	//called by duck
	public void setCupOnOff(Duck duck, boolean isOn) {
		// Uses the same slot-to-track mapping for one duck; a duck in no slot changes nothing.
		for (int i=0; i<6; i++) {
			if (ducks[i]==duck) {
				WorldObjectAdSpine spine=(WorldObjectAdSpine)machineSpine;
				if (isOn) {
					spine.setAnimation("working_a_lv"+Integer.toString(i+1), i+4, true);
				} else {
					spine.setAnimation("working_a_lv"+Integer.toString(i+1)+"_off", i+4, false);
				}
				break;
			}
		}
	}
	
	/**
	 * return a hand animation name
	 */
	private String getAHandAnimationName() {
		String animationName=null;
		int ranIndex=-1;
		
		// Candidates are slots holding a duck that is not READY; one is chosen uniformly. Slot 0
		// gets hand_lv1_a, _b or _c with roughly a third chance each, and slot k gets hand_lvk+1.
		// For busy slots 1 and 4, tempInt is [1, 4]; a random value of 0.7 gives (int)(0.7*2)=1,
		// slot 4, and "hand_lv5". With no candidates the result is null.
		tempInt.clear();
		for (int i=0; i<6; i++) {
			if (ducks[i]!=null && ducks[i].getAIFSM().getCurrentState()!=Duck.DuckState.READY) {
				tempInt.add(i);
			}
		}
		if (tempInt.size>0) ranIndex=tempInt.get((int) (Math.random()*tempInt.size));
		
		if (ranIndex!=-1) {
			if (ranIndex==0) {
				animationName="hand_lv1_";
				float ran=(float) Math.random();
				if (ran<0.33f) animationName+="a";
				else if (ran<0.66) animationName+="b";
				else animationName+="c";
			} else { 
				animationName="hand_lv"+Integer.toString(ranIndex+1);
			}
		}
		return animationName;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		int i, n;
		if (is_launched==1) {
			// Active and removed ducks only animate while the machine is launched.
			for (i=0, n=6; i<n; i++) if (ducks[i]!=null) ducks[i].update(delta);
			if (removedDucks.size>0) {
				for (i=0, n=removedDucks.size; i<n; i++) {
					removedDucks.get(i).update(delta);
				}
			}
		}
		
		
		//update not ready
		long currentTime=LordaTec.currentTimeMillis(); 
		// This readiness check runs even when not launched; comparing with the current state keeps
		// READY from being re-entered every frame.
		for (i=0, n=6; i<n; i++) {
			if (productions[i]!=null) {
				if (productions[i].finish_time<currentTime) {
					if (ducks[i].getAIFSM().getCurrentState()!=Duck.DuckState.READY) {
						ducks[i].getAIFSM().changeState(Duck.DuckState.READY);
					}
				}
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
		int i, n;
		if (is_launched==1) {
			// Slots are drawn from the highest index down, so lower slots overlap higher ones.
			// Each chair is drawn before its duck so the duck appears on top, and chairs advance
			// their animation here rather than in update.
			for (i=capacity-1; i>=0; i--) {
				if (chairs[i]!=null) {
					chairs[i].update(delta);
					chairs[i].draw(batch, delta);
				}
			
				if (ducks[i]!=null) {
					ducks[i].draw(batch, delta);
				}
			}
		}
		
		if (removedDucks.size>0) {
			for (i=0, n=removedDucks.size; i<n; i++) {
				removedDucks.get(i).draw(batch, delta);
			}
			
			// Only the most recently harvested duck is checked, so at most one removed duck is
			// dropped per frame.
			if (removedDucks.get(removedDucks.size-1).getAIFSM().getCurrentState()==Duck.DuckState.END) {
				removedDucks.pop();
			}
		}
	}
	
	//end of graphics
	/**
	 * upgrade system
	 */
	private UISpineGraphic getDuckUIGraphic() {
		// The animation is indexed by the current capacity, so capacity 2 shows idle_C;
		// showUpgradeDialog only calls this while capacity is below 6, which keeps the index in
		// range.
		SkeletonData skeletonData=game.getGraphicManager().getSkeletonData("assets/alriNo/duck");
		Skeleton skeleton=new Skeleton(skeletonData);
		skeleton.getRootBone().setScale(1.5f);
		String[] animationNames={
				"idle_A", "idle_B", "idle_C", "idle_D", "idle_E", "idle_F"
		};
		Animation[] animations={
				skeletonData.findAnimation(animationNames[capacity])
		};
		UISpineGraphic uiSpineGraphic=new UISpineGraphic(skeleton, animations, game.getSkeletonRenderer());
		uiSpineGraphic.setIsPreMultuplyAlpha(true);
		return uiSpineGraphic;
	}

	@Override
	public void showUpgradeDialog() {
		// The next level is capacity+1; with capacity 2 the cost key is
		// "pondproductionbuilding-04-03" and the image is lv03. Capacity below 6 keeps the "-0"
		// prefix a single-digit level.
		int index=capacity;
		if (index<6) {
			//get data
			int reqCoin=game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(world_object_model_id+"-0"+Integer.toString(index+1), 1);
			
			UpgradeMenu upgradeMenu=game.getUiCreater().getUpgradeMenu();
			upgradeMenu.setTitle(game.getResourceBundleHandler().getString("ui.ducksalon.upgradeTitle"));
			upgradeMenu.setCoin(reqCoin);
			upgradeMenu.setMessage(game.getResourceBundleHandler().getString("ui.ducksalon.upgradeDescription"));
			
			
			LabelButton confirmButton=upgradeMenu.getConfirmButton();
			confirmButton.addTouchHandler(getConstUpgradeEventHandler(confirmButton, reqCoin));
			//add button
			upgradeMenu.addConfirmButton(confirmButton);
			
			//machine graphic
			TextureAtlas atlas=game.getGraphicManager().getAtlas("assets/fish_ui/salonUpgradeImg.txt");
			
			GraphicItem machineG=new GraphicItem(game, 0, 0);
			machineG.setupGraphic(atlas.createSprite("lv0"+Integer.toString(index+1)));
			machineG.setSize((int) (machineG.getWidth()*1.7f), (int) (machineG.getHeight()*1.7f));
			machineG.setPosition(220, 200, 0, 0);
			upgradeMenu.addUiObject(machineG);	
			
			//duck
			UIGraphicPartObject uiObject=new UIGraphicPartObject(game, 0, 0);
			uiObject.setupGraphic(getDuckUIGraphic());
			uiObject.setPosition(700, 200, 0, 0);
			upgradeMenu.addUiObject(uiObject);
			
			upgradeMenu.open();
		} //else: already upgrade to full level
	}

	@Override
	protected void showConstructConDialog() {
		// Unlocking costs the first level's price, key suffix "-01"; the confirm handler comes
		// from the same getConstUpgradeEventHandler used for upgrades.
		int reqCoin=game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(world_object_model_id+"-01", 1);
		ConstructConfirmDialog constructConfirmDialog=game.getUiCreater().getConstructConfirmDialog();
		constructConfirmDialog.setTitle(game.getResourceBundleHandler().getString("ui.ducksalon.unlockTitle"));
		constructConfirmDialog.setCoin(reqCoin);
		constructConfirmDialog.setMessage(game.getResourceBundleHandler().getString("ui.ducksalon.unlockDescription"));
		
		LabelButton confirmButton=constructConfirmDialog.getConfirmButton();
		confirmButton.addTouchHandler(getConstUpgradeEventHandler(confirmButton, reqCoin));
		constructConfirmDialog.addConfirmButton(confirmButton);
		constructConfirmDialog.addCancelButton(constructConfirmDialog.getCancelButton());
		
		constructConfirmDialog.open();
	}
}
