/*
 * Drives a cart's checkout. It watches the view model's cart resource and reacts to balance and
 * tender changes. Each payment input (reader, keyed card or keyed gift card) goes through an
 * optional tip screen to a terminal or gateway dialog, and the result is handed back to the view
 * model to record as a tender. View-model callbacks then chain the flow: tender added, cart saved,
 * tender uploaded, optional signature, and then partial-approval dialogs, gift card activation, or
 * receipt handling and a return to a new sale. The latest cart, the last terminal request and
 * response, and the view model's pending tender data are shared across these steps, so the tender
 * data must be set before any payment starts.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TaxCategory;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.checkout.details.TerminalVoidDialogFragment;
import com.selbetia.posmobile.ui.flow.demo.DemoTransactionsNotProcessedActivity;
import com.selbetia.posmobile.ui.flow.giftcardactivation.GiftCardActivationNavHostActivity;
import com.selbetia.posmobile.ui.flow.invoice.InvoiceNavActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.signature.MobileSignatureActivity;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.ActivityRouter;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.EmptyPrinterListener;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.PrinterUtils;
import com.selbetia.posmobile.utils.ReceiptBuilder;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import labels.OrderTypeLabels;

import app.common.SaleType;
import audit.upload.AuditLog;
import app.api.MtmApi;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;
import app.payment2.TenderRecord;
import app.payment2.TerminalPaymentRequest;
import printer.api.ElementBatch;
import printer.api.PrintElement;
import printer.api.PrinterJobListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for supporting checkout functions.
 */
public abstract class MobileCheckoutActivity<ViewModel extends CheckoutViewModel>
        extends MobileActivity<ViewModel>
        implements
        CreditCheckoutFragment.MobileCreditCheckoutFragmentCallbacks,
        GiftCardPaymentTypeFragment.GiftCardPaymentTypeFragmentCallbacks {

    /**
     * Log and audit tag; also used as the tag for the printer error entries written in this class.
     */
    private static final String TAG = MobileCheckoutActivity.class.getName();

    /**
     * Read from the launching intent in getIntentExtras. When true, the next successful cart
     * emission sends the clerk to the screen the cart was on, and the flag is cleared so the
     * redirect happens only once.
     */
    private boolean mResumingCartAfterAppLockedOrDestroyed;
    protected PaymentTypeSelectionCheckoutFragment mPaymentTypeSelectionCheckoutFragment;

    /**
     * Latest cart delivered by the cart observer. It stays null until the first successful
     * emission, which is why most methods below check it for null before use.
     */
    protected CheckoutTransaction mCurrentCart;
    /**
     * Filled by setPermission in onCreate and read by isQuickSaleEnabled, which also requires the
     * view model's quick sale setting.
     */
    private AtomicBoolean mAccessQuickSalePermission = new AtomicBoolean();
    /**
     * Last Sale request sent to the terminal dialog. isPartialApproval compares its amount with
     * the response below, and onPaymentFinishedProcessing clears both after showing the
     * standard-sale partial approval dialog.
     */
    private PaymentTerminalRequest mPaymentTerminalRequest;
    /**
     * Set only for Sale responses, declined or approved, in the terminal dialog callback.
     */
    private PaymentTerminalResponse mPaymentTerminalResponse;

    /**
     * Central reaction to cart changes. A non-success status closes the progress dialog, shows a
     * retry prompt or a database error, and stops. On success the cart is stored, and a pending
     * resume is routed. Tenders are voided if the account or location went inactive during a
     * standard or invoice sale. A zero-total cart without tenders asks for confirmation, a zero
     * balance fires a subclass hook, and the navbar balance is refreshed.
     */
    private Observer<Resource<CheckoutTransaction>> mCartResourceObserver = new Observer<Resource<CheckoutTransaction>>() {
        @Override
        public void onChanged(Resource<CheckoutTransaction> data) {
            // A null emission is ignored and leaves mCurrentCart and the navbar unchanged.
            if (data != null) {
                if (data.status != Resource.ResourceStatus.SUCCESS) {
                    dismissProgressDialog();

                    if (data.status == Resource.ResourceStatus.CONNECTION_ERROR) {
                        // Retry re-runs updateActiveCart(), and its result comes back through
                        // this same observer.
                        AlertDialogs.showRetryConnectionError(MobileCheckoutActivity.this, (dl, which) -> {
                            dl.dismiss();
                            ((CheckoutViewModel) getViewModel()).updateActiveCart();
                        });
                    } else {
                        // Every non-success status other than a connection error reaches this
                        // branch, including LOADING and PROGRESS_UPDATE if the cart resource emits
                        // them.
                        showDbError(data);
                    }

                    return;
                }

                mCurrentCart = data.data;
                AppLogger.logVerbose(TAG, "cart change detected: modelData#data = [%s]", data.data);

                // Runs before the balance checks, so a resumed cart is routed first and then still
                // goes through the same tender and balance handling below, unless it returned for
                // the signature screen.
                if (mResumingCartAfterAppLockedOrDestroyed) {
                    // Cart was destroyed and is now being re-created, redirect to appropriate screen
                    mResumingCartAfterAppLockedOrDestroyed = false;

                    // The Signature case returns straight away, so on that emission the void,
                    // zero-balance, tender hooks and navbar update are all skipped.
                    switch (mCurrentCart.getScreen()) {
                        case Signature:
                            showSignatureScreen();
                            return;
                        default:
                            // A quick sale resumed on the Main screen with tenders already taken
                            // shows the partial authorization dialog again, so the clerk can void
                            // or complete instead of being left with a half-paid cart.
                            if (mCurrentCart.hasTenders() &&
                                    AppRunMode.getMostRecentSaleMode() == SaleType.QUICK &&
                                    mCurrentCart.getScreen() == CheckoutState.CurrentScreen.Main) {
                                showQuickSalePartialAuthDialog(mCurrentCart);
                            }
                            break;
                    }
                }

                // If tenders exist and account or location becomes inactive, we void tenders
                if (mCurrentCart.hasTenders()
                        && ((CheckoutViewModel) getViewModel()).isAccountOrLocationInactive()
                        && (AppRunMode.getMostRecentSaleMode() == SaleType.STANDARD
                        || AppRunMode.getMostRecentSaleMode() == SaleType.INVOICE)) {
                    ((CheckoutViewModel) getViewModel()).voidAllTenders();
                    ((CheckoutViewModel) getViewModel()).setAccountOrLocationInactive(false);
                }

                // Example: items totalling 0.00 with no tenders ask the clerk to confirm; Yes adds
                // a zero cash tender, which flows through the tender-added and cart-saved
                // callbacks. A zero-total cart that already has a tender skips this and, with its
                // balance at zero, reaches the hook below.
                if (mCurrentCart.getTotalAmount().signum() == 0 && !mCurrentCart.hasTenders()) {
                    showZeroDollarCartConfirmation(mCurrentCart);
                } else {
                    // Only an exact zero counts. For example, a 20.00 total covered by 20.00 in
                    // tenders fires the hook, while 25.00 in tenders on that total gives a
                    // negative balance and does not.
                    if (mCurrentCart.getBalanceDue().signum() == 0) {
                        // Tenders already exist on the cart and balance now reached zero
                        onRemainingBalanceChangedToZero();
                    }
                }

                // Runs independently of the zero-balance branch above, so a fully paid cart with
                // tenders fires both hooks in that order.
                if (mCurrentCart.hasTenders()) {
                    // At least one tender exists on the cart
                    onCartContainsAtLeastOneTender();
                }

                // Refreshed on every successful emission, including the redirect case, but not
                // after the Signature return.
                BigDecimal remainingAmount = mCurrentCart.getBalanceDue();
                updateNavbarRemainingBalance(remainingAmount);
            }
        }
    };

    /**
     * Subclasses render the remaining balance. It is called with zero from setupNavigationBar
     * before any cart arrives, and then after each successful cart emission.
     */
    protected abstract void updateNavbarRemainingBalance(BigDecimal remainingAmount);

    /**
     * Supplies the fragment that setupViews adds under PaymentTypeSelectionCheckoutFragment.TAG.
     * navigateToPaymentTypeSelectionIfNecessary later finds it by that tag.
     */
    protected abstract PaymentTypeSelectionCheckoutFragment createPaymentTypeSelectionFragment();

    /**
     * Called when a checkout screen performs a swipe payment
     *
     * @param tenderDataToProcess ({@link TenderDataToProcess}) describing the user's input at checkout screen
     */
    @Override
    public void onProcessSwipePayment(final TenderDataToProcess tenderDataToProcess) {
        ((CheckoutViewModel) getViewModel()).setTenderDataToProcess(tenderDataToProcess);
        // The tender data is stored first because the tip screen, getTotalAmountDue and the
        // terminal request all read it back from the view model.
        beginCreditProcessingFlow();
    }

    /**
     * Called when a checkout screen performs a manual payment
     *
     * @param tenderDataToProcess ({@link TenderDataToProcess}) describing the user's input at checkout screen
     */
    @Override
    public void onProcessManualPayment(final TenderDataToProcess tenderDataToProcess) {
        ((CheckoutViewModel) getViewModel()).setTenderDataToProcess(tenderDataToProcess);
        // Keyed card input takes the manual flow, which asks for a tip without checking the card
        // reader.
        beginManualProcessingFlow();
    }

    /**
     * Called when a checkout screen performs a manual gift card payment
     *
     * @param tenderDataToProcess ({@link TenderDataToProcess}) describing the user's input at checkout screen
     */
    @Override
    public void onProcessGiftCardManualPayment(final TenderDataToProcess tenderDataToProcess) {
        ((CheckoutViewModel) getViewModel()).setTenderDataToProcess(tenderDataToProcess);
        // Keyed gift card input is paid through the gateway dialog rather than the card reader.
        beginGiftCardManualEntryProcessingFlow();
    }

    /**
     * Called when a manually keyed card payment is performed
     */
    private void beginManualProcessingFlow() {
        // With a tip required, the terminal payment starts later from handleTipSelectionResultOk
        // once the tip screen returns OK. Without one, it starts now with a null tip.
        AppLogger.logInfo(TAG, "beginManualProcessingFlow() called");

        if (needsTip()) {
            AppLogger.logInfo(TAG, "Tip IS required. Showing tip selection.");
            showTipSelection();
        } else {
            AppLogger.logInfo(TAG, "Tip is NOT required. Starting terminal payment.");
            startTerminalPayment(null);
        }
    }

    /**
     * Called when a credit or debit card payment is processed via a credit card reader
     */
    private void beginCreditProcessingFlow() {
        AppLogger.logInfo(TAG, "beginCreditProcessingFlow() called");

        if (needsTip()) {
            AppLogger.logInfo(TAG, "Tip IS required. Verifying terminal is available to process transaction...");

            // An unusable or virtual terminal skips the tip screen, so the terminal dialog can
            // report the reader problem at once rather than after the clerk has picked a tip.
            if (!TerminalManager.isTerminalUsable(TerminalManager.getSelectedTerminal(this, null))
                    || TerminalManager.isVirtualTerminalSelected()) {
                // Show terminal dialog which will be used to show the appropriate
                // "You haven't set up the card reader" messaging
                AppLogger.logInfo(TAG, "Card reader is NOT ready or VT is selected. Starting terminal dialog to display card reader not setup...");
                startTerminalPayment(null);
            } else {
                AppLogger.logInfo(TAG, "Card reader IS ready. Showing tip selection...");
                showTipSelection();
            }
        } else {
            AppLogger.logInfo(TAG, "Tip is NOT needed. Starting terminal payment.");
            startTerminalPayment(null);
        }
    }

    /**
     * The message formats a zero amount in the current locale. Yes records a zero cash tender on
     * the given cart; Go back closes checkout without touching the cart.
     */
    protected void showZeroDollarCartConfirmation(CheckoutTransaction cart) {
        AlertDialogs.showDialogFragment(this,
                getString(R.string.please_confirm),
                String.format(getString(R.string.checkout_zero_dollar_cart), CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, BigDecimal.valueOf(0))),
                getString(R.string.yes), (dial, which) -> ((CheckoutViewModel) getViewModel()).addCashTender(cart, BigDecimal.ZERO),
                getString(R.string.go_back), (dialog, which) -> finish());
    }

    /**
     * Called once remaining balance of active cart changes to 0
     */
    protected void onRemainingBalanceChangedToZero() {

    }

    /**
     * Called once active cart contains at least one tender
     */
    protected void onCartContainsAtLeastOneTender() {

    }

    /**
     * Like the card flows, but the untipped path goes to startGatewayPayment. A tipped path
     * resumes through onActivityResult, where gift card tenders are routed to the gateway.
     */
    private void beginGiftCardManualEntryProcessingFlow() {
        AppLogger.logInfo(TAG, "beginGiftCardManualEntryProcessingFlow() invoked");

        if (needsTip()) {
            AppLogger.logDebug(TAG, "Tip IS required. Showing tip selection screen");
            showTipSelection();
        } else {
            AppLogger.logDebug(TAG, "Tip IS NOT required. Starting manual entry payment");
            startGatewayPayment(null);
        }
    }


    /**
     * Called when a terminal payment (via card reader) is explicitly cancelled
     */
    protected void onTerminalDialogCancelled() {
        ((CheckoutViewModel) getViewModel()).setTenderDataToProcess(null);
    }

    /**
     * Needs non-null tender data in the view model. The subtotal goes to the tip screen under
     * request code 841, which onActivityResult matches. A cancelled result clears the pending
     * tender data, so the payment has to be started again.
     */
    private void showTipSelection() {
        BigDecimal subtotal = ((CheckoutViewModel) getViewModel()).getTenderDataToProcess().amount;
        final Intent intent = new Intent(this, ActivityRouter.getSelectTipActivity());
        intent.putExtra("process_tender_after_tip", true);
        intent.putExtra("tender_amount", subtotal);
        startActivityForResult(intent, 841);
    }

    /**
     * A missing cart is logged and the payment is dropped; the pending tender data is left as it
     * was.
     */
    protected void startTerminalPayment(BigDecimal tipAmount) {
        AppLogger.logInfo(TAG, "startTerminalPayment() called with: tipAmount = [%s]", tipAmount);

        if (mCurrentCart == null) {
            AppLogger.logError(TAG, "determineTerminalAction() called with null cart");
            return;
        }

        startTerminalPayment(tipAmount, mCurrentCart);
    }

    /**
     * Adds the tip to the tender amount when one is set, then formats the sum through the view
     * model. For example, amount 10.00 with tip 1.50 gives 11.50 formatted, and a null tip leaves
     * 10.00. It reads tenderData.tipAmount, so callers set the tip before calling it.
     */
    protected String getTotalAmountDue() {
        TenderDataToProcess tenderData = ((CheckoutViewModel) getViewModel()).getTenderDataToProcess();
        BigDecimal tip = tenderData.tipAmount;
        BigDecimal subtotal = tenderData.amount;
        BigDecimal total = subtotal;

        if (tip != null) {
            total = total.add(tip);
        }

        AppLogger.logInfo(TAG,
                "getTotalAmountDue() called: subtotal = %f, tipAmount = %f, totalAmount = %f",
                tenderData.amount, tip, total);

        return ((CheckoutViewModel) getViewModel()).getFormattedAmount(total);
    }

    /**
     * Builds a Sale request from the pending tender data and the cart, keeps it for the
     * partial-approval check, and opens the terminal dialog. The cart's terminal id is sent as the
     * transaction number.
     */
    private void startTerminalPayment(BigDecimal tipAmount, CheckoutTransaction cart) {
        long transactionNumber = cart.getTerminalId();

        AppLogger.logInfo(TAG, "startTerminalPayment() called with: tipAmount = [" + tipAmount + "], " +
                "transactionNumber = [" + transactionNumber + "]");

        PaymentTerminalRequest terminalRequest = new TerminalPaymentRequest(PaymentTerminalAction.Sale);
        TenderDataToProcess tenderData = ((CheckoutViewModel) getViewModel()).getTenderDataToProcess();
        // Written before getTotalAmountDue runs, because that method reads the tip from here. A
        // null tip also clears any tip left from an earlier attempt.
        tenderData.tipAmount = tipAmount;
        TenderMethod method = tenderData.tenderMethod;

        // Only keyed entries copy card details into the request. Every other method, including
        // null, is sent as EMV.
        if (TenderMethod.Manual.equals(method)) {
            terminalRequest.setKeyedCardNumber(tenderData.cardNumber);
            terminalRequest.setCardExpYear(tenderData.expYear);
            terminalRequest.setCardExpMonth(tenderData.expMonth);

            // An empty or null CVV is left off the request rather than sent as an empty value.
            if (!TextUtils.isEmpty(tenderData.cvv)) {
                terminalRequest.setKeyedCvv(tenderData.cvv);
            }

            terminalRequest.setKeyedAddress(tenderData.address);
            terminalRequest.setKeyedPostalCode(tenderData.cardZip);
            terminalRequest.setCardPresent(tenderData.isPresent);
        } else {
            method = TenderMethod.EMV;
        }

        terminalRequest.setAmount(getTotalAmountDue());

        // The tip field is set only when a tip was chosen, while the amount above already includes
        // it.
        if (tipAmount != null) {
            terminalRequest.setTipAmount(((CheckoutViewModel) getViewModel()).getFormattedAmount(tipAmount));
        }

        BigDecimal taxTotal = BigDecimal.ZERO;
        TaxCategory taxCategory = null;

        // A cart with a register id is sent as TaxExempt with a zero tax amount. Otherwise the
        // view model's tax total for the cart is sent and the category stays null.
        if (!TextUtils.isEmpty(cart.getRegisterId())) {
            taxCategory = TaxCategory.TaxExempt;
        } else {
            taxTotal = ((CheckoutViewModel) getViewModel()).getTaxTotal(cart);
        }

        terminalRequest
                .setRegisterId(((CheckoutViewModel) getViewModel()).getRegisterId())
                .setAuthToken(MtmApi.getAuthToken())
                .setTransactionNumber(transactionNumber)
                .setPaymentType(PaymentType.CreditCard)
                .setTenderMethod(method)
                .setTipMethod(((CheckoutViewModel) getViewModel()).getTipMethod())
                .setSignatureThreshold(((CheckoutViewModel) getViewModel()).getSignatureThreshold())
                .setAllowSignOnScreen(((CheckoutViewModel) getViewModel()).isDigitalSignatureAllowed())
                .setAvsType(((CheckoutViewModel) getViewModel()).getAvsType())
                .setTaxAmount(((CheckoutViewModel) getViewModel()).getFormattedAmount(taxTotal))
                .setTaxCategory(taxCategory);

        // Stored before the dialog opens so that isPartialApproval can later compare the requested
        // amount with the approved one.
        mPaymentTerminalRequest = terminalRequest;
        MobileTerminalCheckoutDialogFragment dialog = MobileTerminalCheckoutDialogFragment
                .newInstance(terminalRequest, new MobileTerminalCheckoutDialogFragment.TerminalDialogCallbacks() {
                    @Override
                    public void onTerminalDialogCancel(PaymentTerminalAction action) {
                        MobileCheckoutActivity.this.onTerminalDialogCancelled();
                    }

                    @Override
                    public void onTerminalResponse(final PaymentTerminalResponse response) {
                        // Only Sale responses are handled here; other actions are ignored. The
                        // response is kept for the partial-approval check, declines are logged,
                        // and approvals record a tender using the tenderData captured when the
                        // request was built.
                        if (response.getAction().equals(PaymentTerminalAction.Sale)) {
                            mPaymentTerminalResponse = response;
                            if (response.isTenderDeclined()) {
                                buildAndPrintDeclineReceipt(response);
                            } else {
                                MobileCheckoutActivity.this.onTerminalPaymentComplete(response, tenderData);
                            }
                        }
                    }
                });
        dialog.show(getSupportFragmentManager(), MobileTerminalCheckoutDialogFragment.TAG);
    }

    /**
     * Writes an audit entry for the decline, carrying the cart's terminal id, when a cart is
     * present.
     */
    private void buildAndPrintDeclineReceipt(PaymentTerminalResponse response) {
        if (mCurrentCart != null) {
            AuditEventLogger.logPaymentTerminalDeclined(
                    TAG,
                    response,
                    "Authorization Failed",
                    mCurrentCart.getTerminalId());

        }

        if (response.getTenderMethod() != null) {
            response.getTenderMethod().equals(TenderMethod.EMV);
        }
    }


    /**
     * Needs a cart like the terminal path. The gateway dialog itself takes its data from the view
     * model, so only the tip is passed on.
     */
    protected void startGatewayPayment(BigDecimal tipAmount) {
        AppLogger.logInfo(TAG, "startGatewayPayment() invoked");

        final CheckoutTransaction cart = mCurrentCart;
        if (cart == null) {
            AppLogger.logError(TAG, "Attempted to process gateway payment with null cart");
            return;
        }

        showGiftCardCheckoutDialog(tipAmount);
    }

    /**
     * Stores the tip on the pending tender data before the gateway dialog opens; the tip-screen
     * path passes zero when no tip came back. The dialog reports back through
     * onGatewayPaymentComplete.
     */
    protected void showGiftCardCheckoutDialog(BigDecimal tipAmount) {
        ((CheckoutViewModel) getViewModel()).getTenderDataToProcess().tipAmount = tipAmount;
        GatewayCheckoutDialogFragment dialog = GatewayCheckoutDialogFragment.newInstance(this::onGatewayPaymentComplete);
        dialog.show(getSupportFragmentManager(), GatewayCheckoutDialogFragment.TAG);
    }

    /**
     * Marks the transaction record ready to upload, then records the gift card tender, which fires
     * the tender-added callback in onCreate. The progress dialog stays up until a later step
     * dismisses it.
     */
    protected void onGatewayPaymentComplete(final GiftCardResponse response) {
        showProgressDialog();
        ((CheckoutViewModel) getViewModel()).updateTransactionRecordStatusToUpload(TransactionRecordStatus.ReadyToUpload);
        ((CheckoutViewModel) getViewModel()).addGiftCardTender(response);
    }

    /**
     * Chooses how to record the tender from the method the terminal reported, not the one
     * requested. Keyed tenders also pass whether the card was present. Methods outside the listed
     * cases record nothing, and the progress dialog stays open.
     */
    private void onTerminalPaymentComplete(PaymentTerminalResponse response, TenderDataToProcess tenderData) {
        showProgressDialog();
        ((CheckoutViewModel) getViewModel()).updateTransactionRecordStatusToUpload(TransactionRecordStatus.ReadyToUpload);

        final TenderMethod tenderMethod = response.getTenderMethod();

        switch (tenderMethod) {
            case Manual:
                ((CheckoutViewModel) getViewModel()).addManualTender(response, tenderData.isPresent);
                break;

            case Swipe:
            case EMV:
            case NFC:
                ((CheckoutViewModel) getViewModel()).addTerminalTender(response);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getIntentExtras() {
        Intent intent = getIntent();
        // Defaults to false, so a normal launch never triggers the resume redirect in the cart
        // observer.
        mResumingCartAfterAppLockedOrDestroyed = intent.getBooleanExtra("resuming_cart_after_app_locked_or_destroyed", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((CheckoutViewModel) getViewModel()).getCart().observe(this, mCartResourceObserver);

        // Fills the quick sale flag that decides, when a sale ends, whether the clerk returns to a
        // new sale or to the launch screen.
        setPermission(PermissionMapping.AccessQuickSale, mAccessQuickSalePermission);

        ((CheckoutViewModel) getViewModel()).getTenderAddedCallback()
                .observe(this, event -> {
                    // After a tender is recorded, the payment fragment may switch views. An open
                    // cart is then pinned to the Main screen so a resume lands there, and the cart
                    // is saved, which fires the cart-saved callback below.
                    if (event != null) {
                        navigateToPaymentTypeSelectionIfNecessary();
                        CheckoutTransaction cart = event.data;

                        // Keep the checkout flow on the main screen while the cart is still open
                        if (!cart.isClosed()) {
                            ((CheckoutViewModel) getViewModel()).updateCheckoutFlowScreen(CheckoutState.CurrentScreen.Main, cart.getSequenceId());
                        }

                        ((CheckoutViewModel) getViewModel()).saveActiveCartToDbIfNotAlready();
                    }
                });

        ((CheckoutViewModel) getViewModel()).getCartSavedToDbCallback()
                .observe(this, event -> {
                    // Second step of the chain. Cash tenders and carts without a primary tender
                    // finish at once, while other tenders are refreshed through updateActiveCart
                    // before the tender-uploaded callback continues.
                    if (event != null) {
                        CheckoutTransaction cart = event.data;
                        TenderRecord primaryTender = cart.getPrimaryTender();

                        // Cash tenders, or a cart with no primary tender, need no upload and
                        // finish here. Every other tender first goes through updateActiveCart(),
                        // and the flow continues in the tender-uploaded observer.
                        if (primaryTender == null || PaymentType.Cash.equals(primaryTender.getPaymentType())) {
                            onPaymentFinishedProcessing(cart);
                        } else {
                            ((CheckoutViewModel) getViewModel()).updateActiveCart();
                        }
                    }
                });

        ((CheckoutViewModel) getViewModel()).getTenderUploadedCallback()
                .observe(this, event -> {
                    // A tender that needs a signature opens the signature activity, and its OK
                    // result resumes at onPaymentFinishedProcessing through onActivityResult.
                    // Otherwise the payment finishes here.
                    if (event != null) {
                        CheckoutTransaction cart = event.data;
                        TenderRecord primaryTender = cart.getPrimaryTender();

                        if (primaryTender != null && needsSignature(primaryTender)) {
                            showSignatureScreen();
                            dismissProgressDialog();
                        } else {
                            onPaymentFinishedProcessing(cart);
                        }
                    }
                });

        ((CheckoutViewModel) getViewModel()).getCartCompletedCallback().
                observe(this, data -> {
                    // Once the cart completes, the cart observer is detached so later changes to
                    // the finished cart no longer trigger zero-dollar prompts, voids or balance
                    // hooks.
                    if (data != null) {
                        ((CheckoutViewModel) getViewModel()).getCart().removeObserver(mCartResourceObserver);
                    }
                });
    }

    /**
     * Cash and gift card tenders, and any tender with a reference number, need no signature.
     * Others need one when the card verification result asks for a signature, or when on-screen
     * signing is allowed and the amount is above the threshold. For example, with a 25.00
     * threshold, 25.00 needs none and 25.01 needs one.
     */
    private boolean needsSignature(TenderRecord primaryTender) {
        if (PaymentType.Cash.equals(primaryTender.getPaymentType())
                || PaymentType.GiftCard.equals(primaryTender.getPaymentType())) {
            return false;
        }

        if (primaryTender.getReferenceNumber() != null) {
            return false;
        }

        return (primaryTender.getCvmResult() == CvmResult.SignatureRequired) ||
                (((CheckoutViewModel) getViewModel()).isDigitalSignatureAllowed() && tenderAmountExceedsThreshold(primaryTender));
    }

    /**
     * Strictly greater, so an amount equal to the threshold does not count as exceeding it.
     */
    private boolean tenderAmountExceedsThreshold(TenderRecord primaryTender) {
        return primaryTender.getAmountTendered().compareTo(((CheckoutViewModel) getViewModel()).getSignatureThreshold()) > 0;
    }

    /**
     * Request code 251 is matched in onActivityResult, and an OK result finishes the payment with
     * the current cart.
     */
    private void showSignatureScreen() {
        Intent intent = new Intent(this, MobileSignatureActivity.class);
        startActivityForResult(intent, 251);
    }

    private void showStandardSalePartialApprovalDialog() {
        StandardSalePartialApprovalDialogFragment.newInstance()
                .show(getSupportFragmentManager(), StandardSalePartialApprovalDialogFragment.TAG);
    }

    /**
     * Runs on every tender-added event and reads mCurrentCart, the cart from the last observer
     * emission. A completed keyed credit tender switches the fragment to the swipe view, and a
     * completed keyed gift card tender switches it to the gift card view. If the fragment is
     * missing, a toast is shown and nothing switches.
     */
    private void navigateToPaymentTypeSelectionIfNecessary() {
        if (mCurrentCart == null) {
            return;
        }

        final TenderRecord primaryTender = mCurrentCart.getPrimaryTender();

        if (primaryTender != null) {
            final PaymentTypeSelectionCheckoutFragment tenderScreen = (PaymentTypeSelectionCheckoutFragment)
                    getSupportFragmentManager().findFragmentByTag(PaymentTypeSelectionCheckoutFragment.TAG);

            if (tenderScreen == null) {
                showToast(getString(R.string.checkout_null_payment_type_toast), Toast.LENGTH_LONG);
                return;
            }

            if (PaymentType.CreditCard.equals(primaryTender.getPaymentType())
                    && TenderMethod.Manual.equals(primaryTender.getMethod())
                    && TenderStatusType.Completed.equals(primaryTender.getStatus())) {
                tenderScreen.showCreditSwipeFragment();
            } else if (PaymentType.GiftCard.equals(primaryTender.getPaymentType())
                    && TenderMethod.Manual.equals(primaryTender.getMethod())
                    && TenderStatusType.Completed.equals(primaryTender.getStatus())) {
                tenderScreen.showGiftCardPaymentFragment();
            }
        }
    }

    /**
     * Tips are asked only for the Retail tip method and never in invoice sale mode.
     */
    private boolean needsTip() {
        return TipMethod.Retail.equals(((CheckoutViewModel) getViewModel()).getTipMethod()) && AppRunMode.getMostRecentSaleMode() != SaleType.INVOICE;
    }

    /**
     * Both the user permission and the view model's quick sale setting must hold.
     */
    private boolean isQuickSaleEnabled() {
        return mAccessQuickSalePermission.get() && ((CheckoutViewModel) getViewModel()).isQuickSaleAllowed();
    }

    /**
     * Parses both amount strings as decimals; a string that is not a number makes the BigDecimal
     * constructor throw. For example, 50.00 requested with 30.00 approved is partial, while equal
     * amounts are not.
     */
    private boolean isPartialApproval() {
        return mPaymentTerminalRequest != null && mPaymentTerminalResponse != null &&
                new BigDecimal(mPaymentTerminalRequest.getAmount()).compareTo(new BigDecimal(mPaymentTerminalResponse.getApprovedAmount())) > 0;
    }

    /**
     * Requires the view model's setting and a cart that has voided items.
     */
    private boolean isGiftCardActivationRequired() {
        return ((CheckoutViewModel) getViewModel()).isGiftCardActivationRequired() &&
            mCurrentCart != null && mCurrentCart.hasVoidedItems();
    }

    /**
     * Common end of every payment path. It prints a credit slip for credit tenders, drops the
     * in-progress tender, then branches on the balance. With money still due, quick sales show the
     * partial authorization dialog, and standard sales show the partial approval dialog only when
     * the terminal approved less than requested. Any other case just closes the progress dialog.
     * With nothing due, gift card activation or receipt handling follows.
     */
    private void onPaymentFinishedProcessing(CheckoutTransaction cart) {
        printCreditSlipIfNecessary(cart.getPrimaryTender());
        ((CheckoutViewModel) getViewModel()).removeCurrentlyProcessingTender();

        if (cart.getBalanceDue().signum() > 0) {
            dismissProgressDialog();
            if (AppRunMode.getMostRecentSaleMode() == SaleType.QUICK) {
                showQuickSalePartialAuthDialog(cart);
            } else if (AppRunMode.getMostRecentSaleMode() == SaleType.STANDARD && isPartialApproval()) {
                // Cleared so that a later payment on this cart does not repeat the
                // partial-approval check with this pair.
                mPaymentTerminalRequest = null;
                mPaymentTerminalResponse = null;
                showStandardSalePartialApprovalDialog();
            }
        } else if (isGiftCardActivationRequired()) {
            ((CheckoutViewModel) getViewModel()).setResumeCartOnReceiptScreen(true);
            // The resume flag set just before lets onResume send the closed cart to receipt
            // selection when checkout is shown again.
            navigateToGiftCardActivation();
        } else {
            handleReceiptOptions(cart);
        }
    }

    /**
     * Opens activation without a transition animation and closes checkout, so going back does not
     * return to the paid cart.
     */
    private void navigateToGiftCardActivation() {
        Intent intent = new Intent(this, GiftCardActivationNavHostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }

    /**
     * Shows the balance due and the approved credit amount. Cancel voids the tenders when online.
     * Complete reprices the cart to a manual item worth the credit amount and then handles
     * receipts. Offline, either choice only shows a retry prompt that dismisses itself without
     * acting.
     */
    private void showQuickSalePartialAuthDialog(CheckoutTransaction cart) {
        QuickSalePartialAuthDialogFragment.newInstance(cart.getBalanceDue(),
                cart.getCreditAmount(), new QuickSalePartialAuthDialogFragment.PartialAuthDialogFragmentcallbacks() {
            @Override
            public void onCancel() {
                if (AppRunMode.isConnected()) {
                    voidTenders();
                } else {
                    AlertDialogs.showRetryConnectionError(MobileCheckoutActivity.this, (dialogInterface, i) -> dialogInterface.dismiss());
                }
            }

            @Override
            public void onAddTender() {

            }

            @Override
            public void onCompleteSale() {
                if (AppRunMode.isConnected()) {
                    updateQuickSaleManualItem(cart.getCreditAmount());
                    handleReceiptOptions(cart);
                } else {
                    AlertDialogs.showRetryConnectionError(MobileCheckoutActivity.this, (dialogInterface, i) -> dialogInterface.dismiss());
                }
            }
        }).show(getSupportFragmentManager(), QuickSalePartialAuthDialogFragment.TAG);
    }

    /**
     * Maps the configured receipt option to a completion path: print and finish, complete then
     * open receipt selection, open selection directly, or finish without printing. Options not
     * listed do nothing.
     */
    private void handleReceiptOptions(CheckoutTransaction cart) {
        switch (((CheckoutViewModel) getViewModel()).getReceiptOption()) {
            case AutoPrintAndDismiss:
                autoCompleteTransaction(true);
                break;
            case AutoPrintAndDismissOnSelection:
                // When the on-selection variant is disabled, this option falls back to printing
                // and finishing, with a toast.
                if (((CheckoutViewModel) getViewModel()).isReceiptAutoPrintAndDismissOnSelectionEnabled()) {
                    ((CheckoutViewModel) getViewModel()).setResumeCartOnReceiptScreen(true);
                    completeTxnThenAutoPrintAndGoToReceiptSelection();
                } else {
                    showToast(getString(R.string.receipt_option_not_supported), Toast.LENGTH_LONG);
                    autoCompleteTransaction(true);
                }
                break;
            case AllowSelectionAndDismiss:
            case AllowSelectionNoDismiss:
                goToReceiptSelection(cart);
                break;
            case NoReceiptAndDismiss:
                autoCompleteTransaction(false);
                break;
        }
    }

    /**
     * Records the ReceiptSelection screen before leaving, so a resumed cart lands there. Training
     * mode passes 5 instead of 1 to the receipt intent, then checkout closes.
     */
    private void goToReceiptSelection(CheckoutTransaction cart) {
        ((CheckoutViewModel) getViewModel()).updateCheckoutFlowScreen(CheckoutState.CurrentScreen.ReceiptSelection, cart.getSequenceId());
        startActivity(ReceiptSelectionNavHostActivity.getReceiptNavigationIntent(this, cart,
                ((CheckoutViewModel) getViewModel()).isTrainingMode() ? 5 : 1, 4));
        finish();
    }

    /**
     * Subscribes to a fresh completion request each call. A connection-error retry calls this
     * method again, which starts a new request with its own observer.
     */
    private void completeTxnThenAutoPrintAndGoToReceiptSelection() {
        ((CheckoutViewModel) getViewModel()).completeCurrentTransaction()
                .observe(this, result -> {
                    AppLogger.logInfo(TAG, "completeCurrentTransaction.onChanged()called with result: %s", result);

                    switch (result.status) {
                        case LOADING:
                        case PROGRESS_UPDATE:
                            showProgressDialog();
                            break;
                        case SUCCESS:
                            dismissProgressDialog();
                            CheckoutTransaction completedCart = result.data;
                            goToReceiptSelection(completedCart);
                            break;
                        case GENERAL_ERROR:
                        case API_ERROR:
                            dismissProgressDialog();
                            AlertDialogs.showAlertMessage(this, result.message);
                            break;
                        case CONNECTION_ERROR:
                            dismissProgressDialog();

                            AlertDialogs.showRetryConnectionError(this, (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                completeTxnThenAutoPrintAndGoToReceiptSelection();
                            });
                            break;
                    }
                });
    }

    /**
     * Completes the cart, then prints the receipt and starts the next sale, or starts the next
     * sale directly when autoPrint is false. Connection errors retry with the same choice.
     */
    private void autoCompleteTransaction(boolean autoPrint) {
        ((CheckoutViewModel) getViewModel()).completeCurrentTransaction()
                .observe(this, result -> {
                    AppLogger.logInfo(TAG, "completeTransactionWithoutReceiptSelection.onChanged() called with result: %s", result);

                    switch (result.status) {
                        case LOADING:
                        case PROGRESS_UPDATE:
                            showProgressDialog();
                            break;
                        case SUCCESS:
                            dismissProgressDialog();
                            CheckoutTransaction completedCart = result.data;

                            if (autoPrint) {
                                autoPrintReceiptAndStartNewTransaction(completedCart);
                            } else {
                                onFinishedCheckout(isQuickSaleEnabled());
                            }
                            break;
                        case GENERAL_ERROR:
                        case API_ERROR:
                            dismissProgressDialog();
                            AlertDialogs.showAlertMessage(this, result.message);
                            break;
                        case CONNECTION_ERROR:
                            dismissProgressDialog();

                            AlertDialogs.showRetryConnectionError(this, (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                autoCompleteTransaction(autoPrint);
                            });
                            break;
                    }
                });
    }

    /**
     * Without printer drivers or configuration, the sale ends without printing. Carts without gift
     * card tenders print at once with no balances. Carts with swiped gift cards wait for the card
     * balances so they can appear on the receipt.
     */
    private void autoPrintReceiptAndStartNewTransaction(CheckoutTransaction cart) {
        if (!PrinterUtils.hasPrinterDrivers() || !PrinterUtils.isPrinterConfigured()) {
            onFinishedCheckout(isQuickSaleEnabled());
            return;
        }

        // Create appropriate printer using PrinterUtils
        PrinterJobListener printer = PrinterUtils.createPrinter(this, new PrinterCallbacks(this));

        // With no printer created, the clerk gets a toast and an audit error entry, and this path
        // does not go on to onFinishedCheckout.
        if (printer == null) {
            showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);
            AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131822108");
        } else {
            // print the receipt
            final ReceiptBuilder receiptBuilder = new ReceiptBuilder(this);
            final ElementBatch batch = new ElementBatch().setLast(true);

            if (!cart.hasGiftCard()) {
                batch.setElements(receiptBuilder.buildItemizedReceipt(cart, true, null,true));
                printer.onBatchSent(batch);
                onFinishedCheckout(isQuickSaleEnabled());
                return;
            }

            final List<TenderRecord> giftCardTenders = cart.getGiftCardTenders();

            if (giftCardTenders == null || giftCardTenders.size() == 0) {
                batch.setElements(receiptBuilder.buildItemizedReceipt(cart, true, null,true));
                printer.onBatchSent(batch);
                onFinishedCheckout(isQuickSaleEnabled());
                return;
            }

            // Only tenders with a swiped card give a number; keyed gift card tenders are skipped.
            // If none remain, the receipt prints without balances.
            List<String> cardNumbers = new ArrayList<>();
            for (TenderRecord record : giftCardTenders) {
                if (record.getSwipedCard() != null) {
                    cardNumbers.add(record.getSwipedCard().getCardNumber());
                }
            }

            if (cardNumbers.isEmpty()) {
                batch.setElements(receiptBuilder.buildItemizedReceipt(cart, true, null,true));
                printer.onBatchSent(batch);
                onFinishedCheckout(isQuickSaleEnabled());
                return;
            }

            ((CheckoutViewModel) getViewModel()).getGiftCardsBalance()
                    .observe(this, holder -> {
                        // The observer is attached before the balance request is made, so it sees
                        // both events. Each event is marked handled, and the receipt prints and
                        // the sale ends only on CHECK_BALANCE_COMPLETE.
                        if (holder.getEvent().getData() == CheckoutViewModel.GatewayTenderProcessingEventType.CHECK_BALANCE_IN_PROGRESS) {
                            holder.getEvent().setHandled(true);
                            showProgressDialog();
                        } else if (holder.getEvent().getData() == CheckoutViewModel.GatewayTenderProcessingEventType.CHECK_BALANCE_COMPLETE) {
                            holder.getEvent().setHandled(true);
                            dismissProgressDialog();
                            batch.setElements(receiptBuilder.buildItemizedReceipt(cart, true, holder.getGiftCardTendersBalance(),true));
                            printer.onBatchSent(batch);
                            onFinishedCheckout(isQuickSaleEnabled());
                        }
                    });

            ((CheckoutViewModel) getViewModel()).getGiftCardBalances(cardNumbers);
        }
    }

    /**
     * Deletes training carts, clears the selection and shows a sale-complete toast. With quick
     * sale access, or outside quick sale mode, it opens a new task with the launch screen under
     * the next sale screen and closes checkout; otherwise only the launch activity starts. Offline
     * demo mode also opens the unprocessed-transactions screen.
     */
    private void onFinishedCheckout(boolean accessToQuickSale) {
        if (((CheckoutViewModel) getViewModel()).isTrainingMode()) {
            ((CheckoutViewModel) getViewModel()).deleteActiveCart();
        }
        ((CheckoutViewModel) getViewModel()).clearSelectedTransaction();

        // Both slots are filled before startActivities in the branch that uses the array;
        // intents[0] ends up at the bottom of the cleared task.
        Intent[] intents = new Intent[2];
        showToast(getString(R.string.sale_complete, OrderTypeLabels.getLabel(((CheckoutViewModel) getViewModel()).getOrderTypeString())), Toast.LENGTH_SHORT);

        if (accessToQuickSale || getSaleMode() != SaleType.QUICK) {
            intents[0] = new Intent(this, MobileLaunchActivity.class);
            intents[0].setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (AppRunMode.getMostRecentSaleMode() == SaleType.INVOICE) {
                // Leaving an invoice sale stores STANDARD as the sale mode before the invoice
                // screen opens on top.
                getApp().getConfigRepo().setSaleMode(SaleType.STANDARD.name());
                intents[1] = new Intent(this, InvoiceNavActivity.class);
            } else {
                intents[1] = new Intent(this, ActivityRouter.getDefaultSaleActivity());
            }

            startActivities(intents);
            finish();
        } else {
            startLaunchActivity();
        }

        if (((CheckoutViewModel) getViewModel()).isOfflineDemoMode()) {
            startActivity(new Intent(this, DemoTransactionsNotProcessedActivity.class));
        }
    }

    /**
     * Only credit card tenders print a slip, and only when printer drivers exist and a printer is
     * configured.
     */
    private void printCreditSlipIfNecessary(TenderRecord primaryTender) {
        if (primaryTender != null) {
            if (primaryTender.getPaymentType() == PaymentType.CreditCard) {
                // If payment is a credit/debit payment we need to print credit slip, if printer is present
                if (PrinterUtils.hasPrinterDrivers() && PrinterUtils.isPrinterConfigured()) {
                    printCreditSlip();
                }
            }
        }
    }

    /**
     * Creates a printer the same way as the receipt path. On a null printer it shows the same
     * toast and audit entry.
     */
    private void printCreditSlip() {
        // Create appropriate printer using PrinterUtils
        PrinterJobListener printer = PrinterUtils.createPrinter(this, new PrinterCallbacks(this));

        if (printer == null) {
            showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);
            AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131822108");
        } else if (mCurrentCart != null) {
            // The slip is built and sent on a background thread, and it reads mCurrentCart when
            // the task runs, not when it was queued.
            AsyncTask.execute(() -> {
                final ReceiptBuilder builder = new ReceiptBuilder(MobileCheckoutActivity.this);
                final List<PrintElement> elements = builder.buildCreditSlip(mCurrentCart);
                final ElementBatch batch = new ElementBatch().setElements(elements).setLast(true);
                printer.onBatchSent(batch);
            });
        }
    }

    /**
     * With pending tenders, asks before voiding, and offline a retry runs this method again.
     * Without pending tenders, a quick sale cart with items is deleted and checkout closes.
     * Otherwise the fragment back stack pops one entry, or the activity finishes when the stack is
     * empty.
     */
    protected void onUpNavigationClicked() {
        if (mCurrentCart != null && mCurrentCart.hasPendingTenders()) {
            AlertDialogs.showDialogFragment(this,
                    getString(R.string.please_confirm),
                    getString(R.string.checkout_go_back_void_tenders_message),
                    getString(R.string.ok),
                    (dialog, which) -> {
                        if (AppRunMode.isConnected()) {
                            voidTenders();
                        } else {
                            dialog.dismiss();

                            AlertDialogs.showRetryConnectionError(MobileCheckoutActivity.this, (dial, wh) -> {
                                dial.dismiss();
                                onUpNavigationClicked();
                            });
                        }
                    },
                    getString(R.string.cancel), null);
        } else {
            if (AppRunMode.getMostRecentSaleMode() == SaleType.QUICK
                    && mCurrentCart != null
                    && mCurrentCart.hasItems()) {
                ((CheckoutViewModel) getViewModel()).deleteActiveCart();
                finish();
                return;
            }

            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Carts with card tender references go through the terminal void dialog, with the cart
     * observer detached while it works. If the voided cart still holds card references, the
     * observer is reattached and the clerk stays on checkout. Other carts void every tender in the
     * view model and start a new sale.
     */
    private void voidTenders() {
        if (mCurrentCart != null && mCurrentCart.hasCardTenderReference()) {
            // Detach the cart observer while the void dialog handles the tenders
            ((CheckoutViewModel) getViewModel()).getCart().removeObserver(mCartResourceObserver);

            TerminalVoidDialogFragment dialog = TerminalVoidDialogFragment.newInstance((voidedTxn, removeTenders) -> {
                if (!voidedTxn.hasCardTenderReference()) {
                    proceedToNewSale();
                }
                else {
                    // Reattach the cart observer
                    ((CheckoutViewModel) getViewModel()).getCart().observe(this, mCartResourceObserver);
                }
            }, mCurrentCart);

            dialog.show(getSupportFragmentManager(), "terminal_void_dialog");
        }
        else {
            ((CheckoutViewModel) getViewModel()).voidAllTenders();
            proceedToNewSale();
        }
    }

    /**
     * finish only schedules closing, so the steps below still run. A quick sale cart with items is
     * deleted. Quick sale without access returns to launch. When the view model's sale mode is
     * invoice, nothing further is started; other modes reopen the default sale screen cleared to
     * the top.
     */
    private void proceedToNewSale() {
        finish();

        // In quick sale mode, discard the active cart
        if (AppRunMode.getMostRecentSaleMode() == SaleType.QUICK
                && mCurrentCart != null && mCurrentCart.hasItems()) {
            ((CheckoutViewModel) getViewModel()).deleteActiveCart();
        }

        if (!isQuickSaleEnabled() && AppRunMode.getMostRecentSaleMode() == SaleType.QUICK) {
            startLaunchActivity();
        } else if (((CheckoutViewModel) getViewModel()).getSaleMode() != SaleType.INVOICE) {
            Intent intent = new Intent(this, ActivityRouter.getDefaultSaleActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchActivity(intent, false);
        }
    }

    /**
     * Removes the first cart item, using its modified time as the key; this needs at least one
     * item. If the list is then empty, it adds one manual item priced at the approved credit
     * amount. For example, with 40.00 due and 25.00 approved, the cart becomes a single 25.00
     * item.
     */
    private void updateQuickSaleManualItem(BigDecimal creditAmount) {
        if (mCurrentCart != null) {
            ((CheckoutViewModel) getViewModel()).removeProduct(mCurrentCart.getItems().get(0).getModifiedDateTime());

            if (mCurrentCart.getItems().size() == 0) {
                Product manualProduct = new Product(
                        -1, getString(R.string.manual_item), creditAmount,
                        false, new Date(), false, true,
                        false, true, false, null,
                        false, false, false);

                manualProduct.setCategoryId(-1);
                manualProduct.setQuantityOnHand(BigDecimal.ONE);
                manualProduct.setDiscountable(true);
                manualProduct.setCost(null);
                manualProduct.setTrackable(false);

                ((CheckoutViewModel) getViewModel()).addManualProduct(manualProduct);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.checkout_activity;
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                onUpNavigationClicked();
            }
        });

        // Shows zero until the first cart emission replaces it.
        updateNavbarRemainingBalance(BigDecimal.ZERO);
    }

    @Override
    protected void setupViews() throws IllegalStateException {
        // Added under the shared tag so that navigateToPaymentTypeSelectionIfNecessary can find it
        // after a tender is recorded.
        mPaymentTypeSelectionCheckoutFragment = createPaymentTypeSelectionFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.payment_type_selection_checkout_fragment_container, mPaymentTypeSelectionCheckoutFragment, PaymentTypeSelectionCheckoutFragment.TAG)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Check if active cart has already been completed
        if (mCurrentCart != null && mCurrentCart.isClosed()) {
            // A closed cart resumes at receipt selection when gift card activation or the
            // auto-print-on-selection path set the resume flag; otherwise its stored screen goes
            // back to Main.
            if (((CheckoutViewModel) getViewModel()).shouldResumeCartOnReceiptScreen()) {
                ((CheckoutViewModel) getViewModel()).updateCheckoutFlowScreen(CheckoutState.CurrentScreen.ReceiptSelection, mCurrentCart.getSequenceId());
                goToReceiptSelection(mCurrentCart);
            } else {
                ((CheckoutViewModel) getViewModel()).updateCheckoutFlowScreen(CheckoutState.CurrentScreen.Main, mCurrentCart.getSequenceId());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result with any other request code is ignored. Any cancelled result, from either
        // request, clears the pending tender data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 841) {
                handleTipSelectionResultOk(data);
            } else if (requestCode == 251) {
                // After signing, the payment resumes at the common finishing step with the current
                // cart.
                onPaymentFinishedProcessing(mCurrentCart);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            ((CheckoutViewModel) getViewModel()).setTenderDataToProcess(null);
        }
    }

    private void handleTipSelectionResultOk(Intent data) {
        // A missing extra gives a null tip. Terminal payments then send no tip, while gift card
        // payments use zero. Other tender types start nothing.
        final BigDecimal selectedTipAmount = (BigDecimal) data.getSerializableExtra("selected_tip_amount");

        if (PaymentType.CreditCard == ((CheckoutViewModel) getViewModel()).getTenderDataToProcess().paymentType) {
            startTerminalPayment(selectedTipAmount);
        } else if (PaymentType.GiftCard == ((CheckoutViewModel) getViewModel()).getTenderDataToProcess().paymentType) {
            startGatewayPayment(selectedTipAmount == null ? BigDecimal.ZERO : selectedTipAmount);
        }
    }

    /**
     * Turns printer errors into a toast while the held activity is still reachable, and logs
     * non-empty errors to the audit log.
     */
    private class PrinterCallbacks extends EmptyPrinterListener {

        /**
         * Holds the activity weakly so a long print job does not keep a finished checkout screen
         * alive.
         */
        private WeakReference<MobileActivity> mActivity;

        private PrinterCallbacks(MobileActivity activity) {
            // Weak reference to avoid memory leak
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void iM3PrinterOnError(String error) {
            if (mActivity.get() != null) {
                showToast(String.format(getResources().getString(R.string.settings_device_error), error), Toast.LENGTH_SHORT);
            }
            if (!TextUtils.isEmpty(error)) {
                AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:" + error);
            }
        }

        @Override
        public void iM3PrinterOnPrintComplete() {
            // Successful prints are only recorded at debug level; the checkout flow does not wait
            // on them.
            AuditLog.debug(TAG, AuditEvent.Generic, "iM3PrinterOnPrintComplete");
        }
    }
}
