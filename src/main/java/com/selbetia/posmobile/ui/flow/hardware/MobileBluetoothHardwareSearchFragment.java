/*
 * Runs the Bluetooth step of card-reader setup. On view creation it obtains the activity-scoped
 * TerminalSetupViewModel and starts a scan through BluetoothSearchHelper, whose callbacks filter
 * the results by the hardware of the terminal the user chose. A picked device's address becomes
 * the terminal host. Hardware that needs setup goes through a setup dialog that can be retried,
 * and either route then saves the terminal to the server. Skipping and completing both end in
 * finishHardwareSetup, which picks the exit path from the type of the hosting activity.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.pos.library.utils.BluetoothSearchHelper;
import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.ui.flow.settings.BluetoothDeviceAdapter;
import com.selbetia.posmobile.ui.flow.settings.HardwareSearchDialogFragment;
import com.selbetia.posmobile.ui.flow.settings.MobileDeviceSetupDialogFragment;
import com.selbetia.posmobile.ui.flow.settings.SettingsNavHostActivity;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.BluetoothDeviceUtils;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobileBluetoothHardwareSearchFragment extends HardwareSearchDialogFragment<BluetoothSearchDevice, TerminalSetupViewModel> implements BluetoothSearchHelper.Callbacks {

    public static final String TAG = MobileBluetoothHardwareSearchFragment.class.getName();

    /**
     * Optional injected factory; when null, onViewCreated builds one from the application's
     * hardware and config repositories.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    private TerminalSetupViewModel mTerminalSetupViewModel;

    private BluetoothSearchHelper mSearchHelper;

    /**
     * Android uses the no-argument constructor when it recreates the fragment, so the factory then
     * falls back to the default built in onViewCreated.
     */
    public MobileBluetoothHardwareSearchFragment() {
    }

    public MobileBluetoothHardwareSearchFragment(ViewModelProvider.Factory factory) {
        this.mViewModelFactory = factory;
    }

    /**
     * Handed to the base class through initSearch in onViewCreated, so these run only after the
     * view model has been set.
     */
    private HardwareSearchDialogFragment.HardwareSearchDialogCallbacks<BluetoothSearchDevice> mHardwareSearchCallbacks = new HardwareSearchDialogFragment.HardwareSearchDialogCallbacks<BluetoothSearchDevice>() {
        @Override
        public void onDeviceSearchCancelAttempt() {
            // Skipping asks for confirmation; continuing stops the scan, falls back to the default
            // terminal and exits as cancelled, while cancel only closes the dialog.
            AlertDialogs.showDialogFragment(requireActivity(),
                    getString(R.string.hardware_search_skip_dialog_title),
                    getString(R.string.hardware_selection_skip_dialog_message),
                    getString(R.string.label_continue),
                    (dialog, which) -> {
                        stopScan();
                        mTerminalSetupViewModel.setDefaultTerminal();
                        finishHardwareSetup(true, false);
                    },
                    getString(R.string.cancel),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
        }

        @Override
        public void onDeviceSelected(BluetoothSearchDevice device) {

            // Recorded first, so the setup check, the setup dialog and the server update all run
            // after the terminal host holds this device's address.
            mTerminalSetupViewModel.setTerminalHost(device.getBluetoothAddress());

            // Hardware that needs no setup is logged as configured and saved at once;
            // setupComplete is passed as true only for a non-virtual terminal.
            if (!TerminalManager.terminalNeedsSetup(mTerminalSetupViewModel.getUserSelectedTerminal().getSupportedHardware().id)) {

                AuditEventLogger.logCardReaderConfigured(TAG, String.valueOf(mTerminalSetupViewModel.getUserSelectedTerminal().getSupportedHardware().id));

                mTerminalSetupViewModel.updateSelectedTerminalOnServer();
                finishHardwareSetup(false, !mTerminalSetupViewModel.isVirtualTerminal());
                return;
            }

            startTerminalSetup();

        }

        @Override
        public void onDeviceSearchCancelled() {

        }
    };

    /**
     * The host activity type is checked before the flags, and setupComplete matters only in the
     * final fallback. For example, a skip (true, false) under any other activity leads to system
     * setup, and a real reader saved without setup (false, true) leads to the congratulation
     * screen.
     */
    private void finishHardwareSetup(boolean setupAttemptCanceled, boolean setupComplete) {
        if (requireActivity() instanceof MobileHardwareSetupNavHostActivity) {
            Activity activity = requireActivity();
            if (setupAttemptCanceled) {
                // Both branches return the activity's own intent as result data, so callers tell
                // the outcomes apart only by the result code.
                activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
            } else {
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
            }
            activity.finish();
        } else if (requireActivity() instanceof SettingsNavHostActivity) {
            // Inside settings the fragment is popped from the back stack instead of finishing the
            // activity, and both flags are ignored.
            NavHostFragment.findNavController(this).navigate(MobileBluetoothHardwareSearchFragmentDirections.actionHardwareBluetoothSearchFragmentPop());
        } else if (requireActivity() instanceof OfflineDemoModeActivity) {
            // From offline demo mode the launch activity is started; the current activity is not
            // finished here.
            startActivity(new Intent(requireContext(), MobileLaunchActivity.class));
        } else if (!setupComplete) {
            navigateToSystemSetup();
        } else {
            // Only this branch marks hardware selection as completed in AppRunMode.
            AppRunMode.setHardwareSelectionCompleted(true);
            navigateToCongrats();
        }
    }

    private void navigateToCongrats() {
        // Navigation by deep-link URI needs a destination with a matching deep link in the
        // navigation graph; otherwise NavController.navigate throws.
        Uri uri = Uri.parse("https://com.selbetia.posmobile.ui.flow.activation.CongratulationFragment");
        NavHostFragment.findNavController(this).navigate(uri);
    }

    private void navigateToSystemSetup() {
        Uri uri;
        uri = Uri.parse("https://com.selbetia.posmobile.ui.flow.activation.system.SystemSetupFragment");
        NavHostFragment.findNavController(this).navigate(uri);
    }

    /**
     * With no selected terminal the title view is hidden and a placeholder name is shown; either
     * view may be missing from the layout, hence the null checks.
     */
    private void setTitleText(View view, Terminal terminal) {
        String bluetoothName;
        if (terminal != null) {
            bluetoothName = terminal.getBluetoothName();
        } else {
            View title = view.findViewById(R.id.title);
            if (title != null) {
                title.setVisibility(View.GONE);
            }
            bluetoothName = getString(R.string.settings_device_search_bluetooth_no_name);
        }

        TextView bluetoothNameTextView = view.findViewById(R.id.label_hardware_bluetooth_name);
        if (bluetoothNameTextView != null) {
            bluetoothNameTextView.setText(bluetoothName);
        }
    }

    /**
     * Try again reruns the whole setup dialog; cancel reverts to the default terminal without
     * leaving this screen.
     */
    private void showHardwareSetupFailedDialog() {
        AlertDialogs.showDialogFragment(requireActivity(),
                getString(R.string.hardware_selection_setup_failed_dialog_title),
                getString(R.string.hardware_selection_setup_failed_dialog_message),
                getString(R.string.try_again),
                (dialog, which) -> {
                    startTerminalSetup();
                },
                getString(R.string.cancel),
                (dialog1, which1) -> {
                    mTerminalSetupViewModel.setDefaultTerminal();
                });
    }

    private void startTerminalSetup() {
        // Passes the selected terminal's hardware id, connection type id, address and port to the
        // setup dialog, whose listener decides what happens next.
        AlertDialogs.showHardwareSetup(
                requireActivity(),
                mTerminalSetupViewModel.getUserSelectedTerminal().getSupportedHardware().id,
                mTerminalSetupViewModel.getUserSelectedTerminal().getConnectionType().id,
                mTerminalSetupViewModel.getUserSelectedTerminal().getAddress(),
                mTerminalSetupViewModel.getUserSelectedTerminal().getPort(),
                true,
                new MobileDeviceSetupDialogFragment.MobileDeviceSetupDialogListener() {
                    @Override
                    public void onDeviceSetupFail() {
                        AuditEventLogger.logTerminalSetupFailure(TAG);
                        showHardwareSetupFailedDialog();
                    }

                    @Override
                    public void onDeviceSetupSuccessful(String serialNumber) {

                        AuditEventLogger.logCardReaderConfigured(TAG, String.valueOf(mTerminalSetupViewModel.getUserSelectedTerminal().getSupportedHardware().id));

                        // The serial number reported by the device is stored before the server
                        // update is sent.
                        mTerminalSetupViewModel.setTerminalSerialNumber(serialNumber);
                        mTerminalSetupViewModel.updateSelectedTerminalOnServer();
                        finishHardwareSetup(false, !mTerminalSetupViewModel.isVirtualTerminal());
                    }

                    @Override
                    public void onDeviceSetupCancelled() {

                    }
                });
    }

    /**
     * Shows only the title; the navigation and extended action buttons are hidden.
     */
    private void updateNavBar(View view) {

        MobileNavigationBar navbar = view.findViewById(R.id.navigation_bar);

        navbar.setupAndShowTitle(getString(R.string.hardware_search_title));
        navbar.setUpNavigationButtonVisibility(false);
        navbar.setActionExtendedButtonVisibility(false);
    }

    @Override
    protected void startScan() {
        mSearchHelper.startScan(false);
    }

    @Override
    protected void stopScan() {
        mSearchHelper.stopScan();
    }

    @Override
    protected boolean showAsDialog() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.hardware_search_device_fragment;
    }

    @Override
    protected int getTitle() {
        return R.string.settings_device_search_bluetooth;
    }

    @Override
    public void OnBluetoothScanComplete(List<BluetoothSearchDevice> devices) {
        AppLogger.logInfo(TAG, "onBluetoothScanComplete() called with devices = [%s]", devices);
        // The helper's list is copied first, and results are dropped while the base class flag
        // says the dialog is unavailable.
        ArrayList<BluetoothSearchDevice> discoveredDevicesList = new ArrayList<>(devices);
        if (mIsDialogAvailable) {
            // An empty raw scan shows the no-devices state; a non-empty one is filtered to the
            // selected terminal's hardware, and the filtered list is shown even if filtering
            // removed every device.
            if (discoveredDevicesList.size() > 0) {
                discoveredDevices = BluetoothDeviceUtils.filterBluetoothDevices(mTerminalSetupViewModel.getUserSelectedTerminal().getSupportedHardware(), discoveredDevicesList);
                BluetoothDeviceAdapter deviceAdapter = (BluetoothDeviceAdapter) listDevices.getAdapter();

                // The adapter is reused across scans: cleared and refilled when present, created
                // on the first non-empty result.
                if (deviceAdapter != null) {
                    deviceAdapter.clear();
                    deviceAdapter.addAll(discoveredDevices);
                } else {
                    deviceAdapter = new BluetoothDeviceAdapter(requireActivity(), discoveredDevices);
                    listDevices.setAdapter(deviceAdapter);
                }

                showScanResults();
            } else {
                showNoDevicesFound();
            }
        }
    }

    /**
     * Scan start and error are forwarded to the base class's shared handling.
     */
    @Override
    public void OnBluetoothScanStarted() {
        onScanStarted();
    }

    @Override
    public void OnBluetoothScanError(String message) {
        onScanError(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to a factory built from the application when none was injected, as after
        // recreation.
        if (mViewModelFactory == null) {
            mViewModelFactory = new TerminalSetupViewModel.Factory(
                    MobileDialogFragment.getApp(),
                    MobileDialogFragment.getApp().getHardwareRepo(),
                    MobileDialogFragment.getApp().getConfigRepo());
        }

        // Scoped to the activity, so other screens of the same activity share the selected
        // terminal and its host with this fragment.
        mTerminalSetupViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(TerminalSetupViewModel.class);

        // The helper calls back into this fragment's OnBluetooth methods, which read the view
        // model, so it is created after the view model.
        mSearchHelper = new BluetoothSearchHelper(requireActivity(), this);

        updateNavBar(view);

        setTitleText(view, mTerminalSetupViewModel.getUserSelectedTerminal());

        // Callbacks are registered before startScan, so the first results can already be selected.
        initSearch(mTerminalSetupViewModel.getUserSelectedTerminal().getSupportedHardware().id,
                mTerminalSetupViewModel.getUserSelectedTerminal().getConnectionType().id,
                null,
                mHardwareSearchCallbacks);

        startScan();

        // In offline demo mode the navigation bar is looked up in the activity rather than this
        // view, and it may be absent.
        if (mTerminalSetupViewModel.isOfflineDemoMode()) {
            FrameLayout navbar = requireActivity().findViewById(R.id.navigation_bar);
            if(navbar != null){
                navbar.setVisibility(View.GONE);
            }
        }
    }
}
