/*
 * Holds one snapshot of a game's state: roll counts, dice, volume, players, timer, pause and
 * winner fields, and which player started the freeze, block and timer powers. The no-argument
 * constructor builds an empty game. The JSON constructor reads each field from a keyed object,
 * turns the text "null" into Java null for several strings, and builds each player through
 * GamePlayerData. Getters hand back the stored arrays and list themselves.
 */
package com.eltelor.yahtzee.app.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameData implements Serializable {

    public static final String PAUSE_REASON_PLAYER_DROPPED = "player_dropped";

    /**
     * Both counts default to 3, but the JSON constructor overwrites them, and optInt gives 0 for a
     * missing key.
     */
    private int rollCount = 3;
    private int maxRolls = 3;

    /**
     * Five dice, each null until set; the JSON constructor replaces the array with one sized from
     * the "roll" array.
     */
    private Integer[] roll = new Integer[]{null, null, null, null, null};

    private float volume = 0.5f;

    private List<GamePlayerData> players;

    /**
     * Stays null unless the JSON holds a non-null "timer" value.
     */
    private Integer timer = null;

    private String pauseReason;
    private String currentPlayer;

    private String winningPlayer;

    private String freezeInitiated = "";

    private String blockInitiated = "";

    private String timerInitiated = "";

    /**
     * Ten false flags by default; the JSON "freeze" array replaces this array, and its length may
     * differ.
     */
    private boolean[] freezeArray = new boolean[]{false, false, false, false, false, false, false, false, false, false};

    private String blockedCategory = "";

    private AvailablePowersData availablePowersData;

    /**
     * pauseReason, timer and availablePowersData stay null here, while the JSON constructor always
     * creates an AvailablePowersData when given an object.
     */
    public GameData() {
        players = new ArrayList<>();
        currentPlayer = "";
        winningPlayer = "";
    }

    /**
     * A null object leaves every field at its declared default, so players and currentPlayer stay
     * null.
     */
    public GameData(JSONObject jsonObject) {
        if (jsonObject != null) {
            pauseReason = jsonObject.optString("pause_reason");
            currentPlayer = jsonObject.optString("current_player");
            rollCount = jsonObject.optInt("roll_count");
            maxRolls = jsonObject.optInt("max_roll");
            winningPlayer = jsonObject.optString("winning_player");
            // optDouble returns NaN for a missing key, so volume becomes NaN rather than keeping
            // 0.5.
            volume = (float) jsonObject.optDouble("volume");

            // JSON nulls come back from optString as the text "null"
            if (winningPlayer != null && winningPlayer.equals("null")) {
                winningPlayer = null;
            }

            // A missing "available_powers" object makes optJSONObject return null, and
            // AvailablePowersData then keeps all three powers true.
            availablePowersData = new AvailablePowersData(jsonObject.optJSONObject("available_powers"));
            // isNull is true both for a missing key and for a JSON null, so either case leaves
            // timer null; otherwise optInt supplies the number.
            timer = jsonObject.isNull("timer") ? null : jsonObject.optInt("timer");
            timerInitiated = jsonObject.optString("timer_initiated");
            freezeInitiated = jsonObject.optString("freeze_initiated");
            blockInitiated = jsonObject.optString("block_initiated");
            blockedCategory = jsonObject.optString("blocked_score");

            // This uses the same "null"-text cleanup as winningPlayer; pauseReason and
            // currentPlayer skip this step and can keep the text "null".
            if (timerInitiated != null && timerInitiated.equals("null")) {
                timerInitiated = null;
            }
            if (freezeInitiated != null && freezeInitiated.equals("null")) {
                freezeInitiated = null;
            }
            if (blockInitiated != null && blockInitiated.equals("null")) {
                blockInitiated = null;
            }
            if (blockedCategory != null && blockedCategory.equals("null")) {
                blockedCategory = null;
            }

            JSONArray playersArray = jsonObject.optJSONArray("players");
            // The list is rebuilt empty even when "players" is missing, and entries that are not
            // objects are skipped, so [obj, 5, obj] gives two players.
            players = new ArrayList<>();
            if (playersArray != null) {
                int len = playersArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject playerJsonObject = playersArray.optJSONObject(i);
                    if (playerJsonObject != null) {
                        players.add(new GamePlayerData(playerJsonObject));
                    }
                }
            }
            JSONArray rollArray = jsonObject.optJSONArray("roll");
            if (rollArray != null) {
                int len = rollArray.length();
                // The length follows the JSON, so a roll of [3, 5] gives two dice rather than
                // five; entries that are not numeric become 0.
                roll = new Integer[len];
                for (int i = 0; i < len; i++) {
                    roll[i] = rollArray.optInt(i);
                }
            }
            JSONArray freezeJsonArray = jsonObject.optJSONArray("freeze");
            if (freezeJsonArray != null) {
                int len = freezeJsonArray.length();
                // The length also follows the JSON here, and entries that are not booleans become
                // false.
                freezeArray = new boolean[len];
                for (int i = 0; i < len; i++) {
                    freezeArray[i] = freezeJsonArray.optBoolean(i);
                }
            }
        }
    }

    public List<GamePlayerData> getPlayers() {
        return players;
    }

    public void setPlayers(List<GamePlayerData> gamePlayerDataList) {
        this.players = gamePlayerDataList;
    }

    public String getCurrentPlayer() {
        return currentPlayer;
    }

    public void setCurrentPlayer(String currentPlayer) {
        this.currentPlayer = currentPlayer;
    }

    public String getWinningPlayer() {
        return winningPlayer;
    }

    public void setWinningPlayer(String winningPlayer) {
        this.winningPlayer = winningPlayer;
    }

    public int getRollCount() {
        return rollCount;
    }

    public void setRollCount(int rollCount) {
        this.rollCount = rollCount;
    }

    /**
     * Callers get the stored array itself, so changing it changes this snapshot.
     */
    public Integer[] getRoll() {
        return roll;
    }

    public void setRoll(Integer[] roll) {
        this.roll = roll;
    }

    public String getPauseReason() {
        return pauseReason;
    }

    public void setPauseReason(String pauseReason) {
        this.pauseReason = pauseReason;
    }

    public AvailablePowersData getAvailablePowersData() {
        return availablePowersData;
    }

    public void setAvailablePowersData(AvailablePowersData availablePowersData) {
        this.availablePowersData = availablePowersData;
    }

    public Integer getTimer() {
        return timer;
    }

    public void setTimer(Integer timer) {
        this.timer = timer;
    }

    /**
     * Returns freezeInitiated: empty by default, or null after a JSON null.
     */
    public String getFreezePlayerName() {
        return freezeInitiated;
    }

    public void setFreezeInitiated(String freezeInitiated) {
        this.freezeInitiated = freezeInitiated;
    }

    public String getBlockPlayerName() {
        return blockInitiated;
    }

    public void setBlockInitiated(String blockInitiated) {
        this.blockInitiated = blockInitiated;
    }

    public boolean[] getFreezeArray() {
        return freezeArray;
    }

    public void setFreezeArray(boolean[] freezeArray) {
        this.freezeArray = freezeArray;
    }

    public String getBlockedCategory() {
        return blockedCategory;
    }

    public void setBlockedCategory(String blockedCategory) {
        this.blockedCategory = blockedCategory;
    }

    public int getMaxRolls() {
        return maxRolls;
    }

    public void setMaxRolls(int maxRolls) {
        this.maxRolls = maxRolls;
    }

    public String getTimerPlayerName() {
        return timerInitiated;
    }

    public void setTimerInitiated(String timerInitiated) {
        this.timerInitiated = timerInitiated;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
