/*
 * Binds the four views that PurchaseFragment needs from an inflated layout, and releases them
 * again. inject looks up each id as a required view, so a layout missing one of them makes binding
 * fail, and casts the result to the field's type. reset nulls the same four fields so the fragment
 * stops holding views from a destroyed layout.
 */
package com.eltelor.yahtzee.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.views.YahtzeeStandardButton;

public class PurchaseFragment$$ViewInjector<T extends com.eltelor.yahtzee.app.fragments.PurchaseFragment> implements ButterKnife.Injector<T> {
  /**
   * The string passed with each lookup names the target field so that a failed lookup or cast can
   * say which field was affected.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purchase_tokens_image_view, "field 'mCoinsLeft'");
    target.mCoinsLeft = finder.castView(view, R.id.purchase_tokens_image_view, "field 'mCoinsLeft'");
    view = finder.findRequiredView(source, R.id.tokens_left_text_view, "field 'mPlaysLeftTextView'");
    target.mPlaysLeftTextView = finder.castView(view, R.id.tokens_left_text_view, "field 'mPlaysLeftTextView'");
    view = finder.findRequiredView(source, R.id.buy_button, "field 'mBuyButton'");
    target.mBuyButton = finder.castView(view, R.id.buy_button, "field 'mBuyButton'");
    view = finder.findRequiredView(source, R.id.restore_purchase_button, "field 'mRestorePurchaseButton'");
    target.mRestorePurchaseButton = finder.castView(view, R.id.restore_purchase_button, "field 'mRestorePurchaseButton'");
  }

  /**
   * Nulls exactly the fields that inject assigns.
   */
  @Override public void reset(T target) {
    target.mCoinsLeft = null;
    target.mPlaysLeftTextView = null;
    target.mBuyButton = null;
    target.mRestorePurchaseButton = null;
  }
}
