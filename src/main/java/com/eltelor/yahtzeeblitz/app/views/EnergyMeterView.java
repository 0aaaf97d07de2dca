/*
 * Shows the player's energy tokens and a countdown until energy refills, using a start time and an
 * energy count kept in AppPrefs. A handler tick every 500 ms formats the time left into the timer
 * text. Once the end time has passed, the tick calls checkTimer instead, which recomputes the end
 * as one calendar day after the stored start and refills energy when that day is over. A listener
 * hears taps on the view and each refill.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;

import java.util.Calendar;
import java.util.Date;

public class EnergyMeterView extends FrameLayout implements View.OnClickListener {
    private static final String NO_TIME = "";
    public static final int MAX_ENERGY = 3;
    @InjectView(R.id.energy_meter_timer) TextView mEnergyTimer;
    @InjectView(R.id.energy_meter_coin) ImageView mCoin;

    private long mStartTime = System.currentTimeMillis();
    /**
     * Starts at 0, so the first tick finds the time already past and calls checkTimer to load the
     * real end time.
     */
    private long mEndTime;

    private OnUpgradeClickListener mOnUpgradeClickListener;

    public EnergyMeterView(Context context) {
        this(context, null);
    }

    public EnergyMeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnergyMeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.energy_meter, this);
        ButterKnife.inject(this);
        setOnClickListener(this);
        // Starts a tick that reposts itself every 500 ms until the view leaves its window.
        mTimerHandler.post(mTimerRunnable);
        mEnergyTimer.setText(String.format(NO_TIME));
    }

    /**
     * Field initialisers run before the constructor body, so the handler and runnable exist when
     * the constructor posts the first tick; the handler runs on the looper of the thread that
     * built the view.
     */
    private Handler mTimerHandler = new Handler();
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = mEndTime - System.currentTimeMillis();

            // With no timer stored the start is -1, so the end lands one day after that and stays
            // in the past; each tick then calls checkTimer again.
            if (millis <= 0) {
                checkTimer();
                mTimerHandler.postDelayed(this, 500);
                return;
            }

            // Worked example: 5,430,000 ms left gives 5430 s, 90 minutes and 1 hour, and 90 % 60
            // leaves 30, so 1 and 30 go into the time_left string; seconds are dropped.
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            int hours = minutes / 60;

            minutes = minutes % 60;

            mEnergyTimer.setText(getResources().getString(R.string.time_left,
                    hours,
                    minutes));

            mTimerHandler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // The tick stops with the window that shows it.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        super.onDetachedFromWindow();
    }

    public void checkTimer() {
        mStartTime = AppPrefs.INSTANCE.getStartTime();
        Date startTimeDate = new Date(mStartTime);
        Calendar calendarEndTime = Calendar.getInstance();
        calendarEndTime.setTime(startTimeDate);
        calendarEndTime.add(Calendar.DATE, 1);
        mEndTime = calendarEndTime.getTimeInMillis();

        if (mStartTime == -1) { // no energy timer is running, energy is full
            mEnergyTimer.setText(String.format(NO_TIME));
            AppPrefs.INSTANCE.setEnergy(MAX_ENERGY);
        } else {
            Calendar calendarCurrentTime = Calendar.getInstance();

            if (calendarCurrentTime.after(calendarEndTime)) { // there is an existing energy timer, energy needs to be reset
                // The new start is the old end, so each call moves the window forward by exactly
                // one day. After three idle days the 500 ms ticks advance it one day at a time
                // until the end lies ahead, refilling and notifying the listener each time.
                AppPrefs.INSTANCE.setStartTime(calendarEndTime.getTimeInMillis());
                AppPrefs.INSTANCE.setEnergy(MAX_ENERGY);
                // it's no longer past the timer; save the new timer
                mStartTime = AppPrefs.INSTANCE.getStartTime();
                startTimeDate = new Date(mStartTime);
                calendarEndTime = Calendar.getInstance();
                calendarEndTime.setTime(startTimeDate);
                calendarEndTime.add(Calendar.DATE, 1);
                mEndTime = calendarEndTime.getTimeInMillis();
                if (mOnUpgradeClickListener != null) {
                    mOnUpgradeClickListener.onEnergyMeterReset();
                }
            }
        }
    }

    /**
     * Counts 0 to 2 each get their own image; any other count, including negatives or counts above
     * 3, shows the full-token image.
     */
    public void updateEnergyCount(int count) {
        switch (count) {
            case 0:
                mCoin.setImageResource(R.drawable.ytz_token_0);
                break;
            case 1:
                mCoin.setImageResource(R.drawable.ytz_token_1);
                break;
            case 2:
                mCoin.setImageResource(R.drawable.ytz_token_2);
                break;
            default:
                mCoin.setImageResource(R.drawable.ytz_token_3);
                break;
        }
    }

    public void setOnUpgradeClickListener(OnUpgradeClickListener onUpgradeClickListener) {
        mOnUpgradeClickListener = onUpgradeClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnUpgradeClickListener != null) {
            mOnUpgradeClickListener.onUpgradeClick();
        }
    }

    /**
     * onUpgradeClick fires on any tap on the meter; onEnergyMeterReset fires each time checkTimer
     * moves the timer past an elapsed day.
     */
    public interface OnUpgradeClickListener {
        void onUpgradeClick();

        void onEnergyMeterReset();
    }
}
