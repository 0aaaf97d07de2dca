/*
 * Binds the BlockCategoryView grid by resource id: one FrameLayout, thirteen BlockDieView category
 * cells, and the OK and cancel buttons. Each is found, cast and stored in the package-visible
 * field named by its description, and all are nulled on reset. The constructor calls
 * ButterKnife.inject after inflating block_category_view into itself, so all sixteen ids must be
 * present in that layout. Its click wiring and later grid methods then use these fields directly.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class BlockCategoryView$$ViewInjector<T extends BlockCategoryView> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in field order. A missing id throws at findRequiredView, and a view of the wrong
   * class throws at castView, each message carrying the quoted field name. Fields assigned before
   * the failing one stay set when injection stops.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.block_category_view, "field 'mBlockLayout'");
    target.mBlockLayout = finder.castView(view, R.id.block_category_view, "field 'mBlockLayout'");
    // The thirteen category cells follow, upper section first; their ids are what
    // BlockCategoryView.onClick switches on.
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
    // Both buttons are cast to the project's own button classes, so the layout must use those
    // types for these ids.
    view = finder.findRequiredView(source, R.id.block_ok_button, "field 'mBlockOkButton'");
    target.mBlockOkButton = finder.castView(view, R.id.block_ok_button, "field 'mBlockOkButton'");
    view = finder.findRequiredView(source, R.id.cancel_block, "field 'mCancelBlockButton'");
    target.mCancelBlockButton = finder.castView(view, R.id.cancel_block, "field 'mCancelBlockButton'");
  }

  /**
   * Clears all sixteen references; after this, BlockCategoryView methods that use them, such as
   * onClick or resetBlockDieViews, would throw until inject runs again.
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
    target.mCancelBlockButton = null;
  }
}
