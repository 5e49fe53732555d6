/*
 * Shows a Google map for the User passed in the bundle, with a marker at that user's assembly
 * location, and guides the device owner there through a flow held in mStatus. The flow goes from
 * obtaining a location, to offering route calculation, to requesting a path from the server, to
 * previewing that path, to following the user in navigation mode. The start button, location
 * callbacks from the parent class and rotation-vector sensor events each read mStatus to decide
 * what to do, and only the show* methods change it. The map arrives asynchronously, and initMap
 * places the destination marker and starts the flow. Later steps assume mGoogleMap exists and,
 * after the first location fix, mMarkerUser too.
 */
package com.belmelia.go.feature.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.massivedisaster.activitymanager.ActivityFragmentManager;
import com.massivedisaster.adal.analytics.AnalyticsManager;
import com.massivedisaster.adal.network.APIError;
import com.massivedisaster.adal.network.APIRequestCallback;
import com.massivedisaster.location.utils.LocationError;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.model.Path;
import com.belmelia.go.model.User;
import com.belmelia.go.network.APIRequests;
import com.belmelia.go.network.Response;
import com.belmelia.go.network.request.PathRequest;
import com.belmelia.go.utils.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that shows the map of the assembly.
 */
public class FragmentMap extends AbstractLocationFragment implements View.OnClickListener, SensorEventListener {

    /**
     * Bundle key under which the destination User is passed; getFromBundle reads it back.
     */
    public static final String PARAM_USER = "PARAM_USER";
    /**
     * Azimuth change in degrees that must be exceeded before the stored camera bearing follows the
     * sensor, which damps small jitter.
     */
    private static final int THRESHOLD = 10;

    private MapView mMapView;
    private User mUser;

    private GoogleMap mGoogleMap;
    /**
     * Current step of the flow; each show* method sets it before acting, and onClick,
     * onLocationFound and onSensorChanged branch on it.
     */
    private MapStatus mStatus = MapStatus.LOCATION;

    private Marker mMarkerUser;
    /**
     * Marker at the user's assembly coordinates; its position is the destination for the arrival
     * check in onLocationFound.
     */
    private Marker mMarkerLocal;
    private Marker mMarkerFinalPosition;
    private Marker mMarkerInitialPosition;
    /**
     * Route point nearest the user, set by drawPathPoints; updateCamera does nothing while it is
     * null, so no camera following happens before a route has been drawn.
     */
    private LatLng nearLatLng;

    private ProgressBar mPrgLoading;
    private TextView mTxtMessage;
    private Button mBtnStart;
    private Polyline mPolylineRoute;
    private Polyline mPolylineRouteAlready;
    private Polyline mPolylinePathToRoute;
    /**
     * Route as [longitude, latitude] pairs, so index 1 is read as latitude and index 0 as
     * longitude; it stays empty until showStartNavigation replaces it, so centerCamera frames only
     * markers until then.
     */
    private List<List<Double>> mLstPathPoints = new ArrayList<>();
    /**
     * Polyline width in pixels, derived from 10dp in doOnCreated.
     */
    private int lineSize;
    private ImageView mImgType;

    private SensorManager mSensorManager;
    Sensor rotationSensor;
    /**
     * Last accepted azimuth in degrees, 0 to 359, used as the navigation camera bearing.
     */
    private int mOldAzimuth;
    /**
     * Rotation matrix and orientation buffers reused for every sensor event.
     */
    float[] rMat = new float[9];
    float[] orientation = new float[3];

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_map;
    }

    @Override
    protected void getFromBundle(Bundle bundle) {
        mUser = (User) bundle.getSerializable(PARAM_USER);
    }

    @Override
    protected void doOnCreated() {
        super.doOnCreated();
        // Converts 10dp to pixels for the route lines; for example, at a display density of 3 this
        // gives 30 pixels.
        lineSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        mMapView = (MapView) findViewById(R.id.mapView);
        mPrgLoading = (ProgressBar) findViewById(R.id.prgLoading);
        mBtnStart = (Button) findViewById(R.id.btnStart);
        mTxtMessage = (TextView) findViewById(R.id.txtMessage);
        mImgType = (ImageView) findViewById(R.id.imgType);
        mBtnStart.setOnClickListener(this);
        mImgType.setOnClickListener(getTypeOnClickListener());
        AnalyticsManager.with(getContext()).sendScreen(R.string.analytics_screen_navigation);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize map.
        mMapView.onCreate(savedInstanceState);
        // Initializes the Maps API so that factory classes such as BitmapDescriptorFactory and
        // CameraUpdateFactory can be used.
        MapsInitializer.initialize(getActivity());
        // The map is delivered later on the main thread; until onMapReady runs, mGoogleMap is null
        // and the map-type toggle returns early.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                initMap(googleMap);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // If map is on navigation mode, start location request.
        if (mStatus == MapStatus.NAVIGATION) {
            // Other states start location requests through showObtainLocation, so only navigation
            // needs a restart here.
            startLocationRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Events arrive as fast as the sensor allows, but onSensorChanged ignores them outside
        // navigation; the listener is removed again in onPause.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST);

    }

    @Override
    public void onPause() {
        mMapView.onPause();
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }

    }

    /**
     * Runs once from onMapReady: keeps the map, applies the raw style resource, hides the toolbar
     * and my-location button, then adds the destination marker and begins obtaining the user's
     * location.
     */
    private void initMap(final GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(),
                R.raw.gmaps));
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        addVoteLocation();
        showObtainLocation();
    }

    /**
     * Recentres on the user marker and keeps the current zoom and tilt. When rotateBasedOnUser is
     * true, it applies the given bearing in a 30 ms animation; otherwise it jumps and keeps the
     * current bearing. mMarkerUser is non-null whenever nearLatLng is, because nearLatLng is only
     * set from it.
     */
    private void updateCamera(boolean rotateBasedOnUser, float bearing) {
        // Move camera if marked are painted on the map.
        if (nearLatLng != null) {
            CameraPosition.Builder cameraBuilder = CameraPosition.builder(mGoogleMap.getCameraPosition())
                    .target(mMarkerUser.getPosition());
            if (rotateBasedOnUser) {
                cameraBuilder.bearing(bearing);
                CameraPosition pos = cameraBuilder.build();
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(pos), 30, null);
            } else {
                CameraPosition pos = cameraBuilder.build();
                mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
            }

        }
    }

    @Override
    public void onClick(final View view) {
        // The start button moves the flow forward: CALCULATE_ROUTE requests a route,
        // START_NAVIGATION begins navigation, and NAVIGATION exits back to CALCULATE_ROUTE. In the
        // other states the button is hidden.
        switch (view.getId()) {
            case R.id.btnStart:
                switch (mStatus) {
                    case CALCULATE_ROUTE:
                        showCalculatingRoute();
                        break;
                    case START_NAVIGATION:
                        showNavigation();
                        break;
                    case NAVIGATION:
                        showCalculateRoute();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void addVoteLocation() {

        // Create vote's marker.
        mMarkerLocal = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(mUser.getLat(), mUser.getLon()))
                .title(mUser.getAssembly())
                .zIndex(2f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_local)));

        centerCamera();
    }

    /**
     * Center map's camera.
     */
    private void centerCamera() {
        // Frames whichever of the destination marker, the user marker and the route points exist.
        // The destination marker is added before the first call, so the bounds are never empty.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (mMarkerLocal != null) {
            builder.include(mMarkerLocal.getPosition());
        }

        if (mMarkerUser != null) {
            builder.include(mMarkerUser.getPosition());
        }

        for (List<Double> point : mLstPathPoints) {
            builder.include(new LatLng(point.get(1), point.get(0)));
        }

        LatLngBounds bounds = builder.build();

        // 50dp of padding around the bounds, for example 150 pixels at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        // Animating to a bounds update can throw IllegalStateException while the map view has no
        // size yet; the catch only logs it and leaves the camera where it was.
        try {
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mGoogleMap.animateCamera(cu);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears previous lines and then draws up to three polylines: the full route, the part from
     * the route start to the point nearest the user, and a dotted link from that point to the
     * user. It runs when a route is shown and on every navigation fix, and it requires
     * mMarkerUser.
     */
    private void drawPathPoints() {
        removeLines();
        PolylineOptions mPolylineOptions = new PolylineOptions();

        for (List<Double> point : mLstPathPoints) {
            mPolylineOptions.add(new LatLng(point.get(1), point.get(0)));
        }

        mPolylineOptions.width(lineSize);
        mPolylineOptions.color(ContextCompat.getColor(getContext(), R.color.path_line)).geodesic(true).zIndex(8);
        mPolylineRoute = mGoogleMap.addPolyline(mPolylineOptions);

        // Find nearest point to user's position.
        nearLatLng = MapUtils.findNearestPoint(mMarkerUser.getPosition(), mPolylineOptions.getPoints());

        // If no nearest point is found, only the full route is drawn.
        if (nearLatLng != null) {

            // Create a line from the start of the route to the nearest point.

            PolylineOptions mPolylineOptionsAlready = new PolylineOptions();

            // Walks each segment and adds its start point, and stops at the first segment that
            // passes within 1 metre of the nearest point, ending the line at that point. For
            // example, with route A, B, C and the nearest point on BC, the line is A, B, nearest.
            // If no segment is that close, every point except the last is added.
            for (int i = 0; i < mPolylineRoute.getPoints().size() - 1; i++) {
                LatLng latLngStart = mPolylineRoute.getPoints().get(i);
                LatLng latLngEnd = mPolylineRoute.getPoints().get(i + 1);

                mPolylineOptionsAlready.add(latLngStart);

                double distance = PolyUtil.distanceToLine(nearLatLng, latLngStart, latLngEnd);

                if (distance < 1) {
                    mPolylineOptionsAlready.add(nearLatLng);
                    break;
                }
            }

            mPolylineOptionsAlready.width(lineSize);
            mPolylineOptionsAlready.color(ContextCompat.getColor(getContext(), R.color.path_already_line)).geodesic(true).zIndex(8);
            mPolylineRouteAlready = mGoogleMap.addPolyline(mPolylineOptionsAlready);

            // Create dotted line between the nearest point and the user's position.

            PatternItem DOT = new Dot();
            // Two-point dotted line joining the route and the user's current position.
            PolylineOptions mPolylineOptionsPathToRoute = new PolylineOptions();
            mPolylineOptionsPathToRoute.add(nearLatLng);
            mPolylineOptionsPathToRoute.add(mMarkerUser.getPosition());
            mPolylineOptionsPathToRoute.width(lineSize);
            mPolylineOptionsPathToRoute.pattern(Arrays.asList(DOT));
            mPolylineOptionsPathToRoute.color(ContextCompat.getColor(getContext(), R.color.path_near_line)).geodesic(true).zIndex(8);
            mPolylinePathToRoute = mGoogleMap.addPolyline(mPolylineOptionsPathToRoute);
        }
    }

    /**
     * Show obtain location mode.
     */
    private void showObtainLocation() {
        // Entry state of the flow, also used by the error dialog's retry button; the next fix in
        // onLocationFound moves on to CALCULATE_ROUTE.
        mBtnStart.setVisibility(View.GONE);
        mPrgLoading.setVisibility(View.VISIBLE);
        mTxtMessage.setVisibility(View.VISIBLE);
        mStatus = MapStatus.LOCATION;
        mTxtMessage.setText(R.string.requesting_your_location);
        startLocationRequest();
    }

    /**
     * Show calculate route mode.
     */
    private void showCalculateRoute() {

        // Reached after the first fix and when leaving navigation. It removes the route markers
        // and lines, restores the plain unrotated user pin and re-enables map gestures.
        if (mMarkerInitialPosition != null) {
            mMarkerInitialPosition.remove();
        }

        if (mMarkerFinalPosition != null) {
            mMarkerFinalPosition.remove();
        }

        mPrgLoading.setVisibility(View.GONE);
        mTxtMessage.setVisibility(View.GONE);
        mBtnStart.setVisibility(View.VISIBLE);
        mStatus = MapStatus.CALCULATE_ROUTE;
        mBtnStart.setText(R.string.calculate_route);
        removeLines();
        // mLstPathPoints is kept, so after leaving navigation the framing still includes the
        // previous route's points.
        centerCamera();
        mMarkerUser.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_user));
        mMarkerUser.setRotation(0);
        mMarkerUser.setFlat(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(true);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(true);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(true);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
    }

    private void removeLines() {
        if (mPolylineRoute != null) {
            mPolylineRoute.remove();
        }

        if (mPolylineRouteAlready != null) {
            mPolylineRouteAlready.remove();
        }

        if (mPolylinePathToRoute != null) {
            mPolylinePathToRoute.remove();
        }
    }

    /**
     * Show calculating route mode.
     */
    private void showCalculatingRoute() {
        mBtnStart.setVisibility(View.GONE);
        mPrgLoading.setVisibility(View.VISIBLE);
        mTxtMessage.setVisibility(View.VISIBLE);
        mStatus = MapStatus.CALCULATING_ROUTE;
        mTxtMessage.setText(R.string.calculating_route);

        // Requests a route from the user marker's current position; requestRoute's callbacks move
        // on to START_NAVIGATION or show an error.
        requestRoute(mMarkerUser.getPosition().latitude, mMarkerUser.getPosition().longitude);
    }

    /**
     * Show start navigation mode.
     */
    private void showStartNavigation(List<List<Double>> lstCoordinates) {
        mPrgLoading.setVisibility(View.GONE);
        mTxtMessage.setVisibility(View.GONE);
        mBtnStart.setVisibility(View.VISIBLE);
        mStatus = MapStatus.START_NAVIGATION;
        mBtnStart.setText(R.string.begin);
        // The list must have at least one point, since the first and last entries become the start
        // and end markers.
        mLstPathPoints = lstCoordinates;

        if (mMarkerInitialPosition != null) {
            mMarkerInitialPosition.remove();
        }

        // Create marker of the initial position.

        List<Double> firstPoint = lstCoordinates.get(0);
        mMarkerInitialPosition = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(firstPoint.get(1), firstPoint.get(0)))
                .anchor(0.5f, 0.5f)
                .flat(true)
                .zIndex(1)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_circle_grey)));

        if (mMarkerFinalPosition != null) {
            mMarkerFinalPosition.remove();
        }

        // Create marker of the final position.

        List<Double> lastPoint = lstCoordinates.get(lstCoordinates.size() - 1);
        mMarkerFinalPosition = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(lastPoint.get(1), lastPoint.get(0)))
                .anchor(0.5f, 0.5f)
                .flat(true)
                .zIndex(1)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_circle_grey)));

        // Draw line(s).

        drawPathPoints();
        centerCamera();
    }

    /**
     * Show the navigation mode.
     */
    private void showNavigation() {
        mPrgLoading.setVisibility(View.GONE);
        mTxtMessage.setVisibility(View.GONE);
        mBtnStart.setVisibility(View.VISIBLE);
        mStatus = MapStatus.NAVIGATION;
        mBtnStart.setText(R.string.exit_navigation);
        // Navigation view: tilt 45 and zoom 18 on the user, with bearing 0 until sensor events
        // rotate it through updateCamera.
        CameraPosition.Builder cameraPosition = new CameraPosition.Builder()
                .target(mMarkerUser.getPosition())
                .tilt(45)
                .zoom(18);

        mMarkerUser.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_arrow));
        // Gestures are turned off so the camera stays locked on the user while location and sensor
        // updates move it.
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()));

    }

    /**
     * Request a path between two points.
     *
     * @param lat Current user's latitude
     * @param lon Current user's longitude
     */
    private void requestRoute(Double lat, Double lon) {
        // Sends the user's id and position. A response without data shows the server's error text,
        // and any request failure shows the no-connection message.
        PathRequest pathRequest = new PathRequest(mUser.getId(), lat, lon);
        addRequest(APIRequests.getPath(new APIRequestCallback<Response<Path>>(getContext()) {
            @Override
            public void onSuccess(final Response<Path> userResponse) {
                if (userResponse.getData() != null) {
                    showStartNavigation(userResponse.getData().getCoordinates());
                } else {
                    showError(userResponse.getError());
                }
            }

            @Override
            public void onError(final APIError apiError, final boolean serverError) {
                showError(R.string.error_no_internet);
            }
        }, pathRequest));
    }

    /**
     * Reach user to the destination.
     */
    protected void onUserReachDestination() {
        // Finishes the hosting activity and opens the arrival screen full-screen, passing along
        // the same User.
        getActivity().finish();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FragmentReachDestination.PARAM_USER, mUser);
        ActivityFragmentManager.open(this, ActivityFullScreen.class,
                FragmentReachDestination.class).setBundle(bundle).commit();
    }

    /**
     * Show error.
     *
     * @param res Error's resource ID to show.
     */
    private void showError(final int res) {
        showError(getString(res));
    }

    /**
     * Show error.
     *
     * @param message Message to show.
     */
    private void showError(final String message) {
        // Only acts while attached. It stops location updates and shows a dialog that cannot be
        // dismissed, whose only button restarts the flow at showObtainLocation.
        if (isAdded()) {
            stopLocationRequest();
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.error)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            showObtainLocation();
                        }
                    }).show();
        }
    }

    @Override
    public void onLocationFound(final Location location, final boolean isLastKnowLocation) {
        if (isAdded()) {

            if (mStatus == MapStatus.LOCATION) {

                // A location is found while obtaining the user's location.

                if (mMarkerUser == null) {

                    // Create marker of user's position.

                    mMarkerUser = mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(location.getLatitude(), location.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_user))
                            .anchor(0.5f, 0.5f)
                            .zIndex(2f)
                            .title(mUser.getVoter()));
                } else {

                    // Update marker's position.

                    mMarkerUser.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                    mMarkerUser.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_user));
                    mMarkerUser.setRotation(0);
                }

                showCalculateRoute();

            } else if (mStatus == MapStatus.NAVIGATION) {

                // Update marker's position.

                mMarkerUser.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                drawPathPoints();
                // The fix's bearing is not applied here; rotation comes only from onSensorChanged.
                updateCamera(false, location.getBearing());


                // Check distance between user's position and vote's position.

                float distance = location.distanceTo(MapUtils.convertLatLngToLocation(mMarkerLocal.getPosition(), "point_b"));

                // Arrival threshold in metres; for example, a fix 49.5 m from the destination
                // marker opens the arrival screen.
                if (Math.abs(distance) < 50) {
                    onUserReachDestination();
                }
            }
        }
    }

    @Override
    public void onLocationError(final LocationError locationError) {
        // Timeout has its own message; disabled, request-needed and updates-enabled all show the
        // location-disabled message, and any value not listed shows no dialog.
        switch (locationError) {
            case TIMEOUT:
                showError(R.string.error_location_timeout);
                break;
            case DISABLED:
                showError(R.string.error_location_disabled);
                break;
            case REQUEST_NEEDED:
                showError(R.string.error_location_disabled);
                break;
            case UPDATES_ENABLED:
                showError(R.string.error_location_disabled);
                break;
        }
    }

    @Override
    public void onPermissionsDenied() {
        showError(R.string.error_permissions);
    }

    @Override
    public void onProviderEnabled() {
        // Do nothing.
    }

    @Override
    public void onProviderDisabled() {
        showError(R.string.error_location_disabled);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Converts the rotation vector to a matrix and takes orientation[0], the azimuth in
        // radians from -π to π. Adding 360 degrees and taking the remainder gives 0 to 359; for
        // example, -90° becomes 270.
        if (mStatus == MapStatus.NAVIGATION && event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rMat, event.values);
            int mAzimuth = (int) (Math.toDegrees(SensorManager.getOrientation(rMat, orientation)[0]) + 360) % 360;

            // The stored azimuth changes only when the new value differs by more than THRESHOLD,
            // for example 0 to 11 but not 0 to 10. The camera is still updated on every event with
            // the stored value.
            if (mAzimuth > mOldAzimuth + THRESHOLD || mAzimuth < mOldAzimuth - THRESHOLD) {
                mOldAzimuth = mAzimuth;
            }
            updateCamera(true, mOldAzimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing.
    }

    /**
     * Toggles between normal and satellite map types and swaps the button icon to match; any type
     * other than normal switches to normal.
     */
    public View.OnClickListener getTypeOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to switch until the map is ready.
                if (mGoogleMap == null) {
                    return;
                }
                // Switch map type.
                if (mGoogleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                    mImgType.setImageResource(R.drawable.ic_map_normal);
                } else {
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mImgType.setImageResource(R.drawable.ic_map_terrain);
                }
            }
        };
    }
}
