/*
 * Binds the views of the swap-or-freeze panel into the fields of a SwapOrFreezeDieView after its
 * layout has been inflated, and clears them again. inject looks up each view by resource id in
 * source, casts it to the field's declared type and stores it straight into the target. reset sets
 * the same twenty-six fields back to null. inject can only succeed once the layout exists, because
 * every lookup is required. The target fields cannot be private, since this class assigns them
 * directly.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

/**
 * The type bound lets one binder serve SwapOrFreezeDieView and any subclass, because it only
 * touches fields declared on SwapOrFreezeDieView.
 */
public class SwapOrFreezeDieView$$ViewInjector<T extends SwapOrFreezeDieView> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines reuses the local view. findRequiredView fetches the view with that id from
   * source and fails with the quoted field name in its message when the id is absent. castView
   * then converts the view to the field type, so a layout view of the wrong class also fails here
   * rather than at first use.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup order does not change the result. However, the first missing id throws and stops
    // injection, which leaves every later field unset.
    view = finder.findRequiredView(source, R.id.swap_die_layout, "field 'mSwapDieLayout'");
    target.mSwapDieLayout = finder.castView(view, R.id.swap_die_layout, "field 'mSwapDieLayout'");
    view = finder.findRequiredView(source, R.id.swap_die_dice_layout, "field 'mChooseIndexLayout'");
    target.mChooseIndexLayout = finder.castView(view, R.id.swap_die_dice_layout, "field 'mChooseIndexLayout'");
    view = finder.findRequiredView(source, R.id.swap_die_one, "field 'mSwapDieOne'");
    target.mSwapDieOne = finder.castView(view, R.id.swap_die_one, "field 'mSwapDieOne'");
    view = finder.findRequiredView(source, R.id.swap_die_two, "field 'mSwapDieTwo'");
    target.mSwapDieTwo = finder.castView(view, R.id.swap_die_two, "field 'mSwapDieTwo'");
    view = finder.findRequiredView(source, R.id.swap_die_three, "field 'mSwapDieThree'");
    target.mSwapDieThree = finder.castView(view, R.id.swap_die_three, "field 'mSwapDieThree'");
    view = finder.findRequiredView(source, R.id.swap_die_four, "field 'mSwapDieFour'");
    target.mSwapDieFour = finder.castView(view, R.id.swap_die_four, "field 'mSwapDieFour'");
    view = finder.findRequiredView(source, R.id.swap_die_five, "field 'mSwapDieFive'");
    target.mSwapDieFive = finder.castView(view, R.id.swap_die_five, "field 'mSwapDieFive'");
    // The two row layouts are bound like any other view. Hiding them with GONE elsewhere does not
    // stop them from being found here.
    view = finder.findRequiredView(source, R.id.freeze_power_roll_one_layout, "field 'mFreezePowerRollOneLayout'");
    target.mFreezePowerRollOneLayout = finder.castView(view, R.id.freeze_power_roll_one_layout, "field 'mFreezePowerRollOneLayout'");
    view = finder.findRequiredView(source, R.id.freeze_power_roll_two_layout, "field 'mFreezePowerRollTwoLayout'");
    target.mFreezePowerRollTwoLayout = finder.castView(view, R.id.freeze_power_roll_two_layout, "field 'mFreezePowerRollTwoLayout'");
    view = finder.findRequiredView(source, R.id.swap_die_six, "field 'mSwapDieSix'");
    target.mSwapDieSix = finder.castView(view, R.id.swap_die_six, "field 'mSwapDieSix'");
    view = finder.findRequiredView(source, R.id.swap_die_seven, "field 'mSwapDieSeven'");
    target.mSwapDieSeven = finder.castView(view, R.id.swap_die_seven, "field 'mSwapDieSeven'");
    view = finder.findRequiredView(source, R.id.swap_die_eight, "field 'mSwapDieEight'");
    target.mSwapDieEight = finder.castView(view, R.id.swap_die_eight, "field 'mSwapDieEight'");
    view = finder.findRequiredView(source, R.id.swap_die_nine, "field 'mSwapDieNine'");
    target.mSwapDieNine = finder.castView(view, R.id.swap_die_nine, "field 'mSwapDieNine'");
    view = finder.findRequiredView(source, R.id.swap_die_ten, "field 'mSwapDieTen'");
    target.mSwapDieTen = finder.castView(view, R.id.swap_die_ten, "field 'mSwapDieTen'");
    view = finder.findRequiredView(source, R.id.choose_value_layout, "field 'mChooseValueLayout'");
    target.mChooseValueLayout = finder.castView(view, R.id.choose_value_layout, "field 'mChooseValueLayout'");
    view = finder.findRequiredView(source, R.id.freeze_or_power_background, "field 'mFreezeOrPowerBackground'");
    target.mFreezeOrPowerBackground = finder.castView(view, R.id.freeze_or_power_background, "field 'mFreezeOrPowerBackground'");
    view = finder.findRequiredView(source, R.id.freeze_or_power_die_message, "field 'mFreezeOrPowerMessage'");
    target.mFreezeOrPowerMessage = finder.castView(view, R.id.freeze_or_power_die_message, "field 'mFreezeOrPowerMessage'");
    view = finder.findRequiredView(source, R.id.swap_die_number_one, "field 'mSwapDieNumberOne'");
    target.mSwapDieNumberOne = finder.castView(view, R.id.swap_die_number_one, "field 'mSwapDieNumberOne'");
    view = finder.findRequiredView(source, R.id.swap_die_number_two, "field 'mSwapDieNumberTwo'");
    target.mSwapDieNumberTwo = finder.castView(view, R.id.swap_die_number_two, "field 'mSwapDieNumberTwo'");
    view = finder.findRequiredView(source, R.id.swap_die_number_three, "field 'mSwapDieNumberThree'");
    target.mSwapDieNumberThree = finder.castView(view, R.id.swap_die_number_three, "field 'mSwapDieNumberThree'");
    view = finder.findRequiredView(source, R.id.swap_die_number_four, "field 'mSwapDieNumberFour'");
    target.mSwapDieNumberFour = finder.castView(view, R.id.swap_die_number_four, "field 'mSwapDieNumberFour'");
    view = finder.findRequiredView(source, R.id.swap_die_number_five, "field 'mSwapDieNumberFive'");
    target.mSwapDieNumberFive = finder.castView(view, R.id.swap_die_number_five, "field 'mSwapDieNumberFive'");
    view = finder.findRequiredView(source, R.id.swap_die_number_six, "field 'mSwapDieNumberSix'");
    target.mSwapDieNumberSix = finder.castView(view, R.id.swap_die_number_six, "field 'mSwapDieNumberSix'");
    // The three buttons are bound last. Each must be a YahtzeeStandardButton in the layout, or
    // castView fails.
    view = finder.findRequiredView(source, R.id.choose_index_button, "field 'mChooseIndexButton'");
    target.mChooseIndexButton = finder.castView(view, R.id.choose_index_button, "field 'mChooseIndexButton'");
    view = finder.findRequiredView(source, R.id.choose_value_button, "field 'mChooseValueButton'");
    target.mChooseValueButton = finder.castView(view, R.id.choose_value_button, "field 'mChooseValueButton'");
    view = finder.findRequiredView(source, R.id.cancel_freeze_button, "field 'mCancelFreezeButton'");
    target.mCancelFreezeButton = finder.castView(view, R.id.cancel_freeze_button, "field 'mCancelFreezeButton'");
  }

  /**
   * Nulls every field that inject sets, so the target keeps no references to the views after
   * unbinding. Any field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mSwapDieLayout = null;
    target.mChooseIndexLayout = null;
    target.mSwapDieOne = null;
    target.mSwapDieTwo = null;
    target.mSwapDieThree = null;
    target.mSwapDieFour = null;
    target.mSwapDieFive = null;
    target.mFreezePowerRollOneLayout = null;
    target.mFreezePowerRollTwoLayout = null;
    target.mSwapDieSix = null;
    target.mSwapDieSeven = null;
    target.mSwapDieEight = null;
    target.mSwapDieNine = null;
    target.mSwapDieTen = null;
    target.mChooseValueLayout = null;
    target.mFreezeOrPowerBackground = null;
    target.mFreezeOrPowerMessage = null;
    target.mSwapDieNumberOne = null;
    target.mSwapDieNumberTwo = null;
    target.mSwapDieNumberThree = null;
    target.mSwapDieNumberFour = null;
    target.mSwapDieNumberFive = null;
    target.mSwapDieNumberSix = null;
    target.mChooseIndexButton = null;
    target.mChooseValueButton = null;
    target.mCancelFreezeButton = null;
  }
}
