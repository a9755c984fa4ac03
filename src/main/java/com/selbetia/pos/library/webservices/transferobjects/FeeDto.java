package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;

import java.math.BigDecimal;

/**
 * A representation of a fee
 */
public class FeeDto extends BaseDto
{
    @SerializedName("FeeNumber")
    private long mFeeNumber;

    /**
     * Boxed so that a fee with no parent can hold null. It stays null until it is set, or until
     * the JSON carries a ParentFeeNumber key.
     */
    @SerializedName("ParentFeeNumber")
    private Long mParentFeeNumber;

    @SerializedName("TransactionNumber")
    private long mTransactionNumber;

    /**
     * Amounts are BigDecimal rather than double, so decimal money values keep their exact digits
     * and scale.
     */
    @SerializedName("Amount")
    private BigDecimal mAmount;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Type")
    private TenderProgramType mType;

    @SerializedName("ValueType")
    private TenderProgramValueType mValueType;

    @SerializedName("SetAmount")
    private BigDecimal mSetAmount;

    @SerializedName("SetPercentage")
    private BigDecimal mSetPercentage;

    @SerializedName("FeeStatus")
    private FeeStatusType mFeeStatus;

    /**
     * Creates a new instance of the class
     */
    public FeeDto()
    {
    }

    /**
     * @return the amount
     */
    public BigDecimal getAmount()
    {
        return mAmount;
    }

    /**
     * @return the fee number
     */
    public long getFeeNumber()
    {
        return mFeeNumber;
    }

    /**
     * @return the fee status
     */
    public FeeStatusType getFeeStatus()
    {
        return mFeeStatus;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return mName;
    }

    /**
     * The parent fee number
     * @return the parent fee number
     */
    public long getParentFeeNumber()
    {
        // A fee with no parent gives 0.
        return mParentFeeNumber != null ? mParentFeeNumber : 0L;
    }

    /**
     * @return the set amount
     */
    public BigDecimal getSetAmount()
    {
        return mSetAmount;
    }

    /**
     * @return the set percentage
     */
    public BigDecimal getSetPercentage()
    {
        return mSetPercentage;
    }

    /**
     * @return the transaction number
     */
    public long getTransactionNumber()
    {
        return mTransactionNumber;
    }

    /**
     * @return the type
     */
    public TenderProgramType getType()
    {
        return mType;
    }

    /**
     * @return the value type
     */
    public TenderProgramValueType getValueType()
    {
        return mValueType;
    }

    /**
     * Sets the amount
     * @param amount New amount.
     */
    public void setAmount(final BigDecimal amount)
    {
        mAmount = amount;
    }

    /**
     * Sets the fee number
     * @param feeNumber The fee number
     */
    public void setFeeNumber(final long feeNumber)
    {
        mFeeNumber = feeNumber;
    }

    /**
     * Sets the fee status
     * @param feeStatusType The fee status type
     */
    public void setFeeStatus(final FeeStatusType feeStatusType)
    {
        mFeeStatus = feeStatusType;
    }

    /**
     * Sets the name
     * @param name The name
     */
    public void setName(final String name)
    {
        mName = name;
    }

    /**
     * Sets the parent fee number
     * @param parentFeeNumber the new parent fee number
     */
    public void setParentFeeNumber(long parentFeeNumber)
    {
        // Takes a primitive that is autoboxed into the field, so this setter can never set the
        // parent number back to null.
        mParentFeeNumber = parentFeeNumber;
    }

    /**
     * Sets the set amount
     * @param setAmount the new set amount
     */
    public void setSetAmount(final BigDecimal setAmount)
    {
        mSetAmount = setAmount;
    }

    /**
     * Sets the set percentage
     * @param setPercentage the new set percentage
     */
    public void setSetPercentage(final BigDecimal setPercentage)
    {
        mSetPercentage = setPercentage;
    }

    /**
     * Sets the transaction number
     * @param transactionNumber the new transaction number
     */
    public void setTransactionNumber(final long transactionNumber)
    {
        mTransactionNumber = transactionNumber;
    }

    /**
     * Sets the type
     * @param tenderProgramType the new type
     */
    public void setType(final TenderProgramType tenderProgramType)
    {
        mType = tenderProgramType;
    }

    /**
     * Sets the value type
     * @param valueType the new value type
     */
    public void setValueType(final TenderProgramValueType valueType)
    {
        mValueType = valueType;
    }

    /**
     * Copy constructor
     * @param source The source fee
     */
    public FeeDto(final FeeDto source)
    {
        // Source must not be null. Strings, BigDecimals, a Long and enum constants are immutable,
        // so sharing their references below still gives an independent copy.
        super(source);

        mFeeNumber = source.mFeeNumber;
        mParentFeeNumber = source.mParentFeeNumber;
        mTransactionNumber = source.mTransactionNumber;
        mAmount = source.mAmount;
        mName = source.mName;
        mType = source.mType;
        mValueType = source.mValueType;
        mSetAmount = source.mSetAmount;
        mSetPercentage = source.mSetPercentage;
        mFeeStatus = source.mFeeStatus;
    }
}
