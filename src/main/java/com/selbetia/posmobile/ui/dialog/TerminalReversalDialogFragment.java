/*
 * Reverses the completed tenders of a sale, as a refund or a void, one tender at a time from a
 * queue, inside a terminal dialog that subclasses specialise. One of the two init methods must run
 * first. The first takes every completed tender of a whole cart. The second takes only the
 * selected tenders of an item refund, with their own refund amounts and a share of the refund tax.
 * initiateAction sends the head of the queue to refundTender, which chooses cash, credit or
 * gift-card handling and hands the work to the subclass. Each successful cart update then sends
 * the queue head again or, once the queue is empty, finishes the reversal. Failures set an error
 * flag that shutdownAndFireResponse reports to the callbacks along with the cart.
 */
package com.selbetia.posmobile.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.ui.flow.history.details.RefundItemsTenderWrapper;
import com.selbetia.posmobile.ui.flow.history.details.TerminalRefundDialogFragment;
import com.selbetia.posmobile.ui.fragment.CartViewModel;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;
import app.payment2.TerminalPaymentRequest;

public abstract class TerminalReversalDialogFragment<T extends TerminalReversalDialogFragment.ReversalCallbacks, E extends CartViewModel> extends MobileTerminalDialogFragment<T,E> {

    public static final String TAG = TerminalReversalDialogFragment.class.getName();

    /**
     * Receives the final result in shutdownAndFireResponse, so an init method must set it before
     * the OK button can be used.
     */
    private TerminalDialogCallbacks mDialogCallbacks;

    /**
     * Built by getAvailableTendersForReversal during init and only peeked in this class. The head
     * stays the current tender until it is removed from the queue, and an empty queue means the
     * reversal is done.
     */
    protected Queue<TenderRecord> mTendersForReversal;
    protected LinkedHashMap<TenderRecord, String> mDeclinedTenders = new LinkedHashMap<>();
    protected ArrayList<TenderRecord> mApprovedTenders = new ArrayList<>();

    /**
     * Starts as the caller's choice and is forced to true by the cash-refund button. While it is
     * true, refundTender sends every tender down the cash path.
     */
    protected boolean mIsRefundByCash;
    /**
     * Set together with mIsRefundByCash when the user picks cash after a failed tender.
     */
    protected boolean mIsCashRefundFromFailure;
    // Items Refund specific
    protected List<RefundItemsTenderWrapper> mSelectedTenders;
    /**
     * Divisor for each tender's tax share in getItemizedTenderTaxContribution, so it must be
     * non-null and non-zero on the item-refund path.
     */
    protected BigDecimal mTotalRefund;
    /**
     * May be null, which gives a tax share of zero.
     */
    protected BigDecimal mTotalRefundTax;
    /**
     * Set only by the item-refund init. mCartToProcess stays null on that path, and that null is
     * how the other methods tell the two paths apart.
     */
    protected CheckoutTransaction mCartToProcessForSelectedTenders;

    /**
     * Set when the queue empties while the dialog isn't available, so that onResume can finish the
     * reversal later.
     */
    private boolean mCompleteReversalOnDialogResumed;
    /**
     * Raised by showRetry, showCashRefundRetry and showError, cleared by
     * finishProcessingReversalOperation, and passed to the callbacks as errorOccurred.
     */
    private boolean mReversalErrorOccurred;
    private boolean mReversalFinished;

    /**
     * Whole-cart path only. The cart observer replaces it with each newer successful cart, and it
     * is the cart handed back on completion (null on the item-refund path).
     */
    protected CheckoutTransaction mCartToProcess;
    /**
     * Paired with a null response when refundTender starts a gift-card tender.
     */
    protected Pair<TenderRecord, GiftCardResponse> mCurrentGiftCardTender;
    /**
     * Holds the tender at the queue head with a null response when refundTender starts a credit or
     * cash tender.
     */
    protected Pair<TenderRecord, PaymentTerminalResponse> mCurrentCreditOrCashTender;

    public interface TerminalDialogCallbacks {
        void onTerminalReversalComplete(CheckoutTransaction cart, boolean errorOccurred);
    }

    /**
     * Whole-cart setup. getTerminalAction is abstract and must already return Refund or Void when
     * this runs, because any other action throws before the queue is built.
     */
    protected void initReversalFragment(TerminalDialogCallbacks callbacks, CheckoutTransaction cart, boolean isRefundByCash) {
        AppLogger.logInfo(TAG, "initReversalFragment() called");
        mCartToProcess = cart;
        mDialogCallbacks = callbacks;
        mIsRefundByCash = isRefundByCash;

        // The queue is built only after mCartToProcess is set, because
        // getAvailableTendersForReversal reads the cart from that field.
        if(PaymentTerminalAction.Refund.equals(getTerminalAction()) || PaymentTerminalAction.Void.equals(getTerminalAction())) {
            mTendersForReversal = getAvailableTendersForReversal();
            AppLogger.logDebug(TAG, "Tenders count for reversal: %s", mTendersForReversal.size());
        }
        else {
            throw new IllegalStateException("Only Refund and Void Actions are supported by " + TerminalRefundDialogFragment.TAG);
        }
    }

    /**
     * Item-refund setup. It leaves mCartToProcess null, so the queue is built from the selected
     * tenders, each with its own refund amount.
     */
    protected void initReversalFragment(TerminalDialogCallbacks callbacks, List<RefundItemsTenderWrapper> selectedTenders, BigDecimal totalRefund, BigDecimal totalRefundTax, CheckoutTransaction cart, boolean isRefundByCash) {
        AppLogger.logInfo(TAG, "initReversalFragment() called");
        mSelectedTenders = selectedTenders;
        mTotalRefundTax = totalRefundTax;
        mTotalRefund = totalRefund;
        mCartToProcessForSelectedTenders = cart;
        mDialogCallbacks = callbacks;
        mIsRefundByCash = isRefundByCash;

        // Same action rule as the whole-cart init. Refund and Void are the only actions that build
        // a queue.
        if(PaymentTerminalAction.Refund.equals(getTerminalAction()) || PaymentTerminalAction.Void.equals(getTerminalAction())) {
            mTendersForReversal = getAvailableTendersForReversal();
            AppLogger.logDebug(TAG, "Tenders count for reversal: %s", mTendersForReversal.size());
        }
        else {
            throw new IllegalStateException("Only Refund and Void Actions are supported by " + TerminalRefundDialogFragment.TAG);
        }

    }

    @Override
    protected void initiateAction() {
        // An empty queue, for example a cart with no completed tenders, only logs an error and
        // sends nothing to the terminal.
        if(!mTendersForReversal.isEmpty()) {
            initiateReversal();
        }
        else {
            AppLogger.logError(TAG, "Initiate action called with an empty tender queue");
        }
    }

    protected void initiateReversal() {
        AppLogger.logInfo(TAG, "initiateReversal() called");
        // The in-progress flag keeps a second call from sending the head tender again while a
        // request is still active.
        if(!getTerminalViewModel().isActionInProgress()) {
            getTerminalViewModel().setActionInProgress(true);
            refundTender(mTendersForReversal.peek());
        }
    }

    protected abstract void retry();

    /**
     * Keeps only tenders whose isCompleted is true, in the order the cart or selection lists them.
     */
    protected Queue<TenderRecord> getAvailableTendersForReversal() {
        Queue<TenderRecord> tendersForReversal = new ArrayDeque<>();
        // With no whole cart set, the item-refund selection is the source.
        if(mCartToProcess == null) {
            for (RefundItemsTenderWrapper selTenderWrapper : mSelectedTenders) {
                TenderRecord tender = selTenderWrapper.getTender();
                // Check if the current tender is completed for reversal, for example we need to skip declined, rejected, cancelled or voided tenders.
                if (tender.isCompleted()) {
                    // Item Refund with partial tender refund specific
                    tender.setAmountTendered(selTenderWrapper.getAmountToRefund());
                    // The tender record itself was changed just before this line: its amount
                    // tendered now holds the refund amount, and refundTender later reads that
                    // amount as the credit refund total.
                    tendersForReversal.add(tender);
                }
            }
        }
        else {
            // The whole-cart path queues each completed tender with its full recorded amounts.
            for (TenderRecord tender : mCartToProcess.getTenders()) {
                // Check if the current tender is completed for reversal, for example we need to skip declined, rejected, cancelled or voided tenders.
                if (tender.isCompleted()) {
                    tendersForReversal.add(tender);
                }
            }
        }
        return tendersForReversal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((CartViewModel)getViewModel()).getCart().observe(this, cartResource -> {
            // Runs on each cart update. With no terminal, the whole-cart path stops only if the
            // cart has tender references, and the item-refund path stops only if some selected
            // tender has an auth code. Otherwise the update moves on to the next tender.
            if (cartResource == null) {
                return;
            }

            // If a terminal is available, or the Cart has no Tender References (has not been updated
            // to pick up params generated from the Payment Terminal Service), then process the next
            // Tender on the reversal Queue; otherwise show a retry.

            // NOTE: "data" should contain the most recent Cart at this point.

            // For Item Refund:
            // If the cart tenders do not have gateway information,
            // then process the next Tender on the reversal Queue.

            if (cartResource.status != Resource.ResourceStatus.SUCCESS || mTendersForReversal == null ||
                    (getTerminalViewModel().getTerminal() == null &&
                            (mCartToProcess == null || mCartToProcess.hasTenderReferences()) &&
                            (mSelectedTenders == null || containsGatewayTenders()))) {
                // A failed resource with no message, or an update that arrives before init, is
                // dropped without any change to the screen.
                if(cartResource.message != null) {
                    showRetry(cartResource.message);
                }
                return;
            }

            // Only the whole-cart path keeps the newest cart, so the item-refund path still
            // reports a null cart at the end.
            if(mCartToProcess != null) {
                mCartToProcess = cartResource.data;
            }

            // Moves on to the next tender every time a successful cart update passes the checks
            // above.
            processNextTenderOrFinishReversal();
        });
    }

    /**
     * Returns true as soon as one selected tender has a non-empty auth code. The caller treats an
     * auth code as a sign of a gateway-backed tender that needs a terminal.
     */
    private boolean containsGatewayTenders() {
        for (RefundItemsTenderWrapper selTenderWrapper : mSelectedTenders) {

            if(!TextUtils.isEmpty(selTenderWrapper.getTender().getAuthCode())) {
                return true;
            }
        }
        return false;
    }

    protected void processNextTenderOrFinishReversal() {
        // peek does not remove the tender, so the same tender is processed again until it is
        // dequeued.
        TenderRecord tender = mTendersForReversal.peek();

        // An empty queue ends the run. The in-progress flag is cleared first, so a later
        // initiateReversal is not blocked.
        if (tender == null) {
            getTerminalViewModel().setActionInProgress(false);
            if(mIsDialogAvailable) {
                finishProcessingReversalOperation();
            }
            else {
                // Finishing is deferred when the dialog isn't available, and onResume completes it
                // once the dialog is back.
                mCompleteReversalOnDialogResumed = true;
            }
            return;
        }

        showProcessing();

        refundTender(tender);
    }

    protected abstract PaymentTerminalAction getTerminalAction();
    protected abstract String getProcessingMessage();
    protected abstract void processCreditTender(PaymentTerminalRequest terminalRequest);
    protected abstract void processGiftCardTender();
    protected abstract void processCashTender();
    protected abstract void continueTransaction();

    /**
     * Splits the refund tax in proportion to one tender's share of the total refund. For example,
     * 25.00 of a 100.00 refund with 8.00 tax gives a share of 0.25 and a tax contribution of about
     * 2.00.
     */
    private BigDecimal getItemizedTenderTaxContribution(BigDecimal itemizedAmount) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
        MathContext mathContext = new MathContext(currencyFormatter.getDivideScale(), RoundingMode.HALF_EVEN);
        // The share is the tender amount divided by mTotalRefund, using the formatter's divide
        // scale and rounding mode. A zero total makes this division throw.
        BigDecimal itemizedTotalEquivalentOfTotal = itemizedAmount.divide(mTotalRefund, currencyFormatter.getDivideScale(), currencyFormatter.getRoundingMode());
        // The product is rounded to two decimals with half-even rounding, so 2.005 becomes 2.00.
        BigDecimal itemizedTaxContribution = mTotalRefundTax == null ? BigDecimal.ZERO : mTotalRefundTax.multiply(currencyFormatter.normalizeValue(itemizedTotalEquivalentOfTotal), mathContext).setScale(2, RoundingMode.HALF_EVEN);
        return itemizedTaxContribution;
    }

    /**
     * Routes one tender to the cash, credit or gift-card handler of the subclass, or shows an
     * error for any other payment type. Both callers pass the queue head, which is also the tender
     * recorded in the current-tender pair.
     */
    private void refundTender(TenderRecord tender) {
        AppLogger.logInfo(TAG, "processTender() called");
        boolean partialRefund = false;
        BigDecimal tenderTotal;
        PaymentType paymentType = tender.getPaymentType();

        // A tender of any other payment type leaves both current-tender pairs unchanged.
        if(PaymentType.CreditCard.equals(paymentType) || PaymentType.Cash.equals(paymentType)) {
            mCurrentCreditOrCashTender = new Pair<TenderRecord, PaymentTerminalResponse>(mTendersForReversal.peek(), null);
        } else if(PaymentType.GiftCard.equals(paymentType)) {
            mCurrentGiftCardTender = new Pair<TenderRecord, GiftCardResponse>(mTendersForReversal.peek(), null);
        }
        PaymentTerminalAction terminalAction = getTerminalAction();

        getTerminalViewModel().setActionInProgress(true);

        showActionProcessing();

        // If cash was not chosen for the whole reversal, the selected tender matching this record
        // id can still ask for a cash refund for itself alone.
        boolean isRefundByCash = mIsRefundByCash;
        if(!isRefundByCash && mSelectedTenders != null) {
            for (RefundItemsTenderWrapper selTenderWrapper : mSelectedTenders) {
                if(selTenderWrapper.getTenderId() == tender.getRecordId()) {
                    isRefundByCash = selTenderWrapper.isRefundWithCash();
                    break;
                }
            }
        }

        // A cash refund ignores the payment type, so even a credit tender goes to
        // processCashTender.
        if (isRefundByCash) {
            processCashTender();
        }
        /*Handling Credit Card Refund*/
        else if (PaymentType.CreditCard.equals(paymentType)) {
            // On the item-refund path this is the refund amount set when the queue was built, not
            // the original tendered amount.
            tenderTotal = tender.getAmountTendered();
            // The amount charged serves as the tip, and a null value counts as zero.
            BigDecimal tipAmount = tender.getAmountCharged() == null ?
                    BigDecimal.ZERO : tender.getAmountCharged();
            boolean isRefundIncludingTip = false;
            if(mSelectedTenders != null) {
                for (RefundItemsTenderWrapper selTenderWrapper : mSelectedTenders) {
                    if(selTenderWrapper.getTenderId() == tender.getRecordId()) {
                        isRefundIncludingTip = selTenderWrapper.isIncludingTip();
                        break;
                    }
                }
            }
            // The tip is added only when the matching selected tender asks for it, so the
            // whole-cart path never adds a tip.
            if(isRefundIncludingTip) {
                tenderTotal = tenderTotal.add(tipAmount);
            }
            // A total below the tender's net amount marks a partial refund. For example, 20.00
            // plus a 3.00 tip is 23.00, which is less than a 30.00 net amount.
            if(tenderTotal.compareTo(tender.getNetAmount()) < 0) {
                partialRefund = true;
            }

            // Stays zero on the whole-cart path. On the item path it is the tax share of the
            // amount tendered, with no tip included.
            BigDecimal itemizedTaxContribution = BigDecimal.ZERO;

            if(mSelectedTenders != null) {
                for (RefundItemsTenderWrapper selTenderWrapper : mSelectedTenders) {
                    if(selTenderWrapper.getTenderId() == tender.getRecordId()) {
                        itemizedTaxContribution = getItemizedTenderTaxContribution(tender.getAmountTendered());
                        break;
                    }
                }
            }

            CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
            // The gateway identifier is the tender's auth code, and the amounts are
            // plain-formatted strings. The tax uses the current locale's formatter, while the
            // amount and tip use the app currency locale.
            PaymentTerminalRequest terminalRequest =
                    new TerminalPaymentRequest(terminalAction)
                            .setGatewayIdentifier(tender.getAuthCode())
                            .setAmount(currencyFormatter.formatPlain(tenderTotal))
                            .setPaymentType(tender.getPaymentType())
                            .setIsPartialRefund(partialRefund)
                            .setTaxAmount(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).formatPlain(itemizedTaxContribution));
            // A refund without the tip still sends an explicit tip of "0" rather than leaving the
            // tip unset.
            if(isRefundIncludingTip) {
                terminalRequest.setTipAmount(currencyFormatter.formatPlain(tipAmount));
            }
            else {
                terminalRequest.setTipAmount("0");
            }

            // Tags the request with the current session id before the subclass sends it.
            terminalRequest.setProcessId(SessionId.getSessionId());
            processCreditTender(terminalRequest);
        }
        else if (PaymentType.GiftCard.equals(paymentType)) {
            // Cash is used for a gift card only when both flags are set, as they are after the
            // cash-refund button. Otherwise the gift-card handler runs.
            if (mIsRefundByCash && mIsCashRefundFromFailure) {
                processCashTender();
            } else {
                processGiftCardTender();
            }
        }
        else if (PaymentType.Cash.equals(paymentType)) {
            processCashTender();
        }
        /* Unsupported refund tender type */
        else {
            // Leaves the in-progress flag set and offers only the OK button, which reports the
            // error to the callbacks.
            showError(getString(R.string.tender_not_supported_for_terminal_action, terminalAction));
        }
    }

    /**
     * Marks the run finished and clears any earlier error, so a reversal that recovered through
     * retry reports no error.
     */
    protected void finishProcessingReversalOperation() {
        mReversalFinished = true;
        mReversalErrorOccurred = false;
    }

    /**
     * Swaps the status area for the failed-tender panel and offers three choices: retry, refund by
     * cash, or cancel.
     */
    protected void showCashRefundRetry(CharSequence cashFailReason) {
        AppLogger.logInfo(TAG, "showCashRefundRetry() called with message = [%s]", cashFailReason);

        getTerminalViewModel().setActionInProgress(false);
        // The in-progress flag is cleared so that a retry can start a new request.
        mReversalErrorOccurred = true;
        if(mIsDialogAvailable) {
            mStatusIcon.setVisibility(View.GONE);
            mStatusText.setVisibility(View.GONE);
            mTerminalDetailsScrollView.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.error);
            mTitleDivider.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mTenderFailContainer.setVisibility(View.VISIBLE);
            mFailedTenderMessage.setText(cashFailReason);
            mFailedTenderMessage.setVisibility(View.VISIBLE);
            mBtnRetry.setVisibility(View.VISIBLE);
            mBtnCashRefund.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown for a failed cart update. It clears the in-progress flag and offers retry or cancel.
     */
    protected void showRetry(String message) {
        AppLogger.logInfo(TAG, "showRetry() called with message = [%s]", message);

        getTerminalViewModel().setActionInProgress(false);
        mReversalErrorOccurred = true;
        if(mIsDialogAvailable) {
            mStatusText.setText(message);
            mStatusIcon.setImageResource(R.drawable.ic_error);
            mStatusIcon.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mBtnRetry.setVisibility(View.VISIBLE);
            mBtnStartNew.setVisibility(View.GONE);
            mBtnUseThis.setVisibility(View.GONE);
            mBtnOk.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }

    private void showProcessing() {
        AppLogger.logInfo(TAG, "showProcessing() called");
        mTitle.setText(R.string.payment_terminal);
        mStatusText.setText(getProcessingMessage());
        mStatusIcon.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnStartNew.setVisibility(View.GONE);
        mBtnUseThis.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.GONE);
    }

    protected void showActionProcessing() {
        showProcessing();
    }

    @Override
    protected void showIdle() {
        AppLogger.logInfo(TAG, "showIdle() called");
        if(mIsDialogAvailable) {
            mStatusText.setTextColor(getResources().getColor(R.color.primary_dark));
            mStatusText.setText(getResources().getString(R.string.payment_method_dialog_terminal_idle));
            mProgressBar.setVisibility(View.VISIBLE);
            mBtnRetry.setVisibility(View.GONE);
            mBtnStartNew.setVisibility(View.GONE);
            mBtnUseThis.setVisibility(View.GONE);
            mBtnOk.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showRetry, this leaves the in-progress flag as it is and offers only OK, which ends
     * the dialog and reports the error.
     */
    private void showError(String message) {
        AppLogger.logInfo(TAG, "showError() called with message = [%s]", message);
        mReversalErrorOccurred = true;
        if(mIsDialogAvailable) {
            mStatusText.setText(message);
            mStatusIcon.setImageResource(R.drawable.ic_error);
            mStatusIcon.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mBtnRetry.setVisibility(View.GONE);
            mBtnUseThis.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
            mBtnStartNew.setVisibility(View.GONE);
            // The button label is reset to the ok string.
            mBtnOk.setVisibility(View.VISIBLE);
            mBtnOk.setText(R.string.ok);
        }
    }

    /**
     * Asks the terminal to accept its last result instead of sending a new request. With no
     * terminal, in any run mode, it shows the not-ready state.
     */
    private void useLastResult() {
        PaymentTerminalAction actionToPerform = PaymentTerminalAction.AcceptLastResult;
        AppLogger.logInfo(TAG, "useLastResult() called with action = [%s] ", actionToPerform);
        // The flag and the processing view are set before the terminal check, so the not-ready
        // screen appears with the flag still set.
        getTerminalViewModel().setActionInProgress(true);

        showActionProcessing();

        if(getTerminalViewModel().getTerminal() == null) {
            AppLogger.logWarning(TAG, "useLastResult() :: getTerminalViewModel().getTerminal() is null!");
            showTerminalNotReady();
            return;
        }

        getTerminalViewModel().getTerminal().sendRequest(new TerminalPaymentRequest(actionToPerform));
    }

    /**
     * Shuts the dialog down with false and then reports the cart and the error flag.
     * mDialogCallbacks must be set by an init method before this runs.
     */
    protected void shutdownAndFireResponse() {
        shutdown(false);
        mDialogCallbacks.onTerminalReversalComplete(mCartToProcess, mReversalErrorOccurred);
    }

    @Override
    protected abstract T getTerminalCallbacks();

    /**
     * Reversals are built from the stored tender's auth code and amounts, so no card reader is
     * asked for.
     */
    @Override
    protected boolean actionRequiresCardReader() {
        return false;
    }

    /**
     * Hides progress and the retry, start-new and use-this buttons while the terminal isn't ready.
     */
    @Override
    protected void setupViewsOnTerminalNotReady() {
        mProgressBar.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnStartNew.setVisibility(View.GONE);
        mBtnUseThis.setVisibility(View.GONE);
    }

    /**
     * An inner class, so each instance belongs to a fragment. Terminal errors and timeouts both
     * end in showError with an OK button.
     */
    public abstract class ReversalCallbacks extends DefaultTerminalCallbacks {
        @Override
        public void iM3TerminalOnError(PaymentTerminalError error) {
            super.iM3TerminalOnError(error);
            showError(error.getFriendlyMessage());
        }

        @Override
        public void iM3TerminalOnTimeout() {
            super.iM3TerminalOnTimeout();
            showError(getResources().getString(R.string.payment_method_dialog_terminal_timeout));
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when isClickValid returns false.
        if(!isClickValid()) {
            return;
        }
        else if( v == mBtnCancel ) {
            dismiss();
        }
        else if( v == mBtnUseThis ) {
            useLastResult();
        }
        else if (v == mBtnRetry) {
            retry();
        }
        else if( v == mBtnOk ) {
            shutdownAndFireResponse();
        }
        else if (v == mBtnContinue) {
            continueTransaction();
        }
        else if (v == mBtnCashRefund) {
            // Both flags persist, so the retry and every later tender in the queue go down the
            // cash path.
            mIsRefundByCash = true;
            mIsCashRefundFromFailure = true;
            retry();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Finishes a reversal whose queue emptied while the dialog was unavailable, and clears the
        // flag first so it runs only once.
        if(mCompleteReversalOnDialogResumed) {
            mCompleteReversalOnDialogResumed = false;
            finishProcessingReversalOperation();
        }
    }
}
