/*
 * Connects each view field of SwapOrFreezeDieView to the child view with the matching resource id,
 * and clears those fields again. inject looks up and casts each child from the given source, then
 * stores it on the target. reset sets the same fields back to null. Both methods cover the same 25
 * fields in the same order, so a field added to or removed from the view class has to change in
 * both methods and in the layout.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

/**
 * Bound to SwapOrFreezeDieView or a subclass through T, so it writes the package-visible fields
 * directly without reflection.
 */
public class SwapOrFreezeDieView$$ViewInjector<T extends com.eltelor.yahtzee.app.views.SwapOrFreezeDieView> implements ButterKnife.Injector<T> {

    /**
     * Every binding here is required: ButterKnife's findRequiredView and castView throw an
     * IllegalStateException when the id is absent or the view has another type. One missing id in
     * the layout therefore aborts the whole injection, and the fields after it stay unset.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as a scratch holder for each lookup; only the cast result is kept on the target.
        View view;
        // The quoted field name is not used for the lookup; it only appears in the exception
        // message, so it should match the field being assigned.
        view = finder.findRequiredView(source, R.id.swap_die_layout, "field \'mSwapDieLayout\'");
        target.mSwapDieLayout = finder.<FrameLayout> castView(view, R.id.swap_die_layout, "field \'mSwapDieLayout\'");
        // The field name and the id differ here: mChooseIndexLayout is bound to
        // swap_die_dice_layout. Renaming either one means keeping this pair, the @InjectView
        // annotation and the layout in agreement.
        view = finder.findRequiredView(source, R.id.swap_die_dice_layout, "field \'mChooseIndexLayout\'");
        target.mChooseIndexLayout = finder.<LinearLayout> castView(view, R.id.swap_die_dice_layout, "field \'mChooseIndexLayout\'");
        // The first five of the ten die slots; SwapOrFreezeDieView maps their ids to slot indexes
        // 0–4.
        view = finder.findRequiredView(source, R.id.swap_die_one, "field \'mSwapDieOne\'");
        target.mSwapDieOne = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_one, "field \'mSwapDieOne\'");
        view = finder.findRequiredView(source, R.id.swap_die_two, "field \'mSwapDieTwo\'");
        target.mSwapDieTwo = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_two, "field \'mSwapDieTwo\'");
        view = finder.findRequiredView(source, R.id.swap_die_three, "field \'mSwapDieThree\'");
        target.mSwapDieThree = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_three, "field \'mSwapDieThree\'");
        view = finder.findRequiredView(source, R.id.swap_die_four, "field \'mSwapDieFour\'");
        target.mSwapDieFour = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_four, "field \'mSwapDieFour\'");
        view = finder.findRequiredView(source, R.id.swap_die_five, "field \'mSwapDieFive\'");
        target.mSwapDieFive = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_five, "field \'mSwapDieFive\'");
        // The two rows that SwapOrFreezeDieView shows only for rolls longer than five dice.
        view = finder.findRequiredView(source, R.id.freeze_power_roll_one_layout, "field \'mFreezePowerRollOneLayout\'");
        target.mFreezePowerRollOneLayout = finder.<LinearLayout> castView(view, R.id.freeze_power_roll_one_layout, "field \'mFreezePowerRollOneLayout\'");
        view = finder.findRequiredView(source, R.id.freeze_power_roll_two_layout, "field \'mFreezePowerRollTwoLayout\'");
        target.mFreezePowerRollTwoLayout = finder.<LinearLayout> castView(view, R.id.freeze_power_roll_two_layout, "field \'mFreezePowerRollTwoLayout\'");
        // Slots six to ten, mapped to indexes 5–9; they are bound even when only five dice are
        // shown.
        view = finder.findRequiredView(source, R.id.swap_die_six, "field \'mSwapDieSix\'");
        target.mSwapDieSix = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_six, "field \'mSwapDieSix\'");
        view = finder.findRequiredView(source, R.id.swap_die_seven, "field \'mSwapDieSeven\'");
        target.mSwapDieSeven = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_seven, "field \'mSwapDieSeven\'");
        view = finder.findRequiredView(source, R.id.swap_die_eight, "field \'mSwapDieEight\'");
        target.mSwapDieEight = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_eight, "field \'mSwapDieEight\'");
        view = finder.findRequiredView(source, R.id.swap_die_nine, "field \'mSwapDieNine\'");
        target.mSwapDieNine = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_nine, "field \'mSwapDieNine\'");
        view = finder.findRequiredView(source, R.id.swap_die_ten, "field \'mSwapDieTen\'");
        target.mSwapDieTen = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_ten, "field \'mSwapDieTen\'");
        view = finder.findRequiredView(source, R.id.choose_value_layout, "field \'mChooseValueLayout\'");
        target.mChooseValueLayout = finder.<LinearLayout> castView(view, R.id.choose_value_layout, "field \'mChooseValueLayout\'");
        view = finder.findRequiredView(source, R.id.freeze_or_power_background, "field \'mFreezeOrPowerBackground\'");
        target.mFreezeOrPowerBackground = finder.<FrameLayout> castView(view, R.id.freeze_or_power_background, "field \'mFreezeOrPowerBackground\'");
        view = finder.findRequiredView(source, R.id.freeze_or_power_die_message, "field \'mFreezeOrPowerMessage\'");
        target.mFreezeOrPowerMessage = finder.<TextView> castView(view, R.id.freeze_or_power_die_message, "field \'mFreezeOrPowerMessage\'");
        // The six face-value dice the player picks a replacement value from; the view sets them to
        // faces 1–6 once, right after injection.
        view = finder.findRequiredView(source, R.id.swap_die_number_one, "field \'mSwapDieNumberOne\'");
        target.mSwapDieNumberOne = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_number_one, "field \'mSwapDieNumberOne\'");
        view = finder.findRequiredView(source, R.id.swap_die_number_two, "field \'mSwapDieNumberTwo\'");
        target.mSwapDieNumberTwo = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_number_two, "field \'mSwapDieNumberTwo\'");
        view = finder.findRequiredView(source, R.id.swap_die_number_three, "field \'mSwapDieNumberThree\'");
        target.mSwapDieNumberThree = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_number_three, "field \'mSwapDieNumberThree\'");
        view = finder.findRequiredView(source, R.id.swap_die_number_four, "field \'mSwapDieNumberFour\'");
        target.mSwapDieNumberFour = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_number_four, "field \'mSwapDieNumberFour\'");
        view = finder.findRequiredView(source, R.id.swap_die_number_five, "field \'mSwapDieNumberFive\'");
        target.mSwapDieNumberFive = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_number_five, "field \'mSwapDieNumberFive\'");
        view = finder.findRequiredView(source, R.id.swap_die_number_six, "field \'mSwapDieNumberSix\'");
        target.mSwapDieNumberSix = finder.<com.eltelor.yahtzee.app.views.DieView> castView(view, R.id.swap_die_number_six, "field \'mSwapDieNumberSix\'");
        // Cast to the app's own button type, so the layout must declare YahtzeeStandardButton for
        // these ids or castView fails.
        view = finder.findRequiredView(source, R.id.choose_index_button, "field \'mChooseIndexButton\'");
        target.mChooseIndexButton = finder.<com.eltelor.yahtzee.app.views.YahtzeeStandardButton> castView(view, R.id.choose_index_button, "field \'mChooseIndexButton\'");
        view = finder.findRequiredView(source, R.id.choose_value_button, "field \'mChooseValueButton\'");
        target.mChooseValueButton = finder.<com.eltelor.yahtzee.app.views.YahtzeeStandardButton> castView(view, R.id.choose_value_button, "field \'mChooseValueButton\'");
    }

    /**
     * Nulls every field that inject assigned, so the view no longer holds references to the
     * inflated children. After this, any code in the view that touches these fields throws a
     * NullPointerException until inject runs again.
     */
    @Override
    public void reset(T target) {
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
    }
}
