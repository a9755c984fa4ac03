package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

public final class TransactionStatusTypeConverter {
    public static final TransactionStatusTypeConverter INSTANCE = new TransactionStatusTypeConverter();

    private TransactionStatusTypeConverter() {
    }

    @TypeConverter
    public static final int toInteger(TransactionStatusType transactionStatusType) {
        return transactionStatusType != null ? transactionStatusType.key : -1;
    }

    @TypeConverter
    public static final TransactionStatusType toTransactionStatusType(int transactionStatusTypeId) {
        return TransactionStatusType.fromKey(transactionStatusTypeId);
    }
}
