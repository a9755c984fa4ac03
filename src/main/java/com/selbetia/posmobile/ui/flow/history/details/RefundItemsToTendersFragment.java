/*
 * Drives the step where a refund total, taken from the shared refund-items view model, is split
 * across the original transaction's tenders before the refund runs. onCreateView builds
 * activity-scoped view model providers when none were injected, so both view models are shared
 * with the other screens of the same activity. onViewCreated then wires the tender list, refund
 * buttons, nav bar and info panel, rebuilds the tender wrappers only if the refund amount changed,
 * and observes the tender lists, remaining balance and refund total. Tapping a tender opens an
 * amount dialog whose result comes back through a fragment result listener. The refund buttons
 * open a terminal refund dialog whose callback starts the receipt flow and finishes the activity.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.views.MobileCustomCollapsiblePanel;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Combines two view models: RefundItemsViewModel supplies the refund total, taxes and header data,
 * while RefundItemsToTendersViewModel holds the tender wrappers, selections and remaining balance.
 */
public class RefundItemsToTendersFragment extends MobileFragment<RefundItemsToTendersViewModel> {

    private RefundItemsViewModel mRefundItemsViewModel;
    private RefundItemsToTendersViewModel mRefundItemsToTendersViewModel;
    /**
     * Either injected by the two-argument constructor or, when null, created in onCreateView with
     * the activity as owner.
     */
    private ViewModelProvider mRefundItemsViewModelProvider;
    private ViewModelProvider mRefundItemsToTendersViewModelProvider;
    private RefundItemsToTendersAdapter mAdapter;
    /**
     * Assigned in setCollapsiblePanelData, which runs before the balance observer is registered,
     * so the observer always finds it set.
     */
    private TextView mRefundBalance;
    /**
     * Set from the refundable list size. When it is true, the full amount is assigned
     * automatically and row taps are ignored.
     */
    private boolean mHasOnlyOneRefundableTender;
    private MaterialButton mRefundBtn;
    private MaterialButton mRefundByCashBtn;
    /**
     * This flag and the email flag are filled in checkPermissions and passed to the receipt
     * intent.
     */
    private final AtomicBoolean mPrintCustomerReceiptPermission = new AtomicBoolean();
    private final AtomicBoolean mEmailCustomerReceiptPermission = new AtomicBoolean();
    /**
     * Read by refundWithCash. When false, a permission dialog must succeed before the cash refund
     * starts.
     */
    private AtomicBoolean mRefundWithCashPermission = new AtomicBoolean();


    /**
     * The no-argument constructor is needed when the system recreates the fragment. In that case
     * both providers are null and onCreateView builds them.
     */
    public RefundItemsToTendersFragment() {
        // Default constructor
    }

    public RefundItemsToTendersFragment(@NonNull ViewModelProvider refundItemsViewModelProvider,
                                @NonNull ViewModelProvider refundItemsToTendersViewModelProvider){
        mRefundItemsViewModelProvider = refundItemsViewModelProvider;
        mRefundItemsToTendersViewModelProvider = refundItemsToTendersViewModelProvider;
    }

    /**
     * Waits on the selected transaction. It then opens receipt selection with that transaction,
     * its original id and version, and the email and print permission flags, and finishes the
     * hosting activity.
     */
    private void proceedToReceipt(){
        mRefundItemsToTendersViewModel.getSelectedTransaction().observe(getViewLifecycleOwner(), it -> {
            CheckoutTransaction transaction = it.data;
            startActivity(ReceiptSelectionNavHostActivity.getReceiptNavigationIntent(
                requireActivity(), transaction,
                4, 4, mEmailCustomerReceiptPermission.get(),
                mPrintCustomerReceiptPermission.get(), transaction.getOriginalId(),
                transaction.getVersion()));
            // RESULT_OK is set before finish so that the activity which launched this one for a
            // result receives it.
            getActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
            // Dropping the observers after the first delivery stops a later change to the selected
            // transaction from opening the receipt screen a second time.
            mRefundItemsToTendersViewModel.getSelectedTransaction().removeObservers(getViewLifecycleOwner());
        });
    }

    /**
     * Called by both refund buttons. It hands the terminal dialog the selected tenders, the total
     * refund amount, the taxes, the selected transaction and whether cash is used. The dialog's
     * callback then starts the receipt flow and clears the pending refund transaction.
     */
    void refundTransaction(boolean withCash){
        TerminalRefundDialogFragment
            .newInstance(
                (transaction, canceled) -> {
                    proceedToReceipt();
                    mRefundItemsToTendersViewModel.clearRefundTransaction();
                }, mRefundItemsToTendersViewModel.getTendersSelectedForRefund().getValue(),
                mRefundItemsViewModel.getTotalRefundAmount().getValue(),
                mRefundItemsViewModel.getTotalTaxes(),
                mRefundItemsToTendersViewModel.getSelectedTransaction().getValue().data,
                withCash
            )
        .show(getActivitySupportFragmentManager(), "terminal_refund_dialog");
    }

    /**
     * Refunds straight away if the cash-refund flag is set. Otherwise it asks for the
     * RefundAnyWithCash permission and refunds with cash only from that dialog's success callback.
     */
    private void refundWithCash(){
        if(mRefundWithCashPermission.get()){
            refundTransaction(true);
        } else {
            MobilePermissionDialogFragment
                .newInstance(PermissionMapping.RefundAnyWithCash, () -> refundTransaction(true))
            .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    /**
     * Fills the info panel from RefundItemsViewModel. The balance starts at the full refund amount
     * in red, and the total-balance observer later overwrites it as tenders take their share.
     */
    private void setCollapsiblePanelData(View view) {
        TextView accountType = view.findViewById(R.id.account_type);
        TextView username = view.findViewById(R.id.username);
        TextView registerName = view.findViewById(R.id.register_name);
        TextView orderNumber = view.findViewById(R.id.order_number);
        mRefundBalance = view.findViewById(R.id.refund_balance);

        accountType.setText(mRefundItemsViewModel.getAccountType());
        username.setText(mRefundItemsViewModel.getUsername());
        registerName.setText(mRefundItemsViewModel.getRegisterName());
        // Inserts the transaction number into the localized order-number template.
        orderNumber.setText(String.format(getString(R.string.refund_items_order_number), mRefundItemsViewModel.getTransactionNumber()));
        mRefundBalance.setTextColor(getResources().getColor(R.color.color_item_red));
        mRefundBalance.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                .format(true, mRefundItemsViewModel.getTotalRefundAmount().getValue()));
    }

    /**
     * Does nothing when there is no nav bar. Otherwise it sets up back navigation and, on phones
     * only, a currency title, a subtitle and an action icon that opens the details screen.
     */
    private void setupNavigationBar() {
        if(getMobileNavBar() == null) return;

        getMobileNavBar().setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Going back hides the action icon and clears the pending refund transaction
                // before popping. On tablets the details pane's nav host is popped too, so both
                // panes step back together.
                getMobileNavBar().setActionIconButtonVisibility(false);
                mRefundItemsToTendersViewModel.clearRefundTransaction();
                Navigation.findNavController(requireView()).popBackStack();

                if(mRefundItemsViewModel.isTablet()) {
                    Navigation.findNavController(requireActivity(),
                            R.id.refund_items_details_nav_host_fragment).popBackStack();
                }
            }
        });

        if(!mRefundItemsViewModel.isTablet()) {
            // Starts at zero. The total-refund observer in onViewCreated then replaces it with the
            // running refund total.
            getMobileNavBar().setupAndShowCurrencyTitle(BigDecimal.ZERO);
            getMobileNavBar().setupAndShowSubtitle(getString(R.string.refund_items_title));
            getMobileNavBar().setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_ticket_view),
                    new MobileOnClickListener() {
                        @Override
                        public void allowButtonClick(View view) {
                            getMobileNavBar().setActionIconButtonVisibility(false);
                            Navigation.findNavController(requireActivity(), R.id.refund_items_nav_host_fragment)
                                    .navigate(RefundItemsToTendersFragmentDirections.actionRefundItemsToTendersFragmentToRefundItemsToTendersDetailsFragment());
                        }
                    });
        }else{
            // Tablets show no title or subtitle here.
            getMobileNavBar().updateTitle("");
            getMobileNavBar().setSubtitleVisibility(false);
        }
    }

    /**
     * Used only when a single refundable tender carries an associated tip, so the user can decide
     * about including the tip.
     */
    private void showSingleTenderIncludeTipDialog(RefundItemsTenderWrapper wrapper){
        Navigation.findNavController(requireView()).navigate(RefundItemsToTendersFragmentDirections
                .actionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment(wrapper));
    }

    /**
     * NavController.navigate throws IllegalArgumentException when the action is not reachable from
     * the current destination, for example when the dialog is already showing. That case is logged
     * instead of crashing.
     */
    private void showTenderDialog(RefundItemsTenderWrapper wrapper){
        try{
            Navigation.findNavController(requireView()).navigate(RefundItemsToTendersFragmentDirections
                    .actionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment(wrapper));
        } catch (IllegalArgumentException ex) {
            AppLogger.logThrowable("showTenderDialog: ", ex, ex.toString());
        }
    }

    /**
     * Passes each flag to setPermission together with its permission, so the receipt and
     * cash-refund code can later read plain booleans.
     */
    @Override
    protected void checkPermissions(){
        super.checkPermissions();
        setPermission(PermissionMapping.TransactionsPrintCustomerReceipt, mPrintCustomerReceiptPermission);
        setPermission(PermissionMapping.TransactionsEmailCustomerReceipt, mEmailCustomerReceiptPermission);
        setPermission(PermissionMapping.RefundAnyWithCash, mRefundWithCashPermission);
    }

    /**
     * Providers are scoped to the activity, so the view models survive navigation between this
     * screen and its dialogs and details pane.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mRefundItemsViewModelProvider == null) {
            mRefundItemsViewModelProvider = new ViewModelProvider(requireActivity(),
                    new RefundItemsViewModel.Factory(getApp(), getApp().getHistoryRepo(),
                            getApp().getConfigRepo(), getApp().getLocationRepo()));
        }

        if(mRefundItemsToTendersViewModelProvider == null) {
            mRefundItemsToTendersViewModelProvider = new ViewModelProvider(requireActivity(),
                    new RefundItemsToTendersViewModel.Factory(getApp(),
                            getApp().getHistoryRepo(), getApp().getLocationRepo()));
        }

        return inflater.inflate(R.layout.fragment_refund_items_to_tenders, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both view models must be fetched first, because every step below reads them.
        mRefundItemsViewModel = mRefundItemsViewModelProvider.get(RefundItemsViewModel.class);
        mRefundItemsToTendersViewModel = mRefundItemsToTendersViewModelProvider.get(RefundItemsToTendersViewModel.class);

        RecyclerView transactionRecyclerView = view.findViewById(R.id.transaction_recycler_view);
        transactionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        transactionRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(getApp(), R.dimen.recycler_view_grid_item_decoration_space));

        // A row tap opens the amount dialog unless only one tender exists, or the balance and that
        // tender's amount are both zero. For example, a balance of 0.00 with a tender amount of
        // 5.00 still opens the dialog so the amount can be lowered, while 0.00 and 0.00 is
        // ignored.
        mAdapter = new RefundItemsToTendersAdapter(mRefundItemsViewModel.isTablet(),
            (refundItemsTenderWrapper, position)->{
                if(mHasOnlyOneRefundableTender){
                    return;
                }
                if(refundItemsTenderWrapper != null){
                    if(mRefundItemsToTendersViewModel.getTotalBalance().getValue()
                        .compareTo(BigDecimal.ZERO) == 0 &&
                            refundItemsTenderWrapper.getAmountToRefund()
                        .compareTo(BigDecimal.ZERO) == 0){ return;}

                    showTenderDialog(refundItemsTenderWrapper);
                }
            });
        transactionRecyclerView.setAdapter(mAdapter);

        mRefundBtn = view.findViewById(R.id.btn_refund);
        // Both buttons are looked up with null checks, so layouts that omit them still inflate and
        // run.
        if(mRefundBtn != null){
            mRefundBtn.setOnClickListener(v->{
                refundTransaction(false);
            });
        }
        mRefundByCashBtn = view.findViewById(R.id.btn_refund_cash);
        if(mRefundByCashBtn != null){
            mRefundByCashBtn.setOnClickListener(v->{
                refundWithCash();
            });
        }

        setupNavigationBar();

        View transactionBackgroundView = view.findViewById(R.id.background);
        MobileCustomCollapsiblePanel transactionDetailsPanel = view.findViewById(R.id.view_refund_info_collapsible_panel);
        // Only phones get the collapsible panel with its secondary container and shadow.
        if(!mRefundItemsViewModel.isTablet()) {
            transactionDetailsPanel
                    .setFullDetailContainer(R.layout.refund_items_to_tenders_screen_secondary_container)
                    .setSceneRoot((ViewGroup) view.findViewById(R.id.container_panel))
                    .setBackgroundShadow(transactionBackgroundView)
                    .setShowPreviewContainer(!mRefundItemsViewModel.isTablet())
                    .updateViews();
        }

        setCollapsiblePanelData(view);

        // Rebuild the tender wrappers only when the refund amount has changed
        if(mRefundItemsToTendersViewModel.getRefundItemsValue() == null ||
            mRefundItemsToTendersViewModel.getRefundItemsValue()
                .compareTo(mRefundItemsViewModel.getTotalRefundAmount().getValue()) != 0){
            // A null stored value means this is the first visit. An unchanged amount keeps earlier
            // selections. For example, a stored 20.00 against a new total of 25.00 clears the
            // selections, stores 25.00 and rebuilds the wrappers.
            mRefundItemsToTendersViewModel.clearAllSelectedItems();
            mRefundItemsToTendersViewModel.setTotalSelectedItemsAmount(
                    mRefundItemsViewModel.getTotalRefundAmount().getValue());
            mRefundItemsToTendersViewModel.createTransactionTenderWrappers();
        }

        // Prepends a header row built with id 0 before handing the list to the adapter. With a
        // single tender it also assigns and selects the whole refund for that tender.
        mRefundItemsToTendersViewModel.getRefundableTenders().observe(getViewLifecycleOwner(), list->{
            mHasOnlyOneRefundableTender = list.size() == 1;
            if(list.size() > 0) {
                List<RefundItemsTenderWrapper> refundable = new ArrayList<>();
                refundable.add(0,
                        new RefundItemsTenderWrapper(0,
                                getString(R.string.refund_items_to_tenders_header_refundable)));
                refundable.addAll(list);
                mAdapter.addRefundableList(refundable);
            }
            if(mHasOnlyOneRefundableTender) {
                RefundItemsTenderWrapper wrapper = list.get(0);
                // The cash button is shown only on phones, only when cash refunds are enabled, and
                // only when the one tender is not already cash.
                if(mRefundItemsToTendersViewModel.isCashRefundEnabled() &&
                    !wrapper.getTender().getPaymentType()
                    .equals(PaymentType.Cash) && !mRefundItemsViewModel.isTablet()){
                        mRefundByCashBtn.setVisibility(View.VISIBLE);
                }

                // The whole refund goes to the one tender, so a 25.00 refund sets its amount to
                // 25.00.
                wrapper.setAmountToRefund(mRefundItemsViewModel.getTotalRefundAmount().getValue());
                mRefundItemsToTendersViewModel.selectItemForRefund(wrapper);

                if(mRefundItemsToTendersViewModel.hasAssociatedTip(wrapper.getTender())) {
                    showSingleTenderIncludeTipDialog(wrapper);
                }
            }
        });

        // Works like the refundable list, with its own header row. An empty list adds nothing.
        mRefundItemsToTendersViewModel.getNonRefundableTenders().observe(getViewLifecycleOwner(), list->{
            if(list.size() > 0) {
                List<RefundItemsTenderWrapper> nonRefundable = new ArrayList<>();
                nonRefundable.add(0,
                        new RefundItemsTenderWrapper(0,
                                getString(R.string.refund_items_to_tenders_header_non_refundable)));
                nonRefundable.addAll(list);
                mAdapter.addNonRefundableList(nonRefundable);
            }
        });

        // The refund button is enabled only when the balance is exactly zero, which means the
        // entire refund has been assigned. A balance of 3.50 disables it and 0.00 enables it.
        // Tablets skip the button update.
        mRefundItemsToTendersViewModel.getTotalBalance().observe(getViewLifecycleOwner(), balance->{
            mRefundBalance.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                .format(true, balance));
            if(!mRefundItemsViewModel.isTablet()) {
                mRefundBtn.setEnabled(balance.compareTo(BigDecimal.ZERO) == 0);
            }
        });

        // On phones the nav bar title tracks the running refund total.
        mRefundItemsToTendersViewModel.getTotalRefund().observe(getViewLifecycleOwner(), total->{
            if(!mRefundItemsViewModel.isTablet()) {
                getMobileNavBar().setupAndShowCurrencyTitle(total);
            }
        });

        // The request key and bundle key must match the ones the amount dialog uses. The returned
        // wrapper is recorded as selected and the whole list is redrawn so its new amount shows.
        getParentFragmentManager().setFragmentResultListener("refund_amount_dialog_request_key",
            this, (requestKey, result) -> {
                RefundItemsTenderWrapper wrapper = result.getParcelable("refund_amount_dialog_tender");
                mRefundItemsToTendersViewModel.selectItemForRefund(wrapper);
                mAdapter.notifyDataSetChanged();
            });
    }
}
