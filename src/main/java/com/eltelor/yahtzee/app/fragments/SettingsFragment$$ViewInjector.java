/*
 * Binds the nine views that SettingsFragment needs from its inflated layout and clears them again.
 * inject resolves each id with findRequiredView, so every id must exist in the layout. castView
 * then converts the found view to the field's declared type: FrameLayout buttons and panes, a
 * Switch, two WebViews and the LinearLayout settings list. reset nulls each of the nine fields so
 * the fragment drops its references once its view is torn down.
 */
package com.eltelor.yahtzee.app.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class SettingsFragment$$ViewInjector<T extends com.eltelor.yahtzee.app.fragments.SettingsFragment> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in a fixed order and stop at the first missing id, so fields after a failure stay
   * unassigned.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The music row and its switch are bound separately because the row's click toggles the
    // switch.
    view = finder.findRequiredView(source, R.id.settings_music_button, "field 'mMusicButton'");
    target.mMusicButton = finder.castView(view, R.id.settings_music_button, "field 'mMusicButton'");
    view = finder.findRequiredView(source, R.id.music_switch, "field 'mMusicSwitch'");
    target.mMusicSwitch = finder.castView(view, R.id.music_switch, "field 'mMusicSwitch'");
    view = finder.findRequiredView(source, R.id.settings_privacy_policy_button, "field 'mPrivacyPolicyButton'");
    target.mPrivacyPolicyButton = finder.castView(view, R.id.settings_privacy_policy_button, "field 'mPrivacyPolicyButton'");
    view = finder.findRequiredView(source, R.id.settings_terms_of_use_button, "field 'mTermsButton'");
    target.mTermsButton = finder.castView(view, R.id.settings_terms_of_use_button, "field 'mTermsButton'");
    // Each document has a container pane and a WebView inside it. The fragment shows or hides the
    // pane and loads content into the WebView.
    view = finder.findRequiredView(source, R.id.privacy_policy_layout, "field 'mPrivacyPolicyLayout'");
    target.mPrivacyPolicyLayout = finder.castView(view, R.id.privacy_policy_layout, "field 'mPrivacyPolicyLayout'");
    view = finder.findRequiredView(source, R.id.privacy_policy_web_view, "field 'mPrivacyPolicyWebView'");
    target.mPrivacyPolicyWebView = finder.castView(view, R.id.privacy_policy_web_view, "field 'mPrivacyPolicyWebView'");
    view = finder.findRequiredView(source, R.id.terms_layout, "field 'mTermsLayout'");
    target.mTermsLayout = finder.castView(view, R.id.terms_layout, "field 'mTermsLayout'");
    view = finder.findRequiredView(source, R.id.terms_web_view, "field 'mTermsWebView'");
    target.mTermsWebView = finder.castView(view, R.id.terms_web_view, "field 'mTermsWebView'");
    // The settings list is the third pane that the fragment swaps with the two document panes.
    view = finder.findRequiredView(source, R.id.settings_layout, "field 'mSettingsLayout'");
    target.mSettingsLayout = finder.castView(view, R.id.settings_layout, "field 'mSettingsLayout'");
  }

  /**
   * Keep this list in step with inject. A field left out here keeps its view alive after the
   * layout is destroyed.
   */
  @Override public void reset(T target) {
    target.mMusicButton = null;
    target.mMusicSwitch = null;
    target.mPrivacyPolicyButton = null;
    target.mTermsButton = null;
    target.mPrivacyPolicyLayout = null;
    target.mPrivacyPolicyWebView = null;
    target.mTermsLayout = null;
    target.mTermsWebView = null;
    target.mSettingsLayout = null;
  }
}
