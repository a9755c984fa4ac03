/*
 * Lets the user choose how to refund a past transaction: the whole order, chosen items, an entered
 * amount, or an open refund. Permission flags are filled once when the view is created and read on
 * each click; a missing permission routes through a permission dialog whose callback continues the
 * same action. The view model supplies the historical transaction (mHistoryCart) and any
 * in-progress cart (mNonCompleteCart). An in-progress cart with items or tenders must be cancelled
 * before an item or open refund starts, and the cancel result comes back through an observer that
 * resumes the flow remembered in mOpenRefundClicked and mSelectAllItemsRequested. A completed
 * terminal refund continues to receipt selection and finishes the host activity.
 */
package com.selbetia.posmobile.ui.flow.refund;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.history.details.MobileRefundConfirmationDialog;
import com.selbetia.posmobile.ui.flow.history.details.RefundItemsNavHostActivity;
import com.selbetia.posmobile.ui.flow.history.details.TerminalRefundDialogFragment;
import com.selbetia.posmobile.ui.flow.openrefund.OpenRefundNavHostActivity;
import com.selbetia.posmobile.ui.flow.openrefund.RefundAmountNavHostActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.ui.binding.RefundSelectionBinding;

import java.util.concurrent.atomic.AtomicBoolean;

import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

public class RefundSelectionFragment extends MobileFragment<BaseViewModel>
{

    /**
     * Log tag used for every AppLogger call in this class.
     */
    private static final String TAG = RefundSelectionFragment.class.getName();
    /**
     * Valid only between onCreateView and onDestroyView; it is cleared in onDestroyView.
     */
    private RefundSelectionBinding mBinding;
    private RefundSelectionViewModel mRefundSelectionViewModel;

    /**
     * Stays null until the transaction details load successfully, so the refund actions check for
     * null before they use it.
     */
    private CheckoutTransaction mHistoryCart;
    /**
     * Last in-progress cart reported with SUCCESS; if it has items or tenders, starting an item or
     * open refund first asks the user to cancel it.
     */
    private CheckoutTransaction mNonCompleteCart;

    /**
     * Records which flow to resume once the in-progress cart is cancelled: true for open refund,
     * false for item refund.
     */
    private boolean mOpenRefundClicked;
    /**
     * Holds the selectAllItems choice while the cancel dialog and the cart cancellation are
     * pending.
     */
    private boolean mSelectAllItemsRequested;

    /**
     * Each flag is a mutable holder that checkPermissions fills through setPermission; click
     * handlers read the current value when they run.
     */
    private AtomicBoolean mFullRefundPermission = new AtomicBoolean();
    private AtomicBoolean mItemizedRefundPermission = new AtomicBoolean();
    private AtomicBoolean mRefundByAmountPermission = new AtomicBoolean();
    private AtomicBoolean mEnableOpenRefundPermission = new AtomicBoolean();
    private AtomicBoolean mHasRefundAnyWithCashPermission = new AtomicBoolean();
    private AtomicBoolean mEmailCustomerReceiptPermission = new AtomicBoolean();
    private final AtomicBoolean mPrintCustomerReceiptPermission = new AtomicBoolean();

    /**
     * Registered at field initialisation, because activity result launchers must be registered
     * before the fragment is started. An OK result from the item refund flow is passed on to the
     * host activity, which then finishes, so the user does not come back to this screen.
     */
    private ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK)
                {
                    requireActivity().setResult(Activity.RESULT_OK);
                    requireActivity().finish();
                }
            });
    /**
     * Runs after the in-progress cart has been cancelled. mOpenRefundClicked decides whether the
     * open refund or the item refund is resumed. The item refund resumes with the selectAllItems
     * value that was requested.
     */
    private Observer<Resource<CheckoutTransaction>> mCartCancelledCallbackObserver =
            cartResource -> {
                // A null resource is ignored, so the flow resumes only once a cancelled cart has
                // actually arrived.
                if(cartResource != null)
                {
                    // The cancelled cart is removed from the database before the new refund flow
                    // starts.
                    mRefundSelectionViewModel.deleteCancelledCartFromDb();
                    dismissProgressDialog();
                    if(mOpenRefundClicked)
                    {
                        startOpenRefund();
                    }
                    else
                    {
                        startItemRefund(mSelectAllItemsRequested);
                    }
                    // Reset after resuming, so that a later cancellation defaults to the item
                    // refund unless open refund sets the flag again.
                    mOpenRefundClicked = false;
                }
            };

    public RefundSelectionFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mBinding = RefundSelectionBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // ViewModel
        if (mRefundSelectionViewModel == null)
        {
            // The null check keeps the same instance when the view is recreated while the fragment
            // survives, for example on the back stack.
            mRefundSelectionViewModel = new ViewModelProvider(this,
                    new RefundSelectionViewModel.Factory(
                            getApp(),
                            getApp().getCartRepo(),
                            getApp().getHistoryRepo(),
                            getApp().getConfigRepo(),
                            getApp().getLocationRepo(),
                            getApp().getRegisterRepo(),
                            getApp().getBatchRepo(),
                            getApp().getAccountRepo(),
                            getApp().getUserRepo())
            ).get(RefundSelectionViewModel.class);
        }

        // view model subscriptions
        mRefundSelectionViewModel.getTransactionDetails().observe(getViewLifecycleOwner(), this::handleHistoryCartEvents);
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so a recreated view does not receive events twice.
        mRefundSelectionViewModel.getCurrentNonCompleteCart().observe(getViewLifecycleOwner(), this::handleNonCompleteCartEvents);
        mRefundSelectionViewModel.getCartCancelledCallback().observe(getViewLifecycleOwner(), mCartCancelledCallbackObserver);

        // Fills the permission flags before the click handlers that read them are attached.
        checkPermissions();
        setupUi(view);
        setupNavigationBar();
    }

    private void setupNavigationBar()
    {
        // Without a navigation bar there is nothing to set up.
        if (getMobileNavBar() == null)
        {
            return;
        }
        getMobileNavBar().setupAndShowUpNavigationButton(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                // Up closes the whole host activity, not just this fragment.
                requireActivity().finish();
            }
        });
    }

    private void setupUi(View view)
    {
        ((TextView)view.findViewById(R.id.label_entire_order)).setText(getString(R.string.entire_order_or_sale,
                getString(mRefundSelectionViewModel.getOrderTypeStringResourceId(false))));
        // The button is only made visible here; otherwise its visibility stays as the layout
        // defines it.
        if(mRefundSelectionViewModel.isOpenAmountRefundAllowed())
        {
            view.findViewById(R.id.button_start_open_refund).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.button_start_open_refund).setOnClickListener(v -> {
            if(mEnableOpenRefundPermission.get())
            {
                navigateToOpenRefundFlow();
            }
            else
            {
                showMobilePermissionDialog(PermissionMapping.EnableOpenAmountRefund, this::navigateToOpenRefundFlow);
            }
        });
        ImageViewCompat.setImageTintList((ImageView) view.findViewById(R.id.icon_entire_order),
                ButtonColorStates.createColorsFromResource(requireActivity(), R.color.scarlet));
        ((CardView) view.findViewById(R.id.card_view_entire_order)).setOnClickListener(v -> {
            // Full refund with permission: no voided items gives the confirmation dialog. Voided
            // items plus unfinished items gives an offer to refund all items one by one when
            // itemized permission is held, otherwise a message that permission is missing. Voided
            // items with none unfinished gives a not-permitted error.
            if(mFullRefundPermission.get())
            {
                String transactionName = getString(mRefundSelectionViewModel.getOrderTypeStringResourceId(false));
                // Clicking before the transaction has loaded only logs an error.
                if (mHistoryCart == null)
                {
                    AppLogger.logError(TAG, "mHistoryCart not available to evaluate full refund eligibility.");
                    return;
                }
                if (mHistoryCart.hasVoidedItems())
                {
                    if (mHistoryCart.hasUnfinishedItems())
                    {
                        if (mItemizedRefundPermission.get())
                        {
                            showUnableToDoFullRefundGiftCardItemDialog(transactionName);
                        }
                        else
                        {
                            showCannotPerformFullRefundWithoutPermissionDialog(transactionName);
                        }
                    }
                    else
                    {
                        showRefundNotPermittedDialog(transactionName);
                    }
                }
                else
                {
                    showRefundConfirmationDialog();
                }
            }
            else
            {
                // Once permission is granted through the dialog, its callback goes straight to the
                // confirmation, without the voided-item checks made above.
                showMobilePermissionDialog(PermissionMapping.TransactionsFullRefund, this::showRefundConfirmationDialog);
            }
        });
        ImageViewCompat.setImageTintList((ImageView) view.findViewById(R.id.icon_select_items),
                ButtonColorStates.createColorsFromResource(requireActivity(), R.color.light_blue));
        ((CardView) view.findViewById(R.id.card_view_select_items)).setOnClickListener(v -> {
            if(mItemizedRefundPermission.get())
            {
                if (mHistoryCart != null)
                {
                    // Fractional or non-unit quantities cannot be refunded item by item, so an
                    // error dialog is shown instead of the flow.
                    if (mHistoryCart.hasFractionalQuantity() || mHistoryCart.hasNonUnitQuantity())
                    {
                        showItemRefundNotSupportedDialog();
                    }
                    else
                    {
                        navigateToItemizedRefundFlow(false);
                    }
                }
                else
                {
                    AppLogger.logError(TAG, "mHistoryCart not available to evaluate itemized refund eligibility.");
                }
            }
            else
            {
                // The callback after the permission dialog starts the item flow directly, without
                // the quantity check made above.
                showMobilePermissionDialog(PermissionMapping.TransactionItemizedRefund,
                        () -> navigateToItemizedRefundFlow(false));
            }
        });
        ImageViewCompat.setImageTintList((ImageView) view.findViewById(R.id.icon_enter_amount),
                ButtonColorStates.createColorsFromResource(requireActivity(), R.color.mint));
        ((CardView) view.findViewById(R.id.card_view_enter_amount)).setOnClickListener(v -> {
            if(mRefundByAmountPermission.get())
            {
                navigateToRefundByAmountFlow();
            }
            else
            {
                // Refund by amount is guarded by the same permission mapping as the open refund
                // button.
                showMobilePermissionDialog(PermissionMapping.EnableOpenAmountRefund, this::navigateToRefundByAmountFlow);
            }
        });
    }

    @Override
    protected void checkPermissions()
    {
        setPermission(PermissionMapping.TransactionsFullRefund, mFullRefundPermission);
        setPermission(PermissionMapping.TransactionItemizedRefund, mItemizedRefundPermission);
        // Both this flag and the next one are read from EnableOpenAmountRefund, so they always
        // hold the same value.
        setPermission(PermissionMapping.EnableOpenAmountRefund, mRefundByAmountPermission);
        setPermission(PermissionMapping.EnableOpenAmountRefund, mEnableOpenRefundPermission);
        setPermission(PermissionMapping.RefundAnyWithCash, mHasRefundAnyWithCashPermission);
        setPermission(PermissionMapping.TransactionsEmailCustomerReceipt, mEmailCustomerReceiptPermission);
        setPermission(PermissionMapping.TransactionsPrintCustomerReceipt, mPrintCustomerReceiptPermission);
    }


    /******          LOGIC METHODS           ************/

    private void showMobilePermissionDialog(PermissionMapping mappedPermission, MobilePermissionDialogFragment.PermissionCallbacks callbacks)
    {
        // The child fragment manager ties the permission dialog to this fragment's lifecycle.
        MobilePermissionDialogFragment.newInstance(mappedPermission, callbacks)
                .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);

    }

    /******          CLICK HANDLING METHODS          *************/

    private void showCancelCurrentOrderDialog()
    {
        // OK shows progress and asks the view model to cancel the active cart; the observer in
        // mCartCancelledCallbackObserver then resumes the chosen flow. Cancel clears
        // mOpenRefundClicked so a later choice starts fresh.
        AlertDialogs.showDialogFragment(requireActivity(),
                getString(R.string.launch_cart_in_progress_quick_sale_title,
                        getString(mRefundSelectionViewModel.getOrderTypeStringResourceId(false))),
                getString(R.string.launch_cart_in_progress_quick_sale_message, mRefundSelectionViewModel.getOrderTypeString()),
                getString(R.string.ok),
                (dialog, id) -> {
                    showProgressDialog();
                    mRefundSelectionViewModel.cancelActiveCart();
                },
                getString(R.string.cancel),
                (dialog, id) -> {
                    mOpenRefundClicked = false;
                    dialog.dismiss();
                }
        );
    }

    void navigateToItemizedRefundFlow(boolean selectAllItems)
    {
        // A cart counts as in progress only if it has items or tenders; a null or empty cart lets
        // the item refund start at once.
        if(mNonCompleteCart != null && (mNonCompleteCart.hasItems() || mNonCompleteCart.hasTenders()))
        {
            if(mNonCompleteCart.hasPendingTenders())
            {
                // A cart with pending tenders cannot be cancelled from here, so an
                // IllegalStateException is thrown instead of showing the dialog.
                throw new IllegalStateException("Tried to cancel cart before entering item refund, but cart has voidable tenders on it that must be voided first");
            }
            // Saved because the choice is needed only after the asynchronous cancel completes.
            mSelectAllItemsRequested = selectAllItems;
            showCancelCurrentOrderDialog();
        }
        else
        {
            startItemRefund(selectAllItems);
        }
    }

    private void startOpenRefund()
    {
        startActivity(new Intent(requireActivity(), OpenRefundNavHostActivity.class));
    }

    private void startItemRefund(boolean selectAllItems)
    {
        Intent launchRefundItemsNavHost = new Intent(requireActivity(), RefundItemsNavHostActivity.class);
        if(selectAllItems)
        {
            // The extra is only added when true.
            launchRefundItemsNavHost.putExtra("SelectAllItems", true);
        }
        // Launched through mStartForResult so that an OK result also closes this screen.
        mStartForResult.launch(launchRefundItemsNavHost);
    }

    void navigateToOpenRefundFlow()
    {
        // Set before the check so the cancel observer resumes the open refund. In the no-cart
        // branch it is cleared again, because no cancel callback will follow.
        mOpenRefundClicked = true;
        if(mNonCompleteCart != null && (mNonCompleteCart.hasItems() || mNonCompleteCart.hasTenders()))
        {
            if(mNonCompleteCart.hasPendingTenders())
            {
                throw new IllegalStateException("Tried to cancel cart before entering open refund, but cart has voidable tenders on it that must be voided first");
            }
            showCancelCurrentOrderDialog();
        }
        else
        {
            mOpenRefundClicked = false;
            startOpenRefund();
        }
    }

    void navigateToRefundByAmountFlow()
    {
        // Started without a result, so this screen stays open behind it.
        startActivity(new Intent(requireActivity(), RefundAmountNavHostActivity.class));
    }

    /******           DIALOG HANDLING METHODS        ********/
    private void showCannotPerformFullRefundWithoutPermissionDialog(String transactionName)
    {
        String messageText1 = getString(R.string.history_details_cannot_perform_full_refund_without_permission_message_text1, transactionName);
        String messageText2 = getString(R.string.history_details_cannot_perform_full_refund_without_permission_message_text2);
        // The spans cover the last messageText2.length() characters. For example, with text1 "A"
        // and text2 "BC" the message "A\n\n BC" has length 6, and the grey italic span runs from 4
        // to 6, covering "BC".
        SpannableString message = new SpannableString(messageText1 + "\n\n " + messageText2);
        message.setSpan(new ForegroundColorSpan(Color.GRAY), message.length() - messageText2.length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new StyleSpan(Typeface.ITALIC), message.length() - messageText2.length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialogs.showNegativeIconAlert(
                requireActivity(),
                getString(R.string.history_details_cannot_perform_full_refund_title),
                message,
                getString(R.string.ok),
                null,
                null,
                0,
                null
        );
    }

    private void showItemRefundNotSupportedDialog()
    {
        String singleTransactionName = getString(mRefundSelectionViewModel.getOrderTypeStringResourceId(false));
        String transactionsName = getString(mRefundSelectionViewModel.getOrderTypeStringResourceId(true));
        // Capitalises the first character, for example "sales" becomes "Sales"; substring(0,1)
        // needs a non-empty string.
        transactionsName = transactionsName.substring(0,1).toUpperCase() + transactionsName.substring(1);
        AlertDialogs.showErrorIconAlert(
                requireActivity(),
                getString(R.string.error_quantity_refund_not_supported_title),
                getString(R.string.error_quantity_refund_not_supported_body, singleTransactionName, transactionsName)
        );
    }

    void showRefundConfirmationDialog()
    {
        if(mHistoryCart != null)
        {
            // The cash option is offered only when the transaction was not paid all in cash and
            // the location allows cash refunds. For example, a card sale at a location with cash
            // refunds enabled gives true.
            boolean cashRefundEnabled = !mHistoryCart.isAllCash() && mRefundSelectionViewModel.isCashRefundEnabledForLocation();
            // The first callback refunds through the original tenders; the second goes through the
            // cash permission check in refundTransactionByCash.
            MobileRefundConfirmationDialog.newInstance(
                    mHistoryCart.getTerminalId(),
                    mHistoryCart.getStartDate(),
                    mHistoryCart.getTotalAmount(),
                    cashRefundEnabled,
                    () -> refundTransaction(false),
                    this::refundTransactionByCash
            ).show(getActivitySupportFragmentManager(), "refund_confirmation");
        }
        else
        {
            AppLogger.logError(TAG, "History cart not available");
        }
    }

    private void showUnableToDoFullRefundGiftCardItemDialog(String transactionName)
    {
        AlertDialogs.showIconAlertVerticalButtons(
                requireActivity(),
                getString(R.string.history_details_cannot_perform_full_refund_title),
                getString(R.string.history_details_cannot_perform_full_refund_message, transactionName),
                R.drawable.ic_error_small,
                getString(R.string.yes),
                (dialog, which) -> {
                    // Yes starts the item flow with every item preselected, provided itemized
                    // permission is held.
                    if (mItemizedRefundPermission.get())
                    {
                        navigateToItemizedRefundFlow(true);
                    }
                    else
                    {
                        showMobilePermissionDialog(PermissionMapping.TransactionItemizedRefund,
                                () -> navigateToItemizedRefundFlow(false));
                    }
                },
                getString(R.string.no),
                null
        );
    }

    private void showRefundNotPermittedDialog(String transactionName)
    {
        AlertDialogs.showErrorIconAlert(
                requireActivity(),
                getString(R.string.history_details_refund_not_permitted_title),
                getString(R.string.history_details_gift_card_item_not_permitted_message, transactionName)
        );
    }

    /******      PRIVATE METHODS          */
    void refundTransaction(boolean isCash)
    {
        // Acts only when the loaded transaction has pending tenders; otherwise nothing happens.
        if(mHistoryCart != null && mHistoryCart.hasPendingTenders())
        {
            TerminalRefundDialogFragment.newInstance((cart, cancelled) -> {
                if (!cancelled)
                {
                    // Continues to receipts with the field mHistoryCart, not the cart passed to
                    // the callback, and only if the terminal refund was not cancelled.
                    proceedToReceipt(mHistoryCart);
                }
            }, mHistoryCart, isCash).show(getActivitySupportFragmentManager(), "terminal_refund_dialog");
        }
    }

    private void refundTransactionByCash()
    {
        // Without cash-refund permission, the permission dialog runs the same cash refund once it
        // succeeds.
        if (mHasRefundAnyWithCashPermission.get())
        {
            refundTransaction(true);
        }
        else
        {
            MobilePermissionDialogFragment.newInstance(PermissionMapping.RefundAnyWithCash,
                    () -> refundTransaction(true))
                    .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    private void proceedToReceipt(CheckoutTransaction cart)
    {
        // make sure receipt gets based on this transaction
        mRefundSelectionViewModel.setSelectedTransaction(cart.getOriginalId());
        // Builds the receipt intent from the refunded transaction's original id and version,
        // passing along the email and print permission flags.
        startActivity(ReceiptSelectionNavHostActivity.getReceiptNavigationIntent(
                requireActivity(),
                cart,
                4,
                4,
                mEmailCustomerReceiptPermission.get(),
                mPrintCustomerReceiptPermission.get(),
                cart.getOriginalId(),
                cart.getVersion()
        ));
        // Finishing the host activity means Back cannot return to refund selection after a refund.
        requireActivity().finish();
    }


    /******           VIEW MODEL HANDLING METHODS       **********/
    private void handleHistoryCartEvents(Resource<CheckoutTransaction> mobileCartResource)
    {
        AppLogger.logInfo(TAG, "handleHistoryCartEvents called with mobileCartResource=" + mobileCartResource);
        // LOADING and PROGRESS_UPDATE show progress, SUCCESS stores the transaction, and error
        // statuses dismiss progress and show an alert. A non-empty title selects the titled OK
        // message over the plain alert.
        switch (mobileCartResource.status)
        {
            case LOADING:
                showProgressDialog(R.string.history_activity_loading_transaction, true);
                break;
            case PROGRESS_UPDATE:
                showProgressDialog(mobileCartResource.message, true);
                break;
            case SUCCESS:
                // Every SUCCESS replaces the stored transaction, so the latest loaded version is
                // used for refund checks.
                mHistoryCart = mobileCartResource.data;
                dismissProgressDialog();
                break;
            case CONNECTION_ERROR:
                dismissProgressDialog();
                AlertDialogs.showDefaultConnectionError(requireActivity());
                break;
            case GENERAL_ERROR:
            case API_ERROR:
                dismissProgressDialog();
                if (!TextUtils.isEmpty(mobileCartResource.title))
                {
                    AlertDialogs.showOkMessage(requireActivity(), mobileCartResource.title, mobileCartResource.message);
                }
                else
                {
                    AlertDialogs.showAlertMessage(requireActivity(), mobileCartResource.message);
                }
                break;
            // Any other status is only logged and leaves the progress dialog as it is.
            default:
                AppLogger.logInfo(TAG, "handleHistoryCartEvents called with unsupported status=" + mobileCartResource.status);
        }
    }

    private void handleNonCompleteCartEvents(Resource<CheckoutTransaction> mobileCartResource)
    {
        AppLogger.logInfo(TAG, "handleNonCompleteCartEvents called with mobileCartResource=" + mobileCartResource);
        // Only SUCCESS is handled; other statuses leave mNonCompleteCart unchanged, and it stays
        // null if no cart has been reported.
        switch (mobileCartResource.status)
        {
            case SUCCESS:
                mNonCompleteCart = mobileCartResource.data;
                break;
        }
    }
}
