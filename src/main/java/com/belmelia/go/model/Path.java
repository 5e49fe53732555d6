package com.belmelia.go.model;

import java.util.List;

/**
 * Route returned by the "path" endpoint: each coordinate is [longitude, latitude], from the
 * user's position to the polling station.
 */
public class Path {

    /**
     * Index 0 is longitude and index 1 latitude, the reverse of LatLng's order.
     */
    private List<List<Double>> coordinates;

    public List<List<Double>> getCoordinates() {
        return coordinates;
    }
}
