/*
 * Describes one discount applied to a tender: its own number, an optional parent number, the
 * tender and discount numbers it links, three money values (amount, set amount, set percentage),
 * the discount's name and description, and its type, level and mode. Gson maps each field to the
 * key in its annotation, and the type, level and mode fields use keys that end in Id. The copy
 * constructor copies the base state and every field. Setters on the copy then replace only the
 * copy's own references.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;

public class TransactionTenderDiscountDto
    extends BaseDto {

    @SerializedName(value = "TenderDiscountNumber")
    private long mTenderDiscountNumber;
    /**
     * A boxed Long, so null can mean no parent; the other numbers are primitives and read as zero
     * when absent from the JSON.
     */
    @SerializedName(value = "ParentTenderDiscountNumber")
    private Long mParentTenderDiscountNumber;
    @SerializedName(value = "TenderNumber")
    private long mTenderNumber;
    @SerializedName(value = "DiscountNumber")
    private long mDiscountNumber;
    /**
     * Amount, SetAmount and SetPercentage are three separate BigDecimal values; nothing here
     * derives one from another, so each must be set on its own.
     */
    @SerializedName(value = "Amount")
    private BigDecimal mAmount;
    @SerializedName(value = "SetAmount")
    private BigDecimal mSetAmount;
    @SerializedName(value = "SetPercentage")
    private BigDecimal mSetPercentage;
    @SerializedName(value = "DiscountName")
    private String mDiscountName;
    @SerializedName(value = "DiscountDescription")
    private String mDiscountDescription;
    /**
     * Held as a DiscountType but read and written under DiscountTypeId, so the JSON value is
     * whatever form Gson uses for that type.
     */
    @SerializedName(value = "DiscountTypeId")
    private DiscountType mDiscountType;
    @SerializedName(value = "DiscountLevelTypeId")
    private DiscountLevelType mDiscountLevelType;
    @SerializedName(value = "DiscountModeTypeId")
    private DiscountMode mDiscountMode;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public TransactionTenderDiscountDto() {
        //Empty Constructor
    }

    /**
     * Copies the base state through the super constructor, then all twelve fields by assignment;
     * the object-typed values are shared references rather than new instances.
     */
    public TransactionTenderDiscountDto(TransactionTenderDiscountDto dto) {
        super(dto);
        mTenderDiscountNumber = dto.mTenderDiscountNumber;
        mParentTenderDiscountNumber = dto.mParentTenderDiscountNumber;
        mTenderNumber = dto.mTenderNumber;
        mDiscountNumber = dto.mDiscountNumber;
        mAmount = dto.mAmount;
        mSetAmount = dto.mSetAmount;
        mSetPercentage = dto.mSetPercentage;
        mDiscountName = dto.mDiscountName;
        mDiscountDescription = dto.mDiscountDescription;
        mDiscountType = dto.mDiscountType;
        mDiscountLevelType = dto.mDiscountLevelType;
        mDiscountMode = dto.mDiscountMode;
    }

    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public BigDecimal getAmount() {
        return mAmount;
    }

    public void setAmount(final BigDecimal amount) {
        mAmount = amount;
    }

    public String getDiscountDescription() {
        return mDiscountDescription;
    }

    public void setDiscountDescription(final String discountDescription) {
        mDiscountDescription = discountDescription;
    }

    public DiscountLevelType getDiscountLevelType() {
        return mDiscountLevelType;
    }

    /**
     * The parameter is named discountLevelTypeId but takes the DiscountLevelType value itself, in
     * line with the JSON key rather than a numeric id.
     */
    public void setDiscountLevelType(final DiscountLevelType discountLevelTypeId) {
        mDiscountLevelType = discountLevelTypeId;
    }

    public DiscountMode getDiscountMode() {
        return mDiscountMode;
    }

    public void setDiscountMode(final DiscountMode discountModeTypeId) {
        mDiscountMode = discountModeTypeId;
    }

    public String getDiscountName() {
        return mDiscountName;
    }

    public void setDiscountName(final String discountName) {
        mDiscountName = discountName;
    }

    public long getDiscountNumber() {
        return mDiscountNumber;
    }

    public void setDiscountNumber(final long discountNumber) {
        mDiscountNumber = discountNumber;
    }

    public DiscountType getDiscountType() {
        return mDiscountType;
    }

    public void setDiscountType(final DiscountType discountTypeId) {
        mDiscountType = discountTypeId;
    }

    public Long getParentTenderDiscountNumber() {
        return mParentTenderDiscountNumber;
    }

    public void setParentTenderDiscountNumber(final Long parentTenderDiscountNumber) {
        mParentTenderDiscountNumber = parentTenderDiscountNumber;
    }

    public BigDecimal getSetAmount() {
        return mSetAmount;
    }

    /**
     * setSetAmount writes the SetAmount field, which is separate from the Amount field that
     * setAmount writes.
     */
    public void setSetAmount(final BigDecimal setAmount) {
        mSetAmount = setAmount;
    }

    public BigDecimal getSetPercentage() {
        return mSetPercentage;
    }

    public void setSetPercentage(final BigDecimal setPercentage) {
        mSetPercentage = setPercentage;
    }

    public long getTenderDiscountNumber() {
        return mTenderDiscountNumber;
    }

    public void setTenderDiscountNumber(final long tenderDiscountNumber) {
        mTenderDiscountNumber = tenderDiscountNumber;
    }

    public long getTenderNumber() {
        return mTenderNumber;
    }

    public void setTenderNumber(final long tenderNumber) {
        mTenderNumber = tenderNumber;
    }

}
