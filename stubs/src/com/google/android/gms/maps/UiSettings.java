/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * the map's gesture and control switches.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mRotateGestures = true;
    private boolean mTiltGestures = true;
    private boolean mScrollGestures = true;
    private boolean mZoomControls;
    private boolean mMapToolbar = true;
    private boolean mMyLocationButton = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGestures;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControls = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbar = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButton = enabled;
    }
}
