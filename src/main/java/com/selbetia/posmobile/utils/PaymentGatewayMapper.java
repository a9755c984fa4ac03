/*
 * Converts between the app's checkout records and GatewayDto objects for the gift-card gateway, in
 * both directions. Outbound, the build methods copy fields from a TenderDataToProcess,
 * TenderRecord, CartItem2 or bare card number into a new GatewayDto, and the manual-entry path
 * nests a TenderKeyedCardDto filled from a TenderAuth created with AppRunMode's public key.
 * Inbound, toGiftCardResponse flattens a gateway reply into a GiftCardResponse, and
 * toApprovedResponse adds tip derivation on top through applyTip. All methods are static, keep no
 * state, and create new objects on each call.
 */
package com.selbetia.posmobile.utils;

import android.text.TextUtils;

import app.payment2.CartItem2;
import app.payment2.SwipedCardData;
import app.payment2.TenderRecord;

import com.google.gson.Gson;
import com.selbetia.pos.library.domainobjects.CartItemAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartItemMetaData;
import com.selbetia.pos.library.domainobjects.TenderAuth;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderKeyedCardDto;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

public class PaymentGatewayMapper {
    /**
     * Tag for AppLogger when building the TenderAuth fails.
     */
    public static final String logTag = "com.selbetia.posmobile.utils.f";

    /**
     * Build a {@link GiftCardResponse} from a {@link GatewayDto}. If it contains a success {@link GatewayDto}
     * the {@link GiftCardResponse} data is populated, otherwise if it contains {@link BaseDto} the error will be populated.  If it contains neither,
     * <code>null</code> is returned.
     *
     * @param giftCardTenderAuthSaleResponseDto Response from the gateway.
     * @return instance of {@link GiftCardResponse}
     */
    public static GiftCardResponse toGiftCardResponse(GatewayDto giftCardTenderAuthSaleResponseDto) {

        GiftCardResponse giftCardResponse = null;

        // requireNonNull makes a null reply throw NullPointerException here; when both success and
        // error are set, the success branch wins and the error is ignored.
        if(Objects.requireNonNull(giftCardTenderAuthSaleResponseDto).getSuccess() != null) {
            giftCardResponse = new GiftCardResponse();

            final GatewayDto auth = giftCardTenderAuthSaleResponseDto.getSuccess();

            giftCardResponse.setGatewayIdentifier(auth.getGatewayIdentifier());
            giftCardResponse.setGatewayGroupIdentifier(auth.getGatewayGroupIdentifier());
            giftCardResponse.setGatewayCardToken(auth.getGatewayCardToken());
            // A missing gateway auth time is replaced with the device's current time, so a success
            // response never has a null auth time.
            giftCardResponse.setGatewayAuthDateTime(auth.getGatewayAuthDateTime() == null ? new Date() : auth.getGatewayAuthDateTime());
            giftCardResponse.setGiftCardGatewayRequestId(auth.getGiftCardGatewayRequestId());
            giftCardResponse.setCardDataSourceType(auth.getCardDataSourceType());
            giftCardResponse.setGiftCardProviderServiceResponseText(auth.getResponseText());
            giftCardResponse.setApprovalCode(auth.getApprovalCode());
            giftCardResponse.setGatewayAuthCode(auth.getGatewayAuthCode());
            giftCardResponse.setApproved(auth.getApproved());
            giftCardResponse.setApprovedAmount(auth.getApprovedAmount());
            giftCardResponse.setCardNumber(auth.getCardNumber());
            giftCardResponse.setRemainingBalance(auth.getGiftCardRemainingBalance());

        } else if (giftCardTenderAuthSaleResponseDto.getError() != null) {
            giftCardResponse = new GiftCardResponse();
            final BaseDto error = giftCardTenderAuthSaleResponseDto.getError();

            giftCardResponse.setGiftCardProviderServiceExceptionTitle(error.getExceptionTitle());
            giftCardResponse.setGiftCardProviderServiceErrorMessage(error.getMessage());

            // Error replies are marked not approved, so toApprovedResponse never derives a tip for
            // them.
            giftCardResponse.setApproved(false);
        }

        // Host-level fields are copied only when one of the branches above built a response; a
        // reply with neither success nor error returns null and these fields are dropped.
        if(giftCardResponse != null) {
            giftCardResponse.setGiftCardProviderHostErrorMessage(giftCardTenderAuthSaleResponseDto.getMessage());
            giftCardResponse.setGiftCardProviderHostExceptionTitle(giftCardTenderAuthSaleResponseDto.getExceptionTitle());

            // The exception code and HTTP status are enums stored by name(), and each is skipped
            // when null, leaving that response field unset.
            if (giftCardTenderAuthSaleResponseDto.getExceptionCode() != null) {
                giftCardResponse.setGiftCardProviderHostExceptionCode(giftCardTenderAuthSaleResponseDto.getExceptionCode().name());
            }

            if (giftCardTenderAuthSaleResponseDto.getHttpStatusCode() != null) {
                giftCardResponse.setGiftCardProviderHostStatusCode(giftCardTenderAuthSaleResponseDto.getHttpStatusCode().name());
            }
        }

        return giftCardResponse;
    }

    /***
     * converts the {@link GatewayDto} from the gateway into a {@link GiftCardResponse} object
     * this uses {@link #toGiftCardResponse(GatewayDto)} to convert the response into the object
     * then it applies logic to set the tip & check if gift card response was approved
     * @param request the {@link TenderDataToProcess} being processed
     * @param response {@link GatewayDto} received from the gateway server
     * @return {@link GiftCardResponse} if the {@link GiftCardResponse} or <code>null</code> if there was a problem
     * the tip is calculated from the approved amount minus the requested amount
     */
    public static GiftCardResponse toApprovedResponse(TenderDataToProcess request,
                                                      GatewayDto response) {
        final GiftCardResponse giftCardResponse = toGiftCardResponse(response);
        // A null conversion goes straight back to the caller, which must handle a reply with no
        // result.
        if(giftCardResponse == null) return null;

        // A tip is derived only for approved responses whose request carries a tip above zero;
        // signum() > 0 excludes both 0.00 and negative tips, and in any other case the tip field
        // is left untouched.
        if(giftCardResponse.isApproved() && request.tipAmount != null && request.tipAmount.signum() > 0) {
            applyTip(request, giftCardResponse);
        }

        return giftCardResponse;
    }

    private static void applyTip(TenderDataToProcess request, GiftCardResponse response) {
        // The base is request.amount plus taxAmount when tax is present; with amount 20.00, tax
        // 1.60 and approved 25.00 the tip is 3.40. request.amount and the approved amount must be
        // non-null, because add and compareTo throw NullPointerException on null.
        final BigDecimal doneDeal = request.taxAmount != null ? request.amount.add(request.taxAmount) : request.amount;
        final BigDecimal auth = response.getApprovedAmount();
        final BigDecimal ZERO = BigDecimal.ZERO;
        // The tip is the approved amount minus the order amount and any tax, floored at zero. For example,
        // approved 25.00 on an amount of 20.00 gives a tip of 5.00, while approved 18.00 gives 0.
        if(auth.compareTo(doneDeal) <= 0) {
            response.setTipAmount(ZERO);
        } else if(auth.compareTo(doneDeal) > 0){
            final BigDecimal tip = auth.subtract(doneDeal);
            if(tip.compareTo(ZERO) <= 0) {
                response.setTipAmount(tip);
            } else if(tip.compareTo(ZERO) > 0) {
                response.setTipAmount(tip.subtract(ZERO));
            }
        }
    }

    /**
     * Builds a response that carries only a host error message; every other field keeps the
     * GiftCardResponse defaults.
     */
    public static GiftCardResponse errorResponse(String consoleMessage) {
        final GiftCardResponse error = new GiftCardResponse();
        error.setGiftCardProviderHostErrorMessage(consoleMessage);
        return error;
    }

    public static GatewayDto buildProcessGatewayDto(TenderDataToProcess request) {
        final GatewayDto dto = new GatewayDto();
        final TenderKeyedCardDto tendered = buildKeyedCardDto(request);

        final BigDecimal orderAmount = request.amount;
        // Null tip and tax count as zero; the order amount has no default and must be set.
        final BigDecimal tipAmount = request.tipAmount != null ? request.tipAmount : BigDecimal.ZERO;
        final BigDecimal taxAmount = request.taxAmount != null ? request.taxAmount : BigDecimal.ZERO;

        // The total is order plus tip plus tax, so 20.00 + 3.00 + 1.60 gives 24.60.
        final BigDecimal totalAmount = orderAmount.add(tipAmount).add(taxAmount);

        dto.setOrderAmount(orderAmount);
        dto.setTipAmount(tipAmount);
        dto.setTotalAmount(totalAmount);
        // Only the masked form of the card number goes into the redacted info; for manual tenders
        // the number also travels in the keyed-card DTO built above.
        dto.setRedactedInfo(CardNumberUtils.maskCardNumber(request.cardNumber, 6, 4, '*', false));
        // Every request from this builder is flagged as telephone-sourced and card-not-present,
        // whatever the tender method.
        dto.setCardDataSourceType(CardDataSourceType.Telephone);
        dto.setCardNotPresent(true);

        dto.setTenderMethod(request.tenderMethod);
        dto.setPaymentType(request.paymentType);

        dto.setKeyedCard(tendered);

        return dto;
    }

    private static TenderKeyedCardDto buildKeyedCardDto(TenderDataToProcess request) {

        final TenderKeyedCardDto dto = new TenderKeyedCardDto();
        final TenderAuth auth = buildEncryptedAuth(request);

        // The keyed-card fields are copied only for manual tenders and only when the TenderAuth
        // was built; otherwise an empty TenderKeyedCardDto, not null, is attached.
        if(request.tenderMethod == TenderMethod.Manual && auth != null) {
            dto.setEncryptedKey(auth.getEncryptedKey());
            dto.setEncryptedIv(auth.getEncryptedIv());
            dto.setCardNumber(auth.getKeyedCardNumber());
            dto.setExpirationMonth(auth.getKeyedExpirationMonth());
            dto.setExpirationYear(auth.getKeyedExpirationYear());
            dto.setCvv(auth.getKeyedCvv());
            dto.setPostalCode(auth.getKeyedPostalCode());
            dto.setAddress(auth.getKeyedAddress());

        }

        return dto;
    }

    private static TenderAuth buildEncryptedAuth(TenderDataToProcess request) {
        TenderAuth auth = null;
        try {
            // Any exception from creating the TenderAuth with AppRunMode's public key or from the
            // setters is logged and makes the method return null, which buildKeyedCardDto treats
            // as no keyed data. Because expiration month, year and CVV are set to null, only the
            // card number is carried.
            auth = new TenderAuth(AppRunMode.getPublicKey());
            auth.setKeyedCardNumber(request.cardNumber);
            auth.setKeyedExpirationMonth(null);
            auth.setKeyedExpirationYear(null);
            auth.setKeyedCvv(null);
        } catch (Exception ex) {
            AppLogger.logThrowable(logTag, ex, "Error encrypting card information");
        }
        return auth;
    }

    public static GatewayDto buildCardGatewayDto(String cardNumber, BigDecimal requestedAmount) {
        final GatewayDto gd = new GatewayDto();
        gd.setCardNumber(cardNumber);
        gd.setRequestedAmount(requestedAmount);
        return gd;
    }

    public static GatewayDto buildTenderGatewayDto(long transactionNumber,
                                                   TenderRecord tender,
                                                   BigDecimal refundAmount) {
        final GatewayDto gatewayDto = new GatewayDto();
        gatewayDto.setTenderNumber(tender.getRecordId());
        gatewayDto.setBatchNumber(tender.getCreatedAt());
        // With a refund amount, both the order and total amounts become the refund; without one
        // they come from amountDue and amountTendered. A null amountCharged becomes a zero tip.
        gatewayDto.setOrderAmount(refundAmount != null ? refundAmount : tender.getAmountDue());
        gatewayDto.setTipAmount(tender.getAmountCharged() != null ? tender.getAmountCharged() : BigDecimal.ZERO);
        gatewayDto.setTotalAmount(refundAmount != null ? refundAmount : tender.getAmountTendered());
        gatewayDto.setRedactedInfo(tender.getCardNumber());
        gatewayDto.setGatewayIdentifier(tender.getAuthCode());
        gatewayDto.setGatewayAuthCode(tender.getReceiptText());
        gatewayDto.setCardDataSourceType(CardDataSourceType.Telephone);
        gatewayDto.setPaymentType(tender.getPaymentType());
        gatewayDto.setTenderType(tender.getTenderType());
        // Each swiped-card field falls back to null when the tender has no swiped card.
        gatewayDto.setCardNumber(tender.getSwipedCard() != null ? tender.getSwipedCard().getGiftCardNumber() : null);
        gatewayDto.setInvoiceNumber(tender.getSwipedCard() != null ? tender.getSwipedCard().getMaskedPan() : null);
        gatewayDto.setGatewayGroupIdentifier(tender.getSwipedCard() != null ? tender.getSwipedCard().getExpirationDate() : null);
        gatewayDto.setGiftCardGatewayRequestId(tender.getSwipedCard() != null ? tender.getSwipedCard().getSequenceNumber() : null);
        gatewayDto.setGatewayCardToken(tender.getSwipedCard() != null ? tender.getSwipedCard().getServiceCode() : null);
        gatewayDto.setTenderStatusType(resolveTenderStatus(tender, refundAmount));
        gatewayDto.setTenderCreditStatusType(TenderCreditStatusType.Completed);
        gatewayDto.setTerminalCapture(false);
        gatewayDto.setTransactionNumber(transactionNumber);

        // A non-empty card sequence is parsed by Gson as SwipedCardData JSON, and its gift card
        // number, when non-empty, replaces the one set above even if a swiped card supplied one;
        // malformed JSON makes Gson throw JsonSyntaxException.
        if (!TextUtils.isEmpty(tender.getCardSequence())) {
            final SwipedCardData swipedCardData = new Gson().fromJson(tender.getCardSequence(), SwipedCardData.class);
            final String cardNumber = swipedCardData.getGiftCardNumber();
            if (!TextUtils.isEmpty(cardNumber)) {
                gatewayDto.setCardNumber(cardNumber);
            }
        }

        return gatewayDto;
    }

    public static GatewayDto buildGiftCardGatewayDto(CartItem2 cartItem) {
        // The cart item must carry both metadata and additional info, because both are
        // dereferenced without a null check.
        final CartItemMetaData itemMetaData = cartItem.getMetaData();
        final CartItemAdditionalInfo itemAdditionalInfo = cartItem.getAdditionalInfo();
        final GatewayDto gatewayDto = new GatewayDto();

        gatewayDto.setCardNumber(itemMetaData.getGiftCardNumber());
        gatewayDto.setRequestedAmount(itemMetaData.getGiftCardAmount());
        gatewayDto.setGiftCardSecurityCode(itemMetaData.getGiftCardSecurityCode());
        gatewayDto.setApprovalCode(itemMetaData.getGiftCardApprovalCode());
        gatewayDto.setGiftCardGatewayRequestId(itemMetaData.getGiftCardGatewayRequestId());
        gatewayDto.setGatewayIdentifier(itemAdditionalInfo.getGiftCardItemGatewayIdentifier());

        return gatewayDto;
    }

    public static GatewayDto buildCompletedTenderDto(TenderRecord tender) {
        final GatewayDto tenderDto = new GatewayDto();
        // Mirrors buildTenderGatewayDto without a refund, except that the status is fixed to
        // Completed and no transaction number is set.
        tenderDto.setTenderNumber(tender.getRecordId());
        tenderDto.setBatchNumber(tender.getCreatedAt());
        tenderDto.setOrderAmount(tender.getAmountDue());
        tenderDto.setTipAmount(tender.getAmountCharged() != null ? tender.getAmountCharged() : BigDecimal.ZERO);
        tenderDto.setTotalAmount(tender.getAmountTendered());
        tenderDto.setRedactedInfo(tender.getCardNumber());
        tenderDto.setGatewayIdentifier(tender.getAuthCode());
        tenderDto.setGatewayAuthCode(tender.getReceiptText());
        tenderDto.setCardDataSourceType(CardDataSourceType.Telephone);
        tenderDto.setPaymentType(tender.getPaymentType());
        tenderDto.setTenderType(tender.getTenderType());
        tenderDto.setCardNumber(tender.getSwipedCard() != null ? tender.getSwipedCard().getGiftCardNumber() : null);
        tenderDto.setInvoiceNumber(tender.getSwipedCard() != null ? tender.getSwipedCard().getMaskedPan() : null);
        tenderDto.setGatewayGroupIdentifier(tender.getSwipedCard() != null ? tender.getSwipedCard().getExpirationDate() : null);
        tenderDto.setGiftCardGatewayRequestId(tender.getSwipedCard() != null ? tender.getSwipedCard().getSequenceNumber() : null);
        tenderDto.setGatewayCardToken(tender.getSwipedCard() != null ? tender.getSwipedCard().getServiceCode() : null);
        tenderDto.setTenderStatusType(TenderStatusType.Completed);
        tenderDto.setTenderCreditStatusType(TenderCreditStatusType.Completed);
        tenderDto.setTerminalCapture(false);

        // Fall back to the card number stored in the card sequence JSON
        if (TextUtils.isEmpty(tenderDto.getCardNumber()) && !TextUtils.isEmpty(tender.getCardSequence())) {
            final SwipedCardData swipedCardData = new Gson().fromJson(tender.getCardSequence(), SwipedCardData.class);
            final String cardNumber = swipedCardData.getGiftCardNumber();
            if (!TextUtils.isEmpty(cardNumber)) {
                tenderDto.setCardNumber(cardNumber);
            }
        }

        return tenderDto;
    }

    public static TenderStatusType resolveTenderStatus(TenderRecord tender, BigDecimal refundAmount) {
        // RefundedAmount is chosen only when a refund is given and differs from amountTendered.
        // compareTo ignores scale, so tendered 50.00 and refund 50 give Completed, while refund
        // 20.00 leaves 30.00 and gives RefundedAmount. A null refund gives Completed.
        return refundAmount != null &&
                (0 != tender.getAmountTendered().subtract(refundAmount).compareTo(BigDecimal.ZERO)) ?
                TenderStatusType.RefundedAmount : TenderStatusType.Completed;
    }


}
