/*
 * Holds a gift card result from the web service: a BigDecimal amount plus a card number and
 * security code, which Gson maps to Amount, CardNumber and SecurityCode.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class GiftResponseDto extends BaseDto {

    @SerializedName("Amount")
    private BigDecimal mAmount;

    @SerializedName("CardNumber")
    private String mCardNumber;

    @SerializedName("SecurityCode")
    private String mSecurityCode;

    public GiftResponseDto() {
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public String getSecurityCode() {
        return mSecurityCode;
    }

    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    public void setCardNumber(String newCardNumber) {
        this.mCardNumber = newCardNumber;
    }

    public void setSecurityCode(String newSecurityCode) {
        this.mSecurityCode = newSecurityCode;
    }

    /**
     * Copies the BaseDto state, then shares the three references; strings and BigDecimal are
     * immutable, so neither object can alter the other's values through them.
     */
    public GiftResponseDto(GiftResponseDto newDto) {
        super(newDto);

        mCardNumber = newDto.mCardNumber;
        mSecurityCode = newDto.mSecurityCode;
        mAmount = newDto.mAmount;
    }
}
