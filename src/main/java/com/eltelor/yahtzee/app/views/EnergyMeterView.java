/*
 * Shows a coin image for an energy count and a countdown to the next daily energy refill, and
 * reports taps and refills to a listener. A runnable on a Handler runs every 500 ms: while the end
 * time is still ahead it shows the hours and minutes left, and otherwise it calls checkTimer.
 * checkTimer reads the start time from AppPrefs and sets the end time one day later. Once that
 * time has passed, it stores a new start, restores energy to MAX_ENERGY and notifies the listener.
 * The ticking starts in the constructor and stops when the view is detached.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.utils.AppPrefs;

import java.util.Calendar;
import java.util.Date;

public class EnergyMeterView extends FrameLayout implements View.OnClickListener {

    /**
     * The energy restored at each refill, and the highest count that has its own coin image.
     */
    public static final int MAX_ENERGY = 3;

    /**
     * Shown before the first tick updates the text, and whenever AppPrefs has no start time.
     */
    private static final String NO_TIME = "00h00m";

    /**
     * onUpgradeClick fires on any tap on the meter, and onEnergyMeterReset fires each time
     * checkTimer moves the refill window forward.
     */
    public interface OnUpgradeClickListener {

        void onUpgradeClick();

        void onEnergyMeterReset();

    }

    @InjectView(R.id.energy_meter_coin)
    ImageView mCoin;

    @InjectView(R.id.energy_meter_timer)
    TextView mEnergyTimer;

    private OnUpgradeClickListener mOnUpgradeClickListener;

    private Handler mTimerHandler;

    private Runnable mTimerRunnable;

    /**
     * Starts as the construction time, but checkTimer replaces it with the value stored in
     * AppPrefs.
     */
    private long mStartTime;

    /**
     * Stays 0 until checkTimer runs, so the first tick always finds the time expired and calls
     * checkTimer.
     */
    private long mEndTime;

    @SuppressWarnings("unused")
    public EnergyMeterView(final Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public EnergyMeterView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnergyMeterView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTimerHandler = new Handler();
        mStartTime = System.currentTimeMillis();
        mTimerRunnable = new Runnable() {
            @Override
            public void run() {
                // update time
                final long difference = mEndTime - System.currentTimeMillis();

                if (difference <= 0) {
                    // we're out- check the timer
                    checkTimer();
                    // While expired, the stored start is checked again every 500 ms.
                    mTimerHandler.postDelayed(this, 500);

                }
                else {
                    // we're not out, update the text
                    final int seconds = (int)(difference / 1000);
                    final int minutes = seconds / 60;
                    final int hours = minutes / 60;
                    final int leftoverMinutes = minutes % 60;
                    // time left
                    mEnergyTimer.setText(getResources().getString(R.string.time_left,
                            hours,
                            leftoverMinutes));
                    mTimerHandler.postDelayed(this, 500);
                }
            }
        };

        // inflate layout
        inflate(getContext(), R.layout.energy_meter, this);

        // inject views
        ButterKnife.inject(this);

        // set view properties
        setOnClickListener(this);
        // post defers the first tick to the message loop, so the NO_TIME text set below is what
        // shows until then.
        mTimerHandler.post(mTimerRunnable);
        mEnergyTimer.setText(String.format(NO_TIME));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tick reposts itself until the view leaves its window.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * A stored start of -1 means no start time has been recorded. Energy is then set to full and
     * NO_TIME is shown. The end time becomes one day after the epoch, so every later tick comes
     * back here until a start time is stored.
     */
    public void checkTimer() {
        // check if a day has passed since the start time. If so, reset
        // the energy to 3
        mStartTime = AppPrefs.INSTANCE.getStartTime();
        final Date startDate = new Date(mStartTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(startDate);
        // Adding one DAY_OF_MONTH keeps the same clock time on the next calendar day, so across a
        // daylight-saving change the window can be 23 or 25 hours long.
        endCalendar.add(Calendar.DAY_OF_MONTH, 1);
        mEndTime = endCalendar.getTimeInMillis();
        if (mStartTime == -1) {
            mEnergyTimer.setText(String.format(NO_TIME));
            AppPrefs.INSTANCE.setEnergy(MAX_ENERGY);
        }
        else {
            // if the end time has passed, set a new start and energy
            final Calendar currentTimeCalendar = Calendar.getInstance();
            // The new start is the old end, not the current time, so refills stay on their
            // original schedule. Only one day is advanced per call. For example, with a start of
            // Monday 9:00 and a current time of Wednesday 10:00, the first call moves the start to
            // Tuesday 9:00. The next tick, still past the end, moves it to Wednesday 9:00, and the
            // listener is notified each time.
            if (currentTimeCalendar.after(endCalendar)) {
                AppPrefs.INSTANCE.setStartTime(endCalendar.getTimeInMillis());
                AppPrefs.INSTANCE.setEnergy(MAX_ENERGY);
                mStartTime = AppPrefs.INSTANCE.getStartTime();
                final Date newDate = new Date(mStartTime);
                endCalendar = Calendar.getInstance();
                endCalendar.setTime(newDate);
                endCalendar.add(Calendar.DAY_OF_MONTH, 1);
                mEndTime = endCalendar.getTimeInMillis();
                mOnUpgradeClickListener.onEnergyMeterReset();
            }
        }
    }

    /**
     * Counts 1 to 3 have their own images. Zero, negative counts and anything above 3 all show the
     * empty coin.
     */
    public void updateEnergyCount(final int energyCount) {

        switch (energyCount) {

        case 1:
            mCoin.setImageResource(R.drawable.ytz_token_1 );
            break;
        case 2:
            mCoin.setImageResource(R.drawable.ytz_token_2 );
            break;
        case 3:
            mCoin.setImageResource(R.drawable.ytz_token_3 );
            break;
        default:
            // 0 energy
            mCoin.setImageResource(R.drawable.ytz_token_0 );
        }
    }

    public void setOnUpgradeClickListener(final OnUpgradeClickListener onUpgradeClickListener) {
        mOnUpgradeClickListener = onUpgradeClickListener;
    }

    /**
     * The whole meter is the click target, and taps do nothing while no listener is set.
     */
    @Override
    public void onClick(final View view) {
        if (mOnUpgradeClickListener != null) {
            mOnUpgradeClickListener.onUpgradeClick();
        }
    }
}
