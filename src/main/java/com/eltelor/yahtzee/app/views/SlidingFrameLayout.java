/*
 * Exposes position as a fraction of the view's own width or height, so ObjectAnimator can animate
 * xFraction or yFraction by property name.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingFrameLayout extends FrameLayout {

    public SlidingFrameLayout(Context context) {
        super(context);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getXFraction() {
        final int width = getWidth();
        // With zero width this returns raw x, which is not a fraction.
        return (width != 0) ? (getX() / getWidth()) : getX();
    }

    public void setXFraction(float fraction) {
        final int width = getWidth();
        // With no width yet, the view is placed far off-screen at -9999 instead of at 0.
        setX(width > 0 ? fraction * width : -9999);
    }

    public float getYFraction() {
        final int height = getHeight();
        return (height != 0) ? (getY() / getHeight()) : getY();
    }

    public void setYFraction(float fraction) {
        final int height = getHeight();
        setY(height > 0 ? fraction * height : -9999);
    }
}
