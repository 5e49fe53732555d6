/*
 * Request body for the path call; the constructor takes latitude before longitude, the reverse of
 * the field order.
 */
package com.belmelia.go.network.request;

public class PathRequest {

    private String id;
    private Double lon;
    private Double lat;

    public PathRequest(String id, Double lat, Double lon) {
        this.id = id;
        this.lon = lon;
        this.lat = lat;
    }
}
