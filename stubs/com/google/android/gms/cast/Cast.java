// Stand-in for Google Play services' Cast API (not served by any registry here). Through a
// connected GoogleApiClient it launches or joins the receiver app on the device and reads and
// sets the device's volume:
//   launchApplication(client, appId)  starts appId on the device with a new session id
//       ("session-1", "session-2", ...), or answers the running session when appId already runs;
//   joinApplication(client, appId, sessionId)  succeeds only while that session runs there;
//   getVolume / setVolume  the route's volume as 0.0..1.0 (kept in steps of 1/100); a change
//       reaches Cast.Listener.onVolumeChanged() through the client.
// A device keeps its running session while it leaves the network and comes back. Calls with a
// client that is not connected throw IllegalStateException.
package com.google.android.gms.cast;

import android.content.Context;
import android.support.v7.media.MediaRouter;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Cast {
    public static final Api<CastOptions> API = new Api<>();
    public static final CastApi CastApi = new CastApiImpl();

    private Cast() {
    }

    public interface CastApi {
        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId);

        PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId, String sessionId);

        double getVolume(GoogleApiClient client) throws IllegalStateException;

        void setVolume(GoogleApiClient client, double volume) throws IOException, IllegalArgumentException, IllegalStateException;
    }

    public interface ApplicationConnectionResult extends Result {
        String getSessionId();
    }

    /**
     * Hears about the connected device.
     */
    public static class Listener {
        public void onVolumeChanged() {
        }
    }

    public static final class CastOptions {
        private final CastDevice mCastDevice;
        private final Listener mListener;

        private CastOptions(CastDevice castDevice, Listener listener) {
            mCastDevice = castDevice;
            mListener = listener;
        }

        public static Builder builder(CastDevice castDevice, Listener listener) {
            return new Builder(castDevice, listener);
        }

        /**
         * Stand-in glue for GoogleApiClient.
         */
        public CastDevice getCastDevice() {
            return mCastDevice;
        }

        /**
         * Stand-in glue for GoogleApiClient.
         */
        public Listener getListener() {
            return mListener;
        }

        public static final class Builder {
            private final CastDevice mCastDevice;
            private final Listener mListener;

            private Builder(CastDevice castDevice, Listener listener) {
                mCastDevice = castDevice;
                mListener = listener;
            }

            public CastOptions build() {
                return new CastOptions(mCastDevice, mListener);
            }
        }
    }

    private static final class CastApiImpl implements CastApi {
        private static final int STATUS_SUCCESS = 0;
        /** Any non-zero code is a failure. */
        private static final int STATUS_FAILED = 13;

        /**
         * The app and session running on each device, per application, so runs share nothing.
         */
        private final Map<Context, Map<String, String[]>> mRunningApps = new WeakHashMap<>();
        private int mSessionCount;

        @Override
        public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId) {
            Map<String, String[]> runningApps = runningApps(client);
            String deviceId = route(client).getId();
            String[] running = runningApps.get(deviceId);
            if (running == null || !running[0].equals(applicationId)) {
                running = new String[] {applicationId, "session-" + (++mSessionCount)};
                runningApps.put(deviceId, running);
            }
            return result(STATUS_SUCCESS, running[1]);
        }

        @Override
        public PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId, String sessionId) {
            String[] running = runningApps(client).get(route(client).getId());
            boolean joined = running != null && running[0].equals(applicationId) && running[1].equals(sessionId);
            return result(joined ? STATUS_SUCCESS : STATUS_FAILED, joined ? sessionId : null);
        }

        @Override
        public double getVolume(GoogleApiClient client) {
            MediaRouter.RouteInfo route = route(client);
            return route.getVolume() / (double) route.getVolumeMax();
        }

        @Override
        public void setVolume(GoogleApiClient client, double volume) {
            if (volume < 0 || volume > 1 || Double.isNaN(volume)) {
                throw new IllegalArgumentException("Volume must be between 0.0 and 1.0: " + volume);
            }
            MediaRouter.RouteInfo route = route(client);
            route.requestSetVolume((int) Math.round(volume * route.getVolumeMax()));
        }

        private Map<String, String[]> runningApps(GoogleApiClient client) {
            Context context = client.getContext();
            if (!mRunningApps.containsKey(context)) {
                mRunningApps.put(context, new HashMap<String, String[]>());
            }
            return mRunningApps.get(context);
        }

        private static MediaRouter.RouteInfo route(GoogleApiClient client) {
            MediaRouter.RouteInfo route = client == null || !client.isConnected() ? null : client.getDeviceRoute();
            if (route == null) {
                throw new IllegalStateException("Not connected to a cast device");
            }
            return route;
        }

        private static PendingResult<ApplicationConnectionResult> result(final int statusCode, final String sessionId) {
            return new PendingResult<ApplicationConnectionResult>(new ApplicationConnectionResult() {
                @Override
                public Status getStatus() {
                    return new Status(statusCode);
                }

                @Override
                public String getSessionId() {
                    return sessionId;
                }
            });
        }
    }
}
