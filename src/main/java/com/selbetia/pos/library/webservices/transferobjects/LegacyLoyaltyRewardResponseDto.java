/*
 * Describes one reward in a legacy loyalty response: an id, a description, an image URL, a
 * monetary value and a free-form meta value, all bound to JSON by Gson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class LegacyLoyaltyRewardResponseDto extends BaseDto {

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("MonetaryValue")
    private BigDecimal mMonetaryValue;

    /**
     * Because this is declared as Object, Gson fills it with a generic structure that matches the
     * JSON here, such as a map for a JSON object or a list for an array. Callers must check its
     * runtime type.
     */
    @SerializedName("Meta")
    private Object mMeta;

    @SerializedName("Id")
    private String mId;
    @SerializedName("ImageUrl")
    private String mImageUrl;

    public LegacyLoyaltyRewardResponseDto() {
        super();
    }

    /**
     * Unlike the reward list copy in LegacyLoyaltyResponseDto, mMeta is copied by reference, so
     * any mutable structure inside it stays shared between source and copy. The other fields are
     * immutable String and BigDecimal values.
     */
    public LegacyLoyaltyRewardResponseDto(LegacyLoyaltyRewardResponseDto legacyLoyaltyRewardResponseDto) {
        super(legacyLoyaltyRewardResponseDto);

        mId = legacyLoyaltyRewardResponseDto.mId;
        mDescription = legacyLoyaltyRewardResponseDto.mDescription;
        mImageUrl = legacyLoyaltyRewardResponseDto.mImageUrl;
        mMonetaryValue = legacyLoyaltyRewardResponseDto.mMonetaryValue;
        mMeta = legacyLoyaltyRewardResponseDto.mMeta;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public Object getMeta() {
        return mMeta;
    }

    public BigDecimal getMonetaryValue() {
        return mMonetaryValue;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setMeta(Object meta) {
        mMeta = meta;
    }

    public void setMonetaryValue(BigDecimal monetaryValue) {
        mMonetaryValue = monetaryValue;
    }
}
