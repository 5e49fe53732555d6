/*
 * Carries out the geofence-area queries against the Room database: one reusable insert that
 * replaces rows with the same coordinates, one reusable update of the active flag, and reads built
 * on two helpers. coordinatesQuery binds a latitude and longitude pair, queryInt reads a single
 * number, and queryAreas maps rows to GeofenceArea objects; each reader closes its cursor and
 * releases its statement when done. Writes run inside a transaction that is committed only once
 * the statement completes.
 */
package com.belmelia.go.presistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belmelia.go.model.GeofenceArea;

import java.util.ArrayList;
import java.util.List;

public class GeofenceAreaDao_Impl implements GeofenceAreaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGeofenceArea;

  /**
   * Acquired and released around each update, so later calls reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateActive;

  public GeofenceAreaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeofenceArea = new EntityInsertionAdapter<GeofenceArea>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a second insert for the same latitude and longitude into a replacement
        // of that row.
        return "INSERT OR REPLACE INTO `GeofenceArea`(`latitude`,`longitude`,`geofenceId`,`active`,`radius`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceArea value) {
        if (value.getLatitude() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindDouble(1, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getLongitude());
        }
        if (value.getGeofenceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGeofenceId());
        }
        if (value.getActive() == null) {
          stmt.bindNull(4);
        } else {
          // A Boolean is stored as 1 for true and 0 for false; every null field is bound as NULL
          // rather than skipped.
          stmt.bindLong(4, value.getActive() ? 1 : 0);
        }
        if (value.getRadius() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRadius());
        }
      }
    };
    this.__preparedStmtOfUpdateActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE GeofenceArea SET active = ? WHERE latitude = ? AND longitude = ?";
      }
    };
  }

  @Override
  public long insertGeofence(GeofenceArea geofenceArea) {
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row; if the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the write back.
      long _result = __insertionAdapterOfGeofenceArea.insertAndReturnId(geofenceArea);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateActive(boolean active, double latitude, double longitude) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActive.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, active ? 1 : 0);
      _stmt.bindDouble(2, latitude);
      _stmt.bindDouble(3, longitude);
      // Matching no row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the next caller can acquire the
      // statement.
      __preparedStmtOfUpdateActive.release(_stmt);
    }
  }

  @Override
  public List<GeofenceArea> getGeofenceAreas() {
    return queryAreas(RoomSQLiteQuery.acquire("SELECT * FROM GeofenceArea", 0));
  }

  @Override
  public List<GeofenceArea> getActiveGeofenceAreas() {
    // Only 1 matches, so rows whose active is 0 or NULL are left out.
    return queryAreas(RoomSQLiteQuery.acquire("SELECT * FROM GeofenceArea WHERE active = 1", 0));
  }

  @Override
  public List<String> getGeofenceIds() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT geofenceId FROM GeofenceArea", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(double latitude, double longitude) {
    // Doubles are compared exactly, so a stored 38.7 does not match a query for 38.70001; the
    // result is 0 or 1 because the pair is the key.
    return queryInt(coordinatesQuery("SELECT COUNT(*) FROM GeofenceArea WHERE latitude = ? AND longitude = ?", latitude, longitude));
  }

  @Override
  public int count() {
    return queryInt(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM GeofenceArea", 0));
  }

  @Override
  public boolean exists(String geofenceId) {
    // SELECT 1 yields 1 for a match and no row otherwise, which queryInt turns into 0; a null id
    // binds NULL, and = NULL never matches in SQL, so the answer is false.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT 1 FROM GeofenceArea WHERE geofenceId = ?", 1);
    if (geofenceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, geofenceId);
    }
    return queryInt(_statement) != 0;
  }

  @Override
  public GeofenceArea getGeofence(double latitude, double longitude) {
    final List<GeofenceArea> _result = queryAreas(coordinatesQuery("SELECT * FROM GeofenceArea WHERE latitude = ? AND longitude = ?", latitude, longitude));
    // At most one row can match, because the coordinates are the key; no match gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  private RoomSQLiteQuery coordinatesQuery(String _sql, double latitude, double longitude) {
    // Two arguments, bound at 1-based positions in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindDouble(1, latitude);
    _statement.bindDouble(2, longitude);
    return _statement;
  }

  /**
   * The first column of the first row, or 0 when there is no row.
   */
  private int queryInt(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // An empty result gives 0, so count and exists never fail when there are no rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<GeofenceArea> queryAreas(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once per query, and a missing column throws instead of
      // reading the wrong one.
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfGeofenceId = _cursor.getColumnIndexOrThrow("geofenceId");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radius");
      final List<GeofenceArea> _result = new ArrayList<GeofenceArea>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GeofenceArea _item = new GeofenceArea();
        _item.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude));
        _item.setGeofenceId(_cursor.getString(_cursorIndexOfGeofenceId));
        // Any nonzero integer reads as true, and NULL reads as null.
        _item.setActive(_cursor.isNull(_cursorIndexOfActive) ? null : _cursor.getInt(_cursorIndexOfActive) != 0);
        _item.setRadius(_cursor.isNull(_cursorIndexOfRadius) ? null : _cursor.getInt(_cursorIndexOfRadius));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
