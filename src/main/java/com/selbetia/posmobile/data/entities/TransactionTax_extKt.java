/*
 * Copies a transaction-level tax into a TransactionTaxDto, field by field.
 */
package com.selbetia.posmobile.data.entities;

import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionTax_extKt {

    public static final TransactionTaxDto toTransactionTaxDto(TransactionTax receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$toTransactionTaxDto");
        TransactionTaxDto transactionTaxDto = new TransactionTaxDto();
        transactionTaxDto.setAmount(receiver.getAmount());
        transactionTaxDto.setName(receiver.getName());
        transactionTaxDto.setParentTaxNumber(receiver.getParentTaxNumber());
        transactionTaxDto.setRate(receiver.getRate());
        // getTaxId returns a primitive long here, unlike the nullable Long in the item tax mapper,
        // so there is no null branch. The cast keeps the low 32 bits, so 12L becomes 12.
        transactionTaxDto.setTaxId((int) receiver.getTaxId());
        transactionTaxDto.setTaxNumber(receiver.getTransactionTaxNumber());
        transactionTaxDto.setTransactionNumber(receiver.getTransactionNumber());
        transactionTaxDto.setTaxableSubtotal(receiver.getTaxableSubtotal());
        return transactionTaxDto;
    }
}
