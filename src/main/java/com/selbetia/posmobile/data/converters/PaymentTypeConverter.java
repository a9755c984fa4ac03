/*
 * Room type converter that stores PaymentType as its integer key and finds the constant again by
 * scanning the enum.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.PaymentType;

public final class PaymentTypeConverter {
    public static final PaymentTypeConverter INSTANCE = new PaymentTypeConverter();

    private PaymentTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(PaymentType paymentType) {
        return paymentType != null ? paymentType.key : -1;
    }

    @TypeConverter
    public static final PaymentType toPaymentType(int paymentTypeInt) {
        // Returns the first constant whose key matches; if none matches, as with the -1 written
        // for null, the result is null.
        for (PaymentType pt : PaymentType.values()) {
            if (pt.key == paymentTypeInt) {
                return pt;
            }
        }
        return null;
    }
}
