/*
 * Holds one page of product responses with previous and next cursor values, as Gson maps them; the
 * copy constructor copies the cursors and deep-copies each product.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductListResponseDto extends BaseDto
{

	/**
	 * Primitive cursors read as 0 when the payload leaves them out.
	 */
	@SerializedName("PreviousCursor")
	private int mPreviousCursor;

	@SerializedName("NextCursor")
	private int mNextCursor;

	@SerializedName("Data")
	private List<ProductResponseDto> mData;

	public ProductListResponseDto()
	{
	}

	public List<ProductResponseDto> getData()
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

	public void setData(List<ProductResponseDto> data)
	{
		this.mData = data;
	}

	public void setNextCursor(int nextCursor)
	{
		this.mNextCursor = nextCursor;
	}

	public void setPreviousCursor(int previousCursor)
	{
		this.mPreviousCursor = previousCursor;
	}

	public ProductListResponseDto(ProductListResponseDto clone)
	{
		super(clone);
		mPreviousCursor = clone.mPreviousCursor;
		mNextCursor = clone.mNextCursor;
		// A null Data list stays null; otherwise each product is copied through new
		// ProductResponseDto(child) into a fresh list, so the copy shares no list with clone.
		if (clone.mData != null)
		{
			mData = new ArrayList<>(clone.mData.size());
			for (ProductResponseDto child : clone.mData)
			{
				mData.add(new ProductResponseDto(child));
			}
		}
	}
}
