/*
 * Carries one discount's definition: its ids, name, code, description, SKU, type and level enums,
 * item count bounds, fixed amount and percentage, and two policy flags, each mapped to a JSON key
 * by Gson annotations. Instances order themselves by name ignoring case, so sorted discount lists
 * come out alphabetical. The copy constructor duplicates the revision date and shares the
 * immutable values.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;
import java.util.Date;

/** Request/Response DTO for discount calls. <br/><br/> */

public class DiscountDto extends BaseDto implements Comparable<DiscountDto> {

    @SerializedName("DiscountId")
    private int mDiscountId;
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    @SerializedName("AccountId")
    private int mAccountId;
    @SerializedName("Name")
    private String mName;
    @SerializedName("Code")
    private String mCode;
    @SerializedName("Description")
    private String mDescription;
    @SerializedName("SKU")
    private String mSku;
    @SerializedName("DiscountTypeId")
    private DiscountType mDiscountType;
    @SerializedName("DiscountLevelTypeId")
    private DiscountLevelType mDiscountLevelType;
    /**
     * The item bounds are plain ints that read 0 when never set. The class keeps no relation
     * between them, and each is stored as given.
     */
    @SerializedName("MinimumItems")
    private int mMinimumItems;
    @SerializedName("MaximumItems")
    private int mMaximumItems;
    /**
     * The amount and the percentage are stored as given and are independent of each other; either
     * one may be null.
     */
    @SerializedName("SetAmount")
    private BigDecimal mSetAmount;
    @SerializedName("SetPercentage")
    private BigDecimal mSetPercentage;
    @SerializedName("EnableAmountTimeOfUse")
    private boolean mEnableAmountTimeOfUse;
    /**
     * The JSON key is IgnoresDiscountable while the field and its accessors use the longer name.
     * Renaming the field leaves the wire format alone, but changing the annotation changes it.
     */
    @SerializedName("IgnoresDiscountable")
    private boolean mIgnoresDiscountablePolicy;

    public int getDiscountId() {
        return mDiscountId;
    }
    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }
    public int getAccountId() {
        return mAccountId;
    }
    public String getName() {
        return mName;
    }
    public String getCode() {
        return mCode;
    }
    public String getDescription() {
        return mDescription;
    }
    public String getSku() {
        return mSku;
    }
    public DiscountType getDiscountType() {
        return mDiscountType;
    }
    public DiscountLevelType getDiscountLevelType() {
        return mDiscountLevelType;
    }
    public int getMinimumItems() {
        return mMinimumItems;
    }
    public int getMaximumItems() {
        return mMaximumItems;
    }
    public BigDecimal getSetAmount() {
        return mSetAmount;
    }
    public BigDecimal getSetPercentage() {
        return mSetPercentage;
    }
    public boolean isEnableAmountTimeOfUse() {
        return mEnableAmountTimeOfUse;
    }
    public boolean getIgnoresDiscountablePolicy(){ return mIgnoresDiscountablePolicy; }

    public void setDiscountId(int aDiscountId) {
        mDiscountId = aDiscountId;
    }
    public void setRevisionDateTime(Date aRevisionDateTime) {
        mRevisionDateTime = aRevisionDateTime;
    }
    public void setAccountId(int aAccountId) {
        mAccountId = aAccountId;
    }
    public void setName(String aName) {
        mName = aName;
    }
    public void setCode(String aCode) {
        mCode = aCode;
    }
    public void setDescription(String aDescription) {
        mDescription = aDescription;
    }
    public void setSku(String aSku) {
        mSku = aSku;
    }
    public void setDiscountType(DiscountType aDiscountType) {
        mDiscountType = aDiscountType;
    }
    public void setDiscountLevelType(DiscountLevelType aDiscountLevelType) {
        mDiscountLevelType = aDiscountLevelType;
    }
    public void setMinimumItems(int aMinimumItems) {
        mMinimumItems = aMinimumItems;
    }
    public void setMaximumItems(int aMaximumItems) {
        mMaximumItems = aMaximumItems;
    }
    public void setSetAmount(BigDecimal aSetAmount) {
        mSetAmount = aSetAmount;
    }
    public void setSetPercentage(BigDecimal aSetPercentage) {
        mSetPercentage = aSetPercentage;
    }
    public void setEnableAmountTimeOfUse(boolean aEnableAmountTimeOfUse) {
        mEnableAmountTimeOfUse = aEnableAmountTimeOfUse;
    }
    public void setIgnoresDiscountablePolicy(boolean aIgnoresDiscountable) {
        mIgnoresDiscountablePolicy = aIgnoresDiscountable;
    }

    public DiscountDto() {
        super();
    }
    /**
     * Strings, enums and BigDecimal values are immutable and shared with the source. Only the
     * mutable revision Date is duplicated, and a null date stays null.
     */
    public DiscountDto(DiscountDto aInstance) {
        super(aInstance);

        mDiscountId = aInstance.mDiscountId;
        if (aInstance.mRevisionDateTime != null) mRevisionDateTime = new Date(aInstance.mRevisionDateTime.getTime());
        mAccountId = aInstance.mAccountId;
        mName = aInstance.mName;
        mCode = aInstance.mCode;
        mDescription = aInstance.mDescription;
        mSku = aInstance.mSku;
        mDiscountType = aInstance.mDiscountType;
        mDiscountLevelType = aInstance.mDiscountLevelType;
        mMinimumItems = aInstance.mMinimumItems;
        mMaximumItems = aInstance.mMaximumItems;
        mSetAmount = aInstance.mSetAmount;
        mSetPercentage = aInstance.mSetPercentage;
        mEnableAmountTimeOfUse = aInstance.mEnableAmountTimeOfUse;
        mIgnoresDiscountablePolicy = aInstance.mIgnoresDiscountablePolicy;
    }

    /**
     * Orders by name ignoring case, so "apple" against "Banana" gives a negative result. "ABC"
     * against "abc" gives 0, so such discounts count as equal when sorting. Both names need to be
     * non-null, because compareToIgnoreCase throws NullPointerException on a null receiver or
     * argument.
     */
    @Override
    public int compareTo(DiscountDto aOther) {
        return mName.compareToIgnoreCase(aOther.mName);
    }
}
