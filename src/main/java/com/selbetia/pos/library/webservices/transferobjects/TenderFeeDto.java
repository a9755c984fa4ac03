/*
 * Carries one fee attached to a tender, mapped field by field to JSON keys through Gson's
 * SerializedName, with getters and setters that store values as given and a copy constructor.
 * Amounts and percentages are BigDecimal, and the fee kind, value kind and status are enums. The
 * parent fee number is the only numeric field that can be null.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;

import java.math.BigDecimal;

public class TenderFeeDto extends BaseDto
{
    /**
     * The JSON key comes from the annotation, so renaming a field here leaves the wire name
     * unchanged; primitive fields such as this one read 0 when the key is absent.
     */
    @SerializedName("FeeNumber")
    private long                        mFeeNumber;

    /**
     * Boxed so that a missing or null ParentFeeNumber stays null rather than becoming 0.
     */
    @SerializedName("ParentFeeNumber")
    private Long                        mParentFeeNumber;

    @SerializedName("TransactionNumber")
    private long                        mTransactionNumber;

    @SerializedName("Amount")
    private BigDecimal                  mAmount;

    @SerializedName("RefundedAmount")
    private BigDecimal                  mRefundedAmount;

    @SerializedName("Name")
    private String                      mName;

    @SerializedName("Type")
    private TenderProgramType           mType;

    @SerializedName("ValueType")
    private TenderProgramValueType      mValueType;

    @SerializedName("SetAmount")
    private BigDecimal                  mSetAmount;

    @SerializedName("SetPercentage")
    private BigDecimal                  mSetPercentage;

    @SerializedName("FeeStatus")
    private FeeStatusType               mFeeStatus;

    public TenderFeeDto() {}

    public BigDecimal getAmount() {
        return this.mAmount;
    }

    public long getFeeNumber() {
        return this.mFeeNumber;
    }

    public FeeStatusType getFeeStatus() {
        return this.mFeeStatus;
    }

    public String getName() {
        return this.mName;
    }

    /**
     * A fee with no parent gives 0.
     */
    public long getParentFeeNumber() {
        // Because null becomes 0, callers cannot tell a fee with no parent from one whose parent
        // number is 0.
        return this.mParentFeeNumber != null ? this.mParentFeeNumber : 0L;
    }

    public BigDecimal getRefundedAmount() {
        return this.mRefundedAmount;
    }

    public BigDecimal getSetAmount() {
        return this.mSetAmount;
    }

    public BigDecimal getSetPercentage() {
        return this.mSetPercentage;
    }

    public long getTransactionNumber() {
        return this.mTransactionNumber;
    }

    public TenderProgramType getType() {
        return this.mType;
    }

    public TenderProgramValueType getValueType() {
        return this.mValueType;
    }

    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    public void setFeeNumber(long feeNumber) {
        this.mFeeNumber = feeNumber;
    }

    public void setFeeStatus(FeeStatusType feeStatus) {
        this.mFeeStatus = feeStatus;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * The argument is autoboxed, so after this call the field is never null; no setter puts back
     * the no-parent state.
     */
    public void setParentFeeNumber(long parentFeeNumber) {
        this.mParentFeeNumber = parentFeeNumber;
    }

    public void setRefundedAmount(BigDecimal refundedAmount) {
        this.mRefundedAmount = refundedAmount;
    }

    public void setSetAmount(BigDecimal setAmount) {
        this.mSetAmount = setAmount;
    }

    public void setSetPercentage(BigDecimal setPercentage) {
        this.mSetPercentage = setPercentage;
    }

    public void setTransactionNumber(long transactionNumber) {
        this.mTransactionNumber = transactionNumber;
    }

    public void setType(TenderProgramType type) {
        this.mType = type;
    }

    public void setValueType(TenderProgramValueType valueType) {
        this.mValueType = valueType;
    }

    /**
     * Every field is copied by reference; BigDecimal, String, Long and the enum values are
     * immutable, so nothing in the copy can be changed through the original.
     */
    public TenderFeeDto(TenderFeeDto original)
    {
        super(original);

        this.mFeeNumber = original.mFeeNumber;
        this.mParentFeeNumber = original.mParentFeeNumber;
        this.mTransactionNumber = original.mTransactionNumber;
        this.mAmount = original.mAmount;
        this.mRefundedAmount = original.mRefundedAmount;
        this.mName = original.mName;
        this.mType = original.mType;
        this.mValueType = original.mValueType;
        this.mSetAmount = original.mSetAmount;
        this.mSetPercentage = original.mSetPercentage;
        this.mFeeStatus = original.mFeeStatus;
    }
}
