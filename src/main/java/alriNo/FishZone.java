/*
 * Runs one pond zone in the world. The zone can be locked, open for fishing with a rod, waiting to
 * recover after a catch, or holding a net or trap until harvest. FishZoneData holds that state.
 * setFishZoneData rebuilds the pelican, trap and fish visuals from it, and the touch handler built
 * in the constructor picks a menu or action from it on each tap or dropped item. update polls the
 * clock every frame: it sends the pelican away once recovery ends and moves a finished trap to
 * TO_READY. setShinningEffect must be called before anything changes visibility, because the
 * shining effect is used without a null check.
 */
package alriNo;

import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameObject;
import lordaTec.GameSetting;

import calnoNia.WorldObject;
import calnoNia.WorldObjectSpine;

import server.communcationObject.worldItem.PondAreaProduction;

import service.PlayerInformationHolder;

import tool.AABBBoundingBox;
import tool.BoundingBox;
import tool.EventHandler;
import tool.SimpleImmeEventDispatcher;
import tool.TouchAble;

import tutorial.FishingAction;

import uiObject.UIUtil;
import uiObject.UiObject;
import uiObject.item.ItemThing;

public class FishZone extends WorldObject {
	/**
	 * One-shot listener: fishingEnd calls it after a successful catch and then clears it, so it
	 * fires at most once per registration.
	 */
	private FishingAction fishingActionListener;

	private SpineImageObject shinningEffect;
	private SpineImageObject locker;
	/**
	 * Created only by unlockFishZone (three fish) and null before that; code that loops over it
	 * without a null check relies on the zone being unlocked.
	 */
	private PondFish[] pondFishes;
	/**
	 * The net or trap currently placed in the world. It is reused while set and is removed and
	 * cleared by harvestFishNetCallback.
	 */
	private Trap trap;
	/**
	 * Exists only while a pelican is shown. It is created on demand and released in
	 * recoverFishZone, so the next recovery builds a new one.
	 */
	private Pelican pelican;

	public final String fishMeatId = "rawproduct-10";
	/**
	 * Label text passed to the recovery timer bar when the zone is tapped while recovering.
	 */
	private String pelicanMessage = "";
	
	private final int fishZoneId;
	private final String fishZoneServerId;
	
	private BoundingBox zoneBoundingBox;
	private BoundingBox lureBoundingBox;
	private AABBBoundingBox aabbBox;
	private Array<GameObject> componentObjects;
	private Array<String> fishModelIds;
	
	private FishZoneData fishZoneData;
	
	public FishZone(final LordaTec game, final int fishZoneId, BoundingBox zoneBoundingBox, BoundingBox lureBoundingBox, AABBBoundingBox aabbBox) {
		super(game);
		this.game = game;
		this.fishZoneId = fishZoneId;
		// The server id uses the 1-based index padded to two digits: id 0 gives "<user>_pa-01", id
		// 8 gives "_pa-09" and id 9 gives "_pa-10".
		if (fishZoneId+1 < 10) {
			this.fishZoneServerId = GameSetting.user_id + "_pa-0" + (fishZoneId+1);
		}
		else {
			this.fishZoneServerId = GameSetting.user_id + "_pa-" + (fishZoneId+1);
		}
		
		this.zoneBoundingBox = zoneBoundingBox;
		this.lureBoundingBox = lureBoundingBox;
		this.aabbBox = aabbBox;
		this.componentObjects = new Array<GameObject>();
		this.fishModelIds = new Array<String>();
		// The default data is locked, with no finish time and no net; the real state arrives
		// through setFishZoneData.
		this.fishZoneData = new FishZoneData();
		
		//add touch handler
		final FishZone zone = this;
		addTouchHandler(new EventHandler() {
			
			@Override
			public boolean handleTouchDown(int screenX, int screenY) {
				changeColorUnderTouch(1);
				// Touch state 1 marks a press; a later drag overwrites it with 3.
				setTouchState(1);
				
				return true;
			}
			
			@Override
			public boolean handleDrag(int screenX, int screenY) {
				// State 3 lets handleMovementTouchUp see the gesture as a drag, so touch-up then
				// skips every tap action.
				setTouchState(3);
				
				return false;
			}
			
			@Override
			public boolean handleTouchUp(int screenX, int screenY) {
				changeColorUnderTouch(2);
				// Only a tap reaches this chain. The branches are tested in order: locked,
				// recovering, net finished, net still running, then empty zone.
				if (!handleMovementTouchUp(screenX, screenY)) {
					if (fishZoneData.isLock) {
						game.getFishZoneExpansionManager().tryOpenExpansionMenu(zone.fishZoneId);
					}
					else if (fishZoneData.isWaitRecover()) {
						//wait recover
						int duration = game.getGameSystemDataHolder().getAlriNoDataManager().getFishZoneRecoverTime(zone.fishZoneId);
						// The timer bar is anchored at the zone centre, converted to UI
						// coordinates. The recover time is in seconds, so it is multiplied by 1000
						// to get milliseconds.
						int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(zone.aabbBox.getMiddleX(), zone.aabbBox.getMiddleY());
						game.getUiCreater().getProductionTimerBar().openTimerBar(zone, "fishZone_recover", pelicanMessage, fishZoneData.finishTime, duration*1000, xyValue[0], xyValue[1], true);
					}
					else if (fishZoneData.isNetFinished()) {
						//click net finish
						int netType = fishZoneData.pondAreaProduction.netType;
						
						// Net types 0 (basic) and 1 (premium) open the nest UI with the caught
						// item ids. Types 2 and 3 are harvested straight into a machine.
						if (netType == 0 || netType == 1) {
							 game.getUiCreater().getFishNestUI().openWithData(zone, 
									 fishZoneData.pondAreaProduction.netType, 
									 fishZoneData.pondAreaProduction.item_ids_array);
						}
						else { //other pond
							AlriNoSpecialMachine machine;
							String animalName;
							int storageType;
							String key;
							
							// Type 2 goes to the lobster pool with storage type 3. Every other
							// type goes to the duck salon with storage type 4.
							if (netType == 2) {
								machine = game.getAlriNoCreater().getLobsterPool();
								animalName = "lobster";
								storageType = 3;
								key = "warning.lobsterpool.full";
							}
							else {
								machine = game.getAlriNoCreater().getDuckSalon();
								animalName = "duck";
								storageType = 4;
								key = "warning.ducksalon.full";
							}
							
							// Harvesting needs a launched machine with a free production slot. An
							// index of -1 means every slot is busy, which shows the "full" warning
							// instead.
							if (machine.isLaunched()) {
								int index = machine.getEmptyProductionIndex();
								if (index != -1) { //empty machine
									String pondObjectId = machine.getPartObjectId(index);
									
									int capacity = machine.getCapacity();
									int currentNum = machine.getCurrentAnimalNum();
									
									//add tween effect
									game.getTweenEffectTool().addProductAnimation(0, 
											zone.aabbBox.getMiddleX()-80, zone.aabbBox.getMiddleY()-80, animalName, 1);

									game.getUiCreater().getTopLayer().showStorageBar(storageType, capacity, currentNum);

									// The harvest action carries the object id and model id of the
									// slot chosen above, so the server and the machine agree on
									// the target slot.
									game.getActionHandler().insertHarvestNetAction(fishZoneData.pondAreaProduction.pond_area_production_id, fishZoneData.pondAreaProduction.pond_area_id, "", pondObjectId, machine.getPartObjectModelId(index));
									// The machine's production key is the net's production id with
									// an "x" appended.
									machine.tryToProduce(fishZoneData.pondAreaProduction.pond_area_production_id + "x");
									if (netType == 2) {
										// Immediate event 0 is sent only for lobster harvests.
										SimpleImmeEventDispatcher.getInstance().sendImmeEvent(0);
									}
									
									//update fish zone data
									harvestFishNetCallback();
								}
								else { //full machine
									//show warning
									game.getUiCreater().getTopLayer().showSpecificMessage(
											game.getResourceBundleHandler().getString(key), 
											zone.aabbBox.getMiddleX()-200, 
											zone.aabbBox.getMiddleY());
								}
								
							}
							else {
								//show not launch warning
								game.getUiCreater().getTopLayer().showSpecificMessage(
										game.getResourceBundleHandler().getString("warning.machineupgrade.nocollect"), 
										zone.aabbBox.getMiddleX()-400, 
										zone.aabbBox.getMiddleY());
							}
						}
					}
					else {
						if (fishZoneData.hasNet()) {
							//show net time bar
							
							PondAreaProduction pondAreaProduction = fishZoneData.pondAreaProduction;
							
							int netType = pondAreaProduction.netType;
							
							if (netType == 1) { //premium net
								// The premium net length comes from a game parameter in seconds,
								// scaled to milliseconds. Other nets use the production duration
								// of their product item.
								long duration = game.getMessageHandler().getGameParameter().NET_FISH_PREMIUM_DURATION.getAsLong()*1000;
								int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(zone.aabbBox.getMiddleX(), zone.aabbBox.getMiddleY());
								game.getUiCreater().getProductionTimerBar().openTimerBar(zone, "fish_net", game.getResourceBundleHandler().getString("uiObject.fishingtool-02-02.name"), pondAreaProduction.finish_time, duration, xyValue[0], xyValue[1], true);
							}
							else { //normal net and more
								String itemId;
								String toolNameId;
								// Net type maps to a product id: 0 to rawproduct-10, 2 to
								// rawproduct-11, anything else to rawproduct-12. tryDropNet uses
								// the same mapping, so both compute the same duration.
								if (netType == 0) {
									itemId = "rawproduct-10";
									toolNameId = "uiObject.fishingtool-02-01.name";
								}
								else if (netType == 2) {
									itemId = "rawproduct-11";
									toolNameId = "uiObject.fishingtool-02-03.name";
								}
								else {
									itemId = "rawproduct-12";
									toolNameId = "uiObject.fishingtool-02-04.name";
								}
								
								long duration = game.getGameSystemDataHolder().getWorldInforHolder().getDuration(itemId, null);
								int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(zone.aabbBox.getMiddleX(), zone.aabbBox.getMiddleY());
								game.getUiCreater().getProductionTimerBar().openTimerBar(zone, "fish_net", game.getResourceBundleHandler().getString(toolNameId), pondAreaProduction.finish_time, duration, xyValue[0], xyValue[1], true);
							}
						}
						else {
							//show fishing menu
							handleOpenToolMenu();
						}
					}
				}
				
				return true;
			}
			
			@Override
			public boolean handleInteraction(int screenX, int screenY) {
				// While the zone is locked, recovers or holds a net, a dropped item is ignored, but
				// the touch is still reported as handled.
				if (fishZoneData.isLock || fishZoneData.isWaitRecover() || fishZoneData.hasNet()) {
					//do nothing
				}
				else{
					//handle interaction 
					//check is fish rod current
					ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
					// Item ids are split on "-" as "fishingtool-<id>-<subId>": for example
					// "fishingtool-02-03" gives id 2 and subId 3, a lobster trap. Items that are
					// not fishing tools are ignored.
					String itemId = item.get_item_id();
					String[] parts = itemId.split("-");
					if (parts[0].equals("fishingtool")) {
						int id = Integer.parseInt(parts[1]);
						int subId = Integer.parseInt(parts[2]);
			
						if (id == 1) { //fishing rod
							tryToFishing(itemId, screenX, screenY);
						}
						else if (subId <= 4) { //fishing net and more
							if (tryDropNet(itemId)) {
								// Focus is reset only when the drop actually happened. A failed
								// drop leaves focus while the purchase dialog is open.
								game.getUiInputHandler().resetFocusedObject();
							}
						}
					}
				}
				
				return true;
			}
		});
	}
	
	public String getFishZoneServerId() {
		return fishZoneServerId;
	}
	
	public void setFishingActionListener(FishingAction fishingAction) {
		this.fishingActionListener = fishingAction;
	}
	
	public void setFishZoneData(FishZoneData fishZoneData) {
		this.fishZoneData = fishZoneData;
		
		// Replacing the data immediately rebuilds the locker, fish, pelican and trap to match it.
		updataWithData();
	}
	
	public FishZoneData getFishZoneData() {
		return this.fishZoneData;
	}
	
	public void setPelicanMessage(String message) {
		this.pelicanMessage = message;
	}
	
	//instand recver time callback
	public void instantRecoverCallback(int diamondNum) {
		//add tween effect
		game.getTweenEffectTool().addUseProduct("premium-coin", 
				aabbBox.getMiddleX(), 
				aabbBox.getMiddleY(), 
				diamondNum, 0);
		
		// A finishTime of 0 makes isWaitRecover false. The next update then finds the pelican with
		// recovery over and calls recoverFishZone.
		fishZoneData.finishTime = 0;
	}
	
	//instant finish net callback
	public void instantFinishNetCallback(int diamondNum) {
		//add tween effect
		game.getTweenEffectTool().addUseProduct("premium-coin", 
				aabbBox.getMiddleX(), 
				aabbBox.getMiddleY(), 
				diamondNum, 0);
		
		// Setting finish_time to now makes isNetFinished true as soon as the clock moves past it
		// (the compare is strict). update then moves the trap toward READY.
		fishZoneData.pondAreaProduction.finish_time = LordaTec.currentTimeMillis();
		
		// The action id is the user id followed by the current epoch milliseconds.
		game.getActionHandler().insertInstantFinishNetAction(GameSetting.user_id + "" + System.currentTimeMillis(), fishZoneData.pondAreaProduction.pond_area_production_id, fishZoneData.pondAreaProduction.pond_area_id);
	}
	
	//harvest net callback
	public void harvestFishNetCallback() {
		if (trap != null)
			trap.autoRemove();
		trap = null;
		// A null production makes hasNet and isNetFinished both false.
		fishZoneData.pondAreaProduction = null;
	}
	
	private void updataWithData() {
		// An unlocked zone goes through unlockFishZone(false), which creates the fish once but
		// skips the first-unlock rewards and server action.
		if (!fishZoneData.isLock) {
			unlockFishZone(false);
			
			//check wait recover
			boolean canOperate = true;
			int x = aabbBox.getMiddleX();
			int y = aabbBox.getMiddleY();
			
			// Recovery is checked before the net, so while the zone is recovering any net data is
			// not drawn.
			if (fishZoneData.isWaitRecover()) {
				canOperate = false;
				if (pelican == null) {
					pelican = new Pelican(game);
					pelican.autoAdd(x, y);
				}
				
				// Pelican states used in this class are 1 while recovering, 0 after the catch
				// popup closes, and 2 when leaving.
				pelican.setState(1);
			}
			else if (fishZoneData.hasNet()) { //put net
				canOperate = false;
				
				// An existing trap is reused, so calling this repeatedly only changes its state
				// and never adds a second trap.
				if (trap == null) {
					trap = createTrap(fishZoneData.pondAreaProduction.netType);
					trap.autoAdd(x, y);
				}
				if (fishZoneData.isNetFinished()) {
					//trap ready
					trap.getFSM().changeState(Trap.TrapState.READY);
				}
				else { //show net picture
					trap.getFSM().changeState(Trap.TrapState.IDLE);
				}
				
			}
			
			// Fish and the shining circle show only when the zone is neither recovering nor
			// holding a net.
			if (canOperate) {
				setFishesVisibility(true);
				setShiningCircleVisibility(true);
			}
			else {
				setFishesVisibility(false);
				setShiningCircleVisibility(false);
			}
			
		}
		else {
			lock();
		}
	}
	
	/**
	 * Maps net type to a trap: 0 and 1 share FishNet with a spine chosen by type, 2 gives
	 * LobsterTrap, 3 gives DuckTrap, and other values leave it null.
	 */
	private Trap createTrap(int type) {
		Trap trap = null;
		
		if (type == 0 || type == 1) { //basic or prenium net
			WorldObjectSpine spine = game.getAlriNoObjectSetupHelper().createFishNetSpine(type);
			trap = new FishNet(game, spine);
		}
		else if (type == 2) { //lobster
			WorldObjectSpine spine = game.getAlriNoObjectSetupHelper().createLobsterTrapSpine();
			trap = new LobsterTrap(game, spine);
		}
		else if (type == 3) { //duck salon
			WorldObjectSpine spine = game.getAlriNoObjectSetupHelper().createDuckTrapSpine();
			trap = new DuckTrap(game, spine);
		}
		
		return trap;
	}
	
	public boolean isWaitRecover() {
		return fishZoneData.isWaitRecover();
	}
	
	private void handleOpenToolMenu() {
		//adjust camera
		game.getFarmWorldScreen().setCameraPosition(aabbBox.getMiddleX(), aabbBox.getMiddleY());
		game.getFarmWorldScreen().setSmallestZoom();
		
		UiObject[] tools = game.getGameSystemDataHolder().getWorldInforHolder().getFishingToolList();
		game.getUiCreater().getProductCreationPanel().openToolPanel(this, tools, aabbBox.getLeftX(), aabbBox.getMiddleY());
	}
	
	private void tryToFishing(String lureId, float worldX, float worldY) {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Fishing needs at least one of the lure. Otherwise the buy dialog opens with no callback,
		// so nothing retries after a purchase.
		if (playerInformationHolder.getItemAmount(lureId) >= 1) { //enough to fishing
			PhysicRope physicRope = game.getGameManager().getFishingManager().getPhysicRope();
			//close panel
			game.getUiCreater().getProductCreationPanel().closePanel();
			
			// The current UI focus is released first, then the rope takes world input and the
			// camera is locked for the whole fishing session.
			game.getUiInputHandler().touchUpCurrentFocusedObject();
			game.getWorldInputHandler().setFocusObject(physicRope);
			game.getFarmWorldScreen().setCameraLock(true);
			physicRope.startPhysicFishing(this, worldX, worldY);
			findASelectedFish(physicRope.getLure());
			setShiningCircleVisibility(false);
			//start on fishing feature
			game.getGameManager().getFishingManager().setupFishing(this.fishZoneId, lureId);
		}
		else {
			//open instant purchase dialog
			UIUtil.openInstantByDialog(game, lureId, 1, null);
		}
	}
	
	/**
	 * Every fish is reset and set to flee, then fish 0 alone is hooked to the lure. This needs
	 * pondFishes, which exists once the zone is unlocked.
	 */
	private void findASelectedFish(PhysicRope.Lure lure) {
		int n = pondFishes.length;

		for (int i = 0;i < n;i++) {
			pondFishes[i].setIsSelected(false);
			pondFishes[i].setCurrentLure(null);
			pondFishes[i].getAIFSM().changeState(PondFish.PondFishState.RUN_AWAY);
		}

		pondFishes[0].setCurrentLure(lure);
		pondFishes[0].setIsSelected(true);
	}

	/**
	 * On failure the fish swim again and the circle returns, and no lure is consumed. On success
	 * the lure is spent, one rawproduct-10 is added, the catch is recorded and the recovery period
	 * starts.
	 */
	public void fishingEnd(boolean isSucced, int worldX, int worldY) {
		if (!isSucced) {
			int n = pondFishes.length;
			for (int i = 0;i < n;i++) {
				pondFishes[i].setIsSelected(false);
				pondFishes[i].setCurrentLure(null);
				pondFishes[i].getAIFSM().changeState(PondFish.PondFishState.SWIM);
			}
			
			setShiningCircleVisibility(true);
		}
		else {
			//handle fishing success
			FishingManager fishingManager = game.getGameManager().getFishingManager();

			String fishId = fishingManager.getCurrentFishId();
			String lureId = fishingManager.getCurrentLureId();
			int tier = fishingManager.getCurrentFishTier();
			float fishWeight = fishingManager.getCurrentFishWeight();
			int fishWeightInInteger = fishingManager.getCurrentFishWeightInIteger();

			setFishesVisibility(false);
			setShiningCircleVisibility(false);

			PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
			AlriNoDataManager alriNoDataManager = game.getGameSystemDataHolder().getAlriNoDataManager();

			// The lure is deducted only here, on success.
			playerInformationHolder.addItemAmount(lureId, -1, false);
			AlriNoDataManager.FishData fishData = alriNoDataManager.getFishData(fishId);
			
			playerInformationHolder.addItemAmount("rawproduct-10", 1, true);
			int uniqueNo = playerInformationHolder.getItemGraphicNo("rawproduct-10");
			game.getTweenEffectTool().addProductExpAnimation(uniqueNo, 
					worldX, worldY, 
					"rawproduct-10", 1, 
					fishData.exp, 1);
			
			game.getUiCreater().getFishingSucPopup().show(this, fishId, fishData.min_weight, fishData.max_weight, fishWeight, tier, 2.5f);

			// The random integer is read before increaseFishDataPointer runs further down, so the
			// action carries the value current for this catch.
			game.getActionHandler().insertFishingAction(fishZoneServerId, lureId, fishId, 
					alriNoDataManager.getCurrentRandomInteger(), 
					fishWeightInInteger, 
					tier);
			
			alriNoDataManager.updateFishRecord(fishId, fishWeight, tier);
			
			//update fish zone recover finish time
			fishZoneData.finishTime = LordaTec.currentTimeMillis() + alriNoDataManager.getFishZoneRecoverTime(fishZoneId)*1000;
			game.getAlriNoCreater().tryUpdateFishZoneFinishTime(fishZoneData.finishTime);

			game.getUiCreater().getFishBook().upateSpecificFishPhoto(fishId);
			alriNoDataManager.increaseFishDataPointer();

			game.getAchievementHelper().addAchievementCount("achievement-28", 1, true);
			// achievement-29 accumulates the integer form of the fish weight, and achievement-28
			// counts catches.
			game.getAchievementHelper().addAchievementCount("achievement-29", fishWeightInInteger, true);

			if (this.fishingActionListener != null) {
				this.fishingActionListener.callback();
				this.fishingActionListener = null;
			}
		}
	}

	public void fishingSucPopupCloseCallback() { //pelican
		// Creates the pelican if needed and shows it in state 0 at the zone centre.
		int x = aabbBox.getMiddleX();
		int y = aabbBox.getMiddleY();
		if (pelican == null) {
			pelican = new Pelican(game);
			pelican.autoAdd(x, y);
		}
		
		pelican.setState(0);
	}
	
	/**
	 * Returns the first fish flagged as selected, or null if none is. This needs pondFishes to
	 * exist.
	 */
	public PondFish getSelectedFish() {
		int n = pondFishes.length;

		for (int i = 0;i < n;i++) {
			if (pondFishes[i].isSelected()) {
				return pondFishes[i];
			}
		}
		
		return null;
	}
	
	//try to drop net
	private boolean tryDropNet(String netModelId) {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		
		if (playerInformationHolder.getItemAmount(netModelId) >= 1) { //enought to drop net
			String[] parts = netModelId.split("-");
			// Sub ids map to trap types: 1 to 0 (basic), 2 to 1 (premium), 3 to 2 (lobster),
			// anything else to 3 (duck).
			int subId = Integer.parseInt(parts[2]);
			
			int x = aabbBox.getMiddleX();
			int y = aabbBox.getMiddleY();
			
			if (trap == null) {
				int type;
				if (subId == 1) { //basic net
					type = 0;
				}
				else if (subId == 2) { //premium net
					type = 1;
				}
				else if (subId == 3) { //lobster
					type = 2;
				}
				else {//duck salon
					type = 3;
				}
				
				trap = createTrap(type);
				trap.autoAdd(x, y);
			}
			
			//start drop net function
			trap.getFSM().changeState(Trap.TrapState.DROP);
			setShiningCircleVisibility(false);
			
			if (subId == 2) { //premium net
				// Premium net contents come as one comma-separated string. It is kept whole for
				// the server and split into an array for the nest UI.
				String resultData = game.getGameSystemDataHolder().getAlriNoDataManager().popANetItemData();
				PondAreaProduction pondAreaProduction = new PondAreaProduction();
				long duration = game.getMessageHandler().getGameParameter().NET_FISH_PREMIUM_DURATION.getAsLong()*1000;
				// The production id is the user id followed by the current millis, and this id is
				// sent in the net action below.
				pondAreaProduction.pond_area_production_id = GameSetting.user_id + "" + LordaTec.currentTimeMillis();
				pondAreaProduction.pond_area_id = getFishZoneServerId();
				pondAreaProduction.finish_time = LordaTec.currentTimeMillis() + duration;
				pondAreaProduction.pond_id = getFishZoneServerId();
				pondAreaProduction.item_ids = resultData;
				
				pondAreaProduction.netType = 1;

				String[] items = resultData.split(",");
				pondAreaProduction.item_ids_array = items;

				fishZoneData.pondAreaProduction = pondAreaProduction;
			}
			else { //other niche type
				int netType = 0;
				String itemId = "rawproduct-10";
				if (subId == 3) { //lobster
					netType = 2;
					itemId = "rawproduct-11";
				}
				else if (subId == 4) { //duck salon
					netType = 3;
					itemId = "rawproduct-12";
				}
				
				PondAreaProduction pondAreaProduction = new PondAreaProduction();
				long duration = game.getGameSystemDataHolder().getWorldInforHolder().getDuration(itemId, null);
				
				pondAreaProduction.pond_area_production_id = GameSetting.user_id + "" + LordaTec.currentTimeMillis();
				pondAreaProduction.pond_area_id = getFishZoneServerId();
				pondAreaProduction.finish_time = LordaTec.currentTimeMillis() + duration;
				pondAreaProduction.pond_id = getFishZoneServerId();
				// item_ids keeps a trailing comma. A basic net fills the array with three copies
				// of the product and the lobster and duck traps fill one.
				pondAreaProduction.item_ids = itemId + ",";
				pondAreaProduction.netType = netType;

				if (subId == 1) { //basic net
					pondAreaProduction.item_ids_array = new String[3];
					for (int i = 0;i < 3;i++) {
						pondAreaProduction.item_ids_array[i] = itemId;
					}
				}
				else {
					pondAreaProduction.item_ids_array = new String[1];
					pondAreaProduction.item_ids_array[0] = itemId;
				}

				fishZoneData.pondAreaProduction = pondAreaProduction;
			}
			// The tool is deducted only after the production data is built.
			playerInformationHolder.addItemAmount(netModelId, -1, false);
			
			//add tween effect
			int uniqueNo = playerInformationHolder.getItemGraphicNo(netModelId);
			// The tool graphic starts 150 world units above the zone centre.
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(x, y+150);
			game.getTweenEffectTool().addGraphicAnimationReferWorld(uniqueNo, 1, xyValue[0], xyValue[1], 0, -100, 2, netModelId, "-1");

			//pond fish run back
			int n = pondFishes.length;
			for (int i = 0;i < n;i++) {
				// Dropping a net scatters every fish before they are hidden below.
				pondFishes[i].getAIFSM().changeState(PondFish.PondFishState.RUN_AWAY_AND_BACK);
			}

			//animation effect
			game.getFishAnimationEffectManager().addWorldFishSprayEffect(x, y, 0.6f);
			
			//insert action to server
			game.getActionHandler().insertNetFishAction(fishZoneData.pondAreaProduction.pond_area_production_id, fishZoneServerId, netModelId, fishZoneData.pondAreaProduction.item_ids);
			
			setFishesVisibility(false);
			setShiningCircleVisibility(false);
			
			return true;
		}
		else {
			//open instant dialog
			UIUtil.InstantDialogCallback callback = new UIUtil.InstantDialogCallback() {
				@Override
				public void callback() {
					// Retries the whole drop once the purchase dialog reports back.
					tryDropNet(netModelId);
				}
			};
			UIUtil.openInstantByDialog(game, netModelId, 1, callback);
		}
		
		return false;
	}
	
	@Override
	public void changeColorUnderTouch(int situation) {
		Array<GameObject> componentObjects = this.componentObjects;
		for (int i = 0, n = componentObjects.size; i < n; i++) {
			GameObject gameObject = componentObjects.get(i);
			// The exact class is compared, so subclasses of these two image types are not
			// recoloured.
			if (gameObject.getClass() == SpineImageObject.class) {
				SpineImageObject spineImageObject = (SpineImageObject)gameObject;
				spineImageObject.changeColorUnderTouch(situation);
			}
			else if (gameObject.getClass() == StaticImageObject.class) {
				StaticImageObject staticImageObject = (StaticImageObject)gameObject;
				staticImageObject.changeColorUnderTouch(situation);
			}
		}
		
		if (locker != null)
			locker.changeColorUnderTouch(situation);
	}
	
	/**
	 * Returns true for a drag and false for a tap; either way touchState ends at 2. Only a tap
	 * also resets the colour and closes the general tool panel.
	 */
	protected boolean handleMovementTouchUp(int screenX, int screenY) {
		boolean isDrag = false;
			
		if (touchState == 3) {
			isDrag = true;
			touchState = 2;
		}
		else {
			touchState = 2;
			changeColorUnderTouch(touchState);
			//close the general tool panel
			game.getUiCreater().getGeneralToolPanel().close();
		}
		
		return isDrag;
	}
	
	public void setShinningEffect(SpineImageObject spineImageObject) {
		this.shinningEffect = spineImageObject;
		// The effect starts hidden on animation 0. It must be set before any visibility call,
		// since setShiningCircleVisibility does not null-check it.
		shinningEffect.setIsVisible(false);
		shinningEffect.getWorldObjectSpine().setAnimation(0);
	}

	public void setLocker(SpineImageObject spineImageObject) {
		this.locker = spineImageObject;
	}
	
	public void addZoneComponent(GameObject gameObject) {
		componentObjects.add(gameObject);
	}
	
	public void addFishModelId(String modelId) {
		fishModelIds.add(modelId);
	}
	
	public String getARanFishModeId() {
		// Math.random() times size, truncated, gives an index from 0 to size-1. This needs at
		// least one id added through addFishModelId.
		return fishModelIds.get((int) (Math.random()*fishModelIds.size));
	}
	
	public void unlockFishZone(boolean isFirstTimeToUnlock) { //unlock fish zone
		fishZoneData.isLock = false;
		//hide locker
		setLockerVisibility(false);

		setFishesVisibility(true);
		
		// The three fish are created only once, so later unlocks and updataWithData calls reuse
		// them.
		if (this.pondFishes == null) {
			pondFishes = new PondFish[3];
			for (int i = 0;i < 3;i++) {
				WorldObjectSpine animation = game.getAlriNoObjectSetupHelper().createFishShadowSpine();
				
				pondFishes[i] = new PondFish(game, animation);
				// Each offset is Math.random()*100-50 truncated toward zero, so it falls in
				// -49..49; a random value of 0.3 gives -20.
				pondFishes[i].setPosition(aabbBox.getMiddleX() + (int)(Math.random()*100 - 50), aabbBox.getMiddleY() + (int)(Math.random()*100 - 50));
				pondFishes[i].setFishZone(this);
				game.getAlriNoCreater().getAlriNo().addGameObject(pondFishes[i], 1);
			}
		}

		setShiningCircleVisibility(true);
		
		if (isFirstTimeToUnlock) {
			//add particle effect
			ParticleEffectPool.PooledEffect effect = game.getGraphicManager().getParticleEffect(2);
			// The pool may have no effect to give, in which case the particle is skipped.
			if (effect != null) { //got available particle
				effect.setPosition(aabbBox.getMiddleX(), aabbBox.getMiddleY());
				game.getTweenEffectTool().addWorldParticleEffect(effect);
			}
			
			//play jump animation
			for (int i = 0;i < 3;i++) {
				pondFishes[i].getAIFSM().changeState(PondFish.PondFishState.FORCE_JUMP);
			}
			
			String[] expansionPartIds = new String[]{
				"expansionparts-01", "expansionparts-02", "expansionparts-03"
			};
			// The same count of each of the three expansion parts is spent.
			int partNum = game.getFishZoneExpansionManager().getReqExpansionParsNum(fishZoneId);
			
			//add use product
			for (int i = 0;i < 3;i++) {
				game.getTweenEffectTool().addUseProduct(expansionPartIds[i], 
						aabbBox.getMiddleX(), aabbBox.getMiddleY(), partNum, i * 0.5f);
			}

			game.getAchievementHelper().addAchievementCount("achievement-30", 1, true);

			// The debug flag is switched on only around the part deductions.
			game.getActionHandler().setActionDebugData_exten_expan(true);
			for (int i = 0;i < 3;i++) {
				game.getGameSystemDataHolder().getPlayerInformationHolder().addItemAmount(expansionPartIds[i], -partNum, false);
			}
			game.getActionHandler().setActionDebugData_exten_expan(false);

			// Tells the server the pond area has been built, using this zone's server id.
			game.getActionHandler().insertConstructPondObjectAction(this.fishZoneServerId, "null", "pond_area");
		}
	}
	
	private void lock() { //lock fish zone
		fishZoneData.isLock = true;
		setLockerVisibility(true);
		
		setFishesVisibility(false);
		setShiningCircleVisibility(false);
	}
	
	
	private void recoverFishZone() {
		if (pelican != null) {
			// The pelican is put in its leaving state 2 and then dropped, so the next recovery
			// creates a new one.
			pelican.setState(2);
			pelican = null;
		}
		
		setFishesVisibility(true);
		setShiningCircleVisibility(true);
	}
	
	private void setLockerVisibility(boolean bool) {
		if (locker != null)
			locker.setIsVisible(bool);
	}
	
	private void setFishesVisibility(boolean bool) {
		if (pondFishes != null) {
			int n = pondFishes.length;
			for (int i = 0;i < n;i++) {
				if (!bool) { //hide
					pondFishes[i].getAIFSM().changeState(PondFish.PondFishState.IDLE);
				}
				else {
					pondFishes[i].getAIFSM().changeState(PondFish.PondFishState.SWIM);
				}
			}
		}
	}
	
	private void setShiningCircleVisibility(boolean bool) {
		// This runs without a null check, so setShinningEffect must have been called first.
		shinningEffect.setIsVisible(bool);
	}
	
	public boolean hasUnlocked() {
		return !fishZoneData.isLock;
	}
	
	public BoundingBox getBoundingBox() {
		return zoneBoundingBox;
	}
	
	public BoundingBox getLureBoundingBox() {
		return lureBoundingBox;
	}
	
	public AABBBoundingBox getAABBBoundingBox() {
		return aabbBox;
	}
	
	@Override
	public TouchAble detectTouch(int screenX, int screenY, int mouseDX, int mouseDY) {
		TouchAble result = null;
		// Touch hits use the zone bounding box, while area overlap below uses the AABB.
		if (zoneBoundingBox.isInBoundBox(screenX, screenY)) {
			result = this;
		}
		
		return result;
	}
	
	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY,
			int width, int height) {
		
		return aabbBox.isOverlapRegion(bottomLeftPointX, bottomLeftPointY,
				width, height);
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if (pelican != null) {
			// A pelican whose recovery has ended triggers recoverFishZone once, because that call
			// clears the reference.
			if (!fishZoneData.isWaitRecover()) {
				recoverFishZone();
			}
		}
		else if (fishZoneData.hasNet()) {
			if (fishZoneData.isNetFinished() && trap != null) {
				//set trap ready
				State<Trap> currentState = trap.getFSM().getCurrentState();
				// The READY and TO_READY states are skipped, so the transition starts only once
				// rather than restarting every frame.
				if (currentState != Trap.TrapState.READY && currentState != Trap.TrapState.TO_READY) {
					trap.getFSM().changeState(Trap.TrapState.TO_READY);
				}
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float deltaTime) {
		
	}
	
	/**
	 * Holds the zone's state: a lock flag, the recovery end time and the active net. Times are
	 * epoch milliseconds compared with LordaTec.currentTimeMillis.
	 */
	public static class FishZoneData {
		
		public boolean isLock;
		public long finishTime;
		public PondAreaProduction pondAreaProduction;
		
		public FishZoneData() {
			isLock = true;
			finishTime = 0;
			pondAreaProduction = null;
		}
		
		public boolean isWaitRecover() {
			// The compare is strict, so a finishTime of 0 or any past time means the zone is not
			// recovering.
			return LordaTec.currentTimeMillis() < finishTime;
		}
		
		public boolean hasNet() {
			return pondAreaProduction != null;
		}
		
		public boolean isNetFinished() {
			// For example, with finish_time 1000 and the clock at 1001 the net is finished, and at
			// 1000 it is not.
			return pondAreaProduction != null && pondAreaProduction.finish_time < LordaTec.currentTimeMillis();
		}
	}
}
