// Stand-in for Google Play services' Result (not served by any registry here): every answer that
// a PendingResult delivers carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
