/*
 * Binds BlockCategoryView's fifteen child views by resource id: the outer frame, the thirteen
 * category dice and the OK button. inject looks up each id in source through the finder and casts
 * the result to the field's declared type. It passes a field description that the finder reports
 * if the id is missing or the type differs. reset sets all fifteen fields back to null.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class BlockCategoryView$$ViewInjector<T extends com.eltelor.yahtzee.app.views.BlockCategoryView> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is a required one, so a layout that lacks any of the fifteen ids fails at that
   * lookup instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.block_category_view, "field 'mBlockLayout'");
    target.mBlockLayout = finder.castView(view, R.id.block_category_view, "field 'mBlockLayout'");
    // The six upper-section dice bind in order from ones to sixes. BlockCategoryView maps the ones
    // die to the category string "aces".
    view = finder.findRequiredView(source, R.id.block_ones, "field 'mBlockOnes'");
    target.mBlockOnes = finder.castView(view, R.id.block_ones, "field 'mBlockOnes'");
    view = finder.findRequiredView(source, R.id.block_twos, "field 'mBlockTwos'");
    target.mBlockTwos = finder.castView(view, R.id.block_twos, "field 'mBlockTwos'");
    view = finder.findRequiredView(source, R.id.block_threes, "field 'mBlockThrees'");
    target.mBlockThrees = finder.castView(view, R.id.block_threes, "field 'mBlockThrees'");
    view = finder.findRequiredView(source, R.id.block_fours, "field 'mBlockFours'");
    target.mBlockFours = finder.castView(view, R.id.block_fours, "field 'mBlockFours'");
    view = finder.findRequiredView(source, R.id.block_fives, "field 'mBlockFives'");
    target.mBlockFives = finder.castView(view, R.id.block_fives, "field 'mBlockFives'");
    view = finder.findRequiredView(source, R.id.block_sixes, "field 'mBlockSixes'");
    target.mBlockSixes = finder.castView(view, R.id.block_sixes, "field 'mBlockSixes'");
    // The seven lower-section dice follow in scorecard order, from three of a kind to chance.
    view = finder.findRequiredView(source, R.id.block_three_of_a_kind, "field 'mBlockThreeOfAKind'");
    target.mBlockThreeOfAKind = finder.castView(view, R.id.block_three_of_a_kind, "field 'mBlockThreeOfAKind'");
    view = finder.findRequiredView(source, R.id.block_four_of_a_kind, "field 'mBlockFourOfAKind'");
    target.mBlockFourOfAKind = finder.castView(view, R.id.block_four_of_a_kind, "field 'mBlockFourOfAKind'");
    view = finder.findRequiredView(source, R.id.block_full_house, "field 'mBlockFullHouse'");
    target.mBlockFullHouse = finder.castView(view, R.id.block_full_house, "field 'mBlockFullHouse'");
    view = finder.findRequiredView(source, R.id.block_small_straight, "field 'mBlockSmallStraight'");
    target.mBlockSmallStraight = finder.castView(view, R.id.block_small_straight, "field 'mBlockSmallStraight'");
    view = finder.findRequiredView(source, R.id.block_large_straight, "field 'mBlockLargeStraight'");
    target.mBlockLargeStraight = finder.castView(view, R.id.block_large_straight, "field 'mBlockLargeStraight'");
    view = finder.findRequiredView(source, R.id.block_yahtzee, "field 'mBlockYahtzee'");
    target.mBlockYahtzee = finder.castView(view, R.id.block_yahtzee, "field 'mBlockYahtzee'");
    view = finder.findRequiredView(source, R.id.block_chance, "field 'mBlockChance'");
    target.mBlockChance = finder.castView(view, R.id.block_chance, "field 'mBlockChance'");
    // The OK button is cast to the target's YahtzeeAnimatedButton field type, not to BlockDieView
    // like the dice.
    view = finder.findRequiredView(source, R.id.block_ok_button, "field 'mBlockOkButton'");
    target.mBlockOkButton = finder.castView(view, R.id.block_ok_button, "field 'mBlockOkButton'");
  }

  /**
   * Clears every reference that inject set, so the target must not use these fields after reset.
   */
  @Override public void reset(T target) {
    target.mBlockLayout = null;
    target.mBlockOnes = null;
    target.mBlockTwos = null;
    target.mBlockThrees = null;
    target.mBlockFours = null;
    target.mBlockFives = null;
    target.mBlockSixes = null;
    target.mBlockThreeOfAKind = null;
    target.mBlockFourOfAKind = null;
    target.mBlockFullHouse = null;
    target.mBlockSmallStraight = null;
    target.mBlockLargeStraight = null;
    target.mBlockYahtzee = null;
    target.mBlockChance = null;
    target.mBlockOkButton = null;
  }
}
