/*
 * Holds one LocationManager listener on the GPS provider and a main-thread timeout, and turns
 * their events into the abstract callbacks that subclasses implement. doOnCreated must run first,
 * because it creates the permission manager and fetches the LocationManager that every later call
 * uses. startLocationRequest then asks for fine location and, once the permission is granted,
 * restarts updates. A cached fix is reported at once; otherwise a 30 second timer waits for the
 * first live one.
 */
package com.belmelia.go.feature.navigation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.massivedisaster.adal.fragment.AbstractRequestFragment;
import com.massivedisaster.adal.permissions.PermissionsManager;
import com.massivedisaster.location.utils.LocationError;

/**
 * Follows the device's GPS location through Android's LocationManager: asks for the location
 * permission when it is missing, reports the last known fix and then every update, and reports a
 * disabled provider, a denied permission and a fix that does not come in time. Updates stop with
 * the fragment.
 */
public abstract class AbstractLocationFragment extends AbstractRequestFragment {

    /**
     * 30 seconds to wait for a first fix when none is cached.
     */
    private static final long TIMEOUT_MS = 30000;
    /**
     * Minimum time between GPS updates, one second; the minimum distance passed with it is 0, so a
     * device that stands still still gets updates.
     */
    private static final long UPDATE_INTERVAL_MS = 1000;

    /**
     * Runs the timeout on the main thread, the same looper the listener uses, so the timeout and
     * location callbacks never run at the same time.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PermissionsManager mPermissionsManager;
    private LocationManager mLocationManager;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            stopLocationRequest();
            onLocationError(LocationError.TIMEOUT);
        }
    };

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // A live fix cancels the pending timeout, so TIMEOUT is not reported after a fix.
            mHandler.removeCallbacks(mTimeout);
            onLocationFound(location, false);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            AbstractLocationFragment.this.onProviderEnabled();
        }

        @Override
        public void onProviderDisabled(String provider) {
            AbstractLocationFragment.this.onProviderDisabled();
        }
    };

    @Override
    protected void doOnCreated() {
        // A subclass that overrides doOnCreated must call this first; both fields stay null until
        // then, and every request method uses them.
        mPermissionsManager = new PermissionsManager(this);
        mLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    protected void startLocationRequest() {
        mPermissionsManager.requestPermissions(new PermissionsManager.OnPermissionsListener() {
            @Override
            public void onGranted() {
                requestLocationUpdates();
            }

            @Override
            public void onDenied(boolean neverAskAgain) {
                onPermissionsDenied();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        // Clears any earlier listener and timer first, so starting twice neither registers two
        // listeners nor posts two timeouts.
        stopLocationRequest();
        // With GPS off, nothing is registered and DISABLED is reported; no timeout is posted.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onLocationError(LocationError.DISABLED);
            return;
        }
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, 0,
                mLocationListener, Looper.getMainLooper());
        Location lastKnownLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The timer starts only when there is no cached fix; a cached fix is reported with true,
        // and live updates keep coming until stopLocationRequest.
        if (lastKnownLocation == null) {
            mHandler.postDelayed(mTimeout, TIMEOUT_MS);
        } else {
            onLocationFound(lastKnownLocation, true);
        }
    }

    protected void stopLocationRequest() {
        mHandler.removeCallbacks(mTimeout);
        mLocationManager.removeUpdates(mLocationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the request code so that the permission request started in startLocationRequest
        // can be resolved.
        mPermissionsManager.onPermissionResult(requestCode);
    }

    @Override
    public void onStop() {
        // Ends updates and any pending timer when the fragment stops; getting locations again
        // takes another startLocationRequest call.
        stopLocationRequest();
        super.onStop();
    }

    public abstract void onLocationFound(Location location, boolean isLastKnowLocation);

    public abstract void onLocationError(LocationError locationError);

    public abstract void onPermissionsDenied();

    public abstract void onProviderEnabled();

    public abstract void onProviderDisabled();
}
