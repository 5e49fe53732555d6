/*
 * Stand-in for geofencing from Google Play services (a location service, not served on any
 * registry):
 * registers geofences with the PendingIntent to send for them, refusing as the real service does
 * without the fine location permission, and removes them. getRegistered() is the service's table
 * of registered geofences, kept for the whole process; transitions are not detected here: an
 * intent with GeofencingEvent's extras stands for one.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {

    private static final Map<String, PendingIntent> sRegistered = new LinkedHashMap<>();

    private final Context mContext;

    GeofencingClient(Context context) {
        mContext = context;
    }

    public static Map<String, PendingIntent> getRegistered() {
        return sRegistered;
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Geofencing needs " + Manifest.permission.ACCESS_FINE_LOCATION);
        }
        for (Geofence geofence : request.getGeofences()) {
            sRegistered.put(geofence.getRequestId(), pendingIntent);
        }
        return new Task<>(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        for (String requestId : requestIds) {
            sRegistered.remove(requestId);
        }
        return new Task<>(null);
    }
}
