/*
 * Holds one reward as read from or written to JSON: an id, name and description, four enum-typed
 * discount settings, an item number, a decimal value and a free-form metadata string. Gson fills
 * the fields through the keys named in @SerializedName, the copy constructor clones an instance,
 * and the getters and setters expose each field without checks or conversion.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;

public class RewardDto extends BaseDto {

    @SerializedName("Id")
    private String mId;
    @SerializedName("Name")
    private String mName;
    @SerializedName("Description")
    private String mDescription;
    /**
     * The JSON keys for the four discount settings end in TypeId but the fields are enums, so how
     * a raw value becomes a constant is decided by the Gson setup that reads this class, not here.
     */
    @SerializedName("DiscountMethodTypeId")
    private DiscountMethodType mDiscountMethodType;
    @SerializedName("DiscountModeTypeId")
    private DiscountMode mDiscountMode;
    @SerializedName("DiscountLevelTypeId")
    private DiscountLevelType mDiscountLevelType;
    @SerializedName("DiscountTypeId")
    private DiscountType mDiscountType;
    /**
     * A primitive long, so a reply without AssociatedItemNumber leaves it at 0 rather than null,
     * and that 0 cannot be told apart from a zero that was sent.
     */
    @SerializedName("AssociatedItemNumber")
    private long mAssociatedItemNumber;
    @SerializedName("Value")
    private BigDecimal mValue;
    /**
     * Kept as an unparsed string; nothing in this class reads its contents.
     */
    @SerializedName("MetaData")
    private String mMetaData;

    public RewardDto() {
    }

    /**
     * Shallow copy of every field after the base copy; each value is a primitive, String,
     * BigDecimal or enum constant, none of which can change, so the copy shares no mutable state
     * through these fields.
     */
    public RewardDto(RewardDto dto) {
        super(dto);

        mId = dto.mId;
        mName = dto.mName;
        mDescription = dto.mDescription;
        mDiscountMethodType = dto.mDiscountMethodType;
        mDiscountMode = dto.mDiscountMode;
        mDiscountLevelType = dto.mDiscountLevelType;
        mDiscountType = dto.mDiscountType;
        mAssociatedItemNumber = dto.mAssociatedItemNumber;
        mValue = dto.mValue;
        mMetaData = dto.mMetaData;
    }

    public long getAssociatedItemNumber() {
        return mAssociatedItemNumber;
    }

    public String getDescription() {
        return mDescription;
    }

    public DiscountLevelType getDiscountLevelType() {
        return mDiscountLevelType;
    }

    public DiscountMethodType getDiscountMethodType() {
        return mDiscountMethodType;
    }

    public DiscountMode getDiscountMode() {
        return mDiscountMode;
    }

    public DiscountType getDiscountType() {
        return mDiscountType;
    }

    public String getId() {
        return mId;
    }

    public String getMetaData() {
        return mMetaData;
    }

    public String getName() {
        return mName;
    }

    public BigDecimal getValue() {
        return mValue;
    }

    public void setAssociatedItemNumber(long pAssociatedItemNumber) {
        this.mAssociatedItemNumber = pAssociatedItemNumber;
    }

    public void setDescription(String pDescription) {
        this.mDescription = pDescription;
    }

    public void setDiscountLevelType(DiscountLevelType pDiscountLevelType) {
        this.mDiscountLevelType = pDiscountLevelType;
    }

    public void setDiscountMethodType(DiscountMethodType pDiscountMethodType) {
        this.mDiscountMethodType = pDiscountMethodType;
    }

    public void setDiscountMode(DiscountMode pDiscountMode) {
        this.mDiscountMode = pDiscountMode;
    }

    public void setDiscountType(DiscountType pDiscountType) {
        this.mDiscountType = pDiscountType;
    }

    public void setId(String pId) {
        this.mId = pId;
    }

    public void setMetaData(String pMetaData) {
        this.mMetaData = pMetaData;
    }

    public void setName(String pName) {
        this.mName = pName;
    }

    public void setValue(BigDecimal pValue) {
        this.mValue = pValue;
    }
}
