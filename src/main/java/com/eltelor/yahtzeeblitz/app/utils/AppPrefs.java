/*
 * Stores and reads the game's persistent settings in one private SharedPreferences file, including
 * a timestamp used to measure how long a game takes to load. init must be called before any other
 * instance method, because it creates the preferences object and the single editor that every
 * setter reuses. Setters with fixed keys write with commit, while saveStringToPreference writes
 * with apply. Each getter supplies its own default when its key is missing.
 */
package com.eltelor.yahtzeeblitz.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Class for handling all Shared Preferences.
 */
public enum AppPrefs {
    INSTANCE;

    private static final String PREFS_NAME = "com.eltelor.yahtzee.PREFERENCE_FILE_KEY";
    private static final String KEY_CAN_SHOW_CAST_CLING = "canShowCastCling";
    private static final String KEY_PLAYER_ID = "playerId";
    private static final String KEY_PLAYER_NAME = "playerName";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_ENERGY = "energy";
    private static final String KEY_UNLOCKED = "unlocked";
    private static final String KEY_PRICE = "price";
    private static final String KEY_LAST_VOLUME = "lastVolume";
    private static final String KEY_START_WAIT_FOR_GAME_LOADED = "startWaitForGameLoaded";
    private static final int MAX_ENERGY = 3;

    /**
     * Both fields stay null until init runs; any getter or setter called before that throws
     * NullPointerException.
     */
    private SharedPreferences mSharedPrefs;
    private SharedPreferences.Editor mEditor;
 
    public void init(Context context) {
        mSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPrefs.edit();
    }

    public void setPlayerId(String id) {
        // commit writes synchronously on the calling thread, and every fixed-key setter here does
        // the same.
        mEditor.putString(KEY_PLAYER_ID, id).commit();
    }

    public String getPlayerId() {
        return mSharedPrefs.getString(KEY_PLAYER_ID,"");
    }

    public void setPlayerName(String playerName) {
        mEditor.putString(KEY_PLAYER_NAME, playerName).commit();
    }

    public String getPlayerName() {
        return mSharedPrefs.getString(KEY_PLAYER_NAME, "");
    }

    public boolean canShowCastCling() {
        return mSharedPrefs.getBoolean(KEY_CAN_SHOW_CAST_CLING, true);
    }

    public void setCannotShowCastCling() {
        mEditor.putBoolean(KEY_CAN_SHOW_CAST_CLING, false).commit();
    }

    public long getStartTime() {
        // -1 marks a start time that was never set.
        return mSharedPrefs.getLong(KEY_START_TIME, -1);
    }

    public void setStartTime(long startTime) {
        mEditor.putLong(KEY_START_TIME, startTime).commit();
    }

    /**
     * A null value removes the key instead of storing null. apply writes in the background, unlike
     * the commit used by the other setters.
     */
    public void saveStringToPreference(String key, String value) {
        if (value == null) {
            mEditor.remove(key).apply();
        } else {
            mEditor.putString(key, value).apply();
        }
    }

    public void setEnergy(int energy) {
        mEditor.putInt(KEY_ENERGY, energy).commit();
    }

    public int getCurrentEnergy() {
        // A player with no stored energy counts as full, at MAX_ENERGY of 3.
        return mSharedPrefs.getInt(KEY_ENERGY, MAX_ENERGY);
    }

    public boolean isUnlocked() {
        return mSharedPrefs.getBoolean(KEY_UNLOCKED, false);
    }

    public void setIsUnlocked() {
        mEditor.putBoolean(KEY_UNLOCKED, true).commit();
    }

    public float getLastVolume() {
        return mSharedPrefs.getFloat(KEY_LAST_VOLUME, 0);
    }

    public void setLastVolume(float lastVolume) {
        mEditor.putFloat(KEY_LAST_VOLUME, lastVolume).commit();
    }

    public void setPrice(String price) {
        mEditor.putString(KEY_PRICE, price).commit();
    }

    public String getPrice() {
        return mSharedPrefs.getString(KEY_PRICE, "");
    }

    public String getStringFromPreference(String key) {
        return getStringFromPreference(key, null);
    }

    /**
     * Stores the current wall-clock time in milliseconds. clearGameLoadedDuration resets it to 0,
     * and 0 is the value isGameLoadedCleared tests for.
     */
    public void setWaitDurationStart() {
        mEditor.putLong(KEY_START_WAIT_FOR_GAME_LOADED, System.currentTimeMillis()).commit();
    }

    public void clearGameLoadedDuration() {
        mEditor.putLong(KEY_START_WAIT_FOR_GAME_LOADED, 0).commit();
    }

    public boolean isGameLoadedCleared() {
        return mSharedPrefs.getLong(KEY_START_WAIT_FOR_GAME_LOADED, 0) == 0;
    }

    public long getGameLoadedDuration() {
        long now = System.currentTimeMillis();
        long started = mSharedPrefs.getLong(KEY_START_WAIT_FOR_GAME_LOADED, 0);
        // Returns whole seconds, truncated: a start at 10,000 ms and now at 12,999 ms gives 2999 /
        // 1000 = 2. With the 0 stored for a cleared start, the result is the current time in
        // seconds.
        return (now - started) / 1000L;
    }

    public String getStringFromPreference(String key, String defVal) {
        return mSharedPrefs.getString(key, defVal);
    }

    /**
     * Static and independent of init; returns null when WifiManager reports no connection info.
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID();
        } else {
            return null;
        }
    }
}
