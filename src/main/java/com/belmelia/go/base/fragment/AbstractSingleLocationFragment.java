package com.belmelia.go.base.fragment;

import android.location.Location;

import com.belmelia.go.feature.navigation.AbstractLocationFragment;
import com.massivedisaster.location.utils.LocationError;

/**
 * Asks for one location fix once the view is created and keeps it for getLocation(); the screen
 * works on without it, so errors and a denied permission leave it null.
 */
public abstract class AbstractSingleLocationFragment extends AbstractLocationFragment {

    private Location mLocation;

    @Override
    protected void doOnCreated() {
        super.doOnCreated();
        // Must come after super.doOnCreated(), which creates the permission and location managers
        // this request uses.
        startLocationRequest();
    }

    /**
     * Called once the fix is known.
     */
    protected abstract void sendLocation();

    protected Location getLocation() {
        return mLocation;
    }

    @Override
    public void onLocationFound(Location location, boolean isLastKnowLocation) {
        // Stops at the first fix, so sendLocation runs once per request; a last known fix counts
        // as that first fix.
        stopLocationRequest();
        mLocation = location;
        sendLocation();
    }

    @Override
    public void onLocationError(LocationError locationError) {
    }

    @Override
    public void onPermissionsDenied() {
    }

    @Override
    public void onProviderEnabled() {
    }

    @Override
    public void onProviderDisabled() {
    }
}
