/*
 * Binds DieView's die icon field to the view with the die_icon id in the given source, and sets it
 * back to null in reset.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class DieView$$ViewInjector<T extends com.eltelor.yahtzee.app.views.DieView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.die_icon, "field 'mDieIcon'");
    target.mDieIcon = finder.castView(view, R.id.die_icon, "field 'mDieIcon'");
  }

  @Override public void reset(T target) {
    target.mDieIcon = null;
  }
}
