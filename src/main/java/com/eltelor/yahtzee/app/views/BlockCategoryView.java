/*
 * Presents the thirteen scorecard categories as dice plus an OK button, and forwards every tap to
 * a single listener. Tapping a die sends that die and its category string to onChooseCategory.
 * Tapping OK sends the stored mBlockCategory to onBlockCategory. A tap never changes the stored
 * category: it changes only through setBlockCategory and resetBlockDieViews, and the reset also
 * deselects every die. setUpDisabled dims the dice whose scorecard entry is already filled.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.models.ScorecardData;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;

public class BlockCategoryView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = BlockCategoryView.class.getSimpleName();

    /**
     * The outer frame also gets this view as its click listener, but its id has no case in
     * onClick, so its taps are consumed and do nothing.
     */
    @InjectView(R.id.block_category_view)
    FrameLayout mBlockLayout;

    @InjectView(R.id.block_ones)
    BlockDieView mBlockOnes;

    @InjectView(R.id.block_twos)
    BlockDieView mBlockTwos;

    @InjectView(R.id.block_threes)
    BlockDieView mBlockThrees;

    @InjectView(R.id.block_fours)
    BlockDieView mBlockFours;

    @InjectView(R.id.block_fives)
    BlockDieView mBlockFives;

    @InjectView(R.id.block_sixes)
    BlockDieView mBlockSixes;

    @InjectView(R.id.block_three_of_a_kind)
    BlockDieView mBlockThreeOfAKind;

    @InjectView(R.id.block_four_of_a_kind)
    BlockDieView mBlockFourOfAKind;

    @InjectView(R.id.block_full_house)
    BlockDieView mBlockFullHouse;

    @InjectView(R.id.block_small_straight)
    BlockDieView mBlockSmallStraight;

    @InjectView(R.id.block_large_straight)
    BlockDieView mBlockLargeStraight;

    @InjectView(R.id.block_yahtzee)
    BlockDieView mBlockYahtzee;

    @InjectView(R.id.block_chance)
    BlockDieView mBlockChance;

    @InjectView(R.id.block_ok_button)
    YahtzeeAnimatedButton mBlockOkButton;

    /**
     * The only receiver of taps; while it is null, onClick logs an error and forwards nothing.
     */
    private OnBlockCategoryListener mOnBlockCategoryListener;
    /**
     * The category the OK button reports. It starts empty and returns to empty in
     * resetBlockDieViews, so OK reports an empty string until setBlockCategory is called.
     */
    private String mBlockCategory = "";

    public BlockCategoryView(Context context) {
        this(context, null);
    }

    public BlockCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view and binding must come before the listeners are attached, since
        // the bound fields are null until then.
        inflate(getContext(), R.layout.block_category_view, this);
        ButterKnife.inject(this);

        // The frame, all thirteen dice and the OK button share the one onClick below, which tells
        // them apart by view id.
        mBlockLayout.setOnClickListener(this);
        mBlockOnes.setOnClickListener(this);
        mBlockTwos.setOnClickListener(this);
        mBlockThrees.setOnClickListener(this);
        mBlockFours.setOnClickListener(this);
        mBlockFives.setOnClickListener(this);
        mBlockSixes.setOnClickListener(this);
        mBlockThreeOfAKind.setOnClickListener(this);
        mBlockFourOfAKind.setOnClickListener(this);
        mBlockFullHouse.setOnClickListener(this);
        mBlockSmallStraight.setOnClickListener(this);
        mBlockLargeStraight.setOnClickListener(this);
        mBlockYahtzee.setOnClickListener(this);
        mBlockChance.setOnClickListener(this);
        mBlockOkButton.setOnClickListener(this);
    }

    /**
     * onChooseCategory receives the tapped die and its category string; onBlockCategory receives
     * the category that was last stored when OK is tapped.
     */
    public interface OnBlockCategoryListener {
        public void onChooseCategory(BlockDieView blockDie, String category);
        public void onBlockCategory(String category);
    }

    public void setOnBlockCategoryListener(OnBlockCategoryListener onBlockCategoryListener) {
        mOnBlockCategoryListener = onBlockCategoryListener;
    }

    @Override
    public void onClick(View v) {
        String category;
        if (mOnBlockCategoryListener == null) {
            YahtzeeLog.e(TAG, "mOnBlockCategoryListener was null!");
        } else {
            // Each die id maps to a fixed category string, with the ones die reporting "aces". The
            // cast to BlockDieView holds because only the dice ids reach those cases.
            switch (v.getId()) {
                case R.id.block_ones:
                    category = "aces";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_twos:
                    category = "twos";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_threes:
                    category = "threes";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_fours:
                    category = "fours";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_fives:
                    category = "fives";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_sixes:
                    category = "sixes";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_three_of_a_kind:
                    category = "three_of_a_kind";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_four_of_a_kind:
                    category = "four_of_a_kind";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_full_house:
                    category = "full_house";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_small_straight:
                    category = "small_straight";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_large_straight:
                    category = "large_straight";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_yahtzee:
                    category = "yahtzee";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                case R.id.block_chance:
                    category = "chance";
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView)v, category);
                    break;
                // OK does not check which die is selected; it reports whatever setBlockCategory
                // last stored.
                case R.id.block_ok_button:
                    mOnBlockCategoryListener.onBlockCategory(mBlockCategory);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empties the stored category first, then deselects all thirteen dice. Alpha set by
     * setUpDisabled is left unchanged.
     */
    public void resetBlockDieViews() {
        mBlockCategory = "";
        mBlockOnes.setBlockDieSelected(false);
        mBlockTwos.setBlockDieSelected(false);
        mBlockThrees.setBlockDieSelected(false);
        mBlockFours.setBlockDieSelected(false);
        mBlockFives.setBlockDieSelected(false);
        mBlockSixes.setBlockDieSelected(false);
        mBlockThreeOfAKind.setBlockDieSelected(false);
        mBlockFourOfAKind.setBlockDieSelected(false);
        mBlockFullHouse.setBlockDieSelected(false);
        mBlockSmallStraight.setBlockDieSelected(false);
        mBlockLargeStraight.setBlockDieSelected(false);
        mBlockYahtzee.setBlockDieSelected(false);
        mBlockChance.setBlockDieSelected(false);
    }

    /**
     * No check is made here: any string, null included, is passed unchanged to the listener on the
     * next OK tap.
     */
    public void setBlockCategory(String category) {
        mBlockCategory = category;
    }

    /**
     * A scorecard value of -1 marks an unscored category, and that die stays at full alpha. Any
     * other value, 0 included, dims the die to 0.5. For example, getAces() returning 3 dims the
     * ones die, while -1 keeps it at 1.0. Only the look changes, and dimmed dice still send taps.
     * scorecard must not be null.
     */
    public void setUpDisabled(ScorecardData scorecard) {
        mBlockOnes.setAlpha       (scorecard.getAces() != -1           ? 0.5f : 1.0f);
        mBlockTwos.setAlpha       (scorecard.getTwos() != -1           ? 0.5f : 1.0f);
        mBlockThrees.setAlpha     (scorecard.getThrees() != -1         ? 0.5f : 1.0f);
        mBlockFours.setAlpha      (scorecard.getFours() != -1          ? 0.5f : 1.0f);
        mBlockFives.setAlpha      (scorecard.getFives() != -1          ? 0.5f : 1.0f);
        mBlockSixes.setAlpha      (scorecard.getSixes() != -1          ? 0.5f : 1.0f);
        mBlockThreeOfAKind.setAlpha(scorecard.getThreeOfAKind() != -1  ? 0.5f : 1.0f);
        mBlockFourOfAKind.setAlpha (scorecard.getFourOfAKind() != -1   ? 0.5f : 1.0f);
        mBlockFullHouse.setAlpha   (scorecard.getFullHouse() != -1     ? 0.5f : 1.0f);
        mBlockSmallStraight.setAlpha(scorecard.getSmallStraight() != -1? 0.5f : 1.0f);
        mBlockLargeStraight.setAlpha(scorecard.getLargeStraight() != -1? 0.5f : 1.0f);
        mBlockYahtzee.setAlpha    (scorecard.getYahtzee() != -1        ? 0.5f : 1.0f);
        mBlockChance.setAlpha     (scorecard.getChance() != -1         ? 0.5f : 1.0f);
    }
}
