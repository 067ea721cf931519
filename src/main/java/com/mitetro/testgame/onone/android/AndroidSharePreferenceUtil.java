/*
 * Stores and reads single key-value settings in the app's private shared preferences file
 * "farm.com.data", which the constructor opens once.
 */
package com.mitetro.testgame.onone.android;

import android.app.Activity;
import android.content.SharedPreferences;

import platformAPI.SharePreferenceUtil;

public class AndroidSharePreferenceUtil implements SharePreferenceUtil{
    private SharedPreferences prefs;

    public AndroidSharePreferenceUtil(AndroidLauncher mainActivity) {
        prefs = mainActivity.getSharedPreferences("farm.com.data", Activity.MODE_PRIVATE);
    }

    @Override
    public void editSharePreferences(String key, int value) {
        // Each setter opens its own editor for one key. commit() writes synchronously on the
        // calling thread, and its success flag is dropped.
        prefs.edit().putInt(key, value).commit();
    }

    @Override
    public void editSharePreferences(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    @Override
    public void editSharePreferences(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    @Override
    public void editSharePreferences(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    @Override
    public int getSharePreferencesIntValue(String key){
        // Missing keys read as 0 here, 0L for longs and the empty string for strings.
        return prefs.getInt(key, 0);
    }

    @Override
    public long getSharePreferencesLongValue(String key){
        return prefs.getLong(key, 0L);
    }

    @Override
    public String getSharePreferencesStringValue(String key){
        return prefs.getString(key, "");
    }

    @Override
    public boolean getSharePreferenceBooleanValue(String key){
        // A missing boolean key reads as true, not false; the two-argument overload takes another
        // default.
        return prefs.getBoolean(key, true);
    }

    @Override
    public boolean getSharePreferenceBooleanValue(String key, boolean defaultSetting) {
        return prefs.getBoolean(key, defaultSetting);
    }

}
