/*
 * Each static getter reads the context's DisplayMetrics afresh on every call, so the values follow
 * the current configuration.
 */
package com.belmelia.go.utils;

import android.content.Context;

/**
 * Reads the screen's density and size in pixels.
 */
public class DisplayUtils {

    /**
     * Density bucket in dots per inch, for example 160 for the baseline density.
     */
    public static int getDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
