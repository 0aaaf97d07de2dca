/*
 * One player's entry in a game: a name, power flags and a scorecard, built from a JSON object. A
 * missing power or scorecard object is replaced with a default one. Players sort by the total
 * score that ScoreUtils computes, highest first.
 */
package com.eltelor.yahtzee.app.models;

import com.eltelor.yahtzee.app.utils.ScoreUtils;
import com.eltelor.yahtzeeblitz.app.models.ScorecardData;

import java.io.Serializable;

import org.json.JSONObject;

public class GamePlayerData implements Comparable, Serializable {

    private String playerName;
    private ScorecardData scorecard;
    private PowerData powerData;

    /**
     * jsonObject must not be null; a missing "player_name" gives an empty string through
     * optString.
     */
    public GamePlayerData(JSONObject jsonObject) {
        playerName = jsonObject.optString("player_name");
        JSONObject powerJsonObject = jsonObject.optJSONObject("power");
        powerData = (powerJsonObject == null) ? new PowerData() : new PowerData(powerJsonObject);
        JSONObject scorecardJsonObject = jsonObject.optJSONObject("score_card");
        scorecard = (scorecardJsonObject == null) ? new ScorecardData() : new ScorecardData(scorecardJsonObject);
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

    // Orders players by descending total score
    @Override
    public int compareTo(Object other) {
        Integer score = ScoreUtils.getTotalScore(scorecard);
        ScorecardData otherScorecard = ((GamePlayerData) other).getScorecard();
        Integer otherScore = ScoreUtils.getTotalScore(otherScorecard);
        // Comparing the other score to this one reverses the natural order: with 40 here and 25
        // there, the result is negative, so this player sorts first. A non-GamePlayerData argument
        // throws ClassCastException at the cast.
        return otherScore.compareTo(score);
    }

}
