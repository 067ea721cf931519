/*
 * Finds or creates a persistent user id and keeps it in two stores: the private "farm.com.data"
 * preferences and a text file under external storage. getUserIdFromFile checks the preferences,
 * then the file. If neither holds an id, it derives one from the device or makes a random one, and
 * writes it back to both stores. The file helpers respect the GameSetting storage flags and report
 * failures by printing, not by throwing. getDiagonalInch also records the screen density in
 * GameSetting as a side effect.
 */
package com.mitetro.testgame.onone.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import lordaTec.GameSetting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

import tool.GeneralTool;

public class UniqueIdTool {

	public static final String extFileDir = "Android/data/com.testgame.onone";
	private static final String extFileUserIdName = "userId_mitetro_v50.txt";
	private static final String sharePreUserIdKey = "user_id_v50";

	/**
	 * Both lookups treat null and "" alike as missing. An id found in either store is returned as
	 * is and is not copied into the other store. Only a newly made id is written to both.
	 */
	public static String getUserIdFromFile(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("farm.com.data", context.MODE_PRIVATE);
		String data = prefs.getString(sharePreUserIdKey, null);

		//公用資料區沒有記錄
		if(data == null || data.equals("")) {
			data = readExtFile(extFileDir, extFileUserIdName);
		}

		//外掛檔案沒有記錄
		if(data == null || data.equals("")) {

			//tutorial資料沒有被清除，則視為從沒有掉過資料
			String tutorial = prefs.getString("combinedTutorial", null);
			
			// A tutorial record in the preferences or in the external file means the player's data
			// survived, so a stable device-derived id (A) is used. With no tutorial record, a
			// random UUID (B) is used. An empty tutorial file reads as "", which is not null, so
			// it still counts as a record.
			if(tutorial == null) tutorial =	readExtFile(extFileDir, "combinedTutorial.txt");

			if(tutorial != null) {
				data = getUniqueDeviceIdA(context); //A
				System.out.println("==================> A : " + data);
			}
			//已經掉資料
			else {
				data = getUniqueRandomUserId(); //B
				System.out.println("==================> B : " + data);
			}

			//將資料寫入共用資料區
			prefs.edit().putString(sharePreUserIdKey, data).commit();
			//將資料寫入外掛檔案
			writeExtFile(extFileDir, extFileUserIdName, data);
		}

		return data;
	}

	//read external storage (debug用的)
	public static String getUserIdFromFile_debug(Context context) {
		String data = readExtFile(extFileDir, extFileUserIdName);
		return data;
	}

	//get unique id version A
	@SuppressLint("NewApi")
	public static String getUniqueDeviceIdA(Context ctx) {
		String ANDROID_ID = getAndroidId(ctx);
		String serial = null;
		// On FROYO or earlier, serial stays null and the UUID below falls back to the literal
		// "serial".
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			try {
				serial = android.os.Build.SERIAL;				
			} catch (Exception e) {
				e.printStackTrace();
				serial = "serial";
			}			
		}

		GeneralTool.println("ID(android) : " + ANDROID_ID );

		if(serial != null)
			GeneralTool.println("ID(serial) : " + serial);

		// Each String hashCode is an int widened to long, so each half of the UUID is a
		// sign-extended 32-bit hash. The same ANDROID_ID and serial always give the same id
		// string.
		UUID deviceUuid = new UUID(ANDROID_ID.hashCode(), (serial != null ? serial : "serial").hashCode());
		GeneralTool.println("ID : " + deviceUuid.toString());
		return deviceUuid.toString();
	}

	//android id, "empty-id" if none
	public static String getAndroidId(Context ctx) {
		String ANDROID_ID = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null from Settings becomes "empty-id", so getUniqueDeviceIdA can always call hashCode
		// on the result.
		if(ANDROID_ID == null) ANDROID_ID = "empty-id"; 
		return ANDROID_ID;
	}

	//get unique id version B
	@SuppressLint("NewApi")
	private static String getUniqueDeviceIdB(Context ctx) {

		String m_szDevIDShort = "35" +
		Build.BOARD.length()%10 + Build.BRAND.length()%10 +
		Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
		Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10 +
		Build.PRODUCT.length()%10 + Build.TAGS.length()%10 +
		Build.TYPE.length()%10 + Build.USER.length()%10 ;


		String serial = null;
		String ret = null;
		// If reading or hashing the serial throws, for example on a null serial, the catch repeats
		// the same construction with "serial" in its place.
		try {
			serial = android.os.Build.SERIAL;
			// The most significant half comes from the manufacturer hash, or from "build" when
			// MANUFACTURER is null. The low half is the short-string hash shifted into the upper
			// 32 bits, OR'd with the serial hash.
			UUID deviceUuid = new UUID(Build.MANUFACTURER != null ? Build.MANUFACTURER.hashCode() : "build".hashCode(), ((long)m_szDevIDShort.hashCode() << 32) | serial.hashCode());
			ret = deviceUuid.toString();
		} catch (Exception e) {
			serial = "serial"; // some value
			UUID deviceUuid = new UUID(Build.MANUFACTURER != null ? Build.MANUFACTURER.hashCode() : "build".hashCode(), ((long)m_szDevIDShort.hashCode() << 32) | serial.hashCode());
			ret = deviceUuid.toString();
		} 

		return ret;
	}

	//get unique id version C
	@SuppressLint("NewApi")
	private static String getUniqueDeviceIdC(Context ctx) {

		// Same digit string as version B but built from seven Build fields, and the UUID below
		// skips the manufacturer hash.
		String m_szDevIDShort = "35" +
		Build.BOARD.length()%10 + Build.BRAND.length()%10 +
		Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
		Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10 +
		Build.PRODUCT.length()%10;

		String serial = null;
		String ret = null;

		try {
			serial = android.os.Build.SERIAL;

			GeneralTool.println("ID : " + serial);

			UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());

			GeneralTool.println("ID : " + deviceUuid.toString());
			ret = deviceUuid.toString();
		} catch (Exception e) {
			serial = "serial"; // some value
			UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
			ret = deviceUuid.toString();
		} 

		return ret;
	}

	public static float getDiagonalInch(WindowManager windowManager) {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);

		int x = dm.heightPixels;
		int y = dm.widthPixels;
		float mWidthPixels = (float)(x*x);
		float mHeightPixels = (float)(y*y);
		// Pixel diagonal divided by dpi gives inches. For example, 1920x1080 at 440 dpi:
		// sqrt(3686400 + 1166400) ≈ 2202.9, and 2202.9 / 440 ≈ 5.0066.
		float inch = (float)Math.sqrt(mWidthPixels + mHeightPixels) / dm.densityDpi;

		// Truncates, not rounds, to two decimals: 5.0066 becomes 500, then 5.0, and 5.479 would
		// become 5.47.
		int i_inch = (int)(inch * 100);
		inch = (i_inch * 1.0f) / 100;

		GameSetting.densityDpi = dm.densityDpi;

		GeneralTool.println("Device inch : " + inch);
		
		return inch;
    }

	private static String getUniqueRandomUserId() {
		String uniqueID = UUID.randomUUID().toString();
		return uniqueID;
	}

	//read from the external storage
	private static String readExtFile(String relativePath, String userProfileName) {  
		String ret = null;  

		try {  
			// When external storage is flagged unavailable, the method returns null without
			// touching the disk, the same as a missing file.
			if (GameSetting.externalStorageAvailable) {  
				File sdCard = new File(Environment.getExternalStorageDirectory() + "/" + relativePath);  
				sdCard.mkdirs();
				File tutorialProfile = new File(sdCard, userProfileName);  
				FileInputStream fIn = new FileInputStream(tutorialProfile);  
				BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));  

				String aDataRow = "";  
				// Lines are joined with their line breaks dropped. An existing empty file yields
				// "", not null.
				ret = "";  
				while ((aDataRow = myReader.readLine()) != null) {  
					ret += aDataRow;  
				}
				myReader.close();
				fIn.close();
			}     
		} catch (Exception e) {  
			// Any failure, including a missing file on first run, becomes null, which callers
			// treat as "no record".
			ret = null;
			GeneralTool.println("Read file error : " + e);

		}  

		return ret;
	}  


	//write to the external storage
	private static void writeExtFile(String relativePath, String userProfileName, String data) {  
		try {  

			// When storage is not writeable the call does nothing. The id then lives only in the
			// preferences.
			if (GameSetting.externalStorageWriteable) {  

				File sdCard = new File(Environment.getExternalStorageDirectory() + "/" + relativePath);
				sdCard.mkdirs();
				File tutorialProfile = new File(sdCard, userProfileName);  

				tutorialProfile.createNewFile();  
				// FileOutputStream truncates the file, so any previous id is replaced, not
				// appended to.
				FileOutputStream fOut = new FileOutputStream(tutorialProfile);  
				OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);  
				myOutWriter.write(data);  

				myOutWriter.close();  
				fOut.close();  
			}

		} catch (Exception e) {    
			GeneralTool.println("Write file error : " + e);
		}  
	}
}
