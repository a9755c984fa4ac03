package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * A reward of the legacy loyalty service, which the cart applies as a loyalty discount. Two
 * rewards are equal when their ids are, so a set holds a reward once.
 */
public class LegacyLoyaltyReward implements Parcelable {
    @SerializedName("Id")
    private String mId;
    @SerializedName("Description")
    private String mDescription;
    @SerializedName("DiscountType")
    private DiscountType mDiscountType;
    @SerializedName("DiscountLevelType")
    private DiscountLevelType mDiscountLevelType;
    @SerializedName("MinItemCount")
    private Integer mMinItemCount;
    @SerializedName("MaxItemCount")
    private Integer mMaxItemCount;
    @SerializedName("MonetaryValue")
    private BigDecimal mMonetaryValue;

    public LegacyLoyaltyReward() {
    }

    public LegacyLoyaltyReward(LegacyLoyaltyReward copyMe) {
        mId = copyMe.mId;
        mDescription = copyMe.mDescription;
        mDiscountType = copyMe.mDiscountType;
        mDiscountLevelType = copyMe.mDiscountLevelType;
        mMinItemCount = copyMe.mMinItemCount;
        mMaxItemCount = copyMe.mMaxItemCount;
        mMonetaryValue = copyMe.mMonetaryValue;
    }

    public String getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    public DiscountType getDiscountType() {
        return mDiscountType;
    }

    public DiscountLevelType getDiscountLevelType() {
        return mDiscountLevelType;
    }

    public Integer getMinItemCount() {
        return mMinItemCount;
    }

    public Integer getMaxItemCount() {
        return mMaxItemCount;
    }

    public BigDecimal getMonetaryValue() {
        return mMonetaryValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(mId, ((LegacyLoyaltyReward) o).mId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order in LegacyLoyaltyReward(Parcel) must match this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mDescription);
        iM3ParcelHelper.writeEnum(dest, mDiscountType);
        iM3ParcelHelper.writeEnum(dest, mDiscountLevelType);
        dest.writeValue(mMinItemCount);
        dest.writeValue(mMaxItemCount);
        iM3ParcelHelper.writeBigDecimal(dest, mMonetaryValue);
    }

    protected LegacyLoyaltyReward(Parcel in) {
        mId = in.readString();
        mDescription = in.readString();
        mDiscountType = iM3ParcelHelper.readEnum(in, DiscountType.class);
        mDiscountLevelType = iM3ParcelHelper.readEnum(in, DiscountLevelType.class);
        mMinItemCount = (Integer) in.readValue(Integer.class.getClassLoader());
        mMaxItemCount = (Integer) in.readValue(Integer.class.getClassLoader());
        mMonetaryValue = iM3ParcelHelper.readBigDecimal(in);
    }

    public static final Creator<LegacyLoyaltyReward> CREATOR = new Creator<LegacyLoyaltyReward>() {
        @Override
        public LegacyLoyaltyReward createFromParcel(Parcel source) {
            return new LegacyLoyaltyReward(source);
        }

        @Override
        public LegacyLoyaltyReward[] newArray(int size) {
            return new LegacyLoyaltyReward[size];
        }
    };
}
