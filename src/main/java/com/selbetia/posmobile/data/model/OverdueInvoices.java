/*
 * Builds an overdue-invoice search for one location, limited to the Suspended and
 * PartiallyCompleted statuses. Its due dates run from 120 days before to one day before the moment
 * getFilter is called. The location list and locale come from InvoiceSearchFilters, and each call
 * computes a new window.
 */
package com.selbetia.posmobile.data.model;

import com.selbetia.pos.library.webservices.enums.InvoiceFilterType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

import java.util.Calendar;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.query.InvoiceSearchFilter;

public final class OverdueInvoices extends InvoiceSearchFilters {
    public static final Companion Companion = new Companion(null);
    /**
     * Both offsets are negative days on Calendar.DATE, so the whole window lies in the past.
     */
    private static final int FROM_DUE_DATE_OFFSET = -120;
    private static final int TO_DUE_DATE_OFFSET = -1;

    public OverdueInvoices(int locationId) {
        super(CollectionsKt.listOf(locationId), null);
    }

    public InvoiceSearchFilter getFilter() {
        Calendar calendarToDueDate = Calendar.getInstance(getCurrentLocale());
        // Called at 10:00, the to bound is 10:00 the day before and the from bound is 10:00 one
        // hundred twenty days back.
        calendarToDueDate.add(5, TO_DUE_DATE_OFFSET);

        Calendar calendarFromDueDate = Calendar.getInstance(getCurrentLocale());
        calendarFromDueDate.add(5, FROM_DUE_DATE_OFFSET);

        // The earlier calendar goes in the from position and the later one in the to position.
        return new InvoiceSearchFilter(
            InvoiceFilterType.Overdue, null, null,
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
