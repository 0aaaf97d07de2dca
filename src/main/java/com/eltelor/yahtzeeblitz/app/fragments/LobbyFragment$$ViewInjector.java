/*
 * Binds the lobby screen's views to the fields of a LobbyFragment and clears them again. inject
 * looks up each of twelve ids in the source and casts the view to its field's type. reset sets the
 * same twelve fields back to null, so the fragment holds no views after it runs.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class LobbyFragment$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.fragments.LobbyFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is required. If findRequiredView finds no view, or castView cannot cast the view to
   * the field's type, ButterKnife throws and the quoted string names the field in the message. So
   * every id listed here must exist in the inflated layout, and the field types in LobbyFragment
   * must match those views.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the view that LobbyFragment passes to ButterKnife.inject, so each lookup searches
    // the inflated lobby layout.
    view = finder.findRequiredView(source, R.id.lobby_players_layout, "field 'mLobbyPlayersLayout'");
    target.mLobbyPlayersLayout = finder.castView(view, R.id.lobby_players_layout, "field 'mLobbyPlayersLayout'");
    view = finder.findRequiredView(source, R.id.lobby_buttons, "field 'mLobbyButtonsLayout'");
    target.mLobbyButtonsLayout = finder.castView(view, R.id.lobby_buttons, "field 'mLobbyButtonsLayout'");
    view = finder.findRequiredView(source, R.id.game_is_full_layout, "field 'mGameIsFullLayout'");
    target.mGameIsFullLayout = finder.castView(view, R.id.game_is_full_layout, "field 'mGameIsFullLayout'");
    view = finder.findRequiredView(source, R.id.lobby_start_game, "field 'mStartGameTextView'");
    target.mStartGameTextView = finder.castView(view, R.id.lobby_start_game, "field 'mStartGameTextView'");
    view = finder.findRequiredView(source, R.id.lobby_start_game_layout, "field 'mStartGameLayout'");
    target.mStartGameLayout = finder.castView(view, R.id.lobby_start_game_layout, "field 'mStartGameLayout'");
    view = finder.findRequiredView(source, R.id.lobby_avatar_one, "field 'mAvatarOne'");
    target.mAvatarOne = finder.castView(view, R.id.lobby_avatar_one, "field 'mAvatarOne'");
    view = finder.findRequiredView(source, R.id.lobby_avatar_two, "field 'mAvatarTwo'");
    target.mAvatarTwo = finder.castView(view, R.id.lobby_avatar_two, "field 'mAvatarTwo'");
    view = finder.findRequiredView(source, R.id.lobby_avatar_three, "field 'mAvatarThree'");
    target.mAvatarThree = finder.castView(view, R.id.lobby_avatar_three, "field 'mAvatarThree'");
    view = finder.findRequiredView(source, R.id.lobby_avatar_four, "field 'mAvatarFour'");
    target.mAvatarFour = finder.castView(view, R.id.lobby_avatar_four, "field 'mAvatarFour'");
    view = finder.findRequiredView(source, R.id.lobby_main_menu_button, "field 'mMainMenuButton'");
    target.mMainMenuButton = finder.castView(view, R.id.lobby_main_menu_button, "field 'mMainMenuButton'");
    view = finder.findRequiredView(source, R.id.lobby_retry_button, "field 'mRetryButton'");
    target.mRetryButton = finder.castView(view, R.id.lobby_retry_button, "field 'mRetryButton'");
    view = finder.findRequiredView(source, R.id.token_explanation, "field 'mTokenExplanation'");
    target.mTokenExplanation = finder.castView(view, R.id.token_explanation, "field 'mTokenExplanation'");
  }

  /**
   * Clears exactly the fields that inject sets. A field added to one method must also be added to
   * the other, or its view would still be referenced after reset.
   */
  @Override public void reset(T target) {
    target.mLobbyPlayersLayout = null;
    target.mLobbyButtonsLayout = null;
    target.mGameIsFullLayout = null;
    target.mStartGameTextView = null;
    target.mStartGameLayout = null;
    target.mAvatarOne = null;
    target.mAvatarTwo = null;
    target.mAvatarThree = null;
    target.mAvatarFour = null;
    target.mMainMenuButton = null;
    target.mRetryButton = null;
    target.mTokenExplanation = null;
  }
}
