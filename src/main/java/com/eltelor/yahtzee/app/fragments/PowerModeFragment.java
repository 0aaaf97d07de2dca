/*
 * Drives the power-mode overlay of a multiplayer dice game. Each GameData snapshot is copied into
 * fields, the current player's record is looked up, and the screen is rebuilt: the player whose
 * turn it is gets bonus powers (extra rolls, power roll, swap die), while other players get foil
 * powers (timer, freeze, block) and, when they started a freeze or block, the chooser for it.
 * Widget callbacks either change local view state or send commands through
 * mYahtzeeCommandListener, and the next snapshot redraws the screen. The static sKeepArray carries
 * kept and frozen dice into power rolls.
 */
package com.eltelor.yahtzee.app.fragments;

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

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.interfaces.YahtzeeProgressChangedListener;
import com.eltelor.yahtzee.app.models.AvailablePowersData;
import com.eltelor.yahtzee.app.models.GameData;
import com.eltelor.yahtzee.app.models.GamePlayerData;
import com.eltelor.yahtzee.app.models.PowerData;
import com.eltelor.yahtzeeblitz.app.models.ScorecardData;
import com.eltelor.yahtzee.app.utils.AvatarImageUtils;
import com.eltelor.yahtzee.app.utils.ScoreUtils;
import com.eltelor.yahtzee.app.utils.SoundManager;
import com.eltelor.yahtzee.app.views.BlockCategoryView;
import com.eltelor.yahtzee.app.views.BlockDieView;
import com.eltelor.yahtzee.app.views.BonusPowersView;
import com.eltelor.yahtzee.app.views.FoilPowersView;
import com.eltelor.yahtzee.app.views.SwapOrFreezeDieView;
import com.eltelor.yahtzee.app.views.YahtzeeAnimatedButton;

import java.util.List;

/**
 * Fragment containing power mode UI.
 */
public class PowerModeFragment extends BaseGameFragment implements View.OnClickListener,
        YahtzeeProgressChangedListener,
        FoilPowersView.OnDropPowerListener,
        BonusPowersView.OnBonusPowerListener,
        SwapOrFreezeDieView.OnSwapDieListener,
        BlockCategoryView.OnBlockCategoryListener {

    /**
     * Names start empty so equals and TextUtils.isEmpty checks work before the first GameData
     * arrives. An empty freeze, block or timer name means nobody is using that power.
     */
    private String mCurrentPlayerName = "";
    private String mFreezePlayerName = "";
    private String mBlockPlayerName = "";
    private String mTimerPlayerName = "";
    private String mThisPlayerName = "";
    private String mWinnerName = "";
    /**
     * Recomputed on every redraw in setUpCurrentPlayerUi; it decides whether the die views act as
     * swap targets or freeze targets.
     */
    private boolean mIsThisTheCurrentPlayer = false;

    private ScorecardData mCurrentPlayerScorecard;
    private GamePlayerData mCurrentPlayerData;
    /**
     * -1 marks a die with no value yet. The whole array is replaced by the roll from GameData,
     * which the later checks allow to be null or empty.
     */
    private Integer[] mRollArray = {-1, -1, -1, -1, -1};
    /**
     * Ten slots, matching MAX_POWER_DICE. powerRoll rerolls any slot still holding -1, so -1 is
     * never sent.
     */
    private Integer[] mPowerRollArray = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private boolean[] mFreezeArray = {false, false, false, false, false, false, false, false, false, false};

    private GameData mGameData;
    /**
     * Timer value from the last snapshot, or null when there is none. hideAll leaves the bonus
     * powers panel alone only while this is non-null and the current player's powers are
     * available.
     */
    private Integer mTimer;
    private ObjectAnimator mTimerAnimator;
    private boolean mShowOtherPlayerFreeze = false;
    private boolean mShowOtherPlayerBlock = false;
    /**
     * powerRoll indexes sKeepArray and mPowerRollArray up to this bound, so both must hold at
     * least ten entries.
     */
    private static final int MAX_POWER_DICE = 10;

    @InjectView(R.id.bonus_powers_view)
    BonusPowersView mBonusPowersView;

    @InjectView(R.id.foil_powers_view)
    FoilPowersView mFoilPowersView;

    @InjectView(R.id.swap_die_view)
    SwapOrFreezeDieView mSwapOrFreezeDieView;

    @InjectView(R.id.block_category_view)
    BlockCategoryView mBlockCategoryView;

    @InjectView(R.id.freeze_layout)
    FrameLayout mFreezeLayout;

    @InjectView(R.id.freeze_text_view)
    TextView mFreezeTextView;

    @InjectView(R.id.freeze_image_view)
    ImageView mFreezeImageView;

    @InjectView(R.id.block_layout)
    FrameLayout mBlockLayout;

    @InjectView(R.id.block_text_view)
    TextView mBlockTextView;

    @InjectView(R.id.block_image_view)
    ImageView mBlockImageView;

    @InjectView(R.id.extra_rolls_layout)
    FrameLayout mExtraRollsLayout;

    @InjectView(R.id.extra_rolls_ok)
    YahtzeeAnimatedButton mExtraRollsOk;

    @InjectView(R.id.extra_rolls_count)
    TextView mExtraRollsCount;

    @InjectView(R.id.extra_rolls_die_view)
    ImageView mExtraRollsImageView;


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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPauseShown = true;
        mIsCastShown = true;
    }

    //region Activity lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are null until ButterKnife.inject runs, so listener wiring has to come after
        // it. attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_power_mode, container, false);
        ButterKnife.inject(this, view);
        mBonusPowersView.setOnBonusPowerListener(this);
        mFoilPowersView.setOnDropListener(this);
        mSwapOrFreezeDieView.setOnSwapDieListener(this);
        mBlockCategoryView.setOnBlockCategoryListener(this);
        mFreezeLayout.setOnClickListener(this);
        mBlockLayout.setOnClickListener(this);
        mExtraRollsOk.setOnClickListener(this);
        // One full turn of the timer icon in 1000 ms. A null interpolator makes the spin linear,
        // and setUpOtherPlayersUi restarts the animation on each update that shows this player's
        // timer.
        mTimerAnimator = ObjectAnimator.ofFloat(mTimerImageView,
                View.ROTATION, 360f);
        mTimerAnimator.setInterpolator(null);
        mTimerAnimator.setDuration(1000);
        // At this point mCurrentPlayerData and mTimer are still null, so hideAll hides the bonus
        // powers as well.
        hideAll();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the latest game data only when a game manager client exists; otherwise the
        // screen keeps what it last showed.
        if(getGameManagerClient() != null) {
            updateGameData(getGameData());
        }
        // Clears any half-made block selection, so a chosen block die is not shown as selected
        // after the fragment resumes.
        mBlockCategoryView.resetBlockDieViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the power sound so it does not keep playing while the fragment is paused.
        SoundManager.stopPowerSound();
    }

    //endregion



    //region OnClick listener
    @Override
    public void onClick(View view) {
        // The OK button dismisses the extra-roll banner, and the pause menu item sends
        // COMMAND_PAUSE under this player's name. Other ids fall through without action.
        int id = view.getId();
        switch (id){
            case R.id.extra_rolls_ok:
                mExtraRollsLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_menu_item_pause:
                mYahtzeeCommandListener.onSendCommand(getThisPlayerName(), COMMAND_PAUSE);
                break;
        }
    }
    //endregion

    //region Private methods

    /**
     * Hide all power views
     */
    private void hideAll(){
        // The bonus panel is hidden unless a timer value is present and the current player's
        // powers are available. For example, with mTimer 5 and powers available it stays as it
        // was; with mTimer null it is hidden. The foil panel, the swap/freeze dice and the block
        // chooser are hidden in every case.
        boolean powerAvailable = mCurrentPlayerData != null ? mCurrentPlayerData.getPowerData().isAvailable() : false;
        if(mTimer == null || !powerAvailable) {
            mBonusPowersView.setPowerVisibility(View.INVISIBLE);
        }
        mFoilPowersView.setVisibility(View.INVISIBLE);
        mSwapOrFreezeDieView.setSwapDieViewInvisible();
        mBlockCategoryView.setVisibility(View.INVISIBLE);
    }

    /**
     * This is called when game data changes. This just sets the data from the new set of data
     */
    private void updateGameData(GameData gameData){
        // The data is stored before the isAdded check, so a snapshot that arrives while the
        // fragment is detached is still kept for the next redraw.
        mGameData = gameData;
        mCurrentPlayerName = mGameData.getCurrentPlayer();
        // The freeze array is pushed into the view only while the fragment is attached.
        if(isAdded()) {
            mSwapOrFreezeDieView.setFreezeArray(mGameData.getFreezeArray());
        }
        mTimerPlayerName = mGameData.getTimerPlayerName();
        mFreezePlayerName = mGameData.getFreezePlayerName();
        mBlockPlayerName = mGameData.getBlockPlayerName();
        mRollArray = mGameData.getRoll();
        mTimer = mGameData.getTimer();
        // Picks the current player by name. If no player matches, mCurrentPlayerData keeps its
        // earlier value, or stays null on the first snapshot, and updateUi then skips the redraw.
        // With duplicate names, the last match wins.
        for(GamePlayerData player : mGameData.getPlayers()){
            if(player.getPlayerName().equals(mCurrentPlayerName)){
                mCurrentPlayerData = player;
                mCurrentPlayerScorecard = player.getScorecard();
            }
        }
        mThisPlayerName = getThisPlayerName();
        updateUi();
    }

    /**
     * Update the view
     */
    private void updateUi(){
        // Each redraw starts from hideAll, then the current-player setup, then the other-player
        // setup. The second setup can hide or show views again, so it overrides visibility set by
        // the first.
        if(isAdded() && mCurrentPlayerData != null) {
            hideAll();
            setUpCurrentPlayerUi();
            setUpOtherPlayersUi();
            mWinnerName = mGameData.getWinningPlayer();
            // Once a winner is named, the whole fragment view is hidden.
            if(!TextUtils.isEmpty(mWinnerName)){
                getView().setVisibility(View.INVISIBLE);
            } else {
                getView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * UI that is visible for all players or the current player
     */
    private void setUpCurrentPlayerUi(){
        // Only the current player gets the power button shown here; for everyone else it is hidden
        // in setUpOtherPlayersUi.
        if (mCurrentPlayerName.equals(mThisPlayerName)) {
            mIsThisTheCurrentPlayer = true;
            mBonusPowersView.setPowerButtonVisibility(View.VISIBLE);
        } else {
            mIsThisTheCurrentPlayer = false;
        }

        mSwapOrFreezeDieView.setFreezeOrPower(mIsThisTheCurrentPlayer);
        PowerData powerData = mCurrentPlayerData.getPowerData();
        int rollCount = mGameData.getRollCount();
        mBonusPowersView.setExtraRollsAvailable(powerData.isAvailable() && powerData.hasExtraRolls());
        // A power roll also needs at least one roll this turn. Extra rolls need only available
        // powers, and swap die needs a non-empty roll.
        mBonusPowersView.setPowerRollAvailable(rollCount != 0 && powerData.isAvailable() && powerData.hasPowerRoll());

        mBonusPowersView.setSwapDieAvailable(mRollArray != null && mRollArray.length > 0 && powerData.isAvailable() && powerData.hasSwapDie());

        // With neither a freeze nor a block pending, both banners are hidden. Otherwise each
        // banner is decided separately below, and a banner whose conditions fail keeps its earlier
        // visibility.
        if(TextUtils.isEmpty(mFreezePlayerName) && TextUtils.isEmpty(mBlockPlayerName)){
            mFreezeLayout.setVisibility(View.INVISIBLE);
            mBlockLayout.setVisibility(View.INVISIBLE);
        } else {

            if (TextUtils.isEmpty(mFreezePlayerName)) {
                mShowOtherPlayerFreeze = false;
            } else {
                // A bystander is someone who is neither the current player nor the freezer.
                // Example: A's turn, B freezing, C watching. On C's device this flag is true and
                // the text names both B and A. On A's device it is false and the text names only
                // B. On B's device neither condition holds, so no banner is set.
                mShowOtherPlayerFreeze = (!mCurrentPlayerName.equals(mThisPlayerName) && !mFreezePlayerName.equals(mThisPlayerName));
            }
            if (!TextUtils.isEmpty(mFreezePlayerName) && (mCurrentPlayerName.equals(mThisPlayerName) ||
                    mShowOtherPlayerFreeze)) {
                // A freeze started by the current player gets no banner.
                if (!mFreezePlayerName.equals(mCurrentPlayerName)) {
                    mFreezeLayout.setVisibility(View.VISIBLE);
                    mFreezeTextView.setText(mShowOtherPlayerFreeze ?
                            getString(R.string.is_freezing_other_player, mFreezePlayerName.toUpperCase(), mCurrentPlayerName.toUpperCase()) :
                            getString(R.string.is_freezing, mFreezePlayerName.toUpperCase()));
                    mFreezeImageView.setImageResource(AvatarImageUtils.getPlayerImageBlockOrFreezeTakeover(mFreezePlayerName));

                }
            }

            if (TextUtils.isEmpty(mBlockPlayerName)) {
                mShowOtherPlayerBlock = false;
            } else {
                // Block follows the same bystander rule as freeze: a true flag means this device
                // belongs to neither the current player nor the blocker.
                mShowOtherPlayerBlock = (!mCurrentPlayerName.equals(mThisPlayerName) && !mBlockPlayerName.equals(mThisPlayerName));
            }
            if (!TextUtils.isEmpty(mBlockPlayerName) && (mCurrentPlayerName.equals(mThisPlayerName) ||
                    mShowOtherPlayerBlock)) {
                if (!mBlockPlayerName.equals(mCurrentPlayerName)) {
                    mBlockLayout.setVisibility(View.VISIBLE);
                    mBlockTextView.setText(mShowOtherPlayerBlock ?
                            getString(R.string.is_blocking_other_player, mBlockPlayerName.toUpperCase(), mCurrentPlayerName.toUpperCase()) :
                            getString(R.string.is_blocking, mBlockPlayerName.toUpperCase()));
                    mBlockImageView.setImageResource(AvatarImageUtils.getPlayerImageBlockOrFreezeTakeover(mBlockPlayerName));
                }
            }
        }

        // Dice are set up only for a roll of at least five entries whose first entry is non-null.
        if(mRollArray != null && mRollArray.length >= 5 && mRollArray[0] != null) {
            mSwapOrFreezeDieView.setUpDice(mRollArray);
            mBonusPowersView.setPowerModeButtonParams(mRollArray, mIsThisTheCurrentPlayer);
            mSwapOrFreezeDieView.resetDice();
            // The freeze array is read back after resetDice. Each frozen die is forced into
            // sKeepArray so a later power roll keeps it; unfrozen entries leave sKeepArray
            // unchanged rather than clearing it. Example: freeze [false, true, ...] sets
            // sKeepArray[1] to true.
            mFreezeArray = mSwapOrFreezeDieView.getFreezeArray();
            for(int i = 0; i < mFreezeArray.length; i++){
                if(mFreezeArray[i]){
                    sKeepArray[i] = mFreezeArray[i];
                }
                mSwapOrFreezeDieView.setUpDiceForFreeze(mFreezeArray[i], i, mIsThisTheCurrentPlayer);
            }
        }
        // Die colours follow sKeepArray even when no roll is present.
        mSwapOrFreezeDieView.updatePowerDieColors(sKeepArray);
    }

    /**
     * UI that is visible only for other players
     */
    private void setUpOtherPlayersUi(){
        // Non-current players see the foil panel instead of the bonus powers.
        if (!mCurrentPlayerName.equals(mThisPlayerName)) {
            mFoilPowersView.setVisibility(View.VISIBLE);
            mBonusPowersView.setPowerVisibility(View.INVISIBLE);
            mBonusPowersView.setPowerButtonVisibility(View.INVISIBLE);
        }

        int rollCount = mGameData.getRollCount();
        List<GamePlayerData> players = mGameData.getPlayers();
        AvailablePowersData availablePowersData = mGameData.getAvailablePowersData();
        // Only this device's player is considered. Each foil power needs three things: the game
        // offers it, this player's powers are available, and this player holds that power. Freeze
        // additionally needs the current player to have rolled or to hold swap die.
        for (GamePlayerData playerData : players) {
            if (playerData.getPlayerName().equals(mThisPlayerName)) {
                PowerData thisPlayerPowerData = playerData.getPowerData();
                mFoilPowersView.setTimerAvailable(availablePowersData.isTimerAvailable() && thisPlayerPowerData.isAvailable() && thisPlayerPowerData.hasTimer(),
                        mThisPlayerName, mTimerPlayerName);
                mFoilPowersView.setFreezeAvailable(availablePowersData.isFreezeAvailable() && thisPlayerPowerData.isAvailable() && thisPlayerPowerData.hasFreezeDie()
                        && (mGameData.getRollCount() != 0 || mCurrentPlayerData.getPowerData().hasSwapDie()), mThisPlayerName, mFreezePlayerName, rollCount);
                mFoilPowersView.setBlockAvailable(availablePowersData.isBlockAvailable()  && thisPlayerPowerData.isAvailable() && thisPlayerPowerData.hasBlockScore(),
                        mThisPlayerName, mBlockPlayerName, rollCount);
            }
        }
        if(mFoilPowersView.isFreezeAvailable()){
            mFoilPowersView.setFreezeAvailable(mGameData.getRollCount() != 0 || mCurrentPlayerData.getPowerData().hasSwapDie(),
                   mThisPlayerName, mFreezePlayerName, rollCount);
        }

        // With no roll at all, timer, freeze and block are all disabled whatever the checks above
        // decided.
        if(mRollArray == null || mRollArray.length == 0) {
            mFoilPowersView.setBlockAvailable(false, mThisPlayerName, mBlockPlayerName, rollCount);
            mFoilPowersView.setFreezeAvailable(false, mThisPlayerName, mFreezePlayerName, rollCount);
            mFoilPowersView.setTimerAvailable(false, mThisPlayerName, mTimerPlayerName);
        } else {
            if(mFoilPowersView.isFreezeAvailable()) {
                mFoilPowersView.setFreezeAvailable(true, mThisPlayerName, mFreezePlayerName, rollCount);
            }
            if(mFoilPowersView.isTimerAvailable()) {
                mFoilPowersView.setTimerAvailable(true, mThisPlayerName, mTimerPlayerName);
            }
            if(mFoilPowersView.isBlockAvailable()) {
                mFoilPowersView.setBlockAvailable(true, mThisPlayerName, mBlockPlayerName, rollCount);
            }
        }
        // When this player started a block against the current player, the power views are hidden
        // and the category chooser is shown, with the current player's scorecard passed to
        // setUpDisabled.
        if (!TextUtils.isEmpty(mBlockPlayerName) && mBlockPlayerName.equals(mThisPlayerName) && !mBlockPlayerName.equals(mCurrentPlayerName)) {
            hideAll();
            mBlockCategoryView.setUpDisabled(mCurrentPlayerScorecard);
            mBlockCategoryView.setVisibility(View.VISIBLE);
        }
        // When this player started a freeze, the die picker opens over the current roll. It is
        // checked after block, so if both apply the freeze picker is set up last.
        if (!TextUtils.isEmpty(mFreezePlayerName) && mFreezePlayerName.equals(mThisPlayerName) && !mFreezePlayerName.equals(mCurrentPlayerName)) {
            hideAll();
            mSwapOrFreezeDieView.showChooseIndex(mRollArray);
        }
        if (!TextUtils.isEmpty(mTimerPlayerName)) {
            // A timer holder with a null or zero timer hides both timer displays. The foil panel
            // is then shown only to players who are not taking the turn.
            if (mGameData.getTimer() == null || mGameData.getTimer() == 0) {
                mOtherPlayerTimerLayout.setVisibility(View.INVISIBLE);
                mTimerLayout.setVisibility(View.INVISIBLE);
                mFoilPowersView.setVisibility(mCurrentPlayerName.equals(mThisPlayerName) ? View.INVISIBLE :View.VISIBLE);
            } else {
                // The player who set the timer sees the countdown value and the spinning icon, and
                // the foil panel is hidden for them.
                if (mTimerPlayerName.equals(mThisPlayerName)) {
                    mFoilPowersView.setVisibility(View.INVISIBLE);
                    mTimerLayout.setVisibility(View.VISIBLE);
                    mTimerTextView.setText(String.valueOf(mGameData.getTimer()));
                    mTimerAnimator.start();

                } else {
                    if(!mCurrentPlayerName.equals(mThisPlayerName)) {
                        // Bystanders get the announcement only when the timer reads exactly 9; at
                        // any other value the layout is left as it was. It fades out over 200 ms
                        // after a 3000 ms delay.
                        if (mGameData.getTimer() == 9) {
                            mOtherPlayerTimerLayout.setAlpha(1f);
                            mOtherPlayerTimerLayout.setVisibility(View.VISIBLE);
                            mOtherPlayerTimerTextView.setText(getString(R.string.player_set_a_timer, mTimerPlayerName.toUpperCase()));
                            mOtherPlayerTimerImageView.setImageResource(AvatarImageUtils.getPlayerImageLarge(mTimerPlayerName));
                            ObjectAnimator animator = ObjectAnimator.ofFloat(mOtherPlayerTimerLayout, View.ALPHA, 1f, 0f);
                            animator.setDuration(200);
                            animator.setStartDelay(3000);
                            animator.start();
                        }
                    }
                }
            }
        } else if (TextUtils.isEmpty(mTimerPlayerName)) {
            mOtherPlayerTimerLayout.setVisibility(View.INVISIBLE);
            mTimerLayout.setVisibility(View.INVISIBLE);
        }
    }
    //endregion

    //region Implement interfaces. Interfaces implemented:
    //YahtzeeProgressChangedListener, FoilPowersView.OnDropPowerListener, BonusPowersView.OnBonusPowerListener
    // SwapOrFreezeDieView.OnSwapDieListener, BlockCategoryView.OnBlockCategoryListener


    @Override
    public void onStatusChanged(String status) {
        //No-op. Unnecessary
    }

    @Override
    public void onGameDataChanged(GameData gameData){
        // Every snapshot from the game goes through the same path as onResume.
        updateGameData(gameData);
    }


    @Override
    public void onFreeze() {
        // Freeze and block only announce the intent, naming this player and the current player as
        // target. The actual die or category is chosen once a later snapshot names this player as
        // the freezer or blocker, and is sent through onFreezeSelected or onBlockSelected.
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


    @Override
    public void onPowerModeButton() {
        // The current player toggles the bonus powers panel, and animateBonusPowers is told
        // whether the panel is showing now. Others toggle the foil panel and keep the bonus panel
        // hidden.
        if(mCurrentPlayerName.equals(getThisPlayerName())) {
            mFoilPowersView.setVisibility(View.INVISIBLE);
            mBonusPowersView.animateBonusPowers(mBonusPowersView.getPowerVisibility() == View.VISIBLE);
        } else {
            mBonusPowersView.setPowerVisibility(View.INVISIBLE);
            mFoilPowersView.setVisibility(mFoilPowersView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onExtraRolls() {
        // One random die value is the number of extra rolls. It is sent first, then shown locally;
        // a 3, for example, shows ytz_extra_roll_3 and the count string with 3.
        int value = getRandomDieRoll();
        mYahtzeeCommandListener.onBonusRoll(getThisPlayerName(), value);
        hideAll();
        showExtraRoll(value);
    }

    @Override
    public void onPowerRoll() {
        powerRoll();
        hideAll();
    }

    @Override
    public void onSwapDie() {
        mBonusPowersView.setPowerVisibility(View.INVISIBLE);
        // Starts the swap flow: pick a die (onSelectDieToSwapOrFreeze), confirm
        // (onSwapOrFreezeOk), pick a value (onChooseSwapDieValue), then send (onSwapDieOk).
        mSwapOrFreezeDieView.showChooseIndex(mRollArray);
    }

    /**
     * Put out the views for the extra rolls
     */
    private void showExtraRoll(int value){
        mExtraRollsLayout.setVisibility(View.VISIBLE);
        // A value outside 1 to 6 leaves drawableId at 0, so the image keeps its previous picture
        // while the text still shows the value.
        int drawableId = 0;
        switch(value){
            case 1:
                drawableId = R.drawable.ytz_extra_roll_1;
                break;
            case 2:
                drawableId = R.drawable.ytz_extra_roll_2;
                break;
            case 3:
                drawableId = R.drawable.ytz_extra_roll_3;
                break;
            case 4:
                drawableId = R.drawable.ytz_extra_roll_4;
                break;
            case 5:
                drawableId = R.drawable.ytz_extra_roll_5;
                break;
            case 6:
                drawableId = R.drawable.ytz_extra_roll_6;
                break;
        }
        if(drawableId != 0){
            mExtraRollsImageView.setImageResource(drawableId);
        }

        // 1 uses the singular string; any other value goes into the count string.
        mExtraRollsCount.setText(value == 1 ? getString(R.string.one_extra_roll) : getString(R.string.count_of_extra_rolls, value));
    }

    /**
     * This is a power roll which rolls all the dice that are not kept
     */
    private void powerRoll(){
        // Slots that are not kept get a fresh random value. Kept slots copy mRollArray when it has
        // that index, and otherwise keep their previous value. Any slot still at -1 is then
        // rolled. Example: with a five-die roll and slot 2 kept, slot 2 copies mRollArray[2] and
        // slot 7 gets a new value.
        for(int i = 0; i < MAX_POWER_DICE; i++){
            if(!sKeepArray[i]){
                mPowerRollArray[i] = getRandomDieRoll();
            } else {
                if(mRollArray.length > i)
                    mPowerRollArray[i] = mRollArray[i];
            }
            if(mPowerRollArray[i] == -1) {
                mPowerRollArray[i] = getRandomDieRoll();
            }
        }
        SoundManager.playSound(SoundManager.SHORT_SHAKE);
        // The command carries all ten values, a keep array merged from sKeepArray and the freeze
        // array, and the view's current freeze array.
        mYahtzeeCommandListener.onRollDice(getThisPlayerName(), mPowerRollArray, getKeepArrayForCommand(sKeepArray, mFreezeArray), mSwapOrFreezeDieView.getFreezeArray());
    }

    @Override
    public void onSelectDieToSwapOrFreeze(int dieIndex) {
        // One callback serves both flows: on the current player's device it marks the die to swap,
        // on others the die to freeze.
        if(mCurrentPlayerName.equals(getThisPlayerName())){
            mSwapOrFreezeDieView.updateSwapDieArray(dieIndex);
        } else {
            mSwapOrFreezeDieView.updateFreezeArray(dieIndex);
        }
    }

    @Override
    public void onChooseSwapDieValue(int dieValue) {
        mSwapOrFreezeDieView.setSwapDieValueSelected(dieValue);

    }

    @Override
    public void onSwapOrFreezeOk() {
        if(mCurrentPlayerName.equals(getThisPlayerName())){
            mSwapOrFreezeDieView.showChooseValue();
        } else {
            //freeze
            if(mSwapOrFreezeDieView.isFrozenDieSelected()){
                hideAll();
                // After the freeze is sent, the foil panel is shown again.
                mFoilPowersView.setVisibility(View.VISIBLE);
                mYahtzeeCommandListener.onFreezeSelected(getThisPlayerName(), mSwapOrFreezeDieView.getFreezeArray());
            } else {
                Toast.makeText(getActivity(), R.string.freeze_a_die, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSwapDieOk(int swapDieValue, int swapDieIndex) {
        hideAll();
        mYahtzeeCommandListener.onSwapDieSelected(getThisPlayerName(), swapDieValue, swapDieIndex);
    }

    @Override
    public void onChooseCategory(BlockDieView blockDieView, String category) {
        // Only an unscored category can be chosen. The other block dice are reset first, so
        // exactly one stays selected.
        if(canBlockScore(category)) {
            mBlockCategoryView.resetBlockDieViews();
            blockDieView.setBlockDieSelected(true);
            mBlockCategoryView.setBlockCategory(category);
        } else {
            Toast.makeText(getActivity(), R.string.choose_another_score_to_block, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBlockCategory(String category) {
        // An empty category only shows a toast. After a send, the stored category is cleared so it
        // cannot be sent again.
        if(!TextUtils.isEmpty(category)) {
            hideAll();
            mYahtzeeCommandListener.onBlockSelected(getThisPlayerName(), category);
            mBlockCategoryView.setBlockCategory("");
        } else {
            Toast.makeText(getActivity(), R.string.select_a_score_to_block, Toast.LENGTH_LONG).show();;
        }
    }

    /**
     * Can the player block this score (already scored or not)
     */
    private boolean canBlockScore(String category){
        // A scorecard value of -1 means the category is unscored, and only unscored categories can
        // be blocked; for example, a getFives() of 15 returns false. An id matching no case
        // returns true.
        int id = ScoreUtils.getCategoryId(category);
        boolean canBlock = true;
        switch(id) {
            case ScoreUtils.POSITION_ACES:
                if(mCurrentPlayerScorecard.getAces() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_TWOS:
                if(mCurrentPlayerScorecard.getTwos() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_THREES:
                if(mCurrentPlayerScorecard.getThrees() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_FOURS:
                if(mCurrentPlayerScorecard.getFours() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_FIVES:
                if(mCurrentPlayerScorecard.getFives() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_SIXES:
                if(mCurrentPlayerScorecard.getSixes() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_THREE_OF_A_KIND:
                if(mCurrentPlayerScorecard.getThreeOfAKind() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_FOUR_OF_A_KIND:
                if(mCurrentPlayerScorecard.getFourOfAKind() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_FULL_HOUSE:
                if(mCurrentPlayerScorecard.getFullHouse() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_SMALL_STRAIGHT:
                if(mCurrentPlayerScorecard.getSmallStraight() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_LARGE_STRAIGHT:
                if(mCurrentPlayerScorecard.getLargeStraight() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_YAHTZEE:
                if(mCurrentPlayerScorecard.getYahtzee() != -1){
                    canBlock = false;
                }
                break;
            case ScoreUtils.POSITION_CHANCE:
                if(mCurrentPlayerScorecard.getChance() != -1){
                    canBlock = false;
                }
                break;
        }
        return canBlock;
    }

    //endregion Interfaces
}
