/*
 * Sends analytics events through the game's data tracking utility, first setting basic user
 * properties. For every event except account creation, the properties are rebuilt from current
 * player data: level, and whole days since registration, with the rest zero.
 */
package tool;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.FacebookData;
import calnoNia.building.dataHolder.UserData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TrackEventHelper {
	private LordaTec game;

	public TrackEventHelper(LordaTec game) {
		this.game = game;
	}

	/**
	 * Parses the timestamp as GMT+08:00 and converts the elapsed milliseconds to days by integer
	 * division, rounding toward zero: 36 hours gives 1. A parse failure is logged and gives 0.
	 */
	private int getDaySinceInstall(String stringTime) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+0800"));

		int daySinceInstall = 0;
		try {
			long timeInMillis = format.parse(stringTime).getTime();
			long currentTimeMillis = LordaTec.currentTimeMillis();
			daySinceInstall = (int)((currentTimeMillis - timeInMillis) / 1000 / 60 / 60 / 24);
		} catch (ParseException e) {
			GeneralTool.println("Parse SystemTime error : " + e);
		}
		return daySinceInstall;
	}

	private void setUserProperty() {
	    // User data entry 0 supplies the registration timestamp used for the day count.
	    final UserData userData = game.getGameSystemDataHolder().getPlayerInformationHolder().getUserData(0);
		final int playerLevel = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
		game.getDataTrackUtil().setBasicProperty("no", "unknow",
												 playerLevel, TrackEventHelper.this.getDaySinceInstall(userData.register_timestamp),
												 0, 0, 0, 0, 0, 0, 0);
	}

	public void trackAccountCreation() {
		// A new account reports level 1 and zero days without reading player data.
		game.getDataTrackUtil().setBasicProperty("no", "unknow", 1, 0, 0, 0, 0, 0, 0, 0, 0);
		game.getDataTrackUtil().trackAccountCreation();
	}

    public void trackLogin(FacebookData ownFacebookData) {
    	// Properties are refreshed before each event so it carries the current level and day
    	// count.
    	setUserProperty();
		game.getDataTrackUtil().trackLogin(ownFacebookData);
    }

    public void trackLevelUp(FacebookData ownFacebookData, int level) {
    	setUserProperty();
    	game.getDataTrackUtil().trackLevelUp(ownFacebookData, level);
    }

    public void trackPayment(FacebookData ownFacebookData, int level, String SKU, float useDollars, int serverResponseCode) {
    	setUserProperty();
    	game.getDataTrackUtil().trackPayment(ownFacebookData, level, SKU, useDollars, serverResponseCode);
    }

    public void trackStorageUpgrade(int storageType, FacebookData ownFacebookData, int level, int capacity) {
    	setUserProperty();
    	game.getDataTrackUtil().trackStorageUpgrade(storageType, ownFacebookData, level, capacity);
    }
}
