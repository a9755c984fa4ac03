/*
 * Links one sales event to one promotion by their integer ids, bound to the JSON keys SalesEventId
 * and SalesPromotionId.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class SalesEventPromotionAssnDto extends BaseDto {

    /**
     * Both ids are primitive ints, so a missing key leaves 0.
     */
    @SerializedName("SalesEventId")
    private int mSalesEventId;
    @SerializedName("SalesPromotionId")
    private int mPromotionId;

    public SalesEventPromotionAssnDto() {
    }

    public int getSalesEventId() {
        return mSalesEventId;
    }

    public void setSalesEventId(int pSalesEventId) {
        this.mSalesEventId = pSalesEventId;
    }

    public int getPromotionId() {
        return mPromotionId;
    }

    public void setPromotionId(int pPromotionId) {
        this.mPromotionId = pPromotionId;
    }

    /**
     * Both fields are primitives, so this field copy is complete after the base copy.
     */
    public SalesEventPromotionAssnDto(SalesEventPromotionAssnDto pDto) {
        super(pDto);

        this.mSalesEventId = pDto.mSalesEventId;
        this.mPromotionId = pDto.mPromotionId;
    }

}
