package com.eltelor.yahtzeeblitz.app.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import com.eltelor.yahtzeeblitz.app.Constants;
import com.eltelor.yahtzeeblitz.app.YahtzeeApplication;
import com.eltelor.yahtzeeblitz.app.fragments.BaseGameFragment;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds cast devices through the MediaRouter, connects to the one the user picks, launches the
 * receiver app there and holds the GameManagerClient that the game runs through. One instance
 * lives as long as the process and reports to the listener it was made with.
 *
 * Every game command goes out as a GameManagerClient game request whose JSON holds "command" and
 * the command's values, named like the keys the receiver sends back in its game data:
 * score {"category", "score", "blocked_score"}; block_initiated and freeze_initiated
 * {"current_player"}; freeze {"freeze": [booleans]}; block {"blocked_score"};
 * extra_rolls {"extra_rolls"}; power_die {"die_value", "die_index"};
 * roll {"roll": [values], "keep": [booleans], "freeze": [booleans]}; keep {"keep": [booleans]};
 * ready, pause, resume, play_again, power_timer, freeze_cancel and block_cancel have no values.
 */
public class CastConnectionManager implements SendMessageHandler.MessageSender {

    private static final String TAG = CastConnectionManager.class.getSimpleName();

    /**
     * How long a lost session, or one asked back without a period, is waited for.
     */
    private static final int RECONNECTION_TIMEOUT_S = 15;

    /**
     * The route and session are saved once the receiver app runs, so they can be joined again,
     * also by a later process. ReconnectionService reads the activity name and namespace.
     */
    private static final String PREF_ROUTE_ID = "cast-route-id";
    private static final String PREF_SESSION_ID = "cast-session-id";
    private static final String PREF_SSID = "cast-ssid";
    static final String PREF_ACTIVITY_NAME = "cast-activity-name";
    static final String PREF_DATA_NAMESPACE = "cast-custom-data-namespace";

    private static final String KEY_COMMAND = "command";

    public interface Listener {
        String getCastAppId();

        void onDeviceSelected(String name);

        void onCastConnectionChange(boolean connected);

        void onVolumeChanged();

        void onCastDeviceDetected(MediaRouter.RouteInfo routeInfo);

        void onReconnectionSuccess();

        void onReconnectionFailed();

        void onReconnectionStarted();

        void onExplicitDisconnect();
    }

    private final Context mContext;
    private final Listener mListener;
    private final String mApplicationId;
    private final MediaRouter mRouter;
    private final MediaRouteSelector mSelector;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private GoogleApiClient mApiClient;
    /**
     * The route mApiClient is for.
     */
    private String mRouteId;
    private GameManagerClient mGameManagerClient;
    /**
     * True from onReconnectionStarted until the saved session is back or given up.
     */
    private boolean mReconnecting = false;

    private final Runnable mReconnectionTimeout = new Runnable() {
        @Override
        public void run() {
            connectionFailed();
        }
    };

    private final MediaRouter.Callback mRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            if (route.matchesSelector(mSelector)) {
                mListener.onCastDeviceDetected(route);
                // A reconnection waits for the saved device to come back.
                if (mReconnecting && mApiClient == null && route.getId().equals(getSavedString(PREF_ROUTE_ID))) {
                    mRouter.selectRoute(route);
                }
            }
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            if (route.matchesSelector(mSelector)) {
                // A route selected to reconnect was not picked by the user.
                if (!mReconnecting) {
                    mListener.onDeviceSelected(route.getName());
                }
                connect(route);
            }
        }

        /**
         * A route that drops off the network is unselected for an unknown reason, and is handled
         * as a lost connection. Any other reason is the user ending the session: the listener
         * hears it while the GameManagerClient still exists, so its player can quit.
         */
        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            if (reason != MediaRouter.UNSELECT_REASON_UNKNOWN && route.matchesSelector(mSelector)) {
                mListener.onExplicitDisconnect();
                endReconnection();
                releaseClients();
                saveSession(null, null);
                mListener.onCastConnectionChange(false);
            }
        }
    };

    private final Cast.Listener mCastListener = new Cast.Listener() {
        @Override
        public void onVolumeChanged() {
            mListener.onVolumeChanged();
        }
    };

    private final GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
            launchReceiverApp();
        }

        /**
         * The device was lost. A session that was running is waited for; a connection that had
         * not got that far has failed.
         */
        @Override
        public void onConnectionSuspended(int cause) {
            YahtzeeLog.d(TAG, "Connection suspended, cause " + cause);
            releaseClients();
            if (!mReconnecting && getSavedString(PREF_SESSION_ID) != null) {
                reconnectSessionIfPossible();
            } else {
                connectionFailed();
            }
        }
    };

    private final GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            YahtzeeLog.e(TAG, "Connection failed: " + result);
            connectionFailed();
        }
    };

    /**
     * The route selector is made for the app id of the listener given here. targetActivity is
     * the activity ReconnectionService names.
     */
    public CastConnectionManager(Context context, Listener listener, Class<?> targetActivity) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mApplicationId = listener.getCastAppId();
        mRouter = MediaRouter.getInstance(mContext);
        mSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(mApplicationId))
                .build();
        AppPrefs.INSTANCE.saveStringToPreference(PREF_ACTIVITY_NAME, targetActivity.getName());
        AppPrefs.INSTANCE.saveStringToPreference(PREF_DATA_NAMESPACE, Constants.CHROMECAST_MESSAGE_NAMESPACE);
    }

    public MediaRouteSelector getMediaRouteSelector() {
        return mSelector;
    }

    /**
     * Null until the receiver app runs and its GameManagerClient is ready, and again after the
     * session ends or is lost.
     */
    public GameManagerClient getGameManagerClient() {
        return mGameManagerClient;
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public boolean isApiClientConnected() {
        return mApiClient != null && mApiClient.isConnected();
    }

    /**
     * True while a connection is on its way to a GameManagerClient, or a lost session is waited
     * for.
     */
    public boolean isConnecting() {
        return mReconnecting || (mApiClient != null && mGameManagerClient == null);
    }

    /**
     * The number of known routes that can run the receiver app.
     */
    public int getCastRoutesCount() {
        int count = 0;
        for (MediaRouter.RouteInfo route : mRouter.getRoutes()) {
            if (route.matchesSelector(mSelector)) {
                count++;
            }
        }
        return count;
    }

    public void startCastDiscovery() {
        mRouter.addCallback(mSelector, mRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
    }

    public void onResume() {
        startCastDiscovery();
    }

    /**
     * Route events are still heard without the UI, so a session can be kept or got back.
     */
    public void onPause() {
        mRouter.addCallback(mSelector, mRouterCallback, 0);
    }

    /**
     * Stops listening to routes. The session itself is kept; startCastDiscovery listens again.
     */
    public void onDestroy() {
        mRouter.removeCallback(mRouterCallback);
    }

    public void reconnectSessionIfPossible() {
        reconnectSessionIfPossible(RECONNECTION_TIMEOUT_S, null);
    }

    /**
     * Joins the saved session again when its device is on the network within timeoutSeconds.
     * Nothing happens while a session is up or on its way, without a saved session, or when ssid
     * names another wifi network than the one the session was started on.
     */
    public void reconnectSessionIfPossible(int timeoutSeconds, String ssid) {
        String routeId = getSavedString(PREF_ROUTE_ID);
        String savedSsid = getSavedString(PREF_SSID);
        if (isApiClientConnected() || isConnecting() || routeId == null
                || getSavedString(PREF_SESSION_ID) == null
                || (ssid != null && savedSsid != null && !ssid.equals(savedSsid))) {
            return;
        }
        mReconnecting = true;
        mListener.onReconnectionStarted();
        mHandler.postDelayed(mReconnectionTimeout, timeoutSeconds * 1000L);
        startCastDiscovery();
        for (MediaRouter.RouteInfo route : mRouter.getRoutes()) {
            if (route.getId().equals(routeId)) {
                if (route == mRouter.getSelectedRoute()) {
                    connect(route);
                } else {
                    mRouter.selectRoute(route);
                }
            }
        }
    }

    public PendingResult<GameManagerClient.GameManagerResult> sendScoreMessage(String playerId, String category, int score, String blockedCategory) {
        return sendMessage(playerId, command(BaseGameFragment.COMMAND_SCORE,
                "category", category, "score", score, "blocked_score", blockedCategory));
    }

    public PendingResult<GameManagerClient.GameManagerResult> sendBlockOrFreezeInitiatedMessage(String playerId, String command, String intendedPlayer) {
        return sendMessage(playerId, command(command, "current_player", intendedPlayer));
    }

    public PendingResult<GameManagerClient.GameManagerResult> sendFreezeMessage(String playerId, boolean[] freeze) {
        return sendMessage(playerId, command(BaseGameFragment.COMMAND_FREEZE, "freeze", freeze));
    }

    public PendingResult<GameManagerClient.GameManagerResult> sendBlockMessage(String playerId, String category) {
        return sendMessage(playerId, command(BaseGameFragment.COMMAND_BLOCK, "blocked_score", category));
    }

    public PendingResult<GameManagerClient.GameManagerResult> sendExtraRollMessage(String playerId, int numRolls) {
        return sendMessage(playerId, command(BaseGameFragment.COMMAND_EXTRA_ROLLS, "extra_rolls", numRolls));
    }

    public PendingResult<GameManagerClient.GameManagerResult> sendSwapDieMessage(String playerId, int dieValue, int index) {
        return sendMessage(playerId, command(BaseGameFragment.COMMAND_POWER_DIE, "die_value", dieValue, "die_index", index));
    }

    public PendingResult<GameManagerClient.GameManagerResult> sendRollMessage(String playerId, Integer[] values, boolean[] keep, boolean[] freeze) {
        return sendMessage(playerId, command(BaseGameFragment.COMMAND_ROLL, "roll", values, "keep", keep, "freeze", freeze));
    }

    public PendingResult<GameManagerClient.GameManagerResult> sendKeepMessage(String playerId, String command, boolean[] keep) {
        return sendMessage(playerId, command(command, "keep", keep));
    }

    public PendingResult<GameManagerClient.GameManagerResult> sendMessage(String playerId, String command) {
        return sendMessage(playerId, command(command));
    }

    /**
     * Needs a GameManagerClient, which callers check for.
     */
    @Override
    public PendingResult<GameManagerClient.GameManagerResult> sendMessage(String playerId, JSONObject message) {
        return mGameManagerClient.sendGameRequest(playerId, message);
    }

    @Override
    public int getMessageSendDelay() {
        return ((YahtzeeApplication) mContext).getSendMessageDelay();
    }

    /**
     * The message for a command, with its values given as name, value pairs. Arrays become JSON
     * arrays; a null die value stays in the array as JSON null.
     */
    private static JSONObject command(String command, Object... namesAndValues) {
        JSONObject message = new JSONObject();
        try {
            message.put(KEY_COMMAND, command);
            for (int i = 0; i < namesAndValues.length; i += 2) {
                Object value = namesAndValues[i + 1];
                message.put((String) namesAndValues[i], value != null && value.getClass().isArray() ? new JSONArray(value) : value);
            }
        } catch (JSONException e) {
            YahtzeeLog.e(TAG, "Could not build the " + command + " message", e);
        }
        return message;
    }

    private void connect(MediaRouter.RouteInfo route) {
        releaseClients();
        mRouteId = route.getId();
        mApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(Cast.API, Cast.CastOptions.builder(CastDevice.getFromBundle(route.getExtras()), mCastListener).build())
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mConnectionFailedListener)
                .build();
        mApiClient.connect();
    }

    /**
     * Launches the receiver app, or joins the saved session when reconnecting, and then gets its
     * GameManagerClient. Answers for a client that has since been replaced are dropped.
     */
    private void launchReceiverApp() {
        final GoogleApiClient apiClient = mApiClient;
        String savedSessionId = getSavedString(PREF_SESSION_ID);
        if (!mReconnecting || savedSessionId == null) {
            // The wait for the game to load, which the avatar screen reports, starts here.
            AppPrefs.INSTANCE.setWaitDurationStart();
        }
        PendingResult<Cast.ApplicationConnectionResult> launch = mReconnecting && savedSessionId != null
                ? Cast.CastApi.joinApplication(apiClient, mApplicationId, savedSessionId)
                : Cast.CastApi.launchApplication(apiClient, mApplicationId);
        launch.setResultCallback(new ResultCallback<Cast.ApplicationConnectionResult>() {
            @Override
            public void onResult(Cast.ApplicationConnectionResult result) {
                if (apiClient != mApiClient) {
                    return;
                }
                if (!result.getStatus().isSuccess()) {
                    YahtzeeLog.e(TAG, "Could not start the receiver app: " + result.getStatus());
                    connectionFailed();
                    return;
                }
                saveSession(mRouteId, result.getSessionId());
                GameManagerClient.getInstanceFor(apiClient, result.getSessionId()).setResultCallback(
                        new ResultCallback<GameManagerClient.GameManagerInstanceResult>() {
                            @Override
                            public void onResult(GameManagerClient.GameManagerInstanceResult instanceResult) {
                                if (apiClient != mApiClient) {
                                    return;
                                }
                                if (!instanceResult.getStatus().isSuccess()) {
                                    YahtzeeLog.e(TAG, "Could not get the GameManagerClient: " + instanceResult.getStatus());
                                    connectionFailed();
                                    return;
                                }
                                mGameManagerClient = instanceResult.getGameManagerClient();
                                if (mReconnecting) {
                                    endReconnection();
                                    mListener.onReconnectionSuccess();
                                } else {
                                    mListener.onCastConnectionChange(true);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Drops the clients and the route selection, so the cast button offers the chooser again. A
     * reconnection keeps the saved session for a later retry.
     */
    private void connectionFailed() {
        releaseClients();
        mRouter.unselect(MediaRouter.UNSELECT_REASON_UNKNOWN);
        if (mReconnecting) {
            endReconnection();
            mListener.onReconnectionFailed();
        } else {
            mListener.onCastConnectionChange(false);
        }
    }

    private void endReconnection() {
        mReconnecting = false;
        mHandler.removeCallbacks(mReconnectionTimeout);
    }

    private void releaseClients() {
        if (mGameManagerClient != null) {
            mGameManagerClient.dispose();
            mGameManagerClient = null;
        }
        if (mApiClient != null) {
            mApiClient.disconnect();
            mApiClient = null;
        }
    }

    /**
     * Null values forget the session. The wifi network is saved with it.
     */
    private void saveSession(String routeId, String sessionId) {
        AppPrefs.INSTANCE.saveStringToPreference(PREF_ROUTE_ID, routeId);
        AppPrefs.INSTANCE.saveStringToPreference(PREF_SESSION_ID, sessionId);
        AppPrefs.INSTANCE.saveStringToPreference(PREF_SSID, sessionId == null ? null : AppPrefs.getWifiSsid(mContext));
    }

    private String getSavedString(String key) {
        return AppPrefs.INSTANCE.getStringFromPreference(key);
    }
}
