package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;

public class ScoreView extends FrameLayout {
    /**
     * Text view used in scorecard
     */
    @InjectView(R.id.score_view_play_button)
    TextView mPlayButton;
    @InjectView(R.id.recycler_item_icon)
    ImageView mIcon;
    @InjectView(R.id.recycler_item_label)
    RobotoTextView mLabelTextView;
    @InjectView(R.id.recycler_item_score)
    TextView mScoreTextView;

    /**
     * Bonus counter display for Yahtzee
     */
    @InjectView(R.id.yahtzee_counter_layout)
    LinearLayout mYahtzeeCounterLayout;
    @InjectView(R.id.yahtzee_counter_1)
    ImageView mYahtzeeCounterOne;
    @InjectView(R.id.yahtzee_counter_2)
    ImageView mYahtzeeCounterTwo;
    @InjectView(R.id.yahtzee_counter_3)
    ImageView mYahtzeeCounterThree;

    @InjectView(R.id.block_icon)
    ImageView mBlockIcon;

    /**
     * Whether this score view has been scored
     */
    private boolean mIsScored = false;

    /**
     * Whether this score view is selected in the scorecard view
     */
    private boolean mIsScoreSelected = false;

    /**
     * Whether this score view is blocked by opposing team
     */
    private boolean mIsBlocked = false;

    /**
     * What position the score view is currently set to
     */
    private int mPosition = 0;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(this.getContext()).inflate(R.layout.recycler_item_score, this);
        ButterKnife.inject(this);
    }

    /**
     * Sets the icon associated with the score view based on what the position of this one is.
     *
     * @param position what position this score view should have
     */
    public void setIcon(int position) {
        // Stored first because setScoreSelected chooses which views to hide based on this
        // position.
        mPosition = position;
        int resource = 0;
        // Resets counter, label size and weight, and play button before the switch, so a view
        // moved from another position keeps none of its old styling.
        showYahtzeeCounter(false);
        mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabelTextView.setFontWeight(RobotoTextView.REGULAR);
        mPlayButton.setVisibility(View.INVISIBLE);

        // Positions 12, 14, 15 and any value outside 0–15 set no icon and end up with a
        // transparent image.
        switch (mPosition) {
            case 0:
                resource = R.drawable.ytz_sb_die_1;
                break;
            case 1:
                resource = R.drawable.ytz_sb_die_3x;
                break;
            case 2:
                resource = R.drawable.ytz_sb_die_2;
                break;
            case 3:
                resource = R.drawable.ytz_sb_die_4x;
                break;
            case 4:
                resource = R.drawable.ytz_sb_die_3;
                break;
            case 5:
                resource = R.drawable.ytz_sb_die_fh;
                break;
            case 6:
                resource = R.drawable.ytz_sb_die_4;
                break;
            case 7:
                resource = R.drawable.ytz_sb_die_ss;
                break;
            case 8:
                resource = R.drawable.ytz_sb_die_5;
                break;
            case 9:
                resource = R.drawable.ytz_sb_die_ls;
                break;
            case 10:
                resource = R.drawable.ytz_sb_die_6;
                break;
            case 11:
                resource = R.drawable.ytz_sb_die_y;
                // Position 11 is the only one that shows the bonus counter in place of the label.
                showYahtzeeCounter(true);
                mLabelTextView.setFontWeight(RobotoTextView.MEDIUM);
                break;
            case 12:
                mLabelTextView.setFontWeight(RobotoTextView.MEDIUM);
                break;
            case 13:
                resource = R.drawable.ytz_sb_die_c;
                break;
            case 14:
                mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mLabelTextView.setFontWeight(RobotoTextView.MEDIUM);
                break;
            case 15:
                mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mLabelTextView.setFontWeight(RobotoTextView.MEDIUM);
                break;
        }

        if (resource != 0) {
            mIcon.setImageResource(resource);
        } else {
            mIcon.setImageResource(android.R.color.transparent);
        }
    }

    private void showYahtzeeCounter(boolean showYahtzeeCounter) {
        mLabelTextView.setVisibility(showYahtzeeCounter ? INVISIBLE : VISIBLE);
        mYahtzeeCounterLayout.setVisibility(showYahtzeeCounter ? VISIBLE : INVISIBLE);
    }

    /**
     * Sets the number of Yahtzee bonus counters
     * @param score the Yahtzee bonus score
     */
    public void setYahtzeeCounters(int score) {
        // 0 shows no counters, 100 one, 200 two; any other value, including negatives or amounts
        // in between, lights all three.
        switch (score) {
            case 100:
                mYahtzeeCounterOne.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterTwo.setImageResource(R.drawable.ytz_y_counter_off);
                mYahtzeeCounterThree.setImageResource(R.drawable.ytz_y_counter_off);
                break;
            case 200:
                mYahtzeeCounterOne.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterTwo.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterThree.setImageResource(R.drawable.ytz_y_counter_off);
                break;
            case 0:
                mYahtzeeCounterOne.setImageResource(R.drawable.ytz_y_counter_off);
                mYahtzeeCounterTwo.setImageResource(R.drawable.ytz_y_counter_off);
                mYahtzeeCounterThree.setImageResource(R.drawable.ytz_y_counter_off);
                break;
            default:
                mYahtzeeCounterOne.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterTwo.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterThree.setImageResource(R.drawable.ytz_y_counter_on);
                break;
        }
    }

    /**
     * Sets the value associated with the score view.
     *
     * @param score number to set associated with the score view
     */
    public void setScore(int score) {
        // -1 marks an empty cell and shows blank text rather than a number.
        mScoreTextView.setText(score == -1 ? "" : String.valueOf(score));
    }

    /**
     * Sets the label associated with the score view
     *
     * @param label what label to set associated with the score view
     */
    public void setLabel(String label) {
        mLabelTextView.setText(label);
    }

    /**
     * Sets whether the score value has been selected in the scorecard view
     *
     * @param selected whether this score view is selected
     */
    public void setScoreSelected(boolean selected) {
        mIsScoreSelected = selected;
        if (mIsScoreSelected) {
            // At position 11 the label is already hidden by the counter, so the counter is what
            // gives way to the play button.
            if (mPosition == 11) {
                mYahtzeeCounterLayout.setVisibility(INVISIBLE);
            } else {
                mLabelTextView.setVisibility(INVISIBLE);
            }
            mPlayButton.setVisibility(VISIBLE);

            this.setBackgroundColor(ContextCompat.getColor(getContext(), isBlocked() ? R.color.block_background : R.color.yahtzee_yellow));

            // A blocked category, once selected, shows score 0 and hides the block icon.
            if (isBlocked()) {
                mBlockIcon.setVisibility(INVISIBLE);
                setScore(0);
            }
        } else {
            mPlayButton.setVisibility(INVISIBLE);
            if (mPosition == 11) {
                mYahtzeeCounterLayout.setVisibility(VISIBLE);
            } else {
                mLabelTextView.setVisibility(VISIBLE);
            }
            // Always the normal background, even for a blocked category, and the block icon stays
            // hidden; call setCategoryBlocked to bring back the blocked look.
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.scorecard_background));
        }
    }

    /**
     * Gets whether the score value has been selected in the scorecard view
     *
     * @return whether this score view is selected
     */
    public boolean isScoreSelected() {
        return mIsScoreSelected;
    }

    public boolean isScored() {
        return mIsScored;
    }

    public void setIsScored(boolean scored) {
        mIsScored = scored;
    }

    public boolean isBlocked() {
        return mIsBlocked;
    }

    /**
     * Overwrites the background even while selected, replacing the yellow selection color.
     */
    public void setCategoryBlocked(boolean blocked) {
        mIsBlocked = blocked;
        mBlockIcon.setVisibility(mIsBlocked ? VISIBLE : INVISIBLE);
        setBackgroundColor(ContextCompat.getColor(getContext(), mIsBlocked ? R.color.block_background : R.color.scorecard_background));
    }
}
