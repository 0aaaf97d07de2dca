/*
 * Base for the game's buttons: a frame that shifts itself right and down by button_pressed_offset
 * pixels while touched, and snaps back on release or cancel. It listens to its own touches. Both
 * shifts are zero-duration animator sets built once in the constructor, so the offset is fixed at
 * construction. Text from the text attribute is kept in mText through setText, which subclasses
 * override to display it.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.eltelor.yahtzeeblitz.app.R;

public class YahtzeeAnimatedButton extends FrameLayout implements View.OnTouchListener
{
    private int mOffsetPixels = 0;
    private AnimatorSet mPressAnimator;
    private AnimatorSet mReleaseAnimator;
    /**
     * Subclasses read this after inflating their own text view. It may be null when attrs exist
     * but lack the text attribute, since TypedArray.getString returns null then.
     */
    protected String mText = "";

    public YahtzeeAnimatedButton(Context context)
    {
        this(context, null);
    }

    public YahtzeeAnimatedButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public YahtzeeAnimatedButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        String text = "";
        if (attrs != null)
        {
            final TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.YahtzeeAnimatedButton);
            text = tya.getString(R.styleable.YahtzeeAnimatedButton_text);
            tya.recycle();
        }
        // This runs before any subclass constructor body, so a subclass override executes while
        // its own fields are still null. Subclasses guard against that and call setText again once
        // their views exist.
        setText(text);

        setOnTouchListener(this);
        // getDimensionPixelOffset truncates the dimension to whole pixels. The animators below
        // capture this value when they are built.
        mOffsetPixels = getResources().getDimensionPixelOffset(R.dimen.button_pressed_offset);

        mPressAnimator = new AnimatorSet();
        mPressAnimator.playTogether(
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0, mOffsetPixels),
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, mOffsetPixels));
        // A duration of zero makes the press an immediate jump rather than a visible slide.
        mPressAnimator.setDuration(0);

        mReleaseAnimator = new AnimatorSet();
        mReleaseAnimator.playTogether(
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, mOffsetPixels, 0),
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, mOffsetPixels, 0));
        mReleaseAnimator.setDuration(0);
    }

    public void setText(String text)
    {
        mText = text;
    }

    /**
     * Returning false leaves the event to the view's own onTouchEvent as well, so click listeners
     * on the button still receive it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // ACTION_MOVE restarts the press animator on every move. With zero duration this just
        // holds the offset in place.
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // fall through
            case MotionEvent.ACTION_MOVE:
            {
                showSelected();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // fall through
            case MotionEvent.ACTION_UP:
            {
                showStandard();
                break;
            }

            default:
            {
                // don't care
                break;
            }
        }
        return false; // We're not trying to consume the event, so return false.
    }

    private void showSelected()
    {
        mPressAnimator.start();
    }

    private void showStandard()
    {
        mReleaseAnimator.start();
    }
}
