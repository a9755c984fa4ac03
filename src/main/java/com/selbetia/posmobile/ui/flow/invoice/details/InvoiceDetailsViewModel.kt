/*
 * Holds the invoice picked on the invoice details screen, derives its checkout transaction, and
 * drives the cancel, resend, print and refund actions for it. setSelectedInvoice posts a success
 * resource, and selectedInvoiceCart switch-maps on it to load the matching transaction from
 * CartRepo on the IO dispatcher. Most actions read the current values of both LiveData rather than
 * observing them, so they see a cart only once it has loaded and the derived LiveData has been
 * kept active by an observer. Refund work goes to a lazily built RefundService whose terminal is
 * disconnected in onCleared, and the nested Factory builds the view model from its repos.
 */
package com.selbetia.posmobile.ui.flow.invoice.details

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.selbetia.pos.audits.constants.enums.AuditEvent
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.pos.library.webservices.enums.TransactionType
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.repos.BatchRepo
import com.selbetia.posmobile.data.repos.CartRepo
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo
import com.selbetia.posmobile.data.repos.HardwareRepo
import com.selbetia.posmobile.data.repos.HistoryRepo
import com.selbetia.posmobile.data.repos.InvoiceRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.data.repos.RegisterRepo
import com.selbetia.posmobile.data.repos.UserRepo
import com.selbetia.posmobile.ui.flow.discount.DiscountItemSelectionFragment
import com.selbetia.posmobile.ui.flow.invoice.RefundService
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.utils.EmptyPrinterListener
import com.selbetia.posmobile.utils.PrinterUtils
import com.selbetia.posmobile.utils.ReceiptBuilder
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import audit.upload.AuditLog
import app.common.InvoiceStatus
import app.common.SaleType
import app.payment2.CheckoutTransaction
import printer.api.ElementBatch
import printer.api.PrinterJobListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class InvoiceDetailsViewModel(
    private val app: Application,
    private val configRepo: ConfigRepo,
    private val cartRepo: CartRepo,
    private val hardwareRepo: HardwareRepo,
    private val locationRepo: LocationRepo,
    private val invoiceRepo: InvoiceRepo,
    private val registerRepo: RegisterRepo,
    private val userRepo: UserRepo,
    private val historyRepo: HistoryRepo,
    private val batchRepo: BatchRepo,
    private val giftCardProviderRepo: GiftCardProviderRepo
) : BaseViewModel(app) {

    /**
     * Backing store for selectedInvoice. Each value is a Resource whose data may be null, so "no
     * invoice" can still arrive as a success.
     */
    private val _selectedInvoice = MutableLiveData<Resource<Invoice?>>()
    val selectedInvoice: LiveData<Resource<Invoice?>>
        get() {
            return _selectedInvoice
        }

    /**
     * Re-runs on every selectedInvoice emission, and switchMap drops the previous inner source, so
     * a slow cart load for an older invoice cannot overwrite the cart of a newer one. The builder
     * block runs in viewModelScope on the IO dispatcher.
     */
    val selectedInvoiceCart: LiveData<Resource<CheckoutTransaction>> = selectedInvoice.switchMap {
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // an error resource carries no cart and fails here
            if (it.status == Resource.ResourceStatus.CONNECTION_ERROR || it.status == Resource.ResourceStatus.API_ERROR) {
                throw NullPointerException("null cannot be cast to non-null type com.selbetia.posmobile.domain.MobileCart")
            }
            val invoice = it.data
            // With no invoice or no transaction number nothing is emitted, so the derived LiveData
            // keeps whatever cart value it last held.
            if(invoice?.appTransactionNumber != null) {
                emit(Resource.loading())
                // only load the cart when the invoice has a transaction number
                emitSource(cartRepo.getInvoiceTransactionDetails(invoice.appTransactionNumber, shouldCreateNewCart(invoice.invoiceStatusType)))
            }
        }
    }

    /**
     * True only for Outstanding and Overdue. PartiallyPaid, unlike in displayPayButton, gives
     * false here.
     */
    fun shouldCreateNewCart(invoiceStatusType: InvoiceStatus): Boolean {
        return invoiceStatusType == InvoiceStatus.Outstanding || invoiceStatusType == InvoiceStatus.Overdue
    }

    /**
     * Uses postValue, so it can be called from the IO dispatcher, as cancelInvoice does. The new
     * value is applied later on the main thread, so selectedInvoice.value read right after the
     * call may still be the old one.
     */
    fun setSelectedInvoice(invoice: Invoice?) {
        _selectedInvoice.postValue(Resource.success(invoice))
    }

    /**
     * Read once when the view model is built, so later config changes are not picked up.
     */
    val isCardholderNameDisplayed : Boolean = !configRepo.isCardHolderNameHidden
    var isRefundNeededToCancel = false


    /**
     * Created on first access. Because onCleared touches it, it is also built then if nothing used
     * it earlier.
     */
    val refundService : RefundService by lazy {
        RefundService(true,
            CurrencyFormatter.getInstance(MobileApplicationLocaleManager().appCurrencyLocale),
            giftCardProviderRepo,
            historyRepo,
            configRepo,
            hardwareRepo,
            registerRepo,
            locationRepo,
            batchRepo,
            app.applicationContext
        )
    }


    /**
     * Both the invoice and its loaded cart must be present, or a general error comes back without
     * calling the repo. On success the returned invoice replaces the selected one, which in turn
     * re-triggers the cart load. Any exception from the repo or the audit logging becomes a
     * general error carrying the exception message.
     */
    suspend fun cancelInvoice(): Resource<Invoice?> {
        val invoice = selectedInvoice.value?.data
            ?: return Resource.generalError("Invoice value is null", null)
        val cart = selectedInvoiceCart.value?.data
            ?: return Resource.generalError("MobileCart value is null", null)

        return withContext(Dispatchers.IO) {
            try {
                val result : Resource<Invoice> =invoiceRepo
                    .cancelInvoice(invoice.customerId, invoice.id, null)
                // Logged only after the repo call returned without throwing.
                AuditEventLogger.logInvoiceCancelled(TAG, cart, userRepo)
                this@InvoiceDetailsViewModel.setSelectedInvoice(result.data)
                Resource.success(result.data)
            } catch (e: Exception) {
                AppLogger.logThrowable(
                    DiscountItemSelectionFragment.TAG,
                    e,
                    "Exception caught while cancelling invoice number ${invoice.invoiceNumber}"
                )
                Resource.generalError(e.message, null)
            }
        }
    }


    fun deleteActiveCart() {
        cartRepo.deleteActiveCartFromDb()
        //Delete Active Cart from Local DB
    }

    /**
     * True for Outstanding, PartiallyPaid and Overdue. Any other status hides the pay button.
     */
    fun displayPayButton(invoiceStatusType: InvoiceStatus): Boolean {
        return (invoiceStatusType == InvoiceStatus.Outstanding ||
                invoiceStatusType == InvoiceStatus.PartiallyPaid ||
                invoiceStatusType == InvoiceStatus.Overdue)
    }

    /**
     * Falls back to Outstanding when no invoice has been set yet.
     */
    fun getInvoiceStatus(): InvoiceStatus {
        val result = selectedInvoice.value?.data?.invoiceStatusType
        return result ?: InvoiceStatus.Outstanding
    }


    /**
     * Picks the label by status, then by device, then by print support. For example, a
     * non-Outstanding invoice on a tablet without print support gets the full-button text with the
     * status label filled in, while a phone always gets the plain choose-action text. A missing
     * invoice also takes the first branch, because a null status differs from Outstanding.
     */
    fun getResendInvoiceButtonText(): String {
        return when {
            _selectedInvoice.value?.data?.invoiceStatusType != InvoiceStatus.Outstanding -> {
                when {
                    !configRepo.isTablet -> {
                        getString(R.string.resend_invoice_choose_action)
                    }
                    else -> {
                        if (isPrintOptionShown()) {
                            getString(R.string.resend_invoice_choose_action)
                        } else {
                            getString(
                                R.string.resend_invoice_choose_action_tablet_full_btn,
                                getString(
                                    _selectedInvoice.value?.data?.invoiceStatusType?.labelRes ?: 0
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                when {
                    !configRepo.isTablet -> {
                        getString(R.string.resend_invoice_choose_action_outstanding)
                    }
                    else -> {
                        if (isPrintOptionShown()) {
                            getString(R.string.resend_invoice_choose_action_outstanding_tablet_not_full_btn)
                        } else {
                            getString(R.string.resend_invoice_choose_action_outstanding)
                        }
                    }
                }

            }
        }
    }

    /**
     * Printing needs all three: hardware support, a compatible selected printer, and Print among
     * the location's receipt types.
     */
    fun isPrintOptionShown() : Boolean {
        return hardwareRepo.isPrintingSupported && hardwareRepo.isSelectedPrinterCompatible && locationRepo.getReceiptTypes().contains(
            ReceiptType.Print)
    }



    fun isZeroAmountInvoice() : Boolean {
        // compareTo ignores scale, so 0.00 and 0 both count as zero, whereas BigDecimal.equals
        // would reject 0.00. A null total gives false.
        return selectedInvoice.value?.data?.totalDue != null && selectedInvoice.value?.data?.totalDue?.compareTo(BigDecimal.ZERO) == 0
    }

    fun initFullRefund(callBacks: CancelInvoiceDialogFragment.CancelInvoiceDialogCallBacks) {
        // Sets up the terminal before the cart, passing the same callbacks to both.
        refundService.initTerminal(app.applicationContext,callBacks)
        refundService.initCart(callBacks)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases any terminal connection held by the refund service when the screen's view model
        // goes away.
        refundService.forceDisconnectTerminal()
    }

    fun updateTransactionToCancelled(): LiveData<Resource<Void?>> {
        // Hands over the LiveData itself rather than its current value, together with the active
        // register, location and batch.
        return historyRepo.cancelCart(
            selectedInvoiceCart,
            registerRepo.registerId,
            locationRepo.getActiveLocationId(),
            batchRepo.activeBatch)
    }

    /**
     * True only when the status is Completed, Resolved, RefundedItems or RefundedAmount and the
     * transaction is not itself a Refund. For example, a Completed refund gives false, and so does
     * any other status, without logging.
     */
    fun showRefundButton() : Boolean {
        var showPreviousInvoiceRefund = false
        _selectedInvoice.value?.data?.let { invoice ->
            if (invoice.transactionStatusType == TransactionStatusType.Completed ||
                invoice.transactionStatusType == TransactionStatusType.Resolved ||
                invoice.transactionStatusType == TransactionStatusType.RefundedItems ||
                invoice.transactionStatusType == TransactionStatusType.RefundedAmount
            ) {
                showPreviousInvoiceRefund =
                    invoice.transactionType != TransactionType.Refund

                AppLogger.logInfo(TAG, "showRefundButton() called with result: $showPreviousInvoiceRefund having TransactionType: ${invoice.transactionType} and TransactionStatusType: ${invoice.transactionStatusType}")
            }
        }
        return showPreviousInvoiceRefund
    }

    fun printReceipt(): LiveData<Resource<Boolean>> {
        AppLogger.logInfo(TAG, "printReceipt() invoked")
        // Starts as loading and waits on the cart. An error reports but keeps the source attached,
        // so a later successful load can still print. A cart loading state changes nothing.
        val result = MediatorLiveData<Resource<Boolean>>()
        result.value = Resource.loading()

        result.addSource(selectedInvoiceCart) {
            when {
                it.isError -> {
                    AppLogger.logWarning(TAG,"Unable to fetch current transaction: $it")
                    result.value = Resource.generalError(it.message, null)
                }
                it.status == Resource.ResourceStatus.SUCCESS -> {
                    // Detaching on the first success stops later cart updates from starting
                    // another print.
                    result.removeSource(selectedInvoiceCart)

                    val listener = PrinterUtils.createPrinter(
                        mApplication,
                        object : EmptyPrinterListener() {
                            override fun iM3PrinterOnError(message: String?) {
                                // A non-empty printer message is formatted into the device-error
                                // string; otherwise the bare string is used.
                                val errorMessage = if (message != null && message.isNotEmpty()) {
                                    val stringFormat =
                                        getString(R.string.settings_device_error)
                                    String.format(stringFormat, message)
                                } else {
                                    getString(R.string.settings_device_error)
                                }

                                result.value = Resource.generalError(errorMessage, false)
                                message?.let {
                                    AuditLog.error(
                                        TAG,
                                        AuditEvent.Generic,
                                        "iM3PrinterOnError: "
                                    )
                                }
                            }

                            override fun iM3PrinterOnPrintComplete() {
                                AuditLog.error(
                                    TAG,
                                    AuditEvent.Generic,
                                    "iM3PrinterOnPrintComplete"
                                )
                                result.value = Resource.success(true)
                            }
                        }
                    )

                    // createPrinter can return null, in which case the no-printer error is
                    // reported and no receipt is built.
                    if(listener == null) {
                        result.value = Resource.generalError( getString(R.string.select_receipt_no_printer), false)
                        AuditLog.error(
                            TAG,
                            AuditEvent.Generic,
                            "iM3PrinterOnError:${R.string.select_receipt_no_printer}"
                        )
                        return@addSource
                    }

                    // Without a selected invoice the cart is not printed, and the result becomes
                    // success(false).
                    this@InvoiceDetailsViewModel.selectedInvoice.value?.data?.let { invoice ->
                        printInvoiceReceipt(listener, it.data, invoice, result)
                    } ?: run {
                        result.value = Resource.success(false)
                    }
                }
            }
        }

        // Suppresses consecutive equal resources, for example repeated loading states.
        return result.distinctUntilChanged()
    }

    /**
     * Method to resend invoice.
     */
    suspend fun resendInvoice(): Resource<Boolean> {
        // On success the repo's resource is returned as is. Any thrown exception becomes a general
        // error with data false, logged under this class's TAG.
        val invoice = selectedInvoice.value?.data ?: return Resource.generalError(
            getString(R.string.error_invoice_value_null), false
        )
        return withContext(Dispatchers.IO) {
            try {
                invoiceRepo.resendInvoice(
                    invoice.customerId,
                    invoice.id,
                    registerRepo.registerId,
                    invoice.phoneNumber,
                    invoice.emailAddress,
                    invoice.invoiceStatusType,
                    invoice.isSendText,
                    invoice.isSendEmail
                )
            } catch (e: Exception) {
                AppLogger.logThrowable(
                    TAG, e, "Exception caught while resending invoice"
                )
                Resource.generalError(e.message, false)
            }
        }
    }

    /**
     * Builds the invoice receipt from the cart and invoice, writes the audit entry, then hands the
     * batch to the printer listener. The final success or error comes later through the listener
     * callbacks set up in printReceipt.
     */
    private fun printInvoiceReceipt(
        listener: PrinterJobListener?,
        checkoutTransaction: CheckoutTransaction,
        invoice: Invoice,
        result: MediatorLiveData<Resource<Boolean>>
    ) {
        AppLogger.logInfo(TAG, "printInvoiceReceipt() invoked")
        // Resets the result to loading while the job is in flight.
        result.value = Resource.loading()
        val builder = ElementBatch()
        builder.setLast(true)
        builder.elements = ReceiptBuilder(mApplication).buildInvoiceReceipt(
            checkoutTransaction,
            invoice,
            false,
            null,
            false,
            false,
            false,
            true
        )
        AuditEventLogger.logReceiptPrinted(TAG,checkoutTransaction)
        // Once onBatchSent runs, the outcome arrives through iM3PrinterOnPrintComplete or
        // iM3PrinterOnError.
        listener?.onBatchSent(builder)
    }



    /**
     * Stores the enum's name string, for example the name of the SaleType constant, in config.
     */
    fun setInvoicePaymentMode(saleMode: SaleType) {
        configRepo.setSaleMode(saleMode.name)
    }

    /**
     * Checks whether the selected cart has any valid tenders.
     *
     * @return true if we have tenders, false otherwise
     */
    public fun selectedCartHasPaidTenders(): Boolean {
        // Despite the local name, this holds true when the list has entries. A missing cart or
        // tender list yields false.
        val listIsEmpty = selectedInvoiceCart.value?.data?.getValidTenders()?.isNotEmpty() ?: false
        return listIsEmpty
    }



    companion object {
        /**
         * The fully qualified class name, used as the log and audit tag.
         */
        val TAG: String = InvoiceDetailsViewModel::class.java.name
    }

    /**
     * Receives the repos in its own parameter order and passes them positionally in the view
     * model's constructor order, with configRepo second.
     */
    class Factory(
        app: Application,
        private val cartRepo: CartRepo,
        private val hardwareRepo: HardwareRepo,
        private val locationRepo: LocationRepo,
        private val configRepo: ConfigRepo,
        private val invoiceRepo: InvoiceRepo,
        private val registerRepo: RegisterRepo,
        private val userRepo: UserRepo,
        private val historyRepo: HistoryRepo,
        private val batchRepo: BatchRepo,
        private val giftCardProviderRepo: GiftCardProviderRepo
    ) : BaseViewModelFactory(app) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this view model class or a supertype of it is accepted; anything else throws
            // with a localized message.
            if (!modelClass.isAssignableFrom(InvoiceDetailsViewModel::class.java))
                throw IllegalArgumentException(
                    application.getString(
                        R.string.error_unexpected_view_model_class,
                        modelClass.name
                    )
                )
            // The unchecked cast holds because the check above guarantees the requested class can
            // accept an InvoiceDetailsViewModel.
            return InvoiceDetailsViewModel(
                application,
                configRepo,
                cartRepo,
                hardwareRepo,
                locationRepo,
                invoiceRepo,
                registerRepo,
                userRepo,
                historyRepo,
                batchRepo,
                giftCardProviderRepo
            ) as T
        }
    }

}
