/*
 * Room type converter that writes GlyphType as its integer key and reads it back by key or by
 * display name.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.GlyphType;

public final class GlyphTypeConverter {
    public static final GlyphTypeConverter INSTANCE = new GlyphTypeConverter();

    private GlyphTypeConverter() {}

    @TypeConverter
    public static final int toInteger(GlyphType glyphType) {
        // This is the only writer, so the value written is the key and never the display name;
        // null becomes -1.
        return glyphType != null ? glyphType.key : -1;
    }

    @TypeConverter
    public static final GlyphType toGlyphType(int keyName) {
        return GlyphType.fromKey(keyName);
    }

    /**
     * This reader takes a display name string and resolves it through fromDisplayName.
     */
    @TypeConverter
    public static final GlyphType toGlyphType(String glyphDisplayName) {
        return GlyphType.fromDisplayName(glyphDisplayName);
    }
}
