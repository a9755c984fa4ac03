/*
 * Holds one tax line of a transaction: its number, an optional parent tax number, the transaction
 * number, the tax id, name, rate, taxable subtotal and amount. Unlike most types here it does not
 * extend BaseDto, so its copy constructor has no base state to copy. It implements Comparable so a
 * list of taxes can be sorted by name without regard to case.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TransactionTaxDto
    implements Comparable<TransactionTaxDto> {

    @SerializedName(value = "TaxNumber")
    private long mTaxNumber;
    /**
     * A boxed Long, so a tax with no parent can hold null; the other numbers are primitives and
     * read as zero when absent.
     */
    @SerializedName(value = "ParentTaxNumber")
    private Long mParentTaxNumber;
    @SerializedName(value = "TransactionNumber")
    private long mTransactionNumber;
    @SerializedName(value = "TaxId")
    private int mTaxId;
    @SerializedName(value = "Name")
    private String mName;
    @SerializedName(value = "Rate")
    private BigDecimal mRate;
    @SerializedName(value = "TaxableSubtotal")
    private BigDecimal mTaxableSubtotal;
    @SerializedName(value = "Amount")
    private BigDecimal mAmount;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public TransactionTaxDto() {
        //Empty Constructor
    }

    /**
     * Copies every field by assignment; the name and the BigDecimal values are shared with the
     * source, and since String and BigDecimal are immutable, neither object can alter the other's
     * values.
     */
    public TransactionTaxDto(TransactionTaxDto dto) {
        mTaxNumber = dto.mTaxNumber;
        mParentTaxNumber = dto.mParentTaxNumber;
        mTransactionNumber = dto.mTransactionNumber;
        mTaxId = dto.mTaxId;
        mName = dto.mName;
        mRate = dto.mRate;
        mTaxableSubtotal = dto.mTaxableSubtotal;
        mAmount = dto.mAmount;
    }


    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public BigDecimal getAmount() {
        return mAmount;
    }

    public void setAmount(BigDecimal amount) {
        mAmount = amount;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Long getParentTaxNumber() {
        return mParentTaxNumber;
    }

    public void setParentTaxNumber(Long parentTaxNumber) {
        mParentTaxNumber = parentTaxNumber;
    }

    public BigDecimal getRate() {
        return mRate;
    }

    public void setRate(BigDecimal rate) {
        mRate = rate;
    }

    public int getTaxId() {
        return mTaxId;
    }

    public void setTaxId(int taxId) {
        mTaxId = taxId;
    }

    public long getTaxNumber() {
        return mTaxNumber;
    }

    public void setTaxNumber(long taxNumber) {
        mTaxNumber = taxNumber;
    }

    public BigDecimal getTaxableSubtotal() {
        return mTaxableSubtotal;
    }

    public void setTaxableSubtotal(BigDecimal taxableSubtotal) {
        mTaxableSubtotal = taxableSubtotal;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public void setTransactionNumber(long transactionNumber) {
        mTransactionNumber = transactionNumber;
    }

    @Override
    public int compareTo(final TransactionTaxDto other) {
        // Orders by name ignoring case, so "City" sorts before "state" and "vat" against "VAT"
        // gives 0. Two taxes with equal names compare as 0 whatever their amounts, so a sorted set
        // would keep only one of them. A null name on either side ends in a NullPointerException.
        return getName().compareToIgnoreCase(other.getName());
    }
}
