/*
 * Builds and drives the game's heads-up layer: coin and diamond counters with add buttons, a level
 * bar, setting, shop, social, back-home and voucher buttons, a new-item badge, a friend-farm
 * banner with a follow button, and a discount countdown button created on demand. Every child goes
 * into one list, and changePosition, update, draw and touch detection all walk that list in order.
 * switchUi decides which children show on the player's own farm versus someone else's, and
 * updateLabel copies money, diamonds, level and experience from the player data holder and
 * re-aligns the counters. update also rebuilds the discount countdown about once per second and
 * hides the button when time runs out.
 */
package uiObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.FacebookData;
import calnoNia.building.dataHolder.PaymentData;

import java.util.LinkedList;

import service.LabelManager;
import service.PlayerInformationHolder;
import service.WorldInformationHolder;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.item.GraphicItem;
import uiObject.item.ProductItem;
import uiObject.menu.subMenu.FacebookPhoto;

/**
 * Works as a container: it draws nothing itself and forwards each call to the children in
 * subUiObjectList.
 */
public class PlayerUiInformation extends UiObject{
	private ProductItem coinItem;
	private ProductItem diamondItem;
	private LabelWrapper coinLabelWrapper;
	private LabelWrapper diamondLabelWrapper;
	private LevelBar levelBar;
	private Button shopMenuConButton;
	private Button backToOwnWorldButton;
	private Button socialButton;
	
	private UiObjectHolder farmBanner;
	private Button followButton;
	private FacebookPhoto photoHolder;

	private Button voucherButton;
	private GraphicItem voucherIcon;

	private SnowController snowController;

	private LabelWrapper farmNameLabelWrap;
	/**
	 * Counts follow or unfollow attempts on the farm currently shown; the follow handler stops
	 * acting at 20, and setFarmBannerName resets it to 0.
	 */
	private int followButtonTouchCount = 0;
	/**
	 * Whether the visited player is followed; set from the friend menu in setFriendData and
	 * flipped by the follow handler.
	 */
	private boolean isCurrentFriendFolloTo = false;

	private BoundUiObjectHolder newItemSignalIcon;
	private ShadowLabel newItemSignalIconLabel; 

	/**
	 * Order matters: earlier children are asked first for touches, and later children are drawn on
	 * top.
	 */
	private LinkedList<UiObject> subUiObjectList;
	private TransUiObjectHolder discountButton;
	private LabelWrapper discountTimeLabeWrap;
	/**
	 * Absolute expiry in milliseconds, compared with LordaTec.currentTimeMillis() in update.
	 */
	private long discountExpireTime = 0;
	private boolean isShowDiscount = false;
	/**
	 * Adds up frame deltas so the countdown text is rebuilt about once per second rather than
	 * every frame.
	 */
	private float discountTimer = 0;
	/**
	 * Lock around isShowDiscount, which disableDisountMenu, isShowDiscount() and update all touch.
	 */
	private Object discountLocker = new Object();
	
	/**
	 * The list must exist before the setup calls because they add to it. setupButtons must run
	 * before setFarmBanner, because the banner places photoHolder and followButton, which
	 * setupButtons creates. The currency items, level bar, banner and counter labels are appended
	 * last, after every button added during setup.
	 */
	public PlayerUiInformation(LordaTec game , int x, int y){
		super(game, x,y);
		subUiObjectList = new LinkedList<UiObject>();
		
		this.isVisible = true;
		
		// The layer sits at the parent origin, and each child keeps its own offset.
		this.poX = 0;
		this.poY = 0;
		
		this.setupCurrencyAUi(subUiObjectList);
		this.setupCurrencyBUi(subUiObjectList);
		this.setupLevelBar();
		this.setupButtons();
		this.setFarmBanner();

		subUiObjectList.add(coinItem);
		subUiObjectList.add(diamondItem);
		subUiObjectList.add(levelBar);
		subUiObjectList.add(farmBanner);
		subUiObjectList.add(coinLabelWrapper);
		subUiObjectList.add(diamondLabelWrapper);
	}

	/**
	 * Hides the voucher button and icon below level 17. At level 17 or above nothing changes here,
	 * so their visibility stays as it was.
	 */
	public void initialSetting(){
		//check level limit
		if(game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() < 17){
			voucherButton.setIsVisible(false);
			voucherIcon.setIsVisible(false);	
		}
	}

	/**
	 * Type 0 shows the friend banner and hides the level bar and shop. Type 1 restores the
	 * own-farm controls. Type 2 only swaps the shop button for the back-home button and leaves the
	 * banner and level bar as they are. Any other value changes nothing.
	 */
	public void switchUi(int uiType){
		switch(uiType){
		//visiting a friend's farm
		case 0:
			farmBanner.setIsVisible(true);
			levelBar.setIsVisible(false);
			shopMenuConButton.setIsVisible(false);
			backToOwnWorldButton.setIsVisible(true);
			newItemSignalIcon.setIsVisible(false);		
			break;
			//own farm
		case 1:
			farmBanner.setIsVisible(false);
			levelBar.setIsVisible(true);
			shopMenuConButton.setIsVisible(true);
			backToOwnWorldButton.setIsVisible(false);
			// The badge shows only when its text is not "0", which is the text setNewItemIconLabel
			// last wrote.
			if(newItemSignalIconLabel.getText().toString().equals("0")){
				newItemSignalIcon.setIsVisible(false);		
			}
			else{
				newItemSignalIcon.setIsVisible(true);	
			}
			break;
			//away from own farm, banner and level bar left as they are
		case 2:
			shopMenuConButton.setIsVisible(false);
			backToOwnWorldButton.setIsVisible(true);
			newItemSignalIcon.setIsVisible(false);	

			break;
		}
	}

	/**
	 * A null or empty name falls back to "Farm". Resetting the count gives the follow button a
	 * fresh allowance of 20 attempts for the new farm.
	 */
	public void setFarmBannerName(String farmName){
		String name = farmName;
		if(farmName == null || farmName.equals("")) name = "Farm";
		this.farmNameLabelWrap.setText(name);
		followButtonTouchCount = 0;
	}

	/**
	 * Loads photoHolder with the visited player's data, then sets the follow state and decides
	 * whether the follow button shows.
	 */
	public void setFriendData(String userId, int userLevel, String facebookId, String farmWorldName){
		this.photoHolder.resetWithNewData(userId, userLevel, farmWorldName, facebookId);
		this.photoHolder.resetUserDataUI();
		this.photoHolder.setUserData(userLevel, "");
		// This fixed id gets a built-in photo from atlas 69, is marked as not followed and gets no
		// follow button, so the photo manager is never asked for its picture.
		if(userId.equals("default-npc-peter")){
			this.photoHolder.setIsFollowTo(false);
			this.followButton.setIsVisible(false);
			photoHolder.setPhoto(game.getGraphicManager().getAltas(69).createSprite("npc-randy-photo"));
		}
		else{
			// The follow state comes from the friend menu, and the photo is requested from the
			// photo manager with photoHolder as the target.
			isCurrentFriendFolloTo = game.getUiCreater().getFriendMenu().isFollowTo(userId);
			this.photoHolder.setIsFollowTo(isCurrentFriendFolloTo);
			game.getGameManager().getFBPhotoManager().getFBPhoto(photoHolder);
			
			// Players who are already Facebook friends get no follow button; everyone else does.
			if(game.getUiCreater().getFriendMenu().isFacebookFriend(facebookId)){
				this.followButton.setIsVisible(false);
			}
			else{
				this.followButton.setIsVisible(true);
			}
		}
	}
	//banner shown for ui type 0
	private void setFarmBanner(){  
		// Ratio of banner height to width: 700 * 0.16972478 = 118.8, truncated to 118.
		float ratio = 0.16972478f;

		int photoHolderX = -40;
		int photoHolderY = 0;
		int followButtonX = 0;
		int followButtonY = 0;

		int bGDefaultWidth = 700;
		// The height is taken before the narrow-screen width change below, so on screenType 1 the
		// banner is 500 wide but still 118 high.
		int bGDefaultHeight = (int)(bGDefaultWidth*ratio);

		if(GameSetting.screenType == 1){
			bGDefaultWidth = 500;
		}

		// With a height of 118, the photo sits at y = -26 and the follow button at y = 12, with x
		// = width - 100 (600, or 400 on screenType 1).
		photoHolderY  = (int)bGDefaultHeight-144;
		followButtonX = (int)(bGDefaultWidth - 100);
		followButtonY = (int)(bGDefaultHeight - 106);

		farmBanner = new UiObjectHolder(game,0, 0, 5, bGDefaultWidth, bGDefaultHeight);
		MyNinePatch newNinePatch = new MyNinePatch(game.getGraphicManager().getAltas(72).createSprite("name_top_bar"), 0,0,0,0);
		farmBanner.setupBackgroundGraphic(newNinePatch);

		ShadowLabel titleLabel = game.getLabelManager().createIncreaseLabel(100, Color.WHITE , false , true);
		titleLabel.setDropColor(Color.BLACK);
		titleLabel.setText("Friend's Farm");
		farmNameLabelWrap = new LabelWrapper(game, titleLabel, 0,0);
		farmNameLabelWrap.setTextBounding(true, true);
		farmNameLabelWrap.setFlows(false, false, false, false);
		farmNameLabelWrap.setSize(500, 85);

		// The name label is centred in the banner and then raised 15 units.
		farmBanner.addUiObject(farmNameLabelWrap, UIUtil.getCenterX(farmNameLabelWrap.getWidth(), farmBanner.getWidth()) , UIUtil.getCenterY(farmNameLabelWrap.getHeight(), farmBanner.getHeight())+15);
		farmBanner.addUiObject(photoHolder, photoHolderX, photoHolderY);
		farmBanner.addUiObject(followButton, followButtonX, followButtonY);

		// By default the banner is centred horizontally with its top at the top of the UI
		// viewport. On screenType 1 it uses a fixed x of 250 and sits 120 below the top.
		int FarmBannerPoX = (int)(0.5f*(GameSetting.uiViewportWidth-farmBanner.getWidth()));
		int FarmBannerPoY =(int)(GameSetting.uiViewportHeight - farmBanner.getHeight());

		if(GameSetting.screenType == 1){
			FarmBannerPoX = 250;
			FarmBannerPoY =(int)(GameSetting.uiViewportHeight - 120);
		}

		farmBanner.setPosition(FarmBannerPoX,FarmBannerPoY, 0, 0);
		// Starts hidden; switchUi type 0 shows it.
		farmBanner.setIsVisible(false);
	}

	/**
	 * Only the add button goes into the list here. coinItem and its label are kept in fields and
	 * added by the constructor.
	 */
	private void setupCurrencyAUi(LinkedList<UiObject> list ){

		// add currency button
		final int defaultGap = 10;
		final int addButtonSize = 96;
		// Top row: y = viewport height - 106, with the add button flush with the right edge at
		// width - 96.
		final int offsetY = GameSetting.uiViewportHeight - addButtonSize-defaultGap;
		final int currencyLabelType = 3;
		final Button addCurrencyButton = new Button(game, GameSetting.uiViewportWidth-addButtonSize, offsetY);
		addCurrencyButton.setupGraphic(game.getGraphicManager().getAltas(73).createSprite("button_add"));
		addCurrencyButton.setSize(96, 96);

		// Every button here follows the same pattern. Touch down and drag use the button's
		// defaults. On release, the action runs only if the button reports state 1, and the state
		// is then set to 2 either way. Each method returns true.
		addCurrencyButton.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				addCurrencyButton.defaultHandleTouchDown(x, y);
				return true;
			}
			public boolean handleDrag(int x, int y) {
				addCurrencyButton.defaultHandleDrag(x, y);
				return true;
			}
			public boolean handleTouchUp(int x, int y) {
				if(addCurrencyButton.getState() == 1){
					game.getUiCreater().getMoneyMenu().open();
				}
				addCurrencyButton.setState(2);
				return true;
			}});


		//money
		coinItem = game.getItemPool().getProductItem(3500, GameSetting.uiViewportWidth-192+20 ,  offsetY, "special-01");
		coinItem.setSize(80, 80);
		ShadowLabel currencyALabel = game.getLabelManager().getOutlineLabel(currencyLabelType, Color.WHITE, 
				LabelManager.c_450d00);
		// Placeholder until updateLabel writes the real amount.
		currencyALabel.setText("000");
		coinLabelWrapper = new LabelWrapper(game, currencyALabel, GameSetting.uiViewportWidth-288+25, offsetY+30);


		list.add(addCurrencyButton);
	}

	private void setupCurrencyBUi(LinkedList<UiObject> list){
		final int defaultGap = 10;
		final int addButtonSize = 96;
		// Second row: y = viewport height - 202, which is 96 below the coin row.
		final int offsetY = GameSetting.uiViewportHeight - 192-defaultGap;
		final int currencyLabelType = 3;

		final Button addCurrencyButton = new Button(game, GameSetting.uiViewportWidth-addButtonSize, offsetY);
		addCurrencyButton.setupGraphic(game.getGraphicManager().getAltas(73).createSprite("button_add"));
		addCurrencyButton.setSize(96, 96);
		addCurrencyButton.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				addCurrencyButton.defaultHandleTouchDown(x, y);
				return true;
			}
			public boolean handleDrag(int x, int y) {
				addCurrencyButton.defaultHandleDrag(x, y);
				return true;
			}
			public boolean handleTouchUp(int x, int y) {
				if(addCurrencyButton.getState() == 1){
					game.getUiCreater().getDiamondMenu().open();
				}
				addCurrencyButton.setState(2);
				return true;
			}});


		// diamond 
		diamondItem = game.getItemPool().getProductItem(3502, GameSetting.uiViewportWidth-192+20 , offsetY, "special-03");
		diamondItem.setSize(80, 80);
        ShadowLabel currencyBLabel = game.getLabelManager().getOutlineLabel(currencyLabelType, Color.WHITE, LabelManager.c_450d00);
        currencyBLabel.setText("000");
        // Offset by 25 instead of the coin label's 30.
        diamondLabelWrapper = new LabelWrapper(game, currencyBLabel, GameSetting.uiViewportWidth-288+25, offsetY+25);

        list.add(addCurrencyButton);
    }
	
	/**
	 * On screenType 1 the bar and its base are each 100 narrower (400 and 462), and the centred
	 * position is shifted 100 to the left.
	 */
	private void setupLevelBar(){
		final int levelBarYOffset = 20;
		int levelBarXOffset = 0;
		int barSize = 500; 
		int baseWidth = 562;
		
		if(GameSetting.screenType == 1){
			levelBarXOffset = -100;
			baseWidth -= 100;
			barSize -= 100;
		}
		levelBar = new LevelBar(game, 61, 0,barSize, baseWidth);
		levelBar.setPoY(GameSetting.uiViewportHeight - levelBar.getHeight()-levelBarYOffset);
        levelBar.setPoX((int) (0.5f * (GameSetting.uiViewportWidth - levelBar.getWidth()))+levelBarXOffset);
		// Placeholder fill until updateLabel sets it to exp / reqExp.
		levelBar.setPercentage(0.6f);

		// Releasing on the level bar's star opens the level info menu with argument 1.
		final Button star = levelBar.getStar();
		star.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				star.defaultHandleTouchDown(x, y);
				return true;
			}
			public boolean handleDrag(int x, int y) {
				star.defaultHandleDrag(x, y);
				return true;
			}
			public boolean handleTouchUp(int x, int y) {
				if(star.getState() == 1){
					game.getUiCreater().getLevelInfoMenu().openWithData(1);
				}
				star.setState(2);
				return true;
			}});
	}
	
	private void setupButtons(){

		// Top-left corner, 138 square.
		final Button settingButton = new Button(game, 0, GameSetting.uiViewportHeight-138);
		settingButton.setupGraphic(game.getGraphicManager().getAltas(73).createSprite("button_setting"));
		settingButton.setSize(138, 138);
		settingButton.setIsVisible(true);
		settingButton.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				settingButton.defaultHandleTouchDown(x, y);
				return true;
			}
			public boolean handleDrag(int x, int y) {
				settingButton.defaultHandleDrag(x, y);
				return true;
			}
			public boolean handleTouchUp(int x, int y) {
				if(settingButton.getState() == 1){
					//open setting menu
					game.getUiCreater().getSettingMenu().open(0);
				}
				settingButton.setState(2);
				return true;
			}});
		
		shopMenuConButton = new Button(game, 0, 0);
        shopMenuConButton.setupGraphic(game.getGraphicManager().getAltas(73).createSprite("button_shop"));
        shopMenuConButton.setSize(184, 183);
        shopMenuConButton.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				shopMenuConButton.defaultHandleTouchDown(x, y);
				// Focus is cleared on press for the shop, social, back-home and voucher buttons,
				// but not for the setting or follow buttons.
				shopMenuConButton.setIsFocus(false);
				return true;
			}

			public boolean handleDrag(int x, int y) {
				shopMenuConButton.defaultHandleDrag(x, y);
				return true;
			}

			public boolean handleTouchUp(int x, int y) {
				// Shop state 0 opens the menu and state 2 closes it. Any other shop state is
				// ignored, so such taps do nothing.
				if(shopMenuConButton.getState() == 1){
					//open or close shop menu
					if(game.getUiCreater().getShopMenu().getState() == 0 )
						game.getUiCreater().getShopMenu().open();
					else if(game.getUiCreater().getShopMenu().getState() == 2 )
						game.getUiCreater().getShopMenu().close();
				}
				shopMenuConButton.setState(2);
				return true;
			}
		});
		
        socialButton = new Button(game, GameSetting.uiViewportWidth -165, 0);
        socialButton.setupGraphic(game.getGraphicManager().getAltas(73).createSprite("button_friend"));
		socialButton.setSize(165, 165);
		socialButton.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				socialButton.defaultHandleTouchDown(x, y);
				socialButton.setIsFocus(false);
				return true;
			}
			public boolean handleDrag(int x, int y) {
				socialButton.defaultHandleDrag(x, y);
				return true;
			}
			public boolean handleTouchUp(int x, int y) {
				// Opens the friend menu only when it reports state 0, and hides the social button
				// at the same moment.
				if(socialButton.getState() == 1 && game.getUiCreater().getFriendMenu().getState() == 0){
					game.getUiCreater().getFriendMenu().open();
					socialButton.setIsVisible(false);
				}
				socialButton.setState(2);
				return true;
			}});

		
		
		backToOwnWorldButton = new Button(game, 0, 0);
		backToOwnWorldButton.setupGraphic(game.getGraphicManager().getAltas(73).createSprite("button_backhome"));
		backToOwnWorldButton.setSize(184, 184);
		// Stays hidden until switchUi type 0 or 2 shows it.
		backToOwnWorldButton.setIsVisible(false);
		backToOwnWorldButton.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				backToOwnWorldButton.defaultHandleTouchDown(x, y);
				backToOwnWorldButton.setIsFocus(false);
				return true;
			}
			public boolean handleDrag(int x, int y) {
				backToOwnWorldButton.defaultHandleDrag(x, y);
				return true;
			}
			public boolean handleTouchUp(int x, int y) {
				if(backToOwnWorldButton.getState() == 1){
					game.backToOwnWorld();
				}
				backToOwnWorldButton.setState(2);
				return true;
			}
		});
		
		// The voucher button and icon share the row at height - 308, with the icon 90 units left
		// of the button.
		voucherButton = new Button(game, GameSetting.uiViewportWidth-96, GameSetting.uiViewportHeight-308);
		voucherButton.setupGraphic(game.getGraphicManager().getAltas(73).createSprite("button_more"));
		voucherButton.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				voucherButton.defaultHandleTouchDown(x, y);
				voucherButton.setIsFocus(false);
				return true;
			}
			public boolean handleDrag(int x, int y) {
				voucherButton.defaultHandleDrag(x, y);
				return true;
			}
			public boolean handleTouchUp(int x, int y) {
				if(voucherButton.getState() == 1){
					game.getUiCreater().getVoucherMenu().open();
				}
				voucherButton.setState(2);
				return true;
			}
		});
		
		voucherIcon = new GraphicItem(game, GameSetting.uiViewportWidth-186, GameSetting.uiViewportHeight-308);
		voucherIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("voucher_icon"));

		// Not added to subUiObjectList; setFarmBanner adds it to farmBanner instead.
		followButton = new Button(game, 900, GameSetting.uiViewportHeight-120);
		followButton.setupGraphic(game.getGraphicManager().getAltas(82).createSprite("button_bookmark"));
		followButton.setSize(96, 96);
		followButton.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				followButton.defaultHandleTouchDown(x, y);
				return true;
			}
			public boolean handleDrag(int x, int y) {
				followButton.defaultHandleDrag(x, y);
				return true;
			}
			public boolean handleTouchUp(int x, int y) {
				if(followButton.getState() == 1){

					// Allows at most 20 attempts per farm shown, and later taps are ignored until
					// setFarmBannerName resets the count. An attempt counts even when the follow
					// is rejected as out of bound.
					if(followButtonTouchCount < 20){
						// Unfollow: removes the player from the friend menu, queues an unfollow
						// action, updates the photo and shows the "unfollow" message.
						if(isCurrentFriendFolloTo){
							isCurrentFriendFolloTo = false;
							game.getUiCreater().getFriendMenu().cancelFollowTo(photoHolder.getUserId());
							game.getActionHandler().insertUnFollowAction(photoHolder.getUserId());
							photoHolder.setIsFollowTo(false);
							game.getUiCreater().getTopLayer().showWarningMessage("unfollow", "");
						}
						else{
							// Following works only if the friend menu accepts the insert. If it
							// returns false, the state stays unfollowed and "outOfBound" is shown.
							if(game.getUiCreater().getFriendMenu().insertFollowTo(photoHolder.getFacebookData(), photoHolder.getUserId())){
								isCurrentFriendFolloTo = true;
								game.getActionHandler().insertFollowAction(photoHolder.getUserId());
								photoHolder.setIsFollowTo(true);
								game.getUiCreater().getTopLayer().showWarningMessage("follow", "");
							}
							else{
								//outofBound message
								game.getUiCreater().getTopLayer().showWarningMessage("outOfBound", "");
							}
						}
						followButtonTouchCount++;
					}
				}
				followButton.setState(2);
				return true;}
		});

		// Starts with an empty FacebookData, which setFriendData fills in later.
		photoHolder = new FacebookPhoto(game, 0, 0, 6, 134,  134, true);
		photoHolder.setFacebookData(new FacebookData());

		// The badge sits at (156, 10), inside the area of the 184 by 183 shop button at the
		// origin.
		newItemSignalIcon = new BoundUiObjectHolder(game, 157-1,11-1, 1, 0,0);
		newItemSignalIcon.setupBackgroundGraphic(game.getGraphicManager().getAltas(74).findRegion("ui-shop-alert-base"), 22, 22, 21, 21);
		newItemSignalIcon.setHolderHeadTailGap(26, 31);

		newItemSignalIconLabel = game.getLabelManager().getLabel(false, 3,  Color.WHITE);
		newItemSignalIconLabel.setText("0");
		newItemSignalIcon.addLabel(newItemSignalIconLabel, 0, 15);

		newItemSignalIcon.setBackgroundgraphicHeight(60);
		// Stays hidden until a non-zero count arrives through setNewItemIconLabel, or through
		// switchUi type 1 after such a count.
		newItemSignalIcon.setIsVisible(false);
		newItemSignalIcon.updateStructure();
		
		subUiObjectList.add(settingButton);		
		subUiObjectList.add(socialButton);
		subUiObjectList.add(shopMenuConButton);
		subUiObjectList.add(backToOwnWorldButton);
		subUiObjectList.add(newItemSignalIcon);
		subUiObjectList.add(voucherButton);
		subUiObjectList.add(voucherIcon);
	}
	
	/**
	 * The first call builds the button, its label and its handler, and appends it to
	 * subUiObjectList. Later calls only show it again and replace the expiry time. It sits 140
	 * below the voucher button.
	 */
	public void setDiscountDiamondEvent(long expireTime){
        if(discountButton == null){
		discountButton = new TransUiObjectHolder(game,  GameSetting.uiViewportWidth- 250,(int)voucherButton.getPoY()-140,1,279,100);
		discountButton.setupBackgroundGraphic(game.getGraphicManager().getAltas(59).findRegion("time_popup") , 0 , 0 , 0 , 0);

		// Shows ".." until the first one-second tick writes the countdown.
		discountTimeLabeWrap = new LabelWrapper(game , game.getLabelManager().getLabel(false , 3 ,  new Color(0.375f , 0.172f , 0.016f , 1)) , 0 , 0);
		discountTimeLabeWrap.getLabel().setText("..");

		discountButton.addUiObject(discountTimeLabeWrap, 140 , 40);
		discountButton.setIsButton(true);
		discountButton.setCanTransform(true);

		discountButton.addTouchHandler(new EventHandler(){
			public boolean handleTouchDown(int x, int y) {
				discountButton.defaultHandleTouchDown(x, y);
				return true;
			}
			public boolean handleDrag(int x, int y) {
				discountButton.defaultHandleDrag(x, y);
				return true;
			}
			public boolean handleTouchUp(int x, int y) {
				// Also checks the locked flag, so a tap after disableDisountMenu or after expiry
				// opens nothing.
				if(discountButton.getState() == 1 && isShowDiscount ()){
					String offerSku = game.getGameManager().getDiscountManager().getCurrentOfferSku();
					PaymentData paymentData , originalData;
					// paymentData.value is used twice: as the key for looking up the full-price
					// entry, and, cast to int, as the first argument to the discount menu.
					paymentData = game.getGameSystemDataHolder().getWorldInforHolder().getPaymentData(offerSku);
					originalData = game.getGameSystemDataHolder().getWorldInforHolder().getPaymentData(paymentData.value);
					String realMoney = game.getIAPUtil().getPrice(paymentData.payment_sku_id);
					String originalMoney = game.getIAPUtil().getPrice(originalData.payment_sku_id);
					// If the store gives no localized price, a "US $" string is built from the
					// stored price.
					if(realMoney == null || realMoney.equals("")) realMoney = "US $" + paymentData.price; 
					if(originalMoney == null || originalMoney.equals("")) originalMoney = "US $" + originalData.price; 
					game.getUiCreater().getDiscountMenu(true).openWidthData((int)paymentData.value, realMoney, originalMoney, paymentData.discount, discountExpireTime , paymentData.payment_sku_id);
				}
				
				discountButton.setState(2);
				return true;
			}
		});

		subUiObjectList.add(discountButton);
        }
        discountButton.setIsVisible(true);
		discountExpireTime = expireTime;
		isShowDiscount = true;
	}
	/**
	 * Clears the flag under the lock; the next one-second tick in update then hides the button.
	 */
	public void disableDisountMenu(){
		synchronized (discountLocker) {
			isShowDiscount = false;
		}
	}
	private boolean isShowDiscount(){
		synchronized (discountLocker) {
			return isShowDiscount;
		}
	}
	/**
	 * Zero hides the badge and any other value shows it. The text is updated every time, and
	 * switchUi type 1 reads it later.
	 */
	public void setNewItemIconLabel(int num){
		if(num == 0){
			newItemSignalIcon.setIsVisible(false);
		}
		else{
			newItemSignalIcon.setIsVisible(true);
		}
		newItemSignalIconLabel.setText(""+num);
	}
	public void setVoucherButtonVisible(boolean isVisible){
		voucherButton.setIsVisible(isVisible);
		voucherIcon.setIsVisible(isVisible);
	}
	public Button getSocialButton(){
		return socialButton;
	}
	public Button getShopMenuConButton(){
		return shopMenuConButton;
	}
	public Button getBackToOwnWorldButton(){
		return backToOwnWorldButton;
	}
	/**
	 * Sets the local x, then re-applies this layer's current offset so the screen position
	 * follows.
	 */
	public void setShopMenuConButtonPoX(int newX){
		this.shopMenuConButton.setPoX(newX);
		this.shopMenuConButton.changePosition(poX,poY);
	}
	public int getStarScreenX(){
		return levelBar.getStarScreenX();
	}
	public int getStarScreenY(){
		return levelBar.getStarScreenY();
	}
	/**
	 * These position getters return the child's poX or poY truncated to int.
	 */
	public int getDiamondScreenX(){
		return (int)diamondItem.getPoX();
	}
	public int getDiamondScreenY(){
		return (int)diamondItem.getPoY();
	}
	public int getCoinScreenX(){
		return (int)coinItem.getPoX();
	}
	public int getCoinScreenY(){
		return (int)coinItem.getPoY();
	}
	public int getVoucherX(){
		return (int)voucherIcon.getPoX();
	}
	public int getVouchedY(){
		return (int)voucherIcon.getPoY();
	}
	/**
	 * Stores the offset and passes the parent coordinates, not their sum with this layer's
	 * position, to every child.
	 */
	public void changePosition(float parentX , float parentY){
		poX = parentX;
		poY = parentY;
		for(UiObject obj: subUiObjectList){
			obj.changePosition(parentX, parentY);
		}
	}

	@Override
	public void update(float delta) {
		for(UiObject obj: subUiObjectList){
			obj.update(delta);
		}
		
		// The timer is reset to 0 rather than reduced by 1, so the leftover fraction is dropped
		// and each tick lands slightly later than a full second.
		discountTimer += delta;
		if(discountTimer >= 1){
			discountTimer = 0;
			
			synchronized (discountLocker) {
				if(isShowDiscount){
					// Whole seconds left, truncated. For example, 754 s gives min 12 and sec 34,
					// shown as "12:34"; 65 s shows "01:05". Minutes are not capped, so 3725 s
					// shows "62:05".
					int timeRemain = (int)((discountExpireTime - LordaTec .currentTimeMillis())/1000);
					int min = timeRemain/60;
					int sec = timeRemain - min*60;
					// At zero or below, the button is hidden and the flag cleared, so the
					// countdown stops until setDiscountDiamondEvent runs again.
					if(timeRemain > 0){
						String timeString = ""; 
						if(min != 0){
							if(min > 9){
								timeString += min + ":";
							}
							else{
								timeString += "0"+min + ":";
							}
						}
						else{
							timeString += "00:";
						}
						
						if(sec != 0){
							if(sec > 9){
								timeString += sec;
							}
							else{
								timeString += "0"+sec;
							}
						}
						else{
							timeString += "00";
						}
						
						discountTimeLabeWrap.getLabel().setText(timeString);
					}
					else{
						discountButton.setIsVisible(false);
						isShowDiscount = false;
					}
				}
				else{
					// The button may not exist yet, because it is built only on the first discount
					// event.
					if(discountButton != null)
						discountButton.setIsVisible(false);
				}
			}
		}
	}


	/**
	 * Asks the children in list order and returns the first non-null target, or null if none is
	 * hit.
	 */
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		TouchAble target = null;
		for(UiObject obj: subUiObjectList){
			target = obj.detectTouch(x ,  y, tileRow, tileColumn);
			if(target != null)
				break;
		}
		return target;
	}


	/**
	 * Draws the children in list order with the same parent alpha.
	 */
	public void draw(Batch spriteBatch, float parentAlpha) {

		for(UiObject obj: subUiObjectList){
			obj.draw(spriteBatch, parentAlpha);
		}	
	}

	/**
	 * Reads money, diamonds, level and experience, plus the experience needed to finish the
	 * current level.
	 */
	public void updateLabel(){
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
		int money = playerInformationHolder.getMoney();
		int diamondNum = playerInformationHolder.getDiamondNum();
		int level = playerInformationHolder.getLevel();
		int exp = playerInformationHolder.getExp();
		int reqExp = worldInformationHolder.getReqLevelUpExp(level);
		
		String str = ""+money;
		coinLabelWrapper.getLabel().setText(str);
		// Right-aligns each amount: label x = icon x - text width - 10, so longer numbers grow to
		// the left.
		coinLabelWrapper.setPoX((int)(coinItem.getPoX()-coinLabelWrapper.getLabel().getTextBoundWidth()-10));
		str = ""+diamondNum;
		diamondLabelWrapper.getLabel().setText(str);
		diamondLabelWrapper.setPoX((int)(diamondItem.getPoX()-diamondLabelWrapper.getLabel().getTextBoundWidth()-10));
		levelBar.setLevel(level);
		levelBar.setExp(exp, reqExp);
		// Float division, so a reqExp of 0 gives infinity or NaN rather than an exception.
		levelBar.setPercentage(exp*1.0f/reqExp);
		levelBar.updateLevelThresholdUI();
		
		
		// Re-applies the layer offset because the label x values were just changed.
		changePosition(poX,poY);
	}


	public void showAddExpEffect() {
		this.levelBar.showAddExpEffect();
	}


	public void showAddCoinEffect() {
		this.coinItem.setShakeOneTime();
	}


	public void showAddDiamondEffect() {
		this.diamondItem.setShakeOneTime();
	}


	/**
	 * Draws the snow particle effect from the graphic manager at 40 percent of the parent alpha
	 * and restarts it each time it completes, so it loops. Its update does nothing, and its
	 * position is set only through changePosition.
	 */
	private static class SnowController extends UiObject{

		private ParticleEffect snowEffect;

		public SnowController(LordaTec game, int x, int y) {
			super(game, x, y);
			snowEffect = game.getGraphicManager().getSnowParticleEffect();
		}


		public void changePosition(float parentX, float parentY) {
			snowEffect.setPosition(poX +parentX, poY + parentY);

		}

		public void update(float delta) {

		}

		public void draw(Batch spriteBatch, float parentAlpha) {
			snowEffect.draw(spriteBatch, 0.4f*parentAlpha);

			if(snowEffect.isComplete() == true){
				snowEffect.reset();
				snowEffect.start();
			}

		}		
	}

}
