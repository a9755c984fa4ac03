package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.PhoneType;

public final class PhoneTypeConverter {
    public static final PhoneTypeConverter INSTANCE = new PhoneTypeConverter();

    private PhoneTypeConverter() {}

    /**
     * A null phone type is written as -1. Every stored int, including -1, is resolved by fromKey
     * on read.
     */
    @TypeConverter
    public static final int toInteger(PhoneType phoneType) {
        return phoneType != null ? phoneType.key : -1;
    }

    @TypeConverter
    public static final PhoneType toPhoneType(int phoneTypeInt) {
        return PhoneType.fromKey(phoneTypeInt);
    }
}
