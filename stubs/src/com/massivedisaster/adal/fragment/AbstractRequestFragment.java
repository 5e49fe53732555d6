/*
 * Stand-in for the adal library's AbstractRequestFragment (not served on any registry): keeps the
 * fragment's network calls and cancels those still running when the fragment is destroyed.
 */
package com.massivedisaster.adal.fragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class AbstractRequestFragment extends BaseFragment {

    private final List<Call> mRequests = new ArrayList<>();

    protected void addRequest(Call call) {
        mRequests.add(call);
    }

    @Override
    public void onDestroy() {
        for (Call call : mRequests) {
            call.cancel();
        }
        mRequests.clear();
        super.onDestroy();
    }
}
