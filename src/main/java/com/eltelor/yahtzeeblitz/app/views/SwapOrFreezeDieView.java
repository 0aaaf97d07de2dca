/*
 * A panel that lets the current player swap one die for a chosen face, or lets another player
 * freeze one die. The constructor inflates swap_die_view into the frame, binds its views and
 * routes every click to onClick. onClick turns taps into calls on a single OnSwapDieListener: a
 * die tap sends its position 0 to 9, a face tap sends 1 to 6, and the buttons confirm or cancel.
 * onClick changes no state itself, so highlights and the swap value only change when the caller
 * invokes updateSwapDieArray, updateFreezeArray or setSwapDieValueSelected. showChooseIndex and
 * showChooseValue switch between the die-picking and face-picking steps, and setFreezeOrPower sets
 * the wording for swapping or freezing.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;

public class SwapOrFreezeDieView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = SwapOrFreezeDieView.class.getSimpleName();

    /**
     * One flag per swap die position, 0 to 9. updateSwapDieArray keeps at most one flag true, and
     * the choose-value button uses the first true index as the die to replace.
     */
    private boolean[] mSwapDieArray = {false, false, false, false, false,
                                       false, false, false, false, false};
    /**
     * Freeze flags per position. setFreezeArray can replace this with a caller's array, after
     * which updateFreezeArray writes into that same array object.
     */
    private boolean[] mFreezeArray = {false, false, false, false, false,
                                       false, false, false, false, false};
    /**
     * The face value, 1 to 6, sent with onSwapDieOk. It stays 0 until setSwapDieValueSelected
     * runs, which showChooseValue does with 1.
     */
    private int mValue = 0;
    /**
     * Resolved once in the constructor and reused by setUpDiceForFreeze for the frozen tint.
     */
    private int mFreezeBlue;

    /**
     * The bound fields are package-private because the generated injector assigns them directly.
     */
    @InjectView(R.id.swap_die_layout) FrameLayout mSwapDieLayout;
    @InjectView(R.id.swap_die_dice_layout) LinearLayout mChooseIndexLayout;

    @InjectView(R.id.swap_die_one) DieView mSwapDieOne;
    @InjectView(R.id.swap_die_two) DieView mSwapDieTwo;
    @InjectView(R.id.swap_die_three) DieView mSwapDieThree;
    @InjectView(R.id.swap_die_four) DieView mSwapDieFour;
    @InjectView(R.id.swap_die_five) DieView mSwapDieFive;

    /**
     * showChooseIndex shows these two row layouts only when the roll has more than five entries.
     */
    @InjectView(R.id.freeze_power_roll_one_layout) LinearLayout mFreezePowerRollOneLayout;
    @InjectView(R.id.freeze_power_roll_two_layout) LinearLayout mFreezePowerRollTwoLayout;
    @InjectView(R.id.swap_die_six)   DieView mSwapDieSix;
    @InjectView(R.id.swap_die_seven) DieView mSwapDieSeven;
    @InjectView(R.id.swap_die_eight) DieView mSwapDieEight;
    @InjectView(R.id.swap_die_nine)  DieView mSwapDieNine;
    @InjectView(R.id.swap_die_ten)   DieView mSwapDieTen;
    @InjectView(R.id.choose_value_layout) LinearLayout mChooseValueLayout;

    @InjectView(R.id.freeze_or_power_background) FrameLayout mFreezeOrPowerBackground;
    @InjectView(R.id.freeze_or_power_die_message) TextView mFreezeOrPowerMessage;

    /**
     * Six face dice used to pick a value. The constructor fixes their faces at 1 to 6, and onClick
     * maps each id to that number.
     */
    @InjectView(R.id.swap_die_number_one) DieView mSwapDieNumberOne;
    @InjectView(R.id.swap_die_number_two) DieView mSwapDieNumberTwo;
    @InjectView(R.id.swap_die_number_three) DieView mSwapDieNumberThree;
    @InjectView(R.id.swap_die_number_four) DieView mSwapDieNumberFour;
    @InjectView(R.id.swap_die_number_five) DieView mSwapDieNumberFive;
    @InjectView(R.id.swap_die_number_six) DieView mSwapDieNumberSix;

    @InjectView(R.id.choose_index_button) YahtzeeStandardButton mChooseIndexButton;
    @InjectView(R.id.choose_value_button) YahtzeeStandardButton mChooseValueButton;
    @InjectView(R.id.cancel_freeze_button) YahtzeeStandardButton mCancelFreezeButton;

    /**
     * Receives every click. With no listener set, onClick logs and ignores the tap.
     */
    private OnSwapDieListener mOnSwapDieListener;

    public SwapOrFreezeDieView(Context context) {
        this(context, null);
    }

    public SwapOrFreezeDieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwapOrFreezeDieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation must come before inject, because every bound id is required and the lookups
        // would fail before the layout is attached.
        inflate(getContext(), R.layout.swap_die_view, this);
        ButterKnife.inject(this);

        // Registering the background layout routes its taps to onClick. Its id hits the default
        // branch, so the tap is consumed without any listener call.
        mSwapDieLayout.setOnClickListener(this);
        mSwapDieOne.setOnClickListener(this);
        mSwapDieTwo.setOnClickListener(this);
        mSwapDieThree.setOnClickListener(this);
        mSwapDieFour.setOnClickListener(this);
        mSwapDieFive.setOnClickListener(this);
        mSwapDieSix.setOnClickListener(this);
        mSwapDieSeven.setOnClickListener(this);
        mSwapDieEight.setOnClickListener(this);
        mSwapDieNine.setOnClickListener(this);
        mSwapDieTen.setOnClickListener(this);

        mSwapDieNumberOne.setOnClickListener(this);
        mSwapDieNumberTwo.setOnClickListener(this);
        mSwapDieNumberThree.setOnClickListener(this);
        mSwapDieNumberFour.setOnClickListener(this);
        mSwapDieNumberFive.setOnClickListener(this);
        mSwapDieNumberSix.setOnClickListener(this);

        // Face values are set once here and never read back, because onClick maps ids to numbers
        // itself.
        mSwapDieNumberOne.setImageAndValue(1, true, true);
        mSwapDieNumberTwo.setImageAndValue(2, true, true);
        mSwapDieNumberThree.setImageAndValue(3, true, true);
        mSwapDieNumberFour.setImageAndValue(4, true, true);
        mSwapDieNumberFive.setImageAndValue(5, true, true);
        mSwapDieNumberSix.setImageAndValue(6, true, true);

        mChooseIndexButton.setOnClickListener(this);
        mChooseValueButton.setOnClickListener(this);
        mCancelFreezeButton.setOnClickListener(this);

        mFreezeBlue = ContextCompat.getColor(getContext(), R.color.freeze_background);
    }

    public void setOnSwapDieListener(OnSwapDieListener onSwapDieListener) {
        mOnSwapDieListener = onSwapDieListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnSwapDieListener == null) {
            YahtzeeLog.e(TAG, "mOnBlockCategoryListener was null!");
            return;
        }

        // Dice map to zero-based positions (swap_die_one gives 0, swap_die_ten gives 9), while
        // face dice map to their face, 1 to 6.
        switch(v.getId()) {
            case R.id.swap_die_one:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(0);
                break;
            case R.id.swap_die_two:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(1);
                break;
            case R.id.swap_die_three:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(2);
                break;
            case R.id.swap_die_four:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(3);
                break;
            case R.id.swap_die_five:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(4);
                break;
            case R.id.swap_die_six:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(5);
                break;
            case R.id.swap_die_seven:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(6);
                break;
            case R.id.swap_die_eight:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(7);
                break;
            case R.id.swap_die_nine:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(8);
                break;
            case R.id.swap_die_ten:
                mOnSwapDieListener.onSelectDieToSwapOrFreeze(9);
                break;
            case R.id.swap_die_number_one:
                mOnSwapDieListener.onChooseSwapDieValue(1);
                break;
            case R.id.swap_die_number_two:
                mOnSwapDieListener.onChooseSwapDieValue(2);
                break;
            case R.id.swap_die_number_three:
                mOnSwapDieListener.onChooseSwapDieValue(3);
                break;
            case R.id.swap_die_number_four:
                mOnSwapDieListener.onChooseSwapDieValue(4);
                break;
            case R.id.swap_die_number_five:
                mOnSwapDieListener.onChooseSwapDieValue(5);
                break;
            case R.id.swap_die_number_six:
                mOnSwapDieListener.onChooseSwapDieValue(6);
                break;
            case R.id.choose_index_button:
                mOnSwapDieListener.onSwapOrFreezeOk();
                break;
            case R.id.cancel_freeze_button:
                mOnSwapDieListener.onCancelFreeze();
                break;
            // Confirms only when a die is marked in mSwapDieArray. For example, after
            // updateSwapDieArray(2) with mValue 4, the listener gets onSwapDieOk(4, 2); with
            // nothing marked, a long toast asks the player to pick a die.
            case R.id.choose_value_button:
                if (isThereADieToSwap()) {
                    mOnSwapDieListener.onSwapDieOk(mValue, getSwapDieReplacementIndex());
                }
                else {
                    Toast.makeText(getContext(), R.string.select_a_die_to_swap,
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the panel to the die-picking step. More than five roll entries show the extra rows,
     * while five or fewer, or a null roll, hide them with GONE so they take no space.
     */
    public void showChooseIndex(Integer[] roll) {
        mSwapDieLayout.setVisibility(VISIBLE);
        mChooseValueButton.setVisibility(INVISIBLE);
        mChooseIndexButton.setVisibility(VISIBLE);
        mChooseValueLayout.setVisibility(INVISIBLE);
        mChooseIndexLayout.setVisibility(VISIBLE);

        if (roll != null && roll.length > 5) {
            mFreezePowerRollOneLayout.setVisibility(VISIBLE);
            mFreezePowerRollTwoLayout.setVisibility(VISIBLE);
        }
        else {
            mFreezePowerRollOneLayout.setVisibility(GONE);
            mFreezePowerRollTwoLayout.setVisibility(GONE);
        }
        // Clears only the highlights on the ten dice; the flags in mSwapDieArray and mFreezeArray
        // are left unchanged.
        updatePowerDieColors(new boolean[] {false, false, false, false, false,
                false, false, false, false, false});
    }

    /**
     * Switches to the face-picking step and preselects face 1, so confirming straight away swaps
     * in a 1.
     */
    public void showChooseValue() {
        mSwapDieLayout.setVisibility(VISIBLE);
        mChooseIndexButton.setVisibility(INVISIBLE);
        mChooseIndexLayout.setVisibility(INVISIBLE);
        mFreezeOrPowerMessage.setText(R.string.pick_a_die);
        mChooseValueLayout.setVisibility(VISIBLE);
        mChooseValueButton.setVisibility(VISIBLE);

        setSwapDieValueSelected(1);
    }

    /**
     * Stores the caller's array itself, not a copy. Later updateFreezeArray calls change the
     * caller's array too, and getFreezeArray returns that same object.
     */
    public void setFreezeArray(boolean[] freezeArray) {
        this.mFreezeArray = freezeArray;
    }

    /**
     * True when any entry is set; an empty array gives false.
     */
    public boolean isFrozenDieSelected() {
        boolean isThereAFrozenDie = false;
        for (boolean isFrozen : mFreezeArray) {
            if (isFrozen) {
                isThereAFrozenDie = true;
            }
        }
        return isThereAFrozenDie;
    }

    public boolean[] getFreezeArray() {
        return mFreezeArray;
    }

    /**
     * Makes the array one-hot: index 3 leaves only entry 3 true, and an index outside the array
     * clears every entry. The dice highlights are then repainted from it.
     */
    public void updateFreezeArray(int index) {
        for (int i = 0; i < mFreezeArray.length; i++) {
            mFreezeArray[i] = i == index;
        }
        updatePowerDieColors(mFreezeArray);
    }

    /**
     * A value outside 1 to 6 is still stored in mValue but leaves no face highlighted.
     */
    public void setSwapDieValueSelected(int value) {
        mValue = value;
        mSwapDieNumberOne.setDieSelected(mValue == 1);
        mSwapDieNumberTwo.setDieSelected(mValue == 2);
        mSwapDieNumberThree.setDieSelected(mValue == 3);
        mSwapDieNumberFour.setDieSelected(mValue == 4);
        mSwapDieNumberFive.setDieSelected(mValue == 5);
        mSwapDieNumberSix.setDieSelected(mValue == 6);
    }

    private boolean isThereADieToSwap() {
        boolean isThereADieToSwap = false;
        for (boolean swap : mSwapDieArray) {
            if (swap) {
                isThereADieToSwap = true;
            }
        }
        return isThereADieToSwap;
    }

    /**
     * Returns the first marked position, or 0 when none is marked. onClick calls this only after
     * isThereADieToSwap, so that fallback is not reached from there.
     */
    private int getSwapDieReplacementIndex() {
        for (int i = 0; i < mSwapDieArray.length; i++) {
            if (mSwapDieArray[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Applies the same one-hot rule as updateFreezeArray, to the swap flags, and then repaints the
     * highlights.
     */
    public void updateSwapDieArray(int index) {
        for (int i = 0; i < mSwapDieArray.length; i++) {
            mSwapDieArray[i] = i == index;
        }
        updatePowerDieColors(mSwapDieArray);
    }

    /**
     * keepArray needs at least ten entries, because setDiceColor reads up to index 9 for the last
     * die.
     */
    public void updatePowerDieColors(boolean[] keepArray) {
        setDiceColor(keepArray, mSwapDieOne);
        setDiceColor(keepArray, mSwapDieTwo);
        setDiceColor(keepArray, mSwapDieThree);
        setDiceColor(keepArray, mSwapDieFour);
        setDiceColor(keepArray, mSwapDieFive);
        setDiceColor(keepArray, mSwapDieSix);
        setDiceColor(keepArray, mSwapDieSeven);
        setDiceColor(keepArray, mSwapDieEight);
        setDiceColor(keepArray, mSwapDieNine);
        setDiceColor(keepArray, mSwapDieTen);
    }

    /**
     * Maps the die's id back to its position. An id not in the list falls back to position 0.
     */
    private void setDiceColor(boolean[] keepArray, DieView dieView) {
        int keepIndex = 0;
        switch (dieView.getId()) {
            case R.id.swap_die_one:
                keepIndex = 0;
                break;
            case R.id.swap_die_two:
                keepIndex = 1;
                break;
            case R.id.swap_die_three:
                keepIndex = 2;
                break;
            case R.id.swap_die_four:
                keepIndex = 3;
                break;
            case R.id.swap_die_five:
                keepIndex = 4;
                break;
            case R.id.swap_die_six:
                keepIndex = 5;
                break;
            case R.id.swap_die_seven:
                keepIndex = 6;
                break;
            case R.id.swap_die_eight:
                keepIndex = 7;
                break;
            case R.id.swap_die_nine:
                keepIndex = 8;
                break;
            case R.id.swap_die_ten:
                keepIndex = 9;
                break;
        }
        dieView.setDieSelected(keepArray[keepIndex]);
    }

    /**
     * Hides the panel and both step layouts, leaving button visibility as the last show call set
     * it.
     */
    public void setSwapDieViewInvisible() {
        mSwapDieLayout.setVisibility(INVISIBLE);
        mChooseIndexLayout.setVisibility(INVISIBLE);
        mChooseValueLayout.setVisibility(INVISIBLE);
    }

    /**
     * The current player gets the swap wording and background, an OK button and no cancel button.
     * Any other player gets the freeze wording and background plus a cancel button.
     */
    public void setFreezeOrPower(boolean isThisTheCurrentPlayer) {
        mChooseIndexButton.setText(isThisTheCurrentPlayer ?
                getResources().getString(R.string.ok_exclaim) :
                getResources().getString(R.string.freeze_die));
        mCancelFreezeButton.setVisibility(isThisTheCurrentPlayer ? GONE : VISIBLE);
        mFreezeOrPowerMessage.setText(isThisTheCurrentPlayer ?
                R.string.select_a_die_to_swap: R.string.freeze_a_die);
        mFreezeOrPowerBackground.setBackgroundResource(isThisTheCurrentPlayer ?
                        R.drawable.swap_die_background : R.drawable.freeze_background);
    }

    /**
     * roll needs at least five entries. The last five dice are refreshed only for exactly ten
     * entries, so for any other length they keep the faces from an earlier roll.
     */
    public void setUpDice(Integer[] roll) {
        mSwapDieOne.setImageAndValue(roll[0], true, true);
        mSwapDieTwo.setImageAndValue(roll[1], true, true);
        mSwapDieThree.setImageAndValue(roll[2], true, true);
        mSwapDieFour.setImageAndValue(roll[3], true, true);
        mSwapDieFive.setImageAndValue(roll[4], true, true);
        if (roll.length == 10) { // Only a ten-die roll fills the extra five dice
            mSwapDieSix.setImageAndValue(roll[5], true, true);
            mSwapDieSeven.setImageAndValue(roll[6], true, true);
            mSwapDieEight.setImageAndValue(roll[7], true, true);
            mSwapDieNine.setImageAndValue(roll[8], true, true);
            mSwapDieTen.setImageAndValue(roll[9], true, true);
        }
    }

    /**
     * Re-enables all ten dice; frozen state and background tint are left as they are.
     */
    public void resetDice() {
        mSwapDieOne.setEnabled(true);
        mSwapDieTwo.setEnabled(true);
        mSwapDieThree.setEnabled(true);
        mSwapDieFour.setEnabled(true);
        mSwapDieFive.setEnabled(true);
        mSwapDieSix.setEnabled(true);
        mSwapDieSeven.setEnabled(true);
        mSwapDieEight.setEnabled(true);
        mSwapDieNine.setEnabled(true);
        mSwapDieTen.setEnabled(true);
    }

    /**
     * Only the current player sees the blue tint; otherwise the background is transparent.
     * Indices outside 0 to 9 are ignored.
     */
    public void setUpDiceForFreeze(boolean isFrozen, int index, boolean isThisTheCurrentPlayer) {
        // setFrozen is applied for every player, and only the tint depends on
        // isThisTheCurrentPlayer. Unfreezing also resets the tint to transparent.
        switch(index) {
            case 0:
                mSwapDieOne.setFrozen(isFrozen);
                mSwapDieOne.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
            case 1:
                mSwapDieTwo.setFrozen(isFrozen);
                mSwapDieTwo.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
            case 2:
                mSwapDieThree.setFrozen(isFrozen);
                mSwapDieThree.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
            case 3:
                mSwapDieFour.setFrozen(isFrozen);
                mSwapDieFour.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
            case 4:
                mSwapDieFive.setFrozen(isFrozen);
                mSwapDieFive.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
            case 5:
                mSwapDieSix.setFrozen(isFrozen);
                mSwapDieSix.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
            case 6:
                mSwapDieSeven.setFrozen(isFrozen);
                mSwapDieSeven.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
            case 7:
                mSwapDieEight.setFrozen(isFrozen);
                mSwapDieEight.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
            case 8:
                mSwapDieNine.setFrozen(isFrozen);
                mSwapDieNine.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
            case 9:
                mSwapDieTen.setFrozen(isFrozen);
                mSwapDieTen.setBackgroundColor( ( (isThisTheCurrentPlayer && isFrozen) ? mFreezeBlue : Color.TRANSPARENT));
                break;
        }
    }

    /**
     * Callbacks from onClick. Only onSwapDieOk carries view state, namely mValue and the first
     * marked entry of mSwapDieArray.
     */
    public interface OnSwapDieListener {
        /**
         * index is a zero-based die position, 0 to 9.
         */
        void onSelectDieToSwapOrFreeze(int index);
        /**
         * value is the tapped face, 1 to 6.
         */
        void onChooseSwapDieValue(int value);
        /**
         * Sent only when a die is marked. value is mValue, and indexToSwap is the first marked
         * position.
         */
        void onSwapDieOk(int value, int indexToSwap);
        /**
         * Sent by the choose-index button without checking any flags.
         */
        void onSwapOrFreezeOk();
        /**
         * Sent by the cancel button, which setFreezeOrPower shows only when the viewer is not the
         * current player.
         */
        void onCancelFreeze();
    }
}
