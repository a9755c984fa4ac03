/*
 * Drives the open-amount refund screen: the cashier picks one of a transaction's flagged tenders,
 * types an amount on the keypad, confirms in a dialog, and the refund runs through
 * RefundAmountViewModel. The view model's view-holder LiveData carries the loading, error and
 * success states, and each success rebuilds the tender list, the prefilled amount and the button
 * labels. Three more observers react to the view model: a terminal request opens the terminal
 * dialog, and a completed refund leads either to the final cash dialog or to the receipt screen.
 * The selected tender and the cash-or-card flag live in the view model, so the dialogs and
 * callbacks read them back when they run.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyEditWatcher;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager;
import com.selbetia.posmobile.ui.adapter.MobileTenderSelectionAdapter;
import com.selbetia.posmobile.ui.adapter.RefundTenderWrapper;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.history.details.MobileRefundConfirmationDialog;
import com.selbetia.posmobile.ui.flow.history.details.TransactionDetailsPagerAdapter;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.selbetia.posmobile.ui.views.MobileFontTabLayout;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import app.common.SaleMode;
import app.constants.MoneyConstants;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;
import app.payment2.TenderRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RefundAmountFragment extends MobileFragment<RefundAmountViewModel> {
    public static final String TAG = RefundAmountFragment.class.getName();

    //region Members
    private final AtomicBoolean mEmailCustomerReceiptPermission = new AtomicBoolean();
    private final AtomicBoolean mPrintCustomerReceiptPermission = new AtomicBoolean();
    private RecyclerView mSelectTenderRecyclerView;
    private MobileTenderSelectionAdapter mAdapterTenderSelection;

    private MobileFontTabLayout mTransactionDetailsTabLayout;
    private ViewPager mTransactionDetailViewPager;
    private MobileCartTotalsView mCartTotalsView;

    private TextView mRemainingBalance;
    private MobileNumberPadLayout mKeypad;
    private MaterialButton mBtnRefund;
    private MaterialButton mBtnRefundCash;
    private CurrencyEditWatcher mCurrencyFormatter;

    private RefundAmountViewModel mViewModel;
    private ViewModelProvider mViewModelProvider;
    /**
     * Set only by updateUi on a SUCCESS state; the non-cash confirmation dialog and the tablet
     * detail pager read it, so they need a successful load first.
     */
    private CheckoutTransaction mSelectedCart;
    //endregion

    //region Constructors
    public RefundAmountFragment() {
    }

    /**
     * Lets the caller inject a provider; when it is null, onViewCreated builds one scoped to the
     * host activity.
     */
    public RefundAmountFragment(ViewModelProvider viewModelProvider) {
        mViewModelProvider = viewModelProvider;
    }
    //endregion

    //region Static Methods
    public static void refundCashTender(RefundAmountFragment refundAmountFragment) {
        // Gives code outside the fragment a way to start a cash refund of the keypad amount
        // without reaching the private methods.
        refundAmountFragment.refundTenderWithCashCallback();
    }
    //endregion

    //region Overridden Methods
    @Override
    protected void checkPermissions() {
        // The base class runs first, then the two receipt permissions are written into the atomic
        // flags that startReceiptSelectionActivity reads later.
        super.checkPermissions();

        setPermission(PermissionMapping.TransactionsEmailCustomerReceipt, mEmailCustomerReceiptPermission);
        setPermission(PermissionMapping.TransactionsPrintCustomerReceipt, mPrintCustomerReceiptPermission);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.refund_amount_fragment, container, false);

        mSelectTenderRecyclerView = root.findViewById(R.id.select_tender_recycler_view);

        iM3EditText amountEditText = root.findViewById(R.id.amount);
        // The formatter is bound to the amount field with zero as the floor and
        // MoneyConstants.MAX_AMOUNT as the ceiling, and it uses the app's currency locale, so
        // typed digits show as that currency.
        mCurrencyFormatter = new CurrencyEditWatcher(amountEditText, new BigDecimal(0), MoneyConstants.MAX_AMOUNT,
                                                     false, true, 1, new MobileApplicationLocaleManager().getAppCurrencyLocale());

        mKeypad = root.findViewById(R.id.enter_refund_amount_keypad);
        // The keypad writes through the formatter into the same field, so getRefundAmount reads
        // the formatted value back from the keypad.
        mKeypad.setCurrencyFormatter(mCurrencyFormatter);
        mKeypad.setOutputTextView(amountEditText);
        mKeypad.setResetForInitialClick(true);
        // Starts at zero until a SUCCESS state prefills the selected tender's refundable amount.
        mCurrencyFormatter.setValue(new BigDecimal(0));

        mBtnRefund = root.findViewById(R.id.btn_refund);
        mBtnRefund.setOnClickListener(view -> {
            onRefundClicked();
        });
        mBtnRefundCash = root.findViewById(R.id.btn_refund_cash);
        mBtnRefundCash.setOnClickListener(view -> {
            onRefundWithCashClicked();
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Uses the view model assigned in onViewCreated, so this relies on onViewCreated having
        // run for this view.
        mViewModel.deleteCompletedCart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag stays true only while the fragment is in the foreground, set in onResume and
        // cleared here.
        mViewModel.setIsOpenAmountRefundWithParentTransaction(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.setIsOpenAmountRefundWithParentTransaction(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mViewModelProvider == null) {
            // Scoped to requireActivity(), so any other get of RefundAmountViewModel on the same
            // activity store returns this same instance.
            mViewModelProvider = new ViewModelProvider(requireActivity(), new RefundAmountViewModel.Factory(getApp(), getApp().getCartRepo(),
                                                                                                        getApp().getUserRepo(), getApp().getConfigRepo(),
                                                                                                        getApp().getHistoryRepo(), getApp().getLocationRepo(),
                                                                                                        getApp().getGiftCardProviderRepo(), getApp().getRegisterRepo(),
                                                                                                        getApp().getBatchRepo(), getApp().getAccountRepo()));
        }
        mViewModel = mViewModelProvider.get(RefundAmountViewModel.class);
        // Each state from the view model drives the screen: LOADING shows progress, any error
        // closes dialogs and ends the activity, and SUCCESS fills the screen from the returned
        // cart.
        mViewModel.getRefundAmountViewHolder().observe(getViewLifecycleOwner(), resource -> {
            AppLogger.logInfo(TAG, "getRefundTenderViewHolder() onChanged event for cashRefundViewHolder = [%s]", resource.toString());
            switch (resource.status) {
                case LOADING: {
                    showProgressDialog(resource.message);
                    break;
                }

                case GENERAL_ERROR:
                case API_ERROR:
                case CONNECTION_ERROR: {
                    dismissProgressDialog();
                    dismissOpenRefundDialog();
                    // Pressing OK finishes the whole activity, so after an error the flow has to
                    // be restarted.
                    AlertDialogs.showErrorWithOk(requireActivity(), resource.message, (di, i) -> requireActivity().finish());
                    break;
                }

                case SUCCESS: {
                    dismissProgressDialog();
                    CheckoutTransaction cart = resource.data;
                    updateUi(cart);
                    break;
                }
            }
        });

        // The tab layout, pager and totals view are looked up only on tablets; on phones they stay
        // null, and updateViewPagerAdapter is called only when isTablet() is true.
        if (mViewModel.isTablet()) {
            mTransactionDetailsTabLayout = view.findViewById(R.id.transaction_details_fragment_tab_layout);
            mTransactionDetailViewPager = view.findViewById(R.id.transaction_details_fragment_view_pager);
            mCartTotalsView = view.findViewById(R.id.view_common_totals);
        }

        mRemainingBalance = view.findViewById(R.id.remaining_balance);

        // Each request the view model posts opens a new terminal dialog.
        mViewModel.getTerminalRequest().observe(getViewLifecycleOwner(), terminalRequest -> showTerminalOpenRefundDialog(terminalRequest));

        // The list holds the refund's transactions; proceedToReceipt reads index 1 as the refund,
        // so at least two entries are expected.
        mViewModel.getRefundComplete().observe(getViewLifecycleOwner(), refundTransactions -> {
            proceedToReceiptOrShowFinalCashTenderConfirmation(refundTransactions);
        });

        MobileNavigationBar mobileNavBar = getMobileNavBar();
        if(mobileNavBar != null) {
            mobileNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    requireActivity().finish();
                }
            });
        }
    }
    //endregion

    //region Private Methods
    private static List<RefundTenderWrapper> buildRefundableTenderWrappers(List<TenderRecord> refundableTenders) {
        List<RefundTenderWrapper> tenderWrapperList = new ArrayList<>();
        // Index i is stored in each wrapper, so the adapter position that the tender listener gets
        // back maps straight to refundableTenders.get(position). An empty list gives an empty
        // wrapper list.
        for (int i = 0; i <= refundableTenders.size() - 1; i++) {
            tenderWrapperList.add(RefundTenderWrapper.buildWrapper(refundableTenders.get(i), i));
        }
        return tenderWrapperList;
    }

    private void dismissOpenRefundDialog() {
        // The terminal dialog is shown on the activity's fragment manager under this tag, so it is
        // looked up there too; nothing happens when none is showing.
        TerminalOpenRefundDialogFragment terminalOpenRefundDialogFragment =
                ((TerminalOpenRefundDialogFragment) getActivitySupportFragmentManager()
                        .findFragmentByTag(TerminalOpenRefundDialogFragment.TAG));
        if (terminalOpenRefundDialogFragment != null) {
            terminalOpenRefundDialogFragment.dismiss();
        }
    }

    private BigDecimal getRefundAmount() {
        return mKeypad.getEnteredValue();
    }

    private String getRemainingBalanceView(List<TenderRecord> tenderRecords) {
        // Adds up the refundable amount of every tender. For tenders refundable for 10.00 and
        // 5.50, the total is 15.50, which is formatted and appended after the label with one space
        // between them.
        BigDecimal total = BigDecimal.ZERO;
        for(TenderRecord tenderRecord : tenderRecords) {
            total = total.add(mViewModel.getRefundableAmount(tenderRecord));
        }
        String curremcyLabel =  CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, total);
        return getString(R.string.tender_refund_remaining_balance).concat(" ").concat(String.valueOf(curremcyLabel));
    }

    private void refundTenderWithCashCallback() {
        refundTender(true);
    }

    private void proceedToReceipt(List<CheckoutTransaction> transactions) {
        // Stops view-holder updates from reaching updateUi or the error dialog while the screen
        // hands off to the receipt flow.
        mViewModel.getRefundAmountViewHolder().removeObservers(getViewLifecycleOwner());
        CheckoutTransaction tender = transactions.get(0);
        CheckoutTransaction refundTransaction = transactions.get(1);
        // Uses the refund's original id so the view model tracks the parent transaction that was
        // refunded.
        mViewModel.setSelectedTransaction(refundTransaction.getOriginalId());
        startReceiptSelectionActivity(refundTransaction);
    }

    private void onRefundClicked() {
        // compareTo ignores scale, so 0.00 still counts as zero. The amount may not go over the
        // view model's refundable amount: with 20.00 refundable, 25.00 shows the exceeds-total
        // toast, and 20.00 goes on to the confirmation dialog.
        if (getRefundAmount().compareTo(BigDecimal.ZERO) == 0) {
            showToast(getString(R.string.error_refund_zero_amount), Toast.LENGTH_LONG);
        } else if (getRefundAmount().compareTo(mViewModel.getRefundableAmount()) > 0) {
            showToast(getString(R.string.error_refund_exceeds_total), Toast.LENGTH_LONG);
        } else {
            showRefundConfirmationDialog(getRefundAmount());
        }
    }

    private void onRefundWithCashClicked() {
        // Runs the same zero and over-limit checks as onRefundClicked, but returns early instead
        // of using an else chain.
        if (getRefundAmount().compareTo(BigDecimal.ZERO) == 0) {
            showToast(getString(R.string.error_refund_zero_amount), Toast.LENGTH_LONG);
            return;
        }
        if (getRefundAmount().compareTo(mViewModel.getRefundableAmount()) > 0) {
            showToast(getString(R.string.error_refund_exceeds_total), Toast.LENGTH_LONG);
            return;
        }
        PaymentType refundPaymentType = mViewModel.getTenderToRefund().getPaymentType();
            // Cash and non-cash tenders both go through the cash confirmation dialog.
            if (refundPaymentType == PaymentType.Cash) {
                showCashRefundConfirmationDialog();
            } else {
                showCashRefundConfirmationDialog();
            }
    }

    private void proceedToReceiptOrShowFinalCashTenderConfirmation(List<CheckoutTransaction> transactions) {
        // The refund-with-cash flag set in refundTender chooses the path: a cash refund shows the
        // final cash dialog first, and any other refund goes straight to the receipt.
        dismissProgressDialog();
        if (mViewModel.isRefundWithCash()) {
            showTenderCashRefundFinalDialog(transactions);
        } else {
            proceedToReceipt(transactions);
        }
    }

    private void refundTender(boolean withCash) {
        // The flag must be set before processing starts, because
        // proceedToReceiptOrShowFinalCashTenderConfirmation reads it when the refund-complete
        // event arrives.
        mViewModel.setRefundWithCash(withCash);
        mViewModel.processRefundTender(getRefundAmount());
    }

    private void refundTenderWithCash() {
        // When refunding with cash is not enabled, a permission dialog asks for RefundAnyWithCash,
        // and its override callback holds this fragment.
        if (mViewModel.isRefundWithCashEnabled()) {
            refundTender(true);
        } else {
            MobilePermissionDialogFragment.newInstance(PermissionMapping.RefundAnyWithCash,
                                                       new RefundAmountOverrideCallback(this))
                                          .show(getChildFragmentManager(),
                                                MobilePermissionDialogFragment.TAG);
        }
    }

    private void showCashRefundConfirmationDialog(){
        // The keypad amount is read when the dialog is built, and confirming runs refundTender
        // with the cash flag set.
        CashOpenRefundDialogFragment cashOpenRefundDialogFragment = CashOpenRefundDialogFragment.newInstance(getRefundAmount(),
                                                                                                             () -> refundTender(true));
        cashOpenRefundDialogFragment.show(getChildFragmentManager(), CashOpenRefundDialogFragment.TAG);
    }

    private void showRefundConfirmationDialog(BigDecimal amount) {
        // A cash tender goes straight to the cash confirmation. Any other tender gets the general
        // dialog, built from mSelectedCart's terminal id and start date: its main action refunds
        // with the cash flag cleared, and its second action opens the cash confirmation.
        PaymentType refundPaymentType = mViewModel.getTenderToRefund().getPaymentType();
            if (refundPaymentType == PaymentType.Cash) {
                showCashRefundConfirmationDialog();
            } else {
                MobileRefundConfirmationDialog confirmationDialog = MobileRefundConfirmationDialog.newInstance(mSelectedCart.getTerminalId(),
                                                                                                               mSelectedCart.getStartDate(),
                                                                                                               amount,
                                                                                                               mViewModel.shouldShowCashRefundButton(),
                                                                                                               () -> refundTender(false),
                                                                                                               () -> showCashRefundConfirmationDialog());
                confirmationDialog.show(getActivitySupportFragmentManager(), "refund_confirmation");
            }
    }

    private void showTenderCashRefundFinalDialog(List<CheckoutTransaction> parentChildTenderTransactions) {
        // Shown only after a cash refund completes, with the keypad amount read again; continuing
        // hands the same transaction list to proceedToReceipt.
        CheckoutCashTenderDialogFragment openRefundFinalFragment = CheckoutCashTenderDialogFragment.newInstance(getRefundAmount(),
                                                                                                                () -> proceedToReceipt(parentChildTenderTransactions));
        openRefundFinalFragment.show(getChildFragmentManager(), CheckoutCashTenderDialogFragment.TAG);
    }

    private void showTerminalOpenRefundDialog(PaymentTerminalRequest paymentTerminalRequest) {
        AppLogger.logInfo(TAG, "showTerminalRefundDialog() called with paymentTerminalRequest = %s", paymentTerminalRequest.toString());
        TerminalOpenRefundDialogFragment openRefundDialogFragment =
                TerminalOpenRefundDialogFragment.newInstance(paymentTerminalRequest, new TerminalOpenRefundDialogFragment.TerminalDialogCallbacks() {
                    @Override
                    public void onTerminalDialogCancel(PaymentTerminalAction paymentTerminalAction) {
                        dismissProgressDialog();
                        mViewModel.clearActiveCart();
                    }

                    @Override
                    public void onTerminalResponse(PaymentTerminalResponse paymentTerminalResponse) {
                        mViewModel.processTerminalResponse(paymentTerminalResponse);
                    }
        });

        // Uses the activity's fragment manager with this tag, which is where
        // dismissOpenRefundDialog looks for it.
        openRefundDialogFragment.show(getActivitySupportFragmentManager(), TerminalOpenRefundDialogFragment.TAG);
    }

    private void startReceiptSelectionActivity(CheckoutTransaction cart) {
        // The two permission flags come from checkPermissions, and the original id and version are
        // taken from the refund transaction passed in.
        startActivity(ReceiptSelectionNavHostActivity.getReceiptNavigationIntent(requireActivity(),
                                                                                 cart,
                                                                                 3,
                                                                                 4,
                                                                                 mEmailCustomerReceiptPermission.get(),
                                                                                 mPrintCustomerReceiptPermission.get(),
                                                                                 cart.getOriginalId(),
                                                                                 cart.getVersion()));
    }

    private void updateRefundButtonUi(PaymentType tenderTypeToRefundFrom) {
        // Credit-card tenders get the card refund label and all other types the plain refund
        // label. The cash button shows only when cash refunds are enabled and the tender is not
        // itself cash: for a credit-card tender with cash enabled it is visible, and for a cash
        // tender it is hidden.
        mBtnRefund.setText(getString(tenderTypeToRefundFrom == PaymentType.CreditCard ? R.string.tender_refund_card : R.string.refund));
        boolean isRefundWithCashButtonVisible = mViewModel.isRefundWithCashEnabled() && !tenderTypeToRefundFrom.equals(PaymentType.Cash);
        mBtnRefundCash.setVisibility((isRefundWithCashButtonVisible) ? View.VISIBLE : View.GONE);
    }

    private void updateUi(CheckoutTransaction refundableTransaction) {
        mSelectedCart = refundableTransaction;
        // The cart must hold at least one flagged tender, because get(0) throws on an empty list.
        List<TenderRecord> refundableTenders = refundableTransaction.getFlaggedTenders();

        // The first tender is selected by default, and its refundable amount prefills the amount
        // field.
        mViewModel.setSelectedTender(refundableTenders.get(0));
        mCurrencyFormatter.setValue(mViewModel.getRefundableAmount(mViewModel.getTenderToRefund()));

        if (getMobileNavBar() != null) {
            getMobileNavBar().setupAndShowTitle(getString(R.string.open_refund_title));
            if (!mViewModel.isTablet()) {
                mRemainingBalance.setText(getRemainingBalanceView(refundableTenders));
            }
        }

        if (mRemainingBalance != null) {
            mRemainingBalance.setText(getRemainingBalanceView(refundableTenders));
        }

        List<RefundTenderWrapper> tenderWrapperList = buildRefundableTenderWrappers(refundableTenders);

        // A later SUCCESS reuses the existing adapter and swaps in the new list instead of
        // creating another one.
        if (mAdapterTenderSelection != null) {
            mAdapterTenderSelection.setTenderList(tenderWrapperList);
        } else {
            mAdapterTenderSelection = new MobileTenderSelectionAdapter(mSelectTenderRecyclerView, tenderWrapperList);
        }

        // Tapping a tender selects it, prefills and caps the keypad at that tender's refundable
        // amount, and updates the buttons. For example, tapping a tender with 12.00 refundable
        // shows 12.00 and blocks anything above it.
        mAdapterTenderSelection.setExternalListener(position -> {

            TenderRecord selectedTender = refundableTenders.get(position);

            mViewModel.setSelectedTender(selectedTender);
            BigDecimal refundableAmount = mViewModel.getRefundableAmount(selectedTender);

            mCurrencyFormatter.setValue(refundableAmount);

            mKeypad.setMaximumValue(refundableAmount);

            updateRefundButtonUi(selectedTender.getPaymentType());
        });


        // Caps the keypad at the first tender's refundable amount, which matches the tender
        // selected at the start of this method.
        if (mViewModel.getTenderToRefund() != null) {
            mViewModel.setSelectedTender(refundableTenders.get(0));
            mKeypad.setMaximumValue(mViewModel.getRefundableAmount(refundableTenders.get(0)));
        }

        mKeypad.setResetForInitialClick(true);

        // Tablets list the tenders vertically, phones horizontally
        int orientation = mViewModel.isTablet() ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        mSelectTenderRecyclerView.setLayoutManager(new MobileSwipelessLinearLayoutManager(requireContext(), orientation, false));
        mSelectTenderRecyclerView.setAdapter(mAdapterTenderSelection);
        updateRefundButtonUi(mViewModel.getTenderToRefund().getPaymentType());

        if (mViewModel.isTablet()) {
            updateViewPagerAdapter();
        }
    }

    private void updateViewPagerAdapter() {
        // A new adapter is built for each call, showing the cart in refund mode; the tabs are
        // bound to it and the pager jumps back to the first page before the totals view is
        // refreshed.
        PagerAdapter adapter = new TransactionDetailsPagerAdapter(getChildFragmentManager(), mSelectedCart, SaleMode.REFUND);
        mTransactionDetailViewPager.setAdapter(adapter);
        mTransactionDetailsTabLayout.setupWithViewPager(mTransactionDetailViewPager);
        adapter.notifyDataSetChanged();
        mTransactionDetailViewPager.setCurrentItem(0);
        mCartTotalsView.updateUi(mSelectedCart);
    }
    //endregion

    //region Inner Classes/Interfaces
    public interface RefundAmountSelectionCallbacks {
        /**
         * Reports the adapter position of the tender the user picked.
         */
        void onTenderSelected(int position);
    }
    //endregion
}
