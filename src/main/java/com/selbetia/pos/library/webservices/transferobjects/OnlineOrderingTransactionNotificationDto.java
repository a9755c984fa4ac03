/*
 * Small payload naming one transaction by its number together with its order status and source
 * type, each bound to a JSON key by @SerializedName; the copy constructor copies all three after
 * the base-class copy.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.OrderStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;

public class OnlineOrderingTransactionNotificationDto extends BaseDto
{
	/**
	 * Primitive long, unlike the boxed transaction numbers in OnlineOrderingTransactionDto, so a
	 * missing key reads as 0 rather than null.
	 */
	@SerializedName("TransactionNumber")
	private long mTransactionNumber;
	
	@SerializedName("OrderStatusTypeId")
	private OrderStatusType mOrderStatusType;
	
	@SerializedName("TransactionSourceTypeId")
	private TransactionSourceType mTransactionSourceType;
	
	public OnlineOrderingTransactionNotificationDto()
	{
	}

    public OrderStatusType getOrderStatusType()
    {
        return mOrderStatusType;
    }

    public long getTransactionNumber()
    {
        return mTransactionNumber;
    }

    public TransactionSourceType getTransactionSourceType()
    {
        return mTransactionSourceType;
    }

    public void setOrderStatusType( OrderStatusType orderStatus )
    {
        mOrderStatusType = orderStatus;
    }

    public void setTransactionNumber( long transactionNumber )
    {
        mTransactionNumber = transactionNumber;
    }

    public void setTransactionSourceType( TransactionSourceType transactionSourceType )
    {
        mTransactionSourceType = transactionSourceType;
    }

    public OnlineOrderingTransactionNotificationDto( OnlineOrderingTransactionNotificationDto source )
    {
        super( source );
        
        // All three values are immutable, so direct assignment gives an independent copy.
        mTransactionNumber = source.mTransactionNumber;
        mOrderStatusType = source.mOrderStatusType;
        mTransactionSourceType = source.mTransactionSourceType;
    }
}
