/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * nothing needs initializing here.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static int initialize(Context context) {
        return 0;
    }
}
