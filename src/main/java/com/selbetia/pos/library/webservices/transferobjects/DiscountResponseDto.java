/*
 * Bundles the discounts and the discount-user links returned together under the Discounts and
 * Users JSON keys. The copy constructor handles the two lists independently and rebuilds each
 * element through that element's own copy constructor, so neither list is shared with the source.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiscountResponseDto extends BaseDto {

    @SerializedName("Discounts")
    private List<DiscountDto> mDiscounts;
    @SerializedName("Users")
    private List<DiscountUserDto> mDiscountUsers;

    public List<DiscountUserDto> getDiscountUsers() {
        return mDiscountUsers;
    }

    public List<DiscountDto> getDiscounts() {
        return mDiscounts;
    }

    public void setDiscountUsers(List<DiscountUserDto> aDiscountUsers) {
        mDiscountUsers = aDiscountUsers;
    }

    public void setDiscounts(List<DiscountDto> aDiscounts) {
        mDiscounts = aDiscounts;
    }


    public DiscountResponseDto() {
        super();
    }
    public DiscountResponseDto(DiscountResponseDto aInstance) {
        super(aInstance);

        // Each list is checked on its own: a null discounts list stays null even when the users
        // list is present, and the other way round.
        if (aInstance.mDiscounts != null) {
            mDiscounts = new ArrayList<>(aInstance.mDiscounts.size());
            for (DiscountDto instance : aInstance.mDiscounts) {
                mDiscounts.add(new DiscountDto(instance));
            }
        }
        if (aInstance.mDiscountUsers != null) {
            mDiscountUsers = new ArrayList<>(aInstance.mDiscountUsers.size());
            for (DiscountUserDto instance : aInstance.mDiscountUsers) {
                mDiscountUsers.add(new DiscountUserDto(instance));
            }
        }
    }

}
