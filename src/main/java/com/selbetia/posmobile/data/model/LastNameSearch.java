/*
 * Builds a search for one location's invoices by customer last name, over all statuses and with no
 * date bounds. The name is URL-encoded as UTF-8 once in the constructor, and getFilter returns the
 * stored filter.
 */
package com.selbetia.posmobile.data.model;

import java.net.URLEncoder;

import app.query.InvoiceSearchFilter;

public final class LastNameSearch extends SearchInvoices {

    private final InvoiceSearchFilter filter;

    public LastNameSearch(int locationId, String lastName) {
        super(locationId, null);

        try {
            // The name is encoded before it is stored, so "De La" becomes "De+La" and an
            // apostrophe becomes "%27".
            this.filter = new InvoiceSearchFilter(
                this.getFilterType(), null, null, this.getTransactionStatusTypes(),
                this.getLocationIds(), null, null, false, URLEncoder.encode(lastName, "UTF-8"),
                null, null
            );
        } catch (Throwable thrown) {
            // URLEncoder.encode with a charset name declares a checked exception. Writing "throw"
            // before the call tells the compiler this path never completes, so the final field is
            // still definitely assigned.
            throw rethrow(thrown);
        }
    }

    public InvoiceSearchFilter getFilter() {
        return this.filter;
    }

    // Rethrows the original exception unchanged, without wrapping a checked one.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
