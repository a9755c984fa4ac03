/*
 * Wraps one cart entry, either a CartItem or a CartDiscount, along with a transaction number,
 * creation and revision times, and user ids. Discount entries can be built from a loyalty reward,
 * a DiscountDto or a PromotionDto. Each of these is mapped into a new CartDiscount with its own
 * DiscountMode. The item, discount and mapping constructors all stamp the creation time from the
 * clock. Entries sort by creation time through compareTo, can be ordered by item value with the
 * static comparators, and travel between Android components as Parcelables.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.transferobjects.DiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.PromotionDto;

import java.util.Comparator;

/**
 * The public constructors set at most one of mCartItem and mCartDiscount. The Parcel and copy
 * constructors restore whichever of the two the source had.
 */
public class CartObject implements Parcelable, Comparable<CartObject> {
    /**
     * The item, discount and mapping constructors leave the transaction number, user ids and
     * revision time at 0 until a setter assigns them. Only the creation time is stamped there.
     */
    private long mTransactionNumber;
    /**
     * Milliseconds since the epoch, from System.currentTimeMillis; compareTo sorts on it.
     */
    private long mCreationDateTime;
    private int mCreationUserId;

    // Modification Details
    private long mRevisionDateTime;
    private int mRevisionUserId;

    private CartItem mCartItem;
    private CartDiscount mCartDiscount;

    /**
     * Reads in the order writeToParcel writes. readParcelable gives back null for an item or
     * discount that was written as null.
     */
    public CartObject(Parcel source) {
        mTransactionNumber = source.readLong();
        mCreationDateTime = source.readLong();
        mCreationUserId = source.readInt();
        mRevisionDateTime = source.readLong();
        mRevisionUserId = source.readInt();
        mCartItem = source.readParcelable(CartItem.class.getClassLoader());
        mCartDiscount = source.readParcelable(CartDiscount.class.getClassLoader());
    }

    /**
     * Matches on getObjectNumber only. So an item and a discount with the same number count as
     * equal, and two entries with neither part both give -1 and match. A null object throws
     * NullPointerException. The parameter type is CartObject, so this overloads equals(Object)
     * rather than overriding it.
     */
    public boolean equals(CartObject object) {
        if (getObjectNumber() == object.getObjectNumber()) {
            return true;
        } else {
            return false;
        }
    }

    // MARK: Public Methods

    public CartDiscount getCartDiscount() {
        return mCartDiscount;
    }

    public CartItem getCartItem() {
        return mCartItem;
    }

    public long getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    /**
     * Returns the item number when an item is set, otherwise the discount number, otherwise -1.
     * The item is checked first, so it wins if both are present.
     */
    public long getObjectNumber() {
        if (isItem()) {
            return getCartItem().getItemNumber();
        }

        if (isDiscount()) {
            return getCartDiscount().getDiscountNumber();
        }

        return -1;
    }

    public long getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public boolean isDiscount() {
        return mCartDiscount != null;
    }

    public boolean isItem() {
        return mCartItem != null;
    }

    public void setCreationDateTime(long creationDateTime) {
        this.mCreationDateTime = creationDateTime;
    }

    public void setCreationUserId(int creationUserId) {
        this.mCreationUserId = creationUserId;
    }

    public void setRevisionDateTime(long revisionDateTime) {
        this.mRevisionDateTime = revisionDateTime;
    }

    public void setRevisionUserId(int revisionUserId) {
        this.mRevisionUserId = revisionUserId;
    }

    public void setTransactionNumber(long transactionNumber) {
        this.mTransactionNumber = transactionNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. writeParcelable writes a null item or
        // discount as null, and it reads back as null.
        dest.writeLong(mTransactionNumber);
        dest.writeLong(mCreationDateTime);
        dest.writeInt(mCreationUserId);
        dest.writeLong(mRevisionDateTime);
        dest.writeInt(mRevisionUserId);
        dest.writeParcelable(mCartItem, flags);
        dest.writeParcelable(mCartDiscount, flags);
    }

    /*
     * Sort the CartObjects by their creation date - earliest first.
     */
    @Override
    public int compareTo(CartObject another) {
        // Returns the sign of the millisecond gap. For example, creation times 1000 and 1500
        // give -1, so the first sorts earlier.
        return Long.compare(getCreationDateTime(), another.getCreationDateTime());
    }

    // MARK: Public Constructors
    public CartObject(CartItem cartItem) {
        // cartItem is stored by reference, not copied, so later changes to it show in this entry.
        mCartItem = cartItem;
        mCreationDateTime = System.currentTimeMillis();
    }

    public CartObject(CartDiscount cartDiscount) {
        mCartDiscount = cartDiscount;
        mCreationDateTime = System.currentTimeMillis();
    }

    /**
     * Maps a loyalty reward to a discount. The reward id becomes the code, its description fills
     * both name and description, the method type is fixed to None and the mode to Loyalty. No
     * inventory id or sku is set.
     */
    public CartObject(LegacyLoyaltyReward loyaltyReward) {
        mCartDiscount = new CartDiscount();
        mCartDiscount.setCode(loyaltyReward.getId());
        mCartDiscount.setName(loyaltyReward.getDescription());
        mCartDiscount.setDescription(loyaltyReward.getDescription());
        mCartDiscount.setType(loyaltyReward.getDiscountType());
        mCartDiscount.setLevelType(loyaltyReward.getDiscountLevelType());
        mCartDiscount.setMethodType(DiscountMethodType.None);
        mCartDiscount.setMinItems(loyaltyReward.getMinItemCount());
        mCartDiscount.setMaxItems(loyaltyReward.getMaxItemCount());
        mCartDiscount.setLoyaltyReward(true);
        mCartDiscount.setMode(DiscountMode.Loyalty);

        // The reward's monetary value goes to the percentage for Percentage, and to the amount for
        // ItemPrice, TotalPrice and Amount. A null type also takes the amount path, and any other
        // type sets neither. For example, a Percentage reward with value 10 gets a set percentage
        // of 10 and no set amount.
        if (loyaltyReward.getDiscountType() != null) {
            switch (loyaltyReward.getDiscountType()) {
                case Percentage:
                    mCartDiscount.setSetPercentage(loyaltyReward.getMonetaryValue());
                    break;
                case ItemPrice:
                case TotalPrice:
                case Amount:
                    mCartDiscount.setSetAmount(loyaltyReward.getMonetaryValue());
                    break;
            }
        } else {
            mCartDiscount.setSetAmount(loyaltyReward.getMonetaryValue());
        }

        mCreationDateTime = System.currentTimeMillis();
    }

    /**
     * Maps a DiscountDto. Unlike the loyalty path, it sets the inventory id and sku, marks the
     * entry as not a loyalty reward, and uses DiscountMode.Discount with method type None.
     */
    public CartObject(DiscountDto discount) {
        mCartDiscount = new CartDiscount();
        mCartDiscount.setInventoryId(discount.getDiscountId());
        mCartDiscount.setName(discount.getName());
        mCartDiscount.setDescription(discount.getDescription());
        mCartDiscount.setCode(discount.getCode());
        mCartDiscount.setSku(discount.getSku());
        mCartDiscount.setType(discount.getDiscountType());
        mCartDiscount.setLevelType(discount.getDiscountLevelType());
        mCartDiscount.setMethodType(DiscountMethodType.None);
        mCartDiscount.setMinItems(discount.getMinimumItems());
        mCartDiscount.setMaxItems(discount.getMaximumItems());
        mCartDiscount.setLoyaltyReward(false);
        mCartDiscount.setMode(DiscountMode.Discount);

        // Switching on a null enum throws NullPointerException, so the DTO must carry a discount
        // type. Percentage fills the percentage; the three price and amount types fill the amount.
        switch (discount.getDiscountType()) {
            case Percentage:
                mCartDiscount.setSetPercentage(discount.getSetPercentage());
                break;
            case ItemPrice:
            case TotalPrice:
            case Amount:
                mCartDiscount.setSetAmount(discount.getSetAmount());
                break;
        }

        mCreationDateTime = System.currentTimeMillis();
    }

    /**
     * Same mapping as the DiscountDto constructor, except that the method type comes from the
     * promotion and the mode is DiscountMode.Promotion.
     */
    public CartObject(PromotionDto promotion) {
        mCartDiscount = new CartDiscount();
        mCartDiscount.setInventoryId(promotion.getPromotionId());
        mCartDiscount.setName(promotion.getName());
        mCartDiscount.setDescription(promotion.getDescription());
        mCartDiscount.setCode(promotion.getCode());
        mCartDiscount.setSku(promotion.getSku());
        mCartDiscount.setType(promotion.getDiscountType());
        mCartDiscount.setLevelType(promotion.getDiscountLevelType());
        mCartDiscount.setMethodType(promotion.getDiscountMethodType());
        mCartDiscount.setMinItems(promotion.getMinimumItems());
        mCartDiscount.setMaxItems(promotion.getMaximumItems());
        mCartDiscount.setLoyaltyReward(false);
        mCartDiscount.setMode(DiscountMode.Promotion);

        // As with DiscountDto, a null discount type throws NullPointerException here.
        switch (promotion.getDiscountType()) {
            case Percentage:
                mCartDiscount.setSetPercentage(promotion.getSetPercentage());
                break;
            case ItemPrice:
            case TotalPrice:
            case Amount:
                mCartDiscount.setSetAmount(promotion.getSetAmount());
                break;
        }

        mCreationDateTime = System.currentTimeMillis();
    }

    /**
     * Copies the number, times and user ids as they are, so the copy keeps the source's creation
     * time and sorts beside it. It builds new item and discount objects through their copy
     * constructors. A null source leaves every field at 0 or null.
     */
    public CartObject(CartObject cartObject) {
        if (cartObject == null) { return; }

        this.mTransactionNumber = cartObject.getTransactionNumber();
        this.mCreationDateTime = cartObject.getCreationDateTime();
        this.mCreationUserId = cartObject.getCreationUserId();
        this.mRevisionDateTime = cartObject.getRevisionDateTime();
        this.mRevisionUserId = cartObject.getRevisionUserId();

        if (cartObject.getCartItem() != null) {
            this.mCartItem = new CartItem(cartObject.getCartItem());
        }

        if (cartObject.getCartDiscount() != null) {
            this.mCartDiscount = new CartDiscount(cartObject.getCartDiscount());
        }
    }

    /**
     * Android looks up this field by the name CREATOR; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<CartObject> CREATOR = new Creator<CartObject>() {
        @Override
        public CartObject createFromParcel(Parcel source) { return new CartObject(source); }

        @Override
        public CartObject[] newArray(int size) { return new CartObject[size]; }
    };

    //MARK - Comparators
    public static Comparator<CartObject> SORT_BY_UNIT_PRICE_WITH_MODS_DESCENDING = new Comparator<CartObject>() {
        @Override
        public int compare(CartObject lhs, CartObject rhs) {
            // Sorts largest first because rhs is compared to lhs. With adjusted prices 5 and 8, 8
            // compared to 5 is positive, so the entry priced 8 comes first. All three comparators
            // call getCartItem, so they only work on item entries; a discount entry makes them
            // throw NullPointerException.
            return rhs.getCartItem().getAdjustedPrice().compareTo(lhs.getCartItem().getAdjustedPrice());
        }
    };
    /**
     * Orders by getAdjustedTotalWithModifiers, largest first, in the same way.
     */
    public static Comparator<CartObject> SORT_BY_ADJUSTED_TOTAL_WITH_MODS_DESCENDING = new Comparator<CartObject>() {
        @Override
        public int compare(CartObject lhs, CartObject rhs) {
            return rhs.getCartItem().getAdjustedTotalWithModifiers().compareTo(lhs.getCartItem().getAdjustedTotalWithModifiers());
        }
    };
    /**
     * Orders by getAdjustedTotalWithModifiersAndDiscounts, largest first, in the same way.
     */
    public static Comparator<CartObject> SORT_BY_ADJUSTED_TOTAL_WITH_MODS_AND_DISCOUNTS_DESCENDING = new Comparator<CartObject>() {
        @Override
        public int compare(CartObject lhs, CartObject rhs) { return rhs.getCartItem().getAdjustedTotalWithModifiersAndDiscounts().compareTo(lhs.getCartItem().getAdjustedTotalWithModifiersAndDiscounts()); }
    };
}
