/*
 * Describes one discount on a transaction. It links the discount to its transaction and optionally
 * to a parent discount, and carries an amount, code, name and description. It also holds enum
 * settings for type, level, method and mode, a set amount and set percentage, loyalty and policy
 * flags, a SKU, ids, sort order, item count limits and extra text. Gson binds each field to the
 * JSON key in its SerializedName, and several keys differ from the field names. The class does no
 * computation: getters and setters pass values through, and the copy constructor duplicates every
 * field.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;

public class TransactionDiscountDto extends BaseDto {

	// Member Variables Serialized Names
	
	@SerializedName( "DiscountNumber" )
	private long mDiscountNumber;
	
	/**
	 * A boxed Long, so it is null when the JSON has no parent, while the primitive discount and
	 * transaction numbers read 0 when their keys are missing.
	 */
	@SerializedName( "ParentDiscountNumber" )
	private Long mParentDiscountNumber;
	
	@SerializedName( "TransactionNumber" )
	private long mTransactionNumber;
	
	@SerializedName( "Amount" )
	private BigDecimal mAmount;

	@SerializedName( "DiscountCode" )
	private String mDiscountCode;

	@SerializedName( "DiscountName" )
	private String mDiscountName;

	@SerializedName( "DiscountDescription" )
	private String mDiscountDescription;
	
	/**
	 * The keys here end in Id while the fields hold enums, so the conversion depends on how each
	 * enum type is handled by the Gson setup; note that DiscountModeTypeId feeds a field of type
	 * DiscountMode.
	 */
	@SerializedName( "DiscountTypeId" )
	private DiscountType mDiscountType;
	
	@SerializedName( "DiscountLevelTypeId" )
	private DiscountLevelType mDiscountLevelType;
	
	@SerializedName( "DiscountMethodTypeId" )
	private DiscountMethodType mDiscountMethodType;
	
	@SerializedName( "DiscountModeTypeId" )
	private DiscountMode mDiscountMode;
	
	/**
	 * Both a set amount and a set percentage are kept; nothing in this class enforces that only
	 * one is filled or ties either to the method type.
	 */
	@SerializedName( "SetAmount" )
	private BigDecimal mSetAmount;

	@SerializedName( "SetPercentage" )
	private BigDecimal mSetPercentage;

	/**
	 * Boxed, so it has three states: null, true or false. Writing if (dto.getLoyaltyReward())
	 * throws a NullPointerException when the key was absent, so callers should compare with
	 * Boolean.TRUE or check for null.
	 */
	@SerializedName( "IsLoyaltyReward" )
	private Boolean mIsLoyaltyReward;

	/**
	 * The JSON key is IgnoresDiscountable, not the field name; renaming the field leaves the wire
	 * format unchanged, but editing this annotation changes which key is read and written.
	 */
	@SerializedName( "IgnoresDiscountable" )
	private Boolean mIgnoresDiscountablePolicy;

	@SerializedName( "SKU" )
	private String mSku;

	@SerializedName( "DiscountId" )
	private Integer mDiscountId;

	/**
	 * The key SalesPromotionId maps to a field and accessors named only PromotionId.
	 */
	@SerializedName( "SalesPromotionId" )
	private Integer mPromotionId;

	@SerializedName( "SortValue" )
	private Integer mSortValue;
	
	/**
	 * The minimum and maximum item counts are null when absent, and nothing here checks that the
	 * minimum does not exceed the maximum.
	 */
	@SerializedName( "MinimumItems" )
	private Integer mMinimumItems;
	
	@SerializedName( "MaximumItems" )
	private Integer mMaximumItems;
	
	@SerializedName( "AdditionalInfo" )
	private String mAdditionalInfo;
	
	// Accessors
	
	public String getAdditionalInfo() {
		return mAdditionalInfo;
	}

	public BigDecimal getAmount() {
		return mAmount;
	}
	
	public String getDiscountCode() {
		return mDiscountCode;
	}

	public String getDiscountDescription() {
		return mDiscountDescription;
	}

	public Integer getDiscountId() {
		return mDiscountId;
	}
	
	public DiscountLevelType getDiscountLevelType() {
		return mDiscountLevelType;
	}
	
	public DiscountMethodType getDiscountMethodType() {
		return mDiscountMethodType;
	}
	
	public DiscountMode getDiscountMode() {
		return mDiscountMode;
	}
	
	public String getDiscountName() {
		return mDiscountName;
	}

	public long getDiscountNumber() {
		return mDiscountNumber;
	}
	
	public DiscountType getDiscountType() {
		return mDiscountType;
	}

	public Boolean getIgnoresDiscountablePolicy() {
		return mIgnoresDiscountablePolicy;
	}
	
	public Boolean getLoyaltyReward() {
		return mIsLoyaltyReward;
	}
	
	public Integer getMaximumItems() {
		return mMaximumItems;
	}
	
	public Integer getMinimumItems() {
		return mMinimumItems;
	}
	
	public Long getParentDiscountNumber() {
		return mParentDiscountNumber;
	}
	
	public Integer getPromotionId() {
		return mPromotionId;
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

	public Integer getSortValue() {
		return mSortValue;
	}
	
	public long getTransactionNumber() {
		return mTransactionNumber;
	}

	public void setAdditionalInfo( final String additionalInfo ) {
		mAdditionalInfo = additionalInfo;
	}

	public void setAmount( final BigDecimal amount ) {
		mAmount = amount;
	}

	public void setDiscountCode( final String discountCode ) {
		mDiscountCode = discountCode;
	}

	public void setDiscountDescription( final String discountDescription ) {
		mDiscountDescription = discountDescription;
	}
	
	public void setDiscountId( final Integer discountId ) {
		mDiscountId = discountId;
	}

	public void setDiscountLevelType( final DiscountLevelType discountType ) {
		mDiscountLevelType = discountType;
	}
	
	public void setDiscountMethodType( final DiscountMethodType methodType ) {
		mDiscountMethodType = methodType;
	}

	public void setDiscountMode( final DiscountMode discountMode ) {
		mDiscountMode = discountMode;
	}

	public void setDiscountName( final String discountName ) {
		mDiscountName = discountName;
	}

	public void setDiscountNumber( final long discountNumber ) {
		mDiscountNumber = discountNumber;
	}
	
	public void setDiscountType( final DiscountType discountType ) {
		mDiscountType = discountType;
	}

	public void setIgnoresDiscountablePolicy( final Boolean ignoresDiscountablePolicy ) {
		mIgnoresDiscountablePolicy = ignoresDiscountablePolicy;
	}
	
	public void setLoyaltyReward( final Boolean loyaltyReward ) {
		mIsLoyaltyReward = loyaltyReward;
	}
	
	public void setMaximumItems( final Integer maximumItems ) {
		mMaximumItems = maximumItems;
	}
	
	public void setMinimumItems( final Integer minimumItems ) {
		mMinimumItems = minimumItems;
	}
	
	public void setParentDiscountNumber( final Long parentDiscountNumber ) {
		mParentDiscountNumber = parentDiscountNumber;
	}
	
	public void setPromotionId( final Integer promotionId ) {
		mPromotionId = promotionId;
	}
	
	public void setSetAmount( final BigDecimal setAmount ) {
		mSetAmount = setAmount;
	}

	public void setSetPercentage( final BigDecimal setPercentage ) {
		mSetPercentage = setPercentage;
	}

	public void setSku( final String sku ) {
		mSku = sku;
	}

	public void setSortValue( final Integer sortValue ) {
		mSortValue = sortValue;
	}
	
	public void setTransactionNumber( final long transactionNumber ) {
		mTransactionNumber = transactionNumber;
	}
	
	// Default Constructor
	
	public TransactionDiscountDto() {
		super();
	}
	
	// Copy Constructor
	
	public TransactionDiscountDto( final TransactionDiscountDto copy ) {
        // The base part is copied first, and a null copy fails with an exception. The remaining
        // fields are primitives, immutable boxed numbers, strings, BigDecimals or enums, so direct
        // assignment leaves the two objects independent.
        super( copy );
		mDiscountNumber = copy.mDiscountNumber;
		mParentDiscountNumber = copy.mParentDiscountNumber;
		mTransactionNumber = copy.mTransactionNumber;
		mAmount = copy.mAmount;
		mDiscountCode = copy.mDiscountCode;
		mDiscountName = copy.mDiscountName;
		mDiscountDescription = copy.mDiscountDescription;
		mDiscountType = copy.mDiscountType;
		mDiscountLevelType = copy.mDiscountLevelType;
		mDiscountMethodType = copy.mDiscountMethodType;
		mDiscountMode = copy.mDiscountMode;
		mSetAmount = copy.mSetAmount;
		mSetPercentage = copy.mSetPercentage;
		mIsLoyaltyReward = copy.mIsLoyaltyReward;
		mIgnoresDiscountablePolicy = copy.mIgnoresDiscountablePolicy;
		mSku = copy.mSku;
		mDiscountId = copy.mDiscountId;
		mPromotionId = copy.mPromotionId;
		mSortValue = copy.mSortValue;
		mMinimumItems = copy.mMinimumItems;
		mMaximumItems = copy.mMaximumItems;
		mAdditionalInfo = copy.mAdditionalInfo;
	}

}
