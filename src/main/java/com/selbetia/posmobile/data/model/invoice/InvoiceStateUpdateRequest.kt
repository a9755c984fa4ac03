package com.selbetia.posmobile.data.model.invoice

import com.selbetia.pos.library.webservices.enums.InvoiceStateType

/**
 * This class represents the request object for updating Invoice status.
 * @param invoiceStateType The new status of the Invoice
 * @param transactionId The optional transaction ID sent with the update.
 */
data class InvoiceStateUpdateRequest(
    val invoiceStateType: InvoiceStateType,
    val transactionId: Long? = null
)
