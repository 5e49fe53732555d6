/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * camera updates to a position, or to the centre of bounds (the zoom that would fit them needs
 * the rendered map's size, so the current zoom stays).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return position;
            }
        };
    }

    /**
     * Ignores padding and keeps zoom; Google Maps fits the bounds.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return CameraPosition.builder(current).target(bounds.getCenter()).build();
            }
        };
    }
}
