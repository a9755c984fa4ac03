/*
 * Holds an order entry tag as received from the service and adds display helpers over the raw Gson
 * fields. The stored color is passed through BitmapUtils when formatted or darkened. The glyph is
 * parsed from a hexadecimal code into a one-character string, and a missing glyph type falls back
 * to a default. Tags sort by ordinal, and each copy gets its own Date.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.GlyphType;

import java.math.BigDecimal;
import java.util.Date;

public class OrderEntryTagResponseDto extends BaseDto
                                      implements Comparable<OrderEntryTagResponseDto>
{

	@SerializedName("Id")
	private int mId;

	@SerializedName("RevisionDateTime")
	private Date mRevisionDateTime;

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

	@SerializedName("Glyph")
	private String mGlyph;

	@SerializedName("GlyphTypeId")
	private GlyphType mGlyphType;

	@SerializedName("Price")
	private BigDecimal mPrice;

	public OrderEntryTagResponseDto()
	{
	}

	public int getColor()
	{
		return mColor;
	}

	/**
	 * Darkens the formatted color, not the raw one, so the result is getFormattedColor passed
	 * through BitmapUtils.darkenColor with darkeningFactor.
	 */
	public int getDarkerFormattedColor(float darkeningFactor)
	{
		return BitmapUtils.darkenColor(BitmapUtils.toOpaqueColor(mColor), darkeningFactor);
	}

	public String getEndTime()
	{
		return mEndTime;
	}

	public int getFormattedColor()
	{
		return BitmapUtils.toOpaqueColor(mColor);
	}

	/**
	 * Returns null for a null or empty glyph and also when parsing fails. A glyph of "41" parses
	 * to 65 and yields "A", while "zz" throws NumberFormatException, which is logged.
	 */
	public String getFormattedGlyph()
	{
		if ((mGlyph != null) && (mGlyph.length() > 0))
		{
			try
			{
				// The glyph is stored as a hexadecimal character code
				return Character.toString((char) Integer.parseInt(mGlyph, 16));
			}
			catch (Exception ex)
			{
				PosLogger.logException(ex);
			}
		}
		return null;
	}

	public String getGlyph()
	{
		return mGlyph;
	}

	public GlyphType getGlyphType()
	{
		// Default OrderEntry Glyph to Restaurant
		if (mGlyphType != null)
			return mGlyphType;

		return GlyphType.Restaurant;
	}

	public int getId()
	{
		return mId;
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

	public Date getRevisionDateTime()
	{
		return mRevisionDateTime;
	}

	public String getStartTime()
	{
		return mStartTime;
	}

	public void setColor(int color)
	{
		this.mColor = color;
	}

	/**
	 * Stores what BitmapUtils.toRgbValue returns, so callers pass a formatted color here and use
	 * setColor for a raw one.
	 */
	public void setColorFromFormattedColor(int formattedColor)
	{
		mColor = BitmapUtils.toRgbValue(formattedColor);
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

	public void setId(int id)
	{
		this.mId = id;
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

	public void setRevisionDateTime(Date revisionDateTime)
	{
		this.mRevisionDateTime = revisionDateTime;
	}

	public void setStartTime(String startTime)
	{
		this.mStartTime = startTime;
	}

	public OrderEntryTagResponseDto(OrderEntryTagResponseDto clone)
	{
		super(clone);
		mId = clone.mId;
		// Date is mutable, so a new Date with the same millisecond value is made instead of
		// sharing the reference; a null revision time stays null.
		if (clone.mRevisionDateTime != null)
		{
			mRevisionDateTime = new Date(clone.mRevisionDateTime.getTime());
		}
		mName = clone.mName;
		mOrdinal = clone.mOrdinal;
		mColor = clone.mColor;
		mStartTime = clone.mStartTime;
		mEndTime = clone.mEndTime;
		mGlyph = clone.mGlyph;
		mGlyphType = clone.mGlyphType;
		mPrice = clone.mPrice;
	}

	/**
	 * Ascending by ordinal; for example ordinals 7 and 3 give 4, which places this tag after the
	 * other.
	 */
	@Override public int compareTo(OrderEntryTagResponseDto other)
	{
		return mOrdinal - other.mOrdinal;
	}
}
