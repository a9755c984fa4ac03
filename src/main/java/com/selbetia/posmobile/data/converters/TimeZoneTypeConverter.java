package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import java.util.TimeZone;

public final class TimeZoneTypeConverter {
    public static final TimeZoneTypeConverter INSTANCE = new TimeZoneTypeConverter();

    private TimeZoneTypeConverter() {
    }

    @TypeConverter
    public static final String toTimeZoneIdString(TimeZone timeZone) {
        return timeZone != null ? timeZone.getID() : null;
    }

    @TypeConverter
    public static final TimeZone toTimeZone(String timeZoneId) {
        return timeZoneId != null ? TimeZone.getTimeZone(timeZoneId) : null;
    }
}
