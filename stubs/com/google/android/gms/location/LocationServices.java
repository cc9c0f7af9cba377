// Stand-in for play-services-location (com.google.android.gms.location), which needs Google Play
// services on the device: the fused provider's members the app calls, handed on to Android's
// LocationManager (GPS provider), so a device without Play services (and Robolectric) answers.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
