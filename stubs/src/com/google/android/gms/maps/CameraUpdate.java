/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * a change of the camera, applied to the map's current position.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition current);
}
