// Stand-in for the payments SDK's gateway response (no registry serves the SDK).
package model;

import app.payment.CardBrand;
import app.payment.CommercialCardType;
import app.payment.PosEntryMode;
import host.GatewayAction;

public class GatewayResponse {
    private final GatewayAction action;
    private boolean approved;
    private boolean error;
    private boolean reversalRequired;
    private Long approvedAmount;
    private Long tipAmount;
    private String hostTransactionId;
    private String hostAuthCode;
    private String responseCode;
    private String responseMessage;
    private String errorMessage;
    private String maskedPan;
    private String token;
    private String cardHolderId;
    private String cardholderName;
    private CardBrand cardType;
    private PosEntryMode cardDataSourceType;
    private CommercialCardType commercialCardType;

    public GatewayResponse(GatewayAction action) {
        this.action = action;
    }

    public GatewayAction getAction() { return action; }
    public boolean isApproved() { return approved; }
    public void setApproved(boolean approved) { this.approved = approved; }
    public boolean isError() { return error; }
    public void setError(boolean error) { this.error = error; }
    public boolean isReversalRequired() { return reversalRequired; }
    public Long getApprovedAmount() { return approvedAmount; }
    public void setApprovedAmount(Long approvedAmount) { this.approvedAmount = approvedAmount; }
    public Long getTipAmount() { return tipAmount; }
    public void setTipAmount(Long tipAmount) { this.tipAmount = tipAmount; }
    public String getHostTransactionId() { return hostTransactionId; }
    public void setHostTransactionId(String hostTransactionId) { this.hostTransactionId = hostTransactionId; }
    public String getHostAuthCode() { return hostAuthCode; }
    public void setHostAuthCode(String hostAuthCode) { this.hostAuthCode = hostAuthCode; }
    public String getResponseCode() { return responseCode; }
    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }
    public String getResponseMessage() { return responseMessage; }
    public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getMaskedPan() { return maskedPan; }
    public void setMaskedPan(String maskedPan) { this.maskedPan = maskedPan; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getCardHolderId() { return cardHolderId; }
    public String getCardholderName() { return cardholderName; }
    public void setCardholderName(String cardholderName) { this.cardholderName = cardholderName; }
    public CardBrand getCardType() { return cardType; }
    public void setCardType(CardBrand cardType) { this.cardType = cardType; }
    public PosEntryMode getCardDataSourceType() { return cardDataSourceType; }
    public void setCardDataSourceType(PosEntryMode cardDataSourceType) { this.cardDataSourceType = cardDataSourceType; }
    public CommercialCardType getCommercialCardType() { return commercialCardType; }
}
