/*
 * Shows a progress dialog whose content is swapped for a custom layout with a rotating spinner.
 * The spinner starts when the dialog is shown and stops when it is dismissed.
 */
package com.belmelia.go.base.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.belmelia.go.R;
import com.victor.loading.rotate.RotateLoading;

public class LoadingDialog extends ProgressDialog {

    private RotateLoading mRttLoading;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        setCancelable(false);
        // This must follow super.show(): the first show builds the stock progress layout, and
        // setting the content afterwards replaces it.
        setContentView(R.layout.widget_loading_dialog);
        mRttLoading = (RotateLoading) findViewById(R.id.rttLoading);
        mRttLoading.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mRttLoading is assigned only in show, so dismiss needs an earlier show.
        mRttLoading.stop();
    }
}
