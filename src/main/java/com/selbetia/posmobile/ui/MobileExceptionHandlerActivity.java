/*
 * Shows a recovery screen after an unexpected exception. Setup keeps the screen on, makes rotation
 * switch without animation and fills a build-info label from fixed version values. Each time the
 * activity resumes it shows a one-button alert. That button starts the login flow with this
 * activity's intent extras and then closes this screen.
 */
package com.selbetia.posmobile.ui;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.vitalpos.posmobile.R;

public class MobileExceptionHandlerActivity extends MobileActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.exception_handler_activity;
    }

    @Override
    protected void setupViews() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final WindowManager.LayoutParams params = window.getAttributes();
        // The jump-cut rotation animation swaps orientation instantly instead of cross-fading.
        params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;
        window.setAttributes(params);

        // Fill the build info.
        final TextView buildInfoLabel = findViewById(R.id.label_build_info);
        final String versionName = "2022.2.2.0";
        final int versionCode = 75;
        final String gitRevision = "d977260fe";
        buildInfoLabel.setText(String.format(getString(R.string.build_info_version), versionName, versionCode, gitRevision));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the alert is shown again each time,
        // not just once.
        AlertDialogs.showPositiveAlert(this,
                getString(R.string.exception_dialog_title),
                getString(R.string.exception_dialog_message),
                getString(R.string.label_continue),
                (dialog, which) -> startLoginActivity());
    }

    private void startLoginActivity() {
        final Intent intent = new Intent(this, LoginNavHostActivity.class);
        // With CLEAR_TOP, an existing login activity in the task is reused and every activity
        // above it is removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras from the intent that opened this screen are forwarded unchanged to the login
        // flow.
        intent.putExtras(getIntent());
        startActivity(intent);
        // Finishing here means the back button cannot return to the error screen.
        finish();
    }
}
