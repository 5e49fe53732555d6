/*
 * Stand-in for geofencing from Google Play services (a location service, not served on any
 * registry):
 * the geofences to add.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {

    public static final int INITIAL_TRIGGER_ENTER = 1;

    private final List<Geofence> mGeofences;

    private GeofencingRequest(List<Geofence> geofences) {
        mGeofences = geofences;
    }

    public List<Geofence> getGeofences() {
        return mGeofences;
    }

    public static final class Builder {

        private final List<Geofence> mGeofences = new ArrayList<>();
        public Builder setInitialTrigger(int initialTrigger) {
            return this;
        }

        public Builder addGeofence(Geofence geofence) {
            mGeofences.add(geofence);
            return this;
        }

        /**
         * Empty passes here; Play services throws with no geofence added.
         */
        public GeofencingRequest build() {
            return new GeofencingRequest(new ArrayList<>(mGeofences));
        }
    }
}
