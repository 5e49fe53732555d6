package com.belmelia.go.base.activity;

import com.massivedisaster.activitymanager.AbstractFragmentActivity;

/**
 * Activity with the action bar, whose title the fragment sets.
 */
public class ActivityToolbar extends AbstractFragmentActivity {
}
