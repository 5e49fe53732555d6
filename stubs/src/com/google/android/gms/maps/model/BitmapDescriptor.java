/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * an icon, by resource id.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
