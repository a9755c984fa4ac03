/*
 * Holds one tax entry of a transaction line item (name, rate and computed amount) as a Gson-mapped
 * transfer object. TransactionItemDto's copy constructor duplicates each entry with the copy
 * constructor here. Every field is a primitive, String, BigDecimal or boxed number, so copying
 * field by field gives a copy that edits on either side cannot disturb.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TransactionItemTaxDto extends BaseDto
{
    /*=====================================
     * IMPLEMENTATION
     *=====================================*/

    /*=========================
     * MEMBER VARIABLES
     *=========================*/

    /* Properties */
    @SerializedName("ItemTaxNumber") private long mItemTaxNumber;
    /**
     * Boxed, so it can be null. The primitive numbers ItemTaxNumber, ItemNumber and TaxNumber read
     * as 0 when absent.
     */
    @SerializedName("ParentItemTaxNumber") private Long mParentItemTaxNumber;
    @SerializedName("ItemNumber") private long mItemNumber;
    @SerializedName("TaxNumber") private long mTaxNumber;
    /**
     * TaxId is a nullable Integer, while TaxNumber beside it is a primitive long.
     */
    @SerializedName("TaxId") private Integer mTaxId;
    @SerializedName("Name") private String mName;
    /**
     * Rate and Amount are separate stored values; nothing in this class derives one from the
     * other.
     */
    @SerializedName("Rate") private BigDecimal mRate;
    @SerializedName("Amount") private BigDecimal mAmount;

    /*=====================================
     * CONSTRUCTORS
     *=====================================*/

    public TransactionItemTaxDto() {}

    /*=====================================
     * PROPERTIES
     *=====================================*/

    /*=========================
     * GETTERS
     *=========================*/

    public BigDecimal getAmount() {
        return mAmount;
    }

    public long getItemNumber() {
        return mItemNumber;
    }

    public long getItemTaxNumber() {
        return mItemTaxNumber;
    }

    public String getName() {
        return mName;
    }

    /**
     * May return null, so unboxing to long needs a null check.
     */
    public Long getParentItemTaxNumber() {
        return mParentItemTaxNumber;
    }

    public BigDecimal getRate() {
        return mRate;
    }

    public Integer getTaxId() {
        return mTaxId;
    }

    public long getTaxNumber() {
        return mTaxNumber;
    }

    /*=========================
     * SETTERS
     *=========================*/

    public void setAmount(final BigDecimal amount) { mAmount = amount; }

    public void setItemNumber(final long itemNumber) { mItemNumber = itemNumber; }

    public void setItemTaxNumber(final long itemTaxNumber) { mItemTaxNumber = itemTaxNumber; }

    public void setName(final String name) { mName = name; }

    public void setParentItemTaxNumber(final Long parentItemTaxNumber) { mParentItemTaxNumber = parentItemTaxNumber; }

    public void setRate(final BigDecimal rate) { mRate = rate; }

    public void setTaxId(final Integer taxId) { mTaxId = taxId; }

    public void setTaxNumber(final long taxNumber) { mTaxNumber = taxNumber; }

    /*=====================================
     * COPY CONSTRUCTOR
     *=====================================*/

    public TransactionItemTaxDto(final TransactionItemTaxDto that)
    {
        // BaseDto's copy constructor runs before the tax fields are copied.
        super(that);

        /* Properties */
        this.mItemTaxNumber = that.mItemTaxNumber;
        // Shared references are fine here because Long, String and BigDecimal values cannot be
        // changed after creation.
        this.mParentItemTaxNumber = that.mParentItemTaxNumber;
        this.mItemNumber = that.mItemNumber;
        this.mTaxNumber = that.mTaxNumber;
        this.mTaxId = that.mTaxId;
        this.mName = that.mName;
        this.mRate = that.mRate;
        this.mAmount = that.mAmount;
    }
}
