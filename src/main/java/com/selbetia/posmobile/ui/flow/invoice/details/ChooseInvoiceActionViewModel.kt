/*
 * Decides which actions are offered for one invoice and carries out resending it. The flag getters
 * are recomputed on every read from the mutable invoice fields and the location and hardware
 * repos, so the caller should set invoiceStatus, invoice and pendingAmountToRefund before reading
 * them. resendInvoice runs the repo call on the IO dispatcher and returns any exception as an
 * error Resource. The nested Factory builds the ViewModel from the same five repos.
 */
package com.selbetia.posmobile.ui.flow.invoice.details

import android.app.Application
import androidx.lifecycle.ViewModel
import app.common.InvoiceStatus
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.repos.CartRepo
import com.selbetia.posmobile.data.repos.HardwareRepo
import com.selbetia.posmobile.data.repos.InvoiceRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.data.repos.RegisterRepo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class ChooseInvoiceActionViewModel(
    app: Application,
    private val locationRepo: LocationRepo,
    private val hardwareRepo: HardwareRepo,
    private val invoiceRepo: InvoiceRepo,
    private val registerRepo: RegisterRepo,
    private val cartRepo: CartRepo
) : BaseViewModel(app) {

    companion object {
        val TAG = ChooseInvoiceActionViewModel::class.java.name
    }

    /**
     * Paid invoices can always be refunded, and Refunded ones can be refunded again while money is
     * still pending.
     */
    val isRefundOptionShown: Boolean
        get() {
            return when (invoiceStatus) {
                InvoiceStatus.Paid -> true
                // A pending amount of 5.00 compares as 1, so the option shows; 0.00 gives 0 and a
                // null amount defaults to 0, so both hide it.
                InvoiceStatus.Refunded -> (pendingAmountToRefund?.compareTo(BigDecimal.ZERO) ?: 0) > 0
                else -> false
            }
        }
    /**
     * Cancelling is only offered while money is still owed; a null status hides it.
     */
    val isCancelOptionShown: Boolean
        get() {
            return when (invoiceStatus) {
                InvoiceStatus.Outstanding, InvoiceStatus.PartiallyPaid, InvoiceStatus.Overdue -> true
                else -> false
            }
        }
    /**
     * All three must hold: printing supported, the selected printer compatible, and Print among
     * the location's receipt types.
     */
    val isPrintOptionShown: Boolean
        get() {
            return hardwareRepo.isPrintingSupported() && hardwareRepo.isSelectedPrinterCompatible()
                    && locationRepo.getReceiptTypes().contains(ReceiptType.Print)
        }
    val invoiceBtnTxt: String
        get() {
            // Only Outstanding invoices get the alternate label; any other status, including null,
            // gets the default text.
            return if (invoiceStatus == InvoiceStatus.Outstanding)
                getString(R.string.resend_invoice_choose_action_outstanding)
            else
                getString(R.string.resend_invoice_choose_action)
        }

    /**
     * Each starts null, which makes the refund and cancel flags false until set.
     */
    var invoiceStatus: InvoiceStatus? = null
    var invoice: Invoice? = null
    var pendingAmountToRefund: BigDecimal? = null

    suspend fun resendInvoice(): Resource<Boolean> {
        // Copied to a local so the null check stays valid inside the lambda even if the property
        // is reassigned.
        val invoice = this.invoice
                ?: return Resource.generalError("Invoice value is null", false)
        return withContext(Dispatchers.IO) {
            try {
                return@withContext invoiceRepo.resendInvoice(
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
                AppLogger.logThrowable(TAG, e, "Exception caught while resending invoice")
                // A null exception message is passed through as is, with false as the payload.
                return@withContext Resource.generalError(e.message, false)
            }
        } ?: Resource.generalError("Invoice value is null", false)
    }

    /**
     * Runs on the caller's thread, since no dispatcher switch is made here.
     */
    fun deleteActiveCart() {
        cartRepo.deleteActiveCartFromDb()
    }

    class Factory(
        app: Application,
        private val locationRepo: LocationRepo,
        private val hardwareRepo: HardwareRepo,
        private val invoiceRepo: InvoiceRepo,
        private val registerRepo: RegisterRepo,
        private val cartRepo: CartRepo
    ) : BaseViewModelFactory(app) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Creates the ViewModel for this class or any supertype request; any other class falls
            // through to the exception.
            if (modelClass.isAssignableFrom(ChooseInvoiceActionViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ChooseInvoiceActionViewModel(
                    getApplication(),
                    locationRepo,
                    hardwareRepo,
                    invoiceRepo,
                    registerRepo,
                    cartRepo
                ) as T
            }
            throw IllegalArgumentException(
                getApplication().getString(
                    R.string.error_unexpected_view_model_class,
                    modelClass.name
                )
            )
        }
    }
}
