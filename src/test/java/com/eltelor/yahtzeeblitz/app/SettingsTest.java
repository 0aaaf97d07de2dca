/*
 * Opens settings from the home toolbar, checks that both web views loaded their asset pages and
 * that those assets exist, then steps through the panels with the toolbar backs and the terms
 * page's link. After each step assertShown checks that exactly the expected panel and back button
 * are visible.
 */
package com.eltelor.yahtzeeblitz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.eltelor.yahtzeeblitz.app.fragments.HomeFragment;
import com.eltelor.yahtzeeblitz.app.fragments.SettingsFragment;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: the privacy policy and terms pages, back to settings, back home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The WebView URL prefix for files in the app's assets folder.
     */
    private static final String ASSETS = "file:///android_asset/";

    @Test
    public void policyAndTermsPagesThenBackToSettingsAndHome() throws IOException {
        AppRun run = AppRun.start();
        run.tap(R.id.action_bar_settings);
        assertTrue(run.screen() instanceof SettingsFragment);
        WebView policy = run.view(R.id.privacy_policy_web_view);
        WebView terms = run.view(R.id.terms_web_view);
        assertEquals(ASSETS + "PrivacyPolicy.html", shadowOf(policy).getLastLoadedUrl());
        assertEquals(ASSETS + "TermsOfUse.html", shadowOf(terms).getLastLoadedUrl());
        // Opening and closing each asset fails with IOException if the page is missing, which is
        // why the test declares it.
        run.activity.getAssets().open("PrivacyPolicy.html").close();
        run.activity.getAssets().open("TermsOfUse.html").close();
        assertShown(run, R.id.settings_layout, R.id.action_settings_back);

        run.tap(R.id.settings_privacy_policy_button);
        assertShown(run, R.id.privacy_policy_layout, R.id.action_settings_back_to_settings);
        run.tap(R.id.action_settings_back_to_settings);
        assertShown(run, R.id.settings_layout, R.id.action_settings_back);

        run.tap(R.id.settings_terms_of_use_button);
        assertShown(run, R.id.terms_layout, R.id.action_settings_back_to_settings);
        // The terms' link to the privacy policy, as the page resolves it.
        assertTrue(shadowOf(terms).getWebViewClient().shouldOverrideUrlLoading(terms, ASSETS + "PrivacyPolicy.html"));
        assertShown(run, R.id.privacy_policy_layout, R.id.action_settings_back_to_settings);

        run.tap(R.id.action_settings_back_to_settings);
        run.tap(R.id.action_settings_back);
        assertTrue(run.screen() instanceof HomeFragment);
    }

    /** Exactly one panel and one of the two toolbar backs show. */
    private static void assertShown(AppRun run, int panel, int back) {
        for (int id : new int[] {R.id.settings_layout, R.id.privacy_policy_layout, R.id.terms_layout,
                R.id.action_settings_back, R.id.action_settings_back_to_settings}) {
            // The entry name is the assert message, so a failure names the view; a view is
            // expected shown only if it is the given panel or back.
            assertEquals(run.activity.getResources().getResourceEntryName(id), id == panel || id == back,
                    run.view(id).isShown());
        }
    }
}
