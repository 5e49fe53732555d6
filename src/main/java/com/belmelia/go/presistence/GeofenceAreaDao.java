/*
 * Room DAO over the GeofenceArea table, whose rows are keyed by their exact latitude and longitude
 * pair; it inserts or replaces areas, flips their active flag and reads them back in full,
 * filtered or counted.
 */
package com.belmelia.go.presistence;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belmelia.go.model.GeofenceArea;

import java.util.List;

@Dao
public interface GeofenceAreaDao {

    /**
     * REPLACE overwrites a row with the same latitude and longitude, so the row keeps the request
     * id registered last.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertGeofence(GeofenceArea geofenceArea);

    /**
     * Matches coordinates by exact double equality; when no row matches, nothing changes and no
     * error is raised.
     */
    @Query("UPDATE GeofenceArea SET active = :active WHERE latitude = :latitude AND longitude = :longitude")
    void updateActive(boolean active, double latitude, double longitude);

    @Query("SELECT * FROM GeofenceArea")
    List<GeofenceArea> getGeofenceAreas();

    @Query("SELECT * FROM GeofenceArea WHERE active = 1")
    List<GeofenceArea> getActiveGeofenceAreas();

    @Query("SELECT geofenceId FROM GeofenceArea")
    List<String> getGeofenceIds();

    /**
     * Returns 0 or 1, since the coordinate pair is the primary key.
     */
    @Query("SELECT COUNT(*) FROM GeofenceArea WHERE latitude = :latitude AND longitude = :longitude")
    int count(double latitude, double longitude);

    @Query("SELECT COUNT(*) FROM GeofenceArea")
    int count();

    @Query("SELECT 1 FROM GeofenceArea WHERE geofenceId = :geofenceId")
    boolean exists(String geofenceId);

    /**
     * Returns null when no row has that coordinate pair.
     */
    @Query("SELECT * FROM GeofenceArea WHERE latitude = :latitude AND longitude = :longitude")
    GeofenceArea getGeofence(double latitude, double longitude);
}
