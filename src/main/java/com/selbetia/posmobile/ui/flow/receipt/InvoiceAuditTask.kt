/*
 * Records an audit event for an invoice checkout on the IO dispatcher, as a refund entry when the
 * refund flag is set and as a paid entry otherwise. The invoice details come from the view model's
 * cache when it holds them and are fetched only when that cache is null. The logger then gets the
 * cart held in the shared object reference, plus the active location, the signed-in user and the
 * register name.
 */
package com.selbetia.posmobile.ui.flow.receipt

import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.utils.AuditEventLogger

import app.payment2.CheckoutTransaction

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.withContext

import kotlinx.coroutines.Dispatchers

class InvoiceAuditTask (
    private val viewModel: ReceiptSelectionViewModel,
    private val refund: Boolean,
    private val cart: Ref.ObjectRef<CheckoutTransaction>,
) {
    internal suspend fun run() {
        withContext(Dispatchers.IO) {
            // A cached value is reused as it is, even when it holds no invoice data, because the
            // fetch runs only on null.
            val invoiceObj = viewModel.invoiceDetails ?: viewModel.getInvoiceDetails()

            //Audit
            if (refund) {
                // Only the refund entry also records the cart's status as text.
                AuditEventLogger.logInvoiceRefunded(
                    ReceiptSelectionViewModel.TAG,
                    cart.element,
                    viewModel.locationRepo.getActiveLocationId(),
                    viewModel.locationRepo.getActiveLocationName()!!,
                    viewModel.userRepo.authenticatedUsername,
                    invoiceObj.data as Invoice?,
                    viewModel.configRepo.registerName,
                    cart.element.status.toString()
                )
            } else {
                AuditEventLogger.logInvoicePaid(
                    ReceiptSelectionViewModel.TAG,
                    cart.element,
                    viewModel.locationRepo.getActiveLocationId(),
                    viewModel.locationRepo.getActiveLocationName()!!,
                    viewModel.userRepo.authenticatedUsername,
                    invoiceObj.data as Invoice?,
                    viewModel.configRepo.registerName
                )
            }
        }
    }
}
