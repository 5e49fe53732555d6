/*
 * Delivers OneSignal pushes to AppNotificationExtenderExample by calling the library's
 * onHandleWork through reflection with a json_payload extra. The test then checks the default
 * shared preferences and the posted notifications. A push whose additional data holds the social
 * key only stores that flag and posts nothing. A push with other data posts one notification.
 */
package com.belmelia.go.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.onesignal.NotificationExtenderService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationExtenderExampleTest {

    /**
     * Delivers a push as OneSignal does: its own onHandleWork with the payload in json_payload.
     */
    private static void push(JSONObject additionalData) throws Exception {
        // Each push gets its own id under "i", so the two pushes of the test are distinct. The
        // additional data goes under "a", and custom is nested as a JSON string.
        JSONObject custom = new JSONObject().put("i", "push-" + System.nanoTime()).put("a", additionalData);
        JSONObject payload = new JSONObject().put("alert", "Polls are open").put("title", "Election day")
                .put("custom", custom.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppNotificationExtenderExample.class)
                .putExtra("json_payload", payload.toString());
        AppNotificationExtenderExample service = Robolectric.setupService(AppNotificationExtenderExample.class);
        // getDeclaredMethod only finds methods declared in that exact class, so the lookup is on
        // NotificationExtenderService. setAccessible is needed to call it from here.
        Method onHandleWork = NotificationExtenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, intent);
    }

    @Test
    public void socialPushOnlyStoresTheFlagAndOthersAreShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        push(new JSONObject().put(AppNotificationExtenderExample.SOCIAL, false));
        // The preference is read with default true, so false shows the push wrote it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("social", true));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        push(new JSONObject().put("news", 1));
        // The count goes from 0 to 1 with this push alone.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
