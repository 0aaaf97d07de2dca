/*
 * Runs the home screen: it offers a cast button, shows a searching panel with a spinning die while
 * it looks for cast routes, and switches to a no-device panel if nothing is found within seven
 * seconds. onCreateView inflates the layout, binds the views, routes every click to onClick and
 * builds both animators, and onResume always resets to the play-on-TV state. A tap on play or
 * retry leads to the avatar screen when a game manager client exists, opens the route chooser when
 * routes are known, and otherwise starts searching and posts the timeout runnable. The handler and
 * runnable act as one shared timer, and each state change removes the pending callback before it
 * posts a new one or leaves. setSelectedDevice and updateOnConnectionChange move the screen to
 * connecting and back again, or on to the team avatar.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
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

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.utils.AnalyticsUtils;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;
import com.eltelor.yahtzeeblitz.app.utils.CastConnectionManager;
import com.eltelor.yahtzeeblitz.app.views.CastClingView;
import com.eltelor.yahtzeeblitz.app.views.YahtzeeAnimatedButton;
import com.eltelor.yahtzeeblitz.app.views.YahtzeeHomeCastButton;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private static final String CATCH_PHRASE_LINK = "https://play.google.com/store/apps/details?id=com.eltelor.catchphrase";
    private static final String CONNECT_FOUR_LINK = "https://play.google.com/store/apps/details?id=com.eltelor.connect4quadschromecast";
    private static final String MONOPOLY_LINK = "https://play.google.com/store/apps/details?id=com.eltelor.monopolyhereandnow";
    private static final String SCRABBLE_LINK = "https://play.google.com/store/apps/details?id=com.eltelor.scrabbleblitzchromecast";
    /**
     * Delay in milliseconds between starting a search and showing the no-device panel.
     */
    private static final long NO_DEVICE_FOUND_DURATION = 7000;
    private static final String LEARN_MORE_ABOUT_CAST_URL = "https://www.google.com/cast";

    private MediaRouteButton mMediaRouteButton;
    /**
     * Works with the AppPrefs flag: the pref limits the cling across launches, and this field
     * stops a second add within the same instance.
     */
    private boolean mIsCastClingVisible = false;
    private FrameLayout mContentView;
    /**
     * Counts timeouts since the last device selection, so two failed searches in a row report 1
     * and then 2 to analytics; showConnecting resets it to 0.
     */
    private int mNumberOfAttempts = 0;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler();
    // Shows the no-device screen when no cast route was found in time.
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            // The handler can fire after the fragment is detached, so the check keeps the runnable
            // from touching views that are no longer shown.
            if (isAdded()) {
                mPlayOnTvButton.setVisibility(View.INVISIBLE);
                mGameButtonsLayout.setVisibility(View.INVISIBLE);
                mSearchingLayout.setVisibility(View.INVISIBLE);
                mProgressDieAnimator.cancel();
                mNoCastDeviceLayout.setVisibility(View.VISIBLE);
                mNumberOfAttempts++;
                AnalyticsUtils.INSTANCE.sendEventNoCastDevice(mNumberOfAttempts);
            }
        }
    };
    private AnimatorSet mSearchingAnimator;
    private ObjectAnimator mProgressDieAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsEnergyMeterShown = true;
        mIsSettingsShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the view itself, and the cast to
        // FrameLayout lets showCastCling add child views on top.
        mContentView = (FrameLayout)inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first, because every line below reads an injected field.
        ButterKnife.inject(this, mContentView);
        mPlayOnTvButton.setOnClickListener(this);
        mLearnMoreButton.setOnClickListener(this);
        mConnectFourButton.setOnClickListener(this);
        mSimonButton.setOnClickListener(this);
        mMonopolyButton.setOnClickListener(this);
        mScrabbleButton.setOnClickListener(this);

        // The inner route button also reports its clicks to onClick, and its selector limits the
        // routes it offers to those the connection manager selects.
        mMediaRouteButton = mPlayOnTvButton.getMediaRouteButton();
        mMediaRouteButton.setOnClickListener(this);
        mMediaRouteButton.setRouteSelector(getCastConnectionManager().getMediaRouteSelector());

        mNoDeviceRetry.setOnClickListener(this);
        mNoDeviceLearnMore.setOnClickListener(this);

        mSearchingAnimator = new AnimatorSet();
        // The searching panel rises 50 pixels into place while it fades in, over 500 ms.
        mSearchingAnimator.playTogether(
                ObjectAnimator.ofFloat(mSearchingLayout, View.TRANSLATION_Y, 50f, 0f),
                ObjectAnimator.ofFloat(mSearchingLayout, View.ALPHA, 0f, 1f)
        );
        mSearchingAnimator.setDuration(500);

        // Each cycle turns from 0 to 360 degrees over 1500 ms and repeats until cancelled.
        mProgressDieAnimator = ObjectAnimator.ofFloat(mProgressDie, View.ROTATION, 0f, 360f);
        mProgressDieAnimator.setDuration(1500);
        // The overshoot swings each turn past 360 degrees before it settles; RESTART then jumps
        // back to 0, which looks the same on screen.
        mProgressDieAnimator.setInterpolator(new OvershootInterpolator());
        mProgressDieAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mProgressDieAnimator.setRepeatMode(ObjectAnimator.RESTART);

        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any searching, connecting or no-device panel is dropped on every resume, together with
        // its pending timeout.
        showPlayOnTv();
    }

    @Override
    public void onDestroyView() {
        // The die spins until cancelled, so it stops with the view that shows it.
        mProgressDieAnimator.cancel();
        super.onDestroyView();
    }

    @TargetApi(11)
    public void showCastCling() {
        // The pref is cleared before the view is added, so the cling appears at most once even if
        // adding it fails, and it needs onCreateView to have set mMediaRouteButton and
        // mContentView.
        if (AppPrefs.INSTANCE.canShowCastCling() && !mIsCastClingVisible) {
            AppPrefs.INSTANCE.setCannotShowCastCling();
            mIsCastClingVisible = true;
            CastClingView castCling = new CastClingView(mMediaRouteButton, getActivity());
            mContentView.addView(castCling);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_on_tv_button:
            case R.id.no_device_retry:
                // When a game manager client already exists, route selection is skipped.
                if (getGameManagerClient() != null) {
                    showFragment(MainActivity.AVATAR);
                } else {
                    // Stays 0 when there is no connection manager, which sends the tap down the
                    // search path.
                    int count = 0;

                    CastConnectionManager castConnectionManager = getCastConnectionManager();

                    if (castConnectionManager != null) {
                        count = castConnectionManager.getCastRoutesCount();
                    }

                    // With 2 known routes, for example, it logs 2 and opens the route chooser
                    // without starting the timeout.
                    if (count > 0) {
                        AnalyticsUtils.INSTANCE.sendEventNumberOfCastDevices(count);
                        mMediaRouteButton.showDialog();
                    } else {
                        // Removing before posting keeps only one pending timeout, so repeated taps
                        // push the no-device panel to 7 seconds after the last tap.
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, NO_DEVICE_FOUND_DURATION);
                        showSearching();
                    }
                }
                break;
            case R.id.no_device_learn_more:
                Intent cast = new Intent(Intent.ACTION_VIEW);
                cast.setData(Uri.parse(LEARN_MORE_ABOUT_CAST_URL));
                startActivity(cast);
                break;
            case R.id.start_cast_game_media_route_button:
                // A route button click restarts the timeout without changing which panel is
                // visible.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, NO_DEVICE_FOUND_DURATION);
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
            case R.id.home_learn_more:
                showFragment(MainActivity.TUTORIAL);
                break;
            case R.id.action_bar_settings:
                showFragment(MainActivity.SETTINGS);
                break;
        }
    }

    /**
     * Opens the store page in whatever app handles ACTION_VIEW for the URL; startActivity throws
     * if no activity can handle it.
     */
    private void openLink(String url) {
        Intent googlePlay = new Intent(Intent.ACTION_VIEW);
        googlePlay.setData(Uri.parse(url));
        startActivity(googlePlay);
    }

    /**
     * This is the resting state: the timeout is cancelled and the die is stopped, so nothing can
     * switch panels afterwards.
     */
    private void showPlayOnTv() {
        mHandler.removeCallbacks(mRunnable);
        mSearchingLayout.setVisibility(View.INVISIBLE);
        mNoCastDeviceLayout.setVisibility(View.INVISIBLE);
        mProgressDieAnimator.cancel();
        mPlayOnTvButton.setVisibility(View.VISIBLE);
        mGameButtonsLayout.setVisibility(View.VISIBLE);
        mHomeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The searching text is reset here because showConnecting reuses the same text view for its
     * own message.
     */
    private void showSearching() {
        mHomeLayout.setVisibility(View.INVISIBLE);
        mGameButtonsLayout.setVisibility(View.INVISIBLE);
        mNoCastDeviceLayout.setVisibility(View.INVISIBLE);

        mSearchingTextView.setText(R.string.searching);
        mSearchingAnimator.start();
        mSearchingLayout.setVisibility(View.VISIBLE);
        startProgressDieAnimator();
    }

    /**
     * Cancelling before starting makes each call begin a fresh spin from 0 degrees.
     */
    private void startProgressDieAnimator() {
        mProgressDieAnimator.cancel();
        mProgressDieAnimator.start();
    }

    /**
     * A chosen device counts as success, so the attempt count resets and the timeout is removed;
     * otherwise it would replace the connecting panel with the no-device panel.
     */
    private void showConnecting(String selectedDevice) {
        mNumberOfAttempts = 0;
        mHandler.removeCallbacks(mRunnable);
        mHomeLayout.setVisibility(View.INVISIBLE);
        mGameButtonsLayout.setVisibility(View.INVISIBLE);
        mNoCastDeviceLayout.setVisibility(View.INVISIBLE);

        // The device's display name is formatted into the connecting_to string resource.
        mSearchingTextView.setText(getString(R.string.connecting_to, selectedDevice));
        mSearchingAnimator.start();
        mSearchingLayout.setVisibility(View.VISIBLE);
        startProgressDieAnimator();
    }

    /**
     * A disconnect resets the text and returns to the home state. A connection with a client asks
     * the host, which must be a MainActivity, to start the team avatar. A connection without a
     * client changes nothing here.
     */
    public void updateOnConnectionChange(boolean isConnected) {
        if (isAdded()) {
            if (!isConnected) {
                mSearchingTextView.setText(getString(R.string.searching));
            }
            if (isConnected && getGameManagerClient() != null) {
                ((MainActivity)getActivity()).startTeamAvatarForCast();
            }
            if (!isConnected) {
                showPlayOnTv();
            }
        }
    }

    /**
     * Ignored when the fragment is not attached, because showConnecting touches views and
     * resources.
     */
    public void setSelectedDevice(String displayName) {
        if (isAdded()) {
            showConnecting(displayName);
        }
    }

    /**
     * These fields are package-private because the view injector assigns them directly.
     */
    @InjectView(R.id.home_layout)
    LinearLayout mHomeLayout;

    @InjectView(R.id.home_learn_more)
    YahtzeeAnimatedButton mLearnMoreButton;

    @InjectView(R.id.play_on_tv_button)
    YahtzeeHomeCastButton mPlayOnTvButton;

    @InjectView(R.id.searching_layout)
    LinearLayout mSearchingLayout;

    @InjectView(R.id.searching_for_cast_devices)
    TextView mSearchingTextView;

    @InjectView(R.id.progress_die)
    ImageView mProgressDie;

    @InjectView(R.id.no_cast_device_layout)
    FrameLayout mNoCastDeviceLayout;

    @InjectView(R.id.no_device_retry)
    YahtzeeAnimatedButton mNoDeviceRetry;

    @InjectView(R.id.no_device_learn_more)
    YahtzeeAnimatedButton mNoDeviceLearnMore;

    @InjectView(R.id.game_buttons_layout)
    LinearLayout mGameButtonsLayout;

    @InjectView(R.id.connect_four_button)
    ImageView mConnectFourButton;

    @InjectView(R.id.monopoly_button)
    ImageView mMonopolyButton;

    @InjectView(R.id.scrabble_button)
    ImageView mScrabbleButton;

    /**
     * Bound to the catch_phrase_button id, which onClick sends to the catch phrase store page.
     */
    @InjectView(R.id.catch_phrase_button)
    ImageView mSimonButton;
}
