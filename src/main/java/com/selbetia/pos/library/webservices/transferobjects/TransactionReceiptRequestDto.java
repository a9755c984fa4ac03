package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that sends a transaction's receipt to an email address.
 */
public class TransactionReceiptRequestDto
    extends BaseDto {

    @SerializedName(value = "Email")
    private String mEmail;

    public TransactionReceiptRequestDto() {
        //Empty Constructor
    }

    public void setEmail(final String email) {
        mEmail = email;
    }
}
