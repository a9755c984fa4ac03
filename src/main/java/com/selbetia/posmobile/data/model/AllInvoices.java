/*
 * Builds an invoice search for one location that covers all twelve listed transaction statuses.
 * Its due-date window runs from 30 days before to 90 days after the moment getFilter is called.
 * The location list and locale come from InvoiceSearchFilters. Each call makes new Calendar
 * values, so the window moves with the clock.
 */
package com.selbetia.posmobile.data.model;

import com.selbetia.pos.library.webservices.enums.InvoiceFilterType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

import java.util.Calendar;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.query.InvoiceSearchFilter;

public final class AllInvoices extends InvoiceSearchFilters {

    /**
     * Holds no state and has only constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Both offsets are in days, because they are added to field 5, which is Calendar.DATE.
     */
    private static final int FROM_DUE_DATE_OFFSET = -30;
    private static final int TO_DUE_DATE_OFFSET = 90;

    public AllInvoices(int locationId) {
        // Wraps the single id in a one-element list and passes the null marker to reach the base
        // class's public constructor.
        super(CollectionsKt.listOf(locationId), null);
    }

    public InvoiceSearchFilter getFilter() {
        Calendar calendarToDueDate = Calendar.getInstance(getCurrentLocale());
        // The time of day is kept, so a call at noon gives a to bound of noon 90 days later.
        calendarToDueDate.add(5, TO_DUE_DATE_OFFSET);

        Calendar calendarFromDueDate = Calendar.getInstance(getCurrentLocale());
        calendarFromDueDate.add(5, FROM_DUE_DATE_OFFSET);

        // The earlier calendar goes in the from position and the later one in the to position.
        return new InvoiceSearchFilter(
            InvoiceFilterType.All, null, null,
            CollectionsKt.listOf(
                TransactionStatusType.Pending, TransactionStatusType.BadDebt,
                TransactionStatusType.Cancelled, TransactionStatusType.Completed,
                TransactionStatusType.Failed, TransactionStatusType.PartiallyFailed,
                TransactionStatusType.Refunded, TransactionStatusType.RefundedAmount,
                TransactionStatusType.RefundedItems, TransactionStatusType.Resolved,
                TransactionStatusType.Suspended, TransactionStatusType.PartiallyCompleted
            ), getLocationIds(), calendarFromDueDate.getTime(), calendarToDueDate.getTime(),
            false, null, null, null
        );
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
