package com.eltelor.yahtzee.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class BonusPowersView$$ViewInjector<T extends BonusPowersView> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every field is required, and injection fails with the field name if its ID is missing
        // from the layout.
        view = (View) finder.findRequiredView(source, R.id.power_mode_button, "field 'mPowerModeButton'");
        target.mPowerModeButton = (ImageView) finder.castView(view, R.id.power_mode_button, "field 'mPowerModeButton'");
        view = (View) finder.findRequiredView(source, R.id.buttons_layout, "field 'mButtonsLayout'");
        target.mButtonsLayout = (RelativeLayout) finder.castView(view, R.id.buttons_layout, "field 'mButtonsLayout'");
        view = (View) finder.findRequiredView(source, R.id.swap_die, "field 'mSwapDieButton'");
        target.mSwapDieButton = (ImageView) finder.castView(view, R.id.swap_die, "field 'mSwapDieButton'");
        view = (View) finder.findRequiredView(source, R.id.power_roll, "field 'mPowerRollButton'");
        target.mPowerRollButton = (ImageView) finder.castView(view, R.id.power_roll, "field 'mPowerRollButton'");
        view = (View) finder.findRequiredView(source, R.id.extra_rolls, "field 'mExtraRollsButton'");
        target.mExtraRollsButton = (ImageView) finder.castView(view, R.id.extra_rolls, "field 'mExtraRollsButton'");
        // No cast is needed because mBackground is declared as a plain View.
        view = (View) finder.findRequiredView(source, R.id.bonus_powers_background, "field 'mBackground'");
        target.mBackground = view;
    }

    /**
     * After reset all fields are null. The visibility and margin methods check for null, but the
     * click wiring and animations assume bound fields.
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
