/*
 * Describes an order type as Gson maps it, with an id, an optional account type, a name and a
 * default flag; the copy constructor duplicates all four after the base-class copy.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class OrderTypeDto extends BaseDto
{

	@SerializedName("OrderTypeId")
	private int mOrderTypeId;

	/**
	 * Boxed, so a missing account type stays null, unlike the primitive id and default flag, which
	 * read as 0 and false.
	 */
	@SerializedName("AccountTypeId")
	private Integer mAccountTypeId;

	@SerializedName("Name")
	private String mName;

	@SerializedName("IsDefault")
	private boolean mIsDefault;

	public OrderTypeDto()
	{
	}

	public Integer getAccountTypeId()
	{
		return mAccountTypeId;
	}

	public String getName()
	{
		return mName;
	}

	public int getOrderTypeId()
	{
		return mOrderTypeId;
	}

	public boolean isDefault()
	{
		return mIsDefault;
	}

	public void setAccountTypeId(Integer accountTypeId)
	{
		this.mAccountTypeId = accountTypeId;
	}

	public void setDefault(boolean isDefault)
	{
		this.mIsDefault = isDefault;
	}

	public void setName(String name)
	{
		this.mName = name;
	}

	public void setOrderTypeId(int orderTypeId)
	{
		this.mOrderTypeId = orderTypeId;
	}

	public OrderTypeDto(OrderTypeDto clone)
	{
		super(clone);
		mOrderTypeId = clone.mOrderTypeId;
		mAccountTypeId = clone.mAccountTypeId;
		mName = clone.mName;
		mIsDefault = clone.mIsDefault;
	}
}
