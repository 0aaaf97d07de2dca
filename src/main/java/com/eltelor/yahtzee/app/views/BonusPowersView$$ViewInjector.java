/*
 * Binds the six views that BonusPowersView needs from its inflated bonus_powers layout and clears
 * them again on reset. Each lookup uses findRequiredView, so a layout that lacks any of these ids
 * fails injection at the first missing one. Five views are cast to the declared field types. The
 * background is stored as a plain View, so no cast is needed.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class BonusPowersView$$ViewInjector<T extends BonusPowersView> implements ButterKnife.Injector<T> {

    /**
     * Source is the BonusPowersView itself, because its constructor calls ButterKnife.inject(this)
     * after inflating into itself.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.power_mode_button, "field 'mPowerModeButton'");
        target.mPowerModeButton = finder.castView(view, R.id.power_mode_button, "field 'mPowerModeButton'");
        view = finder.findRequiredView(source, R.id.buttons_layout, "field 'mButtonsLayout'");
        target.mButtonsLayout = finder.castView(view, R.id.buttons_layout, "field 'mButtonsLayout'");
        view = finder.findRequiredView(source, R.id.swap_die, "field 'mSwapDieButton'");
        target.mSwapDieButton = finder.castView(view, R.id.swap_die, "field 'mSwapDieButton'");
        view = finder.findRequiredView(source, R.id.power_roll, "field 'mPowerRollButton'");
        target.mPowerRollButton = finder.castView(view, R.id.power_roll, "field 'mPowerRollButton'");
        view = finder.findRequiredView(source, R.id.extra_rolls, "field 'mExtraRollsButton'");
        target.mExtraRollsButton = finder.castView(view, R.id.extra_rolls, "field 'mExtraRollsButton'");
        // mBackground is declared as View, so the found view is assigned without castView.
        view = finder.findRequiredView(source, R.id.bonus_powers_background, "field 'mBackground'");
        target.mBackground = view;
    }

    /**
     * Nulls every bound field. After this, BonusPowersView's null-checked setters become no-ops,
     * while methods without null checks would fail.
     */
    @Override public void reset(T target) {
        target.mPowerModeButton = null;
        target.mButtonsLayout = null;
        target.mSwapDieButton = null;
        target.mPowerRollButton = null;
        target.mExtraRollsButton = null;
        target.mBackground = null;
    }
}
