/*
 * Holds a list of discount-to-product assignments together with the previous and next cursor
 * values read from the Data, PreviousCursor and NextCursor JSON keys. The copy constructor copies
 * both cursors and rebuilds every assignment, so the copy's list is separate from the source's
 * list.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a data transfer object used for web service communication. Class represents the data results from a search for product assignments for a discount.
 *
 */
public class DiscountProductAssnListResponseDto extends BaseDto {

    /**
     * The cursors are primitive ints, so a response missing either key leaves that cursor at 0.
     */
    @SerializedName("PreviousCursor")
    private int mPreviousCursor;
    @SerializedName("NextCursor")
    private int mNextCursor;
    @SerializedName("Data")
    private List<DiscountProductAssnDto> mData;

    public List<DiscountProductAssnDto> getData() {
        return mData;
    }

    public int getNextCursor() {
        return mNextCursor;
    }

    public int getPreviousCursor() {
        return mPreviousCursor;
    }

    public void setData(List<DiscountProductAssnDto> aData) {
        mData = aData;
    }

    public void setNextCursor(int aNextCursor) {
        mNextCursor = aNextCursor;
    }

    public void setPreviousCursor(int aPreviousCursor) {
        mPreviousCursor = aPreviousCursor;
    }


    public DiscountProductAssnListResponseDto() {
        super();
    }
    public DiscountProductAssnListResponseDto(DiscountProductAssnListResponseDto aInstance) {
        super(aInstance);

        mPreviousCursor = aInstance.mPreviousCursor;
        mNextCursor = aInstance.mNextCursor;
        // A null data list stays null. Otherwise each assignment is copied, in order, into a list
        // presized to the source's size.
        if (aInstance.mData != null) {
            mData = new ArrayList<>(aInstance.mData.size());
            for (DiscountProductAssnDto instance : aInstance.mData) {
                mData.add(new DiscountProductAssnDto(instance));
            }
        }
    }

}
