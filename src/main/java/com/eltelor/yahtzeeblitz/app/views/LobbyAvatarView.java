/*
 * Shows a player's avatar image and name in the lobby, with a sunbeam image that fades in and
 * spins while the view is selected. The constructor inflates and binds the views and builds two
 * animators on the sunbeam, one for alpha and one for endless rotation. setSelected starts or
 * cancels both, and detaching from the window cancels the rotation.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.utils.AvatarImageUtils;

public class LobbyAvatarView extends FrameLayout {
    @InjectView(R.id.lobby_avatar_image) ImageView mAvatarImage;
    @InjectView(R.id.lobby_avatar_name) TextView mAvatarName;
    @InjectView(R.id.lobby_avatar_sunbeam) ImageView mSunbeam;

    private ObjectAnimator mRotateSunbeamAnimator;
    private ObjectAnimator mFadeInSunbeamAnimator;

    public LobbyAvatarView(Context context) {
        this(context, null);
    }

    public LobbyAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LobbyAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), R.layout.lobby_avatar_view, this);
        ButterKnife.inject(this);

        // Starts invisible so the sunbeam only appears through the fade-in animator on selection.
        mSunbeam.setAlpha(0.0f);
        // One full turn every 20 seconds, repeated without end. A null interpolator makes
        // ObjectAnimator run linearly, so the spin keeps a constant speed across each restart.
        mRotateSunbeamAnimator = ObjectAnimator.ofFloat(mSunbeam, View.ROTATION, 0, 360);
        mRotateSunbeamAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateSunbeamAnimator.setDuration(20000);
        mRotateSunbeamAnimator.setInterpolator(null);

        mFadeInSunbeamAnimator = ObjectAnimator.ofFloat(mSunbeam, View.ALPHA, 0, 1);
        mFadeInSunbeamAnimator.setDuration(300);//Set time in milli second
    }

    public void setName(String name){
        mAvatarName.setText(name);
    }

    public void setImage(String playerName){
        mAvatarImage.setImageResource(AvatarImageUtils.getPlayerImageLobby(playerName));
    }

    @Override
    public void setSelected (boolean isSelected){
        super.setSelected(isSelected);
        if(isSelected){
            // The fade takes the sunbeam from alpha 0 to 1 in 300 ms while the rotation begins its
            // endless loop.
            mFadeInSunbeamAnimator.start();
            mRotateSunbeamAnimator.start();
        }else{
            // Deselecting stops both animators and hides the sunbeam.
            mFadeInSunbeamAnimator.cancel();
            mRotateSunbeamAnimator.cancel();
            // Cancelling leaves alpha wherever the fade stopped, so it is reset to 0 here to hide
            // the sunbeam at once.
            mSunbeam.setAlpha(0.0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The rotation repeats forever, so it is cancelled when the view leaves the window;
        // otherwise it would keep running on a detached view.
        mRotateSunbeamAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public void setNameVisibility(int visibility){
        mAvatarName.setVisibility(visibility);
    }
}
