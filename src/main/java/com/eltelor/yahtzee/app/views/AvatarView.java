/*
 * Shows one avatar as a picture with an upper-cased name, and animates its selected state.
 * Selecting fades in and spins a sunbeam and scales the picture up to 1.45x; deselecting reverses
 * the fade, stops the spin and scales the picture back to 1. The constructor inflates the layout
 * and binds the child views before it builds the four animators, which target those bound views.
 * mWasSelected holds the last state, and the window attach and detach callbacks read it to restart
 * or stop the endless rotation. A separate disabled flag only toggles two overlays.
 */
package com.eltelor.yahtzee.app.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;

public class AvatarView extends FrameLayout {

    @InjectView(R.id.avatar_selected_sunbeam)
    ImageView mSunbeam;

    @InjectView(R.id.avatar_image_view)
    ImageView mAvatar;

    @InjectView(R.id.avatar_name_text_view)
    TextView mAvatarName;

    @InjectView(R.id.avatar_not_available_overlay)
    ImageView mNotAvailableOverlay;

    @InjectView(R.id.avatar_not_available_name_overlay)
    View mNotAvailableNameOverlay;

    private boolean mIsDisabled  = false;
    private boolean mWasSelected = false;
    private ObjectAnimator mRotateSunbeamAnimator;
    private ObjectAnimator mFadeInSunbeamAnimator;
    private AnimatorSet mScaleUpAvatarAnimator;
    private AnimatorSet mScaleDownAvatarAnimator;

    public AvatarView(Context context) {
        this(context,null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.recycler_item_avatar, this);
        ButterKnife.inject(this);

        // Both the view and its sunbeam start fully transparent. Nothing in this class raises the
        // view's own alpha, and the sunbeam only becomes visible through the fade-in animator.
        setAlpha(0);
        mSunbeam.setAlpha(0);

        // One full turn every 20 s, repeated until deselected or detached; a null interpolator
        // gives a linear, constant-speed spin.
        mRotateSunbeamAnimator = ObjectAnimator.ofFloat(mSunbeam, View.ROTATION, 0, 360);
        mRotateSunbeamAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateSunbeamAnimator.setDuration(20000);
        mRotateSunbeamAnimator.setInterpolator(null);

        mFadeInSunbeamAnimator = ObjectAnimator.ofFloat(mSunbeam, View.ALPHA, 0, 1);
        mFadeInSunbeamAnimator.setDuration(300);

        // Both scale sets move X and Y together over 500 ms, one from 1 to 1.45 and the other
        // back. The overshoot interpolator briefly passes the end value before settling.
        mScaleUpAvatarAnimator = new AnimatorSet();
        mScaleUpAvatarAnimator.playTogether(ObjectAnimator.ofFloat(mAvatar, View.SCALE_X, 1, 1.45f),
                ObjectAnimator.ofFloat(mAvatar, View.SCALE_Y, 1, 1.45f));
        mScaleUpAvatarAnimator.setDuration(500);
        mScaleUpAvatarAnimator.setInterpolator(new OvershootInterpolator());

        mScaleDownAvatarAnimator = new AnimatorSet();
        mScaleDownAvatarAnimator.playTogether(ObjectAnimator.ofFloat(mAvatar, View.SCALE_X, 1.45f, 1),
                ObjectAnimator.ofFloat(mAvatar, View.SCALE_Y, 1.45f, 1));
        mScaleDownAvatarAnimator.setDuration(500);
        mScaleDownAvatarAnimator.setInterpolator(new OvershootInterpolator());
    }

    public void setAvatar(String name, int resId) {
        mAvatar.setImageResource(resId);
        // The tag keeps the name exactly as passed, while the shown text is upper-cased; name must
        // not be null.
        mAvatarName.setTag(name);
        mAvatarName.setText(name.toUpperCase());
    }

    /**
     * Acts only when the state changes, so calling with the same value twice leaves running
     * animators alone. Each branch cancels the opposite scale set before starting its own, so the
     * two never drive the avatar's scale at once.
     */
    public void setAvatarSelected(boolean selected) {
        if (selected && !mWasSelected) {
            mRotateSunbeamAnimator.start();
            mFadeInSunbeamAnimator.start();
            mScaleDownAvatarAnimator.cancel();
            mScaleUpAvatarAnimator.start();
            mWasSelected = true;
        } else if (!selected && mWasSelected) {
            // Reversing the fade takes the sunbeam back to alpha 0, and the rotation stops.
            mFadeInSunbeamAnimator.reverse();
            mRotateSunbeamAnimator.cancel();
            mScaleUpAvatarAnimator.cancel();
            mScaleDownAvatarAnimator.start();
            mWasSelected = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the spin, so a view that was still selected gets its rotation
        // restarted when it is attached again.
        if (mWasSelected) {
            mRotateSunbeamAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the repeating rotation so it does not keep running while the view is off the
        // window.
        mRotateSunbeamAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public boolean isDisabled() {
        return mIsDisabled;
    }

    /**
     * The overlays switch between VISIBLE and INVISIBLE, not GONE, so they keep their space in the
     * layout either way.
     */
    public void setAvatarDisabled(boolean isDisabled) {
        mIsDisabled = isDisabled;
        mNotAvailableOverlay.setVisibility(mIsDisabled ? View.VISIBLE : View.INVISIBLE);
        mNotAvailableNameOverlay.setVisibility(mIsDisabled ? View.VISIBLE : View.INVISIBLE);
    }
}
