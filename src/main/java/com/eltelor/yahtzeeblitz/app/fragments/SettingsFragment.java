/*
 * Runs a settings screen with three panes, the settings menu, a privacy policy page and a terms of
 * use page, and shows one of them at a time. onCreateView binds the views, makes this fragment the
 * click listener for both menu buttons and loads both pages from bundled app assets up front.
 * Clicks and link taps call showSettings, showPrivacyPolicy or showTerms. Each of these sets the
 * toolbar back flags, refreshes the toolbar and then swaps which pane is visible.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;

public class SettingsFragment extends BaseFragment {

    @InjectView(R.id.settings_privacy_policy_button)
    FrameLayout mPrivacyPolicyButton;

    @InjectView(R.id.settings_terms_of_use_button)
    FrameLayout mTermsButton;

    @InjectView(R.id.privacy_policy_layout)
    FrameLayout mPrivacyPolicyLayout;

    @InjectView(R.id.privacy_policy_web_view)
    WebView mPrivacyPolicyWebView;

    @InjectView(R.id.terms_layout)
    FrameLayout mTermsLayout;

    @InjectView(R.id.terms_web_view)
    WebView mTermsWebView;

    @InjectView(R.id.settings_layout)
    LinearLayout mSettingsLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen starts in the menu pane, so the plain back action is shown and the energy
        // meter is hidden.
        mIsEnergyMeterShown = false;
        mIsSettingsBackShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.inject(this, view);
        mPrivacyPolicyButton.setOnClickListener(this);
        mTermsButton.setOnClickListener(this);

        // Both pages load from bundled assets when the view is created, so switching panes later
        // only changes visibility.
        mPrivacyPolicyWebView.loadUrl("file:///android_asset/PrivacyPolicy.html");
        mTermsWebView.loadUrl("file:///android_asset/TermsOfUse.html");

        // Links in the terms of use open the privacy policy page
        mTermsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                showPrivacyPolicy();
                return true;
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // The plain back id returns to the home screen. The back-to-settings id returns to the
        // menu pane from either document page.
        switch (v.getId()) {
            case R.id.action_settings_back:
                showFragment(MainActivity.HOME);
                break;
            case R.id.action_settings_back_to_settings:
                showSettings();
                break;
            case R.id.settings_privacy_policy_button:
                showPrivacyPolicy();
                break;
            case R.id.settings_terms_of_use_button:
                showTerms();
                break;
        }
    }

    /**
     * Each show method sets both back flags before updateToolbar, so the toolbar matches the new
     * pane. The other panes become INVISIBLE rather than GONE, and exactly one pane ends up
     * VISIBLE.
     */
    private void showSettings() {
        mIsSettingsBackToSettingsShown = false;
        mIsSettingsBackShown = true;
        updateToolbar();
        mTermsLayout.setVisibility(View.INVISIBLE);
        mPrivacyPolicyLayout.setVisibility(View.INVISIBLE);
        mSettingsLayout.setVisibility(View.VISIBLE);
    }

    private void showPrivacyPolicy() {
        mIsSettingsBackShown = false;
        mIsSettingsBackToSettingsShown = true;
        updateToolbar();
        mSettingsLayout.setVisibility(View.INVISIBLE);
        mTermsLayout.setVisibility(View.INVISIBLE);
        mPrivacyPolicyLayout.setVisibility(View.VISIBLE);
    }

    private void showTerms() {
        mIsSettingsBackShown = false;
        mIsSettingsBackToSettingsShown = true;
        updateToolbar();
        mSettingsLayout.setVisibility(View.INVISIBLE);
        mPrivacyPolicyLayout.setVisibility(View.INVISIBLE);
        mTermsLayout.setVisibility(View.VISIBLE);
    }
}
