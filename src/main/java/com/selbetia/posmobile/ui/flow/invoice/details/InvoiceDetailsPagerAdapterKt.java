/*
 * Tab positions used as map keys by InvoiceDetailsPagerAdapter. Keep them contiguous from zero so
 * they match its item count.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

public final class InvoiceDetailsPagerAdapterKt {
    public static final int CUSTOMER_DETAILS_FRAGMENT = 0;
    public static final int INVOICE_DETAILS_FRAGMENT = 1;
    public static final int ACTIVITY_LOGS_FRAGMENT = 2;
}
