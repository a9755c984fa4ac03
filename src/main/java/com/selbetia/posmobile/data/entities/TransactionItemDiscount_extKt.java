/*
 * Copies a stored transaction item discount into a TransactionItemDiscountDto, passing each getter
 * straight to its setter with no conversion. TransactionItemWithTaxesAndDiscounts_extKt calls it
 * once for each discount of a line item. Unlike the transaction-level discount mapper, it sets no
 * transaction number; the link to its line item is carried by the item number instead.
 */
package com.selbetia.posmobile.data.entities;

import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionItemDiscount_extKt {

    public static final TransactionItemDiscountDto toTransactionItemDiscountDto(TransactionItemDiscount receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$toTransactionItemDiscountDto");
        TransactionItemDiscountDto transactionItemDiscountDto = new TransactionItemDiscountDto();
        transactionItemDiscountDto.setAmount(receiver.getAmount());
        transactionItemDiscountDto.setDiscountCode(receiver.getDiscountCode());
        transactionItemDiscountDto.setDiscountDescription(receiver.getDiscountDescription());
        transactionItemDiscountDto.setDiscountId(receiver.getDiscountId());
        transactionItemDiscountDto.setDiscountLevelType(receiver.getDiscountLevelType());
        transactionItemDiscountDto.setDiscountMethodType(receiver.getDiscountMethodType());
        transactionItemDiscountDto.setDiscountMode(receiver.getDiscountMode());
        transactionItemDiscountDto.setDiscountName(receiver.getDiscountName());
        // Three numbers are renamed on the way: transaction discount number becomes discount
        // number, transaction item discount number becomes item discount number, and transaction
        // item number becomes item number.
        transactionItemDiscountDto.setDiscountNumber(receiver.getTransactionDiscountNumber());
        transactionItemDiscountDto.setDiscountType(receiver.getDiscountType());
        transactionItemDiscountDto.setItemDiscountNumber(receiver.getTransactionItemDiscountNumber());
        transactionItemDiscountDto.setItemNumber(receiver.getTransactionItemNumber());
        transactionItemDiscountDto.setMaximumItems(receiver.getMaximumItems());
        transactionItemDiscountDto.setMinimumItems(receiver.getMinimumItems());
        transactionItemDiscountDto.setSetAmount(receiver.getSetAmount());
        transactionItemDiscountDto.setSetPercentage(receiver.getSetPercentage());
        transactionItemDiscountDto.setSku(receiver.getSku());
        return transactionItemDiscountDto;
    }
}
