/*
 * Shows one die face, choosing its drawable by value (1 to 6), by large or small size and by
 * selected or frozen state, and plays a bounce in scale when a new face is set. setImageAndValue
 * stores the value and size, then passes that value's five drawables to setUpUi, which makes the
 * choice. setDieSelected and setFrozen change state and redraw with the stored value without
 * animating. Any value outside 1 to 6 is stored, but the image stays as it was.
 */
package com.eltelor.yahtzee.app.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;

public class DieView extends FrameLayout {

    /**
     * Length in milliseconds of the bounce on each axis.
     */
    private static final long ANIMATION_DURATION = 1000;

    @InjectView(R.id.die_icon)
    ImageView mDieIcon;

    /**
     * Stays 0 until a value is set, and 0 falls into the default case, so redraws before then
     * change nothing.
     */
    private int mValue = 0;

    /**
     * Ignored when picking a large die's image, but it still stops the bounce for both sizes.
     */
    private boolean mIsFrozen = false;

    private boolean mIsSelected = false;

    private boolean mIsLargeDie = false;

    /**
     * The X and Y animators are built once and restarted together, so the icon grows evenly from
     * 70% to full size.
     */
    private ObjectAnimator mObjectAnimatorX;

    private ObjectAnimator mObjectAnimatorY;

    @SuppressWarnings("unused")
    public DieView(final Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public DieView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DieView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate layout
        inflate(getContext(), R.layout.die_view, this);
        
        // inject views
        ButterKnife.inject(this);

        // initialize and configure die animation
        mObjectAnimatorX = ObjectAnimator.ofFloat(mDieIcon, SCALE_X, 0.7f, 1f);
        mObjectAnimatorX.setDuration(ANIMATION_DURATION);
        mObjectAnimatorX.setInterpolator(new BounceInterpolator());
        mObjectAnimatorY = ObjectAnimator.ofFloat(mDieIcon, SCALE_Y, 0.7f, 1f);
        mObjectAnimatorY.setDuration(ANIMATION_DURATION);
        mObjectAnimatorY.setInterpolator(new BounceInterpolator());
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Small-die form: the large-die flag is reset to false.
     */
    public void setImageAndValue(final int value, final boolean isKeptAndNotAnimated) {
        setImageAndValue(value, isKeptAndNotAnimated, false);
    }

    public void setImageAndValue(final int value, final boolean isKeptAndNotAnimated, final boolean isLargeDie) {
        mValue = value;
        mIsLargeDie = isLargeDie;

        switch (mValue) {
        case 1:
            setUpUi(isKeptAndNotAnimated,
                    R.drawable.ytz_large_die_selected_1, R.drawable.ytz_large_die_normal_1,
                    R.drawable.ytz_selected_die_1, R.drawable.ytz_unselected_die_1,
                    R.drawable.ytz_frozen_die_1);
            break;
        case 2:
            setUpUi(isKeptAndNotAnimated,
                    R.drawable.ytz_large_die_selected_2, R.drawable.ytz_large_die_normal_2,
                    R.drawable.ytz_selected_die_2, R.drawable.ytz_unselected_die_2,
                    R.drawable.ytz_frozen_die_2);
            break;
        case 3:
            setUpUi(isKeptAndNotAnimated,
                    R.drawable.ytz_large_die_selected_3, R.drawable.ytz_large_die_normal_3,
                    R.drawable.ytz_selected_die_3, R.drawable.ytz_unselected_die_3,
                    R.drawable.ytz_frozen_die_3);
            break;
        case 4:
            setUpUi(isKeptAndNotAnimated,
                    R.drawable.ytz_large_die_selected_4, R.drawable.ytz_large_die_normal_4,
                    R.drawable.ytz_selected_die_4, R.drawable.ytz_unselected_die_4,
                    R.drawable.ytz_frozen_die_4);
            break;
        case 5:
            setUpUi(isKeptAndNotAnimated,
                    R.drawable.ytz_large_die_selected_5, R.drawable.ytz_large_die_normal_5,
                    R.drawable.ytz_selected_die_5, R.drawable.ytz_unselected_die_5,
                    R.drawable.ytz_frozen_die_5);
            break;
        case 6:
            setUpUi(isKeptAndNotAnimated,
                    R.drawable.ytz_large_die_selected_6, R.drawable.ytz_large_die_normal_6,
                    R.drawable.ytz_selected_die_6, R.drawable.ytz_unselected_die_6,
                    R.drawable.ytz_frozen_die_6);
            break;
        default:
            break;
        }
    }

    /**
     * Large dice choose only between selected and unselected. For small dice, frozen overrides
     * both. For example, a small die that is selected and frozen shows the frozen image, while a
     * large die in the same state shows largeSelected. The bounce plays only when the caller asked
     * for animation and the die is not frozen.
     */
    private void setUpUi(final boolean isKeptAndNotAnimated, final int largeSelected, final int largeUnselected, final int selected, final int unselected, final int frozen) {
        int drawableRes;
        if (mIsLargeDie) {
            if (mIsSelected) {
                drawableRes = largeSelected;
            }
            else {
                drawableRes = largeUnselected;
            }
        }
        else {
            if (mIsSelected) {
                drawableRes = selected;
            }
            else {
                drawableRes = unselected;
            }
            if (mIsFrozen) {
                drawableRes = frozen;
            }
        }

        if (drawableRes != 0) {
            mDieIcon.setImageResource(drawableRes);

            if (!isKeptAndNotAnimated && !mIsFrozen) {
                mObjectAnimatorX.start();
                mObjectAnimatorY.start();
            }
        }
    }

    /**
     * Freezing also disables the view and marks the die selected; unfreezing re-enables it and
     * deselects it. setDieSelected then redraws the die.
     */
    public void setFrozen(final boolean isFrozen) {
        mIsFrozen = isFrozen;
        setEnabled(!mIsFrozen);
        setDieSelected(mIsFrozen);
    }

    /**
     * Redraws with the stored value and size and passes true, so a change of selection never
     * bounces.
     */
    public void setDieSelected(final boolean isSelected) {
        mIsSelected = isSelected;
        setImageAndValue(mValue, true, mIsLargeDie);
    }

}
