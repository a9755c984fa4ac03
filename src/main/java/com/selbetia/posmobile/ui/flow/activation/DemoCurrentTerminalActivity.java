/*
 * Shows the terminal that the view model reports as selected and lets the user keep it, call
 * setVtActive and move on, or pick another through the hardware setup flow. onCreate shows a
 * progress dialog and observes the selected terminal; the first emission of any status dismisses
 * the dialog, and only a SUCCESS fills the image and labels. Each button path, and a RESULT_OK
 * return from hardware setup, ends in goToDemoHomeScreen, which launches MobileLaunchActivity. The
 * view model comes from a factory built from the app's hardware and config repositories.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.hardware.MobileHardwareSetupNavHostActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class DemoCurrentTerminalActivity extends MobileActivity<CurrentTerminalViewModel> {

    /**
     * Built on first use in initViewModel and reused after that.
     */
    private ViewModelProvider.Factory mAndroidViewModelFactory;
    private TextView mTxtHardwareModel;
    private TextView mTxtHardwareDescription;
    private ImageView mImgHardware;

    // region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showProgressDialog();
        // A failed or other non-success result still dismisses the dialog but leaves the image and
        // labels as the layout sets them.
        getViewModel().getSelectedTerminal().observe(this, terminalResource -> {
            dismissProgressDialog();
            if (terminalResource.status.equals(Resource.ResourceStatus.SUCCESS)) {
                // showCurrentTerminal reads fields of the terminal, so a SUCCESS must carry data.
                showCurrentTerminal(terminalResource.data);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 358 is the request code used when starting the hardware setup screen
        if (requestCode == 358 && resultCode == RESULT_OK) {
            // Any other result, such as backing out of hardware setup, keeps the user on this
            // screen to choose again.
            goToDemoHomeScreen();
        }
    }

    // endregion

    // region Setup Override Methods
    @Override
    protected int getLayoutResource() {
        return R.layout.demo_current_terminal_activity;
    }

    @Override
    protected void setupViews() {
        // showCurrentTerminal writes into these three views, so they must be found before a
        // terminal is shown.
        mImgHardware = findViewById(R.id.img_device);
        mTxtHardwareModel = findViewById(R.id.label_hardware_name);
        mTxtHardwareDescription = findViewById(R.id.label_hardware_description);

        findViewById(R.id.btn_no_terminal).setOnClickListener((v) -> {
            // Unlike the keep button, this path changes view model state before going home.
            getViewModel().setVtActive();
            goToDemoHomeScreen();
        });
        findViewById(R.id.btn_change_terminal).setOnClickListener((View v) -> {
            Intent hardwareSetupIntent = new Intent(this, MobileHardwareSetupNavHostActivity.class);
            hardwareSetupIntent.putExtra("should_show_back_button", true);
            // The request code must match the one checked in onActivityResult, or a successful
            // setup would not lead home.
            startActivityForResult(hardwareSetupIntent, 358);
        });
        findViewById(R.id.btn_use_current_terminal).setOnClickListener((v) -> {
            // Keeps the current terminal as is; no view model call is made.
            goToDemoHomeScreen();
        });
    }

    @Override
    protected void setupBannerIfRequired() {
        // Intentionally empty: no banner is set up on this screen.
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                finish();
            }
        });
        mNavigationBar.setupAndShowTitle(getString(R.string.demo_current_card_reader));
    }

    @Override
    protected CurrentTerminalViewModel initViewModel() {
        if (mAndroidViewModelFactory == null) {
            mAndroidViewModelFactory = new CurrentTerminalViewModel.Factory(getApp(), getApp().getHardwareRepo(),
                    getApp().getConfigRepo());
        }

        return new ViewModelProvider(this, mAndroidViewModelFactory).get(CurrentTerminalViewModel.class);
    }

    // endregion

    // region Helper Methods
    private void goToDemoHomeScreen() {
        Intent demoHomeIntent = new Intent(this, MobileLaunchActivity.class);
        launchActivity(demoHomeIntent, true);
    }

    private void showCurrentTerminal(Terminal terminal) {
        // The view model maps the terminal to a drawable id, which is set here as the view
        // background rather than the image source.
        mImgHardware.setBackgroundResource(getViewModel().getTerminalDrawable(terminal));
        mTxtHardwareModel.setText(terminal.getDisplayName());
        mTxtHardwareDescription.setText(terminal.getDescription());
    }

    // endregion


}
