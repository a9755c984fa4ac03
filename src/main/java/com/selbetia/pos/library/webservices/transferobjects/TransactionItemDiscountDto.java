/*
 * Describes one discount applied to a transaction item, in the shape Gson reads and writes for the
 * web service, with each @SerializedName giving the JSON key. The fields record which item and
 * discount it belongs to by number, the resulting amount, and the discount's code, name and
 * description. They also hold its type, level, method and mode as enums, the configured set amount
 * or percentage, and minimum and maximum item counts. Getters and setters store and return values
 * directly, and the copy constructor duplicates every field from another instance.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;

public class TransactionItemDiscountDto extends BaseDto
{
   // NOTE: use appropriate annotations if attribute name on webservices differs
   // from java property name.

   // TRANSACTION ITEM DISCOUNT Information:
   @SerializedName("ItemDiscountNumber")
   private long mItemDiscountNumber;

   /**
    * This is a boxed Long, so it can be null when the JSON lacks ParentItemDiscountNumber. The
    * primitive long numbers next to it stay at 0 in that case.
    */
   @SerializedName("ParentItemDiscountNumber")
   private Long mParentItemDiscountNumber;

   @SerializedName("ItemNumber")
   private long mItemNumber;

   @SerializedName("DiscountNumber")
   private long mDiscountNumber;

   @SerializedName("Amount")
   private BigDecimal mAmount;

   @SerializedName("DiscountCode")
   private String mDiscountCode;

   @SerializedName("DiscountName")
   private String mDiscountName;

   @SerializedName("DiscountDescription")
   private String mDiscountDescription;

   /**
    * The JSON keys for this field and the next three end in TypeId, while the Java fields hold
    * enums. Converting between a JSON value and an enum constant therefore follows how each enum
    * type is set up for Gson, not anything in this class.
    */
   @SerializedName("DiscountTypeId")
   private DiscountType mDiscountType;

   @SerializedName("DiscountLevelTypeId")
   private DiscountLevelType mDiscountLevelType;

   @SerializedName("DiscountMethodTypeId")
   private DiscountMethodType mDiscountMethodType;

   @SerializedName("DiscountModeTypeId")
   private DiscountMode mDiscountMode;

   @SerializedName("SetAmount")
   private BigDecimal mSetAmount;

   @SerializedName("SetPercentage")
   private BigDecimal mSetPercentage;

   /**
    * This is a Boolean rather than a boolean, so it is null when not sent. Unboxing the result of
    * getLoyaltyReward or getIgnoresDiscountablePolicy into a boolean throws NullPointerException
    * in that case.
    */
   @SerializedName("IsLoyaltyReward")
   private Boolean mIsLoyaltyReward;

   /**
    * The Java name adds Policy, while the JSON key is just IgnoresDiscountable. Only the
    * annotation string decides the key on the wire, so renaming the field does not change the
    * JSON.
    */
   @SerializedName("IgnoresDiscountable")
   private Boolean mIgnoresDiscountablePolicy;

   @SerializedName("SKU")
   private String mSku;

   @SerializedName("DiscountId")
   private Integer mDiscountId;

   /**
    * The field is stored as mPromotionId but exchanged under the key SalesPromotionId. The getter
    * and setter use the shorter Java name.
    */
   @SerializedName("SalesPromotionId")
   private Integer mPromotionId;

   @SerializedName("SortValue")
   private Integer mSortValue;

   /**
    * Both item-count limits are nullable Integers, so a missing key leaves them null rather than
    * 0. Code that compares them must handle null first.
    */
   @SerializedName("MinimumItems")
   private Integer mMinimumItems;

   @SerializedName("MaximumItems")
   private Integer mMaximumItems;

   // ----- FIELD GETTERS / SETTERS ------ //
   public BigDecimal getAmount()
   {
      return mAmount;
   }

   public String getDiscountCode()
   {
      return mDiscountCode;
   }

   public String getDiscountDescription()
   {
      return mDiscountDescription;
   }

   public Integer getDiscountId()
   {
      return mDiscountId;
   }

   public DiscountLevelType getDiscountLevelType()
   {
      return mDiscountLevelType;
   }

   public DiscountMethodType getDiscountMethodType()
   {
      return mDiscountMethodType;
   }

   public DiscountMode getDiscountMode()
   {
      return mDiscountMode;
   }

   public String getDiscountName()
   {
      return mDiscountName;
   }

   public long getDiscountNumber()
   {
      return mDiscountNumber;
   }

   public DiscountType getDiscountType()
   {
      return mDiscountType;
   }

   public Boolean getIgnoresDiscountablePolicy()
   {
      return mIgnoresDiscountablePolicy;
   }

   public long getItemDiscountNumber()
   {
      return mItemDiscountNumber;
   }

   public long getItemNumber()
   {
      return mItemNumber;
   }

   public Boolean getLoyaltyReward()
   {
      // The getter drops the Is prefix of the field name and returns the Boolean as stored,
      // including null.
      return mIsLoyaltyReward;
   }

   public Integer getMaximumItems()
   {
      return mMaximumItems;
   }

   public Integer getMinimumItems()
   {
      return mMinimumItems;
   }

   public Long getParentItemDiscountNumber()
   {
      return mParentItemDiscountNumber;
   }

   public Integer getPromotionId()
   {
      return mPromotionId;
   }

   public BigDecimal getSetAmount()
   {
      return mSetAmount;
   }

   public BigDecimal getSetPercentage()
   {
      return mSetPercentage;
   }

   public String getSku()
   {
      return mSku;
   }

   public Integer getSortValue()
   {
      return mSortValue;
   }

   public void setAmount(BigDecimal amount)
   {
      mAmount = amount;
   }

   public void setDiscountCode(String discountCode)
   {
      mDiscountCode = discountCode;
   }

   public void setDiscountDescription(String discountDescription)
   {
      mDiscountDescription = discountDescription;
   }

   public void setDiscountId(Integer discountId)
   {
      mDiscountId = discountId;
   }

   public void setDiscountLevelType(DiscountLevelType discountLevelType)
   {
      mDiscountLevelType = discountLevelType;
   }

   public void setDiscountMethodType(DiscountMethodType discountMethodType)
   {
      mDiscountMethodType = discountMethodType;
   }

   public void setDiscountMode(DiscountMode discountMode)
   {
      mDiscountMode = discountMode;
   }

   public void setDiscountName(String discountName)
   {
      mDiscountName = discountName;
   }

   public void setDiscountNumber(long discountNumber)
   {
      mDiscountNumber = discountNumber;
   }

   public void setDiscountType(DiscountType discountType)
   {
      mDiscountType = discountType;
   }

   public void setIgnoresDiscountablePolicy(Boolean ignoresDiscountablePolicy)
   {
      mIgnoresDiscountablePolicy = ignoresDiscountablePolicy;
   }

   public void setItemDiscountNumber(long itemDiscountNumber)
   {
      mItemDiscountNumber = itemDiscountNumber;
   }

   public void setItemNumber(long itemNumber)
   {
      mItemNumber = itemNumber;
   }

   public void setLoyaltyReward(Boolean loyaltyReward)
   {
      mIsLoyaltyReward = loyaltyReward;
   }

   public void setMaximumItems(Integer maximumItems)
   {
      mMaximumItems = maximumItems;
   }

   public void setMinimumItems(Integer minimumItems)
   {
      mMinimumItems = minimumItems;
   }

   public void setParentItemDiscountNumber(Long parentItemDiscountNumber)
   {
      mParentItemDiscountNumber = parentItemDiscountNumber;
   }

   public void setPromotionId(Integer promotionId)
   {
      mPromotionId = promotionId;
   }

   public void setSetAmount(BigDecimal setAmount)
   {
      mSetAmount = setAmount;
   }

   public void setSetPercentage(BigDecimal setPercentage)
   {
      mSetPercentage = setPercentage;
   }

   public void setSku(String sku)
   {
      mSku = sku;
   }

   public void setSortValue(Integer sortValue)
   {
      mSortValue = sortValue;
   }

   // ----- CONSTRUCTORS ------- //
   public TransactionItemDiscountDto()
   {
   }

   /**
    * The source must be non-null, because its fields are read directly after the super call. Plain
    * field-by-field assignment gives an independent copy, because every field is a primitive,
    * String, BigDecimal, boxed number, Boolean or enum constant, and none of these can change
    * after creation.
    */
   public TransactionItemDiscountDto(TransactionItemDiscountDto trxItemDiscount)
   {
      super(trxItemDiscount);

      mItemDiscountNumber = trxItemDiscount.mItemDiscountNumber;
      mParentItemDiscountNumber = trxItemDiscount.mParentItemDiscountNumber;
      mItemNumber = trxItemDiscount.mItemNumber;
      mDiscountNumber = trxItemDiscount.mDiscountNumber;
      mAmount = trxItemDiscount.mAmount;
      mDiscountCode = trxItemDiscount.mDiscountCode;
      mDiscountName = trxItemDiscount.mDiscountName;
      mDiscountDescription = trxItemDiscount.mDiscountDescription;
      mDiscountType = trxItemDiscount.mDiscountType;
      mDiscountLevelType = trxItemDiscount.mDiscountLevelType;
      mDiscountMethodType = trxItemDiscount.mDiscountMethodType;
      mDiscountMode = trxItemDiscount.mDiscountMode;
      mSetAmount = trxItemDiscount.mSetAmount;
      mSetPercentage = trxItemDiscount.mSetPercentage;
      mIsLoyaltyReward = trxItemDiscount.mIsLoyaltyReward;
      mIgnoresDiscountablePolicy = trxItemDiscount.mIgnoresDiscountablePolicy;
      mSku = trxItemDiscount.mSku;

      // The remaining identifiers and limits are copied the same way. A new field added to the
      // class needs its own assignment here, or copies will leave it at its default value.
      mDiscountId = trxItemDiscount.mDiscountId;
      mPromotionId = trxItemDiscount.mPromotionId;
      mSortValue = trxItemDiscount.mSortValue;
      mMinimumItems = trxItemDiscount.mMinimumItems;
      mMaximumItems = trxItemDiscount.mMaximumItems;
   }
}
