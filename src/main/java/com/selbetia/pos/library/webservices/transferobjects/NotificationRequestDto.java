/*
 * Request body for a notification about a transaction, naming the kind of notice, the channel,
 * phone and email targets, a register and a language code, each bound to a JSON key through
 * @SerializedName. Setters store values as given without checks, and the copy constructor
 * duplicates every field after the base-class copy. The class is marked @Deprecated, so any use
 * compiles with a deprecation warning.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NotificationChannelType;
import com.selbetia.pos.library.webservices.enums.TransactionNotificationType;

@Deprecated
public class NotificationRequestDto extends BaseDto
{
	@SerializedName("TransactionNotificationTypeId")
	private TransactionNotificationType mTransactionNotificationType;
	
	@SerializedName("NotificationChannelTypeId")
	private NotificationChannelType mNotificationChannelType;
	
	@SerializedName("Phone")
	private String mPhone;
	
	@SerializedName("Email")
	private String mEmail;
	
	/**
	 * Primitive int, so an absent key yields 0 and Gson always writes a value for it, even when it
	 * was never set.
	 */
	@SerializedName("RegisterId")
	private int mRegisterId;
	
	@SerializedName("LanguageCode")
	private String mLanguageCode;

	public NotificationRequestDto()
	{
	}
	
	public String getEmail()
    {
        return mEmail;
    }
	
	public String getLanguageCode()
	{
	    return mLanguageCode;
	}
	
	public NotificationChannelType getNotificationChannelType()
    {
        return mNotificationChannelType;
    }
	
	public String getPhone()
    {
        return mPhone;
    }
	
	public int getRegisterId()
    {
        return mRegisterId;
    }
	
	public TransactionNotificationType getTransactionNotificationType()
    {
        return mTransactionNotificationType;
    }
	
	public void setEmail( String email )
    {
        mEmail = email;
    }
	
	public void setLanguageCode( String language )
	{
	    mLanguageCode = language;
	}
	
	public void setNotificationChannelType( NotificationChannelType notificationChannelType )
    {
        mNotificationChannelType = notificationChannelType;
    }
	
	public void setPhone( String phone )
    {
        mPhone = phone;
    }
	
	public void setRegisterId( int registerId )
    {
        mRegisterId = registerId;
    }
	
	public void setTransactionNotificationType( TransactionNotificationType transactionNotificationType )
    {
        mTransactionNotificationType = transactionNotificationType;
    }
	
	public NotificationRequestDto( NotificationRequestDto source )
    {
        super( source );
        
        // Every field here is an enum, a String or an int, so copying references gives a copy
        // whose changes never reach the source.
        mTransactionNotificationType = source.mTransactionNotificationType;
        mNotificationChannelType = source.mNotificationChannelType;
        mPhone = source.mPhone;
        mEmail = source.mEmail;
        mRegisterId = source.mRegisterId;
        mLanguageCode = source.mLanguageCode;
    }
}
