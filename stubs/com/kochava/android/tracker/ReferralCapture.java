// Stand-in for the Kochava SDK's install-referrer receiver
// (com.kochava.android.tracker.ReferralCapture), which is not on any public Maven repository. It
// records nothing: it logs "referral <referrer>" under the tag "Kochava", where <referrer> is the
// intent's "referrer" extra (null when absent).
package com.kochava.android.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferralCapture extends BroadcastReceiver {
    private static final String TAG = "Kochava";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "referral " + intent.getStringExtra("referrer"));
    }
}
