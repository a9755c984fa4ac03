package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A discount in a cart. An item or order discount is linked to the items it takes money off, each
 * link with its own item discount number and amount; a payment type discount is linked the same
 * way to tenders. The link lists start null and exist after the first add or set.
 */
public class CartDiscount implements Parcelable {
    private long mDiscountNumber;
    private long mParentDiscountNumber;
    private int mInventoryId;
    private String mName;
    private String mCode;
    private String mDescription;
    private String mSku;
    private DiscountType mType;
    private DiscountLevelType mLevelType;
    private DiscountMethodType mMethodType;
    private DiscountMode mMode;
    private Integer mMinItems;
    private Integer mMaxItems;
    private BigDecimal mAmount;
    private BigDecimal mSetAmount;
    private BigDecimal mSetPercentage;
    private boolean mLoyaltyReward;
    private CartDiscountAdditionalInfo mAdditionalInfo;
    private List<Long> mParentItemDiscountNumbers;
    private List<Long> mAssociatedItemDiscountNumbers;
    private List<Long> mAssociatedItemNumbers;
    private List<BigDecimal> mAssociatedItemDiscountAmounts;
    private List<Long> mParentTenderDiscountNumbers;
    private List<Long> mAssociatedTenderDiscountNumbers;
    private List<Long> mAssociatedTenderNumbers;
    private List<BigDecimal> mAssociatedTenderDiscountAmounts;
    private boolean mIgnoresDiscountablePolicy;

    public CartDiscount() { }

    /** Copy constructor. The link lists are copied, so changing them on the copy leaves the source alone. **/
    public CartDiscount(CartDiscount aCopyMe) {
        mDiscountNumber = aCopyMe.getDiscountNumber();
        mParentDiscountNumber = aCopyMe.getParentDiscountNumber();
        mInventoryId = aCopyMe.getInventoryId();
        mName = aCopyMe.getName();
        mCode = aCopyMe.getCode();
        mDescription = aCopyMe.getDescription();
        mSku = aCopyMe.getSku();
        mType = aCopyMe.getType();
        mLevelType = aCopyMe.getLevelType();
        mMethodType = aCopyMe.getMethodType();
        mMode = aCopyMe.getMode();
        mMinItems = aCopyMe.getMinItems();
        mMaxItems = aCopyMe.getMaxItems();
        mAmount = aCopyMe.getAmount();
        mSetAmount = aCopyMe.getSetAmount();
        mSetPercentage = aCopyMe.getSetPercentage();
        mLoyaltyReward = aCopyMe.isLoyaltyReward();
        mIgnoresDiscountablePolicy = aCopyMe.ignoresDiscountablePolicy();
        mAdditionalInfo = new CartDiscountAdditionalInfo(aCopyMe.getAdditionalInfo());
        mParentItemDiscountNumbers = copyOf(aCopyMe.getParentItemDiscountNumbers());
        mAssociatedItemDiscountNumbers = copyOf(aCopyMe.getAssociatedItemDiscountNumbers());
        mAssociatedItemNumbers = copyOf(aCopyMe.getAssociatedItemNumbers());
        mAssociatedItemDiscountAmounts = copyOf(aCopyMe.getAssociatedItemDiscountAmounts());
        mParentTenderDiscountNumbers = copyOf(aCopyMe.getParentTenderDiscountNumbers());
        mAssociatedTenderDiscountNumbers = copyOf(aCopyMe.getAssociatedTenderDiscountNumbers());
        mAssociatedTenderNumbers = copyOf(aCopyMe.getAssociatedTenderNumbers());
        mAssociatedTenderDiscountAmounts = copyOf(aCopyMe.getAssociatedTenderDiscountAmounts());
    }

    /**
     * Builds a discount from the server's TransactionDiscountDto. Its amount keeps the sign the
     * cart uses: positive in a refund, negative otherwise, whatever sign the DTO sends. The item and
     * tender links are for the caller to add.
     */
    public CartDiscount(TransactionDiscountDto aDto, TransactionType aTransactionType) {
        StringBuilder sb = new StringBuilder();
        if (aDto.getDiscountNumber() <= 0) {
            sb.append(" DiscountNumber");
        }
        if (aDto.getTransactionNumber() <= 0) {
            sb.append(" TransactionNumber");
        }
        if (sb.length() > 0) {
            throw new IllegalArgumentException("TransactionDiscountDto missing required data:" + sb);
        }
        mDiscountNumber = aDto.getDiscountNumber();
        if (aDto.getParentDiscountNumber() != null) {
            mParentDiscountNumber = aDto.getParentDiscountNumber();
        }
        Integer inventoryId = aDto.getDiscountMode() == DiscountMode.Promotion ? aDto.getPromotionId() : aDto.getDiscountId();
        if (inventoryId != null) {
            mInventoryId = inventoryId;
        }
        mName = aDto.getDiscountName();
        mCode = aDto.getDiscountCode();
        mDescription = aDto.getDiscountDescription();
        mSku = aDto.getSku();
        mType = aDto.getDiscountType();
        mLevelType = aDto.getDiscountLevelType();
        mMethodType = aDto.getDiscountMethodType();
        mMode = aDto.getDiscountMode();
        mMinItems = aDto.getMinimumItems();
        mMaxItems = aDto.getMaximumItems();
        if (aDto.getAmount() != null) {
            mAmount = TransactionType.Refund.equals(aTransactionType) ? aDto.getAmount().abs() : aDto.getAmount().abs().negate();
        }
        mSetAmount = aDto.getSetAmount();
        mSetPercentage = aDto.getSetPercentage();
        mLoyaltyReward = aDto.getLoyaltyReward() != null && aDto.getLoyaltyReward();
        mIgnoresDiscountablePolicy = aDto.getIgnoresDiscountablePolicy() != null && aDto.getIgnoresDiscountablePolicy();
        if (!TextUtils.isEmpty(aDto.getAdditionalInfo())) {
            mAdditionalInfo = (CartDiscountAdditionalInfo) new CartDiscountAdditionalInfo().fromJson(aDto.getAdditionalInfo());
        }
    }

    private static <T> List<T> copyOf(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    public long getDiscountNumber() { return mDiscountNumber; }
    public void setDiscountNumber(long aDiscountNumber) { mDiscountNumber = aDiscountNumber; }
    public long getParentDiscountNumber() { return mParentDiscountNumber; }
    public void setParentDiscountNumber(long aParentDiscountNumber) { mParentDiscountNumber = aParentDiscountNumber; }
    public int getInventoryId() { return mInventoryId; }
    public void setInventoryId(int aInventoryId) { mInventoryId = aInventoryId; }
    public String getName() { return mName; }
    public void setName(String aName) { mName = aName; }
    public String getCode() { return mCode; }
    public void setCode(String aCode) { mCode = aCode; }
    public String getDescription() { return mDescription; }
    public void setDescription(String aDescription) { mDescription = aDescription; }
    public String getSku() { return mSku; }
    public void setSku(String aSku) { mSku = aSku; }
    public DiscountType getType() { return mType; }
    public void setType(DiscountType aType) { mType = aType; }
    public DiscountLevelType getLevelType() { return mLevelType; }
    public void setLevelType(DiscountLevelType aLevelType) { mLevelType = aLevelType; }
    public DiscountMethodType getMethodType() { return mMethodType; }
    public void setMethodType(DiscountMethodType aMethodType) { mMethodType = aMethodType; }
    public DiscountMode getMode() { return mMode; }
    public void setMode(DiscountMode aMode) { mMode = aMode; }
    public Integer getMinItems() { return mMinItems; }
    public void setMinItems(Integer aMinItems) { mMinItems = aMinItems; }
    public Integer getMaxItems() { return mMaxItems; }
    public void setMaxItems(Integer aMaxItems) { mMaxItems = aMaxItems; }
    public BigDecimal getAmount() { return mAmount; }
    public void setAmount(BigDecimal aAmount) { mAmount = aAmount; }
    public BigDecimal getSetAmount() { return mSetAmount; }
    public void setSetAmount(BigDecimal aSetAmount) { mSetAmount = aSetAmount; }
    public BigDecimal getSetPercentage() { return mSetPercentage; }
    public void setSetPercentage(BigDecimal aSetPercentage) { mSetPercentage = aSetPercentage; }
    public boolean isLoyaltyReward() { return mLoyaltyReward; }
    public void setLoyaltyReward(boolean aLoyaltyReward) { mLoyaltyReward = aLoyaltyReward; }
    public List<Long> getParentItemDiscountNumbers() { return mParentItemDiscountNumbers; }
    public void setParentItemDiscountNumbers(List<Long> aParentItemDiscountNumbers) { mParentItemDiscountNumbers = aParentItemDiscountNumbers; }
    public List<Long> getAssociatedItemDiscountNumbers() { return mAssociatedItemDiscountNumbers; }
    public void setAssociatedItemDiscountNumbers(List<Long> aAssociatedItemDiscountNumbers) { mAssociatedItemDiscountNumbers = aAssociatedItemDiscountNumbers; }
    public List<Long> getAssociatedItemNumbers() { return mAssociatedItemNumbers; }
    public void setAssociatedItemNumbers(List<Long> aAssociatedItemNumbers) { mAssociatedItemNumbers = aAssociatedItemNumbers; }
    public List<BigDecimal> getAssociatedItemDiscountAmounts() { return mAssociatedItemDiscountAmounts; }
    public void setAssociatedItemDiscountAmounts(List<BigDecimal> aAssociatedItemDiscountAmounts) { mAssociatedItemDiscountAmounts = aAssociatedItemDiscountAmounts; }
    public List<Long> getParentTenderDiscountNumbers() { return mParentTenderDiscountNumbers; }
    public void setParentTenderDiscountNumbers(List<Long> aParentTenderDiscountNumbers) { mParentTenderDiscountNumbers = aParentTenderDiscountNumbers; }
    public List<Long> getAssociatedTenderDiscountNumbers() { return mAssociatedTenderDiscountNumbers; }
    public void setAssociatedTenderDiscountNumbers(List<Long> aAssociatedTenderDiscountNumbers) { mAssociatedTenderDiscountNumbers = aAssociatedTenderDiscountNumbers; }
    public List<Long> getAssociatedTenderNumbers() { return mAssociatedTenderNumbers; }
    public void setAssociatedTenderNumbers(List<Long> aAssociatedTenderNumbers) { mAssociatedTenderNumbers = aAssociatedTenderNumbers; }
    public List<BigDecimal> getAssociatedTenderDiscountAmounts() { return mAssociatedTenderDiscountAmounts; }
    public void setAssociatedTenderDiscountAmounts(List<BigDecimal> aAssociatedTenderDiscountAmounts) { mAssociatedTenderDiscountAmounts = aAssociatedTenderDiscountAmounts; }

    /**
     * Never null: a discount without additional info gets an empty one.
     */
    public CartDiscountAdditionalInfo getAdditionalInfo() {
        if (mAdditionalInfo == null) {
            mAdditionalInfo = new CartDiscountAdditionalInfo();
        }
        return mAdditionalInfo;
    }
    public void setAdditionalInfo(CartDiscountAdditionalInfo aAdditionalInfo) { mAdditionalInfo = aAdditionalInfo; }
    public boolean ignoresDiscountablePolicy() { return mIgnoresDiscountablePolicy; }
    public void setIgnoresDiscountablePolicy(boolean aIgnoresDiscountablePolicy) { mIgnoresDiscountablePolicy = aIgnoresDiscountablePolicy; }

    public void addParentItemDiscountNumber(long aValue) {
        if (mParentItemDiscountNumbers == null) {
            mParentItemDiscountNumbers = new ArrayList<>();
        }
        mParentItemDiscountNumbers.add(aValue);
    }

    public void addAssociatedItemDiscountNumber(long aValue) {
        if (mAssociatedItemDiscountNumbers == null) {
            mAssociatedItemDiscountNumbers = new ArrayList<>();
        }
        mAssociatedItemDiscountNumbers.add(aValue);
    }

    public void addAssociatedItemNumber(long aValue) {
        if (mAssociatedItemNumbers == null) {
            mAssociatedItemNumbers = new ArrayList<>();
        }
        mAssociatedItemNumbers.add(aValue);
    }

    public void addAssociatedItemDiscountAmount(BigDecimal aValue) {
        if (mAssociatedItemDiscountAmounts == null) {
            mAssociatedItemDiscountAmounts = new ArrayList<>();
        }
        mAssociatedItemDiscountAmounts.add(aValue);
    }

    public void addParentTenderDiscountNumber(long aValue) {
        if (mParentTenderDiscountNumbers == null) {
            mParentTenderDiscountNumbers = new ArrayList<>();
        }
        mParentTenderDiscountNumbers.add(aValue);
    }

    public void addAssociatedTenderDiscountNumber(long aValue) {
        if (mAssociatedTenderDiscountNumbers == null) {
            mAssociatedTenderDiscountNumbers = new ArrayList<>();
        }
        mAssociatedTenderDiscountNumbers.add(aValue);
    }

    public void addAssociatedTenderNumbers(long aValue) {
        if (mAssociatedTenderNumbers == null) {
            mAssociatedTenderNumbers = new ArrayList<>();
        }
        mAssociatedTenderNumbers.add(aValue);
    }

    public void addAssociatedTenderDiscountAmount(BigDecimal aValue) {
        if (mAssociatedTenderDiscountAmounts == null) {
            mAssociatedTenderDiscountAmounts = new ArrayList<>();
        }
        mAssociatedTenderDiscountAmounts.add(aValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order in CartDiscount(Parcel) must match this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mDiscountNumber);
        dest.writeLong(mParentDiscountNumber);
        dest.writeInt(mInventoryId);
        dest.writeString(mName);
        dest.writeString(mCode);
        dest.writeString(mDescription);
        dest.writeString(mSku);
        iM3ParcelHelper.writeEnum(dest, mType);
        iM3ParcelHelper.writeEnum(dest, mLevelType);
        iM3ParcelHelper.writeEnum(dest, mMethodType);
        iM3ParcelHelper.writeEnum(dest, mMode);
        dest.writeValue(mMinItems);
        dest.writeValue(mMaxItems);
        iM3ParcelHelper.writeBigDecimal(dest, mAmount);
        iM3ParcelHelper.writeBigDecimal(dest, mSetAmount);
        iM3ParcelHelper.writeBigDecimal(dest, mSetPercentage);
        iM3ParcelHelper.writeBoolean(dest, mLoyaltyReward);
        iM3ParcelHelper.writeBoolean(dest, mIgnoresDiscountablePolicy);
        dest.writeParcelable(mAdditionalInfo, flags);
        dest.writeList(mParentItemDiscountNumbers);
        dest.writeList(mAssociatedItemDiscountNumbers);
        dest.writeList(mAssociatedItemNumbers);
        dest.writeList(mAssociatedItemDiscountAmounts);
        dest.writeList(mParentTenderDiscountNumbers);
        dest.writeList(mAssociatedTenderDiscountNumbers);
        dest.writeList(mAssociatedTenderNumbers);
        dest.writeList(mAssociatedTenderDiscountAmounts);
    }

    /**
     * A list written as null reads back as null.
     */
    protected CartDiscount(Parcel in) {
        mDiscountNumber = in.readLong();
        mParentDiscountNumber = in.readLong();
        mInventoryId = in.readInt();
        mName = in.readString();
        mCode = in.readString();
        mDescription = in.readString();
        mSku = in.readString();
        mType = iM3ParcelHelper.readEnum(in, DiscountType.class);
        mLevelType = iM3ParcelHelper.readEnum(in, DiscountLevelType.class);
        mMethodType = iM3ParcelHelper.readEnum(in, DiscountMethodType.class);
        mMode = iM3ParcelHelper.readEnum(in, DiscountMode.class);
        mMinItems = (Integer) in.readValue(Integer.class.getClassLoader());
        mMaxItems = (Integer) in.readValue(Integer.class.getClassLoader());
        mAmount = iM3ParcelHelper.readBigDecimal(in);
        mSetAmount = iM3ParcelHelper.readBigDecimal(in);
        mSetPercentage = iM3ParcelHelper.readBigDecimal(in);
        mLoyaltyReward = iM3ParcelHelper.readBoolean(in);
        mIgnoresDiscountablePolicy = iM3ParcelHelper.readBoolean(in);
        mAdditionalInfo = in.readParcelable(CartDiscountAdditionalInfo.class.getClassLoader());
        mParentItemDiscountNumbers = readList(in);
        mAssociatedItemDiscountNumbers = readList(in);
        mAssociatedItemNumbers = readList(in);
        mAssociatedItemDiscountAmounts = readList(in);
        mParentTenderDiscountNumbers = readList(in);
        mAssociatedTenderDiscountNumbers = readList(in);
        mAssociatedTenderNumbers = readList(in);
        mAssociatedTenderDiscountAmounts = readList(in);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> readList(Parcel in) {
        return in.readArrayList(CartDiscount.class.getClassLoader());
    }

    public static final Creator<CartDiscount> CREATOR = new Creator<CartDiscount>() {
        @Override
        public CartDiscount createFromParcel(Parcel source) {
            return new CartDiscount(source);
        }

        @Override
        public CartDiscount[] newArray(int size) {
            return new CartDiscount[size];
        }
    };
}
