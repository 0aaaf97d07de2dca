/*
 * Keeps player, settings, energy and timing values in one private SharedPreferences file that init
 * opens. init must run before any instance method except the static getWifiSsid, because it sets
 * both the preferences and the single shared editor. Most setters write through that editor with
 * commit, which saves before returning. saveStringToPreference uses apply instead, which saves in
 * the background. Each getter supplies a default for a key that was never written.
 */
package com.eltelor.yahtzee.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public enum AppPrefs {
    INSTANCE;

    private static final String PREFS_NAME = "com.eltelor.yahtzee.PREFERENCE_FILE_KEY";
    // Preference keys
    private static final String KEY_PLAYER_ID = "playerId";
    private static final String KEY_PLAYER_NAME = "playerName";
    private static final String KEY_CAN_SHOW_CAST_CLING = "canShowCastCling";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_ENERGY = "energy";
    private static final String KEY_UNLOCKED = "unlocked";
    private static final String KEY_CAN_PLAY_MUSIC = "canPlayMusic";
    private static final String KEY_LAST_VOLUME = "lastVolume";
    private static final String KEY_START_WAIT_FOR_GAME_LOADED = "startWaitForGameLoaded";


    /**
     * Created once in init from mSharedPrefs and reused by every setter.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPrefs;


    public void init(Context context) {
        mSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPrefs.edit();
    }

    public void setPlayerId(String id) {
        mEditor.putString(KEY_PLAYER_ID, id).commit();
    }

    public String getPlayerId() {
        return mSharedPrefs.getString(KEY_PLAYER_ID, "");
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

    /**
     * -1 means no start time has been stored yet.
     */
    public long getStartTime() {
        return mSharedPrefs.getLong(KEY_START_TIME, -1);
    }

    public void setStartTime(long startTime) {
        mEditor.putLong(KEY_START_TIME, startTime).commit();
    }

    /**
     * A null value removes the key instead of storing null, so a later getStringFromPreference
     * returns its default.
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

    /**
     * Defaults to 0 until setEnergy runs; AnalyticsUtils reads this value for purchase events.
     */
    public int getCurrentEnergy() {
        return mSharedPrefs.getInt(KEY_ENERGY, 0);
    }

    public boolean isUnlocked() {
        return mSharedPrefs.getBoolean(KEY_UNLOCKED, false);
    }

    public void setIsUnlocked() {
        mEditor.putBoolean(KEY_UNLOCKED, true).commit();
    }

    public boolean canPlayMusic() {
        return mSharedPrefs.getBoolean(KEY_CAN_PLAY_MUSIC, true);
    }

    public void setCanPlayMusic(boolean canPlayMusic) {
        mEditor.putBoolean(KEY_CAN_PLAY_MUSIC, canPlayMusic).commit();
    }

    public float getLastVolume() {
        return mSharedPrefs.getFloat(KEY_LAST_VOLUME, 0);
    }

    public void setLastVolume(float lastVolume) {
        mEditor.putFloat(KEY_LAST_VOLUME, lastVolume).commit();
    }

    public String getStringFromPreference(String key) {
        return getStringFromPreference(key, null);
    }

    /**
     * Marks the start of a wait in epoch milliseconds. clearGameLoadedDuration resets it to 0, and
     * isGameLoadedCleared reports a key that was never written the same way as a cleared one.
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

    /**
     * Returns whole seconds since setWaitDurationStart, truncated by long division: 2,500 ms
     * elapsed gives 2. Meaningful only while isGameLoadedCleared is false, because a stored 0
     * would be used as the start time.
     */
    public long getGameLoadedDuration() {
        final long started = mSharedPrefs.getLong(KEY_START_WAIT_FOR_GAME_LOADED, 0);
        return (System.currentTimeMillis() - started) / 1000L;
    }

    public String getStringFromPreference(String key, String defaultValue) {
        return mSharedPrefs.getString(key, defaultValue);
    }

    /**
     * Static and independent of init. Returns null when the WifiManager has no connection info.
     */
    public static String getWifiSsid(Context context) {
        final WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }
}
