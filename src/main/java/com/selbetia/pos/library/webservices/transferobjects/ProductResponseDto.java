/*
 * Holds one product record, with each @SerializedName annotation binding a JSON key to a private
 * field for Gson, and exposes those fields through plain getters and setters that do no checking.
 * Identity rests on the numeric id alone: equals and hashCode both look only at mId, while the
 * natural order sorts by product name without regard to case. The copy constructor builds an
 * independent instance. It duplicates the mutable parts: the two Date values, the nested category
 * and account objects, and the modifier list with each of its elements. It shares the immutable
 * ones, such as strings, BigDecimal amounts and the enum.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The copy constructor below runs BaseDto's copy constructor before copying these fields, and
 * Comparable lets lists of products be sorted by name with Collections.sort or similar. When Gson
 * fills an instance through the empty constructor, any JSON key that is absent leaves its field at
 * the Java default: null for objects, 0 for ints and false for booleans.
 */
public class ProductResponseDto extends BaseDto implements Comparable<ProductResponseDto> {

    //--------------------------------------------------------------------------
    // Private Member Variables
    //--------------------------------------------------------------------------
    @SerializedName("Id")                           private int mId;
    /**
     * mProductName is the key compareTo sorts on, so every instance that takes part in sorting
     * needs a non-null name.
     */
    @SerializedName("ProductName")                  private String mProductName;
    @SerializedName("UnitPrice")                    private BigDecimal mUnitPrice;
    @SerializedName("IsTaxInherited")               private boolean mIsTaxInherited;
    @SerializedName("CreationDateTime")             private Date mCreationDateTime;
    @SerializedName("RevisionDateTime")             private Date mRevisionDateTime;
    @SerializedName("StationId")                    private int mStationId;
    /**
     * The unit, master and override prices are stored as three independent values; nothing in this
     * class picks one over another or derives one from the others.
     */
    @SerializedName("MasterPrice")                  private BigDecimal mMasterPrice;
    @SerializedName("OverridePrice")                private BigDecimal mOverridePrice;
    @SerializedName("Available")                    private boolean mIsAvailable;
    @SerializedName("ProductCode")                  private String mProductCode;
    @SerializedName("Manufacturer")                 private String mManufacturer;
    @SerializedName("Model")                        private String mModel;
    @SerializedName("PartNumber")                   private String mPartNumber;
    @SerializedName("Description")                  private String mDescription;
    @SerializedName("IsDiscountable")               private boolean mIsDiscountable;
    @SerializedName("IsGiftCard")                   private boolean mIsGiftCard;
    @SerializedName("Active")                       private boolean mIsActive;
    @SerializedName("AllowPartial")                 private boolean mIsAllowPartial;
    /**
     * This enum field is bound to the JSON key UnitOfMeasurementTypeId, so the id in the JSON has
     * to be mapped onto a UnitOfMeasurementType constant by the Gson configuration that parses it.
     */
    @SerializedName("UnitOfMeasurementTypeId")      private UnitOfMeasurementType mUnitOfMeasurementType;
    @SerializedName("Tare")                         private BigDecimal mTare;
    @SerializedName("CategoryId")                   private int mCategoryId;
    @SerializedName("MessageId")                    private int mMessageId;
    @SerializedName("EnableAmountTimeOfUse")        private boolean mEnableAmountTimeOfUse;
    /**
     * The cached category colour and name are kept apart from mCategory and mCategoryId, and no
     * setter updates one from another, so a caller that changes the category must update these
     * fields as well.
     */
    @SerializedName("CachedCategoryColor")          private int mCachedCategoryColor;
    @SerializedName("CachedCategoryName")           private String mCachedCategoryName;
    @SerializedName("AccountId")                    private int mAccountId;
    @SerializedName("ImageUrl")                     private String mImageUrl;
    @SerializedName("IsTrackable")                  private boolean mIsTrackable;
    @SerializedName("Cost")                         private BigDecimal mCost;
    @SerializedName("OverrideCost")                 private BigDecimal mOverrideCost;
    @SerializedName("QuantityOnHand")               private BigDecimal mQuantityOnHand;
    @SerializedName("CanOrderAhead")                private boolean mCanOrderAhead;
    /**
     * The nested category, account and modifier list are null when their keys are missing from the
     * JSON, so callers must check for null before using them.
     */
    @SerializedName("Category")                     private CategoryResponseDto mCategory;
    @SerializedName("Account")                      private AccountResponseDto mAccount;
    @SerializedName("Modifiers")                    private List<ModifierResponseDto> mModifiers;
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public ProductResponseDto() {
    }

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    public boolean equals(ProductResponseDto productResponseDto) {
        // The parameter is already typed as ProductResponseDto, so instanceof here only rejects
        // null. A non-null argument is equal exactly when its id matches, whatever its other
        // fields hold. For example, instances with id 7 named Tea and Coffee are equal.
        return (productResponseDto instanceof ProductResponseDto && mId == productResponseDto.mId);
    }

    @Override
    public boolean equals(Object object) {
        // Sends any Object through the typed overload above; the cast runs only after instanceof
        // succeeds, so it cannot throw ClassCastException.
        return object instanceof ProductResponseDto && equals((ProductResponseDto) object);
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, since both use only mId. If
        // setId changes the id while the object is in a HashSet or is a HashMap key, the object
        // stays filed under its old hash.
        return mId;
    }

    public AccountResponseDto getAccount() {
        return mAccount;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public int getCachedCategoryColor() {
        return mCachedCategoryColor;
    }

    public String getCachedCategoryName() {
        return mCachedCategoryName;
    }

    public CategoryResponseDto getCategory() {
        return mCategory;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public BigDecimal getCost() {
        return mCost;
    }

    /**
     * Returns the stored Date itself, so changing it through this reference changes the product;
     * the same holds for getRevisionDateTime.
     */
    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public BigDecimal getMasterPrice() {
        return mMasterPrice;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public String getModel() {
        return mModel;
    }

    /**
     * Returns the stored list rather than a copy, so adding or removing modifiers through it
     * changes this product; use the copy constructor to get an independent list.
     */
    public List<ModifierResponseDto> getModifiers() {
        return mModifiers;
    }

    public BigDecimal getOverrideCost() {
        return mOverrideCost;
    }

    public BigDecimal getOverridePrice() {
        return mOverridePrice;
    }

    public String getPartNumber() {
        return mPartNumber;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public String getProductName() {
        return mProductName;
    }

    public BigDecimal getQuantityOnHand() {
        return mQuantityOnHand;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getStationId() {
        return mStationId;
    }

    public BigDecimal getTare() {
        return mTare;
    }

    public UnitOfMeasurementType getUnitOfMeasurementType() {
        return mUnitOfMeasurementType;
    }

    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isAllowPartial() {
        return mIsAllowPartial;
    }

    public boolean isAvailable() {
        return mIsAvailable;
    }

    public boolean isCanOrderAhead() {
        return mCanOrderAhead;
    }

    public boolean isDiscountable() {
        return mIsDiscountable;
    }

    public boolean isEnableAmountTimeOfUse() {
        return mEnableAmountTimeOfUse;
    }

    public boolean isGiftCard() {
        return mIsGiftCard;
    }

    public boolean isTaxInherited() {
        return mIsTaxInherited;
    }

    public boolean isTrackable() {
        return mIsTrackable;
    }

    public void setAccount(AccountResponseDto mAccount) {
        this.mAccount = mAccount;
    }

    public void setAccountId(int mAccountId) {
        this.mAccountId = mAccountId;
    }

    public void setAllowPartial(boolean mIsAllowPartial) {
        this.mIsAllowPartial = mIsAllowPartial;
    }

    public void setCachedCategoryColor(int mCachedCategoryColor) {
        this.mCachedCategoryColor = mCachedCategoryColor;
    }

    public void setCachedCategoryName(String mCachedCategoryName) {
        this.mCachedCategoryName = mCachedCategoryName;
    }

    public void setCanOrderAhead(boolean mCanOrderAhead) {
        this.mCanOrderAhead = mCanOrderAhead;
    }

    public void setCategory(CategoryResponseDto mCategory) {
        this.mCategory = mCategory;
    }

    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public void setCost(BigDecimal mCost) {
        this.mCost = mCost;
    }

    public void setCreationDateTime(Date mCreationDateTime) {
        this.mCreationDateTime = mCreationDateTime;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setEnableAmountTimeOfUse(boolean mEnableAmountTimeOfUse) {
        this.mEnableAmountTimeOfUse = mEnableAmountTimeOfUse;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public void setIsActive(boolean mIsActive) {
        this.mIsActive = mIsActive;
    }

    public void setIsAvailable(boolean mIsAvailable) {
        this.mIsAvailable = mIsAvailable;
    }

    public void setIsDiscountable(boolean mIsDiscountable) {
        this.mIsDiscountable = mIsDiscountable;
    }

    public void setIsGiftCard(boolean mIsGiftCard) {
        this.mIsGiftCard = mIsGiftCard;
    }

    public void setIsTaxInherited(boolean mIsTaxInherited) {
        this.mIsTaxInherited = mIsTaxInherited;
    }

    public void setIsTrackable(boolean mIsTrackable) {
        this.mIsTrackable = mIsTrackable;
    }

    public void setManufacturer(String mManufacturer) {
        this.mManufacturer = mManufacturer;
    }

    public void setMasterPrice(BigDecimal mMasterPrice) {
        this.mMasterPrice = mMasterPrice;
    }

    public void setMessageId(int mMessageId) {
        this.mMessageId = mMessageId;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public void setModifiers(List<ModifierResponseDto> mModifiers) {
        this.mModifiers = mModifiers;
    }

    public void setOverrideCost(BigDecimal mOverrideCost) {
        this.mOverrideCost = mOverrideCost;
    }

    public void setOverridePrice(BigDecimal mOverridePrice) {
        this.mOverridePrice = mOverridePrice;
    }

    public void setPartNumber(String mPartNumber) {
        this.mPartNumber = mPartNumber;
    }

    public void setProductCode(String mProductCode) {
        this.mProductCode = mProductCode;
    }

    public void setProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public void setQuantityOnHand(BigDecimal mQuantityOnHand) {
        this.mQuantityOnHand = mQuantityOnHand;
    }

    public void setRevisionDateTime(Date mRevisionDateTime) {
        this.mRevisionDateTime = mRevisionDateTime;
    }

    public void setStationId(int mStationId) {
        this.mStationId = mStationId;
    }

    public void setTare(BigDecimal mTare) {
        this.mTare = mTare;
    }

    public void setUnitOfMeasurementType(UnitOfMeasurementType mUnitOfMeasurementType) {
        this.mUnitOfMeasurementType = mUnitOfMeasurementType;
    }

    public void setUnitPrice(BigDecimal mUnitPrice) {
        this.mUnitPrice = mUnitPrice;
    }

    //--------------------------------------------------------------------------
    // Copy Constructor
    //--------------------------------------------------------------------------

    public ProductResponseDto(final ProductResponseDto productResponseDto) {
        // BaseDto's fields are copied first, and then the fields declared in this class.
        super(productResponseDto);

        // Primitives, strings, BigDecimal values and enum constants are immutable or copied by
        // value, so assigning the reference is enough for these fields.
        mId = productResponseDto.mId;
        mProductName = productResponseDto.mProductName;
        mUnitPrice = productResponseDto.mUnitPrice;
        mIsTaxInherited = productResponseDto.mIsTaxInherited;
        // java.util.Date is mutable, so a new Date with the same millisecond time is made; a null
        // source date leaves this field null.
        if (productResponseDto.mCreationDateTime != null) {
            mCreationDateTime =  new Date(productResponseDto.mCreationDateTime.getTime());
        }
        if (productResponseDto.mRevisionDateTime != null) {
            mRevisionDateTime =  new Date(productResponseDto.mRevisionDateTime.getTime());
        }
        mStationId = productResponseDto.mStationId;
        mMasterPrice = productResponseDto.mMasterPrice;
        mOverridePrice = productResponseDto.mOverridePrice;
        mIsAvailable = productResponseDto.mIsAvailable;
        mProductCode = productResponseDto.mProductCode;
        mManufacturer = productResponseDto.mManufacturer;
        mModel = productResponseDto.mModel;
        mPartNumber = productResponseDto.mPartNumber;
        mDescription = productResponseDto.mDescription;
        mIsDiscountable = productResponseDto.mIsDiscountable;
        mIsGiftCard = productResponseDto.mIsGiftCard;
        mIsActive = productResponseDto.mIsActive;
        mIsAllowPartial = productResponseDto.mIsAllowPartial;
        mUnitOfMeasurementType = productResponseDto.mUnitOfMeasurementType;
        mTare = productResponseDto.mTare;
        mCategoryId = productResponseDto.mCategoryId;
        mMessageId = productResponseDto.mMessageId;
        mEnableAmountTimeOfUse = productResponseDto.mEnableAmountTimeOfUse;
        mCachedCategoryColor = productResponseDto.mCachedCategoryColor;
        mCachedCategoryName = productResponseDto.mCachedCategoryName;
        mAccountId = productResponseDto.mAccountId;
        mImageUrl = productResponseDto.mImageUrl;
        mIsTrackable = productResponseDto.mIsTrackable;
        mCost = productResponseDto.mCost;
        mOverrideCost = productResponseDto.mOverrideCost;
        mQuantityOnHand = productResponseDto.mQuantityOnHand;
        mCanOrderAhead = productResponseDto.mCanOrderAhead;

        // Category and account are rebuilt through their own copy constructors, so edits to the
        // copy's nested objects do not reach the original; a null source leaves the field null.
        if (productResponseDto.mCategory != null) {
            mCategory = new CategoryResponseDto(productResponseDto.mCategory);
        }

        if (productResponseDto.mAccount != null) {
            mAccount = new AccountResponseDto(productResponseDto.mAccount);
        }

        // Builds a new list sized to the source and copies each modifier into it, so adding,
        // removing or editing modifiers on either instance leaves the other unchanged. An empty
        // source list gives an empty list, and a null one leaves mModifiers null.
        if (productResponseDto.mModifiers != null) {
            mModifiers = new ArrayList<ModifierResponseDto>(productResponseDto.mModifiers.size());
            for (ModifierResponseDto modifierResponseDto : productResponseDto.mModifiers) {
                mModifiers.add(new ModifierResponseDto(modifierResponseDto));
            }
        }
    }

    @Override
    public int compareTo(ProductResponseDto another) {
        // Compares names ignoring case, so apple sorts before Banana, and TEA against tea gives 0
        // even when the ids differ. Both names must be non-null, or a NullPointerException is
        // thrown. This order uses names while equals uses ids, so a TreeSet keeps only one of two
        // products whose names differ only in case.
        return mProductName.compareToIgnoreCase(another.mProductName);
    }

}
