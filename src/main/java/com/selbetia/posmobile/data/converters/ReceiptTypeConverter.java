package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.ReceiptType;

public final class ReceiptTypeConverter {
    public static final ReceiptTypeConverter INSTANCE = new ReceiptTypeConverter();

    private ReceiptTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(ReceiptType receiptType) {
        return receiptType != null ? receiptType.key : -1;
    }

    @TypeConverter
    public static final ReceiptType toReceiptType(int receiptTypeId) {
        return ReceiptType.fromKey(receiptTypeId);
    }
}
