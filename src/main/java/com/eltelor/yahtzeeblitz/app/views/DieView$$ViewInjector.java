/*
 * Binds the die_icon child into DieView's icon field, failing if the id is missing or of the wrong
 * type; reset sets that field back to null.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class DieView$$ViewInjector<T extends DieView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.die_icon, "field 'mDieIcon'");
    target.mDieIcon = finder.castView(view, R.id.die_icon, "field 'mDieIcon'");
  }

  @Override public void reset(T target) {
    target.mDieIcon = null;
  }
}
