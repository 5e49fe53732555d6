package com.belmelia.go.presistence;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.belmelia.go.model.GeofenceArea;
import com.belmelia.go.model.User;

/**
 * Bumping the version without a migration makes Room fail on open for existing installs; any
 * schema change to User or GeofenceArea needs a version change.
 */
@SuppressWarnings("UnusedDeclaration")
@Database(entities = {User.class, GeofenceArea.class}, version = 4)
public abstract class AppDatabase extends RoomDatabase {

    public abstract GeofenceAreaDao geofenceAreaDao();

    public abstract UserDao userDao();

    private static AppDatabase sInstance;

    // Lazy singleton, synchronized so that two threads racing on first use share one instance.
    // Only the application context is kept, so no Activity leaks.
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (sInstance == null) {
            sInstance =
                    Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "user-database")
                            .allowMainThreadQueries()
                            .build();
        }
        return sInstance;
    }

    // Only drops the reference; it does not close the database.
    public static void destroyInstance() {
        sInstance = null;
    }
}
