/*
 * Fills ScoreView's nine InjectView fields by looking up each id in the source and casting it to
 * the field's declared type; reset nulls the same nine fields. The label is cast to
 * RobotoTextView, so the view at recycler_item_label must be of that class or the cast fails.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class ScoreView$$ViewInjector<T extends ScoreView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails with a message naming the field. Every one of
    // these ids must exist in the layout that ScoreView inflates.
    view = finder.findRequiredView(source, R.id.score_view_play_button, "field 'mPlayButton'");
    target.mPlayButton = finder.<TextView>castView(view, R.id.score_view_play_button, "field 'mPlayButton'");
    view = finder.findRequiredView(source, R.id.recycler_item_icon, "field 'mIcon'");
    target.mIcon = finder.<ImageView>castView(view, R.id.recycler_item_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.recycler_item_label, "field 'mLabelTextView'");
    target.mLabelTextView = finder.<RobotoTextView>castView(view, R.id.recycler_item_label, "field 'mLabelTextView'");
    view = finder.findRequiredView(source, R.id.recycler_item_score, "field 'mScoreTextView'");
    target.mScoreTextView = finder.<TextView>castView(view, R.id.recycler_item_score, "field 'mScoreTextView'");
    // The counter layout and its three images are bound for every row, even though setIcon shows
    // them only at position 11, so each row's layout must contain them.
    view = finder.findRequiredView(source, R.id.yahtzee_counter_layout, "field 'mYahtzeeCounterLayout'");
    target.mYahtzeeCounterLayout = finder.<LinearLayout>castView(view, R.id.yahtzee_counter_layout, "field 'mYahtzeeCounterLayout'");
    view = finder.findRequiredView(source, R.id.yahtzee_counter_1, "field 'mYahtzeeCounterOne'");
    target.mYahtzeeCounterOne = finder.<ImageView>castView(view, R.id.yahtzee_counter_1, "field 'mYahtzeeCounterOne'");
    view = finder.findRequiredView(source, R.id.yahtzee_counter_2, "field 'mYahtzeeCounterTwo'");
    target.mYahtzeeCounterTwo = finder.<ImageView>castView(view, R.id.yahtzee_counter_2, "field 'mYahtzeeCounterTwo'");
    view = finder.findRequiredView(source, R.id.yahtzee_counter_3, "field 'mYahtzeeCounterThree'");
    target.mYahtzeeCounterThree = finder.<ImageView>castView(view, R.id.yahtzee_counter_3, "field 'mYahtzeeCounterThree'");
    view = finder.findRequiredView(source, R.id.block_icon, "field 'mBlockIcon'");
    target.mBlockIcon = finder.<ImageView>castView(view, R.id.block_icon, "field 'mBlockIcon'");
  }

  @Override
  public void reset(T target) {
    // After reset, any ScoreView method that touches these fields would find them null.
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
