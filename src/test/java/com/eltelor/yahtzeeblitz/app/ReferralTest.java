/*
 * Resolves the store's install-referrer broadcast for this package, checks that only
 * MasterReferralReceiver receives it, then sends it and reads the log to check that the referrer
 * reached Localytics first and Kochava second.
 */
package com.eltelor.yahtzeeblitz.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The install referrer broadcast, as the store sends it after an install. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @Test
    public void installReferrerReachesLocalyticsThenKochava() {
        Application app = RuntimeEnvironment.getApplication();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=tv");
        // Exactly one receiver resolves, so anything beyond Localytics must be passed on by that
        // receiver itself.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(referrer, 0);
        assertEquals(1, receivers.size());
        assertEquals(MasterReferralReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // Cleared first so only log lines from this broadcast are collected.
        ShadowLog.clear();
        app.sendBroadcast(referrer);
        AppRun.idle();

        List<String> referrals = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("referral ")) {
                referrals.add(item.tag + " " + item.msg);
            }
        }
        // List order checks the order of delivery; each entry is the log tag plus the message.
        assertEquals(Arrays.asList("Localytics referral utm_source=tv", "Kochava referral utm_source=tv"), referrals);
    }
}
