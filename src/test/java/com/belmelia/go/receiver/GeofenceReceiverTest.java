/*
 * Sends broadcasts to GeofenceReceiver through the application and checks what it registers and
 * logs. The first test starts two geofences, stops one, empties the process-wide table of
 * registered geofences and replays boot. It shows that only active stored areas are registered
 * again. The second feeds geofence intents carrying a transition or error extra, then checks the
 * matching log line for each and that no notification is posted.
 */
package com.belmelia.go.receiver;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belmelia.go.AppTestSupport;
import com.belmelia.go.model.GeofenceArea;
import com.belmelia.go.presistence.GeofenceAreaDao;
import com.belmelia.go.presistence.AppDatabase;
import com.belmelia.go.utils.GeofenceUtils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeofenceReceiverTest extends AppTestSupport {

    private final Application mApp = RuntimeEnvironment.getApplication();

    private void broadcast(Intent intent) {
        // The log is cleared first so logged() only sees lines from this broadcast. Idling the
        // main looper lets the receiver run before the caller checks anything.
        ShadowLog.clear();
        mApp.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The name of the one extra decides whether the receiver sees a transition or an error. The
     * coordinates ride along as they do on registered intents.
     */
    private static Intent geofence(String extra, int value) {
        return new Intent("com.belmelia.go.ACTION_RECEIVE_GEOFENCE").putExtra(extra, value)
                .putExtra(GeofenceUtils.BUNDLE_GEOFENCE_LATITUDE, -8.8147).putExtra(GeofenceUtils.BUNDLE_GEOFENCE_LONGITUDE, 13.2302);
    }

    private static boolean logged(String message) {
        // Looks only at the receiver's simple class name tag and needs the whole message to match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GeofenceReceiver.class.getSimpleName())) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bootRegistersEveryActiveGeofenceAgain() {
        // Granted before starting geofences so that registration is not refused.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GeofenceAreaDao dao = AppDatabase.getAppDatabase(mApp).geofenceAreaDao();
        GeofenceUtils.getInstance().startGeofencing(-8.8147, 13.2302, 100);
        GeofenceUtils.getInstance().startGeofencing(-12.3644, 13.5361, 100);
        // The PendingIntent kept for the first area's id carries its latitude, tying each
        // registration back to its stored area.
        PendingIntent first = GeofencingClient.getRegistered().get(dao.getGeofence(-8.8147, 13.2302).getGeofenceId());
        assertEquals(-8.8147, shadowOf(first).getSavedIntent().getDoubleExtra(GeofenceUtils.BUNDLE_GEOFENCE_LATITUDE, 0), 0);
        // Stopping the second area marks it inactive. The table is then emptied so that anything
        // registered after boot comes from the receiver alone.
        GeofenceUtils.getInstance().stopGeofencing(-12.3644, 13.5361);
        GeofencingClient.getRegistered().clear();

        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Only the one still-active area is registered again, with its stored latitude and radius
        // unchanged.
        assertEquals(1, GeofencingClient.getRegistered().size());
        GeofenceArea area = dao.getActiveGeofenceAreas().get(0);
        assertEquals(-8.8147, area.getLatitude(), 0);
        assertEquals(100, (int) area.getRadius());

        // Stopping removes the registration and clears the active flag in the database.
        GeofenceUtils.getInstance().stopGeofencing(-8.8147, 13.2302);
        assertTrue(GeofencingClient.getRegistered().isEmpty());
        assertFalse(dao.getGeofence(-8.8147, 13.2302).getActive());
    }

    @Test
    public void transitionsAndErrorsAreLoggedAndNotifyNothingToday() {
        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

        broadcast(geofence(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_EXIT));
        assertTrue(logged("::: ::: ::: EXITED AREA!"));
        broadcast(geofence(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER));
        assertTrue(logged("::: ::: ::: ENTERED AREA!"));
        // A transition value other than enter or exit is logged with its number.
        broadcast(geofence(GeofencingEvent.EXTRA_TRANSITION, 4));
        assertTrue(logged("Invalid geofence transition type: 4"));
        broadcast(geofence(GeofencingEvent.EXTRA_ERROR_CODE, GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES));
        assertTrue(logged("Too many geofences registered"));
        // An error code the receiver does not name falls through to the generic message.
        broadcast(geofence(GeofencingEvent.EXTRA_ERROR_CODE, 7));
        assertTrue(logged("Unknown error"));
        // An intent with neither extra carries no geofencing event at all.
        broadcast(new Intent("com.belmelia.go.ACTION_RECEIVE_GEOFENCE"));
        assertTrue(logged("Geofencing is not available"));

        // None of the broadcasts above posts a notification.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
