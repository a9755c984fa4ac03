/*
 * Drives the refund of a selected transaction one tender at a time. initCart observes the selected
 * transaction from HistoryRepo, fills tendersToReverseList once with its completed tenders, and
 * republishes each update through cartToProcess. processTender sends the head of the queue to the
 * card terminal, a local cash refund or a gift-card void. Approved results are recorded through
 * historyRepo.refundTender and popped from the queue, and processNextTenderOrFinishReversal moves
 * to the next tender or finishes. Steps for the UI are signalled through fullRefundEvent, while
 * approvedTenders and declinedTenders collect results for the summary text.
 */
package com.selbetia.posmobile.ui.flow.invoice

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.BulletSpan
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction
import com.selbetia.pos.library.domainobjects.PaymentTerminalError
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.utils.PosLogger
import com.selbetia.pos.library.webservices.enums.PaymentType
import com.selbetia.posmobile.data.model.GiftCardResponse
import com.selbetia.posmobile.data.repos.BatchRepo
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo
import com.selbetia.posmobile.data.repos.HardwareRepo
import com.selbetia.posmobile.data.repos.HistoryRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.data.repos.RegisterRepo
import com.selbetia.posmobile.ui.flow.history.details.RefundItemsTenderWrapper
import com.selbetia.posmobile.ui.flow.invoice.details.CancelInvoiceDialogFragment
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.utils.SessionId
import com.selbetia.posmobile.utils.TerminalManager
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.common.BatteryLevel
import java.util.logging.Level
import app.payment2.CheckoutTransaction
import app.payment2.TenderRecord
import app.payment2.TerminalPaymentRequest
import payment.terminal.callback.TerminalRequestHandler

open class RefundService @JvmOverloads constructor(
        private val isCancellingInvoice: Boolean = false,
        private val currencyManager: CurrencyFormatter,
        private val giftCardProviderRepo: GiftCardProviderRepo,
        private val historyRepo: HistoryRepo,
        private val configRepo: ConfigRepo,
        private val hardwareRepo: HardwareRepo,
        private val registerRepo: RegisterRepo,
        private val locationRepo: LocationRepo,
        private val batchRepo: BatchRepo,
        private val context: Context
) {

    companion object {
        private val TAG = RefundService::class.java.name
    }

    /**
     * The cart being refunded.
     */
    var cart: CheckoutTransaction? = null
    /**
     * Only ever reset to false here, in finishProcessingReversalOperation;
     * hasReversalErrorOccurred reads it.
     */
    var reversalErrorOccurred: Boolean = false
    /**
     * Kept as the inverse of actionInProgress by updateActionInProgress.
     */
    var actionFinished: Boolean = false
    /**
     * Guards initiateReversal, so a second start does not dispatch the head tender again while one
     * is being processed.
     */
    var actionInProgress: Boolean = false
    /**
     * Set once a battery response has been handled and never cleared here.
     */
    var batteryStatusQueried: Boolean = false
    var terminal: TerminalRequestHandler? = null
    /**
     * The tender being processed, paired with a terminal response. processTender always stores
     * null as the second value, so retry() passes null on.
     */
    var currentTender: Pair<TenderRecord, PaymentTerminalResponse?>? = null

    /**
     * Ensures the tender queue is filled only on the first successful cart update.
     */
    var isInitialized: Boolean = false

    /**
     * When this is false and the queue is empty, finishing is deferred by setting
     * completeReversalOnDialogResumed instead of emitting SHUT_DOWN_AND_FIRE_RESPONSE.
     */
    var isDialogAvailable: Boolean = true
    var completeReversalOnDialogResumed: Boolean = false

    /**
     * Set just before SHOW_ERROR or SHOW_CASH_REFUND_RETRY is emitted.
     */
    var errorMessage: CharSequence = ""
    /**
     * Both flags are set by setRefundByCash and passed to refundTender for terminal responses and
     * retries. The cash and gift-card paths pass false instead.
     */
    var isRefundByCash: Boolean = false
    var isRefundByCashFromFailure: Boolean = false

    /**
     * Republishes every successful update of the selected transaction. Gift-card void results are
     * also attached to it as sources, but they do not set its value.
     */
    val cartToProcess = MediatorLiveData<Resource<CheckoutTransaction>>()

    /**
     * Tenders still to be reversed. Filled once from the cart's completed tenders and
     * consumed as each tender is processed; when it is empty the refund is finished.
     */
    var tendersToReverseList: MutableList<TenderRecord> = mutableListOf()
    // Store declined tenders
    val declinedTenders: LinkedHashMap<TenderRecord, String> = LinkedHashMap()
    // Tenders refunded successfully
    val approvedTenders: MutableList<TenderRecord> = mutableListOf()

    /**
     * Steps signalled to observers of fullRefundEvent, each set through _fullRefundEvent.
     */
    enum class FullRefundEvent {
        SHOW_ERROR, EMPTY_TENDER_LIST, ACTION_PROCESSING, TERMINAL_NOT_READY,
        BATTERY_STATUS_TOO_LOW, SHOW_CASH_REFUND_RETRY, SHUT_DOWN_AND_FIRE_RESPONSE,
        UPDATE_BATTERY_STATUS_DISPLAY,
        SHOW_TERMINAL_BATTERY_WARNING_DIALOG
    }

    private var _fullRefundEvent: MutableLiveData<FullRefundEvent> = MutableLiveData()
    /**
     * distinctUntilChanged drops a value equal to the previous one. Back-to-back ACTION_PROCESSING
     * settings, as in retry or processNextTenderOrFinishReversal followed by processTender,
     * therefore reach observers once, and an event repeated with nothing in between is not
     * redelivered.
     */
    val fullRefundEvent: LiveData<FullRefundEvent> = _fullRefundEvent.distinctUntilChanged()

    /**
     * Must run before any tender is processed, because the handlers read cart with !!. Registering
     * the same source again with a new observer makes addSource throw IllegalArgumentException,
     * which the catch below only logs.
     */
    fun initCart(callBacks: CancelInvoiceDialogFragment.CancelInvoiceDialogCallBacks) {
        val cartSource = historyRepo.getSelectedTransaction()
        try {
            cartToProcess.addSource(cartSource) {
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        cart = it.data
                        // Later updates refresh cart but leave the queue alone, so tenders already
                        // consumed are not added back.
                        if (!isInitialized && tendersToReverseList.isEmpty()) {
                            isInitialized = true
                            tendersToReverseList = getAvailableTendersForReversal(it.data!!)
                        }
                        // Each refunded tender's upload posts its result to this same source, and
                        // that result moves the refund on to the next tender.
                        cartToProcess.value = it
                    }
                    // On any error the callback is told and the source is detached, so no further
                    // updates of this transaction reach cartToProcess.
                    Resource.ResourceStatus.GENERAL_ERROR, Resource.ResourceStatus.CONNECTION_ERROR, Resource.ResourceStatus.API_ERROR -> {
                        callBacks.iM3TerminalOnError(PaymentTerminalError(it.message, null))
                        cartToProcess.removeSource(cartSource)
                    }
                    else -> AppLogger.logInfo(TAG, "Unexpected status received from cartToProcess = ${it.status}")
                }
            }
        } catch (e: IllegalArgumentException) {
            AppLogger.logThrowable(TAG, e, e.message ?: "Source already added to LiveData.")
        }
    }

    /**
     * Only called while the queue is empty, so it returns the cart's completed tenders in cart
     * order. With a non-empty queue it returns an empty list instead.
     */
    private fun getAvailableTendersForReversal(cart: CheckoutTransaction): MutableList<TenderRecord> {
        return if (!isTendersForReversalEmpty()) {
            mutableListOf()
        } else cart.getTenders().filter {
            it.isCompleted
        }.toMutableList()
    }

    fun isTendersForReversalEmpty() = tendersToReverseList.isEmpty()

    fun isActionFinished() = actionFinished

    fun isActionInProgress() = actionInProgress

    fun isBatteryStatusQueried() = batteryStatusQueried

    fun hasReversalErrorOccurred() = reversalErrorOccurred

    /**
     * Keeps an existing terminal; a new one is requested only when none is set.
     */
    fun initTerminal(context: Context, cancelInvoiceDialogCallbacks: CancelInvoiceDialogFragment.CancelInvoiceDialogCallBacks) {
        if (terminal == null) {
            terminal = TerminalManager.getSelectedTerminal(context, cancelInvoiceDialogCallbacks)
        }
    }

    /**
     * Starts the head tender without removing it from the queue; it stays there until its result
     * is recorded.
     */
    private fun initiateReversal() {
        AppLogger.logInfo(TAG, "initiateReversal() called")
        // Safety measure to just check action should be in progress
        if (!actionInProgress && getFirstTenderIfAvailable() != null) {
            updateActionInProgress(true)
            processTender(getFirstTenderIfAvailable())
        }
    }

    private fun getFirstTenderIfAvailable(): TenderRecord? {
        return if (tendersToReverseList.isNotEmpty()) {
            tendersToReverseList[0]
        } else null
    }

    /**
     * With an empty queue this only logs. With an action already in progress, initiateReversal
     * does nothing.
     */
    fun initiateAction() {
        if (tendersToReverseList.isEmpty()) {
            AppLogger.logError(TAG, "Initiate action called with an empty tender queue")
            return
        }
        initiateReversal()
    }

    /**
     * Example: updateActionInProgress(false) leaves actionInProgress false and actionFinished
     * true.
     */
    fun updateActionInProgress(inProgress: Boolean) {
        actionInProgress = inProgress
        actionFinished = !inProgress
    }

    /**
     * Pairs the tender with no response yet, marks progress and dispatches on payment type. A null
     * tender falls to the else branch, since its payment type reads as null.
     */
    private fun processTender(tenderPair: TenderRecord?) {
        AppLogger.logInfo(TAG, "processTender() called")
        if (tenderPair != null) {
            currentTender = Pair(tenderPair, null)
        }
        updateActionInProgress(true)
        _fullRefundEvent.value = FullRefundEvent.ACTION_PROCESSING

        when (tenderPair?.paymentType) {
            PaymentType.CreditCard -> {
                // The card refund references the original authorisation through authCode and
                // carries the tendered amount as plain formatted text. processId ties the request
                // to the current session id.
                val request = PaymentTerminalRequest(terminalAction)
                request.gatewayIdentifier = tenderPair.authCode
                request.amount = currencyManager.formatPlain(tenderPair.amountTendered)
                request.paymentType = tenderPair.paymentType
                request.processId = SessionId.getSessionId()
                processCreditTender(request)
            }
            PaymentType.Cash -> processCashTender()
            PaymentType.GiftCard -> processGiftCardTender(tenderPair)
            else -> {
                // The message names the action, here always Refund, and the tender stays in the
                // queue.
                errorMessage = String.format(context.getString(R.string.tender_not_supported_for_terminal_action), terminalAction)
                _fullRefundEvent.value = FullRefundEvent.SHOW_ERROR
            }
        }
    }

    /**
     * Fixed to Refund; used for card requests, error text and logging.
     */
    private val terminalAction: PaymentTerminalAction
        get() = PaymentTerminalAction.Refund

    /**
     * No terminal is involved: a non-declined refund response is built locally, and the tender
     * leaves the queue as a terminal's response takes it.
     */
    private fun processCashTender() {
        // Requires cart and a non-empty queue. With an empty queue,
        // getAndRemoveFirstTenderFromList emits EMPTY_TENDER_LIST and throws.
        _fullRefundEvent.value = FullRefundEvent.ACTION_PROCESSING
        refundTender(cart!!, getAndRemoveFirstTenderFromList(), null,
                PaymentTerminalResponse(PaymentTerminalAction.Refund).setTenderDeclined(false), null,
                isRefundByCash = false, isRefundByCashFromFailure = false)
        // currentTender still refers to the popped tender, because processTender set it before
        // dispatching.
        approvedTenders.add(currentTender?.first!!)
    }

    /**
     * Only sends the request. The tender stays in the queue until onTenderActionResponse is given
     * a response.
     */
    private fun processCreditTender(request: PaymentTerminalRequest) {
        if (terminal != null) {
            terminal!!.sendRequest2(request)
        } else {
            AppLogger.logWarning(TAG, "processCreditTender() :: terminal is null")
            _fullRefundEvent.value = FullRefundEvent.TERMINAL_NOT_READY
        }
    }

    /**
     * The void result is attached to cartToProcess as a source and never removed. Statuses other
     * than success, connection error and API error are ignored.
     */
    private fun processGiftCardTender(tenderPair: TenderRecord) {
        val response = giftCardProviderRepo.performVoid(tenderPair)
        cartToProcess.addSource(response) {
            when (it.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    if (it.data!!.isApproved) {
                        approvedTenders.add(currentTender?.first!!)
                        // An approved void is recorded with the gift-card response and no terminal
                        // response.
                        refundTender(cart!!, getAndRemoveFirstTenderFromList(), giftCardResponse = it.data)
                    } else {
                        // A declined void keeps the tender at the head of the queue and stores the
                        // response's text as the decline reason.
                        declinedTenders[currentTender?.first!!] = it.data!!.toString()
                        errorMessage = context.getString(R.string.refund_unable_ro_process_gift_card_tender)
                        _fullRefundEvent.value = FullRefundEvent.SHOW_ERROR
                    }
                }
                Resource.ResourceStatus.CONNECTION_ERROR -> {
                    errorMessage = context.getString(R.string.error_communicationerror)
                    _fullRefundEvent.value = FullRefundEvent.SHOW_ERROR
                }
                Resource.ResourceStatus.API_ERROR -> {
                    errorMessage = it.message
                    _fullRefundEvent.value = FullRefundEvent.SHOW_ERROR
                }
                else -> {
                }
            }
        }
    }

    /**
     * Approved tenders list the cash label, or the card type with the last four digits, together
     * with amountDue. Declined tenders show amountTendered followed by the stored decline text.
     * Example: one approved cash tender with amountDue 5 gives the result heading, a newline, then
     * the cash label, a colon and 5 formatted as currency. With both lists empty it returns an
     * empty string.
     */
    fun getRefundResultsFormattedMessage(): String {
        val builder = StringBuilder()
        val unknown = context.getString(R.string.payment_method_card_unknown_last4digits)
        if (approvedTenders.size > 0) {
            builder.append(context.getString(R.string.refunded_transaction_result))
            builder.append("\n")
            for (approvedTender in approvedTenders) {
                if (approvedTender.paymentType == PaymentType.Cash) {
                    builder.append(context.getString(R.string.payment_type_cash))
                    builder.append(": ")
                    builder.append(currencyManager.format(true, approvedTender.amountDue))
                    builder.append("\n")
                } else {
                    builder.append(approvedTender.cardType)
                    builder.append('*')
                    // A missing last-four value is replaced by the unknown-digits string.
                    builder.append(approvedTender.lastFourDigits ?: unknown)
                    builder.append(": ")
                    builder.append(currencyManager.format(true, approvedTender.amountDue))
                    builder.append("\n")
                }
            }
        }
        if (declinedTenders.size > 0) {
            builder.append(context.getString(R.string.refund_failed_tenders_message))
            builder.append("\n")
            // Iterates in the order the declines were first recorded, since declinedTenders is a
            // LinkedHashMap.
            for (record in declinedTenders.keys) {
                builder.append(record.cardType).append("*").append(record.lastFourDigits
                        ?: unknown)
                        .append(": ").append(currencyManager.format(true, record.amountTendered)).append("\n")
                        .append(declinedTenders[record]).append("\n")
            }
        }
        return builder.toString()
    }

    /**
     * Maps a raw charge level to a BatteryLevel without touching any state.
     */
    fun getBatteryStatus(currentBatteryLevel: Long): BatteryLevel {
        val currentBatteryStatus = BatteryLevel.forChargeLevel(currentBatteryLevel)
        return currentBatteryStatus
    }

    fun isCardReaderAvailable(): Boolean {
        // Passes the current terminal, which may be null, to HardwareRepo.
        return hardwareRepo.isCardReaderAvailable(terminal)
    }

//region tender reconciliation

    private fun getAndRemoveFirstTenderFromList(): TenderRecord {
        // Example: with queue [A, B] it returns A and leaves [B]. With an empty queue it emits
        // EMPTY_TENDER_LIST first and then throws IllegalStateException out of the calling step.
        var result: TenderRecord? = null
        if (tendersToReverseList.isNotEmpty()) {
            result = tendersToReverseList[0]
            tendersToReverseList.remove(result)
        } else {
            // Note: we should not get to this state.
            _fullRefundEvent.value = FullRefundEvent.EMPTY_TENDER_LIST
        }
        return result ?: throw IllegalStateException()
    }

    /**
     * Handles a terminal refund response for currentTender, which must be set. An approved
     * response is recorded and popped. A declined one is added to declinedTenders and, unless the
     * single-reference case applies, is still recorded with the declined response and popped.
     */
    fun onTenderActionResponse(response: PaymentTerminalResponse) {
        // Reset before any branch, including the early return below.
        SessionId.resetSessionId()

        if (response.isTenderDeclined) {
            if (cart != null) {
                AuditEventLogger.logTenderDeclined(TAG, cart!!, currentTender?.first!!, response.event.message)
            }
            declinedTenders[currentTender?.first!!] = response.event.message
            // When the cart has exactly one tender with a reference, the flow stops with
            // SHOW_CASH_REFUND_RETRY and leaves the tender at the head of the queue for retry().
            if (cart?.filterTendersWithReference()?.size == 1) {
                errorMessage = tenderFailedMessage(response.event.message)
                _fullRefundEvent.value = FullRefundEvent.SHOW_CASH_REFUND_RETRY
                return
            }

            refundTender(cart!!, getAndRemoveFirstTenderFromList(), null,
                    response, null, isRefundByCash, isRefundByCashFromFailure)

        } else {
            approvedTenders.add(currentTender?.first!!)
            refundTender(cart!!, getAndRemoveFirstTenderFromList(), null,
                    response, null, isRefundByCash, isRefundByCashFromFailure)
        }
    }

    /**
     * Builds a bold title, a blank line, the card info (label, card number, record id) and the
     * server message as bullet lines, then the bold failed amount. A missing card type or number
     * becomes an empty string.
     */
    fun tenderFailedMessage(serverErrorMessage: String): SpannableStringBuilder {
        val title: String = context.getString(R.string.tender_refund_fail_message_title)
        var creditCardInfo: String = context.getString(R.string.tender_refund_fail_tender_info)
        val cardNumber = currentTender?.first?.cardNumber ?: ""
        val cardLabel = currentTender?.first?.cardType ?: ""
        creditCardInfo = String.format(creditCardInfo, cardLabel, cardNumber, currentTender?.first?.recordId)
        val failedAmount = currentTender?.first?.amountTendered
        val labelFailedAmount = context.getString(R.string.tender_refund_fail_total, currencyManager.formatPlain(failedAmount))

        val builder = SpannableStringBuilder(title)
        val boldStyle = StyleSpan(Typeface.BOLD)
        // Spans only the title, since nothing has been appended after it yet.
        builder.setSpan(boldStyle, 0, builder.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append("\n\n")

        val spannableFailedAmount = SpannableString(labelFailedAmount)
        spannableFailedAmount.setSpan(StyleSpan(Typeface.BOLD), 0, spannableFailedAmount.length, SPAN_EXCLUSIVE_EXCLUSIVE)

        // append tender information in nested bulleted list
        builder.setSpan(BulletSpan(), builder.length, builder.length, Spanned.SPAN_MARK_MARK)
        builder.append(creditCardInfo).append("\n")
        // 32 is the bullet's gap width in pixels.
        builder.setSpan(BulletSpan(32), builder.length, builder.length, Spanned.SPAN_MARK_MARK)
        builder.append(serverErrorMessage).append("\n\n")
        builder.append(spannableFailedAmount)

        // The options paragraph is added only when no invoice is being cancelled.
        if (!isCancellingInvoice) {
            builder.append("\n\n").append(context.getString(R.string.tender_refund_fail_options))
        }

        return builder
    }

    /**
     * Refunds the current tender again with its last terminal response.
     */
    fun retry() {
        // Requires cart; without a currentTender nothing happens.
        if (currentTender != null) {
            _fullRefundEvent.value = FullRefundEvent.ACTION_PROCESSING
            val tender = currentTender?.first!!
            // The stored terminal response is reused. processTender sets it to null, so a retry
            // records the refund without a terminal response. The tender leaves the queue and
            // the declined list, and counts as approved.
            tendersToReverseList.remove(tender)
            declinedTenders.remove(tender)
            // The retried tender is counted as approved in the summary before its refund is
            // recorded.
            approvedTenders.add(tender)
            refundTender(cart!!, tender, null,
                    currentTender?.second, null, isRefundByCash, isRefundByCashFromFailure)
        }
    }

    /**
     * Affects only later refundTender calls from onTenderActionResponse and retry.
     */
    fun setRefundByCash(isByCash: Boolean, isFromFailure: Boolean) {
        isRefundByCash = isByCash
        isRefundByCashFromFailure = isFromFailure
    }

    /**
     * Delegates to HistoryRepo and adds the register id, active location id, active batch and
     * isCancellingInvoice. Every caller here leaves itemsToReverse null and isLastTender false.
     */
    private fun refundTender(cart: CheckoutTransaction,
                             tenderToReverse: TenderRecord,
                             itemsToReverse: List<RefundItemsTenderWrapper>? = null,
                             paymentTerminalResponse: PaymentTerminalResponse? = null,
                             giftCardResponse: GiftCardResponse? = null,
                             isRefundByCash: Boolean = false,
                             isRefundByCashFromFailure: Boolean = false,
                             isLastTender: Boolean = false) {
        historyRepo.refundTender(cart, tenderToReverse, itemsToReverse, paymentTerminalResponse,
                giftCardResponse, isRefundByCash, isRefundByCashFromFailure, isLastTender,
                registerRepo.getRegisterId(), locationRepo.getActiveLocationId(), batchRepo.getActiveBatch(), isCancellingInvoice)
    }
//endregion

//region battery

    /**
     * Requests the battery level from the selected terminal.
     */
    fun requestBatteryLevel() {
        AppLogger.logInfo(TAG, "requestBatteryLevel() called")
        // Without a terminal it emits TERMINAL_NOT_READY instead of sending.
        if (terminal != null) {
            terminal!!.sendRequest2(TerminalPaymentRequest(PaymentTerminalAction.GetBatteryLevel))
        } else {
            AppLogger.logWarning(TAG, "requestBatteryLevel() :: terminal is null")
            _fullRefundEvent.value = FullRefundEvent.TERMINAL_NOT_READY
        }
    }

    /**
     * UPDATE_BATTERY_STATUS_DISPLAY is always emitted first. A FAIR level shows the warning and
     * still starts the refund; any other level with showWarning shows it without starting; the
     * remaining levels start directly.
     */
    private fun onBatteryStatusQueried(response: PaymentTerminalResponse) {
        AppLogger.logInfo(TAG, "onBatteryStatusQueried() called with: response = $response")
        batteryStatusQueried = true
        val batteryStatus = BatteryLevel.forChargeLevel(response.batteryPercentage)
        AppLogger.logInfo(TAG, "Current battery level is $batteryStatus")
        val isFairLevel = batteryStatus == BatteryLevel.FAIR
        _fullRefundEvent.value = FullRefundEvent.UPDATE_BATTERY_STATUS_DISPLAY
        if (isFairLevel) {
            // Warn, but carry on with the refund
            _fullRefundEvent.value = FullRefundEvent.SHOW_TERMINAL_BATTERY_WARNING_DIALOG
            initiateAction()
        } else if (batteryStatus.showWarning) {
            AppLogger.logInfo(TAG, "Battery too low. Displaying battery warning.")
            _fullRefundEvent.value = FullRefundEvent.SHOW_TERMINAL_BATTERY_WARNING_DIALOG
        } else {
            initiateAction()
        }
    }

//endregion

//region termination

    private fun finishProcessingReversalOperation() {
        // The log line includes the full results summary.
        AppLogger.logInfo(TAG, "finishProcessingReversalOperation() called with response = ${getRefundResultsFormattedMessage()}, action = $terminalAction")

        // Reset reversal error state at the end of the reversal set
        reversalErrorOccurred = false

        // Reached only from processNextTenderOrFinishReversal, once the queue is empty and the
        // dialog is available.
        _fullRefundEvent.value = FullRefundEvent.SHUT_DOWN_AND_FIRE_RESPONSE
    }

    fun setSelectedTransaction() {
        // Without a cart it passes -1 as the id.
        historyRepo.setSelectedTransaction(cart?.originalId ?: -1)
    }

    /**
     * Stores the same flag that processNextTenderOrFinishReversal sets when the dialog is not
     * available.
     */
    fun isCompleteReversalOnDialogResume(completeReversalOnDialogResumed: Boolean) {
        this.completeReversalOnDialogResumed = completeReversalOnDialogResumed
    }

    /**
     * Example: with queue [B] it emits ACTION_PROCESSING and processes B. With an empty queue it
     * clears the in-progress flag and then either finishes or, when the dialog is not available,
     * sets completeReversalOnDialogResumed.
     */
    fun processNextTenderOrFinishReversal() {
        if (getFirstTenderIfAvailable() == null) {
            updateActionInProgress(false)
            if (isDialogAvailable) {
                finishProcessingReversalOperation()
            } else {
                completeReversalOnDialogResumed = true
            }
        } else {
            _fullRefundEvent.value = FullRefundEvent.ACTION_PROCESSING
            processTender(getFirstTenderIfAvailable())
        }
    }

    /**
     * Read by processNextTenderOrFinishReversal to choose between finishing now and deferring.
     */
    fun updateIsDialogAvailable(isDialogAvailable: Boolean) {
        this.isDialogAvailable = isDialogAvailable
    }
    /**
     * This method only sends a 'ForceDisconnect' request to the selected terminal,
     * and does not have any knowledge/state of whether it actually disconnects or not.
     */
    fun forceDisconnectTerminal() {
        // With no terminal, nothing is sent and nothing is logged.
        if (terminal != null) {
            PosLogger.logWithCallerInfo(Level.INFO, TAG, "Sending ForceDisconnect to terminal: $terminal")
            terminal!!.sendRequest2(TerminalPaymentRequest(PaymentTerminalAction.ForceDisconnect))
        }
    }
//endregion
}
