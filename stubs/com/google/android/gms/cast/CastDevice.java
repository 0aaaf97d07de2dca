// Stand-in for Google Play services' CastDevice (not served by any registry here): the cast
// device behind a MediaRouter route, known by the route id that the stand-in MediaRouter puts in
// the route's extras under "route_id".
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    private final String mDeviceId;

    private CastDevice(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * Null when the extras name no device.
     */
    public static CastDevice getFromBundle(Bundle extras) {
        String deviceId = extras == null ? null : extras.getString("route_id");
        return deviceId == null ? null : new CastDevice(deviceId);
    }

    public String getDeviceId() {
        return mDeviceId;
    }
}
