package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TenderMethod;

public final class TenderMethodConverter {
    public static final TenderMethodConverter INSTANCE = new TenderMethodConverter();

    private TenderMethodConverter() {
    }

    @TypeConverter
    public static final int toInteger(TenderMethod tenderMethod) {
        return tenderMethod != null ? tenderMethod.key : -1;
    }

    @TypeConverter
    public static final TenderMethod toTenderMethod(int tenderMethodId) {
        return TenderMethod.fromKey(tenderMethodId);
    }
}
