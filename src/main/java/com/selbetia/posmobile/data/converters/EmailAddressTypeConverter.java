/*
 * Room type converter that stores EmailAddressType as its integer key and rebuilds it with
 * EmailAddressType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.EmailAddressType;

public final class EmailAddressTypeConverter {
    public static final EmailAddressTypeConverter INSTANCE = new EmailAddressTypeConverter();

    private EmailAddressTypeConverter() {}

    @TypeConverter
    public static final int toInteger(EmailAddressType emailAddressType) {
        // A null type is written as -1, and fromKey receives that value on reading.
        return emailAddressType != null ? emailAddressType.key : -1;
    }

    @TypeConverter
    public static final EmailAddressType toEmailAddressType(int emailAddressTypeInt) {
        return EmailAddressType.fromKey(emailAddressTypeInt);
    }
}
