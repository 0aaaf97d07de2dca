/*
 * One scorecard row that inflates its layout, binds its views and keeps three flags plus a
 * position. setIcon stores the position and resets styling before choosing an icon.
 * setScoreSelected and setCategoryBlocked later read that position and the blocked flag to decide
 * which views to swap and which background to paint. Since setScoreSelected checks isBlocked,
 * setCategoryBlocked must run before selection for the blocked look to apply. The scored flag is
 * only stored and returned.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;

public class ScoreView extends FrameLayout {

    private boolean mIsScored = false;
    private boolean mIsScoreSelected = false;
    private boolean mIsBlocked = false;
    /**
     * Written only by setIcon. Position 11 is the row whose label is swapped for the bonus
     * counters, and setScoreSelected relies on that.
     */
    private int mPosition = 0;

    @InjectView(R.id.score_view_play_button)
    TextView mPlayButton;

    @InjectView(R.id.recycler_item_icon)
    ImageView mIcon;

    @InjectView(R.id.recycler_item_label)
    RobotoTextView mLabelTextView;

    @InjectView(R.id.recycler_item_score)
    TextView mScoreTextView;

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

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.recycler_item_score, this);
        ButterKnife.inject(this);
    }

    /**
     * Each call first restores defaults: counter hidden, label shown at 14sp regular, play button
     * hidden. So a reused view keeps nothing from its last position. The switch then overrides by
     * position: 11 shows the counter in medium weight, 12 is medium with no icon, and 14 and 15
     * are 16sp medium with no icon. Positions outside 0–15 keep the defaults and get a transparent
     * icon.
     */
    public void setIcon(int position) {
        mPosition = position;
        int imageResourceId = 0;
        showYahtzeeCounter(false);
        mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabelTextView.setFontWeight(RobotoTextView.REGULAR);
        mPlayButton.setVisibility(View.INVISIBLE);
        switch (mPosition) {
            case 0:
                imageResourceId = R.drawable.ytz_sb_die_1;
                break;
            case 1:
                imageResourceId = R.drawable.ytz_sb_die_3x;
                break;
            case 2:
                imageResourceId = R.drawable.ytz_sb_die_2;
                break;
            case 3:
                imageResourceId = R.drawable.ytz_sb_die_4x;
                break;
            case 4:
                imageResourceId = R.drawable.ytz_sb_die_3;
                break;
            case 5:
                imageResourceId = R.drawable.ytz_sb_die_fh;
                break;
            case 6:
                imageResourceId = R.drawable.ytz_sb_die_4;
                break;
            case 7:
                imageResourceId = R.drawable.ytz_sb_die_ss;
                break;
            case 8:
                imageResourceId = R.drawable.ytz_sb_die_5;
                break;
            case 9:
                imageResourceId = R.drawable.ytz_sb_die_ls;
                break;
            case 10:
                imageResourceId = R.drawable.ytz_sb_die_6;
                break;
            case 11:
                imageResourceId = R.drawable.ytz_sb_die_y;
                showYahtzeeCounter(true);
                mLabelTextView.setFontWeight(RobotoTextView.MEDIUM);
                break;
            case 12:
                mLabelTextView.setFontWeight(RobotoTextView.MEDIUM);
                break;
            case 13:
                imageResourceId = R.drawable.ytz_sb_die_c;
                break;
            case 14:
                mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mLabelTextView.setFontWeight(RobotoTextView.MEDIUM);
                break;
            case 15:
                mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                mLabelTextView.setFontWeight(RobotoTextView.MEDIUM);
                break;
        }

        if(imageResourceId != 0) {
            mIcon.setImageResource(imageResourceId);
        } else {
            // A transparent resource replaces any earlier icon, so a row with no icon does not
            // keep a stale image.
            mIcon.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * The label and the counter layout share one slot and only one is shown. INVISIBLE keeps the
     * hidden one's space in the layout.
     */
    private void showYahtzeeCounter(boolean shouldShow) {
        mLabelTextView.setVisibility(shouldShow ? View.INVISIBLE : View.VISIBLE);
        mYahtzeeCounterLayout.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * bonus is a point total, not a count. 0, 100 and 200 light zero, one and two counters; any
     * other value, such as 150 or a negative, lights all three.
     */
    public void setYahtzeeCounters(int bonus) {
        switch (bonus) {
            case 0:
                //no bonuses earned yet
                mYahtzeeCounterOne.setImageResource(R.drawable.ytz_y_counter_off);
                mYahtzeeCounterTwo.setImageResource(R.drawable.ytz_y_counter_off);
                mYahtzeeCounterThree.setImageResource(R.drawable.ytz_y_counter_off);
                break;
            case 100:
                //one bonus earned
                mYahtzeeCounterOne.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterTwo.setImageResource(R.drawable.ytz_y_counter_off);
                mYahtzeeCounterThree.setImageResource(R.drawable.ytz_y_counter_off);
                break;
            case 200:
                //two bonuses earned
                mYahtzeeCounterOne.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterTwo.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterThree.setImageResource(R.drawable.ytz_y_counter_off);
                break;
            default:
                //three bonuses earned
                mYahtzeeCounterOne.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterTwo.setImageResource(R.drawable.ytz_y_counter_on);
                mYahtzeeCounterThree.setImageResource(R.drawable.ytz_y_counter_on);
                break;
        }
    }

    public void setScore(int newScore) {
        // -1 means no score and shows an empty cell. Every other value, including 0 and other
        // negatives, is shown as a number.
        mScoreTextView.setText(newScore == -1 ? "": String.valueOf(newScore));
    }

    public void setLabel(String newLabel) {
        mLabelTextView.setText(newLabel);
    }

    /**
     * Selecting hides the label, or the counters at position 11, and shows the play button in that
     * slot; deselecting reverses this. Only a blocked row, when selected, hides its block icon and
     * writes a score of 0. Deselecting paints the plain background even for a blocked row and
     * brings back neither the icon nor the old score, so callers must call setCategoryBlocked and
     * setScore again.
     */
    public void setScoreSelected(boolean isSelected) {
        mIsScoreSelected = isSelected;

        if (isSelected) {
            if (mPosition == 11) {
                mYahtzeeCounterLayout.setVisibility(INVISIBLE);
            } else {
                mLabelTextView.setVisibility(INVISIBLE);
            }
            mPlayButton.setVisibility(View.VISIBLE);
            setBackgroundColor(ContextCompat.getColor(getContext(), isBlocked() ? R.color.block_background : R.color.yahtzee_yellow));
            //A selected blocked category hides its block icon and shows a score of zero
            if (isBlocked()) {
                mBlockIcon.setVisibility(View.INVISIBLE);
                setScore(0);
            }
        } else {
            mPlayButton.setVisibility(View.INVISIBLE);
            if (mPosition == 11) {
                mYahtzeeCounterLayout.setVisibility(VISIBLE);
            } else {
                mLabelTextView.setVisibility(VISIBLE);
            }
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.scorecard_background));
        }
    }

    public boolean isScoreSelected() {
        return mIsScoreSelected;
    }

    public boolean isScored() {
        return mIsScored;
    }

    public void setIsScored(boolean isScored) {
        mIsScored = isScored;
    }

    public boolean isBlocked() {
        return mIsBlocked;
    }

    /**
     * Sets the flag, the icon and the background together but leaves selection alone. Calling it
     * on a selected row replaces the yellow highlight with the blocked or plain background.
     */
    public void setCategoryBlocked(boolean isBlocked) {
        mIsBlocked = isBlocked;
        mBlockIcon.setVisibility(isBlocked ? View.VISIBLE : View.INVISIBLE);
        setBackgroundColor(ContextCompat.getColor(getContext(), mIsBlocked ? R.color.block_background : R.color.scorecard_background));
    }
}
