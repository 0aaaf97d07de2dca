package com.eltelor.yahtzeeblitz.app.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer readings into shakes. Every reading stronger than SHAKE_THRESHOLD_GRAVITY
 * counts as one shake event and is reported with the running count of the current shake. The
 * first reading after QUIET_PERIOD_NS without a strong one ends the shake: onShakeFinished is
 * reported once and the count starts again at 1. Times are the readings' own timestamps.
 */
public class ShakeDetector implements SensorEventListener {

    // Total acceleration, in g, that counts as shaking. A phone at rest reads 1 g.
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.0f;
    // How long the readings must stay calm before a shake is finished: half a second.
    private static final long QUIET_PERIOD_NS = 500L * 1000L * 1000L;

    private OnShakeListener mListener;
    private int mShakeCount;
    private long mLastShakeTimestamp;

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mListener == null) {
            return;
        }
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);

        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            mLastShakeTimestamp = event.timestamp;
            mShakeCount++;
            mListener.onShake(mShakeCount);
        } else if (mShakeCount > 0 && event.timestamp - mLastShakeTimestamp > QUIET_PERIOD_NS) {
            mShakeCount = 0;
            mListener.onShakeFinished();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy does not change what counts as a shake
    }

    public interface OnShakeListener {
        void onShake(int count);

        void onShakeFinished();
    }
}
