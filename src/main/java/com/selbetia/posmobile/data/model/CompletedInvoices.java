/*
 * Builds a search for one location's invoices in finished states (completed, refunded, failed,
 * resolved, cancelled or bad debt), dated within the 120 days up to the moment getFilter is
 * called. The location list and locale come from InvoiceSearchFilters, and a new window is
 * computed on each call.
 */
package com.selbetia.posmobile.data.model;

import com.selbetia.pos.library.webservices.enums.InvoiceFilterType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

import java.util.Calendar;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.query.InvoiceSearchFilter;

public final class CompletedInvoices extends InvoiceSearchFilters {

    public static final Companion Companion = new Companion(null);
    /**
     * Negative, so the date moves back in days. Unlike the other filters' offsets, this one is
     * public.
     */
    public static final int TO_DUE_DATE_OFFSET = -120;

    public CompletedInvoices(int locationId) {
        // Passes a one-element location list and a null marker to the base constructor.
        super(CollectionsKt.listOf(locationId), null);
    }

    public InvoiceSearchFilter getFilter() {
        // calendar is now, and calendarToDueDate is 120 days earlier, since field 5 is
        // Calendar.DATE. The earlier one is the from bound and now the to bound, and both keep
        // the current time of day.
        Calendar calendar = Calendar.getInstance(getCurrentLocale());
        Calendar calendarToDueDate = Calendar.getInstance(getCurrentLocale());
        calendarToDueDate.add(5, TO_DUE_DATE_OFFSET);

        // Pending, Suspended and PartiallyCompleted are the three statuses of AllInvoices' twelve
        // that are left out of this list of nine.
        return new InvoiceSearchFilter(
            InvoiceFilterType.Completed, null, null,
            CollectionsKt.listOf(
                TransactionStatusType.Completed, TransactionStatusType.Refunded,
                TransactionStatusType.RefundedItems, TransactionStatusType.RefundedAmount,
                TransactionStatusType.Failed, TransactionStatusType.PartiallyFailed,
                TransactionStatusType.Resolved, TransactionStatusType.Cancelled,
                TransactionStatusType.BadDebt
            ), getLocationIds(), calendarToDueDate.getTime(), calendar.getTime(), false, null,
            null, null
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
