/*
 * Binds the view fields of YahtzeeFragment to views in a layout, and later clears them. inject
 * goes through the fragment's @InjectView fields in turn. It finds each view by resource id in
 * source through the ButterKnife Finder and casts it to the field's declared type. reset sets the
 * same fields back to null. YahtzeeFragment.onCreateView calls ButterKnife.inject with the
 * inflated view, which arrives here, so every bound field is non-null from then until reset runs.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

/**
 * Field binding for ButterKnife's annotation processor.
 */
public class YahtzeeFragment$$ViewInjector<T extends YahtzeeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls. findRequiredView looks up the id in source and fails with the
   * quoted field description if the layout lacks it. castView then converts the View to the
   * field's type and fails with the same description if the type does not match. A layout change
   * that drops or retypes any of these ids therefore fails during inject, rather than later as a
   * null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local variable is reused for every lookup; only the typed field keeps each view.
    view = finder.findRequiredView(source, R.id.current_player_layout, "field 'mCurrentPlayerLayout'");
    target.mCurrentPlayerLayout = finder.castView(view, R.id.current_player_layout, "field 'mCurrentPlayerLayout'");
    view = finder.findRequiredView(source, R.id.current_player_image, "field 'mCurrentPlayerImage'");
    target.mCurrentPlayerImage = finder.castView(view, R.id.current_player_image, "field 'mCurrentPlayerImage'");
    view = finder.findRequiredView(source, R.id.timer_overlay, "field 'mTimerOverlay'");
    target.mTimerOverlay = finder.castView(view, R.id.timer_overlay, "field 'mTimerOverlay'");
    view = finder.findRequiredView(source, R.id.current_player_text, "field 'mCurrentPlayerTextView'");
    target.mCurrentPlayerTextView = finder.castView(view, R.id.current_player_text, "field 'mCurrentPlayerTextView'");
    view = finder.findRequiredView(source, R.id.current_player_info_text, "field 'mCurrentPlayerInfoTextView'");
    target.mCurrentPlayerInfoTextView = finder.castView(view, R.id.current_player_info_text, "field 'mCurrentPlayerInfoTextView'");
    view = finder.findRequiredView(source, R.id.game_playing_layout, "field 'mGamePlayingLayout'");
    target.mGamePlayingLayout = finder.castView(view, R.id.game_playing_layout, "field 'mGamePlayingLayout'");
    view = finder.findRequiredView(source, R.id.dice_layout, "field 'mDiceLayout'");
    target.mDiceLayout = finder.castView(view, R.id.dice_layout, "field 'mDiceLayout'");
    view = finder.findRequiredView(source, R.id.die_one, "field 'mDieOne'");
    target.mDieOne = finder.castView(view, R.id.die_one, "field 'mDieOne'");
    view = finder.findRequiredView(source, R.id.die_two, "field 'mDieTwo'");
    target.mDieTwo = finder.castView(view, R.id.die_two, "field 'mDieTwo'");
    view = finder.findRequiredView(source, R.id.die_three, "field 'mDieThree'");
    target.mDieThree = finder.castView(view, R.id.die_three, "field 'mDieThree'");
    view = finder.findRequiredView(source, R.id.die_four, "field 'mDieFour'");
    target.mDieFour = finder.castView(view, R.id.die_four, "field 'mDieFour'");
    view = finder.findRequiredView(source, R.id.die_five, "field 'mDieFive'");
    target.mDieFive = finder.castView(view, R.id.die_five, "field 'mDieFive'");
    view = finder.findRequiredView(source, R.id.power_roll_dice_layout, "field 'mPowerDiceLayout'");
    target.mPowerDiceLayout = finder.castView(view, R.id.power_roll_dice_layout, "field 'mPowerDiceLayout'");
    // Dice six to ten sit inside mPowerDiceLayout and are still bound as required, so the layout
    // must contain them even while the fragment hides that row.
    view = finder.findRequiredView(source, R.id.die_six, "field 'mDieSix'");
    target.mDieSix = finder.castView(view, R.id.die_six, "field 'mDieSix'");
    view = finder.findRequiredView(source, R.id.die_seven, "field 'mDieSeven'");
    target.mDieSeven = finder.castView(view, R.id.die_seven, "field 'mDieSeven'");
    view = finder.findRequiredView(source, R.id.die_eight, "field 'mDieEight'");
    target.mDieEight = finder.castView(view, R.id.die_eight, "field 'mDieEight'");
    view = finder.findRequiredView(source, R.id.die_nine, "field 'mDieNine'");
    target.mDieNine = finder.castView(view, R.id.die_nine, "field 'mDieNine'");
    view = finder.findRequiredView(source, R.id.die_ten, "field 'mDieTen'");
    target.mDieTen = finder.castView(view, R.id.die_ten, "field 'mDieTen'");
    view = finder.findRequiredView(source, R.id.roll_button, "field 'mRollButton'");
    target.mRollButton = finder.castView(view, R.id.roll_button, "field 'mRollButton'");
    view = finder.findRequiredView(source, R.id.scorecard, "field 'mScorecardRecyclerView'");
    target.mScorecardRecyclerView = finder.castView(view, R.id.scorecard, "field 'mScorecardRecyclerView'");
    view = finder.findRequiredView(source, R.id.your_score, "field 'mYourScoreTextView'");
    target.mYourScoreTextView = finder.castView(view, R.id.your_score, "field 'mYourScoreTextView'");
    view = finder.findRequiredView(source, R.id.game_over_view, "field 'mGameOverView'");
    target.mGameOverView = finder.castView(view, R.id.game_over_view, "field 'mGameOverView'");
  }

  /**
   * Sets every field that inject assigned back to null, so the fragment stops referencing those
   * views; any code that reads these fields after reset gets null.
   */
  @Override public void reset(T target) {
    target.mCurrentPlayerLayout = null;
    target.mCurrentPlayerImage = null;
    target.mTimerOverlay = null;
    target.mCurrentPlayerTextView = null;
    target.mCurrentPlayerInfoTextView = null;
    target.mGamePlayingLayout = null;
    target.mDiceLayout = null;
    target.mDieOne = null;
    target.mDieTwo = null;
    target.mDieThree = null;
    target.mDieFour = null;
    target.mDieFive = null;
    target.mPowerDiceLayout = null;
    target.mDieSix = null;
    target.mDieSeven = null;
    target.mDieEight = null;
    target.mDieNine = null;
    target.mDieTen = null;
    target.mRollButton = null;
    target.mScorecardRecyclerView = null;
    target.mYourScoreTextView = null;
    target.mGameOverView = null;
  }
}
