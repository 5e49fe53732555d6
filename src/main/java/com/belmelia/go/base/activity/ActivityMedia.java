package com.belmelia.go.base.activity;

import com.massivedisaster.activitymanager.AbstractFragmentActivity;

/**
 * Full screen activity for pictures.
 */
public class ActivityMedia extends AbstractFragmentActivity {
}
