/*
 * Builds a search for one location's invoices by phone number, over all statuses and with no date
 * bounds. The filter is built once in the constructor.
 */
package com.selbetia.posmobile.data.model;

import app.query.InvoiceSearchFilter;

public final class PhoneNumberSearch extends SearchInvoices {

    private final InvoiceSearchFilter filter;

    public PhoneNumberSearch(int locationId, String phoneNumber) {
        super(locationId, null);

        // Unlike the last name, the phone number is passed as given, with no URL encoding.
        this.filter = new InvoiceSearchFilter(
            this.getFilterType(), null, null, this.getTransactionStatusTypes(),
            this.getLocationIds(), null, null, false, null,
            phoneNumber, null
        );
    }

    public InvoiceSearchFilter getFilter() {
        return this.filter;
    }
}
