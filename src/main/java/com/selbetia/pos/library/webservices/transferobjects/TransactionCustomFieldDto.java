/*
 * Describes one custom field value attached to a transaction: its identifiers, name, display
 * order, receipt flag and declared data type. The value itself sits in typed slots for money,
 * text, integer, true/false, date-time and decimal, plus a separate text value. Gson fills the
 * fields from the JSON keys named in SerializedName, the setters change them, and the copy
 * constructor duplicates them. Nothing here checks that the filled slot matches the declared data
 * type or that only one slot is set; the setters only assign.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CustomFieldDataType;

import java.math.BigDecimal;
import java.util.Date;

/**
 *	Transaction Level Custom Field property object.
 */
public class TransactionCustomFieldDto extends BaseDto {

	// Member Variables Serialized Names
	
	@SerializedName( "TransactionCustomFieldNumber" )
	private long mTransactionCustomFieldNumber;

	@SerializedName( "CustomFieldId" )
	private long mCustomFieldId;
	
	/**
	 * Each typed slot is a reference or boxed type, so it stays null when the JSON lacks it. A
	 * reader must null-check the slot it uses; DataBit, for instance, can be null as well as true
	 * or false.
	 */
	@SerializedName( "DataMoney" )
	private BigDecimal mDataMoney;
	
	@SerializedName( "DataString" )
	private String mDataString;
	
	@SerializedName( "DataInt" )
	private Integer mDataInt;
	
	@SerializedName( "DataBit" )
	private Boolean mDataBit;
	
	@SerializedName( "DataDateTime" )
	private Date mDataDateTime;

	@SerializedName( "DataDecimal" )
	private BigDecimal mDataDecimal;
	
	@SerializedName( "FieldName" )
	private String mFieldName;

	@SerializedName( "FieldValue" )
	private String mFieldValue;

	@SerializedName( "FieldDataType" )
	private CustomFieldDataType mFieldDataType;

	/**
	 * Null when absent, so sorting or unboxing code must handle a missing ordinal.
	 */
	@SerializedName( "Ordinal" )
	private Integer mOrdinal;

	/**
	 * Unlike the slots above, this is primitive and reads false when the key is missing.
	 */
	@SerializedName( "PrintOnReceipt" )
	private boolean mPrintOnReceipt;
	
	
	// Accessors
	
	public long getCustomFieldId() {
		return mCustomFieldId;
	}

	public Boolean getDataBit() {
		return mDataBit;
	}
	
	public Date getDataDateTime() {
		return mDataDateTime;
	}

	public BigDecimal getDataDecimal() {
		return mDataDecimal;
	}
	
	public Integer getDataInt() {
		return mDataInt;
	}
	
	public BigDecimal getDataMoney() {
		return mDataMoney;
	}
	
	public String getDataString() {
		return mDataString;
	}
	
	public CustomFieldDataType getFieldDataType() {
		return mFieldDataType;
	}

	public String getFieldName() {
		return mFieldName;
	}
	
	public String getFieldValue() {
		return mFieldValue;
	}
	
	public Integer getOrdinal() {
		return mOrdinal;
	}
	
	public long getTransactionCustomFieldNumber() {
		return mTransactionCustomFieldNumber;
	}

	public boolean isPrintOnReceipt() {
		return mPrintOnReceipt;
	}

	public void setCustomFieldId( final long customFieldId ) {
		mCustomFieldId = customFieldId;
	}

	public void setDataBit( final Boolean dataBit ) {
		mDataBit = dataBit;
	}

	public void setDataDateTime( final Date dataDateTime ) {
		mDataDateTime = dataDateTime;
	}
	
	public void setDataDecimal( final BigDecimal dataDecimal ) {
		mDataDecimal = dataDecimal;
	}
	
	public void setDataInt( final Integer dataInt ) {
		mDataInt = dataInt;
	}
	
	public void setDataMoney( final BigDecimal dataMoney ) {
		mDataMoney = dataMoney;
	}
	
	public void setDataString( final String dataString ) {
		mDataString = dataString;
	}
	
	public void setFieldDataType( final CustomFieldDataType dataType ) {
		mFieldDataType = dataType;
	}
	
	public void setFieldName( final String fieldName ) {
		mFieldName = fieldName;
	}
	
	public void setFieldValue( final String fieldValue ) {
		mFieldValue = fieldValue;
	}
	
	public void setOrdinal( final Integer ordinal ) {
		mOrdinal = ordinal;
	}
	
	public void setPrintOnReceipt( final boolean printOnReceipt ) {
		mPrintOnReceipt = printOnReceipt;
	}
	
	public void setTransactionCustomFieldNumber( final long transactionCustomFieldNumber ) {
		mTransactionCustomFieldNumber = transactionCustomFieldNumber;
	}
	
	
	// Default Constructor
	
	public TransactionCustomFieldDto() {
		super();
	}
	
	// Copy Constructor
	
	public TransactionCustomFieldDto( final TransactionCustomFieldDto copy ) {
        // The base part is copied first; a null copy fails with an exception because the following
        // lines read its fields.
        super( copy );
		mTransactionCustomFieldNumber = copy.mTransactionCustomFieldNumber;
		mCustomFieldId = copy.mCustomFieldId;
		mDataMoney = copy.mDataMoney;
		mDataString = copy.mDataString;
		mDataInt = copy.mDataInt;
		mDataBit = copy.mDataBit;
		// Only the Date is rebuilt from its millisecond value, since Date is mutable; the strings,
		// BigDecimals, boxed numbers and enum are immutable, so they are shared, and a null date
		// stays null.
		if ( copy.mDataDateTime != null ) {
			mDataDateTime = new Date( copy.mDataDateTime.getTime() );
		}
		mDataDecimal = copy.mDataDecimal;
		mFieldName = copy.mFieldName;
		mFieldValue = copy.mFieldValue;
		mFieldDataType = copy.mFieldDataType;
		mOrdinal = copy.mOrdinal;
		mPrintOnReceipt = copy.mPrintOnReceipt;
	}

}
