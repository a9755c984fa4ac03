/*
 * Copies a stored transaction tender into a TenderDto, covering amounts, card and signature
 * details, tip handling, status types and timestamps. Every value passes through unchanged, and
 * only a few names differ between the two types. A null receiver throws before any field is read.
 */
package com.selbetia.posmobile.data.entities;

import com.selbetia.pos.library.webservices.transferobjects.TenderDto;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionTender_extKt {

    public static final TenderDto toTenderDto(TransactionTender receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$toTenderDto");
        TenderDto tenderDto = new TenderDto();
        tenderDto.setAmountReceived(receiver.getAmountReceived());
        tenderDto.setBatchNumber(receiver.getBatchNumber());
        tenderDto.setCardDataSourceType(receiver.getCardDataSourceType());
        // Boolean getters named isX feed setters named setX; card not present, force auth,
        // signature required, terminal capture, tip adjust and tip refunded all follow this
        // pattern.
        tenderDto.setCardNotPresent(receiver.isCardNotPresent());
        tenderDto.setCardholderName(receiver.getCardholderName());
        tenderDto.setChangeAmount(receiver.getChangeAmount());
        tenderDto.setCompletionDateTime(receiver.getCompletionDateTime());
        tenderDto.setCreatedOffline(receiver.getCreatedOffline());
        tenderDto.setCreationDateTime(receiver.getCreationDateTime());
        // The entity's author ids map onto the DTO's user ids: creation author becomes creation
        // user here, and revision author becomes revision user further down.
        tenderDto.setCreationUserId(receiver.getCreationAuthorId());
        tenderDto.setCustomFields(receiver.getCustomFields());
        tenderDto.setCvmResult(receiver.getCvmResult());
        tenderDto.setGroupId(receiver.getGroupId());
        tenderDto.setDescription(receiver.getDescription());
        tenderDto.setForceAuth(receiver.isForceAuth());
        tenderDto.setOrderAmount(receiver.getOrderAmount());
        tenderDto.setParentTenderNumber(receiver.getParentTenderNumber());
        tenderDto.setPaymentCardType(receiver.getPaymentCardType());
        tenderDto.setPaymentType(receiver.getPaymentType());
        tenderDto.setRedactedInfo(receiver.getRedactedInfo());
        tenderDto.setRevisionDateTime(receiver.getRevisionDateTime());
        tenderDto.setRefundedAmount(receiver.getRefundedAmount());
        tenderDto.setRevisionUserId(receiver.getRevisionAuthorId());
        tenderDto.setRoundingAmount(receiver.getRoundingAmount());
        tenderDto.setSignature(receiver.getSignature());
        tenderDto.setSignatureMethod(receiver.getSignatureMethod());
        tenderDto.setSignatureRequired(receiver.isSignatureRequired());
        tenderDto.setSwiperType(receiver.getSwiperType());
        tenderDto.setTenderCreditStatusType(receiver.getTenderCreditStatusType());
        tenderDto.setTenderMethod(receiver.getTenderMethod());
        tenderDto.setTenderName(receiver.getTenderName());
        tenderDto.setTenderNumber(receiver.getTenderNumber());
        tenderDto.setTenderType(receiver.getTenderType());
        tenderDto.setTenderStatusType(receiver.getTenderStatusType());
        tenderDto.setTerminalCapture(receiver.isTerminalCapture());
        tenderDto.setTipAdjust(receiver.isTipAdjust());
        tenderDto.setTipAmount(receiver.getTipAmount());
        tenderDto.setTipMethod(receiver.getTipMethod());
        tenderDto.setTipRefunded(receiver.isTipRefunded());
        tenderDto.setTotalAmount(receiver.getTotalAmount());
        tenderDto.setTransactionNumber(receiver.getTransactionNumber());
        return tenderDto;
    }
}
