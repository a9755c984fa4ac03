package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TransactionSourceType;

public final class TransactionSourceTypeConverter {
    public static final TransactionSourceTypeConverter INSTANCE = new TransactionSourceTypeConverter();

    private TransactionSourceTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(TransactionSourceType transactionSourceType) {
        return transactionSourceType != null ? transactionSourceType.key : -1;
    }

    @TypeConverter
    public static final TransactionSourceType toTransactionSourceType(int transactionSourceTypeId) {
        return TransactionSourceType.fromKey(transactionSourceTypeId);
    }
}
