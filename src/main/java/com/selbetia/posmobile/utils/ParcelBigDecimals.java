/*
 * Stores a BigDecimal in a Parcel as its string form, and a null value reads back as the caller's
 * default. Reads must follow the same order as writes.
 */
package com.selbetia.posmobile.utils;

import android.os.Parcel;

import java.math.BigDecimal;

public final class ParcelBigDecimals {

    public static final BigDecimal readBigDecimal(Parcel parcel, final BigDecimal defVal) {
        String text = parcel.readString();
        return (text != null ? new BigDecimal(text) : defVal);
    }

    public static final void writeBigDecimal(Parcel parcel, BigDecimal value) {
        parcel.writeString(value != null ? value.toString() : null);
    }
}
