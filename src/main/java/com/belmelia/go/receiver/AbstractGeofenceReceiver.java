package com.belmelia.go.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sends a boot to onBootCompleted and every other intent the receiver is registered for (the
 * geofence action) to onReceiveGeofence.
 */
public abstract class AbstractGeofenceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Compared constant-first, so an intent with no action does not throw and goes to
        // onReceiveGeofence.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            onBootCompleted(context, intent);
        } else {
            onReceiveGeofence(context, intent);
        }
    }

    protected abstract void onReceiveGeofence(Context context, Intent intent);

    protected abstract void onBootCompleted(Context context, Intent intent);
}
