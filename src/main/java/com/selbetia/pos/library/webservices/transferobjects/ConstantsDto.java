/*
 * Carries lists of reference data returned by a web service: prepaid card ranges, loyalty lookup
 * types, gateway gift-card capabilities and order types, each mapped from its JSON key by Gson.
 * The copy constructor gives each non-null list a new ArrayList, building new element objects for
 * the two DTO lists while the two enum lists share their constants. Getters and setters hand over
 * the list objects themselves, so a change made through a returned list shows in this instance.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.GatewayGiftCardCapabilities;
import com.selbetia.pos.library.webservices.enums.LoyaltyLookUpType;

import java.util.ArrayList;
import java.util.List;

public class ConstantsDto extends BaseDto {

    @SerializedName("PrepaidCardRanges")
    private List<PrepaidCardRangeDto> mPrepaidCardRangeList;
    @SerializedName("LoyaltyLookUpTypes")
    private List<LoyaltyLookUpType> mLoyaltyLookUpTypeList;
    @SerializedName("GatewayGiftCardCapabilities")
    private List<GatewayGiftCardCapabilities> mGatewayGiftCardCapabilities;
    @SerializedName("OrderTypes")
    private List<OrderTypeDto> mOrderTypes;

    public ConstantsDto() {
    }

    /**
     * A null list in the source stays null in the copy rather than becoming empty; each new list
     * is sized to its source to avoid regrowth.
     */
    public ConstantsDto(ConstantsDto other) {
        super(other);
        if (other.mPrepaidCardRangeList != null) {
            mPrepaidCardRangeList = new ArrayList<>(other.mPrepaidCardRangeList.size());
            for(PrepaidCardRangeDto dto : other.mPrepaidCardRangeList) {
                // Each range gets its own instance through PrepaidCardRangeDto's copy constructor.
                mPrepaidCardRangeList.add(new PrepaidCardRangeDto(dto));
            }
        }

        if (other.mLoyaltyLookUpTypeList != null) {
            mLoyaltyLookUpTypeList = new ArrayList<>(other.mLoyaltyLookUpTypeList.size());
            // Enum constants are shared singletons, so copying the references is enough for this
            // list and the next.
            mLoyaltyLookUpTypeList.addAll(other.mLoyaltyLookUpTypeList);
        }

        if (other.mGatewayGiftCardCapabilities != null) {
            mGatewayGiftCardCapabilities = new ArrayList<>(other.mGatewayGiftCardCapabilities.size());
            mGatewayGiftCardCapabilities.addAll(other.mGatewayGiftCardCapabilities);
        }

        if (other.mOrderTypes != null) {
            mOrderTypes = new ArrayList<>(other.mOrderTypes.size());
            for (OrderTypeDto dto : other.mOrderTypes) {
                // Order types are rebuilt one element at a time, like the prepaid ranges above.
                mOrderTypes.add(new OrderTypeDto(dto));
            }
        }
    }

    public List<GatewayGiftCardCapabilities> getGatewayGiftCardCapabilities() {
        return mGatewayGiftCardCapabilities;
    }

    public List<LoyaltyLookUpType> getLoyaltyLookUpTypeList() {
        return mLoyaltyLookUpTypeList;
    }

    public List<OrderTypeDto> getOrderTypes() {
        return mOrderTypes;
    }

    public List<PrepaidCardRangeDto> getPrepaidCardRangeList() {
        return mPrepaidCardRangeList;
    }

    public void setGatewayGiftCardCapabilities(List<GatewayGiftCardCapabilities> gatewayGiftCardCapabilities) {
        mGatewayGiftCardCapabilities = gatewayGiftCardCapabilities;
    }

    public void setLoyaltyLookUpTypeList(List<LoyaltyLookUpType> loyaltyLookUpTypeList) {
        mLoyaltyLookUpTypeList = loyaltyLookUpTypeList;
    }

    public void setOrderTypes(List<OrderTypeDto> orderTypes) {
        mOrderTypes = orderTypes;
    }

    public void setPrepaidCardRangeList(List<PrepaidCardRangeDto> prepaidCardRangeList) {
        mPrepaidCardRangeList = prepaidCardRangeList;
    }
}
