/*
 * Binds the sunbeam, avatar image and name fields of a LobbyAvatarView to its children by resource
 * id, and clears them in reset. inject fails if any id is missing or of the wrong type, so it must
 * run after the layout holding them is inflated.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class LobbyAvatarView$$ViewInjector<T extends LobbyAvatarView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lobby_avatar_sunbeam, "field 'mSunbeam'");
    target.mSunbeam = finder.castView(view, R.id.lobby_avatar_sunbeam, "field 'mSunbeam'");
    view = finder.findRequiredView(source, R.id.lobby_avatar_image, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.lobby_avatar_image, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.lobby_avatar_name, "field 'mAvatarName'");
    target.mAvatarName = finder.castView(view, R.id.lobby_avatar_name, "field 'mAvatarName'");
  }

  @Override
  public void reset(T target) {
    target.mSunbeam = null;
    target.mAvatarImage = null;
    target.mAvatarName = null;
  }
}
