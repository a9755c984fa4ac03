/*
 * Carries one sales promotion as read from or written to JSON: each field is bound to a response
 * key through Gson's SerializedName, and plain getters and setters expose the values with no
 * checks. Instances sort by name without regard to case. A copy constructor builds a duplicate
 * that gets its own Date and shares the immutable strings, amounts and enum constants.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;
import java.util.Date;

public class PromotionDto extends BaseDto implements Comparable<PromotionDto> {

    /**
     * Primitive int, so a response that omits the key leaves 0 here, the same value an explicit 0
     * would give; code reading it cannot tell the two apart.
     */
    @SerializedName("SalesPromotionId")
    private int mPromotionId;

    /**
     * Mutable java.util.Date; the copy constructor allocates a new Date for it so that changing
     * one object's date cannot reach the other.
     */
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Code")
    private String mCode;

    @SerializedName("Description")
    private String mDescription;

    /**
     * If the key is missing this stays false, because Gson keeps the default left by the
     * no-argument constructor.
     */
    @SerializedName("IsActive")
    private boolean mIsActive;

    @SerializedName("SKU")
    private String mSku;

    /**
     * The key names an id but the field is an enum; turning one into the other is left to the Gson
     * configuration that parses this class.
     */
    @SerializedName("DiscountTypeId")
    private DiscountType mDiscountType;

    @SerializedName("DiscountLevelTypeId")
    private DiscountLevelType mDiscountLevelType;

    @SerializedName("DiscountMethodTypeId")
    private DiscountMethodType mDiscountMethodType;

    /**
     * Both item limits default to 0 when absent, and neither setter checks that the minimum stays
     * at or below the maximum, so callers that rely on that order must keep it themselves.
     */
    @SerializedName("MinimumItems")
    private int mMinimumItems;

    @SerializedName("MaximumItems")
    private int mMaximumItems;

    /**
     * Amounts are BigDecimal and are null, not zero, when the key is missing, so arithmetic on
     * them needs a null check first.
     */
    @SerializedName("SetAmount")
    private BigDecimal mSetAmount;

    @SerializedName("SetPercentage")
    private BigDecimal mSetPercentage;

    @SerializedName("CanBeCombined")
    private boolean mCanBeCombined;

    @SerializedName("MaxOffersPerOrder")
    private int mMaxOffersPerOrder;

    @SerializedName("RequireMinimumPurchase")
    private boolean mRequireMinimumPurchase;

    @SerializedName("MinimumOrderAmount")
    private BigDecimal mMinimumOrderAmount;

    @SerializedName("VaryingAdditionalOrderAmount")
    private BigDecimal mVaryingAdditionalOrderAmount;

    @SerializedName("DiscountSetId")
    private int mDiscountSetId;

    /**
     * Leaves every field at its Java default (0, false or null); Gson can build instances through
     * it and then fill only the keys present.
     */
    public PromotionDto() {

    }

    public String getCode() {
        return mCode;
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

    public int getDiscountSetId() {
        return mDiscountSetId;
    }

    public DiscountType getDiscountType() {
        return mDiscountType;
    }

    public int getMaxOffersPerOrder() {
        return mMaxOffersPerOrder;
    }

    public int getMaximumItems() {
        return mMaximumItems;
    }

    public int getMinimumItems() {
        return mMinimumItems;
    }

    public BigDecimal getMinimumOrderAmount() {
        return mMinimumOrderAmount;
    }

    public String getName() {
        return mName;
    }

    public int getPromotionId() {
        return mPromotionId;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public BigDecimal getSetAmount() {
        return mSetAmount;
    }

    public BigDecimal getSetPercentage() {
        return mSetPercentage;
    }

    public String getSku() {
        return mSku;
    }

    public BigDecimal getVaryingAdditionalOrderAmount() {
        return mVaryingAdditionalOrderAmount;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isCanBeCombined() {
        return mCanBeCombined;
    }

    public boolean isRequireMinimumPurchase() {
        return mRequireMinimumPurchase;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    public void setCanBeCombined(boolean canBeCombined) {
        mCanBeCombined = canBeCombined;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDiscountLevelType(DiscountLevelType discountLevelType) {
        mDiscountLevelType = discountLevelType;
    }

    public void setDiscountMethodType(DiscountMethodType discountMethodType) {
        mDiscountMethodType = discountMethodType;
    }

    public void setDiscountSetId(int discountSetId) {
        mDiscountSetId = discountSetId;
    }

    public void setDiscountType(DiscountType discountType) {
        mDiscountType = discountType;
    }

    public void setMaxOffersPerOrder(int maxOffersPerOrder) {
        mMaxOffersPerOrder = maxOffersPerOrder;
    }

    public void setMaximumItems(int maximumItems) {
        mMaximumItems = maximumItems;
    }

    public void setMinimumItems(int minimumItems) {
        mMinimumItems = minimumItems;
    }

    public void setMinimumOrderAmount(BigDecimal minimumOrderAmount) {
        mMinimumOrderAmount = minimumOrderAmount;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPromotionId(int promotionId) {
        mPromotionId = promotionId;
    }

    public void setRequireMinimumPurchase(boolean requireMinimumPurchase) {
        mRequireMinimumPurchase = requireMinimumPurchase;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public void setSetAmount(BigDecimal setAmount) {
        mSetAmount = setAmount;
    }

    public void setSetPercentage(BigDecimal setPercentage) {
        mSetPercentage = setPercentage;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    public void setVaryingAdditionalOrderAmount(BigDecimal varyingAdditionalOrderAmount) {
        mVaryingAdditionalOrderAmount = varyingAdditionalOrderAmount;
    }

    /**
     * Orders promotions by name alone, ignoring case: for "apple" and "Coffee" this returns a
     * negative value, so "apple" sorts first, whereas String.compareTo would put "Coffee" first
     * because 'C' is 67 and 'a' is 97. Names differing only in case, such as "Sale" and "SALE",
     * compare as 0. Both objects need a non-null name, since a null on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(PromotionDto another) {
        return mName.compareToIgnoreCase(another.mName);
    }

    /************************************************* COPY CONSTRUCTOR **************************************************/

    public PromotionDto(PromotionDto original) {
        // The superclass copies its own part first; the fields below are then copied one by one.
        super(original);

        mPromotionId = original.mPromotionId;
        // A null date is left null; otherwise a new Date with the same millisecond value is made,
        // so a later setTime on either object does not affect the other.
        if(original.mRevisionDateTime != null) {
            mRevisionDateTime = new Date(original.mRevisionDateTime.getTime());
        }
        mName = original.mName;
        mCode = original.mCode;
        mDescription = original.mDescription;
        mIsActive = original.mIsActive;
        mSku = original.mSku;
        // Enum constants, Strings and BigDecimal values are immutable, so copying the reference is
        // as good as copying the value.
        mDiscountType = original.mDiscountType;
        mDiscountLevelType = original.mDiscountLevelType;
        mDiscountMethodType = original.mDiscountMethodType;
        mMinimumItems = original.mMinimumItems;
        mMaximumItems = original.mMaximumItems;
        mSetAmount = original.mSetAmount;
        mSetPercentage = original.mSetPercentage;
        mCanBeCombined = original.mCanBeCombined;
        mMaxOffersPerOrder = original.mMaxOffersPerOrder;
        mRequireMinimumPurchase = original.mRequireMinimumPurchase;
        mMinimumOrderAmount = original.mMinimumOrderAmount;
        mVaryingAdditionalOrderAmount = original.mVaryingAdditionalOrderAmount;
        mDiscountSetId = original.mDiscountSetId;
    }
}
