/*
 * Binds an AvatarView's five child views by resource id into its package-visible fields, and nulls
 * them on reset. inject has to follow inflation, because every lookup is required.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class AvatarView$$ViewInjector<T extends AvatarView> implements ButterKnife.Injector<T> {
  /**
   * A required lookup throws, citing the quoted field description, when source lacks the id, so
   * injection halts at the first missing view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_selected_sunbeam, "field 'mSunbeam'");
    target.mSunbeam = finder.castView(view, R.id.avatar_selected_sunbeam, "field 'mSunbeam'");
    view = finder.findRequiredView(source, R.id.avatar_image_view, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar_image_view, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.avatar_name_text_view, "field 'mAvatarName'");
    target.mAvatarName = finder.castView(view, R.id.avatar_name_text_view, "field 'mAvatarName'");
    view = finder.findRequiredView(source, R.id.avatar_not_available_overlay, "field 'mNotAvailableOverlay'");
    target.mNotAvailableOverlay = finder.castView(view, R.id.avatar_not_available_overlay, "field 'mNotAvailableOverlay'");
    view = finder.findRequiredView(source, R.id.avatar_not_available_name_overlay, "field 'mNotAvailableNameOverlay'");
    // No cast is needed here, because this field is typed as plain View.
    target.mNotAvailableNameOverlay = view;
  }

  /**
   * After reset, AvatarView methods that touch these fields would throw until inject runs again.
   */
  @Override public void reset(T target) {
    target.mSunbeam = null;
    target.mAvatar = null;
    target.mAvatarName = null;
    target.mNotAvailableOverlay = null;
    target.mNotAvailableNameOverlay = null;
  }
}
