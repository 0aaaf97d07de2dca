/*
 * A roll control that inflates its layout, binds its child views, handles its own clicks and runs
 * an endless glow fade. Game state comes in through updateYahtzeeControlsUi, which sets the
 * enabled flag via setRollButtonEnabled. onClick passes a click to the registered listener only
 * while that flag is set, and updateRollCounter reads the same flag to pick a pie-chart frame. So
 * the order in which callers update enabled state and the counter changes what is drawn.
 */
package com.eltelor.yahtzee.app.views;

import android.animation.ObjectAnimator;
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

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.utils.SoundManager;

public class RollButton extends YahtzeeAnimatedButton implements View.OnClickListener {

    /**
     * Callback for presses that pass the enabled check; it is separate from View.OnClickListener,
     * which this class implements for its own clicks.
     */
    public interface OnClickListener {
        void onRollButtonClick();
    }

    @InjectView(R.id.roll_counter_button_disabled)
    FrameLayout mRollCounterButtonDisabled;

    @InjectView(R.id.roll_countdown_yellow_pie_chart)
    FrameLayout mCountdownPieChart;

    @InjectView(R.id.roll_count_text_view)
    TextView mRollCountTextView;

    @InjectView(R.id.roll_button_glow)
    ImageView mRollGlow;

    private OnClickListener mListener;
    /**
     * Starts true, so clicks go through until disabled. The disabled overlay's first visibility
     * comes from the layout, not from this flag.
     */
    private boolean mIsEnabled = true;
    private ObjectAnimator mRollGlowAlphaAnimator;

    public RollButton(Context context) {
        this(context, null);
    }

    public RollButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation must come before inject, because the injector finds the child ids inside this
        // view. The animator below needs mRollGlow, so it must come after inject.
        inflate(getContext(), R.layout.roll_button, this);
        ButterKnife.inject(this);

        setOnClickListener(this);

        // The seven keyframes are spread evenly over the 2000 ms cycle. The glow fades in, decays
        // through 0.5 and 0.25, then holds at 0 for the last third (about 1333 to 2000 ms) before
        // it restarts.
        mRollGlowAlphaAnimator = ObjectAnimator.ofFloat(mRollGlow, ALPHA, 0.0f, 1.0f, 0.5f, 0.25f, 0.0f, 0.0f, 0.0f);
        mRollGlowAlphaAnimator.setDuration(2000);
        mRollGlowAlphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mRollGlowAlphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mRollGlowAlphaAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The glow repeats until the view leaves its window.
        mRollGlowAlphaAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public void setRollCount(int remainingCount) {
        mRollCountTextView.setText(String.valueOf(remainingCount));
    }


    public void setOnRollButtonClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public boolean isRollButtonEnabled() {
        return mIsEnabled;
    }

    /**
     * Disabling also forces the shown count to 0. Enabling does not bring a count back, so callers
     * must call setRollCount again.
     */
    public void setRollButtonEnabled(boolean enabled) {
        mIsEnabled = enabled;
        mRollCounterButtonDisabled.setVisibility(mIsEnabled ? View.INVISIBLE : View.VISIBLE);
        if(!mIsEnabled) {
            setRollCount(0);
        }
    }

    @Override
    public void onClick(View v) {
        // A click is dropped silently while disabled or when no listener is set; the shake sound
        // plays only for clicks that reach the listener.
        if (mListener != null && mIsEnabled) {
            SoundManager.playSound(SoundManager.SHORT_SHAKE);
            mListener.onRollButtonClick();
        }
    }

    /**
     * Enabled only if it is this player's turn, at least one roll remains, both usernames are null
     * or empty, and the countdown is not exactly 0; a null countdown never disables. Example: a
     * turn with 2 rolls, no names and countdown 5 is enabled, while countdown 0 is disabled.
     */
    public void updateYahtzeeControlsUi(boolean isMyTurn, int numberOfRoll, String frozenUsername, String blockedUsername, Integer countDownValue) {
        boolean isDisabledDueToNotMyTurn = !isMyTurn;
        boolean isDisabledDueToNumberOfRolls = (numberOfRoll <= 0);
        boolean isDisabledDueToBlockOrFreezed = (!TextUtils.isEmpty(frozenUsername) || !TextUtils.isEmpty(blockedUsername));
        boolean isDisabledDueToCountdownExpired = (countDownValue != null && countDownValue == 0);
        // The buzzer plays on every such call with a countdown of 0, not only the first one.
        if (isMyTurn && isDisabledDueToCountdownExpired) {
            SoundManager.playSound(SoundManager.TIMER_BUZZER);
        }
        setRollButtonEnabled(isDisabledDueToNotMyTurn || isDisabledDueToNumberOfRolls
                || isDisabledDueToBlockOrFreezed || isDisabledDueToCountdownExpired
                ? false : true);
    }

    /**
     * Picks one of 24 frames from the fraction currentCount / startingCount, which is forced to 0
     * while disabled; the cast truncates 24 * fraction. Example: 7 of 20 gives 8.4, so case 8; 1
     * of 30 gives 0.8, so case 0. Counts above startingCount fall to default. A startingCount of 0
     * gives infinity or NaN, and both land outside 1–24.
     */
    public void updateRollCounter(int currentCount, int startingCount){
        int imageResourceId = 0;
        double activeTime = mIsEnabled ? currentCount * 1.0 : 0.0;
        double fraction = (activeTime)/(startingCount * 1.0);
        switch ( (int) (24.0 * fraction) ) {
            case 0:
                break;
            case 1:
                imageResourceId = R.drawable.ytz_roll_countdown_15;
                break;
            case 2:
                imageResourceId = R.drawable.ytz_roll_countdown_30;
                break;
            case 3:
                imageResourceId = R.drawable.ytz_roll_countdown_45;
                break;
            case 4:
                imageResourceId = R.drawable.ytz_roll_countdown_60;
                break;
            case 5:
                imageResourceId = R.drawable.ytz_roll_countdown_75;
                break;
            case 6:
                imageResourceId = R.drawable.ytz_roll_countdown_90;
                break;
            case 7:
                imageResourceId = R.drawable.ytz_roll_countdown_105;
                break;
            case 8:
                imageResourceId = R.drawable.ytz_roll_countdown_120;
                break;
            case 9:
                imageResourceId = R.drawable.ytz_roll_countdown_135;
                break;
            case 10:
                imageResourceId = R.drawable.ytz_roll_countdown_150;
                break;
            case 11:
                imageResourceId = R.drawable.ytz_roll_countdown_165;
                break;
            case 12:
                imageResourceId = R.drawable.ytz_roll_countdown_180;
                break;
            case 13:
                imageResourceId = R.drawable.ytz_roll_countdown_195;
                break;
            case 14:
                imageResourceId = R.drawable.ytz_roll_countdown_210;
                break;
            case 15:
                imageResourceId = R.drawable.ytz_roll_countdown_225;
                break;
            case 16:
                imageResourceId = R.drawable.ytz_roll_countdown_240;
                break;
            case 17:
                imageResourceId = R.drawable.ytz_roll_countdown_255;
                break;
            case 18:
                imageResourceId = R.drawable.ytz_roll_countdown_270;
                break;
            case 19:
                imageResourceId = R.drawable.ytz_roll_countdown_285;
                break;
            case 20:
                imageResourceId = R.drawable.ytz_roll_countdown_300;
                break;
            case 21:
                imageResourceId = R.drawable.ytz_roll_countdown_315;
                break;
            case 22:
                imageResourceId = R.drawable.ytz_roll_countdown_330;
                break;
            case 23:
                imageResourceId = R.drawable.ytz_roll_countdown_345;
                break;
            case 24:
                imageResourceId = R.drawable.ytz_roll_countdown_360;
                break;
            default:
                break;
        }

        // Case 0 and default leave the id at 0, so the chart is cleared to transparent instead of
        // keeping the previous frame.
        if(imageResourceId == 0){
            mCountdownPieChart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            mCountdownPieChart.setBackgroundResource(imageResourceId);
        }
    }
}
