/*
 * Runs the cast game's pause screen: resume, quit and how-to-play buttons, the player's large
 * avatar, and two seek bars on a 0 to 100 scale. One bar follows and sets the Cast device volume
 * through Cast.CastApi. The other follows the game data's music volume and reports user changes
 * through mYahtzeeCommandListener. Values pushed in from outside, in onResume, onVolumeChanged and
 * onGameDataChanged, raise a flag around setProgress so the bar listeners do not send them
 * straight back.
 */
package com.eltelor.yahtzee.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzee.app.interfaces.OnVolumeChangedListener;
import com.eltelor.yahtzee.app.models.GameData;
import com.eltelor.yahtzee.app.utils.AnalyticsUtils;
import com.eltelor.yahtzee.app.utils.AvatarImageUtils;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;
import com.eltelor.yahtzee.app.views.YahtzeeAnimatedButton;

import java.io.IOException;

/**
 * A Fragment with Resume, Quit Game and How To Play buttons and volume controls.
 * Resume sends the "resume" command to the cast device.
 * Quit Game sends the "reset" command to the cast device.
 */
public class PauseFragment extends BaseGameFragment implements View.OnClickListener, OnVolumeChangedListener {
    private static final String TAG = PauseFragment.class.getSimpleName();
    @InjectView(R.id.pause_screen_resume_button) YahtzeeAnimatedButton mResumeButton;
    @InjectView(R.id.pause_screen_quit_button) YahtzeeAnimatedButton mQuitButton;
    @InjectView(R.id.paused_avatar_image_view) ImageView mAvatarImageView;
    @InjectView(R.id.music_volume_seek_bar) SeekBar mCastVolumeSeekBar;
    @InjectView(R.id.device_sound_seek_bar) SeekBar mMusicVolumeSeekBar;
    @InjectView(R.id.how_to_play) YahtzeeAnimatedButton mHowToPlayButton;

    /**
     * True only while getAndSetVolume moves the Cast bar, so the listener skips setVolume.
     * Example: a device volume of 0.42 sets progress 42 without any setVolume call.
     */
    private boolean mIsVolumeChangeFromCastUpdate = false;
    /**
     * The same guard for the music bar, raised in onResume and getAndSetMusicVolume.
     */
    private boolean mIsMusicVolumeChangeFromCastUpdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsCastShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pause, container, false);
        ButterKnife.inject(this, rootView);
        mResumeButton.setOnClickListener(this);
        mQuitButton.setOnClickListener(this);
        mHowToPlayButton.setOnClickListener(this);
        // The avatar is chosen once, from this device's player name, when the view is built.
        mAvatarImageView.setImageResource(AvatarImageUtils.getPlayerImageLarge(getThisPlayerName()));
        // Runs after inject because it configures the bound seek bars.
        setUpVolume();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        GameManagerClient gameManagerClient = getGameManagerClient();
        if (gameManagerClient != null) {
            float volume = getGameData().getVolume();
            // The flag keeps the listener from sending the stored value back. The cast truncates:
            // 0.755 becomes 75.
            mIsMusicVolumeChangeFromCastUpdate = true;
            mMusicVolumeSeekBar.setProgress((int) (volume*100.0f));
            mIsMusicVolumeChangeFromCastUpdate = false;
        }
        // Sent on every resume, whether or not a client is present.
        AnalyticsUtils.INSTANCE.sendEventPause(AnalyticsUtils.ATTRIBUTE_CAST_BLITZ);
    }

    private void setUpVolume() {
        mCastVolumeSeekBar.setMax(100);
        // Reads the device volume before the listener is attached, so this first setProgress sends
        // nothing whatever the flag holds.
        getAndSetVolume();
        mCastVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!mIsVolumeChangeFromCastUpdate) {
                    try {
                        // Example: progress 37 requests volume 0.37. On IOException the failure is
                        // logged and the bar keeps the user's position.
                        Cast.CastApi.setVolume(getCastConnectionManager().getApiClient(), progress / 100.0);
                    }
                    catch (IOException exception) {
                        YahtzeeLog.e(TAG, "Could not adjust Cast volume", exception);
                    }
                }
            }
        });

        // Game music volume
        mMusicVolumeSeekBar.setMax(100);
        mMusicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!mIsMusicVolumeChangeFromCastUpdate) {
                    // Example: progress 60 sends 0.6 for this player.
                    mYahtzeeCommandListener.onSetMusicVolume(getThisPlayerName(), (float) (progress / 100.0));
                }
            }
        });
    }

    @Override
    public void onGameDataChanged(GameData data) {
        // No isAdded check here; getAndSetMusicVolume makes it before touching the bar.
        getAndSetMusicVolume(data);
    }

    @Override
    public void onVolumeChanged() {
        getAndSetVolume();
    }

    /**
     * Needs the fragment to be added and MainActivity to have a GoogleApiClient; otherwise the bar
     * keeps its value.
     */
    private void getAndSetVolume() {
        if (isAdded()) {
            final MainActivity mainActivity = ((MainActivity) getActivity());
            final GoogleApiClient apiClient = mainActivity != null ? mainActivity.getGoogleApiClient() : null;
            if (apiClient != null) {
                final double volume = Cast.CastApi.getVolume(apiClient);
                mIsVolumeChangeFromCastUpdate = true;
                mCastVolumeSeekBar.setProgress((int) (volume * 100.0));
                mIsVolumeChangeFromCastUpdate = false;
            }
        }
    }

    private void getAndSetMusicVolume(GameData data) {
        if (isAdded()) {
            final MainActivity mainActivity = ((MainActivity) getActivity());
            final GoogleApiClient apiClient = mainActivity != null ? mainActivity.getGoogleApiClient() : null;
            // The value comes from data, but the update still needs an api client, so without one
            // the bar is left as it is.
            if (apiClient != null) {
                mIsMusicVolumeChangeFromCastUpdate = true;
                mMusicVolumeSeekBar.setProgress((int) (data.getVolume() * 100.0f));
                mIsMusicVolumeChangeFromCastUpdate = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        final String playerName = getThisPlayerName();

        // There is no default case, so clicks from any other id are ignored.
        switch (id) {
            case R.id.how_to_play:
                // The tutorial screen is how to play; the resume and reset commands below are sent
                // as this device's player.
                showFragment(MainActivity.TUTORIAL);
                break;

            case R.id.pause_screen_resume_button:
                ((MainActivity) getActivity()).onSendCommand(playerName, BaseGameFragment.COMMAND_RESUME);
                break;

            case R.id.pause_screen_quit_button:
                // The quit event is logged before the reset command is sent.
                AnalyticsUtils.INSTANCE.sendEventQuitGame(AnalyticsUtils.ATTRIBUTE_CAST_BLITZ);
                ((MainActivity) getActivity()).onSendCommand(playerName, BaseGameFragment.COMMAND_RESET);
                break;
        }
    }
}
