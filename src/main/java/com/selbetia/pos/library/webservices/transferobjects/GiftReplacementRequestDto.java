/*
 * Carries the replacement card number and security code for a gift card request; Gson writes them
 * as NewCardNumber and NewSecurityCode, and both stay null until their setters run.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class GiftReplacementRequestDto extends BaseDto {

    @SerializedName("NewCardNumber")
    private String mNewCardNumber;

    @SerializedName("NewSecurityCode")
    private String mNewSecurityCode;

    public GiftReplacementRequestDto() {
    }

    public String getNewCardNumber() {
        return mNewCardNumber;
    }

    public String getNewSecurityCode() {
        return mNewSecurityCode;
    }

    public void setNewCardNumber(String newCardNumber) {
        this.mNewCardNumber = newCardNumber;
    }

    public void setNewSecurityCode(String newSecurityCode) {
        this.mNewSecurityCode = newSecurityCode;
    }

    /**
     * Copies the BaseDto part first, then takes both strings by reference; strings are immutable,
     * so the copy and the source cannot change each other's values.
     */
    public GiftReplacementRequestDto(GiftReplacementRequestDto newDto) {
        super(newDto);

        mNewCardNumber = newDto.mNewCardNumber;
        mNewSecurityCode = newDto.mNewSecurityCode;
    }
}
