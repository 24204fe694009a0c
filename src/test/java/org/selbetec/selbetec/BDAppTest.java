/*
 * Checks BDApp's stored state: the device id kept under device_id survives onCreate and is made
 * anew when the stored value is empty, and a cleared FCM token means registerFCMToken sends
 * nothing.
 */
package org.selbetec.selbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BDAppTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void deviceIdIsMadeOnceAndKeptAcrossStarts() {
        // Robolectric has already created the application and run onCreate, so an id already
        // exists and is stored.
        BDApp app = (BDApp) RuntimeEnvironment.getApplication();
        String id = BDApp.getAppDeviceId();
        assertEquals(id, preferences.getString("device_id", null));

        app.onCreate();
        assertEquals(id, BDApp.getAppDeviceId());

        // An empty stored id counts as missing, so the next onCreate makes a new one and writes it
        // back.
        preferences.edit().putString("device_id", "").commit();
        app.onCreate();
        assertFalse(BDApp.getAppDeviceId().isEmpty());
        assertNotEquals(id, BDApp.getAppDeviceId());
        assertEquals(BDApp.getAppDeviceId(), preferences.getString("device_id", null));
    }

    @Test
    public void noTokenIsRegisteredWhenNoneIsStored() throws Exception {
        BDApp.setFCMToken("token-1");
        // Setting null removes the fcm_token key instead of storing a value.
        BDApp.setFCMToken(null);
        assertFalse(preferences.contains("fcm_token"));

        BDApp.registerFCMToken();
        // Registration would run asynchronously, so the test waits briefly before checking that
        // the server saw nothing.
        Thread.sleep(200);
        assertEquals(0, api.server.getRequestCount());
    }
}
