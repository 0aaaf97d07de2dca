package com.eltelor.yahtzeeblitz.app.models;

import com.eltelor.yahtzeeblitz.app.utils.ScoreUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The natural order is highest total score first. compareTo casts its argument, so comparing with
 * any other type throws ClassCastException.
 */
public class GamePlayerData implements Comparable, Serializable {

    /**
     * This is an empty string when the JSON has no player_name.
     */
    private String playerName;
    private ScorecardData scorecard;                     // Game scorecard belonging to just this player
    private PowerData powerData;                        // What powers are available

    //----------------------------------------------------------------------------------------------
    // GamePlayerData
    //----------------------------------------------------------------------------------------------
    // Loads the various player properties from the json data
    //
    public GamePlayerData(JSONObject playerData) {

        // Store the playerName from the json data
        playerName = playerData.optString("player_name");

        // Set up the power details, or defaults if none were sent
        JSONObject power = playerData.optJSONObject("power");
        powerData = power == null ? new PowerData() : new PowerData(power);

        // Set up the scorecard details, or an empty scorecard if none was sent
        JSONObject scoreObject = playerData.optJSONObject("score_card");
        scorecard = scoreObject == null ? new ScorecardData() : new ScorecardData(scoreObject);
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public ScorecardData getScorecard() {
        return scorecard;
    }

    public void setScorecard(ScorecardData scorecard) {
        this.scorecard = scorecard;
    }

    public PowerData getPowerData() {
        return powerData;
    }

    public void setPowerData(PowerData powerData) {
        this.powerData = powerData;
    }

    // Orders players by total score, highest first
    @Override
    public int compareTo(Object other) {

        // Both totals are recomputed from the scorecards on every comparison.
        Integer score = ScoreUtils.getTotalScore(scorecard);
        ScorecardData otherScorecard = ((GamePlayerData) other).getScorecard();
        Integer otherScore = ScoreUtils.getTotalScore(otherScorecard);
        // The operands are reversed for descending order. If this player has 80 and the other has
        // 120, 120 compared to 80 is positive, so this player sorts after.
        return otherScore.compareTo(score);
    }
}
