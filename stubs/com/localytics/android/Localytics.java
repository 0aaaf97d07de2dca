// Stand-in for the Localytics analytics SDK (com.localytics.android.Localytics), which is not on
// any public Maven repository. It sends nothing: it writes what the app hands it to
// android.util.Log under the tag "Localytics", one line a call, so a run can read it:
//   "integrate <package>", "openSession", "closeSession", "upload",
//   "tagEvent <event> <attributes>"   attributes as {key=value, ...}, keys sorted,
//   "setCustomDimension <index> <value>".
// The in-app message calls only log their name; handleTestMode never finds a test mode.
package com.localytics.android;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Localytics {
    private static final String TAG = "Localytics";

    private Localytics() {
    }

    public static void integrate(Context context) {
        Log.i(TAG, "integrate " + context.getPackageName());
    }

    public static void openSession() {
        Log.i(TAG, "openSession");
    }

    public static void closeSession() {
        Log.i(TAG, "closeSession");
    }

    public static void upload() {
        Log.i(TAG, "upload");
    }

    /**
     * The attributes are copied when logged, so a caller that reuses its map afterwards does not
     * change what was recorded.
     */
    public static void tagEvent(String event, Map<String, String> attributes) {
        Log.i(TAG, "tagEvent " + event + " "
                + (attributes == null ? "{}" : new TreeMap<>(attributes)));
    }

    public static void setCustomDimension(int dimension, String value) {
        Log.i(TAG, "setCustomDimension " + dimension + " " + value);
    }

    public static void setInAppMessageDisplayActivity(FragmentActivity activity) {
        Log.i(TAG, "setInAppMessageDisplayActivity " + activity.getClass().getSimpleName());
    }

    public static void clearInAppMessageDisplayActivity() {
        Log.i(TAG, "clearInAppMessageDisplayActivity");
    }

    public static void dismissCurrentInAppMessage() {
        Log.i(TAG, "dismissCurrentInAppMessage");
    }

    /**
     * Returns whether the intent started the SDK's test mode, which this stand-in does not have.
     */
    public static boolean handleTestMode(Intent intent) {
        return false;
    }
}
