// Stand-in for Google Play services' PendingResult (not served by any registry here): the answer
// of a request. The stand-ins know the answer when the request is made; it reaches the callback
// through the main looper, as the real one does, never inside the call that sets the callback.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(mResult);
            }
        });
    }
}
