/*
 * Copies the sixteen views that FoilPowersView marks with @InjectView into its package-private
 * fields, and can clear them again. inject looks up each id through the Finder with
 * findRequiredView, then castView converts the view to the field's declared type. The quoted field
 * name only labels a failure. It can succeed only after the foil_powers layout has been inflated
 * into the source, and reset undoes every assignment that inject makes.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

/**
 * The injector is typed on T, so it serves FoilPowersView and any subclass, writing straight into
 * the fields. For that reason the fields must not be private.
 */
public class FoilPowersView$$ViewInjector<T extends FoilPowersView> implements ButterKnife.Injector<T> {
  /**
   * Each lookup comes before its cast, so a missing id fails in findRequiredView before a wrong
   * type can fail in castView. An exception stops injection, and the fields assigned before it
   * stay set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The draggable button is resolved first. Then come the overlay, layout, image and text of
    // block, then freeze, then timer.
    view = finder.findRequiredView(source, R.id.drag_power, "field 'mPowerButton'");
    target.mPowerButton = finder.castView(view, R.id.drag_power, "field 'mPowerButton'");
    view = finder.findRequiredView(source, R.id.block_power_overlay, "field 'mBlockPowerOverlay'");
    target.mBlockPowerOverlay = finder.castView(view, R.id.block_power_overlay, "field 'mBlockPowerOverlay'");
    view = finder.findRequiredView(source, R.id.block_overlay_layout, "field 'mBlockOverlayLayout'");
    target.mBlockOverlayLayout = finder.castView(view, R.id.block_overlay_layout, "field 'mBlockOverlayLayout'");
    view = finder.findRequiredView(source, R.id.block_overlay_image, "field 'mBlockOverlayImageView'");
    target.mBlockOverlayImageView = finder.castView(view, R.id.block_overlay_image, "field 'mBlockOverlayImageView'");
    view = finder.findRequiredView(source, R.id.block_overlay_text, "field 'mBlockOverlayTextView'");
    target.mBlockOverlayTextView = finder.castView(view, R.id.block_overlay_text, "field 'mBlockOverlayTextView'");
    view = finder.findRequiredView(source, R.id.freeze_power_overlay, "field 'mFreezePowerOverlay'");
    target.mFreezePowerOverlay = finder.castView(view, R.id.freeze_power_overlay, "field 'mFreezePowerOverlay'");
    view = finder.findRequiredView(source, R.id.freeze_overlay_layout, "field 'mFreezeOverlayLayout'");
    target.mFreezeOverlayLayout = finder.castView(view, R.id.freeze_overlay_layout, "field 'mFreezeOverlayLayout'");
    view = finder.findRequiredView(source, R.id.freeze_overlay_image, "field 'mFreezeOverlayImageView'");
    target.mFreezeOverlayImageView = finder.castView(view, R.id.freeze_overlay_image, "field 'mFreezeOverlayImageView'");
    view = finder.findRequiredView(source, R.id.freeze_overlay_text, "field 'mFreezeOverlayTextView'");
    target.mFreezeOverlayTextView = finder.castView(view, R.id.freeze_overlay_text, "field 'mFreezeOverlayTextView'");
    view = finder.findRequiredView(source, R.id.timer_power_overlay, "field 'mTimerPowerOverlay'");
    target.mTimerPowerOverlay = finder.castView(view, R.id.timer_power_overlay, "field 'mTimerPowerOverlay'");
    view = finder.findRequiredView(source, R.id.timer_overlay_layout, "field 'mTimerOverlayLayout'");
    target.mTimerOverlayLayout = finder.castView(view, R.id.timer_overlay_layout, "field 'mTimerOverlayLayout'");
    view = finder.findRequiredView(source, R.id.timer_overlay_image, "field 'mTimerOverlayImageView'");
    target.mTimerOverlayImageView = finder.castView(view, R.id.timer_overlay_image, "field 'mTimerOverlayImageView'");
    view = finder.findRequiredView(source, R.id.timer_overlay_text, "field 'mTimerOverlayTextView'");
    target.mTimerOverlayTextView = finder.castView(view, R.id.timer_overlay_text, "field 'mTimerOverlayTextView'");
    // The three hit areas are bound last. FoilPowersView reads their bounds on every touch to test
    // drops, so all three must exist in the layout.
    view = finder.findRequiredView(source, R.id.block_hit_rect, "field 'mBlockHitRect'");
    target.mBlockHitRect = finder.castView(view, R.id.block_hit_rect, "field 'mBlockHitRect'");
    view = finder.findRequiredView(source, R.id.freeze_hit_rect, "field 'mFreezeHitRect'");
    target.mFreezeHitRect = finder.castView(view, R.id.freeze_hit_rect, "field 'mFreezeHitRect'");
    view = finder.findRequiredView(source, R.id.timer_hit_rect, "field 'mTimerHitRect'");
    target.mTimerHitRect = finder.castView(view, R.id.timer_hit_rect, "field 'mTimerHitRect'");
  }

  /**
   * Sets the same sixteen fields to null, dropping the view references. Any method of the target
   * that uses these views would throw until inject runs again.
   */
  @Override public void reset(T target) {
    target.mPowerButton = null;
    target.mBlockPowerOverlay = null;
    target.mBlockOverlayLayout = null;
    target.mBlockOverlayImageView = null;
    target.mBlockOverlayTextView = null;
    target.mFreezePowerOverlay = null;
    target.mFreezeOverlayLayout = null;
    target.mFreezeOverlayImageView = null;
    target.mFreezeOverlayTextView = null;
    target.mTimerPowerOverlay = null;
    target.mTimerOverlayLayout = null;
    target.mTimerOverlayImageView = null;
    target.mTimerOverlayTextView = null;
    target.mBlockHitRect = null;
    target.mFreezeHitRect = null;
    target.mTimerHitRect = null;
  }
}
