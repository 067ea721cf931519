package tool;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.GameParameter;

import service.GameSystemDataHolder;

/**
 * Walks through a server-given list of ad rewards, one per watched ad, and shows the ad ticket
 * when another ad can be watched.
 */
public class AdverManager {
	/** Video advertisement can only be played after unlockLevel player's level */
	public static final int unlockLevel =7;

	/** current progress */
	private int pointer;

	/** accumulated time since the last check */
	private float time = 0;

	/** interval of calling check */
	private float duration = 5;

	/** advertisement reword id list */
	private Array<String> itemIds;

	/** advertisement reword quantity list */
	private Array<Integer> quantities;

	/** ad account limit for current player's payment condition */
	private int adLimit = 5;

	/** whether the reward of the watched ad can be claimed */
	private boolean canClaimReward = false;

	private int adInterval = 0;
	
	private int adPushGeneralActionDelay =0;
	
	private String currentRandomItemA,currentRandomItemB;

	/** total pending time */
	private float pendingTime = 0;

	/** log id of the current ad view */
	private String log_id = "no-id";

	/** base on server data and player level */
	private boolean isEnable = false;
	
	private LordaTec game;
	
	
	private String[] randItemIds ={
			"parts-a-01","parts-a-02","parts-a-03"
			,"parts-b-01","parts-b-02","parts-b-03"
			,"supply-01-a","supply-01-b"
			,"supply-02-a","supply-02-b","supply-02-c"
		};
	
	public AdverManager(LordaTec game) {
		this.game = game;
	
		itemIds=new Array<String>(5);
		quantities=new Array<Integer>(5);
		pointer=0;
	}

	/**
	 * reset and load the ad reward data
	 * 
	 * @param jsonObject
	 */
	public void initData(JsonObject jsonObject,int userLevel) {
		// Everything is reset before parsing, so a re-init with ads switched off leaves isEnable
		// false and nothing to claim.
		itemIds.clear();
		quantities.clear();
		pointer=0;
		pendingTime = 0;
		canClaimReward = false;
		isEnable = false;
		
		// update adReward data
		pointer = jsonObject.get("pointer").getAsInt();
		// itemIds and quantities are filled in step, so one index gives both the id and the amount
		// of a reward.
		JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
		for (JsonElement jsonElement : jsonArray) {
			JsonObject data = jsonElement.getAsJsonObject();
			itemIds.add(data.get("item_id").getAsString());
			quantities.add(data.get("quantity").getAsInt());
		}

		// check ad switch and init data
		GameParameter gameParameter = game.getMessageHandler().getGameParameter();
		// Ads switch on only from unlockLevel and when either provider switch is 1. Otherwise
		// update() does nothing.
		if ( userLevel>=unlockLevel
				&& ((gameParameter.SWITCH_ADCOLONY.getAsInt() == 1) 
				|| ( gameParameter.SWITCH_VUNGLE.getAsInt() == 1))) {
			this.isEnable = true;

			GameSystemDataHolder gameSystemDataHolder = game.getGameSystemDataHolder();
			boolean hasPaid = true;
			// A payment_count of 0 or less selects the unpaid limit.
			if (gameSystemDataHolder.getPlayerInformationHolder().getUserData(0).payment_count <= 0) {
				hasPaid = false;
			}
			if (hasPaid) {
				adLimit = gameParameter.VIDEO_ADVERTISEMENT_PAID_REWARD_POINT_LIMIT.getAsInt();
			} else {
				adLimit = gameParameter.VIDEO_ADVERTISEMENT_UNPAID_REWARD_POINT_LIMIT.getAsInt();
			}
			adInterval = gameParameter.VEDIO_AD_SHOW_INTERVAL.getAsInt();
			adPushGeneralActionDelay=gameParameter.LOG_VEDIO_AD_DELAY.getAsInt();
		}
	}

	

	public boolean canPlayAd() {
		GeneralTool.println("==> : "+(pointer < itemIds.size)+", " + game.getAdUtil().hasAdToPlay(GameSetting.user_id)+", "+adLimit);
		// Example: with 10 rewards and adLimit 5, only rewards 0 to 4 can be played.
		return pointer < itemIds.size && pointer<adLimit && game.getAdUtil().hasAdToPlay(GameSetting.user_id);
	}
	
	
	/**
	 * @param uiX
	 * @param uiY
	 */
	public  void claimReward(int uiX,int uiY) {
		// The reward at pointer is granted at most once. canClaimReward is cleared afterwards
		// whether or not anything was granted.
		if(canClaimReward && pointer<itemIds.size){
			
			String itemId =itemIds.get(pointer);
			int quantity =quantities.get(pointer);
			
			//update to UI and player data
			if (itemId.equals("premium-coin")) {
				// premium-coin goes only through the diamond animation call. Other items are added
				// to the player's items here.
				game.getTweenEffectTool().addDiamondAnimationUI(uiX, uiY, quantity);
			} else {
				game.getGameSystemDataHolder().getPlayerInformationHolder().addItemAmount(itemId, quantity, true);
				game.getTweenEffectTool().addProductionAnimationUI(2000, uiX, uiY, itemId, 1);
			}	
			
			//calculate random reward
			currentRandomItemA = "premium-coin";
			// Math.random() is below 1, so the index stays within 0 to length - 1.
			currentRandomItemB =randItemIds[(int) (Math.random()*randItemIds.length)];
			
			//update current pointer
			pointer +=1;
		}
		canClaimReward = false;
		// time is set to duration so that the next update() with any positive delta re-checks the
		// ticket at once.
		time = duration;	
		
		
	}
	
	/**
	 * try to open the ad reward UI
	 * 
	 */
	public void  tryOpenADUI() {
		// An earned reward is shown first. Otherwise a new ad is offered, and otherwise the menu
		// is cleared.
		if(canClaimReward && pointer<itemIds.size){
			// check if need claim reward
			game.getUiCreater().getAdUIMenu().setUIData(true, itemIds.get(pointer), quantities.get(pointer),true, pointer,"no-id");
		}else if(canPlayAd()){
			if(pointer<itemIds.size){
				// for ui update after play ad
				log_id = GeneralTool.getShortUniqueIdSyn();
				game.getUiCreater().getAdUIMenu().setUIData(false, itemIds.get(pointer), quantities.get(pointer),true, pointer,log_id );
				
				// show on ui ,the next potential reword 
				if(currentRandomItemA ==null ||currentRandomItemB==null ){
					currentRandomItemA = "premium-coin";
					currentRandomItemB = randItemIds[(int) (Math.random()*randItemIds.length)];
				}
				game.getUiCreater().getAdUIMenu().setRandomRewardId(currentRandomItemA,currentRandomItemB);
			}
		}else{
			game.getUiCreater().getAdUIMenu().setUIData(false, null, 0 ,false, 0,"no-id");
		}
	}

	public void viewResult(boolean isFinished) {
		this.canClaimReward = isFinished;
		if (isFinished) {
			if (pointer < itemIds.size) {
				game.getUiCreater().getAdUIMenu().setUIData(true, itemIds.get(pointer),
						quantities.get(pointer), false, pointer,"no-id" );
				
				int adProviderType =game.getAdUtil().getAdType();
				// The reward position is sent one-based, as pointer + 1.
				game.getActionHandler().intsertClaimAdRewardAction( Integer.toString(adProviderType),itemIds.get(pointer) ,quantities.get(pointer),pointer+1,log_id);
				game.getSendAndFetchManager().addDelayToGeneralActionTimer(adPushGeneralActionDelay);
				
			}
			// Hides the ticket for adInterval; update() takes the elapsed time off in steps of
			// about duration.
			pendingTime = adInterval;
			LordaTec.setAllowExitTime(System.currentTimeMillis()+3000);
		} else {
			tryOpenADUI();
		}
		time = duration;
	}
	
	public void onAdPlayableChanged(boolean canPlay) {

	}

	public void update(float deltaTime) {
		if (isEnable) {
			time += deltaTime;
			// Checks run about every duration (5) seconds, and the whole accumulated time is
			// subtracted from pendingTime.
			if (time > duration) {
				pendingTime -= time;  
				time = 0;
				if (pendingTime <= 0 && canPlayAd() ) {
					game.getWorldCreater().getAdTicket().setIsVisibele(true);
				}else{
					game.getWorldCreater().getAdTicket().setIsVisibele(false);
				}
			}
		}
	}
}
