/*
 * Holds one tax entry tied to a product, as read from JSON: its id, the id of the product it
 * belongs to, a name, a rate and three separate flags for the kinds of item it applies to. Getters
 * and setters pass values through unchanged. Every field is a primitive, a String or a BigDecimal,
 * so the copy constructor can copy each one by plain assignment and still give an independent
 * instance.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ProductTaxResponseDto extends BaseDto {

    //--------------------------------------------------------------------------
    // Private Member Variables
    //--------------------------------------------------------------------------

    @SerializedName("Id")                       private int mTaxId;
    /**
     * Links this tax to its product by id only; no ProductResponseDto reference is held, so the
     * product itself must be looked up elsewhere.
     */
    @SerializedName("ProductId")                private int mProductId;
    @SerializedName("Name")                     private String mName;
    /**
     * The rate is kept exactly as received as a BigDecimal; this class does no rounding, scaling
     * or range checking on it.
     */
    @SerializedName("Rate")                     private BigDecimal mRate;
    /**
     * The three applied-to flags are independent of each other, and any combination is accepted,
     * including all three false.
     */
    @SerializedName("AppliedToManualItems")     private boolean mAppliedToManualItems;
    @SerializedName("AppliedToQuickSaleItems")  private boolean mAppliedToQuickSaleItems;
    @SerializedName("AppliedToTerminalItems")   private boolean mAppliedToTerminalItems;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public ProductTaxResponseDto() {
    }

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    public String getName() {
        return mName;
    }

    public int getProductId() {
        return mProductId;
    }

    public BigDecimal getRate() {
        return mRate;
    }

    /**
     * Reads the field bound to the JSON key Id, so the tax id arrives under Id rather than under a
     * key named after taxes.
     */
    public int getTaxId() {
        return mTaxId;
    }

    public boolean isAppliedToManualItems() {
        return mAppliedToManualItems;
    }

    public boolean isAppliedToQuickSaleItems() {
        return mAppliedToQuickSaleItems;
    }

    public boolean isAppliedToTerminalItems() {
        return mAppliedToTerminalItems;
    }

    public void setAppliedToManualItems(boolean mAppliedToManualItems) {
        this.mAppliedToManualItems = mAppliedToManualItems;
    }

    public void setAppliedToQuickSaleItems(boolean mAppliedToQuickSaleItems) {
        this.mAppliedToQuickSaleItems = mAppliedToQuickSaleItems;
    }

    public void setAppliedToTerminalItems(boolean mAppliedToTerminalItems) {
        this.mAppliedToTerminalItems = mAppliedToTerminalItems;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setProductId(int mProductId) {
        this.mProductId = mProductId;
    }

    public void setRate(BigDecimal mRate) {
        this.mRate = mRate;
    }

    public void setTaxId(int mTaxId) {
        this.mTaxId = mTaxId;
    }

    //--------------------------------------------------------------------------
    // Copy Constructor
    //--------------------------------------------------------------------------

    public ProductTaxResponseDto(final ProductTaxResponseDto productTaxResponseDto) {
        // BaseDto's part is copied first; the plain assignments that follow are enough because no
        // field in this class is mutable.
        super(productTaxResponseDto);

        mTaxId = productTaxResponseDto.mTaxId;
        mProductId = productTaxResponseDto.mProductId;
        mName = productTaxResponseDto.mName;
        mRate = productTaxResponseDto.mRate;
        mAppliedToManualItems = productTaxResponseDto.mAppliedToManualItems;
        mAppliedToQuickSaleItems = productTaxResponseDto.mAppliedToQuickSaleItems;
        mAppliedToTerminalItems = productTaxResponseDto.mAppliedToTerminalItems;
    }

}
