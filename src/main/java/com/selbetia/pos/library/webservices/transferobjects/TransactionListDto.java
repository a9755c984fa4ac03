/*
 * Carries one page of transactions together with the previous and next cursor values, mapped to
 * JSON keys by Gson. The copy constructor copies both cursors and rebuilds Data entry by entry
 * through TransactionDto's copy constructor, so the copied page and its transactions are separate
 * from the source.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionListDto extends BaseDto
{
    /*=====================================
     * IMPLEMENTATION
     *=====================================*/

    /*=========================
     * MEMBER VARIABLES
     *=========================*/

    @SerializedName("PreviousCursor") private int mPreviousCursor;

    /**
     * Both cursors are primitive ints, so a missing key reads as 0.
     */
    @SerializedName("NextCursor") private int mNextCursor;

    /**
     * Property exposed by using reference.
     */
    @SerializedName("Data") private List<TransactionDto> mData;

    /*=====================================
     * CONSTRUCTORS
     *=====================================*/

    public TransactionListDto() {}

    /*=====================================
     * PROPERTIES
     *=====================================*/

    /*=========================
     * GETTERS
     *=========================*/

    public List<TransactionDto> getData() {
        // Returns the live list, or null when the response carried no Data key.
        return mData;
    }

    public int getNextCursor() {
        return mNextCursor;
    }

    public int getPreviousCursor() {
        return mPreviousCursor;
    }

    /*=========================
     * SETTERS
     *=========================*/

    public void setData(final List<TransactionDto> data) { mData = data; }

    public void setNextCursor(final int nextCursor) { mNextCursor = nextCursor; }

    public void setPreviousCursor(final int previousCursor) { mPreviousCursor = previousCursor; }

    /*=====================================
     * COPY CONSTRUCTOR
     *=====================================*/

    public TransactionListDto(final TransactionListDto that)
    {
        super(that);

        /* Properties */
        this.mPreviousCursor = that.mPreviousCursor;
        this.mNextCursor = that.mNextCursor;

        /* Property exposed by using reference */
        if (that.mData != null) {
            // A null Data list stays null. Otherwise each TransactionDto is copied into a new list
            // presized to the source's size, keeping the original order.
            this.mData = new ArrayList<TransactionDto>(that.mData.size());
            for (TransactionDto transaction : that.mData) {
                this.mData.add(new TransactionDto(transaction));
            }
        }
    }
}
