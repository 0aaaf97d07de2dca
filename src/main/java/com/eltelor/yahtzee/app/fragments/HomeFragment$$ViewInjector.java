/*
 * Binds HomeFragment's view fields from an inflated layout and clears them again. inject looks up
 * each id in source through the finder, casts the found view to the field's declared type and
 * stores it on the target. reset sets the same fourteen fields back to null. inject must run after
 * the layout exists and before any field is read, and reset belongs after the views are released
 * so the fragment stops holding them.
 */
package com.eltelor.yahtzee.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

/**
 * The generic bound lets the same injector fill a HomeFragment or any subclass of it.
 */
public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two finder calls in turn. The lookup fails with the quoted field description
   * if the id is absent from source, and the cast reports the same description if the found view
   * does not match the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup; it only carries the view from each find to its cast.
    view = finder.findRequiredView(source, R.id.home_layout, "field 'mHomeLayout'");
    target.mHomeLayout = finder.castView(view, R.id.home_layout, "field 'mHomeLayout'");
    view = finder.findRequiredView(source, R.id.home_learn_more, "field 'mLearnMoreButton'");
    target.mLearnMoreButton = finder.castView(view, R.id.home_learn_more, "field 'mLearnMoreButton'");
    view = finder.findRequiredView(source, R.id.play_on_tv_button, "field 'mPlayOnTvButton'");
    target.mPlayOnTvButton = finder.castView(view, R.id.play_on_tv_button, "field 'mPlayOnTvButton'");
    view = finder.findRequiredView(source, R.id.searching_layout, "field 'mSearchingLayout'");
    target.mSearchingLayout = finder.castView(view, R.id.searching_layout, "field 'mSearchingLayout'");
    view = finder.findRequiredView(source, R.id.searching_for_cast_devices, "field 'mSearchingTextView'");
    target.mSearchingTextView = finder.castView(view, R.id.searching_for_cast_devices, "field 'mSearchingTextView'");
    view = finder.findRequiredView(source, R.id.progress_die, "field 'mProgressDie'");
    target.mProgressDie = finder.castView(view, R.id.progress_die, "field 'mProgressDie'");
    view = finder.findRequiredView(source, R.id.no_cast_device_layout, "field 'mNoCastDeviceLayout'");
    target.mNoCastDeviceLayout = finder.castView(view, R.id.no_cast_device_layout, "field 'mNoCastDeviceLayout'");
    // Fields pair with ids exactly as declared in HomeFragment, for example mNoDeviceRetry with
    // no_device_retry and mSimonButton with catch_phrase_button.
    view = finder.findRequiredView(source, R.id.no_device_retry, "field 'mNoDeviceRetry'");
    target.mNoDeviceRetry = finder.castView(view, R.id.no_device_retry, "field 'mNoDeviceRetry'");
    view = finder.findRequiredView(source, R.id.no_device_learn_more, "field 'mNoDeviceLearnMore'");
    target.mNoDeviceLearnMore = finder.castView(view, R.id.no_device_learn_more, "field 'mNoDeviceLearnMore'");
    view = finder.findRequiredView(source, R.id.game_buttons_layout, "field 'mGameButtonsLayout'");
    target.mGameButtonsLayout = finder.castView(view, R.id.game_buttons_layout, "field 'mGameButtonsLayout'");
    view = finder.findRequiredView(source, R.id.connect_four_button, "field 'mConnectFourButton'");
    target.mConnectFourButton = finder.castView(view, R.id.connect_four_button, "field 'mConnectFourButton'");
    view = finder.findRequiredView(source, R.id.monopoly_button, "field 'mMonopolyButton'");
    target.mMonopolyButton = finder.castView(view, R.id.monopoly_button, "field 'mMonopolyButton'");
    view = finder.findRequiredView(source, R.id.scrabble_button, "field 'mScrabbleButton'");
    target.mScrabbleButton = finder.castView(view, R.id.scrabble_button, "field 'mScrabbleButton'");
    view = finder.findRequiredView(source, R.id.catch_phrase_button, "field 'mSimonButton'");
    target.mSimonButton = finder.castView(view, R.id.catch_phrase_button, "field 'mSimonButton'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so after reset no view from the old layout stays
   * reachable through the fragment.
   */
  @Override public void reset(T target) {
    target.mHomeLayout = null;
    target.mLearnMoreButton = null;
    target.mPlayOnTvButton = null;
    target.mSearchingLayout = null;
    target.mSearchingTextView = null;
    target.mProgressDie = null;
    target.mNoCastDeviceLayout = null;
    target.mNoDeviceRetry = null;
    target.mNoDeviceLearnMore = null;
    target.mGameButtonsLayout = null;
    target.mConnectFourButton = null;
    target.mMonopolyButton = null;
    target.mScrabbleButton = null;
    target.mSimonButton = null;
  }
}
