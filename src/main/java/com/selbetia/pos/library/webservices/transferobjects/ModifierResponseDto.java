/*
 * Describes one modifier returned by the service: id, revision time, name, unit price and a
 * time-of-use flag. Each field is bound to a JSON key through its SerializedName annotation and
 * exposed through plain accessors. The copy constructor copies every field and allocates a new
 * Date, so the copy and the source never share a mutable timestamp.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class ModifierResponseDto extends BaseDto {

    // constructors

    public ModifierResponseDto() {
        super();
    }

    // fields

    @SerializedName("Id")
    private int mId;

    /**
     * Mutable Date, which is why the copy constructor allocates a new one instead of sharing the
     * reference.
     */
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    @SerializedName("ModifierName")
    private String mModifierName;

    /**
     * Stays null if "UnitPrice" is absent from the JSON, since object fields default to null.
     */
    @SerializedName("UnitPrice")
    private BigDecimal mUnitPrice;

    /**
     * A primitive, so it is false when the key is missing.
     */
    @SerializedName("EnableAmountTimeOfUse")
    private boolean mEnableAmountTimeOfUse;

    // getters/setters

    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        mUnitPrice = unitPrice;
    }

    public String getModifierName() {
        return mModifierName;
    }

    public void setModifierName(String modiferName) {
        mModifierName = modiferName;
    }

    /**
     * Hands out the internal Date, not a copy, so changes made to the result also change this
     * object.
     */
    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public boolean isEnableAmountTimeOfUse() {
        return mEnableAmountTimeOfUse;
    }

    public void setEnableAmountTimeOfUse(boolean enableAmountTimeOfUse) {
        mEnableAmountTimeOfUse = enableAmountTimeOfUse;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------
    // copy constructor
    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    public ModifierResponseDto(ModifierResponseDto source) {
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------
        super(source);
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------

        // "simple" fields
        mId = source.mId;
        // A null revision time is left null; otherwise a new Date is built from the millisecond
        // value.
        if (source.mRevisionDateTime != null) {
            mRevisionDateTime = new Date(source.mRevisionDateTime.getTime());
        }
        mModifierName = source.mModifierName;
        // BigDecimal is immutable, so the copy shares the same price instance.
        mUnitPrice = source.mUnitPrice;
        mEnableAmountTimeOfUse = source.mEnableAmountTimeOfUse;
    }
}
