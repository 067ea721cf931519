/*
 * Builds and owns the game's screen-space interface: one UserInterface container plus every panel,
 * menu and dialog, created once by createMainUi and then handed out through getters. Each menu is
 * both registered with userInterface and added as an actor on the farm screen's UI stage, so the
 * order of the stage adds decides which menus draw above others. The constructor stores only the
 * game, so createMainUi must run before switchUi, closeMenu, createTordaNex, dispose's menu calls
 * or any getter expected to return non-null. The fishing pieces come and go through createTordaNex
 * and disposeTordaNex. A few dialogs are built lazily on first request by their getter instead.
 */
package uiObject;

import com.badlogic.gdx.scenes.scene2d.Stage;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import tordaNex.FishBook;
import tordaNex.FishNetUI;
import tordaNex.FishingSucPopup;
import tordaNex.UpgradeMenu;

import calnoNia.building.MovingArrow;

import service.PlayerInformationHolder;

import tutorial.tutorialAnimation.TutorialAnimationMenu;

import uiObject.dialog.ConstructConfirmDialog;
import uiObject.dialog.FBFarmMigrateDialog;
import uiObject.dialog.GeneralConfirmDialog;
import uiObject.dialog.InstantBuyDialog;
import uiObject.dialog.LastItemDialog;
import uiObject.menu.AchievementMenu;
import uiObject.menu.AchievementUnlockMenu;
import uiObject.menu.AdUIMenu;
import uiObject.menu.DeleteSaleMenu;
import uiObject.menu.DiscountMenu;
import uiObject.menu.ExpansionMenu;
import uiObject.menu.FBLoginEncourageMenu;
import uiObject.menu.FriendMenu;
import uiObject.menu.GetDiamondMenu;
import uiObject.menu.GetMoneyMenu;
import uiObject.menu.GiftBoxMenu;
import uiObject.menu.GiftMenu;
import uiObject.menu.GrayLayer;
import uiObject.menu.LevelInfoMenu;
import uiObject.menu.LevelUpMenu;
import uiObject.menu.MasteryMenu;
import uiObject.menu.Newspaper;
import uiObject.menu.NpcRoadSideShopMenu;
import uiObject.menu.OrderMenu;
import uiObject.menu.RoadSideShopMenu;
import uiObject.menu.RoadSideShopSellMenu;
import uiObject.menu.SettingMenu;
import uiObject.menu.ShopMenu;
import uiObject.menu.SpecialLetterMenu;
import uiObject.menu.SpecialSaleConfirmMenu;
import uiObject.menu.TomHelpMenu;
import uiObject.menu.TopLayer;
import uiObject.menu.TrainCombinedSubMenu;
import uiObject.menu.TrainLeaderBoardMenu;
import uiObject.menu.TrainOrderMenu;
import uiObject.menu.TreasureCombinedMenu;
import uiObject.menu.VoucherMenu;
import uiObject.menu.WheelFortuneMenu;
import uiObject.menu.npcMenu.NpcMessageMenu;
import uiObject.menu.npcMenu.NpcRequestMenu;
import uiObject.menu.npcMenu.TomCombinedMenu;
import uiObject.menu.specificMenu.HalloweenMenu;
import uiObject.productionPanel.GeneralToolPanel;
import uiObject.productionPanel.ProductCreationPanel;
import uiObject.productionPanel.StoragePanel;

public class UiCreater {

    /**
     * Mode codes taken by switchUi and forwarded unchanged to playerUiInformation.switchUi; any
     * other value makes switchUi do nothing, as its switch has no default branch.
     */
    public static final int FRIENDWORLD_UI = 0,OWNWORLD_UI=1,ALRINO_UI=2;

    /**
     * Taken from the farm world screen in createMainUi and null until then, so the lazy getters
     * that add actors to it need createMainUi to have run first.
     */
    private Stage uiStage;
    /**
     * Root container; menus are registered in it with addMenu, and the HUD pieces with
     * addUiObject.
     */
    private UserInterface userInterface;

    private PlayerUiInformation playerUiInformation;
    private ProductCreationPanel productCreationPanel;
    private ProductionTimerBar productionTimerBar;
    private GeneralToolPanel generalToolPanel;
    private MovingArrow movingArrow;

    private ShopMenu shopMenu;
    private FriendMenu friendMenu;
    private Newspaper newspaper;
    private OrderMenu orderMenu;
    private StoragePanel storagePanel;
    private GrayLayer grayLayer;
    private TopLayer topLayer;
    private RoadSideShopMenu roadSideShopMenu;
    private NpcRoadSideShopMenu npcRoadSideShopMenu;
    private RoadSideShopSellMenu roadSideShopSellMenu;
    private DeleteSaleMenu deleteSaleMenu;
    private SettingMenu settingMenu;
    private NpcRequestMenu npcRequestMenu;
    private NpcMessageMenu npcMessageMenu;
    private LastItemDialog lastItemDialog;
    private LevelUpMenu levelUpMenu;
    private GetDiamondMenu getDiamondMenu;
    private GetMoneyMenu getMoneyMenu;
    private InstantBuyDialog instantBuyDialog;
    private TutorialAnimationMenu tutorialAnimationMenu;
    private AchievementMenu achievementMenu;
    private AchievementUnlockMenu achievementUnlockMenu;
    private TomCombinedMenu tomCombinedMenu;
    private WheelFortuneMenu wheelFortuneMenu;
    private ExpansionMenu expansionMenu;
    private TreasureCombinedMenu treasureCombinedMenu;
    private VoucherMenu voucherMenu;
    private ConstructConfirmDialog constructConfirmDialog;
    private TrainOrderMenu trainOrderMenu;
    private TrainCombinedSubMenu trainCombinedSubMenu;
    /**
     * Stays null until the first call to getFBLoginEncourageMenu.
     */
    private FBLoginEncourageMenu fBLoginEncourageMenu;
    /**
     * Built at the end of createMainUi through its own getter, then reused.
     */
    private GeneralConfirmDialog generalConfirmDialog;
    /**
     * The four fishing fields from here on are null except between createTordaNex and
     * disposeTordaNex.
     */
    private FishBook fishBook;
    private FishNetUI fishNestUI;
    private UpgradeMenu upgradeMenu;
    private FishingSucPopup fishingSucPopup;
    private MasteryMenu masteryMenu;
    private TrainLeaderBoardMenu trainLeaderBoardMenu;
    private FBFarmMigrateDialog fBFarmMigrateDialog;
    private GiftBoxMenu giftBoxMenu;
    private GiftMenu giftMenu;
    /**
     * Stays null until getDiscountMenu is called with true.
     */
    private DiscountMenu discountMenu;
    /**
     * Stays null when GameSetting.isLoad_halloween_UI is false during createMainUi; each use in
     * this class checks for null first.
     */
    private HalloweenMenu halloweenMenu;
    private TomHelpMenu tomHelpMenu;
    private SpecialLetterMenu specialLetterMenu;
    private LevelInfoMenu levelInfoMenu;
    private AdUIMenu adUIMenu;
    private SpecialSaleConfirmMenu specialSaleConfirmMenu;

    // remember current game to get data
    private LordaTec game;

    /**
     * Only stores the game; no UI object exists until createMainUi runs.
     */
    public UiCreater(LordaTec game)
    {
        super();
        this.game = game;
    }

    // create ui and add to ui stage
    public void createMainUi()
    {
        // userInterface is added to the stage before any menu, and libGDX draws stage actors in
        // the order they were added, so every menu added below draws over it and is hit-tested
        // before it.
        userInterface = new UserInterface(game);
        uiStage = game.getFarmWorldScreen().getUiStage();
        uiStage.addActor(userInterface);
        // These HUD pieces are built at (0,0) and are only registered with userInterface through
        // addUiObject further down; none of them is added to uiStage directly here.
        productCreationPanel = new ProductCreationPanel(game, 0, 0);
        playerUiInformation = new PlayerUiInformation(game, 0, 0);
        productionTimerBar = new ProductionTimerBar(game, 0, 0);
        generalToolPanel = new GeneralToolPanel(game, 0, 0);
        movingArrow = new MovingArrow(game, 0, 0);
        storagePanel = new StoragePanel(game, 0, 0);
        shopMenu = new ShopMenu(game, 0, 0);
        friendMenu = new FriendMenu(game, 0, 0);
        orderMenu = new OrderMenu(game, 0, 0);
        grayLayer = new GrayLayer(game, 0, 0);
        // The x passed is (W - 2*PAGEWIDTH)*0.5 + PAGEWIDTH, which simplifies to W/2, the
        // viewport's horizontal centre; e.g. W=1280 and PAGEWIDTH=400 give (1280-800)*0.5+400 =
        // 640. The y value centres one page height vertically.
        newspaper = new Newspaper(game, (int) ((GameSetting.uiViewportWidth - Newspaper.PAGEWIDTH * 2) * 0.5f + Newspaper.PAGEWIDTH), (int) ((GameSetting.uiViewportHeight - Newspaper.PAGEHEIGHT) * 0.5f));
        // The left and bottom edges are picked so the menu's box is centred: (viewport size - menu
        // size) * 0.5 on each axis, truncated to int by the cast.
        roadSideShopMenu = new RoadSideShopMenu(game, (int) ((GameSetting.uiViewportWidth - RoadSideShopMenu.MENUWIDTH) * 0.5f), (int) ((GameSetting.uiViewportHeight - RoadSideShopMenu.MENUHEIGHT) * 0.5f));
        npcRoadSideShopMenu = new NpcRoadSideShopMenu(game, (int) ((GameSetting.uiViewportWidth - NpcRoadSideShopMenu.MENUWIDTH) * 0.5f), (int) ((GameSetting.uiViewportHeight - NpcRoadSideShopMenu.MENUHEIGHT) * 0.5f));
        roadSideShopSellMenu = new RoadSideShopSellMenu(game, 0, 0);
        deleteSaleMenu = new DeleteSaleMenu(game, 0, 0);
        settingMenu = new SettingMenu(game, 0, 0);
        // Centred horizontally for a 600-wide menu and pinned to the bottom edge at y 0.
        npcRequestMenu = new NpcRequestMenu(game, (int) ((GameSetting.uiViewportWidth - 600) * 0.5f), 0);
        // Dialogs sized 950 by 720 use the same centring; a 1280 by 720 viewport gives x 165 and y
        // 0. A viewport smaller than the dialog gives a negative offset, e.g. width 900 gives
        // (900-950)*0.5 = -25.
        lastItemDialog = new LastItemDialog(game, (int) ((GameSetting.uiViewportWidth - 950) * 0.5f), (int) ((GameSetting.uiViewportHeight - 720) * 0.5f));
        levelUpMenu = new LevelUpMenu(game, 0, 0);
        getDiamondMenu = new GetDiamondMenu(game, 0, 0);
        getMoneyMenu = new GetMoneyMenu(game, 0, 0);
        instantBuyDialog = new InstantBuyDialog(game, (int) ((GameSetting.uiViewportWidth - 950) * 0.5f), (int) ((GameSetting.uiViewportHeight - 720) * 0.5f));
        npcMessageMenu = new NpcMessageMenu(game, 0, 0);
        tutorialAnimationMenu = new TutorialAnimationMenu(game, (int) ((GameSetting.uiViewportWidth - 890) * 0.5f), (int) ((GameSetting.uiViewportHeight - 650) * 0.5f));
        achievementMenu = new AchievementMenu(game, 0, 0);
        // Centred horizontally for a 920-wide menu and placed 100 units above the bottom edge.
        achievementUnlockMenu = new AchievementUnlockMenu(game,(int)((GameSetting.uiViewportWidth - 920) * 0.5f),100);
        // Centred only horizontally for a 1280-wide menu; a viewport of exactly 1280 gives x 0.
        tomCombinedMenu = new TomCombinedMenu(game, (int) ((GameSetting.uiViewportWidth - 1280) * 0.5f), 0);
        wheelFortuneMenu = new WheelFortuneMenu(game,0, 0);
        expansionMenu = new ExpansionMenu(game, 0, 0);
        treasureCombinedMenu = new TreasureCombinedMenu(game, (int) ((GameSetting.uiViewportWidth - 1280) * 0.5f), (int) ((GameSetting.uiViewportHeight - 800) * 0.5f));
        voucherMenu = new VoucherMenu(game, 0, 0);
        constructConfirmDialog = new ConstructConfirmDialog(game, (int) ((GameSetting.uiViewportWidth - 950) * 0.5f), (int) ((GameSetting.uiViewportHeight - 720) * 0.5f));
        trainOrderMenu = new TrainOrderMenu(game, 0, 0);
        trainCombinedSubMenu = new TrainCombinedSubMenu(game, 0, 0);
        trainLeaderBoardMenu = new TrainLeaderBoardMenu(game, 0, 0);
        masteryMenu = new MasteryMenu(game, 0, 0);
        fBFarmMigrateDialog = new FBFarmMigrateDialog(game, (int) ((GameSetting.uiViewportWidth - 950) * 0.5f), (int) ((GameSetting.uiViewportHeight - 720) * 0.5f));
        giftMenu =new GiftMenu(game, (int) ((GameSetting.uiViewportWidth - GiftMenu.MENUWIDTH) * 0.5f), (int) ((GameSetting.uiViewportHeight - GiftMenu.MENUHEIGHT) * 0.5f));
        giftBoxMenu = new GiftBoxMenu(game, (int) ((GameSetting.uiViewportWidth - 1280) * 0.5f), (int) ((GameSetting.uiViewportHeight - 720) * 0.5f));
        // The flag is read only here; turning it on after createMainUi does not build the menu,
        // because no other method in this class creates it.
        if(GameSetting.isLoad_halloween_UI){
            halloweenMenu =new HalloweenMenu(game, 0,0);
        }
        tomHelpMenu = new TomHelpMenu(game, (int) ((GameSetting.uiViewportWidth - 1280) * 0.5f), (int) ((GameSetting.uiViewportHeight - 800) * 0.5f));
        specialLetterMenu = new SpecialLetterMenu(game, (int) ((GameSetting.uiViewportWidth - 1280) * 0.5f), (int) ((GameSetting.uiViewportHeight - 800) * 0.5f));
        levelInfoMenu =  new LevelInfoMenu(game,0,0);
        adUIMenu = new AdUIMenu(game, 0, 0);
        // topLayer must exist before createTordaNex runs, because fishingSucPopup is attached
        // to it rather than to the stage.
        topLayer = new TopLayer(game, 0, 0);
        specialSaleConfirmMenu =  new SpecialSaleConfirmMenu(game,(int) ((GameSetting.uiViewportWidth - 950) * 0.5f), (int) ((GameSetting.uiViewportHeight - 720) * 0.5f));


        // Every menu built in this method is added with addMenu and also added to uiStage below,
        // while the five HUD pieces only get addUiObject; a new menu added here normally needs
        // both of its calls.
        userInterface.addUiObject(productionTimerBar);
        userInterface.addUiObject(playerUiInformation);
        userInterface.addUiObject(productCreationPanel);
        userInterface.addUiObject(generalToolPanel);
        userInterface.addUiObject(movingArrow);
        userInterface.addMenu(storagePanel);
        userInterface.addMenu(shopMenu);
        userInterface.addMenu(friendMenu);
        userInterface.addMenu(orderMenu);
        userInterface.addMenu(newspaper);
        userInterface.addMenu(roadSideShopMenu);
        userInterface.addMenu(npcRoadSideShopMenu);
        userInterface.addMenu(roadSideShopSellMenu);
        userInterface.addMenu(deleteSaleMenu);
        userInterface.addMenu(settingMenu);
        userInterface.addMenu(npcRequestMenu);
        userInterface.addMenu(lastItemDialog);
        // grayLayer is registered here after lastItemDialog, but its stage add below comes right
        // after shopMenu and friendMenu, so registration order and stage order differ.
        userInterface.addMenu(grayLayer);
        userInterface.addMenu(topLayer);
        userInterface.addMenu(levelUpMenu);
        userInterface.addMenu(getDiamondMenu);
        userInterface.addMenu(getMoneyMenu);
        userInterface.addMenu(instantBuyDialog);
        userInterface.addMenu(npcMessageMenu);
        userInterface.addMenu(tutorialAnimationMenu);
        userInterface.addMenu(achievementMenu);
        userInterface.addMenu(achievementUnlockMenu);
        userInterface.addMenu(tomCombinedMenu);
        userInterface.addMenu(wheelFortuneMenu);
        userInterface.addMenu(expansionMenu);
        userInterface.addMenu(treasureCombinedMenu);
        userInterface.addMenu(voucherMenu);
        userInterface.addMenu(constructConfirmDialog);
        userInterface.addMenu(trainOrderMenu);
        userInterface.addMenu(trainCombinedSubMenu);
        userInterface.addMenu(trainLeaderBoardMenu);
        userInterface.addMenu(masteryMenu);
        userInterface.addMenu(fBFarmMigrateDialog);
        userInterface.addMenu(giftMenu);
        userInterface.addMenu(giftBoxMenu);
        if(halloweenMenu!=null)userInterface.addMenu(halloweenMenu);
        userInterface.addMenu(tomHelpMenu);
        userInterface.addMenu(specialLetterMenu);
        userInterface.addMenu(levelInfoMenu);
        userInterface.addMenu(adUIMenu);
        userInterface.addMenu(specialSaleConfirmMenu);
        
        // libGDX draws later actors on top and hit-tests them first. So shopMenu and friendMenu
        // sit beneath grayLayer, while storagePanel and every menu after it sit above it; topLayer
        // is above lastItemDialog but below levelUpMenu and the menus that follow.
        uiStage.addActor(shopMenu);
        uiStage.addActor(friendMenu);
        uiStage.addActor(grayLayer);
        uiStage.addActor(storagePanel);
        uiStage.addActor(orderMenu);
        uiStage.addActor(newspaper);
        uiStage.addActor(roadSideShopMenu);
        uiStage.addActor(npcRoadSideShopMenu);
        uiStage.addActor(roadSideShopSellMenu);
        uiStage.addActor(deleteSaleMenu);
        uiStage.addActor(settingMenu);
        uiStage.addActor(npcRequestMenu);
        uiStage.addActor(lastItemDialog);
        uiStage.addActor(topLayer);
        uiStage.addActor(levelUpMenu);
        uiStage.addActor(getDiamondMenu);
        uiStage.addActor(getMoneyMenu);
        uiStage.addActor(instantBuyDialog);
        uiStage.addActor(npcMessageMenu);
        uiStage.addActor(tutorialAnimationMenu);
        uiStage.addActor(achievementMenu);
        uiStage.addActor(achievementUnlockMenu);
        uiStage.addActor(tomCombinedMenu);
        uiStage.addActor(wheelFortuneMenu);
        uiStage.addActor(expansionMenu);
        uiStage.addActor(treasureCombinedMenu);
        uiStage.addActor(voucherMenu);
        uiStage.addActor(constructConfirmDialog);
        uiStage.addActor(trainOrderMenu);
        uiStage.addActor(trainCombinedSubMenu);
        uiStage.addActor(trainLeaderBoardMenu);
        uiStage.addActor(masteryMenu);
        uiStage.addActor(fBFarmMigrateDialog);
        uiStage.addActor(giftMenu);
        uiStage.addActor(giftBoxMenu);
        if(halloweenMenu!=null)uiStage.addActor(halloweenMenu);
        uiStage.addActor(tomHelpMenu);
        uiStage.addActor(specialLetterMenu);
        uiStage.addActor(levelInfoMenu);
        uiStage.addActor(adUIMenu);
        uiStage.addActor(specialSaleConfirmMenu);
        
        // Called for its side effect: the dialog is built now, and because it is added after
        // specialSaleConfirmMenu it draws above every menu created in this method.
        getGeneralConfirmDialog();
        // Runs after all registrations, passing the UI camera's current x and y.
        userInterface.changePosition(uiStage.getCamera().position.x, uiStage.getCamera().position.y);
    }

    /**
     * Each piece is built only when its field is null, so repeated calls add nothing twice; it
     * uses userInterface, uiStage and topLayer, so createMainUi must have run first.
     */
    public void createTordaNex()
    {
        if(fishBook == null)
        {
            fishBook = new FishBook(game, 0, 0);
            userInterface.addMenu(fishBook);
            uiStage.addActor(fishBook);
        }
        if(fishNestUI == null)
        {
            fishNestUI = new FishNetUI(game, 0, 0);
            userInterface.addMenu(fishNestUI);
            uiStage.addActor(fishNestUI);
        }
        if(fishingSucPopup == null)
        {
            // The popup goes into topLayer, not the stage, so it draws at topLayer's place in the
            // stage order.
            fishingSucPopup = new FishingSucPopup(game);
            topLayer.addUiObject(fishingSucPopup);
        }
        if(upgradeMenu == null)
        {
            // Centred as a 950 by 720 dialog; its stage add puts it after every actor already
            // there, so it draws above them.
            upgradeMenu = new UpgradeMenu(game, (int) ((GameSetting.uiViewportWidth - 950) * 0.5f), (int) ((GameSetting.uiViewportHeight - 720) * 0.5f));
            userInterface.addMenu(upgradeMenu);
            uiStage.addActor(upgradeMenu);
        }
    }

    /**
     * This reverses createTordaNex. Each piece is unregistered from userInterface, detached
     * from its parent, and its field is set to null so the next createTordaNex builds a fresh
     * one. After this call the fish world getters return null.
     */
    public void disposeTordaNex()
    {
        if(fishBook != null)
        {
            userInterface.removeMenu(fishBook);
            fishBook.remove();
            fishBook = null;
        }
        if(fishNestUI != null)
        {
            userInterface.removeMenu(fishNestUI);
            fishNestUI.remove();
            fishNestUI = null;
        }
        // The popup only lives inside topLayer, so removing it there is enough and it has no stage
        // remove call.
        if(fishingSucPopup != null)
        {
            topLayer.removeUiObject(fishingSucPopup);
            fishingSucPopup = null;
        }
        if(upgradeMenu != null)
        {
            userInterface.removeMenu(upgradeMenu);
            upgradeMenu.remove();
            upgradeMenu = null;
        }
        // Runs on every call, even when no fishing piece existed, so tutorialAnimationMenu must
        // already have been built by createMainUi.
        tutorialAnimationMenu.disposeAlriNoAnimation();
    }

    // change ui depend on current game play
    public void switchUi(int uiType)
    {
        // Each branch first calls closeMenu, then sets the road side shop's own-market flag and
        // the shop's visibility before switching the player info bar to the same mode.
        switch (uiType)
        {
            case FRIENDWORLD_UI:
                closeMenu();
                roadSideShopMenu.setIsOwnMarket(false);
                // Visibility only changes when the shop's state is non-zero; in state 0 the shop
                // keeps whatever visibility it had.
                if(shopMenu.getState() != 0) shopMenu.setVisible(false);
                // Friend id, level, Facebook id and farm name come from the player information
                // holder, which must already hold the visited friend when this runs.
                PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
                playerUiInformation.setFarmBannerName(playerInformationHolder.getFriendFarmName());
                playerUiInformation.setFriendData(playerInformationHolder.getFriendId(),playerInformationHolder.getFriendLevel(),playerInformationHolder.getFriendFacebookId(),playerInformationHolder.getFriendFarmName());
                playerUiInformation.switchUi(FRIENDWORLD_UI);
                // For this literal friend id the NPC road side shop loads its daily store; for any
                // other friend the player road side shop opens, just marked above as not the
                // player's own market.
                if(game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendId().equals("default-npc-peter"))
                {
                    getNpcRoadSideShopMenu().setDailyStore();
                }else
                {
                    getRoadSideShopMenu().open();
                }
                break;
            // Only this branch marks the road side shop as the player's own and shows the shop;
            // friend data set by the friend branch is not cleared here.
            case OWNWORLD_UI:
                closeMenu();
                roadSideShopMenu.setIsOwnMarket(true);
                if(shopMenu.getState() != 0) shopMenu.setVisible(true);
                playerUiInformation.switchUi(OWNWORLD_UI);
                break;
            // Same as the friend branch minus the friend data and without opening any road side
            // shop.
            case ALRINO_UI:
                closeMenu();
                roadSideShopMenu.setIsOwnMarket(false);
                if(shopMenu.getState() != 0) shopMenu.setVisible(false);
                playerUiInformation.switchUi(ALRINO_UI);
                break;
        }
    }

    /**
     * Closes only the production panel, storage panel, timer bar, tool panel and gray layer; every
     * other menu keeps its current state.
     */
    public void closeMenu()
    {
        productCreationPanel.closePanel();
        storagePanel.close();
        productionTimerBar.closeTimeBar();
        generalToolPanel.close();
        grayLayer.close();
    }

    /**
     * Passes the count straight on to the player info bar.
     */
    public void setNewItemIconLabel(int num)
    {
        playerUiInformation.setNewItemIconLabel(num);
    }

    public OrderMenu getOrderMenu() {
        return orderMenu;
    }

    public ShopMenu getShopMenu() {return shopMenu;}

    public FriendMenu getFriendMenu(){
        return friendMenu;
    }

    public GrayLayer getGrayLayer(){return grayLayer;}

    public RoadSideShopMenu getRoadSideShopMenu() {return roadSideShopMenu;}

    public NpcRoadSideShopMenu getNpcRoadSideShopMenu(){return npcRoadSideShopMenu;}

    public RoadSideShopSellMenu getRoadSideShopSellMenu() {return roadSideShopSellMenu;}

    public DeleteSaleMenu getDeleteSaleMenu() {return deleteSaleMenu;}

    public SettingMenu getSettingMenu() {return settingMenu;}

    public NpcRequestMenu getNpcRequestMenu() {return npcRequestMenu;}

    public LastItemDialog getLastItemDialog() {return lastItemDialog;}

    public FBFarmMigrateDialog getFBFarmMigrateDialog() {return fBFarmMigrateDialog;}

    public GiftMenu getGiftMenu() {return giftMenu;}

    public GiftBoxMenu getGiftBoxMenu() {return giftBoxMenu;}

    /**
     * Returns null when the Halloween flag was off during createMainUi.
     */
    public HalloweenMenu getHalloweenMenu(){return halloweenMenu;}

    public TomHelpMenu getTomHelpMenu(){return tomHelpMenu;}

    public SpecialLetterMenu getSpecialLetterMenu() {return specialLetterMenu;}

    public LevelInfoMenu getLevelInfoMenu(){return levelInfoMenu;}

    public TopLayer getTopLayer(){return topLayer;}



    public LevelUpMenu getLevelUpMenu() {

        return levelUpMenu;
    }

    public GetDiamondMenu getDiamondMenu() {
        return getDiamondMenu;
    }

    public GetMoneyMenu getMoneyMenu() {
        return getMoneyMenu;
    }

    public InstantBuyDialog getInstantBuyDialog() {
        return instantBuyDialog;
    }

    public NpcMessageMenu getNpcMessageMenu() {
        return npcMessageMenu;
    }

    public TutorialAnimationMenu getTutorialAnimationMenu() {
        return tutorialAnimationMenu;
    }

    public AchievementMenu getAchievementMenu() {
        return achievementMenu;
    }

    public AchievementUnlockMenu getAchievementUnlockMenu() {
        return achievementUnlockMenu;
    }

    public TomCombinedMenu getTomCombinedMenu() {
        return tomCombinedMenu;
    }

    public WheelFortuneMenu getWheelFortuneMenu() {return wheelFortuneMenu;}

    public ExpansionMenu getExpansionMenu() {
        return expansionMenu;
    }

    public TreasureCombinedMenu getTreasureCombinedMenu() {
        return treasureCombinedMenu;
    }

    public VoucherMenu getVoucherMenu() {
        return voucherMenu;
    }

    public ConstructConfirmDialog getConstructConfirmDialog(){return constructConfirmDialog;}

    public TrainOrderMenu getTrainOrderMenu(){
        return trainOrderMenu;
    }

    public TrainCombinedSubMenu getTrainCombinedSubMenu(){
        return trainCombinedSubMenu;
    }

    public TrainLeaderBoardMenu getTrainLeaderBoardMenu(){
        return  trainLeaderBoardMenu;
    }

    /**
     * Built on first call and reused after; building it uses userInterface and uiStage, so the
     * first call must come after createMainUi, and its stage add puts it above every actor already
     * there.
     */
    public FBLoginEncourageMenu getFBLoginEncourageMenu(){
        if(fBLoginEncourageMenu==null){
            fBLoginEncourageMenu = new FBLoginEncourageMenu(game, (int) ((GameSetting.uiViewportWidth - 1280) * 0.5f), (int) ((GameSetting.uiViewportHeight - 800) * 0.5f));
            userInterface.addMenu(fBLoginEncourageMenu);
            uiStage.addActor(fBLoginEncourageMenu);
        }
        return fBLoginEncourageMenu;
    }

    /**
     * createMainUi already calls this once, so later callers get that same instance rather than a
     * new one.
     */
    public GeneralConfirmDialog getGeneralConfirmDialog()
    {
        if(generalConfirmDialog==null)
        {
            generalConfirmDialog = new GeneralConfirmDialog(game, (int) ((GameSetting.uiViewportWidth - 950) * 0.5f), (int) ((GameSetting.uiViewportHeight - 720) * 0.5f));
            userInterface.addMenu(generalConfirmDialog);
            uiStage.addActor(generalConfirmDialog);
        }

        return generalConfirmDialog;
    }

    public MasteryMenu getMasteryMenu(){
        return  masteryMenu;
    }


    // lazyCreat: create discountMenu if it does not exist yet; otherwise it may be returned as null
    public DiscountMenu getDiscountMenu(boolean lazyCreat) {
        if(discountMenu==null&&lazyCreat){
            discountMenu=new DiscountMenu(game,0,0);
            userInterface.addMenu(discountMenu);
            uiStage.addActor(discountMenu);
        }
        return discountMenu;
    }

    public AdUIMenu getAdUIMenu() {
        return adUIMenu;
    }

    public SpecialSaleConfirmMenu getSpecialSaleConfirmMenu(){
        return  specialSaleConfirmMenu;
    }
    

    // ui get methods
    public ProductCreationPanel getProductCreationPanel() {return productCreationPanel;}

    public ProductionTimerBar getProductionTimerBar() {return productionTimerBar;}

    public PlayerUiInformation getPlayerUiInformation() {return playerUiInformation;}

    public GeneralToolPanel getGeneralToolPanel() {return generalToolPanel;}

    public StoragePanel getStoragePanel() {return storagePanel;}

    public MovingArrow getMovingArrow() {return movingArrow;}

    public Newspaper getNewspaper() {return newspaper;}

    /**
     * This and the next three getters return null before createTordaNex and after disposeTordaNex.
     */
    public FishBook getFishBook() {return fishBook;}

    public FishNetUI getFishNestUI() {return fishNestUI;}

    public FishingSucPopup getFishingSucPopup() {return fishingSucPopup;}

    public UpgradeMenu getUpgradeMenu() {return upgradeMenu;}

    public UserInterface getUi() {return userInterface;}

    /**
     * This and the next two getters delegate to playerUiInformation, so they need createMainUi
     * first.
     */
    public Button getSocialButton() {return playerUiInformation.getSocialButton();}

    public Button getShopMenuConButton() {return playerUiInformation.getShopMenuConButton();}

    public Button getBackToOwnWorldButton() {return playerUiInformation.getBackToOwnWorldButton();}

    /**
     * Each call is guarded by a null check, so this can run before createMainUi without failing on
     * these fields; only the menus listed here release anything, and giftMenu uses releaseResource
     * instead of dispose.
     */
    public void dispose(){
        if(giftMenu!=null){
            giftMenu.releaseResource();
        }
        if(shopMenu!=null){
            shopMenu.dispose();
        }
        if(trainLeaderBoardMenu!=null){
            trainLeaderBoardMenu.dispose();
        }
        if(roadSideShopMenu!=null){
            roadSideShopMenu.dispose();
        }
        if(achievementMenu!=null){
            achievementMenu.dispose();
        }
        if(storagePanel!=null){
            storagePanel.dispose();
        }
        if(roadSideShopMenu!=null){
            roadSideShopMenu.dispose();
        }
        if(settingMenu!=null){
            settingMenu.dispose();
        }
        if(friendMenu!=null){
            friendMenu.dispose();
        }

    }
}
