// Stand-in for the payments SDK's cardholder interaction request (no registry serves the SDK).
package com.norvivan.payments.library.domain;

import app.payment.CommercialField;
import app.payment.InteractionStage;
import app.payment.PosEntryMode;

public class CardholderInteractionRequest {
    private InteractionStage cardholderInteractionType;
    private Long finalTransactionAmount;
    private CommercialField[] commercialCardDataFields;
    private PosEntryMode cardDataSourceType;
    private String[] supportedApplications;

    public InteractionStage getCardholderInteractionType() { return cardholderInteractionType; }
    public void setCardholderInteractionType(InteractionStage type) { this.cardholderInteractionType = type; }
    public Long getFinalTransactionAmount() { return finalTransactionAmount; }
    public void setFinalTransactionAmount(Long finalTransactionAmount) { this.finalTransactionAmount = finalTransactionAmount; }
    public CommercialField[] getCommercialCardDataFields() { return commercialCardDataFields; }
    public void setCommercialCardDataFields(CommercialField[] fields) { this.commercialCardDataFields = fields; }
    public PosEntryMode getCardDataSourceType() { return cardDataSourceType; }
    public void setCardDataSourceType(PosEntryMode cardDataSourceType) { this.cardDataSourceType = cardDataSourceType; }
    public String[] getSupportedApplications() { return supportedApplications; }
    public void setSupportedApplications(String[] supportedApplications) { this.supportedApplications = supportedApplications; }
}
