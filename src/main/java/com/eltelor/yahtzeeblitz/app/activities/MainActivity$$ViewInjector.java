/*
 * Fills MainActivity's toolbar, logo and energy meter fields from views found by id, and clears
 * them again. inject looks up each required view in the given source and casts it to the field's
 * type, passing the field name as the error description.
 */
package com.eltelor.yahtzeeblitz.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.views.EnergyMeterView;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.yahtzee_logo, "field 'mYahtzeeLogo'");
    target.mYahtzeeLogo = finder.castView(view, R.id.yahtzee_logo, "field 'mYahtzeeLogo'");
    view = finder.findRequiredView(source, R.id.energy_meter, "field 'mEnergyMeter'");
    target.mEnergyMeter = finder.castView(view, R.id.energy_meter, "field 'mEnergyMeter'");
  }

  /**
   * Nulls the same three fields that inject sets, so no view reference outlives the binding.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mYahtzeeLogo = null;
    target.mEnergyMeter = null;
  }
}
