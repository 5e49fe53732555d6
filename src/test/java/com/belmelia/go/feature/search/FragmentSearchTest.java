/*
 * Exercises the search form against the test server. A valid voter number and group show a dialog
 * while the request runs, store the returned voter and open its detail screen. Blank fields, an
 * unknown voter and a stopped server each show an error dialog and leave both the started
 * activities and the database empty. The ActivityController built before each test lets a test
 * pause and resume the same activity, and the date field's picker is checked for the text it
 * writes back.
 */
package com.belmelia.go.feature.search;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmelia.go.AppTestSupport;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityDetail;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.feature.detail.FragmentDetail;
import com.belmelia.go.model.User;
import com.belmelia.go.presistence.AppDatabase;
import com.massivedisaster.activitymanager.ActivityFragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentSearchTest extends AppTestSupport {

    /**
     * Kept so a test can pause and resume the same activity instance.
     */
    private ActivityController<ActivityFullScreen> mController;
    private FragmentActivity mActivity;

    @Before
    public void openSearch() {
        // Granted, so the screen's location request does not stand in the started activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fragment is named with getName, which for this top-level class equals the canonical
        // name the other tests use.
        mController = Robolectric.buildActivity(ActivityFullScreen.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityFullScreen.class).putExtra(ActivityFragmentManager.FRAGMENT_EXTRA, FragmentSearch.class.getName()));
        mActivity = mController.setup().get();
    }

    /**
     * Fills both fields and taps search, then returns at once; callers wait for any network result
     * themselves.
     */
    private void search(String number, String group) {
        ((EditText) mActivity.findViewById(R.id.edtNumberVoter)).setText(number);
        ((EditText) mActivity.findViewById(R.id.edtNumberGroup)).setText(group);
        mActivity.findViewById(R.id.btnSearch).performClick();
    }

    /**
     * Returns the message only for a showing AlertDialog, and an empty string otherwise, so other
     * dialog types or a dismissed dialog read as no error.
     */
    private static String errorShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : "";
    }

    @Test
    public void foundVoterIsStoredAndDetailOpens() throws Exception {
        // The history button is hidden while nothing is stored.
        assertEquals(View.GONE, mActivity.findViewById(R.id.btnHistory).getVisibility());
        search("203", "A1");
        // A dialog shows while the request runs, and it is dismissed once the detail intent has
        // been started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        Intent detail = nextStarted(mActivity);
        assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(FragmentDetail.class.getCanonicalName(), detail.getStringExtra(ActivityFragmentManager.FRAGMENT_EXTRA));
        User shown = (User) detail.getSerializableExtra("PARAM_USER");
        assertEquals("Maria Teresa Neto", shown.getVoter());

        // The found voter is stored with fields taken from the server's reply, including a message
        // that the form never asked for.
        List<User> stored = AppDatabase.getAppDatabase(mActivity).userDao().getAllUsers();
        assertEquals(1, stored.size());
        assertEquals("A1203", stored.get(0).getId());
        assertEquals("203", stored.get(0).getVoterNumber());
        assertEquals("A1", stored.get(0).getGroup());
        assertEquals("Bring your voter card.", stored.get(0).getMessage());
        assertEquals(-8.8147, stored.get(0).getLat(), 0);

        // After the button is hidden by hand, a pause and resume must show it again, because the
        // store is no longer empty.
        mActivity.findViewById(R.id.btnHistory).setVisibility(View.GONE);
        mController.pause().resume();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btnHistory).getVisibility());
    }

    @Test
    public void failuresShowAnErrorAndOpenNothing() throws Exception {
        // A blank field in either position fails with the error_fields message.
        search("", "A1");
        assertEquals(mActivity.getString(R.string.error_fields), errorShown());
        search("203", "");
        assertEquals(mActivity.getString(R.string.error_fields), errorShown());

        // An unknown voter reaches the server, and the server's reply becomes the error text.
        search("999", "Z9");
        waitFor(() -> errorShown().equals("No voter 999 in group Z9"));

        // Stopping the shared server makes the connection fail. The finally block restarts it so
        // that later tests and the @AfterClass stop still find a running server.
        stopServer();
        try {
            search("203", "A1");
            waitFor(() -> errorShown().contains("Failed to connect"));
        } finally {
            startServer();
        }
        // None of the failures opened a screen or stored a user.
        assertNull(nextStarted(mActivity));
        assertTrue(AppDatabase.getAppDatabase(mActivity).userDao().getAllUsers().isEmpty());
    }

    @Test
    public void birthDateFieldOpensPickerAndTakesThePickedDate() {
        mActivity.findViewById(R.id.edtBirthDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // DatePicker months start at 0, so month 1 is February, and the field shows the date day
        // first as 07/02/1984.
        picker.updateDate(1984, 1, 7);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07/02/1984", ((EditText) mActivity.findViewById(R.id.edtBirthDate)).getText().toString());
    }
}
