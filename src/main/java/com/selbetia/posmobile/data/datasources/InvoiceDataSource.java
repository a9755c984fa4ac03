package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest;
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest;
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest;
import com.selbetia.posmobile.data.model.invoice.NoteRequest;

import app.query.InvoiceSearchFilter;

import kotlin.coroutines.Continuation;

/**
 * The continuation-based calls sit at the top; the last two return ApiWrapper directly for use
 * after a pay or refund completes.
 */
public interface InvoiceDataSource {

    <DtoType> Object getInvoices(int registerId, InvoiceSearchFilter searchFilter, Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object getInvoiceDetails(int registerId, int locationId, long invoiceId, Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object getInvoiceDetailsByTrackingKey(int locationId, String trackingKey, Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object getTransactionDetails(long transactionId, Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object createInvoice(int registerId, int locationId, InvoiceRequest invoiceRequest, Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object updateInvoice(int registerId, int locationId, long invoiceId, InvoiceRequest invoiceRequest, Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object updateInvoiceState(int registerId, int locationId, long invoiceId, InvoiceStateUpdateRequest invoiceStateUpdateRequest, Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object sendNotification(int registerId, int locationId, long invoiceId, InvoiceNotificationRequest invoiceNotificationRequest, Continuation<? super ApiWrapper<DtoType>> continuation);
    <DtoType> Object addTransactionNote(NoteRequest noteRequest, long transactionId, Continuation<? super ApiWrapper<DtoType>> continuation);

    <DtoType> ApiWrapper<DtoType> updateInvoiceStateAfterPayOrRefund(int registerId, int locationId, long invoiceId, InvoiceStateUpdateRequest invoiceStateUpdateRequest);

    <DtoType> ApiWrapper<DtoType> addTransactionNoteAfterPayOrRefund(NoteRequest noteRequest, long transactionId);
}
