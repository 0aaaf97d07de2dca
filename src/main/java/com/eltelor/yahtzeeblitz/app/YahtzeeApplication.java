/*
 * Application object that builds the cast connection manager and message handler at startup and
 * hands them to activities. It is the manager's listener and relays each callback to the
 * MainActivity set through setCurrentActivity; a callback that arrives while none is set is
 * dropped. Static fields keep the current activity and a splash-shown flag for the life of the
 * process.
 */
package com.eltelor.yahtzeeblitz.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.media.MediaRouter;

import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;
import com.eltelor.yahtzeeblitz.app.utils.CastConnectionManager;
import com.eltelor.yahtzeeblitz.app.utils.ReconnectionService;
import com.eltelor.yahtzeeblitz.app.utils.SendMessageHandler;
import com.eltelor.yahtzeeblitz.app.utils.SoundManager;
import com.localytics.android.Localytics;

public class YahtzeeApplication extends Application implements CastConnectionManager.Listener {
    private static final int SEND_MESSAGE_DELAY = 50;

    /**
     * Static, so it survives activity recreation but resets when the process restarts; only
     * setSplashShown changes it, and only to true.
     */
    private static boolean sHasShownSplash = false;
    private static MainActivity sMainActivity;
    /**
     * Same object as sMainActivity, held as the listener type for forwarding; setCurrentActivity
     * always changes both together.
     */
    private static CastConnectionManager.Listener sMainActivityListener;

    private CastConnectionManager mCastConnectionManager;
    private SendMessageHandler mSendMessageHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // These static initialisers run first, so everything built afterwards, including the cast
        // manager, can read them.
        AppPrefs.INSTANCE.init(this);
        Constants.init(this);
        SoundManager.init(this);
        // The application itself serves as context and listener, so cast events reach it first and
        // are relayed.
        mCastConnectionManager = new CastConnectionManager(this, this, MainActivity.class);
        // The handler wraps the manager, so it has to be created after it.
        mSendMessageHandler = new SendMessageHandler(mCastConnectionManager);

        // Started on every process start; setPackage limits the intent to this app's package.
        startReconnectionService();

        Localytics.integrate(this);
    }

    private void startReconnectionService() {
        Intent reconnectionService = new Intent(this, ReconnectionService.class);
        reconnectionService.setPackage(getPackageName());
        startService(reconnectionService);
    }

    public CastConnectionManager getCastConnectionManager() {
        return mCastConnectionManager;
    }

    public SendMessageHandler getSendMessageHandler() {
        return mSendMessageHandler;
    }

    public int getSendMessageDelay() {
        return SEND_MESSAGE_DELAY;
    }

    public Activity getCurrentActivity() {
        return sMainActivity;
    }

    /**
     * Passing null clears both fields and stops forwarding; otherwise the activity stays
     * referenced statically until it is replaced.
     */
    public void setCurrentActivity(MainActivity mainActivity) {
        sMainActivity = mainActivity;
        sMainActivityListener = sMainActivity;
    }

    @Override
    public String getCastAppId() {
        // Always returns the staging receiver id from Constants.
        return Constants.CHROMECAST_APPLICATION_ID_STAGING;
    }

    @Override
    public void onDeviceSelected(String name) {
        // Each listener method below follows this pattern: forward to the registered activity if
        // there is one, otherwise drop the event without notice.
        if (sMainActivityListener != null) {
            sMainActivityListener.onDeviceSelected(name);
        }
    }

    @Override
    public void onCastConnectionChange(boolean isCastConnected) {
        if (sMainActivityListener != null) {
            sMainActivityListener.onCastConnectionChange(isCastConnected);
        }
    }

    @Override
    public void onVolumeChanged() {
        if (sMainActivityListener != null) {
            sMainActivityListener.onVolumeChanged();
        }
    }

    @Override
    public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
        if (sMainActivityListener != null) {
            sMainActivityListener.onCastDeviceDetected(info);
        }
    }

    @Override
    public void onReconnectionSuccess() {
        if (sMainActivityListener != null) {
            sMainActivityListener.onReconnectionSuccess();
        }
    }

    @Override
    public void onReconnectionFailed() {
        if (sMainActivityListener != null) {
            sMainActivityListener.onReconnectionFailed();
        }
    }

    @Override
    public void onReconnectionStarted() {
        if (sMainActivityListener != null) {
            sMainActivityListener.onReconnectionStarted();
        }
    }

    @Override
    public void onExplicitDisconnect() {
        if (sMainActivityListener != null) {
            sMainActivityListener.onExplicitDisconnect();
        }
    }

    public boolean hasShownSplash() {
        return sHasShownSplash;
    }

    public void setSplashShown() {
        sHasShownSplash = true;
    }
}
