/*
 * Collects manually keyed card details for an open-amount credit refund, hands them to the shared
 * OpenRefundViewModel, and reacts to that model's events to run the terminal refund. The Next
 * button validates the form, checks the expiry date and the network, then stores a
 * TenderDataToProcess on the parent model and calls buildCreditProductProcess. When the parent
 * model posts PRODUCT_ADDED, the manual request is built if the open-amount refund permission is
 * held; otherwise a permission dialog is shown first. A later SHOW_OPEN_REFUND_DIALOG event opens
 * the terminal dialog. An approved Refund response from that dialog marks the transaction ready to
 * upload and processes the tender according to its entry method.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.payment2.PermissionMapping;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileSpinnerAdapter;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingOnClickListener;
import com.selbetia.posmobile.ui.form.MobileCreditCardNumberValidator;
import com.selbetia.posmobile.ui.form.MobileCreditCardTypeValidator;
import com.selbetia.posmobile.ui.form.MobileCvvValidator;
import com.selbetia.posmobile.ui.form.MobileLengthValidator;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.MobileCustomCheckBox;
import com.selbetia.posmobile.ui.views.MobileMaterialEditText;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.CardNumberTextWatcher;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import validation.FormValidator;

public class ManualCreditRefundFragment extends MobileFragment {

    public final static String TAG = ManualCreditRefundFragment.class.getName();

    /**
     * Built lazily by getParentViewModelProvider on the activity's store, so any fragment of the
     * activity that asks that store for OpenRefundViewModel gets the same instance.
     */
    private ViewModelProvider mParentViewModelProvider;
    /**
     * Either passed to the second constructor or built lazily on the open refund nav graph's back
     * stack entry, so the CreditRefundViewModel lives as long as that graph does.
     */
    private ViewModelProvider mViewModelProvider;

    private CreditRefundViewModel mViewModel;
    private OpenRefundViewModel mParentViewModel;

    private ImageView mCardTypeIcon;
    private MobileMaterialEditText mCardNumber;
    /**
     * Keeps the raw digits behind the text shown in mCardNumber; the validators and the tender
     * read the number from here rather than from the field.
     */
    private CardNumberTextWatcher mCardNumberWatcher;
    private MobileMaterialEditText mCardCvv;
    private Spinner mCardExpMonthSpinner;
    private Spinner mCardExpYearSpinner;
    private MobileCustomCheckBox mCardPresentCheckBox;
    private MobileMaterialEditText mCardZip;
    private MobileMaterialEditText mCardStreetAddress;
    private FormValidator mForm;
    /**
     * Refund total parsed from the navigation argument in onViewCreated; stays null when the
     * fragment has no arguments.
     */
    private BigDecimal mAmount;

    /**
     * Handed to setPermission for the EnableOpenAmountRefund mapping, then read in
     * beginCreditProcessingFlow to decide whether a permission prompt is needed.
     */
    private AtomicBoolean mOpenAmountRefundPermission = new AtomicBoolean();

    public ManualCreditRefundFragment() {
    }

    /**
     * Lets a caller supply the provider for CreditRefundViewModel, so getViewModelProvider skips
     * the nav-graph lookup.
     */
    public ManualCreditRefundFragment(ViewModelProvider viewModelProvider) {
        this.mViewModelProvider = viewModelProvider;
    }

    @Override
    protected void checkPermissions() {
        setPermission(PermissionMapping.EnableOpenAmountRefund, mOpenAmountRefundPermission);
    }

    /**
     * Starts the manual request on the given fragment's parent model from outside the instance;
     * mParentViewModel is set in onCreateView, so that must already have run.
     */
    public static void startManualRefundRequest(ManualCreditRefundFragment fragment){
        fragment.mParentViewModel.buildManualRequest();
    }

    /**
     * Builds the manual request at once when the permission is held; otherwise it shows the
     * permission dialog on the child fragment manager with a ManualCreditRefundOverrideCallback
     * bound to this fragment.
     */
    private void beginCreditProcessingFlow() {
        if (mOpenAmountRefundPermission.get()) {
            mParentViewModel.buildManualRequest();
        } else {
            MobilePermissionDialogFragment.newInstance(PermissionMapping.EnableOpenAmountRefund, new ManualCreditRefundOverrideCallback(this)).show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manual_credit_fragment, container, false);

        // Both models are fetched before the observers below are registered and before
        // onViewCreated runs, which reads mViewModel for the amount text and the AVS settings.
        mViewModel = getViewModelProvider().get(CreditRefundViewModel.class);
        mParentViewModel = getParentViewModelProvider().get(OpenRefundViewModel.class);

        // Once the product has been added, start the manual credit flow (once per event).
        mParentViewModel.getProductAddedViewHolder().observe(getViewLifecycleOwner(), productAddedViewHolder -> {
            // A null holder or null event is ignored. The event is marked handled before the flow
            // starts, so a value replayed to a recreated view does not start the flow a second
            // time.
            if (productAddedViewHolder != null && productAddedViewHolder.getEvent() != null){
                if(productAddedViewHolder.getEvent().getData() == OpenRefundViewModel.OpenRefundEventType.PRODUCT_ADDED && !productAddedViewHolder.getEvent().isHandled()) {
                    productAddedViewHolder.getEvent().setHandled(true);
                    beginCreditProcessingFlow();
                }
            }
        });

        // Show the terminal refund dialog when the request is ready; dismiss progress once the refund completes.
        mParentViewModel.getTerminalRequestViewHolder().observe(getViewLifecycleOwner(), terminalRequestViewHolder -> {
            // Events already handled are skipped, so the last value replayed to a new view does
            // not reopen the dialog or dismiss progress again.
            if (terminalRequestViewHolder.getEvent().isHandled())
                return;

            OpenRefundViewModel.OpenRefundEventType eventResponse = terminalRequestViewHolder.getEvent().getData();
            // Event types other than the two cases below are left untouched and stay unhandled.
            switch (eventResponse) {

                case SHOW_OPEN_REFUND_DIALOG:
                    terminalRequestViewHolder.getEvent().setHandled(true);

                    PaymentTerminalRequest terminalRequest = terminalRequestViewHolder.getPaymentTerminalRequest();
                    showTerminalRefundDialog(terminalRequest);
                    break;

                // REFUND_COMPLETED only closes the progress dialog and consumes the event.
                case REFUND_COMPLETED:
                    dismissProgressDialog();
                    terminalRequestViewHolder.getEvent().setHandled(true);
                    break;
            }
        });

        return view;
    }

    /**
     * Shows the terminal refund dialog on the parent fragment manager. Cancelling closes progress
     * and clears the stored tender data. A response acts only when its action is Refund and it was
     * not declined; a declined response is just logged.
     */
    private void showTerminalRefundDialog(PaymentTerminalRequest terminalRequest) {
        TerminalOpenRefundDialogFragment.newInstance(terminalRequest, new TerminalOpenRefundDialogFragment.TerminalDialogCallbacks() {

            @Override
            public void onTerminalDialogCancel(PaymentTerminalAction action) {
                dismissProgressDialog();
                mParentViewModel.setTenderDataToProcess(null);
            }

            @Override
            public void onTerminalResponse(PaymentTerminalResponse terminalResponse) {
                if (terminalResponse.getAction().equals(PaymentTerminalAction.Refund)){
                    if(!terminalResponse.isTenderDeclined()) {
                        onTerminalPaymentComplete(terminalResponse);
                    } else{
                        AppLogger.logInfo(TAG, "onTerminalResponse() called with Tender Declined: response = [" + terminalResponse + "]");
                    }
                }
            }
        }).show(getParentFragmentManager(), TerminalOpenRefundDialogFragment.TAG);
    }

    /**
     * Marks the transaction ready to upload and processes the refund tender according to its entry method.
     *
     * @param terminalResponse
     */
    private void onTerminalPaymentComplete(@NonNull PaymentTerminalResponse terminalResponse) {
        // The status is set to ReadyToUpload before the tender is processed. Manual responses take
        // the manual credit path, while EMV, NFC and Swipe take the terminal path; any other
        // method gets only the status change.
        mParentViewModel.updateTransactionRecordStatusToUpload(TransactionRecordStatus.ReadyToUpload);
        switch (terminalResponse.getTenderMethod()) {
                case Manual:
                    mParentViewModel.processOpenRefundManualCreditTender(terminalResponse);
                    break;
                case EMV:
                case NFC:
                case Swipe:
                    mParentViewModel.processOpenRefundTerminalCreditTender(terminalResponse);
                    break;
            }
    }

    private void initExpDateSpinners() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the current month's index is used directly as the month
        // spinner position.
        int startMonth = calendar.get(Calendar.MONTH);
        int startYear = calendar.get(Calendar.YEAR);

        MobileSpinnerAdapter monthAdapter = new MobileSpinnerAdapter(requireContext(), getResources().getStringArray(R.array.checkout_credit_card_expiration_months));
        mCardExpMonthSpinner.setAdapter(monthAdapter);
        mCardExpMonthSpinner.setSelection(startMonth);

        // The years run from the current year through ten years ahead, eleven entries. No
        // selection is set, so the spinner starts on its first entry, the current year.
        final int yearDiff = 11;
        String[] years = new String[yearDiff];
        for (int i = 0; i < yearDiff; i++) {
            years[i] = String.valueOf(startYear + i);
        }
        MobileSpinnerAdapter yearAdapter = new MobileSpinnerAdapter(requireContext(), years);
        mCardExpYearSpinner.setAdapter(yearAdapter);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment pauses.
        dismissSoftKeyboard(getActivity().getWindow());
    }

    private NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    private ViewModelProvider getParentViewModelProvider() {
        if (mParentViewModelProvider == null) {
            // The factory gets the app and its repositories only once, when the provider is first
            // built; later calls reuse the cached provider.
            ViewModelStore viewModelStore = requireActivity().getViewModelStore();
            mParentViewModelProvider = new ViewModelProvider(viewModelStore, new OpenRefundViewModel.Factory(getApp(), getApp().getCartRepo(), getApp().getConfigRepo(), getApp().getHistoryRepo(), getApp().getRegisterRepo(), getApp().getBatchRepo(), getApp().getAccountRepo(), getApp().getUserRepo(), getApp().getLocationRepo(), getApp().getInvoiceRepo()));
        }
        return mParentViewModelProvider;
    }

    private ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            // NavController.getBackStackEntry throws if the open refund graph is not on the back
            // stack, so this fragment must be reached inside that graph.
            final int navId = R.id.open_refund_fragment_nav_graph;
            NavBackStackEntry navBackStackEntry = getNavController().getBackStackEntry(navId);
            ViewModelStore viewModelStore = navBackStackEntry.getViewModelStore();
            mViewModelProvider = new ViewModelProvider(viewModelStore, new CreditRefundViewModel.Factory(getApp(), getApp().getConfigRepo()));
        }
        return mViewModelProvider;
    }

    private void setListeners() {
        mCardNumber.addTextChangedListener(mCardNumberWatcher);
    }

    private void updateDebugCreds() {
    }

    /**
     * Called only after the form validates. It returns early with a toast when no expiry year is
     * selected.
     */
    private void updateTenderOperation() {
        if (mCardExpYearSpinner.getSelectedItem() == null) {
            String message = getString(R.string.manual_entry_select_valid_expiration_year);
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Spinner positions are zero-based, so position 0 becomes month "1". For the validity
        // check the year keeps only its last two digits, taken from the four-digit entry.
        int monthSelectedPosition = mCardExpMonthSpinner.getSelectedItemPosition();
        String month = String.valueOf(monthSelectedPosition + 1);
        String year = ((String) mCardExpYearSpinner.getSelectedItem()).substring(2, 4);
        if (mViewModel.isCardExpDateValid(month, year)) {
            // prepare for card data
            String cardNumber = mCardNumberWatcher.getRawNumber();
            // The tender gets a zero-padded month, so position 0 becomes "01", and the full
            // four-digit year, unlike the check above.
            String monthString = String.format(Locale.getDefault(), "%02d", mCardExpMonthSpinner.getSelectedItemPosition() + 1);
            String yearString = mCardExpYearSpinner.getSelectedItem().toString();

            // The tender data is stored and buildCreditProductProcess is called only when
            // connected. Without a connection nothing is stored, and the dialog's button only
            // dismisses it.
            if (mViewModel.isNetworkConnected()) {
                mParentViewModel.setTenderDataToProcess(new TenderDataToProcess(mAmount, cardNumber, mCardCvv.getValue(), monthString, yearString, mCardZip.getValue(), mCardStreetAddress.getValue(), mCardPresentCheckBox.isChecked()));
                mParentViewModel.buildCreditProductProcess();
            } else {
                // no connection: show the connection error dialog
                AlertDialogs.showRetryConnectionError(getActivity(), (dialog, which) -> dialog.dismiss());
            }
        } else {
            String message = getString(R.string.manual_entry_invalid_expiration_date_message);
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The card number and card type validators are overridden to check the watcher's raw digits
     * instead of the value passed in, which may be the masked text shown in the field.
     */
    private void setupForm() {
        mForm = new FormValidator();
        mForm.addItem(mCardNumber, new MobileCreditCardNumberValidator() {
            @Override
            public boolean isValid(String value) {
                return super.isValid(mCardNumberWatcher.getRawNumber());
            }
        }, new MobileCreditCardTypeValidator(mViewModel.getSupportedPaymentCardTypes()) {
            @Override
            public boolean isValid(String value) {
                return super.isValid(mCardNumberWatcher.getRawNumber());
            }
        });
        // The CVV validator receives the card number watcher rather than a fixed length.
        mForm.addItem(mCardCvv, new MobileCvvValidator(mCardNumberWatcher));
        // The address checks follow the AVS type. Zip requires exactly five characters in the zip
        // field, and ZipAddress also requires a non-empty street address. None or a null type adds
        // no address checks. onViewCreated hides the matching fields with the same switch.
        final AvsType avsType = mViewModel.getAvsType();
        if (avsType != null) {
            switch (avsType) {
                case None:
                    break;
                case Zip:
                    mForm.addItem(mCardZip, new MobileLengthValidator(5, 5));
                    break;
                case ZipAddress:
                    mForm.addItem(mCardZip, new MobileLengthValidator(5, 5));
                    mForm.addItem(mCardStreetAddress, new MobileNotEmptyValidator());
                    break;
            }
        }
    }

    /**
     * Wires the buttons, reads the amount, binds the views and the card watcher, then builds the
     * form and the expiry spinners. setupForm has to follow the view lookups and the watcher
     * creation, because addItem takes those field values at the moment of the call.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View button) {
                NavController navController = getNavController();
                NavDirections action = ManualCreditRefundFragmentDirections.actionManualCreditRefundFragmentPop();
                navController.navigate(action);
            }
        });
        view.findViewById(R.id.btn_next).setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View button) {
                // prepare for credit
                if (mForm.validate()) {
                    // Only a form that passes every validator reaches the expiry, network and
                    // tender steps.
                    updateTenderOperation();
                }
            }
        });

        // prepare for open refunds: amount needed
        if (getArguments() != null) {
            ManualCreditRefundFragmentArgs args = ManualCreditRefundFragmentArgs.fromBundle(getArguments());
            // The total arrives as a string. The BigDecimal constructor throws
            // NumberFormatException on text that is not a decimal number.
            mAmount = new BigDecimal(args.getTotal());
        }

        TextView totalValueTextView = view.findViewById(R.id.payment_amount);
        totalValueTextView.setText(mViewModel.getCurrencyFormattedAmount(mAmount));

        mCardTypeIcon = view.findViewById(R.id.card_type_icon);

        mCardNumber = view.findViewById(R.id.card_number);
        mCardCvv = view.findViewById(R.id.card_cvv);
        mCardStreetAddress = view.findViewById(R.id.card_street_address);
        mCardZip = view.findViewById(R.id.card_zip);
        mCardExpMonthSpinner = view.findViewById(R.id.spinner_card_expiration_month);
        mCardExpYearSpinner = view.findViewById(R.id.spinner_card_expiration_year);
        mCardPresentCheckBox = view.findViewById(R.id.checkbox_card_present);
        // Card present defaults to checked
        mCardPresentCheckBox.setChecked(true);

        // The watcher gets the CVV field and the card icon as well as the number field. The call
        // to updateCardIcon with an empty string sets the icon before any digit is typed.
        mCardNumberWatcher = new CardNumberTextWatcher(mCardNumber, mCardCvv, mCardTypeIcon);

        setListeners();
        mCardNumberWatcher.updateCardIcon("");

        // Focus swaps the shown text: the raw digits while editing and the masked number once
        // focus leaves. Each setText here also passes through the watcher added in setListeners.
        mCardNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mCardNumber.setText(mCardNumberWatcher.getRawNumber());
            } else {
                mCardNumber.setText(mCardNumberWatcher.getMaskedNumber());
            }
        });
        updateDebugCreds();
        setupForm();
        // None hides both address fields and makes CVV the last field, so its keyboard action
        // becomes Done. Zip hides only the street address, and ZipAddress keeps both fields.
        final AvsType avsType = mViewModel.getAvsType();
        if (avsType != null) {
            switch (avsType) {
                case None:
                    View cardStreetAddressContainer = view.findViewById(R.id.card_street_address_container);
                    View cardZipContainer = view.findViewById(R.id.card_zip_container);
                    cardStreetAddressContainer.setVisibility(View.GONE);
                    cardZipContainer.setVisibility(View.GONE);
                    mCardCvv.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    break;
                case Zip:
                    View streetAddressContainer = view.findViewById(R.id.card_street_address_container);
                    streetAddressContainer.setVisibility(View.GONE);
                    break;
                case ZipAddress:
                    break;
            }
        }
        // The spinners are filled last; updateTenderOperation later reads their selected positions
        // and items.
        initExpDateSpinners();
    }
}
