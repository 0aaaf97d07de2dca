// Part of the stand-in for Google Play in-app billing (see IabHelper.java): what a query found,
// the products owned and the store listings, each by SKU. The stand-in store's queries return an
// empty one. Only code in this package can add to it.
package com.eltelor.yahtzeeblitz.app.utils.inappbilling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<>();
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

    Inventory() {
    }

    void addSkuDetails(String sku, SkuDetails details) {
        mSkuDetails.put(sku, details);
    }

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    public boolean hasDetails(String sku) {
        return mSkuDetails.containsKey(sku);
    }

    /** Returns null when the SKU has no details. */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuDetails.get(sku);
    }
}
