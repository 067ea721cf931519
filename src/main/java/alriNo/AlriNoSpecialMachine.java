/*
 * A pond building whose six parts are built one at a time and then each hold one production slot.
 * Part data (ids, finish times, launched flags) is written by insertPartObject or addPartObject,
 * and updateMachineWithData then recomputes capacity and picks the state of machineFSM. The states
 * swap between an old-machine spine, a construction-site spine and the launched machine spine, and
 * timed states compare a time counter that update advances. Touch-up acts according to the current
 * state, and the construction spine's launch callback marks the part launched and recomputes
 * everything. Subclasses supply digestProduction, setLaunchedAnimation and the dialog and menu
 * hooks.
 */
package alriNo;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.WorldObjectSpine;
import calnoNia.building.Building;
import calnoNia.building.ConstructionSpine;

import server.communcationObject.worldItem.PondProduction;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.LabelButton;
import uiObject.UISpineGraphic;

public abstract class AlriNoSpecialMachine extends Building {

	/**
	 * Animation slot indexes shared by the three spines; ANI_WORK shares its animation with
	 * ANI_PUSH on the launched spine (see setupGraphic).
	 */
	protected static final int ANI_IDLE =0;
	protected static final int ANI_PUSH =1;
	protected static final int ANI_WORK =2;

	/**
	 * Values for setCurrentSpine and for the situation field, which isLaunched reads.
	 */
	protected static final int SPINE_OLD =0;
	protected static final int SPINE_CONST =1;
	protected static final int SPINE_LAUNCHED =2;

	/**
	 * Size of all the per-part arrays: index i holds part i's id, finish time, launched flag and
	 * production.
	 */
	public static final int MAX_ANIMAL_NUM =6;

	public static final int[] base =new int[2];

	protected String oldFilename;
	protected String normalFilename;

	/**
	 * Last spine kind passed to setCurrentSpine.
	 */
	private int situation;
	/**
	 * Seconds since the last setTime(0); isAnimationFinished compares it with the current
	 * animation's length.
	 */
	private float time;

	protected WorldObjectSpine currentSpine; 
	protected WorldObjectSpine oldMachineSpine;
	protected WorldObjectSpine machineSpine;
	protected ConstructionSpine constructionSpine;

	protected String productId;
	protected int productDuration;  // second  

	protected int levelReq; 
	/**
	 * Number of leading parts that are both launched and finished, recomputed by
	 * updateMachineWithData; it is also the index of the next part to build.
	 */
	protected int capacity =0;

	protected DefaultStateMachine<AlriNoSpecialMachine> machineFSM;
	protected PondProduction[] productions ;

	protected String[] partObjectIds;
	protected long[] partFinishTimes;
	protected String partObjectIdBase;
	protected boolean[] partLauncheds;

	/**
	 * Set to 0 by CONST_IDLE and to 1 by IDLE and WORKING.
	 */
	protected int is_launched;
	/**
	 * Production slot that instantFishAnimalCallback completes; it is not assigned in this class.
	 */
	protected int currentTimeBarIndex;

	public AlriNoSpecialMachine(LordaTec game,String normalFilename,String oldFilename, int worldX,int worldY) {
		super(game,0,0,worldX,worldY, false);
		sub_class ="pond_production_building";
		this.normalFilename =normalFilename;
		this.oldFilename =oldFilename;
		machineFSM =new DefaultStateMachine<AlriNoSpecialMachine>(this,FWSpecialMachineState.IDLE);

		canMove =false;
		setupGraphic();
		boundingBox =new int[4];
		setupBoundingBox_spine(locationPoints[0][0] -200,locationPoints[1][1],483,421);

		productions =new PondProduction[MAX_ANIMAL_NUM];
		partObjectIds =new String[MAX_ANIMAL_NUM];
		partFinishTimes =new long[MAX_ANIMAL_NUM];
		partLauncheds =new boolean[MAX_ANIMAL_NUM];
		final AlriNoSpecialMachine machine =this;
		addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				handleMovementTouchDown(x, y);
				changeColorUnderTouch(1);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				return handleMovementDrag(x, y);
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				changeColorUnderTouch(2);
				// Only a touch that did not end a move acts; below the required level a warning
				// shows instead, and its key depends on whether the runtime class is LobsterPool.
				if (!handleMovementTouchUp(x, y)) {
					if (game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel()<levelReq) {
						int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(locationPoints[0][0] -300, locationPoints[0][1]);
						if (machine.getClass() ==LobsterPool.class) {
							game.getUiCreater().getTopLayer().showWarningMessage("unlock.lobsterPool", "", xyValue[0], xyValue[1]);	
						} else {
							game.getUiCreater().getTopLayer().showWarningMessage("unlock.duckSalon", "", xyValue[0], xyValue[1]);
						}	
					} else {
						State<AlriNoSpecialMachine> state =machine.getMachineFSM().getCurrentState();
						if (state ==FWSpecialMachineState.OLD) {
							showConstructConDialog();
						} else if (state ==FWSpecialMachineState.CONST_IDLE || state ==FWSpecialMachineState.CONST_PUSH){
							// CONST_PUSH replays the push animation and then goes back to
							// CONST_IDLE, so a tap while pushing does not restart it.
							if (state !=FWSpecialMachineState.CONST_PUSH) {
								machineFSM.changeState(FWSpecialMachineState.CONST_PUSH);	
							}
							// The part under construction sits at index capacity, e.g. capacity 2
							// gives model id suffix "-03", and the timer bar counts down to
							// finishTime, which updateMachineWithData set from that part.
							int index =capacity;
							String partObjectModelId =world_object_model_id +"-0" +Integer.toString(index +1);
							long duration =game.getGameSystemDataHolder().getWorldInforHolder().getDuration(partObjectModelId, null);
							int[] xyValue =game.getGameSystemDataHolder().convertWorldToUi(locationPoints[1][0], locationPoints[1][1] +96);
							game.getUiCreater().closeMenu();
							game.getUiCreater().getProductionTimerBar().openTimerBar(machine, "fish-world-construction", game.getResourceBundleHandler().getString("worldObject." +get_world_object_model_id() +".name"),
									finishTime,duration,xyValue[0],xyValue[1],true);
						} else if (state ==FWSpecialMachineState.CONST_READY) {
							machineFSM.changeState(FWSpecialMachineState.CONST_LAUNCHING);
						} else if (state ==FWSpecialMachineState.IDLE || state ==FWSpecialMachineState.WORKING) {
							openToolMenu();
						}
						// The one-shot listener fires only on touches that passed the level check,
						// then is dropped.
						if (touchListener !=null) {
							touchListener.callback();
							touchListener =null;
						}
					}
				}
				return true;
			}
		});
	}

	@Override
	public String get_world_object_id() {
		// Same index rule: this is the id of the first part after the launched, finished ones, or
		// of the last part when every part is launched and finished.
		int index =Math.min(capacity, MAX_ANIMAL_NUM -1);
		return partObjectIds[index];
	}

	public String getPartObjectId(int index) {
		return partObjectIds[index];
	}

	public String getPartObjectModelId(int index) {
		return world_object_model_id +"-0" +Integer.toString(index +1);
	}

	@Override
	public void set_is_launched(int is_launched) {
		this.is_launched =is_launched;
	}

	/**
	 * The skin follows the part count, e.g. level 3 gives "lv3"; when capacity is 0 the skin is
	 * left as it was (setupGraphic starts with "lv1").
	 */
	protected void setLevel(int level) {
		if (capacity !=0) {
			capacity =level;
			machineSpine.getSkeleton().setSkin("lv" +Integer.toString(level));	
		}
	}

	public int getCapacity() {
		return capacity;
	}

	public int getCurrentAnimalNum() {
		int count =0;
		for (int i=0;i<MAX_ANIMAL_NUM;i++) {
			if (productions[i] !=null) {
				count +=1;
			}
		}
		return count;
	}

	public int getProductionNum() {
		return getCurrentAnimalNum();
	}

	/**
	 * Used to restore saved parts; each call recomputes capacity and state, so inserting parts one
	 * by one is allowed.
	 */
	public void insertPartObject(String world_item_id, long finishTime,boolean isLaunched,int index) {
		partObjectIds[index] =world_item_id;
		partFinishTimes[index] =finishTime;
		partLauncheds[index] =isLaunched;
		updateMachineWithData();
	}

	/**
	 * Charges the coin price of the next part, gives it an id made from the user id,
	 * partObjectIdBase and index+1, starts its timer at now plus the model's duration, and records
	 * the action. Nothing happens once all six parts exist.
	 */
	protected void addPartObject() {
		if (capacity <MAX_ANIMAL_NUM) {
			int index =capacity;
			String partObjectModelId =world_object_model_id +"-0" +Integer.toString(index +1);
			int reqCoin = game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(partObjectModelId,1);
			game.getGameSystemDataHolder().getPlayerInformationHolder().adjustMoney(-reqCoin);
			game.getTweenEffectTool().addUseProduct("coin",locationPoints[0][0], locationPoints[0][1], reqCoin, 0.0f);
			long duration =game.getGameSystemDataHolder().getWorldInforHolder().getDuration(partObjectModelId, null);
			partObjectIds[index] =GameSetting.user_id +partObjectIdBase +Integer.toString(index +1);
			partFinishTimes[index] =LordaTec.currentTimeMillis() +duration;
			game.getActionHandler().insertConstructPondObjectAction(partObjectIds[index], partObjectModelId, sub_class);
			updateMachineWithData();
		}
	}

	/**
	 * Index of the first part that exists but is not launched, or -1; the launch callback uses it
	 * to pick the part that just launched.
	 */
	private int getCurrentConstIndex() {
		int result =-1;
		for (int i=0;i<MAX_ANIMAL_NUM;i++) {
			if (partObjectIds[i] !=null && !partLauncheds[i]) {
				result =i;
				break;
			}
		}
		return result;
	}

	/**
	 * Walks the parts in order and stops at the first one that is missing, unlaunched or
	 * unfinished. Example: parts 0 and 1 launched and done, part 2 still building, gives capacity
	 * 2 and finishTime = part 2's finish time, and since isLaunched is false the state becomes
	 * CONST_IDLE. If no part exists, isLaunched stays false and the state is also CONST_IDLE.
	 */
	private void updateMachineWithData() {
		long currentTime =LordaTec.currentTimeMillis();
		capacity =0;
		boolean isLaunched =false;
		for (int i=0;i<MAX_ANIMAL_NUM;i++) {
			if (partObjectIds[i] !=null) {
				isLaunched =partLauncheds[i];
				if (partFinishTimes[i] <=currentTime && isLaunched) {
					capacity =i +1;
				} else {
					finishTime =partFinishTimes[i];
					break;
				}
			} else {
				break;
			}
		}
		// When all six parts are done the loop never assigns finishTime, so the previous value is
		// compared; launched machines go to WORKING if any slot holds a production, otherwise
		// IDLE.
		if (finishTime <=currentTime && isLaunched) {
			if (hasProduction()) {
				machineFSM.changeState(FWSpecialMachineState.WORKING);
			} else {
				machineFSM.changeState(FWSpecialMachineState.IDLE);
			}
		} else {
			machineFSM.changeState(FWSpecialMachineState.CONST_IDLE);
		}
		setLevel(capacity);
	}

	protected boolean hasProduction() {
		boolean result =false;
		for (int i=0;i<MAX_ANIMAL_NUM;i++) {
			if (productions[i] !=null) {
				result =true;
				break;
			}
		}
		return result;
	}

	/**
	 * Strict comparison: a production counts as finished only after its finish time has passed.
	 */
	protected boolean hasFinishedProduction() {
		boolean result =false;
		for (int i=0;i<MAX_ANIMAL_NUM;i++) {
			if (productions[i] !=null) {
				if (productions[i].finish_time < LordaTec.currentTimeMillis()) {
					result =true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Moving finishTime to now lets CONST_IDLE.update switch to CONST_READY on a later tick. The
	 * spent-item effect is drawn at the horizontal middle of the footprint, e.g. x 100 and 500
	 * give 300.
	 */
	public void instantFinishConstructCallback(int pilePrice) {	
		finishTime =LordaTec.currentTimeMillis();
		partFinishTimes[capacity] =finishTime;
		int x =locationPoints[0][0] +(int)((locationPoints[2][0]-locationPoints[0][0])*0.5f);
		int y =locationPoints[0][1];  
		int[] xyValue =game.getGameSystemDataHolder().convertWorldToUi(x,y);
		game.getTweenEffectTool().addGraphicAnimationReferWorld(game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo("special-12"), 1, xyValue[0], xyValue[1], 0,-150,1.5f, "special-12", "-" +pilePrice,0.0f);
	}

	public abstract void digestProduction(PondProduction production,int productionIndex);
	/**
	 * Uses the first free slot below capacity; duration is in seconds and turned into
	 * milliseconds, e.g. 60 gives now + 60000. The subclass decides how to store and show the
	 * production; nothing happens when no slot is free.
	 */
	public void tryToProduce(String productionId) {
		int emptyIndex =getEmptyProductionIndex();
		if (emptyIndex !=-1) {
			PondProduction production =new PondProduction();
			production.pond_production_id =productionId;
			production.item_id =productId;
			production.duration =productDuration;
			production.finish_time =LordaTec.currentTimeMillis() +production.duration *1000;
			production.pond_object_id =partObjectIds[emptyIndex];
			digestProduction(production,emptyIndex);
		}
	}

	/**
	 * Records the harvest, adds one product item, frees the slot and recomputes state, which drops
	 * to IDLE when no productions remain.
	 */
	public void harvest(int index) {
		game.getActionHandler().insertFishPondHarvestAction(productions[index].pond_production_id, partObjectIds[index]);
		game.getGameSystemDataHolder().getPlayerInformationHolder().addItemAmount(productId, 1,true);
		productions[index] =null;
		updateMachineWithData();
	}

	protected abstract void setLaunchedAnimation(int index,boolean isLoop);

	/**
	 * Only slots of launched, finished parts count; with capacity 0 the result is always -1.
	 */
	protected int getEmptyProductionIndex() {
		int result =-1;
		for (int i=0;i<capacity;i++) {
			if (productions[i] ==null) {
				result =i;
				break;
			}
		}
		return result;
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		currentSpine.setColor(r, g, b, a);
	}

	@Override
	public TouchAble detectTouch(int touchX, int touchY,int pointer,int button) {
		if (!isInsideBoundingBox(touchX,touchY)) {
			return null;
		} else {
			return this;
		}
	}

	public DefaultStateMachine<AlriNoSpecialMachine> getMachineFSM() {
		return machineFSM;
	}

	public boolean isLaunched() {
		return situation ==SPINE_LAUNCHED;
	}

	/**
	 * The old and construction spines are built on first use; the construction spine is reset on
	 * every switch to it. The launched spine already exists from setupGraphic.
	 */
	protected void setCurrentSpine(int type) {	
		switch(type) {
		case SPINE_OLD:
			if (oldMachineSpine ==null) {
				createOldSpine();
			}
			currentSpine =oldMachineSpine;
			break;
		case SPINE_CONST:
			if (constructionSpine ==null) {
				createConstructSite();
			}
			constructionSpine.resset();
			currentSpine =constructionSpine;
			break;
		case SPINE_LAUNCHED:
			currentSpine =machineSpine;
			break;
		}
		situation =type;
		setGraphicPosition();
	}

	protected void setGeneralAnimation(int index,boolean isLoop) {
		currentSpine.setAnimation(index);
		currentSpine.setAnimationLoop(isLoop);
	}

	private boolean isAnimationFinished() {
		return time >=currentSpine.getCurrentAnimationDuration();
	}

	private void setTime(float time) {
		this.time =time;
	}

	public float getWorldX() {
		return currentSpine.getSkeleton().getX();
	}

	public float getWorldY() {
		return currentSpine.getSkeleton().getY();
	}

	protected void showConstructConDialog() {
	}

	public void showUpgradeDialog() {
	}

	protected void openToolMenu() {
	}

	/**
	 * Spends premium coin, finishes the production in slot currentTimeBarIndex at once, and
	 * records the action with an id made from the user id and the system time.
	 */
	public void instantFishAnimalCallback(int reqDiamond) {
		game.getTweenEffectTool().addUseProduct("premium-coin", locationPoints[0][0], locationPoints[0][1], reqDiamond, 0.0f);
		productions[currentTimeBarIndex].finish_time =LordaTec.currentTimeMillis();
		game.getActionHandler().insertInstantFinishAction(GameSetting.user_id +Long.toString(System.currentTimeMillis()),productions[currentTimeBarIndex].pond_production_id,partObjectIds[currentTimeBarIndex]);
		openToolMenu();
	}

	/**
	 * States of the machine; enter swaps spines and animations, and update runs each frame from
	 * AlriNoSpecialMachine.update.
	 */
	public enum FWSpecialMachineState implements State<AlriNoSpecialMachine> {

		OLD{
			@Override
			public void enter(AlriNoSpecialMachine machine) {
				machine.setCurrentSpine(SPINE_OLD);
				machine.setGeneralAnimation(ANI_IDLE,false);
			}
		},
		/**
		 * Plays the push animation once on the current spine, then returns to CONST_IDLE when time
		 * reaches its length.
		 */
		CONST_PUSH{
			@Override
			public void enter(AlriNoSpecialMachine machine) {
				machine.setTime(0);
				machine.setGeneralAnimation(ANI_PUSH,false);
			}
			@Override
			public void update(AlriNoSpecialMachine machine) {
				if (machine.isAnimationFinished()) {
					machine.getMachineFSM().changeState(CONST_IDLE);	
				}
			}
		},
		/**
		 * Waits on the construction spine until finishTime has passed.
		 */
		CONST_IDLE{
			@Override
			public void enter(AlriNoSpecialMachine machine) {
				machine.setCurrentSpine(SPINE_CONST);
				machine.setGeneralAnimation(ANI_IDLE,false);
				machine.set_is_launched(0);
			}
			@Override
			public void update(AlriNoSpecialMachine machine) {
				if (machine.isConstructFinish()) {
					machine.getMachineFSM().changeState(CONST_READY);
				}
			}
		},
		CONST_READY{
			@Override
			public void enter(AlriNoSpecialMachine machine) {
				machine.setGeneralAnimation(2,false);
			}
		},
		/**
		 * Plays construction-spine animation 3 and starts a particle effect above the site; the
		 * move out of this state comes from the spine's launch callback set in
		 * createConstructSite.
		 */
		CONST_LAUNCHING{
			@Override
			public void enter(AlriNoSpecialMachine machine) {
				machine.setTime(0);
				machine.setGeneralAnimation(3,false);
				LordaTec game =machine.game;
				ParticleEffectPool.PooledEffect effect =game.getGraphicManager().getParticleEffect(2);
				if (effect !=null) {
					effect.setPosition(machine.locationPoints[1][0], machine.locationPoints[1][1] +150);
					game.getTweenEffectTool().addWorldParticleEffect(effect);
				}
			}
		},
		PUSH {
			@Override
			public void enter(AlriNoSpecialMachine machine) {
				machine.setLaunchedAnimation(1,false);
			}
			
			@Override
			public void update(AlriNoSpecialMachine machine) {
			}
		},
		IDLE {
			@Override
			public void enter(AlriNoSpecialMachine machine) {
				machine.setCurrentSpine(SPINE_LAUNCHED);
				machine.setLaunchedAnimation(ANI_IDLE,true);
				machine.set_is_launched(1);
			}
		},
		WORKING{
			@Override
			public void enter(AlriNoSpecialMachine machine) {
				machine.setCurrentSpine(SPINE_LAUNCHED);
				machine.setLaunchedAnimation(ANI_WORK,true);
				machine.set_is_launched(1);
			}
		};

		/**
		 * Defaults for states that do not override them; messages are never handled.
		 */
		@Override
		public void enter(AlriNoSpecialMachine machine) {
		}

		@Override
		public void update(AlriNoSpecialMachine machine) {
		}

		@Override
		public void exit(AlriNoSpecialMachine machine) {
		}

		@Override
		public boolean onMessage(AlriNoSpecialMachine machine, Telegram telegram) {
			return false;
		}

	};

	/**
	 * The old spine has only the idle and push animations, so OLD and CONST_PUSH are the only
	 * states that may use it.
	 */
	private void createOldSpine() {
		SkeletonData skeletonData =game.getGraphicManager().getSkeletonData("assets/alriNo/" +oldFilename);
		Skeleton skeleton =new Skeleton(skeletonData);
		Animation[] animations =new Animation[2];
		animations[ANI_IDLE] =skeletonData.findAnimation("idle");
		animations[ANI_PUSH] =skeletonData.findAnimation("push");
		oldMachineSpine =new WorldObjectSpine(skeleton,animations,game.getSkeletonRenderer(),0,0);
		oldMachineSpine.setAnimationLoop(false);
	}

	private void createConstructSite() {
		constructionSpine =game.getAlriNoObjectSetupHelper().createConstructionSpine(3);
		constructionSpine.setAnimation(0);
		// Type 0 marks the first unlaunched part as launched, records the launch, and plays the
		// exp animation while taking the same exp off the idle exp. updateMachineWithData then
		// moves on to IDLE, WORKING or the next part's construction.
		ConstructionSpine.LaunchedCallback callback =new ConstructionSpine.LaunchedCallback() {
			@Override
			public void callback(int type) {
				// 0: the construction site finished launching
				if (type ==0) {
					int index =getCurrentConstIndex();
					if (index !=-1) {
						partLauncheds[index] =true;
						game.getActionHandler().insertLaunchAction(partObjectIds[index], GameSetting.user_id, world_object_model_id, sub_class);	
						int exp =game.getGameSystemDataHolder().getWorldInforHolder().getExp(getPartObjectModelId(index));
						if (exp >0) {
							game.getTweenEffectTool().adjustIdleExp(-exp);
							game.getTweenEffectTool().addExpAnimation(locationPoints[1][0], locationPoints[1][1], exp);
						}
					}
					updateMachineWithData();
				}
			}
		};
		constructionSpine.setLaunchedCallback(callback);
	}

	/**
	 * Strictly earlier than now, so a finishTime equal to the current millisecond waits one more
	 * tick.
	 */
	private boolean isConstructFinish() {
		return finishTime <LordaTec.currentTimeMillis();
	}

	@Override
	public int[] getToolPivotPoint() {
		return toolPivotPoint;
	}

	/**
	 * Builds a separate small copy (scale 0.4) of the launched machine for UI use, with the skin
	 * matching the current part count.
	 */
	protected UISpineGraphic getMachineUIGraphic(String animationName) {
		int level =capacity;
		SkeletonData skeletonData =game.getGraphicManager().getSkeletonData("assets/alriNo/" +normalFilename);
		Skeleton skeleton =new Skeleton(skeletonData);
		skeleton.setSkin("lv" +Integer.toString(level));
		skeleton.getRootBone().setScale(0.4f);
		Animation[] animations =new Animation[1];
		animations[0] =skeletonData.findAnimation(animationName);
		UISpineGraphic spine =new UISpineGraphic(skeleton,animations,game.getSkeletonRenderer());
		spine.setIsPreMultuplyAlpha(true);
		return spine;
	}

	/**
	 * Called from the constructor and fills the inherited skeleton and animations; slot 3 holds
	 * the "working" animation.
	 */
	@Override
	protected void setupGraphic() {
		SkeletonData skeletonData =game.getGraphicManager().getSkeletonData("assets/alriNo/" +normalFilename);
		skeleton =new Skeleton(skeletonData);
		skeleton.setSkin("lv1");
		animations =new Animation[4];
		animations[ANI_IDLE] =skeletonData.findAnimation("idle");
		animations[ANI_PUSH] =skeletonData.findAnimation("push");
		animations[ANI_WORK] =animations[ANI_PUSH];
		animations[3] =skeletonData.findAnimation("working");
		machineSpine =new WorldObjectSpine(skeleton,animations,game.getSkeletonRenderer(),0,0);
		machineSpine.setIsPreMultuplyAlpha(true);
	}

	@Override
	protected void setGraphicPosition() {
		if (currentSpine !=null) {
			currentSpine.setPosition(locationPoints[0][0], locationPoints[0][1]);	
		}
	}

	@Override
	public void update(float elapsedTime) {
		machineFSM.update();
		time+=elapsedTime;
	}

	@Override
	public void draw(Batch batch, float delta) {
		currentSpine.update(delta);
		currentSpine.draw(batch, delta);
	}

	/**
	 * Handler for the confirm button of the build dialog: on release with the button in state 1 it
	 * builds the next part if money covers reqCoin, or opens the money menu otherwise.
	 * addPartObject charges the price it looks up itself. The button is then set to state 2 in
	 * every case.
	 */
	protected EventHandler getConstUpgradeEventHandler(final LabelButton confirmButton,final int reqCoin) {
		final AlriNoSpecialMachine machine =this;
		EventHandler eventHandler =new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				confirmButton.defaultHandleTouchDown(x, y);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				confirmButton.defaultHandleDrag(x, y);
				return true;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				if (confirmButton.getState() ==1) {
					if (game.getGameSystemDataHolder().getPlayerInformationHolder().getMoney() >=reqCoin) {
						machine.addPartObject();
						game.getUiCreater().getGrayLayer().close();
					} else {
						game.getUiCreater().getMoneyMenu().open();
					}
				}
				confirmButton.setState(2);
				return true;
			}
		};
		return eventHandler;
	}


}
