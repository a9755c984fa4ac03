package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TransactionType;

public final class TransactionTypeConverter {
    public static final TransactionTypeConverter INSTANCE = new TransactionTypeConverter();

    private TransactionTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(TransactionType transactionType) {
        return transactionType != null ? transactionType.key : -1;
    }

    @TypeConverter
    public static final TransactionType toTransactionType(int transactionTypeId) {
        return TransactionType.fromKey(transactionTypeId);
    }
}
