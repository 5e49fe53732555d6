/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * a marker on the map until it is removed.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mMap;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private float mRotation;
    private boolean mFlat;

    public Marker(MarkerOptions options, List<Marker> map) {
        mMap = map;
        mPosition = options.mPosition;
        mIcon = options.mIcon;
        mFlat = options.mFlat;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public void setFlat(boolean flat) {
        mFlat = flat;
    }

    public void remove() {
        mMap.remove(this);
    }
}
