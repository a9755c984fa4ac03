package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;

public final class TenderCreditStatusTypeConverter {
    public static final TenderCreditStatusTypeConverter INSTANCE = new TenderCreditStatusTypeConverter();

    private TenderCreditStatusTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(TenderCreditStatusType tenderCreditStatusType) {
        return tenderCreditStatusType != null ? tenderCreditStatusType.key : -1;
    }

    @TypeConverter
    public static final TenderCreditStatusType toTenderCreditStatusType(int tenderCreditStatusTypeId) {
        return TenderCreditStatusType.fromKey(tenderCreditStatusTypeId);
    }
}
