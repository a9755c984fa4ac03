/*
 * Holds one transaction line item as a Gson-mapped transfer object: each field is read from and
 * written to the JSON key named in its SerializedName annotation, and discounts, modifiers and
 * taxes sit beneath it as child lists. Callers fill it through plain setters or by
 * deserialisation, and the getters hand back the stored references unchanged. The copy constructor
 * builds a separate duplicate. Strings, BigDecimals and boxed numbers are shared because they are
 * immutable, while the print timestamp and the three child lists are rebuilt, so adding, removing
 * or re-timing on the copy leaves the source untouched.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Inherited BaseDto state is carried over only through the super call at the start of the copy
 * constructor.
 */
public class TransactionItemDto extends BaseDto
{
    /*=====================================
     * IMPLEMENTATION
     *=====================================*/

    /*=========================
     * MEMBER VARIABLES
     *=========================*/

    /* Properties */
    @SerializedName("ItemNumber")   private long mItemNumber;
    @SerializedName("CategoryName")     private String mCategoryName;
    @SerializedName("SubCategoryName")  private String mSubCategoryName;
    @SerializedName("GroupName")        private String mGroupName;
    @SerializedName("Description")      private String mDescription;
    /**
     * Quantities and money are BigDecimal so fractional values keep exact decimal digits. These
     * boxed fields stay null when their key is absent from the JSON, while the primitive long and
     * boolean fields fall back to 0 and false.
     */
    @SerializedName("OrderQuantity")    private BigDecimal mOrderQuantity;
    /**
     * The Java name differs from the JSON key: this flag travels as IsPartialQuantity, so a change
     * to the wire name belongs in the annotation, not in the field name.
     */
    @SerializedName("IsPartialQuantity")    private boolean mIsAllowPartial;
    @SerializedName("RefundedQuantity") private BigDecimal mRefundedQuantity;
    @SerializedName("UnitPrice")        private BigDecimal mUnitPrice;
    @SerializedName("ModifierAmount")   private BigDecimal mModifierAmount;
    @SerializedName("SalesTaxAmount")   private BigDecimal mSalesTaxAmount;
    @SerializedName("DiscountAmount")   private BigDecimal mDiscountAmount;
    @SerializedName("Amount")           private BigDecimal mAmount;
    @SerializedName("ImageBlobName")    private String mImageBlobName;
    @SerializedName("Comments")           private String mComments;
    @SerializedName("OriginalAmount")     private BigDecimal mOriginalAmount;
    /**
     * java.util.Date is mutable, which is why the copy constructor creates a fresh Date instead of
     * sharing this reference.
     */
    @SerializedName("PrintDateTime")     private Date mPrintDateTime;
    /**
     * Boxed, so an unset station reads as null rather than 0.
     */
    @SerializedName("StationId")     private Integer mStationId;
    @SerializedName("IsDiscountable")     private boolean mIsDiscountable;
    @SerializedName("IsGiftCard")     private boolean mIsGiftCard;
    @SerializedName("MetaData")     private String mMetaData;

    // Device dependent properties
    @SerializedName("TransactionNumber") private long mTransactionNumber;
    /**
     * Boxed Long, so it can be null, whereas mItemNumber and mTransactionNumber are primitive and
     * read as 0 when unset.
     */
    @SerializedName("ParentItemNumber") private Long mParentItemNumber;
    @SerializedName("ProductId") private Integer mProductId;
    @SerializedName("ProductCode") private String mProductCode;
    @SerializedName("PartNumber") private String mPartNumber;
    @SerializedName("Cost") private BigDecimal mCost;

    // Inventory tracking
    @SerializedName("IsTrackable") private boolean mIsTrackable;
    /**
     * Like the other BigDecimal fields, this is null until assigned, even when mIsTrackable is
     * true.
     */
    @SerializedName("QuantityOnHand") private BigDecimal mQuantityOnHand;

    // Additional Info
    @SerializedName("AdditionalInfo") private String mAdditionalInfo;

    // DiscountLevelTypeId
    @SerializedName("DiscountLevelTypeId") private DiscountLevelType mDiscountLevelType;

    /** Property Reference */
    @SerializedName("Discounts") private List<TransactionItemDiscountDto> mDiscounts;

    /** Property Reference */
    @SerializedName("Modifiers") private List<TransactionItemModifierDto> mModifiers;

    /** Property Reference */
    @SerializedName("Taxes") private List<TransactionItemTaxDto> mTaxes;

    /*=====================================
     * CONSTRUCTORS
     *=====================================*/

    public TransactionItemDto() {}

    /*=====================================
     * PROPERTIES
     *=====================================*/

    /*=========================
     * GETTERS
     *=========================*/

    public String getAdditionalInfo() { return mAdditionalInfo; }

    public BigDecimal getAmount() { return mAmount; }

    public String getCategoryName() { return mCategoryName; }

    public String getComments() { return mComments; }

    public BigDecimal getCost() {
        return mCost;
    }

    public String getDescription() { return mDescription; }

    public BigDecimal getDiscountAmount() { return mDiscountAmount; }

    public DiscountLevelType getDiscountLevelType() {
        return mDiscountLevelType;
    }

    /**
     * Returns the internal list itself, not a copy, so adding to or removing from it changes this
     * item. It is null until set or deserialised with a Discounts key.
     */
    public List<TransactionItemDiscountDto> getDiscounts() { return mDiscounts; }

    public String getGroupName() { return mGroupName; }

    public String getImageBlobName() { return mImageBlobName; }

    /**
     * Primitive, so an item whose number was never assigned reports 0 rather than null.
     */
    public long getItemNumber() { return mItemNumber; }

    public String getMetaData() { return mMetaData; }

    public BigDecimal getModifierAmount() { return mModifierAmount; }

    /**
     * Same sharing rule as getDiscounts: the caller receives the live list, or null.
     */
    public List<TransactionItemModifierDto> getModifiers() { return mModifiers; }

    public BigDecimal getOrderQuantity() { return mOrderQuantity; }

    public BigDecimal getOriginalAmount() { return mOriginalAmount; }

    /**
     * May return null; unboxing the result straight into a long throws NullPointerException in
     * that case.
     */
    public Long getParentItemNumber() { return mParentItemNumber; }

    public String getPartNumber() {
        return mPartNumber;
    }

    public Date getPrintDateTime() { return mPrintDateTime; }

    public String getProductCode() {
        return mProductCode;
    }

    public Integer getProductId() {
        return mProductId;
    }

    public BigDecimal getQuantityOnHand() {
        return mQuantityOnHand;
    }

    public BigDecimal getRefundedQuantity() { return mRefundedQuantity; }

    public BigDecimal getSalesTaxAmount() { return mSalesTaxAmount; }

    /**
     * May return null, so auto-unboxing to int needs a null check first.
     */
    public Integer getStationId() { return mStationId; }

    public String getSubCategoryName() {
        return mSubCategoryName;
    }

    /**
     * Returns the live tax list, or null if none was set.
     */
    public List<TransactionItemTaxDto> getTaxes() { return mTaxes; }

    public long getTransactionNumber() { return mTransactionNumber; }

    public BigDecimal getUnitPrice() { return mUnitPrice; }

    /**
     * Backed by the IsPartialQuantity JSON key, not by a key named after the method.
     */
    public boolean isAllowPartial() {
        return mIsAllowPartial;
    }

    public boolean isDiscountable() { return mIsDiscountable; }

    public boolean isGiftCard() { return mIsGiftCard; }

    public boolean isTrackable() {
        return mIsTrackable;
    }

    /*=========================
     * SETTERS
     *=========================*/

    public void setAdditionalInfo(final String additionalInfo) { mAdditionalInfo = additionalInfo; }

    public void setAllowPartial(boolean allowPartial) {
        mIsAllowPartial = allowPartial;
    }

    public void setAmount(final BigDecimal amount) { mAmount = amount; }

    public void setCategoryName(final String categoryName) { mCategoryName = categoryName; }

    public void setComments(String comments) { mComments = comments; }

    public void setCost(BigDecimal cost) {
        mCost = cost;
    }

    public void setDescription(final String description) { mDescription = description; }

    public void setDiscountAmount(final BigDecimal discountAmount) { mDiscountAmount = discountAmount; }

    public void setDiscountLevelType(final DiscountLevelType discountLevelType) {
        mDiscountLevelType = discountLevelType;
    }

    public void setDiscountable(boolean discountable) {
        mIsDiscountable = discountable;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here. Passing null leaves the item with no discount list.
     */
    public void setDiscounts(final List<TransactionItemDiscountDto> discounts) { mDiscounts = discounts; }

    public void setGiftCard(boolean giftCard) {
        mIsGiftCard = giftCard;
    }

    public void setGroupName(final String groupName) { mGroupName = groupName; }

    public void setImageBlobName(final String imageBlobName) { mImageBlobName = imageBlobName; }

    public void setItemNumber(final long itemNumber) { mItemNumber = itemNumber; }

    public void setMetaData(final String metaData) { mMetaData = metaData; }

    public void setModifierAmount(final BigDecimal modifierAmount) { mModifierAmount = modifierAmount; }

    /**
     * Keeps the given list reference as is; nothing is copied.
     */
    public void setModifiers(final List<TransactionItemModifierDto> modifiers) { mModifiers = modifiers; }

    public void setOrderQuantity(final BigDecimal orderQuantity) { mOrderQuantity = orderQuantity; }

    public void setOriginalAmount(final BigDecimal originalAmount) { mOriginalAmount = originalAmount; }

    public void setParentItemNumber(final Long parentItemNumber) { mParentItemNumber = parentItemNumber; }

    public void setPartNumber(String partNumber) {
        mPartNumber = partNumber;
    }

    public void setPrintDateTime(final Date printDateTime) { mPrintDateTime = printDateTime; }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public void setProductId(Integer productId) {
        mProductId = productId;
    }

    public void setQuantityOnHand(BigDecimal quantityOnHand) {
        mQuantityOnHand = quantityOnHand;
    }

    public void setRefundedQuantity(final BigDecimal refundedQuantity) { mRefundedQuantity = refundedQuantity; }

    public void setSalesTaxAmount(final BigDecimal salesTaxAmount) { mSalesTaxAmount = salesTaxAmount; }

    public void setStationId(final Integer stationId) { mStationId = stationId; }

    public void setSubCategoryName(String subCategoryName) {
        mSubCategoryName = subCategoryName;
    }

    /**
     * Keeps the given list reference as is; null clears the taxes.
     */
    public void setTaxes(final List<TransactionItemTaxDto> taxes) { mTaxes = taxes; }

    public void setTrackable(boolean trackable) {
        this.mIsTrackable = trackable;
    }

    public void setTransactionNumber(final long transactionNumber) { mTransactionNumber = transactionNumber; }

    public void setUnitPrice(final BigDecimal unitPrice) { mUnitPrice = unitPrice; }

    /*=====================================
     * COPY CONSTRUCTOR
     *=====================================*/

    public TransactionItemDto(final TransactionItemDto that)
    {
        // BaseDto's copy constructor runs first, so inherited state is in place before this
        // class's fields are copied.
        super(that);

        /* Properties */
        this.mItemNumber = that.mItemNumber;
        // These assignments share references with the source. That is enough for String,
        // BigDecimal and the boxed numbers, whose values cannot change after creation.
        this.mCategoryName = that.mCategoryName;
        this.mSubCategoryName = that.mSubCategoryName;
        this.mGroupName = that.mGroupName;
        this.mDescription = that.mDescription;
        this.mOrderQuantity = that.mOrderQuantity;
        this.mIsAllowPartial = that.mIsAllowPartial;
        this.mRefundedQuantity = that.mRefundedQuantity;
        this.mUnitPrice = that.mUnitPrice;
        this.mModifierAmount = that.mModifierAmount;
        this.mSalesTaxAmount = that.mSalesTaxAmount;
        this.mDiscountAmount = that.mDiscountAmount;
        this.mAmount = that.mAmount;
        this.mImageBlobName = that.mImageBlobName;
        this.mComments = that.mComments;
        this.mOriginalAmount = that.mOriginalAmount;
        // A null timestamp stays null. Otherwise a new Date with the same millisecond value is
        // made, so calling setTime on one object cannot move the other's timestamp.
        if (that.mPrintDateTime != null) {
            this.mPrintDateTime = new Date(that.mPrintDateTime.getTime());
        }
        this.mStationId = that.mStationId;
        this.mIsDiscountable = that.mIsDiscountable;
        this.mIsGiftCard = that.mIsGiftCard;
        this.mMetaData = that.mMetaData;

        // Device dependent properties
        this.mTransactionNumber = that.mTransactionNumber;
        this.mParentItemNumber = that.mParentItemNumber;
        this.mProductId = that.mProductId;
        this.mProductCode = that.mProductCode;
        this.mPartNumber = that.mPartNumber;
        this.mCost = that.mCost;

        // Tracking
        this.mIsTrackable = that.mIsTrackable;
        this.mQuantityOnHand = that.mQuantityOnHand;

        // Additional Info
        this.mAdditionalInfo = that.mAdditionalInfo;

        // DiscountLevelTypeId
        this.mDiscountLevelType = that.mDiscountLevelType;

        /* Property Reference */
        if (that.mDiscounts != null) {
            // A null source list leaves this list null rather than empty, and an empty source list
            // gives a new empty list. Each discount is replaced by a new
            // TransactionItemDiscountDto built from it, so the copy's list holds no element object
            // of the source.
            this.mDiscounts = new ArrayList<TransactionItemDiscountDto>(that.mDiscounts.size());
            for (TransactionItemDiscountDto discount : that.mDiscounts) {
                this.mDiscounts.add(new TransactionItemDiscountDto(discount));
            }
        }

        /* Property Reference */
        if (that.mModifiers != null) {
            // Each modifier is cloned the same way. TransactionItemModifierDto's copy constructor
            // copies all of its fields, so for example two source modifiers become two fresh
            // objects in the same order.
            this.mModifiers = new ArrayList<TransactionItemModifierDto>(that.mModifiers.size());
            for (TransactionItemModifierDto modifier : that.mModifiers) {
                this.mModifiers.add(new TransactionItemModifierDto(modifier));
            }
        }

        /* Property Reference */
        if (that.mTaxes != null) {
            // Taxes are rebuilt per element too. A source with three taxes yields a three-element
            // list of new TransactionItemTaxDto objects, with capacity preset to the source size
            // so the list never has to grow.
            this.mTaxes = new ArrayList<TransactionItemTaxDto>(that.mTaxes.size());
            for (TransactionItemTaxDto tax : that.mTaxes) {
                this.mTaxes.add(new TransactionItemTaxDto(tax));
            }
        }
    }
}
