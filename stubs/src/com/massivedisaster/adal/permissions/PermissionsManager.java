/*
 * Stand-in for the adal library's PermissionsManager (not served on any registry): asks the
 * fragment's missing runtime permissions and tells the listener once they are all granted, or
 * denied (with whether the system will no longer ask).
 */
package com.massivedisaster.adal.permissions;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionsManager {

    private static final int REQUEST_CODE = 41;

    private final Fragment mFragment;
    private OnPermissionsListener mListener;
    private String[] mPermissions;

    public interface OnPermissionsListener {
        void onGranted();

        void onDenied(boolean neverAskAgain);
    }

    public PermissionsManager(Fragment fragment) {
        mFragment = fragment;
    }

    public void requestPermissions(OnPermissionsListener listener, String... permissions) {
        mListener = listener;
        mPermissions = permissions;
        if (missingPermission() == null) {
            listener.onGranted();
        } else {
            mFragment.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public void onPermissionResult(int requestCode) {
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        String missing = missingPermission();
        if (missing == null) {
            mListener.onGranted();
        } else {
            mListener.onDenied(!mFragment.shouldShowRequestPermissionRationale(missing));
        }
    }

    private String missingPermission() {
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mFragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return null;
    }
}
