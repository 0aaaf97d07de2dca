/*
 * Binds the twenty power-mode widgets of PowerModeFragment to its fields and clears them again.
 * inject looks up each view by resource id in the given source through the ButterKnife finder,
 * casts it to the field's declared type and stores it on the target. reset nulls the same twenty
 * fields. inject can only succeed once a layout holding all these ids exists, which is why the
 * fragment calls it right after inflating in onCreateView; reset lets the fragment drop its
 * references to those views.
 */
package com.eltelor.yahtzee.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

/**
 * The type bound ties this injector to PowerModeFragment and its subclasses, so every assignment
 * below can reach the package-visible view fields directly.
 */
public class PowerModeFragment$$ViewInjector<T extends com.eltelor.yahtzee.app.fragments.PowerModeFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any one of these ids fails
   * here rather than leaving a null field for later code to trip on. The quoted field name is only
   * the label the finder uses in that failure message. The twenty pairs are independent of each
   * other, so their order carries no meaning.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bonus_powers_view, "field 'mBonusPowersView'");
    // castView converts the found View to the field's declared type, here BonusPowersView, so a
    // layout element of the wrong class is caught at injection time rather than at first use.
    target.mBonusPowersView = finder.castView(view, R.id.bonus_powers_view, "field 'mBonusPowersView'");
    view = finder.findRequiredView(source, R.id.foil_powers_view, "field 'mFoilPowersView'");
    target.mFoilPowersView = finder.castView(view, R.id.foil_powers_view, "field 'mFoilPowersView'");
    view = finder.findRequiredView(source, R.id.swap_die_view, "field 'mSwapOrFreezeDieView'");
    target.mSwapOrFreezeDieView = finder.castView(view, R.id.swap_die_view, "field 'mSwapOrFreezeDieView'");
    view = finder.findRequiredView(source, R.id.block_category_view, "field 'mBlockCategoryView'");
    target.mBlockCategoryView = finder.castView(view, R.id.block_category_view, "field 'mBlockCategoryView'");
    view = finder.findRequiredView(source, R.id.freeze_layout, "field 'mFreezeLayout'");
    target.mFreezeLayout = finder.castView(view, R.id.freeze_layout, "field 'mFreezeLayout'");
    view = finder.findRequiredView(source, R.id.freeze_text_view, "field 'mFreezeTextView'");
    target.mFreezeTextView = finder.castView(view, R.id.freeze_text_view, "field 'mFreezeTextView'");
    view = finder.findRequiredView(source, R.id.freeze_image_view, "field 'mFreezeImageView'");
    target.mFreezeImageView = finder.castView(view, R.id.freeze_image_view, "field 'mFreezeImageView'");
    view = finder.findRequiredView(source, R.id.block_layout, "field 'mBlockLayout'");
    target.mBlockLayout = finder.castView(view, R.id.block_layout, "field 'mBlockLayout'");
    view = finder.findRequiredView(source, R.id.block_text_view, "field 'mBlockTextView'");
    target.mBlockTextView = finder.castView(view, R.id.block_text_view, "field 'mBlockTextView'");
    view = finder.findRequiredView(source, R.id.block_image_view, "field 'mBlockImageView'");
    target.mBlockImageView = finder.castView(view, R.id.block_image_view, "field 'mBlockImageView'");
    view = finder.findRequiredView(source, R.id.extra_rolls_layout, "field 'mExtraRollsLayout'");
    target.mExtraRollsLayout = finder.castView(view, R.id.extra_rolls_layout, "field 'mExtraRollsLayout'");
    view = finder.findRequiredView(source, R.id.extra_rolls_ok, "field 'mExtraRollsOk'");
    target.mExtraRollsOk = finder.castView(view, R.id.extra_rolls_ok, "field 'mExtraRollsOk'");
    view = finder.findRequiredView(source, R.id.extra_rolls_count, "field 'mExtraRollsCount'");
    target.mExtraRollsCount = finder.castView(view, R.id.extra_rolls_count, "field 'mExtraRollsCount'");
    // The id extra_rolls_die_view fills the field mExtraRollsImageView, so a failure message names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.extra_rolls_die_view, "field 'mExtraRollsImageView'");
    target.mExtraRollsImageView = finder.castView(view, R.id.extra_rolls_die_view, "field 'mExtraRollsImageView'");
    view = finder.findRequiredView(source, R.id.timer_layout, "field 'mTimerLayout'");
    target.mTimerLayout = finder.castView(view, R.id.timer_layout, "field 'mTimerLayout'");
    view = finder.findRequiredView(source, R.id.timer_text_view, "field 'mTimerTextView'");
    target.mTimerTextView = finder.castView(view, R.id.timer_text_view, "field 'mTimerTextView'");
    view = finder.findRequiredView(source, R.id.timer_image_view, "field 'mTimerImageView'");
    target.mTimerImageView = finder.castView(view, R.id.timer_image_view, "field 'mTimerImageView'");
    view = finder.findRequiredView(source, R.id.other_player_timer_layout, "field 'mOtherPlayerTimerLayout'");
    target.mOtherPlayerTimerLayout = finder.castView(view, R.id.other_player_timer_layout, "field 'mOtherPlayerTimerLayout'");
    view = finder.findRequiredView(source, R.id.other_player_timer_image_view, "field 'mOtherPlayerTimerImageView'");
    target.mOtherPlayerTimerImageView = finder.castView(view, R.id.other_player_timer_image_view, "field 'mOtherPlayerTimerImageView'");
    view = finder.findRequiredView(source, R.id.other_player_timer_text_view, "field 'mOtherPlayerTimerTextView'");
    target.mOtherPlayerTimerTextView = finder.castView(view, R.id.other_player_timer_text_view, "field 'mOtherPlayerTimerTextView'");
  }

  /**
   * Nulls exactly the fields that inject set, in the same order. After this call, any use of these
   * views throws a NullPointerException until inject runs again.
   */
  @Override public void reset(T target) {
    target.mBonusPowersView = null;
    target.mFoilPowersView = null;
    target.mSwapOrFreezeDieView = null;
    target.mBlockCategoryView = null;
    target.mFreezeLayout = null;
    target.mFreezeTextView = null;
    target.mFreezeImageView = null;
    target.mBlockLayout = null;
    target.mBlockTextView = null;
    target.mBlockImageView = null;
    target.mExtraRollsLayout = null;
    target.mExtraRollsOk = null;
    target.mExtraRollsCount = null;
    target.mExtraRollsImageView = null;
    target.mTimerLayout = null;
    target.mTimerTextView = null;
    target.mTimerImageView = null;
    target.mOtherPlayerTimerLayout = null;
    target.mOtherPlayerTimerImageView = null;
    target.mOtherPlayerTimerTextView = null;
  }
}
