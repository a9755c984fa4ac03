/*
 * Room type converter that stores AvsType as its integer key and rebuilds it with AvsType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.AvsType;

public final class AvsTypeConverter {
    public static final AvsTypeConverter INSTANCE = new AvsTypeConverter();

    private AvsTypeConverter() {}

    @TypeConverter
    public static final int toInteger(AvsType avsType) {
        // A null type is written as -1, and fromKey receives that value on reading.
        return avsType != null ? avsType.key : -1;
    }

    @TypeConverter
    public static final AvsType toAvsType(int avsTypeInt) {
        return AvsType.fromKey(avsTypeInt);
    }
}
