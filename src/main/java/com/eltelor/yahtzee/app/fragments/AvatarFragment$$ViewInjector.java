/*
 * Copies the three required views of an AvatarFragment layout into the fragment's package-private
 * fields, and clears them again. inject finds each view by id in the given source through the
 * ButterKnife finder and casts it to the field's type, with the string naming the field for error
 * messages. reset drops all three references.
 */
package com.eltelor.yahtzee.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.views.YahtzeeAnimatedButton;

public class AvatarFragment$$ViewInjector<T extends AvatarFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.team_avatar_recycler_view, "field 'mTeamAvatarRecyclerView'");
        target.mTeamAvatarRecyclerView = finder.castView(view, R.id.team_avatar_recycler_view, "field 'mTeamAvatarRecyclerView'");
        view = finder.findRequiredView(source, R.id.team_avatar_start_button, "field 'mStartTextView'");
        target.mStartTextView = finder.castView(view, R.id.team_avatar_start_button, "field 'mStartTextView'");
        view = finder.findRequiredView(source, R.id.team_avatar_loading, "field 'mLoadingTextView'");
        target.mLoadingTextView = finder.castView(view, R.id.team_avatar_loading, "field 'mLoadingTextView'");
    }

    /**
     * Nulls every bound field so the fragment no longer holds the views.
     */
    @Override public void reset(T target) {
        target.mTeamAvatarRecyclerView = null;
        target.mStartTextView = null;
        target.mLoadingTextView = null;
    }
}
