/*
 * Drives the navigation map screen with location, route and sensor input through Robolectric
 * shadows. Each test opens the map for the stored voter, captures the GoogleMap through
 * getMapAsync, and feeds positions with moveTo, which first advances the looper by a second. The
 * screen goes from waiting for a location, through a route calculated against the test server,
 * into navigation, and then on to an arrival screen. Other tests cover leaving navigation, the map
 * type toggle, and the chain of dialogs for a denied permission, a disabled provider and a
 * timeout.
 */
package com.belmelia.go.feature.navigation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmelia.go.AppTestSupport;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.model.User;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentMapTest extends AppTestSupport {

    private LocationManager mLocationManager;
    private FragmentActivity mActivity;
    private GoogleMap mMap;

    /**
     * Before each test a rotation vector sensor is added to the shadow SensorManager, so the
     * screen finds one and the sensor event in the first test reaches its listeners.
     */
    @Before
    public void rotationSensor() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        // Kept so that moveTo and the provider toggles act on the application's shadowed location
        // manager.
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void openMap() throws Exception {
        User user = storedVoter();
        mActivity = open(ActivityFullScreen.class, FragmentMap.class, userBundle(user));
        ((MapView) mActivity.findViewById(R.id.mapView)).getMapAsync(googleMap -> mMap = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void moveTo(double latitude, double longitude) {
        // A second later, as the updates are asked for at most once a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The fix's wall time and elapsed-realtime time are both read from the clocks the looper
        // has just advanced.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the GPS listeners, and idling the looper delivers
        // whatever they posted.
        shadowOf(mLocationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String button() {
        return ((Button) mActivity.findViewById(R.id.btnStart)).getText().toString();
    }

    /**
     * Requires the latest dialog to be showing with exactly this message, and returns it so the
     * caller can press its button.
     */
    private static AlertDialog errorDialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void navigationLeadsToArrival() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openMap();
        // A single marker is on the map before any location arrives.
        assertEquals(1, mMap.getMarkers().size());
        assertEquals("Requesting your location…", ((TextView) mActivity.findViewById(R.id.txtMessage)).getText().toString());

        // The first fix adds a second marker and turns the button into the route request.
        moveTo(-8.8200, 13.2200);
        assertEquals("Calculate route", button());
        assertEquals(2, mMap.getMarkers().size());

        mActivity.findViewById(R.id.btnStart).performClick();
        // The route request is answered on another thread, so waitFor pumps the looper until the
        // button reads Begin.
        waitFor(() -> button().equals("Begin"));
        assertEquals(4, mMap.getMarkers().size());
        assertEquals(3, mMap.getPolylines().size());
        // Point 10 of the first polyline equals the station's coordinates from storedVoter.
        assertEquals(new LatLng(-8.8147, 13.2302), mMap.getPolylines().get(0).getPoints().get(10));

        // The second tap starts navigation: zoom 18, tilt 45 and scrolling turned off.
        mActivity.findViewById(R.id.btnStart).performClick();
        assertEquals("Exit navigation", button());
        assertEquals(18, mMap.getCameraPosition().zoom, 0);
        assertEquals(45, mMap.getCameraPosition().tilt, 0);
        assertFalse(mMap.getUiSettings().isScrollGesturesEnabled());

        SensorManager sensors = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        // The values (0, 0, 0.7071, 0.7071) are a quaternion for a 90-degree turn about the z
        // axis, since sin(45°) = cos(45°) ≈ 0.7071. The bearing must then differ from 0 by more
        // than the 1-degree tolerance.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))
                .setValues(new float[]{0f, 0f, 0.7071f, 0.7071f}).build());
        assertNotEquals(0, mMap.getCameraPosition().bearing, 1);

        // During navigation a new fix recenters the camera on the user and becomes point 1 of the
        // third polyline, while the polyline count stays at 3.
        moveTo(-8.8200, 13.2250);
        LatLng user = new LatLng(-8.8200, 13.2250);
        assertEquals(user, mMap.getCameraPosition().target);
        assertEquals(3, mMap.getPolylines().size());
        assertEquals(user, mMap.getPolylines().get(2).getPoints().get(1));
        assertFalse(mActivity.isFinishing());

        // This fix is 0.0003 degrees of latitude from the station at the same longitude, about 33
        // m, and it must end navigation. The previous fix, about 0.005 degrees off in each axis
        // (roughly 800 m), did not.
        moveTo(-8.8150, 13.2302);
        assertTrue(mActivity.isFinishing());
        Intent arrival = nextStarted(mActivity);
        assertEquals(ActivityFullScreen.class.getName(), arrival.getComponent().getClassName());
        assertEquals(FragmentReachDestination.class.getCanonicalName(), arrival.getStringExtra("activity_manager_fragment"));
        assertEquals("A1203", ((User) arrival.getSerializableExtra(FragmentReachDestination.PARAM_USER)).getId());
    }

    @Test
    public void exitNavigationAndMapType() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The activity is built without setup so a lifecycle callback can be registered before the
        // fragment's view exists.
        ActivityController<ActivityFullScreen> loading = Robolectric.buildActivity(ActivityFullScreen.class,
                opening(ActivityFullScreen.class, FragmentMap.class, userBundle(storedVoter())));
        loading.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // The map type icon tapped before the map is ready.
                v.findViewById(R.id.imgType).performClick();
            }
        }, false);
        // setup runs the lifecycle, which fires the early tap, and that tap must not fail. The
        // rest of the test works on the new screen that openMap opens.
        loading.setup();
        openMap();
        moveTo(-8.8200, 13.2200);
        mActivity.findViewById(R.id.btnStart).performClick();
        waitFor(() -> button().equals("Begin"));
        // Begin starts navigation and the next tap leaves it. The button then reads Calculate
        // route again, scrolling is back on, and every polyline is removed.
        mActivity.findViewById(R.id.btnStart).performClick();
        mActivity.findViewById(R.id.btnStart).performClick();
        assertEquals("Calculate route", button());
        assertTrue(mMap.getUiSettings().isScrollGesturesEnabled());
        assertEquals(0, mMap.getPolylines().size());

        // Each tap on the type icon switches between satellite and normal.
        mActivity.findViewById(R.id.imgType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, mMap.getMapType());
        mActivity.findViewById(R.id.imgType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, mMap.getMapType());
    }

    @Test
    public void locationErrorsShowTheirDialogAndTryAgain() throws Exception {
        openMap();
        // Permission is not granted in this test, so opening the screen asks for it. Answering
        // denied with that request code must show the permission dialog.
        int requestCode = shadowOf(mActivity).getLastRequestedPermission().requestCode;
        mActivity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = errorDialog("The location permission is needed to show the way");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Permission is now granted but GPS is off, so retrying from the dialog must lead to the
        // location-off dialog.
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog disabled = errorDialog("Location is turned off, turn it on to continue");

        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS back on, retrying starts a location request. No fix is sent, so 31 seconds of
        // looper time must bring up the timeout dialog.
        disabled.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Requesting your location…", ((TextView) mActivity.findViewById(R.id.txtMessage)).getText().toString());
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        errorDialog("Your location could not be found in time");
    }
}
