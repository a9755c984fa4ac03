/*
 * Shifts a date by the negative of the device's default time zone offset at that instant, for use
 * by the invoice entity mapper on due dates.
 */
package com.selbetia.posmobile.api.dtos.invoice;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

// Removes the device time zone offset from the date and reads it in the given time zone.
final class RevertTimeZoneOffset extends Lambda<Date> implements Function2<Date, TimeZone, Date> {
    /**
     * A single shared instance is enough, since the function keeps no state between calls.
     */
    public static final RevertTimeZoneOffset INSTANCE = new RevertTimeZoneOffset();

    @Override
    public final Date invoke(Date $receiver, TimeZone newTimeZone) {
        Intrinsics.checkNotNullParameter($receiver, "$this$revertTimeZoneOffset");
        Intrinsics.checkNotNullParameter(newTimeZone, "newTimeZone");
        Calendar originalCalendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(originalCalendar, "originalCalendar");
        originalCalendar.setTime($receiver);
        // getOffset returns milliseconds and includes daylight saving at that instant; for
        // example, a UTC-5 default gives -18,000,000.
        int requestTimeZoneOffset = originalCalendar.getTimeZone().getOffset($receiver.getTime());
        Calendar calendar = Calendar.getInstance(newTimeZone);
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        // Subtracting the offset moves the instant the other way: with that UTC-5 offset, the
        // result is the input plus five hours.
        calendar.setTime(new Date($receiver.getTime() - requestTimeZoneOffset));
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "calendar.time");
        return time;
    }

    RevertTimeZoneOffset() {
        // The 2 passed to the parent is the function's arity, matching the two arguments of
        // invoke.
        super(2);
    }
}
