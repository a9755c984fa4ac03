/*
 * Voids every tender of a cart as a queued reversal dialog. continueTransaction and retry refill
 * mTendersForReversal and clear the result collections, then initiateReversal from the base class
 * starts the work, with the process*Tender overrides handling each kind of tender. Terminal
 * answers arrive in TerminalVoidCallbacks and gift card answers through the view model's
 * gateway-void LiveData. Both peek at the queue head, record it as approved or declined, and
 * remove it from the queue. When the reversal finishes, the dialog shows either a success summary
 * or a list of failures with retry and continue buttons.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.dialog.TerminalReversalDialogFragment;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.utils.ViewStyles;
import com.vitalpos.posmobile.R;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

public class TerminalVoidDialogFragment extends TerminalReversalDialogFragment<TerminalVoidDialogFragment.TerminalVoidCallbacks, CheckoutDetailsViewModel>
{
    public static final String TAG = TerminalVoidDialogFragment.class.getName();

    /**
     * Latest holder from the gateway-void LiveData. It is null until the first emission, and both
     * the approved path in handleEvents and the Failed branch of processGiftCardTender read its
     * response.
     */
    private CheckoutDetailsViewModel.GatewayVoidProcessedViewHolder mGatewayVoidProcessedViewHolder;

    /**
     * Inner class, so the callbacks can reach the dialog's queue, result collections and views
     * directly.
     */
    public final class TerminalVoidCallbacks extends ReversalCallbacks
    {

        public TerminalVoidCallbacks()
        {
            super();
        }

        private void processApprovedTender(TenderRecord tender)
        {
            if (tender != null)
            {
                // The tender is recorded as approved before the queue removal, so it is counted
                // even if removal then throws.
                mApprovedTenders.add(tender);
                try
                {
                    // remove() throws NoSuchElementException on an empty queue; the catch only
                    // logs it, and no void is issued.
                    getViewModel().voidTender(mTendersForReversal.remove());
                }
                catch (NoSuchElementException e)
                {
                    AppLogger.logThrowable(TAG, e, "Unable to void tender because no tenders in Queue");
                }
            }
            else
            {
                AppLogger.logError(TAG, "Tender retrieved from queue is null");
            }

        }

        private void processDeclinedTender(PaymentTerminalResponse terminalResponse, TenderRecord tender)
        {
            if (tender != null)
            {
                // The event's message is preferred when the response carries an event; otherwise
                // the response's own message is used.
                String message = terminalResponse.getEvent() != null ? terminalResponse.getEvent().getMessage() : terminalResponse.getMessage();
                AuditEventLogger.logTenderDeclined(TAG, mCartToProcess, tender, message);

                try
                {
                    // The tender removed from the queue is keyed with the message and the next
                    // tender is started. If the queue is already empty, the peeked tender is
                    // stored instead and no next tender is started.
                    mDeclinedTenders.put(mTendersForReversal.remove(), message);
                    processNextTenderOrFinishReversal();
                }
                catch (NoSuchElementException e)
                {
                    AppLogger.logThrowable(TAG, e, "Unable to void tender from queue. Using in memory reference %s", tender.getRecordId());
                    mDeclinedTenders.put(tender, message);
                }
            }
            else
            {
                AppLogger.logError(TAG, "Tender retrieved from queue is null");
            }
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public void iM3TerminalOnResponse(PaymentTerminalResponse response)
        {
            AppLogger.logInfo(TAG, "iM3TerminalOnResponse() called with response = [%s]", response);

            // Only tender actions reset the session id and consume the queue. SendMessage
            // refreshes the status text, and anything else is only logged.
            if (PaymentTerminalAction.isTenderAction(response.getAction()))
            {
                SessionId.resetSessionId();
                // peek() leaves the head in the queue; it is removed only in the approve or
                // decline handlers.
                TenderRecord tender = mTendersForReversal.peek();

                if (response.isTenderDeclined())
                {
                    processDeclinedTender(response, tender);
                }
                else
                {
                    processApprovedTender(tender);
                }
            }
            else if (response.getAction() == PaymentTerminalAction.SendMessage)
            {
                AppLogger.logInfo(TAG, "Terminal Response Message: [%s]", response.getMessage());
                // The terminal's text is only logged; the dialog shows the generic voiding message
                // instead.
                mStatusText.setText(getProcessingMessage());
            }
            else
            {
                AppLogger.logInfo(TAG, "Unhandled action: [%s]", response.getAction());
            }
        }
    }

    /**
     * Handles one gateway-void event. The handled flag turns repeated deliveries of the same event
     * into no-ops, for example when LiveData redelivers its latest value to a new observer.
     */
    private void handleEvents(CheckoutDetailsViewModel.GatewayVoidProcessedViewHolder viewHolder)
    {
        if (viewHolder.getEvent() != null)
        {
            if (viewHolder.getEvent().isHandled()) return;
            TenderRecord tender = mTendersForReversal.peek();
            switch (viewHolder.getEvent().getData())
            {
                // Marks the event handled and leaves the queue alone while the gateway is still
                // working.
                case PROCESSING:
                    viewHolder.getEvent().setHandled(true);
                    break;
                // API and connection errors are recorded as declines, using the gift card
                // response's error messages.
                case API_ERROR:
                case CONNECTION_ERROR:
                    viewHolder.getEvent().setHandled(true);
                    processDeclinedTender(viewHolder.getGiftCardVoidResponse(), tender);
                    break;
                // A success that is not approved is recorded as a decline, and the queue is
                // advanced.
                case SUCCESS:
                    viewHolder.getEvent().setHandled(true);
                    if (!viewHolder.getGiftCardVoidResponse().isApproved())
                    {
                        processDeclinedTender(viewHolder.getGiftCardVoidResponse(), tender);
                        break;
                    }

                    // Example: with a queue of [A, B], an approved A is added to mApprovedTenders,
                    // removed from the queue, and voided with flags false then true, leaving B at
                    // the head.
                    if (tender != null)
                    {
                        mApprovedTenders.add(tender);
                        try
                        {
                            // mGatewayVoidProcessedViewHolder was assigned from this same holder
                            // just before handleEvents ran, so its response is the one being
                            // handled.
                            getViewModel().voidGiftCardTender(mTendersForReversal.remove(), mGatewayVoidProcessedViewHolder.getGiftCardVoidResponse(), false, true);

                        }
                        catch (NoSuchElementException e)
                        {
                            AppLogger.logThrowable(TAG, e, "Unable to void tender because no tenders in queue");
                        }
                    }
                    else
                    {
                        AppLogger.logError(TAG, "Tender retrieved from queue is null");
                    }


                    break;


            }
        }
    }

    /**
     * New instance of a Void dialog.
     */
    @SuppressWarnings("WeakerAccess")
    public static TerminalVoidDialogFragment newInstance(TerminalDialogCallbacks callbacks, CheckoutTransaction cartToReverse)
    {
        TerminalVoidDialogFragment voidDialogFragment = new TerminalVoidDialogFragment();
        voidDialogFragment.initReversalFragment(callbacks, cartToReverse, false);
        return voidDialogFragment;
    }


    private void processDeclinedTender(GiftCardResponse giftCardResponse, TenderRecord tender)
    {
        if (tender != null)
        {
            // The host error message wins over the service error message; if both are null, the
            // stored message is null.
            String message = giftCardResponse.getGiftCardProviderHostErrorMessage() != null ? giftCardResponse.getGiftCardProviderHostErrorMessage() : giftCardResponse.getGiftCardProviderServiceErrorMessage();

            try
            {
                mDeclinedTenders.put(mTendersForReversal.remove(), message);
                processNextTenderOrFinishReversal();
            }
            catch (NoSuchElementException e)
            {
                AppLogger.logThrowable(TAG, e, "Unable to void tender from queue. Using in memory reference %s", tender.getRecordId());
                mDeclinedTenders.put(tender, message);
            }
        }
        else
        {
            AppLogger.logError(TAG, "Tender retrieved from queue is null");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void continueTransaction()
    {
        AppLogger.logInfo(TAG, "continueTransaction() called");

        // Centered while processing; finishProcessingReversalOperation switches to left alignment
        // for the result list.
        mStatusText.setGravity(Gravity.CENTER);

        // The queue is rebuilt and both result collections are cleared, so the results of an
        // earlier attempt are not reported again.
        mTendersForReversal = getAvailableTendersForReversal();
        mDeclinedTenders.clear();
        mApprovedTenders.clear();


        // With nothing to reverse, the dialog closes and fires its response at once, without
        // starting any reversal.
        if (mTendersForReversal.size() == 0)
        {
            AppLogger.logError(TAG, "continueTransaction() called with no pending tenders for reversal.");
            shutdownAndFireResponse();
        }
        else
        {
            // Every queued tender is set to Failed before the reversal starts.
            for (TenderRecord tender : mTendersForReversal)
            {
                tender.setStatus(TenderStatusType.Failed);
            }

            initiateReversal();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finishProcessingReversalOperation()
    {
        super.finishProcessingReversalOperation();
        AppLogger.logInfo(TAG,
                "finishProcessingReversalOperation() called with response = [%s], action = [%s]",
                getVoidResultsFormattedMessage(),
                getTerminalAction());

        // When the dialog is not available, no view is updated and no response is fired here.
        if (!mIsDialogAvailable)
            return;

        // With no approved and no declined tenders there is nothing to report, so the dialog
        // closes directly.
        if (mDeclinedTenders.size() == 0 && mApprovedTenders.size() == 0)
        {
            shutdownAndFireResponse();
        }
        else
        {
            mStatusText.setText(getVoidResultsFormattedMessage());
            mStatusText.setGravity(Gravity.LEFT);

            // Any decline selects the failure layout. For example, two approved tenders and one
            // declined tender show the failure title, retry and continue, and a message listing
            // only the declined tender.
            if (!mDeclinedTenders.isEmpty())
            {
                mTitle.setText(R.string.payment_failed_void_tender);

                mBtnRetry.setVisibility(View.VISIBLE);
                mBtnContinue.setVisibility(View.VISIBLE);
                mBtnOk.setVisibility(View.GONE);

                ViewStyles.styleButton(mBtnContinue);
            }
            else
            {
                mTitle.setText(R.string.voided_transaction_result_title);

                mBtnRetry.setVisibility(View.GONE);
                mBtnOk.setVisibility(View.VISIBLE);
                mBtnOk.setText(android.R.string.ok);
                mBtnContinue.setVisibility(View.GONE);
            }

            // Progress and the other action buttons are hidden in both outcomes, leaving only the
            // buttons chosen above.
            mStatusIcon.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mBtnUseThis.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
            mBtnStartNew.setVisibility(View.GONE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getProcessingMessage()
    {
        return getString(R.string.progress_voiding_transaction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PaymentTerminalAction getTerminalAction()
    {
        return PaymentTerminalAction.Void;
    }

    /**
     * Voids the tender at the head of the reversal queue.
     */
    @Override
    protected void processCashTender()
    {
        // poll() returns null on an empty queue instead of throwing. The head is voided in the
        // view model directly, with no terminal request.
        getViewModel().voidTender(mTendersForReversal.poll());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void processCreditTender(PaymentTerminalRequest terminalRequest)
    {
        // A current tender already marked Failed is removed from the queue and voided locally with
        // flag true. Otherwise the request goes to the terminal, whose answer returns through
        // TerminalVoidCallbacks.
        if (TenderStatusType.Failed.equals(mCurrentCreditOrCashTender.first.getStatus()))
        {
            getViewModel().voidTender(mTendersForReversal.remove(), true);
        }
        else
        {
            // A missing terminal is reported as not ready, except in demo-online run mode.
            if (getTerminalViewModel().getTerminal() == null && !AppRunMode.isDemoOnline())
            {
                AppLogger.logWarning(TAG, "processCreditTender() :: mTerminalViewModel.getTerminal() is null!");
                showTerminalNotReady();
            }
            else
            {
                getTerminalViewModel().getTerminal().processRequest(terminalRequest);
            }
        }
    }

    @Override
    protected void processGiftCardTender()
    {
        // A current gift card tender already marked Failed is removed and voided against the last
        // gateway response with both flags true, without contacting the gateway.
        if (TenderStatusType.Failed.equals(mCurrentGiftCardTender.first.getStatus()))
        {
            getViewModel().voidGiftCardTender(mTendersForReversal.remove(), mGatewayVoidProcessedViewHolder.getGiftCardVoidResponse(), true, true);
        }
       else
        {
            // The observer is registered before the void starts and is bound to the view
            // lifecycle, so result events reach handleEvents.
            getViewModel().getGatewayVoidResponseViewHolder().observe(getViewLifecycleOwner(), viewHolder -> {
                mGatewayVoidProcessedViewHolder = viewHolder;
                handleEvents(viewHolder);
            });
            getViewModel().performGiftCardTenderVoid(mCurrentGiftCardTender.first);

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void retry()
    {
        AppLogger.logInfo(TAG, "retry() called");

        // Retry rebuilds the queue from the base class; if it comes back empty, the dialog stays
        // as it is and the attempt is only logged.
        mTendersForReversal = getAvailableTendersForReversal();
        if (mTendersForReversal.size() > 0)
        {
            // Continue is hidden and the layout is reset to its processing state before the
            // reversal runs again.
            mBtnContinue.setVisibility(View.GONE);
            mStatusText.setGravity(Gravity.CENTER);
            mDeclinedTenders.clear();
            mApprovedTenders.clear();

            initiateReversal();
        }
        else
        {
            AppLogger.logError(TAG, "retry() called with no tender available for reversal");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupInitialViews(View v)
    {
        super.setupInitialViews(v);

        // The void dialog shows the title divider and hides the battery status and subtitle that
        // the base layout provides.
        mTitleDivider.setVisibility(View.VISIBLE);
        mBatteryStatusText.setVisibility(View.GONE);
        mBatteryStatusIcon.setVisibility(View.GONE);

        mSubtitle.setVisibility(View.GONE);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CheckoutDetailsViewModel initViewModel()
    {
        // Uses the same factory and activity scope as MobileCheckoutDetailsFragment, so both
        // receive the same view model instance.
        return new ViewModelProvider(requireActivity(),(ViewModelProvider.Factory) new CheckoutDetailsViewModel.Factory(getApp(),
                getApp().getCartRepo(),
                getApp().getGiftCardProviderRepo(),
                getApp().getRegisterRepo(),
                getApp().getConfigRepo(),
                getApp().getBatchRepo(),
                getApp().getAccountRepo(),
                getApp().getUserRepo(),
                getApp().getLocationRepo()))
                .get(CheckoutDetailsViewModel.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected TerminalVoidCallbacks getTerminalCallbacks()
    {
        // A new callbacks object is returned on each call.
        return new TerminalVoidCallbacks();
    }

    /**
     * Builds the result text shown by finishProcessingReversalOperation. Declines take priority: a
     * plural header, one bullet per declined credit or gift card tender, then a plural footer and
     * a sentence with the order type. Otherwise it lists approved cash, credit and gift card
     * tenders with their amounts, skips other types, and returns an empty string when both
     * collections are empty.
     */
    private String getVoidResultsFormattedMessage()
    {
        StringBuilder voidResults = new StringBuilder();
        // Fallback shown in place of the last four digits when a tender has none.
        String unknownLast4DigitsString = getResources().getString(R.string.payment_method_card_unknown_last4digits);

        if (mDeclinedTenders.size() > 0)
        {
            // The plural form is chosen by the number of declined tenders, so one decline and
            // three declines get different header wording.
            voidResults.append(getResources().getQuantityString(R.plurals.payment_failed_void_tender_message, mDeclinedTenders.size()));
            for (Iterator<TenderRecord> iterator = mDeclinedTenders.keySet().iterator(); iterator.hasNext(); )
            {
                TenderRecord tender = iterator.next();
                if (tender.getPaymentType().equals(PaymentType.CreditCard))
                {
                    voidResults.append(getResources().getString(R.string.bullet));
                    voidResults.append(" ");
                    voidResults.append(tender.getCardType());
                    voidResults.append(" ");
                    voidResults.append("-");
                    voidResults.append(" ");
                    voidResults.append('*');
                    // Example: a declined credit tender with card type T, last four 1234 and
                    // record id 7 produces bullet, " T - *1234 (TenderId: 7)" and a newline.
                    voidResults.append(tender.getLastFourDigits() != null ? tender.getLastFourDigits() : unknownLast4DigitsString);
                    voidResults.append(' ');
                    voidResults.append("(TenderId: ");
                    voidResults.append(tender.getRecordId());
                    voidResults.append(")");
                    voidResults.append("\n");
                }
                else if (tender.getPaymentType().equals(PaymentType.GiftCard))
                {
                    voidResults.append(getResources().getString(R.string.bullet));
                    voidResults.append(" ");
                    voidResults.append(getString(R.string.payment_type_gift_card));
                    voidResults.append(" ");
                    voidResults.append("-");
                    voidResults.append(" ");
                    voidResults.append('*');
                    voidResults.append(tender.getLastFourDigits() != null ? tender.getLastFourDigits() : unknownLast4DigitsString);
                    voidResults.append(' ');
                    voidResults.append("(TenderId: ");
                    voidResults.append(tender.getRecordId());
                    voidResults.append(")");
                    voidResults.append("\n");
                }
            }
            voidResults.append(getResources().getQuantityString(R.plurals.payment_failed_void_tender, mDeclinedTenders.size()));
            // The order type text comes from the view model and is formatted into the closing
            // sentence.
            voidResults.append(getResources().getString(R.string.payment_failed_void_tender_format, getViewModel().getOrderTypeString()));
        }
        else if (mApprovedTenders != null && mApprovedTenders.size() > 0)
        {
            // Success summary: one line per approved tender, each ending in its amount due
            // formatted as currency for the current locale.
            voidResults.append(getString(R.string.voided_transaction_result_title));
            voidResults.append('\n');
            for (Iterator<TenderRecord> iterator = mApprovedTenders.iterator(); iterator.hasNext(); )
            {
                TenderRecord tender = iterator.next();
                if (tender.getPaymentType().equals(PaymentType.Cash))
                {
                    voidResults.append(getString(R.string.payment_type_cash));
                    voidResults.append(':');
                    voidResults.append(' ');
                    voidResults.append(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tender.getAmountDue()));
                    voidResults.append("\n");
                }
                else if (tender.getPaymentType().equals(PaymentType.CreditCard))
                {
                    voidResults.append(tender.getCardType());
                    voidResults.append('*');
                    voidResults.append(tender.getLastFourDigits() != null ? tender.getLastFourDigits() : unknownLast4DigitsString);
                    voidResults.append(':');
                    voidResults.append(' ');
                    voidResults.append(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tender.getAmountDue()));
                    voidResults.append("\n");
                }
                else if (tender.getPaymentType().equals(PaymentType.GiftCard))
                {
                    voidResults.append(getString(R.string.payment_type_gift_card));
                    voidResults.append(" ");
                    voidResults.append('*');
                    voidResults.append(tender.getLastFourDigits() != null ? tender.getLastFourDigits() : unknownLast4DigitsString);
                    voidResults.append(':');
                    voidResults.append(' ');
                    voidResults.append(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tender.getAmountDue()));
                    voidResults.append("\n");
                }
            }
        }

        return voidResults.toString();
    }

}
