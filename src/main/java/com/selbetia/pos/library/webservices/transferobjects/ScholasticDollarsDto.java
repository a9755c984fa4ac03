/*
 * Pairs a discount id with a custom tender id from the JSON keys DiscountId and CustomTenderId;
 * marked @Deprecated, so every use draws a compiler warning.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ScholasticDollarsDto extends BaseDto {

    @SerializedName("DiscountId")
    private int mDiscountId;
    @SerializedName("CustomTenderId")
    private int mCustomTenderId;

    public ScholasticDollarsDto() {
    }

    public int getDiscountId() {
        return mDiscountId;
    }

    public void setDiscountId(int pDiscountId) {
        this.mDiscountId = pDiscountId;
    }

    public int getCustomTenderId() {
        return mCustomTenderId;
    }

    public void setCustomTenderId(int pCustomTenderId) {
        this.mCustomTenderId = pCustomTenderId;
    }

    /**
     * Primitive fields only, so this copy is complete after the base copy.
     */
    public ScholasticDollarsDto(ScholasticDollarsDto pDto) {
        super(pDto);

        this.mDiscountId = pDto.mDiscountId;
        this.mCustomTenderId = pDto.mCustomTenderId;
    }
}
