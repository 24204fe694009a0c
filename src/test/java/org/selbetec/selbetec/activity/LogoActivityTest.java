/*
 * Drives LogoActivity's first-launch push consent dialog. Each answer is stored under
 * user_fcm_checked and fcm_enabled and sent as a device registration with status 0 or 1. Only
 * after a delay does the activity start MainActivity and finish. A later launch with the answer
 * stored shows no dialog.
 */
package org.selbetec.selbetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.selbetec.selbetec.ApiServerRule;
import org.selbetec.selbetec.BDApp;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void approvingEnablesPushRegistersTheTokenAndOpensMain() throws Exception {
        LogoActivity activity = answerConsent(AlertDialog.BUTTON_POSITIVE);
        assertTrue(preferences.getBoolean("user_fcm_checked", false));
        assertTrue(preferences.getBoolean("fcm_enabled", false));
        // takeRequest blocks until the registration arrives, so the request needs no looper
        // idling.
        RecordedRequest request = api.server.takeRequest();
        assertEquals("/api/device/register", request.getPath());
        assertEquals("os=android&device_id=" + BDApp.getAppDeviceId() + "&token=token-1&status=0",
                request.getBody().readUtf8());

        // Nothing is started at once; the move to MainActivity waits on the main looper, and 700
        // ms of looper time reaches it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Both flags are required so MainActivity starts a fresh task and the logo screen is not
        // left behind it.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, main.getFlags() & cleared);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingDisablesPushAndALaterLaunchAsksNoMore() throws Exception {
        answerConsent(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(preferences.getBoolean("fcm_enabled", true));
        assertTrue(api.server.takeRequest().getBody().readUtf8().endsWith("&status=1"));

        // After the reset, a null latest dialog proves the second launch showed none of its own.
        ShadowAlertDialog.reset();
        LogoActivity later = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(MainActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stores token-1 so there is a token to register and queues one empty 200 answer. It then
     * clicks the given button of the dialog shown on launch, and idling runs what the click
     * posted.
     */
    private LogoActivity answerConsent(int button) {
        BDApp.setFCMToken("token-1");
        api.server.enqueue(new MockResponse());
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
