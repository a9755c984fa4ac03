/*
 * Links one discount id to one user id under the DiscountId and UserId JSON keys. Both ids default
 * to 0 when unset, and the copy constructor copies the two ints after the base class copy.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/** Request/Response DTO for discount user calls. <br/><br/> */
public class DiscountUserDto extends BaseDto {

    @SerializedName("DiscountId")
    private int mDiscountId;
    @SerializedName("UserId")
    private int mUserId;

    public int getDiscountId() {
        return mDiscountId;
    }
    public int getUserId() {
        return mUserId;
    }
    public void setDiscountId(int aDiscountId) {
        mDiscountId = aDiscountId;
    }
    public void setUserId(int aUserId) {
        mUserId = aUserId;
    }

    public DiscountUserDto() {
        super();
    }
    public DiscountUserDto(DiscountUserDto aInstance) {
        super(aInstance);

        mDiscountId = aInstance.mDiscountId;
        mUserId = aInstance.mUserId;
    }
}
