/*
 * Copies a stored item tax into a TransactionItemTaxDto, dropping the transaction prefix from the
 * number fields and narrowing the tax id.
 */
package com.selbetia.posmobile.data.entities;

import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionItemTax_extKt {

    public static final TransactionItemTaxDto toTransactionItemTaxDto(TransactionItemTax receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$toTransactionItemTaxDto");
        TransactionItemTaxDto transactionItemTaxDto = new TransactionItemTaxDto();
        transactionItemTaxDto.setAmount(receiver.getAmount());
        transactionItemTaxDto.setItemNumber(receiver.getTransactionItemNumber());
        transactionItemTaxDto.setItemTaxNumber(receiver.getTransactionItemTaxNumber());
        transactionItemTaxDto.setName(receiver.getName());
        transactionItemTaxDto.setParentItemTaxNumber(receiver.getParentItemTaxNumber());
        transactionItemTaxDto.setRate(receiver.getRate());
        Long taxId = receiver.getTaxId();
        // A null tax id stays null. Otherwise the Long is cast to int, which keeps only the low 32
        // bits, so 7L gives 7 but 4294967297L gives 1.
        transactionItemTaxDto.setTaxId(taxId != null ? Integer.valueOf((int) taxId.longValue()) : null);
        transactionItemTaxDto.setTaxNumber(receiver.getTransactionTaxNumber());
        return transactionItemTaxDto;
    }
}
