/*
 * Forwards each referral broadcast to the Localytics receiver and then to Kochava's
 * ReferralCapture, using fresh instances, so one receiver feeds both libraries.
 */
package com.eltelor.yahtzeeblitz.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kochava.android.tracker.ReferralCapture;
import com.localytics.android.ReferralReceiver;

public class MasterReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new ReferralReceiver().onReceive(context, intent);
        new ReferralCapture().onReceive(context, intent);
    }
}
