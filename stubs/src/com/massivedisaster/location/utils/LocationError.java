/*
 * Stand-in for the location library's LocationError (not served on any registry).
 */
package com.massivedisaster.location.utils;

public enum LocationError {
    TIMEOUT,
    DISABLED,
    REQUEST_NEEDED,
    UPDATES_ENABLED
}
