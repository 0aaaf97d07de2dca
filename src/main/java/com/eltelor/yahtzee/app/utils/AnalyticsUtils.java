/*
 * Builds Localytics analytics events for game play, casting and purchases, and sends them all
 * through one private path. Each public sender fills the static attribute map with fixed label
 * keys and string values. It then hands an event tag and that map to the raw-Map sendEvent, which
 * logs both and calls Localytics.tagEvent. Senders with one attribute or none go through makeMap,
 * so every event reaches Localytics with a map that was cleared first. setCustomDimensionPurchased
 * and the static getAnalyticsCategory stand apart: one sets a Localytics custom dimension, the
 * other turns score category keys into attribute values.
 */
package com.eltelor.yahtzee.app.utils;

import android.text.TextUtils;

import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for handling Localytics analytics
 *
 */
public enum AnalyticsUtils {
    INSTANCE;

    /**
     * Used only as the log tag when an event is logged just before it goes to Localytics.
     */
    private static final String TAG = AnalyticsUtils.class.getSimpleName();

    // Attribute labels
    private static final String ATTRIBUTE_LABEL_GAME_MODE = "mode";
    private static final String ATTRIBUTE_LABEL_NUMBER_OF_PLAYERS = "numberOfPlayers";
    private static final String ATTRIBUTE_LABEL_NUMBER_OF_PLAYERS_ON_DEVICE = "numberOfPlayersOnDevice";
    private static final String ATTRIBUTE_LABEL_CATEGORY = "category";
    private static final String ATTRIBUTE_LABEL_ROLLS_REMAINING = "rollsRemaining";
    private static final String ATTRIBUTE_LABEL_HIGH_SCORE = "highScore";
    private static final String ATTRIBUTE_LABEL_USED_10_DICE = "used10Dice";
    private static final String ATTRIBUTE_LABEL_USED_SWAP_A_DIE = "usedSwapADie";
    private static final String ATTRIBUTE_LABEL_USED_EXTRA_DICE = "usedExtraDice";
    private static final String ATTRIBUTE_LABEL_USED_FREEZE = "usedFreeze";
    private static final String ATTRIBUTE_LABEL_USED_BLOCK = "usedBlock";
    private static final String ATTRIBUTE_LABEL_USED_TIMER = "usedTimer";
    private static final String ATTRIBUTE_LABEL_AVATARS = "avatars";
    private static final String ATTRIBUTE_LABEL_ATTEMPTS_COUNT = "attempts";
    private static final String ATTRIBUTE_LABEL_NUMBER_OF_DEVICES = "count";
    private static final String ATTRIBUTE_LABEL_VOLUME_ADJUSTMENT = "volumeChange";
    private static final String ATTRIBUTE_LABEL_WAIT_DURATION = "waitDuration";
    private static final String ATTRIBUTE_LABEL_ENERGY_COUNT = "energyCount";
    private static final String ATTRIBUTE_LABEL_PURCHASE_SOURCE = "source";


    // Attributes
    private static final String ATTRIBUTE_ACES = "aces";
    private static final String ATTRIBUTE_TWOS = "twos";
    private static final String ATTRIBUTE_THREES = "threes";
    private static final String ATTRIBUTE_FOURS = "fours";
    private static final String ATTRIBUTE_FIVES = "fives";
    private static final String ATTRIBUTE_SIXES = "sixes";
    private static final String ATTRIBUTE_THREE_OF_A_KIND = "threeOfAKind";
    private static final String ATTRIBUTE_FOUR_OF_A_KIND = "fourOfAKind";
    private static final String ATTRIBUTE_FULL_HOUSE = "fullHouse";
    private static final String ATTRIBUTE_SMALL_STRAIGHT = "smallStraight";
    private static final String ATTRIBUTE_LARGE_STRAIGHT = "largeStraight";
    private static final String ATTRIBUTE_YAHTZEE = "yahtzee";
    private static final String ATTRIBUTE_CHANCE = "chance";
    private static final String ATTRIBUTE_YAHTZEE_BONUS = "yahtzeeBonus";
    public static final String ATTRIBUTE_CAST_BLITZ = "CastBlitz";
    private static final String ATTRIBUTE_PURCHASE_SCREEN = "purchaseScreen";


    // Tags
    private static final String TAG_START_GAME = "StartGame";
    private static final String TAG_PAUSE_GAME = "PauseGame";
    private static final String TAG_QUIT_GAME = "QuitGame";
    private static final String TAG_TUTORIAL_VIEW = "TutorialView";
    private static final String TAG_GAME_OVER = "GameOver";
    private static final String TAG_SCORE_CATEGORY = "ScoreCategory";
    private static final String TAG_CAST_CONNECTED = "CastConnected";
    private static final String TAG_DROPPED_CONNECTION = "NetworkDroppedConnection";
    private static final String TAG_CONNECTION_FAILED = "CastConnectionFailure";
    private static final String TAG_NO_CAST_DEVICE = "NoCastDeviceFound";
    private static final String TAG_NUMBER_OF_CAST_DEVICES = "NumberOfCastDevicesFound";
    private static final String TAG_VOLUME_ADJUSTMENT = "VolumeAdjust";
    private static final String TAG_GAME_LOADED = "GameLoaded";
    private static final String TAG_PURCHASE = "Purchase";


    /**
     * Index of the Localytics custom dimension that setCustomDimensionPurchased writes one of the
     * two values below into.
     */
    private static final int CUSTOM_DIMENSION_PURCHASED = 0;
    private static final String CUSTOM_DIMENSION_VALUE_PURCHASED = "Purchased";
    private static final String CUSTOM_DIMENSION_VALUE_UNPAID = "Unpaid";

    /**
     * One map is reused for every event. Each sender clears it before filling it, so attributes
     * from an earlier event never carry into a later one.
     */
    private static final Map<String, String> mMap = new HashMap<>();

    /**
     * Stores the text "Purchased" for true and "Unpaid" for false in dimension 0, rather than a
     * boolean.
     */
    public void setCustomDimensionPurchased(boolean isPurchased) {
        Localytics.setCustomDimension(CUSTOM_DIMENSION_PURCHASED,
                isPurchased ? CUSTOM_DIMENSION_VALUE_PURCHASED
                        : CUSTOM_DIMENSION_VALUE_UNPAID);
    }

    /**
     * Sends StartGame with the mode, both player counts and every avatar name joined into one
     * value.
     */
    public void sendEventStart(String mode, String numberOfPlayers, String numberOfPlayersOnDevice,
                               List<String> avatarNames) {
        mMap.clear();
        mMap.put(ATTRIBUTE_LABEL_GAME_MODE, mode);
        mMap.put(ATTRIBUTE_LABEL_NUMBER_OF_PLAYERS, numberOfPlayers);
        mMap.put(ATTRIBUTE_LABEL_NUMBER_OF_PLAYERS_ON_DEVICE, numberOfPlayersOnDevice);
        final StringBuilder builder = new StringBuilder();
        final int size = avatarNames.size();
        // The comma goes after every name but the last: ["A", "B", "C"] becomes "A,B,C", a single
        // name stays as it is, and an empty list gives an empty string.
        for (int i = 0; i < size; i++) {
            builder.append(size - 1 == i ? avatarNames.get(i) : avatarNames.get(i) + ",");
        }
        mMap.put(ATTRIBUTE_LABEL_AVATARS, builder.toString());
        sendEvent(TAG_START_GAME, mMap);
    }

    /**
     * The pause, quit and tutorial events each carry only the game mode, under the "mode" label.
     */
    public void sendEventPause(String mode) {
        sendEvent(TAG_PAUSE_GAME, ATTRIBUTE_LABEL_GAME_MODE, mode);
    }

    public void sendEventQuitGame(String mode) {
        sendEvent(TAG_QUIT_GAME, ATTRIBUTE_LABEL_GAME_MODE, mode);
    }

    public void sendEventTutorialView(String mode) {
        sendEvent(TAG_TUTORIAL_VIEW, ATTRIBUTE_LABEL_GAME_MODE, mode);
    }

    /**
     * Both values are sent as the caller's strings, without any checking or mapping here.
     */
    public void sendEventScoreCategory(String category, String rollsRemaining) {
        mMap.clear();
        mMap.put(ATTRIBUTE_LABEL_CATEGORY, category);
        mMap.put(ATTRIBUTE_LABEL_ROLLS_REMAINING, rollsRemaining);
        sendEvent(TAG_SCORE_CATEGORY, mMap);
    }

    /**
     * Every argument is already a string, so the caller decides how the score and power flags are
     * formatted. All eight go into one GameOver event.
     */
    public void sendEventGameOver(
            String gameMode,
            String highScore,
            String used10Dice,
            String usedSwapADie,
            String usedExtraDice,
            String usedFreeze,
            String usedBlock,
            String usedTimer) {
        mMap.clear();
        mMap.put(ATTRIBUTE_LABEL_GAME_MODE, gameMode);
        mMap.put(ATTRIBUTE_LABEL_HIGH_SCORE, highScore);
        mMap.put(ATTRIBUTE_LABEL_USED_10_DICE, used10Dice);
        mMap.put(ATTRIBUTE_LABEL_USED_SWAP_A_DIE, usedSwapADie);
        mMap.put(ATTRIBUTE_LABEL_USED_EXTRA_DICE, usedExtraDice);
        mMap.put(ATTRIBUTE_LABEL_USED_FREEZE, usedFreeze);
        mMap.put(ATTRIBUTE_LABEL_USED_BLOCK, usedBlock);
        mMap.put(ATTRIBUTE_LABEL_USED_TIMER, usedTimer);
        sendEvent(TAG_GAME_OVER, mMap);
    }

    /**
     * Connected and dropped events carry no data and go out with an empty map.
     */
    public void sendEventCastConnected() {
        sendEvent(TAG_CAST_CONNECTED);
    }

    public void sendEventDroppedConnection() {
        sendEvent(TAG_DROPPED_CONNECTION);
    }

    /**
     * The count is turned into text, so 3 attempts is sent as "3" under the "attempts" label.
     */
    public void sendEventConnectionFailed(int numberOfAttempts) {
        sendEvent(TAG_CONNECTION_FAILED, ATTRIBUTE_LABEL_ATTEMPTS_COUNT,
                String.valueOf(numberOfAttempts));
    }

    /**
     * Uses the same "attempts" label as a connection failure; only the tag tells the two apart.
     */
    public void sendEventNoCastDevice(int numberOfAttempts) {
        sendEvent(TAG_NO_CAST_DEVICE, ATTRIBUTE_LABEL_ATTEMPTS_COUNT,
                String.valueOf(numberOfAttempts));
    }

    public void sendEventNumberOfCastDevices(int numberOfDevices) {
        sendEvent(TAG_NUMBER_OF_CAST_DEVICES, ATTRIBUTE_LABEL_NUMBER_OF_DEVICES,
                String.valueOf(numberOfDevices));
    }

    /**
     * String.valueOf keeps the double's decimal form, so 0.5 is sent as "0.5" and 1 as "1.0".
     */
    public void sendEventVolumeAdjustment(double volumeAdjustment) {
        sendEvent(TAG_VOLUME_ADJUSTMENT, ATTRIBUTE_LABEL_VOLUME_ADJUSTMENT,
                String.valueOf(volumeAdjustment));
    }

    /**
     * The seconds go out as a whole number, e.g. 12 becomes "12".
     */
    public void sendEventGameLoadedWaitDuration(long seconds) {
        sendEvent(TAG_GAME_LOADED, ATTRIBUTE_LABEL_WAIT_DURATION,
                String.valueOf(seconds));
    }

    /**
     * Reads the stored energy at the moment of the call, so AppPrefs.init must already have run.
     * The source attribute is always the fixed "purchaseScreen" value.
     */
    public void sendEventEnergyCountOnPurchase() {
        mMap.clear();
        mMap.put(ATTRIBUTE_LABEL_PURCHASE_SOURCE, ATTRIBUTE_PURCHASE_SCREEN);
        mMap.put(ATTRIBUTE_LABEL_ENERGY_COUNT, String.valueOf(AppPrefs.INSTANCE.getCurrentEnergy()));
        sendEvent(TAG_PURCHASE, mMap);
    }

    /**
     * A tag-only event reaches the three-argument form with a null label, which leaves the map
     * empty.
     */
    private void sendEvent(String tag) {
        sendEvent(tag, null, null);
    }

    /**
     * makeMap must run first, because it is what clears the previous event's attributes.
     */
    private void sendEvent(String tag, String attributeLabel, String attribute) {
        makeMap(attributeLabel, attribute);
        sendEvent(tag, mMap);
    }

    /**
     * The last step for every event: it logs the tag and map contents, then tags the event in
     * Localytics. The raw Map parameter is what the unchecked suppression covers.
     */
    @SuppressWarnings("unchecked")
    private void sendEvent(final String tag, final Map map) {
        YahtzeeLog.i(TAG, "Localytics tagEvent: " + tag + " Map: " + map.toString());
        Localytics.tagEvent(tag, map);
    }

    /**
     * An empty or null label adds nothing, but a non-empty label is stored even when its value is
     * null.
     */
    private void makeMap(String attributeLabel, String attribute) {
        mMap.clear();
        if (!TextUtils.isEmpty(attributeLabel)) {
            mMap.put(attributeLabel, attribute);
        }
    }

    /**
     * Maps snake_case score keys to camelCase attribute values: "full_house" gives "fullHouse",
     * while "aces" maps to itself. Matching is exact and case-sensitive, and any other key returns
     * the empty string. A null key throws NullPointerException at the first equals.
     */
    public static String getAnalyticsCategory(String scoreUtilsCategory) {
        String category = "";

        if (scoreUtilsCategory.equals("aces")) {
            category = ATTRIBUTE_ACES;

        } else if (scoreUtilsCategory.equals("twos")) {
            category = ATTRIBUTE_TWOS;

        } else if (scoreUtilsCategory.equals("threes")) {
            category = ATTRIBUTE_THREES;

        } else if (scoreUtilsCategory.equals("fours")) {
            category = ATTRIBUTE_FOURS;

        } else if (scoreUtilsCategory.equals("fives")) {
            category = ATTRIBUTE_FIVES;

        } else if (scoreUtilsCategory.equals("sixes")) {
            category = ATTRIBUTE_SIXES;

        } else if (scoreUtilsCategory.equals("three_of_a_kind")) {
            category = ATTRIBUTE_THREE_OF_A_KIND;

        } else if (scoreUtilsCategory.equals("four_of_a_kind")) {
            category = ATTRIBUTE_FOUR_OF_A_KIND;

        } else if (scoreUtilsCategory.equals("full_house")) {
            category = ATTRIBUTE_FULL_HOUSE;

        } else if (scoreUtilsCategory.equals("small_straight")) {
            category = ATTRIBUTE_SMALL_STRAIGHT;

        } else if (scoreUtilsCategory.equals("large_straight")) {
            category = ATTRIBUTE_LARGE_STRAIGHT;

        } else if (scoreUtilsCategory.equals("yahtzee")) {
            category = ATTRIBUTE_YAHTZEE;

        } else if (scoreUtilsCategory.equals("chance")) {
            category = ATTRIBUTE_CHANCE;

        } else if (scoreUtilsCategory.equals("yahtzee_bonus")) {
            category = ATTRIBUTE_YAHTZEE_BONUS;
        }

        return category;
    }
}
