/*
 * Runs the home screen, which shows one of three states: the play-on-TV and game buttons, a
 * searching or connecting panel with a spinning die, or a no-device panel. Taps reach onClick,
 * which either opens the cast route dialog when routes are known or shows the searching panel and
 * schedules mRunnable on mHandler after NO_DEVICE_FOUND_DURATION. That pending runnable is the
 * shared timer: showPlayOnTv and showConnecting cancel it, and if it fires it swaps in the
 * no-device panel and logs the attempt count. The host drives later states through
 * setSelectedDevice and updateOnConnectionChange, and onCreateView must run first because every
 * method uses the injected views and built animators.
 */
package com.eltelor.yahtzee.app.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.MediaRouteButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzee.app.utils.AnalyticsUtils;
import com.eltelor.yahtzee.app.utils.AppPrefs;
import com.eltelor.yahtzee.app.views.CastClingView;
import com.eltelor.yahtzee.app.views.YahtzeeAnimatedButton;
import com.eltelor.yahtzee.app.views.YahtzeeHomeCastButton;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Delay in milliseconds before the no-device panel replaces the searching panel; each
     * reschedule starts the full 7000 ms again.
     */
    private static final long NO_DEVICE_FOUND_DURATION = 7000;
    private static final String LEARN_MORE_ABOUT_CAST_URL = "https://www.google.com/cast";
    private static final String CONNECT_FOUR_LINK = "https://play.google.com/store/apps/details?id=com.eltelor.connect4quadschromecast";
    private static final String SCRABBLE_LINK = "https://play.google.com/store/apps/details?id=com.eltelor.scrabbleblitzchromecast";
    private static final String CATCH_PHRASE_LINK = "https://play.google.com/store/apps/details?id=com.eltelor.catchphrase";
    private static final String MONOPOLY_LINK = "https://play.google.com/store/apps/details?id=com.eamobile.monopoly_na_wf";

    @InjectView(R.id.play_on_tv_button)
    YahtzeeHomeCastButton mPlayOnTvButton;

    @InjectView(R.id.searching_layout)
    LinearLayout mSearchingLayout;

    @InjectView(R.id.home_learn_more)
    YahtzeeAnimatedButton mLearnMoreButton;

    @InjectView(R.id.game_buttons_layout)
    LinearLayout mGameButtonsLayout;

    @InjectView(R.id.home_layout)
    LinearLayout mHomeLayout;

    @InjectView(R.id.no_device_retry)
    YahtzeeAnimatedButton mNoDeviceRetry;

    @InjectView(R.id.no_device_learn_more)
    YahtzeeAnimatedButton mNoDeviceLearnMore;

    @InjectView(R.id.no_cast_device_layout)
    FrameLayout mNoCastDeviceLayout;

    @InjectView(R.id.progress_die)
    ImageView mProgressDie;

    @InjectView(R.id.searching_for_cast_devices)
    TextView mSearchingTextView;

    @InjectView(R.id.connect_four_button)
    ImageView mConnectFourButton;

    @InjectView(R.id.catch_phrase_button)
    ImageView mSimonButton;

    @InjectView(R.id.monopoly_button)
    ImageView mMonopolyButton;

    @InjectView(R.id.scrabble_button)
    ImageView mScrabbleButton;

    /**
     * Stops a second cling being added while this instance lives, alongside the stored preference
     * that stops it on later launches.
     */
    private boolean mIsCastClingVisible = false;
    private boolean mIsSearching;

    private MediaRouteButton mMediaRouteButton;
    private FrameLayout mContentView;
    private AnimatorSet mSearchingAnimator;
    private ObjectAnimator mProgressDieAnimator;
    /**
     * Timeouts since the last connect attempt: mRunnable raises it and showConnecting sets it back
     * to 0.
     */
    private int mNumberOfAttempts = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsEnergyMeterShown = true;
        mIsSettingsShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the fragment framework attaches the returned view to
        // container.
        mContentView = (FrameLayout) inflater.inflate(R.layout.fragment_home, container,
                false);

        // Must come before the listener setup below, since it fills every @InjectView field from
        // mContentView.
        ButterKnife.inject(this, mContentView);

        mPlayOnTvButton.setOnClickListener(this);
        mLearnMoreButton.setOnClickListener(this);
        mConnectFourButton.setOnClickListener(this);
        mSimonButton.setOnClickListener(this);
        mMonopolyButton.setOnClickListener(this);
        mScrabbleButton.setOnClickListener(this);
        // The route button inside the custom play button shares this listener, and its selector
        // decides which routes it offers.
        mMediaRouteButton = mPlayOnTvButton.getMediaRouteButton();
        mMediaRouteButton.setOnClickListener(this);
        mMediaRouteButton.setRouteSelector(getCastConnectionManager()
                .getMediaRouteSelector());
        mNoDeviceRetry.setOnClickListener(this);
        mNoDeviceLearnMore.setOnClickListener(this);

        mSearchingAnimator = new AnimatorSet();
        // Over 500 ms the panel slides up 50 pixels into place while fading from transparent to
        // opaque.
        mSearchingAnimator.playTogether(
                ObjectAnimator.ofFloat(mSearchingLayout, View.TRANSLATION_Y, 50, 0),
                ObjectAnimator.ofFloat(mSearchingLayout, View.ALPHA, 0, 1));
        mSearchingAnimator.setDuration(500);

        // Each 1500 ms cycle turns from 0 to 360, overshoots and settles, then restarts without
        // end.
        mProgressDieAnimator = ObjectAnimator.ofFloat(mProgressDie, View.ROTATION,
                0, 360);
        mProgressDieAnimator.setDuration(1500);
        mProgressDieAnimator.setInterpolator(new OvershootInterpolator());
        mProgressDieAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mProgressDieAnimator.setRepeatMode(ObjectAnimator.RESTART);

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        // The die spins until cancelled, so it stops with the view that shows it.
        mProgressDieAnimator.cancel();
        super.onDestroyView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showCastCling() {
        // The preference is flipped the moment the cling is shown, so later calls skip it; the
        // cling is added to the content FrameLayout so it draws over the home views.
        if (AppPrefs.INSTANCE.canShowCastCling() && !mIsCastClingVisible) {
            AppPrefs.INSTANCE.setCannotShowCastCling();
            mIsCastClingVisible = true;
            CastClingView castClingView = new CastClingView(mMediaRouteButton, getActivity());
            mContentView.addView(castClingView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Retry on the no-device panel and the play button take the same path.
            case R.id.no_device_retry:
            case R.id.play_on_tv_button:
                // Stays 0 when there is no connection manager, which sends the tap to the
                // searching branch.
                int numRoutes = 0;

                if (getCastConnectionManager() != null) {
                    numRoutes = getCastConnectionManager().getCastRoutesCount();
                }

                if (numRoutes > 0) {
                    AnalyticsUtils.INSTANCE.sendEventNumberOfCastDevices(numRoutes);
                    mMediaRouteButton.showDialog();
                } else {
                    // Removing first keeps a single pending runnable, so repeated taps restart the
                    // 7000 ms wait from the latest tap instead of stacking timeouts.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, NO_DEVICE_FOUND_DURATION);
                    showSearching();
                }
                break;
            // Only restarts the no-device timer; the visible panel is left as it is.
            case R.id.start_cast_game_media_route_button:
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, NO_DEVICE_FOUND_DURATION);
                break;
            case R.id.no_device_learn_more:
                Intent launchLearnMoreIntent = new Intent(Intent.ACTION_VIEW);
                launchLearnMoreIntent.setData(Uri.parse(LEARN_MORE_ABOUT_CAST_URL));
                startActivity(launchLearnMoreIntent);
                break;
            case R.id.action_bar_settings:
                showFragment(MainActivity.SETTINGS);
                break;

            case R.id.home_learn_more:
                showFragment(MainActivity.TUTORIAL);
                break;
            case R.id.connect_four_button:
                openLink(CONNECT_FOUR_LINK);
                break;
            case R.id.monopoly_button:
                openLink(MONOPOLY_LINK);
                break;
            case R.id.scrabble_button:
                openLink(SCRABBLE_LINK);
                break;
            case R.id.catch_phrase_button:
                openLink(CATCH_PHRASE_LINK);
                break;

        }
    }

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it.
     */
    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Returns to the home state. Cancelling the runnable stops a pending timeout from replacing
     * home with the no-device panel, and the die is stopped because it otherwise repeats forever.
     */
    private void showPlayOnTv() {
        mIsSearching = false;
        mHandler.removeCallbacks(mRunnable);
        mSearchingLayout.setVisibility(View.INVISIBLE);
        mNoCastDeviceLayout.setVisibility(View.INVISIBLE);
        mProgressDieAnimator.cancel();
        mPlayOnTvButton.setVisibility(View.VISIBLE);
        mGameButtonsLayout.setVisibility(View.VISIBLE);
        mHomeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does not schedule the timeout itself; onClick posts mRunnable before calling it.
     */
    private void showSearching() {
        mIsSearching = true;
        mHomeLayout.setVisibility(View.INVISIBLE);
        mGameButtonsLayout.setVisibility(View.INVISIBLE);
        mNoCastDeviceLayout.setVisibility(View.INVISIBLE);
        mSearchingTextView.setText(R.string.searching);
        mSearchingAnimator.start();
        mSearchingLayout.setVisibility(View.VISIBLE);
        startProgressDieAnimator();

    }

    /**
     * Cancelling first makes a die that is already spinning start again from 0 degrees.
     */
    private void startProgressDieAnimator() {
        mProgressDieAnimator.cancel();
        mProgressDieAnimator.start();
    }

    /**
     * Cancels the timer so the connecting screen is not replaced by the no-device panel, and
     * reuses the searching panel with the connecting_to string formatted with the device name
     * passed in.
     */
    private void showConnecting(final String deviceName) {
        mNumberOfAttempts = 0;
        mIsSearching = false;
        mHandler.removeCallbacks(mRunnable);
        mHomeLayout.setVisibility(View.INVISIBLE);
        mGameButtonsLayout.setVisibility(View.INVISIBLE);
        mNoCastDeviceLayout.setVisibility(View.INVISIBLE);
        mSearchingTextView.setText(getString(R.string.connecting_to, deviceName));
        mSearchingAnimator.start();
        mSearchingLayout.setVisibility(View.VISIBLE);
        startProgressDieAnimator();
    }

    /**
     * Created with the looper of the thread that builds the fragment, so mRunnable runs on that
     * thread.
     */
    private Handler mHandler = new Handler();

    // Shown when no cast device turned up within NO_DEVICE_FOUND_DURATION
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the view work when the fragment is no longer added by the time the delay ends.
            if (isAdded()) {
                mPlayOnTvButton.setVisibility(View.INVISIBLE);
                mGameButtonsLayout.setVisibility(View.INVISIBLE);
                mSearchingLayout.setVisibility(View.INVISIBLE);
                mProgressDieAnimator.cancel();
                mNoCastDeviceLayout.setVisibility(View.VISIBLE);
                // With two timeouts and no connect in between, the event carries 2.
                mNumberOfAttempts++;
                AnalyticsUtils.INSTANCE.sendEventNoCastDevice(mNumberOfAttempts);
            }
        }
    };

    /**
     * On disconnect the text is reset and the home state returns. On connect with a game manager
     * client, startTeamAvatarForCast is called on the host cast to MainActivity. A connect without
     * a client changes nothing here.
     */
    public void updateOnConnectionChange(boolean isConnected) {
        if (isAdded()) {
            if (!isConnected) {
                mSearchingTextView.setText(getString(R.string.searching));
            }

            if (isConnected && getGameManagerClient() != null) {
                ((MainActivity) getActivity()).startTeamAvatarForCast();
            }
            if (!isConnected) {
                showPlayOnTv();
            }
        }
    }

    /**
     * Called with the chosen device's name; ignored while the fragment is not added.
     */
    public void setSelectedDevice(String selectedDevice) {
        if (isAdded()) {
            showConnecting(selectedDevice);
        }
    }
}
