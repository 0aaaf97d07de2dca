/*
 * Overlay that lets a player pick one die from a roll of five or ten and, when swapping, a
 * replacement face value from 1 to 6. The same layout serves two modes, swap and freeze, which
 * setFreezeOrPower switches. The constructor inflates and binds the children and routes every
 * click to onClick. onClick turns the clicked id into a slot index 0–9 or a face value 1–6 and
 * passes it to OnSwapDieListener. The view keeps the chosen slot in mSwapDieArray or mFreezeArray
 * and the chosen face in mValue, but it only changes them through updateSwapDieArray,
 * updateFreezeArray and setSwapDieValueSelected. The listener must call these back for the
 * highlighting to change and for onSwapDieOk to find a chosen die.
 */
package com.eltelor.yahtzee.app.views;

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

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;

/**
 * Acts as the single click listener for all of its children, so every id it handles must have a
 * case in onClick.
 */
public class SwapOrFreezeDieView extends FrameLayout implements View.OnClickListener {

    /**
     * Callbacks carry raw picks: slot indexes 0–9 for dice, faces 1–6 for values. They do not
     * change the view's selection state themselves.
     */
    public interface OnSwapDieListener {
        public void onSwapOrFreezeOk();
        public void onSwapDieOk(int value, int indexToSwap);
        public void onSelectDieToSwapOrFreeze(int dieSelected);
        public void onChooseSwapDieValue(int dieValue);
    }

    private static final String TAG = SwapOrFreezeDieView.class.getSimpleName();

    @InjectView(R.id.swap_die_layout)
    FrameLayout mSwapDieLayout;
    @InjectView(R.id.swap_die_dice_layout)
    LinearLayout mChooseIndexLayout;
    @InjectView(R.id.swap_die_one)
    DieView mSwapDieOne;
    @InjectView(R.id.swap_die_two)
    DieView mSwapDieTwo;
    @InjectView(R.id.swap_die_three)
    DieView mSwapDieThree;
    @InjectView(R.id.swap_die_four)
    DieView mSwapDieFour;
    @InjectView(R.id.swap_die_five)
    DieView mSwapDieFive;
    @InjectView(R.id.freeze_power_roll_one_layout)
    LinearLayout mFreezePowerRollOneLayout;
    @InjectView(R.id.freeze_power_roll_two_layout)
    LinearLayout mFreezePowerRollTwoLayout;
    @InjectView(R.id.swap_die_six)
    DieView mSwapDieSix;
    @InjectView(R.id.swap_die_seven)
    DieView mSwapDieSeven;
    @InjectView(R.id.swap_die_eight)
    DieView mSwapDieEight;
    @InjectView(R.id.swap_die_nine)
    DieView mSwapDieNine;
    @InjectView(R.id.swap_die_ten)
    DieView mSwapDieTen;
    @InjectView(R.id.choose_value_layout)
    LinearLayout mChooseValueLayout;
    @InjectView(R.id.freeze_or_power_background)
    FrameLayout mFreezeOrPowerBackground;
    @InjectView(R.id.freeze_or_power_die_message)
    TextView mFreezeOrPowerMessage;
    @InjectView(R.id.swap_die_number_one)
    DieView mSwapDieNumberOne;
    @InjectView(R.id.swap_die_number_two)
    DieView mSwapDieNumberTwo;
    @InjectView(R.id.swap_die_number_three)
    DieView mSwapDieNumberThree;
    @InjectView(R.id.swap_die_number_four)
    DieView mSwapDieNumberFour;
    @InjectView(R.id.swap_die_number_five)
    DieView mSwapDieNumberFive;
    @InjectView(R.id.swap_die_number_six)
    DieView mSwapDieNumberSix;
    @InjectView(R.id.choose_index_button)
    YahtzeeStandardButton mChooseIndexButton;
    @InjectView(R.id.choose_value_button)
    YahtzeeStandardButton mChooseValueButton;

    /**
     * One flag per slot, at most one true after updateSwapDieArray. Starting all false means the
     * value stage's OK shows a toast until a die has been picked.
     */
    private boolean mSwapDieArray[] = {false, false, false, false, false, false, false, false, false, false};
    /**
     * Can be replaced wholesale by setFreezeArray, and getFreezeArray returns this same array, so
     * the caller and the view share later changes to it.
     */
    private boolean mFreezeArray[] = {false, false, false, false, false, false, false, false, false, false};
    /**
     * Face chosen for the swap. It starts at 0 and showChooseValue sets it to 1 before the value
     * stage can be confirmed.
     */
    private int mValue = 0;
    private OnSwapDieListener mOnSwapDieListener;
    /**
     * Resolved once in the constructor so setUpDiceForFreeze does not look up the resource on each
     * call.
     */
    private int mFreezeBlue;

    /**
     * Chains through the two-argument constructor to the three-argument one, so all setup happens
     * in one place.
     */
    public SwapOrFreezeDieView(Context context) {
        this(context, null);
    }

    public SwapOrFreezeDieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwapOrFreezeDieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before inject, because inject looks up the children by id and throws
        // if any of them is missing.
        inflate(getContext(), R.layout.swap_die_view, this);
        ButterKnife.inject(this);
        // Gives the backdrop a listener that falls into onClick's default case, which makes it
        // clickable so it consumes taps instead of passing them to views behind the overlay.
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
        // These six faces are fixed here and never changed later; only their selected state moves
        // with setSwapDieValueSelected.
        mSwapDieNumberOne.setImageAndValue(1, true, true);
        mSwapDieNumberTwo.setImageAndValue(2, true, true);
        mSwapDieNumberThree.setImageAndValue(3, true, true);
        mSwapDieNumberFour.setImageAndValue(4, true, true);
        mSwapDieNumberFive.setImageAndValue(5, true, true);
        mSwapDieNumberSix.setImageAndValue(6, true, true);
        mChooseIndexButton.setOnClickListener(this);
        mChooseValueButton.setOnClickListener(this);

        mFreezeBlue = ContextCompat.getColor(getContext(), R.color.freeze_background);
    }

    /**
     * Until this is called, clicks are not forwarded and are only logged as errors.
     */
    public void setOnSwapDieListener(OnSwapDieListener onSwapDieListener) {
        mOnSwapDieListener = onSwapDieListener;
    }

    @Override
    public void onClick(View view) {
        // Drops the click entirely when no listener is set; nothing in the view's state changes.
        if (mOnSwapDieListener == null) {
            YahtzeeLog.e(TAG, "mOnBlockCategoryListener was null!");
        } else {
            // Slot ids map to indexes 0–9 in display order, the same mapping setDiceColor and
            // setUpDiceForFreeze use. Changing one mapping without the others would highlight or
            // freeze the wrong die.
            switch (view.getId()) {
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
                // Confirming the index stage only notifies; this method does no check here that a
                // die was chosen.
                case R.id.choose_index_button:
                    mOnSwapDieListener.onSwapOrFreezeOk();
                    break;
                // Confirming the value stage needs a die marked in mSwapDieArray. For example,
                // after updateSwapDieArray(3) and setSwapDieValueSelected(5), the listener
                // receives onSwapDieOk(5, 3). With no die marked, a toast is shown instead.
                case R.id.choose_value_button:
                    if (isThereADieToSwap()) {
                        mOnSwapDieListener.onSwapDieOk(mValue, getSwapDieReplacementIndex());
                    } else {
                        Toast.makeText(getContext(), R.string.select_a_die_to_swap, Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Switches to the die-picking stage. A null roll or one with five or fewer entries hides the
     * two extra rows, and any longer roll shows both. Only the highlighting is cleared here:
     * mSwapDieArray and mFreezeArray keep any earlier selection.
     */
    public void showChooseIndex(Integer[] roll) {
        mSwapDieLayout.setVisibility(View.VISIBLE);
        mChooseValueButton.setVisibility(View.INVISIBLE);
        mChooseIndexButton.setVisibility(View.VISIBLE);
        mChooseValueLayout.setVisibility(View.INVISIBLE);
        mChooseIndexLayout.setVisibility(View.VISIBLE);
        if (roll != null && roll.length > 5) {
            mFreezePowerRollOneLayout.setVisibility(View.VISIBLE);
            mFreezePowerRollTwoLayout.setVisibility(View.VISIBLE);
        } else {
            mFreezePowerRollOneLayout.setVisibility(View.GONE);
            mFreezePowerRollTwoLayout.setVisibility(View.GONE);
        }
        // A fresh all-false array of length ten turns off the highlight on every slot.
        updatePowerDieColors(new boolean[]{false, false, false, false, false, false, false, false, false, false});
    }

    /**
     * Switches to the face-picking stage. It preselects face 1, so mValue is a valid face whenever
     * the value OK button is visible.
     */
    public void showChooseValue() {
        mSwapDieLayout.setVisibility(View.VISIBLE);
        mChooseIndexButton.setVisibility(View.INVISIBLE);
        mChooseIndexLayout.setVisibility(View.INVISIBLE);
        mFreezeOrPowerMessage.setText(R.string.pick_a_die);
        mChooseValueLayout.setVisibility(View.VISIBLE);
        mChooseValueButton.setVisibility(VISIBLE);
        setSwapDieValueSelected(1);
    }

    public void setFreezeArray(boolean[] freezeArray) {
        mFreezeArray = freezeArray;
    }

    /**
     * Scans the whole array and returns true if any flag is set. An empty array gives false.
     */
    public boolean isFrozenDieSelected() {
        boolean isThereAFrozenDie = false;
        for(boolean isFrozen: mFreezeArray) {
            if(isFrozen) {
                isThereAFrozenDie = true;
            }
        }
        return isThereAFrozenDie;
    }

    public boolean[] getFreezeArray() {
        return mFreezeArray;
    }

    /**
     * Makes the selection exclusive: only dieSelected becomes true, so an out-of-range value such
     * as -1 clears every flag. The highlighting is then repainted from the freeze flags.
     */
    public void updateFreezeArray(int dieSelected) {
        for(int i = 0; i < mFreezeArray.length; i++) {
            mFreezeArray[i] = i == dieSelected;
        }
        updatePowerDieColors(mFreezeArray);
    }

    /**
     * Stores the face and highlights exactly the matching die. A value outside 1–6 highlights none
     * but is still stored and later sent to onSwapDieOk.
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
        for(boolean swap: mSwapDieArray) {
            if(swap) {
                isThereADieToSwap = true;
            }
        }
        return isThereADieToSwap;
    }

    /**
     * Returns the first marked slot. It returns 0 when none is marked, which looks the same as
     * slot 0, so onClick only calls it after isThereADieToSwap returns true.
     */
    private int getSwapDieReplacementIndex() {
        int index = 0;
        for(int i = 0; i < mSwapDieArray.length; i++) {
            if(mSwapDieArray[i]) {
               index = i;
               break;
            }
        }
        return  index;
    }

    /**
     * Exclusive like updateFreezeArray. Because mSwapDieArray is fixed at ten entries, the repaint
     * below never runs past its end.
     */
    public void updateSwapDieArray(int dieSelected) {
        for(int i = 0; i < mSwapDieArray.length; i++) {
            mSwapDieArray[i] = i == dieSelected;
        }
        updatePowerDieColors(mSwapDieArray);
    }

    /**
     * keepArray needs at least ten entries, because setDiceColor reads up to index 9; a shorter
     * array throws ArrayIndexOutOfBoundsException.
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
     * Maps a die view back to its slot index using the same order as onClick. An id not listed
     * falls back to index 0.
     */
    private void setDiceColor(boolean[] keepArray, DieView dieView) {
        int keepIndex = 0;
        switch(dieView.getId()) {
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
            default:
                break;
        }
        dieView.setDieSelected(keepArray[keepIndex]);
    }

    public void setSwapDieViewInvisible() {
        mSwapDieLayout.setVisibility(INVISIBLE);
        mChooseIndexLayout.setVisibility(INVISIBLE);
        mChooseValueLayout.setVisibility(INVISIBLE);
    }

    /**
     * true selects the swap texts and background for the current player; false selects the freeze
     * ones, reusing the same controls.
     */
    public void setFreezeOrPower(boolean isThisTheCurrentPlayer) {
        mChooseIndexButton.setText(isThisTheCurrentPlayer ? getResources().getString(R.string.ok_exclaim) : getResources().getString(R.string.freeze_die));
        mFreezeOrPowerMessage.setText(isThisTheCurrentPlayer ? R.string.select_a_die_to_swap : R.string.freeze_a_die);
        mFreezeOrPowerBackground.setBackgroundResource(isThisTheCurrentPlayer ? R.drawable.swap_die_background : R.drawable.freeze_background);
    }

    /**
     * Needs at least five entries. Slots six to ten are filled only when the roll has exactly ten,
     * and otherwise keep their earlier faces. A null element throws when it is unboxed.
     */
    public void setUpDice(Integer[] roll) {
        mSwapDieOne.setImageAndValue(roll[0], true, true);
        mSwapDieTwo.setImageAndValue(roll[1], true, true);
        mSwapDieThree.setImageAndValue(roll[2], true, true);
        mSwapDieFour.setImageAndValue(roll[3], true, true);
        mSwapDieFive.setImageAndValue(roll[4], true, true);
        if(roll.length == 10) {
            mSwapDieSix.setImageAndValue(roll[5], true, true);
            mSwapDieSeven.setImageAndValue(roll[6], true, true);
            mSwapDieEight.setImageAndValue(roll[7], true, true);
            mSwapDieNine.setImageAndValue(roll[8], true, true);
            mSwapDieTen.setImageAndValue(roll[9], true, true);
        }
    }

    /**
     * Only re-enables the ten slots; it leaves frozen flags, background colors and the selection
     * arrays as they are.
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
     * index is a slot index 0–9; any other value does nothing. The freeze color shows
     * only for the current player keeping a die; otherwise the background is transparent.
     */
    public void setUpDiceForFreeze(boolean keep, int index, boolean isThisTheCurrentPlayer) {
        switch(index) {
            case 0:
                mSwapDieOne.setFrozen(keep);
                // The frozen flag follows keep for either player, and only the tint depends on the
                // player. For example, keep true for another player freezes the die but leaves it
                // transparent.
                mSwapDieOne.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            case 1:
                mSwapDieTwo.setFrozen(keep);
                mSwapDieTwo.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            case 2:
                mSwapDieThree.setFrozen(keep);
                mSwapDieThree.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            case 3:
                mSwapDieFour.setFrozen(keep);
                mSwapDieFour.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            case 4:
                mSwapDieFive.setFrozen(keep);
                mSwapDieFive.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            case 5:
                mSwapDieSix.setFrozen(keep);
                mSwapDieSix.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            case 6:
                mSwapDieSeven.setFrozen(keep);
                mSwapDieSeven.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            case 7:
                mSwapDieEight.setFrozen(keep);
                mSwapDieEight.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            case 8:
                mSwapDieNine.setFrozen(keep);
                mSwapDieNine.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            case 9:
                mSwapDieTen.setFrozen(keep);
                mSwapDieTen.setBackgroundColor((isThisTheCurrentPlayer && keep) ? mFreezeBlue : Color.TRANSPARENT);
                break;
            default:
                break;
        }
    }
}
