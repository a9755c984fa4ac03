/*
 * Request body for creating a tax. Gson maps name, description, rate and the active flag to the
 * JSON keys Name, Description, Rate and IsActive. A new instance starts with an empty name, a null
 * description, a zero rate and inactive. The copy constructor copies the four fields after BaseDto
 * copies its own.
 */
package com.selbetia.pos.library.webservices.transferobjects.tax;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.math.BigDecimal;

public class CreateTaxRequestDto extends BaseDto {

    @SerializedName("Name")
    private String name = "";

    @SerializedName("Description")
    private String description;

    @SerializedName("Rate")
    private BigDecimal rate = BigDecimal.ZERO;

    @SerializedName("IsActive")
    private boolean isActive;

    public CreateTaxRequestDto() {
        super();
    }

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
     * Strings and BigDecimal are immutable, so the copy can share these references and still
     * change independently of the original.
     */
    public CreateTaxRequestDto(final CreateTaxRequestDto original) {
        super(original);
        this.name = original.name;
        this.description = original.description;
        this.rate = original.rate;
        this.isActive = original.isActive;
    }
}
