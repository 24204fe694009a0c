package org.selbetec.selbetec.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.IOException;

import org.selbetec.selbetec.BDApp;
import org.selbetec.selbetec.R;
import org.selbetec.selbetec.api.ApiManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends Activity {

    private CheckBox fcmCheckBox;
    // Set while the check box is reverted, so the revert sends no new request
    private boolean revertingCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fcmCheckBox = findViewById(R.id.fcm_check_box);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // sends no request.
        fcmCheckBox.setChecked(BDApp.isFCMEnabled());
        fcmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!revertingCheck) {
                    tryUpdateFCMStatus(isChecked);
                }
            }
        });

        ((TextView)findViewById(R.id.version_text)).setText("1.3");
    }

    /**
     * Shows a progress dialog and sends the new state, 0 for enabled and 1 for disabled. The
     * preference changes only when the server accepts it. On an error answer or a network failure
     * the check box is flipped back and the stored value is left as it was.
     */
    private void tryUpdateFCMStatus(final boolean enabled) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "잠시만 기다려주세요...");
        ApiManager.getDeviceService().updateFCMStatus(BDApp.getAppDeviceId(), enabled ? 0 : 1)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        BDApp.setFCMEnabled(enabled);
                        BDApp.dismissProgressDialogSafely(progressDialog);
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.e("SettingActivity", "Update FCM status error", t);
                        // Revert
                        revertingCheck = true;
                        fcmCheckBox.setChecked(!enabled);
                        revertingCheck = false;
                        BDApp.dismissProgressDialogSafely(progressDialog);
                    }
                });
    }
}
