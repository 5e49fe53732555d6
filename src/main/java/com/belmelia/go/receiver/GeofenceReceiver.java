/*
 * Reacts to geofence broadcasts handed over by AbstractGeofenceReceiver. On an exit transition, it
 * checks whether today matches the fixed day, month and year and whether the social preference
 * allows it; if both hold, it posts a high-priority notification that opens the full-screen share
 * screen at the fence's coordinates. Entry transitions are only logged, and errors and unknown
 * transition types are logged and dropped. After boot, it asks GeofenceUtils to register again
 * every geofence area the database returns as active.
 */
package com.belmelia.go.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.feature.share.FragmentShare;
import com.belmelia.go.model.GeofenceArea;
import com.belmelia.go.presistence.AppDatabase;
import com.belmelia.go.push.AppNotificationExtenderExample;
import com.belmelia.go.utils.DateUtils;
import com.belmelia.go.utils.GeofenceUtils;

import java.util.List;

public class GeofenceReceiver extends AbstractGeofenceReceiver {

    /**
     * These three values are the date checkIsDate compares against; Calendar counts months from
     * zero, so the month value here is zero-based.
     */
    private static final int sElectionsYear = 2017;
    private static final int sElectionsMonth = 7;
    private static final int sElectionsDayOfMonth = 23;

    /**
     * Maps a GeofenceStatusCodes error to a localized message; any code other than the three
     * listed falls back to the unknown string.
     */
    private String getErrorString(Context context, int errorCode) {
        String errorString;

        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                errorString = context.getString(R.string.geofence_unavailable);
                break;
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                errorString = context.getString(R.string.geofence_too_many_geofences);
                break;
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                errorString = context.getString(R.string.geofence_too_many_pending_intents);
                break;
            default:
                errorString = context.getString(R.string.unknown);
                break;
        }

        return errorString;
    }

    @Override
    protected void onReceiveGeofence(Context context, Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Checked before hasError so the error path never dereferences a null event.
        if (geofencingEvent == null) {
            Log.e(GeofenceReceiver.class.getSimpleName(), context.getString(R.string.geofence_unavailable));
            return;
        }

        if (geofencingEvent.hasError()) {
            Log.e(GeofenceReceiver.class.getSimpleName(), getErrorString(context, geofencingEvent.getErrorCode()));
            return;
        }

        // A single transition value is read even when several geofences triggered; the coordinates
        // used later come from the intent extras, which GeofenceUtils sets once per PendingIntent.
        int transitionType = geofencingEvent.getGeofenceTransition();

        Log.i(GeofenceReceiver.class.getSimpleName(), "::: ::: ::: TRANSITION: " + transitionType);

        // Check for leaving mode
        if ((transitionType == Geofence.GEOFENCE_TRANSITION_EXIT)) {
            Log.i(GeofenceReceiver.class.getSimpleName(), "::: ::: ::: EXITED AREA!");

            // if today is the election date sends notification
            if (DateUtils.getInstance().checkIsDate(sElectionsDayOfMonth, sElectionsMonth, sElectionsYear)) {
                // retrieves info about the latitude and longitude from intent
                double latitude = intent.getDoubleExtra(GeofenceUtils.BUNDLE_GEOFENCE_LATITUDE, 0);
                // A missing extra yields 0, so the notification would carry coordinates 0,0.
                double longitude = intent.getDoubleExtra(GeofenceUtils.BUNDLE_GEOFENCE_LONGITUDE, 0);

                // shareIsActive defaults to true, so notifications stay on until a push with
                // social set to false has been stored.
                if (shareIsActive(context)) {
                    // sends a notification to alert users how to share their selfie
                    sendNotification(context, latitude, longitude);
                }
            }

        } else if ((transitionType == Geofence.GEOFENCE_TRANSITION_ENTER)) {
            Log.i(GeofenceReceiver.class.getSimpleName(), "::: ::: ::: ENTERED AREA!");
            // do nothing ...
        } else {
            Log.e(GeofenceReceiver.class.getSimpleName(), context.getString(R.string.geofence_transition_invalid_type, transitionType));
        }
    }

    @Override
    protected void onBootCompleted(Context context, Intent intent) {
        // try to start geofencing
        AppDatabase appDatabase = AppDatabase.getAppDatabase(context);
        // An empty list registers nothing.
        List<GeofenceArea> geofenceAreaList = appDatabase.geofenceAreaDao().getActiveGeofenceAreas();

        // startGeofencing replaces the area's database row on success, so the row keeps the fresh
        // request id registered here.
        for (GeofenceArea geofenceArea : geofenceAreaList) {
            // startGeofencing relies on GeofenceUtils.initialize having already set its client and
            // context in this process.
            GeofenceUtils.getInstance().startGeofencing(
                    geofenceArea.getLatitude(),
                    geofenceArea.getLongitude(),
                    geofenceArea.getRadius());
        }
    }

    private boolean shareIsActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppNotificationExtenderExample.SOCIAL, true);
    }

    private void sendNotification(Context context, double latitude, double longitude) {
        Log.i(GeofenceReceiver.class.getSimpleName(), "::: ::: ::: NOTIFICATION SENT!");

        // Carries the fence coordinates and, under activity_manager_fragment, the share fragment's
        // class name to the full-screen activity.
        Intent fullScreenShare = new Intent(context, ActivityFullScreen.class);
        fullScreenShare.putExtra(GeofenceUtils.BUNDLE_GEOFENCE_LATITUDE, latitude);
        fullScreenShare.putExtra(GeofenceUtils.BUNDLE_GEOFENCE_LONGITUDE, longitude);
        fullScreenShare.putExtra("activity_manager_fragment", FragmentShare.class.getCanonicalName());

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later
        // notification overwrites the coordinates held by an earlier, untapped one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, fullScreenShare, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setColor(context.getResources().getColor(R.color.light_blue))
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setTicker(context.getString(R.string.geofence_notification_ticker))
                .setContentTitle(context.getString(R.string.geofence_notification_title))
                .setContentText(context.getString(R.string.geofence_notification_text))
                .setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManagerCompat.notify(1, builder.build());
    }

}
