/*
 * Shows one die face chosen from five image sets: large selected and unselected, and small
 * selected, unselected and frozen. setImageAndValue stores the value and size. setUpUi then picks
 * an image from the current selected and frozen flags and plays a bouncing scale-in unless told
 * the die was kept. setFrozen and setDieSelected change the flags and redraw the same value
 * without animation.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;

public class DieView extends FrameLayout {
    /**
     * Length in milliseconds of each bounce-in scale animation.
     */
    private static final long ANIMATION_DURATION = 1000;
    @InjectView(R.id.die_icon) ImageView mDieIcon;

    /**
     * Starts at 0, which matches no case, so selecting or freezing a die before any value is set
     * changes nothing on screen.
     */
    private int mValue = 0;
    private boolean mIsFrozen = false;
    private boolean mIsSelected = false;

    private ObjectAnimator mObjectAnimatorX;
    private ObjectAnimator mObjectAnimatorY;
    private boolean mIsLargeDie = false;

    public DieView(Context context) {
        this(context, null);
    }

    public DieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.die_view, this);
        ButterKnife.inject(this);

        // X and Y scale run as two separate animators from 0.7 to 1.0 with the same duration and
        // interpolator, so the icon grows evenly while bouncing.
        mObjectAnimatorX = ObjectAnimator.ofFloat(mDieIcon, SCALE_X, 0.7f, 1.0f);
        mObjectAnimatorX.setDuration(ANIMATION_DURATION);
        mObjectAnimatorX.setInterpolator(new BounceInterpolator());
        mObjectAnimatorY = ObjectAnimator.ofFloat(mDieIcon, SCALE_Y, 0.7f, 1.0f);
        mObjectAnimatorY.setDuration(ANIMATION_DURATION);
        mObjectAnimatorY.setInterpolator(new BounceInterpolator());
    }

    public int getValue() {
        return mValue;
    }

    public void setImageAndValue(int die, boolean isKeptAndNotAnimated) {
        setImageAndValue(die, isKeptAndNotAnimated, false);
    }

    /**
     * Values outside 1 to 6 are still stored but leave the shown image unchanged.
     */
    public void setImageAndValue(int die, boolean isKeptAndNotAnimated, boolean isLargeDie) {
        mValue = die;
        mIsLargeDie = isLargeDie;

        switch (mValue) {
            case 1:
                setUpUi(isKeptAndNotAnimated, R.drawable.ytz_large_die_selected_1, R.drawable.ytz_large_die_normal_1,
                        R.drawable.ytz_selected_die_1, R.drawable.ytz_unselected_die_1, R.drawable.ytz_frozen_die_1);
                break;
            case 2:
                setUpUi(isKeptAndNotAnimated, R.drawable.ytz_large_die_selected_2, R.drawable.ytz_large_die_normal_2,
                        R.drawable.ytz_selected_die_2, R.drawable.ytz_unselected_die_2, R.drawable.ytz_frozen_die_2);
                break;
            case 3:
                setUpUi(isKeptAndNotAnimated, R.drawable.ytz_large_die_selected_3, R.drawable.ytz_large_die_normal_3,
                        R.drawable.ytz_selected_die_3, R.drawable.ytz_unselected_die_3, R.drawable.ytz_frozen_die_3);
                break;
            case 4:
                setUpUi(isKeptAndNotAnimated, R.drawable.ytz_large_die_selected_4, R.drawable.ytz_large_die_normal_4,
                        R.drawable.ytz_selected_die_4, R.drawable.ytz_unselected_die_4, R.drawable.ytz_frozen_die_4);
                break;
            case 5:
                setUpUi(isKeptAndNotAnimated, R.drawable.ytz_large_die_selected_5, R.drawable.ytz_large_die_normal_5,
                        R.drawable.ytz_selected_die_5, R.drawable.ytz_unselected_die_5, R.drawable.ytz_frozen_die_5);
                break;
            case 6:
                setUpUi(isKeptAndNotAnimated, R.drawable.ytz_large_die_selected_6, R.drawable.ytz_large_die_normal_6,
                        R.drawable.ytz_selected_die_6, R.drawable.ytz_unselected_die_6, R.drawable.ytz_frozen_die_6);
                break;
        }
    }

    private void setUpUi(boolean isKeptAndNotAnimated,
                         int largeSelected,
                         int largeUnselected,
                         int selected,
                         int unselected,
                         int frozen) {
        int imageId = 0;
        if (mIsLargeDie) { // large die has no frozen state
            imageId = (mIsSelected) ? largeSelected : largeUnselected;
        } else { // small die
            imageId = (mIsSelected) ? selected : unselected;
            // On a small die frozen wins over selected; for example a frozen, unselected 4 shows
            // the frozen 4 image.
            imageId = (mIsFrozen) ? frozen : imageId;
        }

        if (imageId != 0) {
            mDieIcon.setImageResource(imageId);
            // A frozen die never animates, even when the caller asks for animation.
            if (!isKeptAndNotAnimated && !mIsFrozen) {
                mObjectAnimatorX.start();
                mObjectAnimatorY.start();
            }
        }
    }

    /**
     * Freezing also marks the die selected and disables it. Worked example: setFrozen(true) on a
     * small 4 sets both flags, and the redraw passes true for isKeptAndNotAnimated, so the frozen
     * 4 appears without a bounce. Unfreezing clears the selection as well.
     */
    public void setFrozen(boolean frozen) {
        mIsFrozen = frozen;
        setEnabled(!frozen);
        setDieSelected(frozen);
    }

    /**
     * Redraws the stored value at its stored size with no animation, so the flag change shows at
     * once.
     */
    public void setDieSelected(boolean selected) {
        mIsSelected = selected;
        setImageAndValue(mValue, true, mIsLargeDie);
    }

}
