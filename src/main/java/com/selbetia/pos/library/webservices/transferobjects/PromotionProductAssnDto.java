/*
 * Links one product id to one promotion id, both plain ints bound to JSON keys; a missing key
 * reads as 0.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class PromotionProductAssnDto extends BaseDto {

    @SerializedName("ProductId")
    private int mProductId;

    @SerializedName("SalesPromotionId")
    private int mPromotionId;

    public PromotionProductAssnDto() {

    }

    public int getProductId() {
        return mProductId;
    }

    public int getPromotionId() {
        return mPromotionId;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setPromotionId(int promotionId) {
        mPromotionId = promotionId;
    }

    public PromotionProductAssnDto(PromotionProductAssnDto original) {
        // Both fields are ints, so copying them gives fully independent values.
        super(original);

        mPromotionId = original.mPromotionId;
        mProductId = original.mProductId;
    }
}
