/*
 * Binds the sixteen lobby views from a layout root into a LobbyFragment's package-visible fields,
 * and clears them again. Each field is looked up by its resource id with findRequiredView, then
 * cast to the field's declared type with castView. reset sets the same sixteen fields to null.
 * LobbyFragment reaches inject through ButterKnife.inject(this, rootView) in onCreateView, so once
 * that call succeeds, every field the fragment reads is set.
 */
package com.eltelor.yahtzee.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class LobbyFragment$$ViewInjector<T extends LobbyFragment> implements ButterKnife.Injector<T> {

  /**
   * Lookups run in the order written. The first id missing from source makes findRequiredView fail
   * with an error naming the quoted field, so the fragment cannot show a layout that lacks any of
   * these ids.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lobby_players_layout, "field 'mLobbyPlayersLayout'");
    // castView fails if the view found at lobby_players_layout is not of the field's type, here a
    // LinearLayout, so the layout and the field declaration must change together.
    target.mLobbyPlayersLayout = finder.castView(view, R.id.lobby_players_layout, "field 'mLobbyPlayersLayout'");
    view = finder.findRequiredView(source, R.id.lobby_buttons, "field 'mLobbyButtonsLayout'");
    target.mLobbyButtonsLayout = finder.castView(view, R.id.lobby_buttons, "field 'mLobbyButtonsLayout'");
    view = finder.findRequiredView(source, R.id.game_is_full_layout, "field 'mGameIsFullLayout'");
    target.mGameIsFullLayout = finder.castView(view, R.id.game_is_full_layout, "field 'mGameIsFullLayout'");
    // lobby_start_game is the clickable start button and lobby_start_game_layout is its container;
    // LobbyFragment.showStartButton toggles both of them.
    view = finder.findRequiredView(source, R.id.lobby_start_game, "field 'mStartGameTextView'");
    target.mStartGameTextView = finder.castView(view, R.id.lobby_start_game, "field 'mStartGameTextView'");
    view = finder.findRequiredView(source, R.id.lobby_start_game_layout, "field 'mStartGameLayout'");
    target.mStartGameLayout = finder.castView(view, R.id.lobby_start_game_layout, "field 'mStartGameLayout'");
    view = finder.findRequiredView(source, R.id.player_one_image, "field 'mPlayerOneImage'");
    target.mPlayerOneImage = finder.castView(view, R.id.player_one_image, "field 'mPlayerOneImage'");
    view = finder.findRequiredView(source, R.id.player_one_name, "field 'mPlayerOneName'");
    target.mPlayerOneName = finder.castView(view, R.id.player_one_name, "field 'mPlayerOneName'");
    view = finder.findRequiredView(source, R.id.player_two_image, "field 'mPlayerTwoImage'");
    target.mPlayerTwoImage = finder.castView(view, R.id.player_two_image, "field 'mPlayerTwoImage'");
    view = finder.findRequiredView(source, R.id.player_two_name, "field 'mPlayerTwoName'");
    target.mPlayerTwoName = finder.castView(view, R.id.player_two_name, "field 'mPlayerTwoName'");
    view = finder.findRequiredView(source, R.id.player_three_image, "field 'mPlayerThreeImage'");
    target.mPlayerThreeImage = finder.castView(view, R.id.player_three_image, "field 'mPlayerThreeImage'");
    view = finder.findRequiredView(source, R.id.player_three_name, "field 'mPlayerThreeName'");
    target.mPlayerThreeName = finder.castView(view, R.id.player_three_name, "field 'mPlayerThreeName'");
    view = finder.findRequiredView(source, R.id.player_four_image, "field 'mPlayerFourImage'");
    target.mPlayerFourImage = finder.castView(view, R.id.player_four_image, "field 'mPlayerFourImage'");
    view = finder.findRequiredView(source, R.id.player_four_name, "field 'mPlayerFourName'");
    target.mPlayerFourName = finder.castView(view, R.id.player_four_name, "field 'mPlayerFourName'");
    view = finder.findRequiredView(source, R.id.lobby_main_menu_button, "field 'mMainMenuButton'");
    target.mMainMenuButton = finder.castView(view, R.id.lobby_main_menu_button, "field 'mMainMenuButton'");
    view = finder.findRequiredView(source, R.id.lobby_retry_button, "field 'mRetryButton'");
    target.mRetryButton = finder.castView(view, R.id.lobby_retry_button, "field 'mRetryButton'");
    view = finder.findRequiredView(source, R.id.token_explanation, "field 'mTokenExplanation'");
    target.mTokenExplanation = finder.castView(view, R.id.token_explanation, "field 'mTokenExplanation'");
  }

  /**
   * Nulls all sixteen fields set by inject. After this, LobbyFragment methods that touch them
   * without a check, such as showLobby, would throw NullPointerException, while showStartButton
   * tests mStartGameLayout first.
   */
  @Override
  public void reset(T target) {
    target.mLobbyPlayersLayout = null;
    target.mLobbyButtonsLayout = null;
    target.mGameIsFullLayout = null;
    target.mStartGameTextView = null;
    target.mStartGameLayout = null;
    target.mPlayerOneImage = null;
    target.mPlayerOneName = null;
    target.mPlayerTwoImage = null;
    target.mPlayerTwoName = null;
    target.mPlayerThreeImage = null;
    target.mPlayerThreeName = null;
    target.mPlayerFourImage = null;
    target.mPlayerFourName = null;
    target.mMainMenuButton = null;
    target.mRetryButton = null;
    target.mTokenExplanation = null;
  }
}
