/*
 * Links a product to a modifier set with an ordinal and a unit price, as Gson maps it; the copy
 * constructor duplicates the five fields after the base-class copy.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ProductModifierSetAssnResponseDto extends BaseDto
{

	/**
	 * The JSON key is ProductModifierSetAssnId, while getId and setId expose it.
	 */
	@SerializedName("ProductModifierSetAssnId")
	private int mId;

	@SerializedName("ProductId")
	private int mProductId;

	@SerializedName("ModifierSetId")
	private int mModifierSetId;

	@SerializedName("Ordinal")
	private int mOrdinal;

	/**
	 * Unit price stays null when absent; the copy constructor shares the immutable BigDecimal
	 * reference.
	 */
	@SerializedName("UnitPrice")
	private BigDecimal mUnitPrice;

	public ProductModifierSetAssnResponseDto()
	{
	}

	public int getId()
	{
		return mId;
	}

	public int getModifierSetId()
	{
		return mModifierSetId;
	}

	public int getOrdinal()
	{
		return mOrdinal;
	}

	public int getProductId()
	{
		return mProductId;
	}

	public BigDecimal getUnitPrice()
	{
		return mUnitPrice;
	}

	public void setId(int id)
	{
		this.mId = id;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in mModifierSetId.
	 */
	public void setModifierSetId(int optionSetId)
	{
		this.mModifierSetId = optionSetId;
	}

	public void setOrdinal(int ordinal)
	{
		this.mOrdinal = ordinal;
	}

	public void setProductId(int productId)
	{
		this.mProductId = productId;
	}

	public void setUnitPrice(BigDecimal unitPrice)
	{
		this.mUnitPrice = unitPrice;
	}

	public ProductModifierSetAssnResponseDto(ProductModifierSetAssnResponseDto clone)
	{
		super(clone);
		mId = clone.mId;
		mProductId = clone.mProductId;
		mModifierSetId = clone.mModifierSetId;
		mOrdinal = clone.mOrdinal;
		mUnitPrice = clone.mUnitPrice;
	}
}
