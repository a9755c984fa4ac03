/*
 * Models one line of a point-of-sale cart: a priced, counted product with optional modifiers, an
 * optional parent item number, and paired lists of tax and discount numbers with their amounts. An
 * item is built in one of four ways: empty, as a copy of another item, from a TransactionItemDto
 * after its required numbers are checked, or from an Android Parcel. The Parcel write and read
 * paths must handle the fields in the same order. The price getters combine unit price, modifier
 * prices, quantity and discount amounts, and pass the result through the CurrencyFormatter that
 * the LocaleSettings singleton holds at the time of the call. On a new empty item each list field
 * stays null until an add or set call fills it.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemModifierDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.locale.LocaleSettings;

/**
 * Implements Parcelable so a cart line can be passed between Android components; CREATOR and the
 * Parcel constructor rebuild it field by field.
 */
public class CartItem implements Parcelable {

    private long mItemNumber;
    /**
     * Stays 0 unless set; the DTO constructor sets it only when the DTO carries a parent item
     * number.
     */
    private long mParentItemNumber;
    /**
     * Read by every adjusted-total getter without a null check, so it must be set before those are
     * called.
     */
    private BigDecimal mQuantity;
    private BigDecimal mRefundedQuantity;
    /**
     * The DTO constructor starts this equal to mQuantity, since both come from the DTO's order
     * quantity.
     */
    private BigDecimal mSaleQuantity;
    private boolean mIsAllowPartial;
    /**
     * Keeps -1 when no product id is supplied; the DTO constructor skips the setter when the DTO's
     * product id is null.
     */
    private int mInventoryId = -1;
    /**
     * The DTO constructor copies this from the parsed additional info rather than from a DTO
     * field.
     */
    private int mCategoryId;
    private String mProductCode;
    private String mPartNumber;
    private String mTitle;
    private BigDecimal mUnitPrice;
    private boolean mIsDiscountable;
    private boolean mIsGiftCard;
    private CartItemAdditionalInfo mAdditionalInfo;
    private int mPrintStationId;
    private Date mPrintDateTime;
    private String mComments;
    private CartItemMetaData mMetaData;
    private BigDecimal mCost;
    private boolean mIsTrackable;

    /**
     * Only the unit price of each modifier feeds the totals, through getModifiersTotal.
     */
    private List<CartItemModifier> mModifiers;

    /**
     * Filled only for taxes that carry a parent tax number, so its indexes need not line up with
     * the associated tax lists below.
     */
    private List<Long> mParentItemTaxNumbers;
    /**
     * Kept index-aligned with mAssociatedItemTaxAmounts: entry i of each list describes the same
     * tax.
     */
    private List<Long> mAssociatedItemTaxNumbers;
    private List<BigDecimal> mAssociatedItemTaxAmounts;
    /**
     * Kept index-aligned with mAssociatedDiscountAmounts in the same way as the tax pair above.
     */
    private List<Long> mAssociatedDiscountNumbers;
    private List<BigDecimal> mAssociatedDiscountAmounts;

    public CartItem() {
    }

    /**
     * A null orig yields an item with default values and mInventoryId of -1, the same as the
     * no-argument constructor.
     */
    public CartItem(CartItem orig) {
        if (orig == null) {
            return;
        }

        // Strings, BigDecimals and primitives are assigned directly; the wrapper and String types
        // are immutable, so sharing them between the two items is harmless.
        mItemNumber = orig.getItemNumber();
        mParentItemNumber = orig.getParentItemNumber();
        mQuantity = orig.getQuantity();
        mIsAllowPartial = orig.isAllowPartial();
        mSaleQuantity = orig.getSaleQuantity();
        mRefundedQuantity = orig.getRefundedQuantity();
        mInventoryId = orig.getInventoryId();
        mCategoryId = orig.getCategoryId();
        mProductCode = orig.getProductCode();
        mPartNumber = orig.getPartNumber();
        mTitle = orig.getTitle();
        mUnitPrice = orig.getUnitPrice();
        mIsDiscountable = orig.isDiscountable();
        mIsGiftCard = orig.isGiftCard();

        // getAdditionalInfo never returns null, so the copy always gets its own
        // CartItemAdditionalInfo built from orig's. If orig had none, orig also gains an empty
        // one.
        if (orig.getAdditionalInfo() != null) {
            mAdditionalInfo = new CartItemAdditionalInfo(orig.getAdditionalInfo());
        }

        mPrintStationId = orig.getPrintStationId();

        if (orig.getPrintDateTime() != null) {
            // Date is mutable, so a new Date with the same millisecond value keeps later changes
            // on either item separate.
            mPrintDateTime = new Date(orig.getPrintDateTime().getTime());
        }

        mComments = orig.getComments();

        // Like getAdditionalInfo, getMetaData creates an empty instance on orig if it had none, so
        // this branch always copies.
        if (orig.getMetaData() != null) {
            mMetaData = new CartItemMetaData(orig.getMetaData());
        }

        mCost = orig.getCost();
        mIsTrackable = orig.isTrackable();

        // Each modifier is copied through the CartItemModifier copy constructor. A null source
        // list stays null on the copy rather than becoming empty.
        if (orig.getModifiers() != null) {
            mModifiers = new ArrayList<>(orig.getModifiers().size());
            for (CartItemModifier modifier : orig.getModifiers()) {
                mModifiers.add(new CartItemModifier(modifier));
            }
        }

        // Long and BigDecimal elements are immutable, so a new list holding the same elements is
        // enough to make later adds or removes on either item independent.
        if (orig.getParentItemTaxNumbers() != null) {
            mParentItemTaxNumbers = new ArrayList<>(orig.getParentItemTaxNumbers().size());
            mParentItemTaxNumbers.addAll(orig.getParentItemTaxNumbers());
        }
        if (orig.getAssociatedItemTaxNumbers() != null) {
            mAssociatedItemTaxNumbers = new ArrayList<>(orig.getAssociatedItemTaxNumbers().size());
            mAssociatedItemTaxNumbers.addAll(orig.getAssociatedItemTaxNumbers());
        }
        if (orig.getAssociatedItemTaxAmounts() != null) {
            mAssociatedItemTaxAmounts = new ArrayList<>(orig.getAssociatedItemTaxAmounts().size());
            mAssociatedItemTaxAmounts.addAll(orig.getAssociatedItemTaxAmounts());
        }
        if (orig.getAssociatedDiscountNumbers() != null) {
            mAssociatedDiscountNumbers = new ArrayList<>(orig.getAssociatedDiscountNumbers().size());
            mAssociatedDiscountNumbers.addAll(orig.getAssociatedDiscountNumbers());
        }
        if (orig.getAssociatedDiscountAmounts() != null) {
            mAssociatedDiscountAmounts = new ArrayList<>(orig.getAssociatedDiscountAmounts().size());
            mAssociatedDiscountAmounts.addAll(orig.getAssociatedDiscountAmounts());
        }
    }

    /**
     * Builds an item from a server transaction DTO. It throws IllegalArgumentException when the
     * required numbers are not positive, and passes on any failure from JSON parsing or modifier
     * conversion.
     */
    public CartItem(TransactionItemDto dto) throws Exception {
        StringBuilder errors = new StringBuilder();

        // Both checks run before throwing, so the message names every missing field, for example
        // "TransactionItemDto missing required data: ItemNumber TransactionNumber".
        if (dto.getItemNumber() <= 0) {
            errors.append(" ItemNumber");
        }
        if (dto.getTransactionNumber() <= 0) {
            errors.append(" TransactionNumber");
        }

        if (errors.length() > 0) {
            throw new IllegalArgumentException("TransactionItemDto missing required data:" + errors.toString());
        }

        setItemNumber(dto.getItemNumber());

        if (dto.getParentItemNumber() != null) {
            setParentItemNumber(dto.getParentItemNumber());
        }

        // Quantity and sale quantity both start from the order quantity; later code can change
        // mQuantity on its own.
        setQuantity(dto.getOrderQuantity());
        setSaleQuantity(dto.getOrderQuantity());
        setAllowPartial(dto.isAllowPartial());
        setRefundedQuantity(dto.getRefundedQuantity());

        if (dto.getProductId() != null) {
            setInventoryId(dto.getProductId());
        }
        setProductCode(dto.getProductCode());
        setPartNumber(dto.getPartNumber());
        setTitle(dto.getDescription());
        setUnitPrice(dto.getUnitPrice());

        if (dto.getStationId() != null) {
            setPrintStationId(dto.getStationId());
        }
        setPrintDateTime(dto.getPrintDateTime());
        setComments(dto.getComments());

        setDiscountable(dto.isDiscountable());
        setGiftCard(dto.isGiftCard());

        // Metadata is parsed only from a non-empty JSON string. Otherwise mMetaData stays null
        // until getMetaData creates an empty instance.
        if (!TextUtils.isEmpty(dto.getMetaData())) {
            CartItemMetaData metaData = (CartItemMetaData) new CartItemMetaData().fromJson(dto.getMetaData());
            setMetaData(metaData);
        }

        setTrackable(dto.isTrackable());
        setCost(dto.getCost());

        // The category id is set only when the additional-info JSON is non-empty and parses to a
        // non-null object; otherwise it stays 0.
        if (!TextUtils.isEmpty(dto.getAdditionalInfo())) {
            CartItemAdditionalInfo additionalInfo = (CartItemAdditionalInfo) new CartItemAdditionalInfo().fromJson(dto.getAdditionalInfo());
            setAdditionalInfo(additionalInfo);

            if (additionalInfo != null) {
                setCategoryId(additionalInfo.getCategoryId());
            }
        }

        if (dto.getModifiers() != null) {
            for (TransactionItemModifierDto modifierDto : dto.getModifiers()) {
                addModifier(new CartItemModifier(modifierDto));
            }
        }

        // errors is empty on entry here, because any earlier problem already threw. Since each
        // entry throws as soon as it fails, the message lists only the first bad tax entry's
        // fields.
        if (dto.getTaxes() != null) {
            for (TransactionItemTaxDto taxDto : dto.getTaxes()) {
                if (taxDto.getItemTaxNumber() <= 0) {
                    errors.append(" ItemTaxNumber");
                }
                if (taxDto.getItemNumber() <= 0) {
                    errors.append(" ItemNumber");
                }
                if (taxDto.getTaxNumber() <= 0) {
                    errors.append(" TaxNumber");
                }

                if (errors.length() > 0) {
                    throw new IllegalArgumentException("TransactionItemTaxDto missing required data:" + errors.toString());
                }

                // The item tax number and amount are appended together to keep the two lists
                // index-aligned. The parent tax number is appended only when present, so that list
                // can be shorter.
                addAssociatedItemTaxNumber(taxDto.getItemTaxNumber());

                if (taxDto.getParentItemTaxNumber() != null) {
                    addParentItemTaxNumber(taxDto.getParentItemTaxNumber());
                }

                addAssociatedItemTaxAmount(taxDto.getAmount());
            }
        }

        // Discount numbers and amounts are appended in pairs, so index i of each list refers to
        // the same discount.
        if (dto.getDiscounts() != null && dto.getDiscounts().size() > 0) {
            for (TransactionItemDiscountDto discountDto : dto.getDiscounts()) {
                addAssociatedDiscountNumber(discountDto.getDiscountNumber());
                addAssociatedDiscountAmount(discountDto.getAmount());
            }
        }
    }

    /**
     * Stores the amount as given. getDiscountTotal, the adjusted-total getters and writeToParcel
     * read every element, so each must be non-null. Pair each call with
     * addAssociatedDiscountNumber to keep the lists aligned.
     */
    public void addAssociatedDiscountAmount(BigDecimal amount) {
        if (mAssociatedDiscountAmounts == null) {
            mAssociatedDiscountAmounts = new ArrayList<>();
        }
        mAssociatedDiscountAmounts.add(amount);
    }

    public void addAssociatedDiscountNumber(long discountNumber) {
        if (mAssociatedDiscountNumbers == null) {
            mAssociatedDiscountNumbers = new ArrayList<>();
        }
        mAssociatedDiscountNumbers.add(discountNumber);
    }

    /**
     * Pair each call with addAssociatedItemTaxNumber so the tax number and amount lists stay
     * index-aligned. getTaxTotal and writeToParcel require non-null elements.
     */
    public void addAssociatedItemTaxAmount(BigDecimal amount) {
        if (mAssociatedItemTaxAmounts == null) {
            mAssociatedItemTaxAmounts = new ArrayList<>();
        }
        mAssociatedItemTaxAmounts.add(amount);
    }

    public void addAssociatedItemTaxNumber(long itemTaxNumber) {
        if (mAssociatedItemTaxNumbers == null) {
            mAssociatedItemTaxNumbers = new ArrayList<>();
        }
        mAssociatedItemTaxNumbers.add(itemTaxNumber);
    }

    /**
     * Creates the list on first use, so getModifiers stays null until a modifier is added or a
     * list is set.
     */
    public void addModifier(CartItemModifier modifier) {
        if (mModifiers == null) {
            mModifiers = new ArrayList<>();
        }
        mModifiers.add(modifier);
    }

    public void addParentItemTaxNumber(long taxNumber) {
        if (mParentItemTaxNumbers == null) {
            mParentItemTaxNumbers = new ArrayList<>();
        }
        mParentItemTaxNumbers.add(taxNumber);
    }

    /**
     * This method will either return the existing CartItemAdditionalInfo or create a new instance and
     * return that. Either way, CartItem will always have a non-null CartItemAdditionalInfo.
     *
     * @return Always a CartItemAdditionalInfo, never null.
     */
    public CartItemAdditionalInfo getAdditionalInfo() {
        // writeToParcel reads the field directly, so an info that was never fetched or set is
        // parceled as null, not as an empty instance.
        if (mAdditionalInfo == null) {
            mAdditionalInfo = new CartItemAdditionalInfo();
        }
        return mAdditionalInfo;
    }

    /**
     * Unit price plus the sum of modifier prices, without quantity or rounding. For example, 2.00
     * with modifiers of 0.50 and 0.25 gives 2.75. mUnitPrice must be non-null.
     */
    public BigDecimal getAdjustedPrice() {
        return mUnitPrice.add(getModifiersTotal());
    }

    public BigDecimal getAdjustedTotal() {
        CurrencyFormatter currencyManager = getCurrencyManager();
        // Uses the unit price only, leaving out modifiers and discounts, and normalizes without
        // rounding. For example, 2.00 times quantity 3 gives 6.00 before normalizing.
        return currencyManager.normalizeValue(mUnitPrice.multiply(mQuantity));
    }

    public BigDecimal getAdjustedTotalWithModifiers() {
        BigDecimal adjustedPrice = getAdjustedPrice();
        // Multiplies the modifier-adjusted price by quantity, then normalizes and rounds. For
        // example, 2.75 times 2 gives 5.50 before formatting.
        if (adjustedPrice != null) {
            return getCurrencyManager().roundValue(getCurrencyManager().normalizeValue(adjustedPrice.multiply(mQuantity)));
        }
        return BigDecimal.ZERO;
    }

    public BigDecimal getAdjustedTotalWithModifiersAndDiscounts() {
        BigDecimal adjustedTotalWithModifiers = getAdjustedTotalWithModifiers();
        if (adjustedTotalWithModifiers != null) {
            BigDecimal adjustment = BigDecimal.ZERO;
            // Discount amounts are added exactly as stored, so with 5.50 from above, a stored
            // -0.50 lowers the result to 5.00 and a positive amount would raise it. The sum is
            // rounded again after the adjustment.
            if (mAssociatedDiscountAmounts != null) {
                for (BigDecimal discountAmount : mAssociatedDiscountAmounts) {
                    adjustment = adjustment.add(discountAmount);
                }
            }
            return getCurrencyManager().roundValue(adjustedTotalWithModifiers.add(adjustment));
        }
        return BigDecimal.ZERO;
    }

    /**
     * Returns the internal list, not a copy, and null when none was ever added; changes made
     * through it alter this item. The other list getters behave the same way.
     */
    public List<BigDecimal> getAssociatedDiscountAmounts() {
        return mAssociatedDiscountAmounts;
    }

    public List<Long> getAssociatedDiscountNumbers() {
        return mAssociatedDiscountNumbers;
    }

    public List<BigDecimal> getAssociatedItemTaxAmounts() {
        return mAssociatedItemTaxAmounts;
    }

    public List<Long> getAssociatedItemTaxNumbers() {
        return mAssociatedItemTaxNumbers;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getComments() {
        return mComments;
    }

    public BigDecimal getCost() {
        return mCost;
    }

    /**
     * A plain sum of the discount amounts with no normalizing or rounding, unlike the adjusted
     * totals. A null or empty list gives zero.
     */
    public BigDecimal getDiscountTotal() {
        if (mAssociatedDiscountAmounts != null && mAssociatedDiscountAmounts.size() > 0) {
            BigDecimal discountTotal = BigDecimal.ZERO;
            for (BigDecimal discountAmount : mAssociatedDiscountAmounts) {
                discountTotal = discountTotal.add(discountAmount);
            }
            return discountTotal;
        } else {
            return BigDecimal.ZERO;
        }
    }

    public int getInventoryId() {
        return mInventoryId;
    }

    public long getItemNumber() {
        return mItemNumber;
    }

    /**
     * Creates an empty metadata object on first access, so callers never receive null. This also
     * changes what writeToParcel later writes.
     */
    public CartItemMetaData getMetaData() {
        if (mMetaData == null) {
            mMetaData = new CartItemMetaData();
        }
        return mMetaData;
    }

    public List<CartItemModifier> getModifiers() {
        return mModifiers;
    }

    /**
     * Modifiers whose unit price is null are skipped rather than failing. For example, prices
     * 0.50, null and 0.25 total 0.75, and no modifiers total zero.
     */
    public BigDecimal getModifiersTotal() {
        if (mModifiers != null && mModifiers.size() > 0) {
            BigDecimal modifiersTotal = BigDecimal.ZERO;
            for (CartItemModifier modifier : mModifiers) {
                if (modifier.getUnitPrice() != null) {
                    modifiersTotal = modifiersTotal.add(modifier.getUnitPrice());
                }
            }
            return modifiersTotal;
        } else {
            return BigDecimal.ZERO;
        }
    }

    public long getParentItemNumber() {
        return mParentItemNumber;
    }

    public List<Long> getParentItemTaxNumbers() {
        return mParentItemTaxNumbers;
    }

    public String getPartNumber() {
        return mPartNumber;
    }

    public Date getPrintDateTime() {
        return mPrintDateTime;
    }

    public int getPrintStationId() {
        return mPrintStationId;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public BigDecimal getQuantity() {
        return mQuantity;
    }

    public BigDecimal getRefundedQuantity() {
        return mRefundedQuantity;
    }

    public BigDecimal getSaleQuantity() {
        return mSaleQuantity;
    }

    /**
     * A plain unrounded sum of the associated tax amounts, with zero for a null or empty list.
     */
    public BigDecimal getTaxTotal() {
        if (mAssociatedItemTaxAmounts != null && mAssociatedItemTaxAmounts.size() > 0) {
            BigDecimal taxTotal = BigDecimal.ZERO;
            for (BigDecimal taxAmount : mAssociatedItemTaxAmounts) {
                taxTotal = taxTotal.add(taxAmount);
            }
            return taxTotal;
        } else {
            return BigDecimal.ZERO;
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    public boolean isAllowPartial() {
        return mIsAllowPartial;
    }

    public boolean isDiscountable() {
        return mIsDiscountable;
    }

    public boolean isGiftCard() {
        return mIsGiftCard;
    }

    public boolean isTrackable() {
        return mIsTrackable;
    }

    /**
     * Compares the given modifiers with this item's by inventory id and default flag, ignoring
     * order. Current {5 default, 7} against new {7, 5 default} returns true, while new {5 not
     * default, 7} returns false at the flag check. Null lists count as empty.
     */
    public boolean modifiersMatch(List<CartItemModifier> modifiers) {
        List<Integer> newInventoryIds = new ArrayList<>();
        List<Integer> currentInventoryIds = new ArrayList<>();

        SparseBooleanArray newInventoryIdDefaultFlag = new SparseBooleanArray();
        SparseBooleanArray currentInventoryIdDefaultFlag = new SparseBooleanArray();

        if (modifiers != null) {
            for (CartItemModifier modifier : modifiers) {
                int inventoryId = modifier.getInventoryId();
                newInventoryIds.add(inventoryId);
                newInventoryIdDefaultFlag.put(inventoryId, modifier.isDefault());
            }
        }

        if (mModifiers != null) {
            for (CartItemModifier modifier : mModifiers) {
                int inventoryId = modifier.getInventoryId();
                currentInventoryIds.add(modifier.getInventoryId());
                // If an inventory id repeats, the array keeps the flag of the last modifier put
                // for it.
                currentInventoryIdDefaultFlag.put(inventoryId, modifier.isDefault());
            }
        }

        // check if boolean value for is_default flags match
        for (int inventoryId : newInventoryIds) {
            // SparseBooleanArray.get returns false for an absent key, so a non-default new id
            // missing from the current modifiers passes this check. It is then caught by the list
            // comparison below.
            if (newInventoryIdDefaultFlag.get(inventoryId) != currentInventoryIdDefaultFlag.get(inventoryId)) {
                return false;
            }
        }

        // Sorting makes the comparison order-independent while keeping counts, so duplicate ids
        // such as [5, 5] against [5] return false.
        Collections.sort(newInventoryIds);
        Collections.sort(currentInventoryIds);

        return newInventoryIds.equals(currentInventoryIds);
    }

    public void setAdditionalInfo(CartItemAdditionalInfo additionalInfo) {
        mAdditionalInfo = additionalInfo;
    }

    public void setAllowPartial(boolean isAllowPartial) {
        mIsAllowPartial = isAllowPartial;
    }

    public void setAssociatedDiscountAmounts(List<BigDecimal> associatedDiscountAmounts) {
        mAssociatedDiscountAmounts = associatedDiscountAmounts;
    }

    public void setAssociatedDiscountNumbers(List<Long> associatedDiscountNumbers) {
        mAssociatedDiscountNumbers = associatedDiscountNumbers;
    }

    public void setAssociatedItemTaxAmounts(List<BigDecimal> associatedItemTaxAmounts) {
        mAssociatedItemTaxAmounts = associatedItemTaxAmounts;
    }

    public void setAssociatedItemTaxNumbers(List<Long> associatedItemTaxNumbers) {
        mAssociatedItemTaxNumbers = associatedItemTaxNumbers;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public void setComments(String comments) {
        mComments = comments;
    }

    public void setCost(BigDecimal cost) {
        mCost = cost;
    }

    public void setDiscountable(boolean isDiscountable) {
        mIsDiscountable = isDiscountable;
    }

    public void setGiftCard(boolean isGiftCard) {
        mIsGiftCard = isGiftCard;
    }

    public void setInventoryId(int inventoryId) {
        mInventoryId = inventoryId;
    }

    public void setItemNumber(long itemNumber) {
        mItemNumber = itemNumber;
    }

    public void setMetaData(CartItemMetaData metaData) {
        mMetaData = metaData;
    }

    /**
     * Stores the caller's list by reference, so later changes to it show up in this item's totals.
     */
    public void setModifiers(List<CartItemModifier> modifiers) {
        mModifiers = modifiers;
    }

    public void setParentItemNumber(long parentItemNumber) {
        mParentItemNumber = parentItemNumber;
    }

    public void setParentItemTaxNumbers(List<Long> parentItemTaxNumbers) {
        mParentItemTaxNumbers = parentItemTaxNumbers;
    }

    public void setPartNumber(String partNumber) {
        mPartNumber = partNumber;
    }

    public void setPrintDateTime(Date printDateTime) {
        mPrintDateTime = printDateTime;
    }

    public void setPrintStationId(int printStationId) {
        mPrintStationId = printStationId;
    }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public void setQuantity(BigDecimal quantity) {
        mQuantity = quantity;
    }

    public void setRefundedQuantity(BigDecimal refundedQuantity) {
        mRefundedQuantity = refundedQuantity;
    }

    public void setSaleQuantity(BigDecimal saleQuantity) {
        mSaleQuantity = saleQuantity;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTrackable(boolean isTrackable) {
        mIsTrackable = isTrackable;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        mUnitPrice = unitPrice;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Implement Parcelable
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order and helper used for each field here must match CartItem(Parcel) exactly;
        // adding, removing or reordering a field on only one side misreads every field after it.
        dest.writeLong(mItemNumber);
        dest.writeLong(mParentItemNumber);
        iM3ParcelHelper.writeBigDecimal(dest, mQuantity);
        iM3ParcelHelper.writeBoolean(dest, mIsAllowPartial);
        iM3ParcelHelper.writeBigDecimal(dest, mRefundedQuantity);
        iM3ParcelHelper.writeBigDecimal(dest, mSaleQuantity);
        dest.writeInt(mInventoryId);
        dest.writeInt(mCategoryId);
        dest.writeString(mProductCode);
        dest.writeString(mPartNumber);
        dest.writeString(mTitle);
        iM3ParcelHelper.writeBigDecimal(dest, mUnitPrice);
        iM3ParcelHelper.writeBoolean(dest, mIsDiscountable);
        iM3ParcelHelper.writeBoolean(dest, mIsGiftCard);
        // The nested objects are written from the fields directly, so a null here is read back as
        // null. Each nested class must implement Parcelable for writeParcelable to accept it.
        dest.writeParcelable(mAdditionalInfo, flags);
        dest.writeInt(mPrintStationId);
        iM3ParcelHelper.writeDate(dest, mPrintDateTime);
        dest.writeString(mComments);
        dest.writeParcelable(mMetaData, flags);
        iM3ParcelHelper.writeBigDecimal(dest, mCost);
        iM3ParcelHelper.writeBoolean(dest, mIsTrackable);
        // Modifiers go through writeTypedList, which requires every element to be a non-null
        // Parcelable of the same type read back with CartItemModifier.CREATOR.
        dest.writeTypedList(mModifiers);
        dest.writeList(mParentItemTaxNumbers);
        dest.writeList(mAssociatedItemTaxNumbers);
        // Amounts are written as their string forms and rebuilt with new BigDecimal, so both value
        // and scale survive. For example, 1.50 travels as "1.50".
        dest.writeStringList(amountsToString(mAssociatedItemTaxAmounts));
        dest.writeList(mAssociatedDiscountNumbers);
        dest.writeStringList(amountsToString(mAssociatedDiscountAmounts));

    }

    /**
     * Android locates this static field by reflection to rebuild items from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CartItem> CREATOR = new Parcelable.Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public CartItem(Parcel in) {
        mItemNumber = in.readLong();
        mParentItemNumber = in.readLong();
        mQuantity = iM3ParcelHelper.readBigDecimal(in);
        mIsAllowPartial = iM3ParcelHelper.readBoolean(in);
        mRefundedQuantity = iM3ParcelHelper.readBigDecimal(in);
        mSaleQuantity = iM3ParcelHelper.readBigDecimal(in);
        mInventoryId = in.readInt();
        mCategoryId = in.readInt();
        mProductCode = in.readString();
        mPartNumber = in.readString();
        mTitle = in.readString();
        mUnitPrice = iM3ParcelHelper.readBigDecimal(in);
        mIsDiscountable = iM3ParcelHelper.readBoolean(in);
        mIsGiftCard = iM3ParcelHelper.readBoolean(in);
        mAdditionalInfo = in.readParcelable(CartItemAdditionalInfo.class.getClassLoader());
        mPrintStationId = in.readInt();
        mPrintDateTime = iM3ParcelHelper.readDate(in);
        mComments = in.readString();
        mMetaData = in.readParcelable(CartItemMetaData.class.getClassLoader());
        mCost = iM3ParcelHelper.readBigDecimal(in);
        mIsTrackable = iM3ParcelHelper.readBoolean(in);
        // Every list field is given a fresh list here, so after unparceling each list is non-null
        // even if the sender's was null.
        mModifiers = new ArrayList<>();
        in.readTypedList(mModifiers, CartItemModifier.CREATOR);
        mParentItemTaxNumbers = new ArrayList<>();
        in.readList(mParentItemTaxNumbers, null);
        mAssociatedItemTaxNumbers = new ArrayList<>();
        in.readList(mAssociatedItemTaxNumbers, null);
        ArrayList<String> assocTaxAmounts = new ArrayList<>();
        in.readStringList(assocTaxAmounts);
        mAssociatedItemTaxAmounts = amountsFromString(assocTaxAmounts);
        mAssociatedDiscountNumbers = new ArrayList<>();
        in.readList(mAssociatedDiscountNumbers, null);
        ArrayList<String> assocDiscountAmounts = new ArrayList<>();
        in.readStringList(assocDiscountAmounts);
        mAssociatedDiscountAmounts = amountsFromString(assocDiscountAmounts);
    }

    /**
     * The input list must be non-null. Each entry must be a valid BigDecimal string, or new
     * BigDecimal throws NumberFormatException.
     */
    private List<BigDecimal> amountsFromString(List<String> amountsAsString) {
        List<BigDecimal> amounts = new ArrayList<>();
        for (String amount : amountsAsString) {
            amounts.add(new BigDecimal(amount));
        }
        return amounts;
    }

    private List<String> amountsToString(List<BigDecimal> amounts) {
        // Null is passed through so that writeStringList records a missing list instead of an
        // empty one.
        if (amounts == null) return null;
        List<String> amountsAsString = new ArrayList<>();
        for (BigDecimal amount : amounts) {
            amountsAsString.add(amount.toString());
        }
        return amountsAsString;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Private helper method
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private CurrencyFormatter getCurrencyManager() {
        // Looked up on every call, so totals follow whatever locale configuration the singleton
        // holds when they are computed.
        return LocaleSettings.getInstance().getLocaleConfig();
    }

}
