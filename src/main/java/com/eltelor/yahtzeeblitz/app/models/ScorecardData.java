package com.eltelor.yahtzeeblitz.app.models;

import com.eltelor.yahtzeeblitz.app.utils.ScoreUtils;

import java.io.Serializable;

import org.json.JSONObject;

//==================================================================================================
// ScorecardData
//--------------------------------------------------------------------------------------------------
// One player's scorecard. Each of the 13 categories holds its score, or -1 while it is unscored.
// The yahtzee bonus is a point total (100 per extra yahtzee) and starts at 0.
//==================================================================================================
public class ScorecardData implements Serializable {
    private static final int UNSCORED = -1;

    private int aces = UNSCORED;
    private int twos = UNSCORED;
    private int threes = UNSCORED;
    private int fours = UNSCORED;
    private int fives = UNSCORED;
    private int sixes = UNSCORED;
    private int threeOfAKind = UNSCORED;
    private int fourOfAKind = UNSCORED;
    private int fullHouse = UNSCORED;
    private int smallStraight = UNSCORED;
    private int largeStraight = UNSCORED;
    private int yahtzee = UNSCORED;
    private int chance = UNSCORED;
    private int yahtzeeBonus = 0;

    // A blank scorecard: every category unscored and no bonus.
    public ScorecardData() {
    }

    // The keys are the category names that the scoring commands send, e.g. {"aces": 3,
    // "yahtzee_bonus": 100}. A missing or non-numeric key keeps its blank value.
    public ScorecardData(JSONObject scorecard) {
        aces = scorecard.optInt(ScoreUtils.ACES, UNSCORED);
        twos = scorecard.optInt(ScoreUtils.TWOS, UNSCORED);
        threes = scorecard.optInt(ScoreUtils.THREES, UNSCORED);
        fours = scorecard.optInt(ScoreUtils.FOURS, UNSCORED);
        fives = scorecard.optInt(ScoreUtils.FIVES, UNSCORED);
        sixes = scorecard.optInt(ScoreUtils.SIXES, UNSCORED);
        threeOfAKind = scorecard.optInt(ScoreUtils.THREE_OF_A_KIND, UNSCORED);
        fourOfAKind = scorecard.optInt(ScoreUtils.FOUR_OF_A_KIND, UNSCORED);
        fullHouse = scorecard.optInt(ScoreUtils.FULL_HOUSE, UNSCORED);
        smallStraight = scorecard.optInt(ScoreUtils.SMALL_STRAIGHT, UNSCORED);
        largeStraight = scorecard.optInt(ScoreUtils.LARGE_STRAIGHT, UNSCORED);
        yahtzee = scorecard.optInt(ScoreUtils.YAHTZEE, UNSCORED);
        chance = scorecard.optInt(ScoreUtils.CHANCE, UNSCORED);
        yahtzeeBonus = scorecard.optInt(ScoreUtils.YAHTZEE_BONUS, 0);
    }

    public int getAces() {
        return aces;
    }

    public int getTwos() {
        return twos;
    }

    public int getThrees() {
        return threes;
    }

    public int getFours() {
        return fours;
    }

    public int getFives() {
        return fives;
    }

    public int getSixes() {
        return sixes;
    }

    public int getThreeOfAKind() {
        return threeOfAKind;
    }

    public int getFourOfAKind() {
        return fourOfAKind;
    }

    public int getFullHouse() {
        return fullHouse;
    }

    public int getSmallStraight() {
        return smallStraight;
    }

    public int getLargeStraight() {
        return largeStraight;
    }

    public int getYahtzee() {
        return yahtzee;
    }

    public int getChance() {
        return chance;
    }

    public int getYahtzeeBonus() {
        return yahtzeeBonus;
    }

    /**
     * Only a local update, shown until the receiver sends the scorecard again.
     */
    public void setYahtzeeBonus(int yahtzeeBonus) {
        this.yahtzeeBonus = yahtzeeBonus;
    }
}
