/*
 * Looks up the six child views of a BonusPowersView by resource ID and assigns them to its fields,
 * treating any missing one as an error; reset nulls the same six fields.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class BonusPowersView$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.views.BonusPowersView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup passes a description naming its field, so a failed lookup reports which
        // binding was missing.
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
        // mBackground is declared as a plain View, so the found view is assigned directly with no
        // castView step.
        view = finder.findRequiredView(source, R.id.bonus_powers_background, "field 'mBackground'");
        target.mBackground = view;
    }

    /**
     * Every field set in inject is cleared here, so after reset they stay null until inject runs
     * again.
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
