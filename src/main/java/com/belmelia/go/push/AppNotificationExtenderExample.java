/*
 * Handles each incoming push: a payload without a social value is shown with default override
 * settings, while one carrying it is not shown and its boolean is stored in default shared
 * preferences, where GeofenceReceiver reads it to decide whether to notify.
 */
package com.belmelia.go.push;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONException;

public class AppNotificationExtenderExample extends NotificationExtenderService {

    public static final String SOCIAL = "social";

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

       if(receivedResult.payload.additionalData.isNull(SOCIAL)) {
           OverrideSettings overrideSettings = new OverrideSettings();
           displayNotification(overrideSettings);
       } else {
           try {
               // getBoolean accepts a boolean or the strings true or false; anything else throws,
               // so nothing is saved or shown.
               boolean social = receivedResult.payload.additionalData.getBoolean(SOCIAL);
               save(social);
           } catch (JSONException e) {
               e.printStackTrace();
           }
       }

        return true;
    }

    private void save(boolean social) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        sharedPreferences.edit().putBoolean(SOCIAL, social).apply();
    }

}
