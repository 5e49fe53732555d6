/*
 * Exercises the app database's geofence area and user DAOs. The first test inserts two areas at
 * one point and one elsewhere, showing that the later insert at a point replaces the earlier row.
 * It then checks counts, id lookups and how the active flag filters the lists. The second shows
 * that inserting a user with an existing id overwrites the row and that remove deletes it.
 */
package com.belmelia.go.presistence;

import com.belmelia.go.AppTestSupport;
import com.belmelia.go.model.GeofenceArea;
import com.belmelia.go.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoTest extends AppTestSupport {

    /**
     * Every area built here starts active with radius 100, so only updateActive below changes what
     * the active queries return.
     */
    private static GeofenceArea area(double latitude, double longitude, String id) {
        GeofenceArea area = new GeofenceArea();
        area.setLatitude(latitude);
        area.setLongitude(longitude);
        area.setGeofenceId(id);
        area.setActive(true);
        area.setRadius(100);
        return area;
    }

    @Test
    public void geofenceAreaRules() {
        GeofenceAreaDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).geofenceAreaDao();
        // Each insert returns a positive row id, yet only two rows remain, so "b" replaced "a" at
        // the shared point.
        assertTrue(dao.insertGeofence(area(-8.8147, 13.2302, "a")) > 0);
        assertTrue(dao.insertGeofence(area(-8.8147, 13.2302, "b")) > 0);
        assertTrue(dao.insertGeofence(area(-12.3644, 13.5361, "c")) > 0);

        assertEquals(2, dao.count());
        assertEquals(1, dao.count(-8.8147, 13.2302));
        // Coordinates must match exactly: 13.23 instead of 13.2302 counts nothing.
        assertEquals(0, dao.count(-8.8147, 13.23));
        assertEquals(Arrays.asList("b", "c"), dao.getGeofenceIds());
        assertTrue(dao.exists("b"));
        assertFalse(dao.exists("a"));
        // A point with no area gives null rather than an exception.
        assertNull(dao.getGeofence(0, 0));

        // Clearing the flag by coordinates keeps the id and radius. The active list then holds
        // only "c", while getGeofenceAreas still returns both rows.
        dao.updateActive(false, -8.8147, 13.2302);
        GeofenceArea stopped = dao.getGeofence(-8.8147, 13.2302);
        assertEquals("b", stopped.getGeofenceId());
        assertFalse(stopped.getActive());
        assertEquals(100, (int) stopped.getRadius());
        assertEquals(1, dao.getActiveGeofenceAreas().size());
        assertEquals("c", dao.getActiveGeofenceAreas().get(0).getGeofenceId());
        assertEquals(2, dao.getGeofenceAreas().size());
    }

    @Test
    public void userIsReplacedBySameIdAndRemoved() {
        UserDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).userDao();
        // The voter is already stored, so inserting it again with a new name and a null latitude
        // leaves one row holding the new values.
        User user = storedVoter();
        user.setVoter("Maria T. Neto");
        user.setLat(null);
        dao.insertUser(user);
        assertEquals(1, dao.getAllUsers().size());
        assertEquals("Maria T. Neto", dao.getAllUsers().get(0).getVoter());
        assertNull(dao.getAllUsers().get(0).getLat());

        dao.remove(user);
        assertTrue(dao.getAllUsers().isEmpty());
    }
}
