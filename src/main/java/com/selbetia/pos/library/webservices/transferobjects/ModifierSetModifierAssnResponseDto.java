/*
 * Links one modifier to one modifier set, with the modifier's position in the set, a unit price
 * and a default flag. Gson binds each field to the JSON key in its annotation. Every field is a
 * primitive or an immutable BigDecimal, so the copy constructor copies values and references
 * directly, with no nested rebuilding.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ModifierSetModifierAssnResponseDto extends BaseDto {

    // constructors

    public ModifierSetModifierAssnResponseDto() {
        super();
    }

    // fields

    @SerializedName("ModifierSetId")
    private int mModifierSetId;

    @SerializedName("ModifierId")
    private int mModifierId;

    /**
     * Stored as received; this class does not sort by it or check for duplicates.
     */
    @SerializedName("Ordinal")
    private int mOrdinal;

    /**
     * A price carried by this association itself, separate from any price on the modifier; it is
     * null when the key is absent.
     */
    @SerializedName("UnitPrice")
    private BigDecimal mUnitPrice;

    /**
     * The accessors are named isDefault and setDefault, which drop the "Is" prefix from the field
     * name.
     */
    @SerializedName("IsDefault")
    private boolean mIsDefault;

    // getters/setters

    public int getModifierSetId() {
        return mModifierSetId;
    }

    public void setModifierSetId(int modifierSetId) {
        mModifierSetId = modifierSetId;
    }

    public int getModifierId() {
        return mModifierId;
    }

    public void setModifierId(int modifierId) {
        mModifierId = modifierId;
    }

    public int getOrdinal() {
        return mOrdinal;
    }

    public void setOrdinal(int ordinal) {
        mOrdinal = ordinal;
    }

    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        mUnitPrice = unitPrice;
    }

    /**
     * Reports the flag read from "IsDefault", which is false when the key is missing from the
     * JSON.
     */
    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean isDefault) {
        mIsDefault = isDefault;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------
    // copy constructor
    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    public ModifierSetModifierAssnResponseDto(ModifierSetModifierAssnResponseDto source) {
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------
        super(source);
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------

        // "simple" fields
        mModifierId = source.mModifierId;
        // The fields do not depend on each other, so the order of these assignments has no effect.
        mModifierSetId = source.mModifierSetId;
        mOrdinal = source.mOrdinal;
        // BigDecimal is immutable, so no deep copy is needed.
        mUnitPrice = source.mUnitPrice;
        mIsDefault = source.mIsDefault;
    }
}
