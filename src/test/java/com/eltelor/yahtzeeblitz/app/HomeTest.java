/*
 * Drives the home screen through AppRun, which creates the main activity under Robolectric, taps
 * its views and idles the main looper for simulated time. The tests cover the splash shown once
 * per process, the energy meter, the device search timing out and retrying, the cast chooser
 * leading to the avatar screen, a failed connection falling back home, and the outward links.
 * State shared between activities sits in statics, such as the application's splash flag and the
 * AppPrefs singleton. Order inside a test therefore matters: the flag is cleared before the first
 * create, and prefs change only after the first activity is destroyed.
 */
package com.eltelor.yahtzeeblitz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.eltelor.yahtzeeblitz.app.fragments.AvatarFragment;
import com.eltelor.yahtzeeblitz.app.fragments.HomeFragment;
import com.eltelor.yahtzeeblitz.app.fragments.SettingsFragment;
import com.eltelor.yahtzeeblitz.app.fragments.TutorialFragment;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;
import com.eltelor.yahtzeeblitz.app.views.CastClingView;
import com.eltelor.yahtzeeblitz.app.views.SplashView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Start, the home screen, finding and joining a cast device, and the home links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsSplashOnceThenHomeWithMeterAndSettings() {
        // The splash flag is static on the application class, so it outlives a single activity;
        // clearing it makes this first create show the splash no matter what ran earlier in the
        // process.
        ReflectionHelpers.setStaticField(YahtzeeApplication.class, "sHasShownSplash", false);
        AppRun first = AppRun.create();
        ViewGroup content = first.activity.findViewById(android.R.id.content);
        // The splash is looked for as the last child of the content view, where an overlay added
        // over the home layout sits.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof SplashView);
        // Three simulated seconds are enough for the splash to leave the top of the content view.
        AppRun.idleFor(Duration.ofSeconds(3));
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof SplashView);

        assertTrue(first.screen() instanceof HomeFragment);
        assertEquals(View.VISIBLE, first.view(R.id.energy_meter).getVisibility());
        // With no plays spent, the meter is full at three.
        assertEquals(3, AppPrefs.INSTANCE.getCurrentEnergy());
        assertEquals(View.VISIBLE, first.view(R.id.action_bar_settings).getVisibility());
        assertEquals(View.VISIBLE, first.view(R.id.play_on_tv_button).getVisibility());
        // Billing setup succeeded and the price query answered: the store owns nothing.
        assertTrue(AppRun.logs("Localytics").contains("setCustomDimension 0 Unpaid"));

        // A second activity of the same process shows no splash; the first one's meter has stopped.
        TextView firstTimer = first.view(R.id.energy_meter_timer);
        // The first activity is destroyed before a start time is set, so a meter still ticking
        // would fill the old timer text. After a second that text is still empty.
        first.controller.pause().stop().destroy();
        AppPrefs.INSTANCE.setStartTime(System.currentTimeMillis());
        AppRun.idleFor(Duration.ofSeconds(1));
        assertEquals("", firstTimer.getText().toString());
        // Same process, flag now set: the second activity gets no splash on top.
        AppRun second = AppRun.create();
        ViewGroup secondContent = second.activity.findViewById(android.R.id.content);
        assertFalse(secondContent.getChildAt(secondContent.getChildCount() - 1) instanceof SplashView);
    }

    @Test
    public void noDeviceSearchesThenOffersRetryAndLearnMore() {
        AppRun run = AppRun.start();
        // With no route on the router, Play on TV starts a search and the searching panel names
        // what it is doing.
        run.tap(R.id.play_on_tv_button);
        assertEquals(View.VISIBLE, run.view(R.id.searching_layout).getVisibility());
        assertEquals(run.activity.getString(R.string.searching), run.text(R.id.searching_for_cast_devices));

        // Seven seconds runs past the search timeout, which swaps the searching panel for the
        // no-device panel.
        AppRun.idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, run.view(R.id.no_cast_device_layout).getVisibility());
        assertEquals(View.INVISIBLE, run.view(R.id.searching_layout).getVisibility());

        // Retry starts the search again, swapping the two panels back.
        run.tap(R.id.no_device_retry);
        assertEquals(View.VISIBLE, run.view(R.id.searching_layout).getVisibility());
        assertEquals(View.INVISIBLE, run.view(R.id.no_cast_device_layout).getVisibility());

        run.tap(R.id.no_device_learn_more);
        // Learn more leaves the app with a VIEW intent. getNextStartedActivity takes it off the
        // shadow's queue.
        Intent intent = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.google.com/cast", intent.getDataString());
    }

    @Test
    public void castButtonWithNoDeviceShowsNoDevicePanelAfterTimeout() {
        AppRun run = AppRun.start();
        // The media route button falls back to the no-device panel after the same wait as Play on
        // TV.
        run.tap(R.id.start_cast_game_media_route_button);
        AppRun.idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, run.view(R.id.no_cast_device_layout).getVisibility());

        // Back in the app, home offers Play on TV again.
        run.controller.pause().resume();
        assertEquals(View.VISIBLE, run.view(R.id.play_on_tv_button).getVisibility());
    }

    @Test
    public void deviceFoundShowsClingOnceThenChooserConnectsToAvatarScreen() {
        AppRun run = AppRun.start();
        // The first route to appear shows the cast cling on top of home once, and the pref then
        // forbids showing it again.
        run.addTv();
        ViewGroup home = (ViewGroup) run.screen().getView();
        assertTrue(home.getChildAt(home.getChildCount() - 1) instanceof CastClingView);
        assertFalse(AppPrefs.INSTANCE.canShowCastCling());

        run.tap(R.id.play_on_tv_button);
        // With a device known, Play on TV opens a chooser instead of searching. Item 0 is the one
        // TV just added.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        shadowOf(chooser).clickOnItem(0);
        // The connection is under way: the connecting text names the device.
        assertEquals(run.activity.getString(R.string.connecting_to, AppRun.TV_NAME),
                run.text(R.id.searching_for_cast_devices));

        // Idling lets the connection and receiver launch finish, which moves the screen to the
        // avatar fragment and leaves a game client.
        AppRun.idle();
        assertTrue(run.screen() instanceof AvatarFragment);
        assertNotNull(run.client());
    }

    @Test
    public void connectionThatFailsReturnsHomeToPlayOnTv() {
        AppRun run = AppRun.start();
        // Selecting the route directly skips the chooser.
        run.router().selectRoute(run.addTv());
        // The device leaves before the receiver app could start.
        run.router().removeRoute(AppRun.TV_ID);
        AppRun.idle();

        // No client is kept and home is restored with the searching panel hidden.
        assertNull(run.client());
        assertTrue(run.screen() instanceof HomeFragment);
        assertEquals(View.VISIBLE, run.view(R.id.home_layout).getVisibility());
        assertEquals(View.INVISIBLE, run.view(R.id.searching_layout).getVisibility());
    }

    @Test
    public void homeLinksOpenStorePagesTutorialAndSettings() {
        AppRun run = AppRun.start();
        // The two arrays are parallel: button i opens the store page whose id ends in apps[i].
        int[] buttons = {R.id.connect_four_button, R.id.monopoly_button, R.id.scrabble_button, R.id.catch_phrase_button};
        String[] apps = {"connect4quadschromecast", "monopolyhereandnow", "scrabbleblitzchromecast", "catchphrase"};
        for (int i = 0; i < buttons.length; i++) {
            run.tap(buttons[i]);
            // Each tap queues one started activity, and it is taken here so the next pass reads
            // its own.
            Intent intent = shadowOf(run.activity).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=com.eltelor." + apps[i], intent.getDataString());
        }

        run.tap(R.id.home_learn_more);
        assertTrue(run.screen() instanceof TutorialFragment);

        // Switching to fragment index 0 leaves the tutorial. The idle lets that transaction commit
        // before the settings button is tapped.
        run.activity.showFragment(0);
        AppRun.idle();
        run.tap(R.id.action_bar_settings);
        assertTrue(run.screen() instanceof SettingsFragment);
    }
}
