/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * a dot in a stroke pattern.
 */
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
}
