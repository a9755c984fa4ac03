/*
 * Holds the state of one online order as exchanged with the server: ids and numbers for the
 * transaction and its parent, source, status and order-status enums, timestamps for pickup,
 * acceptance, completion and revision, and a push-notification flag. Each field maps to a JSON key
 * via @SerializedName, and the getters and setters pass values through unchanged. The copy
 * constructor clones each Date and shares the immutable values, so editing the copy's fields never
 * alters the source.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.OrderStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

import java.util.Date;

public class OnlineOrderingTransactionDto extends BaseDto
{
	/**
	 * The id and number fields are boxed Longs, so any of them can be null when its key is missing
	 * and must be checked before unboxing.
	 */
	@SerializedName("TransactionId")
	private Long mTransactionId;
	
	/**
	 * Enum fields are read from keys ending in Id; how those ids turn into constants is set by the
	 * Gson instance used.
	 */
	@SerializedName("TransactionSourceTypeId")
	private TransactionSourceType mTransactionSourceType;
	
	@SerializedName("TransactionStatusTypeId")
	private TransactionStatusType mTransactionStatusType;
	
	@SerializedName("ParentTransactionId")
	private Long mParentTransactionId;
	
	/**
	 * The four Date fields are mutable objects, and the setters and getters hand over the same
	 * instance, so a caller that changes a returned Date changes this object too.
	 */
	@SerializedName("PickupDateTime")
	private Date mPickupDateTime;
	
	@SerializedName("CompletionDateTime")
	private Date mCompletionDateTime;
	
	@SerializedName("TransactionNumber")
	private Long mTransactionNumber;
	
	@SerializedName("ParentTransactionNumber")
	private Long mParentTransactionNumber;
	
	@SerializedName("AcceptedDateTime")
	private Date mAcceptedDateTime;
	
	@SerializedName("OrderStatusTypeId")
	private OrderStatusType mOrderStatusType;
	
	@SerializedName("RevisionDateTime")
	private Date mRevisionDateTime;
	
	/**
	 * Primitive boolean, so it reads as false when the key is absent and always appears in the
	 * serialized output.
	 */
	@SerializedName("PushNotificationMessage")
	private boolean mPushNotificationMessage;

	public OnlineOrderingTransactionDto()
	{
	}
	
	public Date getAcceptedDateTime()
    {
        return mAcceptedDateTime;
    }
	
	public Date getCompletionDateTime()
    {
        return mCompletionDateTime;
    }
	
	public OrderStatusType getOrderStatusType()
    {
        return mOrderStatusType;
    }
	
	public Long getParentTransactionId()
    {
        return mParentTransactionId;
    }
	
	public Long getParentTransactionNumber()
    {
        return mParentTransactionNumber;
    }
	
	public Date getPickupDateTime()
    {
        return mPickupDateTime;
    }
	
	public Date getRevisionDateTime()
    {
        return mRevisionDateTime;
    }
	
	public Long getTransactionId()
    {
        return mTransactionId;
    }
	
	public Long getTransactionNumber()
    {
        return mTransactionNumber;
    }
	
	public TransactionSourceType getTransactionSourceType()
    {
        return mTransactionSourceType;
    }
	
	public TransactionStatusType getTransactionStatusType()
    {
        return mTransactionStatusType;
    }
	
	public boolean isPushNotificationMessage()
    {
        return mPushNotificationMessage;
    }
	
	public void setAcceptedDateTime( Date acceptedDateTime )
    {
        this.mAcceptedDateTime = acceptedDateTime;
    }
	
	public void setCompletionDateTime( Date completionDateTime )
    {
        this.mCompletionDateTime = completionDateTime;
    }
	
	/**
	 * The parameter names here and in the other two enum setters end in Id, but each takes the
	 * enum constant itself.
	 */
	public void setOrderStatusType( OrderStatusType orderStatusId )
    {
        mOrderStatusType = orderStatusId;
    }
	
	public void setParentTransactionId( Long parentTransactionId )
    {
        this.mParentTransactionId = parentTransactionId;
    }
	
	public void setParentTransactionNumber( Long parentTransactionNumber )
    {
        this.mParentTransactionNumber = parentTransactionNumber;
    }
	
	public void setPickupDateTime( Date pickupDateTime )
    {
        this.mPickupDateTime = pickupDateTime;
    }
	
	public void setPushNotificationMessage( boolean pushNotificationMessage )
    {
        this.mPushNotificationMessage = pushNotificationMessage;
    }
	
	public void setRevisionDateTime( Date revisionDateTime )
    {
        this.mRevisionDateTime = revisionDateTime;
    }
	
	public void setTransactionId( Long transactionId )
    {
        this.mTransactionId = transactionId;
    }
	
	public void setTransactionNumber( Long transactionNumber )
    {
        this.mTransactionNumber = transactionNumber;
    }
	
	public void setTransactionSourceType( TransactionSourceType transactionSourceId )
    {
        mTransactionSourceType = transactionSourceId;
    }
	
	public void setTransactionStatusType( TransactionStatusType transactionStatusId )
    {
        mTransactionStatusType = transactionStatusId;
    }
	
	public OnlineOrderingTransactionDto( OnlineOrderingTransactionDto source )
    {
        super( source );
        
        mTransactionId = source.mTransactionId;
        mTransactionSourceType = source.mTransactionSourceType;
        mTransactionStatusType = source.mTransactionStatusType;
        mParentTransactionId = source.mParentTransactionId;
        
        // Dates are copied by millisecond value so the copy and source share no mutable Date; a
        // null in the source leaves null here.
        if( source.mPickupDateTime != null )
        {
            mPickupDateTime = new Date( source.mPickupDateTime.getTime() );
        }
        
        if( source.mCompletionDateTime != null )
        {
            mCompletionDateTime = new Date( source.mCompletionDateTime.getTime() );
        }
        
        // Boxed Longs and enum constants are immutable, so sharing their references is enough.
        mTransactionNumber = source.mTransactionNumber;
        mParentTransactionNumber = source.mParentTransactionNumber;
        
        if( source.mAcceptedDateTime != null )
        {
            mAcceptedDateTime = new Date( source.mAcceptedDateTime.getTime() );
        }
        
        mOrderStatusType = source.mOrderStatusType;
        
        if( source.mRevisionDateTime != null )
        {
            mRevisionDateTime = new Date( source.mRevisionDateTime.getTime() );
        }
        
        mPushNotificationMessage = source.mPushNotificationMessage;
    }
}
