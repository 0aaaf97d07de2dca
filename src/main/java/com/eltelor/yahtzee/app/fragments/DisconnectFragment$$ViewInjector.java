/*
 * Binds DisconnectFragment's five view fields to views found by id in the given source, and clears
 * them again on reset. Each field is looked up as a required view and then cast to the field's
 * type. The quoted field name is used in error messages.
 */
package com.eltelor.yahtzee.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class DisconnectFragment$$ViewInjector<T extends com.eltelor.yahtzee.app.fragments.DisconnectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if an id is missing from the source, so the layout must contain all
    // five ids.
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
  @Override public void reset(T target) {
    // Nulling every field means the target no longer holds any of the views after reset.
    target.mExplanationTextView = null;
    target.mTryingToReconnectTextView = null;
    target.mQuitTextView = null;
    target.mRetryTextView = null;
    target.mResumeTextView = null;
  }
}
