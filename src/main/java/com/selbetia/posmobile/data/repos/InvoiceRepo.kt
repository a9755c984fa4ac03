package com.selbetia.posmobile.data.repos

import com.selbetia.pos.library.webservices.enums.HttpStatusCode
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest
import com.selbetia.posmobile.data.model.invoice.NoteRequest
import com.selbetia.posmobile.viewmodel.Resource
import app.common.InvoiceStatus
import app.query.InvoiceSearchFilter
import kotlinx.coroutines.flow.Flow

/**
 * Most calls are suspend functions. The two ...AfterPayOrRefund methods
 * instead return their Resource directly.
 */
interface InvoiceRepo {

    fun getInvoices(): Flow<List<Invoice>>

    suspend fun searchInvoices(query: String): List<Invoice>

    suspend fun deleteInvoices()

    /**
     * Completes with Unit, not with invoices. The refreshed list is not handed back by this call.
     */
    suspend fun refreshInvoices(
        locationId: Int,
        invoiceSearchFilter: InvoiceSearchFilter
    )

    suspend fun getInvoiceList(
        invoiceSearchFilter: InvoiceSearchFilter
    ): Resource<List<Invoice>>

    suspend fun createInvoice(
        locationId: Int,
        request: InvoiceRequest
    ): Resource<Invoice>

    suspend fun getInvoiceDetails(
        locationId: Int,
        transactionNumber: Long
    ): Resource<Invoice>

    /**
     * Returns a bare Invoice, not a Resource, so it carries no loading or error status, unlike
     * getInvoiceDetails.
     */
    suspend fun getInvoiceFromCache(
        transactionNumber: Long
    ): Invoice?

    suspend fun getInvoiceDetailsByTrackingKey(
        trackingKey: String
    ): Resource<Invoice>

    suspend fun updateInvoice(
        locationId: Int,
        transactionNumber: Long,
        request: InvoiceRequest
    ): Resource<Invoice>

    suspend fun updateInvoiceState(
        locationId: Int,
        transactionNumber: Long,
        request: InvoiceStateUpdateRequest
    ): Resource<Invoice>

    /**
     * Returns its Resource directly, unlike updateInvoiceState, which has the same parameters but
     * suspends.
     */
    fun updateInvoiceStateAfterPayOrRefund(
        locationId: Int,
        transactionNumber: Long,
        request: InvoiceStateUpdateRequest
    ): Resource<Invoice>

    suspend fun addTransactionNote(
        request: NoteRequest,
        transactionNumber: Long
    ): Resource<Boolean>

    /**
     * Direct-return counterpart of addTransactionNote, with the same two arguments.
     */
    fun addTransactionNoteAfterPayOrRefund(request: NoteRequest, transactionNumber: Long): Resource<Boolean>

    /**
     * phone and email are adjacent Strings, and the two send flags are adjacent
     * booleans. Swapped arguments compile, so order matters.
     */
    suspend fun resendInvoice(
        locationId: Int,
        transactionNumber: Long,
        registerId: Int,
        phone: String?,
        email: String?,
        invoiceStatus: InvoiceStatus,
        sendText: Boolean,
        sendEmail: Boolean
    ): Resource<Boolean>

    suspend fun sendNotification(
        locationId: Int,
        transactionNumber: Long,
        request: InvoiceNotificationRequest
    ): Resource<HttpStatusCode>

    /**
     * reason is a nullable Long, so null is accepted.
     */
    suspend fun cancelInvoice(
        locationId: Int,
        transactionNumber: Long,
        reason: Long?
    ): Resource<Invoice>

    suspend fun filterInvoices(status: TransactionStatusType): List<Invoice>
}
