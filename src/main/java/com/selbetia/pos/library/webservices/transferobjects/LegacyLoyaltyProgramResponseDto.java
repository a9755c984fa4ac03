/*
 * Holds a loyalty program's settings as Gson reads them from JSON or writes them back: three
 * feature flags, four reward kinds each paired with an amount and an expiration, a threshold for
 * the threshold reward, and the program type. Gson fills the private fields by the keys in the
 * @SerializedName annotations, and getters and setters give plain access. The copy constructor
 * gives a caller an independent snapshot before it changes fields through the setters.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.LoyaltyProgramType;

import java.math.BigDecimal;

public class LegacyLoyaltyProgramResponseDto extends BaseDto {

    /**
     * Gson matches JSON keys case-sensitively, so "MenuEnabled" sets this flag while "menuEnabled"
     * leaves it false, as does a missing key.
     */
    @SerializedName("MenuEnabled")
    private boolean mIsMenuEnabled;

    @SerializedName("OpenHoursEnabled")
    private boolean mIsOpenHoursEnabled;
    @SerializedName("OrderingEnabled")
    private boolean mIsOrderingEnabled;

    /**
     * Reward amounts stay null when their key is absent, so callers must check for null before
     * doing arithmetic on any amount getter's result; the expiration ints read as 0 instead.
     */
    @SerializedName("AnniversaryRewardAmount")
    private BigDecimal mAnniversaryRewardAmount;
    @SerializedName("AnniversaryRewardExpiration")
    private int mAnniversaryRewardExpiration;

    @SerializedName("BirthdayRewardAmount")
    private BigDecimal mBirthdayRewardAmount;
    @SerializedName("BirthdayRewardExpiration")
    private int mBirthdayRewardExpiration;

    @SerializedName("JoinRewardAmount")
    private BigDecimal mJoinRewardAmount;
    @SerializedName("JoinRewardExpiration")
    private int mJoinRewardExpiration;

    @SerializedName("ThresholdRewardAmount")
    private BigDecimal mThresholdRewardAmount;
    @SerializedName("ThresholdRewardExpiration")
    private int mThresholdRewardExpiration;
    /**
     * Only the threshold reward has this extra int. Like the expirations, it reads as 0 when the
     * key is missing, and a caller cannot tell that from an explicit 0.
     */
    @SerializedName("ThresholdRewardThreshold")
    private int mThresholdRewardThreshold;

    /**
     * Gson maps the JSON string to a LoyaltyProgramType constant and leaves this null for a
     * missing or unrecognised value.
     */
    @SerializedName("ProgramType")
    private LoyaltyProgramType mProgramType;

    /**
     * Gson uses this constructor when it builds the object, so every field holds its Java default
     * until the matching JSON key is applied.
     */
    public LegacyLoyaltyProgramResponseDto() {
        super();
    }

    /**
     * Copies all thirteen fields after BaseDto's copy constructor handles the base state. A new
     * field must be added here as well, or copies will carry its default. BigDecimal is immutable,
     * so sharing the amount references cannot let one object's amount change the other's.
     */
    public LegacyLoyaltyProgramResponseDto(LegacyLoyaltyProgramResponseDto legacyLoyaltyProgramResponseDto) {
        super(legacyLoyaltyProgramResponseDto);

        mProgramType=legacyLoyaltyProgramResponseDto.mProgramType;
        mIsOrderingEnabled=legacyLoyaltyProgramResponseDto.mIsOrderingEnabled;
        mIsMenuEnabled=legacyLoyaltyProgramResponseDto.mIsMenuEnabled;
        mIsOpenHoursEnabled=legacyLoyaltyProgramResponseDto.mIsOpenHoursEnabled;
        mJoinRewardAmount=legacyLoyaltyProgramResponseDto.mJoinRewardAmount;
        mJoinRewardExpiration=legacyLoyaltyProgramResponseDto.mJoinRewardExpiration;
        mThresholdRewardAmount=legacyLoyaltyProgramResponseDto.mThresholdRewardAmount;
        mThresholdRewardThreshold=legacyLoyaltyProgramResponseDto.mThresholdRewardThreshold;
        mThresholdRewardExpiration=legacyLoyaltyProgramResponseDto.mThresholdRewardExpiration;
        mBirthdayRewardAmount=legacyLoyaltyProgramResponseDto.mBirthdayRewardAmount;
        mBirthdayRewardExpiration=legacyLoyaltyProgramResponseDto.mBirthdayRewardExpiration;
        mAnniversaryRewardAmount=legacyLoyaltyProgramResponseDto.mAnniversaryRewardAmount;
        mAnniversaryRewardExpiration=legacyLoyaltyProgramResponseDto.mAnniversaryRewardExpiration;

    }

    public BigDecimal getAnniversaryRewardAmount() {
        return mAnniversaryRewardAmount;
    }

    public int getAnniversaryRewardExpiration() {
        return mAnniversaryRewardExpiration;
    }

    public BigDecimal getBirthdayRewardAmount() {
        return mBirthdayRewardAmount;
    }

    public int getBirthdayRewardExpiration() {
        return mBirthdayRewardExpiration;
    }

    public BigDecimal getJoinRewardAmount() {
        return mJoinRewardAmount;
    }

    public int getJoinRewardExpiration() {
        return mJoinRewardExpiration;
    }

    public LoyaltyProgramType getProgramType() {
        return mProgramType;
    }

    public BigDecimal getThresholdRewardAmount() {
        return mThresholdRewardAmount;
    }

    public int getThresholdRewardExpiration() {
        return mThresholdRewardExpiration;
    }

    public int getThresholdRewardThreshold() {
        return mThresholdRewardThreshold;
    }

    public boolean isMenuEnabled() {
        return mIsMenuEnabled;
    }

    public boolean isOpenHoursEnabled() {
        return mIsOpenHoursEnabled;
    }

    public boolean isOrderingEnabled() {
        return mIsOrderingEnabled;
    }

    /**
     * Setters store the value as given with no null or range check, so a null amount or negative
     * expiration goes straight into the next serialization.
     */
    public void setAnniversaryRewardAmount(BigDecimal anniversaryRewardAmount) {
        mAnniversaryRewardAmount = anniversaryRewardAmount;
    }

    public void setAnniversaryRewardExpiration(int anniversaryRewardExpiration) {
        mAnniversaryRewardExpiration = anniversaryRewardExpiration;
    }

    public void setBirthdayRewardAmount(BigDecimal birthdayRewardAmount) {
        mBirthdayRewardAmount = birthdayRewardAmount;
    }

    public void setBirthdayRewardExpiration(int birthdayRewardExpiration) {
        mBirthdayRewardExpiration = birthdayRewardExpiration;
    }

    public void setJoinRewardAmount(BigDecimal joinRewardAmount) {
        mJoinRewardAmount = joinRewardAmount;
    }

    public void setJoinRewardExpiration(int joinRewardExpiration) {
        mJoinRewardExpiration = joinRewardExpiration;
    }

    public void setMenuEnabled(boolean menuEnabled) {
        mIsMenuEnabled = menuEnabled;
    }

    public void setOpenHoursEnabled(boolean openHoursEnabled) {
        mIsOpenHoursEnabled = openHoursEnabled;
    }

    public void setOrderingEnabled(boolean orderingEnabled) {
        mIsOrderingEnabled = orderingEnabled;
    }

    public void setProgramType(LoyaltyProgramType programType) {
        mProgramType = programType;
    }

    public void setThresholdRewardAmount(BigDecimal thresholdRewardAmount) {
        mThresholdRewardAmount = thresholdRewardAmount;
    }

    public void setThresholdRewardExpiration(int thresholdRewardExpiration) {
        mThresholdRewardExpiration = thresholdRewardExpiration;
    }

    public void setThresholdRewardThreshold(int thresholdRewardThreshold) {
        mThresholdRewardThreshold = thresholdRewardThreshold;
    }
}
