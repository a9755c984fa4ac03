/*
 * Defines one input field of a custom tender as sent by a web service: its type and name, whether
 * it is required, text length bounds, numeric value bounds, the text input type, and three flags
 * marking it as a gateway request id, a voucher key or printed on the receipt. Gson fills it from
 * the @SerializedName keys, and the copy constructor copies it value by value through the source's
 * getters.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CustomTenderFieldType;
import com.selbetia.pos.library.webservices.enums.CustomTenderInputType;

import java.math.BigDecimal;

public class CustomTenderDynamicFieldsResponseDto extends BaseDto {

    @SerializedName("FieldType")
    private CustomTenderFieldType mFieldType;
    @SerializedName("FieldName")
    private String mFieldName;
    @SerializedName("IsRequired")
    private boolean mIsRequired;
    /**
     * Integer, so a length bound absent from the JSON stays null rather than becoming 0.
     */
    @SerializedName("MinTextLength")
    private Integer mMinTextLength;
    @SerializedName("MaxTextLength")
    private Integer mMaxTextLength;
    /**
     * BigDecimal bounds keep decimal numbers exactly as sent, with null when omitted.
     */
    @SerializedName("MinNumberValue")
    private BigDecimal mMinNumberValue;
    @SerializedName("MaxNumberValue")
    private BigDecimal mMaxNumberValue;
    /**
     * Read from the JSON key TextInputType, not from a key matching the field name.
     */
    @SerializedName("TextInputType")
    private CustomTenderInputType mInputType;
    /**
     * These primitive flags default to false when the JSON omits them.
     */
    @SerializedName("IsGatewayRequestId")
    private boolean mIsGatewayRequestId;
    @SerializedName("IsVoucherKey")
    private boolean mIsVoucherKey;
    @SerializedName("PrintOnReceipt")
    private boolean mIsPrintOnReceipt;

    public CustomTenderDynamicFieldsResponseDto() {
    }

    /**
     * Every copied value is either primitive or immutable (String, Integer, BigDecimal, enum), so
     * the copy shares nothing mutable with the source. A field added to the class needs its own
     * line here.
     */
    public CustomTenderDynamicFieldsResponseDto(CustomTenderDynamicFieldsResponseDto other) {
        super(other);
        this.mFieldType = other.getFieldType();
        this.mFieldName = other.getFieldName();
        this.mIsRequired = other.isRequired();
        this.mMinTextLength = other.getMinTextLength();
        this.mMaxTextLength = other.getMaxTextLength();
        this.mMinNumberValue = other.getMinNumberValue();
        this.mMaxNumberValue = other.getMaxNumberValue();
        this.mInputType = other.getInputType();
        this.mIsGatewayRequestId = other.isGatewayRequestId();
        this.mIsVoucherKey = other.isVoucherKey();
        this.mIsPrintOnReceipt = other.isPrintOnReceipt();
    }
    public String getFieldName() {
        return mFieldName;
    }

    public CustomTenderFieldType getFieldType() {
        return mFieldType;
    }

    public CustomTenderInputType getInputType() {
        return mInputType;
    }

    public BigDecimal getMaxNumberValue() {
        return mMaxNumberValue;
    }

    public Integer getMaxTextLength() {
        return mMaxTextLength;
    }

    public BigDecimal getMinNumberValue() {
        return mMinNumberValue;
    }

    public Integer getMinTextLength() {
        return mMinTextLength;
    }

    public boolean isGatewayRequestId() {
        return mIsGatewayRequestId;
    }

    public boolean isPrintOnReceipt() {
        return mIsPrintOnReceipt;
    }

    public boolean isRequired() {
        return mIsRequired;
    }

    public boolean isVoucherKey() {
        return mIsVoucherKey;
    }

    public void setFieldName(String fieldName) {
        mFieldName = fieldName;
    }

    public void setFieldType(CustomTenderFieldType fieldType) {
        mFieldType = fieldType;
    }

    public void setGatewayRequestId(boolean gatewayRequestId) {
        mIsGatewayRequestId = gatewayRequestId;
    }

    public void setInputType(CustomTenderInputType inputType) {
        mInputType = inputType;
    }

    /**
     * Setters store values unchecked, so nothing here keeps a minimum below its maximum.
     */
    public void setMaxNumberValue(BigDecimal maxNumberValue) {
        mMaxNumberValue = maxNumberValue;
    }

    public void setMaxTextLength(Integer maxTextLength) {
        mMaxTextLength = maxTextLength;
    }

    public void setMinNumberValue(BigDecimal minNumberValue) {
        mMinNumberValue = minNumberValue;
    }

    public void setMinTextLength(Integer minTextLength) {
        mMinTextLength = minTextLength;
    }

    public void setPrintOnReceipt(boolean printOnReceipt) {
        mIsPrintOnReceipt = printOnReceipt;
    }

    public void setRequired(boolean required) {
        mIsRequired = required;
    }

    public void setVoucherKey(boolean voucherKey) {
        mIsVoucherKey = voucherKey;
    }
}
