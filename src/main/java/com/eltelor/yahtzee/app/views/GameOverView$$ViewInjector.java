/*
 * Binds the child views of a GameOverView's inflated layout to its package-visible fields and
 * clears them again. inject looks up each view by its resource id in source through the finder,
 * then casts it to the field's declared type, assigning the fields in a fixed order; reset sets
 * the same fields back to null. The quoted field description passed with each id is used only to
 * build the error message when a lookup or cast fails. GameOverView's constructor reaches inject
 * through ButterKnife.inject(this) after inflating its layout, so every id below must already
 * exist in that hierarchy.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

/**
 * Generic over T, so a subclass of GameOverView gets the same bindings; the class name must be the
 * target's name plus $$ViewInjector, because ButterKnife finds the injector by that name at run
 * time.
 */
public class GameOverView$$ViewInjector<T extends GameOverView> implements ButterKnife.Injector<T> {
  /**
   * source is the object the finder searches; when a view injects itself, it is the target. Each
   * pair of calls first requires the view to exist, so a missing id throws before any cast, and
   * then casts to the field type, so a view of the wrong class throws with the field's
   * description. A failure partway leaves the earlier fields assigned and the later ones
   * untouched.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every binding follows this find-then-cast pattern, so adding a field means adding both calls
    // with the same id and description.
    view = finder.findRequiredView(source, R.id.game_over_winner_image_view, "field 'mWinnerImageView'");
    target.mWinnerImageView = finder.castView(view, R.id.game_over_winner_image_view, "field 'mWinnerImageView'");
    view = finder.findRequiredView(source, R.id.game_over_winner_points_text_view, "field 'mWinnerPoints'");
    target.mWinnerPoints = finder.castView(view, R.id.game_over_winner_points_text_view, "field 'mWinnerPoints'");
    view = finder.findRequiredView(source, R.id.game_over_winner_text_view, "field 'mWinnerLabel'");
    target.mWinnerLabel = finder.castView(view, R.id.game_over_winner_text_view, "field 'mWinnerLabel'");
    view = finder.findRequiredView(source, R.id.game_over_tie_text_view, "field 'mTieLabel'");
    target.mTieLabel = finder.castView(view, R.id.game_over_tie_text_view, "field 'mTieLabel'");
    // Each of the four player rows binds a layout, an avatar image, a place label and a points
    // label, in that order.
    view = finder.findRequiredView(source, R.id.game_over_player_one_layout, "field 'mPlayerOneLayout'");
    target.mPlayerOneLayout = finder.castView(view, R.id.game_over_player_one_layout, "field 'mPlayerOneLayout'");
    view = finder.findRequiredView(source, R.id.game_over_player_one_image, "field 'mPlayerOneImageView'");
    target.mPlayerOneImageView = finder.castView(view, R.id.game_over_player_one_image, "field 'mPlayerOneImageView'");
    view = finder.findRequiredView(source, R.id.game_over_player_one_place, "field 'mPlayerOnePlace'");
    target.mPlayerOnePlace = finder.castView(view, R.id.game_over_player_one_place, "field 'mPlayerOnePlace'");
    view = finder.findRequiredView(source, R.id.game_over_player_one_points, "field 'mPlayerOnePoints'");
    target.mPlayerOnePoints = finder.castView(view, R.id.game_over_player_one_points, "field 'mPlayerOnePoints'");
    view = finder.findRequiredView(source, R.id.game_over_player_two_layout, "field 'mPlayerTwoLayout'");
    target.mPlayerTwoLayout = finder.castView(view, R.id.game_over_player_two_layout, "field 'mPlayerTwoLayout'");
    view = finder.findRequiredView(source, R.id.game_over_player_two_image, "field 'mPlayerTwoImageView'");
    target.mPlayerTwoImageView = finder.castView(view, R.id.game_over_player_two_image, "field 'mPlayerTwoImageView'");
    view = finder.findRequiredView(source, R.id.game_over_player_two_place, "field 'mPlayerTwoPlace'");
    target.mPlayerTwoPlace = finder.castView(view, R.id.game_over_player_two_place, "field 'mPlayerTwoPlace'");
    view = finder.findRequiredView(source, R.id.game_over_player_two_points, "field 'mPlayerTwoPoints'");
    target.mPlayerTwoPoints = finder.castView(view, R.id.game_over_player_two_points, "field 'mPlayerTwoPoints'");
    view = finder.findRequiredView(source, R.id.game_over_player_three_layout, "field 'mPlayerThreeLayout'");
    target.mPlayerThreeLayout = finder.castView(view, R.id.game_over_player_three_layout, "field 'mPlayerThreeLayout'");
    view = finder.findRequiredView(source, R.id.game_over_player_three_image, "field 'mPlayerThreeImageView'");
    target.mPlayerThreeImageView = finder.castView(view, R.id.game_over_player_three_image, "field 'mPlayerThreeImageView'");
    view = finder.findRequiredView(source, R.id.game_over_player_three_place, "field 'mPlayerThreePlace'");
    target.mPlayerThreePlace = finder.castView(view, R.id.game_over_player_three_place, "field 'mPlayerThreePlace'");
    view = finder.findRequiredView(source, R.id.game_over_player_three_points, "field 'mPlayerThreePoints'");
    target.mPlayerThreePoints = finder.castView(view, R.id.game_over_player_three_points, "field 'mPlayerThreePoints'");
    view = finder.findRequiredView(source, R.id.game_over_player_four_layout, "field 'mPlayerFourLayout'");
    target.mPlayerFourLayout = finder.castView(view, R.id.game_over_player_four_layout, "field 'mPlayerFourLayout'");
    view = finder.findRequiredView(source, R.id.game_over_player_four_image, "field 'mPlayerFourImageView'");
    target.mPlayerFourImageView = finder.castView(view, R.id.game_over_player_four_image, "field 'mPlayerFourImageView'");
    view = finder.findRequiredView(source, R.id.game_over_player_four_place, "field 'mPlayerFourPlace'");
    target.mPlayerFourPlace = finder.castView(view, R.id.game_over_player_four_place, "field 'mPlayerFourPlace'");
    view = finder.findRequiredView(source, R.id.game_over_player_four_points, "field 'mPlayerFourPoints'");
    target.mPlayerFourPoints = finder.castView(view, R.id.game_over_player_four_points, "field 'mPlayerFourPoints'");
    // These two buttons are the ones GameOverView registers as click sources right after
    // injection.
    view = finder.findRequiredView(source, R.id.game_over_main_menu, "field 'mMainMenuButton'");
    target.mMainMenuButton = finder.castView(view, R.id.game_over_main_menu, "field 'mMainMenuButton'");
    view = finder.findRequiredView(source, R.id.game_over_play_again, "field 'mPlayAgainButton'");
    target.mPlayAgainButton = finder.castView(view, R.id.game_over_play_again, "field 'mPlayAgainButton'");
  }

  /**
   * Drops every reference set by inject, so the target no longer holds the views. Calling a method
   * on any of these fields before another inject throws NullPointerException.
   */
  @Override public void reset(T target) {
    target.mWinnerImageView = null;
    target.mWinnerPoints = null;
    target.mWinnerLabel = null;
    target.mTieLabel = null;
    target.mPlayerOneLayout = null;
    target.mPlayerOneImageView = null;
    target.mPlayerOnePlace = null;
    target.mPlayerOnePoints = null;
    target.mPlayerTwoLayout = null;
    target.mPlayerTwoImageView = null;
    target.mPlayerTwoPlace = null;
    target.mPlayerTwoPoints = null;
    target.mPlayerThreeLayout = null;
    target.mPlayerThreeImageView = null;
    target.mPlayerThreePlace = null;
    target.mPlayerThreePoints = null;
    target.mPlayerFourLayout = null;
    target.mPlayerFourImageView = null;
    target.mPlayerFourPlace = null;
    target.mPlayerFourPoints = null;
    target.mMainMenuButton = null;
    target.mPlayAgainButton = null;
  }
}
