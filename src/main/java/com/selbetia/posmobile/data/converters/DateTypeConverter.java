/*
 * Room type converter that stores Date as epoch milliseconds.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import java.util.Date;

public final class DateTypeConverter {
    public static final DateTypeConverter INSTANCE = new DateTypeConverter();

    private DateTypeConverter() {}

    /**
     * Null is stored as -1. Reading maps -1 back to null.
     */
    @TypeConverter
    public static final long toLong(Date date) {
        return date != null ? date.getTime() : -1L;
    }

    @TypeConverter
    public static final Date toDate(long dateMillis) {
        // A real date at -1 ms, one millisecond before the epoch, also reads back as null.
        return dateMillis != -1L ? new Date(dateMillis) : null;
    }
}
