/*
 * Describes one custom field as defined in a web service JSON payload: its id, name and owning
 * account, whether it is active, required or printed, its length bounds, its ordinal and three
 * enum-typed settings. Gson fills it through the @SerializedName keys, and the copy constructor
 * copies every field one by one, sharing the referenced values.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CustomFieldDataType;
import com.selbetia.pos.library.webservices.enums.CustomFieldInputType;
import com.selbetia.pos.library.webservices.enums.CustomFieldType;

import java.math.BigDecimal;

public class CustomFieldDto extends BaseDto {

    /**
     * A long id, unlike the int ids in CategoryResponseDto.
     */
    @SerializedName("CustomFieldId")
    private long mCustomFieldId;
    @SerializedName("IsActive")
    private boolean mIsActive;
    @SerializedName("CustomFieldName")
    private String mCustomFieldName;
    /**
     * BigDecimal, so the bounds arrive as decimal numbers and stay null when the JSON omits them.
     */
    @SerializedName("MinLength")
    private BigDecimal mMinLength;
    @SerializedName("MaxLength")
    private BigDecimal mMaxLength;
    @SerializedName("IsRequired")
    private boolean mIsRequired;
    /**
     * Boxed, so a missing ordinal is null rather than 0; callers sorting by it must handle null.
     */
    @SerializedName("Ordinal")
    private Integer mOrdinal;
    @SerializedName("EnablePrinting")
    private boolean mEnablePrinting;
    @SerializedName("AccountId")
    private long mAccountId;
    /**
     * Read from the JSON key CustomFieldInputOptionTypeId, which differs from the field name;
     * changing the key here changes what Gson reads.
     */
    @SerializedName("CustomFieldInputOptionTypeId")
    private CustomFieldInputType mCustomFieldInputType;
    /**
     * Read from CustomFieldUIDataTypeId; Gson maps the JSON value onto a CustomFieldDataType
     * constant.
     */
    @SerializedName("CustomFieldUIDataTypeId")
    private CustomFieldDataType mCustomFieldDataType;
    @SerializedName("CustomFieldType")
    private CustomFieldType mCustomFieldType;

    public CustomFieldDto() {
    }

    /**
     * Copies field by field. BigDecimal, Integer, String and enum values are immutable, so the
     * shared references never let a change in one copy show in the other. A field added to the
     * class must also be added here, or the copy keeps its default.
     */
    public CustomFieldDto(CustomFieldDto other) {
        super(other);
        this.mCustomFieldId = other.mCustomFieldId;
        this.mIsActive = other.mIsActive;
        this.mCustomFieldName = other.mCustomFieldName;
        this.mMinLength = other.mMinLength;
        this.mMaxLength = other.mMaxLength;
        this.mIsRequired = other.mIsRequired;
        this.mOrdinal = other.mOrdinal;
        this.mEnablePrinting = other.mEnablePrinting;
        this.mAccountId = other.mAccountId;
        this.mCustomFieldInputType = other.mCustomFieldInputType;
        this.mCustomFieldDataType = other.mCustomFieldDataType;
        this.mCustomFieldType = other.mCustomFieldType;
    }

    public long getAccountId() {
        return mAccountId;
    }

    public CustomFieldDataType getCustomFieldDataType() {
        return mCustomFieldDataType;
    }

    public long getCustomFieldId() {
        return mCustomFieldId;
    }

    public CustomFieldInputType getCustomFieldInputType() {
        return mCustomFieldInputType;
    }

    public String getCustomFieldName() {
        return mCustomFieldName;
    }

    public CustomFieldType getCustomFieldType() {
        return mCustomFieldType;
    }

    public BigDecimal getMaxLength() {
        return mMaxLength;
    }

    public BigDecimal getMinLength() {
        return mMinLength;
    }

    public Integer getOrdinal() {
        return mOrdinal;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isEnablePrinting() {
        return mEnablePrinting;
    }

    public boolean isRequired() {
        return mIsRequired;
    }

    public void setAccountId(long accountId) {
        mAccountId = accountId;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    public void setCustomFieldDataType(CustomFieldDataType customFieldDataType) {
        mCustomFieldDataType = customFieldDataType;
    }

    public void setCustomFieldId(long customFieldId) {
        mCustomFieldId = customFieldId;
    }

    public void setCustomFieldInputType(CustomFieldInputType customFieldInputType) {
        mCustomFieldInputType = customFieldInputType;
    }

    public void setCustomFieldName(String customFieldName) {
        mCustomFieldName = customFieldName;
    }

    public void setCustomFieldType(CustomFieldType customFieldType) {
        mCustomFieldType = customFieldType;
    }

    public void setEnablePrinting(boolean enablePrinting) {
        mEnablePrinting = enablePrinting;
    }

    /**
     * No check ties this to the minimum, so the two bounds can be set in either order and are
     * never compared here.
     */
    public void setMaxLength(BigDecimal maxLength) {
        mMaxLength = maxLength;
    }

    public void setMinLength(BigDecimal minLength) {
        mMinLength = minLength;
    }

    public void setOrdinal(Integer ordinal) {
        mOrdinal = ordinal;
    }

    public void setRequired(boolean required) {
        mIsRequired = required;
    }
}
