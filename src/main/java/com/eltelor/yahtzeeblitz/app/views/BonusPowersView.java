package com.eltelor.yahtzeeblitz.app.views;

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

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;

/**
 * Implements the buttons visible to the player for Bonus Powers.
 * The view inflates its content from bonus_powers.xml.
 * <p/>
 * Animations for the bonus powers are handled here.
 */
public class BonusPowersView extends FrameLayout implements View.OnClickListener {

    /**
     * Used as the log tag.
     */
    private static final String TAG = BonusPowersView.class.getSimpleName();
    /**
     * 200 ms, shared by the background fade, the power button bounce and all three button sets.
     */
    private static final long ANIMATION_DURATION = 200;
    /**
     * This listener is used for obtaining the bonus power button presses.
     */
    public interface OnBonusPowerListener {
        public void onExtraRolls();

        public void onSwapDie();

        public void onPowerRoll();

        public void onPowerModeButton();
    }

    /**
     * The power mode button, used for entry into power mode.
     */
    @InjectView(R.id.power_mode_button)
    ImageView mPowerModeButton;

    /**
     * The layout that contains the power buttons, used for animating their visibility.
     */
    @InjectView(R.id.buttons_layout)
    RelativeLayout mButtonsLayout;

    /**
     * button for swapping a die
     */
    @InjectView(R.id.swap_die)
    ImageView mSwapDieButton;

    /**
     * button for a power roll
     */
    @InjectView(R.id.power_roll)
    ImageView mPowerRollButton;

    /**
     * button for extra rolls
     */
    @InjectView(R.id.extra_rolls)
    ImageView mExtraRollsButton;

    @InjectView(R.id.bonus_powers_background)
    View mBackground;

    /**
     * While this is null, every click is only logged.
     */
    private OnBonusPowerListener mOnBonusPowerListener;

    /**
     * All three powers start unavailable, so taps on them are ignored until the matching setter
     * runs. The buttons are not dimmed until then.
     */
    private boolean mIsExtraRollsAvailable = false;
    private boolean mIsSwapDieAvailable = false;
    private boolean mIsPowerRollAvailable = false;

    private ObjectAnimator mFadeBackgroundAnimator;
    private AnimatorSet mPowerAnimator;

    /**
     * These sets are made anew for each enter or exit, so children and listeners from the other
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

    public BonusPowersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.bonus_powers, this);
        ButterKnife.inject(this);

        mPowerModeButton.setOnClickListener(this);
        // Tapping the open panel itself, outside the three buttons, acts like the power mode
        // button (see onClick).
        mButtonsLayout.setOnClickListener(this);
        mPowerRollButton.setOnClickListener(this);
        mSwapDieButton.setOnClickListener(this);
        mExtraRollsButton.setOnClickListener(this);

        //Set up the animator objects for animating in and out
        mFadeBackgroundAnimator = ObjectAnimator.ofFloat(mBackground, View.ALPHA, 0f, 1f);
        mFadeBackgroundAnimator.setDuration(ANIMATION_DURATION);
        mPowerAnimator = new AnimatorSet();
        // The power mode button bounces from 130% down to normal size. It is started only on
        // enter.
        mPowerAnimator.playTogether(
                ObjectAnimator.ofFloat(mPowerModeButton, View.SCALE_X, 1.3f, 1.0f),
                ObjectAnimator.ofFloat(mPowerModeButton, View.SCALE_Y, 1.3f, 1.0f)
        );
        mPowerAnimator.setDuration(ANIMATION_DURATION);
        mPowerAnimator.setInterpolator(new BounceInterpolator());
    }

    public void setOnBonusPowerListener(OnBonusPowerListener onBonusPowerListener) {
        mOnBonusPowerListener = onBonusPowerListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mOnBonusPowerListener != null) {
            switch (id) {
                case R.id.buttons_layout:
                case R.id.power_mode_button:
                    mOnBonusPowerListener.onPowerModeButton();
                    break;
                case R.id.extra_rolls:
                    // An unavailable button still takes the click, but the click is swallowed
                    // here.
                    if (mIsExtraRollsAvailable) {
                        mOnBonusPowerListener.onExtraRolls();
                    }
                    break;
                case R.id.swap_die:
                    if (mIsSwapDieAvailable) {
                        mOnBonusPowerListener.onSwapDie();
                    }
                    break;
                case R.id.power_roll:
                    if (mIsPowerRollAvailable) {
                        mOnBonusPowerListener.onPowerRoll();
                    }
                    break;
            }
        } else {
            YahtzeeLog.e(TAG, "mOnBonusPowerListener was null!");
        }
    }

    /**
     * Sets the "extra rolls" to being able to be pressed or not.
     *
     * @param isAvailable Whether the extra rolls are able to be pressed.
     */
    public void setExtraRollsAvailable(boolean isAvailable) {
        mIsExtraRollsAvailable = isAvailable;

        if (mIsExtraRollsAvailable) {
            mExtraRollsButton.setImageResource(R.drawable.ytz_btn_extra_normal);
            mExtraRollsButton.setAlpha(1f);
        } else {
            // Disabled state shows the pressed image at half alpha.
            mExtraRollsButton.setImageResource(R.drawable.ytz_btn_extra_pressed);
            mExtraRollsButton.setAlpha(0.5f);
        }
    }

    /**
     * Sets the "swap die" to being able to be pressed or not.
     *
     * @param isAvailable Whether the "swap die" is able to be pressed.
     */
    public void setSwapDieAvailable(boolean isAvailable) {
        mIsSwapDieAvailable = isAvailable;

        if (mIsSwapDieAvailable) {
            mSwapDieButton.setImageResource(R.drawable.ytz_btn_swap_normal);
            mSwapDieButton.setAlpha(1f);
        } else {
            mSwapDieButton.setImageResource(R.drawable.ytz_btn_swap_pressed);
            mSwapDieButton.setAlpha(0.5f);
        }
    }

    /**
     * Sets the "power roll" button from being able to be pressed or not.
     *
     * @param isAvailable Whether the "power roll" is able to be pressed.
     */
    public void setPowerRollAvailable(boolean isAvailable) {
        mIsPowerRollAvailable = isAvailable;

        if (mIsPowerRollAvailable) {
            mPowerRollButton.setImageResource(R.drawable.ytz_ic_bonus_dice);
            mPowerRollButton.setAlpha(1f);
        } else {
            // The same image is used in both states, so only the alpha shows availability.
            mPowerRollButton.setImageResource(R.drawable.ytz_ic_bonus_dice);
            mPowerRollButton.setAlpha(0.5f);
        }
    }


    /**
     * currentRoll must not be null. Only the bottom margin is set; the other three are forced to
     * 0.
     */
    public void setPowerModeButtonParams(Integer[] currentRoll, boolean isCurrentPlayer) {
        if (mPowerModeButton != null) {
            FrameLayout.LayoutParams powerModeLayoutParams = (FrameLayout.LayoutParams) mPowerModeButton.getLayoutParams();
            int marginInPixels;
            //A roll of 10 dice includes the power roll; otherwise there is none
            if (currentRoll.length == 10) {
                if (isCurrentPlayer) {
                    //Only the current player gets the power roll margin
                    marginInPixels = getResources().getDimensionPixelOffset(R.dimen.power_mode_power_roll_margin);
                } else {
                    marginInPixels = getResources().getDimensionPixelOffset(R.dimen.power_mode_margin);
                }
            } else {
                marginInPixels = getResources().getDimensionPixelOffset(R.dimen.power_mode_margin);
            }
            powerModeLayoutParams.setMargins(0, 0, 0, marginInPixels);
            mPowerModeButton.setLayoutParams(powerModeLayoutParams);
        }
    }

    /**
     * Sets the visibility of the power mode button.
     *
     * @param visibility View Visibility enumeration
     */
    public void setPowerButtonVisibility(int visibility) {
        if (mPowerModeButton != null) {
            mPowerModeButton.setVisibility(visibility);
        }
    }

    /**
     * Sets the visibility of the power button layout, if it exists.
     *
     * @param visibility View Visibility enumeration
     */
    public void setPowerVisibility(int visibility) {
        if (mButtonsLayout != null) {
            mButtonsLayout.setVisibility(visibility);
        }
    }


    /**
     * Reports INVISIBLE when the layout is absent.
     */
    public int getPowerVisibility() {
        if (mButtonsLayout != null) {
            return mButtonsLayout.getVisibility();
        }
        return INVISIBLE;
    }

    /**
     * @param isVisible Whether the bonus powers are currently visible
     */
    public void animateBonusPowers(boolean isVisible) {
        //Figure out where the button is
        int pmLeft = mPowerModeButton.getLeft();
        int pmRight = mPowerModeButton.getRight();
        int pmTop = mPowerModeButton.getTop();
        int pmBot = mPowerModeButton.getBottom();
        float pmX = pmLeft + (pmRight - pmLeft) / 2;
        float pmY = pmTop + (pmBot - pmTop) / 2;

        //Figure out where the extra die is
        int bLeft = mExtraRollsButton.getLeft();
        int bRight = mExtraRollsButton.getRight();
        int bTop = mExtraRollsButton.getTop();
        int bBot = mExtraRollsButton.getBottom();
        float bX = bLeft + (bRight - bLeft) / 2;
        float bY = bTop + (bBot - bTop) / 2;

        //Figure out where the swap die is
        int sLeft = mSwapDieButton.getLeft();
        int sRight = mSwapDieButton.getRight();
        int sTop = mSwapDieButton.getTop();
        int sBot = mSwapDieButton.getBottom();
        float sX = sLeft + (sRight - sLeft) / 2;
        float sY = sTop + (sBot - sTop) / 2;

        //Figure out where the ten die is
        int tLeft = mPowerRollButton.getLeft();
        int tRight = mPowerRollButton.getRight();
        int tTop = mPowerRollButton.getTop();
        int tBot = mPowerRollButton.getBottom();
        float tX = tLeft + (tRight - tLeft) / 2;
        float tY = tTop + (tBot - tTop) / 2;

        mBonusAnimator = new AnimatorSet();
        mSwapAnimator = new AnimatorSet();
        mTenRollAnimator = new AnimatorSet();

        // isVisible is the current state: false opens the panel, true closes it.
        if (!isVisible) {
            //The bonus die and reroll have not been moved to their proper positions
            setUpEnterAnimation(pmX, pmY, bX, bY, sX, sY, tX, tY);

            mFadeBackgroundAnimator.start();
        } else {
            setUpExitAnimation(pmX, pmY, bX, bY, sX, sY, tX, tY);

            mFadeBackgroundAnimator.reverse();
        }

        //Set up the interpolator
        mBonusAnimator.setInterpolator(new DecelerateInterpolator());
        mBonusAnimator.setDuration(ANIMATION_DURATION);

        //Set up the interpolator
        mSwapAnimator.setInterpolator(new DecelerateInterpolator());
        mSwapAnimator.setDuration(ANIMATION_DURATION);

        //Set up the interpolator
        mTenRollAnimator.setInterpolator(new DecelerateInterpolator());
        mTenRollAnimator.setDuration(ANIMATION_DURATION);

        //Animate the appropriate buttons
        mBonusAnimator.start();
        mSwapAnimator.start();
        mTenRollAnimator.start();
    }

    private void setUpEnterAnimation(float pmX, float pmY, float bX, float bY, float sX, float sY, float tX, float tY) {
        setPowerVisibility(VISIBLE);
        // Buttons are hidden until their animation starts, so they do not flash at their final
        // position first.
        mExtraRollsButton.setVisibility(INVISIBLE);
        mSwapDieButton.setVisibility(INVISIBLE);
        mPowerRollButton.setVisibility(INVISIBLE);

        //Bonus Die Animation
        mBonusAnimator.playTogether(
                //Translations
                ObjectAnimator.ofFloat(mExtraRollsButton, View.TRANSLATION_X, pmX - bX, 0),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.TRANSLATION_Y, pmY - bY, 0),

                //Scale the size
                ObjectAnimator.ofFloat(mExtraRollsButton, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.SCALE_Y, 0.2f, 1f)
        );
        mBonusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The panel is made visible again at start, together with the extra rolls button.
                setPowerVisibility(VISIBLE);
                mExtraRollsButton.setVisibility(VISIBLE);
            }
        });

        //Swap Die Animation
        ObjectAnimator swapScaleXAnimator = ObjectAnimator.ofFloat(mSwapDieButton, View.SCALE_X,
                0.2f, 1f);
        // The swap and power roll buttons are shown by a child animator's start listener, because
        // their sets carry no set-level listener on enter.
        swapScaleXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                mSwapDieButton.setVisibility(VISIBLE);
            }
        });

        mSwapAnimator.playTogether(
                //Translations
                ObjectAnimator.ofFloat(mSwapDieButton, View.TRANSLATION_X, pmX - sX, 0),
                ObjectAnimator.ofFloat(mSwapDieButton, View.TRANSLATION_Y, pmY - sY, 0),

                //Scale the size
                swapScaleXAnimator,
                ObjectAnimator.ofFloat(mSwapDieButton, View.SCALE_Y, 0.2f, 1f)
        );

        //10 Roll Animation
        ObjectAnimator tenRollScaleXAnimator = ObjectAnimator.ofFloat(mPowerRollButton, View.SCALE_X,
                0.2f, 1f);
        tenRollScaleXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                mPowerRollButton.setVisibility(VISIBLE);
            }
        });

        mTenRollAnimator.playTogether(
                //Translations
                ObjectAnimator.ofFloat(mPowerRollButton, View.TRANSLATION_X, pmX - tX, 0),
                ObjectAnimator.ofFloat(mPowerRollButton, View.TRANSLATION_Y, pmY - tY, 0),

                //Scale the size
                tenRollScaleXAnimator,
                ObjectAnimator.ofFloat(mPowerRollButton, View.SCALE_Y, 0.2f, 1f)
        );

        mPowerAnimator.start();
    }

    /**
     * Mirror of the enter animation: each button shrinks back into the power button's centre.
     */
    private void setUpExitAnimation(float pmX, float pmY, float bX, float bY, float sX, float sY, float tX, float tY) {
        mBonusAnimator.playTogether(
                //Translations
                ObjectAnimator.ofFloat(mExtraRollsButton, View.TRANSLATION_X, 0, pmX - bX),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.TRANSLATION_Y, 0, pmY - bY),

                //Scale the size
                ObjectAnimator.ofFloat(mExtraRollsButton, View.SCALE_X, 1f, 0.2f),
                ObjectAnimator.ofFloat(mExtraRollsButton, View.SCALE_Y, 1f, 0.2f)
        );


        mSwapAnimator.playTogether(
                //Translations
                ObjectAnimator.ofFloat(mSwapDieButton, View.TRANSLATION_X, 0, pmX - sX),
                ObjectAnimator.ofFloat(mSwapDieButton, View.TRANSLATION_Y, 0, pmY - sY),

                //Scale the size
                ObjectAnimator.ofFloat(mSwapDieButton, View.SCALE_X, 1f, 0.2f),
                ObjectAnimator.ofFloat(mSwapDieButton, View.SCALE_Y, 1f, 0.2f)
        );


        mTenRollAnimator.playTogether(
                //Translations
                ObjectAnimator.ofFloat(mPowerRollButton, View.TRANSLATION_X, 0, pmX - tX),
                ObjectAnimator.ofFloat(mPowerRollButton, View.TRANSLATION_Y, 0, pmY - tY),

                //Scale the size
                ObjectAnimator.ofFloat(mPowerRollButton, View.SCALE_X, 1f, 0.2f),
                ObjectAnimator.ofFloat(mPowerRollButton, View.SCALE_Y, 1f, 0.2f)
        );
        // Only this set hides the panel. All three sets share one duration, so it ends with the
        // others.
        mTenRollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                setPowerVisibility(INVISIBLE);
            }
        });
    }
}
