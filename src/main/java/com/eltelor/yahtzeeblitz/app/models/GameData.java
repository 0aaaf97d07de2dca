package com.eltelor.yahtzeeblitz.app.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameData implements Serializable {
    public static final String PAUSE_REASON_PLAYER_DROPPED = "player_dropped";
    private List<GamePlayerData> players;    // Players of the game/room
    private String currentPlayer;           // Player whose turn it is
    private String pauseReason;             // Reason for game being paused (typically player_dropped)
    private String winningPlayer;
    /**
     * Both default to 3 only without JSON. In the JSON constructor, optInt turns a missing
     * roll_count or max_roll into 0.
     */
    private int rollCount = 3;
    private int maxRolls = 3;
    private float volume = 0.5F;
    /**
     * Five nulls mean no dice shown yet. A roll array from the server replaces this array and sets
     * its length.
     */
    private Integer[] roll = new Integer[]{null, null, null, null, null}; // current roll values
    /**
     * This has ten unfrozen slots by default. A freeze array from the server replaces it and sets
     * its length.
     */
    private boolean[] freezeArray = new boolean[]{false, false, false, false, false, false, false, false, false, false}; // If freeze power is used, this marks which dice have been frozen

    private Integer timer = null;               // Timer value from the server, null if not set
    private String timerInitiated = "";         // Which player used the timer power
    private String freezeInitiated = "";        // Which player used the freeze power
    private String blockInitiated = "";         // Which player used the block power
    private String blockedCategory = "";        // The category that was blocked by power

    /**
     * This is null after the default constructor. The JSON constructor always sets it, with all
     * powers on when available_powers is absent.
     */
    private AvailablePowersData availablePowersData;

    //----------------------------------------------------------------------------------------------
    // GameData
    //----------------------------------------------------------------------------------------------
    // Default constructor, initializes all properties to default values
    //
    public GameData() {
        // pauseReason is left null here, while the JSON constructor turns a null into "".
        // rollCount, maxRolls, volume and roll keep their initializer values.
        players = new ArrayList<>();
        currentPlayer = "";
        winningPlayer = "";
        freezeArray = new boolean[]{false, false, false, false, false, false, false, false, false, false};
        blockedCategory = "";
        freezeInitiated = "";
        blockInitiated = "";
        timer = null;
        timerInitiated = "";
    }

    //----------------------------------------------------------------------------------------------
    // GameData
    //----------------------------------------------------------------------------------------------
    // Loads the various properties of GameData based on the json data received from the server
    //
    public GameData(JSONObject gameData) {

        // With null gameData, every field keeps its initializer. players, currentPlayer,
        // winningPlayer, pauseReason and availablePowersData stay null.
        if (gameData != null) {

            // Reason the game is paused, e.g. player_dropped
            pauseReason = gameData.optString("pause_reason");

            // currentPlayer is kept as sent and does not go through checkForStringEqualsNull
            // below.
            currentPlayer = gameData.optString("current_player");

            rollCount = gameData.optInt("roll_count");

            maxRolls = gameData.optInt("max_roll");

            winningPlayer = gameData.optString("winning_player");

            // optDouble gives NaN for a missing volume. The cast keeps it as Float.NaN, which
            // replaces the 0.5 default.
            volume = (float) gameData.optDouble("volume");

            // Set up the available powers data based on the json data feed which is the room's allowances
            availablePowersData = new AvailablePowersData(gameData.optJSONObject("available_powers"));

            // Timer stays null when the server sends null
            timer = gameData.isNull("timer") ? null : gameData.optInt("timer");

            // When timer power is used, the player who used it
            timerInitiated = gameData.optString("timer_initiated");

            // Names of the players who used the freeze and block powers
            freezeInitiated = gameData.optString("freeze_initiated");
            blockInitiated = gameData.optString("block_initiated");

            // Category blocked by the block power
            blockedCategory = gameData.optString("blocked_score");

            // The server may send back the string "null"; treat it as empty
            pauseReason = checkForStringEqualsNull(pauseReason);
            timerInitiated = checkForStringEqualsNull(timerInitiated);
            winningPlayer = checkForStringEqualsNull(winningPlayer);
            freezeInitiated = checkForStringEqualsNull(freezeInitiated);
            blockInitiated = checkForStringEqualsNull(blockInitiated);
            blockedCategory = checkForStringEqualsNull(blockedCategory);

            // Pull out players array coming from server
            players = new ArrayList<>();
            JSONArray playersArray = gameData.optJSONArray("players");
            // players is rebuilt before this check, so a missing players key gives an empty list,
            // not null.
            if (playersArray != null) {
                int playerCount = playersArray.length();

                for (int playerNum = 0; playerNum < playerCount; playerNum++) {

                    JSONObject player = playersArray.optJSONObject(playerNum);
                    // Entries that are not JSON objects are skipped, so players can be shorter
                    // than the JSON array.
                    if (player != null) {
                        players.add(new GamePlayerData(player));
                    }
                }
            }

            // Pull out roll array coming from server
            JSONArray diceArray = gameData.optJSONArray("roll");
            // Without a roll array, the five-null default stays.
            if (diceArray != null) {
                int numDie = diceArray.length();
                roll = new Integer[numDie];
                for (int dieNum = 0; dieNum < numDie; dieNum++) {
                    // optInt gives 0 for a missing or non-numeric entry, so roll holds 0 there
                    // rather than null.
                    roll[dieNum] = diceArray.optInt(dieNum);
                }
            }

            // Pull out the freeze array coming from server
            JSONArray freezeJSONArray = gameData.optJSONArray("freeze");
            if (freezeJSONArray != null) {
                // The length follows the server, for example five entries for five dice.
                // optBoolean turns a missing or non-boolean entry into false.
                freezeArray = new boolean[freezeJSONArray.length()];
                for (int freezeNum = 0; freezeNum < freezeJSONArray.length(); freezeNum++) {
                    freezeArray[freezeNum] = freezeJSONArray.optBoolean(freezeNum);
                }
            }
        }
    }

    /**
     * This maps null and the exact text "null" to "". Anything else, such as "NULL" or " null",
     * comes back unchanged.
     */
    public String checkForStringEqualsNull(String stringToCheck)
    {
        return stringToCheck == null || stringToCheck.equals("null") ? "" : stringToCheck;
    }

    /**
     * This returns the stored list itself, so changes made through it change this GameData.
     */
    public List<GamePlayerData> getPlayers() {
        return players;
    }

    public void setPlayers(List<GamePlayerData> players) {
        this.players = players;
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
     * This returns the stored array itself, so writes to it change this GameData.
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

    /**
     * This returns the stored array itself, so writes to it change this GameData.
     */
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
