/*
 * Binds CastClingView's OK button and text layout fields to the views with those ids in the given
 * source, with findRequiredView handling any view that is absent, and sets both fields back to
 * null in reset.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class CastClingView$$ViewInjector<T extends com.eltelor.yahtzee.app.views.CastClingView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cast_cling_ok_button, "field 'mOkButton'");
    target.mOkButton = finder.castView(view, R.id.cast_cling_ok_button, "field 'mOkButton'");
    view = finder.findRequiredView(source, R.id.cast_cling_text_layout, "field 'mTextLayout'");
    target.mTextLayout = finder.castView(view, R.id.cast_cling_text_layout, "field 'mTextLayout'");
  }

  @Override public void reset(T target) {
    target.mOkButton = null;
    target.mTextLayout = null;
  }
}
