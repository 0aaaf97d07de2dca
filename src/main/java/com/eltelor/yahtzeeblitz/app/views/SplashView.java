package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.eltelor.yahtzeeblitz.app.R;

/**
 * A plain dark blue screen laid over its parent at start. It takes the taps meant for the views
 * below it, and removes itself SPLASH_DURATION_MS after it is attached.
 */
public class SplashView extends View {
    private static final long SPLASH_DURATION_MS = 2000;

    private final Runnable mRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(SplashView.this);
            }
        }
    };

    public SplashView(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.yahtzee_blue_ultra_dark));
        setClickable(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mRemoveRunnable, SPLASH_DURATION_MS);
    }
}
