/*
 * Runs the power-mode game screen: it takes each GameData snapshot, caches the current player,
 * roll, timer and the names of any freezing, blocking or timer players, and redraws which power
 * panels, banners and choosers this device's player sees. Snapshots arrive through onResume and
 * onGameDataChanged, both via updateGameData, which fills the fields that updateUi then reads.
 * updateUi hides the panels and builds the current-player view before the other-players view, so
 * the later step can override the earlier one. Taps in the power views come back through listener
 * callbacks and become commands on mYahtzeeCommandListener.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.interfaces.YahtzeeProgressChangedListener;
import com.eltelor.yahtzeeblitz.app.models.AvailablePowersData;
import com.eltelor.yahtzeeblitz.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.GamePlayerData;
import com.eltelor.yahtzeeblitz.app.models.PowerData;
import com.eltelor.yahtzeeblitz.app.models.ScorecardData;
import com.eltelor.yahtzeeblitz.app.utils.AvatarImageUtils;
import com.eltelor.yahtzeeblitz.app.utils.ScoreUtils;
import com.eltelor.yahtzeeblitz.app.utils.SoundManager;
import com.eltelor.yahtzeeblitz.app.views.BlockCategoryView;
import com.eltelor.yahtzeeblitz.app.views.BlockDieView;
import com.eltelor.yahtzeeblitz.app.views.BonusPowersView;
import com.eltelor.yahtzeeblitz.app.views.FoilPowersView;
import com.eltelor.yahtzeeblitz.app.views.SwapOrFreezeDieView;
import com.eltelor.yahtzeeblitz.app.views.YahtzeeAnimatedButton;

import java.util.List;

public class PowerModeFragment extends BaseGameFragment implements View.OnClickListener, YahtzeeProgressChangedListener,
        FoilPowersView.OnDropPowerListener, BonusPowersView.OnBonusPowerListener, SwapOrFreezeDieView.OnSwapDieListener,
        BlockCategoryView.OnBlockCategoryListener {

    /**
     * Number of dice powerRoll fills. It matches the ten slots of mPowerRollArray and
     * mFreezeArray, and the inherited sKeepArray needs at least this many entries or powerRoll
     * reads past its end.
     */
    private static final int MAX_POWER_DICE = 10;

    /**
     * The view fields are assigned by the generated injector during onCreateView and are null
     * until then, so nothing may read them earlier.
     */
    @InjectView(R.id.bonus_powers_view)
    BonusPowersView mBonusPowersView;
    @InjectView(R.id.swap_die_view)
    SwapOrFreezeDieView mSwapOrFreezeDieView;
    @InjectView(R.id.extra_rolls_layout)
    FrameLayout mExtraRollsLayout;
    @InjectView(R.id.extra_rolls_ok)
    YahtzeeAnimatedButton mExtraRollsOk;
    @InjectView(R.id.extra_rolls_count)
    TextView mExtraRollsCount;
    @InjectView(R.id.extra_rolls_die_view)
    ImageView mExtraRollsImageView;
    @InjectView(R.id.overlay_screen)
    FrameLayout mOverlayScreen;
    @InjectView(R.id.foil_powers_view)
    FoilPowersView mFoilPowersView;
    @InjectView(R.id.block_category_view)
    BlockCategoryView mBlockCategoryView;
    @InjectView(R.id.block_layout)
    FrameLayout mBlockLayout;
    @InjectView(R.id.block_text_view)
    TextView mBlockTextView;
    @InjectView(R.id.block_image_view)
    ImageView mBlockImageView;
    @InjectView(R.id.freeze_layout)
    FrameLayout mFreezeLayout;
    @InjectView(R.id.freeze_text_view)
    TextView mFreezeTextView;
    @InjectView(R.id.freeze_image_view)
    ImageView mFreezeImageView;
    @InjectView(R.id.timer_layout)
    FrameLayout mTimerLayout;
    @InjectView(R.id.timer_text_view)
    TextView mTimerTextView;
    @InjectView(R.id.timer_image_view)
    ImageView mTimerImageView;
    @InjectView(R.id.other_player_timer_layout)
    LinearLayout mOtherPlayerTimerLayout;
    @InjectView(R.id.other_player_timer_image_view)
    ImageView mOtherPlayerTimerImageView;
    @InjectView(R.id.other_player_timer_text_view)
    TextView mOtherPlayerTimerTextView;

    /**
     * The players entry whose name equals the game's current player, with its scorecard below.
     * Both keep their earlier values if a later snapshot lists no such player, and updateUi draws
     * nothing while the player is still null.
     */
    private GamePlayerData mCurrentPlayerData;
    private ScorecardData mCurrentPlayerScorecard;
    private GameData mGameData;
    private ObjectAnimator mTimerAnimator;
    /**
     * Names start empty rather than null, so the equals calls in the tap callbacks still work
     * before the first snapshot arrives.
     */
    private String mCurrentPlayerName = "";
    private String mFreezePlayerName = "";
    private String mBlockPlayerName = "";
    private String mTimerPlayerName = "";
    private String mThisPlayerName = "";
    private String mWinnerName = "";
    /**
     * Countdown value from the last snapshot. It is null when the snapshot has none, and hideAll
     * treats null as no timer.
     */
    private Integer mTimer;
    private boolean mIsThisTheCurrentPlayer = false;
    /**
     * Five -1 placeholders until a snapshot replaces them with GameData.getRoll(); the drawing
     * code checks that array for null and length before using it.
     */
    private Integer[] mRollArray = {-1, -1, -1, -1, -1};
    /**
     * Ten-die roll built by powerRoll and sent with the roll command. It is reused across calls,
     * so any slot powerRoll does not overwrite keeps its earlier value.
     */
    private Integer[] mPowerRollArray = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Replaced by the swap-or-freeze view's freeze array in setUpCurrentPlayerUi. powerRoll
     * combines it with sKeepArray for the command.
     */
    private boolean[] mFreezeArray = {false, false, false, false, false, false, false, false, false, false};
    private boolean mShowOtherPlayerFreeze = false;
    private boolean mShowOtherPlayerBlock = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPauseShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_power_mode, container, false);
        // Injection has to come first, because every listener and animator call below uses the
        // injected fields.
        ButterKnife.inject(this, view);

        mBonusPowersView.setOnBonusPowerListener(this);
        mFoilPowersView.setOnDropListener(this);
        mSwapOrFreezeDieView.setOnSwapDieListener(this);
        mBlockCategoryView.setOnBlockCategoryListener(this);
        mFreezeLayout.setOnClickListener(this);
        mBlockLayout.setOnClickListener(this);
        mExtraRollsOk.setOnClickListener(this);

        // Spins the timer icon one full turn per second, and a null interpolator makes the turn
        // linear. It is started again on each snapshot that shows this player's own timer.
        mTimerAnimator = ObjectAnimator.ofFloat(mTimerImageView, View.ROTATION, 360);
        mTimerAnimator.setInterpolator(null);
        mTimerAnimator.setDuration(1000);
        mOverlayScreen.setOnClickListener(this);
        // At creation no current player is known yet, so hasPowers is false and hideAll also hides
        // the bonus powers panel.
        hideAll();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a game manager client there is no snapshot to draw, so the screen waits for
        // onGameDataChanged.
        if (getGameManagerClient() != null) {
            updateGameData(getGameData());
        }
        // Clears any block die that was selected before the pause, so the block chooser reopens
        // with nothing picked.
        mBlockCategoryView.resetBlockDieViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundManager.stopPowerSound();
    }

    @Override
    public void onClick(View v) {
        // Pause sends COMMAND_PAUSE for this player, and the OK button hides the extra-rolls
        // panel. The freeze and block banners and the overlay also route here but fall to default;
        // the click listener makes them take taps without doing anything.
        switch (v.getId()) {
            case R.id.action_menu_item_pause:
                mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_PAUSE);
                break;
            case R.id.extra_rolls_ok:
                mExtraRollsLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideAll() {
        // The bonus powers panel is hidden only when there is no timer value or the current player
        // has no powers. With a timer of 5 and powers available, it is left as it was. The foil,
        // swap-or-freeze and block panels are always hidden.
        boolean hasPowers = mCurrentPlayerData != null ? mCurrentPlayerData.getPowerData().isAvailable() : false;
        if (mTimer == null || !hasPowers) {
            mBonusPowersView.setPowerVisibility(View.INVISIBLE);
        }
        mFoilPowersView.setVisibility(View.INVISIBLE);
        mSwapOrFreezeDieView.setSwapDieViewInvisible();
        mBlockCategoryView.setVisibility(View.INVISIBLE);
    }

    /**
     * Caches the snapshot's fields and then redraws, so gameData must not be null. The freeze
     * array goes to the swap-or-freeze view only while the fragment is attached. If two players
     * share the current name, the loop keeps the last one.
     */
    private void updateGameData(GameData gameData) {
        mGameData = gameData;
        mCurrentPlayerName = mGameData.getCurrentPlayer();
        if (isAdded()) {
            mSwapOrFreezeDieView.setFreezeArray(mGameData.getFreezeArray());
        }
        mTimerPlayerName = mGameData.getTimerPlayerName();
        mFreezePlayerName = mGameData.getFreezePlayerName();
        mBlockPlayerName = mGameData.getBlockPlayerName();
        mRollArray = mGameData.getRoll();
        mTimer = mGameData.getTimer();

        for (GamePlayerData gamePlayerData : mGameData.getPlayers()) {
            if (gamePlayerData.getPlayerName().equals(mCurrentPlayerName)) {
                mCurrentPlayerData = gamePlayerData;
                mCurrentPlayerScorecard = gamePlayerData.getScorecard();
            }
        }

        // Read after the player loop and before updateUi, because every branch there compares
        // against this name.
        mThisPlayerName = getThisPlayerName();
        updateUi();
    }

    private void updateUi() {
        // Skips drawing while detached, since getView and getString below need an attached
        // fragment. It also skips when no snapshot has yet matched a current player.
        if (!isAdded() || mCurrentPlayerData == null) {
            return;
        }
        hideAll();
        setUpCurrentPlayerUi();
        setUpOtherPlayersUi();

        // A non-empty winner name hides the whole fragment view; otherwise the view is made
        // visible again.
        mWinnerName = mGameData.getWinningPlayer();
        if (!TextUtils.isEmpty(mWinnerName)) {
            getView().setVisibility(View.INVISIBLE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
    }

    private void setUpCurrentPlayerUi() {
        // Only this branch shows the power button. For other players, setUpOtherPlayersUi runs
        // afterwards and hides it.
        if (mCurrentPlayerName.equals(mThisPlayerName)) {
            mIsThisTheCurrentPlayer = true;
            mBonusPowersView.setPowerButtonVisibility(View.VISIBLE);
        } else {
            mIsThisTheCurrentPlayer = false;
        }

        mSwapOrFreezeDieView.setFreezeOrPower(mIsThisTheCurrentPlayer);
        PowerData powerData = mCurrentPlayerData.getPowerData();
        int rollCount = mGameData.getRollCount();
        // Power roll also needs a non-zero roll count, and swap die also needs a non-empty roll.
        mBonusPowersView.setExtraRollsAvailable(powerData.isAvailable() && powerData.hasExtraRolls());
        mBonusPowersView.setPowerRollAvailable(rollCount != 0 && powerData.isAvailable() && powerData.hasPowerRoll());
        mBonusPowersView.setSwapDieAvailable(mRollArray != null
                && mRollArray.length > 0
                && powerData.isAvailable()
                && powerData.hasSwapDie());

        // A banner appears when the power's player is not the current player and this device is
        // either the current player, who gets the short text, or a bystander, who gets the text
        // naming both players. The freezing or blocking player sees none. With A current and B
        // freezing, A sees that B is freezing, C sees B freezing A, and B sees nothing. Inside
        // this branch banners are only made visible; both are hidden only when both names are
        // empty.
        if (!TextUtils.isEmpty(mFreezePlayerName) || !TextUtils.isEmpty(mBlockPlayerName)) {
            mShowOtherPlayerFreeze = false;
            if (!TextUtils.isEmpty(mFreezePlayerName)) {
                mShowOtherPlayerFreeze = !mCurrentPlayerName.equals(mThisPlayerName)
                        && !mFreezePlayerName.equals(mThisPlayerName);
            }
            if (!TextUtils.isEmpty(mFreezePlayerName)
                    && (mCurrentPlayerName.equals(mThisPlayerName) || mShowOtherPlayerFreeze)
                    && !mFreezePlayerName.equals(mCurrentPlayerName)) {
                mFreezeLayout.setVisibility(View.VISIBLE);
                mFreezeTextView.setText(mShowOtherPlayerFreeze
                        ? getString(R.string.is_freezing_other_player, mFreezePlayerName.toUpperCase(), mCurrentPlayerName.toUpperCase())
                        : getString(R.string.is_freezing, mFreezePlayerName.toUpperCase()));

                mFreezeImageView.setImageResource(AvatarImageUtils.getPlayerImageBlockOrFreezeTakeover(mFreezePlayerName));
            }
            mShowOtherPlayerBlock = false;
            if (!TextUtils.isEmpty(mBlockPlayerName)) {
                mShowOtherPlayerBlock = !mCurrentPlayerName.equals(mThisPlayerName)
                        && !mBlockPlayerName.equals(mThisPlayerName);
            }
            if (!TextUtils.isEmpty(mBlockPlayerName) && (mCurrentPlayerName.equals(mThisPlayerName) || mShowOtherPlayerBlock)
                    && !mBlockPlayerName.equals(mCurrentPlayerName)) {
                mBlockLayout.setVisibility(View.VISIBLE);
                mBlockTextView.setText(mShowOtherPlayerBlock
                        ? getString(R.string.is_blocking_other_player, mBlockPlayerName.toUpperCase(), mCurrentPlayerName.toUpperCase())
                        : getString(R.string.is_blocking, mBlockPlayerName.toUpperCase()));

                mBlockImageView.setImageResource(AvatarImageUtils.getPlayerImageBlockOrFreezeTakeover(mBlockPlayerName));
            }
        } else {
            mFreezeLayout.setVisibility(View.INVISIBLE);
            mBlockLayout.setVisibility(View.INVISIBLE);
        }

        // Dice are drawn only for a roll of at least five entries whose first value is not null.
        // Freeze flags are copied into sKeepArray only where true, so a frozen die becomes kept
        // but an unfrozen one never clears an existing keep. sKeepArray must be at least as long
        // as the freeze array.
        if (mRollArray != null && mRollArray.length >= 5 && mRollArray[0] != null) {
            mSwapOrFreezeDieView.setUpDice(mRollArray);
            mBonusPowersView.setPowerModeButtonParams(mRollArray, mIsThisTheCurrentPlayer);

            mSwapOrFreezeDieView.resetDice();
            mFreezeArray = mSwapOrFreezeDieView.getFreezeArray();
            for (int index = 0; index < mFreezeArray.length; ++index) {
                if (mFreezeArray[index]) {
                    sKeepArray[index] = mFreezeArray[index];
                }
                mSwapOrFreezeDieView.setUpDiceForFreeze(mFreezeArray[index], index, mIsThisTheCurrentPlayer);
            }
        }

        // Runs even when no dice were drawn, so the colors always follow the current sKeepArray.
        mSwapOrFreezeDieView.updatePowerDieColors(sKeepArray);
    }

    private void setUpOtherPlayersUi() {
        // Other players get the overlay, and once any dice exist they also get the foil powers
        // panel; the bonus power controls are hidden for them.
        if (!mCurrentPlayerName.equals(mThisPlayerName)) {
            boolean areDiceRolled = mRollArray != null && mRollArray.length > 0;
            mOverlayScreen.setVisibility(View.VISIBLE);
            mFoilPowersView.setVisibility(areDiceRolled ? View.VISIBLE : View.INVISIBLE);
            mBonusPowersView.setPowerVisibility(View.INVISIBLE);
            mBonusPowersView.setPowerButtonVisibility(View.INVISIBLE);
        } else {
            mOverlayScreen.setVisibility(View.INVISIBLE);
        }

        int rollCount = mGameData.getRollCount();
        List<GamePlayerData> gamePlayerDataList = mGameData.getPlayers();
        AvailablePowersData availablePowersData = mGameData.getAvailablePowersData();

        // Only this device's own entry sets up the foil buttons. Each power needs the game-wide
        // availability flag, this player's general availability and the specific power. Freeze
        // also needs a non-zero roll count or a current player who holds swap die.
        for (GamePlayerData gamePlayerData : gamePlayerDataList) {
            if (gamePlayerData.getPlayerName().equals(mThisPlayerName)) {
                PowerData powerData = gamePlayerData.getPowerData();
                mFoilPowersView.setPowerButtonAvailable(powerData.hasBlockScore(),
                        powerData.hasFreezeDie(),
                        powerData.hasTimer());
                mFoilPowersView.setTimerAvailable(availablePowersData.isTimerAvailable()
                                && powerData.isAvailable()
                                && powerData.hasTimer(),
                        powerData.hasTimer(),
                        mThisPlayerName,
                        mTimerPlayerName);
                mFoilPowersView.setFreezeAvailable(availablePowersData.isFreezeAvailable()
                                && powerData.isAvailable()
                                && powerData.hasFreezeDie()
                                && (mGameData.getRollCount() != 0 || mCurrentPlayerData.getPowerData().hasSwapDie()),
                        powerData.hasFreezeDie(),
                        mThisPlayerName,
                        mFreezePlayerName,
                        rollCount);
                mFoilPowersView.setBlockAvailable(availablePowersData.isBlockAvailable()
                                && powerData.isAvailable()
                                && powerData.hasBlockScore(),
                        powerData.hasBlockScore(),
                        mThisPlayerName,
                        mBlockPlayerName,
                        rollCount);
            }
        }

        // The block chooser goes to the blocking player while someone else is current. Each of
        // these two blocks calls hideAll first, and hideAll hides the block chooser, so a player
        // who both blocks and freezes ends up with only the freeze chooser.
        if (!TextUtils.isEmpty(mBlockPlayerName)
                && mBlockPlayerName.equals(mThisPlayerName)
                && !mBlockPlayerName.equals(mCurrentPlayerName)) {
            hideAll();
            mBlockCategoryView.setUpDisabled(mCurrentPlayerScorecard);
            mBlockCategoryView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mFreezePlayerName)
                && mFreezePlayerName.equals(mThisPlayerName)
                && !mFreezePlayerName.equals(mCurrentPlayerName)) {
            hideAll();
            mSwapOrFreezeDieView.showChooseIndex(mRollArray);
        }

        // With a timer player and a non-zero timer, the owner sees the counting, spinning timer
        // instead of the foil panel. A bystander sees the banner only on the snapshot whose timer
        // equals 9, and the current player sees no change here. A null or zero timer hides both
        // timer views and shows the foil panel again for non-current players.
        if (!TextUtils.isEmpty(mTimerPlayerName)) {
            if (mGameData.getTimer() != null && mGameData.getTimer() != 0) {
                if (mTimerPlayerName.equals(mThisPlayerName)) {
                    mFoilPowersView.setVisibility(View.INVISIBLE);
                    mTimerLayout.setVisibility(View.VISIBLE);
                    mTimerTextView.setText(String.valueOf(mGameData.getTimer()));
                    mTimerAnimator.start();
                } else if (!mCurrentPlayerName.equals(mThisPlayerName) && mGameData.getTimer() == 9) {
                    // Alpha is set back to 1 first, because the previous banner's fade left it at
                    // 0 while still VISIBLE. The banner then fades over 200 ms after a 3 second
                    // delay.
                    mOtherPlayerTimerLayout.setAlpha(1f);
                    mOtherPlayerTimerLayout.setVisibility(View.VISIBLE);
                    mOtherPlayerTimerTextView.setText(getString(R.string.player_set_a_timer, mTimerPlayerName.toUpperCase()));
                    mOtherPlayerTimerImageView.setImageResource(AvatarImageUtils.getPlayerImageLarge(mTimerPlayerName));

                    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(mOtherPlayerTimerLayout, View.ALPHA, 1f, 0f);
                    fadeAnim.setDuration(200);
                    fadeAnim.setStartDelay(3000);
                    fadeAnim.start();
                }
            } else {
                mOtherPlayerTimerLayout.setVisibility(View.INVISIBLE);
                mTimerLayout.setVisibility(View.INVISIBLE);
                mFoilPowersView.setVisibility(mCurrentPlayerName.equals(mThisPlayerName) ? View.INVISIBLE : View.VISIBLE);
            }
        } else if (TextUtils.isEmpty(mTimerPlayerName)) {
            mOtherPlayerTimerLayout.setVisibility(View.INVISIBLE);
            mTimerLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Status changes are not used by this screen.
     */
    @Override
    public void onStatusChanged(String status) {
    }

    @Override
    public void onGameDataChanged(GameData newGameData) {
        updateGameData(newGameData);
    }

    /**
     * Freeze and block only start the power against the current player. The die or category is
     * chosen later, once a snapshot names this player as freezer or blocker.
     */
    @Override
    public void onFreeze() {
        mYahtzeeCommandListener.onInitiateBlockOrFreeze(getThisPlayerName(), COMMAND_FREEZE_INITIATED, mCurrentPlayerName);
    }

    @Override
    public void onBlock() {
        mYahtzeeCommandListener.onInitiateBlockOrFreeze(getThisPlayerName(), COMMAND_BLOCK_INITIATED, mCurrentPlayerName);
    }

    @Override
    public void onTimer() {
        mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_POWER_TIMER);
    }

    /**
     * For the current player this hides the foil panel and animates the bonus panel, passing
     * whether that panel is showing now. For anyone else it hides the bonus panel and toggles the
     * foil panel.
     */
    @Override
    public void onPowerModeButton() {
        if (mCurrentPlayerName.equals(getThisPlayerName())) {
            mFoilPowersView.setVisibility(View.INVISIBLE);
            mBonusPowersView.animateBonusPowers(mBonusPowersView.getPowerVisibility() == View.VISIBLE);
        } else {
            mBonusPowersView.setPowerVisibility(View.INVISIBLE);
            mFoilPowersView.setVisibility(mFoilPowersView.getVisibility() == View.VISIBLE
                    ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onExtraRolls() {
        // The count is sent first, then the panels are hidden and the result is shown at once,
        // without waiting for a snapshot.
        int numberOfRolls = getRandomDieRoll();
        mYahtzeeCommandListener.onBonusRoll(getThisPlayerName(), numberOfRolls);
        hideAll();
        showExtraRoll(numberOfRolls);
    }

    @Override
    public void onPowerRoll() {
        powerRoll();
        hideAll();
    }

    /**
     * Opens the die chooser on the current roll; the picked index comes back through
     * onSelectDieToSwapOrFreeze.
     */
    @Override
    public void onSwapDie() {
        mBonusPowersView.setPowerVisibility(View.INVISIBLE);
        mSwapOrFreezeDieView.showChooseIndex(mRollArray);
    }

    /**
     * Counts 1 to 6 pick a matching die image, and any other count leaves the earlier image in
     * place. The text is singular only for 1, so a count of 3 shows the third image and the
     * counted text with 3.
     */
    private void showExtraRoll(int numberOfRolls) {
        mExtraRollsLayout.setVisibility(View.VISIBLE);

        int dieImage = 0;
        switch (numberOfRolls) {
            case 1:
                dieImage = R.drawable.ytz_extra_roll_1;
                break;
            case 2:
                dieImage = R.drawable.ytz_extra_roll_2;
                break;
            case 3:
                dieImage = R.drawable.ytz_extra_roll_3;
                break;
            case 4:
                dieImage = R.drawable.ytz_extra_roll_4;
                break;
            case 5:
                dieImage = R.drawable.ytz_extra_roll_5;
                break;
            case 6:
                dieImage = R.drawable.ytz_extra_roll_6;
                break;
            default:
                break;
        }

        if (dieImage != 0) {
            mExtraRollsImageView.setImageResource(dieImage);
        }
        mExtraRollsCount.setText(numberOfRolls == 1
                ? getString(R.string.one_extra_roll)
                : getString(R.string.count_of_extra_rolls, numberOfRolls));
    }

    /**
     * Handles each of the ten slots in turn. A die that is not kept gets a fresh value, and a kept
     * die copies its roll value when the roll has that index; any slot still at -1 is then rolled.
     * With a five-die roll and sKeepArray[7] true, slot 7 is not in the roll, so it keeps the
     * value from the previous power roll and is rolled only if that value is -1.
     */
    private void powerRoll() {
        for (int i = 0; i < MAX_POWER_DICE; ++i) {
            // Dice that are not kept get rerolled
            if (!sKeepArray[i]) {
                mPowerRollArray[i] = getRandomDieRoll();
            // Kept dice keep their current value
            } else {
                if (mRollArray.length > i) {
                    mPowerRollArray[i] = mRollArray[i];
                }
            }

            if (mPowerRollArray[i] == -1) {
                mPowerRollArray[i] = getRandomDieRoll();
            }
        }

        SoundManager.playSound(SoundManager.SHORT_SHAKE);
        // The shake sound plays before the command is sent. The command carries the dice, the keep
        // array that the inherited helper builds from sKeepArray and mFreezeArray, and the view's
        // current freeze flags.
        mYahtzeeCommandListener.onRollDice(getThisPlayerName(), mPowerRollArray, getKeepArrayForCommand(sKeepArray, mFreezeArray), mSwapOrFreezeDieView.getFreezeArray());
    }

    /**
     * A die pick is a swap for the current player and a freeze for anyone else.
     */
    @Override
    public void onSelectDieToSwapOrFreeze(int index) {
        if (mCurrentPlayerName.equals(getThisPlayerName())) {
            mSwapOrFreezeDieView.updateSwapDieArray(index);
        } else {
            mSwapOrFreezeDieView.updateFreezeArray(index);
        }
    }

    @Override
    public void onChooseSwapDieValue(int value) {
        mSwapOrFreezeDieView.setSwapDieValueSelected(value);
    }

    /**
     * For the current player, OK moves from picking the die to picking its new value. Others must
     * have marked at least one die before the freeze is sent; otherwise a toast asks for one and
     * the chooser stays open.
     */
    @Override
    public void onSwapOrFreezeOk() {
        if (mCurrentPlayerName.equals(getThisPlayerName())) {
            mSwapOrFreezeDieView.showChooseValue();
        } else {
            if (mSwapOrFreezeDieView.isFrozenDieSelected()) {
                hideAll();
                mFoilPowersView.setVisibility(View.VISIBLE);
                mYahtzeeCommandListener.onFreezeSelected(getThisPlayerName(), mSwapOrFreezeDieView.getFreezeArray());
            } else {
                Toast.makeText(getActivity(), R.string.freeze_a_die, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Last step of a swap: the chosen value and the die index go out together in one command.
     */
    @Override
    public void onSwapDieOk(int value, int index) {
        hideAll();
        mYahtzeeCommandListener.onSwapDieSelected(getThisPlayerName(), value, index);
    }

    @Override
    public void onCancelFreeze() {
        mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_CANCEL_FREEZE);
    }

    /**
     * Only an unscored category can be picked, and resetting all block dice first leaves just the
     * tapped one selected.
     */
    @Override
    public void onChooseCategory(BlockDieView blockDie, String category) {
        if (canBlockScore(category)) {
            mBlockCategoryView.resetBlockDieViews();
            blockDie.setBlockDieSelected(true);
            mBlockCategoryView.setBlockCategory(category);
        } else {
            Toast.makeText(getActivity(), R.string.choose_another_score_to_block, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An empty category means nothing was picked. After sending, the stored category is cleared so
     * the next block starts empty.
     */
    @Override
    public void onBlockCategory(String category) {
        if (!TextUtils.isEmpty(category)) {
            hideAll();
            mYahtzeeCommandListener.onBlockSelected(getThisPlayerName(), category);
            mBlockCategoryView.setBlockCategory("");
        } else {
            Toast.makeText(getActivity(), R.string.select_a_score_to_block, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancelBlock() {
        mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_CANCEL_BLOCK);
    }

    // A category can only be blocked while it is still unscored (-1)
    private boolean canBlockScore(String category) {
        boolean canBlock = true;
        // Any other id returns true.
        switch (ScoreUtils.getCategoryId(category)) {
            // Each case compares the matching getter on the cached current-player scorecard with
            // -1. For example, a full house already scored at 25 makes canBlock false.
            case ScoreUtils.POSITION_ACES:
                if (mCurrentPlayerScorecard.getAces() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_TWOS:
                if (mCurrentPlayerScorecard.getTwos() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_THREES:
                if (mCurrentPlayerScorecard.getThrees() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_FOURS:
                if (mCurrentPlayerScorecard.getFours() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_FIVES:
                if (mCurrentPlayerScorecard.getFives() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_SIXES:
                if (mCurrentPlayerScorecard.getSixes() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_THREE_OF_A_KIND:
                if (mCurrentPlayerScorecard.getThreeOfAKind() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_FOUR_OF_A_KIND:
                if (mCurrentPlayerScorecard.getFourOfAKind() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_FULL_HOUSE:
                if (mCurrentPlayerScorecard.getFullHouse() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_SMALL_STRAIGHT:
                if (mCurrentPlayerScorecard.getSmallStraight() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_LARGE_STRAIGHT:
                if (mCurrentPlayerScorecard.getLargeStraight() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_YAHTZEE:
                if (mCurrentPlayerScorecard.getYahtzee() != -1) {
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_CHANCE:
                if (mCurrentPlayerScorecard.getChance() != -1) {
                    canBlock = false;
                }
                break;
            default:
                break;
        }
        return canBlock;
    }

}
