// Stand-in for the support library's mediarouter-v7 MediaRouter (not served by any registry
// here): one router per application that knows the routes (cast devices) on the network, which
// of them is selected, and tells its callbacks about every change.
//
// Device side, for a run (call on the main thread):
//   MediaRouter.getInstance(context).addRoute(id, name, controlCategories...)
//       a device appears (none at start); callbacks get onRouteAdded. A cast route for the app
//       takes CastMediaControlIntent.categoryForCast(appId) as its category.
//   MediaRouter.getInstance(context).removeRoute(id)
//       the device leaves the network; if it was selected it is unselected with
//       UNSELECT_REASON_UNKNOWN, then callbacks get onRouteRemoved.
//   route.requestSetVolume(volume)
//       the device's volume changes (0..getVolumeMax()); callbacks get onRouteVolumeChanged.
//   selectRoute(route) / unselect(UNSELECT_REASON_DISCONNECTED)
//       what the chooser and controller dialogs do when the user picks a device or disconnects.
// Nothing is discovered by itself, so the discovery flags change nothing, and every callback
// hears about every route whatever its selector. The router is made anew for a new application
// (each Robolectric test), so runs do not share routes.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;

    public static final int UNSELECT_REASON_UNKNOWN = 0;
    public static final int UNSELECT_REASON_DISCONNECTED = 1;
    public static final int UNSELECT_REASON_ROUTE_CHANGED = 3;

    private static MediaRouter sInstance;

    private final Context mContext;
    private final List<RouteInfo> mRoutes = new ArrayList<>();
    private final List<Callback> mCallbacks = new ArrayList<>();
    private RouteInfo mSelectedRoute;

    private MediaRouter(Context context) {
        mContext = context;
    }

    public static MediaRouter getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != applicationContext) {
            sInstance = new MediaRouter(applicationContext);
        }
        return sInstance;
    }

    public List<RouteInfo> getRoutes() {
        return Collections.unmodifiableList(new ArrayList<>(mRoutes));
    }

    /**
     * Null while no route is selected: this stand-in has no default route.
     */
    public RouteInfo getSelectedRoute() {
        return mSelectedRoute;
    }

    /**
     * Adding a callback again keeps it once.
     */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Selecting the selected route does nothing; selecting another first unselects the old one
     * with UNSELECT_REASON_ROUTE_CHANGED.
     */
    public void selectRoute(RouteInfo route) {
        if (route == mSelectedRoute || !mRoutes.contains(route)) {
            return;
        }
        if (mSelectedRoute != null) {
            unselect(UNSELECT_REASON_ROUTE_CHANGED);
        }
        mSelectedRoute = route;
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onRouteSelected(this, route);
        }
    }

    public void unselect(int reason) {
        RouteInfo route = mSelectedRoute;
        if (route == null) {
            return;
        }
        mSelectedRoute = null;
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onRouteUnselected(this, route, reason);
        }
    }

    /**
     * Device side: a device with this id appears. An id that is already known returns its route.
     */
    public RouteInfo addRoute(String id, String name, String... controlCategories) {
        RouteInfo route = findRoute(id);
        if (route == null) {
            route = new RouteInfo(this, id, name, Arrays.asList(controlCategories));
            mRoutes.add(route);
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onRouteAdded(this, route);
            }
        }
        return route;
    }

    /**
     * Device side: the device with this id leaves the network.
     */
    public void removeRoute(String id) {
        RouteInfo route = findRoute(id);
        if (route == null) {
            return;
        }
        if (route == mSelectedRoute) {
            unselect(UNSELECT_REASON_UNKNOWN);
        }
        mRoutes.remove(route);
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onRouteRemoved(this, route);
        }
    }

    private RouteInfo findRoute(String id) {
        for (RouteInfo route : mRoutes) {
            if (route.getId().equals(id)) {
                return route;
            }
        }
        return null;
    }

    /**
     * A device on the network. Its extras carry its id under "route_id", which
     * CastDevice.getFromBundle reads.
     */
    public static final class RouteInfo {
        private static final int VOLUME_MAX = 100;

        private final MediaRouter mRouter;
        private final String mId;
        private final String mName;
        private final List<String> mControlCategories;
        private final Bundle mExtras = new Bundle();
        private int mVolume = VOLUME_MAX / 2;

        RouteInfo(MediaRouter router, String id, String name, List<String> controlCategories) {
            mRouter = router;
            mId = id;
            mName = name;
            mControlCategories = new ArrayList<>(controlCategories);
            mExtras.putString("route_id", id);
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public Bundle getExtras() {
            return mExtras;
        }

        public boolean matchesSelector(MediaRouteSelector selector) {
            for (String category : mControlCategories) {
                if (selector.hasControlCategory(category)) {
                    return true;
                }
            }
            return false;
        }

        public int getVolume() {
            return mVolume;
        }

        public int getVolumeMax() {
            return VOLUME_MAX;
        }

        /**
         * Clamped to 0..getVolumeMax(); callbacks hear of a change only.
         */
        public void requestSetVolume(int volume) {
            int clamped = Math.max(0, Math.min(VOLUME_MAX, volume));
            if (clamped != mVolume) {
                mVolume = clamped;
                for (Callback callback : new ArrayList<>(mRouter.mCallbacks)) {
                    callback.onRouteVolumeChanged(mRouter, this);
                }
            }
        }
    }

    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route, int reason) {
        }

        public void onRouteVolumeChanged(MediaRouter router, RouteInfo route) {
        }
    }
}
