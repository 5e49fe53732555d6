/*
 * Stand-in for the adal library's AbstractSplashFragment (not served on any registry): starts the
 * splash once its view exists and finishes it after a short minimum time on screen.
 */
package com.massivedisaster.adal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class AbstractSplashFragment extends BaseFragment {

    private static final long MINIMUM_TIME_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnFinishSplashScreen {
        void onFinish();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onSplashStarted();
    }

    protected abstract void onSplashStarted();

    protected void onSplashFinish(final OnFinishSplashScreen onFinishSplashScreen) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    onFinishSplashScreen.onFinish();
                }
            }
        }, MINIMUM_TIME_MS);
    }
}
