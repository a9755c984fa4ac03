/*
 * Holds one product's link to an order entry tag as Gson maps it from a response, with the
 * product's own price and cached copies of the tag's start time, end time and price. Gson fills it
 * through the no-argument constructor and the @SerializedName keys, the copy constructor
 * duplicates it, and compareTo orders instances by ordinal.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderEntryTagProductAssnResponseDto extends BaseDto
                                                 implements Comparable<OrderEntryTagProductAssnResponseDto>
{

	@SerializedName("Id")
	private int mId;

	@SerializedName("OrderEntryTagId")
	private int mOrderEntryTagId;

	@SerializedName("ProductId")
	private int mProductId;

	@SerializedName("Ordinal")
	private int mOrdinal;

	@SerializedName("Price")
	private BigDecimal mPrice;

	/**
	 * The cached tag times are kept as the raw payload strings; nothing here parses them.
	 */
	@SerializedName("CachedTagStartTime")
	private String mCachedTagStartTime;

	@SerializedName("CachedTagEndTime")
	private String mCachedTagEndTime;

	@SerializedName("CachedTagPrice")
	private BigDecimal mCachedTagPrice;

	public OrderEntryTagProductAssnResponseDto()
	{
	}

	public String getCachedTagEndTime()
	{
		return mCachedTagEndTime;
	}

	public BigDecimal getCachedTagPrice()
	{
		return mCachedTagPrice;
	}

	public String getCachedTagStartTime()
	{
		return mCachedTagStartTime;
	}

	public int getId()
	{
		return mId;
	}

	public int getOrderEntryTagId()
	{
		return mOrderEntryTagId;
	}

	public int getOrdinal()
	{
		return mOrdinal;
	}

	public BigDecimal getPrice()
	{
		return mPrice;
	}

	public int getProductId()
	{
		return mProductId;
	}

	public void setCachedTagEndTime(String cachedTagEndTime)
	{
		this.mCachedTagEndTime = cachedTagEndTime;
	}

	public void setCachedTagPrice(BigDecimal cachedTagPrice)
	{
		this.mCachedTagPrice = cachedTagPrice;
	}

	public void setCachedTagStartTime(String cachedTagStartTime)
	{
		this.mCachedTagStartTime = cachedTagStartTime;
	}

	public void setId(int id)
	{
		this.mId = id;
	}

	public void setOrderEntryTagId(int orderEntryTagId)
	{
		this.mOrderEntryTagId = orderEntryTagId;
	}

	public void setOrdinal(int ordinal)
	{
		this.mOrdinal = ordinal;
	}

	public void setPrice(BigDecimal price)
	{
		this.mPrice = price;
	}

	public void setProductId(int productId)
	{
		this.mProductId = productId;
	}

	/**
	 * Copies every field after the base-class copy; BigDecimal and String references are shared,
	 * which is harmless because both types are immutable.
	 */
	public OrderEntryTagProductAssnResponseDto(OrderEntryTagProductAssnResponseDto clone)
	{
		super(clone);
		mId = clone.mId;
		mOrderEntryTagId = clone.mOrderEntryTagId;
		mProductId = clone.mProductId;
		mOrdinal = clone.mOrdinal;
		mPrice = clone.mPrice;
		mCachedTagStartTime = clone.mCachedTagStartTime;
		mCachedTagEndTime = clone.mCachedTagEndTime;
		mCachedTagPrice = clone.mCachedTagPrice;
	}

	/**
	 * Ascending by ordinal: ordinal 2 against 5 returns -3, so the 2 sorts first, and equal
	 * ordinals return 0.
	 */
	@Override public int compareTo(OrderEntryTagProductAssnResponseDto other)
	{
		return mOrdinal - other.mOrdinal;
	}
}
