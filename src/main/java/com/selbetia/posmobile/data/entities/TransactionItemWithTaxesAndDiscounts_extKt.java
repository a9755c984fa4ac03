/*
 * Builds a TransactionItemDto from a stored item together with its taxes and discounts. The scalar
 * fields come from the wrapped item. Each tax and each discount then goes through the per-element
 * converters in TransactionItemTax_extKt and TransactionItemDiscount_extKt, so any change to those
 * converters also changes the nested DTOs built here. A null receiver throws before anything is
 * read.
 */
package com.selbetia.posmobile.data.entities;

import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class TransactionItemWithTaxesAndDiscounts_extKt {

    public static final TransactionItemDto toTransactionItemDto(TransactionItemWithTaxesAndDiscounts receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$toTransactionItemDto");
        TransactionItemDto transactionItemDto = new TransactionItemDto();
        transactionItemDto.setAdditionalInfo(receiver.getItem().getAdditionalInfo());
        transactionItemDto.setAmount(receiver.getItem().getAmount());
        transactionItemDto.setCategoryName(receiver.getItem().getCategoryName());
        transactionItemDto.setComments(receiver.getItem().getComments());
        transactionItemDto.setCost(receiver.getItem().getCost());
        transactionItemDto.setDescription(receiver.getItem().getDescription());
        transactionItemDto.setDiscountAmount(receiver.getItem().getDiscountAmount());
        transactionItemDto.setDiscountLevelType(receiver.getItem().getDiscountLevelType());
        transactionItemDto.setGroupName(receiver.getItem().getGroupName());
        // The boolean flags map onto setters with different names; for example, partial quantity
        // allowed becomes allow partial.
        transactionItemDto.setAllowPartial(receiver.getItem().isPartialQuantityAllowed());
        transactionItemDto.setDiscountable(receiver.getItem().isDiscountable());
        transactionItemDto.setGiftCard(receiver.getItem().isGiftCard());
        transactionItemDto.setTrackable(receiver.getItem().isTrackable());
        transactionItemDto.setItemNumber(receiver.getItem().getTransactionItemNumber());
        transactionItemDto.setMetaData(receiver.getItem().getMetadata());
        transactionItemDto.setOrderQuantity(receiver.getItem().getOrderQuantity());
        transactionItemDto.setOriginalAmount(receiver.getItem().getOriginalAmount());
        transactionItemDto.setParentItemNumber(receiver.getItem().getParentItemNumber());
        transactionItemDto.setPartNumber(receiver.getItem().getPartNumber());
        transactionItemDto.setPrintDateTime(receiver.getItem().getPrintDateTime());
        transactionItemDto.setProductCode(receiver.getItem().getProductCode());
        // The product id is cast to int, which keeps only its low 32 bits, so an id above the int
        // range wraps to a different value.
        transactionItemDto.setProductId((int) receiver.getItem().getProductId());
        transactionItemDto.setRefundedQuantity(receiver.getItem().getRefundedQuantity());
        transactionItemDto.setSalesTaxAmount(receiver.getItem().getSalesTaxAmount());
        transactionItemDto.setStationId(receiver.getItem().getStationId());
        transactionItemDto.setTransactionNumber(receiver.getItem().getTransactionNumber());
        transactionItemDto.setUnitPrice(receiver.getItem().getUnitPrice());
        ArrayList<TransactionItemTaxDto> taxDtos;
        // A null tax list produces a null DTO list rather than an empty one.
        Iterable taxes = receiver.getTaxes();
        if (taxes != null) {
            // collectionSizeOrDefault uses the real size when the Iterable is a Collection and 10
            // otherwise, only to presize the ArrayList. Elements are converted in iteration order,
            // so the DTO list keeps the order of the taxes.
            taxDtos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(taxes, 10));
            Iterator it = taxes.iterator();
            while (it.hasNext()) {
                taxDtos.add(TransactionItemTax_extKt.toTransactionItemTaxDto((TransactionItemTax) it.next()));
            }
        } else {
            taxDtos = null;
        }
        transactionItemDto.setTaxes(taxDtos);
        ArrayList<TransactionItemDiscountDto> discountDtos;
        // Discounts follow the same rule: a null list stays null, and otherwise each element is
        // converted in iteration order into a presized list.
        Iterable discounts = receiver.getDiscounts();
        if (discounts != null) {
            discountDtos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(discounts, 10));
            Iterator it2 = discounts.iterator();
            while (it2.hasNext()) {
                discountDtos.add(TransactionItemDiscount_extKt.toTransactionItemDiscountDto((TransactionItemDiscount) it2.next()));
            }
        } else {
            discountDtos = null;
        }
        transactionItemDto.setDiscounts(discountDtos);
        return transactionItemDto;
    }
}
