// Test code only: the billing stand-in as a store where the unlock sells at a price, so a test can
// see what a paid unlock does. The app never makes one; a test puts it in the activity's place.
package com.eltelor.yahtzeeblitz.app.utils.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class PaidIabHelper extends IabHelper {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPrice;

    public PaidIabHelper(Context context, String price) {
        super(context, null);
        mPrice = price;
    }

    /** Lists the unlock with its price; nothing is owned. */
    @Override
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        inventory.addSkuDetails("yahtzeeblitzunlock", new SkuDetails(mPrice));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(IabResult.RESPONSE_OK, "Inventory query successful."), inventory);
            }
        });
    }

    /** The purchase goes through. */
    @Override
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(new IabResult(IabResult.RESPONSE_OK, "Purchase successful."), new Purchase(sku));
            }
        });
    }
}
