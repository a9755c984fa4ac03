package com.selbetia.posmobile.data.datasources

import app.api.ApiWrapper

import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest
import com.selbetia.posmobile.data.model.invoice.NoteRequest

import app.query.InvoiceSearchFilter

/**
 * The suspending calls sit at the top; the last two return ApiWrapper directly for use
 * after a pay or refund completes.
 */
interface InvoiceDataSource {

    suspend fun <DtoType : Any> getInvoices(registerId: Int, searchFilter: InvoiceSearchFilter): ApiWrapper<DtoType?>
    suspend fun <DtoType : Any> getInvoiceDetails(registerId: Int, locationId: Int, invoiceId: Long): ApiWrapper<DtoType?>
    suspend fun <DtoType : Any> getInvoiceDetailsByTrackingKey(locationId: Int, trackingKey: String): ApiWrapper<DtoType?>
    suspend fun <DtoType : Any> getTransactionDetails(transactionId: Long): ApiWrapper<DtoType?>
    suspend fun <DtoType : Any> createInvoice(registerId: Int, locationId: Int, invoiceRequest: InvoiceRequest): ApiWrapper<DtoType?>
    suspend fun <DtoType : Any> updateInvoice(registerId: Int, locationId: Int, invoiceId: Long, invoiceRequest: InvoiceRequest): ApiWrapper<DtoType?>
    suspend fun <DtoType : Any> updateInvoiceState(registerId: Int, locationId: Int, invoiceId: Long, invoiceStateUpdateRequest: InvoiceStateUpdateRequest): ApiWrapper<DtoType?>
    suspend fun <DtoType : Any> sendNotification(registerId: Int, locationId: Int, invoiceId: Long, invoiceNotificationRequest: InvoiceNotificationRequest): ApiWrapper<DtoType?>
    suspend fun <DtoType : Any> addTransactionNote(noteRequest: NoteRequest, transactionId: Long): ApiWrapper<DtoType?>

    fun <DtoType : Any> updateInvoiceStateAfterPayOrRefund(registerId: Int, locationId: Int, invoiceId: Long, invoiceStateUpdateRequest: InvoiceStateUpdateRequest): ApiWrapper<DtoType?>

    fun <DtoType : Any> addTransactionNoteAfterPayOrRefund(noteRequest: NoteRequest, transactionId: Long): ApiWrapper<DtoType?>
}
