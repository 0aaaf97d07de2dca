/*
 * Binds the single RobotoTextView label of YahtzeeStandardButton by id, and clears it in reset.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class YahtzeeStandardButton$$ViewInjector<T extends com.eltelor.yahtzee.app.views.YahtzeeStandardButton> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yahtzee_button_text_view, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.yahtzee_button_text_view, "field 'mTextView'");
  }

  @Override public void reset(T target) {
    target.mTextView = null;
  }
}
