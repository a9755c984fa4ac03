/*
 * Asks for the Bluetooth permissions needed for hardware pairing before the pairing screen is
 * shown. Allow starts the request inherited from MobilePermissionsFragment, and this class
 * overrides its grant and deny callbacks. A grant moves to the pairing screen, passing on the
 * navigation source and change-option flag read in onCreate. A denial either offers a retry dialog
 * or points the user to settings. Skipping from either dialog stores the default terminal, marks
 * hardware selection completed and leaves the flow according to the hosting activity.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.ui.flow.settings.SettingsNavHostActivity;
import com.selbetia.posmobile.ui.fragment.MobilePermissionsFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.vitalpos.posmobile.R;

public class MobileHardwarePermissionsFragment extends MobilePermissionsFragment {
    public static final String TAG = MobileHardwarePermissionsFragment.class.getName();
    private TerminalSetupViewModel mTerminalSetupViewModel;
    private ViewModelProvider.Factory mViewModelFactory;
    private int mNavigationSource = -1;     // passed through to the pair device destination
    /**
     * Read from show_change_option in onCreate and forwarded unchanged to the pairing screen;
     * false when the fragment has no arguments.
     */
    private boolean mShowHardwareChange;


    public MobileHardwarePermissionsFragment() {
        super();
    }

    public MobileHardwarePermissionsFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    //region Activity / fragment lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            MobileHardwarePermissionsFragmentArgs args = MobileHardwarePermissionsFragmentArgs.fromBundle(getArguments());
            mNavigationSource = args.getNavSource();
            mShowHardwareChange = args.getShowChangeOption();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hardware_permissions_device_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mViewModelFactory == null)
            mViewModelFactory = new TerminalSetupViewModel.Factory(MobileFragment.getApp(), MobileFragment.getApp().getHardwareRepo(),
                    MobileFragment.getApp().getConfigRepo());

        // Activity scope gives this screen the same view-model instance as the other setup screens
        // that do the same, so the default terminal set on skip is visible to them.
        mTerminalSetupViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(TerminalSetupViewModel.class);
        setupActionViews(view);
        updateNavBar(view);

        if (mTerminalSetupViewModel.isOfflineDemoMode() && getMobileNavBar() != null) {
            getMobileNavBar().setVisibility(View.GONE);
        }
    }
    //endregion

    @Override
    protected void onBluetoothHardwarePermissionsGranted() {
        // The base class handles the grant first; only then does navigation move on to pairing.
        super.onBluetoothHardwarePermissionsGranted();
        navigateToPairDeviceDestination();
    }

    @Override
    protected void onBluetoothHardwarePermissionsDenied() {
        super.onBluetoothHardwarePermissionsDenied();
        // When a rationale may be shown, the user gets a dialog to retry or skip; otherwise an
        // alert built from the app title points them to the settings.
        if (shouldShowRationaleForBluetoothPermission()) {
            showBluetoothHardwarePermissionsDeniedDialog();
        } else {     // user has denied the permissions and selected the checkbox "never show again"
            String message = getString(R.string.proceed_to_settings_bluetooth, getString(R.string.permissions_activity_app_title));
            AlertDialogs.showPermissionRequired(requireActivity(), message);
        }
    }

    //region Alert dialogs
    private void showBluetoothHardwarePermissionsDeniedDialog() {
        int messageResource = R.string.hardware_bluetooth_enabling_denied_dialog_message;
        String message = getString(messageResource);
        AlertDialogs.showDialogFragment(requireActivity(),
                                        getString(R.string.hardware_bluetooth_enabling_denied_dialog_title),
                                        message,
                                        getString(R.string.hardware_permissions_action_allow),
                                        ((dialog, which) -> {
                                            requestBluetoothHardwareRequiredPermissions();
                                        }),
                                        getString(R.string.skip),
                                        ((dialog, which) -> {
                                            mTerminalSetupViewModel.setDefaultTerminal();
                                            AppRunMode.setHardwareSelectionCompleted(true);
                                            finishHardwareSetup(false);
                                        }));
    }

    /**
     * Same buttons and skip steps as the denied dialog, with its own title and message; opened
     * from the Skip button.
     */
    private void showSkipHardwareSelectionDialog() {
        int messageResource = R.string.hardware_permissions_denied_dialog_message;
        String message = getString(messageResource);
        AlertDialogs.showDialogFragment(requireActivity(),
                                        getString(R.string.hardware_permissions_denied_dialog_title),
                                        message,
                                        getString(R.string.hardware_permissions_action_allow),
                                        ((dialog, which) -> {
                                            requestBluetoothHardwareRequiredPermissions();
                                        }),
                                        getString(R.string.skip),
                                        ((dialog, which) -> {
                                            mTerminalSetupViewModel.setDefaultTerminal();
                                            AppRunMode.setHardwareSelectionCompleted(true);
                                            finishHardwareSetup(false);
                                        }));
    }
    //endregion

    //region Navigation methods


    private void finishHardwareSetup(boolean selectionCanceled) {
        if (requireActivity() instanceof MobileHardwareSetupNavHostActivity) {
            Activity activity = requireActivity();
            if (selectionCanceled)
                activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
            else
                activity.setResult(Activity.RESULT_OK, activity.getIntent());

            activity.finish();
        } else if (requireActivity() instanceof SettingsNavHostActivity) {
            // Under settings this screen is left through its pop action instead of finishing the
            // activity.
            NavHostFragment.findNavController(MobileHardwarePermissionsFragment.this)
                    .navigate(MobileHardwarePermissionsFragmentDirections.actionHardwarePermissionFragmentPop());
        } else if (requireActivity() instanceof OfflineDemoModeActivity) {
            // The offline demo host only starts the launch activity; the hosting activity is not
            // finished here.
            startActivity(new Intent(requireContext(), MobileLaunchActivity.class));
        } else {
            navigateToSystemSetup();
        }
    }

    private void navigateToPairDeviceDestination() {
        NavController controller = NavHostFragment.findNavController(this);
        // Forwarding keeps nav_source and show_change_option the same for the pairing screen; when
        // this screen had no arguments it forwards -1 and false.
        controller.navigate(MobileHardwarePermissionsFragmentDirections.actionPermissionsToHardwarePairDevice()
                .setNavSource(mNavigationSource)
                .setShowChangeOption(mShowHardwareChange));
    }


    private void navigateToSystemSetup() {
        // The navigation graph must declare a deep link matching this URI;
        // NavController.navigate(Uri) throws IllegalArgumentException when no destination matches.
        Uri startUri = Uri.parse("https://com.selbetia.posmobile.ui.flow.activation.system.SystemSetupFragment");

        NavController controller = NavHostFragment.findNavController(this);
        controller.navigate(startUri);
    }
    //endregion

    //region Private methods
    private void setupActionViews(View view) {
        Button btnAllow = view.findViewById(R.id.btn_action_positive);
        btnAllow.setText(R.string.hardware_permissions_action_allow);
        btnAllow.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Starts the inherited permission request; its result arrives through
                // onBluetoothHardwarePermissionsGranted or onBluetoothHardwarePermissionsDenied.
                requestBluetoothHardwareRequiredPermissions();
            }
        });

        Button btnSkip = view.findViewById(R.id.btn_action_negative);
        btnSkip.setText(R.string.skip);
        btnSkip.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Skip does not leave at once but opens a dialog that still offers Allow.
                showSkipHardwareSelectionDialog();
            }
        });
    }

    private void updateNavBar(View view) {
        MobileNavigationBar navBar = view.findViewById(R.id.navigation_bar);
        navBar.setupAndShowTitle(getString(R.string.hardware_permissions_title));

        // Both the up button and the extended action button are hidden, so this bar offers no
        // navigation of its own and the user moves on through Allow or Skip.
        navBar.setUpNavigationButtonVisibility(false);
        navBar.setActionExtendedButtonVisibility(false);
    }
    //endregion
}
