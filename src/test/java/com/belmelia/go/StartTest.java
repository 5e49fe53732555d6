/*
 * Resolves the app's launcher activity through the package manager, as the system launcher does,
 * starts it, and checks the handover from the splash screen to the search screen and the version
 * text. The launcher intent is completed with the resolved class so that AppTestSupport.start can
 * load that class by name. The splash screen's delayed move is driven by advancing the main
 * looper's clock, and the intent it leaves behind is then started as its own activity.
 */
package com.belmelia.go;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;

import com.belmelia.go.feature.search.FragmentSearch;
import com.belmelia.go.feature.splash.FragmentSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as Android does, from the manifest's launcher activity, and prints what each
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherShowsSplashThenSearch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity matches the ACTION_MAIN and CATEGORY_LAUNCHER filter in the manifest.
        // start needs an explicit component, so the resolved class is set on the intent on the
        // next line.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        FragmentActivity splash = start(launcher);
        assertTrue(content(splash) instanceof FragmentSplash);
        System.out.println("== splash ==\n" + screenText(splash.getWindow().getDecorView()));

        // Two seconds of looper time runs the splash's delayed posts. By then the splash must be
        // finishing and must have left an intent for the next screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        FragmentActivity search = start(nextStarted(splash));
        assertTrue(content(search) instanceof FragmentSearch);
        String shown = screenText(search.getWindow().getDecorView());
        System.out.println("== search ==\n" + shown);
        assertTrue(shown.contains("Version 1.1-16"));
        assertEquals("Version 1.1-16", ((android.widget.TextView) search.findViewById(R.id.txtVersion)).getText().toString());
    }

    /**
     * Returns the fragment held in the activity's content container, or null if there is none.
     */
    static Object content(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
