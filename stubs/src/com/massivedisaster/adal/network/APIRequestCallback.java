/*
 * Stand-in for the adal library's APIRequestCallback (not served on any registry): a Retrofit
 * callback that hands a body to onSuccess, and an HTTP error (serverError true) or a network
 * failure (serverError false) to onError. A cancelled call reports nothing.
 */
package com.massivedisaster.adal.network;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class APIRequestCallback<T extends APIResponse> implements Callback<T> {

    /**
     * The context is taken as the library's signature has it; nothing here needs it.
     */
    public APIRequestCallback(Context context) {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(APIError error, boolean serverError);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onError(new APIError(response.code() + " " + response.message()), true);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled()) {
            onError(new APIError(t.getMessage()), false);
        }
    }
}
