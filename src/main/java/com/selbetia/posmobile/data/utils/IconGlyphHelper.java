package com.selbetia.posmobile.data.utils;

import android.content.Context;

import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.vitalpos.posmobile.R;

/**
 * Helper class for {@link GlyphType}s.
 */
public class IconGlyphHelper
{
	/**
	 * Returns a formatted and recognizable glyph that can be used in setting icon glyphs.
	 *
	 * @param value The glyph value as a hexadecimal string.
	 * @return The code formatted glyph in order to be identified and used for setting icon glyphs.
	 */
	public static String getFormattedGlyph(String value)
	{
		// Null, empty and unparsable input all yield null; parse failures are logged, not thrown.
		String formattedGlyph;
		try
		{
			if ((value != null) && (value.length() > 0))
			{
				// The value is hex with no prefix: "41" parses to 65 and yields "A". The char cast
				// keeps only the low 16 bits, so the result is a single UTF-16 unit.
				final int decimalValue = Integer.parseInt(value, 16);
				formattedGlyph = Character.toString((char) decimalValue);
			}
			else
			{
				formattedGlyph = null;
			}
		}
		catch (Exception e)
		{
			PosLogger.logException(e);
			formattedGlyph = null;
		}
		return formattedGlyph;
	}

	/**
	 * Returns the set of supported glyph values based on the provided {@link GlyphType}.
	 *
	 * @param context   The current context.
	 * @param glyphType The type of glyph that is needed.
	 * @return The array of glyph values.
	 */
	public static String[] getGlyphs(Context context, GlyphType glyphType)
	{
		final int resId;
		switch (glyphType)
		{
			case ApparelAccessories:
				resId = R.array.glyphs_inventory_apparel_accessories;
				break;
			case ElectronicsAppliancesKitchen:
				resId = R.array.glyphs_inventory_electronics_appliances_kitchen;
				break;
			case FurnitureToolsAuto:
				resId = R.array.glyphs_inventory_furniture_tools_auto;
				break;
			case HealthPetMisc:
				resId = R.array.glyphs_inventory_health_pet_misc;
				break;
			case Restaurant:
				resId = R.array.glyphs_inventory_restaurant;
				break;
			case SportsToysBaby:
				resId = R.array.glyphs_inventory_sports_toys_baby;
				break;
			default:
				resId = 0;
				break;
		}
		// Zero marks a type with no glyph array, since 0 is never a valid resource ID, so such
		// types get null. A null glyphType throws when the switch runs.
		return ((resId != 0) ? context.getResources().getStringArray(resId) : null);
	}
}
