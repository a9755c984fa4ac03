/*
 * Holds card details entered by hand for a tender, together with EncryptedKey and EncryptedIV
 * strings, mapped to JSON keys through Gson's SerializedName. Every field is a String that the
 * setters store without checks, and the copy constructor duplicates all nine fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class TenderKeyedCardDto extends BaseDto
{
    @SerializedName("EncryptedKey")
    private String mEncryptedKey;

    /**
     * The Java name says Iv while the wire key stays EncryptedIV; the annotation, not the field
     * name, decides the JSON key.
     */
    @SerializedName("EncryptedIV")
    private String mEncryptedIv;

    @SerializedName("CardholderName")
    private String mCardholderName;

    /**
     * Month and year are text, so whatever form the caller supplies, such as a leading zero, is
     * sent and copied unchanged.
     */
    @SerializedName("CardExpirationMonth")
    private String mExpirationMonth;

    @SerializedName("CardExpirationYear")
    private String mExpirationYear;

    @SerializedName("CardNumber")
    private String mCardNumber;

    @SerializedName("CVV")
    private String mCvv;

    @SerializedName("PostalCode")
    private String mPostalCode;

    @SerializedName("Address")
    private String mAddress;

    /**
     * Leaves every field null until it is set.
     */
    public TenderKeyedCardDto() {}

    public String getAddress() {
        return this.mAddress;
    }

    public String getCardNumber() {
        return this.mCardNumber;
    }

    public String getCardholderName() {
        return this.mCardholderName;
    }

    public String getCvv() {
        return this.mCvv;
    }

    public String getEncryptedIv() {
        return this.mEncryptedIv;
    }

    public String getEncryptedKey() {
        return this.mEncryptedKey;
    }

    public String getExpirationMonth() {
        return this.mExpirationMonth;
    }

    public String getExpirationYear() {
        return this.mExpirationYear;
    }

    public String getPostalCode() {
        return this.mPostalCode;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setCardNumber(String cardNumber) {
        this.mCardNumber = cardNumber;
    }

    public void setCardholderName(String cardholderName) {
        this.mCardholderName = cardholderName;
    }

    public void setCvv(String cvv) {
        this.mCvv = cvv;
    }

    public void setEncryptedIv(String encryptedIv) {
        this.mEncryptedIv = encryptedIv;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.mEncryptedKey = encryptedKey;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.mExpirationMonth = expirationMonth;
    }

    public void setExpirationYear(String expirationYear) {
        this.mExpirationYear = expirationYear;
    }

    public void setPostalCode(String postalCode) {
        this.mPostalCode = postalCode;
    }

    /**
     * References are shared with the original, which is a full copy because String is immutable; a
     * null field stays null.
     */
    public TenderKeyedCardDto(TenderKeyedCardDto original)
    {
        super(original);

        this.mEncryptedKey = original.mEncryptedKey;
        this.mEncryptedIv = original.mEncryptedIv;
        this.mCardholderName = original.mCardholderName;
        this.mExpirationMonth = original.mExpirationMonth;
        this.mExpirationYear = original.mExpirationYear;
        this.mCardNumber = original.mCardNumber;
        this.mCvv = original.mCvv;
        this.mPostalCode = original.mPostalCode;
        this.mAddress = original.mAddress;
    }
}
