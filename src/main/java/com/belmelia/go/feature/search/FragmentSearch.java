/*
 * Collects a voter number, group and birth date, looks the person up through the API and opens the
 * result on a detail screen, and also offers About and History screens. doOnCreated routes every
 * button and the birth-date field to the single onClick switch, and onResume shows History only
 * when the local database already holds users. A search builds a UserRequest from the fields, the
 * secure Android ID and the last known location, and a valid request shows a loading dialog until
 * the callback answers. A successful lookup is saved to the database before it is shown, which is
 * what makes History appear on the next resume.
 */
package com.belmelia.go.feature.search;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.massivedisaster.activitymanager.ActivityFragmentManager;
import com.massivedisaster.adal.analytics.AnalyticsManager;
import com.massivedisaster.adal.network.APIError;
import com.massivedisaster.adal.network.APIRequestCallback;
import com.massivedisaster.adal.utils.KeyboardUtils;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityDetail;
import com.belmelia.go.base.activity.ActivityToolbar;
import com.belmelia.go.base.dialog.LoadingDialog;
import com.belmelia.go.base.fragment.AbstractSingleLocationFragment;
import com.belmelia.go.feature.about.FragmentAbout;
import com.belmelia.go.feature.detail.FragmentDetail;
import com.belmelia.go.feature.history.FragmentHistory;
import com.belmelia.go.model.User;
import com.belmelia.go.network.APIRequests;
import com.belmelia.go.network.Response;
import com.belmelia.go.network.request.UserRequest;
import com.belmelia.go.presistence.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FragmentSearch extends AbstractSingleLocationFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Formats picked birth dates as day/month/year with two-digit day and month, so 5 March 2001
     * becomes 05/03/2001.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    private View mRoot;
    /**
     * Bound in doOnCreated; the voter and group texts go straight into UserRequest, while the
     * birth-date field only opens the picker when clicked.
     */
    private EditText mEdtBirthDate;
    private EditText mEdtNumberVoter;
    private EditText mEdtNumberGroup;

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_search;
    }

    @Override
    protected void doOnCreated() {
        mEdtNumberGroup = (EditText) findViewById(R.id.edtNumberGroup);
        mEdtNumberVoter = (EditText) findViewById(R.id.edtNumberVoter);
        mEdtBirthDate = (EditText) findViewById(R.id.edtBirthDate);
        mEdtBirthDate.setOnClickListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.btnAbout).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
        AnalyticsManager.with(getContext()).sendScreen(R.string.analytics_screen_search);

        TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
        // Renders as "Version 1.1-16", the same text the splash screen builds.
        txtVersion.setText(String.format("Version %s-%s", "1.1", 16));
        super.doOnCreated();
    }

    @Override
    protected void sendLocation() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on every resume, so coming back from a detail screen after a first successful
        // search reveals History; with an empty table the button is GONE and takes no layout
        // space.
        List<User> lstUsers = AppDatabase.getAppDatabase(getContext()).userDao().getAllUsers();
        findViewById(R.id.btnHistory).setVisibility(lstUsers.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; any other view that reaches this listener is ignored.
        switch (view.getId()) {
            case R.id.btnSearch:
                getUserInfo();
                break;
            case R.id.btnAbout:
                openAbout();
                break;
            case R.id.btnHistory:
                openHistory();
                break;
            case R.id.edtBirthDate:
                openDatePicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Starts from the current moment and overwrites only year, month and day; the picker's
        // month is zero-based like Calendar.MONTH, so it needs no adjustment, and the time of day
        // never shows because the formatter prints only the date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        mEdtBirthDate.setText(mDateFormat.format(calendar.getTime()));
    }

    private void openDatePicker() {
        // Closes the soft keyboard before the dialog appears.
        KeyboardUtils.hide(getActivity());
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, so 7 is August: the picker opens on 24 August 1999, and
        // that same day, at the current time of day, is the latest date it lets the user choose.
        c.set(1999, 7, 24);
        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), this, 1999, 7, 24);
        dateDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dateDialog.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRoot = view;
    }

    private void getUserInfo() {
        KeyboardUtils.hide(getActivity());
        String deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Latitude and longitude are sent as null when no location has been obtained yet, with
        // getLocation checked separately for each.
        final UserRequest userRequest = new UserRequest(mEdtNumberVoter.getText().toString(), mEdtNumberGroup.getText().toString(), deviceId, getLocation() != null ? getLocation().getLatitude() : null, getLocation() != null ? getLocation().getLongitude() : null);
        // No network call happens unless isValid passes; otherwise a generic fields error is
        // shown.
        if (userRequest.isValid()) {
            // The callback captures this dialog so both outcomes can dismiss it.
            final LoadingDialog d = new LoadingDialog(getContext());
            d.show();
            addRequest(APIRequests.getUser(new APIRequestCallback<Response<User>>(getContext()) {
                @Override
                public void onSuccess(Response<User> userResponse) {
                    d.dismiss();
                    // A status of 0 counts as failure even when the call itself succeeded: it is
                    // rerouted into this callback's own onError with the server's error text, so
                    // it shares the dismissal and alert of real failures.
                    if (userResponse.getStatus() == 0) {
                        this.onError(new APIError(userResponse.getError()), true);
                    } else {
                        openUserDetail(userResponse.getData(), userRequest);
                    }
                }

                @Override
                public void onError(APIError error, boolean serverError) {
                    d.dismiss();
                    showError(error.getMessage());
                }
            }, userRequest));
        } else {
            showError(getString(R.string.error_fields));
        }
    }

    private void showError(String message) {
        // A non-cancelable alert; its OK button adds nothing to the dialog's default dismissal.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.error)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    private void openUserDetail(User data, UserRequest userRequest) {
        // The response user is overwritten with the group, voter number and id from the request
        // before saving, so the stored history entry and the detail screen carry those request
        // values.
        data.setGroup(userRequest.getGroup());
        data.setVoterNumber(userRequest.getNumber());
        data.setId(userRequest.getId());
        AppDatabase.getAppDatabase(getContext()).userDao().insertUser(data);
        Bundle bundle = new Bundle();
        // FragmentDetail reads the user back under this key, so User has to stay Serializable.
        bundle.putSerializable(FragmentDetail.PARAM_USER, data);
        ActivityFragmentManager.open(this, ActivityDetail.class, FragmentDetail.class).setBundle(bundle).commit();
    }

    private void openAbout() {
        ActivityFragmentManager.open(this, ActivityToolbar.class, FragmentAbout.class).commit();
        // The new screen slides in from the left, with no exit animation for this one; openHistory
        // uses the same transition.
        getActivity().overridePendingTransition(R.anim.slide_in_left, 0);
    }

    private void openHistory() {
        ActivityFragmentManager.open(this, ActivityToolbar.class, FragmentHistory.class).commit();
        getActivity().overridePendingTransition(R.anim.slide_in_left, 0);
    }
}
