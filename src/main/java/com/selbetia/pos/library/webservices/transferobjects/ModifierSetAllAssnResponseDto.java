/*
 * Bundles two association lists from one response: modifier-to-modifier-set links under
 * "ModifierAssociations" and product-to-modifier-set links under "ProductAssociations". The two
 * lists are independent and are read and replaced only through their own getters and setters. The
 * copy constructor copies each list separately, rebuilding every entry through that entry's copy
 * constructor.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ModifierSetAllAssnResponseDto extends BaseDto {

    // constructors

    public ModifierSetAllAssnResponseDto() {
        super();
    }

    // fields

    @SerializedName("ModifierAssociations")
    private List<ModifierSetModifierAssnResponseDto> mModifierAssns;

    /**
     * This list and mModifierAssns are not checked against each other, so nothing here requires
     * their modifier set ids to match.
     */
    @SerializedName("ProductAssociations")
    private List<ModifierSetProductAssnResponseDto> mProductAssns;

    // getters/setters

    public List<ModifierSetModifierAssnResponseDto> getModifierAssns() {
        return mModifierAssns;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list are visible
     * here.
     */
    public void setModifierAssns(List<ModifierSetModifierAssnResponseDto> modifierAssns) {
        mModifierAssns = modifierAssns;
    }

    public List<ModifierSetProductAssnResponseDto> getProductAssns() {
        return mProductAssns;
    }

    public void setProductAssns(List<ModifierSetProductAssnResponseDto> productAssns) {
        mProductAssns = productAssns;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------
    // copy constructor
    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    public ModifierSetAllAssnResponseDto(ModifierSetAllAssnResponseDto source) {
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------
        super(source);
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------

        // nested objects
        if (source.mModifierAssns != null) {
            // A null modifier list in the source stays null; otherwise a presized list is filled
            // with a copy of each association.
            mModifierAssns = new ArrayList<ModifierSetModifierAssnResponseDto>(source.mModifierAssns.size());
            for (ModifierSetModifierAssnResponseDto dto : source.mModifierAssns) {
                mModifierAssns.add(new ModifierSetModifierAssnResponseDto(dto));
            }
        }

        // Handled separately from the modifier list, so a source with only product associations
        // gives a copy whose modifier list is null and whose product list is copied.
        if (source.mProductAssns != null) {
            mProductAssns = new ArrayList<ModifierSetProductAssnResponseDto>(source.mProductAssns.size());
            for (ModifierSetProductAssnResponseDto dto : source.mProductAssns) {
                mProductAssns.add(new ModifierSetProductAssnResponseDto(dto));
            }
        }
    }

}
