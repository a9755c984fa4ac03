/*
 * Describes one modifier set: id, revision time, name, color, glyph and glyph type, required and
 * single-select flags, unit price and print type. Color is stored as received and is converted
 * through BitmapUtils when read or written in opaque argb form, and the darker variant builds on
 * that opaque form. The glyph string is read as a hexadecimal character code and turned into a
 * one-character string. Sets have a natural order by name through compareTo, and the copy
 * constructor duplicates every field, allocating a new Date.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.enums.ModifierPrintType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The natural order is by name alone, so sorting sets orders them by String.compareTo on their
 * names.
 */
public class ModifierSetResponseDto extends BaseDto implements Comparable<ModifierSetResponseDto> {

    // constructors

    public ModifierSetResponseDto() {
        super();
    }

    // fields

    @SerializedName("ModifierSetId")
    private int mId;

    /**
     * Mutable Date, which is why the copy constructor creates a new instance.
     */
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    @SerializedName("Name")
    private String mName;

    /**
     * Holds the raw value from "Color"; getFormattedColor and setColorFromFormattedColor convert
     * it on each call rather than storing a converted copy.
     */
    @SerializedName("Color")
    private int mColor;

    /**
     * Kept as text; getFormattedGlyph reads it as a hexadecimal code.
     */
    @SerializedName("Glyph")
    private String mGlyph;

    @SerializedName("GlyphTypeId")
    private GlyphType mGlyphType;

    @SerializedName("IsRequired")
    private boolean mIsRequired;

    @SerializedName("IsSingleSelect")
    private boolean mIsSingleSelect;

    @SerializedName("UnitPrice")
    private BigDecimal mUnitPrice;

    @SerializedName("ModifierPrintTypeId")
    private ModifierPrintType mModifierPrintType;

    // getters/setters

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /**
     * Returns the stored color as an opaque argb value.
     *
     * @return an int representing an opaque argb value.
     */
    public int getFormattedColor() {
        // The field is not changed, so every call converts the raw value again through
        // BitmapUtils.toOpaqueColor.
        return BitmapUtils.toOpaqueColor(mColor);
    }

    /**
     * Sets color given an opaque argb value.
     *
     * @param formattedColor an int representing an opaque argb value.
     */
    public void setColorFromFormattedColor(int formattedColor) {
        // The argument is converted back through BitmapUtils.toRgbValue before it is stored, so
        // getColor afterwards returns the converted value, not the argument.
        mColor = BitmapUtils.toRgbValue(formattedColor);
    }

    /**
     * Returns a darker version of getFormattedColor().
     *
     * @param scale the darkening factor
     * @return an int representing an argb color value.
     */
    public int getDarkerFormattedColor(float scale) {
        // Darkens the opaque form from getFormattedColor, not the raw field; scale is passed
        // unchanged to BitmapUtils.darkenColor.
        return BitmapUtils.darkenColor(getFormattedColor(), scale);
    }

    public String getGlyph() {
        return mGlyph;
    }

    public void setGlyph(String glyph) {
        mGlyph = glyph;
    }

    // Interprets the glyph as a hexadecimal character code.
    public String getFormattedGlyph() {
        // Stays null when there is no glyph or when parsing fails, so callers get null in both
        // cases.
        String formattedGlyph = null;
        // A null or empty glyph skips parsing entirely.
        if(mGlyph != null && mGlyph.length() > 0) {
            try {
                // For example, "41" parses to 65 and yields "A"; the char cast keeps only the low
                // 16 bits of the parsed int, so the result is always a single UTF-16 char.
                formattedGlyph = Character.toString((char) Integer.parseInt(mGlyph, 16));
            }
            catch(Exception e) {
                // Text that is not hexadecimal, such as "zz", throws NumberFormatException; it is
                // logged here, and the method returns null instead of throwing.
                PosLogger.logException(e);
            }
        }
        return formattedGlyph;
    }

    public GlyphType getGlyphType() {
        return mGlyphType;
    }

    public void setGlyphType(GlyphType glyphType) {
        mGlyphType = glyphType;
    }

    public boolean isRequired() {
        return mIsRequired;
    }

    public void setRequired(boolean required) {
        mIsRequired = required;
    }

    public boolean isSingleSelect() {
        return mIsSingleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        mIsSingleSelect = singleSelect;
    }
    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        mUnitPrice = unitPrice;
    }

    public ModifierPrintType getModifierPrintType() {
        return mModifierPrintType;
    }

    public void setModifierPrintType(ModifierPrintType modifierPrintType) {
        mModifierPrintType = modifierPrintType;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------
    // copy constructor
    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    public ModifierSetResponseDto(ModifierSetResponseDto source) {
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------
        super(source);
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------

        // "simple" fields
        mId = source.mId;
        // A null revision time stays null; otherwise a new Date is built from its millisecond
        // value.
        if (source.mRevisionDateTime != null) {
            mRevisionDateTime = new Date(source.mRevisionDateTime.getTime());
        }
        mName = source.mName;
        // The raw color is copied unchanged, with no opaque conversion.
        mColor = source.mColor;
        mGlyph = source.mGlyph;
        mGlyphType = source.mGlyphType;
        mIsRequired = source.mIsRequired;
        mIsSingleSelect = source.mIsSingleSelect;
        // BigDecimal is immutable, so no deep copy is needed.
        mUnitPrice = source.mUnitPrice;
        // Enum constants are shared instances, so copying the reference is enough.
        mModifierPrintType = source.mModifierPrintType;
    }

    @Override
    public int compareTo(ModifierSetResponseDto modifierSet) {
        // Both names must be set before comparing. For example, "Cheese" sorts before "Sauce", and
        // because uppercase letters have lower code units than lowercase ones, "Zest" sorts before
        // "apple".
        return this.mName.compareTo(modifierSet.mName);
    }

}
