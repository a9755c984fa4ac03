package util;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.Receipt;
import com.norvivan.payments.library.domain.TransactionRequest;

import java.util.Date;
import java.util.Map;

import model.GatewayRequest;
import model.GatewayResponse;

/**
 * Receipt data for a card transaction. A chip or contactless receipt adds the EMV values the
 * card gave (by EMV tag) to what every card receipt shows.
 */
public final class ReceiptFactory {

    private ReceiptFactory() {}

    public static Receipt buildStandardReceipt(TransactionRequest transactionRequest, GatewayResponse gatewayResponse,
                                               CardData cardData) {
        Receipt receipt = new Receipt();
        receipt.setCardholderName(cardData.getCardholderName());
        receipt.setPosEntryMode(cardData.getCardDataSource());
        receipt.setTransactionDateTime(new Date());
        if (transactionRequest != null) {
            receipt.setCashBackAmount(transactionRequest.getCashBack());
        }
        if (gatewayResponse != null) {
            receipt.setAuthorizationCode(gatewayResponse.getHostAuthCode());
        }
        return receipt;
    }

    public static Receipt buildEmvReceipt(TransactionRequest transactionRequest, GatewayRequest gatewayRequest,
                                          GatewayResponse gatewayResponse, CardData cardData) {
        Receipt receipt = buildStandardReceipt(transactionRequest, gatewayResponse, cardData);
        Map<String, String> emv = cardData.getEmvData();
        if (emv != null) {
            receipt.setAid(emv.containsKey("4F") ? emv.get("4F") : emv.get("84"));
            receipt.setApplicationLabel(emv.get("50"));
            receipt.setCryptogram(emv.get("9F26"));
            receipt.setTerminalVerificationResult(emv.get("95"));
            receipt.setIssuerApplicationData(emv.get("9F10"));
            receipt.setIssuerAuthenticationData(emv.get("91"));
            receipt.setApplicationVersionNumber(emv.containsKey("9F09") ? emv.get("9F09") : emv.get("9F08"));
            receipt.setUnpredictableNumber(emv.get("9F37"));
            receipt.setApplicationTransactionCounter(emv.get("9F36"));
            receipt.setApplicationInterchangeProfile(emv.get("82"));
            receipt.setCryptogramInformationData(emv.get("9F27"));
            receipt.setTerminalTransactionDate(emv.get("9A"));
            receipt.setEmvAuthorizationResponseCode(emv.get("8A"));
        }
        if (receipt.getEmvAuthorizationResponseCode() == null && gatewayResponse != null) {
            receipt.setEmvAuthorizationResponseCode(gatewayResponse.getResponseCode());
        }
        return receipt;
    }
}
