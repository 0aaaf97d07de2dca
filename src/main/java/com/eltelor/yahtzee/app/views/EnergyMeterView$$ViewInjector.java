/*
 * Binds EnergyMeterView's coin image and timer text fields to the views with those ids in the
 * given source, and sets both back to null in reset.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class EnergyMeterView$$ViewInjector<T extends com.eltelor.yahtzee.app.views.EnergyMeterView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.energy_meter_coin, "field 'mCoin'");
    target.mCoin = finder.castView(view, R.id.energy_meter_coin, "field 'mCoin'");
    view = finder.findRequiredView(source, R.id.energy_meter_timer, "field 'mEnergyTimer'");
    target.mEnergyTimer = finder.castView(view, R.id.energy_meter_timer, "field 'mEnergyTimer'");
  }

  @Override public void reset(T target) {
    target.mCoin = null;
    target.mEnergyTimer = null;
  }
}
