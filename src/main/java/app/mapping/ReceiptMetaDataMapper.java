/*
 * Turns receipt metadata from the web service into a TenderAuthorization by copying its EMV and
 * card authorization fields one to one. A null input yields null rather than an empty object, so
 * callers must handle a missing result.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;

import app.payment2.TenderAuthorization;

public final class ReceiptMetaDataMapper {
    public static final TenderAuthorization toMobileReceiptMetaData(ReceiptMetaDataDto $this$toMobileReceiptMetaData) {
        if ($this$toMobileReceiptMetaData != null) {
            // All 22 values are passed by position and unchanged, so adding or reordering a field
            // on either side must be matched here or values will land in the wrong slots.
            return new TenderAuthorization($this$toMobileReceiptMetaData.getAid(), $this$toMobileReceiptMetaData.getEmvChipIndicator(), $this$toMobileReceiptMetaData.getApplicationPrefName(), $this$toMobileReceiptMetaData.getApplicationLabel(), $this$toMobileReceiptMetaData.getPinStatement(), $this$toMobileReceiptMetaData.getCryptogram(), $this$toMobileReceiptMetaData.getTerminalVerificationResults(), $this$toMobileReceiptMetaData.getTransactionStatusInformation(), $this$toMobileReceiptMetaData.getBankIdentifier(), $this$toMobileReceiptMetaData.getTerminalIdentifier(), $this$toMobileReceiptMetaData.getMerchantIdentifier(), $this$toMobileReceiptMetaData.getIssuerApplicationData(), $this$toMobileReceiptMetaData.getAuthorizationResponseCode(), $this$toMobileReceiptMetaData.getIssuerAuthenticationData(), $this$toMobileReceiptMetaData.getApplicationVersionNumber(), $this$toMobileReceiptMetaData.getUnpredictableNumber(), $this$toMobileReceiptMetaData.getApplicationTransactionCounter(), $this$toMobileReceiptMetaData.getApplicationInterchangeProfile(), $this$toMobileReceiptMetaData.getAuthorizationRequestCryptogram(), $this$toMobileReceiptMetaData.getTerminalTransactionDate(), $this$toMobileReceiptMetaData.getCashBackAmount(), $this$toMobileReceiptMetaData.getEmvAuthorizationResponseCode());
        }
        return null;
    }
}
