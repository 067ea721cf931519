/*
 * Runs the loading screen shown while the game fetches data from the server and fills the shared
 * libGDX AssetManager with atlases, Spine skeletons, particles, fonts, text and audio. setLoadType
 * picks one of four load types, resets the state machine and queues music and sound. render,
 * called each frame, draws the stage and advances the matching update routine through waiting for
 * sent actions, connecting, queuing, loading and finished, and at the finish it calls
 * game.loadScreenCallback. On the registration path of the main game load, a story is loaded and
 * shown on a fit viewport while main assets load slowly, and then the stretched loading drawer
 * returns. show must run before render, because render reads the drawer that show creates.
 */
package screen;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import server.MessageHandler;
import server.SendActionHandler;
import server.SendAndFetchThread;

import service.BitmapFontHolder;
import service.GraphicManager;
import service.MusicManager;
import service.SoundManager;
import service.assetLoader.MyBitmapFontLoader;
import service.assetLoader.ParticleEffectLoader;
import service.assetLoader.SkeletonDataLoader;
import service.assetLoader.TextFileLoader;

import tool.GeneralTool;

/**
 * The game field comes from AbstractScreen. One instance is reused across loads, so
 * hasSetMainAsset, hasSetStoryAsset and the parsed fish-world lists carry over from one
 * setLoadType call to the next.
 */
public class LoadingScreen extends AbstractScreen {
    /**
     * Load types: render dispatches on this value to one of four update routines. Any other value
     * leaves render only drawing the stage and checking for a connection error.
     */
    public final static int LOADGAMEDATA = 0;
    public final static int LOADFRIENDWORLDDATA = 1;
    public final static int LOADOWNWORLDDATA = 2;
    public final static int LOADFISHWORLDDATA = 3;

    /**
     * State values are only compared for equality, so their numbers imply no order; PRE_SET_ASSET
     * is 10 although FINISHED_STATE is 9. setLoadType resets to INITIAL_STATE, and isFinishLoading
     * reports FINISHED_STATE.
     */
    public final static int INITIAL_STATE = 0;
    public final static int CHECKINGACTION_STATE = 1;
    public final static int CONNETTING_STATE = 2;
    public final static int LOADING_MAINASSET_STATE = 3;
    public final static int REGISTERING_STATE = 4;
    public final static int LOADING_STORYASSET_STATE = 5;
    public final static int PRE_SET_ASSET = 10;
    public final static int FINISHED_STATE = 9;

    /**
     * Makes the loading atlas load and the drawer build in show happen a single time.
     */
    private boolean isInitialSetup = true;
    /**
     * Set once the main asset list has been queued, so the return to the connecting state after
     * the story does not queue it again. Nothing clears these two flags, so later main game loads
     * on the same instance skip queuing.
     */
    private boolean hasSetMainAsset = false;
    private boolean hasSetStoryAsset = false;
    /**
     * Raised when the connection status calls for registration, and lowered once the story assets
     * are queued; while it is up, the next successful connection branches to the story instead of
     * the main assets.
     */
    private boolean isNeedToShowStory = false;

    private LoadingScreenDrawer loadingScreenDrawer;

    private int state;

    private int loadType = LOADGAMEDATA;

    /**
     * checkTimer spaces readiness checks about one second apart and is zeroed after each one.
     * totalCheckTime keeps running across checks and triggers the action-service reset at 1800
     * seconds. pendingTime is a minimum display time that only the main game load sets.
     */
    private float checkTimer = 0.0f;
    private float totalCheckTime = 0.0f;
    private float pendingTime;

    /**
     * True while the story drawer is on stage; it gates click forwarding and switches the main
     * loading step to its slow, half-progress mode.
     */
    private boolean isShowingStory = false;
    private StoryDrawer storyDrawer;

    /**
     * Milliseconds passed to AssetManager.update(int), which keeps loading for up to that long
     * before returning, so one frame in a loading state can block for about a second.
     */
    private int assetUpdateTime = 1000;

    // The system
    private AssetManager assetManager;
    /**
     * Taken from the game once; their connection status and action buffer drive every state change
     * below.
     */
    private MessageHandler messageHandler;
    private SendActionHandler sendActionHandler;

    /**
     * One stage hosts both the loading drawer and the story drawer, and selectScreenDrawer swaps
     * them. Both virtual viewports share the stage camera at 1280 by 800.
     */
    private Stage loadingStage;
    private StretchViewport stretchViewport;
    private FitViewport fitViewport;

    /**
     * Fish-world descriptor entries, null until the first setLoadAlriNoAsset call parses them. The
     * four lists are created together, and tryUnloadAlriNoAssets treats null as nothing queued
     * yet.
     */
    private Array<TextureCombineData> textureCombineDatas;
    private Array<TextureAtlasCombineData> textureAtlasCombineDatas;
    private Array<CSkeletonData> cSkeletonDatas;
    private Array<CSkeletonCombineData>cSkeletonCombineDatas;

    /**
     * Gets the shared asset manager and server handlers, builds the stage and viewports, and
     * registers the custom loaders. AssetManager refuses to queue a type that has no loader, so
     * these registrations must come before show or any set method queues skeletons, particles,
     * text or fonts.
     */
    public LoadingScreen(final LordaTec lordaTec) {
        super(lordaTec);

        assetManager = game.getAssetManager();

        messageHandler = game.getMessageHandler();
        sendActionHandler = game.getSendActionHandler();

        // The batch is handed to the stage, so the stage does not own it, and dispose frees it
        // separately. The ScreenViewport given here is replaced at once by the fit viewport.
        loadingStage = new Stage(new ScreenViewport(), new SpriteBatch(400));
        // Stretch fills the window and distorts the 1280 by 800 area; fit keeps its aspect ratio
        // and adds bars. The loading drawer uses stretch and the story uses fit.
        stretchViewport = new StretchViewport(1280.0f, 800.0f, loadingStage.getCamera());
        fitViewport = new FitViewport(1280.0f, 800.0f, loadingStage.getCamera());
        setViewport(fitViewport);

        assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(ParticleEffect.class, new ParticleEffectLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(String.class, new TextFileLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(BitmapFontHolder.class, new MyBitmapFontLoader(new InternalFileHandleResolver()));

        // The listener sits on the stage root, so it catches clicks anywhere, and it passes stage
        // coordinates to the story drawer only while the story is on screen.
        Gdx.input.setInputProcessor(loadingStage);
        loadingStage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isShowingStory)
                    storyDrawer.onClick(x, y);
            }
        });
    }

    /**
     * Swaps the viewport and applies the stored screen size right away, with the camera centred,
     * so the change shows without waiting for a resize event.
     */
    private void setViewport(Viewport viewport){
        loadingStage.setViewport(viewport);
        loadingStage.getViewport().update(GameSetting.screenWidth, GameSetting.screenHeight, true);
    }

    // Set the load type before being shown
    public void setLoadType(int loadType) {
        // Restarts the chosen routine from INITIAL_STATE on the next render, and isFinishLoading
        // turns false again.
        state = INITIAL_STATE;
        this.loadType = loadType;

        // Fish-world assets are released whenever a non-fish load starts, and are kept when the
        // fish world is loaded again.
        if(this.loadType != LOADFISHWORLDDATA)
            tryUnloadAlriNoAssets();

        // Music and sound for the new type are only queued here; whichever update routine runs
        // next loads them along with everything else.
        trySetMusicAndSoundAssets();
    }

    public boolean isFinishLoading() {
        // True from the frame in which a routine sets FINISHED_STATE, the same frame
        // game.loadScreenCallback is called, until the next setLoadType.
        return (state == FINISHED_STATE);
    }

    /**
     * Queues the story graphics: two atlases with their skeletons at scale 0.6666667, a text box
     * atlas and the farm background music. It only queues; LOADING_STORYASSET_STATE pumps the
     * manager until these are ready.
     */
    private void setStoryAssets(){
        assetManager.load("assets/loadingScreen/storyPartOne.txt", TextureAtlas.class);
        assetManager.load("assets/loadingScreen/storyPartTwo.txt", TextureAtlas.class);
        assetManager.load("assets/loadingScreen/storyPartOne", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.6666667f, "",true));
        assetManager.load("assets/loadingScreen/storyPartTwo", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.6666667f, "",true));
        assetManager.load("assets/loadingScreen/storyTextBox.txt", TextureAtlas.class);
        assetManager.load(MusicManager.FarmMusic.BACKGROUND_MUSIC.getFileName(), Music.class);
    }
    /**
     * Releases the five story graphics once the story ends. Each name is checked with isLoaded
     * because libGDX raises an error when asked to unload a name it does not hold. The music
     * queued with them is a FarmMusic entry, which trySetMusicAndSoundAssets loads or unloads.
     */
    private void unloadStoryAssets(){
        if(assetManager.isLoaded("assets/loadingScreen/storyPartOne"))
            assetManager.unload("assets/loadingScreen/storyPartOne");
        if(assetManager.isLoaded("assets/loadingScreen/storyPartTwo"))
            assetManager.unload("assets/loadingScreen/storyPartTwo");
        if(assetManager.isLoaded("assets/loadingScreen/storyPartOne.txt"))
            assetManager.unload("assets/loadingScreen/storyPartOne.txt");
        if(assetManager.isLoaded("assets/loadingScreen/storyPartTwo.txt"))
            assetManager.unload("assets/loadingScreen/storyPartTwo.txt");
        if(assetManager.isLoaded("assets/loadingScreen/storyTextBox.txt"))
            assetManager.unload("assets/loadingScreen/storyTextBox.txt");
    }

    /**
     * Queues every fish-world asset. The first call loads and parses the JSON descriptor
     * synchronously. Every call then queues the descriptor entries, six game data text files and
     * the photo particle effect with its atlas, and returns before any of them have loaded.
     */
    private void setLoadAlriNoAsset(){
        // The descriptor is parsed only on the first call. The four lists are created together, so
        // this null check stands for all of them, as does the one in tryUnloadAlriNoAssets.
        if(textureAtlasCombineDatas == null){
            textureAtlasCombineDatas = new Array<TextureAtlasCombineData>(4);
            textureCombineDatas = new Array<TextureCombineData>(4);
            cSkeletonDatas = new Array<CSkeletonData>(4);
            cSkeletonCombineDatas = new Array<CSkeletonCombineData>(4);

            // finishLoading blocks until the descriptor is ready, and it also completes anything
            // else already queued, such as the music and sound queued by setLoadType.
            assetManager.load("assets/gameData/loadingAsset.txt", String.class);
            assetManager.finishLoading();

            String data = assetManager.get("assets/gameData/loadingAsset.txt", String.class);
            JsonParser jsonParser = game.getGsonParser();
            Gson gson = game.getGson();

            // The root must hold a fish_world_graphics object with the four arrays read below; a
            // missing key makes get return null and the chain throw. Gson fills each AssetData
            // subclass by matching JSON keys to its private field names, such as base_dir and
            // names.
            JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject().get("fish_world_graphics").getAsJsonObject();

            // Load texture atlas combine data
            JsonArray textureAtlasCombine = jsonObject.get("textureAtlas_combine").getAsJsonArray();
            for(JsonElement jsonElement : textureAtlasCombine){
                TextureAtlasCombineData obj = gson.fromJson(jsonElement, TextureAtlasCombineData.class);
                textureAtlasCombineDatas.add(obj);
            }

            // Load texture combine data
            JsonArray textureCombine = jsonObject.get("texture_combine").getAsJsonArray();
            for(JsonElement jsonElement : textureCombine){
                TextureCombineData obj = gson.fromJson(jsonElement, TextureCombineData.class);
                textureCombineDatas.add(obj);
            }

            // Load skeleton data
            JsonArray cSkeleton = jsonObject.get("skeleton").getAsJsonArray();
            for(JsonElement jsonElement : cSkeleton){
                CSkeletonData obj = gson.fromJson(jsonElement, CSkeletonData.class);
                cSkeletonDatas.add(obj);
            }

            // Load skeleton combine data
            JsonArray cSkeletonCombine = jsonObject.get("skeleton_combine").getAsJsonArray();
            for(JsonElement jsonElement : cSkeletonCombine){
                CSkeletonCombineData obj = gson.fromJson(jsonElement, CSkeletonCombineData.class);
                cSkeletonCombineDatas.add(obj);
            }
        }

        // Start loading assets...
        for(int i = 0, n = textureCombineDatas.size; i < n; i++)
            textureCombineDatas.get(i).load(assetManager);
        for(int i = 0, n = textureAtlasCombineDatas.size; i < n; i++)
            textureAtlasCombineDatas.get(i).load(assetManager);
        for(int i = 0, n = cSkeletonDatas.size; i < n; i++)
            cSkeletonDatas.get(i).load(assetManager);
        for(int i = 0, n = cSkeletonCombineDatas.size; i < n; i++)
            cSkeletonCombineDatas.get(i).load(assetManager);

        // These six text files go through the registered TextFileLoader as strings.
        // tryUnloadAlriNoAssets lists the same six names, so the two lists must change together.
        assetManager.load("assets/gameData/alriNoData.txt", String.class);
        assetManager.load("assets/gameData/alriNoLockData.txt", String.class);
        assetManager.load("assets/gameData/fishData.txt", String.class);
        assetManager.load("assets/gameData/fishBookUIData.txt", String.class);
        assetManager.load("assets/gameData/fishingSucPopupData.txt", String.class);
        assetManager.load("assets/gameData/fishNetUIData.txt", String.class);

        // The effect names its atlas in the parameter, and that atlas is queued just before it
        // under the same base name plus .txt.
        assetManager.load("assets/particle/fish_photo_effect.txt", TextureAtlas.class);
        assetManager.load("assets/particle/fish_photo_effect", ParticleEffect.class, new ParticleEffectLoader.ParticleEffectParameter("assets/particle/fish_photo_effect.txt"));
    }
    /**
     * Releases what setLoadAlriNoAsset queued, in the same groups. It returns early when the
     * descriptor was never parsed, meaning nothing fish-specific was queued. Plain files are
     * checked with isLoaded, so an entry that was already released, or never finished loading, is
     * skipped instead of unloaded.
     */
    private void tryUnloadAlriNoAssets(){
        if(textureAtlasCombineDatas == null) return;

        for(int i = 0, n = textureCombineDatas.size; i < n; i++)
            textureCombineDatas.get(i).unload(assetManager);
        for(int i = 0, n = textureAtlasCombineDatas.size; i < n; i++)
            textureAtlasCombineDatas.get(i).unload(assetManager);
        for(int i = 0, n = cSkeletonDatas.size; i < n; i++)
            cSkeletonDatas.get(i).unload(assetManager);
        for(int i = 0, n = cSkeletonCombineDatas.size; i < n; i++)
            cSkeletonCombineDatas.get(i).unload(assetManager);

        if(assetManager.isLoaded("assets/gameData/alriNoData.txt")){
            assetManager.unload("assets/gameData/alriNoData.txt");
        }
        if(assetManager.isLoaded("assets/gameData/alriNoLockData.txt")){
            assetManager.unload("assets/gameData/alriNoLockData.txt");
        }
        if(assetManager.isLoaded("assets/gameData/fishData.txt")){
            assetManager.unload("assets/gameData/fishData.txt");
        }
        if(assetManager.isLoaded("assets/gameData/fishBookUIData.txt")){
            assetManager.unload("assets/gameData/fishBookUIData.txt");
        }
        if(assetManager.isLoaded("assets/gameData/fishingSucPopupData.txt")){
            assetManager.unload("assets/gameData/fishingSucPopupData.txt");
        }
        if(assetManager.isLoaded("assets/gameData/fishNetUIData.txt")){
            assetManager.unload("assets/gameData/fishNetUIData.txt");
        }

        if(assetManager.isLoaded("assets/particle/fish_photo_effect.txt")){
            assetManager.unload("assets/particle/fish_photo_effect.txt");
        }
        if(assetManager.isLoaded("assets/particle/fish_photo_effect")){
            assetManager.unload("assets/particle/fish_photo_effect");
        }
    }

    /**
     * Makes the loaded music match the load type: the fish pond set for LOADFISHWORLDDATA and the
     * farm world set for the others. Current music is disposed first, the sound manager queues its
     * own sounds for the load type, and then each FarmMusic entry is checked against the chosen
     * set.
     */
    private void trySetMusicAndSoundAssets(){
        SoundManager soundManager = game.getSoundManager();
        MusicManager muiscManager = game.getMusciManager();

        muiscManager.disposeMusic();
        ObjectSet<String> musicNames;
        if(loadType == LOADFISHWORLDDATA){
            musicNames = muiscManager.getFishPondMusicNames();
        }else{
            musicNames = muiscManager.getFarmWorldMusicNames();
        }

        soundManager.trySetSoundAssets(loadType, assetManager);

        // For example, moving from a farm load to a fish load unloads a track named only in the
        // farm set, queues one named only in the fish set, and leaves a track named in both
        // untouched. Checking isLoaded before load avoids an extra reference, since libGDX counts
        // repeated loads of the same file.
        for(MusicManager.FarmMusic farmMusic : MusicManager.FarmMusic.values()){
            if(musicNames.contains(farmMusic.toString())){
                if(!assetManager.isLoaded(farmMusic.getFileName())){
                    assetManager.load(farmMusic.getFileName(), Music.class);
                }
            }else{
                if(assetManager.isLoaded(farmMusic.getFileName())){
                    assetManager.unload(farmMusic.getFileName());
                }
            }
        }
    }

    /**
     * Queues the full farm world asset list without waiting; a loading state then pumps the
     * manager until everything is ready. The stored player level decides which home and tutorial
     * sets are added, so the list differs by player progress.
     */
    private void setMainGameAssets() {
        // For example, a player at level 10 gets no home_old and no tutorial a or b but does get
        // tutorial e and d, while a player at level 15 gets none of the level-gated sets.
        int user_level = game.getSharedPreference().getSharePreferencesIntValue("user_level");
        assetManager.load("assets/environment/environment.txt", TextureAtlas.class);
        assetManager.load("assets/environment/environment-b.txt", TextureAtlas.class);
        assetManager.load("assets/environment/environment-square.txt", TextureAtlas.class);
        assetManager.load("assets/environment/tileSkin.txt", TextureAtlas.class);
        assetManager.load("assets/environment/waterSkin.txt", TextureAtlas.class);

        GraphicManager.BuildingSpine.NATURE_WATERSPRAY_SPINE.setAssetLoader(assetManager);

        assetManager.load("assets/building/ranch-a.txt", TextureAtlas.class);
        assetManager.load("assets/building/ranch-b.txt", TextureAtlas.class);
        assetManager.load("assets/building/ranch-c.txt", TextureAtlas.class);

        assetManager.load("assets/building/farm.txt", TextureAtlas.class);
        assetManager.load("assets/building/farmB.txt", TextureAtlas.class);
        assetManager.load("assets/building/farmC.txt", TextureAtlas.class);

        assetManager.load("assets/building/product-a.txt", TextureAtlas.class);
        assetManager.load("assets/building/product-b.txt", TextureAtlas.class);
        assetManager.load("assets/building/product-c.txt", TextureAtlas.class);
        assetManager.load("assets/building/product-d.txt", TextureAtlas.class);
        assetManager.load("assets/building/product-f.txt", TextureAtlas.class);
        assetManager.load("assets/building/product-g.txt", TextureAtlas.class);
        assetManager.load("assets/building/product-h.txt", TextureAtlas.class);

        assetManager.load("assets/uiB/shop-preview-a.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/shop-preview-b.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/shop-preview-c.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/shop-preview-d.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/shop-preview-e.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/shop-preview-f.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/shop-preview-g.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/shop-preview-h.txt", TextureAtlas.class);

        assetManager.load("assets/uiB/ui-gift-letter.txt", TextureAtlas.class);
        // SkeletonDataParameter takes a scale and a dependency atlas name. Most calls pass an
        // empty name, while some, such as center and the combined harvest skeletons below, name an
        // atlas queued under a different path.
        assetManager.load("assets/uiB/ui-gift-letter", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.2f, "",true));
        assetManager.load("assets/uiB/ui-gift-menu.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-gift-box.txt", TextureAtlas.class);

        assetManager.load("assets/building/tomBox.txt", TextureAtlas.class);
        GraphicManager.BuildingSpine.NEWSPAPERSTAND_SPINE.setAssetLoader(assetManager);

        assetManager.load("assets/building/roadsideShop.txt", TextureAtlas.class);
        assetManager.load("assets/building/missionBoard.txt", TextureAtlas.class);
        assetManager.load("assets/building/mineCave.txt", TextureAtlas.class);
        assetManager.load("assets/building/pier.txt", TextureAtlas.class);
        assetManager.load("assets/building/building-lv1-e.txt", TextureAtlas.class);
        assetManager.load("assets/building/giftCardStand.txt", TextureAtlas.class);

        assetManager.load("assets/decoration/decorator-mix-a.txt", TextureAtlas.class);
        assetManager.load("assets/decoration/decorator-mix-b.txt", TextureAtlas.class);
        assetManager.load("assets/decoration/decorator-mix-c.txt", TextureAtlas.class);
        assetManager.load("assets/decoration/decorator-mix-j.txt", TextureAtlas.class);

        assetManager.load("assets/environment/environment-grass.txt", TextureAtlas.class);
        assetManager.load("assets/environment/road.txt", TextureAtlas.class);
        assetManager.load("assets/environment/fog.txt", TextureAtlas.class);

        assetManager.load("assets/uiB/dim.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-farmshop.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/newsB.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-newspaper.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-wof.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-flag.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-order.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-discount.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-share-a.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-share-b.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-share-c.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-share-d.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-share-e.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-main-inter.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-shop.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-payment.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-setting.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-treasure.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-pro.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-mastery.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-achi.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-train-order.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-friend.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-leaderboard.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-sale.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-levelup.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-tom.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-levelInfo.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/ui-ad.txt", TextureAtlas.class);
        assetManager.load("assets/uiB/world-bubble.txt", TextureAtlas.class);

        // The font path and the language passed to MyBitmapFontLoader both come from GameSetting,
        // so the queued font follows the configured language.
        assetManager.load("assets/font/" + GameSetting.fontFileName, BitmapFontHolder.class, new MyBitmapFontLoader.MyBitmapFontParameter(GameSetting.languageType));

        assetManager.load("assets/uiB/ui-fb-encor.txt", TextureAtlas.class);

        assetManager.load("assets/character/npc-jimmy.txt", TextureAtlas.class);
        assetManager.load("assets/character/npc-jimmy-talk.txt", TextureAtlas.class);
        assetManager.load("assets/character/npc-penny.txt", TextureAtlas.class);
        assetManager.load("assets/character/npc-penny-talk.txt", TextureAtlas.class);
        assetManager.load("assets/character/npc-randy.txt", TextureAtlas.class);
        assetManager.load("assets/character/npc-randy-talk.txt", TextureAtlas.class);
        assetManager.load("assets/character/npc-dorothy.txt", TextureAtlas.class);
        assetManager.load("assets/character/npc-dorothy-talk.txt", TextureAtlas.class);
        assetManager.load("assets/character/npc-fisherman-talk.txt", TextureAtlas.class);

        assetManager.load("assets/character/postman.txt", TextureAtlas.class);

        assetManager.load("assets/Animation/truck.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/scarecrow.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/scarecrow_scaled.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/train.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/wheelTruck.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/butterflyOne.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/butterflyTwo.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/butterflyThree.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/bird.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/fish.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/bat.txt", TextureAtlas.class);

        // World NPC skeletons load at scale 0.68 and their talk versions at larger scales from 2.6
        // to 4. Each skeleton's atlas is queued above under the same base name plus .txt.
        assetManager.load("assets/character/npc-jimmy", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.68f, "",true));
        assetManager.load("assets/character/npc-jimmy-talk", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(3f, "",true));
        assetManager.load("assets/character/npc-penny", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.68f, "",true));
        assetManager.load("assets/character/npc-penny-talk", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(4f, "",true));
        assetManager.load("assets/character/npc-randy", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.68f, "",true));
        assetManager.load("assets/character/npc-randy-talk", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(2.75f, "",true));
        assetManager.load("assets/character/npc-dorothy", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.68f, "",true));
        assetManager.load("assets/character/npc-dorothy-talk", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(4f, "",true));
        assetManager.load("assets/character/npc-fisherman-talk", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(2.6f, "",true));

        assetManager.load("assets/character/postman", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.105f, "",true));

        assetManager.load("assets/Animation/truck", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "",true));
        assetManager.load("assets/Animation/scarecrow", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.85f, "",true));
        assetManager.load("assets/Animation/scarecrow_scaled", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.85f, "",true));
        assetManager.load("assets/Animation/train", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.2f, "",true));
        assetManager.load("assets/Animation/wheelTruck", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.1f, "",true));
        assetManager.load("assets/Animation/butterflyOne", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.85f, "",true));
        assetManager.load("assets/Animation/butterflyTwo", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.85f, "",true));
        assetManager.load("assets/Animation/butterflyThree", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.85f, "",true));
        assetManager.load("assets/Animation/bird", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.9f, "",true));
        assetManager.load("assets/Animation/bat", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.95f, "",true));
        assetManager.load("assets/Animation/fish", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.2f, "",true));

        assetManager.load("assets/Animation/treasure.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/barn.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/home_lv3.txt", TextureAtlas.class);
        // The old home atlas is queued only for players at level 1 or below.
        if(user_level <= 1)
            assetManager.load("assets/Animation/home_old.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/christmas_light.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/silo.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/giftBox.txt", TextureAtlas.class);
        assetManager.load("assets/Animation/ad_ticket.txt", TextureAtlas.class);

        assetManager.load("assets/Animation/treasure", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "",true));
        assetManager.load("assets/Animation/barn", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.15f, "",true));
        // The center skeleton names home_lv3.txt as its dependency rather than an atlas of its own
        // name.
        assetManager.load("assets/Animation/center", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.25f, "assets/Animation/home_lv3.txt",true));
        assetManager.load("assets/Animation/christmas_light", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.25f, "",true));
        assetManager.load("assets/Animation/silo", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.25f, "",true));
        assetManager.load("assets/Animation/giftBox", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "",true));
        assetManager.load("assets/Animation/ad_ticket", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "",true));

        GraphicManager.BuildingSpine.BEEHIVE_SPINE.setAssetLoader(assetManager);

        // Each single harvest name queues an atlas and a skeleton; harvest_wheat, for example,
        // gives assets/sspine/harvest_wheat.txt and assets/sspine/harvest_wheat. The second list
        // queues only skeletons, all naming harvest_combine.txt as their dependency.
        String[] harvestNames = new String[] {"harvest_wheat", "harvest_sugarcane", "harvest_carrot", "harvest_pumpkin", "harvest_rice", "harvest_lettuce"};
        String[] harvestCNames = new String[] {"harvest_corn","harvest_soybean", "harvest_indigo", "harvest_chili", "harvest_potato", "harvest_tomato", "harvest_strawberry", "harvest_cotton"};

        for(int i = 0, n = harvestNames.length; i < n; i++) {
            assetManager.load("assets/sspine/" + harvestNames[i] + ".txt", TextureAtlas.class);
            assetManager.load("assets/sspine/" + harvestNames[i], SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "",true));
        }
        assetManager.load("assets/sspine/harvest_combine.txt", TextureAtlas.class);
        for(int i = 0, n = harvestCNames.length; i < n; i++)
            assetManager.load("assets/sspine/" + harvestCNames[i], SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "assets/sspine/harvest_combine.txt",true));

        assetManager.load("assets/sspine/cloudEffect.txt", TextureAtlas.class);
        assetManager.load("assets/sspine/cloudEffect", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "",true));

        assetManager.load("assets/sspine/obs-remove.txt", TextureAtlas.class);
        // re-bomb and re-tnt share the obs-remove.txt atlas as their dependency.
        assetManager.load("assets/sspine/re-bomb", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "assets/sspine/obs-remove.txt",true));
        assetManager.load("assets/sspine/re-tnt", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "assets/sspine/obs-remove.txt",true));
        assetManager.load("assets/sspine/removeTool.txt", TextureAtlas.class);

        assetManager.load("assets/particle/snow-effect.txt", TextureAtlas.class);
        assetManager.load("assets/particle/snow-effect", ParticleEffect.class, new ParticleEffectLoader.ParticleEffectParameter("assets/particle/snow-effect.txt"));

        // Tutorial sets have level ceilings of 7, 13 and 14. Each skeleton names the tutorial
        // atlas it depends on, and some share one, as 003-005 and 006 both name tutorial-b.
        if(user_level <= 7){
            assetManager.load("assets/tutorial/tutorial-a.txt", TextureAtlas.class);
            assetManager.load("assets/tutorial/tutorial-b.txt", TextureAtlas.class);
            assetManager.load("assets/tutorial/tutorial-001-002", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "assets/tutorial/tutorial-a.txt",true));
            assetManager.load("assets/tutorial/tutorial-003-005", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "assets/tutorial/tutorial-b.txt",true));
            assetManager.load("assets/tutorial/tutorial-006", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "assets/tutorial/tutorial-b.txt",true));

            assetManager.load("assets/tutorial/construction_chicken.txt", TextureAtlas.class);
            assetManager.load("assets/tutorial/construction_chicken", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1.25f, "",true));
        }

        if(user_level <= 13){
            assetManager.load("assets/tutorial/tutorial-e.txt", TextureAtlas.class);
            assetManager.load("assets/tutorial/tutorial-009", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, "assets/tutorial/tutorial-e.txt",true));
        }

        if(user_level <= 14){
            assetManager.load("assets/tutorial/tutorial-d.txt", TextureAtlas.class);
            assetManager.load("assets/tutorial/tutorial-008", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(0.8f, "assets/tutorial/tutorial-d.txt",true));
        }

        // The seasonal atlas is queued only when GameSetting enables it.
        if(GameSetting.isLoad_halloween_UI)
            assetManager.load("assets/uiB/ui-halloween.txt", TextureAtlas.class);
        
        // Shader sources are loaded as plain strings through TextFileLoader.
        assetManager.load("assets/shaderScript/shaderScriptOne.vert", String.class);
        assetManager.load("assets/shaderScript/shaderScriptOne.frag", String.class);
        assetManager.load("assets/shaderScript/shaderScriptTwo.frag", String.class);

        assetManager.load("assets/gameData/shopMenuSetting.txt", String.class);
        assetManager.load("assets/gameData/fishPondData.txt", String.class);
        assetManager.load("assets/gameData/boundaryImageDataA.txt", String.class);
        assetManager.load("assets/gameData/boundaryImageDataB.txt", String.class);
        assetManager.load("assets/gameData/SaleList.txt", String.class);
        assetManager.load("assets/gameData/mapGrassSkin.txt", String.class);

        // Each effect names its atlas in the parameter; star-effect uses vfx.txt, and both c-pro
        // effects share c-pro-effect.txt.
        assetManager.load("assets/particle/vfx.txt", TextureAtlas.class);
        assetManager.load("assets/particle/star-effect", ParticleEffect.class, new ParticleEffectLoader.ParticleEffectParameter("assets/particle/vfx.txt"));

        assetManager.load("assets/particle/bomb-effect.txt", TextureAtlas.class);
        assetManager.load("assets/particle/bomb-effect", ParticleEffect.class, new ParticleEffectLoader.ParticleEffectParameter("assets/particle/bomb-effect.txt"));

        assetManager.load("assets/particle/c-pro-effect.txt", TextureAtlas.class);
        assetManager.load("assets/particle/c-pro-effect", ParticleEffect.class, new ParticleEffectLoader.ParticleEffectParameter("assets/particle/c-pro-effect.txt"));
        assetManager.load("assets/particle/c-pro-effect-b", ParticleEffect.class, new ParticleEffectLoader.ParticleEffectParameter("assets/particle/c-pro-effect.txt"));

        assetManager.load("assets/particle/launch-effect.txt", TextureAtlas.class);
        assetManager.load("assets/particle/launch-effect", ParticleEffect.class, new ParticleEffectLoader.ParticleEffectParameter("assets/particle/launch-effect.txt"));

        assetManager.load("assets/particle/chimney-effect.txt", TextureAtlas.class);
        assetManager.load("assets/particle/chimney-effect", ParticleEffect.class, new ParticleEffectLoader.ParticleEffectParameter("assets/particle/chimney-effect.txt"));

        assetManager.load("assets/particle/firework.txt", TextureAtlas.class);
        assetManager.load("assets/particle/firework", ParticleEffect.class, new ParticleEffectLoader.ParticleEffectParameter("assets/particle/firework.txt"));
    }

    public void clearAssetManager() {
        // This is the game's own manager, so after dispose nothing can load through it again.
        assetManager.clear();
        assetManager.dispose();
    }

    /**
     * Main game load. It waits until queued actions are sent, starts a fetch with request code 1,
     * and on connection either queues the main assets or, on the registration path, loads and
     * shows the story first. The loading step then needs at least one second on screen, the
     * manager's full load and the sound manager's update before it reaches FINISHED_STATE.
     */
    private void updateLoadGameData(float deltaTime) {
        if (state == INITIAL_STATE) {
            checkTimer = 0;
            totalCheckTime = 0;
            // Only this routine sets the minimum display time. At 60 fps, about sixty frames pass
            // before asset updates begin, because the loading check short-circuits until
            // pendingTime is below zero.
            pendingTime = 1.0f;
            state = CHECKINGACTION_STATE;

            // Puts the loading drawer on the stretch viewport and takes the story drawer off; this
            // also runs when the routine restarts after registration.
            selectScreenDrawer(true);
        } else if (state == CHECKINGACTION_STATE) {
            checkTimer += deltaTime;
            totalCheckTime += deltaTime;
            // Checks run about once per second of summed frame time, not every frame.
            if(checkTimer >= 1.0f) {
                // The fetch starts only when the action service is not created and every queued
                // action has been sent. Otherwise, once 1800 seconds have passed, the action
                // service instance and send buffer are reset; totalCheckTime is not zeroed, so
                // each later failing check resets again. This routine does not call
                // sendActionHandler.update while it waits.
                if (!game.getMixFuncUtil().isActionServiceCreated() && sendActionHandler.hasSendAllAction()) {
                    GeneralTool.println("Start get GameData!");

                    // isUseUserId is true exactly when user_fb_id is empty; initForFB receives the
                    // session token in either case before the thread starts.
                    boolean isUseUserId = GameSetting.user_fb_id.equals("") ? true : false;
                    SendAndFetchThread thread = new SendAndFetchThread(game, 1, GameSetting.user_id, GameSetting.user_fb_id, isUseUserId);
                    thread.initForFB(game.getFacebookUtil().getSessionToken());
                    thread.start();
                    state = CONNETTING_STATE;
                } else if(totalCheckTime >= 30 * 60){
                    game.getMixFuncUtil().resetActionServiceSharedInstance();
                    sendActionHandler.clearBuffer();
                    sendActionHandler.resetFlag();
                }

                checkTimer = 0;
            }

        } else if (state == CONNETTING_STATE) {
            // Status 1 moves on, status 2 only logs here while render shows the error dialog,
            // status 3 starts registration with request code 16, and any other value keeps the
            // sound manager updating while waiting.
            if (messageHandler.getConnectionStatus() == 1){
                // With no story pending, the main assets are queued once and PRE_SET_ASSET runs
                // next frame. After a registration the story assets are queued instead and the
                // flag is lowered, so the return to this state after the story loads takes the
                // main-asset branch.
                if(!isNeedToShowStory){
                    state = PRE_SET_ASSET;
                    if(!hasSetMainAsset){
                        setMainGameAssets();
                        hasSetMainAsset = true;
                    }
                }else{
                    state = LOADING_STORYASSET_STATE;
                    if(!hasSetStoryAsset){
                        setStoryAssets();
                        hasSetStoryAsset = true;
                    }
                    isNeedToShowStory = false;
                }
            }
            else if (messageHandler.getConnectionStatus() == 2){
                GeneralTool.println("Connection failed!");
            }
            else if(messageHandler.getConnectionStatus() == 3){
                GeneralTool.println("Register...");
                isNeedToShowStory = true;
                state = REGISTERING_STATE;
                SendAndFetchThread thread = new SendAndFetchThread(game, 16, GameSetting.user_id);
                thread.start();
            }
            else{
                game.getSoundManager().update();
            }
        }else if (state == PRE_SET_ASSET){
            GeneralTool.println("Pre-set-asset...");
            // The graphic load helper's preload step runs one frame before main loading starts.
            game.getGraphicLoadHelper().setPreLoadAsset();
            state = LOADING_MAINASSET_STATE;
        }
        else if (state == LOADING_MAINASSET_STATE) {
            // While the story plays, the manager advances one step per frame and only while
            // progress is below half, leaving the rest for after the story. When the story ends,
            // the loading drawer comes back and the story graphics are released.
            if(isShowingStory){
                if(storyDrawer.isStoryFinished()){
                    selectScreenDrawer(true); // Show loading screen
                    unloadStoryAssets();
                }

                if(assetManager.getProgress() < 0.5){
                    assetManager.update(); // Load some resources again...
                }
            }else{
                pendingTime -= deltaTime;
                // With the story off, loading starts once pendingTime is below zero, and each call
                // may block for up to assetUpdateTime milliseconds. The sound manager updates only
                // after the manager reports everything loaded, and the load finishes only when
                // both report done. Otherwise the drawer shows the manager's progress, but not on
                // frames where assets are done and sounds are not.
                if (pendingTime < 0 && assetManager.update(assetUpdateTime)) {
                    if (game.getSoundManager().update(assetUpdateTime)) {
                        state = FINISHED_STATE;

                        // Notify the main applicaiton
                        game.loadScreenCallback(loadType);
                        // Progress is set to 1 here because the finishing frame skips the branch
                        // that would otherwise update it.
                        loadingScreenDrawer.setLoadingProgress(1.0f);
                    }
                } else {
                    float progress = assetManager.getProgress();
                    loadingScreenDrawer.setLoadingProgress(progress);
                }
            }
        }else if (state == LOADING_STORYASSET_STATE) {
            // Once the story assets are loaded, the routine goes back to CONNETTING_STATE, where
            // the lowered isNeedToShowStory sends the next status 1 to the main assets. The story
            // drawer is built from the loaded assets, farm music starts, and the story replaces
            // the loading drawer on the fit viewport.
            if (assetManager.update()){
                state = CONNETTING_STATE;

                storyDrawer = new StoryDrawer(game);
                storyDrawer.setupGraphic(assetManager);
                game.getMusciManager().playFarmWorldMusic();
                selectScreenDrawer(false);
            }else{
                float progress = assetManager.getProgress();
                loadingScreenDrawer.setLoadingProgress(progress);
            }
        }
        else if (state == REGISTERING_STATE){
            // Registration ends when the status reads 1. The routine then restarts at
            // INITIAL_STATE and fetches game data again, with isNeedToShowStory still raised so
            // the story follows the next connection.
            if(messageHandler.getConnectionStatus() == 1){
                game.trackAccountCreationPost();
                state = INITIAL_STATE;
            }
            else{
                game.getSoundManager().update();
            }
        }
    }

    /**
     * Friend world load: the same spaced check, but the fetch, request code 10 with the friend id,
     * waits only on sent actions. After connecting, the preload step runs and loading finishes
     * without touching the progress bar.
     */
    private void updateLoadFriendWorldData(float deltaTime){
        if (state == INITIAL_STATE) {
            checkTimer = 0;
            totalCheckTime = 0;
            state = CHECKINGACTION_STATE;
        } else if (state == CHECKINGACTION_STATE) {
            checkTimer += deltaTime;
            totalCheckTime += deltaTime;
            if(checkTimer >= 1.0f) {
                if (sendActionHandler.hasSendAllAction()) {
                    SendAndFetchThread thread = new SendAndFetchThread(game, 10, game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendId(), null, null);
                    thread.start();
                    state = CONNETTING_STATE;
                } else {
                    // Passes the summed check interval, about one second, to the send handler
                    // while actions remain unsent.
                    sendActionHandler.update(checkTimer);
                    if(totalCheckTime >= 30 * 60){
                        game.getMixFuncUtil().resetActionServiceSharedInstance();
                        sendActionHandler.clearBuffer();
                        sendActionHandler.resetFlag();
                    }
                }
                checkTimer = 0;
            }

        } else if(state == CONNETTING_STATE){
            if(messageHandler.getConnectionStatus() == 1){
                state = PRE_SET_ASSET;
            }else{
                game.getSoundManager().update();
            }
        }
        else if (state == PRE_SET_ASSET){
            GeneralTool.println("Pre-set-asset...");
            game.getGraphicLoadHelper().setPreLoadAsset();
            state = LOADING_MAINASSET_STATE;
        }
        else if(state == LOADING_MAINASSET_STATE){
            // The sound manager updates only after the asset manager finishes, because &&
            // short-circuits.
            if(assetManager.update(assetUpdateTime)&& game.getSoundManager().update(assetUpdateTime)){
                state = FINISHED_STATE;
                game.loadScreenCallback(loadType);
            }
        }
    }

    /**
     * Own world load: request code 9 carries the user id, world id and market id. On connection it
     * goes straight to LOADING_MAINASSET_STATE with no preload step.
     */
    private void updateLoadOwnWorldData(float deltaTime){
        if (state == INITIAL_STATE) {
            checkTimer = 0;
            totalCheckTime = 0;
            state = CHECKINGACTION_STATE;
        } else if (state == CHECKINGACTION_STATE) {
            checkTimer += deltaTime;
            totalCheckTime += deltaTime;
            if(checkTimer >= 1.0f) {
                if (sendActionHandler.hasSendAllAction()) {
                    SendAndFetchThread thread = new SendAndFetchThread(game, 9,
                            GameSetting.user_id,
                            game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId(),
                            game.getGameSystemDataHolder().getPlayerInformationHolder().get_market_id());
                    thread.start();
                    state = CONNETTING_STATE;
                } else {
                    sendActionHandler.update(checkTimer);
                    if(totalCheckTime >= 30 * 60){
                        game.getMixFuncUtil().resetActionServiceSharedInstance();
                        sendActionHandler.clearBuffer();
                        sendActionHandler.resetFlag();
                    }
                }
                checkTimer = 0;
            }

        } else if(state == CONNETTING_STATE){
            if(messageHandler.getConnectionStatus() == 1){
                state = LOADING_MAINASSET_STATE;
            }else{
                game.getSoundManager().update();
            }
        }else if(state == LOADING_MAINASSET_STATE){
            if(assetManager.update(assetUpdateTime) && game.getSoundManager().update(assetUpdateTime)){
                state = FINISHED_STATE;
                game.loadScreenCallback(loadType);
            }
        }
    }

    /**
     * Fish world load: the fetch uses request code 26 when the AlriNo data manager reports that
     * static data is needed, and 25 otherwise. After connection, PRE_SET_ASSET queues the
     * fish-world assets through setLoadAlriNoAsset, whose first call parses the descriptor
     * synchronously and can stall that frame.
     */
    private void updateLoadAlriNoData(float deltaTime){
        if (state == INITIAL_STATE) {
            checkTimer = 0;
            totalCheckTime = 0;
            state = CHECKINGACTION_STATE;
        } else if (state == CHECKINGACTION_STATE) {
            checkTimer += deltaTime;
            totalCheckTime += deltaTime;
            if(checkTimer >= 1.0f) {
                if (sendActionHandler.hasSendAllAction()) {
                    GeneralTool.println("Start get fish pond data!");
                    SendAndFetchThread thread;
                    if(game.getGameSystemDataHolder().getAlriNoDataManager().isNeedToGetStaticData())
                        thread = new SendAndFetchThread(game, 26, GameSetting.user_id);
                    else
                        thread = new SendAndFetchThread(game, 25, GameSetting.user_id);
                    thread.start();
                    state = CONNETTING_STATE;
                } else {
                    sendActionHandler.update(checkTimer);
                    if(totalCheckTime >= 30 * 60){
                        game.getMixFuncUtil().resetActionServiceSharedInstance();
                        sendActionHandler.clearBuffer();
                        sendActionHandler.resetFlag();
                    }
                }
                checkTimer = 0;
            }

        } else if(state == CONNETTING_STATE){
            if(messageHandler.getConnectionStatus() == 1){
                state = PRE_SET_ASSET;
            }else{
                game.getSoundManager().update();
            }
        }
        else if(state == PRE_SET_ASSET){
            GeneralTool.println("fish-world-asset...");
            setLoadAlriNoAsset();
            state = LOADING_MAINASSET_STATE;
        }
        else if(state == LOADING_MAINASSET_STATE){
            // As in the other world loads, sound updates begin only once the asset manager reports
            // all assets loaded.
            if(assetManager.update(assetUpdateTime) && game.getSoundManager().update(assetUpdateTime)){
                state = FINISHED_STATE;
                game.loadScreenCallback(loadType);
            }
        }
    }

    /**
     * Swaps which drawer is on stage: the loading drawer with the stretch viewport, or the story
     * with the fit viewport. isShowingStory follows the choice, so click forwarding and the main
     * loading step know which one is active.
     */
    private void selectScreenDrawer(boolean isLoadingScreenDrawer){
        if(isLoadingScreenDrawer){
            loadingStage.addActor(loadingScreenDrawer);
            loadingStage.getRoot().removeActor(storyDrawer);
            isShowingStory = false;
            setViewport(stretchViewport);
        }else {
            loadingStage.addActor(storyDrawer);
            loadingStage.getRoot().removeActor(loadingScreenDrawer);
            isShowingStory = true;
            setViewport(fitViewport);
        }
    }

    @Override
    public void dispose() {
        // The stage and its batch are released; resize and render must not be called after this.
        loadingStage.dispose();
        // The stage was given this batch, so Stage.dispose leaves it alone; it is read back
        // through the stage and freed before the reference is cleared.
        loadingStage.getBatch().dispose();
        loadingStage = null;
    }

    @Override
    public void resize(int width, int height) {
        // Applies the new size to whichever viewport is current and centres the camera.
        loadingStage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // Initially displays the loading graphics
        if (isInitialSetup) {
            // The loading atlas and any logo sound are loaded synchronously so the drawer can be
            // built at once; finishLoading also completes anything queued earlier, such as music
            // from setLoadType.
            assetManager.load("assets/loadingScreen/load.txt", TextureAtlas.class);

            // Sound for the load screen if necessary
            game.getSoundManager().tryLoadLogoSound(assetManager);
            assetManager.finishLoading();

            // Once it is done, create the drawer
            TextureAtlas atlas = assetManager.get("assets/loadingScreen/load.txt");
            // The drawer uses the same 1280 by 800 size as the viewports.
            loadingScreenDrawer = new LoadingScreenDrawer(game, atlas, 1280, 800);
            loadingStage.addActor(loadingScreenDrawer);
            isInitialSetup = false;
        }
    }

    @Override
    public void render(float deltaTime) {
        // Always clear the screen first
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The stage draws before the update runs, so a drawer swap or progress change made this
        // frame appears on the next one.
        loadingStage.draw();

        // One routine advances per frame, chosen by the type set in setLoadType, and each gets the
        // frame's delta in seconds.
        switch (loadType) {
            case LOADGAMEDATA:
                updateLoadGameData(Gdx.graphics.getDeltaTime());
                break;
            case LOADFRIENDWORLDDATA:
                updateLoadFriendWorldData(Gdx.graphics.getDeltaTime());
                break;
            case LOADOWNWORLDDATA:
                updateLoadOwnWorldData(Gdx.graphics.getDeltaTime());
                break;
            case LOADFISHWORLDDATA:
                updateLoadAlriNoData(Gdx.graphics.getDeltaTime());
                break;
        }

        // Show the error message if necessary (only when the logo is not showing)
        if (messageHandler.getConnectionStatus() == 2 && !loadingScreenDrawer.isShowingLogo()) {
            game.showNetProblemDialog(game.getMessageHandler().getCode(), game.getMessageHandler().getErrorMessage());

        }
    }

    /**
     * Shared contract for descriptor entries: load queues files on the given manager, and unload
     * releases the ones it holds. Gson creates the subclasses from the fish-world descriptor and
     * fills their private fields directly.
     */
    public abstract static class AssetData{
        public abstract void load(AssetManager assetManager);
        public abstract void unload(AssetManager assetManager);
    }

    /**
     * Paths are joined by plain concatenation, so base_dir dir/ with names a.png and b.png queues
     * dir/a.png and dir/b.png as textures; base_dir must carry its own trailing slash.
     */
    public static class TextureCombineData extends AssetData{
        private String base_dir;
        private String[] names;

        @Override
        public void load(AssetManager assetManager){
            for(int i = 0, n = names.length; i < n; i++)
                assetManager.load(base_dir + names[i], Texture.class);
        }

        @Override
        public void unload(AssetManager assetManager) {
            // Names the manager does not hold are skipped, so unloading twice, or before loading,
            // raises no error.
            for(int i = 0, n = names.length; i < n; i++){
                if (assetManager.isLoaded(base_dir + names[i]))
                    assetManager.unload(base_dir + names[i]);
            }
        }
    }

    /**
     * Same layout and path joining as TextureCombineData, but each joined path is queued as a
     * TextureAtlas.
     */
    public static class TextureAtlasCombineData extends AssetData {
        private String base_dir;
        private String[] names;

        @Override
        public void load(AssetManager assetManager){
            for(int i = 0, n = names.length; i < n; i++){
                assetManager.load(base_dir + names[i], TextureAtlas.class);
            }
        }

        @Override
        public void unload(AssetManager assetManager) {
            for(int i = 0, n = names.length; i < n; i++){
                if (assetManager.isLoaded(base_dir + names[i]))
                    assetManager.unload(base_dir + names[i]);
            }
        }
    }

    /**
     * One skeleton whose scale and dependency atlas name pass straight into SkeletonDataParameter;
     * filename is used as given, with no base directory.
     */
    public static class CSkeletonData extends AssetData {
        private String filename;
        private String TA_name;
        private float scale;

        @Override
        public void load(AssetManager assetManager) {
            assetManager.load(filename, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(scale, TA_name, true));
        }

        @Override
        public void unload(AssetManager assetManager) {
            if (assetManager.isLoaded(filename)){
                assetManager.unload(filename);
            }
        }
    }

    /**
     * Parallel arrays: entry i of names uses textureAtlas_names[i] and scale[i], so both must be
     * at least as long as names, and textureAtlas_names must hold no null.
     */
    public static class CSkeletonCombineData extends AssetData {
        private String base_dir;
        private String[] names;
        private String[] textureAtlas_names;
        private float[] scale;

        @Override
        public void load(AssetManager assetManager) {
            for(int i = 0, n = names.length; i < n; i++){
                String dependFilename = "";
                // An empty atlas name is passed on empty rather than as base_dir alone. With
                // base_dir d/, names s and textureAtlas_names a.txt, the skeleton d/s loads with
                // dependency d/a.txt.
                if(!textureAtlas_names[i].equals(""))
                    dependFilename = base_dir + textureAtlas_names[i];
                assetManager.load(base_dir + names[i], SkeletonData.class,
                        new SkeletonDataLoader.SkeletonDataParameter(scale[i],dependFilename, true));
            }
        }

        @Override
        public void unload(AssetManager assetManager) {
            // Only the joined skeleton names are passed to unload; the atlases named as
            // dependencies are not listed here.
            for(int i = 0, n = names.length; i < n; i++){
                if (assetManager.isLoaded(base_dir + names[i])){
                    assetManager.unload(base_dir + names[i]);
                }
            }
        }
    }
}
