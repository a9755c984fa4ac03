/*
 * Runs the refund or void of a transaction's tenders one at a time inside a dialog. Credit tenders
 * go to the payment terminal, cash tenders are recorded through the view model, and gift cards are
 * sent to a gateway whose results come back through observed LiveData. Each result polls the next
 * tender from mTendersForReversal and records the finished one in mApprovedTenders or
 * mDeclinedTenders. A run works either on a whole cart (mCartToProcess) or on selected tenders
 * (mCartToProcessForSelectedTenders), picked by whether mCartToProcess is null. When the only
 * tender fails, a retry prompt is shown instead of moving on.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.ui.dialog.TerminalReversalDialogFragment;
import com.selbetia.posmobile.ui.flow.history.HistoryTerminalRefundViewModel;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.SessionId;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.List;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

public class TerminalRefundDialogFragment
        extends TerminalReversalDialogFragment<TerminalRefundDialogFragment.TerminalRefundCallbacks, HistoryTerminalRefundViewModel>
{
    public static final String TAG = TerminalRefundDialogFragment.class.getName();

    /**
     * Set only by the provider-taking constructor; after the fragment is recreated through the
     * no-argument constructor it is null and gets rebuilt lazily.
     */
    private ViewModelProvider mViewModelProvider;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * then comes from the inherited reversal setup, not from here.
     */
    public TerminalRefundDialogFragment()
    {
    }

    public TerminalRefundDialogFragment(ViewModelProvider provider, TerminalDialogCallbacks callbacks, CheckoutTransaction cartToProcess, boolean isCashRefund)
    {
        mViewModelProvider = provider;
        initReversalFragment(callbacks, cartToProcess, isCashRefund);
    }

    // The ViewModel is created through a factory that hands it the app's repositories.
    @Override
    protected HistoryTerminalRefundViewModel initViewModel()
    {
        return getViewModelProvider().get(HistoryTerminalRefundViewModel.class);
    }

    /**
     * Built once and cached; scoping it to the activity's ViewModelStore means the view model is
     * shared by fragments of the same activity and outlives this dialog.
     */
    private ViewModelProvider getViewModelProvider()
    {
        if (mViewModelProvider == null)
        {
            ViewModelStore store = requireActivity().getViewModelStore();

            mViewModelProvider = new ViewModelProvider(store,
                    new HistoryTerminalRefundViewModel.Factory(getApp(),
                            getApp().getHistoryRepo(),
                            getApp().getGiftCardProviderRepo(),
                            getApp().getRegisterRepo(),
                            getApp().getLocationRepo(),
                            getApp().getBatchRepo()));
        }
        return mViewModelProvider;
    }

    /**
     * Returns a new inner-class instance on each call, so the callbacks always read this
     * fragment's current reversal state.
     */
    @Override
    protected TerminalRefundCallbacks getTerminalCallbacks()
    {
        return new TerminalRefundCallbacks();
    }

    /**
     * Selected-tenders mode: the caller passes the chosen tenders and the overall refund and fee
     * amounts instead of reversing every tender of the cart.
     */
    public static TerminalRefundDialogFragment newInstance(TerminalDialogCallbacks terminalCallbacks, List<RefundItemsTenderWrapper> selectedTenders, BigDecimal transactionRefundOverall, BigDecimal transactionFeeRefundOverall, CheckoutTransaction cartToProcess, boolean isRefundByCash)
    {
        TerminalRefundDialogFragment fragment = new TerminalRefundDialogFragment();
        fragment.initReversalFragment(terminalCallbacks, selectedTenders, transactionRefundOverall, transactionFeeRefundOverall, cartToProcess, isRefundByCash);
        return fragment;
    }

    /**
     * Whole-cart mode: every reversible tender of cartToProcess is handled.
     */
    public static TerminalRefundDialogFragment newInstance(TerminalDialogCallbacks terminalCallbacks, CheckoutTransaction cartToProcess, boolean isRefundByCash)
    {
        TerminalRefundDialogFragment fragment = new TerminalRefundDialogFragment();
        fragment.initReversalFragment(terminalCallbacks, cartToProcess, isRefundByCash);
        return fragment;
    }

    /**
     * Builds the retry-prompt text for the failed tender: a bold title, a bulleted tender line, a
     * bulleted gateway or terminal message when one is given, the bold tendered total and the
     * options text. The current gift card tender wins over the credit or cash tender when both are
     * set.
     */
    public SpannableStringBuilder tenderFailedMessage(String message)
    {
        TenderRecord tenderRecord;
        String tenderName = "";
        if (mCurrentGiftCardTender != null)
        {
            tenderRecord = mCurrentGiftCardTender.first;
        }
        else
        {
            tenderRecord = mCurrentCreditOrCashTender.first;
        }

        if (tenderRecord.getCardType() != null)
        {
            tenderName = tenderRecord.getCardType().displayName;
        }

        // Gift card tenders are labelled with the enum constant name rather than a card type
        // display name.
        tenderName = PaymentType.GiftCard.equals(tenderRecord.getPaymentType()) ? PaymentType.GiftCard.name() : tenderName;

        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.tender_refund_fail_message_title));
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n\n");

        String tenderInfo = getString(R.string.tender_refund_fail_tender_info, tenderName, tenderRecord.getCardNumber(), tenderRecord.getRecordId());
        String tenderTotalMessage = getString(R.string.tender_refund_fail_total, CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).formatPlain(tenderRecord.getAmountTendered()));
        SpannableString tenderTotal = new SpannableString(tenderTotalMessage);
        tenderTotal.setSpan(new StyleSpan(Typeface.BOLD), 0, tenderTotalMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A zero-length bullet span is placed at the current end just before the line it marks is
        // appended.
        builder.setSpan(new BulletSpan(), builder.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(tenderInfo).append("\n");

        builder.setSpan(new BulletSpan(32), builder.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A null message skips its line, so only the tender line, the total and the options
        // remain.
        if (message != null)
        {
            builder.append(message).append("\n");
        }

        builder.append("\n").append(tenderTotal);

        builder.append("\n\n").append(getString(R.string.tender_refund_fail_options));

        return builder;
    }

    @Override
    protected void continueTransaction()
    {
        // Not Used.
    }

    @Override
    protected void processCreditTender(PaymentTerminalRequest terminalRequest)
    {
        // In every mode the terminal request goes out only when a terminal is attached; otherwise
        // the dialog shows the not-ready state and nothing is sent.
        if ((getTerminalViewModel().getTerminal() == null)
                && (!AppRunMode.isDemoOnline()
                || (getTerminalViewModel().getTerminal() == null)))
        {
            AppLogger.logWarning(TAG, "processCreditTender() :: mTerminalViewModel.getTerminal() is null!");
            showTerminalNotReady();
        }
        else
        {
            getTerminalViewModel().getTerminal().sendRequest(terminalRequest);
        }
    }

    /**
     * Cash needs no terminal round trip: a Refund response marked not declined is built locally
     * and handed to the view model with the next queued tender, and the current tender counts as
     * approved right away.
     */
    @Override
    protected void processCashTender()
    {
        showActionProcessing();

        // The last argument is true only in selected-tenders mode, matching which cart is passed.
        getViewModel().refundTender((mCartToProcess == null ? mCartToProcessForSelectedTenders : mCartToProcess), mTendersForReversal.poll(), mSelectedTenders, new PaymentTerminalResponse(PaymentTerminalAction.Refund).setTenderDeclined(false),  mIsRefundByCash, false, mCartToProcess == null);

        if (mCurrentGiftCardTender != null)
        {
            mApprovedTenders.add(mCurrentGiftCardTender.first);
        }
        else
        {
            mApprovedTenders.add(mCurrentCreditOrCashTender.first);
        }
    }

    /**
     * Unlike the other paths this peeks rather than polls, so the tender stays queued until a
     * gateway observer polls it on the result.
     */
    @Override
    protected void processGiftCardTender()
    {
        showActionProcessing();

        CheckoutTransaction transactionToProcess = (mCartToProcess == null ? mCartToProcessForSelectedTenders : mCartToProcess);
        // The original transaction id is preferred when positive; for example originalId 0 and
        // terminalId 57 sends 57.
        long transactionId = transactionToProcess.getOriginalId() > 0 ? transactionToProcess.getOriginalId() : transactionToProcess.getTerminalId();

        // The refund-or-void choice comes from getTerminalAction, which compares the tender's
        // creation value with the active batch.
        if (PaymentTerminalAction.Refund.equals(getTerminalAction()))
        {
            getViewModel().performGiftCardTenderRefund(transactionId, mTendersForReversal.peek());
        }
        else
        {
            getViewModel().performGiftCardTenderVoid(mTendersForReversal.peek());
        }
    }

    /**
     * Retrying resends the current tender with its stored response when the run is neither a cart
     * with exactly one referenced tender nor a non-empty selection; in those two cases the whole
     * reversal is started again.
     */
    @Override
    protected void retry()
    {
        showActionProcessing();
        if (((mCartToProcess == null) || (mCartToProcess.filterTendersWithReference().size() != 1))
                && ((mSelectedTenders == null) || (mSelectedTenders.size() < 1)))
        {
            // A null credit or cash tender means the current tender is a gift card, which goes
            // through the gift card refund path instead.
            if (mCurrentCreditOrCashTender != null)
            {
                getViewModel().refundTender((mCartToProcess != null ? mCartToProcess : mCartToProcessForSelectedTenders), mCurrentCreditOrCashTender.first, mSelectedTenders, mCurrentCreditOrCashTender.second, mIsRefundByCash, mIsCashRefundFromFailure, mCartToProcess != null ? false : true);
            }
            else
            {
                getViewModel().refundGiftCardTender((mCartToProcess != null ? mCartToProcess : mCartToProcessForSelectedTenders), mCurrentGiftCardTender.first, mSelectedTenders, mCurrentGiftCardTender.second, mIsRefundByCash, mIsCashRefundFromFailure, mCartToProcess != null ? false : true);
            }
        }
        else
        {
            initiateReversal();
        }
    }

    @Override
    public String getProcessingMessage()
    {
        return getString(R.string.progress_refunding_transaction);
    }

    /**
     * Builds a plain-text summary of approved tenders (cash by label, cards as type*last four) and
     * declined tenders with their failure text, each with its formatted amount due; it is used
     * only for the log line at the end of the run.
     */
    private String getRefundResultsFormattedMessage()
    {
        StringBuilder message = new StringBuilder();

        List<TenderRecord> approvedTenders = mApprovedTenders;
        String unknownCardInformation = getString(R.string.payment_method_card_unknown_last4digits);
        // With no approved tenders the approved section is left out, and with no declines the
        // failures section is left out, so both empty gives an empty string.
        if ((approvedTenders != null) && (approvedTenders.size() > 0))
        {
            message.append(getString(R.string.refunded_transaction_result));
            message.append('\n');
            for (TenderRecord record : approvedTenders)
            {
                if (record.getPaymentType().equals(PaymentType.Cash))
                {
                    message.append(getString(R.string.payment_type_cash))
                            .append(':').append(' ')
                            .append(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, record.getAmountDue()))
                            .append("\n");
                }
                else
                {
                    // When the last four digits are missing, the unknown-card text is used so the
                    // line still reads type*text: amount.
                    message.append(record.getCardType()).append('*').append(record.getLastFourDigits() != null ? record.getLastFourDigits() : unknownCardInformation)
                            .append(':').append(' ')
                            .append(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, record.getAmountDue()))
                            .append("\n");
                }
            }
        }

        if (mDeclinedTenders.size() > 0)
        {
            message.append("Failures:");
            message.append('\n');

            for (TenderRecord tenderRecord : mDeclinedTenders.keySet())
            {
                message.append(tenderRecord.getCardType()).append('*').append(tenderRecord.getLastFourDigits() != null ? tenderRecord.getLastFourDigits() : unknownCardInformation)
                        .append(':').append(' ')
                        .append(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getAmountDue()))
                        .append("\n")
                        .append(mDeclinedTenders.get(tenderRecord))
                        .append("\n");
            }
        }

        return message.toString();
    }

    /**
     * The base class finishes its own work first, then the summary is logged before the response
     * is fired and the dialog shuts down.
     */
    @Override
    protected void finishProcessingReversalOperation()
    {
        super.finishProcessingReversalOperation();
        AppLogger.logInfo(TAG, "finishProcessingReversalOperation() called with response = [%s], action = [%s]", getRefundResultsFormattedMessage(), getTerminalAction());
        shutdownAndFireResponse();
    }

    /**
     * Receives payment terminal responses and advances the tender queue for credit tenders.
     */
    public class TerminalRefundCallbacks
            extends ReversalCallbacks
    {
        /**
         * A declined tender is audited against whichever cart is active and stored with its
         * message. When it is the only tender (a cart with exactly one referenced tender, or
         * exactly one selected tender) the retry prompt is shown; otherwise the queue moves on to
         * the next tender and passes the declined response along. An approved tender is recorded
         * and the queue moves on with the failure flag cleared.
         */
        private void onTenderActionResponse(PaymentTerminalResponse response)
        {
            // reset for the transaction
            SessionId.resetSessionId();

            if (response.isTenderDeclined())
            {
                if (mCartToProcess != null)
                {
                    AuditEventLogger.logTenderDeclined(TAG, mCartToProcess, mCurrentCreditOrCashTender.first, response.getMessage());
                }
                else
                {
                    AuditEventLogger.logTenderDeclined(TAG, mCartToProcessForSelectedTenders, mCurrentCreditOrCashTender.first, response.getMessage());
                }
                mDeclinedTenders.put(mCurrentCreditOrCashTender.first, response.getMessage());

                // For example, a cart with two referenced tenders whose first is declined skips
                // the prompt and polls the second.
                if (((mCartToProcess != null) && (mCartToProcess.filterTendersWithReference().size() == 1))
                        || ((mSelectedTenders != null) && (mSelectedTenders.size() == 1)))
                {
                    showCashRefundRetry(tenderFailedMessage(response.getEvent().getMessage()));
                }
                else
                {
                    getViewModel().refundTender((mCartToProcess != null) ? mCartToProcess : mCartToProcessForSelectedTenders, mTendersForReversal.poll(), mSelectedTenders, response, mIsRefundByCash, mIsCashRefundFromFailure, mCartToProcess != null ? false : true);
                }
            }
            else
            {
                mApprovedTenders.add(mCurrentCreditOrCashTender.first);
                getViewModel().refundTender((mCartToProcess != null) ? mCartToProcess : mCartToProcessForSelectedTenders, mTendersForReversal.poll(), mSelectedTenders, response, mIsRefundByCash, false, mCartToProcess != null ? false : true);
            }
        }

        /**
         * Tender actions advance the queue. SendMessage only logs the terminal's text and resets
         * the status line to the generic processing message. Any other action is logged as
         * unhandled and otherwise ignored.
         */
        @Override
        public void iM3TerminalOnResponse(PaymentTerminalResponse response)
        {
            AppLogger.logInfo(TAG, "iM3TerminalOnResponse() called with response = [%s]", response);

            if (PaymentTerminalAction.isTenderAction(response.getAction()))
            {
                onTenderActionResponse(response);
            }
            else if (response.getAction() == PaymentTerminalAction.SendMessage)
            {
                AppLogger.logInfo(TAG, "Terminal Response Message: [%s]", response.getMessage());
                mStatusText.setText(getProcessingMessage());
            }
            else
            {
                AppLogger.logError(TAG, "Unhandled action: [%s]", response.getAction());
            }
        }
    }

    /**
     * Picks Void when the current credit or cash tender's creation value equals the active batch
     * number, or the current gift card tender's equals the local batch number; otherwise Refund.
     * With no active batch both compare against -1, so a tender whose value is -1 would also map
     * to Void.
     */
    @Override
    public PaymentTerminalAction getTerminalAction()
    {
        Batch activeBatch = PosMobileApp.getInstance().getBatchRepo().getActiveBatch();
        long mSelectedRefundCashId = activeBatch != null ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getBatchNumber() : -1;
        long mSelectedRefundCashLocalId = activeBatch != null ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber() : -1;

        return mCurrentCreditOrCashTender != null && mCurrentCreditOrCashTender.first.getCreatedAt() == mSelectedRefundCashId
                ? PaymentTerminalAction.Void
                : mCurrentGiftCardTender != null && mCurrentGiftCardTender.first.getCreatedAt() == mSelectedRefundCashLocalId
                ? PaymentTerminalAction.Void
                : PaymentTerminalAction.Refund;
    }

    // region MVVM Patterns

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        observeGatewayRefundProcessingEvents();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void observeGatewayRefundProcessingEvents()
    {
        // Both observers are tied to the view lifecycle, so they are removed when the dialog's
        // view is destroyed.
        getViewModel().getGatewayRefundResponseViewHolder().observe(getViewLifecycleOwner(), this::handleObservedEvents);

        getViewModel().getGatewayVoidResponseViewHolder().observe(getViewLifecycleOwner(), this::handleObservedEvents);
    }

    /**
     * A failed gift card refund shows the retry prompt only when the whole cart has exactly one
     * referenced tender; otherwise it moves on to the next queued tender with the failed response.
     */
    private void retryOrUploadRefund(HistoryTerminalRefundViewModel.GatewayRefundProcessedViewHolder processedEventViewHolder)
    {
        if ((mCartToProcess != null) && (mCartToProcess.filterTendersWithReference().size() == 1))
        {
            showCashRefundRetry(tenderFailedMessage(processedEventViewHolder.getEvent().getMessage()));
        }
        else
        {
            getViewModel().refundGiftCardTender((mCartToProcess == null ? mCartToProcessForSelectedTenders : mCartToProcess), mTendersForReversal.poll(), mSelectedTenders, processedEventViewHolder.getGiftCardRefundResponse(), mIsRefundByCash, mIsCashRefundFromFailure, mCartToProcess == null);
        }
    }

    /**
     * Unlike the refund variant, the single-tender test here uses whichever cart is active, so
     * selected-tenders mode can also reach the retry prompt.
     */
    private void retryOrUploadRefund(HistoryTerminalRefundViewModel.GatewayVoidProcessedViewHolder processedEventViewHolder)
    {
        if ((mCartToProcess != null)
                ? (mCartToProcess.filterTendersWithReference().size() == 1)
                : (mCartToProcessForSelectedTenders.filterTendersWithReference().size() == 1))
        {
            showCashRefundRetry(tenderFailedMessage(processedEventViewHolder.getEvent().getMessage()));
        }
        else
        {
            getViewModel().refundGiftCardTender((mCartToProcess == null ? mCartToProcessForSelectedTenders : mCartToProcess), mTendersForReversal.poll(), mSelectedTenders, processedEventViewHolder.getGiftCardVoidResponse(), mIsRefundByCash, mIsCashRefundFromFailure, mCartToProcess == null);
        }
    }

    /**
     * Each event is marked handled before it is acted on, so an event LiveData delivers again (for
     * example after the observer reattaches) is ignored instead of advancing the queue twice.
     * PROCESSING is only acknowledged; states outside the switch are left unhandled.
     */
    private void handleObservedEvents(HistoryTerminalRefundViewModel.GatewayRefundProcessedViewHolder processedEventViewHolder)
    {
        if (processedEventViewHolder.getEvent() != null)
        {
            if (!processedEventViewHolder.getEvent().isHandled())
            {
                switch (processedEventViewHolder.getEvent().getData())
                {
                    case API_ERROR:
                    case CONNECTION_ERROR:
                        processedEventViewHolder.getEvent().setHandled(true);
                        AppLogger.logDebug(TAG, "Gateway response error for refund");
                        retryOrUploadRefund(processedEventViewHolder);
                        break;
                    case PROCESSING:
                        processedEventViewHolder.getEvent().setHandled(true);
                        break;
                    case SUCCESS:
                        processedEventViewHolder.getEvent().setHandled(true);
                        // The gateway answered, but only an approved response counts as success; a
                        // refusal is stored with the response's string form as its failure text
                        // and then goes the same retry-or-continue way as an error.
                        if (processedEventViewHolder.getGiftCardRefundResponse().isApproved())
                        {
                            AppLogger.logDebug(TAG, "Gateway response success for refund");

                            mApprovedTenders.add(mCurrentGiftCardTender.first);
                            getViewModel().refundGiftCardTender((mCartToProcess == null ? mCartToProcessForSelectedTenders : mCartToProcess), mTendersForReversal.poll(), mSelectedTenders, processedEventViewHolder.getGiftCardRefundResponse(), mIsRefundByCash, false, mCartToProcess == null);
                        }
                        else
                        {
                            mDeclinedTenders.put(mCurrentGiftCardTender.first, processedEventViewHolder.getGiftCardRefundResponse().toString());
                            retryOrUploadRefund(processedEventViewHolder);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Void counterpart of the refund handler: same handled-flag guard and state branches, but it
     * reads the void response and uses the void retry test.
     */
    private void handleObservedEvents(HistoryTerminalRefundViewModel.GatewayVoidProcessedViewHolder processedEventViewHolder)
    {
        if (processedEventViewHolder.getEvent() != null)
        {
            if (!processedEventViewHolder.getEvent().isHandled())
            {
                switch (processedEventViewHolder.getEvent().getData())
                {
                    case API_ERROR:
                    case CONNECTION_ERROR:
                        processedEventViewHolder.getEvent().setHandled(true);
                        AppLogger.logDebug(TAG, "Gateway response error for void");
                        retryOrUploadRefund(processedEventViewHolder);
                        break;
                    case PROCESSING:
                        processedEventViewHolder.getEvent().setHandled(true);
                        break;
                    case SUCCESS:
                        processedEventViewHolder.getEvent().setHandled(true);
                        if (processedEventViewHolder.getGiftCardVoidResponse().isApproved())
                        {
                            AppLogger.logDebug(TAG, "Gateway response success for void");

                            mApprovedTenders.add(mCurrentGiftCardTender.first);
                            getViewModel().refundGiftCardTender((mCartToProcess == null ? mCartToProcessForSelectedTenders : mCartToProcess), mTendersForReversal.poll(), mSelectedTenders, processedEventViewHolder.getGiftCardVoidResponse(), mIsRefundByCash, false, mCartToProcess == null);
                        }
                        else
                        {
                            mDeclinedTenders.put(mCurrentGiftCardTender.first, processedEventViewHolder.getGiftCardVoidResponse().toString());
                            retryOrUploadRefund(processedEventViewHolder);
                        }
                        break;
                }
            }
        }
    }

    // endregion
}
