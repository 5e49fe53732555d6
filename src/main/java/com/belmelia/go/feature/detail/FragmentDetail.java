/*
 * Reads a stored voter from the arguments and writes each field as a label and value into the
 * layout. It loads the station picture from a URL built from the voter's url, and wires the
 * picture and the map button to open other screens with that data. Each time the view is created
 * it may register a fixed-radius geofence at the station, skipping coordinates that already have a
 * stored area.
 */
package com.belmelia.go.feature.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.base.activity.ActivityMedia;
import com.belmelia.go.feature.navigation.FragmentMap;
import com.belmelia.go.model.User;
import com.belmelia.go.presistence.AppDatabase;
import com.belmelia.go.utils.GeofenceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.massivedisaster.activitymanager.ActivityFragmentManager;
import com.massivedisaster.adal.fragment.AbstractRequestFragment;

/**
 * Shows the voter's polling station, opens the way there on the map and the station's picture,
 * and watches the station's area so that leaving it after voting can be noticed.
 */
public class FragmentDetail extends AbstractRequestFragment {

    /**
     * Bundle key under which callers put a Serializable User; getFromBundle casts whatever is
     * stored there, so the key must hold a User.
     */
    public static final String PARAM_USER = "PARAM_USER";

    /**
     * Radius in metres of the geofence around the polling station.
     */
    private static final int GEOFENCE_RADIUS = 100;

    private User mUser;

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void getFromBundle(Bundle bundle) {
        // Runs before doOnCreated, which dereferences mUser for every field; a missing key leaves
        // it null.
        mUser = (User) bundle.getSerializable(PARAM_USER);
    }

    @Override
    protected void doOnCreated() {
        setField(R.id.txtVoter, R.string.voter, mUser.getVoter());
        // Number and group share one row, joined by a single space.
        setField(R.id.txtNumberGroup, R.string.number_group, mUser.getVoterNumber() + " " + mUser.getGroup());
        setField(R.id.txtAssembly, R.string.assembly, mUser.getAssembly());
        setField(R.id.txtProvince, R.string.province, mUser.getProvince());
        setField(R.id.txtCounty, R.string.county, mUser.getCounty());
        setField(R.id.txtCommune, R.string.commune, mUser.getCommune());
        setField(R.id.txtNeighborhood, R.string.neighborhood, mUser.getNeighborhood());
        setField(R.id.txtTable, R.string.table, mUser.getTable());
        setField(R.id.txtLine, R.string.line, mUser.getLine());
        setField(R.id.txtPage, R.string.page, mUser.getPage());
        TextView txtMessage = (TextView) findViewById(R.id.txtMessage);
        txtMessage.setText(mUser.getMessage());
        // The message row is hidden when there is no message or it is empty, so no blank line
        // shows.
        txtMessage.setVisibility(mUser.getMessage() == null || mUser.getMessage().isEmpty() ? View.GONE : View.VISIBLE);

        // The resource string is a format that takes the voter's url; the result is final so the
        // image loader and the click listener use the same address.
        final String pictureUrl = getString(R.string.picture_base_url, mUser.getUrl());
        ImageView imgLocal = (ImageView) findViewById(R.id.imgLocal);
        // DiskCacheStrategy.ALL keeps the picture on disk, so later openings need not download it
        // again.
        Glide.with(getContext()).load(pictureUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgLocal);
        imgLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(FragmentPicture.PARAM_URL, pictureUrl);
                // The tapped image goes along as a shared element named sharedElement for the
                // transition, and the URL travels in the bundle.
                ActivityFragmentManager.open(getActivity(), ActivityMedia.class, FragmentPicture.class)
                        .setBundle(bundle).addSharedElement(view, "sharedElement").commit();
            }
        });

        findViewById(R.id.btnMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The whole User goes to the map, which reads it under its own PARAM_USER key.
                bundle.putSerializable(FragmentMap.PARAM_USER, mUser);
                ActivityFragmentManager.open(FragmentDetail.this, ActivityFullScreen.class, FragmentMap.class)
                        .setBundle(bundle).commit();
            }
        });

        startGeofencing();
    }

    /**
     * Writes the label text, ': ' and the value; with label 'Table' and value '12' the view shows
     * 'Table: 12'.
     */
    private void setField(int viewId, int labelId, String value) {
        ((TextView) findViewById(viewId)).setText(getString(labelId) + ": " + value);
    }

    /**
     * Registers the station's geofence unless one is already stored for its coordinates.
     */
    private void startGeofencing() {
        // Both coordinates must be present, and the count compares stored doubles exactly, so only
        // a row for the very same coordinates prevents a second registration.
        if (mUser.getLat() != null && mUser.getLon() != null
                && AppDatabase.getAppDatabase(getContext()).geofenceAreaDao().count(mUser.getLat(), mUser.getLon()) == 0) {
            GeofenceUtils.getInstance().startGeofencing(mUser.getLat(), mUser.getLon(), GEOFENCE_RADIUS);
        }
    }
}
