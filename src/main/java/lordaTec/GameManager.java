/*
 * Runs the game's timed checks each frame and owns the helper managers that those checks drive.
 * The constructor builds the managers that need only the game. initialSetting must run before
 * update, because it loads the mission arrays from the player holder and creates the butterfly,
 * bird and fish managers. Each update adds delta to several timers and, when one passes its
 * threshold, does one of these: refreshes the roadside market or the train cargo, reports a lost
 * connection, fills a trunk mission slot, or calls or sends away the train. It then steps the
 * sub-managers and settles one finished sale order. Train leave and arrive times, the reward
 * ticket rotation and the mine diamond pointers are kept here behind getters and setters.
 */
package lordaTec;

import alriNo.FishingManager;

import calnoNia.building.dataHolder.Mission;
import calnoNia.building.dataHolder.MissionGenerator;
import calnoNia.building.dataHolder.SaleOrder;
import calnoNia.building.dataHolder.TrainMission;
import calnoNia.character.naturalAnimal.BirdManager;
import calnoNia.character.naturalAnimal.ButterflyManager;
import calnoNia.character.naturalAnimal.FishManager;
import calnoNia.plant.BeehiveTree;

import java.util.LinkedList;

import server.Jedis.OwnRSSJedisManager;
import server.Jedis.RSSJedisManager;

import service.PlayerInformationHolder;

import tool.AdverManager;
import tool.DiscountManager;
import tool.FBPhotoManager;
import tool.GeneralTool;

import tutorial.TutorialManager;

import uiObject.menu.subMenu.FacebookPhoto;

public class GameManager {
	private BirdManager birdManager;
	private ButterflyManager butterflyManager;
	private FishManager fishManager;
	/**
	 * One row for each of the three mine groups and one flag for each drop step; true means that
	 * step drops a diamond. Filled by setMineDropDiamondData.
	 */
	private boolean groudIsDropDaimond[][];
	/**
	 * Current step of each mine group, used as the column index into groudIsDropDaimond.
	 */
	private int mineGroupPointer[];
	/**
	 * For each trunk mission slot, the clock time in ms before which update will not refill that
	 * slot.
	 */
	private long missionSlotReuseTime[];
	private Mission[] missions;
	private TrainMission[] trainMissions;
	
	private String trainRewardTicketPackages[];
	private int marketUpdateDuration = 60;
	/**
	 * Starts above marketUpdateDuration, so the first update refreshes the market at once.
	 */
	private float marketUpdateTimer = 120;
	private int checkGameErrorDuration = 2;
	private float checkGameErrorTimer = 0;
	private int trainUpdateDuration = 60;
	private float trainUpdateTimer = 0;
	private boolean isNeedToCheckServerBuy = false;
	private int maxMissionNum = 9;
	private float missionCheckTimer = 0;
	private long trainLeaveTime = 0;
	private long trainArriveTime = 0;
	/**
	 * In seconds and multiplied by 1000 against the ms clock: 14400 s is 4 hours from a departure
	 * to the next arrival.
	 */
	private int trainLeaveInterval = 14400;
	/**
	 * 57600 s, or 16 hours, from mission creation to the train's leave time.
	 */
	private int trainMissionDuraion = 57600;
	private float trainMissionCheckTimer = 0;
	private int trainRewardTicketIndex = 0;
	private float tutorialTimer = 0;
	/**
	 * Item count placed in sale orders that are not yet settled; handleSaleOrderResponse subtracts
	 * each settled order's quantity.
	 */
	private int bufferItemNum = 0;
	private int maxGroupPointer = 0;
	private boolean hasShowHalloweenMenu = false;
	private LinkedList<FacebookPhoto>  fruitTreeHelpersPhoto;
	
	private LordaTec game;
	private TutorialManager tutorialManager;
	private FBPhotoManager fbPhotoManager;
	private DiscountManager discountManager;
	private RSSJedisManager rssJedisManager;
	private OwnRSSJedisManager ownRSSJedisManager;
	private FishingManager fishingManager;
	private AdverManager adverManager;
	
	public GameManager(LordaTec game){
		this.game = game;
		tutorialManager = new TutorialManager(game);
		fruitTreeHelpersPhoto = new LinkedList<FacebookPhoto>();
		fbPhotoManager = new FBPhotoManager();
		discountManager = new DiscountManager(game);
		rssJedisManager = new RSSJedisManager(game);
		ownRSSJedisManager = new OwnRSSJedisManager(game);
		fishingManager = new FishingManager(game);
		adverManager = new AdverManager(game);
	}
	
	/**
	 * Must run before update, resetData or dispose rely on these fields. update indexes missions,
	 * trainMissions and missionSlotReuseTime, and the animal managers are created only here.
	 */
	public void initialSetting(){
		missions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrunkMissions();
		trainMissions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrainMissions();
		missionSlotReuseTime = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrunkMissionSlotReuseTime();
		butterflyManager = new ButterflyManager(game);
		butterflyManager.initialSetting();
		birdManager = new BirdManager(game);
		fishManager = new FishManager(game);
		/** 開始設定教學事件 */
		tutorialManager.setupTutorialQueue();
		discountManager.init();
		rssJedisManager.setData();
		ownRSSJedisManager.setData();
	}
	
	public void resetData(){
		discountManager.resetData();
		butterflyManager.resetData();
		birdManager.resetData();
		fishManager.resetData();
		rssJedisManager.setData();
		ownRSSJedisManager.setData();
	}
	
	/**
	 * Setting the timer to its duration makes the next update refresh the roadside market
	 * immediately.
	 */
	public void reconnectCallback(){
		marketUpdateTimer = marketUpdateDuration;
	}
	
	
	public void worldPreChangCallback(){
		/** 確保最新的物品資訊可以被取得 */
		marketUpdateTimer = marketUpdateDuration;
	}
	
	public TutorialManager getTutorialManager(){
		return tutorialManager;
	}
	
	public ButterflyManager getButterflyManager(){
		return butterflyManager;
	}
	
	public BirdManager getBirdManager(){
		return birdManager;
	}
	
	public FishManager getFishManager(){
		return fishManager;
	}
	
	public RSSJedisManager getRSSJedisManager(){
		return rssJedisManager;
	}

	public OwnRSSJedisManager getOwnRSSJedisManager(){
		return ownRSSJedisManager;
	}
	
	public FishingManager getFishingManager(){
		return fishingManager;
	}
	
	public AdverManager getAdverManager(){
		return adverManager;
	}
	
	public void update(float delta){
		marketUpdateTimer += delta;
		checkGameErrorTimer += delta;
		tutorialTimer += delta;
		missionCheckTimer += delta;
		trainMissionCheckTimer += delta;
		trainUpdateTimer += delta;
		// The market refresh takes priority, so the train cargo refresh runs only on frames where
		// the market timer is below its duration.
		if( marketUpdateTimer >= marketUpdateDuration ){
			// Pulls the timer just under the threshold so a failed refresh retries soon. For
			// example, 60.3 becomes 58.3 and fires again after 1.7 more delta. A success resets
			// the timer to 0 for a full interval.
			marketUpdateTimer -= 2;
			if( game.getGameSystemDataHolder().getPlayerInformationHolder().getRNTDataManager().updateRoadSideShopData() ){
				marketUpdateTimer = 0;
				// The server buy check runs only after a successful market refresh, and only once
				// for each request set by setIsNeedToCheckServerBuy.
				if( isNeedToCheckServerBuy ){
					game.getUiCreater().getRoadSideShopMenu().serverBuyCheck();
					isNeedToCheckServerBuy = false;
					GeneralTool.println("Check Server buy");
				}
				GeneralTool.println("update market slot!");
				ownRSSJedisManager.tryTurnOnOrOff();
			}
		}else if( trainUpdateTimer >= trainUpdateDuration ){
			if( game.getMessageHandler().createCargoData() )
				game.getUiCreater().getTrainOrderMenu().updateMenu();
			// Reset whether or not cargo data was created, so the next attempt waits a full
			// trainUpdateDuration.
			trainUpdateTimer = 0;
		}
		/** 檢查遊戲內的連線狀態 */
		if( checkGameErrorTimer >= checkGameErrorDuration ){
			checkGameErrorTimer = 0;
			// The network problem dialog is shown whenever the status equals 2, and this is
			// rechecked every checkGameErrorDuration.
			if( game.getMessageHandler().getConnectionStatus() == 2 ){
				game.showNetProblemDialog(game.getMessageHandler().getCode(), game.getMessageHandler().getErrorMessage());
			}
		}
		/** 檢查任務 */
		if( missionCheckTimer >= 1 ){
			// Slots are maintained only in the player's own world. The timer is reset only here,
			// so in other worlds this block is entered on every frame after the first second.
			if( game.getMessageHandler().isOwnWorld() ){
				int userLevel = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
				int orderNum = game.getGameSystemDataHolder().getWorldInforHolder().getRestrictOrderNum(userLevel);
				// A live mission re-checks its requirements. The first empty or trashed slot that
				// is below the level's order limit, past its reuse time and seen while the own
				// market is shown gets a new mission. The break fills at most one slot per check
				// and skips the slots after it until the next round.
				for( int i = 0; i < maxMissionNum; i++ ){
					if( missions[i] != null && !missions[i].isTrash() ){
						missions[i].checkReq();
					}else if( i < orderNum && LordaTec.currentTimeMillis() > missionSlotReuseTime[i] 
							&& game.getUiCreater().getRoadSideShopMenu().isOwnMarket() ){
						/** 若slot內有trash的話要先刪除 */
						if( missions[i] != null && missions[i].isTrash() ){
							// A trashed mission is queued for deletion on the server before its
							// slot is overwritten.
							game.getActionHandler().insertDeleteMissionAction(missions[i].get_mission_id());
						}
						game.getMissionGenerator().setMission(missions, game.getUiCreater().getOrderMenu().getTaskMenu(i), i);
				    	game.getUiCreater().getOrderMenu().updateOrderMenu(i);
				    	break;
					}
				}
				missionCheckTimer = 0;
			}
			/** 萬聖節開幕 */
			if( !hasShowHalloweenMenu ){
				if( game.getUiCreater().getHalloweenMenu() != null && 
						game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() >= 6 ){
					long startTime = 0;
					long endTime = 0;
					long currentTime = LordaTec.currentTimeMillis()/1000;
					if (currentTime > startTime && currentTime < endTime) {
						game.getUiCreater().getHalloweenMenu().open();
					}
					GameSetting.isLoad_halloween_UI = false;
				}
				hasShowHalloweenMenu = true;
			}
		}
		/** 檢查火車任務 */
		if( trainMissionCheckTimer > 2 ){
			if( game.getWorldCreater().getTrainStation() != null && 
					game.getWorldCreater().getTrainStation().isLaunched() ){
				// With slot 0 empty, an idle train, the arrival time reached and the player in the
				// own world, the train is called. Otherwise, with missions loaded and the leave
				// time reached, the train is sent away.
				if( trainMissions[0] == null && !game.getWorldCreater().getTrainStation().isTrainMoving() && 
						LordaTec.currentTimeMillis() >= trainArriveTime && game.getMessageHandler().isOwnWorld() ){
					game.getWorldCreater().getTrainStation().callTrain(false);//創造任務
				}else if( trainMissions[0] != null && !game.getWorldCreater().getTrainStation().isTrainMoving() && 
						LordaTec.currentTimeMillis() >= trainLeaveTime && game.getMessageHandler().isOwnWorld() ){
					boolean isAllMissionFinished = true;
					// The reward needs every one of the 12 slots to be empty or finished; a single
					// unfinished mission cancels it.
					for( int i = 0; i < 12; i++ ){
						if( trainMissions[i] != null && !trainMissions[i].isFinished() ){
							isAllMissionFinished = false;
							break;
						}
					}
					if( isAllMissionFinished ){
						// Whole hours left before the leave time (ms divided by 3,600,000),
						// floored at 0.
						int bonusScore = (int)( ( game.getGameManager().getTrainLeaveTime() - LordaTec.currentTimeMillis() )/3600000 );
						if( bonusScore < 0 )
							bonusScore = 0;
						int totalScore = game.getGameSystemDataHolder().getPlayerInformationHolder().getScore();
						totalScore += game.getMissionFactory().getTrainMissionScore() + bonusScore;
						game.getGameSystemDataHolder().getPlayerInformationHolder().setScore(totalScore);
						game.getUiCreater().getTrainLeaderBoardMenu().setOwnRankData(totalScore);
						game.getActionHandler().setActionDebugData_exten_ticket(true);
						game.getTweenEffectTool().adjustIdleExp(game.getMissionFactory().getTrainMissionExp());
						// Grants the ticket for the current trainRewardTicketIndex, mapped by
						// getTrainMissionTicketId.
						game.getGameSystemDataHolder().getPlayerInformationHolder().addItemAmount(getTrainMissionTicketId(), 1, false);
						game.getActionHandler().setActionDebugData_exten_ticket(false);
					}
					game.getWorldCreater().getTrainStation().sendAwayTrain(isAllMissionFinished);
					// Idle exp is raised by the mission exp before the train leaves and lowered by
					// the same amount here, when the exp is really added, so the idle adjustment
					// nets to zero.
					if( isAllMissionFinished ){
						game.getTweenEffectTool().adjustIdleExp(-game.getMissionFactory().getTrainMissionExp());
						game.getGameSystemDataHolder().getPlayerInformationHolder().addExp(game.getMissionFactory().getTrainMissionExp());
					}
				}	
				trainMissionCheckTimer = 0;
			}
		}
		/** 教學事件 */
		if( tutorialTimer >= 2 ){
			tutorialManager.update(delta);
		}
		butterflyManager.update(delta);
		birdManager.update(delta);
		fbPhotoManager.update(delta);
		adverManager.update(delta);
		// Settles at most one finished sale order per frame.
		handleSaleOrderResponse();
		game.getMessageHandler().update(delta);
		rssJedisManager.update(delta);
		ownRSSJedisManager.update(delta);
	}

	/**
	 * Lets the message handler mark results on the player's bought sale orders, then settles the
	 * first order whose code is non-zero. Result codes come from the message handler.
	 */
	private void handleSaleOrderResponse() {
		LinkedList<SaleOrder> broughtSaleOrders = game.getGameSystemDataHolder().getPlayerInformationHolder().getBroughtSaleOrders();
		game.getMessageHandler().setSaleOrderIsFinish(broughtSaleOrders);
		SaleOrder finishOrder = null;
		for( SaleOrder saleOrder : broughtSaleOrders ){
			// Code 0 means no result yet.
			if( saleOrder.code != 0 ){
				finishOrder = saleOrder;
				break;
			}
		}
		if( finishOrder != null ){
			// Removed from the list, so the next frame finds the next finished order. The loop has
			// already ended, so removing here cannot disturb the iteration.
			broughtSaleOrders.remove(finishOrder);
			addBufferItemNum(-finishOrder.quantity);
			// Code 2 adds the quantity back to the inventory, with an animation starting at the
			// order's shop slot. Any other non-zero code shows the itemHasSold warning at the
			// slot's stage position and adds the order's price to the player's money.
			if( finishOrder.code == 2 ){
				game.getGameSystemDataHolder().getPlayerInformationHolder().addItemAmount(finishOrder.item_id, finishOrder.quantity, true);
				int initialX = game.getUiCreater().getRoadSideShopMenu().getHolderPoXReferScreen(finishOrder.position);
				int initialY = game.getUiCreater().getRoadSideShopMenu().getHolderPoYReferScreen(finishOrder.position);
				int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(finishOrder.item_id);
				game.getTweenEffectTool().addProductionAnimationUI(graphicNo, initialX, initialY, finishOrder.item_id, finishOrder.quantity);
			}else{
				int initialX = game.getUiCreater().getRoadSideShopMenu().getHolderPoXReferScreen(finishOrder.position) + game.getUiCreater().getUi().getXReferStage();
				int initialY = game.getUiCreater().getRoadSideShopMenu().getHolderPoYReferScreen(finishOrder.position) + game.getUiCreater().getUi().getYReferStage();
				game.getUiCreater().getTopLayer().showWarningMessage("itemHasSold", "", initialX, initialY);
				game.getGameSystemDataHolder().getPlayerInformationHolder().adjustMoney(finishOrder.price);
			}
		}
	}
	
	public void setIsNeedToCheckServerBuy(boolean isNeed){
		isNeedToCheckServerBuy = isNeed;
	}
	
	public void addBufferItemNum(int num){
		bufferItemNum += num;
	}
	
	public int getBufferItemNum(){
		return bufferItemNum;
	}

	
	public void setTrainLeaveTime(long trainLeaveTime){
		this.trainLeaveTime = trainLeaveTime;
	}
	
	public long getTrainLeaveTime(){
		return trainLeaveTime;
	}
	
	public void setTrainArriveTime(long trainArriveTime){
		this.trainArriveTime = trainArriveTime;
	}
	
	public long getTrainArriveTime(){
		return trainArriveTime;
	}
	
	public int getTrainLeaveInterval(){
		return trainLeaveInterval;
	}
	
	public int getTrainMissionDuraion(){
		return trainMissionDuraion;
	}
	
	/**
	 * Sends the submit action with the current ticket package, closes the train order menu if it
	 * is open, schedules the next arrival, empties the train missions and, when
	 * isAllCardgoFisished is true, moves to the next ticket package.
	 */
	public void submitTrainMission(boolean isAllCardgoFisished){
		game.getActionHandler().insertSubmitTrainAction(
				game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId(), game.getMissionFactory().getTrainMissionExp(), 
				trainRewardTicketPackages[trainRewardTicketIndex], game.getMissionFactory().getTrainMissionScore());
		
		if( game.getUiCreater().getTrainOrderMenu().isOpened() ){
			game.getUiCreater().getGrayLayer().close();
			game.getUiCreater().getTrainOrderMenu().close();
		}
    	
    	// A late submit shortens the wait by the overrun, with a floor of 30 s. For example,
    	// submitting 1 hour after the leave time gives 14,400,000 − 3,600,000 = 10,800,000 ms, so
    	// the train arrives 3 hours from now. An early submit waits the full 4 hours.
    	if( LordaTec.currentTimeMillis() > trainLeaveTime ){
    		trainArriveTime = trainLeaveInterval*1000 - ( LordaTec.currentTimeMillis() - trainLeaveTime );
    		if( trainArriveTime < 30000 )
    			trainArriveTime = 30000;
    		trainArriveTime = LordaTec.currentTimeMillis() + trainArriveTime;
    	}else{
    		trainArriveTime = LordaTec.currentTimeMillis() + trainLeaveInterval*1000;
    	}
    	
    	game.getMessageHandler().resetCargoDataJson();
    	// The large negative value holds off update's periodic cargo refresh for 600000 plus
    	// trainUpdateDuration delta units after a submit.
    	trainUpdateTimer = -600000;
    	game.getUiCreater().getTrainOrderMenu().updateBoxNext();
    	
    	TrainMission[] trainMissions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrainMissions();
    	// Emptying every slot, slot 0 included, lets update's first train branch call the next
    	// train once trainArriveTime passes.
    	for( int i = 0; i < trainMissions.length; i++ ){
    		trainMissions[i] = null;
    	}
    	
    	if( isAllCardgoFisished ){
    		// Wraps to 0 at MissionGenerator.max_order_pointer, which must not exceed
    		// trainRewardTicketPackages' length because the index is used on that array.
    		trainRewardTicketIndex++;
    		trainRewardTicketIndex %= MissionGenerator.max_order_pointer;
    	}
	}
	
	/**
	 * Does nothing when slot 0 already holds a mission, so repeated calls keep the existing set
	 * and its leave time. Otherwise it generates three orders per item and sets the leave time 16
	 * hours ahead.
	 */
	public void createTrainMission(boolean isInstantCall){
		TrainMission[] trainMissions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrainMissions();
		int missionNumPerItem = 3;//每項物品都有3次訂單
		if( trainMissions[0] == null ){
			game.getMissionGenerator().setTrainMission(trainMissions, missionNumPerItem, isInstantCall);
			trainLeaveTime = LordaTec.currentTimeMillis() + trainMissionDuraion*1000;
		}
	}
	
	public LinkedList<FacebookPhoto> getTreeHelperPhoto() {
		return this.fruitTreeHelpersPhoto;
	}
	
	/**
	 * 加入果樹輔助者頭像至 FBPhotoManager
	 */
	public void addTreeReviveHelper(FacebookPhoto helperPhoto) {
		// Kept in the list so that removeTreeHeperPhoto and clearTreeHelperPhoto can release it
		// from the FB photo manager later.
		this.fruitTreeHelpersPhoto.add(helperPhoto);
		fbPhotoManager.getFBPhoto(helperPhoto);
	}
	
	/** 刪除果樹輔助者頭像 */
	public void removeTreeHeperPhoto(FacebookPhoto photo) {
		this.fruitTreeHelpersPhoto.remove(photo);
		fbPhotoManager.removeFBPhoto(photo.getFBID());
	}
	
	/** 清空 TreeHelper 的頭像 */
	public void clearTreeHelperPhoto() {
		// Releases every photo by its FB id before emptying the list. dispose calls this first.
		for (FacebookPhoto photo : fruitTreeHelpersPhoto) {
			fbPhotoManager.removeFBPhoto(photo.getFBID());
		}
		fruitTreeHelpersPhoto.clear();
	}
	
	/** 世界切換後需做的動作 */
	public void worldChangedUpdate() {
		int worldType = game.getMessageHandler().getWorldType();
		// Type 0 reloads shop data for the own user id with false; type 1 reloads it for the
		// visited friend's id with true. Both clear the fishing resources, and any other type does
		// nothing.
		if (worldType == 0) {
			rssJedisManager.worldChangedUpdate(GameSetting.user_id, false);
			fishingManager.clearResource();
		} else	if (worldType == 1) {
			rssJedisManager.worldChangedUpdate(game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendId(), true);
			fishingManager.clearResource();
		}
	}
	
	public void pause(){
		rssJedisManager.pause();
		ownRSSJedisManager.pause();
	}
	
	public void resume(){
		rssJedisManager.resume();
		ownRSSJedisManager.resume();
	}
	
	/**
	 * Safe to call before initialSetting, because the managers that only initialSetting creates
	 * are null-checked.
	 */
	public void dispose(){
		clearTreeHelperPhoto();
		/** 蝴蝶 */
		if( butterflyManager != null )
			butterflyManager.clear();
		/** 鳥 */
		if( birdManager != null )
			birdManager.clear();
		/** 魚 */
		if( fishManager != null )
			fishManager.clear();
		if( fbPhotoManager != null ){
			fbPhotoManager.dispose();
		}
		if(rssJedisManager!=null){
			rssJedisManager.dispose();
		}
		if(ownRSSJedisManager!=null){
			ownRSSJedisManager.dispose();
		}
	}
	
	/**
	 * The index must be within the package array, since submitTrainMission and
	 * getTrainMissionTicketId read that slot directly.
	 */
	public void setTrainMissionTicketData(String trainRewardTicketPackages[], int trainRewardTicketIndex){
		this.trainRewardTicketPackages = trainRewardTicketPackages;
		this.trainRewardTicketIndex = trainRewardTicketIndex;
	}
	
	/**
	 * Package "a" maps to ticket-01, "b" to ticket-02 and "c" to ticket-03. Anything else,
	 * including an unknown code, maps to ticket-04.
	 */
	public String getTrainMissionTicketId(){
		String temp = trainRewardTicketPackages[trainRewardTicketIndex];
		String ticketId;
		if( temp.equals("a") ){
			ticketId = "ticket-01";
		}else if( temp.equals("b") ){
			ticketId = "ticket-02";
		}else if( temp.equals("c") ){
			ticketId = "ticket-03";
		}else{
			ticketId = "ticket-04";
		}
		return ticketId;
	}
	
	/**
	 * Each group's data is a comma-separated list of step indices. For example, "0,3" with
	 * maxDropNum 5 flags steps 0 and 3 of that group. The pointers start at the given values.
	 */
	public void setMineDropDiamondData(int maxDropNum, MineData dataA, MineData dataB, MineData dataC){
		maxGroupPointer = maxDropNum;
		groudIsDropDaimond = new boolean[3][maxDropNum];
		mineGroupPointer = new int[3];
		try{
			String groupAIndices[] = dataA.data.split(",");
			String groupBIndices[] = dataB.data.split(",");
			String groupCIndices[] = dataC.data.split(",");
			mineGroupPointer[0] = dataA.pointer;
			mineGroupPointer[1] = dataB.pointer;
			mineGroupPointer[2] = dataC.pointer;
			
			int num = groupAIndices.length;
			for( int i = 0; i < num; i++ ){
				// An index that is not a number or is at least maxDropNum throws. The catch logs
				// it and stops parsing, and any flags already set stay.
				groudIsDropDaimond[0][Integer.parseInt(groupAIndices[i])] = true;
			}
			num = groupBIndices.length;
			for( int i = 0; i < num; i++ ){
				groudIsDropDaimond[1][Integer.parseInt(groupBIndices[i])] = true;
			}
			num = groupCIndices.length;
			for( int i = 0; i < num; i++ ){
				groudIsDropDaimond[2][Integer.parseInt(groupCIndices[i])] = true;
			}
		}catch(Exception e){
			GeneralTool.println("Mine data parse error : " + e);
		}
	}
	
	/**
	 * Returns false when the group's pointer is at or past the last step; otherwise it returns the
	 * flag at the pointer's step.
	 */
	public boolean hasDiamond(int group){
		if( isPointerUperBound(group) )
			return false;
		else
			return groudIsDropDaimond[group][mineGroupPointer[group]];
	}
	
	/**
	 * Wraps at maxGroupPointer; for example, with 10 steps, pointer 9 becomes 0. maxGroupPointer
	 * must be positive, or the modulo divides by zero.
	 */
	public void incresseMineGroupPointer(int group){
		mineGroupPointer[group]++;
		mineGroupPointer[group] %= maxGroupPointer;
	}
	
	/**
	 * Because increments wrap, this can be true only for a pointer that MineData loaded at or past
	 * maxDropNum.
	 */
	public boolean isPointerUperBound(int group){
		return (mineGroupPointer[group] >= maxGroupPointer );
	}
	
	public FBPhotoManager getFBPhotoManager(){
		return fbPhotoManager;
	}
	
	public DiscountManager getDiscountManager(){
		return discountManager;
	}
	
	public void tryResetBeeTranslationTime(){
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		LinkedList<BeehiveTree> beehiveTrees =  playerInformationHolder.getBeehiveTreeList();
		for (BeehiveTree beehiveTree : beehiveTrees) {
			beehiveTree.tryResetBeeLastTranslationTime();
		}
	}
	
	/**
	 * Delegates to each of the player's beehive trees; each tree decides what to replay.
	 */
	public void tryTraceBackBeeTranslation(){
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		LinkedList<BeehiveTree> beehiveTrees =  playerInformationHolder.getBeehiveTreeList();
		for (BeehiveTree beehiveTree : beehiveTrees) {
			beehiveTree.tryTraceBackBeeTranslation();//藉此回復離線時蜜蜂的動作
		}
	}
	
	/**
	 * One mine group's comma-separated list of diamond step indices, plus that group's starting
	 * step.
	 */
	public static class MineData{
		String data;
		int pointer;
	}
}
