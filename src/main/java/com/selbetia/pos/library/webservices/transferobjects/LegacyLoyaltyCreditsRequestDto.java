/*
 * Carries a loyalty credit request for one transaction: the amount, points, punches, time,
 * comments, location, a manual-entry flag, the purchased items and the ids of redeemed rewards.
 * Getters and setters expose the fields directly, and the copy constructor produces a copy whose
 * date and lists are separate objects from the source's.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LegacyLoyaltyCreditsRequestDto extends BaseDto {

    /**
     * BigDecimal keeps the amount's exact decimal digits; it stays null until set.
     */
    @SerializedName("Amount")
    private BigDecimal mAmount;

    /**
     * The primitive fields (points, punches, coordinates, altitude and the manual-entry flag)
     * cannot be null; when unset they hold 0, 0.0 or false, and Gson writes those values rather
     * than leaving them out.
     */
    @SerializedName("Points")
    private int mPoints;

    @SerializedName("Punches")
    private int mPunches;

    @SerializedName("TransactionDateTime")
    private Date mTransactionDateTime;

    @SerializedName("Comments")
    private String mComments;

    @SerializedName("Latitude")
    private double mLatitude;

    @SerializedName("Longitude")
    private double mLongitude;

    @SerializedName("Altitude")
    private int mAltitude;

    @SerializedName("IsManualEntry")
    private boolean mIsManualEntry;

    /**
     * Both lists stay null until set; no empty default is created here.
     */
    @SerializedName("TransactionItems")
    private List<TransactionItemDto> mTransactionItems;

    @SerializedName("RedeemedRewardIds")
    private List<String> mRedeemedRewardIds;

    public int getAltitude() {
        return mAltitude;
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getComments() {
        return mComments;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public int getPoints() {
        return mPoints;
    }

    public int getPunches() {
        return mPunches;
    }

    public List<String> getRedeemedRewardIds() {
        return mRedeemedRewardIds;
    }

    public Date getTransactionDateTime() {
        return mTransactionDateTime;
    }

    public List<TransactionItemDto> getTransactionItems() {
        return mTransactionItems;
    }

    /**
     * The getter and setter drop the Is prefix, but the JSON name comes from the annotation,
     * IsManualEntry.
     */
    public boolean isManualEntry() {
        return mIsManualEntry;
    }

    public void setAltitude(int altitude) {
        this.mAltitude = altitude;
    }

    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    public void setComments(String comments) {
        this.mComments = comments;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }


    public void setLongitude(double longitude) {

        this.mLongitude = longitude;
    }

    public void setManualEntry(boolean isManualEntry) {
        this.mIsManualEntry = isManualEntry;
    }

    public void setPoints(int points) {
        this.mPoints = points;
    }

    public void setPunches(int punches) {
        this.mPunches = punches;
    }

    public void setRedeemedRewardIds(List<String> redeemedRewardIds) {
        this.mRedeemedRewardIds = redeemedRewardIds;
    }

    public void setTransactionDateTime(Date transactionDateTime) {
        this.mTransactionDateTime = transactionDateTime;
    }

    public void setTransactionItems(List<TransactionItemDto> transactionItems) {
        this.mTransactionItems = transactionItems;
    }

    public LegacyLoyaltyCreditsRequestDto() {
    }

    /**
     * Copies deeply where objects are mutable: the date is rebuilt from its millisecond time, each
     * transaction item goes through TransactionItemDto's copy constructor, and the reward ids go
     * into a new list of the same strings. For a source with two items the copy holds two new item
     * objects, so adding, removing or replacing items on one side leaves the other unchanged. A
     * null date or list stays null.
     */
    public LegacyLoyaltyCreditsRequestDto(LegacyLoyaltyCreditsRequestDto newDto) {
        super(newDto);

        // BigDecimal is immutable, so sharing the reference is enough.
        mAmount = newDto.mAmount;
        mPoints = newDto.mPoints;
        mPunches = newDto.mPunches;

        if (newDto.mTransactionDateTime != null){
            mTransactionDateTime = new Date(newDto.mTransactionDateTime.getTime());
        }
        mComments = newDto.mComments;
        mLatitude = newDto.mLatitude;
        mLongitude = newDto.mLongitude;

        mAltitude = newDto.mAltitude;

        mIsManualEntry = newDto.mIsManualEntry;

        if (newDto.mTransactionItems != null){
            mTransactionItems = new ArrayList<TransactionItemDto>(newDto.mTransactionItems.size());
            for(TransactionItemDto mTransactionItem : newDto.mTransactionItems){
                mTransactionItems.add(new TransactionItemDto(mTransactionItem));
            }
        }

        if (newDto.mRedeemedRewardIds != null){
            mRedeemedRewardIds = new ArrayList<String>(newDto.mRedeemedRewardIds.size());
            mRedeemedRewardIds.addAll(newDto.mRedeemedRewardIds);
        }
    }
}
