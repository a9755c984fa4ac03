/*
 * Holds one page of product tax records read from JSON: the records in mData and two integer
 * cursors taken as given from the response. The class does no paging itself; callers read the
 * cursors and the list through the getters and decide what to request next. The copy constructor
 * gives an independent instance by copying each record into a new list.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductTaxListResponseDto extends BaseDto {

    //--------------------------------------------------------------------------
    // Private Member Variables
    //--------------------------------------------------------------------------

    @SerializedName("PreviousCursor")   private int mPreviousCursor;
    /**
     * Both cursors read as 0 when their JSON keys are absent, because Gson leaves missing
     * primitive fields at their Java default.
     */
    @SerializedName("NextCursor")       private int mNextCursor;
    @SerializedName("Data")             private List<ProductTaxResponseDto> mData;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public ProductTaxListResponseDto() {
    }

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    public List<ProductTaxResponseDto> getData() {
        // Returns the stored list, not a copy, and null if the JSON had no Data key.
        return mData;
    }

    public int getNextCursor() {
        return mNextCursor;
    }

    public int getPreviousCursor() {
        return mPreviousCursor;
    }

    public void setData(List<ProductTaxResponseDto> mData) {
        this.mData = mData;
    }

    public void setNextCursor(int mNextCursor) {
        this.mNextCursor = mNextCursor;
    }

    public void setPreviousCursor(int mPreviousCursor) {
        this.mPreviousCursor = mPreviousCursor;
    }

    //--------------------------------------------------------------------------
    // Copy Constructor
    //--------------------------------------------------------------------------

    public ProductTaxListResponseDto(final ProductTaxListResponseDto productTaxListResponseDto) {
        super(productTaxListResponseDto);

        mPreviousCursor = productTaxListResponseDto.mPreviousCursor;
        mNextCursor = productTaxListResponseDto.mNextCursor;

        // Each record goes through ProductTaxResponseDto's copy constructor into a new list of the
        // same size. A null source list leaves mData null, and an empty one gives an empty list.
        if (productTaxListResponseDto.mData != null) {
            mData = new ArrayList<ProductTaxResponseDto>(productTaxListResponseDto.mData.size());
            for (ProductTaxResponseDto productTaxResponseDto : productTaxListResponseDto.mData) {
                mData.add(new ProductTaxResponseDto(productTaxResponseDto));
            }
        }
    }

}
