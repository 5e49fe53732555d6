/*
 * Stand-in for geofencing from Google Play services (a location service, not served on any
 * registry):
 * hands out the geofencing client.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }
}
