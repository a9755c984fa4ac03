/*
 * Room type converter that stores InvoicingLocationStatusType as its integer key and rebuilds it
 * with InvoicingLocationStatusType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType;

public final class InvoicingLocationStatusTypeConverter {
    public static final InvoicingLocationStatusTypeConverter INSTANCE = new InvoicingLocationStatusTypeConverter();

    private InvoicingLocationStatusTypeConverter() {}

    @TypeConverter
    public static final int toInteger(InvoicingLocationStatusType invoicingLocationStatus) {
        // A null status is written as -1, and fromKey receives that value unchanged when the
        // column is read back.
        return invoicingLocationStatus != null ? invoicingLocationStatus.key : -1;
    }

    @TypeConverter
    public static final InvoicingLocationStatusType toInvoicingLocationStatusType(int invoicingLocationStatusInt) {
        return InvoicingLocationStatusType.fromKey(invoicingLocationStatusInt);
    }
}
