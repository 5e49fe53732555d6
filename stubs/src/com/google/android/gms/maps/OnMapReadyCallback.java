/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * the map-ready callback.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
