/*
 * Binds the five views of the purchase screen into a PurchaseFragment and clears them again.
 * inject looks up each id in the given source, fails if a view is missing, casts it to the type of
 * the field and stores it on the target. reset sets the same five fields back to null.
 * PurchaseFragment reaches this binding through ButterKnife.inject, right after it inflates its
 * layout.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class PurchaseFragment$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.fragments.PurchaseFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each binding pairs a required lookup with a cast. The quoted field text only labels the
        // error raised when the id is absent or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.purchase_tokens_image_view, "field 'mCoinsLeft'");
        target.mCoinsLeft = finder.castView(view, R.id.purchase_tokens_image_view, "field 'mCoinsLeft'");
        view = finder.findRequiredView(source, R.id.tokens_left_text_view, "field 'mPlaysLeftTextView'");
        target.mPlaysLeftTextView = finder.castView(view, R.id.tokens_left_text_view, "field 'mPlaysLeftTextView'");
        view = finder.findRequiredView(source, R.id.buy_button, "field 'mBuyButton'");
        target.mBuyButton = finder.castView(view, R.id.buy_button, "field 'mBuyButton'");
        view = finder.findRequiredView(source, R.id.restore_purchase_button, "field 'mRestorePurchaseButton'");
        target.mRestorePurchaseButton = finder.castView(view, R.id.restore_purchase_button, "field 'mRestorePurchaseButton'");
        view = finder.findRequiredView(source, R.id.purchase_price, "field 'mPurchasePrice'");
        target.mPurchasePrice = finder.castView(view, R.id.purchase_price, "field 'mPurchasePrice'");
    }

    /**
     * Nulls every field that inject set, so the fragment keeps no view references. Anything that
     * uses them afterwards, such as setPrice, would meet null.
     */
    @Override public void reset(T target) {
        target.mCoinsLeft = null;
        target.mPlaysLeftTextView = null;
        target.mBuyButton = null;
        target.mRestorePurchaseButton = null;
        target.mPurchasePrice = null;
    }
}
