/*
 * Steps of FragmentMap's flow, from locating the user to active navigation.
 */
package com.belmelia.go.feature.navigation;

public enum MapStatus {

    LOCATION,
    CALCULATE_ROUTE,
    CALCULATING_ROUTE,
    START_NAVIGATION,
    NAVIGATION
}
