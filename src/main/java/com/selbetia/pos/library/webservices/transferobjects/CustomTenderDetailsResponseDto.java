/*
 * Holds a custom tender's settings from a web service: whether its fields print on the receipt,
 * and the list of dynamic field definitions to collect. The copy constructor gives the copy its
 * own list, with a new CustomTenderDynamicFieldsResponseDto for each entry.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomTenderDetailsResponseDto extends BaseDto {

    @SerializedName("PrintFieldsOnReceipt")
    private boolean mIsPrintFieldsOnReceipt;
    @SerializedName("DynamicFields")
    private List<CustomTenderDynamicFieldsResponseDto> mDynamicFields;

    public CustomTenderDetailsResponseDto() {}

    /**
     * Reads the source through its getters; a null field list stays null in the copy, and a new
     * list is sized to the source list.
     */
    public CustomTenderDetailsResponseDto(CustomTenderDetailsResponseDto other) {
        super(other);
        this.mIsPrintFieldsOnReceipt = other.isPrintFieldsOnReceipt();
        if (other.getDynamicFields() != null) {
            this.mDynamicFields = new ArrayList<>(other.getDynamicFields().size());
            for(CustomTenderDynamicFieldsResponseDto dto : other.getDynamicFields()) {
                this.mDynamicFields.add(new CustomTenderDynamicFieldsResponseDto(dto));
            }
        }
    }

    public List<CustomTenderDynamicFieldsResponseDto> getDynamicFields() {
        return mDynamicFields;
    }

    public boolean isPrintFieldsOnReceipt() {
        return mIsPrintFieldsOnReceipt;
    }

    public void setDynamicFields(List<CustomTenderDynamicFieldsResponseDto> dynamicFields) {
        mDynamicFields = dynamicFields;
    }

    public void setPrintFieldsOnReceipt(boolean printFieldsOnReceipt) {
        mIsPrintFieldsOnReceipt = printFieldsOnReceipt;
    }
}
