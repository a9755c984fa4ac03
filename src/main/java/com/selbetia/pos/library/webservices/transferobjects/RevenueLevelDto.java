/*
 * Carries one named revenue band, a low and a high amount with a rate, between JSON and Java; each
 * @SerializedName key tells Gson which JSON property fills which field, and the accessors read or
 * replace one value at a time.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class RevenueLevelDto extends BaseDto {

    @SerializedName("Name")
    private String mName;
    @SerializedName("LowAmount")
    private BigDecimal mLowAmount;
    @SerializedName("HighAmount")
    private BigDecimal mHighAmount;
    @SerializedName("Rate")
    private BigDecimal mRate;

    public RevenueLevelDto() {
    }

    /**
     * Copies field by field after the base copy; String and BigDecimal are immutable, so sharing
     * the references still leaves the two objects independent.
     */
    public RevenueLevelDto(RevenueLevelDto dto) {
        super(dto);

        mName = dto.mName;
        mLowAmount = dto.mLowAmount;
        mHighAmount = dto.mHighAmount;
        mRate = dto.mRate;
    }

    public BigDecimal getHighAmount() {
        return mHighAmount;
    }

    public BigDecimal getLowAmount() {
        return mLowAmount;
    }

    public String getName() {
        return mName;
    }

    public BigDecimal getRate() {
        return mRate;
    }

    public void setHighAmount(BigDecimal pHighAmount) {
        this.mHighAmount = pHighAmount;
    }

    public void setLowAmount(BigDecimal pLowAmount) {
        this.mLowAmount = pLowAmount;
    }

    public void setName(String pName) {
        this.mName = pName;
    }

    public void setRate(BigDecimal pRate) {
        this.mRate = pRate;
    }
}
