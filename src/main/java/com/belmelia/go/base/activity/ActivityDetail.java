package com.belmelia.go.base.activity;

import com.massivedisaster.activitymanager.AbstractFragmentActivity;

/**
 * Activity with the action bar that shows a voter's detail.
 */
public class ActivityDetail extends AbstractFragmentActivity {
}
