// Stand-in for Google Play services' ConnectionResult (not served by any registry here): the
// outcome of a Play services check or of a GoogleApiClient connection.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    /** A GoogleApiClient could not reach its device. */
    public static final int NETWORK_ERROR = 7;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + mErrorCode + "}";
    }
}
