/*
 * Room type converter that stores BigDecimal as its string form and parses it back.
 */
package com.selbetia.posmobile.data.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.math.BigDecimal;

public final class BigDecimalTypeConverter {
    public static final BigDecimalTypeConverter INSTANCE = new BigDecimalTypeConverter();

    private BigDecimalTypeConverter() {
    }

    @TypeConverter
    public static final String toString(BigDecimal bigDecimal) {
        return bigDecimal != null ? bigDecimal.toString() : null;
    }

    @TypeConverter
    public static final BigDecimal toBigDecimal(String bigDecimalStr) {
        // Both null and empty text read back as null; a form such as 1E+3 from toString parses
        // back to the same value and scale.
        return !TextUtils.isEmpty(bigDecimalStr) ? new BigDecimal(bigDecimalStr) : null;
    }
}
