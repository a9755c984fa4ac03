/*
 * Holds one page of tag-to-product association records with previous and next cursor values, each
 * under a JSON key; a copy constructor duplicates the whole page.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderEntryTagProductAssnListResponseDto extends BaseDto
{
    /**
     * Both cursors are primitive ints, so a missing key reads as 0 and cannot be told apart from a
     * real 0.
     */
    @SerializedName("PreviousCursor")
    private int mPreviousCursor;
    
    @SerializedName("NextCursor")
    private int mNextCursor;
    
    @SerializedName("Data")
    private List<OrderEntryTagProductAssnResponseDto> mData;

    public OrderEntryTagProductAssnListResponseDto()
    {
    }

    public List<OrderEntryTagProductAssnResponseDto> getData()
    {
        return mData;
    }

    public int getNextCursor()
    {
        return mNextCursor;
    }

    public int getPreviousCursor()
    {
        return mPreviousCursor;
    }

    public void setData( List<OrderEntryTagProductAssnResponseDto> data )
    {
        mData = data;
    }

    public void setNextCursor( int nextCursor )
    {
        mNextCursor = nextCursor;
    }

    public void setPreviousCursor( int previousCursor )
    {
        mPreviousCursor = previousCursor;
    }

    public OrderEntryTagProductAssnListResponseDto( OrderEntryTagProductAssnListResponseDto source )
    {
        super( source );
        
        mPreviousCursor = source.mPreviousCursor;
        mNextCursor = source.mNextCursor;
        
        // Each item is copied through its own copy constructor into a list pre-sized to the
        // source, so the copy shares neither list nor items; a null list stays null.
        if( source.mData != null )
        {
            mData = new ArrayList<OrderEntryTagProductAssnResponseDto>( source.mData.size() );
            
            for( final OrderEntryTagProductAssnResponseDto item : source.mData )
            {
                mData.add( new OrderEntryTagProductAssnResponseDto( item ) );
            }
        }
    }
}
