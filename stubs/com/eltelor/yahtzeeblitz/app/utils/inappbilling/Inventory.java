// Part of the stand-in for Google Play in-app billing (see IabHelper.java): what a query found,
// the store listings by SKU. The stand-in store owns nothing, so no purchase is ever listed, and
// its queries return an empty one. Only code in this package can add to it.
package com.eltelor.yahtzeeblitz.app.utils.inappbilling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

    Inventory() {
    }

    void addSkuDetails(String sku, SkuDetails details) {
        mSkuDetails.put(sku, details);
    }

    public boolean hasPurchase(String sku) {
        return false;
    }

    public boolean hasDetails(String sku) {
        return mSkuDetails.containsKey(sku);
    }

    /** Returns null when the SKU has no details. */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuDetails.get(sku);
    }
}
