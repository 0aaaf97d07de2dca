/*
 * Binds the seven views of the settings screen into a SettingsFragment: the two menu buttons, the
 * privacy policy and terms containers with their web views, and the main settings layout. inject
 * finds each id in the source, requires it to exist, casts it to the field type and assigns it.
 * reset nulls the same fields. The fragment needs all seven to be set before it registers
 * listeners and loads pages.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class SettingsFragment$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.fragments.SettingsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a wrong view type fails here, before any later field is assigned. The
        // quoted field text names the binding that broke.
        view = finder.findRequiredView(source, R.id.settings_privacy_policy_button, "field 'mPrivacyPolicyButton'");
        target.mPrivacyPolicyButton = finder.castView(view, R.id.settings_privacy_policy_button, "field 'mPrivacyPolicyButton'");
        view = finder.findRequiredView(source, R.id.settings_terms_of_use_button, "field 'mTermsButton'");
        target.mTermsButton = finder.castView(view, R.id.settings_terms_of_use_button, "field 'mTermsButton'");
        view = finder.findRequiredView(source, R.id.privacy_policy_layout, "field 'mPrivacyPolicyLayout'");
        target.mPrivacyPolicyLayout = finder.castView(view, R.id.privacy_policy_layout, "field 'mPrivacyPolicyLayout'");
        view = finder.findRequiredView(source, R.id.privacy_policy_web_view, "field 'mPrivacyPolicyWebView'");
        target.mPrivacyPolicyWebView = finder.castView(view, R.id.privacy_policy_web_view, "field 'mPrivacyPolicyWebView'");
        view = finder.findRequiredView(source, R.id.terms_layout, "field 'mTermsLayout'");
        target.mTermsLayout = finder.castView(view, R.id.terms_layout, "field 'mTermsLayout'");
        view = finder.findRequiredView(source, R.id.terms_web_view, "field 'mTermsWebView'");
        target.mTermsWebView = finder.castView(view, R.id.terms_web_view, "field 'mTermsWebView'");
        view = finder.findRequiredView(source, R.id.settings_layout, "field 'mSettingsLayout'");
        target.mSettingsLayout = finder.castView(view, R.id.settings_layout, "field 'mSettingsLayout'");
    }

    /**
     * Clears every field that inject set, which leaves the fragment with no view references.
     */
    @Override public void reset(T target) {
        target.mPrivacyPolicyButton = null;
        target.mTermsButton = null;
        target.mPrivacyPolicyLayout = null;
        target.mPrivacyPolicyWebView = null;
        target.mTermsLayout = null;
        target.mTermsWebView = null;
        target.mSettingsLayout = null;
    }
}
