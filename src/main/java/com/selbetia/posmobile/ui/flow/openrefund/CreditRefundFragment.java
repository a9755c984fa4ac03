/*
 * Lets the user key in an open refund amount and refund it to a card, either through the payment
 * terminal or by moving to a manual card entry screen. The amount goes from the number pad through
 * a currency watcher into the parent OpenRefundViewModel. The parent then drives the rest by
 * posting events. A product-added event leads to the open-refund permission check and a terminal
 * request. A terminal-request event opens the terminal dialog or closes the progress dialog.
 * Permission flags are filled by checkPermissions and read when buttons are tapped, and an
 * override dialog stands in whenever a flag is false.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.constants.MoneyConstants;
import app.payment2.PermissionMapping;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import payment.terminal.callback.TerminalRequestHandler;

public class CreditRefundFragment extends MobileFragment {

    public static final String TAG = CreditRefundFragment.class.getName();
    /**
     * Created in setTextFormatHelper during onViewCreated, so it is null until then;
     * getRefundAmount and the number pad both depend on it.
     */
    protected CurrencyEditWatcher mCurrencyFormatter;
    protected MobileNumberPadLayout mNumberPad;
    protected iM3EditText mFieldAmount;
    CreditRefundViewModel mViewModel;
    private ViewModelProvider mParentViewModelProvider;
    private ViewModelProvider mViewModelProvider;
    private OpenRefundViewModel mParentViewModel;
    private Button mBtnManualCardEntry;
    private Button mBtnRefundCard;

    /**
     * Filled through setPermission; when false, both card buttons show a permission dialog before
     * going on.
     */
    final AtomicBoolean mHasEnterCreditPaymentPermission = new AtomicBoolean();
    /**
     * Decides whether the terminal request is built right after a product is added or only after
     * the override dialog succeeds.
     */
    private final AtomicBoolean mOpenAmountRefundPermission = new AtomicBoolean();
    private Context mContext;

    /**
     * Created in onCreateView before eagerLoadPaymentSdk, so the terminal lookup receives a
     * listener rather than null, and cleared in onDestroy.
     */
    private TerminalManager.SessionStartListener mTerminalSessionCallbacks;
    /**
     * Looked up once and then reused.
     */
    private TerminalRequestHandler mTerminal;


    /**
     * Used when the system recreates the fragment; the view model provider is then built lazily
     * over the activity's store.
     */
    public CreditRefundFragment() {
    }

    /**
     * Lets a caller supply the provider for CreditRefundViewModel instead of the default one that
     * getViewModelProvider builds.
     */
    public CreditRefundFragment(ViewModelProvider viewModelProvider) {
        this.mViewModelProvider = viewModelProvider;
    }

    @Override
    protected void checkPermissions() {
        setPermission(PermissionMapping.RegisterEnterCreditCardPayment, mHasEnterCreditPaymentPermission);
        setPermission(PermissionMapping.EnableOpenAmountRefund, mOpenAmountRefundPermission);
    }

    /**
     * A new terminal session is begun on every call, even when the handler already exists; only
     * the lookup is skipped.
     */
    private void eagerLoadPaymentSdk() {
        AppLogger.logInfo(TAG, "eagerLoadPaymentSdk() called");
        if (mTerminal == null) {
            mTerminal = TerminalManager.getSelectedTerminal(getCurrentContext(), mTerminalSessionCallbacks);
        }
        TerminalManager.beginTerminalSession(mTerminal);
    }

    /**
     * requireContext throws if the fragment is not attached, so the first call must happen while
     * it is attached; later calls return the cached value.
     */
    private Context getCurrentContext() {
        if (mContext == null) {
            mContext = requireContext();
        }
        return mContext;
    }

    private NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * Backed by the activity's ViewModelStore, so the OpenRefundViewModel is shared with other
     * fragments of that activity and outlives this fragment's view.
     */
    private ViewModelProvider getParentViewModelProvider() {
        if (mParentViewModelProvider == null) {
            ViewModelStore viewModelStore = requireActivity().getViewModelStore();
            mParentViewModelProvider = new ViewModelProvider(viewModelStore,
                    new OpenRefundViewModel.Factory(getApp(), getApp().getCartRepo(),
                            getApp().getConfigRepo(), getApp().getHistoryRepo(), getApp().getRegisterRepo(),
                            getApp().getBatchRepo(), getApp().getAccountRepo(), getApp().getUserRepo(),
                            getApp().getLocationRepo(), getApp().getInvoiceRepo()));
        }
        return mParentViewModelProvider;
    }

    private ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            ViewModelStore viewModelStore = requireActivity().getViewModelStore();
            mViewModelProvider = new ViewModelProvider(viewModelStore,
                    new CreditRefundViewModel.Factory(getApp(), getApp().getConfigRepo()));
        }
        return mViewModelProvider;
    }

    /**
     * Reads the value parsed by the currency watcher, so it is valid only after
     * setTextFormatHelper has run.
     */
    BigDecimal getRefundAmount() {
        return mCurrencyFormatter.getValue();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swipe_credit_fragment, container, false);
        // Both view models are fetched before the observers below are registered, because those
        // observers call into mParentViewModel.
        mViewModel = getViewModelProvider().get(CreditRefundViewModel.class);
        mParentViewModel = getParentViewModelProvider().get(OpenRefundViewModel.class);

        mTerminalSessionCallbacks = new TerminalManager.SessionStartListener();

        eagerLoadPaymentSdk();

        // Only an unhandled PRODUCT_ADDED event starts processing. It is marked handled before the
        // flow begins, so a value LiveData delivers again to a new view does not start a second
        // flow.
        mParentViewModel.getProductAddedViewHolder().observe(getViewLifecycleOwner(), holder -> {
            if (holder.getEvent() == null ||
                    holder.getEvent().getData() != OpenRefundViewModel.OpenRefundEventType.PRODUCT_ADDED
                    || holder.getEvent().isHandled()) {
                return;
            }

            holder.getEvent().setHandled(true);
            beginCreditProcessingFlow();
        });

        mParentViewModel.getTerminalRequestViewHolder().observe(getViewLifecycleOwner(), holder -> {
            // Events already handled are skipped, so a re-delivered value does not open the
            // terminal dialog a second time.
            if (holder.getEvent().isHandled()) {
                return;
            }

            switch (holder.getEvent().getData()) {
                case SHOW_OPEN_REFUND_DIALOG:
                    holder.getEvent().setHandled(true);
                    showTerminalRefundDialog(holder.getPaymentTerminalRequest());
                    break;

                // Completion only closes the progress dialog; the tender itself was processed
                // earlier in onTerminalPaymentComplete.
                case REFUND_COMPLETED:
                    dismissProgressDialog();
                    holder.getEvent().setHandled(true);
                    break;
                default:
                    // DO NOTHING
                    break;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTerminalSessionCallbacks = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be found before setListeners, because setTextFormatHelper binds the
        // watcher to mFieldAmount.
        mNumberPad = view.findViewById(R.id.keypad);
        mFieldAmount = view.findViewById(R.id.amount);
        mBtnManualCardEntry = view.findViewById(R.id.btn_manual_card_entry);
        mBtnRefundCard = view.findViewById(R.id.btn_card);
        mBtnRefundCard.setText(getResources().getText(R.string.refund_card));

        setListeners();
    }

    protected void setListeners() {
        // Must run first: the watcher it creates is handed to the number pad and set to zero on
        // the lines below.
        setTextFormatHelper();

        mNumberPad.setCurrencyFormatter(mCurrencyFormatter);
        mNumberPad.setOutputTextView(mFieldAmount);
        mCurrencyFormatter.setValue(BigDecimal.ZERO);
        mNumberPad.setResetForInitialClick(true);

        mBtnRefundCard.setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                if (mHasEnterCreditPaymentPermission.get()) {
                    handleRefundCardClicked();
                } else {
                    DialogFragment overrideDialogFragment = MobilePermissionDialogFragment.newInstance(
                            PermissionMapping.RegisterEnterCreditCardPayment, () -> handleRefundCardClicked());
                    overrideDialogFragment.show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
                }
            }
        });

        mBtnManualCardEntry.setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Manual entry is offered only when both configuration checks pass; otherwise a
                // toast is shown and no permission is asked for.
                if (mViewModel.isAppManualEntrySupported()) {
                    if (mHasEnterCreditPaymentPermission.get()) {
                        handleManualEntryClicked();
                    } else {
                        DialogFragment overrideDialogFragment = MobilePermissionDialogFragment.newInstance(
                                PermissionMapping.RegisterEnterCreditCardPayment, () -> handleManualEntryClicked());
                        overrideDialogFragment.show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
                    }
                } else {
                    showToast(getString(R.string.manual_entry_not_supported), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    protected void setTextFormatHelper() {
        // Keeps the amount between zero and MoneyConstants.MAX_AMOUNT and formats it for the
        // current locale.
        mCurrencyFormatter = new CurrencyEditWatcher(
                mFieldAmount,
                BigDecimal.ZERO,
                MoneyConstants.MAX_AMOUNT,
                false, true, 1,
                LocaleManager.getCurrentLocale());
    }

    /**
     * Returns true and shows a warning when the amount is zero, with zero formatted in the current
     * locale inside the message. signum is used rather than equals, so 0 and 0.00 both count as
     * zero, while BigDecimal.equals would treat them as different.
     */
    protected boolean isZeroAmount() {
        if (getRefundAmount().signum() == 0) {
            String amountLessThanZeroWarning = String.format(getString(R.string.amount_less_than_zero_warning),
                    CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, BigDecimal.ZERO));
            showToast(amountLessThanZeroWarning, Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * Passes the amount as a plain string, so 1E+3 becomes 1000 and never scientific notation.
     * With no network, a retry error is shown and the screen stays put.
     */
    final void handleManualEntryClicked() {
        if (isZeroAmount()) {
            return;
        }

        if (mViewModel.isNetworkConnected()) {
            getNavController().navigate(CreditRefundFragmentDirections
                    .creditRefundFragmentToManualCreditRefundFragment(getRefundAmount().toPlainString()));
        } else {
            AlertDialogs.showRetryConnectionError(getActivity(), (d, w) -> d.dismiss());
        }
    }

    /**
     * Does not contact the terminal itself: it stores the amount as tender data and asks the
     * parent to build the credit product, and the flow resumes when the parent posts
     * PRODUCT_ADDED.
     */
    final void handleRefundCardClicked() {
        if (isZeroAmount()) {
            return;
        }

        if (mViewModel.isNetworkConnected()) {
            mParentViewModel.setTenderDataToProcess(new TenderDataToProcess(getRefundAmount()));
            mParentViewModel.buildCreditProductProcess();
        } else {
            AlertDialogs.showRetryConnectionError(getActivity(), (d, w) -> d.dismiss());
        }
    }

    // Without the open amount refund permission, a manager override is requested first.
    private void beginCreditProcessingFlow() {
        if (mOpenAmountRefundPermission.get()) {
            mParentViewModel.buildTerminalRequest();
        } else {
            // After a successful override, the same path as the permitted branch runs through
            // startBuildTerminalRequest.
            DialogFragment overrideDialogFragment = MobilePermissionDialogFragment.newInstance(
                    PermissionMapping.EnableOpenAmountRefund, this::startBuildTerminalRequest);
            overrideDialogFragment.show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    void startBuildTerminalRequest() {
        mParentViewModel.buildTerminalRequest();
    }

    /**
     * This dialog is shown on the parent fragment manager, while the permission dialogs use the
     * child manager. Cancelling clears the tender data set in handleRefundCardClicked and asks the
     * parent to delete and recreate the cart.
     */
    private void showTerminalRefundDialog(PaymentTerminalRequest paymentTerminalRequest) {
        DialogFragment openRefundDialog = TerminalOpenRefundDialogFragment.newInstance(
                paymentTerminalRequest, new TerminalOpenRefundDialogFragment.TerminalDialogCallbacks() {
                    @Override
                    public void onTerminalDialogCancel(PaymentTerminalAction action) {
                        mParentViewModel.setTenderDataToProcess(null);
                        mParentViewModel.deleteAndRecreateCart();
                    }

                    @Override
                    public void onTerminalResponse(PaymentTerminalResponse response) {
                        PaymentTerminalAction action = response.getAction();
                        // Only Refund responses are acted on: a declined refund is just logged,
                        // and any other action is ignored.
                        if (action.equals(PaymentTerminalAction.Refund)) {
                            if (response.isTenderDeclined()) {
                                AppLogger.logInfo(TAG, "onTerminalResponse() called with Tender Declined: response = [" + response + "]");
                            } else {
                                onTerminalPaymentComplete(response);
                            }

                        }
                    }
                });
        openRefundDialog.show(getParentFragmentManager(), TerminalOpenRefundDialogFragment.TAG);
    }

    /**
     * The record is marked ReadyToUpload before the tender is processed. Manual responses go to
     * one parent handler and EMV, NFC or Swipe responses to another, while any other tender method
     * gets only the status update.
     */
    private void onTerminalPaymentComplete(PaymentTerminalResponse response) {
        mParentViewModel.updateTransactionRecordStatusToUpload(TransactionRecordStatus.ReadyToUpload);

        switch (response.getTenderMethod()) {
            case Manual:
                mParentViewModel.processOpenRefundManualCreditTender(response);
                break;

            case EMV:
            case NFC:
            case Swipe:
                mParentViewModel.processOpenRefundTerminalCreditTender(response);
                break;
            default:
                break;
        }
    }
}
