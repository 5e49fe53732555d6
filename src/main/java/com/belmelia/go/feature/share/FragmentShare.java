/*
 * Lets the user take a still photo, runs it through a mask, previews it and shares it through the
 * system chooser, closing the activity only after a back-press confirmation. The latitude and
 * longitude passed in as arguments are kept so that geofencing for that spot stops once a photo
 * comes back. The take-photo button starts MaterialCamera with sRequestCodePhoto, onActivityResult
 * turns the returned image into mUri, and the share button sends mUri or warns when there is none
 * yet. Storage permissions are requested as soon as the view is created, and permission results
 * are forwarded to PermissionsManager.
 */
package com.belmelia.go.feature.share;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialcamera.MaterialCamera;
import com.bumptech.glide.Glide;
import com.massivedisaster.activitymanager.OnBackPressedListener;
import com.massivedisaster.adal.analytics.AnalyticsManager;
import com.massivedisaster.adal.fragment.BaseFragment;
import com.massivedisaster.adal.permissions.PermissionsManager;
import com.belmelia.go.R;
import com.belmelia.go.utils.FileUtils;
import com.belmelia.go.utils.GeofenceUtils;
import com.belmelia.go.utils.PhotoUtils;

public class FragmentShare extends BaseFragment implements PermissionsManager.OnPermissionsListener, OnBackPressedListener {

    private Button mBtnTakePhoto;
    private Button mBtnShare;
    private ImageView mImgPhoto;
    /**
     * Null until a camera result arrives; the share button checks it before building the intent.
     */
    private Uri mUri;
    private double mLatitude;
    private double mLongitude;

    /**
     * Passed to MaterialCamera as the file-size cap for the saved shot.
     */
    private static final long sMaxAllowedFileSize = 1024;
    /**
     * Ties the camera launch to the matching branch in onActivityResult.
     */
    private static final int sRequestCodePhoto = 170;

    private PermissionsManager mPermissionsManager;

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_share;
    }

    @Override
    protected void doOnCreated() {
        super.doOnCreated();
        // getArguments must not be null here, so this fragment has to be opened with a bundle; a
        // missing coordinate key reads as 0.0, as Bundle.getDouble returns.
        Bundle bundle = getArguments();
        mLatitude = bundle.getDouble(GeofenceUtils.BUNDLE_GEOFENCE_LATITUDE);
        mLongitude = bundle.getDouble(GeofenceUtils.BUNDLE_GEOFENCE_LONGITUDE);
        mPermissionsManager = new PermissionsManager(this);
        // Both storage permissions are requested up front; onGranted and onDenied take no action,
        // so the screen carries on either way.
        mPermissionsManager.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        mImgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        mBtnTakePhoto = (Button) findViewById(R.id.btnTakePhoto);
        mBtnShare = (Button) findViewById(R.id.btnShare);

        // The shot is saved into the directory FileUtils supplies for this context.
        mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start capture
                new MaterialCamera(FragmentShare.this)
                        .stillShot()
                        .saveDir(FileUtils.getInstance().retrieveDirectory(getContext()))
                        .maxAllowedFileSize(sMaxAllowedFileSize)
                        .qualityProfile(0)
                        .labelRetry(R.string.retry)
                        .labelConfirm(R.string.save)
                        .start(sRequestCodePhoto);
            }
        });

        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUri == null) {
                    Toast.makeText(getContext(), R.string.photo_invalid, Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the image as EXTRA_STREAM under a wildcard image type, inside a
                    // chooser titled with the app name; if no app can take it, the exception is
                    // only logged.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, mUri);
                    try {
                        startActivity(Intent.createChooser(share, getString(R.string.app_name)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        AnalyticsManager.with(getContext()).sendScreen(R.string.analytics_screen_share);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the request code is forwarded; PermissionsManager decides whether onGranted or
        // onDenied is called.
        mPermissionsManager.onPermissionResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The mask is applied to any successful result before the request code is checked, and
            // the Uri it returns replaces mUri.
            mUri = PhotoUtils.getInstance().applyMask(getContext(), data.getData());
            if (requestCode == sRequestCodePhoto) {
                // Only a photo result updates the preview, shows the share button and stops
                // geofencing for the stored coordinates.
                Glide.with(getContext()).load(mUri).fitCenter().into(mImgPhoto);
                mBtnShare.setVisibility(View.VISIBLE);
                GeofenceUtils.getInstance().stopGeofencing(mLatitude, mLongitude);
            }
        }
    }

    @Override
    public void onGranted() {
        // No action needed
    }

    @Override
    public void onDenied(boolean neverAskAgain) {

    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed by returning true; the activity finishes only when the user
        // confirms with yes, while no just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_title_alert)
                .setMessage(R.string.dialog_close_message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();

        return true;
    }
}
