/*
 * Roll button that inflates its own layout, binds its child views, runs an endlessly repeating
 * glow fade, and forwards clicks to a registered listener only while enabled. Callers pass game
 * state into updateYahtzeeControlsUi, which sets the enabled flag through setRollButtonEnabled.
 * That flag then gates onClick and makes updateRollCounter draw an empty pie. setRollCount writes
 * the remaining rolls as text, while updateRollCounter maps the ratio of rolls to a total onto one
 * of 24 pie-slice drawables.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.utils.SoundManager;

/**
 * Custom View class for the Roll button
 */
public class RollButton extends YahtzeeAnimatedButton implements View.OnClickListener {
    /**
     * Inner interface to fire button click
     */
    public interface OnClickListener {
        /**
         * Invoked from onClick after the shake sound, and only while the button is enabled.
         */
        void onRollButtonClick();
    }

    /**
     * OnClickListener implemented by the view that contains this class
     */
    private OnClickListener mListener;

    /**
     * Indicates whether the roll button is enabled, defaulted to true
     */
    private boolean mIsEnabled = true;

    /**
     * Loops the glow image's alpha; it is created and started in the constructor and cancelled in
     * onDetachedFromWindow.
     */
    private ObjectAnimator mGlowAnimator;

    /***
     * Display remaining rolls they can make with this
     */
    @InjectView(R.id.roll_count_text_view)
    TextView mRollCountTextView;

    /**
     * Overlay that setRollButtonEnabled shows while the button is disabled and hides while it is
     * enabled.
     */
    @InjectView(R.id.roll_counter_button_disabled)
    FrameLayout mRollCounterButtonDisabled;

    /**
     * ytz_roll_countdown_yellow used in the pie chart
     */
    @InjectView(R.id.roll_countdown_yellow_pie_chart)
    FrameLayout mCountdownPieChart;

    @InjectView(R.id.roll_button_glow)
    ImageView mRollGlow;

    public RollButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollButton(Context context) {
        this(context, null);
    }

    public RollButton(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        // Inflation must come before ButterKnife.inject, because injection looks up the children
        // this adds; the injector fails if any of the four ids is missing.
        this.inflate(this.getContext(), R.layout.roll_button, this);
        ButterKnife.inject(this);
        this.setOnClickListener(this);

        // The seven keyframes split each 2000 ms cycle into six equal steps of the animation
        // fraction. The glow peaks at the end of the first step and is back at 0 from the end of
        // the fourth, so the last third of each cycle stays dark.
        mGlowAnimator = ObjectAnimator.ofFloat(mRollGlow, View.ALPHA, new float[] {0.0f, 1.0f, 0.5f, 0.25f, 0.0f, 0.0f, 0.0f});
        mGlowAnimator.setDuration(2000);
        mGlowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mGlowAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Started from the constructor and repeats until the view leaves its window.
        mGlowAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mGlowAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Sets the number of remaining rolls shown on the button.
     *
     * @param num number of remaining rolls
     */
    public void setRollCount(int num) {
        // String.valueOf is required because setText with a bare int would treat it as a string
        // resource id.
        mRollCountTextView.setText(String.valueOf(num));
    }

    public void setOnRollButtonClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public boolean isRollButtonEnabled() {
        return mIsEnabled;
    }

    public void setRollButtonEnabled(boolean enabled) {
        mIsEnabled = enabled;
        // INVISIBLE rather than GONE keeps the overlay's layout space, so toggling it does not
        // shift the button's contents.
        mRollCounterButtonDisabled.setVisibility(mIsEnabled ? INVISIBLE : VISIBLE);

        // Disabling forces the text to 0 whatever the real count is; enabling leaves the text
        // unchanged.
        if (!mIsEnabled) {
            setRollCount(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Handle the action of this button so the containing view doesn't have to
        if (mListener != null && mIsEnabled) {
            // A click needs both a listener and the enabled flag; if either is missing, nothing
            // happens, not even the sound.
            SoundManager.playSound(SoundManager.SHORT_SHAKE);
            mListener.onRollButtonClick();
        }
    }

    /**
     * Any one blocking condition disables the button. Example: it is the current player's turn,
     * rollCount is 2, both ids are null or empty, and turnTimerSeconds is 0. hasTurnTimerExpired
     * is then true, so the buzzer plays and the button is disabled. A null turnTimerSeconds counts
     * as not expired.
     */
    public void updateYahtzeeControlsUi(boolean isCurrentPlayerTurn, int rollCount, String playerFrozenId, String playerBlockedId, Integer turnTimerSeconds) {
        boolean isTurnOver = !isCurrentPlayerTurn;
        boolean isOutOfRolls = (rollCount <= 0);
        boolean isFrozenOrBlocked = !TextUtils.isEmpty(playerFrozenId) || !TextUtils.isEmpty(playerBlockedId);
        boolean hasTurnTimerExpired = turnTimerSeconds != null && turnTimerSeconds == 0;

        // The buzzer sounds on every call made during the player's own turn while the timer reads
        // 0, not just the first.
        if (isCurrentPlayerTurn && hasTurnTimerExpired) {
            SoundManager.playSound(SoundManager.TIMER_BUZZER);
        }

        setRollButtonEnabled(!(isTurnOver || isOutOfRolls || isFrozenOrBlocked || hasTurnTimerExpired));
    }

    /**
     * Picks a pie slice in 15-degree steps from the share of rolls left: rollCount/viewCount is
     * scaled to 24 and truncated. Example with viewCount 4: 3 rolls gives 0.75 * 24 = 18, so
     * countdown_270; 1 roll gives 6, so countdown_90; 4 rolls gives 24, so countdown_360. When
     * disabled, the ratio is forced to 0.
     */
    public void updateRollCounter(int rollCount, int viewCount) {
        double rolls = rollCount*1.0;

        if (!mIsEnabled) {
            rolls = 0;
        }
        double rollPercent = (rolls/(viewCount*1.0));
        int rollCounter = ((int)(rollPercent * 24));

        // 0 means no slice; any counter of 0 or above 24 matches no case and leaves this value in
        // place for the check after the switch.
        int resource = 0;
        switch (rollCounter) {
            case 1:
                resource = R.drawable.ytz_roll_countdown_15;
                break;
            case 2:
                resource = R.drawable.ytz_roll_countdown_30;
                break;
            case 3:
                resource = R.drawable.ytz_roll_countdown_45;
                break;
            case 4:
                resource = R.drawable.ytz_roll_countdown_60;
                break;
            case 5:
                resource = R.drawable.ytz_roll_countdown_75;
                break;
            case 6:
                resource = R.drawable.ytz_roll_countdown_90;
                break;
            case 7:
                resource = R.drawable.ytz_roll_countdown_105;
                break;
            case 8:
                resource = R.drawable.ytz_roll_countdown_120;
                break;
            case 9:
                resource = R.drawable.ytz_roll_countdown_135;
                break;
            case 10:
                resource = R.drawable.ytz_roll_countdown_150;
                break;
            case 11:
                resource = R.drawable.ytz_roll_countdown_165;
                break;
            case 12:
                resource = R.drawable.ytz_roll_countdown_180;
                break;
            case 13:
                resource = R.drawable.ytz_roll_countdown_195;
                break;
            case 14:
                resource = R.drawable.ytz_roll_countdown_210;
                break;
            case 15:
                resource = R.drawable.ytz_roll_countdown_225;
                break;
            case 16:
                resource = R.drawable.ytz_roll_countdown_240;
                break;
            case 17:
                resource = R.drawable.ytz_roll_countdown_255;
                break;
            case 18:
                resource = R.drawable.ytz_roll_countdown_270;
                break;
            case 19:
                resource = R.drawable.ytz_roll_countdown_285;
                break;
            case 20:
                resource = R.drawable.ytz_roll_countdown_300;
                break;
            case 21:
                resource = R.drawable.ytz_roll_countdown_315;
                break;
            case 22:
                resource = R.drawable.ytz_roll_countdown_330;
                break;
            case 23:
                resource = R.drawable.ytz_roll_countdown_345;
                break;
            case 24:
                resource = R.drawable.ytz_roll_countdown_360;
                break;
        }

        // No countdown slice to show: clear the background with a transparent color instead
        if (resource == 0) {
            mCountdownPieChart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            mCountdownPieChart.setBackgroundResource(resource);
        }
    }
}
