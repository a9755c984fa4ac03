// Stand-in for the payments SDK's card data (no registry serves the SDK): what a reader or keyed
// entry gives for one card. EMV data is kept as tag (hex) to value (hex).
package com.norvivan.payments.library.domain;

import java.util.Map;

import app.payment.PosEntryMode;
import app.payment.PostalCodeType;

public class CardData {
    private String pan;
    private String cvv2;
    private String expirationDate;
    private String cardholderName;
    private String postalCode;
    private String cvmResult;
    private PosEntryMode cardDataSource;
    private PostalCodeType avsType;
    private Address cardholderAddress;
    private Map<String, String> emvData;

    public String getPan() { return pan; }
    public void setPan(String pan) { this.pan = pan; }
    public String getCvv2() { return cvv2; }
    public void setCvv2(String cvv2) { this.cvv2 = cvv2; }
    /** Month then year, MMYY. */
    public String getExpirationDate() { return expirationDate; }
    public void setExpirationDate(String expirationDate) { this.expirationDate = expirationDate; }
    public String getCardholderName() { return cardholderName; }
    public void setCardholderName(String cardholderName) { this.cardholderName = cardholderName; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public String getCvmResult() { return cvmResult; }
    public void setCvmResult(String cvmResult) { this.cvmResult = cvmResult; }
    public PosEntryMode getCardDataSource() { return cardDataSource; }
    public void setCardDataSource(PosEntryMode cardDataSource) { this.cardDataSource = cardDataSource; }
    public PostalCodeType getAvsType() { return avsType; }
    public void setAvsType(PostalCodeType avsType) { this.avsType = avsType; }
    public Address getCardholderAddress() { return cardholderAddress; }
    public void setCardholderAddress(Address cardholderAddress) { this.cardholderAddress = cardholderAddress; }
    public Map<String, String> getEmvData() { return emvData; }
    public void setEmvData(Map<String, String> emvData) { this.emvData = emvData; }
}
