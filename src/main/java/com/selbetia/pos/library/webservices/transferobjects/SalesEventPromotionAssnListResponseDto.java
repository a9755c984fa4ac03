/*
 * Holds one page of event-to-promotion links from a cursor-paged JSON reply: the Data list plus
 * PreviousCursor and NextCursor values, with a copy constructor that deep-copies the page.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SalesEventPromotionAssnListResponseDto extends BaseDto {

    /**
     * Cursors are primitive ints, so a missing key reads as 0; this class does not interpret their
     * values.
     */
    @SerializedName("PreviousCursor")
    private int mPreviousCursor;
    @SerializedName("NextCursor")
    private int mNextCursor;
    @SerializedName("Data")
    private List<SalesEventPromotionAssnDto> mData;

    public SalesEventPromotionAssnListResponseDto() {
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<SalesEventPromotionAssnDto> getData() {
        return mData;
    }

    public void setData(List<SalesEventPromotionAssnDto> pEvents) {
        this.mData = pEvents;
    }

    public int getNextCursor() {
        return mNextCursor;
    }

    public void setNextCursor(int pNextCursor) {
        this.mNextCursor = pNextCursor;
    }

    public int getPreviousCursor() {
        return mPreviousCursor;
    }

    public void setPreviousCursor(int pPreviousCursor) {
        this.mPreviousCursor = pPreviousCursor;
    }

    public SalesEventPromotionAssnListResponseDto(SalesEventPromotionAssnListResponseDto pDto) {
        super(pDto);

        this.mPreviousCursor = pDto.mPreviousCursor;
        this.mNextCursor = pDto.mNextCursor;
        // A null list stays null; each link is cloned so the two pages share no elements.
        if (pDto.mData != null) {
            this.mData = new ArrayList<SalesEventPromotionAssnDto>(pDto.mData.size());
            for (SalesEventPromotionAssnDto event : pDto.mData)
                this.mData.add(new SalesEventPromotionAssnDto(event));
        }
    }
}
