// Stand-in for the app's Google Play in-app billing helper and the classes beside it (IabResult,
// Inventory, Purchase, SkuDetails), which talk to the Play Store's billing service. There is no
// store here; this one answers as a store where nothing has been or can be bought:
//   - startSetup succeeds;
//   - queryInventoryAsync finds no purchase and no SKU details (so no price);
//   - launchPurchaseFlow ends with a failure result and no purchase.
// Results reach the listeners later, on the main looper, as the real asynchronous calls do.
// launchPurchaseFlow and queryInventoryAsync throw IllegalStateException while another of them is
// still running; flagEndAsync clears that. No key, setting or method makes it paid.
package com.eltelor.yahtzeeblitz.app.utils.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class IabHelper {
    private static final String TAG = "IabHelper";
    /** The store's response for a product that cannot be bought. */
    private static final int RESPONSE_ITEM_UNAVAILABLE = 4;
    /** Activity results never carry a negative request code, so none is claimed before a purchase. */
    private static final int NO_REQUEST_CODE = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog;
    private boolean mAsyncInProgress;
    private String mAsyncOperation = "";
    private int mRequestCode = NO_REQUEST_CODE;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * The key would verify the store's signatures; with no store there is nothing to verify.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("startSetup");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(IabResult.RESPONSE_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /**
     * The SKU list and the details flag change nothing: the store owns and lists nothing.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        flagStartAsync("queryInventory");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                flagEndAsync();
                listener.onQueryInventoryFinished(
                        new IabResult(IabResult.RESPONSE_OK, "Inventory query successful."),
                        new Inventory());
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        flagStartAsync("launchPurchaseFlow " + sku);
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                endPurchaseFlow();
            }
        });
    }

    /**
     * Claims only the request code of the last purchase flow, ending that flow if it is still
     * open. Every other result is left to the caller.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode) {
            return false;
        }
        endPurchaseFlow();
        return true;
    }

    public void flagEndAsync() {
        logDebug("End async operation: " + mAsyncOperation);
        mAsyncInProgress = false;
        mAsyncOperation = "";
    }

    /** Drops every result not yet delivered, so none reaches a destroyed activity. */
    public void dispose() {
        logDebug("dispose");
        mHandler.removeCallbacksAndMessages(null);
        mPurchaseListener = null;
    }

    private void endPurchaseFlow() {
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        if (listener == null) {
            return;
        }
        mPurchaseListener = null;
        flagEndAsync();
        listener.onIabPurchaseFinished(new IabResult(RESPONSE_ITEM_UNAVAILABLE,
                "The item cannot be bought: there is no store."), null);
    }

    private void flagStartAsync(String operation) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Cannot start " + operation + " while "
                    + mAsyncOperation + " is still running.");
        }
        logDebug("Start async operation: " + operation);
        mAsyncInProgress = true;
        mAsyncOperation = operation;
    }

    private void logDebug(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }
}
