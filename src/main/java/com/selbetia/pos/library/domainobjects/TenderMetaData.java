/*
 * Carries a list of Base64 strings for Gson, mapped to the JSON name "Base64ReceiptAds". It also
 * offers a chaining setter and a copy constructor that gives the copy its own list.
 */
package com.selbetia.pos.library.domainobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.util.ArrayList;
import java.util.List;

public class TenderMetaData extends BaseDto {
    @SerializedName("Base64ReceiptAds")
    private List<String> mBase64ReceiptAds;

    public TenderMetaData() {
        // Default constructor.
    }

    public List<String> getBase64ReceiptAds() {
        return mBase64ReceiptAds;
    }

    /**
     * Allows chaining the method after {@link TenderMetaData#TenderMetaData()}
     */
    public TenderMetaData setBase64ReceiptAds(List<String> base64ReceiptAds) {
        // Keeps the given list reference rather than copying it.
        mBase64ReceiptAds = base64ReceiptAds;
        return this;
    }

    /**
     * Make a copy of the passed parameter
     */
    public TenderMetaData(TenderMetaData original) {
        // A null original leaves the copy with a null list.
        if (original == null)
            return;

        if (original.getBase64ReceiptAds() != null) {
            // The new list holds the same String elements, so adding to or removing from either
            // list does not affect the other.
            mBase64ReceiptAds = new ArrayList<>(original.getBase64ReceiptAds().size());
            mBase64ReceiptAds.addAll(original.getBase64ReceiptAds());
        }
    }
}
