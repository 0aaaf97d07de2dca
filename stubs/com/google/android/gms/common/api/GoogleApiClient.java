// Stand-in for Google Play services' GoogleApiClient (not served by any registry here), built
// with Cast.API only: a connection to one cast device. connect() succeeds while the device's
// route is known to the MediaRouter and fails with ConnectionResult.NETWORK_ERROR otherwise.
// While connected it follows the route: when the device leaves the network
// (MediaRouter.removeRoute) the client is disconnected and gets
// onConnectionSuspended(CAUSE_NETWORK_LOST); it does not reconnect by itself, connect() again.
// When the route's volume changes the Cast.Listener hears onVolumeChanged(). Every callback
// comes through the main looper, and none comes after disconnect() or a new connect().
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context mContext;
    private final Cast.CastOptions mCastOptions;
    private final ConnectionCallbacks mConnectionCallbacks;
    private final OnConnectionFailedListener mConnectionFailedListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = DISCONNECTED;
    /**
     * Counts connect and disconnect calls, so a callback posted before one of them is dropped.
     */
    private int mGeneration;

    private final MediaRouter.Callback mRouteWatcher = new MediaRouter.Callback() {
        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            if (mState == CONNECTED && isDeviceRoute(route)) {
                mState = DISCONNECTED;
                router.removeCallback(this);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mConnectionCallbacks != null) {
                            mConnectionCallbacks.onConnectionSuspended(ConnectionCallbacks.CAUSE_NETWORK_LOST);
                        }
                    }
                });
            }
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            if (mState == CONNECTED && isDeviceRoute(route) && mCastOptions.getListener() != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mCastOptions.getListener().onVolumeChanged();
                    }
                });
            }
        }
    };

    private GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mCastOptions = builder.mCastOptions;
        mConnectionCallbacks = builder.mConnectionCallbacks;
        mConnectionFailedListener = builder.mConnectionFailedListener;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isConnected() {
        return mState == CONNECTED;
    }

    public void connect() {
        if (mState != DISCONNECTED) {
            return;
        }
        mGeneration++;
        mState = CONNECTING;
        post(new Runnable() {
            @Override
            public void run() {
                MediaRouter router = MediaRouter.getInstance(mContext);
                if (getDeviceRoute() == null) {
                    mState = DISCONNECTED;
                    if (mConnectionFailedListener != null) {
                        mConnectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
                    }
                    return;
                }
                mState = CONNECTED;
                router.addCallback(new MediaRouteSelector.Builder().build(), mRouteWatcher, 0);
                if (mConnectionCallbacks != null) {
                    mConnectionCallbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        mGeneration++;
        mState = DISCONNECTED;
        MediaRouter.getInstance(mContext).removeCallback(mRouteWatcher);
    }

    /**
     * Stand-in glue: the route of the device this client is for, or null while it is not on the
     * network.
     */
    public MediaRouter.RouteInfo getDeviceRoute() {
        for (MediaRouter.RouteInfo route : MediaRouter.getInstance(mContext).getRoutes()) {
            if (isDeviceRoute(route)) {
                return route;
            }
        }
        return null;
    }

    private boolean isDeviceRoute(MediaRouter.RouteInfo route) {
        return mCastOptions != null && mCastOptions.getCastDevice() != null
                && route.getId().equals(mCastOptions.getCastDevice().getDeviceId());
    }

    private void post(final Runnable runnable) {
        final int generation = mGeneration;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration) {
                    runnable.run();
                }
            }
        });
    }

    public interface ConnectionCallbacks {
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context mContext;
        private Cast.CastOptions mCastOptions;
        private ConnectionCallbacks mConnectionCallbacks;
        private OnConnectionFailedListener mConnectionFailedListener;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        /**
         * Only Cast.API is known here, so the options are Cast.CastOptions.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            mCastOptions = (Cast.CastOptions) options;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mConnectionFailedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
