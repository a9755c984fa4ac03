/*
 * Parcelable row model for a refund tender list, either a header that carries only a view type and
 * a name, or a row wrapping one TenderRecord. A row adds selection, refundability, partial-refund,
 * tip and cash flags plus the amounts to refund. writeToParcel and the private Parcel constructor
 * pair up field by field in the same order, so both must change together. Tender rows start with
 * zero refund and remaining amounts, while fee and rounding amounts start null.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.selbetia.pos.library.domainobjects.CartFee;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import app.payment2.TenderRecord;

public class RefundItemsTenderWrapper implements Parcelable
{
    private String tenderName;

    public String getTenderName()
    {
        return tenderName;
    }

    public void setTenderName(String tenderName)
    {
        this.tenderName = tenderName;
    }

    public BigDecimal getAmountRemaining()
    {
        return mAmountRemaining;
    }

    /**
     * Returns this so the call can be chained directly after construction.
     */
    public RefundItemsTenderWrapper setAmountRemaining(BigDecimal amountRemaining)
    {
        mAmountRemaining = amountRemaining;

        return this;
    }

    /**
     * Chooses the row layout; the header constructor and the tender constructor each take the
     * number from the caller.
     */
    private int mViewType;
    public int getViewType()
    {
        return mViewType;
    }

    private TenderRecord mTender;
    public TenderRecord getTender()
    {
        return mTender;
    }

    private boolean mIsSelected;
    public boolean isSelected()
    {
        return mIsSelected;
    }
    public void setSelected(boolean is)
    {
        mIsSelected = is;
    }

    private String mName;
    public String getName()
    {
        return mName;
    }

    /**
     * Starts at zero for tender rows; the getter rounds to two decimals half-up, so a stored
     * 12.345 reads as 12.35 and 12.344 as 12.34, while the stored value keeps its full scale.
     */
    private BigDecimal mAmountToRefund;
    public BigDecimal getAmountToRefund()
    {
        return mAmountToRefund.setScale(2, RoundingMode.HALF_UP);
    }
    public void setAmountToRefund(BigDecimal amountToRefund) { mAmountToRefund = amountToRefund; }

    private boolean mIsRefundable;
    public boolean isRefundable()
    {
        return mIsRefundable;
    }
    public void setRefundable(boolean isRefundable)
    {
        mIsRefundable = isRefundable;
    }

    private boolean mIsTransactionPartiallyRefunded;
    public boolean isTransactionPartiallyRefunded()
    {
        return mIsTransactionPartiallyRefunded;
    }
    public void setTransactionPartiallyRefunded(boolean is)
    {
        mIsTransactionPartiallyRefunded = is;
    }

    private boolean mIsIncludingTip;
    public boolean isIncludingTip()
    {
        return mIsIncludingTip;
    }
    public void setIncludingTip(boolean is) { mIsIncludingTip = is; }

    private boolean mIsRefundWithCash;
    public boolean isRefundWithCash()
    {
        return mIsRefundWithCash;
    }
    public void setRefundWithCash(boolean is) { mIsRefundWithCash = is; }

    /**
     * @return the amount paid for the tender, or zero when there is no tender
     */
    public BigDecimal getDisplayedPaidAmount()
    {
        // Taken from the tender record's amount-due field.
        return (mTender != null) ? mTender.getAmountDue() : BigDecimal.ZERO;
    }

    /**
     * Returns the tender's amount charged, or null rather than zero when no tender is set, so
     * callers need a null check here, unlike with getDisplayedPaidAmount.
     */
    public BigDecimal getTipAmountToRefund()
    {
        return (mTender != null) ? mTender.getAmountCharged() : null;
    }

    /**
     * -1 marks a row that has no tender, such as a header.
     */
    public long getTenderId()
    {
        return mTender != null ? mTender.getRecordId() : -1;
    }

    /**
     * Fee and rounding amounts use null to mean no value set; mFees has no setter here and is
     * filled only when a wrapper is rebuilt from a parcel.
     */
    private BigDecimal mAmountRemaining;
    private BigDecimal mFeeAmountToRefund;
    private BigDecimal mRoundingAmount;
    private List<CartFee> mFees;

    /**
     * Header constructor: only the view type and name are set, so the tender and amounts stay null
     * and all flags stay false.
     */
    public RefundItemsTenderWrapper(final int viewType,
                                    final String name)
    {
        mViewType = viewType;
        mName = name;
    }

    /**
     * Item constructor: the refund and remaining amounts start at zero, the fee and rounding
     * amounts at null, while the cash-refund flag stays false and the tender name stays unset.
     */
    public RefundItemsTenderWrapper(final int viewType,
                                    final TenderRecord tender,
                                    final boolean isSelected,
                                    final boolean isRefundable,
                                    final boolean isTransactionPartiallyRefunded,
                                    final boolean isIncludingTip)
    {
        mViewType = viewType;
        mTender = tender;
        mIsSelected = isSelected;
        mAmountToRefund = BigDecimal.ZERO;
        mFeeAmountToRefund = null;
        mIsRefundable = isRefundable;
        mIsTransactionPartiallyRefunded = isTransactionPartiallyRefunded;
        mIsIncludingTip = isIncludingTip;
        mAmountRemaining = BigDecimal.ZERO;
        mRoundingAmount = null;
    }

    @Override
    public String toString()
    {
        return "RefundItemsTenderWrapper{" +
                "mTender=" + mTender +
                ", mIsSelected=" + mIsSelected +
                ", mIsRefundable=" + mIsRefundable +
                ", mIsTransactionPartiallyRefunded=" + mIsTransactionPartiallyRefunded +
                ", mIsIncludingTip=" + mIsIncludingTip +
                ", mIsRefundWithCash=" + mIsRefundWithCash +
                ", mAmountToRefund=" + mAmountToRefund +
                ", mAmountRemaining=" + mAmountRemaining +
                ", mFeeAmountToRefund=" + mFeeAmountToRefund +
                ", mRoundingAmount=" + mRoundingAmount +
                ", tenderName='" + tenderName + '\'' +
                ", mFees=" + mFees +
                '}';
    }

    public void setTender(TenderRecord tender)
    {
        mTender = tender;
    }

    public BigDecimal getFeeAmountToRefund()
    {
        return mFeeAmountToRefund;
    }

    public void setFeeAmountToRefund(BigDecimal theFeeAmountToRefund)
    {
        mFeeAmountToRefund = theFeeAmountToRefund;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeInt(mViewType);
        // Written with no extra parcelable flags; the reader supplies TenderRecord's class loader
        // to rebuild it.
        dest.writeParcelable(mTender, 0);
        // Each boolean is written as one byte, 1 for true, and read back as true for any non-zero
        // byte.
        dest.writeByte((byte)(mIsSelected ? 1 : 0));
        dest.writeByte((byte)(mIsRefundable ? 1 : 0));
        dest.writeByte((byte)(mIsTransactionPartiallyRefunded ? 1 : 0));
        dest.writeByte((byte)(mIsIncludingTip ? 1 : 0));
        dest.writeByte((byte)(mIsRefundWithCash ? 1 : 0));
        // BigDecimal values go through Java serialization, which also carries null, so the null
        // fee and rounding amounts survive the round trip.
        dest.writeSerializable(mAmountToRefund);
        dest.writeSerializable(mAmountRemaining);
        dest.writeSerializable(mFeeAmountToRefund);
        dest.writeSerializable(mRoundingAmount);
        dest.writeString(tenderName);
        // writeList records each CartFee with its type, so readArrayList can rebuild them with
        // CartFee's class loader.
        dest.writeList(mFees);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<RefundItemsTenderWrapper> CREATOR = new Parcelable.Creator<RefundItemsTenderWrapper>()
    {
        @Override
        public RefundItemsTenderWrapper createFromParcel(Parcel source)
        {
            return new RefundItemsTenderWrapper(source);
        }

        @Override
        public RefundItemsTenderWrapper[] newArray(int size)
        {
            return new RefundItemsTenderWrapper[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote; a new field must be added at the same
     * position in both methods.
     */
    private RefundItemsTenderWrapper(@NonNull Parcel in)
    {
        mViewType = in.readInt();
        mTender = in.readParcelable(TenderRecord.class.getClassLoader());
        mIsSelected = in.readByte() != 0;
        mIsRefundable = in.readByte() != 0;
        mIsTransactionPartiallyRefunded = in.readByte() != 0;
        mIsIncludingTip = in.readByte() != 0;
        mIsRefundWithCash = in.readByte() != 0;
        mAmountToRefund = (BigDecimal)in.readSerializable();
        mAmountRemaining = (BigDecimal)in.readSerializable();
        mFeeAmountToRefund = (BigDecimal)in.readSerializable();
        mRoundingAmount = (BigDecimal)in.readSerializable();
        tenderName = in.readString();
        // readArrayList returns an untyped list, which is assigned unchecked to List<CartFee>.
        mFees = in.readArrayList(CartFee.class.getClassLoader());
    }
}
