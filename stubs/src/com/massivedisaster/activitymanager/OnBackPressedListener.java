/*
 * Stand-in for the activitymanager library's OnBackPressedListener (not served on any registry):
 * a fragment that returns true has handled the back press.
 */
package com.massivedisaster.activitymanager;

public interface OnBackPressedListener {

    boolean onBackPressed();
}
