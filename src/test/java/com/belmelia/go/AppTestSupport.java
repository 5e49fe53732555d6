package com.belmelia.go;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmelia.go.model.User;
import com.belmelia.go.presistence.AppDatabase;
import com.belmelia.go.server.ApiServer;
import com.massivedisaster.activitymanager.ActivityFragmentManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * What the app's tests share: the server stand-in on the port the app's setting names, a database
 * closed after each test, starting the activity an intent names, and waiting on the main looper.
 */
public abstract class AppTestSupport {

    /**
     * One server for every test of a class: started before the first test and stopped after the
     * last.
     */
    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // The relative path resolves against the JVM's working directory, so the tests must run
        // from the module directory.
        sServer = ApiServer.start(ApiServer.DEFAULT_PORT, new File("stubs/server/data"));
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops at once, without waiting for exchanges still running.
        sServer.stop(0);
    }

    @After
    public void closeDatabase() {
        // Runs after each test, so the next test does not reuse this test's open database.
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).close();
        AppDatabase.destroyInstance();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, or getComponent() returns null. The unchecked cast
        // holds only when that class is a T.
        Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and becomes visible.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * The intent ActivityFragmentManager sends to open the fragment in the activity, with the
     * extras as its arguments.
     */
    protected static Intent opening(Class<? extends Activity> activity, Class<?> fragment, Bundle extras) {
        // The extras go in first, so a FRAGMENT_EXTRA key among them is overwritten by the
        // fragment's name.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtras(extras)
                .putExtra(ActivityFragmentManager.FRAGMENT_EXTRA, fragment.getCanonicalName());
    }

    protected static <T extends Activity> T open(Class<T> activity, Class<?> fragment, Bundle extras) throws ClassNotFoundException {
        return start(opening(activity, fragment, extras));
    }

    /**
     * The voter A1 203 of the server stand-in's data, as a search stores it.
     */
    protected static User storedVoter() {
        // These values match the server data for this voter. The id is the group followed by the
        // number: "A1" + "203" = "A1203".
        User user = new User();
        user.setId("A1203");
        user.setGroup("A1");
        user.setVoterNumber("203");
        user.setVoter("Maria Teresa Neto");
        user.setAssembly("Escola Primária 101");
        user.setProvince("Luanda");
        user.setTable("3");
        user.setUrl("escola101.png");
        user.setLat(-8.8147);
        user.setLon(13.2302);
        // The voter is stored before it is returned, as a search would have stored it.
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).userDao().insertUser(user);
        return user;
    }

    protected static Bundle userBundle(User user) {
        Bundle bundle = new Bundle();
        // The screens read the user under "PARAM_USER".
        bundle.putSerializable("PARAM_USER", user);
        return bundle;
    }

    protected static Intent nextStarted(Activity activity) {
        // This takes the intent off the queue, so a second call returns the next intent or null.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs the main looper until the condition holds, while network threads answer.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds in all. The assert fails the test instead of letting it hang.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives network threads time to answer. Idling then runs what they posted to
            // the main thread.
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The texts of the visible text views, one per line, as a person reads the screen.
     */
    protected static String screenText(View view) {
        // A view that is INVISIBLE or GONE contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Empty text views add no blank line. Views are read depth first, children in index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
