/*
 * Carries a request to change an invoice's state, giving the new state type, the transaction id
 * and the last-sent time under the JSON keys named by each annotation.
 */
package com.selbetia.pos.library.webservices.transferobjects.invoice

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.enums.InvoiceStateType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import java.util.Date

data class InvoiceStateUpdateRequestDto(
        @SerializedName("InvoiceStateTypeId")
        val invoiceStateType: InvoiceStateType? = null,

        @SerializedName("TransactionId")
        val transactionId: Long? = null,

        @SerializedName("LastSentDateTime")
        val lastSentDateTime: Date? = null
) : BaseDto()
