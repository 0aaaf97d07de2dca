package com.eltelor.yahtzeeblitz.app.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;

/**
 * Tile showing one avatar image and its name. Selecting it fades in a rotating sunbeam behind the
 * image and scales the image up. Disabling it shows the 'not available' overlays. Both states are
 * tracked by flags so repeated calls with the same value do nothing.
 */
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

    /**
     * Whether this avatar is disabled. A disabled avatar shows the
     * 'not available' overlays on its image and name.
     *
     * isDisabled() and setAvatarDisabled() can be used to get/set this flag.
     */
    private boolean mIsDisabled = false;


    /**
     * Whether or not this avatar view was selected. True means yes.
     */
    private boolean mWasSelected = false;


    /**
     * Animator for the sunbeams behind the selected avatar
     */
    private ObjectAnimator mRotateSunbeamAnimator;
    private ObjectAnimator mFadeInSunbeamAnimator;


    /**
     * Animator for the selected/unselected avatar image
     */
    private AnimatorSet mScaleUpAvatarAnimator;
    private AnimatorSet mScaleDownAvatarAnimator;


    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public AvatarView(Context context) {
        this(context, null);
    }


    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows
     * the theme's button style to modify all of the base view attributes
     * (in particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may either be
     *                 an attribute resource, whose value will be retrieved from the current
     *                 theme, or an explicit style resource.
     */
    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // initialize our view
        inflate(getContext(), R.layout.recycler_item_avatar, this);

        // bind all our views
        ButterKnife.inject(this);

        // initialize this view and the sunbeam illustration to FULLY TRANSPARENT
        setAlpha(0.0F);
        // The sunbeam starts hidden so the first fade-in runs from 0 to 1. The view itself also
        // starts at alpha 0, and nothing in this class raises it, so it stays invisible until its
        // alpha is raised from outside.
        mSunbeam.setAlpha(0.0F);

        // configure the sunbeam continuous rotation animation
        mRotateSunbeamAnimator = ObjectAnimator.ofFloat(mSunbeam, View.ROTATION, 0.0F, 360.0F);
        // Deselecting or leaving the window stops the rotation; a selected avatar turns again when
        // it comes back.
        mRotateSunbeamAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotateSunbeamAnimator.setDuration(20000L);
        // A null interpolator gives linear motion: one full turn per 20000 ms, or 18 degrees a
        // second. Constant speed keeps the 360-to-0 wrap seamless between repeats.
        mRotateSunbeamAnimator.setInterpolator(null);

        // configure the sunbeam fade-in animation
        mFadeInSunbeamAnimator = ObjectAnimator.ofFloat(mSunbeam, View.ALPHA, 0.0F, 1.0F);
        // The same animator is reversed on deselection, so the fade-out also takes 300 ms.
        mFadeInSunbeamAnimator.setDuration(300L);

        // create the scale up animation
        mScaleUpAvatarAnimator = new AnimatorSet();
        // Scales the image from 1.0 to 1.45 on both axes, so a 100 px image grows to 145 px. The
        // overshoot interpolator briefly passes 1.45 before settling.
        mScaleUpAvatarAnimator.playTogether(
                ObjectAnimator.ofFloat(mAvatar, ImageView.SCALE_X,
                        1.0F,
                        1.45F),
                ObjectAnimator.ofFloat(mAvatar, ImageView.SCALE_Y,
                        1.0F,
                        1.45F));
        mScaleUpAvatarAnimator.setDuration(500L);
        mScaleUpAvatarAnimator.setInterpolator(new OvershootInterpolator());

        // create the scale down animation
        mScaleDownAvatarAnimator = new AnimatorSet();
        // The start value is fixed at 1.45, not the current scale. If a scale-up is cancelled
        // midway, the image jumps to 1.45 before shrinking back to 1.0.
        mScaleDownAvatarAnimator.playTogether(
                ObjectAnimator.ofFloat(mAvatar, ImageView.SCALE_X,
                        1.45F,
                        1.0F),
                ObjectAnimator.ofFloat(mAvatar, ImageView.SCALE_Y,
                        1.45F,
                        1.0F));
        mScaleDownAvatarAnimator.setDuration(500L);
        mScaleDownAvatarAnimator.setInterpolator(new OvershootInterpolator());
    }


    /**
     * Sets the avatar name and image resource for this AvatarView.
     *
     * @param name             The name of the avatar.
     * @param avatarImageResId The resource ID of the image of the avatar.
     */
    public void setAvatar(String name, final int avatarImageResId) {
        // set image
        mAvatar.setImageResource(avatarImageResId);

        // tag the name view with the avatar name
        mAvatarName.setTag(name);

        // set name text
        mAvatarName.setText(name.toUpperCase());
    }


    /**
     * Selects/deselects the avatar view.
     *
     * @param selected selects (true) or deselects (false) the avatar
     */
    public void setAvatarSelected(boolean selected) {
        // if we've just become selected, run the
        // rotating sunbeam animation and scale up the avatar image
        if (selected && !mWasSelected) {
            // Runs only on a false-to-true change, so repeated selection does not restart the
            // animations.
            mRotateSunbeamAnimator.start();
            mFadeInSunbeamAnimator.start();
            // Cancel the opposite scale first so the two sets never write scaleX/scaleY at the
            // same time.
            mScaleDownAvatarAnimator.cancel();
            mScaleUpAvatarAnimator.start();
            mWasSelected = true;
        }

        // if we're previously selected and want to deselect, fade out the sunbeams
        // and scale the avatar image back down
        else if (!selected && mWasSelected) {
            // Reverse plays alpha back toward 0 over the same 300 ms. If the fade-in is still
            // running, it turns around from its current point.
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
        if (mWasSelected) {
            mRotateSunbeamAnimator.start();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        mRotateSunbeamAnimator.cancel();
        super.onDetachedFromWindow();
    }


    /**
     * @return Returns whether this avatar view is disabled.
     */
    public boolean isDisabled() {
        return mIsDisabled;
    }


    /**
     * Sets the avatar view as disabled or enabled. A disabled avatar shows
     * the 'not available' overlays, an enabled one hides them.
     *
     * @param disabled The disabled state of the avatar. True means disabled.
     */
    public void setAvatarDisabled(boolean disabled) {
        mIsDisabled = disabled;
        // INVISIBLE rather than GONE keeps the overlays' layout space, so toggling does not resize
        // the tile.
        mNotAvailableOverlay.setVisibility(mIsDisabled ? VISIBLE : View.INVISIBLE);
        mNotAvailableNameOverlay.setVisibility(mIsDisabled ? VISIBLE : View.INVISIBLE);
    }


}
