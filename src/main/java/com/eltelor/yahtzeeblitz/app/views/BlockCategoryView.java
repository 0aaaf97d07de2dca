/*
 * Presents a grid of thirteen scorecard categories for blocking an opponent, plus OK and cancel
 * buttons, and turns taps on them into callbacks on one OnBlockCategoryListener. Every tappable
 * view routes to the single onClick, which maps the tapped id to a category string for
 * onChooseCategory, or to the OK and cancel callbacks. A tap does not record the chosen category:
 * the listener has to call setBlockCategory, and OK then reports whatever is stored.
 * resetBlockDieViews clears that value back to an empty string, and setUpDisabled dims categories
 * the opponent has already scored.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.models.ScorecardData;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;

public class BlockCategoryView extends FrameLayout implements View.OnClickListener {


    /**
     * Logcat tag for this class
     */
    private static final String TAG = BlockCategoryView.class.getSimpleName();


    /**
     * The background layout gets a click listener too. A clickable view consumes taps, so touches
     * on empty space stop here instead of reaching views underneath, and onClick ignores its id
     * through the default case.
     */
    @InjectView(R.id.block_category_view)
    FrameLayout mBlockLayout;


    /**
     * Each cell's id picks a fixed category string in onClick; block_ones reports "aces", and the
     * others report their own names, such as "three_of_a_kind".
     */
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


    /**
     * OK hands the stored mBlockCategory to onBlockCategory; it does not read the cells' selection
     * state.
     */
    @InjectView(R.id.block_ok_button)
    YahtzeeAnimatedButton mBlockOkButton;

    /**
     * Cancel calls onCancelBlock and leaves mBlockCategory as it is.
     */
    @InjectView(R.id.cancel_block)
    YahtzeeStandardButton mCancelBlockButton;


    /**
     * Listener for block.
     */
    private OnBlockCategoryListener mOnBlockCategoryListener;


    /**
     * The selected block category, default empty string
     */
    private String mBlockCategory = "";


    public BlockCategoryView(Context context) {
        this(context, null);
    }


    public BlockCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BlockCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // inflate and bind our views
        inflate(getContext(), R.layout.block_category_view, this);
        // inject must follow inflation, since it looks the fields up among the inflated children.
        // It must also precede the listener calls below, which would otherwise hit null fields.
        ButterKnife.inject(this);

        // add click listeners to the layout, all the views, the OK/X buttons
        mBlockLayout.setOnClickListener(this);
        // All thirteen cells and both buttons share this view as their listener, so onClick tells
        // them apart only by id.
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
        mCancelBlockButton.setOnClickListener(this);
    }


    /**
     * Sets the listener for all the callbacks to be fired on.
     *
     * @param listener The listener.
     */
    public void setOnBlockCategoryListener(final OnBlockCategoryListener listener) {
        // A null listener is accepted; onClick then logs an error and drops every tap, including
        // OK and cancel.
        mOnBlockCategoryListener = listener;
    }


    /**
     * Method to invoke whenever a view is clicked.
     */
    @Override
    public void onClick(final View view) {

        // The listener is checked on every tap, so one set later takes effect from the next click.
        if (mOnBlockCategoryListener == null) {
            YahtzeeLog.e(TAG, "mOnBlockCategoryListener was null!");
        }

        // figure out which view has been clicked
        else {

            // get their ID
            final int id = view.getId();

            // and fire on the correct category selection
            switch (id) {

                // The cast relies on the block ids belonging to BlockDieView instances, as the
                // injected fields are typed. Example: a tap on block_fives calls
                // onChooseCategory(view, "fives") and leaves mBlockCategory untouched, so a later
                // OK reports "fives" only if setBlockCategory("fives") was called in between.
                case R.id.block_ones:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "aces");
                    break;

                case R.id.block_twos:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "twos");
                    break;

                case R.id.block_threes:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "threes");
                    break;

                case R.id.block_fours:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "fours");
                    break;

                case R.id.block_fives:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "fives");
                    break;

                case R.id.block_sixes:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "sixes");
                    break;

                case R.id.block_three_of_a_kind:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "three_of_a_kind");
                    break;

                case R.id.block_four_of_a_kind:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "four_of_a_kind");
                    break;

                case R.id.block_full_house:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "full_house");
                    break;

                case R.id.block_small_straight:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "small_straight");
                    break;

                case R.id.block_large_straight:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "large_straight");
                    break;

                case R.id.block_yahtzee:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "yahtzee");
                    break;

                case R.id.block_chance:
                    mOnBlockCategoryListener.onChooseCategory((BlockDieView) view,
                            "chance");
                    break;

                // Sends whatever setBlockCategory last stored; with no such call since
                // construction or resetBlockDieViews, this is the empty string.
                case R.id.block_ok_button:
                    mOnBlockCategoryListener.onBlockCategory(mBlockCategory);
                    break;

                case R.id.cancel_block:
                    mOnBlockCategoryListener.onCancelBlock();
                    break;

                // Reached by taps on mBlockLayout and on any other id, and does nothing.
                default:
                    break;
            }
        }
    }


    /**
     * Resets the block selection grid.
     */
    public void resetBlockDieViews() {
        // Clearing the category first means an OK pressed right after a reset reports "". Only the
        // selection state is reset, not the alpha set by setUpDisabled.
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
     * Stores the category unchecked; any string, or null, is later passed as-is to onBlockCategory
     * when OK is tapped.
     */
    public void setBlockCategory(final String category) {
        mBlockCategory = category;
    }


    /**
     * Sets up the views that have been disabled for blocking.
     *
     * @param scorecard The scorecard data object containing the score values of the trapped opponent.
     */
    public void setUpDisabled(final ScorecardData scorecard) {

        // dim block categories that already have a value
        mBlockOnes.setAlpha(scorecard.getAces() != -1 ? 0.5F : 1.0F);
        // A getter result of -1 marks an unscored category and keeps full opacity; any other
        // value, zero included, dims the cell to 0.5. Example: getTwos() returning 0 gives alpha
        // 0.5, and returning -1 gives 1.0.
        mBlockTwos.setAlpha(scorecard.getTwos() != -1 ? 0.5F : 1.0F);
        mBlockThrees.setAlpha(scorecard.getThrees() != -1 ? 0.5F : 1.0F);
        mBlockFours.setAlpha(scorecard.getFours() != -1 ? 0.5F : 1.0F);
        mBlockFives.setAlpha(scorecard.getFives() != -1 ? 0.5F : 1.0F);
        mBlockSixes.setAlpha(scorecard.getSixes() != -1 ? 0.5F : 1.0F);
        mBlockThreeOfAKind.setAlpha(scorecard.getThreeOfAKind() != -1 ? 0.5F : 1.0F);
        mBlockFourOfAKind.setAlpha(scorecard.getFourOfAKind() != -1 ? 0.5F : 1.0F);
        mBlockFullHouse.setAlpha(scorecard.getFullHouse() != -1 ? 0.5F : 1.0F);
        mBlockSmallStraight.setAlpha(scorecard.getSmallStraight() != -1 ? 0.5F : 1.0F);
        mBlockLargeStraight.setAlpha(scorecard.getLargeStraight() != -1 ? 0.5F : 1.0F);
        mBlockYahtzee.setAlpha(scorecard.getYahtzee() != -1 ? 0.5F : 1.0F);
        // Only opacity changes; dimmed cells keep their click listener, so onChooseCategory still
        // fires for them.
        mBlockChance.setAlpha(scorecard.getChance() != -1 ? 0.5F : 1.0F);
    }


    /**
     * Interface definition for callbacks to be invoked
     * when the player interacts with the block category view.
     */
    public interface OnBlockCategoryListener {
        /**
         * Called when the player taps a category to block.
         *
         * @param view     The view of the block die which was clicked.
         * @param category The selected block category.
         */
        void onChooseCategory(final BlockDieView view, final String category);

        /**
         * Called when the player presses the cancel button.
         */
        void onCancelBlock();

        /**
         * Called when the player presses OK on the block category.
         *
         * @param category The category to block.
         */
        void onBlockCategory(String category);
    }
}
