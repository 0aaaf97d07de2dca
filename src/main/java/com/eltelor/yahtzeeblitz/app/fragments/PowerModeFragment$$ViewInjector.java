/*
 * Looks up each view that PowerModeFragment needs in its inflated layout, stores it in the
 * matching field, and later clears those fields again. inject repeats one two-step pattern for all
 * twenty-one fields: findRequiredView locates the view by id in source, then castView converts it
 * to the field's declared type. reset sets the same twenty-one fields back to null so the fragment
 * stops holding those views. The two methods must name the same fields, or reset would leave a
 * view referenced.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

/**
 * Binds the InjectView fields of PowerModeFragment, and of its subclasses through T. Because it
 * assigns the fields directly, they must stay non-private and this class must stay in the same
 * package. The ids here must match the field annotations.
 */
public class PowerModeFragment$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.fragments.PowerModeFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view handed to ButterKnife.inject in PowerModeFragment.onCreateView, and
   * the one local view is reused for every lookup. If an id is missing from the layout,
   * findRequiredView fails and its error quotes the field text given here. castView fails the same
   * way when the found view is not of the field's type. So a layout change that drops or retypes
   * any of these ids stops injection for the whole fragment, not only for one field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair passes the same id and description twice, so that a failure in either the lookup
    // or the cast names the same field.
    view = finder.findRequiredView(source, R.id.bonus_powers_view, "field 'mBonusPowersView'");
    target.mBonusPowersView = finder.castView(view, R.id.bonus_powers_view, "field 'mBonusPowersView'");
    view = finder.findRequiredView(source, R.id.swap_die_view, "field 'mSwapOrFreezeDieView'");
    target.mSwapOrFreezeDieView = finder.castView(view, R.id.swap_die_view, "field 'mSwapOrFreezeDieView'");
    view = finder.findRequiredView(source, R.id.extra_rolls_layout, "field 'mExtraRollsLayout'");
    target.mExtraRollsLayout = finder.castView(view, R.id.extra_rolls_layout, "field 'mExtraRollsLayout'");
    view = finder.findRequiredView(source, R.id.extra_rolls_ok, "field 'mExtraRollsOk'");
    target.mExtraRollsOk = finder.castView(view, R.id.extra_rolls_ok, "field 'mExtraRollsOk'");
    view = finder.findRequiredView(source, R.id.extra_rolls_count, "field 'mExtraRollsCount'");
    target.mExtraRollsCount = finder.castView(view, R.id.extra_rolls_count, "field 'mExtraRollsCount'");
    view = finder.findRequiredView(source, R.id.extra_rolls_die_view, "field 'mExtraRollsImageView'");
    target.mExtraRollsImageView = finder.castView(view, R.id.extra_rolls_die_view, "field 'mExtraRollsImageView'");
    view = finder.findRequiredView(source, R.id.overlay_screen, "field 'mOverlayScreen'");
    target.mOverlayScreen = finder.castView(view, R.id.overlay_screen, "field 'mOverlayScreen'");
    view = finder.findRequiredView(source, R.id.foil_powers_view, "field 'mFoilPowersView'");
    target.mFoilPowersView = finder.castView(view, R.id.foil_powers_view, "field 'mFoilPowersView'");
    view = finder.findRequiredView(source, R.id.block_category_view, "field 'mBlockCategoryView'");
    target.mBlockCategoryView = finder.castView(view, R.id.block_category_view, "field 'mBlockCategoryView'");
    view = finder.findRequiredView(source, R.id.block_layout, "field 'mBlockLayout'");
    target.mBlockLayout = finder.castView(view, R.id.block_layout, "field 'mBlockLayout'");
    view = finder.findRequiredView(source, R.id.block_text_view, "field 'mBlockTextView'");
    target.mBlockTextView = finder.castView(view, R.id.block_text_view, "field 'mBlockTextView'");
    view = finder.findRequiredView(source, R.id.block_image_view, "field 'mBlockImageView'");
    target.mBlockImageView = finder.castView(view, R.id.block_image_view, "field 'mBlockImageView'");
    view = finder.findRequiredView(source, R.id.freeze_layout, "field 'mFreezeLayout'");
    target.mFreezeLayout = finder.castView(view, R.id.freeze_layout, "field 'mFreezeLayout'");
    view = finder.findRequiredView(source, R.id.freeze_text_view, "field 'mFreezeTextView'");
    target.mFreezeTextView = finder.castView(view, R.id.freeze_text_view, "field 'mFreezeTextView'");
    view = finder.findRequiredView(source, R.id.freeze_image_view, "field 'mFreezeImageView'");
    target.mFreezeImageView = finder.castView(view, R.id.freeze_image_view, "field 'mFreezeImageView'");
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
   * Nulls the fields in the order inject set them and leaves the views themselves untouched. After
   * this call every view field of the target is null, so nothing may read them until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.mBonusPowersView = null;
    target.mSwapOrFreezeDieView = null;
    target.mExtraRollsLayout = null;
    target.mExtraRollsOk = null;
    target.mExtraRollsCount = null;
    target.mExtraRollsImageView = null;
    target.mOverlayScreen = null;
    target.mFoilPowersView = null;
    target.mBlockCategoryView = null;
    target.mBlockLayout = null;
    target.mBlockTextView = null;
    target.mBlockImageView = null;
    target.mFreezeLayout = null;
    target.mFreezeTextView = null;
    target.mFreezeImageView = null;
    target.mTimerLayout = null;
    target.mTimerTextView = null;
    target.mTimerImageView = null;
    target.mOtherPlayerTimerLayout = null;
    target.mOtherPlayerTimerImageView = null;
    target.mOtherPlayerTimerTextView = null;
  }
}
