package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout whose position can be read and set as a fraction of its own width or height
 * instead of absolute values.
 */
public class SlidingFrameLayout extends FrameLayout {

    public SlidingFrameLayout(Context context) {
        super(context);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gets the x position as a fraction of the view's width.
     *
     * @return x position relative to the width, or the raw x when the width is zero
     */
    public float getXFraction() {
        final int width = getWidth();
        // A zero width returns the raw x and avoids a float division that would give Infinity or
        // NaN. Example: x 150, width 300 gives 0.5.
        return (width != 0) ? (getX() / getWidth()) : getX();
    }

    /**
     * Sets the x position as a fraction of the view's width; moves it far off screen while it has no width.
     *
     * @param xFraction x position relative to the width
     */
    public void setXFraction(float xFraction) {
        final int width = getWidth();
        // Until layout gives the view a width, any fraction parks it at -9999 px so it stays out
        // of sight. Example: 0.5 with width 300 gives 150 px.
        setX((width > 0) ? (xFraction * width) : -9999);
    }

    /**
     * Gets the y position as a fraction of the view's height.
     *
     * @return y position relative to the height, or the raw y when the height is zero
     */
    public float getYFraction() {
        final int height = getHeight();
        // Same zero guard as the x case: a zero height returns the raw y instead of dividing.
        return (height != 0) ? (getY() / getHeight()) : getY();
    }

    /**
     * Sets the y position as a fraction of the view's height; moves it far off screen while it has no height.
     *
     * @param yFraction y position relative to the height
     */
    public void setYFraction(float yFraction) {
        final int height = getHeight();
        // With no height yet, the view is parked at -9999 px rather than at fraction * 0 = 0,
        // which would leave it visible.
        setY((height > 0) ? (yFraction * height) : -9999);
    }
}
