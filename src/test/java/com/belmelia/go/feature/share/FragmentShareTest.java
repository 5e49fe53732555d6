/*
 * Runs the share screen in a full-screen activity, opened with the coordinates a geofence
 * notification carries. Setup routes media store calls to a local provider, grants fine location
 * and starts a geofence at those coordinates, so the screen has an active geofence to stop. The
 * first test takes a photo through the camera intent, writes a red PNG to the requested file and
 * returns it as the result. It then checks the preview, the stopped geofence and the image handed
 * to the share chooser. The second test covers sharing with no photo or an unreadable one, and the
 * confirm dialog on back.
 */
package com.belmelia.go.feature.share;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.belmelia.go.AppTestSupport;
import com.belmelia.go.R;
import com.belmelia.go.base.activity.ActivityFullScreen;
import com.belmelia.go.presistence.AppDatabase;
import com.belmelia.go.utils.GeofenceUtils;
import com.google.android.gms.location.GeofencingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give real pixel data, so the decoded width, height and getPixel checks in the
 * first test see the actual image content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentShareTest extends AppTestSupport {

    /**
     * Opened afresh in setup before each test, hosting FragmentShare.
     */
    private FragmentActivity mActivity;

    /**
     * The device's media scanner, which Android asks about a camera's file output: it keeps the
     * file where it is.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * Returning true lets the provider count as loaded; the other operations below return null
         * or 0, so queries find no rows and writes change nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void openAsTheNotificationDoes() throws Exception {
        // Registered under MediaStore.AUTHORITY, so calls the screen makes on the media store
        // reach MediaScanner above.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // Granted before the geofence starts so that starting it below is not refused for lack of
        // fine location permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Same coordinates as the bundle below, radius 100, so a stored, active geofence exists
        // for the screen to stop once a photo arrives.
        GeofenceUtils.getInstance().startGeofencing(-8.8147, 13.2302, 100);
        Bundle coordinates = new Bundle();
        coordinates.putDouble(GeofenceUtils.BUNDLE_GEOFENCE_LATITUDE, -8.8147);
        coordinates.putDouble(GeofenceUtils.BUNDLE_GEOFENCE_LONGITUDE, 13.2302);
        mActivity = open(ActivityFullScreen.class, FragmentShare.class, coordinates);
    }

    @Test
    public void photoIsMaskedShownSharedAndStopsTheGeofence() throws Exception {
        // The write storage permission is already requested on opening, before any button is
        // pressed.
        assertTrue(Arrays.asList(shadowOf(mActivity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        mActivity.findViewById(R.id.btnTakePhoto).performClick();
        // The camera is started for a result, and the file it is asked to fill must lie in a
        // folder named share.
        Intent camera = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals("share", photo.getParentFile().getName());

        // A 300x400 red PNG is written to exactly that file, doing the camera's part, and the
        // result then carries its Uri.
        Bitmap taken = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        taken.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            taken.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(mActivity).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The share button only shows once a photo has come back.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btnShare).getVisibility());
        ImageView shown = mActivity.findViewById(R.id.imgPhoto);
        // The preview may be set later than the result arrives, so waitFor polls for a drawable
        // rather than asserting at once.
        waitFor(() -> shown.getDrawable() != null);
        // Taking the photo stops the geofence: its registration is gone and its stored row is no
        // longer active.
        assertTrue(GeofencingClient.getRegistered().isEmpty());
        assertFalse(AppDatabase.getAppDatabase(mActivity).geofenceAreaDao().getGeofence(-8.8147, 13.2302).getActive());

        mActivity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri masked = share.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap result = BitmapFactory.decodeFile(masked.getPath());
        // The shared image is 768x1024, not the 300x400 photo, so it is a new image with the same
        // 3:4 shape. Its centre (384, 512) keeps the photo's red, while a pixel 10 rows from the
        // top differs, so the top is covered by something other than the photo.
        assertEquals(768, result.getWidth());
        assertEquals(1024, result.getHeight());
        assertEquals(Color.RED, result.getPixel(384, 512));
        assertTrue(result.getPixel(384, 10) != Color.RED);
    }

    @Test
    public void shareWithoutPhotoAndBackAskFirst() {
        // With no photo yet, share shows the photo_invalid toast and starts nothing.
        mActivity.findViewById(R.id.btnShare).performClick();
        assertEquals(mActivity.getString(R.string.photo_invalid), ShadowToast.getTextOfLatestToast());

        // A photo that can't be decoded is shared untouched.
        mActivity.findViewById(R.id.btnTakePhoto).performClick();
        // Nothing is written to the requested output file, so the returned Uri points at data that
        // cannot be decoded as an image.
        Intent camera = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        Uri unreadable = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(mActivity).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(unreadable));
        mActivity.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(mActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream shared is that same Uri, not a new file.
        assertEquals(unreadable, share.getParcelableExtra(Intent.EXTRA_STREAM));

        mActivity.onBackPressed();
        // Back opens a confirm dialog instead of leaving. The negative button keeps the activity,
        // and the looper is idled so any posted work runs before isFinishing is read.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mActivity.isFinishing());

        mActivity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mActivity.isFinishing());
    }
}
