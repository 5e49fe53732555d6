/*
 * Checks MapUtils.findNearestPoint against a route that runs east along latitude -8.82, then north
 * along longitude 13.2302. An empty route gives null. A point beside a segment maps to its
 * perpendicular foot on that segment, within one metre by PolyUtil.distanceToLine. Points beyond
 * either end map to that end point.
 */
package com.belmelia.go.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {

    private static final List<LatLng> ROUTE = Arrays.asList(
            new LatLng(-8.82, 13.22), new LatLng(-8.82, 13.2302), new LatLng(-8.8147, 13.2302));

    @Test
    public void nearestPointLiesOnTheNearestSegment() {
        assertNull(MapUtils.findNearestPoint(new LatLng(0, 0), Collections.<LatLng>emptyList()));

        // This point lies just north of the first segment, so its foot keeps longitude 13.225 at
        // latitude -8.82.
        LatLng beside = MapUtils.findNearestPoint(new LatLng(-8.8190, 13.225), ROUTE);
        assertEquals(-8.82, beside.latitude, 1e-9);
        assertEquals(13.225, beside.longitude, 1e-9);
        assertTrue(PolyUtil.distanceToLine(beside, ROUTE.get(0), ROUTE.get(1)) < 1);

        // East of the second segment, the foot keeps latitude -8.817 and moves to longitude
        // 13.2302.
        LatLng second = MapUtils.findNearestPoint(new LatLng(-8.817, 13.2310), ROUTE);
        assertEquals(new LatLng(-8.817, 13.2302), second);
        assertTrue(PolyUtil.distanceToLine(second, ROUTE.get(1), ROUTE.get(2)) < 1);

        // Points south-west of the start or north of the end clamp to the route's first and last
        // points.
        assertEquals(ROUTE.get(0), MapUtils.findNearestPoint(new LatLng(-8.83, 13.21), ROUTE));
        assertEquals(ROUTE.get(2), MapUtils.findNearestPoint(new LatLng(-8.80, 13.2302), ROUTE));
    }
}
