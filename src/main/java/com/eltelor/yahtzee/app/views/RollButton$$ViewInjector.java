/*
 * Binds the four child views that RollButton marks with InjectView to its package-private fields.
 * Each one is looked up by resource id in the given source and cast to the field's type, and reset
 * sets the same four fields back to null.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class RollButton$$ViewInjector<T extends RollButton> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name is passed so that a missing id or a wrong view type fails with a message
    // naming the field, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.roll_counter_button_disabled, "field 'mRollCounterButtonDisabled'");
    target.mRollCounterButtonDisabled = finder.<FrameLayout>castView(view, R.id.roll_counter_button_disabled, "field 'mRollCounterButtonDisabled'");
    view = finder.findRequiredView(source, R.id.roll_countdown_yellow_pie_chart, "field 'mCountdownPieChart'");
    target.mCountdownPieChart = finder.<FrameLayout>castView(view, R.id.roll_countdown_yellow_pie_chart, "field 'mCountdownPieChart'");
    view = finder.findRequiredView(source, R.id.roll_count_text_view, "field 'mRollCountTextView'");
    target.mRollCountTextView = finder.<TextView>castView(view, R.id.roll_count_text_view, "field 'mRollCountTextView'");
    view = finder.findRequiredView(source, R.id.roll_button_glow, "field 'mRollGlow'");
    target.mRollGlow = finder.<ImageView>castView(view, R.id.roll_button_glow, "field 'mRollGlow'");
  }

  @Override
  public void reset(T target) {
    target.mRollCounterButtonDisabled = null;
    target.mCountdownPieChart = null;
    target.mRollCountTextView = null;
    target.mRollGlow = null;
  }
}
