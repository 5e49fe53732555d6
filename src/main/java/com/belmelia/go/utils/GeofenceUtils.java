package com.belmelia.go.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.belmelia.go.model.GeofenceArea;
import com.belmelia.go.presistence.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Registers and removes Play Services geofences and mirrors them in the local database.
 */
public class GeofenceUtils {

    public static final String BUNDLE_GEOFENCE_LATITUDE = "GEOFENCE_LATITUDE";
    public static final String BUNDLE_GEOFENCE_LONGITUDE = "GEOFENCE_LONGITUDE";

    private static GeofenceUtils sInstance;
    private GeofencingClient mGeofencingClient;

    private Context mContext;

    /**
     * Singleton pattern
     * @return singleton instance.
     */
    public static GeofenceUtils getInstance() {
        if (sInstance == null) {
            sInstance = new GeofenceUtils();
        }

        return sInstance;
    }

    /**
     * Initialize the geofencing singleton
     * @param context with the given context
     */
    public void initialize(Context context) {
        this.mContext = context;
        this.mGeofencingClient = LocationServices.getGeofencingClient(context);
    }

    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * Also specifies how the geofence notifications are initially triggered.
     * @param geofence with the desired geofence
     * @return Geofencing request with the given geofence
     */
    private GeofencingRequest getGeofencingRequest(Geofence geofence) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER fires an enter event right away if the device is already inside;
        // exits still need the device to leave.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofence(geofence);
        return builder.build();
    }

    /**
     * Try to register a geofence
     * @param latitude with the geofence's latitude
     * @param longitude with the geofence's longitude
     * @param radius with the geofence radius
     */
    public void startGeofencing(final double latitude, final double longitude, final int radius) {
        // addGeofences throws SecurityException without location permission; it is logged and
        // nothing is stored.
        try {
            final Geofence geofence = generateGeofence(latitude, longitude, radius);
            mGeofencingClient.addGeofences(getGeofencingRequest(geofence), getGeofencePendingIntent(latitude, longitude))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The database row is written only after Play Services accepts the
                            // geofence, so the stored active areas match registered ones.
                            GeofenceArea geofenceArea = new GeofenceArea();
                            geofenceArea.setGeofenceId(geofence.getRequestId());
                            geofenceArea.setLatitude(latitude);
                            geofenceArea.setLongitude(longitude);
                            geofenceArea.setRadius(radius);
                            geofenceArea.setActive(true);

                            // Saves the area in database
                            AppDatabase.getAppDatabase(mContext).geofenceAreaDao().insertGeofence(geofenceArea);

                            Log.i(GeofenceUtils.class.getSimpleName(), "::: ::: ::: GEOFENCE STARTED");
                        }
                    });
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and returns a Geofence object
     * @param latitude with the geofence latitude
     * @param longitude with the geofence longitude
     * @param radius with the geofence radius
     * @return with a new geofence
     */
    private Geofence generateGeofence(double latitude, double longitude, int radius) {
        return new Geofence.Builder()
                .setRequestId(UUID.randomUUID().toString())
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

    /**
     * Receives a given latitude and longitude to stop the geofencing correspondent to that location
     * @param latitude with the latitude of the geofence
     * @param longitude with the longitude of the geofence
     */
    public void stopGeofencing(final double latitude, final double longitude) {
        List<String> ids = new ArrayList<>();

        // Looks up by exact coordinates; getGeofence returning null would throw on the next line.
        GeofenceArea geofenceArea = AppDatabase.getAppDatabase(mContext)
                .geofenceAreaDao()
                .getGeofence(latitude, longitude);

        ids.add(geofenceArea.getGeofenceId());

        mGeofencingClient.removeGeofences(ids)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The area is marked inactive only after removal succeeds, so a failed
                        // removal leaves it active and re-registered on boot.
                        AppDatabase.getAppDatabase(mContext).geofenceAreaDao()
                                .updateActive(false, latitude, longitude);

                        Log.i(GeofenceUtils.class.getSimpleName(), "::: ::: ::: GEOFENCE STOPPED");
                    }
                });
    }

    /**
     * Get a PendingIntent to send with the request to add Geofences.
     * Location Services issues the Intent inside this PendingIntent whenever a geofence
     * transition occurs for the current list of geofences.
     * @return A broadcast PendingIntent carrying the geofence latitude and longitude.
     */
    private PendingIntent getGeofencePendingIntent(final double latitude, final double longitude) {
        Intent intent = new Intent();
        intent.setAction("com.belmelia.go.ACTION_RECEIVE_GEOFENCE");
        intent.putExtra(BUNDLE_GEOFENCE_LATITUDE, latitude);
        intent.putExtra(BUNDLE_GEOFENCE_LONGITUDE, longitude);
        // The request code comes from the coordinates, so each geofence keeps its own PendingIntent
        // and FLAG_UPDATE_CURRENT only refreshes the one for the same coordinates.
        return PendingIntent.getBroadcast(
                mContext,
                Arrays.hashCode(new double[]{latitude, longitude}),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

}
