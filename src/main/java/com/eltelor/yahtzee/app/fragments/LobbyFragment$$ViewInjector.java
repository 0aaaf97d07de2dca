package com.eltelor.yahtzee.app.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.views.YahtzeeAnimatedButton;

public class LobbyFragment$$ViewInjector<T extends LobbyFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the cast result is kept in the target.
    View view;
    view = (View) finder.findRequiredView(source, R.id.lobby_players_layout, "field 'mLobbyPlayersLayout'");
    target.mLobbyPlayersLayout = (LinearLayout) finder.castView(view, R.id.lobby_players_layout, "field 'mLobbyPlayersLayout'");
    view = (View) finder.findRequiredView(source, R.id.lobby_buttons, "field 'mLobbyButtonsLayout'");
    target.mLobbyButtonsLayout = (LinearLayout) finder.castView(view, R.id.lobby_buttons, "field 'mLobbyButtonsLayout'");
    view = (View) finder.findRequiredView(source, R.id.game_is_full_layout, "field 'mGameIsFullLayout'");
    target.mGameIsFullLayout = (FrameLayout) finder.castView(view, R.id.game_is_full_layout, "field 'mGameIsFullLayout'");
    view = (View) finder.findRequiredView(source, R.id.lobby_start_game, "field 'mStartGameTextView'");
    target.mStartGameTextView = (YahtzeeAnimatedButton) finder.castView(view, R.id.lobby_start_game, "field 'mStartGameTextView'");
    view = (View) finder.findRequiredView(source, R.id.lobby_start_game_layout, "field 'mStartGameLayout'");
    target.mStartGameLayout = (FrameLayout) finder.castView(view, R.id.lobby_start_game_layout, "field 'mStartGameLayout'");
    view = (View) finder.findRequiredView(source, R.id.player_one_image, "field 'mPlayerOneImage'");
    target.mPlayerOneImage = (ImageView) finder.castView(view, R.id.player_one_image, "field 'mPlayerOneImage'");
    view = (View) finder.findRequiredView(source, R.id.player_one_name, "field 'mPlayerOneName'");
    target.mPlayerOneName = (TextView) finder.castView(view, R.id.player_one_name, "field 'mPlayerOneName'");
    view = (View) finder.findRequiredView(source, R.id.player_two_image, "field 'mPlayerTwoImage'");
    target.mPlayerTwoImage = (ImageView) finder.castView(view, R.id.player_two_image, "field 'mPlayerTwoImage'");
    view = (View) finder.findRequiredView(source, R.id.player_two_name, "field 'mPlayerTwoName'");
    target.mPlayerTwoName = (TextView) finder.castView(view, R.id.player_two_name, "field 'mPlayerTwoName'");
    view = (View) finder.findRequiredView(source, R.id.player_three_image, "field 'mPlayerThreeImage'");
    target.mPlayerThreeImage = (ImageView) finder.castView(view, R.id.player_three_image, "field 'mPlayerThreeImage'");
    view = (View) finder.findRequiredView(source, R.id.player_three_name, "field 'mPlayerThreeName'");
    target.mPlayerThreeName = (TextView) finder.castView(view, R.id.player_three_name, "field 'mPlayerThreeName'");
    view = (View) finder.findRequiredView(source, R.id.player_four_image, "field 'mPlayerFourImage'");
    target.mPlayerFourImage = (ImageView) finder.castView(view, R.id.player_four_image, "field 'mPlayerFourImage'");
    view = (View) finder.findRequiredView(source, R.id.player_four_name, "field 'mPlayerFourName'");
    target.mPlayerFourName = (TextView) finder.castView(view, R.id.player_four_name, "field 'mPlayerFourName'");
    view = (View) finder.findRequiredView(source, R.id.lobby_main_menu_button, "field 'mMainMenuButton'");
    target.mMainMenuButton = (YahtzeeAnimatedButton) finder.castView(view, R.id.lobby_main_menu_button, "field 'mMainMenuButton'");
    view = (View) finder.findRequiredView(source, R.id.lobby_retry_button, "field 'mRetryButton'");
    target.mRetryButton = (YahtzeeAnimatedButton) finder.castView(view, R.id.lobby_retry_button, "field 'mRetryButton'");
    view = (View) finder.findRequiredView(source, R.id.token_explanation, "field 'mTokenExplanation'");
    target.mTokenExplanation = (LinearLayout) finder.castView(view, R.id.token_explanation, "field 'mTokenExplanation'");
  }

  /**
   * Nulls every bound field so the fragment no longer holds its views. Code that may run
   * afterwards has to null-check them, as showStartButton does.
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
