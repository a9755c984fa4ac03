// Stand-in for the payments SDK's cardholder interaction result (no registry serves the SDK).
package com.norvivan.payments.library.domain;

import app.payment.InteractionStage;

public class CardholderInteractionResult {
    private final InteractionStage cardholderInteractionType;
    private Integer selectedAidIndex;
    private Long finalAmount;
    private Long cashbackAmount;
    private Long tipAmount;
    private Boolean finalAmountConfirmed;
    private Boolean continueHostProcessingConfirmed;
    private Boolean networkUnavailable;
    private HostProcessingAdditionalData hostProcessingAdditionalData;
    private CommercialCardData commercialCardData;

    public CardholderInteractionResult(InteractionStage cardholderInteractionType) {
        this.cardholderInteractionType = cardholderInteractionType;
    }

    public InteractionStage getCardholderInteractionType() { return cardholderInteractionType; }
    public Integer getSelectedAidIndex() { return selectedAidIndex; }
    public void setSelectedAidIndex(Integer selectedAidIndex) { this.selectedAidIndex = selectedAidIndex; }
    public Long getFinalAmount() { return finalAmount; }
    public Long getCashbackAmount() { return cashbackAmount; }
    public Long getTipAmount() { return tipAmount; }
    public Boolean getFinalAmountConfirmed() { return finalAmountConfirmed; }
    public void setFinalAmountConfirmed(Boolean finalAmountConfirmed) { this.finalAmountConfirmed = finalAmountConfirmed; }
    public Boolean getContinueHostProcessingConfirmed() { return continueHostProcessingConfirmed; }
    public Boolean getNetworkUnavailable() { return networkUnavailable; }
    public HostProcessingAdditionalData getHostProcessingAdditionalData() { return hostProcessingAdditionalData; }
    public CommercialCardData getCommercialCardData() { return commercialCardData; }
    public void setCommercialCardData(CommercialCardData commercialCardData) { this.commercialCardData = commercialCardData; }

    public static class HostProcessingAdditionalData {
        private String invoiceNumber;
        private boolean generateToken;
        private String postalCode;
        private String email;
        private String signatureFileLocation;

        public String getInvoiceNumber() { return invoiceNumber; }
        public boolean isGenerateToken() { return generateToken; }
        public String getPostalCode() { return postalCode; }
        public String getEmail() { return email; }
        public String getSignatureFileLocation() { return signatureFileLocation; }
    }
}
