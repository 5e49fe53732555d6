/*
 * Concrete AppDatabase for Room: it builds the SQLite open helper whose delegate creates, drops,
 * opens and validates the User and GeofenceArea tables, and it hands out one lazily created DAO of
 * each kind. The schema version 4 and the identity hash given to RoomOpenHelper must agree with
 * the entity classes, because the hash is also written into room_master_table and checked on open.
 * clearAllTables and the invalidation tracker both name the same two tables, so a new entity needs
 * a change in each place.
 */
package com.belmelia.go.presistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that a thread reading a non-null value in userDao without the lock also sees the
   * fully built DAO.
   */
  private volatile UserDao userDao;

  private volatile GeofenceAreaDao geofenceAreaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 given to Delegate is the schema version RoomOpenHelper compares with the file's
    // version to choose between creating, migrating and simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order follows the User fields; every name is backquoted so group and table are
        // legal, and no column is NOT NULL, which fits the boxed and reference field types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT, `assembly` TEXT, `voterNumber` TEXT, `province` TEXT, `county` TEXT, `commune` TEXT, `neighborhood` TEXT, `voter` TEXT, `url` TEXT, `ref` TEXT, `lat` REAL, `lon` REAL, `zoom` TEXT, `birthDate` TEXT, `number` TEXT, `group` TEXT, `table` TEXT, `line` TEXT, `page` TEXT, `message` TEXT, PRIMARY KEY(`id`))");
        // Two REAL columns form the key, so rows are unique by exact coordinate pair; active is a
        // boolean kept as INTEGER 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeofenceArea` (`latitude` REAL, `longitude` REAL, `geofenceId` TEXT, `active` INTEGER, `radius` INTEGER, PRIMARY KEY(`latitude`, `longitude`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in the single row with id 42; on later opens it is
        // compared with the hash passed to RoomOpenHelper, and a mismatch stops the open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3fd23018ad1d3d94b5cbe961ed8b270f\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity tables, not room_master_table, whose row createAllTables then
        // overwrites with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `GeofenceArea`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker prepared before user callbacks run, so a
        // callback that queries sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration: rebuilds the expected shape of each table and compares it with the
      // shape read from the file, throwing IllegalStateException with both shapes on any
      // difference.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // For the fourth argument, 0 means the column is not part of the primary key and 1 or more
        // gives its position in the key. latitude is 1 and longitude is 2, matching PRIMARY
        // KEY(`latitude`, `longitude`).
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(20);
        // Capacity 20 above matches the 20 User columns; id is key position 1 with notNull false,
        // agreeing with the TEXT column created without NOT NULL.
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", false, 1));
        _columnsUser.put("assembly", new TableInfo.Column("assembly", "TEXT", false, 0));
        _columnsUser.put("voterNumber", new TableInfo.Column("voterNumber", "TEXT", false, 0));
        _columnsUser.put("province", new TableInfo.Column("province", "TEXT", false, 0));
        _columnsUser.put("county", new TableInfo.Column("county", "TEXT", false, 0));
        _columnsUser.put("commune", new TableInfo.Column("commune", "TEXT", false, 0));
        _columnsUser.put("neighborhood", new TableInfo.Column("neighborhood", "TEXT", false, 0));
        _columnsUser.put("voter", new TableInfo.Column("voter", "TEXT", false, 0));
        _columnsUser.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsUser.put("ref", new TableInfo.Column("ref", "TEXT", false, 0));
        _columnsUser.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
        _columnsUser.put("lon", new TableInfo.Column("lon", "REAL", false, 0));
        _columnsUser.put("zoom", new TableInfo.Column("zoom", "TEXT", false, 0));
        _columnsUser.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0));
        _columnsUser.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        _columnsUser.put("group", new TableInfo.Column("group", "TEXT", false, 0));
        _columnsUser.put("table", new TableInfo.Column("table", "TEXT", false, 0));
        _columnsUser.put("line", new TableInfo.Column("line", "TEXT", false, 0));
        _columnsUser.put("page", new TableInfo.Column("page", "TEXT", false, 0));
        _columnsUser.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // TableInfo equality covers name, columns and foreign keys, so a changed type, key
        // position or extra column fails here.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.belmelia.go.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsGeofenceArea = new HashMap<String, TableInfo.Column>(5);
        _columnsGeofenceArea.put("latitude", new TableInfo.Column("latitude", "REAL", false, 1));
        _columnsGeofenceArea.put("longitude", new TableInfo.Column("longitude", "REAL", false, 2));
        _columnsGeofenceArea.put("geofenceId", new TableInfo.Column("geofenceId", "TEXT", false, 0));
        _columnsGeofenceArea.put("active", new TableInfo.Column("active", "INTEGER", false, 0));
        _columnsGeofenceArea.put("radius", new TableInfo.Column("radius", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceArea = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoGeofenceArea = new TableInfo("GeofenceArea", _columnsGeofenceArea, _foreignKeysGeofenceArea);
        final TableInfo _existingGeofenceArea = TableInfo.read(_db, "GeofenceArea");
        if (! _infoGeofenceArea.equals(_existingGeofenceArea)) {
          throw new IllegalStateException("Migration didn't properly handle GeofenceArea(com.belmelia.go.model.GeofenceArea).\n"
                  + " Expected:\n" + _infoGeofenceArea + "\n"
                  + " Found:\n" + _existingGeofenceArea);
        }
      }
    }, "3fd23018ad1d3d94b5cbe961ed8b270f");
    // The version, given to the Delegate above, must equal the @Database version, 4.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration creates the helper; no file is opened until a readable or
    // writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Both deletes run in one transaction: endTransaction in finally rolls back if either
    // statement throws before setTransactionSuccessful, so the tables are never left half cleared.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `GeofenceArea`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes notify observers; a table left out here would trigger no
    // refreshes.
    return new InvalidationTracker(this, "User","GeofenceArea");
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: the unlocked read serves later calls, and the recheck inside
    // synchronized(this) keeps one UserDao_Impl per database even when threads race on first use.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDao_Impl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public GeofenceAreaDao geofenceAreaDao() {
    if (geofenceAreaDao != null) {
      return geofenceAreaDao;
    } else {
      synchronized(this) {
        if(geofenceAreaDao == null) {
          geofenceAreaDao = new GeofenceAreaDao_Impl(this);
        }
        return geofenceAreaDao;
      }
    }
  }
}
