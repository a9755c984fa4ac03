/*
 * Demo-mode welcome screen that sends the user either to hardware setup or to the current-terminal
 * screen. A successful return from hardware setup opens the launch screen. Which buttons are
 * visible depends on whether the device is a tablet and whether the terminal setup type is
 * available. The up button logs the session out and closes this screen.
 */
package com.selbetia.posmobile.ui.flow.demo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.activation.DemoCurrentTerminalActivity;
import com.selbetia.posmobile.ui.flow.hardware.MobileHardwareSetupNavHostActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.utils.SessionManager;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import app.common.SetupDeviceType;

public class DemoWelcomeActivity extends MobileActivity {

    /**
     * Tags the hardware-setup request so that onActivityResult can recognise its result. Results
     * with any other code are ignored.
     */
    private static final int REQUEST_CODE = 358;

    @Override
    protected int getLayoutResource() {
        return R.layout.demo_welcome_activity;
    }

    /**
     * Left empty, so this screen shows no banner.
     */
    @Override
    protected void setupBannerIfRequired() {
    }

    private void goToDemoHomeScreen() {
        Intent intent = new Intent(this, MobileLaunchActivity.class);
        launchActivity(intent, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only an OK result from hardware setup moves on. A cancelled setup or any other request
        // code leaves the user on this screen.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) goToDemoHomeScreen();
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Logs the session out before finishing, so going back from the welcome screen
                // ends the session.
                SessionManager.logout();
                finish();
            }
        });

        // Appends "!" to the localized welcome string.
        mNavigationBar.setupAndShowTitle(getString(R.string.welcome) + "!");
    }

    @Override
    protected void setupViews() {
        Button continueButton = (MaterialButton) findViewById(R.id.btn_continue);
        Button continueButton2 = (MaterialButton) findViewById(R.id.btn_continue2);
        Button currentTerminalButton = (MaterialButton) findViewById(R.id.btn_current_terminal);

        // On tablets exactly one continue button is shown. If the terminal is available,
        // btn_continue is shown and btn_continue2 is hidden; otherwise the reverse. On phones both
        // keep the visibility set in the layout.
        if (TabletUtils.isTablet()) {
            continueButton.setVisibility(SetupDeviceType.TERMINAL.isAvailable() ? View.VISIBLE : View.GONE);
            continueButton2.setVisibility(SetupDeviceType.TERMINAL.isAvailable() ? View.GONE : View.VISIBLE);
        }

        // This applies on any device size: the current-terminal button appears only when the
        // terminal setup type is available.
        currentTerminalButton.setVisibility(SetupDeviceType.TERMINAL.isAvailable() ? View.VISIBLE : View.GONE);

        // Both continue buttons share this listener. It uses startActivityForResult with
        // REQUEST_CODE so the setup result comes back to onActivityResult, and it asks the setup
        // screen to show a back button.
        View.OnClickListener listener = (view) -> {
            Intent intent = new Intent(this, MobileHardwareSetupNavHostActivity.class);
            intent.putExtra("should_show_back_button", true);
            startActivityForResult(intent, REQUEST_CODE);
        };

        continueButton.setOnClickListener(listener);
        // btn_continue2 gets a click listener only on tablets, matching the visibility logic
        // above.
        if (TabletUtils.isTablet()) continueButton2.setOnClickListener(listener);

        currentTerminalButton.setOnClickListener((view) -> {
            // Started without a request code, so any result from the current-terminal screen is
            // not handled here.
            startActivity(new Intent(this, DemoCurrentTerminalActivity.class));
        });
    }
}
