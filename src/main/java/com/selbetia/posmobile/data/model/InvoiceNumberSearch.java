/*
 * Builds a search for one location's invoices by invoice number, over all statuses and with no
 * date bounds. The filter is built once in the constructor and returned unchanged by getFilter.
 */
package com.selbetia.posmobile.data.model;

import app.query.InvoiceSearchFilter;

public final class InvoiceNumberSearch extends SearchInvoices {
    private final InvoiceSearchFilter filter;

    public InvoiceNumberSearch(int locationId, long invoiceNumber) {
        super(locationId, null);

        // The type and statuses are already set here because the superclass constructor runs
        // first. Both date bounds are null and the number is boxed into the last argument.
        this.filter = new InvoiceSearchFilter(
            this.getFilterType(), null, null, this.getTransactionStatusTypes(),
            this.getLocationIds(), null, null, false, null,
            null, Long.valueOf(invoiceNumber)
        );
    }

    public InvoiceSearchFilter getFilter() {
        return this.filter;
    }
}
