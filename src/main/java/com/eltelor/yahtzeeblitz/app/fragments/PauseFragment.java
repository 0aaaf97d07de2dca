/*
 * Shows the pause screen of a Cast game, with buttons to resume, quit or open the tutorial, this
 * player's large avatar, and a seek bar tied to the receiver's volume. The seek bar works in both
 * directions. A move by the user sets the Cast volume, and onVolumeChanged reads the volume back
 * into the bar. mIsVolumeChangeFromCastUpdate stops that read-back from being sent to the receiver
 * again.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.interfaces.OnVolumeChangedListener;
import com.eltelor.yahtzeeblitz.app.utils.AnalyticsUtils;
import com.eltelor.yahtzeeblitz.app.utils.AvatarImageUtils;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;
import com.eltelor.yahtzeeblitz.app.views.YahtzeeAnimatedButton;

import java.io.IOException;

public class PauseFragment extends BaseGameFragment implements View.OnClickListener, OnVolumeChangedListener{

    private static final String TAG = PauseFragment.class.getSimpleName();

    @InjectView(R.id.pause_screen_resume_button) YahtzeeAnimatedButton mResumeButton;
    @InjectView(R.id.pause_screen_quit_button) YahtzeeAnimatedButton mQuitButton;
    @InjectView(R.id.paused_avatar_image_view) ImageView mAvatarImageView;
    @InjectView(R.id.music_volume_seek_bar) SeekBar mCastVolumeSeekBar;
    @InjectView(R.id.how_to_play) YahtzeeAnimatedButton mHowToPlayButton;

    /**
     * True only while getAndSetVolume moves the bar; the seek bar listener skips its setVolume
     * call during that time.
     */
    private boolean mIsVolumeChangeFromCastUpdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsCastShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pause, container, false);
        ButterKnife.inject(this, view);

        mResumeButton.setOnClickListener(this);
        mQuitButton.setOnClickListener(this);
        mHowToPlayButton.setOnClickListener(this);

        // The avatar is chosen once from this player's name when the view is built, so a later
        // change of name does not update it.
        mAvatarImageView.setImageResource(AvatarImageUtils.getPlayerImageLarge(getThisPlayerName()));
        setUpVolume();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.INSTANCE.sendEventPause(AnalyticsUtils.ATTRIBUTE_CAST_BLITZ);
    }

    private void setUpVolume(){
        // Progress 0 to 100 maps to Cast volume 0.0 to 1.0, so a drag to 45 sends 0.45.
        mCastVolumeSeekBar.setMax(100);
        // Reads the current volume before the listener is attached, so this first setProgress
        // reaches no listener.
        getAndSetVolume();
        mCastVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!mIsVolumeChangeFromCastUpdate) {
                    try {
                        // On IOException the failure is only logged, and the bar stays where the
                        // user left it, out of step with the receiver.
                        Cast.CastApi.setVolume(getCastConnectionManager().getApiClient(), progress / 100.0);
                    } catch (IOException e) {
                        YahtzeeLog.e(TAG, "Could not adjust Cast volume", e);
                    }
                }
            }
        });
    }

    @Override
    public void onVolumeChanged() {
        getAndSetVolume();
    }

    /**
     * SeekBar calls onProgressChanged from inside setProgress, so the flag must be cleared only
     * after it. The volume is rounded, so 0.29 stays 29 and 0.357 becomes 36.
     */
    private void getAndSetVolume(){
        // Skips the read while the fragment is detached or there is no Cast client, and the bar
        // keeps its last value.
        if(isAdded()){
            MainActivity mainActivity = (MainActivity) getActivity();
            GoogleApiClient castClient = mainActivity != null ? mainActivity.getGoogleApiClient() : null;
            if(castClient != null){
                double deviceVolume = Cast.CastApi.getVolume(castClient);
                mIsVolumeChangeFromCastUpdate = true;
                mCastVolumeSeekBar.setProgress((int) Math.round(deviceVolume * 100));
                mIsVolumeChangeFromCastUpdate = false;
            }
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        String playerName = getThisPlayerName();

        switch (viewId) {
            // Resume asks the receiver through the activity to continue, naming this device's
            // player.
            case R.id.pause_screen_resume_button:
                ((MainActivity) getActivity()).onSendCommand(
                        playerName, COMMAND_RESUME);
                break;
            case R.id.pause_screen_quit_button:
                // The analytics event is sent before the player leaves.
                AnalyticsUtils.INSTANCE.sendEventQuitGame(AnalyticsUtils.ATTRIBUTE_CAST_BLITZ);
                ((MainActivity) getActivity()).quitPlayer();
                break;
            case R.id.how_to_play:
                showFragment(MainActivity.TUTORIAL);
                break;
            // Any other id is ignored.
            default:
        }
    }
}
