/*
 * Holds one modifier entry of a transaction line item as a Gson-mapped transfer object;
 * TransactionItemDto's copy constructor duplicates each entry through the copy constructor here.
 * None of its fields is a collection, so a field-by-field copy after BaseDto's own copy is all
 * that is needed.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.ModifierPrintType;

import java.math.BigDecimal;

public class TransactionItemModifierDto extends BaseDto
{
    /*=====================================
     * IMPLEMENTATION
     *=====================================*/

    /*=========================
     * MEMBER VARIABLES
     *=========================*/

    /* Properties */
    @SerializedName("ModifierNumber")   private long mModifierNumber;
    /**
     * Boxed Long, so it can be null, while mModifierNumber and mItemNumber are primitive and read
     * as 0 when their keys are absent.
     */
    @SerializedName("ParentModifierNumber")   private Long mParentModifierNumber;
    @SerializedName("ItemNumber")   private long mItemNumber;
    /**
     * The boxed Integer ids stay null when unset, unlike the primitive numbers above.
     */
    @SerializedName("ModifierId")   private Integer mModifierId;
    @SerializedName("ProductId")   private Integer mProductId;
    @SerializedName("ModifierName") private String mModifierName;
    @SerializedName("UnitPrice")    private BigDecimal mUnitPrice;

    /**
     * Read from the ModifierPrintTypeId key. The Java field holds a ModifierPrintType, so what the
     * JSON value looks like depends on how Gson converts that type.
     */
    @SerializedName("ModifierPrintTypeId")    private ModifierPrintType mModifierPrintType;

    /*=====================================
     * CONSTRUCTORS
     *=====================================*/

    public TransactionItemModifierDto() {}

    /*=====================================
     * PROPERTIES
     *=====================================*/

    /*=========================
     * GETTERS
     *=========================*/

    public long getItemNumber() {
        return mItemNumber;
    }

    public Integer getModifierId() {
        return mModifierId;
    }

    public String getModifierName() {
        return mModifierName;
    }

    public long getModifierNumber() {
        return mModifierNumber;
    }

    public ModifierPrintType getModifierPrintType() {
        return mModifierPrintType;
    }

    /**
     * Returns null when no parent number was set; unboxing that into a long throws
     * NullPointerException.
     */
    public Long getParentModifierNumber() {
        return mParentModifierNumber;
    }

    public Integer getProductId() {
        return mProductId;
    }

    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    /*=========================
     * SETTERS
     *=========================*/

    public void setItemNumber(final long itemNumber) { mItemNumber = itemNumber; }

    public void setModifierId(final Integer modifierId) { mModifierId = modifierId; }

    public void setModifierName(final String modifierName) { mModifierName = modifierName; }

    public void setModifierNumber(final long modifierNumber) { mModifierNumber = modifierNumber; }

    public void setModifierPrintType(final ModifierPrintType modifierPrintType) {
        mModifierPrintType = modifierPrintType;
    }

    public void setParentModifierNumber(final Long parentModifierNumber) { mParentModifierNumber = parentModifierNumber; }

    public void setProductId(final Integer productId) {
        mProductId = productId;
    }

    public void setUnitPrice(final BigDecimal unitPrice) { mUnitPrice = unitPrice; }

    /*=====================================
     * COPY CONSTRUCTOR
     *=====================================*/

    public TransactionItemModifierDto(final TransactionItemModifierDto that)
    {
        // Inherited BaseDto state is copied first, then the fields below in declaration order.
        super(that);

        /* Properties */
        this.mModifierNumber = that.mModifierNumber;
        this.mParentModifierNumber = that.mParentModifierNumber;
        this.mItemNumber = that.mItemNumber;
        this.mModifierId = that.mModifierId;
        this.mProductId = that.mProductId;
        this.mModifierName = that.mModifierName;
        this.mUnitPrice = that.mUnitPrice;
        // The copy shares the same ModifierPrintType reference as the source.
        this.mModifierPrintType = that.mModifierPrintType;
    }
}
