/*
 * Covers the voter detail screen, which lists the stored voter's fields and registers one geofence
 * for the station's coordinates, both in the database and in GeofencingClient. It also checks that
 * the map and picture intents are built from the same user. Reopening the screen for the same
 * voter must not add a second geofence. The picture screen is checked on its own by waiting for
 * the image to load from the test server.
 */
package com.belmelia.go.feature.detail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.belmelia.go.AppTestSupport;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityDetail;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.base.activity.ActivityMedia;
import com.belmelia.go.feature.navigation.FragmentMap;
import com.belmelia.go.model.User;
import com.belmelia.go.presistence.AppDatabase;
import com.google.android.gms.location.GeofencingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentDetailTest extends AppTestSupport {

    @Test
    public void detailShowsStationOpensMapAndPictureAndWatchesTheStationOnce() throws Exception {
        // Location permission is granted before opening so the screen can register its geofence.
        // getRegistered is static, so the registry is cleared to drop entries left by earlier
        // tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GeofencingClient.getRegistered().clear();
        User user = storedVoter();
        FragmentActivity detail = open(ActivityDetail.class, FragmentDetail.class, userBundle(user));

        String shown = screenText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Voter: Maria Teresa Neto\nNumber and group: 203 A1\nAssembly: Escola Primária 101\nProvince: Luanda"));
        assertTrue(shown.contains("Table: 3"));
        // count(lat, lon) counts the areas at the given coordinates, here the station's -8.8147,
        // 13.2302 from storedVoter.
        assertEquals(1, AppDatabase.getAppDatabase(detail).geofenceAreaDao().count(-8.8147, 13.2302));
        assertEquals(1, GeofencingClient.getRegistered().size());

        detail.findViewById(R.id.btnMap).performClick();
        Intent map = nextStarted(detail);
        assertEquals(ActivityFullScreen.class.getName(), map.getComponent().getClassName());
        assertEquals(FragmentMap.class.getCanonicalName(), map.getStringExtra("activity_manager_fragment"));
        assertEquals("A1203", ((User) map.getSerializableExtra(FragmentMap.PARAM_USER)).getId());

        detail.findViewById(R.id.imgLocal).performClick();
        Intent picture = nextStarted(detail);
        assertEquals(ActivityMedia.class.getName(), picture.getComponent().getClassName());
        // The expected URL ends with the user's url value, escola101.png, under the server's
        // pictures path.
        assertEquals("http://127.0.0.1:8797/pictures/escola101.png", picture.getStringExtra(FragmentPicture.PARAM_URL));

        // This opens a second detail screen for the same user. The totals staying at 1 show that
        // the geofence is not duplicated, either in the table or in the client.
        open(ActivityDetail.class, FragmentDetail.class, userBundle(user));
        assertEquals(1, AppDatabase.getAppDatabase(detail).geofenceAreaDao().count());
        assertEquals(1, GeofencingClient.getRegistered().size());
    }

    @Test
    public void pictureLoadsTheUrl() throws Exception {
        Bundle found = new Bundle();
        found.putString(FragmentPicture.PARAM_URL, "http://127.0.0.1:8797/pictures/escola101.png");
        final ImageView loaded = open(ActivityMedia.class, FragmentPicture.class, found).findViewById(R.id.imgSharedElement);
        // The picture arrives from a network thread, so waitFor pumps the main looper until the
        // drawable is set and fails after ten seconds.
        waitFor(() -> loaded.getDrawable() != null);
    }
}
