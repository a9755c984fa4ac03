package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import java.util.Date;

public final class DateTypeConverter {
    public static final DateTypeConverter INSTANCE = new DateTypeConverter();

    private DateTypeConverter() {}

    /**
     * Null is stored as -1. Reading has no check, so -1 becomes a Date one millisecond before the
     * epoch, not null.
     */
    @TypeConverter
    public static final long toLong(Date date) {
        return date != null ? date.getTime() : -1L;
    }

    @TypeConverter
    public static final Date toDate(long dateMillis) {
        return new Date(dateMillis);
    }
}
