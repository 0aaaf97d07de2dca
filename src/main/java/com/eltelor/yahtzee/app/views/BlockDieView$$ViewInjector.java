/*
 * Copies the view with id block_die_icon from the inflated layout into BlockDieView's mDieIcon in
 * inject, and sets it back to null in reset; findRequiredView throws if that view is absent.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class BlockDieView$$ViewInjector<T extends BlockDieView> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.block_die_icon, "field 'mDieIcon'");
        target.mDieIcon = finder.castView(view, R.id.block_die_icon, "field 'mDieIcon'");
    }

    @Override public void reset(T target) {
        target.mDieIcon = null;
    }
}
