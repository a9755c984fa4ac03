/*
 * Runs the receipt screen shown after checkout. It uses receiptNavigation and the cart's
 * completion state to decide whether to update the active cart or load a stored transaction. It
 * then prints, emails or texts the receipt, and finally updates the invoice state and adds
 * transaction notes. Each user action returns a MediatorLiveData that starts at loading; that
 * result is handed on to observer and task classes so every later stage reports into the same
 * object the screen observes. Public fields such as receiptNavigation, receiptTransactionId,
 * invoiceId and customerId are never assigned here apart from their defaults, so they must be set
 * before these calls. A Timer started at construction posts timerResult after 30 seconds.
 */
package com.selbetia.posmobile.ui.flow.receipt

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.selbetia.pos.library.domainobjects.CheckoutState
import com.selbetia.pos.library.domainobjects.PosNotificationType
import com.selbetia.pos.library.webservices.enums.InvoiceStateType
import com.selbetia.pos.library.webservices.enums.NoteType
import com.selbetia.pos.library.webservices.enums.NotificationChannelType
import com.selbetia.pos.library.webservices.enums.PaymentType
import com.selbetia.pos.library.webservices.enums.ReceiptOption
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.pos.library.webservices.enums.TransactionType
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest
import com.selbetia.posmobile.data.model.invoice.NoteRequest
import com.selbetia.posmobile.data.repos.AccountRepo
import com.selbetia.posmobile.data.repos.ApplicationLocaleManager
import com.selbetia.posmobile.data.repos.BatchRepo
import com.selbetia.posmobile.data.repos.CartRepo
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo
import com.selbetia.posmobile.data.repos.HardwareRepo
import com.selbetia.posmobile.data.repos.HistoryRepo
import com.selbetia.posmobile.data.repos.InvoiceRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.data.repos.ReceiptRepo
import com.selbetia.posmobile.data.repos.RegisterRepo
import com.selbetia.posmobile.data.repos.UserRepo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AppRunMode
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.utils.ReceiptBuilder
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Event
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.payment2.CheckoutTransaction
import app.payment2.SwipedCardData
import printer.api.ElementBatch
import printer.api.PrinterJobListener
import kotlinx.coroutines.NonCancellable
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Receipt-selection view model whose repositories arrive through the constructor, normally via
 * Factory below. Its mutable fields carry the state of one receipt flow between calls.
 */
class ReceiptSelectionViewModel(app: Application, internal val hardwareRepo: HardwareRepo,
                                                    internal val locationRepo: LocationRepo, internal val cartRepo: CartRepo, internal val registerRepo: RegisterRepo,
                                                    internal val batchRepo: BatchRepo, internal val configRepo: ConfigRepo, internal val receiptRepo: ReceiptRepo,
                                                    internal val localeManager: ApplicationLocaleManager,
                                                    internal val historyRepo: HistoryRepo,
                                                    internal val giftCardProviderRepo: GiftCardProviderRepo,
                                                    internal val accountRepo: AccountRepo,
                                                    internal val userRepo: UserRepo,
                                                    internal val invoiceRepo: InvoiceRepo) : BaseViewModel(app) {

    /**
     * Progress markers carried by GiftCardBalanceViewHolder.event while balances are looked up;
     * the print observer reacts only to these two values.
     */
    enum class GiftCardBalanceEventType {
        CHECK_BALANCE_IN_PROGRESS, CHECK_BALANCE_COMPLETE
    }

    /**
     * View holder to help us wrap a LiveData object containing a GiftCard balances with an event to help track its checkBalance state
     */
    class GiftCardBalanceViewHolder {
        /**
         * Set to CHECK_BALANCE_IN_PROGRESS by getGiftCardBalances for each lookup it starts;
         * printing waits until it equals CHECK_BALANCE_COMPLETE.
         */
        var event: Event<GiftCardBalanceEventType>? = null
        /**
         * Balances passed to the receipt builder once the event reaches CHECK_BALANCE_COMPLETE;
         * null when none were collected.
         */
        var giftCardTendersBalance: HashMap<String, BigDecimal?>? = null
    }

    companion object {
        /**
         * Log tag shared with the observer and task classes that receive this view model.
         */
        internal val TAG = ReceiptSelectionViewModel::class.java.name

        /**
         * Delay before we dismiss the receipt selection options (in milliseconds)
         */
        private const val DISMISS_OPTIONS_DELAY_MILLIS = 30000L
    }

    /**
     * Backing field for timerResult; written only from the TimerTask thread, which is why
     * postValue is used there instead of setValue.
     */
    private val _timerResult = MutableLiveData<Boolean>()
    val timerResult: LiveData<Boolean> = _timerResult
    private var timer: Timer? = null
    /**
     * Transaction to load for printing and notifications; -1 means unset, and
     * getTransactionDetails is still called with it in that case.
     */
    var receiptTransactionId = -1L
    var serverTransactionId = -1L
    /**
     * Transaction id sent with the Completed invoice state for refunds when receiptNavigation is
     * anything other than 3.
     */
    var serverOffsetTransactionId = -1L
    var customerEmail: String? = null
    var customerPhone: String? = null
    /**
     * Parsed with BigDecimal(String) by formattedAmountForDisplay, so it must hold a plain decimal
     * such as "12.50" or "-12.50"; any other text throws NumberFormatException there.
     */
    var transactionTotal: String = "0.00"
    /**
     * Selects the flow; the code below compares it against 1 through 6 and treats every other
     * value as the default branch.
     */
    var receiptNavigation = 0
    var receiptAction = 0
    var isStatusRefund = false
    /**
     * -1 means no invoice. While it is -1, completeScreenReceiptSelection skips all invoice work,
     * and an itemized print without a batch id uses the plain receipt path.
     */
    var invoiceId = -1L
    var customerId = -1
    /**
     * Compared with TransactionStatusType display names in completeScreenReceiptSelection and used
     * as the note text for refunds; the "-1" default matches neither name compared there.
     */
    var refundStatusTypeName = (-1).toString()
    /**
     * Cache filled by getInvoiceDetails so sendRefundedInvoiceNotification can reuse an earlier
     * fetch instead of calling invoiceRepo again.
     */
    internal var invoiceDetails: Resource<Invoice>? = null

    init {
        // The dismiss countdown starts as soon as the view model exists, not when the screen first
        // shows.
        timer = initializeTimer()
    }

    /**
     * If the current transaction is completed, then we can forgo the update and immediately
     * proceed to fetching the transaction and sending an email notification
     */
    fun updateCartIfRequiredAndThenFetchTransactionDetails(): LiveData<Resource<Boolean>> {
        // In offline demo mode the method reports success at once and touches neither the cart nor
        // the server.
        return if (isOfflineDemoMode()) {
            MutableLiveData(Resource.success(true))
        } else {
            val result = MediatorLiveData<Resource<Boolean>>()
            result.value = Resource.loading()
            // When the cart is not yet complete, the customer email is written to it first (phone
            // passed as null); UpdateCartObserver then receives result so later steps report into
            // it.
            if (!isReceiptSelectedCartCompleted()) {
                val updateRequest = cartRepo.updateReceiptSelectionOnActiveCart(customerEmail, null)
                result.addSource(updateRequest, UpdateCartObserver(this, result))
            } else {
                // If the cart is already complete, then just send the transaction details
                fetchTransactionDetailsToSendEmailNotification(result)
            }
            result
        }
    }

    /**
     * If the current transaction is completed, then we can forgo the update and immediately
     * proceed to fetching the transaction and sending the Text notification
     *
     */
    fun updateNonCompleteCartOrFetchCompletedTxn(): LiveData<Resource<Boolean>> {
        // Mirrors the email flow but stores only the phone number on the cart, with null for the
        // email.
        return if (isOfflineDemoMode()) {
            MutableLiveData(Resource.success(true))
        } else {
            val result = MediatorLiveData<Resource<Boolean>>()
            result.value = Resource.loading()
            if (!isReceiptSelectedCartCompleted()) {
                val updateRequest = cartRepo.updateReceiptSelectionOnActiveCart(null, customerPhone)
                result.addSource(updateRequest, UpdateNonCompleteCartObserver(this, result))
            } else {
                fetchTransactionDetailsToSendTxtNotification(result)
            }
            result
        }
    }

    fun printReceipt(): LiveData<Resource<Boolean>> {
        AppLogger.logInfo(TAG, "printReceipt() invoked")

        // No need to call getTransactionDetails in the Active Cart flow
        val result = MediatorLiveData<Resource<Boolean>>()
        result.value = Resource.loading()
        // This decides between the stored transaction and the live active cart; see
        // getCurrentCartForPrint for the rule.
        val cartToPrint = getCurrentCartForPrint()
        result.addSource(cartToPrint, ReceiptPrintObserver(this, result, cartToPrint))

        return result
    }

    fun sendInvoiceAudit(sendAudit: Boolean) {
        // The cart is read synchronously before launching, so the task works on the cart held at
        // call time. The `!!` requires cartRepo.cart to already hold data, or NullPointerException
        // is thrown here on the caller's thread.
        val cart = Ref.ObjectRef<CheckoutTransaction>()
        cart.element = cartRepo.cart.value?.data!!
        viewModelScope.launch {
            InvoiceAuditTask(this@ReceiptSelectionViewModel, sendAudit, cart).run()
        }
    }

    /**
     * Reuses the caller's result so the email stage reports into the same LiveData the screen
     * already observes.
     */
    internal fun fetchTransactionDetailsToSendEmailNotification(result: MediatorLiveData<Resource<Boolean>>) {
        result.addSource(
            receiptRepo.getTransactionDetails(receiptTransactionId), SendEmailNotificationCartObserver(this, result))
    }


    /**
     * Text counterpart of the email fetch above; it looks up the same receiptTransactionId.
     */
    internal fun fetchTransactionDetailsToSendTxtNotification(result: MediatorLiveData<Resource<Boolean>>) {
        result.addSource(
            receiptRepo.getTransactionDetails(receiptTransactionId), SendTxtNotificationCartObserver(this, result))
    }

    fun sendInvoicePaidNotification() {
        viewModelScope.launch {
            InvoicePaidNotificationTask(this@ReceiptSelectionViewModel).run()
        }
    }

    /**
     * Reuses cached invoice details when present and fetches them otherwise. Channels come from
     * the invoice's own text and email flags, added in that order. If both flags are false the
     * request is still sent, with an empty channel array. A non-success fetch only logs an error.
     */
    private suspend fun sendRefundedInvoiceNotification() {
        AppLogger.logInfo(TAG, "sendRefundedInvoiceNotification called()")
        val invoiceDetails = invoiceDetails ?: getInvoiceDetails()
        if (invoiceDetails.status == Resource.ResourceStatus.SUCCESS) {
            val channels = arrayListOf<NotificationChannelType>()
            if (invoiceDetails.data!!.isSendText) {
                channels.add(NotificationChannelType.Text)
            }
            if (invoiceDetails.data!!.isSendEmail) {
                channels.add(NotificationChannelType.Email)
            }
            val invoiceNotifications = InvoiceNotificationRequest(
                PosNotificationType.Refunded, channels.toTypedArray(), registerRepo.registerId,
                invoiceDetails.data!!.formattedPhoneNumber, invoiceDetails.data!!.emailAddress)
            invoiceRepo.sendNotification(customerId, invoiceId, invoiceNotifications)
        } else {
            AppLogger.logError(TAG, "Invoice Refund notification could not be sent.")
        }
    }

    /**
     * Returns connectionError(false) before anything else when offline. In that case the dismiss
     * timer keeps running, because cancelReceiptTimer is reached only after the network check.
     */
    fun completeTransaction(): LiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        result.value = Resource.loading()

        if (!configRepo.isNetworkConnected()) {
            result.value = Resource.connectionError(false)
            return result
        }

        // Stops the auto-dismiss so timerResult cannot fire while the cart is being completed.
        cancelReceiptTimer()

        val cartTransaction = cartRepo.cart

        result.addSource(cartTransaction, CompleteTransactionCartObserver(this, result))
        return result
    }

    fun deleteActiveCartFromDb() {
        deleteAndRecreateCart()
    }

    /**
     * The branches are tested in order. The gift-card branch waits for balance lookups before
     * printing. An open-amount refund without a batch only fills the batch elements. Otherwise the
     * plain itemized path is chosen when there is no batch id and no invoice, or when
     * receiptNavigation is 6, and the invoice task is used in every remaining case.
     */
    internal fun configurePrintReceiptByTransactionType(printer: PrinterJobListener?,
                                                        cart: CheckoutTransaction,
                                                        result: MediatorLiveData<Resource<Boolean>>) {
        AppLogger.logInfo(TAG, "configurePrintReceiptByTransactionType() invoked")

        // isLast is set before any branch runs, so every print this method sends is marked as the
        // final batch.
        val receiptBatch = ElementBatch().apply { isLast = true }
        val receiptBuilder = ReceiptBuilder(mApplication)

        // Print Itemized receipt
        when {
            (receiptNavigation == 1
                || receiptNavigation == 4
                || receiptNavigation == 6)
                && cart.hasGiftCard() -> {

                // Get the gift card(s) balance(s)
                result.value = Resource.loading()
                // Gift card numbers come from cardSequence parsed as SwipedCardData JSON when
                // present, else from swipedCard. Null numbers may still be added here, and
                // getGiftCardBalances skips them.
                val tendersReferences = ArrayList<String?>()
                val tenders = cart.filterTendersWithReference()
                for (tender in tenders) {
                    if (tender.paymentType == PaymentType.GiftCard) {
                        if (tender.cardSequence != null) {
                            tendersReferences.add(Gson().fromJson<SwipedCardData>(
                                tender.cardSequence, SwipedCardData::class.java)?.giftCardNumber)
                        } else if (tender.swipedCard != null) {
                            tendersReferences.add(tender.swipedCard?.giftCardNumber)
                        }
                    }
                }

                // With at least one entry, printing is deferred until the balance observer sees
                // completion; otherwise the receipt prints at once with no balances.
                if (tendersReferences.size >= 1) {
                    val balances = getGiftCardBalances(tendersReferences)
                    result.addSource(balances, object : Observer<GiftCardBalanceViewHolder> {
                        override fun onChanged(tenderViewHolder: GiftCardBalanceViewHolder?) {
                            if (tenderViewHolder?.event != null) {
                                // The holder's event is compared with newly built Event values, so
                                // matching depends on how Event defines equality.
                                if (tenderViewHolder.event == Event(GiftCardBalanceEventType.CHECK_BALANCE_IN_PROGRESS)) {
                                    result.value = Resource.loading()
                                } else if (tenderViewHolder.event == Event(GiftCardBalanceEventType.CHECK_BALANCE_COMPLETE)) {
                                    result.value = Resource.success(true)
                                    // The source is removed once completion arrives, so a later
                                    // update to the balances cannot print a second receipt.
                                    result.removeSource(balances)

                                    // && binds tighter than ||. Example: batchId 17, invoiceId -1,
                                    // receiptNavigation 6 gives the plain itemized receipt.
                                    // Example: batchId null, invoiceId 42, receiptNavigation 1
                                    // goes to the invoice task.
                                    if (cart.batchId == null && invoiceId == -1L || receiptNavigation == 6)
                                        printItemizedReceipt(receiptBatch, receiptBuilder, printer,
                                            cart, tenderViewHolder.giftCardTendersBalance)
                                    else printInvoiceItemizedReceipt(receiptBatch, receiptBuilder, printer, cart, tenderViewHolder.giftCardTendersBalance, result,
                                        )
                                }
                            }
                        }
                    })
                } else {
                    // Should never be able to make it here, but in case we do just attempt to print without the gift card balance
                    AppLogger.logWarning(TAG, "Error fetching available gift card numbers from cart, printing receipt without gift card balance")
                    printItemizedReceipt(receiptBatch, receiptBuilder, printer, cart, null)
                }
            }

            // Identity comparison on the enum constant; this branch only assigns
            // receiptBatch.elements and does not call the printer.
            cart.type === TransactionType.OpenAmountRefund && cart.batchId == null -> {
                receiptBatch.elements = receiptBuilder.buildOpenRefundReceipt(cart, true)
            }

            (cart.batchId == null && invoiceId == -1L
                    || receiptNavigation == 6) -> {
                printItemizedReceipt(receiptBatch, receiptBuilder, printer, cart, null)
            }

            else -> printInvoiceItemizedReceipt(
                receiptBatch, receiptBuilder, printer, cart, null, result)
        }
    }

    /**
     * True if the receipt itself should show that the invoice has been paid; false if the invoice was not paid.
     *
     * @param cart Checkout transaction object to provide to the [ReceiptBuilder]
     * @return True if corresponding invoice has been paid, else false
     */
    internal fun invoiceReceiptShowPaidDate(cart: CheckoutTransaction): Boolean {
        // receiptNavigation 1 shows the paid date whatever the cart status; any other flow needs
        // status Completed or PartiallyCompleted.
        return (receiptNavigation == 1
            || cart.status == TransactionStatusType.Completed
            || cart.status == TransactionStatusType.PartiallyCompleted)
    }

    internal fun invoiceReceiptIsRefund(cart: CheckoutTransaction): Boolean {
        // Any of the three refund transaction types counts; a plain sale returns false.
        return (cart.type == TransactionType.Refund || cart.type == TransactionType.OpenAmountRefund
            || cart.type == TransactionType.OpenItemRefund)
    }

    internal fun printOpenAmountRefundReceipt(printer: PrinterJobListener?, result: MediatorLiveData<Resource<Boolean>>, cart: CheckoutTransaction) {
        val receiptBuilder = ReceiptBuilder(mApplication)
        val receiptBatch = ElementBatch()
        // Details are looked up by cart.ticketId rather than receiptTransactionId;
        // OpenAmountRefundObserver receives the batch, builder and printer to finish the job.
        val transactionDetails = receiptRepo.getTransactionDetails(cart.ticketId)

        result.addSource(transactionDetails, OpenAmountRefundObserver(result, transactionDetails, receiptBatch, receiptBuilder, cart, printer))
    }

    internal fun getCurrentCartForPrint(): LiveData<Resource<CheckoutTransaction>> {
        // Loads the stored transaction unless receiptNavigation is 1, 2 or 5 and the cart is still
        // incomplete; only that case prints from the live active cart.
        return if (isReceiptSelectedCartCompleted()
            || (receiptNavigation != 1
                && receiptNavigation != 2
                && receiptNavigation != 5)) {
            receiptRepo.getTransactionDetails(receiptTransactionId)
        } else {
            cartRepo.cart
        }
    }

    private fun printItemizedReceipt(receiptBatch: ElementBatch,
                                     receiptBuilder: ReceiptBuilder,
                                     printer: PrinterJobListener?,
                                     cart: CheckoutTransaction, giftCardTendersBalance: HashMap<String,
            BigDecimal?>?) {
        // The final argument is true only when receiptNavigation is 1.
        receiptBatch.elements = receiptBuilder.buildItemizedReceipt(cart, true, giftCardTendersBalance,
            receiptNavigation == 1)
        // The audit entry is logged even when printer is null; in that case no batch is sent.
        AuditEventLogger.logReceiptPrinted(TAG, cart)
            printer?.onBatchSent(receiptBatch)
    }

    private fun printInvoiceItemizedReceipt(receiptBatch: ElementBatch,
                                            receiptBuilder: ReceiptBuilder,
                                            printer: PrinterJobListener?,
                                            cart: CheckoutTransaction, giftCardTendersBalance: HashMap<String,
            BigDecimal?>?, result: MediatorLiveData<Resource<Boolean>>,
    ) {
        // Runs in viewModelScope, so the invoice print task is cancelled if the view model is
        // cleared before it finishes.
        viewModelScope.launch {
            ItemizedInvoiceReceiptTask(this@ReceiptSelectionViewModel, cart, receiptBatch,
                receiptBuilder, giftCardTendersBalance, printer, result).run()
        }
    }

    fun restartTimer() {
        // Has an effect only after cancelReceiptTimer has nulled the timer; the new timer starts a
        // full 30-second countdown again.
        if (timer == null) timer = initializeTimer()
    }

    fun cancelReceiptTimer() {
        // A cancelled java.util.Timer cannot be rescheduled, so the reference is dropped and
        // restartTimer builds a fresh one.
        timer?.cancel()
        timer = null
    }

    val locationOrderType: String get() {
        return locationRepo.getOrderTypesStringRepresentation(false)
    }

    val orderTypeString: String get() {
        return getString(locationRepo.getOrderTypeResource(false))
    }

    val formattedAmountForDisplay: String get() {
        // Negative totals are shown as positive. For example, "-12.50" is negated to 12.50 before
        // locale formatting, while "8.00" passes through unchanged.
        val originalTransactionAmount = BigDecimal(transactionTotal)
        val transactionAmount = if (originalTransactionAmount.signum() < 0) {
            originalTransactionAmount.negate()
        } else {
            originalTransactionAmount
        }
        return localeManager.formatAmountForDisplay(transactionAmount)
    }

    val autoPrintReceiptDismissOnSelection: Boolean get() {
        return locationRepo.getLocationReceiptOption() == ReceiptOption.AutoPrintAndDismissOnSelection
    }

    fun isOfflineDemoMode(): Boolean {
        return configRepo.isOfflineDemoMode()
    }

    fun isOfflineDemoModeEnabled() = configRepo.isOfflineDemoModeEnabled()

    fun isPrintReceiptFunctionalityAvailable(): Boolean {
        return hardwareRepo.isPrintingSupported() && hardwareRepo.isSelectedPrinterCompatible()
    }

    fun isQuickSaleAllowed() = locationRepo.isQuickSaleAllowed()

    fun shouldResumeCartOnReceiptScreen() = cartRepo.shouldRestoreReceiptScreen()

    /**
     * receiptNavigation 2, 3 and 4 count as refunds; all other values do not.
     */
    fun isRefund() = receiptNavigation == 4
            || receiptNavigation == 3 || receiptNavigation == 2

    fun bumpBatchOrderNumberForNonCompletedTxIfNecessary() {
        // Bumps only an incomplete cart that is not being resumed (cartTransactionNumberToResume
        // of -1). receiptNavigation 5 uses the training default number; every other flow takes the
        // current batch number with true passed to the repository.
        if (!isReceiptSelectedCartCompleted() && cartRepo.cartTransactionNumberToResume == -1L) {
            val batchOrderNumber = if (receiptNavigation == 5) {
                batchRepo.trainingModeDefaultBatchNumber
            } else {
                batchRepo.getCurrentBatchOrderNumber(true)
            }
            val bumpOrderNumber = cartRepo.updateBatchOrderNumber(batchOrderNumber)
            // observeForever needs no lifecycle owner, so the update is observed even though no
            // screen is attached here.
            bumpOrderNumber.observeForever(BumpBatchOrderNumberObserver)
        }
    }

    private fun getCurrentDate(): String {
        // Locale.US fixes the digits and calendar no matter which language the device uses; the
        // pattern itself comes from resources.
        return SimpleDateFormat(getString(R.string.date_format_mm_dd_yyyy),
            Locale.US).format(Date())
    }

    fun formatPhoneNumber(phoneNumber: String?): String? {
        var phoneNumberToReturn = phoneNumber
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // Parses with the device's default country as the region, so numbers without a country
            // code are read as local.
            val phoneNumberObj: Phonenumber.PhoneNumber? = phoneUtil.parse(
                phoneNumber, Locale.
            getDefault().country)
            // Only numbers that parse and are valid are rewritten in NATIONAL format; invalid
            // numbers and parse failures return the input unchanged.
            if (phoneUtil.isValidNumber(phoneNumberObj)) {
                phoneNumberToReturn = phoneUtil.format(phoneNumberObj, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
            }
        } catch (ex: NumberParseException) {
            AppLogger.logThrowable(TAG, ex, ex.toString())
        }
        return phoneNumberToReturn
    }

    fun completeScreenReceiptSelection() {
        // Invoice work runs only when both a server transaction and an invoice are known. The
        // clean-up after this block runs in every case and does not wait for the coroutine.
        if (serverTransactionId != -1L && invoiceId != -1L) {
            // Update Invoice State to be completed with current TxId
            viewModelScope.launch(NonCancellable) {
                if (!isStatusRefund) {
                    invoiceRepo.updateInvoiceState(customerId, invoiceId,
                        InvoiceStateUpdateRequest(InvoiceStateType.Completed))
                } else {
                    // No state update when only items were refunded (or navigation 3) unless fully refunded
                    if (!(refundStatusTypeName.contentEquals(TransactionStatusType.RefundedItems.displayName)
                            || receiptNavigation == 3)
                        || refundStatusTypeName.contentEquals(TransactionStatusType.Refunded.displayName)
                    ) {
                        when (receiptNavigation) {
                            3 ->
                                invoiceRepo.updateInvoiceState(customerId, invoiceId,
                                InvoiceStateUpdateRequest(
                                InvoiceStateType.Completed,serverTransactionId))
                            else -> invoiceRepo.updateInvoiceState(customerId, invoiceId,
                                InvoiceStateUpdateRequest(
                                InvoiceStateType.Completed, serverOffsetTransactionId)
                            )
                        }
                    }
                }
                when (isStatusRefund) {
                    true -> sendRefundedInvoiceNotification()
                    false -> {}
                }

                if (!isStatusRefund) {
                    // A paid invoice gets the paid label as its note; a refund gets
                    // refundStatusTypeName as its note. Both notes attach to serverTransactionId.
                    val note = NoteRequest(
                        getCreatedNote(), getString(R.string.invoice_status_paid),
                        NoteType.MerchantAction, registerRepo.registerId
                    )
                    invoiceRepo.addTransactionNote(note, serverTransactionId)
                } else {
                    val note = NoteRequest(
                        getCreatedNote(), refundStatusTypeName, NoteType.MerchantAction,
                        registerRepo.registerId
                    )
                    invoiceRepo.addTransactionNote(note, serverTransactionId)
                }
            }
        }
        cancelReceiptTimer()
        // Runs synchronously, so receipt preferences are cleared before the launched invoice calls
        // finish.
        receiptRepo.clearReceiptSelectionPreferences()
        if (receiptNavigation == 2
            || receiptNavigation == 4
            || receiptNavigation == 3) {
            historyRepo.clearSelectedTransaction()
        }
    }

    private fun getCreatedNote(): String {
        // Builds: added-by label, user's full name, source label, then today's date, joined with
        // single spaces.
        return getString(R.string.invoice_transaction_notes_added_by_label) + " " +
                userRepo.getFullUserName(false) + " " + getString(
            R.string.invoice_transaction_notes_added_by_source) + " " +
                getCurrentDate()
    }

    internal suspend fun getInvoiceDetails(): Resource<Invoice> {
        // Every call refreshes the invoiceDetails cache, even when the result is an error.
        val result = invoiceRepo.getInvoiceDetails(customerId, invoiceId)
        invoiceDetails = result
        return result
    }

    fun isEmailReceiptEnabledForLocation(): Boolean {
        return locationRepo.getReceiptTypes().contains(ReceiptType.Email)
    }

    fun isPrintReceiptEnabledForLocation(): Boolean {
        return locationRepo.getReceiptTypes().contains(ReceiptType.Print)
    }

    fun isTextReceiptEnabledForLocation(): Boolean {
        return locationRepo.getReceiptTypes().contains(ReceiptType.SMS)
    }

    fun isUpdatedReceiptOptionsSupported() = configRepo.isUpdatedReceiptOptionsSupported()

    fun updateCheckoutState(screen: CheckoutState.CurrentScreen, receiptTxNumber: Long?) {
        cartRepo.updateCheckoutState(screen, receiptTxNumber)
    }

    fun clearSelectedTransaction() {
        historyRepo.clearSelectedTransaction()
    }

    fun getRunTimeMode(): AppRunMode.RunMode {
        return configRepo.applicationRuntimeMode
    }

    fun storeCurrentReceiptProcessingTransaction(transactionNumber: Long) {
        // Store the TxNumber for the receipt selection screen to resume,
        // depending on the flow
        if (receiptNavigation == 2
            || receiptNavigation == 3
            || receiptNavigation == 1) {
            receiptRepo.storeCurrentReceiptTransactionNumber(transactionNumber)
        }
    }

    val allowReceiptSelectionAndDismiss: Boolean get() {
        return locationRepo.getLocationReceiptOption() == ReceiptOption.AllowSelectionAndDismiss
    }

    internal fun completeCart(): LiveData<Resource<CheckoutTransaction>> {
        // The repository receives the returned LiveData and posts the completed cart into it;
        // nothing is posted here.
        val result = MutableLiveData<Resource<CheckoutTransaction>>()
        cartRepo.completeActiveCart(
            registerRepo.registerId,
            userRepo.getFullUserName(false),
            configRepo.tipMethod,
            batchRepo.getCurrentBatchOrderNumber(false),
            batchRepo.activeBatch,
            configRepo.applicationRuntimeMode.isOnline,
            result
        )
        return result
    }

    private fun getGiftCardBalances(
        tenderReferences: MutableList<String?>
    ): LiveData<GiftCardBalanceViewHolder> {
        // One holder and one balance map are shared by every lookup, so each observer updates the
        // same objects.
        val giftTenderViewHolder = GiftCardBalanceViewHolder()
        val result = MediatorLiveData<GiftCardBalanceViewHolder>()
        val giftCardBalances = HashMap<String, BigDecimal?>()
        for (reference in tenderReferences) {
            if (reference != null) {
                val giftCardBalance = giftCardProviderRepo.checkBalance(reference)
                // The in-progress event is posted once per non-null reference; postValue delivers
                // it later on the main thread.
                giftTenderViewHolder.event = Event(GiftCardBalanceEventType.CHECK_BALANCE_IN_PROGRESS)
                result.postValue(giftTenderViewHolder)
                result.addSource(giftCardBalance, GiftCardBalanceObserver(giftCardBalances, reference, tenderReferences, giftTenderViewHolder, result, giftCardBalance))
            }
        }
        return result
    }

    private fun initializeTimer(): Timer {
        val receiptTimer = Timer()
        // The TimerTask runs on the Timer's own background thread after
        // DISMISS_OPTIONS_DELAY_MILLIS and fires only once.
        receiptTimer.schedule(object : TimerTask() {
            override fun run() {
                _timerResult.postValue(true)
            }
        }, DISMISS_OPTIONS_DELAY_MILLIS)
        return receiptTimer
    }

    private fun isReceiptSelectedCartCompleted(): Boolean {
        // Online, any receiptNavigation other than 1, 2 or 5 is treated as completed without
        // checking the cart. In offline demo mode, or for 1, 2 and 5, the answer comes from
        // cartRepo. Example: receiptNavigation 3 online gives true; receiptNavigation 2 online
        // asks the repository.
        return if (!configRepo.isOfflineDemoMode()
            && receiptNavigation != 1
            && receiptNavigation != 2
            && receiptNavigation != 5) {
            true
        } else {
            cartRepo.isCurrentCartCompleted()
        }
    }

    internal fun deleteAndRecreateCart() {
        // The old cart is deleted before the new one is created. The `!!` requires an active
        // batch, or NullPointerException is thrown after the deletion.
        cartRepo.deleteActiveCartFromDb()
        cartRepo.createNewCart(registerRepo.registerId,
            configRepo.registerName,
            batchRepo.activeBatch?.localBatchNumber!!,
            accountRepo.getDefaultOrderTypeName(),
            accountRepo.getDefaultOrderTypeId(),
            null,
            null,
            userRepo.authenticatedUserId,
            userRepo.getFullUserName(false),
        )
    }

    /**
     * Its constructor lists the repositories in a different order from the view model's; create
     * passes them by position, so both lists must be kept aligned.
     */
    class Factory(
            app: Application,
            private val cartRepo: CartRepo,
            private val registerRepo: RegisterRepo,
            private val batchRepo: BatchRepo,
            private val locationRepo: LocationRepo,
            private val hardwareRepo: HardwareRepo,
            private val configRepo: ConfigRepo,
            private val receiptRepo: ReceiptRepo,
            private val localeManager: ApplicationLocaleManager,
            private val historyRepo: HistoryRepo,
            private val giftCardProviderRepo: GiftCardProviderRepo,
            private val accountRepo: AccountRepo,
            private val userRepo: UserRepo,
            private val invoiceRepo: InvoiceRepo) : BaseViewModelFactory(app) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class throws IllegalArgumentException with a localized message
            // that names the class.
            if (modelClass.isAssignableFrom(ReceiptSelectionViewModel::class.java)) {
                return ReceiptSelectionViewModel(
                        application,
                        hardwareRepo,
                        locationRepo,
                        cartRepo,
                        registerRepo,
                        batchRepo,
                        configRepo,
                        receiptRepo,
                        localeManager,
                        historyRepo,
                        giftCardProviderRepo,
                        accountRepo,
                        userRepo,
                    invoiceRepo
                ) as T
            } else {
                throw IllegalArgumentException(application.getString(R.string.error_unexpected_view_model_class,
                    modelClass.name))
            }
        }
    }

}
