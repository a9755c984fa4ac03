package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;

/**
 * Extra data of a cart item, sent to the server as the item's metadata JSON: the gift card it
 * sells or loads and the gateway's answer for it.
 */
public class CartItemMetaData extends BaseDto implements Parcelable {
    @SerializedName("GiftCardNumber")
    private String mGiftCardNumber;
    @SerializedName("GiftCardAmount")
    private BigDecimal mGiftCardAmount;
    @SerializedName("GiftCardSecurityCode")
    private String mGiftCardSecurityCode;
    @SerializedName("GiftCardApprovalCode")
    private String mGiftCardApprovalCode;
    @SerializedName("GiftCardGatewayRequestId")
    private Integer mGiftCardGatewayRequestId;

    public CartItemMetaData() {
    }

    public CartItemMetaData(CartItemMetaData copyMe) {
        mGiftCardNumber = copyMe.mGiftCardNumber;
        mGiftCardAmount = copyMe.mGiftCardAmount;
        mGiftCardSecurityCode = copyMe.mGiftCardSecurityCode;
        mGiftCardApprovalCode = copyMe.mGiftCardApprovalCode;
        mGiftCardGatewayRequestId = copyMe.mGiftCardGatewayRequestId;
    }

    public String getGiftCardNumber() {
        return mGiftCardNumber;
    }

    public void setGiftCardNumber(String giftCardNumber) {
        mGiftCardNumber = giftCardNumber;
    }

    public BigDecimal getGiftCardAmount() {
        return mGiftCardAmount;
    }

    public String getGiftCardSecurityCode() {
        return mGiftCardSecurityCode;
    }

    public String getGiftCardApprovalCode() {
        return mGiftCardApprovalCode;
    }

    public void setGiftCardApprovalCode(String giftCardApprovalCode) {
        mGiftCardApprovalCode = giftCardApprovalCode;
    }

    public Integer getGiftCardGatewayRequestId() {
        return mGiftCardGatewayRequestId;
    }

    public void setGiftCardGatewayRequestId(Integer giftCardGatewayRequestId) {
        mGiftCardGatewayRequestId = giftCardGatewayRequestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order in CartItemMetaData(Parcel) must match this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGiftCardNumber);
        iM3ParcelHelper.writeBigDecimal(dest, mGiftCardAmount);
        dest.writeString(mGiftCardSecurityCode);
        dest.writeString(mGiftCardApprovalCode);
        dest.writeValue(mGiftCardGatewayRequestId);
    }

    protected CartItemMetaData(Parcel in) {
        mGiftCardNumber = in.readString();
        mGiftCardAmount = iM3ParcelHelper.readBigDecimal(in);
        mGiftCardSecurityCode = in.readString();
        mGiftCardApprovalCode = in.readString();
        mGiftCardGatewayRequestId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<CartItemMetaData> CREATOR = new Creator<CartItemMetaData>() {
        @Override
        public CartItemMetaData createFromParcel(Parcel source) {
            return new CartItemMetaData(source);
        }

        @Override
        public CartItemMetaData[] newArray(int size) {
            return new CartItemMetaData[size];
        }
    };
}
