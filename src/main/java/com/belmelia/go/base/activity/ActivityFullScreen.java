package com.belmelia.go.base.activity;

import android.support.v4.app.Fragment;

import com.belmelia.go.feature.splash.FragmentSplash;
import com.massivedisaster.activitymanager.AbstractFragmentActivity;

/**
 * Full screen activity without action bar; launched from the home screen it shows the splash.
 */
public class ActivityFullScreen extends AbstractFragmentActivity {

    /**
     * Used when the activity is opened without naming a fragment, as it is from the launcher.
     */
    @Override
    protected Class<? extends Fragment> getDefaultFragment() {
        return FragmentSplash.class;
    }
}
