/*
 * Room type converter that stores NamePrefixType as its integer key and rebuilds it with
 * NamePrefixType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.NamePrefixType;

public final class NamePrefixTypeConverter {
    public static final NamePrefixTypeConverter INSTANCE = new NamePrefixTypeConverter();

    private NamePrefixTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(NamePrefixType namePrefix) {
        // A null prefix is written as -1, and fromKey receives that value on reading.
        return namePrefix != null ? namePrefix.key : -1;
    }

    @TypeConverter
    public static final NamePrefixType toNamePrefixType(int namePrefixInt) {
        return NamePrefixType.fromKey(namePrefixInt);
    }
}
