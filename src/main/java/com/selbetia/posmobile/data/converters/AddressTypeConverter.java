/*
 * Room type converter that stores AddressType as its integer key and rebuilds it with
 * AddressType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.AddressType;

public final class AddressTypeConverter {
    public static final AddressTypeConverter INSTANCE = new AddressTypeConverter();

    private AddressTypeConverter() {}

    @TypeConverter
    public static final int toInteger(AddressType addressType) {
        // A null type is written as -1, and that value goes to fromKey on reading.
        return addressType != null ? addressType.key : -1;
    }

    @TypeConverter
    public static final AddressType toAddressType(int addressTypeInt) {
        return AddressType.fromKey(addressTypeInt);
    }
}
