/*
 * Fetches invoice details off the main thread, then fills the receipt batch with an itemized
 * invoice receipt, logs the print to the audit log and hands the batch to the printer listener.
 * When the fetch does not succeed, it posts a general error to the shared result LiveData instead.
 * Printing completion is not reported here; the printer listener owns that.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.MediatorLiveData

import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.utils.ReceiptBuilder
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R

import app.payment2.CheckoutTransaction

import printer.api.ElementBatch
import printer.api.PrinterJobListener

import kotlinx.coroutines.withContext

import kotlinx.coroutines.Dispatchers

import java.math.BigDecimal

class ItemizedInvoiceReceiptTask(
    private val viewModel: ReceiptSelectionViewModel,
    private val currentCart: CheckoutTransaction,
    private val receipt: ElementBatch,
    private val receiptHelper: ReceiptBuilder,
    private val giftCardBalances: HashMap<String, BigDecimal?>?,
    private val printer: PrinterJobListener?,
    private val resultLiveData: MediatorLiveData<Resource<Boolean>>,
) {
    internal suspend fun run() {
        // This always fetches fresh details and never reads the view model's cached
        // invoiceDetails.
        val result = withContext(Dispatchers.IO) {
            viewModel.getInvoiceDetails()
        }
        // Any status other than SUCCESS, not only error statuses, takes the error branch.
        if (result.status == Resource.ResourceStatus.SUCCESS) {
            // The navigation argument is a boolean check: it is true only when receiptNavigation
            // equals 1.
            receipt.setElements(
                receiptHelper.buildInvoiceReceipt(
                    currentCart,
                    result.data as Invoice?,
                    true,
                    giftCardBalances,
                    viewModel.receiptNavigation == 1,
                    viewModel.invoiceReceiptShowPaidDate(currentCart),
                    viewModel.invoiceReceiptIsRefund(currentCart),
                    false
                )
            )
            AuditEventLogger.logReceiptPrinted(
                ReceiptSelectionViewModel.TAG,
                currentCart
            )

            // With a null printer, the receipt is still built and the audit entry written, but
            // nothing is sent and no result is posted.
            printer?.onBatchSent(receipt)
        } else {
            // This runs after withContext has returned, back on the caller's context, which
            // setValue requires to be the main thread.
            resultLiveData.setValue(
                Resource.generalError(
                    viewModel.getString(R.string.receipt_invoice_printing_receipt_message),
                    null
                )
            )
        }
    }
}
