/*
 * Drives the hardware settings screen: it shows the status of the selected receipt printer and
 * payment terminal, lets the user update, test or reset each one, and edits the order number
 * series. An activity-scoped HardwareSettingsViewModel publishes a HardwareSettingsViewHolder, and
 * handleEvents turns its one-shot event into a status update, a progress or error dialog, or a
 * test dialog. The MobileDeviceSetupView callbacks send update clicks to navigation, test clicks
 * to the view model and reset clicks to confirmation dialogs. The order number series comes from
 * the server and fills the number field, and a text watcher keeps a preview (the series times
 * 1000) and the view model's value in step as the user types.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.common.SetupDeviceType;
import app.constants.PreferenceKey;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.settings.HardwareSettingsViewModel.HardwareSettingsEventType;
import com.selbetia.posmobile.ui.flow.settings.HardwareSettingsViewModel.HardwareSettingsViewHolder;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.PrinterUtils;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.posmobile.utils.ViewStyles;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;
import labels.OrderTypeLabels;

/**
 * Serves as the setup-status callback for both MobileDeviceSetupView rows, so each click arrives
 * with the SetupDeviceType that tells which row was used.
 */
public class HardwareSettingsFragment extends MobileFragment<HardwareSettingsViewModel> implements MobileDeviceSetupView.MobileSetupDeviceTypeCallbacks {
    public static final String TAG = HardwareSettingsFragment.class.getName();

    /**
     * Set through the constructor when a caller injects one; when it is still null, onViewCreated
     * builds the default factory from the app's repositories.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    private HardwareSettingsViewModel mHardwareSettingsViewModel;

    private MobileDeviceSetupView mPrinterSetupStatusView;
    private MobileDeviceSetupView mTerminalSetupStatusView;

    private View mContainerPrinterSettings;
    private View mContainerTerminalSettings;

    private EditText mOrderNumberFieldEditText, mOrderNumberPreviewFieldEditText;
    private TextView mReceiptOrderNumberTitle, mReceiptOrderNumberPreview, mOrderNumberTitle, mOrderNumberMessage;

    /**
     * Logs and forwards each holder emitted by the view model; the handled flag on the holder's
     * event keeps a redelivered value from being acted on twice.
     */
    private Observer<HardwareSettingsViewHolder> mHardwareSettingsViewHolderObserver = viewHolder -> {
        AppLogger.logInfo(TAG, "getSelectedPrinterViewHolder.onChanged() called with viewHolder = [%s]", viewHolder);
        handleEvents(viewHolder);
    };

    public HardwareSettingsFragment() {
        super();
    }

    /**
     * Lets a caller supply its own view model factory, which onViewCreated then uses instead of
     * building the default one.
     */
    public HardwareSettingsFragment(ViewModelProvider.Factory factoryToUse) {
        super();
        mViewModelFactory = factoryToUse;
    }

    /**
     * Asks for confirmation first; only the yes button clears the terminal selection in the view
     * model, and no just closes the dialog.
     */
    private void resetTerminalSettings() {
        AlertDialogs.showDialogFragment(requireActivity(), getString(R.string.settings_reset_terminal_title),
                getString(R.string.settings_reset_terminal_message),
                getString(R.string.yes), (dialog, which) -> mHardwareSettingsViewModel.clearTerminalSelection(),
                getString(R.string.no), (dialog, which) -> dialog.dismiss());
    }

    private void resetPrinterSettings() {
        AlertDialogs.showDialogFragment(requireActivity(), getString(R.string.settings_reset_printer_title),
                getString(R.string.settings_reset_printer_message),
                getString(R.string.yes), (dialog, which) -> mHardwareSettingsViewModel.clearPrinterSelection(),
                getString(R.string.no), (dialog, which) -> dialog.dismiss());
    }

    /**
     * Shows or hides the printer section depending on support, and wires the printer row for
     * callbacks only when it is shown. It then writes the selected printer's display name into the
     * row, or null when there is no printer or no supported hardware.
     */
    private void updateCurrentPrinterDeviceStatus(final boolean areReceiptPrintersSupported, final Printer selectedPrinter) {
        if (areReceiptPrintersSupported) {
            mContainerPrinterSettings.setVisibility(View.VISIBLE);
            mPrinterSetupStatusView.configureForDeviceType(this, SetupDeviceType.PRINTER);
        } else {
            mContainerPrinterSettings.setVisibility(View.GONE);
        }

        String printer = (selectedPrinter == null || selectedPrinter.getSupportedHardware() == null) ? null :
                selectedPrinter.getSupportedHardware().displayName;
        mPrinterSetupStatusView.updateCurrentDeviceStatus(printer);

    }

    /**
     * Works like the printer case, but the terminal row was already wired in setupViews, so only
     * the container visibility and the display name change here.
     */
    private void updateTerminalSelectedStatus(final boolean isPaymentSupported, final Terminal selectedTerminal) {
        if (isPaymentSupported) {
            mContainerTerminalSettings.setVisibility(View.VISIBLE);
        } else {
            mContainerTerminalSettings.setVisibility(View.GONE);
        }

        String terminal = (selectedTerminal == null || selectedTerminal.getSupportedHardware() == null) ? null :
                selectedTerminal.getSupportedHardware().displayName;
        mTerminalSetupStatusView.updateCurrentDeviceStatus(terminal);
    }


    /**
     * The up button finishes the hosting activity instead of popping the navigation back stack.
     */
    private void setupNavBar(View view) {
        MobileNavigationBar navigationBar = view.findViewById(R.id.navigation_bar);
        navigationBar.setupAndShowTitle(getString(R.string.settings_header));
        navigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override public void allowButtonClick(View v) {
                requireActivity().finish();
            }
        });
    }

    /**
     * Handles the pending event of the given view holder, if it has not been handled yet.
     * @param viewHolder HardwareSettingsViewHolder to be used for updating the UI
     */
    private void handleEvents(final HardwareSettingsViewHolder viewHolder) {
        dismissSoftKeyboard(requireActivity().getWindow());
        // Each event is consumed once: the flag is set before dispatch, so a redelivered holder,
        // such as after a configuration change, does nothing. The keyboard is still dismissed on
        // every delivery.
        if (!viewHolder.getEvent().isHandled()) {
            final Event<HardwareSettingsEventType> event = viewHolder.getEvent();
            // Any progress dialog from an earlier LOADING event is dismissed before the new event
            // is shown, so a new LOADING replaces it and any other event ends it.
            dismissProgressDialog();
            viewHolder.getEvent().setHandled(true);
            AppLogger.logInfo(TAG, "handleEvents() called with: event = [" + event + "]");
            switch (event.getData()) {
                case LOADING:
                    // A null or empty event message falls back to the generic progress text.
                    if ((viewHolder.getEvent().getMessage() != null) && !viewHolder.getEvent().getMessage().isEmpty()) {
                        AlertDialogs.showProgress(requireActivity(), viewHolder.getEvent().getMessage());
                    } else {
                        AlertDialogs.showProgress(requireActivity(), getString(R.string.dialog_progress_generic));
                    }
                    break;
                case UPDATE_PRINTER:
                    updateCurrentPrinterDeviceStatus(viewHolder.isPrintingSupported(), viewHolder.getSelectedPrinter());
                    break;
                case UPDATE_TERMINAL:
                    updateTerminalSelectedStatus(viewHolder.areTerminalsSupported(), viewHolder.getSelectedTerminal());
                    break;
                case TEST_PRINTER:
                    testPrinter(viewHolder.getSelectedPrinter(), viewHolder.getPrinterConnectionType());
                    break;
                case TEST_TERMINAL:
                    showTerminalTestDialog(viewHolder.getSelectedTerminal(), viewHolder.getTerminalConnectionType());
                    break;
                case GENERAL_ERROR:
                    AlertDialogs.showOkMessage(requireActivity(), viewHolder.getEvent().getTitle(), viewHolder.getEvent().getMessage());
                    break;
                case CONNECTION_ERROR:
                    AlertDialogs.showDefaultConnectionError(requireActivity());
                    break;
                default:
                    AppLogger.logDebug(TAG, "received event but was not handled. viewHolder = [%s]", viewHolder);
                    // Unknown event types are set back to unhandled, so a later delivery of the
                    // same holder can still act on them.
                    viewHolder.getEvent().setHandled(false);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the no-argument constructor leaves the factory null at this point.
        if (mViewModelFactory == null) {
            mViewModelFactory = new HardwareSettingsViewModel.Factory(getApp(), getApp().getRegisterRepo(),
                    MobileFragment.getApp().getHardwareRepo(),
                    getApp().getLocationRepo());
        }
        final ViewModelProvider viewModelProvider;

        //If the fragment is sharing view models with the activity
        viewModelProvider = new ViewModelProvider(requireActivity(), mViewModelFactory);

        mHardwareSettingsViewModel = viewModelProvider.get(HardwareSettingsViewModel.class);
        setupNavBar(view);
        // setupViews reads the order type string from the view model, so the view model must be
        // fetched before it runs.
        setupViews(view);
        mHardwareSettingsViewModel.getSelectedHardwareSettingsViewHolder().observe(getViewLifecycleOwner(), mHardwareSettingsViewHolderObserver);
        // Each server result stores its number in the view model before the UI is built, because
        // setupOrderNumberSeriesUi reads the value back from the view model.
        mHardwareSettingsViewModel.getOrderNumberSeriesFromServer().observe(getViewLifecycleOwner(), new Observer<Resource<Integer>>() {
            @Override
            public void onChanged(Resource<Integer> integerResource) {
                mHardwareSettingsViewModel.setOrderNumberSeriesNumber(integerResource.data);
                setupOrderNumberSeriesUi();
            }
        });
        mHardwareSettingsViewModel.loadHardwareSettingsViewHolder();
    }

    protected void setupViews(final View view) {
        mTerminalSetupStatusView = view.findViewById(R.id.setup_status_terminal);
        // The terminal row is wired to callbacks once, here; the printer row is wired only when
        // printing is reported as supported.
        mTerminalSetupStatusView.configureForDeviceType(this, SetupDeviceType.TERMINAL);


        mReceiptOrderNumberTitle = view.findViewById(R.id.receipt_order_number_field_title);
        mReceiptOrderNumberPreview = view.findViewById(R.id.receipt_order_number_preview_title);
        mOrderNumberFieldEditText = view.findViewById(R.id.receipt_order_number_field);
        mOrderNumberPreviewFieldEditText = view.findViewById(R.id.receipt_order_number_preview);
        mOrderNumberMessage = view.findViewById(R.id.receipt_order_number_message);
        mOrderNumberTitle = view.findViewById(R.id.receipt_order_number_title);
        // Each label is formatted with the view model's order type string; the message uses that
        // string three times, once through OrderTypeLabels for its label.
        mReceiptOrderNumberTitle.setText(getString(R.string.settings_order_number_field_label, mHardwareSettingsViewModel.getOrderTypeString()));
        mReceiptOrderNumberPreview.setText(getString(R.string.settings_order_number_preview_label, mHardwareSettingsViewModel.getOrderTypeString()));
        mOrderNumberMessage.setText(getString(R.string.settings_order_number_message, mHardwareSettingsViewModel.getOrderTypeString(), OrderTypeLabels.getLabel(mHardwareSettingsViewModel.getOrderTypeString()), mHardwareSettingsViewModel.getOrderTypeString()));
        mOrderNumberTitle.setText(getString(R.string.settings_order_number_title, mHardwareSettingsViewModel.getOrderTypeString()));
        mContainerTerminalSettings = view.findViewById(R.id.container_terminal_setup);


        mPrinterSetupStatusView = view.findViewById(R.id.setup_status_printer);
        mContainerPrinterSettings = view.findViewById(R.id.container_printer_setup);

        NestedScrollView nestedScrollView = view.findViewById(R.id.scroll_view);
        // Turning off nested scrolling stops the scroll view from passing its scroll events up to
        // a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(nestedScrollView, false);
    }

    /**
     * Drops every view and view model reference the fragment holds. The event and click handlers
     * use these fields without null checks, so this belongs after the view is no longer in use.
     */
    public void clearFragment() {
        mTerminalSetupStatusView = null;
        mPrinterSetupStatusView = null;
        mContainerTerminalSettings = null;
        mContainerPrinterSettings = null;
        mOrderNumberFieldEditText = null;
        mOrderNumberPreviewFieldEditText = null;
        mOrderNumberMessage = null;
        mReceiptOrderNumberTitle = null;
        mReceiptOrderNumberPreview = null;
        mOrderNumberTitle = null;
        mHardwareSettingsViewModel = null;
        mViewModelFactory = null;
    }

    @Override
    public void onSetupDeviceTypeUpdateClick(final SetupDeviceType deviceType) {
        dismissSoftKeyboard(requireActivity().getWindow());
        switch (deviceType) {
            case TERMINAL:
                // The terminal path opens the hardware setup graph with its back button shown and
                // a nav source of 470; the printer path opens the printer setup screen with no
                // arguments.
                NavController navController = NavHostFragment.findNavController(this);
                navController.navigate(HardwareSettingsFragmentDirections.
                        actionSettingsFragmentToHardwareSetupNavGraph(true, 470));
                break;
            case PRINTER:
                NavController printerSetupNavController = NavHostFragment.findNavController(this);
                printerSetupNavController.navigate((HardwareSettingsFragmentDirections.
                        actionSettingsFragmentToPrinterSetupFragment()));
                break;
            default: break;
        }
    }

    @Override
    public void onSetupDeviceTypeTestClick(final SetupDeviceType deviceType) {
        // Only starts the test in the view model; the test dialogs themselves are opened from
        // handleEvents on TEST_PRINTER and TEST_TERMINAL events.
        switch (deviceType) {
            case TERMINAL:
                mHardwareSettingsViewModel.testTerminal();
                break;
            case PRINTER:
                mHardwareSettingsViewModel.testPrinter();
                break;
            default: break;
        }
    }

    @Override
    public void onSetupDeviceTypeResetClick(final SetupDeviceType deviceType) {
        // Each reset goes through a yes/no confirmation before the view model clears anything.
        switch (deviceType) {
            case TERMINAL:
                resetTerminalSettings();
                break;
            case PRINTER:
                resetPrinterSettings();
                break;
            default: break;
        }
    }

    private void showPrinterTestDialog(final Printer selectedPrinter, final ConnectionType selectedConnectionType) {
        String printerAddress = selectedPrinter.getAddress();
        // TextUtils.isEmpty treats both null and an empty string as missing. The dialog gets the
        // printer's hardware id, the connection type id and whichever address results.
        if (TextUtils.isEmpty(printerAddress)) {
            // Printer address can be empty, so check if hostname was saved
            printerAddress = PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.PRINTER_HOST);
        }
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        MobilePrinterTestDialogFragment mobilePrinterTestDialogFragment = MobilePrinterTestDialogFragment
                .newInstance(requireContext(), selectedPrinter.getSupportedHardware().id, selectedConnectionType.id, printerAddress);
        mobilePrinterTestDialogFragment.show(fragmentManager, "hardware_test");
    }

    /**
     * Unlike the printer path, no selection or connection checks run before this dialog is built;
     * the terminal's address and port are passed as stored.
     */
    private void showTerminalTestDialog(final Terminal selectedTerminal, final ConnectionType selectedConnectionType) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        MobileTerminalTestDialogFragment mobileTerminalTestDialogFragment = MobileTerminalTestDialogFragment
                .newInstance(requireContext(), selectedTerminal.getSupportedHardware().id, selectedConnectionType.id,
                        selectedTerminal.getAddress(), selectedTerminal.getPort());
        mobileTerminalTestDialogFragment.show(fragmentManager, "hardware_test");
    }

    private void testPrinter(final Printer selectedPrinter, final ConnectionType selectedConnectionType) {
        // A supported hardware id of -1 gets the not-selected message. Otherwise a missing
        // connection type, or one that is unsupported for that hardware id, gets its own message,
        // and only a valid pair opens the test dialog.
        if (selectedPrinter.getSupportedHardware().id == -1) {
            AlertDialogs.showOkMessage(requireActivity(), getString(R.string.settings_printer),
                    getString(R.string.settings_printer_not_selected));
        } else {
            if (selectedConnectionType == null || !PrinterUtils.isConnectionSupported(selectedPrinter.getSupportedHardware().id, selectedConnectionType.id)) {
                AlertDialogs.showOkMessage(requireActivity(), getString(R.string.settings_printer),
                        getString(R.string.settings_printer_no_connection_type_error));
            } else {
                showPrinterTestDialog(selectedPrinter, selectedConnectionType);
            }
        }
    }

    private void setupOrderNumberSeriesUi() {
        // The field is filled only for a positive series; 0 or -1 leave it blank.
        if (mHardwareSettingsViewModel.getOrderNumberSeriesNumber() > 0) {
            mOrderNumberFieldEditText.setText(String.valueOf(mHardwareSettingsViewModel.getOrderNumberSeriesNumber()));
            updateOrderNumberPreview();
        }
        // Every edit recomputes the preview and pushes the parsed value into the view model;
        // nothing is saved until the done action.
        mOrderNumberFieldEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(final Editable s) {
                AppLogger.logInfo(TAG, "Order Number Series : change in the Number Field has triggered a settings changed alert");
                updateOrderNumberPreview();
            }
        });

        mOrderNumberFieldEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME done action saves the series; returning false for other actions leaves
            // them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                mHardwareSettingsViewModel.saveOrderNumberSeries();
                dismissSoftKeyboard(requireActivity().getWindow());
                showToast(getString(R.string.settings_order_number_saved_message,
                        OrderTypeLabels.getLabel(mHardwareSettingsViewModel.getOrderTypeString())), Toast.LENGTH_LONG);
                return true;
            }
            return false;
        });
        // The order number message gets the title's typeface style applied to the text that
        // matches the field label string.
        final String fullOrderNumberMessage = getString(R.string.settings_order_number_field_label, mHardwareSettingsViewModel.getOrderTypeString());
        Typeface orderNumberMessage = mOrderNumberTitle.getTypeface();
        ViewStyles.applyStyleToMatch(mOrderNumberMessage, orderNumberMessage.getStyle(), fullOrderNumberMessage);
    }

    private void updateOrderNumberPreview() {
        String orderNumberSeries = mOrderNumberFieldEditText.getText().toString().trim();
        // Blank or non-digit input, such as "12a" or "-5", stores -1 in the view model and clears
        // the preview.
        if (TextUtils.isEmpty(orderNumberSeries) || !orderNumberSeries.matches("\\d+")) {
            mHardwareSettingsViewModel.setOrderNumberSeriesNumber(-1);
            mOrderNumberPreviewFieldEditText.setText(null);
        } else {
            try {
                // Digits beyond int range, such as "3000000000", make parseInt throw; the catch
                // logs it and leaves both the preview and the stored value unchanged.
                int value = Integer.parseInt(orderNumberSeries);

                // An input of "0" or "000" parses to 0 and shows this toast, but the value is
                // still stored below; "007" parses to 7 with no toast.
                if (value == 0) {
                    showToast("Leading zeros not allowed", 0);
                }

                // The long multiplier keeps the preview from overflowing: "12" gives 12000, "007"
                // gives 7000, and the largest int gives 2147483647000.
                long result = value * 1000L;
                // A zero series shows an empty preview rather than 0.
                if (result == 0) {
                    mOrderNumberPreviewFieldEditText.setText(null);
                } else {
                    mOrderNumberPreviewFieldEditText.setText(String.valueOf(result));
                }
                mHardwareSettingsViewModel.setOrderNumberSeriesNumber(value);
            } catch (Exception ex) {
                AppLogger.logThrowable(TAG, ex, "Exception caught while processing updateOrderNumberPreview()");
            }
        }
    }
}
