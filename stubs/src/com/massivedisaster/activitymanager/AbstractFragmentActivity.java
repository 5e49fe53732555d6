/*
 * Stand-in for the activitymanager library's activity base (not served on any registry): shows
 * the fragment named in the extra ActivityFragmentManager.FRAGMENT_EXTRA (or the default one),
 * with the intent's extras as its arguments, and gives back presses to a fragment that is an
 * OnBackPressedListener first.
 */
package com.massivedisaster.activitymanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public abstract class AbstractFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra(ActivityFragmentManager.FRAGMENT_EXTRA);
            Fragment fragment = fragmentName != null
                    ? Fragment.instantiate(this, fragmentName, getIntent().getExtras())
                    : Fragment.instantiate(this, getDefaultFragment().getName());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        }
    }

    /**
     * The fragment shown when the intent names none.
     */
    protected Class<? extends Fragment> getDefaultFragment() {
        throw new IllegalStateException("No fragment given in " + ActivityFragmentManager.FRAGMENT_EXTRA);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(fragment instanceof OnBackPressedListener) || !((OnBackPressedListener) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
