/*
 * Loads invoice details for customerId, using the cart's invoiceId or, when that is null, the view
 * model's.
 */
package com.selbetia.posmobile.ui.flow.receipt

import app.payment2.CheckoutTransaction

internal suspend fun ReceiptSelectionViewModel.fetchInvoiceForItemizedReceipt(
    currentCart: CheckoutTransaction,
) = invoiceRepo.getInvoiceDetails(customerId, currentCart.invoiceId ?: invoiceId)
