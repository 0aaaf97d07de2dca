/*
 * Runs as a started Android service that watches Wi-Fi state and asks the application's
 * CastConnectionManager to resume a Cast session when Wi-Fi comes back. onCreate reads stored
 * preferences, fetches the manager from YahtzeeApplication, tries one reconnection if no session
 * is up or pending, and registers a screen receiver and a Wi-Fi receiver, both of which onDestroy
 * removes. Wi-Fi broadcasts pass through onWifiConnectivityChanged, whose mWifiConnectivity flag
 * lets only an off-to-on change start discovery and reconnection. The listener methods forward to
 * YahtzeeApplication, except onExplicitDisconnect, which does nothing.
 */
package com.eltelor.yahtzeeblitz.app.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.support.v7.media.MediaRouter;

import com.eltelor.yahtzeeblitz.app.YahtzeeApplication;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;

public class ReconnectionService extends Service implements CastConnectionManager.Listener {

    private static final String TAG = ReconnectionService.class.getSimpleName();

    /**
     * Passed with the SSID to the two-argument reconnectSessionIfPossible when Wi-Fi returns.
     */
    private static final int RECONNECTION_ATTEMPT_PERIOD_S = 15;

    private String mDataNamespace;
    private Class<?> mTargetActivity;
    private CastConnectionManager mCastManager;
    private BroadcastReceiver mScreenOnOffBroadcastReceiver;
    /**
     * Last Wi-Fi state seen. It starts at true, so a first broadcast reporting Wi-Fi already
     * connected does not trigger a reconnection.
     */
    private boolean mWifiConnectivity = true;
    private BroadcastReceiver mWifiBroadcastReceiver;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YahtzeeLog.d(TAG, "onStartCommand() is called");
        // START_STICKY asks Android to recreate the service if its process is killed, which runs
        // onCreate again and re-registers the receivers.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        YahtzeeLog.d(TAG, "onCreate() is called");
        readPersistedData();
        mCastManager = ((YahtzeeApplication) getApplication())
                .getCastConnectionManager();
        // Tries a reconnection only when the manager has neither a connected API client nor a
        // connection in progress.
        if (!mCastManager.isApiClientConnected() && !mCastManager.isConnecting()) {
            mCastManager.reconnectSessionIfPossible();
        }

        // register a receiver to manage screen on/off
        IntentFilter screenOnOffIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenOnOffIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenOnOffBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The screen receiver only logs the action and changes no state.
                YahtzeeLog.d(TAG, "ScreenOnOffBroadcastReceiver: onReceive(): " + intent.getAction());
            }
        };
        registerReceiver(mScreenOnOffBroadcastReceiver, screenOnOffIntentFilter);

        IntentFilter networkIntentFilter = new IntentFilter();
        networkIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        mWifiBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {                
                if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    NetworkInfo networkInfo =
                            intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // isConnected() is true only once the network is connected, not merely while
                    // Wi-Fi is enabled or still connecting.
                    boolean isWifiOn = networkInfo.isConnected();
                    
                    String connectedSsid = null;
                    if (isWifiOn) {
                    	// The SSID comes from AppPrefs, not from the broadcast, and stays null
                    	// when Wi-Fi is down.
                    	connectedSsid = AppPrefs.getWifiSsid(context);
                    }

                    onWifiConnectivityChanged(isWifiOn, connectedSsid);
                }
            }
        };

        registerReceiver(mWifiBroadcastReceiver, networkIntentFilter);

        super.onCreate();
    }

    
    private void onWifiConnectivityChanged(boolean isWifiOn, String connectedSsid) {
        YahtzeeLog.d(TAG, "WIFI connectivity changed to " 
                    + (isWifiOn ? "enabled" : "disabled"));
        
        // Example: the flag starts true, and a disconnect sets it to false. The next connect finds
        // it false, sets it to true, and starts discovery plus a reconnection. Further connects
        // while it is already true only store the state.
        if (isWifiOn && !mWifiConnectivity) {
            mWifiConnectivity = true;
            mCastManager.startCastDiscovery();
            mCastManager.reconnectSessionIfPossible(RECONNECTION_ATTEMPT_PERIOD_S, 
                            connectedSsid);
        } else {
            mWifiConnectivity = isWifiOn;
        }
    }

    private void readPersistedData() {
        // Both values are read from AppPrefs.INSTANCE under keys defined by CastConnectionManager.
        String targetActivityName = AppPrefs.INSTANCE.getStringFromPreference(CastConnectionManager.PREF_ACTIVITY_NAME);
        mDataNamespace = AppPrefs.INSTANCE.getStringFromPreference(CastConnectionManager.PREF_DATA_NAMESPACE);
        try {
            if (targetActivityName != null) {
                mTargetActivity = Class.forName(targetActivityName);
            } else {
                // A missing stored name falls back to MainActivity. An unknown class name is
                // logged and leaves mTargetActivity unchanged, which is null on the first read.
                mTargetActivity = MainActivity.class;
            }
        } catch (ClassNotFoundException e) {
            YahtzeeLog.e(TAG, "Failed to find the targetActivity class", e);
        }
    }

    @Override
    public void onDestroy() {
        YahtzeeLog.d(TAG, "onDestroy()");
        // Each receiver is unregistered and then nulled, so a repeated onDestroy skips it instead
        // of unregistering it twice.
        if (mScreenOnOffBroadcastReceiver != null) {
            unregisterReceiver(mScreenOnOffBroadcastReceiver);
            mScreenOnOffBroadcastReceiver = null;
        }
        
        if (mWifiBroadcastReceiver != null) {
            unregisterReceiver(mWifiBroadcastReceiver);
            mWifiBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, not bind to it.
        return null;
    }

    @Override
    public String getCastAppId() {
        // Each delegate casts getApplication() to YahtzeeApplication, which throws
        // ClassCastException if the running application is another class.
        return ((YahtzeeApplication) getApplication()).getCastAppId();
    }

    @Override
    public void onDeviceSelected(String name) {
        ((YahtzeeApplication) getApplication()).onDeviceSelected(name);

    }

    @Override
    public void onCastConnectionChange(boolean isConnected) {
        ((YahtzeeApplication) getApplication()).onCastConnectionChange(isConnected);
    }

    @Override
    public void onVolumeChanged() {
        ((YahtzeeApplication) getApplication()).onVolumeChanged();
    }

    @Override
    public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
        ((YahtzeeApplication) getApplication()).onCastDeviceDetected(info);
    }

    @Override
    public void onReconnectionSuccess() {
        ((YahtzeeApplication) getApplication()).onReconnectionSuccess();
    }

    @Override
    public void onReconnectionFailed() {
        ((YahtzeeApplication) getApplication()).onReconnectionFailed();
    }

    @Override
    public void onReconnectionStarted() {
        ((YahtzeeApplication) getApplication()).onReconnectionStarted();
    }

    @Override
    public void onExplicitDisconnect() {
    }

}
