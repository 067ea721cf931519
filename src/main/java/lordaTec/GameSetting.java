/*
 * Process-wide settings and type codes, held in static fields of a class that has no instance
 * state, so other classes read and assign them directly. Most members are compile-time constants:
 * integer type codes for buildings, machines, characters, decorations, products, items and
 * obstacles, plus fixed sizes and limits. The rest are mutable globals that start at placeholder
 * values and can be reassigned at runtime. Two methods move the user-adjustable switches between
 * these fields and the preference helper of a LordaTec object: initSystemSetting reads them and
 * saveSystemSetting writes them back under matching keys. Until initSystemSetting runs, the
 * switches keep their declaration values; every entry of isFunctionEnable is false until then.
 */
package lordaTec;

//game system setting class. contain system information. ex. the user session id, user device id. etc
public class GameSetting {

    // feature flag for android market
    public static String storeName                             = "amazon";

    /**
     * Store codes GOOGLE, AMAZON and MYCARD are distinct values from 0 to 2 and are the values
     * STORE is declared to hold. Because they are static final int constants, javac copies them
     * into any class that reads them, so changing one here has no effect until those readers are
     * recompiled. The same holds for every other static final primitive or String constant in this
     * class.
     */
    public static final int GOOGLE                             = 1;
    public static final int AMAZON                             = 0;
    public static final int MYCARD                             = 2;
    /**
     * A separate code with a different value from the three store codes 0 to 2. A comparison
     * against STORE will therefore never match it.
     */
    public static final int MYCARD_REQUEST_ID                  = 1997;

    /**
     * Mutable and starts at AMAZON, which is 0, the same value an unassigned int field would have.
     * Nothing in this class changes it, and it is not tied to storeName or HTTP_USER_AGENT, so
     * each of those fields has to be set on its own.
     */
    public static int STORE                                    = AMAZON;

    //user agent and server host
    public static String HTTP_USER_AGENT                       = "android-google";
    /**
     * Fixed agent strings. HTTP_USER_AGENT, declared above, starts with the same text as
     * android_google_agent but is not final, so it can hold any string after startup.
     */
    public static final String android_google_agent            = "android-google";
    public static final String android_amazon_agent            = "android-amazon";
    public static final String ios_agent                       = "apple-ios";

    /**
     * domin and subFile are plain mutable strings that start at the values shown. No method here
     * builds anything from them, so whatever text they end up with is up to the code that assigns
     * them.
     */
    public static String domin                                 = "http://staging-lb.server.example";
    public static String subFile                               = "lovelyfarm";

    /**
     * Fixed name and ID strings, kept next to npc_friend_level further down. They are final
     * constants and cannot be changed at runtime.
     */
    public static final String npn_friend_name                 = "John";
    public static final String npc_friend_id                   = "default-npc-peter";
    public static final String npc_farm_name                   = "HAPPY FARM";

    /**
     * Both are final and false, so they are compile-time constants. Any if-statement that tests
     * them is resolved when the reading class is compiled, and flipping one means recompiling
     * every reader.
     */
    public static final boolean isNPDisplayTextByNormal        = false;
    public static final boolean isLBDisplayTextByNormal        = false;

    /**
     * Identity fields that start at the literals shown, with user_id starting non-empty and the
     * others empty. All are public and non-final, and within this class only these initializers
     * assign them, so callers must not assume they hold real values before some other step fills
     * them in.
     */
    public static String user_id                               = "user10";
    public static String user_id_from_file                     = "";
    public static String android_id                            = "";
    public static String user_fb_id                            = "";
    /**
     * sessionToken and the package-name fields start empty. Code that reads them before they are
     * assigned gets an empty string, not null.
     */
    public static String sessionToken                          = "";
    public static String packageName                           = "";
    public static String google_redirectPackageName            = "";
    /**
     * Each mutable redirect URL starts with exactly the same text as its fix_*_app_url constant
     * below. If one of these is overwritten at runtime, the matching constant still holds the
     * starting value.
     */
    public static String google_app_redirect_url               = "http://play.google.com/store/apps/details?id=letsfarm.com.mitetro";
    public static String amazon_app_redirect_url               = "http://www.amazon.com/gp/mas/dl/android?p=farm.com";
    public static String mycard_app_redirect_url               = "http://downloads.studio.example/LetsFarmMyCard.apk";
    /**
     * Both start at 0. Any comparison between versionCode and versionCode_file made before either
     * is assigned sees two equal values.
     */
    public static int versionCode                              = 0;
    public static int versionCode_file                         = 0;
    /**
     * Equal to currentMaxLevel (120), not to maxLevel (14). Because both levels are literal
     * constants, changing currentMaxLevel does not update this value.
     */
    public static final int npc_friend_level                   = 120;

    /**
     * Final host strings. Unlike domin, they cannot be reassigned, so code that needs a fixed host
     * can rely on them staying the same for the life of the process.
     */
    public static final String testServerDomin                 = "http://api.studio.example";
    public static final String fbFeedPhotoDomin                = "http://photos.studio.example";
    /**
     * Final copies of the starting redirect URLs. They hold the values the mutable
     * *_app_redirect_url fields begin with, so those fields can be reset by assigning from these.
     */
    public static final String fix_google_app_url              = "http://play.google.com/store/apps/details?id=letsfarm.com.mitetro";
    public static final String fix_amazon_app_url              = "http://www.amazon.com/gp/mas/dl/android?p=farm.com";
    public static final String fix_mycard_app_url              = "http://downloads.studio.example/LetsFarmMyCard.apk";

    /**
     * Device-dependent values that start at zero or an empty string. Code that divides by
     * deviceInch before it is assigned would divide by 0.0f, which in float arithmetic gives
     * Infinity or NaN rather than an exception.
     */
    public static float deviceInch                             = 0.0f;
    public static String localeLan                             = "";
    /**
     * Starts at 0, while language starts as "en". Both are mutable, and neither is read or written
     * by the two methods in this class. The saved locale comes from localeLan instead.
     */
    public static int languageType                             = 0;

    public static String language                              = "en";
    public static int screenWidth                              = 0;
    public static int screenHeight                             = 0;
    /**
     * Starts at 0, which equals LARGESCREEN, so until it is assigned the screen counts as large.
     * The screen width and height also start at 0.
     */
    public static int screenType                               = 0;
    public static String fontFileName                          = "";
    /**
     * The mutable advised world size starts at 1280 by 800, the same as the final loading-screen
     * size and the low UI size. Reassigning the advised size leaves the loading size as it is.
     */
    public static int advisedWorldWidth                        = 1280;
    public static int advisedWorldHeight                       = 800;
    public static final int loadingScreenWidth                 = 1280;
    public static final int loadingScreenHeight                = 800;

    /**
     * The high UI size is exactly 1.5 times the low size on both axes: 1920 / 1280 = 1.5 and 1200
     * / 800 = 1.5. Both therefore keep the same 16:10 aspect ratio.
     */
    public static final int highUiWidth                        = 1920;
    public static final int highUiHeight                       = 1200;
    public static final int lowUiWidth                         = 1280;
    public static final int lowUiHeight                        = 800;
    /**
     * Width starts at lowUiWidth (1280). Height starts at the literal 100, not at lowUiHeight, so
     * the pair does not begin as a matching low-UI size.
     */
    public static int uiViewportWidth                          = lowUiWidth;
    public static int uiViewportHeight                         = 100;

    /**
     * Declared without initializers, so Java gives both float fields 0.0f until they are assigned.
     * A division that uses either as the divisor before then yields Infinity or NaN.
     */
    public static float uiWidthScreenWidthRatio;
    public static float screenResRatio;
    /**
     * densityDpi and standardDpi both start at 240, and densityDpiRatio starts at 1.0f. All three
     * are mutable and are set separately; no code here recomputes the ratio when either dpi
     * changes.
     */
    public static float densityDpi                             = 240;
    public static float standardDpi                            = 240;
    public static float densityDpiRatio                        = 1.0f;
    /**
     * Tile width is exactly twice tile height (192 by 96). Slot size (100 by 100) and the item and
     * preview sizes below are square.
     */
    public static final int tileWidth                          = 192;
    public static final int tileHeight                         = 96;
    public static final int slotWidth                          = 100;
    public static final int slotHeight                         = 100;
    /**
     * Item size is 169 on both axes; the height field is named itemHieght. Preview items use a
     * smaller square of 128.
     */
    public static final int itemWidth                          = 169;
    public static final int itemHieght                         = 169;
    public static final int previewItemWidth                   = 128;
    public static final int previewItemHeight                  = 128;
    /**
     * World grid size, mutable, starting at 70 rows and 60 columns. At these values, every row in
     * the three obstacle tables below is at most 69 and every column at most 55, so all entries
     * fit inside the grid. Shrinking either count could push entries outside it.
     */
    public static int worldRowNum                              = 70;
    public static int worldColumnNum                           = 60;
    /**
     * World viewport and zoom limits have no initializers, so each starts at 0 until assigned. A
     * zoom range read before that would run from 0 to 0.
     */
    public static int worldViewportWidth;
    public static int worldViewportHeight;
    public static int staticMaxZoomIn;
    public static int staticMaxZoomOut;
    public static int maxZoomIn;
    public static int maxZoomOut;
    /**
     * Fixed adjustment amounts. Nothing in this class uses them.
     */
    public static final int adjustY                            = 480;
    public static final int adjustRow                          = 10;

    /**
     * Two-element mutable arrays whose first value is smaller than the second (3000 and 9000; 1600
     * and 4900). Code reading them needs both elements to be there, and any caller can change an
     * element in place, which every other reader then sees.
     */
    public static int[] screenXRange                           = { 3000, 9000 };
    public static int[] screenYRange                           = { 1600, 4900 };
    /**
     * maxLevel (14) and currentMaxLevel (120) are separate constants with different values, so
     * code must pick the one it means rather than treating them as the same limit.
     */
    public static final int maxLevel                           = 14;
    public static final int maxSlotNumPerRow                   = 4;
    public static final int maxMachineSlotNum                  = 9;
    public static final int maxObjectNum                       = 99999;
    public static final int maxDailyStoreItemNum               = 6;
    public static final int defaultSaleOrderSlotNum            = 5;
    public static final int maxRequestNum                      = 3;
    /**
     * Unlike the neighbouring limits, maxNewsNum is not final. It can be changed at runtime, and
     * because it is not a compile-time constant, readers see the current value.
     */
    public static int maxNewsNum                               = 38;
    public static final int maxTrunkMissionNum                 = 9;
    public static final int maxSubAchievementNum               = 3;
    public static final int maxTrainMissionNum                 = 12;
    /**
     * Expected object counts, with 800 for the first level and 3400 for the view. As final int
     * constants they are copied into readers at compile time.
     */
    public static final int expectedSizeOfObjectLevelOne       = 800;
    public static final int expectedSizeOfObjectUnderView      = 3400;
    public static final int toolListItemGap                    = 20;
    /**
     * maxLevelThresholdsNum is 5 and currentMaxLevel is 120; both are fixed limits.
     * npc_friend_level above repeats the 120.
     */
    public static final int maxLevelThresholdsNum              = 5;
    public static final int currentMaxLevel                    = 120;

    /**
     * Starts true, then is replaced by the stored value when initSystemSetting runs.
     * saveSystemSetting writes it back under a key without the system-setting. prefix.
     */
    public static boolean isLoad_halloween_UI                  = true;

    /**
     * SMALLSCREEN is 1 and LARGESCREEN is 0, the value screenType starts with.
     */
    public static final int SMALLSCREEN                        = 1;
    public static final int LARGESCREEN                        = 0;

    /**
     * Mutable per-frame time value, starting at 0.0f. No method here updates it.
     */
    public static float cFrameTime                             = 0.0f;


    // notification / feature switches: crop, animal, building, train, double-tap diamond, fishing
    public static boolean[] isFunctionEnable                   = new boolean[6];
    /**
     * Index fields naming the six slots of isFunctionEnable, from 0 for crops to 5 for fishing.
     * They are not final, but initSystemSetting and saveSystemSetting address the slots by the
     * literals 0 to 5, not by these fields. If one of these fields is reassigned, code using it
     * will reach a different slot than the methods fill.
     */
    public static int cropFUNIndex                             = 0;
    public static int animalFUNIndex                           = 1;
    public static int buildingFUNCIndex                        = 2;
    public static int trainFUNCIndex                           = 3;
    public static int doubleTapDiaFUNIndex                     = 4;
    public static int fishingFUNCIndex                         = 5;

    /**
     * Six true values. initSystemSetting copies them into isFunctionEnable, indexing this array by
     * isFunctionEnable's length, so this array must never be shorter than isFunctionEnable or that
     * loop throws ArrayIndexOutOfBoundsException.
     */
    private static boolean[] functionDefaultValue              = { true, true, true, true, true,
            true                            };

    /**
     * Both start true, and initSystemSetting replaces both with stored values. Reads made before
     * that call see true whatever the user saved.
     */
    public static boolean isSoundEnable                        = true;
    public static boolean isMusicEnable                        = true;
    /**
     * Starts false. initSystemSetting only ever sets it to true, never back to false, and
     * saveSystemSetting uses it to decide whether to log out.
     */
    public static boolean isFacebookConnected                  = false;
    /**
     * Starts true and is replaced by the stored value in initSystemSetting. saveSystemSetting
     * writes it back under the same key.
     */
    public static boolean isNeedToEncourageFBLogin             = true;

    /**
     * Loads the switches from the preference helper of farm. farm, getSharedPreference() and
     * getFacebookUtil() must all be non-null, or a NullPointerException is thrown. Each boolean
     * read uses exactly the key string that saveSystemSetting writes, so changing a key's spelling
     * in only one method means the saved value is never read back. The locale key is written on
     * save but not read here.
     */
    public static void initSystemSetting(LordaTec farm){
        // Copies the defaults into all six slots. Every slot is then reassigned by one of the six
        // reads that follow, and only the read for slot 4 passes the default on as a fallback.
        for(int i=0;i<isFunctionEnable.length;i++){
            isFunctionEnable[i]=functionDefaultValue[i];
        }
        // Slots are written by the literal indices 0 to 5, which match the present values of
        // cropFUNIndex through fishingFUNCIndex. These reads use the one-argument overload, so
        // what comes back for a key that was never saved is decided by the preference helper, not
        // by functionDefaultValue.
        isFunctionEnable[0] = farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isCropNoticficationEnable");
        isFunctionEnable[1]  = farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isAnimalNoticficationEnable");
        isFunctionEnable[2] = farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isBuildingNoticficationEnable");
        isFunctionEnable[3]  = farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isTrainNoticficationEnable");
        // The only read that supplies a fallback. If the double-tap key was never saved, slot 4
        // gets functionDefaultValue[4], which is true.
        isFunctionEnable[4] = farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isEnableDounleDiaTap", functionDefaultValue[4]);
        isFunctionEnable[5] = farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isFingingNoticficationEnable");
        // Sound, music and the login-encouragement flag are replaced by their stored values
        // through the one-argument overload, so their declared true values do not carry over to
        // this point.
        isSoundEnable = farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isSoundEnable");
        isMusicEnable = farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isMusicEnable");
        isNeedToEncourageFBLogin = farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isNeedToEncourageFBLogin");
        // Both checks must pass for isFacebookConnected to become true. For example, a stored
        // facebookConnect of true with no live login leaves the field at its prior value, which is
        // false on a first call, and the next save then stores false. Nothing here clears a true
        // set by an earlier call.
        if(farm.getFacebookUtil().isLoggedIn()){
            if(farm.getSharedPreference().getSharePreferenceBooleanValue("system-setting.facebookConnect")){
                isFacebookConnected = true;
            }
        }
        // Read under a key without the system-setting. prefix, matching what saveSystemSetting
        // writes. The field's declared true value is replaced here.
        isLoad_halloween_UI = farm.getSharedPreference().getSharePreferenceBooleanValue("asset-load-halloween-ui");
    }

    /**
     * Writes each switch back under the key initSystemSetting reads, plus system-setting.locale.
     * It has the same non-null needs as initSystemSetting, and isFunctionEnable must have at least
     * six entries. After the connection flag is written, a false isFacebookConnected combined with
     * a live login calls logout(). For example, if the user switched the connection off while
     * still logged in, false is stored and the session is ended. If the field is true, or no login
     * is live, no logout happens.
     */
    public static void saveSystemSetting(LordaTec farm){
        // Keys and slot literals here must stay the same as the reads in initSystemSetting, slot
        // by slot. Writing slot 4 under another slot's key would swap the stored switches on the
        // next load.
        farm.getSharedPreference().editSharePreferences("system-setting.isCropNoticficationEnable",    isFunctionEnable[0]);
        farm.getSharedPreference().editSharePreferences("system-setting.isAnimalNoticficationEnable",    isFunctionEnable[1]);
        farm.getSharedPreference().editSharePreferences("system-setting.isBuildingNoticficationEnable",  isFunctionEnable[2]);
        farm.getSharedPreference().editSharePreferences("system-setting.isTrainNoticficationEnable",       isFunctionEnable[3]);
        farm.getSharedPreference().editSharePreferences("system-setting.isEnableDounleDiaTap",       isFunctionEnable[4]);
        farm.getSharedPreference().editSharePreferences("system-setting.isFingingNoticficationEnable", isFunctionEnable[5]);
        farm.getSharedPreference().editSharePreferences("system-setting.isSoundEnable",                 isSoundEnable);
        farm.getSharedPreference().editSharePreferences("system-setting.isMusicEnable",                 isMusicEnable);
        farm.getSharedPreference().editSharePreferences("system-setting.isNeedToEncourageFBLogin",      isNeedToEncourageFBLogin);
        // The connection flag is stored before the logout check, so the stored value reflects the
        // user's choice even if a logout follows.
        farm.getSharedPreference().editSharePreferences("system-setting.facebookConnect",      isFacebookConnected);
        // The only key written here that initSystemSetting does not read. It stores localeLan as
        // it currently is.
        farm.getSharedPreference().editSharePreferences("system-setting.locale",      GameSetting.localeLan);
        //logout if facebook was disconnected
        if(!isFacebookConnected)
            if(farm.getFacebookUtil().isLoggedIn())
                farm.getFacebookUtil().logout();

        // Written last, after the possible logout, under the same unprefixed key that
        // initSystemSetting reads.
        farm.getSharedPreference().editSharePreferences("asset-load-halloween-ui", isLoad_halloween_UI);
    }

    /**
     * Both start false. No method here sets them, so they stay false until other code assigns
     * them.
     */
    public static boolean externalStorageAvailable             = false;
    public static boolean externalStorageWriteable             = false;

    /**
     * Switches that start false. They are mutable, so they can be enabled at runtime without
     * recompiling readers.
     */
    public static boolean isConnectionUseNative                = false;
    public static boolean isActionDebug                        = false;
    public static boolean isActionBatchDebug                   = false;

    /**
     * Twelve point amounts in ascending order. mycardConversionRate below also has twelve
     * ascending entries, so any index from 0 to 11 is valid in both arrays. Both arrays are
     * mutable, and an element changed in place is seen by every reader.
     */
    public static int[] mycardPoints                           = { 50, 150, 300, 350, 400, 450,
            500, 1000, 1150, 2000, 3000, 5000              };

    /**
     * Twelve float values, the same count as mycardPoints. Adding or removing an entry in only one
     * of the two arrays leaves them with different lengths.
     */
    public static float[] mycardConversionRate                 = { 1.11f, 4.98f, 9.96f, 11.62f,
            13.28f, 14.95f, 16.61f, 33.22f, 38.2f, 66.44f, 99.66f,
            166.11f                                   };

    //world objects
    public static final int BUILDING_CHICKENRANCH              = 0;
    /**
     * With BUILDING_CHICKENRANCH above, the animal-housing and achievement buildings take 0 to 13
     * in declaration order. These codes share values with other groups: APPLE is 3, the same as
     * BUILDING_SHEEPRANCH, so a bare int does not say which group it belongs to.
     */
    public static final int BUILDING_MILKCOWRANCH              = 1;
    public static final int BUILDING_PIGRANCH                  = 2;
    public static final int BUILDING_SHEEPRANCH                = 3;
    public static final int BUILDING_GOATRANCH                 = 4;
    public static final int BUILDING_DOGHOUSE                  = 5;
    public static final int BUILDING_CATHOUSE                  = 6;
    public static final int BUILDING_HORSEHOUSE                = 7;
    public static final int BUILDING_STABLE                    = 8;
    public static final int BUILDING_ACHIEVEMENTCENTER         = 9;
    public static final int BUILDING_RABBITHOUSE               = 10;
    public static final int BUILDING_DONKEYHOUSE               = 11;
    public static final int BUILDING_BEARHOUSE                 = 12;
    public static final int BUILDING_DEERHOUSE                 = 13;

    /**
     * The second building range starts at 50 and is not contiguous. 57, 71 and 72 are unused, and
     * BUILDING_ROADSIDESHOP, listed last, takes 58. A new code must be checked against the whole
     * range, not just the last line.
     */
    public static final int BUILDING_BARN                      = 50;
    public static final int BUILDING_SILO                      = 51;
    public static final int BUILDING_MISSIONBOARD              = 52;
    public static final int BUILDING_SITE2X2                   = 53;
    public static final int BUILDING_SITE3X3                   = 54;
    public static final int BUILDING_SITE4X4                   = 55;
    public static final int BUILDING_SITE_MINE                 = 56;
    public static final int BUILDING_NEWSPAPERBOX              = 59;
    public static final int BUILDING_TRAINBOARD                = 60;
    public static final int BUILDING_TRAINSTATION              = 61;
    public static final int BUILDING_MINE                      = 62;
    public static final int BUILDING_TOMTRAY                   = 63;
    public static final int BUILDING_PIER                      = 64;
    public static final int BUILDING_GIFTSTAND                 = 65;
    public static final int BUILDING_GIFTBOX                   = 66;
    public static final int BUILDING_SP_GIFTBOX                = 67;
    public static final int BUILDING_BEEHIVE_TREE              = 68;
    public static final int BUILDING_FISH_CENTER               = 69;
    public static final int BUILDING_FHSTORAGE                 = 70;
    public static final int BUILDING_AD_TICKET                 = 73;
    /**
     * Declared out of value order: it takes 58, between BUILDING_SITE_MINE (56) and
     * BUILDING_NEWSPAPERBOX (59).
     */
    public static final int BUILDING_ROADSIDESHOP              = 58;

    //machine id
    public static final int MACHINE_FARMSLOT                   = 100;
    /**
     * Machines use 100 to 132. This range is separate from the building codes (0 to 13 and 50 to
     * 73) and from the character codes that start at 500.
     */
    public static final int MACHINE_BAKERY                     = 101;
    public static final int MACHINE_FEEDMILL                   = 102;
    public static final int MACHINE_DAIRY                      = 103;
    public static final int MACHINE_SUGARMILL                  = 104;
    public static final int MACHINE_POPCORNPOT                 = 105;
    public static final int MACHINE_BBQGRILL                   = 106;
    public static final int MACHINE_PIEOVEN                    = 107;
    public static final int MACHINE_LOOM                       = 108;
    public static final int MACHINE_CAKEOVEN                   = 109;
    public static final int MACHINE_SMELTER                    = 110;
    public static final int MACHINE_JUICEPRESS                 = 111;
    public static final int MACHINE_ICECREAMMAKER              = 112;
    public static final int MACHINE_JAMMAKER                   = 113;
    public static final int MACHINE_JEWELER                    = 114;
    public static final int MACHINE_COFFEEKIOSK                = 115;
    /**
     * 116 is skipped: MACHINE_COFFEEKIOSK is 115 and MACHINE_SEWINGMACHINE is 117. The numbers
     * count upward from here to MACHINE_NETMAKER at 132.
     */
    public static final int MACHINE_SEWINGMACHINE              = 117;
    public static final int MACHINE_HONEYEXTRACTOR             = 118;
    public static final int MACHINE_SOUPKITCHEN                = 119;
    public static final int MACHINE_CANDLEMAKER                = 120;
    public static final int MACHINE_CANDYMACHINE               = 121;
    public static final int MACHINE_SAUCEMAKER                 = 122;
    public static final int MACHINE_SUSHI_BAR                  = 123;
    public static final int MACHINE_SALAD_BAR                  = 124;
    public static final int MACHINE_SANDWICH_BAR               = 125;
    public static final int MACHINE_SMOOTHIE_MIXER             = 126;
    public static final int MACHINE_PASTA_MAKER                = 127;
    public static final int MACHINE_HAT_MAKER                  = 128;
    public static final int MACHINE_PASTA_KITCHEN              = 129;
    public static final int MACHINE_HOT_DOG_STAND              = 130;
    public static final int MACHINE_LUREMAKER                  = 131;
    public static final int MACHINE_NETMAKER                   = 132;

    /**
     * Pet characters take 504 to 509 but are declared out of order, so the largest value is not
     * the last line. The farm animals 500 to 503 follow below.
     */
    public static final int CHARACTER_BAYHORSE                 = 509;
    public static final int CHARACTER_CALICOCAT                = 508;
    public static final int CHARACTER_TABBYCAT                 = 506;
    public static final int CHARACTER_PINSCHER                 = 507;
    public static final int CHARACTER_GOAT                     = 504;
    public static final int CHARACTER_RETRIEVER                = 505;

    /**
     * Ambient creatures use 700 to 702. The constant is named CHARCATER_BUTTERFLY. CHARACTER_BEE
     * takes 1007, which lies in the 1000s range used by the named characters further down.
     */
    public static final int CHARCATER_BUTTERFLY                = 700;
    public static final int CHARACTER_BIRD                     = 701;
    public static final int CHARACTER_FISH                     = 702;
    public static final int CHARACTER_BEE                      = 1007;

    /**
     * Farm animals 500 to 503 start the character range, which then continues with the pets above
     * (504 to 509) and the entries below up to 525.
     */
    public static final int CHARACTER_CHICKEN                  = 500;
    public static final int CHARACTER_MILKCOW                  = 501;
    public static final int CHARACTER_PIG                      = 502;
    public static final int CHARACTER_SHEEP                    = 503;

    /**
     * Continues the character range from 510 to 519 with no gaps, straight after
     * CHARACTER_BAYHORSE (509).
     */
    public static final int CHARACTER_HOUND                    = 510;
    public static final int CHARACTER_TUXEDOCAT                = 511;
    public static final int CHARACTER_PALOMINO                 = 512;
    public static final int CHARACTER_PINTOHORSE               = 513;
    public static final int CHARACTER_ANDALUSIAN               = 514;
    public static final int CHARACTER_BROWNBUNNY               = 515;
    public static final int CHARACTER_PROVENCEDONKEY           = 516;
    public static final int CHARACTER_ANATOLIANDONKEY          = 517;
    public static final int CHARACTER_ANDALUSIANDONKEY         = 518;
    public static final int CHARACTER_FLUFFYBUNNY              = 519;
    /**
     * Bear characters take 520 to 522, continuing straight on from CHARACTER_FLUFFYBUNNY (519).
     */
    public static final int CHAR_BEAR_ONE            = 520;
    public static final int CHAR_BEAR_TWO           = 521;
    public static final int CHAR_BEAR_THREE                 = 522;

    /**
     * Deer characters take 523 to 525, the highest values in the 500s character range.
     */
    public static final int CHAR_DEER_ONE           = 523;
    public static final int CHAR_DEER_TWO           = 524;
    public static final int CHAR_DEER_THREE           = 525;

    /**
     * CHARACTER_TRAIN and CHARACTER_DOROTHY (1003 and 1006) fall between the 1000 to 1005 codes
     * below and CHARACTER_BEE (1007). Together they fill 1000 to 1007 with no duplicates.
     */
    public static final int CHARACTER_TRAIN                    = 1003;
    public static final int CHARACTER_DOROTHY                  = 1006;

    /**
     * Named characters 1000 to 1005, declared out of order: PENNY (1004) is listed after RANDY
     * (1005).
     */
    public static final int CHARACTER_JIMMY                    = 1000;
    public static final int CHARACTER_FROG                     = 1001;
    public static final int CHARACTER_MARMOT                   = 1002;
    public static final int CHARACTER_RANDY                    = 1005;
    public static final int CHARACTER_PENNY                    = 1004;

    /**
     * The only nature code, 1300. Its range is separate from the characters and the plants.
     */
    public static final int NATURE_WATERSPRAY                  = 1300;

    /**
     * Trees and plants use 1500 to 1508 with no gaps, in declaration order.
     */
    public static final int PLANT_APPLETREE                    = 1500;
    public static final int PLANT_BLACKBERRYTREE               = 1501;
    public static final int PLANT_CHERRYTREE                   = 1502;
    public static final int PLANT_RASPBERRYTREE                = 1503;
    public static final int PLANT_CACAOTREE                    = 1504;
    public static final int PLANT_COFFEETREE                   = 1505;
    public static final int PLANT_NECTAR                       = 1506;
    public static final int PLANT_OLIVETREE                    = 1507;
    public static final int PLANT_LEMONTREE                    = 1508;

    /**
     * A single special code at 2500. It has the same value as PRODUCT_STRAWBERRYCANDLE, so the
     * group has to be known from context.
     */
    public static final int SPECIAL_TREASURE                   = 2500;

    //decorations
    public static final int DECORATOR_C_FLOWER                 = 2082;
    /**
     * Seasonal decorations continue the decorator range from 2082 to 2140. They carry on from
     * DECORATOR_G_STATUEBOY (2081), which is declared further down.
     */
    public static final int DECORATOR_C_SNOWMAN                = 2083;
    public static final int DECORATOR_C_ELF                    = 2084;
    public static final int DECORATOR_C_GIFT                   = 2085;
    public static final int DECORATOR_C_FENCE                  = 2086;
    public static final int DECORATOR_C_TREE                   = 2087;
    public static final int DECORATOR_C_DEER                   = 2088;
    public static final int DECORATOR_C_CAROUSEL               = 2089;
    public static final int DECORATOR_V_BALLOON                = 2090;
    public static final int DECORATOR_V_CAKE                   = 2091;
    public static final int DECORATOR_V_BEAR                   = 2092;
    public static final int DECORATOR_SANDCASTLE               = 2093;
    public static final int DECORATOR_BEACHCHAIR               = 2094;
    public static final int DECORATOR_PICNICMAT                = 2095;
    public static final int DECORATOR_WATERSLIDE               = 2096;
    public static final int DECORATOR_G_SNAIL                  = 2097;
    public static final int DECORATOR_MOSSYROCK                = 2098;
    public static final int DECORATOR_MUSHROOMLOG              = 2099;
    public static final int DECORATOR_G_WELL                   = 2100;
    public static final int DECORATOR_G_OUTHOUSE               = 2101;
    public static final int DECORATOR_G_SWING                  = 2102;
    public static final int DECORATOR_PPEDESTAL                = 2103;
    public static final int DECORATOR_SECRET_COFFIN            = 2104;
    public static final int DECORATOR_C_FENCE_LIGHT            = 2105;
    public static final int DECORATOR_C_SNOWLADY               = 2106;
    public static final int DECORATOR_C_CANDYPOLE              = 2107;
    public static final int DECORATOR_C_SNOWPOND_BIG           = 2108;
    public static final int DECORATOR_C_SNOWPOND_SMALL         = 2109;
    public static final int DECORATOR_C_SNOWBALL               = 2110;
    public static final int DECORATOR_C_SNOWGLOBE              = 2111;
    public static final int DECORATOR_V_LOVEFENCE              = 2112;
    public static final int DECORATOR_V_SWANPOOL               = 2113;
    public static final int DECORATOR_PEARLOFSEA               = 2114;
    public static final int DECORATOR_TRAIL                    = 2115;
    public static final int DECORATOR_WATER_TRAIL              = 2116;
    public static final int DECORATOR_JA_BROWNPATH             = 2117;
    public static final int DECORATOR_JA_BRIGHTPATH            = 2118;
    public static final int DECORATOR_JA_WHITEPATH             = 2119;
    public static final int DECORATOR_BIG_GATE                 = 2120;
    public static final int DECORATOR_BLUE_HYDRANGEAS          = 2121;
    public static final int DECORATOR_BONSAI                   = 2122;
    public static final int DECORATOR_CARRIAGE                 = 2123;
    public static final int DECORATOR_FLOWER_TIRE              = 2124;
    public static final int DECORATOR_LAUNDRY_TUB              = 2125;
    public static final int DECORATOR_LION_STATUE              = 2126;
    public static final int DECORATOR_LUSH_FREN                = 2127;
    public static final int DECORATOR_PEACOCK_TOPIARY          = 2128;
    public static final int DECORATOR_PURPLE_HYDRANGEAS        = 2129;
    public static final int DECORATOR_FLOWER_WAGON             = 2130;
    public static final int DECORATOR_SCOOTER                  = 2131;
    public static final int DECORATOR_VINTAGE_BIKE             = 2132;
    public static final int DECORATOR_CELLO                    = 2133;
    public static final int DECORATOR_CHICKEN_FLAG             = 2134;
    public static final int DECORATOR_PIG_FLAG                 = 2135;
    public static final int DECORATOR_COW_FLAG                 = 2136;
    public static final int DECORATOR_SHEEP_FLAG               = 2137;
    public static final int DECORATOR_GARDEN_TORCH             = 2138;
    public static final int DECORATOR_GUITAR                   = 2139;
    public static final int DECORATOR_PIANO                    = 2140;
    public static final int DECORATOR_BAMMBOO_FOUNTAIN         = 2143;
    public static final int DECORATOR_STONE_LANTERN            = 2144;
    public static final int DECORATOR_ROPE_FENCE               = 2146;
    public static final int DECORATOR_DOLPHIN_TOPIARY          = 2147;
    public static final int DECORATOR_HW_GARGOLE               = 2148;
    public static final int DECORATOR_HW_WALL                  = 2149;
    public static final int DECORATOR_HW_BATHOUSE              = 2150;
    public static final int DECORATOR_HW_PUMKINLIGHT           = 2151;
    
    /**
     * Declared after the 2148 to 2151 entries although their values are lower: 2145 and 2142. 2141
     * has no decorator constant.
     */
    public static final int DECORATOR_SAXOPHONE               = 2145;
    public static final int DECORATOR_ROCK_EXHIBIT               = 2142;
    
    
    /**
     * The base decorator range, 2000 to 2073. It shares values with the PRODUCT constants; for
     * example DECORATOR_KEGS and PRODUCT_BREAD are both 2000, so an ID only identifies a thing
     * together with its group.
     */
    public static final int DECORATOR_KEGS                     = 2000;
    public static final int DECORATOR_DAHLIAS                  = 2001;
    public static final int DECORATOR_WRENHOUSE                = 2002;
    public static final int DECORATOR_DAISIES                  = 2003;
    public static final int DECORATOR_HAYBALE                  = 2004;
    public static final int DECORATOR_STONEPATH                = 2005;
    public static final int DECORATOR_FENCE                    = 2006;
    public static final int DECORATOR_WHEELBARROW              = 2007;
    public static final int DECORATOR_LANTERN                  = 2008;
    public static final int DECORATOR_STONEWALL                = 2009;
    public static final int DECORATOR_LILYLOG                  = 2010;
    public static final int DECORATOR_BIRDHOUSE                = 2011;
    public static final int DECORATOR_WOODPILE                 = 2012;
    public static final int DECORATOR_LUPINES                  = 2013;
    public static final int DECORATOR_HAYCART                  = 2014;
    public static final int DECORATOR_GAZANIAS                 = 2015;
    public static final int DECORATOR_BARRELS                  = 2016;
    public static final int DECORATOR_CLASSICTOPIARY           = 2017;
    public static final int DECORATOR_CONETOPIARY              = 2018;
    public static final int DECORATOR_FRESHHAY                 = 2019;
    public static final int DECORATOR_PAVILION                 = 2020;
    public static final int DECORATOR_GAZEBO                   = 2021;
    public static final int DECORATOR_HEDGE                    = 2022;
    public static final int DECORATOR_BENCH                    = 2023;
    public static final int DECORATOR_WATERFALL                = 2024;
    public static final int DECORATOR_LARGEPOND                = 2025;
    public static final int DECORATOR_SMALLPOND                = 2026;
    public static final int DECORATOR_GARDENBENCH              = 2027;
    public static final int DECORATOR_BRICKWALL                = 2028;
    public static final int DECORATOR_POOL                     = 2029;
    public static final int DECORATOR_BRIDGE                   = 2030;
    public static final int DECORATOR_GARDENSWING              = 2031;
    public static final int DECORATOR_GOLDWALL                 = 2032;
    public static final int DECORATOR_GOLDPATH                 = 2033;
    public static final int DECORATOR_FW_HEDGE                 = 2034;
    public static final int DECORATOR_W_ROSEFENCE              = 2035;
    public static final int DECORATOR_R_ROSEFENCE              = 2038;
    public static final int DECORATOR_Y_ROSEFENCE              = 2037;
    public static final int DECORATOR_O_ROSEFENCE              = 2036;
    public static final int DECORATOR_P_ROSEFENCE              = 2039;
    public static final int DECORATOR_TRAILPATH                = 2040;
    public static final int DECORATOR_WELL                     = 2041;
    public static final int DECORATOR_BIRDBATH                 = 2042;
    public static final int DECORATOR_TRACTOR                  = 2043;
    public static final int DECORATOR_FOUNTAIN                 = 2044;
    public static final int DECORATOR_OUTHOUSE                 = 2045;
    public static final int DECORATOR_MRGNOME                  = 2046;
    public static final int DECORATOR_MRSGNOME                 = 2047;
    public static final int DECORATOR_BICYCLE_B                  = 2049;
    public static final int DECORATOR_BICYCLE_A                 = 2048;
    public static final int DECORATOR_CATERPILLAR              = 2050;
    public static final int DECORATOR_CAMPFIRE                 = 2051;
    public static final int DECORATOR_LIMESTONEROAD            = 2052;
    public static final int DECORATOR_HEARTTOPIARY             = 2053;
    public static final int DECORATOR_PICNICTABLE              = 2054;
    public static final int DECORATOR_GRAVELPATH               = 2055;
    public static final int DECORATOR_GOLDCAT                  = 2056;
    public static final int DECORATOR_GOLDCJICKEN              = 2057;
    public static final int DECORATOR_GOLDPIG                  = 2058;
    public static final int DECORATOR_GOLDSHEEP                = 2059;
    public static final int DECORATOR_BEE                      = 2060;
    public static final int DECORATOR_BUTTERFLY                = 2061;
    public static final int DECORATOR_COBBLESTONE_PATH         = 2062;
    public static final int DECORATOR_EXOTICTOPIARY            = 2063;
    public static final int DECORATOR_LAYEREDTOPIARY           = 2064;
    public static final int DECORATOR_ROASEARCH                = 2065;
    public static final int DECORATOR_SWANTOPIARY              = 2066;
    public static final int DECORATOR_S_PINETREE               = 2067;
    public static final int DECORATOR_M_PINETREE              = 2068;
    public static final int DECORATOR_B_PINETREE               = 2069;
    public static final int DECORATOR_LEAFYTREE                = 2071;
    public static final int DECORATOR_S_LEAFYTREE              = 2070;
    public static final int DECORATOR_STONEROAD                = 2072;
    public static final int DECORATOR_PEBBLEROAD               = 2073;

    /**
     * Holiday and garden decorations 2074 to 2081 link the base range (up to 2073) to the seasonal
     * block that starts at 2082. The decorator range is therefore unbroken from 2000 to 2140.
     */
    public static final int DECORATOR_H_PUMPKIN                = 2074;
    public static final int DECORATOR_H_FENCE                  = 2075;
    public static final int DECORATOR_H_GRAVEYARD              = 2076;
    public static final int DECORATOR_H_CANDYBUCKET            = 2077;
    public static final int DECORATOR_H_PUMPKINTREE            = 2078;
    public static final int DECORATOR_G_FISH                   = 2079;
    public static final int DECORATOR_G_DUCK                   = 2080;
    public static final int DECORATOR_G_STATUEBOY              = 2081;

    /**
     * Feed products use 2020 to 2024, the same values as DECORATOR_PAVILION through
     * DECORATOR_WATERFALL. Lookups must keep products and decorators in separate tables.
     */
    public static final int PRODUCT_CHICKENFEED                = 2020;
    public static final int PRODUCT_MILKCOWFEED                = 2021;
    public static final int PRODUCT_PIGFEED                    = 2022;
    public static final int PRODUCT_SHEEPFEED                  = 2023;
    public static final int PRODUCT_GOATFEED                   = 2024;

    //intermediated products
    public static final int PRODUCT_BREAD                      = 2000;
    /**
     * Declared out of value order: COOKIE (2002) comes before CORNMUFFIN (2001), and PRODUCT_BREAD
     * (2000) is declared just above. Bakery products fill 2000 to 2008, with 2007 and 2008 listed
     * elsewhere.
     */
    public static final int PRODUCT_COOKIE                     = 2002;
    public static final int PRODUCT_CORNMUFFIN                 = 2001;
    public static final int PRODUCT_RAPSBERRYMUFFIN            = 2003;
    public static final int PRODUCT_BLACKBERRYMUFFIN           = 2004;

    public static final int PRODUCT_PIZZA                      = 2005;
    public static final int PRODUCT_SPICYPIZZA                 = 2006;
    public static final int PRODUCT_FRUTTI_PIZZA               = 2008;

    /**
     * Dairy products take 2040 to 2043 but are not listed in value order: CREAM (2040) is declared
     * after BUTTER (2041).
     */
    public static final int PRODUCT_BUTTER                     = 2041;
    public static final int PRODUCT_CREAM                      = 2040;
    public static final int PRODUCT_CHEESE                     = 2042;

    /**
     * Sugar products take 2060 to 2062 and are listed from highest to lowest, after
     * PRODUCT_GOATCHEESE (2043).
     */
    public static final int PRODUCT_GOATCHEESE                 = 2043;
    public static final int PRODUCT_SWEETENER                  = 2062;
    public static final int PRODUCT_WHITESUGAR                 = 2061;
    public static final int PRODUCT_BROWNSUGAR                 = 2060;

    /**
     * Popcorn fills 2080 to 2084, with PRODUCT_HONEYPOPCORN (2084) declared before CHILI (2082)
     * and CHOCOLATE (2083).
     */
    public static final int PRODUCT_POPCORN                    = 2080;
    public static final int PRODUCT_BUTTEREDPOPCORN            = 2081;
    public static final int PRODUCT_HONEYPOPCORN               = 2084;
    public static final int PRODUCT_CHILIPOPCORN               = 2082;
    public static final int PRODUCT_CHOCOLATEPOPCORN           = 2083;

    /**
     * Candy takes 2550 to 2554 in mixed declaration order. No other product group uses these
     * values.
     */
    public static final int PRODUCT_CARAMELAPPLE               = 2550;
    public static final int PRODUCT_LOLLIPOPS                  = 2553;
    public static final int PRODUCT_TOFFEE                     = 2551;
    public static final int PRODUCT_JELLYBEAN                  = 2554;
    public static final int PRODUCT_CHOCOLATE                  = 2552;

    /**
     * Ice cream takes 2210 to 2213, just above the juice codes 2200 to 2204 declared below.
     */
    public static final int PRODUCT_VANILLAICECREAM            = 2210;
    public static final int PRODUCT_CHERRYPOPSICLE             = 2211;
    public static final int PRODUCT_STRAWBERRYCREAM            = 2212;
    public static final int PRODUCT_CHOCOLATECREAM             = 2213;

    /**
     * Juices use 2200 to 2204. The three fish dishes after them jump to 2105 to 2107 and continue
     * the 2100s breakfast group further down, not the juice range.
     */
    public static final int PRODUCT_CARROTJUICE                = 2200;
    public static final int PRODUCT_APPLEJUICE                 = 2201;
    public static final int PRODUCT_TOMATOJUICE                = 2202;
    public static final int PRODUCT_CHERRYJUICE                = 2203;
    public static final int PRODUCT_BERRYJUICE                 = 2204;
    public static final int PRODUCT_FISHBURGER                 = 2105;
    public static final int PRODUCT_FISH_CHIP                  = 2106;
    public static final int PRODUCT_LOBSTER_SKEWER             = 2107;

    /**
     * Hot dog variants take 2760 to 2762, with PRODUCT_HOTDOG (2760) declared between TOFUDOG and
     * CORNDOG.
     */
    public static final int PRODUCT_TOFUDOG                    = 2761;
    public static final int PRODUCT_HOTDOG                     = 2760;
    public static final int PRODUCT_CORNDOG                    = 2762;

    /**
     * Soups take 2450 to 2454. FISHSOUP (2452) is declared after NOODLESOUP (2453).
     */
    public static final int PRODUCT_TOMATOSOUP                 = 2450;
    public static final int PRODUCT_PUMPKINSOUP                = 2451;
    public static final int PRODUCT_NOODLESOUP                 = 2453;
    public static final int PRODUCT_FISHSOUP                   = 2452;
    public static final int PRODUCT_LOBSTERSOUP                = 2454;

    /**
     * Two clothing codes (2141 and 2142) sit between PRODUCT_SWEATER (2140) and PRODUCT_FABRIC
     * (2143), which are declared further down. A salad code (2641) and a burger code (2102) from
     * other ranges share this block.
     */
    public static final int PRODUCT_BLUEWOOLYHAT               = 2141;
    public static final int PRODUCT_BLUESWEATER                = 2142;
    public static final int PRODUCT_BLTSALAD                   = 2641;
    public static final int PRODUCT_BACONBURGER                = 2102;

    /**
     * 2100 and 2101 begin the run from 2100 to 2107 that the fish dishes, bacon burger and roasted
     * or baked sides complete. PRODUCT_POTATOBREAD (2007) fills the bakery gap left between 2006
     * and 2008.
     */
    public static final int PRODUCT_PANCAKE                    = 2100;
    public static final int PRODUCT_BREADFASTPLATTER           = 2101;
    public static final int PRODUCT_POTATOBREAD                = 2007;
    public static final int PRODUCT_CARROTCAKE                 = 2160;
    public static final int PRODUCT_CREAMCAKE                  = 2161;
    public static final int PRODUCT_REDBERRYCAKE               = 2162;
    public static final int PRODUCT_CHEESECAKE                 = 2163;
    public static final int PRODUCT_STRABERRYCAKE              = 2164;
    public static final int PRODUCT_POTATOFETACAKE             = 2165;
    public static final int PRODUCT_CHOCOLATECAKE              = 2166;
    public static final int PRODUCT_HONEY_APPLECAKE            = 2167;
    public static final int PRODUCT_LEMONCAKE                  = 2168;

    /**
     * Pies take 2120 to 2128 in mixed order. PRODUCT_CASSEROLE (2126), declared far below, fills
     * the one gap left in this run.
     */
    public static final int PRODUCT_CARROTPIE                  = 2120;
    public static final int PRODUCT_APPLEPIE                   = 2123;
    public static final int PRODUCT_BACONPIE                   = 2122;
    public static final int PRODUCT_FISHPIE                    = 2124;
    public static final int PRODUCT_FETAPIE                    = 2125;
    public static final int PRODUCT_LEMONPIE                   = 2128;
    public static final int PRODUCT_PUMPKINPIE                 = 2121;
    public static final int PRODUCT_SHEPHERDSPIE               = 2127;

    /**
     * Clothing from the loom takes 2300 to 2304, with VIOLETDRESS (2302) declared after the
     * constant named PRODUCT_POILLOW (2303).
     */
    public static final int PRODUCT_COTTONSHIRT                = 2300;
    public static final int PRODUCT_WOOLYCHAPS                 = 2301;
    public static final int PRODUCT_POILLOW                    = 2303;
    public static final int PRODUCT_VIOLETDRESS                = 2302;
    public static final int PRODUCT_BLANKET                    = 2304;

    /**
     * Coffee drinks fill 2260 to 2264 in declaration order.
     */
    public static final int PRODUCT_ESPRESSO                   = 2260;
    public static final int PRODUCT_CAFFELATTE                 = 2261;
    public static final int PRODUCT_CAFFEMOCHA                 = 2262;
    public static final int PRODUCT_RASPBERRYMOCHA             = 2263;
    public static final int PRODUCT_HOTCHOCOLATE               = 2264;

    public static final int PRODUCT_ROASTEDTOMATOES            = 2103;
    public static final int PRODUCT_BAKEDPOTATO                = 2104;

    /**
     * Jams take 2220 to 2223 in mixed order, plus PRODUCT_TOMATOJAM at 2234, outside that run.
     */
    public static final int PRODUCT_APPLEJAM                   = 2220;
    public static final int PRODUCT_BLACKBERRYJAM              = 2222;
    public static final int PRODUCT_CHERRYJAM                  = 2223;
    public static final int PRODUCT_RASPBERRYJAM               = 2221;
    public static final int PRODUCT_TOMATOJAM                  = 2234;

    public static final int PRODUCT_HONEY                      = 2400;
    public static final int PRODUCT_HONEY_WAX                  = 2401;

    /**
     * Bars take 2180 to 2182, after the cakes at 2160 to 2168.
     */
    public static final int PRODUCT_SILVERBAR                  = 2180;
    public static final int PRODUCT_GOLDBAR                    = 2181;
    public static final int PRODUCT_PLATINUMBAR                = 2182;

    public static final int PRODUCT_RASPBERRYCANDLE            = 2501;
    public static final int PRODUCT_STRAWBERRYCANDLE           = 2500;
    public static final int PRODUCT_LEMONCANDLE                = 2502;

    /**
     * PRODUCT_SWEATER (2140) completes the 2140 to 2144 clothing run, whose other members are
     * spread over two other blocks. The pasta codes 2700 and 2701 are listed highest first.
     */
    public static final int PRODUCT_SWEATER                    = 2140;
    public static final int PRODUCT_RICENOODLES                = 2701;
    public static final int PRODUCT_FRESH_PASTA                = 2700;

    /**
     * Smoothies take 2680 to 2682. Fabric and scarf codes, from the 2140s run, are declared in
     * this block too.
     */
    public static final int PRODUCT_BERRYSMOOTHIE              = 2680;
    public static final int PRODUCT_GREENSMOOTHIE              = 2681;
    public static final int PRODUCT_YOGURTSMOOTHIE             = 2682;
    public static final int PRODUCT_FABRIC                     = 2143;
    public static final int PRODUCT_RED_SCARF                  = 2144;

    public static final int PRODUCT_BACONTOAST                 = 2661;
    public static final int PRODUCT_VEGGIEBAGEL                = 2660;
    public static final int PRODUCT_HONEYTOAST                 = 2663;
    public static final int PRODUCT_EGGSANDWICH                = 2662;

    /**
     * Sauces fill 2600 to 2604; SOYSAUCE (2600) is declared after OLIVEOIL (2601).
     */
    public static final int PRODUCT_OLIVEOIL                   = 2601;
    public static final int PRODUCT_SOYSAUCE                   = 2600;
    public static final int PRODUCT_MAYONNAISE                 = 2602;
    public static final int PRODUCT_LEMONCURD                  = 2603;
    public static final int PRODUCT_TOMATOSAUCE                = 2604;

    public static final int PRODUCT_PASTASALAD                 = 2642;
    public static final int PRODUCT_FETASALAD                  = 2640;
    public static final int PRODUCT_SEAFOODSALAD               = 2643;

    /**
     * Sushi takes 2620 to 2622 and salads 2640 to 2643, with PRODUCT_BLTSALAD (2641) declared
     * earlier in the file.
     */
    public static final int PRODUCT_EGGSUSSHI                  = 2621;
    public static final int PRODUCT_SHSHIROLL                  = 2620;
    public static final int PRODUCT_LOBSTERSUSSHI              = 2622;

    public static final int PRODUCT_VEGGIELASAGNA              = 2741;
    public static final int PRODUCT_LOBSTERPASTA               = 2742;
    public static final int PRODUCT_GNOCCHI                    = 2740;

    public static final int PRODUCT_SUNHAT                     = 2721;
    public static final int PRODUCT_CLOCHEHAT                  = 2720;

    public static final int PRODUCT_CASSEROLE                  = 2126;

    /**
     * Jewellery takes 2240 to 2242, the last product codes declared.
     */
    public static final int PRODUCT_BRACELET                   = 2240;
    public static final int PRODUCT_NECKLACE                   = 2241;
    public static final int PRODUCT_DIAMONDRING                = 2242;

    //diamond and coin
    public static final int DIAMOND                            = 3502;
    /**
     * Coins and diamonds share one run from 3500 to 3516 with the store UI codes below, so a new
     * code in either block must avoid the values used in both.
     */
    public static final int DIAMOND_SMALL                      = 3516;
    public static final int COIN                               = 3501;
    public static final int COIN_STACK                         = 3500;

    //item from animal or crop
    public static final int EGG_COLLECTOR                      = 3031;
    /**
     * Collectors take 3030 to 3042 and the items they gather take 3624 to 3635, always in pairs
     * declared side by side. Each collector and its item have different values.
     */
    public static final int CHICKENEGG                         = 3624;

    public static final int WOOL_COLLECTOR                     = 3034;
    public static final int WOOL                               = 3627;

    public static final int MILK_COLLECTOR                     = 3032;
    public static final int COWMILK                            = 3625;

    public static final int GMILK_COLLECTOR                    = 3035;
    public static final int GOATMILK                           = 3628;

    public static final int HONEY_COLLECTOR                    = 3040;
    public static final int HONEY_COMB                         = 3632;

    /**
     * APPLE is 3, far below the other item codes, and equal to BUILDING_SHEEPRANCH. Fruit items
     * use the separate FRUIT_* range 3700 to 3709.
     */
    public static final int APPLE                              = 3;
    public static final int CROP_CORN                          = 3001;
    public static final int BACON_COLLECTOR                    = 3033;
    public static final int BACON                              = 3626;

    /**
     * Crops use 3000 to 3013 with CROP_CORN (3001) declared earlier. CROP_RICE (3012) is declared
     * after CROP_LETTUCE (3013).
     */
    public static final int CROP_WHEAT                         = 3000;
    public static final int CROP_SOYBEAN                       = 3002;
    public static final int CROP_SUGARCANE                     = 3003;
    public static final int CROP_CARROT                        = 3004;
    public static final int CROP_INDIGO                        = 3005;
    public static final int CROP_PUMPKIN                       = 3006;
    public static final int CROP_CHILIPEPPER                   = 3007;
    public static final int CROP_TOMATO                        = 3008;
    public static final int CROP_STRAWBERRY                    = 3009;
    public static final int CROP_POTATO                        = 3010;
    public static final int CROP_COTTON                        = 3011;
    public static final int CROP_LETTUCE                       = 3013;
    public static final int CROP_RICE                          = 3012;

    public static final int CROP_COLLECTOR                     = 3030;

    /**
     * Repair tools, the pet caller and the fruit collector take 3036 to 3039, inside the collector
     * range from 3030 to 3042.
     */
    public static final int REPAIR_TOOL_RED                    = 3037;
    public static final int REPAIR_TOOL_ORANGE                 = 3038;
    public static final int PET_CALLER                         = 3039;
    public static final int FRUIT_COLLECTOR                    = 3036;
    /**
     * Fruit codes take 3700 to 3709; the constant for lemon is named FRUTI_LEMON.
     */
    public static final int FRUIT_PHONE                        = 3700;
    public static final int FRUIT_MARK                         = 3701;
    public static final int FRUIT_APPLE                        = 3702;
    public static final int FRUIT_RASPBERRY                    = 3703;
    public static final int FRUIT_CHERRY                       = 3704;
    public static final int FRUIT_BLACKBERRY                   = 3705;
    public static final int FRUIT_CACAO                        = 3706;
    public static final int FRUIT_COFFEE                       = 3707;
    public static final int FRUIT_OLIVE                        = 3708;
    public static final int FRUTI_LEMON                        = 3709;
    public static final int GIFT_CARD                          = 3708;

    /**
     * Lobster, fishing and duck tools use 4005 to 4008, and their collectors and items use the
     * 3040s and 3630s. Each trap, collector and item trio uses three different values.
     */
    public static final int LOBSTER_TRAP                       = 4007;
    public static final int LOBSTER_COLLECTOR                  = 3041;
    public static final int LOBSTER_MEAT                       = 3635;

    /**
     * MYSTERY_NET (4006) is declared before FISHING_NET (4005); both sit directly above the lure
     * range 4000 to 4004.
     */
    public static final int MYSTERY_NET                        = 4006;
    public static final int FISHING_NET                        = 4005;
    public static final int FISH_MEAT                          = 3633;

    public static final int DUCK_TRAP                          = 4008;
    public static final int DUCKFEATHER_COLLECTOR              = 3042;
    public static final int DUCK_FEATHER                       = 3634;

    /**
     * Lures fill 4000 to 4004; the blue one is named BLUR_LURE.
     */
    public static final int RED_LURE                           = 4000;
    public static final int GREEN_LURE                         = 4001;
    public static final int BLUR_LURE                          = 4002;
    public static final int PURPLE_LURE                        = 4003;
    public static final int GOLDEN_LURE                        = 4004;

    /**
     * The only negative code in this class, so it can never equal any of the type codes, which are
     * all zero or above.
     */
    public static final int DEFAULT                            = -1;

    //store ui
    public static final int TICKET_GREEN                       = 3615;
    /**
     * Store UI icons take 3503 to 3516 along with the coin and diamond codes, and tickets and
     * supplies take 3615 to 3623. These ticket and supply codes join the expansion and upgrade
     * codes below in one unbroken run.
     */
    public static final int TICKET_PURPLE                      = 3617;
    public static final int TICKET_BLUE                        = 3616;
    public static final int TICKET_ORANGE                      = 3618;
    public static final int SUPPLY_AXE                         = 3619;
    public static final int SUPPLY_SAW                         = 3620;
    public static final int SUPPLY_BOMB                        = 3621;
    public static final int SUPPLY_TNT                         = 3622;
    public static final int SUPPLY_SPADE                       = 3623;
    public static final int JACKPOT_ICON                       = 3512;
    public static final int RETRY_ICON                         = 3511;
    public static final int EMPTY_RIBBON                       = 3508;
    public static final int RIBBON                             = 3509;
    public static final int STAR_LARGE                         = 3510;
    public static final int GLOW                               = 3507;
    public static final int NEWSPAPERICON                      = 3506;
    public static final int STAR_SMALL                         = 3505;
    public static final int STAR                               = 3504;
    public static final int DIAMOND_CONSUMABLE                 = 3503;
    public static final int BARN_ICON                          = 3513;
    public static final int UNKNOW_TICKET                      = 3514;
    public static final int SCORE_WHEEL                        = 3515;

    //expan
    public static final int EXPAN_LANDDEED                     = 3612;
    /**
     * Expansion items take 3612 to 3614, between the upgrade parts (3606 to 3611) and the tickets
     * (from 3615).
     */
    public static final int EXPAN_MALLET                       = 3613;
    public static final int EXPAN_MARKER                       = 3614;

    //upgrade
    public static final int UPGRADE_BOLT                       = 3606;
    /**
     * Upgrade parts fill 3606 to 3611. From here to GOATMILK (3628) the values are contiguous
     * across upgrade, expansion, ticket, supply and animal-item constants.
     */
    public static final int UPGRADE_TAPE                       = 3607;
    public static final int UPGRADE_SILOWOOD                   = 3608;
    public static final int UPGRADE_BARNWOOD                   = 3609;
    public static final int UPGRADE_NAIL                       = 3610;
    public static final int UPGRADE_SCREW                      = 3611;

    /**
     * Obstacle types 400 to 406. The first field of every row in the three obstacle tables below
     * is one of these values, so removing or renumbering one leaves table rows pointing at an
     * unknown type.
     */
    public static final int OBSTACLE_TREE_SMALLR               = 400;
    public static final int OBSTACLE_TREE_LARGER               = 401;
    public static final int OBSTACLE_TREE_SMALLT               = 402;
    public static final int OBSTACLE_TREE_LARGET               = 403;
    public static final int OBSTACLE_STONE_SMALL               = 404;
    public static final int OBSTACLE_STONE_LARGE               = 405;
    public static final int OBSTACLE_POOD                      = 406;

    // each entry: { obstacle type, id, row, column, 1 }
    public static int[][] backgoundObstacles                   = { { 401, 1, 68, 34, 1 },
            { 401, 2, 69, 31, 1 }, { 405, 3, 67, 31, 1 },
            { 401, 4, 66, 44, 1 }, { 401, 5, 68, 41, 1 },
            { 401, 6, 68, 38, 1 }, { 400, 7, 66, 35, 1 },
            { 401, 8, 65, 31, 1 }, { 401, 9, 66, 39, 1 },
            { 405, 11, 66, 41, 1 }, { 401, 12, 64, 26, 1 },
            { 401, 14, 64, 45, 1 }, { 405, 15, 64, 29, 1 },
            { 405, 16, 64, 33, 1 }, { 401, 17, 63, 47, 1 },
            { 400, 18, 63, 31, 1 },
    };

    /**
     * Same row layout as backgoundObstacles above, with five ints per row. Every row here has 0 in
     * the second field and has columns from 0 to 17, further left than the columns of 26 to 47
     * used in backgoundObstacles.
     */
    public static int[][] addiBackgroundObstacles              = {
                                                                   { 401, 0, 65, 15, 1 }
                                                                   , { 403, 0, 63, 16, 1 }
                                                                   , { 402, 0, 62, 17, 1 }
                                                                   , { 402, 0, 53, 17, 1 }
                                                                   , { 403, 0, 45, 13, 1 }
                                                                   , { 402, 0, 43, 12, 1 }
                                                                   , { 403, 0, 43, 8, 1 }
                                                                   , { 400, 0, 43, 3, 1 }
                                                                   , { 401, 0, 43, 0, 1 }
                                                                   , { 401, 0, 44, 2, 1 }
                                                                   , { 401, 0, 42, 15, 1 }
                                                                   };
    /**
     * The largest obstacle table, with rows in the same five-int layout. The second field is not
     * unique here: its numbering restarts at 1 several times, and later runs repeat 1 or 0 on row
     * after row. Code that needs a key for an entry cannot use that field alone. Every row and
     * column value stays within the starting worldRowNum and worldColumnNum.
     */
    public static int[][] obstacles                            = {
                                                                   { 401, 1, 42, 21, 1 }
                                                                   , { 401, 2, 42, 24, 1 }
                                                                   , { 401, 3, 48, 20, 1 }
                                                                   , { 401, 4, 55, 20, 1 }
                                                                   , { 400, 5, 52, 20, 1 }
                                                                   , { 400, 6, 51, 21, 1 }
                                                                   , { 401, 7, 47, 23, 1 }
                                                                   , { 405, 8, 49, 24, 1 }
                                                                   , { 405, 9, 50, 24, 1 }
                                                                   , { 405, 10, 55, 21, 1 }
                                                                   , { 404, 11, 56, 22, 1 }
                                                                   , { 401, 12, 54, 23, 1 }
                                                                   , { 401, 13, 56, 24, 1 }
                                                                   , { 401, 14, 57, 25, 1 }
                                                                   , { 404, 15, 54, 24, 1 }
                                                                   , { 400, 16, 53, 25, 1 }
                                                                   , { 400, 17, 53, 26, 1 }
                                                                   , { 401, 18, 56, 27, 1 }
                                                                   , { 401, 19, 57, 28, 1 }
                                                                   , { 405, 20, 53, 28, 1 }
                                                                   , { 406, 21, 52, 26, 1 }
                                                                   , { 404, 22, 46, 24, 1 }
                                                                   , { 401, 23, 50, 29, 1 }
                                                                   , { 400, 24, 49, 32, 1 }
                                                                   , { 401, 25, 49, 34, 1 }
                                                                   , { 400, 26, 48, 35, 1 }
                                                                   , { 401, 27, 53, 30, 1 }
                                                                   , { 400, 28, 56, 31, 1 }
                                                                   , { 400, 29, 57, 31, 1 }
                                                                   , { 404, 30, 57, 30, 1 }
                                                                   , { 405, 31, 52, 34, 1 }
                                                                   , { 401, 32, 52, 35, 1 }
                                                                   , { 400, 33, 53, 34, 1 }
                                                                   , { 401, 34, 55, 34, 1 }
                                                                   , { 401, 35, 57, 34, 1 }
                                                                   , { 404, 36, 49, 37, 1 }
                                                                   , { 405, 37, 53, 38, 1 }
                                                                   , { 404, 39, 48, 39, 1 }
                                                                   , { 400, 40, 53, 40, 1 }
                                                                   , { 400, 41, 57, 41, 1 }
                                                                   , { 400, 42, 55, 43, 1 }
                                                                   , { 404, 43, 53, 43, 1 }
                                                                   , { 405, 44, 56, 43, 1 }

                                                                   , { 400, 45, 34, 20, 1 }
                                                                   , { 401, 46, 31, 20, 1 }
                                                                   , { 401, 47, 31, 21, 1 }
                                                                   , { 400, 48, 29, 20, 1 }
                                                                   , { 400, 49, 26, 21, 1 }
                                                                   , { 401, 50, 29, 22, 1 }
                                                                   , { 401, 51, 27, 24, 1 }
                                                                   , { 401, 52, 26, 25, 1 }

                                                                   , { 401, 53, 30, 25, 1 }
                                                                   , { 405, 54, 30, 28, 1 }
                                                                   , { 401, 55, 26, 28, 1 }
                                                                   , { 401, 56, 28, 28, 1 }
                                                                   , { 404, 57, 27, 31, 1 }
                                                                   , { 401, 58, 27, 32, 1 }
                                                                   , { 401, 59, 30, 32, 1 }
                                                                   , { 401, 60, 28, 35, 1 }
                                                                   , { 404, 61, 27, 38, 1 }
                                                                   , { 400, 62, 26, 38, 1 }
                                                                   , { 404, 63, 31, 39, 1 }
                                                                   , { 401, 64, 26, 40, 1 }
                                                                   , { 401, 65, 27, 42, 1 }

                                                                   , { 406, 66, 57, 47, 1 } , { 406, 67, 54, 48, 1 }

                                                                   , { 404, 1, 56, 45, 1 }, { 402, 2, 56, 46, 1 }, { 402, 3, 51, 43, 1 }, { 402, 4, 49, 43, 1 }, { 403, 5,
                                                                           47, 42, 1 }, { 403, 6, 45, 42, 1 }, { 404, 7, 43, 42, 1 }, { 403, 8, 51, 47, 1 }, { 403, 9, 51, 46, 1 }
                                                                   , { 403, 10, 49, 46, 1 }
                                                                   , { 403, 11, 50, 49, 1 }
                                                                   , { 403, 12, 48, 50, 1 }
                                                                   , { 405, 13, 49, 49, 1 }
                                                                   , { 403, 14, 47, 46, 1 }, { 403, 15, 45, 46, 1 }, { 403, 16, 43, 45, 1 }, { 405, 17, 48, 51, 1 }, { 404,
                                                                           18, 49, 52, 1 }, { 402, 19, 46, 50, 1 }, { 402, 20, 47, 52, 1 }, { 402, 21, 45, 51, 1 }, { 403, 22, 46,
                                                                           52, 1 }, { 403, 23, 43, 52, 1 }, { 402, 24, 43, 50, 1 }, { 402, 25, 41, 50, 1 }, { 402, 26, 40, 51, 1 },
                                                                   { 403, 27, 43, 48, 1 }, { 405, 28, 40, 47, 1 }, { 404, 29, 39, 48, 1 }
                                                                   , { 403, 30, 41, 44, 1 }
                                                                   , { 403, 31, 39, 45, 1 }
                                                                   , { 402, 32, 37, 43, 1 }
                                                                   , { 402, 33, 33, 43, 1 }
                                                                   , { 402, 34, 31, 40, 1 }
                                                                   , { 402, 35, 32, 38, 1 }
                                                                   , { 405, 36, 34, 42, 1 }
                                                                   , { 402, 37, 31, 43, 1 }, { 402, 38, 30, 41, 1 }, { 402, 39, 31, 45, 1 }, { 402, 40, 39, 52, 1 }, { 406,
                                                                           41, 38, 50, 1 }, { 406, 42, 36, 46, 1 }, { 406, 43, 43, 46, 1 }, { 403, 44, 37, 48, 1 }, { 403, 45, 26,
                                                                           52, 1 }
                                                                   , { 403, 46, 26, 50, 1 }
                                                                   , { 403, 47, 31, 52, 1 }
                                                                   , { 404, 48, 30, 52, 1 }
                                                                   , { 402, 49, 33, 51, 1 }, { 403, 50, 35, 52, 1 }, { 403, 51, 27, 49, 1 }, { 403, 52, 28, 48, 1 }, { 402,
                                                                           53, 26, 46, 1 }, { 402, 54, 27, 45, 1 }, { 403, 55, 33, 49, 1 }, { 403, 56, 33, 47, 1 }, { 403, 57, 34,
                                                                           45, 1 }, { 403, 58, 36, 45, 1 }, { 403, 59, 31, 49, 1 }, { 406, 60, 31, 46, 1 }
                                                                   , { 403, 1, 57, 51, 1 }
                                                                   , { 402, 2, 57, 50, 1 }
                                                                   , { 402, 3, 54, 46, 1 }
                                                                   , { 402, 4, 55, 45, 1 }
                                                                   , { 403, 5, 55, 50, 1 }
                                                                   , { 402, 6, 54, 52, 1 }
                                                                   , { 403, 7, 51, 51, 1 }
                                                                   , { 403, 8, 54, 51, 1 }
                                                                   , { 402, 9, 51, 41, 1 }
                                                                   , { 405, 10, 50, 39, 1 }
                                                                   , { 404, 11, 49, 41, 1 }
                                                                   , { 400, 12, 56, 37, 1 }
                                                                   , { 401, 13, 56, 39, 1 }
                                                                   , { 404, 14, 52, 21, 1 }
                                                                   , { 400, 15, 51, 23, 1 }
                                                                   , { 401, 16, 55, 29, 1 }
                                                                   , { 400, 17, 28, 21, 1 }
                                                                   , { 401, 18, 29, 26, 1 }
                                                                   , { 405, 19, 28, 33, 1 }
                                                                   , { 404, 20, 38, 46, 1 }
                                                                   , { 403, 21, 40, 48, 1 }, { 402, 22, 48, 44, 1 }, { 402, 23, 53, 44, 1 }

                                                                   , { 404, 24, 49, 27, 1 }
                                                                   , { 400, 25, 29, 38, 1 }
                                                                   , { 401, 1, 52, 32, 1 }
                                                                   , { 404, 2, 56, 33, 1 }
                                                                   , { 400, 1, 45, 22, 1 }
                                                                   , { 401, 1, 26, 35, 1 }
                                                                   , { 403, 2, 57, 44, 1 }
                                                                   , { 401, 3, 56, 23, 1 }
                                                                   , { 401, 4, 56, 32, 1 }
                                                                   , { 403, 5, 44, 43, 1 }
                                                                   , { 400, 1, 23, 21, 1 }
                                                                   , { 404, 2, 22, 22, 1 }
                                                                   , { 401, 3, 17, 21, 1 }
                                                                   , { 404, 4, 16, 21, 1 }
                                                                   , { 405, 5, 14, 21, 1 }
                                                                   , { 400, 6, 24, 26, 1 }
                                                                   , { 401, 7, 24, 29, 1 }
                                                                   , { 400, 8, 22, 29, 1 }
                                                                   , { 401, 9, 20, 25, 1 }
                                                                   , { 400, 10, 18, 26, 1 }
                                                                   , { 400, 11, 15, 25, 1 }
                                                                   , { 404, 12, 14, 25, 1 }
                                                                   , { 401, 13, 11, 21, 1 }
                                                                   , { 400, 14, 10, 23, 1 }
                                                                   , { 405, 15, 11, 27, 1 }
                                                                   , { 405, 16, 15, 29, 1 }
                                                                   , { 404, 17, 17, 28, 1 }
                                                                   , { 404, 18, 16, 29, 1 }
                                                                   , { 404, 19, 20, 32, 1 }
                                                                   , { 400, 20, 22, 32, 1 }
                                                                   , { 404, 21, 23, 35, 1 }
                                                                   , { 404, 22, 21, 35, 1 }
                                                                   , { 401, 23, 24, 38, 1 }
                                                                   , { 400, 24, 22, 38, 1 }
                                                                   , { 400, 25, 23, 42, 1 }
                                                                   , { 404, 26, 11, 31, 1 }
                                                                   , { 404, 27, 11, 30, 1 }
                                                                   , { 400, 28, 11, 35, 1 }
                                                                   , { 400, 29, 14, 35, 1 }
                                                                   , { 401, 30, 16, 32, 1 }
                                                                   , { 400, 31, 16, 36, 1 }
                                                                   , { 405, 33, 19, 41, 1 }
                                                                   , { 400, 34, 20, 43, 1 }
                                                                   , { 404, 35, 20, 42, 1 }
                                                                   , { 401, 36, 23, 45, 1 }
                                                                   , { 401, 37, 10, 37, 1 }
                                                                   , { 401, 38, 10, 39, 1 }
                                                                   , { 402, 39, 20, 45, 1 }
                                                                   , { 400, 40, 17, 41, 1 }, { 400, 41, 17, 44, 1 }, { 401, 42, 14, 44, 1 }, { 405, 43, 23, 48, 1 }, { 403,
                                                                           44, 23, 49, 1 }, { 403, 45, 21, 48, 1 }, { 403, 46, 21, 50, 1 }, { 406, 1, 16, 37, 1 }, { 403, 2, 19,
                                                                           47, 1 }
                                                                   , { 403, 3, 19, 50, 1 }
                                                                   , { 404, 4, 19, 49, 1 }
                                                                   , { 406, 5, 18, 48, 1 }, { 402, 6, 14, 48, 1 }, { 403, 7, 14, 50, 1 }, { 400, 8, 11, 45, 1 }, { 402, 9,
                                                                           11, 49, 1 }
                                                                   , { 403, 10, 10, 50, 1 }
                                                                   , { 404, 11, 11, 48, 1 }

                                                                   , { 405, 1, 8, 21, 1 }
                                                                   , { 401, 2, 8, 23, 1 }
                                                                   , { 400, 3, 6, 25, 1 }
                                                                   , { 402, 4, 8, 32, 1 }
                                                                   , { 404, 5, 8, 29, 1 }
                                                                   , { 401, 6, 8, 31, 1 }
                                                                   , { 403, 7, 8, 32, 1 }
                                                                   , { 405, 8, 7, 34, 1 }
                                                                   , { 400, 9, 8, 36, 1 }
                                                                   , { 401, 10, 5, 36, 1 }
                                                                   , { 404, 11, 2, 36, 1 }
                                                                   , { 401, 12, 8, 43, 1 }
                                                                   , { 405, 13, 6, 43, 1 }
                                                                   , { 403, 14, 7, 49, 1 }
                                                                   , { 406, 15, 6, 48, 1 }
                                                                   , { 403, 16, 3, 48, 1 }
                                                                   , { 405, 17, 4, 20, 1 }
                                                                   , { 404, 18, 3, 23, 1 }
                                                                   , { 401, 19, 2, 25, 1 }
                                                                   , { 400, 20, 2, 28, 1 }
                                                                   , { 401, 21, 4, 29, 1 }
                                                                   , { 401, 22, 5, 32, 1 }
                                                                   , { 404, 23, 4, 33, 1 }
                                                                   , { 400, 24, 2, 34, 1 }
                                                                   , { 401, 25, 2, 36, 1 }
                                                                   , { 400, 26, 5, 43, 1 }
                                                                   , { 405, 27, 5, 45, 1 }
                                                                   , { 401, 28, 6, 45, 1 }
                                                                   , { 402, 29, 3, 46, 1 }
                                                                   , { 401, 30, 5, 46, 1 }
                                                                   , { 403, 0, 15, 26, 1 }
                                                                   , { 405, 0, 13, 26, 1 }
                                                                   , { 400, 0, 11, 26, 1 }
                                                                   , { 404, 0, 16, 28, 1 }
                                                                   , { 401, 0, 15, 30, 1 }
                                                                   , { 405, 0, 15, 33, 1 }
                                                                   , { 401, 0, 15, 35, 1 }
                                                                   , { 402, 0, 15, 37, 1 }
                                                                   , { 404, 0, 12, 34, 1 }
                                                                   , { 403, 0, 9, 34, 1 }
                                                                   , { 404, 0, 16, 39, 1 }
                                                                   , { 400, 0, 14, 39, 1 }
                                                                   , { 403, 0, 15, 43, 1 }
                                                                   , { 405, 1, 12, 43, 1 }

                                                                   , { 401, 1, 13, 45, 1 }
                                                                   , { 401, 1, 14, 49, 1 }
                                                                   , { 404, 1, 14, 51, 1 }
                                                                   , { 400, 1, 14, 54, 1 }
                                                                   , { 405, 1, 14, 55, 1 }
                                                                   , { 401, 1, 11, 54, 1 }
                                                                   , { 403, 1, 8, 25, 1 }
                                                                   , { 401, 1, 13, 29, 1 }
                                                                   , { 405, 1, 11, 30, 1 }
                                                                   , { 401, 1, 10, 31, 1 }
                                                                   , { 404, 1, 9, 29, 1 }
                                                                   , { 404, 1, 12, 38, 1 }
                                                                   , { 401, 1, 12, 40, 1 }
                                                                   , { 400, 1, 10, 38, 1 }
                                                                   , { 403, 1, 11, 48, 1 }
                                                                   , { 403, 1, 10, 50, 1 }
                                                                   , { 401, 1, 9, 48, 1 }
                                                                   , { 400, 1, 9, 53, 1 }
                                                                   , { 405, 1, 8, 53, 1 }
                                                                   , { 403, 1, 7, 54, 1 }
                                                                   , { 401, 1, 5, 53, 1 }
                                                                   , { 404, 1, 5, 55, 1 }
                                                                   , { 401, 1, 5, 25, 1 }

                                                                   , { 403, 1, 6, 28, 1 }
                                                                   , { 405, 1, 3, 27, 1 }
                                                                   , { 401, 1, 5, 30, 1 }
                                                                   , { 402, 1, 5, 32, 1 }
                                                                   , { 401, 1, 2, 31, 1 }
                                                                   , { 402, 1, 6, 33, 1 }
                                                                   , { 400, 1, 3, 34, 1 }
                                                                   , { 400, 1, 5, 36, 1 }
                                                                   , { 404, 1, 3, 36, 1 }
                                                                   , { 401, 1, 8, 38, 1 }
                                                                   , { 405, 1, 5, 39, 1 }
                                                                   , { 406, 1, 8, 39, 1 }
                                                                   , { 403, 1, 5, 40, 1 }
                                                                   , { 401, 1, 3, 41, 1 }
                                                                   , { 401, 1, 8, 44, 1 }
                                                                   , { 403, 1, 3, 44, 1 }

                                                                   , { 404, 1, 6, 46, 1 }
                                                                   , { 401, 1, 4, 46, 1 }
                                                                   , { 406, 1, 5, 48, 1 }
                                                                   , { 403, 1, 2, 48, 1 }
                                                                   , { 402, 1, 2, 51, 1 }
                                                                   , { 404, 1, 3, 54, 1 }
                                                                   , { 400, 1, 2, 55, 1 }

                                                                   , { 402, 1, 36, 4, 1 }
                                                                   , { 401, 1, 35, 5, 1 }
                                                                   , { 404, 1, 36, 9, 1 }
                                                                   , { 401, 1, 36, 11, 1 }
                                                                   , { 404, 1, 36, 14, 1 }
                                                                   , { 402, 1, 37, 16, 1 }
                                                                   , { 405, 1, 34, 15, 1 }
                                                                   , { 405, 1, 33, 5, 1 }
                                                                   , { 401, 1, 34, 7, 1 }

                                                                   , { 403, 1, 31, 5, 1 }
                                                                   , { 404, 1, 30, 4, 1 }
                                                                   , { 404, 1, 28, 5, 1 }
                                                                   , { 404, 1, 33, 9, 1 }
                                                                   , { 400, 1, 33, 11, 1 }
                                                                   , { 403, 1, 31, 9, 1 }
                                                                   , { 404, 1, 32, 12, 1 }
                                                                   , { 404, 1, 31, 15, 1 }
                                                                   , { 401, 1, 31, 16, 1 }
                                                                   , { 404, 1, 29, 16, 1 }
                                                                   , { 400, 1, 28, 10, 1 }
                                                                   , { 402, 1, 29, 13, 1 }

                                                                   , { 401, 1, 27, 6, 1 }
                                                                   , { 405, 1, 25, 5, 1 }
                                                                   , { 402, 1, 25, 7, 1 }
                                                                   , { 404, 1, 26, 8, 1 }
                                                                   , { 403, 1, 24, 8, 1 }
                                                                   , { 404, 1, 26, 10, 1 }
                                                                   , { 401, 1, 25, 11, 1 }
                                                                   , { 404, 1, 27, 13, 1 }
                                                                   , { 405, 1, 25, 14, 1 }
                                                                   , { 400, 1, 26, 16, 1 }
                                                                   , { 403, 1, 24, 16, 1 }
                                                                   };
}
