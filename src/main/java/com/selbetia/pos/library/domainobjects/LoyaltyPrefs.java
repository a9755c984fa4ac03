/*
 * Holds a store's loyalty settings as a Gson-mapped transfer object: provider, external merchant
 * id, checkout lookup types, on/off switches for the program, receipt message and checkout prompt,
 * and the program's thresholds and values. Gson fills the fields from the JSON keys named in each
 * SerializedName annotation, and plain getters and void setters read and change them afterwards.
 * The copy constructor builds a copy with its own lookup-type list.
 */
package com.selbetia.pos.library.domainobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.LoyaltyLookUpType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProviderType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The LoyaltyPrefs class represents the configured loyalty preferences of a store.
 */

public class LoyaltyPrefs extends BaseDto {

    /**
     * The external loyalty id of the store's loyalty account
     */
    @SerializedName("ExternalLoyaltyMerchantId")
    private String mExternalLoyaltyMerchantId;

    /**
     * The loyalty provider identifier
     *
     * @see LoyaltyProviderType
     */
    @SerializedName("LoyaltyProviderTypeId")
    private LoyaltyProviderType mLoyaltyProviderType;

    /**
     * Supported loyalty checkout lookup types
     */
    @SerializedName("LoyaltyLookUpTypes")
    private List<LoyaltyLookUpType> mLoyaltyLookUpTypes;

    /**
     * The SerializedName strings, not the field names, are the JSON keys, so a field can be
     * renamed freely but changing a string breaks reading and writing of that value.
     */
    @SerializedName("IsActive")
    private boolean mIsActive;

    @SerializedName("PrintMsgOnReceipt")
    private boolean mIsPrintMessageOnReceipt;

    @SerializedName("ShowLoyaltyPrompt")
    private boolean mShowLoyaltyPromptOnCheckout;

    @SerializedName("ProgramName")
    private String mProgramName;

    /**
     * Integer and BigDecimal wrappers stay null when the JSON omits a key, so callers must check
     * for null before unboxing or doing arithmetic; the three booleans instead default to false.
     */
    @SerializedName("RedemptionThreshold")
    private Integer mRedemptionThreshold;

    @SerializedName("PointValue")
    private BigDecimal mPointValue;

    @SerializedName("VIPMinTransactions")
    private Integer mVipMinTransactions;

    @SerializedName("VIPMinSpent")
    private BigDecimal mVipMinSpent;

    public String getExternalLoyaltyMerchantId() {
        return mExternalLoyaltyMerchantId;
    }

    public List<LoyaltyLookUpType> getLoyaltyLookUpTypes() {
        return mLoyaltyLookUpTypes;
    }

    /**
     * This represents the loyalty provider type Id.
     */
    public LoyaltyProviderType getLoyaltyProviderType() {
        return mLoyaltyProviderType;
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

    public boolean isShowLoyaltyPromptOnCheckout() {
        return mShowLoyaltyPromptOnCheckout;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    public void setExternalLoyaltyMerchantId(String externalLoyaltyMerchantId) {
        mExternalLoyaltyMerchantId = externalLoyaltyMerchantId;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getLoyaltyLookUpTypes.
     */
    public void setLoyaltyLookUpTypes(List<LoyaltyLookUpType> lookUpTypes) {
        mLoyaltyLookUpTypes = lookUpTypes;
    }

    /**
     * This sets the loyalty provider type Id.
     *
     * @param loyaltyProviderType - see {@link LoyaltyProviderType}
     */
    public void setLoyaltyProviderType(LoyaltyProviderType loyaltyProviderType) {
        mLoyaltyProviderType = loyaltyProviderType;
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

    public void setRedemptionThreshold(Integer redemptionThreshold) {
        mRedemptionThreshold = redemptionThreshold;
    }

    public void setShowLoyaltyPromptOnCheckout(boolean showLoyaltyPromptOnCheckout) {
        mShowLoyaltyPromptOnCheckout = showLoyaltyPromptOnCheckout;
    }

    public void setVipMinSpent(BigDecimal vipMinSpent) {
        mVipMinSpent = vipMinSpent;
    }

    public void setVipMinTransactions(Integer vipMinTransactions) {
        mVipMinTransactions = vipMinTransactions;
    }

    /**
     * Copy constructor
     *
     * @param loyaltyPrefs
     */
    public LoyaltyPrefs(LoyaltyPrefs loyaltyPrefs) {
        // Only the fields declared in this class are copied below.
        super();

        // A null source yields an empty instance, the same as new LoyaltyPrefs(), rather than
        // throwing.
        if(loyaltyPrefs == null) {
            return;
        }

        mLoyaltyProviderType = loyaltyPrefs.getLoyaltyProviderType();
        mExternalLoyaltyMerchantId = loyaltyPrefs.getExternalLoyaltyMerchantId();
        mShowLoyaltyPromptOnCheckout = loyaltyPrefs.isShowLoyaltyPromptOnCheckout();

        // The lookup types go into a new ArrayList sized to the source, so adding or removing
        // entries on the copy leaves the source untouched, while the enum elements themselves are
        // shared. If the source list is null, the copy keeps null.
        if(loyaltyPrefs.getLoyaltyLookUpTypes() != null) {
            mLoyaltyLookUpTypes = new ArrayList<>(loyaltyPrefs.getLoyaltyLookUpTypes().size());
            mLoyaltyLookUpTypes.addAll(loyaltyPrefs.getLoyaltyLookUpTypes());
        }

        // Strings, Integers and BigDecimals are immutable, so sharing these references works as
        // well as a deep copy.
        mProgramName = loyaltyPrefs.getProgramName();
        mRedemptionThreshold = loyaltyPrefs.getRedemptionThreshold();
        mPointValue = loyaltyPrefs.getPointValue();
        mVipMinTransactions = loyaltyPrefs.getVipMinTransactions();
        mVipMinSpent = loyaltyPrefs.getVipMinSpent();
        mIsPrintMessageOnReceipt = loyaltyPrefs.isPrintMessageOnReceipt();
        mIsActive = loyaltyPrefs.isActive();
    }

    /**
     * Declared explicitly because adding the copy constructor removes Java's implicit no-argument
     * constructor.
     */
    public LoyaltyPrefs() {
        super();
    }
}
