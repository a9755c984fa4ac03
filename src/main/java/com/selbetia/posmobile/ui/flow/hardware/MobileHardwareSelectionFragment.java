/*
 * Lets the user pick a card reader, or none, from the supported terminals held in a
 * TerminalSetupViewModel scoped to the host activity. onCreate reads the force-selection,
 * back-button and navigation-source arguments. onViewCreated fills the list once the
 * supported-terminal data succeeds, and may skip ahead when the server returns a previously chosen
 * terminal. A chosen reader is stored in the view model and leads to the permissions or
 * pair-device destination, depending on location permissions. Choosing no reader, or receiving an
 * empty list, sets the default terminal and leaves the flow in a way set by the host activity's
 * type.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.ui.flow.settings.SettingsNavHostActivity;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.PermissionUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.List;

public class MobileHardwareSelectionFragment extends MobileFragment implements MobileHardwareSelectionAdapter.HardwareSelectionCallbacks {
    public static final String TAG = MobileHardwareSelectionFragment.class.getName();

    private RecyclerView mHardwareSelectionRecyclerView;
    private LinearLayout mContainerHardwareSelection;

    private TerminalSetupViewModel mTerminalSetupViewModel;
    /**
     * Null when the no-argument constructor is used, as when the system recreates the fragment;
     * onViewCreated then builds a default factory.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    /**
     * When true, a terminal already chosen on the server is not reloaded, so the user must pick
     * again.
     */
    private boolean mForceSelection;
    private boolean mShowBackButton;
    /**
     * Stays -1 when no arguments are supplied. It is passed on unchanged to the next destination
     * and compared with 470 to decide whether a server-side choice is reloaded.
     */
    private int mNavigationSource = -1;

    public MobileHardwareSelectionFragment() {}

    /**
     * Creates the fragment with the given view model factory.
     *
     * @param viewModelFactory factory used to create the TerminalSetupViewModel.
     */
    public MobileHardwareSelectionFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the three fields keep false, false and -1.
        if (getArguments() != null) {
            MobileHardwareSelectionFragmentArgs args = MobileHardwareSelectionFragmentArgs.fromBundle(getArguments());
            mForceSelection = args.getForceSelection();
            mShowBackButton = args.getShowBackButton();
            mNavigationSource = args.getNavSource();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hardware_selection_fragment, container, false);
    }

    @Override
    public void onHardwareClicked(final Terminal selectedTerminal) {
        // If selected terminal is VirtualTerminal - no cardreader selected
        if (selectedTerminal.getSupportedHardware() == SupportedHardware.VirtualTerminal) {
            showSkipHardwareSelectionDialog();
        } else {
            // Only Bluetooth proceeds; an id of -1 or any other type shows a toast and returns
            // early, which leaves the list observer attached.
            if (selectedTerminal.getConnectionType().id == -1 || ConnectionType.fromId(selectedTerminal.getConnectionType().id) != ConnectionType.Bluetooth) {
                showToast("Connection not supported", Toast.LENGTH_SHORT);
                return;
            }

            // Stored in the activity-scoped view model before navigating, so the choice outlives
            // this fragment.
            mTerminalSetupViewModel.setUserSelectedTerminal(selectedTerminal);
            showPermissionsOrPairDeviceDestination(/* showChangeOption */ false);
        }
        // Reached after the skip dialog is shown, whether or not the user confirms, and after
        // navigation for a supported terminal; later list updates then no longer rebuild the
        // adapter.
        mTerminalSetupViewModel.getSupportedTerminalList().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);

       if (mViewModelFactory == null) {
           // Built from the app's hardware and config repositories when no factory was injected.
           mViewModelFactory = new TerminalSetupViewModel.Factory(getApp(), getApp().getHardwareRepo(), getApp().getConfigRepo());
       }
       // Scoped to the activity, so every fragment that asks with the same activity and class gets
       // this instance, and the selected terminal survives this fragment.
       mTerminalSetupViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(TerminalSetupViewModel.class);
       mHardwareSelectionRecyclerView = view.findViewById(R.id.recycler_view_hardware_selection);
       mContainerHardwareSelection = view.findViewById(R.id.container_view_hardware_selection);

        setupNavBar(view);

        mTerminalSetupViewModel.getSupportedTerminalList().observe(getViewLifecycleOwner(), terminalListResource -> {
                    AppLogger.logInfo(TAG, "getSupportedTerminalList().onChanged() called with terminalListResource = [%s]", terminalListResource);

                    // Only SUCCESS builds the list; other statuses leave the current list as it
                    // is.
                    if (terminalListResource.status.equals(Resource.ResourceStatus.SUCCESS)) {
                        setupHardwareSelectionList(terminalListResource.data);
                    }
                }
        );

        mTerminalSetupViewModel.getSelectedTerminalFromServer().observe(getViewLifecycleOwner(), selectedTerminalResource -> {
                    AppLogger.logInfo(TAG, "getSelectedTerminalFromServer().onChanged() called with selectedTerminalResource = [%s]", selectedTerminalResource);

                    // Dismissed on every emission, including when nothing is reloaded below.
                    dismissProgressDialog();

                    /* If present, the previously selected terminal is reloaded so the user doesn't have to
                     * re-select a terminal unless error occurs or they choose to. */
                    if (mNavigationSource != 470 && !mForceSelection) {
                        // Example: with mNavigationSource -1 and mForceSelection false, a server
                        // terminal that is not VirtualTerminal is reused and the next screen opens
                        // with showChangeOption true. A null result or a stored VirtualTerminal
                        // keeps the user on this list, as do source 470 and force selection.
                        if (selectedTerminalResource.data != null && selectedTerminalResource.data.getSupportedHardware() != SupportedHardware.VirtualTerminal) {
                            mTerminalSetupViewModel.setUserSelectedTerminal(selectedTerminalResource.data);
                            showPermissionsOrPairDeviceDestination(/* showChangeOption */ true);
                        }
                    }
                }
        );

        // Offline demo mode hides the navigation bar; the null check covers hosts without one.
        if (mTerminalSetupViewModel.isOfflineDemoMode() && getMobileNavBar() != null) {
            getMobileNavBar().setVisibility(View.GONE);
        }
    }

    private void setupNavBar(View view) {
        MobileNavigationBar navBar = view.findViewById(R.id.navigation_bar);
        navBar.setupAndShowTitle(getString(R.string.hardware_selection_title));
        // The back button appears only when the arguments ask for it, and it exits through
        // finishHardwareSetup as a cancel.
        if (mShowBackButton) {
            navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    finishHardwareSetup(/* canceled */ true);
                }
            });
        } else {
            navBar.setUpNavigationButtonVisibility(false);
        }
        navBar.setActionExtendedButtonVisibility(false);
    }

    private void setupHardwareSelectionList(List<Terminal> supportedTerminalList) {
        // Null and empty lists both take the branch below.
        if (supportedTerminalList != null && !supportedTerminalList.isEmpty()) {
            MobileHardwareSelectionAdapter adapter = new MobileHardwareSelectionAdapter(supportedTerminalList, MobileHardwareSelectionFragment.this);
            LinearLayoutManager layoutManager;

            // Tablets lay rows out horizontally and centred; phones stack them vertically with
            // spacing below each row.
            if (getResources().getBoolean(R.bool.is_tablet)) {
                mContainerHardwareSelection.setGravity(Gravity.CENTER);
                layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
            } else {
                layoutManager = new LinearLayoutManager(requireActivity());
                mHardwareSelectionRecyclerView.addItemDecoration(
                        new MobileItemSpaceDecoration(
                                getResources().getDimensionPixelSize(R.dimen.recycler_view_linear_item_decoration_space),
                                MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY
                        )
                );
            }

            mHardwareSelectionRecyclerView.setLayoutManager(layoutManager);
            mHardwareSelectionRecyclerView.setAdapter(adapter);
        }
        // If no supported terminals, set no terminal and finish selection
        else {
          // Removed first, so a server-selected terminal arriving later cannot navigate after the
          // flow has finished.
          mTerminalSetupViewModel.getSelectedTerminalFromServer().removeObservers(getViewLifecycleOwner());
          mTerminalSetupViewModel.setDefaultTerminal();
          // Marks selection as done even though no reader was chosen, the same as the skip
          // dialog's continue action.
          AppRunMode.setHardwareSelectionCompleted(true);
          setNoHardwareResultAndFinishSelection();
       }
    }

    private void showPermissionsOrPairDeviceDestination(boolean showChangeOption) {
        // Location permissions decide the route: when all are granted it goes straight to pairing,
        // otherwise the permissions screen comes first. Both routes carry mNavigationSource and
        // the given showChangeOption.
        if (PermissionUtils.hasAllPermissions(requireActivity(), PermissionUtils.getLocationPermissions())) {
            navigateToPairDeviceDestination(showChangeOption);
        } else {
            navigateToPermissionsDestination(showChangeOption);
        }
    }

    private void navigateToPairDeviceDestination(boolean showChangeOption) {
        NavController mobileNavController = NavHostFragment.findNavController(this);
        // showChangeOption is true only on the path that reloads a server-side choice, and false
        // after a click.
        NavDirections mobileActionDirections =
                MobileHardwareSelectionFragmentDirections.actionHardwareSelectionToHardwarePairDevice()
                        .setNavSource(mNavigationSource)
                        .setShowChangeOption(showChangeOption);

        mobileNavController.navigate(mobileActionDirections);
    }

    private void navigateToPermissionsDestination(boolean showChangeOption) {
        NavController mobileNavController = NavHostFragment.findNavController(this);
        NavDirections mobileActionDirections =
                MobileHardwareSelectionFragmentDirections.actionHardwareSelectionToPermissions()
                        .setNavSource(mNavigationSource)
                        .setShowChangeOption(showChangeOption);

        mobileNavController.navigate(mobileActionDirections);
    }

    private void showSkipHardwareSelectionDialog() {
        AlertDialogs.showDialogFragment(requireActivity(), getString(R.string.hardware_selection_skip_dialog_title),
                getString(R.string.hardware_selection_no_hardware_dialog_message), getString(R.string.label_continue),
                (dialog, which) -> {
                    // Runs only on continue; cancel just dismisses the dialog and leaves the list
                    // on screen.
                    mTerminalSetupViewModel.setDefaultTerminal();
                    AppRunMode.setHardwareSelectionCompleted(true);
                    setNoHardwareResultAndFinishSelection();
                }, getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                });

    }

    private void setNoHardwareResultAndFinishSelection() {
        // Each host exits differently: the setup activity returns a result and finishes, settings
        // pops this destination, offline demo mode starts the launch activity, and any other host
        // navigates to system setup.
        if (requireActivity() instanceof MobileHardwareSetupNavHostActivity) {
            Activity mobileActivity = requireActivity();
            // The activity's own launch intent is reused as the result, with
            // no_hardware_configured set to true added to its extras.
            Intent resultIntent = mobileActivity.getIntent();
            resultIntent.putExtra("no_hardware_configured", true);
            // Setting RESULT_OK so the caller can read the no-hardware extra.
            mobileActivity.setResult(Activity.RESULT_OK, resultIntent);
            mobileActivity.finish();
        } else if (requireActivity() instanceof SettingsNavHostActivity) {
            NavController navController = NavHostFragment.findNavController(this);
            NavDirections navDirections = MobileHardwareSelectionFragmentDirections.actionHardwareSelectionFragmentPop();
            navController.navigate(navDirections);
        } else if (requireActivity() instanceof OfflineDemoModeActivity) {
            navigateToLaunchActivity();
        } else {
            navigateToSystemSetup();
        }
    }

    /**
     * canceled picks RESULT_CANCELED over RESULT_OK for the setup activity. The other host types
     * ignore it and exit as setNoHardwareResultAndFinishSelection does, without the no-hardware
     * extra.
     */
    private void finishHardwareSetup(boolean canceled) {
        if (requireActivity() instanceof MobileHardwareSetupNavHostActivity) {
            if (canceled) {
                requireActivity().setResult(Activity.RESULT_CANCELED, requireActivity().getIntent());
            } else {
                requireActivity().setResult(Activity.RESULT_OK, requireActivity().getIntent());
            }
            requireActivity().finish();
        } else if (requireActivity() instanceof SettingsNavHostActivity) {
            NavController navController = NavHostFragment.findNavController(this);
            NavDirections navDirections = MobileHardwareSelectionFragmentDirections.actionHardwareSelectionFragmentPop();
            navController.navigate(navDirections);
        } else if (requireActivity() instanceof OfflineDemoModeActivity) {
            navigateToLaunchActivity();
        } else {
            navigateToSystemSetup();
        }
    }

    private void navigateToSystemSetup() {
        // Navigates by deep-link Uri rather than by action id; the nav graph must declare a
        // matching deep link, or navigate throws.
        Uri hardwareUri = Uri.parse("https://com.selbetia.posmobile.ui.flow.activation.system.SystemSetupFragment");
        NavController navController = NavHostFragment.findNavController(this);

        navController.navigate(hardwareUri);
    }

    private void navigateToLaunchActivity() {
        Intent launchIntent = new Intent(requireContext(), MobileLaunchActivity.class);
        // Starts the launch activity without finishing the current one.
        startActivity(launchIntent);
    }
}
