/*
 * Shows the details of one past transaction and lets the user refund it or send a receipt for it.
 * The view model's transaction-details LiveData feeds handleEvents; on success updateUi stores the
 * cart in mCart and rebuilds the header labels, the tabbed pager, the totals, the nav bar and the
 * refund and receipt buttons. Which buttons appear depends on transaction type and status, on
 * printer and location settings from the view model, and on the permission flags filled by
 * checkPermissions. Refund and receipt clicks read mCart and those flags at click time, and open a
 * permission dialog when a flag is false. A null mCart means nothing is selected: the detail panel
 * is hidden and, on tablets, a prompt to select a transaction is shown.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import audit.upload.AuditLog;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.openrefund.RefundAmountNavHostActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.refund.RefundSelectionActivity;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingOnClickListener;
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.selbetia.posmobile.ui.views.MobileCustomCollapsiblePanel;
import com.selbetia.posmobile.ui.views.MobileFontTabLayout;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.EmptyPrinterListener;
import com.selbetia.posmobile.utils.PrinterUtils;
import com.selbetia.posmobile.utils.ReceiptBuilder;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.mobile.mapper.DateExtensionsKt;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;
import printer.api.ElementBatch;
import printer.api.PrinterJobListener;
import labels.OrderTypeLabels;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Detail screen bound to HistoryTransactionDetailsViewModel; all data arrives through that view
 * model's LiveData, and the fragment keeps only the last successful cart plus its permission
 * flags.
 */
public class HistoryTransactionDetailsFragment extends MobileFragment<HistoryTransactionDetailsViewModel> {
    /**
     * Used as the log tag, as the audit-log source and as the tag for receipt reprint audits; the
     * static PrinterCallbacks class also reads it.
     */
    public static final String TAG = HistoryTransactionDetailsFragment.class.getName();

    private HistoryTransactionDetailsViewModel mViewModel;

    private MobileCustomCollapsiblePanel mMobileCustomCollapsiblePanelView;
    private TextView mSelectTransactionTextView;

    private TextView mLblTransactionStatus;
    private TextView mLblTransactionInvoice;
    private TextView mLblInvoiceCustomerName;
    private TextView mLblInvoiceCustomerPhoneNumber;
    private TextView mLblTransactionDateTime;
    private TextView mLblTransactionComment;
    private ViewPager mTransactionDetailViewPager;
    private MobileFontTabLayout mTransactionDetailsTabLayout;
    private MobileCartTotalsView mCartTotalsView;
    private Button mRefundButton;
    private Button mReceiptButton;

    /**
     * The transaction currently displayed, set only by updateUi; null before the first successful
     * load and after resetCart, and the refund and print handlers read it at click time.
     */
    private CheckoutTransaction mCart;

    /**
     * Each flag is an AtomicBoolean so setPermission can write the result into the same object the
     * click handlers and updateUi later read, without reassigning the field.
     */
    private final AtomicBoolean mEmailCustomerReceiptPermission = new AtomicBoolean();
    private final AtomicBoolean mPrintCustomerReceiptPermission = new AtomicBoolean();
    private final AtomicBoolean mFullRefundPermission = new AtomicBoolean();
    private final AtomicBoolean mItemizedRefundPermission = new AtomicBoolean();
    private final AtomicBoolean mRefundByAmountPermission = new AtomicBoolean();
    private final AtomicBoolean mHasRefundAnyWithCashPermission = new AtomicBoolean();

    /**
     * Supplied through the one-argument constructor, otherwise built on first onCreateView from
     * the application's repositories.
     */
    private ViewModelProvider.Factory mViewModelFactory;
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created; only a RESULT_OK from the launched screen finishes the host
     * activity, any other result leaves this screen in place.
     */
    private ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    requireActivity().finish();
                }
            });

    /**
     * Maps each permission to the flag that guards it, so every later check is a plain get() on
     * the matching AtomicBoolean.
     */
    @Override
    protected void checkPermissions() {
        setPermission(PermissionMapping.TransactionsEmailCustomerReceipt, mEmailCustomerReceiptPermission);
        setPermission(PermissionMapping.TransactionsPrintCustomerReceipt, mPrintCustomerReceiptPermission);
        setPermission(PermissionMapping.TransactionsFullRefund, mFullRefundPermission);
        setPermission(PermissionMapping.TransactionItemizedRefund, mItemizedRefundPermission);
        setPermission(PermissionMapping.EnableOpenAmountRefund, mRefundByAmountPermission);
        setPermission(PermissionMapping.RefundAnyWithCash, mHasRefundAnyWithCashPermission);
    }

    /**
     * The framework recreates fragments through this no-argument constructor; in that case
     * mViewModelFactory is null and onCreateView builds the default factory.
     */
    public HistoryTransactionDetailsFragment() {
    }

    public HistoryTransactionDetailsFragment(final ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Built only once per instance; a factory passed to the constructor is kept as is.
        if (mViewModelFactory == null) {
            mViewModelFactory = new HistoryTransactionDetailsViewModel.Factory(getApp(),
                    getApp().getHistoryRepo(), getApp().getInvoiceRepo(), getApp().getConfigRepo(), getApp().getLocationRepo(),
                    getApp().getHardwareRepo());
        }
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated while the fragment lives.
        mViewModel = new ViewModelProvider(this, mViewModelFactory).get(HistoryTransactionDetailsViewModel.class);
        View view;
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.history_details_fragment, container, false);
        // setupViews must run before any observer fires, because updateUi writes to the views it
        // looks up.
        setupViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner so the observer is dropped when the view is
        // destroyed and re-added on the next onViewCreated.
        mViewModel.getTransactionDetails().observe(getViewLifecycleOwner(), this::handleEvents);
    }

    // region Private Methods

    private void handleEvents(final Resource<CheckoutTransaction> resource) {
        // LOADING and PROGRESS_UPDATE keep a progress dialog on screen, SUCCESS replaces it with
        // the data, and both error branches close it before alerting; an error with a title uses
        // the titled OK dialog, one without uses the plain alert.
        switch (resource.status) {
            case LOADING:
                showProgressDialog(R.string.history_activity_loading_transaction);
                break;
            case PROGRESS_UPDATE:
                showProgressDialog(resource.message);
                break;
            case SUCCESS:
                // When a refresh is refused here the progress dialog stays open and the screen
                // keeps showing the previous cart.
                if (isItemFragmentAllowToRefresh(resource.data)) {
                    dismissProgressDialog();
                    updateUi(resource.data);
                }
                break;
            case CONNECTION_ERROR:
                dismissProgressDialog();
                AlertDialogs.showDefaultConnectionError(requireActivity());
                break;
            case API_ERROR:
            case GENERAL_ERROR:
                dismissProgressDialog();
                if (!TextUtils.isEmpty(resource.title)) {
                    AlertDialogs.showOkMessage(requireActivity(), resource.title, resource.message);
                } else {
                    AlertDialogs.showAlertMessage(requireActivity(), resource.message);
                }
                break;
        }
    }

    /**
     * No LOADING branch, so the invoice labels keep their previous state until SUCCESS fills and
     * shows them; the error branches only alert and leave the labels as they were.
     */
    private void handleInvoiceDetailsEvents(final Resource<Invoice> resource) {
        switch (resource.status) {
            case SUCCESS:
                final Invoice invoice = resource.data;
                // The invoice number, customer name and phone are all formatted from the same
                // Invoice, so resource.data must be non-null on SUCCESS.
                final String invoiceNumberText = getString(R.string.history_invoice_number, invoice.getInvoiceNumber());
                mLblTransactionInvoice.setText(invoiceNumberText);
                mLblInvoiceCustomerName.setText(getString(R.string.receipt_invoice_customer_name, invoice.getFirstName(), invoice.getLastName()));
                mLblInvoiceCustomerPhoneNumber.setText(invoice.getFormattedPhoneNumber());
                mLblTransactionInvoice.setVisibility(View.VISIBLE);
                mLblInvoiceCustomerName.setVisibility(View.VISIBLE);
                mLblInvoiceCustomerPhoneNumber.setVisibility(View.VISIBLE);
                break;
            case CONNECTION_ERROR:
                AlertDialogs.showDefaultConnectionError(requireActivity());
                break;
            case API_ERROR:
            case GENERAL_ERROR:
                if (!TextUtils.isEmpty(resource.title)) {
                    AlertDialogs.showOkMessage(requireActivity(), resource.title, resource.message);
                } else {
                    AlertDialogs.showAlertMessage(requireActivity(), resource.message);
                }
                break;
        }
    }

    /**
     * Returns false only when the terminal refund dialog is showing and the cart has a card tender
     * reference; for example, with the dialog open and a card reference, the update is ignored,
     * while with no dialog every successful load is applied.
     */
    private boolean isItemFragmentAllowToRefresh(final CheckoutTransaction cart) {
        if (isRefundDialogPresent()) {
            // While the terminal refund dialog is showing, skip the refresh if the cart has a card tender reference.
            return !cart.hasCardTenderReference();
        }
        return true;
    }

    /**
     * Looked up by the "terminal_refund_dialog" tag in the activity's fragment manager, the same
     * tag refundTransaction shows it under; the two strings must stay in step.
     */
    private boolean isRefundDialogPresent() {
        return getActivitySupportFragmentManager().findFragmentByTag("terminal_refund_dialog") != null;
    }

    /**
     * Passes the current permission flags and the cart version into the receipt screen's intent,
     * so mCart must be non-null when this runs.
     */
    private void navigateToReceiptActivity(final int receiptAction,
                                           final int transactionType,
                                           final long batchId) {
        Intent receiptIntent = ReceiptSelectionNavHostActivity.getReceiptNavigationIntent(requireActivity(), mCart, transactionType, receiptAction,
                mEmailCustomerReceiptPermission.get(), mPrintCustomerReceiptPermission.get(), batchId, mCart.getVersion());
        startActivity(receiptIntent);
    }

    /**
     * Package-private and parameterless so it can serve as a method reference for the permission
     * dialog callback.
     */
    void navigateToRefundAmountActivity() {
        startActivity(new Intent(requireActivity(), RefundAmountNavHostActivity.class));
    }

    void navigateToRefundItemsActivity() {
        startActivity(new Intent(requireActivity(), RefundItemsNavHostActivity.class));
    }

    /**
     * Goes through mStartForResult so that a RESULT_OK from the refund selection screen also
     * finishes the host activity.
     */
    private void navigateToRefundSelectionActivity() {
        mStartForResult.launch(new Intent(requireActivity(), RefundSelectionActivity.class));
    }

    private void onPrintReceiptClicked() {
        // Without the print permission, printReceipt is handed to a permission dialog as its
        // callback instead of running now.
        if (mPrintCustomerReceiptPermission.get()) {
            printReceipt();
        } else {
            MobilePermissionDialogFragment.newInstance(PermissionMapping.TransactionsPrintCustomerReceipt, this::printReceipt)
                    .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    /**
     * Refund routing: any entry in the distinct payment type set blocks the refund with an
     * explanation; otherwise the cart status picks the refund screen, and statuses other than the
     * three handled do nothing.
     */
    private void onRefundClicked() {
        if (mCart != null) {
            final HashSet<PaymentType> distinctPaymentTypes = mCart.getDistinctPaymentTypes();
            // A non-empty set always ends here with the explanatory dialog, whatever the status
            // is.
            if (!distinctPaymentTypes.isEmpty()) {
                showUnableToRefundPaymentTypeDialog(distinctPaymentTypes);
            } else {
                switch (mCart.getStatus()) {
                    case Completed:
                        // For example, a completed cart that has a gift card and no unfinished
                        // items gets the not-permitted dialog; the same cart with an unfinished
                        // item goes on to refund selection.
                        if (mCart.hasGiftCard() && !mCart.hasUnfinishedItems()) {
                            String orderType = getString(mViewModel.getOrderTypeStringResourceId(false));
                            showRefundNotPermittedDialog(orderType);
                        } else {
                            navigateToRefundSelectionActivity();
                        }
                        break;

                    case RefundedItems:
                        // Without the itemized-refund permission the permission dialog receives
                        // navigateToRefundItemsActivity as its callback.
                        if (mItemizedRefundPermission.get()) {
                            navigateToRefundItemsActivity();
                        } else {
                            showMobilePermissionDialog(PermissionMapping.TransactionItemizedRefund, this::navigateToRefundItemsActivity);
                        }
                        break;

                    case RefundedAmount:
                        // Without the open-amount permission the permission dialog receives
                        // navigateToRefundAmountActivity as its callback.
                        if (mRefundByAmountPermission.get()) {
                            navigateToRefundAmountActivity();
                        } else {
                            showMobilePermissionDialog(PermissionMapping.EnableOpenAmountRefund, this::navigateToRefundAmountActivity);
                        }
                        break;
                }
            }

        } else {
            // A click with no loaded cart is only logged; no dialog is shown.
            AppLogger.logInfo(TAG, "onRefundClicked() :: Cart is null");
        }
    }

    // Prints the receipt on the configured printer
    private void printReceipt() {
        // printReceipt can also run later as a permission-dialog callback, by which time the cart
        // may have been reset.
        if (mCart == null) {
            return;
        }

        // The callbacks hold the activity weakly, so a slow print job does not keep the activity
        // alive; a null printer means none is available and is reported by toast and audit entry.
        final PrinterJobListener printer = PrinterUtils.createPrinter(requireActivity(), new PrinterCallbacks(getMobileActivity()));
        if (printer != null) {
            ReceiptBuilder receiptBuilder = new ReceiptBuilder(requireActivity());

            // The reprint is audited before the batch is sent, so it is recorded even if printing
            // later fails.
            AuditEventLogger.logReceiptReprinted(TAG, mCart);
            //Send Batch to printer
            ElementBatch elementBatch = new ElementBatch().setLast(true);
            elementBatch.setElements(receiptBuilder.buildItemizedReceipt(mCart, true, null, false));
            printer.onBatchSent(elementBatch);

        } else {
            showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);

            AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131822108");
        }
    }

    /**
     * Stores the cart's original id in the view model so the receipt screen can pick it up, opens
     * that screen, then clears this one; on phones it also returns the history flow to the
     * transaction list.
     */
    private void proceedToReceipt(final CheckoutTransaction cart) {
        if (TabletUtils.isTablet()) {
            mViewModel.setSelectedTransaction(cart.getOriginalId());
            Intent receiptIntent = new Intent(requireActivity(), ReceiptSelectionNavHostActivity.class);
            startActivity(receiptIntent);
            resetCart();
        } else {
            mViewModel.setSelectedTransaction(cart.getOriginalId());
            final Intent intent = new Intent(requireActivity(), ReceiptSelectionNavHostActivity.class);
            startActivity(intent);

            resetCart();

            Navigation.findNavController(requireActivity(), R.id.history_nav_host_fragment)
                    .navigate(HistoryTransactionDetailsFragmentDirections.actionTransactionDetailsFragmentToTransactionListFragment());
        }
    }

    /**
     * Shows the terminal refund dialog only when the cart has pending tenders; its callback reads
     * mCart when it fires rather than the cart captured here, and opens the receipt flow unless
     * skipReceipt is true.
     */
    private void refundTransaction(final boolean cashToCard) {
        final CheckoutTransaction cart = mCart;
        if (cart.hasPendingTenders()) {
            TerminalRefundDialogFragment.newInstance((originalCart, skipReceipt) -> {
                if (!skipReceipt) {
                    proceedToReceipt(mCart);
                }
            }, cart, cashToCard).show(getActivitySupportFragmentManager(), "terminal_refund_dialog");
        }
    }

    private void refundTransactionByCash() {
        // A cash refund needs the refund-any-with-cash permission; otherwise the permission dialog
        // runs the cash refund as its callback.
        if (mHasRefundAnyWithCashPermission.get()) {
            refundTransaction(true);
        } else {
            MobilePermissionDialogFragment.newInstance(PermissionMapping.RefundAnyWithCash, () -> refundTransaction(true))
                    .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    /**
     * Passing null takes the no-cart path of updateUi, which hides the detail panel and, on
     * tablets, shows the select prompt.
     */
    private void resetCart() {
        updateUi(null);
    }

    /**
     * Nav bar content is set only on phones and only when the activity provides a nav bar; the
     * title shows the total and the subtitle the status name.
     */
    private void setupNavBar(final CheckoutTransaction cart) {
        BigDecimal totalAmount = cart.getTotalAmount();
        TransactionStatusType transactionStatus = cart.getStatus();
        final MobileNavigationBar navBar = getMobileNavBar();
        if (navBar != null && !TabletUtils.isTablet()) {
            navBar.setupAndShowCurrencyTitle(totalAmount);
            navBar.setupAndShowSubtitle(transactionStatus.displayName);
            navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // The subtitle is hidden before leaving so it does not stay on the next
                    // screen.
                    navBar.setSubtitleVisibility(false);
                    // When the activity was opened with the "InvoiceAppTransactionNumber" extra,
                    // the up button closes the whole activity instead of navigating inside the
                    // history graph.
                    if (requireActivity().getIntent().hasExtra("InvoiceAppTransactionNumber")) {
                        requireActivity().finish();
                    } else {
                        final NavController navController = Navigation.findNavController(requireActivity(), R.id.history_nav_host_fragment);
                        // From the details screen go to the transaction list, otherwise go back
                        if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.transaction_details_fragment) {
                            navController.navigate(HistoryTransactionDetailsFragmentDirections.actionTransactionDetailsFragmentToTransactionListFragment());
                        } else {
                            navController.popBackStack();
                        }
                    }
                }
            });
        }
    }

    /**
     * Receipt action codes: 1 email, 2 text, 3 print and 4 let the user choose; each case shows
     * the button, sets its label and installs its click handler, and other values leave the button
     * as it was.
     */
    private void setupReceiptActionButton(final int receiptAction) {
        switch (receiptAction) {
            case 1: // email
                mReceiptButton.setVisibility(View.VISIBLE);
                mReceiptButton.setText(R.string.history_details_email_receipt);
                mReceiptButton.setOnClickListener(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        // Email, text and choose all open the receipt selection screen with the
                        // same transaction type and batch arguments and differ only in the action
                        // code.
                        navigateToReceiptActivity(receiptAction, 6, -1);
                    }
                });
                break;

            case 2: // text
                mReceiptButton.setVisibility(View.VISIBLE);
                mReceiptButton.setText(R.string.history_details_text_receipt);
                mReceiptButton.setOnClickListener(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        navigateToReceiptActivity(receiptAction, 6, -1);
                    }
                });
                break;

            case 3: // print
                mReceiptButton.setVisibility(View.VISIBLE);
                mReceiptButton.setText(R.string.history_details_print_receipt);
                mReceiptButton.setOnClickListener(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        // Print is the one action handled in place, by printing on the device
                        // instead of opening the receipt screen.
                        onPrintReceiptClicked();
                    }
                });
                break;

            case 4: // let the user select
                mReceiptButton.setVisibility(View.VISIBLE);
                mReceiptButton.setText(R.string.history_details_receipt);
                mReceiptButton.setOnClickListener(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        navigateToReceiptActivity(receiptAction, 6, -1);
                    }
                });
                break;
        }
    }

    /**
     * Collects allowed actions, then collapses several into the choose option; for example print
     * and email give [3, 1, 2], size 3, so code 4; print only gives [3], so code 3; email only
     * gives [1, 2], size 2, so still code 4; neither leaves the button untouched.
     */
    private void setupReceiptActionText(final boolean printEnabled, final boolean emailEnabled) {
        final List<Integer> validReceiptActions = new ArrayList<>();
        if (printEnabled) {
            validReceiptActions.add(3);
        }
        if (emailEnabled) {
            validReceiptActions.add(1);
            validReceiptActions.add(2);
        }

        final int size = validReceiptActions.size();
        if (size > 1) {
            setupReceiptActionButton(4);
        } else if (size == 1) {
            setupReceiptActionButton(validReceiptActions.get(0));
        }
    }

    /**
     * A new adapter is built on every call with the child fragment manager, the tabs are re-linked
     * to the pager and the first tab is selected; a null transaction is passed during setup before
     * any data arrives.
     */
    private void setupViewPagerAdapter(final CheckoutTransaction transaction) {
        TransactionDetailsPagerAdapter adapter = new TransactionDetailsPagerAdapter(getChildFragmentManager(), transaction);
        mTransactionDetailViewPager.setAdapter(adapter);
        mTransactionDetailsTabLayout.setupWithViewPager(mTransactionDetailViewPager);
        adapter.notifyDataSetChanged();
        mTransactionDetailViewPager.setCurrentItem(0);
    }

    /**
     * Finds and configures every view updateUi writes to, so it must run before the transaction
     * observer is registered.
     */
    private void setupViews(final View view) {
        mMobileCustomCollapsiblePanelView = view.findViewById(R.id.view_user_info_collapsible_panel);
        // The preview container is used only on phones, and on phones the panel also gets a
        // background shadow view; updateViews runs after both settings are applied.
        mMobileCustomCollapsiblePanelView.setFullDetailContainer(R.layout.history_detail_secondary_container)
                .setShowPreviewContainer(!TabletUtils.isTablet());

        if (!TabletUtils.isTablet()) {
            mMobileCustomCollapsiblePanelView.setBackgroundShadow(view.findViewById(R.id.transaction_details_background));
        }
        mMobileCustomCollapsiblePanelView.updateViews();

        // Transaction Info
        mLblTransactionStatus = view.findViewById(R.id.transaction_status);
        mLblTransactionDateTime = view.findViewById(R.id.transaction_datetime);
        mLblTransactionInvoice = view.findViewById(R.id.transaction_invoice_number);
        mLblInvoiceCustomerName = view.findViewById(R.id.transaction_invoice_name);
        mLblInvoiceCustomerPhoneNumber = view.findViewById(R.id.transaction_invoice_phone_number);
        mLblTransactionComment = view.findViewById(R.id.transaction_comment);

        mSelectTransactionTextView = view.findViewById(R.id.text_select_transaction);
        // The prompt names the order type from the view model, e.g. asking the user to select an
        // order of that type.
        mSelectTransactionTextView.setText(getString(R.string.transaction_history_select_order, mViewModel.getOrderTypeString()));

        mTransactionDetailsTabLayout = view.findViewById(R.id.transaction_details_fragment_tab_layout);
        mTransactionDetailViewPager = view.findViewById(R.id.transaction_details_fragment_view_pager);
        // Starts with an empty pager so the tabs exist before the first transaction loads.
        setupViewPagerAdapter(null);

        mCartTotalsView = view.findViewById(R.id.view_common_totals);

        mRefundButton = view.findViewById(R.id.btn_refund);
        mRefundButton.setTextColor(ButtonColorStates.createPressedTextColors(requireActivity()));
        mRefundButton.setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onRefundClicked();
            }
        });

        mReceiptButton = view.findViewById(R.id.btn_receipt);

        // mCart survives view recreation because it is a fragment field, so a rebuilt view shows
        // the panel straight away if a cart was already loaded.
        mMobileCustomCollapsiblePanelView.setVisibility(mCart == null ? View.GONE : View.VISIBLE);
        mSelectTransactionTextView.setVisibility(TabletUtils.isTablet() && mCart == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown in the child fragment manager, so it is tied to this fragment rather than the
     * activity.
     */
    private void showMobilePermissionDialog(final PermissionMapping permission,
                                            final MobilePermissionDialogFragment.PermissionCallbacks callback) {
        MobilePermissionDialogFragment.newInstance(permission, callback)
                .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
    }

    /**
     * The cash option is offered only when the cart is not all cash and the location allows cash
     * refunds; confirming refunds without cash, the cash choice goes through the cash permission
     * check.
     */
    private void showRefundConfirmationDialog() {
        final boolean isCashRefundEnabled = !mCart.isAllCash() && mViewModel.isCashRefundEnabledForLocation();

        MobileRefundConfirmationDialog.newInstance(mCart.getTerminalId(), mCart.getStartDate(), mCart.getTotalAmount(),
                        isCashRefundEnabled, () -> refundTransaction(false), () -> refundTransactionByCash())
                .show(getActivitySupportFragmentManager(), "refund_confirmation");
    }

    /**
     * The message is formatted with the singular order type label from the view model.
     */
    private void showRefundNotPermittedDialog(final String orderType) {
        final String title = getString(R.string.history_details_refund_not_permitted_title);
        final String message = this.getString(R.string.history_details_gift_card_item_not_permitted_message, orderType);
        AlertDialogs.showErrorIconAlert(requireActivity(), title, message);
    }

    /**
     * Builds an English list of blocking tenders; for types A, B gives " a A Tender and a B
     * Tender" and " A and B", for A, B, C gives " a A Tender, a B Tender, and a C Tender" with
     * commas only when more than two. HashSet order is unspecified, so the listed order can vary.
     */
    private void showUnableToRefundPaymentTypeDialog(final HashSet<PaymentType> distinctPaymentTypes) {
        final Iterator<PaymentType> paymentTypeIterator = distinctPaymentTypes.iterator();
        final String title = getString(R.string.history_details_refund_not_permitted_title);
        if (distinctPaymentTypes.size() > 1) {
            final StringBuilder tenderTypes = new StringBuilder();
            final StringBuilder paymentLabels = new StringBuilder();

            while (paymentTypeIterator.hasNext()) {
                final PaymentType paymentType = paymentTypeIterator.next();
                if (!paymentTypeIterator.hasNext()) {
                    tenderTypes.append(" and");
                    paymentLabels.append(" and");
                }

                // EbtCard takes "an" instead of "a", as the existing comment says.
                if (paymentType == PaymentType.EbtCard) {
                    // Append word "an" otherwise "a"
                    tenderTypes.append(" an");
                } else {
                    tenderTypes.append(" a");
                }
                paymentLabels.append(" ").append(paymentType.toString());
                tenderTypes.append(" ").append(paymentType.toString()).append(" ").append("Tender");

                if (paymentTypeIterator.hasNext() && distinctPaymentTypes.size() > 2) {
                    tenderTypes.append(",");
                    paymentLabels.append(",");
                }
            }

            // The message receives the singular order type, the tender phrase, the formatted
            // plural order type label and the payment labels, in that order.
            final String message = getString(R.string.history_details_multiple_payment_type_refund_not_permitted_message,
                    getString(mViewModel.getOrderTypeStringResourceId(false)), tenderTypes,
                    OrderTypeLabels.formatLabel(getString(mViewModel.getOrderTypeStringResourceId(true))), paymentLabels);
            AlertDialogs.showErrorIconAlert(requireActivity(), title, message);
        } else {
            // The single-type branch calls next() once, which relies on the caller passing only a
            // non-empty set.
            final String message = String.format(getString(R.string.history_details_payment_type_refund_not_permitted_message),
                    getString(mViewModel.getOrderTypeStringResourceId(false)), paymentTypeIterator.next().toString(),
                    OrderTypeLabels.formatLabel(getString(mViewModel.getOrderTypeStringResourceId(true))));
            AlertDialogs.showErrorIconAlert(requireActivity(), title, message);
        }
    }

    /**
     * Applies a loaded cart, or clears the screen when given null; only the last two visibility
     * lines run for null.
     */
    private void updateUi(final CheckoutTransaction cart) {
        mCart = cart;
        if (mCart != null) {
            setupViewPagerAdapter(cart);
            setupNavBar(cart);
            final TransactionStatusType transactionStatus = cart.getStatus();
            final TransactionType transactionType = cart.getType();

            boolean isRefundEnabled = false;
            boolean isPrintEnabled = false;
            boolean isEmailEnabled = false;

            Long batchId = cart.getBatchId();
            // The invoice lookup needs both the batch id and the priority; with either missing the
            // invoice labels are hidden instead.
            boolean batchHasPriority = batchId != null && cart.getPriority() != null;
            if (batchHasPriority) {
                // Each call adds a new observer on the returned LiveData with the view lifecycle
                // owner, so every result is delivered to handleInvoiceDetailsEvents.
                mViewModel.getInvoiceDetails(cart.getPriority(), cart.getBatchId())
                        .observe(getViewLifecycleOwner(), this::handleInvoiceDetailsEvents);
            } else {
                mLblTransactionInvoice.setVisibility(View.GONE);
                mLblInvoiceCustomerName.setVisibility(View.GONE);
                mLblInvoiceCustomerPhoneNumber.setVisibility(View.GONE);
            }

            // Decides button availability from type then status; for example Normal plus Refunded
            // gives print and email but no refund, Refund type gives print and email only, and an
            // unlisted type always allows refund but allows receipts only when Completed.
            if (TransactionType.Normal.equals(transactionType) || TransactionType.Split.equals(transactionType)) {
                if (TransactionStatusType.Completed.equals(transactionStatus) ||
                        TransactionStatusType.RefundedItems.equals(transactionStatus)) {
                    // Completed or RefundedItems
                    isPrintEnabled = true;
                    isEmailEnabled = true;
                    isRefundEnabled = true;
                } else if (TransactionStatusType.Refunded.equals(transactionStatus)) {
                    // Refunded
                    isPrintEnabled = true;
                    isEmailEnabled = true;
                } else if (TransactionStatusType.Cancelled.equals(transactionStatus)) {
                    // Cancelled
                    isRefundEnabled = false;
                } else {
                    // Any other status
                    isRefundEnabled = true;
                }
            } else if (TransactionType.OpenAmountRefund.equals(transactionType) || TransactionType.Refund.equals(transactionType)) {
                // Open amount refund or refund transaction
                isPrintEnabled = true;
                isEmailEnabled = true;
            } else {
                if (TransactionStatusType.Completed.equals(transactionStatus)) {
                    isPrintEnabled = true;
                    isEmailEnabled = true;
                }
                isRefundEnabled = true;
            }

            // Sets the refund label only for the three statuses onRefundClicked handles; any other
            // status keeps whatever text the button already had.
            switch (transactionStatus) {
                case Completed:
                    mRefundButton.setText(R.string.refund);
                    break;

                case RefundedItems:
                    mRefundButton.setText(R.string.refund_items_select_items);
                    break;

                case RefundedAmount:
                    mRefundButton.setText(R.string.checkout_enter_amount);
                    break;
            }

            // With the updated receipt options, print depends only on printer capability here and
            // the permission is checked on click; otherwise the print and email permissions must
            // already be held, so a missing email permission hides email and text entirely.
            if (mViewModel.isUpdatedReceiptOptionsSupported()) {
                isPrintEnabled = mViewModel.isPrinterReceiptCapabilitySupported() && isPrintEnabled;
            } else {
                isPrintEnabled = mPrintCustomerReceiptPermission.get() && mViewModel.isPrinterReceiptCapabilitySupported() && isPrintEnabled;
                isEmailEnabled = mEmailCustomerReceiptPermission.get() && isEmailEnabled;
            }

            setupReceiptActionText(isPrintEnabled, isEmailEnabled);
            // Refund visibility comes only from the type and status rules above, not from the
            // refund permissions, which are checked on click.
            mRefundButton.setVisibility(isRefundEnabled ? View.VISIBLE : View.GONE);

            // Shown as the status name, " #", then the terminal id.
            String transactionStatusId = cart.getStatus().displayName + " #" + cart.getTerminalId();
            if (mLblTransactionStatus != null) {
                mLblTransactionStatus.setText(transactionStatusId);
            }

            // The date line shows the end date in summary format and is hidden when there is none.
            if (cart.getEndDate() != null) {
                if (mLblTransactionDateTime != null) {
                    mLblTransactionDateTime.setText(DateExtensionsKt.toSummaryDateTime(cart.getEndDate()));
                    mLblTransactionDateTime.setVisibility(View.VISIBLE);
                }
            } else {
                mLblTransactionDateTime.setVisibility(View.GONE);
            }

            // The external id, when present, is shown in the comment label.
            if (cart.getExternalId() != null) {
                if (mLblTransactionComment != null) {
                    mLblTransactionComment.setText(cart.getExternalId());
                    mLblTransactionComment.setVisibility(View.VISIBLE);
                }
            } else {
                mLblTransactionComment.setVisibility(View.GONE);
            }

            // Totals are recomputed from the cart on every successful load.
            mCartTotalsView.updateUi(cart);
        }
        // The panel is visible exactly when a cart is loaded, and the select prompt only on a
        // tablet with no cart.
        mMobileCustomCollapsiblePanelView.setVisibility(mCart == null ? View.GONE : View.VISIBLE);
        mSelectTransactionTextView.setVisibility(TabletUtils.isTablet() && mCart == null ? View.VISIBLE : View.GONE);
    }
    // endregion

    // region Helper Classes

    private static class PrinterCallbacks extends EmptyPrinterListener {

        /**
         * Static and holding the activity weakly so a print job that outlives the screen keeps
         * neither the fragment nor the activity alive.
         */
        private final WeakReference<MobileActivity> mActivityRef;

        private PrinterCallbacks(final MobileActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void iM3PrinterOnError(final String printErrorText) {
            // The error dialog is shown only while the activity still exists; the audit entry is
            // written regardless, but only when the error text is non-empty.
            final MobileActivity activity = mActivityRef.get();
            if (activity != null) {
                final String errorTitle = activity.getResources().getString(R.string.settings_device_error);
                // The error message is produced by String.format with the printer's error text as
                // its argument.
                final String errorMessage = String.format(activity.getResources().getString(R.string.settings_device_error), printErrorText);
                AlertDialogs.showOkMessage(activity, errorTitle, errorMessage);
            }
            if (!TextUtils.isEmpty(printErrorText)) {
                AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:" + printErrorText);
            }
        }

        @Override
        public void iM3PrinterOnPrintComplete() {
            // Print completion is also written to the audit log, so both outcomes of a print job
            // leave a trace there.
            AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnPrintComplete");
        }
    }

    // endregion
}
