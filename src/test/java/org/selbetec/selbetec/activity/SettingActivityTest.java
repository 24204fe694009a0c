/*
 * Checks SettingActivity's push checkbox. It starts from BDApp.isFCMEnabled, and each change sends
 * a status update behind a progress dialog. The choice is stored only when the server answers with
 * success; an error answer or a failed connection flips the box back.
 */
package org.selbetec.selbetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.selbetec.selbetec.ApiServerRule.idleUntil;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.selbetec.selbetec.ApiServerRule;
import org.selbetec.selbetec.BDApp;
import org.selbetec.selbetec.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void tickingTheBoxSendsTheChoiceAndStoresItOnceAnswered() throws Exception {
        // Starting with push off makes ticking the box a change to on.
        BDApp.setFCMEnabled(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox box = activity.findViewById(R.id.fcm_check_box);
        assertFalse(box.isChecked());
        assertEquals("1.3", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());
        // Setting the box from the stored value must not send anything by itself.
        assertEquals(0, api.server.getRequestCount());

        api.server.enqueue(new MockResponse());
        box.setChecked(true);
        RecordedRequest request = api.server.takeRequest();
        assertEquals("/api/device/status", request.getPath());
        assertEquals("device_id=" + BDApp.getAppDeviceId() + "&status=0", request.getBody().readUtf8());
        Dialog progress = ShadowDialog.getLatestDialog();
        // Retrofit posts its callback to the main looper, so the test idles until the progress
        // dialog closes before checking the stored choice.
        idleUntil(() -> !progress.isShowing());
        assertTrue(BDApp.isFCMEnabled());

        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anErrorAnswerOrANetworkFailureFlipsTheBoxBackAndKeepsTheChoice() throws Exception {
        // With no choice stored, the box starts checked.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox box = activity.findViewById(R.id.fcm_check_box);
        assertTrue(box.isChecked());

        // A 500 answer counts as failure, so the box returns to checked and push stays enabled.
        api.server.enqueue(new MockResponse().setResponseCode(500));
        box.setChecked(false);
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        assertTrue(box.isChecked());
        assertTrue(BDApp.isFCMEnabled());

        // With the server down the call fails to connect, which takes the same path as an error
        // answer.
        api.server.shutdown();
        box.setChecked(false);
        Dialog second = ShadowDialog.getLatestDialog();
        idleUntil(() -> !second.isShowing());
        assertTrue(box.isChecked());
        assertTrue(BDApp.isFCMEnabled());
        // Each attempt showed its own progress dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
