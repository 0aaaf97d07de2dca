/*
 * Runs one multiplayer dice-game screen. It shows whose turn it is, lets a controllable player
 * roll up to ten dice, keep some, pick a scorecard row and score it, and reports each action
 * through the inherited mYahtzeeCommandListener. New state arrives through onGameDataChanged and
 * onStatusChanged: updateGameData copies GameData into fields, and updateUi redraws the banner,
 * controls, dice and scorecard from them. Keep flags live in the inherited sKeepArray, which
 * rollDice, updateKeep, scoreDice and the inner ScorecardAdapter all share. Scoring takes two
 * taps: the first tap on a row previews its score, and a second tap on the same row calls
 * checkAndScore.
 */
package com.eltelor.yahtzee.app.fragments;

import android.os.Bundle;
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

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzee.app.interfaces.OnItemClickListener;
import com.eltelor.yahtzee.app.interfaces.YahtzeeProgressChangedListener;
import com.eltelor.yahtzee.app.models.GameData;
import com.eltelor.yahtzee.app.models.GamePlayerData;
import com.eltelor.yahtzee.app.models.PowerData;
import com.eltelor.yahtzeeblitz.app.models.ScorecardData;
import com.eltelor.yahtzee.app.utils.AnalyticsUtils;
import com.eltelor.yahtzee.app.utils.AvatarImageUtils;
import com.eltelor.yahtzee.app.utils.ScoreUtils;
import com.eltelor.yahtzee.app.utils.SoundManager;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;
import com.eltelor.yahtzee.app.views.DieView;
import com.eltelor.yahtzee.app.views.GameOverView;
import com.eltelor.yahtzee.app.views.RollButton;
import com.eltelor.yahtzee.app.views.ScoreView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes game updates through the progress listener and clicks on dice and menu items through
 * View.OnClickListener. It also receives the callbacks from the game-over view and the roll
 * button.
 */
public class YahtzeeFragment extends BaseGameFragment
        implements YahtzeeProgressChangedListener, View.OnClickListener, GameOverView.OnClickListener,
        RollButton.OnClickListener {
    private static final String TAG = YahtzeeFragment.class.getSimpleName();

    /**
     * A scored hand has five dice. A power roll shows ten, and the player must keep exactly this
     * many of them before scoring.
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

    private ScorecardAdapter mScorecardAdapter;
    private GameData mGameData;
    private ScorecardData mCurrentPlayerScorecard;
    /**
     * Holds the current dice values: five normally, ten during a power roll, with -1 in slots not
     * yet rolled. updateGameData replaces it with GameData's roll, which may be null or empty at
     * the start of a turn.
     */
    private Integer[] mRollArray = new Integer[]{-1, -1, -1, -1, -1};
    /**
     * Holds one freeze flag per die slot, ten in all. A frozen die counts as kept in updateKeep,
     * updateScore and updateDiceUi. Each game update replaces the array with GameData's freeze
     * array.
     */
    private boolean[] mFreezeArray = new boolean[]{false, false, false, false, false, false, false, false, false, false};

    private String mGameStatusText = "";
    private String mCurrentPlayerName = "";
    private String mFreezePlayerName = "";
    private String mBlockPlayerName = "";
    private String mBlockedCategory = "";
    private int mRollCount = 3;
    /**
     * Records the roll count at the last dice redraw. When it equals mRollCount, no new roll has
     * come in since then.
     */
    private int mLastRollCount = 0;
    private int mMaxRolls = 3;
    /**
     * Null when no timer is running. A non-null value switches the banner to the countdown and
     * stops updateUi from clearing the scorecard selection.
     */
    private Integer mTimer = null;
    /**
     * True when no dice have been rolled this turn, meaning the roll is null or empty. rollDice
     * then clears the keep flags, and checkAndScore asks the player to roll first.
     */
    private boolean mIsNewTurn = false;
    private boolean mIsCurrentPlayerControllable = false;
    private String mThisPlayerName = "";
    /**
     * Set by showGameOver and cleared by onPlayAgain. While it is set, updateUi leaves the info
     * text as it is.
     */
    private boolean mGameIsOver = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets inherited toolbar flags before any view exists. onResume sets the first two again
        // before it calls updateToolbar.
        mIsPauseShown = true;
        mIsCastShown = true;
        mIsEnergyMeterShown = false;
    }

    @Override
    public void onShake(int count) {
        YahtzeeLog.i(TAG, "Shake count = " + count);
        // The shake sound starts only while rolling is allowed. The isShakeDicePlaying check stops
        // repeated shake callbacks from restarting it.
        if (mRollButton.isRollButtonEnabled() && !SoundManager.isShakeDicePlaying()) {
            SoundManager.playShakeDice();
        }
    }

    @Override
    public void onShakeFinished() {
        YahtzeeLog.i(TAG, "Shake Finished!");
        // Ending a shake rolls just as a tap on the roll button would, but only when the button is
        // enabled. The sound stops in either case.
        if (mRollButton.isRollButtonEnabled()) {
            onRollButtonClick();
        }

        SoundManager.stopShakeDice();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the shake sound so it does not keep playing while the fragment is paused.
        SoundManager.stopShakeDice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yahtzee, container, false);
        // Fills every @InjectView field; the listener setup below dereferences them.
        ButterKnife.inject(this, view);

        mRollButton.setOnRollButtonClickListener(this);
        // All ten dice share one click handler, and onClick maps each die's id to its slot index.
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

        mScorecardAdapter = new ScorecardAdapter();
        // Two columns, matching the position constants in ScorecardAdapter, which pair up rows:
        // aces beside three of a kind, twos beside four of a kind, and so on.
        mScorecardRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mScorecardRecyclerView.setAdapter(mScorecardAdapter);

        // Dice take their highlight from sKeepArray whenever this view is built.
        setUpDiceColors(sKeepArray);

        return view;
    }

    /**
     * Highlights each of the ten dice from the matching slot in keepArray. Slots past the array's
     * end are left alone, so a five-flag array updates only dice one to five.
     */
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
        if (keepArray.length > keepIndex) {
            dieView.setDieSelected(keepArray[keepIndex]);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Without a game manager client there is no game to show. With one, the toolbar and the
        // whole UI are rebuilt from the current game data on each resume.
        if (getGameManagerClient() != null) {
            mIsPauseShown = true;
            mIsCastShown = true;
            updateToolbar();

            updateGameData(getGameData());
        }
    }

    @Override
    public void onRollButtonClick() {
        // Rolls locally first, so mRollArray and sKeepArray hold the new dice before they are
        // sent. The keep array sent is built by getKeepArrayForCommand from both the keep and
        // freeze flags.
        rollDice();

        mYahtzeeCommandListener.onRollDice(
                mCurrentPlayerName,
                mRollArray,
                getKeepArrayForCommand(sKeepArray, mFreezeArray),
                mFreezeArray);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.action_menu_item_pause:
                // Pause goes out under this device's player name, not the current player's.
                mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_PAUSE);
                break;
            case R.id.die_one:
                updateKeep(0);
                break;
            case R.id.die_two:
                updateKeep(1);
                break;
            case R.id.die_three:
                updateKeep(2);
                break;
            case R.id.die_four:
                updateKeep(3);
                break;
            case R.id.die_five:
                updateKeep(4);
                break;
            case R.id.die_six:
                updateKeep(5);
                break;
            case R.id.die_seven:
                updateKeep(6);
                break;
            case R.id.die_eight:
                updateKeep(7);
                break;
            case R.id.die_nine:
                updateKeep(8);
                break;
            case R.id.die_ten:
                updateKeep(9);
                break;
            default:
                // Ids not handled here are passed to the base class.
                super.onClick(view);
                break;
        }
    }

    /**
     * Toggles one die's keep flag and sends the new keep set. Frozen dice are first merged into
     * the keep flags and then counted. A die that is not kept cannot be added once five are kept.
     * Example: in a ten-die roll with slots 0, 2, 4, 6 and 8 kept, tapping die 9 does nothing,
     * while tapping die 2 unkeeps it.
     */
    private void updateKeep(int index) {
        int keepCount = 0;
        for (int i = 0; i < sKeepArray.length; i++) {
            sKeepArray[i] = sKeepArray[i] || mFreezeArray[i];
            if (sKeepArray[i]) {
                keepCount++;
            }
        }

        if (!sKeepArray[index] && keepCount == MAX_DICE) {
            return;
        }

        sKeepArray[index] = !sKeepArray[index];
        // Highlights are redrawn before the command goes out, so the tap shows at once.
        setUpDiceColors(sKeepArray);

        mYahtzeeCommandListener.onKeepDie(
                mCurrentPlayerName,
                COMMAND_KEEP,
                getKeepArrayForCommand(sKeepArray, mFreezeArray));
    }

    /**
     * Decides what a second tap on a selected row does. If a category is blocked and only one item
     * is left to score, the blocked category is scored as zero, under its name with underscores
     * turned into spaces, whatever row is selected. Otherwise, a new turn asks the player to roll,
     * a missing selection asks for one, and anything else goes to scoreDice.
     */
    private void checkAndScore() {
        if (!TextUtils.isEmpty(mBlockedCategory) &&
                ScoreUtils.hasOnlyOneItemToScore(mCurrentPlayerScorecard)) {

            mYahtzeeCommandListener.onScoreCategory(
                    mCurrentPlayerName,
                    mBlockedCategory.replace("_", " "),
                    0,
                    mBlockedCategory);
            AnalyticsUtils.INSTANCE.sendEventScoreCategory(
                    mBlockedCategory.replace("_", " "),
                    String.valueOf(mRollCount)
            );
            // Keep flags are cleared after this zero score, as after a normal one.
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
     * Sends the selected category and its score. A power roll with more than five dice can be
     * scored only with exactly five kept. Those five are copied in slot order into a new five-die
     * roll. Example: keeps at slots 1, 3, 4, 7 and 9 give a roll of those five values, in that
     * order.
     */
    private void scoreDice() {
        int keepArrayCount = 0;
        for (boolean keep : sKeepArray) {
            if (keep) keepArrayCount++;
        }

        if (mRollArray.length > MAX_DICE && keepArrayCount != MAX_DICE) {
            Toast.makeText(getActivity(), R.string.choose_five_dice, Toast.LENGTH_LONG).show();
        } else {

            if (mRollArray.length > MAX_DICE) {
                // reduce the power roll to the five kept dice
                Integer[] newRollArray = new Integer[]{-1, -1, -1, -1, -1};
                int newRollArrayIndex = 0;
                for (int i = 0; i < sKeepArray.length; i++) {
                    if (sKeepArray[i]) {
                        newRollArray[newRollArrayIndex] = mRollArray[i];
                        newRollArrayIndex++;
                    }
                }
                mRollArray = newRollArray;
                // With mRollArray now five long, updateScore takes its five-dice branch and
                // refreshes mCategory and mScore for the selected row before they are sent below.
                mScorecardAdapter.updateScore(mScorecardAdapter.getPosition());
            }

            if (ScoreUtils.isYahtzee(mRollArray)) {

                /* This is a bonus Yahtzee: the Yahtzee category already holds 50. */
                if (mCurrentPlayerScorecard.getYahtzee() == ScoreUtils.SCORE_YAHTZEE) {

                    SoundManager.playSound(SoundManager.YAHTZEE);

                    // Adds the fixed bonus to the scorecard's running total and sends it as its
                    // own category. The selected category is still sent below, so a bonus Yahtzee
                    // produces two score commands.
                    int yahtzeeBonusScore = mCurrentPlayerScorecard.getYahtzeeBonus();
                    yahtzeeBonusScore += ScoreUtils.SCORE_YAHTZEE_BONUS;
                    mCurrentPlayerScorecard.setYahtzeeBonus(yahtzeeBonusScore);

                    mYahtzeeCommandListener.onScoreCategory(
                            mCurrentPlayerName,
                            "yahtzee_bonus",
                            yahtzeeBonusScore,
                            mBlockedCategory);

                    AnalyticsUtils.INSTANCE.sendEventScoreCategory(
                            AnalyticsUtils.getAnalyticsCategory("yahtzee_bonus"),
                            String.valueOf(mRollCount)
                    );
                } else if (mScorecardAdapter.getCategory().equals("yahtzee")) {

                    // A first Yahtzee scored in the yahtzee row only plays the sound; its score
                    // goes out with the normal command below.
                    SoundManager.playSound(SoundManager.YAHTZEE);
                }
            }

            // Each score command also carries mBlockedCategory, which may be empty.
            mYahtzeeCommandListener.onScoreCategory(
                    mCurrentPlayerName,
                    mScorecardAdapter.getCategory(),
                    mScorecardAdapter.getScore(),
                    mBlockedCategory);
            AnalyticsUtils.INSTANCE.sendEventScoreCategory(
                    AnalyticsUtils.getAnalyticsCategory(mScorecardAdapter.getCategory()),
                    String.valueOf(mRollCount)
            );
            // Every keep flag is cleared after scoring, so the next turn starts with no dice kept.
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
     * Rerolls every unkept die of a five-die roll. A power roll is first cut down to its kept
     * dice, moved to the front in slot order with matching keep flags. At most five are taken, and
     * slots without a kept die stay -1 and unkept, so they are rerolled. Example: ten dice with
     * slots 2 and 8 kept become those two values followed by three fresh dice.
     */
    private void rollDice() {
        if (mRollArray != null && mRollArray.length > MAX_DICE) {
            // reduce the power roll to the kept dice
            Integer[] newRollArray = new Integer[]{-1, -1, -1, -1, -1};
            boolean[] newKeepArray = new boolean[]{false, false, false, false, false, false, false, false, false, false};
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

        // A missing or short roll gets a fresh five-slot array, filled by the loop below.
        if (mRollArray == null || mRollArray.length < MAX_DICE) {
            mRollArray = new Integer[MAX_DICE];
        }

        // At the start of a turn, leftover keep flags are cleared so all five dice roll.
        if (mIsNewTurn) {
            resetKeepArray();
        }

        for (int i = 0; i < MAX_DICE; i++) {
            if (!sKeepArray[i]) {
                // Kept dice keep their values; only unkept slots get a new random value.
                mRollArray[i] = getRandomDieRoll();
            }
        }
    }

    /**
     * Acts on a status string. Game ready moves to the lobby, playing shows the board, and game
     * over shows the results and sends one analytics event. Any other value is only stored.
     */
    private void updateGameStatus(String status) {
        mGameStatusText = status;
        if (mGameStatusText.equals(STATUS_GAME_READY)) {
            if (isAdded()) {
                showFragment(MainActivity.LOBBY);
            }
        } else if (mGameStatusText.equals(STATUS_PLAYING)) {
            showPlaying();
        } else if (mGameStatusText.equals(STATUS_GAME_OVER)) {
            showGameOver();

            // The high score is the largest total among all players, counted from zero. This
            // device's player's power data is found by name, and a missing value falls back to an
            // empty PowerData.
            int highScore = 0;
            PowerData powerData = new PowerData();
            for (GamePlayerData playerData : mGameData.getPlayers()) {
                int score = ScoreUtils.getTotalScore(playerData.getScorecard());
                if (score > highScore) {
                    highScore = score;
                }

                if (playerData.getPlayerName().equals(getThisPlayerName())) {
                    powerData = playerData.getPowerData();
                }
            }

            if (powerData == null) {
                powerData = new PowerData();
            }

            // send the game over event to analytics
            AnalyticsUtils.INSTANCE.sendEventGameOver(
                    AnalyticsUtils.ATTRIBUTE_CAST_BLITZ,
                    String.valueOf(highScore),
                    String.valueOf(!powerData.hasPowerRoll()),
                    String.valueOf(!powerData.hasSwapDie()),
                    String.valueOf(!powerData.hasExtraRolls()),
                    String.valueOf(!powerData.hasFreezeDie()),
                    String.valueOf(!powerData.hasBlockScore()),
                    String.valueOf(!powerData.hasTimer()));
        }
    }

    private void showPlaying() {
        // Changes views only while the fragment is attached to an activity.
        if (isAdded()) {
            mGameOverView.setVisibility(View.INVISIBLE);
            mGamePlayingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showGameOver() {
        if (isAdded()) {
            // Disables rolling and sets mGameIsOver before swapping the layouts, so later updates
            // leave the info text alone.
            mRollButton.setRollButtonEnabled(false);
            mGameIsOver = true;
            mGamePlayingLayout.setVisibility(View.INVISIBLE);
            mGameOverView.setVisibility(View.VISIBLE);
            mGameOverView.setUpGameOverView(getGameData());
        }
    }

    /**
     * Copies every turn field from GameData into this fragment, then redraws only while attached.
     * The fields are stored even when the fragment is detached.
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
        // The roll may be null or empty here, which updateUi treats as the start of a turn.
        mRollArray = mGameData.getRoll();
        if (isAdded()) {
            updateUi();
        }
    }

    /**
     * Redraws the screen from the fields set in updateGameData. The controllable flag and
     * scorecard are resolved first, because the banner, the controls and the dice all read them.
     */
    private void updateUi() {

        // The current player counts as controllable when MainActivity reports it can be played
        // from this device. An empty current name means no one is.
        if (!TextUtils.isEmpty(mCurrentPlayerName)) {
            mIsCurrentPlayerControllable =
                    ((MainActivity) getActivity()).isPlayerControllable(mCurrentPlayerName);
        } else {
            mIsCurrentPlayerControllable = false;
        }

        String nameForScorecard;
        // Shows the current player's scorecard on their own turn; otherwise shows the scorecard of
        // this device's player.
        if (mIsCurrentPlayerControllable) {
            nameForScorecard = mCurrentPlayerName;
        } else {
            nameForScorecard = getThisPlayerName();
        }

        // If no player matches the name, the previous scorecard and total stay in place.
        for (GamePlayerData gamePlayerData : mGameData.getPlayers()) {
            if (gamePlayerData.getPlayerName().equals(nameForScorecard)) {
                mCurrentPlayerScorecard = gamePlayerData.getScorecard();
                mYourScoreTextView.setText(String.valueOf(ScoreUtils.getTotalScore(mCurrentPlayerScorecard)));
            }
        }

        mIsNewTurn = (mRollArray == null || mRollArray.length == 0);

        // new turn for a controllable player: play the turn sound
        if (mIsNewTurn && mIsCurrentPlayerControllable) {
            SoundManager.playSound(SoundManager.CHANGE_TURNS);
        }

        // set up the current player name banner text
        if (mIsCurrentPlayerControllable) {
            if (!mGameIsOver) {
                mCurrentPlayerInfoTextView.setText(getString(R.string.your_turn));
            }
            // The banner names the current player on their turn and this device's player
            // otherwise.
            mCurrentPlayerTextView.setText(mCurrentPlayerName.toUpperCase());
            mCurrentPlayerImage.setImageResource(AvatarImageUtils.getPlayerImageScorecard(mCurrentPlayerName));
        } else {
            if (!mGameIsOver) {
                mCurrentPlayerInfoTextView.setText(getString(R.string.foil_your_opponent));
            }
            mCurrentPlayerTextView.setText(getThisPlayerName().toUpperCase());
            mCurrentPlayerImage.setImageResource(AvatarImageUtils.getPlayerImageScorecard(getThisPlayerName()));
        }

        mRollButton.setRollCount(mRollCount);

        // With no timer running, selections and block marks are cleared and the list is rebound.
        // While a timer runs they are left as they are.
        if (mTimer == null) {
            mScorecardAdapter.clearSelections();
            mScorecardAdapter.notifyDataSetChanged();
            mScorecardAdapter.resetBlocked();
        }

        // The block mark is applied again after the reset above, so a blocked category still shows
        // as blocked.
        if (!TextUtils.isEmpty(mBlockedCategory)) {
            mScorecardAdapter.setBlockedCategory(mBlockedCategory);
        }

        updateYahtzeeControlsUi();
        updateDiceUi();
        mRollButton.updateRollCounter(mRollCount, mMaxRolls);
    }

    /**
     * Picks the banner style from three inputs. No freeze, no block and no timer gives the normal
     * look. With no timer, a freeze player takes precedence over a block. With a timer, only a
     * controllable player sees the countdown; for anyone else the banner is left as it was. The
     * roll button gets the same inputs and sets its own state.
     */
    private void updateYahtzeeControlsUi() {
        final boolean isFreezing = !TextUtils.isEmpty(mFreezePlayerName);
        if (!isFreezing && TextUtils.isEmpty(mBlockPlayerName) && mTimer == null) {
            // reset UI to normal
            mTimerOverlay.setVisibility(View.INVISIBLE);
            mCurrentPlayerLayout.setBackgroundResource(R.drawable.current_player_background);
            colorStatusBar(R.color.yahtzee_blue_ultra_dark);
        } else if (mTimer == null) { // Freeze and Block Score
            mCurrentPlayerLayout.setBackgroundResource(
                    isFreezing ? R.color.freeze_background : R.color.block_background);
            colorStatusBar(isFreezing ?
                    R.color.freeze_background_status_bar : R.color.block_background_status_bar
            );
        } else if (mIsCurrentPlayerControllable) {
            // timer display
            mCurrentPlayerLayout.setBackgroundResource(R.color.timer_background);
            colorStatusBar(R.color.timer_background_status_bar);
            mTimerOverlay.setVisibility(View.VISIBLE);
            mTimerOverlay.setText(String.valueOf(mTimer));

            // Zero shows the time-up text; any other value shows the running text.
            mCurrentPlayerInfoTextView.setText(
                    mTimer == 0 ? R.string.times_up : R.string.the_timer_is_running);
        }

        mRollButton.updateYahtzeeControlsUi(
                mIsCurrentPlayerControllable,
                mRollCount,
                mFreezePlayerName,
                mBlockPlayerName,
                mTimer);
    }

    /**
     * Shows the playing area only for a controllable player, and keeps the dice hidden at the
     * start of a turn. Dice are drawn only when the roll has at least five slots and the first is
     * not null; dice six to ten are drawn only for a ten-die roll.
     */
    private void updateDiceUi() {
        mGamePlayingLayout.setVisibility(mIsCurrentPlayerControllable ?
                View.VISIBLE : View.INVISIBLE);

        if (mIsNewTurn) {
            mDiceLayout.setVisibility(View.INVISIBLE);
            mPowerDiceLayout.setVisibility(View.GONE);
        } else if (mIsCurrentPlayerControllable) {
            mDiceLayout.setVisibility(View.VISIBLE);
        } else {
            mDiceLayout.setVisibility(View.INVISIBLE);
        }

        if (mRollArray != null && mRollArray.length >= MAX_DICE && mRollArray[0] != null) {
            // The second argument is true for a kept die, and for every die when mRollCount equals
            // the count at the last redraw.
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

        // Stored after drawing, so the next call can tell whether the roll count changed.
        mLastRollCount = mRollCount;

        // Frozen dice are merged into the keep flags here, so they stay highlighted and rollDice
        // skips them. The loop follows mFreezeArray's length and sets each die's frozen look by
        // slot.
        for (int i = 0; i < mFreezeArray.length; i++) {
            sKeepArray[i] = mFreezeArray[i] || sKeepArray[i];
            switch (i) {
                case 0:
                    mDieOne.setFrozen(mFreezeArray[i]);
                    break;
                case 1:
                    mDieTwo.setFrozen(mFreezeArray[i]);
                    break;
                case 2:
                    mDieThree.setFrozen(mFreezeArray[i]);
                    break;
                case 3:
                    mDieFour.setFrozen(mFreezeArray[i]);
                    break;
                case 4:
                    mDieFive.setFrozen(mFreezeArray[i]);
                    break;
                case 5:
                    mDieSix.setFrozen(mFreezeArray[i]);
                    break;
                case 6:
                    mDieSeven.setFrozen(mFreezeArray[i]);
                    break;
                case 7:
                    mDieEight.setFrozen(mFreezeArray[i]);
                    break;
                case 8:
                    mDieNine.setFrozen(mFreezeArray[i]);
                    break;
                case 9:
                    mDieTen.setFrozen(mFreezeArray[i]);
                    break;
            }
        }

        setUpDiceColors(sKeepArray);

    }

    @Override
    public void onStatusChanged(String status) {
        updateGameStatus(status);
    }

    @Override
    public void onGameDataChanged(GameData gameData) {
        updateGameData(gameData);
    }

    @Override
    public void onPlayAgain() {
        // Cleared before sending, so the info text updates again in the next game.
        mGameIsOver = false;
        mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_PLAY_AGAIN);
    }

    @Override
    public void onMainMenu() {
        mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_RESET);
    }

    /**
     * Binds one ScoreView per label from the scores_for_recycler array, and holds the current
     * selection. updateScore sets mPosition, mCategory and mScore, and scoreDice reads them. Rows
     * follow the constants below, paired for the two-column grid. The upper bonus row and the two
     * total rows cannot be selected.
     */
    public class ScorecardAdapter extends RecyclerView.Adapter<ScoreViewHolder> implements OnItemClickListener {
        public static final int POSITION_ACES = 0;
        public static final int POSITION_THREE_OF_A_KIND = 1;
        public static final int POSITION_TWOS = 2;
        public static final int POSITION_FOUR_OF_A_KIND = 3;
        public static final int POSITION_THREES = 4;
        public static final int POSITION_FULL_HOUSE = 5;
        public static final int POSITION_FOURS = 6;
        public static final int POSITION_SMALL_STRAIGHT = 7;
        public static final int POSITION_FIVES = 8;
        public static final int POSITION_LARGE_STRAIGHT = 9;
        public static final int POSITION_SIXES = 10;
        public static final int POSITION_YAHTZEE = 11;
        public static final int POSITION_UPPER_SCORE_BONUS = 12;
        public static final int POSITION_CHANCE = 13;
        public static final int POSITION_UPPER_SCORE = 14;
        public static final int POSITION_LOWER_SCORE = 15;

        /**
         * Holds a selection flag per label text, all false at the start. onItemClick sets only the
         * tapped label to true, and hasSelection reads the flags.
         */
        private Map<String, Boolean> mSelectedHashMap = new HashMap<>();
        private int mPosition = 0;
        private String mCategory = "";
        private int mScore = 0;
        /**
         * Holds the ScoreUtils category id of the blocked category, or -1 when there is none.
         */
        private int mBlockedCategoryId = -1;
        /**
         * The row that currently shows a preview score and the selection highlight.
         */
        private ScoreView mLastSelectedScoreView;
        private List<String> mScoreLabels;

        public ScorecardAdapter() {
            mScoreLabels = Arrays.asList(getResources().getStringArray(R.array.scores_for_recycler));
            for (String label : mScoreLabels) {
                mSelectedHashMap.put(label, false);
            }
        }

        public int getPosition() {
            return mPosition;
        }

        public String getCategory() {
            return mCategory;
        }

        public int getScore() {
            return mScore;
        }

        public void clearSelections() {
            for (String key : mSelectedHashMap.keySet()) {
                mSelectedHashMap.put(key, false);
            }
        }

        public void resetBlocked() {
            mBlockedCategoryId = -1;
        }

        public void setBlockedCategory(String category) {
            mBlockedCategoryId = ScoreUtils.getCategoryId(category);
        }

        @Override
        public ScoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = new ScoreView(getActivity());
            return new ScoreViewHolder(itemView, this);
        }

        @Override
        public void onBindViewHolder(ScoreViewHolder viewHolder, int position) {
            String scoreLabel = mScoreLabels.get(position);
            // An empty ScorecardData is used until updateUi assigns the player's scorecard, so
            // binding below never reads null.
            if (mCurrentPlayerScorecard == null) {
                mCurrentPlayerScorecard = new ScorecardData();
            }

            // -1 means unscored. The total and bonus rows are never marked blocked.
            int score = -1;
            boolean blockThisCategory = false;
            // mBlockedCategoryId holds a ScoreUtils category id, not a list position
            switch(position) {
                case POSITION_ACES :
                    score = mCurrentPlayerScorecard.getAces();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_ACES;
                    break;
                case POSITION_THREE_OF_A_KIND :
                    score = mCurrentPlayerScorecard.getThreeOfAKind();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_THREE_OF_A_KIND;
                    break;
                case POSITION_TWOS :
                    score = mCurrentPlayerScorecard.getTwos();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_TWOS;
                    break;
                case POSITION_FOUR_OF_A_KIND :
                    score = mCurrentPlayerScorecard.getFourOfAKind();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_FOUR_OF_A_KIND;
                    break;
                case POSITION_THREES :
                    score = mCurrentPlayerScorecard.getThrees();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_THREES;
                    break;
                case POSITION_FULL_HOUSE :
                    score = mCurrentPlayerScorecard.getFullHouse();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_FULL_HOUSE;
                    break;
                case POSITION_FOURS :
                    score = mCurrentPlayerScorecard.getFours();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_FOURS;
                    break;
                case POSITION_SMALL_STRAIGHT :
                    score = mCurrentPlayerScorecard.getSmallStraight();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_SMALL_STRAIGHT;
                    break;
                case POSITION_FIVES :
                    score = mCurrentPlayerScorecard.getFives();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_FIVES;
                    break;
                case POSITION_LARGE_STRAIGHT :
                    score = mCurrentPlayerScorecard.getLargeStraight();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_LARGE_STRAIGHT;
                    break;
                case POSITION_SIXES :
                    score = mCurrentPlayerScorecard.getSixes();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_SIXES;
                    break;
                case POSITION_YAHTZEE :
                    score = mCurrentPlayerScorecard.getYahtzee();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_YAHTZEE;
                    // The yahtzee row also shows the running Yahtzee bonus.
                    viewHolder.mScoreView.setYahtzeeCounters(mCurrentPlayerScorecard.getYahtzeeBonus());
                    break;
                case POSITION_UPPER_SCORE_BONUS :
                    score = ScoreUtils.getUpperSectionBonus(mCurrentPlayerScorecard);
                    break;
                case POSITION_CHANCE :
                    score = mCurrentPlayerScorecard.getChance();
                    blockThisCategory = mBlockedCategoryId == ScoreUtils.POSITION_CHANCE;
                    break;
                case POSITION_UPPER_SCORE :
                    score = ScoreUtils.getUpperScore(mCurrentPlayerScorecard) +
                            ScoreUtils.getUpperSectionBonus(mCurrentPlayerScorecard);
                    break;
                case POSITION_LOWER_SCORE :
                    score = ScoreUtils.getLowerScore(mCurrentPlayerScorecard);
                    break;
            }
            viewHolder.mScoreView.setIcon(position);
            viewHolder.mScoreView.setLabel(scoreLabel);
            viewHolder.mScoreView.setScore(score);

            viewHolder.mScoreView.setCategoryBlocked(blockThisCategory);

            // Any value other than -1 marks the row as scored, and onItemClick ignores taps on
            // scored rows.
            viewHolder.mScoreView.setIsScored(score == -1 ? false : true);
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one view type.
            return 0;
        }

        @Override
        public int getItemCount() {
            return mScoreLabels != null ? mScoreLabels.size() : 0;
        }

        @Override
        public void onItemClick(View view, int position) {
            ScoreView scoreView = (ScoreView) view;

            // Taps on scored rows are ignored. A blocked row is refused unless it is the only item
            // left to score, which matches the case where checkAndScore sends the zero score.
            if (scoreView.isScored()) {
                return;
            }
            if (scoreView.isBlocked() && !ScoreUtils.hasOnlyOneItemToScore(mCurrentPlayerScorecard)) {
                Toast.makeText(getActivity(), R.string.this_score_blocked, Toast.LENGTH_LONG).show();
                return;
            }

            mPosition = position;
            switch(mPosition) {
                case POSITION_UPPER_SCORE_BONUS :
                case POSITION_UPPER_SCORE :
                case POSITION_LOWER_SCORE :
                    return;
                default:
                    // A second tap on the selected row scores it. A first tap previews its score,
                    // moves the highlight from the last row, and records this label as the only
                    // selection. The label is read from the row's text view, so it must match one
                    // of the mScoreLabels keys.
                    if (scoreView.isScoreSelected()) {
                        checkAndScore();
                    } else {
                        updateScore(mPosition);
                        setRecyclerViewSelection(view, mLastSelectedScoreView);
                        mLastSelectedScoreView = (ScoreView) view;
                        mLastSelectedScoreView.setScoreSelected(true);
                        clearSelections();
                        mSelectedHashMap.put(
                                ((TextView)mLastSelectedScoreView.findViewById(R.id.recycler_item_label)).getText().toString(),
                                true);
                    }
                    break;
            }
        }

        /**
         * Highlights the new row and unhighlights the old one through their view holders; either
         * may be null. Both must be current children of the list, because getChildViewHolder looks
         * them up there.
         */
        public void setRecyclerViewSelection(View view, View lastSelectedScoreView) {
            if (view != null) {
                ScoreViewHolder selectedViewHolder = (ScoreViewHolder) mScorecardRecyclerView
                        .getChildViewHolder(view);
                selectedViewHolder.mScoreView.setScoreSelected(true);
            }
            if (lastSelectedScoreView != null) {
                ScoreViewHolder lastSelectedViewHolder = (ScoreViewHolder) mScorecardRecyclerView
                        .getChildViewHolder(lastSelectedScoreView);
                lastSelectedViewHolder.mScoreView.setScoreSelected(false);
            }
        }

        /*
            true if any label in mSelectedHashMap is selected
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
         * Computes the score the given row would get; nothing happens before the first roll. A
         * power roll is reduced to its kept and frozen dice, which must number exactly five. More
         * than five resets the keep flags to the freeze flags and stops; fewer shows a toast and
         * clears the previous preview. Example: with six dice kept, the sixth arrives when the new
         * roll is already full, so keeps fall back to the frozen dice only.
         */
        public void updateScore(int position) {
            // only do this if there are dice to score
            if (mRollArray != null && mRollArray.length != 0 && mRollArray[0] != null) {
                Integer[] newRollArray = new Integer[]{-1, -1, -1, -1, -1};

                if (mRollArray.length > MAX_DICE) {
                    int index = 0;
                    // get the kept and frozen dice value
                    for (int i = 0; i < sKeepArray.length; i++) {
                        sKeepArray[i] = sKeepArray[i] || mFreezeArray[i];
                        if (sKeepArray[i]) {
                            if (index < newRollArray.length) {
                                newRollArray[index] = mRollArray[i];
                                index++;
                            } else {
                                sKeepArray = mFreezeArray.clone();
                                setUpDiceColors(sKeepArray);
                                return;
                            }
                        }
                    }
                    if (index != MAX_DICE) {
                        if (mLastSelectedScoreView != null) {
                            mLastSelectedScoreView.setScore(-1);
                        }
                        Toast.makeText(getActivity(), R.string.choose_five_dice, Toast.LENGTH_LONG).show();
                        return;
                    }
                } else { // no power dice, five or less regular dice
                    // Five or fewer dice are scored as they are.
                    newRollArray = mRollArray;
                }

                int score = 0;
                String category = "";
                if (mCurrentPlayerScorecard == null) {
                    mCurrentPlayerScorecard = new ScorecardData();
                }
                switch (position) {
                    case POSITION_ACES :
                        score = ScoreUtils.getAcesScore(newRollArray);
                        category = "aces";
                        break;
                    case POSITION_TWOS :
                        score = ScoreUtils.getTwosScore(newRollArray);
                        category = "twos";
                        break;
                    case POSITION_THREES :
                        score = ScoreUtils.getThreesScore(newRollArray);
                        category = "threes";
                        break;
                    case POSITION_FOURS :
                        score = ScoreUtils.getFoursScore(newRollArray);
                        category = "fours";
                        break;
                    case POSITION_FIVES :
                        score = ScoreUtils.getFivesScore(newRollArray);
                        category = "fives";
                        break;
                    case POSITION_SIXES :
                        score = ScoreUtils.getSixesScore(newRollArray);
                        category = "sixes";
                        break;
                    case POSITION_THREE_OF_A_KIND :
                        score = ScoreUtils.getThreeOfAKindScore(newRollArray);
                        category = "three_of_a_kind";
                        break;
                    case POSITION_FOUR_OF_A_KIND :
                        score = ScoreUtils.getFourOfAKindScore(newRollArray);
                        category = "four_of_a_kind";
                        break;
                    case POSITION_FULL_HOUSE :
                        score = ScoreUtils.getFullHouseScore(newRollArray);
                        category = "full_house";
                        break;
                    case POSITION_SMALL_STRAIGHT :
                        // The flag tells ScoreUtils whether the yahtzee row already holds 50.
                        score = ScoreUtils.getSmallStraightScore(
                                newRollArray,
                                mCurrentPlayerScorecard.getYahtzee() == ScoreUtils.SCORE_YAHTZEE);
                        category = "small_straight";
                        break;
                    case POSITION_LARGE_STRAIGHT :
                        score = ScoreUtils.getLargeStraightScore(
                                newRollArray,
                                mCurrentPlayerScorecard.getYahtzee() == ScoreUtils.SCORE_YAHTZEE);
                        category = "large_straight";
                        break;
                    case POSITION_YAHTZEE :
                        score = ScoreUtils.getYahtzeeScore(newRollArray);
                        category = "yahtzee";
                        break;
                    case POSITION_CHANCE :
                        score = ScoreUtils.getChanceScore(newRollArray);
                        category = "chance";
                        break;
                }

                // These are the values scoreDice sends, so they always match the last row
                // previewed.
                mCategory = category;
                mScore = score;

                // A non-negative score is shown in the row laid out at this position, and the
                // previous preview row is cleared back to -1.
                if (mScore >= 0) {
                    ScoreViewHolder viewHolder = (ScoreViewHolder) mScorecardRecyclerView
                            .findViewHolderForAdapterPosition(position);
                    viewHolder.mScoreView.setScore(mScore);

                    if (mLastSelectedScoreView != null) {
                        mLastSelectedScoreView.setScore(-1); // Clear the last selected score view
                    }
                }
            }
        }

    }

    /**
     * Forwards clicks to the adapter with the holder's current adapter position. While the list is
     * changing that position is RecyclerView.NO_POSITION (-1), and the click is dropped.
     */
    public static class ScoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ScoreView mScoreView;
        OnItemClickListener mOnItemClickListener;

        public ScoreViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.mScoreView = (ScoreView) view;
            this.mOnItemClickListener = onItemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
