/*
 * Stand-in for the activitymanager library's ActivityFragmentManager (not served on any registry):
 * opens an activity that shows the given fragment. The fragment class travels in the extra
 * FRAGMENT_EXTRA, the bundle's extras become the fragment's arguments, and shared elements make a
 * scene transition.
 */
package com.massivedisaster.activitymanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * commit() starts the intent through the fragment when open() was given one, else through the
 * activity, and passes null options when no shared element was added.
 */
public class ActivityFragmentManager {

    public static final String FRAGMENT_EXTRA = "activity_manager_fragment";

    private final Activity mActivity;
    private final Fragment mFragment;
    private final Intent mIntent;
    private final List<Pair<View, String>> mSharedElements = new ArrayList<>();

    private ActivityFragmentManager(Activity activity, Fragment fragment, Class<? extends Activity> activityClass,
                                    Class<? extends Fragment> fragmentClass) {
        mActivity = activity;
        mFragment = fragment;
        mIntent = new Intent(activity, activityClass);
        mIntent.putExtra(FRAGMENT_EXTRA, fragmentClass.getCanonicalName());
    }

    public static ActivityFragmentManager open(Activity activity, Class<? extends Activity> activityClass,
                                               Class<? extends Fragment> fragmentClass) {
        return new ActivityFragmentManager(activity, null, activityClass, fragmentClass);
    }

    public static ActivityFragmentManager open(Fragment fragment, Class<? extends Activity> activityClass,
                                               Class<? extends Fragment> fragmentClass) {
        return new ActivityFragmentManager(fragment.getActivity(), fragment, activityClass, fragmentClass);
    }

    public ActivityFragmentManager setBundle(Bundle bundle) {
        mIntent.putExtras(bundle);
        return this;
    }

    public ActivityFragmentManager addSharedElement(View view, String transitionName) {
        mSharedElements.add(new Pair<>(view, transitionName));
        return this;
    }

    @SuppressWarnings("unchecked")
    public void commit() {
        Bundle options = null;
        if (!mSharedElements.isEmpty()) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                    mSharedElements.toArray(new Pair[mSharedElements.size()])).toBundle();
        }
        if (mFragment != null) {
            mFragment.startActivity(mIntent, options);
        } else {
            ActivityCompat.startActivity(mActivity, mIntent, options);
        }
    }
}
