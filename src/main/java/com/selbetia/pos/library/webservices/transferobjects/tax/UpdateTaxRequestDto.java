/*
 * Request body for updating a tax. It carries the same name, description, rate and active fields
 * as the create request. It also has four flags: whether the tax applies to terminal items, to
 * manual items and to quick-sale transactions, and whether it applies to the location. Each field
 * is mapped to a JSON key by Gson, and the copy constructor duplicates all eight after BaseDto
 * copies its own fields.
 */
package com.selbetia.pos.library.webservices.transferobjects.tax;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.math.BigDecimal;

public class UpdateTaxRequestDto extends BaseDto {

    @SerializedName("Name")
    private String name = "";

    @SerializedName("Description")
    private String description;

    @SerializedName("Rate")
    private BigDecimal rate = BigDecimal.ZERO;

    @SerializedName("ApplyTaxToTerminalItems")
    private boolean applyTaxToTerminalItems;

    @SerializedName("ApplyTaxToManualItems")
    private boolean applyTaxToManualItems;

    /**
     * The wire key ends in QuickSaleTransactions while the field and its accessors say
     * QuickSaleItems; only this annotation decides the JSON name, so renaming the field does not
     * change the request.
     */
    @SerializedName("ApplyTaxToQuickSaleTransactions")
    private boolean applyTaxToQuickSaleItems;

    @SerializedName("IsActive")
    private boolean isActive;

    @SerializedName("ApplyToLocation")
    private boolean applyToLocation;

    public UpdateTaxRequestDto() {
        super();
    }

    /**
     * The boolean getters use the get prefix here, while the active flag keeps isActive.
     */
    public final boolean getApplyTaxToManualItems() { return applyTaxToManualItems; }

    public final boolean getApplyTaxToQuickSaleItems() { return applyTaxToQuickSaleItems; }

    public final boolean getApplyTaxToTerminalItems() { return applyTaxToTerminalItems; }

    public final boolean getApplyToLocation() { return applyToLocation; }

    public final String getDescription() {
        return description;
    }

    public final String getName() {
        return name;
    }

    public final BigDecimal getRate() {
        return rate;
    }

    public final boolean isActive() {
        return isActive;
    }

    public final void setActive(boolean active) {
        isActive = active;
    }

    public final void setApplyTaxToManualItems(boolean include) { applyTaxToManualItems = include; }

    public final void setApplyTaxToQuickSaleItems(boolean include) { applyTaxToQuickSaleItems = include; }

    public final void setApplyTaxToTerminalItems(boolean include) { applyTaxToTerminalItems = include; }

    public final void setApplyToLocation(boolean applyToLocation) { this.applyToLocation = applyToLocation; }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRate(BigDecimal bigDecimal) {
        this.rate = bigDecimal;
    }

    /**
     * Every field is copied by hand, so a field added later must be added here as well, or copies
     * will fall back to its default value.
     */
    public UpdateTaxRequestDto(final UpdateTaxRequestDto original) {
        super(original);
        this.name = original.name;
        this.description = original.description;
        this.rate = original.rate;
        this.isActive = original.isActive;
        this.applyTaxToManualItems = original.applyTaxToManualItems;
        this.applyTaxToQuickSaleItems = original.applyTaxToQuickSaleItems;
        this.applyTaxToTerminalItems = original.applyTaxToTerminalItems;
        this.applyToLocation = original.applyToLocation;
    }
}
