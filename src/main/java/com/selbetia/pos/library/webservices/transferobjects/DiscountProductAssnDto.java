package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * This is a data transfer object used for web service communication. Class represents the product assignments for a product in a discount.
 *
 */
public class DiscountProductAssnDto extends BaseDto {

    /**
     * One row linking a discount id to a product id. The list response carries a page of these.
     */
    @SerializedName("DiscountId")
    private int mDiscountId;
    @SerializedName("ProductId")
    private int mProductId;


    public int getDiscountId() {
        return mDiscountId;
    }
    public int getProductId() {
        return mProductId;
    }
    public void setDiscountId(int aDiscountId) {
        mDiscountId = aDiscountId;
    }
    public void setProductId(int aProductId) {
        mProductId = aProductId;
    }

    public DiscountProductAssnDto() {
        super();
    }
    public DiscountProductAssnDto(DiscountProductAssnDto aInstance) {
        super(aInstance);

        // Both fields are ints, so a field-wise copy is a full copy.
        mDiscountId = aInstance.mDiscountId;
        mProductId = aInstance.mProductId;
    }

}
