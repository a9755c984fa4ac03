/*
 * Carries one loyalty customer's status as a response object: a success flag, program identity and
 * type, customer contact details, five BigDecimal counters and thresholds, and a list of rewards.
 * It is filled through setters, most of which return this for chaining, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor serialize the
 * fields in one fixed order, and CREATOR rebuilds instances from that stream. getError gives null
 * whatever the state, so the success flag is the only outcome signal this class supplies.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.constants.enums.LoyaltyProgramType;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LegacyLoyaltyConsumerStatusResponse implements LegacyLoyaltyBaseWebServicesResponse, Parcelable {

    private boolean mSuccessful;

    private String mId;

    private String mDescription;

    private String mRewardDescription;

    private String mImageUrl;

    /**
     * @see LoyaltyProgramType
     */
    private LoyaltyProgramType mProgramType;

    private String mCustomerId;

    private String mCustomerEmailAddress;

    private String mCustomerPrimaryPhone;

    private String mCustomerName;

    private BigDecimal mMaxTransactionAllowed;

    private BigDecimal mRewardThreshold;

    private BigDecimal mTransactionCount;

    private BigDecimal mCurrentTransactionCount;

    private BigDecimal mRewardMonetaryValue;

    /**
     * The element type must supply a CREATOR, because the Parcel constructor reads this list with
     * LegacyLoyaltyReward.CREATOR.
     */
    private List<LegacyLoyaltyReward> mRewards;

    public LegacyLoyaltyConsumerStatusResponse() {
        super();
    }

    public BigDecimal getCurrentTransactionCount() {
        return mCurrentTransactionCount;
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

    public BigDecimal getMaxTransactionAllowed() {
        return mMaxTransactionAllowed;
    }

    public LoyaltyProgramType getProgramType() {
        return mProgramType;
    }

    public String getRewardDescription() {
        return mRewardDescription;
    }

    public BigDecimal getRewardMonetaryValue() {
        return mRewardMonetaryValue;
    }

    public BigDecimal getRewardThreshold() {
        return mRewardThreshold;
    }

    @Override
    public LegacyLoyaltyError getError() {
        // There is no error field to return, so the value is null for both successful and
        // unsuccessful responses.
        return null;
    }

    public List<LegacyLoyaltyReward> getRewards() {
        return mRewards;
    }

    public BigDecimal getTransactionCount() {
        return mTransactionCount;
    }

    @Override
    public boolean isSuccessful() {
        return mSuccessful;
    }

    public LegacyLoyaltyConsumerStatusResponse setCurrentTransactionCount(BigDecimal currentTransactionCount) {
        mCurrentTransactionCount = currentTransactionCount;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setCustomerEmailAddress(String customerEmailAddress) {
        mCustomerEmailAddress = customerEmailAddress;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setCustomerId(String customerId) {
        mCustomerId = customerId;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setCustomerName(String customerName) {
        mCustomerName = customerName;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setCustomerPrimaryPhone(String customerPrimaryPhone) {
        mCustomerPrimaryPhone = customerPrimaryPhone;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setDescription(String description) {
        mDescription = description;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setId(String id) {
        mId = id;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setMaxTransactionAllowed(BigDecimal maxTransactionAllowed) {
        mMaxTransactionAllowed = maxTransactionAllowed;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setProgramType(LoyaltyProgramType programType) {
        mProgramType = programType;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setRewardDescription(String rewardDescription) {
        mRewardDescription = rewardDescription;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in the middle of a setter chain
     * and must be called as a separate statement.
     */
    public void setRewardMonetaryValue(BigDecimal rewardMonetaryValue) {
        mRewardMonetaryValue = rewardMonetaryValue;
    }

    public LegacyLoyaltyConsumerStatusResponse setRewardThreshold(BigDecimal rewardThreshold) {
        mRewardThreshold = rewardThreshold;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setRewards(List<LegacyLoyaltyReward> rewards) {
        mRewards = rewards;
        return this;
    }

    /**
     * Backs isSuccessful; the flag stays false until this is called.
     */
    public LegacyLoyaltyConsumerStatusResponse setSuccessful(boolean success) {
        mSuccessful = success;
        return this;
    }

    public LegacyLoyaltyConsumerStatusResponse setTransactionCount(BigDecimal transactionCount) {
        mTransactionCount = transactionCount;
        return this;
    }

    /* * * * * * * * * * * * * * * * * * * *
     * BEGIN: PARCELABLE CODE SNIPPET
     * * * * * * * * * * * * * * * * * * * */

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract: the Parcel constructor reads the same sixteen values in
        // the same sequence, because a Parcel carries no field names. Adding, removing or
        // reordering a field in one method without the other shifts every later read; swapping mId
        // and mDescription here, for example, would load each into the other's field.
        iM3ParcelHelper.writeBoolean(dest, mSuccessful);
        dest.writeString(mId);
        dest.writeString(mDescription);
        dest.writeString(mRewardDescription);
        dest.writeString(mImageUrl);
        // The enum and BigDecimal values go through iM3ParcelHelper rather than Parcel directly,
        // and the matching reads in the constructor must use the same helper so the encoding lines
        // up.
        iM3ParcelHelper.writeEnum(dest, mProgramType);
        dest.writeString(mCustomerId);
        dest.writeString(mCustomerEmailAddress);
        dest.writeString(mCustomerPrimaryPhone);
        dest.writeString(mCustomerName);
        iM3ParcelHelper.writeBigDecimal(dest, mMaxTransactionAllowed);
        iM3ParcelHelper.writeBigDecimal(dest, mRewardThreshold);
        iM3ParcelHelper.writeBigDecimal(dest, mTransactionCount);
        iM3ParcelHelper.writeBigDecimal(dest, mCurrentTransactionCount);
        iM3ParcelHelper.writeBigDecimal(dest, mRewardMonetaryValue);
        // Written last, matching the readTypedList call that closes the constructor.
        dest.writeTypedList(mRewards);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; a stream with any other layout
     * puts values in the wrong fields.
     */
    public LegacyLoyaltyConsumerStatusResponse(Parcel source) {
        mSuccessful = iM3ParcelHelper.readBoolean(source);
        mId = source.readString();
        mDescription = source.readString();
        mRewardDescription = source.readString();
        mImageUrl = source.readString();
        mProgramType = iM3ParcelHelper.readEnum(source, LoyaltyProgramType.class);
        mCustomerId = source.readString();
        mCustomerEmailAddress = source.readString();
        mCustomerPrimaryPhone = source.readString();
        mCustomerName = source.readString();
        mMaxTransactionAllowed = iM3ParcelHelper.readBigDecimal(source);
        mRewardThreshold = iM3ParcelHelper.readBigDecimal(source);
        mTransactionCount = iM3ParcelHelper.readBigDecimal(source);
        mCurrentTransactionCount = iM3ParcelHelper.readBigDecimal(source);
        mRewardMonetaryValue = iM3ParcelHelper.readBigDecimal(source);
        // The list is created here because readTypedList fills an existing list instead of
        // returning one, so mRewards is never null after unparcelling, even if null was written.
        mRewards = new ArrayList<>();
        source.readTypedList(mRewards, LegacyLoyaltyReward.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field by name to unmarshal the class, and
     * newArray lets the framework allocate typed arrays.
     */
    public static final Parcelable.Creator<LegacyLoyaltyConsumerStatusResponse> CREATOR = new Parcelable.Creator<LegacyLoyaltyConsumerStatusResponse>() {
        @Override
        public LegacyLoyaltyConsumerStatusResponse createFromParcel(Parcel source) {
            return new LegacyLoyaltyConsumerStatusResponse(source);
        }

        @Override
        public LegacyLoyaltyConsumerStatusResponse[] newArray(int size) {
            return new LegacyLoyaltyConsumerStatusResponse[size];
        }
    };

    /* * * * * * * * * * * * * * * * * * * *
     * END: PARCELABLE CODE SNIPPET
     * * * * * * * * * * * * * * * * * * * */
}
