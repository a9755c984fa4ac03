/*
 * Mutable holder for the result of a gift card request: an approval flag, amounts, card and
 * gateway details, and error texts from the provider host and service. Callers fill it through
 * setters and read it through getters. formattedApiErrorMessageIfAvailable picks one error text
 * for display. The class is Parcelable, and writeToParcel and the Parcel constructor walk the
 * fields in one fixed order with matching encodings. Adding a field means adding it at the same
 * position in both, or later fields are read into the wrong members.
 */
package com.selbetia.posmobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selbetia.pos.library.webservices.enums.CardDataSourceType;

import java.math.BigDecimal;
import java.util.Date;

public class GiftCardResponse implements Parcelable{

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<GiftCardResponse> CREATOR = new Creator<GiftCardResponse>() {
        @Override
        public GiftCardResponse createFromParcel(Parcel in) {
            return new GiftCardResponse(in);
        }

        @Override
        public GiftCardResponse[] newArray(int size) {
            return new GiftCardResponse[size];
        }
    };
    /**
     * Defaults to false until setApproved is called. In a Parcel it travels as a single byte.
     */
    private boolean mApproved;
    /**
     * The three BigDecimal amounts start as null and travel through the Parcel with
     * writeSerializable.
     */
    private BigDecimal mApprovedAmount;
    private BigDecimal mTipAmount;
    private BigDecimal mRemainingBalance;
    private String mApprovalCode;
    private String mCardNumber;
    /**
     * Sent through the Parcel by Java serialization, which enums support.
     */
    private CardDataSourceType mCardDataSourceType;
    private String mGatewayCardToken;
    private String mGiftCardProviderHostErrorMessage;
    private String mGiftCardProviderHostExceptionTitle;
    private String mGiftCardProviderHostExceptionCode;
    private String mGiftCardProviderHostStatusCode;
    private String mGiftCardProviderServiceErrorMessage;
    private String mGiftCardProviderServiceExceptionTitle;
    private String mGiftCardProviderServiceResponseText;
    private String mGatewayGroupIdentifier;
    /**
     * Sent through the Parcel by Java serialization, like the amounts.
     */
    private Date mGatewayAuthDateTime;
    private String mGatewayAuthCode;
    private String mGatewayIdentifier;
    /**
     * Boxed so it can be null, which is why the Parcel code writes a presence byte before it.
     */
    private Integer mGiftCardGatewayRequestId;

    /**
     * Leaves every field at its default (null, or false for the flag), so callers fill it through
     * the setters.
     */
    public GiftCardResponse() {
    }

    /**
     * Returns null when both messages are null or empty. TextUtils.isEmpty treats null and ""
     * alike. When only the service message is set, for example host "" and service "Timeout", the
     * result is "Timeout".
     */
    public String formattedApiErrorMessageIfAvailable() {
        if (TextUtils.isEmpty(this.mGiftCardProviderHostErrorMessage) && TextUtils.isEmpty(this.mGiftCardProviderServiceErrorMessage)) {
            return null;
        }
        // The host message takes priority whenever it is non-empty, even if the service message is
        // also set.
        if (!TextUtils.isEmpty(this.mGiftCardProviderHostErrorMessage)) {
            return this.mGiftCardProviderHostErrorMessage;
        }
        if (!TextUtils.isEmpty(this.mGiftCardProviderServiceErrorMessage)) {
            return this.mGiftCardProviderServiceErrorMessage;
        }

        return String.format("%s, %s", this.mGiftCardProviderHostErrorMessage, this.mGiftCardProviderServiceErrorMessage);
    }

    public String getApprovalCode() {
        return this.mApprovalCode;
    }

    public BigDecimal getApprovedAmount() {
        return this.mApprovedAmount;
    }

    public CardDataSourceType getCardDataSourceType() {
        return this.mCardDataSourceType;
    }

    public String getCardNumber() {
        return this.mCardNumber;
    }

    public String getGatewayAuthCode() {
        return this.mGatewayAuthCode;
    }

    public Date getGatewayAuthDateTime() {
        return this.mGatewayAuthDateTime;
    }

    public String getGatewayCardToken() {
        return this.mGatewayCardToken;
    }

    public String getGatewayGroupIdentifier() {
        return this.mGatewayGroupIdentifier;
    }

    public String getGatewayIdentifier() {
        return this.mGatewayIdentifier;
    }

    /**
     * Returns null when no request id was set or when the Parcel held a zero presence byte.
     */
    public Integer getGiftCardGatewayRequestId() {
        return this.mGiftCardGatewayRequestId;
    }

    public String getGiftCardProviderHostErrorMessage() {
        return this.mGiftCardProviderHostErrorMessage;
    }

    public String getGiftCardProviderHostExceptionCode() {
        return this.mGiftCardProviderHostExceptionCode;
    }

    public String getGiftCardProviderHostExceptionTitle() {
        return this.mGiftCardProviderHostExceptionTitle;
    }

    public String getGiftCardProviderHostStatusCode() {
        return this.mGiftCardProviderHostStatusCode;
    }

    public String getGiftCardProviderServiceErrorMessage() {
        return this.mGiftCardProviderServiceErrorMessage;
    }

    public String getGiftCardProviderServiceExceptionTitle() {
        return this.mGiftCardProviderServiceExceptionTitle;
    }

    public String getGiftCardProviderServiceResponseText() {
        return this.mGiftCardProviderServiceResponseText;
    }

    public BigDecimal getRemainingBalance() {
        return this.mRemainingBalance;
    }

    public BigDecimal getTipAmount() {
        return this.mTipAmount;
    }

    public boolean isApproved() {
        return this.mApproved;
    }

    public void setApprovalCode(String approvalCode) {
        this.mApprovalCode = approvalCode;
    }

    public void setApproved(boolean approved) {
        this.mApproved = approved;
    }

    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.mApprovedAmount = approvedAmount;
    }

    public void setCardDataSourceType(CardDataSourceType cardDataSourceType) {
        this.mCardDataSourceType = cardDataSourceType;
    }

    public void setCardNumber(String cardNumber) {
        this.mCardNumber = cardNumber;
    }

    public void setGatewayAuthCode(String gatewayAuthCode) {
        this.mGatewayAuthCode = gatewayAuthCode;
    }

    public void setGatewayAuthDateTime(Date gatewayAuthDateTime) {
        this.mGatewayAuthDateTime = gatewayAuthDateTime;
    }

    public void setGatewayCardToken(String gatewayCardToken) {
        this.mGatewayCardToken = gatewayCardToken;
    }

    public void setGatewayGroupIdentifier(String gatewayGroupIdentifier) {
        this.mGatewayGroupIdentifier = gatewayGroupIdentifier;
    }

    public void setGatewayIdentifier(String gatewayIdentifier) {
        this.mGatewayIdentifier = gatewayIdentifier;
    }

    public void setGiftCardGatewayRequestId(Integer giftCardGatewayRequestId) {
        this.mGiftCardGatewayRequestId = giftCardGatewayRequestId;
    }

    public void setGiftCardProviderHostErrorMessage(String giftCardProviderHostErrorMessage) {
        this.mGiftCardProviderHostErrorMessage = giftCardProviderHostErrorMessage;
    }

    public void setGiftCardProviderHostExceptionCode(String giftCardProviderHostExceptionCode) {
        this.mGiftCardProviderHostExceptionCode = giftCardProviderHostExceptionCode;
    }

    public void setGiftCardProviderHostExceptionTitle(String giftCardProviderHostExceptionTitle) {
        this.mGiftCardProviderHostExceptionTitle = giftCardProviderHostExceptionTitle;
    }

    public void setGiftCardProviderHostStatusCode(String giftCardProviderHostStatusCode) {
        this.mGiftCardProviderHostStatusCode = giftCardProviderHostStatusCode;
    }

    public void setGiftCardProviderServiceErrorMessage(String giftCardProviderServiceErrorMessage) {
        this.mGiftCardProviderServiceErrorMessage = giftCardProviderServiceErrorMessage;
    }

    public void setGiftCardProviderServiceExceptionTitle(String giftCardProviderServiceExceptionTitle) {
        this.mGiftCardProviderServiceExceptionTitle = giftCardProviderServiceExceptionTitle;
    }

    public void setGiftCardProviderServiceResponseText(String giftCardProviderServiceResponseText) {
        this.mGiftCardProviderServiceResponseText = giftCardProviderServiceResponseText;
    }

    public void setRemainingBalance(BigDecimal remainingBalance) {
        this.mRemainingBalance = remainingBalance;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.mTipAmount = tipAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGiftCardProviderHostErrorMessage);
        dest.writeString(this.mGiftCardProviderHostExceptionTitle);
        dest.writeString(this.mGiftCardProviderHostExceptionCode);
        dest.writeString(this.mGiftCardProviderHostStatusCode);
        dest.writeString(this.mGiftCardProviderServiceErrorMessage);
        dest.writeString(this.mGiftCardProviderServiceExceptionTitle);
        dest.writeString(this.mGiftCardProviderServiceResponseText);
        dest.writeString(this.mGatewayIdentifier);
        dest.writeString(this.mGatewayGroupIdentifier);
        dest.writeString(this.mGatewayCardToken);
        dest.writeString(this.mApprovalCode);
        dest.writeString(this.mGatewayAuthCode);
        dest.writeString(this.mCardNumber);
        // writeSerializable stores the BigDecimal with Java serialization, and a null value also
        // round-trips as null.
        dest.writeSerializable(this.mRemainingBalance);
        // A presence byte tells the reader whether an int follows. A null id writes only 0, and id
        // 42 writes 1 then 42.
        if (this.mGiftCardGatewayRequestId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mGiftCardGatewayRequestId.intValue());
        }
        // Stored as byte 1 for true and 0 for false.
        dest.writeByte((byte) (this.mApproved ? 1 : 0));
        dest.writeSerializable(this.mTipAmount);
        dest.writeSerializable(this.mApprovedAmount);
        // The enum and the Date after it are also stored with Java serialization.
        dest.writeSerializable(this.mCardDataSourceType);
        dest.writeSerializable(this.mGatewayAuthDateTime);
    }

    /**
     * Mirrors writeToParcel step for step. Any change in order or type on either side misaligns
     * every field after it.
     */
    protected GiftCardResponse(Parcel in) {
        this.mGiftCardProviderHostErrorMessage = in.readString();
        this.mGiftCardProviderHostExceptionTitle = in.readString();
        this.mGiftCardProviderHostExceptionCode = in.readString();
        this.mGiftCardProviderHostStatusCode = in.readString();
        this.mGiftCardProviderServiceErrorMessage = in.readString();
        this.mGiftCardProviderServiceExceptionTitle = in.readString();
        this.mGiftCardProviderServiceResponseText = in.readString();
        this.mGatewayIdentifier = in.readString();
        this.mGatewayGroupIdentifier = in.readString();
        this.mGatewayCardToken = in.readString();
        this.mApprovalCode = in.readString();
        this.mGatewayAuthCode = in.readString();
        this.mCardNumber = in.readString();
        // The cast matches the BigDecimal written at the same position. A different type there
        // would throw ClassCastException.
        this.mRemainingBalance = (BigDecimal) in.readSerializable();
        // Reads the int only when the presence byte is nonzero, which keeps the reader in step
        // with the writer.
        if (in.readByte() == ((byte) 0)) {
            this.mGiftCardGatewayRequestId = null;
        } else {
            // The int is autoboxed into the Integer field.
            this.mGiftCardGatewayRequestId = in.readInt();
        }
        // Any nonzero byte reads as true.
        this.mApproved = in.readByte() != ((byte) 0);
        this.mTipAmount = (BigDecimal) in.readSerializable();
        this.mApprovedAmount = (BigDecimal) in.readSerializable();
        this.mCardDataSourceType = (CardDataSourceType) in.readSerializable();
        // Last value in the Parcel, matching the last write.
        this.mGatewayAuthDateTime = (Date) in.readSerializable();
    }
}
