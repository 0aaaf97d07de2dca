/*
 * Scores Yahtzee dice and scorecards with static methods. Each category scorer takes an Integer[]
 * of dice faces 1 to 6 and returns the points that roll would earn. The upper, lower and total
 * methods add up a ScorecardData, counting negative entries as zero. getCategoryId maps category
 * strings to POSITION ids, and hasOnlyOneItemToScore counts the categories still marked -1.
 */
package com.eltelor.yahtzeeblitz.app.utils;

import com.eltelor.yahtzeeblitz.app.models.ScorecardData;

import java.util.Arrays;

public class ScoreUtils {
	//========================================
	// Constants
	//========================================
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
	 * Each string category maps to the POSITION id with the same suffix through getCategoryId, and
	 * the ids run from 0 to 13.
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
	
	// Constant score values
	public static final int SCORE_YAHTZEE = 50;
	/**
	 * Fixed points are 30 for a small straight, 40 for a large straight and 25 for a full house.
	 * The upper bonus of 35 needs an upper total of at least 63.
	 */
	private static final int SCORE_SMALL_STRAIGHT = 30;
	private static final int SCORE_LARGE_STRAIGHT = 40;
	private static final int SCORE_FULL_HOUSE = 25;
	public static final int SCORE_YAHTZEE_BONUS = 100;
	private static final int SCORE_UPPER_SECTION_BONUS = 35;
	private static final int SCORE_UPPER_SECTION_BONUS_THRESHOLD = 63;
	
	//========================================
	// Static Methods - Upper Scores
	//========================================
	public static int getAcesScore(Integer[] dice) {
		// Each upper scorer uses getKindScore to sum only the dice showing its face.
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

	private static int getKindScore(int value, Integer[] dice) {
		// Example: for value 2 and dice {2,2,5,2,6}, three dice match, so the score is 6.
		int score = 0;
		for (int die : dice) {
			if (die == value) {
				score += value;
			}
		}
		
		return score;
	}
	
	//========================================
	// Static Methods - Lower Scores
	//========================================
	public static int getThreeOfAKindScore(Integer[] dice) {
		// Three and four of a kind both score the sum of all five dice when some face appears at
		// least count times. A Yahtzee qualifies for both.
		return getCountOfAKindScore(3, dice);
	}
	
	public static int getFourOfAKindScore(Integer[] dice) {
		return getCountOfAKindScore(4, dice);
	}
	
	private static int getCountOfAKindScore(int count, Integer[] dice) {
		int score = 0;
		int sum = 0;
		int[] faceAmountCount = {0, 0, 0, 0, 0, 0};
		for (int die : dice) {
			// Indexing by die - 1 needs faces 1 to 6; any other value throws
			// ArrayIndexOutOfBoundsException.
			faceAmountCount[die - 1]++;
			sum += die;
		}
		
		boolean isCountOfAKind = false;
		for (int faceCount : faceAmountCount) {
			// Example: with count 3 and {3,3,3,5,6}, face 3 appears three times, so the score is
			// 20. With count 4 no face reaches the count, so the score is 0.
			if (faceCount >= count) {
				isCountOfAKind = true;
			}
		}
		
		if (isCountOfAKind) {
			score = sum;
		}
		
		return score;
	}
	
	public static int getFullHouseScore(Integer[] dice) {
		int score = 0;
		int[] faceAmountCount = {0, 0, 0, 0, 0, 0};
		for (int die : dice) {
			faceAmountCount[die - 1]++;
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
		
		// A pair plus a triple scores 25, as in {2,2,5,5,5}. Five of one face also counts, while
		// {4,4,4,4,1} scores 0.
		if ((isTwoOfAKind && isThreeOfAKind) || (isFiveOfAKind)) {
			score = SCORE_FULL_HOUSE;
		}
		
		return score;
	}
	
	public static int getSmallStraightScore(Integer[] dice, boolean yahtzeeLocked) {
		// A Yahtzee roll scores the straight whenever yahtzeeLocked is true, even without a run.
		// Otherwise the sorted dice need four consecutive faces.
		if ((isYahtzee(dice) && yahtzeeLocked) || 
			(isStraightOfCount(4, dice))) {
			return SCORE_SMALL_STRAIGHT;
		}
		
		return 0;
	}
	
	public static int getLargeStraightScore(Integer[] dice, boolean yahtzeeLocked) {
		// Same rule as the small straight, but the run must cover all five dice, as in
		// {2,3,4,5,6}.
		if ((isYahtzee(dice) && yahtzeeLocked) || 
			(isStraightOfCount(5, dice))) {
			return SCORE_LARGE_STRAIGHT;
		}
		
		return 0;
	}

	/**
	 * Sorts a copy, so the caller's dice keep their order. Repeated faces neither extend nor break
	 * a run, and straightCount counts steps, so count dice need count-1 steps. Example:
	 * {1,2,2,3,4} has 3 steps, which makes a small straight but not a large one.
	 */
	private static boolean isStraightOfCount(int count, Integer[] dice) {
		boolean isStraight = false;
		
		Integer[] clone = dice.clone();
		Arrays.sort(clone);
		// Because current starts at -1, the first die (1 to 6) matches neither test and resets the
		// count to 0.
		int current = -1;
		int straightCount = 0;
		
		for (int die : clone) {
			if (die == current + 1) {
				straightCount++;
			} else if (die != current) {
				straightCount = 0;
			}
			
			// Once the target is reached the flag stays set, so {1,2,3,4,6} still counts as a
			// small straight after the 6 breaks the run.
			if (straightCount == count - 1) {
				isStraight = true;
			}
			current = die;
		}
		
		return isStraight;
	}
	
	public static int getChanceScore(Integer[] dice) {
		// Chance is the plain sum of the dice; for example, {1,3,4,6,6} gives 20.
		int score = 0;
		for (int die : dice) {
			score += die;
		}
		
		return score;
	}
	
	//========================================
	// Static Methods - Yahtzee Scores
	//========================================
	public static boolean isYahtzee(Integer[] dice) {
		boolean isYahtzee = true;
		// The first die is the reference face, so the array needs at least one element, and every
		// other die must equal it.
		int kind = dice[0];
		for (int die : dice) {
			if (kind != die) {
				isYahtzee = false;
			}
		}
		
		return isYahtzee;
	}
	
	public static int getYahtzeeScore(Integer[] dice) {
		return isYahtzee(dice) ? SCORE_YAHTZEE : 0;
	}
	
	//========================================
	// Static Methods - Misc
	//========================================
	public static int getUpperScore(ScorecardData data) {
		int score = 0;
		// Entries below zero add nothing, such as the -1 that hasOnlyOneItemToScore treats as
		// unscored.
		score += (data.getAces() >= 0) ? data.getAces() : 0;
		score += (data.getTwos() >= 0) ? data.getTwos() : 0;
		score += (data.getThrees() >= 0) ? data.getThrees() : 0;
		score += (data.getFours() >= 0) ? data.getFours() : 0;
		score += (data.getFives() >= 0) ? data.getFives() : 0;
		score += (data.getSixes() >= 0) ? data.getSixes() : 0;
		
		return score;
	}
	
	public static int getUpperSectionBonus(ScorecardData data) {
		// Example: three of each face gives 3+6+9+12+15+18 = 63, which reaches the threshold and
		// earns 35.
		if (getUpperScore(data) >= SCORE_UPPER_SECTION_BONUS_THRESHOLD) {
			return SCORE_UPPER_SECTION_BONUS;
		} 
		
		return 0;
	}
	
	public static int getLowerScore(ScorecardData data) {
		int score = 0;
		score += (data.getThreeOfAKind() >= 0) ? data.getThreeOfAKind() : 0;
		score += (data.getFourOfAKind() >= 0) ? data.getFourOfAKind() : 0;
		score += (data.getFullHouse() >= 0) ? data.getFullHouse() : 0;
		score += (data.getSmallStraight() >= 0) ? data.getSmallStraight() : 0;
		score += (data.getLargeStraight() >= 0) ? data.getLargeStraight() : 0;
		score += (data.getYahtzee() >= 0) ? data.getYahtzee() : 0; 
		score += (data.getChance() >= 0) ? data.getChance() : 0;
		
		return score;
	}
	
	public static int getTotalScore(ScorecardData data) {
		int score = 0;
		score += getUpperScore(data);
		score += getUpperSectionBonus(data);
		score += getLowerScore(data);
		// The Yahtzee bonus is added as the scorecard stores it, after the upper total, its bonus
		// and the lower total.
		score += data.getYahtzeeBonus();
		
		return score;
	}
	
	public static int getCategoryId(String type) {
		// Any type that matches no constant keeps the starting 0, which is the same id as aces. A
		// null type throws on equals.
		int categoryId = 0;
		
		if (type.equals(ACES)) {
			categoryId = POSITION_ACES;
		}
		else if (type.equals(TWOS)) {
			categoryId = POSITION_TWOS;
		}
		else if (type.equals(THREES)) {
			categoryId = POSITION_THREES;
		}
		else if (type.equals(FOURS)) {
			categoryId = POSITION_FOURS;
		}
		else if (type.equals(FIVES)) {
			categoryId = POSITION_FIVES;
		}
		else if (type.equals(SIXES)) {
			categoryId = POSITION_SIXES;
		}
		else if (type.equals(THREE_OF_A_KIND)) {
			categoryId = POSITION_THREE_OF_A_KIND;
		}
		else if (type.equals(FOUR_OF_A_KIND)) {
			categoryId = POSITION_FOUR_OF_A_KIND;
		}
		else if (type.equals(FULL_HOUSE)) {
			categoryId = POSITION_FULL_HOUSE;
		}
		else if (type.equals(SMALL_STRAIGHT)) {
			categoryId = POSITION_SMALL_STRAIGHT;
		}
		else if (type.equals(LARGE_STRAIGHT)) {
			categoryId = POSITION_LARGE_STRAIGHT;
		}
		else if (type.equals(YAHTZEE)) {
			categoryId = POSITION_YAHTZEE;
		}
		else if (type.equals(CHANCE)) {
			categoryId = POSITION_CHANCE;
		}
		else if (type.equals(YAHTZEE_BONUS)) {
			categoryId = POSITION_YAHTZEE_BONUS;
		}
		
		return categoryId;
	}
	
	public static boolean hasOnlyOneItemToScore(ScorecardData scorecardData) {
		// Counts the thirteen scoring categories still at -1, leaving out the Yahtzee bonus, and
		// returns true only for exactly one. Twelve filled categories give true; a full card gives
		// false.
		int itemsToScoreCount = 0;
		if (scorecardData.getAces() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getTwos() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getThrees() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getFours() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getFives() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getSixes() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getThreeOfAKind() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getFourOfAKind() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getFullHouse() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getSmallStraight() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getLargeStraight() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getYahtzee() == -1) {
			itemsToScoreCount++;
		}
		if (scorecardData.getChance() == -1) {
			itemsToScoreCount++;
		}
		
		return itemsToScoreCount == 1;
	}
}
