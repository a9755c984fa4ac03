/*
 * Describes one fee on a transaction: its own number, an optional parent fee number, the
 * transaction number, an amount and refunded amount, a name, a tender program type and value type,
 * a set amount or percentage, and a fee status. Gson fills the fields from the JSON keys named in
 * SerializedName, and the copy constructor duplicates them. The parent fee number is the only
 * value not passed through as stored: it is kept as a nullable Long but read and written as a
 * primitive long.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;

import java.math.BigDecimal;

public class TransactionFeeDto extends BaseDto {

	// Member Variables Serialized Names
	
	@SerializedName( "FeeNumber" )
	private long mFeeNumber;
	
	/**
	 * Null when the JSON lacks the key; because the setter takes a primitive long, this field is
	 * never null after a setter call.
	 */
	@SerializedName( "ParentFeeNumber" )
	private Long mParentFeeNumber;

	@SerializedName( "TransactionNumber" )
	private long mTransactionNumber;
	
	@SerializedName( "Amount" )
	private BigDecimal mAmount;
	
	@SerializedName( "RefundedAmount" )
	private BigDecimal mRefundedAmount;
	
	@SerializedName( "Name" )
	private String mName;
	
	@SerializedName( "Type" )
	private TenderProgramType mType;
	
	@SerializedName( "ValueType" )
	private TenderProgramValueType mValueType;
	
	@SerializedName( "SetAmount" )
	private BigDecimal mSetAmount;
	
	@SerializedName( "SetPercentage" )
	private BigDecimal mSetPercentage;
	
	@SerializedName( "FeeStatus" )
	private FeeStatusType mFeeStatus;
	
	// Accessors
	
	public BigDecimal getAmount() {
		return mAmount;
	}
	
	public long getFeeNumber() {
		return mFeeNumber;
	}

	public FeeStatusType getFeeStatus() {
		return mFeeStatus;
	}
	
	public String getName() {
		return mName;
	}
	
	/**
	 * A null parent maps to 0L, so callers see 0 both when no parent was given and when the parent
	 * number really is 0. For example, JSON without ParentFeeNumber gives 0, and JSON with 17
	 * gives 17.
	 */
	public long getParentFeeNumber() {
		return mParentFeeNumber != null ? mParentFeeNumber : 0L;
	}

	public BigDecimal getRefundedAmount() {
		return mRefundedAmount;
	}
	
	public BigDecimal getSetAmount() {
		return mSetAmount;
	}

	public BigDecimal getSetPercentage() {
		return mSetPercentage;
	}
	
	public long getTransactionNumber() {
		return mTransactionNumber;
	}

	public TenderProgramType getType() {
		return mType;
	}
	
	public TenderProgramValueType getValueType() {
		return mValueType;
	}
	
	public void setAmount( final BigDecimal amount ) {
		mAmount = amount;
	}
	
	public void setFeeNumber( final long feeNumber ) {
		mFeeNumber = feeNumber;
	}
	
	public void setFeeStatus( final FeeStatusType feeStatus ) {
		mFeeStatus = feeStatus;
	}
	
	public void setName( final String name ) {
		mName = name;
	}
	
	public void setParentFeeNumber( final long parentFeeNumber ) {
		mParentFeeNumber = parentFeeNumber;
	}
	
	public void setRefundedAmount( final BigDecimal refundedAmount ) {
		mRefundedAmount = refundedAmount;
	}
	
	public void setSetAmount( final BigDecimal setAmount ) {
		mSetAmount = setAmount;
	}

	public void setSetPercentage( final BigDecimal setPercentage ) {
		mSetPercentage = setPercentage;
	}
	
	public void setTransactionNumber( final long transactionNumber ) {
		mTransactionNumber = transactionNumber;
	}

	public void setType( final TenderProgramType type ) {
		mType = type;
	}
	
	public void setValueType( final TenderProgramValueType valueType ) {
		mValueType = valueType;
	}
	
	// Default Constructor
	
	public TransactionFeeDto() {
		super();
	}

	// Copy Constructor
	
	public TransactionFeeDto( final TransactionFeeDto copy ) {
        // The base part is copied first, and a null copy fails with an exception. Every field
        // below holds a primitive, an immutable boxed number, a string, a BigDecimal or an enum,
        // so direct assignment gives an independent copy.
        super( copy );
		mFeeNumber = copy.mFeeNumber;
		mParentFeeNumber = copy.mParentFeeNumber;
        mTransactionNumber = copy.mTransactionNumber;
        mAmount = copy.mAmount;
        mRefundedAmount = copy.mRefundedAmount;
        mName = copy.mName;
        mType = copy.mType;
        mValueType = copy.mValueType;
        mSetAmount = copy.mSetAmount;
        mSetPercentage = copy.mSetPercentage;
        mFeeStatus = copy.mFeeStatus;
	}

}
