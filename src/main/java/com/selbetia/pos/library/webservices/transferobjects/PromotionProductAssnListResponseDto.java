/*
 * Holds one batch of product and promotion links under the Data key, along with two int cursor
 * values from the same response. Gson fills the fields, and plain accessors read and write them.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PromotionProductAssnListResponseDto extends BaseDto {

    @SerializedName("PreviousCursor")
    private int mPreviousCursor;

    @SerializedName("NextCursor")
    private int mNextCursor;

    @SerializedName("Data")
    private List<PromotionProductAssnDto> mData;

    public PromotionProductAssnListResponseDto() {

    }

    public List<PromotionProductAssnDto> getData() {
        return mData;
    }

    public int getNextCursor() {
        return mNextCursor;
    }

    public int getPreviousCursor() {
        return mPreviousCursor;
    }

    public void setData(List<PromotionProductAssnDto> data) {
        mData = data;
    }

    public void setNextCursor(int nextCursor) {
        mNextCursor = nextCursor;
    }

    public void setPreviousCursor(int previousCursor) {
        mPreviousCursor = previousCursor;
    }

    public PromotionProductAssnListResponseDto(PromotionProductAssnListResponseDto original) {
        super(original);

        mPreviousCursor = original.mPreviousCursor;
        mNextCursor = original.mNextCursor;

        // A null list stays null. Otherwise each link is copied into a new list of the same size,
        // so adding, removing or changing entries in the copy leaves the original untouched.
        if(original.mData != null) {
            mData = new ArrayList<>(original.mData.size());

            for(PromotionProductAssnDto next : original.mData) {
                mData.add(new PromotionProductAssnDto(next));
            }
        }
    }
}
