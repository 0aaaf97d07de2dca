// Stand-in for the Kochava attribution SDK's tracker (com.kochava.android.tracker.Feature), which
// is not on any public Maven repository. It sends nothing: it logs "Feature <app guid>" under the
// tag "Kochava" when created.
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

public class Feature {
    private static final String TAG = "Kochava";

    public Feature(Context context, String appGuid) {
        Log.i(TAG, "Feature " + appGuid);
    }
}
