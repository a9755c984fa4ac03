/*
 * Holds one page of product-to-modifier-set associations with previous and next cursors, as Gson
 * maps them. The copy constructor copies the cursors and builds a new list of copied associations.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductModifierSetAssnListResponseDto extends BaseDto
{

	/**
	 * Cursors are primitives and read as 0 when absent.
	 */
	@SerializedName("PreviousCursor")
	private int mPreviousCursor;

	@SerializedName("NextCursor")
	private int mNextCursor;

	@SerializedName("Data")
	private List<ProductModifierSetAssnResponseDto> mData;

	public ProductModifierSetAssnListResponseDto()
	{
	}

	public List<ProductModifierSetAssnResponseDto> getData()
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

	public void setData(List<ProductModifierSetAssnResponseDto> data)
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

	public ProductModifierSetAssnListResponseDto(ProductModifierSetAssnListResponseDto clone)
	{
		super(clone);
		mPreviousCursor = clone.mPreviousCursor;
		mNextCursor = clone.mNextCursor;
		// A null list stays null; each element goes through the ProductModifierSetAssnResponseDto
		// copy constructor, which reads its fields, so a null element throws NullPointerException.
		if (clone.mData != null)
		{
			mData = new ArrayList<>(clone.mData.size());
			for (ProductModifierSetAssnResponseDto child : clone.mData)
			{
				mData.add(new ProductModifierSetAssnResponseDto(child));
			}
		}
	}
}
