/*
 * Copies a stored transaction discount field by field into a TransactionDiscountDto for the web
 * services layer. No value is converted, so each DTO field holds exactly what the matching entity
 * getter returns. A null receiver throws before any copying starts.
 */
package com.selbetia.posmobile.data.entities;

import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionDiscount_extKt {

    public static final TransactionDiscountDto toTransactionDiscountDto(TransactionDiscount receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$toTransactionDiscountDto");
        TransactionDiscountDto transactionDiscountDto = new TransactionDiscountDto();
        transactionDiscountDto.setTransactionNumber(receiver.getTransactionNumber());
        transactionDiscountDto.setAmount(receiver.getAmount());
        transactionDiscountDto.setDiscountCode(receiver.getDiscountCode());
        transactionDiscountDto.setDiscountDescription(receiver.getDiscountDescription());
        transactionDiscountDto.setDiscountId(receiver.getDiscountId());
        transactionDiscountDto.setDiscountLevelType(receiver.getDiscountLevelType());
        transactionDiscountDto.setDiscountMethodType(receiver.getDiscountMethodType());
        transactionDiscountDto.setDiscountMode(receiver.getDiscountMode());
        transactionDiscountDto.setDiscountName(receiver.getDiscountName());
        // The DTO's discount number comes from the entity's transaction discount number, which is
        // the one field here whose name differs between the two types.
        transactionDiscountDto.setDiscountNumber(receiver.getTransactionDiscountNumber());
        transactionDiscountDto.setDiscountType(receiver.getDiscountType());
        transactionDiscountDto.setMaximumItems(receiver.getMaximumItems());
        transactionDiscountDto.setMinimumItems(receiver.getMinimumItems());
        transactionDiscountDto.setSetAmount(receiver.getSetAmount());
        transactionDiscountDto.setSetPercentage(receiver.getSetPercentage());
        transactionDiscountDto.setSku(receiver.getSku());
        return transactionDiscountDto;
    }
}
