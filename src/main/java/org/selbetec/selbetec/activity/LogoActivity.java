/*
 * Splash screen that asks the user once, on first launch, whether to allow push notifications. It
 * stores the answer as the push-enabled flag and records that the question was asked. Either
 * answer, or a later launch that skips the dialog, leads to moveToMain. That method registers the
 * push token and, after a short delay, replaces the task with MainActivity.
 */
package org.selbetec.selbetec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import org.selbetec.selbetec.BDApp;
import org.selbetec.selbetec.R;

public class LogoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_logo);

        // The dialog cannot be cancelled, so the only way forward is one of its two buttons, and
        // both mark the question as answered before moving on.
        if (!isUserFCMChecked()) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage("별빛마켓이 푸시 알림 기능을 사용하려 합니다. 승인하시겠습니까?")
                    .setCancelable(false)
                    .setPositiveButton("승인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setUserFCMChecked();
                            BDApp.setFCMEnabled(true);
                            moveToMain();
                        }
                    })
                    .setNegativeButton("거절", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setUserFCMChecked();
                            BDApp.setFCMEnabled(false);
                            moveToMain();
                        }
                    });
            adb.create().show();
        } else {
            moveToMain();
        }
    }

    /**
     * Returns false until setUserFCMChecked runs, so a fresh install always sees the dialog.
     */
    private boolean isUserFCMChecked() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BDApp.getGlobalContext());
        return preferences.getBoolean("user_fcm_checked", false);
    }

    private void setUserFCMChecked() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BDApp.getGlobalContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("user_fcm_checked", true);
        editor.apply();
    }

    private void moveToMain() {
        // Registration runs before the delay, so the request carries the choice just stored. Its
        // result arrives asynchronously and is not awaited.
        BDApp.registerFCMToken();
        // Waits 700 ms on this thread's Handler so the logo stays visible before the switch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                moveTo(MainActivity.class);
            }
        }, 700);
    }

    private void moveTo(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Clearing the task together with NEW_TASK leaves MainActivity as the only activity, so
        // back does not return to the logo.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
