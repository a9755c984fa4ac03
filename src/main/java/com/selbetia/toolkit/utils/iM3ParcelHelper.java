package com.selbetia.toolkit.utils;

import android.os.Parcel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Writes and reads the values Parcel has no method for. Objects may be null and read back as
 * written.
 */
public final class iM3ParcelHelper {

    private iM3ParcelHelper() {
    }

    /**
     * Values travel as strings so scale survives: 1.50 reads back as 1.50.
     */
    public static void writeBigDecimal(Parcel parcel, BigDecimal value) {
        parcel.writeString(value != null ? value.toString() : null);
    }

    public static BigDecimal readBigDecimal(Parcel parcel) {
        return readBigDecimal(parcel, null);
    }

    /**
     * A null value reads back as defVal.
     */
    public static BigDecimal readBigDecimal(Parcel parcel, BigDecimal defVal) {
        String text = parcel.readString();
        return text != null ? new BigDecimal(text) : defVal;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    /**
     * Enums travel by constant name.
     */
    public static void writeEnum(Parcel parcel, Enum<?> value) {
        parcel.writeString(value != null ? value.name() : null);
    }

    public static <E extends Enum<E>> E readEnum(Parcel parcel, Class<E> type) {
        String name = parcel.readString();
        return name != null ? Enum.valueOf(type, name) : null;
    }

    /**
     * Dates travel as epoch milliseconds, -1 standing for null.
     */
    public static void writeDate(Parcel parcel, Date value) {
        parcel.writeLong(value != null ? value.getTime() : -1);
    }

    public static Date readDate(Parcel parcel) {
        long time = parcel.readLong();
        return time != -1 ? new Date(time) : null;
    }
}
