/*
 * Binds the two child views that CastClingView uses: inject finds each by id under the given
 * source, requires it to exist and casts it into the target's field, and reset sets both fields
 * back to null.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class CastClingView$$ViewInjector<T extends CastClingView> implements ButterKnife.Injector<T> {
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
