/*
 * Describes a loyalty program's configuration: its id and account, name, redemption threshold and
 * point value. It also holds the VIP qualifying minimums and flags for printing a message on
 * receipts and for being active. Gson binds the fields to the annotated keys, and the copy
 * constructor makes a field-by-field copy.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class LoyaltyProgramDto extends BaseDto {

    /**
     * Numeric settings are boxed Integer or BigDecimal, so any key absent from the payload reads
     * as null. A caller comparing getRedemptionThreshold() or getVipMinTransactions() must check
     * for null before unboxing, or a NullPointerException follows.
     */
    @SerializedName("LoyaltyProgramId")
    private Integer mLoyaltyProgramId;
    @SerializedName("AccountId")
    private Integer mAccountId;
    @SerializedName("ProgramName")
    private String mProgramName;
    @SerializedName("RedemptionThreshold")
    private Integer mRedemptionThreshold;
    @SerializedName("PointValue")
    private BigDecimal mPointValue;
    @SerializedName("VIPMinTransactions")
    private Integer mVipMinTransactions;
    @SerializedName("VIPMinSpent")
    private BigDecimal mVipMinSpent;
    /**
     * The two flags are primitives, so they read as false when their keys are missing.
     */
    @SerializedName("PrintMsgOnReceipt")
    private boolean mIsPrintMessageOnReceipt;
    @SerializedName ("IsActive")
    private boolean mIsActive;

    public LoyaltyProgramDto() {
        super();
    }

    /**
     * Every field is a primitive or an immutable value, so assigning each one gives a copy that is
     * independent of the source. Any field added later must also be assigned here.
     */
    public LoyaltyProgramDto(LoyaltyProgramDto loyaltyProgramDto) {
        super(loyaltyProgramDto);
        mLoyaltyProgramId = loyaltyProgramDto.mLoyaltyProgramId;
        mAccountId = loyaltyProgramDto.mAccountId;
        mProgramName = loyaltyProgramDto.mProgramName;
        mRedemptionThreshold = loyaltyProgramDto.mRedemptionThreshold;
        mPointValue = loyaltyProgramDto.mPointValue;
        mVipMinTransactions = loyaltyProgramDto.mVipMinTransactions;
        mVipMinSpent = loyaltyProgramDto.mVipMinSpent;
        mIsPrintMessageOnReceipt = loyaltyProgramDto.mIsPrintMessageOnReceipt;
        mIsActive = loyaltyProgramDto.mIsActive;
    }

    public Integer getAccountId() {
        return mAccountId;
    }

    public Integer getLoyaltyProgramId() {
        return mLoyaltyProgramId;
    }

    public BigDecimal getPointValue() {
        return mPointValue;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public Integer getRedemptionThreshold() {
        return mRedemptionThreshold;
    }

    public BigDecimal getVipMinSpent() {
        return mVipMinSpent;
    }

    public Integer getVipMinTransactions() {
        return mVipMinTransactions;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isPrintMessageOnReceipt() {
        return mIsPrintMessageOnReceipt;
    }

    public void setAccountId(Integer accountId) {
        mAccountId = accountId;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    public void setLoyaltyProgramId(Integer loyaltyProgramId) {
        mLoyaltyProgramId = loyaltyProgramId;
    }

    public void setPointValue(BigDecimal pointValue) {
        mPointValue = pointValue;
    }

    public void setPrintMessageOnReceipt(boolean printMessageOnReceipt) {
        mIsPrintMessageOnReceipt = printMessageOnReceipt;
    }

    public void setProgramName(String programName) {
        mProgramName = programName;
    }

    /**
     * Setters apply no checks, so a null or negative threshold is stored and serialized as given.
     */
    public void setRedemptionThreshold(Integer redemptionThreshold) {
        mRedemptionThreshold = redemptionThreshold;
    }

    public void setVipMinSpent(BigDecimal vipMinSpent) {
        mVipMinSpent = vipMinSpent;
    }

    public void setVipMinTransactions(Integer vipMinTransactions) {
        mVipMinTransactions = vipMinTransactions;
    }
}
