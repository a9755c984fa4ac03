package com.selbetia.posmobile.data.repos;

import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest;
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest;
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest;
import com.selbetia.posmobile.data.model.invoice.NoteRequest;
import com.selbetia.posmobile.viewmodel.Resource;

import app.common.InvoiceStatus;

import java.util.List;

import kotlin.Unit;

import app.query.InvoiceSearchFilter;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Most calls return Object and take a trailing Continuation parameter. The two ...AfterPayOrRefund methods
 * instead return their Resource directly.
 */
public interface InvoiceRepo {
    Flow<List<Invoice>> getInvoices();

    Object searchInvoices(String query, Continuation<? super List<Invoice>> continuation);

    Object deleteInvoices(Continuation<? super Unit> continuation);

    /**
     * Completes with Unit, not with invoices. The refreshed list is not handed back by this call.
     */
    Object refreshInvoices(
        int locationId,
        InvoiceSearchFilter invoiceSearchFilter,
        Continuation<? super Unit> continuation
    );

    Object getInvoiceList(
        InvoiceSearchFilter invoiceSearchFilter,
        Continuation<? super Resource<List<Invoice>>> continuation
    );

    Object createInvoice(
        int locationId,
        InvoiceRequest request,
        Continuation<? super Resource<Invoice>> continuation
    );

    Object getInvoiceDetails(
        int locationId,
        long transactionNumber,
        Continuation<? super Resource<Invoice>> continuation
    );

    /**
     * Returns a bare Invoice, not a Resource, so it carries no loading or error status, unlike
     * getInvoiceDetails.
     */
    Object getInvoiceFromCache(
        long transactionNumber,
        Continuation<? super Invoice> continuation
    );

    Object getInvoiceDetailsByTrackingKey(
        String trackingKey,
        Continuation<? super Resource<Invoice>> continuation
    );

    Object updateInvoice(
        int locationId,
        long transactionNumber,
        InvoiceRequest request,
        Continuation<? super Resource<Invoice>> continuation
    );

    Object updateInvoiceState(
        int locationId,
        long transactionNumber,
        InvoiceStateUpdateRequest request,
        Continuation<? super Resource<Invoice>> continuation
    );

    /**
     * Returns its Resource directly, unlike updateInvoiceState, which has the same parameters plus
     * Continuation.
     */
    Resource<Invoice> updateInvoiceStateAfterPayOrRefund(
        int locationId,
        long transactionNumber,
        InvoiceStateUpdateRequest request
    );

    Object addTransactionNote(
        NoteRequest request,
        long transactionNumber,
        Continuation<? super Resource<Boolean>> continuation
    );

    /**
     * Direct-return counterpart of addTransactionNote, with the same two arguments.
     */
    Resource<Boolean> addTransactionNoteAfterPayOrRefund(NoteRequest request, long transactionNumber);

    /**
     * email and phone are adjacent Strings, and reschedule and isMobilePayment are adjacent
     * booleans. Swapped arguments compile, so order matters.
     */
    Object resendInvoice(
        int locationId,
        long transactionNumber,
        int registerId,
        String email,
        String phone,
        InvoiceStatus invoiceStatus,
        boolean reschedule,
        boolean isMobilePayment,
        Continuation<? super Resource<Boolean>> continuation
    );

    Object sendNotification(
        int locationId,
        long transactionNumber,
        InvoiceNotificationRequest request,
        Continuation<? super Resource<HttpStatusCode>> continuation
    );

    /**
     * reason is a boxed Long, so null is accepted.
     */
    Object cancelInvoice(
        int locationId,
        long transactionNumber,
        Long reason,
        Continuation<? super Resource<Invoice>> continuation
    );

    Object filterInvoices(TransactionStatusType status, Continuation<? super List<Invoice>> continuation);
}
