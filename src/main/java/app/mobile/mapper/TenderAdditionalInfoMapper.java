package app.mobile.mapper;

import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;

import app.payment2.SwipedCardData;

/**
 * Responsible for converting TenderAdditionalInfo objects from SDK to mobile SwipedCardData
 */

public final class TenderAdditionalInfoMapper {

    /**
     * Method converts tender additional info object from SDK to mobile swiped card data object
     *
     * @param tenderAdditionalInfo Tender additional info object from SDK
     * @return Mobile swiped card data object
     */
    public static final SwipedCardData toMobileTenderAdditionalInfo(TenderAdditionalInfo tenderAdditionalInfo) {
        // Arguments are positional. This list must match the SwipedCardData constructor's
        // parameter order exactly, so adding or reordering a field means changing both places
        // together. tenderAdditionalInfo must be non-null because every getter dereferences it.
        // Values, including card expiry and gift card fields, are passed through without
        // conversion.
        return new SwipedCardData(
                tenderAdditionalInfo.getSwiperType(),
                tenderAdditionalInfo.getTerminalBatchId(),
                tenderAdditionalInfo.getTerminalTenderId(),
                tenderAdditionalInfo.getTerminalTenderSafId(),
                tenderAdditionalInfo.getTerminalTenderData(),
                tenderAdditionalInfo.getGatewayIdentifier(),
                tenderAdditionalInfo.getGatewayGroupIdentifier(),
                tenderAdditionalInfo.getGatewayCardToken(),
                tenderAdditionalInfo.getGatewayAuthDateTime(),
                tenderAdditionalInfo.getGatewayCvmResponseCode(),
                tenderAdditionalInfo.getGatewayAuthResponse(),
                tenderAdditionalInfo.getGatewayEMVIssuerIdentifier(),
                tenderAdditionalInfo.getGatewayEMVIssuerAuthenticationData(),
                tenderAdditionalInfo.getGatewayEMVIssuerScripts(),
                tenderAdditionalInfo.getInvoiceNumber(),
                tenderAdditionalInfo.isTenderHasAdjustedTip(),
                tenderAdditionalInfo.getErrorMessage(),
                tenderAdditionalInfo.getGiftCardNumber(),
                tenderAdditionalInfo.getCardholderName(),
                tenderAdditionalInfo.getCardExpMonth(),
                tenderAdditionalInfo.getCardExpYear(),
                tenderAdditionalInfo.isFailedToVoid(),
                tenderAdditionalInfo.getGiftCardGatewayRequestId());
    }
}
