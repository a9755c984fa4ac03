/*
 * Wraps either a cart item or a cart discount so both can share one list and be ordered by
 * creation time. Each package constructor fills one field and leaves the other null, and isItem
 * and isDiscount report which is set. For Parcelable, writeToParcel writes the item and then the
 * discount, and the Parcel constructor reads them back in that same order, so the two must stay in
 * step.
 */
package com.selbetia.posmobile.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import app.payment2.CartDiscount2;
import app.payment2.CartItem2;

public class MobileCartObjectWrapper implements Parcelable {
    /**
     * Sorts oldest first; Long.compare avoids the overflow that subtracting two longs could cause.
     */
    public static final Comparator<MobileCartObjectWrapper> CREATION_DATE_COMPARATOR =
            (MobileCartObjectWrapper item, MobileCartObjectWrapper surcharge)
                    -> Long.compare(item.getCreationDateTime(), surcharge.getCreationDateTime());
    private final CartItem2 mCartItem;
    private final CartDiscount2 mCartDiscount;

    MobileCartObjectWrapper(CartItem2 sysCartItem) {
        this.mCartItem = sysCartItem;
        mCartDiscount = null;
    }

    MobileCartObjectWrapper(CartDiscount2 discount) {
        mCartItem = null;
        mCartDiscount = discount;
    }

    public CartDiscount2 getCartDiscount() {
        return mCartDiscount;
    }

    public CartItem2 getCartItem() {
        return mCartItem;
    }

    public long getCreationDateTime() {
        // The item wins when present; the discount's time is read only when there is no item.
        if (isItem()) {
            return mCartItem.getCreationDateTime();
        } else {
            return mCartDiscount.getCreationDateTime();
        }
    }

    public boolean isDiscount() {
        return mCartDiscount != null;
    }

    public boolean isItem() {
        return mCartItem != null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null for the missing half, and readParcelable returns it as
        // null, so an item-only or discount-only wrapper survives the round trip.
        dest.writeParcelable(this.mCartItem, 0);
        dest.writeParcelable(this.mCartDiscount, 0);
    }

    protected MobileCartObjectWrapper(Parcel in) {
        this.mCartItem = in.readParcelable(CartItem2.class.getClassLoader());
        this.mCartDiscount = in.readParcelable(CartDiscount2.class.getClassLoader());
    }

    public static final Creator<MobileCartObjectWrapper> CREATOR = new Creator<MobileCartObjectWrapper>() {
        @Override
        public MobileCartObjectWrapper createFromParcel(Parcel source) {
            return new MobileCartObjectWrapper(source);
        }

        @Override
        public MobileCartObjectWrapper[] newArray(int size) {
            return new MobileCartObjectWrapper[size];
        }
    };
}
