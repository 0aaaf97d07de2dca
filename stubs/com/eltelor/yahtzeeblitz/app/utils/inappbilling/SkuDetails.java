// Part of the stand-in for Google Play in-app billing (see IabHelper.java): a product's store
// listing. The stand-in store knows no product, so it never makes one; only code in this package
// can.
package com.eltelor.yahtzeeblitz.app.utils.inappbilling;

public class SkuDetails {
    private final String mPrice;

    SkuDetails(String price) {
        mPrice = price;
    }

    /** The localized price, e.g. "$1.99". */
    public String getPrice() {
        return mPrice;
    }
}
