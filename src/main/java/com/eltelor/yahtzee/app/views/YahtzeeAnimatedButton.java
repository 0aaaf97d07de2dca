/*
 * Gives a FrameLayout a pressed look by moving it diagonally by a fixed pixel offset while a touch
 * is down, and moving it back on release or cancel. The constructor reads an optional text
 * attribute, registers the view as its own touch listener and builds two zero-length animator
 * sets. onTouch starts one set or the other. Subclasses override setText to push mText into their
 * own label.
 */
package com.eltelor.yahtzee.app.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.eltelor.yahtzee.app.R;

/**
 * This class is extended by various Buttons that are used in various
 * layouts throughout the app. It shifts the button inwards by a small
 * offset while it is pressed by the user.
 */
public class YahtzeeAnimatedButton extends FrameLayout implements View.OnTouchListener {
    /**
     * Built once in the constructor and reused on every touch. Each set moves both X and Y
     * translation together, so the shift is diagonal.
     */
    private AnimatorSet mPressAnimator;
    private AnimatorSet mReleaseAnimator;

    /**
     * Taken from the button_pressed_offset dimension, in whole pixels.
     */
    private int mOffsetPixels = 0;
    /**
     * Holds the label text between the superclass constructor and the subclass injecting its text
     * view; subclasses hand it to setText again after inflating.
     */
    protected String mText = "";

    public YahtzeeAnimatedButton(Context context) {
        this(context, null);
    }

    public YahtzeeAnimatedButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YahtzeeAnimatedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        String text = "";

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YahtzeeAnimatedButton);
            // getString returns null when the attribute is absent, so mText can be null, not the
            // empty string.
            text = a.getString(R.styleable.YahtzeeAnimatedButton_text);
            a.recycle();
        }

        // setText is called from inside this constructor, so a subclass override runs before the
        // subclass has inflated or injected anything. That is why the overrides check their text
        // view for null.
        setText(text);
        setOnTouchListener(this);
        mOffsetPixels = getResources().getDimensionPixelOffset(R.dimen.button_pressed_offset);

        mPressAnimator = new AnimatorSet();
        mPressAnimator.playTogether(
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0, mOffsetPixels),
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, mOffsetPixels));
        // With zero duration the translation jumps straight to its end value; no visible motion
        // happens.
        mPressAnimator.setDuration(0);

        mReleaseAnimator = new AnimatorSet();
        mReleaseAnimator.playTogether(
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, mOffsetPixels, 0),
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, mOffsetPixels, 0));
        mReleaseAnimator.setDuration(0);
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showSelected();
                break;
            case MotionEvent.ACTION_UP:
                showStandard();
                break;
            case MotionEvent.ACTION_MOVE:
                showSelected();
                break;
            case MotionEvent.ACTION_CANCEL:
                showStandard();
                break;
        }
        return false;
    }

    private void showSelected() {
        mPressAnimator.start();
    }

    private void showStandard() {
        mReleaseAnimator.start();
    }
}
