/*
 * Shows the items and tenders chosen for refunding a past transaction, lets the user start the
 * refund, and then opens receipt selection. Two activity-scoped view models supply the data. One
 * holds the selected items, the total refund and the taxes; the other holds the selected and
 * refundable tenders, the remaining balance and the transaction. Observers rebuild the tab pager
 * whenever either selection changes, and enable the refund button only when the balance reaches
 * zero. A refund runs through a terminal refund dialog, whose completion callback observes the
 * transaction, starts the receipt flow and finishes the activity.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.views.MobileCustomCollapsiblePanel;
import com.selbetia.posmobile.ui.views.MobileFontTabLayout;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

/**
 * Screen for the final refund step. Cash refunds need a permission, which is either already held
 * or granted through an override dialog.
 */
public class RefundItemsToTendersDetailsFragment extends MobileFragment<BaseViewModel> {

    public static final String TAG = RefundItemsToTendersDetailsFragment.class.getName();

    /**
     * Obtained in onViewCreated from the activity's ViewModelProvider, so any other fragment of
     * the same activity that asks for this class gets this same instance.
     */
    private RefundItemsViewModel mRefundItemsViewModel;
    private RefundItemsToTendersViewModel mRefundItemsToTendersViewModel;
    private ViewModelProvider mViewModelProvider;

    private MaterialButton mRefundButton;

    /**
     * Latest lists delivered by the two observers, kept so that either observer can rebuild the
     * pager with both; each stays null until its first delivery.
     */
    private List<CartItem2> mSelectedItems;
    private List<RefundItemsTenderWrapper> mSelectedTenders = null;
    /**
     * The three flags are handed to setPermission in checkPermissions as holders for the result;
     * the cash flag decides whether refundWithCash skips the override dialog.
     */
    private final AtomicBoolean mPrintCustomerReceiptPermission = new AtomicBoolean();
    private final AtomicBoolean mEmailCustomerReceiptPermission = new AtomicBoolean();
    private final AtomicBoolean mRefundWithCashPermission = new AtomicBoolean();


    private MobileFontTabLayout mTransactionDetailsTabLayout;
    private ViewPager mTransactionDetailViewPager;
    private MaterialButton mRefundByCashBtn;

    public RefundItemsToTendersDetailsFragment() {
        //empty constructor
    }

    /**
     * Scoped to the activity rather than the fragment; the factory is used only when no instance
     * of the requested class exists yet in that scope.
     */
    private ViewModelProvider getViewModelProvider(BaseViewModelFactory factory) {
        return new ViewModelProvider(requireActivity(), factory);
    }

    private void proceedToReceipt() {
        getSelectedTransactionObserve();
    }

    /**
     * Registered only after the refund dialog completes. LiveData delivers the current value as
     * soon as the observer is active, then the observer removes itself so the receipt activity is
     * started once.
     */
    private void getSelectedTransactionObserve() {
        mRefundItemsToTendersViewModel.getSelectedTransaction().observe(getViewLifecycleOwner(), trx -> {
            CheckoutTransaction data = trx.data;
            startActivity(ReceiptSelectionNavHostActivity.getReceiptNavigationIntent(requireActivity(),
                    data,
                    4,
                    4,
                    mEmailCustomerReceiptPermission.get(),
                    mPrintCustomerReceiptPermission.get(),
                    data.getOriginalId(),
                    data.getVersion()));
            // The hosting activity is closed so that going back from the receipt flow does not
            // return to this screen.
            requireActivity().finish();
            mRefundItemsToTendersViewModel.getSelectedTransaction().removeObservers(getViewLifecycleOwner());
        });
    }

    /**
     * Stops with a log entry when the tender selection, the transaction LiveData or its value is
     * missing. On completion, the receipt observer is registered before the view model's refund
     * state is cleared.
     */
    private void refundTransaction(boolean refundWithCash) {
        if (mRefundItemsToTendersViewModel.getTendersSelectedForRefund().getValue() == null
                || mRefundItemsToTendersViewModel.getSelectedTransaction() == null
                || mRefundItemsToTendersViewModel.getSelectedTransaction().getValue() == null) {
            AppLogger.logInfo(TAG, "refundTransaction() Refund could not be process because of null cart");
            return;
        }
        TerminalRefundDialogFragment.newInstance((transaction, isAnyTenderRefunded) -> {
            proceedToReceipt();
            mRefundItemsToTendersViewModel.clearRefundTransaction();
        }, mRefundItemsToTendersViewModel.getTendersSelectedForRefund().getValue(),
                mRefundItemsViewModel.getTotalRefundAmount().getValue(),
                mRefundItemsViewModel.getTotalTaxes(),
                mRefundItemsToTendersViewModel.getSelectedTransaction().getValue().data,
                refundWithCash
        ).show(getActivitySupportFragmentManager(), "terminal_refund_dialog");
    }

    /**
     * With the cash permission already held, the refund starts at once; otherwise an override
     * dialog for the same permission is shown, with this fragment given to its callback.
     */
    private void refundWithCash() {
        if (mRefundWithCashPermission.get()) {
            refundTransaction(true);
            return;
        }
        MobilePermissionDialogFragment.newInstance(PermissionMapping.RefundAnyWithCash,
                        new RefundItemsDetailsOverrideCallback(this))
                .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
    }

    /**
     * The subtotal is the refund total minus taxes: a total of 25.00 with 2.50 tax shows 22.50.
     * With no total yet, the subtotal is zero.
     */
    private void setAdditionalData(View rootView) {
        TextView batchNumber = rootView.findViewById(R.id.batch_number);
        TextView dateCreated = rootView.findViewById(R.id.date_created);

        batchNumber.setText(getString(R.string.batch_number, mRefundItemsViewModel.getBatchNumber()));
        dateCreated.setText(mRefundItemsViewModel.getDate());

        TextView subTotalView = rootView.findViewById(R.id.sub_total);
        TextView taxAndFeeTotal = rootView.findViewById(R.id.tax_and_fee_total);
        TextView refundTotal = rootView.findViewById(R.id.refund_total);
        BigDecimal totalRefundAmount = mRefundItemsViewModel.getTotalRefundAmount().getValue();
        BigDecimal totalTax = mRefundItemsViewModel.getTotalTaxes();
        BigDecimal subTotal = totalRefundAmount != null ? totalRefundAmount.subtract(totalTax) : BigDecimal.ZERO;

        refundTotal.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, totalRefundAmount));
        taxAndFeeTotal.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(false, totalTax));
        subTotalView.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(false, subTotal));
    }

    /**
     * Does nothing when there is no navigation bar. On phones, the up button shows the action icon
     * again before popping the back stack.
     */
    private void setupNavigationBar() {
        if (getMobileNavBar() == null)
            return;

        getMobileNavBar().setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                if (getMobileNavBar() != null && !mRefundItemsViewModel.isTablet())
                    getMobileNavBar().setActionIconButtonVisibility(true);

                Navigation.findNavController(requireView()).popBackStack();
            }
        });
    }

    /**
     * A new adapter is built on every call, and null lists are passed in for the initial empty
     * pager. Linking the tab layout creates the tabs from this adapter, and every rebuild jumps
     * back to the first page.
     */
    private void setupViewPagerAdapter(List<CartItem2> items, List<RefundItemsTenderWrapper> tenders) {
        PagerAdapter adapter = new TransactionDetailsPagerAdapter(getChildFragmentManager(), items, tenders);
        mTransactionDetailViewPager.setAdapter(adapter);

        mTransactionDetailsTabLayout.setupWithViewPager(mTransactionDetailViewPager);
        adapter.notifyDataSetChanged();
        mTransactionDetailViewPager.setCurrentItem(0);
    }

    /**
     * The refund button and the tax and subtotal rows depend on the same flag, so they are enabled
     * or shown together and hidden together.
     */
    private void showAdditionalDataWhenRefundEnabled(View rootView, boolean allRefundAmount) {
        mRefundButton.setEnabled(allRefundAmount);
        rootView.findViewById(R.id.tax_and_fee_total_view).setVisibility(allRefundAmount ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.sub_total_view).setVisibility(allRefundAmount ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void checkPermissions() {
        // The base permissions are set first, then the three receipt and cash flags used by this
        // screen.
        super.checkPermissions();
        setPermission(PermissionMapping.TransactionsPrintCustomerReceipt, mPrintCustomerReceiptPermission);
        setPermission(PermissionMapping.TransactionsEmailCustomerReceipt, mEmailCustomerReceiptPermission);
        setPermission(PermissionMapping.RefundAnyWithCash, mRefundWithCashPermission);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refund_items_to_tenders_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefundItemsViewModel = getViewModelProvider(new RefundItemsViewModel.Factory(
                getApp(),
                getApp().getHistoryRepo(),
                getApp().getConfigRepo(),
                getApp().getLocationRepo())
        ).get(RefundItemsViewModel.class);

        mRefundItemsToTendersViewModel = getViewModelProvider(new RefundItemsToTendersViewModel.Factory(
                getApp(),
                getApp().getHistoryRepo(),
                getApp().getLocationRepo())
        ).get(RefundItemsToTendersViewModel.class);

        mTransactionDetailsTabLayout = view.findViewById(R.id.transaction_details_fragment_tab_layout);
        mTransactionDetailViewPager = view.findViewById(R.id.transaction_details_fragment_view_pager);

        // Shows an empty pager until either selection arrives.
        setupViewPagerAdapter(null, null);

        // Whichever selection arrives first is shown with the other list still null; the second
        // delivery rebuilds the pager with both.
        mRefundItemsViewModel.getItemsSelectedForRefund().observe(getViewLifecycleOwner(), cartItem2s -> {
            mSelectedItems = cartItem2s;
            setupViewPagerAdapter(mSelectedItems, mSelectedTenders);
        });

        mRefundItemsToTendersViewModel.getTendersSelectedForRefund().observe(getViewLifecycleOwner(), wrapper -> {
            mSelectedTenders = wrapper;
            setupViewPagerAdapter(mSelectedItems, mSelectedTenders);
        });

        mRefundButton = view.findViewById(R.id.btn_refund);
        mRefundButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                refundTransaction(false);
            }
        });

        mRefundByCashBtn = view.findViewById(R.id.btn_refund_cash);
        // The cash button is absent from some layouts, so its listener is attached only when the
        // view exists.
        if (mRefundByCashBtn != null) {
            mRefundByCashBtn.setOnClickListener(clickedView -> refundWithCash());
        }

        // The navigation bar and the collapsible info panel are set up only on phones.
        if (!mRefundItemsViewModel.isTablet()) {
            setupNavigationBar();

            MobileCustomCollapsiblePanel panel = view.findViewById(R.id.view_refund_info_collapsible_panel);

            View background = view.findViewById(R.id.background);
            panel.setFullDetailContainer(R.layout.refund_items_to_tenders_details_screen_secondary_container)
                    .setSceneRoot(view.findViewById(R.id.container_panel))
                    .setBackgroundShadow(background)
                    .setShowPreviewContainer(!mRefundItemsViewModel.isTablet())
                    .updateViews();
        }

        // Totals are read once here rather than observed.
        setAdditionalData(view);

        mRefundItemsToTendersViewModel.getTotalBalance().observe(getViewLifecycleOwner(), totalBalance -> {
            // compareTo is used because BigDecimal.equals also compares scale: a balance of 0.00
            // counts as zero here, so the button is enabled. A balance of 0.01 disables the button
            // and hides both rows.
            final boolean allRefundAmount = totalBalance.compareTo(BigDecimal.ZERO) == 0;
            showAdditionalDataWhenRefundEnabled(view, allRefundAmount);
        });

        mRefundItemsToTendersViewModel.getRefundableTenders().observe(getViewLifecycleOwner(), refundItemsTenderWrappers -> {
            // The cash button is shown only with exactly one refundable tender, cash refunds
            // enabled, a non-cash tender and a tablet. For example, a single card tender on a
            // tablet shows it, while two tenders leave the button as it is. Nothing here hides the
            // button again.
            boolean isSingleTransactionRefund = refundItemsTenderWrappers.size() == 1;
            RefundItemsTenderWrapper itemsTenderWrapper = isSingleTransactionRefund ? refundItemsTenderWrappers.get(0) : null;

            if (isSingleTransactionRefund && mRefundItemsToTendersViewModel.isCashRefundEnabled()
                    && !itemsTenderWrapper.getTender().getPaymentType().equals(PaymentType.Cash) && mRefundItemsViewModel.isTablet()) {
                mRefundByCashBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    // Entry point for refunding with cash from outside the fragment
    public static void refundWithCashFrom(RefundItemsToTendersDetailsFragment fragment) {
        // Calls refundTransaction(true) directly, so the permission flag checked in refundWithCash
        // is not consulted here.
        fragment.refundTransaction(true);
    }
}
