/*
 * Builds and sends Localytics analytics events for game, cast-connection and purchase activity,
 * and sets one custom dimension for purchase state. Every public sender puts attribute-label/value
 * pairs into the static map mMap and passes it with an event tag to the private sendEvent(String,
 * Map), which logs the event and calls Localytics.tagEvent. Senders with a single attribute go
 * through sendEvent(tag, label, value), which clears and refills mMap through makeMap. Senders
 * with several attributes clear and fill mMap themselves. Because every event reuses the same map,
 * each sender must clear it first and send last. The static getAnalyticsCategory separately turns
 * score category names into the attribute names sent as category values.
 */
package com.eltelor.yahtzeeblitz.app.utils;

import android.text.TextUtils;

import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum AnalyticsUtils {
    // The single enum constant is the one shared instance; callers reach every non-static method
    // through AnalyticsUtils.INSTANCE.
    INSTANCE;

    // Log tag used by sendEvent(String, Map) when it logs each outgoing event.
    private static final String TAG = AnalyticsUtils.class.getSimpleName();
    private static final String TAG_START_GAME = "StartGame";
    private static final String TAG_PAUSE_GAME = "PauseGame";
    private static final String TAG_QUIT_GAME  = "QuitGame";
    private static final String TAG_TUTORIAL_VIEW ="TutorialView";
    private static final String TAG_SCORE_CATEGORY = "ScoreCategory";
    private static final String TAG_GAME_OVER = "GameOver";
    private static final String TAG_CAST_CONNECTED = "CastConnected";
    private static final String TAG_DROPPED_CONNECTION = "NetworkDroppedConnection";
    private static final String TAG_CONNECTION_FAILED = "CastConnectionFailure";
    private static final String TAG_NO_CAST_DEVICE = "NoCastDeviceFound";
    private static final String TAG_VOLUME_ADJUSTMENT = "VolumeAdjust";
    private static final String TAG_NUMBER_OF_CAST_DEVICES = "NumberOfCastDevicesFound";
    private static final String TAG_PURCHASE = "Purchase";
    private static final String TAG_GAME_LOADED = "GameLoaded";
    // Attributes
    private static final String ATTRIBUTE_LABEL_GAME_MODE = "mode";
    private static final String ATTRIBUTE_LABEL_NUMBER_OF_PLAYERS = "numberOfPlayers";
    private static final String ATTRIBUTE_LABEL_NUMBER_OF_PLAYERS_ON_DEVICE = "numberOfPlayersOnDevice";
    private static final String ATTRIBUTE_LABEL_AVATARS = "avatars";

    private static final String ATTRIBUTE_LABEL_CATEGORY = "category";
    private static final String ATTRIBUTE_LABEL_ROLLS_REMAINING = "rollsRemaining";

    private static final String ATTRIBUTE_LABEL_HIGH_SCORE = "highScore";
    private static final String ATTRIBUTE_LABEL_USED_10_DICE = "used10Dice";
    private static final String ATTRIBUTE_LABEL_USED_SWAP_A_DIE = "usedSwapADie";
    private static final String ATTRIBUTE_LABEL_USED_EXTRA_DICE = "usedExtraDice";
    private static final String ATTRIBUTE_LABEL_USED_FREEZE= "usedFreeze";
    private static final String ATTRIBUTE_LABEL_USED_BLOCK = "usedBlock";
    private static final String ATTRIBUTE_LABEL_USED_TIMER = "usedTimer";

    private static final String ATTRIBUTE_LABEL_ATTEMPTS_COUNT = "attempts";
    private static final String ATTRIBUTE_LABEL_NUMBER_OF_DEVICES = "count";
    private static final String ATTRIBUTE_LABEL_VOLUME_ADJUSTMENT = "volumeChange";
    private static final String ATTRIBUTE_LABEL_PURCHASE_SOURCE = "source";
    private static final String ATTRIBUTE_LABEL_ENERGY_COUNT = "energyCount";
    private static final String ATTRIBUTE_LABEL_WAIT_DURATION = "waitDuration";
    //Scorecard Attributes
    public static final String ATTRIBUTE_CAST_BLITZ = "CastBlitz";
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
    // Shared by every event sender. Whatever it holds when sendEvent(String, Map) runs becomes
    // that event's attributes, so a sender that skipped clear() would carry the previous event's
    // keys along.
    private static final Map<String, String> mMap = new HashMap<>();//reuse map
    //Custom Dimension index
    private static final int CUSTOM_DIMENSION_PURCHASED = 0;
    private static final String CUSTOM_DIMENSION_VALUE_PURCHASED = "Purchased";
    private static final String CUSTOM_DIMENSION_VALUE_UNPAID = "Unpaid";

    // Sets custom dimension index 0 to "Purchased" for true and "Unpaid" for false; it tags no
    // event and leaves mMap untouched.
    public void setCustomDimensionPurchased(boolean isPurchased) {
        Localytics.setCustomDimension(CUSTOM_DIMENSION_PURCHASED,
                isPurchased ? CUSTOM_DIMENSION_VALUE_PURCHASED
                : CUSTOM_DIMENSION_VALUE_UNPAID);
    }

    public void sendEventStart(String mode,
                               String numberOfPlayers,
                               String numberOfPlayersOnDevice,
                               List<String> avatarNames) {
        // Removes the previous event's attributes before this event's four are added.
        mMap.clear();
        mMap.put(ATTRIBUTE_LABEL_GAME_MODE, mode);
        mMap.put(ATTRIBUTE_LABEL_NUMBER_OF_PLAYERS, numberOfPlayers);
        mMap.put(ATTRIBUTE_LABEL_NUMBER_OF_PLAYERS_ON_DEVICE, numberOfPlayersOnDevice);

        StringBuilder builder = new StringBuilder();
        // Joins the avatar names with commas and no trailing comma: ["a", "b", "c"] becomes
        // "a,b,c" and a single name stays as is. An empty list gives "", which is still stored
        // under the avatars label.
        final int size = avatarNames.size();
        for (int i = 0; i < size; ++i) {
            builder.append((size - 1 == i) // if it's the last one, don't add the comma
                    ? avatarNames.get(i) : avatarNames.get(i) + ",");
        }
        mMap.put(ATTRIBUTE_LABEL_AVATARS, builder.toString());

        // THIS MUST BE THE FINAL CALL
        sendEvent(TAG_START_GAME, mMap);
    }

    // Like the quit and tutorial senders below, sends only the mode attribute through the
    // three-argument sendEvent, which clears mMap itself.
    public void sendEventPause(String mode) {
        sendEvent(TAG_PAUSE_GAME, ATTRIBUTE_LABEL_GAME_MODE, mode);
    }

    public void sendEventQuitGame(String mode) {
        sendEvent(TAG_QUIT_GAME, ATTRIBUTE_LABEL_GAME_MODE, mode);
    }

    public void sendEventTutorialView(String mode) {
        sendEvent(TAG_TUTORIAL_VIEW, ATTRIBUTE_LABEL_GAME_MODE, mode);
    }

    // Records which category was scored and how many rolls were left, both already turned into
    // strings by the caller.
    public void sendEventScoreCategory(String category, String rollsRemaining) {
        mMap.clear();
        mMap.put(ATTRIBUTE_LABEL_CATEGORY, category);
        mMap.put(ATTRIBUTE_LABEL_ROLLS_REMAINING, rollsRemaining);
        // THIS MUST BE THE FINAL CALL
        sendEvent(TAG_SCORE_CATEGORY, mMap);
    }

    // Records eight attributes at game end; the power-up usage values arrive as strings and are
    // sent exactly as the caller gives them.
    public void sendEventGameOver(String mode,
                                  String highScore,
                                  String used10Dice,
                                  String usedSwapADie,
                                  String usedExtraDice,
                                  String usedFreeze,
                                  String usedBlock,
                                  String usedTimer) {
        mMap.clear();
        mMap.put(ATTRIBUTE_LABEL_GAME_MODE, mode);
        mMap.put(ATTRIBUTE_LABEL_HIGH_SCORE, highScore);
        mMap.put(ATTRIBUTE_LABEL_USED_10_DICE, used10Dice);
        mMap.put(ATTRIBUTE_LABEL_USED_SWAP_A_DIE, usedSwapADie);
        mMap.put(ATTRIBUTE_LABEL_USED_EXTRA_DICE, usedExtraDice);
        mMap.put(ATTRIBUTE_LABEL_USED_FREEZE, usedFreeze);
        mMap.put(ATTRIBUTE_LABEL_USED_BLOCK, usedBlock);
        mMap.put(ATTRIBUTE_LABEL_USED_TIMER, usedTimer);

        // THIS MUST BE THE FINAL CALL
        sendEvent(TAG_GAME_OVER, mMap);
    }
    // Sends an event with no attributes: sendEvent(String) passes a null label, so makeMap leaves
    // mMap empty.
    public void sendEventCastConnected() {
        sendEvent(TAG_CAST_CONNECTED);
    }
    public void sendEventDroppedConnection() {
        sendEvent(TAG_DROPPED_CONNECTION);
    }
    // Numeric attributes are converted with String.valueOf, so 3 attempts is sent as "3".
    public void sendEventConnectionFailed(int numberOfAttempts) {
        sendEvent(TAG_CONNECTION_FAILED, ATTRIBUTE_LABEL_ATTEMPTS_COUNT, String.valueOf(numberOfAttempts));
    }
    public void sendEventNoCastDevice(int numberOfAttempts) {
        sendEvent(TAG_NO_CAST_DEVICE, ATTRIBUTE_LABEL_ATTEMPTS_COUNT, String.valueOf(numberOfAttempts));
    }
    public void sendEventNumberOfCastDevices(int numberOfDevices) {
        sendEvent(TAG_NUMBER_OF_CAST_DEVICES, ATTRIBUTE_LABEL_NUMBER_OF_DEVICES, String.valueOf(numberOfDevices));
    }
    // String.valueOf on a double always keeps a decimal part, so an adjustment of -0.05 is sent as
    // "-0.05" and 1 is sent as "1.0".
    public void sendEventVolumeAdjustment(double volumeAdjustment) {
        sendEvent(TAG_VOLUME_ADJUSTMENT, ATTRIBUTE_LABEL_VOLUME_ADJUSTMENT, String.valueOf(volumeAdjustment));
    }
    // Sends whatever seconds value the caller supplies. AppPrefs.getGameLoadedDuration produces
    // such a value by dividing elapsed milliseconds by 1000.
    public void sendEventGameLoadedWaitDuration(long seconds) {
        sendEvent(TAG_GAME_LOADED, ATTRIBUTE_LABEL_WAIT_DURATION, String.valueOf(seconds));
    }

    // Reads the current energy from AppPrefs, so AppPrefs.init must already have run. With no
    // stored energy, AppPrefs reports its maximum of 3. The source attribute is always
    // "purchaseScreen".
    public void sendEventEnergyCountOnPurchase() {
        mMap.clear();
        mMap.put(ATTRIBUTE_LABEL_PURCHASE_SOURCE, "purchaseScreen");
        mMap.put(ATTRIBUTE_LABEL_ENERGY_COUNT, String.valueOf(
                AppPrefs.INSTANCE.getCurrentEnergy()));
        // THIS MUST BE THE FINAL CALL
        sendEvent(TAG_PURCHASE, mMap);
    }

    private void sendEvent(String tag) {
        sendEvent(tag, null, null);
    }
    // Every single-attribute sender uses this path. makeMap clears and refills mMap, so the event
    // carries only this one pair, or no pair when the label is null or empty.
    private void sendEvent(String tag, String attributeLabel, String attribute) {
        //clear out the map and prepare it to reuse it for the next event
        makeMap(attributeLabel, attribute);
        sendEvent(tag, mMap);
    }

    // Every event ends here. map.toString() is built for the log line before Localytics.tagEvent
    // runs, so map must not be null.
    private void sendEvent(String tag, Map map) {
        YahtzeeLog.i(TAG, "Localytics tagEvent: " + tag + " Map: " + map.toString());
        Localytics.tagEvent(tag, map);
    }

    private void makeMap(String attributeLabel, String attribute) {
        mMap.clear();
        // TextUtils.isEmpty treats null and "" alike, so a missing label gives an event with no
        // attributes instead of a null key.
        if (!TextUtils.isEmpty(attributeLabel)) {
            mMap.put(attributeLabel, attribute);
        }
    }

    /** Maps a score category name to its analytics attribute name, or "" if unknown. **/
    public static String getAnalyticsCategory(String scoreUtilsCategory) {
        String category = "";
        // The six number categories are compared with their own constants, so "aces" comes back as
        // "aces". Matching is case-sensitive, so "Aces" falls through to "". A null argument
        // throws NullPointerException at this first equals call.
        if (scoreUtilsCategory.equals(ATTRIBUTE_ACES)) {
            category = ATTRIBUTE_ACES;
        } else if (scoreUtilsCategory.equals(ATTRIBUTE_TWOS)) {
            category = ATTRIBUTE_TWOS;
        } else if (scoreUtilsCategory.equals(ATTRIBUTE_THREES)) {
            category = ATTRIBUTE_THREES;
        } else if (scoreUtilsCategory.equals(ATTRIBUTE_FOURS)) {
            category = ATTRIBUTE_FOURS;
        } else if (scoreUtilsCategory.equals(ATTRIBUTE_FIVES)) {
            category = ATTRIBUTE_FIVES;
        } else if (scoreUtilsCategory.equals(ATTRIBUTE_SIXES)) {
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
