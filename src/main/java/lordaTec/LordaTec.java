/*
 * Acts as the libGDX entry point: it builds and owns the game's services, switches between the
 * loading screen and the farm world screen, and handles the app lifecycle. create builds the
 * services that need no server data and shows the loading screen with load type 0.
 * loadScreenCallback(type) then either runs startGame on the first load or sets up the world named
 * by the type code: 0 own world (first load or reconnect), 1 friend world, 2 back to own world, 3
 * AlriNo. The world-change methods clear the current world, set the message handler's world type,
 * lock input and call loadData. render stops drawing while isPaused is set, and runs reconnect on
 * the render thread once a dialog or resume sets isNeedToReconnect. The static gameSystemTime
 * clock is shared by every thread through lock-protected accessors.
 */
package lordaTec;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.esotericsoftware.spine.SkeletonRenderer;

import alriNo.FishAnimationEffectManager;
import alriNo.AlriNoCreater;
import alriNo.AlriNoObjectSetupHelper;
import alriNo.FishZoneExpansionManager;

import calnoNia.WorldCreater;
import calnoNia.building.dataHolder.FacebookData;
import calnoNia.building.dataHolder.MissionFactory;
import calnoNia.building.dataHolder.MissionGenerator;
import calnoNia.building.dataHolder.RequestFactory;
import calnoNia.building.dataHolder.RequestGenerator;
import calnoNia.character.npc.NpcManager;
import calnoNia.expansion.ExpansionManager;
import calnoNia.machine.MachineEffectHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import platformAPI.AdUtil;
import platformAPI.ConfirmInterface;
import platformAPI.DataTrackUtil;
import platformAPI.FacebookUtil;
import platformAPI.FileUtil;
import platformAPI.IAPUtil;
import platformAPI.MixFuncUtil;
import platformAPI.SharePreferenceUtil;

import screen.FarmWorldScreen;
import screen.LoadingScreen;

import server.ActionHandler;
import server.MessageHandler;
import server.SendActionHandler;
import server.SendAndFetchManager;

import service.GameSystemDataHolder;
import service.GestureHandler;
import service.GraphicLoadHelper;
import service.GraphicManager;
import service.LabelManager;
import service.MusicManager;
import service.ResourceBundleHandler;
import service.SoundManager;
import service.UiInputHandler;
import service.WorldInformationHolder;
import service.WorldInputHandler;

import tool.AchievementHelper;
import tool.ConvertXYToRCTool;
import tool.DragShopProductHelper;
import tool.GeneralTool;
import tool.MapVersionControl;
import tool.ObjectGraphicSetupHelper;
import tool.ObjectSetupHelper;
import tool.RewardController;
import tool.SimpleImmeEventDispatcher;
import tool.SpeSpineProvider;
import tool.TouchEffectTool;
import tool.TrackEventHelper;
import tool.TreasureHelper;
import tool.TweenEffectTool;
import tool.pathSearch.AStarPathFinder;

import uiObject.UiCreater;
import uiObject.item.ItemPool;
import uiObject.menu.subMenu.CombinedButton;

/**
 * Most collaborators get this object in their constructors and reach each other through the
 * getters below. Getters for members built in startGame return null until that method has run.
 */
public class LordaTec extends Game {
	
	/**
	 * Game clock in epoch milliseconds, taken from the server in setCurrentTimeMillis and advanced
	 * by addCurrentTimeMillis. It is 0 until the first successful parse. The static accessors
	 * below lock on LordaTec.class.
	 */
	public static long gameSystemTime = 0;
	/**
	 * Read and written only through the static accessors below, which lock on LordaTec.class.
	 */
	public static long allowExitTime = 0;
	
	
	/**
	 * When true, render skips drawing the screen. It is set by create when the platform refuses
	 * play, by both dialogs and by resume. Only render clears it, after a reconnect.
	 */
	private boolean isPaused = false;
	/**
	 * Set at the end of startGame and not cleared in this class. reconnect and loadScreenCallback
	 * use it to tell whether the world and UI objects exist yet.
	 */
	private boolean hasStarted = false;
	/**
	 * Becomes true when loadScreenCallback finishes a load and false when render starts a
	 * reconnect. resume only resumes gameManager while it is true.
	 */
	private boolean inGame = false;
	/**
	 * Set inside the task posted by trackAccountCreationPost. The login task reads it when that
	 * task runs, so it only sees true if the account-creation task ran first.
	 */
	private boolean firstTimeToLogin = false;
	/**
	 * initialTime feeds only the start-duration log. pauseTime is compared against the wall clock
	 * in resume.
	 */
	private long initialTime;
	private long pauseTime;
	
	/**
	 * The Date and the formatter are reused by every call of the two format methods, so those
	 * methods lock on this while they share them.
	 */
	private Date date;
	private DateFormat simpleDateFormat;
	private ResourceBundleHandler resourceBundleHandler;
	private AssetManager assetManager;
	private MusicManager musicManager;
	private SoundManager soundManager;
	private JsonParser gsonParser;
	private SkeletonRenderer skeletonRenderer = null;
	/**
	 * Both shaders are built in createShaderProgram and stay null if reading or compiling their
	 * source throws.
	 */
	private ShaderProgram grayColorShader = null;
	private ShaderProgram whiteColorShader = null;
	private LoadingScreen loadingScreen;
	private FarmWorldScreen farmWorldScreen;
	private WorldCreater worldCreater;
	/**
	 * Unlike most services, this field and the two fish managers below are created lazily by their
	 * getters.
	 */
	private AlriNoCreater alriNoCreater;
	private UiCreater uiCreater;
	private ObjectSetupHelper objectSetupHelper;
	private AlriNoObjectSetupHelper alriNoObjectSetupHelper;
	private TouchEffectTool touchEffectTool;
	private TweenEffectTool tweenEffectTool;
	private ConvertXYToRCTool convertXYToRCTool;
	private ObjectGraphicSetupHelper objectGraphicSetupHelper;
	private DragShopProductHelper dragShopProductHelper;
	private GameSystemDataHolder gameSystemDataHolder;
	private ItemPool itemPool;
	private MachineEffectHelper machineEffectHelper;
	private MissionGenerator missionGenerator;
	private MissionFactory missionFactory;
	private RequestGenerator requestGenerator;
	private RequestFactory requestFactory;
	private RewardController rewardController;
	private ExpansionManager expansionManager;
	private TreasureHelper treasureHelper;
	private SpeSpineProvider speSpineProvider;
	private FishAnimationEffectManager fishAnimationEffectManager;
	private FishZoneExpansionManager fishZoneExpansionManager;
	private AStarPathFinder astarPathFinder;
	private Gson jsonObj = null; //the only one json object in the game
	private SendAndFetchManager sendAndFetchManager = null;
	private GameManager gameManager = null;
	private NpcManager npcManager = null;
	private MapVersionControl mapVersionControl;
	
	private MessageHandler messageHandler;
	private GraphicLoadHelper graphicLoadHelper;
	private SendActionHandler sendActionHandler;
	private ActionHandler actionHandler;
	private LabelManager labelManager;
	private GraphicManager graphicManager;
	private AchievementHelper achievementHelper;
	
	private SharePreferenceUtil sharePreferenceUtil;
	private FacebookUtil facebookUtil;
	private FileUtil fileUtil;
	private MixFuncUtil mixFuncUtil;
	private IAPUtil iapUtil;
	private DataTrackUtil dataTrackUtil;
	private AdUtil adUtil;
	private TrackEventHelper trackEventHelper;
	
	/**
	 * Built in startGame. No input processor is installed before that.
	 */
	private InputMultiplexer inputMultiplexer;
	private UiInputHandler uiInputHandler;
	private WorldInputHandler worldInputHandler;
	
	
	/**
	 * create calls methods on iapUtil and mixFuncUtil, so the platform layer must call this before
	 * the game is created.
	 */
	public void setPlatformUtil(SharePreferenceUtil sharePreferenceUtil, FacebookUtil facebookUtil,
			FileUtil fileUtil, MixFuncUtil mixFuncUtil, IAPUtil iapUtil, DataTrackUtil dataTrackUtil, AdUtil adUtil){
		this.sharePreferenceUtil = sharePreferenceUtil;
		this.facebookUtil = facebookUtil;
		this.fileUtil = fileUtil;
		this.mixFuncUtil = mixFuncUtil;
		this.iapUtil = iapUtil;
		this.dataTrackUtil = dataTrackUtil;
		this.adUtil = adUtil;
	}
	
	private boolean isNeedToReconnect = false; // record if this game is need to reconnect
	/**
	 * Builds only the services that need no server data, then shows the loading screen. startGame
	 * runs later, through loadScreenCallback(0).
	 */
	@Override
	public void create() {
		initialTime = System.currentTimeMillis();
		date =  new Date(0);
		// The display pattern uses spaces, while the parse pattern in setCurrentTimeMillis uses
		// dashes. Both use a fixed GMT+08:00 zone, so formatted times do not depend on the
		// device's zone.
		simpleDateFormat = new SimpleDateFormat("yyyy MM dd HH:mm:ss", Locale.US);
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
		
		resourceBundleHandler = new ResourceBundleHandler(GameSetting.languageType);
		jsonObj = new Gson();
		gsonParser = new JsonParser();
		skeletonRenderer = new SkeletonRenderer();
		labelManager = new LabelManager(this);
		messageHandler = new MessageHandler(this);
		sendActionHandler = new SendActionHandler(this);
		actionHandler = new ActionHandler(this);
		assetManager = new AssetManager();
		convertXYToRCTool = new ConvertXYToRCTool();
		trackEventHelper = new TrackEventHelper(this);
		sendAndFetchManager = new SendAndFetchManager(this);
		gameManager = new GameManager(this);
		npcManager = new NpcManager(this);
		achievementHelper = new AchievementHelper(this);
		graphicLoadHelper = new GraphicLoadHelper(this);
		musicManager = new MusicManager(assetManager);
		soundManager = new SoundManager();
		mapVersionControl = new MapVersionControl(this, convertXYToRCTool);
		// Calls the singleton accessor now so the dispatcher exists from the start;
		// releaseResource clears its data at dispose.
		SimpleImmeEventDispatcher.getInstance();
		
		iapUtil.initPurchaseManagerManager(this);
		
		GameSetting.initSystemSetting(this);
		
		loadingScreen = new LoadingScreen(this);
		setScreen(loadingScreen);
		// Load type 0 matches the case in loadScreenCallback that calls startGame while hasStarted
		// is false.
		loadingScreen.setLoadType(0); 
		
		// With isPaused set and no reconnect requested, render draws nothing until a dialog or
		// resume asks for a reconnect.
		if(!mixFuncUtil.checkCanPlay()){
			this.isPaused = true;
		}
	}
	
	/**
	 * Runs once, on the first own-world load, after server data is available. It switches to the
	 * farm screen and builds the world, the UI, the input chain and the helpers. It then runs the
	 * initial setup of menus and managers, and marks hasStarted.
	 * gameSystemDataHolder.initialSetting runs before the map flag is read, and the map version is
	 * set before the path finder is built.
	 */
	private void startGame(){
		labelManager.setFont();
		missionFactory = new MissionFactory(this);
		requestFactory = new RequestFactory(this);
		rewardController = new RewardController(this);
		graphicManager = new GraphicManager(this, assetManager);
		touchEffectTool = new TouchEffectTool(this);
		tweenEffectTool = new TweenEffectTool(this);
		itemPool = new ItemPool(this);
		expansionManager = new ExpansionManager(this);
		treasureHelper = new TreasureHelper(this);
		speSpineProvider = new SpeSpineProvider(this);
		farmWorldScreen = new FarmWorldScreen(this);
		
		setScreen(farmWorldScreen);
		
		worldCreater = new WorldCreater(this);
		uiCreater = new UiCreater(this);
		gameSystemDataHolder = new GameSystemDataHolder(this); 
		gameSystemDataHolder.initialSetting();
		
		/* compute the map version */
		int mapFlag = messageHandler.getGameParameter().TRIGGER_NEW_EXPANSION.getAsInt();
		// A flag of 0 selects map version 1. Any other value, such as 1 or -1, selects version 2.
		if(mapFlag == 0){
			mapVersionControl.setMapVersion(1);
		}
		else{
			mapVersionControl.setMapVersion(2);
		}
		
		// Reads the static MapVersionControl.mapVersion, so it comes after the setMapVersion call
		// above.
		astarPathFinder = new AStarPathFinder(this, MapVersionControl.mapVersion);
		
		worldCreater.createWorld();
		
		uiCreater.createMainUi();
		
		// InputMultiplexer offers each event to its processors in the order they were added and
		// stops at the first that returns true. Gestures come first, then the UI stage, the UI
		// handler, and last the world handler, which only gets events nothing earlier consumed.
		inputMultiplexer = new InputMultiplexer();
		// In order, the libGDX arguments are a half tap square size of 20, a 0.5 s tap count
		// interval, a 2 s long-press duration and a 0.15 s maximum fling delay.
		GestureDetector gestureDetector = new GestureDetector(20, 0.5f, 2, 0.15f, new GestureHandler(this));
		inputMultiplexer.addProcessor(gestureDetector);
		inputMultiplexer.addProcessor(farmWorldScreen.getUiStage());
		uiInputHandler = new UiInputHandler(this);
		worldInputHandler = new WorldInputHandler(this, convertXYToRCTool);
		inputMultiplexer.addProcessor(uiInputHandler);
		inputMultiplexer.addProcessor(worldInputHandler);
		
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		objectSetupHelper = new ObjectSetupHelper(this);
		objectGraphicSetupHelper = new ObjectGraphicSetupHelper(this);
		dragShopProductHelper = new DragShopProductHelper(this);
		machineEffectHelper = new MachineEffectHelper();
		missionGenerator = new MissionGenerator(this);
		requestGenerator = new RequestGenerator(this);
		// Reads the shader sources from assetManager, so those text assets must already be loaded.
		// A failure is only logged.
		createShaderProgram();
		
		expansionManager.initialSetting();
		
		worldCreater.setupInitialOwnWorld();
		
		uiCreater.getShopMenu().initialSetting();
		uiCreater.getRoadSideShopSellMenu().initialSetting();
		uiCreater.getMoneyMenu().initialSetting();
		uiCreater.getTutorialAnimationMenu().initialSetting();
		uiCreater.getAchievementMenu().initialSetting();
		uiCreater.getPlayerUiInformation().initialSetting();
		uiCreater.getFriendMenu().initialSetting();
		
		missionFactory.initialSetting();
		gameManager.initialSetting();
		npcManager.initialSetting();
		
		// Set only after all setup above, so a reconnect or a later load treats the world as built
		// only once it really is.
		hasStarted = true;
		
		iapUtil.checkPrePurchase();
		trackLoginPost(gameSystemDataHolder.getPlayerInformationHolder().getUserData(0).register_timestamp, messageHandler.getTemporaryFacebookData());
		GeneralTool.println("Start Game total duration : " + (System.currentTimeMillis() - initialTime));
	}
	
	/**
	 * Zooms the world camera in, queues a zoom action and shows the cloud layer. Both the start
	 * zoom and the action's first argument are scaled by uiWidthScreenWidthRatio. With a ratio of
	 * 1 they are 1.7 and -0.7.
	 */
	public void setStartCameraEffect(){
		
		float staticZoom = GameSetting.uiWidthScreenWidthRatio;
		farmWorldScreen.zoomCamera(1.7f * staticZoom);
		FarmWorldScreen.CameraZoomAction action = new FarmWorldScreen.CameraZoomAction(farmWorldScreen);
		action.set(-0.7f * staticZoom, 1.2f, 1.5f);
		farmWorldScreen.addCameraAction(action);
		
		uiCreater.getTopLayer().showCloudEffect();
	}
	
	public boolean hasStarted(){
		return hasStarted;
	}
	
	public boolean isPaused(){
		return isPaused;
	}
	
	/**
	 * Pauses right away so render stops drawing. Codes 89, 100, 101 and 110 get their own
	 * messages, and 110 also appends the server maintenance time. Any other code, 0 included, gets
	 * the above-110 message. Confirming sets isNeedToReconnect, so the next render frame runs
	 * reconnect.
	 */
	public void showNetProblemDialog(int errorCode, String message){
		isPaused = true;
		String showMessage = null;
		
		switch(errorCode){
		case 89:
			showMessage = resourceBundleHandler.getString("server.error.code-89");
			break;
		case 100:
			showMessage = resourceBundleHandler.getString("server.error.code-100");
			break;
		case 101:
			showMessage = resourceBundleHandler.getString("server.error.code-101");
			break;
		case 110:
			showMessage = resourceBundleHandler.getString("server.error.code-110");
			showMessage += "\n" + WorldInformationHolder.getServerMaintainTimeStr(this);
			break;
		default:
			showMessage = resourceBundleHandler.getString("server.error.code-above-110");
		}
		
		mixFuncUtil.networkConfirm(new ConfirmInterface() {
			@Override
			public void confirm() {
				LordaTec.this.isNeedToReconnect = true;
			}
		}, errorCode, showMessage);
	}
	
	/**
	 * On confirm, stores the conflicting Facebook id in preferences and in GameSetting, then
	 * queues a migrate action. Only after that does it set the pause and reconnect flags.
	 * reconnect calls pushData and sendData before it clears the action buffers.
	 */
	public void callMigrateConfirm(){
		mixFuncUtil.confirmMigrate(new ConfirmInterface() {
			@Override
			public void confirm() {
				String conflictFBId = LordaTec.this.messageHandler.getTemporaryFBId();
				LordaTec.this.sharePreferenceUtil.editSharePreferences("user-migrate-fb-id", conflictFBId);
				GameSetting.user_fb_id = conflictFBId;
				LordaTec.this.actionHandler.insertMigrateAction(GameSetting.user_id, GameSetting.android_id);
				LordaTec.this.isPaused = true;
				LordaTec.this.isNeedToReconnect = true;
				LordaTec.this.uiCreater.getPlayerUiInformation().disableDisountMenu();
				LordaTec.this.gameManager.getTutorialManager().migrateWorldCallback();
			}
		});
	}
	
	/**
	 * A failed registration opens the farm migrate dialog. A successful one updates the friend
	 * menu and stores the temporary Facebook id held by the message handler.
	 */
	public void handleFBRegisterCallback(boolean isSuccess){
		if(!isSuccess){
			uiCreater.getFBFarmMigrateDialog().open();
		}else{
			uiCreater.getFriendMenu().fbLoginRegisteredCallback();
			getGameSystemDataHolder().getPlayerInformationHolder().updateFacebookId(getMessageHandler().getTemporaryFBId());
		}
	}
	
	public AssetManager getAssetManager(){
		return assetManager;
	}
	public MessageHandler getMessageHandler(){
		return messageHandler;
	}
	public SendActionHandler getSendActionHandler(){
		return sendActionHandler;
	}
	public ActionHandler getActionHandler(){
		return actionHandler;
	}
	public ResourceBundleHandler getResourceBundleHandler(){
		return resourceBundleHandler;
	}
	public MusicManager getMusciManager(){
		return musicManager;
	}
	public SoundManager getSoundManager(){
		return soundManager;
	}
	public GraphicManager getGraphicManager(){
		return graphicManager;
	}
	public LabelManager getLabelManager(){
		return labelManager;
	}
	public WorldCreater getWorldCreater(){
		return worldCreater;
	}
	public AlriNoCreater getAlriNoCreater(){
		// Created on first use, which is the first AlriNo load in loadScreenCallback(3).
		// clearAlriNo does nothing until this exists.
		if(alriNoCreater == null){
			alriNoCreater = new AlriNoCreater(this);
		}
		return alriNoCreater;
	}
	public UiCreater getUiCreater(){
		return uiCreater;
	}
	public ObjectSetupHelper getObjectSetupHelper(){
		return objectSetupHelper;
	}
	
	public AlriNoObjectSetupHelper getAlriNoObjectSetupHelper(){
		// Created on first use; released with the other AlriNo objects in releaseRef.
		if(alriNoObjectSetupHelper == null){
			alriNoObjectSetupHelper = new AlriNoObjectSetupHelper(this);
		}
		return alriNoObjectSetupHelper;
	}
	
	public TouchEffectTool getTouchEffectTool(){
		return touchEffectTool;
	}
	public TweenEffectTool getTweenEffectTool(){
		return tweenEffectTool;
	}
	public ObjectGraphicSetupHelper getObjectGraphicSetupHelper(){
		return objectGraphicSetupHelper;
	}
	public DragShopProductHelper getDragShopProductHelper(){
		return dragShopProductHelper;
	}
	public ConvertXYToRCTool getConvertXYToRCTool(){
		return convertXYToRCTool;
	}
	
	/**
	 * The only one gson object in this game
	 */
	public Gson getGson(){
		return jsonObj;
	}
	
	public JsonParser getGsonParser(){
		return gsonParser;
	}
	public GameSystemDataHolder getGameSystemDataHolder(){
		return gameSystemDataHolder;
	}
	public ItemPool getItemPool(){
		return itemPool;
	}
	public MachineEffectHelper getMachineEffectHelper(){
		return machineEffectHelper;
	}
	public MissionGenerator getMissionGenerator(){
		return missionGenerator;
	}
	public RequestGenerator getRequestGenerator(){
		return requestGenerator;
	}
	public ShaderProgram getWhiteColorShader(){
		return whiteColorShader;
	}
	public ShaderProgram getGrayColorShader(){
		return grayColorShader;
	}
	public SendAndFetchManager getSendAndFetchManager(){
		return sendAndFetchManager;
	}
	public GameManager getGameManager(){
		return gameManager;
	}
	public NpcManager getNpcManager(){
		return npcManager;
	}
	public AchievementHelper getAchievementHelper(){
		return achievementHelper;
	}
	public MissionFactory getMissionFactory(){
		return missionFactory;
	}
	public RequestFactory getRequestFactory(){
		return requestFactory;
	}
	public RewardController getRewardController(){
		return rewardController;
	}
	public ExpansionManager getExpansionManager(){
		return expansionManager;
	}
	public TreasureHelper getTreasureHelper(){
		return treasureHelper;
	}
	public AStarPathFinder getAstarPathFinder(){
		return astarPathFinder;
	}
	public SpeSpineProvider getSpeSpineProvider(){
		return speSpineProvider;
	}
	public UiInputHandler getUiInputHandler(){
		return uiInputHandler;
	}
	public WorldInputHandler getWorldInputHandler(){
		return worldInputHandler;
	}
	public SharePreferenceUtil getSharedPreference(){
		return sharePreferenceUtil;
	}
	public FacebookUtil getFacebookUtil(){
		return facebookUtil;
	}
	public FileUtil getFileUtil(){
		return fileUtil;
	}
	public MixFuncUtil getMixFuncUtil(){
		return mixFuncUtil;
	}
	public IAPUtil getIAPUtil(){
		return iapUtil;
	}
	public DataTrackUtil getDataTrackUtil(){
		return dataTrackUtil;
	}
	public AdUtil getAdUtil(){
		return adUtil;
	}
	public GraphicLoadHelper getGraphicLoadHelper(){
		return graphicLoadHelper;
	}
	public MapVersionControl getMapVersionControl(){
		return mapVersionControl;
	}
	public TrackEventHelper getTrackEventHelper(){
		return trackEventHelper;
	}
	public FishAnimationEffectManager getFishAnimationEffectManager(){
		// Created on first use. clearAlriNo calls clearEffect on this field directly rather than
		// through the getter.
		if(fishAnimationEffectManager == null){
			fishAnimationEffectManager = new FishAnimationEffectManager(this);
		}
		return fishAnimationEffectManager;
	}
	public FishZoneExpansionManager getFishZoneExpansionManager(){
		if(fishZoneExpansionManager == null){
			fishZoneExpansionManager = new FishZoneExpansionManager(this);
		}
		return fishZoneExpansionManager;
	}
	
	public SkeletonRenderer getSkeletonRenderer(){
		return skeletonRenderer;
	}
	
	
	/**
	 * Posts the tracking through mixFuncUtil.postAction and ignores any exception, so a tracking
	 * failure does not reach startGame. firstTimeToLogin is read when the task runs, and when true
	 * a level 1 event is tracked as well.
	 */
	private void trackLoginPost(final String registerTime, final FacebookData ownFacebookData){
		mixFuncUtil.postAction(new Runnable() {
			
			@Override
			public void run() {
				
				try{
					trackEventHelper.trackLogin(ownFacebookData);
					if(firstTimeToLogin){
						trackEventHelper.trackLevelUp(ownFacebookData, 1);
					}
				}catch(Exception e){
					
				}
			
			}
		});
	}
	
	/**
	 * Tracks the account creation and then flags the first login, which a login task running after
	 * this one will see.
	 */
	public void trackAccountCreationPost(){
		mixFuncUtil.postAction(new Runnable() {
			
			@Override
			public void run() {
				try{
					trackEventHelper.trackAccountCreation();
					firstTimeToLogin = true;
				}catch(Exception e){
					
				}
			}
		});
	}
	
	/**
	 * The player's level and Facebook data are read when the posted task runs, not when this
	 * method is called.
	 */
	public void trackPaymentData(final String SKU, final float usDollars, final int serverResponseCode){
		mixFuncUtil.postAction(new Runnable() {
			
			@Override
			public void run() {
				try{
					trackEventHelper.trackPayment(messageHandler.getTemporaryFacebookData(), gameSystemDataHolder.getPlayerInformationHolder().getLevel(), SKU, usDollars, serverResponseCode);
				}catch(Exception e){
					
				}
			}
		});
	}
	
	/**
	 * Acts only when no UI object holds focus. It then clears focus in both input handlers, resets
	 * the screen's down state and closes menus. The return value tells the caller whether that
	 * happened.
	 */
	public boolean resetFocusedObject(){
		boolean isMenuClose = false;
		if(uiInputHandler.getFocusObject() == null){
			uiInputHandler.resetFocusedObject();
			worldInputHandler.resetFocusedObject();
			farmWorldScreen.setIsDown(false);
			
			uiCreater.closeMenu();
			isMenuClose = true;
		}
		return isMenuClose;
	}
	
	public void resetWorldInputHandlerIsFirstTouch(){
		worldInputHandler.setIsFirstDrag(true);
	}
	
	public FarmWorldScreen getFarmWorldScreen(){
		return farmWorldScreen;
	}
	
	/**
	 * Rebuilds the session from the own world. It tears down the current world only if startGame
	 * has built one, resets the message handler, and flushes then clears the action buffers. It
	 * locks input and reloads through load type 0. render calls it with isPaused set, and render
	 * clears the flags afterwards.
	 */
	public void reconnect(){
		mixFuncUtil.startTimerService();
		
		if(hasStarted){
			worldCreater.clearBuffer();
			worldCreater.getWorld().clearWorld();
			clearAlriNo();
			uiCreater.getRoadSideShopMenu().setIsOwnMarket(true);
			uiCreater.getGiftMenu().emptyMailBox();
			speSpineProvider.clear();
		}
		// gameManager is built in create, so this runs even when the first load never finished.
		gameManager.reconnectCallback();
		messageHandler.setWorldType(0);
		messageHandler.resetsetConnectionStatus();
		messageHandler.resetData();
		// pushData and sendData run before both buffers are cleared, so queued actions are sent
		// rather than dropped. Swapping the two pairs would discard them.
		actionHandler.pushData();
		sendActionHandler.sendData();
		actionHandler.clearData();
		sendActionHandler.clearBuffer();
		
		if(hasStarted){
			farmWorldScreen.setInputLock(true);
			gameSystemDataHolder.getPlayerInformationHolder().recycleFriendWorldObject();
		}
		
		loadData(0);
	}
	
	/**
	 * Ignores a null or empty id and the player's own id. The world is buffered only while leaving
	 * the own world, so moving from one friend to another does not call bufferWorld again.
	 */
	public void visitFriendWorld(String friend_id, String friend_farm_name, int friend_level, String friend_facebook_id){
		if(friend_id != null && !friend_id.equals("")){
			if(!GameSetting.user_id.equals(friend_id)){
				gameSystemDataHolder.getPlayerInformationHolder().setFriendData(friend_id, friend_farm_name, friend_level, friend_facebook_id);
				actionHandler.pushData();
				if(messageHandler.isOwnWorld()){
					worldCreater.bufferWorld();
				}
				worldCreater.getWorld().clearWorld();
				clearAlriNo();
				gameManager.worldPreChangCallback();
				messageHandler.setWorldType(1);
				uiCreater.getRoadSideShopMenu().setIsOwnMarket(false);
				farmWorldScreen.setInputLock(true);
				gameSystemDataHolder.getPlayerInformationHolder().recycleFriendWorldObject();
				loadData(1);
			}
		}
	}
	
	/**
	 * Loads the AlriNo world with world type 3 and load type 3. It keeps the own-market flag and,
	 * unlike the other changes, neither clears AlriNo nor recycles friend-world objects.
	 */
	public void goAlriNo(){
		actionHandler.pushData();
		if(messageHandler.isOwnWorld()){
			worldCreater.bufferWorld();
		}
		worldCreater.getWorld().clearWorld();
		gameManager.worldPreChangCallback();
		messageHandler.setWorldType(3);
		uiCreater.getRoadSideShopMenu().setIsOwnMarket(true);
		farmWorldScreen.setInputLock(true);
		loadData(3);
	}
	
	/**
	 * Sets world type 0 but loads with type 2, not 0, so loadScreenCallback runs the lighter
	 * setupOwnWorld path rather than the full reset used after a reconnect.
	 */
	public void backToOwnWorld(){
		actionHandler.pushData();
		worldCreater.getWorld().clearWorld();
		clearAlriNo();
		gameManager.worldPreChangCallback();
		messageHandler.setWorldType(0);
		uiCreater.getRoadSideShopMenu().setIsOwnMarket(true);
		farmWorldScreen.setInputLock(true);
		gameSystemDataHolder.getPlayerInformationHolder().recycleFriendWorldObject();
		loadData(2);
	}
	
	/**
	 * Records the load type and switches to the loading screen only if it is not already current,
	 * since libGDX Game.setScreen hides and shows screens even for the same one.
	 */
	public void loadData(int type){
		loadingScreen.setLoadType(type);
		if(getScreen() != loadingScreen){
			setScreen(loadingScreen);
		}
	}
	
	/**
	 * Finishes a load: 0 starts or resets the own world, 1 sets up a friend world, 2 returns to
	 * the own world, 3 sets up AlriNo. Afterwards it shows the farm screen, positions the camera
	 * and UI, and unlocks input. It also sets inGame.
	 */
	public void loadScreenCallback(int type){
		
		boolean isShowInitlaCameraEffect = false;
		
		switch(type){
		case 0:
			// The first load builds everything and asks for the opening camera effect. Later
			// type-0 loads come from reconnect and reset all own-world data instead.
			if(!hasStarted){
				startGame();
				isShowInitlaCameraEffect = true;
			}else{
				gameManager.clearTreeHelperPhoto();
				tweenEffectTool.clearEffect();
				touchEffectTool.clearEffect();
				gameSystemDataHolder.getPlayerInformationHolder().resetWorldData();
				gameSystemDataHolder.getPlayerInformationHolder().resetOwnObjectListData();
				gameSystemDataHolder.getPlayerInformationHolder().resetPlayerData();
				gameSystemDataHolder.getPlayerInformationHolder().getDecoratorStorage().resetStorage();
				achievementHelper.resetAchievementHash();
				worldCreater.setupInitialOwnWorld();
				npcManager.resetNpc();
				gameManager.resetData();
				sendAndFetchManager.resetTimer();
				graphicManager.worldChangedCallback();
				uiCreater.disposeTordaNex();
				uiCreater.getShopMenu().resetShopMenu();
				uiCreater.switchUi(1);
				uiCreater.getRoadSideShopMenu().clearSellSlot();
				uiCreater.getAchievementMenu().reInitialSetting();
				uiCreater.getDiamondMenu().setIsPending(false);
				uiCreater.getMoneyMenu().setIsPending(false);
				// The discount menu may not exist, so the null result of the lookup is checked
				// before use.
				if(uiCreater.getDiscountMenu(false) != null){
					uiCreater.getDiscountMenu(false).setIsPending(false);
				}
				uiCreater.getTopLayer().closeProcessingMessage();
				sendAndFetchManager.setCurrentMarketId(gameSystemDataHolder.getPlayerInformationHolder().get_market_id());
			}
			
			gameManager.setIsNeedToCheckServerBuy(true);
			sendActionHandler.clearBuffer();
			sendActionHandler.resetFlag();
			adjustCameraRangeToCurrentWorld(gameSystemDataHolder.getPlayerInformationHolder().getLevel());
			messageHandler.setIsReallyOnOwnWorld(true);
			gameManager.tryTraceBackBeeTranslation();
			farmWorldScreen.setCurrentWorld(worldCreater.getWorld());
			break;
		case 1:
			
			// Pending action responses are handled before the world data is reset, so they do not
			// land in the new world. The same order holds in case 2.
			messageHandler.forceHandleActionResponse();
			gameSystemDataHolder.getPlayerInformationHolder().resetWorldData();
			graphicManager.worldChangedCallback();
			worldCreater.setupFriendWorld();
			uiCreater.disposeTordaNex();
			// switchUi takes 0 for a friend world, 1 for the own world and 2 for AlriNo, as the
			// cases here use it.
			uiCreater.switchUi(0);
			uiCreater.getRoadSideShopMenu().clearSellSlot();
			sendAndFetchManager.setCurrentMarketId(gameSystemDataHolder.getPlayerInformationHolder().getFriendMarketId());
			adjustCameraRangeToCurrentWorld(gameSystemDataHolder.getPlayerInformationHolder().getFriendLevel());
			messageHandler.setIsReallyOnOwnWorld(false);
			gameManager.worldChangedUpdate();
			farmWorldScreen.setCurrentWorld(worldCreater.getWorld());
			break;
		case 2:
			
			messageHandler.forceHandleActionResponse();
			gameSystemDataHolder.getPlayerInformationHolder().resetWorldData();
			graphicManager.worldChangedCallback();
			worldCreater.setupOwnWorld();
			uiCreater.disposeTordaNex();
			uiCreater.switchUi(1);
			uiCreater.getRoadSideShopMenu().clearSellSlot();
			sendAndFetchManager.setCurrentMarketId(gameSystemDataHolder.getPlayerInformationHolder().get_market_id());
			adjustCameraRangeToCurrentWorld(gameSystemDataHolder.getPlayerInformationHolder().getLevel());
			messageHandler.setIsReallyOnOwnWorld(true);
			gameManager.worldChangedUpdate();
			gameManager.tryTraceBackBeeTranslation();
			farmWorldScreen.setCurrentWorld(worldCreater.getWorld());
			break;
		case 3:
			graphicManager.worldChangedCallback();
			uiCreater.createTordaNex();
			uiCreater.switchUi(2);
			// The first visit builds the AlriNo creator here through the lazy getter.
			AlriNoCreater alriNoCreater = getAlriNoCreater();
			alriNoCreater.setupAlriNo();
			uiCreater.getFishBook().updateFishBook();
			sendAndFetchManager.setCurrentMarketId(gameSystemDataHolder.getPlayerInformationHolder().get_market_id());
			adjustCameraRangeToCurrentWorld(gameSystemDataHolder.getPlayerInformationHolder().getLevel());
			gameManager.worldChangedUpdate();
			farmWorldScreen.setCurrentWorld(alriNoCreater.getAlriNo());
			break;
		}
		
		if(getScreen() != farmWorldScreen){
			setScreen(farmWorldScreen);
		}
		
		// AlriNo has its own default camera position; every other load type uses the common one.
		if(type != 3)
			farmWorldScreen.setDefaultCamerPosition();
		else
			farmWorldScreen.setAlriNoDefaultCameraPosition();
		
		// Only the first load gets the default zoom and the opening effect, and
		// setStartCameraEffect then zooms in from that default.
		if(isShowInitlaCameraEffect){
			farmWorldScreen.setDefaultZoom();
			setStartCameraEffect();
		}
		
		// Runs after the camera is placed, so the UI follows the camera's new center.
		uiCreater.getUi().changePosition(farmWorldScreen.getWorldCameraCenterX(), 
				farmWorldScreen.getWorldCameraCenterY());
		
		if(uiCreater.getTrainOrderMenu() != null){
			uiCreater.getTrainOrderMenu().setIsNeedToUpdate(true);
		}
		
		if(gameManager != null){
			// Input was locked by the world-change methods and is released here, after the
			// tutorial re-shows its current step.
			gameManager.getTutorialManager().reShowLocalCurrentAction();
			farmWorldScreen.setInputLock(false);
		}
		
		inGame = true;
	}
	
	/**
	 * user for compute the leftLimit and rightLimit for the current world
	 */
	public void adjustCameraRangeToCurrentWorld(int userLevel){ //invoked when the new world is load, such as own world or friend world
		// World type 3 routes to the AlriNo world, which takes no player level.
		if(messageHandler.getWorldType() == 3){
			getAlriNoCreater().getAlriNo().adjustCameraRangeToCurrentWorld();
		}else{
			worldCreater.getWorld().adjustCameraRangeToCurrentWorld(userLevel);
		}
		
	}
	
	/**
	 * Both shaders share one vertex source and differ only in the fragment source. A non-empty
	 * compile log is printed but the program is still kept. An exception is logged and leaves that
	 * shader null.
	 */
	private void createShaderProgram(){
		
		try{
			String VERTEX = getAssetManager().get("assets/shaderScript/shaderScriptOne.vert", String.class);
			String FRAGMENT = getAssetManager().get("assets/shaderScript/shaderScriptOne.frag", String.class);
			grayColorShader = new ShaderProgram(VERTEX, FRAGMENT);
			if(grayColorShader.getLog().length() != 0){
				GeneralTool.println(grayColorShader.getLog());
			}
		}catch(Exception e){
			GeneralTool.println("grayColorShaderError : " + e);
		}
		
		try{
			String VERTEX = getAssetManager().get("assets/shaderScript/shaderScriptOne.vert", String.class);
			String FRAGMENT = getAssetManager().get("assets/shaderScript/shaderScriptTwo.frag", String.class);
			whiteColorShader = new ShaderProgram(VERTEX, FRAGMENT);
			if(whiteColorShader.getLog().length() != 0){
				GeneralTool.println(whiteColorShader.getLog());
			}
		}catch(Exception e){
			GeneralTool.println("WhiteColorShaderError : " + e);
		}
	}
	
	/**
	 * Shifts the clock by a signed delta; for example 1000 moves it one second ahead. It locks the
	 * same monitor as the setter, so a tick cannot interleave with a server update.
	 */
	public static void addCurrentTimeMillis(int milliSecond){
		synchronized(LordaTec.class){
			gameSystemTime += milliSecond;
		}
	}
	
	/**
	 * Parses a server time in the "yyyy-MM-dd HH:mm:ss" pattern as GMT+08:00 and logs its offset
	 * from the device clock. A parse failure leaves the previous value, which is 0 before any
	 * success. The formatter is created for each call, outside the lock.
	 */
	public static void setCurrentTimeMillis(String systemTime){
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
		
		synchronized(LordaTec.class){
			try{
				gameSystemTime = dateFormat.parse(systemTime).getTime();
				GeneralTool.println("System time(server) : " + gameSystemTime);
				GeneralTool.println("System time(local) : " + System.currentTimeMillis());
				GeneralTool.println("System time String : " + systemTime);
				GeneralTool.println("System time diff : " + (gameSystemTime - System.currentTimeMillis()));
			}catch(ParseException e){
				GeneralTool.println("Parse SystemTime error : " + e);
			}
		}
	}
	
	public static long currentTimeMillis(){
		synchronized(LordaTec.class){
			return gameSystemTime;
		}
	}
	
	/**
	 * Reads the clock under the class lock, then formats it under the instance lock that guards
	 * the shared Date and formatter, using the space-separated pattern set in create.
	 */
	public String currentTimeMillisNorForm(){
		long time = currentTimeMillis();
		
		synchronized(this){
			date.setTime(time);
			return simpleDateFormat.format(date).toString();
		}
	}
	
	/**
	 * Formats any epoch-millisecond value the same way, sharing the same locked Date and
	 * formatter.
	 */
	public String convertToStringTimestamp(long time){
		synchronized(this){
			date.setTime(time);
			return simpleDateFormat.format(date).toString();
		}
	}
	
	public static void setAllowExitTime(long time){
		synchronized(LordaTec.class){
			allowExitTime = time;
		}
	}
	
	public static long getAllowExitTime(){
		synchronized(LordaTec.class){
			return allowExitTime;
		}
	}
	
	@Override
	public void pause() {
		super.pause();
		pauseTime = System.currentTimeMillis();
		GameSetting.saveSystemSetting(this);
		
		//Save data
		if(rewardController != null){
			rewardController.saveAccuExp();
		}
		
		if(gameManager != null){
			gameManager.getTutorialManager().saveTutorialData();
			gameManager.pause();
		}
		
		if(npcManager != null){
			npcManager.saveNpcSituation();
		}
		
		if(missionFactory != null){
			missionFactory.savePtr();
			missionFactory.saveTrainNextItems();
		}
		
		if(worldCreater != null){
			worldCreater.saveWorldObjectData();
		}
		
		if(gameSystemDataHolder != null && gameSystemDataHolder.getPlayerInformationHolder() != null){
			mixFuncUtil.startNotificationService(currentTimeMillis(), 
					gameSystemDataHolder.getPlayerInformationHolder().getLastFarmHarvestTime(),
					gameSystemDataHolder.getPlayerInformationHolder().getNotiMessages());
		}
		
		// actionHandler is built in create, so this block runs whenever create has finished.
		if(actionHandler != null){
			actionHandler.pushData();
			sendActionHandler.sendData();
			mixFuncUtil.setActionServiceSendActionHandler(sendActionHandler);
			mixFuncUtil.startActionService();
		}
		
		GeneralTool.println("GamePause");
	}
	
	@Override
	public void resume() {
		super.resume();
		
		// reconnect after a pause longer than four minutes
		if(System.currentTimeMillis() - pauseTime > 240000L || mixFuncUtil.isNeedReconnectAfterPause()){
			isPaused = true;
			isNeedToReconnect = true;
			actionHandler.clearData();
			sendActionHandler.clearBuffer();
			
			GeneralTool.println("Reconnect");
		}else{
			// gameManager is resumed only while a fully loaded world is running and no reconnect
			// is pending.
			if(hasStarted && !isPaused && inGame){
				gameManager.tryTraceBackBeeTranslation();
				gameManager.resume();
			}
		}
		
		GeneralTool.println("GameResume");
	}
	
	@Override
	public void dispose() {
		CombinedButton.ComEventHandler.reset();
		if(labelManager != null){
			labelManager.releaseResource();
		}
		
		if(loadingScreen != null){
			loadingScreen.clearAssetManager();
		}
		
		if(iapUtil != null){
			iapUtil.dispose();
		}
		
		releaseResource();
		releaseRef();
		
		GeneralTool.println("GameDispose");
	}
	
	/**
	 * Gated only on the creator existing; the effect manager and setup helper are cleared along
	 * with it.
	 */
	private void clearAlriNo(){
		if(alriNoCreater != null){
			alriNoCreater.clearWorld();
			fishAnimationEffectManager.clearEffect();
			alriNoObjectSetupHelper.clearData();
		}
	}
	
	/**
	 * setScreen(null) makes libGDX hide the current screen before both screens are disposed. The
	 * asset manager is cleared of loaded assets and then disposed.
	 */
	private void releaseResource(){
		if(grayColorShader != null){
			grayColorShader.dispose();
		}
		
		if(whiteColorShader != null){
			whiteColorShader.dispose();
		}
		
		if(uiCreater != null){
			uiCreater.dispose();
		}
		
		if(gameManager != null){
			gameManager.dispose();
		}
		
		setScreen(null);
		
		if(farmWorldScreen != null){
			farmWorldScreen.dispose();
		}
		
		if(loadingScreen != null){
			loadingScreen.dispose();
		}
		
		clearAlriNo();
				
		if(assetManager != null){
			assetManager.clear();
			assetManager.dispose();
		}
		
		if(soundManager != null){
			soundManager.dispose();
		}
		
		if(musicManager != null){
			musicManager.disposeMusic();
		}
		
		SimpleImmeEventDispatcher.getInstance().clearData();
	}
	
	/**
	 * Drops the service references under the instance lock, the same monitor the time-format
	 * methods use.
	 */
	private void releaseRef(){
		synchronized(this){
			uiCreater = null;
			worldCreater = null;
			gameSystemDataHolder = null;
			jsonObj = null;
			skeletonRenderer = null;
			gsonParser = null;
			graphicManager = null;
			labelManager = null;
			expansionManager = null;
			npcManager = null;
			musicManager = null;
			soundManager = null;
			assetManager = null;
			gameManager = null;
			missionFactory = null;
			requestFactory = null;
			farmWorldScreen = null;
			loadingScreen = null;
			sharePreferenceUtil = null;
			facebookUtil = null;
			fileUtil = null;
			mixFuncUtil = null;
			iapUtil = null;
			dataTrackUtil = null;
			speSpineProvider = null;
			graphicLoadHelper = null;
			mapVersionControl = null;
			objectGraphicSetupHelper = null;
			achievementHelper = null;
			grayColorShader = null;
			whiteColorShader = null;
			objectSetupHelper = null;
			itemPool = null;
			dragShopProductHelper = null;
			actionHandler = null;
			sendActionHandler = null;
			resourceBundleHandler = null;
			inputMultiplexer = null;
			touchEffectTool = null;
			tweenEffectTool = null;
			convertXYToRCTool = null;
			uiInputHandler = null;
			worldInputHandler = null;
			machineEffectHelper = null;
			missionGenerator = null;
			requestGenerator = null;
			rewardController = null;
			treasureHelper = null;
			astarPathFinder = null;
			alriNoCreater = null;
			alriNoObjectSetupHelper = null;
			fishAnimationEffectManager = null;
			fishZoneExpansionManager = null;
			trackEventHelper = null;
		}
	}
	
	public void ExitApplication(){
		Gdx.app.exit();
	}

	@Override
	public void resize(int width, int height) {
		
		GameSetting.screenWidth = width;
		GameSetting.screenHeight = height;
	}
	
	@Override
	public void render() {
		if(!isPaused){
			super.render();
		}else{
			if(isNeedToReconnect){
				reconnect();
				isNeedToReconnect = false;
				isPaused = false;
				inGame = false;
			}
		}
	}
}
