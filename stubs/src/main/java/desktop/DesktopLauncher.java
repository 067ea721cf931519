// Desktop start of the game, playing the part that AndroidLauncher plays on the phone: it sets GameSetting as
// AndroidLauncher.onCreate/onStart do (where that isn't Android-only), points GameSetting.domin at the game
// server (system property game.server; without it the stand-in server in stubs/ is started on localhost),
// creates LordaTec with the DesktopPlatform stand-in and opens the window with libGDX's LWJGL3 backend.
package desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.UUID;

import com.mitetro.testgame.onone.android.MainActivityExtUtil;
import lordaTec.GameSetting;
import lordaTec.LordaTec;
import server.SendAndFetchThread;

public class DesktopLauncher {

	/** Folder of the preferences, the saved files and the user id (system property farm.data, default desktop-data). */
	static File dataDir() {
		return new File(System.getProperty("farm.data", "desktop-data"));
	}

	/** Sets GameSetting, creates the game and hands it the platform stand-in; the caller starts an application with it. */
	public static LordaTec createGame(String serverUrl) throws Exception {
		File dataDir = dataDir();
		dataDir.mkdirs();
		GameSetting.storeName = "google";
		GameSetting.STORE = 1;
		GameSetting.HTTP_USER_AGENT = "android-google";
		GameSetting.domin = serverUrl;
		File idFile = new File(dataDir, "user-id.txt");
		if (!idFile.exists())
			Files.write(idFile.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
		GameSetting.user_id = new String(Files.readAllBytes(idFile.toPath()), StandardCharsets.UTF_8).trim();
		GameSetting.user_id_from_file = GameSetting.user_id;
		GameSetting.android_id = GameSetting.user_id;
		GameSetting.versionCode = 1;
		GameSetting.versionCode_file = 1;

		LordaTec game = new LordaTec();
		DesktopPlatform platform = new DesktopPlatform(dataDir, game);
		game.setPlatformUtil(platform, platform, platform, platform, platform, platform, platform);
		LordaTec.setAllowExitTime(0L);

		GameSetting.user_fb_id = platform.getSharePreferencesStringValue("user-migrate-fb-id");
		if (platform.getSharePreferencesStringValue("android-id").equals("")) {
			platform.editSharePreferences("android-id", GameSetting.android_id);
			SendAndFetchThread.isSendWidthAndroidId = true;
		}
		GameSetting.localeLan = Locale.getDefault().getLanguage();
		String settingLocale = platform.getSharePreferencesStringValue("system-setting.locale");
		if (!settingLocale.equals(""))
			GameSetting.localeLan = settingLocale;
		MainActivityExtUtil.setLanguageType(GameSetting.localeLan);
		platform.startTimerService();
		return game;
	}

	public static void main(String[] args) throws Exception {
		String serverUrl = System.getProperty("game.server");
		if (serverUrl == null) {
			int port = Integer.getInteger("standin.port", 8080);
			// the stand-in keeps the farms beside the user id, so a second start finds the player
			if (System.getProperty("standin.save") == null) {
				dataDir().mkdirs();
				System.setProperty("standin.save", new File(dataDir(), "standin-farms.json").getPath());
			}
			standin.GameServer.start(port);
			serverUrl = "http://localhost:" + port;
		}
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Farm");
		config.setWindowedMode(1280, 800);
		new Lwjgl3Application(createGame(serverUrl), config);
	}
}
