/*
 * Holds one entered custom tender field as a name and its value, with flags for gateway request
 * id, voucher key and receipt printing. Gson maps these flags and the name from the same JSON keys
 * that CustomTenderDynamicFieldsResponseDto uses. The copy constructor copies each value through
 * the source's getters.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class CustomTenderFieldDto extends BaseDto {

    @SerializedName("FieldName")
    private String mFieldName;
    /**
     * The value is always kept as text whatever the field's type; no conversion or check happens
     * here.
     */
    @SerializedName("FieldValue")
    private String mFieldValue;
    @SerializedName("IsGatewayRequestId")
    private boolean mIsGatewayRequestId;
    @SerializedName("IsVoucherKey")
    private boolean mIsVoucherKey;
    @SerializedName("PrintOnReceipt")
    private boolean mIsPrintOnReceipt;

    public CustomTenderFieldDto() {
    }

    /**
     * All values are Strings or primitives, so the copy shares nothing mutable with the source.
     */
    public CustomTenderFieldDto(CustomTenderFieldDto other) {
        super(other);
        this.mFieldName = other.getFieldName();
        this.mFieldValue = other.getFieldValue();
        this.mIsGatewayRequestId = other.isGatewayRequestId();
        this.mIsVoucherKey = other.isVoucherKey();
        this.mIsPrintOnReceipt = other.isPrintOnReceipt();
    }

    public String getFieldName() {
        return mFieldName;
    }

    public String getFieldValue() {
        return mFieldValue;
    }

    public boolean isGatewayRequestId() {
        return mIsGatewayRequestId;
    }

    public boolean isPrintOnReceipt() {
        return mIsPrintOnReceipt;
    }

    public boolean isVoucherKey() {
        return mIsVoucherKey;
    }

    public void setFieldName(String fieldName) {
        mFieldName = fieldName;
    }

    public void setFieldValue(String fieldValue) {
        mFieldValue = fieldValue;
    }

    public void setGatewayRequestId(boolean gatewayRequestId) {
        mIsGatewayRequestId = gatewayRequestId;
    }

    public void setPrintOnReceipt(boolean printOnReceipt) {
        mIsPrintOnReceipt = printOnReceipt;
    }

    public void setVoucherKey(boolean voucherKey) {
        mIsVoucherKey = voucherKey;
    }
}
