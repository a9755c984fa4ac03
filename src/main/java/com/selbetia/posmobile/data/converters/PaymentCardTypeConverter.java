/*
 * Room type converter that stores PaymentCardType as its integer key and rebuilds it with
 * PaymentCardType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.PaymentCardType;

public final class PaymentCardTypeConverter {
    public static final PaymentCardTypeConverter INSTANCE = new PaymentCardTypeConverter();

    private PaymentCardTypeConverter() {}

    @TypeConverter
    public static final int toInteger(PaymentCardType paymentCardType) {
        // A null card type is written as -1, and fromKey receives that value on reading.
        return paymentCardType != null ? paymentCardType.key : -1;
    }

    @TypeConverter
    public static final PaymentCardType toPaymentCardType(int paymentCardTypeInt) {
        return PaymentCardType.fromKey(paymentCardTypeInt);
    }
}
