package com.belmelia.go;

import android.app.Application;

import com.belmelia.go.network.RetrofitAdapter;
import com.belmelia.go.utils.GeofenceUtils;

/**
 * Starts what the app's parts share: geofencing, and the server's address for the API.
 */
public class GoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Both run before any activity is created, so every screen can rely on geofencing and the
        // API base URL being set.
        GeofenceUtils.getInstance().initialize(this);
        RetrofitAdapter.initialize(this);
    }
}
