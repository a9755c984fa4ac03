/*
 * Observes the cart resource and turns it into a single Boolean resource on resultLiveData for the
 * whole fetch-and-print operation. An error fetching the cart is reported straight away. A
 * successful fetch detaches the cart source, creates a printer with an inner listener and passes
 * the printing to the view model. The listener then posts either an error or success(true) to the
 * same resultLiveData. Statuses other than error or success produce nothing.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.payment2.CheckoutTransaction
import audit.upload.AuditLog
import com.selbetia.pos.audits.constants.enums.AuditEvent
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceViewModel.Companion.TAG
import com.selbetia.posmobile.ui.flow.invoice.details.InvoiceDetailsViewModel
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.EmptyPrinterListener
import com.selbetia.posmobile.utils.PrinterUtils
import com.selbetia.posmobile.viewmodel.Resource
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus
import com.vitalpos.posmobile.R

internal class PrintReceiptObserver(
    private val viewModel: CreateInvoiceViewModel,
    private val resultLiveData: MediatorLiveData<Resource<Boolean>>,
    private val invoice: Invoice
) : Observer<Resource<CheckoutTransaction>> {

    override fun onChanged(cart: Resource<CheckoutTransaction>) {
        when {
            cart.isError() -> {
                AppLogger.logWarning(InvoiceDetailsViewModel.TAG, "Unable to fetch current transaction: $cart")
                // The error resource carries the cart's message but no data.
                resultLiveData.value = Resource.generalError(cart.message, null)
            }
            cart.status == ResourceStatus.SUCCESS -> {
                // Detaching the cart source means a later emission from it does not start another
                // print.
                resultLiveData.removeSource(viewModel.cartRepo.getCart())
                val iM3Printer = PrinterUtils.createPrinter(viewModel.mApplication, ReceiptPrinterListener())
                // When no printer can be created, an error with a no-printer message is posted,
                // and an audit entry is written.
                if (iM3Printer == null) {
                    resultLiveData.value = Resource.generalError(
                        viewModel.getString(R.string.select_receipt_no_printer),
                        false
                    )
                    AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131822108")
                }
                // Casting cart.data to a non-null type throws if the successful resource carries
                // no data.
                viewModel.printInvoiceReceipt(iM3Printer, cart.data as CheckoutTransaction, invoice, resultLiveData)
            }
        }
    }

    inner class ReceiptPrinterListener : EmptyPrinterListener() {

        override fun iM3PrinterOnError(errorMessage: String?) {
            // A non-empty printer message is substituted into the device-error string, and
            // otherwise the string is used as it is.
            val message = if (!errorMessage.isNullOrEmpty()) {
                String.format(viewModel.getString(R.string.settings_device_error), errorMessage)
            } else {
                viewModel.getString(R.string.settings_device_error)
            }
            resultLiveData.value = Resource.generalError(message, false)
            // The audit entry is written only when the printer supplied a message.
            errorMessage?.let { AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError: $it") }
        }

        override fun iM3PrinterOnPrintComplete() {
            AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnPrintComplete")
            // Print completion is the only path that posts success.
            resultLiveData.value = Resource.success(true)
        }
    }
}
