/*
 * Scores dice rolls and scorecards for a five-dice game with thirteen categories plus a bonus row.
 * The upper-section methods sum the dice that show one face. The lower-section methods either
 * count how many dice show each face or look for consecutive faces. The scorecard methods add the
 * stored category scores and treat negative entries as empty. Category keys map to positions 0 to
 * 13 through getCategoryId. Every dice method unboxes its Integer array, so a null element throws,
 * and the face-counting methods also throw on a die outside 1 to 6.
 */
package com.eltelor.yahtzee.app.utils;

import com.eltelor.yahtzeeblitz.app.models.ScorecardData;

import java.util.Arrays;

public class ScoreUtils {
    /**
     * Category keys accepted by getCategoryId; each one has a matching POSITION_ constant below.
     */
    public static final String ACES = "aces";
    public static final String TWOS = "twos";
    public static final String THREES = "threes";
    public static final String FOURS = "fours";
    public static final String FIVES = "fives";
    public static final String SIXES = "sixes";
    public static final String THREE_OF_A_KIND = "three_of_a_kind";
    public static final String FOUR_OF_A_KIND = "four_of_a_kind";
    public static final String FULL_HOUSE = "full_house";
    public static final String SMALL_STRAIGHT = "small_straight";
    public static final String LARGE_STRAIGHT = "large_straight";
    public static final String YAHTZEE = "yahtzee";
    public static final String CHANCE = "chance";
    public static final String YAHTZEE_BONUS = "yahtzee_bonus";
    /**
     * Positions run 0 to 13 in scorecard order. getCategoryId also returns 0 for an unknown key,
     * so a result of 0 does not by itself prove the key was aces.
     */
    public static final int POSITION_ACES = 0;
    public static final int POSITION_TWOS = 1;
    public static final int POSITION_THREES = 2;
    public static final int POSITION_FOURS = 3;
    public static final int POSITION_FIVES = 4;
    public static final int POSITION_SIXES = 5;
    public static final int POSITION_THREE_OF_A_KIND = 6;
    public static final int POSITION_FOUR_OF_A_KIND = 7;
    public static final int POSITION_FULL_HOUSE = 8;
    public static final int POSITION_SMALL_STRAIGHT = 9;
    public static final int POSITION_LARGE_STRAIGHT = 10;
    public static final int POSITION_YAHTZEE = 11;
    public static final int POSITION_CHANCE = 12;
    public static final int POSITION_YAHTZEE_BONUS = 13;
    /**
     * getUpperSectionBonus adds SCORE_UPPER_SECTION_BONUS once the six upper entries total at
     * least SCORE_UPPER_SECTION_BONUS_THRESHOLD, so a total of 62 earns nothing and a total of 63
     * earns 35.
     */
    private static final int SCORE_UPPER_SECTION_BONUS = 35;
    private static final int SCORE_UPPER_SECTION_BONUS_THRESHOLD = 63;
    private static final int SCORE_FULL_HOUSE = 25;
    private static final int SCORE_SMALL_STRAIGHT = 30;
    private static final int SCORE_LARGE_STRAIGHT = 40;
    /**
     * Only the two Yahtzee scores are public; the other fixed scores are private to this class.
     */
    public static final int SCORE_YAHTZEE = 50;
    public static final int SCORE_YAHTZEE_BONUS = 100;

    /**
     * Every member is static, so an instance carries no state.
     */
    public ScoreUtils() {

    }

    /**
     * Each upper-section getter passes its own face value to getKindScore.
     */
    public static int getAcesScore(Integer[] dice) {
        return getKindScore(1, dice);
    }

    public static int getTwosScore(Integer[] dice) {
        return getKindScore(2, dice);
    }

    public static int getThreesScore(Integer[] dice) {
        return getKindScore(3, dice);
    }

    public static int getFoursScore(Integer[] dice) {
        return getKindScore(4, dice);
    }

    public static int getFivesScore(Integer[] dice) {
        return getKindScore(5, dice);
    }

    public static int getSixesScore(Integer[] dice) {
        return getKindScore(6, dice);
    }

    /**
     * Adds kind once per matching die, so {3, 3, 5, 3, 1} with kind 3 gives 9. Dice of any other
     * face are skipped, including faces outside 1 to 6, and an empty array gives 0.
     */
    private static int getKindScore(int kind, Integer[] dice) {
        int score = 0;

        for (int d : dice) {
            if (d == kind) {
                score += kind;
            }
        }

        return score;
    }

    public static int getThreeOfAKindScore(Integer[] dice) {
        return getCountOfAKindScore(3, dice);
    }

    public static int getFourOfAKindScore(Integer[] dice) {
        return getCountOfAKindScore(4, dice);
    }

    /**
     * When some face appears at least count times, the result is the sum of all the dice, not only
     * the matching ones; otherwise it is 0. With count 3, {4, 4, 4, 2, 6} scores 20. Because the
     * test is >=, four or five of a kind also passes the three-of-a-kind check.
     */
    private static int getCountOfAKindScore(int count, Integer[] dice) {
        int score = 0;
        int possibleScore = 0;
        // One counter per face, at index face minus 1.
        int[] faceAmountCount = {0, 0, 0, 0, 0, 0};

        for (int d : dice) {
            // A die outside 1..6 indexes past the faceAmountCount array and throws.
            faceAmountCount[d - 1]++;
            possibleScore += d;
        }

        boolean isCountOfAKind = false;

        for (int faceCount : faceAmountCount) {
            if (faceCount >= count) {
                isCountOfAKind = true;
            }
        }

        if (isCountOfAKind) {
            score = possibleScore;
        }

        return score;
    }

    /**
     * Returns SCORE_FULL_HOUSE when one face appears exactly three times and another exactly
     * twice, or when all five dice match. {2, 2, 5, 5, 5} scores 25, while {2, 2, 2, 2, 5} scores
     * 0 because no face count is 2 or 3.
     */
    public static int getFullHouseScore(Integer[] dice) {
        int score = 0;
        int[] faceAmountCount = {0, 0, 0, 0, 0, 0};

        for (int d : dice) {
            // Uses the same face-minus-1 indexing as the of-a-kind counter, so a face outside 1 to
            // 6 throws here as well.
            faceAmountCount[d - 1]++;
        }

        boolean isTwoOfAKind = false;
        boolean isThreeOfAKind = false;
        boolean isFiveOfAKind = false;

        for (int faceCount : faceAmountCount) {
            if (faceCount == 2) {
                isTwoOfAKind = true;
            }
            if (faceCount == 3) {
                isThreeOfAKind = true;
            }
            if (faceCount == 5) {
                isFiveOfAKind = true;
            }
        }

        if ((isTwoOfAKind && isThreeOfAKind) || isFiveOfAKind) {
            score = SCORE_FULL_HOUSE;
        }

        return score;
    }

    /**
     * A five-of-a-kind roll earns the straight score only when yahtzeeAlreadyScored is true. Any
     * other roll needs at least four consecutive faces.
     */
    public static int getSmallStraightScore(Integer[] dice, boolean yahtzeeAlreadyScored) {
        return (isYahtzee(dice) && yahtzeeAlreadyScored) || isStraightOfCount(4, dice)
            ? SCORE_SMALL_STRAIGHT : 0;
    }

    /**
     * Needs five consecutive faces, unless the same five-of-a-kind case applies.
     */
    public static int getLargeStraightScore(Integer[] dice, boolean yahtzeeAlreadyScored) {
        return (isYahtzee(dice) && yahtzeeAlreadyScored) || isStraightOfCount(5, dice)
            ? SCORE_LARGE_STRAIGHT : 0;
    }

    /**
     * Sorts a copy so the caller's dice keep their order, then walks the copy counting consecutive
     * steps. A repeated face leaves the run as it is, and any gap resets it. For count 4, {3, 1,
     * 4, 3, 2} sorts to 1, 2, 3, 3, 4, and the run reaches 3 steps at the 4, so the result is
     * true.
     */
    private static boolean isStraightOfCount(int count, Integer[] dice) {
        boolean isStraight = false;
        Integer[] sortedDice = dice.clone();
        Arrays.sort(sortedDice);
        // Starting at -1 means the first die never extends a run; it only sets the count to 0.
        int lastDice = -1;
        int straightCount = 0;

        for (int d : sortedDice) {
            if (d == lastDice + 1) {
                straightCount++;
            } else if (d != lastDice) {
                straightCount = 0;
            }

            // count - 1 steps join count dice. Once the flag is true it stays true, even if a
            // later gap resets the run.
            if (straightCount == count - 1) {
                isStraight = true;
            }

            lastDice = d;
        }

        return isStraight;
    }

    /**
     * Sums every die with no check on its face; an empty array gives 0.
     */
    public static int getChanceScore(Integer[] dice) {
        int score = 0;

        for (int d : dice) {
            score += d;
        }

        return score;
    }

    /**
     * Compares each die with the first one. A single die counts as true, and an empty array throws
     * at dice[0].
     */
    public static boolean isYahtzee(Integer[] dice) {
        boolean isYahtzee = true;
        int kind = dice[0];

        for (int d : dice) {
            if (kind != d) {
                isYahtzee = false;
            }
        }

        return isYahtzee;
    }

    public static int getYahtzeeScore(Integer[] dice) {
        return isYahtzee(dice) ? SCORE_YAHTZEE : 0;
    }

    /**
     * Negative entries add nothing, such as the -1 that hasOnlyOneItemToScore treats as unscored.
     */
    public static int getUpperScore(ScorecardData scorecard) {
        int score = 0;

        score += scorecard.getAces() >= 0 ? scorecard.getAces() : 0;
        score += scorecard.getTwos() >= 0 ? scorecard.getTwos() : 0;
        score += scorecard.getThrees() >= 0 ? scorecard.getThrees() : 0;
        score += scorecard.getFours() >= 0 ? scorecard.getFours() : 0;
        score += scorecard.getFives() >= 0 ? scorecard.getFives() : 0;
        score += scorecard.getSixes() >= 0 ? scorecard.getSixes() : 0;

        return score;
    }

    /**
     * Recomputes the upper total on every call instead of reading a stored bonus.
     */
    public static int getUpperSectionBonus(ScorecardData scorecard) {
        return getUpperScore(scorecard) >= SCORE_UPPER_SECTION_BONUS_THRESHOLD
            ? SCORE_UPPER_SECTION_BONUS : 0;
    }

    /**
     * Leaves out the Yahtzee bonus row; getTotalScore adds that row separately.
     */
    public static int getLowerScore(ScorecardData scorecard) {
        int score = 0;

        score += scorecard.getThreeOfAKind() >= 0 ? scorecard.getThreeOfAKind() : 0;
        score += scorecard.getFourOfAKind() >= 0 ? scorecard.getFourOfAKind() : 0;
        score += scorecard.getFullHouse() >= 0 ? scorecard.getFullHouse() : 0;
        score += scorecard.getSmallStraight() >= 0 ? scorecard.getSmallStraight() : 0;
        score += scorecard.getLargeStraight() >= 0 ? scorecard.getLargeStraight() : 0;
        score += scorecard.getYahtzee() >= 0 ? scorecard.getYahtzee() : 0;
        score += scorecard.getChance() >= 0 ? scorecard.getChance() : 0;

        return score;
    }

    /**
     * The upper bonus is derived from the upper total, while the Yahtzee bonus is read straight
     * from the scorecard.
     */
    public static int getTotalScore(ScorecardData scorecard) {
        int score = 0;

        score += getUpperScore(scorecard);
        score += getUpperSectionBonus(scorecard);
        score += getLowerScore(scorecard);
        score += scorecard.getYahtzeeBonus();

        return score;
    }

    /**
     * Compares keys exactly and case-sensitively with equals. An unknown key returns 0, and a null
     * key throws NullPointerException.
     */
    public static int getCategoryId(final String category) {
        int categoryId = 0;

        if (category.equals(ACES)) {
            categoryId = POSITION_ACES;
        } else if (category.equals(TWOS)) {
            categoryId = POSITION_TWOS;
        } else if (category.equals(THREES)) {
            categoryId = POSITION_THREES;
        } else if (category.equals(FOURS)) {
            categoryId = POSITION_FOURS;
        } else if (category.equals(FIVES)) {
            categoryId = POSITION_FIVES;
        } else if (category.equals(SIXES)) {
            categoryId = POSITION_SIXES;
        } else if (category.equals(THREE_OF_A_KIND)) {
            categoryId = POSITION_THREE_OF_A_KIND;
        } else if (category.equals(FOUR_OF_A_KIND)) {
            categoryId = POSITION_FOUR_OF_A_KIND;
        } else if (category.equals(FULL_HOUSE)) {
            categoryId = POSITION_FULL_HOUSE;
        } else if (category.equals(SMALL_STRAIGHT)) {
            categoryId = POSITION_SMALL_STRAIGHT;
        } else if (category.equals(LARGE_STRAIGHT)) {
            categoryId = POSITION_LARGE_STRAIGHT;
        } else if (category.equals(YAHTZEE)) {
            categoryId = POSITION_YAHTZEE;
        } else if (category.equals(CHANCE)) {
            categoryId = POSITION_CHANCE;
        } else if (category.equals(YAHTZEE_BONUS)) {
            categoryId = POSITION_YAHTZEE_BONUS;
        }

        return categoryId;
    }

    /**
     * Counts the thirteen category rows still at -1; the Yahtzee bonus row is not checked. Returns
     * true only when exactly one row remains, so a full card or a card with two open rows gives
     * false.
     */
    public static boolean hasOnlyOneItemToScore(final ScorecardData scorecard) {
        int itemsToScoreCount = 0;

        if (scorecard.getAces() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getTwos() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getThrees() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getFours() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getFives() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getSixes() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getThreeOfAKind() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getFourOfAKind() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getFullHouse() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getSmallStraight() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getLargeStraight() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getYahtzee() == -1) {
            itemsToScoreCount++;
        }
        if (scorecard.getChance() == -1) {
            itemsToScoreCount++;
        }

        return itemsToScoreCount == 1;
    }
}
