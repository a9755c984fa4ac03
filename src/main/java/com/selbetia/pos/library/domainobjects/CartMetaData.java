/*
 * Holds cart-level metadata that Gson maps by key: a revenue level, a checkout state and a map
 * from Long keys to Long values. The copy constructor builds a separate copy, so later changes to
 * the source do not reach it.
 */
package com.selbetia.pos.library.domainobjects;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.RevenueLevelDto;

import java.util.HashMap;
import java.util.Map;

public class CartMetaData extends BaseDto {
    @SerializedName("RevenueLevel")
    private RevenueLevelDto mRevenueLevel;
    @SerializedName("CheckoutState")
    private CheckoutState mCheckoutState;
    @SerializedName("AuxiliaryNumberMap")
    private Map<Long, Long> mAuxiliaryNumberMap;

    public CartMetaData() {

    }

    public Map<Long, Long> getAuxiliaryNumberMap() {
        return mAuxiliaryNumberMap;
    }

    public CheckoutState getCheckoutState() {
        return mCheckoutState;
    }

    public RevenueLevelDto getRevenueLevel() {
        return mRevenueLevel;
    }

    public void setAuxiliaryNumberMap(Map<Long, Long> auxiliaryNumberMap) {
        this.mAuxiliaryNumberMap = auxiliaryNumberMap;
    }

    public void setCheckoutState(CheckoutState checkoutState) {
        this.mCheckoutState = checkoutState;
    }

    public void setRevenueLevel(RevenueLevelDto revenueLevel) {
        this.mRevenueLevel = revenueLevel;
    }

    /**
     * Suppresses lint's hint to use a sparse array for the Long-keyed HashMap built below.
     */
    @SuppressLint("UseSparseArrays")
    public CartMetaData(CartMetaData metaData) {
        // A null source returns at once and leaves every field null.
        if (metaData == null) { return; }

        if (metaData.getCheckoutState() != null) {
            this.mCheckoutState = new CheckoutState(metaData.getCheckoutState());
        }

        if (metaData.getRevenueLevel() != null) {
            this.mRevenueLevel = new RevenueLevelDto(metaData.getRevenueLevel());
        }

        // The map goes into a new HashMap, so a put or remove on either map does not affect the
        // other. The Long keys and values are immutable and are shared. A null map stays null.
        if (metaData.getAuxiliaryNumberMap() != null) {
            mAuxiliaryNumberMap = new HashMap<>();
            mAuxiliaryNumberMap.putAll(metaData.getAuxiliaryNumberMap());
        }
    }
}
