/*
 * Stand-in for the adal library's BaseFragment (not served on any registry): inflates
 * layoutToInflate(), hands the arguments to getFromBundle() and then runs doOnCreated().
 */
package com.massivedisaster.adal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(layoutToInflate(), container, false);
        if (getArguments() != null) {
            getFromBundle(getArguments());
        }
        doOnCreated();
        return mRootView;
    }

    protected abstract int layoutToInflate();

    protected void getFromBundle(Bundle bundle) {
    }

    protected void doOnCreated() {
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
