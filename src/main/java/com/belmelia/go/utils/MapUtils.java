package com.belmelia.go.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.List;

/**
 * Map geometry helpers.
 */
public class MapUtils {

    /**
     * The point of the line through the given points that is nearest to the position, or null when
     * there are no points. Each segment is projected in plain latitude/longitude space, as
     * PolyUtil.distanceToLine measures it, so the point found lies on its segment for that check.
     */
    public static LatLng findNearestPoint(LatLng position, List<LatLng> points) {
        LatLng nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            LatLng start = points.get(i);
            // For the last point the segment ends at itself. A one-point list therefore measures
            // to that point, and an empty list returns null.
            LatLng end = points.get(Math.min(i + 1, points.size() - 1));
            double dLat = end.latitude - start.latitude;
            double dLng = end.longitude - start.longitude;
            double lengthSquared = dLat * dLat + dLng * dLng;
            // u is the projection's fraction along the segment. Example: start (0,0), end (0,2),
            // position (1,1) give dLat 0, dLng 2, lengthSquared 4, u = 2 / 4 = 0.5, point (0,1).
            double u = lengthSquared == 0 ? 0
                    : ((position.latitude - start.latitude) * dLat + (position.longitude - start.longitude) * dLng) / lengthSquared;
            // Clamped to [0, 1], so the point never lies beyond the segment's ends.
            u = Math.max(0, Math.min(1, u));
            LatLng point = new LatLng(start.latitude + u * dLat, start.longitude + u * dLng);
            // Candidates are compared by spherical distance in metres, while the projection itself
            // is planar.
            double distance = SphericalUtil.computeDistanceBetween(position, point);
            // Strictly less: on a tie the earlier segment's point is kept.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = point;
            }
        }
        return nearest;
    }

    public static Location convertLatLngToLocation(LatLng latLng, String provider) {
        // Only the provider and coordinates are set; the time, accuracy and other fields keep
        // their defaults.
        Location location = new Location(provider);
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }
}
