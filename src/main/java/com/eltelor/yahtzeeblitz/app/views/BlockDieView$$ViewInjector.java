/*
 * Binds the die icon ImageView inside a BlockDieView to its mDieIcon field, treating a missing
 * view as an error.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class BlockDieView$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.views.BlockDieView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.block_die_icon, "field 'mDieIcon'");
        target.mDieIcon = finder.castView(view, R.id.block_die_icon, "field 'mDieIcon'");
    }

    /**
     * Clears the binding, so mDieIcon is null until inject runs again.
     */
    @Override public void reset(T target) {
        target.mDieIcon = null;
    }
}
