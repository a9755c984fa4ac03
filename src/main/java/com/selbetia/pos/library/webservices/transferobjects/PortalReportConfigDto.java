/*
 * Describes one portal report entry with a name, color, glyph and URL, and offers the same display
 * helpers as the order entry tag response. The color is passed through BitmapUtils when formatted
 * or darkened, and the glyph is parsed from a hexadecimal code. The glyph type is fixed for every
 * instance, and entries sort by ordinal.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.GlyphType;

public class PortalReportConfigDto extends BaseDto
                                   implements Comparable<PortalReportConfigDto>
{

	@SerializedName("Name")
	private String mName;

	@SerializedName("Ordinal")
	private int mOrdinal;

	@SerializedName("Color")
	private int mColor;

	@SerializedName("Glyph")
	private String mGlyph;

	@SerializedName("Url")
	private String mUrl;

	public PortalReportConfigDto()
	{
	}

	public int getColor()
	{
		return mColor;
	}

	public int getDarkerFormattedColor(float darkeningFactor)
	{
		return BitmapUtils.darkenColor(BitmapUtils.toOpaqueColor(mColor), darkeningFactor);
	}

	public int getFormattedColor()
	{
		return BitmapUtils.toOpaqueColor(mColor);
	}

	/**
	 * Null, empty and unparseable glyphs all return null, the last after logging; a glyph of "2A"
	 * parses to 42, the character "*".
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
		// Portal reports always use the SalesReports glyph type
		return GlyphType.SalesReports;
	}

	public String getName()
	{
		return mName;
	}

	public int getOrdinal()
	{
		return mOrdinal;
	}

	public String getUrl()
	{
		return mUrl;
	}

	public void setColor(int color)
	{
		this.mColor = color;
	}

	public void setGlyph(String glyph)
	{
		this.mGlyph = glyph;
	}

	public void setName(String name)
	{
		this.mName = name;
	}

	public void setOrdinal(int ordinal)
	{
		this.mOrdinal = ordinal;
	}

	public void setUrl(String url)
	{
		this.mUrl = url;
	}

	/**
	 * Copies the five fields after the base-class copy; besides the primitives, only immutable
	 * String references are shared.
	 */
	public PortalReportConfigDto(PortalReportConfigDto clone)
	{
		super(clone);
		mName = clone.mName;
		mOrdinal = clone.mOrdinal;
		mColor = clone.mColor;
		mGlyph = clone.mGlyph;
		mUrl = clone.mUrl;
	}

	/**
	 * Ascending by ordinal, so a list sorted with this keeps ordinal 1 ahead of ordinal 4.
	 */
	@Override public int compareTo(PortalReportConfigDto other)
	{
		return mOrdinal - other.mOrdinal;
	}
}
