/*
 * Carries one optional status id for an online-ordering location request; as a boxed Integer it
 * can be null, and whether a null is sent depends on the Gson settings.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class OnlineOrderingLocationRequestDto extends BaseDto
{
	@SerializedName("OnlineOrderingStatusTypeId")
	private Integer mOnlineOrderingStatusType;
	
	public OnlineOrderingLocationRequestDto()
	{
	}

    public Integer getOnlineOrderingStatusType()
    {
        return mOnlineOrderingStatusType;
    }

    public void setOnlineOrderingStatusType( Integer onlineOrderingStatusType )
    {
        mOnlineOrderingStatusType = onlineOrderingStatusType;
    }
}
