package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.ReceiptOption;

public final class ReceiptOptionTypeConverter {
    public static final ReceiptOptionTypeConverter INSTANCE = new ReceiptOptionTypeConverter();

    private ReceiptOptionTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(ReceiptOption receiptOption) {
        return receiptOption != null ? receiptOption.key : -1;
    }

    @TypeConverter
    public static final ReceiptOption toReceiptOption(int receiptOptionId) {
        return ReceiptOption.fromKey(receiptOptionId);
    }
}
