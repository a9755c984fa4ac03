/*
 * Holds loyalty balance figures: opening and closing balance, points earned, redeemed, added and
 * deducted. It also holds a promotion message, a VIP flag and a point value, all bound to JSON by
 * Gson. Every point figure is a String, and the copy constructor duplicates the values through the
 * getters.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class LoyaltyMetaDataDto extends BaseDto {

    /**
     * These keys are camelCase except PointValue. Gson matches them case-sensitively, so a payload
     * that sends "pointValue" would leave mPointValue null.
     */
    @SerializedName("loyaltyPromotionMessage")
    private String mPromoMessage;
    @SerializedName("openingBalance")
    private String mOpeningBalance;
    @SerializedName("earned")
    private String mEarned;
    @SerializedName("redeemed")
    private String mRedeemed;
    @SerializedName("pointsAdded")
    private String mAdded;
    @SerializedName("pointsDeducted")
    private String mDeducted;
    @SerializedName("closingBalance")
    private String mClosingBalance;
    /**
     * A missing isVIP key leaves this false, which looks the same as a customer who is not VIP.
     */
    @SerializedName("isVIP")
    private boolean mIsVip;
    @SerializedName("PointValue")
    private BigDecimal mPointValue;

    public LoyaltyMetaDataDto() {
        super();
    }

    /**
     * Reads the source through its getters rather than its fields, so a subclass that overrides a
     * getter changes what the copy receives. Each value is a String, boolean or BigDecimal, so no
     * deeper copy is made.
     */
    public LoyaltyMetaDataDto(LoyaltyMetaDataDto loyaltyMetaDataDto) {
        super(loyaltyMetaDataDto);
        mPromoMessage = loyaltyMetaDataDto.getPromoMessage();
        mOpeningBalance = loyaltyMetaDataDto.getOpeningBalance();
        mEarned = loyaltyMetaDataDto.getEarned();
        mRedeemed = loyaltyMetaDataDto.getRedeemed();
        mAdded = loyaltyMetaDataDto.getAdded();
        mDeducted = loyaltyMetaDataDto.getDeducted();
        mClosingBalance = loyaltyMetaDataDto.getClosingBalance();
        mIsVip = loyaltyMetaDataDto.isVip();
        mPointValue = loyaltyMetaDataDto.getPointValue();
    }

    public String getAdded() {
        return mAdded;
    }

    public String getClosingBalance() {
        return mClosingBalance;
    }

    public String getDeducted() {
        return mDeducted;
    }

    public String getEarned() {
        return mEarned;
    }

    public String getOpeningBalance() {
        return mOpeningBalance;
    }

    public BigDecimal getPointValue() {
        return mPointValue;
    }

    public String getPromoMessage() {
        return mPromoMessage;
    }

    public String getRedeemed() {
        return mRedeemed;
    }

    public boolean isVip() {
        return mIsVip;
    }

    public void setAdded(String added) {
        mAdded = added;
    }

    public void setClosingBalance(String closingBalance) {
        mClosingBalance = closingBalance;
    }

    public void setDeducted(String deducted) {
        mDeducted = deducted;
    }

    public void setEarned(String earned) {
        mEarned = earned;
    }

    public void setOpeningBalance(String openingBalance) {
        mOpeningBalance = openingBalance;
    }

    public void setPointValue(BigDecimal pointValue) {
        mPointValue = pointValue;
    }

    public void setPromoMessage(String promoMessage) {
        mPromoMessage = promoMessage;
    }

    public void setRedeemed(String redeemed) {
        mRedeemed = redeemed;
    }

    public void setVip(boolean vip) {
        mIsVip = vip;
    }
}
