/*
 * Binds the four child views of a RollButton's inflated layout to its package-visible fields, and
 * clears them again. inject looks up each id under source, fails with the quoted field description
 * if the view is missing, then casts it to the field's declared type. reset nulls the same four
 * fields so the view tree is no longer referenced.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class RollButton$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.views.RollButton> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roll_counter_button_disabled, "field 'mRollCounterButtonDisabled'");
    target.mRollCounterButtonDisabled = finder.castView(view, R.id.roll_counter_button_disabled, "field 'mRollCounterButtonDisabled'");
    view = finder.findRequiredView(source, R.id.roll_countdown_yellow_pie_chart, "field 'mCountdownPieChart'");
    target.mCountdownPieChart = finder.castView(view, R.id.roll_countdown_yellow_pie_chart, "field 'mCountdownPieChart'");
    view = finder.findRequiredView(source, R.id.roll_count_text_view, "field 'mRollCountTextView'");
    target.mRollCountTextView = finder.castView(view, R.id.roll_count_text_view, "field 'mRollCountTextView'");
    view = finder.findRequiredView(source, R.id.roll_button_glow, "field 'mRollGlow'");
    target.mRollGlow = finder.castView(view, R.id.roll_button_glow, "field 'mRollGlow'");
  }

  /**
   * Must null exactly the fields inject sets, so a new binding needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mRollCounterButtonDisabled = null;
    target.mCountdownPieChart = null;
    target.mRollCountTextView = null;
    target.mRollGlow = null;
  }
}
