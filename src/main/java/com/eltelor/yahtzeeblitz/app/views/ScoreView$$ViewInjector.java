/*
 * Binds nine child views of a ScoreView's inflated row layout to its package-visible fields, and
 * releases them. inject resolves each id under source, fails with the quoted field description if
 * the view is absent, and casts it to the declared field type. reset sets the same nine fields
 * back to null.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class ScoreView$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.views.ScoreView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The play button, icon, label and score text form the basic row; the label field is a
    // RobotoTextView, so the view at that id must be one.
    view = finder.findRequiredView(source, R.id.score_view_play_button, "field 'mPlayButton'");
    target.mPlayButton = finder.castView(view, R.id.score_view_play_button, "field 'mPlayButton'");
    view = finder.findRequiredView(source, R.id.recycler_item_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.recycler_item_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.recycler_item_label, "field 'mLabelTextView'");
    target.mLabelTextView = finder.castView(view, R.id.recycler_item_label, "field 'mLabelTextView'");
    view = finder.findRequiredView(source, R.id.recycler_item_score, "field 'mScoreTextView'");
    target.mScoreTextView = finder.castView(view, R.id.recycler_item_score, "field 'mScoreTextView'");
    // The counter layout and its three images hold the Yahtzee bonus marks that ScoreView toggles.
    view = finder.findRequiredView(source, R.id.yahtzee_counter_layout, "field 'mYahtzeeCounterLayout'");
    target.mYahtzeeCounterLayout = finder.castView(view, R.id.yahtzee_counter_layout, "field 'mYahtzeeCounterLayout'");
    view = finder.findRequiredView(source, R.id.yahtzee_counter_1, "field 'mYahtzeeCounterOne'");
    target.mYahtzeeCounterOne = finder.castView(view, R.id.yahtzee_counter_1, "field 'mYahtzeeCounterOne'");
    view = finder.findRequiredView(source, R.id.yahtzee_counter_2, "field 'mYahtzeeCounterTwo'");
    target.mYahtzeeCounterTwo = finder.castView(view, R.id.yahtzee_counter_2, "field 'mYahtzeeCounterTwo'");
    view = finder.findRequiredView(source, R.id.yahtzee_counter_3, "field 'mYahtzeeCounterThree'");
    target.mYahtzeeCounterThree = finder.castView(view, R.id.yahtzee_counter_3, "field 'mYahtzeeCounterThree'");
    view = finder.findRequiredView(source, R.id.block_icon, "field 'mBlockIcon'");
    target.mBlockIcon = finder.castView(view, R.id.block_icon, "field 'mBlockIcon'");
  }

  /**
   * Keeps the field list identical to inject's, so no bound view stays referenced.
   */
  @Override public void reset(T target) {
    target.mPlayButton = null;
    target.mIcon = null;
    target.mLabelTextView = null;
    target.mScoreTextView = null;
    target.mYahtzeeCounterLayout = null;
    target.mYahtzeeCounterOne = null;
    target.mYahtzeeCounterTwo = null;
    target.mYahtzeeCounterThree = null;
    target.mBlockIcon = null;
  }
}
