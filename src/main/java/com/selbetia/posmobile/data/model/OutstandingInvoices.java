/*
 * Builds a due-invoice search for one location, limited to the Suspended and PartiallyCompleted
 * statuses. Its window runs from the moment getFilter is called to 120 days later. The location
 * list and locale come from InvoiceSearchFilters, and each call computes a new window.
 */
package com.selbetia.posmobile.data.model;

import com.selbetia.pos.library.webservices.enums.InvoiceFilterType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

import java.util.Calendar;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.query.InvoiceSearchFilter;

public final class OutstandingInvoices extends InvoiceSearchFilters {

    public static final Companion Companion = new Companion(null);
    /**
     * In days, because it is added to field 5, which is Calendar.DATE.
     */
    private static final int TO_DUE_DATE_OFFSET = 120;

    public OutstandingInvoices(int locationId) {
        super(CollectionsKt.listOf(locationId), null);
    }

    public InvoiceSearchFilter getFilter() {
        // The from bound is the current moment, not the start of today, so at 9:00 anything due
        // earlier that day falls outside.
        Calendar calendarFromDueDate = Calendar.getInstance(getCurrentLocale());
        Calendar calendarToDueDate = Calendar.getInstance(getCurrentLocale());
        // At 9:00 the to bound is 9:00 one hundred twenty days later.
        calendarToDueDate.add(5, TO_DUE_DATE_OFFSET);

        // Uses the same two statuses as OverdueInvoices. That window ends one day before now, so
        // the two windows do not overlap.
        return new InvoiceSearchFilter(
                InvoiceFilterType.Due, null, null,
                CollectionsKt.listOf(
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
