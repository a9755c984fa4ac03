/*
 * Holds one custom tender's identity, its display and cash drawer flags and its list of field
 * entries, with each member mapped to a JSON key by Gson annotations. getVoucherKey scans that
 * field list for the entry marked as the voucher key and returns its value. The copy constructor
 * rebuilds every field entry, so the copy's list can be changed without touching the source's
 * list.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Response/Request DTO for custom tender calls. <br/><br/> */
public class CustomTenderFieldsDto extends BaseDto {

    @SerializedName("TenderId")
    private Integer mCustomTenderId;
    @SerializedName("TenderName")
    private String mCustomTenderName;
    @SerializedName("Fields")
    private List<CustomTenderFieldDto> mFields;
    /**
     * These two flags are Boolean wrappers and can be null when never set, unlike the primitive
     * flags below, which default to false. Callers that unbox isOpenCashDrawer or
     * isPrintFieldsOnReceipt need to handle null.
     */
    @SerializedName("PrintFieldsOnReceipt")
    private Boolean mIsPrintFieldsOnReceipt;
    @SerializedName("OpenCashDrawer")
    private Boolean mIsOpenCashDrawer;
    @SerializedName("IsVirtualTerminal")
    private boolean mIsVirtualTerminal;
    @SerializedName("IsWallet")
    private boolean mIsWallet;
    @SerializedName("IsStoredValue")
    private boolean mIsStoredValue;

    public Integer getCustomTenderId() {
        return mCustomTenderId;
    }
    public String getCustomTenderName() {
        return mCustomTenderName;
    }
    public List<CustomTenderFieldDto> getFields() {
        return mFields;
    }
    /**
     * Returns the value of the first entry whose isVoucherKey is true; a null field list, or a
     * list with no such entry, gives null. For entries [A, B (voucher key, value "X"), C (voucher
     * key)] the result is "X", and C is never checked.
     */
    public String getVoucherKey() {
        if (mFields == null) return null;
        for (CustomTenderFieldDto cof : mFields) {
            if (cof.isVoucherKey()) return cof.getFieldValue();
        }
        return null;
    }
    public Boolean isOpenCashDrawer() {
        return mIsOpenCashDrawer;
    }
    public Boolean isPrintFieldsOnReceipt() {
        return mIsPrintFieldsOnReceipt;
    }
    public boolean isStoredValue() {
        return mIsStoredValue;
    }
    public boolean isVirtualTerminal() {
        return mIsVirtualTerminal;
    }
    public boolean isWallet() {
        return mIsWallet;
    }
    public void setCustomTenderId(Integer aCustomTenderId) {
        mCustomTenderId = aCustomTenderId;
    }
    public void setCustomTenderName(String aCustomTenderName) {
        mCustomTenderName = aCustomTenderName;
    }
    public void setFields(List<CustomTenderFieldDto> aFields) {
        mFields = aFields;
    }
    public void setOpenCashDrawer(Boolean aIsOpenCashDrawer) {
        mIsOpenCashDrawer = aIsOpenCashDrawer;
    }
    public void setPrintFieldsOnReceipt(Boolean aIsPrintFieldsOnReceipt) {
        mIsPrintFieldsOnReceipt = aIsPrintFieldsOnReceipt;
    }
    public void setStoredValue(boolean isStoredValue) {
        mIsStoredValue = isStoredValue;
    }
    public void setVirtualTerminal(boolean aIsVirtualTerminal) {
        mIsVirtualTerminal = aIsVirtualTerminal;
    }
    public void setWallet(boolean aIsWallet) {
        mIsWallet = aIsWallet;
    }

    public CustomTenderFieldsDto() {
        super();
    }
    /**
     * Scalar values are copied directly, and the Boolean wrappers carry a null over as it is.
     */
    public CustomTenderFieldsDto(CustomTenderFieldsDto aInstance) {
        super(aInstance);

        mCustomTenderId = aInstance.getCustomTenderId();
        mCustomTenderName = aInstance.getCustomTenderName();
        mIsPrintFieldsOnReceipt = aInstance.isPrintFieldsOnReceipt();
        mIsOpenCashDrawer = aInstance.isOpenCashDrawer();
        mIsVirtualTerminal = aInstance.isVirtualTerminal();
        mIsWallet = aInstance.isWallet();
        mIsStoredValue = aInstance.isStoredValue();
        // A null source list leaves mFields null rather than empty. Otherwise a list presized to
        // the source size gets a new CustomTenderFieldDto built from each element, in the same
        // order.
        if (aInstance.getFields() != null) {
            mFields = new ArrayList<>(aInstance.getFields().size());
            for (CustomTenderFieldDto instance : aInstance.getFields()) {
                mFields.add(new CustomTenderFieldDto(instance));
            }
        }
    }

}
