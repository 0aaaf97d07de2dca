/*
 * Binds the five DisconnectFragment views by resource id into its package-private fields when
 * ButterKnife.inject runs in onCreateView. findRequiredView throws if an id is missing from the
 * inflated layout, and castView converts the view to the field's type. The quoted field names
 * appear only in their error messages.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class DisconnectFragment$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.fragments.DisconnectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.disconnected_explanation_text_view, "field 'mExplanationTextView'");
    target.mExplanationTextView = finder.castView(view, R.id.disconnected_explanation_text_view, "field 'mExplanationTextView'");
    view = finder.findRequiredView(source, R.id.trying_to_reconnect, "field 'mTryingToReconnectTextView'");
    target.mTryingToReconnectTextView = finder.castView(view, R.id.trying_to_reconnect, "field 'mTryingToReconnectTextView'");
    view = finder.findRequiredView(source, R.id.disconnected_quit_text_view, "field 'mQuitTextView'");
    target.mQuitTextView = finder.castView(view, R.id.disconnected_quit_text_view, "field 'mQuitTextView'");
    view = finder.findRequiredView(source, R.id.disconnected_retry_text_view, "field 'mRetryTextView'");
    target.mRetryTextView = finder.castView(view, R.id.disconnected_retry_text_view, "field 'mRetryTextView'");
    view = finder.findRequiredView(source, R.id.disconnected_resume_text_view, "field 'mResumeTextView'");
    target.mResumeTextView = finder.castView(view, R.id.disconnected_resume_text_view, "field 'mResumeTextView'");
  }

  /**
   * Drops every view reference so the fragment holds none after reset.
   */
  @Override public void reset(T target) {
    target.mExplanationTextView = null;
    target.mTryingToReconnectTextView = null;
    target.mQuitTextView = null;
    target.mRetryTextView = null;
    target.mResumeTextView = null;
  }
}
