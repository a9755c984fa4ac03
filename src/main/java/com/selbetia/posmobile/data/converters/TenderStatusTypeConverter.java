package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TenderStatusType;

public final class TenderStatusTypeConverter {
    public static final TenderStatusTypeConverter INSTANCE = new TenderStatusTypeConverter();

    private TenderStatusTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(TenderStatusType tenderStatusType) {
        return tenderStatusType != null ? tenderStatusType.key : -1;
    }

    @TypeConverter
    public static final TenderStatusType toTenderStatusType(int tenderStatusTypeId) {
        return TenderStatusType.fromKey(tenderStatusTypeId);
    }
}
