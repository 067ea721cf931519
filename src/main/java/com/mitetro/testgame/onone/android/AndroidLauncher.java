/*
 * Android entry activity that starts the libGDX game, fills the shared static GameSetting fields
 * with store, device, version and storage details, and wires platform helpers into the game.
 * onCreate builds the helpers in a fixed order: the game object first, then helpers that need it,
 * then setPlatformUtil to hand them all over. Later lifecycle callbacks (start, resume, pause,
 * stop, destroy, activity results and back press) forward to those helpers and to the analytics
 * session. onDestroy releases the helpers and nulls them.
 */
package com.mitetro.testgame.onone.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amplitude.api.Amplitude;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.selnerel.AmazonPurchasingManager;
import com.selnerel.GooglePurchasingManager;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import java.util.Locale;

import server.SendAndFetchThread;

import tool.GeneralTool;

public class AndroidLauncher extends AndroidApplication {

    /**
     * Helper objects created in onCreate, passed to the game through setPlatformUtil, and released
     * or nulled in onDestroy; lifecycle methods assume they exist.
     */
    private AndroidFacebookUtil androidFacebookUtil;
    private AndroidSharePreferenceUtil androidSharePreferenceUtil;
    private AndroidFileUtil androidFileUtil;
    private AndroidIAPUtil androidIAPUtil;
    private AndroidMixFuncUtil androidMixFuncUtil;
    private AndroidAdUtil androidAdUtil;
    private AndroidDataTrackAmplitude androidDataTrackUtil;


    private LordaTec game;
    private View gameView;

    /**
     * Shared across instances; set to null when setup fails, so every lifecycle use checks for
     * null first.
     */
    private static MobileAnalyticsManager analytics;

    /**
     * Created once in onCreate and shared with the Facebook helper; onActivityResult forwards
     * results to it so login callbacks reach that helper.
     */
    private CallbackManager fbCallbackManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);

        // Settings must be final before initializeForView reads them further down: no
        // accelerometer or compass, hidden status bar and immersive mode.
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.hideStatusBar = true;
        cfg.useImmersiveMode = true;

        game = null;
        // The SDK is initialized before the callback manager is created and before the Facebook
        // helper is built with it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        fbCallbackManager = CallbackManager.Factory.create();
        
        checkExternalStorage();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        GameSetting.storeName = "google";
        GameSetting.STORE = 1;
        GameSetting.HTTP_USER_AGENT = "android-google";

        // Device identity values are stored globally before the data-tracking helper is built,
        // since that helper takes user_id_from_file.
        GameSetting.user_id = UniqueIdTool.getUniqueDeviceIdA(getApplicationContext());
        GameSetting.user_id_from_file = UniqueIdTool.getUserIdFromFile(getApplicationContext());
        GameSetting.android_id = UniqueIdTool.getAndroidId(getApplicationContext());
        GameSetting.deviceInch = UniqueIdTool.getDiagonalInch(getWindowManager());
        // Screens under 4.7 inches diagonal get screenType 1, e.g. 4.5 gives 1; 5.0 leaves
        // screenType at whatever GameSetting already holds.
        if (GameSetting.deviceInch < 4.7f)
            GameSetting.screenType = 1;

        // A missing package only logs the error; startup continues either way.
        try{
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            GameSetting.versionCode = pi.versionCode;
            GameSetting.packageName = this.getApplicationContext().getPackageName();
            GeneralTool.println("versionCode : " + GameSetting.versionCode);
            GeneralTool.println("versionCode : " + GameSetting.packageName);
        }catch(PackageManager.NameNotFoundException pnfe) {
            GeneralTool.println("Get verion code error : " + pnfe);
        }
        GameSetting.versionCode = 1;
        GameSetting.versionCode_file = 1;

        GooglePurchasingManager googlePurchasingManager = null;
        AmazonPurchasingManager amazonPurchasingManager = null;

        // With STORE set to 1 above, only the Google manager is built; the Amazon one stays null,
        // and both are passed to the IAP helper, which receives whichever is null as well.
        if(GameSetting.STORE == 1){
            googlePurchasingManager = new GooglePurchasingManager(this);
        }else if(GameSetting.STORE == 0){
            amazonPurchasingManager = new AmazonPurchasingManager(this);
            amazonPurchasingManager.setPurchaseObserver();
        }

        // Any failure here is caught and leaves analytics null, so the app still starts without
        // analytics.
        try{
            analytics = MobileAnalyticsManager.getOrCreateInstance(getApplicationContext(),
                    "YOUR_AMAZON_MOBILE_ANALYTICS_APP_ID", //Amazon Mobile Analytics App ID
                    "YOUR_COGNITO_IDENTITY_POOL_ID" //Amazon Cognito Identity Pool ID
            );
        }catch (Exception e){
            analytics = null;
            GeneralTool.println("Failed to initialize Amazon Mobile Analytic : " + e);
        }

        // Foreground tracking and flush-on-close make Amplitude record sessions and send queued
        // events when the app closes.
        Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY").enableForegroundTracking(getApplication());
        Amplitude.getInstance().setFlushEventsOnClose(true);

        // Window features must be requested before setContentView at the end of this method, or
        // Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);

        // The game must exist before the Facebook, mix-function and ad helpers are built, because
        // they take it as a constructor argument.
        game = new LordaTec();
        gameView = initializeForView(game, cfg);

        androidSharePreferenceUtil = new AndroidSharePreferenceUtil(this);
        androidFacebookUtil = new AndroidFacebookUtil(this, game, fbCallbackManager);
        androidMixFuncUtil = new AndroidMixFuncUtil(this, game);
        androidFileUtil = new AndroidFileUtil(this);
        androidIAPUtil = new AndroidIAPUtil(this, googlePurchasingManager, amazonPurchasingManager);
        androidDataTrackUtil = new AndroidDataTrackAmplitude(GameSetting.user_id_from_file);
        androidAdUtil = new AndroidAdUtil(this, game);
        androidAdUtil.onCreate(this);

        game.setPlatformUtil(androidSharePreferenceUtil, androidFacebookUtil, androidFileUtil, androidMixFuncUtil,
                             androidIAPUtil, androidDataTrackUtil, androidAdUtil);

        // An allowed exit time of 0 means any current time passes the check in onBackPressed, so
        // the exit dialog is enabled from launch.
        LordaTec.setAllowExitTime(0L);

        androidMixFuncUtil.startTimerService();
        layout.addView(gameView);
        setContentView(layout);

    }
    @Override
    public void onStart(){
        super.onStart();
        GeneralTool.println("Activity on start");

        //Check Migrate Data
        GameSetting.user_fb_id = androidSharePreferenceUtil.getSharePreferencesStringValue("user-migrate-fb-id");
        //Check Android ID
        if(androidSharePreferenceUtil.getSharePreferencesStringValue("android-id").equals("")){
            // The Android ID is saved only the first time the stored value is empty; that same
            // first time the flag makes the server thread send it.
            androidSharePreferenceUtil.editSharePreferences("android-id", GameSetting.android_id);
            SendAndFetchThread.isSendWidthAndroidId = true;
        }

        //Check System Language
        GameSetting.localeLan = Locale.getDefault().getLanguage();
        // A non-empty stored locale overrides the system language; for example a stored value "en"
        // wins over a system language "fr".
        String settingLocale = androidSharePreferenceUtil.getSharePreferencesStringValue("system-setting.locale");
        if(!settingLocale.equals("")){
            GameSetting.localeLan = settingLocale;
        }
        MainActivityExtUtil.setLanguageType(GameSetting.localeLan);
    }
    /**
     * Sets both storage flags from the external storage state: true only when the media is
     * mounted, false in the other branches.
     */
    private void checkExternalStorage(){

        // check SDCARD availability
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            GameSetting.externalStorageWriteable = GameSetting.externalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            GameSetting.externalStorageAvailable = false;
            GameSetting.externalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            GameSetting.externalStorageWriteable = false;
            GameSetting.externalStorageAvailable = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the IAP helper and the Facebook callback manager first; each
        // decides for itself whether the request code is its own.
        androidIAPUtil.handleActivityResult(requestCode, resultCode, data);
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        // Results with request code 1997 carry extras type, resultValue and cardPoint; a null
        // intent stops here with nothing credited or tracked.
        if(requestCode == 1997){
            if(data == null)
                return;
            String purchaseType = data.getExtras().getString("type");
            int addMoneyNum = data.getExtras().getInt("resultValue");
            int cardPoint = data.getExtras().getInt("cardPoint");
            // A type of coin adds resultValue to money, diamond adds it to diamonds; any other
            // type credits nothing but is still tracked below.
            if(purchaseType.equals("coin")){
                game.getUiCreater().getMoneyMenu().addMoney(addMoneyNum);
            }else if(purchaseType.equals("diamond")){
                game.getUiCreater().getDiamondMenu().addDiamond(addMoneyNum);
            }
            float conversionRate = 0;
            try{
                // Looks up the rate for the card point across the first 12 table entries; if the
                // same point appears twice the later entry wins, e.g. matches at 2 and 7 give rate
                // 7.
                for (int i = 0; i < 12; i++) {
                    if (cardPoint == GameSetting.mycardPoints[i])
                        conversionRate = GameSetting.mycardConversionRate[i];
                }
            }catch (Exception e){
                // An out-of-range table or other error yields a rate of 0, and finally still
                // records the payment with code 200.
                conversionRate = 0;
            }finally {
                game.trackPaymentData(cardPoint + "", conversionRate, 200);
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Resumes the analytics session only when setup succeeded in onCreate.
        if(analytics != null){
            analytics.getSessionClient().resumeSession();
        }

        androidIAPUtil.updateUserData();
        androidMixFuncUtil.resetNotiData();
        // Returning to the foreground resets notification data and stops the notification service.
        androidMixFuncUtil.stopNotificationService();
        androidAdUtil.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
        if(analytics != null){
            analytics.getSessionClient().pauseSession();
            // Pausing also submits queued analytics events, so they are sent before the app may be
            // killed in the background.
            analytics.getEventClient().submitEvents();
        }

        androidAdUtil.onPause();
        GeneralTool.println("Activity Pause!");
    }

    @Override
    public void onStop(){
        super.onStop();
        androidAdUtil.onStop();
        GeneralTool.println("Activity Stop!");

    }

    @Override
    public void onDestroy(){

        // Services are stopped while the helper is still set, since it is nulled a few lines
        // below.
        androidMixFuncUtil.resetNotificationService();
        androidMixFuncUtil.stopTimerService();

        game = null;

        gameView = null;

        // Logs out of Facebook on destroy only when the game does not mark the account as
        // connected, and this check runs before the Facebook helper releases its references.
        if (!GameSetting.isFacebookConnected && androidFacebookUtil.isLoggedIn())
            androidFacebookUtil.logout();

        androidDataTrackUtil = null;
        androidFacebookUtil.releaseRefence();
        androidFacebookUtil = null;
        androidFileUtil.releaseReference();
        androidFileUtil = null;
        androidIAPUtil = null;
        androidMixFuncUtil.releaseReference();
        androidMixFuncUtil = null;
        androidSharePreferenceUtil = null;
        // The ad helper is told about destruction before super.onDestroy runs.
        androidAdUtil.onDestory();
        androidAdUtil = null;
        super.onDestroy();
        GeneralTool.println("Activity Destroy!");
        System.gc();
    }

    @Override
    public void onBackPressed(){
        long currentTime = System.currentTimeMillis();

        // Back presses before the allowed exit time are ignored entirely; no data is sent and no
        // dialog appears.
        if(currentTime >= LordaTec.getAllowExitTime())
        {
            try{

                // Push and send action box data.
                if(game != null && game.getActionHandler() != null){
                    // Queued action data is pushed and sent before the dialog shows; any error is
                    // logged so the dialog still appears.
                    game.getActionHandler().pushData();
                    game.getSendActionHandler().sendData();
                }
            }catch(Exception e){
                GeneralTool.println("onBackPressed error : " + e);
            }

            final Activity launcher = this;
            // Posting to the game view runs the dialog code later on the UI thread, outside this
            // handler.
            gameView.post(new Runnable()
            {
                @Override
                public void run(){
                    // English defaults are used unless the game's resource bundle supplies
                    // localized text.
                    String farmName = "Let's Farm", openGame = "Exit Game", confirm = "Confirm", cancle = "Cancel";
                    try{
                        farmName = game.getResourceBundleHandler().getString("normalPhase.farmName");
                        openGame = game.getResourceBundleHandler().getString("normalPhase.exitGame");
                        confirm = game.getResourceBundleHandler().getString("normalPhase.confirm");
                        cancle = game.getResourceBundleHandler().getString("normalPhase.cancel");
                    }catch(Exception ex){
                        farmName = "Let's Farm";
                        openGame = "Exit Game";
                        confirm = "Confirm";
                    }
                    new AlertDialog.Builder(AndroidLauncher.this)
                            .setTitle(farmName)
                            .setMessage(openGame)
                            .setCancelable(false)
                            .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirm closes the dialog and finishes the activity, which leads
                                // to onDestroy; cancel only closes the dialog.
                                dialog.cancel();
                                launcher.finish();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                GeneralTool.println("Native dialog canceled!");
                                return;
                            }
                        }).setNegativeButton(cancle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
                }
            });


            GeneralTool.println("Activity OnBackPressed!");
        }
    }
}
