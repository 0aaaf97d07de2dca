/*
 * Hosts every screen of the cast game controller in one fragment container and routes receiver
 * events to whichever screen is showing. showFragment is the single screen switch. It records the
 * previous and current screen ids and may redirect to the lobby or purchase screen. It reuses or
 * creates the fragment by tag and sets the listener fields so that only the shown screen's
 * listeners stay non-null. onStateChanged splits each receiver state change into status text, game
 * data, player and gameplay steps, which call showFragment and forward parsed data to those
 * listeners. Player identity is kept in a name-to-id map plus the saved id and name in AppPrefs,
 * and every game command translates a player name through that map before sending. In-app billing
 * is set up in onCreate, and its query callbacks record the unlock and reshow the previous screen.
 */
package com.eltelor.yahtzeeblitz.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.GameManagerClient.GameManagerResult;
import com.google.android.gms.cast.games.GameManagerState;
import com.google.android.gms.cast.games.PlayerInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.YahtzeeApplication;
import com.eltelor.yahtzeeblitz.app.YahtzeeMediaRouteDialogFactory;
import com.eltelor.yahtzeeblitz.app.fragments.AvatarFragment;
import com.eltelor.yahtzeeblitz.app.fragments.BaseGameFragment;
import com.eltelor.yahtzeeblitz.app.fragments.DisconnectFragment;
import com.eltelor.yahtzeeblitz.app.fragments.HomeFragment;
import com.eltelor.yahtzeeblitz.app.fragments.LobbyFragment;
import com.eltelor.yahtzeeblitz.app.fragments.PauseFragment;
import com.eltelor.yahtzeeblitz.app.fragments.PowerModeFragment;
import com.eltelor.yahtzeeblitz.app.fragments.PurchaseFragment;
import com.eltelor.yahtzeeblitz.app.fragments.SettingsFragment;
import com.eltelor.yahtzeeblitz.app.fragments.TutorialFragment;
import com.eltelor.yahtzeeblitz.app.fragments.YahtzeeFragment;
import com.eltelor.yahtzeeblitz.app.interfaces.AvatarPlayerInfoListener;
import com.eltelor.yahtzeeblitz.app.interfaces.OnVolumeChangedListener;
import com.eltelor.yahtzeeblitz.app.interfaces.YahtzeeProgressChangedListener;
import com.eltelor.yahtzeeblitz.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;
import com.eltelor.yahtzeeblitz.app.utils.AnalyticsUtils;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;
import com.eltelor.yahtzeeblitz.app.utils.CastConnectionManager;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;
import com.eltelor.yahtzeeblitz.app.utils.inappbilling.IabHelper;
import com.eltelor.yahtzeeblitz.app.utils.inappbilling.IabResult;
import com.eltelor.yahtzeeblitz.app.utils.inappbilling.Inventory;
import com.eltelor.yahtzeeblitz.app.utils.inappbilling.Purchase;
import com.eltelor.yahtzeeblitz.app.utils.inappbilling.SkuDetails;
import com.eltelor.yahtzeeblitz.app.views.EnergyMeterView;
import com.eltelor.yahtzeeblitz.app.views.SplashView;
import com.kochava.android.tracker.Feature;
import com.localytics.android.Localytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements
        GameManagerClient.Listener, CastConnectionManager.Listener, BaseGameFragment.YahtzeeCommandListener, EnergyMeterView.OnUpgradeClickListener {

    /**
     * Screen ids passed to showFragment and held in mFragmentId and mLastFragmentId. An id outside
     * 0..8 reaches the default branch: no screen is swapped, but the logo is updated and the
     * power-mode fragment is removed.
     */
    public static final int HOME = 0;
    public static final int AVATAR = 1;
    public static final int LOBBY = 2;
    public static final int YAHTZEE = 3;
    public static final int PAUSE = 4;
    public static final int DISCONNECT = 5;
    public static final int TUTORIAL = 6;
    public static final int PURCHASE = 7;
    public static final int SETTINGS = 8;

    /**
     * Fragment manager tags. showFragment looks a fragment up by its tag before creating a new
     * one, so a fragment the manager already holds, such as one restored with the activity, is
     * reused rather than duplicated.
     */
    private static final String TAG_HOME = "homeFragment";
    private static final String TAG_AVATAR = "avatarFragment";
    private static final String TAG_LOBBY = "lobbyFragment";
    private static final String TAG_YAHTZEE = "yahtzeeFragment";
    private static final String TAG_PAUSE = "pauseFragment";
    private static final String TAG_DISCONNECT = "disconnectFragment";
    private static final String TAG_TUTORIAL = "tutorialFragment";
    private static final String TAG_PURCHASE = "purchaseFragment";
    private static final String TAG_SETTINGS = "settingsFragment";
    private static final String TAG_POWER_MODE = "powerMode";

    // must be a value <= 0xffff
    private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Each listener field points at a shown fragment. showFragment nulls every one whose fragment
     * is not being shown, so receiver callbacks reach only the visible screen and, during play,
     * the power-mode overlay.
     */
    private AvatarPlayerInfoListener mLobbyListener;
    private AvatarPlayerInfoListener mAvatarListener;
    private YahtzeeProgressChangedListener mYahtzeeListener;
    private OnVolumeChangedListener mPauseListener;
    private YahtzeeProgressChangedListener mPowerModeListener;
    /**
     * Becomes true only in a successful billing setup callback; while false, startPurchase
     * restarts setup instead of buying.
     */
    private boolean mIabSetUpSuccess = false;

    /**
     * Maps player name to receiver player id. addPlayer fills it or clears it on an empty name,
     * and quitPlayer leaves it alone. Looking up an unknown name yields null, which the callers
     * then send as the player id.
     */
    private Map<String, String> mPlayerNamesAndIds = new HashMap<>();

    /**
     * Previous and current screen ids. The previous id starts at -1, so showLastFragment before a
     * second switch passes -1 and hits showFragment's default branch.
     */
    private int mLastFragmentId = -1;
    private int mFragmentId = HOME;

    /**
     * Latest game status text from the receiver, written by the status-text and running-state
     * handlers.
     */
    private String mGameStatusText = "";

    /**
     * Set by ButterKnife.inject in onCreate through MainActivity$$ViewInjector; null before that
     * call.
     */
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.yahtzee_logo)
    ImageView mYahtzeeLogo;

    @InjectView(R.id.energy_meter)
    EnergyMeterView mEnergyMeter;

    private HomeFragment        mHomeFragment;
    private AvatarFragment      mAvatarFragment;
    private LobbyFragment       mLobbyFragment;
    private YahtzeeFragment     mYahtzeeFragment;
    private PauseFragment       mPauseFragment;
    private DisconnectFragment  mDisconnectFragment;
    private TutorialFragment    mTutorialFragment;
    private PurchaseFragment    mPurchaseFragment;
    private SettingsFragment    mSettingsFragment;
    private PowerModeFragment   mPowerModeFragment;

    private IabHelper mIabHelper;

    /**
     * A failure is only logged. Success with the unlock SKU sends the energy count to analytics,
     * saves the unlock and shows the previous screen again. Because showFragment skips the energy
     * charge and updateToolbar hides the meter once unlocked, the returned screen runs without the
     * energy limit. A successful purchase of any other SKU does nothing.
     */
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isFailure()) {
                YahtzeeLog.d(TAG, "Error purchasing: " + result);
            } else if (info.getSku().equals("yahtzeeblitzunlock")) {
                AnalyticsUtils.INSTANCE.sendEventEnergyCountOnPurchase();
                AppPrefs.INSTANCE.setIsUnlocked();
                showFragment(mLastFragmentId);
            }
        }
    };

    /**
     * Used by startRestorePurchase. If the inventory holds the unlock SKU, it saves the unlock and
     * returns to the previous screen. A failed query or a missing purchase changes nothing.
     */
    private IabHelper.QueryInventoryFinishedListener mQueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (result.isFailure()) {
            } else {
                boolean unlocked = inv.hasPurchase("yahtzeeblitzunlock");
                if (unlocked) {
                    AppPrefs.INSTANCE.setIsUnlocked();
                    showFragment(mLastFragmentId);
                }
            }
        }
    };

    /**
     * Runs after billing setup through queryForPrice. Besides the unlock check, it reports the
     * purchase state to analytics either way. When SKU details came back, it saves the localized
     * price and pushes it into the purchase screen if that fragment has been created.
     */
    private IabHelper.QueryInventoryFinishedListener mQueryInventoryForPriceListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (result.isFailure()) {
            } else {
                boolean unlocked = inv.hasPurchase("yahtzeeblitzunlock");
                if (unlocked) {
                    AppPrefs.INSTANCE.setIsUnlocked();
                    AnalyticsUtils.INSTANCE.setCustomDimensionPurchased(true);
                    showFragment(mLastFragmentId);
                } else {
                    AnalyticsUtils.INSTANCE.setCustomDimensionPurchased(false);
                }
                // Details are present only for SKUs named in the query list that queryForPrice
                // passes.
                if (inv.hasDetails("yahtzeeblitzunlock")) {
                    final SkuDetails skuDetails = inv.getSkuDetails("yahtzeeblitzunlock");
                    String price = skuDetails.getPrice();
                    AppPrefs.INSTANCE.setPrice(price);
                    if (mPurchaseFragment != null) {
                        mPurchaseFragment.setPrice(price);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must run before anything touches mToolbar, mYahtzeeLogo or mEnergyMeter.
        // showFragment(HOME) comes last because its setLogo step uses the injected logo view.
        super.onCreate(savedInstanceState);

        // Keep the screen on any time app is running
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);

        mToolbar.setContentInsetsAbsolute(0, 0);

        // Check for GooglePlayServices
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // When Play Services is missing or unusable, the platform recovery dialog is shown and its
        // dismissal finishes the activity; the rest of onCreate still runs meanwhile. Any
        // exception while building or showing the dialog is logged and otherwise ignored.
        if (resultCode != ConnectionResult.SUCCESS) {
            try {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, REQUEST_CODE_RECOVER_PLAY_SERVICES);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        MainActivity.this.finish();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                YahtzeeLog.e(TAG, "Error: GooglePlayServiceUtil: ", e);
            }
        }
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // compute your public key and store it in base64EncodedPublicKey
        mIabHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mIabHelper.enableDebugLogging(false);
        // Setup is asynchronous; mIabSetUpSuccess stays false until its callback reports success.
        setUpIabHelper();

        // Only constructed; the reference is not kept after onCreate.
        Feature kochavaFeature = new Feature(this, "YOUR_KOCHAVA_APP_GUID");

        // Both calls register the crash manager with the same app id; only the first passes a
        // listener, which turns on automatic crash upload.
        registerCrashManager();
        checkForCrashes();

        // Load HomeFragment on initial startup
        showFragment(HOME);
    }

    /**
     * startSetup reports back asynchronously. A failed setup is logged and leaves mIabSetUpSuccess
     * false. A successful one sets the flag and immediately queries the unlock SKU's ownership and
     * price, so the unlock state and price are refreshed each time setup succeeds.
     */
    private void setUpIabHelper() {
        // listen for finished setup
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    YahtzeeLog.d(TAG, "Problem setting up In-app Billing: " + result);
                } else {
                    mIabSetUpSuccess = true;
                    queryForPrice();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Resumes the cast manager and registers this activity as the application's current one.
        // The splash view is added only while the application's splash flag is unset, and the flag
        // is set before adding, so later resumes skip it.
        super.onResume();
        getCastConnectionManager().onResume();
        ((YahtzeeApplication) getApplication()).setCurrentActivity(this);
        if (!((YahtzeeApplication) getApplication()).hasShownSplash()) {
            ((YahtzeeApplication) getApplication()).setSplashShown();
            ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
            SplashView splash = new SplashView(this);
            content.addView(splash);
        }

        // Runs only with a client and a saved player name. It sends an available request once for
        // every connected controllable player whose state is 5. The id comes from the in-memory
        // name map, not from AppPrefs, so a name missing from the map sends a null id.
        GameManagerClient client = getGameManagerClient();
        String playerName = AppPrefs.INSTANCE.getPlayerName();
        if (client != null && !TextUtils.isEmpty(playerName)) {
            GameManagerState state = client.getCurrentState();
            List<PlayerInfo> newlyAvailablePlayers = state.getConnectedControllablePlayers();
            for (PlayerInfo newlyAvailablePlayer : newlyAvailablePlayers) {
                if (newlyAvailablePlayer.getPlayerState() == 5) {
                    client.sendPlayerAvailableRequest(mPlayerNamesAndIds.get(playerName), null);
                }
            }
        }

        // Opens and uploads an analytics session and lets in-app messages show here; onPause
        // closes the session.
        Localytics.openSession();
        Localytics.upload();
        Localytics.setInAppMessageDisplayActivity(this);
        Localytics.handleTestMode(getIntent());
    }

    @Override
    protected void onPause() {
        // Mirror of onResume. It drops the application's current-activity pointer and pauses the
        // cast manager. Then, with a client and a saved name, it either quits the saved player or
        // marks the player idle.
        super.onPause();
        clearReferences();
        getCastConnectionManager().onPause();
        GameManagerClient client = getGameManagerClient();
        String playerName = AppPrefs.INSTANCE.getPlayerName();
        if (client != null && !TextUtils.isEmpty(playerName)) {
            // With the lobby open the player quits. The quit callback then shows the avatar screen,
            // unless it is already shown, and wipes the saved id and name. Otherwise the player is
            // only marked idle and keeps the saved id.
            if (client.getCurrentState().getLobbyState() == GameManagerClient.LOBBY_STATE_OPEN) {
                quitPlayer();
            } else {
                // The idle request uses the id from the name map; a name missing from the map
                // sends a null id.
                client.sendPlayerIdleRequest(mPlayerNamesAndIds.get(playerName), null);
            }
        }

        // Close the Localytics session, save data for later upload
        Localytics.dismissCurrentInAppMessage();
        Localytics.clearInAppMessageDisplayActivity();
        Localytics.closeSession();
        Localytics.upload();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, so the next onResume hands the newest intent to Localytics
        // test-mode handling.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the application's current-activity pointer and the cast manager first, then
        // disposes the billing helper and nulls it before the superclass call.
        clearReferences();
        getCastConnectionManager().onDestroy();
        if (mIabHelper != null) {
            mIabHelper.dispose();
        }
        mIabHelper = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never pops screens or finishes the activity. It opens the launcher home screen in a
        // new task, so this activity only goes to the background and onPause runs.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Screens call this to configure the shared toolbar. Each flag drives one button, using
     * VISIBLE or INVISIBLE so hidden buttons keep their space. Every image button gets the same
     * click listener, so the caller tells them apart by view. The energy meter is the exception:
     * it uses GONE and shows only when requested and the game is not unlocked.
     */
    public void updateToolbar(View.OnClickListener clickListener,
                              boolean pauseShown,
                              boolean mediaRouterShown,
                              boolean energyCountShown,
                              boolean homeShown,
                              boolean backShown,
                              boolean settingsShown,
                              boolean backFromPowerModeToSettingsShown,
                              boolean backToSettingsShown) {
        mToolbar.setVisibility(View.VISIBLE);

        ImageView menuPause = (ImageView) mToolbar.findViewById(R.id.action_menu_item_pause);
        menuPause.setOnClickListener(clickListener);
        if (pauseShown) {
            menuPause.setVisibility(View.VISIBLE);
        } else {
            menuPause.setVisibility(View.INVISIBLE);
        }

        ImageView menuBack = (ImageView) mToolbar.findViewById(R.id.action_menu_item_back);
        menuBack.setOnClickListener(clickListener);
        if (backShown) {
            menuBack.setVisibility(View.VISIBLE);
        } else {
            menuBack.setVisibility(View.INVISIBLE);
        }

        // The route selector and dialog factory are set only when the button is shown; hiding it
        // keeps whatever was set before.
        MediaRouteButton mediaRouteButton = (MediaRouteButton) mToolbar.findViewById(R.id.media_route_button);
        if (mediaRouterShown) {
            mediaRouteButton.setVisibility(View.VISIBLE);
            mediaRouteButton.setRouteSelector(getCastConnectionManager().getMediaRouteSelector());
            mediaRouteButton.setDialogFactory(new YahtzeeMediaRouteDialogFactory());
        } else {
            mediaRouteButton.setVisibility(View.INVISIBLE);
        }

        // Re-reads the meter from the toolbar, replacing the injected reference. It refreshes the
        // count from saved energy and rechecks the timer even when the meter will be hidden.
        mEnergyMeter = (EnergyMeterView) mToolbar.findViewById(R.id.energy_meter);
        mEnergyMeter.setOnUpgradeClickListener(this);
        mEnergyMeter.updateEnergyCount(AppPrefs.INSTANCE.getCurrentEnergy());
        mEnergyMeter.checkTimer();
        if (energyCountShown && !AppPrefs.INSTANCE.isUnlocked()) {
            mEnergyMeter.setVisibility(View.VISIBLE);
        } else {
            mEnergyMeter.setVisibility(View.GONE);
        }

        ImageView home = (ImageView) mToolbar.findViewById(R.id.action_bar_home);
        home.setOnClickListener(clickListener);
        if (homeShown) {
            home.setVisibility(View.VISIBLE);
        } else {
            home.setVisibility(View.INVISIBLE);
        }

        ImageView settings = (ImageView) mToolbar.findViewById(R.id.action_bar_settings);
        settings.setOnClickListener(clickListener);
        if (settingsShown) {
            settings.setVisibility(View.VISIBLE);
        } else {
            settings.setVisibility(View.INVISIBLE);
        }

        ImageView backFromPowerModeToSettings = (ImageView) mToolbar.findViewById(R.id.action_settings_back);
        backFromPowerModeToSettings.setOnClickListener(clickListener);
        if (backFromPowerModeToSettingsShown) {
            backFromPowerModeToSettings.setVisibility(View.VISIBLE);
        } else {
            backFromPowerModeToSettings.setVisibility(View.INVISIBLE);
        }

        ImageView backToSettings = (ImageView) mToolbar.findViewById(R.id.action_settings_back_to_settings);
        backToSettings.setOnClickListener(clickListener);
        if (backToSettingsShown) {
            backToSettings.setVisibility(View.VISIBLE);
        } else {
            backToSettings.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Goes back one step only. showFragment overwrites mLastFragmentId with the current id, so two
     * calls in a row toggle between the same two screens. For example, going from LOBBY to
     * PURCHASE and then calling this shows LOBBY with PURCHASE as the previous screen.
     */
    public void showLastFragment() {
        showFragment(mLastFragmentId);
    }

    /**
     * Shifts the current id into mLastFragmentId before any redirect, so a redirected call still
     * records the real previous screen. Then, in order, it may redirect, resolves the fragment,
     * nulls the listeners of screens not shown, replaces the container, updates the logo, and adds
     * or removes the power-mode overlay. Transactions use commitAllowingStateLoss, so calls from
     * async callbacks after state is saved do not throw.
     */
    public void showFragment(int fragmentId) {
        mLastFragmentId = mFragmentId;
        mFragmentId = fragmentId;

        Fragment fragment = null;
        String fragmentTag = null;
        int enterAnim = 0;
        int exitAnim = 0;

        // A pause or game request with no connected controllable player falls back to the lobby.
        // Without a client no check is made, and the requested screen is shown.
        if((mFragmentId == PAUSE || mFragmentId == YAHTZEE) && getGameManagerClient() != null) {
            GameManagerClient client = getGameManagerClient();
            GameManagerState state = client.getCurrentState();
            List<PlayerInfo> players = state.getConnectedControllablePlayers();
            if (players.size() == 0) {
                mFragmentId = LOBBY;
                fragmentTag = TAG_LOBBY;
            }
        }

        // Energy is charged only on the lobby-to-game step while locked, and not when the check
        // above already redirected to the lobby. Example: energy 3 starts the refill timer and
        // leaves 2, and energy 1 leaves 0. The next start at 0 goes to the purchase screen and
        // charges nothing.
        if (mLastFragmentId == LOBBY && mFragmentId == YAHTZEE && !AppPrefs.INSTANCE.isUnlocked()) {
            int currEnergy = AppPrefs.INSTANCE.getCurrentEnergy();
            if (currEnergy == 3) {
                AppPrefs.INSTANCE.setStartTime(System.currentTimeMillis());
            }

            // With no energy left, the player quits and the purchase screen is shown. The previous
            // id becomes HOME, so leaving the purchase screen returns home. The quit callback
            // shows PURCHASE again only if another screen came in between.
            if (currEnergy == 0) {
                quitPlayer(PURCHASE);
                mFragmentId = PURCHASE;
                fragmentTag = TAG_PURCHASE;
                mLastFragmentId = HOME;
            } else {
                currEnergy--;
                AppPrefs.INSTANCE.setEnergy(currEnergy);
            }
        }

        // Each case reuses the fragment the manager holds under its tag, else creates one, and
        // picks slide animations. A case that leaves enterAnim at 0 switches without animation.
        switch (mFragmentId) {
            case HOME:
                mHomeFragment = (HomeFragment) (getFragmentManager().findFragmentByTag(TAG_HOME));
                fragmentTag = TAG_HOME;
                if (null == mHomeFragment) {
                    mHomeFragment = new HomeFragment();
                }
                fragment = mHomeFragment;
                enterAnim = R.animator.slide_in_left;
                exitAnim = R.animator.slide_out_right;
                break;

            case AVATAR:
                mAvatarFragment = (AvatarFragment) (getFragmentManager().findFragmentByTag(TAG_AVATAR));
                fragmentTag = TAG_AVATAR;
                if (null == mAvatarFragment) {
                    mAvatarFragment = new AvatarFragment();
                }
                // The avatar screen slides in from the left only when returning from the purchase
                // screen; otherwise it switches without animation.
                mAvatarListener = mAvatarFragment;
                fragment = mAvatarFragment;
                if (mLastFragmentId == PURCHASE) {
                    enterAnim = R.animator.slide_in_left;
                    exitAnim = R.animator.slide_out_right;
                }
                break;

            case LOBBY:
                // Before the lobby replaces the game, the game listener still set from the
                // previous screen is told the game is waiting.
                if (mYahtzeeListener != null) {
                    mYahtzeeListener.onStatusChanged(YahtzeeProgressChangedListener.STATUS_GAME_WAITING);
                }

                mLobbyFragment = (LobbyFragment) (getFragmentManager().findFragmentByTag(TAG_LOBBY));
                fragmentTag = TAG_LOBBY;
                if (null == mLobbyFragment) {
                    mLobbyFragment = new LobbyFragment();
                }
                mLobbyListener = mLobbyFragment;
                fragment = mLobbyFragment;
                if (mLastFragmentId == PURCHASE) {
                    enterAnim = R.animator.slide_in_left;
                    exitAnim = R.animator.slide_out_right;
                }
                break;

            case YAHTZEE:
                mYahtzeeFragment = (YahtzeeFragment) (getFragmentManager().findFragmentByTag(TAG_YAHTZEE));
                fragmentTag = TAG_YAHTZEE;
                if (null == mYahtzeeFragment) {
                    mYahtzeeFragment = new YahtzeeFragment();
                }
                // Kept for the game screen only; the clean-up below nulls it for every other
                // screen.
                mYahtzeeListener = mYahtzeeFragment;
                fragment = mYahtzeeFragment;
                break;

            case PAUSE:
                mPauseFragment = (PauseFragment) (getFragmentManager().findFragmentByTag(TAG_PAUSE));
                fragmentTag = TAG_PAUSE;
                if (null == mPauseFragment) {
                    mPauseFragment = new PauseFragment();
                }
                mPauseListener = mPauseFragment;
                fragment = mPauseFragment;

                // The pause screen slides in from the left only when coming back from the
                // tutorial.
                if (mLastFragmentId == TUTORIAL) {
                    enterAnim = R.animator.slide_in_left;
                    exitAnim = R.animator.slide_out_right;
                }
                break;

            case DISCONNECT:
                mDisconnectFragment = (DisconnectFragment) (getFragmentManager().findFragmentByTag(TAG_DISCONNECT));
                fragmentTag = TAG_DISCONNECT;
                if (null == mDisconnectFragment) {
                    mDisconnectFragment = new DisconnectFragment();
                }
                // Reset on every entry, so the disconnect screen never keeps a flag set by other
                // code.
                mDisconnectFragment.setIsDroppedPlayer(false);
                fragment = mDisconnectFragment;
                break;

            case TUTORIAL:
                mTutorialFragment = (TutorialFragment) getFragmentManager().findFragmentByTag(TAG_TUTORIAL);
                fragmentTag = TAG_TUTORIAL;
                if (null == mTutorialFragment) {
                    mTutorialFragment = new TutorialFragment();
                }
                fragment = mTutorialFragment;
                enterAnim = R.animator.slide_in_right;
                exitAnim = R.animator.slide_out_left;
                break;

            case PURCHASE:
                mPurchaseFragment = (PurchaseFragment) (getFragmentManager().findFragmentByTag(TAG_PURCHASE));
                fragmentTag = TAG_PURCHASE;
                if (null == mPurchaseFragment) {
                    mPurchaseFragment = new PurchaseFragment();
                }
                fragment = mPurchaseFragment;
                enterAnim = R.animator.slide_in_right;
                exitAnim = R.animator.slide_out_left;
                break;

            case SETTINGS:
                mSettingsFragment = (SettingsFragment) (getFragmentManager().findFragmentByTag(TAG_SETTINGS));
                fragmentTag = TAG_SETTINGS;
                if (null == mSettingsFragment) {
                    mSettingsFragment = new SettingsFragment();
                }
                fragment = mSettingsFragment;
                enterAnim = R.animator.slide_in_right;
                exitAnim = R.animator.slide_out_left;
                break;

            default:
                break;
        }

        // With no fragment, nothing is replaced and the listener fields stay as they were.
        // Otherwise every listener whose fragment is not the one being shown is nulled, so
        // receiver callbacks stop reaching screens that are gone.
        if (fragment != null) {
            if (fragment != mPauseFragment) {
                mPauseListener = null;
            }
            if (fragment != mLobbyFragment) {
                mLobbyListener = null;
            }
            if (fragment != mAvatarFragment) {
                mAvatarListener = null;
            }
            if (fragment != mPowerModeFragment) {
                mPowerModeListener = null;
            }
            if ((fragment != mYahtzeeFragment) && (fragment != mPowerModeFragment)) {
                mYahtzeeListener = null;
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (enterAnim != 0) {
                transaction.setCustomAnimations(enterAnim, exitAnim);
            }
            transaction.replace(R.id.fragment_container, fragment, fragmentTag);
            transaction.commitAllowingStateLoss();
        }

        // Runs even when fragment is null.
        setLogo(fragment);

        // The power-mode fragment lives in its own container and only beside the game screen.
        // Showing the game puts it there and sets its listener. Any other switch removes it if the
        // manager still holds it, using the same animations as the main screen.
        mPowerModeFragment = (PowerModeFragment) (getFragmentManager().findFragmentByTag(TAG_POWER_MODE));
        if (fragment == mYahtzeeFragment) {
            if (null == mPowerModeFragment) {
                mPowerModeFragment = new PowerModeFragment();
            }
            mPowerModeListener = mPowerModeFragment;

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (enterAnim != 0) {
                transaction.setCustomAnimations(enterAnim, exitAnim);
            }
            transaction.replace(R.id.fragment_power_mode_container, mPowerModeFragment, TAG_POWER_MODE);
            transaction.commitAllowingStateLoss();
        } else {
            if (mPowerModeFragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                if (enterAnim != 0) {
                    transaction.setCustomAnimations(enterAnim, exitAnim);
                }
                transaction.remove(mPowerModeFragment);
                transaction.commitAllowingStateLoss();
                mPowerModeListener = null;
            }
        }
    }

    /**
     * The logo is visible on the lobby and avatar screens only. A null fragment also matches a
     * lobby or avatar field that is still null, so an unknown id before either screen was built
     * shows the logo.
     */
    private void setLogo(Fragment fragment) {
        if (fragment == mLobbyFragment || fragment == mAvatarFragment) {
            mYahtzeeLogo.setVisibility(View.VISIBLE);
        } else {
            mYahtzeeLogo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears the application's pointer only while it still refers to this activity, so another
     * activity that has already registered itself keeps its entry.
     */
    private void clearReferences() {
        Activity currActivity = ((YahtzeeApplication) getApplication()).getCurrentActivity();
        if (currActivity != null && currActivity.equals(this)) {
            ((YahtzeeApplication) getApplication()).setCurrentActivity(null);
        }
    }

    /**
     * The cast manager is held by the application object, not by this activity. The two getters
     * below return null when it is absent.
     */
    public CastConnectionManager getCastConnectionManager() {
        return (((YahtzeeApplication) getApplication()).getCastConnectionManager());
    }

    public GoogleApiClient getGoogleApiClient() {
        return getCastConnectionManager() != null ? getCastConnectionManager().getApiClient() : null;
    }

    public GameManagerClient getGameManagerClient() {
        return getCastConnectionManager() != null ? getCastConnectionManager().getGameManagerClient() : null;
    }

    /**
     * Reads the receiver's status text. If it reports a dropped player, this tries to reclaim the
     * saved player id; otherwise it shows the avatar screen. Requires a connected client, since
     * nothing here checks for null.
     */
    public void startTeamAvatarForCast() {
        if (getCastConnectionManager().getGameManagerClient().getCurrentState().getGameStatusText().toString().equals(YahtzeeProgressChangedListener.STATUS_PLAYER_DROPPED)) {
            getDisconnectedPlayer();
        } else {
            showFragment(AVATAR);
        }
    }

    /**
     * The request body is the format below with the name inserted as a quoted JSON string. For
     * example, Ann becomes {"player_name": "Ann"}. The name is saved only when the receiver
     * accepts the request.
     */
    public void getPlayer(final String playerName) {
        // Registers this activity for state callbacks before sending, and again when the request
        // succeeds.
        getGameManagerClient().setListener(this);
        try {
            JSONObject request = new JSONObject(String.format(PLAYER_NAME_JSON, JSONObject.quote(playerName)));

            // Sends no player id, only the name in the extra data. A JSONException while building
            // the body is logged, and nothing is sent.
            PendingResult<GameManagerResult> getPlayerResult = getGameManagerClient().sendPlayerAvailableRequest(null, request);
            getPlayerResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        getGameManagerClient().setListener(MainActivity.this);
                        AppPrefs.INSTANCE.setPlayerName(playerName);
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem getting a Player: " + gameManagerResult.getExtraMessageData());
                    }
                }
            });
        } catch (JSONException e) {
            YahtzeeLog.e(TAG, "Could not get player with saved name: " + playerName, e);
        }
    }

    /**
     * %s receives an already quoted JSON string, so quotes or backslashes in a name still give
     * valid JSON. For example, Al "Ace" becomes "Al \"Ace\"".
     */
    private static final String PLAYER_NAME_JSON = "{\"player_name\": %s}";


    /**
     * A null or empty name acts as a reset: it clears the whole map and blanks the saved id and
     * name. Otherwise the name maps to the id, replacing any earlier id for that name, and both
     * are saved. Example: adding ("p1", "Ann") and then ("p2", "Ann") leaves Ann mapped to p2.
     */
    public void addPlayer(final String playerId, final String playerName) {
        if (TextUtils.isEmpty(playerName)) {
            mPlayerNamesAndIds.clear();
            AppPrefs.INSTANCE.setPlayerId("");
            AppPrefs.INSTANCE.setPlayerName("");
        } else {
            mPlayerNamesAndIds.put(playerName, playerId);
            AppPrefs.INSTANCE.setPlayerId(playerId);
            AppPrefs.INSTANCE.setPlayerName(playerName);
        }
    }

    /**
     * True only for names added through addPlayer since the last reset with an empty name.
     */
    public boolean isPlayerControllable(String playerName) {
        return mPlayerNamesAndIds.containsKey(playerName);
    }

    /**
     * Asks the receiver to make the saved player id available again; on success this activity
     * becomes the client listener again. Without a client nothing is sent. An empty saved id is
     * still sent as it is.
     */
    public void getDisconnectedPlayer() {
        final GameManagerClient client = getGameManagerClient();
        if (client != null) {
            String id = AppPrefs.INSTANCE.getPlayerId();
            PendingResult<GameManagerResult> getPlayerResult = client.sendPlayerAvailableRequest(id, null);
            getPlayerResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        client.setListener(MainActivity.this);
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem getting a Disconnected Player: " + gameManagerResult.getExtraMessageData());
                    }
                }
            });

        }
    }

    /**
     * Defaults the destination to the avatar screen and the id to the saved one.
     */
    public void quitPlayer() {
        quitPlayer(AVATAR, null);
    }

    public void quitPlayer(final int fragmentId) {
        quitPlayer(fragmentId, null);
    }

    public void quitPlayer(String playerId) {
        quitPlayer(AVATAR, playerId);
    }

    /**
     * Nothing is sent and no screen changes when there is no usable id or no client. On success,
     * the destination screen is shown unless it already is, and the saved id and name are wiped.
     * The name-to-id map is left as it is.
     */
    public void quitPlayer(final int fragmentId, String id) {
        String playerId;
        // An explicit id wins; a null or empty one falls back to the id saved in AppPrefs.
        if (TextUtils.isEmpty(id)) {
            playerId = AppPrefs.INSTANCE.getPlayerId();
        } else {
            playerId = id;
        }
        if (!TextUtils.isEmpty(playerId) && getGameManagerClient() != null) {
            PendingResult<GameManagerResult> quitPlayerResult = getGameManagerClient().sendPlayerQuitRequest(playerId, null);
            quitPlayerResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        YahtzeeLog.i(TAG, "PlayerState QUIT success!");
                        // mFragmentId is read when the result arrives, not when the request was
                        // sent, so a screen change made while the quit was pending decides whether
                        // a switch happens. The saved id and name are wiped only on success; a
                        // failure keeps them and is only logged.
                        if (fragmentId != mFragmentId) {
                            showFragment(fragmentId);
                        }

                        // Wipe the PlayerId and PlayerName
                        AppPrefs.INSTANCE.setPlayerId("");
                        AppPrefs.INSTANCE.setPlayerName("");
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem setting the PlayerState to QUIT");
                    }
                }
            });
        }
    }

    //
    // GameManagerClient.Listener
    //

    @Override
    public void onStateChanged(GameManagerState newState, GameManagerState oldState) {
        // Handles one receiver update in a fixed order: status text, game data, changed players,
        // then gameplay state. A status change can switch screens first, so the data that follows
        // goes to the listeners of the newly shown screen.
        if (newState.hasGameStatusTextChanged(oldState)) {
            onGameStatusTextChanged(newState.getGameStatusText().toString(), oldState.getGameStatusText().toString());
        }

        // Game data is parsed once, and the same object goes to the game, power-mode and lobby
        // listeners; null listeners are skipped.
        if (newState.hasGameDataChanged(oldState)) {
            JSONObject gameData = newState.getGameData();
            GameData data = new GameData(gameData);
            if (mYahtzeeListener != null) {
                mYahtzeeListener.onGameDataChanged(data);
            }
            if (mPowerModeListener != null) {
                mPowerModeListener.onGameDataChanged(data);
            }
            if (mLobbyListener != null) {
                mLobbyListener.onGameDataChanged(data);
            }
        }

        // Each changed player is looked up in the new state, and only that new info is passed on.
        Collection<String> playerIds = newState.getListOfChangedPlayers(oldState);
        for (String playerId : playerIds) {
            PlayerInfo changedPlayer = newState.getPlayer(playerId);
            onPlayerChanged(changedPlayer, null);
        }

        if (newState.hasGameplayStateChanged(oldState)) {
            onGameplayStateChanged(newState.getGameplayState(), newState.getGameplayState());
        }
    }

    /**
     * The avatar screen updates its start button for every gameplay state. Only the paused and
     * running states switch screens.
     */
    private void onGameplayStateChanged(int playingState, int lastPlayingState) {
        if (mAvatarFragment != null) {
            mAvatarFragment.showStartButton(playingState);
        }

        switch (playingState) {
            // Paused
            case GameManagerClient.GAMEPLAY_STATE_PAUSED:
                YahtzeeLog.i(TAG, "onGameplayStateChanged: PAUSED");
                GameManagerClient client = getGameManagerClient();
                GameManagerState state = client.getCurrentState();
                GameData data = new GameData(state.getGameData());
                String pauseReason = data.getPauseReason();
                // A pause caused by a dropped player goes to the disconnect screen. Any other
                // pause shows the pause screen unless the status text says the game is over.
                if (pauseReason.equals(GameData.PAUSE_REASON_PLAYER_DROPPED)) {
                    showFragment(DISCONNECT);
                } else {
                    if (!getGameManagerClient().getCurrentState().getGameStatusText().equals(YahtzeeProgressChangedListener.STATUS_GAME_OVER)) {
                        showFragment(PAUSE);
                    }
                }
                break;

            // Running
            case GameManagerClient.GAMEPLAY_STATE_RUNNING:
                YahtzeeLog.i(TAG, "onGameplayStateChanged: RUNNING");
                // mGameStatusText is refreshed on every running state, but the game screen is
                // shown only when the text is playing.
                mGameStatusText = getGameManagerClient().getCurrentState().getGameStatusText().toString();
                if (mGameStatusText.equals(YahtzeeProgressChangedListener.STATUS_PLAYING)) {
                    showFragment(YAHTZEE);
                }
                break;

            default:
                break;
        }
    }

    private void onGameStatusTextChanged(String newStatusText, String oldStatusText) {
        // Waiting goes to the lobby when at least one connected controllable player exists, else
        // to avatar selection. Ready turns on the lobby start button if the lobby exists, and
        // playing shows the game. The game and power-mode listeners get the text after any switch,
        // so a waiting switch has already nulled them.
        mGameStatusText = newStatusText;
        if (mGameStatusText.equals(YahtzeeProgressChangedListener.STATUS_GAME_WAITING)) {
            int playersNum = 0;
            List<PlayerInfo> listPlayers = getGameManagerClient().getCurrentState().getConnectedControllablePlayers();
            // A null player list counts as zero players and leads to the avatar screen.
            if (listPlayers != null) {
                playersNum = listPlayers.size();
            }

            if (playersNum > 0) {
                showFragment(LOBBY);
            } else {
                showFragment(AVATAR);
            }
        } else if (mGameStatusText.equals(YahtzeeProgressChangedListener.STATUS_GAME_READY)) {
            if (mLobbyFragment != null) {
                mLobbyFragment.showStartButton(true);
            }
        } else if (mGameStatusText.equals(YahtzeeProgressChangedListener.STATUS_PLAYING)) {
            showFragment(YAHTZEE);
        }

        if (mYahtzeeListener != null) {
            mYahtzeeListener.onStatusChanged(mGameStatusText);
        }
        if (mPowerModeListener != null) {
            mPowerModeListener.onStatusChanged(mGameStatusText);
        }
    }

    private void onPlayerChanged(PlayerInfo newPlayer, PlayerInfo oldPlayer) {
        // Player data reaches the avatar and lobby listeners only when the player and its data are
        // both non-null.
        if (newPlayer != null) {
            JSONObject playerData = newPlayer.getPlayerData();
            PlayerData data = null;
            if (playerData != null) {
                data = new PlayerData(newPlayer.getPlayerData());
            }

            if (data != null) {
                if (mAvatarListener != null) {
                    mAvatarListener.onPlayerDataChanged(data);
                }
                if (mLobbyListener != null) {
                    mLobbyListener.onPlayerDataChanged(data);
                }
            }
        }
    }

    @Override
    public void onGameMessageReceived(String fromPlayerId, JSONObject jsonObject) {
        // Incoming game messages are only logged.
        YahtzeeLog.i(TAG, "onGameMessageReceived: " + fromPlayerId);
    }

    //
    // Yahtzee Commands
    //

    @Override
    public void onScoreCategory(final String playerName, final String category, final int score, final String blockedCategory) {
        // Command pattern shared by the methods below. playerName is resolved to a player id
        // through the name map, and the command is sent through the cast manager. The result is
        // only logged, with no retry or UI change. Nothing is sent without a client.
        if (getGameManagerClient() != null) {
            // The score, category and blocked category go to the cast manager unchanged; an
            // unmapped name sends a null id.
            PendingResult<GameManagerResult> pendingResult = getCastConnectionManager().sendScoreMessage(mPlayerNamesAndIds.get(playerName), category, score, blockedCategory);
            pendingResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        YahtzeeLog.i(TAG, "sendCommand SUCCESS: score");
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem sending the score request: " + gameManagerResult.getStatus().toString());
                    }
                }
            });
        }
    }

    @Override
    public void onInitiateBlockOrFreeze(final String playerName, final String command, final String intendedPlayer) {
        if (getGameManagerClient() != null) {
            // command is both the message content and the label in the log lines, and
            // intendedPlayer is passed through as given.
            PendingResult<GameManagerResult> pendingResult = getCastConnectionManager().sendBlockOrFreezeInitiatedMessage(mPlayerNamesAndIds.get(playerName), command, intendedPlayer);
            pendingResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        YahtzeeLog.i(TAG, "sendCommand SUCCESS: " + command);
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem sending the " + command + " request: " + gameManagerResult.getStatus().toString());
                    }
                }
            });
        }
    }

    @Override
    public void onFreezeSelected(final String playerName, final boolean[] freeze) {
        if (getGameManagerClient() != null) {
            // The freeze array is passed to the cast manager as given, without checks here.
            PendingResult<GameManagerResult> pendingResult = getCastConnectionManager().sendFreezeMessage(mPlayerNamesAndIds.get(playerName), freeze);
            pendingResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        YahtzeeLog.i(TAG, "sendCommand SUCCESS: freeze");
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem sending the freeze request: " + gameManagerResult.getStatus().toString());
                    }
                }
            });
        }
    }

    @Override
    public void onBlockSelected(final String playerName, final String category) {
        if (getGameManagerClient() != null) {
            // The category string is sent unchanged for the mapped player id.
            PendingResult<GameManagerResult> pendingResult = getCastConnectionManager().sendBlockMessage(mPlayerNamesAndIds.get(playerName), category);
            pendingResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        YahtzeeLog.i(TAG, "sendCommand SUCCESS: block");
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem sending the block request: " + gameManagerResult.getStatus().toString());
                    }
                }
            });
        }
    }

    @Override
    public void onBonusRoll(final String playerName, final int numRolls) {
        if (getGameManagerClient() != null) {
            // numRolls is sent as given; this method applies no range check.
            PendingResult<GameManagerResult> pendingResult = getCastConnectionManager().sendExtraRollMessage(mPlayerNamesAndIds.get(playerName), numRolls);
            pendingResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        YahtzeeLog.i(TAG, "sendCommand SUCCESS: extra_rolls");
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem sending the extra_rolls request: " + gameManagerResult.getStatus().toString());

                    }
                }
            });
        }
    }

    @Override
    public void onSwapDieSelected(final String playerName, final int dieValue, final int index) {
        if (getGameManagerClient() != null) {
            // The die value and index are passed through unchecked; any range rules are left to
            // the cast manager or the receiver.
            PendingResult<GameManagerResult> pendingResult = getCastConnectionManager().sendSwapDieMessage(mPlayerNamesAndIds.get(playerName), dieValue, index);
            pendingResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        YahtzeeLog.i(TAG, "sendCommand SUCCESS: power_die");
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem sending the power_die request: " + gameManagerResult.getStatus().toString());
                    }
                }
            });
        }
    }

    @Override
    public void onRollDice(final String playerName, final Integer[] values, final boolean[] keep, final boolean[] freeze) {
        if (getGameManagerClient() != null) {
            // The values, keep and freeze arrays are passed through together; this method does not
            // compare their lengths.
            PendingResult<GameManagerResult> roll = getCastConnectionManager().sendRollMessage(mPlayerNamesAndIds.get(playerName), values, keep, freeze);
            roll.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        YahtzeeLog.i(TAG, "sendCommand SUCCESS: roll");
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem sending the roll request: " + gameManagerResult.getStatus().toString());
                    }
                }
            });
        }
    }

    @Override
    public void onKeepDie(final String playerName, final String command, final boolean[] keep) {
        if (getGameManagerClient() != null) {
            // command is both sent and used as the log label, as in onInitiateBlockOrFreeze.
            PendingResult<GameManagerResult> pendingResult = getCastConnectionManager().sendKeepMessage(mPlayerNamesAndIds.get(playerName), command, keep);
            pendingResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                @Override
                public void onResult(@NonNull GameManagerResult gameManagerResult) {
                    if (gameManagerResult.getStatus().isSuccess()) {
                        YahtzeeLog.i(TAG, "sendCommand SUCCESS: " + command);
                    } else {
                        YahtzeeLog.e(TAG, "There was a problem sending the " + command + " request: " + gameManagerResult.getStatus().toString());
                    }
                }
            });
        }
    }

    @Override
    public void onSendCommand(final String playerName, final String command) {
        // Reset is handled locally, and nothing is sent for it. With a client, the saved player
        // quits and home appears from the quit callback. Without a client, showFragment(HOME) runs
        // first and nulls the game listener, so only the client path reaches the game-over notice
        // below.
        if (command.equals(BaseGameFragment.COMMAND_RESET)) {
            if (getGameManagerClient() != null) {
                quitPlayer(HOME);
            } else {
                showFragment(HOME);
            }
            if (mYahtzeeListener != null) {
                mYahtzeeListener.onStatusChanged(YahtzeeProgressChangedListener.STATUS_GAME_OVER);
            }
        } else {
            if (getGameManagerClient() != null) {
                // Any other command goes out as a plain message for the mapped player id; without
                // a client it is dropped.
                PendingResult<GameManagerResult> pendingResult = getCastConnectionManager().sendMessage(mPlayerNamesAndIds.get(playerName), command);

                pendingResult.setResultCallback(new ResultCallback<GameManagerResult>() {
                    @Override
                    public void onResult(@NonNull GameManagerResult gameManagerResult) {
                        if (gameManagerResult.getStatus().isSuccess()) {
                            YahtzeeLog.i(TAG, "sendCommand SUCCESS: " + command);
                        } else {
                            YahtzeeLog.e(TAG, "There was a problem sending the game request: " + gameManagerResult.getStatus().toString());
                        }
                    }
                });
            }
        }
    }

    //
    // Cast App Id and Cast Connection Listener
    //

    @Override
    public String getCastAppId() {
        // This activity supplies no cast app id and returns null.
        return null;
    }

    @Override
    public void onDeviceSelected(String name) {
        if (mHomeFragment != null) {
            mHomeFragment.setSelectedDevice(name);
        }
    }

    @Override
    public void onCastConnectionChange(boolean connected) {
        // On connect, this activity becomes the game client's listener, which assumes the client
        // exists by then. On disconnect the home screen is shown. Analytics and the home screen's
        // connection state are updated in both cases.
        if (connected) {
            getGameManagerClient().setListener(this);
        } else {
            showFragment(HOME);
        }

        if (connected) {
            AnalyticsUtils.INSTANCE.sendEventCastConnected();
        } else {
            AnalyticsUtils.INSTANCE.sendEventDroppedConnection();
        }

        if (mHomeFragment != null) {
            mHomeFragment.updateOnConnectionChange(connected);
        }
    }

    @Override
    public void onVolumeChanged() {
        // Volume changes reach only the pause screen, and only while it is the shown screen.
        if (mPauseListener != null) {
            mPauseListener.onVolumeChanged();
        }
    }

    @Override
    public void onCastDeviceDetected(MediaRouter.RouteInfo routeInfo) {
        // The cast hint appears only when the home screen exists and is currently visible.
        if (mHomeFragment != null && mHomeFragment.isVisible()) {
            mHomeFragment.showCastCling();
        }
    }

    @Override
    public void onReconnectionSuccess() {
        // After a reconnect, tries to reclaim the saved player id.
        getDisconnectedPlayer();
    }

    @Override
    public void onReconnectionFailed() {
        String playerId = AppPrefs.INSTANCE.getPlayerId();
        String playerName = AppPrefs.INSTANCE.getPlayerName();

        // The disconnect screen is shown only when both a player id and a name are saved. The
        // failure notice goes to the disconnect fragment whenever it exists, even if another
        // screen is shown.
        if (!TextUtils.isEmpty(playerId) && !TextUtils.isEmpty(playerName)) {
            showFragment(DISCONNECT);
        }

        if (mDisconnectFragment != null) {
            mDisconnectFragment.showFailed();
        }
    }

    @Override
    public void onReconnectionStarted() {
        String playerId = AppPrefs.INSTANCE.getPlayerId();
        String playerName = AppPrefs.INSTANCE.getPlayerName();
        // Same condition as for a failed reconnection: without both a saved id and a name, the
        // current screen stays.
        if (!TextUtils.isEmpty(playerId) && !TextUtils.isEmpty(playerName)) {
            showFragment(DISCONNECT);
        }
    }

    @Override
    public void onExplicitDisconnect() {
        // Quits the saved player with home as the destination. With no saved id or no client
        // nothing is sent, so the screen does not change.
        quitPlayer(HOME);
    }

    /*
    Hockey App crash manager library setup
     */

    private void registerCrashManager() {
        // Crash reports are uploaded automatically, without asking the user.
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID", new CrashManagerListener() {
            @Override
            public boolean shouldAutoUploadCrashes() {
                return true;
            }
        });
    }

    private void checkForCrashes() {
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
    }

    @Override
    public void onUpgradeClick() {
        // The energy meter's upgrade button opens the purchase screen.
        showFragment(PURCHASE);
    }

    @Override
    public void onEnergyMeterReset() {
        // Rechecks the refill timer, then shows the saved energy count.
        mEnergyMeter.checkTimer();
        mEnergyMeter.updateEnergyCount(AppPrefs.INSTANCE.getCurrentEnergy());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees every result first; only results it does not handle reach the
        // superclass.
        YahtzeeLog.i(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd perform any handling of activity results not related to in-app billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            YahtzeeLog.i(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    public void startPurchase() {
        // If setup never succeeded, this shows a retry toast, calls flagEndAsync and restarts
        // setup, and the user must tap again. An IllegalStateException from the purchase flow
        // gives the same toast and flagEndAsync call, without restarting setup. Request code 1 is
        // passed to the helper for the purchase result.
        if (!mIabSetUpSuccess) {
            //Try to setUp Iab Helper if it fails
            Toast.makeText(this, R.string.please_retry, Toast.LENGTH_SHORT).show();
            mIabHelper.flagEndAsync();
            setUpIabHelper();
        } else {
            try {
                mIabHelper.launchPurchaseFlow(MainActivity.this, "yahtzeeblitzunlock", 1, mPurchaseFinishedListener, null);
            } catch (IllegalStateException e) {
                Toast.makeText(this, R.string.please_retry, Toast.LENGTH_SHORT).show();
                mIabHelper.flagEndAsync();
            }
        }
    }

    public void startRestorePurchase() {
        // A restore asks for owned items only, with no SKU details; its listener saves the unlock
        // and reshows the previous screen when the unlock SKU is owned.
        mIabHelper.queryInventoryAsync(mQueryInventoryFinishedListener);
    }

    public void queryForPrice() {
        List<String> skuList = new ArrayList<String>();
        skuList.add("yahtzeeblitzunlock");

        // Requests owned items plus details for the single unlock SKU;
        // mQueryInventoryForPriceListener handles the unlock, analytics and price.
        mIabHelper.queryInventoryAsync(true, skuList, mQueryInventoryForPriceListener);
    }
}
