/*
 * Carries extra data for one cart item: a group of gift card fields with a tender method, a
 * category id and name, an auto-apply flag, a message id with a print-on-receipt flag, and a
 * product model. Gson maps each field to the JSON key in its @SerializedName, and the class also
 * travels between Android components as a Parcelable. The copy constructor gives a separate
 * instance whose mutable parts are not shared. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, or a round trip restores the wrong values.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Fields keep Java defaults (null, 0, false) until Gson, a setter, the copy constructor or the
 * Parcel constructor fills them.
 */
public class CartItemAdditionalInfo extends BaseDto implements Parcelable {
    // Gift Card
    @SerializedName("Last4Digits")
    private String mLast4Digits;
    @SerializedName("GiftCardAction")
    private String mGiftCardAction;
    @SerializedName("GiftCardBalance")
    private BigDecimal mGiftCardBalance;
    @SerializedName("GiftCardAuthCode")
    private String mGiftCardAuthCode;
    @SerializedName("GiftCardItemGatewayIdentifier")
    private String mGiftCardItemGatewayIdentifier;
    @SerializedName("GiftCardItemTerminalId")
    private String mGiftCardItemTerminalId;
    @SerializedName("GiftCardGatewayAuthDateTime")
    private Date mGiftCardGatewayAuthDateTime;
    @SerializedName("GiftCardNumber")
    private String mGiftCardNumber;
    /**
     * Gson reads and writes this enum under the key TenderMethodId, not a key named after the
     * field.
     */
    @SerializedName("TenderMethodId")
    private TenderMethod mTenderMethod;

    /**
     * Stays 0 for an instance built by the no-argument constructor or copied from null, until set.
     */
    @SerializedName("CategoryId")
    private int mCategoryId;

    @SerializedName("CategoryName")
    private String mCategoryName;

    /**
     * Read and written through isAutomaticallyApplied and setAutomaticallyApplied, whose names
     * differ from the field and its JSON key.
     */
    @SerializedName("IsAutoAppliedToCart")
    private boolean mIsAutoAppliedToCart;

    @SerializedName("MessageId")
    private int mMessageId;

    @SerializedName("IsPrintMessageOnReceipt")
    private boolean mIsPrintMessageOnReceipt;

    @SerializedName("ProductModel")
    private String mProductModel;


    public CartItemAdditionalInfo() {
    }

    /**
     * Copies every field of info. A null info returns at once, leaving an instance equal to one
     * from the no-argument constructor. Strings, the BigDecimal balance and the enum are
     * immutable, so copying their references is enough.
     */
    public CartItemAdditionalInfo(CartItemAdditionalInfo info) {
        if(info == null) return;
        mCategoryId = info.getCategoryId();
        mCategoryName = info.getCategoryName();

        mLast4Digits = info.getLast4Digits();
        mGiftCardAction = info.getGiftCardAction();

        mGiftCardBalance = info.getGiftCardBalance();
        mGiftCardAuthCode = info.getGiftCardAuthCode();
        mGiftCardItemGatewayIdentifier = info.getGiftCardItemGatewayIdentifier();
        mGiftCardItemTerminalId = info.getGiftCardItemTerminalId();
        mGiftCardNumber = info.getGiftCardNumber();
        mTenderMethod = info.getTenderMethod();
        // A Date is mutable, so it is rebuilt from its millisecond value rather than shared;
        // otherwise setTime on the copy would also change the source. A null time stays null.
        if(info.getGiftCardGatewayAuthDateTime() != null) {
            mGiftCardGatewayAuthDateTime = new Date((info.getGiftCardGatewayAuthDateTime().getTime()));
        }

        mIsAutoAppliedToCart = info.isAutomaticallyApplied();
        mMessageId = info.getMessageId();
        mIsPrintMessageOnReceipt = info.isPrintMessageOnReceipt();
        mProductModel = info.getProductModel();
    }

    // Public Methods
    public int getCategoryId() {
        return mCategoryId;
    }
    public String getCategoryName() { return mCategoryName; }

    public String getLast4Digits() {
        return mLast4Digits;
    }

    public String getGiftCardAction() {
        return mGiftCardAction;
    }


    public BigDecimal getGiftCardBalance() {
        return mGiftCardBalance;
    }

    public String getGiftCardAuthCode() {
        return mGiftCardAuthCode;
    }

    public String getGiftCardItemGatewayIdentifier() {
        return mGiftCardItemGatewayIdentifier;
    }

    public String getGiftCardItemTerminalId() {
        return mGiftCardItemTerminalId;
    }

    /**
     * Returns the stored Date itself, so changing it changes this object too.
     */
    public Date getGiftCardGatewayAuthDateTime() {
        return mGiftCardGatewayAuthDateTime;
    }

    public int getMessageId() { return mMessageId; }

    public String getGiftCardNumber() {
        return mGiftCardNumber;
    }

    public TenderMethod getTenderMethod() {
        return mTenderMethod;
    }

    public void setLast4Digits(String last4Digits){
        this.mLast4Digits = last4Digits;
    }

    public void setGiftCardAction(String giftCardAction){
        this.mGiftCardAction = giftCardAction;
    }

    public void setGiftCardBalance(BigDecimal giftCardBalance){
        this.mGiftCardBalance = giftCardBalance;
    }

    public void setGiftCardAuthCode(String giftCardAuthCode){
        this.mGiftCardAuthCode = giftCardAuthCode;
    }

    public void setGiftCardItemGatewayIdentifier(String giftCardItemGatewayIdentifier){
        this.mGiftCardItemGatewayIdentifier = giftCardItemGatewayIdentifier;
    }

    public void setGiftCardItemTerminalId(String giftCardItemTerminalId){
        this.mGiftCardItemTerminalId = giftCardItemTerminalId;
    }

    /**
     * Stores the caller's Date by reference; only the copy constructor makes a new Date.
     */
    public void setGiftCardGatewayAuthDateTime(Date giftCardGatewayAuthDateTime){
        this.mGiftCardGatewayAuthDateTime = giftCardGatewayAuthDateTime;
    }

    public void setGiftCardNumber(String giftCardNumber){
        this.mGiftCardNumber = giftCardNumber;
    }

    public void setTenderMethod(TenderMethod tenderMethod) {
        this.mTenderMethod = tenderMethod;
    }

    public String getProductModel() {
        return mProductModel;
    }

    public void setProductModel(String productModel) {
        this.mProductModel = productModel;
    }

    public boolean isAutomaticallyApplied() { return mIsAutoAppliedToCart; }

    public boolean isPrintMessageOnReceipt() { return mIsPrintMessageOnReceipt; }

    public void setAutomaticallyApplied(boolean isAutoApplied) {
        this.mIsAutoAppliedToCart = isAutoApplied;
    }

    public void setMessageId(int id) { mMessageId = id; }

    public void setPrintMessageOnReceipt(boolean printReceipt) { mIsPrintMessageOnReceipt = printReceipt; }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field.
     */
    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public void setCategoryName(String categoryName) { this.mCategoryName = categoryName; }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel holds values without names, so this order must match the Parcel constructor
        // exactly. Adding, removing or reordering a field on only one side shifts every later read
        // onto the wrong value.
        dest.writeInt(mCategoryId);
        dest.writeString(mCategoryName);
        dest.writeString(mLast4Digits);
        dest.writeString(mGiftCardAction);
        // The balance, tender method, date and both booleans go through iM3ParcelHelper. Each must
        // be read back with the matching iM3ParcelHelper read method, at the same position.
        iM3ParcelHelper.writeBigDecimal(dest, mGiftCardBalance);
        dest.writeString(mGiftCardAuthCode);
        dest.writeString(mGiftCardItemGatewayIdentifier);
        dest.writeString(mGiftCardItemTerminalId);
        dest.writeString(mGiftCardNumber);
        iM3ParcelHelper.writeEnum(dest, mTenderMethod);
        iM3ParcelHelper.writeDate(dest, mGiftCardGatewayAuthDateTime);
        iM3ParcelHelper.writeBoolean(dest, mIsAutoAppliedToCart);
        dest.writeInt(mMessageId);
        iM3ParcelHelper.writeBoolean(dest, mIsPrintMessageOnReceipt);
        dest.writeString(mProductModel);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances.
     * createFromParcel hands the Parcel to the Parcel constructor.
     */
    public static final Creator<CartItemAdditionalInfo> CREATOR = new Creator<CartItemAdditionalInfo>() {
        @Override
        public CartItemAdditionalInfo createFromParcel(Parcel source) {
            return new CartItemAdditionalInfo(source);
        }

        @Override
        public CartItemAdditionalInfo[] newArray(int size) {
            return new CartItemAdditionalInfo[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: category, gift card fields, tender method,
     * date, then the flags, the message id and the product model.
     */
    public CartItemAdditionalInfo(Parcel source) {
        mCategoryId = source.readInt();
        mCategoryName = source.readString();
        mLast4Digits = source.readString();
        mGiftCardAction = source.readString();
        mGiftCardBalance = iM3ParcelHelper.readBigDecimal(source);
        mGiftCardAuthCode = source.readString();
        mGiftCardItemGatewayIdentifier = source.readString();
        mGiftCardItemTerminalId = source.readString();
        mGiftCardNumber = source.readString();
        mTenderMethod = iM3ParcelHelper.readEnum(source, TenderMethod.class);
        mGiftCardGatewayAuthDateTime = iM3ParcelHelper.readDate(source);
        mIsAutoAppliedToCart = iM3ParcelHelper.readBoolean(source);
        mMessageId = source.readInt();
        mIsPrintMessageOnReceipt = iM3ParcelHelper.readBoolean(source);
        mProductModel = source.readString();
    }
}
