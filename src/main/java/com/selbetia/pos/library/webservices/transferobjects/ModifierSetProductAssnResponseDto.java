/*
 * Links one product to one modifier set, with its position in the set, a unit price and a default
 * flag, each bound to a JSON key through its annotation. Apart from the product id, the fields
 * mirror the modifier-to-set association. The copy constructor copies primitives by value and
 * shares the immutable BigDecimal.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ModifierSetProductAssnResponseDto extends BaseDto {

    // constructors

    public ModifierSetProductAssnResponseDto() {
        super();
    }

    // fields

    @SerializedName("ModifierSetId")
    private int mModifierSetId;

    /**
     * The product side of the link; as a primitive it is 0 when the JSON omits "ProductId".
     */
    @SerializedName("ProductId")
    private int mProductId;

    /**
     * Kept as sent by the service; nothing here checks it for order or uniqueness.
     */
    @SerializedName("Ordinal")
    private int mOrdinal;

    /**
     * Object field, so it is null when "UnitPrice" is absent.
     */
    @SerializedName("UnitPrice")
    private BigDecimal mUnitPrice;

    @SerializedName("IsDefault")
    private boolean mIsDefault;

    // getters/setters

    public int getModifierSetId() {
        return mModifierSetId;
    }

    public void setModifierSetId(int modifierSetId) {
        mModifierSetId = modifierSetId;
    }

    public int getProductId() {
        return mProductId;
    }

    public void setProductId(int productId) {
        mProductId = productId;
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
     * Reads the flag mapped from "IsDefault"; the accessor pair isDefault and setDefault drops the
     * field's "Is" prefix.
     */
    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean aDefault) {
        mIsDefault = aDefault;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------
    // copy constructor
    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    public ModifierSetProductAssnResponseDto(ModifierSetProductAssnResponseDto source) {
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------
        super(source);
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------

        // "simple" fields
        mProductId = source.mProductId;
        // Each assignment is independent, so the order in which the fields are copied does not
        // matter.
        mModifierSetId = source.mModifierSetId;
        mOrdinal = source.mOrdinal;
        // BigDecimal is immutable, so no deep copy is needed.
        mUnitPrice = source.mUnitPrice;
        mIsDefault = source.mIsDefault;
    }

}
