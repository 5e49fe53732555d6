/*
 * Plain holder with a getter and setter for each column. Because latitude and longitude together
 * form the key, storing an area with the same pair replaces the earlier row.
 */
package com.belmelia.go.model;

import android.arch.persistence.room.Entity;

/**
 * Room entity stored in table "GeofenceArea": a registered geofence, keyed by its coordinates.
 */
@Entity(tableName = "GeofenceArea", primaryKeys = {"latitude", "longitude"})
public class GeofenceArea {

    private Double latitude;

    private Double longitude;

    private String geofenceId;

    // Stored as 1 or 0, and null stays NULL; the active-areas query returns only rows holding 1.
    private Boolean active;

    private Integer radius;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }
}
