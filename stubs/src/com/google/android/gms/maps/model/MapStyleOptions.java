/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * a map style, the JSON text of a raw resource.
 */
package com.google.android.gms.maps.model;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

public final class MapStyleOptions {

    private final String mJson;

    public MapStyleOptions(String json) {
        mJson = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        InputStream stream = context.getResources().openRawResource(resourceId);
        Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
        return new MapStyleOptions(scanner.hasNext() ? scanner.next() : "");
    }
}
