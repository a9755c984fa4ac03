package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TenderType;

public final class TenderTypeConverter {
    public static final TenderTypeConverter INSTANCE = new TenderTypeConverter();

    private TenderTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(TenderType tenderType) {
        return tenderType != null ? tenderType.key : -1;
    }

    @TypeConverter
    public static final TenderType toTenderType(int tenderTypeId) {
        return TenderType.fromKey(tenderTypeId);
    }
}
