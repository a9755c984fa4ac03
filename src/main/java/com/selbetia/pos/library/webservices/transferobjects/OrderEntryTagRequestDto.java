/*
 * Carries the fields of an order entry tag sent in a request, serialized by Gson under the
 * @SerializedName keys. Unlike OrderEntryTagResponseDto it has no Id, revision time, formatting
 * helpers or ordering, but adds an optional account location. The copy constructor duplicates it
 * field by field.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.GlyphType;

import java.math.BigDecimal;

public class OrderEntryTagRequestDto extends BaseDto
{
	/**
	 * Boxed Integer so the account location can stay null, while the primitive ordinal and color
	 * fall back to 0 when unset.
	 */
	@SerializedName("AccountLocationId")
	private Integer mAccountLocationId;

	@SerializedName("Name")
	private String mName;

	@SerializedName("Ordinal")
	private int mOrdinal;

	@SerializedName("Color")
	private int mColor;

	@SerializedName("StartTime")
	private String mStartTime;

	@SerializedName("EndTime")
	private String mEndTime;

	/**
	 * Held as the raw string; OrderEntryTagResponseDto.getFormattedGlyph reads the same key as a
	 * hexadecimal character code.
	 */
	@SerializedName("Glyph")
	private String mGlyph;

	@SerializedName("GlyphTypeId")
	private GlyphType mGlyphType;

	@SerializedName("Price")
	private BigDecimal mPrice;

	public OrderEntryTagRequestDto()
	{
	}

	public Integer getAccountLocationId()
	{
		return mAccountLocationId;
	}

	public int getColor()
	{
		return mColor;
	}

	public String getEndTime()
	{
		return mEndTime;
	}

	public String getGlyph()
	{
		return mGlyph;
	}

	public GlyphType getGlyphType()
	{
		return mGlyphType;
	}

	public String getName()
	{
		return mName;
	}

	public int getOrdinal()
	{
		return mOrdinal;
	}

	public BigDecimal getPrice()
	{
		return mPrice;
	}

	public String getStartTime()
	{
		return mStartTime;
	}

	public void setAccountLocationId(Integer accountLocationId)
	{
		this.mAccountLocationId = accountLocationId;
	}

	public void setColor(int color)
	{
		this.mColor = color;
	}

	public void setEndTime(String endTime)
	{
		this.mEndTime = endTime;
	}

	public void setGlyph(String glyph)
	{
		this.mGlyph = glyph;
	}

	public void setGlyphType(GlyphType glyphType)
	{
		this.mGlyphType = glyphType;
	}

	public void setName(String name)
	{
		this.mName = name;
	}

	public void setOrdinal(int ordinal)
	{
		this.mOrdinal = ordinal;
	}

	public void setPrice(BigDecimal price)
	{
		this.mPrice = price;
	}

	public void setStartTime(String startTime)
	{
		this.mStartTime = startTime;
	}

	/**
	 * Copies every field after the base-class copy; the GlyphType, BigDecimal and String
	 * references are shared rather than duplicated.
	 */
	public OrderEntryTagRequestDto(OrderEntryTagRequestDto clone)
	{
		super(clone);
		mAccountLocationId = clone.mAccountLocationId;
		mName = clone.mName;
		mOrdinal = clone.mOrdinal;
		mColor = clone.mColor;
		mStartTime = clone.mStartTime;
		mEndTime = clone.mEndTime;
		mGlyph = clone.mGlyph;
		mGlyphType = clone.mGlyphType;
		mPrice = clone.mPrice;
	}
}
