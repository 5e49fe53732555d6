/*
 * Entry points for the three remote calls: each method builds a Retrofit Call from the IRequests
 * adapter supplied by RetrofitAdapter, enqueues it at once so it runs asynchronously and reports
 * to the given callback, and returns the Call so the caller can cancel it or check its state.
 */
package com.belmelia.go.network;

import com.massivedisaster.adal.network.APIRequestCallback;
import com.belmelia.go.model.Path;
import com.belmelia.go.model.User;
import com.belmelia.go.network.request.PathRequest;
import com.belmelia.go.network.request.UserRequest;

import retrofit2.Call;

public class APIRequests {

    private static IRequests getAdapter() {
        return RetrofitAdapter.getAccountAdapter();
    }

    public static Call getUser(APIRequestCallback<Response<User>> callObject, UserRequest userRequest) {
        Call<Response<User>> call = getAdapter().getUser(userRequest);
        call.enqueue(callObject);
        return call;
    }

    /**
     * Same information endpoint, with a bare String as the request body.
     */
    public static Call getUser(APIRequestCallback<Response<User>> callObject, String userNumber) {
        Call<Response<User>> call = getAdapter().getUser(userNumber);
        call.enqueue(callObject);
        return call;
    }

    public static Call getPath(APIRequestCallback<Response<Path>> callObject, PathRequest pathRequest) {
        Call<Response<Path>> call = getAdapter().getPath(pathRequest);
        call.enqueue(callObject);
        return call;
    }

}
