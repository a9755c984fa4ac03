/*
 * Models a loyalty account as exchanged with the service. It holds customer and loyalty ids,
 * account and location, a transaction, rewards, a balance with its message, metadata, an active
 * flag, and a nested LoyaltyDto under Success. Gson binds the fields by their annotated keys. The
 * copy constructor deep-copies the transaction, each reward and the nested Success object, so a
 * copy can be edited through its setters without changing the source.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyDto extends BaseDto {

    /**
     * The type nests inside itself, so a response can carry a second LoyaltyDto one level down.
     * Gson builds it recursively, and it is null when the key is absent.
     */
    @SerializedName("Success")
    private LoyaltyDto mSuccess;

    @SerializedName("CustomerLoyaltyId")
    private String mCustomerLoyaltyId;
    @SerializedName("Transaction")
    private TransactionDto mTransaction;
    /**
     * Location and account ids are boxed Integers, so an absent key reads as null rather than 0,
     * and unboxing them without a check throws.
     */
    @SerializedName("LocationId")
    private Integer mLocationId;
    @SerializedName("LocationName")
    private String mLocationName;
    @SerializedName("AccountId")
    private Integer mAccountId;
    @SerializedName("AccountName")
    private String mAccountName;
    @SerializedName("CustomerId")
    private String mCustomerId;
    @SerializedName("MetaData")
    private String mMetaData;
    @SerializedName("Rewards")
    private List<RewardDto> mRewards;
    /**
     * The balance is held as text rather than a number, so callers must parse it before any
     * arithmetic.
     */
    @SerializedName("LoyaltyBalance")
    private String mLoyaltyBalance;
    @SerializedName("LoyaltyBalanceMessage")
    private String mLoyaltyBalanceMessage;
    @SerializedName("IsActive")
    private boolean mIsActive;

    public LoyaltyDto() {
        super();
    }

    public LoyaltyDto(LoyaltyDto loyaltyDto) {
        super(loyaltyDto);
        mCustomerLoyaltyId = loyaltyDto.mCustomerLoyaltyId;
        // A transaction is copied through TransactionDto's copy constructor only when one is
        // present; a null transaction leaves the field null.
        if (loyaltyDto.mTransaction != null)
            mTransaction = new TransactionDto(loyaltyDto.mTransaction);
        mLocationId = loyaltyDto.mLocationId;
        mLocationName = loyaltyDto.mLocationName;
        mAccountId = loyaltyDto.mAccountId;
        mAccountName = loyaltyDto.mAccountName;
        mCustomerId = loyaltyDto.mCustomerId;
        mMetaData = loyaltyDto.mMetaData;

        // Each reward is rebuilt through RewardDto's copy constructor into a list sized to match,
        // and a null source list stays null.
        if (loyaltyDto.mRewards != null) {
            mRewards = new ArrayList<>(loyaltyDto.mRewards.size());
            for (RewardDto legacyLoyaltyRewardResponseDto : loyaltyDto.mRewards) {
                mRewards.add(new RewardDto(legacyLoyaltyRewardResponseDto));
            }
        }

        mLoyaltyBalance = loyaltyDto.mLoyaltyBalance;
        mLoyaltyBalanceMessage = loyaltyDto.mLoyaltyBalanceMessage;
        mIsActive = loyaltyDto.mIsActive;
        // Copying Success calls this same constructor again, so a chain of nested Success objects
        // is copied level by level until a null Success is reached.
        if (loyaltyDto.mSuccess !=null)
        {
            mSuccess=new LoyaltyDto(loyaltyDto.mSuccess);
        }
    }

    public Integer getAccountId() {
        return mAccountId;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getCustomerLoyaltyId() {
        return mCustomerLoyaltyId;
    }

    public Integer getLocationId() {
        return mLocationId;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public String getLoyaltyBalance() {
        return mLoyaltyBalance;
    }

    public String getLoyaltyBalanceMessage() {
        return mLoyaltyBalanceMessage;
    }

    public String getMetaData() {
        return mMetaData;
    }

    /**
     * The getters and setters pass the live list and nested objects through without copying them.
     */
    public List<RewardDto> getRewards() {
        return mRewards;
    }

    public LoyaltyDto getSuccess() {
        return mSuccess;
    }

    public TransactionDto getTransaction() {
        return mTransaction;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setAccountId(Integer accountId) {
        mAccountId = accountId;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public void setCustomerLoyaltyId(String customerLoyaltyId) {
        mCustomerLoyaltyId = customerLoyaltyId;
    }

    public void setLocationId(Integer locationId) {
        mLocationId = locationId;
    }

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public void setLoyaltyBalance(String loyaltyBalance) {
        mLoyaltyBalance = loyaltyBalance;
    }

    public void setLoyaltyBalanceMessage(String loyaltyBalanceMessage) {
        mLoyaltyBalanceMessage = loyaltyBalanceMessage;
    }

    public void setMetaData(String metaData) {
        mMetaData = metaData;
    }

    public void setRewards(List<RewardDto> rewards) {
        mRewards = rewards;
    }

    public void setSuccess(LoyaltyDto success) {
        mSuccess = success;
    }

    public void setTransaction(TransactionDto transaction) {
        mTransaction = transaction;
    }
}
