/*
 * Tallies one payment type: its key and name, a count, a running BigDecimal total, three flags and
 * a list of itemized lines. Instances sort by payment type key through compareTo. They pass
 * between Android components as a Parcelable, and the parcel constructor must read fields in
 * exactly the order that writeToParcel writes them.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TenderDetail implements Comparable<TenderDetail>, Parcelable {

    private List<TenderItemizedDetail> mItemizedDetail;
    private int mPaymentTypeKey;
    private String mPaymentTypeName;
    private int mQuantity;
    private BigDecimal mTotalAmount;
    private boolean mIsWallet;
    private boolean mIsStoredValue;
    private boolean mIsVirtualTerminal;

    /**
     * Starts with a count of zero, a ZERO total, all flags false and an empty mutable list, so the
     * getters return non-null values until a setter replaces them.
     */
    public TenderDetail(int paymentTypeKey, String paymentTypeName) {
        this.mPaymentTypeKey = paymentTypeKey;
        this.mPaymentTypeName = paymentTypeName;

        this.mQuantity = 0;
        this.mTotalAmount = BigDecimal.ZERO;
        this.mIsWallet = false;
        this.mIsStoredValue = false;
        this.mIsVirtualTerminal = false;
        mItemizedDetail = new ArrayList<>();
    }

    public List<TenderItemizedDetail> getItemizedDetail() {
        return mItemizedDetail;
    }

    public int getPaymentTypeKey() {
        return mPaymentTypeKey;
    }

    public String getPaymentTypeName() {
        return mPaymentTypeName;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public BigDecimal getTotalAmount() {
        return mTotalAmount;
    }

    public boolean isStoredValue() {
        return mIsStoredValue;
    }

    public boolean isVirtualTerminal() {
        return mIsVirtualTerminal;
    }

    public boolean isWallet() {
        return mIsWallet;
    }

    public void setIsStoredValue(boolean isStoredValue) {
        this.mIsStoredValue = isStoredValue;
    }

    public void setIsVirtualTerminal(boolean IsVirtualTerminal) {
        this.mIsVirtualTerminal = IsVirtualTerminal;
    }

    public void setIsWallet(boolean isWallet) {
        this.mIsWallet = isWallet;
    }

    /**
     * Stores the caller's list reference itself.
     */
    public void setItemizedDetail(List<TenderItemizedDetail> itemizedDetail) {
        this.mItemizedDetail = itemizedDetail;
    }

    public void setPaymentTypeKey(int paymentTypeKey) {
        this.mPaymentTypeKey = paymentTypeKey;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.mPaymentTypeName = paymentTypeName;
    }

    public void setQuantity(int quantity) {
        this.mQuantity = quantity;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.mTotalAmount = totalAmount;
    }

    @Override
    public int compareTo(TenderDetail tenderDetail) {
        // Subtracting the keys gives ascending order by key: 3 compared with 5 returns -2, so key
        // 3 sorts first.
        return this.mPaymentTypeKey - tenderDetail.getPaymentTypeKey();
    }

    // ****** Start Parcelable Implementation ******
    protected TenderDetail(Parcel in) {

        // This read order mirrors writeToParcel field by field. Reordering either side without the
        // other shifts every later value.
        mPaymentTypeKey = in.readInt();
        mPaymentTypeName = in.readString();
        mQuantity = in.readInt();
        // The total travels as a string, so BigDecimal(String) restores its exact value and scale,
        // for example "12.50". A null total would be written as "null" and fail here with
        // NumberFormatException.
        mTotalAmount = new BigDecimal(in.readString());
        mIsWallet = iM3ParcelHelper.readBoolean(in);
        mIsStoredValue = iM3ParcelHelper.readBoolean(in);
        mIsVirtualTerminal = iM3ParcelHelper.readBoolean(in);
        // readTypedList fills an existing list, so a fresh one is needed before the read.
        mItemizedDetail = new ArrayList<>();
        in.readTypedList(mItemizedDetail, TenderItemizedDetail.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(mPaymentTypeKey);
        dest.writeString(mPaymentTypeName);
        dest.writeInt(mQuantity);
        // String.valueOf keeps the full decimal text, so no precision is lost the way it would be
        // through a double.
        dest.writeString(String.valueOf(mTotalAmount));
        iM3ParcelHelper.writeBoolean(dest, mIsWallet);
        iM3ParcelHelper.writeBoolean(dest, mIsStoredValue);
        iM3ParcelHelper.writeBoolean(dest, mIsVirtualTerminal);
        dest.writeTypedList(mItemizedDetail);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a parcel.
     */
    public static final Creator<TenderDetail> CREATOR = new Creator<TenderDetail>() {
        @Override
        public TenderDetail createFromParcel(Parcel in) {
            return new TenderDetail(in);
        }

        @Override
        public TenderDetail[] newArray(int size) {
            return new TenderDetail[size];
        }
    };
    // ****** End Parcelable Implementation ******
}
