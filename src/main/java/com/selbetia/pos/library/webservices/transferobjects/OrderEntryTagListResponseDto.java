/*
 * Wraps a list of order-entry tags and accepts JSON in two shapes: a top-level array is parsed
 * straight into the list, and anything else goes to the base-class parser. The copy constructor
 * deep-copies the list item by item.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import json.GsonFactory;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.PosLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class OrderEntryTagListResponseDto extends BaseDto
{
	private List<OrderEntryTagResponseDto> mTags;
	
	public OrderEntryTagListResponseDto()
	{
	}

	@Override
    public BaseDto fromJson( String json )
    {
        try
        {
            // Reads only the first JSON value to learn its kind; for example "[{…},{…}]" yields a
            // JSONArray and a two-item list, while "{…}" goes to the base parser.
            final Object dto = new JSONTokener( json ).nextValue();
            
            if( dto instanceof JSONArray )
            {
                // Parse as a list
                final Type listType = new TypeToken< List< OrderEntryTagResponseDto > >() { } .getType();
                mTags = GsonFactory.getAdapterGson().fromJson( json, listType );
            }
            else
            {
                // Parse as a single object
                return super.fromJson( json );
            }
        }
        catch( final Exception e )
        {
            // Any parse failure is logged and swallowed, and this is then returned with mTags as
            // it was before the call.
            PosLogger.logException( e );
        }

        return this;
    }

    public List<OrderEntryTagResponseDto> getTags() 
    {
        return mTags;
    }
    
    public void setTags( List<OrderEntryTagResponseDto> tags )
    {
        mTags = tags;
    }

    public OrderEntryTagListResponseDto( OrderEntryTagListResponseDto source )
    {
        super( source );
        
        if( source.mTags != null )
        {
            mTags = new ArrayList<OrderEntryTagResponseDto>( source.mTags.size() );
            
            for( final OrderEntryTagResponseDto item : source.mTags )
            {
                mTags.add( new OrderEntryTagResponseDto( item ) );
            }
        }
    }
}
