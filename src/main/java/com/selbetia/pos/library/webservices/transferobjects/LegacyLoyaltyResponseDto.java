/*
 * Carries one customer's loyalty record from the legacy service: customer identity fields, a
 * description, an image, a program type, a list of rewards and a string-to-string meta map. Gson
 * binds the fields to the annotated JSON keys. The copy constructor copies the collections deeply,
 * handing each reward to LegacyLoyaltyRewardResponseDto's own copy constructor. As a result, the
 * copy's list and map can change without touching the source.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.LoyaltyProgramType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegacyLoyaltyResponseDto extends BaseDto {

    @SerializedName("CustomerId")
    private String mCustomerId;
    @SerializedName("CustomerEmailAddress")
    private String mCustomerEmailAddress;
    @SerializedName("CustomerPrimaryPhone")
    private String mCustomerPrimaryPhone;
    @SerializedName("CustomerName")
    private String mCustomerName;

    @SerializedName("Description")
    private String mDescription;

    /**
     * This is null, not an empty list, when the payload has no Rewards key, so callers of
     * getRewards() must check for null before iterating.
     */
    @SerializedName("Rewards")
    private List<LegacyLoyaltyRewardResponseDto> mRewards;

    @SerializedName("Meta")
    private Map<String, String> mMeta;

    @SerializedName("Id")
    private String mId;
    @SerializedName("ImageUrl")
    private String mImageUrl;
    @SerializedName("ProgramType")
    private LoyaltyProgramType mProgramType;

    public LegacyLoyaltyResponseDto() {
        super();
    }

    public LegacyLoyaltyResponseDto(LegacyLoyaltyResponseDto legacyLoyaltyResponseDto) {
        super(legacyLoyaltyResponseDto);

        mId = legacyLoyaltyResponseDto.mId;
        mDescription = legacyLoyaltyResponseDto.mDescription;
        mImageUrl = legacyLoyaltyResponseDto.mImageUrl;
        mProgramType = legacyLoyaltyResponseDto.mProgramType;

        // A fresh HashMap is built only when the source map is non-null, so a null Meta stays null
        // in the copy. Keys and values are Strings, so the copy needs to go no deeper.
        if (legacyLoyaltyResponseDto.mMeta != null)
        {
            mMeta = new HashMap<>();
            mMeta.putAll(legacyLoyaltyResponseDto.mMeta);
        }
        mCustomerId = legacyLoyaltyResponseDto.mCustomerId;
        mCustomerEmailAddress = legacyLoyaltyResponseDto.mCustomerEmailAddress;
        mCustomerPrimaryPhone = legacyLoyaltyResponseDto.mCustomerPrimaryPhone;
        mCustomerName = legacyLoyaltyResponseDto.mCustomerName;


        // Each reward is rebuilt by its copy constructor, so the two lists share no reward
        // objects. The new list is sized to the source count up front, and a null source list
        // leaves mRewards null.
        if (legacyLoyaltyResponseDto.mRewards != null) {
            mRewards = new ArrayList<>(legacyLoyaltyResponseDto.mRewards.size());
            for (LegacyLoyaltyRewardResponseDto legacyLoyaltyRewardResponseDto : legacyLoyaltyResponseDto.mRewards) {
                mRewards.add(new LegacyLoyaltyRewardResponseDto(legacyLoyaltyRewardResponseDto));
            }
        }
    }

    public String getCustomerEmailAddress() {
        return mCustomerEmailAddress;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getCustomerName() {
        return mCustomerName;
    }

    public String getCustomerPrimaryPhone() {
        return mCustomerPrimaryPhone;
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

    /**
     * Getters hand out the live map and list, and the setters store the caller's collections
     * without copying. Only the copy constructor keeps two instances apart.
     */
    public Map<String, String> getMeta() {
        return mMeta;
    }

    public LoyaltyProgramType getProgramType() {
        return mProgramType;
    }

    public List<LegacyLoyaltyRewardResponseDto> getRewards() {
        return mRewards;
    }

    public void setCustomerEmailAddress(String customerEmailAddress) {
        mCustomerEmailAddress = customerEmailAddress;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public void setCustomerName(String customerName) {
        mCustomerName = customerName;
    }

    public void setCustomerPrimaryPhone(String customerPrimaryPhone) {
        mCustomerPrimaryPhone = customerPrimaryPhone;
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

    public void setMeta(Map<String, String> meta) {
        mMeta = meta;
    }

    public void setProgramType(LoyaltyProgramType programType) {
        mProgramType = programType;
    }

    public void setRewards(List<LegacyLoyaltyRewardResponseDto> rewards) {
        mRewards = rewards;
    }
}
