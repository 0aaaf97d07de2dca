// Part of the stand-in for Google Play in-app billing (see IabHelper.java): an owned product.
// The stand-in store never makes one; only code in this package can.
package com.eltelor.yahtzeeblitz.app.utils.inappbilling;

public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
