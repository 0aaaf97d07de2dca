/*
 * An overlay with a power-mode button that fans out three bonus buttons (extra rolls, swap die,
 * power roll) and reports taps to an OnBonusPowerListener. The constructor inflates and injects
 * the views, registers itself as click listener on all five, and prebuilds a background fade and a
 * bounce for the power button. The availability setters store flags that gate the three bonus
 * callbacks and dim unavailable buttons. animateBonusPowers builds fresh animator sets from the
 * buttons' current layout centers on each call. Entering shows the buttons layout at once, and
 * exiting hides it only when the power-roll set ends.
 */
package com.eltelor.yahtzee.app.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;

public class BonusPowersView extends FrameLayout implements View.OnClickListener {
    /**
     * Tag for the error logged when a click arrives with no listener set.
     */
    private static final String TAG = BonusPowersView.class.getSimpleName();


    /**
     * In milliseconds; shared by the fade, the bounce and all three move sets, so the enter and
     * exit sets finish together.
     */
    private static final long ANIMATION_DURATION = 200;

    @InjectView(R.id.power_mode_button)
    ImageView mPowerModeButton;
    @InjectView (R.id.buttons_layout)
    RelativeLayout mButtonsLayout;
    @InjectView(R.id.swap_die)
    ImageView mSwapDieButton;
    @InjectView(R.id.power_roll)
    ImageView mPowerRollButton;
    @InjectView(R.id.extra_rolls)
    ImageView mExtraRollsButton;
    @InjectView(R.id.bonus_powers_background)
    View mBackground;

    /**
     * All start false, so the three bonus buttons fire no callbacks until their setters are called
     * with true.
     */
    private boolean mIsExtraRollsAvailable = false;
    private boolean mIsSwapDieAvailable = false;
    private boolean mIsPowerRollAvailable = false;
    /**
     * Built once and reused: start fades the background from 0 to 1, and reverse plays it back
     * from 1 to 0.
     */
    private ObjectAnimator mFadeBackgroundAnimator;
    /**
     * Built once with a bounce from 1.3x to 1.0x scale; it is played only when the buttons enter.
     */
    private AnimatorSet mPowerAnimator;


    /**
     * While null, every click is logged as an error and nothing else happens.
     */
    private OnBonusPowerListener mOnBonusPowerListener;

    /**
     * These sets are made anew for every show and hide, so children and listeners of the other
     * direction do not run again.
     */
    private AnimatorSet mBonusAnimator;
    private AnimatorSet mSwapAnimator;
    private AnimatorSet mTenRollAnimator;


    public BonusPowersView(Context context) {
        this(context, null);
    }


    public BonusPowersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Order matters: inflating adds the children, inject binds them to the fields, and only then
     * can listeners and animators refer to those fields.
     */
    public BonusPowersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.bonus_powers, this);
        ButterKnife.inject(this);
        mPowerModeButton.setOnClickListener(this);
        // Tapping the buttons layout itself counts the same as tapping the power button (see
        // onClick).
        mButtonsLayout.setOnClickListener(this);
        mPowerRollButton.setOnClickListener(this);
        mSwapDieButton.setOnClickListener(this);
        mExtraRollsButton.setOnClickListener(this);

        mFadeBackgroundAnimator = ObjectAnimator.ofFloat(mBackground, View.ALPHA, 0.0F, 1.0F);
        mFadeBackgroundAnimator.setDuration(ANIMATION_DURATION);

        mPowerAnimator = new AnimatorSet();
        mPowerAnimator.playTogether(ObjectAnimator.ofFloat(mPowerModeButton, View.SCALE_X, 1.3F, 1.0F),
                ObjectAnimator.ofFloat(mPowerModeButton, View.SCALE_Y, 1.3F, 1.0F));
        mPowerAnimator.setDuration(ANIMATION_DURATION);
        mPowerAnimator.setInterpolator(new BounceInterpolator());

    }

    public void setOnBonusPowerListener(OnBonusPowerListener onBonusPowerListener) {
        mOnBonusPowerListener = onBonusPowerListener;
    }

    /**
     * The power button and the buttons layout always call onPowerModeButton. Each bonus button
     * calls back only while its availability flag is true, so a tap on a dimmed button is silently
     * ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (mOnBonusPowerListener != null) {
            switch (id) {
                case R.id.buttons_layout:
                case R.id.power_mode_button:
                    mOnBonusPowerListener.onPowerModeButton();
                    break;
                case R.id.swap_die:
                    if (mIsSwapDieAvailable) {
                        mOnBonusPowerListener.onSwapDie();
                    }
                    break;
                case R.id.extra_rolls:
                    if (mIsExtraRollsAvailable) {
                        mOnBonusPowerListener.onExtraRolls();
                    }
                    break;
                case R.id.power_roll:
                    if (mIsPowerRollAvailable) {
                        mOnBonusPowerListener.onPowerRoll();
                    }
                    break;
            }
        } else
            YahtzeeLog.e(TAG, "mOnBonusPowerListener was null!");
    }


    /**
     * Available shows the normal image at full alpha; unavailable shows the pressed image at half
     * alpha. The stored flag is what onClick checks.
     */
    public void setExtraRollsAvailable(boolean isAvailable) {
        mIsExtraRollsAvailable = isAvailable;
        if (mIsExtraRollsAvailable) {
            mExtraRollsButton.setImageResource(R.drawable.ytz_btn_extra_normal);
            mExtraRollsButton.setAlpha(1.0f);
        } else {
            mExtraRollsButton.setImageResource(R.drawable.ytz_btn_extra_pressed);
            mExtraRollsButton.setAlpha(0.5f);
        }
    }

    public void setSwapDieAvailable(boolean isAvailable) {
        mIsSwapDieAvailable = isAvailable;
        if (mIsSwapDieAvailable) {
            mSwapDieButton.setImageResource(R.drawable.ytz_btn_swap_normal);
            mSwapDieButton.setAlpha(1.0f);
        } else {
            mSwapDieButton.setImageResource(R.drawable.ytz_btn_swap_pressed);
            mSwapDieButton.setAlpha(0.5f);
        }
    }

    /**
     * Both branches set the same image, so only the alpha (1.0 or 0.5) shows availability here.
     */
    public void setPowerRollAvailable(boolean isAvailable) {
        mIsPowerRollAvailable = isAvailable;
        if (mIsPowerRollAvailable) {
            mPowerRollButton.setImageResource(R.drawable.ytz_ic_bonus_dice);
            mPowerRollButton.setAlpha(1.0f);
        } else{
            mPowerRollButton.setImageResource(R.drawable.ytz_ic_bonus_dice);
            mPowerRollButton.setAlpha(0.5f);
        }
    }

    /** Sets the bottom margin of the power mode button. When ten dice are rolled and it is
     this player's turn, a larger margin is used; otherwise the regular margin is used.
     */
    public void setPowerModeButtonParams(Integer[] roll, boolean isThisTheCurrentPlayer) {
        // roll must be non-null; only its length is read.
        if (mPowerModeButton != null) {
            // The cast requires the button's parent to give it FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPowerModeButton.getLayoutParams();
            int bottomMargin;
            // For example, a 10-element roll with isThisTheCurrentPlayer true gives
            // power_mode_power_roll_margin. A 10-element roll for another player, or a roll of any
            // other length, gives power_mode_margin.
            if (roll.length == 10) {
                if (isThisTheCurrentPlayer)
                    bottomMargin = getResources().getDimensionPixelOffset(R.dimen.power_mode_power_roll_margin);
                else
                    bottomMargin = getResources().getDimensionPixelOffset(R.dimen.power_mode_margin);
            } else
                bottomMargin = getResources().getDimensionPixelOffset(R.dimen.power_mode_margin);
            // Left, top and right margins are overwritten with 0, not kept.
            layoutParams.setMargins(0, 0, 0, bottomMargin);
            // Reassigning the params is what makes the new margin take effect, since
            // setLayoutParams requests a new layout.
            mPowerModeButton.setLayoutParams(layoutParams);
        }
    }

    public void setPowerButtonVisibility(int visibility) {
        if (mPowerModeButton != null)
            mPowerModeButton.setVisibility(visibility);
    }

    public void setPowerVisibility(int visibility) {
        if (mButtonsLayout != null)
            mButtonsLayout.setVisibility(visibility);
    }

    public int getPowerVisibility() {
        // Reports INVISIBLE when the layout is not bound.
        return mButtonsLayout != null ? mButtonsLayout.getVisibility() : View.INVISIBLE;
    }

    /**
     * isBonusVisible is the current state: false plays the enter animation and true plays the
     * exit. The three sets are replaced before setup, so listeners added by an earlier call are
     * not reused. The views must already be laid out for their centers to be meaningful.
     */
    public void animateBonusPowers(boolean isBonusVisible) {
        // Centers come from layout bounds, not from translation. The width is halved with integer
        // division before widening to float: left 100 and right 151 give 100 + 51/2 = 125.
        float powerModeButtonCenterX = mPowerModeButton.getLeft() + (mPowerModeButton.getRight() - mPowerModeButton.getLeft()) / 2;
        float powerModeButtonCenterY = mPowerModeButton.getTop() + (mPowerModeButton.getBottom() - mPowerModeButton.getTop()) / 2;
        float extraRollsButtonCenterX = mExtraRollsButton.getLeft() + (mExtraRollsButton.getRight() - mExtraRollsButton.getLeft()) / 2;
        float extraRollsButtonCenterY = mExtraRollsButton.getTop() + (mExtraRollsButton.getBottom() - mExtraRollsButton.getTop()) / 2;
        float swapDieButtonCenterX = mSwapDieButton.getLeft() + (mSwapDieButton.getRight() - mSwapDieButton.getLeft()) / 2;
        float swapDieButtonCenterY = mSwapDieButton.getTop() + (mSwapDieButton.getBottom() - mSwapDieButton.getTop()) / 2;
        float powerRollButtonCenterX = mPowerRollButton.getLeft() + (mPowerRollButton.getRight() - mPowerRollButton.getLeft()) / 2;
        float powerRollButtonCenterY = mPowerRollButton.getTop() + (mPowerRollButton.getBottom() - mPowerRollButton.getTop()) / 2;

        mBonusAnimator = new AnimatorSet();
        mSwapAnimator = new AnimatorSet();
        mTenRollAnimator = new AnimatorSet();

        if (!isBonusVisible) {
            setUpEnterAnimation(powerModeButtonCenterX, powerModeButtonCenterY, extraRollsButtonCenterX, extraRollsButtonCenterY, swapDieButtonCenterX, swapDieButtonCenterY, powerRollButtonCenterX, powerRollButtonCenterY);
            // Enter fades the background in from 0 to 1; the exit branch below reverses the same
            // animator back to 0.
            mFadeBackgroundAnimator.start();
        } else {
            setUpExitAnimation(powerModeButtonCenterX, powerModeButtonCenterY, extraRollsButtonCenterX, extraRollsButtonCenterY, swapDieButtonCenterX, swapDieButtonCenterY, powerRollButtonCenterX, powerRollButtonCenterY);
            mFadeBackgroundAnimator.reverse();
        }

        // Duration and interpolator are set on each set after setup, so they apply to every child
        // animator played through it.
        mBonusAnimator.setInterpolator(new DecelerateInterpolator());
        mBonusAnimator.setDuration(ANIMATION_DURATION);
        mSwapAnimator.setInterpolator(new DecelerateInterpolator());
        mSwapAnimator.setDuration(ANIMATION_DURATION);
        mTenRollAnimator.setInterpolator(new DecelerateInterpolator());
        mTenRollAnimator.setDuration(ANIMATION_DURATION);

        mBonusAnimator.start();
        mSwapAnimator.start();
        mTenRollAnimator.start();

    }

    /**
     * Each bonus button starts at an offset equal to the power button's center minus its own
     * center, so it appears at the power button's center, then moves to translation 0 while
     * growing from 0.2x to 1x. For example, a power center of (300, 800) and an extra-rolls center
     * of (150, 650) give a start translation of (150, 150).
     */
    private void setUpEnterAnimation(float powerModeButtonCenterX, float powerModeButtonCenterY, float extraRollsButtonCenterX, float extraRollsButtonCenterY, float swapDieButtonCenterX, float swapDieButtonCenterY, float powerRollButtonCenterX, float powerRollButtonCenterY) {
        setPowerVisibility(VISIBLE);
        // The three buttons are hidden until their animations start, so none is drawn at its old
        // position or scale before its start values apply.
        mExtraRollsButton.setVisibility(INVISIBLE);
        mSwapDieButton.setVisibility(INVISIBLE);
        mPowerRollButton.setVisibility(INVISIBLE);
        mBonusAnimator.playTogether(ObjectAnimator.ofFloat(mExtraRollsButton, View.TRANSLATION_X, powerModeButtonCenterX - extraRollsButtonCenterX, 0.0f),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.TRANSLATION_Y, powerModeButtonCenterY - extraRollsButtonCenterY, 0.0f),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.SCALE_X, 0.2F, 1.0f),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.SCALE_Y, 0.2F, 1.0f));
        // Showing the layout again on start keeps it visible when an exit's hide listener has just
        // run.
        mBonusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setPowerVisibility(VISIBLE);
                mExtraRollsButton.setVisibility(VISIBLE);
            }
        });

        // The visibility listener sits on one child animator so the button appears when that child
        // starts.
        ObjectAnimator swapScaleXAnimator = ObjectAnimator.ofFloat(mSwapDieButton, View.SCALE_X, 0.2F, 1.0f);
        swapScaleXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSwapDieButton.setVisibility(VISIBLE);
            }
        });
        mSwapAnimator.playTogether(ObjectAnimator.ofFloat(mSwapDieButton, View.TRANSLATION_X, powerModeButtonCenterX - swapDieButtonCenterX, 0),
                ObjectAnimator.ofFloat(mSwapDieButton, View.TRANSLATION_Y, powerModeButtonCenterY - swapDieButtonCenterY, 0),
                swapScaleXAnimator,
                ObjectAnimator.ofFloat(mSwapDieButton, View.SCALE_Y, 0.2F, 1.0f));


        ObjectAnimator powerRollScaleXAnimator = ObjectAnimator.ofFloat(mPowerRollButton, View.SCALE_X, 0.2F, 1.0f);
        powerRollScaleXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPowerRollButton.setVisibility(VISIBLE);
            }
        });
        mTenRollAnimator.playTogether(ObjectAnimator.ofFloat(mPowerRollButton, View.TRANSLATION_X, powerModeButtonCenterX - powerRollButtonCenterX, 0),
                ObjectAnimator.ofFloat(mPowerRollButton, View.TRANSLATION_Y, powerModeButtonCenterY - powerRollButtonCenterY, 0),
                powerRollScaleXAnimator,
                ObjectAnimator.ofFloat(mPowerRollButton, View.SCALE_Y, 0.2F, 1.0f));
        // The bounce plays only on enter.
        mPowerAnimator.start();
    }

    /**
     * Mirrors the enter animation: each button shrinks to 0.2x while moving to the power button's
     * center, and stays there, still VISIBLE, until the next enter resets it through its start
     * values.
     */
    private void setUpExitAnimation(float powerModeButtonCenterX, float powerModeButtonCenterY, float extraRollsButtonCenterX, float extraRollsButtonCenterY, float swapDieButtonCenterX, float swapDieButtonCenterY, float powerRollButtonCenterX, float powerRollButtonCenterY) {
        mBonusAnimator.playTogether(ObjectAnimator.ofFloat(mExtraRollsButton, View.TRANSLATION_X, 0.0f, powerModeButtonCenterX - extraRollsButtonCenterX),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.TRANSLATION_Y, 0.0f, powerModeButtonCenterY - extraRollsButtonCenterY),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.SCALE_X, 1.0f, 0.2F),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.SCALE_Y, 1.0f, 0.2F));
        mSwapAnimator.playTogether(ObjectAnimator.ofFloat(mSwapDieButton, View.TRANSLATION_X, 0.0f, powerModeButtonCenterX - swapDieButtonCenterX),
                ObjectAnimator.ofFloat(mSwapDieButton, View.TRANSLATION_Y, 0.0f, powerModeButtonCenterY - swapDieButtonCenterY),
                ObjectAnimator.ofFloat(mSwapDieButton, View.SCALE_X, 1.0f, 0.2F),
                ObjectAnimator.ofFloat(mSwapDieButton, View.SCALE_Y, 1.0f, 0.2F));
        mTenRollAnimator.playTogether(ObjectAnimator.ofFloat(mPowerRollButton, View.TRANSLATION_X, 0.0f, powerModeButtonCenterX - powerRollButtonCenterX),
                ObjectAnimator.ofFloat(mPowerRollButton, View.TRANSLATION_Y, 0.0f, powerModeButtonCenterY - powerRollButtonCenterY),
                ObjectAnimator.ofFloat(mPowerRollButton, View.SCALE_X, 1.0f, 0.2F),
                ObjectAnimator.ofFloat(mPowerRollButton, View.SCALE_Y, 1.0f, 0.2F));
        // Only the power-roll set hides the layout. With equal durations and a shared start, the
        // other two sets end at about the same time.
        mTenRollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setPowerVisibility(INVISIBLE);
            }
        });

    }

    /**
     * Callbacks for the bonus power buttons.
     */
    public interface OnBonusPowerListener {
        /**
         * Called only while extra rolls are marked available.
         */
        void onExtraRolls();

        /**
         * Called only while swap die is marked available.
         */
        void onSwapDie();

        /**
         * Called on a tap of the power button or the buttons layout, with no availability check.
         */
        void onPowerModeButton();

        /**
         * Called only while power roll is marked available.
         */
        void onPowerRoll();
    }

}
