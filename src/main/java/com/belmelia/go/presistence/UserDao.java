package com.belmelia.go.presistence;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belmelia.go.model.User;

import java.util.List;

@Dao
public interface UserDao {

    /**
     * Every stored voter; an empty list when there are none.
     */
    @Query("SELECT * FROM User")
    List<User> getAllUsers();

    /**
     * A voter searched again replaces the stored row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(User user);

    /**
     * Deletes by id only; the other fields of the given user are ignored.
     */
    @Delete
    void remove(User user);
}
