// Desktop stand-in for the phone: implements the game's platformAPI interfaces plainly, in place of the
// Android classes (Android*Util) that AndroidLauncher hands in. Preferences and files live on disk under the
// data folder; there are no ads, billing answers unpaid, nobody is logged in to Facebook, analytics record
// nothing, and native dialogs are logged and answered as the Android code answers them on their first button.
package desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import calnoNia.building.dataHolder.FacebookData;
import calnoNia.character.npc.John;
import lordaTec.LordaTec;
import platformAPI.AdUtil;
import platformAPI.ConfirmInterface;
import platformAPI.DataTrackUtil;
import platformAPI.FacebookUtil;
import platformAPI.FileUtil;
import platformAPI.IAPUtil;
import platformAPI.MixFuncUtil;
import platformAPI.SharePreferenceUtil;
import server.SendActionHandler;
import tool.GeneralTool;

public class DesktopPlatform implements SharePreferenceUtil, FacebookUtil, FileUtil, MixFuncUtil, IAPUtil, DataTrackUtil, AdUtil {

	private final File dataDir;
	private final File prefsFile;
	private final Properties prefs = new Properties();
	private LordaTec game;
	private Timer timer;
	private Timer actionTimer;
	private SendActionHandler sendActionHandler;

	public DesktopPlatform(File dataDir, LordaTec game) {
		this.dataDir = dataDir;
		this.game = game;
		dataDir.mkdirs();
		prefsFile = new File(dataDir, "preferences.properties");
		try (FileInputStream in = new FileInputStream(prefsFile)) {
			prefs.load(in);
		} catch (Exception e) {
			// no preferences yet
		}
	}

	/* ---------------- SharePreferenceUtil: a properties file ---------------- */

	private synchronized void put(String key, String value) {
		prefs.setProperty(key, value);
		try (FileOutputStream out = new FileOutputStream(prefsFile)) {
			prefs.store(out, "game preferences");
		} catch (Exception e) {
			GeneralTool.println("Preferences write error : " + e);
		}
	}

	public int getSharePreferencesIntValue(String key) {
		return Integer.parseInt(prefs.getProperty(key, "0"));
	}

	public long getSharePreferencesLongValue(String key) {
		return Long.parseLong(prefs.getProperty(key, "0"));
	}

	public String getSharePreferencesStringValue(String key) {
		return prefs.getProperty(key, "");
	}

	public boolean getSharePreferenceBooleanValue(String key) {
		return getSharePreferenceBooleanValue(key, true);
	}

	public boolean getSharePreferenceBooleanValue(String key, boolean defaultValue) {
		return Boolean.parseBoolean(prefs.getProperty(key, Boolean.toString(defaultValue)));
	}

	public void editSharePreferences(String key, boolean data) {
		put(key, Boolean.toString(data));
	}

	public void editSharePreferences(String key, long data) {
		put(key, Long.toString(data));
	}

	public void editSharePreferences(String key, int data) {
		put(key, Integer.toString(data));
	}

	public void editSharePreferences(String key, String data) {
		put(key, data);
	}

	/* ---------------- FacebookUtil: nobody is logged in ---------------- */

	public String getSessionToken() {
		return null;
	}

	public void login() {
		GeneralTool.println("Facebook login: no account here, cancelled");
	}

	public void releaseRefence() {
	}

	public boolean isLoggedIn() {
		return false;
	}

	public void logout() {
	}

	public void publishAppRequestDialog(String message) {
	}

	public void publishFeedDialog(String name, String caption) {
	}

	/* ---------------- FileUtil: assets from the working folder, the rest on disk ---------------- */

	public String readEncryptedFileFromAsset(String filePathName) {
		try {
			return Base64Coder.decodeString(Gdx.files.internal(filePathName).readString("UTF-8").replaceAll("\\s", ""));
		} catch (Exception e) {
			GeneralTool.println("Read assets text error : " + e);
			return "";
		}
	}

	public String readAssets(String fileName) {
		try {
			return Gdx.files.internal(fileName).readString("UTF-8");
		} catch (Exception e) {
			GeneralTool.println("Read assets text error : " + e);
			return "";
		}
	}

	public String readExtFile(String filePath, String extFileName) {
		try {
			return new String(Files.readAllBytes(new File(new File(dataDir, filePath), extFileName).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	public void writeExtFile(String filePath, String extFileName, String data) {
		try {
			File dir = new File(dataDir, filePath);
			dir.mkdirs();
			Files.write(new File(dir, extFileName).toPath(), data.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			GeneralTool.println("Write file error : " + e);
		}
	}

	public JsonElement readInternalFile(String fileName, String folderPath, JsonParser parser) {
		String text = readExtFile(fileName, folderPath);
		// Reads the file with the parser argument unused. An empty or missing file gives null
		// rather than an empty JSON element.
		return text.equals("") ? null : JsonParser.parseString(text);
	}

	public void writeInternalFile(String fileName, String folderPath, Gson gson, JsonObject jsonObject) {
		writeExtFile(fileName, folderPath, gson.toJson(jsonObject));
	}

	public void releaseReference() {
		game = null;
	}

	/* ---------------- MixFuncUtil ---------------- */

	public void confirmMigrate(ConfirmInterface confirmInterface) {
		// No dialog is shown. The migration is confirmed at once, on the render thread through
		// postAction, so confirm runs after the current frame's code and not inside this call.
		postAction(() -> confirmInterface.confirm());
	}

	public boolean checkCanPlay() {
		return true;
	}

	public void showFBIDNotSameMessgae() {
		logout();
		GeneralTool.println("Dialog: " + game.getResourceBundleHandler().getString("ui.farm.facebook.account.change") + " [confirm]");
	}

	/** Advances the game clock by 60 ms every 60 ms, as the phone's TimerService does. */
	public void startTimerService() {
		stopTimerService();
		timer = new Timer("game clock", true);
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				LordaTec.addCurrentTimeMillis(60);
			}
		}, 0, 60);
	}

	public void stopTimerService() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void resetNotificationService() {
	}

	public void setActionServiceSendActionHandler(SendActionHandler sendActionHandler) {
		this.sendActionHandler = sendActionHandler;
	}

	/** Keeps sending the actions every 2 s until all are sent or 30 minutes pass, as the phone's ActionService does. */
	public synchronized void startActionService() {
		stopActionService();
		actionTimer = new Timer("action sender", true);
		actionTimer.scheduleAtFixedRate(new TimerTask() {
			long totalRunningTime = 0;

			public void run() {
				// The task cancels itself here. Once isActionServiceCreated is false again, a
				// later startActionService call starts a fresh timer with the running time back at
				// zero.
				if (sendActionHandler == null || totalRunningTime >= 30 * 60 * 1000 || sendActionHandler.hasSendAllAction()) {
					stopActionService();
					return;
				}
				sendActionHandler.update(2000);
				totalRunningTime += 2000;
			}
		}, 0, 2000);
	}

	public synchronized void stopActionService() {
		if (actionTimer != null) {
			actionTimer.cancel();
			actionTimer = null;
		}
	}

	public void resetActionServiceSharedInstance() {
		stopActionService();
		sendActionHandler = null;
	}

	public synchronized boolean isActionServiceCreated() {
		return actionTimer != null;
	}

	public void postAction(Runnable runnable) {
		Gdx.app.postRunnable(runnable);
	}

	public void downloadMyCardVerion() {
		GeneralTool.println("MyCard download: not on the desktop");
	}

	public void openMyCardActivity(String url, int platform) {
		GeneralTool.println("MyCard payment: not on the desktop");
	}

	/** The dialog's only button confirms the name it shows, the current farm name. */
	public void showInputFarmNameDialog(John farmKeeper) {
		String name = game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmName();
		GeneralTool.println("Dialog: farm name [" + name + "] [confirm]");
		postAction(() -> {
			if (farmKeeper != null) {
				game.getUiCreater().getNpcMessageMenu().setMessage(1, game.getResourceBundleHandler().getString("tutorial.naming.big.dickey.end"));
				game.getUiCreater().getNpcMessageMenu().open();
				if (farmKeeper.getTouchListener() != null) {
					farmKeeper.getTouchListener().callback();
					farmKeeper.setTouchListener(null);
				}
				game.getNpcManager().disapperNpc(0);
				farmKeeper.setState(2);
			}
			game.getActionHandler().insertRenameAction(name.trim());
			game.getGameSystemDataHolder().getPlayerInformationHolder().setFarmName(name.trim());
		});
	}

	public void startNotificationService(long notifyInterval, long[] time, String[] content) {
		if (time == null)
			return;
		for (int i = 0; i < time.length; i++) {
			if (time[i] != 0)
				GeneralTool.println("Notification in " + time[i] / 1000 + " s: " + content[i]);
		}
	}

	public void stopNotificationService() {
	}

	public boolean isNeedReconnectAfterPause() {
		return false;
	}

	public void resetNotiData() {
	}

	public void directToFacebookPage() {
		GeneralTool.println("Facebook page: not on the desktop");
	}

	public void askLeaveRating() {
		GeneralTool.println("Dialog: " + game.getResourceBundleHandler().getString("normalPhase.storeRating") + " [ok]");
	}

	/** Code 100 asks for an update and exits; any other error offers Reconnect first, which is taken. */
	public void networkConfirm(ConfirmInterface confirm, int errorCode, String message) {
		GeneralTool.println("Dialog: network problem " + errorCode + " " + message);
		postAction(() -> {
			if (errorCode == 100)
				game.ExitApplication();
			else
				confirm.confirm();
		});
	}

	/**
	 * Fixed at true, so the desktop never reports the network as down, whatever the real
	 * connection state.
	 */
	public boolean isNetworkAvailable() {
		return true;
	}

	/* ---------------- IAPUtil: no store, unpaid ---------------- */

	public String getPrice(String IAPId) {
		return "";
	}

	public String initiatePurchaseRequest(String productId) {
		GeneralTool.println("Purchase " + productId + ": no store here, unpaid");
		return "";
	}

	public void checkPrePurchase() {
	}

	public void comsumeItem(String purchaseData, int amountToAdd) {
	}

	public void initPurchaseManagerManager(LordaTec game) {
	}

	public void dispose() {
	}

	/** As the phone's Google store manager (GooglePurchasingManager) answers: discount offers may be shown. */
	public boolean hasAdditionalOffer() {
		return true;
	}

	/* ---------------- DataTrackUtil: records nothing ---------------- */

	public void trackError(int errorCode) {
	}

	public void setPeopleData(FacebookData facebookData) {
	}

	public void trackAccountCreation() {
	}

	public void setRegisterTime(String registerTime) {
	}

	public void trackLevelUp(FacebookData facebookData, int level) {
	}

	public void setForReceiveNotification() {
	}

	public void trackStorageUpgrade(int upgradeNo, FacebookData facebookData, int cows, int levelToUpgrade) {
	}

	public void trackPayment(FacebookData facebookData, int diamondLeft, String iapId, float price, int level) {
	}

	public void trackLogin(FacebookData facebookData) {
	}

	public void setBasicProperty(String facebookId, String platform, int level, int cow, int diamond, int xp, int slot, int friends, int day, int month, int year) {
	}

	/* ---------------- AdUtil: no ad is ever available ---------------- */

	public void init(int platformUsedNow, String androidAppId, String iosAppId, String rewardId, String serverUrl) {
	}

	public void init(int platformUsedNow) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestory() {
	}

	public void play(String placementId, String messageId, int nForm, String userId) {
	}

	public int getAdType() {
		// Fixed at -1, matching hasAdToPlay, which always answers false.
		return -1;
	}

	public boolean hasAdToPlay(String placementId) {
		return false;
	}
}
