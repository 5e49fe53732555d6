/*
 * Stand-in for geofencing from Google Play services (a location service, not served on any
 * registry):
 * the event carried by a geofence intent. The stand-in reads it from the extras EXTRA_TRANSITION
 * (a Geofence.GEOFENCE_TRANSITION_* value) and EXTRA_ERROR_CODE (a GeofenceStatusCodes value);
 * an intent with neither is no geofencing event.
 */
package com.google.android.gms.location;

import android.content.Intent;

public class GeofencingEvent {

    public static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.EXTRA_ERROR_CODE";

    private final int mTransition;
    private final int mErrorCode;

    private GeofencingEvent(int transition, int errorCode) {
        mTransition = transition;
        mErrorCode = errorCode;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_TRANSITION) || intent.hasExtra(EXTRA_ERROR_CODE))) {
            return null;
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), intent.getIntExtra(EXTRA_ERROR_CODE, -1));
    }

    public boolean hasError() {
        return mErrorCode != -1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getGeofenceTransition() {
        return mTransition;
    }
}
