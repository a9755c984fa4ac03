/*
 * Room type converter that stores CvmResult as text and rebuilds it by constant name.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.constants.enums.CvmResult;

public final class CvmResultConverter {
    public static final CvmResultConverter INSTANCE = new CvmResultConverter();

    private CvmResultConverter() {
    }

    @TypeConverter
    public static final String toString(CvmResult cvmResult) {
        return (cvmResult != null) ? cvmResult.toString() : null;
    }

    @TypeConverter
    public static final CvmResult toCvmResult(String cvmResultString) {
        // A null column reads as NotAvailable rather than null; any other text must exactly match
        // a constant name, or valueOf throws IllegalArgumentException.
        return (cvmResultString != null) ? CvmResult.valueOf(cvmResultString) : CvmResult.NotAvailable;
    }
}
