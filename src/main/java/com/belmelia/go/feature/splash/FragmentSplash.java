/*
 * Shows the version text and leaves the splash at once, opening the search screen in a full-screen
 * activity. onSplashStarted hands a callback to onSplashFinish, and that callback's openSearch
 * starts FragmentSearch and finishes the current activity so back does not return here.
 */
package com.belmelia.go.feature.splash;

import android.widget.TextView;

import com.massivedisaster.activitymanager.ActivityFragmentManager;
import com.massivedisaster.adal.fragment.AbstractSplashFragment;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.feature.search.FragmentSearch;

public class FragmentSplash extends AbstractSplashFragment {

    @Override
    protected int layoutToInflate() {
        return R.layout.frgament_splash;
    }

    @Override
    protected void doOnCreated() {
        TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
        // Same "Version 1.1-16" text as the search screen.
        txtVersion.setText(String.format("Version %s-%s", "1.1", 16));
    }

    @Override
    protected void onSplashStarted() {
        onSplashFinish(getOnSplashFinished());
    }

    private OnFinishSplashScreen getOnSplashFinished() {
        return new OnFinishSplashScreen() {
            @Override
            public void onFinish() {
                openSearch();
            }
        };
    }

    protected void openSearch() {
        ActivityFragmentManager.open(this, ActivityFullScreen.class, FragmentSearch.class).commit();
        getActivity().finish();
    }
}
