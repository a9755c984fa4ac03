/*
 * One row of a refund item list: either a header carrying only a name, or an item wrapping a cart
 * item with a refundable flag, plus a mutable selected flag. Parceling writes only the view type,
 * name and refundable flag, in that order. A wrapper rebuilt from a parcel therefore has no cart
 * item and is unselected.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment2.CartItem2;

public class RefundItemsWrapper implements Parcelable {

    private int mViewType;

    private String mName;
    private CartItem2 mMobileCartItem;
    private boolean mSelected;
    private boolean mRefundable;

    /**
     * Header rows set only the view type and title; the cart item stays null and the row is not
     * refundable.
     */
    RefundItemsWrapper(int viewType, String headerTitle) {
        this.mViewType = viewType;
        this.mName = headerTitle;
    }

    /**
     * Item rows leave the name null, so toString shows it as 'null'.
     */
    RefundItemsWrapper(int viewType, CartItem2 mobileCartItem, boolean refundable) {
        this.mViewType = viewType;
        this.mMobileCartItem = mobileCartItem;
        this.mRefundable = refundable;
    }

    /**
     * Reads must follow the writeToParcel order exactly (int, string, byte), or the fields will be
     * misread.
     */
    protected RefundItemsWrapper(Parcel in) {
        mViewType = in.readInt();
        mName = in.readString();
        mRefundable = in.readByte() != 0;
    }

    public static final Creator<RefundItemsWrapper> CREATOR = new Creator<RefundItemsWrapper>() {
        @Override
        public RefundItemsWrapper createFromParcel(Parcel in) {
            return new RefundItemsWrapper(in);
        }

        @Override
        public RefundItemsWrapper[] newArray(int size) {
            return new RefundItemsWrapper[size];
        }
    };

    public CartItem2 getMobileCartItem() {
        return mMobileCartItem;
    }

    public String getName() {
        return mName;
    }

    public int getViewType() {
        return mViewType;
    }

    public boolean isRefundable() {
        return mRefundable;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A view type of 0 prints as HEADER, and any other value prints as ITEM.
        builder.append("[").append("ItemType = ").append(mViewType == 0 ? "HEADER" : "ITEM").append(" | ");
        builder.append("Name = '").append(mName).append("' | ");
        builder.append("]\n");

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mViewType);
        dest.writeString(mName);
        // The boolean is stored as byte 1 or 0, and the parcel constructor turns any non-zero byte
        // back into true.
        dest.writeByte((byte) (mRefundable ? 1 : 0));
    }

}
