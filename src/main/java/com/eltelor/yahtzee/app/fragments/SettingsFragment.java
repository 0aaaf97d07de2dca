/*
 * Settings screen built from three stacked panes: the settings list, a privacy policy WebView and
 * a terms WebView. showSettings, showPrivacyPolicy and showTerms each make one pane visible and
 * hide the other two. They also set the two BaseFragment back-button flags and call updateToolbar,
 * so the toolbar offers either a return to home or a return to the list. Both documents load from
 * bundled assets when the view is created. The music switch is the one setting, and it is stored
 * in AppPrefs on every change.
 */
package com.eltelor.yahtzee.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzee.app.utils.AppPrefs;

public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.settings_layout)
    LinearLayout mSettingsLayout;

    @InjectView(R.id.settings_music_button)
    FrameLayout mMusicButton;
    @InjectView(R.id.music_switch)
    Switch mMusicSwitch;

    @InjectView(R.id.settings_privacy_policy_button)
    FrameLayout mPrivacyPolicyButton;
    @InjectView(R.id.privacy_policy_layout)
    FrameLayout mPrivacyPolicyLayout;
    @InjectView(R.id.privacy_policy_web_view)
    WebView mPrivacyPolicyWebView;

    @InjectView(R.id.settings_terms_of_use_button)
    FrameLayout mTermsButton;
    @InjectView(R.id.terms_layout)
    FrameLayout mTermsLayout;
    @InjectView(R.id.terms_web_view)
    WebView mTermsWebView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsEnergyMeterShown = false;
        mIsSettingsBackShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.inject(this, v);

        // Passing this as a click listener compiles only because BaseFragment supplies
        // View.OnClickListener. The onClick below overrides it.
        mMusicButton.setOnClickListener(this);
        mPrivacyPolicyButton.setOnClickListener(this);
        mTermsButton.setOnClickListener(this);

        mPrivacyPolicyWebView.loadUrl("file:///android_asset/PrivacyPolicy.html");

        // The listener is attached before setChecked, so restoring the stored value fires
        // onCheckedChanged whenever it differs from the switch's default. That writes the same
        // value straight back to AppPrefs.
        mMusicSwitch.setOnCheckedChangeListener(this);
        mMusicSwitch.setChecked(AppPrefs.INSTANCE.canPlayMusic());

        mTermsWebView.loadUrl("file:///android_asset/TermsOfUse.html");
        // Any link followed inside the terms page is not loaded. Returning true stops the WebView,
        // and the privacy policy pane is shown in its place.
        mTermsWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showPrivacyPolicy();

                return true;
            }
        });
        return v;
    }


//    from OnClickListener
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            // The two back ids come from the toolbar. One leaves settings for home, and the other
            // returns from a document pane to the list.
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

            case R.id.settings_music_button:
                // Toggling the switch fires onCheckedChanged, so a tap on the row and a tap on the
                // switch both save the preference the same way.
                mMusicSwitch.toggle();
                break;
        }
    }


    private void showSettings() {
        // The flags must be set before updateToolbar, which reads them to decide which back
        // control to show.
        mIsSettingsBackToSettingsShown = false;
        mIsSettingsBackShown = true;
        updateToolbar();

        mTermsLayout.setVisibility(View.INVISIBLE);
        mPrivacyPolicyLayout.setVisibility(View.INVISIBLE);
        mSettingsLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the list and the terms pane and turns the toolbar back control into a return to the
     * list.
     */
    private void showPrivacyPolicy() {
        mIsSettingsBackShown = false;
        mIsSettingsBackToSettingsShown = true;
        updateToolbar();

        mSettingsLayout.setVisibility(View.INVISIBLE);
        mTermsLayout.setVisibility(View.INVISIBLE);
        mPrivacyPolicyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Same steps as showPrivacyPolicy, with the terms pane made visible instead.
     */
    private void showTerms() {
        mIsSettingsBackShown = false;
        mIsSettingsBackToSettingsShown = true;
        updateToolbar();

        mSettingsLayout.setVisibility(View.INVISIBLE);
        mPrivacyPolicyLayout.setVisibility(View.INVISIBLE);
        mTermsLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only the music switch id is handled. A change from any other compound button is ignored.
        switch(id) {
            case R.id.music_switch:
                AppPrefs.INSTANCE.setCanPlayMusic(isChecked);
                break;

        }

    }
}
