// Stand-in for the payments SDK's transaction response (no registry serves the SDK): the builder
// setters the transaction manager calls and the getters the terminal controller reads.
package com.norvivan.payments.library.domain;

import java.util.Map;

import app.payment.AccountType2;
import app.payment.AuthorizationResult;
import app.payment.CardBrand;
import app.payment.PosEntryMode;
import app.payment.TransactionType2;

public class TransactionResponse {
    private AuthorizationResult transactionResult;
    private TransactionType2 transactionType;
    private CardBrand cardType;
    private PosEntryMode cardDataSourceType;
    private AccountType2 tenderType;
    private Long approvedAmount;
    private Long tipAmount;
    private String hostAuthCode;
    private String hostTransactionId;
    private String token;
    private String cardHolderId;
    private String maskedPan;
    private Map<TransactionType2, String> responseMap;
    private Map<TransactionType2, String> responseCodeMap;
    private Receipt receipt;

    public AuthorizationResult getTransactionResult() { return transactionResult; }
    public TransactionType2 getTransactionType() { return transactionType; }
    public CardBrand getCardType() { return cardType; }
    public PosEntryMode getCardDataSourceType() { return cardDataSourceType; }
    public AccountType2 getTenderType() { return tenderType; }
    public Long getApprovedAmount() { return approvedAmount; }
    public Long getTipAmount() { return tipAmount; }
    public String getGatewayAuthCode() { return hostAuthCode; }
    public String getGatewayTransactionId() { return hostTransactionId; }
    public String getMaskedPan() { return maskedPan; }
    public Map<TransactionType2, String> getResponseMessages() { return responseMap; }
    public Receipt getReceipt() { return receipt; }

    public static class Builder {
        private final TransactionResponse response = new TransactionResponse();

        public Builder setTransactionResult(AuthorizationResult transactionResult) { response.transactionResult = transactionResult; return this; }
        public Builder setTransactionType(TransactionType2 transactionType) { response.transactionType = transactionType; return this; }
        public Builder setCardType(CardBrand cardType) { response.cardType = cardType; return this; }
        public Builder setCardDataSourceType(PosEntryMode cardDataSourceType) { response.cardDataSourceType = cardDataSourceType; return this; }
        public Builder setTenderType(AccountType2 tenderType) { response.tenderType = tenderType; return this; }
        public Builder setApprovedAmount(Long approvedAmount) { response.approvedAmount = approvedAmount; return this; }
        public Builder setTipAmount(Long tipAmount) { response.tipAmount = tipAmount; return this; }
        public Builder setHostAuthCode(String hostAuthCode) { response.hostAuthCode = hostAuthCode; return this; }
        public Builder setHostTransactionId(String hostTransactionId) { response.hostTransactionId = hostTransactionId; return this; }
        public Builder setToken(String token) { response.token = token; return this; }
        public Builder setCardHolderId(String cardHolderId) { response.cardHolderId = cardHolderId; return this; }
        public Builder setMaskedPan(String maskedPan) { response.maskedPan = maskedPan; return this; }
        public Builder setResponseMap(Map<TransactionType2, String> responseMap) { response.responseMap = responseMap; return this; }
        public Builder setResponseCodeMap(Map<TransactionType2, String> responseCodeMap) { response.responseCodeMap = responseCodeMap; return this; }
        public Builder setReceipt(Receipt receipt) { response.receipt = receipt; return this; }

        public TransactionResponse build() { return response; }
    }
}
