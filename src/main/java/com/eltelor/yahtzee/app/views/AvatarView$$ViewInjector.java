/*
 * Binds AvatarView's five child views by resource id. inject looks each id up in source through
 * the finder and casts the found view to the field's declared type. The quoted field description
 * is what the finder reports if an id is missing or the type does not match. reset sets the same
 * five fields back to null, so the target no longer holds those views.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class AvatarView$$ViewInjector<T extends com.eltelor.yahtzee.app.views.AvatarView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_selected_sunbeam, "field 'mSunbeam'");
    target.mSunbeam = finder.castView(view, R.id.avatar_selected_sunbeam, "field 'mSunbeam'");
    view = finder.findRequiredView(source, R.id.avatar_image_view, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar_image_view, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.avatar_name_text_view, "field 'mAvatarName'");
    target.mAvatarName = finder.castView(view, R.id.avatar_name_text_view, "field 'mAvatarName'");
    view = finder.findRequiredView(source, R.id.avatar_not_available_overlay, "field 'mNotAvailableOverlay'");
    target.mNotAvailableOverlay = finder.castView(view, R.id.avatar_not_available_overlay, "field 'mNotAvailableOverlay'");
    // The name overlay field is declared as a plain View, so the found view is assigned directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.avatar_not_available_name_overlay, "field 'mNotAvailableNameOverlay'");
    target.mNotAvailableNameOverlay = view;
  }

  @Override public void reset(T target) {
    target.mSunbeam = null;
    target.mAvatar = null;
    target.mAvatarName = null;
    target.mNotAvailableOverlay = null;
    target.mNotAvailableNameOverlay = null;
  }
}
