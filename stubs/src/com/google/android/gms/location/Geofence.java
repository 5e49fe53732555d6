/*
 * Stand-in for geofencing from Google Play services (a location service, not served on any
 * registry):
 * a geofence, known to the stand-in service by its request id; the region and transitions
 * are the real service's to watch.
 */
package com.google.android.gms.location;

public final class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    private final String mRequestId;

    private Geofence(String requestId) {
        mRequestId = requestId;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public static final class Builder {

        private String mRequestId;

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        /**
         * Unchecked here; Play services throws if region, transitions or expiration are unset.
         */
        public Geofence build() {
            return new Geofence(mRequestId);
        }
    }
}
