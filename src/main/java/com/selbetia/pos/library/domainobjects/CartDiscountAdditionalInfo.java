/*
 * Holds extra details for a cart discount: an open-amount flag and a list of line item numbers the
 * discount applies to. It moves them through Gson, using the serialized names on its fields, and
 * through Android parcels. writeToParcel and the Parcel constructor must keep the same order: the
 * boolean first, then the list. The copy constructor gives the copy its own list, so later adds on
 * either object stay separate.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.util.ArrayList;
import java.util.List;

public class CartDiscountAdditionalInfo extends BaseDto implements Parcelable
{

    /*******************************************************
     *          Public Static Fields
     *******************************************************/

    public static final Parcelable.Creator<CartDiscountAdditionalInfo> CREATOR = new Parcelable.Creator<CartDiscountAdditionalInfo>()
    {
        @Override
        public CartDiscountAdditionalInfo createFromParcel(Parcel in) {
            return new CartDiscountAdditionalInfo(in);
        }

        @Override
        public CartDiscountAdditionalInfo[] newArray(int size) {
            return new CartDiscountAdditionalInfo[size];
        }
    };

    /*******************************************************
     *          Private Fields
     *******************************************************/

    @SerializedName("IsOpenAmount")
    private boolean mIsOpenAmount;

    /**
     * Stays null until a setter, an add, a parcel read or a copy fills it, so
     * getApplicableItemNumbers can return null.
     */
    @SerializedName("ApplicableItemNumbers")
    private List<Long> mApplicableItemNumbers;

    /*******************************************************
     *          Constructors
     *******************************************************/

    public CartDiscountAdditionalInfo() { }

    public CartDiscountAdditionalInfo(Parcel parcel)
    {
        mIsOpenAmount = iM3ParcelHelper.readBoolean(parcel);

        // readList appends into the list it is given, so a fresh list is needed; a list written as
        // null reads back empty, not null.
        mApplicableItemNumbers = new ArrayList<Long>();
        parcel.readList(mApplicableItemNumbers, null);
    }

    /*******************************************************
     *          Public Methods
     *******************************************************/

    public void addApplicableItemNumber(long lineItemNumber)
    {
        // Lazy creation lets objects from the no-arg constructor, or from Gson input without this
        // key, still take items.
        if (mApplicableItemNumbers == null)
        {
            mApplicableItemNumbers = new ArrayList<Long>();
        }

        mApplicableItemNumbers.add(lineItemNumber);
    }

    public List<Long> getApplicableItemNumbers()
    {
        return mApplicableItemNumbers;
    }

    public boolean isOpenAmount()
    {
        return mIsOpenAmount;
    }

    public void setApplicableItemNumbers(List<Long> lineItemNumbers)
    {
        // Keeps the caller's list itself, so later changes through either reference are shared.
        mApplicableItemNumbers = lineItemNumbers;
    }

    public void setOpenAmount(boolean isOpenAmount)
    {
        mIsOpenAmount = isOpenAmount;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        iM3ParcelHelper.writeBoolean(dest, mIsOpenAmount);

        dest.writeList(mApplicableItemNumbers);
    }

    public CartDiscountAdditionalInfo(CartDiscountAdditionalInfo additionalInfo)
    {
        // A null source leaves the defaults: the flag false and the list null.
        if (additionalInfo == null)
        {
            return;
        }

        mIsOpenAmount = additionalInfo.isOpenAmount();

        // Shallow copy the Sub Types
        if (additionalInfo.getApplicableItemNumbers() != null)
        {
            // The new list holds the same Long references, so adding to or removing from the
            // copy's list leaves the source's list unchanged.
            mApplicableItemNumbers = new ArrayList<Long>(additionalInfo.getApplicableItemNumbers().size());
            mApplicableItemNumbers.addAll(additionalInfo.getApplicableItemNumbers());
        }
    }

}
