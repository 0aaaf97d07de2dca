// Part of the stand-in for Google Play in-app billing (see IabHelper.java): the outcome of a
// billing operation, a store response code and a message.
package com.eltelor.yahtzeeblitz.app.utils.inappbilling;

public class IabResult {
    /** The store's "OK" response; every other code is a failure. */
    static final int RESPONSE_OK = 0;

    private final int mResponse;
    private final String mMessage;

    IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
