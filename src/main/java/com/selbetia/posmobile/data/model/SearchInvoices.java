/*
 * Base for the single-field invoice searches. It fixes the filter type to All and the status list
 * to all twelve statuses for one location, and subclasses add the search term when they build
 * their filter.
 */
package com.selbetia.posmobile.data.model;

import com.selbetia.pos.library.webservices.enums.InvoiceFilterType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SearchInvoices extends InvoiceSearchFilters {
    private final List<TransactionStatusType> transactionStatusTypes;
    private final InvoiceFilterType filterType;

    /**
     * Private, so subclasses can reach it only through the marker constructor.
     */
    private SearchInvoices(int locationId) {
        super(CollectionsKt.listOf(locationId), null);
        // The same twelve statuses that AllInvoices lists, so a search by number, name or phone is
        // not narrowed by status.
        this.transactionStatusTypes = CollectionsKt.listOf(
            TransactionStatusType.Pending, TransactionStatusType.BadDebt,
            TransactionStatusType.Cancelled, TransactionStatusType.Completed,
            TransactionStatusType.Failed, TransactionStatusType.PartiallyFailed,
            TransactionStatusType.Refunded, TransactionStatusType.RefundedAmount,
            TransactionStatusType.RefundedItems, TransactionStatusType.Resolved,
            TransactionStatusType.Suspended, TransactionStatusType.PartiallyCompleted
        );
        // Fixed for every subclass, so none of them can change it.
        this.filterType = InvoiceFilterType.All;
    }

    protected final InvoiceFilterType getFilterType() {
        return this.filterType;
    }

    protected final List<TransactionStatusType> getTransactionStatusTypes() {
        return this.transactionStatusTypes;
    }

    /**
     * The marker is ignored, and subclasses pass null.
     */
    public SearchInvoices(int locationId, DefaultConstructorMarker constructorMarker) {
        this(locationId);
    }
}
