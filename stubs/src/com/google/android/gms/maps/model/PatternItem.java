/*
 * Stand-in for Google Maps (a renderer from Google Play services, not served on any registry):
 * one element of a stroke pattern.
 */
package com.google.android.gms.maps.model;

public class PatternItem {
}
