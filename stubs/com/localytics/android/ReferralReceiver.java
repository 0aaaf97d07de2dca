// Stand-in for the Localytics SDK's install-referrer receiver
// (com.localytics.android.ReferralReceiver), which is not on any public Maven repository. It
// records nothing: it logs "referral <referrer>" under the tag "Localytics", where <referrer> is
// the intent's "referrer" extra (null when absent).
package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {
    private static final String TAG = "Localytics";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "referral " + intent.getStringExtra("referrer"));
    }
}
