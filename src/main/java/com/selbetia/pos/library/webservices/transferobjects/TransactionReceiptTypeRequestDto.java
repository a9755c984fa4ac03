/*
 * Holds the details of a receipt request for a transaction: whether it is the original receipt,
 * the receipt type, the language, and the customer's email and phone. Gson maps each field to the
 * JSON key named in its SerializedName annotation. The copy constructor copies all of these
 * fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.ReceiptType;

public class TransactionReceiptTypeRequestDto
    extends BaseDto {

    /**
     * A primitive boolean, so it reads false until it is set or the JSON carries IsOriginal.
     */
    @SerializedName(value = "IsOriginal")
    private boolean mIsOriginal;
    /**
     * Held as a ReceiptType but serialized under the key ReceiptTypeId, so the JSON value is
     * whatever form Gson writes for that type.
     */
    @SerializedName(value = "ReceiptTypeId")
    private ReceiptType mReceiptType;
    @SerializedName(value = "ReceiptLanguage")
    private String mReceiptLanguage;
    @SerializedName(value = "CustomerEmail")
    private String mCustomerEmail;
    @SerializedName(value = "CustomerPhone")
    private String mCustomerPhone;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public TransactionReceiptTypeRequestDto() {
        //Empty Constructor
    }

    /**
     * Copies the base state through the super constructor, then the five fields by assignment; the
     * strings and the ReceiptType are shared references, not new objects.
     */
    public TransactionReceiptTypeRequestDto(TransactionReceiptTypeRequestDto dto) {
        super(dto);
        mCustomerPhone = dto.mCustomerPhone;
        mCustomerEmail = dto.mCustomerEmail;
        mIsOriginal = dto.mIsOriginal;
        mReceiptType = dto.mReceiptType;
        mReceiptLanguage = dto.mReceiptLanguage;
    }

    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public String getCustomerEmail() {
        return mCustomerEmail;
    }

    public void setCustomerEmail(final String customerEmail) {
        mCustomerEmail = customerEmail;
    }

    public String getCustomerPhone() {
        return mCustomerPhone;
    }

    public void setCustomerPhone(final String customerPhone) {
        mCustomerPhone = customerPhone;
    }

    public String getReceiptLanguage() {
        return mReceiptLanguage;
    }

    public void setReceiptLanguage(final String receiptLanguage) {
        mReceiptLanguage = receiptLanguage;
    }

    public ReceiptType getReceiptType() {
        return mReceiptType;
    }

    public void setReceiptType(final ReceiptType receiptType) {
        mReceiptType = receiptType;
    }

    /**
     * The getter is isOriginal and the setter is setOriginal, while the field and JSON key keep
     * the Is prefix.
     */
    public boolean isOriginal() {
        return mIsOriginal;
    }

    public void setOriginal(final boolean original) {
        mIsOriginal = original;
    }
}
