package com.selbetia.posmobile.api.dtos.invoice;

import ge.p_2;

import he.l_2;
import he.m;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

// Removes the device time zone offset from the date and reads it in the given time zone.
final class RevertTimeZoneOffset extends m<Date> implements p_2<Date, TimeZone, Date> {
    public static final RevertTimeZoneOffset INSTANCE = new RevertTimeZoneOffset();

    @Override
    public final Date invoke(Date $receiver, TimeZone newTimeZone) {
        l_2.e($receiver, "$this$revertTimeZoneOffset");
        l_2.e(newTimeZone, "newTimeZone");
        Calendar originalCalendar = Calendar.getInstance();
        l_2.d(originalCalendar, "originalCalendar");
        originalCalendar.setTime($receiver);
        int requestTimeZoneOffset = originalCalendar.getTimeZone().getOffset($receiver.getTime());
        Calendar calendar = Calendar.getInstance(newTimeZone);
        l_2.d(calendar, "calendar");
        calendar.setTime(new Date($receiver.getTime() - requestTimeZoneOffset));
        Date time = calendar.getTime();
        l_2.d(time, "calendar.time");
        return time;
    }

    RevertTimeZoneOffset() {
        super(2);
    }
}
