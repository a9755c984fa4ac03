// Stand-in for the payments SDK's receipt data (no registry serves the SDK): the values a card
// receipt shows, filled by util.ReceiptFactory.
package com.norvivan.payments.library.domain;

import java.util.Date;

import app.payment.PosEntryMode;

public class Receipt {
    private String cardholderName;
    private Date transactionDateTime;
    private String authorizationCode;
    private PosEntryMode posEntryMode;
    private Long cashBackAmount;
    private String aid;
    private String applicationLabel;
    private String cryptogram;
    private String terminalVerificationResult;
    private String issuerApplicationData;
    private String issuerAuthenticationData;
    private String applicationVersionNumber;
    private String unpredictableNumber;
    private String applicationTransactionCounter;
    private String applicationInterchangeProfile;
    private String cryptogramInformationData;
    private String terminalTransactionDate;
    private String emvAuthorizationResponseCode;

    public String getCardholderName() { return cardholderName; }
    public void setCardholderName(String cardholderName) { this.cardholderName = cardholderName; }
    public Date getTransactionDateTime() { return transactionDateTime; }
    public void setTransactionDateTime(Date transactionDateTime) { this.transactionDateTime = transactionDateTime; }
    public String getAuthorizationCode() { return authorizationCode; }
    public void setAuthorizationCode(String authorizationCode) { this.authorizationCode = authorizationCode; }
    public PosEntryMode getPosEntryMode() { return posEntryMode; }
    public void setPosEntryMode(PosEntryMode posEntryMode) { this.posEntryMode = posEntryMode; }
    public Long getCashBackAmount() { return cashBackAmount; }
    public void setCashBackAmount(Long cashBackAmount) { this.cashBackAmount = cashBackAmount; }
    public String getAid() { return aid; }
    public void setAid(String aid) { this.aid = aid; }
    public String getApplicationLabel() { return applicationLabel; }
    public void setApplicationLabel(String applicationLabel) { this.applicationLabel = applicationLabel; }
    public String getCryptogram() { return cryptogram; }
    public void setCryptogram(String cryptogram) { this.cryptogram = cryptogram; }
    public String getTerminalVerificationResult() { return terminalVerificationResult; }
    public void setTerminalVerificationResult(String value) { this.terminalVerificationResult = value; }
    public String getIssuerApplicationData() { return issuerApplicationData; }
    public void setIssuerApplicationData(String issuerApplicationData) { this.issuerApplicationData = issuerApplicationData; }
    public String getIssuerAuthenticationData() { return issuerAuthenticationData; }
    public void setIssuerAuthenticationData(String value) { this.issuerAuthenticationData = value; }
    public String getApplicationVersionNumber() { return applicationVersionNumber; }
    public void setApplicationVersionNumber(String value) { this.applicationVersionNumber = value; }
    public String getUnpredictableNumber() { return unpredictableNumber; }
    public void setUnpredictableNumber(String unpredictableNumber) { this.unpredictableNumber = unpredictableNumber; }
    public String getApplicationTransactionCounter() { return applicationTransactionCounter; }
    public void setApplicationTransactionCounter(String value) { this.applicationTransactionCounter = value; }
    public String getApplicationInterchangeProfile() { return applicationInterchangeProfile; }
    public void setApplicationInterchangeProfile(String value) { this.applicationInterchangeProfile = value; }
    public String getCryptogramInformationData() { return cryptogramInformationData; }
    public void setCryptogramInformationData(String value) { this.cryptogramInformationData = value; }
    public String getTerminalTransactionDate() { return terminalTransactionDate; }
    public void setTerminalTransactionDate(String terminalTransactionDate) { this.terminalTransactionDate = terminalTransactionDate; }
    public String getEmvAuthorizationResponseCode() { return emvAuthorizationResponseCode; }
    public void setEmvAuthorizationResponseCode(String value) { this.emvAuthorizationResponseCode = value; }
}
