/*
 * Runs one device's screen of a multiplayer dice game. It rolls five dice (ten during a power
 * roll), lets the player choose which dice to keep, and previews and scores categories on a
 * two-column scorecard. It also shows whose turn it is, freeze, block and timer effects, and the
 * game-over view. Game state arrives through onGameDataChanged and onStatusChanged; updateGameData
 * copies it into fields and updateUi redraws from them, while rolls, keeps, scores and menu
 * commands are reported through mYahtzeeCommandListener. The keep flags in sKeepArray are shared
 * by rollDice, updateKeep, scoreDice, the scorecard adapter and updateDiceUi, which merges frozen
 * dice into them.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.interfaces.OnItemClickListener;
import com.eltelor.yahtzeeblitz.app.interfaces.YahtzeeProgressChangedListener;
import com.eltelor.yahtzeeblitz.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.GamePlayerData;
import com.eltelor.yahtzeeblitz.app.models.PowerData;
import com.eltelor.yahtzeeblitz.app.models.ScorecardData;
import com.eltelor.yahtzeeblitz.app.utils.AnalyticsUtils;
import com.eltelor.yahtzeeblitz.app.utils.AvatarImageUtils;
import com.eltelor.yahtzeeblitz.app.utils.ScoreUtils;
import com.eltelor.yahtzeeblitz.app.utils.SoundManager;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;
import com.eltelor.yahtzeeblitz.app.views.DieView;
import com.eltelor.yahtzeeblitz.app.views.GameOverView;
import com.eltelor.yahtzeeblitz.app.views.RollButton;
import com.eltelor.yahtzeeblitz.app.views.ScoreView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YahtzeeFragment extends BaseGameFragment implements YahtzeeProgressChangedListener, View.OnClickListener,
		GameOverView.OnClickListener, RollButton.OnClickListener {

	private static final String TAG = YahtzeeFragment.class.getSimpleName();

	/**
	 * Number of dice that are scored; a roll array longer than this is a ten-die power roll, from
	 * which exactly five must be kept before scoring.
	 */
	private static final int MAX_DICE = 5;

	@InjectView(R.id.current_player_layout) LinearLayout mCurrentPlayerLayout;
	@InjectView(R.id.current_player_image) ImageView mCurrentPlayerImage;
	@InjectView(R.id.timer_overlay) TextView mTimerOverlay;
	@InjectView(R.id.current_player_text) TextView mCurrentPlayerTextView;
	@InjectView(R.id.current_player_info_text) TextView mCurrentPlayerInfoTextView;

	@InjectView(R.id.game_playing_layout) LinearLayout mGamePlayingLayout;
	@InjectView(R.id.dice_layout) LinearLayout mDiceLayout;
	@InjectView(R.id.die_one) DieView mDieOne;
	@InjectView(R.id.die_two) DieView mDieTwo;
	@InjectView(R.id.die_three) DieView mDieThree;
	@InjectView(R.id.die_four) DieView mDieFour;
	@InjectView(R.id.die_five) DieView mDieFive;
	@InjectView(R.id.power_roll_dice_layout) LinearLayout mPowerDiceLayout;
	@InjectView(R.id.die_six) DieView mDieSix;
	@InjectView(R.id.die_seven) DieView mDieSeven;
	@InjectView(R.id.die_eight) DieView mDieEight;
	@InjectView(R.id.die_nine) DieView mDieNine;
	@InjectView(R.id.die_ten) DieView mDieTen;
	@InjectView(R.id.roll_button) RollButton mRollButton;
	@InjectView(R.id.scorecard) RecyclerView mScorecardRecyclerView;
	@InjectView(R.id.your_score) TextView mYourScoreTextView;
	@InjectView(R.id.game_over_view) GameOverView mGameOverView;

	/**
	 * Current face values, with -1 as a placeholder. The game data's roll replaces this array as a
	 * whole, and that roll may be null or empty at the start of a turn, or ten long during a power
	 * roll.
	 */
	private Integer[] mRollArray = {-1, -1, -1, -1, -1};
	/**
	 * Freeze flags for all ten dice positions; updateKeep, updateScore and updateDiceUi OR them
	 * into the keep flags, so frozen dice count as kept.
	 */
	private boolean[] mFreezeArray = {false, false, false, false, false, false, false, false, false, false};
	private String mGameStatusText = "";
	private String mCurrentPlayerName = "";
	private String mFreezePlayerName = "";
	private String mBlockPlayerName = "";
	private String mBlockedCategory = "";
	private int mRollCount = 3;
	/**
	 * Roll count seen by the previous updateDiceUi pass; when the count is unchanged since then,
	 * every die is drawn with the second setImageAndValue argument true.
	 */
	private int mLastRollCount = 0;
	private int mMaxRolls = 3;
	/**
	 * Seconds shown on the timer overlay, or null when no timer is running; null also lets
	 * updateUi clear the scorecard selection and block.
	 */
	private Integer mTimer = null;
	/**
	 * True when the game data carries no roll yet; rollDice then clears all keeps and rolls all
	 * five dice, and checkAndScore refuses to score.
	 */
	private boolean mIsNewTurn = false;
	private boolean mIsCurrentPlayerControllable = false;
	private String mThisPlayerName = "";

	private GameData mGameData;
	private ScorecardData mCurrentPlayerScorecard;
	private ScorecardAdapter mScorecardAdapter;
	private Vibrator mVibrator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsPauseShown = true;
		mIsEnergyMeterShown = false;
	}

	@Override
	public void onShake(int count) {
		YahtzeeLog.i(TAG, "Shake count = " + count);
		// Only a shake while the roll button is enabled and the shake sound is not already playing
		// starts the sound and a 500 ms vibration; further shakes during playback change nothing.
		if (mRollButton.isRollButtonEnabled() && !SoundManager.isShakeDicePlaying()) {
			SoundManager.playShakeDice();
			mVibrator.vibrate(500);
		}
	}

	@Override
	public void onShakeFinished() {
		YahtzeeLog.i(TAG, "Shake Finished!");
		// Ending a shake rolls exactly as a tap on the roll button would, and the shake sound
		// stops whether or not a roll happened.
		if (mRollButton.isRollButtonEnabled()) {
			onRollButtonClick();
		}
		SoundManager.stopShakeDice();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the shake sound so it does not go on playing while the fragment is paused.
		SoundManager.stopShakeDice();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yahtzee, container, false);

		// Injection must come before any @InjectView field is used below, since it is what fills
		// them from the inflated layout.
		ButterKnife.inject(this, view);

		mRollButton.setOnRollButtonClickListener(this);

		mDieOne.setOnClickListener(this);
		mDieTwo.setOnClickListener(this);
		mDieThree.setOnClickListener(this);
		mDieFour.setOnClickListener(this);
		mDieFive.setOnClickListener(this);
		mDieSix.setOnClickListener(this);
		mDieSeven.setOnClickListener(this);
		mDieEight.setOnClickListener(this);
		mDieNine.setOnClickListener(this);
		mDieTen.setOnClickListener(this);

		mGameOverView.setOnGameOverClickListener(this);

		// Recycler view for scorecard
		mScorecardAdapter = new ScorecardAdapter();
		// With two columns, even adapter positions fall in the left column and odd ones in the
		// right, which is how the adapter's POSITION_ constants split the upper and lower
		// sections.
		mScorecardRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		mScorecardRecyclerView.setAdapter(mScorecardAdapter);

		// Redraws keep highlighting from the keep flags as they already stand, so kept dice stay
		// highlighted when the view is recreated.
		setUpDiceColors(sKeepArray);

		// Used by onShake and by updateUi at the start of this device's turn.
		mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

		return view;
	}

	private void setUpDiceColors(boolean[] keepArray) {
		setDiceColor(mDieOne, keepArray, 0);
		setDiceColor(mDieTwo, keepArray, 1);
		setDiceColor(mDieThree, keepArray, 2);
		setDiceColor(mDieFour, keepArray, 3);
		setDiceColor(mDieFive, keepArray, 4);
		setDiceColor(mDieSix, keepArray, 5);
		setDiceColor(mDieSeven, keepArray, 6);
		setDiceColor(mDieEight, keepArray, 7);
		setDiceColor(mDieNine, keepArray, 8);
		setDiceColor(mDieTen, keepArray, 9);
	}

	private void setDiceColor(DieView dieView, boolean[] keepArray, int keepIndex) {
		// Guards a keep array shorter than ten; for example, a five-entry array leaves dice six to
		// ten unchanged.
		if (keepArray.length > keepIndex) {
			dieView.setDieSelected(keepArray[keepIndex]);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a game manager client there is no game data to draw, so the toolbar and the UI
		// are left untouched.
		if (getGameManagerClient() != null) {
			mIsPauseShown = true;
			mIsCastShown = true;
			updateToolbar();

			updateGameData(getGameData());
		}
	}

	@Override
	public void onRollButtonClick() {
		rollDice();
		// The dice are rolled locally first so mRollArray holds the new values; they are then sent
		// along with the keep flags merged with the freeze flags by getKeepArrayForCommand.
		mYahtzeeCommandListener.onRollDice(mCurrentPlayerName, mRollArray, getKeepArrayForCommand(sKeepArray, mFreezeArray), mFreezeArray);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			// Pause is sent under this device's player name, not under the current player's name.
			case R.id.action_menu_item_pause: {
				mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_PAUSE);
				break;
			}
			case R.id.die_one: {
				updateKeep(0);
				break;
			}
			case R.id.die_two: {
				updateKeep(1);
				break;
			}
			case R.id.die_three: {
				updateKeep(2);
				break;
			}
			case R.id.die_four: {
				updateKeep(3);
				break;
			}
			case R.id.die_five: {
				updateKeep(4);
				break;
			}
			case R.id.die_six: {
				updateKeep(5);
				break;
			}
			case R.id.die_seven: {
				updateKeep(6);
				break;
			}
			case R.id.die_eight: {
				updateKeep(7);
				break;
			}
			case R.id.die_nine: {
				updateKeep(8);
				break;
			}
			case R.id.die_ten: {
				updateKeep(9);
				break;
			}
			// Ids that are neither a die nor pause go to the base fragment's handler.
			default: {
				super.onClick(view);
				break;
			}
		}
	}

	/**
	 * Frozen dice are first merged into the keep flags and all kept dice counted, so the five-dice
	 * limit includes frozen dice.
	 */
	private void updateKeep(int index) {
		int keepCount = 0;
		for (int i = 0; i < sKeepArray.length; i++) {
			sKeepArray[i] = sKeepArray[i] || mFreezeArray[i];
			if (sKeepArray[i]) {
				keepCount++;
			}
		}

		// don't toggle the keep if already have 5 kept items and this is not one of them
		if (sKeepArray[index] || keepCount != 5) {
			// Example: with dice 0, 2, 4, 6 and 8 kept, tapping die 8 releases it and the count
			// drops to 4, but tapping die 1 does nothing. With any other count, every tap toggles.
			sKeepArray[index] = !sKeepArray[index];
			setUpDiceColors(sKeepArray);

			// The full keep state is sent after each accepted toggle; a rejected tap sends
			// nothing.
			mYahtzeeCommandListener.onKeepDie(mCurrentPlayerName, COMMAND_KEEP, getKeepArrayForCommand(sKeepArray, mFreezeArray));
		}
	}

	/**
	 * Handles a second tap on the selected row. If a category is blocked and it is the only one
	 * left to fill, that blocked category is scored 0 whatever row was tapped. Otherwise a new
	 * turn or a missing selection only shows a hint, and every other case goes to scoreDice.
	 */
	private void checkAndScore() {
		if (!TextUtils.isEmpty(mBlockedCategory) && ScoreUtils.hasOnlyOneItemToScore(mCurrentPlayerScorecard)) {
			// The category goes out with underscores turned into spaces, so "full_house" is sent
			// as "full house", while the last argument keeps the raw blocked name.
			mYahtzeeCommandListener.onScoreCategory(mCurrentPlayerName, mBlockedCategory.replace("_", " "), 0, mBlockedCategory);
			AnalyticsUtils.INSTANCE.sendEventScoreCategory(mBlockedCategory.replace("_", " "), String.valueOf(mRollCount));
			resetKeepArray();
		} else if (mIsNewTurn) {
			Toast.makeText(getActivity(), R.string.roll_the_dice, Toast.LENGTH_LONG).show();
		} else if (!mScorecardAdapter.hasSelection()) {
			Toast.makeText(getActivity(), R.string.select_an_item_to_score, Toast.LENGTH_LONG).show();
		} else {
			scoreDice();
		}
	}

	/**
	 * Sends the selected row's score. With ten dice exactly five must be kept; those five are
	 * compacted into a five-die roll, and the selected row is rescored from them before anything
	 * is sent.
	 */
	private void scoreDice() {
		int keepArrayCount = 0;
		for (boolean isKept : sKeepArray) {
			if (isKept) {
				keepArrayCount++;
			}
		}

		// Example: ten dice with four kept shows the hint and sends nothing; a five-die roll skips
		// this check.
		if (mRollArray.length > MAX_DICE && keepArrayCount != 5) {
			Toast.makeText(getActivity(), R.string.choose_five_dice, Toast.LENGTH_LONG).show();
		} else {

			// with 10 dice, create a new array of just the kept values
			if (mRollArray.length > MAX_DICE) {
				Integer[] newRollArray = {-1,-1,-1,-1,-1};
				int newRollArrayIndex = 0;

				// Kept values are copied in die order, so kept dice 1, 3, 6, 8 and 9 become
				// positions 0 to 4; exactly five are kept here, so the new array fills completely.
				for (int i = 0; i < sKeepArray.length; i++) {
					if (sKeepArray[i]) {
						newRollArray[newRollArrayIndex] = mRollArray[i];
						newRollArrayIndex++;
					}
				}

				mRollArray = newRollArray;

				// re-do scoring so that shifted values show up
				mScorecardAdapter.updateScore(mScorecardAdapter.getPosition());
			}

			// play sound for Yahtzee
			if (ScoreUtils.isYahtzee(mRollArray)) {
				// A Yahtzee roll earns the bonus only when the Yahtzee box already holds
				// SCORE_YAHTZEE. The bonus total is then raised on the local scorecard and sent as
				// its own "yahtzee_bonus" score before the selected row is sent. Otherwise only
				// choosing the yahtzee row plays the sound.
				if (mCurrentPlayerScorecard.getYahtzee() == ScoreUtils.SCORE_YAHTZEE) {
					SoundManager.playSound(SoundManager.YAHTZEE);

					// Add 100 to yahtzee bonus score
					int yahtzeeBonusScore = mCurrentPlayerScorecard.getYahtzeeBonus();
					int newYahtzeeBonusScore = yahtzeeBonusScore + ScoreUtils.SCORE_YAHTZEE_BONUS;
					mCurrentPlayerScorecard.setYahtzeeBonus(newYahtzeeBonusScore);

					mYahtzeeCommandListener.onScoreCategory(mCurrentPlayerName, "yahtzee_bonus", newYahtzeeBonusScore, mBlockedCategory);

					AnalyticsUtils.INSTANCE.sendEventScoreCategory(AnalyticsUtils.getAnalyticsCategory("yahtzee_bonus"), String.valueOf(mRollCount));
				} else if (mScorecardAdapter.getCategory().equals("yahtzee")) {
					SoundManager.playSound(SoundManager.YAHTZEE);
				}
			}

			// In this branch the selected row is always sent, bonus or not, using the category and
			// score that the adapter's updateScore computed last.
			mYahtzeeCommandListener.onScoreCategory(mCurrentPlayerName, mScorecardAdapter.getCategory(), mScorecardAdapter.getScore(), mBlockedCategory);
			AnalyticsUtils.INSTANCE.sendEventScoreCategory(AnalyticsUtils.getAnalyticsCategory(mScorecardAdapter.getCategory()), String.valueOf(mRollCount));

			// Keeps are cleared after scoring so the next roll starts with no dice held.
			resetKeepArray();
		}
	}

	private void resetKeepArray() {
		for (int i = 0; i < sKeepArray.length; i++) {
			sKeepArray[i] = false;
		}
		setUpDiceColors(sKeepArray);
	}

	/**
	 * Rolls into mRollArray locally; only dice that are not kept get new values, and the result is
	 * not sent from here.
	 */
	private void rollDice() {
		// with 10 dice, keep only the first 5 kept values
		if (mRollArray != null && mRollArray.length > MAX_DICE) {
			// Leaving a ten-die roll, the first five kept dice in die order move to slots 0 to 4
			// with their keep flags, and the rest are dropped. Example: kept dice 2, 5 and 7
			// become kept slots 0, 1 and 2, and slots 3 and 4 are rerolled below.
			Integer[] newRollArray = {-1,-1,-1,-1,-1};
			boolean[] newKeepArray = {false,false,false,false,false,false,false,false,false,false};

			int index = 0;
			for (int i = 0; i < mRollArray.length; i++) {
				if (sKeepArray[i] && index < MAX_DICE) {
					newRollArray[index] = mRollArray[i];
					newKeepArray[index] = sKeepArray[i];
					index++;
				}
			}

			mRollArray = newRollArray;
			sKeepArray = newKeepArray;
			setUpDiceColors(sKeepArray);
		}

		// A missing or empty roll at the start of a turn gets a fresh five-slot array; since a new
		// turn also clears the keeps, all five slots are filled below.
		if (mRollArray == null || mRollArray.length < MAX_DICE) {
			mRollArray = new Integer[MAX_DICE];
		}

		// Reset keep list if new turn
		if (mIsNewTurn) {
			resetKeepArray();
		}

		// roll non-kept dice
		for (int i = 0; i < MAX_DICE; i++) {
			// Only indices 0 to 4 are rolled, so sKeepArray needs at least five entries.
			if (!sKeepArray[i]) {
				mRollArray[i] = getRandomDieRoll();
			}
		}
	}

	/**
	 * Switches screens by status. Ready returns to the lobby, playing shows dice and scorecard,
	 * and game over shows results and sends one analytics event; any other value only updates
	 * mGameStatusText.
	 */
	private void updateGameStatus(String status) {
		mGameStatusText = status;

		if (mGameStatusText.equals(STATUS_GAME_READY)) {
			if (isAdded()) {
				showFragment(MainActivity.LOBBY);
			}
		}
		else if (mGameStatusText.equals(STATUS_PLAYING)) {
			showPlaying();
		}
		else if (mGameStatusText.equals(STATUS_GAME_OVER)) {
			showGameOver();

			// Send game over analytics
			int highScore = 0;
			// Starts as an empty PowerData so a missing player entry still gives usable flags; the
			// null check below covers a player whose own power data is null.
			PowerData powerData = new PowerData();
			// Keeps the highest total over all players, so totals of 180 and 220 send "220". The
			// power flags are sent negated, so each one reads true when this player no longer
			// holds that power.
			for (GamePlayerData player : mGameData.getPlayers()) {
				int score = ScoreUtils.getTotalScore(player.getScorecard());
				if (score > highScore) {
					highScore = score;
				}

				if (player.getPlayerName().equals(getThisPlayerName())) {
					powerData = player.getPowerData();
				}
			}

			if (powerData == null) {
				powerData = new PowerData();
			}

			AnalyticsUtils.INSTANCE.sendEventGameOver(AnalyticsUtils.ATTRIBUTE_CAST_BLITZ, String.valueOf(highScore),
					String.valueOf(!powerData.hasPowerRoll()), String.valueOf(!powerData.hasSwapDie()),
					String.valueOf(!powerData.hasExtraRolls()), String.valueOf(!powerData.hasFreezeDie()),
					String.valueOf(!powerData.hasBlockScore()), String.valueOf(!powerData.hasTimer()));
		}
	}

	private void showPlaying() {
		// Status can arrive while the fragment is not attached; the view changes are skipped then.
		if (isAdded()) {
			mGameOverView.setVisibility(View.INVISIBLE);
			mGamePlayingLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showGameOver() {
		if (isAdded()) {
			// The roll button is disabled first, so a shake during game over no longer rolls,
			// because onShakeFinished checks it.
			mRollButton.setRollButtonEnabled(false);
			mGamePlayingLayout.setVisibility(View.INVISIBLE);

			mGameOverView.setVisibility(View.VISIBLE);
			mGameOverView.setUpGameOverView(getGameData());
		}
	}

	/**
	 * The fields are refreshed even while the fragment is detached; only the redraw waits for
	 * isAdded.
	 */
	private void updateGameData(GameData gameData) {
		mGameData = gameData;
		mCurrentPlayerName = mGameData.getCurrentPlayer();
		mRollCount = mGameData.getRollCount();
		mMaxRolls = mGameData.getMaxRolls();
		mBlockPlayerName = mGameData.getBlockPlayerName();
		mBlockedCategory = mGameData.getBlockedCategory();
		mFreezePlayerName = mGameData.getFreezePlayerName();
		mFreezeArray = mGameData.getFreezeArray();
		mTimer = mGameData.getTimer();
		// The roll may be null, empty, five or ten long; updateUi treats null or empty as a new
		// turn.
		mRollArray = mGameData.getRoll();

		if (isAdded()) {
			updateUi();
		}
	}

	/**
	 * Redraws the playing screen from the copied fields in a fixed order. It first decides whether
	 * this device controls the current player, then picks the scorecard, detects a new turn and
	 * sets the header. It then resets or keeps scorecard state, and finally draws controls and
	 * dice. updateDiceUi relies on mIsCurrentPlayerControllable and mIsNewTurn being set here
	 * first.
	 */
	private void updateUi() {
		if (!TextUtils.isEmpty(mCurrentPlayerName)) {
			mIsCurrentPlayerControllable = ((MainActivity) getActivity()).isPlayerControllable(mCurrentPlayerName);
		} else {
			mIsCurrentPlayerControllable = false;
		}

		// Show correct scorecard for this player or current player if foil
		String nameForScorecard;
		// The controlling device shows the current player's card; every other device shows its own
		// player's card while it waits.
		if (mIsCurrentPlayerControllable) {
			nameForScorecard = mCurrentPlayerName;
		} else {
			nameForScorecard = getThisPlayerName();
		}

		// If no player matches the name, the previous scorecard and score text stay as they were.
		for (GamePlayerData player : mGameData.getPlayers()) {
			if (player.getPlayerName().equals(nameForScorecard)) {
				mCurrentPlayerScorecard = player.getScorecard();
				// Score
				mYourScoreTextView.setText(String.valueOf(ScoreUtils.getTotalScore(mCurrentPlayerScorecard)));
			}
		}

		mIsNewTurn = mRollArray == null || mRollArray.length == 0;
		// The turn-change sound and vibration only happen on the device that controls the player
		// whose turn starts.
		if (mIsNewTurn && mIsCurrentPlayerControllable) {
			SoundManager.playSound(SoundManager.CHANGE_TURNS);
			mVibrator.vibrate(500);
		}

		if (mIsCurrentPlayerControllable) {
			// Current Player
			mCurrentPlayerInfoTextView.setText(getString(R.string.your_turn));
			mCurrentPlayerTextView.setText(mCurrentPlayerName.toUpperCase());
			mCurrentPlayerImage.setImageResource(AvatarImageUtils.getPlayerImageScorecard(mCurrentPlayerName));
		} else {
			// Check to see if foil has any power items left
			PowerData powerData = null;
			for (GamePlayerData player : mGameData.getPlayers()) {
				if (player.getPlayerName().equals(getThisPlayerName())) {
					powerData = player.getPowerData();
				}
			}
			// Stays true when this player has no power data; it becomes false only when timer,
			// block and freeze are all gone.
			boolean hasPowerAvailable = true;
			if (powerData != null) {
				if (!powerData.hasTimer() && !powerData.hasBlockScore() && !powerData.hasFreezeDie()) {
					hasPowerAvailable = false;
				} else {
					hasPowerAvailable = true;
				}
			}

			// Foil
			mCurrentPlayerInfoTextView.setText(getString(hasPowerAvailable ?
					R.string.foil_your_opponent : R.string.you_used_your_powers));
			mCurrentPlayerTextView.setText(getThisPlayerName().toUpperCase());
			mCurrentPlayerImage.setImageResource(AvatarImageUtils.getPlayerImageScorecard(getThisPlayerName()));
		}

		// Roll button
		mRollButton.setRollCount(mRollCount);

		// Reset scorecard categories and background
		if (mTimer == null) {
			// While a timer is running, the selection and blocked row are left alone across
			// updates. With no timer, each update clears them, and the block is set again below
			// when the game data still names one.
			mScorecardAdapter.clearSelections();
			mScorecardAdapter.notifyDataSetChanged();
			mScorecardAdapter.resetBlocked();
		}

		if (!TextUtils.isEmpty(mBlockedCategory)) {
			mScorecardAdapter.setBlockedCategory(mBlockedCategory);
		}

		// shared ui functions
		updateYahtzeeControlsUi();

		// dice
		updateDiceUi();

		// The roll counter is updated last, after the controls have taken the same roll count.
		mRollButton.updateRollCounter(mRollCount, mMaxRolls);
	}

	/**
	 * Chooses the header background and status bar colour from three cases. With no freeze, block
	 * or timer, the default look returns and the timer overlay is hidden. A freeze or block
	 * without a timer uses the freeze colour when a freeze is set. A running timer changes the
	 * header only on the controlling device. The roll button gets the same state to set its own
	 * controls.
	 */
	private void updateYahtzeeControlsUi() {
		boolean isFreezing = !TextUtils.isEmpty(mFreezePlayerName);

		// background colors and timer text
		if (!isFreezing && TextUtils.isEmpty(mBlockPlayerName) && mTimer == null) {
			mTimerOverlay.setVisibility(View.INVISIBLE);

			mCurrentPlayerLayout.setBackgroundResource(R.drawable.current_player_background);

			colorStatusBar(R.color.yahtzee_blue_ultra_dark);
		} else if (mTimer == null) {
			mCurrentPlayerLayout.setBackgroundResource(
					isFreezing ? R.color.freeze_background : R.color.block_background);

			colorStatusBar(isFreezing ? R.color.freeze_background_status_bar : R.color.block_background_status_bar);
		} else {
			if (mIsCurrentPlayerControllable) {
				mCurrentPlayerLayout.setBackgroundResource(R.color.timer_background);

				colorStatusBar(R.color.timer_background_status_bar);

				mTimerOverlay.setVisibility(View.VISIBLE);
				mTimerOverlay.setText(String.valueOf(mTimer));
				// A timer value of 0 switches the info text to the times-up message.
				mCurrentPlayerInfoTextView.setText(mTimer == 0 ? R.string.times_up : R.string.the_timer_is_running);
			}
		}

		mRollButton.updateYahtzeeControlsUi(mIsCurrentPlayerControllable, mRollCount, mFreezePlayerName, mBlockPlayerName, mTimer);
	}

	/**
	 * Draws dice faces, keep highlighting and freeze marks. The ten-die row appears only when the
	 * roll has ten values and only on the controlling device, and a roll whose first value is null
	 * is not drawn.
	 */
	private void updateDiceUi() {

		// if not current players turn, hide main dice layout
		mGamePlayingLayout.setVisibility(mIsCurrentPlayerControllable ? View.VISIBLE : View.INVISIBLE);

		// hide main dice on new round for controllable players
		if (mIsNewTurn) {
			// On a new turn both dice rows are hidden until the first roll arrives.
			mDiceLayout.setVisibility(View.INVISIBLE);
			mPowerDiceLayout.setVisibility(View.GONE);
		} else if (mIsCurrentPlayerControllable) {
			mDiceLayout.setVisibility(View.VISIBLE);
		} else {
			mDiceLayout.setVisibility(View.INVISIBLE);
		}

		if (mRollArray != null && mRollArray.length >= MAX_DICE && mRollArray[0] != null) {
			// The second argument is true for kept dice, and for every die when the roll count
			// equals the last one seen; for example, a second update at roll count 2 passes true
			// for all dice.
			mDieOne.setImageAndValue(mRollArray[0], sKeepArray[0] || mRollCount == mLastRollCount);
			mDieTwo.setImageAndValue(mRollArray[1], sKeepArray[1] || mRollCount == mLastRollCount);
			mDieThree.setImageAndValue(mRollArray[2], sKeepArray[2] || mRollCount == mLastRollCount);
			mDieFour.setImageAndValue(mRollArray[3], sKeepArray[3] || mRollCount == mLastRollCount);
			mDieFive.setImageAndValue(mRollArray[4], sKeepArray[4] || mRollCount == mLastRollCount);
			if (mRollArray.length == 10) {
				mPowerDiceLayout.setVisibility(mIsCurrentPlayerControllable ? View.VISIBLE : View.GONE);
				mDieSix.setImageAndValue(mRollArray[5], sKeepArray[5] || mRollCount == mLastRollCount);
				mDieSeven.setImageAndValue(mRollArray[6], sKeepArray[6] || mRollCount == mLastRollCount);
				mDieEight.setImageAndValue(mRollArray[7], sKeepArray[7] || mRollCount == mLastRollCount);
				mDieNine.setImageAndValue(mRollArray[8], sKeepArray[8] || mRollCount == mLastRollCount);
				mDieTen.setImageAndValue(mRollArray[9], sKeepArray[9] || mRollCount == mLastRollCount);
			} else {
				mPowerDiceLayout.setVisibility(View.GONE);
			}
		}

		// Recorded after drawing, so the next call can tell whether a roll happened in between.
		mLastRollCount = mRollCount;

		// loop and update freezes
		for (int i = 0; i < mFreezeArray.length; i++) {
			// update keep array
			sKeepArray[i] = mFreezeArray[i] || sKeepArray[i];

			// Frozen dice were just made kept, so later keeping, rolling and scoring treat them as
			// kept; each die's frozen mark then follows its freeze flag.
			switch (i) {
				case 0: {
					mDieOne.setFrozen(mFreezeArray[i]);
					break;
				}
				case 1: {
					mDieTwo.setFrozen(mFreezeArray[i]);
					break;
				}
				case 2: {
					mDieThree.setFrozen(mFreezeArray[i]);
					break;
				}
				case 3: {
					mDieFour.setFrozen(mFreezeArray[i]);
					break;
				}
				case 4: {
					mDieFive.setFrozen(mFreezeArray[i]);
					break;
				}
				case 5: {
					mDieSix.setFrozen(mFreezeArray[i]);
					break;
				}
				case 6: {
					mDieSeven.setFrozen(mFreezeArray[i]);
					break;
				}
				case 7: {
					mDieEight.setFrozen(mFreezeArray[i]);
					break;
				}
				case 8: {
					mDieNine.setFrozen(mFreezeArray[i]);
					break;
				}
				case 9: {
					mDieTen.setFrozen(mFreezeArray[i]);
					break;
				}
			}

		}

		setUpDiceColors(sKeepArray);
	}

	/**
	 * Backs the scorecard grid and tracks the pending choice: the tapped row, its category name
	 * and the previewed score, which scoreDice reads back through the getters. The upper section
	 * sits on even positions and the lower section on odd ones, with the two totals at 14 and 15.
	 */
	public class ScorecardAdapter extends RecyclerView.Adapter<ScoreViewHolder> implements OnItemClickListener {

		private Map<String, Boolean> mSelectedHashMap = new HashMap<>(); // Used to track what menu items are selected
		/**
		 * The row last tapped for preview; its shown score is set back to -1 when another row is
		 * previewed.
		 */
		private ScoreView mLastSelectedScoreView;

		private int mPosition = 0;
		private String mCategory = "";
		private int mScore = 0;
		/**
		 * The blocked category as a ScoreUtils id, or -1 when none is blocked.
		 */
		private int mBlockedCategoryId = -1;

		public static final int POSITION_ACES = 0;
		public static final int POSITION_TWOS = 2;
		public static final int POSITION_THREES = 4;
		public static final int POSITION_FOURS = 6;
		public static final int POSITION_FIVES = 8;
		public static final int POSITION_SIXES = 10;
		public static final int POSITION_UPPER_SCORE_BONUS = 12;

		public static final int POSITION_THREE_OF_A_KIND = 1;
		public static final int POSITION_FOUR_OF_A_KIND = 3;
		public static final int POSITION_FULL_HOUSE = 5;
		public static final int POSITION_SMALL_STRAIGHT = 7;
		public static final int POSITION_LARGE_STRAIGHT = 9;
		public static final int POSITION_YAHTZEE = 11;
		public static final int POSITION_CHANCE = 13;
		public static final int POSITION_UPPER_SCORE = 14;
		public static final int POSITION_LOWER_SCORE = 15;

		private List<String> mScoreLabels;

		public int getPosition() {
			return mPosition;
		}

		public String getCategory() {
			return mCategory;
		}

		public int getScore() {
			return mScore;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		public ScorecardAdapter() {
			// One row per label in the string array, and the selection map is keyed by the same
			// label text.
			mScoreLabels = Arrays.asList(getResources().getStringArray(R.array.scores_for_recycler));

			for (String category : mScoreLabels) {
				mSelectedHashMap.put(category, false);
			}
		}

		/**
		 * Marks every label unselected, so hasSelection returns false until the next tap selects a
		 * row.
		 */
		public void clearSelections() {
			for (String category : mSelectedHashMap.keySet()) {
				mSelectedHashMap.put(category, false);
			}
		}

		public void resetBlocked() {
			mBlockedCategoryId = -1;
		}

		public void setBlockedCategory(String blockedCategory) {
			// onBindViewHolder maps the ScoreUtils category ids 0 to 12 back to rows.
			mBlockedCategoryId = ScoreUtils.getCategoryId(blockedCategory);
		}

		@Override
		public ScoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// Each row is a plain ScoreView, which ScoreViewHolder casts back.
			View v = new ScoreView(getActivity());
			return new ScoreViewHolder(v, this);
		}

		@Override
		public void onBindViewHolder(ScoreViewHolder viewHolder, int position) {
			String label = mScoreLabels.get(position);

			// A blank scorecard is created when none has been found yet, so the grid can bind
			// before the first game data arrives.
			if (mCurrentPlayerScorecard == null) {
				mCurrentPlayerScorecard = new ScorecardData();
			}

			// -1 means unscored, and the bonus and total rows never get a blocked flag.
			int score = -1;
			boolean blocked = false;
			// the blocked category id uses ScoreUtils ids, which differ from the grid positions
			switch (position) {
				case POSITION_ACES:
					score = mCurrentPlayerScorecard.getAces();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_ACES;
					break;
				case POSITION_TWOS:
					score = mCurrentPlayerScorecard.getTwos();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_TWOS;
					break;
				case POSITION_THREES:
					score = mCurrentPlayerScorecard.getThrees();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_THREES;
					break;
				case POSITION_FOURS:
					score = mCurrentPlayerScorecard.getFours();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_FOURS;
					break;
				case POSITION_FIVES:
					score = mCurrentPlayerScorecard.getFives();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_FIVES;
					break;
				case POSITION_SIXES:
					score = mCurrentPlayerScorecard.getSixes();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_SIXES;
					break;
				case POSITION_UPPER_SCORE_BONUS:
					score = ScoreUtils.getUpperSectionBonus(mCurrentPlayerScorecard);
					break;
				case POSITION_THREE_OF_A_KIND:
					score = mCurrentPlayerScorecard.getThreeOfAKind();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_THREE_OF_A_KIND;
					break;
				case POSITION_FOUR_OF_A_KIND:
					score = mCurrentPlayerScorecard.getFourOfAKind();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_FOUR_OF_A_KIND;
					break;
				case POSITION_FULL_HOUSE:
					score = mCurrentPlayerScorecard.getFullHouse();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_FULL_HOUSE;
					break;
				case POSITION_SMALL_STRAIGHT:
					score = mCurrentPlayerScorecard.getSmallStraight();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_SMALL_STRAIGHT;
					break;
				case POSITION_LARGE_STRAIGHT:
					score = mCurrentPlayerScorecard.getLargeStraight();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_LARGE_STRAIGHT;
					break;
				case POSITION_YAHTZEE:
					score = mCurrentPlayerScorecard.getYahtzee();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_YAHTZEE;
					viewHolder.mScoreView.setYahtzeeCounters(mCurrentPlayerScorecard.getYahtzeeBonus());
					break;
				case POSITION_CHANCE:
					score = mCurrentPlayerScorecard.getChance();
					blocked = mBlockedCategoryId == ScoreUtils.POSITION_CHANCE;
					break;
				case POSITION_UPPER_SCORE:
					score = ScoreUtils.getUpperScore(mCurrentPlayerScorecard) +
							ScoreUtils.getUpperSectionBonus(mCurrentPlayerScorecard);
					break;
				case POSITION_LOWER_SCORE:
					score = ScoreUtils.getLowerScore(mCurrentPlayerScorecard);
					break;
			}

			viewHolder.mScoreView.setIcon(position);
			viewHolder.mScoreView.setLabel(label);
			viewHolder.mScoreView.setScore(score);
			viewHolder.mScoreView.setCategoryBlocked(blocked);
			// A row counts as scored whenever its value is not -1, and onItemClick ignores taps on
			// scored rows.
			viewHolder.mScoreView.setIsScored(score != -1);
		}

		@Override
		public int getItemCount() {
			return mScoreLabels != null ? mScoreLabels.size() : 0;
		}

		/**
		 * Scoring takes two taps: the first tap on an open row previews its score and selects it,
		 * and a second tap on the selected row calls checkAndScore. Scored rows and the bonus and
		 * total rows ignore taps, and a blocked row is refused unless it is the last open
		 * category.
		 */
		@Override
		public void onItemClick(View view, int position) {
			if (!((ScoreView) view).isScored()) {
				if (((ScoreView) view).isBlocked() && !ScoreUtils.hasOnlyOneItemToScore(mCurrentPlayerScorecard)) {
					Toast.makeText(getActivity(), R.string.this_score_blocked, Toast.LENGTH_LONG).show();
				} else {
					mPosition = position;

					switch (mPosition) {
						case POSITION_UPPER_SCORE_BONUS:
						case POSITION_UPPER_SCORE:
						case POSITION_LOWER_SCORE:
							// ignore tap
							break;
						default:
							// Check if Score item clicked is already selected and score if it is
							// Otherwise, update score
							if (((ScoreView) view).isScoreSelected()) {
								checkAndScore();
							} else {
								updateScore(mPosition);
								setRecyclerViewSelection(view, mLastSelectedScoreView);

								// Order matters: updateScore and the selection swap still see the
								// previous row in mLastSelectedScoreView, so its preview and
								// highlight are cleared before it is replaced.
								mLastSelectedScoreView = (ScoreView)view;

								mLastSelectedScoreView.setScoreSelected(true);

								// Set Selected
								clearSelections();

								// The map entry is found by the row's label text, so two rows with
								// the same label would share one entry.
								TextView textView = (TextView) mLastSelectedScoreView.findViewById(R.id.recycler_item_label);
								mSelectedHashMap.put(textView.getText().toString(), true);
							}
							break;
					}
				}
			}
		}

		/**
		 * Either view may be null, as on the first tap, which has no previous row; each non-null
		 * view's holder gets its selected flag set.
		 */
		public void setRecyclerViewSelection(View selectedView, View unselectedView) {
			if (selectedView != null) {
				ScoreViewHolder selectedViewHolder = (ScoreViewHolder) mScorecardRecyclerView.getChildViewHolder(selectedView);
				selectedViewHolder.mScoreView.setScoreSelected(true);
			}

			if (unselectedView != null) {
				ScoreViewHolder unselectedViewHolder = (ScoreViewHolder) mScorecardRecyclerView.getChildViewHolder(unselectedView);
				unselectedViewHolder.mScoreView.setScoreSelected(false);
			}
		}

		/**
		 * True when any label is marked; checkAndScore requires this before scoring.
		 */
		public boolean hasSelection() {
			boolean hasSelection = false;
			for (String key : mSelectedHashMap.keySet()) {
				if (mSelectedHashMap.get(key)) {
					hasSelection = true;
				}
			}
			return hasSelection;
		}

		/**
		 * Previews the score the current dice would earn in the row at position and stores it in
		 * mCategory and mScore. It does nothing until a roll exists, and with ten dice it first
		 * needs exactly five kept.
		 */
		public void updateScore(int position) {
			if (mRollArray != null && mRollArray.length != 0 && mRollArray[0] != null) {

				int score = 0;
				String category = "";
				Integer[] newRollArray = {-1, -1, -1, -1, -1};

				// with 10 dice, build an array of the five kept values
				if (mRollArray.length > MAX_DICE) {
					int index = 0;
					for (int i = 0; i < sKeepArray.length; i++) {
						// Frozen dice are folded in as kept before they are counted.
						sKeepArray[i] = sKeepArray[i] || mFreezeArray[i];
						if (sKeepArray[i]) {
							// More than five kept: the keep array reverts to a copy of the freeze
							// array.
							if (index >= newRollArray.length) {
								sKeepArray = mFreezeArray.clone();
								setUpDiceColors(sKeepArray);
								return;
							}
							newRollArray[index] = mRollArray[i];
							index++;
						}
					}

					// fewer than 5 kept, clear score and exit
					if (index != 5) {
						// Example: with three dice kept, the previous row's preview is cleared and
						// the hint shown, and mCategory and mScore keep their old values.
						if (mLastSelectedScoreView != null) {
							mLastSelectedScoreView.setScore(-1);
						}
						Toast.makeText(getActivity(), R.string.choose_five_dice, Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					// A five-die roll is scored as it stands.
					newRollArray = mRollArray;
				}

				if (mCurrentPlayerScorecard == null) {
					mCurrentPlayerScorecard = new ScorecardData();
				}

				switch (position) {
					case POSITION_ACES: {
						score = ScoreUtils.getAcesScore(newRollArray);
						category = "aces";
						break;
					}
					case POSITION_TWOS: {
						score = ScoreUtils.getTwosScore(newRollArray);
						category = "twos";
						break;
					}
					case POSITION_THREES: {
						score = ScoreUtils.getThreesScore(newRollArray);
						category = "threes";
						break;
					}
					case POSITION_FOURS: {
						score = ScoreUtils.getFoursScore(newRollArray);
						category = "fours";
						break;
					}
					case POSITION_FIVES: {
						score = ScoreUtils.getFivesScore(newRollArray);
						category = "fives";
						break;
					}
					case POSITION_SIXES: {
						score = ScoreUtils.getSixesScore(newRollArray);
						category = "sixes";
						break;
					}
					case POSITION_THREE_OF_A_KIND: {
						score = ScoreUtils.getThreeOfAKindScore(newRollArray);
						category = "three_of_a_kind";
						break;
					}
					case POSITION_FOUR_OF_A_KIND: {
						score = ScoreUtils.getFourOfAKindScore(newRollArray);
						category = "four_of_a_kind";
						break;
					}
					case POSITION_FULL_HOUSE: {
						score = ScoreUtils.getFullHouseScore(newRollArray);
						category = "full_house";
						break;
					}
					case POSITION_SMALL_STRAIGHT: {
						score = ScoreUtils.getSmallStraightScore(newRollArray, mCurrentPlayerScorecard.getYahtzee() == ScoreUtils.SCORE_YAHTZEE);
						category = "small_straight";
						break;
					}
					case POSITION_LARGE_STRAIGHT: {
						score = ScoreUtils.getLargeStraightScore(newRollArray, mCurrentPlayerScorecard.getYahtzee() == ScoreUtils.SCORE_YAHTZEE);
						category = "large_straight";
						break;
					}
					case POSITION_YAHTZEE: {
						score = ScoreUtils.getYahtzeeScore(newRollArray);
						category = "yahtzee";
						break;
					}
					case POSITION_CHANCE: {
						score = ScoreUtils.getChanceScore(newRollArray);
						category = "chance";
						break;
					}
				}

				// A position with no case, such as the bonus or a total, leaves the category empty
				// and the score 0.
				mCategory = category;
				mScore = score;

				if (mScore >= 0) {
					// The holder is looked up by adapter position, so the row must currently be
					// laid out for the preview to show.
					ScoreViewHolder viewHolder = (ScoreViewHolder) mScorecardRecyclerView.findViewHolderForAdapterPosition(position);

					viewHolder.mScoreView.setScore(mScore);

					if (mLastSelectedScoreView != null) {
						mLastSelectedScoreView.setScore(-1);
					}
				}
			}
		}
	}

	/**
	 * Forwards row clicks to the adapter together with the adapter position. A click while the
	 * list is being refreshed has no position yet and is dropped.
	 */
	public static class ScoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		ScoreView mScoreView;
		OnItemClickListener mOnItemClickListener;

		public ScoreViewHolder(View v, OnItemClickListener onItemClickListener) {
			super(v);
			mScoreView = (ScoreView) v;
			mOnItemClickListener = onItemClickListener;

			// The row view itself receives the clicks, and onClick forwards them to the adapter
			// with the adapter position.
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
				mOnItemClickListener.onItemClick(v, getAdapterPosition());
			}
		}
	}

	@Override
	public void onStatusChanged(String status) {
		// Status and game data arrive separately: the status picks the screen, and the game data
		// fills it.
		updateGameStatus(status);
	}

	@Override
	public void onGameDataChanged(GameData gameData) {
		updateGameData(gameData);
	}

	@Override
	public void onPlayAgain() {
		// Play again and main menu from the game-over view are sent under this device's player
		// name.
		mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_PLAY_AGAIN);
	}

	@Override
	public void onMainMenu() {
		mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_RESET);
	}
}
