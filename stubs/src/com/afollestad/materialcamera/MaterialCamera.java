/*
 * Stand-in for the MaterialCamera library (a device camera, not served on any registry): start()
 * sends the system's image-capture intent for a result, asking for the picture in a new file of
 * the save directory. The other settings shape the library's own camera screen, which this
 * stand-in does not draw, so they are accepted and left.
 */
package com.afollestad.materialcamera;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

public class MaterialCamera {

    private final Fragment mFragment;
    private File mSaveDir;

    public MaterialCamera(Fragment fragment) {
        mFragment = fragment;
    }

    public MaterialCamera stillShot() {
        return this;
    }

    public MaterialCamera saveDir(File saveDir) {
        mSaveDir = saveDir;
        return this;
    }

    public MaterialCamera maxAllowedFileSize(long size) {
        return this;
    }

    public MaterialCamera qualityProfile(int profile) {
        return this;
    }

    public MaterialCamera labelRetry(int label) {
        return this;
    }

    public MaterialCamera labelConfirm(int label) {
        return this;
    }

    public void start(int requestCode) {
        mSaveDir.mkdirs();
        File output = new File(mSaveDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        mFragment.startActivityForResult(intent, requestCode);
    }
}
