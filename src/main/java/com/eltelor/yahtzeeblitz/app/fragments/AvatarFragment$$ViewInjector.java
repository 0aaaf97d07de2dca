/*
 * Binds the three views in an avatar fragment's layout to its fields by resource id: inject fills
 * them from the given source, and reset sets them back to null.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class AvatarFragment$$ViewInjector<T extends AvatarFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the source, so
    // each of these views must exist in the inflated layout. castView then converts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.team_avatar_recycler_view, "field 'mTeamAvatarRecyclerView'");
    target.mTeamAvatarRecyclerView = finder.castView(view, R.id.team_avatar_recycler_view, "field 'mTeamAvatarRecyclerView'");
    view = finder.findRequiredView(source, R.id.team_avatar_start_button, "field 'mStartTextView'");
    target.mStartTextView = finder.castView(view, R.id.team_avatar_start_button, "field 'mStartTextView'");
    view = finder.findRequiredView(source, R.id.team_avatar_loading, "field 'mLoadingTextView'");
    target.mLoadingTextView = finder.castView(view, R.id.team_avatar_loading, "field 'mLoadingTextView'");
  }

  @Override public void reset(T target) {
    target.mTeamAvatarRecyclerView = null;
    target.mStartTextView = null;
    target.mLoadingTextView = null;
  }
}
