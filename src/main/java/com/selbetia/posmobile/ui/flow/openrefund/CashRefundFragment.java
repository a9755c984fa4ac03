/*
 * Lets the cashier key in an open refund amount on a number pad and pay it out as cash, passing
 * through two permission checks and a confirmation dialog. The chain is: refund button,
 * `onRefundClicked` (enter-cash-payment permission), `handleRefundClicked` (rejects zero),
 * `CashOpenRefundDialogFragment`, a network check, `refundTransaction` (open-amount-refund
 * permission), then `performCashRefund`, which opens the terminal refund dialog. The two static
 * override helpers re-enter this chain just past the check each one belongs to. An activity-scoped
 * `OpenRefundViewModel` publishes cash refund events, and the observer set up in `onCreateView`
 * closes the terminal dialog on error or completion.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.constants.MoneyConstants;
import app.payment2.PermissionMapping;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

public class CashRefundFragment extends MobileFragment<OpenRefundViewModel> {

    public static final String TAG = CashRefundFragment.class.getName();

    ////////////////////
    //   Membership   //
    ////////////////////

    private Button mBtnRefund;

    /**
     * Bound to the amount field in `setListeners`. `getAmount` reads from it, so amount reads are
     * only valid after `onViewCreated` has run.
     */
    private CurrencyEditWatcher mCurrencyFormatter;
    private MobileNumberPadLayout mNumberPad;
    private iM3EditText mFieldAmount;


    private OpenRefundViewModel mViewModel;
    /**
     * Either supplied through the second constructor or built lazily by `getViewModelProvider` on
     * the activity's `ViewModelStore`.
     */
    private ViewModelProvider mViewModelProvider;

    private TerminalOpenRefundDialogFragment mRefundDialog;

    /**
     * Both flags start false and are filled by `checkPermissions`. A false flag sends the flow to
     * a permission override dialog instead of continuing.
     */
    private AtomicBoolean mHasEnterCashPaymentPermission = new AtomicBoolean();
    private AtomicBoolean mOpenAmountRefundPermission = new AtomicBoolean();

    public CashRefundFragment() {
    }

    /**
     * Supplying a provider here skips the lazy factory construction in `getViewModelProvider`.
     */
    public CashRefundFragment(ViewModelProvider viewModelProvider) {
        mViewModelProvider = viewModelProvider;
    }

    ////////////////////////////
    //   LifeCycle Overrides  //
    ////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sale_cash_fragment, container, false);


        // The provider is backed by the activity's store, so every fragment of the activity that
        // asks for this class gets the same view model.
        mViewModel = getViewModelProvider().get(OpenRefundViewModel.class);
        mViewModel.getCashRefundViewHolder().observe(getViewLifecycleOwner(), openRefundEventTypeDataHolder -> {
            // Events already marked handled are skipped, so an event that was consumed once is not
            // acted on again when the observer re-attaches.
            if (openRefundEventTypeDataHolder.getEvent().isHandled()) {
                // This event has been pulled before by another renderer
                return;
            }

            OpenRefundViewModel.OpenRefundEventType eventType = openRefundEventTypeDataHolder.getEvent().getData();
            switch (eventType) {
                // An error closes the refund dialog but leaves the event unhandled, so other
                // observers can still react to it. A completed refund is marked handled. Any other
                // event type is ignored.
                case GENERAL_ERROR:
                    dismissRefundDialog();
                    break;
                case REFUND_COMPLETED:
                    dismissRefundDialog();
                    openRefundEventTypeDataHolder.getEvent().setHandled(true);
                    break;
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNumberPad = view.findViewById(R.id.keypad);
        mFieldAmount = view.findViewById(R.id.amount);
        // The layout's exact-cash button is reused as the refund button, and `setListeners`
        // replaces its text.
        mBtnRefund = view.findViewById(R.id.btn_cash_exact);

        // Mobile Unused View
        view.findViewById(R.id.btn_other_amount).setVisibility(View.GONE);

        // Must run after the views above are looked up, because the watcher and the click listener
        // are bound to them.
        setListeners();
    }

    @Override
    protected void checkPermissions() {
        setPermission(PermissionMapping.RegisterEnterCashPayment, mHasEnterCashPaymentPermission);
        setPermission(PermissionMapping.EnableOpenAmountRefund, mOpenAmountRefundPermission);
    }
    
    ////////////////////////
    //   Package Methods   //
    ////////////////////////
    
    BigDecimal getAmount() {
        return mCurrencyFormatter.getValue();
    }

    ////////////////////////
    //   Static Helpers    //
    ////////////////////////

    // Invoked once the open amount refund permission has been granted by override
    public static void onOpenAmountRefundOverride(CashRefundFragment fragment) {
        // Resumes at the terminal step, after the open-amount-refund check.
        fragment.performCashRefund();
    }

    // Invoked once the enter cash payment permission has been granted by override
    public static void onEnterCashPaymentOverride(CashRefundFragment fragment) {
        // Resumes at the zero-amount check, after the enter-cash-payment check.
        fragment.handleRefundClicked();
    }

    ////////////////////////
    //   Private Methods   //
    ////////////////////////

    private PaymentTerminalRequest getCashRequest() {
        // The request carries only the Refund action and the Cash payment type. The amount is
        // passed to the terminal dialog separately in `performCashRefund`.
        final PaymentTerminalRequest request = new PaymentTerminalRequest(PaymentTerminalAction.Refund);
        request.setPaymentType(PaymentType.Cash);
        return request;
    }

    private ViewModelProvider getViewModelProvider() {
        // Built once and then reused. `requireActivity` throws if the fragment is not attached,
        // which `onCreateView` satisfies on the first call.
        if (mViewModelProvider == null) {
            ViewModelStore viewModelStore = requireActivity().getViewModelStore();
            mViewModelProvider = new ViewModelProvider(viewModelStore,
                    new OpenRefundViewModel.Factory(getApp(),
                            getApp().getCartRepo(),
                            getApp().getConfigRepo(),
                            getApp().getHistoryRepo(),
                            getApp().getRegisterRepo(),
                            getApp().getBatchRepo(),
                            getApp().getAccountRepo(),
                            getApp().getUserRepo(),
                            getApp().getLocationRepo(),
                            getApp().getInvoiceRepo()));
        }
        return mViewModelProvider;
    }
    
    private void performCashRefund() {
        // The response callback does nothing here. The dialog is closed by the `GENERAL_ERROR` and
        // `REFUND_COMPLETED` events observed in `onCreateView`, or by the cancel callback below.
        mRefundDialog = TerminalOpenRefundDialogFragment.newInstance(getCashRequest(), getAmount(), new TerminalOpenRefundDialogFragment.TerminalDialogCallbacks() {
            @Override
            public void onTerminalDialogCancel(PaymentTerminalAction paymentTerminalAction) {
                mRefundDialog.dismiss();
            }

            @Override
            public void onTerminalResponse(PaymentTerminalResponse paymentTerminalResponse) {
            }
        });
        // Shown on the parent fragment manager, while the confirmation and permission dialogs use
        // the child manager.
        mRefundDialog.show(getParentFragmentManager(), TerminalOpenRefundDialogFragment.TAG);
    }

    private void dismissRefundDialog() {
        // Events can arrive before any refund dialog has been created, so a null dialog is
        // skipped.
        if (mRefundDialog != null) {
            mRefundDialog.dismiss();
        }
    }

    private void refundTransaction() {
        // This is the second permission gate. Without the permission, the override dialog is shown
        // and the refund stops here.
        if (!mOpenAmountRefundPermission.get()) {
            MobilePermissionDialogFragment.newInstance(
                            PermissionMapping.EnableOpenAmountRefund,
                            new CashRefundOverrideCallback(this))
                    .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
            return;
        }

        performCashRefund();
    }

    private void handleRefundClicked() {
        // The toast's message is filled with a formatted zero from the current locale's currency
        // formatter.
        if (isZeroAmount()) {
            showToast(
                    String.format(
                            getString(R.string.amount_less_than_zero_warning),
                            CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(
                                    true,
                                    BigDecimal.valueOf(0))),
                    Toast.LENGTH_SHORT);
            return;
        }

        showMobileCashRefundDialog();
    }

    private void onRefundClicked() {
        // This is the first permission gate, checked before the amount is validated.
        if (!mHasEnterCashPaymentPermission.get()) {
            MobilePermissionDialogFragment.newInstance(
                            PermissionMapping.RegisterEnterCashPayment,
                            new CashRefundSecondOverrideCallback(this))
                    .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
            return;
        }

        handleRefundClicked();
    }

    /**
     * This is a predicate to check whether the entered amount should be rejected because
     * it's zero!
     *
     * @return True if the amount is zero, false otherwise
     */
    private boolean isZeroAmount() {
        // Uses `signum`, which ignores scale, so 0, 0.0 and 0.00 all count as zero.
        return getAmount().signum() == 0;
    }

    private void setListeners() {
        // The entered amount is limited to the range from `ZERO` to `MoneyConstants.MAX_AMOUNT`,
        // formatted for the current locale.
        mCurrencyFormatter = new CurrencyEditWatcher(
                mFieldAmount,
                BigDecimal.ZERO,
                MoneyConstants.MAX_AMOUNT,
                false,
                true,
                1,
                LocaleManager.getCurrentLocale()
        );

        mNumberPad.setCurrencyFormatter(mCurrencyFormatter);
        mNumberPad.setOutputTextView(mFieldAmount);
        mNumberPad.setResetForInitialClick(true);
        // The amount starts at zero, so pressing refund before keying anything stops at the
        // zero-amount check.
        mCurrencyFormatter.setValue(BigDecimal.ZERO);

        mBtnRefund.setText(getResources().getText(R.string.refund));
        mBtnRefund.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                onRefundClicked();
            }
        });
    }

    private void showMobileCashRefundDialog() {
        // The amount is read when the dialog is created. When finish is pressed, connectivity is
        // checked again through the view model before the permission step.
        CashOpenRefundDialogFragment dialog = CashOpenRefundDialogFragment.newInstance(getAmount(), () -> {
            if (!mViewModel.isNetworkConnected()) {
                AlertDialogs.showRetryConnectionError(getActivity(), (dialog1, b) -> dialog1.dismiss());
            } else {
                refundTransaction();
            }
        });

        dialog.show(getChildFragmentManager(), CashOpenRefundDialogFragment.TAG);
    }
}
