package com.eltelor.yahtzeeblitz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltelor.yahtzeeblitz.app.fragments.AvatarFragment;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** What the app hands Localytics: integration, sessions and the events of finding a TV. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void findingAndConnectingTvReachLocalyticsWithinActivitySession() {
        AppRun run = AppRun.start();
        assertEquals(Arrays.asList("integrate com.eltelor.yahtzeeblitz.app", "openSession"),
                AppRun.logs("Localytics").subList(0, 2));

        // Each no-device timeout counts its attempt.
        run.tap(R.id.play_on_tv_button);
        AppRun.idleFor(Duration.ofSeconds(7));
        run.tap(R.id.no_device_retry);
        AppRun.idleFor(Duration.ofSeconds(7));
        assertEquals(Arrays.asList("tagEvent NoCastDeviceFound {attempts=1}", "tagEvent NoCastDeviceFound {attempts=2}"),
                AppRun.logs("Localytics", "tagEvent "));

        // The TV is on now: retry offers it.
        ShadowLog.clear();
        run.addTv();
        run.tap(R.id.no_device_retry);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppRun.idle();
        assertTrue(run.screen() instanceof AvatarFragment);
        List<String> events = AppRun.logs("Localytics", "tagEvent ");
        assertEquals(Arrays.asList("tagEvent NumberOfCastDevicesFound {count=1}", "tagEvent CastConnected {}"),
                events.subList(0, 2));
        // The avatar screen reports the seconds the game took to load since the receiver app's
        // launch (the stand-in's game starts loaded), not since the searches before it.
        assertEquals(3, events.size());
        assertTrue(events.get(2), events.get(2).matches("tagEvent GameLoaded \\{waitDuration=[0-5]}"));

        ShadowLog.clear();
        run.controller.pause();
        assertTrue(AppRun.logs("Localytics").contains("closeSession"));
    }
}
