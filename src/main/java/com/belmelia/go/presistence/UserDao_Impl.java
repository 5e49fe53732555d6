/*
 * Stores, lists and deletes User rows in the Room database. An insert binds all twenty columns
 * from the User getters in a fixed order and replaces any row with the same id; a delete binds
 * only the id; a listing reads every column back through the setters. Each write is wrapped in a
 * transaction that commits only once the statement completes, and the read closes its cursor and
 * releases its statement even when mapping fails.
 */
package com.belmelia.go.presistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.belmelia.go.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Compiled insert statement, reused for every insertUser call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  /**
   * Deletes by id only; the other fields of the User passed in play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions 1 to 20 below, so a new field means
        // changing both together. group and table are quoted because they are SQL keywords.
        return "INSERT OR REPLACE INTO `User`(`id`,`assembly`,`voterNumber`,`province`,`county`,`commune`,`neighborhood`,`voter`,`url`,`ref`,`lat`,`lon`,`zoom`,`birthDate`,`number`,`group`,`table`,`line`,`page`,`message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Each absent field is bound as NULL, so a partly filled User can still be stored.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAssembly() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssembly());
        }
        if (value.getVoterNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVoterNumber());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProvince());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCounty());
        }
        if (value.getCommune() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCommune());
        }
        if (value.getNeighborhood() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNeighborhood());
        }
        if (value.getVoter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVoter());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        if (value.getRef() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRef());
        }
        if (value.getLat() == null) {
          stmt.bindNull(11);
        } else {
          // Latitude and longitude are the only numeric columns, bound as doubles at positions 11
          // and 12; every other field is text.
          stmt.bindDouble(11, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getLon());
        }
        if (value.getZoom() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getZoom());
        }
        if (value.getBirthDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBirthDate());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNumber());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getGroup());
        }
        if (value.getTable() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTable());
        }
        if (value.getLine() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLine());
        }
        if (value.getPage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPage());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMessage());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // A null id binds NULL, and id = NULL matches no row, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insertUser(User user) {
    __db.beginTransaction();
    try {
      // Because of OR REPLACE, storing the same id twice leaves one row with the newer values.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      // setTransactionSuccessful is reached only when the insert did not throw; without it,
      // endTransaction rolls the write back.
      __db.endTransaction();
    }
  }

  @Override
  public void remove(User user) {
    __db.beginTransaction();
    try {
      // Deleting an id that is not stored affects no rows and is not an error.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<User> getAllUsers() {
    // There is no ORDER BY, so the list comes in whatever order SQLite returns; an empty table
    // gives an empty list.
    final String _sql = "SELECT * FROM User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by name once; a column missing from the table throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAssembly = _cursor.getColumnIndexOrThrow("assembly");
      final int _cursorIndexOfVoterNumber = _cursor.getColumnIndexOrThrow("voterNumber");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
      final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
      final int _cursorIndexOfNeighborhood = _cursor.getColumnIndexOrThrow("neighborhood");
      final int _cursorIndexOfVoter = _cursor.getColumnIndexOrThrow("voter");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfRef = _cursor.getColumnIndexOrThrow("ref");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfZoom = _cursor.getColumnIndexOrThrow("zoom");
      final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birthDate");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      final int _cursorIndexOfTable = _cursor.getColumnIndexOrThrow("table");
      final int _cursorIndexOfLine = _cursor.getColumnIndexOrThrow("line");
      final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      // Sized to the row count so the list need not grow while rows are read.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item = new User();
        // Text columns that are NULL come back as null strings.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setAssembly(_cursor.getString(_cursorIndexOfAssembly));
        _item.setVoterNumber(_cursor.getString(_cursorIndexOfVoterNumber));
        _item.setProvince(_cursor.getString(_cursorIndexOfProvince));
        _item.setCounty(_cursor.getString(_cursorIndexOfCounty));
        _item.setCommune(_cursor.getString(_cursorIndexOfCommune));
        _item.setNeighborhood(_cursor.getString(_cursorIndexOfNeighborhood));
        _item.setVoter(_cursor.getString(_cursorIndexOfVoter));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setRef(_cursor.getString(_cursorIndexOfRef));
        // The isNull check keeps a missing coordinate null instead of reading it as a number, so a
        // test on getLat() != null still sees it as missing.
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _item.setLat(null);
        } else {
          _item.setLat(_cursor.getDouble(_cursorIndexOfLat));
        }
        if (_cursor.isNull(_cursorIndexOfLon)) {
          _item.setLon(null);
        } else {
          _item.setLon(_cursor.getDouble(_cursorIndexOfLon));
        }
        _item.setZoom(_cursor.getString(_cursorIndexOfZoom));
        _item.setBirthDate(_cursor.getString(_cursorIndexOfBirthDate));
        _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
        _item.setGroup(_cursor.getString(_cursorIndexOfGroup));
        _item.setTable(_cursor.getString(_cursorIndexOfTable));
        _item.setLine(_cursor.getString(_cursorIndexOfLine));
        _item.setPage(_cursor.getString(_cursorIndexOfPage));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to Room's pool in finally, so a row that fails to map does not
      // leak it.
      _statement.release();
    }
  }
}
