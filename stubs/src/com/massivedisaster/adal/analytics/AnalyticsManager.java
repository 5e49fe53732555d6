/*
 * Stand-in for the adal library's AnalyticsManager (an analytics service, not served): records
 * each screen sent in the log.
 */
package com.massivedisaster.adal.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsManager {

    private final Context mContext;

    private AnalyticsManager(Context context) {
        mContext = context;
    }

    public static AnalyticsManager with(Context context) {
        return new AnalyticsManager(context);
    }

    public void sendScreen(int screenName) {
        Log.i(AnalyticsManager.class.getSimpleName(), "screen: " + mContext.getString(screenName));
    }
}
