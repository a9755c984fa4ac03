/*
 * Drives printer setup: supported printers from the view model fill a list, and tapping one opens
 * a connection-type picker whose choice is stored on the shared view model. A Bluetooth choice
 * first goes through the base fragment's permission request, and the granted callback resumes the
 * same path; other types continue directly. When the repository reports that search is supported,
 * TCP/IP offers manual host entry or discovery, Bluetooth opens discovery, and the chosen host is
 * written onto the selected printer. When search is not supported, the selection is saved without
 * a host step. The printer and connection type are saved through the view model before the screen
 * is popped, and the two labels show the saved setup as the repository reports it.
 */
package com.selbetia.posmobile.ui.flow.printer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.pos.library.domainobjects.TcpSearchDevice;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.ui.fragment.MobilePermissionsFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * Implements the adapter's selection callback so that a row tap arrives in onPrinterClicked. The
 * view model is scoped to the activity, so the user's printer and connection choices live there
 * rather than in this fragment.
 */
public class MobilePrinterSetupFragment extends MobilePermissionsFragment<MobilePrinterSetupViewModel>
        implements MobilePrinterSetupAdapter.PrinterSelectionCallbacks {

    public final static String TAG = MobilePrinterSetupFragment.class.getName();

    //  ============================================================================================
    //  MEMBERS
    //  ============================================================================================

    //  ADAPTERS ===================================================================================
    private MobilePrinterSetupViewModel mMobilePrinterSetupViewModel;
    /**
     * Rebuilt on each successful list emission, with this fragment passed as the click callback.
     */
    private MobilePrinterSetupAdapter mHardwareSetupAdapter;

    //  DIALOG FRAGMENTS ===========================================================================
    private DialogFragment mConnectionTypesDialog;
    private RecyclerView mRecyclerViewItems;
    private ProgressBar mProgressBar;
    private iM3TextView mTxtHardwareName;
    private iM3TextView mTxtConnectionTypeName;
    /**
     * Null when the fragment comes from the no-argument constructor. onViewCreated then builds the
     * default factory from the app's hardware repository, so an injected factory takes precedence
     * when one is given.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    /**
     * Lets a caller supply the view model factory, for example a factory that builds the view
     * model over a different repository.
     */
    public MobilePrinterSetupFragment(ViewModelProvider.Factory mViewModelFactory) {
        super();
        this.mViewModelFactory = mViewModelFactory;
    }

    /**
     * No-argument form, as needed when the framework re-creates a fragment. The factory stays null
     * until onViewCreated fills it.
     */
    public MobilePrinterSetupFragment() {
        super();
    }

    //  ============================================================================================
    //  OVERRIDE METHODS
    //  ============================================================================================

    @Override
    protected void onBluetoothHardwarePermissionsDenied() {
        super.onBluetoothHardwarePermissionsDenied();
        // If the rationale check passes, a dialog lets the user request the permissions again.
        // Otherwise a permission-required message points the user to the app's settings.
        if (shouldShowRationaleForBluetoothPermission()) {
            showBluetoothHardwarePermissionsDeniedDialog();
        } else {
            AlertDialogs.showPermissionRequired(requireActivity(),
                    getString(R.string.proceed_to_settings_bluetooth,
                            getString(R.string.permissions_activity_app_title)));
        }
    }

    @Override
    protected void onBluetoothHardwarePermissionsGranted() {
        super.onBluetoothHardwarePermissionsDenied();
        // Resumes the flow that the connection-type picker started for a Bluetooth choice.
        proceedToConnectionsDialogAfterPermissionRequest();
    }

    //  ============================================================================================
    //  LIFECYCLE METHODS
    //  ============================================================================================

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here; the framework adds it to the container itself.
        View view = inflater.inflate(R.layout.settings_printer_setup_fragment, container, false);
        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // If the picker is still showing, dismiss it, then drop the reference.
        // showConnectionTypesDialog checks this field to avoid opening a second picker, so a stale
        // reference would block the picker after re-attach.
        if (mConnectionTypesDialog != null)
        {
            if (mConnectionTypesDialog.isVisible())
            {
                mConnectionTypesDialog.dismiss();
            }
            mConnectionTypesDialog = null;
        }
    }

    @Override
    public void onPrinterClicked(Printer printer) {
        // The printer must be stored first, because showPrinterConnectionTypes reads it back from
        // the view model to look up its connection types.
        mMobilePrinterSetupViewModel.setUserSelectedPrinter(printer);
        showPrinterConnectionTypes();
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Default factory, used when none was injected.
        if (mViewModelFactory == null) {
            mViewModelFactory = new MobilePrinterSetupViewModel.Factory(MobileFragment.getApp(),
                    MobileFragment.getApp().getHardwareRepo());
        }
        // The view model is scoped to the activity rather than the fragment, so any fragment in
        // the same activity that asks for this class gets the same instance and the same selection
        // state.
        mMobilePrinterSetupViewModel = new ViewModelProvider(requireActivity(),
                mViewModelFactory).get(MobilePrinterSetupViewModel.class);

        // Views are bound before observers are registered, because the observer callbacks write to
        // the progress bar, the list and the labels.
        setupViews(view);
        setupNavBar(view);

        setupObservers();
    }

    //  ============================================================================================
    //  SETUP METHODS
    //  ============================================================================================

    //  OBSERVERS ==================================================================================

    private void setupObservers() {
        // Observing with the view lifecycle owner stops callbacks once this view is destroyed, so
        // they never reach views from an earlier inflate.
        mMobilePrinterSetupViewModel.getSupportedPrinterList().observe(getViewLifecycleOwner(), printerListResource -> {
            AppLogger.logInfo(TAG,
                    "getSupportedTerminalList().onChanged() called with printerListResource = " +
                            "[%s]", printerListResource);
            switch (printerListResource.status) {
                // The progress bar keeps whatever visibility the layout gives it until a result
                // arrives.
                case LOADING:
                    //nop
                    break;

                // Hides the spinner and hands the list to setSupportedPrinterList.
                case SUCCESS: {
                    mProgressBar.setVisibility(View.GONE);
                    AppLogger.logInfo(TAG, "Handled success action for getSupportedPrinterList()" +
                            " called with: printerListResource = [" + printerListResource + "]");
                    List<Printer> supportedPrinterList = printerListResource.data;
                    setSupportedPrinterList(supportedPrinterList);
                    break;
                }

                // Error display is left to the base fragment's showDbError.
                case GENERAL_ERROR: {
                    showDbError(printerListResource);
                    AppLogger.logError(TAG, "Handled error action for getSupportedPrinterList()" +
                            " called with: printerListResource = [" + printerListResource + "]");
                    break;
                }
                // Any other status is only logged, and the screen stays as it is.
                default:
                    AppLogger.logError(TAG, "Unhandled action for getSupportedPrinterList() called" +
                            " with: printerListResource = [" + printerListResource + "]");
            }
        });

        // Each emission of the saved printer refreshes both labels.
        mMobilePrinterSetupViewModel.getSelectedPrinterFromServer().observe(getViewLifecycleOwner(),
                this::updateSelectedHardwareLabels);
    }

    private void setSupportedPrinterList(List<Printer> printerList) {

        // Nothing to show, so leave this screen
        if (printerList == null || printerList.isEmpty()) {
            // An empty or missing list pops this screen through the same action as the up button.
            NavHostFragment.findNavController(this).navigate(
                    MobilePrinterSetupFragmentDirections.actionPrinterSetupFragmentPop());
        }

        // A fresh adapter is created for the received list, with this fragment handling row
        // clicks.
        mHardwareSetupAdapter = new MobilePrinterSetupAdapter(printerList, this);
        mRecyclerViewItems.addItemDecoration(new MobileHalfHorizontalItemDecoration(true, false));
        mRecyclerViewItems.setAdapter(mHardwareSetupAdapter);
    }

    /**
     * Combines two sources: the hardware display name comes from the emitted printer, and the
     * connection type is read synchronously from the repository. Null data leaves the hardware
     * label unchanged.
     */
    private void updateSelectedHardwareLabels(Resource<Printer> terminalResource) {
        if (terminalResource.data != null) {
            updateSelectedHardwareInformation(terminalResource.data.getSupportedHardware().displayName);
        }

        if (mMobilePrinterSetupViewModel.getPrinterConnectionTypeFromServer() != null) {
            updateSelectedConnectionTypeInformation(mMobilePrinterSetupViewModel.getPrinterConnectionTypeFromServer().displayName);
        }
    }

    //  HELPER METHODS =============================================================================

    private void setupNavBar(View view) {
        // Configure Nav Bar for this fragment
        MobileNavigationBar navBar = view.findViewById(R.id.navigation_bar);
        navBar.setupAndShowTitle(getString(R.string.setup));
        // The up button pops this screen without saving anything.
        navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                Navigation.findNavController(view).navigate(
                        MobilePrinterSetupFragmentDirections.actionPrinterSetupFragmentPop());
            }
        });
    }

    private void setupViews(View view) {
        // The first slot shows the printer and the second shows the connection; each icon gets a
        // gray circular background below.
        ImageView imgFirstIcon = view.findViewById(R.id.first_icon);
        imgFirstIcon.setImageResource(R.drawable.ic_receipt_printer);

        ImageView imgSecondIcon = view.findViewById(R.id.second_icon);
        imgSecondIcon.setImageResource(R.drawable.ic_register_settings_connection);

        view.findViewById(R.id.first_icon).setBackground(ContextCompat.getDrawable(requireActivity(),
                R.drawable.bg_circular_gray));
        view.findViewById(R.id.second_icon).setBackground(ContextCompat.getDrawable(requireActivity(),
                R.drawable.bg_circular_gray));

        // first_title shows the hardware name and second_title shows the connection type, as set
        // by the update helpers.
        mTxtHardwareName = view.findViewById(R.id.first_title);
        mTxtConnectionTypeName = view.findViewById(R.id.second_title);
        iM3TextView txtInitializationStepText = view.findViewById(R.id.initialization_step_text);
        txtInitializationStepText.setText(R.string.settings_terminal_choose_printer);

        mRecyclerViewItems = view.findViewById(R.id.items);
        // Vertical list that is not reversed.
        mRecyclerViewItems.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mProgressBar = view.findViewById(R.id.items_progress);
    }

    //  ============================================================================================
    //  HELPER METHODS
    //  ============================================================================================

    private void showConnectionSetupDialogOrContinue()
    {
        // Despite the method's name, no dialog is shown here: the printer and connection type
        // currently held by the view model are sent to the repository, and then the screen is
        // popped.
        mMobilePrinterSetupViewModel.updateSelectedPrinterOnServer();
        onSetupComplete();
    }

    private void showManualAndSearchConnectionDialog(ConnectionType connectionType)
    {
        // Uses a one-element array so the lambdas below can keep the latest typed text, because a
        // lambda can capture only effectively final locals. The value stays null if the user never
        // edits the field.
        final String[] deviceHost = new String[1];

        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Rewritten on every edit, so confirming uses the text as it stands at that
                // moment.
                deviceHost[0] = s.toString();
            }
        };

        // The first listener passes the typed host on according to the connection type. The second
        // listener opens discovery for the same type instead.
        AlertDialogs.showManualConnectionEntry(requireActivity(),
                simpleTextWatcher,
                (dialog, which) -> {
                    // Only Bluetooth and TCP_IP act on the entry. Any other type does nothing
                    // here, and this dialog is opened only for TCP_IP.
                    switch (connectionType)
                    {
                        case Bluetooth :
                            onBluetoothDeviceSelected(deviceHost[0]);
                            break;

                        case TCP_IP :
                            onTcpIpDeviceSelected(deviceHost[0]);
                            break;
                    }
                },
                (dialog, which) -> showHardwareSearchDialogOrContinue(connectionType));

    }

    private void showManualAndSearchConnectionDialogOrContinue(ConnectionType connectionType) {

        // Only TCP/IP offers manual entry. For example, Bluetooth goes straight to discovery,
        // while any other type ends up saved without a host.
        switch (connectionType)
        {
            case TCP_IP:
                showManualAndSearchConnectionDialog(connectionType);
                break;

            default:
                showHardwareSearchDialogOrContinue(connectionType);
                break;
        }
    }

    private void showPrinterConnectionTypes() {
        // Null when no printer is selected, because the view model returns null in that case.
        List<ConnectionType> types = mMobilePrinterSetupViewModel.getSelectedPrinterConnectionTypes();
        // With no types, the attempt is only logged and no picker appears.
        if (types == null || types.isEmpty()) {
            AppLogger.logInfo(TAG, "getSelectedPrinterConnectionTypes() " +
                    "called with: types = [%s]", types);
            return;
        }

        // The names are built in the same order as the types, so one picker position indexes both
        // lists.
        List<String> typesName = new ArrayList<>(types.size());
        for (ConnectionType ct : types) {
            typesName.add(ct.displayName);
        }

        showConnectionTypesDialog(typesName, types);
    }

    private void updateSelectedConnectionTypeInformation(String selectedHardwareAndConnectionType) {

        // An empty or null name falls back to the default-value string.
        if (!TextUtils.isEmpty(selectedHardwareAndConnectionType)) {
            mTxtConnectionTypeName.setText(selectedHardwareAndConnectionType);
        } else {
            mTxtConnectionTypeName.setText(R.string.initial_setup_current_setup_default_value);
        }
    }

    private void updateSelectedHardwareInformation(String selectedHardware) {
        // Same fallback as for the connection label.
        if (!TextUtils.isEmpty(selectedHardware)) {
            mTxtHardwareName.setText(selectedHardware);
        } else {
            mTxtHardwareName.setText(R.string.initial_setup_current_setup_default_value);
        }
    }

    //  ============================================================================================
    //  CALLBACKS
    //  ============================================================================================

    //  NAVIGATION  CALLBACKS ======================================================================

    private void onSetupComplete() {
        // Shared exit after a completed setup.
        NavHostFragment.findNavController(this).navigate(
                MobilePrinterSetupFragmentDirections.actionPrinterSetupFragmentPop());
    }

    //  PERMISSION CALLBACKS =======================================================================

    private void proceedToConnectionsDialogAfterConnectionTypeSelection() {
        // The repository decides search support for the current printer and connection type pair;
        // without search support the selection is saved right away.
        if (mMobilePrinterSetupViewModel.isPrinterSearchSupported()) {
            showManualAndSearchConnectionDialogOrContinue(mMobilePrinterSetupViewModel.getUserSelectedConnectionType());
        } else {
            showConnectionSetupDialogOrContinue();
        }
    }

    /**
     * The entry point used after the permission flow, which leads into the same continuation as a
     * non-Bluetooth choice.
     */
    private void proceedToConnectionsDialogAfterPermissionRequest() {
        proceedToConnectionsDialogAfterConnectionTypeSelection();
    }

    //  SELECTION CALLBACKS ========================================================================

    private void onDeviceHostSelected(String deviceHost) {
        // Writes the host onto the selected printer object held by the view model.
        mMobilePrinterSetupViewModel.setPrinterHost(deviceHost);
    }

    private void onBluetoothDeviceSelected(String bluetoothAddress) {
        // The Bluetooth address is stored as the printer's host before saving.
        onDeviceHostSelected(bluetoothAddress);

        //  UPDATE UI ==============================================================================
        showConnectionSetupDialogOrContinue();
    }

    private void onTcpIpDeviceSelected(String ipAddress) {
        // The IP address is stored as the printer's host before saving.
        onDeviceHostSelected(ipAddress);

        //  UPDATE UI ==============================================================================
        showConnectionSetupDialogOrContinue();
    }

    private void onSearchCancelled() {
        // Clears both the printer and the connection type, so the user must tap a printer again to
        // restart the flow.
        mMobilePrinterSetupViewModel.clearPrinterSelection();
    }

    //  ============================================================================================
    //  DIALOG FRAGMENT HELPERS
    //  ============================================================================================

    private void showConnectionTypesDialog(List<String> typesName, List<ConnectionType> types) {
        AppLogger.logInfo(TAG, "showConnectionTypesDialog() called with: typesName = [" +
                typesName + "], types = [" + types + "]");

        // While a picker is still added to the fragment manager, another request is ignored.
        if (mConnectionTypesDialog != null && mConnectionTypesDialog.isAdded()) {
            return;
        }

        mConnectionTypesDialog = AlertDialogs.showConnectionTypeSelector(requireActivity(),
                (dialog, which) -> dialog.dismiss(),
                typesName, (parent, view, position, id) -> {
                    // Refreshes the hardware label from the user's pick, not from the saved setup.
                    String selectedHardware = mMobilePrinterSetupViewModel.getUserSelectedPrinter().getSupportedHardware().displayName;
                    if (!TextUtils.isEmpty(selectedHardware)) {
                        updateSelectedHardwareInformation(selectedHardware);
                    }
                    updateSelectedConnectionTypeInformation(typesName.get(position));
                    // Stored before continuing, because the search and save steps read the
                    // connection type back from the view model.
                    mMobilePrinterSetupViewModel.setUserSelectedConnectionType(types.get(position));
                    // The picker closes before the next step opens its own dialog.
                    mConnectionTypesDialog.dismiss();
                    ConnectionType selectedConnectionType = types.get(position);

                    if (selectedConnectionType == null) {
                        return;
                    }

                    // Bluetooth needs runtime permissions first. The base class reports the result
                    // through the granted and denied overrides above, and the granted path
                    // continues the flow.
                    if (ConnectionType.Bluetooth.equals(selectedConnectionType)) {
                        requestBluetoothHardwareRequiredPermissions();
                    } else {
                        proceedToConnectionsDialogAfterConnectionTypeSelection();
                    }
                });

    }

    //  HARDWARE SEARCH HELPERS ====================================================================

    private void showHardwareSearchDialogOrContinue(ConnectionType connectionType) {
        // Show discovery dialogs
        switch (connectionType) {
            // Each supported type opens its own discovery dialog, and both dialogs report back
            // through the same callback shape.
            case TCP_IP:
                showTcpIpDiscoveryDialog();
                break;

            case Bluetooth:
                showBluetoothDiscoveryDialog();
                break;

            // Types with no discovery dialog are saved without a host.
            default:
                showConnectionSetupDialogOrContinue();
                break;
        }
    }

    private void showBluetoothDiscoveryDialog() {

        // The hardware and connection ids, plus address filters from PrinterUtils, tell the search
        // dialog what to look for. A printer and a connection type must already be selected.
        int selectedHardwareId = mMobilePrinterSetupViewModel.getUserSelectedPrinter().getSupportedHardware().id;
        int selectedConnectionId = mMobilePrinterSetupViewModel.getUserSelectedConnectionType().id;
        String[] deviceAddresses = mMobilePrinterSetupViewModel.getSearchFilterStrings();
        MobilePrinterBluetoothSearchDialogFragment mobileBluetoothSearchFragment = MobilePrinterBluetoothSearchDialogFragment.newInstance(null);
        mobileBluetoothSearchFragment.initSearch(selectedHardwareId, selectedConnectionId, deviceAddresses, new PrinterSearchDialogFragment.PrinterSearchDialogCallbacks<BluetoothSearchDevice>() {
            @Override
            public void onDeviceSearchCancelled() {
                // A cancelled search drops the whole selection.
                MobilePrinterSetupFragment.this.onSearchCancelled();
            }

            @Override
            public void onDeviceSelected(BluetoothSearchDevice deviceData) {
                // The found device's Bluetooth address goes through the same path as a manually
                // entered host.
                onBluetoothDeviceSelected(deviceData.getBluetoothAddress());
            }

            @Override
            public void onDeviceSearchCancelAttempt() {

            }
        });
        // Shown through the activity's fragment manager under a fixed tag.
        mobileBluetoothSearchFragment.show(getActivitySupportFragmentManager(),
                "hardware_search");
    }

    private void showTcpIpDiscoveryDialog() {
        // Same inputs as the Bluetooth search; a printer and a connection type must already be
        // selected.
        int selectedHardwareId = mMobilePrinterSetupViewModel.getUserSelectedPrinter().getSupportedHardware().id;
        int selectedConnectionId = mMobilePrinterSetupViewModel.getUserSelectedConnectionType().id;
        String[] deviceAddresses = mMobilePrinterSetupViewModel.getSearchFilterStrings();
        MobilePrinterTcpIpSearchDialogFragment mobileTcpSearchFragment = MobilePrinterTcpIpSearchDialogFragment.newInstance();
        mobileTcpSearchFragment.initSearch(selectedHardwareId, selectedConnectionId, deviceAddresses,
                new PrinterSearchDialogFragment.PrinterSearchDialogCallbacks<TcpSearchDevice>() {
                    @Override
                    public void onDeviceSearchCancelled() {
                        MobilePrinterSetupFragment.this.onSearchCancelled();
                    }

                    @Override
                    public void onDeviceSelected(TcpSearchDevice deviceData) {
                        // The found device's IP address takes the same path as a manually entered
                        // address.
                        onTcpIpDeviceSelected(deviceData.getIpAddress());
                    }

                    @Override
                    public void onDeviceSearchCancelAttempt() {

                    }
                });
        mobileTcpSearchFragment.show(getActivitySupportFragmentManager(),
                "hardware_search");
    }

    /**
     * Rationale dialog: Allow requests the Bluetooth permissions again, and its result comes back
     * through the permission overrides; Cancel only closes the dialog.
     */
    private void showBluetoothHardwarePermissionsDeniedDialog() {

        // Configure positive button callback
        DialogInterface.OnClickListener positiveButtonClickListener = (dialog, which) ->
                requestBluetoothHardwareRequiredPermissions();

        // Configure negative button callback
        DialogInterface.OnClickListener negationButtonListener = (dialog, which) -> dialog.dismiss();

        // Configure view values
        String title = getString(R.string.hardware_bluetooth_enabling_denied_dialog_title);
        String message = getString(R.string.hardware_bluetooth_enabling_denied_dialog_message);
        String positiveButtonLabel = getString(R.string.hardware_permissions_action_allow);
        String negationButtonLabel = getString(R.string.cancel);

        // Show the dialog
        AlertDialogs.showDialogFragment(requireActivity(), title, message, positiveButtonLabel, positiveButtonClickListener, negationButtonLabel, negationButtonListener);
    }
}
