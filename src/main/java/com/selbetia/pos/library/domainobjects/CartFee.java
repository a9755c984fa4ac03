/*
 * Models one fee line on a cart: numbers linking it to its transaction and parent fee, amounts,
 * fee and value types, a status, a refundable flag, and two lists tied to tenders. Instances come
 * from a TransactionFeeDto, from a Parcel, or as a copy of another CartFee. The DTO path sets no
 * tender lists, so they stay null until an add or a setter runs. writeToParcel and the Parcel
 * constructor share one fixed field order, and the enum fields travel as integer keys that each
 * type's fromKey turns back into values.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionFeeDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartFee implements Parcelable, Comparable<CartFee>
{

    /*******************************************************
     *          Public Static Fields
     *******************************************************/

    public static final Parcelable.Creator<CartFee> CREATOR = new Parcelable.Creator<CartFee>()
    {
        @Override
        public CartFee createFromParcel(Parcel in) {
            // Android calls this to rebuild a fee sent through a Parcel; it hands off to the
            // protected Parcel constructor, so the field order there governs.
            return new CartFee(in);
        }

        @Override
        public CartFee[] newArray(int size)
        {
            return new CartFee[size];
        }
    };

    /*******************************************************
     *          Private Fields
     *******************************************************/

    private long mFeeNumber; // Id of the fee line item
    private long mParentFeeNumber; // Number of the parent fee
    private long mTransactionNumber; // Id of the Transaction
    private BigDecimal mAmount; // Total Amount
    private BigDecimal mRefundedAmount; // Refunded Amount
    private String mName; // Name of the fee
    private TenderProgramType mType; // Fee Type
    private TenderProgramValueType mValueType; // Fee calculation type
    private BigDecimal mSetAmount; // Currency value of the fee
    private BigDecimal mSetPercentage; // Percentage value of the fee
    private FeeStatusType mFeeStatus; // Status of the fee
    /**
     * The field initializer runs before any constructor body, so even the no-arg and null-copy
     * paths start out refundable.
     */
    private boolean mIsRefundable = true; // Whether the fee can be refunded

    /**
     * Grows only through addAssociatedTenderNumber or its setter; nothing in this class keeps it
     * the same length as the fee-amount list.
     */
    private List<Long> mAssociatedTenderNumbers; // Numbers of the tenders this fee is associated with
    private List<BigDecimal> mAssociatedTenderFeeAmounts; // Fee amounts of the associated tenders

    /*******************************************************
     *          Constructors
     *******************************************************/

    public CartFee() { }

    protected CartFee(Parcel parcel)
    {
        // Reads must match writeToParcel one for one: three longs, two BigDecimals, the name, two
        // enum keys, two more BigDecimals, the status key, the boolean, then the two lists. Moving
        // any step on either side shifts every later value.
        mFeeNumber = parcel.readLong();
        mParentFeeNumber = parcel.readLong();
        mTransactionNumber = parcel.readLong();
        mAmount = iM3ParcelHelper.readBigDecimal(parcel);
        mRefundedAmount = iM3ParcelHelper.readBigDecimal(parcel);
        mName = parcel.readString();
        // The enum comes back from the int key that writeToParcel wrote.
        mType = TenderProgramType.fromKey(parcel.readInt());
        mValueType = TenderProgramValueType.fromKey(parcel.readInt());
        mSetAmount = iM3ParcelHelper.readBigDecimal(parcel);
        mSetPercentage = iM3ParcelHelper.readBigDecimal(parcel);
        mFeeStatus = FeeStatusType.fromKey(parcel.readInt());
        mIsRefundable = iM3ParcelHelper.readBoolean(parcel);

        // readList appends into the list it is given, so a fresh ArrayList is made first; a list
        // written as null reads back as an empty list, not null.
        mAssociatedTenderNumbers = new ArrayList<Long>();
        parcel.readList(mAssociatedTenderNumbers, null);

        mAssociatedTenderFeeAmounts = new ArrayList<BigDecimal>();
        parcel.readList(mAssociatedTenderFeeAmounts, null);
    }

    /**
     * Copies the scalar fields straight from the DTO and shares its BigDecimal and enum
     * references, which is harmless because BigDecimal is immutable.
     */
    public CartFee(TransactionFeeDto transactionFeeDto)
    {
        mFeeNumber = transactionFeeDto.getFeeNumber();
        mParentFeeNumber = transactionFeeDto.getParentFeeNumber();
        mTransactionNumber = transactionFeeDto.getTransactionNumber();
        mAmount = transactionFeeDto.getAmount();
        mRefundedAmount = transactionFeeDto.getRefundedAmount();
        mName = transactionFeeDto.getName();
        mType = transactionFeeDto.getType();
        mValueType = transactionFeeDto.getValueType();
        mSetAmount = transactionFeeDto.getSetAmount();
        mSetPercentage = transactionFeeDto.getSetPercentage();
        mFeeStatus = transactionFeeDto.getFeeStatus();
        // Refundability is set to true here and is not read from the DTO.
        mIsRefundable = true;
    }

    /*******************************************************
     *          Public Methods
     *******************************************************/

    public void addAssociatedTenderFeeAmount(BigDecimal tenderFeeAmount)
    {
        // Lazy creation covers fees built from a DTO or the no-arg constructor, whose lists start
        // null.
        if (mAssociatedTenderFeeAmounts == null)
        {
            mAssociatedTenderFeeAmounts = new ArrayList<>();
        }

        mAssociatedTenderFeeAmounts.add(tenderFeeAmount);
    }

    public void addAssociatedTenderNumber(long tenderNumber)
    {
        if (mAssociatedTenderNumbers == null)
        {
            mAssociatedTenderNumbers = new ArrayList<>();
        }

        mAssociatedTenderNumbers.add(tenderNumber);
    }

    public BigDecimal getAmount()
    {
        return mAmount;
    }

    public List<BigDecimal> getAssociatedTenderFeeAmounts()
    {
        return mAssociatedTenderFeeAmounts;
    }

    public List<Long> getAssociatedTenderNumbers()
    {
        return mAssociatedTenderNumbers;
    }

    public long getFeeNumber()
    {
        return mFeeNumber;
    }

    public FeeStatusType getFeeStatus()
    {
        return mFeeStatus;
    }

    public String getName()
    {
        return mName;
    }

    public long getParentFeeNumber()
    {
        return mParentFeeNumber;
    }

    public BigDecimal getRefundedAmount()
    {
        return mRefundedAmount;
    }

    public BigDecimal getSetAmount()
    {
        return mSetAmount;
    }

    public BigDecimal getSetPercentage()
    {
        return mSetPercentage;
    }

    public long getTransactionNumber()
    {
        return mTransactionNumber;
    }

    public TenderProgramType getType()
    {
        return mType;
    }

    public TenderProgramValueType getValueType()
    {
        return mValueType;
    }

    public boolean isRefundable()
    {
        return mIsRefundable;
    }

    public void setAmount(BigDecimal amount)
    {
        mAmount = amount;
    }

    public void setAssociatedTenderFeeAmounts(List<BigDecimal> associatedTenderFeeAmounts)
    {
        // Keeps the caller's list itself, not a copy, so later edits through either reference are
        // shared.
        mAssociatedTenderFeeAmounts = associatedTenderFeeAmounts;
    }

    public void setAssociatedTenderNumbers(List<Long> associatedTenderNumbers)
    {
        mAssociatedTenderNumbers = associatedTenderNumbers;
    }

    public void setFeeNumber(long feeNumber)
    {
        mFeeNumber = feeNumber;
    }

    public void setFeeStatus(FeeStatusType feeStatus)
    {
        mFeeStatus = feeStatus;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public void setParentFeeNumber(long parentFeeNumber)
    {
        mParentFeeNumber = parentFeeNumber;
    }

    public void setRefundable(boolean isRefundable)
    {
        mIsRefundable = isRefundable;
    }

    public void setRefundedAmount(BigDecimal refundedAmount)
    {
        mRefundedAmount = refundedAmount;
    }

    public void setSetAmount(BigDecimal setAmount)
    {
        mSetAmount = setAmount;
    }

    public void setSetPercentage(BigDecimal setPercentage)
    {
        mSetPercentage = setPercentage;
    }

    public void setTransactionNumber(long transactionNumber)
    {
        mTransactionNumber = transactionNumber;
    }

    public void setType(TenderProgramType type)
    {
        mType = type;
    }

    public void setValueType(TenderProgramValueType valueType)
    {
        mValueType = valueType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(mFeeNumber);
        dest.writeLong(mParentFeeNumber);
        dest.writeLong(mTransactionNumber);
        iM3ParcelHelper.writeBigDecimal(dest, mAmount);
        iM3ParcelHelper.writeBigDecimal(dest, mRefundedAmount);
        dest.writeString(mName);
        dest.writeInt(mType.key);
        dest.writeInt(mValueType.key);
        iM3ParcelHelper.writeBigDecimal(dest, mSetAmount);
        iM3ParcelHelper.writeBigDecimal(dest, mSetPercentage);
        dest.writeInt(mFeeStatus.key);
        iM3ParcelHelper.writeBoolean(dest, mIsRefundable);

        // The lists go last to match the read order; a null list is written as a marker and reads
        // back empty, so null does not survive a round trip.
        dest.writeList(mAssociatedTenderNumbers);
        dest.writeList(mAssociatedTenderFeeAmounts);
    }

    @Override
    public int compareTo(CartFee anotherFee)
    {
        // Orders fees by name with String.compareTo, which is case-sensitive and compares
        // character codes: "Service" sorts before "card" because 'S' (83) is below 'c' (99).
        return this.getName().compareTo(anotherFee.getName());
    }

    public CartFee(CartFee fee)
    {
        // A null source leaves a fee with zero numbers, null amounts, name and enums, and
        // refundable still true from its initializer.
        if (fee == null)
        {
            return;
        }

        mFeeNumber = fee.getFeeNumber();
        mParentFeeNumber = fee.getParentFeeNumber();
        mTransactionNumber = fee.getTransactionNumber();
        mAmount = fee.getAmount();
        mRefundedAmount = fee.getRefundedAmount();
        mName = fee.getName();
        mType = fee.getType();
        mValueType = fee.getValueType();
        mSetAmount = fee.getSetAmount();
        mSetPercentage = fee.getSetPercentage();
        mFeeStatus = fee.getFeeStatus();
        mIsRefundable = fee.isRefundable();

        // Shallow copy the Sub Types
        if (fee.getAssociatedTenderNumbers() != null)
        {
            // Each copy gets its own ArrayList holding the same element references, so list edits
            // on one fee do not reach the other; Long and BigDecimal elements are immutable, so
            // sharing them is harmless.
            mAssociatedTenderNumbers = new ArrayList<Long>(fee.getAssociatedTenderNumbers().size());
            mAssociatedTenderNumbers.addAll(fee.getAssociatedTenderNumbers());
        }

        if (fee.getAssociatedTenderFeeAmounts() != null)
        {
            mAssociatedTenderFeeAmounts = new ArrayList<BigDecimal>(fee.getAssociatedTenderFeeAmounts().size());
            mAssociatedTenderFeeAmounts.addAll(fee.getAssociatedTenderFeeAmounts());
        }
    }

}
