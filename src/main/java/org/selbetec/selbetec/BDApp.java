/*
 * Application subclass that keeps a static reference to itself and offers static helpers backed by
 * the default shared preferences. On creation it loads or generates a persistent device id.
 * registerFCMToken combines the stored push token, the push-enabled flag and the device id into
 * one asynchronous device-registration request through ApiManager. The static accessors depend on
 * onCreate having set the instance first.
 */
package org.selbetec.selbetec;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import org.selbetec.selbetec.api.ApiManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BDApp extends Application {

    /**
     * Set in onCreate. Every static helper that reaches the context or the device id dereferences
     * it, so calling one before onCreate throws NullPointerException.
     */
    private static BDApp instance;

    public static final String BASE_HOST = "www.market-app.example";
    public static final String BASE_URL = "https://" + BASE_HOST;
    public static final String BASE_API_URL = BASE_URL + "/api/";

    public static final String CMS_BASE_HOST = "cms.market-app.example";
    public static final String CMS_BASE_URL = "https://" + CMS_BASE_HOST;

    private String deviceId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before setDeviceId, which stores the id through instance.
        instance = this;
        setDeviceId();
        Log.d("BDApp", "Max memory: " + getMaxMemory());
    }

    public static Application getInstance() {
        return instance;
    }

    public static String getAppDeviceId() {
        return instance.deviceId;
    }

    private void setDeviceId() {
        String deviceId = null;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (preferences.contains("device_id")) {
            deviceId = preferences.getString("device_id", null);
        }
        // A missing or empty stored id is replaced by a fresh random UUID. It is saved with apply,
        // so the write is asynchronous, and later launches read it back and keep the same id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
            Log.i("BDApp", "DeviceId Generated: " + deviceId);
        } else {
            Log.i("BDApp", "DeviceId: " + deviceId);
        }
        instance.deviceId = deviceId;
    }

    /**
     * Returns null when no token was ever stored or when setFCMToken(null) removed it.
     */
    public static String getFCMToken() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getGlobalContext());
        return preferences.getString("fcm_token", null);
    }

    public static void setFCMToken(String token) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getGlobalContext());
        SharedPreferences.Editor editor = preferences.edit();
        // A null token removes the key instead of storing null, so getFCMToken returns null again
        // afterwards.
        if (token == null) {
            editor.remove("fcm_token");
        } else {
            editor.putString("fcm_token", token);
        }
        editor.apply();
    }

    public static void registerFCMToken() {
        String token = getFCMToken();
        if (token != null) {
            Log.d("BDApp", "[FCM] Register token (enabled: " + isFCMEnabled() + ")");
            // The last argument is inverted: 0 means enabled and 1 disabled. With no stored
            // preference isFCMEnabled returns true, so 0 is sent. The call is enqueued
            // asynchronously, and its outcome is only logged and never retried.
            ApiManager.getDeviceService()
                    .registerDeviceToken("android", getAppDeviceId(), token, isFCMEnabled() ? 0 : 1)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (response.isSuccessful()) {
                                Log.d("BDApp", "[FCM] Register token succeed");
                            } else {
                                Log.e("BDApp", "[FCM] Register token failed");
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            Log.e("BDApp", "[FCM] Register token failed (network error)");
                        }
                    });
        } else {
            Log.d("BDApp", "[FCM] Cannot register FCM token (FCMToken is null)");
        }
    }

    /**
     * Returns true until setFCMEnabled has stored a value.
     */
    public static boolean isFCMEnabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getGlobalContext());
        return preferences.getBoolean("fcm_enabled", true);
    }

    public static void setFCMEnabled(boolean enabled) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getGlobalContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("fcm_enabled", enabled);
        editor.apply();
    }

    public static Context getGlobalContext() {
        return instance.getApplicationContext();
    }

    public static int getMaxMemory() {
        // maxMemory returns a long, and the cast keeps only its low 32 bits, so a limit above
        // Integer.MAX_VALUE does not come through unchanged.
        return (int) Runtime.getRuntime().maxMemory();
    }

    public static void dismissProgressDialogSafely(ProgressDialog dialog) {
        if (dialog == null) {
            return;
        }
        // Only a dialog that is showing gets dismissed. Any exception from dismiss is logged and
        // swallowed, so callers never see it.
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("BDApp", "Dismiss progress dialog error", e);
            }
        }
    }
}
