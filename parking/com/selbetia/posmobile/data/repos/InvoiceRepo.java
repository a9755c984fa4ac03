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

import wd.v_2;

import app.query.InvoiceSearchFilter;

import zd.d_2;

/**
 * Most calls return Object and take a trailing d_2 parameter. The two ...AfterPayOrRefund methods
 * instead return their Resource directly.
 */
public interface InvoiceRepo {
    te.d_2<List<Invoice>> getInvoices();

    Object searchInvoices(String query, d_2<? super List<Invoice>> continuation);

    Object deleteInvoices(d_2<? super v_2> continuation);

    /**
     * Completes with v_2, not with invoices. The refreshed list is not handed back by this call.
     */
    Object refreshInvoices(
        int locationId,
        InvoiceSearchFilter invoiceSearchFilter,
        d_2<? super v_2> continuation
    );

    Object getInvoiceList(
        InvoiceSearchFilter invoiceSearchFilter,
        d_2<? super Resource<List<Invoice>>> continuation
    );

    Object createInvoice(
        int locationId,
        InvoiceRequest request,
        d_2<? super Resource<Invoice>> continuation
    );

    Object getInvoiceDetails(
        int locationId,
        long transactionNumber,
        d_2<? super Resource<Invoice>> continuation
    );

    /**
     * Returns a bare Invoice, not a Resource, so it carries no loading or error status, unlike
     * getInvoiceDetails.
     */
    Object getInvoiceFromCache(
        long transactionNumber,
        d_2<? super Invoice> continuation
    );

    Object getInvoiceDetailsByTrackingKey(
        String trackingKey,
        d_2<? super Resource<Invoice>> continuation
    );

    Object updateInvoice(
        int locationId,
        long transactionNumber,
        InvoiceRequest request,
        d_2<? super Resource<Invoice>> continuation
    );

    Object updateInvoiceState(
        int locationId,
        long transactionNumber,
        InvoiceStateUpdateRequest request,
        d_2<? super Resource<Invoice>> continuation
    );

    /**
     * Returns its Resource directly, unlike updateInvoiceState, which has the same parameters plus
     * d_2.
     */
    Resource<Invoice> updateInvoiceStateAfterPayOrRefund(
        int locationId,
        long transactionNumber,
        InvoiceStateUpdateRequest request
    );

    Object addTransactionNote(
        NoteRequest request,
        long transactionNumber,
        d_2<? super Resource<Boolean>> continuation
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
        d_2<? super Resource<Boolean>> continuation
    );

    Object sendNotification(
        int locationId,
        long transactionNumber,
        InvoiceNotificationRequest request,
        d_2<? super Resource<HttpStatusCode>> continuation
    );

    /**
     * reason is a boxed Long, so null is accepted.
     */
    Object cancelInvoice(
        int locationId,
        long transactionNumber,
        Long reason,
        d_2<? super Resource<Invoice>> continuation
    );

    Object filterInvoices(TransactionStatusType status, d_2<? super List<Invoice>> continuation);
}
