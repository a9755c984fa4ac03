/*
 * Shows the terminal chosen earlier in the setup flow and lets the user pair it over Bluetooth,
 * skip pairing, or go back to choose another terminal. Arguments read in onCreate set
 * mNavigationSource, which later decides whether the skip button shows and is passed on to
 * hardware selection. TerminalSetupViewModel is scoped to the activity, so it carries the selected
 * terminal between the setup screens. onViewCreated must bind the views in setupActionViews before
 * setupHardwareInfo writes into them. finishHardwareSetup picks how to leave the flow from the
 * type of the hosting activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.ui.flow.settings.SettingsNavHostActivity;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.BluetoothDeviceUtils;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class MobileHardwarePairingDeviceFragment extends MobileFragment {
    public static final String TAG = MobileHardwarePairingDeviceFragment.class.getName();
    private TextView mHardwareNameTextView, mHardwareDescriptionTextView, mHardwarePairingInstructions;
    private ImageView mHardwareImageView;
    /**
     * Stays -1 when the fragment has no arguments; fromBundle also yields -1 when the bundle lacks
     * nav_source.
     */
    private int mNavigationSource = -1;
    private TerminalSetupViewModel mTerminalSetupViewModel;
    private ViewModelProvider.Factory mViewModelFactory;


    /**
     * Android recreates fragments through the public no-argument constructor, so this one must
     * stay; it leaves mViewModelFactory null.
     */
    public MobileHardwarePairingDeviceFragment() {
        super();
    }

    /**
     * Lets a caller supply the factory used in onViewCreated; when it stays null, a default
     * TerminalSetupViewModel.Factory is built there from the app's hardware and config
     * repositories.
     */
    public MobileHardwarePairingDeviceFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            MobileHardwarePairingDeviceFragmentArgs args = MobileHardwarePairingDeviceFragmentArgs.fromBundle(getArguments());
            mNavigationSource = args.getNavSource();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hardware_pair_device_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mViewModelFactory == null)
            mViewModelFactory = new TerminalSetupViewModel.Factory(getApp(), getApp().getHardwareRepo(), getApp().getConfigRepo());

        // Scoping the provider to the activity rather than the fragment gives each screen of the
        // flow that does the same one shared TerminalSetupViewModel, including the user's terminal
        // choice.
        mTerminalSetupViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(TerminalSetupViewModel.class);
        // setupActionViews also looks up the name, description, instruction and image views, so it
        // has to run before setupHardwareInfo below or those fields are still null.
        setupActionViews(view);
        updateNavBar(view);

        // A virtual terminal gets no hardware details, so the labels and image keep what the
        // layout gives them.
        if (!mTerminalSetupViewModel.isVirtualTerminal()) {
            Terminal terminal = mTerminalSetupViewModel.getUserSelectedTerminal();
            setupHardwareInfo(terminal);
        }

        // In offline demo mode the bar returned by getMobileNavBar is hidden; the null check skips
        // this when there is no such bar.
        if (mTerminalSetupViewModel.isOfflineDemoMode() && getMobileNavBar() != null) {
            getMobileNavBar().setVisibility(View.GONE);
        }
    }

    //region AlertDialogs
    private void showMissingProviderConfigDialog() {
        AlertDialogs.showPositiveAlert(requireActivity(),
                                       getString(R.string.error),
                                       getString(R.string.hardware_selection_missing_provider),
                                       getString(R.string.ok),
                                       (dialog, which) -> dialog.dismiss());
    }

    /**
     * Continue stores the default terminal through the view model and then leaves the flow with
     * selectionCanceled true; Cancel only closes the dialog.
     */
    private void skipPairingDeviceAction() {
        AlertDialogs.showDialogFragment(requireActivity(),
                                        getString(R.string.hardware_pairing_skip_dialog_title),
                                        getString(R.string.hardware_selection_skip_dialog_message),
                                        getString(R.string.label_continue),
                                        ((dialog, which) -> {
                                            mTerminalSetupViewModel.setDefaultTerminal();
                                            finishHardwareSetup(true);
                                        }),
                                        getString(R.string.cancel),
                                        ((dialog, which) -> dialog.dismiss()));
    }

    /*
     * Leaves the hardware setup depending on the hosting activity.
     * In the hardware setup activity, a canceled selection finishes with RESULT_CANCELED, otherwise with RESULT_OK.
     * */
    private void finishHardwareSetup(boolean selectionCanceled) {
        if (requireActivity() instanceof MobileHardwareSetupNavHostActivity) {
            Activity activity = requireActivity();
            if (selectionCanceled)
                activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
            else
                activity.setResult(Activity.RESULT_OK, activity.getIntent());

            activity.finish();
        } else if (requireActivity() instanceof SettingsNavHostActivity) {
            // Under settings this screen is left through the pop action, so the canceled flag has
            // no effect on this path.
            NavHostFragment.findNavController(MobileHardwarePairingDeviceFragment.this)
                    .navigate(MobileHardwarePairingDeviceFragmentDirections.actionHardwarePairingDeviceFragmentPop());
        } else if (requireActivity() instanceof OfflineDemoModeActivity) {
            // The offline demo host only starts the launch activity; the hosting activity is not
            // finished here.
            startActivity(new Intent(requireContext(), MobileLaunchActivity.class));
        } else {
            // Any other host continues into system setup through a deep link.
            navigateToSystemSetup();
        }
    }
    //endregion

    //region Private methods
    private void pairDeviceAction() {
        // Checks run in order: missing payment processor configuration stops first with an error
        // dialog, then disabled Bluetooth shows instructions, and only when both pass does
        // navigation go to Bluetooth search.
        if (!mTerminalSetupViewModel.isPaymentProcessorEnabled()) {
            showMissingProviderConfigDialog();
        } else if (!BluetoothDeviceUtils.isBluetoothEnabled()) {
            AlertDialogs.showAlertMessage(requireActivity(), getString(R.string.settings_device_bluetooth_instructions));
        } else {
            navigateToBluetoothSearchDestination();
        }
    }

    /**
     * Needs the views bound in setupActionViews and a non-null terminal, since getDisplayName is
     * called on it directly.
     */
    private void setupHardwareInfo(Terminal terminal) {
        mHardwareNameTextView.setText(terminal.getDisplayName());
        // The trailing newline adds a line break after the description inside the label.
        mHardwareDescriptionTextView.setText(String.format("%s\n", terminal.getDescription()));
        mHardwarePairingInstructions.setText(getText(R.string.hardware_device_pairing_instructions));

        // getTerminalDrawable supplies a drawable resource id for the terminal, which is set as
        // the image view's background rather than its image source.
        mHardwareImageView.setBackground(ContextCompat.getDrawable(requireActivity(), mTerminalSetupViewModel.getTerminalDrawable(terminal)));
    }

    private void setupActionViews(View view) {
        Button posButton = view.findViewById(R.id.btn_action_positive);
        posButton.setText(R.string.hardware_selection_pair_device);
        posButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                pairDeviceAction();
            }
        });

        Button negButton = view.findViewById(R.id.btn_action_negative);
        negButton.setText(R.string.skip);
        negButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                skipPairingDeviceAction();
            }
        });

        // Navigation source 470 hides the skip button, so pairing cannot be skipped when the
        // screen is opened from that source.
        if (mNavigationSource == 470)
            negButton.setVisibility(View.GONE);

        mHardwareNameTextView = view.findViewById(R.id.label_hardware_name);
        mHardwareDescriptionTextView = view.findViewById(R.id.label_hardware_description);
        mHardwarePairingInstructions = view.findViewById(R.id.label_hardware_pairing_instructions);
        mHardwareImageView = view.findViewById(R.id.img_device);
    }

    private void updateNavBar(View view) {
        MobileNavigationBar navBar = view.findViewById(R.id.navigation_bar);
        navBar.setupAndShowTitle(getString(R.string.hardware_selection_pair_device));

        boolean showDeviceChangeOption = true;
        if (getArguments() != null) {
            MobileHardwarePairingDeviceFragmentArgs args = MobileHardwarePairingDeviceFragmentArgs.fromBundle(getArguments());
            // The flag is inverted: when show_change_option is false or missing, the up button
            // returns to hardware selection; when it is true, no up button is set up and a Change
            // action may appear instead.
            showDeviceChangeOption = !args.getShowChangeOption();
        }

        if (showDeviceChangeOption) {
            navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    navigateToHardwareSelection();
                }
            });
        } else {
            // With one device id or none, no Change button is added and the bar shows only the
            // title.
            if (TerminalManager.getAllDeviceIds().length > 1) {
                navBar.setupAndShowActionExtendedButton(null, getString(R.string.change), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        navigateToHardwareSelection();
                        // Hidden after navigating, so the Change button does not stay visible on
                        // this bar.
                        navBar.setActionExtendedButtonVisibility(false);
                    }
                });
            }
        }
    }
    //endregion

    //region Navigation methods
    private void navigateToHardwareSelection() {
        boolean showBackButton = false;

        // the back button is only shown for these navigation sources
        if ((mNavigationSource == 470)
                || (mNavigationSource == 990)
                || (mNavigationSource == 405)) {
            showBackButton = true;
        }

        // Selection is forced and the current navigation source is passed on, so the selection
        // screen receives the source this screen was opened with; for example source 990 gives
        // showBackButton true, while the default -1 gives false.
        Bundle args = new MobileHardwareSelectionFragmentArgs.Builder()
                .setForceSelection(true)
                .setNavSource(mNavigationSource)
                .setShowBackButton(showBackButton)
                .build()
                .toBundle();

        // pop back to the hardware selection destination before navigating to it again.
        NavOptions options = new NavOptions.Builder()
                .setPopUpTo(R.id.destination_hardware_selection, false)
                .build();

        NavHostFragment.findNavController(this)
                .navigate(R.id.destination_hardware_selection, args, options);
    }

    private void navigateToBluetoothSearchDestination() {
        NavController controller = NavHostFragment.findNavController(this);
        // Uses the action from MobileHardwarePairingDeviceFragmentDirections, so no arguments are
        // passed to the Bluetooth search screen.
        controller.navigate(MobileHardwarePairingDeviceFragmentDirections.actionHardwarePairDeviceToBluetoothSearch());
    }

    private void navigateToSystemSetup() {
        // The navigation graph must declare a deep link matching this URI;
        // NavController.navigate(Uri) throws IllegalArgumentException when no destination matches.
        Uri startUri = Uri.parse("https://com.selbetia.posmobile.ui.flow.activation.system.SystemSetupFragment");

        NavController controller = NavHostFragment.findNavController(this);
        controller.navigate(startUri);
    }
    //endregion
}
