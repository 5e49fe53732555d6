package com.belmelia.go.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belmelia.go.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the app's server, whose address is the api_base_url setting.
 * Callbacks run on the main thread, as the screens that receive them need.
 */
public class RetrofitAdapter {

    private static String sBaseUrl;
    private static IRequests sAccountAdapter;

    public static void initialize(Context context) {
        sBaseUrl = context.getString(R.string.api_base_url);
        // Cleared so the next getAccountAdapter builds the service with the URL just read.
        sAccountAdapter = null;
    }

    public static IRequests getAccountAdapter() {
        // Built lazily on first use; initialize must have run first, or no base URL is set.
        if (sAccountAdapter == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            sAccountAdapter = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting to the main looper makes every Retrofit callback run on the
                            // UI thread.
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(IRequests.class);
        }
        return sAccountAdapter;
    }
}
